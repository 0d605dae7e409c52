/*
 * Runs up to ten bouncing actors held in parallel arrays indexed by slot, with alive marking the
 * slots in use. spawn refills dead slots through initEntity, which picks a random start near the
 * top or bottom edge, a speed, a color and an exit edge. update moves every live actor once per
 * call. It turns an actor back the first time it overlaps a box around the screen center and plays
 * a hit animation, then frees the slot once the actor crosses its exit edge.
 */
import app.font.RandomSource;

public final class EntityPool {

    /**
     * Sprite indices: row 0 is the stand loop and row 1 the hit animation; sequence[i] picks the
     * row and frame[i] the entry.
     */
    public static final int[][] frameSequences = {{0, 1, 2}, {3, 5, 7, 8, 11}};
    byte[] frame = new byte[10]; // Frame in animation
    byte[] sequence = new byte[10]; // Animation
    int[] color = new int[10]; // Actor color
    boolean[] hit = new boolean[10]; // Actor collision
    int[] dx = new int[10];
    int[] dy = new int[10];
    byte[] kind = new byte[10]; // Movement direction, selects the leaving edge
    byte[] type = new byte[10]; // Type of particle
    int[] x = new int[10]; // x position
    int[] y = new int[10]; // y position
    boolean[] alive = new boolean[10]; // Living actors

    /**
     * Only alive is cleared; the other arrays keep old values until initEntity refills the slot.
     */
    public final void killAll() {
        // Kill all actors
        for (int i = 0; i < 10; i++) {
            alive[i] = false;
        }
    }

    /**
     * cnt is checked after it is raised, so a count of zero or less fills every dead slot.
     * Example: with slots 2 and 5 dead and count 1, only slot 2 is filled.
     */
    final void spawn(int count) {
        int cnt = 0;

        for (int i = 0; i < 10; i++) {
            if (!alive[i]) // Is dead (alive = false)
            {
                // Spawn an actor
                cnt++;
                initEntity(i);
                alive[i] = true;
                // Spawn maximum actor count specified
                if (cnt == count) {
                    return;
                }
            }
        }
    }

    /**
     * Cases 0 and 2 move right (kinds 0 and 6), while cases 1 and 3, placed from centerX + 10
     * onward, move left (kinds 4 and 2). Cases 0 and 1 start around y = 0 and move down; cases 2
     * and 3 start around screenHeight and move up.
     */
    private void initEntity(int index) {
        int idx = RandomSource.nextIndex(4);
        this.type[index] = (byte) idx;
        if (idx == 0)
        {
            frame[index] = 0;
            sequence[index] = 0;
            hit[index] = false;

            // x = r - centerX/2 + centerX/4 with r = nextIndex(centerX/2); for centerX 120 that is
            // r - 30.
            x[index] = RandomSource.nextIndex(GameCanvas.centerX >> 1) - (GameCanvas.centerX >> 1) + (GameCanvas.centerX >> 2);
            y[index] = RandomSource.nextIndex(10) - 30;
            // Random color
            color[index] = RandomSource.nextIndex(0xFFFFFF);
            // Random movement
            dx[index] = RandomSource.nextIndex(5) + 5;
            dy[index] = RandomSource.nextIndex(5) + 5;
            kind[index] = 0;
        } else if (idx == 1)
        {
            frame[index] = 0;
            sequence[index] = 0;
            hit[index] = false;

            x[index] = RandomSource.nextIndex(GameCanvas.centerX) + GameCanvas.centerX + 10;
            y[index] = RandomSource.nextIndex(5) - 10;
            // Random color
            color[index] = RandomSource.nextIndex(0xFFFFFF);
            // Random movement
            dx[index] = -(RandomSource.nextIndex(5) + 5);
            dy[index] = RandomSource.nextIndex(5) + 5;
            kind[index] = 4;
        } else if (idx == 2)
        {
            frame[index] = 0;
            sequence[index] = 0;
            hit[index] = false;
            x[index] = RandomSource.nextIndex(GameCanvas.centerX >> 1) - (GameCanvas.centerX >> 1) + (GameCanvas.centerX >> 2);
            y[index] = RandomSource.nextIndex(10) - 10 + GameCanvas.screenHeight;
            // Random color
            color[index] = RandomSource.nextIndex(0xFFFFFF);
            // Random movement
            dx[index] = RandomSource.nextIndex(5) + 5;
            dy[index] = -(RandomSource.nextIndex(5) + 5);
            kind[index] = 6;
        } else if (idx == 3)
        {
            frame[index] = 0;
            sequence[index] = 0;
            hit[index] = false;

            x[index] = RandomSource.nextIndex(GameCanvas.centerX) + GameCanvas.centerX + 10;
            y[index] = RandomSource.nextIndex(10) - 10 + GameCanvas.screenHeight;
            // Random color
            color[index] = RandomSource.nextIndex(0xFFFFFF);
            // Random movement
            dx[index] = -(RandomSource.nextIndex(5) + 5);
            dy[index] = -(RandomSource.nextIndex(5) + 5);
            kind[index] = 2;
        }
    }

