/*
 * Holds the access data for a pair of actor ids, named securable and principal, loaded from a
 * property map whose accessMask integer is expanded into 28 boolean flags. initializeProps reads
 * both ids as BigDecimal and rebuilds them as ActorId, then tests each mask bit into its flag. The
 * static translateProps goes the other way for the ids, converting ActorId to BigDecimal, and
 * passes the mask through unchanged. The can* methods only read flags that initializeProps set.
 * equals compares the ids and flags, cloneObject copies the flags and clones both ids, and
 * toString lists every field.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * アクタアクセス取得に使用するデータモデルクラス。
 *
 */
public class ActorAclSummary_ extends PersistentObject {
  /**
   * Private, unlike the two id keys, so outside code reaches the mask through the map it passes to
   * translateProps and through getAccessMask rather than by this name.
   */
  private static final String ACCESS_MASK = "accessMask";
  public static final String SECURABLE_ACTOR_ID = "securableActorId";
  public static final String PRINCIPAL_ACTOR_ID = "principalActorId";

  /**
   * Permissions come in pairs: each grant bit sits on an even position and the matching delegate
   * bit is the next higher one, so BROWSE is bit 0 and DELEGATE_BROWSE is bit 1, up to MANAGE at
   * bit 26 and DELEGATE_MANAGE at bit 27.
   */
  public static final int BROWSE_BIT = 0x00000001;

  public static final int DELEGATE_BROWSE_BIT = 0x00000002;

  public static final int CREATE_BIT = 0x00000004;

  public static final int DELEGATE_CREATE_BIT = 0x00000008;

  public static final int MODIFY_BIT = 0x00000010;

  public static final int DELEGATE_MODIFY_BIT = 0x00000020;

  public static final int REMOVE_BIT = 0x00000040;

  public static final int DELEGATE_REMOVE_BIT = 0x00000080;

  public static final int ADD_MEMBER_BIT = 0x00000100;

  public static final int DELEGATE_ADD_MEMBER_BIT = 0x00000200;

  public static final int REMOVE_MEMBER_BIT = 0x00000400;

  public static final int DELEGATE_REMOVE_MEMBER_BIT = 0x00000800;

  public static final int RESET_PASSWORD_BIT = 0x00001000;

  public static final int DELEGATE_RESET_PASSWORD_BIT = 0x00002000;

  public static final int ENABLE_BIT = 0x00004000;

  public static final int DELEGATE_ENABLE_BIT = 0x00008000;

  public static final int DISABLE_BIT = 0x00010000;

  public static final int DELEGATE_DISABLE_BIT = 0x00020000;

  public static final int LOCK_BIT = 0x00040000;

  public static final int DELEGATE_LOCK_BIT = 0x00080000;

  public static final int UNLOCK_BIT = 0x00100000;

  public static final int DELEGATE_UNLOCK_BIT = 0x00200000;

  public static final int ASSIGN_ROLE_BIT = 0x00400000;

  public static final int DELEGATE_ASSIGN_ROLE_BIT = 0x00800000;

  public static final int REVOKE_ROLE_BIT = 0x01000000;

  public static final int DELEGATE_REVOKE_ROLE_BIT = 0x02000000;

  public static final int MANAGE_BIT = 0x04000000;

  /**
   * The highest bit in use is bit 27, below the int sign bit, so every "(accessMask & BIT) > 0"
   * test in initializeProps gives true exactly when that bit is set.
   */
  public static final int DELEGATE_MANAGE_BIT = 0x08000000;

  protected ActorId principalActorId;
  protected ActorId securableActorId;

  /**
   * Holds the raw value read in initializeProps or passed to setAccessMask; it is kept for
   * getAccessMask and toString, while equals looks only at the flags.
   */
  protected int accessMask = 0;

  /**
   * Each flag starts false and is changed only inside initializeProps, when the map carries a
   * non-null accessMask.
   */
  protected boolean canBrowse = false;
  protected boolean canDelegateBrowse = false;

  protected boolean canCreate = false;
  protected boolean canDelegateCreate = false;

  protected boolean canModify = false;
  protected boolean canDelegateModify = false;

  protected boolean canRemove = false;
  protected boolean canDelegateRemove = false;

  protected boolean canAddMember = false;
  protected boolean canDelegateAddMember = false;

  protected boolean canRemoveMember = false;
  protected boolean canDelegateRemoveMember = false;

  protected boolean canResetPassword = false;
  protected boolean canDelegateResetPassword = false;

