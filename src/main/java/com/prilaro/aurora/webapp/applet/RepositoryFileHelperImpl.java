/*
 * Talks to the webapp's browseResources servlet over one HttpClientSession. The constructor
 * derives the base path from the URL and primes the session with a getSession.jsp request. Each
 * query then sends a GET whose action parameter selects the operation. It returns null on any
 * status other than 200, and otherwise decodes the payload into value objects. Name lookups scan
 * the cached asset type and user arrays linearly.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.UserVO;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import modelobjects.util.Base64Translator;
import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpGetRequest;

/**
 * RepositoryFileHelperImpl: proxy for repository browsing. Each call sends
 * an HTTP GET request to the "browseResources" servlet and decodes the
 * Base64-encoded, serialized response. Asset types and users are cached
 * after the first successful request.
 */

public class RepositoryFileHelperImpl implements RepositoryFileHelper {

  private HttpClientSession httpClientSession;
  private String basePath;
  private AssetTypeVO[] cachedAssetTypes;
  /**
   * Kept so getRepositoryFileHelper can tell whether a new session needs a new helper.
   */
  private String sessionId;
  private UserVO[] cachedUsers; // user objects 
  
  public RepositoryFileHelperImpl(URL servletHostURL, String sessionId) {
    this.sessionId = sessionId;
    this.httpClientSession =
      new HttpClientSession(servletHostURL, sessionId);
    // The base path drops everything after the last slash: both "/app/" and "/app/page.jsp" give
    // "/app". Every request URL is then built as basePath plus "/" plus the resource name.
    String path = servletHostURL.getPath();
    int lastSlash = path.lastIndexOf('/');
    basePath = path.substring(0, lastSlash);
    HttpGetRequest sessionRequest =
      httpClientSession.makeRequest(basePath + "/" + "getSession.jsp");
    // A failed priming request is only printed, so construction still succeeds. The request is
    // released in either case.
    try {
      httpClientSession.executeRequest(sessionRequest);
      sessionRequest.discardResponseData();
    } catch (Exception e) {
      System.out.println("Error getting session cookie");
    }
    sessionRequest.release(true);
  }
 
  public ResourceSummaryVO getFileSummary(ResourceId resourceId) throws IOException {
    return getFileSummary(resourceId, null);
  }

  public ResourceSummaryVO getFileSummary(String path) throws IOException {
    return getFileSummary(null, path);
  }

  public ResourceSummaryVO[] getFolderContents(ResourceId resourceId)
    throws IOException {
    return getFolderContents(resourceId, true);
  }

  /**
   * A status other than 200 gives null, while a null decoded list gives an empty array, so callers
   * see null only for a failed request. Any decoding or cast failure is rethrown as IOException
   * carrying only the message.
   */
  public ResourceSummaryVO[] getFolderContents(ResourceId resourceId,
                                               boolean filterHiddenFiles)
    throws IOException {
    HttpGetRequest request = httpClientSession.makeRequest
      (basePath + "/" + "browseResources");
    request.addQueryParam("action", Integer.toString(1));
    request.addQueryParam("resourceId",
                          Long.toString(resourceId.getId()));
    if (!filterHiddenFiles) {
      request.addQueryParam("filter", "all");
    }

    Base64Translator translator = Base64Translator.getInstance();

    try {

      int statusCode = httpClientSession.executeRequest(request);
      if (statusCode != 200) {
        return null;
      }
      byte[] encodedData = request.getResponseAsByteArray();
      ArrayList summaryList =
        (ArrayList) translator.decodeAndDeserialize(encodedData, true);
      request.release(false);
      int num = (summaryList == null ? 0 : summaryList.size());
      ResourceSummaryVO[] result = new ResourceSummaryVO[num];
      if (summaryList != null) {
        summaryList.toArray(result);
      }
      return result;
      
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }
    
  }

  /**
   * A non-empty path takes precedence over the id. An empty or null path with a null id throws
   * IllegalArgumentException before any request is sent, and that exception is not wrapped. So
   * getFileSummary("") throws, while getFileSummary("/") asks for the root.
   */
  protected ResourceSummaryVO getFileSummary(ResourceId resourceId,
                                             String path)
    throws IOException {
    
    HttpGetRequest request = httpClientSession.makeRequest
      (basePath + "/" + "browseResources");
    request.addQueryParam("action", Integer.toString(2));

    if (path != null && path.length() > 0) {
      request.addQueryParam("resourcePath", path);
    } else {
      if (resourceId == null) {
        throw new IllegalArgumentException
          ("Neither resourceId nor path arguments were specified!");
      }
      request.addQueryParam("resourceId",
                            Long.toString(resourceId.getId()));
    }

    Base64Translator translator = Base64Translator.getInstance();
    
    try {

      int statusCode = httpClientSession.executeRequest(request);
      if (statusCode != 200) {
        return null;
      }
      byte[] encodedData = request.getResponseAsByteArray();
      ResourceSummaryVO fileSummary = (ResourceSummaryVO)
        translator.decodeAndDeserialize(encodedData, true);
      request.release(false);
      return fileSummary;

    } catch (Exception e) {
      System.out.println("getFileSummary: ERROR: "+e);
      throw new IOException(e.getMessage());
    }

  }

