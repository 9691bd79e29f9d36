/*
 * Holds a source image plus at most one cropped copy and one scaled copy; getScaled returns the
 * image to draw for a crop rectangle and target size, rebuilding copies only when the crop or size
 * changes. updateCrop keeps croppedImage and cropBounds in step, scaleImage resizes by nearest
 * neighbour, and clear drops both copies so they are rebuilt on next use.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ScaledImage
{
   public int cacheId = -1;
   public int drawWidth = 50;
   public int drawHeight = 50;
   public int defaultWidth = 50;
   public int defaultHeight = 50;
   public Image sourceImage = null;
   public Image scaledImage = null;
   public Image croppedImage = null;
   public int[] cropBounds;

   /**
    * Returns true only when a new crop was cut, which tells getScaled that any scaled copy is out
    * of date.
    */
   private boolean updateCrop(int[] bounds)
   {
      // Bounds are left, top, right, bottom. Bounds covering the full default size count as no
      // crop: an earlier crop and its scaled copy are dropped, and it returns false.
      if (bounds[0] == 0 && bounds[1] == 0 && bounds[3] == defaultHeight
              && bounds[2] == defaultWidth)
         {
            if (croppedImage != null)
               clear();
            return false;
         }
      if (croppedImage != null && bounds[0] == cropBounds[0]
              && bounds[1] == cropBounds[1] && bounds[3] == cropBounds[3]
              && bounds[2] == cropBounds[2])
         {
            return false;
         }
      cropBounds[0] = bounds[0];
      cropBounds[1] = bounds[1];
      cropBounds[2] = bounds[2];
      cropBounds[3] = bounds[3];
      croppedImage = null;
      GameCanvas.collectGarbage();
      // Width and height are at least 1; bounds 10, 20, 60, 40 cut a 50 by 20 region starting at
      // 10, 20.
      croppedImage = Image.createImage(sourceImage, bounds[0], bounds[1],
                                       Math.max(1, bounds[2] - bounds[0]),
                                       Math.max(1, bounds[3] - bounds[1]), 0);
      return true;
   }
 
   public final Image getScaled(int[] bounds, int reqWidth, int reqHeight)
   {
      if (reqWidth == 0 || reqHeight == 0)
         return null;

      boolean cropChanged = updateCrop(bounds);

      if (croppedImage != null)
         {
            int width = croppedImage.getWidth();
            int height = croppedImage.getHeight();
            // A crop asked for at its own size is drawn as it is; a scaled copy of that size would
            // only repeat its pixels.
            if (!cropChanged && reqWidth == width && reqHeight == height)
               return croppedImage;
         }
      else if (Math.abs(reqWidth - defaultWidth) <= 2
               && Math.abs(reqHeight - defaultHeight) <= 2)
         {
            // With no crop, a request within 2 pixels of the default size is served without
            // scaling: for a 50 by 50 default, 51 by 49 gets the source image when no scaled copy
            // exists.
            if (scaledImage == null)
               return sourceImage;
            if (scaledImage.getWidth() == reqWidth
                && scaledImage.getHeight() == reqHeight)
               return scaledImage;
         }
      Image img = sourceImage;
      if (croppedImage != null)
         img = croppedImage;
      // Scaling starts from the crop when there is one, and runs again only if the crop changed or
      // the cached copy is not exactly the requested size.
      if (cropChanged
          || (scaledImage == null
              || (scaledImage.getWidth() != reqWidth
                  || scaledImage.getHeight() != reqHeight)))
         {
            scaledImage = null;
            GameCanvas.collectGarbage();
            scaledImage = scaleImage(img, reqWidth, reqHeight);
            new StringBuffer("Scaling ").append(cacheId).toString();
         }
      return scaledImage;
   }
 
   public final void clear()
   {
      croppedImage = null;
      scaledImage = null;
   }
   
   private static Image scaleImage(Image src, int targetWidth, int targetHeight)
   {
      int width = src.getWidth();
      int height = src.getHeight();
      if (width <= 0 || height <= 0)
         return null;
      int[] scanline = new int[width];
      int[] destBuffer = new int[targetWidth * targetHeight];
      // Target row y samples source row y * height / targetHeight and column x samples x * width /
      // targetWidth, each clamped to the last index; shrinking width 100 to 50, target column 10
      // reads source column 20.
      for (int y = 0; y < targetHeight; y++)
         {
            src.getRGB(scanline, 0, width, 0,
		       Math.min(height - 1, y * height / targetHeight),
		       width, 1);
            for (int x = 0; x < targetWidth; x++)
               {
                  destBuffer[targetWidth * y + x]
                     = scanline[Math.min(width - 1, x * width / targetWidth)];
               }
         }
      GameCanvas.collectGarbage();
      Image result = Image.createRGBImage(destBuffer, targetWidth, targetHeight, true);
      GameCanvas.collectGarbage();
      return result;
   }
   
   public ScaledImage()
   {
      cropBounds = new int[4];
   }
}
