// Stand-in for the OpenAccess server, which can't be had: it answers this library's queries on loopback.
package com.belritia.openaccess.server;

import com.belritia.activemodel.plain.statetree.StateTreeAggregationUpdater;
import com.belritia.activemodel.plain.statetree.StateTreeChangePlain;
import com.belritia.activemodel.plain.statetree.StateTreePlain;
import com.belritia.openaccess.auth.AuthQuery;
import com.belritia.openaccess.auth.AuthRoles;
import com.belritia.openaccess.config.ConfigQuery;
import com.belritia.openaccess.config.OAConfig;
import com.belritia.openaccess.statetree.StateTreeQuery;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers auth queries from a users config, keeps each key's config in memory, and streams the
 * changes of a state tree that lines of the form path=state set (path= removes the node).
 */
public final class OpenAccessServer implements Runnable {

	private final ServerSocket server;
	private final Config users;
	private final Map<String, Config> configs = new ConcurrentHashMap<>();
	private final StateTreePlain tree = new StateTreePlain();
	private final StateTreeAggregationUpdater updater = new StateTreeAggregationUpdater();
	private final Map<ObjectOutputStream, String> watchers = new HashMap<>();

	/**
	 * Listens on loopback.
	 * @param port The port, or 0 for a free one
	 * @param usersParam Each user's password, roles and admin flag, by name
	 * @throws IOException If the port can't be had
	 */
	public OpenAccessServer(final int port, final Config usersParam) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		users = usersParam;
	}

	/**
	 * @return The port listened on
	 */
	public int getPort() {
		return server.getLocalPort();
	}

	/**
	 * Accepts connections, each served on a thread of its own.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				final Socket socket = server.accept();
				new Thread(new Runnable() {
					@Override
					public void run() {
						serve(socket);
					}
				}).start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void serve(final Socket socket) {
		ObjectOutputStream out = null;
		try (Socket client = socket) {
			final Object query = new ObjectInputStream(client.getInputStream()).readObject();
			out = new ObjectOutputStream(client.getOutputStream());
			if (query instanceof StateTreeQuery) {
				watch(out, ((StateTreeQuery) query).getQuery());
			} else {
				send(out, answer(query));
			}
			while (client.getInputStream().read() >= 0) {
				// The socket stays open until the client closes it.
			}
		} catch (IOException | ClassNotFoundException e) {
			// The client is gone, or sent no query, as the connection's own socket does.
		}
		synchronized (this) {
			watchers.remove(out);
		}
	}

	private Object answer(final Object query) {
		if (query instanceof AuthQuery) {
			final AuthQuery auth = (AuthQuery) query;
			final Config user = users.hasPath(auth.getUser()) ? users.getConfig(auth.getUser()) : null;
			if (user == null || !user.getString("password").equals(auth.getPassword())) {
				return new SecurityException("Wrong user or password");
			}
			return new AuthRoles(user.getStringList("roles"), user.getBoolean("admin"));
		}
		if (query instanceof ConfigQuery) {
			final ConfigQuery config = (ConfigQuery) query;
			if (config.getConfig() != null) {
				configs.put(config.getQuery(), config.getConfig());
			}
			return new OAConfig(config.getQuery(), configs.getOrDefault(config.getQuery(), ConfigFactory.empty()));
		}
		return new IllegalArgumentException("Unknown query: " + query);
	}

	private static void send(final ObjectOutputStream out, final Object value) throws IOException {
		out.writeObject(value);
		out.flush();
	}

	private static boolean under(final String node, final String path) {
		return (node + "/").startsWith(path.endsWith("/") ? path : path + "/");
	}

	private synchronized void watch(final ObjectOutputStream out, final String path) throws IOException {
		final Map<String, String> now = new HashMap<>();
		for (final Map.Entry<String, String> node : tree.getStates().entrySet()) {
			if (under(node.getKey(), path)) {
				now.put(node.getKey(), node.getValue());
			}
		}
		send(out, new StateTreeChangePlain(now));
		watchers.put(out, path);
	}

	/**
	 * Changes the tree and sends the change to each query watching a path above it.
	 * @param line path=state sets the node, path= removes it
	 */
	public synchronized void apply(final String line) {
		final int equals = line.indexOf('=');
		if (equals < 0) {
			return;
		}
		final String path = line.substring(0, equals).trim();
		final String state = line.substring(equals + 1).trim();
		final StateTreeChangePlain change = new StateTreeChangePlain(
				Collections.singletonMap(path, state.isEmpty() ? null : state));
		updater.updateTree(tree, change);
		for (final Map.Entry<ObjectOutputStream, String> watcher : watchers.entrySet()) {
			if (under(path, watcher.getValue())) {
				try {
					send(watcher.getKey(), change);
				} catch (IOException e) {
					// Its own thread drops a watcher whose client is gone.
				}
			}
		}
	}

	/**
	 * Starts the server and applies each line of standard input to the tree.
	 * @param args The port and the users file
	 * @throws IOException If the port or standard input fails
	 */
	public static void main(final String[] args) throws IOException {
		final OpenAccessServer server = new OpenAccessServer(Integer.parseInt(args[0]),
				ConfigFactory.parseFile(new File(args[1])));
		new Thread(server).start();
		System.out.println("Listening on port " + server.getPort() + "; path=state sets a node, path= removes it");
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.apply(line);
		}
	}

}
