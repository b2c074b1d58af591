/*
 * Fetches content type names from the sdkHelper servlet in the same directory as the given URL.
 * The constructor works out that directory, opens an HttpClientSession with the session id and
 * requests getSession.jsp once, so the cookie is in place before getContentTypeNames runs.
 */
package com.prilaro.aurora.webapp.applet;

import java.io.IOException;
import java.net.URL;

import modelobjects.util.Base64Translator;
import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpGetRequest;

/**
 * SDKHelper retrieves the content type names from the sdkHelper servlet.
 */

public final class SDKHelper  {
    private HttpClientSession httpClientSession;   
    private String sessionId;
	private String basePath;
 
    public SDKHelper(URL servletHostURL, String sessionId) throws Exception {
        this.sessionId = sessionId;
        
        this.httpClientSession =  new HttpClientSession(servletHostURL, sessionId);
     
		/* retrieve the path of the URL for the request */
		String path = servletHostURL.getPath();
		/* find the last slash */
		int lastSlash = path.lastIndexOf('/');
		/* base path is path before last slash */
		String basePath = path.substring(0, lastSlash);
		// For a path of "/opx/page/view.jsp" the base path is "/opx/page". A path with no slash,
		// such as an empty one, makes substring throw.
		this.basePath = basePath;
		
        HttpGetRequest  sessionRequest = this.httpClientSession.makeRequest(basePath + "/" + "getSession.jsp");
		// Failures here are only logged, so construction succeeds even without the cookie.
		try {
			this.httpClientSession.executeRequest(sessionRequest);
			sessionRequest.discardResponseData();
		} catch (Exception e) {
			// error getting session cookie
			System.out.println("Error getting session cookie");
		}
		sessionRequest.release(true);

	}
    
   /**
    * Returns null on a non-200 status, a one-element array holding an error text when the servlet
    * sends null, and otherwise the decoded array. Any exception, including a ClassCastException
    * for a reply that is not a String array, is rethrown as IOException with its message only.
    */
   public String[] getContentTypeNames() throws Exception {
    	HttpGetRequest request = this.httpClientSession.makeRequest(basePath + "/" + "sdkHelper");
		
    	request.addQueryParam("action","getContentTypes");    	    	
		int statusCode;
		Base64Translator translator = Base64Translator.getInstance();
		
		try {
			statusCode = this.httpClientSession.executeRequest(request);
			if (statusCode != 200) {
				return null;
			}
			
			byte[] encodedData = request.getResponseAsByteArray();
			
			String[] contentTypesList = (String[]) translator.decodeAndDeserialize(encodedData, true);
			request.release(false);			
			
			if (contentTypesList == null){
				contentTypesList = new String[1];
				contentTypesList[0]="Error retriving Content Types.";
				System.out.println("SDKHelper recived null contentTypeList!");
			}
		    return contentTypesList;
		    
		} catch (Exception e) {
		    System.out.println("getContentTypes: ERROR: " + e);
			throw new IOException(e.getMessage());
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Changes only this field; the HttpClientSession keeps the id it was given in the constructor.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
