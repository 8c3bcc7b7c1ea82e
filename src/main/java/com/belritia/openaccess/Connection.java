package com.belritia.openaccess;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URI;

/**
 * A connection to a server at a tcp://host:port url. Each query runs on a socket of its own, carrying
 * Java-serialized objects: the query out, then its values or an Exception back.
 */
public final class Connection {

	/**
	 * The states a connection reports
	 */
	public enum Status {
		CONNECTED, DISCONNECTED
	}

	private final String url;

	Connection(final String urlParam) {
		url = urlParam;
	}

	/**
	 * @return A new socket to the server
	 */
	Socket open() throws IOException {
		// A url without a port gives -1 here, so the Socket constructor throws
		// IllegalArgumentException, which callers catch along with a malformed url.
		final URI uri = URI.create(url);
		if (!"tcp".equals(uri.getScheme()) || uri.getHost() == null) {
			throw new IllegalArgumentException("Not a tcp://host:port url: " + url);
		}
		return new Socket(uri.getHost(), uri.getPort());
	}

	/**
	 * Runs the task on a daemon thread.
	 */
	static void start(final Runnable task) {
		final Thread thread = new Thread(task);
		// Daemon threads never keep the JVM alive, so an unclosed query or connection does not
		// block exit.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Sends the query and hands each value back to the callback until the returned Closable is closed.
	 * @param query The query
	 * @param callback Receives each value
	 * @param errorCallback Receives the error that ends the query
	 * @return Closes the query
	 */
	public <D> Closable execute(final Query<D> query, final Callback<D> callback, final ErrorCallback errorCallback) {
		final Socket socket;
		try {
			socket = open();
		} catch (IOException | IllegalArgumentException e) {
			// When the socket fails to open, the error is reported here and no reader thread
			// starts.
			errorCallback.error(e);
			return new EmptyClosable();
		}
		final Closable stream = new Closable() {
			@Override
			public void close() {
				try {
					socket.close();
				} catch (IOException e) {
					// Nothing more can be released.
				}
			}
		};
		start(new Runnable() {
			@Override
			public void run() {
				try {
					// The output header must be written and flushed before the input stream is
					// opened. The ObjectInputStream constructor blocks until the peer's header
					// arrives, and the server reads the query before it writes anything.
					final ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
					out.writeObject(query);
					out.flush();
					final ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
					Object value = in.readObject();
					// The server ends a query by sending an Exception as a value, so any other
					// object is an answer.
					while (!(value instanceof Exception)) {
						callback.callback(query.getDataType().cast(value));
						value = in.readObject();
					}
					errorCallback.error((Exception) value);
				} catch (IOException | ClassNotFoundException e) {
					// A socket closed by this side is the end the caller asked for.
					if (!socket.isClosed()) {
						errorCallback.error(e);
					}
				} finally {
					// After the caller's own close this does nothing, because closing a Socket
					// twice is allowed.
					stream.close();
				}
			}
		});
		return stream;
	}

}
