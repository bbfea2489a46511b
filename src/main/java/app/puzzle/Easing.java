/*
 * Turns a slide distance in pixels into a tween duration, scaled by the window width that Display
 * reads at the time of the call.
 */
package app.puzzle;

import display.Display;

/**
 * Durations for tile slides. A slide takes its share of the board width times 0.6 seconds, and
 * never less than 0.3 seconds, the same rule slideTile applies for hints.
 */
public final class Easing {
    public static final Easing INSTANCE = new Easing();

    private Easing() {
    }

    /**
     * The tween duration in seconds for a slide over distance pixels, either sign. With a 600 px
     * wide screen, 300 px gives 0.3 and 900 px gives 0.9.
     */
    public final float ease(float distance) {
        // 0.15F * 4 is 0.6 seconds for a slide across one full window width; the sign of distance
        // is dropped first.
        float duration = Math.abs(distance) / Display.screen.width() * 0.15F * 4;
        return duration < 0.6F ? 0.3F : duration;
    }
}
