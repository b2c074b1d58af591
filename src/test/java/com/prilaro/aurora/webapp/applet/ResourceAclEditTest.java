/*
 * Fills the access-list editor with two identical rows, selects one, ticks rights boxes in the
 * entry form and then selects the other row. It checks that the first row's edited rights reach
 * the model propagator once, as read granted, write untouched and delete and manage denied.
 */
package com.prilaro.aurora.webapp.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelObjectPropagator;

import org.junit.Test;

/**
 * The access-list editor of ResourceAclEditApplet: the entry chosen in its table is edited in the
 * form below it, whose Grant and Deny boxes set the entry's rights.
 */
public class ResourceAclEditTest {

	private static ResourceAclRowModel row(long actor) {
		// Every right starts at 0, and the resource id 5 matches the "5" handed to initialize; the
		// same value object serves as both arguments.
		ResourceAclVO acl = new ResourceAclVO(null, new ResourceId(5), new ActorId(actor), 0, 0, 0, 0, 0);
		return new ResourceAclRowModel(acl, acl);
	}

	@Test
	public void theChosenEntrysGrantAndDenyBoxesShowAndSetItsRights() throws Exception {
		ResourceAclEdit editor = new ResourceAclEdit(Color.WHITE);
		editor.initialize(new ArrayList(), new ArrayList(), "5", null, null, null);
		HashMap rows = new HashMap();
		rows.put(new ActorId(7), row(7));
		rows.put(new ActorId(8), row(8));
		editor.setResourceAcls(rows);
		List<ResourceAclVO> edited = new ArrayList<>();
		// Records the assigned ACL of each edited row; creations and deletions are ignored.
		editor.getResourceAclModelDesc().setModelObjectPropagator(new ModelObjectPropagator() {
			public void propagateModelCreation(ModelObjectAdapter adapter) {
			}
			public void propagateModelDeletion(ModelObjectAdapter adapter) {
			}
			public void propagateModelEdit(ModelObjectAdapter adapter) {
				edited.add(((ResourceAclRowModel) adapter.getModelObject()).getAssignedAcl());
			}
		});

		// The two rows differ only in actor, so the asserted rights do not depend on which row
		// comes first.
		editor.aclsTable.setRowSelectionInterval(0, 0);
		assertTrue(editor.aclEntryForm.getFormComponent().isVisible());
		editor.propEditorRead.getGrantCheckBox().setSelected(true);
		editor.propEditorDelete.getDenyCheckBox().setSelected(true);
		// grant and deny exclude each other
		editor.propEditorManage.getGrantCheckBox().setSelected(true);
		// Deny is ticked after grant on the manage right, so manage is expected to end denied.
		editor.propEditorManage.getDenyCheckBox().setSelected(true);
		// choosing the other entry applies the changes to the first
		editor.aclsTable.setRowSelectionInterval(1, 1);

		// Exactly one edit is expected, made when the selection moves off the first row.
		assertEquals(1, edited.size());
		ResourceAclVO acl = edited.get(0);
		// 1 is read granted, 0 is write left unset, and -1 is delete and manage denied.
		assertEquals(List.of(1, 0, -1, -1), List.of(acl.getCanRead(), acl.getCanWrite(), acl.getCanDelete(), acl.getCanManage()));
	}
}
