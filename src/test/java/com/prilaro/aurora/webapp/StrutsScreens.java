/*
 * Runs Struts actions, servlets, Tiles controllers and page loaders in a test without a container.
 * Every servlet object is a java.lang.reflect.Proxy that answers from plain maps. The module
 * configuration is parsed once per class and shared by all instances, while each instance keeps
 * one logged-in session whose attribute map lasts as long as the instance. Each of request, serve,
 * load and loadPage first builds a request through newRequest, which replaces the attributes map,
 * so errors() and request-scope form beans only see the latest call. Responses made by newResponse
 * write into body, which each new response empties.
 */
package com.prilaro.aurora.webapp;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionFactory;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.action.AuthenticationAction;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.sdk.Openpages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.digester.Digester;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.Controller;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.MessageResources;

/**
 * Test helper: one browser session against the web application's own struts-config.xml, without
 * a servlet container. A request runs the mapped action with its form bean as Struts fills it, a
 * tile loader runs as its Tiles definition calls it; both see plain request and session maps.
 */
public class StrutsScreens {

	/**
	 * Module config with the empty prefix, filled once by the static block below and read by
	 * request for action mappings and form bean types.
	 */
	static final ModuleConfig CONFIG = new ModuleConfigImpl("");
	/**
	 * Put into every request under Globals.MESSAGES_KEY, so actions and loaders can look up
	 * message keys.
	 */
	static final MessageResources MESSAGES = MessageResources.getMessageResources("com.prilaro.aurora.webapp.ApplicationResources");

