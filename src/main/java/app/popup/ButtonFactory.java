/*
 * Builds a themed button as a ConfirmPopup made of a RoundedBox, an optional icon label, an
 * optional text label and an optional disabled-icon label. createButton first checks that exactly
 * one of x and centerX, and one of y and centerY, is given, and that something can set a size. It
 * then builds a fixed box when width and height are positive, sizes the labels from font sizes or
 * from the box, or wraps a new box around the measured labels. Labels are placed in y-up
 * coordinates by the alignments. createButton$default fills each parameter whose mask bit is set,
 * then delegates.
 */
package app.popup;

import java.util.List;

import app.text.FontSpec;
import app.text.TextColorSpec;
import app.theme3.ColorAttribute;
import app.theme3.FontAttribute;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import kotlin.Unit;
import tween.DrawableManager;
import ui.box.Alignment;
import ui.box.TextLabel;
import ui.box.RoundedBox;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static builders, and keeps nothing between calls.
 */
public final class ButtonFactory {
   /**
    * Returns a button with all its labels added and positioned. The box has a fixed size when
    * width and height are both positive; otherwise it wraps the labels. Throws
    * IllegalArgumentException for a bad position pair, when no size input is positive, or when a
    * requested icon or text cannot get a label. Every one of these throws before the ConfirmPopup
    * is created, so a failed call leaves nothing half built.
    */
   public static final ConfirmPopup createButton(
      DrawableManager drawableManager,
      FontSpec textFont,
      FontSpec iconFont,
      String text,
      Character icon,
      Color iconColor,
      Character disabledIcon,
      Color disabledIconColor,
      float iconFontSize,
      float textFontSize,
      float width,
      float height,
      Float x,
      Float y,
      int layer,
      Float centerX,
      Float centerY,
      Alignment textHorizontalAlignment,
      Alignment textVerticalAlignment,
      Alignment iconHorizontalAlignment,
      Alignment iconVerticalAlignment,
      float paddingLeft,
      float paddingRight,
      float paddingBottom,
      float paddingTop,
      float iconSpacing,
      float borderWidth,
      Color borderColor,
      Color backgroundColor,
      Color pressedColor,
      Color shadowColor,
      float shadowWidthRight,
      float shadowWidthBottom,
      float cornerRadius,
      NinePatch ninePatch,
      Color ninePatchColor,
      Color textColor,
      Color textColorPressed,
      List<TextColorSpec> textColorSpecs,
      Color pressedTextColor,
      Function0<Unit> onClick
   ) {
      // Only these font, colour and alignment parameters are checked. text, icon, disabledIcon, x,
      // y, centerX, centerY, ninePatch, textColorSpecs and onClick may all be null, and a null
      // among the checked ones throws before any position rule runs.
      Intrinsics.checkNotNullParameter(drawableManager, "drawableManager");
      Intrinsics.checkNotNullParameter(textFont, "textFont");
      Intrinsics.checkNotNullParameter(iconFont, "iconFont");
      Intrinsics.checkNotNullParameter(iconColor, "iconColor");
      Intrinsics.checkNotNullParameter(disabledIconColor, "disabledIconColor");
      Intrinsics.checkNotNullParameter(textHorizontalAlignment, "textHorizontalAlignment");
      Intrinsics.checkNotNullParameter(textVerticalAlignment, "textVerticalAlignment");
      Intrinsics.checkNotNullParameter(iconHorizontalAlignment, "iconHorizontalAlignment");
      Intrinsics.checkNotNullParameter(iconVerticalAlignment, "iconVerticalAlignment");
      Intrinsics.checkNotNullParameter(borderColor, "borderColor");
      Intrinsics.checkNotNullParameter(backgroundColor, "backgroundColor");
      Intrinsics.checkNotNullParameter(pressedColor, "pressedColor");
      Intrinsics.checkNotNullParameter(shadowColor, "shadowColor");
      Intrinsics.checkNotNullParameter(ninePatchColor, "ninePatchColor");
      Intrinsics.checkNotNullParameter(textColor, "textColor");
      Intrinsics.checkNotNullParameter(textColorPressed, "textColorPressed");
      Intrinsics.checkNotNullParameter(pressedTextColor, "pressedTextColor");
      // Exactly one of x and centerX must be given; both or neither throws, and the y and centerY
      // check below follows the same rule.
      if (x == null || centerX == null) {
         if (x != null || centerX != null) {
            // For example, y 40 with centerY null passes this pair of checks.
            if (y == null || centerY == null) {
               if (y != null || centerY != null) {
                  // At least one of iconFontSize, textFontSize and height must be positive, or
                  // nothing can be sized.
                  if (!(iconFontSize <= 0.0F) || !(textFontSize <= 0.0F) || !(height <= 0.0F)) {
                     // Spacing between icon and text only applies when both are present, so it is
                     // zeroed to keep it out of every width sum below.
                     if (text == null || icon == null) {
                        iconSpacing = 0.0F;
                     }

                     // Stays null until one of the two build paths below fills it; by the time the
                     // labels are placed it has been set on every path.
                     RoundedBox btnBox;
                     // A box is built here only when both width and height are positive; otherwise
                     // it is built after the labels are measured and wraps them.
                     if (!(width > 0.0F && height > 0.0F)) {
                        btnBox = null;
                     } else {
                        float boxX;
                        // An explicit x is used as the left edge as given; only centerX is shifted
                        // by half the width.
                        if (x != null) {
                           boxX = x;
                        } else {
                           // Reached only when x is null, so centerX is set and the 0 fallback is
                           // never used. With centerX 100 and width 40, boxX is 80.
                           boxX = (centerX != null ? centerX : 0.0F) - width / 2.0F;
                        }

                        float boxY;
                        // y is the bottom edge, since y grows upward: centerY 100 with height 48
                        // gives boxY 76.
                        if (y != null) {
                           boxY = y;
                        } else {
                           boxY = (centerY != null ? centerY : 0.0F) - height / 2.0F;
                        }

                        // A nine-patch replaces the rounded background, so backgroundColor,
                        // borderWidth, borderColor and cornerRadius never reach that box, and
                        // ninePatchColor tints it instead. Both RoundedBox forms take the shadow
                        // widths bottom first, which is the reverse of this method's parameter
                        // order, so keep that order when editing either call.
                        if (ninePatch != null) {
                           btnBox = new RoundedBox(boxX, boxY, width, height, ninePatch, ninePatchColor, shadowColor, shadowWidthBottom, shadowWidthRight);
                        } else {
                           btnBox = new RoundedBox(
                              boxX, boxY, width, height, backgroundColor, borderWidth, borderColor, shadowWidthBottom, shadowWidthRight, shadowColor, cornerRadius,
                              null, null, 0.0F, 0.0F, 0.0F, null, null, 260096, null
                           );
                        }
                     }

                     // The icon font size wins over height. Without it, the icon is fitted to the
                     // inner height: 48 high, border 2, paddings 8 and 8 gives 48 - (4 + 16) = 28.
                     TextLabel iconLabel = icon != null
                        ? (
                           iconFontSize > 0.0F
                              ? new TextLabel(0.0F, 0.0F, iconFont, icon.toString(), iconFontSize, iconColor, false, 0.0F, null, 0.0F, 0.0F, null, null, 8131, null)
                              : (
                                 height > 0.0F
                                    ? new TextLabel(
                                       iconFont,
                                       icon.toString(),
                                       0.0F,
                                       0.0F,
                                       0.0F,
                                       height - (2 * borderWidth + paddingTop + paddingBottom),
                                       iconColor,
                                       null,
                                       0.0F,
                                       0.0F,
                                       null,
                                       null,
                                       3996,
                                       null
                                    )
                                    : null
                              )
                        )
                        : null;
                     // The text label is sized in one of three ways. An explicit font size comes
                     // first. Next, it fits the space left beside the icon: width 200, icon 28,
                     // paddings 8 and 16, spacing 4, border 2 gives 200 - (28 + 8 + 16 + 4 + 4) =
                     // 140. Last, it matches the icon height, with width 0 when no width was
                     // given.
                     TextLabel textLabel = textFontSize > 0.0F && text != null
                        ? new TextLabel(
                           0.0F,
                           0.0F,
                           textFont,
                           text,
                           textFontSize,
                           textColor,
                           false,
                           0.0F,
                           textHorizontalAlignment,
                           0.0F,
                           0.0F,
                           null,
                           textColorSpecs,
                           3779,
                           null
                        )
                        : (
                           height > 0.0F && text != null
                              ? new TextLabel(
                                 textFont,
                                 text,
                                 0.0F,
                                 0.0F,
                                 width
                                    - (
                                       (iconLabel != null ? iconLabel.getWidth() : 0.0F)
                                          + paddingLeft
                                          + paddingRight
                                          + iconSpacing
                                          + 2 * borderWidth
                                    ),
                                 height - (2 * borderWidth + paddingTop + paddingBottom),
                                 textColor,
                                 textHorizontalAlignment,
                                 0.0F,
                                 0.0F,
                                 null,
                                 textColorSpecs,
                                 1804,
                                 null
                              )
                              : (
                                 iconLabel != null && text != null
                                    ? new TextLabel(
                                       textFont,
                                       text,
                                       0.0F,
                                       0.0F,
                                       width == 0.0F
                                          ? 0.0F
                                          : width - (iconLabel.getWidth() + paddingLeft + paddingRight + iconSpacing + 2 * borderWidth),
                                       iconLabel.getHeight(),
                                       textColor,
                                       textHorizontalAlignment,
                                       0.0F,
                                       0.0F,
                                       null,
                                       textColorSpecs,
                                       1804,
                                       null
                                    )
                                    : null
                              )
                        );
                     // A text label with an icon that has no size yet gets an icon label sized to
                     // the inner height
                     if (iconLabel == null && textLabel != null && icon != null) {
                        if (width != 0.0F) {
                           textLabel.getWidth();
                        }

                        iconLabel = new TextLabel(
                           iconFont,
                           String.valueOf(icon),
                           0.0F,
                           0.0F,
                           0.0F,
                           height - (2 * borderWidth + paddingTop + paddingBottom),
                           iconColor,
                           null,
                           0.0F,
                           0.0F,
                           null,
                           null,
                           3996,
                           null
                        );
                     }

                     // Takes the box corner when a box exists. Otherwise it stays as the explicit
                     // x or y, which may be null until the wrapped size is known.
                     Float originX;
                     if (btnBox != null) {
                        originX = btnBox.getX();
                     } else {
                        originX = x;
                     }

                     Float originY;
                     if (btnBox != null) {
                        originY = btnBox.getY();
                     } else {
                        originY = y;
                     }

                     // Without a fixed size the box wraps the labels
                     if (btnBox == null) {
                        // The taller of the two labels sets the content height; a missing label
                        // counts as 0.
                        float maxContentHeight;
                        if ((iconLabel != null ? iconLabel.getHeight() : 0.0F)
                           > (textLabel != null ? textLabel.getHeight() : 0.0F)) {
                           // On a tie the text height is taken, which is the same number.
                           maxContentHeight = iconLabel != null ? iconLabel.getHeight() : 0.0F;
                        } else {
                           maxContentHeight = textLabel != null ? textLabel.getHeight() : 0.0F;
                        }

                        // Wrapped width is the borders on both sides, both paddings, the spacing
                        // and both label widths. For example, border 2, paddings 8 and 16, spacing
                        // 4, icon 28, text 90 gives 150.
                        width = 2 * borderWidth
                           + paddingLeft
                           + paddingRight
                           + iconSpacing
                           + (iconLabel != null ? iconLabel.getWidth() : 0.0F)
                           + (textLabel != null ? textLabel.getWidth() : 0.0F);
                        // Height is the content height plus both borders and both vertical
                        // paddings. An icon 28 high with border 2 and paddings 8 and 8 gives 48,
                        // the reverse of the fitted-icon example above.
                        height = maxContentHeight + 2 * borderWidth + paddingTop + paddingBottom;
                        // Centering needs the final width, which is why it waits until after the
                        // wrap size is computed.
                        if (originX == null) {
                           // centerX 100 with a wrapped width of 150 puts originX at 25.
                           originX = (centerX != null ? centerX : 0.0F) - width / 2.0F;
                        }

                        if (originY == null) {
                           originY = (centerY != null ? centerY : 0.0F) - height / 2.0F;
                        }

                        // Makes the same nine-patch or rounded choice as the fixed-size box, now
                        // with the wrapped size and origin.
                        if (ninePatch != null) {
                           btnBox = new RoundedBox(originX, originY, width, height, ninePatch, ninePatchColor, shadowColor, shadowWidthBottom, shadowWidthRight);
                        } else {
                           btnBox = new RoundedBox(
                              originX, originY, width, height, backgroundColor, borderWidth, borderColor, shadowWidthBottom, shadowWidthRight, shadowColor, cornerRadius,
                              null, null, 0.0F, 0.0F, 0.0F, null, null, 260096, null
                           );
                        }
                     }

                     // Runs after any fallback labels are created, so it throws only when a
                     // requested icon or text could not be given a label. When neither text nor
                     // icon is given, both labels stay null and the button has none.
                     if (icon != null && iconLabel == null) {
                        throw new IllegalArgumentException("Could not compute icon sizes");
                     } else if (text != null && textLabel == null) {
                        throw new IllegalArgumentException("Could not compute text sizes");
                     } else {
                        // CENTER measures the inner width from btnBox.getWidth(), while the
                        // flush-right case uses width. After the wrap step, width holds the
                        // wrapped size.
                        if (originX != null) {
                           float boxLeft = originX;
                           // LEFT starts the text just past the left border, the left padding, the
                           // icon and the spacing.
                           if (textHorizontalAlignment == Alignment.LEFT) {
                              if (textLabel != null) {
                                 textLabel.setX(boxLeft + borderWidth + paddingLeft + (iconLabel != null ? iconLabel.getWidth() : 0.0F) + iconSpacing);
                              }
                           } else if (textHorizontalAlignment == Alignment.CENTER) {
                              // CENTER centers the text in the width left after the icon. For
                              // example, box width 150 with 2*2 + 8 + 16 + 4 + 28 = 60 taken
                              // leaves 90. A text 50 wide then starts 20 past textStartX.
                              float innerContentWidth = btnBox.getWidth()
                                 - (2 * borderWidth + paddingLeft + paddingRight + iconSpacing + (iconLabel != null ? iconLabel.getWidth() : 0.0F));
                              float textStartX = boxLeft + borderWidth + paddingLeft + (iconLabel != null ? iconLabel.getWidth() : 0.0F) + iconSpacing;
                              if (textLabel != null) {
                                 textLabel.setX(textStartX + innerContentWidth / 2.0F - textLabel.getWidth() / 2.0F);
                              }
                           } else if (textLabel != null) {
                              // Any other alignment puts the text flush with the inner right edge,
                              // inside the border and the right padding.
                              textLabel.setX(boxLeft + width - (borderWidth + paddingRight + textLabel.getWidth()));
                           }
                        }

                        if (originY != null) {
                           // The origin is the bottom edge and y grows upward: BOTTOM adds to the
                           // origin, while the other end subtracts from origin plus height.
                           float boxBottom = originY;
                           if (textVerticalAlignment == Alignment.BOTTOM) {
                              if (textLabel != null) {
                                 textLabel.setY(boxBottom + borderWidth + paddingTop);
                              }
                           } else if (textVerticalAlignment == Alignment.CENTER) {
                              // Inner height is the box height less both borders and both
                              // paddings. Height 48, border 2 and paddings 8 give 28, so a text 20
                              // high sits at bottom + 2 + 8 + 14 - 10 = bottom + 14.
                              float innerContentHeight = height - (2 * borderWidth + paddingBottom + paddingTop);
                              if (textLabel != null) {
                                 textLabel.setY(
                                    boxBottom + borderWidth + paddingTop + innerContentHeight / 2.0F - textLabel.getHeight() / 2.0F
                                 );
                              }
                           } else if (textLabel != null) {
                              textLabel.setY(boxBottom + height - (borderWidth + paddingBottom + textLabel.getHeight()));
                           }

                           // The icon x is always the inner left edge. The combined centering
                           // below is the only thing that moves it.
                           if (iconLabel != null) {
                              iconLabel.setX((originX != null ? originX : 0.0F) + paddingLeft + borderWidth);
                              float iconY;
                              if (iconVerticalAlignment == Alignment.TOP) {
                                 iconY = boxBottom + height - (borderWidth + paddingBottom + iconLabel.getHeight());
                              } else if (iconVerticalAlignment == Alignment.BOTTOM) {
                                 iconY = boxBottom + borderWidth + paddingTop;
                              } else {
                                 // The default centers the icon on the full box height, not on the
                                 // inner area.
                                 iconY = boxBottom + height / 2.0F - iconLabel.getHeight() / 2.0F;
                              }

                              // The icon's y is final here; the group centring below moves only x.
                              iconLabel.setY(iconY);
                           }
                        }

                        // Center icon and text together as one group
                        if (textHorizontalAlignment == Alignment.CENTER && iconHorizontalAlignment == Alignment.CENTER) {
                           // The group is text, spacing and icon: text 68, spacing 4 and icon 28
                           // make the 100 used in the example below.
                           float contentWidth = (textLabel != null ? textLabel.getWidth() : 0.0F) + iconSpacing + (iconLabel != null ? iconLabel.getWidth() : 0.0F);
                           // Despite its name, this holds the inner width. With width 150, border
                           // 2 and paddings 8 and 16, it is 122.
                           float contentStartPadding = width - (2 * borderWidth + paddingLeft + paddingRight);
                           // Inner left edge: origin 0 with border 2 and left padding 8 gives the
                           // start of 10 used below.
                           float contentStartX = (originX != null ? originX : 0.0F) + borderWidth + paddingLeft;
                           if (iconLabel != null) {
                              // With inner width 122, start 10 and content 100, the icon goes to
                              // 10 + 61 - 50 = 21. The text follows after the icon width and the
                              // spacing.
                              iconLabel.setX(contentStartPadding / 2.0F + contentStartX - contentWidth / 2.0F);
                           }

                           if (textLabel != null) {
                              // The text follows the icon inside the same centred span, at 21 + 28
                              // + 4 = 53 and ending at 121. The inner span runs from 10 to 132, so
                              // the 22 of free space is split 11 on each side.
                              textLabel.setX(
                                 contentStartX + contentStartPadding / 2.0F - contentWidth / 2.0F + (iconLabel != null ? iconLabel.getWidth() : 0.0F) + iconSpacing
                              );
                           }
                        }

                        // With a nine-patch the tint color stands in for the background color.
                        Color boxColor = ninePatch != null ? ninePatchColor : backgroundColor;

                        // Receives boxColor, which is ninePatchColor when a nine-patch is used,
                        // together with the other colours and onClick, which may be null.
                        ConfirmPopup btn = new ConfirmPopup(
                           drawableManager, btnBox, layer, boxColor, textColor, iconColor, disabledIconColor, pressedColor, pressedTextColor, onClick
                        );
                        // Labels are added text first, then icon, then the disabled icon, each
                        // already positioned.
                        if (textLabel != null) {
                           btn.addLabel(textLabel);
                        }

                        if (iconLabel != null) {
                           btn.addLabel(iconLabel);
                        }

                        if (iconLabel != null && disabledIcon != null) {
                           // Copies the icon label's position and size so the disabled icon sits
                           // exactly where the enabled one does.
                           TextLabel disabledIconLabel = new TextLabel(
                              iconFont, disabledIcon.toString(), iconLabel.getX(), iconLabel.getY(), iconLabel.getWidth(), iconLabel.getHeight(), disabledIconColor, null, 0.0F, 0.0F, null, null, 3968, null
                           );
                           btn.addLabel(disabledIconLabel);
                           // Also registered through setNoLabel, while setYesLabel below takes the
                           // normal icon, so the two icon labels stay apart.
                           btn.setNoLabel(disabledIconLabel);
                        }

                        // Either label may be null here when the button has no icon or no text.
                        btn.setYesLabel(iconLabel);
                        btn.setTitleLabel(textLabel);
                        btn.setSelected(true);
                        return btn;
                     }
                  } else {
                     // Reached when iconFontSize, textFontSize and height are all zero or
                     // negative.
                     throw new IllegalArgumentException("Specify height, iconFontSize or textFontSize");
                  }
               } else {
                  // Neither y nor centerY was given.
                  throw new IllegalArgumentException("Specify either y or centerY");
               }
            } else {
               // Both y and centerY were given.
               throw new IllegalArgumentException("Specify either y or centerY");
            }
         } else {
            // Neither x nor centerX was given.
            throw new IllegalArgumentException("Specify either x or centerX");
         }
      } else {
         // Both x and centerX were given.
         throw new IllegalArgumentException("Specify either x or centerX");
      }
   }

