/*
 * Factory helpers for building theme maps: colorValue and numberValue wrap a concrete color or
 * number, while colorAttribute and metricAttribute wrap a reference that Theme resolves later from
 * the theme being queried. Each call creates a new wrapper.
 */
package app.theme3;

import com.badlogic.gdx.graphics.Color;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeValues {
    public static final ColorAttributeRef colorAttribute(ColorAttribute attribute) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        return new ColorAttributeRef(attribute);
    }

    public static final MetricAttributeRef metricAttribute(MetricAttribute attribute) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        return new MetricAttributeRef(attribute);
    }

    public static final ColorLiteral colorValue(Color color) {
        Intrinsics.checkNotNullParameter(color, "color");
        return new ColorLiteral(color);
    }

    public static final MetricNumber numberValue(Number num) {
        Intrinsics.checkNotNullParameter(num, "number");
        return new MetricNumber(num);
    }
}
