package com.prilaro.aurora.webapp.webdav;

/**
 * Holds the action path each repository, security, lock, revision and content operation is mapped
 * to. Setters store any value, null included, without checks.
 */
public class Configuration {

	// Action Related
	public static String ACTION_NONE = "/actions";
	/**
	 * These constants are static but not final. Fields below copy them when each Configuration is
	 * created, so reassigning one later affects only instances built afterwards.
	 */
	public static String ACTION_READ = "/actions/read";
	public static String ACTION_WRITE = "/actions/write";
	public static String ACTION_MANAGE = "/actions/manage";

	/**
	 * Only defaultAction starts at ACTION_NONE. Every other action starts at read, write or
	 * manage.
	 */
	private String defaultAction = ACTION_NONE;

	// Repository Related
	private String readObjectAction = ACTION_READ;
	private String createObjectAction = ACTION_WRITE;
	private String removeObjectAction = ACTION_WRITE;

	// Security Related
	private String grantPermissionAction = ACTION_MANAGE;
	private String revokePermissionAction = ACTION_MANAGE;
	private String readPermissionsAction = ACTION_MANAGE;

	// Locking Related
	private String lockObjectAction = ACTION_WRITE;
	/**
	 * Killing a lock needs manage, while taking one (lockObjectAction) needs only write.
	 */
	private String killLockAction = ACTION_MANAGE;
	/**
	 * Listing locks needs only read, the same level as reading an object.
	 */
	private String readLocksAction = ACTION_READ;

	// Version Related
	private String readRevisionMetadataAction = ACTION_READ;
	private String createRevisionMetadataAction = ACTION_WRITE;
	private String modifyRevisionMetadataAction = ACTION_WRITE;
	private String removeRevisionMetadataAction = ACTION_WRITE;

	// Content Related
	private String readRevisionContentAction = ACTION_READ;
	private String createRevisionContentAction = ACTION_WRITE;
	private String modifyRevisionContentAction = ACTION_WRITE;
	private String removeRevisionContentAction = ACTION_WRITE;

	// Unresolvable name to be used as prefix for the user's home folder.
	private String usersPath = "/users";
	// Unresolvable name to be used as the name of the guest collection.
	private String guestPath = "guest";

	// initialization
	public void setup(String configFile) {

	}

	@Override
	public String toString() {
		// Lists the eighteen action fields in the order Domain reads them, one "name:value" line
		// each, every line ending in "\n". usersPath and guestPath are not included.
		String vals = "";
		vals += "defaultAction:" + defaultAction + "\n";
		vals += "readObjectAction:" + readObjectAction + "\n";
		vals += "createObjectAction:" + createObjectAction + "\n";
		vals += "removeObjectAction:" + removeObjectAction + "\n";
		vals += "grantPermissionAction:" + grantPermissionAction + "\n";
		vals += "revokePermissionAction:" + revokePermissionAction + "\n";
		vals += "readPermissionsAction:" + readPermissionsAction + "\n";
		vals += "lockObjectAction:" + lockObjectAction + "\n";
		vals += "killLockAction:" + killLockAction + "\n";
		vals += "readLocksAction:" + readLocksAction + "\n";
		vals += "readRevisionMetadataAction:" + readRevisionMetadataAction + "\n";
		vals += "createRevisionMetadataAction:" + createRevisionMetadataAction + "\n";
		vals += "modifyRevisionMetadataAction:" + modifyRevisionMetadataAction + "\n";
		vals += "removeRevisionMetadataAction:" + removeRevisionMetadataAction + "\n";
		vals += "readRevisionContentAction:" + readRevisionContentAction + "\n";
		vals += "createRevisionContentAction:" + createRevisionContentAction + "\n";
		vals += "modifyRevisionContentAction:" + modifyRevisionContentAction + "\n";
		vals += "removeRevisionContentAction:" + removeRevisionContentAction + "\n";
		return vals;
	}

	/**
	 * @return Returns the defaultAction.
	 */
	public String getDefaultAction() {
		return defaultAction;
	}

	/**
	 * @param val
	 *            The defaultAction to set.
	 */
	public void setDefaultAction(String val) {
		defaultAction = val;
	}

	/**
	 * @return Returns the readObjectAction.
	 */
	public String getReadObjectAction() {
		return readObjectAction;
	}

	/**
	 * @param val
	 *            The readObjectAction to set.
	 */
	public void setReadObjectAction(String val) {
		readObjectAction = val;
	}

	/**
	 * @return Returns the createObjectAction.
	 */
	public String getCreateObjectAction() {
		return createObjectAction;
	}

	/**
	 * @param val
	 *            The createObjectAction to set.
	 */
	public void setCreateObjectAction(String val) {
		createObjectAction = val;
	}

	/**
	 * @return Returns the removeObjectAction.
	 */
	public String getRemoveObjectAction() {
		return removeObjectAction;
	}

	/**
	 * @param val
	 *            The removeObjectAction to set.
	 */
	public void setRemoveObjectAction(String val) {
		removeObjectAction = val;
	}

	/**
	 * @return Returns the grantPermissionAction.
	 */
	public String getGrantPermissionAction() {
		return grantPermissionAction;
	}

