/*
 * Adapts streaming query callbacks to futures: getFirst settles with the first delivered value or
 * error, then closes the stream.
 */
package com.belritia.openaccess;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Future;

public final class QueryUtil {

	public static <D> Future<D> getFirst(Connection conn, final Query<D> query) {
		final SettableFuture<D> future = SettableFuture.create();
		final Closable stream = conn.execute(query, new Callback<D>() {
			@Override
			public void callback(D change) {
				future.set(change);
			}
		}, new ErrorCallback() {
			@Override
			public void error(Exception exception) {
				future.setException(exception);
			}
		});
		// The close runs on whichever thread settles the future, or at once if the future is
		// already done.
		future.addListener(new Runnable() {
			@Override
			public void run() {
				stream.close();
			}
		}, MoreExecutors.sameThreadExecutor());
		return future;
	}

	/**
	 * Each call returns a new Closable whose close does nothing.
	 */
	public static Closable emptyClosable() {
		return new Closable() {
			@Override
			public void close() {
				//Intentionally no-op
			}
		};
	}
}
