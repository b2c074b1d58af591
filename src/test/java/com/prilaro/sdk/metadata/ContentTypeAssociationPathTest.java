/*
 * Checks how MetaDataService follows content type relationships when queried against hierarchy
 * type 1. Each test adds fresh content types with time-based names, sets relationships among them
 * and then asks for paths, directly related types or the set of types lying on any path. All
 * changes run in system administration mode, which a finally block always leaves.
 */
package com.prilaro.sdk.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * The chains of content type relationships that the association paths of a hierarchy type follow,
 * and the content types directly related to one.
 */
public class ContentTypeAssociationPathTest {

	@Test
	public void pathsAndRelatedTypesFollowTheSupportedRelationshipsBothWays() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		MetaDataService metadata = session.getMetaDataService();
		AdminService admin = session.getAdminService();
		String name = "Path" + System.nanoTime();
		admin.setSystemAdministrationMode(true);
		try {
			ContentTypeId top = added(metadata, name + "Top");
			ContentTypeId middle = added(metadata, name + "Middle");
			ContentTypeId bottom = added(metadata, name + "Bottom");
			// Builds the chain top → middle → bottom; each relationship names the parent first and
			// the child second.
			metadata.setContentTypeAssociations(new ArrayList(Arrays.asList(
				new ContentTypeAssociation(top, middle, "SOX Current", 1, 1),
				new ContentTypeAssociation(middle, bottom, "SOX Current", 1, 1))));

			HierarchyTypeId sox = new HierarchyTypeId(1);
			// With true the search follows relationships from parent to child; with false, as
			// below, it walks from child to parent and gives the chain reversed.
			List<ContentTypeAssociationPath> down = metadata.getContentTypeAssociationPaths(sox, top, bottom, 1, true);
			assertEquals(1, down.size());
			assertEquals(Arrays.asList(top, middle, bottom), down.get(0).getAssociationPath());
			List<ContentTypeAssociationPath> up = metadata.getContentTypeAssociationPaths(sox, bottom, top, 1, false);
			assertEquals(Arrays.asList(bottom, middle, top), up.get(0).getAssociationPath());
			// Only directly related types come back: top has middle as its one child and bottom
			// has middle as its one parent, while bottom has no child, hence the empty list
			// further down.
			assertEquals(Arrays.asList(middle), ids(metadata.getRelatedContentTypes(sox, top, 1, true)));
			assertEquals(Arrays.asList(middle), ids(metadata.getRelatedContentTypes(sox, bottom, 1, false)));
			assertEquals(0, metadata.getRelatedContentTypes(sox, bottom, 1, true).size());
			try {
				// Going down from bottom to top has no path, which the service reports as an
				// exception with id -1600 rather than an empty list.
				metadata.getContentTypeAssociationPaths(sox, bottom, top, 1, true);
				fail("a path led down from the bottom type");
			} catch (ContentTypeAssociationPathNotFoundException e) {
				assertEquals(-1600L, e.getErrorMessage().getErrorId().getId());
			}
		} finally {
			admin.setSystemAdministrationMode(false);
		}
	}

	@Test
	public void typesInPathsLeaveOutACycleBackIntoThePathAndKeepABranchThatMeetsIt() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		MetaDataService metadata = session.getMetaDataService();
		AdminService admin = session.getAdminService();
		String name = "InPaths" + System.nanoTime();
		admin.setSystemAdministrationMode(true);
		try {
			ContentTypeId start = added(metadata, name + "Start");
			ContentTypeId x = added(metadata, name + "X");
			ContentTypeId y = added(metadata, name + "Y");
			ContentTypeId w = added(metadata, name + "W");
			ContentTypeId target = added(metadata, name + "Target");
			// Relationships: start→x, start→y, x→w, w→y, y→x and x→target.
			metadata.setContentTypeAssociations(new ArrayList(Arrays.asList(
				new ContentTypeAssociation(start, x, "SOX Current", 1, 1),
				new ContentTypeAssociation(start, y, "SOX Current", 1, 1),
				new ContentTypeAssociation(x, w, "SOX Current", 1, 1),
				new ContentTypeAssociation(w, y, "SOX Current", 1, 1),
				new ContentTypeAssociation(y, x, "SOX Current", 1, 1),
				new ContentTypeAssociation(x, target, "SOX Current", 1, 1))));

			// start-y-x-target is a path; w is reached only through x and leads back into x
			assertEquals(new HashSet<ContentTypeId>(Arrays.asList(start, x, y, target)),
				new HashSet<ContentTypeId>(metadata.getAllContentTypesInPaths(start, target)));
		} finally {
			admin.setSystemAdministrationMode(false);
		}
	}

	/**
	 * Turns a list of content types into their ids in the same order, so results can be compared
	 * with expected ids.
	 */
	static List<ContentTypeId> ids(List<ContentType> types) {
		List<ContentTypeId> ids = new ArrayList<ContentTypeId>();
		for (ContentType type : types) {
			ids.add(type.getContentTypeId());
		}
		return ids;
	}

	/**
	 * Adds a content type that has only a name and returns the id the service assigned.
	 */
	static ContentTypeId added(MetaDataService metadata, String name) throws Exception {
		ContentType type = new ContentType();
		type.setName(name);
		return metadata.addContentType(type).getContentTypeId();
	}
}
