/*
 * Runs the main menu screen: a text menu that swaps between main, settings and theme item sets, an
 * exit confirmation popup, and a paged grid of level buttons that slides sideways. All ten menu
 * items are built once in the constructor, and each view clears the menu and activates a subset of
 * them by id. A level grid is built on demand by buildLevelButtons and torn down by clearLevels.
 * Touch, key and fling input arrive through the multiplexer set up in show, and the busy flag
 * blocks touches and flings while a page slide runs; tween-finished callbacks clear it. Continuing
 * a saved puzzle, picking a level or changing theme replaces this screen with a new one and
 * disposes this one.
 */
package app.game;

import model.Puzzle;

import app.popup.ConfirmPopup;
import app.popup.Menu;
import app.popup.Popup;
import app.popup.PopupButtonDialog;
import app.popup.PopupFactory;

import app.puzzle.Difficulty;
import app.puzzle.PuzzleLibrary;
import app.puzzle.PuzzleSet;
import app.puzzle.PuzzleSpec;
import app.puzzle.Settings;

import render.FontSpriteBatch;
import render.ShapeBatch;

import app.text.FontSpec;
import app.text.TextColorSpec;
import app.text.TextElement;

import app.theme3.ColorAttribute;
import app.theme3.DarkTheme;
import app.theme3.FontAttribute;
import app.theme3.IconType;
import app.theme3.LightTheme;
import app.theme3.MetricAttribute;
import app.theme3.NightTheme;
import app.theme3.Theme;
import app.theme3.ThemeManager;

import screen.Density;
import app.util.Glyphs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tween.DefaultDrawableManager;
import tween.DrawableManager;
import tween.Tween;
import tween.TweenType;
import tween.Tweener;

import ui.box.Drawable;
import ui.box.Label;
import ui.box.TextLabel;
import ui.box.RoundedBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the gesture callbacks only fling is overridden. The GestureDetector built in show feeds this
 * object's fling, while the InputProcessor methods receive the raw touch and key events.
 */
public final class MainMenuScreen extends GestureDetector.GestureAdapter implements Screen, InputProcessor {
   @NotNull
   private final TrafficGame game;
   @NotNull
   private final AssetManager assetManager;
   /**
    * Read only in show to choose the first view. A non-null initialLevel takes precedence over
    * this flag.
    */
   private final boolean openThemeMenu;
   @Nullable
   private final Integer initialLevel;
   /**
    * Everything drawn on this screen is attached here, and render draws whatever is currently
    * attached. Detaching a drawable is the only way the screen removes it from view.
    */
   @NotNull
   private final DefaultDrawableManager root;
   @NotNull
   private final ShapeBatch backdrop;
   @NotNull
   private final FontSpriteBatch frame;
   /**
    * This camera supplies the projection for both batches in render, and resize resets it to the
    * window size.
    */
   @NotNull
   private final OrthographicCamera pointerState;
   /**
    * Captured once at construction, so a theme change only takes effect on a new screen, which
    * applyAccent creates.
    */
   @NotNull
   private final Color backgroundColor;
   /**
    * Holds all ten items for the life of the screen. The show*Menu methods clear it and activate
    * items by id.
    */
   @NotNull
   private final Menu menu;
   /**
    * Keys are level buttons only, not checkmarks or difficulty labels; values are puzzle indices.
    * An empty map means no grid is shown, which fling and keyDown test for.
    */
   @NotNull
   private final Map<Drawable, Integer> levelByButton;
   /**
    * Zero-based page currently in view; it changes before each slide tween starts, not when the
    * tween ends.
    */
   private int pageIndex;
   /**
    * Index of the last page. buildLevelButtons starts it at -1 and raises it once per page, so -1
    * means a grid with no pages.
    */
   private int maxPageIndex;
   /**
    * Horizontal distance one slide moves every entry in pageButtons; it equals the distance
    * between the same slot on two adjacent pages.
    */
   private float pageStep;
   /**
    * Maps puzzle index to the page holding its button. findFirstIncompletePage and showLevelSelect
    * read it.
    */
   @NotNull
   private final Map<Integer, Integer> pageByLevel;
   /**
    * Everything that slides with the pages: level buttons, checkmarks and difficulty labels, in
    * the order they were attached. Its last entry serves as the anchor for reading the current
    * slide offset.
    */
   @NotNull
   private final List<Drawable> pageButtons;
   /**
    * Caches solved state by puzzle index. clearLevels keeps it, so a rebuilt grid reuses these
    * values instead of reading Settings again.
    */
   @NotNull
   private final Map<Integer, Boolean> solvedByLevel;
   /**
    * One dot per page, left to right. The dot at pageIndex is lit by updateNavButtons.
    */
   @NotNull
   private final List<RoundedBox> progressDots;
   /**
    * Null until a grid is built and again after clearLevels. Every use checks for null.
    */
   @Nullable
   private Label backButton;
   @Nullable
   private Label forwardButton;
   /**
    * The exit popup while it is open. ExitConfirmAction and keyDown set it back to null, which
    * returns touches to the menu.
    */
   @Nullable
   private Popup dialog;
   /**
    * True while a page slide tween runs. touchDown, touchUp and fling ignore input while it is
    * set, and the slide-finished actions clear it.
    */
   private boolean busy;

