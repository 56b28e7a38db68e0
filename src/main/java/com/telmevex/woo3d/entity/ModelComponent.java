/*
 * Component that wraps one Object3D model and records size values and an origin when the model is
 * set. Its position, rotation and scale calls go to that model. setModel must be called before the
 * other methods except getType, since they all use model or origin.
 */
package com.telmevex.woo3d.entity;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.Logger;

/**
 * 3D 模型。
 */
public final class ModelComponent extends Component {
	
	private Object3D model;

	/**
	 * 模型尺寸
	 */
	public float width;
	public float height;
	public float length;
	
	private SimpleVector origin;
	
	@Override
	public ComponentType getType() {
		return ComponentType.MODEL3D;
	}

	@Override
	public void reset() {
		// Calls the model's two reset members, so a model must already be set.
		super.reset();

		resetPosition();
		resetRotation();
	}

	public void setScale(float scale) {
		this.model.c(scale);
	}
	
	public void setModel(Object3D box) {
		this.model = box;
		
		// Each size is the difference of a pair of values from the model: values {-1, 1, 0, 2, -3,
		// 3} give width 2, height 2 and length 6.
		float[] dims = box.D().f();
		width = dims[1] - dims[0];
		height = dims[3] - dims[2];
		length = dims[5] - dims[4];
		
		Logger.log("object3d " + box.l() + ", width: " + width);
		Logger.log("object3d " + box.l() + ", height: " + height);
		Logger.log("object3d " + box.l() + ", length: " + length);
		
		// original center
		origin = box.I();
	}
	
	public Object3D getModel() {
		Debug.assertNotNull(model);
		return model;
	}
	
	public void translate(SimpleVector speed) {
		model.a(speed);
	}

	public void applyTransform(SimpleVector position, SimpleVector rotations) {
		model.a(position, rotations);
	}
	
	public void resetPosition() {
		model.B();
	}

	public void resetRotation() {
		model.C();
	}
	
	public SimpleVector getPosition() {
		return model.x();
	}
	
	/**
	 * 取得模型中心点。
	 */
	public SimpleVector getCenter() {
		Debug.assertNotNull(origin);
		
		// Starts from the origin captured in setModel and combines it with two values read from
		// the model.
		SimpleVector center = SimpleVector.a(origin);
		center.b(model.z());
		center.b(model.A());
		Debug.assertNotNull(center);
		return center;
	}
	
	public SimpleVector getRotation() {
		return model.w();
	}

}
