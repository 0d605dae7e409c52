import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/** MultiTapInput in letters mode, as the name entry uses it. */
public class MultiTapInputTest
{
    /**
     * At most 12 letters, with 10 passed as the name entry passes it.
     */
    MultiTapInput input = new MultiTapInput("", 12, 10);

    String type(String keys)
    {
        for (char key : keys.toCharArray())
        {
            // The key code is the digit's character, e.g. '2' is 50, as the phone sends it.
            input.handleKey(key);
        }
        return input.getDisplayText();
    }

    @Test
    public void tapsCycleThroughTheKeysLetters()
    {
        assertEquals("A", type("2"));
        assertEquals("C", type("22"));
        assertEquals("A", type("2"));
        // A different key keeps the letter and starts a new one.
        assertEquals("AP", type("7"));
        assertEquals("AS", type("777"));
        assertEquals("AP", type("7"));
        assertEquals("APW", type("9"));
    }

    @Test
    public void sameKeyAfterThreeSecondsAddsALetter() throws Exception
    {
        type("2");
        Field last = MultiTapInput.class.getDeclaredField("lastKeyTime");
        last.setAccessible(true);
        // Moving lastKeyTime 3 s back makes the next tap of the same key start a new letter rather
        // than cycle.
        last.setLong(input, System.currentTimeMillis() - 3000);
        input.getDisplayText();
        assertEquals("AA", type("2"));
        assertEquals("AB", type("2"));
    }

    @Test
    public void rightSoftkeyDeletesThenGoesBackAndSelectRegistersAName()
    {
        // Select on an empty name answers 0 and registers nothing.
        assertEquals(0, input.handleKey(-5));
        type("23");
        // The right softkey deletes the last letter and answers 0 while letters remain.
        assertEquals(0, input.handleKey(-7));
        assertEquals("A", input.getDisplayText());
        assertEquals("AD", type("3"));
        assertEquals(2, input.handleKey(-5));
        assertEquals(2, input.handleKey(-6));
        input.handleKey(-7);
        input.handleKey(-7);
        // On an empty name the right softkey answers 1, back.
        assertEquals(1, input.handleKey(-7));
        assertEquals("", input.getDisplayText());
    }

    @Test
    public void nameStopsAtItsLength()
    {
        input = new MultiTapInput("", 3, 10);
        // Keys past the third letter are dropped.
        assertEquals("ADG", type("23456"));
    }
}
