/*
 * Background HTTP GET task. doInBackground fetches the first URL on a worker thread, and the
 * returned body string reaches onPostExecute on the main thread. There it is handed to
 * Rensanor.handleResponse only when the task was built with showResult true.
 */
package com.rensanor.sdk;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * This AsyncTask is used to send request to different servers and get the
 * result back.
 */
class HttpRequestTask extends AsyncTask<Object, Integer, Object> {
	
	private boolean showResult = false;

	@Override
	protected Object doInBackground(final Object... url) {
		// The parameters are taken as URL strings; fetch uses only the first.
		return fetch((String[]) url);
	}
	
	@Override
	protected void onPostExecute(final Object data) {
		String strData = (String) data;
		super.onPostExecute(strData);
		if (showResult)
			Rensanor.handleResponse(strData);
	}
	
	public HttpRequestTask(boolean showResult) {
		this.showResult = showResult;
	}

	/**
	 * Will send request to specific url and return callback string.
	 * 
	 * @param urls
	 * @return data (null on failure)
	 */
	private static String fetch(final String... urls) {
		final HttpClient httpclient = new DefaultHttpClient();
		String data = null;
		try {
			Log.d("RequestTask: ", urls[0]);
			final HttpResponse response = httpclient.execute(new HttpGet(
					urls[0]));
			final StatusLine statusLine = response.getStatusLine();
			// Both 200 and 500 responses have their bodies read and returned, so an error body
			// still reaches the caller.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK
					|| statusLine.getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();
				data = out.toString();
			}
			else {
				// Other statuses release the body and throw, and the catch below turns that into a
				// null result.
				response.getEntity().getContent().close();
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (final IOException e) {
			Log.e("RequestTask: ", "Request failed", e);
		} finally {
			// Each call builds its own client and shuts down its connection manager, whether it
			// succeeds or fails.
			httpclient.getConnectionManager().shutdown();
		}
		return data;
	}
}
