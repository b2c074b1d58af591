package com.prilaro.aurora.webapp.applet;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpGzipPostRequest;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Does the whole upload from init. It reads page parameters, collects one page form's fields, lets
 * the user pick a file, gzips it beside the original and posts it. It then hands control back to
 * the page through JavaScript calls.
 */
public class GZipUploader extends Applet
{
	private static final long serialVersionUID = -8875674604735682651L;
private static final String SESSION_ID = "JSESSIONID";    
   private static final String PARAM_POST_URL = "postURL";
   private static final String ACTION_FORM = "formData";
   private static final String GZIP_EXT = "__.gz__";
   private static final String COOKIE_NAME = "appletPath";
   private static final String DIALOG_TITLE = "Choose File to Upload";
   private static final String PARAM_NAME_PREFIX = "paramNamePrefix";
   private HttpClientSession _clientSession;
   private HttpGzipPostRequest _postRequest;
   private String _actionForm = "";
   private String _postURL = "";
   private String _redirectURL = "";
   private String _cookiePath = "";
   private File _localFile = null;
   private int _localFileSize = 0;
   private File _gzipFile = null;
   private boolean _success = false;
   private boolean _active = true;
   private String _paramNamePrefix = "";
   
   public void init()
   {
      // Use the system look and feel.
      try
      {
         UIManager.setLookAndFeel(
            UIManager.getSystemLookAndFeelClassName());
      } catch (Exception e) { }
      
      getParams();
      initiateUpload();
      // Runs even after a successful upload, because init does all the work. _active makes later
      // calls from the browser do nothing.
      stop();
   }

   private void getParams()
   {
      try
      {
         // _active is already false if stop() ran, and then all setup is skipped.
         if (_active)
         {
            // Get the URL which indicates the which objects should perform the actual upload   
            _postURL = getParameter(PARAM_POST_URL);
            
            // Replace '.do' with '.applet.do' in the URL.
            Pattern pattern = Pattern.compile("\\.do");
            Matcher matcher = pattern.matcher(_postURL);
            _postURL = matcher.replaceAll(".applet.do"); 
                    
            // Id of the form whose fields are posted along with the file
            _actionForm = getParameter(ACTION_FORM);
                        
            // Prepare a request
            URL webappContextURL = getDocumentBase();
            _clientSession = new HttpClientSession(webappContextURL, getParameter(SESSION_ID));
            _cookiePath = getParameter(COOKIE_NAME);
            _paramNamePrefix = getParameter(PARAM_NAME_PREFIX);
            _postRequest = new HttpGzipPostRequest(_clientSession, _postURL);
            // Form fields go into the request before the file parameters that post() appends.
            addFormParams(_postRequest);
         }
      } 
      catch (Exception e)
      {
         e.printStackTrace();
         stop();
      }
   }
   
   private void addFormParams(HttpGzipPostRequest request)
   {
       // Obtain the pointer to all the forms in the page.
       JSObject forms = (JSObject) window().eval("document.forms"); 
 
       // Find out how many forms.
       int formsLength = ((Integer) forms.getMember("length")).intValue();
 
       // Find the form that is posting the form.
       JSObject form = null;
       for (int i=0; i<formsLength; i++) 
	   { 
            JSObject testForm = (JSObject)forms.getSlot(i);
		 	// Forms are matched on their id attribute, and the first form whose id equals the
		 	// formData parameter is used.
		 	if(_actionForm.equals((String)testForm.getMember("id")))
			{
				form = testForm;
				break;
			}
       }
 
       // stop() clears _active, so initiateUpload returns at once.
       if(form == null)
       {
       		// Couldn't find form, stop
       		stop();
       		return;
       }
       
       // Find out how many elements inside the JSObject element.
       JSObject formElements = (JSObject) form.getMember("elements");
       int formLength = ((Integer) formElements.getMember("length")).intValue();
 
       // Go through the elements and access the value of each one.
       for (int i=0; i<formLength; i++)
       {
          JSObject singleElement = (JSObject) formElements.getSlot(i);
          String name = null;
          String value = null;
          
          try 
          {
             name = (String) singleElement.getMember("name");
             value = (String) singleElement.getMember("value");
          }
          catch (JSException e)
          {
             // Some elements may not have a name or a value associated with it. Ignore.
             continue;
          }
          
	      // Unnamed elements are skipped, as are the unprefixed file-name, file and Struts cancel
	      // fields.
	      if (name == null || name.equals("") || 
	          name.equals("uploadFileName") ||
	          name.equals("formFile") || 
	          name.equals("org.apache.struts.taglib.html.CANCEL"))
	      {
	         continue;
	      }
	      if (value == null)
	         value = "";   // Mimic the behavior of browsers -- empty string is passed in a form field.
          request.addFormParam(name, value);
       }
   }

