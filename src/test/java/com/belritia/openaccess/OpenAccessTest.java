/*
 * Runs the client against an in-process server that listens on a free loopback port and shares one
 * connection across every test. Each test waits at most five seconds for a query's first value,
 * and a query the server refuses is expected to surface as an ExecutionException.
 */
package com.belritia.openaccess;

import com.belritia.activemodel.statetree.StateTreeChange;
import com.belritia.openaccess.auth.AuthQuery;
import com.belritia.openaccess.auth.AuthRoles;
import com.belritia.openaccess.config.ConfigQuery;
import com.belritia.openaccess.config.OAConfig;
import com.belritia.openaccess.server.OpenAccessServer;
import com.belritia.openaccess.statetree.StateTreeQuery;
import com.belritia.openaccess.statetree.StateTreeTracker;
import com.typesafe.config.ConfigFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class OpenAccessTest {

	private static OpenAccessServer server;
	private static Connection conn;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the socket pick a free port, which getPort then reports to the connection
		// url.
		server = new OpenAccessServer(0, ConfigFactory.parseFile(new File("stubs/users.conf")));
		final Thread thread = new Thread(server);
		thread.setDaemon(true);
		thread.start();
		conn = ConnectionUtil.connectAndWait("tcp://localhost:" + server.getPort());
	}

	private static <D> D first(final Query<D> query) throws Exception {
		return QueryUtil.getFirst(conn, query).get(5, TimeUnit.SECONDS);
	}

	private static void assertFails(final Query<?> query) throws Exception {
		try {
			first(query);
			fail("Answered " + query);
		} catch (ExecutionException expected) {
			// The server's error ends the query.
		}
	}

	/**
	 * Binding port 0 and closing it at once leaves a port with nothing listening, so the connect
	 * must fail.
	 */
	@Test(expected = ExecutionException.class)
	public void connectFailsWhenNothingListens() throws Exception {
		final ServerSocket free = new ServerSocket(0);
		free.close();
		ConnectionUtil.connectAndWait("tcp://localhost:" + free.getLocalPort());
	}

	@Test
	public void authAnswersRolesForTheRightPasswordOnly() throws Exception {
		final AuthRoles roles = first(new AuthQuery("alice", "secret"));
		assertEquals(Arrays.asList("operator", "viewer"), roles.getRoles());
		assertTrue(roles.isAdmin());
		assertFails(new AuthQuery("alice", "hunter2"));
		assertFails(new AuthQuery("carol", "secret"));
	}

	@Test
	public void configIsStoredByKey() throws Exception {
		// A query that carries a config stores it under its key before answering, so the next read
		// of that key returns it.
		first(ConfigQuery.create("door", ConfigFactory.parseString("timeout = 5")));
		final OAConfig read = first(ConfigQuery.create("door"));
		assertEquals(5, read.getConfig().getInt("timeout"));
		// A key that was never stored answers an empty config rather than an error.
		assertTrue(first(ConfigQuery.create("never")).getConfig().isEmpty());
	}

	@Test
	public void stateTreeFollowsNodesUnderThePathOnly() throws Exception {
		// Nodes set before the query arrive as the first change, a snapshot holding only
		// /site/door, so the tracker holds one node.
		server.apply("/site/door=open");
		server.apply("/other/lamp=on");
		final BlockingQueue<StateTreeChange> changes = new LinkedBlockingQueue<>();
		final Closable stream = conn.execute(new StateTreeQuery("/site"), new Callback<StateTreeChange>() {
			@Override
			public void callback(final StateTreeChange change) {
				changes.add(change);
			}
		}, null);
		final StateTreeTracker tracker = new StateTreeTracker();
		tracker.update(changes.poll(5, TimeUnit.SECONDS));
		assertEquals(1, tracker.size());
		// "/other/fan/" does not start with "/site/", so no change is sent and the next one polled
		// is /site/lamp.
		server.apply("/other/fan=on");
		server.apply("/site/lamp=on");
		assertEquals("{/site/door=open, /site/lamp=on}", tracker.update(changes.poll(5, TimeUnit.SECONDS)).toString());
		// An empty state becomes null, which removes /site/door and leaves one node.
		server.apply("/site/door=");
		tracker.update(changes.poll(5, TimeUnit.SECONDS));
		assertEquals(1, tracker.size());
		// Closing the socket ends the server's read loop, which drops this watcher.
		stream.close();
	}

}
