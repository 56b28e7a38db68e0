/*
 * Drives a game from the GLSurfaceView render thread. onSurfaceChanged builds the frame buffer
 * when none exists and calls logic.onCreate. Each onDrawFrame updates logic with the elapsed
 * milliseconds and renders a frame. Pause, resume and destroy requests from the main thread are
 * queued to the scene host as task objects; the blocking variants wait on GameController.class or
 * on this renderer until the task notifies them. The paused and renderRequested flags decide per
 * frame whether logic runs, whether a frame is drawn and whether another frame is requested.
 */
package com.telmevex.woo3d.components;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.threed.jpct.FrameBuffer;
import com.telmevex.woo3d.activity.GameCallback;
import com.telmevex.woo3d.config.GameConfig;
import com.telmevex.woo3d.context.DestroyCallback;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameContextAware;
import com.telmevex.woo3d.context.GameController;
import com.telmevex.woo3d.gl.GlCapabilities;
import com.telmevex.woo3d.loader.Caches;
import com.telmevex.woo3d.platform.Display;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.FpsCounter;
import com.telmevex.woo3d.util.GlobalState;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.util.TextDrawer;
import com.telmevex.woo3d.util.ThreadUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏渲染器，在GL线程中驱动游戏逻辑与渲染。
 * @see GameController
 */
public final class GameRenderer implements GLSurfaceView.Renderer, GameController, GameContextAware {
	// Context.
	GameContext context;
	
	private final GLSurfaceView view;
	/**
	 * A value of 0 or less disables the frame limiter, and frameInterval is then ignored.
	 */
	private int fpsLimit = 0;
	private int frameInterval;
	private long lastFrameTime = 0;
	private FrameBuffer frameBuffer;
	/**
	 * Only the first onSurfaceChanged sets RUNNING; later surface changes keep whatever state
	 * pause or resume left.
	 */
	private boolean firstSurface = true;
	
	private long deltaTime;
    /**
     * A value of 0 means there is no baseline, so the next updateDelta starts timing from the
     * current time.
     */
    private long lastTime = 0;
	private GameState state = GameState.STOP;
	private FpsCounter profiler;
	private GameLogic logic;

	/**
	 * While this is set, onDrawFrame skips logic updates and holds back the first-frame callback.
	 */
	private boolean paused;
	/**
	 * Set on pause. While it is set, onDrawFrame skips renderFrame; renderIfRequested clears it
	 * after one view.requestRender.
	 */
	private boolean renderRequested;

    //GLContext相关
    private GL10 gl;

    /**
     * A GL10 reference that differs from the stored one is treated as a new GL context. The old
     * buffer gets c() and is cleared, so onSurfaceChanged rebuilds it and calls logic.onCreate
     * again.
     */
    private void checkGlContext(GL10 gl) {
        if(this.gl != gl){
            this.gl = gl;
            if (frameBuffer != null) {
                Logger.log("GLContext changed, dispose framebuffer!");
                frameBuffer.c();
                frameBuffer = null;
            }
        }
    }

    private void initFrameBuffer(GL10 gl, int width, int height) {
        Logger.log("initFrameBuffer: width: " + width + ", height: " + height);

        // A zero or negative size, for example 0 x 1280, throws instead of building a buffer.
        if (width <= 0 || height <= 0) {
            throw new RuntimeException("非法的viewPort参数：width: " + width + ", height: " + height);
        }

        // OpenGL ES 2.0 使用不带GL10的构造
        if (GlCapabilities.getGlEsVersion(getContext().getContext()) == 2) {
            frameBuffer = new FrameBuffer(width, height);
            GlCapabilities.logGlInfo(getContext().getContext());
            GlCapabilities.logGlStates(getContext().getContext());
        } else {
            frameBuffer = new FrameBuffer(gl, width, height);
        }

    }

	public GameRenderer(GLSurfaceView view, GameLogic logic) {
		this.logic = logic;
		this.view = view;
	}

	public GameContext getContext() {
		return context;
	}

	/**
	 * Integer division gives the minimum frame spacing: 30 fps gives 1000 / 30 = 33 ms.
	 */
	public void setFpsLimit(int fps) {
		fpsLimit = fps;
		if (fpsLimit > 0) {
			frameInterval = 1000 / fps;
		}
	}

	@Override
	public void onContextReady(GameContext context) {
        this.context = context;
	}

