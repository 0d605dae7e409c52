import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The story, a page at a time in a box under the title image, turned by the select key. */
public class StoryTest
{
    static int count(Image image, int x, int y, int w, int h, int rgb)
    {
        int n = 0;
        for (int i = x; i < x + w; i++)
        {
            for (int j = y; j < y + h; j++)
            {
                n += (Phone.pixel(image, i, j) == rgb) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void pagesAreDrawnInTheBoxAndTurnedBySelect() throws Exception
    {
        Phone.start(0);
        Image first = Phone.paint();
        // the title image (96 x 24, centred at the top), the white box (22, 55, 132 x 110) with black text,
        // and the left softkey's label in white at the bottom left
        assertTrue(count(first, 40, 4, 96, 24, 0x3060C0) > 96 * 24 * 3 / 4);
        int text = count(first, 22, 55, 132, 110, 0x000000);
        assertTrue(text > 1000 && count(first, 22, 55, 132, 110, 0xFFFFFF) > 4000);
        assertTrue(count(first, 0, 210, 20, 10, 0xFFFFFF) > 20);

        Phone.press(Phone.SELECT);
        assertEquals(1, Phone.get(Phone.canvas(), "page"));
        assertNotEquals(text, count(Phone.paint(), 22, 55, 132, 110, 0x000000));
        Phone.press(Phone.LEFT);
        assertEquals(2, Phone.get(Phone.canvas(), "page"));
        assertEquals((byte) 0, Phone.screen());
    }
}
