import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import app.font.BitmapFont;
import app.font.StringTable;

/**
 * Full-screen canvas for three screens in turn (story pages, name entry, ranking), with the actor
 * pool flying behind the text box. Many fields are static so the other classes can read the screen
 * size, sprites and strings.
 */
public final class GameCanvas extends Canvas
{

    //Variables
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static SpriteShape[] actorSprites;

    private static StringTable texts;

    public final Dispatcher dispatcher = new Dispatcher();

    private Nom2 midlet;
    private EntityPool actors = new EntityPool();
    private SoundPlayer music = new SoundPlayer();

    // the box in the centre that the texts are drawn on: x, y, width, height
    private int[] box;

    // 0 story, 1 name entry, 2 ranking
    private byte screen;
    private int page;
    private MultiTapInput nameInput;
    private String name;
    private long startTime;
    private long score;
    private String rankingText;

    //Constructor
    public GameCanvas(Nom2 midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true);

        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        // Stored as x, y, width, height. On a 176 x 220 screen this is {22, 55, 132, 110}, a box
        // centred on 88, 110.
        box = new int[] {centerX >> 2, centerY >> 1, centerX + (centerX >> 1), centerY};

        // Must be loaded before getText is used anywhere, since getText reads this static table.
        texts = new StringTable("/strings.bin", 256);
        Painter.setFont(new BitmapFont("/font.bin", (byte) 0, (byte) 8, (byte) 8));
        Painter.load("/title.png");

        // Twelve shapes, /actor0.bin to /actor11.bin. EntityPool.frameSequences hold indexes into
        // this array, so they must stay below 12.
        actorSprites = new SpriteShape[12];
        for (int i = 0; i < actorSprites.length; i++)
        {
            actorSprites[i] = new SpriteShape(getClass().getResourceAsStream("/actor" + i + ".bin"));
        }

