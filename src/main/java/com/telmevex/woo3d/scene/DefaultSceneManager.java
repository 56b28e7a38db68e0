package com.telmevex.woo3d.scene;

import android.util.Log;
import android.view.MotionEvent;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.threed.jpct.World;
import com.threed.jpct.TextureManager;
import com.telmevex.woo3d.components.GameLogic;
import com.telmevex.woo3d.components.Lifecycle;
import com.telmevex.woo3d.components.SceneComponent;
import com.telmevex.woo3d.components.SceneManager;
import com.telmevex.woo3d.components.TouchListener;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.message.DefaultSceneQueue;
import com.telmevex.woo3d.message.SceneQueue;
import com.telmevex.woo3d.loader.Caches;
import com.telmevex.woo3d.scene2.Scene;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.Logger;

import junit.framework.Assert;

/**
 * 场景管理
 *
 */
public class DefaultSceneManager implements SceneManager, TouchListener, GameLogic {

	private GameContext gameContext;

	/** last scene id */
	private int lastSceneId = -1;

	/** current scene id */
	private int currentSceneId = -1;

	/** main scene id */
	private int mainSceneId = -1;

	/** current scene */
	private Scene currentScene = null;

	/** scene state */
	private SceneState sceneState = SceneState.DESTROYED;

	/** scene queue */
	private SceneQueue messageQueue;

	/** scene factory */
	private SceneComponent sceneFactory;

	/** switch view listener */
	private Lifecycle switchViewListener;

	/**
	 * Set when a switch replaces an existing scene; the next draw hides the switching view and
	 * clears it.
	 */
	private boolean switching;

	/**
	 * True only while a scene is being torn down and built; touches are swallowed during that
	 * time.
	 */
	private boolean paused;

	/**
	 * constructor
	 *
	 * @param sceneFactory scene factory
	 * @param switchViewListener switchViewListener
	 */
	public DefaultSceneManager(SceneComponent sceneFactory,
			Lifecycle switchViewListener) {
		this.sceneFactory = sceneFactory;
		this.switchViewListener = switchViewListener;
	}

	/**
	 * Method destroyCurrentScene: destroys the current scene.
	 */
	@Override
	public void destroyCurrentScene() {
		Logger.log("destroy current scene");
		if (currentScene != null) {
			// The scene's exit() runs here, and scene ids are left unchanged, unlike destroyScene.
			currentScene.exit();
			currentScene = null;
		}
	}

	/**
	 * Method dressCloth.
	 *
	 * @param object Object3D
	 * @param textureName String
	 * @param clothName String
	 * @param useAlpha boolean
	 */
	private void dressCloth(Object3D object, String textureName, String clothName, boolean useAlpha) {
		Log.d("Scene3D dress", "dress cloth: " + clothName);
		// Replaces the named texture's content with a generated cloth texture. The object
		// parameter is not used.
		TextureManager tm = TextureManager.getInstance();
		Texture texture = tm.d(textureName);
		tm.a(gameContext.getFrameBuffer(), texture);
		tm.replaceTexture(textureName, Caches.textures.loadTexture(clothName, useAlpha));
        tm.a(gameContext.getFrameBuffer());
	}

	/**
	 * Method setSceneState.
	 *
	 * @param sceneState SceneState
	 */
	private void setSceneState(SceneState sceneState) {
		this.sceneState = sceneState;
	}

	/**
	 * Method createScene.
	 *
	 * @param sceneId SceneId
	 * @return Scene
	 */
	private Scene createScene(int sceneId) {
		return sceneFactory.createScene(sceneId);
	}

	/**
	 * Method handleMessage.
	 *
	 * @param messageId int
	 * @param args Object[]
	 */
	private void handleMessage(int messageId, Object[] args) {
		switch(messageId) {

    		// switch scene
    		case 5000:
    			// Message 5000: args[0] must be an Integer scene id. A gc is requested after the
    			// switch.
    			switchScene((Integer)args[0]);
    			System.gc();
    			break;

    		// dress cloth
    		case 5001:
    		    // Message 5001 needs four args: Object3D, String texture name, String cloth name,
    		    // Boolean use alpha.
    		    Assert.assertNotNull(args);
    			Object3D clothes = (Object3D)args[0];
    			String textureName = (String)args[1];
    			String clothName = (String)args[2];
    			boolean useAlpha = (Boolean)args[3];
    			dressCloth(clothes, textureName, clothName, useAlpha);
    			break;

    		// restart scene
    		case 5002:
    			// Message 5002 takes no args; restartCurrentScene() sends it with null.
    			restartScene();
    			break;
		}
	}

