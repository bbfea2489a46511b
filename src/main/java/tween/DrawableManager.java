/*
 * Contract for an object that tracks attached drawables and draws them with a font batch and a
 * shape batch. It also has a static helper that calls draw with the camera optionally left out.
 */
package tween;

import ui.box.Drawable;

import render.FontSpriteBatch;
import render.ShapeBatch;

import com.badlogic.gdx.graphics.Camera;

public interface DrawableManager {
    void onAttach(Drawable widget);

    void onDetach(Drawable widget);

    void reset();

    /** Draws this object. */
    void draw(FontSpriteBatch uiBatch, ShapeBatch regularBatch, Camera camera);

    /**
     * Static form of draw that takes the receiver explicitly as $this.
     */
    final class DefaultImpls {
        /**
         * Only camera can be defaulted here; uiBatch and regularBatch are always passed through.
         * For example, mask 4 with a real camera still calls draw with a null camera, and mask 0
         * passes the given camera unchanged.
         */
        public static void draw$default(DrawableManager $this, FontSpriteBatch uiBatch, ShapeBatch regularBatch, Camera camera,
                                                              int mask, Object handler) {
            // A non-null handler is always rejected.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: draw");
            }
            // Bit 4 of mask marks camera as omitted, so null is passed instead.
            if ((mask & 4) != 0) camera = null;
                $this.draw(uiBatch, regularBatch, camera);
        }
    }
}
