/*
 * Builds a modal popup that holds a content element above one or two theme-styled buttons, and
 * routes press and release events to those buttons. The constructor stores every style value and
 * calls layoutButtons to create the buttons and place them along the bottom. It then centres the
 * content below the top padding and leaves the dialog hidden. A press marks the button under the
 * pointer as focused and shows its pressed colors. A release over that same button runs its
 * action, then either hides the dialog or runs the button's dismiss action at once. The active
 * flag, cleared by hide and set by show, makes both handlers ignore input while the dialog is
 * closed.
 */
package app.popup;

import app.text.FontSpec;
import app.theme3.ColorAttribute;
import app.theme3.FontAttribute;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import com.badlogic.gdx.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import tween.DefaultDrawableManager;
import tween.DrawableManager;
import ui.box.Drawable;
import ui.box.TextLabel;
import widget.BasePopup;
import widget.PopupElement;

public final class PopupButtonDialog extends Popup {

    /**
     * Gives outside code read access to the paddings computed once in the static block.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * These paddings are read from the theme once, when the class loads, and are final afterwards.
     * Start, end, top and bottom all take the very-large padding metric.
     */
    private static final float paddingStart;
    private static final float paddingEnd;
    private static final float paddingTop;
    private static final float paddingBottom;
    private static final float paddingLarge;
    private static final float paddingSmall;
    /**
     * Set by layoutButtons. It always holds the button with button1Text, whichever label is wider.
     * When there is no second label it is the only button, and secondButton stays null.
     */
    private ConfirmPopup firstButton;
    private ConfirmPopup secondButton;
    /**
     * The button that took the last press inside its bounds. A release fires a button only if that
     * button is still this one. Replacing it through setFocusedButton restores the old button's
     * normal colors.
     */
    private ConfirmPopup focusedButton;
    private final FontSpec textFont;
    private final FontSpec iconFont;
    private final PopupElement content;
    private final Color buttonTextColor;
    private final Color buttonTextPressedColor;
    private final String button1Text;
    private final char button1Mnemonic;
    private final Color button1IconColor;
    private final Function0<Unit> button1DismissAction;
    private final String button2Text;
    /**
     * Boxed so it can be null, unlike button1Mnemonic. It is passed to createButton as the second
     * button's icon character.
     */
    private final Character button2Mnemonic;
    /**
     * When this is null, layoutButtons uses the theme's ButtonIcon color for the second button.
     */
    private final Color button2IconColor;
    private final Function0<Unit> button2DismissAction;
    private final Color buttonBackgroundColor;
    private final Color buttonPressedColor;
    private final float buttonHeight;
    private final float buttonBorderWidth;
    private final Color buttonBorderColor;
    private final float buttonShadowWidthRight;
    private final float buttonShadowWidthBottom;
    private final Color button1ShadowColor;
    private final Color button2ShadowColor;
    private final float buttonGap;
    private final float startPadding;
    private final float endPadding;
    private final float unusedSpacing;
    private final float bottomGap;
    /**
     * When true, a released button hides the dialog and passes its dismiss action to hide. When
     * false, the dialog stays open and the dismiss action runs at once.
     */
    private final boolean closeOnPress;
    private final Function0<Unit> button1Action;
    private final Function0<Unit> button2Action;
    /**
     * Starts true and is set again by show. It is cleared by hide. While false, onPress and
     * onRelease consume events without acting on them.
     */
    private boolean active;

    static {
        // Start, end, top and bottom padding read the same metric, so they start out equal.
        ThemeManager theme = ThemeManager.INSTANCE;
        MetricAttribute veryLarge = MetricAttribute.PaddingVeryLarge;
        paddingStart = theme.getMetric(veryLarge);
        paddingEnd = theme.getMetric(veryLarge);
        paddingTop = theme.getMetric(veryLarge);
        paddingBottom = theme.getMetric(veryLarge);
        paddingLarge = theme.getMetric(MetricAttribute.PaddingLarge);
        paddingSmall = theme.getMetric(MetricAttribute.PaddingSmall);
    }

