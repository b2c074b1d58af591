/*
 * Adds a single content type ID to the shared rule fields kept by Rule and fixes the rule type at
 * RULE_TYPE_OBJECT_DELETE. The setter reports changes through propertyChanged, and the persistence
 * pair converts the content type ID alongside the fields Rule handles.
 */
package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.ObjectDeleteRule_;
import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;

public class ObjectDeleteRule extends Rule
{
    /**
     * Rule type code handed to Rule by the constructor; the other rule classes use 1 and 3.
     */
    public final static int    RULE_TYPE_OBJECT_DELETE	= 2;
    public static String       CONTENT_TYPE_ID          = ObjectDeleteRule_.CONTENT_TYPE_ID;
    
    private ContentTypeId contentTypeId;


    public ObjectDeleteRule()
    {
        super();
    }


    public ObjectDeleteRule(RuleId ruleId,
                            String name,
                            String description,
                            RulesetId rulesetId,
                            ArrayList criteria,
                            int logicalOperator,
                            ContentTypeId contentTypeId)
    {
        super(ruleId,name,description,rulesetId,RULE_TYPE_OBJECT_DELETE,criteria,logicalOperator);

        this.contentTypeId = contentTypeId;
    }


    public ContentTypeId getContentTypeId()
    { return contentTypeId; }


    public void setContentTypeId(ContentTypeId contentTypeId)
    {
        propertyChanged(CONTENT_TYPE_ID,this.contentTypeId,contentTypeId);

        this.contentTypeId = contentTypeId;
    }


    public PersistentRuleObject toPersistentObject()
    {
        // Shared rule IDs are converted to store IDs here rather than in Rule, and null goes in
        // the argument between the rule type and the logical operator.
        return com.prilaro.aurora.service.persistence.store.rule.
               Factory.createObjectDeleteRule(
            ObjectIdMapper.getInternalRuleId(getRuleId()),
            getName(),
            getDescription(),
            ObjectIdMapper.getInternalRulesetId(getRulesetId()),
            getRuleType(),
            null,
            getLogicalOperator(),
            ObjectIdMapper.getVOContentTypeId(getContentTypeId()));
    }


    public void fromPersistentObject(PersistentRuleObject pvo)
    throws Exception
    {
        // Rule's fields are loaded first from the same record, then the cast to ObjectDeleteRule_
        // reads the content type; a record of another type fails the cast.
        super.fromPersistentObject(pvo);

        ObjectDeleteRule_ poRule = (ObjectDeleteRule_)pvo;

        contentTypeId = ObjectIdMapper.getSDKContentTypeId(poRule.getContentTypeId());
    }


    public String getPersistentObjectType()
    { return "rule.ObjectDeleteRule_"; }


    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append(getClass().getName() + ":" + "\n");
        buf.append(super.toString());
        buf.append("Content Type ID : " + getContentTypeId() + "\n");

        return buf.toString();
    }

}
