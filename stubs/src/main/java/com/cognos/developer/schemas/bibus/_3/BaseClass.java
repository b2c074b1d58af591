/*
 * Stand-in for the reporting server SDK: an object of the content store. Its class name, with a leading
 * underscore dropped and the first letter in lower case, is the object class used in search paths.
 */
package com.cognos.developer.schemas.bibus._3;

import java.util.Calendar;

public abstract class BaseClass implements Cloneable {
	private TokenProp defaultName;
	private StringProp searchPath;
	Prop<StoreID> storeID;
	Prop<Calendar> modificationTime;

	public TokenProp getDefaultName() {
		return defaultName;
	}

	public void setDefaultName(TokenProp defaultName) {
		this.defaultName = defaultName;
	}

	public StringProp getSearchPath() {
		return searchPath;
	}

	public void setSearchPath(StringProp searchPath) {
		this.searchPath = searchPath;
	}

	public Prop<StoreID> getStoreID() {
		return storeID;
	}

	public Prop<Calendar> getModificationTime() {
		return modificationTime;
	}

	BaseClass copy() {
		try {
			return (BaseClass) clone();
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
