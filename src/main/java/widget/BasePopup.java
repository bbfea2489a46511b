/*
 * A popup element with press and release hooks that report whether the touch was used. Its root
 * drawable is the one PopupElement was built with and attached to the manager at the given layer.
 */
package widget;

import tween.DrawableManager;
import ui.box.Drawable;

/**
 * A popup element that takes touches. Subclasses decide what a press and a release do; by
 * default neither is handled.
 */
public abstract class BasePopup extends PopupElement {
   public BasePopup(DrawableManager drawableManager, Drawable rootDrawable, int layer) {
      super(drawableManager, rootDrawable, layer);
   }

   public final Drawable getRootDrawable() {
      return getDrawable();
   }

   /** Returns whether the press was handled; y grows upward. */
   public boolean onPress(float x, float y) {
      return false;
   }

   public boolean onRelease(float x, float y) {
      return false;
   }
}
