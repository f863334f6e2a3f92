/*
 * Draws a string in one font, color and anchor, either on a single line with draw or word-wrapped
 * into a box with wrapText. Both save the Graphics color and font, apply their own and restore the
 * old ones before returning. wrapText stores the number of line heights it used in lineCount,
 * which getLineCount reports.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextLabel {
    public String text;

    public int x;

    public int y;

    public int lineHeight;

    public int color;

    public Font font;

    public int anchor;

    public TextLabel(String text, int x, int y, int color, Font font, int anchor) {
        // String.valueOf turns a null text into the string "null", so text is not null after
        // construction.
        this.text = String.valueOf(text);
        this.x = x;
        this.y = y;
        this.color = color;
        this.font = font;
        // lineHeight is read from the font once here and does not follow later changes to the font
        // field.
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

    /**
     * Measures with the label's own font, not the font currently set on any Graphics.
     */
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
        // The y argument is relative to the label's y. With HCENTER in the anchor, x moves to the
        // middle of the box, e.g. x 10 and maxWidth 100 draw at 60.
        g.drawString(text.substring(offset, offset + length), (anchor & Graphics.HCENTER) != 0 ? x + (maxWidth >> 1) : x, this.y + y, anchor);
    }

    private short lineCount = 0;

    public final short getLineCount() {
        return lineCount;
    }

    /**
     * Lines numbered below lineStart are measured but neither drawn nor given vertical space,
     * which lets a caller scroll. Returns false when the text overflows height and true when it
     * reaches the end.
     */
    public boolean wrapText(Graphics g, short width, short height, short lineStart) {
        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        g.setColor(color);
        g.setFont(font);
        short segmentStart = 0;
        short wordStart = 0;
        short pos = 0;
        short lineWidth = 0;
        short wordWidth = 0;
        short lineNum = 0;
        short lineY = 0;
        while(wordStart < text.length()) {
            // Stops once another line would pass the box height, e.g. with height 40 and line
            // height 15, a third line at lineY 30 would end at 45.
            if(lineY + getLineHeight() > height) {
                lineCount = (short) (lineY / getLineHeight());
                g.setColor(oldColor);
                g.setFont(oldFont);
                return false;
            } else if(wordWidth > width) {
                while(lineWidth + wordWidth > width) {
                    pos--;
                    wordWidth -= getCharWidth(text.charAt(pos));
                }
                if(lineNum >= lineStart) {
                    drawSegment(g, lineY, width, segmentStart, (short) (pos - segmentStart));
                    lineY += getLineHeight();
                }
                segmentStart = pos;
                lineNum++;
                wordWidth = 0;
                lineWidth = 0;
                wordStart = pos;
            } else if(pos == text.length() || text.charAt(pos) == ' ' || text.charAt(pos) == '\t' || text.charAt(pos) == '\n') {
                // A word that would reach or pass the width is moved to the next line. With width
                // 50 and 10-pixel characters, "ab cd" draws "ab " and then "cd". The continue
                // re-checks the same word against an empty line.
                if(wordStart < pos && lineWidth + wordWidth >= width) {
                    lineWidth = 0;
                    if(lineNum >= lineStart) {
                        drawSegment(g, lineY, width, segmentStart, (short) (wordStart - segmentStart));
                        lineY += getLineHeight();
                    }
                    segmentStart = wordStart;
                    lineNum++;
                    continue;
                } else if(pos == text.length()) {
                    if(lineNum >= lineStart) {
                        drawSegment(g, lineY, width, segmentStart, (short) (pos - segmentStart));
                    }
                    lineCount = (short) ((lineY + getLineHeight()) / getLineHeight());
                    g.setColor(oldColor);
                    g.setFont(oldFont);
                    return true;
                } else if(text.charAt(pos) == ' ') {
                    wordWidth += getCharWidth(' ');
                } else if(text.charAt(pos) == '\t') {
                    // A tab counts as five space widths.
                    wordWidth += getCharWidth(' ') * 5;
                } else if(text.charAt(pos) == '\n') {
                    // A newline forces a break; a color-code line is neither drawn nor counted,
                    // and its color applies to the lines after it.
                    wordWidth = 0;
                    lineWidth = 0;
                    // a line starting with '%' is a color code: %w white, %g gray
                    if(text.charAt(segmentStart) == '%') {
                        switch(text.charAt(segmentStart + 1)) {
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
                            drawSegment(g, lineY, width, segmentStart, (short) (pos - segmentStart));
                            lineY += getLineHeight();
                        }
                        lineNum++;
                    }
                    segmentStart = (short) (pos + 1);
                }
                if(lineWidth + wordWidth >= width) {
                    wordWidth = 0;
                    lineWidth = 0;
                    if(lineNum >= lineStart) {
                        drawSegment(g, lineY, width, segmentStart, (short) (pos - segmentStart));
                        lineY += getLineHeight();
                    }
                    segmentStart = (short) (pos + 1);
                    lineNum++;
                } else {
                    lineWidth += wordWidth;
                    wordWidth = 0;
                }
                // The next word starts after the delimiter, and continue skips the pos++ below.
                wordStart = (short) (pos + 1);
                pos = wordStart;
                continue;
            } else {
                wordWidth += getCharWidth(text.charAt(pos));
            }
            pos++;
        }
        g.setColor(oldColor);
        g.setFont(oldFont);
        lineCount = (short) (lineY / getLineHeight());
        return true;
    }
}
