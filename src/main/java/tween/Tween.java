/*
 * Holds the mutable state of one pooled tween: target listeners, kind, start and end values, pass
 * length, curve, delay, repeat and reverse settings, a chained follow-up and a finish callback.
 * Tweener fills these through the setters, counts timeLeft down each frame and swaps start and end
 * for reversing passes; the class itself has no timing logic. reset, which the pool calls on free,
 * clears only listeners, interpolator, parent and callback. The numeric and flag fields must
 * therefore be set again on reuse, as startTweens and createTweens do.
 */
package tween;

import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.math.Interpolation;
import kotlin.jvm.functions.Function0;

public final class Tween implements Pool.Poolable {
    private List<TweenListener> listeners;
    private TweenType type;
    /**
     * Passed as the int argument of every listener call, and compared by Tweener.registerTween
     * when deciding which older tween to replace.
     */
    private int repeatCount;
    private float startValue;
    private float endValue;
    /**
     * Length of one pass, in the same units as the update delta; timeLeft counts down from it, and
     * timeLeft / fadeRatio is the curve input running from 1 to 0.
     */
    private float fadeRatio;
    private Interpolation interpolator;
    /**
     * Delay that must be used up before the tween starts advancing.
     */
    private float countdown;
    /**
     * reversing plays each pass forward then back; flipped is true during the backward half, when
     * start and end are swapped.
     */
    private boolean reversing;
    private int remainingRepeats;
    /**
     * Tween appended to the active list when this one finishes.
     */
    private Tween parent;
    private Function0<Unit> callback;
    private float timeLeft;
    private boolean flipped;

    /**
     * Defaults make a fresh instance a linear TRANSLATE_X tween of length 0.15 with its timer
     * full.
     */
    public Tween() {
        this.type = TweenType.TRANSLATE_X;
        this.fadeRatio = 0.15F;
        Interpolation linear = Interpolation.linear;
        Intrinsics.checkNotNullExpressionValue(linear, "linear");
        this.interpolator = linear;
        this.timeLeft = this.fadeRatio;
    }

    public final float getCountdown() {
        return this.countdown;
    }

    public final void setCountdown(float countdown) {
        this.countdown = countdown;
    }

    public final List<TweenListener> getListeners() {
        return this.listeners;
    }

    public final void setListeners(List<TweenListener> listeners) {
        this.listeners = listeners;
    }

    public final TweenType getType() {
        return this.type;
    }

    public final void setType(TweenType type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    @Override
    public void reset() {
        listeners = new ArrayList<>();
        Interpolation linear = Interpolation.linear;
        Intrinsics.checkNotNullExpressionValue(linear, "linear");
        interpolator = linear;
        parent = null;
        callback = null;
    }

    public final boolean isFlipped() {
        return flipped;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public final int getRepeatCount() {
        return repeatCount;
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final float getFadeRatio() {
        return fadeRatio;
    }

    public final void setFadeRatio(float fadeRatio) {
        this.fadeRatio = fadeRatio;
    }

    public final float getEndValue() {
        return endValue;
    }

    public final void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public final Interpolation getInterpolator() {
        return interpolator;
    }

    public final void setInterpolator(Interpolation interpolator) {
        Intrinsics.checkNotNullParameter(interpolator, "<set-?>");
        this.interpolator = interpolator;
    }

    public final Tween getParent() {
        return parent;
    }

    public final void setParent(Tween parent) {
        this.parent = parent;
    }

    public final int getRemainingRepeats() {
        return remainingRepeats;
    }

    public final void setRemainingRepeats(int remainingRepeats) {
        this.remainingRepeats = remainingRepeats;
    }

    public final Function0<Unit> getCallback() {
        return callback;
    }

    public final void setCallback(Function0<Unit> callback) {
        this.callback = callback;
    }

    public final float getTimeLeft() {
        return timeLeft;
    }

    public final void setTimeLeft(float timeLeft) {
        this.timeLeft = timeLeft;
    }

    public final boolean isReversing() {
        return reversing;
    }

    public final void setReversing(boolean reversing) {
        this.reversing = reversing;
    }

    public final float getStartValue() {
        return startValue;
    }

    public final void setStartValue(float startValue) {
        this.startValue = startValue;
    }
}
