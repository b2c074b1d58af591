// Stand-in for the modelobjects classpath: URL protocol handler: classpath:/a/b.dtd opens the
// resource a/b.dtd of the class path.
package modelobjects.util.protocol.classpath;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

	protected URLConnection openConnection(URL url) throws IOException {
		String resource = url.getPath().replaceFirst("^/+", "");
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL found = loader == null ? null : loader.getResource(resource);
		if (found == null) {
			found = Handler.class.getClassLoader().getResource(resource);
		}
		if (found == null) {
			throw new FileNotFoundException(url.toString());
		}
		return found.openConnection();
	}
}
