/*
 * Metric entry holding any Number; Theme.getMetric converts it with floatValue and logs a message
 * unless it is a Float.
 */
package app.theme3;

import kotlin.jvm.internal.Intrinsics;

public final class MetricNumber extends MetricValue {

    private final Number number;

    public MetricNumber(Number number) {
        super();
        Intrinsics.checkNotNullParameter(number, "number");
        this.number = number;
    }

    public final Number getNumber() {
        return this.number;
    }
}
