/*
 * Immutable value object that bundles a BitmapFont with two integers, size and spread. Equality
 * compares all three fields, the font through its own equals, and hashCode and toString use the
 * same fields, so equal specs hash alike and can serve as map keys or set members.
 */
package app.text;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import kotlin.jvm.internal.Intrinsics;

public final class FontSpec {
    private final BitmapFont font;
    private final int size;
    private final int spread;

    public FontSpec(BitmapFont font, int size, int spread) {
        // A null font throws here, so every instance holds a non-null font and hashCode can call
        // font.hashCode() without a check.
        Intrinsics.checkNotNullParameter(font, "font");
        this.font = font;
        this.size = size;
        this.spread = spread;
    }

    public final BitmapFont getFont() {
        return this.font;
    }

    public final int getSize() {
        return this.size;
    }

    public final int getSpread() {
        return this.spread;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontSpec)) {
            return false;
        }
        FontSpec fontSpec = (FontSpec) obj;
        if (!Intrinsics.areEqual(this.font, fontSpec.font)) {
            return false;
        }
        if (this.size != fontSpec.size) {
            return false;
        }
        return this.spread == fontSpec.spread;
    }

    public int hashCode() {
        return (((this.font.hashCode() * 31) + this.size) * 31) + this.spread;
    }

    public String toString() {
        return "FontSpec(font=" + this.font + ", size=" + this.size + ", spread=" + this.spread + ')';
    }
}