	static {
		// A parse failure aborts class initialisation, so every test using the class fails with
		// the cause rather than running on an empty config.
		try {
			Digester digester = new Digester();
			digester.setValidating(false);
			// Maps the DTD's public identifier to the copy inside the Struts jar, so the DOCTYPE
			// resolves from the classpath even though validation is off.
			digester.register("-//Apache Software Foundation//DTD Struts Configuration 1.2//EN",
					ActionMapping.class.getResource("/org/apache/struts/resources/struts-config_1_2.dtd").toString());
			// The config is the root object that the ConfigRuleSet rules add action mappings, form
			// beans and forwards to.
			digester.push(CONFIG);
			digester.addRuleSet(new ConfigRuleSet());
			// The path is relative, so the tests must run with the project directory as working
			// directory.
			digester.parse(new File("src/main/webapp/WEB-INF/struts-config.xml"));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Outlives single requests, so session-scope form beans, the transaction token and the logins
	 * stay between calls.
	 */
	final Map<String, Object> sessionAttributes = new HashMap<>();
	/**
	 * getId is unique for each instance because of the nanoTime suffix; every other session call
	 * goes through proxy's attribute and default handling.
	 */
	final HttpSession session = proxy(HttpSession.class, sessionAttributes, Collections.singletonMap("getId", "screens" + System.nanoTime()));
	/** the request attributes of the last request */
	Map<String, Object> attributes;
	/** what the last response wrote */
	final ByteArrayOutputStream body = new ByteArrayOutputStream();

	/** Logs in as AuthenticationAction does and keeps the session where the actions look. */
	StrutsScreens(String user, String password) throws Exception {
		// The environment must be set up before the session factory reads its properties.
		AuroraEnv.setup();
		AuroraSession auroraSession = AuroraSessionFactory.create(AuroraEnv.getProperties());
		auroraSession.login(new LoginInfo(user, password, "127.0.0.1", "localhost", AuthenticationAction.APP_ID));
		// Stored where actions read it back through AuroraHttpContext.getAuroraSession on the same
		// session object.
		AuroraHttpContext.setAuroraSession(session, auroraSession);
		AuroraHttpContext.setAuroraLocale(session, new AuroraLocale());
		// A second login through the SDK, kept under the application attribute the actions read
		// for that session.
		AuroraHttpContext.setAttribute(session, AuroraHttpContext.SESSION_APP, AuroraHttpContext.OPENPAGES_SESSION_KEY,
				Openpages.getInstance("127.0.0.1", 8080).createSession(user, password, AuthenticationAction.APP_ID));
	}

	/**
	 * Gives back the session the constructor stored, read through the same accessor the actions
	 * use.
	 */
	AuroraSession auroraSession() {
		return AuroraHttpContext.getAuroraSession(session);
	}

	/** Runs the action mapped at path with the form bean filled from params; values are String, String[] or FormFile. */
	ActionForward request(String path, Map<String, Object> params) throws Exception {
		// The path is given without ".do"; an unmapped path gives null here and fails on the first
		// use of mapping below.
		ActionMapping mapping = (ActionMapping) CONFIG.findActionConfig(path);
		// Must come before the form lookup, because newRequest replaces attributes and a
		// request-scope bean has to be looked up in the new map.
		HttpServletRequest request = newRequest(path + ".do", params);
		ActionForm form = null;
		if (mapping.getName() != null) {
			FormBeanConfig bean = CONFIG.findFormBeanConfig(mapping.getName());
			// Only the exact scope "session" keeps the bean between calls; any other value puts it
			// in the fresh request attributes, where it is always created anew.
			boolean inSession = "session".equals(mapping.getScope());
			form = (ActionForm) (inSession ? sessionAttributes : attributes).get(mapping.getName());
			if (form == null) {
				// Made with the no-argument constructor of the class the form-bean entry names.
				form = (ActionForm) Class.forName(bean.getType()).getDeclaredConstructor().newInstance();
				(inSession ? sessionAttributes : attributes).put(mapping.getName(), form);
			}
			// Reset runs before populate, as in Struts, so a property missing from params keeps
			// the value reset gives it rather than the value from an earlier request.
			form.reset(mapping, request);
			// Each params entry is copied to the property of the same name; a String[] fills an
			// array property, and a FormFile proxy is set as it is.
			BeanUtils.populate(form, params);
			// A cancel parameter skips validation entirely, whatever its value.
			if (params.containsKey(org.apache.struts.taglib.html.Constants.CANCEL_PROPERTY)) {
				// as RequestProcessor.processValidate: a cancel is refused where the mapping validates and is not cancellable
				if (mapping.getValidate() && !mapping.getCancellable()) {
					throw new org.apache.struts.action.InvalidCancelException();
				}
				// Lets Action.isCancelled see the cancel on the request.
				attributes.put(Globals.CANCEL_KEY, Boolean.TRUE);
			} else if (mapping.getValidate()) {
				// Validation runs only on mappings with validate set and never on a cancelled
				// request.
				ActionErrors errors = form.validate(mapping, request);
				if (errors != null && !errors.isEmpty()) {
					attributes.put(Globals.ERROR_KEY, errors);
					// On errors the action never runs; the caller gets a forward to the mapping's
					// input path and reads the keys through errors().
					return new ActionForward(mapping.getInput());
				}
			}
		}
		// A new action object on every call, so fields an action sets do not carry over to the
		// next request.
		Object action = Class.forName(mapping.getType()).getDeclaredConstructor().newInstance();
		// a Tiles loader mapped as an action (the form loaders' Next) runs its own execute
		return action instanceof AbstractAction ? ((AbstractAction) action).performAction(mapping, form, request, newResponse())
				: ((org.apache.struts.action.Action) action).execute(mapping, form, request, newResponse());
	}

	/** Runs a servlet on a request with these parameters, as its mapping in web.xml calls it; returns what it wrote. */
	String serve(HttpServlet servlet, Map<String, Object> params) throws Exception {
		// Only what the servlet writes through getWriter is captured; getOutputStream answers null
		// from this response proxy.
		StringWriter written = new StringWriter();
		// The response gets its own throwaway attribute map, and body is not touched.
		servlet.service(newRequest("/servlet", params), proxy(HttpServletResponse.class, new HashMap<>(), Collections.singletonMap("getWriter", new PrintWriter(written))));
		return written.toString();
	}

	/** Runs a tile's loader as its definition's controller, with the definition's attributes (name, value pairs), on a request with these parameters. */
	ComponentContext load(Controller loader, Map<String, Object> params, String... tileAttributes) throws Exception {
		// Attributes come as name, value pairs, so ("title", "T", "body", "B") puts two
		// attributes; an odd count throws ArrayIndexOutOfBoundsException.
		ComponentContext context = new ComponentContext();
		for (int i = 0; i < tileAttributes.length; i += 2) {
			context.putAttribute(tileAttributes[i], tileAttributes[i + 1]);
		}
		// The servlet context argument is null, so a loader has to work without it.
		loader.execute(context, newRequest("/layout.jsp", params), newResponse(), null);
		return context;
	}

	/** Runs a JSP's loader as the aurora:loader tag calls it, on a request with these parameters; page and application scope are the request's attributes and the messages. */
	void loadPage(AbstractLoader loader, Map<String, Object> params) throws Exception {
		// The loader's load method must be public, since getMethod only finds public methods; an
		// exception it throws arrives wrapped in InvocationTargetException.
		HttpServletRequest request = newRequest("/page.jsp", params);
		loader.getClass().getMethod("load", PageContext.class).invoke(loader, new PageContext() {
			public void initialize(Servlet servlet, ServletRequest req, ServletResponse res, String errorPage, boolean needsSession, int bufferSize, boolean autoFlush) {}
			public void release() {}
			public HttpSession getSession() { return session; }
			public Object getPage() { return null; }
			public ServletRequest getRequest() { return request; }
			public ServletResponse getResponse() { return newResponse(); }
			public Exception getException() { return null; }
			public ServletConfig getServletConfig() { return null; }
			public ServletContext getServletContext() { return null; }
			public void forward(String path) {}
			public void include(String path) {}
			public void include(String path, boolean flush) {}
			public void handlePageException(Exception e) {}
			public void handlePageException(Throwable t) {}
			// Page and application scope both land in the request attributes; only SESSION_SCOPE
			// reaches the session map.
			public void setAttribute(String name, Object value) { attributes.put(name, value); }
			public void setAttribute(String name, Object value, int scope) { (scope == SESSION_SCOPE ? sessionAttributes : attributes).put(name, value); }
			public Object getAttribute(String name) { return attributes.get(name); }
			public Object getAttribute(String name, int scope) { return scope == SESSION_SCOPE ? sessionAttributes.get(name) : attributes.get(name); }
			// Looks in request attributes first and falls back to the session map, so a request
			// attribute hides a session one with the same name.
			public Object findAttribute(String name) { return attributes.containsKey(name) ? attributes.get(name) : sessionAttributes.get(name); }
			public void removeAttribute(String name) { attributes.remove(name); }
			public void removeAttribute(String name, int scope) { (scope == SESSION_SCOPE ? sessionAttributes : attributes).remove(name); }
			// A name found nowhere is reported as session scope.
			public int getAttributesScope(String name) { return attributes.containsKey(name) ? REQUEST_SCOPE : SESSION_SCOPE; }
			public Enumeration<String> getAttributeNamesInScope(int scope) { return Collections.enumeration((scope == SESSION_SCOPE ? sessionAttributes : attributes).keySet()); }
			public JspWriter getOut() { return null; }
			public javax.servlet.jsp.el.ExpressionEvaluator getExpressionEvaluator() { return null; }
			public javax.servlet.jsp.el.VariableResolver getVariableResolver() { return null; }
			public ELContext getELContext() { return null; }
		});
	}

	/** The message keys of the errors the last request saved. */
	String errors() {
		// Holds errors saved by validation in request or by the action itself under
		// Globals.ERROR_KEY during the last call.
		ActionErrors errors = (ActionErrors) attributes.get(Globals.ERROR_KEY);
		StringBuilder keys = new StringBuilder();
		if (errors != null) {
			// Keys are joined by spaces in the iterator's order, so errors "a.x" and "b.y" give
			// "a.x b.y".
			errors.get().forEachRemaining(e -> keys.append(((org.apache.struts.action.ActionMessage) e).getKey()).append(' '));
		}
		// Trim drops the trailing space; with no errors saved the result is the empty string.
		return keys.toString().trim();
	}

	private HttpServletRequest newRequest(String servletPath, Map<String, Object> params) {
		// Starts the request attributes over for this request; the field then names the request
		// the caller sees afterwards.
		attributes = new HashMap<>();
		attributes.put(Globals.MESSAGES_KEY, MESSAGES);
		Map<String, Object> fixed = new HashMap<>();
		fixed.put("getSession", session);
		fixed.put("getServletPath", servletPath);
		fixed.put("getContextPath", "/opx");
		fixed.put("getMethod", "POST");
		// The caller's params map is used as it is, not copied, so getParameter sees the same
		// values BeanUtils.populate uses.
		fixed.put("getParameterMap", params);
		return proxy(HttpServletRequest.class, attributes, fixed);
	}

	private HttpServletResponse newResponse() {
		// Only the newest response's bytes stay in body; one request call makes one response.
		body.reset();
		ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}
			public boolean isReady() {
				return true;
			}
			public void setWriteListener(WriteListener listener) {
			}
		};
		// Only getOutputStream is answered; getWriter returns null from this proxy.
		return proxy(HttpServletResponse.class, new HashMap<>(), Collections.singletonMap("getOutputStream", out));
	}

