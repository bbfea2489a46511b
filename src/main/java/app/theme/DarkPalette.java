/*
 * Holds a fixed set of libGDX colors for a dark theme, each parsed once from a hex string into a
 * static field when the class initializes, and hands them out through instance getters on the
 * single INSTANCE object. The getters return the shared Color objects themselves, and libGDX Color
 * is mutable, so a caller that changes one changes it for every later reader; take cpy() before
 * altering. Several names alias one object: SURFACE_ALT is SURFACE and BACKGROUND_DEEP is
 * SURFACE_DEEP.
 */
package app.theme;

import com.badlogic.gdx.graphics.Color;

/** Color palette for dark mode */
public final class DarkPalette {

    /**
     * Created before the color fields below are set, which works because the constructor touches
     * no color and the getters read the static fields only when called.
     */
    public static final DarkPalette INSTANCE = new DarkPalette();

    /* ── Accents ── */

    private static final Color ACCENT_BLUE = Color.valueOf("#68B0FF");
    private static final Color ACCENT_LIGHT_BLUE = Color.valueOf("#88C1FF");

    /* ── Surfaces & backgrounds ── */
    private static final Color SURFACE_DEEP = Color.valueOf("#343745");
    public final Color getSurfaceDeep() {
        return SURFACE_DEEP;
    }

    private static final Color SURFACE = Color.valueOf("#484B5B");
    private static final Color SURFACE_RAISED = Color.valueOf("#525566");

    /**
     * Assigns the same object, not a copy, so any change made through getSurfaceAlt also shows
     * through SURFACE.
     */
    private static final Color SURFACE_ALT = SURFACE;
    /**
     * Same object as SURFACE_DEEP, so getBackgroundDeep and getSurfaceDeep return one shared
     * instance.
     */
    private static final Color BACKGROUND_DEEP = SURFACE_DEEP;

    private static final Color OUTLINE = Color.valueOf("#75798C");
    private static final Color TEXT_MUTED = Color.valueOf("#9B9EAF");
    private static final Color TEXT_SECONDARY = Color.valueOf("#C7CBDC");
    public final Color getTextSecondary() {
        return TEXT_SECONDARY;
    }

    private static final Color TEXT_PRIMARY = Color.valueOf("#DDE0EE");
    private static final Color TEXT_BRIGHT = Color.valueOf("#F2F4FC");

    public final Color getOutline() {
        return OUTLINE;
    }

    public final Color getSurfaceRaised() {
        return SURFACE_RAISED;
    }

    public final Color getAccentLightBlue() {
        return ACCENT_LIGHT_BLUE;
    }

    public final Color getAccentBlue() {
        return ACCENT_BLUE;
    }


    public final Color getBackgroundDeep() {
        return BACKGROUND_DEEP;
    }

    public final Color getSurfaceAlt() {
        return SURFACE_ALT;
    }

    /* ── Rainbow accents ── */

    private static final Color RED = Color.valueOf("#FF6868");
    public final Color getRed() {
        return RED;
    }


    private static final Color ORANGE = Color.valueOf("#FF9D68");


    private static final Color AMBER = Color.valueOf("#FFCC68");

    private static final Color YELLOW = Color.valueOf("#FFF668");


    private static final Color LIME = Color.valueOf("#BEFF68");
    public final Color getLime() {
        return LIME;
    }

    private static final Color GREEN = Color.valueOf("#69FF68");

    private static final Color TEAL = Color.valueOf("#68FFC2");


    /**
     * Parses the same hex string as ACCENT_BLUE but is a separate Color object, so the two start
     * equal and do not change together.
     */
    private static final Color ACCENT_BLUE_ALT = Color.valueOf("#68B0FF");

    private static final Color BLUE = Color.valueOf("#6896FF");
    private static final Color INDIGO = Color.valueOf("#6873FF");
    private static final Color VIOLET = Color.valueOf("#8368FF");

    private static final Color PURPLE = Color.valueOf("#A368FF");

    private static final Color MAGENTA = Color.valueOf("#CB68FF");
    private static final Color PINK = Color.valueOf("#FB68FF");

    public final Color getAccentBlueAlt() {
        return ACCENT_BLUE_ALT;
    }




    public final Color getBlue() {
        return BLUE;
    }

    public final Color getIndigo() {
        return INDIGO;
    }
    public final Color getMagenta() {
        return MAGENTA;
    }
    public final Color getPink() {
        return PINK;
    }

    public final Color getViolet() {
        return VIOLET;
    }

    public final Color getPurple() {
        return PURPLE;
    }

    public final Color getGreen() {
        return GREEN;
    }
    public final Color getTeal() {        return TEAL;    }

    public final Color getOrange() {
        return ORANGE;
    }


    public final Color getAmber() {
        return AMBER;
    }

    public final Color getYellow() {
        return YELLOW;
    }



    /**
     * Private so INSTANCE stays the only instance.
     */
    private DarkPalette() {}
}
