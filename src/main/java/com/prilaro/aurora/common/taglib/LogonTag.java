package com.prilaro.aurora.common.taglib;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.AuroraSessionFactory;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag that logs on to Aurora and stores the session in the HTTP session.
 */
public class LogonTag extends TagSupport implements Cloneable {

    /**
     * A username to pass to the AuroraSession's Login method.
     */
	private String username;
	
    /**
     * A password to pass to the AuroraSession's Login method.
     */
	private String password;

    /**
     * Constructor. Calls initState().
     */
	public LogonTag() {
		super();
		initState();
	}

    /**
     * Called when the start tag is evaluated.
     * 
     * If the AuroraSession was stored, then uses it.
     * Otherwise instantiates a new session, calls login, and stores it. 
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
	public int doStartTag() throws JspException {
		// See if the session is already stored in the request session
		HttpServletRequest httpRequest = (HttpServletRequest)pageContext.getRequest();
		// Creating the HTTP session here makes sure there is one in which to store the
		// AuroraSession.
		HttpSession httpSession = httpRequest.getSession(true);

		AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(httpSession);

		// When a session already exists it is reused, and the username and password attributes are
		// ignored.
		if (auroraSession != null) {
			// Do nothing, the logon already has happened
		}
		else {
			// not in the session, login and store the aurora session now
			try {
				String remoteAddress = httpRequest.getRemoteAddr();
				String remoteHost = httpRequest.getRemoteHost();
				auroraSession = login(getUsername(), getPassword(), remoteAddress, remoteHost);
				// This stores the session in the same HTTP session created above. Later tags such
				// as FileQueryTag read it back through AuroraHttpContext.
				AuroraHttpContext.setAuroraSession(httpRequest.getSession(), auroraSession);
			}
			catch( Exception e) {
				e.printStackTrace();
				// Only the message is kept, so the original exception type is not carried in the
				// JspException.
				throw new JspException(e.getMessage());
			}
		}

		// TagSupport.doStartTag returns SKIP_BODY, so the body of this tag is never evaluated.
		return super.doStartTag();
	}

    /**
     * Returns the username.
     * @return String
     */
	private String getUsername() {
		return this.username;
	}

    /**
     * Returns the password.
     * @return String
     */
	private String getPassword() {
		return this.password;
	}

    /**
     * Sets the username property.
     * @param newUsername String
     */
	public void setUsername(String newUsername) {
		username = newUsername;
	}

    /**
     * Sets the password property.
     * @param newPassword String
     */
	public void setPassword(String newPassword) {
		password = newPassword;
	}

    /**
     * Tells the container to forget all state. 
     * Logical dual of "initialization" method.
     */
	public void release() {
		// Clears the stored credentials before the handler is released.
		initState();
		super.release();
	}

    /**
     * Sets all instance variables to default values.
     */
	protected void initState() {
		username = null; 
		password = null;
	}
		
    /**
     * Creates a session, calls login, and returns the session.
     * 
     * @param newUsername String
     * @param newPassword String
     * @param remoteAddress String
     * @param remoteHost String
     * @return AuroraSession
     * @throws AuroraSessionException
     */
    private AuroraSession login(String newUsername, String newPassword, String remoteAddress, String remoteHost) throws AuroraSessionException  {
		// The environment must be set up before its properties are read to create the session.
		AuroraEnv.setup();
        LoginInfo loginInfo = new LoginInfo( newUsername, newPassword, remoteAddress, remoteHost);
        AuroraSession session = AuroraSessionFactory.create( AuroraEnv.getProperties());
		session.login( loginInfo);
		return session;
    }
}
