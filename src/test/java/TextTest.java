import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.font.BitmapFont;

/** The bitmap font's measuring and LineBuilder's wrapping, which the story box rests on. */
public class TextTest
{
    static final BitmapFont FONT = new BitmapFont("/font.bin", (byte) 0, (byte) 8, (byte) 8);

    static String lines(LineBuilder builder)
    {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < builder.lineCount(); i++)
        {
            all.append(i > 0 ? "/" : "").append((String) builder.getLine(i));
        }
        return all.toString();
    }

    @Test
    public void widthIsGlyphsPlusOneBetweenLettersAndNoneAroundSpaces()
    {
        assertEquals(0, FONT.measureWidth(""));
        assertEquals(5 + 1 + 5, FONT.measureWidth("AB"));
        assertEquals(5 + 5 + 5, FONT.measureWidth("A B"));
        assertEquals(3 + 1 + 1 + 1 + 1 + 1 + 2, FONT.measureWidth("Ii.,"));
    }

    @Test
    public void wrapsAtBarsAndAtTheLastSpaceThatFits()
    {
        assertEquals("AB//CD", lines(new LineBuilder(FONT, "ab||cd", 100)));
        // "AAA BBB" is 39 wide, "AAA BBB CCC" 61
        assertEquals("AAA BBB/CCC", lines(new LineBuilder(FONT, "aaa bbb ccc", 40)));
        assertEquals("AAA/BBB/CCC", lines(new LineBuilder(FONT, "aaa bbb ccc", 38)));
        assertEquals("ABCDEFGHIJ/K", lines(new LineBuilder(FONT, "abcdefghij k ", 20)));
    }

    @Test
    public void fontPutsAWordTooLongForTheWidthOnALineOfItsOwn()
    {
        BitmapFont.setGraphics(new SpriteShapeTest.Recorder());
        String[][] cases = {
            {"ABCDEFGHIJ K", "[ABCDEFGHIJ, K]"},
            {"AAA BBBBBBBB CC", "[AAA, BBBBBBBB, CC]"},
            {"A B|CCCCCC", "[A B, CCCCCC]"},
        };
        for (String[] c : cases)
        {
            FONT.drawAligned(c[0], 0, 0, 28, 9, 16);
            assertEquals(c[1], Phone.get(BitmapFont.class, "lines").toString());
        }
    }

    @Test
    public void storyPagesWrapWithinTheBoxKeepingEveryWord()
    {
        for (String page : Dialogue.storyIntro)
        {
            LineBuilder builder = new LineBuilder(FONT, page, 124);
            for (int i = 0; i < builder.lineCount(); i++)
            {
                assertTrue(FONT.measureWidth((String) builder.getLine(i)) <= 124);
            }
            assertEquals(page.trim().toUpperCase().replace('|', ' '), lines(builder).replace('/', ' '));
        }
    }
}
