package graphics;

/**
 * A shape RoundedBox hands to PolygonShapeDrawer; nothing creates one, so every shape fills with
 * the white pixel.
 */
public final class PolygonShape {
}
