/*
 * Holds one piece of displayable text and how it is shown. It has a required id and text; an
 * optional mnemonic and shortcut character; optional foreground, background, border, shadow and
 * outline colors; optional colored spans; optional icon callbacks; three flags; and an optional
 * Alignment. Only selectedIcon can change after construction, through its setter. The synthetic
 * constructor supplies defaults for every parameter after mnemonic, so callers need pass only id,
 * text and mnemonic.
 */
package app.text;

import java.util.List;

import com.badlogic.gdx.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ui.box.Alignment;

public final class TextElement {
    private final String id;
    private final String text;
    private final Character mnemonic;
    private final Color foreground;
    private final Color background;
    /**
     * Per-range color overrides; may be null when no spans were given.
     */
    private final List<TextColorSpec> spans;
    private final Color borderColor;
    private final Color shadowColor;
    private final Function0<Unit> icon;
    /**
     * The one non-final field: setSelectedIcon replaces it, so code holding this element sees the
     * new callback after the swap.
     */
    private Function0<Unit> selectedIcon;
    private final boolean isSelectable;
    private final boolean isVisible;
    private final Character shortcut;
    private final Color outlineColor;
    private final boolean isEnabled;
    private final Alignment layout;

    public TextElement(String id, String text, Character mnemonic, Color foreground, Color background, List<TextColorSpec> spans, Color borderColor, Color shadowColor, Function0<Unit> icon, Function0<Unit> selectedIcon, boolean isSelectable, boolean isVisible, Character shortcut, Color outlineColor, boolean isEnabled, Alignment layout) {
        // Only id and text are null-checked; every other reference parameter may be null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(text, "text");
        this.id = id;
        this.text = text;
        this.mnemonic = mnemonic;
        this.foreground = foreground;
        this.background = background;
        this.spans = spans;
        this.borderColor = borderColor;
        this.shadowColor = shadowColor;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.isSelectable = isSelectable;
        this.isVisible = isVisible;
        this.shortcut = shortcut;
        this.outlineColor = outlineColor;
        this.isEnabled = isEnabled;
        this.layout = layout;
    }

    // Parameters flagged in mask fall back to their defaults.
    public /* synthetic */ TextElement(String id, String text, Character mnemonic, Color foreground, Color background, List spans, Color borderColor, Color shadowColor, Function0 icon, Function0 selectedIcon, boolean isSelectable, boolean isVisible, Character shortcut, Color outlineColor, boolean isEnabled, Alignment layout, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit from 8 to 32768 selects the default for one parameter, in order from
        // foreground to layout. References default to null, and the three booleans isSelectable,
        // isVisible and isEnabled default to true. No bits are checked for id, text or mnemonic,
        // which are always passed on. For example, mask 1024 | 16384 = 17408 makes the element
        // selectable and enabled whatever booleans were passed, while isVisible keeps its
        // argument.
        this(id, text, mnemonic, (mask & 8) != 0 ? null : foreground, (mask & 16) != 0 ? null : background, (mask & 32) != 0 ? null : spans, (mask & 64) != 0 ? null : borderColor, (mask & 128) != 0 ? null : shadowColor, (mask & 256) != 0 ? null : icon, (mask & 512) != 0 ? null : selectedIcon, (mask & 1024) != 0 ? true : isSelectable, (mask & 2048) != 0 ? true : isVisible, (mask & 4096) != 0 ? null : shortcut, (mask & 8192) != 0 ? null : outlineColor, (mask & 16384) != 0 ? true : isEnabled, (mask & 32768) != 0 ? null : layout);
    }

    public final boolean isVisible() {
        return this.isVisible;
    }

    public final Color getBorderColor() {
        return this.borderColor;
    }

    public final Character getShortcut() {
        return this.shortcut;
    }


    public final Color getOutlineColor() {
        return this.outlineColor;
    }

    public final boolean isSelectable() {
        return this.isSelectable;
    }

    public final Character getMnemonic() {
        return this.mnemonic;
    }

    public final Color getForeground() {
        return this.foreground;
    }

    public final String getId() {
        return this.id;
    }

    public final Function0<Unit> getIcon() {
        return this.icon;
    }

    public final Function0<Unit> getSelectedIcon() {
        return this.selectedIcon;
    }

    public final void setSelectedIcon(Function0<Unit> action) {
        this.selectedIcon = action;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final Color getShadowColor() {
        return this.shadowColor;
    }

    public final String getText() {
        return this.text;
    }

    public final Color getBackground() {
        return this.background;
    }

    public final List<TextColorSpec> getSpans() {
        return this.spans;
    }

    public final Alignment getLayout() {
        return this.layout;
    }
}
