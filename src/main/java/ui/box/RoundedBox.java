/*
 * RoundedBox draws a UI box either as a nine-patch or as triangle geometry built into polygon
 * shape drawers. The geometry can include an offset drop shadow, a rounded fill (or a supplied
 * polygon shape), a border ring, a pointer triangle and a thin inner strip. Every setter compares
 * the old and new value and sets the dirty flag only when they differ. draw first runs the culling
 * test in getHasBackground, then calls rebuild if the box is dirty, so any number of changes costs
 * at most one regeneration per drawn frame. Shapes are drawn as shadow, then the supplied shape,
 * then fillShape, so each paints over the ones before it.
 */
package ui.box;

import display.Display;

import com.badlogic.gdx.math.Matrix4;

import graphics.PolygonShape;

import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;

import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import render.PolygonShapeDrawer;
import render.ShapeBatch;
import app.theme3.ColorAttribute;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RoundedBox extends Drawable {
    /**
     * When non-null, draw paints this instead of the polygon geometry, and rebuild returns before
     * touching any shape.
     */
    private NinePatch ninePatch;
    /**
     * Batch colour for the nine-patch body; an alpha of 0 makes getHasBackground report false for
     * a nine-patch box.
     */
    private Color ninePatchTint;
    /**
     * Target point of the pointer triangle; together with pointerY it must be non-null for a
     * pointer to be added.
     */
    private Float pointerX;
    private Float pointerY;
    /**
     * Fill colour, used only when borderShape is null; the base class colour is the shadow colour
     * instead.
     */
    private Color backgroundColor;
    private float borderWidth;
    private Color borderColor;
    private Color innerColor;
    /**
     * Height of the inner strip laid along the y edge inside the border; 0 disables the strip.
     */
    private float innerShadowWidth;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private float cornerRadius;
    /**
     * Receives the main fill (unless a shape was supplied), the border ring, the pointer and the
     * inner strip, so all of them share one drawer.
     */
    private final PolygonShapeDrawer fillShape;
    /**
     * Drawer built from the constructor's shape argument; when present, rebuild fills it white and
     * backgroundColor is never used.
     */
    private PolygonShapeDrawer borderShape;
    /**
     * Recreated by each rebuild that needs a shadow and set to null otherwise, so draw can test it
     * for null.
     */
    private PolygonShapeDrawer shadowShape;
    // Set whenever a property changes; the shapes are rebuilt on the next draw.
    private boolean dirty;

    public RoundedBox(float relativeX,
                      float relativeY,
                      float width,
                      float height,
                      Color backgroundColor,
                      float borderWidth,
                      Color borderColor,
                      float shadowBottom,
                      float shadowRight,
                      Color shadowColor,
                      float cornerRadius,
                      PolygonShape shape,
                      Color innerColor,
                      float shadowOffsetX,
                      float shadowOffsetY,
                      float innerShadowWidth,
                      Float pointerX,
                      Float pointerY) {
        // this() sets the defaults and dirty = true first; the setters below then only flag
        // changes against those defaults.
        this();
        setX(relativeX);
        setY(relativeY);
        setWidth(width);
        setHeight(height);
        setBackgroundColor(backgroundColor);
        setBorderWidth(borderWidth);
        setBorderColor(borderColor);
        // The base class colour serves as the shadow colour throughout this class.
        setColor(shadowColor);
        setShadowBottom(shadowBottom);
        setShadowRight(shadowRight);
        setCornerRadius(cornerRadius);
        // Assigned directly rather than through a setter; dirty is already true from this(), so
        // the first draw still builds it.
        if (shape != null) this.borderShape = new PolygonShapeDrawer(shape);
        setInnerColor(innerColor);
        setShadowOffsetX(shadowOffsetX);
        setShadowOffsetY(shadowOffsetY);
        setInnerShadowWidth(innerShadowWidth);
        setPointerX(pointerX);
        setPointerY(pointerY);
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default.
    public RoundedBox(float relativeX,
                                    float relativeY,
                                    float width,
                                    float height,
                                    Color backgroundColor,
                                    float borderWidth,
                                    Color borderColor,
                                    float shadowBottom,
                                    float shadowRight,
                                    Color shadowColor,
                                    float cornerRadius,
                                    PolygonShape shape,
                                    Color innerColor,
                                    float shadowOffsetX,
                                    float shadowOffsetY,
                                    float innerShadowWidth,
                                    Float pointerX,
                                    Float pointerY,
                                    int mask,
                                    DefaultConstructorMarker marker) {
        // Bit n of mask stands for argument n, counting x as bit 0. Bits 0x4 and 0x8 are never
        // tested, so width and height always pass through unchanged. For example, mask 0x410 swaps
        // in the theme's background colour and corner radius and keeps every other argument.
        this(
            (mask & 1) != 0 ? 0f : relativeX,
            (mask & 2) != 0 ? 0f : relativeY,
            width,
            height,
            (mask & 0x10) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.Background) : backgroundColor,
            (mask & 0x20) != 0 ? 0f : borderWidth,
            (mask & 0x40) != 0 ? Color.CLEAR : borderColor,
            (mask & 0x80) != 0 ? 0f : shadowBottom,
            (mask & 0x100) != 0 ? 0f : shadowRight,
            (mask & 0x200) != 0 ? Color.CLEAR : shadowColor,
            (mask & 0x400) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.CornerRadius) : cornerRadius,
            (mask & 0x800) != 0 ? null : shape,
            (mask & 0x1000) != 0 ? null : innerColor,
            (mask & 0x2000) != 0 ? 0f : shadowOffsetX,
            (mask & 0x4000) != 0 ? 0f : shadowOffsetY,
            (mask & 0x8000) != 0 ? 0f : innerShadowWidth,
            (mask & 0x10000) != 0 ? null : pointerX,
            (mask & 0x20000) != 0 ? null : pointerY
        );
    }

    /**
     * Builds a nine-patch box; the polygon options keep their defaults because rebuild returns
     * early whenever ninePatch is set.
     */
    public RoundedBox(float relativeX,
                      float relativeY,
                      float width,
                      float height,
                      NinePatch ninePatch,
                      Color ninePatchTint,
                      Color shadowColor,
                      float shadowBottom,
                      float shadowRight) {
        this();
        setX(relativeX);
        setY(relativeY);
        setWidth(width);
        setHeight(height);
        setColor(shadowColor);
        setShadowBottom(shadowBottom);
        setShadowRight(shadowRight);
        this.ninePatch = ninePatch;
        this.ninePatchTint = ninePatchTint;
    }

    /**
     * fillShape is created here once and reused by every rebuild; dirty starts true so the first
     * draw builds the geometry.
     */
    public RoundedBox() {
        super();
        this.backgroundColor = Color.CLEAR;
        this.borderColor = new Color(0f, 0f, 0f, 0f);
        this.ninePatchTint = Color.WHITE;
        this.fillShape = new PolygonShapeDrawer(null, 1, null);
        this.dirty = true;
    }

    /**
     * Clearing dirty first means a rebuild needs no further setter calls to finish; nine-patch
     * boxes have no geometry to build.
     */
    private final void rebuild() {
        dirty = false;
        if (ninePatch != null) return;

        // Shapes are reset before new geometry is added, so geometry from an earlier rebuild is
        // not drawn again.
        fillShape.reset();
        if (borderShape != null) borderShape.reset();
        if (shadowShape != null) shadowShape.reset();

        applyTransform(fillShape);

        // A shadow needs a visible colour and a positive extent on at least one side. With x=10,
        // offsetX=0 and shadowRight=4 it starts at x=14; with y=20 and shadowBottom=3 it starts at
        // y=17.
        if (getColor().a > 0f && (getShadowRight() > 0f || getShadowBottom() > 0f)) {
            shadowShape = new PolygonShapeDrawer(null, 1, null);
            applyTransform(shadowShape);

            shadowShape.setColor(applyAlpha(getColor()));
            addRoundedRect(shadowShape, getX() + getOffsetX() + getShadowRight(), getY() + getOffsetY() - getShadowBottom(), getWidth(), getHeight(), cornerRadius);
        } else {
            shadowShape = null;
        }

        // A supplied shape takes the fill's place and is tinted white; otherwise fillShape carries
        // the background colour.
        PolygonShapeDrawer fill = borderShape;
        if (fill != null) {
            applyTransform(fill);
            fill.setColor(applyAlpha(Color.WHITE));
        } else {
            fillShape.setColor(applyAlpha(backgroundColor));
            fill = fillShape;
        }
        addRoundedRect(fill, getX() + getOffsetX(), getY() + getOffsetY(), getWidth(), getHeight(), cornerRadius);

        // The ring goes into fillShape after the fill, so it is drawn over the fill's edge.
        if (borderWidth > 0f) {
            fillShape.setColor(applyAlpha(borderColor));
            drawBorderRing(getX() + getOffsetX(), getY() + getOffsetY(), getWidth(), getHeight(), cornerRadius);
        }

        // The pointer sets no colour of its own and is added to fillShape after the calls above
        // have set its colour.
        drawPointer(fillShape);

        // Example: x=0, width=100, borderWidth=2, shadowOffsetX=3 gives a strip starting at x=5
        // and 100−4−6=90 wide, innerShadowWidth high, with square corners.
        if (innerShadowWidth > 0f && innerColor != null && innerColor.a > 0f) {
            fillShape.setColor(applyAlpha(innerColor));
            addRoundedRect(fillShape,
                getX() + getOffsetX() + borderWidth + shadowOffsetX,
                getY() + getOffsetY() + borderWidth + shadowOffsetY,
                getWidth() - borderWidth * 2f - shadowOffsetX * 2,
                innerShadowWidth, 0f);
        }
    }

    // Adds a triangle from the top or bottom edge towards the pointer position when it lies outside the box.
    private void drawPointer(PolygonShapeDrawer shape) {
        // padding is both the pointer's base width and the minimum inset of that base from the
        // box's side edges.
        float padding = ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding);
        if (pointerX == null || pointerY == null) return;
        
        float px = pointerX;
        float py = pointerY;
        
        // No pointer is needed when hit reports the point as lying on the box.
        if (hit(px, py)) return;

        Vector3 p1, p2, p3;

        // The base sits on the y+height edge. x1 is clamped to [x+padding, x+width−2·padding] so
        // the base x1..x1+padding stays inside the edge. With x=0, width=100 and padding=8, px=−20
        // gives a base of 8..16 and px=95 gives 84..92.
        if (py > getY() + getHeight()) {
            float x1 = px < getX() + padding ? getX() + padding : (px > getX() + getWidth() - 2 * padding ? getX() + getWidth() - 2 * padding : px);
            p1 = new Vector3(x1, getY() + getHeight(), 0f);
            p2 = new Vector3(x1 + padding, getY() + getHeight(), 0f);
            p3 = new Vector3(px, py, 0f);
        } else if (py < getY()) {
             // The same clamp applies, with the base on the edge at y.
             float x1 = px < getX() + padding ? getX() + padding : (px > getX() + getWidth() - 2 * padding ? getX() + getWidth() - 2 * padding : px);
             p1 = new Vector3(x1, getY(), 0f);
             p2 = new Vector3(x1 + padding, getY(), 0f);
             p3 = new Vector3(px, py, 0f);
        } else if (px < getX()) {
            // left side
            return;
        } else if (px > getX() + getWidth()) {
           // right side
           return;
        } else {
             return; 
        }
        
        shape.addTriangle(p1, p2, p3);
    }

    private void drawBorderRing(float x, float y, float width, float height, float radius) {
        // A negative radius is treated as 0, which leaves only the four straight bands.
        float r = radius < 0f ? 0f : radius;

        PolygonShapeDrawer shape = this.fillShape;

        // Four bands of borderWidth thickness run along the sides. Each one stops r short of the
        // corners, leaving the corner squares to the arcs.
        addRect(shape, x, y + r, borderWidth, height - 2 * r);
        addRect(shape, x + width - borderWidth, y + r, borderWidth, height - 2 * r);
        addRect(shape, x + r, y, width - 2 * r, borderWidth);
        addRect(shape, x + r, y + height - borderWidth, width - 2 * r, borderWidth);

        if (r > 0f) {
            // The segment count is the radius truncated to an int, so r=10.7 uses 10 segments per
            // corner.
            int seg = (int) r;
            // These are the same arc calls addRoundedRect makes, but they pass w where the fill
            // passes 0. For example, r=10 and borderWidth=2 give an outer size of 20 and w=16.
            float w = 2 * r - 2 * borderWidth;

            shape.arc(2 * r, 2 * r, w, w, seg, x + r, y + r, 0f, 0f, 0f, -1f, 180f, 270f);
            shape.arc(2 * r, 2 * r, w, w, seg, x + width - r, y + r, 0f, 0f, 0f, -1f, 270f, 360f);
            shape.arc(2 * r, 2 * r, w, w, seg, x + r, y + height - r, 0f, 0f, 0f, -1f, 180f, 90f);
            shape.arc(2 * r, 2 * r, w, w, seg, x + width - r, y + height - r, 0f, 0f, 0f, -1f, 0f, 90f);
        }
    }

    private void addRect(PolygonShapeDrawer shape, float x, float y, float width, float height) {
        // The corners are listed counter-clockwise from (x, y), and all four share the normal
        // passed last.
        shape.addQuad(
            new Vector3(x, y, 0),
            new Vector3(x + width, y, 0),
            new Vector3(x + width, y + height, 0),
            new Vector3(x, y + height, 0),
            new Vector3(0, 0, -1) // Normal Z
        );
    }

    private void addRoundedRect(PolygonShapeDrawer shape, float x, float y, float width, float height, float radius) {
        // A negative radius is clamped to 0, so the box becomes a single quad with no arcs.
        float r = radius < 0f ? 0f : radius;

        // Example: x=0, y=0, width=100, height=40, r=8 gives a centre quad over 8..92 × 8..32.
        // Four bands 8 thick cover the sides, and quarter arcs centred at (8,8), (92,8), (8,32)
        // and (92,32) fill the corners.
        addRect(shape, x + r, y + r, width - 2 * r, height - 2 * r);

        if (r > 0f) {
            addRect(shape, x, y + r, r, height - 2 * r);
            addRect(shape, x + width - r, y + r, r, height - 2 * r);
            addRect(shape, x + r, y + height - r, width - 2 * r, r);
            addRect(shape, x + r, y, width - 2 * r, r);

            int seg = (int) r;
            shape.arc(2 * r, 2 * r, 0, 0, seg, x + r, y + r, 0f, 0f, 0f, -1f, 180f, 270f);
            shape.arc(2 * r, 2 * r, 0, 0, seg, x + width - r, y + r, 0f, 0f, 0f, -1f, 270f, 360f);
            shape.arc(2 * r, 2 * r, 0, 0, seg, x + r, y + height - r, 0f, 0f, 0f, -1f, 180f, 90f);
            shape.arc(2 * r, 2 * r, 0, 0, seg, x + width - r, y + height - r, 0f, 0f, 0f, -1f, 0f, 90f);
        }
    }

    @Override
    public Drawable setScaleX(float scaleX) {
        // rebuild passes every shape through applyTransform, so any transform change such as scale
        // needs a rebuild.
        if (scaleX != getScaleX()) dirty = true;
        return super.setScaleX(scaleX);
    }

    @Override
    public Drawable setScaleY(float scaleY) {
        if (scaleY != getScaleY()) dirty = true;
        return super.setScaleY(scaleY);
    }

    @Override
    public void setColor(Color color) {
        // Intrinsics.areEqual compares with equals and treats two nulls as equal. This makes
        // resetting an equal shadow colour cost nothing.
        if (!Intrinsics.areEqual(color, getColor())) {
            super.setColor(color);
            dirty = true;
        }
    }

    @Override
    public void setShadowBottom(float shadowBottom) {
        if (shadowBottom != getShadowBottom()) {
            super.setShadowBottom(shadowBottom);
            dirty = true;
        }
    }

    @Override
    public void setShadowRight(float shadowRight) {
        if (shadowRight != getShadowRight()) {
            super.setShadowRight(shadowRight);
            dirty = true;
        }
    }

    @Override
    public Drawable setOffsetX(float newOffsetX) {
        if (newOffsetX != getOffsetX()) {
            dirty = true;
        }
        // The offset is added to every coordinate in rebuild, so it is baked into the geometry and
        // must trigger a rebuild.
        return super.setOffsetX(newOffsetX);
    }

    @Override
    public Drawable setOffsetY(float newOffsetY) {
        if (newOffsetY != getOffsetY()) {
            dirty = true;
        }
        return super.setOffsetY(newOffsetY);
    }

    @Override
    public boolean getHasText() {
        return false;
    }

    @Override
    public boolean getHasBackground() {
        // The checks run from cheapest to most specific; any false result makes draw skip both the
        // rebuild and the painting.
        if (!isVisible()) return false;

        if (getScaleX() <= 0f || getScaleY() <= 0f) return false;

        // Off-screen culling only when the box is neither enlarged nor rotated
        if (getScaleX() <= 1f && getScaleY() <= 1f && getRotation() % 360f == 0f) {
            // Example: x=−150, offsetX=0, width=100 puts the right edge at −50, so the box is
            // off-screen and culled.
            if (getX() + getOffsetX() + getWidth() < 0f) return false;
            if (getX() + getOffsetX() > Display.screen.width()) return false;
            if (getY() + getOffsetY() > Display.screen.height()) return false;
            if (getY() + getOffsetY() + getHeight() < 0f) return false;
        }

        // A supplied shape is always painted white, so it always counts as visible.
        if (borderShape != null) return true;

        if (ninePatch == null) {
            // A plain box needs either a border with colour and width or a background with some
            // alpha.
            if ((borderColor.a == 0f || borderWidth <= 0f) && backgroundColor.a == 0f) {
                return false;
            }
            return true;
        } else {
            return ninePatchTint.a != 0f;
        }
    }

    @Override
    public Drawable setWidth(float width) {
        if (width != getWidth()) dirty = true;
        return super.setWidth(width);
    }

    @Override
    public Drawable setX(float x) {
        if (x != getX()) dirty = true;
        return super.setX(x);
    }

    @Override
    public Drawable setY(float y) {
        if (y != getY()) dirty = true;
        return super.setY(y);
    }

    @Override
    public Drawable setAlpha(float alpha) {
        // rebuild bakes alpha into every colour through applyAlpha, so an alpha change needs new
        // geometry.
        if (alpha != getAlpha()) dirty = true;
        return super.setAlpha(alpha);
    }

    public final void setPointerX(Float value) {
        // A null value removes the pointer on the next rebuild.
        if (!Intrinsics.areEqual(value, this.pointerX)) {
            this.pointerX = value;
            this.dirty = true;
        }
    }

    public final void setPointerY(Float value) {
        if (!Intrinsics.areEqual(value, this.pointerY)) {
            this.pointerY = value;
            this.dirty = true;
        }
    }

    public final void setBackgroundColor(Color value) {
        if (!Intrinsics.areEqual(value, this.backgroundColor)) {
            this.backgroundColor = value;
            this.dirty = true;
        }
    }

    public final void setBorderColor(Color value) {
        if (!Intrinsics.areEqual(value, this.borderColor)) {
            this.borderColor = value;
            this.dirty = true;
        }
    }

    public final void setBorderWidth(float value) {
        if (this.borderWidth != value) {
            this.borderWidth = value;
            this.dirty = true;
        }
    }

    public final void setCornerRadius(float value) {
        if (this.cornerRadius != value) {
            this.cornerRadius = value;
            this.dirty = true;
        }
    }

    @Override
    public void draw(ShapeBatch spriteBatch) {
        // Culling comes before the rebuild, so a hidden box keeps dirty set and is rebuilt only
        // once it becomes visible again.
        if (!getHasBackground()) return;

        if (dirty) rebuild();

        if (ninePatch != null) {
            Matrix4 oldMatrix = null;
             Matrix4 newTransform = null;

            // The nine-patch path does not go through applyTransform, so rotation and scale are
            // applied here on the batch matrix.
            if (getRotation() != 0f || getScaleX() != 1f || getScaleY() != 1f) {
                 // Rotate and scale around the origin, restoring the batch matrix afterwards
                 oldMatrix = new Matrix4(spriteBatch.getTransformMatrix());
                 newTransform = new Matrix4 (); 
                 // Translating to the origin plus offset, rotating about z, scaling and
                 // translating back makes the box turn and scale around its own origin rather than
                 // the batch origin.
                 newTransform.translate(getOriginX() + getOffsetX(), getOriginY() + getOffsetY(), 0f);
                 newTransform.rotate(0f, 0f, 1f, getRotation());
                 newTransform.scale(getScaleX(), getScaleY(), 0f);
                 newTransform.translate(-getOriginX() - getOffsetX(), -getOriginY() - getOffsetY(), 0f);

                spriteBatch.setTransformMatrix(newTransform);
            }

            // The shadow uses the same visibility test and offsets as the shadow built in rebuild,
            // so both render paths place it alike.
            if (getColor().a > 0f && (getShadowBottom() > 0f || getShadowRight() > 0f)) {
                spriteBatch.setColor(applyAlpha(getColor()));
                ninePatch.draw(spriteBatch,
                    getOffsetX() + getX() + getShadowRight(),
                    getY() + getOffsetY() - getShadowBottom(),
                    getWidth(),
                    getHeight());
            }

            spriteBatch.setColor(applyAlpha(ninePatchTint));
            ninePatch.draw(spriteBatch, getOffsetX() + getX(), getY() + getOffsetY(), getWidth(), getHeight());

            if (oldMatrix != null) {
                spriteBatch.setTransformMatrix(oldMatrix);
            }
        } else {
            // The shadow is drawn first so the fill and ring cover it. fillShape is drawn last
            // because it holds the ring, pointer and inner strip that sit on top.
            if (shadowShape != null) shadowShape.draw(spriteBatch);
            if (borderShape != null) borderShape.draw(spriteBatch);
            fillShape.draw(spriteBatch);
        }
    }

    public final void setInnerColor(Color value) {
        if (!Intrinsics.areEqual(value, this.innerColor)) {
            this.innerColor = value;
            this.dirty = true;
        }
    }

    /**
     * Only the height of the inner strip; its visibility also depends on innerColor having alpha.
     */
    public final void setInnerShadowWidth(float value) {
        if (this.innerShadowWidth != value) {
            this.innerShadowWidth = value;
            this.dirty = true;
        }
    }

    public final void setShadowOffsetX(float value) {
        if (this.shadowOffsetX != value) {
            this.shadowOffsetX = value;
            this.dirty = true;
        }
    }

    public final void setShadowOffsetY(float value) {
        if (this.shadowOffsetY != value) {
            this.shadowOffsetY = value;
            this.dirty = true;
        }
    }

    @Override
    public Drawable setHeight(float height) {
        if (height != getHeight()) dirty = true;
        return super.setHeight(height);
    }

    @Override
    public Drawable setRotation(float rotation) {
        // The batch matrix path reads rotation at draw time, but the polygon path needs rebuilt
        // geometry, so a change marks the box dirty.
        if (rotation != getRotation()) dirty = true;
        return super.setRotation(rotation);
    }
}