  protected boolean canEnable = false;
  protected boolean canDelegateEnable = false;

  protected boolean canDisable = false;
  protected boolean canDelegateDisable = false;

  protected boolean canLock = false;
  protected boolean canDelegateLock = false;

  protected boolean canUnLock = false;
  protected boolean canDelegateUnLock = false;

  protected boolean canAssignRole = false;
  protected boolean canDelegateAssignRole = false;

  protected boolean canRevokeRole = false;
  protected boolean canDelegateRevokeRole = false;

  protected boolean canManage = false;
  protected boolean canDelegateManage = false;

  /**
   * デフォルトコンストラクタ
   */
  public ActorAclSummary_() {
    // The ids stay null until initializeProps finds them.
    securableActorId = null;
    principalActorId = null;
  }

  /**
   * アクセスマスクのgetter
   *
   * @return int
   */
  public int getAccessMask() {
    return accessMask;
  }

  /**
   * アクセス許可のsetter
   *
   * @param accessMask
   *            :アクセス許可
   */
  public void setAccessMask(int accessMask) {
    // Only the raw mask changes here; the flags keep the values derived by the last
    // initializeProps, so canBrowse and the rest do not follow a mask set this way.
    this.accessMask = accessMask;
  }

  /**
   * アサイン許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canAssignRole() {
    // Like every can* method below, this returns the stored flag, which stays false until
    // initializeProps has read a mask with that bit set.
    return canAssignRole;
  }

  /**
   * ブラウザ許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canBrowse() {
    return canBrowse;
  }

  /**
   * ロック許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canLock() {
    return canLock;
  }

  /**
   * アンロック許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canUnLock() {
    return canUnLock;
  }

  /**
   * マネージ許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canManage() {
    return canManage;
  }

  /**
   * パスワードリセット許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canResetPassword() {
    return canResetPassword;
  }

  /**
   * 追加許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canAddMember() {
    return canAddMember;
  }

  /**
   * 無効化許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDisable() {
    return canDisable;
  }

  /**
   * 許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canEnable() {
    return canEnable;
  }

  /**
   * 変更許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canModify() {
    return canModify;
  }

  /**
   * 除去許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canRemove() {
    return canRemove;
  }

  /**
   * 許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canRemoveMember() {
    return canRemoveMember;
  }

  /**
   * 許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canRevokeRole() {
    return canRevokeRole;
  }

  /**
   * メンバー追加許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateAddMember() {
    return canDelegateAddMember;
  }

  /**
   * ロール付与許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateAssignRole() {
    return canDelegateAssignRole;
  }

  /**
   * ブラウザ許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateBrowse() {
    return canDelegateBrowse;
  }

  /**
   * 作成許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateCreate() {
    return canDelegateCreate;
  }

  /**
   * 無効化許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateDisable() {
    return canDelegateDisable;
  }

  /**
   * 有効化許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateEnable() {
    return canDelegateEnable;
  }

  /**
   * ロック許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateLock() {
    return canDelegateLock;
  }

  /**
   * マネージ許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateManage() {
    return canDelegateManage;
  }

  /**
   * 変更許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateModify() {
    return canDelegateModify;
  }

  /**
   * 除去許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateRemove() {
    return canDelegateRemove;
  }

  /**
   * 許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateRemoveMember() {
    return canDelegateRemoveMember;
  }

  /**
   * パスワードリセット許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateResetPassword() {
    return canDelegateResetPassword;
  }

  /**
   * ロール無効化許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateRevokeRole() {
    return canDelegateRevokeRole;
  }

  /**
   * 許可はあったらtrue
   *
   * @return boolean
   */
  public boolean canDelegateUnLock() {
    return canDelegateUnLock;
  }

  /**
   * PrincipalActorIdのgetter
   *
   * @return Object：設定サれたプロパティ
   */
  public ActorId getPrincipalActorId() {
    // Returns the stored ActorId reference itself, unlike cloneObject, which gives the copy its
    // own id objects.
    return principalActorId;
  }

  /**
   * SecurableActorIdのgetter
   *
   * @return Object：設定サれたプロパティ
   */
  public ActorId getSecurableActorId() {
    return securableActorId;
  }

  /**
   * CanCreate bit
   *
   * @return boolean : 作成許可
   */
  public boolean canCreate() {
    return canCreate;
  }

