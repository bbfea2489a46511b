/*
 * Stores user settings and progress in a libGDX Preferences store and reads them back with
 * defaults. Each setter writes one key and flushes at once, so the value is persisted immediately.
 */
package app.puzzle;

import app.theme3.DarkTheme;
import app.theme3.LightTheme;
import app.theme3.NightTheme;
import app.theme3.Theme;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import model.Puzzle;

public final class Settings {
    public static final Settings INSTANCE = new Settings();
    /**
     * Every key lives in the store named "p": "sp" for the saved puzzle, "tt" for tries, "th" for
     * the theme code, "snd" for the sound flag, and "ps" plus an id for each solved flag.
     */
    private static final Preferences prefs = Gdx.app.getPreferences("p");

    private Settings() {
    }

    public final void clearSavedPuzzle() {
        prefs.remove("sp");
        prefs.flush();
    }

    public final int getTries() {
        return prefs.getInteger("tt", 0);
    }

    public final String getSavedPuzzle() {
        return prefs.getString("sp", null);
    }

    public final Theme getTheme() {
        // An unset code defaults to 1, which gives NightTheme; any code other than 1 or 2 maps to
        // LightTheme, matching the 0 that setTheme writes.
        switch (prefs.getInteger("th", 1)) {
            case 1:
                return NightTheme.INSTANCE;
            case 2:
                return DarkTheme.INSTANCE;
            default:
                return LightTheme.INSTANCE;
        }
    }

    public final boolean hasSavedPuzzle() {
        String saved = prefs.getString("sp", null);
        // A stored string counts only if it still parses, so a corrupt save reports false even
        // though getSavedPuzzle would still return it.
        return saved != null && Puzzle.Companion.fromPuzzleString(saved) != null;
    }

    public final boolean isPuzzleSolved(int id) {
        // One key per id, so id 42 reads "ps42"; ids never marked read as false.
        return prefs.getBoolean("ps" + id, false);
    }

    public final boolean isSoundEnabled() {
        return prefs.getBoolean("snd", true);
    }

    public final void setPuzzleSolved(int id, boolean value) {
        prefs.putBoolean("ps" + id, value);
        prefs.flush();
    }

    public final void setTries(int value) {
        prefs.putInteger("tt", value);
        prefs.flush();
    }

    public final void setSavedPuzzle(String puzzleString) {
        prefs.putString("sp", puzzleString);
        prefs.flush();
    }

    public final void setSoundEnabled(boolean value) {
        prefs.putBoolean("snd", value);
        prefs.flush();
    }

    public final void setTheme(Theme theme) {
        if (theme.equals(LightTheme.INSTANCE)) {
            prefs.putInteger("th", 0);
        } else if (theme.equals(NightTheme.INSTANCE)) {
            prefs.putInteger("th", 1);
        } else if (theme.equals(DarkTheme.INSTANCE)) {
            prefs.putInteger("th", 2);
        }
        // A theme matching none of the three leaves the previous code in place, but the flush
        // still runs.
        prefs.flush();
    }
}
