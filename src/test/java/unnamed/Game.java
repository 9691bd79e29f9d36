package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import mp.midp.port.MidpMain;

import static org.junit.Assert.assertTrue;

/**
 * Starts the real MIDlet once per test JVM in MicroEmulator's Headless host and drives it with
 * keys, as a player would. Surefire gives every test class a JVM of its own.
 */
final class Game
{
    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;
    static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    static String firstScreen;

    static synchronized void start()
    {
        if (MidpMain.instance != null)
            return;
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream()
        {
            public void write(int b)
            {
                console.write(b);
                synchronized (output)
                {
                    output.write(b);
                }
            }
        }, true));
        List<String> args = new ArrayList<String>(Arrays.asList("--appclassloader", "system", "--rms", "memory"));
        args.addAll(Arrays.asList(System.getProperty("midlet.args").split(" ")));
        args.add("mp.midp.port.MidpMain");
        Headless.main(args.toArray(new String[0]));
        firstScreen = screen();
        waitFor("the main menu", () -> "main_menu".equals(screen()), 15000);
    }

    static String screen()
    {
        GameScreen current = ScreenManager.currentScreen;
        return current == null ? null : current.getName();
    }

    static void waitFor(String what, BooleanSupplier condition, long millis)
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean())
        {
            assertTrue("waited for " + what + " on " + screen(), System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    /**
     * Releases a key until the condition holds: a release that falls between a frame's update and
     * its clearing of the key flags is lost, on a phone as here.
     */
    static void press(int code, BooleanSupplier condition)
    {
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++)
        {
            GameCanvas.instance.keyReleased(code);
            long end = System.currentTimeMillis() + 1000;
            while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
                sleep(20);
        }
        assertTrue("key " + code + " had no effect on " + screen(), condition.getAsBoolean());
        // lets the frame that reacted finish, such as a screen's onEnter after the switch
        sleep(100);
    }

    static void pressTo(int code, String screen)
    {
        press(code, () -> screen.equals(screen()));
    }

    /** The Main command, through the right soft key. */
    static void mainMenu()
    {
        pressTo(SOFT_RIGHT, "main_menu");
    }

    /** From the main menu to the opening screen, choosing sound on or off. */
    static void opening(boolean sound)
    {
        mainMenu();
        pressTo(Canvas.KEY_NUM8, "sound");
        pressTo(sound ? Canvas.KEY_NUM2 : Canvas.KEY_NUM8, "GuiSc1");
    }

    static void pauseApp()
    {
        MIDletBridge.getMIDletAccess(MidpMain.instance).pauseApp();
        // lets a frame that was already updating finish
        sleep(200);
    }

    static void startApp() throws Exception
    {
        MIDletBridge.getMIDletAccess(MidpMain.instance).startApp();
    }

    /** How many times the stand-in sound device started sound id (its WAV has 1000 + 100 * id frames). */
    static int starts(int id)
    {
        return count("audio: start " + (1000 + 100 * id) + " frames");
    }

    static int stops(int id)
    {
        return count("audio: stop " + (1000 + 100 * id) + " frames");
    }

    private static int count(String line)
    {
        String text;
        synchronized (output)
        {
            text = output.toString();
        }
        int n = 0;
        for (int i = text.indexOf(line); i >= 0; i = text.indexOf(line, i + 1))
            n++;
        return n;
    }

    /** The profile record that SaveManager.save wrote. */
    static String saved() throws Exception
    {
        String name = MidpMain.instance.getAppProperty("MIDlet-Name") + SaveManager.saveFileName;
        RecordStore store = RecordStore.openRecordStore(name, false);
        String text = new String(store.getRecord(1));
        store.closeRecordStore();
        return text;
    }

    /** The colour of a pixel of the 400x240 frame. */
    static int pixel(int x, int y)
    {
        int rgb[] = new int[1];
        Renderer.buffer.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }
}
