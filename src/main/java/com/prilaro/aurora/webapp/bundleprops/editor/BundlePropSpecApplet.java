/*
 * Hosts the property-spec editor in an applet and keeps its data in step with a server-side action
 * form over HTTP. init reads the applet parameters, opens a client session keyed by the JSESSIONID
 * parameter and builds the editor. start relies on those fields: it fetches a session cookie, then
 * loads a base64-encoded serialized BundlePropertySpec array and shows either the editor or an
 * error label. After that, every create, delete or edit reported by the editor's table mediator
 * posts the whole array back with action=set, so the server always gets a full replacement.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.applet.UICustomization;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertySpec;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;
import java.io.IOException;
import java.net.URL;

import modelobjects.framework.ModelEditEvent;
import modelobjects.framework.ModelEditListener;
import modelobjects.util.Base64Translator;
import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpGetRequest;
import modelobjects.util.HttpPostRequest;

/**
 * Applet for editing of custom-property specs belonging to OBJECT_MODEL
 * bundles.
 */
public class BundlePropSpecApplet extends Applet
      implements ModelEditListener {
   
   private static final String SESSION_SERVLET_PATH = "/opx/getSession.jsp";
   private static final String HELPER_SERVLET_PATH = "/opx/bundlePropsHelper";
   private static final String SESSION_ID = "JSESSIONID";

   /** Parameter name for flag specifying read-only mode. If readOnly=true,
    * then attemps to edit the property spec data will be ignored.
    * */
   public static final String PARAM_READ_ONLY = "readOnly";
   /** Parameter name for specifying the name of the action form that holds
    * the property spec data. */
   public static final String PARAM_ACTION_FORM_NAME = "actionForm";


   /** Editor is a single complex component */
   private BundlePropSpecEditor _editor;
   
   /** HTTP Session to hit the application server */
   private HttpClientSession _clientSession;

   /** Name of the data holder action form on the server. */
   private String _actionFormName;

   public BundlePropSpecApplet() {
      UICustomization.customizeUIDefaults();
      setBackground(new Color(255, 255, 255));
      setLayout(new BorderLayout());
   }

   /** Called when the applet is loaded to set up the editor.
    */
   public void init() {
      super.init();
      UICustomization.customizeUIDefaults();

      // Only the exact string "true" turns on read-only mode; a missing parameter or "TRUE" leaves
      // the editor editable.
      boolean readOnly = "true".equals(getParameter(PARAM_READ_ONLY));
      _actionFormName = getParameter(PARAM_ACTION_FORM_NAME);

      // The page's document base serves as the webapp context URL for both the HTTP session and
      // the editor.
      URL webappContextURL = getDocumentBase();
      String sessionId = getParameter(SESSION_ID);
      _clientSession = new HttpClientSession(webappContextURL, sessionId);

      _editor = createBundlePropSpecEditor(webappContextURL, readOnly);
      // Registering here makes every model change in the table trigger sendChangesToServer through
      // the three ModelEditListener callbacks below.
      _editor.getTableFormMediator().addModelEditListener(this);
   }

   /** Called after init is finished. Loads data from the server and adds
    * the editor to the applet's content pane.
    */
   public void start() {
      super.start();
      UICustomization.customizeUIDefaults();

      String errorMessage = null;
      
      // First get the session cookie.
      HttpGetRequest sessionRequest = _clientSession.makeGetRequest(SESSION_SERVLET_PATH);

      // Prepare the data request to load the property spec data
      HttpGetRequest dataRequest = _clientSession.makeGetRequest(getHelperServletPath());
      try {
         // The session request must succeed before the data request is sent; any status other than
         // 200 stops here and leaves only an error label.
         int statusCode = _clientSession.executeRequest(sessionRequest);
         if (statusCode != 200) {
            errorMessage = "Could not get session cookie";
         } else {
            // try to quickly release resources held by the request
            try {
              // Errors thrown while discarding the body are swallowed so the data request still
              // proceeds.
              sessionRequest.discardResponseData();
            } catch (Error e) {
              // discardResponseData can throw java.lang.Error ...
            }
            sessionRequest.release(true);

            // get property specs data from the action form on the server.
            dataRequest.addQueryParam("action", "get");
            dataRequest.addQueryParam("property", "bundlePropertiesSpec");
            // These three parameters pick the action form and the property to read;
            // sendChangesToServer sends the same ones with action=set.
            dataRequest.addQueryParam("actionForm", _actionFormName);
            
            statusCode = _clientSession.executeRequest(dataRequest);
            if (statusCode != 200) {
               errorMessage = "Bad status code from dataRequest: " + statusCode;
            } else {
               // Data must be a base64-encoded serialized BundlePropertySpec[].
               byte[] encodedData = dataRequest.getResponseAsByteArray();
               Base64Translator translator = Base64Translator.getInstance();
               Object data = translator.decodeAndDeserialize(encodedData, true);

               // A null payload passes this check and reaches setBundlePropertySpecs, which turns
               // it into an empty table; any other non-array object is reported instead.
               if (data != null &&
                     !(data instanceof BundlePropertySpec[])) {
                  errorMessage = "wrong type of response data: " + data;
               } else {
                  _editor.setBundlePropertySpecs((BundlePropertySpec[])data);
                  // The editor is added only after its data is in place, so a failed load shows
                  // the error label in the centre instead of an empty editor.
                  add(_editor, BorderLayout.CENTER);
                  validate();
               }
            }
         }
      } catch (IOException ioe) {
         errorMessage = "IO Error retrieving data: " + ioe;
         System.out.println(errorMessage);
         ioe.printStackTrace();
      } catch (ClassNotFoundException cnfe) {
         errorMessage = "Deserialization error retrieving data: " + cnfe;
         System.out.println(errorMessage);
         cnfe.printStackTrace();
      } finally {
         // The data request is released on every path, including after an exception.
         dataRequest.release(true);
      }
      // report error to user if necessary
      if (errorMessage != null) {
         add(new Label(errorMessage), BorderLayout.CENTER);
         validate();
      }
   }
   
   /** Called to send current properties data back to the server
    */
   public void sendChangesToServer() {
      // The whole current table contents are sent, not only the changed spec.
      BundlePropertySpec[] data = _editor.getBundlePropertySpecs();

      // Prepare the data request to set the property spec data
      HttpPostRequest updateRequest = _clientSession.makePostRequest(getHelperServletPath());
      updateRequest.addQueryParam("action", "set");
      updateRequest.addQueryParam("property", "bundlePropertiesSpec");
      updateRequest.addQueryParam("actionForm", _actionFormName);
      try {
         Base64Translator translator = Base64Translator.getInstance();
         // Serializing and base64-encoding mirror the decoding done in start, so the server
         // receives the same format it served.
         byte[] encodedSerializedData =  translator.serializeAndEncode(data);
         updateRequest.setPostData(encodedSerializedData);

         int statusCode = _clientSession.executeRequest(updateRequest);
         // Failures are only printed to the console; the user sees no message and the editor keeps
         // its local changes.
         if (statusCode != 200) {
            System.out.println("Bad status code sending changes to server: " + statusCode);
         }
      } catch (IOException ioe) {
         System.out.println("Error sending changes back to server: " + ioe);
         ioe.printStackTrace();
      } finally {
         updateRequest.release(true);
      }
   }
   
   /**
    * Apply any pending changes and send them to the server.
    */
   public void applyUnappliedChanges() {
   	// Nothing is applied or sent when the form holds no pending edits.
   	if (_editor.hasUnappliedChanges()) {
   		_editor.applyUnappliedChanges();
   		sendChangesToServer();
   	}
   }

   public void stop() {
      super.stop();
   }

   public void destroy() {
      _clientSession = null;
      _editor = null;
      super.destroy();
   }
   
   /**
    * Subclasses can override this to supply an editor subclass; init calls it before start needs
    * the editor.
    */
   protected BundlePropSpecEditor createBundlePropSpecEditor(URL webappContextURL, boolean readOnly) {
	   return new BundlePropSpecEditor(webappContextURL, this, readOnly);
   }
   
   /**
    * Overridable so a subclass can route both loading and saving to another helper servlet.
    */
   protected String getHelperServletPath() {
	   return HELPER_SERVLET_PATH;
   }

   /** Called by the editor components when the user modifies something in
    * a property spec. Propagates changes to the server.
    */
   public void modelCreated(ModelEditEvent event) {
      // Each callback resends the full array, so a single edit costs one POST of all specs.
      sendChangesToServer();
   }
   public void modelDeleted(ModelEditEvent event) {
      sendChangesToServer();
   }
   public void modelEdited(ModelEditEvent event) {
      sendChangesToServer();
   }
}
