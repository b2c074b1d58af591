// Stand-in for the modelobjects HTTP client: a POST request. Its body is either raw data
// (setPostData, sent as application/octet-stream, as the helper servlets read it) or the form
// parameters added with addFormParam (application/x-www-form-urlencoded).
package modelobjects.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpPostRequest extends HttpGetRequest {

	private final StringBuffer form = new StringBuffer();

	private byte[] postData;

	HttpPostRequest(HttpClientSession session, String path) {
		super(session, path);
	}

	public void addFormParam(String name, String value) {
		form.append(form.length() == 0 ? "" : "&").append(HttpClientSession.encode(name)).append('=')
				.append(HttpClientSession.encode(value));
	}

	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	protected void writeRequest(HttpURLConnection connection) throws IOException {
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		byte[] body;
		if (postData != null) {
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			body = postData;
		} else {
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			body = form.toString().getBytes("UTF-8");
		}
		connection.setFixedLengthStreamingMode(body.length);
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
	}
}
