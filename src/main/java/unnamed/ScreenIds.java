/*
 * Builds and registers every screen in a fixed order and keeps the returned indices, which the
 * rest of the game passes to ScreenManager.switchToScreen. The splash screen is registered and
 * shown first, then the other screens are constructed, then saved data is loaded and written back.
 */
package unnamed;

public final class ScreenIds
{

    public ScreenIds()
    {
    }

    public static void initScreens()
    {
        ScreenManager.clearScreens();
        // After clearScreens this is index 0, and the splash screen stays current while the
        // remaining constructors load their textures.
        splashId = ScreenManager.registerScreen(new SplashScreen());
        ScreenManager.switchToScreen(splashId);
        try
        {
            // If any constructor throws, the screens after it are not registered and their ids
            // keep their previous value; on a first run that is 0, the splash screen.
            mainMenuId = ScreenManager.registerScreen(new MainMenuScreen());
            hudId = ScreenManager.registerScreen(new HudScreen());
            openingId = ScreenManager.registerScreen(new OpeningScreen());
            finalId = ScreenManager.registerScreen(new FinalScreen());
            jailId = ScreenManager.registerScreen(new JailScreen());
            gui2Id = ScreenManager.registerScreen(new Gui2Screen());
            gui3Id = ScreenManager.registerScreen(new Gui3Screen());
            soundId = ScreenManager.registerScreen(new SoundScreen());
            mapId = ScreenManager.registerScreen(new MapScreen());
        }
        catch (Exception e)
        {
            (new StringBuffer()).append("Error").append(e.getMessage()).toString();
        }
        SaveManager.load();
        showDefaultScreen();
    }

    public static void showScreen(int screenId)
    {
        int id = mapId;
        if (screenId == 2)
            id = finalId;
        ScreenManager.switchToScreen(id);
        SaveManager.save();
    }

    private static void showDefaultScreen()
    {
        // Only saves; the splash screen stays current.
        SaveManager.save();
    }

    public static int splashId;
    public static int mainMenuId;
    public static int hudId;
    public static int openingId;
    public static int gui2Id;
    public static int gui3Id;
    public static int soundId;
    public static int finalId;
    public static int jailId;
    public static int mapId;

}
