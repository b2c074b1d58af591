/*
 * Holds one section response record (sub-resource id, template resource id, master UUID, score,
 * maximum score, answer count and total count) and converts it to and from the flat property maps
 * of the persistence layer. serializeProps turns the typed ids into BigDecimal values and the
 * master UUID into its string form, and initializeProps reverses that on a map read back, so both
 * must agree on keys and value types. translateProps applies the same id conversion to a
 * caller-built map that may hold only some of the keys. A missing master id travels as the marker
 * "none" in both directions, and equality and hashing cover all seven stored fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.NonGRCSubResourceId;
import com.prilaro.aurora.common.objectid.NonGRCSubResourceTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.UUID;

public class NonGRCSectionResponse_ extends PersistentObject{

//Table field names
    public static final String SUBRES_ID              = "subresId";
    /**
     * These key strings are shared by serializeProps, initializeProps and translateProps, so
     * changing one changes the map key in all three.
     */
    public static final String TEMPLATE_RESOURCE_ID   = "templateResourceId";
    public static final String MASTER_ID              = "masterId";
    public static final String SCORE                  = "score";
    public static final String MAX_SCORE              = "maxScore";
    public static final String ANSWER_COUNT           = "answerCount";
    public static final String TOTAL_COUNT            = "totalCount";
    /**
     * RESOURCE_ID, SUBRES_TYPE_ID, RESOURCE_S_ID and SUBRES_TYPE_S_ID have no matching field; only
     * translateProps uses them, converting their typed ids to BigDecimal.
     */
    public static final String RESOURCE_ID            = "resourceId";
    public static final String SUBRES_TYPE_ID         = "subResourceTypeId";
    public static final String RESOURCE_S_ID          = "resourceSId";
    public static final String SUBRES_TYPE_S_ID       = "subResourceTypeSId";
    /**
     * Written in place of a null master id so the MASTER_ID key always carries a string; it is not
     * in UUID format, so initializeProps checks for it before calling UUID.fromString.
     */
    private static final String MASTER_ID_NONE        = "none";

    // The fields
    private NonGRCSubResourceId subresId;



    private ResourceId templateResourceId;
    private UUID masterId;
    private Float score;
    private Float maxScore;
    private Integer answerCount;
    private Integer totalCount;

    //Utility method to translate properties
    public static HashMap translateProps(HashMap source)
    {
        // Only keys present in source are copied, so a partial map gives a partial result. Id
        // values must already be the typed id classes or the casts throw ClassCastException;
        // scores and counts pass through unchanged.
        HashMap dest = new HashMap();
        if (source.containsKey(SUBRES_ID))
            dest.put(SUBRES_ID, TypeConverter.idToBigDecimal((NonGRCSubResourceId)source.get(SUBRES_ID)));

        if (source.containsKey(TEMPLATE_RESOURCE_ID))
            dest.put(TEMPLATE_RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(TEMPLATE_RESOURCE_ID)));

        // A UUID becomes its 36-character string and null becomes "none", matching what
        // serializeProps writes.
        if (source.containsKey(MASTER_ID))
            dest.put(MASTER_ID, source.get(MASTER_ID) != null ? source.get(MASTER_ID).toString() : MASTER_ID_NONE);

        if (source.containsKey(SCORE))
            dest.put(SCORE, source.get(SCORE));

        if (source.containsKey(MAX_SCORE))
            dest.put(MAX_SCORE, source.get(MAX_SCORE));

        if (source.containsKey(ANSWER_COUNT))
            dest.put(ANSWER_COUNT, source.get(ANSWER_COUNT));

        if (source.containsKey(TOTAL_COUNT))
            dest.put(TOTAL_COUNT, source.get(TOTAL_COUNT));

        if (source.containsKey(RESOURCE_ID))
            dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_ID)));

        if (source.containsKey(SUBRES_TYPE_ID))
            dest.put(SUBRES_TYPE_ID, TypeConverter.idToBigDecimal((NonGRCSubResourceTypeId)source.get(SUBRES_TYPE_ID)));

        if (source.containsKey(RESOURCE_S_ID))
            dest.put(RESOURCE_S_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_S_ID)));

        if (source.containsKey(SUBRES_TYPE_S_ID))
            dest.put(SUBRES_TYPE_S_ID, TypeConverter.idToBigDecimal((NonGRCSubResourceTypeId)source.get(SUBRES_TYPE_S_ID)));

        return dest;
    }

    /**
     * Returns the property key of the primary id, not an id value.
     */
    public static String getId() {
        return SUBRES_ID;
    }

    /**
     * Returns the simple name of the type held in subresId as a literal string.
     */
    public static String getIdClass() {
        return "NonGRCSubResourceId";
    }

    @Override
    public void initializeProps(HashMap props) {
        // An empty map leaves every field as it was, and any key that is absent or null is also
        // skipped, so a partial map updates only the fields it names.
        if (props.isEmpty())
            return;
        // Ids arrive as BigDecimal and are narrowed to long before being wrapped in their id
        // types.
        if (props.get(SUBRES_ID) != null)
            subresId= new NonGRCSubResourceId((TypeConverter.bigDecimalToLong((BigDecimal) props.get(SUBRES_ID))));
        if (props.get(TEMPLATE_RESOURCE_ID) != null)
            templateResourceId = new ResourceId((TypeConverter.bigDecimalToLong((BigDecimal)props.get(TEMPLATE_RESOURCE_ID))));
        // The "none" check must come first, because UUID.fromString throws
        // IllegalArgumentException on it. Round trip: a null masterId is serialized as "none" and
        // read back here as null.
        if (props.get(MASTER_ID) != null)
            masterId = MASTER_ID_NONE.equals(props.get(MASTER_ID)) ? null : UUID.fromString((String)props.get(MASTER_ID));
        // Scores and counts are cast directly, so the map must hold Float and Integer values; a
        // Double score would throw ClassCastException.
        if (props.get(SCORE) != null)
            score =  (Float)props.get(SCORE);
        if (props.get(MAX_SCORE) != null)
            maxScore = (Float)props.get(MAX_SCORE);
        if (props.get(ANSWER_COUNT) != null)
            answerCount = (Integer)props.get(ANSWER_COUNT);
        if (props.get(TOTAL_COUNT) != null)
            totalCount = (Integer)props.get(TOTAL_COUNT);
    }

    @Override
    public HashMap serializeProps() {
        // subresId is left out while null, but every other key is written even when its value is
        // null, so a reader sees explicit nulls for unset scores and counts.
        HashMap props = new HashMap();
        if (subresId != null)
            props.put(SUBRES_ID, TypeConverter.idToBigDecimal(subresId));
        props.put(TEMPLATE_RESOURCE_ID, TypeConverter.idToBigDecimal(templateResourceId));
        props.put(MASTER_ID, masterId != null ? masterId.toString() : MASTER_ID_NONE);
        props.put(SCORE, score);
        props.put(MAX_SCORE, maxScore);
        props.put(ANSWER_COUNT, answerCount);
        props.put(TOTAL_COUNT, totalCount);
        return props;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj)
               return true;
        if (otherObj == null)
           return false;
        // Exact class match: a subclass instance never equals this one, even with identical field
        // values.
        if (!otherObj.getClass().equals(getClass()))
           return false;

        NonGRCSectionResponse_ other = (NonGRCSectionResponse_) otherObj;

            // All seven stored fields must match, each compared with MiscUtil.safeEquals.
            if(MiscUtil.safeEquals(subresId, other.subresId) &&
               MiscUtil.safeEquals(templateResourceId, other.templateResourceId) &&
               MiscUtil.safeEquals(masterId, other.masterId )&&
               MiscUtil.safeEquals(score, other.score )&&
               MiscUtil.safeEquals(maxScore, other.maxScore )&&
               MiscUtil.safeEquals(answerCount, other.answerCount )&&
               MiscUtil.safeEquals(totalCount, other.totalCount)) {

                    return true;
            }
            return false;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
       // Hashes the toString text, which prints each field that equals compares, so records with
       // the same field values give the same hash.
       return toString().hashCode();
    }


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
       // One field per line; this text is also the basis of hashCode, so changing the format
       // changes hash values.
       StringBuilder strBuilder = new StringBuilder();
       strBuilder.append("SubResourceId : ");
       strBuilder.append(subresId);
       strBuilder.append("\nTemplateResourceId : ");
       strBuilder.append(templateResourceId);
       strBuilder.append("\nMasterId : ");
       strBuilder.append(masterId);
       strBuilder.append("\nScore : ");
       strBuilder.append(score);
       strBuilder.append("\nMaximum Score : ");
       strBuilder.append(maxScore);
       strBuilder.append("\nAnswer Count : ");
       strBuilder.append(answerCount);
       strBuilder.append("\nTotal Count : ");
       strBuilder.append(totalCount);
       return strBuilder.toString();
    }

    // Getters and setters
    public NonGRCSubResourceId getSubresId() {
        return subresId;
    }
    public void setSubresId(NonGRCSubResourceId subresId) {
        this.subresId = subresId;
    }
    public ResourceId getTemplateResourceId() {
        return templateResourceId;
    }
    /**
     * The parameter name differs from the field, but the value is stored as the template resource
     * id.
     */
    public void setTemplateResourceId(ResourceId sectionResourceId) {
        this.templateResourceId = sectionResourceId;
    }
    public UUID getMasterId() {
        return masterId;
    }
    public void setMasterId(UUID masterId) {
        this.masterId = masterId;
    }
    public Float getScore() {
        return score;
    }
    public void setScore(Float score) {
        this.score = score;
    }
    public Float getMaxScore() {
        return maxScore;
    }
    public void setMaxScore(Float maxScore) {
        this.maxScore = maxScore;
    }
    public Integer getAnswerCount() {
        return answerCount;
    }
    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }
    public Integer getTotalCount() {
        return totalCount;
    }
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
