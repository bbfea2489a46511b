package app.theme;

import j.b_2;

/** Color palette for dark mode */
public final class DarkPalette {

    /**
     * INSTANCE is built before the color fields are set; this only works because the constructor
     * reads no colors and each getter reads its static field when called.
     */
    public static final DarkPalette INSTANCE = new DarkPalette();

    /* ── Accents ── */

    private static final b_2 ACCENT_BLUE = b_2.k("#68B0FF");
    private static final b_2 ACCENT_LIGHT_BLUE = b_2.k("#88C1FF");

    /* ── Surfaces & backgrounds ── */
    private static final b_2 SURFACE_DEEP = b_2.k("#343745");
    public final b_2 getSurfaceDeep() {
        return SURFACE_DEEP;
    }

    private static final b_2 SURFACE = b_2.k("#484B5B");
    private static final b_2 SURFACE_RAISED = b_2.k("#525566");

    /**
     * These aliases hold the same object as SURFACE and SURFACE_DEEP, so recoloring a source
     * changes its alias too. Java forbids the forward reference, so they must stay below their
     * sources.
     */
    private static final b_2 SURFACE_ALT = SURFACE;
    private static final b_2 BACKGROUND_DEEP = SURFACE_DEEP;

    private static final b_2 OUTLINE = b_2.k("#75798C");
    private static final b_2 TEXT_MUTED = b_2.k("#9B9EAF");
    private static final b_2 TEXT_SECONDARY = b_2.k("#C7CBDC");
    public final b_2 getTextSecondary() {
        return TEXT_SECONDARY;
    }

    private static final b_2 TEXT_PRIMARY = b_2.k("#DDE0EE");
    private static final b_2 TEXT_BRIGHT = b_2.k("#F2F4FC");

    public final b_2 getOutline() {
        return OUTLINE;
    }

    public final b_2 getSurfaceRaised() {
        return SURFACE_RAISED;
    }

    public final b_2 getAccentLightBlue() {
        return ACCENT_LIGHT_BLUE;
    }

    public final b_2 getAccentBlue() {
        return ACCENT_BLUE;
    }


    public final b_2 getBackgroundDeep() {
        return BACKGROUND_DEEP;
    }

    public final b_2 getSurfaceAlt() {
        return SURFACE_ALT;
    }

    /* ── Rainbow accents ── */

    private static final b_2 RED = b_2.k("#FF6868");
    public final b_2 getRed() {
        return RED;
    }


    private static final b_2 ORANGE = b_2.k("#FF9D68");


    private static final b_2 AMBER = b_2.k("#FFCC68");

    private static final b_2 YELLOW = b_2.k("#FFF668");


    private static final b_2 LIME = b_2.k("#BEFF68");
    public final b_2 getLime() {
        return LIME;
    }

    private static final b_2 GREEN = b_2.k("#69FF68");

    private static final b_2 TEAL = b_2.k("#68FFC2");


    /**
     * Same value as ACCENT_BLUE but a separate field, so editing one leaves the other unchanged.
     */
    private static final b_2 ACCENT_BLUE_ALT = b_2.k("#68B0FF");

    private static final b_2 BLUE = b_2.k("#6896FF");
    private static final b_2 INDIGO = b_2.k("#6873FF");
    private static final b_2 VIOLET = b_2.k("#8368FF");

    private static final b_2 PURPLE = b_2.k("#A368FF");

    private static final b_2 MAGENTA = b_2.k("#CB68FF");
    private static final b_2 PINK = b_2.k("#FB68FF");

    public final b_2 getAccentBlueAlt() {
        return ACCENT_BLUE_ALT;
    }




    public final b_2 getBlue() {
        return BLUE;
    }

    public final b_2 getIndigo() {
        return INDIGO;
    }
    public final b_2 getMagenta() {
        return MAGENTA;
    }
    public final b_2 getPink() {
        return PINK;
    }

    public final b_2 getViolet() {
        return VIOLET;
    }

    public final b_2 getPurple() {
        return PURPLE;
    }

    public final b_2 getGreen() {
        return GREEN;
    }
    public final b_2 getTeal() {        return TEAL;    }

    public final b_2 getOrange() {
        return ORANGE;
    }


    public final b_2 getAmber() {
        return AMBER;
    }

    public final b_2 getYellow() {
        return YELLOW;
    }



    /**
     * Private so that INSTANCE stays the only instance.
     */
    private DarkPalette() {}
}
