/*
 * Sound choice screen. Key 2 enables and key 8 disables both music and sound, then sound 2 plays
 * and the opening screen follows. Three of its widgets bob up and down on sine waves driven by
 * wobblePhase, and the other two stay where the constructor put them.
 */
package unnamed;

public final class SoundScreen
        extends GameScreen
{

    public final String getName()
    {
        return "sound";
    }

    public SoundScreen()
    {
        float x = 400F;
        float y = 240F;
        soundToggle = addWidget(ImageIds.soundToggle);
        soundToggle.setPosition(x, y);
        musicToggle = addWidget(ImageIds.musicToggle);
        // The starting height is y + 92 = 332, the top of the bobbing range; update replaces these
        // positions on every frame.
        musicToggle.setPosition(x + 17F, y + 112F - 20F);
        effectsToggle = addWidget(ImageIds.effectsToggle);
        effectsToggle.setPosition(x + 67F, y + 112F - 20F);
        backButton = addWidget(ImageIds.backButton);
        backButton.setPosition(x + 117F, y + 112F - 20F);
        soundIcon = addWidget(ImageIds.soundIcon);
        soundIcon.setPosition(x + 27F, y + 137F);
    }

    public final void update()
    {
        float dt = GameCanvas.frameTime;
        // The phase advances 3 radians per second, so the first wave repeats about every 2.1 s;
        // the other two run at 0.75 and 0.85 times that rate, with fixed phase offsets.
        wobblePhase += dt * 3F;
        if (GameCanvas.keyNum8Pressed || GameCanvas.keyNum2Pressed)
        {
            // 2 turns sound on, 8 turns it off
            GameCanvas.musicEnabled = GameCanvas.soundEnabled = GameCanvas.keyNum2Pressed;
            // 8 without 2 stores false and 2 stores true. Music and sound always end up
            // equal.
            System.out.println((new StringBuffer())
                    .append("Sound ")
                    .append(GameCanvas.soundEnabled)
                    .toString());
            // soundEnabled is already updated at this point, so after key 8 this click stays
            // silent.
            GameCanvas.resumeSound(2);
            ScreenManager.switchToScreen(ScreenIds.openingId);
        }
        int rn = GameCanvas.randomInt(3);
        float x = 400F;
        float y = 240F;
        // Each widget moves up to 20 units either side of y + 112 = 352.
        musicToggle.setPosition(x + 17F, (float)(y + 112D + 20D * Math.sin(wobblePhase)));
        effectsToggle.setPosition(x + 67F, (float)(y + 112D + 20D * Math.sin(wobblePhase * 0.75D + 20D)));
        backButton.setPosition(x + 117F, (float)(y + 112D + 20D * Math.sin(wobblePhase * 0.85D + 40D)));
        super.update();
    }

    public final void onEnter()
    {
        GameCanvas.setHudText(Constants.soundLeftLabel, Constants.soundRightLabel);
    }

    public final void drawWidgets(Renderer gfx)
    {
        super.drawWidgets(gfx);
    }

    public float wobblePhase = 0.0F;
    public Sprite2 soundToggle;
    public Sprite2 soundIcon;
    public Sprite2 musicToggle;
    public Sprite2 effectsToggle;
    public Sprite2 backButton;
}
