/*
 * Preloads a scene, a placeholder texture, a cached object and the race sounds in the background
 * while a full-screen loading dialog shows progress. The dialog and its bar are static, so the
 * scene-transition tasks posted to GlobalState.handler can open and close the same view. onPrepare
 * shows it, loadInBackground publishes progress, and onLoadProgress feeds that progress to the
 * bar.
 */
package com.leo.car.cmbjwx.core;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.leo.car.cmbjwx.R;
import com.leo.car.cmbjwx.main.RaceActivity;
import com.leo.car.cmbjwx.view2d.loading.LoadingView;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.ah;
import com.threed.jpct.TextureManager;
import com.telmevex.woo3d.audio.AudioPlayer;
import com.telmevex.woo3d.audio.SoundPlayer;
import com.telmevex.woo3d.loader.Caches;
import com.telmevex.woo3d.scene.AsyncLoadTask;
import com.telmevex.woo3d.util.AndroidLogger;

public final class LoadingTask extends AsyncLoadTask {
	/**
	 * Set by showLoadingView and cleared by dismissLoadingView; updateProgress needs it non-null,
	 * so it must run between the two.
	 */
	private static ProgressBar progressBar = null;
	private static Dialog loadingDialog = null;

	/**
	 * Also stops audio playback, and nulls both statics so isLoadingViewShowing turns false; with
	 * no dialog shown it only stops audio and logs.
	 */
	public static void dismissLoadingView() {
		AudioPlayer.getInstance().stop();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		progressBar = null;
		loadingDialog = null;
		AndroidLogger.debug("view2d", "close loading view");
	}

	public static void updateProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public static void showLoadingView(Context context) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		// Sizes the dialog to the full display and keeps the screen on while loading runs.
		WindowManager.LayoutParams dlayoutParams = new WindowManager.LayoutParams();
		dlayoutParams.width = screenWidth;
		dlayoutParams.height = screenHeight;
		dlayoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

		LoadingView loadingView = new LoadingView(context);
		loadingDialog = loadingView.getDialog();
		loadingDialog.getWindow().setAttributes(dlayoutParams);
		loadingDialog.show();
		// The bar is looked up after show(), from the view's content layout; a second
		// showLoadingView replaces the stored dialog without dismissing the first.
		progressBar = (ProgressBar) loadingView.getContentView().findViewById(
				R.id.progressBar);

		AndroidLogger.debug("view2d", "show loading view");
	}

	public static boolean isLoadingViewShowing() {
		return loadingDialog != null;
	}

	@Override
	protected Boolean loadInBackground(Context... params) {
		Caches.sceneLoader.loadScene("preload res", "preload/preload.xml");

		// 先生成一个8x8的纹理
		Texture fire = new Texture(8, 8, RGBColor.a);
		TextureManager.getInstance().addTexture("fire", fire);

		// Progress travels as strings, 3 then 5 then 8, each turned back into an int by
		// onLoadProgress.
		publishProgress("3");

		// 爆炸的特效的note空物体
		Object3D box = ah.b(10.0F);
		Caches.object3Ds.put("baozha", box);

		publishProgress("5");

		// Only the first sound is checked, so once it is loaded all fifteen loads are skipped on
		// later runs.
		if (!SoundPlayer.getInstance().isLoaded(R.raw.one)) {
			SoundPlayer.getInstance().load(R.raw.one);
			SoundPlayer.getInstance().load(R.raw.two);
			SoundPlayer.getInstance().load(R.raw.three);
			SoundPlayer.getInstance().load(R.raw.go);
			SoundPlayer.getInstance().load(R.raw.win);
			SoundPlayer.getInstance().load(R.raw.lost);
			SoundPlayer.getInstance().load(R.raw.motor);
			SoundPlayer.getInstance().load(R.raw.speed_up);
			SoundPlayer.getInstance().load(R.raw.eat_big_gold);
			SoundPlayer.getInstance().load(R.raw.eat_small_gold);
			SoundPlayer.getInstance().load(R.raw.last_group);
			SoundPlayer.getInstance().load(R.raw.collision);
			SoundPlayer.getInstance().load(R.raw.missible);
			SoundPlayer.getInstance().load(R.raw.mine);
			SoundPlayer.getInstance().load(R.raw.minehitted);
		}

		publishProgress("8");

		return true;
	}

	@Override
	protected void onPrepare() {
		showLoadingView(RaceActivity.instance);
	}

	@Override
	protected void onLoadProgress(String... progress) {
		// Uses only the first published value; a non-numeric string would throw
		// NumberFormatException.
		updateProgress(Integer.parseInt(progress[0]));
	}

}
