/*
 * Registers what the scene loader produces into one Scene. loadScene stores the scene, attaches
 * this handler as the listener of the shared Caches.sceneLoader and runs the load. A finally block
 * detaches the handler and drops the scene even if loading throws. onLoaded switches on the codes
 * SceneLoader sends: 1 for textures, 2 for object3d, 3 for animated3d and 4 for object3dGroup.
 */
package com.telmevex.woo3d.loader;

import com.threed.jpct.Object3D;
import com.telmevex.woo3d.scene2.Scene;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.Logger;

import java.util.Map;

/**
 * 将SceneLoader这种解析出来的实体添加到SceneManager中去。这里是SceneManager的安检门
 * 
 * @see com.telmevex.woo3d.loader.SceneLoader
 */
/**
 * load callback when xml configuration is loaded into engine.
 * 
 */
public class LoadEventHandler implements LoadListener {
	/**
	 * Non-null only while loadScene runs, so onLoaded expects to be called only during a load.
	 */
	private Scene scene;

	public LoadEventHandler() {
	}

	@Override
	public void onLoaded(int type, Object obj, Map attrs) {
		switch (type) {
		// Only the name is used here, because the texture object is null when the element had no
		// file and was taken from the cache.
		case 1:
			String name = (String) attrs.get("name");
			Boolean autoRemove = (Boolean) attrs
					.get("autoRemove");
			if (autoRemove.booleanValue()) {
				scene.addTexture(name);
			}
			break;
		// Both single-object codes add the object to the world first; the autoReset and autoRemove
		// flags then decide tracking and registration, and loadModel always stores them as
		// Boolean.
		case 2:
		case 3:
			Object3D obj3d = (Object3D) obj;
			scene.getContext().getWorld().b(obj3d);
			boolean autoReset = ((Boolean) attrs.get("autoReset"))
					.booleanValue();
			if (autoReset) {
				scene.trackObject(obj3d);
			}
			boolean autoRemove2 = ((Boolean) attrs
					.get("autoRemove")).booleanValue();
			if (autoRemove2) {
				scene.addObject(obj3d);
			}

			break;
		// The whole group array is added to the world in one call and registered in one call.
		case 4:
			Object3D[] objs3d = (Object3D[]) obj;
			Debug.assertNotNull(objs3d);
			scene.getContext().getWorld().a(objs3d);
			boolean autoRemove3 = ((Boolean) attrs
					.get("autoRemove")).booleanValue();
			if (autoRemove3) {
				scene.addObjects(objs3d);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * load scene from xml file
	 * 
	 * @param scene
	 * @param group
	 * @param file
	 */
	public void loadScene(Scene scene, String group, String file) {
		Logger.log("load scene: " + group + ", file: " + file);
		this.scene = scene;
		Caches.sceneLoader.setListener(this);
		try {
			Caches.sceneLoader.loadScene(group, file);
		} finally {
			Caches.sceneLoader.setListener(null);
			this.scene = null;
		}
	}
}
