/*
 * A positioned, scalable image widget: it loads its texture through the renderer's cache when
 * built, takes its size from that texture, and draws it with colour 0xffffff at its position while
 * visible.
 */
package unnamed;

public final class Sprite2
{
   public boolean visible;
   public int index;
   public ScaledImage image;
   public float posX;
   public float posY;
   public float width;
   public float height;
   public float angle;
   public float scale;

   public Sprite2(int imageId) {
      this.visible = true;
      this.index = 1;
      this.posX = 0.0f;
      this.posY = 0.0f;
      this.width = 0.0f;
      this.height = 0.0f;
      this.angle = 0.0f;
      this.scale = 1.0f;
      // Width and height come from the image's drawWidth and drawHeight, which default to 50.
      this.image = Renderer.loadTextureCached(imageId, true);
      this.width = this.image.drawWidth;
      this.height = this.image.drawHeight;
   }
 
   public final void  draw(Renderer renderer) {
      if (!this.visible)
         return;
         // The same scale is passed for both axes, so the image keeps its proportions.
         renderer.drawImageEx(this.image, this.posX, this.posY, this.width, this.height, 0xffffff, 0, this.scale, this.scale, 0);
   }

   public final void  setPosition(float x, float y) {
      this.posX = x;
      this.posY = y;
   }
 
  public final void  dispose() {
      // Only the texture's cropped and scaled copies are dropped; the source image stays loaded.
      this.image.clear();
   }
}
