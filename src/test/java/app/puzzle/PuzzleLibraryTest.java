/*
 * Checks every level of the Original set across all difficulties. Each index loads into a puzzle
 * carrying that index, PuzzleSolver finds a solution for it, and the shortest solution's move
 * count equals the spec's private length field, which is read by reflection. The levels must total
 * exactly 100.
 */
package app.puzzle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import model.Move;
import model.Puzzle;
import model.PuzzleSolver;

class PuzzleLibraryTest {
    /** Every level decodes, carries its index, and its shortest solution has the length its spec gives. */
    @Test
    void everyLevelDecodesAndSolvesInItsLength() throws ReflectiveOperationException {
        // The spec offers no getter for length, so it is read through reflection.
        Field length = PuzzleSpec.class.getDeclaredField("length");
        length.setAccessible(true);
        int count = 0;
        for (Difficulty difficulty : Difficulty.values()) {
            for (PuzzleSpec spec : PuzzleLibrary.INSTANCE.getPuzzles(PuzzleSet.Original, difficulty)) {
                // The puzzle is loaded by index, the same way the game loads a level.
                Puzzle puzzle = PuzzleLibrary.INSTANCE.loadPuzzle(spec.getIndex());
                assertEquals(spec.getIndex(), puzzle.getIndex());
                List<Move> solution = PuzzleSolver.solve(puzzle);
                assertNotNull(solution, "level " + spec.getIndex());
                assertEquals(length.getInt(spec), solution.size(), "level " + spec.getIndex());
                count++;
            }
        }
        assertEquals(100, count);
    }
}
