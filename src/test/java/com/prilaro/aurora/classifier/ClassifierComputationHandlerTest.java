/*
 * Tests the classifier computation handler against classifier service calls. One test trains a
 * classifier named risk from a temporary TSV file and computes a classifier field for a new folder
 * through ComputationHandlerUtil. The other calls the handler directly with an unknown classifier.
 * Helper methods build the property types as the metadata service hands them out: an enumeration
 * field for each classified property, and a computed field that names the handler.
 */
package com.prilaro.aurora.classifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.watson.developer_cloud.natural_language_classifier.v1.NaturalLanguageClassifier;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.EnumValId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.computation.ClassifierComputationOptions;
import com.prilaro.sdk.repository.computation.ComputationHandlerUtil;
import com.prilaro.sdk.repository.computation.IComputationHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An enumeration classifier is applied to a text through the classifier computation handler; each
 * class name is a CSV list of enum value names, one per classified property. A failed service call
 * is stored as an error result.
 */
public class ClassifierComputationHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Gives the i-th value the id enumTypeId times ten plus i, and the order i plus one: for
	 * Severity with type 1, Low is 10 and High is 11; for Category with type 2, Fraud is 20 and
	 * Typo is 21.
	 */
	private static PropertyType enumProperty(String name, long enumTypeId, String... values) {
		ArrayList<EnumValVO> vals = new ArrayList<EnumValVO>();
		for (int i = 0; i < values.length; i++) {
			vals.add(new EnumValVO(new EnumValId(enumTypeId * 10 + i), null, null, values[i], i + 1, i + 1, false));
		}
		// as the metadata service hands it out
		return MetadataVOMapper.getPropertyType(new PropertyDefinitionVO(new PropertyDefId(enumTypeId), null, null, name, null, 7,
				null, null, null, false, false, new EnumTypeVO(new EnumTypeId(enumTypeId), null, null, name, null, vals), null, null,
				null, null, null, false, false, null, null, null, false, false, false, false, null));
	}

	/** A computed field of the seeded classifier handler. */
	private static PropertyType classifierField(long id) {
		// The attributes name the classifier risk and the field whose text is classified.
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("Classifier Name", "risk");
		attributes.put("Classifying Field", "Description");
		return MetadataVOMapper.getPropertyType(new PropertyDefinitionVO(new PropertyDefId(id), null, null, "Risk Class", null, 3,
				null, null, null, false, false, null, null, null, null, null, null, false, false, new ComputationHandlerId(151),
				attributes, null, null, null, null, null, null));
	}

	@Test
	public void bestMatchingClassComesFirstAsValidSuggestion() throws Exception {
		File training = folder.newFile("risk.tsv");
		// Each line holds a class as a quoted CSV list of enum value names, one per property in
		// order, then a tab and the training text.
		Files.write(training.toPath(), Arrays.asList("\"High\",\"Fraud\"\tcash stolen by fraud",
				"\"Low\",\"Typo\"\tspelling mistake in a label"), StandardCharsets.UTF_8);
		// Points the classifier at the temporary folder that holds risk.tsv, the file named after
		// the classifier.
		System.setProperty(NaturalLanguageClassifier.TRAINING_DIR, folder.getRoot().getPath());

		List<PropertyType> properties = Arrays.asList(enumProperty("Severity", 1, "Low", "High"),
				enumProperty("Category", 2, "Fraud", "Typo"));
		// 0.5 is the confidence threshold that decides whether a suggestion is valid, which the
		// last assertion relies on.
		ClassifierComputationOptions options = new ClassifierComputationOptions("user", "password", "risk", "Enumeration",
				"Petty cash was stolen", properties, 0.5, null, null, null, null);
		// a folder's text classified through the handler that its computed field names
		OpenpagesStartup.startup(true);
		// A session logged in as Administrator; createFolders gives a real folder whose resource
		// id keys the computation.
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		String path = "/Classified" + System.nanoTime();
		session.getRepositoryService().createFolders(new ArrayList<String>(Collections.singletonList(path)));
		ResourceId resourceId = session.getRepositoryService().getResourceSummary(path).getResourceId();
		PropertyType field = classifierField(21003);

		// The computed results are looked up by the resource and by the field's property type id,
		// 21003.
		EnumClassifierResult result = (EnumClassifierResult) ComputationHandlerUtil
				.compute(session, Collections.singletonList(resourceId), Collections.singletonList(field), options).get(resourceId, field.getPropertyTypeId());

		assertEquals("", result.getErrorMessage());
		assertEquals("risk", result.getClassifierId());
		EnumClassifierSuggestion best = result.getSuggestions().get(0);
		assertEquals(1.0, best.getConfidence(), 0.0);
		assertTrue(best.getValid());
		// High is the second Severity value, so its id is 1 times 10 plus 1, which is 11; Fraud
		// comes from the Category type, whose id is 2.
		assertEquals("High", best.getSuggestion().get(0).getValue());
		assertEquals(Long.valueOf(11), best.getSuggestion().get(0).getId());
		assertEquals("Fraud", best.getSuggestion().get(1).getValue());
		assertEquals(Long.valueOf(2), best.getSuggestion().get(1).getEnumTypeId());
		// below the confidence threshold
		assertFalse(result.getSuggestions().get(1).getValid());
	}

	@Test
	public void failedClassifierCallGivesAnErrorResult() throws Exception {
		OpenpagesStartup.startup(true);
		ClassifierComputationHandler handler = new ClassifierComputationHandler();
		// The handler gets its session through init, under the ATTR_OP_SESSION key, before compute
		// runs.
		handler.init(Collections.singletonMap(IComputationHandler.ATTR_OP_SESSION,
				Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true)));
		List<PropertyType> properties = Collections.singletonList(enumProperty("Severity", 1, "Low", "High"));
		// The result is still stored under this resource and property, even though the classifier
		// call fails.
		ResourceId resourceId = new ResourceId(100);
		ClassifierResult result = (ClassifierResult) handler.compute(Collections.singletonList(resourceId), properties,
				new ClassifierComputationOptions("user", "password", "no-such-classifier", "Enumeration", "Petty cash was stolen",
						properties, 0.5, null, null, null, null)).get(resourceId, properties.get(0).getPropertyTypeId());
		// the service's own reason, in the message the user sees
		assertTrue(result.getErrorMessage(), result.getErrorMessage()
				.startsWith("OP-12021: The computation service call failed. Classifier not found: no-such-classifier ["));
		// A failed call yields no suggestions but keeps the classifier id it was asked for.
		assertTrue(result.getSuggestions().isEmpty());
		assertEquals("no-such-classifier", result.getClassifierId());
	}
}
