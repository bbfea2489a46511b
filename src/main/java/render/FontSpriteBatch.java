/*
 * A libGDX SpriteBatch with the default constructor and nothing added.
 */
package render;

/**
 * The font batch: TextLabel draws its BitmapFont text through it.
 */
public class FontSpriteBatch extends com.badlogic.gdx.graphics.g2d.SpriteBatch {
    public FontSpriteBatch() {
        super();
    }
}
