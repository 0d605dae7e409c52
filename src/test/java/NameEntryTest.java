import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** After the last story page the player types a name by multi-tap and registers it. */
public class NameEntryTest
{
    @Test
    public void nameIsTypedDeletedAndRegistered() throws Exception
    {
        Phone.start(0);
        // The story has three pages; the third select opens name entry.
        Phone.press(Phone.SELECT, Phone.SELECT, Phone.SELECT);
        assertEquals((byte) 1, Phone.screen());
        // The right softkey on an empty name goes back to the story.
        Phone.press(Phone.RIGHT);
        assertEquals((byte) 0, Phone.screen());

        // Select returns to name entry; '3' then '666' type D and O, '4' adds G, and the right
        // softkey deletes it.
        Phone.press(Phone.SELECT, '3', '6', '6', '6', '4', Phone.RIGHT);
        assertEquals("DO", Phone.call(Phone.get(Phone.canvas(), "nameInput"), "getDisplayText"));
        Phone.press(Phone.SELECT);
        assertEquals((byte) 2, Phone.screen());
        assertEquals("DO", Phone.get(Phone.canvas(), "name"));
    }
}
