/*
 * Converts between ArchiveSession_ persistence records and SDK ArchiveSession objects. The static
 * block registers eleven attribute names that map to themselves, so mapPOAttribute returns its
 * input for each of them. translate2SDK builds an ArchiveSession from the first record through
 * ArchiveHelper. translate2POMap produces a list holding one map of attribute values, and updatePO
 * copies the changed properties onto a record. For three properties, updatePO stores the value()
 * of the SDK property, not the property itself.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.ArchiveSession_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.repository.archive.ArchiveHelper;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArchiveSessionTranslator extends AbstractSDKTranslator {
    static {

        // Names are identical on both sides, so the two tables hold the same pairs.
        addAttributeMapping(
                ArchiveSessionTranslator.class, "archiveSessionId", "archiveSessionId");
        addAttributeMapping(ArchiveSessionTranslator.class, "archiveFile", "archiveFile");
        addAttributeMapping(ArchiveSessionTranslator.class, "selectionSource", "selectionSource");
        addAttributeMapping(ArchiveSessionTranslator.class, "sessionType", "sessionType");
        addAttributeMapping(ArchiveSessionTranslator.class, "completedDate", "completedDate");
        addAttributeMapping(ArchiveSessionTranslator.class, "startedBy", "startedBy");
        addAttributeMapping(ArchiveSessionTranslator.class, "startedDate", "startedDate");
        addAttributeMapping(ArchiveSessionTranslator.class, "status", "status");
        addAttributeMapping(ArchiveSessionTranslator.class, "name", "name");
        addAttributeMapping(ArchiveSessionTranslator.class, "description", "description");
        addAttributeMapping(ArchiveSessionTranslator.class, "labelId", "labelId");
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.prilaro.aurora.service.common.sdkhelper.AbstractSDKTranslator#translate2SDK(java.lang.Object[])
     */
    public AbstractObject translate2SDK(Object[] objects) {
        // Null or empty input gives null; only the first element is translated.
        if ((objects == null) || (objects.length == 0)) {
            return null;
        }
        ArchiveSession_ poArchiveSession = ((ArchiveSession_)objects[0]);
        // ArchiveHelper takes these as positional arguments, so their order must match its
        // parameter list.
        return ArchiveHelper.constructArchiveSession(
                poArchiveSession.getArchiveSessionId(),
                poArchiveSession.getName(),
                poArchiveSession.getDescription(),
                poArchiveSession.getSelectionSource(),
                poArchiveSession.getArchiveFile(),
                poArchiveSession.getStatus(),
                poArchiveSession.getSessionType(),
                poArchiveSession.getStartedDate(),
                poArchiveSession.getCompletedDate(),
                poArchiveSession.getStartedBy(),
                poArchiveSession.getLabelId());
    }

    /**
     * Translate a specified <code>ArchiveSession</code> AbstractObject into a <code>java.util.ArrayList</code> holding one map
     * of persistent attribute names to values.
     * 
     * @param sdkObj the AbstractObject <code>ArchiveSession</code> object to be translated
     * @param modifiedBy not used
     * @param forUpdate <code>true</code> to include only the changed properties, otherwise <code>false</code> to include all
     *            properties
     * @return an <code>java.util.ArrayList</code> holding the attribute map, or <code>null</code> if <code>sdkObj</code> is null
     */
    public ArrayList translate2POMap(AbstractObject sdkObj, ActorId modifiedBy, boolean forUpdate) {
        if (sdkObj == null) {
            return null;
        }
        ArchiveSession as = (ArchiveSession)sdkObj;
        ArrayList poList = new ArrayList();
        Map m = new HashMap();
        // archiveSessionId has no branch, so a changed id never enters the map. Because the
        // mapping is the identity, each key equals the changed property name.
        if (forUpdate) {
            String[] names = as.getChangedPropertyNames();
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals("archiveFile")) {
                    m.put(mapPOAttribute(names[i]), as.getArchiveFile());
                } else if (names[i].equals("selectionSource")) {
                    m.put(
                            mapPOAttribute(names[i]),
                            as.getSelectionSource());
                } else if (names[i].equals("status")) {
                    m.put(mapPOAttribute(names[i]), as.getStatus());
                } else if (names[i].equals("name")) {
                    m.put(mapPOAttribute(names[i]), as.getName());
                } else if (names[i].equals("description")) {
                    m.put(mapPOAttribute(names[i]), as.getDescription());
                } else if (names[i].equals("sessionType")) {
                    m.put(mapPOAttribute(names[i]), as.getSessionType());
                } else if (names[i].equals("completedDate")) {
                    m.put(
                            mapPOAttribute(names[i]),
                            as.getCompletedDate());
                } else if (names[i].equals("startedDate")) {
                    m.put(
                            mapPOAttribute(names[i]),
                            as.getStartedDate());
                } else if (names[i].equals("startedBy")) {
                    m.put(mapPOAttribute(names[i]), as.getStartedBy());
                } else if (names[i].equals("labelId")) {
                    m.put(mapPOAttribute(names[i]), as.getLabelId());
                }
            }
        } else {
            // The full map has ten keys, every registered name except archiveSessionId.
            // selectionSource, status and sessionType are stored as the SDK getters return them,
            // not through value() as updatePO does.
            m.put("archiveFile", as.getArchiveFile());
            m.put("selectionSource", as.getSelectionSource());
            m.put("status", as.getStatus());
            m.put("name", as.getName());
            m.put("description", as.getDescription());
            m.put("sessionType", as.getSessionType());
            m.put("completedDate", as.getCompletedDate());
            m.put("startedDate", as.getStartedDate());
            m.put("startedBy", as.getStartedBy());
            m.put("labelId", as.getLabelId());
        }
        // The list always holds exactly one map; on update it is empty when none of the handled
        // properties changed.
        poList.add(m);
        return poList;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.prilaro.aurora.service.common.sdkhelper.AbstractSDKTranslator#updatePO(com.prilaro.aurora.service.persistence.store.PersistentObject, com.prilaro.sdk.common.AbstractObject)
     */
    public void updatePO(PersistentObject po, AbstractObject sdkObj) {
        // Null record or null SDK object makes this a no-op.
        if ((po == null) || (sdkObj == null)) {
            return;
        }
        
        ArchiveSession as = (ArchiveSession)sdkObj;
        ArchiveSession_ poAs = (ArchiveSession_)po;

        String[] names = as.getChangedPropertyNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals("archiveFile")) {
                poAs.setArchiveFile(as.getArchiveFile());
            } else if (names[i].equals("selectionSource")) {
                // value() is called on the SDK property, so a selectionSource that is marked
                // changed but is null throws a NullPointerException; the same holds for status and
                // sessionType.
                poAs.setSelectionSource(as.getSelectionSource().value());
            } else if (names[i].equals("status")) {
                poAs.setStatus(as.getStatus().value());
            } else if (names[i].equals("name")) {
                poAs.setName(as.getName());
            } else if (names[i].equals("description")) {
                poAs.setDescription(as.getDescription());
            } else if (names[i].equals("sessionType")) {
                poAs.setSessionType(as.getSessionType().value());
            } else if (names[i].equals("completedDate")) {
                poAs.setCompletedDate(as.getCompletedDate());
            } else if (names[i].equals("startedDate")) {
                poAs.setStartedDate(as.getStartedDate());
            } else if (names[i].equals("startedBy")) {
                // archiveSessionId has no branch, so the record's id is never rewritten here.
                poAs.setStartedBy(as.getStartedBy());
            } else if (names[i].equals("labelId")) {
                poAs.setLabelId(as.getLabelId());
            }
        }
    }
}
