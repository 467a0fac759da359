/*
 * Base for background connection tasks: the constructor reads the API URL template from string
 * resources, and subclasses use it together with the listener set through setListener.
 */
package jp.melbevex.connect.util;

import android.content.Context;
import android.os.AsyncTask;

import jp.melbevex.R;

public abstract class AbstractAsyncTask extends AsyncTask<Void, Void, Integer> {

	protected ConnectListener mListener;
	protected final String mAccessUrl;

	protected AbstractAsyncTask(Context context) {
		mAccessUrl = context.getString(R.string.api_url);
	}

	public void setListener(ConnectListener listener) {
		mListener = listener;
	}
}