   /**
    * Bit n of mask set means parameter n, counting from 0, takes its default; parameters from 32
    * on use mask2. drawableManager and layer have no bit checked, so they are always passed as
    * given.
    */
   public static ConfirmPopup createButton$default(
      DrawableManager drawableManager,
      FontSpec textFont,
      FontSpec iconFont,
      String text,
      Character icon,
      Color iconColor,
      Character disabledIcon,
      Color disabledIconColor,
      float iconFontSize,
      float textFontSize,
      float width,
      float height,
      Float x,
      Float y,
      int layer,
      Float centerX,
      Float centerY,
      Alignment textHorizontalAlignment,
      Alignment textVerticalAlignment,
      Alignment iconHorizontalAlignment,
      Alignment iconVerticalAlignment,
      float paddingLeft,
      float paddingRight,
      float paddingBottom,
      float paddingTop,
      float iconSpacing,
      float borderWidth,
      Color borderColor,
      Color backgroundColor,
      Color pressedColor,
      Color shadowColor,
      float shadowWidthRight,
      float shadowWidthBottom,
      float cornerRadius,
      NinePatch ninePatch,
      Color ninePatchColor,
      Color textColor,
      Color textColorPressed,
      List textColorSpecs,
      Color pressedTextColor,
      Function0 onClick,
      int mask,
      int mask2,
      Object marker
   ) {
      // Theme defaults are read from ThemeManager on every call rather than held here. Bit 1,
      // value 2, is textFont, because bit 0 would be drawableManager.
      textFont = (mask & 2) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Text) : textFont;
      iconFont = (mask & 4) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Icons) : iconFont;
      // Absent content defaults to null, which createButton reads as no text or no icon.
      text = (mask & 8) != 0 ? null : text;
      icon = (mask & 16) != 0 ? null : icon;
      // iconColor and disabledIconColor share the same theme default, ButtonIcon.
      iconColor = (mask & 32) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonIcon) : iconColor;
      disabledIcon = (mask & 64) != 0 ? null : disabledIcon;
      disabledIconColor = (mask & 128) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonIcon) : disabledIconColor;
      // Sizes default to 0, which createButton reads as not given. With bits 256, 512 and 2048 all
      // set, createButton throws, because nothing is left to size the button.
      iconFontSize = (mask & 256) != 0 ? 0.0F : iconFontSize;
      textFontSize = (mask & 512) != 0 ? 0.0F : textFontSize;
      // A default width of 0 never forms a fixed box, so the box wraps its labels.
      width = (mask & 1024) != 0 ? 0.0F : width;
      height = (mask & 2048) != 0 ? 0.0F : height;
      // Positions default to null, so exactly one of bits 4096 and 32768, and one of bits 8192 and
      // 65536, must be set, or createButton throws.
      x = (mask & 4096) != 0 ? null : x;
      y = (mask & 8192) != 0 ? null : y;
      centerX = (32768 & mask) != 0 ? null : centerX;
      centerY = (65536 & mask) != 0 ? null : centerY;
      // Text defaults to LEFT while the icon defaults to CENTER, so the group centring in
      // createButton runs only when the caller passes CENTER for the text.
      textHorizontalAlignment = (131072 & mask) != 0 ? Alignment.LEFT : textHorizontalAlignment;
      textVerticalAlignment = (262144 & mask) != 0 ? Alignment.CENTER : textVerticalAlignment;
      iconHorizontalAlignment = (524288 & mask) != 0 ? Alignment.CENTER : iconHorizontalAlignment;
      iconVerticalAlignment = (1048576 & mask) != 0 ? Alignment.CENTER : iconVerticalAlignment;
      paddingLeft = (2097152 & mask) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : paddingLeft;
      // The right padding default is twice PaddingLarge, so it differs from the left, top and
      // bottom defaults, which use Padding.
      paddingRight = (4194304 & mask) != 0 ? 2.0F * ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingLarge) : paddingRight;
      paddingBottom = (8388608 & mask) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : paddingBottom;
      paddingTop = (16777216 & mask) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : paddingTop;
      // The default spacing is PaddingSmall, yet createButton zeroes it whenever the text or the
      // icon is missing.
      iconSpacing = (33554432 & mask) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingSmall) : iconSpacing;
      // createButton subtracts the border width twice from every inner width and height, once for
      // each side.
      borderWidth = (67108864 & mask) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonBorderWidth) : borderWidth;
      borderColor = (134217728 & mask) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonBorder) : borderColor;
      // This default goes unused when a nine-patch is given, since createButton then takes the box
      // colour from ninePatchColor.
      backgroundColor = (268435456 & mask) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonBackground) : backgroundColor;
      pressedColor = (536870912 & mask) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonPressed) : pressedColor;
      shadowColor = (1073741824 & mask) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonShadow) : shadowColor;
      // This mask is the sign bit, which is bit 31, for shadowWidthRight.
      shadowWidthRight = (mask & -2147483648) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthRight) : shadowWidthRight;
      // mask2 bit 0, value 1, is parameter 32, shadowWidthBottom; its bits run on through onClick
      // at value 256.
      shadowWidthBottom = (mask2 & 1) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthBottom) : shadowWidthBottom;
      cornerRadius = (mask2 & 2) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonCornerRadius) : cornerRadius;
      // There is no nine-patch by default, so the rounded background is used. The default tint is
      // fully transparent and takes effect only when a nine-patch is passed.
      ninePatch = (mask2 & 4) != 0 ? null : ninePatch;
      ninePatchColor = (mask2 & 8) != 0 ? new Color(0.0F, 0.0F, 0.0F, 0.0F) : ninePatchColor;
      textColor = (mask2 & 16) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonText) : textColor;
      // textColorPressed and pressedTextColor both default to ButtonTextPressed.
      textColorPressed = (mask2 & 32) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonTextPressed) : textColorPressed;
      // There are no colour specs by default; any given are handed to the text label as they are.
      textColorSpecs = (mask2 & 64) != 0 ? null : textColorSpecs;
      pressedTextColor = (mask2 & 128) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonTextPressed) : pressedTextColor;
      // onClick defaults to null and goes to ConfirmPopup unchanged.
      onClick = (mask2 & 256) != 0 ? null : onClick;
      // marker is never read; every value, defaulted or passed, goes on in createButton's
      // parameter order.
      return createButton(
         drawableManager,
         textFont,
         iconFont,
         text,
         icon,
         iconColor,
         disabledIcon,
         disabledIconColor,
         iconFontSize,
         textFontSize,
         width,
         height,
         x,
         y,
         layer,
         centerX,
         centerY,
         textHorizontalAlignment,
         textVerticalAlignment,
         iconHorizontalAlignment,
         iconVerticalAlignment,
         paddingLeft,
         paddingRight,
         paddingBottom,
         paddingTop,
         iconSpacing,
         borderWidth,
         borderColor,
         backgroundColor,
         pressedColor,
         shadowColor,
         shadowWidthRight,
         shadowWidthBottom,
         cornerRadius,
         ninePatch,
         ninePatchColor,
         textColor,
         textColorPressed,
         textColorSpecs,
         pressedTextColor,
         onClick
      );
   }
}
