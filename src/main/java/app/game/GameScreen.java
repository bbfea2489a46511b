/*
 * Runs one puzzle on screen: it builds a board controller and an input controller on a shared
 * drawable stage, draws that stage each frame, and sends touches and the back key either to the
 * board or to the open popup. The `dialog` field is the shared switch: while it holds an activated
 * popup, presses and releases go only to it, drags and the back key are ignored. Solving records
 * the result and opens a popup whose Oke button clears `dialog` and returns to the main menu at
 * this puzzle's index. `show` must run before input arrives, because it links the board to the
 * input controller and installs this screen as the input processor.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import app.puzzle.PuzzleBoardController;
import app.puzzle.Settings;
import app.puzzle.Sounds;
import app.util.Glyphs;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.popup.Popup;
import app.popup.PopupFactory;
import model.Puzzle;
import render.FontSpriteBatch;
import render.ShapeBatch;
import tween.DefaultDrawableManager;
import tween.DrawableManager;
import tween.Tweener;
import kotlin.Unit;
import app.theme3.ColorAttribute;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GameScreen extends InputAdapter implements Screen
{

	/* Private fields */
	private Popup dialog;
	/* Private vars */
	private final AssetManager assetManager;
	private final TrafficGame trafficGame;
	private final Puzzle puzzle;
	private final FontSpriteBatch gameLayer;
	private final ShapeBatch overlayLayer;
	private final ShapeRenderer shapeRenderer;
	/**
	 * One stage is shared by the board controller, the input controller and the popups, so a
	 * single draw call in render paints all of them.
	 */
	private final DefaultDrawableManager stage;
	private final OrthographicCamera camera;


	/**
	 * The theme's background colour is read once here and used as the clear colour in every frame.
	 */
	private final Color backgroundRegion;
	private final PuzzleBoardController answerButtons;
	private final InputController inputController;

	/* Public interface */

	public GameScreen(AssetManager assetManager, TrafficGame trafficGame, Puzzle puzzle)
	{
		super();
		this.assetManager = assetManager;
		this.trafficGame = trafficGame;
		this.puzzle = puzzle;
		this.gameLayer = new FontSpriteBatch();
		this.overlayLayer = new ShapeBatch();
		this.shapeRenderer = new ShapeRenderer();
		this.stage = new DefaultDrawableManager();
		this.camera = new OrthographicCamera();
		this.backgroundRegion = ThemeManager.INSTANCE.getColor(ColorAttribute.Background);





		// The board is placed two button heights below Gdx.graphics.getHeight() and is two button heights tall.
		// With a ButtonHeight of 48 it gets Gdx.graphics.getHeight() - 96 and 96.
		this.answerButtons = new PuzzleBoardController(stage, Gdx.graphics.getHeight() - 2 * ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight), ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight) * 2f, puzzle, new OnCorrect(), new OnNope());
		// Built after answerButtons because it takes the board controller; show() later makes it
		// the board's listener.
		this.inputController = new InputController(stage, this, answerButtons, trafficGame.getClickCallback());
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		gameLayer.dispose();
		overlayLayer.dispose();
		shapeRenderer.dispose();
	}

	@Override
	public void resize(int width, int height)
	{
		// With y pointing up, the camera's origin is bottom-left, which matches the flipped y that
		// the touch handlers pass on.
		camera.setToOrtho(false, width, height);
	}

	@Override
	public boolean keyDown(int keycode)
	{
		// Back (4) or Escape (111) leaves the puzzle unless a popup is open
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
		{
			var current = this.dialog;
			if (current == null || !current.isActivated())
			{
				// Plays the click sound first, then leaves with no level to start the menu on.
				trafficGame.getClickCallback().invoke();
				showMainMenu(null);
			}
		}
		// Returning false reports the key as unhandled to libGDX.
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// The y value becomes Gdx.graphics.getHeight() minus the raw value before any controller sees it. Touch
		// up and drag use the same conversion, so all handlers agree on coordinates.
		screenY = Gdx.graphics.getHeight() - screenY;
		var current = this.dialog;
		if (current != null && current.isActivated())
		{
			var popup = this.dialog;
			if (popup != null)
			{
				popup.onPress(screenX, screenY);
			}
		} else
		{
			// The board gets the press before the input controller does.
			answerButtons.onTouchDown(screenX, screenY);
			inputController.onTouchDown(screenX, screenY);
		}
		return false;
	}

	public final Puzzle getPuzzle()
	{
		return puzzle;
	}

	@Override
	public void show()
	{
		answerButtons.setListener(inputController);
		inputController.start();
		// Catching BACK keeps Android from handling the back button itself, so keyDown receives
		// it.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		screenY = Gdx.graphics.getHeight() - screenY;
		var current = this.dialog;
		if (current != null && current.isActivated())
		{
			var popup = this.dialog;
			if (popup != null)
			{
				popup.onRelease(screenX, screenY);
			}
		} else
		{
			answerButtons.onTouchUp(screenX, screenY);
			inputController.onTouchUp(screenX, screenY);
		}
		return false;
	}

	public final void showMainMenu(Integer initialLevel)
	{
		// A null initialLevel comes from the back key, and a puzzle index comes from OnOke.
		trafficGame.setScreen(new MainMenuScreen(trafficGame, assetManager, false, initialLevel, 4, null));
		// Disposed after this frame, since the Oke popup calls this from within render.
		Gdx.app.postRunnable(this::dispose);
	}

	@Override
	public void render(float delta)
	{
		// Advancing tweens before drawing means this frame shows their updated values.
		Tweener.INSTANCE.update(delta);
		overlayLayer.setProjectionMatrix(camera.combined);
		gameLayer.setProjectionMatrix(camera.combined);
		shapeRenderer.setProjectionMatrix(camera.combined);
		Gdx.gl.glClearColor(backgroundRegion.r, backgroundRegion.g, backgroundRegion.b, backgroundRegion.a);
		// Clear the colour buffer and enable alpha blending
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		DrawableManager.DefaultImpls.draw$default(stage, gameLayer, overlayLayer, null, 4, null);
	}

	@Override
	public void hide()
	{
		// Game.setScreen calls hide on the outgoing screen, so leaving by the back key saves the
		// unsolved state; a solved puzzle keeps nothing.
		if (!puzzle.isSolved())
		{
			Settings.INSTANCE.setSavedPuzzle(puzzle.getState());
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		screenY = Gdx.graphics.getHeight() - screenY;
		var current = this.dialog;
		// While a popup is open, the board gets no drags either.
		if (current != null && current.isActivated())
		{
			return false;
		}
		answerButtons.onDrag(screenX, screenY);
		return false;
	}

	public final void onPuzzleSolved()
	{
		trafficGame.playSound(Sounds.SoundEffect.solved);
		// The saved state is cleared and the puzzle marked solved by its index before the popup
		// appears.
		Settings.INSTANCE.clearSavedPuzzle();
		Settings.INSTANCE.setPuzzleSolved(puzzle.getIndex(), true);
		var msg = randomMessage();
		var icon = Glyphs.charOf("yes");
		var theme = ThemeManager.INSTANCE;
		var iconColor = theme.getColor(ColorAttribute.Yes);
		var shadowWidth = theme.getMetric(MetricAttribute.PaddingSmall);
		var shadowColor = theme.getColor(ColorAttribute.Yes);
		var clickCallback = trafficGame.getClickCallback();
		// Builds the result popup with a random message, the "yes" glyph and shadow in the theme's
		// Yes colour, a shadow as wide as PaddingSmall, an Oke button bound to OnOke, and the
		// game's click callback.
		var dialog = PopupFactory.createPopup$default(stage, 0, null, null, msg, 0f, 0f, null, 0f, "Oke", icon, iconColor, new OnOke(), null, null, null, null, 0f, null, shadowWidth, 0f, shadowColor, null, 0f, 0f, 0f, 0f, 0f, 0f, true, clickCallback, null, 0f, 0f, null, -1613241874, 7, null);
		// Assigned before the popup is shown, so from now on the touch handlers route input to it.
		this.dialog = dialog;
		if (dialog != null)
		{
			Popup.showDefault(dialog, null, 1, null);
		}
	}

	/* Private interface */
	private String randomMessage()
	{
		var msg = kotlin.collections.CollectionsKt.listOf(new String[]{"Nice", "Excellent", "Well done", "Good", "Solved", "Correct"});
		// MathUtils.random(n) returns 0 to n inclusive, so with six messages this picks an index
		// from 0 to 5.
		return msg.get(com.badlogic.gdx.math.MathUtils.random(msg.size() - 1));
	}

	/**
	 * Each of these callbacks wraps a void run() in invoke() returning Unit, so the Kotlin side
	 * can call it as a no-argument function; this one is handed to the board for a right answer.
	 */
	private final class OnCorrect extends Lambda implements Function0
	{
		OnCorrect()
		{
			super(0);
		}

		@Override
		public Object invoke()
		{
			run();
			return Unit.INSTANCE;
		}

		public final void run()
		{
			trafficGame.playSound(Sounds.SoundEffect.correct);
		}
	}

	/**
	 * Passed to the board as its second callback, for a wrong answer.
	 */
	private final class OnNope extends Lambda implements Function0
	{
		OnNope()
		{
			super(0);
		}

		@Override
		public Object invoke()
		{
			run();
			return Unit.INSTANCE;
		}

		public final void run()
		{
			trafficGame.playSound(Sounds.SoundEffect.nope);
		}
	}

	private final class OnOke extends Lambda implements Function0
	{
		OnOke()
		{
			super(0);
		}

		@Override
		public Object invoke()
		{
			run();
			return Unit.INSTANCE;
		}

		public final void run()
		{
			// Clearing the popup first stops it from catching input; the menu then opens at this
			// puzzle's index.
			dialog = null;
			showMainMenu(getPuzzle().getIndex());
		}
	}


}
