/*
 * Each test creates metadata under a nanoTime-suffixed name, works on it through the shared
 * MetaDataService and reads it back to check what was stored, changed or removed. Field groups are
 * built from PropertyType lists with type 3 set on them, and the picklist helper makes two-valued
 * enumerated fields for the dependency test. Tests that add content types together with field
 * groups switch system administration mode on around those calls and off again in finally. Other
 * tests check refusals: invalid fields, reused names, reverse relationships, picklists that would
 * control each other, and changes to a read-only cached dependency.
 */
package com.prilaro.sdk.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;

import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinition;
import com.prilaro.sdk.metadata.dependency.Controller;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyAssociation;
import com.prilaro.sdk.metadata.dependency.DependencyConstants;

import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.NullArgumentException;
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

	/**
	 * Kept so tests can get the admin service from the same login as the metadata service.
	 */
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
		// Large text fields need a length qualifier; fieldsAreRefusedBeforeTheyAreStored shows the
		// refusal when it is missing.
		notes.setLengthQualifier(1);
		fields.add(notes);
		PropertyType level = new PropertyType("Level", PropertyTypeConstants.ENUM_TYPE);
		ArrayList values = new ArrayList();
		values.add(new EnumVal("Low", 1));
		values.add(new EnumVal("High", 2));
		// The enum type is named after the group, so it is new on every run as well.
		level.setEnumType(new EnumType(name + "Levels", "levels", values));
		fields.add(level);
		BundleType group = new BundleType(name, "first", fields);
		// Every field group added in this file gets type 3.
		group.setType(3);
		BundleType added = metadata.addBundleType(group);
		// Eight fields: the six simple ones plus Notes and Level.
		assertEquals(8, added.getPropertyTypes().size());
		PropertyType readLevel = metadata.getPropertyType(added.getBundleTypeId(), "Level");
		assertEquals(2, readLevel.getEnumType().getValues().size());
		// Changes are made on clones of the objects read back, and each update is then checked by
		// reading again.
		BundleType changed = (BundleType) added.clone();
		changed.setDescription("second");
		assertEquals("second", metadata.updateBundleType(changed).getDescription());
		PropertyType count = (PropertyType) metadata.getPropertyType(added.getBundleTypeId(), "Count").clone();
		count.setDefaultValue(Integer.valueOf(7));
		metadata.updatePropertyTypes(count);
		// Comparing as text keeps the check independent of the default's runtime type: both
		// Integer 7 and "7" give "7".
		assertEquals("7", String.valueOf(metadata.getPropertyType(added.getBundleTypeId(), "Count").getDefaultValue()));
		metadata.deleteBundleType(added.getBundleTypeId());
		try {
			// Reading by name after the delete must throw, not return a stale entry.
			metadata.getBundleType(name);
			fail("deleted field group still read");
		} catch (BundleTypeNotFoundException e) {
			// gone from the cache
		}
	}

	@Test
	public void fileTypeWithNewMimeTypeAndExtensionIsAddedListedAndDeleted() throws Exception {
		String extension = "x" + System.nanoTime();
		// Only the MIME type and the extension are given; the other parts are left null.
		ContentTypeVO vo = new ContentTypeVO(null, null, "application/" + extension, null, extension);
		FileType added = metadata.addFileType(new FileType(vo, null));
		assertEquals("application/" + extension, metadata.getMimeType("application/" + extension).getName());
		// The unique extension means the first summary for it must be the type just added.
		assertEquals(added.getFileTypeId(), ((FileTypeSummary) metadata.getFileTypesByFileExtension(extension).get(0)).getFileTypeId());
		// an update, like the add, names the mime type and extension alone
		ContentTypeVO renamed = new ContentTypeVO(new com.prilaro.aurora.common.objectid.ContentTypeId(added.getFileTypeId().getId()), null, "application/" + extension + "u", null, extension + "u");
		assertEquals(added.getFileTypeId(), metadata.updateFileType(new FileType(renamed, null)).getFileTypeId());
		// No content type references the new type yet, so it is not in use.
		assertFalse(metadata.isInUse(added.getFileTypeId()));
		metadata.deleteFileType(added.getFileTypeId());
		// No file type is listed under the original extension after the delete.
		assertEquals(0, metadata.getFileTypesByFileExtension(extension).size());
		try {
			// This extension was never added, so the lookup throws.
			metadata.getFileExtension("none" + extension);
			fail("an unknown file extension was read");
		} catch (FileExtensionNotFoundException e) {
			assertEquals("OP-01088: File extension not found.", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void computedFieldKeepsItsHandlerAttributeValues() throws Exception {
		String name = "CF" + System.nanoTime();
		// The handler is looked up by name, and its id is stored on the computed field.
		ComputationHandlerDefinition handler = metadata.getComputationHandlerDefinition("ClassifierComputationHandler");
		PropertyType computed = new PropertyType("Category", PropertyTypeConstants.STRING_TYPE);
		computed.setComputationHandlerId(handler.getComputationHandlerId());
		Map values = new HashMap();
		values.put("Classifier Name", "risks");
		// The classifying field refers to the group's own Text field as group name, a dot, then
		// field name.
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
		// Only Category counts as computed; Text is a plain field.
		assertEquals(1, added.getComputedPropertyTypes().size());
		PropertyType changed = (PropertyType) read.clone();
		// Copies the original map and changes one key, so Classifying Field is sent unchanged.
		Map changedValues = new HashMap(values);
		changedValues.put("Classifier Name", "controls");
		changed.setComputationHandlerAttributeValues(changedValues);
		metadata.updatePropertyTypes(changed);
		assertEquals("controls", metadata.getPropertyType(added.getBundleTypeId(), "Category").getComputationHandlerAttributeValues().get("Classifier Name"));
		metadata.deleteBundleType(added.getBundleTypeId());
	}

	@Test
	public void fieldJoinsAndLeavesHierarchies() throws Exception {
		ArrayList fields = new ArrayList();
		fields.add(new PropertyType("Region", PropertyTypeConstants.STRING_TYPE));
		BundleType group = new BundleType("FH" + System.nanoTime(), "hierarchies", fields);
		group.setType(3);
		// Takes the id of the only field, Region, from the group returned by the add.
		PropertyTypeId region = metadata.addBundleType(group).getPropertyTypes().get(0).getPropertyTypeId();
		AdminService admin = session.getAdminService();
		Map<PropertyTypeId, List<HierarchyId>> associations = new HashMap<PropertyTypeId, List<HierarchyId>>();
		associations.put(region, new ArrayList<HierarchyId>(Arrays.asList(new HierarchyId(7), new HierarchyId(8))));
		admin.savePropTypeHierarchyAssociations(associations);
		// The association list is a map keyed by field id; here it holds both saved hierarchies.
		assertEquals(2, admin.listPropTypeHierarchyAssociations(new DataModelOptions()).get(region).size());
		associations.put(region, new ArrayList<HierarchyId>(Arrays.asList(new HierarchyId(8))));
		admin.savePropTypeHierarchyAssociations(associations);
		// A second save replaces the field's list instead of adding to it, so only hierarchy 8 is
		// left.
		assertEquals(Arrays.asList(new HierarchyId(8)), admin.listPropTypeHierarchyAssociations(new DataModelOptions()).get(region));
	}

	@Test
	public void contentTypeIsAddedUpdatedAndDeleted() throws Exception {
		String name = "CT" + System.nanoTime();
		ContentType ct = new ContentType();
		ct.setName(name);
		ct.setDescription("first");
		ContentType added = metadata.addContentType(ct);
		// The add returns the content type with its new id.
		assertNotNull(added.getContentTypeId());
		assertEquals("first", metadata.getContentType(name).getDescription());
		ContentType changed = (ContentType) added.clone();
		changed.setDescription("second");
		metadata.updateContentType(changed);
		// Reads by id here, by name above, so both lookups see the update.
		assertEquals("second", metadata.getContentType(added.getContentTypeId()).getDescription());
		metadata.deleteContentType(added.getContentTypeId());
		List types = metadata.getContentTypeTypes();
		assertEquals("form and JSP based types share an id", 2L, ((ContentTypeSummary.Type) types.get(1)).getObjectId().getId());
		try {
			metadata.getContentType(name);
			fail("deleted content type still read");
		} catch (ContentTypeNotFoundException e) {
			// gone from the cache
		}
	}

	@Test
	public void contentTypeKeepsItsFullTextActiveFlagWhenUpdated() throws Exception {
		ContentType ct = new ContentType();
		ct.setName("FT" + System.nanoTime());
		// The flag is set on a clone of the returned type, and the read after the update must
		// still carry it.
		ContentType changed = (ContentType) metadata.addContentType(ct).clone();
		changed.setIsFtsActive(true);
		metadata.updateContentType(changed);
		assertTrue(metadata.getContentType(changed.getContentTypeId()).getIsFtsActive());
	}

	@Test
	public void contentTypesTakeFieldGroupsFileTypesAndRelationships() throws Exception {
		String name = "CR" + System.nanoTime();
		BundleType group = new BundleType(name, "fields", new ArrayList());
		group.setType(3);
		group = metadata.addBundleType(group);
		FileType pdf = metadata.addFileType(new FileType(new ContentTypeVO(null, null, "application/" + name, null, name), null));
		AdminService admin = session.getAdminService();
		// Stays on only for the content-type work below; the finally block turns it off.
		admin.setSystemAdministrationMode(true);
		try {
			ContentType parent = new ContentType();
			parent.setName(name + "Parent");
			parent.setBundleTypes(new ArrayList(Arrays.asList(group)));
			parent.setFileTypes(new ArrayList(Arrays.asList(pdf)));
			parent = metadata.addContentType(parent);
			ContentType child = new ContentType();
			child.setName(name + "Child");
			child = metadata.addContentType(child);
			// The parent's associated field groups start with the one added above.
			assertEquals(group.getBundleTypeId(), ((BundleType) metadata.getAssociatedBundleTypeList(parent.getContentTypeId()).get(0)).getBundleTypeId());
			assertEquals(1, metadata.getContentType(parent.getContentTypeId()).getFileTypes().size());
			// The file type counts as in use now that the parent references it.
			assertTrue(metadata.isInUse(pdf.getFileTypeId()));
			try {
				// A field group still referenced by a content type cannot be deleted.
				metadata.deleteBundleType(group.getBundleTypeId());
				fail("a field group of a content type was deleted");
			} catch (com.prilaro.sdk.common.IllegalOperationException e) {
				assertEquals("OP-01228: Field group in use.", e.getMessage().split(" \\[")[0]);
			}

			metadata.setContentTypeAssociations(new ArrayList(Arrays.asList(
					new ContentTypeAssociation(parent.getContentTypeId(), child.getContentTypeId(), "SOX Current", 1, 1))));
			assertEquals(1, metadata.getContentTypeAssociations().getContentTypeAssociation(parent.getContentTypeId(), child.getContentTypeId(), 1).getIsSupported());
			try {
				// The same pair in the opposite direction is refused while the first relationship
				// exists.
				metadata.setContentTypeAssociations(new ArrayList(Arrays.asList(
						new ContentTypeAssociation(child.getContentTypeId(), parent.getContentTypeId(), "SOX Current", 1, 1))));
				fail("a relationship the other way round was accepted");
			} catch (OpenpagesServiceException e) {
				assertEquals("OP-06028: Reverse relationship exists.", e.getMessage().split(" \\[")[0]);
			}
			// Same pair and key with 0 as the last argument: the existing relationship is updated,
			// not duplicated.
			metadata.setContentTypeAssociations(new ArrayList(Arrays.asList(
					new ContentTypeAssociation(parent.getContentTypeId(), child.getContentTypeId(), "SOX Current", 1, 0))));
			assertEquals(0, metadata.getContentTypeAssociations().getContentTypeAssociation(parent.getContentTypeId(), child.getContentTypeId(), 1).getIsSupported());
			// A hierarchy type inheriting from the named hierarchy; reading it by name returns
			// that parent name.
			metadata.addHierarchyType(new HierarchyType(null, name + "Tree", null, "SOX Current"));
			assertEquals("SOX Current", metadata.getHierarchyType(name + "Tree").getInheritsFrom());
			try {
				metadata.getHierarchyType(name + "None");
				fail("an unknown hierarchy type was read");
			} catch (com.prilaro.sdk.common.ObjectNotFoundException e) {
				assertEquals("OP-00109: Object not found.", e.getMessage().split(" \\[")[0]);
			}
			metadata.deleteContentTypes(new ArrayList(Arrays.asList(parent.getContentTypeId(), child.getContentTypeId())));
			// Deleting both content types removes their relationship, so the lookup returns null.
			assertNull(metadata.getContentTypeAssociations().getContentTypeAssociation(parent.getContentTypeId(), child.getContentTypeId(), 1));
		} finally {
			admin.setSystemAdministrationMode(false);
		}
	}

	@Test
	public void dependentPicklistIsAddedReadAndDeletedAndMayNotControlItself() throws Exception {
		String name = "DP" + System.nanoTime();
		ArrayList fields = new ArrayList();
		fields.add(picklist("Region", name + "Regions", "North", "South"));
		fields.add(picklist("Office", name + "Offices", "Oslo", "Rome"));
		BundleType group = new BundleType(name, "picklists", fields);
		group.setType(3);
		group = metadata.addBundleType(group);
		PropertyType region = metadata.getPropertyType(group.getBundleTypeId(), "Region");
		PropertyType office = metadata.getPropertyType(group.getBundleTypeId(), "Office");
		AdminService admin = session.getAdminService();
		// System administration mode covers only the content-type add, and the finally block
		// leaves it even if the add fails.
		admin.setSystemAdministrationMode(true);
		ContentType type = new ContentType();
		try {
			type.setName(name);
			type.setBundleTypes(new ArrayList(Arrays.asList(group)));
			type = metadata.addContentType(type);
		} finally {
			admin.setSystemAdministrationMode(false);
		}
		// Office is the dependent field and Region is its controller, both on the new content
		// type.
		Dependency dependency = new Dependency(type.getContentTypeId(), office.getPropertyTypeId());
		dependency.setBehavior(DependencyConstants.TYPE_PICKLIST);
		Controller controller = new Controller(type.getContentTypeId(), region.getPropertyTypeId());
		DependencyAssociation north = new DependencyAssociation();
		// Maps the first Region value to the first Office value, the one association the
		// controller holds.
		north.setControllerValueId(region.getEnumType().getValues().get(0).getEnumValId());
		north.setDependentValueId(office.getEnumType().getValues().get(0).getEnumValId());
		controller.addAssociation(north);
		dependency.addController(controller);
		Dependency added = metadata.addDependency(dependency, Boolean.TRUE);

		Dependency read = (Dependency) metadata.getDependencies(type.getContentTypeId(), office.getPropertyTypeId()).get(0);
		assertEquals(added.getDependencyId(), read.getDependencyId());
		assertEquals(1, read.getControllers().get(0).getAssociations().size());
		// The same dependency is also found by its controller's id.
		assertEquals(read.getDependencyId(), metadata.getDependency(read.getControllers().get(0).getControllerId()).getDependencyId());
		try {
			// Dependencies read back are read-only, so adding an association throws OP-00060.
			read.getControllers().get(0).addAssociation(new DependencyAssociation());
			fail("the cached dependency was changed");
		} catch (com.prilaro.sdk.common.IllegalOperationException e) {
			assertEquals("OP-00060: Read-only object.", e.getMessage().split(" \\[")[0]);
		}

		// Region would depend on Office, which already depends on Region, so the pair would
		// control each other.
		Dependency backwards = new Dependency(type.getContentTypeId(), region.getPropertyTypeId());
		backwards.setBehavior(DependencyConstants.TYPE_PICKLIST);
		backwards.addController(new Controller(type.getContentTypeId(), office.getPropertyTypeId()));
		try {
			metadata.addDependency(backwards, Boolean.TRUE);
			fail("a picklist that controls itself was accepted");
		} catch (OpenpagesServiceException e) {
			// The refusal stored nothing, so the content type still has only the first dependency.
			assertEquals(1, metadata.getDependencies(type.getContentTypeId()).size());
		}
		metadata.deleteDependency(added.getDependencyId());
		// After the delete, the content type lists no dependencies.
		assertEquals(0, metadata.getDependencies(type.getContentTypeId()).size());
		try {
			metadata.getDependency(added.getDependencyId());
			fail("a deleted dependency was found");
		} catch (com.prilaro.sdk.metadata.dependency.DependencyNotFoundException e) {
			assertEquals("OP-01450: Dependency not found.", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void fieldsAreRefusedBeforeTheyAreStored() throws Exception {
		String name = "FR" + System.nanoTime();
		PropertyType level = new PropertyType("Level", PropertyTypeConstants.ENUM_TYPE);
		// An enumerated field with an empty value list is refused with code -1316.
		level.setEnumType(new EnumType(name, "no values", new ArrayList()));
		try {
			metadata.addBundleType(new BundleType(name, "refused", new ArrayList(Arrays.asList(level))));
			fail("an enumerated field with no values was accepted");
		} catch (InvalidArgumentException e) {
			assertEquals(-1316, e.getCode());
		}
		PropertyType notes = new PropertyType("Notes", PropertyTypeConstants.LONG_STRING_TYPE);
		try {
			metadata.addBundleType(new BundleType(name, "refused", new ArrayList(Arrays.asList(notes))));
			fail("a large text field without a length qualifier was accepted");
		} catch (NullArgumentException e) {
			// A large text field without a length qualifier is refused with code -171.
			assertEquals(-171, e.getCode());
		}
		try {
			// Neither refused add stored a group under this name.
			metadata.getBundleType(name);
			fail("a refused field group was stored");
		} catch (BundleTypeNotFoundException e) {
			// nothing reached the repository
		}
	}

	@Test
	public void namesThatExistAreRefused() throws Exception {
		String name = "NE" + System.nanoTime();
		BundleType group = new BundleType(name, "first", new ArrayList());
		group.setType(3);
		// The first add succeeds; the same name fails only on the second add.
		metadata.addBundleType(group);
		try {
			BundleType again = new BundleType(name, "second", new ArrayList());
			again.setType(3);
			metadata.addBundleType(again);
			fail("a second field group of the same name was accepted");
		} catch (BundleTypeExistsException e) {
			// the name is taken
		}
		ContentType type = new ContentType();
		type.setName(name);
		// A content type may share its name with a field group; only a second content type of that
		// name is refused.
		metadata.addContentType(type);
		try {
			ContentType again = new ContentType();
			again.setName(name);
			metadata.addContentType(again);
			fail("a second content type of the same name was accepted");
		} catch (ContentTypeExistsException e) {
			// the name is taken
		}
		metadata.addFileType(new FileType(new ContentTypeVO(null, null, "text/" + name, null, name), null));
		try {
			metadata.addFileType(new FileType(new ContentTypeVO(null, null, "text/" + name, null, name), null));
			fail("a second file type of the same MIME type and extension was accepted");
		} catch (FileTypeExistsException e) {
			assertEquals("OP-01102: File type exists.", e.getMessage().split(" \\[")[0]);
			// The SDK exception and its original cause carry the same message.
			assertEquals("OP-01102: File type exists.", e.getOriginalCause().getMessage().split(" \\[")[0]);
		}
	}

	/**
	 * Builds an enumerated field with two values numbered 1 and 2 in order; the enum type name is
	 * also its description.
	 */
	private static PropertyType picklist(String name, String typeName, String first, String second) {
		PropertyType field = new PropertyType(name, PropertyTypeConstants.ENUM_TYPE);
		field.setEnumType(new EnumType(typeName, typeName, new ArrayList(Arrays.asList(new EnumVal(first, 1), new EnumVal(second, 2)))));
		return field;
	}
}
