/*
 * Checks on the opening screen that pauseApp stops frame updates, key handling and sound starts,
 * and that startApp lets the title move and keys act again.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 12 of JOBS.md: the host's pauseApp and startApp. */
public class PauseTest
{
    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Test
    public void pausedNothingUpdatesOrSoundsAndStartAppResumes() throws Exception
    {
        Game.opening(true);
        OpeningScreen opening = (OpeningScreen)ScreenManager.currentScreen;
        Game.pauseApp();
        float y = opening.title.posY;
        int clicks = Game.starts(2);
        // A key release and a sound request while paused; neither the screen nor the start count
        // may change.
        GameCanvas.instance.keyReleased(Canvas.KEY_NUM2);
        Game.sleep(300);
        assertEquals(y, opening.title.posY, 0F);
        assertEquals("GuiSc1", Game.screen());
        GameCanvas.playSound(2);
        Game.sleep(100);
        assertEquals(clicks, Game.starts(2));

        Game.startApp();
        // After startApp the title slides on and 2 reaches the next screen.
        Game.waitFor("the title to move on", () -> opening.title.posY > y, 2000);
        Game.pressTo(Canvas.KEY_NUM2, "GuiSc2");
    }
}
