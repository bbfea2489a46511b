/*
 * Color entry holding a concrete libGDX Color, which Theme.findColor returns as this same
 * instance.
 */
package app.theme3;

import com.badlogic.gdx.graphics.Color;
import kotlin.jvm.internal.Intrinsics;

public final class ColorLiteral extends ColorValue {

    private final Color color;

    public ColorLiteral(Color color) {
        super();
        Intrinsics.checkNotNullParameter(color, "color");
        this.color = color;
    }

    public final Color getColor() {
        return this.color;
    }
}