   private void initiateUpload()
   {
      try
      {
         // Setup may have called stop(), and then no dialog is shown.
         if (!_active)
            return;
         
         // Disable the page's save and cancel buttons while the upload runs.
         window().call("disableSaveCancel", null);
            
         // Pick the file to be uploaded
         JFileChooser fileChooser;
         // The start folder comes from the appletPath parameter. If the chooser can't open there,
         // the stored path is cleared and the default folder is used.
         if ((_cookiePath != null) && 
             (!_cookiePath.equals("")))   // Use last folder, if any
         {	
             // Try to set open a new JFileChooser at the last path used.
             try 
             {
	             fileChooser = new JFileChooser(_cookiePath);
             }
             catch (Exception e)
             {
                // Ignore any errors and clear the cookie.
                window().call("setAppletCookie", "");
	            fileChooser = new JFileChooser();
             }
         }
         else	// No previous folder
            fileChooser = new JFileChooser();
	     fileChooser.setDialogTitle(DIALOG_TITLE);
         int returnValue = fileChooser.showOpenDialog(null);
         // Cancelling returns without further work, and init then calls stop(), which re-enables
         // the page's buttons.
         if (returnValue == JFileChooser.APPROVE_OPTION)
         {
            _localFile = fileChooser.getSelectedFile();
         }
         else
         {
            return;
         }
         
         // Got the file, remember all file paths. Also gzip it and post.
         if ((_localFile != null) && (_localFile.exists()))
         {
	         // The folder is remembered before compressing, so it is kept even if the upload
	         // fails.
	         window().call("setAppletCookie", _localFile.getParent());
	         if (compress(_localFile))
	         {
	            // The gzip file is removed only when compress succeeded. post() catches its own
	            // errors, so the delete still runs after a failed post.
	            post (_gzipFile);
	            delete (_gzipFile);
	         }
         }
         else
            window().call("fileNotFound", _localFile.getName());
      }
      catch (Exception e)
      {
         e.printStackTrace();
         stop();
      }
   }
   
