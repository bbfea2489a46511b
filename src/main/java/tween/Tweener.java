/*
 * Runs every active tween through one static scheduler driven by update(delta) each frame.
 * startTween and startTweens fill a pooled Tween; registerTween strips clashing listeners from
 * active tweens, adds the new one and enables continuous rendering. Each accepted update waits out
 * a tween's countdown, then updateTween interpolates and calls onUpdate. At the end of a pass it
 * repeats, reverses or calls removeTween, which notifies listeners, runs the callback, activates
 * the parent tween and frees the instance. createTween and createTweens build tweens without
 * activating them. The list, pool and running flag are static state shared by all callers.
 */
package tween;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import com.badlogic.gdx.math.Interpolation;
import kotlin.jvm.functions.Function0;

public final class Tweener {
    /**
     * Active tweens; only tweens in this list are advanced by update.
     */
    private static final SnapshotArray<Tween> tweens;
    private static final TweenPool pool;
    /**
     * False after the list empties; the next update then only sets it and skips that frame.
     */
    private static boolean running;
    private static boolean updating;
    public static final Tweener INSTANCE;

    /**
     * Enables continuous rendering so frames keep coming while tweens run, and restarts the timer.
     * It then strips clashing listeners from tweens already active before appending this one. The
     * iterator's remove deletes the current tween from tweens itself.
     */
    private void registerTween(Tween tween) {
        Gdx.graphics.setContinuousRendering(true);
        tween.setTimeLeft(tween.getFadeRatio());
        tween.setFlipped(false);
        List listeners = tween.getListeners();
        if (listeners != null) {
            SnapshotArray.ArrayIterator snapshot = new SnapshotArray.ArrayIterator<>(tweens);
            SnapshotArray.ArrayIterator tweenIterator = snapshot.iterator();

            while (tweenIterator.hasNext()) {
                Tween other = (Tween) tweenIterator.next();
                List otherListeners = other.getListeners();
                if (otherListeners != null) {
                    Iterator listenerIterator = otherListeners.iterator();

                    while (listenerIterator.hasNext()) {
                        TweenListener listener = (TweenListener) listenerIterator.next();
                        Iterator targetIterator = listeners.iterator();

                        while (targetIterator.hasNext()) {
                            TweenListener compareListener = (TweenListener) targetIterator.next();
                            if (Intrinsics.areEqual(compareListener, listener)) {
                                // A tween of the same kind on the same listener replaces the older one
                                if (other.getType() == tween.getType() && other.getRepeatCount() == tween.getRepeatCount() && other.getType() != TweenType.TIME_OUT ||
                                        (tween.getType() == TweenType.SCALE && (other.getType() == TweenType.SCALE_Y || other.getType() == TweenType.SCALE_X)) ||
                                        (other.getType() == TweenType.SCALE && (tween.getType() == TweenType.SCALE_X || tween.getType() == TweenType.SCALE_Y))) {
                                    // Only this listener leaves the older tween. For example, a
                                    // new SCALE tween on L takes L from an active SCALE_X tween, a
                                    // different repeatCount keeps both, and two TIME_OUT tweens
                                    // never displace each other.
                                    listenerIterator.remove();
                                }
                            }
                        }
                    }

                    // An older tween left with no listeners stops here, except a TIME_OUT tween,
                    // which keeps its timer.
                    if (otherListeners.isEmpty() && other.getType() != TweenType.TIME_OUT) {
                        snapshot.remove();
                    }
                }
            }
        }

        tweens.add(tween);
    }

