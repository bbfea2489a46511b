/*
 * PuzzleLibrary.getPuzzles uses this comparator to sort one difficulty's specs, delegating to
 * Kotlin's compareValues on the two getIndex results.
 */
package app.puzzle;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders puzzle specs by ascending id
public final class IdComparator<T> implements Comparator<PuzzleSpec> {
    @Override
    public final int compare(PuzzleSpec a, PuzzleSpec b) {
        return ComparisonsKt.compareValues(a.getIndex(), b.getIndex());
    }
}
