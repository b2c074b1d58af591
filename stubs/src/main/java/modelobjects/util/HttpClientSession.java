// Stand-in for the modelobjects HTTP client: a session with one web server over java.net. It
// resolves request paths against its base URL and keeps the server's cookies (starting with the
// JSESSIONID it is given), sending them with every request, so that requests share one servlet
// session. Redirects are not followed; the caller sees the 3xx status.
package modelobjects.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpClientSession {

	private final URL baseURL;

	private final boolean keepCookies;

	private final Map cookies = new LinkedHashMap();

	/**
	 * Paths are resolved against the context URL (for an applet, its document base).
	 */
	public HttpClientSession(URL contextURL, String sessionId) {
		this.baseURL = contextURL;
		this.keepCookies = true;
		if (sessionId != null) {
			cookies.put("JSESSIONID", sessionId);
		}
	}

	/**
	 * With keepCookies false, no cookies are sent or kept.
	 */
	public HttpClientSession(String protocol, String host, int port, boolean keepCookies) throws MalformedURLException {
		this.baseURL = new URL(protocol, host, port, "/");
		this.keepCookies = keepCookies;
	}

	public HttpGetRequest makeGetRequest(String path) {
		return new HttpGetRequest(this, path);
	}

	public HttpGetRequest makeRequest(String path) {
		return makeGetRequest(path);
	}

	public HttpPostRequest makePostRequest(String path) {
		return new HttpPostRequest(this, path);
	}

	/**
	 * Sends the request and returns the HTTP status code; the response is then read from the
	 * request.
	 */
	public int executeRequest(HttpGetRequest request) throws IOException {
		HttpURLConnection connection = request.open(this);
		int status = connection.getResponseCode();
		for (Iterator it = connection.getHeaderFields().entrySet().iterator(); keepCookies && it.hasNext();) {
			Map.Entry header = (Map.Entry) it.next();
			if (!"Set-Cookie".equalsIgnoreCase((String) header.getKey())) {
				continue;
			}
			List values = (List) header.getValue();
			for (int i = 0; i < values.size(); i++) {
				List parsed = HttpCookie.parse((String) values.get(i));
				for (int j = 0; j < parsed.size(); j++) {
					HttpCookie cookie = (HttpCookie) parsed.get(j);
					cookies.put(cookie.getName(), cookie.getValue());
				}
			}
		}
		return status;
	}

	/**
	 * A path may be a full URL, an absolute path or one relative to the base URL; it may come
	 * URL-encoded.
	 */
	URL resolve(String path, String encodedQuery) throws IOException {
		try {
			URL url = new URL(baseURL, URLDecoder.decode(path, "UTF-8"));
			String base = new URI(url.getProtocol(), null, url.getHost(), url.getPort(), url.getPath(), null, null)
					.toASCIIString();
			return new URL(encodedQuery == null ? base : base + "?" + encodedQuery);
		} catch (URISyntaxException e) {
			throw new MalformedURLException(e.getMessage());
		}
	}

	String getCookieHeader() {
		if (!keepCookies || cookies.isEmpty()) {
			return null;
		}
		StringBuffer header = new StringBuffer();
		for (Iterator it = cookies.entrySet().iterator(); it.hasNext();) {
			Map.Entry cookie = (Map.Entry) it.next();
			header.append(header.length() == 0 ? "" : "; ").append(cookie.getKey()).append('=').append(cookie.getValue());
		}
		return header.toString();
	}

	static String encode(String value) {
		try {
			return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
