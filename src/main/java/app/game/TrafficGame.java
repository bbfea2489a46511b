/*
 * Top-level libGDX game that owns the single AssetManager and a click-sound callback handed to
 * screens. create() applies the saved theme and opens the loading screen. playSound plays only
 * when the sound setting is on and the sound's asset is already loaded, so sounds requested during
 * loading stay silent.
 */
package app.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import app.puzzle.Settings;
import app.puzzle.Sounds;
import kotlin.Unit;
import app.theme3.ThemeManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrafficGame extends Game {
    private final AssetManager assetManager;
    private final Function0<Unit> clickCallback;
    /**
     * Stays null until the first playSound or setSoundEnabled call; setting it to null makes the
     * next playSound read the settings again.
     */
    private Boolean soundEnabled;

    public TrafficGame() {
        this.assetManager = new AssetManager();
        this.clickCallback = new OnClick();
    }

    @Override
    public void create() {
        Gdx.app.setLogLevel(Application.LOG_ERROR);
        ThemeManager.INSTANCE.setTheme(Settings.INSTANCE.getTheme());
        this.setScreen(new LoadingScreen(this, this.assetManager));
    }

    @Override
    public void setScreen(Screen screen) {
        super.setScreen(screen);
        // Asks for a frame so the new screen is drawn even when continuous rendering is off.
        Gdx.graphics.requestRendering();
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first, so a GameScreen saves its puzzle before the
        // assets are released.
        super.dispose();
        this.assetManager.dispose();
    }

    public final Function0<Unit> getClickCallback() {
        return this.clickCallback;
    }

    public final Boolean getSoundEnabled() {
        return this.soundEnabled;
    }

    public final void playSound(Sounds.SoundEffect sound) {
        // The sound setting is read from the settings on first use
        if (this.soundEnabled == null) {
            this.soundEnabled = Settings.INSTANCE.isSoundEnabled();
        }
        final Boolean enabled = this.soundEnabled;
        // The isLoaded check makes calls before loading finishes do nothing.
        if (enabled != null && enabled && this.assetManager.isLoaded(sound.getPath())) {
            this.assetManager.get(sound.getPath(), com.badlogic.gdx.audio.Sound.class).play();
        }
    }

    public final void setSoundEnabled(Boolean enabled) {
        this.soundEnabled = enabled;
    }

    /**
     * Shared by screens as their click sound; it goes through playSound, so it obeys the sound
     * setting.
     */
    private final class OnClick extends Lambda implements Function0 {
        OnClick() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            TrafficGame.this.playSound(Sounds.SoundEffect.click);
        }
    }
}
