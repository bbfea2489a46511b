/*
 * Lays out four equal buttons in a row and turns touches on them into board actions. A press only
 * marks an available button, and its action runs on a release over that same button while the
 * board is idle. Availability comes from the puzzle's undo and redo state and from a rewinding
 * flag that the listener calls switch on and off. Every change ends in refresh, which recolours
 * all four buttons at once. start must be called once to attach the buttons.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import app.puzzle.PuzzleBoardController;
import app.text.FontSpec;
import app.theme3.ColorAttribute;
import app.theme3.FontAttribute;
import app.theme3.IconType;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import tween.DrawableManager;
import ui.box.Label;

/**
 * The row of Menu, Undo, Redo and Rewind buttons in the band below the board, and the board's
 * listener. A button shows the Unavailable colours while its action can't run, and then ignores
 * presses. Touches arrive with y up.
 */
public final class InputController implements PuzzleListener {
    private final DrawableManager stage;
    private final GameScreen screen;
    private final PuzzleBoardController board;
    /**
     * Runs before every accepted button action, the menu button included.
     */
    private final Function0<Unit> onClick;
    private final Label menuButton;
    private final Label undoButton;
    private final Label redoButton;
    private final Label rewindButton;
    /**
     * The same four buttons in left-to-right order, so loops can treat them alike; identity checks
     * against the single fields tell them apart.
     */
    private final Label[] buttons;
    /** The button under the finger since touch down, or null. */
    private Label pressed;
    /** True while a rewind slides the blocks back. */
    private boolean rewinding;

    public InputController(DrawableManager stage, GameScreen screen, PuzzleBoardController board,
            Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(stage, "stage");
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(board, "board");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.stage = stage;
        this.screen = screen;
        this.board = board;
        this.onClick = onClick;
        ThemeManager theme = ThemeManager.INSTANCE;
        // Four equal buttons with a Padding gap between and around them, one ButtonHeight tall and
        // centred in the band of 2 x ButtonHeight that the board leaves free at the bottom.
        float gap = theme.getMetric(MetricAttribute.Padding);
        float height = theme.getMetric(MetricAttribute.ButtonHeight);
        // Five gaps share the width with the four buttons: one gap at each side and three between.
        // A 480 wide screen with gap 10 gives (480 - 50) / 4 = 107.5 per button.
        float width = (Gdx.graphics.getWidth() - 5 * gap) / 4.0F;
        // The bottom edge sits half a height up, so height 80 puts the button from 40 to 120 in a
        // band running from 0 to 160.
        float y = height / 2.0F;
        // Each button starts one gap plus one width past the previous one. With the numbers above,
        // x is 10, 127.5, 245 and 362.5, and the last button ends at 470, leaving a final gap of
        // 10.
        this.menuButton = this.createButton(IconType.Menu, ColorAttribute.UIMenuInlay, gap, y, width, height);
        this.undoButton = this.createButton(IconType.Undo, ColorAttribute.UIUndoInlay, 2 * gap + width, y, width,
                height);
        this.redoButton = this.createButton(IconType.Redo, ColorAttribute.UIRedoInlay, 3 * gap + 2 * width, y, width,
                height);
        this.rewindButton = this.createButton(IconType.Rewind, ColorAttribute.UIResetInlay, 4 * gap + 3 * width, y,
                width, height);
        this.buttons = new Label[]{this.menuButton, this.undoButton, this.redoButton, this.rewindButton};
    }

    /**
     * Every button shares one style and differs only in icon, inlay colour and position; the inlay
     * colour set here is the one that refresh swaps later.
     */
    private Label createButton(IconType icon, ColorAttribute inlay, float x, float y, float width, float height) {
        ThemeManager theme = ThemeManager.INSTANCE;
        FontSpec font = theme.getFont(FontAttribute.Icons);
        float padding = theme.getMetric(MetricAttribute.PaddingSmall);
        // Alignments (centre), nine-patch colour and preferred sizes take their defaults.
        return new Label(x, y, font, String.valueOf(theme.getIcon(icon)), width, height,
                theme.getColor(ColorAttribute.ButtonText), 0.0F, null, null, padding, padding, padding, padding,
                theme.getMetric(MetricAttribute.ButtonBorderWidth), theme.getColor(ColorAttribute.ButtonBorder), null,
                null, theme.getMetric(MetricAttribute.ButtonCornerRadius), theme.getColor(ColorAttribute.ButtonBackground),
                theme.getMetric(MetricAttribute.ButtonShadowWidthRight),
                theme.getMetric(MetricAttribute.ButtonShadowWidthBottom), theme.getColor(ColorAttribute.ButtonShadow),
                theme.getColor(inlay), theme.getMetric(MetricAttribute.ButtonInlayHorizontalPadding),
                theme.getMetric(MetricAttribute.ButtonInlayVerticalPadding),
                theme.getMetric(MetricAttribute.ButtonInlayHeight), null, null, 0x200 | 0x30000 | 0x18000000, null);
    }

