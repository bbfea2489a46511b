/*
 * Defines a second color scheme, mostly from DarkPalette, that also inherits from ClassicTheme; it
 * is the theme ThemeManager starts with. Only the roles listed in its color map are overridden,
 * and Theme.findColor takes the rest, including Text, Border and PopupShadow, from the parent.
 * Icon and metric maps are empty, so those values come from the parent chain, or from the red, 0f
 * or exception fallbacks in Theme.
 */
package app.theme3;

import java.util.List;
import java.util.Map;

import app.theme.DarkPalette;
import com.badlogic.gdx.graphics.Color;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class LightTheme extends Theme {
    /**
     * Created ahead of the static maps and lists, which are still null while the constructor runs;
     * the constructor does not read them, and the getters run only after class initialization.
     */
    public static final LightTheme INSTANCE = new LightTheme();

    /**
     * Overrides for this theme. Text is not set here, unlike in DarkTheme, so text color comes
     * from the parent; PopupButtonBackground and PopupButtonPressed are references that resolve to
     * this map's Outline and SurfaceRaised entries. Background and PopupFullScreenBackground both
     * start from SurfaceAlt, the latter as a copy at alpha 0.5.
     */
    private static final Map<ColorAttribute, ColorValue> colorMap = MapsKt.mapOf(
            TuplesKt.to(ColorAttribute.Background, ThemeValues.colorValue(DarkPalette.INSTANCE.getSurfaceAlt())),
            TuplesKt.to(ColorAttribute.ButtonBackground, ThemeValues.colorValue(DarkPalette.INSTANCE.getOutline())),
            TuplesKt.to(ColorAttribute.ButtonPressed, ThemeValues.colorValue(DarkPalette.INSTANCE.getSurfaceRaised())),
            TuplesKt.to(ColorAttribute.ButtonIcon, ThemeValues.colorValue(Color.WHITE)),
            TuplesKt.to(ColorAttribute.Yes, ThemeValues.colorValue(DarkPalette.INSTANCE.getLime())),
            TuplesKt.to(ColorAttribute.No, ThemeValues.colorValue(DarkPalette.INSTANCE.getRed())),
            TuplesKt.to(ColorAttribute.MenuTitle, ThemeValues.colorValue(DarkPalette.INSTANCE.getAccentBlue())),
            TuplesKt.to(ColorAttribute.MenuTitleShadow, ThemeValues.colorValue(DarkPalette.INSTANCE.getSurfaceRaised())),
            TuplesKt.to(ColorAttribute.MenuTitleFirstLetter, ThemeValues.colorValue(DarkPalette.INSTANCE.getRed())),
            TuplesKt.to(ColorAttribute.LoadingBar, ThemeValues.colorValue(DarkPalette.INSTANCE.getAccentBlue())),
            TuplesKt.to(ColorAttribute.LoadingBarBorder, ThemeValues.colorValue(DarkPalette.INSTANCE.getAccentBlue())),

            TuplesKt.to(ColorAttribute.PopupBorder, ThemeValues.colorValue(DarkPalette.INSTANCE.getAccentLightBlue())),
            TuplesKt.to(ColorAttribute.PopupFullScreenBackground, ThemeValues.colorValue(withAlpha(DarkPalette.INSTANCE.getSurfaceAlt(), 0.5f))),
            TuplesKt.to(ColorAttribute.PopupButtonBackground, ThemeValues.colorAttribute(ColorAttribute.ButtonBackground)),
            TuplesKt.to(ColorAttribute.PopupButtonPressed, ThemeValues.colorAttribute(ColorAttribute.ButtonPressed)),

            TuplesKt.to(ColorAttribute.PuzzleBackground, ThemeValues.colorValue(DarkPalette.INSTANCE.getBackgroundDeep())),
            TuplesKt.to(ColorAttribute.PuzzleBorder, ThemeValues.colorValue(DarkPalette.INSTANCE.getOutline())),
            TuplesKt.to(ColorAttribute.DifficultyText, ThemeValues.colorValue(Color.WHITE)),
            TuplesKt.to(ColorAttribute.LevelNumberText, ThemeValues.colorValue(Color.WHITE)),
            TuplesKt.to(ColorAttribute.UIButtonTextUnavailable, ThemeValues.colorValue(DarkPalette.INSTANCE.getTextSecondary())),
            TuplesKt.to(ColorAttribute.UIButtonBackgroundUnavailable, ThemeValues.colorValue(DarkPalette.INSTANCE.getOutline())),
            TuplesKt.to(ColorAttribute.UIMenuInlay, ThemeValues.colorValue(DarkPalette.INSTANCE.getYellow())),
            TuplesKt.to(ColorAttribute.UIResetInlay, ThemeValues.colorValue(DarkPalette.INSTANCE.getRed())),
            TuplesKt.to(ColorAttribute.UIUndoInlay, ThemeValues.colorValue(DarkPalette.INSTANCE.getGreen())),
            TuplesKt.to(ColorAttribute.UIRedoInlay, ThemeValues.colorValue(DarkPalette.INSTANCE.getAccentBlueAlt())),
            TuplesKt.to(ColorAttribute.UIResetInlayUnavailable, ThemeValues.colorValue(DarkPalette.INSTANCE.getTextSecondary())),
            TuplesKt.to(ColorAttribute.UIUndoInlayUnavailable, ThemeValues.colorValue(DarkPalette.INSTANCE.getTextSecondary())),
            TuplesKt.to(ColorAttribute.UIRedoInlayUnavailable, ThemeValues.colorValue(DarkPalette.INSTANCE.getTextSecondary())),
            TuplesKt.to(ColorAttribute.SolvedCheckmark, ThemeValues.colorValue(DarkPalette.INSTANCE.getGreen())),
            TuplesKt.to(ColorAttribute.SolvedBackground, ThemeValues.colorValue(DarkPalette.INSTANCE.getSurfaceRaised())),
            TuplesKt.to(ColorAttribute.SolvedText, ThemeValues.colorValue(DarkPalette.INSTANCE.getTextSecondary())),

            TuplesKt.to(ColorAttribute.ProgressDotActive, ThemeValues.colorValue(DarkPalette.INSTANCE.getAccentBlue())),
            TuplesKt.to(ColorAttribute.ProgressDotInactive, ThemeValues.colorValue(DarkPalette.INSTANCE.getOutline())),

            TuplesKt.to(ColorAttribute.MenuAccentContinue, ThemeValues.colorValue(DarkPalette.INSTANCE.getLime())),
            TuplesKt.to(ColorAttribute.MenuAccentSelect, ThemeValues.colorValue(DarkPalette.INSTANCE.getYellow())),
            TuplesKt.to(ColorAttribute.MenuAccentSettings, ThemeValues.colorValue(DarkPalette.INSTANCE.getAccentBlueAlt())),
            TuplesKt.to(ColorAttribute.MenuAccentTheme, ThemeValues.colorValue(DarkPalette.INSTANCE.getAccentBlueAlt())),
            TuplesKt.to(ColorAttribute.MenuAccentExit, ThemeValues.colorValue(DarkPalette.INSTANCE.getRed())),

            TuplesKt.to(ColorAttribute.AccentPurpleHaze, ThemeValues.colorValue(DarkPalette.INSTANCE.getViolet())),
            TuplesKt.to(ColorAttribute.AccentPurpleNight, ThemeValues.colorValue(DarkPalette.INSTANCE.getSurfaceDeep())),
            TuplesKt.to(ColorAttribute.AccentShift, ThemeValues.colorValue(DarkPalette.INSTANCE.getYellow())),

            // Tooltip
            TuplesKt.to(ColorAttribute.ToolTipBackground, ThemeValues.colorValue(DarkPalette.INSTANCE.getBlue())),
            TuplesKt.to(ColorAttribute.ToolTipText, ThemeValues.colorValue(Color.WHITE)),
            TuplesKt.to(ColorAttribute.TitleFirstLetter, ThemeValues.colorValue(DarkPalette.INSTANCE.getBlue()))
    );

    /**
     * Empty, so every icon is taken from ClassicTheme or higher; getIcon throws AssertionError if
     * none has it.
     */
    private static final Map<IconType, Character> iconMap = MapsKt.emptyMap();

    /**
     * Thirteen colors, each palette entry once, against DarkTheme's twenty-six with repeats; code
     * that indexes it must stay within this length.
     */
    private static final List<Color> colorList = CollectionsKt.listOf(
            DarkPalette.INSTANCE.getRed(),
            DarkPalette.INSTANCE.getOrange(),
            DarkPalette.INSTANCE.getAmber(),
            DarkPalette.INSTANCE.getGreen(),
            DarkPalette.INSTANCE.getBlue(),
            DarkPalette.INSTANCE.getViolet(),
            DarkPalette.INSTANCE.getMagenta(),
            DarkPalette.INSTANCE.getYellow(),
            DarkPalette.INSTANCE.getLime(),
            DarkPalette.INSTANCE.getIndigo(),
            DarkPalette.INSTANCE.getTeal(),
            DarkPalette.INSTANCE.getPurple(),
            DarkPalette.INSTANCE.getPink()
    );
    /**
     * Empty, so every metric resolves through the parent, or yields 0f with a log entry when no
     * theme defines it.
     */
    private static final Map<MetricAttribute, MetricValue> metricMap = MapsKt.emptyMap();

    /**
     * Six accents in fixed order, one more than DarkTheme supplies, so the list length depends on
     * the active theme.
     */
    private static final List<Color> accentColors = CollectionsKt.listOf(
            DarkPalette.INSTANCE.getRed(),
            DarkPalette.INSTANCE.getYellow(),
            DarkPalette.INSTANCE.getAccentBlueAlt(),
            DarkPalette.INSTANCE.getPurple(),
            DarkPalette.INSTANCE.getOrange(),
            DarkPalette.INSTANCE.getLime()
    );

    /**
     * Private so INSTANCE is the only LightTheme; ClassicTheme.INSTANCE becomes the first fallback
     * for anything the maps above lack.
     */
    private LightTheme() {
        super(ClassicTheme.INSTANCE);
    }

    // Copy of the given color with another alpha
    private static Color withAlpha(Color color, float alpha) {
        // Copying keeps the shared palette Color unchanged when alpha is set below, so Background,
        // which uses the same SurfaceAlt, keeps its own alpha.
        Color result = new Color(color);
        result.a = alpha;
        return result;
    }

    @Override
    public List<Color> getColorList() {
        // Returns the static list itself each call.
        return LightTheme.colorList;
    }

    @Override
    public Map<ColorAttribute, ColorValue> getColorMap() {
        // Raw entries only; references and parent fallback are resolved by Theme.findColor.
        return LightTheme.colorMap;
    }

    @Override
    public Map<IconType, Character> getIconMap() {
        // Returns the empty map, so Theme.getIcon defers to the parent.
        return LightTheme.iconMap;
    }

    @Override
    public List<Color> getAccentColors() {
        // Returns the six-entry static list.
        return LightTheme.accentColors;
    }

    @Override
    public Map<MetricAttribute, MetricValue> getMetricMap() {
        // Returns the empty map, so Theme.findMetric moves to the parent.
        return LightTheme.metricMap;
    }
}
