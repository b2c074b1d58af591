/*
 * Drives WebdavServlet's service method directly, with request, response and session objects built
 * by java.lang.reflect.Proxy, and checks the status and body each WebDAV method answers against
 * services started in this JVM. send builds one request from a method, a path, a body and
 * alternating header name/value pairs, adds a Basic Authorization header from the static
 * credentials, runs the servlet and leaves the response text in the static body field. Every
 * proxied session reads and writes the one static sessionAttributes map, so the login the servlet
 * stores on one request carries over to the next. Tests that act as another user swap that map and
 * the credentials, then restore both in finally.
 */
package com.prilaro.aurora.webapp.webdav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.security.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The WebDAV servlet driven without a container: each request carries the method, the path below
 * the servlet, the headers and a body, with the servlet's own Basic authentication.
 */
public class WebdavServletTest {

	/**
	 * One servlet instance, made without a container, serves every request of every test in the
	 * class.
	 */
	static WebdavServlet servlet = new WebdavServlet();
	/**
	 * Backs the proxied HttpSession of every request, so attributes the servlet sets on one call
	 * are seen on the next; tests read the access token from it under "token", and an empty map
	 * makes the servlet log in again from the Basic header.
	 */
	static Map<String, Object> sessionAttributes = new HashMap<>();
	/**
	 * The user:password pair that send encodes as Base64 into each request's Authorization header.
	 */
	static String credentials = "Administrator:aurora-admin";
	/**
	 * Response of the last send: the writer's text followed by the output stream's bytes decoded
	 * as UTF-8.
	 */
	static String body;

	@BeforeClass
	public static void startup() throws Exception {
		// Starts the services in this JVM before any servlet call.
		OpenpagesStartup.startup(true);
		// what the servlet's init reads from its web module
		Domain.init(new FileInputStream("src/main/webdav/Domain.xml"));
	}