    public PopupButtonDialog(DrawableManager drawableManager, int layer, FontSpec textFont, FontSpec iconFont,
            PopupElement content, float width, float height, Color buttonTextColor, Color buttonTextPressedColor,
            String button1text, char button1Mnemonic, Color button1iconColor, Function0<Unit> button1DismissAction,
            String button2Text, Character button2Mnemonic, Color button2IconColor,
            Function0<Unit> button2DismissAction, Color buttonBackgroundColor, Color buttonPressedColor,
            float buttonHeight, float buttonBorderWidth, Color buttonBorderColor, float buttonShadowWidthRight,
            float buttonShadowWidthBottom, Color button1ShadowColor, Color button2ShadowColor, float buttonGap,
            Color backgroundColor, Color borderColor, float borderWidth, Color flatShadowColor,
            float flatShadowWidth, Color fullScreenBackgroundColor, float edgeSpacing, float startPadding,
            float endPadding, float topPadding, float bottomGap, boolean closeOnPress,
            Function0<Unit> button1Action, Function0<Unit> button2Action) {
        // The superclass constructor runs first, so the sizes and offsets read by layoutButtons
        // and by the content placement below are already available.
        super(drawableManager, layer, height, width, 0.0F, 0.0F, fullScreenBackgroundColor, borderWidth, edgeSpacing,
                flatShadowWidth, backgroundColor, borderColor, flatShadowColor, 48, null);
        this.textFont = textFont;
        this.iconFont = iconFont;
        this.content = content;
        this.buttonTextColor = buttonTextColor;
        this.buttonTextPressedColor = buttonTextPressedColor;
        this.button1Text = button1text;
        this.button1Mnemonic = button1Mnemonic;
        this.button1IconColor = button1iconColor;
        this.button1DismissAction = button1DismissAction;
        this.button2Text = button2Text;
        this.button2Mnemonic = button2Mnemonic;
        this.button2IconColor = button2IconColor;
        this.button2DismissAction = button2DismissAction;
        this.buttonBackgroundColor = buttonBackgroundColor;
        this.buttonPressedColor = buttonPressedColor;
        this.buttonHeight = buttonHeight;
        this.buttonBorderWidth = buttonBorderWidth;
        this.buttonBorderColor = buttonBorderColor;
        this.buttonShadowWidthRight = buttonShadowWidthRight;
        this.buttonShadowWidthBottom = buttonShadowWidthBottom;
        this.button1ShadowColor = button1ShadowColor;
        this.button2ShadowColor = button2ShadowColor;
        this.buttonGap = buttonGap;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.unusedSpacing = topPadding;
        this.bottomGap = bottomGap;
        this.closeOnPress = closeOnPress;
        this.button1Action = button1Action;
        this.button2Action = button2Action;
        this.active = true;
        // Must run after every style field above is assigned, because createButton reads those
        // fields when it builds each button.
        layoutButtons();
        // Centres the content horizontally. Example: horizontal offset 20, inner width 400 and
        // content width 200 give x = 20 + 200 - 100 = 120.
        content.setX(getHorizontalOffset() + getInnerWidth() / 2.0F - content.getWidth() / 2.0F);
        // Hangs the content topPadding below the top edge. Example: total height 300, topPadding
        // 24 and content height 100 give y = 176.
        content.setY(getTotalHeight() - topPadding - content.getHeight());
        // The content gets the same origin as the popup, as each button does in createButton.
        content.setOrigin(getOriginX(), getOriginY());
        // The dialog stays hidden until show is called.
        setVisible(false);
    }

