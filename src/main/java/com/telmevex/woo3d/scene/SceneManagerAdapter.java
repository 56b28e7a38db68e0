package com.telmevex.woo3d.scene;

import com.telmevex.woo3d.components.MessageTarget;
import com.telmevex.woo3d.components.SceneManager;

/**
 * 场景管理适配器
 *
 */
public class SceneManagerAdapter implements MessageTarget {

	private SceneManager sceneManager;

	/**
	 * constructor
	 *
	 * @param sceneManager scene manager
	 */
	public SceneManagerAdapter(SceneManager sceneManager) {
		this.sceneManager = sceneManager;
	}

	/* (non-Javadoc)
	 * @see com.telmevex.woo3d.components.MessageTarget#restartScene()
	 */
	@Override
	public void restartScene() {
		// Queues a restart of the current scene.
		this.sceneManager.restartCurrentScene();
	}

	/* (non-Javadoc)
	 * @see com.telmevex.woo3d.components.MessageTarget#sendMessage(int, java.lang.Object)
	 */
	@Override
	public void sendMessage(int messageId, Object arg) {
		this.sceneManager.sendMessage(messageId, arg);
	}

	/* (non-Javadoc)
	 * @see com.telmevex.woo3d.components.MessageTarget#sendMessage(int, java.lang.Object[])
	 */
	@Override
	public void sendMessage(int messageId, Object[] args) {
		this.sceneManager.sendMessage(messageId, args);
	}

}
