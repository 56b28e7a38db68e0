package com.telmevex.woo3d.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager.LayoutParams;

/**
 * Applies the layout posted by WindowController (message 1) to the game window on the UI thread,
 * then tells the controller's callback.
 */
class TouchHandlerCallback implements Handler.Callback {
    final WindowController owner;

    TouchHandlerCallback(WindowController owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler pass other messages to its own handleMessage.
        if (msg.what != 1) {
            return false;
        }
        // msg.obj must be a LayoutParams, or the cast throws.
        owner.windowManager.updateViewLayout(owner.view, (LayoutParams) msg.obj);
        // The callback is optional, and runs only after the layout is applied.
        if (owner.callback != null) {
            owner.callback.onLayoutUpdated();
        }
        return true;
    }
}
