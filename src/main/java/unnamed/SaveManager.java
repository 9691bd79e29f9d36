/*
 * Keeps the player's progress in static fields and stores it, together with the detail, sound,
 * vibration and music settings held on GameCanvas, as one text record in a MIDP record store. save
 * writes every value as a "key value" line and replaces the whole store; load reads that record
 * back through ConfigReader and assigns each recognised key. The store name is the MIDlet-Name
 * application property followed by saveFileName, so both methods reach the same store.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

import mp.midp.port.MidpMain;

// ------------------------------------------------------
// --------------- Save and load profile ----------------
// ------------------------------------------------------

public final class SaveManager
{
   public static int score;
   public static int mapLevel;
   public static int topLevel;
   public static int freeItems;
   public static String saveFileName; 

   static 
   {
      score = 0;
      mapLevel = 0;
      topLevel = 0;
      freeItems = 0;
      saveFileName = "game.save";
   }

   /**
    * Clears only the progress fields; the settings on GameCanvas are left as they are.
    */
   public static void resetProgress()
   {
      score = 0;
      mapLevel = 0;
      topLevel = 0;
      freeItems = 0;
   }
   

   public static void load()
   {
      // Read profile config from RMS
     String name = new StringBuffer(String.valueOf(MidpMain.instance.getAppProperty("MIDlet-Name"))).append(saveFileName).toString();
      RecordStore recordstore = null;
      
      byte[] configData = null;
      try
         {
            // With create set to false a missing store throws, so on a first run load returns here
            // and every field keeps its current value.
            recordstore = RecordStore.openRecordStore(name, false);
         }
      catch (Exception exception)
         {
            System.out.println(new StringBuffer("LoadProfile ").append(exception.getMessage()).toString());
            return;
         }
      
      try
         {
            // A failed read leaves configData null, and the store is still closed below before
            // load returns.
            configData = recordstore.getRecord(1);
         }
      catch (Exception exception)
         {
            System.out.println(new StringBuffer("LoadProfile ").append(exception.getMessage()).toString());
         }
      
      try
         {
            if (recordstore != null)
               {
                  recordstore.closeRecordStore();
               }
         }
      catch (Exception exception)
         {
            System.out.println(new StringBuffer("LoadProfile ").append(exception.getMessage()).toString());
         }
     
      if (configData == null)
         {
            return;
         }
      
      ConfigReader reader = new ConfigReader(configData);
      String key = null;
      
      // Tokens are read as key then value, and an empty token means end of data. An unknown key is
      // skipped, and its value is then read as a key that matches nothing, so it is skipped too. A
      // value that is not a number makes nextInt throw NumberFormatException, which is not caught
      // here.
      while ((key = reader.nextToken()).length() != 0)
         {
            if ((key.compareTo("detail") == 0))
               {
                  GameCanvas.detailLevel = reader.nextInt();
               }
            
            if ((key.compareTo("sound") == 0))
               {
                  GameCanvas.soundEnabled = (reader.nextInt() == 1);
               }

            if ((key.compareTo("vib") == 0))
               {
                  GameCanvas.vibrationEnabled = (reader.nextInt() == 1);
               }


            if ((key.compareTo("music") == 0))
               {
                  GameCanvas.musicEnabled = (reader.nextInt() == 1);
               }
            
            if ((key.compareTo("score") == 0))
               {
                  score = reader.nextInt();
               }

            if ((key.compareTo("maplevel") == 0))
               {
                  mapLevel = reader.nextInt();
               }
            
            if ((key.compareTo("toplevel") == 0))
               {
                  topLevel = reader.nextInt();
               }
            
            if ((key.compareTo("freeitem") == 0))
               {
                  freeItems = reader.nextInt();
               }
         }
      System.out.println(new StringBuffer("Maplevel ").append(mapLevel).toString());
      
   }

   public static void save()
   {
      String profile="";

	  // Each line is key, space, value, then \n\r; ConfigReader treats both characters as
	  // delimiters, so the line order need not match the order load checks keys in. With
	  // detailLevel 2 and sound on, the profile starts "detail 2\n\rsound 1\n\r".
	  profile = new StringBuffer(profile).append("detail ").append(Integer.toString(GameCanvas.detailLevel)).append("\n\r").toString();
	  profile = new StringBuffer(profile).append("sound ").append(Integer.toString(GameCanvas.soundEnabled?1:0)).append("\n\r").toString();
	  profile = new StringBuffer(profile).append("vib ").append(Integer.toString(GameCanvas.vibrationEnabled?1:0)).append("\n\r").toString();
	  profile = new StringBuffer(profile).append("music ").append(Integer.toString(GameCanvas.musicEnabled?1:0)).append("\n\r").toString();
	  profile = new StringBuffer(profile).append("score ").append(Integer.toString(score)).append("\n\r").toString();
	  profile = new StringBuffer(profile).append("toplevel ").append(Integer.toString(topLevel)).append("\n\r").toString();
	  profile = new StringBuffer(profile).append("maplevel ").append(Integer.toString(mapLevel)).append("\n\r").toString();
	  profile = new StringBuffer(profile).append("freeitem ").append(Integer.toString(freeItems)).append("\n\r").toString();

     String name = new StringBuffer(String.valueOf(MidpMain.instance.getAppProperty("MIDlet-Name"))).append(saveFileName).toString();
      RecordStore recordstore = null;
      
      try
         {
            // Deleting first means the store is recreated empty, so the new record gets id 1, the
            // id load reads. On a first run there is nothing to delete and the exception is only
            // logged.
            RecordStore.deleteRecordStore(name);
         }
      catch (Exception exception)
         {
            System.out.println(new StringBuffer("Del record ").append(exception.getMessage()).toString());
         }
      
      try
         {
            recordstore = RecordStore.openRecordStore(name, true);
         }
      catch (Exception exception)
         {
            System.out.println(new StringBuffer("SaveProfile ").append(exception.getMessage()).toString());
         }

      try
         {
                  // If opening failed, recordstore is null and this call throws
                  // NullPointerException, which the catch logs; the close below then returns
                  // early.
                  recordstore.addRecord(profile.getBytes(), 0, profile.getBytes().length);
         }
      catch (Exception exception)
         {
            System.out.println(new StringBuffer("SaveProfile ").append(exception.getMessage()).toString());
         }

      try
         {
            if (recordstore == null)
               {
                  return;
               }
            recordstore.closeRecordStore();
         }
      catch (Exception exception)
         {
            System.out.println(new StringBuffer("SaveProfile ").append(exception.getMessage()).toString());
         }
   }
   
}
