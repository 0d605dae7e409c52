import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** The left softkey on the ranking screen asks the phone for the more-games page and ends the game. */
public class MoreGamesTest
{
    @Test
    public void leftSoftkeyRequestsMoreGamesUrlAndEnds() throws Exception
    {
        Vector<String> messages = new Vector<String>();
        // The emulator reports a platform request as a message, which lets the URL be checked.
        Message.addListener((level, title, text, error) -> messages.add(text));
        Phone.start(OfflineAndExitTest.closedPort());
        // Three selects end the story, '2' types A, and select registers. The closed port makes
        // the ranking fail at once.
        Phone.press(Phone.SELECT, Phone.SELECT, Phone.SELECT, '2', Phone.SELECT);
        Phone.waitFor(() -> Phone.get(Phone.canvas(), "rankingText") != null);

        Phone.press(Phone.LEFT);
        // Waits for both the game to end and the message to arrive.
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.game && !messages.isEmpty());
        assertEquals("MIDlet requests that the device handle the following URL: http://localhost/moregames",
                     messages.get(0));
    }
}
