/*
 * Keeps up to 16 screens in registration order and tracks the current one; GameCanvas forwards
 * each frame's update and draw to it. A switch disposes every registered screen's widgets,
 * collects garbage and then calls the new screen's onEnter.
 */
package unnamed;

public final class ScreenManager
{

    public ScreenManager()
    {
    }

    public static void initScreens()
    {
        ScreenIds.initScreens();
    }

    public static void updateCurrent()
    {
        if (currentScreen != null)
            currentScreen.update();
    }

    public static void drawCurrent()
    {
        if (currentScreen != null)
            currentScreen.drawWidgets(Renderer.instance);
    }

    public static int registerScreen(GameScreen screen)
    {
        // Ids are array indices in registration order; a 17th registration overflows the array.
        screens[screenCount++] = screen;
        return screenCount - 1;
    }

    public static void switchScreen(GameScreen newScreen)
    {
        Runtime runtime = Runtime.getRuntime();
        (new StringBuffer()).append("Freemem1 ").append(runtime.freeMemory()).toString();
        // Disposes the widgets of all screens, the new one included, before its onEnter runs.
        for (int i = 0; i < screenCount; i++)
            screens[i].disposeWidgets();

        GameCanvas.collectGarbage();
        (new StringBuffer()).append("Freemem2 ").append(runtime.freeMemory()).toString();
        currentScreen = newScreen;
        currentScreen.onEnter();
        (new StringBuffer()).append("Freemem5 ").append(runtime.freeMemory()).toString();
    }

    public static void switchToScreen(int screenId)
    {
        // screenId must be a value returned by registerScreen.
        switchScreen(screens[screenId]);
    }

    public static GameScreen findScreen(String name)
    {
        // Names must match exactly; returns the first match, or null when no screen matches.
        for (int i = 0; i < screenCount; i++)
            if (screens[i].getName().compareTo(name) == 0)
                return screens[i];

        return null;
    }

    public static void clearScreens()
    {
        // Old entries stay in the array until the next registrations overwrite them.
        screenCount = 0;
    }

    public static GameScreen screens[];
    public static int screenCount;
    public static GameScreen currentScreen;

    static 
    {
        screens = new GameScreen[16];
        screenCount = 0;
        currentScreen = null;
    }
}
