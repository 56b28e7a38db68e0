/*
 * Named container that holds at most one component per ComponentType, keyed by that type.
 * addComponent stores a component and then calls its attach, which is how a component learns its
 * entity and reaches its siblings. The GameContext is set at creation and can be replaced through
 * onContextReady.
 */
package com.telmevex.woo3d.entity;

import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameContextAware;
import com.telmevex.woo3d.util.Debug;

import java.util.HashMap;

/**
 * 实体容器，提供组件的挂接功能。
 */
public final class Entity implements GameContextAware {
	
	/**
	 * 组成实体的积木。
	 */
    private final HashMap components = new HashMap(16);
	
	private String name;
	private GameContext world;
	
	/**
	 * 构造函数。
	 */
	private Entity(String name, GameContext world) {
		this.name = name;
		this.world = world;
	}
	
	/**
	 * 取得世界。
	 */
	public final GameContext getWorld() {
		return world;
	}
	
	/**
	 * 取得组件。
	 */
	public final Component getComponent(Component.ComponentType type) {
		// Returns null when no component of that type has been added.
		return (Component) components.get(type);
	}
	
	/**
	 * 上下文环境初始化完毕。
	 */
	@Override
	public final void onContextReady(GameContext world) {
		this.world = world;
	}
	
	/**
	 * 添加组件。
	 */
	public final void addComponent(Component component) {
		// Both checks run before the map changes, so a rejected component is never stored.
		Component.ComponentType type = component.getType();
		if (type == null) {
			throw new RuntimeException("组件类型为null! ");
		}
		
		// 仅能加入一个相同类型的组件
		if (components.containsKey(type)) {
			throw new RuntimeException("已经添加过相同类型的的组件了： " + component.getType());
		}
		
		// Stored before attach so attach overrides can see earlier components; adding a
		// MoveComponent before its ModelComponent makes its attach throw.
		components.put(type, component);

		// notify
		component.attach(this);
		
		Debug.assertTrue(components.size() <= 16);
	}
	
	/**
	 * 创建具有特定名称的实体。
	 */
	public static Entity create(String name, GameContext world) {
		// The constructor is private, so this is the only way to create an entity.
		return new Entity(name, world);
	}
	
	/**
	 * 设置名称。
	 */
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 取得名称。
	 */
	public final String getName() {
		return name;
	}
	
	@Override
	public final String toString() {
		return getName();
	}

}