    // Every argument whose bit is set in the masks is replaced by its theme default.
    public PopupButtonDialog(DrawableManager drawableManager, int layer, FontSpec textFont, FontSpec iconFont,
            PopupElement content, float width, float height, Color buttonTextColor, Color buttonTextPressedColor,
            String button1text, char button1Mnemonic, Color button1iconColor, Function0<Unit> button1DismissAction,
            String button2Text, Character button2Mnemonic, Color button2IconColor,
            Function0<Unit> button2DismissAction, Color buttonBackgroundColor, Color buttonPressedColor,
            float buttonHeight, float buttonBorderWidth, Color buttonBorderColor, float buttonShadowWidthRight,
            float buttonShadowWidthBottom, Color button1ShadowColor, Color button2ShadowColor, float buttonGap,
            Color backgroundColor, Color borderColor, float borderWidth, Color flatShadowColor,
            float flatShadowWidth, Color fullScreenBackgroundColor, float edgeSpacing, float startPadding,
            float endPadding, float topPadding, float bottomGap, boolean closeOnPress,
            Function0<Unit> button1Action, Function0<Unit> button2Action, int defaultsMask, int defaultsMask2,
            DefaultConstructorMarker marker) {
        // Each default depends only on its own bit. The manager, layer, content, width, height,
        // both label texts and both mnemonics have no bit and always pass through. Both button
        // shadow colors fall back to the same theme shadow color. Dismiss and press actions
        // default to null, and closeOnPress defaults to true. The top bit of defaultsMask is
        // 0x80000000, the int sign bit, and setting it makes the flat shadow width zero.
        this(drawableManager, layer,
                (defaultsMask & 4) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Text) : textFont,
                (defaultsMask & 8) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Icons) : iconFont,
                content, width, height,
                (defaultsMask & 0x80) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonText) : buttonTextColor,
                (defaultsMask & 0x100) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonTextPressed)
                        : buttonTextPressedColor,
                button1text, button1Mnemonic,
                (defaultsMask & 0x800) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonIcon) : button1iconColor,
                (defaultsMask & 0x1000) != 0 ? null : button1DismissAction,
                button2Text, button2Mnemonic,
                (0x8000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonIcon) : button2IconColor,
                (0x10000 & defaultsMask) != 0 ? null : button2DismissAction,
                (0x20000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonBackground)
                        : buttonBackgroundColor,
                (0x40000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonPressed) : buttonPressedColor,
                (0x80000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight) : buttonHeight,
                (0x100000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonBorderWidth) : buttonBorderWidth,
                (0x200000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonBorder) : buttonBorderColor,
                (0x400000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthRight)
                        : buttonShadowWidthRight,
                (0x800000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthBottom)
                        : buttonShadowWidthBottom,
                (0x1000000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonShadow) : button1ShadowColor,
                (0x2000000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupButtonShadow) : button2ShadowColor,
                (0x4000000 & defaultsMask) != 0 ? paddingLarge : buttonGap,
                (0x8000000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupBackground) : backgroundColor,
                (0x10000000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupBorder) : borderColor,
                (0x20000000 & defaultsMask) != 0
                        ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PopupBorder) : borderWidth,
                (0x40000000 & defaultsMask) != 0 ? Color.CLEAR : flatShadowColor,
                (defaultsMask & 0x80000000) != 0 ? 0.0F : flatShadowWidth,
                (defaultsMask2 & 1) != 0
                        ? ThemeManager.INSTANCE.getColor(ColorAttribute.PopupFullScreenBackground)
                        : fullScreenBackgroundColor,
                (defaultsMask2 & 2) != 0
                        ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PopupSpaceBetweenEdgeAndBorder)
                        : edgeSpacing,
                (defaultsMask2 & 4) != 0 ? paddingStart : startPadding,
                (defaultsMask2 & 8) != 0 ? paddingEnd : endPadding,
                (defaultsMask2 & 0x10) != 0 ? paddingTop : topPadding,
                (defaultsMask2 & 0x20) != 0 ? paddingBottom : bottomGap,
                (defaultsMask2 & 0x40) != 0 ? true : closeOnPress,
                (defaultsMask2 & 0x80) != 0 ? null : button1Action,
                (defaultsMask2 & 0x100) != 0 ? null : button2Action);
    }

    /**
     * Builds one themed button from the dialog's shared style fields. Only the width, title
     * height, label, icon character, icon color and shadow change from call to call. layoutButtons
     * passes width zero when it wants the button's own width for its label, and reads that width
     * back with getWidth.
     */
    private final ConfirmPopup createButton(DrawableManager drawableManager, float width, float titleHeight,
            String text, Character icon, Color iconColor, Color shadowColor) {
        FontSpec textFont = this.textFont;
        FontSpec iconFont = this.iconFont;
        // Each button sits two layers above the dialog's own layer.
        int layer = getLayer() + 2;
        float buttonHeight = this.buttonHeight;
        Color buttonTextColor = this.buttonTextColor;
        Color buttonTextPressedColor = this.buttonTextPressedColor;
        float buttonBorderWidth = this.buttonBorderWidth;
        ConfirmPopup buttonDialog = ButtonFactory.createButton$default(drawableManager, textFont, iconFont, text, icon,
                iconColor, null, null, 0.0F, titleHeight, width, buttonHeight, Float.valueOf(0.0F),
                Float.valueOf(0.0F), layer, null, null, null, null, null, null, 0.0F, 0.0F, 0.0F, 0.0F, paddingSmall,
                buttonBorderWidth, this.buttonBorderColor, this.buttonBackgroundColor, this.buttonPressedColor,
                shadowColor, this.buttonShadowWidthRight, this.buttonShadowWidthBottom, 0.0F, null, null,
                buttonTextColor, null, null, buttonTextPressedColor, null, 33522112, 366, null);
        // Each button gets the popup's origin, matching the content.
        buttonDialog.setOrigin(getOriginX(), getOriginY());
        return buttonDialog;
    }

    // Both buttons get the width of the one with the wider label, shrunk if they do not fit side by side.
    private final void layoutButtons() {
        // With a second label, both labels are measured as plain TextLabels to find the wider one.
        // On a tie, the second label counts as wider, because the test is strictly greater.
        if (this.button2Text != null) {
            TextLabel label1 = new TextLabel(this.textFont, this.button1Text, 0.0F, 0.0F, 0.0F, this.buttonHeight, null,
                    null, 0.0F, 0.0F, null, null, 4060, null);
            TextLabel label2 = new TextLabel(this.textFont, this.button2Text, 0.0F, 0.0F, 0.0F, this.buttonHeight, null,
                    null, 0.0F, 0.0F, null, null, 4060, null);
            boolean button1Wider = label1.getPreferredWidth() > label2.getPreferredWidth();
            // This button is built on a fresh DefaultDrawableManager, separate from the dialog's
            // manager, only to read its width. It is never stored or disposed by this class.
            ConfirmPopup measuredButton = createButton(new DefaultDrawableManager(), 0.0F, 0.0F,
                    button1Wider ? this.button1Text : this.button2Text,
                    button1Wider ? Character.valueOf(this.button1Mnemonic) : this.button2Mnemonic,
                    button1Wider ? this.button1IconColor : this.button2IconColor == null
                            ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonIcon) : this.button2IconColor,
                    button1Wider ? this.button1ShadowColor : this.button2ShadowColor);
            float widerWidth = measuredButton.getWidth();
            // If two buttons of that width, both paddings and the gap reach the inner width, each
            // button gets half of the space left after the paddings and gap. Example: inner width
            // 400, paddings 24 each, gap 16, wider width 200: 2*200 + 64 = 464 >= 400, so
            // buttonWidth = (400 - 24 - 24 - 16) / 2 = 168.
            float buttonWidth = 2 * widerWidth + this.startPadding + this.endPadding + this.buttonGap >= getInnerWidth()
                    ? (getInnerWidth() - this.endPadding - this.startPadding - this.buttonGap) / 2.0F
                    : widerWidth;
            DrawableManager manager = getDrawableManager();
            String text = button1Wider ? this.button1Text : this.button2Text;
            Character mnemonic = button1Wider ? Character.valueOf(this.button1Mnemonic) : this.button2Mnemonic;
            Color buttonIcon = button1Wider ? this.button1IconColor : this.button2IconColor == null
                    ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonIcon) : this.button2IconColor;
            // The wider label is built first because the other button needs its title height.
            ConfirmPopup widerButton = createButton(manager, buttonWidth, 0.0F, text, mnemonic, buttonIcon,
                    button1Wider ? this.button1ShadowColor : this.button2ShadowColor);
            // The other button takes the wider button's title height, so both buttons are built
            // with the same value.
            ConfirmPopup otherButton = createButton(getDrawableManager(), buttonWidth,
                    widerButton.getTitleHeight(),
                    button1Wider ? this.button2Text : this.button1Text,
                    button1Wider ? this.button2Mnemonic : Character.valueOf(this.button1Mnemonic),
                    button1Wider ? (this.button2IconColor == null
                            ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonIcon) : this.button2IconColor)
                            : this.button1IconColor,
                    button1Wider ? this.button2ShadowColor : this.button1ShadowColor);
            // Maps the two buttons back to their positions, so firstButton always carries
            // button1's text, mnemonic and actions.
            if (button1Wider) {
                this.firstButton = widerButton;
                this.secondButton = otherButton;
            } else {
                this.firstButton = otherButton;
                this.secondButton = widerButton;
            }
            // rowWidth is the width of both buttons plus the gap between them.
            float rowWidth;
            PopupElement first = this.firstButton;
            if (first != null) {
                rowWidth = first.getWidth();
            } else {
                rowWidth = 0.0F;
            }
            PopupElement second = this.secondButton;
            if (second != null) {
                rowWidth += second.getWidth() + this.buttonGap;
            }
            // When the row fits, the space it leaves is split in three. One third goes before the
            // first button and one after the second. Example: inner 400, buttons 150 each, gap 16:
            // rowWidth = 316, so each third is 28.
            if (this.startPadding + rowWidth + this.endPadding < getInnerWidth()) {
                // Uses the inner width without subtracting the paddings, so the side space can be
                // smaller than startPadding.
                float sideSpace = (getInnerWidth() - rowWidth) / 3.0F;
                PopupElement popupElement = this.firstButton;
                if (popupElement != null) {
                    popupElement.setX(getHorizontalOffset() + sideSpace);
                }
                PopupElement popupElement2 = this.secondButton;
                if (popupElement2 != null) {
                    popupElement2.setX((getTotalWidth() - sideSpace) - popupElement2.getWidth());
                }
            } else {
                // When the buttons were not shrunk, the test above holds, so this branch handles
                // the shrunk row. It pins the first button to startPadding and the second to
                // endPadding.
                PopupElement popupElement3 = this.firstButton;
                if (popupElement3 != null) {
                    popupElement3.setX(getHorizontalOffset() + this.startPadding);
                }
                PopupElement popupElement4 = this.secondButton;
                if (popupElement4 != null) {
                    popupElement4.setX((getTotalWidth() - this.endPadding) - popupElement4.getWidth());
                }
            }
            // Both buttons share the same baseline, bottomGap above the popup's vertical offset.
            PopupElement popupElement5 = this.firstButton;
            if (popupElement5 != null) {
                popupElement5.setY(getVerticalOffset() + this.bottomGap);
            }
            ConfirmPopup confirmPopup = this.secondButton;
            if (confirmPopup != null) {
                confirmPopup.setY(getVerticalOffset() + this.bottomGap);
                return;
            }
            return;
        }
        // Without a second label, only the first button is created. It keeps its own width,
        // because zero is passed, and is centred the same way as the content.
        ConfirmPopup button = createButton(getDrawableManager(), 0.0F, 0.0F, this.button1Text,
                Character.valueOf(this.button1Mnemonic), this.button1IconColor, this.button1ShadowColor);
        this.firstButton = button;
        if (button != null) {
            button.setX((getHorizontalOffset() + (getInnerWidth() / 2.0F)) - (button.getWidth() / 2.0F));
            button.setY(getVerticalOffset() + this.bottomGap);
        }
    }

    /**
     * Restores the normal colors of the previously focused button before replacing it. Passing
     * null just clears focus. Callers that focus a button apply its pressed colors themselves
     * afterwards.
     */
    private final void setFocusedButton(ConfirmPopup confirmPopup) {
        ConfirmPopup previous = this.focusedButton;
        if (previous != null) {
            previous.applyNormalColors();
        }
        this.focusedButton = confirmPopup;
    }

    @Override
    public boolean onPress(float x, float y) {
        // While inactive, presses are consumed with no effect, so a tap during or after hide
        // cannot focus a button.
        if (!this.active) {
            return true;
        }
        ConfirmPopup confirmPopup = this.firstButton;
        // Both buttons are tested. If their bounds ever overlapped, the second would end up
        // focused, because it is checked last.
        if (confirmPopup != null && confirmPopup.contains(x, y)) {
            setFocusedButton(confirmPopup);
            confirmPopup.applyPressedColors();
        }
        ConfirmPopup confirmPopup2 = this.secondButton;
        if (confirmPopup2 != null && confirmPopup2.contains(x, y)) {
            setFocusedButton(confirmPopup2);
            confirmPopup2.applyPressedColors();
        }
        // Every press is reported as handled, even one outside both buttons.
        return true;
    }

    @Override
    public boolean onRelease(float x, float y) {
        if (!this.active) {
            return true;
        }
        PopupElement popupElement = this.firstButton;
        // The release must land inside the button that took the press. Dragging from one button
        // onto the other fires neither, and the fall-through below clears focus.
        if (popupElement != null && popupElement.contains(x, y)
                && Intrinsics.areEqual(this.focusedButton, popupElement)) {
            Function0<Unit> action = this.button1Action;
            if (action != null) {
                // The button's own action always runs before any dismissal.
                action.invoke();
            }
            if (this.closeOnPress) {
                // The dismiss action goes to hide instead of being run here, and hide also clears
                // active.
                hide(this.button1DismissAction);
            } else {
                // The dialog stays open, so focus is cleared first to restore the button's normal
                // colors, and then the dismiss action runs.
                setFocusedButton(null);
                Function0<Unit> action2 = this.button1DismissAction;
                if (action2 != null) {
                    action2.invoke();
                }
            }
            return true;
        }
        ConfirmPopup confirmPopup = this.secondButton;
        if (confirmPopup != null && confirmPopup.contains(x, y)
                && Intrinsics.areEqual(this.focusedButton, confirmPopup)) {
            Function0<Unit> action3 = this.button2Action;
            if (action3 != null) {
                action3.invoke();
            }
            if (this.closeOnPress) {
                setFocusedButton(null);
                hide(this.button2DismissAction);
            } else {
                setFocusedButton(null);
                Function0<Unit> action4 = this.button2DismissAction;
                if (action4 != null) {
                    action4.invoke();
                }
            }
            return true;
        }
        // A release outside the focused button clears focus, restoring its normal colors, and
        // returns false.
        setFocusedButton(null);
        return false;
    }

    @Override
    public void hide(Function0<Unit> action) {
        // Cleared before the superclass starts hiding, so input that arrives during the hide is
        // ignored.
        this.active = false;
        super.hide(action);
    }

    @Override
    public void dispose() {
        // After the superclass is disposed, the content is disposed, then each button that was
        // created.
        super.dispose();
        this.content.dispose();
        PopupElement popupElement = this.firstButton;
        if (popupElement != null) {
            popupElement.dispose();
        }
        PopupElement popupElement2 = this.secondButton;
        if (popupElement2 != null) {
            popupElement2.dispose();
        }
    }

    @Override
    public void show(Function0<Unit> action) {
        // Reactivates input, drops any leftover focus and resets both button backgrounds before
        // the superclass shows the dialog. A button left pressed when the dialog was last hidden
        // therefore reappears in its normal state.
        this.active = true;
        setFocusedButton(null);
        ConfirmPopup confirmPopup = this.firstButton;
        if (confirmPopup != null) {
            confirmPopup.setBackgroundColor(this.buttonBackgroundColor);
        }
        ConfirmPopup confirmPopup2 = this.secondButton;
        if (confirmPopup2 != null) {
            confirmPopup2.setBackgroundColor(this.buttonBackgroundColor);
        }
        super.show(action);
    }

    @Override
    public void forEachChild(Function1<? super Drawable, Unit> f) {
        // Visits the buttons' children first, then the content's, then the superclass's own.
        BasePopup basePopup = this.firstButton;
        if (basePopup != null) {
            basePopup.forEachChild(f);
        }
        BasePopup basePopup2 = this.secondButton;
        if (basePopup2 != null) {
            basePopup2.forEachChild(f);
        }
        PopupElement popupContent = this.content;
        if (popupContent != null) {
            popupContent.forEachChild(f);
        }
        super.forEachChild(f);
    }

    /**
     * Holds getters for the static paddings. paddingSmall has none and is used only inside this
     * class.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorDefaults) {
            this();
        }

        public final float getPaddingBottom() {
            return PopupButtonDialog.paddingBottom;
        }

        public final float getPaddingStart() {
            return PopupButtonDialog.paddingStart;
        }

        public final float getPaddingEnd() {
            return PopupButtonDialog.paddingEnd;
        }

        public final float getPaddingLarge() {
            return PopupButtonDialog.paddingLarge;
        }

        public final float getPaddingTop() {
            return PopupButtonDialog.paddingTop;
        }
    }
}
