/*
 * Handles client-side channel work by passing channel, folder, template, assignment, page and
 * publishing requests on to a ChannelClientHelper, the asset client and the site generator
 * service. Most reads and writes go straight to the helper, while deletions, summaries, ACLs and
 * folder listings go to the asset client returned by getAssetClientInstance. Each publishing
 * method first gets a staging destination from the helper and summaries or details from the asset
 * client, then packs them, with a Timestamp of the as-of date, into an SGParametersVO for the site
 * generator. Every site generator call passes the login info of the session held by the base
 * class. Report generation reads from a separate ReportManager thread through a piped stream, then
 * checks a shared map for a failure that thread recorded.
 */
package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.AbstractClient;
import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.FolderExistsException;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.clientapi.asset.NotFoundException;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.filter.PublishFileDetailsFilter;
import com.prilaro.aurora.common.filter.SGJobStatusFilter;
import com.prilaro.aurora.common.filter.SGJobsStatusFilter;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.AutomaticAssignmentVO;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.ContentAssignmentVO;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SGParametersVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class ChannelClientImpl extends AbstractClient implements ChannelClient
{

  /**
   * Created once in the constructor, and it receives a reference back to this client.
   */
  private ChannelClientHelper helper = null; 
	/**
	 * Map key under which the site generator's report details carry a redirect value;
	 * getReportDetails adds login data only when this key is present.
	 */
	private static final String REDIRECT_URL = "redirect_url";
	/**
	 * Key names for the login fields that getReportDetails copies into the report details map; the
	 * username key also serves as the query parameter name appended to the redirect value.
	 */
	private static final String usernameTag = "username";
	private static final String passwordTag = "password";
	private static final String appidTag = "appId";
	
  /**
   * Any AuroraSessionException from the base constructor propagates, so no partly built client is
   * returned; the helper exists before initializeCache is called.
   */
  public ChannelClientImpl(AuroraSession session) throws AuroraSessionException
  {
    super(session);
    this.helper = new ChannelClientHelper(this);
    this.initializeCache();
  }
  
  public ResourceSummaryVO getChannel(ResourceId channelFileId) throws AccessException, Exception
	{
		return helper.getChannel(channelFileId);
	}
	
	public ResourceSummaryVO getChannel(String fullPath) throws AccessException, Exception
	{
		return helper.getChannel(fullPath);
	}

  /**
   * Each id goes through getChannelDetail in list order, so the result matches ids index by index.
   * A null list yields null rather than an empty list, the first id that fails aborts the whole
   * call, and an element that is not a ResourceId fails the cast.
   */
  public ArrayList getChannelDetails(ArrayList ids) throws AccessException, Exception
  {
    if (ids == null) return null;
    ArrayList details = new ArrayList();
    Iterator itr = ids.iterator();
    while (itr.hasNext())
    {
       details.add(getChannelDetail((ResourceId)itr.next()));
    }
    return details;
    
  }
  
  public ChannelVO getChannelDetail(ResourceId id) throws AccessException, Exception
  {
    return helper.getChannelDetail(id);
  }
  
  public ArrayList getChannels() throws AccessException, Exception
  {
    return helper.getChannels();
  }

  /**
   * A null value object is rejected first, and the asset client is reached only if the helper's
   * parent-folder check on vo returns without throwing.
   */
  public ResourceSummaryVO createFolder(ResourceSummaryVO vo) throws InvalidParentFolderException, AccessException, FolderExistsException, Exception
  {
    if (vo == null) throw new IllegalArgumentException("Null Resource Summary VO");
    ResourceId parent = vo.getParentFolderId();
    helper.isValidParentFolder(parent);
    return getAssetClientInstance().createFolder(vo);    
  }

  public ArrayList getResourceAcls(ResourceId res) throws Exception {
      return getAssetClientInstance().getResourceAcls(res);
  }

  public void setResourceAcls(ArrayList resourceAclVOList) throws AccessException, Exception {
      getAssetClientInstance().setResourceAcls(resourceAclVOList);
  }
  
  public ChannelVO createChannel(ChannelVO channel) throws Exception
  {
    return helper.createChannel(channel);
  }
  /**
   * The same parent-folder check that createFolder uses is applied to the folder being listed.
   */
  public ArrayList getFolderContents(ResourceId id) throws AccessException, Exception
  {
    helper.isValidParentFolder(id);
    return getAssetClientInstance().getFolderContents(id);
  }
  
  /**
   * A blank path such as "   " trims to length zero and is rejected here before it reaches the
   * asset client; getResourceSummaryByFullPath uses the same guard.
   */
  public ResourceId getResourceByFullPath(String path) throws Exception
  {
    if (path == null || path.trim().length() == 0)
    {
      throw new IllegalArgumentException("Empty path");
    }
    return getAssetClientInstance().getResourceByFullPath(path);
  }
  public ResourceSummaryVO getResourceSummaryByFullPath(String path) throws AccessException, Exception
  {
    if (path == null || path.trim().length() == 0)
    {
      throw new IllegalArgumentException("Empty path");
    }
    return getAssetClientInstance().getResourceSummaryByFullPath(path);    
  }
  
  public ResourceSummaryVO getSummary(ResourceId id) throws AccessException, Exception
  {
    return getAssetClientInstance().getSummary(id);
  }
  
  /**
   * Contents are listed from the parent folder of the channel's summary, not from the summary's
   * own id; a missing detail and a missing summary both become ChannelNotExistException.
   */
  public ArrayList getChannelContents(ChannelVO detail) throws AccessException, Exception
  {
    if (detail == null) throw new ChannelNotExistException();
    ResourceSummaryVO sum = detail.getSummary();
    if (sum == null) throw new ChannelNotExistException();
    ResourceId channelFolderId = sum.getParentFolderId();
    return helper.getChannelContents(channelFolderId);
  }
  /**
   * Accepts either the channel folder or an item inside it: a folder id is used as it is, and any
   * other id is replaced by its parent folder.
   */
  public ArrayList getChannelContents(ResourceId id) throws AccessException, Exception
  {
    if (id == null) throw new ChannelNotExistException();
    ResourceSummaryVO vo = helper.getSummary(id);
    if (vo == null) throw new ChannelNotExistException();
    
    ResourceId channelFolderId = null;
    // Boolean.TRUE.equals treats a null isFolder as false, so a summary without the flag is
    // handled like a file and its parent is listed.
    if (Boolean.TRUE.equals(vo.getIsFolder()))
    {
      channelFolderId = vo.getResourceId();
    } else 
    {
      channelFolderId = vo.getParentFolderId();
    }
    return helper.getChannelContents(channelFolderId);
  }
  
  public void updateChannelDetail(ChannelVO detail) throws LockException, AccessException, InUseException, Exception
  {
    helper.updateChannelDetail(detail);
  }
  
  public void deleteChannel(ResourceId id) throws LockException, AccessException, NotFoundException, InUseException, Exception
  {
    helper.deleteChannel(id);
  }
  
  /**
   * Deletes only the resource named by the detail's summary through the asset client, without the
   * helper that deleteChannel(ResourceId) uses.
   */
  public void deleteChannel(ChannelVO detail) throws LockException, AccessException, InUseException, Exception
  {
    getAssetClientInstance().delete(detail.getSummary().getResourceId());
  }
  
  /**
   * Both a ResourceNotFoundException from the lookup and a null summary become
   * AssignmentRuleTemplateNotExistException, which is the exception
   * getInheritedAssignmentRuleTemplateVOs catches to skip missing entries.
   */
  public AssignmentRuleTemplateVO getAssignmentRuleTemplate(ResourceId templateId) throws AccessException, Exception
  {
    ResourceSummaryVO summary = null;  
    try {
      summary = helper.getSummary(templateId);
    } catch (ResourceNotFoundException rnfe)
    {
      throw new AssignmentRuleTemplateNotExistException();
    }
    if (summary == null) throw new AssignmentRuleTemplateNotExistException();
    return helper.generateAssignmentRuleTemplate(summary);
  }
  
  public ArrayList getAssignmentRuleTemplates(ResourceId folder) throws AccessException, Exception
  {
    return helper.getAssignmentRuleTemplates(folder);
  }

    public void deleteChannelResource(ResourceId resourceId) throws LockException, AccessException, InUseException, Exception {
        getAssetClientInstance().delete(resourceId);
    }

  /**
   * toArray into a ResourceId array throws ArrayStoreException if any element is not a ResourceId,
   * and a null list fails on size(); the ids are then deleted in one asset client call.
   */
  public void deleteChannelResources(ArrayList resourceIds) throws LockException, AccessException, InUseException, Exception 
  {
    ResourceId[] resourceIdList = new ResourceId[resourceIds.size()];
    resourceIds.toArray(resourceIdList);
    getAssetClientInstance().delete(resourceIdList);
  }
  
  /**
   * Takes the summaries from getInheritedAssignmentRuleTemplates and turns each into a full
   * template by id, keeping that list's nearest-ancestor-first order; a null or empty summary list
   * yields a new empty list.
   */
  public ArrayList getInheritedAssignmentRuleTemplateVOs(ResourceId folder) throws AccessException, Exception
  {
    ArrayList summaries = getInheritedAssignmentRuleTemplates(folder); 
    if (summaries == null || summaries.size() == 0) return new ArrayList();
    ArrayList rtn = new ArrayList();
    Iterator itr = summaries.iterator();
    while (itr.hasNext())
    {
      ResourceSummaryVO summary = (ResourceSummaryVO)itr.next();
      try {
          rtn.add(this.getAssignmentRuleTemplate(summary.getResourceId()));
      }catch (AssignmentRuleTemplateNotExistException e)
      {
        // Templates that no longer exist are skipped.
      }
    }
    return rtn;
  }
  
  /**
   * Walks upward from the folder's parent and stops at a null parent or at the channel root, so
   * neither the folder itself nor the root adds templates. With C under B under A, and A directly
   * under the root, a call with C gathers B's templates and then A's. Each step costs one template
   * lookup and one getSummary call.
   */
  public ArrayList getInheritedAssignmentRuleTemplates(ResourceId folder) throws AccessException, Exception
  {
    ResourceSummaryVO summary = this.getSummary(folder); 
    ArrayList rtn = new ArrayList();
    ResourceId channelRoot = helper.getChannelRootId();
    ResourceId parent = summary.getParentFolderId();
    while (parent != null && !parent.equals(channelRoot))
    {
      ArrayList temp = this.getAssignmentRuleTemplates(parent);
      rtn.addAll(temp);
      summary = this.getSummary(parent);
      parent = summary.getParentFolderId();
    }
    return rtn;
  }
  
  public AssignmentRuleTemplateVO createAssignmentRuleTemplate(AssignmentRuleTemplateVO vo, ResourceId parent) throws 
                                       FileExistsException, AccessException,  Exception
  {
    return helper.createAssignmentRuleTemplate(vo, parent);
  }
  
  public void updateAssignmentRuleTemplate(AssignmentRuleTemplateVO vo, ResourceId channelFolderId) throws Exception, AccessException, TypeChangedException 
  {
    helper.updateAssignmentRuleTemplate(vo, channelFolderId);
  }
  
  public void deleteAssignmentRuleTemplate(ResourceId templateId) throws LockException, AccessException, InUseException,  Exception 
  {
    getAssetClientInstance().delete(templateId);
  }
  
  /**
   * Same array conversion and single delete call as deleteChannelResources, with the same
   * ArrayStoreException for a non-ResourceId element.
   */
  public void deleteAssignmentRuleTemplates(ArrayList templateIdList) throws LockException, AccessException, InUseException, Exception
  {
    ResourceId[] resourceIds = new ResourceId[templateIdList.size()];
    templateIdList.toArray(resourceIds);
    getAssetClientInstance().delete(resourceIds);
  }
  
  public ContentAssignmentVO createContentAssignment(ResourceId fileId, ResourceId channelFolderId) throws AccessException, Exception
  {
    return helper.createContentAssignment(fileId, channelFolderId);
  }
  
  public ArrayList getContentAssignments(ResourceId channelFolder) throws AccessException, Exception
  {
    return helper.getContentAssignments(channelFolder);
  }
  
  public ContentAssignmentVO getContentAssignment(ResourceId id) throws AccessException, Exception 
  {
    return helper.getContentAssignment(id);
  }
  
  /**
   * A null or empty list returns a new empty list; otherwise each id is looked up through the
   * helper in order, and any failure aborts the batch.
   */
  public ArrayList getContentAssignments(ArrayList resourceIds) throws AccessException, Exception
  {
    if (resourceIds == null || resourceIds.isEmpty()) return new ArrayList();
    Iterator itr = resourceIds.iterator();
    ArrayList rtn = new ArrayList();
    while(itr.hasNext())
    {
      rtn.add(helper.getContentAssignment((ResourceId)itr.next()));
    }
    return rtn;
  }
  
  public AutomaticAssignmentVO createAutomaticAssignment(AutomaticAssignmentVO vo, ResourceId channelFolderId) throws 
                                      AccessException, Exception 
  {
    return helper.createAutomaticAssignment(vo, channelFolderId);
  }
    public ArrayList getAutomaticAssignments(ResourceId channelFolder) throws AccessException, Exception 
  {
    return helper.getAutomaticAssignments(channelFolder);
  }
  
  public AutomaticAssignmentVO getAutomaticAssignment(ResourceId resourceId) throws AccessException, Exception  
  {
    return helper.getAutomaticAssignment(resourceId);
  }
  
  public void updateAutomaticAssignment(AutomaticAssignmentVO vo, ResourceId channelFolderId) throws AccessException, Exception 
  {
    helper.updateAutomaticAssignment(vo, channelFolderId);
  }

  public void deleteAutomaticAssignment(ResourceId resourceId) throws LockException, AccessException, InUseException,  Exception 
  {
    getAssetClientInstance().delete(resourceId);
  }
  
  /**
   * Same array conversion and single delete call as deleteChannelResources.
   */
  public void deleteAutomaticAssignments(ArrayList autoAssignIds) throws LockException, AccessException, InUseException,  Exception 
  {
    ResourceId[] resourceIds = new ResourceId[autoAssignIds.size()];
    autoAssignIds.toArray(resourceIds);
    getAssetClientInstance().delete(resourceIds);
  } 
  
  public PageTemplateVO createPageTemplate(PageTemplateVO pageTemplateVO, ResourceId channelFolderId) 
                                           throws FileExistsException, AccessException, Exception {
    return helper.createPageTemplate(pageTemplateVO, channelFolderId);
  }
  
  public PageTemplateVO getPageTemplate(ResourceId resourceId) throws Exception, AccessException, PageTemplateNotExistException {
    return helper.getPageTemplate(resourceId);
  }

  /**
   * Unlike the inherited assignment rule lookup, this starts with the given folder's own templates
   * and then adds those of each ancestor up to, but not including, the channel root. For C under B
   * under A under the root, the result holds C's templates, then B's, then A's.
   */
  public ArrayList getPageTemplates(ResourceId channelFolderId) throws AccessException, Exception
  {
    ResourceSummaryVO summary = this.getSummary(channelFolderId);
    ArrayList rtn = new ArrayList();
    ResourceId channelRoot = helper.getChannelRootId();
    ResourceId parent = summary.getParentFolderId();
    
    ArrayList temp = helper.getPageTemplates(channelFolderId);
    rtn.addAll(temp);
    while (parent != null && !parent.equals(channelRoot))
    {
      temp = helper.getPageTemplates(parent);
      rtn.addAll(temp);
      summary = this.getSummary(parent);
      parent = summary.getParentFolderId();
    }
    return rtn;
  }
  
  public PageTemplateVO updatePageTemplate(PageTemplateVO pageTemplateVO, ResourceId channelFolderId) throws AccessException, Exception 
  {
    return helper.updatePageTemplate(pageTemplateVO, channelFolderId);
  }
  
  public PageSpecVO createPageSpec(PageSpecVO pageSpecVO, ResourceId channelFolderId) throws FileExistsException, AccessException, Exception 
  {
    return helper.createPageSpec(pageSpecVO, channelFolderId);
  }

  public PageSpecVO getPageSpec(ResourceId resourceId) throws AccessException, PageSpecNotExistException, Exception 
  {
    return helper.getPageSpec(resourceId);
  }
  
  public PageSpecVO updatePageSpec(PageSpecVO pageSpecVO, ResourceId channelFolderId) throws AccessException, Exception 
  {
    return helper.updatePageSpec(pageSpecVO, channelFolderId);
  }
   
  /**
   * The staging destination comes from the helper for this channel and site. The parent folder of
   * the channel's summary is fetched and used for both the channel-folder and folder arguments. No
   * resource list is passed, unlike publishFolder and publishChannelFiles, and asOf must be
   * non-null because getTime is called on it.
   */
  public void publishChannel(ChannelVO channel, SiteInfoVO site, boolean incremental, boolean recursive, Date asOf, int publishState) throws AccessException, Exception {
  	ResourceSummaryVO stagingResourceVO = helper.getDestinationResourceVO(channel, site);
  	ResourceSummaryVO channelFolderVO = this.getAssetClientInstance().getSummary(channel.getSummary().getParentFolderId());
  	ResourceSummaryVO folderVO = this.getAssetClientInstance().getSummary(channel.getSummary().getParentFolderId());
  	this.getSiteGeneratorService().publish(this.session.getLoginInfo(),
  		new SGParametersVO(channelFolderVO,null,stagingResourceVO,
  			folderVO,
  			new Timestamp(asOf.getTime()),
  			publishState,incremental,recursive,false));
  }
  
  /**
   * Builds the same SGParametersVO as publishChannel except for the last flag, which is true here.
   * It returns the site generator's InternalJobVO, which callers can pass to isCompleted or
   * cancel.
   */
  public InternalJobVO publishChannelPreview(ChannelVO channel, SiteInfoVO site, boolean incremental, boolean recursive, Date asOf, int status) throws AccessException, Exception {
  	ResourceSummaryVO stagingResourceVO = helper.getDestinationResourceVO(channel, site);
  	ResourceSummaryVO channelFolderVO = this.getAssetClientInstance().getSummary(channel.getSummary().getParentFolderId());
  	ResourceSummaryVO folderVO = this.getAssetClientInstance().getSummary(channel.getSummary().getParentFolderId());
    InternalJobVO jobVO = this.getSiteGeneratorService().publish(this.session.getLoginInfo(),
    	new SGParametersVO(channelFolderVO,null,stagingResourceVO,
    		folderVO,
    		new Timestamp(asOf.getTime()),status,incremental,recursive,true));
    return jobVO;
  }
  public void publishFolders(ArrayList folderIds, ChannelVO channel, SiteInfoVO site, boolean incremental, boolean recursive, Date asOf) throws Exception {
  }
  
  
  /**
   * Publishes one folder by sending its full detail as a one-element list, with the folder's own
   * parent as the folder argument rather than the channel folder. The publish state is fixed at 1
   * instead of coming from a parameter.
   */
  public void publishFolder(ResourceId folderId, ChannelVO channel, SiteInfoVO site, boolean incremental, boolean recursive, Date asOf) throws AccessException, Exception {
  	ResourceSummaryVO stagingResourceVO = helper.getDestinationResourceVO(channel, site);
  	ResourceSummaryVO channelFolderVO = this.getAssetClientInstance().getSummary(channel.getSummary().getParentFolderId());
  	ResourceDetailVO rdvo = this.getAssetClientInstance().getDetail(folderId);
  	ResourceSummaryVO parentFolderVO = this.getAssetClientInstance().getSummary(rdvo.getSummary().getParentFolderId());
  	ArrayList rdvos = new ArrayList();
  	rdvos.add(rdvo);
  	this.getSiteGeneratorService().publish(this.session.getLoginInfo(),
  		new SGParametersVO(channelFolderVO,rdvos, stagingResourceVO, 
  				parentFolderVO,                       
                    new Timestamp(asOf.getTime()),1 ,incremental,recursive,false));
  	
  }
  
  /**
   * Wraps the single id in a list and delegates, so one file and many files follow the same path.
   */
  public void publishChannelFiles(com.prilaro.aurora.common.objectid.ResourceId resourceId,
		com.prilaro.aurora.common.valueobject.ChannelVO channel,
		com.prilaro.aurora.common.valueobject.SiteInfoVO site,
		boolean incremental,
		boolean recursive, Date asOf, int status) throws AccessException, Exception {
        ArrayList resourceIds = new ArrayList();
        resourceIds.add(resourceId);
        this.publishChannelFiles(resourceIds,channel,site,incremental,recursive,asOf,status);
		
  }
  
  public void publishChannelFiles(ArrayList resourceIds,
  		com.prilaro.aurora.common.valueobject.ChannelVO channel,
  		com.prilaro.aurora.common.valueobject.SiteInfoVO site,
  		boolean incremental,
  		boolean recursive, Date asOf,int status) throws AccessException, Exception {
      // The staging destination and channel folder are fetched before the list is examined, so
      // these lookups happen even for an empty list.
      ResourceSummaryVO stagingResourceVO = helper.getDestinationResourceVO(channel, site);
      ResourceSummaryVO channelFolderVO = this.getAssetClientInstance().getSummary(channel.getSummary().getParentFolderId());
  	ArrayList rdvos = new ArrayList();
  	ResourceDetailVO rdvo=null;
  	for(int i=0;i<resourceIds.size();i++) {
  		ResourceId rid = (ResourceId)resourceIds.get(i);
  		rdvo = this.getAssetClientInstance().getDetail(rid);
  		rdvos.add(rdvo);
  	}
  	// An empty list publishes nothing. Otherwise the parent folder of the first file's detail is
  	// sent for the whole batch, so files from several folders are all published against that first
  	// folder.
  	if(rdvos.size()>0) {
      ResourceSummaryVO parentFolderVO = this.getAssetClientInstance().getSummary(((ResourceDetailVO)rdvos.get(0)).getSummary().getParentFolderId());
  		this.getSiteGeneratorService().publish(this.session.getLoginInfo(),
  			new SGParametersVO(channelFolderVO, rdvos, stagingResourceVO,parentFolderVO,
  		           new Timestamp(asOf.getTime()), status,incremental,recursive,false));
  		
  		
  	}
  }

 /**
  * Passes an empty parameter map, so a preview with no dynamic parameters follows the same path as
  * the two-argument version.
  */
 public byte[] publishFilePreview(ResourceId resourceId) throws AccessException, Exception
 {   
     return publishFilePreview(resourceId, new HashMap());
 }

public byte[] publishFilePreview(com.prilaro.aurora.common.objectid.ResourceId resourceId, HashMap dynamicParams)
                                                         throws com.prilaro.aurora.clientapi.asset.AccessException, Exception {
     
    
   // Starts as an empty array, but every exception inside the try is rethrown, so a failure never
   // returns this empty value.
   byte[] bytes = new byte[]{};
    try {
    ResourceDetailVO rdvo = this.getAssetClientInstance().getDetail(resourceId);
    // The site generator writes the preview to a file and returns its name, and the bytes are then
    // read back from that path with a local FileInputStream.
    String fileName = this.getSiteGeneratorService().previewToFile(this.session.getLoginInfo(),rdvo, dynamicParams);

    FileInputStream in = new FileInputStream(fileName);
    
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Copies in 2048-byte chunks until read returns -1; a 5000-byte preview is read as 2048, 2048
    // and 904 bytes.
    byte[] dataBuf = new byte[1024*2];
    int readBytes = 0;
     
    while((readBytes = in.read(dataBuf,0, dataBuf.length)) != -1)
     {
     
       out.write(dataBuf, 0, readBytes);
     }
     out.flush();
     bytes = out.toByteArray();
     
    try { in.close();} catch (Exception e) {}
    try { out.close();} catch (Exception e) {}
    // The preview file is temporary and removed once read.
    File f = new File(fileName);
    f.delete();

    } catch (Exception e)
    {
      // Logs the stack trace and rethrows the same exception, so callers still see its original
      // type; the job and status methods below follow the same pattern.
      e.printStackTrace();
        throw e;
    }
    return bytes;
    
}

public HashMap getReportDetails(ResourceId resourceId, HashMap dynamicParams)
                 throws com.prilaro.aurora.clientapi.asset.AccessException, Exception {

   ResourceDetailVO rdvo = this.getAssetClientInstance().getDetail(resourceId);
   HashMap reportDetailsMap = this.getSiteGeneratorService().getReportDetails(this.session.getLoginInfo(),
                                rdvo, dynamicParams);
  
   // Without a redirect value the site generator's map is returned as it is, with no login data
   // added.
   if(!reportDetailsMap.containsKey(REDIRECT_URL))
     return reportDetailsMap;
   
   LoginInfo loginInfo = this.session.getLoginInfo();
   String userName = loginInfo.getUsername();
   String password = loginInfo.getPassword();
   String appId    = loginInfo.getAppID();
   
   // The username is URL-encoded as UTF-8 and joined with "&" whether or not the value already has
   // a query part; a redirect value "report?id=7" with username "a b" becomes
   // "report?id=7&username=a+b".
   StringBuffer sb = new StringBuffer((String)reportDetailsMap.get(REDIRECT_URL));
   sb.append("&");
   sb.append(usernameTag);
   sb.append("=");
   String urlUserName = java.net.URLEncoder.encode(userName, "UTF-8");  

   sb.append(urlUserName);
   // The map is changed in place, so the returned object is the one the site generator returned,
   // now also holding the unencoded username, the password and the application id under their own
   // keys.
   reportDetailsMap.put(REDIRECT_URL, sb.toString());
   reportDetailsMap.put(usernameTag, userName);
   reportDetailsMap.put(passwordTag, password);
   reportDetailsMap.put(appidTag,appId);
   return reportDetailsMap;
 }
 public ArrayList getChannelJobs(SGJobsStatusFilter filter) throws Exception
 {
   
    ArrayList jobstatus = new ArrayList();
    try {
      jobstatus = this.getSiteGeneratorService().getChannelJobs(this.session.getLoginInfo(),filter);    
      return jobstatus;
    } catch (Exception e) {
      e.printStackTrace();
  
    throw e;
    } 
  
 }
  public SGJobStatusVO getJobStatus(SGJobStatusFilter filter) throws Exception
  {
    try {
      return this.getSiteGeneratorService().getJobStatus(this.session.getLoginInfo(),filter);
    } catch (Exception e) {
      e.printStackTrace();
  
    throw e;
    } 
  }
  
  public ArrayList getJobRuleStatus(com.prilaro.aurora.common.filter.SGRuleStatusFilter filter) throws Exception
    {
    ArrayList ruleStatusList = new ArrayList();
      try {
      	ruleStatusList = this.getSiteGeneratorService().getJobRuleStatus(this.session.getLoginInfo(),filter);    
    return ruleStatusList;
    } catch (Exception e) {
      e.printStackTrace();

    throw e;
    } 
  }
  /**
   * Takes an InternalJobVO such as the one returned by publishChannelPreview or getJob, and passes
   * it with the session's login info to the site generator.
   */
  public void cancel(InternalJobVO vo) throws Exception
  {
    try {
     this.getSiteGeneratorService().cancel(this.session.getLoginInfo(),vo);    
      
    } catch (Exception e) {
      e.printStackTrace();
  
    throw e;
    } 
  
  }

	public InternalJobVO getJob(InternalJobId id) throws Exception {
		try {
			return this.getSiteGeneratorService().getJob(this.session.getLoginInfo(),id);
		} catch (Exception e) {
			e.printStackTrace();
	
			throw e;
		} 
	}
	

public ArrayList getFileDetails(PublishFileDetailsFilter filter) throws Exception
{
    
        try {
            return this.getSiteGeneratorService().getFileDetails(this.session.getLoginInfo(),filter);
        } catch(Exception e) 
        {
            e.printStackTrace();
            throw e;
        }
    }
    
   public boolean isCompleted(InternalJobVO jobVO) throws Exception {
    boolean done = false;
    try {
    	done = this.getSiteGeneratorService().isCompleted(this.session.getLoginInfo(),jobVO);
    	
    	return done;
    	
    } catch (Exception e) {
    	e.printStackTrace();
    	throw e;
    }
  }
	

    /**
     * A ReportManager on its own thread writes into the piped output stream while this thread
     * copies the connected input stream into out. Piped streams need the writer and the reader on
     * different threads, because a single thread would block once the pipe's buffer fills. The
     * copy loop ends when read returns -1, which the piped input stream reports after the writing
     * side has been closed.
     */
    public void generateReport(HashMap jspUrlDetails, OutputStream out)
        throws com.prilaro.aurora.clientapi.asset.AccessException, Exception {
                            							
		java.io.PipedOutputStream popStream = new java.io.PipedOutputStream();							
		java.io.PipedInputStream  pinStream = new java.io.PipedInputStream(popStream);

		HashMap exceptionData = new HashMap();
		Thread reportThread = new ReportManager(this.session, jspUrlDetails, popStream, exceptionData);
		reportThread.start();

		byte reportData[] = new byte[2048];
		int bytesRead=0;
		try {
			while( (bytesRead=pinStream.read(reportData,0,reportData.length)) != -1){
				out.write(reportData, 0, bytesRead);
			}
		}catch(Exception e) {
			System.out.println("ReportManager thread is destroyed");
			// On a read or write failure the reading end is closed and the report thread
			// interrupted before the exception is rethrown, so the report thread's later writes to
			// the pipe fail instead of waiting on a pipe no one reads.
			pinStream.close();
			reportThread.interrupt();
			throw e;
		}
		
		pinStream.close();
		
		// The report thread stores any failure under "ERROR".
		Object reportException=null;

		// The error is checked only after the whole stream has been copied, so data already
		// written to out stays there even when a failure is then thrown; the stored object must be
		// an Exception or the cast throws ClassCastException.
		if ( (reportException=exceptionData.get("ERROR")) != null )
			throw ((Exception)reportException);
    }


}
