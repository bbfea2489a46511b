/*
 * Immutable value pairing a block index with a target offset, for Puzzle to check and apply.
 */
package model;

/**
 * One slide: the block with this index goes to this offset along its axis, by any distance.
 */
public final class Move {
    private final int blockIndex;
    /**
     * A target offset, not a step count.
     */
    private final int position;

    public Move(int blockIndex, int position) {
        this.blockIndex = blockIndex;
        this.position = position;
    }

    public final int getBlockIndex() {
        return this.blockIndex;
    }

    public final int getPosition() {
        return this.position;
    }
}
