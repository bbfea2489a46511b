/*
 * Tests how Theme resolves colours, metrics and icons through a chain of themes built from a
 * minimal subclass. base has no parent, child overrides Text and Padding and adds the No icon, and
 * grandchild defines nothing of its own. A lookup falls back to the parent when a theme lacks an
 * entry. A reference entry is resolved against the theme that was asked, so a child's override
 * shows through a reference declared in base. A missing colour gives Color.RED, a missing metric
 * gives 0, and a missing icon throws an AssertionError that names the icon.
 */
package app.theme3;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import com.badlogic.gdx.graphics.Color;
import org.junit.jupiter.api.Test;

class ThemeTest {

    /**
     * Serves the fixed maps it is given; the lists it returns are empty.
     */
    static final class TestTheme extends Theme {
        private final Map<ColorAttribute, ColorValue> colors;
        private final Map<MetricAttribute, MetricValue> metrics;
        private final Map<IconType, Character> icons;

        TestTheme(Theme parent, Map<ColorAttribute, ColorValue> colors, Map<MetricAttribute, MetricValue> metrics,
                Map<IconType, Character> icons) {
            super(parent);
            this.colors = colors;
            this.metrics = metrics;
            this.icons = icons;
        }

        @Override
        public List<Color> getColorList() {
            return List.of();
        }

        @Override
        public Map<ColorAttribute, ColorValue> getColorMap() {
            return colors;
        }

        @Override
        public Map<IconType, Character> getIconMap() {
            return icons;
        }

        @Override
        public List<Color> getAccentColors() {
            return List.of();
        }

        @Override
        public Map<MetricAttribute, MetricValue> getMetricMap() {
            return metrics;
        }
    }

    /**
     * Each colour is a separate copy, so assertSame proves that lookups return the very instance
     * stored in the map.
     */
    private final Color white = new Color(Color.WHITE);
    private final Color gray = new Color(Color.GRAY);
    private final Color black = new Color(Color.BLACK);

    /**
     * PopupText refers to AccentBack, which no theme in the chain defines. Border and CornerRadius
     * are given empty values.
     */
    private final Theme base = new TestTheme(null,
            Map.of(ColorAttribute.Text, ThemeValues.colorValue(white),
                    ColorAttribute.Background, ThemeValues.colorValue(black),
                    ColorAttribute.ButtonText, ThemeValues.colorAttribute(ColorAttribute.Text),
                    ColorAttribute.PopupButtonText, ThemeValues.colorAttribute(ColorAttribute.ButtonText),
                    ColorAttribute.PopupText, ThemeValues.colorAttribute(ColorAttribute.AccentBack),
                    ColorAttribute.Border, new ColorValue()),
            Map.of(MetricAttribute.Padding, ThemeValues.numberValue(8f),
                    MetricAttribute.PaddingLarge, ThemeValues.metricAttribute(MetricAttribute.Padding),
                    MetricAttribute.BorderWidth, ThemeValues.numberValue(3),
                    MetricAttribute.CornerRadius, new MetricValue()),
            Map.of(IconType.Yes, 'y'));
    private final Theme child = new TestTheme(base,
            Map.of(ColorAttribute.Text, ThemeValues.colorValue(gray)),
            Map.of(MetricAttribute.Padding, ThemeValues.numberValue(12f)),
            Map.of(IconType.No, 'n'));
    /**
     * Defines nothing, so every lookup on it has to go through child and then base.
     */
    private final Theme grandchild = new TestTheme(child, Map.of(), Map.of(), Map.of());

    @Test
    void lookupsWalkTheParentChain() {
        // Background is defined only in base, two levels up.
        assertSame(black, grandchild.findColor(ColorAttribute.Background));
        assertSame(gray, grandchild.findColor(ColorAttribute.Text));
        assertSame(white, base.findColor(ColorAttribute.Text));
        assertEquals(12f, grandchild.getMetric(MetricAttribute.Padding));
        assertEquals('y', grandchild.getIcon(IconType.Yes));
        assertEquals('n', grandchild.getIcon(IconType.No));
    }

    @Test
    void referencesResolveFromTheThemeAsked() {
        assertSame(white, base.findColor(ColorAttribute.PopupButtonText));
        // Resolved through two references, PopupButtonText to ButtonText to Text, and Text is gray
        // in child.
        assertSame(gray, child.findColor(ColorAttribute.PopupButtonText));
        assertSame(gray, grandchild.findColor(ColorAttribute.ButtonText));
        assertEquals(8f, base.getMetric(MetricAttribute.PaddingLarge));
        // PaddingLarge refers to Padding, which gives 8 when base is asked and 12 when grandchild
        // is asked.
        assertEquals(12f, grandchild.getMetric(MetricAttribute.PaddingLarge));
    }

    @Test
    void missingColoursAreRedMissingMetricsZeroMissingIconsThrow() {
        assertSame(Color.RED, grandchild.findColor(ColorAttribute.MenuTitle));
        // A reference to an attribute that no theme defines also ends in red.
        assertSame(Color.RED, grandchild.findColor(ColorAttribute.PopupText));
        // An empty ColorValue counts as missing.
        assertSame(Color.RED, grandchild.findColor(ColorAttribute.Border));
        assertEquals(0f, grandchild.getMetric(MetricAttribute.ButtonHeight));
        assertEquals(0f, grandchild.getMetric(MetricAttribute.CornerRadius));
        // BorderWidth was given the int 3 and reads back as 3f.
        assertEquals(3f, grandchild.getMetric(MetricAttribute.BorderWidth));
        AssertionError error = assertThrows(AssertionError.class, () -> grandchild.getIcon(IconType.Exit));
        assertTrue(error.getMessage().contains("Exit"));
    }
}
