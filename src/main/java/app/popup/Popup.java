/*
 * Builds a modal popup from layered rounded boxes and animates it in and out. The root box is the
 * shadow, and a background and an inset border sit on top of it. A full-screen backdrop is
 * attached straight to the drawable manager. show makes everything visible and spins and scales
 * the popup in, while hide spins and scales it out and then hides it. Both set an animating flag
 * that their tween-end callbacks clear, and the offset and size getters describe the content area
 * inside shadow, padding and border.
 */
package app.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import widget.BasePopup;
import app.theme3.ColorAttribute;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import kotlin.Unit;
import tween.DrawableManager;
import tween.Tweener;
import tween.TweenType;
import ui.box.RoundedBox;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Popup with a flat shadow, a border and a full-screen backdrop behind it
public class Popup extends BasePopup {
  /**
   * The three widths are kept so the getters can strip them from each side of the root box.
   */
  private final float borderWidth;
  private final float contentPadding;
  private final float shadowWidth;

  /**
   * Attached to the drawable manager directly rather than added to the popup, so it is shown,
   * hidden and detached on its own.
   */
  private RoundedBox fullScreenBackground;
  /**
   * True from the start of show or hide until that call's final tween callback runs.
   */
  private boolean animating;

  public Popup(
      DrawableManager drawableManager,
      int layer,
      float height,
      float width,
      float x,
      float y,
      Color fullScreenBackgroundColor,
      float borderWidth,
      float contentPadding,
      float shadowWidth,
      Color backgroundColor,
      Color borderColor,
      Color flatShadowColor
  ) {
    // The root box is the shadow: it grows the popup rect by shadowWidth on every side, so with x
    // 100 and shadowWidth 4 it starts at 96 and is 8 wider.
    super(drawableManager, new RoundedBox(
      x - shadowWidth,
      y - shadowWidth,
      width + 2 * shadowWidth,
      height + 2 * shadowWidth,
      flatShadowColor,
      0f, null, 0f, 0f, null, 0f, null, null, 0f, 0f, 0f, null, null, 262112, null
    ), layer);

    this.borderWidth = borderWidth;
    this.contentPadding = contentPadding;
    this.shadowWidth = shadowWidth;

    // The backdrop is sized to the screen as measured at construction time.
    float viewportWidth = Gdx.graphics.getWidth();
    float viewportHeight = Gdx.graphics.getHeight();
    this.fullScreenBackground = new RoundedBox(
      0f, 0f, viewportWidth, viewportHeight,
      fullScreenBackgroundColor,
      0f, null, 0f, 0f, null, 0f, null, null, 0f, 0f, 0f, null, null, 260672, null
    );
    this.fullScreenBackground.setLayer(layer);
    drawableManager.onAttach(this.fullScreenBackground);

    RoundedBox background = new RoundedBox(
      x, y, width, height,
      backgroundColor,
      0f, null, 0f, 0f, null, 0f, null, null, 0f, 0f, 0f, null, null, 262112, null
    );

    Color transparent = Color.CLEAR;
    Intrinsics.checkNotNullExpressionValue(transparent, "CLEAR");

    // The border is inset by contentPadding and has a clear fill, so only its borderWidth stroke
    // shows; layer + 2 places it above the popup's base layer.
    ui.box.Drawable border = new RoundedBox(
      x + contentPadding,
      y + contentPadding,
      width - 2f * contentPadding,
      height - 2f * contentPadding,
      transparent,
      borderWidth,
      borderColor,
      0f, 0f, null, 0f, null, null, 0f, 0f, 0f, null, null, 262016, null
    );
    border.setLayer(layer + 2);

    addDrawable(border);
    addDrawable(background);
    // The popup starts hidden, and show reveals it.
    setVisible(false);
    getRootDrawable().setVisible(false);
  }

