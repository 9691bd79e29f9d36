package unnamed;

/**
 * Image ids, indices into GameData.imageFiles. Ids that name a first image are followed by the
 * rest of their series.
 */
public final class ImageIds
{
    public static final int splash = 0;
    public static final int mainMenuBackground = 1;
    public static final int soundToggle = 2;
    public static final int musicToggle = 3;
    public static final int effectsToggle = 4;
    public static final int backButton = 5;
    public static final int soundIcon = 6;
    public static final int background = 7;
    public static final int title = 8;
    public static final int corner = 9;
    public static final int gui2Background = 10;
    public static final int gui3Background = 11;
    public static final int map = 12;
    public static final int mapCursor = 13;
    public static final int jailBackground = 14;
    // seven items, 15..21
    public static final int jailFirstItem = 15;
    public static final int jailLeft = 22;
    public static final int jailRight = 23;
    public static final int finalImage = 24;
    // ten explosion frames, 25..34
    public static final int effects = 25;
    // four tile colours, 35..38, then the bomb, 39
    public static final int tiles = 35;
    public static final int fieldCursor = 40;
    public static final int goalBar = 41;
}
