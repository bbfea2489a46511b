package app.popup;

import t0.k_2;
import x0.a_2;
import y0.g_2;

final class ShowCallback extends g_2 implements a_2 {
  final a_2<k_2> callback;
  final Popup popup;

  ShowCallback(a_2<k_2> callback, Popup popup) {
    super(0);
    this.callback = callback;
    this.popup = popup;
  }

  @Override
  public Object a() {
    this.finishShow();
    return k_2.a;
  }

  /**
   * The callback runs before animating is cleared, so it still sees the popup as animating.
   */
  public final void finishShow() {
    a_2<k_2> action = this.callback;
    if (action != null) {
      action.a();
    }
    Popup.setAnimating(popup, false);
  }
}
