/*
 * Links one Group to keyframe arrays for translation, rotation and scale; each array starts null.
 */
package scene;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class Track {
    public Group node;
    public Array<Keyframe<Vector3>> translationKeys = null;
    public Array<Keyframe<Quaternion>> rotationKeys = null;
    public Array<Keyframe<Vector3>> scaleKeys = null;
}
