/*
 * Runs a subclass's loading work once on a background thread through AsyncTask and reports
 * completion to an InitCallback. initialize stores the callback, calls onPrepare on the calling
 * thread, then starts the task. loadInBackground runs off the UI thread, while onLoadProgress and
 * onLoadFinished run on it. onLoadFinished fires the callback and marks the loader done.
 */
package com.telmevex.woo3d.scene;

import android.content.Context;
import android.os.AsyncTask;

import com.telmevex.woo3d.components.ContextInitializer;
import com.telmevex.woo3d.components.InitCallback;

/**
 * 异步加载任务
 *
 */
public abstract class AsyncLoadTask extends
        AsyncTask<Object, String, Boolean> implements ContextInitializer {

    /**
     * Becomes true only in onLoadFinished; after that, initialize does nothing, and the callback
     * from that later call is neither stored nor invoked.
     */
    private boolean loaded = false;
    private InitCallback callback;

    /* (non-Javadoc)
     * @see com.telmevex.woo3d.components.ContextInitializer#initialize(android.content.Context, com.telmevex.woo3d.components.InitCallback)
     */
	@Override
	public final void initialize(Context context, InitCallback callback) {
		if (!loaded) {
			this.callback = callback;
			onPrepare();
			this.execute(new Context[]{context});
		}
	}

	/**
	 * Method onPrepare.
	 */
	protected abstract void onPrepare();

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Boolean doInBackground(Object... params) {
		// The cast holds because initialize passes execute a Context[], which keeps that runtime
		// type as the varargs array.
		return loadInBackground((Context[]) params);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
	 */
	@Override
	protected void onProgressUpdate(String... values) {
		onLoadProgress(values);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(Result)
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		onLoadFinished(result);
	}


	/**
	 * Method loadInBackground.
	 *
	 * @param context Context[]
	 *
	 * @return Boolean
	 */
	protected abstract Boolean loadInBackground(Context... context);

	/**
	 * Method onLoadProgress.
	 *
	 * @param values String[]
	 */
	protected abstract void onLoadProgress(String... values);

	/**
	 * Method onLoadFinished.
	 *
	 * @param result Boolean
	 */
	protected final void onLoadFinished(Boolean result) {
		// Cleared right after firing, so the callback runs at most once and is not kept once
		// loading ends.
		if (callback != null) {
			callback.onComplete();
		}
		loaded = true;
		callback = null;
	}

}
