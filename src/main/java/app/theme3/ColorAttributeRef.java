/*
 * Color entry that names another ColorAttribute instead of a color; Theme.findColor resolves it by
 * looking that attribute up again from the theme first queried.
 */
package app.theme3;

import kotlin.jvm.internal.Intrinsics;

public final class ColorAttributeRef extends ColorValue {

    private final ColorAttribute attribute;

    public ColorAttributeRef(ColorAttribute attribute) {
        super();
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        this.attribute = attribute;
    }

    public final ColorAttribute getAttribute() {
        return this.attribute;
    }
}
