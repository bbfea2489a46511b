/*
 * Resolves colors, icons and metrics from the subclass's maps, climbing the parent chain given at
 * construction. Color and metric references are looked up again from the theme first asked, so a
 * child's entry can satisfy a parent's reference. Missing colors become red and missing metrics
 * 0f, both logged; a missing icon throws.
 */
package app.theme3;

import java.util.List;
import java.util.Map;

import app.log.Logger;
import com.badlogic.gdx.graphics.Color;
import kotlin.jvm.internal.Intrinsics;

abstract public class Theme {

    final private Theme parent;

    public Theme(final Theme parent) {
        this.parent = parent;
    }

    /**
     * Log prefix for unresolved lookups: each reference hop adds a tab and any finished lookup
     * resets it, so a miss reached through one reference, e.g. PopupButtonBackground to
     * ButtonBackground, is logged with one leading tab.
     */
    private String indent = "";

    public final char getIcon(final IconType icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Character ico = getIconMap().get(icon);
        if (ico == null) {
            // The parent's getIcon throws on its own miss, so the error below is raised by the
            // last theme in the chain, the one with no parent.
            ico = this.parent != null ? this.parent.getIcon(icon) : null;
            if (ico == null) {
                throw new AssertionError("Icon " + icon + " not found in theme " + this);
            }
        }

        return ico.charValue();
    }

    abstract public List<Color> getColorList();

    abstract public Map<ColorAttribute, ColorValue> getColorMap();

    abstract public Map<IconType, Character> getIconMap();

    abstract public List<Color> getAccentColors();

    abstract public Map<MetricAttribute, MetricValue> getMetricMap();

    public final float getMetric(MetricAttribute attribute) {
        Intrinsics.checkNotNullParameter(attribute, "metric");
        Number num = findMetric(attribute);
        // findMetric returns 0f for a missing metric, so this log fires only for stored non-Float
        // numbers; numberValue(8) would log and return 8.0f.
        if (!(num instanceof Float)) {
            Logger.log(Logger.DEFAULT_LEVEL, this + "::metricF(" + attribute + ")", "Float expected", null, 4, null);
        }
        return num.floatValue();
    }

    private Number findMetric(final MetricAttribute metric) {
        MetricValue value = getMetricMap().get(metric);
        Theme parentTheme = this;
        // Climbs parents until an entry is found or the chain ends; the owning theme is not kept,
        // because references below restart from this theme.
        while (value == null && parentTheme != null) {
            parentTheme = parentTheme.parent;
            Map<MetricAttribute, MetricValue> map = parentTheme != null ? parentTheme.getMetricMap() : null;
            value = map != null ? map.get(metric) : null;
        }

        if (value instanceof MetricNumber) {
            indent = "";
            return ((MetricNumber) value).getNumber();
        } else if (value instanceof MetricAttributeRef) {
            indent += "\t";
            // Reference chains must not loop, since each hop recurses again with no depth limit.
            return findMetric(((MetricAttributeRef) value).getAttribute());
        } else {
            Logger.log(Logger.DEFAULT_LEVEL, indent + "Theme::color(" + metric + ")", "Metric not found", null, 4, null);

            indent = "";
            return 0f;
        }
    }

    public final Color findColor(final ColorAttribute color) {
        Intrinsics.checkNotNullParameter(color, "color");
        ColorValue value = getColorMap().get(color);
        Theme parentTheme = this;
        for (; ; ) {
            if (value != null || parentTheme == null) {
                break;
            }
            parentTheme = parentTheme.parent;
            Map<ColorAttribute, ColorValue> map = parentTheme != null ? parentTheme.getColorMap() : null;
            value = map != null ? map.get(color) : null;
        }

        if (value instanceof ColorLiteral) {
            indent = "";
            return ((ColorLiteral) value).getColor();
        } else if (value instanceof ColorAttributeRef) {
            indent += "\t";
            // Resolves the target from this theme, so DarkTheme's PopupButtonBackground reference
            // yields DarkTheme's own ButtonBackground.
            return findColor(((ColorAttributeRef) value).getAttribute());
        } else {
            Logger.log(Logger.DEFAULT_LEVEL, indent + "Theme::color(" + color + ")", "Color not found", null, 4, null);

            indent = "";
            Color RED = Color.RED;
            Intrinsics.checkNotNullExpressionValue(RED, "RED");
            return RED;
        }
    }

    @Override
    public String toString() {
        String simpleName = this.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        return simpleName;
    }
}
