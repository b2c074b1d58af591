/*
 * Runs one page-spec rule. It finds the JSP resource as of the rule's date and writes it under
 * /publishweb. It then fetches the page through the manager's web client, sending the as-of date
 * and publish status as query parameters, and saves the returned bytes as an aggregated asset.
 * While it runs, sourceVersionIds collects every version that fed the output: the id passed to
 * setVersionId, the JSP's version and the versions in the web client's audit data. The constructor
 * sets the helper and VO, but the manager, as-of date and publish status must be set before
 * execute, preview or getReportDetails, because those methods dereference them. Cancellation is
 * checked between steps, and finished() drops every reference afterwards.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.webapp.publish.ResourceInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import modelobjects.framework.threads.CancellableThread;
import modelobjects.util.HttpGetRequest;

/**
 * The <code>PageSpecRule</code> class is an implementation of the <code>Rule</code> interface.
 */
public class PageSpecRule implements Rule {

  /**
   * Query parameter names added to every JSP request, carrying the rule's as-of date and publish
   * status.
   */
  private static final String CW40AsOfDate = "__CW40__asOfDate";
  private static final String CW40PublishStatus = "__CW40__approvalStatus";
  
  /**
   * Keys of the map returned by getReportDetails.
   */
  public static final String REPORT_JSP_PATH = "REPORT_JSP_PATH";
  public static final String REPORT_QUERY_PARAMS = "REPORT_QUERY_PARAMS";
  public static final String REPORT_FORM_POST_PARAMS = "REPORT_FORM_POST_PARAMS";
  public static final String REDIRECT_URL = "redirect_url";
  
  /**
   * maps file extension with the mime type for example .html => text/html
   */
  private static final HashMap mimeTypes = new HashMap();
  static {
    mimeTypes.put("htm", "text/html");
    mimeTypes.put("html", "text/html");
    mimeTypes.put("xml", "text/xml");
    mimeTypes.put("wml", "text/xml");
    mimeTypes.put("txt", "text/plain");
  }
  
  private static EventLogger logger =
      EventLogger.getInstance(PageSpecRule.class.getName(), "SiteGenerator Suite");
  private SGHelper helper = null;
  private RulesManager manager;
  private VersionId versionId;
  private PageSpecVO vo;
  private String name = null;
  private Destination destination;
  private Transformer transformer;
  private Integer specificity;
  private Integer publishStatus; 
  private String description;
  /**
   * Created in init and set to null by finished(), so collecting ids after finished() throws
   * NullPointerException. Because it is a set, a version reached by several paths is stored once.
   */
  private HashSet sourceVersionIds ;
  private Timestamp asOfDate;

  /**
   * Private, so a rule can only be built with a helper and a VO.
   */
  private PageSpecRule() {
  }

  /**
   * The helper is set before init. init reads ruleVO.getJspPageSpec(), so a null VO or page spec
   * throws NullPointerException here.
   */
  public PageSpecRule(SGHelper helper, PageSpecVO ruleVO) {
    setHelper(helper);
    init(ruleVO);
  }

  /**
   * Releases every reference the rule holds. Afterwards, methods that reach the helper, manager,
   * destination or source id set throw NullPointerException, so this must be the last call on the
   * rule.
   */
  @Override
  public void finished() {
    setAsOfDate(null);
    setDescription(null);
    setDestination(null);
    setHelper(null);
    setManager(null);
    setName(null);
    setPublishStatus(null);
    setSpecificity(null);
    setTransformer(null);
    versionId = null;
    getSourceVersionIds().clear();
    setSourceVersionIds(null);
    setVO(null);
  }

  public SGHelper getHelper() {
    return this.helper;
  }

  public void setHelper(SGHelper v) {
    this.helper = v;
  }

  private void init(PageSpecVO ruleVO) {
    setVO(ruleVO);
    setName(ruleVO.getName());
    setDescription(ruleVO.getJspPageSpec().getDescription());
    setSourceVersionIds(new HashSet());
    if (CancellableThread.isThreadCancelled()) return;
    setDestination(new Destination());
    if (CancellableThread.isThreadCancelled()) return;
  }

  @Override
  public VersionId getVersionId() {
    return versionId;
  }

  /**
   * The rule's own version is also recorded as a source, so the saved asset lists it with the
   * versions it read.
   */
  @Override
  public void setVersionId(VersionId v) {
    this.versionId  = v;
    this.addSourceVersionId(v);
  }

