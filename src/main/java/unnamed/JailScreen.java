/*
 * Shows seven item images in two staggered rows over a background. Each item is covered by one of
 * two overlay images, chosen by how many items are free at the current map level. Key 8 returns to
 * the HUD screen.
 */
package unnamed;

public final class JailScreen
        extends GameScreen
{

    public static ScaledImage jailTextures[] = new ScaledImage[7];
    public static ScaledImage jailTexturesCopy[] = new ScaledImage[7];
    public ScaledImage leftTexture;
    public ScaledImage rightTexture;
    /**
     * Free-item count for each map level, read in onEnter; for example mapLevel 5 gives 2. Values
     * run from 0 to 7, and 7 frees all seven items.
     */
    private static int jailFrames[] = {
        0, 1, 1, 2, 2, 2, 3, 3, 
        3, 3, 4, 4, 4, 4, 4, 4, 
        5, 5, 5, 5, 5, 5, 6, 6, 
        6, 6, 6, 6, 6, 6, 7, 7, 
        7, 7, 7, 7
    };

    public final String getName()
    {
        return "GuiJail";
    }


    public JailScreen()
    {
        leftTexture = null;
        rightTexture = null;
        Sprite2 sprite = addWidget(ImageIds.jailBackground);
        sprite.setPosition(400F, 240F);
        for (int i = 0; i < 7; i++)
        {
            int index = ImageIds.jailFirstItem
                        + i;
            // Stored in static arrays; loadTexture returns the cached entry for an id that is
            // already loaded.
            jailTextures[i] = Renderer.loadTexture(index);
            jailTexturesCopy[i] = jailTextures[i];
        }

        leftTexture = Renderer.loadTexture(ImageIds.jailLeft);
        rightTexture = Renderer.loadTexture(ImageIds.jailRight);
    }

    public final void update()
    {
        if (GameCanvas.keyNum8Pressed)
            ScreenManager.switchToScreen(ScreenIds.hudId);
        super.update();
    }

    public final void drawWidgets(Renderer gfx)
    {
        super.drawWidgets(gfx);
        for (int i = 0; i < 7; i++)
        {
            // drawWidth/drawHeight are twice the image size (see loadTextureCached). Passing them
            // as w/h draws each item at double size.
            // integer arithmetic: positions snap to whole pixels
            float x = 150 + i * 110 / 4 * 3;
            // x comes out as 150, 231, 315, 396, 480, 561 and 645 for i 0 to 6, and y alternates
            // between 250 and 350, so neighbouring items sit in different rows.
            float y = 250F + i % 2 * 100F;
            gfx.drawImage(jailTextures[i], x, y, jailTextures[i].drawWidth, jailTextures[i].drawHeight, 0xffffff, 0.0F, 0, 1.0F, 1.0F);
            // Items with an index below freeItems get leftTexture and the rest get rightTexture;
            // with freeItems 2, items 0 and 1 use leftTexture.
            if (i < SaveManager.freeItems)
                gfx.drawImage(leftTexture, x, y, leftTexture.drawWidth, leftTexture.drawHeight, 0xffffff, 0.0F, 0, 1.0F, 1.0F);
            else
                gfx.drawImage(rightTexture, x, y, rightTexture.drawWidth, rightTexture.drawHeight, 0xffffff, 0.0F, 0, 1.0F, 1.0F);
        }

    }

    public final void onEnter()
    {
        // mapLevel indexes the 36-entry table, so it must lie in 0..35.
        SaveManager.freeItems = jailFrames[SaveManager.mapLevel];
        GameCanvas.setHudText(-1, Constants.screenRightLabel);
    }
}
