/*
 * Builds and runs a modal popup menu: a full-screen backdrop, a framed panel and a vertical stack
 * of ConfirmPopup button views centred on the screen. The constructor sizes every button from the
 * widest label, creates one hidden view per TextElement, and attaches the backdrop and frame
 * boxes, also hidden. Callers then choose which buttons appear with activate and clear, may set a
 * title, and call show. show lays the stack out and, when animated, scales and spins it in before
 * input is accepted. onPress and onRelease route touches to the active buttons, close reverses the
 * animation before hiding everything, and the Tweener feeds animation values back through
 * onUpdate.
 */
package app.popup;

import ui.box.Alignment;
import ui.box.TextLabel;
import ui.box.RoundedBox;
import collection.IdParser;
import core.MenuException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import widget.PopupElement;
import kotlin.jvm.functions.Function0;
import com.badlogic.gdx.graphics.Color;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import layout.TextMeasure;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import display.Display;
import app.text.FontSpec;
import app.text.TextColorSpec;
import app.text.TextElement;
import app.theme3.ColorAttribute;
import app.theme3.FontAttribute;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import tween.DefaultDrawableManager;
import tween.DrawableManager;
import tween.TweenListener;
import tween.TweenType;
import tween.Tweener;
import screen.Density;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The menu is its own tween target: every Tweener call here passes this, and the animated values
 * come back through onUpdate.
 */
public final class Menu implements TweenListener {

    @NotNull
    private final DrawableManager drawableManager;
    /**
     * Bottom draw layer. The backdrop uses it, and the frame background, frame border, title and
     * buttons use baseLayer + 1, + 2, + 3 and + 4, so each draws above the one before.
     */
    private final int baseLayer;

    @NotNull
    private final FontSpec textFont;
    @NotNull
    private final FontSpec iconFont;

    /**
     * Bounds the trial width of the widest button in initButtons. A null maxWidth leaves the width
     * uncapped.
     */
    private final float minWidth;
    @Nullable
    private final Float maxWidth;

    /**
     * Passed in the height position of createButtonView when sizing the widest button: startY
     * first, their midpoint on the first retry, and endY on the last.
     */
    private final float startY;
    private final float endY;
    /**
     * Starting vertical gap between stacked buttons. layoutMenu shrinks only its own local copy,
     * so every show starts again from this value.
     */
    private final float buttonGap;
    private final Color buttonBackgroundColor;
    private final Color buttonPressedBackgroundColor;
    private final Color buttonBorderColor;
    private final float buttonBorderWidth;
    private final float buttonShadowWidthBottom;
    private final float buttonShadowWidthRight;
    private final Color buttonShadowColor;
    private final float buttonCornerRadius;
    private final float buttonPadding;
    private final float contentPadding;
    private final float iconSize;
    private final float iconSpacing;
    @NotNull
    private final Alignment textAlignHorizontal;
    @NotNull
    private final Alignment textAlignVertical;
    private final Color iconColor;
    private final Color textColor;
    private final Color pressedTextColor;
    /**
     * Horizontal margin between the panel edge and the buttons. menuWidth adds it on both sides.
     */
    private final float buttonInnerPadding;

    /**
     * Vertical padding above and below the button stack. Like buttonGap, only layoutMenu's local
     * copy is ever shrunk.
     */
    private final float menuPadding;

    @NotNull
    private final Color backgroundColor;
    private final Color borderColor;
    /**
     * Outward offsets of the border and background rectangles from the menu rectangle, applied in
     * layoutPanels and resizeBackground.
     */
    private final float framePadding;
    private final float frameBorderWidth;
    private final float itemCornerRadius;
    /**
     * When true, a release that does not finish a button press closes the menu, but only while it
     * is open and ready.
     */
    private boolean closeOnOutsideTap;
    /**
     * Handed to each enabled button view as its action. Disabled buttons get null instead.
     */
    @Nullable
    private final Function0<Unit> onDismiss;

    /**
     * Shared size of every button view, copied from the surviving trial of the widest button.
     * setTitle also sizes the title label with buttonWidth and buttonHeight.
     */
    private float buttonWidth;
    private float buttonHeight;
    private float buttonBottom;

    /**
     * Menu rectangle in screen coordinates. x and width are fixed once in initButtons, while y and
     * height are recomputed by layoutMenu on every show.
     */
    private float menuX;
    private float menuY;
    private float menuWidth;
    private float menuHeight;

    /**
     * isOpen is set at the end of show and cleared by hideContent. isReady gates presses and
     * outside taps: it turns true when the opening animation ends, or at once without animation,
     * and turns false as soon as close starts.
     */
    private boolean isOpen;
    private boolean isReady;

    /**
     * View pressed in onPress. onRelease acts on a button only when the release lands on this same
     * view.
     */
    @Nullable
    private ConfirmPopup focusedButton;

    @Nullable
    private PopupElement title;

