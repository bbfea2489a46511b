/*
 * Checks the order in which DefaultDrawableManager queries its drawables: layers in ascending
 * order, attach order within a layer, and every shape in a layer before any text in it. Probes log
 * each query and report neither shapes nor text, so nothing is drawn.
 */
package tween;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ui.box.Drawable;

class DefaultDrawableManagerTest {
    /** Draws nothing, only records when the manager asks it for shapes and text. */
    static final class Probe extends Drawable {
        final String name;
        final List<String> log;

        Probe(String name, int layer, List<String> log) {
            this.name = name;
            this.log = log;
            setLayer(layer);
        }

        @Override
        public boolean getHasText() {
            log.add("text " + name);
            return false;
        }

        @Override
        public boolean getHasBackground() {
            log.add("shape " + name);
            return false;
        }
    }

    @Test
    void drawsLayerByLayerShapesBeforeTextAndResetResorts() {
        List<String> log = new ArrayList<>();
        DefaultDrawableManager manager = new DefaultDrawableManager();
        Probe a = new Probe("a", 0, log);
        Probe b = new Probe("b", 2, log);
        manager.onAttach(a);
        manager.onAttach(b);
        manager.onAttach(new Probe("c", 1, log));
        manager.onAttach(new Probe("d", 0, log));
        // Attaching a a second time must not add it twice; a still shows up only once per pass.
        manager.onAttach(a);

        manager.draw(null, null, null);
        // Layer 0 holds a and d in attach order, and both shapes come before either text; then
        // layer 1 (c), then layer 2 (b).
        assertEquals(List.of("shape a", "shape d", "text a", "text d", "shape c", "text c", "shape b", "text b"), log);

        log.clear();
        // Moving b to layer -1 only takes effect after reset, which sorts again; a is already
        // detached, so it drops out.
        b.setLayer(-1);
        manager.onDetach(a);
        manager.reset();
        manager.draw(null, null, null);
        assertEquals(List.of("shape b", "text b", "shape d", "text d", "shape c", "text c"), log);
    }
}
