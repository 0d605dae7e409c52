import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The phone starts Nom2, and the game's canvas is what the display shows. */
public class StartTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start(0);
    }

    @Test
    public void startShowsTheGameCanvas() throws Exception
    {
        Object canvas = Phone.access().getDisplayAccess().getCurrent();
        assertEquals("GameCanvas", canvas.getClass().getName());
        assertEquals(176, Phone.get(canvas.getClass(), "screenWidth"));
        assertEquals(220, Phone.get(canvas.getClass(), "screenHeight"));
    }

    /** The string table, read as the game reads it: its first and last texts, and the softkey labels between. */
    @Test
    public void stringTableGivesTheTexts() throws Exception
    {
        Class<?> canvas = Phone.canvas().getClass();
        String[] texts = new String[12];
        for (int i = 0; i < 12; i++)
        {
            texts[i] = (String) canvas.getMethod("getText", int.class).invoke(null, i);
        }
        assertEquals("Ranking", texts[0]);
        assertEquals("More games|Clear|OK|Exit", texts[2] + "|" + texts[3] + "|" + texts[10] + "|" + texts[11]);
        assertEquals("", texts[9]);
    }
}
