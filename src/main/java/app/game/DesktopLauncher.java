/*
 * Starts the game on the desktop. It opens one fixed 480 by 800 window with vsync and a 60 fps
 * foreground cap, and runs TrafficGame in it.
 */
package app.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: opens TrafficGame in a portrait, phone-like LWJGL3 window.
 */
public final class DesktopLauncher {
    private DesktopLauncher() {
    }

    public static void main(String[] args) {
        new Lwjgl3Application(new TrafficGame(), configuration());
    }

    public static Lwjgl3ApplicationConfiguration configuration() {
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Slide Puzzle");
        // InputController reads the screen width only once, when it is built, so the window is
        // kept at a fixed size.
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        config.useVsync(true);
        config.setForegroundFPS(60);
        return config;
    }
}
