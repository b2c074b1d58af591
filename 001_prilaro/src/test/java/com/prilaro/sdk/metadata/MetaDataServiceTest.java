package com.prilaro.sdk.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;

import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinition;

import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.datamodel.DataModelOptions;
import com.prilaro.sdk.admin.datamodel.HierarchyId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Content types, field groups, file types, relationships and dependencies through the SDK
 * MetaDataService, in the container-less mode.
 */
public class MetaDataServiceTest {

	private static OpenpagesSession session;

	private static MetaDataService metadata;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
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

	@Test
	public void fileTypeWithNewMimeTypeAndExtensionIsAddedListedAndDeleted() throws Exception {
		String extension = "x" + System.nanoTime();
		ContentTypeVO vo = new ContentTypeVO(null, null, "application/" + extension, null, extension);
		FileType added = metadata.addFileType(new FileType(vo, null));
		assertEquals("application/" + extension, metadata.getMimeType("application/" + extension).getName());
		assertEquals(added.getFileTypeId(), ((FileTypeSummary) metadata.getFileTypesByFileExtension(extension).get(0)).getFileTypeId());
		metadata.deleteFileType(added.getFileTypeId());
		assertEquals(0, metadata.getFileTypesByFileExtension(extension).size());
	}

	@Test
	public void computedFieldKeepsItsHandlerAttributeValues() throws Exception {
		String name = "CF" + System.nanoTime();
		ComputationHandlerDefinition handler = metadata.getComputationHandlerDefinition("ClassifierComputationHandler");
		PropertyType computed = new PropertyType("Category", PropertyTypeConstants.STRING_TYPE);
		computed.setComputationHandlerId(handler.getComputationHandlerId());
		Map values = new HashMap();
		values.put("Classifier Name", "risks");
		values.put("Classifying Field", name + ".Text");
		computed.setComputationHandlerAttributeValues(values);
		ArrayList fields = new ArrayList();
		fields.add(new PropertyType("Text", PropertyTypeConstants.STRING_TYPE));
		fields.add(computed);
		BundleType group = new BundleType(name, "computed", fields);
		group.setType(3);
		BundleType added = metadata.addBundleType(group);
		PropertyType read = metadata.getPropertyType(added.getBundleTypeId(), "Category");
		assertEquals(handler.getComputationHandlerId(), read.getComputationHandlerId());
		assertEquals("risks", read.getComputationHandlerAttributeValues().get("Classifier Name"));
		assertEquals(1, added.getComputedPropertyTypes().size());
		metadata.deleteBundleType(added.getBundleTypeId());
	}

	@Test
	public void fieldJoinsAndLeavesHierarchies() throws Exception {
		ArrayList fields = new ArrayList();
		fields.add(new PropertyType("Region", PropertyTypeConstants.STRING_TYPE));
		BundleType group = new BundleType("FH" + System.nanoTime(), "hierarchies", fields);
		group.setType(3);
		PropertyTypeId region = ((PropertyType) metadata.addBundleType(group).getPropertyTypes().get(0)).getPropertyTypeId();
		AdminService admin = session.getAdminService();
		Map<PropertyTypeId, List<HierarchyId>> associations = new HashMap<PropertyTypeId, List<HierarchyId>>();
		associations.put(region, new ArrayList<HierarchyId>(Arrays.asList(new HierarchyId(7), new HierarchyId(8))));
		admin.savePropTypeHierarchyAssociations(associations);
		assertEquals(2, admin.listPropTypeHierarchyAssociations(new DataModelOptions()).get(region).size());
		associations.put(region, new ArrayList<HierarchyId>(Arrays.asList(new HierarchyId(8))));
		admin.savePropTypeHierarchyAssociations(associations);
		assertEquals(Arrays.asList(new HierarchyId(8)), admin.listPropTypeHierarchyAssociations(new DataModelOptions()).get(region));
	}
}
