package unnamed;

import java.util.Vector;

/**
 * The level played on the hud screen. Fire on a tile removes its group of two or more tiles of
 * one colour joined side by side; fire on a bomb removes it and its eight neighbours. Tiles then
 * fall down their columns. The level ends when no move is left.
 */
public final class HudModel
{

    public HudModel()
    {
        cells = new int[COLUMNS * ROWS];
        marked = new boolean[COLUMNS * ROWS];
        group = new int[COLUMNS * ROWS];
        effects = new Vector();
        textures = new ScaledImage[BOMB + 1];
        cursorX = 0;
        cursorY = 0;
        removed = 0;
    }

    public void load()
    {
        // A bomb with a chance of 1 in 16, else one of the four tile colours.
        for (int i = 0; i < COLUMNS * ROWS; i++)
            cells[i] = GameCanvas.randomInt(16) == 0 ? BOMB : GameCanvas.randomInt(4);
        // The cell values 0..4 are offsets from the first tile image; the bomb image follows them.
        for (int i = 0; i <= BOMB; i++)
            textures[i] = Renderer.loadTexture(ImageIds.tiles + i);
        cursorTexture = Renderer.loadTexture(ImageIds.fieldCursor);
        barTexture = Renderer.loadTexture(ImageIds.goalBar);
        GameCanvas.playSound(3);
    }

    public void update()
    {
        if (GameCanvas.keyActionLeft || GameCanvas.keyActionRight || GameCanvas.keyActionUp || GameCanvas.keyActionDown)
        {
            if (GameCanvas.keyActionLeft)
                cursorX = Math.max(0, cursorX - 1);
            if (GameCanvas.keyActionRight)
                cursorX = Math.min(COLUMNS - 1, cursorX + 1);
            if (GameCanvas.keyActionUp)
                cursorY = Math.max(0, cursorY - 1);
            if (GameCanvas.keyActionDown)
                cursorY = Math.min(ROWS - 1, cursorY + 1);
            GameCanvas.playSound(1);
        }
        if (GameCanvas.keyActionFire)
            fire(cursorY * COLUMNS + cursorX);
        for (int i = effects.size() - 1; i >= 0; i--)
        {
            TimedEffect effect = (TimedEffect)effects.elementAt(i);
            effect.update();
            if (effect.isDone())
                effects.removeElementAt(i);
        }
        if (effects.size() == 0 && !canMove())
            finish();
    }

    public void draw()
    {
        Renderer renderer = Renderer.instance;
        Renderer.fillScreen(0);
        // The cursor is larger than a tile and drawn under it, so it shows as a frame.
        drawInCell(renderer, cursorTexture, cursorY * COLUMNS + cursorX);
        for (int i = 0; i < COLUMNS * ROWS; i++)
            if (cells[i] != EMPTY)
                drawInCell(renderer, textures[cells[i]], i);

        for (int i = 0; i < effects.size(); i++)
            ((TimedEffect)effects.elementAt(i)).render(renderer);

        // The goal bar shows the removed share of the goal, cut from the left of its image.
        float share = Math.min(1.0F, (float)removed / GOAL);
        renderer.setBounds(0.0F, 0.0F, share, 1.0F);
        renderer.drawImage(barTexture, FIELD_X, 20F, barTexture.drawWidth * share, barTexture.drawHeight, 0xffffff, 0.0F, 1, 1.0F, 1.0F);
        renderer.resetBounds();
    }

    private void fire(int index)
    {
        int cell = cells[index];
        int x = index % COLUMNS;
        int y = index / COLUMNS;
        if (cell == BOMB)
        {
            for (int j = Math.max(0, y - 1); j <= Math.min(ROWS - 1, y + 1); j++)
                for (int i = Math.max(0, x - 1); i <= Math.min(COLUMNS - 1, x + 1); i++)
                    remove(j * COLUMNS + i);

            effects.addElement(new TimedEffect(0, 0, cellX(index), cellY(index)));
            GameCanvas.playSound(7);
        } else
        if (cell != EMPTY)
        {
            int count = markGroup(index);
            // A lone tile stays.
            if (count < 2)
                return;
            for (int i = 0; i < count; i++)
                remove(group[i]);

            GameCanvas.playSound(4);
        } else
        {
            return;
        }
        fall();
    }

