/*
 * Loads a run of consecutively numbered textures as frames of one animation and draws any one of
 * them at a shared size fixed when load runs.
 */
package unnamed;

public final class FrameAnimation
{
   public int frameCount;
   public ScaledImage[] frames;
   public float frameWidth;
   public float frameHeight;

   public FrameAnimation() {
      this.frames = null;
   }

   /**
    * Frame i comes from texture id firstImageId + i, so firstImageId 40 with count 3 loads ids 40,
    * 41 and 42.
    */
   public final void  load(int firstImageId, int count){
      this.frameCount = count;
      this.frames = new ScaledImage[count];
      for (int i = 0; i < count; i++)
         {
            this.frames[i] = Renderer.loadTexture(firstImageId + i);
         }
      this.frameWidth = this.frames[0].drawWidth;
      this.frameHeight = this.frames[1].drawHeight;
   }

   public final void  draw(Renderer renderer, float x, float y, int index, int color) {
      if (index < this.frameCount && this.frames != null)
         {
            renderer.drawImage(this.frames[index], x, y, this.frameWidth, this.frameHeight, color, 0.0f, 0, 1.0f, 1.0f);
                                renderer.resetBounds();
         }
   }
}
