package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A positioned single-font string that can be drawn plain or word-wrapped.
 */
public class TextLabel {
    public String text;

    public int x;

    public int y;

    public int lineHeight;

    public int color;

    public Font font;

    public int anchor;

    public TextLabel(String text, int x, int y, int color, Font font, int anchor) {
        // String.valueOf turns a null text into "null" instead of keeping a null reference.
        this.text = String.valueOf(text);
        this.x = x;
        this.y = y;
        this.color = color;
        this.font = font;
        lineHeight = this.font.getHeight();
        this.anchor = anchor;
    }

    public TextLabel(String text, int x, int y, int color, Font font) {
        this.text = String.valueOf(text);
        this.x = x;
        this.y = y;
        this.color = color;
        this.font = font;
        lineHeight = this.font.getHeight();
        anchor = Graphics.TOP | Graphics.LEFT;
    }

    public TextLabel(String text, int x, int y, int color) {
        this.text = String.valueOf(text);
        this.x = x;
        this.y = y;
        this.color = color;
        font = Font.getDefaultFont();
        lineHeight = font.getHeight();
        anchor = Graphics.TOP | Graphics.LEFT;
    }

    public void draw(Graphics g) {
        // Colour and font are restored afterwards so other drawing on the same Graphics is
        // unaffected.
        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        g.setColor(color);
        g.setFont(font);
        g.drawString(text, x, y, anchor);
        g.setColor(oldColor);
        g.setFont(oldFont);
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getTextWidth(String aString) {
        char[] str = aString.toCharArray();
        return font.charsWidth(str, 0, str.length);
    }

    public final int getCharWidth(char ch) {
        return font.charWidth(ch);
    }

    private final void drawSegment(Graphics g, short y, short maxWidth, short offset, short length) {
        if(length == 0) {
            return;
        }
        // With the HCENTER bit set, x is moved to the middle of the wrap width.
        g.drawString(text.substring(offset, offset + length), (anchor & Graphics.HCENTER) != 0 ? x + (maxWidth >> 1) : x, this.y + y, anchor);
    }

    /**
     * Lines written by the latest wrapText call; 0 until it runs.
     */
    private short lineCount = 0;

    public final short getLineCount() {
        return lineCount;
    }

    /**
     * Word-wraps text into width by height, skipping lines before lineStart; returns false when
     * the text does not fit, with lineCount set to the lines drawn.
     */
    public boolean wrapText(Graphics g, short width, short height, short lineStart) {
        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        g.setColor(color);
        g.setFont(font);
        short offset = 0;
        short i = 0;
        short currentLine = 0;
        short lineBuffer = 0;
        short wordBuffer = 0;
        short lineNum = 0;
        short y = 0;
        while(i < text.length()) {
            if(y + getLineHeight() > height) {
                lineCount = (short) (y / getLineHeight());
                g.setColor(oldColor);
                g.setFont(oldFont);
                return false;
            } else if(wordBuffer > width) {
                // A single word wider than the box is cut by moving back one char at a time until
                // it fits.
                while(lineBuffer + wordBuffer > width) {
                    currentLine--;
                    wordBuffer -= getCharWidth(text.charAt(currentLine));
                }
                if(lineNum >= lineStart) {
                    drawSegment(g, y, width, offset, (short) (currentLine - offset));
                    y += getLineHeight();
                }
                offset = currentLine;
                lineNum++;
                wordBuffer = 0;
                lineBuffer = 0;
                i = currentLine;
            } else if(currentLine == text.length() || text.charAt(currentLine) == ' ' || text.charAt(currentLine) == '\t' || text.charAt(currentLine) == '\n') {
                // Wrapping happens before the word that overflowed; continue retries that word on
                // a fresh line.
                if(i < currentLine && lineBuffer + wordBuffer >= width) {
                    lineBuffer = 0;
                    if(lineNum >= lineStart) {
                        drawSegment(g, y, width, offset, (short) (i - offset));
                        y += getLineHeight();
                    }
                    offset = i;
                    lineNum++;
                    continue;
                } else if(currentLine == text.length()) {
                    if(lineNum >= lineStart) {
                        drawSegment(g, y, width, offset, (short) (currentLine - offset));
                    }
                    lineCount = (short) ((y + getLineHeight()) / getLineHeight());
                    g.setColor(oldColor);
                    g.setFont(oldFont);
                    return true;
                } else if(text.charAt(currentLine) == ' ') {
                    wordBuffer += getCharWidth(' ');
                } else if(text.charAt(currentLine) == '\t') {
                    // A tab counts as five space widths.
                    wordBuffer += getCharWidth(' ') * 5;
                } else if(text.charAt(currentLine) == '\n') {
                    wordBuffer = 0;
                    lineBuffer = 0;
                    // a line starting with '%' is a color code: %w white, %g gray
                    if(text.charAt(offset) == '%') {
                        switch(text.charAt(offset + 1)) {
                            case 'w': {
                                g.setColor(16777215);
                                break;
                            }
                            case 'g':
                                g.setColor(10526880);
                                break;
                            default: {
                                break;
                            }
                        }
                    } else {
                        if(lineNum >= lineStart) {
                            drawSegment(g, y, width, offset, (short) (currentLine - offset));
                            y += getLineHeight();
                        }
                        lineNum++;
                    }
                    offset = (short) (currentLine + 1);
                }
                // A line filled exactly at a separator is drawn and counting restarts.
                if(lineBuffer + wordBuffer >= width) {
                    wordBuffer = 0;
                    lineBuffer = 0;
                    if(lineNum >= lineStart) {
                        drawSegment(g, y, width, offset, (short) (currentLine - offset));
                        y += getLineHeight();
                    }
                    offset = (short) (currentLine + 1);
                    lineNum++;
                } else {
                    lineBuffer += wordBuffer;
                    wordBuffer = 0;
                }
                i = (short) (currentLine + 1);
                currentLine = i;
                continue;
            } else {
                wordBuffer += getCharWidth(text.charAt(currentLine));
            }
            currentLine++;
        }
        g.setColor(oldColor);
        g.setFont(oldFont);
        lineCount = (short) (y / getLineHeight());
        return true;
    }
}
