/*
 * Lays out a string with libGDX's GlyphLayout and draws it on the font batch, keeping its size and
 * measured extent in fields. layout runs in both main constructors: it fixes textSize (computed
 * from the box for a fitted label) and sets the drawable's width and height. drawFont lays the
 * text out again every frame, once for the optional shadow and once with span colours for the text
 * itself. Both paths change the shared BitmapFont's scale, and setText changes its markup flag.
 * Each restores what it changed before returning, so other users of the same font are not
 * affected.
 */
package ui.box;

import app.text.FontSpec;
import app.text.TextColorSpec;
import app.theme3.ColorAttribute;
import app.theme3.FontAttribute;
import app.theme3.ThemeManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Align;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import render.FontSpriteBatch;

/**
 * A text drawn with its FontSpec's BitmapFont on the font batch. Built either with a text size
 * (it then wraps the text) or with a box (the text is fitted into width x height; a 0 side is free
 * and wraps the text). The text is aligned horizontally in the box and centred vertically; its
 * height is the font's cap height. The inherited colour, shadowRight and shadowBottom give a
 * shadow copy drawn first. Spans colour parts of the text.
 */
public final class TextLabel extends Drawable {
    private final FontSpec font;
    private final String text;
    private Color textColor;
    private final Alignment alignment;
    private final List<TextColorSpec> spans;
    /**
     * True only when the box constructor was used; layout then derives textSize from boxWidth and
     * boxHeight instead of taking it as given.
     */
    private final boolean fitted;
    private final float boxWidth;
    private final float boxHeight;
    private final boolean wrap;
    private final float wrapWidth;
    /**
     * Given by the wrapping constructor; recomputed by every layout call on a fitted label.
     */
    private float textSize;
    private float textWidth;
    private float textHeight;
    /**
     * Reused by layout and drawFont. After a draw it holds the last styled layout, not the
     * measurement layout.
     */
    private final GlyphLayout glyphs = new GlyphLayout();

    public TextLabel(float x, float y, FontSpec font, String text, float textSize, Color textColor, boolean wrap, float wrapWidth,
                  Alignment alignment, float shadowRight, float shadowBottom, Color shadowColor, List<TextColorSpec> spans) {
        super(x, y, 0f, 0f);
        this.font = font;
        this.text = text;
        this.textColor = textColor;
        this.alignment = alignment;
        this.spans = spans;
        this.fitted = false;
        this.boxWidth = 0f;
        this.boxHeight = 0f;
        this.wrap = wrap;
        this.wrapWidth = wrapWidth;
        this.textSize = textSize;
        setShadowRight(shadowRight);
        setShadowBottom(shadowBottom);
        setColor(shadowColor);
        layout();
    }