   public MainMenuScreen(@NotNull TrafficGame game, @NotNull AssetManager assetManager, boolean openThemeMenu, @Nullable Integer initialLevel) {
      super();
      this.game = game;
      this.assetManager = assetManager;
      this.openThemeMenu = openThemeMenu;
      this.initialLevel = initialLevel;
      // Keeps a local reference because the Menu below must be built on the same manager as the
      // rest of the screen.
      DefaultDrawableManager drawables = this.root = new DefaultDrawableManager();
      this.backdrop = new ShapeBatch();
      this.frame = new FontSpriteBatch();
      this.pointerState = new OrthographicCamera();
      ThemeManager themeManager = ThemeManager.INSTANCE;
      this.backgroundColor = themeManager.getColor(ColorAttribute.Background);
      Color clear = Color.CLEAR;
      ColorAttribute buttonTextAttribute = ColorAttribute.ButtonText;
      Color buttonTextColor = themeManager.getColor(buttonTextAttribute);
      Color buttonIconColor = themeManager.getColor(ColorAttribute.ButtonIcon);
      float paddingSmall = themeManager.getMetric(MetricAttribute.PaddingSmall);
      Function0<Unit> onDismiss = game.getClickCallback();
      // The ids given as first arguments are the keys used later by activate, getButton and
      // getButtonView.
      TextElement[] items = new TextElement[10];

      char continueIcon = themeManager.getIcon(IconType.Continue);
      ColorAttribute continueAttribute = ColorAttribute.MenuAccentContinue;
      Color continueAccent = themeManager.getColor(continueAttribute);
      // The item colour and the accent come from the same attribute, so the two match.
      Color continueColor = themeManager.getColor(continueAttribute);
      // Resumes the puzzle saved in the settings, if there is one
      Function0<Unit> onContinue = () -> {
         String savedPuzzle = Settings.INSTANCE.getSavedPuzzle();
         Puzzle puzzle;
         if (savedPuzzle != null) {
            puzzle = Puzzle.Companion.parse(savedPuzzle);
         } else {
            puzzle = null;
         }
         // If there is no saved puzzle, or it fails to parse to a puzzle, nothing happens and the
         // menu stays. This screen is disposed only after the new screen is set.
         if (puzzle != null) {
            getGame().setScreen(new GameScreen(getAssetManager(), getGame(), puzzle));
            dispose();
         }
         return Unit.INSTANCE;
      };
      items[0] = new TextElement("continue", "Continue", continueIcon, continueColor, null, null, null, continueAccent, null, onContinue, true, false, null, null, false, null, 61808, null);

      char selectIcon = themeManager.getIcon(IconType.Select);
      ColorAttribute selectAttribute = ColorAttribute.MenuAccentSelect;
      Color selectAccent = themeManager.getColor(selectAttribute);
      Color selectColor = themeManager.getColor(selectAttribute);
      Function0<Unit> onSelect = () -> {
         // Select builds the level grid of PuzzleSet.Original and slides to its first page that
         // still has an unsolved level.
         applyTheme(PuzzleSet.Original);
         return Unit.INSTANCE;
      };
      items[1] = new TextElement("select", "Select", selectIcon, selectColor, null, null, null, selectAccent, null, onSelect, true, false, null, null, false, null, 61808, null);

      char themeIcon = themeManager.getIcon(IconType.Theme);
      ColorAttribute themeAttribute = ColorAttribute.MenuAccentTheme;
      Color themeAccent = themeManager.getColor(themeAttribute);
      Color themeColor = themeManager.getColor(themeAttribute);
      Function0<Unit> onTheme = () -> {
         showThemeMenu();
         return Unit.INSTANCE;
      };
      items[2] = new TextElement("theme", "Theme", themeIcon, themeColor, null, null, null, themeAccent, null, onTheme, true, false, null, null, false, null, 61808, null);

      char exitIcon = themeManager.getIcon(IconType.Exit);
      ColorAttribute exitAttribute = ColorAttribute.MenuAccentExit;
      Color exitAccent = themeManager.getColor(exitAttribute);
      Color exitColor = themeManager.getColor(exitAttribute);
      Function0<Unit> onExit = () -> {
         showExitDialog();
         return Unit.INSTANCE;
      };
      items[3] = new TextElement("exit", "Exit", exitIcon, exitColor, null, null, null, exitAccent, null, onExit, false, false, null, null, false, null, 61808, null);

      // The three theme rows all use the "yes" glyph and the Yes colour and differ only in accent.
      // showThemeMenu marks the one matching the saved theme as selected.
      char shiftIcon = Glyphs.charOf("yes");
      Color shiftAccent = themeManager.getColor(ColorAttribute.AccentShift);
      ColorAttribute yesAttribute = ColorAttribute.Yes;
      Color shiftColor = themeManager.getColor(yesAttribute);
      Function0<Unit> onShift = () -> {
         // Row ids map to themes as follows: shift to LightTheme, purplenight to DarkTheme,
         // purplehaze to NightTheme. showThemeMenu uses the same mapping.
         applyAccent(LightTheme.INSTANCE);
         return Unit.INSTANCE;
      };
      items[4] = new TextElement("shift", "Shift", shiftIcon, shiftColor, null, null, null, shiftAccent, null, onShift, true, false, null, null, false, null, 61808, null);

      char purpleNightIcon = Glyphs.charOf("yes");
      Color purpleNightAccent = themeManager.getColor(ColorAttribute.AccentPurpleNight);
      Color purpleNightColor = themeManager.getColor(yesAttribute);
      Function0<Unit> onPurpleNight = () -> {
         applyAccent(DarkTheme.INSTANCE);
         return Unit.INSTANCE;
      };
      items[5] = new TextElement("purplenight", "Purple Night", purpleNightIcon, purpleNightColor, null, null, null, purpleNightAccent, null, onPurpleNight, true, false, null, null, false, null, 61808, null);

      char purpleHazeIcon = Glyphs.charOf("yes");
      Color purpleHazeAccent = themeManager.getColor(ColorAttribute.AccentPurpleHaze);
      Color purpleHazeColor = themeManager.getColor(yesAttribute);
      Function0<Unit> onPurpleHaze = () -> {
         applyAccent(NightTheme.INSTANCE);
         return Unit.INSTANCE;
      };
      items[6] = new TextElement("purplehaze", "Purple Haze", purpleHazeIcon, purpleHazeColor, null, null, null, purpleHazeAccent, null, onPurpleHaze, true, false, null, null, false, null, 61808, null);

      char backIcon = Glyphs.charOf("back_arrow_thin");
      Color backAccent = themeManager.getColor(ColorAttribute.AccentBack);
      Color backColor = themeManager.getColor(buttonTextAttribute);
      // Back gets no callback here. show attaches its behaviour through setSelectedIcon once the
      // menu exists.
      items[7] = new TextElement("back", "Back", backIcon, backColor, null, null, null, backAccent, null, null, false, false, null, null, false, null, 62320, null);

      char settingsIcon = Glyphs.charOf("settings");
      ColorAttribute settingsAttribute = ColorAttribute.MenuAccentSettings;
      Color settingsAccent = themeManager.getColor(settingsAttribute);
      Color settingsColor = themeManager.getColor(settingsAttribute);
      Function0<Unit> onSettings = () -> {
         showSettingsMenu();
         return Unit.INSTANCE;
      };
      items[8] = new TextElement("settings", "Settings", settingsIcon, settingsColor, null, null, null, settingsAccent, null, onSettings, true, false, null, null, false, null, 61808, null);

      char soundIcon = Glyphs.charOf("yes");
      char soundShortcut = Glyphs.charOf("no");
      Color soundAccent = themeManager.getColor(yesAttribute);
      Color soundColor = themeManager.getColor(yesAttribute);
      Color soundOffColor = themeManager.getColor(ColorAttribute.No);
      Function0<Unit> onSound = () -> {
         toggleSound();
         return Unit.INSTANCE;
      };
      // Besides the yes glyph and colour, the sound row also carries the "no" glyph and No colour.
      // toggleSound and showSettingsMenu switch between the two states with setSelected and the
      // title colour.
      items[9] = new TextElement("sound", "Sound", soundIcon, soundColor, null, null, null, soundAccent, null, onSound, false, false, soundShortcut, soundOffColor, false, null, 33136, null);

      List<TextElement> menuItems = CollectionsKt.listOf(items);
      this.menu = new Menu(drawables, 0, null, null, menuItems, 0.0F, null, 0.0F, 0.0F, 0.0F, null, null, null, 0.0F, 0.0F, paddingSmall, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, buttonIconColor, buttonTextColor, null, 0.0F, 0.0F, null, clear, null, 0.0F, 0.0F, 0.0F, false, onDismiss, -1124122644, 14, null);
      // These collections start empty. buildLevelButtons fills them, and clearLevels empties all
      // of them except solvedByLevel.
      this.levelByButton = new LinkedHashMap<>();
      this.pageByLevel = new LinkedHashMap<>();
      this.pageButtons = new ArrayList<>();
      this.solvedByLevel = new LinkedHashMap<>();
      this.progressDots = new ArrayList<>();
   }

   // Constructor used by callers that rely on the default arguments
   public MainMenuScreen(TrafficGame game, AssetManager assetManager, boolean openThemeMenu, Integer initialLevel, int mask, DefaultConstructorMarker marker) {
      // Bit 4 of mask replaces openThemeMenu with false, and bit 8 replaces initialLevel with
      // null. applyAccent passes 8, so its true for openThemeMenu is kept and the level is
      // dropped.
      this(game, assetManager, (mask & 4) != 0 ? false : openThemeMenu, (mask & 8) != 0 ? null : initialLevel);
   }

   /**
    * Bounces the level button's checkmark. Unsolved levels have no checkmark,
    * so they get no bounce and keep their alpha. For solved ones the checkmark scales from 6 to 1
    * over 0.9 s. FadeSolvedAction then fades the button to the solved alpha and restores its
    * solved background.
    */
   private final void bounceLevel(Drawable button, Drawable checkmark) {
      if (checkmark != null) {
         Tweener tweener = Tweener.INSTANCE;
         // The rotation is created with createTween rather than startTween and is handed to the
         // scale tween call below instead of being started on its own.
         Tween rotation = Tweener.createTween$default(tweener, checkmark, TweenType.ROTATION, 0, 360.0F, 0.0F, 0.3F, null, false, 0, null, 0.15F, null, 3012, null);
         // A null checkmark skips this entire block, so an unsolved level never reaches
         // FadeSolvedAction.
         Tweener.startTween$default(tweener, checkmark, TweenType.SCALE, 0, 6.0F, 1.0F, 0.90000004F, Interpolation.bounceIn, false, 0, rotation, 0.3F, new FadeSolvedAction(button), 388, null);
      }
   }

   private final void resetProgressDots() {
      for (RoundedBox dot : this.progressDots) {
         // All dots turn inactive here. The current one is lit again by updateNavButtons, after
         // the slide for previousPage and nextPage, or from SlideToPageAction for goToPage.
         dot.setBackgroundColor(ThemeManager.INSTANCE.getColor(ColorAttribute.ProgressDotInactive));
      }
   }