    /**
     * Finishing sequence: a final onUpdate, onStart on each listener, removal, the callback, then
     * the parent tween is appended so chained tweens run in order. callback and parent are read
     * before pool.free because reset nulls them. Continuous rendering stops once nothing is left
     * and updating is false.
     */
    private void removeTween(Tween tween) {
        Iterable listeners;
        // The final value corrects overshoot from updateTween. With start 0, end 10, length 1 and
        // timeLeft -0.1, linear gives 11 on the last update, and this then sends 10.
        if (tween.getType() != TweenType.TIME_OUT) {
            if (tween.isReversing() && !tween.isFlipped()) {
                listeners = tween.getListeners();
                if (listeners != null) {
                    for (Object element : listeners) {
                        TweenListener listener = (TweenListener) element;
                        listener.onUpdate(tween.getType(), tween.getRepeatCount(), tween.getStartValue());
                    }
                }
            } else {
                listeners = tween.getListeners();
                if (listeners != null) {
                    for (Object element : listeners) {
                        TweenListener listener = (TweenListener) element;
                        listener.onUpdate(tween.getType(), tween.getRepeatCount(), tween.getEndValue());
                    }
                }
            }
        }

        // onStart fires here at completion, for TIME_OUT tweens too.
        listeners = tween.getListeners();
        if (listeners != null) {
            for (Object element : listeners) {
                TweenListener listener = (TweenListener) element;
                listener.onStart(tween.getType(), tween.getRepeatCount());
            }
        }

        tweens.removeValue(tween, true);
        Function0 callback = tween.getCallback();
        if (callback != null) callback.invoke();

        if (tween.getParent() != null) tweens.add(tween.getParent());

        pool.free(tween);
        if (tweens.size == 0 && !updating) {
            Gdx.graphics.setContinuousRendering(false);
            running = false;
        }
    }

    /**
     * Removes listener, by equals, from every active tween. Any tween whose list is then empty is
     * dropped and freed at once, without onStart, callback or parent, including one whose list was
     * already empty. Tweens with a null list are left alone.
     */
    public final void killTweens(TweenListener listener) {
        if (listener == null) return;

        SnapshotArray.ArrayIterator snapshot = new SnapshotArray.ArrayIterator<>(tweens);
        SnapshotArray.ArrayIterator tweenIterator = snapshot.iterator();

        while (tweenIterator.hasNext()) {
            Tween anim = (Tween) tweenIterator.next();
            List listeners = anim.getListeners();
            if (listeners != null) {
                Iterator listenerIterator = listeners.iterator();

                while (listenerIterator.hasNext()) {
                    TweenListener tweenListener = (TweenListener) listenerIterator.next();
                    if (Intrinsics.areEqual(listener, tweenListener)) listenerIterator.remove();
                }

                if (listeners.isEmpty()) {
                    snapshot.remove();
                    pool.free(anim);
                }
            }
        }

        if (tweens.size == 0 && !updating) {
            Gdx.graphics.setContinuousRendering(false);
            running = false;
        }
    }

    /**
     * Fills a pooled Tween and activates it through registerTween. A list that is not a Kotlin
     * mutable list is copied, so later removals by registerTween and killTweens can modify it;
     * null stays null. duration becomes both fadeRatio and timeLeft.
     */
    public final void startTweens(List<? extends TweenListener> listeners, TweenType type, int repeatCount, float startValue, float endValue, float duration,
                                  Interpolation interpolator, boolean reversing, int remainingRepeats, Tween parent, float countdown, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(interpolator, "interpolator");
        Tween animation = pool.obtain();
        if (!TypeIntrinsics.isMutableList(listeners)) {
            listeners = listeners != null ? CollectionsKt.toMutableList(listeners) : null;
        }
        animation.setListeners((List) listeners);
        animation.setType(type);
        animation.setRepeatCount(repeatCount);
        animation.setStartValue(startValue);
        animation.setEndValue(endValue);
        animation.setFadeRatio(duration);
        animation.setInterpolator(interpolator);
        animation.setReversing(reversing);
        animation.setRemainingRepeats(remainingRepeats);
        animation.setParent(parent);
        animation.setCountdown(countdown);
        animation.setCallback(callback);
        animation.setTimeLeft(duration);
        animation.setFlipped(false);
        Intrinsics.checkNotNullExpressionValue(animation, "animation");
        registerTween(animation);
    }

    /**
     * Wraps the single listener in a new mutable list, so startTweens uses it without copying.
     */
    public final void startTween(TweenListener listener, TweenType type, int repeatCount, float startValue, float endValue, float duration, Interpolation interpolator, boolean reversing, int remainingRepeats, Tween parent, float countdown, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(listener, "target");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(interpolator, "interpolator");
        startTweens(CollectionsKt.mutableListOf(new TweenListener[]{listener}), type, repeatCount, startValue, endValue, duration, interpolator, reversing, remainingRepeats, parent, countdown, callback);
    }

