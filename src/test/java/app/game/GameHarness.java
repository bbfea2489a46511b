/*
 * Starts the real game once per JVM on a daemon thread named "gdx" and gives tests a blocking way
 * to act on it. onRender posts work to the render thread and waits for its result or error.
 * waitUntil and frames poll through onRender and request a render on each poll, so the loop keeps
 * advancing while a test waits. start records each frame's screen into startScreens until the main
 * menu appears.
 */
package app.game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the real game on the LWJGL3 backend (under Xvfb in CI) for the game tests: one game per JVM
 * (Surefire forks a JVM per test class), preferences in a fresh temp directory.
 */
public final class GameHarness {
    /** Every screen shown in a frame from the first loop until the main menu, in order. */
    public static final List<Screen> startScreens = new ArrayList<>();
    /**
     * Cached so later start calls in the same JVM return the running game; start is synchronized
     * to keep it single.
     */
    private static TrafficGame game;

    private GameHarness() {
    }

    public static synchronized TrafficGame start() {
        if (game != null) {
            return game;
        }
        final TrafficGame started = new TrafficGame();
        final Lwjgl3ApplicationConfiguration config = DesktopLauncher.configuration();
        try {
            // A fresh temp directory means no saved progress from an earlier run is visible.
            // Absolute makes libGDX use the path as given.
            config.setPreferencesConfig(java.nio.file.Files.createTempDirectory("prefs").toString(), Files.FileType.Absolute);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        final Thread thread = new Thread(() -> new Lwjgl3Application(started, config), "gdx");
        // A daemon thread lets the JVM exit when the tests finish even though the game loop is
        // still running.
        thread.setDaemon(true);
        thread.start();
        final long deadline = System.currentTimeMillis() + 30000;
        // Gdx.app is set once the Lwjgl3Application starts up; this polls every 10 ms for up to 30
        // s.
        while (Gdx.app == null) {
            sleep(deadline);
        }
        // The runnable reposts itself, so it runs once per frame and records every screen,
        // including the first MainMenuScreen, then stops.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                final Screen screen = started.getScreen();
                startScreens.add(screen);
                if (!(screen instanceof MainMenuScreen)) {
                    Gdx.app.postRunnable(this);
                }
            }
        });
        game = started;
        waitUntil(() -> started.getScreen() instanceof MainMenuScreen, 30000);
        // Five extra frames let the menu finish its first frames before a test acts on it.
        frames(5);
        return started;
    }

    public static <T> T onRender(Callable<T> callable) {
        final CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                // Any Throwable is caught so a failing callable does not break the render loop; it
                // is rethrown on the test thread below.
                result.complete(callable.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            // A 30 s wait; a timeout or interrupt falls into the generic catch and becomes an
            // IllegalStateException.
            return result.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwrapping lets assertion errors and runtime exceptions from the callable surface as
            // themselves.
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void run(Runnable runnable) {
        onRender(() -> {
            runnable.run();
            return null;
        });
    }

    /** Waits until n more frames have been rendered. */
    public static void frames(int n) {
        // Example: frame id 120 with n 5 waits until getFrameId reaches 125.
        final long target = onRender(() -> Gdx.graphics.getFrameId()) + n;
        final long deadline = System.currentTimeMillis() + 30000;
        while (onRender(() -> {
            Gdx.graphics.requestRendering();
            return Gdx.graphics.getFrameId();
        }) < target) {
            sleep(deadline);
        }
    }

    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        final long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!onRender(() -> {
            Gdx.graphics.requestRendering();
            return condition.getAsBoolean();
        })) {
            // The condition is checked before the deadline, so a condition that becomes true right
            // at the deadline still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            // sleep is given one extra second so its own deadline does not fire before this
            // method's clearer timeout message.
            sleep(deadline + 1000);
        }
    }

    private static void sleep(long deadline) {
        // Throws once the deadline has passed; otherwise it pauses 10 ms before the next poll.
        if (System.currentTimeMillis() > deadline) {
            throw new AssertionError("the game did not answer in time");
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