	/** Sends one request and answers its status; the response body is left in {@link #body}. */
	public static int send(String method, String path, String content, String... headers) throws Exception {
		// A plain HashMap, so header names match only with the exact case given:
		// getHeader("content-type") would not find "Content-Type".
		Map<String, String> header = new HashMap<>();
		header.put("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		// Headers come as name, value, name, value; a later pair with the same name replaces an
		// earlier one, including Authorization, and an odd count throws on the last name.
		for (int i = 0; i < headers.length; i += 2) {
			header.put(headers[i], headers[i + 1]);
		}
		// A null content sends an empty body, so the length reported below is 0 unless the request
		// is chunked.
		byte[] bytes = content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		// Only getAttribute, setAttribute and removeAttribute do anything, each on the shared
		// sessionAttributes map; every other session method answers null.
		HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class }, (p, m, a) -> {
			switch (m.getName()) {
				case "getAttribute": return sessionAttributes.get(a[0]);
				case "setAttribute": sessionAttributes.put((String) a[0], a[1]); return null;
				case "removeAttribute": sessionAttributes.remove(a[0]); return null;
				default: return null;
			}
		});
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> {
			switch (m.getName()) {
				case "getSession": return session;
				case "getHeader": return header.get(a[0]);
				case "getMethod": return method;
				case "getPathInfo": return path;
				// With an empty servlet path the request URI is the context path plus the path,
				// e.g. /aurora-webdav/Dav123/a.txt, which is what the PROPFIND hrefs and
				// Destination URLs below are built from.
				case "getServletPath": return "";
				case "getContextPath": return "/aurora-webdav";
				case "getRequestURI": return "/aurora-webdav" + path;
				case "getServerName": return "localhost";
				// A chunked Transfer-Encoding reports -1, the servlet API's value for an unknown
				// length, so the servlet has to read the stream to its end; otherwise the UTF-8
				// byte count, e.g. 5 for "first".
				case "getContentLength": return "chunked".equals(header.get("Transfer-Encoding")) ? -1 : bytes.length;
				case "getContentType": return header.getOrDefault("Content-Type", "text/plain");
				// Each call wraps the same ByteArrayInputStream, so the body can be read only once
				// across all getInputStream calls; isFinished turns true once every byte is
				// consumed.
				case "getInputStream": return new ServletInputStream() {
					public int read() { return in.read(); }
					public boolean isFinished() { return in.available() == 0; }
					public boolean isReady() { return true; }
					public void setReadListener(ReadListener listener) { }
				};
				// Unhandled methods answer 0 for int, false for boolean and null otherwise,
				// because a proxy may not return null where a primitive is declared.
				default: return m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == boolean.class ? (Object) false : null;
			}
		});
		StringWriter text = new StringWriter();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A one-element array so the handler lambda can change it; starting at 200 means a handler
		// that sets no status is read as 200.
		int[] status = { 200 };
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> {
			switch (m.getName()) {
				// Both record only their first argument, so any message passed to sendError is
				// dropped.
				case "setStatus": case "sendError": status[0] = (Integer) a[0]; return null;
				case "getStatus": return status[0];
				// Each call gives a new PrintWriter over the same StringWriter, so text written
				// through any of them collects in order.
				case "getWriter": return new PrintWriter(text, true);
				case "getOutputStream": return new ServletOutputStream() {
					public void write(int b) { out.write(b); }
					public boolean isReady() { return true; }
					public void setWriteListener(WriteListener listener) { }
				};
				default: return m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == boolean.class ? (Object) false : null;
			}
		});
		servlet.service(request, response);
		// Writer text always comes before stream bytes, whichever the servlet wrote first.
		body = text.toString() + out.toString(StandardCharsets.UTF_8.name());
		return status[0];
	}

	@Test
	public void foldersAndFilesAreMadeReadCopiedMovedLockedAndDeleted() throws Exception {
		// A nanoTime name gives each test its own folder, so runs and tests do not meet an
		// existing one.
		String folder = "/Dav" + System.nanoTime();
		assertEquals(201, send("MKCOL", folder, null));
		assertEquals(200, send("PUT", folder + "/a.txt", "first"));
		// A PUT to an existing name replaces its content and still answers 200.
		assertEquals(200, send("PUT", folder + "/a.txt", "second"));
		assertEquals(200, send("GET", folder + "/a.txt", null));
		assertEquals("second", body);
		// a body sent in chunks declares no length: the file keeps the length read
		assertEquals(200, send("PUT", folder + "/d.txt", "chunked", "Transfer-Encoding", "chunked"));
		assertEquals(200, send("GET", folder + "/d.txt", null));
		assertEquals("chunked", body);
		assertEquals(200, send("PUT", folder + "/d.txt", "chunked again", "Transfer-Encoding", "chunked"));
		assertEquals(200, send("GET", folder + "/d.txt", null));
		assertEquals("chunked again", body);

		// Depth 1 lists the folder and its children; the length 13 is that of "chunked again" on
		// d.txt (7 + 1 + 5 characters), so a chunked PUT stores the count of bytes read.
		assertEquals(207, send("PROPFIND", folder, "<?xml version=\"1.0\"?><propfind xmlns=\"DAV:\"><allprop/></propfind>", "Depth", "1"));
		assertTrue(body, body.contains("<href>/aurora-webdav" + folder + "/a.txt</href>"));
		assertTrue(body, body.contains("<getcontenttype xmlns=\"DAV:\">text/plain</getcontenttype>"));
		assertTrue(body, body.contains("<getcontentlength xmlns=\"DAV:\">13</getcontentlength>"));

		// Destination is a full URL whose path has to carry the /aurora-webdav context path.
		assertEquals(200, send("COPY", folder + "/a.txt", null, "Destination", "http://localhost/aurora-webdav" + folder + "/b.txt"));
		assertEquals(200, send("MOVE", folder + "/b.txt", null, "Destination", "http://localhost/aurora-webdav" + folder + "/c.txt"));
		// After the MOVE the source is gone and the copied content is found under c.txt.
		assertEquals(404, send("GET", folder + "/b.txt", null));
		assertEquals(200, send("GET", folder + "/c.txt", null));
		assertEquals("second", body);

		String lock = "<?xml version=\"1.0\"?><lockinfo xmlns=\"DAV:\"><lockscope><exclusive/></lockscope><locktype><write/></locktype></lockinfo>";
		assertEquals(200, send("LOCK", folder + "/a.txt", lock, "Timeout", "Second-600"));
		// Pulls opaquelocktoken:<digits> out of the LOCK response and wraps it in angle brackets,
		// the form the Lock-Token header takes.
		String token = "<" + body.replaceAll("(?s).*(opaquelocktoken:\\d+).*", "$1") + ">";
		// A second exclusive lock on a held file answers 423, even for the user who holds it.
		assertEquals(423, send("LOCK", folder + "/a.txt", lock, "Timeout", "Second-600"));
		// A token that matches no lock answers 404, and so does one already released below.
		assertEquals(404, send("UNLOCK", folder + "/a.txt", null, "Lock-Token", "<opaquelocktoken:0>"));
		assertEquals(200, send("UNLOCK", folder + "/a.txt", null, "Lock-Token", token));
		assertEquals(404, send("UNLOCK", folder + "/a.txt", null, "Lock-Token", token));
		// a lock that has expired no longer holds the file
		assertEquals(200, send("LOCK", folder + "/a.txt", lock, "Timeout", "Second-1"));
		// Waits past the one-second timeout with margin, so the next LOCK finds the earlier lock
		// expired.
		Thread.sleep(2100);
		assertEquals(200, send("LOCK", folder + "/a.txt", lock, "Timeout", "Second-600"));

		// a LOCK of a new name makes an empty file, checked out to its maker until the UNLOCK
		assertEquals(200, send("LOCK", folder + "/new.txt", lock));
		token = "<" + body.replaceAll("(?s).*(opaquelocktoken:\\d+).*", "$1") + ">";
		assertEquals(200, send("GET", folder + "/new.txt", null));
		assertEquals("", body);
		assertEquals(200, send("PUT", folder + "/new.txt", "filled"));
		assertEquals(200, send("UNLOCK", folder + "/new.txt", null, "Lock-Token", token));
		assertEquals(200, send("GET", folder + "/new.txt", null));
		assertEquals("filled", body);

		assertEquals(200, send("DELETE", folder + "/c.txt", null));
		assertEquals(404, send("GET", folder + "/c.txt", null));
	}

	@Test
	public void namesDifferingInCasePutsUnderALockAndFileTypesAddedLaterAreKept() throws Exception {
		String folder = "/Dav" + System.nanoTime();
		assertEquals(201, send("MKCOL", folder, null));
		assertEquals(200, send("PUT", folder + "/a.txt", "lower"));
		// A name differing only in case is kept apart: the upper-case PUT leaves a.txt's content
		// as it was.
		assertEquals(200, send("PUT", folder + "/A.TXT", "upper"));
		assertEquals(200, send("GET", folder + "/a.txt", null));
		assertEquals("lower", body);

		String lock = "<?xml version=\"1.0\"?><lockinfo xmlns=\"DAV:\"><lockscope><exclusive/></lockscope><locktype><write/></locktype></lockinfo>";
		assertEquals(200, send("LOCK", folder + "/a.txt", lock, "Timeout", "Second-600"));
		String token = "<" + body.replaceAll("(?s).*(opaquelocktoken:\\d+).*", "$1") + ">";
		// Two PUTs by the user who holds the lock both succeed, and the last is what remains after
		// the UNLOCK.
		assertEquals(200, send("PUT", folder + "/a.txt", "one"));
		assertEquals(200, send("PUT", folder + "/a.txt", "two"));
		assertEquals(200, send("UNLOCK", folder + "/a.txt", null, "Lock-Token", token));
		assertEquals(200, send("GET", folder + "/a.txt", null));
		assertEquals("two", body);

		String extension = "t" + System.nanoTime();
		// Registers a new extension and MIME type through the repository service after the servlet
		// has started, using the token the servlet stored in the session; the PROPFIND then checks
		// the file was given that type.
		Domain.getRepositoryService((AuroraAccessToken) sessionAttributes.get("token")).addContentType(new ContentTypeVO(null, null, "application/" + extension, null, extension));
		assertEquals(200, send("PUT", folder + "/b." + extension, "typed", "Content-Type", "application/" + extension));
		assertEquals(207, send("PROPFIND", folder + "/b." + extension, null, "Depth", "0"));
		assertTrue(body, body.contains(">application/" + extension + "</getcontenttype>"));
	}

	@Test
	public void rangeRequestGetsTheWholeFile() throws Exception {
		String folder = "/Dav" + System.nanoTime();
		assertEquals(201, send("MKCOL", folder, null));
		assertEquals(200, send("PUT", folder + "/a.txt", "whole"));
		// The Range header is not honoured: the answer is 200 with the whole body rather than 206
		// with bytes 0-1.
		assertEquals(200, send("GET", folder + "/a.txt", null, "Range", "bytes=0-1"));
		assertEquals("whole", body);
	}

	@Test
	public void mistakesAnswerTheHandlersStatus() throws Exception {
		String folder = "/Dav" + System.nanoTime();
		assertEquals(201, send("MKCOL", folder, null));
		// MKCOL on an existing folder answers 405, and under a missing parent 409.
		assertEquals(405, send("MKCOL", folder, null));
		assertEquals(409, send("MKCOL", folder + "/none/sub", null));
		assertEquals(200, send("PUT", folder + "/a.txt", "first"));
		// A COPY into a missing folder answers 404, and a MOVE with no Destination header 400.
		assertEquals(404, send("COPY", folder + "/a.txt", null, "Destination", "http://localhost/aurora-webdav" + folder + "/none/b.txt"));
		assertEquals(400, send("MOVE", folder + "/a.txt", null));

		// a file that a PUT has made and not yet checked in is checked out by its maker: another user's GET is refused
		IRepositoryServiceDelegate service = Domain.getRepositoryService((AuroraAccessToken) sessionAttributes.get("token"));
		ResourceSummaryVO putting = new ResourceSummaryVO();
		putting.setName("b.txt");
		putting.setParentFolderId(service.getResourceId(folder));
		putting.setResourceTypeId(new ResourceTypeId(1L));
		putting.setContentTypeId(Domain.getContentTypeId("text/plain", "b.txt"));
		// Made directly through the service as the administrator, with no check-in, so the file
		// stays checked out.
		service.createAsset(putting);
		// A new user with a unique name, made through an SDK session as administrator.
		String reader = "davreader" + System.nanoTime();
		Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService()
				.createUser(new User(reader, "secret-16", null, null, 0, true, null, null, null));
		// Keeps the administrator's session map aside and uses an empty one, so the servlet logs
		// in the new user from the header instead of reusing the stored token.
		Map<String, Object> loggedIn = sessionAttributes;
		sessionAttributes = new HashMap<>();
		credentials = reader + ":secret-16";
		try {
			assertEquals(403, send("GET", folder + "/b.txt", null));
		} finally {
			// Restored in finally so later tests act as administrator even if the assertion fails.
			sessionAttributes = loggedIn;
			credentials = "Administrator:aurora-admin";
		}
	}

	@Test
	public void unknownUserGetsTheBasicChallenge() throws Exception {
		Map<String, Object> loggedIn = sessionAttributes;
		sessionAttributes = new HashMap<>();
		// A nanoTime user name that no account has.
		credentials = "nobody" + System.nanoTime() + ":no-password";
		try {
			// With an empty session map the servlet has to authenticate from the header, and the
			// failed login answers 401.
			assertEquals(401, send("PROPFIND", "/", null, "Depth", "0"));
		} finally {
			sessionAttributes = loggedIn;
			credentials = "Administrator:aurora-admin";
		}
	}
}
