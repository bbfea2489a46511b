/*
 * Pairs a time with a value; the time stays writable while the value is fixed.
 */
package scene;

/**
 * A value of a track at a time.
 */
public class Keyframe<T> {
    public float time;
    public final T value;

    public Keyframe(float time, T value) {
        this.time = time;
        this.value = value;
    }
}
