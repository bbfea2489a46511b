package graphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A fill for PolygonShapeDrawer: its region is stretched over the drawer's polygons in place of the
 * plain white pixel.
 */
public final class PolygonShape {
    private final TextureRegion region;

    public PolygonShape(TextureRegion region) {
        this.region = region;
    }

    public final TextureRegion getRegion() {
        return this.region;
    }
}
