package scene;

/**
 * Named clip of the given duration; each track carries keys for one node.
 */
public class Clip {
    public String name;
    public float duration;
    public e0.a_2<Track> tracks = new e0.a_2<Track>();
}
