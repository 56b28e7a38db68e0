/*
 * Loads resources from an Android Context and takes an InitCallback for completion.
 */
package com.telmevex.woo3d.components;

import android.content.Context;

/**
 * 先来这里加载各种资源
 *
 */
public interface ContextInitializer {
    void initialize(Context context, InitCallback loadCallback);
}