  /* (非 Javadoc)
   * @see com.prilaro.aurora.service.persistence.store.PersistentObject
   * #initializeProps(java.util.HashMap)
   */
  public void initializeProps(HashMap props) {
    // An empty map returns at once, leaving the ids null and every flag false as set by the
    // constructor and field initializers.
    if (props.isEmpty()) {
      // パラメータが空の場合は何もしない
      return;
    }

    // パラメータ値から当クラスのプロパティ値を設定します
    if (props.containsKey(SECURABLE_ACTOR_ID) && props.get(SECURABLE_ACTOR_ID) != null) {
      securableActorId = new ActorId(
              TypeConverter.bigDecimalToLong((BigDecimal) props.get(SECURABLE_ACTOR_ID)));
    }

    if (props.containsKey(PRINCIPAL_ACTOR_ID) && props.get(PRINCIPAL_ACTOR_ID) != null) {
      principalActorId = new ActorId(
              TypeConverter.bigDecimalToLong((BigDecimal) props.get(PRINCIPAL_ACTOR_ID)));
    }

    if (props.containsKey(ACCESS_MASK) && props.get(ACCESS_MASK) != null) {
      // The mask must arrive as an Integer; another type throws ClassCastException before any flag
      // is touched.
      accessMask = ((Integer) props.get(ACCESS_MASK)).intValue();

      // Example: a mask of 0x00000005 gives 5 & 0x1 = 1, so canBrowse is true; 5 & 0x2 = 0, so
      // canDelegateBrowse is false; 5 & 0x4 = 4, so canCreate is true. Every other flag is false.
      canBrowse = ((accessMask & BROWSE_BIT) > 0) ? true : false;
      canDelegateBrowse = ((accessMask & DELEGATE_BROWSE_BIT) > 0) ? true : false;

      canCreate = ((accessMask & CREATE_BIT) > 0) ? true : false;
      canDelegateCreate = ((accessMask & DELEGATE_CREATE_BIT) > 0) ? true : false;

      canModify = ((accessMask & MODIFY_BIT) > 0) ? true : false;
      canDelegateModify = ((accessMask & DELEGATE_MODIFY_BIT) > 0) ? true : false;

      canRemove = ((accessMask & REMOVE_BIT) > 0) ? true : false;
      canDelegateRemove = ((accessMask & DELEGATE_REMOVE_BIT) > 0) ? true : false;

      canAddMember = ((accessMask & ADD_MEMBER_BIT) > 0) ? true : false;
      canDelegateAddMember = ((accessMask & DELEGATE_ADD_MEMBER_BIT) > 0) ? true : false;

      canRemoveMember = ((accessMask & REMOVE_MEMBER_BIT) > 0) ? true : false;
      canDelegateRemoveMember = ((accessMask & DELEGATE_REMOVE_MEMBER_BIT) > 0) ? true : false;

      canResetPassword = ((accessMask & RESET_PASSWORD_BIT) > 0) ? true : false;
      canDelegateResetPassword = ((accessMask & DELEGATE_RESET_PASSWORD_BIT) > 0) ? true : false;

      canEnable = ((accessMask & ENABLE_BIT) > 0) ? true : false;
      canDelegateEnable = ((accessMask & DELEGATE_ENABLE_BIT) > 0) ? true : false;

      canDisable = ((accessMask & DISABLE_BIT) > 0) ? true : false;
      canDelegateDisable = ((accessMask & DELEGATE_DISABLE_BIT) > 0) ? true : false;

      canLock = ((accessMask & LOCK_BIT) > 0) ? true : false;
      canDelegateLock = ((accessMask & DELEGATE_LOCK_BIT) > 0) ? true : false;

      canUnLock = ((accessMask & UNLOCK_BIT) > 0) ? true : false;
      canDelegateUnLock = ((accessMask & DELEGATE_UNLOCK_BIT) > 0) ? true : false;

      canAssignRole = ((accessMask & ASSIGN_ROLE_BIT) > 0) ? true : false;
      canDelegateAssignRole = ((accessMask & DELEGATE_ASSIGN_ROLE_BIT) > 0) ? true : false;

      canRevokeRole = ((accessMask & REVOKE_ROLE_BIT) > 0) ? true : false;
      canDelegateRevokeRole = ((accessMask & DELEGATE_REVOKE_ROLE_BIT) > 0) ? true : false;

      // All 28 flags are reassigned together, so a mask read later fully replaces the flags from
      // an earlier mask and none are left over.
      canManage = ((accessMask & MANAGE_BIT) > 0) ? true : false;
      canDelegateManage = ((accessMask & DELEGATE_MANAGE_BIT) > 0) ? true : false;
    }
  }

