/*
 * Finds a shortest solution by breadth-first search over layouts. Each layout is packed into a
 * long key holding three bits per block offset. The scratch Puzzle probe is built on the same
 * offsets array the search edits: load writes a state into that array, probe is asked whether it
 * is solved and which moves are valid, and each trial move changes one entry and then restores it.
 * parents maps every reached key to the key it came from and the move taken, and this map rebuilds
 * the path once a solved state comes off the queue.
 */
package model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test helper: a breadth-first search for the shortest solution, built on the model's own move rules. */
public final class PuzzleSolver {
    private PuzzleSolver() {
    }

    /** The fewest moves (one slide of one block, any distance) that solve the puzzle from its layout, or null. */
    public static List<Move> solve(Puzzle puzzle) {
        // A clone, so the search's writes never touch the given puzzle's own offsets array.
        Integer[] offsets = puzzle.getLayout().getOffsets().clone();
        Puzzle probe = new Puzzle(puzzle.getBlocks(), new Puzzle.Layout(offsets));
        long start = key(offsets);
        Map<Long, long[]> parents = new HashMap<>();
        // The start state has a null parent, which stops the path walk below.
        parents.put(start, null);
        ArrayDeque<Long> queue = new ArrayDeque<>();
        queue.add(start);
        while (!queue.isEmpty()) {
            long state = queue.poll();
            load(state, offsets);
            if (probe.isSolved()) {
                List<Move> moves = new ArrayList<>();
                // Each entry is {previous key, block index, position}. The walk collects moves
                // from last to first, hence the reverse.
                for (long[] step = parents.get(state); step != null; step = parents.get(step[0])) {
                    moves.add(new Move((int) step[1], (int) step[2]));
                }
                Collections.reverse(moves);
                return moves;
            }
            for (int i = 0; i < offsets.length; i++) {
                int current = offsets[i];
                // Tries every position at which the block fits on the board; for example, a
                // length-2 block on a board of size 6 can sit at 0 to 4.
                for (int position = 0; position + puzzle.getBlocks()[i].getLength() <= puzzle.getSize(); position++) {
                    if (position != current && probe.isValidMove(new Move(i, position))) {
                        offsets[i] = position;
                        // The key is taken with the trial offset in place, and the entry is
                        // restored before the next trial.
                        long next = key(offsets);
                        offsets[i] = current;
                        // Breadth-first order means the first time a state is reached is by a
                        // shortest path, so later routes to it are ignored.
                        if (!parents.containsKey(next)) {
                            parents.put(next, new long[]{state, i, position});
                            queue.add(next);
                        }
                    }
                }
            }
        }
        // Returned only when every reachable layout has been searched and none is solved.
        return null;
    }

    /**
     * Block 0 goes in the lowest three bits; for example, offsets {0, 2, 3} give 3*64 + 2*8 + 0 =
     * 208. Each offset must be 0 to 7, and at most 21 blocks fit in the 63 bits below the sign
     * bit.
     */
    private static long key(Integer[] offsets) {
        long key = 0;
        for (int i = offsets.length - 1; i >= 0; i--) {
            key = key * 8 + offsets[i];
        }
        return key;
    }

    /**
     * The inverse of key: it peels off three bits per block, starting with block 0.
     */
    private static void load(long key, Integer[] offsets) {
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = (int) (key % 8);
            key /= 8;
        }
    }
}
