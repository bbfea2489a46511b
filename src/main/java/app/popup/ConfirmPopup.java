package app.popup;

import t0.k_2;
import tween.DrawableManager;
import ui.box.Drawable;
import ui.box.Label2;
import ui.box.RoundedBox;
import ui.popup.BasePopup;
import y0.g_2;

/**
 * A popup that shows either its yes or its no label, chosen by selected, and recolours itself
 * while pressed.
 */
public final class ConfirmPopup extends BasePopup {
   private final j.b_2 backgroundColor;
   private final j.b_2 textColor;
   private final j.b_2 enabledIconColor;
   private final j.b_2 disabledIconColor;
   private final j.b_2 pressedColor;
   private final j.b_2 pressedTextColor;
   private final x0.a_2<k_2> onConfirm;
   private boolean selected;
   private x0.a_2<k_2> onCancel;
   private Label2 titleLabel;
   private Label2 yesLabel;
   private Label2 noLabel;

   public ConfirmPopup(DrawableManager drawableManager, RoundedBox container, int textLayerDepth, j.b_2 backgroundColor, j.b_2 textColor, j.b_2 enabledIconColor, j.b_2 disabledIconColor, j.b_2 pressedColor, j.b_2 pressedTextColor, x0.a_2<k_2> onConfirm) {
      y0.f_2.f(drawableManager, "drawableManager");
      y0.f_2.f(container, "container");
      y0.f_2.f(backgroundColor, "backgroundColor");
      y0.f_2.f(textColor, "textColor");
      y0.f_2.f(enabledIconColor, "enabledIconColor");
      y0.f_2.f(disabledIconColor, "disabledIconColor");
      y0.f_2.f(pressedColor, "pressedColor");
      y0.f_2.f(pressedTextColor, "pressedTextColor");
      super(drawableManager, container, textLayerDepth);
      this.backgroundColor = backgroundColor;
      this.textColor = textColor;
      this.enabledIconColor = enabledIconColor;
      this.disabledIconColor = disabledIconColor;
      this.pressedColor = pressedColor;
      this.pressedTextColor = pressedTextColor;
      this.onConfirm = onConfirm;
      // Starts with the yes label as the visible one.
      this.selected = true;
      final class PressAction extends g_2 implements x0.a_2 {
         PressAction() {
            super(0);
         }

         @Override
         public Object a() {
            this.applyPressed();
            return k_2.a;
         }

         public final void applyPressed() {
            ConfirmPopup.this.applyPressedColors();
         }
      }
      // A click only switches to the pressed colours. Nothing is confirmed until release.
      container.setClickListener(new PressAction());
      final class ReleaseAction extends g_2 implements x0.a_2 {
         ReleaseAction() {
            super(0);
         }

         @Override
         public Object a() {
            this.applyReleased();
            return k_2.a;
         }

         public final void applyReleased() {
            ConfirmPopup.this.applyNormalColors();
            x0.a_2<k_2> cancelAction = ConfirmPopup.this.getOnCancel();
            if (cancelAction != null) {
               cancelAction.a();
            }

         }
      }
      // On release, onConfirm runs first inside applyNormalColors, and onCancel runs after it when
      // set.
      container.setReleaseListener(new ReleaseAction());
   }

   @Override
   public void setShown(boolean shown) {
      super.setShown(shown);
      if (this.yesLabel != null) {
         this.yesLabel.setVisible(shown && this.selected);
      }

      if (this.noLabel != null) {
         this.noLabel.setVisible(shown && !this.selected);
      }

   }

   public final float getTitleHeight() {
      // Returns zero when no title label has been set.
      return this.titleLabel != null ? this.titleLabel.getTextHeight() : 0.0F;
   }

   public final x0.a_2<k_2> getOnCancel() {
      return this.onCancel;
   }

   /**
    * Has no effect unless the drawable is a RoundedBox.
    */
   public final void setBackgroundColor(j.b_2 color) {
      y0.f_2.f(color, "color");
      if (this.getDrawable() instanceof RoundedBox) {
         ((RoundedBox)this.getDrawable()).setFillColor(color);
      }

   }

   public final void setNoLabel(Label2 noLabel) {
      this.noLabel = noLabel;
   }

   /**
    * Swaps which label is visible. Labels not yet set are skipped.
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

   public final void setYesLabel(Label2 yesLabel) {
      this.yesLabel = yesLabel;
   }

   /**
    * Sets the box's colour rather than its fill, and only when the drawable is a RoundedBox.
    */
   public final void setTitleColor(j.b_2 color) {
      y0.f_2.f(color, "color");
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

   public final void setTitleLabel(Label2 titleLabel) {
      this.titleLabel = titleLabel;
   }

   /**
    * Does nothing unless the drawable is a RoundedBox. Labels keep their colours unless
    * pressedTextColor.d is above zero, but the fill changes either way.
    */
   public final void applyPressedColors() {
      if (this.getDrawable() instanceof RoundedBox) {
         ((RoundedBox)this.getDrawable()).setFillColor(this.pressedColor);
         if (this.pressedTextColor.d > 0.0F) {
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
    * Fires onConfirm even when the drawable is not a RoundedBox. The yes label always takes the
    * enabled colour and the no label the disabled colour, whatever the selection.
    */
   public final void applyNormalColors() {
      if (this.onConfirm != null) {
         this.onConfirm.a();
      }

      if (this.getDrawable() instanceof RoundedBox) {
         ((RoundedBox)this.getDrawable()).setFillColor(this.backgroundColor);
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