	/** A servlet interface answering from an attribute map, parameters and fixed values; other calls do nothing. */
	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Map<String, Object> attributes, Map<String, Object> fixed) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, method, args) -> {
			String name = method.getName();
			// Only request proxies carry getParameterMap; on the other proxies it is null and
			// parameter calls must not reach them.
			Map<String, Object> params = (Map<String, Object>) fixed.get("getParameterMap");
			switch (name) {
			case "getAttribute":
				return attributes.get(args[0]);
			case "setAttribute":
				attributes.put((String) args[0], args[1]);
				return null;
			case "removeAttribute":
				attributes.remove(args[0]);
				return null;
			case "getAttributeNames":
				return Collections.enumeration(attributes.keySet());
			case "getParameter":
			case "getParameterValues":
				Object value = params.get(args[0]);
				// A String becomes a one-element array and a String[] stays as it is; anything
				// else, such as a FormFile or a missing name, reads as no parameter.
				String[] values = value instanceof String ? new String[] { (String) value } : value instanceof String[] ? (String[]) value : null;
				// For the value "a", getParameter returns "a" and getParameterValues returns
				// {"a"}.
				return values == null ? null : name.equals("getParameter") ? values[0] : values;
			case "getParameterNames":
				return Collections.enumeration(params.keySet());
			// Identity hashCode and equals let proxies serve as map keys; the default branch would
			// give every proxy the hash 0 and make it unequal to itself.
			case "hashCode":
				return System.identityHashCode(p);
			case "equals":
				return p == args[0];
			default:
				// Fixed answers go by method name only, so getSession() and getSession(true) both
				// return the one session.
				if (fixed.containsKey(name)) {
					return fixed.get(name);
				}
				Class<?> returned = method.getReturnType();
				// Primitive returns get false, 0 or 0L so unboxing the handler's answer cannot
				// fail; object and void returns get null.
				return returned == boolean.class ? (Object) Boolean.FALSE : returned == int.class ? (Object) 0 : returned == long.class ? (Object) 0L : null;
			}
		});
	}

	/** An uploaded file, as the multipart handler hands it to the form. */
	static FormFile file(String name, String content) {
		// Bytes use the platform's default charset, and getFileSize counts those bytes, not
		// characters.
		byte[] data = content.getBytes();
		return (FormFile) Proxy.newProxyInstance(FormFile.class.getClassLoader(), new Class<?>[] { FormFile.class }, (p, method, args) -> {
			switch (method.getName()) {
			case "getFileName":
				return name;
			case "getFileSize":
				return data.length;
			case "getContentType":
				return "text/plain";
			case "getFileData":
				return data;
			case "getInputStream":
				return new ByteArrayInputStream(data);
			default:
				// Every other FormFile method answers null, including destroy.
				return null;
			}
		});
	}

	/** Request parameters from name, value pairs. */
	static Map<String, Object> params(String... pairs) {
		// Pairs are name then value; a repeated name keeps its last value, and an odd count throws
		// ArrayIndexOutOfBoundsException.
		Map<String, Object> params = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	/** The transaction token the last page saved, which its form posts back. */
	String token() {
		// Null until an action has saved a token in the session.
		return (String) sessionAttributes.get(Globals.TRANSACTION_TOKEN_KEY);
	}
}
