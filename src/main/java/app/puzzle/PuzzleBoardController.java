/*
 * Draws a sliding-block puzzle board and turns touch input into block moves on the shared Puzzle
 * model. The constructor sizes the board from the screen size class and the available height, then
 * builds one tile per puzzle block and places each tile from the model's layout. Touch-down picks
 * a tile, and drag offsets it within the range of valid moves. Touch-up rounds it to the nearest
 * cell and either applies the move or animates the tile back. Each tile's position is a base x/y
 * plus an animated offset, and the busy flag stays set while a move, snap or hint animation runs.
 * An intro hint sequence blocks tile selection until two touch-ups dismiss it.
 */
package app.puzzle;

import java.util.ArrayList;
import java.util.List;

import app.game.PuzzleListener;
import display.Display;
import com.badlogic.gdx.graphics.Color;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import lifecycle.Releasable;
import model.Move;
import model.Orientation;
import model.Puzzle;
import model.PuzzleBlock;
import screen.Density;
import app.theme3.ColorAttribute;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import tween.DrawableManager;
import tween.TweenType;
import tween.Tweener;
import ui.box.Drawable;
import ui.box.Label;
import ui.box.RoundedBox;
import ui.box.TextLabel;

public final class PuzzleBoardController implements Releasable {
    private final int gridSize;
    private final DrawableManager drawables;
    /**
     * Optional receiver of solve, move, hint and loop events; every notification below checks it
     * for null first.
     */
    private PuzzleListener listener;
    private final Puzzle puzzle;
    private final float boardTop;
    private final float boardWidth;
    private final float boardHeight;
    private final float cellWidth;
    private final float cellHeight;
    private final float gridLeft;
    private final float gridTop;
    private final float boardLeft;
    private final RoundedBox backgroundSprite;
    private final RoundedBox exitSprite;
    /**
     * Non-null while the intro tooltip is shown; onTouchDown ignores all touches until
     * dismissHints clears it.
     */
    private Label startHint;
    private Label exitHint;
    private TextLabel playerLabel;
    private final List<Drawable> tiles;
    /**
     * Index of the tile being dragged, which is also its index in the puzzle's block array; null
     * when no tile is held.
     */
    private Integer selectedIndex;
    /**
     * Touch-down point; onDrag measures the drag distance from here rather than from the previous
     * drag event.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Set when a move, snap-back or hint animation starts and cleared by that animation's
     * completion callback.
     */
    private boolean busy;
    private final Color puzzleBackground;
    private final Color puzzleBorder;
    private final float frameWidth;
    private final float tilePadding;
    /**
     * Vertical counterpart of tilePadding, scaled for density; tile heights and y positions use it
     * while widths and x positions use tilePadding.
     */
    private final float tileInset;
    private final float boardPadding;
    private final float tileGap;
    private final Function0<Unit> correctSound;
    private final Function0<Unit> incorrectSound;

