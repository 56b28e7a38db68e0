/*
 * Completion callback; ContextInitializer.initialize takes one as its loadCallback.
 */
package com.telmevex.woo3d.components;

public interface InitCallback {
    void onComplete();
}
