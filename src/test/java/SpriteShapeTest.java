import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** SpriteShape's format and its eight transforms, with which the actors are drawn. */
public class SpriteShapeTest
{
    /**
     * Logs each fillRect as x,y,w,h#colour. The colour starts at 7 so a test can see that drawing
     * restores the caller's colour.
     */
    static class Recorder extends Graphics
    {
        List<String> rects = new ArrayList<String>();
        int color = 7;

        public void fillRect(int x, int y, int w, int h)
        {
            rects.add(x + "," + y + "," + w + "," + h + "#" + Integer.toHexString(color));
        }

        public int getColor()
        {
            return color;
        }

        public void setColor(int rgb)
        {
            color = rgb;
        }
    }

    // 300 x 6 (big-endian), then one block: tag 1, at 1,2, 3 wide and 1 high
    static final byte[] DATA = {1, 44, 0, 6, 1, 1, 2, 3, 1};

    @Test
    public void loadsSizeAndBlocks()
    {
        SpriteShape shape = new SpriteShape(new ByteArrayInputStream(DATA));
        assertEquals(300, shape.getTotalWidth());
        assertEquals(6, shape.getTotalHeight());
        // count is the number of blocks read.
        assertEquals(1, shape.count);
        // Read from index 1 for 9 bytes, so the leading 9 is not part of the shape.
        SpriteShape fromArray = new SpriteShape(new byte[] {9, 0, 10, 0, 6, 1, 1, 2, 3, 1}, 1, 9);
        assertEquals(10, fromArray.getTotalWidth());
    }

    @Test
    public void transformsTurnAndMirrorInsideTheShapesBox()
    {
        // a 10 x 6 shape
        SpriteShape shape = new SpriteShape(new ByteArrayInputStream(new byte[] {0, 10, 0, 6, 1, 1, 2, 3, 1}));
        // Even modes keep the block 3 x 1 and mirror within 10 x 6: x becomes 10 - 1 - 3 = 6 and y
        // becomes 6 - 2 - 1 = 3. Odd modes turn it to 1 x 3.
        String[] expected = {"1,2,3,1", "2,6,1,3", "6,3,3,1", "3,1,1,3", "6,2,3,1", "2,1,1,3", "1,3,3,1", "3,6,1,3"};
        for (int mode = 0; mode < 8; mode++)
        {
            Recorder g = new Recorder();
            shape.draw(g, 100, 200, 0xFF00FF, mode);
            String[] at = expected[mode].split(",");
            assertEquals("mode " + mode, (100 + Integer.parseInt(at[0])) + "," + (200 + Integer.parseInt(at[1])) + ","
                         + at[2] + "," + at[3] + "#ff00ff", g.rects.get(0));
            // Each draw must leave the caller's colour, 7, in place.
            assertEquals(7, g.color);
        }
    }
}