    public PuzzleBoardController(DrawableManager drawableManager, float height, float top, Puzzle puzzle,
            Function0<Unit> soundPlayerCorrect, Function0<Unit> soundPlayerIncorrect) {
        Intrinsics.checkNotNullParameter(drawableManager, "drawableManager");
        Intrinsics.checkNotNullParameter(puzzle, "puzzle");
        Intrinsics.checkNotNullParameter(soundPlayerCorrect, "soundPlayerCorrect");
        Intrinsics.checkNotNullParameter(soundPlayerIncorrect, "soundPlayerIncorrect");
        this.drawables = drawableManager;
        this.puzzle = puzzle;
        this.correctSound = soundPlayerCorrect;
        this.incorrectSound = soundPlayerIncorrect;
        ThemeManager theme = ThemeManager.INSTANCE;
        this.puzzleBackground = theme.getColor(ColorAttribute.PuzzleBackground);
        this.puzzleBorder = theme.getColor(ColorAttribute.PuzzleBorder);
        float value;
        switch (Density.getScreenSize()) {
            case SMALL:
                value = Density.dpToPx(8.0F);
                break;
            case NORMAL:
                value = Density.dpToPx(16.0F);
                break;
            case LARGE:
                value = Density.dpToPx(28.0F);
                break;
            case XLARGE:
                value = Density.dpToPx(48.0F);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.frameWidth = value;
        switch (Density.getScreenSize()) {
            case SMALL:
            case NORMAL:
                value = Density.dpToPxCompact(4.0F);
                break;
            case LARGE:
            case XLARGE:
                value = Density.dpToPx(8.0F);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.tileGap = value;
        switch (Density.getScreenSize()) {
            case SMALL:
            case NORMAL:
                value = Density.dpToPxCompact(2.0F);
                break;
            case LARGE:
            case XLARGE:
                value = Density.dpToPx(4.0F);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.boardPadding = value;
        switch (Density.getScreenSize()) {
            case SMALL:
            case NORMAL:
                value = Density.dpToPxCompact(2.0F);
                break;
            case LARGE:
            case XLARGE:
                value = Density.dpToPx(4.0F);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.tilePadding = value;
        this.tileInset = Density.scaleForDensity(this.tilePadding);
        this.gridSize = puzzle.getSize();
        this.tiles = new ArrayList<>();
        // The preferred board width is the available height passed through pxToDp; it is checked
        // against the screen width minus both side frames.
        float fittedWidth = Density.pxToDp(height);
        float screenWidth = Display.screen.width();
        // Shrink the board when it would not fit between the side frames, keeping it vertically centred.
        if (fittedWidth > screenWidth - 2 * this.frameWidth) {
            this.boardWidth = Display.screen.width() - this.frameWidth * 2;
            this.boardHeight = Density.scaleForDensity(this.boardWidth);
            // For example, with height 800, top 100 and a shrunk boardHeight of 600, boardTop is
            // 400 + 100 - 300 = 200, so 100 is left above and below.
            this.boardTop = height / 2.0F + top - this.boardHeight / 2.0F;
        } else {
            this.boardHeight = height;
            this.boardWidth = fittedWidth;
            this.boardTop = top;
        }

        this.boardLeft = Display.screen.width() / 2.0F - this.boardWidth / 2.0F;
        // Cells share what remains inside gap and padding on both sides; for example, a 600 board
        // with gap 4 and padding 2 gives (600 - 12) / 6 = 98 per cell on a 6-cell grid.
        this.cellHeight = (this.boardHeight - (this.tileGap + this.boardPadding) * 2) / this.gridSize;
        this.cellWidth = (this.boardWidth - 2 * (this.tileGap + this.boardPadding)) / this.gridSize;
        this.gridLeft = this.boardLeft + this.tileGap + this.boardPadding;
        this.gridTop = this.boardTop + this.tileGap + this.boardPadding;
        // Tiles can only be built and placed after the cell sizes and grid origin above are known,
        // and showIntroHint below reads tile 0's laid-out position.
        this.rebuildTiles();
        this.layoutTiles();
        this.backgroundSprite = new RoundedBox(this.boardLeft, this.boardTop, this.boardWidth, this.boardHeight,
                this.puzzleBackground, this.tileGap, this.puzzleBorder, 0.0F, 0.0F, null, 0.0F, null, null, 0.0F,
                0.0F, 0.0F, null, null, 261632, null);
        // Gap in the right border of the third row that marks the exit.
        this.exitSprite = new RoundedBox(this.boardLeft + this.boardWidth - this.tileGap,
                this.gridTop + 3 * this.cellHeight - this.tileInset, this.tileGap, this.cellHeight + this.tileInset,
                this.puzzleBackground, 0.0F, null, 0.0F, 0.0F, null, 0.0F, null, null, 0.0F, 0.0F, 0.0F, null, null,
                261696, null);
        // One layer above the background so its fill covers the border stripe on the exit row.
        this.exitSprite.setLayer(this.backgroundSprite.getLayer() + 1);
        drawableManager.onAttach(this.backgroundSprite);
        drawableManager.onAttach(this.exitSprite);
        // The hint shows for the first three tries and always for the puzzle with index 1;
        // dismissHints raises the try count each time.
        if (Settings.INSTANCE.getTries() < 3 || puzzle.getIndex() == 1) {
            this.showIntroHint();
        }

    }

    /**
     * Restores full opacity after dimTiles; called once the hint labels have been removed.
     */
    private final void fadeInTiles() {
        for (Drawable tile : this.tiles) {
            tile.setAlpha(1.0F);
        }

    }

    /**
     * Returns the first column whose midpoint lies right of x, which rounds a tile's left edge to
     * the nearest column; for example, with gridLeft 0 and cellWidth 100, x = 130 fails 130 < 50
     * and passes 130 < 150, giving column 1.
     */
    private final int columnAt(float x) {
        for (int i = 0; i < this.gridSize; ++i) {
            if (x < this.gridLeft + i * this.cellWidth + this.cellWidth / 2.0F) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Same rounding for a tile's top edge, giving a screen row counted from the top.
     */
    private final int rowAt(float y) {
        for (int i = 0; i < this.gridSize; ++i) {
            if (y < this.gridTop + i * this.cellHeight + this.cellHeight / 2.0F) {
                return i;
            }
        }

        return 0;
    }

    public final DrawableManager getDrawables() {
        return this.drawables;
    }

    public final Puzzle getPuzzle() {
        return this.puzzle;
    }

    public final float getBoardTop() {
        return this.boardTop;
    }

    public final Label getStartHint() {
        return this.startHint;
    }

    /**
     * True while a move, snap-back or hint animation is running.
     */
    public final boolean isBusy() {
        return this.busy;
    }

    /**
     * Animates a block to the position in move without changing the puzzle model; used by the hint
     * methods, with onArrive run when the tween ends.
     */
    private final void slideTile(Move move, boolean dismiss, Function0<Unit> onArrive) {
        final TweenType type;
        if (this.puzzle.getBlocks()[move.getBlockIndex()].isHorizontal()) {
            type = TweenType.TRANSLATE_X;
        } else {
            type = TweenType.TRANSLATE_Y;
        }

        float base;
        float offset;
        if (this.puzzle.getBlocks()[move.getBlockIndex()].isHorizontal()) {
            base = this.gridLeft + this.tilePadding;
            offset = move.getPosition() * this.cellWidth;
        } else {
            // Model positions of vertical blocks count from the bottom, so the screen row is
            // gridSize - position - length.
            base = this.gridTop + (this.gridSize - move.getPosition()
                    - this.puzzle.getBlocks()[move.getBlockIndex()].getLength()) * this.cellHeight;
            offset = this.tileInset;
        }

        float target = base + offset;
        float position;
        float currentOffset;
        if (this.puzzle.getBlocks()[move.getBlockIndex()].isHorizontal()) {
            position = this.tiles.get(move.getBlockIndex()).getX();
            currentOffset = this.tiles.get(move.getBlockIndex()).getOffsetX();
        } else {
            position = this.tiles.get(move.getBlockIndex()).getY();
            currentOffset = this.tiles.get(move.getBlockIndex()).getOffsetY();
        }

        float current = position + currentOffset;
        float offsetY = 0.0F;
        Drawable tile;
        if (this.puzzle.getBlocks()[move.getBlockIndex()].isHorizontal()) {
            // Moving the base to the target while the offset absorbs the difference leaves the
            // tile drawn where it was; the tween then runs the offset from that distance toward
            // zero.
            this.tiles.get(move.getBlockIndex()).setX(target);
            this.tiles.get(move.getBlockIndex()).setOffsetX(current - target);
            tile = this.tiles.get(move.getBlockIndex());
        } else {
            this.tiles.get(move.getBlockIndex()).setY(target);
            this.tiles.get(move.getBlockIndex()).setOffsetX(0.0F);
            tile = this.tiles.get(move.getBlockIndex());
            offsetY = current - target;
        }

        tile.setOffsetY(offsetY);
        float distance = current - target;
        // Duration grows with the distance travelled relative to the board size.
        float duration = Math.abs(distance)
                / (this.puzzle.getBlocks()[move.getBlockIndex()].isHorizontal() ? this.boardWidth : this.boardHeight)
                * 0.15F * 4;
        // Any value under 0.3 becomes 0.3. For example, 150 px on a 600 px board gives 0.15, which
        // becomes 0.3; with dismiss set it is then 0.2.
        if (duration < 0.3F) {
            duration = 0.3F;
        }

        // Dismiss mode runs the tween at two thirds of the duration; playLoopHint uses it to step
        // through moves faster.
        float easeTo = dismiss ? duration / 1.5F : duration;
        Tweener.startTween$default(Tweener.INSTANCE, this.tiles.get(move.getBlockIndex()), type, 0, distance,
                0.0F, easeTo, null, false, 0, null, 0.0F, onArrive, 1988, null);
    }

    /**
     * Scales the tooltip from 0 to 1 while spinning it a full turn over 0.3; the "That's me!"
     * label is made visible only when the scale tween finishes.
     */
    private final void popInTooltip(Label tooltip) {
        Tweener tweener = Tweener.INSTANCE;
        Tweener.startTween$default(tweener, tooltip, TweenType.SCALE, 0, 0.0F, 1.0F, 0.3F, null, false, 0,
                null, 0.0F, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        this.execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        TextLabel label = PuzzleBoardController.this.playerLabel;
                        if (label != null) {
                            label.setVisible(true);
                        }

                    }
                }, 1988, null);
        Tweener.startTween$default(tweener, tooltip, TweenType.ROTATION, 0, -360.0F, 0.0F, 0.3F, null, false,
                0, null, 0.0F, null, 4036, null);
    }

    /**
     * Accent colour 0 belongs to block 0 alone; for example, with five accent colours, index 3
     * maps to 3 % 4 + 1 = 4 and index 4 wraps to 1.
     */
    private final Color tileImage(int index) {
        Color color;
        if (index == 0) {
            color = ThemeManager.INSTANCE.getTheme().getAccentColors().get(0);
        } else {
            ThemeManager theme = ThemeManager.INSTANCE;
            // The first colour is reserved for the block that has to reach the exit.
            int colorIndex = index % (theme.getTheme().getAccentColors().size() - 1) + 1;
            color = theme.getTheme().getAccentColors().get(colorIndex);
        }

        return color;
    }

    /**
     * Size spans length cells along the block's axis and one cell across it, minus padding on both
     * sides; position is left at 0,0 for layoutTiles to set.
     */
    private final Drawable createTile(int index) {
        PuzzleBlock block = this.puzzle.getBlocks()[index];
        int length = block.getLength();
        Orientation orientation = block.getOrientation();
        float width = (orientation == Orientation.VERTICAL ? this.cellWidth : length * this.cellWidth)
                - 2 * this.tilePadding;
        float height = (orientation == Orientation.HORIZONTAL ? this.cellHeight : length * this.cellHeight)
                - 2 * this.tileInset;
        Color bg = this.tileImage(index);
        Drawable tile = new RoundedBox(0.0F, 0.0F, width, height, bg, 0.0F, null, 0.0F, 0.0F, null, 0.0F, null, null, 0.0F,
                0.0F, 0.0F, null, null, 261699, null);
        tile.setLayer(1);
        return tile;
    }

    /**
     * Detaching the old tiles first leaves no stale tile attached; after this, tile i always
     * matches block i.
     */
    private final void rebuildTiles() {
        for (Drawable tile : this.tiles) {
            this.drawables.onDetach(tile);
        }

        this.tiles.clear();
        int count = this.puzzle.getBlocks().length;

        for (int i = 0; i < count; ++i) {
            Drawable tile = this.createTile(i);
            this.tiles.add(tile);
            this.drawables.onAttach(tile);
        }

    }

    /**
     * Text size is two thirds of the theme button height; callers move the tooltip with setX and
     * setY after creating it.
     */
    private final Label createTooltip(String text, float centerX, float baseY) {
        ThemeManager theme = ThemeManager.INSTANCE;
        float textSize = theme.getMetric(MetricAttribute.ButtonHeight) * 2 / 3.0F;
        Color bg = theme.getColor(ColorAttribute.ToolTipBackground);
        Color fg = theme.getColor(ColorAttribute.ToolTipText);
        Label tooltip = new Label(0.0F, 0.0F, null, text, 0.0F, textSize, fg, 0.0F, null, null, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, null, null, null, 0.0F, bg, 0.0F, 0.0F, null, null, 0.0F, 0.0F, 0.0F,
                Float.valueOf(centerX), Float.valueOf(baseY), 133676951, null);
        tooltip.setLayer(2);
        return tooltip;
    }

    /**
     * Fades every tile to a quarter opacity so the intro hint can highlight one block.
     */
    private final void dimTiles() {
        for (Drawable tile : this.tiles) {
            tile.setAlpha(0.25F);
        }

    }

    /**
     * Commits a move to the model and animates the tile to its new cell; the caller has already
     * checked that the move is valid.
     */
    private final void moveTile(Move move) {
        this.correctSound.invoke();
        // The move is applied before the layout offsets are read, so the target below comes from
        // the new position; the solved notification fires before the animation starts.
        this.puzzle.applyMove(move);
        if (this.puzzle.isSolved()) {
            PuzzleListener l = this.listener;
            if (l != null) {
                l.onPuzzleSolved();
            }
        }

        float base;
        float cells;
        float cellSize;
        if (this.puzzle.getBlocks()[move.getBlockIndex()].isHorizontal()) {
            base = this.gridLeft + this.tilePadding;
            cells = this.puzzle.getLayout().getOffsets()[move.getBlockIndex()].intValue();
            cellSize = this.cellWidth;
        } else {
            base = this.gridTop + this.tileInset;
            // For a vertical block of length 2 at offset 1 on a 6-cell grid, the top screen row is
            // 6 - 1 - 2 = 3.
            cells = this.gridSize - this.puzzle.getLayout().getOffsets()[move.getBlockIndex()].intValue()
                    - this.puzzle.getBlocks()[move.getBlockIndex()].getLength();
            cellSize = this.cellHeight;
        }

        final float target = base + cells * cellSize;
        final TweenType type;
        if (this.puzzle.getBlocks()[move.getBlockIndex()].isHorizontal()) {
            type = TweenType.TRANSLATE_X;
        } else {
            type = TweenType.TRANSLATE_Y;
        }

        float current;
        float currentOffset;
        if (this.puzzle.getBlocks()[move.getBlockIndex()].isHorizontal()) {
            current = this.tiles.get(move.getBlockIndex()).getX();
            currentOffset = this.tiles.get(move.getBlockIndex()).getOffsetX();
        } else {
            current = this.tiles.get(move.getBlockIndex()).getY();
            currentOffset = this.tiles.get(move.getBlockIndex()).getOffsetY();
        }

        // Distance from the drawn position, including any drag offset, to the target cell.
        float distance = current + currentOffset - target;
        if (this.puzzle.getBlocks()[move.getBlockIndex()].isHorizontal()) {
            this.tiles.get(move.getBlockIndex()).setX(target);
            this.tiles.get(move.getBlockIndex()).setOffsetX(distance);
        } else {
            this.tiles.get(move.getBlockIndex()).setY(target);
            this.tiles.get(move.getBlockIndex()).setOffsetY(distance);
        }

        this.busy = true;
        Tweener.startTween$default(Tweener.INSTANCE, this.tiles.get(move.getBlockIndex()), type, 0, distance,
                0.0F, Easing.INSTANCE.ease(distance), null, false, 0, null, 0.0F, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        this.execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        busy = false;
                    }
                }, 1988, null);
        // Sent right away rather than from the tween callback, so listeners hear of the move while
        // it is still animating.
        PuzzleListener l = this.listener;
        if (l != null) {
            l.onMoveEnded();
        }

    }

    /**
     * Ends the intro sequence: counts a try, notifies the listener, then shrinks the three hint
     * labels away before detaching them.
     */
    private final void dismissHints() {
        Settings.INSTANCE.setTries(Settings.INSTANCE.getTries() + 1);
        PuzzleListener l = this.listener;
        if (l != null) {
            l.onHintsDismissed();
        }

        Label start = this.startHint;
        Label exit = this.exitHint;
        TextLabel player = this.playerLabel;
        // The shrink tween, and so the detach and tile fade-in, runs only when all three labels
        // exist.
        if (start != null && exit != null && player != null) {
            Tweener.startTweens$default(Tweener.INSTANCE, kotlin.collections.CollectionsKt.mutableListOf(new Drawable[]{start, exit, player}),
                    TweenType.SCALE, 0, 1.0F, 0.0F, 0.3F, null, false, 0, null, 0.0F, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            this.execute();
                            return Unit.INSTANCE;
                        }

                        public final void execute() {
                            drawables.onDetach(PuzzleBoardController.this.startHint);
                            drawables.onDetach(PuzzleBoardController.this.exitHint);
                            drawables.onDetach(PuzzleBoardController.this.playerLabel);
                            PuzzleBoardController.this.startHint = null;
                            PuzzleBoardController.this.exitHint = null;
                            PuzzleBoardController.this.playerLabel = null;
                            // Undoes the dimming from showIntroHint once the labels are gone.
                            fadeInTiles();
                        }
                    }, 1988, null);
        }

    }

