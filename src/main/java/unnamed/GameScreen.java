/*
 * Base for the game's screens. ScreenManager calls onEnter on a switch, update on every frame and
 * drawWidgets on every painted frame. By default drawing fills the background and then draws the
 * widgets in the order they were added, so later widgets cover earlier ones.
 */
package unnamed;

public abstract class GameScreen
{

    public abstract String getName();

    public int backgroundColor;
    public Sprite2 widgets[];
    public int widgetCount;

    public GameScreen()
    {
        backgroundColor = 0;
        widgets = new Sprite2[16];
        widgetCount = 0;
    }

    public void onEnter()
    {
    }

    public void update()
    {
    }

    public void drawWidgets(Renderer renderer)
    {
        // At its initial 0 the background is black.
        Renderer.fillScreen(backgroundColor);
        for (int i = 0; i < widgetCount; i++)
            widgets[i].draw(renderer);
    }

    public final Sprite2 addWidget(int spriteID)
    {
        Sprite2 sprite = new Sprite2(spriteID);
        // Holds at most 16 widgets; a 17th add overflows the array.
        widgets[widgetCount++] = sprite;
        return sprite;
    }

    public final void disposeWidgets()
    {
        for (int i = 0; i < widgetCount; i++)
            widgets[i].dispose();
    }
}
