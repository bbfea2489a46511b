/*
 * Enum of the six puzzle difficulty tiers, each carrying a display label; Normal shows as "Medium"
 * rather than its constant name.
 */
package app.puzzle;

public enum Difficulty {
    VeryEasy("Very Easy"),
    Easy("Easy"),
    Normal("Medium"),
    Hard("Hard"),
    VeryHard("Very Hard"),
    Expert("Expert");

    private final String label;

    Difficulty(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