	/**
	 * Method buildAndSetScene.
	 *
	 * @param sceneId int
	 */
	private void buildAndSetScene(int sceneId) {
		long t1 = System.currentTimeMillis();
		Log.d("scene", "build and set current scene: " +  sceneId);
		currentScene = createScene(sceneId);
		long t2 = System.currentTimeMillis();
		Log.d("scene", "build scene time: " + (t2-t1));

        // lastSceneId comes from the built scene, not from the requested id, so a scene reporting
        // another id changes later switch checks.
        currentScene.onCreate();
        lastSceneId = currentScene.getSceneId();
        long t3 = System.currentTimeMillis();
		Log.d("scene", "total init time: " + (t3-t1));
	}

	/**
	 * Method queueMessage.
	 *
	 * @param messageId int
	 * @param args Object[]
	 */
	private void queueMessage(int messageId, Object[] args) {
		this.messageQueue.send(messageId, args);
	}

	/**
	 * Method checkSceneExists.
	 */
	private void checkSceneExists() {
		if (currentScene == null) {
			throw new RuntimeException("错误： 当前场景为null");
		}
	}

	/**
	 * Method processMessages.
	 */
	private void processMessages() {
		if (messageQueue.hasMessages()) {
			// Handles at most one message per update; the message is removed only after its
			// handler returns, so a throwing handler leaves it in the queue.
			handleMessage(messageQueue.getWhat(), messageQueue.getObjects());
			messageQueue.remove();
		}
	}

	/**
	 * Method isPaused.
	 *
	 * @return boolean
	 */
	private boolean isPaused() {
		return paused;
	}

	/**
	 * Method destroyScene.
	 */
	private void destroyScene() {
		if (currentScene != null) {
			long t1 = System.currentTimeMillis();
			Log.d("scene", "destroy scene: " + this.lastSceneId);
			currentScene.exit();
			// Must run before currentScene is cleared, since recordSceneIds reads
			// currentScene.isReady().
			this.recordSceneIds();
			this.currentScene = null;
			System.gc();
			long t3 = System.currentTimeMillis();
			Log.d("scene", "destroy scene time: " + (t3-t1) + " ms");
		}
	}

	/**
	 * Method restartScene.
	 */
	private void restartScene() {
		Logger.log("restart currentScene: " + this.lastSceneId);
		// Clearing lastSceneId forces switchScene to rebuild even though the id is unchanged;
		// current and main ids are then restored so the restart does not overwrite them.
		int lastId = this.lastSceneId;
		int currentId = this.currentSceneId;
		int mainId = this.mainSceneId;
		this.lastSceneId = -1;
		switchScene(lastId);
		this.mainSceneId = mainId;
		this.currentSceneId = currentId;
	}

	/**
	 * Method recordSceneIds.
	 */
	private void recordSceneIds() {
		if (currentScene.isReady()) {
			// The main scene id only moves to a scene that was ready when it was left.
			this.mainSceneId = this.lastSceneId;
			Log.d("scene", "set last mainSceneId: " +  this.mainSceneId);
		}
		this.currentSceneId = this.lastSceneId;
	}

	/**
	 * Method switchScene.
	 *
	 * @param sceneId int
	 */
	protected final void switchScene(int sceneId) {
		Logger.log("switch scene from " + lastSceneId + " to " + sceneId);
		long t1 = System.currentTimeMillis();
		// Switching to the id already shown does nothing, including no delta-time reset;
		// restartScene relies on clearing lastSceneId to get around this.
		if (sceneId != lastSceneId) {

			if(currentScene != null) {
				Logger.log("show scene switching view");
				showSwitchView();
				switching = true;
			}

			// Order matters: pause touches, destroy the old scene, build the new one, then resume.
			// If building throws, paused stays true and touches remain blocked.
			paused = true;
			setSceneState(SceneState.STOPING);
	        destroyScene();
	        setSceneState(SceneState.CREATING);
	        buildAndSetScene(sceneId);
	        paused = false;
	        setSceneState(SceneState.RUNNING);
	        Logger.log("switch scene finish, total time is: " + (System.currentTimeMillis() - t1));
	        Logger.log("reset delta time!");
	        // Resets delta time so the time spent switching is not handed to the first update of
	        // the new scene.
	        this.getGameContext().getGameController().resetTiming();
		}
	}