   /**
    * Drawables leave root before the lists are cleared. Clearing the lists first would leave them
    * drawn with nothing left to remove them. A slide still running stops with them and input is
    * unlocked; its tween holds pageButtons itself, so the kill walks a copy. solvedByLevel is kept.
    */
   private final void clearLevels() {
      for (Drawable entry : this.pageButtons) {
         this.root.onDetach(entry);
      }

      for (Drawable entry : CollectionsKt.toList(this.pageButtons)) {
         Tweener.INSTANCE.killTweens(entry);
      }

      this.levelByButton.clear();
      this.pageButtons.clear();
      this.pageByLevel.clear();
      // maxPageIndex returns to 0 rather than -1. buildLevelButtons sets it to -1 itself before
      // counting pages.
      this.pageIndex = 0;
      this.maxPageIndex = 0;
      this.busy = false;

      for (RoundedBox dot : this.progressDots) {
         this.root.onDetach(dot);
      }

      this.progressDots.clear();
      // The nav buttons are detached before their fields are nulled. After that, updateNavButtons
      // and the touch handlers skip them until the next build.
      this.root.onDetach(this.forwardButton);
      this.root.onDetach(this.backButton);
      this.backButton = null;
      this.forwardButton = null;
   }

   private final TextLabel createCheckmark(float sizeX, float sizeY) {
      String text = Glyphs.textOf("yes");
      ThemeManager themeManager = ThemeManager.INSTANCE;
      Color color = themeManager.getColor(ColorAttribute.SolvedCheckmark);
      FontSpec font = themeManager.getFont(FontAttribute.Icons);
      // The caller places the checkmark on the same position as its level button and gives it the
      // cell size, so it covers the button.
      TextLabel checkmark = new TextLabel(font, text, 0.0F, 0.0F, sizeX, sizeY, color, null, 0.0F, 0.0F, null, null, 3980, null);
      // Layer 1, while level buttons are left at their default layer.
      checkmark.setLayer(1);
      return checkmark;
   }

   private final Label createLevelButton(int level, float sizeX, float sizeY) {
      ThemeManager themeManager = ThemeManager.INSTANCE;
      Color background = themeManager.getColor(ColorAttribute.ButtonBackground);
      String text;
      // Single-digit numbers get a leading zero, so level 7 shows as "07" and 12 as "12".
      if (level < 10) {
         text = "0" + level;
      } else {
         text = String.valueOf(level);
      }

      Color textColor = themeManager.getColor(ColorAttribute.LevelNumberText);
      float inlayHeight = themeManager.getMetric(MetricAttribute.ButtonInlayHeight);
      float inlayHorizontalPadding = themeManager.getMetric(MetricAttribute.ButtonInlayHorizontalPadding);
      float inlayVerticalPadding = themeManager.getMetric(MetricAttribute.ButtonInlayVerticalPadding);
      MetricAttribute paddingLarge = MetricAttribute.PaddingLarge;
      float paddingLeft = themeManager.getMetric(paddingLarge);
      float paddingRight = themeManager.getMetric(paddingLarge);
      float paddingBottom = themeManager.getMetric(paddingLarge);
      float paddingTop = themeManager.getMetric(paddingLarge);
      // The level number uses the theme's large padding on all four sides, the button background
      // colour and the inlay metrics. The caller sets position, outline and any solved styling.
      return new Label(0.0F, 0.0F, null, text, sizeX, sizeY, textColor, 0.0F, null, null, paddingLeft, paddingRight, paddingTop, paddingBottom, 0.0F, null, null, null, 0.0F, background, 0.0F, 0.0F, null, null, inlayHorizontalPadding, inlayVerticalPadding, inlayHeight, null, null, 418874247, null);
   }

   private final TextLabel createDifficultyLabel(Difficulty difficulty, Float cardWidth, float sizeX, float sizeY) {
      TextLabel label;
      // When a width has already been measured for an earlier label, it is reused so that every
      // difficulty label on the grid has the same width as the first one. Otherwise the label is
      // sized to the sizeX by sizeY box the caller passes.
      if (cardWidth != null) {
         label = new TextLabel(0.0F, 0.0F, null, difficulty.getLabel(), cardWidth.floatValue(), ThemeManager.INSTANCE.getColor(ColorAttribute.DifficultyText), false, 0.0F, null, 0.0F, 0.0F, null, null, 8135, null);
      } else {
         String text = difficulty.getLabel();
         Color color = ThemeManager.INSTANCE.getColor(ColorAttribute.DifficultyText);
         label = new TextLabel(null, text, 0.0F, 0.0F, sizeX, sizeY, color, null, 0.0F, 0.0F, null, null, 3981, null);
      }
      return label;
   }

   private final Label createNavButton(String iconText, float positionX, float positionY, float sizeX, float sizeY) {
      ThemeManager themeManager = ThemeManager.INSTANCE;
      Color textColor = themeManager.getColor(ColorAttribute.ButtonText);
      FontSpec font = themeManager.getFont(FontAttribute.Icons);
      Color clear = Color.CLEAR;
      float borderWidth = themeManager.getMetric(MetricAttribute.ButtonBorderWidth);
      Color borderColor = themeManager.getColor(ColorAttribute.ButtonBorder);
      float cornerRadius = themeManager.getMetric(MetricAttribute.ButtonCornerRadius);
      // The nav button has a transparent fill with a themed border and corner radius. Its icon is
      // drawn in the icon font.
      return new Label(positionX, positionY, font, iconText, sizeX, sizeY, textColor, 0.0F, null, null, 0.0F, 0.0F, 0.0F, 0.0F, borderWidth, borderColor, null, null, cornerRadius, clear, 0.0F, 0.0F, null, null, 0.0F, 0.0F, 0.0F, null, null, 468926336, null);
   }

   /**
    * The caller passes the cell size as the button size. The buttons are centred vertically in the
    * band between the screen bottom and top, which is the grid's lower edge.
    */
   private final void layoutNavButtons(float top, float buttonWidth, float buttonHeight, int maxPage) {
      ThemeManager themeManager = ThemeManager.INSTANCE;
      float padding = themeManager.getMetric(MetricAttribute.Padding);
      float navPadding = themeManager.getMetric(MetricAttribute.PaddingLarge);
      float navGap = 2 * padding;
      // If the band below the grid cannot fit the button plus 2 padding, the button is shrunk to
      // the band height minus 2 padding. The width then follows the new height.
      if (buttonHeight + navGap >= top) {
         buttonHeight = top - navGap;
         buttonWidth = Density.roundDown(buttonHeight);
      }

      // top is the band height because the band starts at y 0. For example, top 300 and height 200
      // give buttonY 50.
      float buttonY = top / 2.0F - buttonHeight / 2.0F;
      this.backButton = this.createNavButton(Glyphs.textOf("back_arrow_thin"), navPadding, buttonY, buttonWidth, buttonHeight);
      // The forward button sits navPadding in from the right edge, mirroring the back button on
      // the left.
      this.forwardButton = this.createNavButton(Glyphs.textOf("forward_arrow_thin"), Gdx.graphics.getWidth() - navPadding - buttonWidth, buttonY, buttonWidth, buttonHeight);
      Label back = this.backButton;
      if (back != null) {
         this.root.onAttach(back);
      }

      Label forward = this.forwardButton;
      if (forward != null) {
         this.root.onAttach(forward);
      }

      // The progress dots fill the space between the two navigation buttons
      float dotsLeft = (this.backButton != null ? this.backButton.getX() : 0.0F) + (this.backButton != null ? this.backButton.getWidth() : 0.0F) + navPadding;
      float dotsRight = (this.forwardButton != null ? this.forwardButton.getX() : Gdx.graphics.getWidth()) - navPadding;
      this.layoutProgressDots(maxPage, top, dotsLeft, dotsRight);
   }

   private final void layoutProgressDots(int maxPage, float top, float left, float right) {
      // A single page (maxPage 0) gets no dots. With maxPage -1, when there are no levels, the
      // loop guard below also adds none.
      if (maxPage == 0) {
         return;
      }

      // Dots and the gaps between them take equal segments. For 3 pages, maxPage is 2, giving 5
      // segments: dot, gap, dot, gap, dot. A 500-wide span gives 100-wide dots unless the cap
      // below is smaller.
      float segmentCount = maxPage * 2 + 1;
      float dotSize = (right - left) / segmentCount;
      // The cap is a third of ButtonHeight, which keeps dots small when there are few pages across
      // a wide span.
      float maxDotSize = ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight) / 3.0F;
      if (dotSize > maxDotSize) {
         dotSize = maxDotSize;
      }

