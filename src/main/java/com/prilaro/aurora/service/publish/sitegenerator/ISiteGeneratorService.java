/*
 * Declares the site-generation contract shared by the local and remote bean views. It covers
 * starting a publish job, tracking or cancelling that job, rendering previews, and querying job,
 * rule, file and report details. Every operation takes an AuroraAccessToken and a LoginInfo first,
 * and reports failure only through SiteGeneratorException. A job is described by an InternalJobVO,
 * which the status and cancel calls accept, while getJob looks a job up by its InternalJobId.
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
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SGParametersVO;
import com.prilaro.aurora.service.framework.Service;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.ArrayList;
import java.util.HashMap;

public interface ISiteGeneratorService extends Service {
    
	public InternalJobVO publish( AuroraAccessToken accessToken, LoginInfo loginInfo, 
		                          SGParametersVO params ) throws SiteGeneratorException;

    public boolean isRunning(AuroraAccessToken accessToken, LoginInfo loginInfo, InternalJobVO job)
    	throws SiteGeneratorException;
    
    public boolean isCompleted(AuroraAccessToken accessToken, LoginInfo loginInfo, InternalJobVO job)
	    throws SiteGeneratorException;
    
    /**
     * Gives the job's status as text; getJobStatus gives the structured SGJobStatusVO form
     * instead.
     */
    public String statusString(AuroraAccessToken accessToken, LoginInfo loginInfo, InternalJobVO job)
	    throws SiteGeneratorException;

    public void cancel(AuroraAccessToken accessToken, LoginInfo loginInfo, InternalJobVO job) 
	    throws SiteGeneratorException;
    
	/**
	 * Renders a preview from a page spec to a byte array; the next overload adds a HashMap of
	 * report parameters.
	 */
	public byte[] preview( AuroraAccessToken accessToken, LoginInfo loginInfo,
		                   PageSpecVO pageSpec ) throws SiteGeneratorException;
    
    public byte[] preview(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                  PageSpecVO pageSpec, HashMap reportParams )
    	throws SiteGeneratorException;

    /**
     * Resource-based preview; the four-argument form below adds a map of request details.
     */
    public byte[] preview(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                  ResourceDetailVO resourceDetailVO ) throws SiteGeneratorException;

    public byte[] preview(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                  ResourceDetailVO resourceDetailVO, HashMap requestDetails )
    	throws SiteGeneratorException;

    /**
     * Takes the same inputs as the four-argument resource preview but returns a String instead of
     * bytes.
     */
    public String previewToFile(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                  ResourceDetailVO resourceDetailVO, HashMap requestDetails )
    	throws SiteGeneratorException;

    /**
     * Results come back as a raw ArrayList, as with getJobRuleStatus and getFileDetails, and each
     * call is narrowed by its own filter type.
     */
    public ArrayList getChannelJobs(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                            SGJobsStatusFilter filter ) throws SiteGeneratorException;

    public SGJobStatusVO getJobStatus(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                              SGJobStatusFilter filter ) throws SiteGeneratorException;
    
    public ArrayList getJobRuleStatus(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                              SGRuleStatusFilter filter ) throws SiteGeneratorException;
    
    public ArrayList getFileDetails(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                            PublishFileDetailsFilter filter ) throws SiteGeneratorException;
    
    /**
     * Returns a raw HashMap of report details for a resource and a map of request details.
     */
    public HashMap getReportDetails(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                            ResourceDetailVO resourceDetailVO,
		                            HashMap requestDetails ) throws SiteGeneratorException;
   
	/**
	 * Declared without public, but interface methods are public anyway, so it is exposed on both
	 * views like the rest.
	 */
	InternalJobVO getJob(AuroraAccessToken accessToken,
			LoginInfo loginInfo, InternalJobId jobId) throws SiteGeneratorException;    
}
