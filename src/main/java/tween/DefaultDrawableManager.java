/*
 * Keeps the attached drawables in a list sorted by layer and renders that list one layer at a
 * time. onAttach inserts each drawable at its sorted place, so the list stays ordered without a
 * full sort; onDetach removes it; reset re-sorts to pick up layers changed after attaching. draw
 * walks the list in runs of equal layer and, for each run, draws the shapes on the shape batch and
 * then the text on the font batch. Each batch is opened only when the run has something for it.
 */
package tween;

import com.badlogic.gdx.graphics.Camera;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import render.FontSpriteBatch;
import render.ShapeBatch;

import ui.box.Drawable;

/**
 * Keeps the attached drawables in layer order, lowest first; equal layers keep their attach order.
 * A layer set after attaching takes effect at the next reset, which re-sorts.
 */
public final class DefaultDrawableManager implements DrawableManager {
    /**
     * Used only by reset; List.sort is stable, so ties keep their current order.
     */
    private static final Comparator<Drawable> BY_LAYER = Comparator.comparingInt(Drawable::getLayer);
    private final List<Drawable> drawables = new ArrayList<>();

    /** Inserted after every drawable of the same or a lower layer; attaching twice keeps one entry. */
    @Override
    public void onAttach(Drawable widget) {
        // contains uses equals, so a drawable equal to one already attached is ignored; a null
        // widget is ignored too.
        if (widget == null || drawables.contains(widget)) return;
        int index = drawables.size();
        // Walks back from the end past every entry with a strictly higher layer. Example: layers
        // [0, 1, 1, 3] and a widget of layer 1 stop at index 3, giving [0, 1, 1, 1, 3] with the
        // new one last among the 1s.
        while (index > 0 && drawables.get(index - 1).getLayer() > widget.getLayer()) {
            index--;
        }
        drawables.add(index, widget);
    }

    @Override
    public void onDetach(Drawable widget) {
        drawables.remove(widget);
    }

    /** Stable sort, so drawables of one layer stay in attach order. */
    @Override
    public void reset() {
        drawables.sort(BY_LAYER);
    }

    /**
     * Layer by layer: first the shapes of that layer on the shape batch, then its text on the font
     * batch, so a higher layer covers both. Begins and ends the batches itself; a camera, when given,
     * sets both projections.
     */
    @Override
    public void draw(FontSpriteBatch uiBatch, ShapeBatch regularBatch, Camera camera) {
        if (camera != null) {
            uiBatch.setProjectionMatrix(camera.combined);
            regularBatch.setProjectionMatrix(camera.combined);
        }
        List<Drawable> items = drawables;
        int start = 0;
        while (start < items.size()) {
            int layer = items.get(start).getLayer();
            int end = start;
            // end is exclusive. Runs follow the list order, so a layer changed without a reset can
            // split into two runs that are drawn separately.
            while (end < items.size() && items.get(end).getLayer() == layer) {
                end++;
            }

            // The batch is begun lazily, so a layer with no backgrounds never begins or ends the
            // shape batch.
            boolean begun = false;
            for (int i = start; i < end; i++) {
                Drawable item = items.get(i);
                if (item.getHasBackground()) {
                    if (!begun) {
                        regularBatch.begin();
                        begun = true;
                    }
                    item.draw(regularBatch);
                }
            }
            if (begun) regularBatch.end();

            begun = false;
            for (int i = start; i < end; i++) {
                Drawable item = items.get(i);
                if (item.getHasText()) {
                    if (!begun) {
                        uiBatch.begin();
                        begun = true;
                    }
                    item.drawFont(uiBatch);
                }
            }
            if (begun) uiBatch.end();
            start = end;
        }
    }
}
