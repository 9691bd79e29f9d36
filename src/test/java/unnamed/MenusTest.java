/*
 * Checks the screens from the splash to the map: which screen shows, the soft key labels with
 * their key prefixes, the sound screen's settings and their effect on sound starts, the opening
 * title's slide, and the new game reset of the saved profile. The tests share one MIDlet, so each
 * first returns to the main menu through the Game helpers.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 to 5 of JOBS.md: the start and the screens before the map. */
public class MenusTest
{
    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Test
    public void startShowsTheSplashThenTheMainMenuWithItsLabels()
    {
        // firstScreen is read right after the emulator starts, before start waits for the menu.
        assertEquals("splash", Game.firstScreen);
        assertEquals("main_menu", Game.screen());
        // Labels 4 and 3 of GameData.labels, with the left and right key prefixes.
        assertEquals("2-Quit", GameCanvas.leftHudText);
        assertEquals("8-Play", GameCanvas.rightHudText);
    }

    @Test
    public void mainMenuEightClicksAndOpensTheSoundScreen()
    {
        // Sound on, so the click on pressing 8 counts as a start of sound 2.
        GameCanvas.soundEnabled = true;
        Game.mainMenu();
        int clicks = Game.starts(2);
        Game.pressTo(Canvas.KEY_NUM8, "sound");
        assertEquals(clicks + 1, Game.starts(2));
        assertEquals("2-Sound on", GameCanvas.leftHudText);
        assertEquals("8-Sound off", GameCanvas.rightHudText);
    }

    @Test
    public void soundScreenTwoTurnsSoundOnAndEightOff() throws Exception
    {
        Game.mainMenu();
        Game.pressTo(Canvas.KEY_NUM8, "sound");
        SoundScreen sound = (SoundScreen)ScreenManager.currentScreen;
        float y = sound.musicToggle.posY;
        // The toggles must be moving before a key is pressed, so frames are running on this
        // screen.
        Game.waitFor("the toggles to wobble", () -> sound.musicToggle.posY != y, 2000);
        // 8 turns both sound and music off and goes on to the opening screen.
        Game.pressTo(Canvas.KEY_NUM8, "GuiSc1");
        assertFalse(GameCanvas.soundEnabled);
        assertFalse(GameCanvas.musicEnabled);

        // with sound off, neither the map's birds nor the menu's click start
        int starts = Game.starts(6) + Game.starts(2);
        Game.pressTo(Canvas.KEY_NUM8, "mapa");
        Game.mainMenu();
        Game.pressTo(Canvas.KEY_NUM8, "sound");
        // Gives a late start time to show before the count is compared.
        Game.sleep(200);
        assertEquals(starts, Game.starts(6) + Game.starts(2));

        // With sound back on, the switch's own click is the one new start.
        Game.pressTo(Canvas.KEY_NUM2, "GuiSc1");
        assertTrue(GameCanvas.soundEnabled);
        assertTrue(GameCanvas.musicEnabled);
        assertEquals("the click follows the switch on", starts + 1, Game.starts(6) + Game.starts(2));
    }

    @Test
    public void openingTitleSlidesDownAndStopsAndEightGoesToTheMap()
    {
        Game.opening(true);
        OpeningScreen opening = (OpeningScreen)ScreenManager.currentScreen;
        assertEquals("2-New game", GameCanvas.leftHudText);
        assertEquals("8-Continue", GameCanvas.rightHudText);
        // The title is still sliding on entry and must come to rest exactly at 205.
        assertTrue(opening.title.posY < 205F);
        Game.waitFor("the title to stop", () -> opening.state == 1, 8000);
        assertEquals(205F, opening.title.posY, 0F);
        // A further wait shows the title stays put once state is 1.
        Game.sleep(100);
        assertEquals(205F, opening.title.posY, 0F);
        Game.pressTo(Canvas.KEY_NUM8, "mapa");
    }

    @Test
    public void newGameClearsTheProgressAndSavesAtOnce() throws Exception
    {
        // Nonzero progress, so the reset shows.
        SaveManager.score = 500;
        SaveManager.mapLevel = 3;
        SaveManager.topLevel = 6;
        SaveManager.freeItems = 2;
        Game.opening(true);
        Game.pressTo(Canvas.KEY_NUM2, "GuiSc2");
        // The record already holds score 500, written on passing the main menu, so the zeros found
        // later come from a new save.
        assertTrue("saved by the main menu", Game.saved().indexOf("score 500") >= 0);
        Game.pressTo(Canvas.KEY_NUM8, "GuiSc3");
        assertEquals(0, SaveManager.score + SaveManager.mapLevel + SaveManager.topLevel + SaveManager.freeItems);
        String saved = Game.saved();
        // The fields are saved in this order, each as a name, a space, a value and \n\r.
        assertTrue(saved, saved.indexOf("score 0\n\rtoplevel 0\n\rmaplevel 0\n\rfreeitem 0\n\r") >= 0);
        // The next screen's right label is label 2, Next.
        assertEquals("8-Next", GameCanvas.rightHudText);
        Game.pressTo(Canvas.KEY_NUM8, "mapa");
    }
}
