/*
 * Input hook that receives Android MotionEvents and returns a boolean result.
 */
package com.telmevex.woo3d.components;

import android.view.MotionEvent;

import com.telmevex.woo3d.context.GameContextAware;

/**
 * 游戏输入钩子
 */
public interface TouchListener extends GameContextAware {
    boolean onTouchEvent(MotionEvent event);
}
