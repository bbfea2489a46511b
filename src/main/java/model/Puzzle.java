/*
 * Holds a sliding-block board read from a compact letter string, checks and applies slides, keeps
 * undo and redo stacks, and writes the state back as text. Companion.decode builds the blocks and
 * a Layout and rejects boards that leave the grid or overlap; after that, only the Layout's
 * offsets change. applyMove does no checking, so callers ask isValidMove first. getNextMove undoes
 * and getFirstMove redoes in the model, each returning the move to animate, and a new applyMove
 * empties the redo stack.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A 6 x 6 board of blocks, the layout they stand in and the moves made on it. Block 0 is the red
 * block (horizontal, length 2, row 2); the puzzle is solved when it reaches the exit at the end
 * of its row. Rows and columns count from 0; a vertical block's offset is its lowest row.
 */
public final class Puzzle {
    /**
     * Companion that holds the static parsers; the null is the marker argument, which is not read.
     */
    public static final Companion Companion = new Companion(null);
    private static final int SIZE = 6;
    /** The row of the red block and of the exit. */
    private static final int EXIT_POSITION = 2;
    /** Group order in the data: horizontal 2, horizontal 3, vertical 2, vertical 3. */
    private static final Orientation[] GROUP_ORIENTATIONS = {Orientation.HORIZONTAL, Orientation.HORIZONTAL,
            Orientation.VERTICAL, Orientation.VERTICAL};
    private static final int[] GROUP_LENGTHS = {2, 3, 2, 3};
    /** Digit that closes a group. */
    private static final int GROUP_END = 6;

    private final PuzzleBlock[] blocks;
    private final Layout layout;
    /**
     * Set by fromPuzzleString or setIndex; it becomes the prefix of getState.
     */
    private int index;
    /** Moves made, each with the offset its block left; the last is undone first. */
    private final List<int[]> done = new ArrayList<>();
    /** Moves undone, the last undone on top; a new move drops them. */
    private final List<Move> undone = new ArrayList<>();

    /**
     * offsets must hold one entry per block in the same order; this constructor checks neither
     * lengths nor overlap, which decode leaves to fits.
     */
    public Puzzle(PuzzleBlock[] blocks, Layout layout) {
        Intrinsics.checkNotNullParameter(blocks, "blocks");
        Intrinsics.checkNotNullParameter(layout, "layout");
        this.blocks = blocks;
        this.layout = layout;
    }

    public final int getSize() {
        return SIZE;
    }

    public final PuzzleBlock[] getBlocks() {
        return this.blocks;
    }

    public final Layout getLayout() {
        return this.layout;
    }

    /** The library index of this puzzle, 0 until one is set. */
    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * A block may go to an offset on its own axis inside the board when every cell it passes and
     * lands on is free. Its current offset counts as valid.
     */
    public final boolean isValidMove(Move move) {
        Intrinsics.checkNotNullParameter(move, "move");
        int blockIndex = move.getBlockIndex();
        PuzzleBlock block = this.blocks[blockIndex];
        int target = move.getPosition();
        // Bounds come first: a length-2 block can take offsets 0 to 4, and a length-3 block 0 to
        // 3.
        if (target < 0 || target + block.getLength() > SIZE) {
            return false;
        }
        int current = this.layout.getOffsets()[blockIndex];
        int from = Math.min(current, target);
        // The swept span runs from the lower offset to the far end of the block at the higher one;
        // for example, a length-2 horizontal block going from 1 to 3 checks columns 1 to 4.
        int to = Math.max(current, target) + block.getLength() - 1;
        // Leaving out the moving block means its own cells never stop it, so a move to its current
        // offset passes.
        boolean[][] occupied = this.occupiedWithout(blockIndex);
        for (int i = from; i <= to; i++) {
            int row = block.isHorizontal() ? block.getPosition() : i;
            int column = block.isHorizontal() ? i : block.getPosition();
            if (occupied[row][column]) {
                return false;
            }
        }
        return true;
    }

    /** Moves the block and records the move; moves undone before are dropped. */
    public final void applyMove(Move move) {
        Intrinsics.checkNotNullParameter(move, "move");
        // Saves the block and its offset before the move so getNextMove can put it back; no
        // validity check happens here.
        this.done.add(new int[]{move.getBlockIndex(), this.layout.getOffsets()[move.getBlockIndex()]});
        this.undone.clear();
        this.layout.getOffsets()[move.getBlockIndex()] = move.getPosition();
    }

