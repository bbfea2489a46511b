/*
 * Builds PopupButtonDialog instances with a text body and up to two buttons, taking unspecified
 * settings from ThemeManager and PopupButtonDialog.Companion. createPopup measures the body text
 * as a TextLabel, wraps it in a PopupElement and derives the dialog height from it.
 * createYesNoPopup maps yes and no wording, icons and colors onto createPopup's two button slots.
 * Each builder has a companion that takes an int bit mask, plus a second mask for createPopup. In
 * that mask, each set bit swaps one argument for its default before the builder is called.
 */
package app.popup;

import app.text.FontSpec;
import com.badlogic.gdx.graphics.Color;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.theme3.ColorAttribute;
import app.theme3.FontAttribute;
import app.theme3.IconType;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import tween.DrawableManager;
import ui.box.TextLabel;
import widget.PopupElement;

public final class PopupFactory {
   /**
    * The width is taken as given, while the height is computed from padding, the measured body and
    * the button row.
    */
   public static final PopupButtonDialog createPopup(DrawableManager drawableManager, int textLayerDepth, FontSpec textFont, FontSpec iconFont, String text, float width, float borderWidth, Color borderColor, float ySize, String button1text, char button1Icon, Color button1iconColor, Function0<Unit> onButton1Press, String button2text, Character button2Icon, Color button2IconColor, Function0<Unit> onButton2Press, float buttonBorderWidth, Color buttonBorderColor, float buttonShadowWidthRightI, float buttonShadowWidthBottomI, Color button1ShadowColor, Color button2ShadowColor, float leftPadding, float rightPadding, float topPadding, float bottomPadding, float contentPadding, float contentYPadding, boolean closeOnButtonPress, Function0<Unit> onShow, Function0<Unit> onHide, float popupExtra, float contentExtra, Color fullScreenBackgroundColor) {
      Intrinsics.checkNotNullParameter(drawableManager, "drawableManager");
      Intrinsics.checkNotNullParameter(textFont, "textFont");
      Intrinsics.checkNotNullParameter(iconFont, "iconFont");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(borderColor, "borderColor");
      Intrinsics.checkNotNullParameter(button1text, "button1text");
      Intrinsics.checkNotNullParameter(button1iconColor, "button1iconColor");
      Intrinsics.checkNotNullParameter(buttonBorderColor, "buttonBorderColor");
      Intrinsics.checkNotNullParameter(button1ShadowColor, "button1ShadowColor");
      Intrinsics.checkNotNullParameter(button2ShadowColor, "button2ShadowColor");
      Intrinsics.checkNotNullParameter(fullScreenBackgroundColor, "fullScreenBackgroundColor");
      // The theme button height is the label's height argument here, not ySize.
      float buttonHeight = ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight);
      Color textColor = ThemeManager.INSTANCE.getColor(ColorAttribute.PopupText);
      // The text width excludes both side paddings and both extra margins; e.g. width 400 with
      // paddings 20 and 20 and extras 0 and 0 leaves 360.
      TextLabel label = new TextLabel(textFont, text, 0.0F, 0.0F, width - leftPadding - rightPadding - popupExtra - contentExtra, buttonHeight, textColor, null, 0.0F, 0.0F, null, null, 3980, null);
      // The body is placed five layers above the popup's text layer depth.
      PopupElement content = new PopupElement(drawableManager, label, textLayerDepth + 5);
      // Stacks top padding, body height, content padding, button row and bottom padding, plus one
      // border at top and one at bottom; e.g. 10 + 40 + 20 + 50 + 10 + 2 × 2 = 134.
      float height = topPadding + content.getHeight() + contentPadding + ySize + bottomPadding + 2.0F * borderWidth;
      // button1 settings fill the first button slot and button2 settings the second, in that
      // order; paddings, close behavior and show and hide callbacks pass straight through.
      return new PopupButtonDialog(drawableManager, textLayerDepth, textFont, iconFont, content, width, height, null, null, button1text, button1Icon, button1iconColor, onButton1Press, button2text, button2Icon, button2IconColor, onButton2Press, null, null, ySize, buttonBorderWidth, buttonBorderColor, buttonShadowWidthRightI, buttonShadowWidthBottomI, button1ShadowColor, button2ShadowColor, contentYPadding, null, borderColor, borderWidth, null, 0.0F, fullScreenBackgroundColor, 0.0F, leftPadding, rightPadding, topPadding, bottomPadding, closeOnButtonPress, onShow, onHide, -939130496, 2, null);
   }

   // Replaces every parameter whose bit is set in the masks with its default value.
   public static PopupButtonDialog createPopup$default(DrawableManager drawableManager, int textLayerDepth, FontSpec textFont, FontSpec iconFont, String text, float width, float borderWidth, Color borderColor, float ySize, String button1text, char button1Icon, Color button1iconColor, Function0 onButton1Press, String button2text, Character button2Icon, Color button2IconColor, Function0 onButton2Press, float buttonBorderWidth, Color buttonBorderColor, float buttonShadowWidthRightI, float buttonShadowWidthBottomI, Color button1ShadowColor, Color button2ShadowColor, float leftPadding, float rightPadding, float topPadding, float bottomPadding, float contentPadding, float contentYPadding, boolean closeOnButtonPress, Function0 onShow, Function0 onHide, float popupExtra, float contentExtra, Color fullScreenBackgroundColor, int mask, int mask2, Object marker) {
      // Bits 1 and 16 and the bits for button1's text, icon and icon color are never tested, so
      // those arguments and drawableManager always pass through; e.g. mask 2 alone only sets the
      // layer depth to 100. Content padding defaults to twice PaddingVeryLarge, closeOnButtonPress
      // to true and both shadows to PopupButtonShadow. The second button's settings and every
      // callback default to null. In mask2, bits 1 and 2 zero popupExtra and contentExtra, and bit
      // 4 picks PopupFullScreenBackground.
      return createPopup(drawableManager, (mask & 2) != 0 ? 100 : textLayerDepth, (mask & 4) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Text) : textFont, (mask & 8) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Icons) : iconFont, text, (mask & 32) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PopupWidth) : width, (mask & 64) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PopupBorder) : borderWidth, (mask & 128) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupBorder) : borderColor, (mask & 256) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight) : ySize, button1text, button1Icon, button1iconColor, (mask & 4096) != 0 ? null : onButton1Press, (mask & 8192) != 0 ? null : button2text, (mask & 16384) != 0 ? null : button2Icon, (mask & '耀') != 0 ? null : button2IconColor, (mask & 65536) != 0 ? null : onButton2Press, (mask & 131072) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonBorderWidth) : buttonBorderWidth, (mask & 262144) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonBorder) : buttonBorderColor, (mask & 524288) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthRight) : buttonShadowWidthRightI, (mask & 1048576) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthBottom) : buttonShadowWidthBottomI, (mask & 2097152) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonShadow) : button1ShadowColor, (mask & 4194304) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonShadow) : button2ShadowColor, (mask & 8388608) != 0 ? PopupButtonDialog.Companion.getPaddingStart() : leftPadding, (mask & 16777216) != 0 ? PopupButtonDialog.Companion.getPaddingEnd() : rightPadding, (mask & 33554432) != 0 ? PopupButtonDialog.Companion.getPaddingTop() : topPadding, (mask & 67108864) != 0 ? PopupButtonDialog.Companion.getPaddingBottom() : bottomPadding, (mask & 134217728) != 0 ? 2.0F * ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingVeryLarge) : contentPadding, (mask & 268435456) != 0 ? PopupButtonDialog.Companion.getPaddingLarge() : contentYPadding, (mask & 536870912) != 0 ? true : closeOnButtonPress, (mask & 1073741824) != 0 ? null : onShow, (mask & Integer.MIN_VALUE) != 0 ? null : onHide, (mask2 & 1) != 0 ? 0.0F : popupExtra, (mask2 & 2) != 0 ? 0.0F : contentExtra, (mask2 & 4) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupFullScreenBackground) : fullScreenBackgroundColor);
   }

   /**
    * Puts no in the first button slot and yes in the second, each with its theme icon and color,
    * and orders the shadow colors to match, no shadow first.
    */
   public static final PopupButtonDialog createYesNoPopup(DrawableManager drawableManager, int textLayerDepth, FontSpec textFont, FontSpec iconFont, String text, String yesText, String noText, Function0<Unit> onYes, Function0<Unit> onNo, Color borderColor, float buttonBorderWidth, Color buttonBorderColor, float buttonShadowWidthRightI, float buttonShadowWidthBottomI, Color yesButtonShadowColor, Color noButtonShadowColor, boolean closeOnButtonPress, float leftPadding, float rightPadding, float topPadding, float bottomPadding, float contentYPadding, float popupExtra, float contentExtra, Function0<Unit> onHide, Function0<Unit> onShow, Color fullScreenBackgroundColor) {
      Intrinsics.checkNotNullParameter(drawableManager, "drawableManager");
      Intrinsics.checkNotNullParameter(textFont, "textFont");
      Intrinsics.checkNotNullParameter(iconFont, "iconFont");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(yesText, "yesText");
      Intrinsics.checkNotNullParameter(noText, "noText");
      Intrinsics.checkNotNullParameter(borderColor, "borderColor");
      Intrinsics.checkNotNullParameter(buttonBorderColor, "buttonBorderColor");
      Intrinsics.checkNotNullParameter(yesButtonShadowColor, "yesButtonShadowColor");
      Intrinsics.checkNotNullParameter(noButtonShadowColor, "noButtonShadowColor");
      Intrinsics.checkNotNullParameter(fullScreenBackgroundColor, "fullScreenBackgroundColor");
      // Zeros for width, border width, button height and content padding go with the fixed mask to
      // createPopup$default, whose set bits decide which become theme defaults. onShow and onHide
      // are passed in createPopup's order.
      return createPopup$default(drawableManager, textLayerDepth, textFont, iconFont, text, 0.0F, 0.0F, borderColor, 0.0F, noText, ThemeManager.INSTANCE.getIcon(IconType.No), ThemeManager.INSTANCE.getColor(ColorAttribute.No), onNo, yesText, ThemeManager.INSTANCE.getIcon(IconType.Yes), ThemeManager.INSTANCE.getColor(ColorAttribute.Yes), onYes, buttonBorderWidth, buttonBorderColor, buttonShadowWidthRightI, buttonShadowWidthBottomI, noButtonShadowColor, yesButtonShadowColor, leftPadding, rightPadding, topPadding, bottomPadding, 0.0F, contentYPadding, closeOnButtonPress, onShow, onHide, popupExtra, contentExtra, fullScreenBackgroundColor, 134218080, 0, null);
   }

   // Replaces every parameter whose bit is set in the mask with its default value.
   public static PopupButtonDialog createYesNoPopup$default(DrawableManager drawableManager, int textLayerDepth, FontSpec textFont, FontSpec iconFont, String text, String yesText, String noText, Function0 onYes, Function0 onNo, Color borderColor, float buttonBorderWidth, Color buttonBorderColor, float buttonShadowWidthRightI, float buttonShadowWidthBottomI, Color yesButtonShadowColor, Color noButtonShadowColor, boolean closeOnButtonPress, float leftPadding, float rightPadding, float topPadding, float bottomPadding, float contentYPadding, float popupExtra, float contentExtra, Function0 onHide, Function0 onShow, Color fullScreenBackgroundColor, int mask, Object marker) {
      // The no button's shadow falls back to the resolved yes button's shadow.
      Color yesShadowColor = (mask & 16384) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonShadow) : yesButtonShadowColor;
      // The button border default here is PopupButtonBorder, callbacks default to null and
      // closeOnButtonPress defaults to true. Bits 1, 16, 32 and 64 are never tested, so
      // drawableManager, text, yesText and noText are always used as given; e.g. mask 2 alone
      // yields layer depth 100 and leaves every other argument unchanged.
      return createYesNoPopup(drawableManager, (mask & 2) != 0 ? 100 : textLayerDepth, (mask & 4) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Text) : textFont, (mask & 8) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Icons) : iconFont, text, yesText, noText, (mask & 128) != 0 ? null : onYes, (mask & 256) != 0 ? null : onNo, (mask & 512) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupBorder) : borderColor, (mask & 1024) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonBorderWidth) : buttonBorderWidth, (mask & 2048) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonBorder) : buttonBorderColor, (mask & 4096) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthRight) : buttonShadowWidthRightI, (mask & 8192) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthBottom) : buttonShadowWidthBottomI, yesShadowColor, (mask & '耀') != 0 ? yesShadowColor : noButtonShadowColor, (mask & 65536) != 0 ? true : closeOnButtonPress, (mask & 131072) != 0 ? PopupButtonDialog.Companion.getPaddingStart() : leftPadding, (mask & 262144) != 0 ? PopupButtonDialog.Companion.getPaddingEnd() : rightPadding, (mask & 524288) != 0 ? PopupButtonDialog.Companion.getPaddingTop() : topPadding, (mask & 1048576) != 0 ? PopupButtonDialog.Companion.getPaddingBottom() : bottomPadding, (mask & 2097152) != 0 ? PopupButtonDialog.Companion.getPaddingLarge() : contentYPadding, (mask & 4194304) != 0 ? 0.0F : popupExtra, (mask & 8388608) != 0 ? 0.0F : contentExtra, (mask & 16777216) != 0 ? null : onHide, (mask & 33554432) != 0 ? null : onShow, (mask & 67108864) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupFullScreenBackground) : fullScreenBackgroundColor);
   }
}
