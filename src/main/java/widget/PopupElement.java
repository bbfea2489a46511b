/*
 * Groups a root drawable and the drawables and labels placed on it, so they act as one piece. The
 * constructor puts the root on its layer and attaches it; addDrawable and addLabel attach each
 * part at least one layer above the root. Position, origin and dispose go through forEachOwn,
 * which covers only this element's parts. Rotation, scale, offsets, visibility and tween updates
 * go through forEachChild, which subclasses may widen to include elements they own. Geometry
 * getters and hit tests read the root alone.
 */
package widget;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tween.DrawableManager;
import tween.TweenListener;
import tween.TweenType;
import ui.box.Drawable;
import ui.box.TextLabel;

/**
 * A root drawable with the drawables and labels laid out on it. Everything is attached to one
 * drawable manager; position, pivot, scale, rotation, offsets and visibility are forwarded to all
 * parts, so the element moves and animates as one piece.
 */
public class PopupElement implements TweenListener {
   private final DrawableManager drawableManager;
   private final Drawable drawable;
   private final int layer;
   private final List<Drawable> drawables = new ArrayList<>();
   private final List<TextLabel> labels = new ArrayList<>();
   /**
    * Starts true and is copied into every part as it is added.
    */
   private boolean activated = true;

   public PopupElement(DrawableManager drawableManager, Drawable drawable, int layer) {
      this.drawableManager = drawableManager;
      this.drawable = drawable;
      this.layer = layer;
      // The layer must be set before onAttach, because DefaultDrawableManager places a drawable by
      // its layer when it is attached.
      drawable.setLayer(layer);
      drawableManager.onAttach(drawable);
   }

   public final DrawableManager getDrawableManager() {
      return this.drawableManager;
   }

   public final Drawable getDrawable() {
      return this.drawable;
   }

   public final int getLayer() {
      return this.layer;
   }

   /**
    * A part goes one layer above the root unless it already sits higher, and takes the
    * element's visibility.
    */
   private void attach(Drawable part) {
      // Example: with element layer 5, a part on layer 0 moves to 6, while a part on layer 8 stays
      // on 8.
      if (part.getLayer() <= this.layer) {
         part.setLayer(this.layer + 1);
      }
      // A part added while the element is hidden stays hidden until setVisible(true).
      part.setVisible(this.activated);
      this.drawableManager.onAttach(part);
   }

   public final void addDrawable(Drawable part) {
      this.drawables.add(part);
      attach(part);
   }

   public final void addLabel(TextLabel label) {
      this.labels.add(label);
      attach(label);
   }

   /**
    * Visits the root, the drawables and the labels. Subclasses add the parts of elements they
    * own, so tweens and visibility reach those too.
    */
   public void forEachChild(Function1<? super Drawable, Unit> f) {
      forEachOwn(f);
   }

   /** Only this element's own parts; setX, setY, setOrigin and dispose use these alone. */
   private void forEachOwn(Function1<? super Drawable, Unit> f) {
      f.invoke(this.drawable);
      for (Drawable part : this.drawables) {
         f.invoke(part);
      }
      for (TextLabel label : this.labels) {
         f.invoke(label);
      }
   }

   public final float getX() {
      return this.drawable.getX();
   }

   public final float getY() {
      return this.drawable.getY();
   }

   public final float getWidth() {
      return this.drawable.getWidth();
   }

   public final float getHeight() {
      return this.drawable.getHeight();
   }

   public final float getOriginX() {
      return this.drawable.getOriginX();
   }

   public final float getOriginY() {
      return this.drawable.getOriginY();
   }

   /** Moves the root to x and every part by the same distance. */
   public final void setX(float x) {
      // Shifting by a delta keeps the layout. Example: root at 10, part at 30; setX(50) gives dx
      // 40, so the part moves to 70.
      float dx = x - this.drawable.getX();
      forEachOwn(part -> {
         part.setX(part.getX() + dx);
         return Unit.INSTANCE;
      });
   }

   public final void setY(float y) {
      float dy = y - this.drawable.getY();
      forEachOwn(part -> {
         part.setY(part.getY() + dy);
         return Unit.INSTANCE;
      });
   }

   /** The one pivot every part scales and rotates around. */
   public final void setOrigin(float x, float y) {
      // Every part gets the same absolute pivot, so rotation and scale turn the whole element
      // rigidly rather than each part around its own centre.
      forEachOwn(part -> {
         part.setOriginX(x);
         part.setOriginY(y);
         return Unit.INSTANCE;
      });
   }

   public final void setRotation(float rotation) {
      forEachChild(part -> {
         part.setRotation(rotation);
         return Unit.INSTANCE;
      });
   }

   public final void setScaleX(float scaleX) {
      forEachChild(part -> {
         part.setScaleX(scaleX);
         return Unit.INSTANCE;
      });
   }

   public final void setScaleY(float scaleY) {
      forEachChild(part -> {
         part.setScaleY(scaleY);
         return Unit.INSTANCE;
      });
   }

   public final void setScale(float scale) {
      setScaleX(scale);
      setScaleY(scale);
   }

   public final void setOffsetX(float offsetX) {
      forEachChild(part -> {
         part.setOffsetX(offsetX);
         return Unit.INSTANCE;
      });
   }

   public final void setOffsetY(float offsetY) {
      forEachChild(part -> {
         part.setOffsetY(offsetY);
         return Unit.INSTANCE;
      });
   }

   public void setVisible(boolean visible) {
      // The flag is stored before the fan-out, so parts added later take the new state.
      this.activated = visible;
      forEachChild(part -> {
         part.setVisible(visible);
         return Unit.INSTANCE;
      });
   }

   /** Whether the element is shown. */
   public final boolean isActivated() {
      return this.activated;
   }

   /** Hit test on the root drawable, with its rotation and scale. */
   public final boolean contains(float x, float y) {
      // Only the root is tested; a part that sticks out beyond the root does not count as a hit.
      return this.drawable.hit(x, y);
   }

   public void dispose() {
      // Only this element's own parts are detached; children added through an overridden
      // forEachChild are left attached.
      forEachOwn(part -> {
         this.drawableManager.onDetach(part);
         return Unit.INSTANCE;
      });
   }

   @Override
   public void onStart(TweenType type, int tag) {
      // The start is only handed to checkType; the parts receive no start call, only updates.
      TweenListener.TweenListenerKt.checkType(this, type, tag);
   }

   /** Every part takes the tweened value, the way a single drawable would. */
   @Override
   public void onUpdate(TweenType type, int tag, float value) {
      // Each part reads type, tag and value itself, so a single tween moves the whole group.
      forEachChild(part -> {
         part.onUpdate(type, tag, value);
         return Unit.INSTANCE;
      });
   }
}