    /**
     * Set by DestroyTask after teardown. Once it is true, onDrawFrame returns at once and
     * destroyInMainThread stops waiting.
     */
    boolean destroyed;
    /**
     * Tears down the current scene, world, frame buffer, caches and global state, then clears the
     * context. After this, getContext returns null.
     */
    final void destroyResources() {
        Logger.log("--------------------------------------------");
        Logger.log("gamerender destroy!!!!");

        getContext().getSceneManager().destroyCurrentScene();

        Logger.log("--------------------------------------------");
        Logger.log("dispose world!");
        getContext().getWorld().a();

        if (frameBuffer != null) {
            Logger.log("--------------------------------------------");
            Logger.log("dispose framebuffer!");
            frameBuffer.c();
            Logger.log("--------------------------------------------");
        }
        Logger.log("unload all textures form Res.texture!");
        Caches.textures.clear();
        frameBuffer = null;

        Caches.object3Ds.clear();
        Caches.sceneLoader.clear();

        GlobalState.reset();
        TextDrawer.destroySingleton();
        context = null;
        Caches.release();
        System.gc();
    }

    @Override
    public void destroyInMainThread(final DestroyCallback callback) {
        Logger.log("destroy in main thread");
        synchronized (this) {
            getContext().getSceneHost().queueEvent(new DestroyTask(this, callback));
            while (!destroyed) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    //应对的方案是，wait异常时，把线程中断状态还原。
                    Thread.currentThread().interrupt();
                }
            }
        }
        Logger.log("return from destroyInMainThread()");
    }

	/**
	 * One-shot listener: onDrawFrame calls onGameReady on the first unpaused frame and then drops
	 * it.
	 */
	private GameCallback firstFrameListener;
    public void setFirstFrameListener(GameCallback listener) {
        Debug.assertNotNull(listener);
        this.firstFrameListener = listener;
    }

	@Override
	public GameState getState() {
		return state;
	}

	@Override
	public void pause() {
		if (state != GameState.RUNNING) {
			Logger.log("The game isn't running, ignore pause");
			return;
		}
		context.getSceneHost().queueEvent(new PauseTask(this));
	}

    final void pauseGame() {
        pauseLogic();
        requestRender();
        state = GameState.PAUSE;
    }

    private void pauseLogic() {
        Logger.log("pause game logic");
        logic.onPause();

        // Clearing the timing makes the first frame after resume report 1 ms instead of the whole
        // paused time.
        resetTiming();
        //渲染帧时，检查此标志。
        paused = true;
    }

	@Override
	public void pauseInMainThread() {
		Logger.log("MainThread: pause game");
		if (state != GameState.RUNNING) {
			Logger.log("The game isn't running, ignore pause");
			return;
		}
		
		// Game loop pause is handled by the GL thread. Wait for the operation
		// to finish.
        synchronized (GameController.class) {
            Debug.assertNotNull(context);
            context.getSceneHost().queueEvent(new PauseWaitTask(this));

            try {
                GameController.class.wait();
                Logger.log("after pause game");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
	}

    private void requestRender() {
        renderRequested = true;
    }

    private final void setupWorld() {
        // Called every rendered frame, before logic.draw, with the current buffer.
        getContext().getWorld().a(frameBuffer);
        getContext().getWorld().b(frameBuffer);
    }

	@Override
	public final void resumeInMainThread() {
		Logger.log("MainThread: resume game");
		if (getState() != GameState.PAUSE) {
			Logger.log("The game isn't pause, ignore resume");
			return;
		}
		synchronized (GameController.class) {
			// Game loop resume is handled by the GL thread. Wait for the
			// operation
			// to finish.
			context.getSceneHost().queueEvent(new ResumeTask(this));
            try {
                GameController.class.wait();
                Logger.log("after resume game");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
		}
	}

    /**
     * Logic resumes and state becomes RUNNING first; then the pending render turns into one
     * requestRender, so the next onDrawFrame both updates and draws.
     */
    final void resumeGame() {
        resumeLogic();
        renderIfRequested();
    }

    private void resumeLogic() {
        Logger.log("GLThread: resuming game from pause");
        // Without a prior pause nothing changes, and no notify is sent from here.
        if (paused) {
            paused = false;
            logic.onResume();

            state = GameState.RUNNING;
            Logger.log("GLThread: game resumed");

            synchronized (GameController.class) {
                GameController.class.notifyAll();
            }
        }
    }

    final void renderIfRequested(){
        if (renderRequested) {
            view.requestRender();
            renderRequested = false;
        }
    }

	@Override
	public void requestFrame() {
        // If renderRequested is true then the render thread doesn't
        // call onDrawFrame any more. So we need to force a swap.
        if (renderRequested) {
			context.getSceneHost().queueEvent(new RenderTask(this));
		}
	}

	@Override
	public void resetTiming() {
        // With lastTime at 0, the next updateDelta takes the current time as its baseline, which
        // yields a delta of 1 ms.
        lastTime = 0;
        deltaTime = 0;
	}

	/**
	 * OpenGL会无限循环地调用onDrawFrame()，来进行渲染操作。
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		if(destroyed){
			// After teardown the context is null, so nothing below may run.
			return;
		}

        if(!paused){
            updateLogic();
        }
        if (!renderRequested) {
            renderFrame();
        }

        if(firstFrameListener != null && !paused) {
            Log.d("game", "on draw first frame");
            firstFrameListener.onGameReady();
            firstFrameListener = null;
        }

        if(!renderRequested || !paused) {
            view.requestRender();
        }
	}

    //获取时间差值 & 执行logic
	private void updateLogic() {
        updateDelta();

		// Call update().
        logic.onUpdate(deltaTime);
	}

    private void updateDelta() {
        // Example: lastTime 1000 and now 1016 give a delta of 16. A frame in the same millisecond
        // gives 0, which is raised to 1, so logic never sees a zero step.
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }

        long now = System.currentTimeMillis();
        long delta = now - lastTime;
        // If the clock moved backwards, this throws when GameConfig.wireframe is set; otherwise
        // the frame counts as 1 ms.
        if (delta < 0) {
            if (GameConfig.wireframe) {
                Logger.log("current time: " + now);
                Logger.log("mLastTime: " + lastTime);
                throw new RuntimeException("delta < 0: " + delta);
            } else {
                delta = 1;
            }
        }
        lastTime = now;
        if (delta == 0) {
            delta = 1;
        }
        deltaTime = delta;
        Display.getInstance().setFrameTime(delta);
    }

    private void renderFrame() {
        // Order per frame: logic.onFrameStart, world setup and logic.draw, then the debug FPS
        // overlay, the frame-rate limiter and the profiler tick.
        frameBuffer.f();
        logic.onFrameStart();
        setupWorld();

        // Game绘制。
        logic.draw(getContext().getWorld(), frameBuffer);

        beginProfiling();

        clearFrameBuffer();

        // Limit the frame rate if appropriate.
        limitFrameRate();

        endProfiling();
    }

	private void clearFrameBuffer() {
		frameBuffer.g();
	}

    private void limitFrameRate() {
        if (fpsLimit > 0) {
            // The first limited frame only records a baseline. After that, with frameInterval 33
            // and 20 ms elapsed, the thread sleeps 13 ms; the baseline is re-read after sleeping.
            if (lastFrameTime == 0) {
                lastFrameTime = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                long delta = now - lastFrameTime;
                if (delta < frameInterval) {
                    ThreadUtil.sleep(frameInterval - delta);
                }
                lastFrameTime = System.currentTimeMillis();
            }
        }
    }

    private void beginProfiling() {
        // The profiler exists only if debugMode was set when initProfiling ran.
        if (GameConfig.debugMode) {
            // Draw FPS into buffer.
            profiler.draw(frameBuffer);
        }
    }

	private void endProfiling() {
        if (GameConfig.debugMode) {
            // Tick the clock.
            profiler.tick();
        }
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Logger.log("3d Renderer Surface Changed: " + width + ", " + height);

        // 只有context恢复后才要重新initFrameBuffer
        checkGlContext(gl);

        if(frameBuffer == null){
            initFrameBuffer(gl, width, height);

            // 另外额外的profiling工具设置。
            initProfiling();

            //注入到Context，此后可以通过context访问到framebuffer
            getContext().setFrameBuffer(frameBuffer);

            Logger.log("first entry, GameWLogic.onCreate");
            logic.onCreate();
        }

        Debug.assertNotNull(frameBuffer);

        Logger.log("gameState: "+state);
        Logger.log("resize frameBuffer, width: "+width+", height: "+height);
		frameBuffer.a(width, height);

        logic.onResize(width, height);

        if(firstSurface){
            state = GameState.RUNNING;
            firstSurface = false;
        }
	}

    private void initProfiling() {
        // In debug mode the text drawer singleton is bound to the new buffer and a fresh FPS
        // counter is reset.
        if (GameConfig.debugMode) {
            TextDrawer.createSingleton(frameBuffer);
            profiler = new FpsCounter();
            profiler.reset();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.log("3d Renderer Surface Created");
	}

}
