package model;

/**
 * One slide: the block with this index goes to this offset along its axis, by any distance.
 */
public final class Move {
    private final int blockIndex;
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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Move)) {
            return false;
        } else {
            Move move = (Move) other;
            return this.blockIndex == move.blockIndex && this.position == move.position;
        }
    }

    @Override
    public int hashCode() {
        return this.blockIndex * 31 + this.position;
    }

    @Override
    public String toString() {
        return "Move(blockIndex=" + this.blockIndex + ", position=" + this.position + ")";
    }
}
