package com.telmevex.woo3d.context;

import android.content.Context;
import android.os.Handler;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.telmevex.woo3d.components.GameView;
import com.telmevex.woo3d.components.SceneManager;
import com.telmevex.woo3d.config.EventDispatcher;
import com.telmevex.woo3d.util.GlobalState;
import com.telmevex.woo3d.util.TouchData;
import com.telmevex.woo3d.util.WindowController;

/**
 * 游戏上下文
 */
public final class GameContext {

    /** frame buffer */
    private FrameBuffer frameBuffer;
    /** world */
    private World world;

    /** event dispatcher */
    private EventDispatcher eventDispatcher;
    /** scene manager */
    private SceneManager sceneManager;
    /** scene host */
    private GameView sceneHost;
    /** game controller */
    private GameController gameController;

    /** touch data */
    private TouchData touchData;
    /** window controller */
    private WindowController windowController;

    /** context */
    private Context context;

    /**
     * Getter of context.
     *
     * @return the context
     */
    public Context getContext() {
        // Every getter returns whatever was last set, or null if the matching setter has not been
        // called; nothing here checks for null or creates a value.
        return context;
    }

    /**
     * The context the game was made with.
     */
    public Context getActivity() {
        return context;
    }

    /**
     * The UI thread's handler the game was given.
     */
    public Handler getHandler() {
        return GlobalState.handler;
    }

    /**
     * Setter of context.
     *
     * @param context the context to set
     */
    public void setContext(Context context) {
        // Setters simply overwrite the field; a second call replaces the earlier reference without
        // any notice to holders of the old one.
        this.context = context;
    }

    /**
     * Method setFrameBuffer.
     *
     * @param frameBuffer the frame buffer to set
     */
    public void setFrameBuffer(FrameBuffer frameBuffer) {
        this.frameBuffer = frameBuffer;
    }

    /**
     * Method setWorld.
     *
     * @param world the world to set
     */
    public void setWorld(World world) {
        this.world = world;
    }

    /**
     * Method setEventDispatcher.
     *
     * @param eventDispatcher event dispatcher
     */
    public void setEventDispatcher(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    /**
     * Method setSceneManager.
     *
     * @param sceneManager scene manager
     */
    public void setSceneManager(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    /**
     * Stores the view that hosts the 3D scene; getSceneHost returns this same reference.
     */
    public void setSceneHost(GameView sceneHost) {
        this.sceneHost = sceneHost;
    }

    /**
     * Method setGameController.
     *
     * @param gameController game controller
     */
    public void setGameController(GameController gameController) {
        this.gameController = gameController;
    }

    /**
     * Method setTouchData.
     *
     * @param touchData touch data
     */
    public void setTouchData(TouchData touchData) {
        this.touchData = touchData;
    }

    /**
     * Method setWindowController.
     *
     * @param windowController window controller
     */
    public void setWindowController(WindowController windowController) {
        this.windowController = windowController;
    }

    /**
     * Getter of frame buffer.
     *
     * @return the frame buffer
     */
    public FrameBuffer getFrameBuffer() {
        // DefaultSceneManager reads this in dressCloth and onResize, so it must be set before
        // those run.
        return frameBuffer;
    }

    /**
     * Method getEventDispatcher.
     *
     * @return event dispatcher
     */
    public EventDispatcher getEventDispatcher() {
        // DefaultSceneManager.enterFirstScene asks this dispatcher for the first scene id, so it
        // must be set before the scene manager's onCreate.
        return eventDispatcher;
    }

    /**
     * Method getGameController.
     *
     * @return game controller
     */
    public GameController getGameController() {
        // switchScene calls resetTiming on this controller after every switch, and
        // GameTouchHandler.getState reads its state, so a null here fails both.
        return gameController;
    }

    public GameView getSceneHost() {
        return sceneHost;
    }

    /**
     * Method getSceneManager.
     *
     * @return scene manager
     */
    public SceneManager getSceneManager() {
        return sceneManager;
    }

    /**
     * Method getTouchData.
     *
     * @return touch data
     */
    public TouchData getTouchData() {
        // GameTouchHandler.onTouch uses this object on every touch event without a null check.
        return touchData;
    }

    /**
     * Method getWindowController.
     *
     * @return window controller
     */
    public WindowController getWindowController() {
        // Called for each touch with the shared TouchData, before the scene's own listener sees
        // the event.
        return windowController;
    }

    /**
     * Getter of world.
     *
     * @return the world
     */
    public World getWorld() {
        return world;
    }
}
