/*
 * Checks the global name-to-bit registry of Flag and the ordering, equality and hashing of
 * FlagSet, using a flag type whose weight tells apart flags with the same bits. The registry is
 * static, so the bit a name gets depends on how many names were registered before it.
 */
package util.bits;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FlagSetTest {

    /** Orders by bit, then by weight; flags of equal bits but other weights are not the same. */
    static final class TestFlag extends Flag {
        final int weight;

        TestFlag(long bit, int weight) {
            super(bit);
            this.weight = weight;
        }

        @Override
        public int compareTo(Flag o) {
            int c = Long.compare(bits, o.bits);
            return c != 0 ? c : Integer.compare(weight, ((TestFlag) o).weight);
        }

        @Override
        protected boolean sameHash(Flag other) {
            return super.sameHash(other) && weight == ((TestFlag) other).weight;
        }
    }

    private static FlagSet setOf(Flag... flags) {
        FlagSet set = new FlagSet();
        for (Flag f : flags) set.add(f);
        return set;
    }

    private static List<Flag> list(FlagSet set) {
        List<Flag> out = new ArrayList<>();
        set.forEach(out::add);
        return out;
    }

    @Test
    void namesByBitAndBitsByName() {
        // Names registered one after another get adjacent bits, and asking again for a known name
        // returns its bit without registering it anew.
        long a = Flag.bitFor("FlagSetTest.a");
        long b = Flag.bitFor("FlagSetTest.b");
        assertEquals(a, Flag.bitFor("FlagSetTest.a"));
        assertEquals(a << 1, b);
        assertEquals(b, Flag.bitOf("FlagSetTest.b"));
        assertEquals(0, Flag.bitOf("FlagSetTest.unknown"));
        assertEquals("FlagSetTest.b", Flag.nameOf(b));
        // With two bits set, the name of the lower bit is returned.
        assertEquals("FlagSetTest.a", Flag.nameOf(a | b));
        assertNull(Flag.nameOf(0));
        assertEquals("FlagSetTest.b", new TestFlag(b, 0).toString());
        // The name at bit 63 is found again, not registered once more
        for (int i = 0; Flag.nameOf(Long.MIN_VALUE) == null; i++) Flag.bitFor("FlagSetTest.n" + i);
        assertEquals(Long.MIN_VALUE, Flag.bitFor(Flag.nameOf(Long.MIN_VALUE)));
    }

    @Test
    void addKeepsBitOrderAndReplacesEqualBits() {
        TestFlag top = new TestFlag(Long.MIN_VALUE, 0);
        TestFlag one = new TestFlag(1, 0);
        TestFlag four = new TestFlag(4, 0);
        TestFlag otherFour = new TestFlag(4, 1);
        FlagSet set = setOf(four, one, top);
        // Long.MIN_VALUE sorts first because bits compare as signed longs, so bit 63 comes before
        // bits 1 and 4.
        assertEquals(List.of(top, one, four), list(set));
        set.add(otherFour);
        // otherFour has the same bit as four, so it takes four's place instead of being added.
        assertEquals(List.of(top, one, otherFour), list(set));
        // 5 is bits 1 and 4, both present; 2 is absent, and 0 matches nothing.
        assertTrue(set.hasBits(5));
        assertFalse(set.hasBits(2));
        assertFalse(set.hasBits(0));
        assertEquals(-1, set.indexOfBit(0));
    }

    @Test
    void compareToEqualsAndHashAgree() {
        FlagSet a = setOf(new TestFlag(2, 0), new TestFlag(8, 0));
        FlagSet sameOtherOrder = setOf(new TestFlag(8, 0), new TestFlag(2, 0));
        assertEquals(0, a.compareTo(sameOtherOrder));
        assertEquals(a, sameOtherOrder);
        assertEquals(a.hashCode(), sameOtherOrder.hashCode());

        FlagSet sameBitsOtherFlag = setOf(new TestFlag(2, 0), new TestFlag(8, 5));
        // The bits are the same, but the flags at bit 8 differ in weight (0 against 5), which
        // decides the order and breaks equality.
        assertEquals(-1, a.compareTo(sameBitsOtherFlag));
        assertEquals(1, sameBitsOtherFlag.compareTo(a));
        assertNotEquals(a, sameBitsOtherFlag);

        FlagSet moreBits = setOf(new TestFlag(16, 0));
        assertEquals(-1, a.compareTo(moreBits));
        assertEquals(1, moreBits.compareTo(a));
        assertNotEquals(a, moreBits);

        // The hash values are pinned exactly, so any change to the hash formula fails here.
        assertEquals(71, new FlagSet().hashCode());
        assertEquals(0, new TestFlag(1, 0).hashCode());
        assertEquals(7489 * 3, new TestFlag(8, 0).hashCode());
        assertEquals(new TestFlag(8, 0), new TestFlag(8, 0));
        assertNotEquals(new TestFlag(8, 0), new TestFlag(8, 1));
    }
}
