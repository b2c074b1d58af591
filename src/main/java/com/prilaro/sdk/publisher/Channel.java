package com.prilaro.sdk.publisher;

import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.ResourceSummary;

import java.util.ArrayList;
import java.util.Date;

/**
 * Class represent channel metadata object.
 */

public final class Channel extends AbstractObject {

    /**
     * Constructor.
     */
    public Channel() {
        super();
    }

    /**
     * Constructor.
     *
     * @param   newChannelVO   A channelVO object
     * @see     ChannelVO
     */
    Channel(ChannelVO newChannelVO) {
        // Maps the VO's id and summary to SDK types and boxes its int type. Afterwards the VO
        // itself is kept as the backing object, replacing the empty one from the field
        // initializer.
        this(ObjectIdMapper.getSDKChannelId(
                 newChannelVO.getSummary().getResourceId()),
             newChannelVO.getModifyDate(),
             newChannelVO.getRetrieveDate(),
             RepositoryVOMapper.getResourceSummary(newChannelVO.getSummary()),
             newChannelVO.getName(),
             newChannelVO.getDescription(),
             new Integer(newChannelVO.getType()),
             PublisherVOMapper.getDestinations(newChannelVO.getSiteInfo()));
        channelVO = newChannelVO;
    }

    /**
     * Constructor.
     */
    Channel(
        ChannelId newChannelId,
        java.util.Date newModifyDate,
        java.util.Date newRetrieveDate,
        ResourceSummary newSummary,
        String newName,
        String newDescription,
        Integer newType,
        java.util.ArrayList newDestinations) {
        // AbstractObject is given the supplied modify and retrieve dates.
        super(newChannelId, newModifyDate, newRetrieveDate);
        // Fields are set directly rather than through the setters. So channelVO is not written
        // here and no property changes are reported.
        channelId = newChannelId;
        summary = newSummary;
        name = newName;
        description = newDescription;
        type = newType;
        destinations = newDestinations;
    }


    //--------------//
    // Constructors //
    //--------------//

    /**
     * Constructor.
     * @param   newChannelId    A channel object ID.
     * @param   newSummary      A resource summary
     * @param   newName         A channel name
     * @param   newDescription  A channel description
     * @param   newType         A channel type
     * @param   newDestinations An array of destination objects
     */
    public Channel(
        ChannelId newChannelId,
        ResourceSummary newSummary,
        String newName,
        String newDescription,
        Integer newType,
        ArrayList newDestinations) {
        // Each setter also writes into channelVO and reports a property change, so the backing VO
        // ends up with these values.
        setChannelId(newChannelId);
        setSummary(newSummary);
        setName(newName);
        setDescription(newDescription);
        setType(newType);
        setDestinations(newDestinations);
    }

    //-------------------//
    // Accessor Methods //
    //-------------------//

    /**
     * Access Destinations methods.
     * @return  ArrayList   An array of destination objects
     */
    public ArrayList getDestinations() {
        return destinations;
    }

    /**
     * Access Destinations
     * @param   v   An array of destination objects
     */
    public void setDestinations(ArrayList v) {
        // Every setter follows the same order: write through to channelVO, report the change with
        // the old and new value, then store. The assignment must come last so propertyChanged
        // still sees the old field value.
        channelVO.setSiteInfo(v);
        propertyChanged("destinations", destinations, v);
        destinations = v;
    }

    /**
     * Access Type.
     * @return  Integer A type id.
     */
    public Integer getType() {
        return type;
    }

    /**
     * Access Type methods.
     * @param   v   A type id.
     */
    public void setType(Integer v) {
        channelVO.setType(v);
        propertyChanged("type", type, v);
        type = v;
    }

    /**
     * Access Description methods.
     * @return  String  A channel description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Access Description methods.
     * @param   v   A channel description
     */
    public void setDescription(String v) {
        channelVO.setDescription(v);
        propertyChanged("description", description, v);
        description = v;
    }

    /**
     * Access Name methods.
     * @return  String  A channel name
     */
    public String getName() {
        return name;
    }

    /**
     * Access Name methods.
     * @param   v   A channel name
     */
    public void setName(String v) {
        channelVO.setName(v);
        propertyChanged("name", name, v);
        name = v;
    }

    /**
     * Access Summary methods.
     * @return  ResourceSummary    The resource summary.
     */
    public ResourceSummary getSummary() {
        return summary;
    }

    /**
     * Access Summary methods.
     * @param   v   The resource summary
     */
    public void setSummary(ResourceSummary v) {
        channelVO.setSummary(
            RepositoryVOMapper.getResourceSummaryVO(v));
        propertyChanged("summary", summary, v);
        summary = v;
    }

    /**
     * Access ChannelId methods.
     * @return  ChannelId   A channel object ID
     * @see ChannelId
     */
    public ChannelId getChannelId() {
        return channelId;
    }

    /**
     * Access ChannelId methods.
     * @param   v   A channel object ID
     */
    private void setChannelId(ChannelId v) {
        // The id is only tracked as a property change; channelVO is not written.
        propertyChanged("channelId", channelId, v);
        channelId = v;
    }

    ChannelVO getChannelVO() {
        return channelVO;
    }

    private void setChannelVO(ChannelVO v) {
        channelVO = v;
    }


    // Property name constants --used for JavaBeans change tracking

    /**
     * Property static constant used to retrieve property.
     */
    public static final String CHANNEL_ID = "channelId";

    /**
     * Property static constant used to retrieve property.
     */
    public static final String SUMMARY = "summary";

    /**
     * Property static constant used to retrieve property.
     */
    public static final String NAME = "name";

    /**
     * Property static constant used to retrieve property.
     */
    public static final String DESCRIPTION = "description";

    /**
     * Property static constant used to retrieve property.
     */
    public static final String TYPE = "type";

    /**
     * Property static constant used to retrieve property.
     */
    public static final String DESTINATIONS = "destinations";

    /**
     * Checks for equality using the inherited comparison.
     * @param   other   Channel object
     */
    public boolean equals(Object other) {
        // Equality is left entirely to AbstractObject; no Channel field is compared here.
        return super.equals(other);
    }


    /**
     * Displays formatted string of Channel object
     * @return String   A formatted string of Channel
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("ChannelId : [" + getChannelId() + "]\n");
        sb.append("Summary : [" + getSummary() + "]\n");
        sb.append("Name : [" + getName() + "]\n");
        sb.append("Description : [" + getDescription() + "]\n");
        sb.append("Destinations : [" + getDestinations() + "]\n");
        sb.append("Type : [" + getType() + "]\n");
        return sb.toString();
    }

    /**
     * Returns a copy sharing the same property values.
     */
    public Object clone() {
        // Values are copied through the setters, so the clone's channelVO is written and its
        // changes are reported. The destinations list is shared with this object, not copied.
        Channel result = (Channel)super.cloneHelper();
        result.setChannelId(getChannelId());
        result.setSummary(getSummary());
        result.setName(getName());
        result.setDescription(getDescription());
        result.setDestinations(getDestinations());
        result.setType(getType());
        return result;
    }
    /**
     * Initialized here so the setters can write through even under the public constructor. The VO
     * constructor replaces it.
     */
    private ChannelVO channelVO = new ChannelVO();
    private ChannelId channelId = null;
    private ResourceSummary summary = null;
    private String name = null;
    private String description = null;
    private ArrayList destinations = null;
    private Integer type = null;
}