    /** Shows the buttons with their current availability. */
    public final void start() {
        // The creation colours are only a starting point; the refresh that follows replaces them
        // with the availability colours.
        for (Label button : this.buttons) {
            this.stage.onAttach(button);
        }
        this.refresh();
    }

    /**
     * While rewinding, only the menu stays available. Otherwise redo follows canRedo, while undo
     * and rewind both follow canUndo, so rewind is offered only when there is a move to go back
     * over.
     */
    private boolean isAvailable(Label button) {
        if (button == this.menuButton) {
            return true;
        } else if (this.rewinding) {
            return false;
        } else if (button == this.redoButton) {
            return this.board.getPuzzle().canRedo();
        } else {
            return this.board.getPuzzle().canUndo();
        }
    }

    private ColorAttribute inlayOf(Label button, boolean available) {
        if (button == this.undoButton) {
            return available ? ColorAttribute.UIUndoInlay : ColorAttribute.UIUndoInlayUnavailable;
        } else if (button == this.redoButton) {
            return available ? ColorAttribute.UIRedoInlay : ColorAttribute.UIRedoInlayUnavailable;
        } else if (button == this.rewindButton) {
            return available ? ColorAttribute.UIResetInlay : ColorAttribute.UIResetInlayUnavailable;
        } else {
            return ColorAttribute.UIMenuInlay;
        }
    }

    /** Gives every button the colours of its availability. */
    private void refresh() {
        ThemeManager theme = ThemeManager.INSTANCE;
        for (Label button : this.buttons) {
            boolean available = this.isAvailable(button);
            Color text = theme.getColor(available ? ColorAttribute.ButtonText : ColorAttribute.UIButtonTextUnavailable);
            // The pressed colour shows only on an available button. An unavailable button keeps
            // the Unavailable background even if it is the one pressed.
            Color background = theme.getColor(available ? (button == this.pressed ? ColorAttribute.ButtonPressed
                    : ColorAttribute.ButtonBackground) : ColorAttribute.UIButtonBackgroundUnavailable);
            button.setTextColor(text);
            button.setBackgroundColor(background);
            button.setOutlineColor(theme.getColor(this.inlayOf(button, available)));
        }
    }

    /**
     * Coordinates must already be y-up, matching the buttons' own positions. Any earlier press is
     * dropped first, so a touch outside every button, or on an unavailable one, leaves no button
     * pressed.
     */
    public final void onTouchDown(float x, float y) {
        this.pressed = null;
        for (Label button : this.buttons) {
            if (button.hit(x, y) && this.isAvailable(button)) {
                this.pressed = button;
            }
        }
        this.refresh();
    }

    /**
     * A release over the pressed button runs its action, unless it became unavailable meanwhile or
     * a block is still sliding.
     */
    public final void onTouchUp(float x, float y) {
        Label button = this.pressed;
        // Cleared before the checks, so every release ends the press whether or not the action
        // runs.
        this.pressed = null;
        // Sliding off the button before release cancels the action, because the release point must
        // hit the same button that was pressed.
        if (button != null && button.hit(x, y) && this.isAvailable(button) && !this.board.isBusy()) {
            this.onClick.invoke();
            if (button == this.menuButton) {
                // Returns before the refresh below; the screen takes over through showMainMenu.
                this.screen.showMainMenu(null);
                return;
            } else if (button == this.undoButton) {
                this.board.playReverseHint();
            } else if (button == this.redoButton) {
                this.board.playHint();
            } else {
                this.board.playLoopHint();
            }
        }
        // Shows availability as it stands right after the call; later changes arrive through the
        // listener methods below.
        this.refresh();
    }

    @Override
    public void onPuzzleSolved() {
        this.screen.onPuzzleSolved();
    }

    @Override
    public void onMoveEnded() {
        // A finished move changes canUndo and canRedo, so availability is worked out again.
        this.refresh();
    }

    @Override
    public void onHintsDismissed() {
        this.refresh();
    }

    @Override
    public void onHintLoopStart() {
        // Set before refresh, so undo, redo and rewind show as unavailable for the whole rewind
        // and presses on them are ignored.
        this.rewinding = true;
        this.refresh();
    }

    @Override
    public void onHintLoopEnd() {
        // Clearing the flag lets refresh give the buttons back the puzzle's own undo and redo
        // state.
        this.rewinding = false;
        this.refresh();
    }
}