    // Each set bit in mask replaces the matching argument with its default.
    public TextLabel(float x, float y, FontSpec font, String text, float textSize, Color textColor, boolean wrap, float wrapWidth,
                  Alignment alignment, float shadowRight, float shadowBottom, Color shadowColor, List<TextColorSpec> spans,
                  int mask, DefaultConstructorMarker marker) {
        // Bit 8 is never consulted, so text is always taken as given. Example: mask 0x20 | 0x100
        // swaps in the theme's Text colour and CENTER and keeps every other argument.
        this((mask & 1) != 0 ? 0f : x,
                (mask & 2) != 0 ? 0f : y,
                (mask & 4) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Text) : font,
                text,
                (mask & 0x10) != 0 ? 0f : textSize,
                (mask & 0x20) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.Text) : textColor,
                (mask & 0x40) != 0 ? false : wrap,
                (mask & 0x80) != 0 ? 0f : wrapWidth,
                (mask & 0x100) != 0 ? Alignment.CENTER : alignment,
                (mask & 0x200) != 0 ? 0f : shadowRight,
                (mask & 0x400) != 0 ? 0f : shadowBottom,
                (mask & 0x800) != 0 ? Color.CLEAR : shadowColor,
                (mask & 0x1000) != 0 ? null : spans);
    }

    public TextLabel(FontSpec font, String text, float x, float y, float width, float height, Color textColor, Alignment alignment,
                  float shadowRight, float shadowBottom, Color shadowColor, List<TextColorSpec> spans) {
        super(x, y, width, height);
        this.font = font;
        this.text = text;
        this.textColor = textColor;
        this.alignment = alignment;
        this.spans = spans;
        this.fitted = true;
        this.boxWidth = width;
        this.boxHeight = height;
        this.wrap = false;
        this.wrapWidth = 0f;
        setShadowRight(shadowRight);
        setShadowBottom(shadowBottom);
        setColor(shadowColor);
        layout();
    }

    // Each set bit in mask replaces the matching argument with its default.
    public TextLabel(FontSpec font, String text, float x, float y, float width, float height, Color textColor, Alignment alignment,
                  float shadowRight, float shadowBottom, Color shadowColor, List<TextColorSpec> spans,
                  int mask, DefaultConstructorMarker marker) {
        // Bit 2 is never consulted, so text is always used as given. Example: mask 0x30 gives a 0
        // x 0 box; layout then keeps scale 1, so textSize becomes the font's own size.
        this((mask & 1) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Text) : font,
                text,
                (mask & 4) != 0 ? 0f : x,
                (mask & 8) != 0 ? 0f : y,
                (mask & 0x10) != 0 ? 0f : width,
                (mask & 0x20) != 0 ? 0f : height,
                (mask & 0x40) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.Text) : textColor,
                (mask & 0x80) != 0 ? Alignment.CENTER : alignment,
                (mask & 0x100) != 0 ? 0f : shadowRight,
                (mask & 0x200) != 0 ? 0f : shadowBottom,
                (mask & 0x400) != 0 ? Color.CLEAR : shadowColor,
                (mask & 0x800) != 0 ? null : spans);
    }

    /**
     * Guards every textSize / baseSize division. A font whose size is 0 or less counts as 1, so
     * textSize then equals the scale itself.
     */
    private float baseSize() {
        return font.getSize() > 0 ? font.getSize() : 1f;
    }

    /** Lays the text out at scale into glyphs, in one colour or with the spans' colours. */
    private void setText(BitmapFont bitmapFont, float scale, Color color, boolean withSpans, float targetWidth) {
        BitmapFont.BitmapFontData data = bitmapFont.getData();
        // The flag lives in the font's shared data, so it is saved here and put back at the end.
        boolean markup = data.markupEnabled;
        data.setScale(scale);
        boolean colored = withSpans && spans != null && !spans.isEmpty();
        data.markupEnabled = colored;
        // Only LEFT and RIGHT map to their own Align value; CENTER, TOP and BOTTOM all centre
        // horizontally.
        int halign = alignment == Alignment.LEFT ? Align.left : alignment == Alignment.RIGHT ? Align.right : Align.center;
        String shown = colored ? markup(color) : text;
        glyphs.setText(bitmapFont, shown, 0, shown.length(), color,
                targetWidth, targetWidth > 0f ? halign : Align.left, wrap, null);
        data.markupEnabled = markup;
    }

    /** The text with colour tags around each span; '[' is escaped. */
    private String markup(Color color) {
        int length = text.length();
        // One colour per character, where null means the base colour. Later spans overwrite
        // earlier ones where they overlap.
        Color[] colors = new Color[length];
        for (TextColorSpec span : spans) {
            // A null begin means 0 and a null end means the text length; both are clamped into the
            // text.
            int begin = Math.max(0, span.getBegin() != null ? span.getBegin() : 0);
            int end = Math.min(length, span.getEnd() != null ? span.getEnd() : length);
            String substring = span.getSubstring();
            // A null substring colours the whole begin..end range. An empty one colours nothing,
            // which also avoids an endless indexOf loop.
            if (substring == null) {
                for (int i = begin; i < end; i++) colors[i] = span.getColor();
            } else if (!substring.isEmpty()) {
                // Every occurrence inside begin..end.
                int at = text.indexOf(substring, begin);
                // An occurrence counts only if it ends by end. Example: text "abab", substring
                // "ab", end 3 colours indices 0 and 1; the match at 2 would end at 4 and is
                // skipped. The search resumes after each match, so matches never overlap.
                while (at >= 0 && at + substring.length() <= end) {
                    for (int i = at; i < at + substring.length(); i++) colors[i] = span.getColor();
                    at = text.indexOf(substring, at + substring.length());
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        Color current = null;
        for (int i = 0; i < length; i++) {
            // Runs are split where the Color reference changes. The previous tag is closed with []
            // before a new colour opens.
            if (colors[i] != current) {
                if (current != null) builder.append("[]");
                if (colors[i] != null) {
                    // The span's Color is copied so it is not altered. Its alpha is multiplied by
                    // the base alpha, so fading the label fades the spans too: 1.0 × 0.5 gives
                    // 0.5.
                    Color spanColor = new Color(colors[i]);
                    spanColor.a *= color.a;
                    // libGDX's Color.toString gives the RRGGBBAA hex form that the markup colour
                    // tag reads.
                    builder.append("[#").append(spanColor).append(']');
                }
                current = colors[i];
            }
            char c = text.charAt(i);
            builder.append(c);
            // A doubled '[' is the markup escape, so a literal bracket is drawn instead of
            // starting a tag.
            if (c == '[') builder.append('[');
        }
        return builder.toString();
    }

    /**
     * Measures the text. A boxed label first picks the size that fits its box. Returns the text
     * size, which a label built with that size draws alike.
     */
    public final float layout() {
        BitmapFont bitmapFont = font.getFont();
        // The font is shared, so its scale is saved here and restored once the measurement is
        // taken.
        float oldScaleX = bitmapFont.getData().scaleX;
        float oldScaleY = bitmapFont.getData().scaleY;
        if (fitted) {
            // The text is measured at scale 1 with no width limit; the box ratios are taken from
            // that size.
            setText(bitmapFont, 1f, textColor, false, 0f);
            float scale = 1f;
            // Example: box 100 x 20 with the text 80 x 10 at scale 1 gives 20/10 = 2 and 100/80 =
            // 1.25; the smaller value, 1.25, wins. With a base size of 32 that makes textSize 40.
            // If only the width is set, the width ratio alone is used.
            if (boxHeight > 0f && glyphs.height > 0f) scale = boxHeight / glyphs.height;
            if (boxWidth > 0f && glyphs.width > 0f) {
                scale = boxHeight > 0f ? Math.min(scale, boxWidth / glyphs.width) : boxWidth / glyphs.width;
            }
            textSize = scale * baseSize();
        }
        // For a fitted label wrap is false, so this pass has no width limit; a wrapping label is
        // measured within wrapWidth.
        setText(bitmapFont, textSize / baseSize(), textColor, false, wrap ? wrapWidth : 0f);
        textWidth = glyphs.width;
        textHeight = glyphs.height;
        bitmapFont.getData().setScale(oldScaleX, oldScaleY);
        // The width comes from the first that applies: the box width, then the wrap width, then
        // the measured text width.
        setWidth(fitted && boxWidth > 0f ? boxWidth : wrap && wrapWidth > 0f ? wrapWidth : textWidth);
        setHeight(fitted && boxHeight > 0f ? boxHeight : textHeight);
        return textSize;
    }

    /** Width of the text itself at its size. */
    public final float getPreferredWidth() {
        return textWidth;
    }

    public final float getTextHeight() {
        return textHeight;
    }

    public final Color getTextColor() {
        return textColor;
    }

    public final void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    @Override
    public boolean getHasText() {
        // A label at zero scale, for example mid-tween, reports no text, so DefaultDrawableManager
        // never calls drawFont for it.
        return isVisible() && text != null && !text.isEmpty() && getScaleX() > 0f && getScaleY() > 0f;
    }

    @Override
    public boolean getHasBackground() {
        // The shape pass therefore skips labels entirely.
        return false;
    }

    @Override
    public void drawFont(FontSpriteBatch fontSpriteBatch) {
        if (!getHasText()) return;
        BitmapFont bitmapFont = font.getFont();
        float oldScaleX = bitmapFont.getData().scaleX;
        float oldScaleY = bitmapFont.getData().scaleY;

        // Rotation and scale turn the text around the origin, as they do the boxes.
        Matrix4 oldMatrix = null;
        // A matrix is built only when needed; a rotation that is a multiple of 360 counts as none.
        if (getRotation() % 360f != 0f || getScaleX() != 1f || getScaleY() != 1f) {
            // This is a copy, restored at the end so later drawables keep the batch's own
            // transform.
            oldMatrix = new Matrix4(fontSpriteBatch.getTransformMatrix());
            // The code moves to the pivot (origin plus offset), rotates, scales and moves back, so
            // the text turns and scales around the same point as the boxes.
            Matrix4 transform = new Matrix4(oldMatrix)
                    .translate(getOriginX() + getOffsetX(), getOriginY() + getOffsetY(), 0f)
                    .rotate(0f, 0f, 1f, getRotation())
                    .scale(getScaleX(), getScaleY(), 1f)
                    .translate(-getOriginX() - getOffsetX(), -getOriginY() - getOffsetY(), 0f);
            fontSpriteBatch.setTransformMatrix(transform);
        }

        // Example: textSize 40 with a 32-px font gives scale 1.25.
        float scale = textSize / baseSize();
        float left = getX() + getOffsetX();
        // Centred vertically: the top of the text block is half its height above the middle.
        float targetWidth = wrap && wrapWidth > 0f ? wrapWidth : getWidth();
        Color shadow = getColor();
        // The shadow is drawn only when its colour is visible and at least one offset is positive.
        // It is drawn first, so the text covers it.
        if (shadow != null && shadow.a > 0f && (getShadowRight() > 0f || getShadowBottom() > 0f)) {
            setText(bitmapFont, scale, applyAlpha(shadow), false, targetWidth);
            // Example: y 100, height 40, text height 10 and no offset give top = 100 + 20 + 5 =
            // 125.
            float top = getY() + getOffsetY() + getHeight() / 2f + glyphs.height / 2f;
            // Subtracting shadowBottom moves the shadow down, because y grows upward.
            bitmapFont.draw(fontSpriteBatch, glyphs, left + getShadowRight(), top - getShadowBottom());
        }
        setText(bitmapFont, scale, applyAlpha(textColor), true, targetWidth);
        float top = getY() + getOffsetY() + getHeight() / 2f + glyphs.height / 2f;
        bitmapFont.draw(fontSpriteBatch, glyphs, left, top);

        // Puts the shared font back to the scale saved at the start; the markup flag was already
        // restored inside setText.
        bitmapFont.getData().setScale(oldScaleX, oldScaleY);
        if (oldMatrix != null) {
            fontSpriteBatch.setTransformMatrix(oldMatrix);
        }
    }
}
