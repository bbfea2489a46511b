package view;

import com.badlogic.gdx.graphics.Color;

/**
 * Something a ThemeApplier colours.
 */
public interface ThemeTarget {
    void setColor(Color color);
}
