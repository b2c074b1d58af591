// Stand-in for the natural language classifier service client. Nothing is sent anywhere: a
// classifier is its training file <classifierId>.tsv in the folder named by the system property
// nlc.training.dir (default: the working folder), one example a line, "class name<TAB>text".
// Each class scores the number of distinct words of the given text that occur in its examples;
// its confidence is its share of all scores (equal shares when no word occurs anywhere).
package com.ibm.watson.developer_cloud.natural_language_classifier.v1;

import com.ibm.watson.developer_cloud.http.ServiceCall;
import com.ibm.watson.developer_cloud.natural_language_classifier.v1.model.Classification;
import com.ibm.watson.developer_cloud.natural_language_classifier.v1.model.ClassifiedClass;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NaturalLanguageClassifier {

	public static final String TRAINING_DIR = "nlc.training.dir";

	/** The in-process service asks for no sign-in. */
	public NaturalLanguageClassifier(String username, String password) {
	}

	/** Request headers matter only to the remote service. */
	public void setDefaultHeaders(Map<String, String> headers) {
	}

	public ServiceCall<Classification> classify(String classifierId, String text) {
		return () -> classifyText(classifierId, text);
	}

	private static Classification classifyText(String classifierId, String text) {
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(System.getProperty(TRAINING_DIR, "."), classifierId + ".tsv"),
					StandardCharsets.UTF_8);
		} catch (IOException e) {
			// A classifier with no training file fails with IllegalStateException when execute()
			// runs. The real client reports an unknown classifier with its not-found service
			// exception instead.
			throw new IllegalStateException("Classifier not found: " + classifierId, e);
		}
		Map<String, Set<String>> vocabularies = new LinkedHashMap<String, Set<String>>();
		for (String line : lines) {
			int tab = line.indexOf('\t');
			if (tab > 0) {
				vocabularies.computeIfAbsent(line.substring(0, tab), k -> new HashSet<String>())
						.addAll(words(line.substring(tab + 1)));
			}
		}
		Set<String> words = words(text);
		Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
		int total = 0;
		for (Map.Entry<String, Set<String>> vocabulary : vocabularies.entrySet()) {
			Set<String> common = new HashSet<String>(words);
			common.retainAll(vocabulary.getValue());
			scores.put(vocabulary.getKey(), common.size());
			total += common.size();
		}
		List<ClassifiedClass> classes = new ArrayList<ClassifiedClass>();
		for (Map.Entry<String, Integer> score : scores.entrySet()) {
			double confidence = total == 0 ? 1.0 / scores.size() : (double) score.getValue() / total;
			classes.add(new ClassifiedClass(score.getKey(), confidence));
		}
		classes.sort(Comparator.comparing(ClassifiedClass::getConfidence).reversed());
		return new Classification(classes);
	}

	private static Set<String> words(String text) {
		Set<String> words = new HashSet<String>(Arrays.asList(text.toLowerCase().split("[^\\p{L}\\p{N}]+")));
		words.remove("");
		return words;
	}
}