  /* (非 Javadoc)
   * @see com.prilaro.aurora.service.persistence.store.PersistentObject#serializeProps()
   */
  public HashMap serializeProps() {
    // Returns a new empty HashMap on each call; none of this object's fields are put into it.
    return new HashMap();
  }

  /**
   * IdをBigDecimalに変換します。
   *
   * @param source
   *            変換前のプロパティ
   * @return 変換後のプロパティ
   */
  public static HashMap translateProps(HashMap source) {
    // Only the two id keys and the mask key are copied; any other key in source is dropped.
    HashMap dest = new HashMap();

    // Each id becomes a BigDecimal, the type initializeProps casts it back from.
    if (source.containsKey(SECURABLE_ACTOR_ID)) {
      dest.put(SECURABLE_ACTOR_ID,
              TypeConverter.idToBigDecimal((ActorId) source.get(SECURABLE_ACTOR_ID)));
    }

    if (source.containsKey(PRINCIPAL_ACTOR_ID)) {
      dest.put(PRINCIPAL_ACTOR_ID,
              TypeConverter.idToBigDecimal((ActorId) source.get(PRINCIPAL_ACTOR_ID)));
    }

    if (source.containsKey(ACCESS_MASK)) {
      // The mask is copied as is, with no conversion, which suits initializeProps because it casts
      // this value to Integer.
      dest.put(ACCESS_MASK, source.get(ACCESS_MASK));
    }

    return dest;
  }

  /**
   * SecurableActorId、PrincipalActorIdおよびすべての許可フラグが一致する場合にtrueを返します。
   *
   * @param object
   *            Object :比較する相手
   * @return boolean :<=>true
   */
  public boolean equals(Object object) {
    // instanceof is false for null, so equals(null) returns false without touching any field.
    if (!(object instanceof ActorAclSummary_)) {
      return false;
    }

    // Example: masks 0x00000001 and 0x10000001 set the same flags, since bit 28 maps to no flag,
    // so two objects with the same ids and these masks are equal.
    ActorAclSummary_ obj = (ActorAclSummary_) object;

    // Compares both ids and all 28 derived flags. The raw mask is not compared itself, only the
    // flags read from it.
    if ((MiscUtil.safeEquals(securableActorId, obj.securableActorId))
            && (MiscUtil.safeEquals(principalActorId, obj.principalActorId)) && (canBrowse == obj.canBrowse)
            && (canDelegateBrowse == obj.canDelegateBrowse)

            && (canCreate == obj.canCreate) && (canDelegateCreate == obj.canDelegateCreate)

            && (canModify == obj.canModify) && (canDelegateModify == obj.canDelegateModify)

            && (canRemove == obj.canRemove) && (canDelegateRemove == obj.canDelegateRemove)

            && (canAddMember == obj.canAddMember)
            && (canDelegateAddMember == obj.canDelegateAddMember)

            && (canRemoveMember == obj.canRemoveMember)
            && (canDelegateRemoveMember == obj.canDelegateRemoveMember)

            && (canResetPassword == obj.canResetPassword)
            && (canDelegateResetPassword == obj.canDelegateResetPassword)

            && (canEnable == obj.canEnable) && (canDelegateEnable == obj.canDelegateEnable)

            && (canDisable == obj.canDisable) && (canDelegateDisable == obj.canDelegateDisable)

            && (canLock == obj.canLock) && (canDelegateLock == obj.canDelegateLock)

            && (canUnLock == obj.canUnLock) && (canDelegateUnLock == obj.canDelegateUnLock)

            && (canAssignRole == obj.canAssignRole)
            && (canDelegateAssignRole == obj.canDelegateAssignRole)

            && (canRevokeRole == obj.canRevokeRole)
            && (canDelegateRevokeRole == obj.canDelegateRevokeRole)

            && (canManage == obj.canManage) && (canDelegateManage == obj.canDelegateManage)) {
      return true;
    } else {
      return false;
    }

  }

