/*
 * Reads a bundle properties spec from a temporary file headed by a DOCTYPE, so the reader checks
 * it against its DTD. One test checks the parsed fields and then makes sure writing, reading and
 * writing again gives the same text. The other test makes sure a document that breaks the DTD
 * raises a SAXException that names the missing attribute.
 */
package com.prilaro.aurora.webapp.bundleprops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

/**
 * A bundle properties spec file is read against its DTD, as BundlePropertyModelDesc reads it, and
 * written back as XML that reads to the same spec.
 */
public class BundlePropertiesSpecReaderTest {

	/**
	 * The system id has the "classpath:" scheme, so the reader must resolve the DTD from the
	 * classpath for either test to parse.
	 */
	private static final String DOCTYPE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE BundlePropertiesSpec SYSTEM \"classpath:/com/prilaro/aurora/dtd/BundlePropertiesSpec.dtd\">\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private BundlePropertiesSpec read(String document) throws Exception {
		// TemporaryFolder makes a new file for each read and deletes them after each test.
		File file = folder.newFile();
		Files.write(file.toPath(), (DOCTYPE + document).getBytes(StandardCharsets.UTF_8));
		return new BundlePropertiesSpecReader().readBundlePropertiesSpec(file);
	}

	private static String write(BundlePropertiesSpec spec) {
		StringWriter out = new StringWriter();
		spec.writeAsXML(new PrintWriter(out), "  ");
		return out.toString();
	}

	@Test
	public void specIsReadAndWrittenBackAsTheSameSpec() throws Exception {
		BundlePropertiesSpec spec = read("<BundlePropertiesSpec><Description>Risk fields</Description>"
				+ "<BundlePropertySpec name=\"Score\" required=\"true\"><IntegerTypeSpec minValue=\"1\" maxValue=\"5\"/></BundlePropertySpec>"
				+ "<BundlePropertySpec name=\"Rating\" defaultValue=\"Low\">"
				+ "<EnumStringTypeSpec separator=\",\" allowedValues=\"Low,High\"/></BundlePropertySpec>"
				+ "</BundlePropertiesSpec>");

		assertEquals("Risk fields", spec.getDescription());
		BundlePropertySpec[] properties = spec.getPropertySpecs();
		assertEquals(2, properties.length);
		assertEquals("Score", properties[0].getPropertyName());
		assertTrue(properties[0].isRequired());
		assertEquals(Integer.valueOf(5), ((IntegerPropTypeSpec) properties[0].getTypeSpec()).getMaxValue());
		assertEquals("Low", properties[1].getDefaultStringValue());
		assertArrayEquals(new String[] { "Low", "High" }, ((EnumStringPropTypeSpec) properties[1].getTypeSpec()).getEnumValues());

		String xml = write(spec);
		// Compares written text, not objects, so the round trip is checked without needing equals
		// on the spec classes.
		assertEquals(xml, write(read(xml)));
	}

	@Test
	public void documentBreakingTheDtdIsRefused() throws Exception {
		// The BundlePropertySpec element has no name attribute, which the DTD requires.
		try {
			// a property without its required name
			read("<BundlePropertiesSpec><BundlePropertySpec><DateTypeSpec/></BundlePropertySpec></BundlePropertiesSpec>");
			// Reached only if the reader accepted the invalid document.
			fail("a property without a name was read");
		}
		catch (SAXException expected) {
			// The exception message doubles as the failure message, so a mismatch shows the
			// parser's wording.
			assertTrue(expected.getMessage(), expected.getMessage().contains("name"));
		}
	}
}
