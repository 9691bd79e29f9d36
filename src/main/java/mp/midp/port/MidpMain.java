/*
 * Runs the game as a MIDlet: the first startApp builds a GameCanvas and shows it, later startApp
 * calls and pauseApp only toggle its pause state through static GameCanvas methods, and destroyApp
 * frees the sound players.
 */
package mp.midp.port;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;

public class MidpMain
    extends MIDlet
{

    public GameCanvas canvas = null;

    public static MidpMain instance;

    public MidpMain()
    {
    }

    public void destroyApp(boolean unconditional)
        throws MIDletStateChangeException
    {
        if (canvas != null)
            GameCanvas.releaseSounds();
        canvas = null;
    }

    public void pauseApp()
    {
        if (canvas != null)
            GameCanvas.pauseGame();
    }

    public void startApp()
        throws MIDletStateChangeException
    {
        // Set before the canvas is built, because GameCanvas loads its sounds through
        // MidpMain.instance.
        instance = this;
        if (canvas != null)
            GameCanvas.resumeGame();
        else
            try
            {
                GameCanvas gameCanvas = new GameCanvas();
                Display.getDisplay(this).setCurrent(gameCanvas);
                // Assigned only after the canvas is shown; if construction throws, canvas stays
                // null and the next startApp tries again.
                canvas = gameCanvas;
            }
            catch (Exception ex) {}
    }
}
