package app.theme;

import j.b_2;

/** Color palette for light mode */
public final class LightPalette {

    /**
     * INSTANCE is created before the color fields are initialized; this works because the
     * constructor touches no colors and each getter reads its field when called.
     */
    public static final LightPalette INSTANCE = new LightPalette();

    private static final b_2 BRAND_INDIGO = b_2.k("#6863CE");



    private static final b_2 GREY = b_2.k("#777777");

    private static final b_2 CHARCOAL = b_2.k("#3A3A3A");

    private static final b_2 GREEN_ACCENT = b_2.k("#7FC146");

    private static final b_2 RED_ACCENT = b_2.k("#FF554C");

    private static final b_2 ORANGE_DEEP = b_2.k("#FF6F00");
    private static final b_2 ORANGE_BRIGHT = b_2.k("#FF9500");

    private static final b_2 YELLOW_BRIGHT = b_2.k("#FFD300");

    private static final b_2 GREEN_BRIGHT = b_2.k("#4CC053");
    private static final b_2 LIGHT_BLUE = b_2.k("#03A9F4");

    public final b_2 getLightBlue() {
        return LIGHT_BLUE;
    }

    private static final b_2 BLACK_SOFT = b_2.k("#282828");

    public final b_2 getGreenBright() {
        return GREEN_BRIGHT;
    }

    public final b_2 getCharcoal() {
        return CHARCOAL;
    }

    public final b_2 getOrangeBright() {
        return ORANGE_BRIGHT;
    }

    private static final b_2 BLACK_DEEP = b_2.k("#1E1E1E");

    public final b_2 getBlackSoft() {
        return BLACK_SOFT;
    }



    /**
     * Same hex digits as GREEN_ACCENT, RED_ACCENT and CHARCOAL, in lower case. These are separate
     * fields, so changing one leaves its twin unchanged.
     */
    private static final b_2 GREEN_LOWER = b_2.k("#7fc146");

    private static final b_2 RED_LOWER = b_2.k("#ff554c");

    private static final b_2 CHARCOAL_LOWER = b_2.k("#3a3a3a");

    private static final b_2 GREY_DARK = b_2.k("#464646");

    public final b_2 getGreenLower(){
        return GREEN_LOWER;
    }

    public final b_2 getRedLower(){
        return RED_LOWER;
    }


    private static final b_2 PERIWINKLE = b_2.k("#7C7BD7");

    private static final b_2 PERIWINKLE_LIGHT = b_2.k("#9392DC");

    private static final b_2 PERIWINKLE_PALE = b_2.k("#A8A9E0");

    private static final b_2 PERIWINKLE_MIST = b_2.k("#BDBEE4");

    private static final b_2 PERIWINKLE_WHITE = b_2.k("#D0D4E8");

    public final b_2 getBlackDeep() {
        return BLACK_DEEP;
    }
    public final b_2 getBrandIndigo() {
        return BRAND_INDIGO;
    }

    public final b_2 getGrey() {
        return GREY;
    }

    public final b_2 getYellowBright() {
        return YELLOW_BRIGHT;
    }

    public final b_2 getGreenAccent() {
        return GREEN_ACCENT;
    }

    public final b_2 getRedAccent() {
        return RED_ACCENT;
    }

    public final b_2 getOrangeDeep() {
        return ORANGE_DEEP;
    }





    public final b_2 getPeriwinkleLight() {
        return PERIWINKLE_LIGHT;
    }

    public final b_2 getPeriwinklePale() {
        return PERIWINKLE_PALE;
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private LightPalette() {

    }
}
