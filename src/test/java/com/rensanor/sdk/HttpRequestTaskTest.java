/*
 * Runs HttpRequestTask against a local HTTP server whose path names the status to answer, and
 * collects whatever reaches the callback registered with Rensanor. Each request waits for the task
 * to finish, then runs the main looper so the result is delivered.
 */
package com.rensanor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

	private HttpServer server;
	private final List<String> received = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which request reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A request to /404 gets status 404 and the body "body 404".
			int status = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
			byte[] body = ("body " + status).getBytes("UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		Rensanor.setStuffCallback(status -> received.add(status));
	}

	@After
	public void tearDown() {
		server.stop(0);
		// The callback is static, so it is cleared for the tests that follow.
		Rensanor.setStuffCallback(null);
	}

	private void request(boolean showResult, int status) throws Exception {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + status;
		new HttpRequestTask(showResult).execute(new String[] { url }).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showResultHandsTheResponseToTheCallback() throws Exception {
		request(true, 200);
		request(true, 500);
		request(true, 404);
		assertEquals(3, received.size());
		assertEquals("body 200", received.get(0));
		assertEquals("body 500", received.get(1));
		// A 500 still hands its body over while a 404 hands null, so not every non-200 status is
		// treated alike.
		assertNull(received.get(2));
	}

	@Test
	public void withoutShowResultTheCallbackIsNotCalled() throws Exception {
		request(false, 200);
		assertTrue(received.isEmpty());
	}
}
