// Stand-in for the modelobjects URL protocol registry: adds handler packages to the JVM's
// java.protocol.handler.pkgs list, so that URLs such as classpath:/com/... open through
// <package>.<protocol>.Handler (here modelobjects.util.protocol.classpath.Handler). The JDK looks
// that list up with the system class loader only; where this class is loaded by a JBoss Modules
// module (the application server), the module is registered as a URL handler module instead, and
// the server then asks this class, as the module's java.net.URLStreamHandlerFactory service, for
// the handlers of the added packages.
package modelobjects.util.protocol;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtocolPackageManager implements URLStreamHandlerFactory {

	private static final String HANDLER_PACKAGES = "java.protocol.handler.pkgs";

	private static final List packages = new CopyOnWriteArrayList();

	/**
	 * Registers this framework's own handlers.
	 */
	public static void install() {
		addProtocolPackage(ProtocolPackageManager.class.getPackage().getName());
	}

	public static synchronized void addProtocolPackage(String packageName) {
		String handlerPackages = System.getProperty(HANDLER_PACKAGES);
		if (handlerPackages == null || handlerPackages.length() == 0) {
			System.setProperty(HANDLER_PACKAGES, packageName);
		} else if (!("|" + handlerPackages + "|").contains("|" + packageName + "|")) {
			System.setProperty(HANDLER_PACKAGES, handlerPackages + "|" + packageName);
		}
		if (packages.isEmpty()) {
			ClassLoader loader = ProtocolPackageManager.class.getClassLoader();
			try {
				Object module = loader.getClass().getMethod("getModule").invoke(loader);
				module.getClass().getMethod("registerURLStreamHandlerFactoryModule", module.getClass())
					.invoke(null, module);
			} catch (ReflectiveOperationException e) {
				// not loaded by a module: the JDK's own lookup through the property applies
			}
		}
		if (!packages.contains(packageName)) {
			packages.add(packageName);
		}
	}

	public URLStreamHandler createURLStreamHandler(String protocol) {
		for (Iterator it = packages.iterator(); it.hasNext();) {
			try {
				return (URLStreamHandler) Class.forName(it.next() + "." + protocol + ".Handler", true,
					ProtocolPackageManager.class.getClassLoader()).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				// no handler for this protocol in that package
			}
		}
		return null;
	}
}
