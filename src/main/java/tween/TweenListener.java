package tween;

import kotlin.jvm.internal.Intrinsics;

/** Listener for tween events. */
public interface TweenListener {

    /** Callback invoked when a tween finishes. */
    void onStart(TweenType tweenType, int tweenValues);

    /** Callback invoked on every update of an active tween. */
    void onUpdate(TweenType tweenType, int tweenValues, float x);

    /**
     * checkType does nothing with the listener or tweenValues.
     */
    final class TweenListenerKt {
        public static void checkType(TweenListener $this, TweenType tweenType, int tweenValues) {
            Intrinsics.checkNotNullParameter(tweenType, "type");
        }
    }
}
