import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** Painter's anchors and brightness, with which the story's lines and shapes are placed and coloured. */
public class PainterTest
{
    @Test
    public void linesAreAnchoredInTheBox()
    {
        Painter.setFont(TextTest.FONT);
        LineBuilder builder = new LineBuilder(TextTest.FONT, "ab|abcd", 100);
        // "AB" is 11 wide and "ABCD" 23, so the block of lines spans 38 to 61 of a 100 wide box;
        // two lines of 8 + 1 are 18 high, so in a 50 high box they start at 16
        int[] anchors = {Graphics.LEFT, Graphics.HCENTER, Graphics.RIGHT};
        // Both rows start at 16 and 16 + 8 + 1 = 25; the anchor moves each row's x.
        String[] expected = {"38,16 38,25", "45,16 39,25", "51,16 39,25"};
        for (int i = 0; i < anchors.length; i++)
        {
            SpriteShapeTest.Recorder g = new SpriteShapeTest.Recorder();
            Painter.drawLines(g, new int[] {0, 0, 100, 50}, 1, builder, 0, anchors[i] | Graphics.VCENTER);
            // Compares the top-left corners of recorded rects 0 and 2.
            assertEquals(expected[i], at(g, 0) + " " + at(g, 2));
        }
    }

    /**
     * The x,y of the nth rect the recorder logged.
     */
    static String at(SpriteShapeTest.Recorder g, int n)
    {
        String[] rect = g.rects.get(n).split(",");
        return rect[0] + "," + rect[1];
    }

    @Test
    public void shapesAreAlignedOnceAndBrightenedChannelByChannel()
    {
        // a 10 x 6 shape, one red block (tag 16) at 1,2, 3 wide and 1 high
        SpriteShape shape = new SpriteShape(new ByteArrayInputStream(new byte[] {0, 10, 0, 6, 16, 1, 2, 3, 1}));
        SpriteShapeTest.Recorder g = new SpriteShapeTest.Recorder();
        // Centred on 100, 200, the 10 x 6 shape's top-left is 95, 197, so the block lands at 96,
        // 199. At brightness 0, tag 16 is pure red.
        Painter.drawShapeClipped(g, 100, 200, shape, Graphics.HCENTER | Graphics.VCENTER, 0);
        // Here 100, 200 is the top-left, with no anchor applied again. Each brightness step adds
        // 0x55 to each channel, capped at 0xff: 0x55 after one step, 0xff after three.
        Painter.drawShape(g, 100, 200, shape, 1);
        Painter.drawShape(g, 100, 200, shape, 3);
        assertEquals("[96,199,3,1#ff0000, 101,202,3,1#ff5555, 101,202,3,1#ffffff]", g.rects.toString());
    }
}