    public final boolean isSolved() {
        // Block 0 is solved at the last offset its length allows: 6 - 2 = 4 for the red block.
        return this.layout.getOffsets()[0] == SIZE - this.blocks[0].getLength();
    }

    public final boolean canUndo() {
        return !this.done.isEmpty();
    }

    public final boolean canRedo() {
        return !this.undone.isEmpty();
    }

    /**
     * Undoes the last move in the model and returns the move that takes the block back, or null
     * when there is nothing to undo.
     */
    public final Move getNextMove() {
        if (this.done.isEmpty()) {
            return null;
        }
        // Pops the newest move; the block's present offset goes to undone so getFirstMove can
        // reapply it.
        int[] last = this.done.remove(this.done.size() - 1);
        int blockIndex = last[0];
        this.undone.add(new Move(blockIndex, this.layout.getOffsets()[blockIndex]));
        this.layout.getOffsets()[blockIndex] = last[1];
        return new Move(blockIndex, last[1]);
    }

    /**
     * Redoes the last undone move in the model and returns it, or null when there is nothing to
     * redo.
     */
    public final Move getFirstMove() {
        if (this.undone.isEmpty()) {
            return null;
        }
        Move move = this.undone.remove(this.undone.size() - 1);
        // Records the current offset for a later undo, as applyMove does, but keeps the rest of
        // undone so several redos can follow.
        this.done.add(new int[]{move.getBlockIndex(), this.layout.getOffsets()[move.getBlockIndex()]});
        this.layout.getOffsets()[move.getBlockIndex()] = move.getPosition();
        return move;
    }

    /**
     * The library index and the current layout, as "index:data" with data in the library format.
     * Companion.parse reads it back.
     */
    public final String getState() {
        // For example, index 3 with only the red block at offset 0 gives "3:cWW".
        return this.index + ":" + this.encode();
    }

    /** Writes blocks and current offsets in the library format, blocks in their group order. */
    private String encode() {
        List<Integer> digits = new ArrayList<>();
        int next = 0;
        for (int group = 0; group < GROUP_LENGTHS.length; group++) {
            // Assumes the blocks stand in group order, as decode builds them; each matching block
            // writes its offset, then its position.
            while (next < this.blocks.length && this.blocks[next].getOrientation() == GROUP_ORIENTATIONS[group]
                    && this.blocks[next].getLength() == GROUP_LENGTHS[group]) {
                digits.add(this.layout.getOffsets()[next]);
                digits.add(this.blocks[next].getPosition());
                next++;
            }
            digits.add(GROUP_END);
        }
        StringBuilder text = new StringBuilder();
        // Two digits per block plus four group ends make an even count, so the pairs never run
        // short.
        for (int i = 0; i < digits.size(); i += 2) {
            int value = digits.get(i) * 7 + digits.get(i + 1);
            // Two base-7 digits give 0 to 48; for example, (2, 2) is 16, 'q', and (6, 6) is 48,
            // 'W'.
            text.append(value < 26 ? (char) ('a' + value) : (char) ('A' + value - 26));
        }
        return text.toString();
    }

    /**
     * Grid indexed [row][column], true where any block except skipped lies at its current offset.
     */
    private boolean[][] occupiedWithout(int skipped) {
        boolean[][] occupied = new boolean[SIZE][SIZE];
        for (int i = 0; i < this.blocks.length; i++) {
            if (i != skipped) {
                PuzzleBlock block = this.blocks[i];
                for (int k = 0; k < block.getLength(); k++) {
                    int along = this.layout.getOffsets()[i] + k;
                    if (block.isHorizontal()) {
                        occupied[block.getPosition()][along] = true;
                    } else {
                        occupied[along][block.getPosition()] = true;
                    }
                }
            }
        }
        return occupied;
    }

    /**
     * Where each block stands along its axis, by block index: a horizontal block's column, a
     * vertical block's lowest row.
     */
    public static final class Layout {
        /**
         * Puzzle writes moves straight into this array, and getOffsets hands out the same array,
         * so every holder sees them.
         */
        private final Integer[] offsets;

        public Layout(Integer[] offsets) {
            Intrinsics.checkNotNullParameter(offsets, "offsets");
            this.offsets = offsets;
        }

