// Stand-in for the classifier service's answer: its classes, most confident first.
package com.ibm.watson.developer_cloud.natural_language_classifier.v1.model;

import java.util.List;

/**
 * Holds only the classes. The service's answer also carries the text and the top class.
 */
public class Classification {

	private final List<ClassifiedClass> classes;

	public Classification(List<ClassifiedClass> classes) {
		this.classes = classes;
	}

	public List<ClassifiedClass> getClasses() {
		return classes;
	}
}
