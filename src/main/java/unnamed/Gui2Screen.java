/*
 * Static screen with one background centered at (400, 240), the middle of the 800 by 480 logical
 * area, and only a right HUD label.
 */
package unnamed;

public final class Gui2Screen
        extends GameScreen
{

    public final String getName()
    {
        return "GuiSc2";
    }


    public Sprite2 layout;

    public Gui2Screen()
    {
        float x = 400F;
        float y = 240F;
        layout = addWidget(ImageIds.gui2Background);
        layout.setPosition(x, y);
    }

    public final void update()
    {
        // 8 leads to Gui3Screen, which resets progress on entry.
        if (GameCanvas.keyNum8Pressed)
        {
            GameCanvas.resumeSound(2);
            ScreenManager
                    .switchToScreen(ScreenIds.gui3Id);
        }
        super.update();
    }

    public final void onEnter()
    {
        // Shows only the right-hand 8 label, since 8 is the one key this screen reacts to.
        GameCanvas.setHudText(-1, Constants.screenRightLabel);
    }
}
