/*
 * Hosts the in-game HudModel. Each entry builds and loads a fresh model, update advances it while
 * hudVisible is false, and all drawing is left to the model.
 */
package unnamed;

public final class HudScreen
        extends GameScreen
{

    public final String getName()
    {
        return "hud";
    }


    public boolean hudVisible;
    public HudModel hudModel;

    public HudScreen()
    {
        hudVisible = false;
        hudModel = null;
        backgroundColor = 0;
    }

    public final void onEnter()
    {
        hudModel = null;
        hudModel = new HudModel();
        hudModel.load();
        hudVisible = false;
        // Clears both labels, so drawHud draws no strip over this screen.
        GameCanvas.setHudText(-1, -1);
    }

    public final void update()
    {
        super.update();
        if (!hudVisible)
        {
            if (hudModel != null)
                hudModel.update();
        }
    }

    public final void drawWidgets(Renderer gfx)
    {
        // There is no super call, so this screen gets no background fill and no widget drawing.
        if (hudModel != null)
            hudModel.draw();
    }
}
