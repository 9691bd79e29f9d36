/*
 * Shows one centered background. On entry it wipes and saves progress, and key 8 leads on to the
 * map screen.
 */
package unnamed;

public final class Gui3Screen
        extends GameScreen
{

    public final String getName()
    {
        return "GuiSc3";
    }


    public Sprite2 layout;

    public Gui3Screen()
    {
        float x = 400F;
        float y = 240F;
        layout = addWidget(ImageIds.gui3Background);
        layout.setPosition(x, y);
    }

    public final void update()
    {
        if (GameCanvas.keyNum8Pressed)
        {
            GameCanvas.resumeSound(2);
            // 8 plays click sound 2, then moves on.
            ScreenManager.switchToScreen(ScreenIds.mapId);
        }
        super.update();
    }

    public final void onEnter()
    {
        // Reset and saved on every entry, so earlier progress is lost as soon as this screen
        // appears.
        SaveManager.resetProgress();
        SaveManager.save();
        GameCanvas.setHudText(-1, Constants.screenRightLabel);
    }
}
