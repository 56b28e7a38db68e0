/*
 * Provides the base scene lifecycle that subclasses fill in through initWorld, initCamera,
 * renderFrame and handleTouch. onCreate builds the animation channels and the resource registry,
 * then runs the setup hooks in a fixed order. Each onUpdate frame drains queued events, renders,
 * advances the channels and updates the camera controller held in GlobalState. dispatchTouch
 * offers a shared touch path that selects an object on press and reports a click on release before
 * passing the event to that controller. exit tears the scene down and releases everything handed
 * to the registry.
 */
package com.telmevex.woo3d.scene2;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.ab;
import com.threed.jpct.ac;
import com.threed.jpct.TextureManager;
import com.telmevex.woo3d.camera.CameraController;
import com.telmevex.woo3d.components.GameLogic;
import com.telmevex.woo3d.components.TouchListener;
import com.telmevex.woo3d.config.GameConfig;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.animation.AnimationChannels;
import com.telmevex.woo3d.message.DefaultSceneQueue;
import com.telmevex.woo3d.message.SceneQueue;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.GlobalState;
import com.telmevex.woo3d.util.Logger;

public abstract class Scene implements TouchListener, GameLogic {

    private int sceneId = -1;
    // lifecycle step
    private AnimationChannels lifecycle;
    // 游戏上下文
    private GameContext context;
    // 世界、缓存对象
    private World world;
    private FrameBuffer frameBuffer;
    // 事件列表
    private SceneQueue eventQueue = new DefaultSceneQueue();
    // 注册目录
    private ResourceRegistry registry;

    // 点击模型相关
    private Object3D selectedObject;
    /**
     * Press position of the current selection, used as the origin for the 10 px move test; it is
     * set and cleared together with selectedObject.
     */
    private Point touchDownPoint;

    // ready time
    private long readyTime;

    /**
     * Caches the world and frame buffer from the context; lifecycle and registry stay null until
     * onCreate, so onPause, onResume, onUpdate, exit and the add and track methods need onCreate
     * to have run first.
     */
    protected Scene(int sceneId, GameContext gameContext) {
        Debug.assertNotNull(sceneId);
        Debug.assertNotNull(gameContext);

        onContextReady(gameContext);

        this.sceneId = sceneId;
        world = gameContext.getWorld();
        frameBuffer = gameContext.getFrameBuffer();
    }

    /** 注册需要自动清理的对象 */
    public final void trackObject(Object3D obj) {
        // Only queues the object in the registry's tracked list; nothing is removed until
        // releaseObjects() runs on exit. Registering the same object twice, or more
        // than 128 objects, throws.
        registry.trackModel(obj);
    }

    /** 添加对象 */
    public void addObject(Object3D obj) {
        // Registered models are unloaded through the shared caches on exit, unlike tracked ones,
        // which are freed directly; a repeat or a 129th model throws.
        registry.registerModel(obj);
    }

    /** 添加对象*/
    public void addObjects(Object3D[] objects) {
        // If one element is a duplicate or overflows the registry, the exception stops the loop
        // and the earlier elements stay registered.
        for (Object3D obj : objects)
            addObject(obj);
    }

    /** 添加游戏中注册的纹理 */
    public final void addTexture(String name) {
        registry.registerTexture(name);
    }

    /** 发送事件 */
    public final void postEvent(int eventId, Object arg) {
        eventQueue.send(eventId, arg);
    }

    /** 发送事件 */
    public final void postEventArgs(int eventId, Object[] args) {
        eventQueue.send(eventId, args);
    }

    /**
     * Applies only while an object is selected. An ACTION_MOVE of more than 10 px on either
     * axis, or a second pointer, cancels the selection; an ACTION_UP within that slop counts as a
     * click. Every branch ends by clearing the selection.
     */
    private boolean handleSelectedTouch(MotionEvent event, World world, FrameBuffer buffer) {
        boolean handled = false;
        if (selectedObject != null) {
            // Example: pressed at (100, 200), a move to (108, 209) keeps the selection, while a
            // move to (105, 212) drops it because 12 exceeds 10. A single-pointer press matches no
            // branch and leaves the selection in place.
            if (
                    event.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(event.getX() - touchDownPoint.x) > 10 || Math.abs(event.getY() - touchDownPoint.y) > 10)
                    ) {
                deselectObject();
            } else if (event.getPointerCount() > 1) {
                deselectObject();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                Logger.log("onclick obj");
                handled = onObjectClicked(selectedObject, event, world, buffer);
                deselectObject();
            }
        }

