import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The name is registered on the ranking server with the time played, and the ranking is shown. */
public class RankingTest
{
    @Test
    public void entryIsRegisteredAndTheRankingShown() throws Exception
    {
        // Port 0 lets the server take any free port.
        RankingServer server = new RankingServer(0);
        try
        {
            // an earlier player's entry, sent as the game sends its own
            ServerConnection earlier = new ServerConnection();
            // The game starts first, which also sets up the phone connections the earlier entry
            // uses.
            Phone.start(server.port());
            assertEquals(1, earlier.connect("ANNA", 176, "test", "localhost", server.port()));
            // 3600000 ms is one hour, shown as 3600s.
            assertTrue(earlier.addLongField(0, 3600000).submitEntry("Nom2", 0, 0));
            earlier.disconnect();

            long started = System.currentTimeMillis();
            // '3', '666', '4' type DOG; the final select registers it.
            Phone.press(Phone.SELECT, Phone.SELECT, Phone.SELECT, '3', '6', '6', '6', '4', Phone.SELECT);
            Phone.waitFor(() -> Phone.get(Phone.canvas(), "rankingText") != null);
            long score = (Long) Phone.get(Phone.canvas(), "score");
            // startTime is taken when the canvas is made, before started, so 2 s of slack covers
            // the startup.
            assertTrue(score > 0 && score <= System.currentTimeMillis() - started + 2000);
            // The expected text: entries joined by "|", each as rank, name, milliseconds and whole
            // seconds.
            assertEquals("Ranking|1 ANNA 3600000 3600s|2 DOG " + score + " " + score / 1000 + "s",
                         Phone.get(Phone.canvas(), "rankingText"));
        }
        finally
        {
            server.close();
        }
    }
}
