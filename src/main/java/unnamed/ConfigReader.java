package unnamed;

public final class ConfigReader {
   public String token;
   public String delimiters;
   public boolean skipDelimiters;
   public byte[] data;
   public int position = 0;
   public int length = 0;

   public ConfigReader(byte[] config) {
      this.skipDelimiters = false;
      this.delimiters = " \t\n\r\u0000";
      this.data = config;
      this.position = 0;
      this.length = config.length;
   }
   
   private int readChar() {
      return (this.position < this.length ? this.data[this.position++] : -1);
   }
   
   public final String nextToken() {
      int c;
      
      while (true)
         {
            this.token = "";
            while (true)
               {
                  
                  c = readChar();

                  if (c == -1)
                     return this.token;
                  else if (c == '#')
                     {
                        // '#' starts a comment running to the end of the line
                        if (this.token.length() != 0)
                           return this.token;
                        this.skipDelimiters = false;
                        readLine();
                        break;
                     }
                  else if (c == '"')
                     {
                        if (this.token.length() != 0)
                           return this.token;
                        this.skipDelimiters = true;
                        return readQuoted();
                     }
                  else
                     {
                        boolean delim = false;
                        for (int i = 0; i < this.delimiters.length(); i++)
                           {
                              if (c != this.delimiters.charAt(i))
                                 continue;
                        if (this.skipDelimiters)
                           {
                              delim = true;
                              break;
                           }
                        if (!delim)
                           {
                              this.skipDelimiters = true;
                              return this.token;
                           }
                        break;
                           }
                        if (!delim)
                           {
                              if(c != '\r')
                                 this.token = new StringBuffer(this.token).append((char)c).toString();
                              this.skipDelimiters = false;
                           }
                     }
               }
         }
   }
      
  private String readLine() {
      String line = "";

      while (true)
         {
            this.token = line;
            int c;
            do
               {
                  if ((c = readChar()) != -1 && c != '\n')
                     continue;
                  return this.token;
               } while (c == '\r');
            line = new StringBuffer(this.token).append((char)c).toString();
         }
   }
   
   private String readQuoted() {
      String text = "";

      while (true )
         {
            this.token = text;
            int c;
            do
               {
                  if ((c = readChar()) != -1 && c != '\n' && c != '"')
                     continue;

                  return this.token;
               } while (c == '\r');
            text = new StringBuffer(this.token).append((char)c).toString();
         }
   }
   public final int nextInt() {
	   String s = nextToken();
	   return Integer.parseInt(s);
   }
   

}
