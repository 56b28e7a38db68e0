/*
 * Builds a single-player race. initWorld loads the race scene, puts the car at CarTable index 0 on
 * an entity with model, move and score components, and creates a reporter; initCamera follows that
 * model in FPS view; renderFrame moves the car, times the lap and updates the reporter.
 * initCamera, renderFrame and onPause use fields that only initWorld sets, so they rely on it
 * having run first.
 */
package com.leo.car.cmbjwx.scene;

import android.view.MotionEvent;

import com.leo.car.cmbjwx.car.CarAttributes;
import com.leo.car.cmbjwx.car.CarTable;
import com.leo.car.cmbjwx.play.normalrace.NormalRaceReporter;
import com.leo.car.cmbjwx.play.normalrace.RaceEntity;
import com.leo.car.cmbjwx.play.normalrace.RaceState;
import com.leo.car.cmbjwx.play.normalrace.ScoreComponent;
import com.leo.car.cmbjwx.settings.ConfigLoader;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.telmevex.woo3d.camera.CameraController;
import com.telmevex.woo3d.camera.ViewModeType;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.ModelComponent;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.loader.Caches;
import com.telmevex.woo3d.scene2.Scene;

/**
 * 普通比赛：玩家的车沿赛道向前开，每跑完LAP_LENGTH的距离算一圈。
 */
public class RaceScene extends Scene {

	// 比赛总圈数
	private static final int LAP_TOTAL = 3;
	// 一圈的长度
	private static final float LAP_LENGTH = 100;
	// 玩家的车在车辆表中的位置
	private static final int PLAYER_CAR = 0;

	private ModelComponent model;
	private MoveComponent move;
	private ScoreComponent score;
	private NormalRaceReporter reporter;

	// 当前这一圈已经跑过的距离
	private float lapDistance;

	public RaceScene(int sceneId, GameContext gameContext) {
		super(sceneId, gameContext);
	}

	@Override
	protected void initWorld(World world) {
		Caches.loadEventHandler.loadScene(this, "race", "scene/race.xml");

		CarAttributes attributes = CarTable.get(PLAYER_CAR);
		Object3D body = world.a(attributes.model);
		body.b(attributes.texture);

		RaceEntity cart = new RaceEntity("player", getContext(), LAP_TOTAL);
		Entity entity = cart.getData().components;
		model = new ModelComponent();
		model.setModel(body);
		entity.addComponent(model);
		move = new MoveComponent();
		entity.addComponent(move);
		// 加速度、最大速度和转向速度
		move.setMotion(attributes.acc, attributes.speed, attributes.rotation);
		score = new ScoreComponent();
		entity.addComponent(score);

		// A new RaceState for each initWorld, so bonus starts at zero.
		reporter = cart.createReporter(new RaceState());
	}

	@Override
	protected void initCamera(World world) {
		// 摄像机从当前位置对准车
		CameraController controller = new CameraController(world.b(),
				world.b().a(), model.getCenter());
		controller.getCamera().a(ConfigLoader.cameraFov);
		// 第一人称视角，跟在车上
		controller.fpsMode.init(model.getModel(), ConfigLoader.cameraUpOffset,
				ConfigLoader.cameraHeadingOffset, ConfigLoader.cameraRotateX);
		controller.setViewMode(ViewModeType.FPS);
		setCameraController(controller);
	}

	@Override
	protected void renderFrame(World world, FrameBuffer buffer, long elapsedTime) {
		move.advance(elapsedTime);
		move.moveForward(elapsedTime);

		// Timed before any finishLap, so the frame that ends a lap counts toward that lap.
		score.update(elapsedTime);
		// Treats move.distance as a rate per second: distance 20 over a 50 ms frame adds 20 × 50 ×
		// 0.001 = 1.
		lapDistance += move.distance * elapsedTime * 0.001f;
		if (lapDistance >= LAP_LENGTH) {
			// Subtracting keeps the overshoot: at 101.5, one lap ends and 1.5 carries into the
			// next. One frame ends at most one lap, even if it covers more than LAP_LENGTH.
			lapDistance -= LAP_LENGTH;
			score.finishLap();
		}

		// Runs after the lap check, so the reporter sees this frame's lap and time.
		reporter.update(elapsedTime);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 恢复后重新报告所有数值
		reporter.onPause();
	}

	@Override
	protected boolean handleTouch(MotionEvent event, World world, FrameBuffer buffer) {
		// Returns true for every touch and does nothing with it.
		return true;
	}
}
