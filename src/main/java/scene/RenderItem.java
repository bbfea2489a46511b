/*
 * Pairs a Tile and Material with node-to-matrix entries whose products Group.updateMatrices writes
 * into transforms.
 */
package scene;

import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ArrayMap;

public class RenderItem {
    public Tile tile;
    public Material region;
    public ArrayMap<Group, Matrix4> nodeTransforms;
    public Matrix4 transforms[];
    public boolean visible = true;
}
