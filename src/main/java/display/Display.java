/*
 * Gives the window size in pixels as floats, through one shared instance.
 */
package display;

import com.badlogic.gdx.Gdx;

/**
 * The window. Its size is read from Gdx.graphics on every call, so it follows a resize.
 */
public final class Display {
    public static final Display screen = new Display();

    private Display() {
    }

    public final float width() {
        // Gdx.graphics must already be set by the libGDX backend, so calls belong after startup.
        return Gdx.graphics.getWidth();
    }

    public final float height() {
        return Gdx.graphics.getHeight();
    }
}
