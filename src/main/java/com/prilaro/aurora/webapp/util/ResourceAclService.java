/*
 * Serves JSON requests that list users and groups and that read, check, create, delete or update
 * access entries on a resource, all through ResourceAclHelper. Both GET and POST go through doGet.
 * It first requires an Aurora session already stored on the HTTP session, then reads the action
 * parameter and dispatches on it, and it refuses the three changing actions unless the method is
 * POST. Create, delete and update take either a single userId parameter or, when that is blank, a
 * JSON list in the request body. Every failure is turned into a JSON object with status false, so
 * the client always gets a JSON body.
 */
package com.prilaro.aurora.webapp.util;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.ErrorMessageCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;

public class ResourceAclService extends HttpServlet {
	
	static private final long serialVersionUID = 1L;
	static private final Log logger = LoggerFactory.getLogger();
	/**
	 * Result limit for getUsrsAndGrps when the limitSize parameter is absent or blank.
	 */
	static final private int LIMIT_SIZE = 200;
	/**
	 * Request parameter names read by doGet. The ACTION_ values below are the accepted values of
	 * the action parameter.
	 */
	public static final String PARAM_ACTION = "action";
	public static final String PARAM_USER_ID = "userId";
	public static final String PARAM_RESOURCE = "resource";
	public static final String PARAM_FILTER = "filter";
	public static final String PARAM_PAGESIZE = "pageSize";
	public static final String PARAM_PAGEINDEX = "pageIndex";
	public static final String PARAM_LIMITSIZE = "limitSize";
	public static final String PARAM_ACLVALUE = "aclValue";
	public static final String PARAM_OPTIONS = "options";
	public static final String PARAM_MANAGE = "manage";
	public static final String PARAM_ASSOCIATE = "associate";
	public static final String PARAM_UNAME = "uName";
	public static final String PARAM_FNAME = "fName";
	public static final String PARAM_LNAME = "lName";
	public static final String PARAM_EMAIL = "email";
	public static final String ACTION_GET_USERS_AND_GROUPS = "getUsrsAndGrps";
	public static final String ACTION_GET_ACLS = "getAcls";
	public static final String ACTION_VALIDATE_ACL = "validateAcl";
	public static final String ACTION_CREATE_ACL = "createAcl";
	public static final String ACTION_DELETE_ACL = "deleteAcl";
	public static final String ACTION_UPDATE_ACL = "updateAcl";
	
	public boolean isValidSession (HttpServletRequest request)
	{
		
		if (request == null)
			throw new IllegalArgumentException ("Request is null");
		
		// getSession() without an argument creates a session when none exists. A new session holds
		// no Aurora session, so the check below returns false for it.
		if (request.getSession () == null)
			return false;
		
		AuroraSession auroraSession = AuroraHttpContext.getAuroraSession (request.getSession ());	
		
		if (auroraSession == null)
			return false;
		
		return true;
		
	}
	
	/**
	 * True only for a non-null value with at least one non-whitespace character, so null, "" and "
	 * " all count as absent.
	 */
	public boolean isValidQueryString (String value)
	{
		
		if (value != null && value.trim ().length () > 0)
			return true;
		
		return false;
		
	}
	
