/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package exception;

/**
 * Thrown by a tween listener for a TweenType it has no handling for.
 */
public final class UnsupportedTweenException extends RuntimeException {
    public UnsupportedTweenException(String message) {
        super(message);
    }
}
