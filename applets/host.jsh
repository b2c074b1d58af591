// Host of the applets, as a browser's Java plug-in is (README, "Applets"): logs in to the server,
// opens the page that holds the applet (PAGE, optional, so that its form is in the session), and
// shows the applet in a frame with the parameters that page gives (PARAMS="name=value;...", the
// session id added as JSESSIONID unless PARAMS gives the session of the caller's own pages).
// APPLET names the applet class; RepositoryFileChooser, which the editors open, is shown the same
// way. Run: jshell --class-path <build class path> applets/host.jsh
import java.applet.*;
import java.net.*;
var base = new URL(System.getenv().getOrDefault("OPX", "http://localhost:8080/opx/"));
var cookies = new CookieManager();
CookieHandler.setDefault(cookies);
var login = (HttpURLConnection) new URL(base, "authenticate.do").openConnection();
login.setDoOutput(true);
login.getOutputStream().write("username=Administrator&password=aurora-admin".getBytes());
login.getResponseCode();
if (System.getenv("PAGE") != null) new URL(base, System.getenv("PAGE")).openStream().readAllBytes();
var params = new HashMap<String, String>();
for (var p : System.getenv().getOrDefault("PARAMS", "").split(";")) if (p.contains("=")) params.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
params.putIfAbsent("JSESSIONID", cookies.getCookieStore().getCookies().stream().filter(c -> c.getName().equals("JSESSIONID")).findFirst().get().getValue());
CookieHandler.setDefault(null);
// the page around the applet: images come from the web application, links and status are printed
var context = new AppletContext() {
	public AudioClip getAudioClip(URL url) { return null; }
	public java.awt.Image getImage(URL url) { return java.awt.Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { System.out.println("show " + url); }
	public void showDocument(URL url, String target) { System.out.println("show " + url + " in " + target); }
	public void showStatus(String status) { System.out.println(status); }
	public void setStream(String key, java.io.InputStream stream) { }
	public java.io.InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
};
var frame = new java.awt.Frame(System.getenv("APPLET"));
frame.setSize(800, 600);
var type = Class.forName(System.getenv("APPLET"));
if (type == com.prilaro.aurora.webapp.applet.RepositoryFileChooser.class) {
	frame.add(com.prilaro.aurora.webapp.applet.RepositoryFileChooser.makeFileChooser(base, params.get("JSESSIONID")));
} else {
	var applet = (Applet) type.getConstructor().newInstance();
	applet.setStub(new AppletStub() {
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return base; }
		public URL getCodeBase() { return base; }
		public String getParameter(String name) { return params.get(name); }
		public AppletContext getAppletContext() { return context; }
		public void appletResize(int width, int height) { }
	});
	frame.add(applet);
	applet.init();
	applet.start();
}
frame.setVisible(true);
