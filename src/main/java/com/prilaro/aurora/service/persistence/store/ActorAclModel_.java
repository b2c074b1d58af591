/*
 * Wraps an ActorAclModel that is filled from a property map keyed by flag names, and turns actor
 * ids into BigDecimal values for the same map keys. initializeProps must run before getData
 * returns anything but null: it builds a fresh model and sets each flag whose Integer value is
 * present, true when positive. translateProps is static and needs no instance. equals, hashCode
 * and toString all defer to the wrapped model, and a null model prints as "null".
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.security.ActorAclModel;
import com.prilaro.sdk.security.ActorId;

import java.util.HashMap;

/**
 * Actorから取得するAclモデルクラス。
 *
 */
public class ActorAclModel_ extends PersistentObject {
  private static final String CAN_BROWSE = "canBrowse";
  private static final String CAN_MANAGE = "canManage";
  private static final String CAN_MANAGE_GROUPS = "canManageGroups";
  private static final String CAN_UNLOCK = "canUnlock";
  private static final String CAN_LOCK = "canLock";
  private static final String CAN_RESET_PASSWORD = "canResetPassword";
  private static final String CAN_ASSIGN_ROLES = "canAssignRoles";

  public static final String GRANTEE_ACTOR_ID = "granteeActorId";
  public static final String ACTOR_ID = "actorId";

  /**
   * Stays null until initializeProps runs; while null, equals is false for anything but this same
   * instance and toString returns "null".
   */
  private ActorAclModel data = null;

  public ActorAclModel getData() {
    return data;
  }

  /* (非 Javadoc)
   * @see com.prilaro.aurora.service.persistence.store.PersistentObject#initializeProps(java.util.HashMap)
   */
  public void initializeProps(HashMap props) {
    // A new model is built on every call, so flags from an earlier call never carry over, and even
    // an empty map leaves a non-null model.
    data = new ActorAclModel();

    // パラメータが空の場合は初期化して戻る
    if (props.isEmpty()) {
      return;
    }

    Object prop = null;

    prop = props.get(CAN_BROWSE);
    if (prop != null) {
      // Any positive Integer means granted: 1 gives true, 0 or -1 gives false. A missing key
      // leaves the setter uncalled, and a non-Integer value throws ClassCastException.
      data.setCanBrowse(((Integer) prop).intValue() > 0);
    }

    prop = props.get(CAN_MANAGE);
    if (prop != null) {
      data.setCanManage(((Integer) prop).intValue() > 0);
    }

    prop = props.get(CAN_MANAGE_GROUPS);
    if (prop != null) {
      data.setCanManageGroups(((Integer) prop).intValue() > 0);
    }

    prop = props.get(CAN_LOCK);
    if (prop != null) {
      data.setCanLock(((Integer) prop).intValue() > 0);
    }

    prop = props.get(CAN_UNLOCK);
    if (prop != null) {
      data.setCanUnlock(((Integer) prop).intValue() > 0);
    }

    prop = props.get(CAN_RESET_PASSWORD);
    if (prop != null) {
      data.setCanResetPassword(((Integer) prop).intValue() > 0);
    }

    prop = props.get(CAN_ASSIGN_ROLES);
    if (prop != null) {
      data.setCanAssignRoles(((Integer) prop).intValue() > 0);
    }
  }

  /* (非 Javadoc)
   * @see com.prilaro.aurora.service.persistence.store.PersistentObject#serializeProps()
   */
  public HashMap serializeProps() {
    return new HashMap();
  }

  /**
   * 変換用
   *
   * @param source
   *            変換するプロパティ
   * @return 変換後のプロパティ
   */
  public static HashMap translateProps(HashMap source) {
    // Only the actorId and granteeActorId keys are carried over, each converted by
    // TypeConverter.idToBigDecimal; every other key in source is dropped.
    HashMap dest = new HashMap();

    if (source.containsKey(ACTOR_ID)) {
      dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId) source.get(ACTOR_ID)));
    }

    if (source.containsKey(GRANTEE_ACTOR_ID)) {
      dest.put(GRANTEE_ACTOR_ID,
              TypeConverter.idToBigDecimal((ActorId) source.get(GRANTEE_ACTOR_ID)));
    }

    return dest;
  }

  /**
   * 比較
   *
   * @param object
   *            比較するオブジェクト
   * @return boolean dataの値に依存
   * @see com.prilaro.sdk.security.ActorAclModel#equals(java.lang.Object)
   */
  public boolean equals(Object object) {

    if (object == this) {
      return true;
    }
    if (data == null) {
      return false;
    }
    // Unwrapping lets a wrapper be compared through the model's own equals, either with another
    // wrapper or with a bare ActorAclModel.
    if (object instanceof ActorAclModel_) {
      object = ((ActorAclModel_) object).getData();
    }
    return data.equals(object);
  }

  /**
   * 文字列表現のハッシュ値を返します。
   *
   * @return hashcode dataの値に依存
   */
  public int hashCode() {
    return this.toString().hashCode();
  }

  /**
   * ToString
   *
   * @return 文字列 dataの値に依存
   */
  public String toString() {

    if (data == null) {
      return "null";
    }
    return data.toString();
  }
}
