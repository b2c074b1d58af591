/*
 * Turns one assignment rule, given as a RuleVO, into generated site files. The constructors build
 * a Source, Transformer and Destination from the VO. execute then walks each source file, builds a
 * fresh dependency record, compares it with the record in the manager's dependency log, and
 * transforms and saves the asset only when that check fails. Manager, version id, as-of date and
 * publish status are read through getters while executing and previewing, so the setters must be
 * called first.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.NameIdVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.common.valueobject.RuleVO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import modelobjects.framework.threads.CancellableThread;

public class AssignmentRule implements Rule {

    /** Logger instance */
    private static EventLogger logger = EventLogger.getInstance(AssignmentRule.class.getName(),
            "SiteGenerator Service");

    private RulesManager manager = null;
    private String description = null;
    private Integer specificity = null;
    private VersionId versionId = null;
    private Timestamp asOfDate = null;
    private Integer publishStatus = null;
    private Destination destination = null;
    private String name = null;
    private RuleVO VO = null;
    private Source source = null;
    private Transformer transformer = null;
    private SGHelper helper = null;

    /**
     * Constructor
     * 
     * @param helper
     * @param ruleVO
     */
    public AssignmentRule(SGHelper helper, RuleVO ruleVO) {
        // The helper is set before init because init passes getHelper() to the Source and
        // Transformer constructors; in the other order they would receive null.
        setHelper(helper);
        init(ruleVO);
    }

    /** *****************Rule Construction Section************************* */

    /**
     * Constructor
     * 
     * @param ruleVO
     */
    public AssignmentRule(RuleVO ruleVO) {
        // No helper is set here, so Source and Transformer are built with the null that
        // getHelper() returns.
        init(ruleVO);
    }

    /**
     * The VO is kept because executeTargetFiles, getTargetPath, getOutputPath and
     * createDependencyRecord all read destination, source and transformer settings from it later.
     */
    private void init(RuleVO ruleVO) {

        // use for audit
        setVO(ruleVO);

        setName(ruleVO.getName());

        // initialize rule arguments
        setSource(new Source(getHelper(), this, ruleVO.getSource()));
        setTransformer(new Transformer(getHelper(), ruleVO.getTransformer()));
        setDestination(new Destination());
    }

    /**
     * Drops the references to the rule's state; any later call that goes through getVO,
     * getTransformer, getSource or getManager will meet null.
     */
    public void finished() {
        manager = null;
        description = null;
        specificity = null;
        versionId = null;
        asOfDate = null;
        publishStatus = null;
        destination = null;
        VO = null;
        source = null;
        transformer = null;
    }

    /**
     * The record ties the target file to this build, this rule file's version and the source
     * version as its content file, so a later build can tell whether any of them changed.
     */
    private DependencyRecord createDependencyRecord(String targetFilename, VersionId sourceFileVersionId, long buildNum) {

        DependencyRecord dr = new DependencyRecord(getHelper());

        dr.setBuildNum(buildNum);
        dr.setRuleFile(this.getVersionId());

        dr.setTargetFilename(targetFilename);
        dr.setTimestamp(System.currentTimeMillis());
        dr.addContentFile(sourceFileVersionId);

        String xsl = getVO().getTransformer().getXslName();
        ResourceDetailVO rdvo = getTransformer().getStylerDetail();
        // The styler is added as an auxiliary file only when the VO names a non-empty XSL and the
        // transformer has styler detail; with an XSL name of "" nothing is added.
        if ((xsl != null) && (xsl.length() > 0 ? true : false) & (rdvo != null)) {
            dr.addAuxilliaryFile(rdvo.getVersionId());
        }

        return dr;
    }

    /** *****************parameterized methods ************************** */

    private boolean executeTargetFiles(boolean isIncremental, long buildNum, boolean isAnalyze) throws SiteGeneratorException {

        getDestination();
        Transformer nTransformer = getTransformer();
        // The dependency log holds the records of earlier builds, looked up by target filename.
        DependencyLog dl = getManager().getDependencyLog();
        // assume the execution will be a success until proven otherwise
        boolean bresult = true;
        SGLogger.debug("Executing Rule: [" + getVO().getName() + "]");

        // Source files are selected for the manager's actor, the as-of date and the publish
        // status; each element is a ResourceVersionVO.
        ArrayList sourceFiles = getSource().getFiles(getManager().getActorId(), getAsOfDate(), getPublishStatus());

        int n = sourceFiles.size();
        for (int i = 0; i < n; i++) {

            ResourceVersionVO rvvo = (ResourceVersionVO) sourceFiles.get(i);

            ResourceDetailVO rdvo = ResourceReader.getDetail(getHelper().getRepositoryDelegate(), rvvo);
            // The target path comes from the source resource's name, mapped by the transformer and
            // then placed by the Destination.
            String target = getTargetPath(rdvo.getSummary().getName());
            String extension = getVO().getDestination().getExtension();

            // source and destination mime types
            String sourceMimeType = SGTypeInfo.getMimeType(rdvo.getSummary().getContentTypeId());
            String destMimeType = getVO().getDestination().getMimeType();

            // The transformer decides the stored mime type from the source and destination mime
            // types.
            String mimeType = nTransformer.getMimeType(sourceMimeType, destMimeType);

            SGLogger.debug("Extension: [" + extension + "," + mimeType + "]");
            SGLogger.debug("Target: [" + target + "]");

            // create new dependency record based on retrieved object
            DependencyRecord dr = createDependencyRecord(target, rdvo.getVersionId(), buildNum);

            // The previously recorded dependency for the same target is what the new record is
            // compared against.
            DependencyRecord ldr = dl.getDependencyRecord(target);
            boolean isRun = false;

            // Incremental and full builds use different comparisons; in either mode the file is
            // rebuilt when the chosen check returns false.
            if (isIncremental) {
                if (!dr.checkDependencyIncremental(ldr))
                    isRun = true;
            }

            else {
                if (!dr.checkDependency(ldr))
                    isRun = true;
            }

            if (isRun) {

                // Analysis only audits the target and continues, so nothing is recorded in the
                // dependency log and the cancellation check is skipped for that file.
                if (isAnalyze) {
                    // if it is analysis, just dump out the build message and move on
                    AuditHelper.audit(getManager().getJobVO(), target, getVersionId(), "", "", 2);
                    continue;
                } else {

                    try {
                        // if it is not analysis, transform and store the asset
                        ResourceSummaryVO trsvo = deployAsset(rdvo, target, mimeType);

                        // On success the target timestamp is the saved asset's modified date.
                        dr.setTargetFileTimestamp(trsvo.getModifiedDate().getTime());

                        AuditHelper.audit(getManager().getJobVO(), target, getVersionId(), "", "", 2);

                    } // try
                    catch (SiteGeneratorException e) {
                        // if build failure occurs, dependency should contain build
                        // failure exception instead of null
                        dr.setTargetFileTimestamp(System.currentTimeMillis());
                        // A failed file keeps its exception and is marked invalid; the loop goes
                        // on with the remaining files, and bresult makes execute throw once they
                        // are done.
                        dr.setBuildFailureException(e);
                        dr.setValid(false);

                        AuditHelper
                                .audit(getManager().getJobVO(), target, getVersionId(), e.toString(), e.toString(), 3);

                        bresult = false;

                    } // catch

                }

                // update the dependency
                dr.setTimestamp(System.currentTimeMillis());
                // The new record is stored after both success and failure, so a failed target is
                // remembered as failed.
                dl.recordDependencyRecord(dr);
                // Cancellation is checked after every file; returning false makes execute throw.
                if (CancellableThread.isThreadCancelled())
                    return false;
            } // if run
            else {
                // have to update the build number for incremental purposes
                ldr.setBuildNum(buildNum);
                // The old record is kept but given the current build number, so the target counts
                // as part of this build for later incremental runs.
                dl.recordDependencyRecord(ldr);
            } // if not run

            // check and see if the thread was cancelled
            if (CancellableThread.isThreadCancelled())
                return false;

        } // for loop

        // True only if no file's transformation or save threw.
        return bresult;

    } // executeTargetFiles

    /**
     * Transforms the source into bytes and saves them under the job id at the target path with the
     * chosen mime type; the returned summary supplies the target timestamp.
     */
    private ResourceSummaryVO deployAsset(ResourceDetailVO rdvo, String target, String mimeType) throws SiteGeneratorException {
        Transformer nTransformer = getTransformer();

        // do the transformation
        byte[] bytes = nTransformer.transform(rdvo);

        // calculate the source version id array
        ArrayList masterVersionIds = getMasterVersionIds(rdvo);

        ResourceSummaryVO rsvo = ResourceWriter.saveAggregatedAsset(getHelper().getRepositoryDelegate(), getManager()
                .getJobVO().getJobId(), target, mimeType, masterVersionIds, bytes);

        return rsvo;
    }

    /**
     * Returns the version ids the generated asset is derived from: the rule file,
     * the source and, for the "Style" transformer, the styler and the source's master.
     * 
     * @param rdvo
     *                    ResourceDetailVO
     */
    private ArrayList getMasterVersionIds(ResourceDetailVO rdvo) {
        Transformer nTransformer = getTransformer();
        ArrayList masterVersionIds = new ArrayList();

        // Add in the rule file build
        masterVersionIds.add(this.getVersionId());

        masterVersionIds.add(rdvo.getVersionId());

        // Only the "Style" transformer adds extra ids: for a source with a master version the list
        // holds rule, source, styler and master ids (four); other transformers give just the rule
        // and source ids (two).
        if (nTransformer.getName().equals("Style")) {
            masterVersionIds.add(nTransformer.getStylerDetail().getVersionId());

            VersionId sourceVersionId = rdvo.getVersion().getMasterVersionId();
            if (sourceVersionId != null)
                masterVersionIds.add(sourceVersionId);
        }

        return masterVersionIds;
    }

    /**
     * The transformer turns the source name and the destination extension into an output name, and
     * the Destination turns that name into the full output path.
     */
    private String getTargetPath(String lname) {
        Transformer nTransformer = getTransformer();
        String extension = getVO().getDestination().getExtension();
        String name = nTransformer.getName(extension, lname);

        return getDestination().getOutputPath(name);
    }

    /**
     * Returns "" unless the VO's source names a file with a non-empty name.
     */
    public String getOutputPath() {
        NameIdVO nif = null;
        String name = null;
        String outputPath = "";

        if ((nif = getVO().getSource().getFilename()) != null) {
            name = nif.getName();
            if (name != null && name.length() > 0) {

                outputPath = getTargetPath(name);

            }
        }
        return outputPath;
    }

    /**
     * A false result, from a failed file or a cancelled thread, becomes a SiteGeneratorException
     * with no message.
     */
    public void execute(boolean isIncremental, long buildNum, boolean isAnalyze) throws SiteGeneratorException {

        boolean bresult = executeTargetFiles(isIncremental, buildNum, isAnalyze);

        // if executing produced a failure, let the manager know
        if (!bresult)
            throw new SiteGeneratorException();

    } // method execute

    /**
     * Preview needs exactly one source file; zero or several throw. The single file is transformed
     * but never saved or recorded.
     */
    private byte[] previewRule() throws SiteGeneratorException {
        Transformer nTransformer = getTransformer();
        byte[] bytes = null;

        ArrayList sourceFiles = getSource().getFiles(getManager().getActorId(), getAsOfDate(), getPublishStatus());

        if (sourceFiles.size() == 1) {

            ResourceVersionVO rvvo = (ResourceVersionVO) sourceFiles.get(0);

            ResourceDetailVO rdvo = ResourceReader.getDetail(getHelper().getRepositoryDelegate(), rvvo);

            bytes = nTransformer.transform(rdvo);
        } else {
            String msg = "Preview can only be applied to a single source and for assignment rule.";
            logger.error("SITEGENERATOR.oneArgMsg", new Object[] { msg });
            throw new SiteGeneratorException(msg);
        }

        return bytes;
    }

    public byte[] preview() throws SiteGeneratorException {
        return previewRule();
    }

    /**
     * The dynamic parameters are ignored; this gives the same result as preview().
     */
    public byte[] preview(HashMap dynamicParams) throws SiteGeneratorException {
        return previewRule();
    }

    /**
     * Report details are not supported by this rule type, so every call throws.
     */
    public HashMap getReportDetails(HashMap dynamicParams) throws SiteGeneratorException {
        throw new SiteGeneratorException("unsupported method");
    }

    public Transformer getTransformer() {
        return transformer;
    }

    public void setTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    private Source getSource() {
        return source;
    }

    private void setSource(Source source) {
        this.source = source;
    }

    private RuleVO getVO() {
        return VO;
    }

    private void setVO(RuleVO vo) {
        VO = vo;
    }

    public RulesManager getManager() {
        return manager;
    }

    public void setManager(RulesManager manager) {
        this.manager = manager;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public Integer getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(Integer publishStatus) {
        this.publishStatus = publishStatus;
    }

    public Timestamp getAsOfDate() {
        return asOfDate;
    }

    public void setAsOfDate(Timestamp asOfDate) {
        this.asOfDate = asOfDate;
    }

    public VersionId getVersionId() {
        return versionId;
    }

    public void setVersionId(VersionId versionId) {
        this.versionId = versionId;
    }

    public Integer getSpecificity() {
        return specificity;
    }

    public void setSpecificity(Integer specificity) {
        this.specificity = specificity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SGHelper getHelper() {
        return helper;
    }

    public void setHelper(SGHelper helper) {
        this.helper = helper;
    }

} // class
