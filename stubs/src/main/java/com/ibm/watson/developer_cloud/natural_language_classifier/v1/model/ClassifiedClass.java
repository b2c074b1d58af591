// Stand-in for the classifier service's answer entry: one class and the confidence in it.
package com.ibm.watson.developer_cloud.natural_language_classifier.v1.model;

public class ClassifiedClass {

	private final String name;

	private final Double confidence;

	public ClassifiedClass(String name, Double confidence) {
		this.name = name;
		this.confidence = confidence;
	}

	public String getName() {
		return name;
	}

	public Double getConfidence() {
		return confidence;
	}
}
