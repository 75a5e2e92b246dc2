/*
 * Starts the game: each startApp builds a fresh WarCanvas and GameThread, sets the static running
 * flag and starts the loop, and pauseApp clears that flag.
 */
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet {

    public GameThread gameThread;
    public WarCanvas gameCanvas;

    public GameMID() {

    }

    public void startApp() {
        gameCanvas = null;
        gameThread = null;
        gameCanvas = new WarCanvas();
        gameThread = new GameThread(this, gameCanvas);
        GameThread.running = true;
        gameThread.startThread();
    }

    public void pauseApp() {
        GameThread.running = false;
        notifyPaused();
    }

    public void destroyApp(boolean unconditional) {
    }
}
