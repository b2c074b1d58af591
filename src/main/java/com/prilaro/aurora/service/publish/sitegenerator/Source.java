/*
 * Builds and runs the repository search that finds the files one rule publishes, using the rule's
 * source settings. getFiles first calls checkFolder, which audits a deleted source folder without
 * stopping. It then builds a SearchCondition that asks for renditions when file types are given
 * and the rule's transformer is named "Style". If that finds nothing and every file type is xml,
 * it searches once more without renditions. If the list is still empty and the rule's specificity
 * is 1, it audits and throws instead of returning the empty list.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.NameIdVO;
import com.prilaro.aurora.common.valueobject.RuleSourceVO;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The purpose of this class is to provide a handle for the data Source.
 * 
 */
public class Source {

	/**
	 * Writes error events to the shared event log. Step tracing goes through SGLogger instead.
	 */
	private static EventLogger logger = EventLogger.getInstance(Source.class
			.getName(), "SiteGenerator Suite");

	private final static String FILEEXT_XML = "xml";

	/**
	 * Private so that a Source can only be made with a helper, a rule and a source VO.
	 */
	private Source() {
	}

	/**
	 * Owning rule. It supplies the specificity, the transformer name, the manager's job VO and the
	 * version id used in audits.
	 */
	private Rule rule = null;

	private RuleSourceVO VO = null;

	/**
	 * Gives access to the repository delegate for searches and summary lookups.
	 */
	private SGHelper helper = null;

	public Source(SGHelper helper, Rule rule, RuleSourceVO ruleSourceVO) {
		setHelper(helper);
		setRule(rule);
		init(ruleSourceVO);
	}

	public Rule getRule() {
		return rule;
	}

	public void setRule(Rule v) {
		this.rule = v;
	}

	public SGHelper getHelper() {
		return helper;
	}

	public void setHelper(SGHelper v) {
		this.helper = v;
	}

	private void init(RuleSourceVO ruleSourceVO) {
		setVO(ruleSourceVO);
	}

	public RuleSourceVO getVO() {
		return VO;
	}

	public void setVO(RuleSourceVO v) {
		this.VO = v;
	}

	/**
	 * Returns the search results as is. The list is empty only when the rule's specificity is not
	 * 1, because an empty result at specificity 1 ends in a SearchException.
	 */
	public ArrayList getFiles(ActorId actorId, Timestamp asOfDate,
			Integer approvalStatus) throws SearchException {

		// get searchCondition
		SGLogger.debug("getFiles : getting searchCondition : begin");
		checkFolder();
		RuleSourceVO ruleSourceVO = getVO();

		boolean isGetRenditions = isGetRenditions(ruleSourceVO.getFileTypes());
		SearchCondition sc = getSearchCondition(actorId, asOfDate,
				approvalStatus, isGetRenditions);
		SGLogger.debug("getFiles : getting searchCondition : end");

		SGLogger.debug("getFiles : beginSearch : begin");
		ArrayList al = SearchHelper.searchFiles(getHelper(), sc);
		// The retry needs all three: renditions were asked for, nothing came back, and every file
		// type is xml. Otherwise the first result stands.
		if (isGetRenditions && al.size() == 0
				&& isSourceXML(ruleSourceVO.getFileTypes())) {
			SGLogger.debug("getFiles : getting searchCondition : begin");
			sc = getSearchCondition(actorId, asOfDate, approvalStatus, false);
			SGLogger.debug("getFiles : getting searchCondition : end");
			// retry without renditions if none were found and the source is xml
			SGLogger.debug("getFiles : beginSearch : begin");
			al = SearchHelper.searchFiles(getHelper(), sc);
		}

		// Log error if matching versions are not found
		if (al.size() == 0 && getRule().getSpecificity().intValue() == 1) {
			// The error path reads only the first folder. An empty folder list here would throw
			// IndexOutOfBoundsException.
			ResourceId rid = new ResourceId(getVO().getFilename().getId()
					.longValue());
			String folderPath = ((NameIdVO) getVO().getFolders().get(0))
					.getName();
			// A root folder adds no prefix, so that no double slash appears. Example: folder
			// "/docs" and file "a.xml" give "/docs/a.xml", and folder "/" gives "/a.xml".
			String filePath = (folderPath.equals("/") ? ""
					: folderPath)
					+ "/"
					+ getVO().getFilename().getName();

			// Check for the existence of the resource.
			StringBuffer msg1 = new StringBuffer(), msg2 = new StringBuffer();
			// Whether the summary lookup succeeds decides the audit text. Both branches log the
			// same msg1, and any other ResourceException is rethrown as SearchException.
			try {
				// resource exists, but no version matched
				ResourceReader.getSummary(getHelper().getRepositoryDelegate(),
						rid);
				msg1.append("Version of [").append(filePath).append(",").append(
						getVO().getFilename().getId()).append("] is not found");
				msg2.append(filePath).append(
						" doesnt meet the publishing criterion. "
								+ "Please check the properties.");
			} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
				// resource no longer exists
				msg1.append("Version of [").append(filePath).append(",").append(
						getVO().getFilename().getId()).append("] is not found");
				msg2.append(filePath).append(" is deleted");
			} catch (ResourceException e) {
				throw new SearchException(e);
			}
			String msg = msg1.toString();
			SGLogger.debug(msg);
			logger.error("SITEGENERATOR.oneArgMsg", new Object[] { msg });

			String msg3 = msg2.toString();
			// The audit uses the rule's version id and the path built above, and the same text is
			// used as the message thrown next.
			AuditHelper.audit(getRule().getManager().getJobVO(), filePath,
					getRule().getVersionId(), msg3, msg3, 3);
			throw new SearchException(msg3);
		}
		SGLogger.debug("getFiles : beginSearch : end");