    /**
     * Places every tile at its cell from the model, with the offsets cleared.
     */
    private final void layoutTiles() {
        int count = this.puzzle.getBlocks().length;

        for (int i = 0; i < count; ++i) {
            PuzzleBlock block = this.puzzle.getBlocks()[i];
            Orientation orientation = block.getOrientation();
            // Rows are counted from the bottom in the puzzle model.
            int row = this.gridSize - 1 - (orientation == Orientation.HORIZONTAL ? block.getPosition()
                    : this.puzzle.getLayout().getOffsets()[i].intValue());
            // Horizontal blocks take their column from the layout offset; for vertical blocks the
            // block's fixed position is the column.
            int col = orientation == Orientation.HORIZONTAL ? this.puzzle.getLayout().getOffsets()[i].intValue()
                    : block.getPosition();
            if (orientation != Orientation.HORIZONTAL) {
                row = row - block.getLength() + 1;
            }

            float px = this.gridLeft + col * this.cellWidth + this.tilePadding;
            float py = this.gridTop + row * this.cellHeight + this.tileInset;
            this.tiles.get(i).setX(px);
            this.tiles.get(i).setY(py);
            // Clears any drag or animation offset so the drawn position equals the base.
            this.tiles.get(i).setOffsetX(0.0F);
            this.tiles.get(i).setOffsetY(0.0F);
        }

    }

