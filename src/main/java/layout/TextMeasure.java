/*
 * A GlyphLayout subclass whose measure call lays out the text anew, so one instance can be reused
 * for each measurement.
 */
package layout;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * Measures a text with a font at the font's current scale; the result is in width and height.
 */
public final class TextMeasure extends GlyphLayout {
    public final void measure(BitmapFont font, CharSequence text) {
        setText(font, text);
    }
}
