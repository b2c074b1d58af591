// Stand-in for the modelobjects utilities: base of the helper servlets that exchange serialized
// objects with the applets. A POST body is a Base64 serialized object handed to processRequest;
// the result, or the exception processRequest threw, is sent back the same way.
package modelobjects.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SerializedDataServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		exchange(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		exchange(request, response);
	}

	/**
	 * Subclasses that need the response override this one; the others override the two-argument
	 * form.
	 */
	protected Object processRequest(HttpServletRequest request, HttpServletResponse response, Object postedObject)
			throws ServletException, IOException {
		return processRequest(request, postedObject);
	}

	protected Object processRequest(HttpServletRequest request, Object postedObject) throws ServletException, IOException {
		throw new ServletException(getClass().getName() + " does not process requests");
	}

	private void exchange(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Base64Translator translator = Base64Translator.getInstance();
		Object result;
		try {
			ByteArrayOutputStream posted = new ByteArrayOutputStream();
			InputStream in = request.getInputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				posted.write(buffer, 0, n);
			}
			result = processRequest(request, response, translator.decodeAndDeserialize(posted.toByteArray(), true));
		} catch (Exception e) {
			log("request failed", e);
			result = e;
		}
		byte[] encoded;
		try {
			encoded = translator.serializeAndEncode(result);
		} catch (NotSerializableException e) {
			encoded = translator.serializeAndEncode(new Exception(String.valueOf(result)));
		}
		response.setContentType("text/plain");
		response.setContentLength(encoded.length);
		OutputStream out = response.getOutputStream();
		out.write(encoded);
		out.close();
	}
}