  /**
   * Each set bit in mask swaps its argument for a default: bit 2 gives layer 100, 8 gives the
   * theme width, 16 and 32 centre on screen, 64 through 2048 take theme colours and metrics, and
   * 4096 gives a clear shadow.
   */
  public Popup(
      DrawableManager drawableManager,
      int layer,
      float height,
      float width,
      float x,
      float y,
      Color fullScreenBackgroundColor,
      float borderWidth,
      float contentPadding,
      float shadowWidth,
      Color backgroundColor,
      Color borderColor,
      Color flatShadowColor,
      int mask,
      DefaultConstructorMarker marker
  ) {
    // Centring uses the resolved width, so on a screen 800 wide with width 300, x becomes 400 -
    // 150 = 250; y is centred the same way from height.
    this(
            drawableManager,
            (mask & 2) != 0 ? 100 : layer,
            height,
            (mask & 8) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PopupWidth) : width,
            (mask & 16) != 0
              ? Gdx.graphics.getWidth() / 2.0F
              - ((mask & 8) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PopupWidth) : width) / 2.0F
              : x,
            (mask & 32) != 0 ? Gdx.graphics.getHeight() / 2.0F - height / 2.0F : y,
            (mask & 64) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupFullScreenBackground) : fullScreenBackgroundColor,
            (mask & 128) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PopupBorder) : borderWidth,
            (mask & 256) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PopupSpaceBetweenEdgeAndBorder) : contentPadding,
            (mask & 512) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : shadowWidth,
            (mask & 1024) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupBackground) : backgroundColor,
            (mask & 2048) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupBorder) : borderColor,
            (mask & 4096) != 0 ? Color.CLEAR : flatShadowColor
    );
  }

  /**
   * Content height: with height 200, shadow 4, padding 8 and border 2 it gives 200 - 8 - 16 - 4 =
   * 172.
   */
  private final float innerHeight() {
    return getHeight() - 2 * shadowWidth - 2 * contentPadding - 2 * borderWidth;
  }

  /**
   * Top-left offset plus content height, so this is the far edge of the content area rather than a
   * size.
   */
  public final float getTotalHeight() {
    return getVerticalOffset() + innerHeight();
  }

  public final float getTotalWidth() {
    return getHorizontalOffset() + getInnerWidth();
  }

  public final float getInnerWidth() {
    return getWidth() - 2 * shadowWidth - 2 * contentPadding - 2 * borderWidth;
  }

  /**
   * Left edge of the content area: the root x moved inward past shadow, padding and border.
   */
  public final float getHorizontalOffset() {
    return getX() + shadowWidth + contentPadding + borderWidth;
  }

  public final float getVerticalOffset() {
    return getY() + shadowWidth + contentPadding + borderWidth;
  }

  /**
   * Both tweens last 0.3 seconds, but only the rotation carries ShowCallback, so done runs when
   * the spin from -360 to 0 ends.
   */
  public void show(Function0<Unit> done) {
    // Clearing the offsets makes the popup reopen at its own position.
    setOffsetX(0f);
    setOffsetY(0f);
    RoundedBox bg = fullScreenBackground;
    if (bg != null) {
      bg.setVisible(true);
    }
    setVisible(true);
    animating = true;

    Tweener tweener = Tweener.INSTANCE;
    Tweener.startTween$default(
            tweener,
            this,
            TweenType.SCALE,
            0,
            0f,
            1f,
            0.3f,
            null,
            false,
            0,
            null,
            0f,
            null,
            4036,
            null
    );
    Tweener.startTween$default(
            tweener,
            this,
            TweenType.ROTATION,
            0,
            -360f,
            0f,
            0.3f,
            null,
            false,
            0,
            null,
            0f,
            new ShowCallback(done, this),
            1988,
            null
    );

    getDrawableManager().reset();
  }

  /**
   * A non-null marker is refused; bit 1 of mask means no callback was given, so done becomes null.
   */
  public static void showDefault(Popup popup, Function0 done, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
    } else {
      if ((mask & 1) != 0) {
        done = null;
      }
      popup.show(done);
    }
  }

  /**
   * Mirrors show by spinning from 0 to -360 and scaling from 1 to 0, each over 0.3 seconds; only
   * the scale tween carries the end callback.
   */
  public void hide(Function0<Unit> done) {
    animating = true;
    Tweener tweener = Tweener.INSTANCE;
    Tweener.startTween$default(
            tweener,
            this,
            TweenType.ROTATION,
            0,
            0f,
            -360f,
            0.3f,
            null,
            false,
            0,
            null,
            0f,
            null,
            4036,
            null
    );

    // Runs when the scale-out ends: hides backdrop and popup, then notifies the caller
    final class HideAnimationEnd extends Lambda implements Function0 {
      HideAnimationEnd() {
        super(0);
      }

      @Override
      public Object invoke() {
        finishHide();
        return Unit.INSTANCE;
      }

      /**
       * Clears animating before invoking done, so the callback already sees the popup as idle,
       * unlike ShowCallback, which calls first.
       */
      public final void finishHide() {
        RoundedBox bg = Popup.getFullScreenBackground(Popup.this);
        if (bg != null) {
          bg.setVisible(false);
        }
        Popup.this.setVisible(false);
        Popup.setAnimating(Popup.this, false);
        Function0<Unit> callback = done;
        if (callback != null) {
          callback.invoke();
        }
      }
    }

    Tweener.startTween$default(
            tweener,
            this,
            TweenType.SCALE,
            0,
            1f,
            0f,
            0.3f,
            null,
            false,
            0,
            null,
            0f,
            new HideAnimationEnd(),
            1988,
            null
    );
  }

  /**
   * Same mask handling as showDefault, applied to hide.
   */
  public static void hideDefault(Popup popup, Function0 done, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hide");
    } else {
      if ((mask & 1) != 0) {
        done = null;
      }
      popup.hide(done);
    }
  }

  /**
   * The backdrop was attached to the manager itself in the constructor, so it is detached here
   * separately after super.dispose.
   */
  @Override
  public void dispose() {
    super.dispose();
    getDrawableManager().onDetach(fullScreenBackground);
  }

  /**
   * These static accessors let the tween callbacks reach the popup's private backdrop and
   * animating flag.
   */
  public static final RoundedBox getFullScreenBackground(Popup popup) {
    return popup.fullScreenBackground;
  }

  public static final void setAnimating(Popup popup, boolean animating) {
    popup.animating = animating;
  }
}
