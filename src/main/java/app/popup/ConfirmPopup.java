/*
 * Builds a two-choice popup on a RoundedBox container and drives its colors from press and release
 * events on that container. A press repaints the box with the pressed color. When that color is
 * not fully transparent, it also repaints the title, yes and no labels. A release runs onConfirm,
 * restores the normal colors and then runs onCancel if one is set. A selected flag decides which
 * of the yes and no labels shows, and both setVisible and setSelected apply it. Labels are
 * attached later through setters, and every use of them is guarded for null.
 */
package app.popup;

import com.badlogic.gdx.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import tween.DrawableManager;
import ui.box.Drawable;
import ui.box.TextLabel;
import ui.box.RoundedBox;
import widget.BasePopup;
import kotlin.jvm.internal.Lambda;

public final class ConfirmPopup extends BasePopup {
   private final Color backgroundColor;
   private final Color textColor;
   private final Color enabledIconColor;
   private final Color disabledIconColor;
   private final Color pressedColor;
   private final Color pressedTextColor;
   /**
    * Runs on every release, before the colors are restored; it may be null, in which case it is
    * skipped.
    */
   private final Function0<Unit> onConfirm;
   /**
    * True means the yes label is the one shown and false means the no label; it starts true, so a
    * fresh popup shows yes.
    */
   private boolean selected;
   /**
    * Optional; when it is null the release handler skips it.
    */
   private Function0<Unit> onCancel;
   private TextLabel titleLabel;
   private TextLabel yesLabel;
   private TextLabel noLabel;

   public ConfirmPopup(DrawableManager drawableManager, RoundedBox container, int textLayerDepth, Color backgroundColor, Color textColor, Color enabledIconColor, Color disabledIconColor, Color pressedColor, Color pressedTextColor, Function0<Unit> onConfirm) {
      super(drawableManager, container, textLayerDepth);
      Intrinsics.checkNotNullParameter(drawableManager, "drawableManager");
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(backgroundColor, "backgroundColor");
      Intrinsics.checkNotNullParameter(textColor, "textColor");
      Intrinsics.checkNotNullParameter(enabledIconColor, "enabledIconColor");
      Intrinsics.checkNotNullParameter(disabledIconColor, "disabledIconColor");
      Intrinsics.checkNotNullParameter(pressedColor, "pressedColor");
      Intrinsics.checkNotNullParameter(pressedTextColor, "pressedTextColor");
      this.backgroundColor = backgroundColor;
      this.textColor = textColor;
      this.enabledIconColor = enabledIconColor;
      this.disabledIconColor = disabledIconColor;
      this.pressedColor = pressedColor;
      this.pressedTextColor = pressedTextColor;
      this.onConfirm = onConfirm;
      this.selected = true;
      // The container calls this on press; it forwards to applyPressedColors on the enclosing
      // popup.
      final class PressAction extends Lambda implements Function0 {
         PressAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.applyPressed();
            return Unit.INSTANCE;
         }

         public final void applyPressed() {
            ConfirmPopup.this.applyPressedColors();
         }
      }
      container.setClickListener(new PressAction());
      // The container calls this on release; applyNormalColors, which itself runs onConfirm,
      // finishes before onCancel runs.
      final class ReleaseAction extends Lambda implements Function0 {
         ReleaseAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.applyReleased();
            return Unit.INSTANCE;
         }

         public final void applyReleased() {
            ConfirmPopup.this.applyNormalColors();
            Function0<Unit> cancelAction = ConfirmPopup.this.getOnCancel();
            if (cancelAction != null) {
               cancelAction.invoke();
            }

         }
      }
      container.setReleaseListener(new ReleaseAction());
   }

   /**
    * Hiding the popup hides both labels, and showing it reveals only the one that matches
    * selected; e.g. shown true with selected false shows just the no label.
    */
   @Override
   public void setVisible(boolean shown) {
      super.setVisible(shown);
      if (this.yesLabel != null) {
         this.yesLabel.setVisible(shown && this.selected);
      }

      if (this.noLabel != null) {
         this.noLabel.setVisible(shown && !this.selected);
      }

   }

   /**
    * Returns 0 until a title label has been set.
    */
   public final float getTitleHeight() {
      return this.titleLabel != null ? this.titleLabel.getTextHeight() : 0.0F;
   }

   public final Function0<Unit> getOnCancel() {
      return this.onCancel;
   }

   /**
    * Does nothing if the popup's drawable is not a RoundedBox.
    */
   public final void setBackgroundColor(Color color) {
      Intrinsics.checkNotNullParameter(color, "color");
      if (this.getDrawable() instanceof RoundedBox) {
         ((RoundedBox)this.getDrawable()).setBackgroundColor(color);
      }

   }

   public final void setNoLabel(TextLabel noLabel) {
      this.noLabel = noLabel;
   }

   /**
    * Toggles the labels directly, whatever the popup's own visibility; setVisible later recomputes
    * them from this flag.
    */
   public final void setSelected(boolean selected) {
      this.selected = selected;
      if (selected) {
         if (this.yesLabel != null) {
            this.yesLabel.setVisible(true);
         }

         if (this.noLabel != null) {
            this.noLabel.setVisible(false);
         }
      } else {
         if (this.yesLabel != null) {
            this.yesLabel.setVisible(false);
         }

         if (this.noLabel != null) {
            this.noLabel.setVisible(true);
         }
      }

   }

   public final void setYesLabel(TextLabel yesLabel) {
      this.yesLabel = yesLabel;
   }

   /**
    * Sets the RoundedBox's own color through setColor rather than any label's text color;
    * drawables that are not RoundedBox are ignored.
    */
   public final void setTitleColor(Color color) {
      Intrinsics.checkNotNullParameter(color, "color");
      Drawable drawable = this.getDrawable();
      RoundedBox box;
      if (drawable instanceof RoundedBox) {
         box = (RoundedBox)drawable;
      } else {
         box = null;
      }

      if (box != null) {
         box.setColor(color);
      }

   }

   public final void setTitleLabel(TextLabel titleLabel) {
      this.titleLabel = titleLabel;
   }

   /**
    * Acts only when the drawable is a RoundedBox, so otherwise the labels keep their colors too.
    */
   public final void applyPressedColors() {
      if (this.getDrawable() instanceof RoundedBox) {
         ((RoundedBox)this.getDrawable()).setBackgroundColor(this.pressedColor);
         // A pressed text color with alpha 0 leaves every label color as it was; any positive
         // alpha recolors each label that is present.
         if (this.pressedTextColor.a > 0.0F) {
            if (this.titleLabel != null) {
               this.titleLabel.setTextColor(this.pressedTextColor);
            }

            if (this.yesLabel != null) {
               this.yesLabel.setTextColor(this.pressedTextColor);
            }

            if (this.noLabel != null) {
               this.noLabel.setTextColor(this.pressedTextColor);
            }
         }
      }

   }

   /**
    * Restores textColor on the title, enabledIconColor on yes and disabledIconColor on no,
    * whatever selected is.
    */
   public final void applyNormalColors() {
      if (this.onConfirm != null) {
         this.onConfirm.invoke();
      }

      if (this.getDrawable() instanceof RoundedBox) {
         ((RoundedBox)this.getDrawable()).setBackgroundColor(this.backgroundColor);
         if (this.titleLabel != null) {
            this.titleLabel.setTextColor(this.textColor);
         }

         if (this.yesLabel != null) {
            this.yesLabel.setTextColor(this.enabledIconColor);
         }

         if (this.noLabel != null) {
            this.noLabel.setTextColor(this.disabledIconColor);
         }
      }

   }
}
