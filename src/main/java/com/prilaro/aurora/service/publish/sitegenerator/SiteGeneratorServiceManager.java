/*
 * Accepts site-generation requests and turns them into scheduled jobs, reports on those jobs, and
 * runs previews directly. Every new instance runs three static setup calls before serving any
 * request. publish sorts the requested resources into folder and rule lists, asks SGStatusHelper
 * for the version ids to track, and hands a SiteGeneratorJob to SiteGeneratorJobManager. The
 * status, list, lookup and cancel methods pass straight through to static SiteGeneratorJobManager
 * calls and rethrow its checked exceptions as SiteGeneratorException. The preview and report
 * methods skip the job layer and use a new SiteGenerator on each call, so no state is kept between
 * calls.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.filter.PublishFileDetailsFilter;
import com.prilaro.aurora.common.filter.SGJobStatusFilter;
import com.prilaro.aurora.common.filter.SGJobsStatusFilter;
import com.prilaro.aurora.common.filter.SGRuleStatusFilter;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SGParametersVO;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.jobs.JobNotFoundException;
import com.prilaro.aurora.service.jobs.JobServiceException;
import com.prilaro.aurora.service.jobs.JobStatusNotFoundException;
import com.prilaro.aurora.service.jobs.SiteGenerator.JobSchedulingFailedException;
import com.prilaro.aurora.service.jobs.SiteGenerator.SiteGeneratorJob;
import com.prilaro.aurora.service.jobs.SiteGenerator.SiteGeneratorJobManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The purpose of this class is to provide a handle for the Site Generator
 * related Session Bean operation.
 * 
 */
public class SiteGeneratorServiceManager extends AbstractServiceManager {

	/**
	 * Job name given to every SiteGeneratorJob that publish builds.
	 */
	private final static String JOB_NAME = "SiteGenerator";

	private final static String JOB_DESCRIPTION = "SiteGenerator Description";

	/**
	 * Wraps the token in a new ServiceContext and then runs the same setup as the context
	 * constructor.
	 */
	public SiteGeneratorServiceManager(AuroraAccessToken token) {

		this(new ServiceContext(token));

	}

	/**
	 * The three static calls below run again on every construction, in this fixed order, before
	 * any request method can be called.
	 */
	public SiteGeneratorServiceManager(ServiceContext ctx) {
		super(ctx);

		// initialize global variables
		SGEnv.setup();

		// initialize logger
		SGLogger.init();
		
		// update the inprogress jobs state
		SGInProgressJobsHelper.updateInProgressJobs();
		
	}