	/**
	 * @param val
	 *            The grantPermissionAction to set.
	 */
	public void setGrantPermissionAction(String val) {
		grantPermissionAction = val;
	}

	/**
	 * @return Returns the revokePermissionAction.
	 */
	public String getRevokePermissionAction() {
		return revokePermissionAction;
	}

	/**
	 * @param val
	 *            The revokePermissionAction to set.
	 */
	public void setRevokePermissionAction(String val) {
		revokePermissionAction = val;
	}

	/**
	 * @return Returns the readPermissionsAction.
	 */
	public String getReadPermissionsAction() {
		return readPermissionsAction;
	}

	/**
	 * @param val
	 *            The readPermissionsAction to set.
	 */
	public void setReadPermissionsAction(String val) {
		readPermissionsAction = val;
	}

	/**
	 * @return Returns the lockObjectAction.
	 */
	public String getLockObjectAction() {
		return lockObjectAction;
	}

	/**
	 * @param val
	 *            The lockObjectAction to set.
	 */
	public void setLockObjectAction(String val) {
		lockObjectAction = val;
	}

	/**
	 * @return Returns the killLockAction.
	 */
	public String getKillLockAction() {
		return killLockAction;
	}

	/**
	 * @param val
	 *            The killLockAction to set.
	 */
	public void setKillLockAction(String val) {
		killLockAction = val;
	}

	/**
	 * @return Returns the readLocksAction.
	 */
	public String getReadLocksAction() {
		return readLocksAction;
	}

	/**
	 * @param val
	 *            The readLocksAction to set.
	 */
	public void setReadLocksAction(String val) {
		readLocksAction = val;
	}

	/**
	 * @return Returns the readRevisionMetadataAction.
	 */
	public String getReadRevisionMetadataAction() {
		return readRevisionMetadataAction;
	}

	/**
	 * @param val
	 *            The readRevisionMetadataAction to set.
	 */
	public void setReadRevisionMetadataAction(String val) {
		readRevisionMetadataAction = val;
	}

	/**
	 * @return Returns the createRevisionMetadataAction.
	 */
	public String getCreateRevisionMetadataAction() {
		return createRevisionMetadataAction;
	}

	/**
	 * @param val
	 *            The createRevisionMetadataAction to set.
	 */
	public void setCreateRevisionMetadataAction(String val) {
		createRevisionMetadataAction = val;
	}

	/**
	 * @return Returns the modifyRevisionMetadataAction.
	 */
	public String getModifyRevisionMetadataAction() {
		return modifyRevisionMetadataAction;
	}

	/**
	 * @param val
	 *            The modifyRevisionMetadataAction to set.
	 */
	public void setModifyRevisionMetadataAction(String val) {
		modifyRevisionMetadataAction = val;
	}

	/**
	 * @return Returns the removeRevisionMetadataAction.
	 */
	public String getRemoveRevisionMetadataAction() {
		return removeRevisionMetadataAction;
	}

	/**
	 * @param val
	 *            The removeRevisionMetadataAction to set.
	 */
	public void setRemoveRevisionMetadataAction(String val) {
		removeRevisionMetadataAction = val;
	}

	/**
	 * @return Returns the readRevisionContentAction.
	 */
	public String getReadRevisionContentAction() {
		return readRevisionContentAction;
	}

	/**
	 * @param val
	 *            The readRevisionContentAction to set.
	 */
	public void setReadRevisionContentAction(String val) {
		readRevisionContentAction = val;
	}

	/**
	 * @return Returns the createRevisionContentAction.
	 */
	public String getCreateRevisionContentAction() {
		return createRevisionContentAction;
	}

	/**
	 * @param val
	 *            The createRevisionContentAction to set.
	 */
	public void setCreateRevisionContentAction(String val) {
		createRevisionContentAction = val;
	}

	/**
	 * @return Returns the modifyRevisionContentAction.
	 */
	public String getModifyRevisionContentAction() {
		return modifyRevisionContentAction;
	}

	/**
	 * @param val
	 *            The modifyRevisionContentAction to set.
	 */
	public void setModifyRevisionContentAction(String val) {
		modifyRevisionContentAction = val;
	}

	/**
	 * @return Returns the removeRevisionContentAction.
	 */
	public String getRemoveRevisionContentAction() {
		return removeRevisionContentAction;
	}

	/**
	 * @param val
	 *            The removeRevisionContentAction to set.
	 */
	public void setRemoveRevisionContentAction(String val) {
		removeRevisionContentAction = val;
	}

	/**
	 * @return Returns the usersPath.
	 */
	public String getUsersPath() {
		return usersPath;
	}

	/**
	 * @param val
	 *            The usersPath to set.
	 */
	public void setUsersPath(String val) {
		// By default usersPath starts with "/" and guestPath does not. Nothing here enforces
		// either form.
		usersPath = val;
	}

	/**
	 * @return Returns the guestPath.
	 */
	public String getGuestPath() {
		return guestPath;
	}

	/**
	 * @param val
	 *            The guestPath to set.
	 */
	public void setGuestPath(String val) {
		guestPath = val;
	}
}
