/*
 * Holds everything one site-generation run needs and carries it out. The constructor stores the
 * access token, login info, parameters and the folder, rule and version-id lists. run() then hands
 * them through process() to SiteGenerator.publish, along with the job VO from getVO(). The VO is
 * not set here: SiteGeneratorJobManager copies it onto the job after the base JobManager creates
 * the job record. Each instance owns a CancellableThreadManager, which the manager registers with
 * the job's VO when scheduling.
 */
package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.SGParametersVO;
import com.prilaro.aurora.service.jobs.Job;
import com.prilaro.aurora.service.publish.sitegenerator.SiteGenerator;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.ArrayList;

import modelobjects.framework.threads.CancellableThreadManager;

public class SiteGeneratorJob extends Job {

    /**
     * Component label passed to the class's EventLogger alongside the class name.
     */
    static final String componentName = "SiteGenerator Job";   
    static EventLogger logger = EventLogger.getInstance(SiteGeneratorJob.class.getName(), componentName);

	public SiteGeneratorJob(AuroraAccessToken token, 
                            LoginInfo loginInfo, 
                            String name, 
                            String description, 
                            SGParametersVO parameters, 
                            ArrayList folderVOs, 
                            ArrayList ruleVOs, 
                            ArrayList rootVersionIds,
                            ArrayList versionIds) {
        // The actor id is a long narrowed to int by intValue, so only its low 32 bits reach the
        // base Job; for example, an id of 4294967297 becomes 1.
        super(name, description, new Integer(new Long(token.getActorId().getId()).intValue()));
        setToken(token);
        setLoginInfo(loginInfo);
		// Every setter only assigns the field, so the lists are kept by reference, not copied.
		setParameters(parameters);
        setFolderVOs(folderVOs);
        setRuleVOs(ruleVOs);
        setRootVersionIds(rootVersionIds);
        setVersionIds(versionIds);
	}
    
    @Override
    public void run() {
        // The status code from process is discarded here; failures show up only in the log.
        process();
    }
    
    /**
     * Returns 0 when publish completes and 1 when anything is thrown, including Errors, because
     * the catch takes Throwable; nothing propagates to the caller.
     */
    public int process() {
         
        try {
            SiteGenerator siteGenerator = new SiteGenerator();
            // rootVersionIds is not passed here; the manager uses it only for its in-progress
            // check before the job starts.
            siteGenerator.publish(this.getToken(), this.getLoginInfo(), this.getVO(), this.getParameters(), this.getFolderVOs(), this.getRuleVOs(), this.getVersionIds());
        } catch (Throwable e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
            return 1;
        } 
        return 0;
    }
    
    public ArrayList getRuleVOs() {
        return this.ruleVOs;
    }
    
    public void setRuleVOs(ArrayList v) {
        this.ruleVOs = v;
    }
    
    public ArrayList getFolderVOs() {
        return this.folderVOs;
    }
    
    public void setFolderVOs(ArrayList v) {
        this.folderVOs = v;
    }
    
    public ArrayList getVersionIds() {
        return this.versionIds;
    }
    
    public void setVersionIds(ArrayList v) {
        this.versionIds = v;
    }
    
    public ArrayList getRootVersionIds() {
        return this.rootVersionIds;
    }
    
    public void setRootVersionIds(ArrayList v) {
        this.rootVersionIds = v;
    }
    
    public LoginInfo getLoginInfo() {
        return this.loginInfo;
    }
    
    public void setLoginInfo(LoginInfo v) {
        this.loginInfo = v;
    }
    
    public AuroraAccessToken getToken() {
        return this.token;
    }
    
    public void setToken(AuroraAccessToken v) {
        this.token = v;
    }
    
    public SGParametersVO getParameters() {
        return this.parameters;
    }
    
    public void setParameters(SGParametersVO v) {
        this.parameters = v;
    }
    
    /**
     * The manager passes this to JobManager.addJob so the job can be cancelled through it.
     */
    public CancellableThreadManager getThreadManager() {
        return this.threadManager;
    }

    /**
     * Created once per job and never replaced, unlike the other fields, which all start null until
     * the constructor's setters run.
     */
    private final CancellableThreadManager threadManager = new CancellableThreadManager();
    private AuroraAccessToken token = null;
    private LoginInfo loginInfo = null;
    private SGParametersVO parameters = null;
    private ArrayList folderVOs = null;
    private ArrayList ruleVOs = null;
    private ArrayList rootVersionIds = null;
    private ArrayList versionIds = null;
}
