package unnamed;

public final class ScreenIds
{

    public ScreenIds()
    {
    }

    public static void initScreens()
    {
        ScreenManager.clearScreens();
        // Field names do not match the classes they hold. For example, splashId holds SoundScreen
        // and optionsId holds JailScreen.
        mainMenuId = ScreenManager.registerScreen(new SplashScreen());
        // The first screen is entered before the others are built and before the save is loaded.
        ScreenManager.switchToScreen(mainMenuId);
        try
        {
            // If a constructor throws, the remaining ids keep their default 0, which is the first
            // screen.
            mainMenuScreenId = ScreenManager.registerScreen(new MainMenuScreen());
            hudId = ScreenManager.registerScreen(new HudScreen());
            soundId = ScreenManager.registerScreen(new OpeningScreen());
            jailId = ScreenManager.registerScreen(new FinalScreen());
            optionsId = ScreenManager.registerScreen(new JailScreen());
            gui2Id = ScreenManager.registerScreen(new Gui2Screen());
            gui3Id = ScreenManager.registerScreen(new Gui3Screen());
            splashId = ScreenManager.registerScreen(new SoundScreen());
            creditsId = ScreenManager.registerScreen(new MapScreen());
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
        // 2 selects the FinalScreen id and anything else the MapScreen id. The game is saved after
        // the switch.
        int id = creditsId;
        if (screenId == 2)
            id = jailId;
        ScreenManager.switchToScreen(id);
        SaveManager.save();
    }

    private static void showDefaultScreen()
    {
        // Only saves. The screen was already chosen earlier in initScreens.
        SaveManager.save();
    }

    public static int mainMenuId;
    public static int mainMenuScreenId;
    public static int hudId;
    public static int soundId;
    public static int gui2Id;
    public static int gui3Id;
    public static int splashId;
    public static int jailId;
    public static int optionsId;
    public static int creditsId;

}
