package app.theme3;

/**
 * Base of the values a theme map holds: colours (ColorValue) and metrics (MetricValue).
 */
public abstract class ThemeValue {
}
