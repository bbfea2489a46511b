package tween;

import ui.box.c_2;

import p0.a_2;
import p0.b_2;

import x.m_2;

public interface Drawable {
    void onAttach(c_2 widget);

    void onDetach(c_2 widget);

    void reset();

    /** Draws this object. */
    void draw(a_2 uiBatch, b_2 regularBatch, m_2 camera);

    /**
     * Static form of draw that takes the receiver explicitly as $this.
     */
    final class DrawableKt {
        public static void draw(Drawable $this, a_2 uiBatch, b_2 regularBatch, m_2 camera,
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
