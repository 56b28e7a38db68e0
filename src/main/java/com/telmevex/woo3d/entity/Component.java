/*
 * Base class for entity parts. Entity.addComponent calls attach, after which getEntity and
 * getComponent reach the owning entity and its sibling components, keyed by type.
 */
package com.telmevex.woo3d.entity;

import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameContextAware;

/**
 * 组件，构成实体的基础积木。
 * 组件会被 Entity 注册。
 */
public abstract class Component implements GameContextAware {
	
	// 关联的Entity
	private Entity entity;
	
	// 是否已经打包（有了entity引用）
	private boolean attached;

	/**
	 * Called by Entity.addComponent after this component is stored, so overrides can already look
	 * up components added earlier.
	 */
	protected void attach(Entity entity) {
		this.entity = entity;
		attached = true;
	}
	
	/**
	 * 取得关联的其它组件（附近）。
	 */
	public final Component getComponent(ComponentType type) {
		// Throws NullPointerException if called before attach, because entity is still null.
		return getEntity().getComponent(type);
	}
	
	/**
	 * 取得组件的类型。
	 */
	public abstract ComponentType getType();
	
	/**
	 * 重置一些和entity状态相关的积木属性。
	 */
	public void reset() {
	}
	
	/**
	 * 刷新
	 */
	public void update(long diff) {
	}

	@Override
	public void onContextReady(GameContext context) {
		// Components do not take the context directly; calling this always throws.
		throw new RuntimeException("shouldn't call this!");
	}

	/**
	 * 取得所属Entity
     */
	public final Entity getEntity() {
		return entity;
	}

	/**
	 * 组成实体的积木们。
	 */
	public enum ComponentType {
	
		// 附加属性
		SCORE,
		BUFF,
		EFFECT,
		TIME,
		PRIZE,

		// 要被成像的东西，实体和碰撞检测需要
		MODEL3D,
		MOVE,
		WAYPOINT,

		// 碰撞事件处理
		COLLISION
	}
}
