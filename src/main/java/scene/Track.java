package scene;

import z.i_2;
import z.l_2;

/**
 * Key lists for one node. Each list starts null until assigned, so readers must check for null.
 */
public class Track {
    public Group node;
    public e0.a_2<scene.e_2<l_2>> translationKeys = null;
    public e0.a_2<scene.e_2<i_2>> rotationKeys = null;
    public e0.a_2<scene.e_2<l_2>> scaleKeys = null;
}
