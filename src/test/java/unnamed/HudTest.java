/*
 * Drives the level through real key releases and checks the field, score, sound starts, saved
 * profile and frame pixels that follow. Each test enters the hud screen from the main menu with
 * enterLevel, then replaces the random field with layOut, so the result of every move is known
 * beforehand. The sound ids counted with Game.starts are HudModel's own calls: 3 on load, 4 for a
 * group, 0 for a fall, 7 for a bomb and 5 at the end. The tests share one running MIDlet, so each
 * reads counters and the score before acting and asserts on the difference.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8 of JOBS.md, the level on the `hud` screen, and job 9, the final screen after it. */
public class HudTest
{
    /**
     * Short aliases let the field arrays below read as a picture of the 8 by 5 grid, one row per
     * line.
     */
    static final int E = HudModel.EMPTY;
    static final int B = HudModel.BOMB;
    static final int DOWN = -2, RIGHT = -4, FIRE = -5;

    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    /** Plays from the main menu to the level, as a player does, at the given map level. */
    private static HudModel enterLevel(int mapLevel)
    {
        SaveManager.mapLevel = mapLevel;
        SaveManager.topLevel = mapLevel;
        Game.opening(true);
        Game.pressTo(Canvas.KEY_NUM8, "mapa");
        Game.pressTo(Canvas.KEY_NUM8, "GuiJail");
        // HudModel.load plays sound 3 once, so exactly one new start shows a fresh model was
        // loaded on entering hud.
        int fieldStarts = Game.starts(3);
        Game.pressTo(Canvas.KEY_NUM8, "hud");
        assertEquals(fieldStarts + 1, Game.starts(3));
        return ((HudScreen)ScreenManager.currentScreen).hudModel;
    }

    /** Lays the field out, rows top to bottom, while the game is paused. */
    private static void layOut(HudModel model, int cells[]) throws Exception
    {
        // While paused no frame updates, so no update acts on the random field or sees the copy
        // half done.
        Game.pauseApp();
        System.arraycopy(cells, 0, model.cells, 0, cells.length);
        Game.startApp();
    }

    @Test
    public void aLevelPlayedToItsEndIsWonAndSaved() throws Exception
    {
        HudModel model = enterLevel(4);
        // All zeros is one 40-tile group of colour 0, not an empty field, since EMPTY is -1.
        int cells[] = new int[40];
        layOut(model, cells);
        int score = SaveManager.score;
        int ends = Game.starts(5);
        // Any cell would do here; the two moves send fire to index 1 * 8 + 1 = 9 and exercise the
        // cursor keys.
        Game.press(RIGHT, () -> model.cursorX == 1);
        Game.press(DOWN, () -> model.cursorY == 1);
        // The whole field goes in one move, canMove finds nothing and no effect runs, so finish
        // follows in the same update and the map appears.
        Game.pressTo(FIRE, "mapa");
        // 40 tiles at 10 points each; removed 40 reaches GOAL 30, so mapLevel and topLevel go from
        // 4 to 5.
        assertEquals(score + 400, SaveManager.score);
        assertEquals(5, SaveManager.mapLevel);
        assertEquals(5, SaveManager.topLevel);
        assertEquals(ends + 1, Game.starts(5));
        assertTrue(Game.saved(), Game.saved().indexOf("maplevel 5\n\r") >= 0);
        MapScreen map = (MapScreen)ScreenManager.currentScreen;
        assertEquals("the cursor one node on", 288F, map.cursor.posX, 0F);
    }

    @Test
    public void aGroupGoesALoneTileStaysAndTilesFall() throws Exception
    {
        HudModel model = enterLevel(2);
        layOut(model, new int[] {
            E, E, E, E, E, E, E, E,
            E, E, E, E, E, E, E, E,
            2, E, E, E, E, E, E, E,
            0, E, E, E, E, E, E, E,
            0, 1, E, E, E, E, E, B });
        int score = SaveManager.score;
        int groups = Game.starts(4);
        int falls = Game.starts(0);
        // One NUM8 per row, each confirmed before the next, takes the cursor down to row 3, column
        // 0, index 24.
        for (int y = 1; y <= 3; y++)
        {
            int row = y;
            Game.press(Canvas.KEY_NUM8, () -> model.cursorY == row);
        }
        // Fire on 24 finds colour 0 there and at 32 below it: a group of two, 20 points.
        Game.press(Canvas.KEY_NUM5, () -> model.removed == 2);
        assertEquals(score + 20, SaveManager.score);
        // Column 0 then holds only the 2 from row 2, which fall moves from index 16 to the bottom,
        // 32.
        assertEquals("the tile above fell", 2, model.cells[32]);
        assertEquals(E, model.cells[24]);
        assertEquals(E, model.cells[16]);
        assertEquals(groups + 1, Game.starts(4));
        assertEquals(falls + 1, Game.starts(0));
        // the goal bar, 320 pixels at (40, 10), shows 2 of 30: 21 pixels
        Game.waitFor("the goal bar", () -> Game.pixel(45, 15) == 0xf08c14 && Game.pixel(70, 15) == 0, 2000);

        // The cursor goes to row 4, column 1, index 33, whose 1 has no side neighbour of its
        // colour.
        Game.press(Canvas.KEY_NUM8, () -> model.cursorY == 4);
        Game.press(Canvas.KEY_NUM6, () -> model.cursorX == 1);
        // Fire on a lone tile and a move past the last row change nothing, so these keys are
        // released directly: press would fail, as it asserts a change.
        GameCanvas.instance.keyReleased(Canvas.KEY_NUM5);
        Game.sleep(100);
        GameCanvas.instance.keyReleased(Canvas.KEY_NUM8);
        Game.press(Canvas.KEY_NUM4, () -> model.cursorX == 0);
        assertEquals("kept on the field", 4, model.cursorY);
        assertEquals("the lone tile stays", 1, model.cells[33]);
        assertEquals(2, model.removed);
        // The bomb at 39 still counts as a move, so the level stays open.
        assertEquals("hud", Game.screen());
    }

