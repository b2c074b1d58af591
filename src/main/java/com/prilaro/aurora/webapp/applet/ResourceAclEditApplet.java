/*
 * Runs an applet that shows a ResourceAclEdit panel for one resource and keeps it in step with the
 * helper servlet over an HttpClientSession. init reads the page parameters and builds the session
 * and the editor. start then asks the servlet for users, groups and assigned ACLs and lays out the
 * editor. Row creations, deletions and edits in the editor come back through the
 * ModelObjectPropagator methods, and each of them posts one ACL with an action name and then
 * reloads every row from the server. All traffic is Base64Translator-encoded serialized objects,
 * and the resource id held in the field goes with every request.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.common.valueobject.ResourceAclVO;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelObjectPropagator;
import modelobjects.framework.model.ModelPropagationException;
import modelobjects.util.Base64Translator;
import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpGetRequest;
import modelobjects.util.HttpPostRequest;
import modelobjects.util.WrapperRuntimeException;

public class ResourceAclEditApplet extends Applet implements ModelObjectPropagator {

	static final boolean isDebug = false;
	
	/**
	 * Background tint handed to the editor. init picks PUBLISH_FADED only when the topic parameter
	 * equals "publishing", and ASSET_FADED for any other value or for none.
	 */
	private static Color ASSET_FADED = new Color(0x99b27f);
	private static Color PUBLISH_FADED = new Color(0xf2b189);

	/**
	 * Every servlet call here targets this path, which ResourceAclServlet serves; the action query
	 * parameter selects the operation using that servlet's ACTION_ constants.
	 */
	private static final String HELPER_SERVLET_PATH = "/opx/resourceAclHelper";

	private String resource;
	private ResourceAclEdit editor;
	/**
	 * Set in init and cleared in destroy; every request method dereferences it, so those methods
	 * must run between the two calls.
	 */
	private HttpClientSession clientSession;

	private Image groupImage;
	private Image grantedImage;
	private Image deniedImage;

    public  ResourceAclEditApplet() {
    	UICustomization.customizeUIDefaults();
        setLayout(new BorderLayout());
    }
	
    public void init() {
        super.init();
        try {
        	// The leading slash makes each image path resolve from the root of the code base's
        	// host, discarding the code base's own path.
        	URL imageURL = new URL(getCodeBase(), "/opx/images/users.gif");
        	groupImage = getImage(imageURL);
        	imageURL = new URL(getCodeBase(), "/opx/images/granted.gif");
        	grantedImage = getImage(imageURL);
        	imageURL = new URL(getCodeBase(), "/opx/images/denied.gif");
        	deniedImage = getImage(imageURL);
        } catch (MalformedURLException badURL) {
        	// On a malformed URL the image fields not yet assigned stay null, and start passes
        	// them on to the editor as null.
        	System.out.println("Bad URL: " +  badURL);
        }
        
        try {
        	UICustomization.customizeUIDefaults();
        	// read-only parameter (currently not applied)
        	String readOnlyParam = getParameter("readOnly");
        	boolean readOnly = "true".equals(readOnlyParam);

        	// resource id parameter
        	resource = getParameter("resource");

        	// get the http session parameter (used for HttpClientSession), for
			// servlet communication
			URL webappContextURL = getDocumentBase();
			// The JSESSIONID parameter lets the client session join the browser's servlet session.
			// ResourceAclServlet needs that session: it rejects requests with no existing session
			// or with no AuroraSession in it.
			clientSession = new HttpClientSession(webappContextURL, getParameter("JSESSIONID"));
			Color topicColor = ASSET_FADED; // default
			String topicParam = getParameter("topic");
			if ("publishing".equals(topicParam)) {
				topicColor = PUBLISH_FADED;
			}

			/* Instantiate the ACL editor, to display in the applet */
			editor = new ResourceAclEdit(topicColor);
			// Registers this applet as the propagator, so row changes made through the editor's
			// model description reach propagateModelCreation, propagateModelDeletion and
			// propagateModelEdit below.
			editor.getResourceAclModelDesc().setModelObjectPropagator(this);
        } catch (Exception e) {
        	// Any failure in init is shown as a full stack trace in a read-only scrolling dialog
        	// and is not rethrown. Fields set before the failure keep their values and later ones
        	// stay null, so start then fails and shows its own dialog.
        	StringWriter writer = new StringWriter();
        	e.printStackTrace(new PrintWriter(writer));
        	JTextArea textArea = new JTextArea(writer.toString());
        	textArea.setEditable(false);
        	JOptionPane.showMessageDialog(this, new JScrollPane(textArea), "Applet exception in init method", JOptionPane.ERROR_MESSAGE);
        }
	}

	public void start() {
		super.start();
        try {
        	UICustomization.customizeUIDefaults();
        	// Loads data and lays out the editor using the fields init stored; initializeResource
        	// reports its own failures in a dialog instead of throwing.
        	initializeResource(clientSession, resource, editor, groupImage, grantedImage, deniedImage);
        } catch (Exception e) {
        	StringWriter writer = new StringWriter();
        	e.printStackTrace(new PrintWriter(writer));
        	JTextArea textArea = new JTextArea(writer.toString());
        	textArea.setEditable(false);
        	JOptionPane.showMessageDialog(this, new JScrollPane(textArea), "Applet exception in start method", JOptionPane.ERROR_MESSAGE);
        }
	}

	/**
	 * Posts one ACL to the helper servlet and returns the ResourceAclVO the servlet sends back, or
	 * null after a delete, because ResourceAclServlet.deleteAcl answers null. A servlet-side
	 * failure comes back as an Exception object: it is shown via notifyError and rethrown as
	 * UnsupportedOperationException, which the propagate methods wrap in
	 * ModelPropagationException. I/O and class-loading failures are rethrown unchecked as
	 * WrapperRuntimeException.
	 */
	public ResourceAclVO sendChangesToServer(final String action, ResourceAclVO acl) {
		// post the ACL change to the helper servlet
		HttpPostRequest updateRequest = clientSession.makePostRequest(HELPER_SERVLET_PATH);
		updateRequest.addQueryParam("action", action);
		updateRequest.addQueryParam("resource", resource);
		try {
			Base64Translator translator = Base64Translator.getInstance();
			// The ACL is serialized and Base64-encoded as the POST body. The servlet casts it back
			// to ResourceAclVO, so only that type may be sent.
			byte[] postData = translator.serializeAndEncode(acl);
			updateRequest.setPostData(postData);
			int statusCode = clientSession.executeRequest(updateRequest);
			
			if (statusCode != 200) {
				System.out.println("Bad status code sending changes to server: " + statusCode);
            }
			
			/* retrieve the resulting ResourceAclVO from this update operation */
			byte[] encodedData = updateRequest.getResponseAsByteArray();
			Object data = translator.decodeAndDeserialize(encodedData, true);
			// The servlet returns errors as values rather than as HTTP failures, so the decoded
			// object must be checked for an Exception before the cast below.
			if (data instanceof Exception) {
				Exception exc = (Exception) data;
				notifyError(exc);
				throw new UnsupportedOperationException(exc.getMessage());
            }
			return ((ResourceAclVO) data);
        } catch (IOException ioe) {
        	System.out.println("Error sending changes back to server: " + ioe);
        	ioe.printStackTrace();
        	throw new WrapperRuntimeException(ioe);
        } catch (ClassNotFoundException e) {
        	System.out.println("Error retrieving results from server: "  + e);
        	e.printStackTrace();
        	throw new WrapperRuntimeException(e);
        } finally {
			// Runs on success and on every failure path, so this method releases the request once
			// per call.
			updateRequest.release(true);
		}
	}

	public void destroy() {
		clientSession = null;
		editor = null;
		super.destroy();
	}

	/* (non-Javadoc)
	 * @see modelobjects.framework.model.ModelObjectPropagator#propagateModelCreation(modelobjects.framework.model.ModelObjectAdapter)
	 */
	public void propagateModelCreation(ModelObjectAdapter modelObjectAdapter)
	throws ModelPropagationException {
		// The adapter's model object must be a ResourceAclRowModel, which updateResourceAcls
		// builds for every row. The assigned ACL, not the effective one, is what gets posted.
		ResourceAclRowModel modelObject = (ResourceAclRowModel) modelObjectAdapter.getModelObject();
		ResourceAclVO newAcl = modelObject.getAssignedAcl();

		try {
			String action = ResourceAclServlet.ACTION_CREATE_ACL;
			// After the post succeeds, all rows are reloaded. updateResourceAcls reports its own
			// failures in a dialog and does not throw, so a failed reload does not fail the
			// propagation.
			sendChangesToServer(action, newAcl);
			// now refresh the Acls from the server.
			updateResourceAcls(clientSession, resource, editor);
		} catch (Exception e) {
			throw new ModelPropagationException(e);
		}
	}

	/* (non-Javadoc)
	 * @see modelobjects.framework.model.ModelObjectPropagator#propagateModelDeletion(modelobjects.framework.model.ModelObjectAdapter)
	 */
	public void propagateModelDeletion(ModelObjectAdapter modelObjectAdapter)
			throws ModelPropagationException {
		try {
			String action = ResourceAclServlet.ACTION_DELETE_ACL;
			ResourceAclRowModel modelObject = (ResourceAclRowModel) modelObjectAdapter.getModelObject();
			// Deletion sends the row's assigned ACL. The servlet replies null on success,
			// sendChangesToServer returns that null unchanged, and it is ignored here.
			sendChangesToServer(action, modelObject.getAssignedAcl());
			// now refresh the Acls from the server.
			updateResourceAcls(clientSession, resource, editor);
		} catch (Exception e) {
			throw new ModelPropagationException(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see modelobjects.framework.model.ModelObjectPropagator#propagateModelEdit(modelobjects.framework.model.ModelObjectAdapter)
	 */
	public void propagateModelEdit(ModelObjectAdapter modelObjectAdapter) throws ModelPropagationException {
		try {
			String action = ResourceAclServlet.ACTION_UPDATE_ACL;
			ResourceAclRowModel modelObject = (ResourceAclRowModel) modelObjectAdapter.getModelObject();
			ResourceAclVO origAcl = modelObject.getAssignedAcl();
			// The row's permission setters write straight into this assigned ACL, so it already
			// carries the edited permissions when posted.
			sendChangesToServer(action, origAcl);
			updateResourceAcls(clientSession, resource, editor);
		} catch (Exception e) {
			throw new ModelPropagationException(e);
		}
	}

	/**
	 * Rebuilds the editor's rows for the resource with one GET for the assigned ACLs, then one GET
	 * per ACL for that actor's effective ACL; three assigned ACLs cost four requests. Rows are
	 * keyed by actor id in a HashMap handed to editor.setResourceAcls. The first non-200 status or
	 * decoding failure ends the loop and skips setResourceAcls, so the editor keeps its previous
	 * rows, and the stack trace is shown in a dialog. Nothing is thrown to the caller.
	 */
	public void updateResourceAcls(HttpClientSession clientSession,
			String resource, ResourceAclEdit editor) {

		Base64Translator translator = Base64Translator.getInstance();

		// make one request for all acls assigned to the resource
		HttpGetRequest assignedAclsRequest = clientSession.makeGetRequest(ResourceAclEditApplet.HELPER_SERVLET_PATH);
		assignedAclsRequest.addQueryParam("action", ResourceAclServlet.ACTION_GET_ACLS);
		assignedAclsRequest.addQueryParam("resource", resource);
		
		ArrayList assignedAcls = null;
		HashMap aclsAssoc = new HashMap();

		int statusCode = 0;
		Exception error = null;
		try {	
			statusCode = clientSession.executeRequest(assignedAclsRequest);
			if (statusCode != 200) {
				throw new IOException("request status code was " + statusCode);
			}
			byte[] encodedData = assignedAclsRequest.getResponseAsByteArray();
			Object data = translator.decodeAndDeserialize(encodedData, true);
			// if the session attribute hasn't been set yet, the sending back of
			// the session cookie will result in a data
			// value of null, which we'll make an empty ArrayList so we don't
			// get a casting exception
			assignedAcls = (data == null) ? new ArrayList() : (ArrayList) data;
			assignedAclsRequest.release(true);

			// now, for each assigned Acls - get the resolved one back from server
			int numAcls = assignedAcls.size();
			for (int i = 0; i < numAcls; i++) {
				ResourceAclVO assignedAcl = (ResourceAclVO) assignedAcls.get(i);
				// The actor id is sent as its decimal long, which ResourceAclServlet parses back
				// with Long.parseLong.
				String actorId = Long.toString(assignedAcl.getActorId().getId());
				// one call back to server for each effective acl
				HttpGetRequest effectiveAclsRequest = clientSession.makeGetRequest(ResourceAclEditApplet.HELPER_SERVLET_PATH);
				effectiveAclsRequest.addQueryParam("action", ResourceAclServlet.ACTION_EFFECTIVE_ACLS);
				effectiveAclsRequest.addQueryParam("resource", resource);
				effectiveAclsRequest.addQueryParam("actor", actorId);

				statusCode = clientSession.executeRequest(effectiveAclsRequest);
				if (statusCode != 200) {
					throw new IOException("request status code was " + statusCode); 
				}

				// retrieve the effective acl and pair it with the assigned one
				if (statusCode == 200) {
					encodedData = effectiveAclsRequest.getResponseAsByteArray();
					data = translator.decodeAndDeserialize(encodedData, true);
					
					// Pairs the assigned ACL with the effective one decoded for the same actor.
					// The effective value is cast without a check and is null if the servlet sent
					// null.
					ResourceAclRowModel rowModel = new ResourceAclRowModel(assignedAcl, (ResourceAclVO) data);
					// If two assigned ACLs have equal actor ids, the later one replaces the
					// earlier row.
					aclsAssoc.put(assignedAcl.getActorId(), rowModel);
				}
				effectiveAclsRequest.release(true);
			}

			// Only reached when every request succeeded, so the editor never receives a partial
			// set of rows.
			editor.setResourceAcls(aclsAssoc);

		} catch (Exception e) {
			error = e;
			e.printStackTrace();
		} finally {
			assignedAclsRequest.release(true);
		}

        if (error != null) {
        	StringWriter writer = new StringWriter();
        	error.printStackTrace(new PrintWriter(writer));
        	JTextArea textArea = new JTextArea(writer.toString());
        	textArea.setEditable(false);
        	JOptionPane.showMessageDialog(this, new JScrollPane(textArea), "Applet exception in init method", JOptionPane.ERROR_MESSAGE);
        }
   
	}
	
	/**
	 * Requests the session page first, then users, groups and the resource's ACLs in that order.
	 * It then initializes the editor with users and groups, adds it to the centre of the applet
	 * and finally calls updateResourceAcls to fill the rows. A non-200 status on users or groups
	 * is only logged, leaving that list null when it is handed to editor.initialize. Exceptions
	 * are caught, shown in a dialog and not rethrown.
	 */
	public void initializeResource(HttpClientSession clientSession,
			String resource, ResourceAclEdit editor, Image groupImage, Image grantedImage, Image deniedImage) {

		Base64Translator translator = Base64Translator.getInstance();

		// make a request to establish the session ID on the client
		HttpGetRequest sessionRequest = clientSession.makeGetRequest("/opx/getSession.jsp");
		// one call for all users
		HttpGetRequest usersRequest = clientSession.makeGetRequest(ResourceAclEditApplet.HELPER_SERVLET_PATH);
		usersRequest.addQueryParam("action", ResourceAclServlet.ACTION_GET_USERS);
		// one call for all groups
		HttpGetRequest groupsRequest = clientSession.makeGetRequest(ResourceAclEditApplet.HELPER_SERVLET_PATH);
		groupsRequest.addQueryParam("action", ResourceAclServlet.ACTION_GET_GROUPS);
		// one call for all acls for the resource
		HttpGetRequest aclsRequest = clientSession.makeGetRequest(ResourceAclEditApplet.HELPER_SERVLET_PATH);
		aclsRequest.addQueryParam("action", ResourceAclServlet.ACTION_GET_ACLS);
		aclsRequest.addQueryParam("resource", resource);
		
		ArrayList users = null;
		ArrayList groups = null;
		ArrayList acls = null;
		int statusCode = 0;
		Exception error = null;
		try {	
			// This request sets up the session cookie on the client. Its status is only logged, so
			// a bad status here does not stop the data requests that follow.
			statusCode = clientSession.executeRequest(sessionRequest);
			if (statusCode != 200) {
				System.out.println("Failure getting session cookie: "  + statusCode); 
			} else {
				sessionRequest.discardResponseData();
				sessionRequest.release(true);
			}		
			
			// now, execute all the requests 
			statusCode = clientSession.executeRequest(usersRequest);
			if (statusCode == 200) {
				byte[] encodedData = usersRequest.getResponseAsByteArray();
				Object data = translator.decodeAndDeserialize(encodedData, true);
				// if the session attribute hasn't been set yet, the sending back of the session cookie will result in a data
				// value of null, which we'll make an empty ArrayList so we don't get a casting exception
				users = (data == null) ? new ArrayList() : (ArrayList) data;
				usersRequest.release(true);
			} else {
				System.out.println("Failure getting users: "  + statusCode);
			}
			
			statusCode = clientSession.executeRequest(groupsRequest);
			if (statusCode == 200) {
				byte[] encodedData = groupsRequest.getResponseAsByteArray();
				Object data = translator.decodeAndDeserialize(encodedData, true);
				// if the session attribute hasn't been set yet, the sending back of the session cookie will result in a data
				// value of null, which we'll make an empty ArrayList so we don't get a casting exception
				groups = (data == null) ? new ArrayList() : (ArrayList) data;
				groupsRequest.release(true);
			} else {
				System.out.println("Failure getting groups: "  + statusCode);
			}
        
			statusCode = clientSession.executeRequest(aclsRequest);
			if (statusCode == 200) {
				byte[] encodedData = aclsRequest.getResponseAsByteArray();
				Object data = translator.decodeAndDeserialize(encodedData, true);
				// if the session attribute hasn't been set yet, the sending back of the session cookie will result in a data
				// value of null, which we'll make an empty ArrayList so we don't get a casting exception
				acls = (data == null) ? new ArrayList() : (ArrayList) data;
				aclsRequest.release(true);
			} else {
				System.out.println("Failure getting acls: "  + statusCode);
			}
        
			// now, initialize the editor and add it to the applet
			editor.initialize(users, groups, resource, groupImage, grantedImage, deniedImage);
			add(editor, BorderLayout.CENTER);
			// validate lays out the applet again so that the editor just added to the centre is
			// sized and shown before its rows are loaded.
			validate();

			// now, for each assigned Acls - get the resolved one back from server
			updateResourceAcls(clientSession, resource, editor);

		} catch (Exception e) {
			error = e;
			e.printStackTrace();
		} finally {
			usersRequest.release(true);
			groupsRequest.release(true);
			aclsRequest.release(true);
		}

        if (error != null) {
        	StringWriter writer = new StringWriter();
        	error.printStackTrace(new PrintWriter(writer));
        	JTextArea textArea = new JTextArea(writer.toString());
        	textArea.setEditable(false);
        	JOptionPane.showMessageDialog(this, new JScrollPane(textArea), "Applet exception in init method", JOptionPane.ERROR_MESSAGE);
        }
		
	}

	/**
	 * Shows only the exception's message. For servlet-side failures this is the text
	 * ResourceAclServlet copied from the original exception.
	 */
	void notifyError(Exception exc) {
		JOptionPane.showMessageDialog(this,
				exc.getMessage(), "ACL Update Error",
				JOptionPane.ERROR_MESSAGE);
	}
}
