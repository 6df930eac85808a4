package almevia.dixitdrinkinggames.thread;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import almevia.dixitdrinkinggames.surfaceView.MainGamePanelSurfaceView;

/**
 * Render loop of the game screen. While running, each frame locks the holder's canvas, updates and
 * renders the panel, then posts the canvas. A null canvas (no surface yet) skips the frame.
 */
public class MainThread extends Thread {

    private SurfaceHolder surfaceHolder;
    private MainGamePanelSurfaceView gamePanel;
    private volatile boolean running;

    public MainThread(SurfaceHolder surfaceHolder, MainGamePanelSurfaceView gamePanel) {
        super();
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                continue;
            }
            try {
                synchronized (surfaceHolder) {
                    gamePanel.update();
                    gamePanel.render(canvas);
                }
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
