/*
 * Builds an indexed triangle list from triangles, quads and ellipse arcs, then hands it to a
 * PolygonSpriteBatch as one textured draw. Each vertex is transformed when it is added and stored
 * with the colour current at that moment, so setColor and setTransform must come before the shapes
 * they affect. draw samples the centre of the shared white region, and reset clears the geometry
 * while keeping the colour and transform.
 */
package render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

import graphics.PolygonShape;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Collects coloured triangles and draws them with one call on the shape batch. Every vertex is
 * moved by the transform set when it is added, and gets the colour set last. The triangles are
 * filled with the atlas region "white" (Companion.setWhitePixel).
 */
public final class PolygonShapeDrawer {
    public static final Companion Companion = new Companion();
    /**
     * Shared by all drawers; it stays null until setWhitePixel, and draw skips its work while it
     * is null.
     */
    private static TextureRegion whitePixel;
    // x, y, packed colour per vertex.
    private final FloatArray points = new FloatArray();
    /**
     * Three vertex indexes per triangle, into points, which holds three floats per vertex.
     */
    private final ShortArray triangles = new ShortArray();
    private final Matrix4 transform = new Matrix4();
    private final Vector3 tmp = new Vector3();
    private float color = Color.WHITE.toFloatBits();
    private float[] vertices = new float[0];

    public PolygonShapeDrawer(PolygonShape shape) {
    }

    public PolygonShapeDrawer(PolygonShape shape, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : shape);
    }

    /** Drops all triangles; colour and transform stay. */
    public final void reset() {
        points.clear();
        triangles.clear();
    }

    public final void setColor(Color color) {
        this.color = color.toFloatBits();
    }

    public final void setTransform(Matrix4 transform) {
        this.transform.set(transform);
    }

    /**
     * Transforms the point, keeps only x and y plus the colour, and returns the new index; z
     * matters only through the transform.
     */
    private short vertex(float x, float y, float z) {
        tmp.set(x, y, z).mul(transform);
        points.add(tmp.x, tmp.y, color);
        return (short) (points.size / 3 - 1);
    }

    private void triangle(short a, short b, short c) {
        triangles.add(a, b, c);
    }

    public final void addTriangle(Vector3 p1, Vector3 p2, Vector3 p3) {
        triangle(vertex(p1.x, p1.y, p1.z), vertex(p2.x, p2.y, p2.z), vertex(p3.x, p3.y, p3.z));
    }

    /** Corners in order around the quad; the normal is not needed in 2D. */
    public final void addQuad(Vector3 p1, Vector3 p2, Vector3 p3, Vector3 p4, Vector3 normal) {
        short a = vertex(p1.x, p1.y, p1.z);
        short b = vertex(p2.x, p2.y, p2.z);
        short c = vertex(p3.x, p3.y, p3.z);
        short d = vertex(p4.x, p4.y, p4.z);
        triangle(a, b, c);
        // Split along the a-c diagonal, so corners a, b, c, d give the triangles abc and acd.
        triangle(a, c, d);
    }

    /**
     * Part of an ellipse in the xy plane (the arguments of MeshPartBuilder.ellipse): from angleFrom
     * to angleTo degrees, counter-clockwise from +x, in divisions steps. An inner size above 0 leaves a
     * hole, so the result is a ring segment; otherwise it is a pie slice from the centre. 0 divisions
     * add nothing.
     */
    public final void arc(float width, float height, float innerWidth, float innerHeight, int divisions,
                          float centerX, float centerY, float centerZ, float normalX, float normalY, float normalZ,
                          float angleFrom, float angleTo) {
        if (divisions <= 0) return;
        boolean ring = innerWidth > 0f || innerHeight > 0f;
        // A pie slice shares one centre vertex; a ring uses -1 as a placeholder that is never
        // read.
        short center = ring ? -1 : vertex(centerX, centerY, centerZ);
        short lastOuter = -1;
        short lastInner = -1;
        for (int i = 0; i <= divisions; i++) {
            // Angles are spread evenly and i = divisions lands on angleTo; for example, 0 to 90 in
            // 3 divisions gives 0, 30, 60 and 90.
            float angle = (angleFrom + (angleTo - angleFrom) * i / divisions) * MathUtils.degreesToRadians;
            float cos = MathUtils.cos(angle);
            float sin = MathUtils.sin(angle);
            short outer = vertex(centerX + cos * width / 2f, centerY + sin * height / 2f, centerZ);
            short inner = ring ? vertex(centerX + cos * innerWidth / 2f, centerY + sin * innerHeight / 2f, centerZ) : center;
            if (i > 0) {
                // From the second step on, each step fills the band between the previous and the
                // current angle: one triangle for a slice, two for a ring.
                triangle(lastOuter, outer, inner);
                if (ring) triangle(lastOuter, inner, lastInner);
            }
            lastOuter = outer;
            lastInner = inner;
        }
    }

    /** Draws on a begun batch; does nothing before the white pixel is known. */
    public final void draw(ShapeBatch batch) {
        TextureRegion region = whitePixel;
        int count = points.size / 3;
        if (region == null || count == 0) return;

        // Each vertex needs x, y, colour, u and v; the array grows only when too small, so it may
        // be longer than count * 5.
        if (vertices.length < count * 5) vertices = new float[count * 5];
        for (int i = 0; i < count; i++) {
            vertices[i * 5] = points.get(i * 3);
            vertices[i * 5 + 1] = points.get(i * 3 + 1);
            vertices[i * 5 + 2] = points.get(i * 3 + 2);
            // The centre of the white region, away from its edges.
            vertices[i * 5 + 3] = (region.getU() + region.getU2()) / 2f;
            vertices[i * 5 + 4] = (region.getV() + region.getV2()) / 2f;
        }
        // Only the first count * 5 floats and triangles.size indexes are passed, so stale data
        // beyond them is ignored.
        batch.draw(region.getTexture(), vertices, 0, count * 5, triangles.items, 0, triangles.size);
    }

    public static final class Companion {
        private Companion() {
        }

        /** The 1x1 (or larger) white atlas region every plain shape is filled with. */
        public final void setWhitePixel(TextureRegion region) {
            // Static, so one region serves every drawer; until it is set, draw does nothing.
            PolygonShapeDrawer.whitePixel = region;
        }
    }
}
