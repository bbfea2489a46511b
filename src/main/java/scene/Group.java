/*
 * Scene-graph node with local position, rotation and scale, derived local and world matrices,
 * render items and ordered children. insertChild keeps the tree acyclic and gives each node one
 * parent. updateAll then rebuilds matrices parent before child, and updateMatrices copies world
 * matrices into each RenderItem's transforms. findNode searches node lists by name.
 */
package scene;

import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.Iterator;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public class Group {
    public boolean inheritTransform = true;
    public String name;
    protected Group parent;
    public final Vector3 position = new Vector3();
    public final Quaternion rotation = new Quaternion(0f, 0f, 0f, 1f);
    public final Vector3 scale = new Vector3(1f, 1f, 1f);
    public final Matrix4 localTransform = new Matrix4();
    public final Matrix4 worldTransform = new Matrix4();
    public boolean dirty;
    public Array<RenderItem> drawables = new Array<RenderItem>(2);
    private final Array<Group> children = new Array<Group>(2);

    /**
     * A name in the given list wins over any descendant. If recursive, each node's subtree is then
     * searched fully, in list order, before the next one. Returns the first match or null.
     */
    public static Group findNode(Array<Group> nodes, String id, boolean recursive, boolean ignoreCase) {
        int n = nodes.size;
        int i = 0;

        if (ignoreCase) {
            while (i < n) {
                Group node = nodes.get(i++);
                if (node.name.equalsIgnoreCase(id)) return node;
            }
        } else {
            while (i < n) {
                Group node = nodes.get(i++);
                if (node.name.equals(id)) return node;
            }
        }

        if (recursive) {
            i = 0;
            while (i < n) {
                Group node = nodes.get(i++);
                if ((node = findNode(node.children, id, true, ignoreCase)) != null) return node;
            }
        }
        return null;
    }

    public <T extends Group> int addChild(T node) {
        return insertChild(-1, node);
    }

    /**
     * Sets transforms[i] to the world matrix of the i-th key node times its stored matrix.
     * Drawables with missing arrays or arrays of unequal length are skipped. Run this after
     * updateAll so the world matrices it reads are current.
     */
    public void updateMatrices(boolean recursive) {
        for (RenderItem drawable : drawables)   {
            if (drawable.nodeTransforms != null && drawable.transforms != null && drawable.nodeTransforms.size == drawable.transforms.length) {

                for (int i = 0, n = drawable.nodeTransforms.size; i < n; i++) {
                    drawable.transforms[i].set(drawable.nodeTransforms.keys[i].worldTransform).mul(drawable.nodeTransforms.values[i]);
                }
            }
        }

        if (recursive) {
            for (Group child : children)    {
                child.updateMatrices(true);
            }
        }
    }

    /**
     * Rebuilds localTransform only while dirty is false; when dirty is true the existing matrix is
     * returned as is.
     */
    public Matrix4 computeLocalTransform() {
        if (!dirty) localTransform.set(position, rotation, scale);
        return localTransform;
    }

    /**
     * The parent is finished before its children because each child's computeWorldTransform reads
     * its parent's worldTransform.
     */
    public void updateAll(boolean recursive) {
        computeLocalTransform();
        computeWorldTransform();
        if (recursive) {
            for (Group child : children) {
                child.updateAll(true);
            }
        }
    }

    /**
     * With an unrotated, unscaled parent at (5,0,0) and a local offset of (1,0,0), the world
     * position is (6,0,0).
     */
    public Matrix4 computeWorldTransform() {
        if (inheritTransform && parent != null) {
            worldTransform.set(parent.worldTransform).mul(localTransform);
        } else {
            worldTransform.set(localTransform);
        }
        return worldTransform;
    }

    public Group getParent() {
        return parent;
    }

    public <T extends Group> int insertChild(int index, T node) {
        // Make sure none of this node's parents is added as a child.
        Group current = this;

        // The walk includes this node itself, so adding a node to itself also throws.
        do {
            if (current == node) throw new GdxRuntimeException("Cannot add a parent as a child");

            current = current.getParent();
        } while (current != null);

        // If the child already has a parent, remove it from the parent
        Group parent = node.getParent();

        if (parent != null && !parent.removeChild(node)) throw new GdxRuntimeException("Could not remove child from its current parent");

        // Any out-of-range index appends: with two children, index 5 or -1 inserts at 2 and
        // returns 2.
        if (index < 0 || index >= children.size)   {
            index = children.size;
            children.add(node);
        } else  {
            children.insert(index, node);
        }

        node.parent = this;
        return index;
    }

    /**
     * Matches by identity; when this returns false, the node's parent is left unchanged.
     */
    public <T extends Group> boolean removeChild(T node) {
        if (!children.removeValue(node, true)) return false;
        node.parent = null;
        return true;
    }


}