   // Resets the data and possibly redirects
   public void stop()
   {
      try 
      {
         // The body runs at most once per instance. Without success the page buttons are
         // re-enabled and the page cleans up. After success, the page is redirected only if a
         // redirect URL was found.
         if (_active)
         {
            _active = false;
	        if (!_success)
	        {
	            // No redirect, just enable and cleanup.
	            window().call("enableSaveCancel", null);
		        window().call("appletCleanup", null);
	        }
	        else if ((_redirectURL != null) && (!_redirectURL.equals("")))
	        {
	           // Redirect the currently active window
	           window().call("appletRedirect", _redirectURL);
	        }
        }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }      

   private boolean compress (File file)
   {
      byte[] fileBuffer = new byte [1024];
      try 
      {
         // The gzip copy is written beside the chosen file with the __.gz__ suffix, so that folder
         // must be writable. _localFileSize counts uncompressed bytes.
         GZIPOutputStream gzos = new GZIPOutputStream(new FileOutputStream(_localFile.getAbsolutePath() + GZIP_EXT)); 
         FileInputStream in = new FileInputStream(_localFile);
         _localFileSize = 0;
         int len;
         while ((len = in.read(fileBuffer)) > 0) 
         {
             gzos.write(fileBuffer, 0, len);
             _localFileSize += len;
         }
         
         in.close();     
         // finish writes the gzip trailer before the stream is closed.
         gzos.finish();   
         gzos.close();
         _gzipFile = new File (_localFile.getAbsolutePath() + GZIP_EXT);
         return true;
      } 
      catch (IOException e) 
      {
         e.printStackTrace();
         return false;
      }
   }

   private void post (File fileToPost)
   {
      // Set up params
      _postRequest.addFormParam(_paramNamePrefix + "gzipEnabled", "true");
      // The server receives the uncompressed size and the original name along with the gzip data,
      // and every name carries the paramNamePrefix.
      _postRequest.addFormParam(_paramNamePrefix + "originalFileSize",
                                 Integer.toString(_localFileSize));
      _postRequest.addFormParam(_paramNamePrefix + "uploadFileName", _localFile.getName());
      _postRequest.addFormParam(_paramNamePrefix + "gzipEnabled", "true"); 

      // Add the file
      try 
      {
         _postRequest.addFormFile(_paramNamePrefix + "formFile", _localFile.getName(), _gzipFile);
      } 
      catch (IOException e) 
      {
         e.printStackTrace();
         return;
      }
      
      try 
      {
         // Execute post
         int statusCode = _clientSession.executeRequest(_postRequest);
         String msg = _postRequest.getHttpURLConnection().getResponseMessage();
         if (msg == null)
	         msg = "";
         parseResponse(_postRequest.getHttpURLConnection(),statusCode, msg);
      } 
      catch (Exception e) 
      {
         e.printStackTrace();
         return;
      }
      finally
      {
         // The request is released whether or not executing or parsing failed.
         _postRequest.release(true);
      }
   }

   private void delete (File file)
   {
      // Remove temp file created
      _gzipFile.delete();
   }

   private void parseResponse(HttpURLConnection httpCnxn, int statusCode, String msg) throws IOException
   {
      // A 302 counts as success. Its Location header, or else the connection's URL, becomes the
      // redirect target used by stop().
      if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP)
      {
         // Success, ready to redirect
         _success = true;
	         // Get URL from the 'Location' response header if it's available, 
	         // otherwise get the URL returned by the connection.
	         String locationHeader = httpCnxn.getHeaderField("Location");
	         if (locationHeader != null)
	            _redirectURL = locationHeader;
	         else
	            _redirectURL = httpCnxn.getURL().toString();        	 
	      }
      else   // any other response
      {
         // File not uploaded.
	         // Get the 'Applet Error' marker and all errors.
	         Pattern paError = Pattern.compile("\\s*<!-- Applet Error -->\\s*");
	         BufferedReader in = new BufferedReader(new InputStreamReader(httpCnxn.getInputStream()));
	         boolean found=false;
	         String tempString = "";
	         String newDiv = "";
	         int count=0;
	         // Reads at most 3 lines, and continues past them to the end of the body only once the
	         // Applet Error marker has been seen. For example, with the marker on line 2 the whole
	         // body goes to addError. With no marker in the first 3 lines, reading stops after
	         // line 3.
	         while (((tempString = in.readLine()) != null) && 
	                    (count<3 || (count>=3 && found))) 
	         {
	            count++;   // After the first 3 lines, keep reading only if the marker was found.
	            newDiv += tempString;
	            Matcher m = paError.matcher(tempString);
	            if (m.find())
	               found = true;
	         }
	         in.close();
	         if (found)
		         window().call("addError", newDiv);
	         else   // Indicate success if didn't get what we expected.
	         {
	            _success = true;
	            // Any other response without the marker is treated as success, and the page is
	            // sent to the connection's URL.
	            _redirectURL = httpCnxn.getURL().toString();
	         }
      }
   }
    
   /**
    * Looked up afresh on every call instead of being kept.
    */
   private JSObject window()
   {
      // The browser's Java plug-in supplies getWindow; the JDK's own JSObject no longer declares it.
      try {
         return (JSObject) JSObject.class.getMethod("getWindow", java.applet.Applet.class).invoke(null, this);
      } catch (ReflectiveOperationException e) {
         throw new JSException(e.toString());
      }
   }
}