	/**
	 * Returns the InternalJobVO from scheduling, so the job has only been queued when this
	 * returns. Any token, login and parameter values passed here are stored in the job.
	 */
	public InternalJobVO publish(AuroraAccessToken token, LoginInfo loginInfo,
			SGParametersVO parameters) throws SiteGeneratorException {

		try {
			SGLogger.debug("SiteGeneratorServiceBean: publish: begin");

			// Two buckets filled below: folderVOs goes to the job as folders and ruleVOs as
			// individual rules. Both are also passed to SGStatusHelper to work out the version
			// ids.
			ArrayList folderVOs = new ArrayList();
			ArrayList ruleVOs = new ArrayList();
			SGHelper helper = new SGHelper(token, loginInfo);

			ArrayList rdvos = parameters.getDetails();
			ResourceSummaryVO channelFolderVO = parameters
					.getChannelFolderSummary();
			boolean isRecursive = parameters.isRecursive();
                        
			// if no resources are passed, publish the channel folder itself
			SGLogger
					.debug("SiteGeneratorServiceBean: publish: checking for the # of VO's passed");
			// A null list is swapped for an empty one so the split loop below runs zero times and
			// does not fail on rdvos.size().
			if (rdvos == null || rdvos.size() <= 0) {
				if(rdvos == null) rdvos = new ArrayList();
				// add one folder based on the Channel Publish Job summary
				// object
 				try {
					// If the channel folder cannot be found, the exception is swallowed, so
					// publishing goes on with empty folder and rule lists rather than failing.
					folderVOs.add(ResourceReader.getDetail(helper
							.getRepositoryDelegate(),
							channelFolderVO.getResourceId(), channelFolderVO
									.getVersionId()));
 				} catch (ResourceNotFoundException e) {
 					// ignored
 				}
			}
			SGLogger
					.debug("SiteGeneratorServiceBean: publish: checking for the # of VO's passed ... done");

			int n = rdvos.size();
			// Example: three details with type ids 2, 5 and 2 give folderVOs of size 2 and ruleVOs
			// of size 1. A detail whose summary or type id is null throws here.
			for (int i = 0; i < n; i++) {
				ResourceDetailVO rdvo = (ResourceDetailVO) rdvos.get(i);
				// resource type 2 is a folder
				if (rdvo.getSummary().getResourceTypeId().getId() == 2L)
					folderVOs.add(rdvo);
				else
					ruleVOs.add(rdvo);
			}
			SGLogger
					.debug("SiteGeneratorServiceBean: publish: allocating the buckets for folders and rules ... done");

			SGStatusHelper statusHelper = new SGStatusHelper(helper);
			// Root version ids are worked out without the recursive flag, while the full version
			// id list below uses it.
			ArrayList rootVersionIds = statusHelper.getRootVersionIds(ruleVOs,
					folderVOs);
			ArrayList versionIds = statusHelper.getVersionIds(ruleVOs,
					folderVOs, isRecursive);

			SiteGeneratorJob job = new SiteGeneratorJob(token, loginInfo,
					JOB_NAME, JOB_DESCRIPTION, parameters, folderVOs, ruleVOs,
					rootVersionIds, versionIds);

			SGLogger
					.debug("SiteGeneratorServiceBean: publish: starting the job");
			// Only JobSchedulingFailedException is caught below, and publish calls setRollbackOnly
			// only on that path before wrapping the exception.
			InternalJobVO jobVO = SiteGeneratorJobManager.scheduleJob(job);

			SGLogger
					.debug("SiteGeneratorServiceBean: publish: starting the job ... done");

			return jobVO;

		} catch (JobSchedulingFailedException e) {
			setRollbackOnly();
			throw new SiteGeneratorException(e);
		}

	}

	/**
	 * The token and login are not used. The answer comes only from the job manager's view of the
	 * given job.
	 */
	public boolean isRunning(AuroraAccessToken token, LoginInfo loginInfo,
			InternalJobVO jobvo) throws SiteGeneratorException {
		try {
			return SiteGeneratorJobManager.isRunning(jobvo);
		} catch (JobNotFoundException e) {
			throw new SiteGeneratorException(e);
		} catch (JobServiceException e) {
			throw new SiteGeneratorException(e);
		}
	}

	public boolean isCompleted(AuroraAccessToken token, LoginInfo loginInfo,
			InternalJobVO jobvo) throws SiteGeneratorException {
		try {
			return SiteGeneratorJobManager.isCompleted(jobvo);
		} catch (JobNotFoundException e) {
			throw new SiteGeneratorException(e);
		} catch (JobServiceException e) {
			throw new SiteGeneratorException(e);
		}
	}

	public String statusString(AuroraAccessToken token, LoginInfo loginInfo,
			InternalJobVO jobvo) throws SiteGeneratorException {
		try {
			return SiteGeneratorJobManager.statusString(jobvo);
		} catch (JobStatusNotFoundException e) {
			throw new SiteGeneratorException(e);
		} catch (JobServiceException e) {
			throw new SiteGeneratorException(e);
		}
	}

	/**
	 * Unlike the query methods, this catches any Exception from stopJob, calls setRollbackOnly,
	 * and wraps it.
	 */
	public void cancel(AuroraAccessToken token, LoginInfo loginInfo,
			InternalJobVO jobvo) throws SiteGeneratorException {
		try {
			SiteGeneratorJobManager.stopJob(jobvo);
		} catch (Exception e) {
			setRollbackOnly();

			throw new SiteGeneratorException(e);
		}
	}

	/**
	 * Returns whatever list the job manager builds for the filter, and wraps only
	 * JobServiceException.
	 */
	public ArrayList getChannelJobs(AuroraAccessToken token, LoginInfo loginInfo,
			SGJobsStatusFilter filter) throws SiteGeneratorException {

		try {
			return SiteGeneratorJobManager.getJobsStatusList(filter);
		} catch (JobServiceException e) {
			throw new SiteGeneratorException(e);
		}

	}

