/*
 * Converts dp to pixels with the libGDX density and sorts the window into four size classes by its
 * size in dp. Every call reads Gdx.graphics anew, so results follow the current window. The
 * square-size helpers return their argument unchanged.
 */
package screen;

import com.badlogic.gdx.Gdx;

/**
 * Density-independent sizes and the screen size class of the window. One dp is one pixel at
 * 160 ppi, so a size in px is the size in dp times Gdx.graphics.getDensity() (0.6 at 96 ppi).
 */
public final class Density {

    /**
     * Screen size classes, read from the window's size in dp: at least 960 x 720 dp is XLARGE,
     * 640 x 480 LARGE, 470 x 320 NORMAL, anything smaller SMALL.
     */
    public enum ScreenSize {
        SMALL, NORMAL, LARGE, XLARGE
    }

    private Density() {
    }

    /**
     * Converts dp to px. For example, dp(16f) is 9.6f at density 0.6.
     */
    public static float dp(float dp) {
        return dp * Gdx.graphics.getDensity();
    }

    public static float dpToPx(float dp) {
        return dp(dp);
    }

    /**
     * dp for thin lines: whole pixels, never thinner than one. dpThin(2f) is 1f at density 0.6.
     */
    public static float dpThin(float dp) {
        // Floors to whole pixels, then clamps to 1; at density 0.6, dp 3 is 1.8, floored to 1, and
        // dp 4 is 2.4, floored to 2.
        return Math.max(1.0f, (float) Math.floor(dp(dp)));
    }

    public static float dpToPxCompact(float dp) {
        return dpThin(dp);
    }

    /**
     * The width that goes with a height. Boards and level cells are square, so it is the height.
     */
    public static float pxToDp(float height) {
        return height;
    }

    public static float roundDown(float height) {
        return pxToDp(height);
    }

    /**
     * The height that goes with a width; square, so it is the width.
     */
    public static float scaleForDensity(float width) {
        return width;
    }

    public static float roundUp(float width) {
        return scaleForDensity(width);
    }

    public static ScreenSize getScreenSize() {
        float density = Gdx.graphics.getDensity();
        // Dividing pixels by the density gives dp; for example, 1280 x 800 px at density 2 is 640
        // x 400 dp.
        float width = Gdx.graphics.getWidth() / density;
        float height = Gdx.graphics.getHeight() / density;
        float longSide = Math.max(width, height);
        float shortSide = Math.min(width, height);
        // The long side is compared with the long side and the short with the short, so rotation
        // does not matter; 640 x 400 dp fails LARGE on 400 and lands in NORMAL.
        if (longSide >= 960.0f && shortSide >= 720.0f) {
            return ScreenSize.XLARGE;
        } else if (longSide >= 640.0f && shortSide >= 480.0f) {
            return ScreenSize.LARGE;
        } else if (longSide >= 470.0f && shortSide >= 320.0f) {
            return ScreenSize.NORMAL;
        }
        return ScreenSize.SMALL;
    }
}
