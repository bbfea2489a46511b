/*
 * A PolygonSpriteBatch with a larger vertex and triangle capacity; the null selects libGDX's
 * default shader.
 */
package render;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * The shape batch: draws PolygonShapeDrawer's triangles and NinePatches.
 */
public class ShapeBatch extends PolygonSpriteBatch {
    public ShapeBatch() {
        // Room for the many small triangles of rounded boxes in one flush.
        super(10000, 20000, null);
    }
}
