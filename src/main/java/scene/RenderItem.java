package scene;

import com.badlogic.gdx.math.Matrix4;

/**
 * nodeTransforms and transforms are paired by index; Group.updateMatrices relies on equal counts.
 */
public class RenderItem {
    public Tile tile;
    public l.c_2 region;
    public e0.b_2<Group, Matrix4> nodeTransforms;
    public Matrix4 transforms[];
    public boolean visible = true;
}
