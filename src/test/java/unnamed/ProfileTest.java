/*
 * Checks that the Quit soft key writes the settings and progress and ends the MIDlet, that
 * SaveManager.load reads the same values back, and how ConfigReader splits profile text into
 * tokens.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import mp.midp.port.MidpMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 10 and 11 (Exit) of JOBS.md: the profile SaveManager writes and reads back. */
public class ProfileTest
{
    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Test
    public void exitSavesAndQuitsAndTheNextLoadReadsTheProfileBack()
    {
        Game.mainMenu();
        // These differ from the values set after the exit, so a match after load can only come
        // from the record.
        GameCanvas.detailLevel = 1;
        GameCanvas.soundEnabled = false;
        GameCanvas.vibrationEnabled = true;
        GameCanvas.musicEnabled = false;
        SaveManager.score = 1230;
        SaveManager.mapLevel = 7;
        SaveManager.topLevel = 9;
        SaveManager.freeItems = 3;
        // On the main menu the left soft key is Quit; it saves and ends the MIDlet, whose context
        // is then null.
        GameCanvas.instance.keyReleased(Game.SOFT_LEFT);
        Game.waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(MidpMain.instance) == null, 2000);

        // Everything in memory is overwritten before load, so only the saved record can restore
        // it.
        GameCanvas.detailLevel = 2;
        GameCanvas.soundEnabled = true;
        GameCanvas.vibrationEnabled = false;
        GameCanvas.musicEnabled = true;
        SaveManager.resetProgress();
        SaveManager.load();
        assertEquals(1, GameCanvas.detailLevel);
        assertFalse(GameCanvas.soundEnabled);
        assertTrue(GameCanvas.vibrationEnabled);
        assertFalse(GameCanvas.musicEnabled);
        assertEquals(1230, SaveManager.score);
        assertEquals(7, SaveManager.mapLevel);
        assertEquals(9, SaveManager.topLevel);
        assertEquals(3, SaveManager.freeItems);
    }

    @Test
    public void configReaderSplitsOnBlanksSkipsCommentsAndKeepsQuotedText()
    {
        // The # line is skipped, \n, \r and \t all separate tokens, and the quotes make two words
        // one token without the quotes.
        ConfigReader reader = new ConfigReader("# profile\nscore 120\n\r\tname \"two words\"\nmaplevel 3".getBytes());
        assertEquals("score", reader.nextToken());
        assertEquals(120, reader.nextInt());
        assertEquals("name", reader.nextToken());
        assertEquals("two words", reader.nextToken());
        assertEquals("maplevel", reader.nextToken());
        assertEquals(3, reader.nextInt());
        // Past the last token nextToken returns an empty string.
        assertEquals("", reader.nextToken());
    }
}
