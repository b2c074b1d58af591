/*
 * Exposes the site-generation operations as a stateless session bean with remote and local views,
 * and hands every call to a fresh SiteGeneratorServiceManager. Each of the sixteen methods follows
 * the same steps. It wraps the caller's access token and the injected session context in a new
 * ServiceContext, then sets the token on that context. When a token is present, it pushes the
 * token's locale id into OpenpagesContext before delegating. No method writes a field, so any
 * pooled instance can serve any request. Transactions default to SUPPORTS, and only publish and
 * cancel require one.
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
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.OpenpagesContext;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

@Stateless(name="SiteGeneratorService", mappedName="SiteGeneratorService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(ISiteGeneratorServiceRemote.class)
@Local(ISiteGeneratorServiceLocal.class)
public class SiteGeneratorServiceBean extends AbstractService implements
		ISiteGeneratorServiceRemote, ISiteGeneratorServiceLocal {

	private static final long serialVersionUID = -6464582350078713127L;
	
	/**
	 * Injected by the container and passed into every ServiceContext, so the manager works with
	 * the caller's EJB session context.
	 */
	@Resource
	SessionContext ctx;
 
	/**
	 * Looks a job up by id; this is the only method here that takes an InternalJobId instead of a
	 * job value object.
	 */
	@Override
	public InternalJobVO getJob(AuroraAccessToken accessToken,
			LoginInfo loginInfo, InternalJobId jobId) throws SiteGeneratorException {

		// A new manager is built for each call around this token and the session context, so no
		// per-caller state is kept in the bean.
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    // The token is set on the context again after construction, and every method below repeats
	    // this same order.
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		// A null token skips locale setup entirely, and the call still goes to the manager with
		// the null token.
		if( accessToken != null ) {
			// Any Throwable from the locale calls, Errors included, is ignored, so locale setup
			// never stops the request.
			try {
			    // getContext() is called first and its result discarded, then the token's locale
			    // id is set.
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		// A SiteGeneratorException from the manager propagates unchanged to the caller.
		return srvMgr.getJob(accessToken, loginInfo, jobId);	
	}
	
    /**
     * REQUIRED overrides the class-wide SUPPORTS: the container starts a transaction if the caller
     * has none, so the manager's publish work always runs inside one.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
	public InternalJobVO publish(AuroraAccessToken accessToken, LoginInfo loginInfo, SGParametersVO params) 
		throws SiteGeneratorException  {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		// Returns the manager's InternalJobVO, the type that isRunning, isCompleted, statusString
		// and cancel accept.
		return srvMgr.publish(accessToken, loginInfo, params);
	}

    /**
     * Runs under the class default SUPPORTS: it joins a caller's transaction if there is one and
     * otherwise runs without one.
     */
    public boolean isRunning(AuroraAccessToken accessToken, LoginInfo loginInfo, InternalJobVO job)
			throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		// The boolean is the manager's answer, returned as is.
		return srvMgr.isRunning(accessToken, loginInfo, job);
	}
	
    /**
     * A separate query from isRunning; both answers come from the manager, and this bean does not
     * combine them.
     */
    public boolean isCompleted(AuroraAccessToken accessToken, LoginInfo loginInfo, InternalJobVO job)
	    throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.isCompleted(accessToken, loginInfo, job);
    }
    
    /**
     * The job parameter is final only inside this method; it is passed on unchanged.
     */
    public String statusString(AuroraAccessToken accessToken, LoginInfo loginInfo, final InternalJobVO job)
	    throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.statusString(accessToken, loginInfo, job);
    }

    /**
     * Also REQUIRED, like publish, so the cancellation runs inside a container transaction that is
     * started if the caller has none.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void cancel(AuroraAccessToken accessToken, LoginInfo loginInfo, InternalJobVO job)
	    throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		// Returns nothing: success shows only as returning without a SiteGeneratorException.
		srvMgr.cancel(accessToken, loginInfo, job);
    }
    
	/**
	 * The four preview overloads differ only in what they forward: a page spec or a resource
	 * detail, each with or without an extra HashMap.
	 */
	public byte[] preview(AuroraAccessToken accessToken, LoginInfo loginInfo,
	                      PageSpecVO pageSpec ) throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.preview(accessToken, loginInfo, pageSpec);
 	}
    
    /**
     * reportParams is forwarded as given, with no null check in this bean.
     */
    public byte[] preview(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                  PageSpecVO pageSpec, HashMap reportParams )
    	throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.preview(accessToken, loginInfo, pageSpec, reportParams);
 	}

    /**
     * The resource detail goes to the manager untouched, and the rendered bytes come back as
     * returned.
     */
    public byte[] preview(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                  ResourceDetailVO resourceDetailVO )
	    throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.preview(accessToken, loginInfo, resourceDetailVO);
 	}

    /**
     * requestDetails is passed through unchanged; any reading of its entries happens in the
     * manager.
     */
    public byte[] preview(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                  ResourceDetailVO resourceDetailVO, HashMap requestDetails )
	    throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.preview(accessToken, loginInfo, resourceDetailVO, requestDetails);
 	}
    
    /**
     * Takes the same inputs as the four-argument resource preview, but the manager returns a
     * String instead of the bytes.
     */
    public String previewToFile(AuroraAccessToken accessToken, LoginInfo loginInfo,
		                  ResourceDetailVO resourceDetailVO, HashMap requestDetails )
	    throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.previewToFile(accessToken, loginInfo, resourceDetailVO, requestDetails);
 	}
    
    /**
     * Returns a raw ArrayList whose element type is decided by the manager, narrowed by the given
     * SGJobsStatusFilter.
     */
    public ArrayList getChannelJobs(AuroraAccessToken accessToken, LoginInfo loginInfo, 
    	                            SGJobsStatusFilter filter ) throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.getChannelJobs(accessToken, loginInfo, filter);
	}
	
	/**
	 * Returns the manager's SGJobStatusVO for the job picked out by the filter.
	 */
	public SGJobStatusVO getJobStatus(AuroraAccessToken accessToken, LoginInfo loginInfo, 
    	                              SGJobStatusFilter filter ) throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.getJobStatus(accessToken, loginInfo, filter);
	}
	    
	/**
	 * Rule status entries come back in a raw ArrayList, selected by the SGRuleStatusFilter.
	 */
	public ArrayList getJobRuleStatus(AuroraAccessToken accessToken, LoginInfo loginInfo, 
    	                              SGRuleStatusFilter filter ) throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.getJobRuleStatus(accessToken, loginInfo, filter);
	}
    
	/**
	 * Published file details come back in a raw ArrayList, selected by the
	 * PublishFileDetailsFilter.
	 */
	public ArrayList getFileDetails(AuroraAccessToken accessToken, LoginInfo loginInfo, 
    	                            PublishFileDetailsFilter filter ) throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.getFileDetails(accessToken, loginInfo, filter);
	}
  
	/**
	 * Returns the raw HashMap the manager builds from the resource detail and the request map,
	 * under the class default SUPPORTS.
	 */
	public HashMap getReportDetails(AuroraAccessToken accessToken, LoginInfo loginInfo, 
    	                            ResourceDetailVO resourceDetailVO, 
    	                            HashMap requestDetails) throws SiteGeneratorException {
		SiteGeneratorServiceManager srvMgr 
			= new SiteGeneratorServiceManager(new ServiceContext(accessToken, ctx));
	    srvMgr.getServiceContext().setAccessToken(accessToken);
		if( accessToken != null ) {
			try {
			    OpenpagesContext.getContext();
			    OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch( Throwable t ) {
				// do nothing
			}
		}
		return srvMgr.getReportDetails(accessToken, loginInfo, resourceDetailVO, requestDetails);
	}

}
