/*
 * Carries one user/group cache change: the constructor that is called sets operation to one of six
 * codes and fills only the fields that code uses, leaving the rest null or at their defaults. A
 * receiver reads getOperation first, then the matching getters: getActor for ACTOR_UPDATE,
 * getActorId and isEnabled for enable and disable, ids or names plus isNewMember for the two
 * membership codes, and nothing for ACTOR_FULL.
 */
package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.valueobject.ActorVO;

public class UserGroupCacheMessage extends CacheSyncMessage {

    
    public static final int ACTOR_FULL = 0;
    public static final int ACTOR_UPDATE = 1;
    public static final int ACTOR_DISABLE = 2;
    public static final int ACTOR_ENABLE = 3;
    public static final int GM_UPDATE_BY_ID = 4;
    public static final int GM_UPDATE_BY_NAME = 5;
    
    private int operation = ACTOR_FULL;

    private ActorVO actor;
    private ActorId actorId;
    
    private ActorId groupId;
    private ActorId memberId;
    private String groupName;
    private String memberName;
    /**
     * true means the member is added to the group and false means it is removed.
     */
    private boolean newMember = true;
    
    /**
     * Stays true for every message not built by the enable/disable constructor.
     */
    private boolean enabled = true;
    
    public UserGroupCacheMessage(String id) {
        // do a full cache update
        super(id, 1);
        operation = ACTOR_FULL;
    }
    
    public UserGroupCacheMessage(String id, ActorVO actor) {
        // constructor for a change in an actor object.
        super(id, 1);
        operation = ACTOR_UPDATE;
        this.actor = actor;
    }
    
    public UserGroupCacheMessage(String id, ActorId actorId, boolean enabled) {
        // constructor for enabling or disabling an actor.
        super(id, 1);
        // The flag both chooses between the two codes and is stored, so getOperation and isEnabled
        // agree.
        operation = enabled ? ACTOR_ENABLE : ACTOR_DISABLE;
        this.actorId = actorId;
        this.enabled = enabled;
    }
    
    public UserGroupCacheMessage(String id, ActorId groupId, ActorId memberId,
        boolean newMember) {
        // constructor for a change in a member of a group, by id.
        super(id, 1);
        operation = GM_UPDATE_BY_ID;
        this.groupId = groupId;
        this.memberId = memberId;
        this.newMember = newMember;
    }
    
    public UserGroupCacheMessage(String id, String groupName, String memberName,
        boolean newMember) {
        // constructor for a change in a member of a group, by name.
        super(id, 1);
        // Names are kept separate from the id fields, so a receiver must check the operation to
        // know which pair is filled.
        operation = GM_UPDATE_BY_NAME;
        this.groupName = groupName;
        this.memberName = memberName;
        this.newMember = newMember;
    }
    
    public int getOperation() {
        return operation;
    }
    
    public ActorVO getActor() {
        return actor;
    }

    public ActorId getActorId() {
        return actorId;
    }

    public ActorId getGroupId() {
        return groupId;
    }

    public ActorId getMemberId() {
        return memberId;
    }

    public String getGroupName() {
        return groupName;
    }
    
    public String getMemberName() {
        return memberName;
    }

    public boolean isNewMember() {
        return newMember;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
