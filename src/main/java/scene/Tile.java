/*
 * Describes a piece of a Mesh whose equality depends only on mesh identity, column, row and level.
 * update derives position, half-extents and a radius from its bounding box.
 */
package scene;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class Tile {
    private static final BoundingBox scratch = new BoundingBox();

    public String name;
    public int column;
    public int row;
    public int level;
    public Mesh color;

    public final Vector3 position = new Vector3();
    public final Vector3 scale = new Vector3();
    public float angle = -1f;

    public boolean sameAs(Tile other) {
        return other == this || (other != null && other.color == this.color && other.column == column && other.row == row && other.level == level);
    }

    public void update() {
        // row and level go in as the offset and count of Mesh.calculateBoundingBox, into the one
        // scratch box shared by all Tiles. angle becomes the half-extent length, so half-extents
        // (3,4,0) give 5.
        color.calculateBoundingBox(scratch, row, level);
        scratch.getCenter(position);
        scratch.getDimensions(scale).scl(0.5f);
        angle = scale.len();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof Tile)) return false;
        return sameAs((Tile) obj);
    }
}
