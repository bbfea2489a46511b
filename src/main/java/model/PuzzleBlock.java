/*
 * Immutable description of one block; its moving offset lives in Puzzle's Layout instead, so moves
 * never touch it.
 */
package model;

import kotlin.jvm.internal.Intrinsics;

/**
 * A block of the puzzle: its axis, its length in cells and its fixed position across that axis.
 * A horizontal block's position is its row, a vertical block's its column. Where it lies along
 * the axis is the layout's offset, which moves.
 */
public final class PuzzleBlock {
    private final Orientation orientation;
    private final int length;
    private final int position;

    /**
     * No range checks happen here; decode keeps the length at 2 or 3 and the position at 0 to 5.
     */
    public PuzzleBlock(Orientation orientation, int length, int position) {
        Intrinsics.checkNotNullParameter(orientation, "orientation");
        this.orientation = orientation;
        this.length = length;
        this.position = position;
    }

    public final Orientation getOrientation() {
        return this.orientation;
    }

    public final int getLength() {
        return this.length;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * Anything that is not HORIZONTAL counts as vertical, the only other Orientation.
     */
    public final boolean isHorizontal() {
        return this.orientation == Orientation.HORIZONTAL;
    }
}