        // The score is the milliseconds from here to registering the name, so reading the story
        // counts too.
        startTime = System.currentTimeMillis();
        music.play(0, true);
    }

    public static int screenWidth()
    {
        return screenWidth;
    }

    public static int screenHeight()
    {
        return screenHeight;
    }

    public static String getText(int n)
    {
        return texts.readString(n);
    }

    // boxes as x1, y1, x2, y2
    public static boolean intersects(int[] a, int[] b)
    {
        // The comparisons are strict, so boxes that only share an edge do not intersect.
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    protected void showNotify()
    {
        dispatcher.start();
        // queued behind the display's own events, a hideNotify of this canvas among them
        Display.getDisplay(midlet).callSerially(new Runnable()
        {
            public void run()
            {
                music.resume();
            }
        });
    }

    protected void hideNotify()
    {
        music.pause();
    }

    private void tick()
    {
        // Runs on the loop thread, and only until rankingText is set. While the network calls
        // block, no ticks or loop repaints happen, and the box shows getText(1).
        if (screen == 2 && rankingText == null)
        {
            rankingText = fetchRanking();
        }
        actors.spawn(1);
        actors.update();
    }

    private String fetchRanking()
    {
        ServerConnection server = new ServerConnection();
        // The failure text stays the answer unless every step below succeeds.
        String result = getText(4);

        // The && chain stops at the first failed step, so a failed connect sends nothing. Connect
        // must answer 1, and disconnect is called either way. Ranking-Port must hold a number, or
        // parseInt throws.
        if (server.connect(name, screenWidth, System.getProperty("microedition.platform"),
                           midlet.getAppProperty("Ranking-Host"),
                           Integer.parseInt(midlet.getAppProperty("Ranking-Port"))) == 1
                && server.addLongField(0, score).submitEntry(midlet.getAppProperty("MIDlet-Name"), 0, 0)
                && server.addSlotValue(0).sendSlotUpdate(0, 0, 0, 0))
        {
            result = getText(0);
            // Each entry starts with "|", which the box text uses as a line break, e.g. "Ranking|1
            // ANNA 3600000 3600s". The time is shown in whole seconds, truncated.
            for (int i = 0; i < ServerConnection.readCount(); i++)
            {
                result += "|" + (i + 1) + " " + ServerConnection.readName(i) + " " + ServerConnection.readScore(i)
                          + " " + (ServerConnection.readTime(i, 0) / 1000) + "s";
            }
        }
        server.disconnect();
        return result;
    }

    protected void keyPressed(int keyCode)
    {
        if (screen == 0)
        {
            // -5 is select and -6 the left softkey; either one turns the page.
            if (keyCode == -5 || keyCode == -6)
            {
                if (page < Dialogue.storyIntro.length - 1)
                {
                    page++;
                }
                else
                {
                    // The name holds at most 12 letters.
                    nameInput = new MultiTapInput("", 12, 10);
                    screen = 1;
                }
            }
        }
        else if (screen == 1)
        {
            // 0 means keep typing, 1 means back (right softkey on an empty name), 2 means register
            // (select or left softkey).
            int answer = nameInput.handleKey(keyCode);
            if (answer == 1)
            {
                // Page is not reset, so the story reopens at its last page.
                screen = 0;
            }
            else if (answer == 2)
            {
                name = nameInput.getDisplayText();
                score = System.currentTimeMillis() - startTime;
                screen = 2;
            }
        }
        else if (keyCode == -6 || keyCode == -7)
        {
            // The loop is stopped before leaving, so its thread ends rather than ticking a
            // destroyed game.
            dispatcher.pause();
            if (keyCode == -6)
            {
                midlet.openMoreGames();
            }
            else
            {
                midlet.destroyApp(true);
            }
        }
        repaint();
    }

    private String boxText()
    {
        if (screen == 0)
        {
            String text = Dialogue.storyIntro[page];
            // a leading 'R' marks the narrator's lines, as in the other dialogue tables
            return (text.charAt(0) == 'R') ? text.substring(1) : text;
        }
        if (screen == 1)
        {
            String[] lines = Dialogue.existenceDialogue;
            // The last line of that table is the prompt. "||" leaves a blank line, and "_" marks
            // where the next letter goes.
            return lines[lines.length - 1] + "||" + nameInput.getDisplayText() + "_";
        }
        return (rankingText == null) ? getText(1) : rankingText;
    }

    protected void paint(Graphics g)
    {
        Painter.fillScreen(g, 0);
        if (ImageLoader.image != null)
        {
            Painter.drawImageWithAnchor(g, centerX, 4, ImageLoader.image, Graphics.TOP | Graphics.HCENTER);
        }

        // The text is wrapped to the box width less 8. 16777215 is 0xFFFFFF, white.
        Painter.drawLinesOnBox(g, box, 1, new LineBuilder(Painter.font, boxText(), box[2] - 8), 0,
                               Graphics.LEFT | Graphics.VCENTER, 16777215);

        // 10 is the pool's size.
        for (int i = 0; i < 10; i++)
        {
            if (actors.alive[i])
            {
                Painter.drawShapeRaw(g, actors.x[i], actors.y[i],
                                     actorSprites[EntityPool.frameSequences[actors.sequence[i]][actors.frame[i]]],
                                     actors.color[i], actors.kind[i]);
            }
        }

        // The ranking screen shows both alternate softkey labels. The right label shows only
        // during name entry, where that key deletes or goes back.
        if (screen == 2)
        {
            Painter.drawLeftButtonAlt(g, 16777215, true);
            Painter.drawRightButtonAlt(g, 16777215, true);
        }
        else
        {
            Painter.drawLeftButton(g, 16777215, true);
            if (screen == 1)
            {
                Painter.drawRightButton(g, 16777215, true);
            }
        }
    }

    // the game loop: a thread that updates, then repaints, at a steady rate
    final class Dispatcher implements Runnable
    {

        /**
         * Volatile, so run sees a pause made on another thread. The thread's identity is the only
         * stop signal.
         */
        private volatile Thread thread;

        synchronized void start()
        {
            // A second showNotify while the loop runs starts no second thread.
            if (thread == null)
            {
                thread = new Thread(this);
                thread.start();
            }
        }

        synchronized void pause()
        {
            // There is no interrupt, so the old thread can still finish one tick and repaint, then
            // exits after its sleep.
            thread = null;
        }

        public void run()
        {
            // After a pause and a quick start, the old thread sees a different thread here and
            // exits, leaving only the new one.
            while (thread == Thread.currentThread())
            {
                tick();
                repaint();
                try
                {
                    // An 80 ms sleep gives at most about 12 ticks a second, fewer as tick and
                    // repaint take time.
                    Thread.sleep(80);
                }
                catch (InterruptedException e)
                {}
            }
        }
    }
}
