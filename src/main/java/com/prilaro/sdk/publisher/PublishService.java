/*
 * Wraps a channel client, taken from the Aurora session, for channel and report publishing. The
 * client is fetched lazily by connect(), which the public operations call, directly or through
 * another public method, before touching it, so a service built with connect set to false still
 * works on first use. Channel operations convert between SDK wrappers and value objects through
 * PublisherVOMapper and ObjectIdMapper. Report operations read a page spec and its page template
 * to produce typed input parameters, bound values or name and description, and createPageSpec
 * builds a new page spec from a template. Client failures are rethrown as
 * OpenpagesServiceException carrying the session access token and INTERNAL_ERROR.
 */
package com.prilaro.sdk.publisher;

import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;
import com.prilaro.aurora.webapp.jspparams.JspPageSpec;
import com.prilaro.aurora.webapp.jspparams.JspParametersSpec;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.ResourceId;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PublishService extends AbstractOpenpagesService {

  /**
   * Null until connect() first runs; after that it is reused for the life of the service.
   */
  private ChannelClient channelClient;

  /**
   * Keys of the map returned by getReportNameAndDescription.
   */
  public static final String NAME = "name";
  public static final String DESCRIPTION = "description";

  /**
   * When connect is false, no client is fetched here and the first operation's connect() call does
   * it instead.
   */
  public PublishService(OpenpagesSession session, boolean connect)
      throws OpenpagesSessionException, OpenpagesServiceException {

    super(session, connect);

    try {
      if (connect) {
        this.connect();
      }

    } catch (OpenpagesServiceException e) {
      throw e;
    }
  }

  /**
   * Runs the base connect on each call but fetches the channel client only while the field is
   * null. A failure to obtain the client is reported with LOOKUP_ERROR, unlike the INTERNAL_ERROR
   * the operations use.
   */
  protected void connect() throws OpenpagesSessionException, OpenpagesServiceException {

    super.connect();

    try {
      if (channelClient == null) {
        channelClient = this.getAuroraSession().getChannelClientInstance();
      }
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.LOOKUP_ERROR), null, e);
    }
  }

  public String getName() {
    return "PublishService";
  }

  public String getDescription() {
    return "Service for publishing the resources.";
  }

  /**
   * Works in two steps: it gathers the resource ids from the channel summaries, then asks for all
   * details in one call. For example, three summaries give three ids, one getChannelDetails call
   * and three Channel wrappers, each a ChannelVO wrapped by PublisherVOMapper.
   */
  public ArrayList getChannelList() throws OpenpagesSessionException, OpenpagesServiceException {

    this.connect();

    try {
      ArrayList ids = new ArrayList();
      ArrayList summaryList = channelClient.getChannels();
      int n = summaryList.size();
      for (int i = 0; i < n; i ++) {
        ResourceSummaryVO rsvo = (ResourceSummaryVO) summaryList.get(i);
        ids.add(rsvo.getResourceId());
      }
      ArrayList channelList = new ArrayList();
      // With no channels the detail call is skipped and an empty list is returned.
      if (ids.size() > 0) {
        ArrayList channels = channelClient.getChannelDetails(ids);
        int n1 = channels.size();
        for (int i = 0; i < n1; i ++) {
          ChannelVO channelVO = (ChannelVO) channels.get(i);
          channelList.add(PublisherVOMapper.getChannel(channelVO));
        }
        return channelList;
      }

      return channelList;
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }
  /**
   * The SDK id is translated to the internal channel id before the lookup.
   */
  public Channel getChannel(ChannelId channelId) throws OpenpagesSessionException, OpenpagesServiceException {

    this.connect();

    try {
      ChannelVO channelVO = channelClient.getChannelDetail(ObjectIdMapper.getInternalChannelId(channelId));

      return PublisherVOMapper.getChannel(channelVO);
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  /**
   * Looks the channel up by path, then loads its details by the returned resource id. Any
   * exception in either step, including one raised while reading the summary, surfaces as
   * OpenpagesServiceException.
   */
  public Channel getChannel(String name) throws OpenpagesSessionException, OpenpagesServiceException {

    this.connect();

    try {
      // For example, the name "news" gives the path "/_cw_channels/news".
      String channelPath = "/_cw_channels/" + name;
      ResourceSummaryVO rsvo = channelClient.getChannel(channelPath);
      ChannelVO channelVO = channelClient.getChannelDetail(rsvo.getResourceId());

      return PublisherVOMapper.getChannel(channelVO);
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  public void deleteChannel(ChannelId channelId) throws OpenpagesSessionException, OpenpagesServiceException {

    this.connect();

    try {
      channelClient.deleteChannel(ObjectIdMapper.getInternalChannelId(channelId));
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  /**
   * Unwraps the channel and destination to their value objects; the flags, date and status pass to
   * the client unchanged.
   */
  public void publishChannel(Channel channel, Destination destination, boolean isIncremental, boolean isRecursive,
      Date asOfDate, int publishStatus) throws OpenpagesSessionException, OpenpagesServiceException {

    this.connect();

    try {
      channelClient.publishChannel(PublisherVOMapper.getChannelVO(channel), PublisherVOMapper.getSiteInfoVO(destination),
          isIncremental, isRecursive, asOfDate, publishStatus);
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
        getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  /**
   * Previews with an empty parameter map.
   */
  public byte[] previewFile(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException {
    return previewFile(resourceId, new HashMap());
  }

  public byte[] previewFile(ResourceId resourceId, HashMap dynamicParams) throws OpenpagesSessionException, OpenpagesServiceException {

    this.connect();

    try {
      return channelClient.publishFilePreview(ObjectIdMapper.getVOResourceId(resourceId), dynamicParams);
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  /**
   * Makes two client calls: getReportDetails resolves the report's JSP details from the resource
   * id and supplied parameters, then the client writes the report to outputStream. This method
   * does not close the stream, so the caller keeps ownership of it.
   */
  public void generateReport(ResourceId resourceId, HashMap suppliedParams, OutputStream outputStream) throws OpenpagesServiceException, OpenpagesSessionException {

    this.connect();

    HashMap reportJspDetails = null;

    try {
      reportJspDetails = getReportDetails(
        resourceId,
        suppliedParams
      );

      channelClient.generateReport(reportJspDetails, outputStream);
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  public HashMap getReportDetails(ResourceId resourceId, HashMap dynamicParams) throws OpenpagesServiceException, OpenpagesSessionException {

    this.connect();

    try {
      return channelClient.getReportDetails(ObjectIdMapper.getVOResourceId(resourceId), dynamicParams);
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  /**
   * Has no connect() call of its own because getJspParameters and getPageValues each make one.
   * Non-interactive parameters are dropped. When useTemplateDefaults is false, an interactive
   * parameter takes the page spec's bound value if one exists under its JSP name. For example,
   * template parameters a (interactive) and b (not) with binding a="5" give [a] holding "5"; with
   * true, a keeps its template default.
   */
  public ArrayList getInteractiveParams(ResourceId resourceId, boolean useTemplateDefaults) throws OpenpagesServiceException, OpenpagesSessionException {

    ArrayList interactiveParams = new ArrayList();
    ArrayList params = getJspParameters(resourceId);
    HashMap pageValues = new HashMap();

    // The page values are loaded only when they will be used.
    if (!useTemplateDefaults) {
      pageValues = getPageValues(resourceId);
    }

    for (int p = 0; p < params.size(); p++) {
      JspInputParam inputParam = (JspInputParam)params.get(p);
      if (inputParam.isInteractive()) {
        if (!useTemplateDefaults) {
          if (pageValues.containsKey(inputParam.getJspParamName())) {
            inputParam.setStringValue((String)pageValues.get(inputParam.getJspParamName()));
          }
        }
        interactiveParams.add(inputParam);
      }
    }

    return interactiveParams;
  }

  /**
   * Follows the chain page spec, JSP page spec, page template, parameters spec, input specs. A
   * null at any link gives an empty list rather than an error. Parameters keep the order of the
   * template's input spec array, and each is mapped to its typed subclass by PublisherVOMapper.
   */
  public ArrayList getJspParameters(ResourceId resourceId) throws OpenpagesServiceException, OpenpagesSessionException {

    this.connect();
    ArrayList parameters = new ArrayList();
    try {
      PageSpecVO pageSpecVO = channelClient.getPageSpec(ObjectIdMapper.getVOResourceId(resourceId));
      if (pageSpecVO != null) {
        JspPageSpec jspPageSpec = pageSpecVO.getJspPageSpec();
        if (jspPageSpec != null) {
          PageTemplateVO pageTemplateVO = channelClient.getPageTemplate(jspPageSpec.getPageTemplateId());
          if (pageTemplateVO != null) {
            JspParametersSpec jspParametersSpec = pageTemplateVO.getJspParametersSpec();
            if (jspParametersSpec != null) {
              JspInputParamSpec[] jspInputParamSpecs = jspParametersSpec.getInputParamSpecs();
              for (int p =0; p < jspInputParamSpecs.length; p++) {
                parameters.add(PublisherVOMapper.getJspInputParam(jspInputParamSpecs[p]));
              }
            }
          }
        }
      }
      return parameters;
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  /**
   * Returns binding name to value from the page spec. If two bindings share a name, the later one
   * wins. A missing page spec or JSP page spec gives an empty map.
   */
  public HashMap getPageValues(ResourceId resourceId) throws OpenpagesServiceException, OpenpagesSessionException {

    this.connect();

    HashMap values = new HashMap();
    try {
      PageSpecVO pageSpecVO = channelClient.getPageSpec(ObjectIdMapper.getVOResourceId(resourceId));
      if (pageSpecVO != null) {
        JspPageSpec jspPageSpec = pageSpecVO.getJspPageSpec();
        if (jspPageSpec != null) {
          JspPageSpec.ParameterBinding[] bindings = jspPageSpec.getParameterBindings();
          for (int b = 0; b < bindings.length; b++) {
            values.put(bindings[b].getParamName(), bindings[b].getParamValue());
          }
        }
      }
      return values;
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  /**
   * Keys are left absent rather than set to null: NAME is present only when a page spec exists,
   * and DESCRIPTION only when it also has a JSP page spec.
   */
  public HashMap getReportNameAndDescription(ResourceId resourceId) throws OpenpagesServiceException, OpenpagesSessionException {

    this.connect();

    HashMap values = new HashMap();
    try {
      PageSpecVO pageSpecVO = channelClient.getPageSpec(ObjectIdMapper.getVOResourceId(resourceId));
      if (pageSpecVO != null) {
        values.put(NAME, pageSpecVO.getName());
        JspPageSpec jspPageSpec = pageSpecVO.getJspPageSpec();
        if (jspPageSpec != null) {
          values.put(DESCRIPTION, jspPageSpec.getDescription());
        }
      }
      return values;
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }

  /**
   * Loads the template first, because the JSP resource path, the file extension and the stored
   * template id all come from it. The template id is read from the loaded template's summary, not
   * from pageTemplateId. The spec is written to standard output either way, but it is sent to the
   * server only when publish is true.
   */
  public void createPageSpec(
    ResourceId channelFolderId,
    ResourceId pageTemplateId,
    String reportName,
    String reportDescription,
    Map jspParamBindings,
    boolean publish
  ) throws OpenpagesSessionException, OpenpagesServiceException {

    this.connect();

    try {

      PageTemplateVO pageTemplate = channelClient.getPageTemplate(ObjectIdMapper.getVOResourceId(pageTemplateId));
      JspParametersSpec jspParametersSpec = pageTemplate.getJspParametersSpec();

      PageSpecVO pageSpec = new PageSpecVO();
      pageSpec.setName(reportName);
      JspPageSpec jspPageSpec = new JspPageSpec();
      jspPageSpec.setDescription(reportDescription);
      jspPageSpec.setPageTemplateId(pageTemplate.getSummary().getResourceId());
      jspPageSpec.setJspResourcePath(jspParametersSpec.getJspResourcePath());
      // For example, the report name "Summary" with extension "html" gives "Summary.html".
      jspPageSpec.setOutputFilePath(reportName + "." + jspParametersSpec.getFileExtension());
      pageSpec.setJspPageSpec(jspPageSpec);

      List paramBinds = new ArrayList();
      // Each map entry becomes one binding, in the map's iteration order. The keys and values must
      // be Strings, or the casts throw and the call fails with OpenpagesServiceException.
      Iterator iter = jspParamBindings.keySet().iterator();

      while (iter.hasNext()) {
        String paramName = (String)iter.next();
        JspPageSpec.ParameterBinding jspParameterBinding = new JspPageSpec.ParameterBinding();
        jspParameterBinding.setParamName(paramName);
        jspParameterBinding.setParamValue((String)jspParamBindings.get(paramName));
        paramBinds.add(jspParameterBinding);
      }

      // The zero-length array argument makes toArray return a typed ParameterBinding array.
      jspPageSpec.setParameterBindings((JspPageSpec.ParameterBinding[]) paramBinds.toArray(new JspPageSpec.ParameterBinding[0]));
      // Dumps the page spec as XML to standard output
      jspPageSpec.writeAsXML(new PrintWriter(System.out));

      // With publish false, nothing is created in the channel folder.
      if (publish) {
        channelClient.createPageSpec(pageSpec, ObjectIdMapper.getVOResourceId(channelFolderId));
      }
    } catch (Exception e) {
      throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),
          getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    }
  }
}