        public final Integer[] getOffsets() {
            return this.offsets;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reads a library string: each char is a value ('a'-'z' 0-25, 'A'-'Z' 26-51) holding two
         * base-7 digits, high first. The digits run in pairs (offset, position); a 6 closes a
         * group, and the four groups are horizontal 2, horizontal 3, vertical 2, vertical 3. The
         * first pair is the red block. Returns null for a string that breaks the format or gives
         * no valid board.
         */
        public final Puzzle decode(String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            int[] digits = new int[data.length() * 2];
            for (int i = 0; i < data.length(); i++) {
                char c = data.charAt(i);
                int value;
                if (c >= 'a' && c <= 'z') {
                    value = c - 'a';
                } else if (c >= 'A' && c <= 'Z') {
                    value = c - 'A' + 26;
                } else {
                    // Any other character, such as a colon, a space or a digit, rejects the whole
                    // string.
                    return null;
                }
                // High digit first: 'c' (2) gives 0 and 2, and 'W' (48) gives 6 and 6.
                digits[i * 2] = value / 7;
                digits[i * 2 + 1] = value % 7;
            }
            List<PuzzleBlock> blocks = new ArrayList<>();
            List<Integer> offsets = new ArrayList<>();
            int group = 0;
            int i = 0;
            // Digits are read without regard to character edges, so a group end can sit in either
            // half of a character.
            while (group < GROUP_LENGTHS.length) {
                if (i >= digits.length) {
                    // Running out before four group ends fails; the empty string fails here at
                    // once.
                    return null;
                }
                if (digits[i] == GROUP_END) {
                    group++;
                    i++;
                    continue;
                }
                // At this point an offset digit is 0 to 5 or 7 (values 49 to 51, 'X' to 'Z'), and
                // 7 is refused; a position of 6 is refused too.
                if (i + 1 >= digits.length || digits[i] > GROUP_END || digits[i + 1] >= GROUP_END) {
                    return null;
                }
                blocks.add(new PuzzleBlock(GROUP_ORIENTATIONS[group], GROUP_LENGTHS[group], digits[i + 1]));
                offsets.add(digits[i]);
                i += 2;
            }
            // Digits left over after the fourth group end, or no blocks at all, fail the string.
            if (i != digits.length || blocks.isEmpty()) {
                return null;
            }
            PuzzleBlock red = blocks.get(0);
            // The first block must be the red one; an empty first group also fails here, since the
            // first block then has another length or axis.
            if (!red.isHorizontal() || red.getLength() != 2 || red.getPosition() != EXIT_POSITION) {
                return null;
            }
            Puzzle puzzle = new Puzzle(blocks.toArray(new PuzzleBlock[0]),
                    new Layout(offsets.toArray(new Integer[0])));
            // For example, "cWW" gives the digits 0,2,6,6,6,6: the red block at offset 0 in row 2,
            // then four group ends.
            return puzzle.fits() ? puzzle : null;
        }

        /** Reads what getState wrote; null for a string that is not such a state. */
        public final Puzzle fromPuzzleString(String state) {
            Intrinsics.checkNotNullParameter(state, "state");
            int separator = state.indexOf(':');
            if (separator <= 0) {
                return null;
            }
            int index;
            try {
                // Only the first colon splits the string; a non-number before it fails, and decode
                // rejects any colon after it.
                index = Integer.parseInt(state.substring(0, separator));
            } catch (NumberFormatException e) {
                return null;
            }
            Puzzle puzzle = this.decode(state.substring(separator + 1));
            if (puzzle != null) {
                puzzle.setIndex(index);
            }
            return puzzle;
        }

        public final Puzzle parse(String state) {
            return this.fromPuzzleString(state);
        }
    }

    /** True when every block lies inside the board and no two share a cell. */
    private boolean fits() {
        boolean[][] occupied = new boolean[SIZE][SIZE];
        for (int i = 0; i < this.blocks.length; i++) {
            PuzzleBlock block = this.blocks[i];
            int offset = this.layout.getOffsets()[i];
            // decode gives offsets 0 to 5, so only the far end can leave the board; for example, a
            // length-3 block at offset 4 would need cell 6.
            if (offset + block.getLength() > SIZE) {
                return false;
            }
            for (int k = 0; k < block.getLength(); k++) {
                int row = block.isHorizontal() ? block.getPosition() : offset + k;
                int column = block.isHorizontal() ? offset + k : block.getPosition();
                if (occupied[row][column]) {
                    return false;
                }
                occupied[row][column] = true;
            }
        }
        return true;
    }
}
