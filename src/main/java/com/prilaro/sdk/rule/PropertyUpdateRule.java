/*
 * Extends Rule with a content type ID and an untyped list of property updates, fixing the rule
 * type at 1. Both fields are reported through propertyChanged when set. toPersistentObject
 * converts the content type ID and passes null as the factory's last argument.
 * fromPersistentObject reads back only the content type, on top of what Rule loads.
 */
package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.aurora.service.persistence.store.rule.PropertyUpdateRule_;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;

/**
 * PropertyUpdate Rule
 * 
 *
 */
public class PropertyUpdateRule extends Rule
{
    public final static int		  RULE_TYPE_PROPERTY_UPDATE		= 1;
    /**
     * Change keys here are plain strings, not the store's field names used by the other rule
     * classes.
     */
    public final static String    CONTENT_TYPE_ID				= "contentTypeId";
    public final static String    PROPERTY_UPDATES				= "propertyUpdates";

    private ContentTypeId contentTypeId;
    /**
     * Untyped list; toString formats its elements through StringUtil.arrayListToString, and the
     * getter and setter hand out and keep the same list object.
     */
    private ArrayList     propertyUpdates;


    public PropertyUpdateRule()
    {
        super();
    }


    public PropertyUpdateRule(RuleId ruleId,
                              String name,
                              String description,
                              RulesetId rulesetId,
                              ArrayList criteria,
                              int logicalOperator,
                              ContentTypeId contentTypeId,
                              ArrayList propertyUpdates)
    {
        super(ruleId,name,description,rulesetId,RULE_TYPE_PROPERTY_UPDATE,criteria,logicalOperator);

        this.contentTypeId = contentTypeId;
        this.propertyUpdates = propertyUpdates;
    }


    public ContentTypeId getContentTypeId()
    { return contentTypeId; }

    public ArrayList getPropertyUpdates()
    { return propertyUpdates; }


    public void setContentTypeId(ContentTypeId contentTypeId)
    {
        propertyChanged(CONTENT_TYPE_ID,this.contentTypeId,contentTypeId);

        this.contentTypeId = contentTypeId;
    }

    public void setPropertyUpdates(ArrayList propertyUpdates)
    {
        // The whole list is reported as one change; altering elements inside the held list goes
        // through no setter, so propertyChanged is not called for it.
        propertyChanged(PROPERTY_UPDATES,this.propertyUpdates,propertyUpdates);

        this.propertyUpdates = propertyUpdates;
    }


    public PersistentRuleObject toPersistentObject()
    {
        return com.prilaro.aurora.service.persistence.store.rule.
               Factory.createPropertyUpdateRule(
            ObjectIdMapper.getInternalRuleId(getRuleId()),
            getName(),
            getDescription(),
            ObjectIdMapper.getInternalRulesetId(getRulesetId()),
            getRuleType(),
            null,
            getLogicalOperator(),
            ObjectIdMapper.getVOContentTypeId(getContentTypeId()),
            null);
    }


    public void fromPersistentObject(PersistentRuleObject pvo)
    throws Exception
    {
        super.fromPersistentObject(pvo);

        PropertyUpdateRule_ poRule = (PropertyUpdateRule_)pvo;

        // Only the content type is read from the PropertyUpdateRule_ record; propertyUpdates keeps
        // whatever it held before the call.
        contentTypeId = ObjectIdMapper.getSDKContentTypeId(poRule.getContentTypeId());
    }


    public String getPersistentObjectType()
    { return "rule.PropertyUpdateRule_"; }


    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append(getClass().getName() + ":" + "\n");
        buf.append(super.toString());

        buf.append("Content type ID : " + getContentTypeId() + "\n");

        buf.append("Property updates : { ");
        if (propertyUpdates != null)
            buf.append(StringUtil.arrayListToString(propertyUpdates,", ") + " }\n");
        else
            buf.append("<none>\n");

        return buf.toString();
    }

}
