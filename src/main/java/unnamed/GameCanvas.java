/*
 * Drives the game. The constructor sizes an off-screen buffer for a landscape view, loads sounds,
 * builds the screens and starts a thread whose run loop updates the current screen, has paint draw
 * it into the buffer and shows the buffer through a Sprite, rotated on portrait screens. Key
 * releases set static flags that screens read during one update, and the loop clears them
 * afterwards under the same lock. Static fields hold the shared state (timing, options, HUD
 * labels, sound players), so other classes reach it without a reference. pauseGame and resumeGame
 * only toggle inputLocked, which halts updating, screen drawing and sound starts.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import mp.midp.port.MidpMain;

public final class GameCanvas
        extends Canvas
        implements Runnable, CommandListener
{

    public GameCanvas()
    {
        gameThread = null;
        canvasWidth = 0;
        canvasHeight = 0;
        rotated = false;
        sprite = null;
        // Set early because setHudText and drawHud reach this canvas through instance.
        instance = this;
        setFullScreenMode(true);
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        // portrait screens draw rotated so the game always works in landscape
        if (canvasHeight > canvasWidth)
        {
            // For example a 240 by 320 screen ends up with canvasWidth 320, canvasHeight 240 and
            // rotated true.
            int tmp = canvasWidth;
            canvasWidth = canvasHeight;
            canvasHeight = tmp;
            rotated = true;
        }
        new StringBuffer()
        .append("w ")
        .append(canvasWidth)
        .toString();
        new StringBuffer()
                .append("h ")
                .append(canvasHeight)
                .toString();
        // Sets the Renderer's centering offsets before initGame builds the screens; initDisplay
        // repeats this with the same size.
        Renderer.setDeviceSize(canvasWidth, canvasHeight);
        initGame();
        // Created after initGame. paint checks the buffer for null, and the game thread only
        // starts below, so every frame run requests has a buffer to draw into.
        Renderer.buffer = Image.createImage(canvasWidth, canvasHeight);
        Renderer.graphics = Renderer.buffer.getGraphics();
        // The sprite shows the whole buffer as a single frame of canvasWidth by canvasHeight.
        sprite = new Sprite(Renderer.buffer, canvasWidth, canvasHeight);
        // Turns the wide buffer to fit a portrait screen.
        sprite.setTransform(rotated ? Sprite.TRANS_ROT90 : Sprite.TRANS_NONE);
        // Started last, once the buffer, sprite and screens exist, because run updates and draws
        // through them straight away.
        gameThread = new Thread(this);
        gameThread.start();
    }

    private void initGame()
    {
        updating = false;
        // Comes first so that drawCurrent has a Renderer to pass once the screens exist.
        Renderer.createInstance();
        loadSounds();
        // Must precede initDisplay: it creates hudImage, which setHudText draws into whenever a
        // screen's onEnter sets labels.
        setupCommands();
        initDisplay(canvasWidth, canvasHeight);
    }

    public static void pauseGame()
    {
        // inputLocked stops run from updating screens, paint from redrawing them, and playSound
        // and resumeSound from starting players; the loop itself keeps running.
        inputLocked = true;
    }

    public static void resumeGame()
    {
        inputLocked = false;
    }

    public static void releaseSounds()
    {
        clearSoundPlayers();
    }

    public final void paint(Graphics g)
    {
        // Only frames requested by run are drawn. The flag is cleared at the end even when the
        // buffer is missing or drawing throws, which releases run's wait loop.
        if (repaintPending)
        {
            if (Renderer.buffer != null)
            {
                try
                {
                    // While paused the buffer keeps its last frame and only the HUD is drawn over
                    // it.
                    if (!inputLocked)
                        ScreenManager.drawCurrent();
                }
                catch (Exception e)
                {
                    System.out.println((new StringBuffer())
                            .append("Draw ")
                            .append(e.getMessage())
                            .toString());
                }
                // The HUD goes into the buffer after the screen, so it sits on top; the sprite
                // then copies the buffer to the display.
                drawHud();
                sprite.setPosition(0, 0);
                sprite.paint(g);
            }
            repaintPending = false;
        }
    }

    public final void run()
    {
        for (long lastTime = 0L;;)
        {
            long curTime = System.currentTimeMillis();
            updating = true;
            // Turns the gap since the last frame into seconds and clamps it to 0.0001..0.08. A 25
            // ms gap gives 0.025, and the first frame, with lastTime 0, gets 0.08.
            frameTime = curTime - lastTime;
            frameTime *= 0.001F;
            frameTime = Math.min(0.08F, frameTime);
            frameTime = Math.max(frameTime, 0.0001F);
            // keyReleased holds the same lock, so a key released on the event thread comes either
            // before this update reads the flags or after they are cleared, for the next frame.
            synchronized (this)
            {
                try
                {
                    if (runState != 2 && !inputLocked)
                        ScreenManager.updateCurrent();
                }
                catch (Exception e)
                {
                    System.out.println((new StringBuffer())
                            .append("Update ")
                            .append(e.getMessage())
                            .toString());
                }
                // Each key release counts for at most one update; releases that arrive while
                // updates are skipped are dropped here.
                clearKeyFlags();
            }
            // Handshake with paint: set the flag, request and service the repaint, then spin until
            // paint clears it, so the next update never overlaps a frame still being drawn.
            repaintPending = true;
            repaint();
            serviceRepaints();
            while (repaintPending) 
                Thread.yield();
            lastTime = curTime;
            try
            {
                // Every frame forces a collection and sleeps 10 ms, so the loop runs at most 100
                // frames per second.
                collectGarbage();
                Thread.sleep(10L);
            }
            catch (InterruptedException ie)
            {
                ie.printStackTrace();
            }
            updating = false;
        }
    }

    public final void commandAction(Command c, Displayable s)
    {
        if (c == exitCommand)
        {
            // Progress is saved before the MIDlet asks to be destroyed.
            SaveManager.save();
            MidpMain.instance.notifyDestroyed();
        } else
        if (c == mainCommand)
            ScreenManager.switchToScreen(ScreenIds.mainMenuId);
    }

    private void setupCommands()
    {
        setCommandListener(this);
        addCommand(exitCommand);
        addCommand(mainCommand);
        // The strip is one default-font line tall. Its width is the raw getHeight(), which on a
        // rotated portrait screen equals canvasWidth.
        hudImage = Image.createImage(getHeight(), Font.getDefaultFont().getHeight());
    }

    public static void setHudText(int leftTxt, int rightTxt)
    {
        // -1 leaves a side empty. Other ids are looked up in GameData.labels and prefixed with 2-
        // or 8-, the two keys the screens react to.
        leftHudText = "";
        rightHudText = "";
        if (leftTxt != -1)
            leftHudText = new StringBuffer().append("2-").append(getLabel(leftTxt)).toString();
        if (rightTxt != -1)
            rightHudText = new StringBuffer().append("8-").append(getLabel(rightTxt)).toString();
        // Redraws the whole strip: white background with the left label at the top left and the
        // right label at the top right.
        Graphics g = hudImage.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, hudImage.getWidth(), hudImage.getHeight());
        g.setFont(Font.getDefaultFont());
        g.setColor(0);
        g.drawString(leftHudText, 4, 0, Graphics.TOP | Graphics.LEFT);
        g.drawString(rightHudText, instance.getHeight() - 4, 0, Graphics.TOP | Graphics.RIGHT);
    }

    private static void drawHud()
    {
        Graphics g = Renderer.buffer.getGraphics();
        int bottomY = instance.getWidth();
        // A length above 1 means a label is set, because a set label has at least its
        // two-character prefix and a cleared one is empty.
        if (leftHudText.length() > 1)
        {
            // The clip is limited to the label width plus 8 pixels, so only that part of the strip
            // covers the frame.
            g.setClip(0, bottomY - hudImage.getWidth(), Font.getDefaultFont().stringWidth(leftHudText) + 8, hudImage.getWidth());
            g.drawImage(hudImage, 0, bottomY, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (rightHudText.length() > 1)
        {
        	// The clip ends at instance.getHeight(), the same x at which setHudText right-aligned
        	// the label.
        	int rightX = instance.getHeight() - (Font.getDefaultFont().stringWidth(rightHudText) + 8);
            g.setClip(rightX, bottomY - hudImage.getWidth(), Font.getDefaultFont().stringWidth(rightHudText) + 8, hudImage.getWidth());
            g.drawImage(hudImage, 0, bottomY, Graphics.BOTTOM | Graphics.LEFT);
        }
        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
    }

    private static void clearKeyFlags()
    {
        keyNum2Pressed = false;
        keyNum4Pressed = false;
        keyNum5Pressed = false;
        keyNum6Pressed = false;
        keyNum8Pressed = false;
        keyActionRight = false;
        keyActionLeft = false;
        keyActionDown = false;
        keyActionUp = false;
        keyActionFire = false;
    }
    
    public Thread gameThread;

    /**
     * Logical size after the portrait swap, so canvasWidth is never less than canvasHeight.
     */
    public int canvasWidth;
    public int canvasHeight;
    public boolean rotated;
    /**
     * True from the start of a frame until after its sleep.
     */
    private static boolean updating = false;
    /**
     * Set by run and cleared by paint on the event thread; volatile, so run's spin loop sees
     * paint's write.
     */
    private static volatile boolean repaintPending = false;
    public Sprite sprite;
	
    /**
     * Seconds the last frame took, clamped in run; stays 0.03 until the first frame.
     */
    public static float frameTime;
    public static int detailLevel;
    public static boolean vibrationEnabled = false;
    public static boolean soundEnabled;
    public static boolean musicEnabled;
    private static int runState;
    public static boolean inputLocked;
    public static boolean initialized;
    public static GameCanvas instance = null;
    public static Image hudImage;
    public static Command exitCommand;
    public static Command mainCommand;
    public static String leftHudText;
    public static String rightHudText;
    /**
     * One-frame flags, set by keyReleased and cleared after each update; each number key also sets
     * its matching action flag.
     */
    public static boolean keyNum2Pressed;
    public static boolean keyNum4Pressed;
    public static boolean keyNum5Pressed;
    public static boolean keyNum6Pressed;
    public static boolean keyNum8Pressed;
    public static boolean keyActionRight;
    public static boolean keyActionLeft;
    public static boolean keyActionDown;
    public static boolean keyActionUp;
    public static boolean keyActionFire;
    private static Random random;
    /**
     * Indexed in loadSounds order. The 8 slots match the 8 sounds loaded and the loop in
     * clearSoundPlayers.
     */
    public static Player soundPlayers[];
    /**
     * Counts the slots handed out, failed loads included, so an id below it may still hold null.
     */
    public static int soundCount;

    static
    {
        frameTime = 0.03F;
        detailLevel = 2;
        soundEnabled = true;
        musicEnabled = true;
        runState = 1;
        inputLocked = false;
        initialized = false;
        hudImage = null;
        // keyReleased also routes the -6 and -7 soft keys to these two commands.
        exitCommand = new Command("Exit", Command.EXIT, 1);
        mainCommand = new Command("Main", Command.OK, 1);
        leftHudText = "";
        rightHudText = "";
        keyNum2Pressed = false;
        keyNum4Pressed = false;
        keyNum5Pressed = false;
        keyNum6Pressed = false;
        keyNum8Pressed = false;
        keyActionRight = false;
        keyActionLeft = false;
        keyActionDown = false;
        keyActionUp = false;
        keyActionFire = false;
        random = new Random(System.currentTimeMillis());
        soundPlayers = new Player[8];
        soundCount = 0;
    }

    /**
     * Left empty: input is taken on release only, in keyReleased.
     */
    public final void keyPressed(int code) {
    }

    public final synchronized void keyReleased(int code)
    {
        // A full-screen canvas gets the soft keys as raw codes, -6 left and -7 right, instead of
        // its commands, so they are handed on to the Exit and Main commands here.
        if (code == -6)
            commandAction(exitCommand, this);
        if (code == -7)
            commandAction(mainCommand, this);
        // Only negative codes are turned into game actions. Digit keys keep their positive codes
        // (KEY_NUM2 is the character '2') and reach the action flags through the ORs below.
        if (code < 0)
            code = instance.getGameAction(code);
        if (code == Canvas.KEY_NUM2)
            keyNum2Pressed = true;
        if (code == Canvas.KEY_NUM4)
            keyNum4Pressed = true;
        if (code == Canvas.KEY_NUM5)
            keyNum5Pressed = true;
        if (code == Canvas.KEY_NUM6)
            keyNum6Pressed = true;
        if (code == Canvas.KEY_NUM8)
            keyNum8Pressed = true;
        if (code == Canvas.FIRE)
            keyActionFire = true;
        if (code == Canvas.LEFT)
            keyActionLeft = true;
        if (code == Canvas.RIGHT)
            keyActionRight = true;
        if (code == Canvas.DOWN)
            keyActionDown = true;
        if (code == Canvas.UP)
            keyActionUp = true;
        // number keys also trigger the matching game actions
        keyActionFire = keyActionFire || keyNum5Pressed;
        // Each number key also sets one action flag, for example 8 sets keyActionDown as well as
        // keyNum8Pressed.
        keyActionDown = keyActionDown || keyNum8Pressed;
        keyActionUp = keyActionUp || keyNum2Pressed;
        keyActionRight = keyActionRight || keyNum6Pressed;
        keyActionLeft = keyActionLeft || keyNum4Pressed;
    }

    private static void initDisplay(int screenWidth, int screenHeight)
    {
        Renderer.setDeviceSize(screenWidth, screenHeight);
        // initialized is static, so the screens are built only once, even if another GameCanvas is
        // created.
        if (!initialized)
        {
            inputLocked = false;
            ScreenManager.initScreens();
            initialized = true;
            System.out.println("Init.done");
        }
    }

    public static final int randomInt(int range)
    {
        // A range of 0 returns 0 instead of dividing by zero. Masking off the sign bit keeps the
        // result in 0..range-1 for a positive range: nextInt -7 becomes 2147483641, which gives 1
        // for range 3.
        if (range == 0)
            return 0;
        else
            return (random.nextInt() & 0x7fffffff) % range;
    }

    public static String getLabel(int id)
    {
        return GameData.labels[id];
    }

    private static Player loadSound(String name)
    {
        DataInputStream inputStream = null;
        Player player = null;
        try
        {
            // A missing resource or an unsupported format throws here. The message is logged, the
            // slot stays null and soundCount still advances.
            player = Manager.createPlayer(inputStream = new DataInputStream(MidpMain.instance.getClass().getResourceAsStream(name)), "audio/x-wav");
            player.realize();
            player.prefetch();
            // Slots fill in load order. A failed load leaves its slot empty, so ids always follow
            // loadSounds order.
            soundPlayers[soundCount] = player;
            (new StringBuffer()).append("LoadedSound ").append(name).toString();
            inputStream.close();
        }
        catch (Exception e)
        {
            System.out.println((new StringBuffer()).append("LoadSound ").append(e.getMessage()).toString());
            player = null;
        }
        soundCount++;
        return player;
    }

    private static void loadSounds()
    {
        // The call order fixes the sound ids; id 2 is the one the screens play when key 8 is
        // released.
        loadSound("/panel_moving.wav");
        loadSound("/buttonclick.wav");
        loadSound("/button.wav");
        loadSound("/field_start_01.wav");
        loadSound("/clickvariant.wav");
        loadSound("/end.wav");
        loadSound("/birds.wav");
        loadSound("/bombexplode1.wav");
    }

    public static int playSound(int id)
    {
        // Ids at or past soundCount are refused. A null slot left by a failed load throws inside
        // the try and is ignored.
        if (id >= soundCount)
            return -1;
        try
        {
            if (!inputLocked && soundEnabled)
                soundPlayers[id].start();
        }
        catch (Exception e) {}
        return -1;
    }

    public static void stopSound(int id)
    {
        if (id >= soundCount)
            return;
        try
        {
            // Stops the sound regardless of inputLocked or soundEnabled.
            soundPlayers[id].stop();
        }
        catch (Exception e) {}
    }

    public static void resumeSound(int id)
    {
        if (id >= soundCount)
            return;
        try
        {
            // Applies the same pause and sound-option check as playSound.
            if (inputLocked || !soundEnabled)
                return;
            soundPlayers[id].start();
        }
        catch (Exception e) {}
    }

    private static void clearSoundPlayers()
    {
        // Closes and drops every player and resets soundCount, so later loads refill from slot 0.
        for (int i = 0; i < 8; i++)
        {
            if (soundPlayers[i] != null)
                soundPlayers[i].close();
            soundPlayers[i] = null;
        }

        soundCount = 0;
    }

    public static void collectGarbage()
    {
        // Called on every frame by run and on every screen switch.
        Runtime.getRuntime().gc();
        Thread.yield();
    }



}