    /**
     * Dims all tiles except tile 0, attaches a tooltip next to it and a label drawn on it, then
     * pops the tooltip in.
     */
    private final void showIntroHint() {
        final Drawable target = this.tiles.get(0);
        this.dimTiles();
        this.tiles.get(0).setAlpha(1.0F);
        final Label startHint = this.createTooltip("Get the red block...",
                target.getX() + target.getOffsetX() + target.getWidth() / 2.0F,
                target.getY() + target.getOffsetY() + target.getHeight());
        float hintX = target.getX() + target.getOffsetX() + target.getWidth() / 2.0F - startHint.getWidth() / 2.0F;
        // Keeps the tooltip from extending past half a frame width from the left screen edge.
        if (hintX < this.frameWidth / 2.0F) {
            hintX = this.frameWidth / 2.0F;
        }

        float hintY = target.getY() + target.getOffsetY() + target.getHeight() + this.cellHeight / 2.0F;
        startHint.setX(hintX);
        startHint.setY(hintY);
        this.drawables.onAttach(startHint);
        this.startHint = startHint;
        ThemeManager theme = ThemeManager.INSTANCE;
        float labelX = target.getX() + target.getOffsetX() + theme.getMetric(MetricAttribute.Padding);
        Color white = Color.WHITE;
        float labelWidth = target.getWidth() - theme.getMetric(MetricAttribute.Padding) * 2;
        float labelHeight = target.getHeight() - 2 * theme.getMetric(MetricAttribute.Padding);
        Intrinsics.checkNotNullExpressionValue(white, "WHITE");
        TextLabel playerLabel = new TextLabel(null, "That's me!", labelX, 0.0F, labelWidth, labelHeight, white, null,
                0.0F, 0.0F, null, null, 3977, null);
        this.playerLabel = playerLabel;
        playerLabel.setY(target.getY() + target.getOffsetY() + target.getHeight() / 2.0F
                - playerLabel.getHeight() / 2.0F);
        // Hidden until the tooltip's pop-in scale tween finishes and its callback shows it.
        playerLabel.setVisible(false);
        playerLabel.setLayer(2);
        this.drawables.onAttach(playerLabel);
        this.popInTooltip(startHint);
    }

