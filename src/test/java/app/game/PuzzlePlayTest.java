/*
 * Plays level 1 from start to finish on the puzzle screen. The level is opened the way a level
 * button opens it, the intro is dismissed, tiles are dragged with touch events, undo and redo are
 * used, and then a PuzzleSolver solution is played until the solved popup appears. Its first
 * button leads back to the level grid. The helpers send touches in y-up coordinates, converted to
 * the y-down ones the backend uses. They run on the render thread through GameHarness, then wait
 * on frames or on the board's busy flag, and private fields of GameScreen, PuzzleBoardController
 * and the popup are read by reflection.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import app.popup.Popup;
import app.popup.PopupButtonDialog;
import app.puzzle.PuzzleBoardController;
import app.puzzle.PuzzleLibrary;
import app.puzzle.Settings;
import model.Move;
import model.Puzzle;
import model.PuzzleSolver;
import ui.box.Drawable;
import widget.PopupElement;

class PuzzlePlayTest {
    /**
     * Returns Object, so every caller casts the value to the type it expects.
     */
    static Object field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A touch at (x, y) in y-up coordinates, sent the way the backend sends it. */
    private static void tap(GameScreen screen, float x, float y) {
        GameHarness.run(() -> {
            int height = Gdx.graphics.getHeight();
            screen.touchDown((int) x, (int) (height - y), 0, 0);
            screen.touchUp((int) x, (int) (height - y), 0, 0);
        });
        GameHarness.frames(2);
    }

    static void tapCentre(GameScreen screen, Drawable button) {
        tap(screen, button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
    }

    /** Drags tile i by the given cells along its axis (a vertical block's offset grows downwards on screen). */
    @SuppressWarnings("unchecked")
    private static void drag(GameScreen screen, PuzzleBoardController board, int index, int cells) {
        // The distance is the number of cells times the cell size along the block's axis; for
        // example, 2 cells with a cellWidth of 50 give dx = 100. A half-way drag comes between
        // press and release so the controller sees movement before the finger lifts. Adding dy in
        // y-down space moves a vertical block down the screen.
        GameHarness.run(() -> {
            Drawable tile = ((List<Drawable>) field(board, PuzzleBoardController.class, "tiles")).get(index);
            boolean horizontal = board.getPuzzle().getBlocks()[index].isHorizontal();
            float step = (float) field(board, PuzzleBoardController.class, horizontal ? "cellWidth" : "cellHeight");
            int height = Gdx.graphics.getHeight();
            int x = (int) (tile.getX() + tile.getWidth() / 2);
            int y = height - (int) (tile.getY() + tile.getHeight() / 2);
            int dx = horizontal ? Math.round(cells * step) : 0;
            int dy = horizontal ? 0 : Math.round(cells * step);
            screen.touchDown(x, y, 0, 0);
            screen.touchDragged(x + dx / 2, y + dy / 2, 0);
            screen.touchDragged(x + dx, y + dy, 0);
            screen.touchUp(x + dx, y + dy, 0, 0);
        });
        // Returns only once the board has finished animating the tile, whether it moved or slid
        // back.
        GameHarness.waitUntil(() -> !board.isBusy(), 5000);
    }

    /** Opens a library level on the puzzle screen, as a level button does. */
    static GameScreen open(TrafficGame game, int level) {
        // TrafficGame's private asset manager, so the screen shares the game's loaded assets.
        AssetManager assets = (AssetManager) field(game, TrafficGame.class, "assetManager");
        GameScreen screen = GameHarness.onRender(() -> {
            GameScreen opened = new GameScreen(assets, game, PuzzleLibrary.INSTANCE.loadPuzzle(level));
            game.setScreen(opened);
            return opened;
        });
        // Three frames are rendered so the new screen is showing and laid out before it is
        // touched.
        GameHarness.frames(3);
        return screen;
    }

    /** The first release shows the exit hint, the second dismisses both. */
    static void dismissIntro(GameScreen screen, PuzzleBoardController board) {
        tap(screen, Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);
        tap(screen, Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);
        GameHarness.waitUntil(() -> board.getStartHint() == null, 5000);
    }

    /** Drags the move's block from where it stands to the move's position. */
    static void play(GameScreen screen, PuzzleBoardController board, Move move) {
        // The move's position is absolute, while drag takes a distance, so the block's current
        // offset is subtracted.
        int from = GameHarness.onRender(() -> board.getPuzzle().getLayout().getOffsets()[move.getBlockIndex()]);
        drag(screen, board, move.getBlockIndex(), move.getPosition() - from);
    }

    @Test
    @SuppressWarnings("unchecked")
    void playALevelToTheSolvedPopupAndBackToTheGrid() {
        TrafficGame game = GameHarness.start();
        GameScreen screen = open(game, 1);
        // The field named answerButtons holds the board controller.
        PuzzleBoardController board = (PuzzleBoardController) field(screen, GameScreen.class, "answerButtons");
        InputController controller = (InputController) field(screen, GameScreen.class, "inputController");
        Puzzle puzzle = board.getPuzzle();

        // Level 1 opens with the intro.
        assertTrue(GameHarness.onRender(() -> board.getStartHint() != null));
        dismissIntro(screen, board);

        // Legal: the vertical 3 in column 2 one row on. Illegal: the top 2 two cells left, into a block.
        drag(screen, board, 5, 1);
        // Block 5 moved from offset 2 to offset 3.
        assertEquals(3, GameHarness.onRender(() -> puzzle.getLayout().getOffsets()[5]));
        drag(screen, board, 1, -2);
        assertEquals(2, GameHarness.onRender(() -> puzzle.getLayout().getOffsets()[1]));
        Drawable tile = GameHarness.onRender(
                () -> ((List<Drawable>) field(board, PuzzleBoardController.class, "tiles")).get(1));
        // After the illegal drag, the tile's offset is back to zero.
        assertEquals(0f, GameHarness.onRender(tile::getOffsetX), "slid back");

        // Undo and Redo under the board.
        tapCentre(screen, (Drawable) field(controller, InputController.class, "undoButton"));
        GameHarness.waitUntil(() -> !board.isBusy(), 5000);
        assertEquals(2, GameHarness.onRender(() -> puzzle.getLayout().getOffsets()[5]));
        tapCentre(screen, (Drawable) field(controller, InputController.class, "redoButton"));
        GameHarness.waitUntil(() -> !board.isBusy(), 5000);
        assertEquals(3, GameHarness.onRender(() -> puzzle.getLayout().getOffsets()[5]));

        // Solved from the current layout, after the one legal move, so the moves continue from
        // there.
        List<Move> solution = GameHarness.onRender(() -> PuzzleSolver.solve(puzzle));
        for (Move move : solution) {
            play(screen, board, move);
        }
        assertTrue(GameHarness.onRender(puzzle::isSolved));

        // Waits until the solved dialog exists and its private active flag is set, so it is ready
        // to take the tap.
        GameHarness.waitUntil(() -> {
            Popup dialog = (Popup) field(screen, GameScreen.class, "dialog");
            return dialog != null && (boolean) field(dialog, PopupButtonDialog.class, "active");
        }, 5000);
        Popup dialog = (Popup) field(screen, GameScreen.class, "dialog");
        PopupElement oke = (PopupElement) field(dialog, PopupButtonDialog.class, "firstButton");
        tap(screen, oke.getX() + oke.getWidth() / 2, oke.getY() + oke.getHeight() / 2);
        GameHarness.waitUntil(() -> game.getScreen() instanceof MainMenuScreen, 5000);

        MainMenuScreen menu = assertInstanceOf(MainMenuScreen.class, GameHarness.onRender(game::getScreen));
        // Solving stores level 1 as solved and clears the saved game.
        assertTrue(GameHarness.onRender(() -> Settings.INSTANCE.isPuzzleSolved(1)));
        assertNull(GameHarness.onRender(Settings.INSTANCE::getSavedPuzzle));
        assertTrue(((Map<Drawable, Integer>) field(menu, MainMenuScreen.class, "levelByButton")).containsValue(1),
                "the level grid");
        assertEquals(Boolean.TRUE, ((Map<Integer, Boolean>) field(menu, MainMenuScreen.class, "solvedByLevel")).get(1));
    }
}
