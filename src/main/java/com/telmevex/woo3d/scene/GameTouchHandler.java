/*
 * Connects Android touch input and host queries to a GameComponent. The constructor registers the
 * handler as the touch listener on the component's GLSurfaceView. Each touch first updates the
 * shared TouchData, then goes to the window controller, then to the component's touch listener.
 * TouchData is reset after release or multi-touch. The other host calls delegate: loading goes to
 * the component's loader, state to the context's game controller, and the first-frame callback to
 * the renderer.
 */
package com.telmevex.woo3d.scene;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.telmevex.woo3d.activity.GameCallback;
import com.telmevex.woo3d.activity.GameHost;
import com.telmevex.woo3d.components.ContextInitializer;
import com.telmevex.woo3d.components.GameComponent;
import com.telmevex.woo3d.components.InitCallback;
import com.telmevex.woo3d.components.MessageTarget;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameController.GameState;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.util.TouchData;

/**
 * 3D场景的触摸事件处理
 *
 */
public final class GameTouchHandler implements View.OnTouchListener, GameHost {

    /**
     * Supplies the TouchData, window controller and game controller that onTouch and getState use
     * without null checks, so these must be set before the first touch or state query.
     */
    private GameContext gameContext;

    // 3D component
    private GameComponent game;

    /**
     * constructor
     * @param gameContext game context
     * @param g3Dengine 3D game engine
     */
    public GameTouchHandler(GameContext gameContext, GameComponent g3Dengine) {
        Log.d("jPCT-AE", "new World3D");
        Debug.assertNotNull(gameContext);
        Debug.assertNotNull(g3Dengine);
        this.game = g3Dengine;
        this.gameContext = gameContext;
        // Touches can arrive as soon as this runs, so the context's touch data and window
        // controller should already be in place.
        game.getView().setOnTouchListener(this);
    }

    /* (non-Javadoc)
     * @see com.telmevex.woo3d.activity.GameHost#getContext()
     */
    @Override
    public GameContext getContext() {
        return gameContext;
    }

    /* (non-Javadoc)
     * @see com.telmevex.woo3d.activity.GameHost#addUpdateListener(com.telmevex.woo3d.components.InitCallback)
     */
    @Override
    public void addUpdateListener(InitCallback callback) {
        Debug.assertNotNull(callback);
        ContextInitializer contextInitializer = game.getLoader();
        if (contextInitializer != null) {
            // The loader calls onComplete when it finishes; for example, AsyncLoadTask calls it
            // after its background load, on the UI thread.
            contextInitializer.initialize(gameContext.getContext(), callback);
        } else {
            // With no loader there is nothing to wait for, so completion is reported synchronously
            // on the caller's thread.
            callback.onComplete();
        }
    }

    /* (non-Javadoc)
     * @see com.telmevex.woo3d.activity.GameHost#setCallback(com.telmevex.woo3d.activity.GameCallback)
     */
    @Override
    public void setCallback(GameCallback callback) {
        game.getRenderer().setFirstFrameListener(callback);
    }

    /* (non-Javadoc)
     * @see com.telmevex.woo3d.activity.GameHost#getComponent()
     */
    @Override
    public MessageTarget getComponent() {
        return game.getTarget();
    }

    /* (non-Javadoc)
     * @see com.telmevex.woo3d.activity.GameHost#getState()
     */
    @Override
    public GameState getState() {
        // Reads state from the context's game controller, which fails if no controller has been
        // set.
        return gameContext.getGameController().getState();
    }

    /* (non-Javadoc)
     * @see com.telmevex.woo3d.activity.GameHost#getSurfaceView()
     */
    @Override
    public GLSurfaceView getSurfaceView() {
        return game.getView();
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.log("DefaultGame3D touch down");
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Logger.log("DefaultGame3D touch up1");
        }

        TouchData touchData = gameContext.getTouchData();


        // TouchData is updated before the window controller and the scene see the event, so both
        // read state that already includes it.
        touchData.onTouchEvent(event);
        gameContext.getWindowController().onTouch(touchData);

        // Android treats true as the event being consumed; DefaultSceneManager returns true while
        // paused for a scene switch and false when it has no scene.
        boolean ret = game.getTouchListener().onTouchEvent(event);
        // The reset comes after the scene has handled the event, so an up or multi-touch event is
        // still visible to listeners but does not carry over into the next gesture.
        if (touchData.isUp() || touchData.isMultiTouch()) {
            touchData.reset();
        }

        sleepIfOldAndroid();
        return ret;
    }

    /**
     * Sleeps 15 ms on Android 2.3.3 and older.
     */
    private void sleepIfOldAndroid() {
        // GINGERBREAD_MR1 is API level 10, so on API 10 and below each touch event blocks the UI
        // thread for 15 ms, which throttles the event rate.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
