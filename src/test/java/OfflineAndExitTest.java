import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** With no ranking server the screen says so, and the right softkey then ends the game. */
public class OfflineAndExitTest
{
    /**
     * The port of a socket just closed, so nothing listens there and connecting fails.
     */
    static int closedPort() throws Exception
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    @Test
    public void noServerIsShownThenRightSoftkeyEndsTheGame() throws Exception
    {
        Phone.start(closedPort());
        Phone.press(Phone.SELECT, Phone.SELECT, Phone.SELECT, '2', Phone.SELECT);
        Phone.waitFor(() -> Phone.get(Phone.canvas(), "rankingText") != null);
        // The failure text, shown instead of a ranking.
        assertEquals("Can't connect to the server", Phone.get(Phone.canvas(), "rankingText"));

        Phone.press(Phone.RIGHT);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.game);
        // A null thread shows the loop was stopped before the game ended.
        assertEquals(null, Phone.get(Phone.get(Phone.canvas(), "dispatcher"), "thread"));
    }
}
