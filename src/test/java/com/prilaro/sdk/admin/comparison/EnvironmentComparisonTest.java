/*
 * Compares this environment's field-group metadata with a second export built from it, in which
 * one field's type is altered and one whole group is dropped, and checks the counts and rows that
 * the comparison reports. export turns the session's field groups into a small XML document. The
 * test writes two such documents into the temporary files that setup assigns to a comparison id,
 * then runs compare on that id. An unknown id is refused with its own error code.
 */
package com.prilaro.sdk.admin.comparison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.json.java.JSONObject;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.PropertyType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Compares this environment's field groups with another environment's export, in which one
 * field's type differs and one field group is missing, through the comparison tool.
 */
public class EnvironmentComparisonTest {

	private static OpenpagesSession session;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
	}

	/** This environment's field groups and fields; the field named changed gets another type, the group named left out is omitted. */
	private static String export(String changed, String left) throws Exception {
		StringBuilder xml = new StringBuilder("<environment>");
		// Walks every field group that the metadata service lists; the group whose name equals
		// left is skipped together with all its fields.
		for (BundleType group : (List<BundleType>) session.getMetaDataService().getBundleTypeList()) {
			if (group.getName().equals(left)) {
				continue;
			}
			xml.append("<fieldGroup name=\"").append(group.getName()).append("\">");
			for (PropertyType field : group.getPropertyTypes()) {
				// The field named changed is written with type 99 so that it differs from its real
				// data type, and every other field keeps its own type.
				int type = field.getName().equals(changed) ? 99 : field.getDataType();
				xml.append("<field name=\"").append(field.getName()).append("\" type=\"").append(type).append("\"/>");
			}
			xml.append("</fieldGroup>");
		}
		return xml.append("</environment>").toString();
	}

	@Test
	public void theDifferencesOfTwoEnvironmentsAreReported() throws Exception {
		EnvironmentComparison comparison = new EnvironmentComparison(session);
		// setup returns the id that ties together this comparison's source, target and export
		// files, and both temporary files must be filled before compare runs.
		String id = comparison.setup(session, "this.xml", "other.xml", "{\"maxRows\": 10}");
		Files.write(comparison.getSourceTempFile(id).toPath(), export("", "").getBytes(StandardCharsets.UTF_8));
		// The target lacks System Fields and has Resource Name retyped.
		Files.write(comparison.getTargetTempFile(id).toPath(), export("Resource Name", "System Fields").getBytes(StandardCharsets.UTF_8));

		JSONObject summary = comparison.compare(id);
		assertEquals(1, ((Number) summary.get("different")).intValue());
		assertEquals(0, ((Number) summary.get("onlyInTarget")).intValue());
		// the missing group and each of its fields
		int systemFields = session.getMetaDataService().getBundleType("System Fields").getPropertyTypes().size();
		// One entry for the missing group plus one for each of its fields: with 12 fields in
		// System Fields the count is 13.
		assertEquals(1 + systemFields, ((Number) summary.get("onlyInSource")).intValue());
		assertTrue(summary.get("rows").toString(), summary.get("rows").toString().contains("/environment/fieldGroup[Core Attributes]/field[Resource Name]"));
		// compare also writes an export file for the id, and that file must not be empty.
		assertTrue(new File(comparison.getExportFilePath(id)).length() > 0);

		try {
			comparison.compare(id + "-unknown");
			fail("an unknown comparison was run");
		} catch (CompareEnvironmentsException e) {
			assertEquals(CompareEnvironmentsException.INVALID_COMPARISON_ID, e.getErrorMessage().getErrorId().getId());
		}
	}
}
