/*
 * Base of metric entries; findMetric treats a plain MetricValue as missing.
 */
package app.theme3;

public class MetricValue extends ThemeValue {
}
