/*
 * Checks that Tile.update builds its bounds from a slice of the vertices of its color mesh, and
 * that tile equality looks at the mesh, row and level but not the name or the bounds.
 */
package scene;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.jupiter.api.Test;

class TileTest {

    /** A vertex-array mesh needs no GL context, only libGDX's natives for its buffers. */
    private static Mesh mesh(float... positions) {
        GdxNativesLoader.load();
        Mesh mesh = new Mesh(Mesh.VertexDataType.VertexArray, true, positions.length / 3, 0, VertexAttribute.Position());
        mesh.setVertices(positions);
        return mesh;
    }

    @Test
    void updateBoundsTheMeshPartAndEqualityIgnoresThem() {
        // The first vertex (9,9,9) is left out by the expected values: the other three span x 0..2
        // and y 0..4, so the center is (1,2,0), the half extents are (1,2,0) and the radius is
        // sqrt(1+4) = sqrt(5).
        Mesh mesh = mesh(9f, 9f, 9f, 0f, 0f, 0f, 2f, 0f, 0f, 2f, 4f, 0f);
        Tile tile = new Tile();
        tile.color = mesh;
        tile.row = 1;
        tile.level = 3;
        tile.update();
        assertEquals(1f, tile.position.x, 1e-5f);
        assertEquals(2f, tile.position.y, 1e-5f);
        assertEquals(0f, tile.position.z, 1e-5f);
        assertEquals(1f, tile.scale.x, 1e-5f);
        assertEquals(2f, tile.scale.y, 1e-5f);
        assertEquals(0f, tile.scale.z, 1e-5f);
        assertEquals((float) Math.sqrt(5), tile.angle, 1e-5f);

        Tile same = new Tile();
        same.color = mesh;
        same.row = 1;
        same.level = 3;
        same.name = "other";
        // The two tiles are equal even though the names differ and only tile has bounds computed.
        assertEquals(tile, same);
        same.color = mesh(9f, 9f, 9f, 0f, 0f, 0f, 2f, 0f, 0f, 2f, 4f, 0f);
        // A second mesh with the same vertices makes them unequal, so the mesh is not compared by
        // its contents.
        assertNotEquals(tile, same);
    }
}
