/*
 * Manages publishing channels kept as folders and XML files in an asset repository, reaching the
 * asset, metadata and repository services and transactions through one ChannelClientImpl. A
 * channel is a folder under /_cw_channels holding a <name>.cha XML file. A matching folder under
 * /_cw_destination holds one child folder per site, and each child is bound to an FTP storage
 * server. Assignment rule templates (.xrt), content rules (.xra), automatic rules (.xrl), page
 * templates and page specs are further XML files inside channel folders. Writers serialize a value
 * object to bytes, then create or check out the file, write, check in and commit, rolling back on
 * any exception; readers fetch a version's bytes and parse them back.
 */
package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.FolderExistsException;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.clientapi.asset.NotFoundException;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.StorageTypeId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VisibilityTypeId;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.search.SearchOptions;
import com.prilaro.aurora.common.search.SimpleCondition;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.AutomaticAssignmentVO;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.ContentAssignmentVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.NameIdVO;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceRefVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.RuleDestinationVO;
import com.prilaro.aurora.common.valueobject.RuleSourceVO;
import com.prilaro.aurora.common.valueobject.RuleTransformerVO;
import com.prilaro.aurora.common.valueobject.RuleVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.common.valueobject.StorageTypeVO;
import com.prilaro.aurora.common.valueobject.xjx.AssignmentRuleTemplateReader;
import com.prilaro.aurora.common.valueobject.xjx.AssignmentRuleTemplateWriter;
import com.prilaro.aurora.common.valueobject.xjx.ChannelReader;
import com.prilaro.aurora.common.valueobject.xjx.ChannelWriter;
import com.prilaro.aurora.common.valueobject.xjx.RuleReader;
import com.prilaro.aurora.common.valueobject.xjx.RuleWriter;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.util.ChannelUtil;
import com.prilaro.aurora.webapp.jspparams.JspPageSpec;
import com.prilaro.aurora.webapp.jspparams.JspParametersSpec;
import com.prilaro.aurora.webapp.jspparams.JspParametersSpecReader;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.common.ObjectId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.InputSource;

/**
 * Its only state is the channel client, so each call goes to the repository services, apart from
 * page spec reads and writes that also go through PageSpecCache. Instances come only from the
 * package-private constructor.
 */
public class ChannelClientHelper {
	/**
	 * Supplies the asset, metadata and repository clients and each CWTransaction; it is assigned
	 * once in the constructor and read by nearly every method.
	 */
	private ChannelClientImpl	cc	= null;
	
	
	/**
	 * Private, so a helper can be built only with a channel client through the constructor below.
	 */
	private ChannelClientHelper() {
	}
	
	ChannelClientHelper(ChannelClientImpl cc) {
		this();
		this.cc = cc;
	}

	/**
	 * Passes the MIME type first and the extension second to getContentType, the reverse of this
	 * method's order. When no content type matches it returns null, and callers store that null as
	 * the new file's content type id.
	 */
	protected ContentTypeId getContentTypeId(String ext, String mimeType) throws Exception {
		ContentTypeVO vo = cc.getMetadataClientInstance().getContentType(mimeType, ext);
		if (vo == null) {
			return null;
		}

		return vo.getContentTypeId();
	}

	
	/**
	 * Appends the folder's own name plus .cha to the folder's path: a folder /_cw_channels/News
	 * gives /_cw_channels/News/News.cha. getChannelDetail relies on this to turn a channel folder
	 * id into the id of its .cha file.
	 */
	protected String getChannelFileFullPath(ResourceSummaryVO channelFolderVO) {
		String name = channelFolderVO.getName();
		String path = channelFolderVO.getFullPath() + "/" + name +
			"." + "cha";
			
		return path;
	}

	/**
	 * Resolves the channel folder that contains any resource below it, given that resource's id,
	 * by trimming the resource's full path; the folder summary is then looked up by that trimmed
	 * path.
	 */
	protected ResourceSummaryVO getChannel(ResourceId channelFileId) throws AccessException, Exception {
		ResourceSummaryVO summary = getSummary(channelFileId);
		String fullPath = summary.getFullPath();

		// The test only asks whether /_cw_channels occurs somewhere in the path; a path without it
		// is rejected with a plain Exception rather than a channel exception.
		if (fullPath.indexOf("/_cw_channels") < 0)
			throw new Exception("Not a ChannelFile");

		// Keeps the path up to the slash after the second segment: /_cw_channels/News/rules/a.xra
		// has its next slash at 12, the one after that at 17, so the result is /_cw_channels/News.
		// For /_cw_channels/News itself the second search returns -1 and the whole path is kept.
		int channelIndx = fullPath.indexOf("/", 1) + 1;
		channelIndx = fullPath.indexOf("/", channelIndx);
		String channelName = (channelIndx <= 0) ? fullPath : fullPath.substring(0, channelIndx);
		
		return cc.getAssetClientInstance().getResourceSummaryByFullPath(channelName);
	}
	
	/**
	 * Same trimming as the id overload, but it starts from a path, so no summary fetch is needed
	 * before the check.
	 */
	protected ResourceSummaryVO getChannel(String fullPath) throws AccessException, Exception {
		if (fullPath.indexOf("/_cw_channels") < 0)
			throw new Exception("Not a ChannelFile");

		int channelIndx = fullPath.indexOf("/", 1) + 1;
		channelIndx = fullPath.indexOf("/", channelIndx);
		String channelName = (channelIndx <= 0) ? fullPath : fullPath.substring(0, channelIndx);
		return cc.getAssetClientInstance().getResourceSummaryByFullPath(channelName);
	}
	
	/**
	 * Validates the channel and resolves or creates /_cw_channels before the transaction begins.
	 * Inside the transaction it creates the channel folder, numbers the sites, writes and checks
	 * in the .cha file, then builds the destination folder with one site folder per site. A folder
	 * or file name clash becomes ChannelExistsException; any other exception rolls back and is
	 * rethrown.
	 */
	protected ChannelVO createChannel(ChannelVO channel) throws 
		ChannelExistsException, AccessException, Exception {
		CWTransaction trans = null;
		validateChannelVO(channel);
		ResourceId channelRootId = getChannelRootId();
		try {
			trans = cc.getCWTransaction();
			trans.begin();
			
			ResourceSummaryVO summary = null;
			try {
				ResourceSummaryVO vo = new ResourceSummaryVO();
				vo.setParentFolderId(channelRootId);
				vo.setName(channel.getName());
				vo.setDescription(channel.getDescription());
				summary = cc.getAssetClientInstance().createFolder(vo);
			} catch (FolderExistsException fee) {
				throw new com.prilaro.aurora.clientapi.channel.ChannelExistsException();
			}

			// Site ids are set from list position before the XML is written, so three sites get
			// ids "0", "1" and "2" in the stored file; updateChannelDetail later parses these ids
			// as integers to number new sites.
			ArrayList list = channel.getSiteInfo();

			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					SiteInfoVO site = (SiteInfoVO) list.get(i);
					site.setSiteId(i + "");
				}
			}

			// Create the Content XML file ////////////////////////////////////////////
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The writer is closed before toByteArray so all buffered XML is flushed into the byte
			// array; without the close the stored file could be cut short.
			PrintWriter write = new PrintWriter(baos);

			ChannelWriter channelWriter = new ChannelWriter(channel);
			channelWriter.writeXML(write);
			write.close();

			byte[] fileArray = baos.toByteArray();
			if (fileArray == null)
				fileArray = new byte[0];

			ResourceSummaryVO xml = new ResourceSummaryVO();
			xml.setParentFolderId(summary.getResourceId());
			xml.setName(channel.getName() + "." + "cha");
			// Content type is looked up for extension cha and text/xml; if the metadata has none,
			// the file is created with a null content type id.
			xml.setContentTypeId(getContentTypeId("cha", "text/xml"));
			xml.setDescription(channel.getDescription());
			xml.setIsMultiVersionable(new Boolean(true));
			xml.setVisibilityType(new VisibilityTypeId(2L));

			AssetLocation loc = null;
			try {
				// createFile is told the byte count up front, and the returned location is then
				// written with exactly the same bytes.
				loc = cc.getAssetClientInstance().createFile(xml, fileArray.length, "text/xml");
			} catch (FileExistsException fee) {
				throw new com.prilaro.aurora.clientapi.channel.ChannelExistsException();
			}
			ResourceId fileId = loc.getResourceId();
			loc.getVersionId();
			loc.write(new ByteArrayInputStream(fileArray));

			// Checked in before the summary is re-read, so the summary stored on the channel
			// describes the checked-in file; later updates use that summary's id to find the .cha
			// file.
			cc.getAssetClientInstance().checkin(fileId);
			xml = cc.getAssetClientInstance().getSummary(fileId);

			// store the file summary in the channelVO object
			channel.setSummary(xml);

