package app.puzzle;

import java.util.Comparator;

import v0.a_2;

// Orders puzzle specs by ascending id
public final class IdComparator<T> implements Comparator<PuzzleSpec> {
    @Override
    public final int compare(PuzzleSpec a, PuzzleSpec b) {
        // This compares by getIndex, the same id that puzzlesById and loadPuzzle key on.
        return a_2.a(a.getIndex(), b.getIndex());
    }
}
