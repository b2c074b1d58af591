// Stand-in for the modelobjects HTTP client: a multipart/form-data POST carrying form parameters
// and gzip-compressed files, as the upload applet sends them (the server unpacks the files).
package modelobjects.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class HttpGzipPostRequest extends HttpPostRequest {

	private final String boundary = "----modelobjects" + Long.toHexString(System.nanoTime());

	private final List parts = new ArrayList();

	public HttpGzipPostRequest(HttpClientSession session, String path) {
		super(session, path);
	}

	public void addFormParam(String name, String value) {
		parts.add(new Object[] { name, value == null ? "" : value });
	}

	/**
	 * The file is sent as it is, under the given file name.
	 */
	public void addFormFile(String name, String fileName, File file) throws IOException {
		if (!file.canRead()) {
			throw new IOException("cannot read " + file);
		}
		parts.add(new Object[] { name, fileName, file });
	}

	protected void writeRequest(HttpURLConnection connection) throws IOException {
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		connection.setChunkedStreamingMode(8192);
		OutputStream out = connection.getOutputStream();
		for (int i = 0; i < parts.size(); i++) {
			Object[] part = (Object[]) parts.get(i);
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"";
			if (part.length == 2) {
				out.write((head + "\r\n\r\n" + part[1] + "\r\n").getBytes("UTF-8"));
				continue;
			}
			out.write((head + "; filename=\"" + part[1] + "\"\r\nContent-Type: application/x-gzip\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream((File) part[2]);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}
}
