/*
 * A single-method contract for objects that free what they hold when asked.
 */
package lifecycle;

/**
 * Something that holds drawables or other resources and gives them back when it is done.
 */
public interface Releasable {
    void release();
}
