/*
 * Checks how a Group keeps its tree: adding, inserting, reparenting and removing children, name
 * lookup across a list of nodes, composing world transforms from parent transforms, and copying
 * bone transforms into drawables. The children list is private, so the helpers read it by
 * reflection to check its order. Every test builds its own small tree from nodes that carry only a
 * name, so no state is shared between tests.
 */
package scene;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.GdxRuntimeException;
import org.junit.jupiter.api.Test;

class GroupTest {

    private static Group node(String name) {
        Group group = new Group();
        group.name = name;
        return group;
    }

    /**
     * Reads the private children field by reflection, so order and membership can be checked
     * directly; the cast to Array<Group> is unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private static Array<Group> children(Group group) throws Exception {
        Field field = Group.class.getDeclaredField("children");
        field.setAccessible(true);
        return (Array<Group>) field.get(group);
    }

    private static List<String> names(Group group) throws Exception {
        List<String> out = new ArrayList<>();
        for (Group child : children(group)) out.add(child.name);
        return out;
    }

    /**
     * Compares component by component with a tolerance of 1e-5, since the translations come out of
     * float matrix products.
     */
    private static void assertVector(float x, float y, float z, Vector3 actual) {
        assertEquals(x, actual.x, 1e-5f);
        assertEquals(y, actual.y, 1e-5f);
        assertEquals(z, actual.z, 1e-5f);
    }

    @Test
    void addInsertRemoveAndReparent() throws Exception {
        Group root = node("root");
        Group a = node("a");
        Group b = node("b");
        Group c = node("c");
        Group d = node("d");
        // addChild returns the index the child lands at; inserting c at 0 pushes a and b right,
        // and index 99 lies past the end but d still lands last at 3, giving c, a, b, d.
        assertEquals(0, root.addChild(a));
        assertEquals(1, root.addChild(b));
        assertEquals(0, root.insertChild(0, c));
        assertEquals(3, root.insertChild(99, d));
        assertEquals(List.of("c", "a", "b", "d"), names(root));
        assertSame(root, c.getParent());

        // Moving a under b detaches it from root first.
        assertEquals(0, b.addChild(a));
        assertEquals(List.of("c", "b", "d"), names(root));
        assertSame(b, a.getParent());

        // Neither the node itself nor an ancestor may become a child.
        assertThrows(GdxRuntimeException.class, () -> a.addChild(a));
        assertThrows(GdxRuntimeException.class, () -> a.addChild(root));
        assertNull(root.getParent());
        assertEquals(List.of(), names(a));

        // Only a direct child is removed.
        assertFalse(root.removeChild(a));
        assertSame(b, a.getParent());
        assertTrue(b.removeChild(a));
        assertNull(a.getParent());
        assertEquals(List.of(), names(b));

        // A parent that refuses to let go leaves both trees as they were.
        Group stubborn = new Group() {
            @Override
            public <T extends Group> boolean removeChild(T node) {
                return false;
            }
        };
        // stubborn now holds a, and its removeChild always returns false, so root.addChild(a)
        // throws rather than leave a listed under two parents.
        stubborn.addChild(a);
        assertThrows(GdxRuntimeException.class, () -> root.addChild(a));
        assertSame(stubborn, a.getParent());
        assertEquals(List.of("c", "b", "d"), names(root));
    }

    @Test
    void findNodeChecksTheListBeforeDescending() throws Exception {
        Group root = node("root");
        Group first = node("first");
        Group second = node("second");
        Group direct = node("TARGET");
        root.addChild(first);
        root.addChild(second);
        root.addChild(direct);
        Group deep = node("target");
        first.addChild(deep);
        Group leafInFirst = node("leaf");
        deep.addChild(leafInFirst);
        second.addChild(node("leaf"));
        Array<Group> top = children(root);

        // With the fourth argument true the match ignores case, so the direct child TARGET wins
        // over the deeper "target"; with it false only the exact-case node under first can match.
        assertSame(direct, Group.findNode(top, "target", true, true));
        assertSame(deep, Group.findNode(top, "target", true, false));
        // Two nodes named leaf exist: one three levels down under first, one two levels down under
        // second. The deeper one is returned, so first's whole subtree is searched before
        // second's.
        assertSame(leafInFirst, Group.findNode(top, "leaf", true, false));
        // With the third argument false nothing below the given list is searched, and no top-level
        // node is named leaf.
        assertNull(Group.findNode(top, "leaf", false, false));
        assertNull(Group.findNode(top, "LEAF", true, false));
    }

