/*
 * Runs a background process that either encrypts or decrypts one property definition, or applies a
 * system-wide key enable, disable or change. process marks the job started, sends it to
 * encryptDecryptProperty or updateSystemEncryption according to jobType, and in its finally block
 * records the final status. On success of an enable or disable job, it also stores the key-store
 * enabled flag in the registry. checkForFailures looks at the most recent process of the
 * encryption-settings kind and, if it did not finish successfully, terminates it and starts a new
 * job of the same kind with the stored current and previous key parameters.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.admin.process.ProcessManager;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.framework.process.AbstractProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.GenericTask;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.KeyStoreUtil;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessTypeId;
import com.prilaro.sdk.common.ErrorMessageId;

import java.util.Date;
import java.util.HashMap;

/**
 * Performs encryption and decryption of an individual property, or of the whole system when the key changes.
 * Also checks for a failed system-wide job (key enable, disable or change) and relaunches it.
 * 
 *
 */
public class PropertyEncryptDecryptProcess extends AbstractProcess {

    /**
     * jobType 1 selects the single-property path in process; each of 2, 3 and 4 selects
     * updateSystemEncryption.
     */
    public final static int JOB_TYPE_ENCRYPT_DECRYPT = 1;   // encrypt or decrypt a property
    public final static int JOB_TYPE_KEY_ENABLED = 2;       // key enabled, encrypt everything
    public final static int JOB_TYPE_KEY_DISABLED = 3;      // key disabled, decrypt everything
    public final static int JOB_TYPE_KEY_CHANGED = 4;       // Change encryption key
    
    // Database task names
    public static final String SET_ENCRYPTION_PARAMS = "setEncryptionParams";
    public static final String CLEAR_ENCRYPTION_PARAMS = "clearEncryptionParams";
    
    /**
     * pdef is set only by the property constructors; currKey and prevKey only by the system-job
     * constructor, so each path reads just its own fields.
     */
    private PropertyDefinition_ pdef;                       // On-demand encrypt-decrypt only
    private HashMap<String,Object> currKey;                 // Necessary info for key changes and enable
    private HashMap<String,Object> prevKey;
    private int jobType = JOB_TYPE_ENCRYPT_DECRYPT;
    
    /**
     * Creates a process to encrypt or decrypt a single property
     * @param accessToken
     * @param pdef
     * @throws Exception
     */
    public PropertyEncryptDecryptProcess(AuroraAccessToken accessToken, PropertyDefinition_ pdef) throws Exception {
        // Delegates with no parent process id; the process type, name and description are derived
        // from pdef, so pdef must not be null.
        this(accessToken, null, pdef);
        this.pdef = pdef;
        jobType = JOB_TYPE_ENCRYPT_DECRYPT;
    }
    
    private PropertyEncryptDecryptProcess(AuroraAccessToken accessToken, ProcessId parentProcessId, PropertyDefinition_ pdef) throws Exception {
        super(accessToken, getPEDProcessType(pdef), getPEDName(pdef), getCPPDescription(pdef), parentProcessId, true, 0);
        this.pdef = pdef;
        jobType = JOB_TYPE_ENCRYPT_DECRYPT;
    }
    /**
     * Creates a single system-wide job that enables, disables or changes the encryption key
     * @param accessToken
     * @param jobType
     * @param currKey Current key info
     * @param prevKey Previous key info
     * @throws Exception
     */
    public PropertyEncryptDecryptProcess(AuroraAccessToken accessToken, int jobType, HashMap<String, Object> currKey, HashMap<String, Object> prevKey) throws Exception {
        // The process type is always TYPE_ENCRYPTION_SETTINGS, and the job kind is recorded only
        // in the name suffix from getJobName.
        super(accessToken, getJobProcessType(jobType), getJobName(jobType), getJobDescription(jobType), null, null, true, 900);
        this.jobType = jobType;
        this.currKey = currKey;
        this.prevKey = prevKey;
    }
    
    public static final void setKeyStoreSecret(String accessKey) {
        // no-op
    }
    
