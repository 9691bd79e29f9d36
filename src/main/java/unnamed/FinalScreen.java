package unnamed;

public final class FinalScreen extends GameScreen
{
   public FinalScreen() {

      Sprite2 sprite2 = addWidget(ImageIds.finalImage);
      sprite2.setPosition(400.0f, 240.0f);
   }

   public final void  update() {
      // 8 is the only key handled here, and it returns to the main menu.
      if (GameCanvas.keyNum8Pressed)
         {
            ScreenManager.switchToScreen(ScreenIds.mainMenuId);
         }

      super.update();
   }

   public final void  onEnter() {
      GameCanvas.setHudText(-1, Constants.continueLabel);
   }
   
   public final String getName() { 
      return "GuiFinal"; 
   }
}
