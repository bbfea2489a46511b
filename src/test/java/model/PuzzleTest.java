/*
 * Checks the Puzzle model in four areas. The first is decoding a level string into blocks and a
 * starting layout, and rejecting broken strings. The others are the rules for sliding a block,
 * undo, redo and rewinding through the move history, and saving a state with its index and reading
 * it back. The hand-built board() gives a small, known position where each move rule can be
 * checked with a single move.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PuzzleTest {
    /**
     * Red block in row 2 at column 0; a vertical 2 in column 2 at rows 2-3 (in the red block's way);
     * a vertical 2 in column 0 at rows 3-4 (right beside the red block's cells).
     */
    private static Puzzle board() {
        // The third constructor argument is the row or column the block stays in. The layout
        // offset is the block's place along its own axis.
        return new Puzzle(new PuzzleBlock[]{
                new PuzzleBlock(Orientation.HORIZONTAL, 2, 2),
                new PuzzleBlock(Orientation.VERTICAL, 2, 2),
                new PuzzleBlock(Orientation.VERTICAL, 2, 0)},
                new Puzzle.Layout(new Integer[]{0, 2, 3}));
    }

    private static void assertBlock(Orientation orientation, int length, int position, PuzzleBlock block) {
        assertEquals(orientation, block.getOrientation());
        assertEquals(length, block.getLength());
        assertEquals(position, block.getPosition());
    }

    private static void assertMove(int blockIndex, int position, Move move) {
        assertEquals(blockIndex, move.getBlockIndex());
        assertEquals(position, move.getPosition());
    }

    @Test
    void decodeReadsTheGroupsAndRejectsBrokenStrings() {
        // c=(0,2) o=(2,0) | T=(6,3) n=(1,6) | b=(0,1) s=(2,4) S=(6,2) r=(2,3) n=(1,6)
        Puzzle puzzle = Puzzle.Companion.decode("coTnbsSrn");
        assertNotNull(puzzle);
        PuzzleBlock[] blocks = puzzle.getBlocks();
        assertEquals(7, blocks.length);
        assertBlock(Orientation.HORIZONTAL, 2, 2, blocks[0]);
        assertBlock(Orientation.HORIZONTAL, 2, 0, blocks[1]);
        assertBlock(Orientation.HORIZONTAL, 3, 1, blocks[2]);
        assertBlock(Orientation.VERTICAL, 2, 1, blocks[3]);
        assertBlock(Orientation.VERTICAL, 2, 4, blocks[4]);
        assertBlock(Orientation.VERTICAL, 3, 2, blocks[5]);
        assertBlock(Orientation.VERTICAL, 3, 1, blocks[6]);
        // The layout holds each block's starting offset, in block order.
        assertArrayEquals(new Integer[]{0, 2, 3, 0, 2, 2, 3}, puzzle.getLayout().getOffsets());
        assertFalse(puzzle.isSolved());

        assertNull(Puzzle.Companion.decode(""));
        assertNull(Puzzle.Companion.decode("coTnbsSr"), "groups not closed");
        assertNull(Puzzle.Companion.decode("coTnbsSrnb"), "digits after the last group");
        assertNull(Puzzle.Companion.decode("co1nbsSrn"), "not a letter");
        assertNull(Puzzle.Companion.decode("Zr"), "digit 7");
        assertNotNull(Puzzle.Companion.decode("cWW"), "the red block alone");
        assertNull(Puzzle.Companion.decode("bWW"), "red block not in row 2");
        assertNull(Puzzle.Companion.decode("cUgW"), "a length 3 block past the edge");
        assertNull(Puzzle.Companion.decode("cWhW"), "a vertical block over the red one");
    }

    @Test
    void blocksSlideAlongTheirAxisToFreeCellsInsideTheBoard() {
        Puzzle puzzle = board();
        // Moving a block to the place it already holds counts as valid.
        assertTrue(puzzle.isValidMove(new Move(0, 0)), "staying put");
        // The red block covers columns 0 and 1; its path to 4 crosses column 2, where block 1 sits
        // in rows 2 and 3.
        assertFalse(puzzle.isValidMove(new Move(0, 4)), "target free, but a block in between");
        // Position 1 would cover columns 1 and 2, and column 2 is taken.
        assertFalse(puzzle.isValidMove(new Move(0, 1)), "target overlaps a block");
        // Position 5 would cover columns 5 and 6. Position 4, which the solved check below uses,
        // is the last one that fits.
        assertFalse(puzzle.isValidMove(new Move(0, 5)), "past the right edge");
        assertFalse(puzzle.isValidMove(new Move(0, -1)), "past the left edge");
        // Block 2 at position 1 would cover rows 1 and 2 of column 0, where the red block lies.
        assertFalse(puzzle.isValidMove(new Move(2, 1)), "vertical block runs into the red one in its column");
        assertTrue(puzzle.isValidMove(new Move(2, 4)));
        assertTrue(puzzle.isValidMove(new Move(1, 0)));
        assertTrue(puzzle.isValidMove(new Move(1, 4)));

        // Block 1 moves to rows 4 and 5, which clears row 2 of column 2.
        puzzle.applyMove(new Move(1, 4));
        assertTrue(puzzle.isValidMove(new Move(0, 4)));
        assertTrue(puzzle.isValidMove(new Move(2, 4)), "column 2 is not column 0");
        puzzle.applyMove(new Move(0, 3));
        assertFalse(puzzle.isSolved());
        puzzle.applyMove(new Move(0, 4));
        // The puzzle counts as solved only with the red block at position 4, not at 3.
        assertTrue(puzzle.isSolved());
    }

    @Test
    void undoRedoAndRewindRestoreTheLayout() {
        Puzzle puzzle = board();
        // With an empty history, both calls return null.
        assertNull(puzzle.getNextMove());
        assertNull(puzzle.getFirstMove());
        puzzle.applyMove(new Move(1, 4));
        puzzle.applyMove(new Move(2, 4));
        Integer[] twoMoves = puzzle.getLayout().getOffsets().clone();
        puzzle.applyMove(new Move(0, 4));

        // getNextMove undoes the latest move and returns the move that put the block back, so
        // block 0 returns to 0.
        assertMove(0, 0, puzzle.getNextMove());
        assertArrayEquals(twoMoves, puzzle.getLayout().getOffsets());
        // Undoing again returns block 2 from 4 to its start at 3.
        assertMove(2, 3, puzzle.getNextMove());
        assertTrue(puzzle.canRedo());
        // getFirstMove redoes the undone moves in the order they were first played, returning each
        // one.
        assertMove(2, 4, puzzle.getFirstMove());
        assertMove(0, 4, puzzle.getFirstMove());
        assertTrue(puzzle.isSolved());
        assertNull(puzzle.getFirstMove());

        puzzle.getNextMove();
        // The move (0,4) is undone and a different move is played in its place.
        puzzle.applyMove(new Move(0, 2));
        assertFalse(puzzle.canRedo(), "a new move drops what was undone");

        int rewound = 0;
        // The history is now (1,4), (2,4), (0,2), so three undos reach the start.
        while (puzzle.getNextMove() != null) {
            rewound++;
        }
        assertEquals(3, rewound);
        assertArrayEquals(board().getLayout().getOffsets(), puzzle.getLayout().getOffsets());
        assertFalse(puzzle.canUndo());
    }

    @Test
    void aSavedStateReadsBackToTheSameIndexAndLayout() {
        Puzzle puzzle = Puzzle.Companion.decode("coTnbsSrn");
        // Set so that the saved state carries the index.
        puzzle.setIndex(37);
        // Block 5 moves from offset 2 to offset 3, so the restored layout must differ from the
        // decoded one.
        puzzle.applyMove(new Move(5, 3));

        Puzzle restored = Puzzle.Companion.fromPuzzleString(puzzle.getState());
        assertNotNull(restored);
        assertEquals(37, restored.getIndex());
        assertEquals(puzzle.getState(), restored.getState());
        assertArrayEquals(new Integer[]{0, 2, 3, 0, 2, 3, 3}, restored.getLayout().getOffsets());
        // parse also reads the index from a saved state.
        assertEquals(37, Puzzle.Companion.parse(puzzle.getState()).getIndex());

        // Rejected: a string with no index part, an index that is not a number, and a body cut
        // short.
        assertNull(Puzzle.Companion.fromPuzzleString("coTnbsSrn"));
        assertNull(Puzzle.Companion.fromPuzzleString("x:coTnbsSrn"));
        assertNull(Puzzle.Companion.fromPuzzleString("37:coTn"));
    }
}