		return al;
	}

	/**
	 * Checks only the first folder. A missing folder is audited but not thrown, so the search
	 * still runs after it.
	 */
	private void checkFolder() throws SearchException {
		// get'folderId'
		RuleSourceVO ruleSourceVO = getVO();
		ArrayList nFolders = ruleSourceVO.getFolders();
		if (nFolders.size() != 0) {
			NameIdVO nivo = (NameIdVO) nFolders.get(0);
			ResourceId folderId = new ResourceId(nivo.getId().longValue());

			try {
				// If Exists, get the Summary and do nothing;
				ResourceReader.getSummary(getHelper().getRepositoryDelegate(),
						folderId);
			} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
				String msg = nivo.getName() + " is deleted";
				AuditHelper.audit(getRule().getManager().getJobVO(), nivo
						.getName(), getRule().getVersionId(), msg, msg,
						3);
			} catch (ResourceException e) {
				throw new SearchException(e);
			}
		}
	}

	/**
	 * The scope is the first folder, or the repository root when there are no folders. The
	 * resource id comes from the source filename, so getFilename() must not be null.
	 */
	private SearchCondition getSearchCondition(ActorId actorId,
			Timestamp asOfDate, Integer approvalStatus, boolean isGetRenditions)
			throws SearchException {

		// Error code passed to both SearchException wrappers below.
		int code = 63;
		try {

			RuleSourceVO ruleSourceVO = getVO();

			SearchCondition sc = new SearchCondition(actorId);

			// 0. searchScopeDirId
			ArrayList nFolders = ruleSourceVO.getFolders();
			if (nFolders.size() == 0) {

				// The root id comes from resolving "/" through the repository, so a failed lookup
				// goes to the catch blocks below.
				sc.setSearchScopeDir(ResourceReader.getResourceId(getHelper()
						.getRepositoryDelegate(),
						"/"));
			}
			// take only first path
			else {
				NameIdVO nivo = (NameIdVO) nFolders.get(0);
				sc.setSearchScopeDir(new ResourceId(nivo.getId().longValue()));
			}

			// 1. asOfDate
			sc.setAsOfDate(asOfDate);

			// 2. status
			sc.setStatus(approvalStatus);

			// 3. contentTypes
			sc.setContentTypes(ruleSourceVO.getContentTypes());

			// 4. fileTypes
			SGLogger.debug("calling getFileTypes");
			sc.setFileTypes(ruleSourceVO.getFileTypes());
			SGLogger.debug("calling getFileTypes done");

			// 5. setGetRenditions
			sc.setGetRenditions(isGetRenditions);

			// 6 .setFilename
			sc.setResourceId(new ResourceId(ruleSourceVO.getFilename().getId().longValue()));

			return sc;
		} catch (ResourceException e) {
			logger.error(e);
			throw new SearchException(code, e);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
			logger.error(e);
			throw new SearchException(code, e);
		}

	}

	/**
	 * An empty file-type list gives false without reading the transformer. Example: types ["xml"]
	 * and transformer "Style" give true, and types ["xml"] with any other transformer name give
	 * false.
	 */
	private boolean isGetRenditions(ArrayList fileTypes) {
		if (fileTypes.size() > 0) {
			// Check Transformer Type is "Style". if Yes, set getRenditions
			// as true
			String name = getRule().getTransformer().getVO().getName();
			if (name.equals("Style"))
				return true;
		}
		return false;
	}

	/**
	 * Used only to decide the retry without renditions in getFiles.
	 */
	private boolean isSourceXML(ArrayList fileTypes) {

		final String filetypename = "xml";

		if (fileTypes.size() > 0) {

			String fileext = FILEEXT_XML;
			String mimetype = "text/xml";
			String ctname = filetypename + " (" + mimetype + ")";
			// File types can be stored as "FileExtName" (or)
			// "FileExtName (mimeType)". Returns true when every entry is
			// "xml" or "xml (text/xml)".
			int n = fileTypes.size();

			for (int i = 0; i < n; i++) {
				NameIdVO vo = (NameIdVO) fileTypes.get(i);
				String name = vo.getName();
				if (!name.equals(fileext)) {
					// If not "xml", check for "xml (text/xml)".
					if (!name.equals(ctname)) {
						return false;
					}
				}
			}
			// Example: ["xml (text/xml)"] gives true, ["xml", "html"] gives false, and an empty
			// list falls through to false.
			return true;
		}
		return false;
	}
}
