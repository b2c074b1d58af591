/*
 * Exercises the administration service's data-model calls. Sub-system fields are keyed by
 * sub-system, content type and property type. Hierarchies with ordered levels are added, read by
 * name and type, renamed and deleted. The service comes from an administrator session opened once
 * before the tests, names carry nanoTime values, and adding a field or hierarchy whose key already
 * exists is refused with ObjectExistsException.
 */
package com.prilaro.sdk.admin.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.system.SubSystem;
import com.prilaro.sdk.admin.system.SubSystemField;
import com.prilaro.sdk.admin.system.SubSystemOptions;
import com.prilaro.sdk.common.ObjectExistsException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fields are included in a sub-system and read back by content type; a data-model hierarchy is
 * created with its levels and read back in order; a second field or hierarchy of the same key is
 * refused.
 */
public class SubSystemAndHierarchyTest {

	private static AdminService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAdminService();
	}

	/**
	 * Builds a field's key from the sub-system's id, a content type id and a property type id.
	 */
	private static SubSystemField field(SubSystem subSystem, ContentTypeId contentTypeId, long propertyTypeId) {
		SubSystemField field = new SubSystemField();
		field.setSubSystemId(subSystem.getSubSystemId());
		field.setContentTypeId(contentTypeId);
		field.setPropertyTypeId(new PropertyTypeId(propertyTypeId));
		return field;
	}

	@Test
	public void subSystemFieldsAreAddedAndReadByContentType() throws Exception {
		SubSystem workflow = admin.getSubSystem("Workflow");
		// A time-varied id offset by 100000, used only as a key for the field rows; no content
		// type is created for it.
		ContentTypeId contentType = new ContentTypeId(System.nanoTime() % 1000000 + 100000);
		admin.createSubSystemField(field(workflow, contentType, 4));
		SubSystemField excluded = field(workflow, contentType, 3);
		excluded.setIsExcluded(true);
		// An excluded field is stored and listed like an included one and is marked only by
		// isExcluded.
		admin.createSubSystemField(excluded);
		SubSystemOptions options = new SubSystemOptions();
		options.setContentTypeId(contentType);
		List<SubSystemField> fields = admin.getSubSystemFields(options);
		// Filtering by content type alone returns both fields, including the excluded one.
		assertEquals(2, fields.size());
		// Adding the property type to the filter narrows the list to the one field with property
		// type 3.
		options.setPropertTypeId(new PropertyTypeId(3));
		assertTrue(admin.getSubSystemFields(options).get(0).getIsExcluded());
		try {
			// Repeats the first field's sub-system, content type and property type, and is refused
			// with -1552.
			admin.createSubSystemField(field(workflow, contentType, 4));
			fail("the same field was added twice");
		} catch (ObjectExistsException e) {
			assertEquals(-1552L, e.getErrorMessage().getErrorId().getId());
		}
	}

	@Test
	public void hierarchyIsCreatedWithItsLevels() throws Exception {
		String name = "Regions " + System.nanoTime();
		Hierarchy hierarchy = new Hierarchy();
		hierarchy.setName(name);
		hierarchy.setDescription("Sales regions");
		hierarchy.setType(Hierarchy.TYPE_DATE_DIMENSION);
		hierarchy.setIsEnabled(true);
		hierarchy.setIsSuppliedByVendor(false);
		HierarchyLevel year = new HierarchyLevel();
		year.setName("Year");
		year.setOrdinalNumber(1);
		year.setTypeForDates("YEAR");
		HierarchyLevel month = new HierarchyLevel();
		month.setName("Month");
		month.setOrdinalNumber(2);
		month.setTypeForDates("MONTH");
		// Each level carries its ordinal number, and the list read back puts Year (1) before Month
		// (2).
		hierarchy.setLevels(year, month);
		Hierarchy created = admin.addHierarchies(hierarchy).get(0);

		Hierarchy read = admin.getHierarchy(name, Hierarchy.TYPE_DATE_DIMENSION);
		assertEquals(created.getHierarchyId(), read.getHierarchyId());
		DataModelOptions options = new DataModelOptions();
		options.setHierarchyId(read.getHierarchyId());
		List<HierarchyLevel> levels = admin.listHierarchyLevels(options);
		assertEquals(2, levels.size());
		assertEquals("Month", levels.get(1).getName());
		// The level is cloned, renamed and passed to updateHierarchyLevels, and the order check
		// afterwards shows Year still first.
		HierarchyLevel months = (HierarchyLevel) levels.get(1).clone();
		months.setName("Months");
		admin.updateHierarchyLevels(months);
		assertEquals("Year", admin.listHierarchyLevels(options).get(0).getName());
		try {
			// The same object, with the same name and type, is added again and refused with -1561.
			admin.addHierarchies(hierarchy);
			fail("a second hierarchy of the same name was added");
		} catch (ObjectExistsException e) {
			assertEquals(-1561L, e.getErrorMessage().getErrorId().getId());
		}
	}

	@Test
	public void hierarchiesAreDeletedWithTheirLevels() throws Exception {
		List<Hierarchy> made = new java.util.ArrayList<Hierarchy>();
		for (String name : new String[] { "Calendar ", "Fiscal " }) {
			Hierarchy hierarchy = new Hierarchy();
			hierarchy.setName(name + System.nanoTime());
			hierarchy.setType(Hierarchy.TYPE_DATE_DIMENSION);
			hierarchy.setIsEnabled(true);
			hierarchy.setIsSuppliedByVendor(false);
			HierarchyLevel year = new HierarchyLevel();
			year.setName("Year");
			year.setOrdinalNumber(1);
			year.setTypeForDates("YEAR");
			hierarchy.setLevels(year);
			made.add(admin.addHierarchies(hierarchy).get(0));
		}
		// One call deletes both hierarchies, taking their ids.
		admin.deleteHierarchies(made.get(0).getHierarchyId(), made.get(1).getHierarchyId());
		DataModelOptions options = new DataModelOptions();
		options.setHierarchyId(made.get(1).getHierarchyId());
		// A deleted hierarchy's levels go with it, so listing them by its id returns none.
		assertEquals(0, admin.listHierarchyLevels(options).size());
		// getHierarchy returns null for a name that no longer exists.
		assertEquals(null, admin.getHierarchy(made.get(0).getName(), Hierarchy.TYPE_DATE_DIMENSION));
	}

	@Test
	public void aRecursiveHierarchyWithoutLevelsIsDeleted() throws Exception {
		Hierarchy hierarchy = new Hierarchy();
		hierarchy.setName("Org " + System.nanoTime());
		hierarchy.setType(Hierarchy.TYPE_RECURSIVE_HIERARCHY);
		hierarchy.setContentTypeId(new ContentTypeId(1));
		hierarchy.setIsEnabled(true);
		hierarchy.setIsSuppliedByVendor(false);
		// setLevels with no arguments leaves the recursive hierarchy without levels; the hierarchy
		// is tied to content type 1.
		hierarchy.setLevels();
		Hierarchy made = admin.addHierarchies(hierarchy).get(0);
		admin.deleteHierarchies(made.getHierarchyId());
		assertEquals(null, admin.getHierarchy(made.getName(), Hierarchy.TYPE_RECURSIVE_HIERARCHY));
	}
}
