import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** The title music loops while the game shows; pausing stops it and the loop, resuming starts both. */
public class MusicAndPauseTest
{
    static Player title;

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start(0);
        // Slot 0 is the title tune, which the canvas plays looping.
        title = ((Player[]) Phone.get(Phone.get(Phone.canvas(), "music"), "player"))[0];
    }

    static Object loop()
    {
        return Phone.get(Phone.get(Phone.canvas(), "dispatcher"), "thread");
    }

    @Test
    public void titleMusicPlaysLooping() throws Exception
    {
        Phone.waitFor(() -> title.getState() == Player.STARTED);
        // The player's loop count of -1 means it repeats without end.
        assertEquals(-1, Phone.get(title, "iLoopCount"));
    }

    @Test
    public void pauseStopsMusicAndLoopAndStartAppResumesThem() throws Exception
    {
        Phone.waitFor(() -> title.getState() == Player.STARTED);
        Phone.access().pauseApp();
        assertNotEquals(Player.STARTED, title.getState());
        assertNull(loop());
        // An unchanged x[0] over 300 ms shows the loop stopped, not just the music.
        int[] x = (int[]) Phone.get(Phone.get(Phone.canvas(), "actors"), "x");
        int before = x[0];
        Thread.sleep(300);
        assertEquals(before, x[0]);

        Phone.access().startApp();
        // With no keys this only waits for the display queue to drain, so the resume that
        // showNotify queued has run.
        Phone.press();
        Phone.waitFor(() -> loop() != null && x[0] != before);
        Thread.sleep(300);
        assertEquals(Player.STARTED, title.getState());
    }

    @Test
    public void aPlayerWithNoVolumeControlStillStarts()
    {
        // as the phone's sampled audio players are: getControl answers null
        List<String> calls = new ArrayList<String>();
        // getState answers PREFETCHED, long methods answer 0, and everything else answers null,
        // getControl included.
        Player bare = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[] {Player.class},
            (proxy, method, args) -> {
                calls.add(method.getName());
                return method.getName().equals("getState") ? (Object) Player.PREFETCHED
                       : method.getReturnType() == long.class ? (Object) 0L : null;
            });
        SoundPlayer sounds = new SoundPlayer();
        ((Player[]) Phone.get(sounds, "player"))[15] = bare;
        sounds.play(15, false);
        assertTrue(calls.toString(), calls.contains("start"));
    }
}
