/*
 * Singleton theme that hands DarkTheme.INSTANCE to the Theme constructor and supplies its own
 * color entries, an empty icon map and an empty metric map. Every color here is a literal from
 * LightPalette or Color.WHITE, with no references to other attributes. Its color list is taken
 * from DarkTheme, while its accent list holds its own five colors. All five getters return static
 * fields filled once in the static block.
 */
package app.theme3;

import java.util.List;
import java.util.Map;

import app.theme.LightPalette;
import com.badlogic.gdx.graphics.Color;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class NightTheme extends Theme {
    public static final NightTheme INSTANCE;
    private static final List<Color> primaryColors;
    private static final List<Color> secondaryColors;
    private static final Map<MetricAttribute, MetricValue> dimensions;
    private static final Map<ColorAttribute, ColorValue> colorStyles;
    private static final Map<IconType, Character> keyMap;

    private NightTheme() {
        // Reading DarkTheme.INSTANCE here triggers DarkTheme's class initialization if it has not
        // already run.
        super(DarkTheme.INSTANCE);
    }

    static {
        NightTheme nightTheme = new NightTheme();
        INSTANCE = nightTheme;
        // Only the listed attributes get entries, and several share one palette color. Background,
        // PopupButtonBackground and PopupBorder all use getBrandIndigo(). ButtonBackground,
        // PopupBackground, PuzzleBackground, SolvedBackground and ProgressDotActive all use
        // getBlackSoft().
        colorStyles = MapsKt.mapOf(new Pair[]{TuplesKt.to(ColorAttribute.Background, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())), TuplesKt.to(ColorAttribute.ButtonBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getBlackSoft())), TuplesKt.to(ColorAttribute.MenuTitle, ThemeValues.colorValue(Color.WHITE)), TuplesKt.to(ColorAttribute.MenuTitleShadow, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())), TuplesKt.to(ColorAttribute.PopupBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getBlackSoft())), TuplesKt.to(ColorAttribute.PopupButtonBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())), TuplesKt.to(ColorAttribute.PopupBorder, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())), TuplesKt.to(ColorAttribute.LoadingBar, ThemeValues.colorValue(LightPalette.INSTANCE.getGreenBright())), TuplesKt.to(ColorAttribute.LoadingBarBorder, ThemeValues.colorValue(LightPalette.INSTANCE.getGreenBright())), TuplesKt.to(ColorAttribute.PuzzleBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getBlackSoft())), TuplesKt.to(ColorAttribute.PuzzleBorder, ThemeValues.colorValue(LightPalette.INSTANCE.getPeriwinklePale())), TuplesKt.to(ColorAttribute.DifficultyText, ThemeValues.colorValue(Color.WHITE)), TuplesKt.to(ColorAttribute.LevelNumberText, ThemeValues.colorValue(LightPalette.INSTANCE.getYellowBright())), TuplesKt.to(ColorAttribute.SolvedBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getBlackSoft())), TuplesKt.to(ColorAttribute.SolvedText, ThemeValues.colorValue(LightPalette.INSTANCE.getGrey())), TuplesKt.to(ColorAttribute.ProgressDotActive, ThemeValues.colorValue(LightPalette.INSTANCE.getBlackSoft())), TuplesKt.to(ColorAttribute.ProgressDotInactive, ThemeValues.colorValue(Color.WHITE)), TuplesKt.to(ColorAttribute.UIButtonBackgroundUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())), TuplesKt.to(ColorAttribute.UIButtonTextUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getGrey())), TuplesKt.to(ColorAttribute.UIResetInlayUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getGrey())), TuplesKt.to(ColorAttribute.UIUndoInlayUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getGrey())), TuplesKt.to(ColorAttribute.UIRedoInlayUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getGrey())), TuplesKt.to(ColorAttribute.AccentPurpleHaze, ThemeValues.colorValue(LightPalette.INSTANCE.getLightBlue())), TuplesKt.to(ColorAttribute.AccentPurpleNight, ThemeValues.colorValue(LightPalette.INSTANCE.getGrey())), TuplesKt.to(ColorAttribute.ToolTipBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getLightBlue()))});
        // Both maps are empty, so this theme itself supplies no icon characters and no metrics.
        keyMap = MapsKt.emptyMap();
        dimensions = MapsKt.emptyMap();
        // The color list is whatever DarkTheme.getColorList() returns at this point; it is fetched
        // once and kept.
        primaryColors = DarkTheme.INSTANCE.getColorList();
        // Accent colors come in this order: red accent, bright yellow, light blue, brand indigo,
        // deep orange; any index into the list follows this order.
        secondaryColors = CollectionsKt.listOf(new Color[]{LightPalette.INSTANCE.getRedAccent(), LightPalette.INSTANCE.getYellowBright(), LightPalette.INSTANCE.getLightBlue(), LightPalette.INSTANCE.getBrandIndigo(), LightPalette.INSTANCE.getOrangeDeep()});
    }

    @Override // app.theme3.Theme
    public List<Color> getColorList() {
        // Returns the list DarkTheme gave during initialization; DarkTheme is not asked again on
        // later calls.
        return primaryColors;
    }

    @Override // app.theme3.Theme
    public Map<ColorAttribute, ColorValue> getColorMap() {
        return colorStyles;
    }

    @Override // app.theme3.Theme
    public Map<IconType, Character> getIconMap() {
        return keyMap;
    }

    @Override // app.theme3.Theme
    public List<Color> getAccentColors() {
        return secondaryColors;
    }

    @Override // app.theme3.Theme
    public Map<MetricAttribute, MetricValue> getMetricMap() {
        // Returns the empty map built in the static block.
        return dimensions;
    }
}
