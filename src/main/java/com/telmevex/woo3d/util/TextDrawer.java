/*
 * Lazily created singleton that draws text onto one FrameBuffer with a TextRenderer built from a
 * bold, anti-aliased Paint of size 16. createSingleton must run before getInstance, which throws
 * otherwise, and drawing happens only while GameConfig.wireframe is true.
 */
package com.telmevex.woo3d.util;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.telmevex.woo3d.config.GameConfig;

import font.TextRenderer;

public class TextDrawer {
	private static TextDrawer instance = null;
	private TextRenderer renderer;
    private FrameBuffer frameBuffer;

	private TextDrawer(FrameBuffer fb) {
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// A null family name gives the default typeface, here in bold.
		mPaint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		mPaint.setTextSize(16);

        frameBuffer = fb;
        renderer = new TextRenderer(mPaint);
	}

	public static void destroySingleton() {
		instance = null;
	}

	/**
	 * Later calls are ignored while an instance exists, so a new FrameBuffer is taken only after
	 * destroySingleton.
	 */
	public static void createSingleton(FrameBuffer fb) {
		if (instance == null) {
			instance = new TextDrawer(fb);
		}
	}

	public static TextDrawer getInstance() {
		if (instance == null) {
			throw new RuntimeException(
					"Should call TextDrawer.createSingleton() first!");
		}
		return instance;
	}

    public void drawText(String text, int x, int y, int alpha, RGBColor color) {
        if (GameConfig.wireframe) {
            Debug.assertNotNull(frameBuffer);
            Debug.assertNotNull(renderer);
            renderer.drawString(frameBuffer, text, x, y, alpha, color);
        }
	}
}
