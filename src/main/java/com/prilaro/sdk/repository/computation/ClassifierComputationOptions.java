/*
 * An immutable set of classifier computation settings: the constructor takes all eleven values,
 * and only getters follow. Nothing is checked or copied, so null values pass through unchanged.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.sdk.metadata.PropertyType;

import java.util.List;

/**
 * Options for the classifier computation handler: the classifier service account and classifier
 * to call, the text to classify, the classifier type ("Enumeration" or "Association"), the
 * classified property types, the lowest confidence a valid suggestion may have, and, for
 * association classifiers, the object type and folder path searched for the suggested objects
 * and the fields ("System Fields.Name" or "Bundle.Property") shown as their name and description.
 */
public class ClassifierComputationOptions extends ComputationOptions {

	private static final long serialVersionUID = 1843262404734787313L;
	private String username;
	private String password;
	private String classifierId;
	private String classifierType;
	private String input;
	/**
	 * This is the caller's list itself, not a copy, so changes made to it after construction show
	 * through getPropertyTypes.
	 */
	private List<PropertyType> propertyTypes;
	/**
	 * Held as a primitive double, so unlike the other settings it can never be null.
	 */
	private double confidenceThreshold;
	private String objectType;
	private String objectPath;
	private String nameField;
	private String descriptionField;

	/**
	 * Takes the values in field order. With eleven positional parameters, most of them Strings,
	 * arguments passed in the wrong order still compile.
	 */
	public ClassifierComputationOptions(String username, String password, String classifierId,
			String classifierType, String input, List<PropertyType> propertyTypes, double confidenceThreshold,
			String objectType, String objectPath, String nameField, String descriptionField) {
		this.username = username;
		this.password = password;
		this.classifierId = classifierId;
		this.classifierType = classifierType;
		this.input = input;
		this.propertyTypes = propertyTypes;
		this.confidenceThreshold = confidenceThreshold;
		this.objectType = objectType;
		this.objectPath = objectPath;
		this.nameField = nameField;
		this.descriptionField = descriptionField;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getClassifierId() {
		return classifierId;
	}

	public String getClassifierType() {
		return classifierType;
	}

	public String getInput() {
		return input;
	}

	public List<PropertyType> getPropertyTypes() {
		return propertyTypes;
	}

	public double getConfidenceThreshold() {
		return confidenceThreshold;
	}

	public String getObjectType() {
		return objectType;
	}

	public String getObjectPath() {
		return objectPath;
	}

	public String getNameField() {
		return nameField;
	}

	public String getDescriptionField() {
		return descriptionField;
	}
}