	public SGJobStatusVO getJobStatus(AuroraAccessToken token,
			LoginInfo loginInfo, SGJobStatusFilter filter)
			throws SiteGeneratorException {

		try {
			return SiteGeneratorJobManager.getJobStatus(filter);
		} catch (JobStatusNotFoundException e) {
			throw new SiteGeneratorException(e);
		} catch (JobServiceException e) {
			throw new SiteGeneratorException(e);
		}

	}

	public ArrayList getJobRuleStatus(AuroraAccessToken token,
			LoginInfo loginInfo, SGRuleStatusFilter filter)
			throws SiteGeneratorException {

		try {
			return SiteGeneratorJobManager.getRuleStatusList(filter);
		} catch (JobServiceException e) {
			throw new SiteGeneratorException(e);
		}

	}

	public ArrayList getFileDetails(AuroraAccessToken token,
			LoginInfo loginInfo, PublishFileDetailsFilter filter)
			throws SiteGeneratorException {

		try {
			return SiteGeneratorJobManager.getFileDetails(filter);
		} catch (JobServiceException e) {
			throw new SiteGeneratorException(e);
		}

	}

	public InternalJobVO getJob(AuroraAccessToken token, LoginInfo loginInfo,
			InternalJobId id) throws SiteGeneratorException {

		try {
			return SiteGeneratorJobManager.getJob(id);
		} catch (JobNotFoundException e) {
			throw new SiteGeneratorException(e);
		} catch (JobServiceException e) {
			throw new SiteGeneratorException(e);
		}

	}

	/**
	 * Each preview overload makes a new SiteGenerator and returns its bytes unchanged. Exceptions
	 * pass through as they are.
	 */
	public byte[] preview(AuroraAccessToken token, LoginInfo loginInfo,
			ResourceDetailVO rdvo) throws SiteGeneratorException {

		byte[] ret;

		SiteGenerator sg = new SiteGenerator();

		ret = sg.preview(token, loginInfo, rdvo);

		return ret;

	}

	public byte[] preview(AuroraAccessToken token, LoginInfo loginInfo,
			ResourceDetailVO rdvo, HashMap dynamicParams)
			throws SiteGeneratorException {

		byte[] ret;

		SiteGenerator sg = new SiteGenerator();

		ret = sg.preview(token, loginInfo, rdvo, dynamicParams);

		return ret;

	}

	public byte[] preview(AuroraAccessToken token, LoginInfo loginInfo,
			PageSpecVO ruleVO) throws SiteGeneratorException {

		byte[] ret;

		SiteGenerator sg = new SiteGenerator();

		ret = sg.preview(token, loginInfo, ruleVO);

		return ret;

	}

	public byte[] preview(AuroraAccessToken token, LoginInfo loginInfo,
			PageSpecVO ruleVO, HashMap dynamicParams)
			throws SiteGeneratorException {

		byte[] ret;

		SiteGenerator sg = new SiteGenerator();

		ret = sg.preview(token, loginInfo, ruleVO, dynamicParams);

		return ret;

	}

	/**
	 * Returns the String from SiteGenerator.previewToFile rather than the bytes.
	 */
	public String previewToFile(AuroraAccessToken token, LoginInfo loginInfo,
			ResourceDetailVO rdvo, HashMap dynamicParams)
			throws SiteGeneratorException {

		SiteGenerator sg = new SiteGenerator();

		return sg.previewToFile(token, loginInfo, rdvo, dynamicParams);
	}

	/**
	 * Returns the SiteGenerator report map as it is, built from the detail and the dynamic
	 * parameters.
	 */
	public HashMap getReportDetails(AuroraAccessToken auroraAccessToken,
			LoginInfo loginInfo, ResourceDetailVO rdvo, HashMap dynamicParams)
			throws SiteGeneratorException {
		SiteGenerator sg = new SiteGenerator();

		return sg.getReportDetails(auroraAccessToken, loginInfo, rdvo,
				dynamicParams);
	}

}
