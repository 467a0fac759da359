/*
 * Checks RestClient against an in-process HTTP server. The server records each request's query and
 * body in mSeen and answers "done", with status 500 on /bad and 200 elsewhere. A fresh server is
 * made before every test and stopped after it.
 */
package jp.melbevex.connect.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RestClientTest {

	private HttpServer mServer;
	private String mUrl;
	private String mSeen;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, which is read back into mUrl after start.
		mServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		mServer.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int c; (c = in.read()) >= 0;) {
				body.write(c);
			}
			// A request without a query records "null", which the post test relies on.
			mSeen = exchange.getRequestURI().getQuery() + " " + body;
			byte[] answer = "done".getBytes();
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/bad") ? 500 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		mServer.start();
		mUrl = "http://localhost:" + mServer.getAddress().getPort();
	}

	@After
	public void stop() {
		mServer.stop(0);
	}

	@Test
	public void getSendsItsParameters() {
		RestClient client = new RestClient(mUrl + "/x");
		client.addGetParam("a", "1");
		client.addGetParam("b", "2");
		assertEquals("done", client.get());
		assertEquals("a=1&b=2 ", mSeen);
	}

	@Test
	public void postSendsTheFormAndNeedsOk() {
		RestClient client = new RestClient(mUrl + "/x");
		client.addPostParam("k", "v");
		client.addPostParam("n", 3);
		assertEquals("done", client.post());
		// The post carries its parameters only in the body, with 3 sent as its decimal text.
		assertEquals("null k=v&n=3", mSeen);
		// A non-200 status makes post() give null even though the body is "done".
		assertNull(new RestClient(mUrl + "/bad").post());
	}

	@Test
	public void getGivesNullWhenNothingListens() {
		// With the server stopped the connection is refused, and get() gives null rather than
		// throwing.
		mServer.stop(0);
		assertNull(new RestClient(mUrl).get());
	}
}
