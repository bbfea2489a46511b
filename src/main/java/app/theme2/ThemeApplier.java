/*
 * Single-method contract for applying one color attribute to a ThemeTarget.
 */
package app.theme2;

import app.theme3.ColorAttribute;
import view.ThemeTarget;

public interface ThemeApplier<T> {
    void apply(ColorAttribute colorAttribute, ThemeTarget themeTarget);
}