        return handled;
    }

    private boolean pickObjectOnTouch(MotionEvent event, World world, FrameBuffer buffer) {
        Debug.assertNotNull(world);
        Debug.assertNotNull(buffer);

        // Picking starts only on ACTION_DOWN; the ray runs from the camera position through
        // the touched pixel, up to 10000 units.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            Camera camera = world.b();
            SimpleVector direction = ab.a(camera, buffer, (int) x, (int) y).b();
            Object[] objects = world.a(world.b().a(), direction, 10000.0F);
            // When the returned array holds an object at index 1, it becomes the selection along
            // with the press position, and onObjectTouched decides whether the touch is consumed;
            // the selection is kept even when that hook returns false.
            if (objects[1] != null) {
                selectedObject = (Object3D)objects[1];
                touchDownPoint = new Point((int)x, (int)y);
                return onObjectTouched((Object3D)objects[1], event, world, buffer);
            }
        }
        return false;
    }

    @Override
    public void draw(World world, FrameBuffer buffer) {}

    /** 获取当前游戏上下文 */
    public final GameContext getContext() {
        return context;
    }

    /** 获取当前游戏的ID */
    public final int getSceneId() {
        return sceneId;
    }

    /** 当前渲染帧是否已经开始 */
    public boolean isReady() {
        return true;
    }

    /**
     * 当窗口改变尺寸
     * @param width
     * @param height
     */
    @Override
    public void onResize(int width, int height) {}

    /**
     * 每个渲染帧更新
     * @param elapsedTime
     */
    @Override
    public final void onUpdate(long elapsedTime) {
        // Events are handled before the frame is rendered, so changes they make appear in the same
        // frame; the camera controller is updated last, after the animation channels.
        dispatchEvents();

        renderFrame(world, frameBuffer, elapsedTime);

        runLifecycleStep();

        updateCameraController(elapsedTime);
    }

    /**
     * 当暂停当前场景
     */
    @Override
    public void onPause() {
        lifecycle.pauseAll();
    }

    /**
     * 当重新进入当前场景
     */
    @Override
    public void onResume() {
        lifecycle.resumeAll();
    }

    public void onEvent(int eventId, Object[] args, World world, FrameBuffer buffer) {}

    protected void onObjectDeselected(Object3D obj) {}

    protected boolean onObjectTouched(Object3D obj, MotionEvent event, World world, FrameBuffer buffer) {
        return false;
    }

    protected boolean onObjectClicked(Object3D obj, MotionEvent event, World world, FrameBuffer buffer) {
        return false;
    }

    protected void onAttach(Context context) {}

    /** 当游戏上下文已经准备好之后 */
    @Override
    public final void onContextReady(GameContext gameContext) {
        context = gameContext;
    }

    /** 当进入场景的时候 */
    @Override
    public void onCreate() {
        lifecycle = new AnimationChannels();
        registry = new ResourceRegistry(getContext());
        long timeLogic = System.currentTimeMillis();
        long timeLast;
        {
            // 初始化纹理
            timeLast = System.currentTimeMillis();
            Log.d("scene", "init textures");
            // onAttach runs inside the texture step, so whatever a subclass does there comes
            // before the texture manager call and the memory figure logged below.
            onAttach(getContext().getContext());
            TextureManager.getInstance().a(frameBuffer);
            System.gc();
            // 提示当前消耗的内存
            Log.d("texture", "after preWarm, texture in vm is: " + TextureManager.getInstance().b() / 1024 + "K bytes");
            Log.d("scene", "init textures time: " + (System.currentTimeMillis() - timeLast));
        }

        {
            // 初始化世界
            timeLast = System.currentTimeMillis();
            Log.d("scene", "init world");
            // initWorld runs before initAnimations, initLights, initCamera, setupAnimations and
            // initOthers, so those later hooks can rely on the world setup it performs.
            initWorld(world);
            Log.d("scene", "init world time: " + (System.currentTimeMillis() - timeLast));
        }

        {
            // 初始化动画
            timeLast = System.currentTimeMillis();
            Log.d("scene", "init animations");
            initAnimations();
            Log.d("scene", "init animations time: " + (System.currentTimeMillis() - timeLast));
        }

        {
            // 初始化灯光
            timeLast = System.currentTimeMillis();
            Log.d("scene", "init lights");
            initLights(world);
            Log.d("scene", "init lights time: " + (System.currentTimeMillis() - timeLast));
        }

        {
            // 初始化摄像机
            timeLast = System.currentTimeMillis();
            Log.d("scene", "init camera");
            initCamera(world);
            Log.d("scene", "init caera time: " + (System.currentTimeMillis() - timeLast));
        }

        {
            // 启动动画
            timeLast = System.currentTimeMillis();
            Log.d("scene", "setup animations");
            setupAnimations();
            Log.d("scene", "setup animations time: " + (System.currentTimeMillis() - timeLast));
        }

        {
            // 初始化其它
            timeLast = System.currentTimeMillis();
            Log.d("scene", "init others");
            initOthers(world, frameBuffer);
            Log.d("scene", "init others time: " + (System.currentTimeMillis() - timeLast));
        }

        // Set only while still zero, so it keeps its first value if onCreate runs again.
        if (readyTime == 0) readyTime = System.currentTimeMillis() + 10;
    }

    protected void initAnimations() {}// 初始化动画资源
    protected void setupAnimations() {}// start animation
    protected void initOthers(World world, FrameBuffer frameBuffer) {} // 初始化其它，这里可以设置提示，帮助等等

    protected void initLights(World world) {
        // Default setup that subclasses may override; the same value 155 is passed for all three
        // ambient components.
        int ambient = 155;
        // 设置环境光
        world.a(ambient, ambient, ambient);

        ac light1 = new ac(world);
        light1.a(420.0F);
        light1.a(new SimpleVector(-70, 80, 100));
        light1.a(245.0F, 227.0F, 192.0F);
        light1.a();

        ac light2 = new ac(world);
        light2.a(350.0F);
        light2.a(new SimpleVector(70, 80, 30));
        light2.a(23.0F, 13.0F, 22.0F);
        light2.a();
    }

    protected abstract void initWorld(World world);
    protected abstract void initCamera(World world);

    /**
     * 当关闭当前场景
     */
    public void exit() {
        // The camera and global controller are reset first, the animation channels are reset
        // before the registry releases textures and then models, and onExit runs last.
        resetCamera();
        resetComponents();
        clearWorld();
        stopLifecycle();
        releaseTextures();
        releaseObjects();
        onExit();
    }

    protected void resetCamera() {
        // Clearing the static controller stops updateCameraController and dispatchTouch from still
        // driving a controller left over from this scene.
        if (GlobalState.cameraController != null) {
            GlobalState.cameraController.reset();
            GlobalState.cameraController = null;
        }
        Camera camera = world.b();
        camera.a(0.0F, 0.0F, 1.0F);
        camera.b(new SimpleVector(0.0F, 0.0F, 0.0F));
        camera.b(3.1415927F);
        camera.d();
    }

    private void resetComponents() {
        world.d();
    }

    protected void onExit() {}

    protected final FrameBuffer getFrameBuffer() {
        return context.getFrameBuffer();
    }

    protected final World getWorld() {
        return context.getWorld();
    }

    private void deselectObject() {
        // The hook receives the object before the fields are cleared.
        onObjectDeselected(selectedObject);
        selectedObject = null;
        touchDownPoint = null;
    }

    private void dispatchEvents() {
        if (!eventQueue.hasMessages())
            return;

        // Each message is removed before it is handled and the loop re-checks the queue, so an
        // event posted from inside a handler is processed in the same call.
        while (eventQueue.hasMessages()) {
            int eventId = eventQueue.getWhat();
            // The id 923766 is handled here by casting the first argument to Runnable and running
            // it; every other id goes to onEvent with the context's world and frame buffer.
            Object[] args = eventQueue.getObjects();
            eventQueue.remove();
            // 如果是特殊事件（内置），那么由场景自身处理，否则传递到其它地方
            if (eventId == 923766) {
                ((Runnable)args[0]).run();
            } else {
                onEvent(eventId, args, getContext().getWorld(), getContext().getFrameBuffer());
            }
        }
    }

    /** 方向改变的时候 */
    public final void resize(FrameBuffer buffer, int width, int height) {
        // Later frames and touches use this buffer, while getFrameBuffer keeps reading the buffer
        // from the context.
        this.frameBuffer = buffer;
        onResize(width, height);
    }

    @Override
    public void onFrameStart() {}

    /** 触控事件发生的时候 */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event, world, frameBuffer);
    }

    private void updateCameraController(long time) {
        if (GlobalState.cameraController != null)
            GlobalState.cameraController.update(time);
    }

    public void setCameraController(CameraController controller) {
        Debug.assertNotNull(controller);
        Logger.log("set CameraController");
        // The controller's camera is handed to the world before the controller is published
        // globally; from then on it is updated every frame and receives touches that nothing else
        // consumed.
        getWorld().a(controller.getCamera());
        GlobalState.cameraController = controller;
    }

    protected void stopLifecycle() {
        lifecycle.resetAll();
    }

    /**
     * Tracked models are freed directly first, then registered ones are unloaded through the
     * caches.
     */
    protected void releaseObjects() {
        registry.releaseModels();
        registry.releaseRegisteredModels();
    }

    protected void releaseTextures() {
        registry.releaseTextures();
    }

    private void runLifecycleStep() {
        lifecycle.updateAll();
    }

    protected void clearWorld() {
        world.c();
    }

    public boolean dispatchTouch(MotionEvent event) {
        // Picking and click detection run only when GameConfig.vsyncEnabled is set; otherwise
        // every touch goes straight to the camera controller, if there is one.
        if (GameConfig.vsyncEnabled) {
            boolean selected = pickObjectOnTouch(event, world, frameBuffer);

            if (selected) {
                Logger.log("selected obj, return");
                return true;
            }

            // Reached when picking did not consume the event, including a press whose
            // onObjectTouched returned false.
            selected = handleSelectedTouch(event, world, frameBuffer);

            if (selected) {
                Logger.log("click obj, return");
                return true;
            }
        }

        // The controller only sees events that neither picking nor a click consumed, and the
        // method still returns false afterwards.
        if (GlobalState.cameraController != null)
            GlobalState.cameraController.onTouch(event, getContext().getTouchData());

        return false;
    }

    protected abstract void renderFrame(World world, FrameBuffer buffer, long elapsedTime);

    /**
     * Called by onTouchEvent for every touch with the scene's current world and frame buffer;
     * implementations may route through dispatchTouch.
     */
    protected abstract boolean handleTouch(MotionEvent event, World world, FrameBuffer buffer);
}