  /**
   * このオブジェクトのコピーを返します。 （アトミックプロパティは浅くコピーです。）
   *
   * @return 本クラスのclone
   */
  public ActorAclSummary_ cloneObject() {
    // Stays null if super.clone throws, so callers get null after the error is logged.
    ActorAclSummary_ result = null;
    try {
      // super.clone copies the mask and every flag field by field. The ids are then replaced with
      // their own clones.
      result = (ActorAclSummary_) super.clone();
      // The cast relies on ActorId.cloneObject returning an ActorId; a null id stays null in the
      // copy, and cloneObject is not called on it.
      result.securableActorId = securableActorId == null ? null : (ActorId) securableActorId.cloneObject();
      result.principalActorId = principalActorId == null ? null : (ActorId) principalActorId.cloneObject();
    } catch (CloneNotSupportedException e) {
      LoggerFactory.getLogger().error("The following exception occurred: ", e);
    }
    return result;
  }

  /**
   * securableActorIdのハッシュ値を返します。
   *
   * @return hashcode securableActorIdの値に依存
   */
  public int hashCode() {
    // equals compares the flags but not the mask that toString also prints, so the hash is taken
    // from an id that equals compares.
    return (securableActorId != null) ? securableActorId.hashCode() : 0;
  }

  /**
   * 当クラスの文字列表現を返します。
   *
   * @return クラス内のプロパティ
   */
  public String toString() {

    // Puts each field on its own line, with the mask in decimal and each flag as TRUE or FALSE; a
    // mask of 5 gives lines such as "AccessMask : 5" and "canBrowse : TRUE".
    String result = new StringBuilder("SecurableActorId : { ")
            .append((securableActorId != null) ? securableActorId.toString() : "null").append(" } ")
            .append("\nPrincipalActorId : { ")
            .append((principalActorId != null) ? principalActorId.toString() : "null")
            .append("\nAccessMask : ").append(accessMask).append("\ncanBrowse : ")
            .append((canBrowse) ? "TRUE" : "FALSE").append("\nCanDelegateBrowse : ")
            .append((canDelegateBrowse) ? "TRUE" : "FALSE").append("\nCanCreate : ")
            .append((canCreate) ? "TRUE" : "FALSE").append("\nCanDelegateCreate : ")
            .append((canDelegateCreate) ? "TRUE" : "FALSE").append("\nCanModify : ")
            .append((canModify) ? "TRUE" : "FALSE").append("\nCanDelegateModify : ")
            .append((canDelegateModify) ? "TRUE" : "FALSE").append("\ncanRemove : ")
            .append((canRemove) ? "TRUE" : "FALSE").append("\nCanDelegateRemove : ")
            .append((canDelegateRemove) ? "TRUE" : "FALSE").append("\nCanAddMember : ")
            .append((canAddMember) ? "TRUE" : "FALSE").append("\nCanDelegateAddMember : ")
            .append((canDelegateAddMember) ? "TRUE" : "FALSE").append("\nCanRemoveMember : ")
            .append((canRemoveMember) ? "TRUE" : "FALSE").append("\nCanDelegateRemoveMember : ")
            .append((canDelegateRemoveMember) ? "TRUE" : "FALSE").append("\ncanResetPassword : ")
            .append((canResetPassword) ? "TRUE" : "FALSE").append("\nCanDelegateResetPassword : ")
            .append((canDelegateResetPassword) ? "TRUE" : "FALSE").append("\nCanEnable : ")
            .append((canEnable) ? "TRUE" : "FALSE").append("\nCanDelegateEnable : ")
            .append((canDelegateEnable) ? "TRUE" : "FALSE").append("\nCanDisable : ")
            .append((canDisable) ? "TRUE" : "FALSE").append("\nCanDelegateDisable : ")
            .append((canDelegateDisable) ? "TRUE" : "FALSE").append("\ncanLock : ")
            .append((canLock) ? "TRUE" : "FALSE").append("\nCanDelegateLock : ")
            .append((canDelegateLock) ? "TRUE" : "FALSE").append("\nCanUnLock : ")
            .append((canUnLock) ? "TRUE" : "FALSE").append("\nCanDelegateUnLock : ")
            .append((canDelegateUnLock) ? "TRUE" : "FALSE").append("\nCanAssignRole : ")
            .append((canAssignRole) ? "TRUE" : "FALSE").append("\nCanDelegateAssignRole : ")
            .append((canDelegateAssignRole) ? "TRUE" : "FALSE").append("\nCanRevokeRole : ")
            .append((canRevokeRole) ? "TRUE" : "FALSE").append("\nCanDelegateRevokeRole : ")
            .append((canDelegateRevokeRole) ? "TRUE" : "FALSE").append("\nCanManage : ")
            .append((canManage) ? "TRUE" : "FALSE").append("\nCanDelegateManage : ")
            .append((canDelegateManage) ? "TRUE" : "FALSE").toString();

    return result;
  }
}