    final void update() {
        // Move actors, bounce them off the center area and remove those leaving the screen
        int[] centerBox = new int[4];
        int[] actorBox = new int[4];
        int sprite = 0;

        // Boxes are left, top, right, bottom; the center box spans centerX ± centerX/2 by centerY
        // ± centerY/2, e.g. 60..180 by 80..240 for a center of (120, 160).
        centerBox[0] = GameCanvas.centerX - (GameCanvas.centerX >> 1);
        centerBox[1] = GameCanvas.centerY - (GameCanvas.centerY >> 1);
        centerBox[2] = GameCanvas.centerX + (GameCanvas.centerX >> 1);
        centerBox[3] = GameCanvas.centerY + (GameCanvas.centerY >> 1);

        for (int i = 0; i < 10; i++) {
            if (alive[i]) // Is alive (alive = true)
            {
                // Sprite index of the current frame
                sprite = frameSequences[sequence[i]][frame[i]];
                actorBox[0] = x[i];
                actorBox[1] = y[i];
                actorBox[2] = x[i] + GameCanvas.actorSprites[sprite].totalWidth;
                actorBox[3] = y[i] + GameCanvas.actorSprites[sprite].totalHeight;

                // Bounce back on collision with the center area
                if (kind[i] < 4) {
                    if (!hit[i]) {
                        if (GameCanvas.intersects(centerBox, actorBox)) {
                            // frame is kept as it is; every row 0 position (0..2) also exists in
                            // row 1.
                            sequence[i] = 1;
                            hit[i] = true;
                            dx[i] = -dx[i];
                            kind[i] = (byte) (kind[i] + 4);
                        }
                    }
                } else if (kind[i] >= 4) {
                    if (!hit[i]) {
                        if (GameCanvas.intersects(centerBox, actorBox)) {
                            sequence[i] = 1;
                            hit[i] = true;
                            dx[i] = -dx[i];
                            kind[i] = (byte) (kind[i] - 4);
                        }
                    }
                }

                // Return to stand animation after animation ends
                if (sequence[i] == 1) {
                    // Setting frame to -1 lets the increment at the end of the loop land on 0 of
                    // row 0; left at 4 it would index past the three-entry row. Example: row 1
                    // frame 4 -> -1 -> 0.
                    if (frame[i] == frameSequences[sequence[i]].length - 1) {
                        frame[i] = -1;
                        sequence[i] = 0;
                    }
                }

                // Move on-screen
                x[i] += dx[i];
                y[i] += dy[i];

                // Remove actor when reaching screen boundaries
                if (kind[i] == 0) {
                    if (x[i] > GameCanvas.screenWidth) {
                        alive[i] = false;
                    }
                }
                if (kind[i] == 1) {
                    if (y[i] < 0) {
                        alive[i] = false;
                    }
                }
                if (kind[i] == 2) {
                    if (x[i] < 0) {
                        alive[i] = false;
                    }
                }
                if (kind[i] == 3) {
                    if (y[i] > GameCanvas.screenHeight) {
                        alive[i] = false;
                    }
                }
                if (kind[i] == 4) {
                    if (x[i] < 0) {
                        alive[i] = false;
                    }
                }
                if (kind[i] == 5) {
                    if (y[i] > GameCanvas.screenHeight) {
                        alive[i] = false;
                    }
                }
                if (kind[i] == 6) {
                    if (x[i] > GameCanvas.screenWidth) {
                        alive[i] = false;
                    }
                }
                if (kind[i] == 7) {
                    if (y[i] < 0) {
                        alive[i] = false;
                    }
                }

                // Row 0 wraps here; row 1 never reaches this wrap because the check above ends it
                // first.
                if (frame[i] < frameSequences[sequence[i]].length - 1) {
                    frame[i]++;
                } else {
                    frame[i] = 0;
                }
            }
        }
    }
}
