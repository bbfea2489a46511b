/*
 * Holds the position, size, pivot, rotation, scale, offset, alpha, shadow and layer shared by
 * drawable UI elements, and turns tween updates into calls to its own setters. Geometry setters
 * change a field only when the new value differs, and then drop the cached Affine2 pair. hit()
 * rebuilds that pair lazily and maps a screen point back into the element's local box to test
 * containment. clicked() and released() run their listener only when the point hits, and
 * applyTransform() pushes a matching Matrix4 pivot transform into a shape drawer.
 */
package ui.box;

import com.badlogic.gdx.math.Matrix4;

import exception.UnsupportedTweenException;

import com.badlogic.gdx.graphics.Color;

import render.FontSpriteBatch;
import render.PolygonShapeDrawer;
import render.ShapeBatch;

import kotlin.Unit;

import tween.TweenListener;
import tween.TweenType;

import kotlin.jvm.functions.Function0;

import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;

public abstract class Drawable implements TweenListener {
    private boolean visible = true;
    private float x;
    private float y;
    private float width;
    private float height;
    private float offsetX;
    private float offsetY;
    private float rotation;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float alpha = 1f;
    private float shadowRight;
    private float shadowBottom;
    private boolean touchable = true;
    /**
     * Null means the origin follows the centre of the current bounds; once set, the value stays
     * fixed as x and width change.
     */
    private Float originX;
    private Float originY;
    private int layer;
    /**
     * Cached forward transform and its inverse; both null means stale, and hit() rebuilds them.
     * inverseTransform alone stays null when the transform cannot be inverted.
     */
    private Affine2 transform;
    private Affine2 inverseTransform;
    /**
     * Starts as Color.CLEAR; Label passes this value to its box as the shadow colour.
     */
    private Color color = Color.CLEAR;
    private Function0<Unit> clickListener;
    private Function0<Unit> releaseListener;

