/*
 * Title screen that slides the title down from the top to rest at y 205, then sends key 8 to the
 * map and key 2 to the screen with id gui2Id. state 0 means the slide is running and state 1 that
 * it has ended; onEnter resets state and scroll.
 */
package unnamed;

public final class OpeningScreen extends GameScreen
{
   public int state = 0;
   public float scroll = 0.0f;
   public Sprite2 background;
   public Sprite2 title;
   public Sprite2 corner;

   public OpeningScreen() {
      float centerX = 400.0f;
      float centerY = 240.0f;

      this.background = addWidget(ImageIds.background);
      this.background.setPosition(centerX, centerY);

      this.title = addWidget(ImageIds.title);
      this.title.setPosition(250.0f, 0.0f);

      this.corner = addWidget(ImageIds.corner);
      this.corner.setPosition(580.0f, 375.0f);
   }
 
   public final void  drawWidgets(Renderer renderer) {
      super.drawWidgets(renderer);
   }

   public final void  update() {
      float dt = GameCanvas.frameTime;

      // Slide the title down until it reaches its resting position
      if (this.state == 0)
         {
            // Speed is 100 + scroll, and scroll drops by 4 per unit of frameTime, so the slide
            // slows as it goes; with dt 0.1 the title moves 10, scroll becomes -0.4, and the next
            // step moves 9.96.
            this.title.setPosition(this.title.posX, this.title.posY + dt * (100.0f + scroll));
            this.scroll -= dt * 4.0f;
            if ((this.title.posY >= 205.0f))
               {
                  // The last step can overshoot, so y is clamped to exactly 205.
                  this.title.setPosition(this.title.posX, 205.0f);
                  this.state = 1;
               }
         }

      if (GameCanvas.keyNum8Pressed)
         {
            ScreenManager.switchToScreen(ScreenIds.mapId);
         }
      
      if (GameCanvas.keyNum2Pressed)
         {
            ScreenManager.switchToScreen(ScreenIds.gui2Id);
         }


      super.update();
   }

   public final void  onEnter() {
      this.state = 0;
      this.scroll = 0.0f;
      GameCanvas.setHudText(Constants.newGameLabel, Constants.continueLabel);
   }
   
   public final String getName() { 
      return "GuiSc1"; 
   }
}
