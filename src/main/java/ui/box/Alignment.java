/*
 * Placement choices shared by horizontal and vertical layout; CENTER serves both axes.
 */
package ui.box;

/**
 * LEFT, CENTER and RIGHT place content horizontally; TOP, CENTER and BOTTOM vertically.
 */
public enum Alignment {
    LEFT,
    CENTER,
    RIGHT,
    TOP,
    BOTTOM
}
