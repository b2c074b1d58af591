/*
 * Stand-in for the reporting server SDK: what reports, queries and analyses of the content store share:
 * a specification and the model and package it is written against.
 */
package com.cognos.developer.schemas.bibus._3;

public abstract class AuthoredReport extends BaseClass {
	private AnyTypeProp specification;
	private BaseClassArrayProp metadataModel;
	private BaseClassArrayProp metadataModelPackage;

	public AnyTypeProp getSpecification() {
		return specification;
	}

	public void setSpecification(AnyTypeProp specification) {
		this.specification = specification;
	}

	public void setMetadataModel(BaseClassArrayProp metadataModel) {
		this.metadataModel = metadataModel;
	}

	public BaseClassArrayProp getMetadataModelPackage() {
		return metadataModelPackage;
	}

	public void setMetadataModelPackage(BaseClassArrayProp metadataModelPackage) {
		this.metadataModelPackage = metadataModelPackage;
	}
}
