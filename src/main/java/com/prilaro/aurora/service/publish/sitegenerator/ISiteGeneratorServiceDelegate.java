/*
 * Declares the calls clients make on the site generator service: starting a publish job, following
 * and cancelling it, previewing, and querying job, rule and file status through filter objects.
 * Every method takes the caller's LoginInfo and may throw RemoteException or
 * SiteGeneratorException.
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

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

public interface ISiteGeneratorServiceDelegate {

    /**
     * Returns an InternalJobVO, the type that isRunning, isCompleted, statusString and cancel
     * accept, so a job started here is passed on to those calls.
     */
    public InternalJobVO publish(LoginInfo loginInfo, SGParametersVO parametersVO)
        throws RemoteException, SiteGeneratorException;

    public boolean isRunning(LoginInfo loginInfo, InternalJobVO internalJobVO)
        throws RemoteException, SiteGeneratorException;

    public boolean isCompleted(LoginInfo loginInfo, InternalJobVO internalJobVO)
        throws RemoteException, SiteGeneratorException;

    public String statusString(LoginInfo loginInfo, InternalJobVO internalJobVO)
        throws RemoteException, SiteGeneratorException;

    public void cancel(LoginInfo loginInfo, InternalJobVO internalJobVO)
        throws RemoteException, SiteGeneratorException;

    /**
     * Preview has four overloads: from a resource or from a page spec, each with or without a
     * HashMap of inputs, and all return a byte array.
     */
    public byte[] preview(LoginInfo loginInfo, ResourceDetailVO sourceVO)
        throws RemoteException, SiteGeneratorException;

    public byte[] preview(LoginInfo loginInfo, ResourceDetailVO sourceVO, HashMap mapInputs)
        throws RemoteException, SiteGeneratorException;

    public byte[] preview(LoginInfo loginInfo, PageSpecVO pageSpecVO)
        throws RemoteException, SiteGeneratorException;

    public byte[] preview(LoginInfo loginInfo, PageSpecVO pageSpecVO, HashMap mapInputs)
        throws RemoteException, SiteGeneratorException;

    /**
     * Takes the same arguments as the resource preview with inputs but returns a String instead of
     * bytes.
     */
    public String previewToFile(LoginInfo loginInfo, ResourceDetailVO sourceVO, HashMap mapInputs)
        throws RemoteException, SiteGeneratorException;

    /**
     * The list and map results are untyped ArrayList and HashMap, so callers cast their elements.
     */
    public ArrayList getChannelJobs(LoginInfo loginInfo, SGJobsStatusFilter sgJobsStatusFilter)
        throws RemoteException, SiteGeneratorException;

    public SGJobStatusVO getJobStatus(LoginInfo loginInfo, SGJobStatusFilter sgJobStatusFilter)
        throws RemoteException, SiteGeneratorException;

    public ArrayList getJobRuleStatus(LoginInfo loginInfo, SGRuleStatusFilter sgRuleStatusFilter)
        throws RemoteException, SiteGeneratorException;

    public InternalJobVO getJob(LoginInfo loginInfo, InternalJobId jobId)
       throws RemoteException, SiteGeneratorException;

    public ArrayList getFileDetails(LoginInfo loginInfo, PublishFileDetailsFilter pfdFilter)
       throws RemoteException, SiteGeneratorException;

    public HashMap getReportDetails(LoginInfo loginInfo, ResourceDetailVO resourceDetailVO, HashMap params)
       throws RemoteException, SiteGeneratorException;

}
