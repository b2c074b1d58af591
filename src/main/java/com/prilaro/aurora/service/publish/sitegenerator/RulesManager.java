/*
 * Builds and runs site-generation rules for a folder, a single rule file or a preview. Each init
 * method refills the rules list. Rule files come from a repository search per type extension and
 * are parsed by a builder chosen by that extension. Each rule is given this manager, its version,
 * its specificity, its dates and its destination paths. Once a folder or explicit rule yields
 * rules, a DependencyLog is prepared. executeRules runs the rules in list order, records audit
 * status and counts failures, then saves the log under one build number, while preview needs
 * exactly one rule.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.common.valueobject.RuleVO;
import com.prilaro.aurora.common.valueobject.xjx.RuleReader;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.webapp.jspparams.JspPageSpec;
import com.prilaro.aurora.webapp.jspparams.JspPageSpecReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import modelobjects.framework.threads.CancellableThread;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RulesManager {

	/** Logging support */
	private static EventLogger logger = EventLogger.getInstance(RulesManager.class.getName(), "SiteGenerator Suite");

	/** Rule Types */
	public static final int ASSIGNMENT_RULE = 1;
	public static final int AUTOMATIC_RULE  = 2;
	public static final int PAGESPEC_RULE   = 3;

	
	/**
	 * Holds one entry per rule type. Its order (xra, then xrl, then pagespec) is the order in
	 * which initRules loads them, and each specificity equals the matching constant above.
	 */
	private static RuleType[] ruleTypes; // counterpart to above list of rule types
	static {
		// Fills the extension-to-builder map when the class loads, so addRule can look builders up
		// without a separate setup call.
		RuleBuilders.init();
		ruleTypes = new RuleType[3];
		ruleTypes[0] = new RuleType("Assignment Rule", "xra", ASSIGNMENT_RULE);
		ruleTypes[1] = new RuleType("Automatic Rule",  "xrl", AUTOMATIC_RULE);
		ruleTypes[2] = new RuleType("PageSpec Rule",  "pagespec", PAGESPEC_RULE);
	}
	
	/** Members */
	private ArrayList rules           = null;
	/**
	 * Set only when initialization added at least one rule for a folder or explicit rule. While it
	 * is null, executeRules skips saving a log.
	 */
	private DependencyLog dependencyLog = null;
	/**
	 * Version of the folder whose rules are loaded. executeRules passes it to every audit status
	 * update.
	 */
	private VersionId folderId        = null;
	private InternalJobVO jobVO  = null;
	private ActorId actorId      = null;
	private SGHelper helper      = null;
	private WebClient webClient  = null;
	/**
	 * Counts rules whose execute threw SiteGeneratorException. The constructor resets it to 0.
	 */
	private int numErrors        = 0;
	
	/**
	 * Creates only the rule list; the helper, web client and actor stay null.
	 */
	private RulesManager() {
		rules = new ArrayList();
	}

	/**
	 * @param jobVO
	 * @param helper
	 */
	public RulesManager(InternalJobVO jobVO, SGHelper helper) {
		this(jobVO, helper, true);
	}
	
	/**
	 * shouldLogin decides whether the WebClient is built from the helper's login info; with true,
	 * helper must be non-null.
	 */
	public RulesManager(InternalJobVO jobVO, SGHelper helper, boolean shouldLogin) {
		this.setNumErrors(0);
		this.setHelper(helper);
		if (shouldLogin) {
	    	this.setWebClient(new WebClient(helper.getLoginInfo()));
	    }
		else {
			this.setWebClient(new WebClient());
		}
		
	    this.rules = new ArrayList();

	    // The actor comes from the job's creator; with no job, actor id 1 is used for searches and
	    // rule building.
	    if ( jobVO != null ) {
	    	this.setActorId(new ActorId(jobVO.getCreatorId().longValue()));
	    }
	    else {
			this.setActorId(new ActorId(1L));
		}

	    this.setJobVO(jobVO);
	}
	
	/**
	 * Must be the last call: it logs out the web client, which must therefore be non-null.
	 * Afterwards rules is null, so numRules, executeRules and preview would throw
	 * NullPointerException.
	 */
	public void finished() {
		this.getWebClient().logout();
		this.setWebClient(null);
		this.setFolderId(null);
		this.setJobVO(null);
		
		if ( this.dependencyLog != null ) {
			this.dependencyLog.finished();
			this.dependencyLog = null;
		}
		
		this.rules.clear();
		this.rules = null;
	}
	
	public int numRules() {
		return this.rules.size();
	}
	
	public int getNumErrors() {
		return this.numErrors;
	}
	
	public void setNumErrors(int numErrors) {
		this.numErrors = numErrors;
	}
	
	public void incrementNumErrors() {
		this.numErrors++;
	}
	
	/**
	 * @param rsvo
	 * @param incrementalPath
	 * @param drid
	 * @param asOfDate
	 * @param approvalStatus
	 * @param destination
	 * @throws RulesException
	 * @throws DependencyLogException
	 */	
	public void init(ResourceSummaryVO rsvo, String incrementalPath, ResourceId drid, Timestamp asOfDate, Integer approvalStatus, String destination) throws RulesException, DependencyLogException, RuleProcessingException {
		// The list returned by initRules is dropped here; callers read the result through getRules
		// or numRules.
		this.initRules(rsvo, incrementalPath, drid, asOfDate, approvalStatus, destination);
	}
	
	/**
	 * @param rsvo
	 * @param incrementalPath
	 * @param drid
	 * @param asOfDate
	 * @param approvalStatus
	 * @param destination
	 * @return
	 * @throws RulesException
	 * @throws DependencyLogException
	 * @throws RuleProcessingException
	 */
	private ArrayList initRules (
			ResourceSummaryVO rsvo, 
			String incrementalPath, 
			ResourceId drid, 
			Timestamp asOfDate, 
			Integer approvalStatus, 
			String destination)
            throws RulesException, DependencyLogException, RuleProcessingException {
		// Recorded before any rule is loaded because executeRules keys every audit status record
		// on this folder version.
		this.setFolderId(rsvo.getVersionId());
		this.rules = new ArrayList();
		RuleType[] nRuleTypes = this.getRuleTypes();
		// Loads each type in turn. On cancellation it returns null and leaves whatever rules were
		// already added in the list.
		for ( int i = 0; i < nRuleTypes.length; i++) {
			if (CancellableThread.isThreadCancelled()) {
				return null;
			}
			SGLogger.debug("Initializing the rules of extension: ["+nRuleTypes[i].getExtension()+"]");
			this.initRuleType(rsvo.getResourceId(), incrementalPath, drid, asOfDate, approvalStatus, nRuleTypes[i].getDescription(), nRuleTypes[i].getExtension(), nRuleTypes[i].getSpecificity());
			SGLogger.debug("Initializing the rules of extension: ["+nRuleTypes[i].getExtension()+"] done");
		}

		// A dependency log is created only when at least one rule loaded. It is keyed by the
		// folder's resource id and the destination, and is stored only if no cancellation follows
		// its init.
		if ( this.rules.size() > 0 ) {
			if (CancellableThread.isThreadCancelled()) {
				return null;
			}
			DependencyLog dl = new DependencyLog(this.getHelper());
			dl.init(rsvo.getResourceId(), destination);
			if (CancellableThread.isThreadCancelled()) {
				return null;
			}
			this.setDependencyLog(dl);
		}
		return this.rules;
	}

	/**
	 * @param rid
	 * @param incrementalPath
	 * @param drid
	 * @param asOfDate
	 * @param approvalStatus
	 * @param description
	 * @param extension
	 * @param specificity
	 * @throws RulesException
	 */
	private void initRuleType(ResourceId rid, String incrementalPath, ResourceId drid, Timestamp asOfDate, Integer approvalStatus, String description, String extension, int specificity) throws RulesException {
		// Error code carried by the RulesException thrown when the folder lookup or the search
		// fails.
		int code = 21;
		String fullpath = "";
		try {
			if (CancellableThread.isThreadCancelled()) {
				return;
			}
			// The folder's full path is fetched only for error messages; if this lookup fails, the
			// message carries the empty path.
			ResourceSummaryVO frsvo = ResourceReader.getSummary(this.getHelper().getRepositoryDelegate(), rid);
			fullpath = frsvo.getFullPath();
			
			// Finds files directly in or under folder rid (per SearchHelper's scope) whose names
			// match the pattern, e.g. "*.xrl", as of asOfDate with the given approval status,
			// searched as this manager's actor.
			SearchCondition sc = new SearchCondition(this.getActorId());
			sc.setSearchScopeDir(rid);
			sc.setName("*."+extension);
			sc.setAsOfDate(asOfDate);
			sc.setStatus(approvalStatus);
			ArrayList results = SearchHelper.searchFiles(this.getHelper(), sc);
			ResourceSummaryVO drsvo = null;
			// The destination folder is looked up once, and only when files were found. Its full
			// path becomes each rule's root path.
			if ( results.size() > 0 ) {
				drsvo = ResourceReader.getSummary(this.getHelper().getRepositoryDelegate(), drid);
			}
			for (int i = 0; i < results.size(); i++ ) {
				if (CancellableThread.isThreadCancelled()) {
					return;
				}
				ResourceVersionVO rvvo = (ResourceVersionVO)results.get(i);
				ResourceDetailVO rdvo = ResourceReader.getDetail(this.getHelper().getRepositoryDelegate(), rvvo);
				String rulepath = rdvo.getSummary().getFullPath();
				// A bad rule file is logged and skipped so the folder's other rules still load;
				// only repository or search errors abort the whole type.
				try {
					this.addRule(rdvo, drsvo.getFullPath(), incrementalPath, asOfDate, approvalStatus, specificity, description);
				} catch (RulesException e) {
					logger.error(rulepath, e);
				}
			}
		} catch (ResourceException e) {
			logger.error(fullpath, e);
			throw new RulesException(code, fullpath, e);
		} catch (ResourceNotFoundException e) {
			logger.error(fullpath, e);
			throw new RulesException(code, fullpath, e);
		} catch (SearchException e) {
			logger.error(fullpath, e);
			throw new RulesException(code, fullpath, e);
		}
	}

	/**
	 * @param rdvo
	 * @param rootPath
	 * @param incrementalPath
	 * @param asOfDate
	 * @param approvalStatus
	 * @param specificity
	 * @param description
	 * @throws RulesException
	 */
	private void addRule(ResourceDetailVO rdvo, String rootPath, String incrementalPath, Timestamp asOfDate, Integer approvalStatus, int specificity, String description) throws RulesException {
		// Error code for any failure while reading, parsing or configuring one rule file.
		int code = 23;
		String fullpath = rdvo.getSummary().getFullPath();
		ByteArrayOutputStream os = null;

		try {
			SGLogger.debug("adding a rule ...");
			if (CancellableThread.isThreadCancelled()) {
				return;
			}
			// The cast assumes the reader returns a ByteArrayOutputStream; any failure here,
			// including a ClassCastException, becomes a RulesException below.
			os = (ByteArrayOutputStream) ResourceReader.read(this.getHelper().getRepositoryDelegate(), rdvo.getResourceId(), rdvo.getVersionId());
			InputSource is = new InputSource(new ByteArrayInputStream(os.toByteArray()));
			SGLogger.debug("adding a rule ... getBuilders ...");
			// The builder is keyed by the text after the last dot of the file name, e.g.
			// "news.xrl" gives "xrl", the assignment builder. An unknown extension yields a null
			// builder, and the resulting exception becomes a RulesException.
			Rule rule = RuleBuilders.getBuilder(rdvo).addRule(this, is, this.getActorId(), asOfDate);
			SGLogger.debug("adding a rule ... getBuilders ... done");
			// inject a few values
			rule.setManager(this);
			SGLogger.debug("Rule manager = "+rule.getManager());
			// Values the rule file itself does not carry are set from this call: the file's
			// version, the type's specificity, the description, the date and the approval status.
			rule.setVersionId(rdvo.getVersionId());
			rule.setSpecificity(new Integer(specificity));
			rule.setDescription(description);
			rule.setAsOfDate(asOfDate);
			rule.setPublishStatus(approvalStatus);
			Transformer transformer = rule.getTransformer();
			// Only a rule that has a transformer gets that transformer linked to this manager.
			if ( transformer != null ) {
				transformer.setManager(this);
			}
			// The builder already set the destination name; here the root path comes from the
			// destination folder and the relative part from incrementalPath.
			rule.getDestination().setRootPath(rootPath);
			rule.getDestination().setRelativePath(incrementalPath);
			
			// A rule built when cancellation is seen is discarded rather than added.
			if (CancellableThread.isThreadCancelled()) {
				return;
			}
			this.rules.add(rule);
			SGLogger.debug("adding a rule ... done");
		} catch (ResourceException e) {
			logger.error(e);
			throw new RulesException(code, fullpath, e);
		} catch (ResourceNotFoundException e) {
			logger.error(e);
			throw new RulesException(code, fullpath, e);
		} catch (Exception e) {
			logger.error(e);
			throw new RulesException(code, fullpath, e);
		} finally {
			// The content stream is closed even when parsing fails; close errors are ignored.
			if ( os != null ) {
				try { os.close(); }
				catch (IOException e) { }
			}
		}
	}
	
	/**
	 * @param ruleVO
	 * @param rootPath
	 * @param incrementalPath
	 * @param asOfDate
	 * @param approvalStatus
	 * @param specificity
	 * @param description
	 * @throws RulesException
	 */
	private void addRule(PageSpecVO ruleVO, String rootPath, String incrementalPath, Timestamp asOfDate, Integer approvalStatus, int specificity, String description) throws RulesException {
		
		// A page spec rule is built straight from the value object without reading the repository,
		// so it gets the fixed version id 1.
		Rule rule = new PageSpecRule(this.getHelper(),ruleVO);
		rule.setManager(this);
		rule.setVersionId(new VersionId(1L));
		rule.setSpecificity(new Integer(specificity));
		rule.setDescription(description);
		rule.setAsOfDate(asOfDate);
		rule.setPublishStatus(approvalStatus);
		rule.getDestination().setRootPath(rootPath);
		rule.getDestination().setRelativePath(incrementalPath);
		// The page spec's output file path becomes the destination file name.
		rule.getDestination().setName(ruleVO.getJspPageSpec().getOutputFilePath());
		
		if (CancellableThread.isThreadCancelled()) {
			return;
		}
		this.rules.add(rule);
	}
	
	/**
	 * @param rdvo
	 * @param incrementalPath
	 * @param drsvo
	 * @param asOfDate
	 * @param approvalStatus
	 * @param destination
	 * @throws RulesException
	 */
	public void initExplicitRule(ResourceDetailVO rdvo, String incrementalPath, ResourceSummaryVO drsvo, Timestamp asOfDate, Integer approvalStatus, String destination) throws RulesException, DependencyLogException, RuleProcessingException {
		// Error code kept for this explicit path; rule errors below are only logged.
		int code = 22;
		String fullpath = "";
		// Replaces any earlier rules with a list holding at most this one rule file.
		this.rules = new ArrayList();
		if (CancellableThread.isThreadCancelled()) {
			return;
		}
		ResourceSummaryVO rsvo = rdvo.getSummary();
		fullpath = rsvo.getFullPath();
		try {
			// The folder id is the parent folder's version. If the lookup fails, the error is
			// ignored and folderId keeps its previous value.
			ResourceSummaryVO parentSummary = ResourceReader.getSummary(this.getHelper().getRepositoryDelegate(), rsvo.getParentFolderId());
			this.setFolderId(parentSummary.getVersionId());
		} catch (ResourceException e) {
		} catch (ResourceNotFoundException e) {}
		try {
			if (CancellableThread.isThreadCancelled()) {
				return;
			}
			// Loaded with ASSIGNMENT_RULE specificity and an empty description. A failure is
			// logged, not thrown, so the list can stay empty and no log is made.
			this.addRule(rdvo, drsvo.getFullPath(), incrementalPath, asOfDate, approvalStatus, ASSIGNMENT_RULE, "");
			if (CancellableThread.isThreadCancelled()) {
				return;
			}
		} catch (RulesException e) {
			logger.error(fullpath, e);
		}
		// The dependency log is keyed by the parent folder's resource id rather than the rule
		// file's id.
		if ( this.rules.size() > 0 ) {
			DependencyLog dl = new DependencyLog(this.getHelper());
			if (CancellableThread.isThreadCancelled()) {
				return;
			}
			dl.init(rsvo.getParentFolderId(), destination);
			if (CancellableThread.isThreadCancelled()) {
				return;
			}
			this.setDependencyLog(dl);
		}
	}
	
	/**
	 * @param rdvo
	 * @throws RulesException
	 */
	public void initPreviewRule(ResourceDetailVO rdvo) throws RulesException, RuleProcessingException {
		// Loads the rule with empty root and relative paths, the current time as its date and
		// publish status 3. folderId is not set and no dependency log is created.
		int code = 22;
		this.rules = new ArrayList();
		ResourceSummaryVO rsvo = rdvo.getSummary();
		String fullpath = rsvo.getFullPath();

		try {
			// publish status 3
			this.addRule(rdvo, "", "", new Timestamp(System.currentTimeMillis()), new Integer(3), ASSIGNMENT_RULE, "");
		} catch (RulesException e) {
			logger.error(fullpath, e);
		}
	}
	
	/**
	 * The page spec counterpart of the preview setup: the same empty paths, current time and
	 * status 3, with the destination name taken from the spec.
	 */
	public void initPreviewRule(PageSpecVO ruleVO) throws RulesException, RuleProcessingException {
		int code = 22;
		this.rules = new ArrayList();

		try {
			this.addRule(ruleVO, "", "", new Timestamp(System.currentTimeMillis()), new Integer(3), ASSIGNMENT_RULE, "");
		} catch (RulesException e) {
			logger.error(e);
		}
	}
	
	/**
	 * @return boolean
	 */
	public boolean executeRules(boolean isIncremental, boolean isAnalyze, boolean isExplicitRule) throws RulesException {
		// The result becomes false only when cancellation is seen. Failed rules leave it true but
		// raise numErrors.
		boolean bresult = false;

		bresult = true;
		if (CancellableThread.isThreadCancelled()) {
			return false;
		}
		// One build number, taken from the clock, is shared by every rule's execute and by the
		// dependency log save, tying them to one run.
		long buildNum = System.currentTimeMillis();
		Rule rule = null;
		int nsize = this.rules.size();
		// With no rules, both the loop and the log save are skipped and true is returned.
		if (nsize > 0) {
			for (int i = 0; i < nsize; i++) {
				if (CancellableThread.isThreadCancelled()) {
					return false;
				}
				rule = (Rule) this.rules.get(i);
				SGLogger.debug("Processing Folder : ["+this.getFolderId()+"]," +
						"Rule : ["+rule.getVersionId()+"]");
				// Explicit rules skip audit records. The others are marked 1 (in progress) before
				// they run and 2 or 3 after.
				if ( !isExplicitRule ) {
					SGLogger.debug("Setting the status to IN_PROGRESS for Folder : ["+this.getFolderId()+"]," +
					"Rule : ["+rule.getVersionId()+"]");
					// status 1: in progress
					AuditHelper.updateSecondaryStatusRecord(this.getJobVO(), this.getFolderId(), rule.getVersionId(), 1);
					SGLogger.debug("Setting the status to IN_PROGRESS for Folder : ["+this.getFolderId()+"]," +
					"Rule : ["+rule.getVersionId()+"] done");
				}
				if (CancellableThread.isThreadCancelled()) {
					return false;
				}
				// status 2: completed, 3: failed
				int status = 2;
				// A SiteGeneratorException marks the rule as failed (3), counts an error and lets
				// the loop continue. Other exceptions from execute propagate out of this method.
				try {
					rule.execute(isIncremental, buildNum, isAnalyze);
					status = 2;
				} catch (SiteGeneratorException e) {
					this.incrementNumErrors();
					status = 3;
				}
				if ( !isExplicitRule ) {
					SGLogger.debug("Setting the status to ["+status+"] for Folder : ["+this.getFolderId()+"]," +
					"Rule : ["+rule.getVersionId()+"]");
					AuditHelper.updateSecondaryStatusRecord(this.getJobVO(), this.getFolderId(), rule.getVersionId(), status);
					SGLogger.debug("Setting the status to ["+status+"] for Folder : ["+this.getFolderId()+"]," +
					"Rule : ["+rule.getVersionId()+"] done");
				}
				SGLogger.debug("Processing Rule VersionId : ["+rule.getVersionId()+"] done");
				// Returning here skips finished for the current rule and for any rules not yet
				// run.
				if (CancellableThread.isThreadCancelled()) {
					return false;
				}
				rule.finished();
			}
			try {
				if (CancellableThread.isThreadCancelled()) {
					return false;
				}
				DependencyLog dl = this.getDependencyLog();
				if (CancellableThread.isThreadCancelled()) {
					return false;
				}
				// With no dependency log, as after preview or empty initialization, it returns
				// true without saving.
				if ( dl == null ) {
					return bresult;
				}
				if (CancellableThread.isThreadCancelled()) {
					return false;
				}
				// A failure to save the log is logged and the method still returns true.
				dl.saveLog(buildNum);
				if (CancellableThread.isThreadCancelled()) {
					return false;
				}
			} catch (DependencyLogException e) {
				logger.error(e);
				return bresult;
			}
		}
		return bresult;
	}

	/**
	 * @throws SiteGeneratorException
	 */
	public byte[] preview() throws SiteGeneratorException {
		// Previews with an empty parameter map.
		return preview(new HashMap());
	}

	/**
	 * @throws SiteGeneratorException
	 */
	public byte[] preview(java.util.HashMap dynamicParams) throws SiteGeneratorException {

		byte[] bytes = null;
		int nsize = this.rules.size();

		SGLogger.debug("# of Rules ..................... ["+nsize+"]");
		// Needs exactly one rule, as set up by initPreviewRule. Zero rules or several are logged
		// and rejected with SiteGeneratorException.
		if ( nsize == 1 ) {
			Rule rule = (Rule) this.rules.get(0);
			SGLogger.debug("** manager for rule: "+rule.getManager());
			SGLogger.debug("HashMap Size="+dynamicParams.size());
			bytes = rule.preview(dynamicParams);
		} else {
			String msg = "Preview can only be applied to a single assignment rule";
			logger.error("SITEGENERATOR.oneArgMsg", new Object[]{msg});
			throw new SiteGeneratorException(msg);
		}

		return bytes;
	}

	/**
	 * @param out
	 */
	public void writeRules(OutputStream out) {
		try {
			int nsize = this.rules.size();

			// Writes a count line and then each rule's toString, encoded with the platform default
			// charset. An IOException stops the output without any signal to the caller.
			out.write(("Rules Count ["+nsize+"]\n").getBytes());
			if ( nsize > 0 ) {
				for (int i = 0; i < nsize; i++) {
					out.write(this.rules.get(i).toString().getBytes());
				}
			}
		} catch (IOException e) { }	 
	}

	/**
	 * Returns the live list, so changes to it alter what executeRules and preview process.
	 */
	public ArrayList getRules() {
		return this.rules;
	}

	/**
	 * Helper to return Array of valid rule types
	 * @return Array of RuleTypes, where each entry
	 *         exposes a description and file extension
	 */
	private RuleType[] getRuleTypes() {
		return ruleTypes;
	}

	public VersionId getFolderId() {
		return folderId;
	}

	/**
	 * @param folderId
	 */
	public void setFolderId(VersionId folderId) {
		this.folderId = folderId;
	}

	public DependencyLog getDependencyLog() {
		return dependencyLog;
	}

	/**
	 * @param dependencyLog
	 */
	public void setDependencyLog(DependencyLog dependencyLog) {
		this.dependencyLog = dependencyLog;
	}

	public InternalJobVO getJobVO() {
		return jobVO;
	}

	/**
	 * @param jobVO
	 */
	public void setJobVO(InternalJobVO jobVO) {
		this.jobVO = jobVO;
	}

	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * @param actorId
	 */
	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	public SGHelper getHelper() {
		return helper;
	}

	/**
	 * @param helper
	 */
	public void setHelper(SGHelper helper) {
		this.helper = helper;
	}

	
	public WebClient getWebClient() {
		return this.webClient;
	}

	public void setWebClient(WebClient webClient) {
		this.webClient = webClient;
	}

	/**
	 * Has the same single-rule precondition as preview, and returns the report details map the
	 * rule builds from dynamicParams.
	 */
	public java.util.HashMap previewGetReportDetails(HashMap dynamicParams) throws SiteGeneratorException {
		java.util.HashMap reportParams = new java.util.HashMap();
		int nsize = this.rules.size();

		SGLogger.debug("# of Rules ..................... ["+nsize+"]");
		if ( nsize == 1 ) {
			Rule rule = (Rule) this.rules.get(0);
			SGLogger.debug("** manager for rule: "+rule.getManager());
			SGLogger.debug("HashMap Size="+dynamicParams.size());
			
			reportParams = rule.getReportDetails(dynamicParams);
		} else {
			String msg = "Preview can only be applied to a single assignment rule";
			logger.error("SITEGENERATOR.oneArgMsg", new Object[]{msg});
			throw new SiteGeneratorException(msg);
		}
		return reportParams;
	}
	/**
	 * Specific support class for our supplement rule types
	 * (this is just a Struct)
	 */
	private static class RuleType {

		private String description = new String(); 
		private String extension   = new String();
		private int specificity    = 0;
		
		private RuleType() { }
		
		/**
		 * Convenience constructor for setting all properties
		 * @param description
		 * @param extension
		 * @param specificity
		 */
		public RuleType(String description, String extension, int specificity) {
			this.description = description;
			this.extension   = extension;
			this.specificity = specificity;
		}
		
		public String getDescription() { return this.description; }
		
		public String getExtension() { return this.extension; }
		
		public int getSpecificity() { return this.specificity; }
	}
	
	private static class RuleBuilders {
		/**
		 * Maps a file extension to its builder; "xra" and "xrl" share one AssignmentRuleBuilder
		 * instance.
		 */
		private static HashMap ruleBuilders = null;
		
		public static void init() {
			RuleBuilder ruleBuilder = null;
			ruleBuilders = new HashMap();
			ruleBuilder = new AssignmentRuleBuilder();
			ruleBuilders.put("xra",ruleBuilder);
			ruleBuilders.put("xrl",ruleBuilder);
			
			ruleBuilder = new PageSpecRuleBuilder();
			ruleBuilders.put("pagespec",ruleBuilder);
			
		}
		
		public static RuleBuilder getBuilder(ResourceDetailVO rdvo) {
			String name = rdvo.getSummary().getName();
			// With no dot, lastIndexOf gives -1, so the whole name is the key, e.g. "rules" looks
			// up "rules" and finds no builder (null).
			String extension = name.substring(name.lastIndexOf(".")+1);
			return (RuleBuilder)ruleBuilders.get(extension);
		}
	}
	
	/**
	 * Parses a rule file's XML into a Rule, before the manager injects its per-run values.
	 */
	private static interface RuleBuilder { 	
		public Rule addRule(RulesManager manager, InputSource is, ActorId actorId, Timestamp asOfDate) throws SiteGeneratorException;
	}
	
	private static class AssignmentRuleBuilder implements RuleBuilder {
		public Rule addRule(RulesManager manager, InputSource is, ActorId actorId, Timestamp asOfDate) throws SiteGeneratorException {
			int code = 43;
			try {
				RuleReader ruleReader = new RuleReader();
				// The parsed rule supplies the destination file name.
				RuleVO ruleVO = (RuleVO) ruleReader.read(is);
				Rule rule = new AssignmentRule(manager.getHelper(), ruleVO); 
				rule.getDestination().setName(ruleVO.getDestination().getFilename());
				String xsl = ruleVO.getTransformer().getXslName();
				// When an XSL name is given, the stylesheet is found as of asOfDate as this actor,
				// and both its detail and its bytes are stored on the transformer. Any failure is
				// wrapped in SiteGeneratorException.
				if ( xsl != null && xsl.length() > 0 ) {
					ResourceDetailVO srdvo = SearchHelper.searchFile(manager.getHelper(), actorId, xsl, asOfDate);
					rule.getTransformer().setStylerDetail(srdvo);
					rule.getTransformer().setStylerByteArray(ResourceReader.getBytes(manager.getHelper().getRepositoryDelegate(), srdvo));
				}
				return rule;
			} catch (Exception e) {
				logger.error(e);
				throw new SiteGeneratorException(e);
			}
		}
	}

	private static class PageSpecRuleBuilder implements RuleBuilder {
		public Rule addRule(RulesManager manager, InputSource is, ActorId actorId, Timestamp asOfDate) throws SiteGeneratorException {
			// Parses the page spec XML and wraps it in a PageSpecVO. Read or parse errors become
			// SiteGeneratorException.
			try {
				JspPageSpecReader ruleReader = new JspPageSpecReader();
				JspPageSpec pagespec = ruleReader.readJspPageSpec(is);
				PageSpecVO ruleVO = new PageSpecVO();
				ruleVO.setJspPageSpec(pagespec);
				Rule rule = new PageSpecRule(manager.getHelper(), ruleVO);
				rule.getDestination().setName(ruleVO.getJspPageSpec().getOutputFilePath());
				return rule;
			} catch (IOException e) {
				logger.error(e);
				throw new SiteGeneratorException(e);
			} catch (SAXException e) {
				logger.error(e);
				throw new SiteGeneratorException(e);
			}
		}
	}
	
}
