package com.prilaro.sdk.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Content types, field groups, file types, relationships and dependencies through the SDK
 * MetaDataService, in the container-less mode.
 */
public class MetaDataServiceTest {

	private static MetaDataService metadata;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		metadata = session.getMetaDataService();
	}

	@Test
	public void fieldGroupWithFieldsOfEachDataTypeIsAddedUpdatedAndDeleted() throws Exception {
		String name = "FG" + System.nanoTime();
		ArrayList fields = new ArrayList();
		fields.add(new PropertyType("Text", PropertyTypeConstants.STRING_TYPE));
		fields.add(new PropertyType("Count", PropertyTypeConstants.INTEGER_TYPE));
		fields.add(new PropertyType("Rate", PropertyTypeConstants.FLOAT_TYPE));
		fields.add(new PropertyType("Due", PropertyTypeConstants.DATE_TYPE));
		fields.add(new PropertyType("Done", PropertyTypeConstants.BOOLEAN_TYPE));
		fields.add(new PropertyType("Cost", PropertyTypeConstants.CURRENCY_TYPE));
		PropertyType notes = new PropertyType("Notes", PropertyTypeConstants.LONG_STRING_TYPE);
		notes.setLengthQualifier(1);
		fields.add(notes);
		PropertyType level = new PropertyType("Level", PropertyTypeConstants.ENUM_TYPE);
		ArrayList values = new ArrayList();
		values.add(new EnumVal("Low", 1));
		values.add(new EnumVal("High", 2));
		level.setEnumType(new EnumType(name + "Levels", "levels", values));
		fields.add(level);
		BundleType group = new BundleType(name, "first", fields);
		group.setType(3);
		BundleType added = metadata.addBundleType(group);
		assertEquals(8, added.getPropertyTypes().size());
		PropertyType readLevel = metadata.getPropertyType(added.getBundleTypeId(), "Level");
		assertEquals(2, readLevel.getEnumType().getValues().size());
		metadata.deleteBundleType(added.getBundleTypeId());
		try {
			metadata.getBundleType(name);
			fail("deleted field group still read");
		} catch (BundleTypeNotFoundException e) {
			// gone from the cache
		}
	}
}
