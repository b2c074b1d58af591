/*
 * Extends the base access-control summary with one extra alias string, which it carries through
 * property-map loading, translation, equality, hashing and the text form. Each of these methods
 * lets the base class handle its own fields first and then adds the alias.
 */
package com.prilaro.aurora.service.persistence.store;

import java.util.HashMap;

/**
 * This is a class for access control summary
 */
public class SnpAccessControlSummary_ extends AccessControlSummary_ {

	public static final String ALIAS_NAME = "aliasName";

	public SnpAccessControlSummary_() {

		resourceId = null;
		actorId = null;

	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	/**
	 * An empty map returns before the base class runs, so no inherited field changes; otherwise
	 * the base fields load first, and the alias is overwritten only when its entry is non-null.
	 */
	public void initializeProps(HashMap props) {

		if (props.isEmpty()) {
			return;
		}

		super.initializeProps(props);

		if (props.containsKey(ALIAS_NAME) && props.get(ALIAS_NAME) != null) {
			aliasName = (String) props.get(ALIAS_NAME);
		}

	}

	public HashMap serializeProps() {
		return null;
	}

	/**
	 * The base class builds the result map; the alias is then copied as is, so a present key with
	 * a null value stays null.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		dest = AccessControlSummary_.translateProps(source);

		if (source.containsKey(ALIAS_NAME)) {
			dest.put(ALIAS_NAME, (String) source.get(ALIAS_NAME));
		}

		return dest;
	}

	public boolean equals(Object other) {

		if (!(other instanceof SnpAccessControlSummary_)) {
			return false;
		}

		if (!super.equals(other)) {
			return false;
		}

		SnpAccessControlSummary_ otherObj = (SnpAccessControlSummary_) other;
		if (aliasName == null ? otherObj.aliasName != null : !aliasName.equals(otherObj.aliasName)) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		return this.toString().hashCode();
	}

	public String toString() {

		String result = super.toString();
		result += "\nAlias Name : " + aliasName;

		return result;
	}

	private String aliasName = null;

}
