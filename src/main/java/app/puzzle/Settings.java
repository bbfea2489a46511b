package app.puzzle;

import app.theme3.DarkTheme;
import app.theme3.LightTheme;
import app.theme3.NightTheme;
import app.theme3.Theme;
import b.i_2;
import b.q_2;
import model.Puzzle;

public final class Settings {
    public static final Settings instance = new Settings();
    private static final q_2 prefs = i_2.a.n("p");

    private Settings() {
    }

    public final void clearSavedPuzzle() {
        prefs.f("sp");
        prefs.flush();
    }

    public final int getTries() {
        return prefs.c("tt", 0);
    }

    public final String getSavedPuzzle() {
        return prefs.g("sp", null);
    }

    public final Theme getTheme() {
        // An unset value defaults to 1, so a fresh install gets the night theme. Any stored value
        // other than 1 or 2 falls back to the light theme.
        switch (prefs.c("th", 1)) {
            case 1:
                return NightTheme.INSTANCE;
            case 2:
                return DarkTheme.INSTANCE;
            default:
                return LightTheme.INSTANCE;
        }
    }

    public final boolean hasSavedPuzzle() {
        // This is stricter than getSavedPuzzle: a stored string only counts if fromPuzzleString
        // accepts it.
        String saved = prefs.g("sp", null);
        return saved != null && Puzzle.Companion.fromPuzzleString(saved) != null;
    }

    public final boolean isPuzzleSolved(int id) {
        // Each puzzle has its own key, built from its id. For example, id 42 uses "ps42".
        return prefs.d("ps" + id, false);
    }

    public final boolean isSoundEnabled() {
        return prefs.d("snd", true);
    }

    public final void setPuzzleSolved(int id, boolean value) {
        prefs.b("ps" + id, value);
        prefs.flush();
    }

    public final void setTries(int value) {
        prefs.e("tt", value);
        prefs.flush();
    }

    public final void setSavedPuzzle(String puzzleString) {
        prefs.a("sp", puzzleString);
        prefs.flush();
    }

    public final void setSoundEnabled(boolean value) {
        prefs.b("snd", value);
        prefs.flush();
    }

    public final void setTheme(Theme theme) {
        // A theme that matches none of the three writes nothing, but the flush still runs.
        if (theme.equals(LightTheme.INSTANCE)) {
            prefs.e("th", 0);
        } else if (theme.equals(NightTheme.INSTANCE)) {
            prefs.e("th", 1);
        } else if (theme.equals(DarkTheme.INSTANCE)) {
            prefs.e("th", 2);
        }
        prefs.flush();
    }
}
