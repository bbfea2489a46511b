/*
 * Immutable value holder pairing a numeric id with a puzzle string and a length; equality, hashing
 * and the text form all cover the three fields, while only the id and the string have getters.
 */
package app.puzzle;

import kotlin.jvm.internal.Intrinsics;

public final class PuzzleSpec {
    private final int id;
    private final String puzzle;
    private final int length;

    public PuzzleSpec(int id, String puzzle, int length) {
        Intrinsics.checkNotNullParameter(puzzle, "puzzle");
        this.id = id;
        this.puzzle = puzzle;
        this.length = length;
    }

    /**
     * Returns the id field, exposed under the name index.
     */
    public final int getIndex() {
        return this.id;
    }

    public final String getPuzzle() {
        return this.puzzle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PuzzleSpec)) {
            return false;
        } else {
            PuzzleSpec spec = (PuzzleSpec) other;
            if (this.id != spec.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.puzzle, spec.puzzle)) {
                return false;
            } else {
                return this.length == spec.length;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines id, puzzle text and length with multiplier 31, matching the fields that equals
        // compares.
        return (this.id * 31 + this.puzzle.hashCode()) * 31 + this.length;
    }

    @Override
    public String toString() {
        return "PuzzleSpec(id=" + this.id + ", puzzle=" + this.puzzle + ", length=" + this.length + ")";
    }
}
