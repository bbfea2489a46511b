/*
 * Combines a RoundedBox background and a TextLabel into one drawable whose size either comes from
 * the caller or grows to fit the text plus padding and border. The constructor stores the style,
 * checks that some sizing input exists and runs layout(). layout() builds both children, takes the
 * box's size as its own, places the text by alignment and copies the current transform state onto
 * both. After that, the overridden setters forward position, scale, rotation, offset, origin,
 * alpha and shadow changes to both children as well as to the inherited fields.
 */
package ui.box;

import app.text.FontSpec;

import app.theme3.ColorAttribute;
import app.theme3.FontAttribute;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import render.FontSpriteBatch;
import render.ShapeBatch;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Label extends Drawable {
    /**
     * Both children are rebuilt from scratch by every layout call; before the first one they are
     * null, which the forwarding setters check for.
     */
    private RoundedBox box;
    private TextLabel label;
    private final NinePatch ninePatch;
    /**
     * Starts true and is cleared by layout; draw and drawFont lay out again while it is set.
     */
    private boolean needsLayout = true;
    /**
     * True when a positive size was passed; otherwise layout derives that dimension from the text.
     */
    private boolean widthSet;
    private boolean heightSet;
    private Color backgroundColor = Color.CLEAR;
    private Color borderColor;
    private Color outlineColor;
    private final float paddingLeft;
    private final float paddingRight;
    private final float paddingTop;
    private final float paddingBottom;
    private final float borderWidth;
    private final Alignment horizontalAlignment;
    private final Alignment verticalAlignment;
    private final float cornerRadius;
    private float textSize;
    private final FontSpec font;
    private Color textColor;
    private Float prefWidth;
    private Float prefHeight;
    private float shadowSpacing;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private final Color ninePatchColor;
    private String text;

    public Label(float x, float y, FontSpec font, String text, float width, float height, Color textColor, float textSize,
                 NinePatch ninePatch, Color ninePatchColor,
                 float paddingLeft, float paddingRight, float paddingTop, float paddingBottom,
                 float borderWidth, Color borderColor,
                 Alignment horizontalAlignment, Alignment verticalAlignment,
                 float cornerRadius, Color backgroundColor, float shadowWidth, float shadowHeight, Color shadowColor, Color outlineColor, float shadowOffsetX, float shadowOffsetY, float shadowSpacing, Float prefWidth, Float prefHeight) {
        this.font = font;
        this.textColor = textColor;
        this.textSize = textSize;
        this.ninePatch = ninePatch;
        this.ninePatchColor = ninePatchColor;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.borderWidth = borderWidth;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.cornerRadius = cornerRadius;
        // This theme value holds only until setBorderColor below stores the argument.
        this.borderColor = ThemeManager.INSTANCE.getColor(ColorAttribute.Border);

        // At least one sizing input is needed: a positive textSize sizes the text itself, while a
        // positive width or height fits the text into a box. All three at zero or below throws.
        if (this.textSize <= 0 && width <= 0 && height <= 0) {
            throw new IllegalArgumentException("Either textSize or width and/or height must be specified");
        }

        this.widthSet = width > 0;
        this.heightSet = height > 0;
        this.text = text;
        // The inherited setters store the values directly. The plain setters further down also
        // only store for now, since box and label do not exist yet, and the first layout passes
        // everything to the new children.
        super.setWidth(width);
        super.setHeight(height);
        super.setX(x);
        super.setY(y);
        // The inherited colour serves as the shadow colour and reaches the box through getColor()
        // in layout.
        super.setColor(shadowColor);
        super.setShadowBottom(shadowHeight);
        super.setShadowRight(shadowWidth);
        setBackgroundColor(backgroundColor);
        setBorderColor(borderColor);
        setOutlineColor(outlineColor);
        setShadowSpacing(shadowSpacing);
        setShadowOffsetX(shadowOffsetX);
        setShadowOffsetY(shadowOffsetY);
        setPrefWidth(prefWidth);
        setPrefHeight(prefHeight);
        // Builds box and label now, so the first draw finds needsLayout already cleared.
        layout();
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public Label(float x, float y, FontSpec font, String text, float width, float height, Color textColor, float textSize,
                 NinePatch ninePatch, Color ninePatchColor,
                 float paddingLeft, float paddingRight, float paddingTop, float paddingBottom,
                 float borderWidth, Color borderColor,
                 Alignment horizontalAlignment, Alignment verticalAlignment,
                 float cornerRadius, Color backgroundColor, float shadowWidth, float shadowHeight, Color shadowColor, Color outlineColor, float shadowOffsetX, float shadowOffsetY, float shadowSpacing, Float prefWidth, Float prefHeight,
                 int defaults, DefaultConstructorMarker marker) {
        // text has no bit and is always passed as given. Setting 0x10, 0x20 and 0x80 together
        // leaves width, height and textSize at 0, which makes the primary constructor throw.
        this((defaults & 1) != 0 ? 0f : x,
                (defaults & 2) != 0 ? 0f : y,
                (defaults & 4) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Text) : font,
                text,
                (defaults & 0x10) != 0 ? 0f : width,
                (defaults & 0x20) != 0 ? 0f : height,
                (defaults & 0x40) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.Text) : textColor,
                (defaults & 0x80) != 0 ? 0f : textSize,
                (defaults & 0x100) != 0 ? null : ninePatch,
                (defaults & 0x200) != 0 ? Color.CLEAR : ninePatchColor,
                (defaults & 0x400) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : paddingLeft,
                (defaults & 0x800) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : paddingRight,
                (defaults & 0x1000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : paddingTop,
                (defaults & 0x2000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : paddingBottom,
                (defaults & 0x4000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.BorderWidth) : borderWidth,
                (defaults & 0x8000) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.Border) : borderColor,
                (defaults & 0x10000) != 0 ? Alignment.CENTER : horizontalAlignment,
                (defaults & 0x20000) != 0 ? Alignment.CENTER : verticalAlignment,
                (defaults & 0x40000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.CornerRadius) : cornerRadius,
                (defaults & 0x80000) != 0 ? Color.CLEAR : backgroundColor,
                (defaults & 0x100000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ShadowWidthRight) : shadowWidth,
                (defaults & 0x200000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ShadowWidthBottom) : shadowHeight,
                (defaults & 0x400000) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.Shadow) : shadowColor,
                (defaults & 0x800000) != 0 ? null : outlineColor,
                (defaults & 0x1000000) != 0 ? 0f : shadowOffsetX,
                (defaults & 0x2000000) != 0 ? 0f : shadowOffsetY,
                (defaults & 0x4000000) != 0 ? 0f : shadowSpacing,
                (defaults & 0x8000000) != 0 ? null : prefWidth,
                (defaults & 0x10000000) != 0 ? null : prefHeight);
    }

    /**
     * Rebuilds box and label from the stored style and the current position, so earlier children
     * and any changes made directly on them are replaced.
     */
    private void layout() {
        needsLayout = false;

        float width = getWidth();
        float height = getHeight();
        // Content area inside the padding and both borders, used only for a fixed size. For
        // example, width 200 with left and right padding 10 and border 2 gives 200 - 24 = 176. An
        // unset dimension passes 0.
        float contentWidth = widthSet ? width - (paddingLeft + paddingRight + borderWidth * 2) : 0;
        float contentHeight = heightSet ? height - (paddingBottom + paddingTop + borderWidth * 2) : 0;

        // A positive textSize builds the text at that size with its natural extent and ignores the
        // content area. Otherwise the text is fitted into contentWidth by contentHeight with the
        // horizontal alignment.
        if (textSize > 0) {
            this.label = new TextLabel(getX(), getY(), this.font, text, textSize, textColor, false, 0, null, 0, 0, null, null, 8128, null);
        } else {
            this.label = new TextLabel(this.font, text, getX(), getY(), contentWidth, contentHeight, this.textColor, this.horizontalAlignment, 0, 0, null, null, 3840, null);
        }

        // An unset dimension wraps the text: a label 50 wide with padding 10 on each side and
        // border 2 gives 50 + 20 + 4 = 74.
        width = !widthSet
                ? label.getWidth() + paddingLeft + paddingRight + borderWidth * 2
                : width;
        height = !heightSet
                ? label.getHeight() + paddingTop + paddingBottom + borderWidth * 2
                : height;

        // A nine-patch box draws the patch with its tint plus the shadow. The other form carries
        // background, border, corner radius, outline, the shadow offsets and spacing, and the pref
        // values.
        if (this.ninePatch != null) {
            this.box = new RoundedBox(getX(), getY(), width, height, this.ninePatch, ninePatchColor, getColor(), getShadowBottom(), getShadowRight());
        } else {
            this.box = new RoundedBox(getX(), getY(), width, height, backgroundColor, borderWidth, borderColor, getShadowBottom(), getShadowRight(), getColor(), cornerRadius, null, outlineColor, shadowOffsetX, shadowOffsetY, shadowSpacing, prefWidth, prefHeight, 2048, null);
        }

        // The Label takes whatever size the box reports, and the alignment below measures from
        // that size.
        super.setWidth(box.getWidth());
        super.setHeight(box.getHeight());

        float boxWidth = getWidth();
        float boxHeight = getHeight();

        // With the 74-wide box and 50-wide text above, CENTER gives x + 12, LEFT gives x + 10 + 2
        // and RIGHT gives x + 74 - 62. All three are x + 12 because the box wraps the text
        // exactly. Only CENTER, LEFT and RIGHT are accepted.
        if (this.horizontalAlignment == Alignment.CENTER) {
            label.setX(getX() + boxWidth / 2f - label.getWidth() / 2f);
        } else if (this.horizontalAlignment == Alignment.LEFT) {
            label.setX(getX() + paddingLeft + borderWidth);
        } else if (this.horizontalAlignment == Alignment.RIGHT) {
            label.setX(getX() + boxWidth - (paddingRight + borderWidth + label.getWidth()));
        } else {
            throw new IllegalArgumentException("Invalid horizontal alignment: " + this.horizontalAlignment);
        }

        // Vertical placement mirrors it with TOP and BOTTOM. y grows upward here, so TOP measures
        // down from y + boxHeight and BOTTOM measures up from y.
        if (this.verticalAlignment == Alignment.CENTER) {
            label.setY(getY() + boxHeight / 2f - label.getHeight() / 2f);
        } else if (this.verticalAlignment == Alignment.TOP) {
            label.setY(getY() + boxHeight - (paddingTop + borderWidth + label.getHeight()));
        } else if (this.verticalAlignment == Alignment.BOTTOM) {
            label.setY(getY() + borderWidth + paddingBottom);
        } else {
            throw new IllegalArgumentException("Invalid vertical alignment: " + this.verticalAlignment);
        }

        // Sharing the box's pivot keeps text and background turning and scaling as one.
        label.setOriginX(box.getOriginX());
        label.setOriginY(box.getOriginY());

        // Fresh children start with default transform state, so the Label's current alpha, scale,
        // rotation and offsets are copied onto both.
        if (this.label != null) {
            label.setAlpha(getAlpha());
            label.setScaleX(getScaleX());
            label.setScaleY(getScaleY());
            label.setRotation(getRotation());
            label.setOffsetY(getOffsetY());
            label.setOffsetX(getOffsetX());
        }

        if (this.box != null) {
            box.setAlpha(getAlpha());
            box.setScaleX(getScaleX());
            box.setScaleY(getScaleY());
            box.setRotation(getRotation());
            box.setOffsetY(getOffsetY());
            box.setOffsetX(getOffsetX());
        }
    }

    @Override
    public void draw(ShapeBatch spriteBatch) {
        // Nothing is drawn, and layout is skipped, when the Label is hidden or either scale is
        // zero or below, for example at the end of a scale tween to 0.
        if (!isVisible()) return;
        if (getScaleX() <= 0 || getScaleY() <= 0) return;
        if (needsLayout) {
            layout();
        }

        if (box != null) {
            box.draw(spriteBatch);
        }
    }

    @Override
    public void drawFont(FontSpriteBatch fontSpriteBatch) {
        // Same guards as draw, so text and box appear and vanish together; only the text goes to
        // the font batch.
        if (!isVisible()) return;
        if (getScaleX() <= 0 || getScaleY() <= 0) return;
        if (needsLayout) {
            layout();
        }

        if (label != null) {
            label.drawFont(fontSpriteBatch);
        }
    }

    /**
     * Stores the value and, once a box exists, forwards it to the box's setPointerX. During
     * construction the box is null, so the value reaches the box through layout.
     */
    private void setPrefWidth(Float prefWidth) {
        this.prefWidth = prefWidth;
        if (this.box != null) {
            this.box.setPointerX(prefWidth);
        }
    }

    private void setPrefHeight(Float prefHeight) {
        this.prefHeight = prefHeight;
        if (this.box != null) {
            this.box.setPointerY(prefHeight);
        }
    }

    /**
     * Forwards to setInnerShadowWidth on the box; the stored value feeds the next layout.
     */
    private void setShadowSpacing(float shadowSpacing) {
        this.shadowSpacing = shadowSpacing;
        if (this.box != null) {
            this.box.setInnerShadowWidth(shadowSpacing);
        }
    }

    private void setShadowOffsetX(float shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
        if (this.box != null) {
            this.box.setShadowOffsetX(shadowOffsetX);
        }
    }

    private void setShadowOffsetY(float shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
        if (this.box != null) {
            this.box.setShadowOffsetY(shadowOffsetY);
        }
    }

    /**
     * The transform setters forward to both children first and then update the inherited field, so
     * the children receive the value even when super finds it unchanged.
     */
    @Override
    public Drawable setScaleX(float scaleX) {
        if (this.box != null) {
            this.box.setScaleX(scaleX);
        }
        if (this.label != null) {
            this.label.setScaleX(scaleX);
        }
        super.setScaleX(scaleX);
        return this;
    }

    @Override
    public Drawable setScaleY(float scaleY) {
        if (this.box != null) {
            this.box.setScaleY(scaleY);
        }
        if (this.label != null) {
            this.label.setScaleY(scaleY);
        }
        super.setScaleY(scaleY);
        return this;
    }

    /**
     * Shadow sizes update the inherited field first, then the box; the text has no shadow of its
     * own.
     */
    @Override
    public void setShadowBottom(float shadowBottom) {
        super.setShadowBottom(shadowBottom);
        if (this.box != null) {
            this.box.setShadowBottom(shadowBottom);
        }
    }

    @Override
    public void setShadowRight(float shadowRight) {
        super.setShadowRight(shadowRight);
        if (this.box != null) {
            this.box.setShadowRight(shadowRight);
        }
    }

    @Override
    public Drawable setOffsetX(float offsetX) {
        if (this.box != null) {
            this.box.setOffsetX(offsetX);
        }
        if (this.label != null) {
            this.label.setOffsetX(offsetX);
        }
        super.setOffsetX(offsetX);
        return this;
    }

    @Override
    public Drawable setOffsetY(float offsetY) {
        if (this.box != null) {
            this.box.setOffsetY(offsetY);
        }
        if (this.label != null) {
            this.label.setOffsetY(offsetY);
        }
        super.setOffsetY(offsetY);
        return this;
    }

    /**
     * Both flags delegate to the children and report false while the matching child is null.
     */
    @Override
    public boolean getHasText() {
        return label != null && label.getHasText();
    }

    @Override
    public boolean getHasBackground() {
        return box != null && box.getHasBackground();
    }

    @Override
    public Drawable setX(float x) {
        // Without both children, only the inherited x changes, and a later layout places them from
        // it.
        if (this.label != null && this.box != null) {
            // The label moves with the box, so its alignment holds. For example, a label at 9 in
            // a box at 0 goes to 109 for x 100. The origin is then taken again from the moved box.
            float labelX = this.label.getX() + x - getX();
            this.box.setX(x);
            this.label.setX(labelX);
            this.label.setOriginX(this.box.getOriginX());
        }
        super.setX(x);
        return this;
    }

    @Override
    public Drawable setY(float y) {
        if (this.label != null && this.box != null) {
            // Same move as setX, applied vertically.
            float labelY = this.label.getY() + y - getY();
            this.box.setY(y);
            this.label.setY(labelY);
            this.label.setOriginY(this.box.getOriginY());
        }
        super.setY(y);
        return this;
    }

    /**
     * Alpha goes to both children as well as to the Label's own field, which layout copies onto
     * new children.
     */
    @Override
    public Drawable setAlpha(float alpha) {
        if (this.box != null) {
            this.box.setAlpha(alpha);
        }
        if (this.label != null) {
            this.label.setAlpha(alpha);
        }
        super.setAlpha(alpha);
        return this;
    }

    /**
     * The colour setters store the value for the next layout and update the live box;
     * setOutlineColor reaches the box through setInnerColor.
     */
    public final void setBackgroundColor(Color value) {
        backgroundColor = value;
        if (box != null) {
            box.setBackgroundColor(value);
        }
    }

    public final void setBorderColor(Color value) {
        borderColor = value;
        if (box != null) {
            box.setBorderColor(value);
        }
    }

    public final void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
        if (box != null) {
            box.setInnerColor(outlineColor);
        }
    }

    /**
     * An explicit origin replaces the box-derived pivot that layout gave the text, on the Label
     * and both children alike.
     */
    @Override
    public void setOriginX(float originX) {
        super.setOriginX(originX);
        if (this.box != null) {
            this.box.setOriginX(originX);
        }
        if (this.label != null) {
            this.label.setOriginX(originX);
        }
    }

    @Override
    public void setOriginY(float originY) {
        super.setOriginY(originY);
        if (this.box != null) {
            this.box.setOriginY(originY);
        }
        if (this.label != null) {
            this.label.setOriginY(originY);
        }
    }

    /**
     * Prefers the colour the text reports, and falls back to the stored one when there is no label
     * or it returns null.
     */
    public final Color getTextColor() {
        Color color = label != null ? label.getTextColor() : null;
        return color != null ? color : textColor;
    }

    /**
     * The stored colour also feeds the next layout, so the change survives a rebuild.
     */
    public final void setTextColor(Color color) {
        textColor = color;
        if (this.label != null) {
            this.label.setTextColor(color);
        }
    }

    /**
     * Rotation follows the same forwarding order as the scale and offset setters.
     */
    @Override
    public Drawable setRotation(float rotation) {
        if (box != null) {
            box.setRotation(rotation);
        }
        if (label != null) {
            label.setRotation(rotation);
        }
        super.setRotation(rotation);
        return this;
    }

    @Override
    public String toString() {
        return "Label(text='" + text + "')";
    }
}