    @Test
    public void aBombTakesItsNeighboursWithTheExplosionAndTheLostLevelReturnsToTheMap() throws Exception
    {
        HudModel model = enterLevel(4);
        layOut(model, new int[] {
            0, 1, 2, E, E, E, E, E,
            3, B, 0, E, E, E, E, E,
            1, 2, 3, E, E, E, E, E,
            E, E, E, E, E, E, E, E,
            E, E, E, E, E, 0, E, E });
        int score = SaveManager.score;
        int blasts = Game.starts(7);
        // The cursor goes to (1, 1), index 9, the bomb's cell.
        Game.press(Canvas.KEY_NUM6, () -> model.cursorX == 1);
        Game.press(Canvas.KEY_NUM8, () -> model.cursorY == 1);
        // The blast clears indices 0, 1, 2, 8, 9, 10, 16, 17 and 18; the bomb itself is not
        // counted, so removed reaches 8, not 9, and the score rises by 80.
        Game.press(Canvas.KEY_NUM5, () -> model.removed == 8);
        assertEquals(score + 80, SaveManager.score);
        // Rows 0 to 2 stay empty because nothing stood above them in those columns to fall in.
        for (int i = 0; i < 24; i++)
            assertEquals(E, model.cells[i]);
        // The tile at 37 lies outside the blast and already on the bottom row, so it stays, with
        // no pair.
        assertEquals(0, model.cells[37]);
        assertEquals(blasts + 1, Game.starts(7));
        // The one TimedEffect is placed at cellX(9) = 80 + 80 + 40 = 200, and the same y, which is
        // (100, 100) in the half-size frame.
        assertEquals(1, model.effects.size());
        // the explosion's first frames, centred on the bomb's cell at (100, 100)
        Game.waitFor("the explosion", () -> (Game.pixel(100, 100) & 0xff00ff) == 0xff0028, 1000);
        // update calls finish only once effects is empty, so the screen waits for the blast to
        // end.
        assertEquals("the effect holds the level open", "hud", Game.screen());

        // The single tile left gives no move, 8 of 30 misses the goal, and finish shows the map
        // with mapLevel unchanged.
        Game.waitFor("the lost level to end", () -> "mapa".equals(Game.screen()), 10000);
        assertEquals(4, SaveManager.mapLevel);
    }

    @Test
    public void theGoalBarsCutFollowsItsBounds()
    {
        // an image red on its left half and blue on its right, cut as the goal bar is
        ScaledImage bar = new ScaledImage();
        // With processAlpha false the four pixels are drawn opaque.
        bar.sourceImage = Image.createRGBImage(new int[] { 0xff0000, 0xff0000, 0xff, 0xff }, 4, 1, false);
        bar.defaultWidth = 4;
        bar.defaultHeight = 1;
        int half[] = { 0, 0, 2, 1 };
        // A request at another size comes first, so the width asserted next comes from a second
        // call with the same region.
        bar.getScaled(half, 4, 4);
        assertEquals("the half at its own size", 2, bar.getScaled(half, 2, 1).getWidth());
        int pixel[] = new int[1];
        // Pixel 7 is the last of the 8-wide result, so the bar's blue right end must reach it.
        bar.getScaled(new int[] { 0, 0, 4, 1 }, 8, 1).getRGB(pixel, 0, 1, 7, 0, 1, 1);
        assertEquals("the full bar ends blue", 0xff, pixel[0] & 0xffffff);
    }

    @Test
    public void winningTheLastLevelByTheGoalLeadsToTheFinalScreen() throws Exception
    {
        // 29 is the level before LAST_LEVEL 30, so a win moves mapLevel onto the last node.
        HudModel model = enterLevel(Constants.LAST_LEVEL - 1);
        // a group of exactly the goal, 30 tiles, and ten that make no group
        layOut(model, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 2, 1,
            1, 2, 1, 2, 1, 2, 1, 2 });
        // The cursor starts at index 0, inside the group; once it goes, column 6 holds 2 over 1,
        // column 7 holds 1 over 2, the bottom row alternates and no pair is left.
        Game.pressTo(Canvas.KEY_NUM5, "GuiFinal");
        // Exactly 30 meets GOAL, mapLevel becomes min(30, 29 + 1) = 30, and finish shows screen 2
        // instead of the map.
        assertEquals(30, model.removed);
        assertEquals(Constants.LAST_LEVEL, SaveManager.mapLevel);
        assertEquals(Constants.LAST_LEVEL, SaveManager.topLevel);
        // The final screen's right label is Continue, and 8 leaves it for the main menu.
        assertEquals("8-Continue", GameCanvas.rightHudText);
        Game.pressTo(Canvas.KEY_NUM8, "main_menu");
    }
}
