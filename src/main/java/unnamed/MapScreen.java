/*
 * Shows the map with a cursor marking the player's current map level, placing the cursor from the
 * saved level on each entry and leaving for the jail screen when 8 is pressed.
 */
package unnamed;

public final class MapScreen extends GameScreen
{
   public Sprite2 background;
   public Sprite2 cursor;
   // Cursor x/y per map level
   public int[] nodePositions 
           = new int[] { 244, 223, 244, 223, 244, 223, 288, 252, 288, 252, 288, 252, 350, 267,
                         350, 267, 350, 267, 417, 282, 417, 282, 417, 282, 510, 315, 510, 315,
                         510, 315, 588, 307, 588, 307, 588, 307, 437, 362, 437, 362, 437, 362,
                         321, 353, 321, 353, 321, 353, 218, 350, 218, 350, 218, 350, 130, 365,
                         130, 365, 130, 365, 130, 365, 130, 365 };

   public final String getName()
   {
      return "mapa";
   }

   public MapScreen()
   {
      float centerX = 400.0f;
      float centerY = 240.0f;

      background = addWidget(ImageIds.map);
      background.setPosition(centerX, centerY);
      // The cursor is created without a position; onEnter places it each time the screen is
      // entered, so a changed mapLevel shows on the next visit.
      cursor = addWidget(ImageIds.mapCursor);
   }

   public final void drawWidgets(Renderer renderer)
   {
      super.drawWidgets(renderer);
   }

   public final void update()
   {
      if (GameCanvas.keyNum8Pressed)
         {
            // Sound 6, started in onEnter, is stopped only when leaving with 8.
            GameCanvas.resumeSound(2);
            ScreenManager.switchToScreen(ScreenIds.jailId);
            GameCanvas.stopSound(6);
         }

      super.update();
   }

   public final void onEnter()
   {
      GameCanvas.setHudText(-1, Constants.continueLabel);
      GameCanvas.playSound(6);
      // Entries are x, y pairs indexed by level, 33 pairs in all, so valid levels run 0 to 32;
      // level 3 reads indices 6 and 7, placing the cursor at 288, 252.
      float cordX = nodePositions[SaveManager.mapLevel * 2];
      float cordY = nodePositions[SaveManager.mapLevel * 2 + 1];
      cursor.setPosition(cordX, cordY);
   }
}
