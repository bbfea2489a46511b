/*
 * Maps icon names to single characters of an icon font, so an icon can be drawn as text; a lookup
 * of an unknown name fails loudly rather than yielding a blank.
 */
package app.util;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Icon names and their characters in icons.fnt.
 */
public final class Glyphs {
    /**
     * Built once at class load; lookups compare names exactly, so case matters.
     */
    private static final Map<String, Character> glyphs = MapsKt.mapOf(
            TuplesKt.to("yes", '\u2714'),
            TuplesKt.to("no", '\u2716'),
            TuplesKt.to("exit", '\u23CF'),
            TuplesKt.to("home", '\u2302'),
            TuplesKt.to("menu", '\u2630'),
            TuplesKt.to("play", '\u25B6'),
            TuplesKt.to("settings", '\u2699'),
            TuplesKt.to("skip_next", '\u21E8'),
            TuplesKt.to("skip_previous", '\u21E6'),
            TuplesKt.to("fast_rewind", '\u21E4'),
            TuplesKt.to("back_arrow_thin", '\u2190'),
            TuplesKt.to("forward_arrow_thin", '\u2192')
    );

    private Glyphs() {
    }

    /**
     * Like a theme icon, an unknown name throws instead of falling back.
     */
    public static char charOf(String name) {
        Character glyph = glyphs.get(name);
        if (glyph == null) {
            // AssertionError is an Error, not an Exception, so a catch of Exception around the
            // call does not stop it.
            throw new AssertionError("Icon " + name + " not found in icons.fnt");
        }
        return glyph.charValue();
    }

    public static String textOf(String name) {
        // A one-character string of the glyph, for text APIs that take a String; an unknown name
        // throws as in charOf.
        return String.valueOf(charOf(name));
    }
}
