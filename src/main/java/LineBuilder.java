import java.util.Vector;

import app.font.BitmapFont;

/**
 * The lines of a text wrapped to a width: at spaces where a line would grow
 * wider, and always at '|'. Measured in capitals, as Painter draws text.
 */
public final class LineBuilder
{

    private Vector lines = new Vector();

    public LineBuilder(BitmapFont font, String text, int width)
    {
        text = text.trim().toUpperCase();
        int start = 0;
        int lastSpace = -1;

        for (int i = 0; i <= text.length(); i++)
        {
            char c = (i < text.length()) ? text.charAt(i) : '|';
            if (c == ' ' || c == '|')
            {
                if (lastSpace >= start && font.measureWidth(text.substring(start, i)) > width)
                {
                    lines.addElement(text.substring(start, lastSpace));
                    start = lastSpace + 1;
                }
                if (c == '|')
                {
                    lines.addElement(text.substring(start, i));
                    start = i + 1;
                }
                lastSpace = i;
            }
        }
    }

    public int lineCount()
    {
        return lines.size();
    }

    public Object getLine(int n)
    {
        return lines.elementAt(n);
    }
}