  /**
   * The array is cached only after a 200 response. Any other status returns the still-null cache,
   * so the next call requests again. Decoding failures become IOException and also leave the cache
   * empty.
   */
  public AssetTypeVO[] getAssetTypes() throws IOException {
    if (cachedAssetTypes == null) {
      HttpGetRequest request = httpClientSession.makeRequest
        (basePath + "/" + "browseResources");
      request.addQueryParam("action", Integer.toString(5));
    
      Base64Translator translator = Base64Translator.getInstance();
      
      try {
        
        int statusCode = httpClientSession.executeRequest(request);
        if (statusCode == 200) {
          byte[] encodedData = request.getResponseAsByteArray();
          ArrayList assetTypesList =
            (ArrayList)translator.decodeAndDeserialize(encodedData, true);
          request.release(false);
          AssetTypeVO[] result = new AssetTypeVO[assetTypesList.size()];
          assetTypesList.toArray(result);
          cachedAssetTypes = result;
        }
      } catch (Exception e) {
        System.out.println("getAssetTypes: ERROR: "+e);
        throw new IOException(e.getMessage());
      }
    }
    return cachedAssetTypes;
  }

  /**
   * Not cached: every call sends a fresh request.
   */
  public ContentTypeVO[] getFileTypes() throws IOException {
    HttpGetRequest request = httpClientSession.makeRequest
      (basePath + "/" + "browseResources");
    request.addQueryParam("action", Integer.toString(6));
    Base64Translator translator = Base64Translator.getInstance();
    try {
      int statusCode = httpClientSession.executeRequest(request);
      if (statusCode != 200) {
        return null;
      }
      byte[] encodedData = request.getResponseAsByteArray();

      ArrayList assetTypesList =
        (ArrayList)translator.decodeAndDeserialize(encodedData, true);
      request.release(false);
      ContentTypeVO[] result = new ContentTypeVO[assetTypesList.size()];
      assetTypesList.toArray(result);
      return result;
    } catch (Exception e) {
      System.out.println("getFileTypes: ERROR: "+e);
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Cached the same way as asset types. This method is not part of RepositoryFileHelper, so
   * interface callers reach it only through getUserName.
   */
  public UserVO[] getUsers() throws IOException {
    if (cachedUsers == null) {
      HttpGetRequest request = httpClientSession.makeRequest
        (basePath + "/" + "browseResources");
      request.addQueryParam("action", Integer.toString(7));
      Base64Translator translator = Base64Translator.getInstance();
      
      try {
        int statusCode = httpClientSession.executeRequest(request);
        if (statusCode == 200) {
          byte[] encodedData = request.getResponseAsByteArray();
          ArrayList usersList =
            (ArrayList)translator.decodeAndDeserialize(encodedData, true);
          request.release(false);
          UserVO[] result = new UserVO[usersList.size()];
          usersList.toArray(result);
          cachedUsers = result;
        }
      } catch (Exception e) {
        System.out.println("getUsers: ERROR: "+e);
        throw new IOException(e.getMessage());
      }
    }
    return cachedUsers;
  }
  
  /**
   * Returns null when the id matches no asset type or no types could be loaded; matching relies on
   * the id's equals.
   */
  public String getAssetTypeName(AssetTypeId assetTypeId)
    throws IOException {
    AssetTypeVO[] assetTypes = getAssetTypes(); // get cached values
    int numAssetTypes = (assetTypes == null ? 0 : assetTypes.length);
    for (int i=0; i<numAssetTypes; i++) {
      if (assetTypes[i].getAssetTypeId().equals(assetTypeId)) {
        return assetTypes[i].getName();
      }
    }
    return null;
  }

  /**
   * Uses the same linear lookup over the cached users; an unknown id gives null.
   */
  public String getUserName(ActorId userId) throws IOException {
    UserVO[] users = getUsers();                 // get cached values
    int numUsers = (users == null ? 0 : users.length);
    for (int i=0; i<numUsers; i++) {
      if (users[i].getActorId().equals(userId)) {
        return users[i].getName();
      }
    }
    return null;
  }

  public String getSessionId() {
    return sessionId;
  }
  
}
