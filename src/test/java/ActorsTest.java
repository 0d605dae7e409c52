import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Actors fly in, bounce off the centre box, leave the screen and come again, each in its colour. */
public class ActorsTest
{
    @Test
    public void actorsBounceLeaveAndAreDrawn() throws Exception
    {
        Phone.start(0);
        Object pool = Phone.get(Phone.canvas(), "actors");
        boolean[] alive = (boolean[]) Phone.get(pool, "alive");
        boolean[] hit = (boolean[]) Phone.get(pool, "hit");
        // Follows slot 0 through a whole life: spawn, bounce, leave, spawn again.
        Phone.waitFor(() -> alive[0]);
        Phone.waitFor(() -> hit[0]);
        Phone.waitFor(() -> !alive[0]);
        Phone.waitFor(() -> alive[0]);

        int[] x = (int[]) Phone.get(pool, "x");
        int[] y = (int[]) Phone.get(pool, "y");
        int[] color = (int[]) Phone.get(pool, "color");
        boolean drawn = false;
        // Up to 20 tries, since the loop thread moves actors between reading the positions and
        // painting.
        for (int tries = 0; tries < 20 && !drawn; tries++)
        {
            Image image = Phone.paint();
            for (int i = 0; i < 10; i++)
            {
                // Probes the point 2, 6 inside the sprite, which must hold a block of the actor's
                // colour. The bounds are the 176 x 220 image.
                int px = x[i] + 2, py = y[i] + 6;
                drawn |= alive[i] && px >= 0 && px < 176 && py >= 0 && py < 220
                         && Phone.pixel(image, px, py) == (color[i] & 0xFFFFFF);
            }
        }
        assertTrue(drawn);
    }
}
