package app.game;

import static app.game.PuzzlePlayTest.drag;
import static app.game.PuzzlePlayTest.field;
import static app.game.PuzzlePlayTest.tap;
import static app.game.PuzzlePlayTest.tapCentre;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import app.puzzle.PuzzleBoardController;
import app.puzzle.PuzzleLibrary;
import model.Move;
import model.Puzzle;
import model.PuzzleSolver;
import ui.box.Drawable;

/** Rewind and Menu on the puzzle screen, then Continue in the main menu. */
class ContinueTest {
    @Test
    void rewindThenMenuKeepsTheUnsolvedPuzzleAndContinueBringsItBack() {
        TrafficGame game = GameHarness.start();
        AssetManager assets = (AssetManager) field(game, TrafficGame.class, "assetManager");
        GameScreen screen = GameHarness.onRender(() -> {
            GameScreen opened = new GameScreen(assets, game, PuzzleLibrary.INSTANCE.loadPuzzle(37));
            game.setScreen(opened);
            return opened;
        });
        GameHarness.frames(3);
        PuzzleBoardController board = (PuzzleBoardController) field(screen, GameScreen.class, "answerButtons");
        InputController controller = (InputController) field(screen, GameScreen.class, "inputController");
        Puzzle puzzle = board.getPuzzle();
        tap(screen, Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);
        tap(screen, Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);
        GameHarness.waitUntil(() -> board.getStartHint() == null, 5000);
        Integer[] start = GameHarness.onRender(() -> puzzle.getLayout().getOffsets().clone());
        List<Move> solution = GameHarness.onRender(() -> PuzzleSolver.solve(puzzle));
        for (Move move : solution.subList(0, 2)) {
            int from = GameHarness.onRender(() -> puzzle.getLayout().getOffsets()[move.getBlockIndex()]);
            drag(screen, board, move.getBlockIndex(), move.getPosition() - from);
        }

        tapCentre(screen, (Drawable) field(controller, InputController.class, "rewindButton"));
        GameHarness.waitUntil(() -> !board.isBusy() && !puzzle.canUndo(), 10000);
        assertArrayEquals(start, GameHarness.onRender(() -> puzzle.getLayout().getOffsets().clone()));
        tapCentre(screen, (Drawable) field(controller, InputController.class, "redoButton"));
        GameHarness.waitUntil(() -> !board.isBusy(), 5000);
        Integer[] kept = GameHarness.onRender(() -> puzzle.getLayout().getOffsets().clone());

        tapCentre(screen, (Drawable) field(controller, InputController.class, "menuButton"));
        GameHarness.waitUntil(() -> game.getScreen() instanceof MainMenuScreen, 5000);
        MainMenuScreen menu = GameHarness.onRender(() -> (MainMenuScreen) game.getScreen());
        assertTrue(MainMenuScreenTest.shown(menu, "continue"));
        MainMenuScreenTest.tap(menu, "continue");
        GameHarness.waitUntil(() -> game.getScreen() instanceof GameScreen, 5000);
        Puzzle resumed = GameHarness.onRender(() -> ((GameScreen) game.getScreen()).getPuzzle());
        assertEquals(37, resumed.getIndex());
        assertArrayEquals(kept, GameHarness.onRender(() -> resumed.getLayout().getOffsets().clone()));
    }
}
