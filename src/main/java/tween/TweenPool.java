package tween;

import e0.b0_2;

/**
 * d supplies a new Tween each time it is called.
 */
public final class TweenPool extends b0_2<Tween> {
    @Override
    protected Tween d() {
        return new Tween();
    }
}
