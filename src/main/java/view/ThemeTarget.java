package view;

/**
 * Something a ThemeApplier colours.
 */
public interface ThemeTarget {
}
