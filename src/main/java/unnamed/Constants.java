package unnamed;

public final class Constants
{

    /**
     * Label ids, indices into GameData.labels. GameCanvas.setHudText puts "2-" before the left
     * label and "8-" before the right one.
     */
    public static final int newGameLabel = 0;
    public static final int continueLabel = 1;
    public static final int screenRightLabel = 2;
    public static final int mainMenuLeftLabel = 4;
    public static final int mainMenuRightLabel = 3;
    public static final int soundLeftLabel = 5;
    public static final int soundRightLabel = 6;

    /**
     * The map's last node. Winning the level before it leads to the final screen.
     */
    public static final int LAST_LEVEL = 30;
}