	/**
	 * Processes GET requests
	 * 
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	protected void doGet (
		HttpServletRequest request,
		HttpServletResponse response
	)
	throws ServletException, IOException {
		
		// Every path below either assigns a JSON string or throws into the catch, which assigns
		// one in its place.
		String jsonResponse = "";
		
		try
		{

			boolean isValidSession = isValidSession (request);
			
			// A missing Aurora session is reported through an OpenpagesSessionException built from
			// ErrorMessageCache. The catch below turns it into a JSON error like any other
			// exception.
			if (! isValidSession)
				throw new OpenpagesSessionException (null, ErrorMessageCache.getMessage (-48), null, null);
						
			AuroraSession auroraSession = AuroraHttpContext.getAuroraSession (request.getSession ());
			
			String action = request.getParameter(PARAM_ACTION);
			
			if(!isValidQueryString(action))
				throw new ServletException("Missing Action Param");
			
			// doPost delegates here, so getMethod is what tells the two apart. A GET carrying
			// createAcl, deleteAcl or updateAcl is refused before any change is made.
			if (! "POST".equalsIgnoreCase (request.getMethod ()) && (ACTION_CREATE_ACL.equals (action) || ACTION_DELETE_ACL.equals (action) || ACTION_UPDATE_ACL.equals (action)))
				throw new ServletException ("action requires POST: " + action);
			
			if (ACTION_GET_USERS_AND_GROUPS.equals (action))
			{
			
				String fNameParam  = request.getParameter(PARAM_FNAME);
				String lNameParam   = request.getParameter(PARAM_LNAME);
				String uNameParam  = request.getParameter(PARAM_UNAME);
				String eMailParam = request.getParameter(PARAM_EMAIL);
				String resource = request.getParameter (PARAM_RESOURCE);
				String limit = request.getParameter(PARAM_LIMITSIZE);
                String optionsStr = request.getParameter (PARAM_OPTIONS);
				// An absent limitSize gives 200 and an absent options gives 0. A non-numeric value
				// raises NumberFormatException, which the catch reports as JSON.
				int limitSize = (isValidQueryString (limit)) ? Integer.parseInt (limit) : LIMIT_SIZE; 
                int options = (isValidQueryString (optionsStr)) ? Integer.parseInt (optionsStr) : 0; 
			
				jsonResponse = ResourceAclHelper.getInstance().getUsersAndGroupsAsJson (auroraSession, resource, uNameParam, fNameParam, lNameParam, eMailParam, null, null, options, 0, limitSize);
			}
			
			else if (ACTION_GET_ACLS.equals (action))
			{
				
				String resource = request.getParameter(PARAM_RESOURCE);
				
				if (resource == null)
					throw new ServletException ("missing resource parameter");
				
				String associateStr = request.getParameter (PARAM_ASSOCIATE);
				String filterStr = request.getParameter (PARAM_FILTER);
				// pageIndex and pageSize are required, because a missing one makes
				// Integer.parseInt(null) throw NumberFormatException.
				int pageIndex = Integer.parseInt (request.getParameter (PARAM_PAGEINDEX));
				int pageSize = Integer.parseInt (request.getParameter (PARAM_PAGESIZE));
				
				// Boolean.parseBoolean is true only for "true" in any case, so "yes" gives false.
				// The helper receives associate and its negation, so the two flags are always
				// opposite.
				boolean associate = (isValidQueryString (associateStr)) ? Boolean.parseBoolean (associateStr) : false;
				filterStr = (isValidQueryString (filterStr)) ? filterStr : "";
				
				jsonResponse = ResourceAclHelper.getInstance ().getResourceAcls (auroraSession, resource, filterStr, pageIndex, pageSize, associate, !associate);
								
			}
			
			else if (ACTION_VALIDATE_ACL.equals (action))
			{
				
				String resource = request.getParameter (PARAM_RESOURCE);
				
				if (resource == null)
					throw new ServletException ("missing resource parameter");
				
				String userId = request.getParameter (PARAM_USER_ID);
				jsonResponse = ResourceAclHelper.getInstance ().validateAcl (auroraSession, resource, userId);
				
			}
			
			
			else if (ACTION_CREATE_ACL.equals (action))
			{
				
				String resource = request.getParameter (PARAM_RESOURCE);
				
				if (resource == null)
					throw new ServletException ("missing resource parameter");
				
				String aclValueStr = request.getParameter (PARAM_ACLVALUE);
				
				String associateStr = request.getParameter (PARAM_ASSOCIATE);
				
				boolean associateAcl = (isValidQueryString (associateStr)) ? Boolean.parseBoolean (associateStr) : false;
				
				String userId = request.getParameter (PARAM_USER_ID);
				
				// Batch type call
				if (! isValidQueryString (userId))
				{
				
					// reading the request body
					BufferedReader reader = request.getReader ();
			        StringBuilder stringBuilder = new StringBuilder();
			        String line;
			        
			        // readLine drops line breaks, so the lines are joined with nothing between
			        // them.
			        while ((line = reader.readLine ()) != null) 
			        {
			        	stringBuilder.append (line);
			        }
			        
			        reader.close();
			        
			        // The joined body must deJSONize to a JSONList. Any other shape fails the cast
			        // below with ClassCastException, which the catch reports.
			        String data = stringBuilder.toString ();
			        				 
					// applying deserialization magic
			        ResourceAclHelper.JSONList list = (ResourceAclHelper.JSONList) ResourceAclHelper.deJSONize (data);
			        jsonResponse = ResourceAclHelper.getInstance ().createAcls (auroraSession, resource, list, aclValueStr, associateAcl, ! associateAcl);
					
				}
				// Single type call
				else
				{
					// The single form takes its target from userId. aclValue is passed as read,
					// possibly null.
					jsonResponse = ResourceAclHelper.getInstance ().createAcl (auroraSession, resource, userId, aclValueStr, associateAcl, ! associateAcl);
				}
				
			}
			
			else if (ACTION_DELETE_ACL.equals (action))
			{
				
				String resource = request.getParameter (PARAM_RESOURCE);
				
				if (resource == null)
					throw new ServletException ("missing resource parameter");
				
				String userId = request.getParameter (PARAM_USER_ID);
				
				// Batch type call
				if (! isValidQueryString (userId))
				{
				
					// reading the request body
					BufferedReader reader = request.getReader ();
			        StringBuilder stringBuilder = new StringBuilder ();
			        String line;
			        
			        while ((line = reader.readLine ()) != null) 
			        {
			        	stringBuilder.append (line);
			        }
			        
			        reader.close ();
			        
			        String data = stringBuilder.toString ();
			        				 
					// applying deserialization magic
			        ResourceAclHelper.JSONList list = (ResourceAclHelper.JSONList) ResourceAclHelper.deJSONize (data);
			        // Batch delete uses only the body list. The aclValue and associate parameters
			        // play no part in deletes.
			        jsonResponse = ResourceAclHelper.getInstance ().deleteAcls (auroraSession, resource, list);
					
				}
				// Single type call
				else
				{
					jsonResponse = ResourceAclHelper.getInstance ().deleteAcl (auroraSession, resource, userId);
				}
				
			}
			
			else if (ACTION_UPDATE_ACL.equals (action))
			{
				
				String resource = request.getParameter (PARAM_RESOURCE);
				
				// Batch update				
				String userId = request.getParameter (PARAM_USER_ID);
								
				// This is the same blank test as isValidQueryString: a null or whitespace-only
				// userId means a batch update from the body.
				if (userId == null || userId.trim ().length () == 0)
				{
					// reading the request body
			        BufferedReader reader = request.getReader ();
			        StringBuilder  stringBuilder = new StringBuilder ();
			        String line;
			        
			        while ((line = reader.readLine ()) != null) 
			        {
			        	stringBuilder.append (line);
			        }
			        
			        reader.close ();
			        
			        String data = stringBuilder.toString ();
			        
					// applying deserialization magic
			        ResourceAclHelper.JSONList list = (ResourceAclHelper.JSONList) ResourceAclHelper.deJSONize (data);
			        
					jsonResponse = ResourceAclHelper.getInstance ().updateAcls (auroraSession, resource, list);
					
				}
				// Single update
				else
				{
					
					String aclValueStr = request.getParameter (PARAM_ACLVALUE);
						
					// A single update needs a non-blank aclValue, which is trimmed before it is
					// passed on.
					if (!isValidQueryString (aclValueStr))
						throw new ServletException ("unrecognized acl value");
						
					String associateStr = request.getParameter (PARAM_ASSOCIATE);
					
					boolean associate = (isValidQueryString (associateStr)) ? Boolean.parseBoolean (associateStr) : false;
						
					jsonResponse = ResourceAclHelper.getInstance ().updateAcl (auroraSession, resource, userId, aclValueStr.trim (), associate, ! associate);
										
				}
				
			} else {
				// Unknown actions fail here, and like every other exception in the try this
				// becomes a JSON error.
				throw new ServletException ("unrecognized action: " + action);
			}
			
		} // Big try
		catch ( Exception ex )
		{
			
			// Catching Exception also covers the ServletExceptions thrown above, so the client
			// gets status false with details from formatExceptionMessage. The HTTP status is not
			// changed here.
			ResourceAclHelper.JSONMap jsonObj = new ResourceAclHelper.JSONMap ();
			
			jsonObj.put ("status", false);
			jsonObj.put ("details", ResourceAclHelper.getInstance ().formatExceptionMessage (ex));

			jsonResponse = jsonObj.toString ();

			logger.error ("Error occured while processing AJAX request" + ex, ex);
						
		}
		
		// The content type and its charset are set before getWriter is called, as the servlet API
		// requires for the UTF-8 encoding to apply to the writer.
		response.setContentType ("application/json; charset=utf-8");
		response.setHeader ("Cache-Control", "no-cache");

		PrintWriter printWriter = response.getWriter ();
		printWriter.print (jsonResponse);

		
	}
	
	/**
	 * Handles POST request
	 * 
	 */
	protected void doPost(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException 
	{
		// POST shares the whole dispatch in doGet, and only the POST check there looks at the
		// method.
		this.doGet(request, response);
	}
	
}
