/*
 * Title screen. On entry it saves and shows labels for its two keys. Key 2 ends the MIDlet at
 * once, and key 8 plays sound 2 and opens the sound screen.
 */
package unnamed;

import mp.midp.port.MidpMain;

public final class MainMenuScreen
        extends GameScreen
{

    public final String getName()
    {
        return "main_menu";
    }


    public float elapsed;

    public MainMenuScreen()
    {
        Sprite2 sprite = addWidget(ImageIds.mainMenuBackground);
        sprite.setPosition(400F, 240F);
    }

    public final void update()
    {
        if (GameCanvas.keyNum2Pressed)
            MidpMain.instance.notifyDestroyed();
        if (GameCanvas.keyNum8Pressed)
        {
            GameCanvas.resumeSound(2);
            ScreenManager
                    .switchToScreen(ScreenIds.soundId);
        }
        // Counts time since entry in 60ths of a second; a 0.025 s frame adds 1.5.
        elapsed += GameCanvas.frameTime * 60F;
        super.update();
    }

    public final void drawWidgets(Renderer gfx)
    {
        super.drawWidgets(gfx);
    }

    public final void onEnter()
    {
        SaveManager.save();
        elapsed = 0.0F;
        GameCanvas.setHudText(Constants.mainMenuLeftLabel, Constants.mainMenuRightLabel);
    }
}
