/*
 * Extends Rule with a parent and a child content type ID and fixes the rule type at 3. Each setter
 * reports its change through propertyChanged, under the store's field name, before assigning.
 * toPersistentObject converts both IDs with getVOContentTypeId for the store factory.
 * fromPersistentObject lets Rule load the shared fields before reading the two IDs back from an
 * ObjectDisassociateRule_ record.
 */
package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.ObjectDisassociateRule_;
import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;

public class ObjectDisassociateRule extends Rule
{

    /**
     * Rule type code passed to Rule; delete rules use 2 and property update rules use 1.
     */
    public final static int    RULE_TYPE_OBJECT_DISASSOCIATE	= 3;
    /**
     * Change keys are taken from the store's field names, so a reported change names the stored
     * field.
     */
    public static String       PARENT_CONTENT_TYPE_ID           = ObjectDisassociateRule_.PARENT_CONTENT_TYPE_ID;
    public static String       CHILD_CONTENT_TYPE_ID            = ObjectDisassociateRule_.CHILD_CONTENT_TYPE_ID;
    
    private ContentTypeId parentContentTypeId;
    private ContentTypeId childContentTypeId;


    public ObjectDisassociateRule()
    {
        super();
    }


    public ObjectDisassociateRule(RuleId ruleId,
                                  String name,
                                  String description,
                                  RulesetId rulesetId,
                                  ArrayList criteria,
                                  int logicalOperator,
                                  ContentTypeId parentContentTypeId,
                                  ContentTypeId childContentTypeId)
    {
        super(ruleId,name,description,rulesetId,RULE_TYPE_OBJECT_DISASSOCIATE,criteria,logicalOperator);

        this.parentContentTypeId = parentContentTypeId;
        this.childContentTypeId = childContentTypeId;
    }


    public ContentTypeId getParentContentTypeId()
    { return parentContentTypeId; }

    public ContentTypeId getChildContentTypeId()
    { return childContentTypeId; }


    public void setParentContentTypeId(ContentTypeId parentContentTypeId)
    {
        // Reporting comes before assignment so the old parent ID is still available to
        // propertyChanged.
        propertyChanged(PARENT_CONTENT_TYPE_ID,this.parentContentTypeId,parentContentTypeId);

        this.parentContentTypeId = parentContentTypeId;
    }

    public void setChildContentTypeId(ContentTypeId childContentTypeId)
    {
        propertyChanged(CHILD_CONTENT_TYPE_ID,this.childContentTypeId,childContentTypeId);

        this.childContentTypeId = childContentTypeId;
    }


    public PersistentRuleObject toPersistentObject()
    {
        // Parent and child IDs go last, in that order; swapping the two getters would swap the two
        // stored IDs.
        return com.prilaro.aurora.service.persistence.store.rule.
               Factory.createObjectDisassociateRule(
            ObjectIdMapper.getInternalRuleId(getRuleId()),
            getName(),
            getDescription(),
            ObjectIdMapper.getInternalRulesetId(getRulesetId()),
            getRuleType(),
            null,
            getLogicalOperator(),
            ObjectIdMapper.getVOContentTypeId(getParentContentTypeId()),
            ObjectIdMapper.getVOContentTypeId(getChildContentTypeId()));
    }


    public void fromPersistentObject(PersistentRuleObject pvo)
    throws Exception
    {
        // Shared rule fields load first through Rule; the cast then throws ClassCastException for
        // any record that is not an ObjectDisassociateRule_.
        super.fromPersistentObject(pvo);

        ObjectDisassociateRule_ poRule = (ObjectDisassociateRule_)pvo;

        parentContentTypeId = ObjectIdMapper.getSDKContentTypeId(poRule.getParentContentTypeId());
        childContentTypeId = ObjectIdMapper.getSDKContentTypeId(poRule.getChildContentTypeId());
    }


    public String getPersistentObjectType()
    { return "rule.ObjectDisassociateRule_"; }


    /**
     * Prefixes the class name, then Rule's output, then both content type IDs; a null ID prints as
     * null.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append(getClass().getName() + ":" + "\n");
        buf.append(super.toString());
        buf.append("Parent content type ID : " + getParentContentTypeId() + "\n");
        buf.append("Child content type ID : " + getChildContentTypeId() + "\n");

        return buf.toString();
    }

}
