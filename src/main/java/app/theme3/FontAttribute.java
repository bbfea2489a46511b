package app.theme3;

/**
 * Font roles of a theme: main text and icons.
 */
public enum FontAttribute {

    /**
     * There is no theme default; each font must be registered with ThemeManager before use.
     */
    Text,

    Icons,

}
