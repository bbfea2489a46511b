/*
 * Holds a fixed set of libGDX colors for a light theme as static fields parsed from hex strings at
 * class initialization, reached through getters on the single INSTANCE. Every getter returns the
 * stored mutable Color itself, so callers that need to change a color should work on a copy, or
 * the change reaches every other user.
 */
package app.theme;

import com.badlogic.gdx.graphics.Color;

/** Color palette for light mode */
public final class LightPalette {

    /**
     * Can be built ahead of the color fields because the empty constructor reads none of them and
     * each getter reads its field at call time.
     */
    public static final LightPalette INSTANCE = new LightPalette();

    private static final Color BRAND_INDIGO = Color.valueOf("#6863CE");



    private static final Color GREY = Color.valueOf("#777777");

    private static final Color CHARCOAL = Color.valueOf("#3A3A3A");

    private static final Color GREEN_ACCENT = Color.valueOf("#7FC146");

    private static final Color RED_ACCENT = Color.valueOf("#FF554C");

    private static final Color ORANGE_DEEP = Color.valueOf("#FF6F00");
    private static final Color ORANGE_BRIGHT = Color.valueOf("#FF9500");

    private static final Color YELLOW_BRIGHT = Color.valueOf("#FFD300");

    private static final Color GREEN_BRIGHT = Color.valueOf("#4CC053");
    private static final Color LIGHT_BLUE = Color.valueOf("#03A9F4");

    public final Color getLightBlue() {
        return LIGHT_BLUE;
    }

    private static final Color BLACK_SOFT = Color.valueOf("#282828");

    public final Color getGreenBright() {
        return GREEN_BRIGHT;
    }

    public final Color getCharcoal() {
        return CHARCOAL;
    }

    public final Color getOrangeBright() {
        return ORANGE_BRIGHT;
    }

    private static final Color BLACK_DEEP = Color.valueOf("#1E1E1E");

    public final Color getBlackSoft() {
        return BLACK_SOFT;
    }



    /**
     * Parses to the same value as GREEN_ACCENT, since hex digits are read regardless of case, yet
     * is its own object; getGreenLower and getGreenAccent do not share state.
     */
    private static final Color GREEN_LOWER = Color.valueOf("#7fc146");

    /**
     * Same value as RED_ACCENT written in lowercase, held as a separate Color, so getRedLower and
     * getRedAccent start equal but can drift if either is changed.
     */
    private static final Color RED_LOWER = Color.valueOf("#ff554c");

    private static final Color CHARCOAL_LOWER = Color.valueOf("#3a3a3a");

    private static final Color GREY_DARK = Color.valueOf("#464646");

    public final Color getGreenLower(){
        return GREEN_LOWER;
    }

    public final Color getRedLower(){
        return RED_LOWER;
    }


    private static final Color PERIWINKLE = Color.valueOf("#7C7BD7");

    private static final Color PERIWINKLE_LIGHT = Color.valueOf("#9392DC");

    private static final Color PERIWINKLE_PALE = Color.valueOf("#A8A9E0");

    private static final Color PERIWINKLE_MIST = Color.valueOf("#BDBEE4");

    private static final Color PERIWINKLE_WHITE = Color.valueOf("#D0D4E8");

    public final Color getBlackDeep() {
        return BLACK_DEEP;
    }
    public final Color getBrandIndigo() {
        return BRAND_INDIGO;
    }

    public final Color getGrey() {
        return GREY;
    }

    public final Color getYellowBright() {
        return YELLOW_BRIGHT;
    }

    public final Color getGreenAccent() {
        return GREEN_ACCENT;
    }

    public final Color getRedAccent() {
        return RED_ACCENT;
    }

    public final Color getOrangeDeep() {
        return ORANGE_DEEP;
    }





    public final Color getPeriwinkle() {
        return PERIWINKLE;
    }

    public final Color getPeriwinkleLight() {
        return PERIWINKLE_LIGHT;
    }

    public final Color getPeriwinklePale() {
        return PERIWINKLE_PALE;
    }

    /**
     * Private so that INSTANCE is the only instance.
     */
    private LightPalette() {

    }
}
