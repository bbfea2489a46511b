package app.game;

import b.Gdx;
import b.Screen;
import c.AssetManager;
import d.BitmapFontLoader;
import app.puzzle.Sounds;
import j.Color;
import j.OrthographicCamera;
import k.BitmapFont;
import k.TextureAtlas;
import render.FontSpriteBatch;
import render.PolygonShapeDrawer;
import render.SpriteBatch;
import tween.DefaultDrawableManager;
import tween.Drawable;
import app.text.FontSpec;
import app.theme3.ColorAttribute;
import app.theme3.FontAttribute;
import app.theme3.MetricAttribute;
import app.theme3.ThemeManager;
import x.ShapeRenderer;

/**
 * Queues every asset when shown and draws a progress bar while loading. Once loading is done it
 * registers the atlas pixel and fonts, then opens the main menu.
 */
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
    private final SpriteBatch overlayLayer;
    private final ShapeRenderer shapeRenderer;
    private final OrthographicCamera camera;
    private final float loadingBarMaxWidth;
    private final float loadingBarMaxHeight;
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
        this.overlayLayer = new SpriteBatch();
        this.shapeRenderer = new ShapeRenderer();
        this.camera = new OrthographicCamera();
        // The bar takes two thirds of Gdx.b.b(). A value of 900 gives 600.
        this.loadingBarMaxWidth = (float) Gdx.b.b() * 0.6666667f;
        this.loadingBarMaxHeight = ThemeManager.INSTANCE.getMetric(MetricAttribute.ButtonHeight);
        // Border size and padding are both half of PaddingSmall. A PaddingSmall of 16 gives 8 for
        // each.
        this.loadingBarBorderSize = ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingSmall) / 2f;
        this.loadingBarBorderPadding = ThemeManager.INSTANCE.getMetric(MetricAttribute.PaddingSmall) / 2f;
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void resize(int width, int height) {
        this.camera.setToOrtho(false, width, height);
    }

    @Override
    public void k() {
        // The fonts get the atlas name through their loader parameter. The names queued here must
        // match the lookups in updateLoading.
        this.assetManager.N("assets.atlas", TextureAtlas.class);
        final BitmapFontLoader.BitmapFontParameter fontParameters = new BitmapFontLoader.BitmapFontParameter();
        fontParameters.g = "assets.atlas";
        this.assetManager.load("arialblack.fnt", BitmapFont.class, fontParameters);
        this.assetManager.load("icons.fnt", BitmapFont.class, fontParameters);
        // One asset is queued per sound effect under its file name. TrafficGame.playSound looks
        // sounds up by that same name.
        for (Sounds.SoundEffect soundEffect : Sounds.SoundEffect.values()) {
            this.assetManager.N(soundEffect.getFileName(), f.b_2.class);
        }
    }

    @Override
    public void render(float delta) {
        // This may switch screens, and the current frame is still drawn afterwards.
        this.updateLoading();
        this.gameLayer.setProjectionMatrix(this.camera.f);
        this.shapeRenderer.z(this.camera.f);
        Gdx.g.t(this.backgroundRegion.a, this.backgroundRegion.b, this.backgroundRegion.c, this.backgroundRegion.d);
        // Clear the colour buffer and enable alpha blending
        Gdx.g.Q(16384);
        Gdx.g.w(3042);
        Gdx.g.D(770, 771);
        this.drawLoadingBar();
        Drawable.DefaultImpls.draw(this.stage, this.gameLayer, this.overlayLayer, null, 4, null);
    }

    @Override
    public void t() {
    }

    private final void drawLoadingBar() {
        this.shapeRenderer.k(ShapeRenderer.ShapeType.Filled);
        this.shapeRenderer.setColor(this.loadingBarRegion);
        // This centres the bar plus both borders. With 900, 600 and 8, x is (900 - 616) / 2 = 142.
        // y is a third of Gdx.b.c().
        final float xPos = ((float) Gdx.b.b() - (this.loadingBarMaxWidth + 2f * this.loadingBarBorderSize)) / 2f;
        final float yPos = (float) Gdx.b.c() / 3f;
        this.shapeRenderer.setColor(this.loadingBarBorderRegion);
        // Four border edges, then the fill for the current progress
        this.shapeRenderer.x(xPos, yPos, this.loadingBarMaxWidth + 2f * this.loadingBarBorderPadding, this.loadingBarBorderSize);
        this.shapeRenderer.x(xPos, yPos, this.loadingBarBorderPadding, this.loadingBarMaxHeight + 2f * this.loadingBarBorderSize);
        this.shapeRenderer.x(xPos + this.loadingBarMaxWidth + this.loadingBarBorderPadding, yPos, this.loadingBarBorderPadding, this.loadingBarMaxHeight + 2f * this.loadingBarBorderSize);
        this.shapeRenderer.x(xPos, yPos + this.loadingBarMaxHeight + this.loadingBarBorderSize, this.loadingBarMaxWidth + 2f * this.loadingBarBorderPadding, this.loadingBarBorderSize);
        // The fill width scales with progress. At 0.5 with a 600 bar, it is 300 wide.
        this.shapeRenderer.x(xPos + this.loadingBarBorderPadding, yPos + this.loadingBarBorderSize, this.progress * this.loadingBarMaxWidth, this.loadingBarMaxHeight);
        this.shapeRenderer.w();
    }

    private final void updateLoading() {
        if (this.assetManager.V()) {
            // The atlas must contain a region named "white".
            PolygonShapeDrawer.Companion.setWhitePixel(this.assetManager.z("assets.atlas", TextureAtlas.class).l("white"));
            ThemeManager.INSTANCE.setFont(FontAttribute.Text, new FontSpec(this.assetManager.z("arialblack.fnt", BitmapFont.class), 32, 4));
            ThemeManager.INSTANCE.setFont(FontAttribute.Icons, new FontSpec(this.assetManager.z("icons.fnt", BitmapFont.class), 32, 4));
            this.trafficGame.setScreen(new MainMenuScreen(this.trafficGame, this.assetManager, false, null, 12, null));
        } else {
            // Progress is updated only while assets are still loading.
            this.progress = this.assetManager.G();
        }
    }
}
