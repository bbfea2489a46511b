/*
 * Defines a dark color scheme layered on ClassicTheme. Its color map sets only some ColorAttribute
 * roles, mostly from LightPalette, and Theme.findColor falls back to the parent for the rest, such
 * as Border or ButtonText. Icon and metric maps are empty, so icons and metrics are only looked up
 * in the parent chain. The getters hand out the static collections, which Theme reads whenever
 * ThemeManager asks for a value it has not cached since the last setTheme.
 */
package app.theme3;

import java.util.List;
import java.util.Map;

import app.theme.LightPalette;
import com.badlogic.gdx.graphics.Color;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class DarkTheme extends Theme {
    /**
     * Assigned before the static maps and lists below, so they are still null at construction;
     * this works because the constructor only stores the parent and the getters read the fields
     * later, after class initialization finishes.
     */
    public static final DarkTheme INSTANCE = new DarkTheme();

    /**
     * Keys listed here override the parent; entries built with colorAttribute are references, so
     * PopupButtonBackground and PopupButtonPressed follow this theme's ButtonBackground
     * (BrandIndigo) and ButtonPressed (PeriwinkleLight) and change with them.
     * PopupFullScreenBackground uses a copy of Charcoal at alpha 0.5, so the palette's own
     * Charcoal keeps its alpha for MenuTitleShadow and the other roles that use it.
     */
    private static final Map<ColorAttribute, ColorValue> colorMap = MapsKt.mapOf(
            TuplesKt.to(ColorAttribute.Background, ThemeValues.colorValue(LightPalette.INSTANCE.getBlackSoft())),
            TuplesKt.to(ColorAttribute.Text, ThemeValues.colorValue(Color.WHITE)),
            TuplesKt.to(ColorAttribute.ButtonBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())),
            TuplesKt.to(ColorAttribute.ButtonPressed, ThemeValues.colorValue(LightPalette.INSTANCE.getPeriwinkleLight())),
            TuplesKt.to(ColorAttribute.ButtonIcon, ThemeValues.colorValue(Color.WHITE)),
            TuplesKt.to(ColorAttribute.Yes, ThemeValues.colorValue(LightPalette.INSTANCE.getGreenLower())),
            TuplesKt.to(ColorAttribute.No, ThemeValues.colorValue(LightPalette.INSTANCE.getRedLower())),
            TuplesKt.to(ColorAttribute.MenuTitle, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())),
            TuplesKt.to(ColorAttribute.MenuTitleShadow, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())),
            TuplesKt.to(ColorAttribute.MenuTitleFirstLetter, ThemeValues.colorValue(LightPalette.INSTANCE.getOrangeDeep())),
            TuplesKt.to(ColorAttribute.LoadingBar, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())),
            TuplesKt.to(ColorAttribute.LoadingBarBorder, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())),

            TuplesKt.to(ColorAttribute.PopupShadow, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())),
            TuplesKt.to(ColorAttribute.PopupFullScreenBackground, ThemeValues.colorValue(withAlpha(LightPalette.INSTANCE.getCharcoal(), 0.5f))),
            TuplesKt.to(ColorAttribute.PopupButtonBackground, ThemeValues.colorAttribute(ColorAttribute.ButtonBackground)),
            TuplesKt.to(ColorAttribute.PopupButtonPressed, ThemeValues.colorAttribute(ColorAttribute.ButtonPressed)),

            TuplesKt.to(ColorAttribute.PuzzleBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getBlackDeep())),
            TuplesKt.to(ColorAttribute.PuzzleBorder, ThemeValues.colorValue(LightPalette.INSTANCE.getPeriwinklePale())),
            TuplesKt.to(ColorAttribute.DifficultyText, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())),
            TuplesKt.to(ColorAttribute.LevelNumberText, ThemeValues.colorValue(Color.WHITE)),
            TuplesKt.to(ColorAttribute.UIButtonTextUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())),
            TuplesKt.to(ColorAttribute.UIButtonBackgroundUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getGrey())),

            TuplesKt.to(ColorAttribute.UIMenuInlay, ThemeValues.colorValue(LightPalette.INSTANCE.getYellowBright())),

            TuplesKt.to(ColorAttribute.UIResetInlay, ThemeValues.colorValue(LightPalette.INSTANCE.getRedAccent())),
            TuplesKt.to(ColorAttribute.UIUndoInlay, ThemeValues.colorValue(LightPalette.INSTANCE.getGreenAccent())),
            TuplesKt.to(ColorAttribute.UIRedoInlay, ThemeValues.colorValue(LightPalette.INSTANCE.getLightBlue())),
            TuplesKt.to(ColorAttribute.UIResetInlayUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())),
            TuplesKt.to(ColorAttribute.UIUndoInlayUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())),
            TuplesKt.to(ColorAttribute.UIRedoInlayUnavailable, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())),
            TuplesKt.to(ColorAttribute.SolvedCheckmark, ThemeValues.colorValue(LightPalette.INSTANCE.getGreenAccent())),
            TuplesKt.to(ColorAttribute.SolvedBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getGrey())),
            TuplesKt.to(ColorAttribute.SolvedText, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())),

            TuplesKt.to(ColorAttribute.ProgressDotActive, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())),
            TuplesKt.to(ColorAttribute.ProgressDotInactive, ThemeValues.colorValue(LightPalette.INSTANCE.getCharcoal())),

            TuplesKt.to(ColorAttribute.MenuAccentContinue, ThemeValues.colorValue(LightPalette.INSTANCE.getGreenAccent())),
            TuplesKt.to(ColorAttribute.MenuAccentSelect, ThemeValues.colorValue(LightPalette.INSTANCE.getYellowBright())),
            TuplesKt.to(ColorAttribute.MenuAccentSettings, ThemeValues.colorValue(LightPalette.INSTANCE.getLightBlue())),
            TuplesKt.to(ColorAttribute.MenuAccentTheme, ThemeValues.colorValue(LightPalette.INSTANCE.getLightBlue())),
            TuplesKt.to(ColorAttribute.MenuAccentExit, ThemeValues.colorValue(LightPalette.INSTANCE.getRedAccent())),

            TuplesKt.to(ColorAttribute.AccentPurpleHaze, ThemeValues.colorValue(LightPalette.INSTANCE.getLightBlue())),
            TuplesKt.to(ColorAttribute.AccentPurpleNight, ThemeValues.colorValue(LightPalette.INSTANCE.getGrey())),
            TuplesKt.to(ColorAttribute.AccentShift, ThemeValues.colorValue(LightPalette.INSTANCE.getYellowBright())),

            // Tooltip
            TuplesKt.to(ColorAttribute.ToolTipBackground, ThemeValues.colorValue(LightPalette.INSTANCE.getBrandIndigo())),
            TuplesKt.to(ColorAttribute.ToolTipText, ThemeValues.colorValue(Color.WHITE)),
            TuplesKt.to(ColorAttribute.TitleFirstLetter, ThemeValues.colorValue(LightPalette.INSTANCE.getYellowBright()))
    );

    /**
     * Empty, so getIcon always asks ClassicTheme and its parents; if none has the icon,
     * Theme.getIcon throws AssertionError.
     */
    private static final Map<IconType, Character> iconMap = MapsKt.emptyMap();

    /**
     * Empty too: every metric is found by findMetric climbing to the parent, or comes back as 0f
     * with a log entry.
     */
    private static final Map<MetricAttribute, MetricValue> metricMap = MapsKt.emptyMap();

    /**
     * Twenty-six colors in three runs: ten, then eight, then the same eight again, so positions 1,
     * 10 and 18 all hold BrandIndigo and positions 8, 17 and 25 hold Periwinkle; anything indexing
     * this list depends on that order.
     */
    private static final List<Color> colorList = CollectionsKt.listOf(
            LightPalette.INSTANCE.getRedAccent(),
            LightPalette.INSTANCE.getBrandIndigo(),
            LightPalette.INSTANCE.getGreenBright(),
            LightPalette.INSTANCE.getGreenAccent(),
            LightPalette.INSTANCE.getOrangeDeep(),
            LightPalette.INSTANCE.getYellowBright(),
            LightPalette.INSTANCE.getLightBlue(),
            LightPalette.INSTANCE.getGrey(),
            LightPalette.INSTANCE.getPeriwinkle(),
            LightPalette.INSTANCE.getPeriwinkleLight(),

            LightPalette.INSTANCE.getBrandIndigo(),
            LightPalette.INSTANCE.getGreenBright(),
            LightPalette.INSTANCE.getGreenAccent(),
            LightPalette.INSTANCE.getOrangeDeep(),
            LightPalette.INSTANCE.getYellowBright(),
            LightPalette.INSTANCE.getLightBlue(),
            LightPalette.INSTANCE.getGrey(),
            LightPalette.INSTANCE.getPeriwinkle(),

            LightPalette.INSTANCE.getBrandIndigo(),
            LightPalette.INSTANCE.getGreenBright(),
            LightPalette.INSTANCE.getGreenAccent(),
            LightPalette.INSTANCE.getOrangeDeep(),
            LightPalette.INSTANCE.getYellowBright(),
            LightPalette.INSTANCE.getLightBlue(),
            LightPalette.INSTANCE.getGrey(),
            LightPalette.INSTANCE.getPeriwinkle()
    );

    /**
     * Five accents in a fixed order; LightTheme returns six, so the length differs between themes.
     */
    private static final List<Color> accentColors = CollectionsKt.listOf(
            LightPalette.INSTANCE.getRedAccent(),
            LightPalette.INSTANCE.getYellowBright(),
            LightPalette.INSTANCE.getLightBlue(),
            LightPalette.INSTANCE.getOrangeDeep(),
            LightPalette.INSTANCE.getGreenBright()
    );

    /**
     * Private so INSTANCE is the only DarkTheme; the parent passed here is consulted for every
     * color, icon and metric missing from this class's maps.
     */
    private DarkTheme() {
        super(ClassicTheme.INSTANCE); // undefined references get resolved here
    }

    // Copy of the given color with another alpha
    private static Color withAlpha(Color color, float alpha) {
        // The libGDX copy constructor duplicates the channels, so changing alpha below does not
        // touch the shared palette Color; PopupFullScreenBackground gets Charcoal at alpha 0.5
        // this way.
        Color result = new Color(color);
        result.a = alpha;
        return result;
    }

    @Override
    public List<Color> getColorList() {
        // Returns the static list itself, not a copy.
        return DarkTheme.colorList;
    }

    @Override
    public Map<ColorAttribute, ColorValue> getColorMap() {
        // Only this theme's own entries; resolution through references and parents happens in
        // Theme.findColor.
        return colorMap;
    }

    @Override
    public Map<IconType, Character> getIconMap() {
        // The empty map, which makes Theme.getIcon defer to the parent.
        return iconMap;
    }

    @Override
    public List<Color> getAccentColors() {
        // Same five-entry list on every call, unaffected by the parent theme.
        return DarkTheme.accentColors;
    }

    @Override
    public Map<MetricAttribute, MetricValue> getMetricMap() {
        // Empty map, so Theme.findMetric always moves on to the parent.
        return metricMap;
    }
}
