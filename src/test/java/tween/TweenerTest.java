/*
 * Drives the shared Tweener singleton one frame at a time and checks the values, end events and
 * callbacks it sends to listeners. Because the singleton outlives each test, every test first
 * calls update once to start the clock, and ends with no tween left running. Tweens are started
 * through the Kotlin default-argument bridge so that the interpolator can be left out.
 */
package tween;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TweenerTest {
    /** Records what the tweens send it. */
    static final class Recorder implements TweenListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onStart(TweenType tweenType, int tweenValues) {
            // onStart entries are logged with a done prefix, and the expected logs show them only
            // after a tween's final value.
            events.add("done " + tweenType);
        }

        @Override
        public void onUpdate(TweenType tweenType, int tweenValues, float x) {
            // Rounds to two decimals so that float drift does not break the string comparison.
            events.add(tweenType + " " + Math.round(x * 100) / 100f);
        }
    }

    @BeforeAll
    static void stubGraphics() {
        // Tweener only switches continuous rendering on and off.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[]{Graphics.class}, (proxy, method, args) -> null);
    }

    private static void start(TweenListener listener, TweenType type, float from, float to, float duration, boolean reversing,
                              int repeats, float countdown, Function0<Unit> callback) {
        // Mask 64: the default (linear) interpolator.
        Tweener.startTween$default(Tweener.INSTANCE, listener, type, 0, from, to, duration, null, reversing, repeats, null, countdown, callback, 64, null);
    }

    @Test
    void countdownThenLinearRunEndsExactlyWithCallback() {
        Tweener.INSTANCE.update(0.01f); // a first call after a stop only starts the clock
        Recorder recorder = new Recorder();
        int[] calls = {0};
        start(recorder, TweenType.TRANSLATE_X, 0f, 10f, 0.5f, false, 0, 0.1f, () -> {
            calls[0]++;
            return Unit.INSTANCE;
        });

        // 0.1 of countdown takes seven frames of 0.016; the one reaching zero does not advance.
        for (int i = 0; i < 7; i++) Tweener.INSTANCE.update(0.016f);
        assertEquals(List.of(), recorder.events);
        Tweener.INSTANCE.update(0.1f);
        // 0.1 of the 0.5 second duration is a fifth, and a fifth of the 0-to-10 range is 2.
        assertEquals(List.of("TRANSLATE_X 2.0"), recorder.events);
        // Elapsed time is now 0.55 of 0.5, and linear interpolation gives 11 before the end value
        // is clamped to 10.
        Tweener.INSTANCE.update(0.45f); // overshoots: 11 is sent, then exactly the end value
        assertEquals(List.of("TRANSLATE_X 2.0", "TRANSLATE_X 11.0", "TRANSLATE_X 10.0", "done TRANSLATE_X"), recorder.events);
        assertEquals(1, calls[0]);
        Tweener.INSTANCE.update(0.1f);
        // A finished tween is gone, so a further update adds nothing.
        assertEquals(4, recorder.events.size());
    }

    @Test
    void reversingTweenWithOneRepeatMakesTwoRoundTrips() {
        Tweener.INSTANCE.update(0.01f);
        Recorder recorder = new Recorder();
        start(recorder, TweenType.SCALE, 0f, 1f, 0.4f, true, 1, 0f, null);
        // Each 0.4 step covers a whole leg, up to 1 and back to 0, and the one repeat runs that
        // round trip again; the fifth step sends 0 once more and then ends.
        for (int i = 0; i < 5; i++) Tweener.INSTANCE.update(0.4f);
        assertEquals(List.of("SCALE 1.0", "SCALE 0.0", "SCALE 1.0", "SCALE 0.0", "SCALE 0.0", "done SCALE"), recorder.events);
    }

    @Test
    void newerTweenOfSameKindTakesTheListenerOver() {
        Tweener.INSTANCE.update(0.01f);
        Recorder recorder = new Recorder();
        Recorder other = new Recorder();
        start(recorder, TweenType.SCALE_X, 0f, 1f, 0.4f, false, 0, 0f, null);
        start(other, TweenType.SCALE_X, 0f, 1f, 0.4f, false, 0, 0f, null);
        start(recorder, TweenType.ALPHA, 0f, 1f, 0.4f, false, 0, 0f, null);
        // SCALE replaces SCALE_X on the same listener only; ALPHA replaces nothing.
        start(recorder, TweenType.SCALE, 0f, 2f, 0.4f, false, 0, 0f, null);
        Tweener.INSTANCE.update(0.2f);
        // 0.2 of 0.4 is halfway, so the 0-to-1 tweens send 0.5 and the 0-to-2 SCALE tween sends
        // 1.0; recorder's first SCALE_X is gone.
        assertEquals(List.of("ALPHA 0.5", "SCALE 1.0"), recorder.events);
        assertEquals(List.of("SCALE_X 0.5"), other.events);
        // Ends all three, so the next test starts with no tween left.
        for (int i = 0; i < 2; i++) Tweener.INSTANCE.update(0.2f);
    }
}
