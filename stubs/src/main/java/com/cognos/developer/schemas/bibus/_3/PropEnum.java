/*
 * Stand-in for the reporting server SDK: the names of the content store properties that a query asks for.
 * The in-process server answers a query with all the properties of the objects it matches.
 */
package com.cognos.developer.schemas.bibus._3;

public enum PropEnum {
	searchPath, defaultName, objectClass, storeID, userName, hasChildren, specification, parent,
	defaultDescription, metadataModel, metadataModelPackage, modificationTime, dataSize, data
}
