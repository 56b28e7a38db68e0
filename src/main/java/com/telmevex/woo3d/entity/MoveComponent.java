/*
 * Per-frame movement helper for an entity that already has a ModelComponent. distance is the step
 * per second used by the move methods, advance adds speed to distance over time, and maxSpeed caps
 * distance. stopAfter turns speed into a negative rate so advance brings distance to zero over the
 * given time, then restores the earlier speed and calls the finish listener once. moveToward
 * advances and moves toward a point; the other move methods translate the model by distance scaled
 * by the frame time in ms.
 */
package com.telmevex.woo3d.entity;

import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.Logger;

/**
 * 移动组件，提供移动的帮助函数。
 * 依赖ModelComponent组件。
 *
 */
public final class MoveComponent extends Component {
	
	private ModelComponent model;
	
	private boolean enabled = true;
	private boolean moving;

	// 速度和距离
	public float maxSpeed;
	public float speed; // 速度
	public float distance; // 速度/毫秒，两次往front方向移动时间间隔里移动距离
	public float turnRate;
	
	private float previousSpeed;
	
	private FinishListener onFinish;
	
	@Override
	public ComponentType getType() {
		return ComponentType.MOVE;
	}

	@Override
	protected void attach(Entity entity) {
		// The ModelComponent must be added to the entity first, otherwise this throws.
		super.attach(entity);
		// 取得ModelComponent组件
        model = (ModelComponent) getComponent(ComponentType.MODEL3D);
		if (model == null) {
			throw new RuntimeException("Need to add a component of ModelComponent to this entity to enable MoveComponent!"
					+ "Entity: " + getEntity().getName());
		}
	}

	/**
	 * Clears motion progress and any pending stop but keeps speed, maxSpeed and turnRate.
	 */
	@Override
	public void reset() {
		// 清除运动的结果
		distance = 0;

		previousSpeed = 0;
		moving = false;
		onFinish = null;

		// enable
		enabled = true;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setMaxSpeed(float speed) {
		this.maxSpeed = speed;
	}
	
	public float getMaxSpeed() {
		return maxSpeed;
	}
	
	/**
	 * 设置运动参数。
	 */
	public void setMotion(float speed, float maxSpd, float turnRate) {
		// speed
		setSpeed(speed);
		// speed max
		setMaxSpeed(maxSpd);
		
		// turn rate
		this.turnRate = turnRate;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
	
	/**
	 * 在特定的时间后停止运动。
	 * 使用匀变速运动的公式：
	 * 时间t：
	 * a = - v / t
	 * 距离s：
	 * s = 1/2 * t^2 * a 
	 * = 1/2 * t^2 * (-v / t)
	 * = -1/2 * vt
	 * v = -2 * (s/t)
	 */
	public void stopAfter(long time, FinishListener onFinish) {
		Logger.log("move finish");

		// The current speed is saved for advance to restore, and speed becomes the rate that
		// empties distance in time ms: distance 2 and time 500 give speed -4 per second, so each
		// 100 ms advance removes 0.4.
		this.onFinish = onFinish;
		// keep v
		previousSpeed = speed;
		// time(ms), acc(/ms)
		speed = -distance / (time * 0.001f);
		Logger.log("finishing: acc = " + speed);
		// advance completes the stop and calls the listener only while moving is set.
		moving = true;
	}
	
	/**
	 * distance changes only while it lies within [0, maxSpeed], by speed times time in ms over
	 * 1000: speed 2 over 500 ms adds 1. A value pushed above maxSpeed is clamped back to it.
	 */
	public void advance(long time) {
		// 更新距离
		if (distance >= 0 && distance <= maxSpeed) {
			// time ms, speed / s
			distance += speed * time * 0.001f;
		}
		// 必须进行判断，speed是加速度而非速度
		if (distance > maxSpeed) {
			distance = maxSpeed;
		}

		if (moving && distance <= 0) {
			Logger.log("finished");

			// Finishing zeroes distance and restores the speed saved by stopAfter. The listener is
			// cleared after it is called, so it fires only once.
			distance = 0;
			// 恢复速度
			speed = previousSpeed;
			moving = false;

			if (onFinish != null) {
				onFinish.onFinish();
				onFinish = null;
			}
		}
	}
	
	/**
	 * 设置朝前移动的偏移量。
	 */
	public void applyOffset(SimpleVector offset) {
		model.translate(offset);
	}
	
	/**
	 * 沿着偏移的方向移动。
	 */
	public void moveAlong(SimpleVector direction, long diff) {
        // normalize a vector
        SimpleVector move = direction.b();

        // 换算成时间内的偏移量
        move.b(distance * diff * 0.001f);
        // The factor passed to b is distance times diff over 1000: distance 3 and diff 16 ms give
        // 0.048.
        applyOffset(move);
    }

	/**
	 * 朝指定点移动。
	 * 每次调用移动1帧的距离。
	 */
	public void moveToward(SimpleVector point, long diff) {
		Debug.assertNotNull(point);
		Debug.assertNotNull(model);

		// 取得运动向量
		SimpleVector direction = point.f(model.getCenter());
		// 设置朝向
		model.applyTransform(direction, model.getRotation());

		// advance runs before moveAlong, so this frame's offset already uses the updated distance.
		advance(diff);
		moveAlong(direction, diff);
	}

	/**
	 * 沿着自身朝前运动。
     */
	public void moveForward(long diff) {
		// The vector returned by getPosition is scaled by distance times diff over 1000 and passed
		// to translate.
		SimpleVector forward = model.getPosition();
        forward.b(distance * diff * 0.001f);
		model.translate(forward);
    }

	/**
	 * 向后退。
     */
	public void moveBackward(long diff) {
		SimpleVector backward = model.getPosition();
        // Same factor as moveForward with the sign flipped.
        backward.b(-distance * diff * 0.001f);
		model.translate(backward);
	}
	
}
