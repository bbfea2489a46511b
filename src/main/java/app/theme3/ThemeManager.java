/*
 * Holds the active theme in static state, starting with LightTheme, and serves colors, icons and
 * metrics through per-attribute caches filled on first request. setTheme swaps the theme and
 * empties those caches, so they never serve a value from the previous theme. Fonts are a separate
 * registry: registerFont must run before getFont for each attribute.
 */
package app.theme3;

import java.util.LinkedHashMap;
import java.util.Map;

import app.text.FontSpec;
import com.badlogic.gdx.graphics.Color;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeManager {
    public static final ThemeManager INSTANCE = new ThemeManager();

    private static Theme theme = LightTheme.INSTANCE;

    private static final Map<ColorAttribute, Color> colorCache = new LinkedHashMap<>();
    private static final Map<MetricAttribute, Float> metricCache = new LinkedHashMap<>();
    private static final Map<MetricAttribute, Integer> metricIntCache = new LinkedHashMap<>();
    private static final Map<IconType, Character> iconCache = new LinkedHashMap<>();
    /**
     * Not cleared by setTheme; registered fonts survive theme changes.
     */
    private static final Map<FontAttribute, FontSpec> fontMap = new LinkedHashMap<>();

    private ThemeManager() {
    }

    private void clearCaches() {
        colorCache.clear();
        metricCache.clear();
        metricIntCache.clear();
        iconCache.clear();
    }

    /**
     * Gets a color of the current theme
     */
    public final Color getColor(final ColorAttribute color) {
        Intrinsics.checkNotNullParameter(color, "color");
        Color c = colorCache.get(color);
        if (c != null) {
            return c;
        }
        Color newC = theme.findColor(color);
        // The fallback red from findColor is cached too, so an unresolved color is logged once per
        // attribute until the next setTheme.
        colorCache.put(color, newC);
        return newC;
    }

    /**
     * Registers a font for the given attribute
     */
    public final void registerFont(final FontAttribute attr, final FontSpec font) {
        Intrinsics.checkNotNullParameter(attr, "attr");
        Intrinsics.checkNotNullParameter(font, "font");
        // A second registration for the same attribute replaces the first.
        fontMap.put(attr, font);
    }

    /**
     * Gets a registered font (you always need to register them first, with registerFont())
     */
    public final FontSpec getFont(final FontAttribute font) {
        Intrinsics.checkNotNullParameter(font, "font");
        FontSpec f = fontMap.get(font);
        if (f != null) {
            return f;
        }
        throw new AssertionError("Font " + font + " not found. Don't forget to call registerFont() for each font.");
    }

    /**
     * Gets the current theme
     */
    public final Theme getTheme() {
        return theme;
    }

    /**
     * Sets the current theme and clears the caches
     */
    public final void setTheme(final Theme value) {
        Intrinsics.checkNotNullParameter(value, "value");

        theme = value;
        // Clearing after the assignment means the next getColor, getIcon or getMetric asks the new
        // theme.
        clearCaches();
    }

    /**
     * Gets an icon of the current theme
     */
    public final char getIcon(final IconType icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Character i = iconCache.get(icon);
        if (i != null) {
            return i.charValue();
        }
        char newI = theme.getIcon(icon);
        // A missing icon throws from Theme.getIcon before this put, so only found icons are
        // cached.
        iconCache.put(icon, newI);
        return newI;
    }

    public final float getMetric(final MetricAttribute metric) {
        Intrinsics.checkNotNullParameter(metric, "metric");

        Float f = metricCache.get(metric);
        if (f != null) {
            return f.floatValue();
        }
        float newF = theme.getMetric(metric);
        // A missing metric arrives as 0f and is cached, so its log appears once until the next
        // setTheme.
        metricCache.put(metric, newF);
        return newF;
    }
}
