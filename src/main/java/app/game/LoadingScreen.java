/*
 * Loads the game's assets while showing a progress bar. show() queues the texture atlas, two
 * bitmap fonts taken from that atlas, and one sound for each sound effect. Each render calls
 * AssetManager.update(), which loads a little at a time. Until loading ends, render stores the
 * progress and draws a bordered bar. Once it ends, the white pixel region and both fonts are
 * handed to the drawing and theme singletons, and the game moves to the main menu.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import app.puzzle.Sounds;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import render.FontSpriteBatch;
import render.PolygonShapeDrawer;
import render.ShapeBatch;
import tween.DefaultDrawableManager;
import tween.DrawableManager;
import app.text.FontSpec;
import app.theme3.ColorAttribute;
import app.theme3.FontAttribute;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public final class LoadingScreen implements Screen {
    /* Private fields */
    private final TrafficGame trafficGame;
    private final AssetManager assetManager;
    /* Private vars */
    private float progress;

    private final Color backgroundRegion;
    private final Color loadingBarRegion;
    private final Color loadingBarBorderRegion;
    private final DefaultDrawableManager stage;
    private final FontSpriteBatch gameLayer;
    private final ShapeBatch overlayLayer;
    private final ShapeRenderer shapeRenderer;
    private final OrthographicCamera camera;
    private final float loadingBarMaxWidth;
    private final float loadingBarMaxHeight;
    /**
     * Border thickness and padding are both half of PaddingSmall, so with 16 each is 8 and the
     * edges meet at the corners.
     */
    private final float loadingBarBorderSize;
    private final float loadingBarBorderPadding;

    /* Public interface */
    public LoadingScreen(TrafficGame trafficGame, AssetManager assetManager) {
        this.trafficGame = trafficGame;
        this.assetManager = assetManager;
        this.backgroundRegion = ThemeManager.INSTANCE.getColor(ColorAttribute.Background);
        this.loadingBarRegion = ThemeManager.INSTANCE.getColor(ColorAttribute.LoadingBar);
        this.loadingBarBorderRegion = ThemeManager.INSTANCE.getColor(ColorAttribute.LoadingBarBorder);
        this.stage = new DefaultDrawableManager();
        this.gameLayer = new FontSpriteBatch();
        this.overlayLayer = new ShapeBatch();
        this.shapeRenderer = new ShapeRenderer();
        this.camera = new OrthographicCamera();
        // The bar takes two thirds of Gdx.graphics.getWidth(). A value of 900 gives 600.
        this.loadingBarMaxWidth = Gdx.graphics.getWidth() * 0.6666667f;
        this.loadingBarMaxHeight = ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight);
        this.loadingBarBorderSize = ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingSmall) / 2f;
        this.loadingBarBorderPadding = ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingSmall) / 2f;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void resize(int width, int height) {
        this.camera.setToOrtho(false, width, height);
    }

    @Override
    public void show() {
        // Only queues the work; nothing loads until update() is called from render.
        this.assetManager.load("assets.atlas", TextureAtlas.class);
        final BitmapFontLoader.BitmapFontParameter fontParameters = new BitmapFontLoader.BitmapFontParameter();
        // Both fonts take their page images from regions of the packed atlas instead of separate
        // image files.
        fontParameters.atlasName = "assets.atlas";
        this.assetManager.load("arialblack.fnt", BitmapFont.class, fontParameters);
        this.assetManager.load("icons.fnt", BitmapFont.class, fontParameters);
        // Every sound effect is queued, so playSound finds each one loaded once this screen has
        // finished.
        for (Sounds.SoundEffect soundEffect : Sounds.SoundEffect.values()) {
            this.assetManager.load(soundEffect.getPath(), com.badlogic.gdx.audio.Sound.class);
        }
    }

    @Override
    public void render(float delta) {
        // Progress is refreshed before the bar is drawn, so the bar shows this frame's value.
        this.updateLoading();
        this.gameLayer.setProjectionMatrix(this.camera.combined);
        this.shapeRenderer.setProjectionMatrix(this.camera.combined);
        Gdx.gl.glClearColor(this.backgroundRegion.r, this.backgroundRegion.g, this.backgroundRegion.b, this.backgroundRegion.a);
        // Clear the colour buffer and enable alpha blending
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.drawLoadingBar();
        DrawableManager.DefaultImpls.draw$default(this.stage, this.gameLayer, this.overlayLayer, null, 4, null);
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }

    private final void drawLoadingBar() {
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // This centres the bar plus both borders. With 900, 600 and 8, x is (900 - 616) / 2 = 142.
        // y is a third of Gdx.graphics.getHeight().
        final float xPos = (Gdx.graphics.getWidth() - (this.loadingBarMaxWidth + 2f * this.loadingBarBorderSize)) / 2f;
        // Both coordinates follow the current window size each frame, and not the size at
        // construction.
        final float yPos = Gdx.graphics.getHeight() / 3f;
        this.shapeRenderer.setColor(this.loadingBarBorderRegion);
        // Four border edges, then the fill for the current progress
        this.shapeRenderer.rect(xPos, yPos, this.loadingBarMaxWidth + 2f * this.loadingBarBorderPadding, this.loadingBarBorderSize);
        this.shapeRenderer.rect(xPos, yPos, this.loadingBarBorderPadding, this.loadingBarMaxHeight + 2f * this.loadingBarBorderSize);
        this.shapeRenderer.rect(xPos + this.loadingBarMaxWidth + this.loadingBarBorderPadding, yPos, this.loadingBarBorderPadding, this.loadingBarMaxHeight + 2f * this.loadingBarBorderSize);
        this.shapeRenderer.rect(xPos, yPos + this.loadingBarMaxHeight + this.loadingBarBorderSize, this.loadingBarMaxWidth + 2f * this.loadingBarBorderPadding, this.loadingBarBorderSize);
        this.shapeRenderer.setColor(this.loadingBarRegion);
        // The fill sits inside the border; with a width of 600 and progress 0.5 it is 300 wide,
        // starting at xPos + 8.
        this.shapeRenderer.rect(xPos + this.loadingBarBorderPadding, yPos + this.loadingBarBorderSize, this.progress * this.loadingBarMaxWidth, this.loadingBarMaxHeight);
        this.shapeRenderer.end();
    }

    private final void updateLoading() {
        // update() returns true once every queued asset has loaded.
        if (this.assetManager.update()) {
            // Set here, before the menu screen exists, so shape drawing there has its white
            // region.
            PolygonShapeDrawer.Companion.setWhitePixel(this.assetManager.get("assets.atlas", TextureAtlas.class).findRegion("white"));
            ThemeManager.INSTANCE.registerFont(FontAttribute.Text, new FontSpec(this.assetManager.get("arialblack.fnt", BitmapFont.class), 32, 4));
            ThemeManager.INSTANCE.registerFont(FontAttribute.Icons, new FontSpec(this.assetManager.get("icons.fnt", BitmapFont.class), 32, 4));
            // The loaded AssetManager goes to the menu, and later screens get it from there.
            this.trafficGame.setScreen(new MainMenuScreen(this.trafficGame, this.assetManager, false, null, 12, null));
        } else {
            this.progress = this.assetManager.getProgress();
        }
    }
}
