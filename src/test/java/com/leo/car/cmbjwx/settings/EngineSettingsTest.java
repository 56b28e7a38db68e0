/*
 * Builds the test game activity and checks that the game's settings were written into GameConfig
 * and into static fields of i while the game was made. It then draws three frames and collects
 * what the text renderer was asked to draw. The TextSeen shadow replaces TextRenderer.drawString
 * and only records the text, and instrumenting the font package lets Robolectric apply it.
 */
package com.leo.car.cmbjwx.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.leo.car.cmbjwx.BuildConfig;
import com.telmevex.woo3d.activity.GameActivityTest;
import com.telmevex.woo3d.activity.GameHost;
import com.telmevex.woo3d.config.GameConfig;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.i;

import font.TextRenderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The game's settings switch the engine when the game is made; a debug build draws the FPS
 * text on every frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineSettingsTest.TextSeen.class, instrumentedPackages = "font")
public class EngineSettingsTest {

    /** Notes each text the renderer is asked to draw. */
    @Implements(TextRenderer.class)
    public static class TextSeen {
        /**
         * Thread-safe because drawString is called on the frame thread in GameActivityTest.run
         * while the test reads the list on its own thread.
         */
        static final List<String> drawn = new CopyOnWriteArrayList<>();

        @Implementation
        protected void drawString(FrameBuffer buffer, String text, int x, int y, int alpha, RGBColor color) {
            drawn.add(text);
        }
    }

    @Test
    public void makingTheGameAppliesTheSwitchesAndDebugDrawsTheFpsEachFrame() throws Exception {
        // Most values are preset to something other than the expected result, so the checks show
        // writes made while the game was built.
        GameConfig.debugMode = GameConfig.wireframe = GameConfig.fogEnabled = false;
        GameConfig.vsyncEnabled = true;
        i.n = i.w = i.v = 1;
        i.O = false;

        GameHost game = Robolectric.buildActivity(GameActivityTest.TestActivity.class).setup().get().host();

        assertEquals(BuildConfig.DEBUG, GameConfig.debugMode);
        assertEquals(BuildConfig.DEBUG, GameConfig.wireframe);
        assertTrue(GameConfig.lightingEnabled);
        assertTrue(GameConfig.fogEnabled);
        assertFalse(GameConfig.vsyncEnabled);
        assertEquals(7000f, i.n, 0f);
        assertTrue(i.O);
        assertEquals(1 / 255f, i.w, 1e-6f);
        assertEquals(0f, i.v, 0f);

        // Cleared so only the three frames below count, not any text drawn during setup.
        TextSeen.drawn.clear();
        GameActivityTest.run(game, 3);
        assertEquals(List.of("FPS: 0", "FPS: 0", "FPS: 0"), TextSeen.drawn);
    }
}
