/*
 * Holds one log record of a ruleset execute session and converts it to and from the persistent
 * RulesetExecuteLogEntry_ store object. A record carries the session, the rule and the resource it
 * concerns, the time it was logged, its message and an info, warning or error type. The
 * property-name constants and entry-type codes are read from that store class, so both sides use
 * the same keys. Each setter reports the old and new value through propertyChanged before it
 * overwrites the field, while fromPersistentObject fills the fields directly. Both conversion
 * methods pass every id through ObjectIdMapper, which translates between SDK id types and the
 * store's id types.
 */
package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.Factory;
import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.aurora.service.persistence.store.rule.RulesetExecuteLogEntry_;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.ResourceId;

import java.util.Date;

public class RulesetExecuteLogEntry extends RuleObject {

   /**
    * Entry-type codes copied from the store class; getEntryTypeDescription compares entryType
    * against these three, and any other value has no description.
    */
   public static int ENTRY_TYPE_INFO = RulesetExecuteLogEntry_.ENTRY_TYPE_INFO;
   public static int ENTRY_TYPE_WARNING = RulesetExecuteLogEntry_.ENTRY_TYPE_WARNING;
   public static int ENTRY_TYPE_ERROR = RulesetExecuteLogEntry_.ENTRY_TYPE_ERROR;
   
   /**
    * Property names passed as the first argument of propertyChanged by the matching setters,
    * reused from the store class so a change is keyed the same way there.
    */
   public static final String RSES_ID = RulesetExecuteLogEntry_.RSES_ID;
   public static final String RULE_ID = RulesetExecuteLogEntry_.RULE_ID;
   public static final String RULE_NAME = RulesetExecuteLogEntry_.RULE_NAME;
   public static final String RESOURCE_ID = RulesetExecuteLogEntry_.RESOURCE_ID;
   public static final String RESOURCE_FULL_PATH = RulesetExecuteLogEntry_.RESOURCE_FULL_PATH;
   public static final String TIME_LOGGED = RulesetExecuteLogEntry_.TIME_LOGGED;
   public static final String MESSAGE = RulesetExecuteLogEntry_.MESSAGE;
   public static final String ENTRY_TYPE = RulesetExecuteLogEntry_.ENTRY_TYPE;
   
   private RulesetExecuteSessionId rsesId;
   private RuleId ruleId;
   private String ruleName;
   private ResourceId resourceId;
   private String resourceFullPath;
   private Date timeLogged;
   private String message;
   private int entryType;
   
   /**
    * Leaves every field at its Java default: null references and 0 for entryType.
    */
   public RulesetExecuteLogEntry() {

   }

   public RulesetExecuteLogEntry(RulesetExecuteLogEntryId entryId,
                                 RulesetExecuteSessionId rsesId,
                                 RuleId ruleId,
                                 String ruleName,
                                 ResourceId resourceId,
                                 String resourceFullPath,
                                 Date timeLogged,
                                 String message,
                                 int entryType) {

      // The entry id is handed to RuleObject and read back through objectId, not kept in a field
      // of this class.
      super(entryId);
      this.rsesId = rsesId;
      this.ruleId = ruleId;
      this.ruleName = ruleName;
      this.resourceId = resourceId;
      this.resourceFullPath = resourceFullPath;
      this.timeLogged = timeLogged;
      this.message = message;
      this.entryType = entryType;

   } 

   public RulesetExecuteLogEntryId getRulesetExecuteLogEntryId() {

      // Casts the inherited objectId; throws ClassCastException if it holds another ObjectId
      // subtype.
      return (RulesetExecuteLogEntryId) objectId;
   }

   public RulesetExecuteSessionId getRulesetExecuteSessionId() {

      return rsesId;
   }

   public RuleId getRuleId() {

      return ruleId;
   }
   
   public String getRuleName() {

       return ruleName;
    }
   
   public ResourceId getResourceId() {

       return resourceId;
    }
   
   public String getResourceFullPath() {

       return resourceFullPath;
    }

   public Date getTimeLogged() {

       return timeLogged;
    }   

   public String getMessage() {

       return message;
    }   

   public int getEntryType() {

       return entryType;
    }   

   public void setRulesetExecuteSessionId(RulesetExecuteSessionId rsesId) {

      // propertyChanged runs before the assignment so it still receives the previous value as the
      // old one; every setter below keeps this order.
      propertyChanged(RSES_ID, this.rsesId, rsesId);
      this.rsesId = rsesId;
      
   }

   public void setRuleId(RuleId ruleId) {

      propertyChanged(RULE_ID, this.ruleId, ruleId);
      this.ruleId = ruleId;
      
   }

   public void setRuleName(String ruleName) {

      propertyChanged(RULE_NAME, this.ruleName, ruleName);
      this.ruleName = ruleName;
   }
   
