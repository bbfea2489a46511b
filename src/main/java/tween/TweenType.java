/*
 * Kinds of tween; Tweener gives TIME_OUT and the SCALE variants special handling.
 */
package tween;

public enum TweenType {
    SCALE,
    SCALE_X,
    SCALE_Y,
    ROTATION,
    TRANSLATE_X,
    TRANSLATE_Y,
    ALPHA,
    TIME_OUT,
    CUSTOM,
    SHADOW_BOTTOM,
    SHADOW_RIGHT
}
