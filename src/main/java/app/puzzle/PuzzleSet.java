package app.puzzle;

import t0.e_2;

public enum PuzzleSet {
    Original;

    public final int getCount() {
        // Only the listed constants return a count. Any constant added without its own case throws
        // e_2.
        switch (this) {
            case Original:
                return 1;
            default:
                throw new e_2();
        }
    }
}
