package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.AuroraNamingException;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.Properties;

/**
 * Helps with common service delegate calls, avoiding
 * the need for row exceptions to be passed up and down
 * through the Building blocks
 */
public class SGHelper {

    /** Logging support */
	private static EventLogger logger = EventLogger.getInstance(SGHelper.class.getName(), "Site Generator Service");
	
	/** Repository Adapters */
	private IRepositoryServiceDelegate RSAdapter = null;
	
	/**
	 * The token is kept so the repository delegate can be built from it; the login info is what
	 * RulesManager uses to log its web client in.
	 */
	private AuroraAccessToken token    = null;
	private LoginInfo loginInfo        = null;
	
	/**
	 * @param token
	 * @param loginInfo
	 * @throws SiteGeneratorException
	 */
	public SGHelper(AuroraAccessToken token, LoginInfo loginInfo) throws SiteGeneratorException {
		super();
		init(token, loginInfo);
	}
	
	/**
	 * @param token
	 * @param loginInfo
	 * @throws SiteGeneratorException
	 */
	private void init(AuroraAccessToken token, LoginInfo loginInfo) throws SiteGeneratorException {
		// The token must be stored first because initRSAdapter builds the delegate from getToken.
		this.setToken(token);
		this.setLoginInfo(loginInfo);
		this.initRSAdapter(this.getToken());
	}

	/**
	 * @param token
	 * @throws SiteGeneratorException
	 */
	private void initRSAdapter(AuroraAccessToken token) throws SiteGeneratorException {
		// A naming failure is wrapped so the constructor throws instead of leaving a helper with a
		// null repository delegate.
		try {
			// service type 1: repository service
			IRepositoryServiceDelegate service = (IRepositoryServiceDelegate) 
				ServiceDelegateFactory.getDelegate(token, IRepositoryServiceDelegate.class, 
						1, new Properties());
			this.setRepositoryDelegate( service );
		} catch (AuroraNamingException e) {
			logger.error(e);
			throw new SiteGeneratorException(e);
		}
	}
		
	/**
	 * @return IRepositoryServiceDelegate
	 */
	public IRepositoryServiceDelegate getRepositoryDelegate() {
		return this.RSAdapter;
	}
	
	/**
	 * @param repositoryDelegate
	 */
	private void setRepositoryDelegate(IRepositoryServiceDelegate repositoryDelegate) {
		this.RSAdapter = repositoryDelegate;
	}
	
	public AuroraAccessToken getToken() {
		return this.token;
	}

	/**
	 * @param token
	 */
	public void setToken(AuroraAccessToken token) {
		this.token = token;
	}

	public LoginInfo getLoginInfo() {
		return this.loginInfo;
	}

	/**
	 * @param loginInfo
	 */
	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

}