    /**
     * Collects in group the tiles of the start tile's colour joined to it side by side, and
     * returns how many there are.
     */
    private int markGroup(int start)
    {
        for (int i = 0; i < COLUMNS * ROWS; i++)
            marked[i] = false;
        marked[start] = true;
        group[0] = start;
        int count = 1;
        for (int n = 0; n < count; n++)
        {
            int x = group[n] % COLUMNS;
            int y = group[n] / COLUMNS;
            count = markCell(x - 1, y, cells[start], count);
            count = markCell(x + 1, y, cells[start], count);
            count = markCell(x, y - 1, cells[start], count);
            count = markCell(x, y + 1, cells[start], count);
        }
        return count;
    }

    private int markCell(int x, int y, int colour, int count)
    {
        if (x < 0 || x >= COLUMNS || y < 0 || y >= ROWS)
            return count;
        int index = y * COLUMNS + x;
        if (marked[index] || cells[index] != colour)
            return count;
        marked[index] = true;
        group[count] = index;
        return count + 1;
    }

    private void remove(int index)
    {
        // Only tiles score and count toward the goal, bombs do not.
        if (cells[index] != EMPTY && cells[index] != BOMB)
        {
            removed++;
            SaveManager.score += 10;
        }
        cells[index] = EMPTY;
    }

    private void fall()
    {
        boolean moved = false;
        for (int x = 0; x < COLUMNS; x++)
        {
            // bottom is the row the next cell found from below settles in.
            int bottom = ROWS - 1;
            for (int y = ROWS - 1; y >= 0; y--)
            {
                int cell = cells[y * COLUMNS + x];
                if (cell == EMPTY)
                    continue;
                if (y != bottom)
                {
                    cells[bottom * COLUMNS + x] = cell;
                    cells[y * COLUMNS + x] = EMPTY;
                    moved = true;
                }
                bottom--;
            }
        }
        if (moved)
            GameCanvas.playSound(0);
    }

    /**
     * A move is left while a bomb or two tiles of one colour side by side remain.
     */
    private boolean canMove()
    {
        for (int y = 0; y < ROWS; y++)
            for (int x = 0; x < COLUMNS; x++)
            {
                int cell = cells[y * COLUMNS + x];
                if (cell == BOMB)
                    return true;
                if (cell == EMPTY)
                    continue;
                if (x + 1 < COLUMNS && cells[y * COLUMNS + x + 1] == cell)
                    return true;
                if (y + 1 < ROWS && cells[(y + 1) * COLUMNS + x] == cell)
                    return true;
            }

        return false;
    }

    private void finish()
    {
        GameCanvas.playSound(5);
        if (removed >= GOAL)
        {
            SaveManager.mapLevel = Math.min(Constants.LAST_LEVEL, SaveManager.mapLevel + 1);
            SaveManager.topLevel = Math.max(SaveManager.topLevel, SaveManager.mapLevel);
            ScreenIds.showScreen(SaveManager.mapLevel == Constants.LAST_LEVEL ? 2 : 1);
        } else
        {
            // A lost level keeps mapLevel, so the map offers it again.
            ScreenIds.showScreen(0);
        }
    }

    private static float cellX(int index)
    {
        return FIELD_X + index % COLUMNS * CELL + CELL / 2;
    }

    private static float cellY(int index)
    {
        return FIELD_Y + index / COLUMNS * CELL + CELL / 2;
    }

    private static void drawInCell(Renderer renderer, ScaledImage tex, int index)
    {
        // drawWidth/drawHeight are twice the image size, so the image is drawn at its own pixel
        // size.
        if (tex != null)
            renderer.drawImage(tex, cellX(index), cellY(index), tex.drawWidth, tex.drawHeight, 0xffffff, 0.0F, 0, 1.0F, 1.0F);
    }

    static final int COLUMNS = 8;
    static final int ROWS = 5;
    static final int CELL = 80;
    static final int EMPTY = -1;
    static final int BOMB = 4;
    static final int GOAL = 30;
    static final float FIELD_X = 80F;
    static final float FIELD_Y = 80F;
    int cells[];
    int cursorX;
    int cursorY;
    int removed;
    Vector effects;
    private boolean marked[];
    private int group[];
    private ScaledImage textures[];
    private ScaledImage cursorTexture;
    private ScaledImage barTexture;
}