    @Override
    public void process() throws Exception {
        // Stays 16 unless an exception is caught, which sets it to 12; the finally block writes
        // whichever value results.
        int finishStatus = 16;
        String finishMsg = "completed";
        ErrorMessageId errorMsg = null;
        PersistenceManager pm = new PersistenceManager(1);
        try {
            //Update status to indicate process begun
            if (this.getStatus() == STATUS_PENDING || this.getStatus() == STATUS_QUEUED) {
                updateProcess(
                    STATUS_STARTED, _process.getName() + ": Started", 0, new Date(), null);
            }
            if (jobType == JOB_TYPE_ENCRYPT_DECRYPT) {
                encryptDecryptProperty(pm);             // Handles on-demand encrypt or decrypt
            }
            else {
                updateSystemEncryption(pm, jobType);    // Handles key enable, disable or change
            }
        }
        catch (PersistenceException e) {
            // Only persistence failures carry an exception code into errorMsg; other exceptions
            // finish with a null errorMsg. The error text is posted first, the final status is
            // written in finally, and then the exception propagates.
            this.getProcessData();
            errorMsg = new ErrorMessageId(e.getExceptionCode());
            finishStatus = 12;
            finishMsg = "completed with errors";
            updateProcess(STATUS_RUNNING, _process.getName() + ": ERROR" + "\n" + e.getMessage(), _process.getPercentComplete(), null, new Date());
            throw e;
        }
        catch (Exception e) {
            this.getProcessData();
            finishStatus = 12;
            finishMsg = "completed with errors";
            updateProcess(STATUS_RUNNING, _process.getName() + ": ERROR" + "\n" + e.getMessage(), _process.getPercentComplete(), null, new Date());
            throw e;
        }
        finally {
            
            // The registry flag changes only after a successful enable or disable, so a failed job
            // leaves the stored setting as it was.
            if (jobType == JOB_TYPE_KEY_ENABLED || jobType == JOB_TYPE_KEY_DISABLED) {
                if (finishStatus == 16) {
                    AuroraRegistry.setRegistryValue(_token, "/OpenPages/Common/Security/KeyStore/Enabled", 
                            jobType == JOB_TYPE_KEY_ENABLED ? Boolean.TRUE.toString() : Boolean.FALSE.toString() );
                }
            }

            updateProcess(finishStatus, _process.getName() + ": " + finishMsg, _process.getPercentComplete(), null, new Date(), errorMsg);
        }

    }

   
    /**
     * Chooses the encrypt or decrypt process type from the definition's current isEncrypted
     * setting.
     */
    private static int getPEDProcessType(PropertyDefinition_ pdef) {
        if ( pdef.getIsEncrypted() )
            return ProcessConstants.TYPE_PROPERTY_ENCRYPT;
        else
            return ProcessConstants.TYPE_PROPERTY_DECRYPT;
    }
    private static String getPEDName(PropertyDefinition_ pdef) {
        // Example: for property id 42 the name is the process type name followed by " [42]".
        String desc = ProcessUtil.getType(new ProcessTypeId(getPEDProcessType(pdef))).getName();
        desc += " [" + pdef.getPropertyDefId().getId() + "]";
        return desc;
    }
    private static String getCPPDescription(PropertyDefinition_ pdef) {
        String desc = ProcessUtil.getType(new ProcessTypeId(getPEDProcessType(pdef))).getName();
        desc += " - " + pdef.getPropertyDefId().getId() + " : " + pdef.getName();
        return desc;
    }
    private static int getJobProcessType(int jobType) {
        return ProcessConstants.TYPE_ENCRYPTION_SETTINGS;
    }

    /**
     * checkForFailures reads these suffixes back to rebuild the job type, so renaming them changes
     * how a failed job is relaunched.
     */
    private static String getJobName(int jobType) {
        String desc = ProcessUtil.getType(new ProcessTypeId(getJobProcessType(jobType))).getName();
        if ( jobType == JOB_TYPE_KEY_ENABLED ) 
            desc += " [Enable Key]";
        else if ( jobType == JOB_TYPE_KEY_DISABLED ) 
            desc += " [Disable Key]";
        else if ( jobType == JOB_TYPE_KEY_CHANGED) 
            desc += " [Changed Key]";
        return desc;
    }
    
    private static String getJobDescription(int jobType) {
        
        return ProcessUtil.getType(new ProcessTypeId(getJobProcessType(jobType))).getDescription();
    }
    
