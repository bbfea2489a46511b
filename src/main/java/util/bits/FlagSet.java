/*
 * Keeps Flag objects in an array sorted by their bits, plus the OR of all their bits as a quick
 * membership filter. add replaces the flag stored under equal bits or appends and re-sorts, using
 * the set itself as the Comparator. equals, hashCode and compareTo first compare unions, then call
 * ensureSorted and walk both arrays position by position.
 */
package util.bits;

import com.badlogic.gdx.utils.Array;
import java.util.Comparator;
import java.util.Iterator;

public class FlagSet implements Iterable<Flag>, Comparator<Flag>, Comparable<FlagSet> {

    /**
     * union of the bits of all flags in the set
     */
    protected long bits = 0;

    final protected Array<Flag> flags = new Array();
    protected boolean sorted = true;

    private void addBits(long add) {
        bits |= add;
    }

    public int computeHash() {
        ensureSorted();
        int n = flags.size;
        // Example with one flag of bit 4, whose hashCode is 7489*2: h = 75 + 4*14978*7 = 419459,
        // which fits in 32 bits, so the XOR fold at the return leaves it unchanged.
        long h = bits + 71;
        for (int i = 0, p = 1; i < n; i++) {
            p = p * 7 & 0xffff; //position weight, kept to 16 bits
            h += bits * flags.get(i).hashCode() * p;
        }
        return (int)h^( (int)((h) >>32));
    }

    final public int compare(Flag f1, Flag f2) {
        return Long.compare(f1.bits, f2.bits);
    }

    /** compares two flags sets to determine a universal priority order;
     *  uses a (slower) flag-by-flag comparison if neccesary */
    @Override public int compareTo(FlagSet b) {
        FlagSet a = this;
        if (b==a) return 0;

        // Unions are compared as signed longs, so a set holding bit 63 has a negative union and
        // orders before every set without it.
        if (a.bits!=b.bits)
            return (a.bits<b.bits) ? -1 : 1;
        else {
            a.ensureSorted();
            b.ensureSorted();
            for (int i = 0; i < a.flags.size; i++) {
                int c = a.flags.get(i).compareTo(b.flags.get(i));
                if (c!=0) {
                    return c < 0 ? -1 : 1;
                }
            }
        }
        return 0;
    }



    public final boolean hasBits(long covers) {
        // A zero mask returns false, so a flag whose bits are 0 is never found by indexOfBit and
        // add appends it each time.
        return covers != 0 && ((bits & covers)==covers);
    }



    @Override public boolean equals(final Object obj) {
        if (!(obj instanceof FlagSet)) return false;
        if (obj == this) return true;

        FlagSet o = (FlagSet) obj;

        return equalsFlags(o, true);
    }

    protected int indexOfBit(long b) {
        if (hasBits(b)) {
            for (int i = 0; i < flags.size; i++)
                if (flags.get(i).bits == b)
                    return i;
        }
        return -1;
    }
    public final boolean equalsFlags(FlagSet e, boolean strong) {
        if (e == this) return true;
        if (e==null ||  bits != e.bits)
            return false;

        if (strong) {
            ensureSorted();
            e.ensureSorted();
            for (int i = 0; i < flags.size; i++) {if (!flags.get(i).sameHash(e.flags.get(i)))
                return false;
            }
        }

        return true;

    }

    /** adds the flag, or replaces the flag already stored with the same bits */
    public final void add(Flag f) {

        int i = indexOfBit(f.bits);
        if (i < 0) {
            addBits(f.bits);
            flags.add(f);
            sorted = false;
        } else {
            // Same bits means same sort position, so replacing in place keeps the array ordered.
            flags.set(i, f);
        }

        ensureSorted();
    }

    @Override
    public int hashCode() {
        return computeHash();
    }

    final public void ensureSorted() {
        if (!sorted) {
            flags.sort(this);
            sorted = true;
        }
    }

    @Override
    public final Iterator<Flag> iterator() {
        return flags.iterator();
    }

}
