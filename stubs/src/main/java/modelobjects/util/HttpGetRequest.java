// Stand-in for the modelobjects HTTP client: a GET request of an HttpClientSession. Query
// parameters are appended in order (a name may repeat). After executeRequest the response is
// read through getResponseAsByteArray or the connection; release closes it. A request may be
// executed again.
package modelobjects.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpGetRequest {

	private final String path;

	private final StringBuffer query = new StringBuffer();

	private HttpURLConnection connection;

	private byte[] response;

	HttpGetRequest(HttpClientSession session, String path) {
		this.path = path;
	}

	public void addQueryParam(String name, String value) {
		query.append(query.length() == 0 ? "" : "&").append(HttpClientSession.encode(name)).append('=')
				.append(HttpClientSession.encode(value));
	}

	HttpURLConnection open(HttpClientSession session) throws IOException {
		release(false);
		connection = (HttpURLConnection) session.resolve(path, query.length() == 0 ? null : query.toString())
				.openConnection();
		connection.setInstanceFollowRedirects(false);
		connection.setUseCaches(false);
		String cookies = session.getCookieHeader();
		if (cookies != null) {
			connection.setRequestProperty("Cookie", cookies);
		}
		writeRequest(connection);
		return connection;
	}

	/**
	 * Sends the request method, headers and body; a GET has no body.
	 */
	protected void writeRequest(HttpURLConnection connection) throws IOException {
		connection.setRequestMethod("GET");
	}

	public HttpURLConnection getHttpURLConnection() {
		return connection;
	}

	/**
	 * The response body (the error body for an error status).
	 */
	public byte[] getResponseAsByteArray() throws IOException {
		if (response == null) {
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
			}
			response = bytes.toByteArray();
		}
		return response;
	}

	public void discardResponseData() throws IOException {
		getResponseAsByteArray();
		response = null;
	}

	/**
	 * Closes the response; with closeConnection the connection to the server is closed too,
	 * otherwise it may be kept alive for the next request.
	 */
	public void release(boolean closeConnection) {
		if (connection != null) {
			try {
				if (response == null) {
					InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream()
							: connection.getInputStream();
					if (in != null) {
						in.close();
					}
				}
			} catch (IOException e) {
				// nothing left to close
			}
			if (closeConnection) {
				connection.disconnect();
			}
		}
		response = null;
	}
}
