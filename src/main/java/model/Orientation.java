/*
 * The two axes; Puzzle picks a block's row and column from them.
 */
package model;

/**
 * The axis a block lies and slides along.
 */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
