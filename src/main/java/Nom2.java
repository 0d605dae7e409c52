import com.movaya.M123456;

import javax.microedition.lcdui.Display;

public class Nom2 extends M123456{

    //Variables
    private Display display;
    public static GameCanvas canvas;

    byte state;

    //Constructor
    public void constructor_123456()
    {

        state = 0;

        // display is assigned only here and startApp_123456 uses it, so this must run before that.
        display = Display.getDisplay(this);

        canvas = new GameCanvas(this);
    }

    public void startApp_123456()
    {
        display.setCurrent(canvas);
    }

    protected final void startApp()
    {
        super.tryNBuy_123456();
    }

    public void pauseApp()
    {

        System.out.println("nom2 pauseApp() called");
        canvas.hideNotify();
        canvas.dispatcher.pause();
    }

    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }

    public final void openMoreGames()
    {
        try
        {
            // Any exception is swallowed, and the app shuts down whether or not the request went
            // through.
            platformRequest(getAppProperty("MoreGames-URL"));
        }
        catch(Exception e)
        {}
        destroyApp(true);
    }

}
