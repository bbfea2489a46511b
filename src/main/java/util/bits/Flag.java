package util.bits;

import com.badlogic.gdx.utils.Array;

/** A named flag identified by a single bit; names are registered by bit position */
abstract public class Flag implements Comparable<Flag> {

    /** registered names, indexed by bit position */
    private final static Array<String> NAMES = new Array();
    /**
     * single active bit
     */
    final public long bits;
    final private int bitIndex;

    protected Flag(long bit) {

        this.bits = bit;

        // This is 64 for a zero bit. hashCode is 7489 times this index, so bit 1 hashes to 0.
        bitIndex = Long.numberOfTrailingZeros(bit);
    }

    /** find the name of the bit by searching for it */
    public final static String nameOf(long bit) {
        int n = -1;
        // Stops at the lowest set bit, so 0b1000 gives 3. A zero bit leaves n at -1 and returns
        // null, and the cap makes bit 63 give 63.
        while ((bit!=0) && (++n < Long.SIZE-1) && ((1L<<n & bit)==0)) {}

        return (n>=0 && n < NAMES.size) ? NAMES.get(n) : null;
    }

    /** find the bit of a name by searching for it */
    public final static long bitOf(String n) {
        for (int i = 0; i < NAMES.size; i++) {
            if (NAMES.get(i).compareTo(n)==0)
                return 1L<<i;
        }
        // 0 means no registered name matched.
        return 0;
    }

    /** find the existing bit of a name if it exists, or create it if it doesn't  */
    final static protected long bitFor(String n) {
        long x = bitOf(n);
        if (x != 0)
            return x;
        else {
            NAMES.add(n);
            return 1L << (NAMES.size-1);
        }
    }


    /** default impl compares hash codes only */
    protected boolean sameHash(Flag other) {
        return other.hashCode()==hashCode();
    }
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof Flag)) return false;

        Flag g = (Flag) obj;

        if (bits != g.bits) return false;

        // Subclasses may override sameHash to require more than equal hash codes.
        return sameHash(g);
    }

    @Override
    public int hashCode() {
        return 7489 * bitIndex;
    }


    @Override
    public String toString() {
        return nameOf(bits);
    }
}
