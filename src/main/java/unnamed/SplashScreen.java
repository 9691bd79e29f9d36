/*
 * Splash screen drawn over a black fill that advances a timer on each update and, once the timer
 * reaches 512, switches to the screen named main_menu.
 */
package unnamed;

public final class SplashScreen extends GameScreen
{
   public Sprite2 background;
   public float timer = 0.0f;
 

   public SplashScreen() {
      this.background = addWidget(ImageIds.splash);
      this.background.setPosition(400.0f, 240.0f);
   }

   @SuppressWarnings("unused")
	public final void  update() {
      if (timer < 256.0f)
         {
            int color = Math.max(0, Math.min(255, (int)timer));
         }
      else if (this.timer < 512.0f) {
            int color = Math.max(0, Math.min(255, 512 - (int)this.timer));
		} 
      else 
      {ScreenManager.switchScreen(ScreenManager.findScreen("main_menu"));}
         

      // The timer grows by 130 per unit of frameTime; at frameTime 0.02 it gains 2.6 per update
      // and passes 512 after about 197 updates.
      this.timer += GameCanvas.frameTime * 130.0f;
   }

   public final void  onEnter() {
   }
   
 
   public final String getName() {
      return "splash";
   }

      
   public final void  drawWidgets(Renderer renderer) {
      Renderer.fillScreenRgb(0, 0, 0);
      super.drawWidgets(renderer);
   }

}