   public void setResourceId(ResourceId resourceId) {

      propertyChanged(RESOURCE_ID, this.resourceId, resourceId);
      this.resourceId = resourceId;
   }

   public void setResourceFullPath(String resourceFullPath) {

       propertyChanged(RESOURCE_FULL_PATH, this.resourceFullPath, resourceFullPath);
       this.resourceFullPath = resourceFullPath;
   }

   public void setTimeLogged(Date timeLogged) {

       propertyChanged(TIME_LOGGED, this.timeLogged, timeLogged);
       this.timeLogged = timeLogged;
   }

   public void setMessage(String message) {

       propertyChanged(MESSAGE, this.message, message);
       this.message = message;
   }
   
   public void setEntryType(int entryType) {

       // entryType is a primitive, so both values are boxed into Integer objects for
       // propertyChanged.
       propertyChanged(ENTRY_TYPE, new Integer(this.entryType), new Integer(entryType));
       this.entryType = entryType;
   }  
  
   /**
    * Builds the store object in the factory's argument order; the entry, session and rule ids go
    * through ObjectIdMapper, the resource id through its VO mapping, and the name, path, date,
    * message and entry type pass unchanged.
    */
   public PersistentRuleObject toPersistentObject() {

      return Factory.createRulesetExecuteLogEntry(ObjectIdMapper.getInternalRulesetExecuteLogEntryId(this.getRulesetExecuteLogEntryId()),
                                                  ObjectIdMapper.getInternalRulesetExecuteSessionId(this.getRulesetExecuteSessionId()),
                                                  ObjectIdMapper.getInternalRuleId(this.getRuleId()),
                                                  this.getRuleName(),
                                                  ObjectIdMapper.getVOResourceId(this.getResourceId()),
                                                  this.getResourceFullPath(),
                                                  this.getTimeLogged(),
                                                  this.getMessage(),
                                                  this.getEntryType());
   }


   public void fromPersistentObject(PersistentRuleObject po) throws Exception {

      // Throws ClassCastException if po is not a RulesetExecuteLogEntry_.
      RulesetExecuteLogEntry_ poEntry = (RulesetExecuteLogEntry_) po;

      // Fields are assigned directly, not through the setters, so loading from the store raises no
      // propertyChanged calls.
      this.objectId = ObjectIdMapper.getSDKRulesetExecuteLogEntryId(poEntry.getEntryId());
      this.rsesId = ObjectIdMapper.getSDKRulesetExecuteSessionId(poEntry.getRulesetExecuteSessionId());
      this.ruleId = ObjectIdMapper.getSDKRuleId(poEntry.getRuleId());
      this.ruleName = poEntry.getRuleName();
      this.resourceId = ObjectIdMapper.getSDKResourceId(poEntry.getResourceId());
      this.resourceFullPath = poEntry.getResourceFullPath();
      this.timeLogged = poEntry.getTimeLogged();
      this.message = poEntry.getMessage();
      this.entryType = poEntry.getEntryType();

   }

   public String getPersistentObjectType() {

      // Names the store class this object converts to, matching the RulesetExecuteLogEntry_ type
      // that fromPersistentObject casts to.
      return "rule.RulesetExecuteLogEntry_";
   }

   public String toString() {

      StringBuffer buf = new StringBuffer();
      
      buf.append(this.getClass().getName() + ":\n");
      buf.append("Ruleset Execute Session ID : " + this.getRulesetExecuteSessionId()+ "\n");
      buf.append("Rule ID : " + this.getRuleId()+ "\n");
      buf.append("Rule name : " + this.getRuleName()+ "\n");
      buf.append("Resource ID : " + this.getResourceId()+ "\n");
      buf.append("Resource full path : " + this.getResourceFullPath()+ "\n");
      buf.append("Time logged : " + this.getTimeLogged()+ "\n");
      buf.append("Message : " + this.getMessage()+ "\n");
      // For a code that matches none of the three entry types, the description is null, which
      // string concatenation prints as the text null, e.g. Entry type : 7 (null).
      buf.append("Entry type : " + this.getEntryType() + " (" + this.getEntryTypeDescription() + ")" + "\n");

      return buf.toString();
   }

   /**
    * Maps entryType to Info, Warning or Error by comparing it against the three constants in turn;
    * returns null for any code that matches none of them.
    */
   public String getEntryTypeDescription() {
       
       String entryTypeDescription = null;
       
       if(entryType == ENTRY_TYPE_INFO) {
           
           entryTypeDescription = "Info";
       }
       else if(entryType == ENTRY_TYPE_WARNING) {
           
           entryTypeDescription = "Warning";
       }
       else if(entryType == ENTRY_TYPE_ERROR) {
           
           entryTypeDescription = "Error";
       }

       return entryTypeDescription;
   }
   
}
