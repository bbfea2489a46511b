/*
 * Drives the main menu through the screen's own touch, key and fling handlers, and checks what
 * happens. Each handler call runs on the render thread through GameHarness, and then a few frames
 * are rendered or a busy flag is awaited so slides, popups and screen swaps can settle. One game
 * is started for the whole class, and each test begins on a newly built MainMenuScreen that reuses
 * the asset manager of the screen shown after start. Results are read back through reflection into
 * private fields such as menu, pageIndex, levelByButton and dialog, and through the Settings and
 * ThemeManager singletons. The helpers convert the y-up coordinates the screen draws in to the
 * y-down coordinates that touch events carry.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;

import app.popup.ConfirmPopup;
import app.popup.Menu;
import app.popup.Popup;
import app.puzzle.Settings;
import app.theme3.ColorAttribute;
import app.theme3.DarkTheme;
import app.theme3.LightTheme;
import app.theme3.MetricAttribute;
import app.theme3.NightTheme;
import app.theme3.Theme;
import app.theme3.ThemeManager;
import ui.box.Drawable;
import ui.box.Label;
import ui.box.RoundedBox;

/** What the main menu does, driven through MainMenuScreen's own input methods in the running game. */
class MainMenuScreenTest {
    /**
     * Shared by every test; start() sets it once, before any test runs.
     */
    private static TrafficGame game;
    /**
     * Taken from the screen showing after start, and handed to every MainMenuScreen built in
     * mainMenu().
     */
    private static AssetManager assets;

    @BeforeAll
    static void start() {
        game = GameHarness.start();
        // screen() casts the current screen, so this relies on start leaving a MainMenuScreen
        // showing, as StartTest checks.
        assets = screen().getAssetManager();
    }

    /** Every test starts on a fresh main menu, built the way the loading screen builds it. */
    @BeforeEach
    void mainMenu() {
        // The screen is built and set inside run(), so its construction and setScreen both happen
        // on the render thread.
        GameHarness.run(() -> game.setScreen(new MainMenuScreen(game, assets, false, null, 12, null)));
    }

    /**
     * Reads a private field by reflection; getDeclaredField only sees fields declared on type
     * itself, so type must be the declaring class and not a subclass. The unchecked cast means a
     * wrong T fails only where the caller uses the value. Reflection failures are rethrown as
     * IllegalStateException, so callers need no throws clause.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws ClassCastException if another screen is showing, for example after a level has opened
     * a GameScreen.
     */
    static MainMenuScreen screen() {
        return GameHarness.onRender(() -> (MainMenuScreen) game.getScreen());
    }

    static Menu menu(MainMenuScreen screen) {
        return field(screen, MainMenuScreen.class, "menu");
    }

    /** A press and release at (x, y) in the y-up coordinates the screen draws in. */
    static void touch(MainMenuScreen screen, float x, float y) {
        // y is flipped against the window height because touch events count y from the top. Press
        // and release are sent in one run call, and two frames are rendered afterwards so the
        // screen's reaction is drawn before the caller checks any state.
        GameHarness.run(() -> {
            int height = Gdx.graphics.getHeight();
            screen.touchDown((int) x, (int) (height - y), 0, 0);
            screen.touchUp((int) x, (int) (height - y), 0, 0);
        });
        GameHarness.frames(2);
    }

