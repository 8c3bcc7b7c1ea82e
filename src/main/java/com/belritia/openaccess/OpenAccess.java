package com.belritia.openaccess;

import java.io.IOException;
import java.net.Socket;

/**
 * Opens connections to a server.
 */
public final class OpenAccess {

	/**
	 * Holds a socket to the server open, reporting CONNECTED once it opens and DISCONNECTED when the
	 * server closes it.
	 * @param url The server, as tcp://host:port
	 * @param statusCallback Receives each status
	 * @param errorCallback Receives a failure to connect
	 * @return The connection, whose queries each open a socket of their own
	 */
	public static Connection connect(final String url, final Callback<Connection.Status> statusCallback,
			final ErrorCallback errorCallback) {
		// This socket only watches the link. Each query opens its own socket.
		final Connection conn = new Connection(url);
		Connection.start(new Runnable() {
			@Override
			public void run() {
				final Socket socket;
				try {
					socket = conn.open();
				} catch (IOException | IllegalArgumentException e) {
					errorCallback.error(e);
					return;
				}
				// When the open fails, neither CONNECTED nor DISCONNECTED is reported, only the
				// error.
				statusCallback.callback(Connection.Status.CONNECTED);
				try {
					while (socket.getInputStream().read() >= 0) {
						// The server sends nothing here; the read ends when it closes the socket.
					}
					socket.close();
				} catch (IOException e) {
					// A reset ends the connection as a close does.
				}
				statusCallback.callback(Connection.Status.DISCONNECTED);
			}
		});
		// This returns before the socket opens, so queries may run before CONNECTED arrives.
		return conn;
	}

}
