package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.util.HashMap;

/**
 * RuleHelper is a helper class for all rule definition related objects
 * 
 */
public class RuleHelper {
    // Purely static utility class; prevent instantiation.
    private RuleHelper() {
    }

    /**
     * With convertId true the BigDecimal form is stored, which is the form initializeProps reads
     * back. With false the id object itself is stored. A null id adds no key at all.
     */
    public static void serializeId(HashMap props, String idPropName, ObjectId objectId, boolean convertId)
    {
        if (objectId != null)
        {
            Object idValue = objectId;
            if (convertId)
            {
                idValue = TypeConverter.idToBigDecimal(objectId);
            }
            props.put(idPropName, idValue);
        }
    }
}
