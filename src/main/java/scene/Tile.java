package scene;

import z.l_2;

public class Tile {
    private static final a0.a_2 scratch = new a0.a_2();

    public String name;
    public int column;
    public int row;
    public int level;
    public j.i_2 color;

    public final l_2 position = new l_2();
    public final l_2 scale = new l_2();
    public float angle = -1f;

    /**
     * Tiles match on the same color object (by reference), column, row and level. Name, position,
     * scale and angle are ignored.
     */
    public boolean sameAs(Tile other) {
        return other == this || (other != null && other.color == this.color && other.column == column && other.row == row && other.level == level);
    }

    /**
     * Requires a non-null color. Uses one static scratch shared by every tile.
     */
    public void update() {
        color.w(scratch, row, level);
        scratch.d(position);
        scratch.e(scale).l(0.5f);
        angle = scale.f();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof Tile)) return false;
        return sameAs((Tile) obj);
    }
}
