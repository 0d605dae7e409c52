import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Nom2 in MicroEmulator as the phone does (its MIDlet class loader) and drives it. */
final class Phone
{
    /**
     * The key codes the game reads: -5 select, -6 left softkey, -7 right softkey.
     */
    static final int SELECT = -5, LEFT = -6, RIGHT = -7;

    static MIDlet game;

    /** Starts the game with the shipped settings, with the ranking port replaced when one is given. */
    static void start(int rankingPort) throws Exception
    {
        // The shipped manifest gives the game its real settings, such as Ranking-Host and
        // MIDlet-Name.
        String settings = new String(Files.readAllBytes(new File("src/main/resources/META-INF/MANIFEST.MF").toPath()), "UTF-8");
        if (rankingPort > 0)
        {
            // A port of 0 keeps the manifest's port.
            settings = settings.replaceAll("Ranking-Port: \\d+", "Ranking-Port: " + rankingPort);
        }
        File jad = File.createTempFile("nom2", ".jad");
        jad.deleteOnExit();
        Files.write(jad.toPath(), settings.getBytes("UTF-8"));
        Headless.main(new String[] {"--propertiesjad", jad.getPath(), "Nom2"});
        game = MIDletBridge.getCurrentMIDlet();
        // Returns only once the canvas shows, so keys reach it.
        waitFor(() -> access().getDisplayAccess().getCurrent() == canvas());
    }

    static MIDletAccess access()
    {
        return MIDletBridge.getMIDletAccess(game);
    }

    static Object canvas()
    {
        // A Class target reads a static field, here the MIDlet class's canvas.
        return get(game.getClass(), "canvas");
    }

    /** A field of an object, or a static one of a class, of the game's own classes. */
    static Object get(Object target, String name)
    {
        // Walks up the superclasses so inherited private fields are found.
        for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target instanceof Class ? null : target);
            }
            catch (ReflectiveOperationException e)
            {
            }
        }
        throw new AssertionError("no field " + name);
    }

    static Object screen()
    {
        return get(canvas(), "screen");
    }

    /** Presses a key and waits until the game has handled it. */
    static void press(int... keys) throws Exception
    {
        // taken first: a key that ends the game takes its display with it
        Display display = Display.getDisplay(game);
        for (int key : keys)
        {
            access().getDisplayAccess().keyPressed(key);
        }
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the queued key events, so the countdown means all keys were
        // handled. The await's result is ignored, so a 5 s timeout does not fail by itself.
        display.callSerially(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    /** What the game's canvas draws, as pixels. */
    static Image paint() throws Exception
    {
        Image image = Image.createImage(176, 220);
        call(canvas(), "paint", image.getGraphics());
        return image;
    }

    /** Calls a method of the game's own classes by its name. */
    static Object call(Object target, String name, Object... args) throws Exception
    {
        // Takes the first declared method matching the name and argument count. Superclass methods
        // are not searched and argument types are not checked.
        for (Method m : target.getClass().getDeclaredMethods())
        {
            if (m.getName().equals(name) && m.getParameterCount() == args.length)
            {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new AssertionError("no method " + name);
    }

    static int pixel(Image image, int x, int y)
    {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is masked off so results compare with 0xRRGGBB colours.
        return rgb[0] & 0xFFFFFF;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Polls every 20 ms and gives up after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20))
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out");
            }
        }
    }
}
