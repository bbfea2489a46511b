/*
 * Names each color role a theme can fill; themes key their color maps by these constants, and
 * Theme.findColor looks a constant up in the current theme, then in each parent, logging and
 * returning red when none defines it.
 */
package app.theme3;

public enum ColorAttribute {

    /**
     * Base colors.
     */
    Background,
    Border,
    Shadow,
    Text,

    /**
     * Buttons.
     */
    ButtonBackground, ButtonPressed, ButtonBorder, ButtonIcon, ButtonText, ButtonTextPressed, ButtonInlay, ButtonShadow,

    /**
     * Popups.
     */
    PopupBackground, PopupFullScreenBackground, PopupBorder, PopupText, PopupShadow,

    /**
     * Buttons inside popups.
     */
    PopupButtonBackground, PopupButtonPressed, PopupButtonBorder, PopupButtonText, PopupButtonTextPressed, PopupButtonIcon, PopupButtonShadow,

    /**
     * Main Menu colors.
     */
    MenuBackground, MenuFullScreenBackground,
    Yes, No,
    MenuTitle, MenuTitleFirstLetter, MenuTitleShadow,
    LoadingBar, LoadingBarBorder,

    /**
     * Playing area.
     */
    PuzzleBackground, PuzzleBorder,
    DifficultyText, LevelNumberText,
    ProgressDotInactive, ProgressDotActive,
    UIButtonTextUnavailable, UIButtonBackgroundUnavailable,
    UIUndoInlay, UIUndoInlayUnavailable, UIResetInlay, UIResetInlayUnavailable, UIRedoInlay, UIRedoInlayUnavailable,
    UIMenuInlay,
    SolvedCheckmark, SolvedBackground, SolvedText,

    /** Menu accents */
    MenuAccentContinue, MenuAccentSelect, MenuAccentSettings, MenuAccentTheme, MenuAccentExit,

    /**
     * AccentShift, AccentPurpleNight and AccentPurpleHaze are set by both DarkTheme and
     * LightTheme; AccentBack is set by neither, so it always comes from their parent chain.
     */
    AccentShift, AccentPurpleNight, AccentPurpleHaze, AccentBack,

    /**
     * Navigation and tooltips.
     */
    NavigationButtonTextPressed, ToolTipBackground, ToolTipText, TitleFirstLetter
}