    /**
     * Shown on the first touch-up after the intro tooltip; it points at the exit row, the same row
     * the exit sprite covers.
     */
    private final void showExitHint() {
        float exitTop = this.gridTop + 3 * this.cellHeight - this.tileInset;
        final Label exitHint = this.createTooltip("...to the exit", this.boardLeft + this.boardWidth - this.tileGap,
                this.cellHeight / 2.0F + exitTop);
        // Right-aligned two frame widths from the screen's right edge, replacing the x passed to
        // createTooltip.
        exitHint.setX(Display.screen.width() - this.frameWidth * 2.0F - exitHint.getWidth());
        exitHint.setY(exitTop - this.cellHeight / 3.0F - exitHint.getHeight());
        this.drawables.onAttach(exitHint);
        this.exitHint = exitHint;
        this.popInTooltip(exitHint);
    }

    public final void setListener(PuzzleListener l) {
        this.listener = l;
    }

    /**
     * Does nothing while the intro tooltip is shown or a tile is already held; the loop does not
     * stop at the first hit, so when hit areas overlap the last matching index wins.
     */
    public final void onTouchDown(float tx, float ty) {
        if (this.startHint == null) {
            if (this.selectedIndex == null) {
                int size = this.tiles.size();

                for (int i = 0; i < size; ++i) {
                    if (this.tiles.get(i).hit(tx, ty)) {
                        this.selectedIndex = i;
                        this.touchDownX = tx;
                        this.touchDownY = ty;
                    }
                }
            }

        }
    }

