/*
 * Keys for numeric theme values; Theme.getMetric resolves each through the theme's metric map and
 * parents, and ThemeManager caches the float.
 */
package app.theme3;

/**
 * Metrics of a theme.
 */
public enum MetricAttribute {
    PaddingSmall, Padding, PaddingLarge, PaddingVeryLarge,
    BorderWidth, CornerRadius, ShadowWidthBottom, ShadowWidthRight,

    ButtonHeight, ButtonHeightLarge,
    ButtonBorderWidth, ButtonCornerRadius, ButtonShadowWidthBottom, ButtonShadowWidthRight,
    ButtonInlayHeight, ButtonInlayHorizontalPadding, ButtonInlayVerticalPadding,

    PopupWidth, PopupBorder, PopupShadowWidthBottom, PopupShadowWidthRight, PopupSpaceBetweenEdgeAndBorder,

    MenuTitleShadowWidth,

    /**
     * Read as floats, like the sizes above.
     */
    AlphaLevelSolved, AlphaLevelOutOfFocus
}