    /**
     * Every button passed to the constructor, keyed by getId in insertion order. A repeated id
     * overwrites the earlier record.
     */
    @NotNull
    private final Map<String, TextElement> buttonsById = new LinkedHashMap<>();
    /**
     * Filled in the same loop and under the same keys as buttonsById, so an id in one map is
     * always in the other.
     */
    @NotNull
    private final Map<String, ConfirmPopup> buttonViewsById = new LinkedHashMap<>();
    /**
     * Active buttons in display order, topmost first. show, hideContent and the transform setters
     * touch only these views. The same id may appear twice.
     */
    @NotNull
    private final List<Pair<String, ConfirmPopup>> buttonEntries = new ArrayList<>();

    /**
     * fullScreenBackground is never scaled or rotated. menuBackground and menuBorder get x and
     * width in layoutPanels, and y and height in resizeBackground.
     */
    @NotNull
    private final RoundedBox fullScreenBackground;
    @NotNull
    private final RoundedBox menuBackground;
    @NotNull
    private final RoundedBox menuBorder;

    public Menu(
        @NotNull final DrawableManager drawableManager,
        final int baseLayer,
        @NotNull final FontSpec textFont,
        @NotNull final FontSpec iconFont,
        @NotNull final List<TextElement> buttons,
        final float minWidth,
        @Nullable final Float maxWidth,
        final float startY,
        final float endY,
        final float buttonGap,
        @NotNull final Color buttonBackgroundColor,
        @NotNull final Color buttonPressedBackgroundColor,
        @NotNull final Color buttonBorderColor,
        final float buttonBorderWidth,
        final float buttonShadowWidthBottom,
        final float buttonShadowWidthRight,
        @NotNull final Color buttonShadowColor,
        final float buttonCornerRadius,
        final float buttonPadding,
        final float contentPadding,
        final float iconSize,
        final float iconSpacing,
        @NotNull final Alignment textAlignmentHorizontal,
        @NotNull final Alignment textAlignmentVertical,
        @Nullable final Color iconColor,
        @NotNull final Color textColor,
        @NotNull final Color pressedTextColor,
        final float buttonInnerPadding,
        final float menuPadding,
        @NotNull final Color fullScreenBackgroundColor,
        @NotNull final Color backgroundColor,
        @NotNull final Color borderColor,
        final float framePadding,
        final float frameBorderWidth,
        final float itemCornerRadius,
        final boolean closeOnOutsideTap,
        @Nullable final Function0<Unit> onDismiss
    ) {
        this.drawableManager = drawableManager;
        this.baseLayer = baseLayer;
        this.textFont = textFont;
        this.iconFont = iconFont;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.startY = startY;
        this.endY = endY;
        this.buttonGap = buttonGap;
        this.buttonBackgroundColor = buttonBackgroundColor;
        this.buttonPressedBackgroundColor = buttonPressedBackgroundColor;
        this.buttonBorderColor = buttonBorderColor;
        this.buttonBorderWidth = buttonBorderWidth;
        this.buttonShadowWidthBottom = buttonShadowWidthBottom;
        this.buttonShadowWidthRight = buttonShadowWidthRight;
        this.buttonShadowColor = buttonShadowColor;
        this.buttonCornerRadius = buttonCornerRadius;
        this.buttonPadding = buttonPadding;
        this.contentPadding = contentPadding;
        this.iconSize = iconSize;
        this.iconSpacing = iconSpacing;
        this.textAlignHorizontal = textAlignmentHorizontal;
        this.textAlignVertical = textAlignmentVertical;
        this.iconColor = iconColor;
        this.textColor = textColor;
        this.pressedTextColor = pressedTextColor;
        this.buttonInnerPadding = buttonInnerPadding;
        this.menuPadding = menuPadding;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.framePadding = framePadding;
        this.frameBorderWidth = frameBorderWidth;
        this.itemCornerRadius = itemCornerRadius;
        this.closeOnOutsideTap = closeOnOutsideTap;
        this.onDismiss = onDismiss;

        // The screen size is read once here, so this box keeps the size it had at construction.
        this.fullScreenBackground = new RoundedBox(
            0f, 0f,
            Display.screen.width(),
            Display.screen.height(),
            fullScreenBackgroundColor,
            0f, null,
            0f, 0f, null,
            0f, null, null,
            0f, 0f, 0f,
            null, null,
            261696, null
        );

        // Starts with zero position and size. Its rectangle is filled in later from the menu
        // rectangle.
        this.menuBackground = new RoundedBox(
            0f, 0f, 0f, 0f,
            backgroundColor,
            0f, null,
            0f, 0f, null,
            0f, null, null,
            0f, 0f, 0f,
            null, null,
            261696, null
        );

        this.menuBorder = new RoundedBox(
            0f, 0f, 0f, 0f,
            Color.CLEAR,
            framePadding, borderColor,
            0f, 0f, null,
            0f, null, null,
            0f, 0f, 0f,
            null, null,
            261632, null
        );

        // initButtons must run first because it sets menuX and menuWidth, which layoutPanels
        // reads. With an empty button list both stay 0.
        this.initButtons(buttons);
        this.layoutPanels();
    }

    /**
     * Applies bitmask defaults: when bit 2 is set, setTitle is called with no spans. The trailing
     * Object is not read.
     */
    public static void setTitleDefaults(Menu menu, String newTitle, List list, int i, Object obj) {
        if ((i & 2) != 0) {
            list = null;
        }
        menu.setTitle(newTitle, list);
    }

