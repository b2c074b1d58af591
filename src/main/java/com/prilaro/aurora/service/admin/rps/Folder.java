/*
 * Holds a folder's name, its own and parent folder names, and lists of item and procedure strings,
 * all set once by the constructor. The lists are stored by reference, so later changes by the
 * caller show through the getters.
 */
package com.prilaro.aurora.service.admin.rps;

import java.util.List;

public class Folder {
	List<String> items;

	List<String> procedures;

	String name;

	String parentFolderName;

	String folderName;

	public Folder(String name, String folderName, String parentFolderName,
			List<String> items, List<String> procedures) {
		super();
		this.items = items;
		this.name = name;
		this.folderName = folderName;
		this.parentFolderName = parentFolderName;
		this.procedures = procedures;
	}

	public List<String> getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

	// getter
	public String getFolderName() {
		return folderName;
	}

	public String getParentFolderName() {
		return parentFolderName;
	}

	public List<String> getProcedures() {
		return procedures;
	}

}
