// Stand-in for the modelobjects URL protocol registry: adds handler packages to the JVM's
// java.protocol.handler.pkgs list, so that URLs such as classpath:/com/... open through
// <package>.<protocol>.Handler (here modelobjects.util.protocol.classpath.Handler).
package modelobjects.util.protocol;

public class ProtocolPackageManager {

	private static final String HANDLER_PACKAGES = "java.protocol.handler.pkgs";

	/**
	 * Registers this framework's own handlers.
	 */
	public static void install() {
		addProtocolPackage(ProtocolPackageManager.class.getPackage().getName());
	}

	public static synchronized void addProtocolPackage(String packageName) {
		String packages = System.getProperty(HANDLER_PACKAGES);
		if (packages == null || packages.length() == 0) {
			System.setProperty(HANDLER_PACKAGES, packageName);
		} else if (!("|" + packages + "|").contains("|" + packageName + "|")) {
			System.setProperty(HANDLER_PACKAGES, packages + "|" + packageName);
		}
	}
}
