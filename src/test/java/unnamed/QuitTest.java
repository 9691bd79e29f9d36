/*
 * Starts the game once for the class, goes to the main menu, releases key 2 on the game canvas and
 * waits for the MIDlet to end.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import mp.midp.port.MidpMain;

/** Job 2 of JOBS.md: 2 on the main menu quits the MIDlet. */
public class QuitTest
{
    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Test
    public void mainMenuTwoQuits()
    {
        Game.mainMenu();
        GameCanvas.instance.keyReleased(Canvas.KEY_NUM2);
        // The test treats a null MIDlet context for the running instance as the MIDlet having
        // ended.
        Game.waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(MidpMain.instance) == null, 2000);
    }
}
