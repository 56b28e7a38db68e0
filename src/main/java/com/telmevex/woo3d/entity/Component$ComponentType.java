package com.telmevex.woo3d.entity;

/**
 * 组成实体的积木们。
 */
public enum Component$ComponentType {
	
	// 附加属性
	SCORE,
	/**
	 * Each type appears at most once per Entity, since the entity keys its components by type.
	 */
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