    static void touch(MainMenuScreen screen, Drawable button) {
        // getOffsetX is added so the touch lands where the drawable is shifted to, which matters
        // for buttons on a sliding page.
        touch(screen, button.getX() + button.getOffsetX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
    }

    static void tap(MainMenuScreen screen, String item) {
        // The row is found by its item key on the render thread, then touched at its centre
        // without any offset.
        ConfirmPopup view = GameHarness.onRender(() -> menu(screen).getButtonView(item));
        touch(screen, view.getX() + view.getWidth() / 2, view.getY() + view.getHeight() / 2);
    }

    static void key(MainMenuScreen screen, int keycode) {
        // Only keyDown is sent; no keyUp follows.
        GameHarness.run(() -> screen.keyDown(keycode));
        GameHarness.frames(2);
    }

    /** Whether the menu row is shown, that is whether the menu it belongs to is open. */
    static boolean shown(MainMenuScreen screen, String item) {
        return GameHarness.onRender(() -> menu(screen).getButtonView(item).isActivated());
    }

    static boolean ticked(MainMenuScreen screen, String item) {
        // Reads ConfirmPopup's private selected flag, unboxed to boolean through the return type.
        return field(menu(screen).getButtonView(item), ConfirmPopup.class, "selected");
    }

    /** The colour of the row's accent strip. */
    static Color rowColour(MainMenuScreen screen, String item) {
        return GameHarness.onRender(() -> menu(screen).getButtonView(item).getDrawable().getColor());
    }

    static int page(MainMenuScreen screen) {
        // Waits up to 5000 ms for busy to clear so that any page slide has finished before
        // pageIndex is read.
        GameHarness.waitUntil(() -> !(boolean) field(screen, MainMenuScreen.class, "busy"), 5000);
        return field(screen, MainMenuScreen.class, "pageIndex");
    }

    /** Meshes the game holds: each batch and shape renderer keeps one until it is disposed. */
    static int meshes() {
        // Removes every non-digit from Mesh.getManagedStatus() and parses what is left. The result
        // is a true count only while the status holds a single number, that is, while one
        // application is running.
        return GameHarness.onRender(() -> Integer.parseInt(Mesh.getManagedStatus().replaceAll("\\D", "")));
    }

    @Test
    void selectBuildsTheLevelGridOnTheFirstUnsolvedPageTurnsPagesAndOpensALevel() {
        GameHarness.run(() -> {
            // Levels 1 to 15 and 17 are marked solved, so 16 are solved in all.
            for (int level = 1; level <= 15; level++) {
                Settings.INSTANCE.setPuzzleSolved(level, true);
            }
            Settings.INSTANCE.setPuzzleSolved(17, true);
        });
        MainMenuScreen screen = screen();
        // Counted before select, so that after the grid and the puzzle screen have come and gone
        // the count can be compared.
        int meshes = meshes();
        tap(screen, "select");

        // Page 0 (Very Easy) is all solved, so the grid slides to page 1 (Easy)
        assertEquals(1, page(screen));
        Map<Drawable, Integer> levels = field(screen, MainMenuScreen.class, "levelByButton");
        // Every level of the set gets one button, 100 in all.
        assertEquals(100, levels.size());
        // 15 + 15 + 30 + 15 + 15 + 10 levels by difficulty: 7 pages, one difficulty label each
        assertEquals(6, (int) field(screen, MainMenuScreen.class, "maxPageIndex"));
        List<Drawable> sliding = field(screen, MainMenuScreen.class, "pageButtons");
        assertEquals(100 + 16 + 7, sliding.size(), "levels, checkmarks of the 16 solved ones, labels");
        Drawable level17 = null;
        Drawable level20 = null;
        for (Map.Entry<Drawable, Integer> entry : levels.entrySet()) {
            int level = entry.getValue();
            // Each label is the level number, padded to two digits below 10: level 7 reads "07"
            // and level 17 reads "17".
            assertEquals(level < 10 ? "0" + level : String.valueOf(level), field(entry.getKey(), Label.class, "text"));
            if (level == 17) level17 = entry.getKey();
            if (level == 20) level20 = entry.getKey();
        }
        float solvedAlpha = ThemeManager.INSTANCE.getMetric(MetricAttribute.AlphaLevelSolved);
        assertEquals(solvedAlpha, level17.getAlpha(), "a solved level is dimmed");
        assertEquals(1f, level20.getAlpha());
        List<RoundedBox> dots = field(screen, MainMenuScreen.class, "progressDots");
        assertEquals(7, dots.size());
        // Page 1 is showing, so dot 1 carries the active colour and dot 0 the inactive one.
        assertEquals(ThemeManager.INSTANCE.getColor(ColorAttribute.ProgressDotActive), field(dots.get(1), RoundedBox.class, "backgroundColor"));
        assertEquals(ThemeManager.INSTANCE.getColor(ColorAttribute.ProgressDotInactive), field(dots.get(0), RoundedBox.class, "backgroundColor"));

        // A fling to the left turns to the next page, the back arrow to the previous one
        GameHarness.run(() -> screen.fling(-1500f, 0f, 0));
        // A horizontal velocity of -1500 is a leftward fling, and it moves the grid from page 1 to
        // page 2.
        assertEquals(2, page(screen));
        touch(screen, (Label) field(screen, MainMenuScreen.class, "backButton"));
        assertEquals(1, page(screen));

        // A level opens its puzzle
        touch(screen, level20);
        GameScreen puzzle = GameHarness.onRender(() -> (GameScreen) game.getScreen());
        // Level 20 is unsolved and sits on page 1, which the back arrow has just returned to.
        assertEquals(20, puzzle.getPuzzle().getIndex());

        // Back leads to a new menu, and the two screens left behind have freed their batches
        GameHarness.run(() -> puzzle.keyDown(Input.Keys.ESCAPE));
        GameHarness.frames(2);
        assertInstanceOf(MainMenuScreen.class, GameHarness.onRender(game::getScreen));
        // Equal counts show that the replaced screens released the meshes they held.
        assertEquals(meshes, meshes());
    }

    @Test
    void soundTogglesShowsYesOrNoIsKeptAndSilencesTheGame() {
        // Read up front because the sound row's strip takes one of these two colours.
        Color yes = ThemeManager.INSTANCE.getColor(ColorAttribute.Yes);
        Color no = ThemeManager.INSTANCE.getColor(ColorAttribute.No);
        MainMenuScreen screen = screen();
        tap(screen, "settings");
        assertTrue(ticked(screen, "sound"));
        assertEquals(yes, rowColour(screen, "sound"));

        tap(screen, "sound");
        assertFalse(ticked(screen, "sound"));
        assertEquals(no, rowColour(screen, "sound"));
        assertFalse(Settings.INSTANCE.isSoundEnabled());
        // getSoundEnabled returns a Boolean object, so it is compared with Boolean.FALSE.
        assertEquals(Boolean.FALSE, game.getSoundEnabled(), "playSound plays nothing");

        // A new menu reads the kept choice
        mainMenu();
        MainMenuScreen again = screen();
        tap(again, "settings");
        assertFalse(ticked(again, "sound"));
        assertEquals(no, rowColour(again, "sound"));

        // Turning sound back on also leaves Settings the way this test found it.
        tap(again, "sound");
        assertTrue(Settings.INSTANCE.isSoundEnabled());
        assertEquals(Boolean.TRUE, game.getSoundEnabled());
        assertEquals(yes, rowColour(again, "sound"));
    }

    @Test
    void themeSwitchesRebuildsTheScreenInItsColoursTicksItAndKeepsIt() {
        MainMenuScreen screen = screen();
        tap(screen, "settings");
        tap(screen, "theme");
        assertTrue(ticked(screen, "purplehaze"), "the night theme is the first start's");
        assertFalse(ticked(screen, "purplenight"));
        assertFalse(ticked(screen, "shift"));

        // Paired by index with the themes below: purplenight selects DarkTheme, shift selects
        // LightTheme and purplehaze selects NightTheme.
        String[] items = {"purplenight", "shift", "purplehaze"};
        Theme[] themes = {DarkTheme.INSTANCE, LightTheme.INSTANCE, NightTheme.INSTANCE};
        // The night theme, already active at the start, is chosen last, so each tap changes the
        // background and the loop ends on the theme it began with.
        for (int i = 0; i < items.length; i++) {
            // Read before the tap because the tap replaces the screen.
            Color before = field(screen, MainMenuScreen.class, "backgroundColor");
            tap(screen, items[i]);
            MainMenuScreen rebuilt = screen();
            // Choosing a theme swaps in a new MainMenuScreen rather than recolouring the old one.
            assertNotSame(screen, rebuilt);
            assertSame(themes[i], ThemeManager.INSTANCE.getTheme());
            assertSame(themes[i], GameHarness.onRender(Settings.INSTANCE::getTheme));
            Color background = field(rebuilt, MainMenuScreen.class, "backgroundColor");
            assertEquals(ThemeManager.INSTANCE.getColor(ColorAttribute.Background), background);
            assertNotEquals(before, background);
            // The new screen opens on the theme menu with the choice ticked
            assertTrue(shown(rebuilt, "shift"));
            for (String item : items) {
                assertEquals(item.equals(items[i]), ticked(rebuilt, item), item);
            }
            // Later taps must go to the new screen, which is the one now receiving input.
            screen = rebuilt;
        }
    }

    @Test
    void backStepsBackFromTheDialogEachMenuAndTheGridButNotFromTheMainMenu() {
        MainMenuScreen screen = screen();
        // Escape on the main menu itself keeps the same screen and its rows.
        key(screen, Input.Keys.ESCAPE);
        assertSame(screen, screen());
        assertTrue(shown(screen, "select"));

        tap(screen, "exit");
        // Exit opens a confirm dialog instead of leaving at once.
        Popup dialog = field(screen, MainMenuScreen.class, "dialog");
        assertNotNull(dialog);
        key(screen, Input.Keys.ESCAPE);
        // Back clears the dialog field at once. The popup's own activation ends later, which is
        // why the next line waits for it.
        assertNull(field(screen, MainMenuScreen.class, "dialog"));
        GameHarness.waitUntil(() -> !dialog.isActivated(), 5000);
        assertTrue(shown(screen, "select"));

        tap(screen, "settings");
        tap(screen, "theme");
        // The platform back key is handled the same way as Escape: both step back one menu.
        key(screen, Input.Keys.BACK);
        assertTrue(shown(screen, "sound"), "theme menu -> settings");
        assertFalse(shown(screen, "shift"));
        key(screen, Input.Keys.ESCAPE);
        assertTrue(shown(screen, "select"), "settings -> main menu");
        assertFalse(shown(screen, "sound"));

        // The menus' own Back row does the same
        tap(screen, "settings");
        tap(screen, "theme");
        tap(screen, "back");
        assertTrue(shown(screen, "sound"));
        tap(screen, "back");
        assertTrue(shown(screen, "select"));

        tap(screen, "select");
        // Waits for the slide to the first unsolved page to finish, so Back is pressed on a
        // settled grid.
        page(screen);
        key(screen, Input.Keys.ESCAPE);
        assertTrue(((Map<?, ?>) field(screen, MainMenuScreen.class, "levelByButton")).isEmpty(), "grid -> main menu");
        assertTrue(shown(screen, "select"));

        // Back while the grid still slides on to the first unsolved page leaves the menu working
        GameHarness.run(() -> {
            for (int level = 1; level <= 15; level++) {
                Settings.INSTANCE.setPuzzleSolved(level, true);
            }
        });
        // A fresh menu is built after levels 1 to 15 are solved, so opening the grid starts a
        // slide to page 1.
        mainMenu();
        MainMenuScreen sliding = screen();
        tap(sliding, "select");
        // Sent without waiting on page(), so Back arrives while the slide is still running.
        key(sliding, Input.Keys.ESCAPE);
        assertTrue(shown(sliding, "select"));
        tap(sliding, "select");
        // Reopening the grid still lands on page 1, so the interrupted slide left nothing behind.
        assertEquals(1, page(sliding));
    }
}
