/*
 * Opens the main menu's exit dialog and presses the first button, checking that the dialog hides
 * and the menu stays. It then opens the dialog again, presses the second button, and waits for the
 * "gdx" loop thread to end. Buttons are found in the dialog's private fields and touched at their
 * centres. Because GameHarness keeps one game per JVM and this test ends it, the test stays in its
 * own class.
 */
package app.game;

import static app.game.MainMenuScreenTest.field;
import static app.game.MainMenuScreenTest.tap;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.popup.ConfirmPopup;
import app.popup.Popup;
import app.popup.PopupButtonDialog;

/** Exit in its own class (its own JVM), since Yes ends the game. */
class MainMenuExitTest {
    private static PopupButtonDialog openExitDialog(MainMenuScreen screen) {
        tap(screen, "exit");
        PopupButtonDialog dialog = field(screen, MainMenuScreen.class, "dialog");
        // Its buttons take touches once the opening spin has ended
        GameHarness.waitUntil(() -> dialog.isActivated() && !(boolean) field(dialog, Popup.class, "animating"), 5000);
        return dialog;
    }

    private static void press(MainMenuScreen screen, PopupButtonDialog dialog, String button) {
        ConfirmPopup view = field(dialog, PopupButtonDialog.class, button);
        // Touches the centre of the button view, in screen coordinates.
        MainMenuScreenTest.touch(screen, view.getX() + view.getWidth() / 2, view.getY() + view.getHeight() / 2);
    }

    @Test
    void exitAsksNoClosesTheDialogYesQuits() throws InterruptedException {
        TrafficGame game = GameHarness.start();
        MainMenuScreen screen = GameHarness.onRender(() -> (MainMenuScreen) game.getScreen());

        PopupButtonDialog dialog = openExitDialog(screen);
        press(screen, dialog, "firstButton");
        // No closes the dialog (the screen forgets it once the dialog has hidden)
        GameHarness.waitUntil(() -> !dialog.isActivated() && field(screen, MainMenuScreen.class, "dialog") == null, 5000);
        // No must leave the same main menu screen in place, not switch to another.
        assertSame(screen, GameHarness.onRender(game::getScreen));

        // The loop thread is found by the name GameHarness gave it, before Yes is pressed, so it
        // can be joined afterwards.
        Thread loop = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("gdx")).findFirst().orElseThrow();
        press(screen, openExitDialog(screen), "secondButton");
        // join waits at most 10 s; isAlive then tells whether the loop really ended.
        loop.join(10000);
        assertFalse(loop.isAlive(), "Yes ends the game loop");
    }
}