    @Test
    void worldTransformComposesTheParentsAsItStands() {
        Group parent = node("parent");
        Group child = node("child");
        parent.addChild(child);
        parent.position.set(1f, 0f, 0f);
        parent.scale.set(2f, 2f, 2f);
        child.position.set(0f, 3f, 0f);

        // The parent's world transform is still the identity.
        child.computeLocalTransform();
        assertVector(0f, 3f, 0f, child.computeWorldTransform().getTranslation(new Vector3()));

        // After updateAll the parent's world matrix is translate (1,0,0) times scale 2, so the
        // child's local offset (0,3,0) becomes (0,6,0) plus (1,0,0), which is (1,6,0), with scale
        // 2.
        parent.updateAll(true);
        assertVector(1f, 6f, 0f, child.worldTransform.getTranslation(new Vector3()));
        assertEquals(2f, child.worldTransform.getScaleX(), 1e-5f);

        // With inheritance off, the parent's matrix is left out and only the child's own position
        // of (0,3,0) remains.
        child.inheritTransform = false;
        assertVector(0f, 3f, 0f, child.computeWorldTransform().getTranslation(new Vector3()));
    }

    @Test
    void updateMatricesPairsNodesWithTransformsByIndex() {
        Group boneA = node("boneA");
        // World transforms are set directly, with no updateAll, so each bone's translation is
        // known exactly.
        boneA.worldTransform.setToTranslation(5f, 0f, 0f);
        Group boneB = node("boneB");
        boneB.worldTransform.setToTranslation(0f, 7f, 0f);
        // Typed arrays, as the loop reads keys as Group[] and values as Matrix4[].
        ArrayMap<Group, Matrix4> nodeTransforms = new ArrayMap<>(true, 2, Group.class, Matrix4.class);
        nodeTransforms.put(boneA, new Matrix4().setToScaling(2f, 2f, 2f));
        nodeTransforms.put(boneB, new Matrix4());

        RenderItem paired = new RenderItem();
        paired.nodeTransforms = nodeTransforms;
        paired.transforms = new Matrix4[]{new Matrix4(), new Matrix4()};
        RenderItem unpaired = new RenderItem();
        unpaired.nodeTransforms = nodeTransforms;
        // unpaired has one slot for two map entries, so its count does not match the number of
        // nodes.
        unpaired.transforms = new Matrix4[]{new Matrix4()};

        Group holder = node("holder");
        Group sub = node("sub");
        holder.addChild(sub);
        sub.drawables.add(paired);
        sub.drawables.add(unpaired);

        // With false only holder's own drawables are handled; holder has none and sub's are left
        // at identity.
        holder.updateMatrices(false);
        assertVector(0f, 0f, 0f, paired.transforms[0].getTranslation(new Vector3()));

        holder.updateMatrices(true);
        // Slot 0 is boneA's world (translate 5 on x) times its scale-2 matrix, and slot 1 is
        // boneB's world (translate 7 on y) times identity, so the scale there stays 1.
        assertVector(5f, 0f, 0f, paired.transforms[0].getTranslation(new Vector3()));
        assertEquals(2f, paired.transforms[0].getScaleX(), 1e-5f);
        assertVector(0f, 7f, 0f, paired.transforms[1].getTranslation(new Vector3()));
        assertEquals(1f, paired.transforms[1].getScaleX(), 1e-5f);
        // Its one matrix stays identity: with a count mismatch the pairing is not applied.
        assertVector(0f, 0f, 0f, unpaired.transforms[0].getTranslation(new Vector3()));
    }
}
