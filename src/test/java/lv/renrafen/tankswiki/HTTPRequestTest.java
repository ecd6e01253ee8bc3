/*
 * Runs HTTPRequest against a local GameServer on a free port. It checks a GET with the query in
 * the URL, the same query given as name-value pairs, and a POST. It then makes both calls to a
 * port with nothing listening, where each must return an empty string instead of throwing.
 */
package lv.renrafen.tankswiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class HTTPRequestTest {
	@Test
	public void getAndPostAnswerWithTheBodyAndFailureWithEmptyText() throws Exception {
		HttpServer server = GameServer.start(0, Paths.get("stubs/server/gameserver/sample.tsv"));
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/uc/accounts/?search=bob";
		try {
			assertEquals("{\"status\":\"ok\",\"request_data\":{\"items\":[{\"account_url\":\"/uc/accounts/1002-Bob/\",\"name\":\"Bob\"}]}}",
				HTTPRequest.HTTPGet(url, null));
			// The pairs given with a URL that has no query must produce the same body as the query
			// written into the URL.
			assertEquals(HTTPRequest.HTTPGet(url, null),
				HTTPRequest.HTTPGet(url.replace("?search=bob", ""), Arrays.<NameValuePair>asList(new BasicNameValuePair("search", "bob"))));
			assertTrue(HTTPRequest.HTTPPost(url, Arrays.<NameValuePair>asList(new BasicNameValuePair("search", "bob"))).contains("\"Bob\""));
		} finally {
			server.stop(0);
		}

		// The ServerSocket takes a free port and closes at the end of the block, leaving a port
		// where the connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			url = "http://127.0.0.1:" + closed.getLocalPort() + "/uc/accounts/";
		}
		assertEquals("", HTTPRequest.HTTPGet(url, null));
		assertEquals("", HTTPRequest.HTTPPost(url, Arrays.<NameValuePair>asList()));
	}
}
