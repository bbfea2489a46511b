/*
 * Base of color entries; findColor treats an entry that is neither subclass as missing.
 */
package app.theme3;

public class ColorValue extends ThemeValue {
}
