/*
 * Draws textures into the shared off-screen buffer using an 800 by 480 logical coordinate space.
 * setDeviceSize halves that space through scaleX and scaleY and centers it on the device through
 * offsetX and offsetY. Textures are loaded once per index and cached in a Vector. drawImageEx cuts
 * a region from a texture using the instance's left, top, right and bottom fractions, works out
 * the scale and anchor, and hands the region to drawRegion, which converts logical to device
 * pixels and draws the scaled image.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Renderer
{

    /**
     * left is not assigned, so it keeps the field default 0, and a new Renderer covers the full
     * texture just as after resetBounds.
     */
    public Renderer()
    {
        right = 1.0F;
        top = 0.0F;
        bottom = 1.0F;
    }

    public static final int argb(int r, int g, int b, int a)
    {
        // Packs the channels as 0xAARRGGBB; MIDP's Graphics.setColor ignores the top byte, so
        // alpha has no effect on fills.
        return (a << 24) + (r << 16) + (g << 8) + b;
    }

    public final void drawImage(ScaledImage tex, float x, float y, float w, float h, int color, float rotate, int align, float scaleX, 
            float scaleY)
    {
        drawImageEx(tex, x, y, w, h, color, align, scaleX, scaleY, 0);
    }

	public final void drawImageEx(ScaledImage tex, float x, float y, float w, float h, int color, int align, float scaleX, float scaleY, int flip)
    
	{
        if (tex == null)
            return;
        // The bounds are fractions of the texture. With the defaults 0..1 the region is the whole
        // image, and left 0.5 with right 1 takes its right half.
        sourceRect[0] = (int)(tex.defaultWidth * left);
        sourceRect[1] = (int)(tex.defaultHeight * top);
        sourceRect[2] = (int)(tex.defaultWidth * right);
        sourceRect[3] = (int)(tex.defaultHeight * bottom);
        destRect[0] = 0;
        destRect[1] = 0;
        // destRect holds the source region's size from the origin.
        destRect[2] = sourceRect[2] - sourceRect[0];
        destRect[3] = sourceRect[3] - sourceRect[1];
        // Skips an empty region, for example when left equals right, before dividing by its size.
        if (destRect[2] == 0 || destRect[3] == 0)
            return;
        // Maps the region width to the requested w. With w = drawWidth = 2 * width, sx is 2.
        float sx = w / destRect[2];
        float sy = h / destRect[3];
        float px = destRect[2];
        float py = destRect[3];
        // Anchor offset in source pixels. Align 1 puts the region's top-left at (x, y); for align
        // 0 the offset is recomputed below.
        if (align == 1)
            px = py = 0.0F;
        if (flip != 0)
            if (flip == 1)
                sy *= -1F;
            else
            if (flip == 2)
                sx *= -1F;
            else
            {
                sx *= -1F;
                sy *= -1F;
            }
        setColor(color);
        if (align == 0)
		{
            // For align 0 the anchor is the region size times scaleX and scaleY, which drawRegion
            // halves, so at scale 1 with w equal to drawWidth the image is centered on (x, y).
            px = scaleX * destRect[2];
            py = scaleY * destRect[3];
		}
        // The destination scale combines the fit to w, the caller's scale and the global scale:
        // with w = 2 * width, a caller scale of 1 and Renderer.scaleX 0.5, the image keeps its own
        // pixel size.
        drawRegion(tex, 
        		/*srcPos*/ sourceRect, 
        		/*destPos*/ destRect, 
        		/*destX*/ x,
        		/*destY*/ y,
        		/*destScaleX*/ sx * scaleX * Renderer.scaleX,
        		/*destScaleY*/ sy * scaleY * Renderer.scaleY,
        		/*moveX*/ px,
        		/*moveY*/ py);
    }

    public final void resetBounds()
    {
        left = 0.0F;
        right = 1.0F;
        top = 0.0F;
        bottom = 1.0F;
    }

    /**
     * The parameter order is left, top, right, bottom, which differs from the order in which the
     * fields are declared.
     */
    public final void setBounds(float left, float top, float right, float bottom)
    {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public static void fillScreen(int color)
    {
        graphics.setColor(color);
        graphics.fillRect(0, 0, Renderer.buffer.getWidth(), Renderer.buffer.getHeight());
    }

    public static void fillScreenRgb(int red, int green, int blue)
    {
        fillScreen(argb(red, green, blue, 255));
    }

    private static void setColor(int color)
    {
        graphics.setColor(color);
    }

    private static void drawRegion(ScaledImage tex, int srcPos[], int destPos[], float destX, float destY, float destScaleX, float destScaleY, 
            float moveX, float moveY)
    {
        // Device size of the drawn image; anything under 1 pixel in either direction is skipped.
        int w = (int)((destPos[2] - destPos[0]) * destScaleX);
        int h = (int)((destPos[3] - destPos[1]) * destScaleY);
        if (w < 1 || h < 1)
        {
            return;
        } else
        {
            // Logical to device: subtract the anchor, scale, then add the centering offset. On a
            // 480 by 320 device, x 400 with anchor 100 gives 300 * 0.5 + 40 = 190.
            int tx = (int)((destX - moveX) * scaleX + offsetX);
            int ty = (int)((destY - moveY) * scaleY + offsetY);
            Image img;
            if ((img = tex.getScaled(srcPos, w, h)) != null)
				graphics.drawImage(img, tx, ty, 0);
            return;
        }
    }

    public static void createInstance()
    {
        instance = new Renderer();
    }

    public static void setDeviceSize(int w, int h)
    {
        deviceWidth = w;
        deviceHeight = h;
        (new StringBuffer()).append("dev w").append(deviceWidth).toString();
        (new StringBuffer()).append("dev h").append(deviceHeight).toString();
        // The logical area in device pixels is 800 by 480 at scale 0.5, i.e. 400 by 240. The
        // offsets center it: a 480 by 320 device gets offsets 40 and 40, and a 320 by 240 device
        // gets -40 and 0, which crops the sides.
        logicalWidth = (int)(800F * scaleX);
        logicalHeight = (int)(480F * scaleY);
        offsetX = (deviceWidth - logicalWidth) / 2.0F;
        offsetY = (deviceHeight - logicalHeight) / 2.0F;
    }

    public static ScaledImage loadTexture(int index)
    {
        return loadTextureCached(index, false);
    }

    public static ScaledImage loadTextureCached(int index, boolean alwaysNew)
    {
        // Linear search by index. A hit returns the shared entry, so every caller that asks for
        // one id gets the same ScaledImage.
        for (int i = 0; i < textures.size(); i++)
        {
            ScaledImage texInfo = (ScaledImage)textures.elementAt(i);
            if (texInfo.cacheId == index)
                return texInfo;
        }

        ScaledImage texInfo = new ScaledImage();
        texInfo.cacheId = index;
        try
        {
            texInfo.sourceImage = Image.createImage((new StringBuffer()).append("/").append(GameData.imageFiles[index]).toString());
        }
        catch (Exception e)
        {
            System.out.println((new StringBuffer()).append("Error load ").append(GameData.imageFiles[index]).toString());
            // A failed load is not cached, so a later call with the same index tries the file
            // again; meanwhile callers get null.
            return null;
        }
        // The draw size is twice the image size.
        texInfo.drawWidth = texInfo.sourceImage.getWidth() * 2;
        texInfo.drawHeight = texInfo.sourceImage.getHeight() * 2;
        texInfo.defaultWidth = texInfo.sourceImage.getWidth();
        texInfo.defaultHeight = texInfo.sourceImage.getHeight();
        textures.addElement(texInfo);
        Runtime runtime = Runtime.getRuntime();
        (new StringBuffer()).append("Freemem3 ").append(runtime.freeMemory()).toString();
        (new StringBuffer()).append("Freemem4 ").append(runtime.freeMemory()).toString();
        return texInfo;
    }

    public float left;
    public float right;
    public float top;
    public float bottom;
    /**
     * Scratch rectangles stored as x0, y0, x1, y1 and shared by every drawImageEx call, so draw
     * calls must not overlap.
     */
    public static int sourceRect[] = new int[4];
    public static int destRect[] = new int[4];
    public static Image buffer;
    public static Graphics graphics;
    public static float deviceWidth = 0.0F;
    public static float deviceHeight = 0.0F;
    public static float logicalWidth = 0.0F;
    public static float logicalHeight = 0.0F;
    public static Renderer instance = null;
    /**
     * Logical-to-device scale, read by setDeviceSize, drawImageEx and drawRegion.
     */
    public static float scaleX = 0.5F;
    public static float scaleY = 0.5F;
    public static float offsetX;
    public static float offsetY;
    public static Vector textures = new Vector();

}
