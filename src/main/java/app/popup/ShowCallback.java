/*
 * Runs when the popup's show rotation ends: it invokes the caller's optional callback, then clears
 * the popup's animating flag, so the flag is still set while that callback runs.
 */
package app.popup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowCallback extends Lambda implements Function0 {
  final Function0<Unit> callback;
  final Popup popup;

  ShowCallback(Function0<Unit> callback, Popup popup) {
    super(0);
    this.callback = callback;
    this.popup = popup;
  }

  @Override
  public Object invoke() {
    this.finishShow();
    return Unit.INSTANCE;
  }

  public final void finishShow() {
    Function0<Unit> action = this.callback;
    if (action != null) {
      action.invoke();
    }
    Popup.setAnimating(popup, false);
  }
}