    /**
     * Same setup as startTweens, but nothing is registered: the tween is not in the active list,
     * rendering is not enabled, and targets is kept as given rather than copied. The shown way to
     * activate it is to pass it as parent of another tween.
     */
    public final Tween createTweens(List<TweenListener> targets, TweenType type, int repeatCount, float startValue, float endValue, float fadeRatio, Interpolation interpolator, boolean reversing, int remainingRepeats, Tween parent, float countdown, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(interpolator, "interpolator");
        Tween animation = pool.obtain();
        animation.setListeners(targets);
        animation.setType(type);
        animation.setRepeatCount(repeatCount);
        animation.setStartValue(startValue);
        animation.setEndValue(endValue);
        animation.setFadeRatio(fadeRatio);
        animation.setInterpolator(interpolator);
        animation.setReversing(reversing);
        animation.setRemainingRepeats(remainingRepeats);
        animation.setParent(parent);
        animation.setCountdown(countdown);
        animation.setCallback(callback);
        animation.setFlipped(false);
        animation.setTimeLeft(fadeRatio);
        Intrinsics.checkNotNullExpressionValue(animation, "animation");
        return animation;
    }

    /**
     * Single-listener form of createTweens; the tween stays inactive until chained.
     */
    public final Tween createTween(TweenListener listener, TweenType type, int repeatCount, float startValue, float endValue, float fadeRatio, Interpolation interpolator, boolean reversing, int remainingRepeats, Tween parent, float countdown, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(listener, "target");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(interpolator, "interpolator");
        return createTweens(CollectionsKt.mutableListOf(new TweenListener[]{listener}), type, repeatCount, startValue, endValue, fadeRatio, interpolator, reversing, remainingRepeats, parent, countdown, callback);
    }

    /**
     * Turns the next pass around: 0 to 10 becomes 10 to 0 with the timer full again. flipped
     * toggles so updateTween can tell the two halves apart.
     */
    private void reverseTween(Tween tween) {
        tween.setFlipped(!tween.isFlipped());
        float temp = tween.getStartValue();
        tween.setStartValue(tween.getEndValue());
        tween.setEndValue(temp);
        tween.setTimeLeft(tween.getFadeRatio());
    }

    /**
     * t runs from 1 to 0 as timeLeft falls, and the value is end minus curve(t) times the span.
     * Example: start 0, end 10, length 0.5; after 0.2 timeLeft is 0.3, t is 0.6 and linear gives
     * 4. Because the curve is read backwards, a curve that starts slowly yields motion that ends
     * slowly. TIME_OUT tweens send no onUpdate.
     */
    private void updateTween(float delta, Tween tween) {
        tween.setTimeLeft(tween.getTimeLeft() - delta);
        float t = tween.getTimeLeft() / tween.getFadeRatio();
        float value = tween
                .getEndValue() - tween
                .getInterpolator()
                .apply(t) * (tween.getEndValue() - tween.getStartValue());
        if (tween.getType() != TweenType.TIME_OUT) {
            Iterable listeners = tween.getListeners();
            if (listeners != null) {
                for (Object element : listeners) {
                    TweenListener listener = (TweenListener) element;
                    listener.onUpdate(tween.getType(), tween.getRepeatCount(), value);
                }
            }
        }

        // Time left over past zero is dropped on restart. With remainingRepeats 1, a plain tween
        // runs two passes and a reversing one runs two round trips, because a final forward half
        // is always followed by its return.
        if (tween.getTimeLeft() <= 0.f) {
            if (tween.getRemainingRepeats() > 0) {
                // The forward half of a reversing tween does not use up a repeat
                if (tween.isFlipped() || !tween.isReversing()) {
                    tween.setRemainingRepeats(tween.getRemainingRepeats() - 1);
                }

                if (tween.isReversing()) {
                    reverseTween(tween);
                } else {
                    tween.setTimeLeft(tween.getFadeRatio());
                }
            } else if (tween.isReversing() && !tween.isFlipped()) {
                reverseTween(tween);
            } else {
                removeTween(tween);
            }
        }
    }