    /**
     * Moves the held tile along its own axis only, clamped between the first and last positions
     * the puzzle accepts as valid moves.
     */
    public final void onDrag(float tx, float ty) {
        Integer selected = this.selectedIndex;
        if (selected != null) {
            int index = selected.intValue();
            float x = this.tiles.get(index).getX();
            float y = this.tiles.get(index).getY();
            if (this.puzzle.getBlocks()[index].getOrientation() == Orientation.HORIZONTAL) {
                x += tx - this.touchDownX;
            } else {
                y += ty - this.touchDownY;
            }

            Integer min = null;
            Integer max = null;

            // Finds the lowest and highest model positions that isValidMove accepts; if none is
            // accepted, the tile's offset is left as it was.
            for (int i = 0; i < this.gridSize; ++i) {
                if (this.puzzle.isValidMove(new Move(index, i))) {
                    if (min == null) {
                        min = i;
                    }

                    max = i;
                }
            }

            if (min != null && max != null) {
                // Converts the vertical range to screen rows and swaps the ends; for example, with
                // valid offsets 1 to 3, length 2 and 6 cells, rows run from 6 - 3 - 2 = 1 to 6 - 1
                // - 2 = 3.
                if (this.puzzle.getBlocks()[index].getOrientation() == Orientation.VERTICAL) {
                    Integer first = this.gridSize - min.intValue() - this.puzzle.getBlocks()[index].getLength();
                    min = this.gridSize - max.intValue() - this.puzzle.getBlocks()[index].getLength();
                    max = first;
                }

                final float minPos;
                if (this.puzzle.getBlocks()[index].getOrientation() == Orientation.HORIZONTAL) {
                    minPos = this.gridLeft + min * this.cellWidth;
                } else {
                    minPos = this.gridTop + min * this.cellHeight;
                }

                final float maxPos;
                if (this.puzzle.getBlocks()[index].getOrientation() == Orientation.HORIZONTAL) {
                    maxPos = this.gridLeft + max * this.cellWidth + 2 * this.tilePadding;
                } else {
                    maxPos = this.gridTop + max * this.cellHeight + 2 * this.tileInset;
                }

                if (this.puzzle.getBlocks()[index].getOrientation() == Orientation.HORIZONTAL) {
                    if (x < minPos) {
                        x = minPos;
                    }

                    if (x > maxPos) {
                        x = maxPos;
                    }

                    // Only the offset changes during a drag; the base stays on the cell the tile
                    // started in until touch-up.
                    this.tiles.get(index).setOffsetX(x - this.tiles.get(index).getX());
                } else {
                    if (y < minPos) {
                        y = minPos;
                    }

                    if (y > maxPos) {
                        y = maxPos;
                    }

                    this.tiles.get(index).setOffsetY(y - this.tiles.get(index).getY());
                }
            }

        }
    }

