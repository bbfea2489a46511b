package tween;

import com.badlogic.gdx.utils.Pool;

/**
 * newObject supplies a new Tween each time it is called.
 */
public final class TweenPool extends Pool<Tween> {
    @Override
    protected Tween newObject() {
        return new Tween();
    }
}
