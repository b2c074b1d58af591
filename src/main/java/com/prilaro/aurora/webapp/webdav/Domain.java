/*
 * Holds process-wide static state for the WebDAV layer. init parses an XML descriptor into a list
 * of allowed HTTP methods and a table of escape names to characters, then loads actor and
 * content-type lookup maps from the security and repository services. The lookup maps are cached
 * in static HashMaps and reloaded when a lookup misses. The synchronized static methods all lock
 * on the Domain class. Service delegates come from ServiceDelegateFactory, using the repository
 * URL and the initial context factory read from WebdavEnv properties. Until init has run,
 * getMethodsAllowed and getHtmlEcsChars return null.
 */
package com.prilaro.aurora.webapp.webdav;

import com.prilaro.aurora.common.AuroraNamingException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.util.XmlParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Domain {

	final static String componentName = "Domain";
	/**
	 * Shared by every static method; init and initContentTypes send caught exceptions to it.
	 */
	static EventLogger logger = EventLogger.getInstance(Domain.class.getName(), Domain.componentName);

	/**
	 * Set only by init; initConfiguration reads every value it needs from this parser.
	 */
	private static XmlParser parser;
	private static String serviceClassName;
	private static HashMap serviceParameters;
	/**
	 * Comma-separated, upper-case method list built by initConfiguration, for example "GET, PUT".
	 */
	private static String methodsAllowed;
	/**
	 * Maps each esc-char attribute to a one-character string; rebuilt on every init.
	 */
	private static Hashtable escCharList;

	/**
	 * The order matters: WebdavEnv.setup loads the properties that the delegate lookups read, and
	 * the parser must hold the stream before initConfiguration queries it. Any exception is logged
	 * and swallowed, so a failure partway through leaves the later fields at their previous
	 * values, which are null on a first run.
	 */
	public static void init(InputStream inputStream)
	{
		try {
			WebdavEnv.setup();
			console = WebdavEnv.getConsole();
			message("Initializing Aurora WebDAV Domain ...");
			parser = new XmlParser();
			parser.reInit(inputStream);
			initConfiguration();
			initLists();
			message("Initialization of Aurora WebDAV Domain complete.");
		} catch (Exception ex)
		{
			logger.error("COMMON.notLocalizedOneArg",
					new Object[] { "The following exception occurred: " }, ex);
		}

	}

	/**
	 * @param token access token of the authenticated user
	 * @return IRepositoryServiceDelegate
	 */
	public static IRepositoryServiceDelegate getRepositoryService(AuroraAccessToken token) throws AuroraNamingException
	{
		// Each call builds a fresh environment and passes the user's token, so the delegate acts
		// for that user.
		Properties env = new Properties();
		env.put(Context.PROVIDER_URL, WebdavEnv.getProperty("url.service.repository") );
		env.put(Context.INITIAL_CONTEXT_FACTORY, WebdavEnv.getProperty("aurora.initialcontext.factory"));

		IRepositoryServiceDelegate rs =  (IRepositoryServiceDelegate)	ServiceDelegateFactory.getDelegate(	token,
																															IRepositoryServiceDelegate.class,
																															ServiceDelegateFactory.EJB,
																															env);
		return rs;
	}

	/**
	 * @return ISecurityServiceDelegate
	 */
	public static ISecurityServiceDelegate getSecurityService() throws AuroraNamingException
	{
		Properties env = new Properties();
		env.put(Context.PROVIDER_URL, WebdavEnv.getProperty("url.service.repository") );
		env.put(Context.INITIAL_CONTEXT_FACTORY, WebdavEnv.getProperty("aurora.initialcontext.factory"));

		// Unlike the repository delegate, the security delegate is requested with a null token.
		ISecurityServiceDelegate ss =  (ISecurityServiceDelegate)ServiceDelegateFactory.getDelegate(	null,
																												ISecurityServiceDelegate.class,
																												ServiceDelegateFactory.EJB,
																												env);
		return ss;
	}

	public static String getMethodsAllowed() { return methodsAllowed; }

	private static void initConfiguration() {
		Configuration config = new Configuration();
		// Each name's array index must match its branch in the if-chain below, because names are
		// compared by position.
		String[] actionNames = {"default-action",
								"read-object",
								"create-object",
								"remove-object",
								"grant-permission",
								"revoke-permission",
								"read-permissions",
								"lock-object",
								"kill-lock",
								"read-locks",
								"read-revision-metadata",
								"create-revision-metadata",
								"modify-revision-metadata",
								"remove-revision-metadata",
								"read-revision-content",
								"create-revision-content",
								"modify-revision-content",
								"remove-revision-content"
								};
		// The search starts at the root and takes descendants, so configuration elements at any
		// depth are read.
		Node[] nodes = parser.getDescendantNodesByTag(parser.getRootElement(), "configuration");
		for (int i = 0; i < nodes.length; i++)
		{
			Node[] actions = XmlParser.getChildElements(nodes[i]);
			for (int j = 0; j < actions.length; j++) {
				String name = actions[j].getNodeName();
				String value = XmlParser.getNodeValue(actions[j]);
				// Unknown tag names fall through without effect. A repeated name is applied again,
				// so the last occurrence wins. For example, <read-object>/actions/x</read-object>
				// calls setReadObjectAction("/actions/x").
				if (name.equals(actionNames[0]))  { config.setDefaultAction(value); }
				else if (name.equals(actionNames[1]))  { config.setReadObjectAction(value); }
				else if (name.equals(actionNames[2]))  { config.setCreateObjectAction(value); }
				else if (name.equals(actionNames[3]))  { config.setRemoveObjectAction(value); }
				else if (name.equals(actionNames[4]))  { config.setGrantPermissionAction(value); }
				else if (name.equals(actionNames[5]))  { config.setRevokePermissionAction(value); }
				else if (name.equals(actionNames[6]))  { config.setReadPermissionsAction(value); }
				else if (name.equals(actionNames[7]))  { config.setLockObjectAction(value); }
				else if (name.equals(actionNames[8]))  { config.setKillLockAction(value); }
				else if (name.equals(actionNames[9]))  { config.setReadLocksAction(value); }
				else if (name.equals(actionNames[10])) { config.setReadRevisionMetadataAction(value); }
				else if (name.equals(actionNames[11])) { config.setCreateRevisionMetadataAction(value); }
				else if (name.equals(actionNames[12])) { config.setModifyRevisionMetadataAction(value); }
				else if (name.equals(actionNames[13])) { config.setRemoveRevisionMetadataAction(value); }
				else if (name.equals(actionNames[14])) { config.setReadRevisionContentAction(value); }
				else if (name.equals(actionNames[15])) { config.setCreateRevisionContentAction(value); }
				else if (name.equals(actionNames[16])) { config.setModifyRevisionContentAction(value); }
				else if (name.equals(actionNames[17])) { config.setRemoveRevisionContentAction(value); }
			}
		}

        // init the methods list
        methodsAllowed = "";
        // methodsAllowed is reset to "" just above, so running init again rebuilds the list
        // instead of appending to it.
        Node[] methods =
           parser.getDescendantNodesByTag(parser.getRootElement(), "http-method");

        for (int i = 0; i < methods.length; i++) {
            String method = XmlParser.getNodeValue(methods[i]).toUpperCase();
            // The separator goes only before later entries: get, put, propfind become "GET, PUT,
            // PROPFIND". With no http-method elements the value stays "".
            methodsAllowed += (i == 0) ? method : ", " + method;
        }

		escCharList = new Hashtable();
		Node[] cNodes =
				parser.getDescendantNodesByTag(parser.getRootElement(), "char");
		for (int i = 0; i < cNodes.length; i++) {
			// The element text is parsed as a decimal code and cast to char, so text 65 gives "A".
			// Non-numeric text throws NumberFormatException, which init catches, so the remaining
			// char entries are not read.
			escCharList.put(((Element)cNodes[i]).getAttribute("esc-char"),
				String.valueOf((char)Integer.parseInt(XmlParser.getNodeValue(cNodes[i]))));
		}
	}

	/**
	 * Returns the table from the last init, or null if init never reached that step.
	 */
	public static Hashtable getHtmlEcsChars() {
	 return escCharList;
	 }

	/**
	 * Initialization of default actor names and ids and of the content types
	 */
	private static void initLists() {
		// Failures here are silently ignored, leaving the maps empty. Content types set no
		// initial context factory, unlike getRepositoryService.
		try {
			ISecurityServiceDelegate ss = getSecurityService();
			initActors(ss);
			Properties env = new Properties();
			env.put(Context.PROVIDER_URL, WebdavEnv.getProperty("url.service.repository") );
			IRepositoryServiceDelegate rs =  (IRepositoryServiceDelegate)	ServiceDelegateFactory.getDelegate(	null,
					IRepositoryServiceDelegate.class,
					ServiceDelegateFactory.EJB,
					env);
	        initContentTypes(rs);
		} catch (Exception ex) {
		}
    }

	/**
	 * The two maps are filled together, one entry in each per actor, so they form reverse lookups.
	 */
	private static HashMap actorIdName = new HashMap();
	private static HashMap actorNameId = new HashMap();

    /**
     * Fills the actor id/name lookup maps from the security service.
     */
    private static synchronized void initActors(ISecurityServiceDelegate ss) {
		try {
			// A null argument makes this fetch its own delegate; the lookup methods rely on this
			// to reload. If that fetch throws, the outer catch leaves the maps unchanged.
			if (ss == null) { ss = getSecurityService(); }
	        try {
	        	message("Init: Retrieving available actors.");
	        	ArrayList actors = ss.enumerateActors();
	        	// The maps are not cleared first, so a reload overwrites existing entries and
	        	// keeps ones no longer returned. If two actors share a name, the later one in the
	        	// list owns that name key.
	        	for (int i = 0; i < actors.size(); i++) {
	        		ActorVO vo = (ActorVO) actors.get(i);
	        		actorIdName.put(vo.getActorId(), vo.getName());
	        		actorNameId.put(vo.getName(), vo.getActorId());
	        	}
	        } catch (Exception ex) {
				Domain.error("Error retrieving actors.");
				if (ex.getMessage() != null) {
					Domain.message("        " + ex.getMessage());
				}
	        }

		} catch (Exception ex) { /* probably cannot connect to the security service */ }
	}


    /**
     * A miss triggers one full reload from the service, then a second lookup. A null id or an id
     * that is still unknown yields "". As a result, each query for an unknown id makes a remote
     * call.
     */
    public static synchronized String getActorName(ActorId id) {
    	if (id == null) { return ""; }
    	String name = (String) actorIdName.get(id);
    	if (name == null) { initActors(null); }
    	name = (String) actorIdName.get(id);
    	if (name == null) { return ""; }
    	return name;
    }

    /**
     * This uses the same single-reload pattern as getActorName, but returns null instead of ""
     * when the name is null or still not found.
     */
    public static synchronized ActorId getActorId(String name) {
    	if (name == null) { return null; }
    	ActorId id = (ActorId) actorNameId.get(name);
    	if (id == null) { initActors(null); }
    	id = (ActorId) actorNameId.get(name);
    	return id;
    }

	/**
	 * ctIdVO maps a content type id to its value object, and ctExtId maps the type's name to its
	 * id. Lookups by extension hit only when the name has the form "ext (mime)".
	 */
	private static HashMap ctIdVO = new HashMap();
	private static HashMap ctExtId = new HashMap();

    /**
     * Fills the content type lookup maps from the repository service.
     */
    private static synchronized void initContentTypes(IRepositoryServiceDelegate rs) {
    	try {
    		// A null argument builds a delegate whose environment holds only the provider URL, and
    		// that is how the lookups below reload.
    		if (rs == null) {
    			Properties env = new Properties();
    			env.put(Context.PROVIDER_URL, WebdavEnv.getProperty("url.service.repository") );
    			rs =  (IRepositoryServiceDelegate)	ServiceDelegateFactory.getDelegate(	null,
    																						IRepositoryServiceDelegate.class,
    																						ServiceDelegateFactory.EJB,
    																						env);
    		}
    		try {
    			Domain.message("Init: Retrieving supported content types.");
    			ArrayList contentTypes = rs.enumerateContentTypes();
    			// Entries accumulate without clearing, as with the actors; a repeated name keeps
    			// the id of the last type listed.
    			for (int i = 0; i < contentTypes.size(); i++) {
    				ContentTypeVO vo = (ContentTypeVO) contentTypes.get(i);
    				ctIdVO.put(vo.getContentTypeId(), vo);
    				ctExtId.put(vo.getName(), vo.getContentTypeId());
    			}
    		} catch (Exception ex) {
    			logger.error("COMMON.notLocalizedOneArg",
    					new Object[] { "The following exception occurred: " }, ex);
    			Domain.error("Error retrieving content type list.");
    			if (ex.getMessage() != null) {
    				Domain.message("        " + ex.getMessage());
    			}
    		}
    	} catch (Exception ex) {
    		//exception retrieving rs
    	}
	}

    /**
     * Returns "" for a null id, an unknown id, or a type with no mime type. As with the actor
     * lookups, a miss reloads the content types once (a file type added since they were read).
     */
    public static synchronized String getMimeType(ContentTypeId id) {
    	if (id == null) { return ""; }
    	if (!ctIdVO.containsKey(id)) { initContentTypes(null); }
    	ContentTypeVO vo = (ContentTypeVO) ctIdVO.get(id);
    	String mimeType = (vo == null) ? null : vo.getMimeType();
    	if (mimeType == null) { return ""; }
    	return mimeType;
    }

    /**
     * For example, "report.pdf" with "application/pdf" gives the key "pdf (application/pdf)", and
     * a miss reloads once. With no dot, or on a second miss, the result falls back to the "Unknown
     * (Unknown)" entry without reloading, and that entry may itself be null. Only the text after
     * the last dot is used, so "a.tar.gz" gives "gz". A null fileName throws NullPointerException.
     */
    public static synchronized ContentTypeId getContentTypeId(String mimeType, String fileName) {
    	int pos = fileName.lastIndexOf(".");
    	ContentTypeId ctid = null;
    	if (pos > -1) {
    		String ext = fileName.substring(pos + 1);
    		String key = ext + " (" + mimeType + ")";
    		if (!ctExtId.containsKey(key)) { initContentTypes(null); }
    		ctid = (ContentTypeId) ctExtId.get(key);
    	}
    	if (ctid == null) {
    		String key = "Unknown" + " (" + "Unknown" + ")";
    		ctid = (ContentTypeId) ctExtId.get(key);
    	}
    	return ctid;
    }

	private static String console = null;

	public static void info(String msg)
	{
	}

	public static void error(String msg)
	{
	}

	public static void message(String msg)
	{
	}

}
