package unnamed;

import java.io.InputStream;


public class GameText {
 public String menuText, selectText, yesText, noText, confirmText, pausedText, tips[];
 public String messages[], screens[], buttons[], finalTexts[], helpPages[], endingTexts[][];
 public byte helpOrder[];
 public final byte defaultCode, altCode;
 public String titles[], labels[], highScoreLabel, creditsText, optionTexts[];
 public String loadingText = "Loading...";
 public byte groupTypes[] = {0, 1, 2, 3, 4, 5, 6},
  groupItems[][] = {{0, 1, 2, 3, 4}, {5, 6, 7}, {6, 7}, {8, 10, 11, 20, 12, 7},
  {13, 1, 14}, {8, 10, 11, 20, 7},
  {15, 16, 17, 18, 19, 7}};
 /**
  * endingTexts gets two empty arrays so it is never null before loadText fills both slots.
  */
 public GameText() {
  defaultCode = 0;
  altCode = 1;
  endingTexts = new String[][] {new String[0], new String[0]};
  // default configuration
  configure(true, true, false, true);
  helpOrder = new byte[] {0, 1, 2, 3, 5, 6, 7, 4};
 }
 /**
  * An unknown code returns 0, the same result as for groupTypes[0], so callers cannot tell a
  * miss from the first entry.
  */
 public final byte pageFor(byte code) {
  for (byte c = 0; c < groupTypes.length; ++c) {
   if (code == groupTypes[c])
    return c;
  }
  return 0;
 }
 /**
  * Each call starts from the full table set, and rows 3 and 5 are always replaced with new
  * arrays, so repeated calls start from fixed contents rather than from earlier trims.
  */
 public void configure(boolean withSound, boolean withVolume, boolean withLights, boolean withoutBack) {
  groupTypes = new byte[] {0, 1, 2, 3, 4, 5, 6};
  groupItems = new byte[][] {{0, 1, 2, 3, 4}, {5, 6, 7}, {6, 7}, null, {13, 1, 14}, null,
   {15, 16, 17, 18, 19, 7}};
  if (withSound) {
   if (withVolume) {
    if (withLights) {
     groupItems[3] = new byte[] {8, 10, 11, 20, 12, 7};
     groupItems[5] = new byte[] {8, 10, 11, 20, 7};
    } else {
     groupItems[3] = new byte[] {8, 10, 11, 12, 7};
     groupItems[5] = new byte[] {8, 10, 11, 7};
    }
   } else {
    if (withLights) {
     groupItems[3] = new byte[] {8, 20, 12, 7};
     groupItems[5] = new byte[] {8, 20, 7};
    } else {
     groupItems[3] = new byte[] {8, 12, 7};
     groupItems[5] = new byte[] {8, 7};
    }
   }
  } else {
   if (withLights) {
    groupItems[3] = new byte[] {20, 12, 7};
    groupItems[5] = new byte[] {20, 7};
   } else {
    // This branch replaces groupTypes and the whole table set, leaving only six rows.
    groupTypes = new byte[] {0, 1, 2, 3, 4, 6};
    groupItems = new byte[][] {{0, 1, 2, 3, 4}, {5, 6, 7}, {6, 7},
     {12, 7}, {14, 13}, {15, 16, 17, 18, 19, 7}};
   }
  }
  // withoutBack drops the last entry of rows 1, 2, 3, 5 and 6, e.g. {5, 6, 7} becomes {5, 6};
  // the six-row set has no row 6, as its row 5 is the one for code 6.
  if (withoutBack) {
   byte rt[] = new byte[groupItems[1].length - 1];
   System.arraycopy(groupItems[1], 0, rt, 0, rt.length);
   groupItems[1] = rt;
   rt = new byte[groupItems[2].length - 1];
   System.arraycopy(groupItems[2], 0, rt, 0, rt.length);
   groupItems[2] = rt;
   rt = new byte[groupItems[3].length - 1];
   System.arraycopy(groupItems[3], 0, rt, 0, rt.length);
   groupItems[3] = rt;
   rt = new byte[groupItems[5].length - 1];
   System.arraycopy(groupItems[5], 0, rt, 0, rt.length);
   groupItems[5] = rt;
   if (groupItems.length > 6) {
    rt = new byte[groupItems[6].length - 1];
    System.arraycopy(groupItems[6], 0, rt, 0, rt.length);
    groupItems[6] = rt;
   }
   Resources.collectGarbage();
  }
 }
 /**
  * Stops after consuming the delimiter, or at end of stream.
  */
 public final void skipUntil(InputStream dis, int delim) throws Exception {
  for (;;) {
   int ch = dis.read();
   if (ch == 13)
    ch = dis.read();
   if (ch == delim || ch == -1)
    break;
  }
 }
 /**
  * A single CR before any byte is skipped, so CRLF files read like LF files. "#" escapes the next
  * byte, e.g. "a##b" reads as "a#b".
  */
 public String readString(InputStream dis, int delim) throws Exception {
  byte buf[] = new byte[50];
  String ts = null;
  int b = dis.read();
  if (b == 13)
   b = dis.read();
  if (b == delim)
   return "";
  int p = 0;
  buf[p++] = (byte) b;
  for (;;) {
   b = dis.read();
   if (b == 13)
    b = dis.read();
   if (b == -1 || b == delim)
    break;
   if (b != '#') {
    buf[p++] = (byte) b;
    // Text is flushed into ts every 50 bytes, so lines of any length fit the fixed buffer.
    if (p == buf.length) {
     if (ts == null)
      ts = new String(buf, 0, p);
     else
      ts = ts.concat(new String(buf, 0, p));
     p = 0;
    }
   } else {
    if (ts == null)
     ts = new String(buf, 0, p);
    else
     ts = ts.concat(new String(buf, 0, p));
    p = 0;
    b = dis.read();
    // "#v" expands to the MIDlet version
    if (b == 'v') {
     String v = GameContext.getMidlet()
      .getAppProperty("MIDlet-Version");
     // Without a MIDlet-Version property, "1.0.0" is inserted instead.
     if (v == null) {
      ts = ts.concat("1.0.0");
      continue;
     }
     ts = ts.concat(v);
    } else
     buf[p++] = (byte) b;
   }   
  }
  if (ts == null)
   ts = new String(buf, 0, p);
  else
   ts = ts.concat(new String(buf, 0, p));
  return ts;
 }
 /**
  * The first line gives the count. Each entry ends at "~", and the rest of that line is skipped.
  */
 public String[] readStringArray(InputStream dis) throws Exception {
  String ts[] = new String[Integer.parseInt(readString(dis, 10))];
  for (int c = 0; c < ts.length; ++c) {
   ts[c] = readString(dis, '~');
   skipUntil(dis, 10);
  }
  return ts;
 }
 /**
  * Reads must follow the exact order of the text file, since every field is read from the same
  * stream position. Any exception stops loading and leaves later fields unchanged.
  */
 public void loadText(int lang) {
  InputStream dis = Resources.loadResource(this.getClass(),
   "/text" + lang + ".txt");
  try {
   optionTexts = new String[22];
   for (short s = 0; s < optionTexts.length; ++s)
    optionTexts[s] = readString(dis, 10);
   labels = new String[6];
   for (short s = 0; s < labels.length; ++s)
    labels[s] = readString(dis, 10);
   endingTexts[0] = readStringArray(dis);
   endingTexts[1] = readStringArray(dis);
   finalTexts = readStringArray(dis);
   buttons = new String[4];
   for (short s = 0; s < buttons.length; ++s)
    buttons[s] = readString(dis, 10);
   screens = new String[4];
   for (short s = 0; s < screens.length; ++s)
    screens[s] = readString(dis, 10);
   messages = new String[4];
   for (short s = 0; s < messages.length; ++s)
    messages[s] = readString(dis, 10);
   titles = new String[3];
   for (short s = 0; s < titles.length; s++)
    titles[s] = readString(dis, 10);
   helpPages = readStringArray(dis);
   highScoreLabel = readString(dis, 10);
   // creditsText may span lines up to "~"; the rest of its line is then discarded.
   creditsText = readString(dis, '~');
   skipUntil(dis, 10);
   tips = new String[4];
   for (short s = 0; s < tips.length; ++s)
    tips[s] = readString(dis, 10);
   pausedText = readString(dis, 10);
   confirmText = readString(dis, 10);
   noText = readString(dis, 10);
   yesText = readString(dis, 10);
   selectText = readString(dis, 10);
   menuText = readString(dis, 10);
   dis.close();
   dis = null;
  } catch (Exception e) {}
  Resources.collectGarbage();
 }
}
