import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 1: the phone starts Nom2, and the game's canvas is what the display shows. */
public class StartTest
{
    @Test
    public void startShowsTheGameCanvas() throws Exception
    {
        Phone.start(0);
        Object canvas = Phone.access().getDisplayAccess().getCurrent();
        assertEquals("GameCanvas", canvas.getClass().getName());
        assertEquals(176, Phone.get(canvas.getClass(), "screenWidth2"));
        assertEquals(220, Phone.get(canvas.getClass(), "screenHeight2"));
    }
}
