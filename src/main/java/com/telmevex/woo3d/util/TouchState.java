/*
 * The touch states that TouchData reports through getState.
 */
package com.telmevex.woo3d.util;

/**
 * 触控状态
 */
public enum TouchState {
    NONE, DOWN, UP, MOVE, MULIT_TOUCH
}
