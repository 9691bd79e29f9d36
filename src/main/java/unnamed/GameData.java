package unnamed;

public final class GameData
{

    /**
     * Soft key labels, indexed by the label ids in Constants.
     */
    public static String labels[] = {
        "New game", "Continue", "Next", "Play", "Quit", "Sound on", "Sound off"
    };

    /**
     * Image files in the jar, indexed by ImageIds. Renderer loads each as "/" + name.
     */
    public static String imageFiles[] = {
        "splash.png", "main_menu.png", "sound_toggle.png", "music_toggle.png", "effects_toggle.png",
        "back_button.png", "sound_icon.png", "background.png", "title.png", "corner.png",
        "gui2.png", "gui3.png", "map.png", "map_cursor.png", "jail.png",
        "jail_item0.png", "jail_item1.png", "jail_item2.png", "jail_item3.png", "jail_item4.png",
        "jail_item5.png", "jail_item6.png", "jail_left.png", "jail_right.png", "final.png",
        "effect0.png", "effect1.png", "effect2.png", "effect3.png", "effect4.png",
        "effect5.png", "effect6.png", "effect7.png", "effect8.png", "effect9.png",
        "tile0.png", "tile1.png", "tile2.png", "tile3.png", "bomb.png",
        "field_cursor.png", "goal_bar.png"
    };
}
