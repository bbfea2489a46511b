/*
 * Singleton theme whose static initializer builds three fixed maps: colors keyed by
 * ColorAttribute, dimensions keyed by MetricAttribute, and icon characters keyed by IconType. Each
 * color and metric is either a literal value or a reference to another attribute of the same kind.
 * Most metrics are chosen by screen size class and converted through Density during class
 * initialization, so they reflect the device and display at that moment. The map getters return
 * these shared maps; the two list getters throw instead.
 */
package app.theme3;

import java.util.List;
import java.util.Map;

import screen.Density;
import app.util.Glyphs;
import display.Display;
import com.badlogic.gdx.graphics.Color;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ClassicTheme extends Theme {
    /**
     * Sole instance, created in the static block below; the constructor is private.
     */
    public static final ClassicTheme INSTANCE;
    private static final Map<ColorAttribute, ColorValue> colorStyles;
    private static final Map<MetricAttribute, MetricValue> dimensions;
    private static final Map<IconType, Character> keyMap;

    private ClassicTheme() {
        // Passes null to the Theme constructor, whereas NightTheme passes DarkTheme.INSTANCE.
        super(null);
    }

    static {
        ClassicTheme classicTheme = new ClassicTheme();
        // INSTANCE is assigned before the maps, so the maps are filled only once the whole static
        // block has run.
        INSTANCE = classicTheme;
        // Entries mix literal colors (colorValue) with references to other attributes
        // (colorAttribute), and the references form chains: ButtonTextPressed points to
        // ButtonText, which points to Text, which is WHITE. Shadows, borders and full-screen
        // backgrounds are set to Color.CLEAR, which is fully transparent.
        // NavigationButtonTextPressed is the only GRAY entry.
        colorStyles = MapsKt.mapOf(new Pair[]{TuplesKt.to(ColorAttribute.Shadow, ThemeValues.colorValue(Color.CLEAR)), TuplesKt.to(ColorAttribute.Border, ThemeValues.colorValue(Color.CLEAR)), TuplesKt.to(ColorAttribute.Text, ThemeValues.colorValue(Color.WHITE)), TuplesKt.to(ColorAttribute.ButtonBorder, ThemeValues.colorValue(Color.CLEAR)), TuplesKt.to(ColorAttribute.ButtonShadow, ThemeValues.colorValue(Color.CLEAR)), TuplesKt.to(ColorAttribute.ButtonText, ThemeValues.colorAttribute(ColorAttribute.Text)), TuplesKt.to(ColorAttribute.ButtonTextPressed, ThemeValues.colorAttribute(ColorAttribute.ButtonText)), TuplesKt.to(ColorAttribute.PopupText, ThemeValues.colorAttribute(ColorAttribute.Text)), TuplesKt.to(ColorAttribute.PopupBackground, ThemeValues.colorAttribute(ColorAttribute.Background)), TuplesKt.to(ColorAttribute.PopupBorder, ThemeValues.colorAttribute(ColorAttribute.ButtonBackground)), TuplesKt.to(ColorAttribute.PopupShadow, ThemeValues.colorValue(Color.CLEAR)), TuplesKt.to(ColorAttribute.PopupFullScreenBackground, ThemeValues.colorValue(Color.CLEAR)), TuplesKt.to(ColorAttribute.PopupButtonShadow, ThemeValues.colorValue(Color.CLEAR)), TuplesKt.to(ColorAttribute.PopupButtonBorder, ThemeValues.colorAttribute(ColorAttribute.ButtonBorder)), TuplesKt.to(ColorAttribute.PopupButtonText, ThemeValues.colorAttribute(ColorAttribute.ButtonText)), TuplesKt.to(ColorAttribute.PopupButtonTextPressed, ThemeValues.colorAttribute(ColorAttribute.PopupButtonText)), TuplesKt.to(ColorAttribute.MenuBackground, ThemeValues.colorValue(Color.CLEAR)), TuplesKt.to(ColorAttribute.MenuFullScreenBackground, ThemeValues.colorValue(Color.CLEAR)), TuplesKt.to(ColorAttribute.NavigationButtonTextPressed, ThemeValues.colorValue(Color.GRAY)), TuplesKt.to(ColorAttribute.AccentBack, ThemeValues.colorAttribute(ColorAttribute.No))});

        // Metrics scale with the device's screen size class.
        float paddingSmall;
        // Each switch below reads Density.getScreenSize() again; a size outside the four handled
        // cases reaches default and throws NoWhenBranchMatchedException, which aborts class
        // initialization.
        switch (Density.getScreenSize()) {
            case SMALL:
            case NORMAL:
                paddingSmall = Density.dp(4.0f);
                break;
            case LARGE:
            case XLARGE:
                paddingSmall = Density.dp(8.0f);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        float padding;
        switch (Density.getScreenSize()) {
            case SMALL:
                padding = Density.dp(4.0f);
                break;
            case NORMAL:
                padding = Density.dp(8.0f);
                break;
            case LARGE:
                padding = Density.dp(12.0f);
                break;
            case XLARGE:
                padding = Density.dp(16.0f);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        float paddingLarge;
        switch (Density.getScreenSize()) {
            case SMALL:
                paddingLarge = Density.dp(8.0f);
                break;
            case NORMAL:
                paddingLarge = Density.dp(12.0f);
                break;
            case LARGE:
                paddingLarge = Density.dp(16.0f);
                break;
            case XLARGE:
                paddingLarge = Density.dp(24.0f);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // These per-size values are the same as paddingLarge's; PaddingVeryLarge is doubled later,
        // when the map is built.
        float paddingVeryLarge;
        switch (Density.getScreenSize()) {
            case SMALL:
                paddingVeryLarge = Density.dp(8.0f);
                break;
            case NORMAL:
                paddingVeryLarge = Density.dp(12.0f);
                break;
            case LARGE:
                paddingVeryLarge = Density.dp(16.0f);
                break;
            case XLARGE:
                paddingVeryLarge = Density.dp(24.0f);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        float borderWidth;
        switch (Density.getScreenSize()) {
            case SMALL:
            case NORMAL:
                // Small and normal screens use dpThin rather than dp for the border width, while
                // large screens use dp(4).
                borderWidth = Density.dpThin(2.0f);
                break;
            case LARGE:
            case XLARGE:
                borderWidth = Density.dp(4.0f);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        float buttonHeight;
        switch (Density.getScreenSize()) {
            case SMALL:
                // Button heights stay raw dp numbers here and are converted with Density.dp only
                // when stored in the map, unlike the paddings, which are converted inside their
                // switches.
                buttonHeight = 48.0f;
                break;
            case NORMAL:
                buttonHeight = 54.0f;
                break;
            case LARGE:
                buttonHeight = 96.0f;
                break;
            case XLARGE:
                buttonHeight = 116.0f;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        float buttonHeightLarge;
        // At each size class the large button is 4 to 10 dp taller than the regular one, for
        // example 64 against 54 on NORMAL.
        switch (Density.getScreenSize()) {
            case SMALL:
                buttonHeightLarge = 52.0f;
                break;
            case NORMAL:
                buttonHeightLarge = 64.0f;
                break;
            case LARGE:
                buttonHeightLarge = 100.0f;
                break;
            case XLARGE:
                buttonHeightLarge = 120.0f;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        float inlayPadding;
        switch (Density.getScreenSize()) {
            case SMALL:
            case NORMAL:
                inlayPadding = Density.dp(4.0f);
                break;
            case LARGE:
            case XLARGE:
                inlayPadding = Density.dp(8.0f);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        float popupWidth;
        switch (Density.getScreenSize()) {
            case SMALL:
            case NORMAL:
                // Popup width is the screen width minus a total margin that grows with size class:
                // 16, 32 or 64 dp. Display.screen.width() is read once here, so later changes to
                // the screen width do not reach this value.
                popupWidth = Display.screen.width() - Density.dp(16.0f);
                break;
            case LARGE:
                popupWidth = Display.screen.width() - Density.dp(32.0f);
                break;
            case XLARGE:
                popupWidth = Display.screen.width() - Density.dp(64.0f);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // PaddingVeryLarge stores twice the switch value: on a NORMAL screen it becomes 2 *
        // dp(12), while PaddingLarge is dp(12). Corner radii, shadow widths and button border
        // width are all 0. ButtonInlayHeight, ButtonInlayVerticalPadding, PopupBorder and
        // PopupSpaceBetweenEdgeAndBorder refer to PaddingSmall, ButtonInlayHorizontalPadding,
        // BorderWidth and Padding. The two alpha levels, 0.7 and 0.2, are plain fractions and are
        // not passed through Density.
        dimensions = MapsKt.mapOf(new Pair[]{TuplesKt.to(MetricAttribute.PaddingSmall, ThemeValues.numberValue(paddingSmall)), TuplesKt.to(MetricAttribute.Padding, ThemeValues.numberValue(padding)), TuplesKt.to(MetricAttribute.PaddingLarge, ThemeValues.numberValue(paddingLarge)), TuplesKt.to(MetricAttribute.PaddingVeryLarge, ThemeValues.numberValue(2 * paddingVeryLarge)), TuplesKt.to(MetricAttribute.CornerRadius, ThemeValues.numberValue(0.0f)), TuplesKt.to(MetricAttribute.ButtonCornerRadius, ThemeValues.numberValue(0.0f)), TuplesKt.to(MetricAttribute.ShadowWidthBottom, ThemeValues.numberValue(0.0f)), TuplesKt.to(MetricAttribute.ShadowWidthRight, ThemeValues.numberValue(0.0f)), TuplesKt.to(MetricAttribute.BorderWidth, ThemeValues.numberValue(borderWidth)), TuplesKt.to(MetricAttribute.ButtonHeight, ThemeValues.numberValue(Density.dp(buttonHeight))), TuplesKt.to(MetricAttribute.ButtonHeightLarge, ThemeValues.numberValue(Density.dp(buttonHeightLarge))), TuplesKt.to(MetricAttribute.ButtonBorderWidth, ThemeValues.numberValue(0.0f)), TuplesKt.to(MetricAttribute.ButtonShadowWidthRight, ThemeValues.numberValue(0.0f)), TuplesKt.to(MetricAttribute.ButtonShadowWidthBottom, ThemeValues.numberValue(0.0f)), TuplesKt.to(MetricAttribute.ButtonInlayHeight, ThemeValues.metricAttribute(MetricAttribute.PaddingSmall)), TuplesKt.to(MetricAttribute.ButtonInlayHorizontalPadding, ThemeValues.numberValue(inlayPadding)), TuplesKt.to(MetricAttribute.ButtonInlayVerticalPadding, ThemeValues.metricAttribute(MetricAttribute.ButtonInlayHorizontalPadding)), TuplesKt.to(MetricAttribute.PopupWidth, ThemeValues.numberValue(popupWidth)), TuplesKt.to(MetricAttribute.PopupBorder, ThemeValues.metricAttribute(MetricAttribute.BorderWidth)), TuplesKt.to(MetricAttribute.PopupShadowWidthBottom, ThemeValues.numberValue(0.0f)), TuplesKt.to(MetricAttribute.PopupShadowWidthRight, ThemeValues.numberValue(0.0f)), TuplesKt.to(MetricAttribute.PopupSpaceBetweenEdgeAndBorder, ThemeValues.metricAttribute(MetricAttribute.Padding)), TuplesKt.to(MetricAttribute.MenuTitleShadowWidth, ThemeValues.numberValue(Density.dp(6.0f))), TuplesKt.to(MetricAttribute.AlphaLevelSolved, ThemeValues.numberValue(0.7f)), TuplesKt.to(MetricAttribute.AlphaLevelOutOfFocus, ThemeValues.numberValue(0.2f))});
        // Icon characters are looked up by name through Glyphs.
        keyMap = MapsKt.mapOf(new Pair[]{TuplesKt.to(IconType.Exit, Glyphs.charOf("exit")), TuplesKt.to(IconType.Menu, Glyphs.charOf("home")), TuplesKt.to(IconType.Yes, Glyphs.charOf("yes")), TuplesKt.to(IconType.No, Glyphs.charOf("no")), TuplesKt.to(IconType.Redo, Glyphs.charOf("skip_next")), TuplesKt.to(IconType.Undo, Glyphs.charOf("skip_previous")), TuplesKt.to(IconType.Rewind, Glyphs.charOf("fast_rewind")), TuplesKt.to(IconType.Select, Glyphs.charOf("menu")), TuplesKt.to(IconType.Continue, Glyphs.charOf("play")), TuplesKt.to(IconType.Theme, Glyphs.charOf("settings"))});
    }

    @Override // app.theme3.Theme
    public List<Color> getColorList() {
        // This theme defines no color list, and every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override // app.theme3.Theme
    public Map<ColorAttribute, ColorValue> getColorMap() {
        // Returns the same static map on every call rather than building a new one.
        return colorStyles;
    }

    @Override // app.theme3.Theme
    public Map<IconType, Character> getIconMap() {
        // Exactly ten IconType keys are present; any other IconType has no entry in this map.
        return keyMap;
    }

    @Override // app.theme3.Theme
    public List<Color> getAccentColors() {
        // As with getColorList, this theme defines no accent colors, and every call throws.
        throw new UnsupportedOperationException();
    }

    @Override // app.theme3.Theme
    public Map<MetricAttribute, MetricValue> getMetricMap() {
        // Values are fixed during class initialization, so the dp-scaled sizes are those computed
        // when ClassicTheme was first loaded.
        return dimensions;
    }
}
