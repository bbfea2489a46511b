/*
 * Metric entry naming another MetricAttribute instead of a number; Theme.findMetric resolves it
 * with a fresh lookup of that attribute from the theme first queried.
 */
package app.theme3;

import kotlin.jvm.internal.Intrinsics;

public final class MetricAttributeRef extends MetricValue {

    private final MetricAttribute attribute;

    public MetricAttributeRef(MetricAttribute attribute) {
        super();
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        this.attribute = attribute;
    }

    public final MetricAttribute getAttribute() {
        return this.attribute;
    }
}
