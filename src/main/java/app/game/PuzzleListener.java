package app.game;

/**
 * What the puzzle board reports while it is played.
 */
public interface PuzzleListener {
    /** Block 0 has reached the exit. */
    void onPuzzleSolved();

    /** A move, undo or redo has been made in the model. */
    void onMoveEnded();

    /** The intro tooltips have been dismissed. */
    void onHintsDismissed();

    /** A rewind step is about to slide. */
    void onHintLoopStart();

    /** The rewind has reached the start. */
    void onHintLoopEnd();
}
