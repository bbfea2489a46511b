/*
 * Bundles a name, a duration and an ordered Array of Track entries.
 */
package scene;

import com.badlogic.gdx.utils.Array;

public class Clip {
    public String name;
    public float duration;
    public Array<Track> tracks = new Array<Track>();
}
