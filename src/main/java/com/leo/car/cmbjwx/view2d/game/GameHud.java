package com.leo.car.cmbjwx.view2d.game;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leo.car.cmbjwx.R;
import com.leo.car.cmbjwx.main.RaceActivity;

/**
 * The HUD over the game view: lap, lap count, rank, speed and bonus. Used on the UI thread only.
 */
public final class GameHud {
	/**
	 * Indexes values, texts, TEXT_IDS and FORMATS, so both id arrays must keep this order.
	 */
	public static final int LAP = 0, LAP_COUNT = 1, RANK = 2, SPEED = 3, BONUS = 4;

	private static final int[] TEXT_IDS = { R.id.hud_lap, R.id.hud_lap_count, R.id.hud_rank,
			R.id.hud_speed, R.id.hud_bonus };
	private static final int[] FORMATS = { R.string.hud_lap, R.string.hud_lap_count,
			R.string.hud_rank, R.string.hud_speed, R.string.hud_bonus };

	/**
	 * Created lazily without locking, so it is safe only on the UI thread.
	 */
	private static GameHud instance;

	// Values that arrive before init are kept and shown once the views exist.
	private final int[] values = new int[TEXT_IDS.length];
	private final TextView[] texts = new TextView[TEXT_IDS.length];
	private Activity activity;
	private View view;

	public static GameHud getInstance() {
		if (instance == null) {
			instance = new GameHud();
		}
		return instance;
	}

	/**
	 * Adds the HUD to the current RaceActivity once, then shows the stored values.
	 */
	public void init() {
		// A new RaceActivity gets a freshly inflated HUD; repeating the call for the same activity
		// only shows the values again.
		if (activity != RaceActivity.instance) {
			activity = RaceActivity.instance;
			view = View.inflate(activity, R.layout.game_hud, null);
			activity.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < texts.length; i++) {
				texts[i] = (TextView) view.findViewById(TEXT_IDS[i]);
			}
		}
		// Shows stored values again, including any set before the views existed.
		for (int i = 0; i < texts.length; i++) {
			set(i, values[i]);
		}
	}

	/**
	 * Throws if init has not run, because view is still null.
	 */
	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * @param stat one of LAP, LAP_COUNT, RANK, SPEED, BONUS
	 */
	public void set(int stat, int value) {
		// Stored even before init so init can show it; a stat outside 0 to 4 throws.
		values[stat] = value;
		if (activity != null) {
			texts[stat].setText(activity.getString(FORMATS[stat], value));
		}
	}
}