    /**
     * A first call after idle, or any delta over 0.5, only sets running and advances nothing, so
     * tweens pause across long gaps instead of jumping. Delayed tweens spend whole frames on
     * countdown: countdown 0.05 with delta 0.02 gives 0.03, 0.01, -0.01, and the fourth frame
     * animates.
     */
    public final void update(float delta) {
        if (!running || delta > 0.5f) {
            running = true;
        } else {
            SnapshotArray.ArrayIterator tweenIterator = new SnapshotArray.ArrayIterator<>(tweens).iterator();

            while (tweenIterator.hasNext()) {
                Tween tween = (Tween) tweenIterator.next();
                if (tween != null) {
                    float countdown = tween.getCountdown();
                    if (countdown <= 0.0F) {
                        INSTANCE.updateTween(delta, tween);
                    } else {
                        tween.setCountdown(tween.getCountdown() - delta);
                    }
                }
            }
        }
    }

    /**
     * Mask bits 4 to 2048 mark parameters 3 to 12 as omitted. Defaults are zero, false or null,
     * except duration 0.15 and interpolator Interpolation.linear. listeners and type have no default, and handler
     * is unused.
     */
    public static void startTweens$default(Tweener tweener, List listeners, TweenType type, int repeatCount, float startValue, float endValue, float duration, Interpolation interpolator, boolean reversing, int remainingRepeats, Tween parent, float countdown, Function0 callback, int mask, Object handler) {
        tweener.startTweens(listeners,

                    type,
                    ((mask & 4) != 0) ? 0 : repeatCount,
                    ((mask & 8) != 0) ? 0.0F : startValue,
                    ((mask & 16) != 0) ? 0.0F : endValue,
                    ((mask & 32) != 0) ? 0.15F : duration,
                    ((mask & 64) != 0) ? Interpolation.linear : interpolator,
                    ((mask & 128) != 0) ? false : reversing,
                    ((mask & 256) != 0) ? 0 : remainingRepeats,
                    ((mask & 512) != 0) ? null : parent,
                    ((mask & 1024) != 0) ? 0.0F : countdown,
                    ((mask & 2048) != 0) ? null : callback
        );
    }

    /**
     * Same mask layout as startTweens$default, forwarding to startTween for one listener.
     */
    public static void startTween$default(Tweener tweener, TweenListener listener, TweenType type, int repeatCount, float startValue, float endValue, float duration, Interpolation interpolator, boolean reversing, int remainingRepeats, Tween parent, float countdown, Function0 callback, int mask, Object handler) {
        tweener.startTween(listener,

                type,
                ((mask & 4) != 0) ? 0 : repeatCount,
                ((mask & 8) != 0) ? 0.0F : startValue,
                ((mask & 16) != 0) ? 0.0F : endValue,
                ((mask & 32) != 0) ? 0.15F : duration,
                ((mask & 64) != 0) ? Interpolation.linear : interpolator,
                (mask & 128) != 0 ? false : reversing,
                ((mask & 256) != 0) ? 0 : remainingRepeats,
                ((mask & 512) != 0) ? null : parent,
                ((mask & 1024) != 0) ? 0.0F : countdown,
                ((mask & 2048) != 0) ? null : callback
        );
    }

    /**
     * Same mask layout, with fadeRatio defaulting to 0.15; the returned tween is not registered.
     */
    public static Tween createTween$default(Tweener tweener, TweenListener listener, TweenType type, int repeatCount, float startValue, float endValue, float fadeRatio, Interpolation interpolator, boolean reversing, int remainingRepeats, Tween parent, float countdown, Function0 callback, int mask, Object handler) {
        return tweener.createTween(listener,
                        type,
                        ((mask & 4) != 0) ? 0 : repeatCount,
                        ((mask & 8) != 0) ? 0.0F : startValue,
                        ((mask & 16) != 0) ? 0.0F : endValue,
                        ((mask & 32) != 0) ? 0.15F : fadeRatio,
                        ((mask & 64) != 0) ? Interpolation.linear : interpolator,
                        (mask & 128) != 0 ? false : reversing,
                        ((mask & 256) != 0) ? 0 : remainingRepeats,
                        ((mask & 512) != 0) ? null : parent,
                        ((mask & 1024) != 0) ? 0.0F : countdown,
                        ((mask & 2048) != 0) ? null : callback
        );
    }

    /**
     * Only code in this class can construct a Tweener; the static block makes INSTANCE.
     */
    private Tweener() {}

    static {
        // Creates the singleton, the active list and the pool once, when the class is initialized.
        Tweener instance = new Tweener();
        INSTANCE = instance;
        tweens = new SnapshotArray<>();
        pool = new TweenPool();
    }
}
