/*
 * Starts the repository, logs in, stores the login in a proxy session and creates a uniquely named
 * folder with two subfolders. It then calls ResourceBrowserServlet.processRequest directly. Action
 * "1" must return the folder's children as ResourceSummaryVO in the order One, Two. Action "2"
 * must return the summary of the folder itself.
 */
package com.prilaro.aurora.webapp.resource;

import static org.junit.Assert.assertEquals;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionFactory;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.webapp.action.AuthenticationAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * The resource chooser's servlet: a folder's contents and a resource's summary for a logged-in
 * session.
 */
public class ResourceBrowserServletTest {

	@Test
	public void folderContentsAndSummaryAreServed() throws Exception {
		// Must run before the client session below is created and logged in.
		OpenpagesStartup.startup(true);
		Map<String, Object> sessionAttributes = new HashMap<>();
		// The session keeps attributes in a map; every other call answers null.
		HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class }, (p, m, a) -> {
			switch (m.getName()) {
				case "getAttribute": return sessionAttributes.get(a[0]);
				case "setAttribute": sessionAttributes.put((String) a[0], a[1]); return null;
				case "removeAttribute": sessionAttributes.remove(a[0]); return null;
				default: return null;
			}
		});
		AuroraEnv.setup();
		AuroraSession auroraSession = AuroraSessionFactory.create(AuroraEnv.getProperties());
		auroraSession.login(new LoginInfo("Administrator", "aurora-admin", "127.0.0.1", "localhost", AuthenticationAction.APP_ID));
		// Stored where the servlet reads the session back through AuroraHttpContext.
		AuroraHttpContext.setAuroraSession(session, auroraSession);

		// The nanoTime suffix keeps the folder unique, so repeated runs against the same
		// repository do not collide.
		String path = "/Chooser" + System.nanoTime();
		ArrayList paths = new ArrayList();
		paths.add(path + "/One");
		paths.add(path + "/Two");
		AssetClient assets = auroraSession.getAssetClientInstance();
		// Only the children are passed; the lookup below relies on createFolders also making their
		// parent folder.
		assets.createFolders(paths);
		// Written as a decimal string because it travels as a request parameter.
		String folderId = Long.toString(assets.getResourceSummaryByFullPath(path).getResourceId().getId());

		ResourceBrowserServlet servlet = new ResourceBrowserServlet();
		List<String> names = new ArrayList<String>();
		// The response and the third argument are null, so action "1" has to work from the request
		// alone; its result is cast to a List of summaries.
		for (Object child : (List<?>) servlet.processRequest(request(session, "1", folderId), null, null)) {
			names.add(((ResourceSummaryVO) child).getFullPath());
		}
		// The order is asserted, so the servlet must list One before Two.
		assertEquals(List.of(path + "/One", path + "/Two"), names);
		assertEquals(path, ((ResourceSummaryVO) servlet.processRequest(request(session, "2", folderId), null, null)).getFullPath());
	}

	static HttpServletRequest request(HttpSession session, String action, String resourceId) {
		// Map.of gives null for unknown names, so any parameter other than action and resourceId
		// reads as absent.
		Map<String, String> parameters = Map.of("action", action, "resourceId", resourceId);
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> {
			switch (m.getName()) {
				case "getSession": return session;
				case "getParameter": return parameters.get(a[0]);
				// Every other request call answers null, so the servlet may only call methods with
				// object returns besides these; a primitive return would fail unboxing.
				default: return null;
			}
		});
	}
}
