/*
 * Starts the game and checks the screens it set on the way. The first non-null one is a
 * LoadingScreen whose progress rose above zero, and the last is a MainMenuScreen. By then the
 * asset manager reports all of its assets loaded, a font and a sound among them.
 */
package app.game;

import com.badlogic.gdx.assets.AssetManager;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
    @Test
    void loadingScreenFillsItsBarThenHandsOverToTheMainMenu() throws Exception {
        final TrafficGame game = GameHarness.start();
        // startScreens may hold nulls, so they are skipped.
        final Object first = GameHarness.startScreens.stream().filter(s -> s != null).findFirst().orElseThrow();
        assertInstanceOf(LoadingScreen.class, first);
        assertInstanceOf(MainMenuScreen.class, GameHarness.startScreens.get(GameHarness.startScreens.size() - 1));
        final Field progress = LoadingScreen.class.getDeclaredField("progress");
        progress.setAccessible(true);
        assertTrue(progress.getFloat(first) > 0f, "the bar moved");
        final Field assets = TrafficGame.class.getDeclaredField("assetManager");
        assets.setAccessible(true);
        final AssetManager manager = (AssetManager) assets.get(game);
        // A progress of 1 means every queued asset has finished loading.
        assertEquals(1f, GameHarness.onRender(manager::getProgress));
        assertTrue(GameHarness.onRender(() -> manager.isLoaded("icons.fnt") && manager.isLoaded("sounds/arpeggio.ogg")));
    }
}
