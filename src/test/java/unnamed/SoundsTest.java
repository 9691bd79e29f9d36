package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import mp.midp.port.MidpMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 13 of JOBS.md: the sounds load at the start and the host's destroyApp releases them. */
public class SoundsTest
{
    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Test
    public void theEightSoundsLoadAndDestroyAppReleasesThem() throws Exception
    {
        assertEquals(8, GameCanvas.soundCount);
        MIDletBridge.getMIDletAccess(MidpMain.instance).destroyApp(true);
        assertEquals(0, GameCanvas.soundCount);
        assertNull(GameCanvas.soundPlayers[7]);
    }
}
