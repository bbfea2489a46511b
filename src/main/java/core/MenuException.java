/*
 * Unchecked exception with a message, plus a Kotlin default-argument constructor.
 */
package core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Thrown by Menu for a tween type it does not animate. */
public final class MenuException extends RuntimeException {
   public MenuException(String message) {
      super(message);
   }

   // Bit 0 of mask replaces message with its default.
   public MenuException(String message, int mask, DefaultConstructorMarker marker) {
      // For example, mask 3 still has bit 0 set, so the default wins, while mask 2 keeps message.
      this((mask & 1) != 0 ? "Menu does not support this animation" : message);
   }
}
