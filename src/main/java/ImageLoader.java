import javax.microedition.lcdui.Image;

/**
 * Loads an image resource and keeps it for the canvas to draw.
 */
public final class ImageLoader
{

    public static Image image;

    public static void load(String path)
    {
        try
        {
            image = Image.createImage(path);
        }
        catch (Exception e)
        {
            image = null;
        }
    }
}
