package com.telmevex.woo3d.scene;

/**
 * States of the current scene, kept by DefaultSceneManager.
 */
public enum SceneState {
	/**
	 * Declaration order fixes ordinal(), so reordering changes any ordinal-based use.
	 */
	DESTROYED, STOPING, CREATING, RUNNING, PAUSE
}
