/*
 * Checks the map and jail screens reached through the opening screen, by the map cursor's
 * position, the start and stop of sound 6, and the colours of item markers in the frame; it also
 * checks that the right soft key leaves the map for the main menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Jobs 6, 7 and 11 (Main) of JOBS.md: the map, the jail and the Main command. */
public class MapJailTest
{
    static final int GREEN = 0x28dc28;
    static final int RED = 0xdc2828;

    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Test
    public void mapCursorStandsOnTheLevelsNodeWhileBirdsSing()
    {
        // At level 4 the map cursor stands at (288, 252); sound 6 starts on entering the map and
        // stops once on leaving it.
        SaveManager.mapLevel = 4;
        Game.opening(true);
        int birds = Game.starts(6);
        Game.pressTo(Canvas.KEY_NUM8, "mapa");
        MapScreen map = (MapScreen)ScreenManager.currentScreen;
        assertEquals(288F, map.cursor.posX, 0F);
        assertEquals(252F, map.cursor.posY, 0F);
        assertEquals(birds + 1, Game.starts(6));
        int stops = Game.stops(6);
        Game.pressTo(Canvas.KEY_NUM8, "GuiJail");
        assertEquals(stops + 1, Game.stops(6));
    }

    @Test
    public void jailShowsTheLevelsItemsFreeAndTheRestShut()
    {
        SaveManager.mapLevel = 4;
        Game.opening(true);
        Game.pressTo(Canvas.KEY_NUM8, "mapa");
        Game.pressTo(Canvas.KEY_NUM8, "GuiJail");
        // At map level 4, two of the seven jail items are free.
        assertEquals(2, SaveManager.freeItems);
        // each item's marker, centred on the item at (150 + i * 110 / 4 * 3, 250 or 350)
        Game.waitFor("the items", () -> {
            // Centres are halved to frame coordinates with integer division left to right: item 1
            // is at ((150 + 110 / 4 * 3) / 2, 350 / 2) = (115, 175); even items sit on the upper
            // row, and the first freeItems markers must be green, the rest red.
            for (int i = 0; i < 7; i++)
                if (Game.pixel((150 + i * 110 / 4 * 3) / 2, (250 + i % 2 * 100) / 2) != (i < 2 ? GREEN : RED))
                    return false;
            return true;
        }, 2000);
        Game.pressTo(Canvas.KEY_NUM8, "hud");
    }

    @Test
    public void mainSoftKeyReturnsToTheMainMenu()
    {
        Game.opening(true);
        Game.pressTo(Canvas.KEY_NUM8, "mapa");
        Game.pressTo(Game.SOFT_RIGHT, "main_menu");
    }
}