    /**
     * When bit 1 is set, the menu opens with show(false), without animation.
     */
    public static /* synthetic */ void showDefaults(Menu menu, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        menu.show(z);
    }

    /**
     * Appends each id that has a view to buttonEntries in the given order. An id with no view is
     * skipped after getButtonView logs a warning.
     */
    private final void activateButtons(List<String> ids) {
        Iterator<String> it = ids.iterator();

        while (it.hasNext()) {
            String id = it.next();
            ConfirmPopup button = this.getButtonView(id);
            if (button != null) {
                List<Pair<String, ConfirmPopup>> entries = this.buttonEntries;
                boolean isCollection = entries instanceof Collection;

                // True when no active entry uses this id yet
                boolean noneMatch = true;
                // The scan is skipped for an empty list, which leaves noneMatch true.
                if (!isCollection || !entries.isEmpty()) {
                    Iterator<Pair<String, ConfirmPopup>> entryIterator = entries.iterator();

                    while (entryIterator.hasNext()) {
                        Pair<String, ConfirmPopup> entry = entryIterator.next();
                        if (Intrinsics.areEqual(entry.getFirst(), id)) {
                            noneMatch = false;
                            break;
                        }
                    }
                }

                // An id that is already active only triggers a warning. It is still appended, so
                // the same view is listed twice until clear.
                if (!noneMatch) {
                    Logger.log(Logger.WARN, "Menu::activateButtons", "Don't forget to call Menu::clear()", null, 4, null);
                }

                this.buttonEntries.add(TuplesKt.to(id, button));
            }
        }

    }

    /**
     * Places the frame rectangles horizontally around the menu and hands all three boxes to the
     * drawable manager, hidden. Example: menuX 220, menuWidth 640, framePadding 8 and
     * frameBorderWidth 4 give the background x 208 and width 664, and the border x 212 and width
     * 656. The background therefore extends frameBorderWidth beyond the border on each side.
     */
    private final void layoutPanels() {
        this.menuBackground.setX(this.menuX - this.framePadding - this.frameBorderWidth);
        this.menuBackground.setWidth(this.menuWidth + this.framePadding * 2 + this.frameBorderWidth * 2);
        this.menuBorder.setX(this.menuX - this.framePadding);
        this.menuBorder.setWidth(this.menuWidth + this.framePadding * 2);
        // These layers fix the drawing order whatever order the boxes are attached in below.
        this.fullScreenBackground.setLayer(this.baseLayer);
        this.menuBackground.setLayer(this.baseLayer + 1);
        this.menuBorder.setLayer(this.baseLayer + 2);
        this.fullScreenBackground.setVisible(false);
        this.menuBackground.setVisible(false);
        this.menuBorder.setVisible(false);
        this.drawableManager.onAttach(this.fullScreenBackground);
        this.drawableManager.onAttach(this.menuBorder);
        this.drawableManager.onAttach(this.menuBackground);
        // The screen centre is the pivot for the scale and rotation tweens on both frame boxes.
        this.menuBackground.setOriginX(Display.screen.width() / 2.0f);
        this.menuBorder.setOriginX(Display.screen.width() / 2.0f);
        this.menuBackground.setOriginY(Display.screen.height() / 2.0f);
        this.menuBorder.setOriginY(Display.screen.height() / 2.0f);
    }

    /**
     * Resolves each style from the TextElement, falling back to the menu's settings and then the
     * theme, and builds the view through ButtonFactory. width, height and bottom come from the
     * caller: 0f and trial heights while sizing, and the shared button size afterwards.
     */
    private final ConfirmPopup createButtonView(DrawableManager drawableManager, TextElement button, float width, float height, float bottom) {
        String id = button.getText();
        Character mnemonic = button.getMnemonic();
        Color icon = button.getForeground();
        // Icon colour: the element's foreground, else iconColor, else the theme's ButtonIcon
        // colour.
        if (icon == null) {
            icon = this.iconColor;
            if (icon == null) {
                icon = ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonIcon);
            }
        }

        // The element's background falls back to textColor. The result is passed to the factory
        // next to spans and the pressed text colour.
        Color color = button.getBackground();
        if (color == null) {
            color = this.textColor;
        }

        List spans = button.getSpans();
        Color textColorPressed = this.pressedTextColor;
        FontSpec textFont = this.textFont;
        FontSpec iconFont = this.iconFont;
        // The element's border colour falls back to buttonBackgroundColor, not to
        // buttonBorderColor. buttonBorderColor is passed separately just before it.
        Color border = button.getBorderColor();
        if (border == null) {
            border = this.buttonBackgroundColor;
        }

        Color shadow = button.getShadowColor();
        if (shadow == null) {
            shadow = this.buttonShadowColor;
        }

