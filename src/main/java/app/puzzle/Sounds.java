/*
 * Singleton holding the sound-effect asset paths and a volume scaling helper.
 */
package app.puzzle;

public final class Sounds {
    public static final Sounds instance = new Sounds();

    private Sounds() {
    }

    /**
     * Takes the magnitude and scales it linearly: 50 or -50 gives 0.15 and 100 gives 0.3, with no
     * clamp applied.
     */
    public final float scaleVolume(float value) {
        float volume = Math.abs(value);
        return volume * 0.15F / 50;
    }

    public enum SoundEffect {
        click("sounds/pop2.ogg"),
        nope("sounds/mouseclick.wav"),
        correct("sounds/switch21.wav"),
        solved("sounds/arpeggio.ogg");

        private final String path;

        SoundEffect(String path) {
            this.path = path;
        }

        public final String getPath() {
            return this.path;
        }
    }
}
