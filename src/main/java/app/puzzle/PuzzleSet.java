package app.puzzle;

import kotlin.NoWhenBranchMatchedException;

public enum PuzzleSet {
    Original;

    public final int getCount() {
        // Only the listed constants return a count. Any constant added without its own case throws
        // NoWhenBranchMatchedException.
        switch (this) {
            case Original:
                return 1;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * What is subtracted from a global level index to show the level's number in its set. The
     * Original set starts at index 1, so its levels show their own index.
     */
    public final int getIndexOffset() {
        switch (this) {
            case Original:
                return 0;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
