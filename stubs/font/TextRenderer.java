// Stand-in for the font text renderer, written from this project's callers: keeps its Paint, draws nothing.
package font;

import android.graphics.Paint;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

public class TextRenderer {
	private final Paint paint;

	public TextRenderer(Paint paint) {
		this.paint = paint;
	}

	/** Draws the text at (x, y) with the alpha and colour: nothing is drawn. */
	public void drawString(FrameBuffer buffer, String text, int x, int y, int alpha, RGBColor color) {}
}