      // Centres the dot row between left and right. The first RoundedBox argument is x, so dotX
      // advances by two dot sizes per page.
      float firstDotX = (left + right) / 2.0F - segmentCount * dotSize / 2.0F;
      float dotHeight = Density.roundDown(dotSize);
      float dotY = top / 2.0F - dotHeight / 2.0F;
      // Adds maxPage + 1 dots, one per page, with index 0 on the left matching pageIndex 0.
      if (maxPage >= 0) {
         int index = 0;

         while (true) {
            float dotX = firstDotX + index * 2 * dotSize;
            Color inactive = ThemeManager.INSTANCE.getColor(ColorAttribute.ProgressDotInactive);
            RoundedBox dot = new RoundedBox(dotX, dotY, dotSize, dotHeight, inactive, 0.0F, null, 0.0F, 0.0F, null, 0.0F, null, null, 0.0F, 0.0F, 0.0F, null, null, 262080, null);
            this.root.onAttach(dot);
            this.progressDots.add(dot);
            if (index == maxPage) {
               return;
            }

            ++index;
         }
      }
   }

   // Lays out the levels of a puzzle set in pages of 3 columns by 5 rows, grouped by difficulty
   private final Pair<Drawable, Drawable> buildLevelButtons(PuzzleSet puzzleSet, Integer selectedLevel) {
      // Difficulties are kept in enum order and any with no puzzles in this set are dropped, so
      // every difficulty kept produces at least one page.
      Map<Difficulty, Collection<PuzzleSpec>> byDifficulty = new LinkedHashMap<>();
      for (Difficulty difficulty : Difficulty.values()) {
         Collection<PuzzleSpec> puzzles = PuzzleLibrary.INSTANCE.getPuzzles(puzzleSet, difficulty);
         if (!puzzles.isEmpty()) {
            byDifficulty.put(difficulty, puzzles);
         }
      }

      ThemeManager themeManager = ThemeManager.INSTANCE;
      MetricAttribute buttonHeight = MetricAttribute.ButtonHeight;
      float sideMargin = Density.roundDown(themeManager.getMetric(buttonHeight));
      // buttonWidth is used only to reserve 2 * buttonWidth, that is 3 ButtonHeights, of vertical
      // space in the height check below.
      float buttonWidth = themeManager.getMetric(buttonHeight) * 1.5F;
      float screenWidth = Gdx.graphics.getWidth();
      float pageWidth = screenWidth - 2 * sideMargin;
      // A page holds 3 cells plus two gaps of a quarter cell each, so cellWidth is pageWidth /
      // 3.5. Example: a 1000-wide screen with sideMargin 150 gives pageWidth 700, cellWidth 200
      // and columnGap 50.
      float cellWidth = pageWidth / 3.5F;
      float cellHeight = Density.roundUp(cellWidth);
      float columnCount = 3;
      float columnGap = (pageWidth - columnCount * cellWidth) / 2.0F;
      float rowGap = Density.roundUp(columnGap);
      MetricAttribute buttonHeightLarge = MetricAttribute.ButtonHeightLarge;
      // On wide screens the cell is capped at ButtonHeightLarge. The quarter-cell gap ratio is
      // kept, and the narrower page is recentred by recomputing sideMargin.
      if (cellWidth > Density.roundDown(themeManager.getMetric(buttonHeightLarge))) {
         cellWidth = Density.roundDown(themeManager.getMetric(buttonHeightLarge));
         columnGap = cellWidth * 0.25F;
         rowGap = Density.roundUp(columnGap);
         cellHeight = Density.roundUp(cellWidth);
         pageWidth = cellWidth * 3.5F;
         sideMargin = (Gdx.graphics.getWidth() - pageWidth) / 2.0F;
      }

      float rowGapCount = 4;
      float gridHeight = 5 * cellHeight + rowGapCount * rowGap;
      float screenHeight = Gdx.graphics.getHeight();
      float reservedHeight = buttonWidth * 2.0F;
      // If 5 rows and 4 gaps do not fit in the screen height minus the reserved space, the grid
      // takes exactly that height. The row gap is halved, the cells are shrunk to fit, and the
      // page is recentred horizontally. The column gap keeps its earlier value.
      if (gridHeight > screenHeight - reservedHeight) {
         gridHeight = Gdx.graphics.getHeight() - reservedHeight;
         rowGap /= 2.0F;
         cellHeight = (gridHeight - rowGapCount * rowGap) / 5.0F;
         cellWidth = Density.roundDown(cellHeight);
         pageWidth = columnCount * cellWidth + 2 * columnGap;
         sideMargin = (Gdx.graphics.getWidth() - pageWidth) / 2.0F;
      }

      // The grid is centred vertically; contentTop is its lower edge in y-up screen coordinates,
      // and also the height of the band for the nav buttons.
      float contentTop = Gdx.graphics.getHeight() / 2.0F - gridHeight / 2.0F;
      // Pages sit pageWidth + slotOffset apart. With the example numbers (width 1000, margin 150,
      // page 700, cell 200), slotOffset is 50, so pages are 750 apart. pageStep = 1000 - 200 - 50
      // = 750 matches that, and the next page's first column starts at 900, partly on screen.
      float slotOffset = sideMargin - cellWidth / 2.0F;
      this.maxPageIndex = -1;
      this.pageIndex = 0;
      this.pageStep = Gdx.graphics.getWidth() - cellWidth - slotOffset;
      Pair<Drawable, Drawable> selectedLevelButton = null;
      Float difficultyCardWidth = null;

      for (Map.Entry<Difficulty, Collection<PuzzleSpec>> entry : byDifficulty.entrySet()) {
         Difficulty difficulty = entry.getKey();
         // Puzzles are sorted by index within each difficulty, so button order follows puzzle
         // order.
         List<PuzzleSpec> puzzles = CollectionsKt.sortedWith(entry.getValue(), new LevelIndexComparator());
         // This gives the start index of the last page, the largest multiple of 15 not above size
         // - 1. For 32 puzzles it is 30, so pages start at 0, 15 and 30.
         int lastPageStart = ProgressionUtilKt.getProgressionLastElement(0, puzzles.size() - 1, 15);
         if (lastPageStart >= 0) {
            int pageStart = 0;

            while (true) {
               // Every difficulty starts a fresh page, so pages are numbered across all
               // difficulties.
               this.maxPageIndex++;
               TextLabel difficultyLabel = null;

               for (int row = 0; row < 5; row++) {
                  for (int column = 0; column < 3; column++) {
                     // Fills row by row, left to right. A short last page leaves its later slots
                     // empty.
                     int index = pageStart + row * 3 + column;
                     if (index < puzzles.size()) {
                        PuzzleSpec puzzle = puzzles.get(index);
                        // The number shown is the puzzle index minus the set's index offset. The
                        // maps below still key on the full puzzle index.
                        Label levelButton = this.createLevelButton(puzzle.getIndex() - puzzleSet.getIndexOffset(), cellWidth, cellHeight);
                        int page = this.maxPageIndex;
                        float columnPosition = column;
                        // The horizontal position combines the page, at pageWidth + slotOffset per
                        // page, with the column, at cellWidth + columnGap per column.
                        float slotLeft = page * pageWidth + sideMargin + page * slotOffset + columnPosition * cellWidth + columnPosition * columnGap;
                        float gridTop = contentTop + gridHeight;
                        // y grows upward, so row 0 is the top row: its bottom edge lies one cell
                        // below the grid top.
                        float lineTop = gridTop - (row + 1) * cellHeight - row * rowGap;
                        levelButton.setX(slotLeft);
                        levelButton.setY(lineTop);
                        this.root.onAttach(levelButton);
                        this.levelByButton.put(levelButton, puzzle.getIndex());
                        this.pageButtons.add(levelButton);
                        this.pageByLevel.put(puzzle.getIndex(), this.maxPageIndex);
                        // A value cached in solvedByLevel wins over Settings. The first build of a
                        // level reads Settings and caches the result.
                        Boolean storedSolved = this.solvedByLevel.get(puzzle.getIndex());
                        boolean solved;
                        if (storedSolved != null) {
                           solved = storedSolved;
                        } else {
                           solved = Settings.INSTANCE.isPuzzleSolved(puzzle.getIndex());
                        }

                        this.solvedByLevel.put(puzzle.getIndex(), solved);
                        // Set whether or not the level is solved, so an unsolved selection returns
                        // a pair with a null checkmark.
                        if (selectedLevel != null && puzzle.getIndex() == selectedLevel.intValue()) {
                           selectedLevelButton = new Pair<>(levelButton, null);
                        }

                        // Solved levels get the solved colours, alpha 0.7 and a checkmark attached
                        // on top of them. The checkmark is added to pageButtons so it slides with
                        // the button.
                        if (solved) {
                           levelButton.setTextColor(themeManager.getColor(ColorAttribute.SolvedText));
                           levelButton.setBackgroundColor(themeManager.getColor(ColorAttribute.SolvedBackground));
                           levelButton.setAlpha(0.7F);
                           TextLabel checkmark = this.createCheckmark(cellWidth, cellHeight);
                           checkmark.setX(slotLeft);
                           checkmark.setY(lineTop);
                           this.root.onAttach(checkmark);
                           this.pageButtons.add(checkmark);
                           if (selectedLevel != null && puzzle.getIndex() == selectedLevel.intValue()) {
                              // The pair is rebuilt to keep the button already found and add its
                              // checkmark.
                              selectedLevelButton = new Pair<>(selectedLevelButton != null ? selectedLevelButton.getFirst() : null, checkmark);
                           }
                        }

                        List<Color> columnColors = themeManager.getTheme().getColorList();
                        // Outline colours cycle through the theme's colour list by column: column
                        // 0 takes the first colour, column 1 the second, and so on.
                        levelButton.setOutlineColor(CollectionsKt.getOrNull(columnColors, column % themeManager.getTheme().getColorList().size()));
                        // Created at most once per page, at the first button placed on it, and
                        // aligned with that button's left edge.
                        if (difficultyLabel == null) {
                           difficultyLabel = this.createDifficultyLabel(difficulty, difficultyCardWidth, pageWidth * columnCount / 4.0F, (Gdx.graphics.getHeight() - gridTop) / 2.0F);
                           if (difficultyCardWidth == null) {
                              difficultyCardWidth = difficultyLabel.layout();
                           }

                           // Centres the label vertically between the grid top (contentTop +
                           // gridHeight) and the screen top.
                           difficultyLabel.setY((Gdx.graphics.getHeight() + gridHeight + contentTop) / 2.0F - difficultyLabel.getHeight() / 2.0F);
                           difficultyLabel.setX(slotLeft);
                           this.root.onAttach(difficultyLabel);
                           this.pageButtons.add(difficultyLabel);
                        }
                     }
                  }
               }

               if (pageStart == lastPageStart) {
                  break;
               }

               pageStart += 15;
            }
         }
      }

      // Called only after all pages are counted, because the nav buttons and the dot count depend
      // on maxPageIndex.
      this.layoutNavButtons(contentTop, cellWidth, cellHeight, this.maxPageIndex);
      this.updateNavButtons();
      this.updateNavAlpha();
      return selectedLevelButton;
   }

   private final void showExitDialog() {
      DefaultDrawableManager manager = this.root;
      ThemeManager themeManager = ThemeManager.INSTANCE;
      float paddingSmall = themeManager.getMetric(MetricAttribute.PaddingSmall);
      Color yesColor = themeManager.getColor(ColorAttribute.Yes);
      Color noColor = themeManager.getColor(ColorAttribute.No);
      float paddingVeryLarge = themeManager.getMetric(MetricAttribute.PaddingVeryLarge);
      Function0<Unit> yesClick = this.game.getClickCallback();
      Function0<Unit> noClick = this.game.getClickCallback();
      // The popup is built on root with the question, Yes and No labels, QuitAction and a new
      // ExitConfirmAction, plus themed colours, paddings and the game's click callback for both
      // buttons.
      PopupButtonDialog exitDialog = PopupFactory.createYesNoPopup$default(
         manager,
         0,
         null,
         null,
         "Exit game?",
         "Yes",
         "No",
         QuitAction.INSTANCE,
         new ExitConfirmAction(),
         null,
         0.0F,
         null,
         paddingSmall,
         0.0F,
         yesColor,
         noColor,
         true,
         0.0F,
         0.0F,
         0.0F,
         0.0F,
         paddingVeryLarge,
         0.0F,
         0.0F,
         yesClick,
         noClick,
         null,
         81669646,
         null);
      // Storing the popup sends later touches to it instead of the menu, and lets keyDown close
      // it.
      this.dialog = exitDialog;
      if (exitDialog != null) {
         Popup.showDefault(exitDialog, null, 1, null);
      }
   }

   /**
    * Returns the first page holding a level not marked solved in solvedByLevel.
    */
   private final int findFirstIncompletePage() {
      int lastPage = this.maxPageIndex;
      if (lastPage >= 0) {
         int page = 0;

         while (true) {
            Map<Integer, Integer> levelsOnPage = new LinkedHashMap<>();
            for (Map.Entry<Integer, Integer> entry : this.pageByLevel.entrySet()) {
               if (entry.getValue().intValue() == page) {
                  levelsOnPage.put(entry.getKey(), entry.getValue());
               }
            }

            boolean allSolved = true;
            // A page with no levels in pageByLevel counts as solved.
            if (!levelsOnPage.isEmpty()) {
               for (Map.Entry<Integer, Integer> entry : levelsOnPage.entrySet()) {
                  if (!Intrinsics.areEqual(this.solvedByLevel.get(entry.getKey()), Boolean.TRUE)) {
                     allSolved = false;
                     break;
                  }
               }
            }

            if (!allSolved) {
               return page;
            }

            if (page == lastPage) {
               break;
            }

            ++page;
         }
      }

      // Reached when every page is solved, giving the last page; with no pages this is -1, which
      // goToPage ignores.
      return this.maxPageIndex;
   }

   // Slides one page at a time until the target page is reached, then highlights the selected level
   private final void goToPage(int page, Drawable selectedLabel, Drawable selectedCheckmark, float speed) {
      // An out-of-range page, including -1, does nothing, so no bounce runs either.
      if (page >= 0 && page <= this.maxPageIndex) {
         int current = this.pageIndex;
         // Each call moves a single page. SlideToPageAction calls back in until pageIndex reaches
         // page.
         if (current < this.maxPageIndex && current < page) {
            // All entries share the same offset, so the last one gives the current position. An
            // empty grid stops here.
            Drawable anchor = CollectionsKt.lastOrNull(this.pageButtons);
            if (anchor == null) {
               return;
            }

            ++this.pageIndex;
            this.busy = true;
            // Resets alpha before the slide so nothing stays dimmed from the previous page. The
            // selected label is then forced to full alpha so it stands out while it moves.
            this.refreshSolvedAlpha();
            if (selectedLabel != null) {
               selectedLabel.setAlpha(1.0F);
            }

            this.resetProgressDots();
            // The step tween length is speed * 0.15, so speed 2 gives 0.3, the same as a single
            // nextPage.
            Tweener.startTweens$default(Tweener.INSTANCE, this.pageButtons, TweenType.TRANSLATE_X, 0, anchor.getOffsetX(), anchor.getOffsetX() - this.pageStep, speed * 0.15F, null, false, 0, null, 0.0F, new SlideToPageAction(page, selectedLabel, selectedCheckmark, speed), 1988, null);
         } else {
            // Already on the target page, or no further page to move to: the selected level
            // bounces in place.
            this.bounceLevel(selectedLabel, selectedCheckmark);
         }
      }
   }

   private final void previousPage() {
      // No-op on the first page. Like nextPage, it changes pageIndex and lights the new dot before
      // the tween starts.
      if (this.pageIndex > 0) {
         Drawable anchor = CollectionsKt.lastOrNull(this.pageButtons);
         if (anchor == null) {
            return;
         }

         --this.pageIndex;
         this.busy = true;
         this.resetProgressDots();
         this.updateNavButtons();
         // Moves every entry right by pageStep, so the page to the left comes into view.
         Tweener.startTweens$default(Tweener.INSTANCE, this.pageButtons, TweenType.TRANSLATE_X, 0, anchor.getOffsetX(), anchor.getOffsetX() + this.pageStep, 0.3F, null, false, 0, null, 0.0F, new SlidePreviousAction(), 1988, null);
      }
   }

   private final void nextPage() {
      if (this.pageIndex < this.maxPageIndex) {
         Drawable anchor = CollectionsKt.lastOrNull(this.pageButtons);
         if (anchor == null) {
            return;
         }

         ++this.pageIndex;
         this.busy = true;
         this.resetProgressDots();
         this.updateNavButtons();
         // Moves every entry left by pageStep, so the page to the right comes into view.
         Tweener.startTweens$default(Tweener.INSTANCE, this.pageButtons, TweenType.TRANSLATE_X, 0, anchor.getOffsetX(), anchor.getOffsetX() - this.pageStep, 0.3F, null, false, 0, null, 0.0F, new SlideNextAction(), 1988, null);
      }
   }

   /**
    * Only level buttons of solved levels end at AlphaLevelSolved. Checkmarks, difficulty labels
    * and unsolved buttons stay at full alpha.
    */
   private final void refreshSolvedAlpha() {
      for (Drawable entry : this.pageButtons) {
         entry.setAlpha(1.0F);
         Integer levelNumber = this.levelByButton.get(entry);
         if (levelNumber != null) {
            int level = levelNumber;
            if (Intrinsics.areEqual(this.solvedByLevel.get(level), Boolean.TRUE)) {
               entry.setAlpha(ThemeManager.INSTANCE.getMetric(MetricAttribute.AlphaLevelSolved));
            }
         }
      }
   }

   /**
    * Builds the grid of puzzleSet with no selection and slides at speed 2 to the
    * first incomplete page.
    */
   private final void applyTheme(PuzzleSet puzzleSet) {
      // The grid is built without any selected level, so the pair returned by buildLevelButtons is
      // not needed.
      this.buildLevelButtons(puzzleSet, null);
      this.goToPage(this.findFirstIncompletePage(), null, null, 2.0F);
   }

   // Switching to another theme rebuilds the screen so all colors are reloaded
   private final void applyAccent(Theme theme) {
      ThemeManager themeManager = ThemeManager.INSTANCE;
      // Choosing the current theme again only redraws the theme menu. Any other theme is saved,
      // applied and followed by a fresh screen that opens on the theme menu.
      if (!Intrinsics.areEqual(theme, themeManager.getTheme())) {
         Settings.INSTANCE.setTheme(theme);
         themeManager.setTheme(theme);
         TrafficGame currentGame = this.game;
         currentGame.setScreen(new MainMenuScreen(currentGame, this.assetManager, true, null, 8, null));
         // This screen is disposed after the new one is set.
         this.dispose();
      } else {
         this.showThemeMenu();
      }
   }

   private final void showMainMenu() {
      // Closes the visible items and clears the menu before activating the main set, as the other
      // show*Menu methods do.
      Menu.closeDefaults(this.menu, false, null, 2, null);
      this.menu.clear();
      ThemeManager themeManager = ThemeManager.INSTANCE;
      ColorAttribute firstLetter = ColorAttribute.MenuTitleFirstLetter;
      List<TextColorSpec> titleColors = CollectionsKt.listOf(new TextColorSpec[]{
         new TextColorSpec(themeManager.getColor(firstLetter), null, null, "P", 6, null),
         new TextColorSpec(themeManager.getColor(firstLetter), null, null, "d", 6, null)
      });
      this.menu.setTitle("Packed", titleColors);
      // Continue appears only when Settings reports a saved puzzle, and it is activated first.
      if (Settings.INSTANCE.hasSavedPuzzle()) {
         this.menu.activate("continue");
      }

      this.menu.activate("select");
      this.menu.activate("settings");
      this.menu.activate("exit");
      Menu.showDefaults(this.menu, false, 1, null);
   }

   private final void showSettingsMenu() {
      Menu.closeDefaults(this.menu, false, null, 2, null);
      this.menu.clear();
      Menu.setTitleDefaults(this.menu, "Settings", null, 2, null);
      this.menu.activate("sound");
      this.menu.activate("theme");
      this.menu.activate("back");
      // Only the sound row is synced with Settings here: its selected state and its title colour,
      // Yes when sound is on and No when off.
      ConfirmPopup soundView = this.menu.getButtonView("sound");
      if (soundView != null) {
         boolean soundEnabled = Settings.INSTANCE.isSoundEnabled();
         soundView.setSelected(soundEnabled);
         ColorAttribute titleColor;
         if (soundEnabled) {
            titleColor = ColorAttribute.Yes;
         } else {
            titleColor = ColorAttribute.No;
         }

         soundView.setTitleColor(ThemeManager.INSTANCE.getColor(titleColor));
      }

      Menu.showDefaults(this.menu, false, 1, null);
   }

   private final void showLevelSelect(int levelNumber) {
      // A level not found in any collection falls back to the main menu.
      PuzzleSet puzzleSet = PuzzleLibrary.INSTANCE.findCollection(levelNumber);
      if (puzzleSet != null) {
         Pair<Drawable, Drawable> selectedLevelButton = this.buildLevelButtons(puzzleSet, levelNumber);
         Integer targetPage = this.pageByLevel.get(levelNumber);
         if (targetPage != null) {
            int page = targetPage;
            if (selectedLevelButton != null) {
               Drawable levelLabel = selectedLevelButton.getFirst();
               if (levelLabel != null) {
                  levelLabel.setAlpha(1.0F);
                  Label button;
                  if (levelLabel instanceof Label) {
                     button = (Label) levelLabel;
                  } else {
                     button = null;
                  }

                  // The solved background is replaced with the plain one so the selection stands
                  // out. SolvedBackgroundAction restores it after the bounce.
                  if (button != null) {
                     button.setBackgroundColor(ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonBackground));
                  }
               }

               // The checkmark pops in again once the page is reached
               Drawable levelCheckmark = selectedLevelButton.getSecond();
               if (levelCheckmark != null) {
                  levelCheckmark.setScaleX(0.0F);
                  levelCheckmark.setScaleY(0.0F);
               }
            }

            // If the level has no page in the built grid, nothing more happens and the grid stays
            // on page 0.
            this.goToPage(page, selectedLevelButton != null ? selectedLevelButton.getFirst() : null, selectedLevelButton != null ? selectedLevelButton.getSecond() : null, 2.0F);
         }
         return;
      }

      this.showMainMenu();
   }

   private final void showThemeMenu() {
      Menu.closeDefaults(this.menu, false, null, 2, null);
      this.menu.clear();
      this.menu.activate("purplehaze");
      this.menu.activate("purplenight");
      this.menu.activate("shift");
      this.menu.activate("back");
      // All three theme rows are deselected first, so at most one ends selected.
      ConfirmPopup shiftView = this.menu.getButtonView("shift");
      if (shiftView != null) {
         shiftView.setSelected(false);
      }

      ConfirmPopup purpleNightView = this.menu.getButtonView("purplenight");
      if (purpleNightView != null) {
         purpleNightView.setSelected(false);
      }

      ConfirmPopup purpleHazeView = this.menu.getButtonView("purplehaze");
      if (purpleHazeView != null) {
         purpleHazeView.setSelected(false);
      }

      Theme savedTheme = Settings.INSTANCE.getTheme();
      ConfirmPopup selectedView;
      // NightTheme selects purplehaze and DarkTheme selects purplenight; any other saved theme,
      // including LightTheme, selects shift.
      if (Intrinsics.areEqual(savedTheme, NightTheme.INSTANCE)) {
         selectedView = this.menu.getButtonView("purplehaze");
      } else if (Intrinsics.areEqual(savedTheme, DarkTheme.INSTANCE)) {
         selectedView = this.menu.getButtonView("purplenight");
      } else {
         selectedView = this.menu.getButtonView("shift");
      }

      if (selectedView != null) {
         selectedView.setSelected(true);
      }

      Menu.setTitleDefaults(this.menu, "Theme", null, 2, null);
      Menu.showDefaults(this.menu, false, 1, null);
   }

   private final void toggleSound() {
      ConfirmPopup soundView = this.menu.getButtonView("sound");
      if (soundView != null) {
         // A null value from the game leaves everything unchanged.
         Boolean currentSetting = this.game.getSoundEnabled();
         if (currentSetting != null) {
            boolean soundEnabled = currentSetting;
            // The game, the row's selected state and Settings all receive the same flipped value.
            this.game.setSoundEnabled(!soundEnabled);
            soundView.setSelected(!soundEnabled);
            Settings.INSTANCE.setSoundEnabled(!soundEnabled);
            // The click callback runs only when sound has just been switched on, after the game
            // was updated.
            if (!soundEnabled) {
               this.game.getClickCallback().invoke();
            }

            // The colour shows the new state: a row that was on turns to No, and one that was off
            // turns to Yes.
            soundView.setTitleColor(ThemeManager.INSTANCE.getColor(soundEnabled ? ColorAttribute.No : ColorAttribute.Yes));
         }
      }
   }

   // Dims everything outside the visible page and solved levels on it
   private final void updateNavAlpha() {
      for (Drawable entry : this.pageButtons) {
         MetricAttribute alpha;
         // An entry is in focus only if its whole width, shifted by the current slide offset, lies
         // between x 0 and the screen width. Partly visible neighbours count as out of focus.
         if (!(entry.getX() + entry.getOffsetX() < 0.0F) && !(entry.getX() + entry.getOffsetX() + entry.getWidth() > Gdx.graphics.getWidth())) {
            entry.setAlpha(1.0F);
            Integer levelNumber = this.levelByButton.get(entry);
            if (levelNumber == null) {
               continue;
            }

            int level = levelNumber;
            if (!Intrinsics.areEqual(this.solvedByLevel.get(level), Boolean.TRUE)) {
               continue;
            }

            alpha = MetricAttribute.AlphaLevelSolved;
         } else {
            alpha = MetricAttribute.AlphaLevelOutOfFocus;
         }

         entry.setAlpha(ThemeManager.INSTANCE.getMetric(alpha));
      }

      // Asks for a frame so the alpha changes appear even without continuous rendering.
      Gdx.graphics.requestRendering();
   }

   private final void updateNavButtons() {
      // pageIndex beyond the dot list, or no dots at all, leaves every dot unlit.
      RoundedBox activeDot = CollectionsKt.getOrNull(this.progressDots, this.pageIndex);
      if (activeDot != null) {
         activeDot.setBackgroundColor(ThemeManager.INSTANCE.getColor(ColorAttribute.ProgressDotActive));
      }

      Label forward = this.forwardButton;
      if (forward != null) {
         // Resets both nav icons from the pressed colour to normal, which also cancels a press
         // that touchUp would otherwise complete.
         forward.setTextColor(ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonText));
      }

      Label back = this.backButton;
      if (back != null) {
         back.setTextColor(ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonText));
      }

      if (this.backButton != null) {
         // Back is hidden on the first page and forward on the last. With a single page both are
         // hidden.
         this.backButton.setVisible(this.pageIndex != 0);
      }

      if (this.forwardButton != null) {
         this.forwardButton.setVisible(this.pageIndex < this.maxPageIndex);
      }
   }

   @Override
   public boolean mouseMoved(int x, int y) {
      return false;
   }

   @Override
   public boolean touchDragged(int x, int y, int pointer) {
      return false;
   }

   @Override
   public boolean fling(float velocityX, float velocityY, int button) {
      // Only with a grid shown and no slide running. A positive velocityX, a swipe to the right,
      // goes back a page; a negative one goes forward.
      if (!this.levelByButton.isEmpty() && !this.busy) {
         if (velocityX > 0.0F && this.pageIndex > 0) {
            this.previousPage();
            return true;
         }

         if (velocityX < 0.0F && this.pageIndex < this.maxPageIndex) {
            this.nextPage();
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean scrolled(float amountX, float amountY) {
      return false;
   }

   // Back and escape close the dialog or return to the previous menu
   @Override
   public boolean keyDown(int keycode) {
      // Any other key is left unhandled for other processors.
      if (keycode != Input.Keys.BACK && keycode != Input.Keys.ESCAPE) {
         return false;
      }

      // An open exit popup is hidden and dropped first; nothing else happens on that press.
      Popup current = this.dialog;
      if (current != null) {
         if (current != null) {
            Popup.hideDefault(current, null, 1, null);
         }

         this.game.getClickCallback().invoke();
         this.dialog = null;
      } else {
         // From the theme menu, where shift is active, back goes to settings. From settings, where
         // sound is active, it goes to the main menu. From a grid it clears the levels and shows
         // the main menu. On the main menu with no grid it is consumed and does nothing.
         ConfirmPopup shiftView = this.menu.getButtonView("shift");
         if (shiftView != null && shiftView.isActivated()) {
            this.game.getClickCallback().invoke();
            this.showSettingsMenu();
         } else {
            ConfirmPopup soundView = this.menu.getButtonView("sound");
            if (soundView != null && soundView.isActivated()) {
               this.game.getClickCallback().invoke();
            } else {
               if (this.levelByButton.isEmpty()) {
                  return true;
               }

               this.game.getClickCallback().invoke();
               this.clearLevels();
            }

            this.showMainMenu();
         }
      }

      return true;
   }

   @Override
   public boolean keyUp(int keycode) {
      return false;
   }

   @Override
   public boolean keyTyped(char character) {
      return false;
   }

   @Override
   public boolean touchDown(int x, int y, int pointer, int button) {
      float touchX = x;
      // Touch y counts down from the top, while drawing uses a y-up camera, so y is flipped before
      // hit tests.
      float touchY = (float) Gdx.graphics.getHeight() - y;
      Label back = this.backButton;
      // Marks a nav button as pressed by its text colour even while busy. touchUp acts only if it
      // still has that colour.
      if (back != null && back.hit(touchX, touchY)) {
         Label pressed = this.backButton;
         if (pressed != null) {
            pressed.setTextColor(ThemeManager.INSTANCE.getColor(ColorAttribute.NavigationButtonTextPressed));
         }
      } else {
         Label forward = this.forwardButton;
         if (forward != null && forward.hit(touchX, touchY)) {
            Label pressed = this.forwardButton;
            if (pressed != null) {
               pressed.setTextColor(ThemeManager.INSTANCE.getColor(ColorAttribute.NavigationButtonTextPressed));
            }
         }
      }

      // During a slide, touches reach neither the menu nor the popup. An open popup takes presses
      // only while it is activated.
      if (!this.busy) {
         Popup current = this.dialog;
         if (current == null) {
            this.menu.onPress(touchX, touchY);
         } else if (current != null && current.isActivated()) {
            Popup active = this.dialog;
            if (active != null) {
               active.onPress(touchX, touchY);
            }
         }
      }

      return true;
   }

   @Override
   public boolean touchUp(int x, int y, int pointer, int button) {
      float releaseX = x;
      float releaseY = (float) Gdx.graphics.getHeight() - y;
      if (!this.busy) {
         Popup current = this.dialog;
         if (current == null) {
            Label back = this.backButton;
            if (back != null && back.hit(releaseX, releaseY)) {
               // A release on a hidden nav button is still consumed, so it cannot reach levels or
               // the menu beneath it.
               if (this.backButton != null && this.backButton.isVisible()) {
                  Label pressed = this.backButton;
                  // The page turns only if the press also began on this button, which is known
                  // from the pressed colour set in touchDown.
                  if (Intrinsics.areEqual(pressed != null ? pressed.getTextColor() : null, ThemeManager.INSTANCE.getColor(ColorAttribute.NavigationButtonTextPressed))) {
                     this.game.getClickCallback().invoke();
                     this.previousPage();
                  }
               }

               return true;
            }

            Label forward = this.forwardButton;
            if (forward != null && forward.hit(releaseX, releaseY)) {
               if (this.forwardButton != null && this.forwardButton.isVisible()) {
                  Label pressed = this.forwardButton;
                  if (Intrinsics.areEqual(pressed != null ? pressed.getTextColor() : null, ThemeManager.INSTANCE.getColor(ColorAttribute.NavigationButtonTextPressed))) {
                     this.game.getClickCallback().invoke();
                     this.nextPage();
                  }
               }

               return true;
            }

            // A release anywhere else cancels any pending nav press.
            Label forwardReset = this.forwardButton;
            if (forwardReset != null) {
               forwardReset.setTextColor(ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonText));
            }

            Label backReset = this.backButton;
            if (backReset != null) {
               backReset.setTextColor(ThemeManager.INSTANCE.getColor(ColorAttribute.ButtonText));
            }

            // Only level buttons are tested, so releasing on a checkmark or label over a button
            // counts only if the button itself is hit there.
            for (Drawable entry : this.levelByButton.keySet()) {
               if (entry.hit(releaseX, releaseY)) {
                  Integer levelNumber = this.levelByButton.get(entry);
                  if (levelNumber != null) {
                     int level = levelNumber;
                     this.game.getClickCallback().invoke();
                     TrafficGame currentGame = this.game;
                     // The chosen level is loaded into a new GameScreen, and this screen is
                     // disposed after the switch.
                     currentGame.setScreen(new GameScreen(this.assetManager, currentGame, PuzzleLibrary.INSTANCE.loadPuzzle(level)));
                     this.dispose();
                  }

                  return true;
               }
            }

            // A release that hit no nav or level button goes to the menu.
            this.menu.onRelease(releaseX, releaseY);
         } else if (current != null && current.isActivated()) {
            Popup active = this.dialog;
            if (active != null) {
               active.onRelease(releaseX, releaseY);
            }
         }
      }

      return true;
   }

   @Override
   public void show() {
      // Catching the back key lets Android's back button reach keyDown as Input.Keys.BACK.
      Gdx.input.setCatchBackKey(true);
      InputMultiplexer inputMultiplexer = new InputMultiplexer();
      // The gesture detector is added first, so it sees each event before this screen's own
      // handlers.
      inputMultiplexer.addProcessor(new GestureDetector(this));
      inputMultiplexer.addProcessor(this);
      Gdx.input.setInputProcessor(inputMultiplexer);
      TextElement backItem = this.menu.getButton("back");
      if (backItem != null) {
         // "Back" leaves the settings menu for the main menu, and the theme menu for the settings menu
         backItem.setSelectedIcon(() -> {
            ConfirmPopup soundView = this.menu.getButtonView("sound");
            boolean inSettings = soundView != null && soundView.isActivated();
            if (inSettings) {
               showMainMenu();
            } else {
               showSettingsMenu();
            }
            return Unit.INSTANCE;
         });
      }

      // A requested level goes straight to its grid, and openThemeMenu is ignored in that case.
      Integer level = this.initialLevel;
      if (level != null) {
         this.showLevelSelect(level);
         return;
      }

      if (this.openThemeMenu) {
         this.showThemeMenu();
         return;
      }

      this.showMainMenu();
   }

   @Override
   public void render(float delta) {
      // Tweens advance before drawing, so each frame shows the positions and alphas for this
      // frame's time.
      Tweener.INSTANCE.update(delta);
      this.backdrop.setProjectionMatrix(this.pointerState.combined);
      this.frame.setProjectionMatrix(this.pointerState.combined);
      GL20 gl = Gdx.gl;
      Color background = this.backgroundColor;
      // Clears with the background colour captured at construction.
      gl.glClearColor(background.r, background.g, background.b, background.a);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      // Blending with source alpha is needed for the dimmed and fading drawables to show through.
      Gdx.gl.glEnable(GL20.GL_BLEND);
      Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
      DrawableManager.DefaultImpls.draw$default(this.root, this.frame, this.backdrop, null, 4, null);
   }

   @Override
   public void resize(int width, int height) {
      // y-up with the origin at the bottom left, matching the flipped touch coordinates and all
      // layout maths.
      this.pointerState.setToOrtho(false, width, height);
   }

   @Override
   public void pause() {
   }

   @Override
   public void resume() {
   }

   @Override
   public void hide() {
   }

   @Override
   public void dispose() {
      // Releases the two batches created in the constructor. Drawables attached to root are not
      // touched here.
      this.backdrop.dispose();
      this.frame.dispose();
   }

   @NotNull
   public final TrafficGame getGame() {
      return this.game;
   }

   @NotNull
   public final AssetManager getAssetManager() {
      return this.assetManager;
   }

   /**
    * Used as the Yes action of the exit popup; it exits the application.
    */
   static final class QuitAction extends Lambda<Unit> implements Function0<Unit> {
      static final QuitAction INSTANCE = new QuitAction();

      QuitAction() {
         super(0);
      }

      @Override
      public Unit invoke() {
         Gdx.app.exit();
         return Unit.INSTANCE;
      }
   }

   /**
    * Given to the exit popup after QuitAction. It drops the dialog reference so input returns to
    * the menu.
    */
   final class ExitConfirmAction extends Lambda<Unit> implements Function0<Unit> {
      ExitConfirmAction() {
         super(0);
      }

      @Override
      public Unit invoke() {
         MainMenuScreen.this.dialog = null;
         return Unit.INSTANCE;
      }
   }

   /**
    * Runs when one goToPage slide step ends. It either starts the next step or finishes the
    * selection.
    */
   final class SlideToPageAction extends Lambda<Unit> implements Function0<Unit> {
      private final int page;
      private final Drawable selectedLabel;
      private final Drawable selectedCheckmark;
      private final float speed;

      SlideToPageAction(int page, Drawable selectedLabel, Drawable selectedCheckmark, float speed) {
         super(0);
         this.page = page;
         this.selectedLabel = selectedLabel;
         this.selectedCheckmark = selectedCheckmark;
         this.speed = speed;
      }

      @Override
      public Unit invoke() {
         MainMenuScreen.this.updateNavButtons();
         if (this.page > MainMenuScreen.this.pageIndex) {
            // Later steps run faster: the speed goes from 2 to 1.6, then 1.28, then stays at the
            // 1.2 floor, giving step lengths of 0.3, 0.24, 0.192 and 0.18.
            MainMenuScreen.this.goToPage(this.page, this.selectedLabel, this.selectedCheckmark, Math.max(1.2F, this.speed * 0.8F));
         } else {
            // busy clears only after the last step, so input stays blocked for the whole
            // multi-page slide.
            MainMenuScreen.this.busy = false;
            MainMenuScreen.this.updateNavAlpha();
            Drawable label = this.selectedLabel;
            if (label != null) {
               label.setAlpha(1.0F);
            }

            MainMenuScreen.this.bounceLevel(this.selectedLabel, this.selectedCheckmark);
         }

         return Unit.INSTANCE;
      }
   }

   final class SlidePreviousAction extends Lambda<Unit> implements Function0<Unit> {
      SlidePreviousAction() {
         super(0);
      }

      @Override
      public Unit invoke() {
         // Ends the slide started by previousPage: unlocks input and refocuses alpha on the new
         // page.
         MainMenuScreen.this.busy = false;
         MainMenuScreen.this.updateNavAlpha();
         return Unit.INSTANCE;
      }
   }

   final class SlideNextAction extends Lambda<Unit> implements Function0<Unit> {
      SlideNextAction() {
         super(0);
      }

      @Override
      public Unit invoke() {
         // Ends the slide started by nextPage, in the same way as SlidePreviousAction.
         MainMenuScreen.this.busy = false;
         MainMenuScreen.this.updateNavAlpha();
         return Unit.INSTANCE;
      }
   }

   // Fades a level button to the solved alpha after its checkmark bounced in
   static final class FadeSolvedAction extends Lambda<Unit> implements Function0<Unit> {
      /**
       * Can be null when bounceLevel is given no selected label, and invoke then does nothing.
       */
      final Drawable button;

      FadeSolvedAction(Drawable button) {
         super(0);
         this.button = button;
      }

      @Override
      public Unit invoke() {
         Drawable target = this.button;
         if (target != null) {
            // Fades from the button's current alpha over 0.15, then hands over to
            // SolvedBackgroundAction.
            Tweener.startTween$default(Tweener.INSTANCE, target, TweenType.ALPHA, 0, target.getAlpha(), ThemeManager.INSTANCE.getMetric(MetricAttribute.AlphaLevelSolved), 0.15F, null, false, 0, null, 0.0F, new SolvedBackgroundAction(target), 1988, null);
         }

         return Unit.INSTANCE;
      }
   }

   /**
    * Puts the solved background back on a level button after its fade. Drawables that are not
    * Labels are left alone.
    */
   static final class SolvedBackgroundAction extends Lambda<Unit> implements Function0<Unit> {
      final Drawable button;

      SolvedBackgroundAction(Drawable button) {
         super(0);
         this.button = button;
      }

      @Override
      public Unit invoke() {
         Drawable target = this.button;
         Label label;
         if (target instanceof Label) {
            label = (Label) target;
         } else {
            label = null;
         }

         if (label != null) {
            label.setBackgroundColor(ThemeManager.INSTANCE.getColor(ColorAttribute.SolvedBackground));
         }

         return Unit.INSTANCE;
      }
   }

   /**
    * Orders puzzles by ascending index for page layout.
    */
   public static final class LevelIndexComparator implements Comparator<PuzzleSpec> {
      @Override
      public final int compare(PuzzleSpec first, PuzzleSpec second) {
         return ComparisonsKt.compareValues(first.getIndex(), second.getIndex());
      }
   }
}
