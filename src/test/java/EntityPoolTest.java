import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** EntityPool's rules: actors come from the corners, bounce once off the centre box and die off screen. */
public class EntityPoolTest
{
    EntityPool pool = new EntityPool();

    /**
     * Sets the statics GameCanvas would set on a 176 x 220 screen, since the pool reads them and
     * the sprite sizes.
     */
    @Before
    public void screen()
    {
        GameCanvas.screenWidth = 176;
        GameCanvas.screenHeight = 220;
        GameCanvas.centerX = 88;
        GameCanvas.centerY = 110;
        GameCanvas.actorSprites = new SpriteShape[12];
        for (int i = 0; i < 12; i++)
        {
            GameCanvas.actorSprites[i] = new SpriteShape(getClass().getResourceAsStream("/actor" + i + ".bin"));
        }
    }

    /**
     * Puts an actor straight into slot i, bypassing spawn.
     */
    void place(int i, int x, int y, int dx, int dy, int kind)
    {
        pool.alive[i] = true;
        pool.x[i] = x;
        pool.y[i] = y;
        pool.dx[i] = dx;
        pool.dy[i] = dy;
        pool.kind[i] = (byte) kind;
    }

    @Test
    public void spawnsTheAskedCountMovingInFromTheirCorner()
    {
        pool.spawn(6);
        int alive = 0;
        for (int i = 0; i < 10; i++)
        {
            if (pool.alive[i])
            {
                alive++;
                int kind = pool.kind[i];
                // The kinds are the corners: 0 moves right and down, 6 right and up, 4 left and
                // down, 2 left and up. Each starts on the half of the screen it moves away from.
                assertTrue(kind == 0 || kind == 2 || kind == 4 || kind == 6);
                assertEquals(kind == 0 || kind == 6, pool.dx[i] > 0);
                assertEquals(kind == 0 || kind == 4, pool.dy[i] > 0);
                assertEquals(pool.dx[i] > 0, pool.x[i] < 88);
                assertEquals(pool.dy[i] > 0, pool.y[i] < 110);
            }
        }
        assertEquals(6, alive);
        // Asking for more than the 10 slots fills them all without failing.
        pool.spawn(10);
        pool.spawn(1);
        for (int i = 0; i < 10; i++)
        {
            assertTrue(pool.alive[i]);
        }
    }

    @Test
    public void bouncesOnceOffTheCentreBoxWithTheHitAnimation()
    {
        // 12 x 12 at 30..42, the centre box starts at 44
        place(0, 30, 100, 5, 0, 0);
        // The box check comes before the move: 30..42 misses 44, then the actor moves to 35. The
        // second update finds 35..47 overlapping, turns, and moves back to 30.
        pool.update();
        assertFalse(pool.hit[0]);
        pool.update();
        assertTrue(pool.hit[0]);
        assertEquals(-5, pool.dx[0]);
        // The kind follows the new direction; 4 moves left.
        assertEquals(4, pool.kind[0]);
        assertEquals(1, pool.sequence[0]);
        assertEquals(30, pool.x[0]);
        for (int i = 0; i < 5; i++)
        {
            pool.update();
        }
        // The hit sequence is over within five updates.
        assertEquals(0, pool.sequence[0]);

        // a second touch does not turn it again
        place(1, 60, 100, 5, 0, 0);
        pool.hit[1] = true;
        pool.update();
        assertEquals(5, pool.dx[1]);
    }

    @Test
    public void diesWhenLeavingByTheEdgeItMovesTo()
    {
        // Slots 0 to 3 each leave by the edge they move toward. Slot 4 sits at the left edge but
        // moves right, so it lives.
        place(0, 2, 10, -5, 0, 4);
        place(1, 174, 10, 5, 0, 0);
        place(2, 174, 10, 5, -5, 6);
        place(3, 2, 10, -5, -5, 2);
        place(4, 2, 10, 5, 0, 0);
        pool.update();
        assertFalse(pool.alive[0] || pool.alive[1] || pool.alive[2] || pool.alive[3]);
        assertTrue(pool.alive[4]);
    }
}
