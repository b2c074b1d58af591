/*
 * Carries a task name, an optional TaskId and a map of parameters, and turns them into one flat
 * map through serializeProps. The parent's map comes first, then the translated parameter map,
 * then the task id, then the session entries found in params, some converted through TypeConverter
 * (ids to BigDecimal, Boolean flags to Y/N strings) and some copied as they are. Each later write
 * replaces an earlier entry with the same key. equals, hashCode and toString rest on the TaskId
 * alone, so the name and parameters play no part in comparing tasks.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.General_;
import com.prilaro.sdk.common.ObjectId;

import java.util.HashMap;

public class GenericTask extends ProcessTask {


	private static final long serialVersionUID = -1361916325572415157L;
	public static final String RESOURCE_MOVE = "resourceMove";
	public static final String COPY_ASSOCIATED_RESOURCE = "associatedCopy";
	public static final String START_SYSTEM_ADMINISTRATION="startSystemAdministration";
	public static final String STOP_SYSTEM_ADMINISTRATION="stopSystemAdministration";
	
	public static final String ENABLE_RPS = "enableRPS";
	public static final String DISABLE_RPS = "disableRPS";
	public static final String CREATE_RPS = "createRPS";
	public static final String RECREATE_RPS ="recreateRPS";
	public static final String DROP_RPS = "dropRPS";
	public static final String UPDATE_SCHEMA_STATS = "updateSchemaStats";
	public static final String APPLY_KEY_CHANGE = "applyKeyChange";
    
	//session 
	
	public static final String SESSION_TRN_STATUS = "sessionTrnStatus";
	
	
	
	/**
	 * Most _ATTR keys carry a value (an ObjectId or a string) and the paired SET_ keys carry a
	 * Boolean written out as a Y/N string; the vendor-mode attribute is itself a Boolean and is
	 * converted the same way.
	 */
	public static final String SESSION_ACTOR_ID_ATTR = "sessionActorId";
	public static final String SESSION_SET_ACTOR_ID  = "sessionSetActorId";
	public static final String SESSION_ACTOR_NAME_ATTR = "sessionActorName";
	public static final String SESSION_SET_ACTOR_NAME  = "sessionSetActorName";
	public static final String SESSION_LOCALE_ID_ATTR = "sessionLocaleId";
	public static final String SESSION_SET_LOCALE_ID  = "sessionSetLocaleId";
	/**
	 * These two keys are also filled in serializeProps from the SESSION_SET_LOCALE_ID flag.
	 */
	public static final String SESSION_SET_LOCALE_CODE  = "sessionSetLocaleCode";
	public static final String SESSION_SET_NLS  = "sessionSetNLS";
	
	
	public static final String SESSION_PROCESS_ID_ATTR = "sessionProcessId";
	public static final String SESSION_SET_PROCESS_ID  = "sessionSetProcessId";
	public static final String SESSION_VENDOR_MODE_ATTR = "sessionVendorMode";
	public static final String SESSION_SET_VENDOR_MODE  = "sessionSetVendorMode";
	public static final String SESSION_REMOTE_ADDR_ATTR = "sessionRemoteAddr";
	public static final String SESSION_SET_REMOTE_ADDR  = "sessionSetRemoteAddr";
	public static final String SESSION_REMOTE_HOST_ATTR = "sessionRemoteHost";
	public static final String SESSION_SET_REMOTE_HOST  = "sessionSetRemoteHost";
	
	public static final String SESSION_TO_ENCRYPT = "sessionToEncrypt";
	public static final String SESSION_ENC_KEY = "sessionEncKey";
	public static final String SESSION_ENC_ALGORITHM = "sessionEncAlgo";
	public static final String SESSION_ENC_IV = "sessionEncIV";
	
	
	
	
	/**
	 * Null until setTaskId is called; a task without an id still serializes, just without the
	 * taskid entry.
	 */
	private TaskId taskId;
    private String taskName;
    /**
     * Starts empty for the one-argument constructor; the two-argument constructor stores the
     * caller's map itself, which may be null, so later changes to that map show up in
     * serializeProps.
     */
    private HashMap params = new HashMap();

   
    
    public GenericTask(String taskName) {
     	this.taskName = taskName;
    }
    
    public GenericTask(String taskName, HashMap params) {
		this.taskName = taskName;
		this.params = params;
	}
   
  public void setTaskId(TaskId taskId) {
	this.taskId = taskId;
   }
   
   public TaskId getTaskId() {
	return this.taskId;
   }   
   
    @Override
	public String getTaskName() {
		return this.taskName;
	}
    
    @Override
    public HashMap serializeProps(){
        // Builds on the parent's map; every put below can replace an entry the parent or an
        // earlier step wrote under the same key.
        HashMap hm =super.serializeProps();
        // A null params is passed on as an empty map here, so translateProps is never handed null.
        hm.putAll(General_.translateProps(params == null ? new HashMap(): params));
        if (taskId != null) {
        	hm.put("taskid",TypeConverter.idToBigDecimal(taskId));
        }
        // With no params there are no session entries to copy, so the map is returned as built so
        // far; below this point params is non-null.
        if (params == null) {
        	return hm;
        }
        // These copies run after translateProps, so for each of these keys the value written here
        // is the one that stays in the map.
        if (params.containsKey(SESSION_TRN_STATUS)) {
    		hm.put(SESSION_TRN_STATUS,params.get(SESSION_TRN_STATUS));
    	}
    	if(params.containsKey(SESSION_ACTOR_ID_ATTR)){
        	// The value under this key must be an ObjectId, or this cast throws
        	// ClassCastException; the same holds for the locale and process ids below.
        	hm.put(SESSION_ACTOR_ID_ATTR,TypeConverter.idToBigDecimal((ObjectId)params.get(SESSION_ACTOR_ID_ATTR)));
    	}
        if(params.containsKey(SESSION_SET_ACTOR_ID)) {
        	// SET_ flags must be Boolean values for these casts to succeed.
        	hm.put(SESSION_SET_ACTOR_ID,TypeConverter.booleanToYNString((Boolean)params.get(SESSION_SET_ACTOR_ID)));
        }
        if(params.containsKey(SESSION_ACTOR_NAME_ATTR)) {
        	hm.put(SESSION_ACTOR_NAME_ATTR,params.get(SESSION_ACTOR_NAME_ATTR));
        }
        if(params.containsKey(SESSION_SET_ACTOR_NAME)) {
        	hm.put(SESSION_SET_ACTOR_NAME,TypeConverter.booleanToYNString((Boolean)params.get(SESSION_SET_ACTOR_NAME)));
        }
        if(params.containsKey(SESSION_LOCALE_ID_ATTR)) {
        	hm.put(SESSION_LOCALE_ID_ATTR,TypeConverter.idToBigDecimal((ObjectId)params.get(SESSION_LOCALE_ID_ATTR)));
        }
        if(params.containsKey(SESSION_SET_LOCALE_ID)) {
        	// One flag drives three outputs: with SESSION_SET_LOCALE_ID mapped to TRUE, the
        	// locale-id, locale-code and NLS flags all receive the same Y/N string.
        	hm.put(SESSION_SET_LOCALE_ID,TypeConverter.booleanToYNString((Boolean)params.get(SESSION_SET_LOCALE_ID)));
        	hm.put(SESSION_SET_LOCALE_CODE,TypeConverter.booleanToYNString((Boolean)params.get(SESSION_SET_LOCALE_ID)));
        	hm.put(SESSION_SET_NLS,TypeConverter.booleanToYNString((Boolean)params.get(SESSION_SET_LOCALE_ID)));
    	}
        if(params.containsKey(SESSION_PROCESS_ID_ATTR)) {
        	hm.put(SESSION_PROCESS_ID_ATTR,TypeConverter.idToBigDecimal((ObjectId)params.get(SESSION_PROCESS_ID_ATTR)));
        }
        if(params.containsKey(SESSION_VENDOR_MODE_ATTR)) {
        	hm.put(SESSION_VENDOR_MODE_ATTR,TypeConverter.booleanToYNString((Boolean)params.get(SESSION_VENDOR_MODE_ATTR)));
    	}
        if(params.containsKey(SESSION_SET_VENDOR_MODE)) {
        	hm.put(SESSION_SET_VENDOR_MODE,TypeConverter.booleanToYNString((Boolean)params.get(SESSION_SET_VENDOR_MODE)));
    	}
        if(params.containsKey(SESSION_REMOTE_ADDR_ATTR)) {
        	hm.put(SESSION_REMOTE_ADDR_ATTR,params.get(SESSION_REMOTE_ADDR_ATTR));
    	}
        if(params.containsKey(SESSION_SET_REMOTE_ADDR)) {
        	hm.put(SESSION_SET_REMOTE_ADDR,TypeConverter.booleanToYNString((Boolean)params.get(SESSION_SET_REMOTE_ADDR)));
    	}
        if(params.containsKey(SESSION_REMOTE_HOST_ATTR)) {
        	hm.put(SESSION_REMOTE_HOST_ATTR,params.get(SESSION_REMOTE_HOST_ATTR));
    	}
        if(params.containsKey(SESSION_SET_REMOTE_HOST)) {
        	hm.put(SESSION_SET_REMOTE_HOST,TypeConverter.booleanToYNString((Boolean)params.get(SESSION_SET_REMOTE_HOST)));
    	}
        // Runs after the locale block, so a SESSION_SET_NLS entry in params replaces the converted
        // flag written there with its raw value; e.g. params holding SESSION_SET_LOCALE_ID = TRUE
        // and SESSION_SET_NLS = x ends with sessionSetNLS = x.
        if(params.containsKey(SESSION_SET_NLS)) {
        	hm.put(SESSION_SET_NLS,params.get(SESSION_SET_NLS));
        }
        // The encryption entries are copied without any conversion.
        if(params.containsKey(SESSION_TO_ENCRYPT)) {
        	hm.put(SESSION_TO_ENCRYPT,params.get(SESSION_TO_ENCRYPT));
        }
        if(params.containsKey(SESSION_ENC_KEY)) {
        	hm.put(SESSION_ENC_KEY,params.get(SESSION_ENC_KEY));
        }
        if(params.containsKey(SESSION_ENC_ALGORITHM)) {
        	hm.put(SESSION_ENC_ALGORITHM,params.get(SESSION_ENC_ALGORITHM));
        }
        if(params.containsKey(SESSION_ENC_IV)) {
        	hm.put(SESSION_ENC_IV,params.get(SESSION_ENC_IV));
        }
       
       
       
       
        return hm;
    }
    
	/**
	 * Only taskId is compared: tasks with different names or params but equal ids are equal, two
	 * tasks with no id are equal, and a null argument fails the instanceof check.
	 */
	@Override
	public boolean equals(Object other) {
		if(!(other instanceof GenericTask)) {
			return false;
		}

		GenericTask otherObj = (GenericTask)other;
		if(this.taskId == null ? otherObj.taskId == null : this.taskId.equals(otherObj.taskId)) {
			return true;
		}
		return false;		 
	}
	
	/**
	 * super.clone copies the fields, then taskId is replaced by its own clone so the copy does not
	 * share it; params is not replaced here. On CloneNotSupportedException the error is logged and
	 * null is returned, so callers must handle a null result.
	 */
	@Override
	public DBTask cloneObject(){
	        GenericTask result = null;
	        try{
	            result = (GenericTask)super.clone();
	            result.taskId = this.taskId == null ? null : (TaskId)this.taskId.cloneObject();
	        } catch (CloneNotSupportedException e){
	            LoggerFactory.getLogger().error("The following exception occurred: ", e);
	        }
	        return result;	
	    }
	 
	/**
	 * The hash depends only on toString, which holds only the taskId text; every task without an
	 * id hashes the string "TaskId : null".
	 */
	@Override
	public int hashCode()
	{
		 return this.toString().hashCode();
	}
	
	@Override
	public String toString() {
		String result = "TaskId : " + this.taskId;
		return result;
	}	
 
}
