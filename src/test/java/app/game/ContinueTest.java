/*
 * Drives the running game through puzzle 37: it plays the first two moves of the solver's
 * solution, rewinds to the start, redoes, and leaves through Menu. It then taps Continue and
 * checks that the same puzzle comes back with the exact layout left after the redo. The buttons
 * are read from the screen's private fields by name and tapped at their centres. Every read of
 * game state runs on the render thread through GameHarness.onRender.
 */
package app.game;

import static app.game.PuzzlePlayTest.dismissIntro;
import static app.game.PuzzlePlayTest.field;
import static app.game.PuzzlePlayTest.open;
import static app.game.PuzzlePlayTest.play;
import static app.game.PuzzlePlayTest.tapCentre;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;


import app.puzzle.PuzzleBoardController;
import model.Move;
import model.Puzzle;
import model.PuzzleSolver;
import ui.box.Drawable;

/** Rewind and Menu on the puzzle screen, then Continue in the main menu. */
class ContinueTest {
    @Test
    void rewindThenMenuKeepsTheUnsolvedPuzzleAndContinueBringsItBack() {
        TrafficGame game = GameHarness.start();
        GameScreen screen = open(game, 37);
        PuzzleBoardController board = (PuzzleBoardController) field(screen, GameScreen.class, "answerButtons");
        InputController controller = (InputController) field(screen, GameScreen.class, "inputController");
        Puzzle puzzle = board.getPuzzle();
        dismissIntro(screen, board);
        // The offsets are cloned on the render thread so later moves cannot alter the snapshot.
        Integer[] start = GameHarness.onRender(() -> puzzle.getLayout().getOffsets().clone());
        List<Move> solution = GameHarness.onRender(() -> PuzzleSolver.solve(puzzle));
        // Two moves are enough to leave the puzzle changed but unsolved.
        for (Move move : solution.subList(0, 2)) {
            play(screen, board, move);
        }

        tapCentre(screen, (Drawable) field(controller, InputController.class, "rewindButton"));
        // The rewind is done when the board is idle and nothing is left to undo.
        GameHarness.waitUntil(() -> !board.isBusy() && !puzzle.canUndo(), 10000);
        // The rewind must restore exactly the starting offsets.
        assertArrayEquals(start, GameHarness.onRender(() -> puzzle.getLayout().getOffsets().clone()));
        tapCentre(screen, (Drawable) field(controller, InputController.class, "redoButton"));
        GameHarness.waitUntil(() -> !board.isBusy(), 5000);
        // The test does not assume how far redo goes; it records whatever layout redo leaves, and
        // the resumed puzzle must match it.
        Integer[] kept = GameHarness.onRender(() -> puzzle.getLayout().getOffsets().clone());

        tapCentre(screen, (Drawable) field(controller, InputController.class, "menuButton"));
        GameHarness.waitUntil(() -> game.getScreen() instanceof MainMenuScreen, 5000);
        MainMenuScreen menu = GameHarness.onRender(() -> (MainMenuScreen) game.getScreen());
        assertTrue(MainMenuScreenTest.shown(menu, "continue"));
        MainMenuScreenTest.tap(menu, "continue");
        GameHarness.waitUntil(() -> game.getScreen() instanceof GameScreen, 5000);
        Puzzle resumed = GameHarness.onRender(() -> ((GameScreen) game.getScreen()).getPuzzle());
        // Continue must reopen the same puzzle index, not the next one.
        assertEquals(37, resumed.getIndex());
        assertArrayEquals(kept, GameHarness.onRender(() -> resumed.getLayout().getOffsets().clone()));
    }
}
