/*
 * Converts between User_ persistence records and SDK user or group objects. When the class is
 * initialized, the static block fills the shared base-class name tables, which mapPOAttribute
 * later reads. translate2SDK turns the first record into a UserVO or a GroupVO, chosen by record
 * type, and hands it to SecurityMapper. The two-argument translate2POMap builds a list holding one
 * map from PO attribute names to values, taken either from a fixed set or from the changed
 * properties only. updatePO copies the changed properties onto an existing record. The
 * one-argument translate2POMap only prints and returns null.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.User_;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.SecurityMapper;
import com.prilaro.sdk.security.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Translates between PO User_ and SDK objects.
 *
 */
public class ActorTranslator extends AbstractSDKTranslator {
    static {
        // The static initializer runs before any instance exists, so mapPOAttribute always finds
        // this table. Each call records both directions, so "actorId" maps to User_.ACTOR_ID and
        // User_.ACTOR_ID back to "actorId".
        addAttributeMapping(ActorTranslator.class, "actorId", User_.ACTOR_ID);
        addAttributeMapping(ActorTranslator.class, "adminLevel", User_.ADMIN_LEVEL);
        addAttributeMapping(ActorTranslator.class, "description", User_.DESCRIPTION);
        addAttributeMapping(ActorTranslator.class, "emailAddress", User_.EMAIL_ADDRESS);
        addAttributeMapping(ActorTranslator.class, "firstName", User_.FIRST_NAME);
        // The SDK-side key is User's own constant, so it is the same string that translate2POMap
        // and updatePO compare the changed property names against.
        addAttributeMapping(
                ActorTranslator.class,
                User.FLAG_CAN_CHANGE_PASSWORD,
                User_.FLAG_CAN_CHANGE_PASSWORD);
        addAttributeMapping(ActorTranslator.class, "lastName", User_.LAST_NAME);
        addAttributeMapping(ActorTranslator.class, "isEnabled", User_.IS_ENABLED);
        addAttributeMapping(
                ActorTranslator.class,
                User.IS_TEMPORARY_PASSWORD,
                User_.IS_TEMP_PASSWORD);
        addAttributeMapping(ActorTranslator.class, "middleName", User_.MIDDLE_NAME);
        addAttributeMapping(ActorTranslator.class, "name", User_.NAME);
        addAttributeMapping(ActorTranslator.class, "password", User_.PASSWORD);
        addAttributeMapping(
                ActorTranslator.class,
                User.PASSWORD_EXPIRES_IN_DAYS,
                User_.PASSWORD_EXPIRES_IN_DAYS);
        addAttributeMapping(ActorTranslator.class, "type", User_.TYPE);
        addAttributeMapping(ActorTranslator.class, "contextResourceId", User_.CONTEXT_RESOURCE_ID);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.prilaro.aurora.service.common.sdkhelper.AbstractSDKTranslator#translate2SDK(java.lang.Object[])
     */
    public AbstractObject translate2SDK(Object[] objects) {
        // Null or empty input gives null; when there are several elements, only the first is read.
        if ((objects == null) || (objects.length == 0)) {
            return null;
        }

        // A non-User_ element fails this cast with a ClassCastException, which propagates to the
        // caller.
        User_ user = (User_)objects[0];
        // type 1 is a user, anything else is treated as a group
        if (user.getType() == 1) {

            // The primitive getters are boxed for the value object. The group id list starts empty
            // because memberships are not loaded from this record.
            return SecurityMapper.getUser(
                    new UserVO(
                            user.getActorId(), // actorId
                            user.getName(), // name (loginname)
                            user.getPassword(), // password
                            user.getDescription(), // description
                            user.getEmailAddress(), // emailAddress
                            new Integer(user.getAdminLevel()), // adminLevel
                            new Boolean(user.getIsEnabled()), // isEnabled
                            new Boolean(user.getIsDeleted()), // isDeleted
                            new Boolean(user.getIsHidden()), // isHidden
                            new Boolean(user.getIsEditable()), // isEditable
                            user.getFirstName(), // firstName
                            user.getMiddleName(), // middleName
                            user.getLastName(), // lastName
                            user.getCreatedOn(), // createdOn
                            user.getLocaleId(), // localeId
                            new Boolean(user.getIsFlagCanChangePassword()), // flagCanChangePassword
                            new Boolean(user.getIsTemporaryPassword()), // isTemporaryPassword
                            user.getPasswordCreatedOn(), // passwordCreatedOn
                            user.getPasswordExpiresOn(), // passwordExpiresOn
                            new Integer(user.getPasswordExpiresInDays()), // passwordExpiresInDays
                            user.getLockType(), // lockType
                            user.getLockTypeChangedOn(), // lockTypeChangedOn
                            new ArrayList(0), // groupIDs
                            user.getContextResourceId())); // contextResourceId
        }
        // The group form carries no name parts and no password or lock fields, and its
        // parent-group and user lists start empty.
        GroupVO groupVO =
                new GroupVO(
                        user.getActorId(), // actorId
                        user.getName(), // name (loginname)
                        user.getDescription(), // description
                        user.getEmailAddress(), // emailAddress
                        new Integer(user.getAdminLevel()), // adminLevel
                        new Boolean(user.getIsEnabled()), // isEnabled
                        new Boolean(user.getIsDeleted()), // isDeleted
                        new Boolean(user.getIsHidden()), // isHidden
                        new Boolean(user.getIsEditable()), // isEditable
                        user.getCreatedOn(), // createdOn
                        user.getLocaleId(), // localeId
                        new ArrayList(0), // parentGroupIDs
                        new ArrayList(0), // userIDs
                        user.getContextResourceId()); // contextResourceId
        return SecurityMapper.getGroup(groupVO);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.prilaro.aurora.service.common.sdkhelper.AbstractSDKTranslator#translate2POMap(com.prilaro.sdk.common.AbstractObject, boolean)
     */
    public ArrayList translate2POMap(AbstractObject sdkObj, boolean forUpdate) {
        // A null object gives null, not an empty list.
        if (sdkObj == null) {
            return null;
        }

        User user = (User)sdkObj;
        ArrayList poList = new ArrayList();

        Map m = new HashMap();

        // On update, keys come through mapPOAttribute, so a changed "firstName" becomes
        // User_.FIRST_NAME. Changed names outside this chain, such as "password", "type" or
        // "contextResourceId", add nothing to the map.
        if (forUpdate) {
            String[] names = user.getChangedPropertyNames();
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals("name")) {
                    // Each name tested in this chain is registered in the static block, so
                    // mapPOAttribute never returns a null key here.
                    m.put(mapPOAttribute(names[i]), user.getName());
                } else if (names[i].equals("description")) {
                    m.put(mapPOAttribute(names[i]), user.getDescription());
                } else if (names[i].equals("actorId")) {
                    m.put(mapPOAttribute(names[i]), user.getActorId());
                } else if (names[i].equals("adminLevel")) {
                    m.put(mapPOAttribute(names[i]), user.getAdminLevel());
                } else if (names[i].equals("emailAddress")) {
                    m.put(mapPOAttribute(names[i]), user.getEmailAddress());
                } else if (names[i].equals("firstName")) {
                    m.put(mapPOAttribute(names[i]), user.getFirstName());
                } else if (names[i].equals(User.FLAG_CAN_CHANGE_PASSWORD)) {
                    m.put(mapPOAttribute(names[i]), user.getIsFlagCanChangePassword());
                } else if (names[i].equals("isEnabled")) {
                    m.put(mapPOAttribute(names[i]), user.getIsEnabled());
                } else if (names[i].equals(User.IS_TEMPORARY_PASSWORD)) {
                    m.put(mapPOAttribute(names[i]), user.getIsTemporaryPassword());
                } else if (names[i].equals("lastName")) {
                    m.put(mapPOAttribute(names[i]), user.getLastName());
                } else if (names[i].equals("middleName")) {
                    m.put(mapPOAttribute(names[i]), user.getMiddleName());
                } else if (names[i].equals(User.PASSWORD_EXPIRES_IN_DAYS)) {
                    m.put(mapPOAttribute(names[i]), user.getPasswordExpiresInDays());
                }
            }
        } else {
            // The full map writes eleven User_ keys directly. It leaves out the temporary-password
            // flag, password, type and context resource id, though the update branch can include
            // that flag.
            m.put(User_.NAME, user.getName());
            m.put(User_.DESCRIPTION, user.getDescription());
            m.put(User_.ACTOR_ID, user.getActorId());
            m.put(User_.ADMIN_LEVEL, user.getAdminLevel());
            m.put(User_.EMAIL_ADDRESS, user.getEmailAddress());
            m.put(User_.FIRST_NAME, user.getFirstName());
            m.put(User_.FLAG_CAN_CHANGE_PASSWORD, user.getIsFlagCanChangePassword());
            m.put(User_.IS_ENABLED, user.getIsEnabled());
            m.put(User_.LAST_NAME, user.getLastName());
            m.put(User_.MIDDLE_NAME, user.getMiddleName());
            m.put(User_.PASSWORD_EXPIRES_IN_DAYS, user.getPasswordExpiresInDays());
        }

        // The list always holds exactly one map, which is empty on update when no handled property
        // changed.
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

        User_ user_ = (User_)po;
        User user = (User)sdkObj;

        // Only changed properties are copied. actorId and the temporary-password flag have no
        // branch here, so changes to them never reach the record through this method.
        String[] names = user.getChangedPropertyNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals("name")) {
                user_.setName(user.getName());
            } else if (names[i].equals("description")) {
                user_.setDescription(user.getDescription());
            } else if (names[i].equals("adminLevel")) {
                user_.setAdminLevel(user.getAdminLevel());
            } else if (names[i].equals("emailAddress")) {
                user_.setEmailAddress(user.getEmailAddress());
            } else if (names[i].equals("firstName")) {
                user_.setFirstName(user.getFirstName());
            } else if (names[i].equals(User.FLAG_CAN_CHANGE_PASSWORD)) {
                user_.setIsFlagCanChangePassword(user.getIsFlagCanChangePassword());
            } else if (names[i].equals("isEnabled")) {
                user_.setIsEnabled(user.getIsEnabled());
            } else if (names[i].equals("lastName")) {
                user_.setLastName(user.getLastName());
            } else if (names[i].equals("middleName")) {
                user_.setMiddleName(user.getMiddleName());
            } else if (names[i].equals(User.PASSWORD_EXPIRES_IN_DAYS)) {
                user_.setPasswordExpiresInDays(user.getPasswordExpiresInDays());
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.prilaro.aurora.service.common.sdkhelper.AbstractSDKTranslator#translate2POMap(com.prilaro.sdk.common.AbstractObject)
     */
    public ArrayList translate2POMap(AbstractObject sdkObj) {
        // This override returns null, unlike the base version's empty list; the two-argument form
        // is the one that builds a map.
        System.out.println("WFSession.translate2POMap called");
        return null;
    }
}