	/**
	 * Method onResize.
	 *
	 * @param w int
	 * @param h int
	 */
	@Override
	public final void onResize(int w, int h) {
		// Needs a current scene and a frame buffer; there is no null check.
		currentScene.resize(gameContext.getFrameBuffer(), w, h);
	}

	/**
	 * Method sendMessage.
	 *
	 * @param messageId int
	 * @param args Object
	 */
	@Override
	public void sendMessage(int messageId, Object args) {
		// Both sendMessage overloads throw a RuntimeException when no scene exists, rather than
		// queuing the message.
		checkSceneExists();
		currentScene.postEvent(messageId, args);
	}

	/**
	 * Method sendMessage.
	 *
	 * @param messageId int
	 * @param args Object[]
	 */
	@Override
	public void sendMessage(int messageId, Object[] args) {
		checkSceneExists();

		currentScene.postEventArgs(messageId, args);
	}


	/**
	 * Method onUpdate.
	 *
	 * @param deltaTime long
	 */
	@Override
	public void onUpdate(long deltaTime) {
		Debug.assertNotNull(currentScene);
		// Queued messages, including scene switches, are handled before the scene updates, so a
		// switch takes effect within this frame.
		processMessages();
		currentScene.onUpdate(deltaTime);
	}

	/**
	 * Method draw.
	 *
	 * @param world World
	 * @param fb FrameBuffer
	 */
	@Override
	public void draw(World world, FrameBuffer fb) {
		currentScene.draw(world, fb);
		// Hides the switching view only after the new scene has drawn once.
		if (switching) {
			Logger.log("close scene switching view");
			hideSwitchView();
			switching = false;
		}
	}

	/**
	 * Method onContextReady.
	 *
	 * @param gameContext GameContext
	 */
	@Override
	public void onContextReady(GameContext gameContext) {
		Debug.assertNotNull(gameContext);
		this.gameContext = gameContext;
		sceneFactory.onContextReady(gameContext);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.telmevex.woo3d.components.TouchListener#onTouchEvent(android.view
	 * .MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		if (isPaused()) {
			Logger.log("defaultSceneManager: switching scene, disable touch");
		} else if (currentScene != null) {
			// The scene's own onTouchEvent runs only when dispatchTouch did not take the event.
			// While paused the event still counts as consumed.
			if (!currentScene.dispatchTouch(event)) {
				ret = currentScene.onTouchEvent(event);
			}
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public final void onPause() {
		if (currentScene != null) {
    		currentScene.onPause();
    		// PAUSE is set only when a scene exists; onResume does not set the state back.
    		setSceneState(SceneState.PAUSE);
		}
	}

	@Override
	public final void onResume(){
		if (currentScene != null) {
			currentScene.onResume();
		}
	}

	/**
	 * Method onFrameStart.
	 */
	@Override
	public void onFrameStart() {
			// Throws if no scene exists yet.
			this.currentScene.onFrameStart();
	}

	/**
	 * Method restartCurrentScene: queues a restart of the current scene.
	 */
	@Override
	public void restartCurrentScene() {
		if (currentScene == null) {
			Logger.log("no restart currentScene: " + this.lastSceneId);
		} else {
			Logger.log("async restart currentScene: " + this.lastSceneId);
			// restart scene
			queueMessage(5002, null);
		}
	}

	/**
	 * Method onCreate.
	 */
	@Override
	public void onCreate() {

		// The queue is created here, so queueMessage and processMessages fail if onCreate has not
		// run. The first scene is built synchronously, not through the queue.
		this.messageQueue = new DefaultSceneQueue();

		enterFirstScene();
	}

    /**
	 * Method enterFirstScene.
	 */
	public void enterFirstScene() {
		int sceneId = this.getGameContext().getEventDispatcher().getInitialSceneId();
        switchScene(sceneId);
        Logger.log("entry first scene: " + sceneId);
	}

	/**
	 * Getter of gameContext.
	 *
	 * @return the gameContext
	 */
	public final GameContext getGameContext() {
		return gameContext;
	}



	/**
	 * Method hideSwitchView.
	 */
	protected final void hideSwitchView() {
		if (switchViewListener != null) {
			// The names are swapped here: hiding calls start() and showing calls stop().
			switchViewListener.start();
		}
	}

	/**
	 * Method showSwitchView.
	 */
	protected final void showSwitchView() {
		if (switchViewListener != null) {
			switchViewListener.stop();
		}
	}


}