    public Drawable(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Drawable() {
        this(0f, 0f, 0f, 0f);
    }

    /**
     * Clamps into [0, 1] before storing: 1.5 stores 1, -0.2 stores 0 and 0.4 stays 0.4.
     */
    private void clampAlpha(float alpha) {
        if (alpha > 1f) {
            alpha = 1f;
        } else if (alpha < 0f) {
            alpha = 0f;
        }
        this.alpha = alpha;
    }

    /**
     * Rebuilds the forward transform from origin, offset, rotation, scale and position. The
     * inverse is kept only when det() is nonzero; otherwise inverseTransform stays null and hit()
     * reports no hit until a setter clears the cache.
     */
    private void computeTransform() {
        transform = new Affine2()
                .translate(getOriginX() + offsetX, getOriginY() + offsetY)
                .rotate(rotation)
                .scale(new Vector2(scaleX, scaleY))
                .translate(x - getOriginX(), y - getOriginY());
        if (transform.det() != 0) {
            inverseTransform = new Affine2(transform).inv();
        }
    }

    /**
     * Only the cache is dropped here; the rebuild waits until hit() next needs it, so a run of
     * setter calls does no extra matrix work.
     */
    private void invalidateTransform() {
        transform = null;
        inverseTransform = null;
    }

    public abstract boolean getHasText();
    public abstract boolean getHasBackground();

    public final float getX() {
        return x;
    }

    /**
     * Every geometry setter follows one pattern: an unchanged value leaves the cache alone, a new
     * one drops it, and the instance is returned so calls can chain.
     */
    public Drawable setX(float x) {
        if (x != this.x) {
            invalidateTransform();
            this.x = x;
        }
        return this;
    }

    public final float getY() {
        return y;
    }

    public Drawable setY(float y) {
        if (y != this.y) {
            invalidateTransform();
            this.y = y;
        }
        return this;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Width and height also drop the cache because the default origin is the centre, which moves
     * with the size.
     */
    public Drawable setWidth(float width) {
        if (width != this.width) {
            invalidateTransform();
            this.width = width;
        }
        return this;
    }

    public float getHeight() {
        return height;
    }

    public Drawable setHeight(float height) {
        if (height != this.height) {
            invalidateTransform();
            this.height = height;
        }
        return this;
    }

    public Drawable setRotation(float rotation) {
        if (rotation != this.rotation) {
            invalidateTransform();
            this.rotation = rotation;
        }
        return this;
    }

    public Drawable setScaleX(float scaleX) {
        if (scaleX != this.scaleX) {
            invalidateTransform();
            this.scaleX = scaleX;
        }
        return this;
    }

    public Drawable setScaleY(float scaleY) {
        if (scaleY != this.scaleY) {
            invalidateTransform();
            this.scaleY = scaleY;
        }
        return this;
    }

    public Drawable setOffsetX(float offsetX) {
        if (offsetX != this.offsetX) {
            invalidateTransform();
            this.offsetX = offsetX;
        }
        return this;
    }

    public Drawable setOffsetY(float offsetY) {
        if (offsetY != this.offsetY) {
            invalidateTransform();
            this.offsetY = offsetY;
        }
        return this;
    }

    /**
     * Unlike the geometry setters, this neither compares nor invalidates, since alpha plays no
     * part in the transform.
     */
    public Drawable setAlpha(float alpha) {
        clampAlpha(alpha);
        return this;
    }

    /**
     * Returns a new Color with the alpha multiplied in, or the same instance when alpha is exactly
     * 1. For example, colour alpha 0.8 at element alpha 0.5 gives 0.4.
     */
    protected final Color applyAlpha(Color color) {
        if (alpha != 1f) {
            return new Color(color.r, color.g, color.b, color.a * alpha);
        }
        return color;
    }

    /**
     * Computed on each call, so with no explicit origin a 100-wide element at x 20 pivots at 70,
     * and the pivot moves with later setX or setWidth calls.
     */
    public final float getOriginX() {
        return originX != null ? originX : x + width / 2f;
    }

    /**
     * The null check comes first because comparing against a null Float would unbox it and throw;
     * the first call always stores and invalidates.
     */
    public void setOriginX(float originX) {
        if (this.originX == null || originX != this.originX) {
            this.originX = originX;
            invalidateTransform();
        }
    }

    public final float getOriginY() {
        return originY != null ? originY : y + height / 2f;
    }

    public void setOriginY(float originY) {
        if (this.originY == null || originY != this.originY) {
            this.originY = originY;
            invalidateTransform();
        }
    }

    /**
     * Builds a pivot transform about origin plus offset: translate there, rotate about z, scale,
     * then translate back. Position is not added, so shapes keep their own coordinates and only
     * turn and scale around the pivot.
     */
    protected final void applyTransform(PolygonShapeDrawer polygonShapeDrawer) {
        // A whole turn with unit scale needs no matrix, so the identity is set, replacing any
        // transform left by an earlier drawable.
        if (rotation % 360 == 0f &&
                scaleX == 1f && scaleY == 1f) {
            polygonShapeDrawer.setTransform(new Matrix4());
        } else {
            Matrix4 transform = new Matrix4()
                    .translate(getOriginX() + offsetX, getOriginY() + offsetY, 0f)
                    .rotate(0f, 0f, 1f, rotation)
                    .scale(scaleX, scaleY, 1f)
                    .translate(-getOriginX() - offsetX, -getOriginY() - offsetY, 0f);

            // A singular matrix, such as one with a scale of 0, is not applied; the method returns
            // and the drawer keeps the transform it already had.
            if (transform.det() == 0) {
                return;
            }

            polygonShapeDrawer.setTransform(transform);
        }
    }

    public final float getAlpha() {
        return alpha;
    }

    public final float getRotation() {
        return rotation;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setLayer(int layer) {
        this.layer = layer;
    }

    public final int getLayer() {
        return layer;
    }

    /**
     * Maps the point through the inverse transform into local space and tests it against the open
     * box (0, width) by (0, height). With no rotation, unit scale and no offset, the transform is
     * a plain move to (x, y). So for an element at (10, 20) sized 100 by 50, the point (60, 40)
     * becomes (50, 20) and hits, while (10, 30) lands on the edge at 0 and misses.
     */
    public final boolean hit(float x, float y) {
        if (!visible)
            return false;

        if (inverseTransform == null && transform == null) {
            computeTransform();
        }

        if (inverseTransform == null) {
            return false;
        }

        // Matrix3.set copies the affine into a 3x3 matrix so Vector2.mul can apply it as a
        // homogeneous transform.
        Vector2 transformedPoint = new Vector2(x, y).mul(new Matrix3().set(inverseTransform));

        return (transformedPoint.x > 0
                && transformedPoint.x < width
                && transformedPoint.y > 0
                && transformedPoint.y < height);
    }

    /**
     * Returns true only when the listener ran; a hidden, untouchable or listener-less element
     * reports false even if the point is inside.
     */
    public boolean clicked(float x, float y) {
        if (touchable && visible && clickListener != null && hit(x, y)) {
            clickListener.invoke();
            return true;
        }
        return false;
    }

    /**
     * Uses the same tests as clicked but runs the separately set release listener, so an element
     * may react to one event and not the other.
     */
    public boolean released(float x, float y) {
        if (touchable && visible && releaseListener != null && hit(x, y)) {
            releaseListener.invoke();
            return true;
        }
        return false;
    }

    public final float getShadowRight() {
        return shadowRight;
    }

    public void setShadowRight(float shadowRight) {
        this.shadowRight = shadowRight;
    }

    public final float getShadowBottom() {
        return shadowBottom;
    }

    public void setShadowBottom(float shadowBottom) {
        this.shadowBottom = shadowBottom;
    }

    public final Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public final void setClickListener(Function0<Unit> clickListener) {
        this.clickListener = clickListener;
    }

    public final void setReleaseListener(Function0<Unit> releaseListener) {
        this.releaseListener = releaseListener;
    }

    public void draw(ShapeBatch spriteBatch) {}

    public void drawFont(FontSpriteBatch fontSpriteBatch) {}

    /**
     * Leaves validation of the tween type and value count to checkType before any update arrives.
     */
    @Override
    public void onStart(TweenType type, int values) {
        TweenListener.TweenListenerKt.checkType(this, type, values);
    }

    /**
     * Routes each supported tween type to its setter, so tweened values get the same change checks
     * and cache invalidation as direct calls. TRANSLATE_X and TRANSLATE_Y move the offset, not x
     * or y, and ALPHA is clamped by setAlpha. Any other type throws UnsupportedTweenException.
     */
    @Override
    public void onUpdate(TweenType type, int values, float value) {
        switch (type) {
            case SCALE:
                setScaleX(value).setScaleY(value);
                break;
            case SCALE_X:
                setScaleX(value);
                break;
            case SCALE_Y:
                setScaleY(value);
                break;
            case ROTATION:
                setRotation(value);
                break;
            case TRANSLATE_X:
                setOffsetX(value);
                break;
            case TRANSLATE_Y:
                setOffsetY(value);
                break;
            case ALPHA:
                setAlpha(value);
                break;
            case SHADOW_RIGHT:
                setShadowRight(value);
                break;
            case SHADOW_BOTTOM:
                setShadowBottom(value);
                break;
            default:
                throw new UnsupportedTweenException("Animation type " + type.name() + " not implemented");
        }
    }

    @Override
    public String toString() {
        return "Drawable()";
    }
}