        Character hotkey = button.getShortcut();
        // The outline colour has the longest fallback chain: outline, then foreground, then
        // iconColor, then the theme colour.
        Color outlineColor = button.getOutlineColor();
        if (outlineColor == null) {
            outlineColor = button.getForeground();
            if (outlineColor == null) {
                outlineColor = this.iconColor;
                if (outlineColor == null) {
                    outlineColor = ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonIcon);
                }
            }
        }

        Alignment alignHorizontal = button.getLayout();
        if (alignHorizontal == null) {
            alignHorizontal = this.textAlignHorizontal;
        }

        Alignment textLayoutAlignVertical = this.textAlignVertical;
        // Buttons draw on baseLayer + 4, one layer above the title.
        int layer = this.baseLayer + 4;
        // Only enabled buttons receive onDismiss as their action.
        Function0 action = button.isEnabled() ? this.onDismiss : null;
        return ButtonFactory.createButton$default(drawableManager, textFont, iconFont, id, mnemonic, icon, hotkey, outlineColor, 0.0f, bottom, width, height, 0.0f, 0.0f, layer, null, null, alignHorizontal, textLayoutAlignVertical, null, null, this.iconSpacing, this.iconSize, this.buttonPadding, this.contentPadding, this.itemCornerRadius, this.buttonBorderWidth, this.buttonBorderColor, border, this.buttonPressedBackgroundColor, shadow, this.buttonShadowWidthRight, this.buttonShadowWidthBottom, this.buttonCornerRadius, null, null, color, null, spans, textColorPressed, action, 1671424, 44, null);
    }

    /**
     * Sizes every button from the text that measures widest in textFont, then creates the real
     * views. Trial views go to a throwaway DefaultDrawableManager, so they never reach the menu's
     * own manager.
     */
    private final void initButtons(List<TextElement> buttons) {
        TextMeasure tempMeasure = new TextMeasure();
        DefaultDrawableManager tempDrawableManager = new DefaultDrawableManager();

        // Pick the button whose text is the widest; the first one wins ties
        TextElement longest;
        Iterator<TextElement> iterator = buttons.iterator();
        if (!iterator.hasNext()) {
            longest = null;
        } else {
            longest = iterator.next();
            if (iterator.hasNext()) {
                // The first element is measured only when a second one exists. A single button is
                // chosen without any measuring.
                tempMeasure.measure(this.textFont.getFont(), longest.getText());
                float longestWidth = tempMeasure.width;

                do {
                    TextElement candidate = iterator.next();
                    tempMeasure.measure(this.textFont.getFont(), candidate.getText());
                    float candidateWidth = tempMeasure.width;
                    if (Float.compare(longestWidth, candidateWidth) < 0) {
                        longest = candidate;
                        longestWidth = candidateWidth;
                    }
                } while (iterator.hasNext());
            }
        }

        // An empty list returns here, leaving all sizes at 0 and both maps empty.
        if (longest == null) {
            return;
        }

        // Sizing order: first a trial at height startY. If that is narrower than minWidth, retry
        // at the midpoint of startY and endY, and if still too narrow, force width minWidth at
        // height endY. If the first trial is wider than a non-null maxWidth, rebuild it at width
        // maxWidth. Example: startY 120 and endY 168 give a retry height of 144.
        ConfirmPopup longestButton = this.createButtonView(tempDrawableManager, longest, 0f, this.startY, 0f);
        if (longestButton.getWidth() < this.minWidth) {
            longestButton = this.createButtonView(tempDrawableManager, longest, 0f, (this.startY + this.endY) / 2.0f, 0f);
            if (longestButton.getWidth() < this.minWidth) {
                longestButton = this.createButtonView(tempDrawableManager, longest, this.minWidth, this.endY, 0f);
            }
        } else if (this.maxWidth != null && longestButton.getWidth() > this.maxWidth) {
            longestButton = this.createButtonView(tempDrawableManager, longest, this.maxWidth, this.startY, 0f);
        }

        // Whichever trial survived sets the size of every button. buttonBottom keeps that trial's
        // getTitleHeight.
        this.buttonWidth = longestButton.getWidth();
        this.buttonHeight = longestButton.getHeight();
        this.buttonBottom = longestButton.getTitleHeight();
        // Example: buttonWidth 600 and buttonInnerPadding 20 give menuWidth 640. On a screen 1080
        // wide, menuX is 540 − 320 = 220, and each button sits at x 240.
        this.menuWidth = this.buttonWidth + 2 * this.buttonInnerPadding;
        this.menuX = Display.screen.width() / 2.0f - this.menuWidth / 2.0f;

        ConfirmPopup buttonView;
        for (TextElement key : buttons) {
            // Every view gets the surviving trial's getTitleHeight as its bottom argument, so all
            // buttons share one value.
            buttonView = this.createButtonView(this.drawableManager, key, this.buttonWidth, this.buttonHeight, longestButton.getTitleHeight());

            this.buttonsById.put(key.getId(), key);
            this.buttonViewsById.put(key.getId(), buttonView);

            // Views start hidden. Only ids later passed to activate are made visible by show.
            buttonView.setVisible(false);
            buttonView.setX(this.menuX + this.buttonInnerPadding);

            buttonView.setOrigin(Display.screen.width() / 2.0f, Display.screen.height() / 2.0f);
        }
    }

    /**
     * When bit 1 is set the close is animated. When bit 2 is set no callback is passed. onRelease
     * passes mask 3 to get both.
     */
    public static /* synthetic */ void closeDefaults(Menu menu, boolean z, Function0 action, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }

        if ((i & 2) != 0) {
            action = null;
        }

        menu.close(z, action);
    }

    /**
     * Hides only the active views plus the backdrop, frame and title, then marks the menu closed.
     * isReady is left for close to handle.
     */
    private final void hideContent() {
        Iterator<Pair<String, ConfirmPopup>> entries = this.buttonEntries.iterator();

        while (entries.hasNext()) {
            Pair<String, ConfirmPopup> entry = entries.next();
            entry.getSecond().setVisible(false);
        }

        this.fullScreenBackground.setVisible(false);
        this.menuBackground.setVisible(false);
        this.menuBorder.setVisible(false);
        PopupElement titleView = this.title;
        if (titleView != null) {
            titleView.setVisible(false);
        }

        this.isOpen = false;
    }

    private final boolean isOpenState() {
        return this.isOpen;
    }

    /**
     * Vertical counterpart of layoutPanels. It reads menuY and menuHeight, so it must run after
     * layoutMenu, as show does.
     */
    private final void resizeBackground() {
        this.menuBackground.setY(this.menuY - this.framePadding - this.frameBorderWidth);
        this.menuBackground.setHeight(this.menuHeight + this.framePadding * 2 + this.frameBorderWidth * 2);
        this.menuBorder.setY(this.menuY - this.framePadding);
        this.menuBorder.setHeight(this.menuHeight + this.framePadding * 2);
    }

    /**
     * Stacks the active buttons top to bottom and centres the stack vertically. The height is n
     * buttons plus n − 1 gaps, padding above and below, plus one button height and a gap when a
     * title is set. Example: 3 buttons of height 100, gap 40, padding 60 and no title give 300 +
     * 80 + 120 = 500.
     */
    private final void layoutMenu() {
        float gap = this.buttonGap;
        float innerPadding = this.menuPadding;
        float titleHeight = this.title != null ? this.buttonHeight + gap : 0.0F;
        // With no active entries the n − 1 term is −1, so one gap is subtracted from the total.
        float totalButtonsHeight = this.buttonEntries.size() * this.buttonHeight + (this.buttonEntries.size() - 1) * gap;
        this.menuHeight = totalButtonsHeight + 2 * innerPadding + titleHeight;

        // Shrink gaps and padding until the menu fits the screen height
        while (this.menuHeight > Display.screen.height() && gap > Density.dp(4.0F)) {
            // Each pass scales padding and gap by 0.9, so a gap of 40 becomes 36, then 32.4.
            // Button height never shrinks, so the loop can stop at a gap of 4 dp with the menu
            // still taller than the screen.
            innerPadding = innerPadding * 9 / 10.0F;
            gap = gap * 9 / 10.0F;
            titleHeight = this.title != null ? this.buttonHeight + gap : 0.0F;
            totalButtonsHeight = this.buttonEntries.size() * this.buttonHeight + (this.buttonEntries.size() - 1) * gap;
            this.menuHeight = totalButtonsHeight + 2 * innerPadding + titleHeight;
        }

        // menuY is the lowest edge in these y-up coordinates, raised by half a gap. Example:
        // screen height 1920, menuHeight 500 and gap 40 give 960 − 250 + 20 = 730.
        float groupTopY = Display.screen.height() / 2.0f - this.menuHeight / 2.0f + gap / 2.0f;
        this.menuY = groupTopY;
        float groupBottomY = groupTopY + this.menuHeight - innerPadding;
        int i = 0;

        for (int count = this.buttonEntries.size(); i < count; ++i) {
            ConfirmPopup buttonView = this.buttonEntries.get(i).getSecond();
            // Entry 0 sits highest. Continuing the example, groupBottomY is 730 + 500 − 60 = 1170,
            // so the buttons sit at 1070, 930 and 790. That leaves 60 of padding below the last
            // one.
            float buttonY = groupBottomY - (i + 1) * this.buttonHeight - i * gap - titleHeight;
            buttonView.setY(buttonY);
            // Buttons pivot on the menu centre, while the frame boxes pivot on the screen centre
            // set in layoutPanels.
            buttonView.setOrigin(Display.screen.width() / 2.0f, this.menuY + this.menuHeight / 2.0f);
        }

        PopupElement focus = this.title;
        if (focus != null) {
            // The title takes the top button slot, directly under the top padding, which is why
            // titleHeight adds one button height and one gap.
            focus.setY(this.menuY + this.menuHeight - innerPadding - this.buttonHeight);
        }

        focus = this.title;
        if (focus != null) {
            focus.setOrigin(Display.screen.width() / 2.0f, this.menuY + this.menuHeight / 2.0f);
        }

    }

    /**
     * Restores normal colours on the previously pressed view before replacing it. Passing null
     * simply clears the press.
     */
    private final void setPressedButton(ConfirmPopup button) {
        ConfirmPopup it = this.focusedButton;
        if (it != null) {
            it.applyNormalColors();
        }

        this.focusedButton = button;
    }

    /**
     * Disposes the old title, then pivots the new one on the screen centre, matches its visibility
     * to isOpen and centres it horizontally. Its y is set only in layoutMenu, so a title set while
     * the menu is open is placed at the next show.
     */
    private final void setTitleView(PopupElement value) {
        PopupElement it = this.title;
        if (it != null) {
            it.dispose();
        }

        this.title = value;
        if (value != null) {
            value.setOrigin(Display.screen.width() / 2.0f, Display.screen.height() / 2.0f);
            value.setVisible(this.isOpenState());
            value.setX(Display.screen.width() / 2.0f - value.getWidth() / 2.0f);
        }

    }

    /**
     * Order matters: layout and frame resize come first, and scale drops to 0 before the views
     * become visible, so an animated open never appears at full size.
     */
    public final void show(boolean animate) {
        this.layoutMenu();
        this.resizeBackground();
        this.setPressedButton((ConfirmPopup) null);
        if (animate) {
            this.setScale(0f);
        }

        Iterator<Pair<String, ConfirmPopup>> entries = this.buttonEntries.iterator();

        while (entries.hasNext()) {
            Pair<String, ConfirmPopup> entry = entries.next();
            entry.getSecond().setVisible(true);
        }

        // Two tweens run together on this menu: scale from 0 to 1 and rotation from −360 to 0.
        // Only the rotation tween carries the completion callback that enables input.
        if (animate) {
            Tweener.startTween$default(Tweener.INSTANCE, this, TweenType.SCALE, 0, 0.0f, 1.0f, 0.3f, null, false, 0, null, 0f, null, 4036, null);

            // Accepts input once the opening rotation has finished
            final class MarkReady extends Lambda implements Function0 {
                MarkReady() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    markReady();
                    return Unit.INSTANCE;
                }

                public final void markReady() {
                    Menu.this.isReady = true;
                }
            }
            Tweener.startTween$default(Tweener.INSTANCE, this, TweenType.ROTATION, 0, -360.0f, 0.0f, 0.3f, null, false, 0, null, 0f, new MarkReady(), 1988, null);
        } else {
            // Without animation, scale and rotation are reset directly and input is accepted at
            // once.
            this.setScale(1f);
            this.setRotation(0f);
            this.isReady = true;
        }

        // The backdrop is shown but never animates, because the transform setters do not touch it.
        this.fullScreenBackground.setVisible(true);
        this.menuBackground.setVisible(true);
        this.menuBorder.setVisible(true);
        PopupElement titleView = this.title;
        if (titleView != null) {
            titleView.setVisible(true);
        }

        this.isOpen = true;
    }

    /**
     * Clears any earlier press. Then, only while open and ready, presses the first active view
     * that contains the point: it applies pressed colours, runs the element's getIcon callback,
     * and records the view in focusedButton. Returns whether a button took the press.
     */
    public final boolean onPress(float x, float y) {
        this.setPressedButton((ConfirmPopup) null);
        if (this.isOpen && this.isReady) {
            for (Pair<String, ConfirmPopup> entry : this.buttonEntries) {
                String buttonId = entry.component1();
                ConfirmPopup button = entry.component2();
                if (button.contains(x, y)) {
                    // A record exists for every active entry, because activate adds only ids that
                    // have a view, and both maps share their keys.
                    TextElement record = this.buttonsById.get(buttonId);
                    if (record != null) {
                        button.applyPressedColors();
                        Function0<Unit> action = record.getIcon();
                        if (action != null) {
                            action.invoke();
                        }

                        this.setPressedButton(button);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Unlike onPress, a release on a button is not gated on isOpen or isReady. Only the
     * focusedButton match below guards it.
     */
    public final boolean onRelease(float x, float y) {

        for (Pair<String, ConfirmPopup> entry : this.buttonEntries) {
            String buttonId = entry.component1();
            ConfirmPopup button = entry.component2();
            if (!button.contains(x, y)) continue;

            TextElement record = this.buttonsById.get(buttonId);
            if (record != null) {
                // A release over a view other than the pressed one is skipped. If no later entry
                // matches, it falls through to the outside-tap handling below.
                if (!Intrinsics.areEqual(button, this.focusedButton)) {
                    continue;
                }

                this.setPressedButton(null);
                // A selectable element stops the tweens on its view and closes the menu, animated
                // when isVisible is true, and getSelectedIcon runs after hiding. Any other element
                // runs getSelectedIcon at once and leaves the menu open.
                if (record.isSelectable()) {
                    Tweener.INSTANCE.killTweens(button);
                    this.close(record.isVisible(), record.getSelectedIcon());
                } else {
                    Function0<Unit> onAction = record.getSelectedIcon();
                    if (onAction != null) {
                        onAction.invoke();
                    }
                }
                return true;
            }
        }

        this.setPressedButton(null);
        // Mask 3 takes both close defaults, giving an animated close with no callback.
        if (this.closeOnOutsideTap && this.isOpen && this.isReady) {
            closeDefaults(this, false, null, 3, null);
            return true;
        }

        return false;
    }

    /**
     * IdParser turns the string into a list of ids, and activateButtons keeps their order.
     */
    public final void activate(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        List<String> idList = IdParser.parse(id);
        this.activateButtons(idList);
    }

    /**
     * Empties the active list and disposes the title. Dropped views keep their current visibility,
     * because hideContent and show reach only views still listed, so an open menu should be closed
     * before clearing.
     */
    public final void clear() {
        this.buttonEntries.clear();
        PopupElement it = this.title;
        if (it != null) {
            it.dispose();
        }

        this.title = null;
    }

    /**
     * Returns null and logs a warning when the id is unknown.
     */
    @Nullable
    public final TextElement getButton(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        TextElement button = (TextElement) this.buttonsById.get(id);
        if (button == null) {
            Logger.log(Logger.WARN, "Menu::getButto()", "Button with id '" + id + "' not found", null, 4, null);
        }

        return button;
    }

    @Override
    public void onStart(@NotNull TweenType type, int tag) {
        TweenListener.TweenListenerKt.checkType(this, type, tag);
    }

    /**
     * Routes each tween value to the matching setter. show and close start only SCALE and
     * ROTATION, and any type without a case throws MenuException.
     */
    @Override
    public void onUpdate(@NotNull TweenType type, int tween, float newValue) {
        Intrinsics.checkNotNullParameter(type, "type");
        switch (type) {
            case SCALE:
                this.setScale(newValue);
                break;
            case SCALE_X:
                this.setScaleX(newValue);
                break;
            case SCALE_Y:
                this.setScaleY(newValue);
                break;
            case ROTATION:
                this.setRotation(newValue);
                break;
            default:
                throw new MenuException(null, 1, null);
        }

    }

    /**
     * Looks up the view created in initButtons. Returns null and logs a warning when the id is
     * unknown.
     */
    @Nullable
    public final ConfirmPopup getButtonView(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        ConfirmPopup button = this.buttonViewsById.get(id);
        if (button == null) {
            Logger.log(Logger.WARN, "Menu::getButtonDrawable()", "Button with id '" + id + "' not found", null, 4, null);
        }

        return button;
    }

    /**
     * isReady drops first, so presses and outside taps are ignored for the whole closing
     * animation.
     */
    public final void close(boolean animate, @Nullable Function0<Unit> onClosed) {
        this.isReady = false;
        this.setPressedButton(null);
        if (!animate) {
            hideContent();
            if (onClosed != null) {
                onClosed.invoke();
            }
        } else {
            // Animated: rotation from 0 to −360 and scale from 1 to 0 run together. The scale
            // tween's callback does the hiding.
            Tweener.startTween$default(Tweener.INSTANCE, this, TweenType.ROTATION, 0, 0.0f, -360.0f, 0.3f, null, false, 0, null, 0f, null, 4036, null);

            // Hides the menu and restores its transform once the closing scale has finished
            final class ResetAfterClose extends Lambda implements Function0 {
                ResetAfterClose() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    reset();
                    return Unit.INSTANCE;
                }

                public final void reset() {
                    Menu.this.hideContent();
                    // Scale 1 and rotation 0 are restored after hiding, so the next show starts
                    // from an untransformed state.
                    Menu.this.setScale(1.0f);
                    Menu.this.setRotation(0.0f);
                    Function0<Unit> callback = onClosed;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
            }
            Tweener.startTween$default(Tweener.INSTANCE, this, TweenType.SCALE, 0, 1.0f, 0.0f, 0.3f, null, false, 0, null, 0f, new ResetAfterClose(), 1988, null);
        }

    }

    /**
     * Applies to the active views, both frame boxes and the title. Inactive views and the backdrop
     * are left untouched.
     */
    public final void setRotation(float rotation) {
        Iterator<Pair<String, ConfirmPopup>> entries = this.buttonEntries.iterator();

        while (entries.hasNext()) {
            Pair<String, ConfirmPopup> entry = entries.next();
            entry.getSecond().setRotation(rotation);
        }

        this.menuBorder.setRotation(rotation);
        this.menuBackground.setRotation(rotation);
        PopupElement titleView = this.title;
        if (titleView != null) {
            titleView.setRotation(rotation);
        }

    }

    /**
     * Delegates to setScaleX and setScaleY, so each view receives both calls.
     */
    public final void setScale(float scale) {
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    public final void setScaleX(float scaleX) {
        Iterator<Pair<String, ConfirmPopup>> entries = this.buttonEntries.iterator();

        while (entries.hasNext()) {
            Pair<String, ConfirmPopup> entry = entries.next();
            entry.getSecond().setScaleX(scaleX);
        }

        this.menuBorder.setScaleX(scaleX);
        this.menuBackground.setScaleX(scaleX);
        PopupElement titleView = this.title;
        if (titleView != null) {
            titleView.setScaleX(scaleX);
        }

    }

    public final void setScaleY(float scaleY) {
        Iterator<Pair<String, ConfirmPopup>> entries = this.buttonEntries.iterator();

        while (entries.hasNext()) {
            Pair<String, ConfirmPopup> entry = entries.next();
            entry.getSecond().setScaleY(scaleY);
        }

        this.menuBorder.setScaleY(scaleY);
        this.menuBackground.setScaleY(scaleY);
        PopupElement titleView = this.title;
        if (titleView != null) {
            titleView.setScaleY(scaleY);
        }

    }

    /**
     * Builds the title as a TextLabel of the shared button size, using the theme's title colours
     * and one shadow metric for both the right and bottom widths. Places it on baseLayer + 3,
     * between the frame and the buttons. buttonWidth and buttonHeight are read here, so the size
     * comes from initButtons.
     */
    public final void setTitle(@NotNull String newTitle, @Nullable List<TextColorSpec> spans) {
        Intrinsics.checkNotNullParameter(newTitle, "newTitle");
        DrawableManager manager = this.drawableManager;

        FontSpec textFont = this.textFont;
        float fixedWidth = this.buttonWidth;
        float fixedHeight = this.buttonHeight;

        ThemeManager theme = ThemeManager.INSTANCE;
        Color textColor = theme.getColor(ColorAttribute.MenuTitle);
        Color shadowColour = theme.getColor(ColorAttribute.MenuTitleShadow);
        float shadowWidthRight = theme.getMetric(MetricAttribute.MenuTitleShadowWidth);
        float shadowWidthBottom = theme.getMetric(MetricAttribute.MenuTitleShadowWidth);
        TextLabel titleLabel = new TextLabel(textFont, newTitle, 0.0f, 0.0f, fixedWidth, fixedHeight, textColor, null, shadowWidthRight, shadowWidthBottom, shadowColour, spans, 140, null);
        int titleLayer = this.baseLayer + 3;
        this.setTitleView(new PopupElement(manager, titleLabel, titleLayer));
    }

    /**
     * Applies bitmask defaults. Bits of i2 from 4 up to bit 31 each stand for one argument, in
     * order from the text font to the frame border colour, and i3 bits 1 to 16 cover the rest. A
     * set bit replaces the passed value with a theme value or a fixed one. drawableManager,
     * baseLayer and the button list have no default.
     */
    public Menu(DrawableManager drawableManager, int i, FontSpec fontSpec, FontSpec fontSpec2, List<TextElement> list, float f, Float f2, float f3, float f4, float f5, Color color, Color color2, Color color3, float f6, float f7, float f8, Color color4, float f9, float f10, float f11, float f12, float f13, Alignment align, Alignment verticalAlignment, Color color5, Color color6, Color color7, float f14, float f15, Color color8, Color color9, Color color10, float f16, float f17, float f18, boolean z, Function0<Unit> action, int i2, int i3, DefaultConstructorMarker constructor) {
        // Bit 0x80000000 is the sign bit of i2, so the border colour defaults only when i2 is
        // negative. minWidth defaults to two thirds of the screen width, 720 on a screen 1080
        // wide. frameBorderWidth repeats the resolved framePadding. itemCornerRadius averages the
        // resolved iconSpacing and iconSize, so 16 and 48 give 32.
        this(drawableManager, i,
            (i2 & 4) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Text) : fontSpec,
            (i2 & 8) != 0 ? ThemeManager.INSTANCE.getFont(FontAttribute.Icons) : fontSpec2,
            list,
            (i2 & 32) != 0 ? Display.screen.width() * 2 / 3f : f,
            (i2 & 64) != 0 ? Float.valueOf(Display.screen.width() - ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingLarge) * 4f) : f2,
            (i2 & 128) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeightLarge) : f3,
            (i2 & 256) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeightLarge) + Density.dp(16.0f) : f4,
            (i2 & 512) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight) / 2.0f : f5,
            (i2 & 1024) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonBackground) : color,
            (i2 & 2048) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonPressed) : color2,
            (i2 & 4096) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonBorder) : color3,
            (i2 & 8192) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonBorderWidth) : f6,
            (i2 & 0x4000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthBottom) : f7,
            (i2 & 0x8000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonShadowWidthRight) : f8,
            (i2 & 0x10000) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonShadow) : color4,
            (i2 & 0x20000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonCornerRadius) : f9,
            (i2 & 0x40000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingLarge) : f10,
            (i2 & 0x80000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingLarge) : f11,
            (i2 & 0x100000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingLarge) * 2 : f12,
            (i2 & 0x200000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : f13,
            (i2 & 0x400000) != 0 ? Alignment.LEFT : align,
            (i2 & 0x800000) != 0 ? Alignment.CENTER : verticalAlignment,
            (i2 & 0x1000000) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonIcon) : color5,
            (i2 & 0x2000000) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonText) : color6,
            (i2 & 0x4000000) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonTextPressed) : color7,
            (i2 & 0x8000000) != 0 ? Density.pxToDp(ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight)) : f14,
            (i2 & 0x10000000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight) * 2f : f15,
            (i2 & 0x20000000) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.MenuFullScreenBackground) : color8,
            (i2 & 0x40000000) != 0 ? ThemeManager.INSTANCE.getColor(ColorAttribute.MenuBackground) : color9,
            (i2 & 0x80000000) != 0 ? Color.CLEAR : color10,
            (i3 & 1) != 0 ? 0.0f : f16,
            (i3 & 2) != 0 ? ((i3 & 1) != 0 ? 0.0f : f16) : f17,
            (i3 & 4) != 0 ? (((i2 & 0x200000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.Padding) : f13) + ((i2 & 0x100000) != 0 ? ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingLarge) * 2 : f12)) / 2.0f : f18,
            (i3 & 8) != 0 ? false : z,
            (i3 & 16) != 0 ? null : action);
    }
}