			try {
				ResourceSummaryVO dest = new ResourceSummaryVO();
				// The destination folder goes under /_cw_destination with the channel's name, the
				// name deleteChannel later rebuilds from the channel folder. If it already exists,
				// the FolderExistsException jumps to the outer catch below, so in that case no
				// site folders or storage servers are created.
				dest.setParentFolderId(getDestinationRootId());
				dest.setName(channel.getName());
				dest.setDescription(channel.getDescription());
				dest = cc.getAssetClientInstance().createFolder(dest);

				ArrayList sites = channel.getSiteInfo();

				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						// Each site gets a storage server and a site folder from createSite. A
						// site folder that already exists is skipped; any other exception leaves
						// the loop and rolls back the whole channel.
						try {
							SiteInfoVO site = (SiteInfoVO) sites.get(i);
							createSite(site, dest, channel);
						}
						catch (Exception e) {
							if (e instanceof FolderExistsException) {
								// an already existing site folder is tolerated on create
								continue;
							} else {
								throw e;
							}
						}
					}
				}
			}
			catch (FolderExistsException e) {
				// an already existing destination folder is tolerated on create
			}
			trans.commit();
			return channel;
		}
		catch (Exception e) {
			// trans is still null only when getCWTransaction itself failed; validation and
			// root-folder failures happen before the try and are thrown without any rollback.
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}
	}

	/**
	 * Accepts either the channel folder id or the id of the .cha file inside it, because a
	 * non-folder is replaced by its parent. The destination path is resolved before the
	 * transaction starts. Both folders are deleted and the whole page spec cache is refreshed
	 * before commit.
	 */
	public void deleteChannel(ResourceId id) throws 
		LockException, AccessException, NotFoundException, InUseException, Exception {
		CWTransaction trans = null;
		try {
			ResourceSummaryVO chSummary = getSummary(id);
			// the id of the channel file inside the folder (an SDK Channel's id) names its folder
			if (!Boolean.TRUE.equals(chSummary.getIsFolder())) {
				chSummary = getSummary(chSummary.getParentFolderId());
				id = chSummary.getResourceId();
			}
			String path = "/_cw_destination/" + chSummary.getName();
			ResourceId destFolderId = cc.getAssetClientInstance().getResourceByFullPath(path);
			trans = cc.getCWTransaction();
			trans.begin();
			cc.getAssetClientInstance().delete(id);
			cc.getAssetClientInstance().delete(destFolderId);
			PageSpecCache.getCache().doRefresh(0, null);
			trans.commit();
			return;
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}
	}

	/**
	 * Creates one FTP storage server per site, named after the hostname and described with the
	 * channel name. A folder with the same name and description is then created under the
	 * destination folder and bound to that server. The FTP storage type is looked up by name on
	 * every call.
	 */
	private void createSite(SiteInfoVO site, ResourceSummaryVO dest, ChannelVO channel) throws 
		AccessException, Exception {
		ResourceSummaryVO siteSum = new ResourceSummaryVO();
		siteSum.setParentFolderId(dest.getResourceId());
		siteSum.setName(site.getHostname());
		siteSum.setDescription("Destination directory for channel " + channel.getName());
		// ftpdir must be a full URL: its host becomes the server host and its path the root path,
		// so a URL ending in /pub/news gives root path /pub/news. A value without a scheme makes
		// the URL constructor throw MalformedURLException.
		URL url = new URL(site.getFtpdir());


		IRepositoryServiceDelegate repository = cc.getRepositoryService();
		StorageTypeVO stVO = repository.getStorageType("FTP");
		StorageTypeId stId = stVO.getStorageTypeId();

		// The first argument is passed as null, leaving createStorageServer to assign the id
		// returned on the result.
		StorageServerVO storageServerVO = new StorageServerVO(null, stId, siteSum.getName(), 
			siteSum.getDescription(), url.getHost(), site.getUsername(), site.getPassword(), url
					.getPath(), new Boolean(true));

		storageServerVO = repository.createStorageServer(storageServerVO);
		siteSum.setStorageServerId(storageServerVO.getStorageServerId());
		cc.getAssetClientInstance().createFolder(siteSum);
	}

	/**
	 * Site folders are found by path: the destination folder's path, a slash, then the site's
	 * hostname, matching the name createSite gives them.
	 */
	private ResourceSummaryVO getSiteSummary(SiteInfoVO site, ResourceSummaryVO dest, ChannelVO channel) throws Exception {
		return cc.getAssetClientInstance().getResourceSummaryByFullPath(
			dest.getFullPath() + "/" + site.getHostname());
	}

	/**
	 * Looks the folder up by the old site's hostname, because the folder keeps that name until the
	 * rename at the end. The storage server is then rewritten from the new site's values. The
	 * folder is renamed only when the trimmed hostnames differ, so a change in surrounding spaces
	 * alone keeps the old name.
	 */
	private void updateSite(SiteInfoVO newSite, SiteInfoVO oldSite, ResourceSummaryVO dest, ChannelVO channel) throws AccessException, Exception {
		ResourceSummaryVO siteFolder = getSiteSummary(oldSite, dest, channel);
		IRepositoryServiceDelegate repository = cc.getRepositoryService();
		StorageServerVO storageServerVO = repository.getStorageServer(siteFolder.getStorageServerId());
		URL url = new URL(newSite.getFtpdir());

		storageServerVO.setName(newSite.getHostname());
		storageServerVO.setHost(url.getHost());
		storageServerVO.setUsername(newSite.getUsername());
		storageServerVO.setPassword(newSite.getPassword());
		storageServerVO.setRootPath(url.getPath());

		repository.updateStorageServer(storageServerVO);
		if (!siteFolder.getName().trim().equals(newSite.getHostname().trim()))
			cc.getAssetClientInstance().rename(siteFolder.getResourceId(), newSite.getHostname());
	}

	/**
	 * For a folder id it looks up the folder's .cha file by path; for a file id the file's own
	 * summary is used. A null id, a null summary or a NotFoundException from any step, including
	 * reading the file, all become ChannelNotExistException; parse errors pass through unchanged.
	 */
	public ChannelVO getChannelDetail(ResourceId id) throws 
		AccessException, Exception {
		if (id == null) {
			throw new com.prilaro.aurora.clientapi.channel.ChannelNotExistException();
		}

		try {
			ResourceSummaryVO vo = getSummary(id);
			if (vo == null) {
				throw new com.prilaro.aurora.clientapi.channel.ChannelNotExistException();
			}

			ResourceSummaryVO summary = null;
			if (Boolean.TRUE.equals(vo.getIsFolder())) {
				String path = getChannelFileFullPath(vo);
				summary = cc.getAssetClientInstance().getResourceSummaryByFullPath(path);
			}
			else {
				summary = vo;
			}

			if (summary == null) {
				throw new com.prilaro.aurora.clientapi.channel.ChannelNotExistException();
			}

			return generateChannelVO(summary);
		}
		catch (NotFoundException ex) {
			throw new com.prilaro.aurora.clientapi.channel.ChannelNotExistException();
		}
	}

	/**
	 * channel.getSummary() must be the .cha file's summary, as set by createChannel or
	 * getChannelDetail: its id is checked out and its file name selects the destination folder.
	 * The stored channel is read first so its sites can be compared with the incoming list.
	 */
	protected void updateChannelDetail(ChannelVO channel) throws 
		LockException, AccessException, InUseException, Exception {

		ResourceSummaryVO summary = channel.getSummary();
		ResourceId chaResourceId = summary.getResourceId();
		ChannelVO existingChannel = getChannelDetail(chaResourceId);

		// sites missing from the incoming list are deleted, the others are updated
		ArrayList existingSitesList = existingChannel.getSiteInfo();
		ArrayList siteList = channel.getSiteInfo();
		HashMap sitesHm = new HashMap();
		ResourceSummaryVO dest = getDestinationFolder(summary.getName());

		// New sites are numbered after the largest stored id: stored ids 0, 1 and 4 give maxSiteId
		// 4, so the next new site gets "5". An id that is not an integer throws
		// NumberFormatException before the transaction starts.
		int siteCount = existingSitesList.size();
		int maxSiteId = 0;
		for (int i = 0; i < siteCount; i++) {
			SiteInfoVO existingSite = (SiteInfoVO) existingSitesList.get(i);
			int existingSiteId = Integer.parseInt(existingSite.getSiteId());

			if (existingSiteId > maxSiteId) {
				maxSiteId = existingSiteId;
			}
		}

		CWTransaction trans = null;

		try {
			trans = cc.getCWTransaction();

			trans.begin();

			// create the new sites of the incoming list first
			for (int count = 0; count < siteList.size(); count++) {
				SiteInfoVO site = (SiteInfoVO) siteList.get(count);

				// A null site id marks a site as new, and it is created at once. Any non-null id
				// is kept in sitesHm for the second pass; an id that matches no stored site is
				// neither created nor updated.
				String siteId = site.getSiteId();
				if (siteId == null) {
					maxSiteId++;
					site.setSiteId(maxSiteId + "");
					createSite(site, dest, channel);
				}
				else {

					// remember existing sites to update
					sitesHm.put(site.getSiteId(), site);
				}
			}

			// update the kept sites and delete the others from the old list
			for (int i = 0; i < existingSitesList.size(); i++) {
				SiteInfoVO oldSite = (SiteInfoVO) existingSitesList.get(i);
				String oldSiteId = oldSite.getSiteId();
				// Stored sites whose id appears in the incoming list are updated from the incoming
				// entry; every other stored site loses its site folder.
				if (sitesHm.containsKey(oldSiteId) && sitesHm.get(oldSiteId) != null) { // update
					// the site
					updateSite((SiteInfoVO) sitesHm.get(oldSiteId), oldSite, dest, channel);
				}
				else { // delete the site
					cc.getAssetClientInstance().delete(getSiteSummary(oldSite, dest, channel).getResourceId());
				}

			}

			// The checkout's summary gives the version id the new XML is written to, and its
			// version receives the new content length before updateDetails and checkin.
			ResourceDetailVO chaDetail = cc.getAssetClientInstance().checkoutResource(chaResourceId);

			// Create the Content XML file ////////////////////////////////////////////
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter write = new PrintWriter(baos);
			ChannelWriter channelWriter = new ChannelWriter(channel);
			channelWriter.writeXML(write);
			write.close();

			byte[] fileArray = baos.toByteArray();
			if (fileArray == null) {
				fileArray = new byte[0];
			}
			AssetLocation loc = getLocation(chaResourceId, chaDetail.getSummary().
				getVersionId());
			loc.write(new ByteArrayInputStream(fileArray));

			// The file description is replaced only when the channel records description as a
			// changed property.
			if (channel.getChangedProperties().containsKey("description")) {
				chaDetail.getSummary().setDescription(channel.getDescription());
			}

			chaDetail.getVersion().setContentLength(new Long(fileArray.length));

			cc.getAssetClientInstance().updateDetails(chaDetail);
			chaDetail = cc.getAssetClientInstance().checkin(chaResourceId);
			// Runs after checkin but before commit, so a failure while updating the folder
			// description rolls back the whole update.
			editChannelFolder(channel);
			trans.commit();
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}
	}
	
	
	/**
	 * Copies the channel's description onto the channel folder, the .cha file's parent. Nothing is
	 * written when the folder already has an equal non-null description or when both are null. A
	 * different old description is overwritten even when the new one is null, and a null old one
	 * takes any non-null new one.
	 */
	private void editChannelFolder(ChannelVO channel) throws Exception
	{
		ResourceSummaryVO summary = channel.getSummary();
		ResourceId parentChannelId = summary.getParentFolderId();// channel folder		
		
		ResourceSummaryVO channelSummary = cc.getAssetClientInstance().getSummary(parentChannelId);
		// do we have a change on the description
		String newDesc = channel.getDescription();
		String oldDesc = channelSummary.getDescription();
		if (oldDesc!= null && oldDesc.equals(newDesc))
			return;
		// is there any change to the description other than null=null
		if ( (oldDesc == null && newDesc != null) || (oldDesc != null))
		{
			//update the channel folder description
			channelSummary.setDescription(newDesc);
			cc.getAssetClientInstance().updateFolder(channelSummary);
		}
		
	}
	// //////////////////////////////////////////
	// HELPER METHODS
	// //////////////////////////////////////////

	protected ResourceId getDestinationResourceId(ChannelVO channel, SiteInfoVO site) throws Exception {
		// Builds /_cw_destination/<channel name>/<hostname>, the same site folder createSite
		// creates for that site.
		return cc.getAssetClientInstance().getResourceByFullPath(
			"/_cw_destination/" + channel.getName() + "/" + site.getHostname());
	}

	protected ResourceSummaryVO getDestinationResourceVO(ChannelVO channel, SiteInfoVO site) throws Exception {
		// Same path as getDestinationResourceId, but it returns the full summary instead of only
		// the id.
		return cc.getAssetClientInstance().getResourceSummaryByFullPath(
			"/_cw_destination/" + channel.getName() + "/" + site.getHostname());
	}

	/**
	 * Reads the version named by the summary fully into memory, parses it with ChannelReader and
	 * attaches the summary. updateChannelDetail later takes the .cha file's id from that summary.
	 */
	protected ChannelVO generateChannelVO(ResourceSummaryVO summary) throws Exception {
		AssetLocation loc = getLocation(summary.getResourceId(), summary.getVersionId());

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		loc.read(os);
		ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
		InputSource source = new InputSource(is);

		ChannelReader reader = new ChannelReader();
		ChannelVO vo = (ChannelVO) reader.read(source);

		vo.setSummary(summary);

		return vo;
	}

	protected ResourceSummaryVO getSummary(ResourceId id) throws 
		AccessException, NotFoundException, Exception {
		// Each summary lookup in this helper goes through here, so NotFoundException from the
		// asset client reaches callers unchanged.
		return cc.getAssetClientInstance().getSummary(id);
	}

	protected AssetLocation getLocation(ResourceId id, VersionId vId) throws Exception {
		// Both ids are needed; the returned location reads or writes that one version.
		return cc.getAssetClientInstance().getAssetLocation(id, vId);
	}

	protected ArrayList getChannelContents(ResourceId channelFolderId) throws 
		AccessException, Exception {
		// Returns the folder's direct contents as the asset client lists them, with no filtering.
		return cc.getAssetClientInstance().getFolderContents(channelFolderId);
	}

	/**
	 * Both ids are checked first, because the XML is read from one specific version; summaries
	 * taken from search results carry both.
	 */
	protected AssignmentRuleTemplateVO generateAssignmentRuleTemplate(ResourceSummaryVO summary) throws Exception {
		ResourceId resourceId = summary.getResourceId();
		if (null == resourceId) {
			throw new IllegalStateException("ResourceId is null");
		}

		VersionId versionId = summary.getVersionId();
		if (null == versionId) {
			throw new IllegalStateException("VersionId is null");
		}

		AssetLocation loc = getLocation(resourceId, versionId);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		loc.read(os);
		byte[] bytes = os.toByteArray();
		ByteArrayInputStream is = new ByteArrayInputStream(bytes);
		InputSource source = new InputSource(is);

		AssignmentRuleTemplateReader reader = new AssignmentRuleTemplateReader();
		AssignmentRuleTemplateVO vo = (AssignmentRuleTemplateVO) reader.read(source);
		vo.setSummary(summary);

		return vo;
	}

	/**
	 * Validates the folder, then searches only its direct children, sorted by modifiedDate, for
	 * names matching %.xrt. It returns their summaries, not parsed templates; a null search result
	 * gives an empty list.
	 */
	protected ArrayList getAssignmentRuleTemplates(ResourceId parent) throws 
		AccessException, Exception {
		isValidParentFolder(parent);

		SearchCriteria criteria = new SearchCriteria();
		ArrayList conditions = new ArrayList();
		conditions.add(new SimpleCondition("name", 7, "%.xrt"));
		criteria.setConditions(conditions);
		criteria.setSearchScopeDir(parent);
		criteria.setSearchSubFolders(false);
		SearchOptions options = new SearchOptions();
		options.setSortBy("modifiedDate");
		criteria.setSearchOptions(options);

		SearchResultsVO results = cc.getAssetClientInstance().basicSearch(criteria);
		if (results == null) {
			return new ArrayList();
		}

		ArrayList vos = results.getResourceVersionSummaryVO();
		ArrayList rtn = new ArrayList();
		for (int i = 0; i < vos.size(); i++) {
			rtn.add(((ResourceVersionSummaryVO) vos.get(i)).getSummary());
		}

		return rtn;
	}

	/**
	 * Delegates to ChannelUtil so that creation and lookup build the template file name in the
	 * same way.
	 */
	private String getAssignmentRuleTemplateName(ObjectId fileTypeId, ObjectId contentTypeId) {
		return ChannelUtil.getAssignmentRuleTemplateName(fileTypeId, contentTypeId);
	}

	/**
	 * The file name comes from the template's file type and content type ids, so it is fixed by
	 * that pair; the method declares FileExistsException for a clash. The XML is built before the
	 * transaction, and the new file's summary is read after commit and stored on the VO.
	 */
	protected AssignmentRuleTemplateVO createAssignmentRuleTemplate(AssignmentRuleTemplateVO vo, ResourceId parent) 
		throws 
		FileExistsException, AccessException, Exception 
 {
		validateAssignmentRuleTemplate(vo);
		isValidParentFolder(parent);

		ResourceSummaryVO xml = new ResourceSummaryVO();
		xml.setParentFolderId(parent);
		xml.setName(getAssignmentRuleTemplateName(vo.getFileTypeId(), vo.getContentTypeId()));
		xml.setDescription(vo.getDescription());
		xml.setContentTypeId(getContentTypeId("xrt", 
			"text/xml"));
		xml.setParentFolderId(parent);
		xml.setIsMultiVersionable(new Boolean(true));
		xml.setVisibilityType(new VisibilityTypeId(3L));

		// Create the Content XML file ////////////////////////////////////////////
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter write = new PrintWriter(baos);
		AssignmentRuleTemplateWriter writer = new AssignmentRuleTemplateWriter(vo);
		writer.writeXML(write);
		write.close();

		byte[] fileArray = baos.toByteArray();
		if (fileArray == null) {
			fileArray = new byte[0];
		}

		AssetLocation loc = null;
		CWTransaction trans = null;
		ResourceId fileId = null;
		try {
			trans = cc.getCWTransaction();
			trans.begin();

			// Creates the file, writes the serialized bytes, checks it in and optionally adds the
			// page template reference, all under one transaction.
			loc = cc.getAssetClientInstance().createFile(xml, fileArray.length, 
				"text/xml");
			fileId = loc.getResourceId();
			loc.getVersionId();
			loc.write(new ByteArrayInputStream(fileArray));

			cc.getAssetClientInstance().checkin(fileId);

			// if assignment rule template has a page template set, create a resource reference
			ResourceId xslId = vo.getPageTemplateId();
			if (null != xslId) {
				cc.getAssetClientInstance().addResourceReference(new ResourceRefVO(xslId, 
					fileId));
			}

			trans.commit();
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}

		// Fetched after commit so the returned summary describes the checked-in file.
		xml = cc.getAssetClientInstance().getSummary(fileId);

		// store the file summary in the vo object
		vo.setSummary(xml);

		return vo;
	}

	/**
	 * Returns without any repository call when no property is recorded as changed. Otherwise it
	 * checks out the file named by vo.getSummary(), updates its details, writes the new XML,
	 * checks it in and rebuilds the page template reference, all in one transaction.
	 */
	protected void updateAssignmentRuleTemplate(AssignmentRuleTemplateVO vo, ResourceId channelFolderId) throws 
		Exception, AccessException, TypeChangedException {
		validateAssignmentRuleTemplate(vo);

		if (vo.getChangedPropertyNames().length <= 0) {
			return;
		}

		CWTransaction trans = null;
		try {
			trans = cc.getCWTransaction();
			trans.begin();

			ResourceId resourceId = vo.getSummary().getResourceId();
			ResourceDetailVO detail = cc.getAssetClientInstance().checkoutResource(resourceId);
			ResourceSummaryVO summary = detail.getSummary();

			// Create the Content XML file ////////////////////////////////////////////
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter write = new PrintWriter(baos);
			AssignmentRuleTemplateWriter writer = new AssignmentRuleTemplateWriter(vo);
			writer.writeXML(write);
			write.close();

			byte[] fileArray = baos.toByteArray();
			if (fileArray == null) {
				fileArray = new byte[0];
			}

			if (vo.getChangedProperties().containsKey("description")) {
				detail.getSummary().setDescription(vo.getDescription());
			}
			detail.getVersion().setContentLength(new Long(fileArray.length));
			cc.getAssetClientInstance().updateDetails(detail);

			// Writes to the version id taken from the checkout's summary.
			AssetLocation loc = getLocation(summary.getResourceId(), summary.getVersionId());
			loc.write(new ByteArrayInputStream(fileArray));

			cc.getAssetClientInstance().checkin(summary.getResourceId());

			// delete the old resource reference and recreate it if a page template is set
			cc.getAssetClientInstance().deleteResourceReference(resourceId);
			ResourceId xslId = vo.getPageTemplateId();
			if (null != xslId) {
				cc.getAssetClientInstance().addResourceReference(new ResourceRefVO(xslId, 
					resourceId));
			}

			trans.commit();
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}

	}

	/**
	 * Searches the starting folder for the template's file name and, if none is found, moves to
	 * the parent folder and repeats. It returns null once it reaches /_cw_channels, which is never
	 * searched. Starting at /_cw_channels/News/sports it tries sports, then News, then reaches the
	 * root.
	 */
	protected AssignmentRuleTemplateVO findAssignmentRuleTemplate(ResourceId channelFolderId, AssetTypeId assetType, ContentTypeId contentType) throws 
		AccessException, Exception {
		String fileName = getAssignmentRuleTemplateName(contentType, assetType);
		SearchResultsVO results = null;
		ResourceId endId = getChannelRootId();
		// walk up from the channel folder until a template is found
		while (true) {
			if (endId.equals(channelFolderId)) {
				return null;
			}

			SearchCriteria criteria = new SearchCriteria();
			ArrayList conditions = new ArrayList();
			conditions.add(new SimpleCondition("name", 1, fileName));
			criteria.setConditions(conditions);
			criteria.setSearchScopeDir(channelFolderId);
			criteria.setSearchSubFolders(false);
			SearchOptions options = new SearchOptions();
			options.setSortBy("modifiedDate");
			criteria.setSearchOptions(options);

			results = cc.getAssetClientInstance().basicSearch(criteria);

			// Stops at the first folder with at least one hit; otherwise the loop climbs one level
			// using the current folder's parent id.
			if (results != null && results.getResourceVersionSummaryVO() != null
					&& results.getResourceVersionSummaryVO().size() != 0) {
				break;
			}

			ResourceSummaryVO folder = null;
			folder = getSummary(channelFolderId);
			if (folder == null) {
				break;
			}
			channelFolderId = folder.getParentFolderId();
		}

		// Of several hits, the first in modifiedDate order is parsed and returned.
		ResourceVersionSummaryVO version = (ResourceVersionSummaryVO) results.getResourceVersionSummaryVO().get(0);

		return generateAssignmentRuleTemplate(version.getSummary());
	}

	/**
	 * Create a new content assignment as a transformer rule which maps the location of the file
	 * in the repository to the channels destination
	 * 
	 * @param fileId
	 *            the resource id of the file
	 * @param channelFolderId
	 *            the location(parent folder) where the file to be stored
	 * @return new content assignments
	 */
	protected ContentAssignmentVO createContentAssignment(ResourceId fileId, ResourceId channelFolderId) throws 
		AccessException, Exception {
		// Builds a rule that maps one file into the channel's destination and stores it as an .xra
		// file. The transformer is chosen from the nearest template up the folder tree, or a plain
		// copy when there is none.
		isValidParentFolder(channelFolderId);
		// retrieve the file summary
			ResourceSummaryVO file = getSummary(fileId);
			AssetTypeId assetType = file.getAssetTypeId();
			ContentTypeId contentType = file.getContentTypeId();
			
			ResourceSummaryVO channelFolder = getSummary(channelFolderId);
			// search for assignment rule transformation in the channel
			AssignmentRuleTemplateVO template = findAssignmentRuleTemplate(channelFolderId, assetType, contentType);
			if (null == template) {
				// Without a template found, the default is a copy-only template, so the file is
				// published unchanged under its own name.
				template = new AssignmentRuleTemplateVO();
				template.setContentTypeId(assetType);
				template.setFileTypeId(contentType);
				template.setCopy(true);
			}
			
			RuleVO rule = new RuleVO();
			RuleSourceVO source = new RuleSourceVO();

			String fullPath = file.getFullPath();
			int lastIndex = fullPath.lastIndexOf('/');
			// the master file
			source.setMasterfile(new NameIdVO(file.getName(), new Long(file.getResourceId().getId())));

			// Adding the folder name, the file is under
			if (lastIndex == 0) {

				source.addFolder(new NameIdVO(fullPath.substring(0, 1), new Long(file.getParentFolderId().getId())));
			}
			else {

				source.addFolder(new NameIdVO(fullPath.substring(0, lastIndex), new Long(file.getParentFolderId().getId())));
			}
			rule.setSource(source);
			
			RuleDestinationVO dest = new RuleDestinationVO();
			// trimming the channel name, folder part
			String path = channelFolder.getFullPath();
			int index = path.indexOf('/');
			index = path.indexOf('/', index + 1);
			index = path.indexOf('/', index + 1);
			if (index != -1) {
				path = path.substring(index + 1);
			}else {
				path="";
			}
			dest.setFolder(path);
		
			rule.setDestination(dest);			

			RuleTransformerVO transformer = new RuleTransformerVO();
			// The copy check comes first, so a template with both copy and page template set
			// produces a Copy rule. A template with neither leaves the transformer without a name.
			if (template.getCopy()) {

				transformer.setName("Copy");
				// source file name and destination name will be same
				source.setFilename(new NameIdVO(file.getName(), new Long(file.getResourceId().getId())));

			}
			else if (template.getPageTemplate()) {

				transformer.setName("Style");

				// source file name/destination name will be different:
				// use the first rendition if there is one, else the file itself if it is XML
				ArrayList renditionList = cc.getAssetClientInstance().getRenditionList(fileId);

				// Uses the file's first rendition when one exists; otherwise the file itself if
				// its name ends in .xml in any case, and for any other file it throws
				// XMLRenditionNotFoundException.
				if (renditionList != null && renditionList.size() > 0) {
					// pick the 0th rendition
					ResourceSummaryVO rendition = (ResourceSummaryVO) renditionList.get(0);
					source.setFilename(new NameIdVO(rendition.getName(), new Long(rendition.getResourceId().getId())));

				}
				else {

					if (file.getName().toLowerCase().endsWith(".xml")) {
						source.setFilename(new NameIdVO(file.getName(), new Long(file.getResourceId().getId())));
					}
					else {
						throw new XMLRenditionNotFoundException();
					}

				}
				// The destination name replaces the last extension with html: report.xml gives
				// report.html. A name without a dot makes lastIndexOf return -1, and substring
				// then throws StringIndexOutOfBoundsException.
				dest.setExtension("html");
				String destName = file.getName();
				destName = destName.substring(0, destName.lastIndexOf("."));
				destName = destName + "." + "html";
				dest.setFilename(destName);
				dest.setMimeType("text/html");

				// The template's page template id must resolve to a summary; its full path, not
				// its id, is stored as the XSL name.
				ResourceId styleId = template.getPageTemplateId();
				ResourceSummaryVO styleVo = getSummary(styleId);
				transformer.setXslName(styleVo.getFullPath());

			}
			rule.setTransformer(transformer);
			
			// Stored in the channel folder with extension xra. The rule has no name, so the file
			// is named after the master file.
			rule = createContentRule(rule, channelFolderId, "xra");

			ContentAssignmentVO rtn = new ContentAssignmentVO();
			rtn.setRule(rule);
			return rtn;
		}

	protected ArrayList getContentAssignments(ResourceId channelFolder) throws AccessException, 
		Exception {
		// Lists .xra summaries directly under the folder, sorted by modifiedDate; the folder is
		// not validated here, and a null search result gives an empty list.
		SearchCriteria criteria = new SearchCriteria();
		ArrayList conditions = new ArrayList();
		conditions.add(new SimpleCondition("name", 7, "%.xra"));
		criteria.setConditions(conditions);
		criteria.setSearchScopeDir(channelFolder);
		criteria.setSearchSubFolders(false);
		SearchOptions options = new SearchOptions();
		options.setSortBy("modifiedDate");
		criteria.setSearchOptions(options);

		SearchResultsVO results = cc.getAssetClientInstance().basicSearch(criteria);
		if (results == null) {
			return new ArrayList();
		}

		ArrayList vos = results.getResourceVersionSummaryVO();
		ArrayList rtn = new ArrayList();
		for (int i = 0; i < vos.size(); i++) {
			rtn.add(((ResourceVersionSummaryVO) vos.get(i)).getSummary());
		}

		return rtn;
	}

	protected ContentAssignmentVO getContentAssignment(ResourceId id) throws 
		AccessException, Exception {
		ResourceSummaryVO summary = null;
		try {
			// A NotFoundException or a null summary both end in AssignmentRuleNotExistException.
			summary = getSummary(id);
		}
		catch (NotFoundException rnfe) {
			// NOTE: swallow this exception
			summary = null;
		}

		if (summary == null) {
			throw new com.prilaro.aurora.clientapi.channel.AssignmentRuleNotExistException();
		}

		// The rule file is read fully into memory, parsed with RuleReader, given its summary and
		// wrapped in a ContentAssignmentVO.
		AssetLocation loc = getLocation(summary.getResourceId(), summary.getVersionId());

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		loc.read(os);
		ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
		InputSource source = new InputSource(is);

		RuleReader reader = new RuleReader();
		RuleVO rule = (RuleVO) reader.read(source);
		rule.setSummary(summary);
		ContentAssignmentVO rtn = new ContentAssignmentVO();
		rtn.setRule(rule);
		
		return rtn;
	}

	/**
	 * @param vo
	 * @param parent
	 * @param extension
	 * @return the same vo with the summary set in it
	 */
	private RuleVO createContentRule(RuleVO vo, ResourceId parent, String extension) throws 
		AccessException, Exception {
		// The file name is the rule name, or else the master file's name, with every dot turned
		// into an underscore: master file report.xml and extension xra give report_xml.xra. With
		// no rule name and no master file, getName is called on null and throws
		// NullPointerException.
		ResourceSummaryVO xml = new ResourceSummaryVO();
		String ruleFileName = vo.getName();
		if (null == ruleFileName) {
			ruleFileName = vo.getSource().getMasterfile().getName();
		}
		ruleFileName = ruleFileName.replace('.', '_');
		xml.setName(ruleFileName + "." + extension);
		xml.setDescription(vo.getDescription());
		xml.setContentTypeId(getContentTypeId(extension, "text/xml"));
		xml.setParentFolderId(parent);
		xml.setIsMultiVersionable(new Boolean(true));

		// Create the content rule XML file ////////////////////////////////////////////
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter write = new PrintWriter(baos);
		RuleWriter writer = new RuleWriter(vo);
		writer.writeXML(write);
		write.close();

		byte[] fileArray = baos.toByteArray();
		if (fileArray == null) {
			fileArray = new byte[0];
		}

		AssetLocation loc = null;
		CWTransaction trans = null;
		ResourceId fileId = null;
		try {
			trans = cc.getCWTransaction();
			trans.begin();

			loc = cc.getAssetClientInstance().createFile(xml, fileArray.length, 
				"text/xml");
			fileId = loc.getResourceId();
			loc.getVersionId();
			loc.write(new ByteArrayInputStream(fileArray));

			cc.getAssetClientInstance().checkin(fileId);

			// References are added after checkin but inside the same transaction, so a failed
			// reference rolls back the new rule file too.
			createRuleResourceReferences(vo, fileId);

			trans.commit();
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}

		xml = cc.getAssetClientInstance().getSummary(fileId);

		// store the file summary in the vo object
		vo.setSummary(xml);

		return vo;
	}

	/**
	 * Links the rule file to its master file when there is one, otherwise to its first source
	 * folder. It also links to the XSL resource named by the transformer when that path is
	 * non-blank. Without a master file and with an empty folder list, get(0) throws
	 * IndexOutOfBoundsException.
	 */
	private void createRuleResourceReferences(RuleVO vo, ResourceId fileId) throws Exception {
		NameIdVO masterfile = vo.getSource().getMasterfile();
		if (null != masterfile) {
			ResourceId fileRef = new ResourceId(masterfile.getId().longValue());
			if (null != fileRef) {
				cc.getAssetClientInstance().addResourceReference(new ResourceRefVO(fileRef, fileId));
			}
		}
		else {
			NameIdVO folderVO = (NameIdVO) vo.getSource().getFolders().get(0);
			if (null != folderVO) {
				ResourceId folderId = new ResourceId(folderVO.getId().longValue());
				cc.getAssetClientInstance().addResourceReference(new ResourceRefVO(folderId, fileId));
			}
		}
		String xslPath = vo.getTransformer().getXslName();
		if (null != xslPath && xslPath.trim().length() > 0) {
			ResourceId xslId = cc.getAssetClientInstance().getResourceByFullPath(xslPath);
			if (null != xslId) {
				cc.getAssetClientInstance().addResourceReference(new ResourceRefVO(xslId, fileId));
			}
		}
	}

	/**
	 * Rewrites the rule file named by vo.getSummary(); translateAutomaticAssignmentVOToRule copies
	 * that summary from the incoming VO. Unlike the create path, the description is always
	 * overwritten. The file's references are deleted after checkin and rebuilt by
	 * createRuleResourceReferences within the same transaction.
	 */
	private void updateContentRule(RuleVO vo, ResourceId parent, String extension) throws 
		AccessException, Exception {
		ResourceSummaryVO summary = vo.getSummary();

		// Create the Content rule XML file ////////////////////////////////////////////
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter write = new PrintWriter(baos);
		RuleWriter writer = new RuleWriter(vo);
		writer.writeXML(write);
		write.close();

		byte[] fileArray = baos.toByteArray();
		if (fileArray == null) {
			fileArray = new byte[0];
		}

		CWTransaction trans = null;
		try {
			trans = cc.getCWTransaction();
			trans.begin();

			ResourceDetailVO detail = cc.getAssetClientInstance().checkoutResource(summary.getResourceId());
			ResourceId fileId = summary.getResourceId();

			// The new bytes go to the version id from the checkout's summary, and the content
			// length set below must match them.
			AssetLocation loc = getLocation(fileId, detail.getSummary().getVersionId());
			loc.write(new ByteArrayInputStream(fileArray));
			detail.getVersion().setContentLength(new Long(fileArray.length));
			detail.getSummary().setDescription(vo.getDescription());

			cc.getAssetClientInstance().updateDetails(detail);
			cc.getAssetClientInstance().checkin(fileId);

			// recreate resource references
			cc.getAssetClientInstance().deleteResourceReference(fileId);
			createRuleResourceReferences(vo, fileId);

			trans.commit();
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}
	}

	/**
	 * Create a new automatic assignment given a Channel folder
	 * 
	 * @param vo
	 *            the automatic assignment vo
	 * @param channelFolderId
	 *            the channel folder id
	 * @return the new automatic assignment
	 */
	protected AutomaticAssignmentVO createAutomaticAssignment(AutomaticAssignmentVO vo,
			ResourceId channelFolderId) throws 
		AccessException, Exception {
		// Stored as an .xrl file in the validated channel folder; the returned VO holds only the
		// new file's summary, not the rule's fields.
		isValidParentFolder(channelFolderId);

		RuleVO rule = translateAutomaticAssignmentVOToRule(vo, channelFolderId);

		rule = createContentRule(rule, channelFolderId, "xrl");

		AutomaticAssignmentVO rtn = new AutomaticAssignmentVO();
		rtn.setSummary(rule.getSummary());
		return rtn;
	}

	private RuleVO translateAutomaticAssignmentVOToRule(AutomaticAssignmentVO vo, ResourceId channelFolderId) throws 
		AccessException, Exception {
		RuleVO rule = new RuleVO();

		rule.setName(vo.getName());
		rule.setDescription(vo.getDescription());

		// copy incoming summary; will be used in updating path
		rule.setSummary(vo.getSummary());

		// The source directory is resolved by full path to get its id. The VO's content type id is
		// an AssetTypeId and its file type id a ContentTypeId; each is recorded with its name only
		// when the metadata lookup finds it.
		String folder = vo.getSourceDirectory();
		AssetTypeId assetTypeId = vo.getContentTypeId();
		ContentTypeId contentTypeId = vo.getFileTypeId();

		RuleSourceVO source = new RuleSourceVO();
		ResourceId folderId = cc.getAssetClientInstance().getResourceByFullPath(folder);
		source.addFolder(new NameIdVO(folder, new Long(folderId.getId())));
		if (null != assetTypeId) {
			AssetTypeVO assetTypeVO = cc.getMetadataClientInstance().getAssetType(assetTypeId);
			if (null != assetTypeVO) {
				source.addContentType(new NameIdVO(assetTypeVO.getName(), new Long(
					assetTypeId.getId())));
			}
		}
		if (null != contentTypeId) {
			ContentTypeVO contentTypeVO = cc.getMetadataClientInstance().getContentType(contentTypeId);
			if (null != contentTypeVO) {
				source.addFileType(new NameIdVO(contentTypeVO.getName(), 
					new Long(contentTypeId.getId())));
			}
		}

		rule.setSource(source);

		ResourceSummaryVO channelFolder = getSummary(channelFolderId);
		RuleDestinationVO dest = new RuleDestinationVO();
		// trimming the channel name, folder part
		String path = channelFolder.getFullPath();
		int index = path.indexOf('/');
		index = path.indexOf('/', index + 1);
		index = path.indexOf('/', index + 1);
		path = path.substring(index + 1);
		dest.setFolder(path);

		rule.setDestination(dest);

		RuleTransformerVO transformer = new RuleTransformerVO();
		// Copy wins over page template; a Style rule sets html extension and MIME type but no file
		// name, and stores the page template's full path as the XSL name.
		if (vo.getCopy()) {

			transformer.setName("Copy");

		}
		else if (vo.getPageTemplate()) {

			transformer.setName("Style");

			dest.setExtension("html");
			dest.setMimeType("text/html");

			ResourceId styleId = vo.getPageTemplateId();
			ResourceSummaryVO styleVo = getSummary(styleId);
			transformer.setXslName(styleVo.getFullPath());
		}
		rule.setTransformer(transformer);
		return rule;
	}

	protected ArrayList getAutomaticAssignments(ResourceId channelFolder) throws AccessException, 
		Exception {
		// Lists .xrl summaries directly under the folder, sorted by modifiedDate; a null search
		// result gives an empty list.
		SearchCriteria criteria = new SearchCriteria();
		ArrayList conditions = new ArrayList();
		conditions.add(new SimpleCondition("name", 7, "%.xrl"));
		criteria.setConditions(conditions);
		criteria.setSearchScopeDir(channelFolder);
		criteria.setSearchSubFolders(false);
		SearchOptions options = new SearchOptions();
		options.setSortBy("modifiedDate");
		criteria.setSearchOptions(options);

		SearchResultsVO results = cc.getAssetClientInstance().basicSearch(criteria);
		if (results == null) {
			return new ArrayList();
		}

		ArrayList vos = results.getResourceVersionSummaryVO();
		ArrayList rtn = new ArrayList();
		for (int i = 0; i < vos.size(); i++) {
			rtn.add(((ResourceVersionSummaryVO) vos.get(i)).getSummary());
		}

		return rtn;
	}

	protected AutomaticAssignmentVO getAutomaticAssignment(ResourceId resourceId) throws 
		AccessException, Exception {
		ResourceSummaryVO summary = null;
		try {
			// A NotFoundException or a null summary both end in AssignmentRuleNotExistException.
			summary = getSummary(resourceId);
		}
		catch (NotFoundException rnfe) {
			// NOTE: swallow this exception
			summary = null;
		}

		if (summary == null) {
			throw new com.prilaro.aurora.clientapi.channel.AssignmentRuleNotExistException();
		}

		AssetLocation loc = getLocation(summary.getResourceId(), summary.getVersionId());

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		loc.read(os);
		ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
		InputSource source = new InputSource(is);

		RuleReader reader = new RuleReader();
		RuleVO rule = (RuleVO) reader.read(source);

		// The parsed rule is turned back into an AutomaticAssignmentVO, and the file's summary is
		// attached so a later update can find the file.
		AutomaticAssignmentVO rtn = translateAutomaticRuleToVO(rule);
		rtn.setSummary(summary);
		return rtn;
	}

	protected void updateAutomaticAssignment(AutomaticAssignmentVO vo, ResourceId channelFolderId) throws
		AccessException, Exception {
		// Validates the folder before the change check, so an invalid folder throws even when
		// nothing changed; with no changed property it returns without writing.
		isValidParentFolder(channelFolderId);

		if (vo.getChangedPropertyNames().length <= 0) {
			return;
		}

		RuleVO rule = translateAutomaticAssignmentVOToRule(vo, channelFolderId);
		updateContentRule(rule, channelFolderId, "xrl");

	}

	/**
	 * Reverses translateAutomaticAssignmentVOToRule: the first source folder gives the source
	 * directory, and the first content type and file type entries give the VO ids. The transformer
	 * name then selects copy, convert or style; any other name sets none of them. The source
	 * folder list must not be empty, or get(0) throws.
	 */
	private AutomaticAssignmentVO translateAutomaticRuleToVO(RuleVO rule) throws Exception {
		AutomaticAssignmentVO vo = new AutomaticAssignmentVO();

		vo.setName(rule.getName());
		vo.setDescription(rule.getDescription());

		RuleSourceVO source = rule.getSource();
		vo.setSourceDirectory(((NameIdVO) source.getFolders().get(0)).getName());
		ArrayList contentTypes = source.getContentTypes();
		if (null != contentTypes && contentTypes.size() > 0) {
			NameIdVO contentTypeVO = (NameIdVO) contentTypes.get(0);
			if (null != contentTypeVO) {
				AssetTypeId assetTypeId = new AssetTypeId(contentTypeVO.getId().longValue());
				if (null != assetTypeId) {
					vo.setContentTypeId(assetTypeId);
				}
			}
		}
		ArrayList fileTypes = source.getFileTypes();
		if (null != fileTypes && fileTypes.size() > 0) {
			NameIdVO assetTypeVO = (NameIdVO) fileTypes.get(0);
			if (null != assetTypeVO) {
				ContentTypeId fileTypeId = new ContentTypeId(assetTypeVO.getId().longValue());
				if (null != fileTypeId) {
					vo.setFileTypeId(fileTypeId);
				}
			}
		}

		RuleDestinationVO dest = rule.getDestination();

		RuleTransformerVO transformer = rule.getTransformer();
		String transformName = transformer.getName();
		if (transformName.equals("Copy")) {
			vo.setCopy(true);
		}
		else if (transformName.equals("Convert")) {
			vo.setConvertImage(true);
			String fileExt = dest.getExtension();
			String mimeType = dest.getMimeType();
			if (null != fileExt && null != mimeType) {

				ContentTypeVO contentTypeVO = cc.getMetadataClientInstance().getContentType(
					mimeType, fileExt);
				vo.setConvertImageTargetFileTypeId(contentTypeVO.getContentTypeId());
			}
		}
		else if (transformName.equals("Style")) {
			vo.setPageTemplate(true);

			// For Style, the stored XSL path is resolved back to the page template's resource id.
			String fullPath = transformer.getXslName();
			ResourceSummaryVO resource = cc.getAssetClientInstance().getResourceSummaryByFullPath(fullPath);
			vo.setPageTemplateId(resource.getResourceId());
		}

		return vo;
	}

	/**
	 * Creates a new page template given a Channel folder
	 * 
	 * @param pageTemplateVO
	 *            the pagetemplate vo
	 * @param channelFolderId
	 *            the channel folder id
	 * @return the new page template
	 */
	protected PageTemplateVO createPageTemplate(PageTemplateVO pageTemplateVO,
			ResourceId channelFolderId) throws 
		FileExistsException, AccessException, Exception {
		// The file name is the template name with dots as underscores plus .pagetemplate, so
		// home.v2 becomes home_v2.pagetemplate. The description comes from the JSP parameters
		// spec, not from the VO.
		isValidParentFolder(channelFolderId);
		ResourceSummaryVO xmlResource = new ResourceSummaryVO();
		String templateFileName = pageTemplateVO.getName();
		templateFileName = templateFileName.replace('.', '_');
		xmlResource.setName(templateFileName + "." + "pagetemplate");
		xmlResource.setDescription(pageTemplateVO.getJspParametersSpec().getDescription());
		xmlResource.setContentTypeId(getContentTypeId("pagetemplate", 
			"text/xml"));
		xmlResource.setParentFolderId(channelFolderId);
		xmlResource.setIsMultiVersionable(new Boolean(true));
		// The XML is built before the transaction, so a serialization failure leaves nothing to
		// roll back.
		ByteArrayOutputStream baos = createJspParametersSpecXML(pageTemplateVO);

		byte[] fileArray = baos.toByteArray();
		if (fileArray == null) {
			fileArray = new byte[0];
		}

		CWTransaction trans = null;
		ResourceId fileId = null;
		try {
			trans = cc.getCWTransaction();
			trans.begin();

			AssetLocation loc = null;
			loc = cc.getAssetClientInstance().createFile(xmlResource, fileArray.length, 
				"text/xml");
			fileId = loc.getResourceId();
			loc.getVersionId();
			loc.write(new ByteArrayInputStream(fileArray));

			cc.getAssetClientInstance().checkin(fileId);
			trans.commit();
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}

		// Read after commit; the VO keeps its given name, while the stored file name carries the
		// added extension.
		xmlResource = cc.getAssetClientInstance().getSummary(fileId);

		// store the file summary in the vo object
		pageTemplateVO.setSummary(xmlResource);
		return pageTemplateVO;
	}

	protected PageTemplateVO getPageTemplate(ResourceId resourceId) throws Exception,
			AccessException, PageTemplateNotExistException {
		ResourceSummaryVO summary = null;
		try {
			// NotFoundException becomes PageTemplateNotExistException; other lookup failures pass
			// through.
			summary = getSummary(resourceId);
		}
		catch (NotFoundException rnfe) {
			throw new PageTemplateNotExistException();
		}

		AssetLocation loc = getLocation(summary.getResourceId(), summary.getVersionId());

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		loc.read(os);
		ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

		JspParametersSpecReader reader = new JspParametersSpecReader();
		JspParametersSpec jspParamsSpec = reader.readJspParametersSpec(is);

		PageTemplateVO pageTemplateVO = new PageTemplateVO();
		pageTemplateVO.setJspParametersSpec(jspParamsSpec);
		// The name is the stored file name, so a template created as home comes back named
		// home.pagetemplate.
		pageTemplateVO.setName(summary.getName());

		pageTemplateVO.setSummary(summary);
		return pageTemplateVO;
	}

	/**
	 * Writes the XML declaration and the DOCTYPE pointing at the classpath DTD and flushes them
	 * first; the spec then writes its own elements with a two-space indent. Closing flushes the
	 * remainder before the stream is returned.
	 */
	private ByteArrayOutputStream createJspParametersSpecXML(PageTemplateVO pageTemplateVO) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter write = new PrintWriter(baos);
		write.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		write
				.println("<!DOCTYPE JspParametersSpec \n" + 
					"  SYSTEM \"classpath:/com/prilaro/aurora/webapp/jspparams/JspParametersSpec.dtd\">");

		write.flush();

		JspParametersSpec jspParametersSpec = pageTemplateVO.getJspParametersSpec();

		jspParametersSpec.writeAsXML(write, "  ");
		write.close();
		return baos;

	}

	/**
	 * Checks out the file named by the VO's summary and writes the new XML to the checked-out
	 * version. It may copy the spec description onto the file, then sets the content length and
	 * checks in. The VO's summary, including its changed-property record, drives the description
	 * decision.
	 */
	protected PageTemplateVO updatePageTemplate(PageTemplateVO pageTemplateVO, ResourceId channelFolderId) throws 
		AccessException, Exception {
		isValidParentFolder(channelFolderId);

		CWTransaction trans = null;
		ResourceDetailVO detail = null;
		try {
			trans = cc.getCWTransaction();
			trans.begin();
			detail = cc.getAssetClientInstance().checkoutResource(pageTemplateVO.getSummary().getResourceId());
			ResourceSummaryVO xmlResource = detail.getSummary();
			ByteArrayOutputStream baos = createJspParametersSpecXML(pageTemplateVO);

			byte[] fileArray = baos.toByteArray();
			if (fileArray == null) {
				fileArray = new byte[0];
			}
			AssetLocation loc = getLocation(xmlResource.getResourceId(), xmlResource
					.getVersionId());

			ResourceId fileId = loc.getResourceId();
			loc.getVersionId();
			loc.write(new ByteArrayInputStream(fileArray));

			// 1. the user provides a new description
			if (pageTemplateVO.getSummary().getChangedProperties().containsKey("description") ||
			// 2. the summary previously had a description and it changed from the summary
					((pageTemplateVO.getSummary().getDescription() != null) && (!pageTemplateVO
							.getSummary().equals(pageTemplateVO.getJspParametersSpec().getDescription()))) ||
					// 3. the summary previously had not a description and it added from JSPSpec
					(pageTemplateVO.getSummary().getDescription() == null && pageTemplateVO
							.getJspParametersSpec().getDescription() != null)) {
				detail.getSummary().setDescription(
					pageTemplateVO.getJspParametersSpec().getDescription());
			}
			detail.getVersion().setContentLength(new Long(fileArray.length));
			cc.getAssetClientInstance().updateDetails(detail);
			detail = cc.getAssetClientInstance().checkin(fileId);
			trans.commit();
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}
		// detail holds checkin's result here, so the returned VO carries the summary of the newly
		// checked-in version.
		pageTemplateVO.setSummary(detail.getSummary());
		return pageTemplateVO;
	}

	protected ArrayList getPageTemplates(ResourceId channelFolderId) throws 
		AccessException, Exception {
		// Parses every .pagetemplate directly under the folder, one full read per file; the folder
		// is not validated, and a null search result gives an empty list.
		SearchCriteria criteria = new SearchCriteria();
		ArrayList conditions = new ArrayList();
		conditions.add(new SimpleCondition("name", 7, "%.pagetemplate"));
		criteria.setConditions(conditions);
		criteria.setSearchScopeDir(channelFolderId);
		criteria.setSearchSubFolders(false);
		SearchOptions options = new SearchOptions();
		options.setSortBy("modifiedDate");
		criteria.setSearchOptions(options);

		SearchResultsVO results = cc.getAssetClientInstance().basicSearch(criteria);
		if (results == null) {
			return new ArrayList();
		}

		ArrayList vos = results.getResourceVersionSummaryVO();
		ArrayList rtn = new ArrayList();

		// One reader is reused for all files; each VO is named after its stored file name,
		// extension included.
		JspParametersSpecReader reader = new JspParametersSpecReader();
		for (int i = 0; i < vos.size(); i++) {
			ResourceSummaryVO summary = ((ResourceVersionSummaryVO) vos.get(i)).getSummary();
			AssetLocation loc = getLocation(summary.getResourceId(), summary.getVersionId());

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			loc.read(os);
			ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

			JspParametersSpec jspParamsSpec = reader.readJspParametersSpec(is);

			PageTemplateVO pageTemplateVO = new PageTemplateVO();
			pageTemplateVO.setJspParametersSpec(jspParamsSpec);
			pageTemplateVO.setName(summary.getName());
			pageTemplateVO.setSummary(summary);
			rtn.add(pageTemplateVO);
		}
		return rtn;
	}

	/**
	 * Same layout as the page template XML: declaration and DOCTYPE first, flushed, then the page
	 * spec writes itself with a two-space indent.
	 */
	private ByteArrayOutputStream createPageSpecXML(PageSpecVO pageSpecVO) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter write = new PrintWriter(baos);
		write.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		write
				.println("<!DOCTYPE JspPageSpec \n" + 
					"  SYSTEM \"classpath:/com/prilaro/aurora/webapp/jspparams/JspPageSpec.dtd\">");

		write.flush();

		JspPageSpec jspPageSpec = pageSpecVO.getJspPageSpec();

		jspPageSpec.writeAsXML(write, "  ");
		write.close();
		return baos;

	}

	protected PageSpecVO createPageSpec(PageSpecVO pageSpecVO, ResourceId channelFolderId) throws 
		FileExistsException, AccessException, Exception {
		// The file name is the page spec name with dots as underscores plus .pagespec, and the
		// description comes from the JspPageSpec.
		isValidParentFolder(channelFolderId);
		ResourceSummaryVO xmlResource = new ResourceSummaryVO();
		String pageFileName = pageSpecVO.getName();
		pageFileName = pageFileName.replace('.', '_');
		xmlResource.setName(pageFileName + "." + "pagespec");
		xmlResource.setDescription(pageSpecVO.getJspPageSpec().getDescription());
		xmlResource.setContentTypeId(getContentTypeId("pagespec", 
			"text/xml"));
		xmlResource.setParentFolderId(channelFolderId);
		xmlResource.setIsMultiVersionable(new Boolean(true));
		ByteArrayOutputStream baos = createPageSpecXML(pageSpecVO);

		byte[] fileArray = baos.toByteArray();
		if (fileArray == null) {
			fileArray = new byte[0];
		}

		AssetLocation loc = null;
		CWTransaction trans = null;
		ResourceId fileId = null;
		try {
			trans = cc.getCWTransaction();
			trans.begin();

			loc = cc.getAssetClientInstance().createFile(xmlResource, fileArray.length, 
				"text/xml");
			fileId = loc.getResourceId();
			loc.getVersionId();
			loc.write(new ByteArrayInputStream(fileArray));

			cc.getAssetClientInstance().checkin(fileId);
			trans.commit();
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}

		xmlResource = cc.getAssetClientInstance().getSummary(fileId);

		// store the file summary in the vo object
		pageSpecVO.setSummary(xmlResource);
		
		// The cache entry is added only after commit and the summary re-read, so a cache failure
		// here does not undo the created file.
		PageSpecCache.getCache().doAdd(pageSpecVO.getSummary().getResourceId());
		return pageSpecVO;
	}

	protected PageSpecVO getPageSpec(ResourceId resourceId) throws Exception,
			AccessException, PageSpecNotExistException {
		try {
		// Served from PageSpecCache, not read from the repository here. A CacheException whose
		// original cause is ResourceNotFoundException becomes PageSpecNotExistException; any other
		// is rethrown.
		return PageSpecCache.getPagesSpec(resourceId);	
		}
		catch(CacheException e) {
			if(e.getOriginalCause() instanceof ResourceNotFoundException)
				throw new PageSpecNotExistException();
			else
				throw e;
			
		}
	}

	protected PageSpecVO updatePageSpec(PageSpecVO pageSpecVO, ResourceId channelFolderId) throws 
		AccessException, Exception {
		isValidParentFolder(channelFolderId);

		CWTransaction trans = null;
		ResourceDetailVO detail = null;
		try {
			trans = cc.getCWTransaction();
			trans.begin();
			// Checks out the spec file named by the VO's summary, writes the new XML to the
			// checked-out version, and updates details and length before checkin.
			detail = cc.getAssetClientInstance().checkoutResource(pageSpecVO.getSummary().getResourceId());
			ResourceSummaryVO xmlResource = detail.getSummary();
			ByteArrayOutputStream baos = createPageSpecXML(pageSpecVO);

			byte[] fileArray = baos.toByteArray();
			if (fileArray == null) {
				fileArray = new byte[0];
			}
			AssetLocation loc = getLocation(xmlResource.getResourceId(), xmlResource
					.getVersionId());
			loc.write(new ByteArrayInputStream(fileArray));
			// 1. the user provides a new description
			if (pageSpecVO.getSummary().getChangedProperties().containsKey("description") ||
			// 2. the summary previously had a description and it changed from the summary
					((pageSpecVO.getSummary().getDescription() != null) && (!pageSpecVO
							.getSummary().equals(pageSpecVO.getJspPageSpec().getDescription()))) ||
					// 3. the summary previously had not a description and it added from JSPSpec
					(pageSpecVO.getSummary().getDescription() == null && pageSpecVO
							.getJspPageSpec().getDescription() != null)) {
				detail.getSummary().setDescription(pageSpecVO.getJspPageSpec().getDescription());
			}

			detail.getVersion().setContentLength(new Long(fileArray.length));
			cc.getAssetClientInstance().updateDetails(detail);
			detail = cc.getAssetClientInstance().checkin(xmlResource.getResourceId());
			// The cache update runs inside the try before commit, so a cache failure rolls back
			// the whole update.
			PageSpecCache.getCache().doUpdate(pageSpecVO.getSummary().getResourceId());

			trans.commit();
		}
		catch (Exception e) {
			if (trans != null) {
				trans.rollback();
			}
			throw e;
		}
		pageSpecVO.setSummary(detail.getSummary());
		return pageSpecVO;
	}

	/**
	 * Throws InvalidParentFolderException for a null id, a null summary or a path that does not
	 * start with /_cw_channels. It is a prefix check, so /_cw_channels itself passes.
	 */
	protected void isValidParentFolder(ResourceId parentId) throws 
		InvalidParentFolderException, AccessException, Exception {
		if (parentId == null) {
			throw new InvalidParentFolderException();
		}

		ResourceSummaryVO parent = cc.getAssetClientInstance().getSummary(parentId);
		if (parent == null) {
			throw new InvalidParentFolderException();
		}

		String s = parent.getFullPath();
		if (!s.startsWith("/_cw_channels")) {
			throw new InvalidParentFolderException();
		}
	}

	protected ArrayList getChannels() throws AccessException, 
		Exception {

		// Lists the channel root's contents with type filter 4 set on the list options; the root
		// is created first if it does not exist yet.
		ListOptions options = new ListOptions();
		options.setTypeFilter(4);
		ArrayList folders = cc.getAssetClientInstance().getFolderContents(getChannelRootId(), 
			options);
		return folders;
	}

	/**
	 * Returns the id of /_cw_channels, creating it under the repository root when the lookup
	 * throws NotFoundException or returns null. The creation runs under whatever transaction the
	 * caller has open; createChannel calls this before beginning one.
	 */
	protected ResourceId getChannelRootId() throws AccessException, Exception {
		ResourceId channelRootId = null;
		try {
			channelRootId = cc.getAssetClientInstance().getResourceByFullPath("/_cw_channels");
		}
		catch (NotFoundException nfe) {
			// channel root folder not found, create folder
		}

		if (channelRootId == null) {
			ResourceSummaryVO vo = new ResourceSummaryVO();
			vo.setParentFolderId(cc.getAssetClientInstance().getRootFolderResourceId());
			vo.setName("_cw_channels");
			vo.setDescription("Channels root Folder");
			channelRootId = cc.getAssetClientInstance().createFolder(vo).getResourceId();
		}
		return channelRootId;
	}

	/**
	 * Returns the id of /_cw_destination, creating it under the repository root when the lookup
	 * throws NotFoundException or returns null.
	 */
	protected ResourceId getDestinationRootId() throws AccessException, Exception {
		ResourceId destRootId = null;
		try {
			destRootId = cc.getAssetClientInstance().getResourceByFullPath("/_cw_destination");
		}
		catch (NotFoundException nfe) {
			// destination root folder not found, create folder
		}
		if (destRootId == null) {
			ResourceSummaryVO vo = new ResourceSummaryVO();
			vo.setParentFolderId(cc.getAssetClientInstance().getRootFolderResourceId());
			vo.setName("_cw_destination");
			vo.setDescription("Destinations root Folder");
			destRootId = cc.getAssetClientInstance().createFolder(vo).getResourceId();
		}
		return destRootId;
	}

	// ----------------------------------------------------------------------
	// VALIDATION METHODS
	// ----------------------------------------------------------------------
	private void validateAssignmentRuleTemplate(AssignmentRuleTemplateVO vo) throws Exception {
		// at least one of the copy, convertImage, pageTemplate should be true
		// source file content type/file type should not be null
		if (vo == null) {
			throw new IllegalArgumentException("Null vo");
		}

		// Both type ids must be present, whichever transformer is chosen.
		ObjectId id = vo.getContentTypeId();
		if (null == id) {
			throw new Exception("Content type id is null");
		}

		id = vo.getFileTypeId();
		if (null == id) {
			throw new Exception("File type id is null");
		}

		if (!vo.getCopy() && !vo.getConvertImage() && !vo.getPageTemplate()) {
			throw new Exception("No Transformers specified");
		}

		// Convert image is checked first: with both convertImage and pageTemplate set, only the
		// target image type is required and the page template id is not checked.
		if (vo.getConvertImage()) {
			if (null == vo.getConvertImageTargetFileTypeId()) {
				throw new Exception("Specify a target image type");
			}
		}
		else if (vo.getPageTemplate()) {
			if (null == vo.getPageTemplateId()) {
				throw new Exception("Specify a page temlate id");
			}

		}
		else if (vo.getCopy()) {

		}
	}

	/**
	 * Requires a non-blank channel name and at least one site, and returns on the first failure
	 * with an Exception naming the field.
	 */
	private void validateChannelVO(ChannelVO vo) throws Exception {
		if (vo == null) {
			throw new IllegalArgumentException("Null vo");
		}

		if (vo.getName() == null || vo.getName().trim().length() == 0) {
			throw new Exception("Null Channel Name");
		}

		// a site list must be present and every site must be complete
		ArrayList sites = vo.getSiteInfo();

		if (sites == null || sites.isEmpty()) {
			throw new Exception("No Site Info present");
		}

		SiteInfoVO info = null;
		// Each site needs non-blank hostname, ftpdir, username, password and siteurl. A non-blank
		// ftpdir still has to parse as a URL, which is only checked later in createSite.
		for (Iterator itr = sites.iterator(); itr.hasNext();) {
			info = (SiteInfoVO) itr.next();
			String s = info.getHostname();
			if (s == null || s.trim().length() == 0) {
				throw new Exception("site info hostname is null");
			}

			s = info.getFtpdir();
			if (s == null || s.trim().length() == 0) {
				throw new Exception("site info ftpdir is null");
			}

			s = info.getUsername();
			if (s == null || s.trim().length() == 0) {
				throw new Exception("site info username is null");
			}

			s = info.getPassword();
			if (s == null || s.trim().length() == 0) {
				throw new Exception("site info password is null");
			}

			s = info.getSiteurl();
			if (s == null || s.trim().length() == 0) {
				throw new Exception("site info siteurl is null");
			}
		}
	}

	private ResourceSummaryVO getDestinationFolder(String channelFileName) throws AccessException, 
		Exception {
		// Called by updateChannelDetail with the .cha file name, so it resolves the destination
		// root's path plus the channel name, the folder createChannel made.
		ResourceSummaryVO destRoot = getSummary(getDestinationRootId());
		// The channel name is the file name up to its last dot, so "News.cha" gives "News" and
		// "a.b.cha" gives "a.b". A name without a dot makes substring throw
		// StringIndexOutOfBoundsException.
		String channelName = channelFileName.substring(0, channelFileName.lastIndexOf('.'));
		return cc.getAssetClientInstance().getResourceSummaryByFullPath(
			destRoot.getFullPath() + "/" + channelName);
	}

}