  /**
   * Returns a new list copied from the set; changing the list leaves the set unchanged.
   */
  private ArrayList getSourceVersionIds() {
    ArrayList al = new ArrayList();
    al.addAll(sourceVersionIds);
    return al;
  }
  
  private void addSourceVersionId(VersionId vid) {
    if(!sourceVersionIds.contains(vid)) {
      sourceVersionIds.add(vid);
    }
  }
  
  private void setSourceVersionIds(HashSet v) {
    sourceVersionIds = v;
  }
  
  @Override
  public RulesManager getManager() {
    return manager;
  }

  @Override
  public void setManager(RulesManager v) {
    this.manager = v;
  }

  @Override
  public Integer getSpecificity() {
    return specificity;
  }

  @Override
  public void setSpecificity(Integer v) {
    this.specificity = v;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public void setDescription(String v) {
    this.description = v;
  }

  @Override
  public Timestamp getAsOfDate() {
    return asOfDate;
  }

  @Override
  public void setAsOfDate(Timestamp v) {
    this.asOfDate = v;
  }

  @Override
  public Destination getDestination() {
    return destination;
  }

  @Override
  public void setDestination(Destination v) {
    this.destination = v;
  }

  @Override
  public Integer getPublishStatus() {
    return publishStatus;
  }

  @Override
  public void setPublishStatus(Integer v) {
    this.publishStatus = v;
  }

  public PageSpecVO getVO() {
    return this.vo;
  }

  public void setVO(PageSpecVO v) {
    this.vo = v;
  }


  /**
   * With isAnalyze true, the JSP is not run and nothing is saved; only the audit entry with code 2
   * is written. With isAnalyze false and null bytes, nothing is saved but the same audit still
   * runs.
   */
  @Override
  public void execute(boolean isIncremental, long buildNum, boolean isAnalyze) throws SiteGeneratorException {
    String target = getDestination().getOutputPath("");
    SGLogger.debug("Target : [" + target + "]");
    try {
      if(!isAnalyze) {
        SGLogger.debug("Executing the JSP ...");
        byte[] bytes = executeJsp();
        // executeJsp returns null when cancelled. This turns cancellation into an exception, so it
        // is audited through the error branch and rethrown.
        if (CancellableThread.isThreadCancelled()) throw new SiteGeneratorException();
        SGLogger.debug("Executing the JSP ... done");
        if(bytes != null) {
          SGLogger.debug("Getting the Source VersionIds ...");
          // Runs after the JSP request, so it reads whatever audit data the web client holds at
          // that point.
          addSourceVersionIds();
          SGLogger.debug("Getting the Source VersionIds ... done");
          SGLogger.debug("Saving the aggregated resource");
          
          // The MIME type comes from the target's extension: "news/index.html" gives text/html,
          // and a target with no dot gives "". The source ids are passed as a copied list.
          ResourceWriter.saveAggregatedAsset(getHelper().getRepositoryDelegate(), 
              getManager().getJobVO().getJobId(), target, getMimeType(target), getSourceVersionIds(), bytes);
          SGLogger.debug("Saving the aggregated resource done");
        }
      }
      if (CancellableThread.isThreadCancelled()) throw new SiteGeneratorException();
      SGLogger.debug("Updating the aggregated resource");
      AuditHelper.audit(getManager().getJobVO(), target, getVersionId(), "", "", 2);
      SGLogger.debug("Updating the aggregated resource done");
    } catch (SiteGeneratorException sge) {
      logger.error(sge);
      SGLogger.debug("Updating the aggregated resource (error)");
      AuditHelper.audit(getManager().getJobVO(), target, getVersionId(), sge.toString(), sge.toString(), 3);
      SGLogger.debug("Updating the aggregated resource (error) done");
      throw sge;
    }
  }
  
  /**
   * ClassNotFoundException and IOException from getAuditData are logged and swallowed, so the save
   * still proceeds with the ids already collected.
   */
  private void addSourceVersionIds() {
    ResourceInfo.Key key;
    ResourceInfo val;
    try {
      SGLogger.debug("Audit trail begin");
      HashMap hm = getManager().getWebClient().getAuditData();
      if (hm == null) return;
      Iterator iterator = hm.keySet().iterator();
      while(iterator.hasNext()) {
        key = (ResourceInfo.Key) iterator.next();
        val = (ResourceInfo)hm.get(key);
        SGLogger.debug("ResourceId: [" + val.getResourceId() + "," + 
                       "VersionId: [" + val.getVersionId() + "]");
        addSourceVersionId(val.getVersionId());
      }
      SGLogger.debug("Audit trail end");
    } catch (ClassNotFoundException e) {
      logger.error(e);
    } catch (IOException ioe) {
      logger.error(ioe);
    }

    
  }
  
  /**
   * Same as executeJsp(HashMap) with no dynamic parameters.
   */
  public byte[] executeJsp() throws SiteGeneratorException {
    return executeJsp(new HashMap());
  }
  
  /**
   * Steps: find the JSP resource at the as-of date, record its version, save it under /publishweb,
   * build a GET request with the dynamic parameters, add the date and status, and fetch the bytes.
   * Returns null at any cancellation checkpoint, and wraps checked resource, search and I/O
   * failures in SiteGeneratorException.
   */
  public byte[] executeJsp(HashMap dynamicParams) throws SiteGeneratorException {
    try {
      
      String jspResourcePath = getVO().getJspPageSpec().getJspResourcePath();
      SGLogger.debug("JspResourcePath = [" + jspResourcePath + "]");
      if (CancellableThread.isThreadCancelled()) return null;

      // search for the corresponding JSP Resource
      ResourceDetailVO rdvo = SearchHelper.searchFile(getHelper(), getManager().getActorId(), jspResourcePath, getAsOfDate());
      addSourceVersionId(rdvo.getVersionId());     
      if (CancellableThread.isThreadCancelled()) return null;
      
      // write the JSP into /publishweb
      ResourceWriter.saveJsp(getHelper().getRepositoryDelegate(), rdvo);
      SGLogger.debug("Getting the client session ... ["+getManager().getWebClient().getClientSession()+"]");     
      SGLogger.debug("Building the request ...");
      
      // Create the URL
      HttpGetRequest request = getVO().getJspPageSpec().makeHttpGetRequest(
          getManager().getWebClient().getClientSession(), "/publishweb",dynamicParams);

      SGLogger.debug("Building the request ... done");
      // getAsOfDate() and getPublishStatus() must be non-null, since toString() is called on both.
      request.addQueryParam(CW40AsOfDate, getAsOfDate().toString());
      request.addQueryParam(CW40PublishStatus, getPublishStatus().toString());

      if (CancellableThread.isThreadCancelled()) return null;
      SGLogger.debug("getting the data ...");
      byte[] bytes = getManager().getWebClient().getData(request);
      if (CancellableThread.isThreadCancelled()) return null;
      SGLogger.debug("getting the data ... done");
      return bytes;
    } catch (ResourceException re) {
      logger.error(re);
      throw new SiteGeneratorException(re);
    } catch (SearchException se) {
      logger.error(se);
      throw new SiteGeneratorException(se);
    } catch (IOException ioe) {
      logger.error(ioe);
      throw new SiteGeneratorException(ioe);
    }
  }

  @Override
  public Transformer getTransformer() {
    return transformer;
  }

  @Override
  public void setTransformer(Transformer v) {
    this.transformer = v;
  }

  /**
   * Returns the rendered bytes without saving them or writing an audit entry.
   */
  @Override
  public byte[] preview() throws SiteGeneratorException {
    return executeJsp();
  }
  
  @Override
  public byte[] preview(HashMap dynamicParams) throws SiteGeneratorException {
    return executeJsp(dynamicParams);
  }
  
  @Override
  public HashMap getReportDetails(HashMap dynamicParams) throws SiteGeneratorException {
    return getJspDetails(dynamicParams);
  }

  /**
   * Prepares the same JSP as executeJsp but does not request it. It returns the path, the query
   * and form parameters, and a redirect URL instead, or null if cancelled. No IOException can
   * arise because no request is sent.
   */
  private HashMap getJspDetails(HashMap dynamicParams) throws SiteGeneratorException {
    HashMap jspDetails;
    
    String jspResourcePath = getVO().getJspPageSpec().getJspResourcePath();
    SGLogger.debug("JspResourcePath = [" + jspResourcePath + "]");
    if (CancellableThread.isThreadCancelled()) return null;
    try {
       // search for the corresponding JSP Resource
      ResourceDetailVO rdvo = SearchHelper.searchFile(getHelper(), getManager().getActorId(), jspResourcePath, getAsOfDate());
      addSourceVersionId(rdvo.getVersionId());     
      if (CancellableThread.isThreadCancelled()) return null;
      
      ResourceWriter.saveJsp(getHelper().getRepositoryDelegate(), rdvo);
      SGLogger.debug("Building the request ...");   
      // Plain concatenation: a file name of "/r.jsp" gives "/publishweb/r.jsp".
      String jspPath = "/publishweb"+getVO().getJspPageSpec().getJspFileName(); 
      HashMap queryParams = new HashMap();         
      queryParams.put(CW40AsOfDate, getAsOfDate().toString());
      queryParams.put(CW40PublishStatus, getPublishStatus().toString());       
      
      // The form parameters are whatever the page spec returns for the given dynamic parameters,
      // not the raw map.
      HashMap formParams = getVO().getJspPageSpec().getValidParams(dynamicParams);
      
      if (CancellableThread.isThreadCancelled()) return null;
      
      jspDetails = new HashMap(3);
      jspDetails.put(REPORT_JSP_PATH, jspPath);
      jspDetails.put(REPORT_QUERY_PARAMS, queryParams);
      jspDetails.put(REPORT_FORM_POST_PARAMS, formParams);   
      String redirectURL = createRedirectURL(jspPath, queryParams, formParams);
      jspDetails.put(REDIRECT_URL, redirectURL);
      
      SGLogger.debug("building the request..done");
      return jspDetails;
    } catch (ResourceException re) {
      logger.error(re);
      throw new SiteGeneratorException(re);
    } catch (SearchException se) {
      logger.error(se);
      throw new SiteGeneratorException(se);    
    }
    
  }
  /**
   * Builds an opLogin URL whose single targetUrl parameter is the full JSP URL. Query parameters
   * come before form parameters, each group in HashMap iteration order. Each value is encoded
   * twice and then again as part of targetUrl, so "a b" becomes "a+b", then "a%2Bb", then
   * "a%252Bb" in the result. A null host or port is appended as the text "null".
   */
  private String createRedirectURL(String jspPath, HashMap queryParams, HashMap postParams) {
    // Must run before the SGEnv.getProperty reads below.
    SGEnv.setup();
    
    String protocol = SGEnv.getProperty("webclient.http.server.protocol");
    // A missing or empty protocol property falls back to http.
    if(protocol == null || protocol.compareTo("")==0) {
      protocol = "http";
    }
    String hostname = SGEnv.getProperty("webclient.http.server.name");
    String port = SGEnv.getProperty("webclient.http.server.port");

    StringBuffer sb = new StringBuffer();
    sb.append(protocol);
    sb.append("://");
    sb.append(hostname);
    sb.append(":");
    sb.append(port);
    sb.append("/publishweb/opLogin");
    sb.append("?");
    StringBuffer targetValue = new StringBuffer();
    targetValue.append(protocol);
    targetValue.append("://");
    targetValue.append(hostname);
    targetValue.append(":");
    targetValue.append(port);
    targetValue.append(jspPath);
    targetValue.append("?");
    // cnt stays 0 until the first pair is written, so "&" only separates pairs; if both maps are
    // empty, the target URL ends with "?".
    int cnt = 0;
    for(Iterator it = queryParams.keySet().iterator(); it.hasNext(); ) {
      String key = (String)it.next();
      String value = (String)queryParams.get(key);
      if (cnt > 0) targetValue.append("&");
      targetValue.append(key);
      targetValue.append("=");
      targetValue.append(encodeURL(encodeURL(value)));
      cnt = 1;
    }
    for(Iterator it = postParams.keySet().iterator(); it.hasNext(); ) {
      String key = (String)it.next();
      String value = (String)postParams.get(key);
      if (cnt > 0) targetValue.append("&");
      targetValue.append(key);
      targetValue.append("=");
      targetValue.append(encodeURL(encodeURL(value)));
      cnt = 1;
    }
    sb.append("targetUrl=");
    sb.append(encodeURL(targetValue.toString()));
    return sb.toString();
  }
  
  /**
   * Encodes as UTF-8; the fallback uses the platform default charset.
   */
  private String encodeURL(String url) {
    try {
      return URLEncoder.encode(url, "UTF-8");
    }
    catch(UnsupportedEncodingException uee) {
      return URLEncoder.encode(url);
    }
  }
  
  /**
   * getMimeType searches for the mime type based on the file extension
   * 
   * @param path of file for whom mime type is queried
   * @return mime type of file
   */
  private static String getMimeType(String path) {
    // Takes text after the last dot anywhere in the path: "a.tar.gz" gives "gz", while "v1.2/page"
    // gives "2/page", which is unmapped and returns null. Only a path with no dot at all returns
    // "".
    int idx = path.lastIndexOf(".");
    if(idx != -1) {
      String extension = path.substring(idx+1);
      return (String)mimeTypes.get(extension.toLowerCase());
    }
    return "";
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public void setName(String v) {
    this.name = v;
  }
}
