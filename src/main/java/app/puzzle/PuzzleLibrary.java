/*
 * Holds the fixed catalogue of puzzle specs, grouped first by collection and then by difficulty,
 * and serves them as sorted lists or as decoded puzzles. At class load a static block derives a
 * second map keyed by id from the nested one, so loadPuzzle finds a spec with a single map lookup.
 * findCollection still walks the nested map, because the id map does not record which set a spec
 * came from. getPuzzles and loadPuzzle throw AssertionError when a key is absent, while
 * findCollection returns null. After initialization the tables are only read.
 */
package app.puzzle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.RangesKt;

import model.Puzzle;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class PuzzleLibrary {
    /**
     * Singleton handle; the constructor is private and all state is static, so every caller shares
     * the same tables.
     */
    public static final PuzzleLibrary INSTANCE = new PuzzleLibrary();
    /**
     * Nested table mapping collection to difficulty to a list of specs; each spec holds an id, an
     * encoded string later given to Puzzle.Companion.decode, and a third number that never
     * decreases from id 1 to id 100. Ids run consecutively across tiers: 1-15, 16-30, 31-60,
     * 61-75, 76-90 and 91-100. Kotlin's multi-pair mapOf keeps insertion order, so iteration goes
     * from VeryEasy to Expert. If an id were repeated, puzzlesById would keep the later spec while
     * findCollection would return the set of the first.
     */
    private static final Map<PuzzleSet, Map<Difficulty, List<PuzzleSpec>>> puzzlesByCollection =
            MapsKt.mapOf(
                    TuplesKt.to(PuzzleSet.Original, MapsKt.mapOf(
                            TuplesKt.to(Difficulty.VeryEasy, CollectionsKt.listOf(
                                    new PuzzleSpec(1, "coTnbsSrn", 3),
                                    new PuzzleSpec(2, "xCwtQBbjmHQdI", 3),
                                    new PuzzleSpec(3, "qcSdBlmEFHW", 4),
                                    new PuzzleSpec(4, "cHQDPdmSB", 4),
                                    new PuzzleSpec(5, "xmRFPcdezRjMg", 5),
                                    new PuzzleSpec(6, "qeSdnstGTB", 5),
                                    new PuzzleSpec(7, "jatRIlRwP", 6),
                                    new PuzzleSpec(8, "jCyGRkPalwRMg", 6),
                                    new PuzzleSpec(9, "jdeHSnhSFu", 7),
                                    new PuzzleSpec(10, "cimARgetSFg", 7),
                                    new PuzzleSpec(11, "cvGtHWjsDQMg", 8),
                                    new PuzzleSpec(12, "xRdFPajxQKjg", 8),
                                    new PuzzleSpec(13, "coSIkQEMn", 8),
                                    new PuzzleSpec(14, "coCwdQItGRu", 9),
                                    new PuzzleSpec(15, "cGRPacyQLu", 9))
                            ),
                            TuplesKt.to(Difficulty.Easy, CollectionsKt.listOf(
                                    new PuzzleSpec(16, "qhirFsGWQLn", 9),
                                    new PuzzleSpec(17, "cdGRDPlmCQB", 9),
                                    new PuzzleSpec(18, "jzSghsxQKB", 9),
                                    new PuzzleSpec(19, "jzAWkoRDMu", 10),
                                    new PuzzleSpec(20, "cyGSPabkqCQCMn", 10),
                                    new PuzzleSpec(21, "jiFRdIakowQMu", 11),
                                    new PuzzleSpec(22, "cFRbEPaQCKB", 11),
                                    new PuzzleSpec(23, "csWamvwQxI", 12),
                                    new PuzzleSpec(24, "cobQxPCRwDP", 12),
                                    new PuzzleSpec(25, "clQgeqzCRB", 12),
                                    new PuzzleSpec(26, "xyGmWhFQipP", 12),
                                    new PuzzleSpec(27, "qFHRbnEQaCMB", 13),
                                    new PuzzleSpec(28, "jRyIoCDERDP", 13),
                                    new PuzzleSpec(29, "qfQyImEQiI", 14),
                                    new PuzzleSpec(30, "qvwfQyFPasERP", 14))
                            ),
                            TuplesKt.to(Difficulty.Normal, CollectionsKt.listOf(
                                    new PuzzleSpec(31, "jCzQgotHQwFu", 15),
                                    new PuzzleSpec(32, "qvdGmWmxCQiI", 15),
                                    new PuzzleSpec(33, "cCRwPazCQpP", 16),
                                    new PuzzleSpec(34, "qifQdIpEQCLg", 16),
                                    new PuzzleSpec(35, "jGSaBbtEQbI", 17),
                                    new PuzzleSpec(36, "cylQdEPdefqvW", 17),
                                    new PuzzleSpec(37, "cCRwEPdsQpP", 18),
                                    new PuzzleSpec(38, "qoCGfQBtEQbI", 18),
                                    new PuzzleSpec(39, "qGSbPafotxQiI", 19),
                                    new PuzzleSpec(40, "qoCQyPtyEQbI", 19),
                                    new PuzzleSpec(41, "cazWdfrwCQEu", 20),
                                    new PuzzleSpec(42, "coFlRhPamqQFB", 20),
                                    new PuzzleSpec(43, "jbpFzARgrQLdu", 21),
                                    new PuzzleSpec(44, "qiyzQgdpxQI", 21),
                                    new PuzzleSpec(45, "qvkeTjCPcisTP", 22),
                                    new PuzzleSpec(46, "chzQFPadejSP", 22),
                                    new PuzzleSpec(47, "qaGQPcpQDLdB", 23),
                                    new PuzzleSpec(48, "jdQdEPfhtxCQvI", 23),
                                    new PuzzleSpec(49, "coFtRIabrGQKrg", 24),
                                    new PuzzleSpec(50, "xidGTaPqQbMB", 24),
                                    new PuzzleSpec(51, "qvkGfAWyEQiDLg", 25),
                                    new PuzzleSpec(52, "cGRnamqrFQI", 25),
                                    new PuzzleSpec(53, "jFzRcPfoxCHQDB", 26),
                                    new PuzzleSpec(54, "caTxIeqHQyg", 26),
                                    new PuzzleSpec(55, "qwHQanfoACDSFrB", 26),
                                    new PuzzleSpec(56, "cizQgkqtwHQFg", 26),
                                    new PuzzleSpec(57, "cysRjPqtvwHQI", 27),
                                    new PuzzleSpec(58, "ciFAWaeQKxu", 27),
                                    new PuzzleSpec(59, "qdGAQandxyCQCP", 27),
                                    new PuzzleSpec(60, "jasTwPcHQwg", 27))
                            ),
                            TuplesKt.to(Difficulty.Hard, CollectionsKt.listOf(
                                    new PuzzleSpec(61, "cdGmRgakqyQP", 28),
                                    new PuzzleSpec(62, "jdGfSgbxyQaKI", 28),
                                    new PuzzleSpec(63, "qaobGTBwxFQCLg", 28),
                                    new PuzzleSpec(64, "cCFzRvCPajlHQB", 28),
                                    new PuzzleSpec(65, "coCDzfRBbkESP", 29),
                                    new PuzzleSpec(66, "clGHQdwPdeqvQP", 29),
                                    new PuzzleSpec(67, "qCdefSxEPcdlQcP", 29),
                                    new PuzzleSpec(68, "jaftSwIceQxg", 30),
                                    new PuzzleSpec(69, "caylSaPvFRrP", 30),
                                    new PuzzleSpec(70, "chyAQvCPaefjQB", 30),
                                    new PuzzleSpec(71, "coCShEPamqyHSI", 30),
                                    new PuzzleSpec(72, "jidfASdIhkQMu", 30),
                                    new PuzzleSpec(73, "cdGRcPafkqyQI", 31),
                                    new PuzzleSpec(74, "chRvCPaefjQxEP", 31),
                                    new PuzzleSpec(75, "jafASxIcefQwg", 32))
                            ),
                            TuplesKt.to(Difficulty.VeryHard, CollectionsKt.listOf(
                                    new PuzzleSpec(76, "xvFlWhQoMB", 32),
                                    new PuzzleSpec(77, "jpdzSdPrCQaMu", 32),
                                    new PuzzleSpec(78, "jGRaBrsCEFRP", 33),
                                    new PuzzleSpec(79, "jaodHSkDPhrxRP", 33),
                                    new PuzzleSpec(80, "coFlRPbkyCQKu", 33),
                                    new PuzzleSpec(81, "caGmSakPfltCSu", 33),
                                    new PuzzleSpec(82, "jHSaBrEFQbI", 33),
                                    new PuzzleSpec(83, "jGRaBktyCERI", 34),
                                    new PuzzleSpec(84, "jzQcPhmxADQvFg", 34),
                                    new PuzzleSpec(85, "czQcPjmDHQvFg", 34),
                                    new PuzzleSpec(86, "qhCAQBiyEQcFP", 35),
                                    new PuzzleSpec(87, "cFeftRgaefjxHSB", 35),
                                    new PuzzleSpec(88, "jaFzQndorxHQI", 36),
                                    new PuzzleSpec(89, "qawQIcfhsGTB", 36),
                                    new PuzzleSpec(90, "calRBekvFQrP", 38))
                            ),
                            TuplesKt.to(Difficulty.Expert, CollectionsKt.listOf(
                                    new PuzzleSpec(91, "crzfQanesvEQxP", 38),
                                    new PuzzleSpec(92, "caltHQBkyCQqP", 39),
                                    new PuzzleSpec(93, "cdGHRbnaefqrstFW", 39),
                                    new PuzzleSpec(94, "cdGmRbnaqrFRI", 43),
                                    new PuzzleSpec(95, "cvlfRBksvFQqP", 43),
                                    new PuzzleSpec(96, "xhdGmAWefijtxyQg", 44),
                                    new PuzzleSpec(97, "javbGfHRBcFREg", 44),
                                    new PuzzleSpec(98, "javbfHRBcFRDLg", 46),
                                    new PuzzleSpec(99, "cCidFRIdlqrCHW", 47),
                                    new PuzzleSpec(100, "xhGfAQBeijyEQbP", 51))
                            )
                    ))
            );
    /**
     * Id-to-spec map filled once by the static block below; it is declared after
     * puzzlesByCollection because static initializers run in textual order and the block reads
     * that map.
     */
    private static final Map<Integer, PuzzleSpec> puzzlesById;

    // Flattens all collections and difficulties into one map keyed by puzzle id
    static {
        // Gathers specs collection by collection, and within each collection difficulty by
        // difficulty in map order, so with the current data this list runs from id 1 through 100.
        List allPuzzles = new ArrayList();
        for (Map.Entry<PuzzleSet, Map<Difficulty, List<PuzzleSpec>>> entry : puzzlesByCollection.entrySet()) {
            Map<Difficulty, List<PuzzleSpec>> puzzlesByDifficulty = entry.getValue();
            // Specs of one collection across all of its difficulties, appended whole to allPuzzles
            // once the inner loop finishes.
            List puzzles = new ArrayList();
            for (Map.Entry<Difficulty, List<PuzzleSpec>> entry2 : puzzlesByDifficulty.entrySet()) {
                CollectionsKt.addAll(puzzles, entry2.getValue());
            }
            CollectionsKt.addAll(allPuzzles, puzzles);
        }
        // Presizes for the spec count: 100 specs give a mapCapacity of 134 (100 / 0.75 + 1), which
        // is above the floor of 16, so inserting every entry needs no rehash; LinkedHashMap then
        // keeps the ids in their insertion order.
        Map destination = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(allPuzzles, 10)), 16));
        Iterator iterator = allPuzzles.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            PuzzleSpec pair = (PuzzleSpec) item;
            // Keyed by the boxed index; a repeated id would overwrite the spec stored earlier.
            destination.put(pair.getIndex(), item);
        }
        puzzlesById = destination;
    }

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private PuzzleLibrary() {
    }

    /**
     * Scans every list of every collection in turn and returns the first set that holds a matching
     * id; for example, id 47 is found in Original's Normal list. The cost grows with the size of
     * the catalogue.
     */
    public final PuzzleSet findCollection(int puzzleId) {
        for (Map.Entry<PuzzleSet, Map<Difficulty, List<PuzzleSpec>>> entry : puzzlesByCollection.entrySet()) {
            PuzzleSet collection = entry.getKey();
            for (List<PuzzleSpec> puzzles : entry.getValue().values()) {
                for (PuzzleSpec puzzle : puzzles) {
                    if (puzzle.getIndex() == puzzleId) {
                        return collection;
                    }
                }
            }
        }
        // Reached for any id that is in no list, such as 0 or 101, so callers must handle null.
        return null;
    }

    /**
     * Looks the id up in puzzlesById, decodes the spec's string on every call, then sets the
     * result's index to the requested id so the puzzle carries its catalogue number.
     */
    public final Puzzle loadPuzzle(int index) {
        PuzzleSpec info = puzzlesById.get(index);
        if (info != null) {
            Puzzle puzzle = Puzzle.Companion.decode(info.getPuzzle());
            if (puzzle != null) {
                puzzle.setIndex(index);
                return puzzle;
            }
        }
        // Both an unknown id and a string for which decode returns null end here, as an
        // AssertionError rather than a null return.
        throw new AssertionError();
    }

    /**
     * Returns a new list holding one tier of one collection, ordered by id through IdComparator.
     * The stored lists are already ascending and the sort is stable, so the result matches the
     * table order.
     */
    public final List<PuzzleSpec> getPuzzles(PuzzleSet collection, Difficulty difficulty) {
        Map<Difficulty, List<PuzzleSpec>> puzzlesByDifficulty = puzzlesByCollection.get(collection);
        if (puzzlesByDifficulty != null) {
            List<PuzzleSpec> puzzles = puzzlesByDifficulty.get(difficulty);
            if (puzzles != null) {
                List<PuzzleSpec> list = CollectionsKt.sortedWith(puzzles, new IdComparator<>());
                if (list != null) {
                    return list;
                }
            }
        }
        // An unknown collection or difficulty throws here; with the current table, Original paired
        // with any of the six difficulties returns a list.
        throw new AssertionError();
    }
}