    /**
     * During the intro, the first touch-up shows the exit hint and the next dismisses both hints;
     * otherwise a held tile is dropped on the cell nearest its drawn position.
     */
    public final void onTouchUp(float x, float y) {
        if (this.exitHint != null) {
            this.dismissHints();
        } else if (this.startHint != null) {
            this.showExitHint();
        } else {
            Integer selected = this.selectedIndex;
            if (selected != null) {
                int index = selected.intValue();
                this.selectedIndex = null;
                // Cleared by the snap-back tween's callback or, on a real move, by the tween that
                // moveTile starts.
                this.busy = true;
                float curX = this.tiles.get(index).getX() + this.tiles.get(index).getOffsetX();
                float curY = this.tiles.get(index).getY() + this.tiles.get(index).getOffsetY();
                final int position;
                if (this.puzzle.getBlocks()[index].isHorizontal()) {
                    position = this.columnAt(curX);
                } else {
                    // Converts the top screen row back to a model position counted from the
                    // bottom.
                    position = this.gridSize - this.rowAt(curY) - this.puzzle.getBlocks()[index].getLength();
                }

                Move move = new Move(index, position);
                // Dropping a tile on its current position is treated like an invalid drop and only
                // animates it back.
                if (this.puzzle.isValidMove(move)
                        && position != this.puzzle.getLayout().getOffsets()[index].intValue()) {
                    this.moveTile(move);
                } else {
                    final TweenType type;
                    if (this.puzzle.getBlocks()[index].isHorizontal()) {
                        type = TweenType.TRANSLATE_X;
                    } else {
                        type = TweenType.TRANSLATE_Y;
                    }

                    float current;
                    if (this.puzzle.getBlocks()[index].isHorizontal()) {
                        current = this.tiles.get(index).getOffsetX();
                    } else {
                        current = this.tiles.get(index).getOffsetY();
                    }

                    // Drags of 10 or less are treated as taps and snap back without the incorrect
                    // sound.
                    if (Math.abs(current) > 10.0F) {
                        this.incorrectSound.invoke();
                    }

                    // Snap the tile back to where it started.
                    Tweener.startTween$default(Tweener.INSTANCE, this.tiles.get(index), type, 0, current,
                            0.0F, Easing.INSTANCE.ease(current), null, false, 0, null, 0.0F,
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    this.execute();
                                    return Unit.INSTANCE;
                                }

                                public final void execute() {
                                    busy = false;
                                }
                            }, 1988, null);
                }
            }

        }
    }

    /**
     * Animates the puzzle's first move without applying it to the model; onMoveEnded is sent even
     * when there is no move.
     */
    public final void playHint() {
        final Move firstMove = this.puzzle.getFirstMove();
        if (firstMove != null) {
            this.busy = true;
            this.slideTile(firstMove, false, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    this.execute();
                    return Unit.INSTANCE;
                }

                public final void execute() {
                    busy = false;
                }
            });
        }

        PuzzleListener l = this.listener;
        if (l != null) {
            l.onMoveEnded();
        }

    }

    /**
     * Animates the puzzle's next move from getNextMove; like playHint, it does not change the
     * model and always sends onMoveEnded.
     */
    public final void playReverseHint() {
        final Move lastMove = this.puzzle.getNextMove();
        if (lastMove != null) {
            this.busy = true;
            this.slideTile(lastMove, false, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    this.execute();
                    return Unit.INSTANCE;
                }

                public final void execute() {
                    busy = false;
                }
            });
        }

        PuzzleListener l = this.listener;
        if (l != null) {
            l.onMoveEnded();
        }

    }

    /**
     * Each completed slide calls this method again, so moves play one after another until
     * getNextMove returns null; onHintLoopStart is sent before every step.
     */
    public final void playLoopHint() {
        final Move lastMove = this.puzzle.getNextMove();
        if (lastMove != null) {
            PuzzleListener l = this.listener;
            if (l != null) {
                l.onHintLoopStart();
            }

            this.busy = true;
            this.slideTile(lastMove, true, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    this.execute();
                    return Unit.INSTANCE;
                }

                public final void execute() {
                    playLoopHint();
                }
            });
        } else {
            // The end of the loop is the only place here that clears busy for this sequence.
            this.busy = false;
            PuzzleListener l = this.listener;
            if (l != null) {
                l.onHintLoopEnd();
            }
        }

    }

    /**
     * Detaches the board sprites, all tiles and any intro labels still shown from the drawable
     * manager.
     */
    @Override
    public void release() {
        this.drawables.onDetach(this.backgroundSprite);
        this.drawables.onDetach(this.exitSprite);
        this.drawables.onDetach(this.startHint);
        this.drawables.onDetach(this.exitHint);
        this.drawables.onDetach(this.playerLabel);
        for (Drawable tile : this.tiles) {
            this.drawables.onDetach(tile);
        }

    }
}
