/*
 * Turns the asynchronous connect call into a blocking one, where a settable future records the
 * first status or error and the caller waits on it.
 */
package com.belritia.openaccess;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;

public final class ConnectionUtil {

	public static Connection connectAndWait(final String url) throws ExecutionException, InterruptedException {
		final SettableFuture<Connection.Status> future = SettableFuture.create();
		final Connection conn = OpenAccess.connect(url, new Callback<Connection.Status>() {
			@Override
			public void callback(final Connection.Status change) {
				// Any status other than CONNECTED fails the wait with an IllegalStateException.
				if (change == Connection.Status.CONNECTED) {
					future.set(change);
				} else {
					future.setException(new IllegalStateException("Got an unexpected call back:" + change));
				}
			}
		}, new ErrorCallback() {
			@Override
			public void error(final Exception exception) {
				future.setException(exception);
			}
		});
		// Blocks until a callback settles the future, and a failure surfaces here as
		// ExecutionException.
		future.get();
		return conn;
	}

}
