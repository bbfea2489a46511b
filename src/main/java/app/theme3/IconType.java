package app.theme3;

/**
 * Icons of a theme; each one maps to a single character.
 */
public enum IconType {

    /**
     * An icon missing from every theme in the chain makes lookup throw instead of falling back.
     */
    Yes, No,
    Menu, Exit,
    Undo, Redo, Rewind, Theme, Continue, Select
}