    private void encryptDecryptProperty(PersistenceManager pm) throws Exception {
        // When the key store is not enabled, nothing is done and the process still finishes with
        // the success status.
        if ( KeyStoreUtil.isEnabled() ) {
            setEncryptionParams(pm);
            PersistentObjectTask pot= new PersistentObjectTask("applyEncryptionToProperty",
                    getToken(), pdef, false);
            pm.executeTask("PropertyDefinition_", pot);
        }
    }
    

    private void updateSystemEncryption(PersistenceManager pm, int jobType) throws Exception {
        // The no-encryption mode is switched on for the whole system job, and the finally block
        // turns it off even when a task fails.
        ServiceContext.getContext().setNoEncryptionMode(true);
        try {
        HashMap <String, Object>hm  = new HashMap<String, Object>();
        // Restore previous info for re-key process
        if ( jobType == JOB_TYPE_KEY_CHANGED || jobType == JOB_TYPE_KEY_ENABLED ) {
            if ( prevKey != null && prevKey.size() > 0) {
                GenericTask task = new GenericTask(SET_ENCRYPTION_PARAMS,prevKey);
                pm.executeDBTask("General_", task);
            }
            // clear the encryption params when the key is enabled
            if (jobType == JOB_TYPE_KEY_ENABLED ) {
                GenericTask task = new GenericTask(CLEAR_ENCRYPTION_PARAMS);
                pm.executeDBTask("General_", task);
            }
            hm = currKey;
        }
        else {
            // For a disable job, the current key parameters are set and the apply step receives an
            // empty map.
            GenericTask task = new GenericTask(SET_ENCRYPTION_PARAMS,currKey);
            pm.executeDBTask("General_", task);
        }

        GenericTask task = new GenericTask("applyKeyChange",hm);
        pm.executeDBTask("General_", task);
        
        } finally {
            ServiceContext.getContext().setNoEncryptionMode(false);
        }
    }

    private void setEncryptionParams(PersistenceManager pm) throws Exception {
        // Loads the "Current" encryption parameters and sets them in the database before the
        // property task runs; a null result skips this step.
        HashMap<String, Object> hm = com.prilaro.aurora.service.persistence.ConnectionManager.getSetEncParams("Current");
        if ( hm != null ) {
            GenericTask task = new GenericTask(SET_ENCRYPTION_PARAMS,hm);
            pm.executeDBTask("General_", task);
        }
    }

    /**
     * Check the last job process for failure - if not complete, restart it.
     * @param accessToken
     * @throws Exception
     */
    public static final void checkForFailures(AuroraAccessToken accessToken) throws Exception {
        try {
            // Check the most recent key change process, if it isn't complete kick off another key change process
            ProcessManager procMgr = new ProcessManager(accessToken);
            // Example: a last process named "... [Disable Key]" that ended with an error is
            // relaunched with job type 3; a name with neither enable nor disable suffix becomes a
            // key-change job.
            com.prilaro.sdk.admin.process.Process lastProcess = procMgr.getLastProcess(54);
            if ( lastProcess.getStatus() != STATUS_FINISHED_SUCCESS ) {
                // A process that is still running is terminated before the replacement starts, so
                // the two do not run at once.
                if ( ! ProcessUtil.isFinished(lastProcess.getStatus()) ) {
                    procMgr.terminateProcess((ProcessId) lastProcess.getObjectId());
                }
                // The relaunch repeats the last job's kind, which getJobName put in its name, with
                // the stored current and previous parameters.
                String lastName = lastProcess.getName();
                int lastJobType = lastName.endsWith("[Enable Key]") ? JOB_TYPE_KEY_ENABLED
                        : lastName.endsWith("[Disable Key]") ? JOB_TYPE_KEY_DISABLED : JOB_TYPE_KEY_CHANGED;
                PropertyEncryptDecryptProcess process = new PropertyEncryptDecryptProcess(accessToken, lastJobType, 
                        com.prilaro.aurora.service.persistence.ConnectionManager.getSetEncParams("Current"), 
                        com.prilaro.aurora.service.persistence.ConnectionManager.getSetEncParams("Previous"));
                // The status is set to STARTED before the start call, which makes process skip its
                // own start update and keep this message.
                process.updateProcess(STATUS_STARTED, 
                        process._process.getName() + ": Relaunched after error", process._process.getPercentComplete(), null, 
                        new Date());

                ProcessUtil.startProcess(process);                

            }
        }
        catch (ObjectNotFoundException e) {
            // ignore
        }
    }
}
