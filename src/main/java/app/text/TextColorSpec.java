/*
 * Immutable description of one colored text range: a required Color plus an optional begin index,
 * end index and substring, any of which may be null. The synthetic constructor lets callers omit
 * the three optional values. Equals, hashCode and toString cover all four fields and treat null
 * fields safely.
 */
package app.text;

import com.badlogic.gdx.graphics.Color;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextColorSpec {
    private final Integer begin;
    private final Color color;
    private final Integer end;
    private final String substring;

    public TextColorSpec(Color color, Integer begin, Integer end, String substring) {
        Intrinsics.checkNotNullParameter(color, "color");
        this.color = color;
        this.begin = begin;
        this.end = end;
        this.substring = substring;
    }

    // Parameters flagged in mask fall back to their defaults.
    public /* synthetic */ TextColorSpec(Color color, Integer begin, Integer end, String substring, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 2, 4 and 8 of mask replace begin, end and substring with null; color has no bit and
        // is always passed on. For example, mask 6 keeps the given substring but sets begin and
        // end to null, whatever values were passed.
        this(color, (mask & 2) != 0 ? null : begin, (mask & 4) != 0 ? null : end, (mask & 8) != 0 ? null : substring);
    }

    public final Integer getBegin() {
        return this.begin;
    }

    public final Color getColor() {
        return this.color;
    }

    public final Integer getEnd() {
        return this.end;
    }

    public final String getSubstring() {
        return this.substring;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextColorSpec)) {
            return false;
        }
        TextColorSpec textColorSpec = (TextColorSpec) obj;
        if (!Intrinsics.areEqual(this.color, textColorSpec.color)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.begin, textColorSpec.begin)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.end, textColorSpec.end)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.substring, textColorSpec.substring)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int colorHash = this.color.hashCode();
        int substringHash = 0;
        // A multiply-by-31 chain in the field order color, begin, end, substring, where each null
        // field adds 0, so the hash stays consistent with the null-aware equals.
        int withBegin = ((colorHash * 31) + (this.begin != null ? this.begin.hashCode() : 0)) * 31;
        int withEnd = (withBegin + (this.end != null ? this.end.hashCode() : 0)) * 31;
        if (this.substring != null) {
            substringHash = this.substring.hashCode();
        }
        return withEnd + substringHash;
    }

    public String toString() {
        return "TextColorSpec(color=" + this.color + ", begin=" + this.begin + ", end=" + this.end + ", substring=" + this.substring + ')';
    }
}
