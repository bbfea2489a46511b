/*
 * Writes one log line with an optional stack trace. The level, measured against WARN, chooses
 * error or normal output, and a running libGDX application chooses the sink.
 */
package app.log;

import com.badlogic.gdx.Gdx;

/**
 * Log lines go to Gdx.app when there is one, else to the console; WARN and above as errors.
 */
public final class Logger {
    public static final int DEFAULT_LEVEL = 4;
    public static final int WARN = 5;

    private Logger() {
    }

    public static void log(int level, String tag, String message, Throwable error) {
        // With no Gdx application, the plain console streams are used, and the stack trace goes to
        // the same stream as its line.
        if (Gdx.app == null) {
            (level >= WARN ? System.err : System.out).println("[" + tag + "] " + message);
            if (error != null) {
                error.printStackTrace(level >= WARN ? System.err : System.out);
            }
        } else if (level >= WARN) {
            if (error != null) Gdx.app.error(tag, message, error); else Gdx.app.error(tag, message);
        } else {
            if (error != null) Gdx.app.log(tag, message, error); else Gdx.app.log(tag, message);
        }
    }

    /**
     * Kotlin's default tail: error defaults to null, which is what every caller passes.
     */
    public static void log(int level, String tag, String message, Throwable error, int mask, Object marker) {
        log(level, tag, message, error);
    }
}
