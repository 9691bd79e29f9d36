/*
 * A one-shot effect at a fixed position that plays frames from a 10-frame animation loaded from
 * ImageIds.effects; update advances the frame with time, and isDone reports when frame 25 is
 * reached.
 */
package unnamed;

public final class TimedEffect
{
   public FrameAnimation animation = null;
   public float posX;
   public float posY;
   public float accumulator = 0.0f;
   public int frame = 0;

   public TimedEffect(int index, int rate, float x, float y) {
      this.posX = x;
      this.posY = y;
      this.animation = new FrameAnimation();
      this.animation.load(ImageIds.effects, 10);
   }

   public final void  render(Renderer renderer) {
            if (this.frame < 25)
               {
                  this.animation.draw(renderer, this.posX, this.posY, this.frame % 25, 0xffffff);
               }
   }

   public final void  update() {
      this.accumulator += GameCanvas.frameTime * 0.5f;

   // Each 0.05 of accumulator is one frame; frameTime 0.25 adds 0.125, giving two frames and
   // leaving 0.025.
   while (this.accumulator > 0.05f)
         {
            this.accumulator -= 0.05f;
            this.frame++;
         }
   }

   public final boolean  isDone() {
            if (this.frame >= 25)
               {
                  return true;
               }
      return false;
   }
}
