/*
 * Builds a Swing panel that lists the access-control entries of one resource in a table and edits
 * the chosen entry's read, write, delete and manage settings in a form below it, each as a
 * grant/deny check-box pair. A TableFormMediator joins the table to an EditFormManager that owns
 * the entry form, and the Add, Remove, Apply and Reset buttons run their actions. Add goes through
 * AclEntryFactory, which opens a modal UserChooser listing only actors that have no entry yet.
 * initialize supplies the user and group lists, resource ID and icons, empties the table and
 * rebuilds actorMap, the ActorId-to-ActorVO lookup shared by the name column, the form's name
 * label, the renderers and the chooser. Callers then change rows through setResourceAcls,
 * replaceAcl and removeAcl, and read the assigned entries back with getResourceAcls.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.UserVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.IntrospectionException;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import modelobjects.framework.EditForm;
import modelobjects.framework.EditFormManager;
import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ModelObjectFactory;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.TableFormMediator;
import modelobjects.framework.model.JavaBeanModelDescriptor;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelDescriptor;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ReadonlyModelAspectAdapter;
import modelobjects.framework.swing.JLabelAdapter;
import modelobjects.layout.PartitionLayout;
import modelobjects.util.swing.EmptyIcon;
import modelobjects.util.swing.FormPanel;
import modelobjects.util.swing.HeaderLabel;
import modelobjects.util.swing.ModelListTableModel;
import modelobjects.util.swing.ModelTable;
import modelobjects.util.swing.TableColumnAdapter;

/**
 * Component for editing the ACLs for a resource.
 */
public class ResourceAclEdit extends FormPanel
{
    private static Color ASSET_FADED = new Color(0x99B27F);

    /**
     * The ID of the current resource
     */
    ResourceId resourceId;

    /**
     * Actor lists handed to initialize; UserChooser reads them each time it is built, so they
     * decide who can be offered for a new entry.
     */
    ArrayList userList;
    ArrayList groupList;
    /**
     * Maps ActorId to ActorVO for every user and group given to initialize; name cells, the form's
     * name label and the icon renderers look actors up here, and an ID not found falls back to an
     * "unknown user" text carrying the numeric ID.
     */
    HashMap actorMap;
    /**
     * Rows are ResourceAclRowModel objects in table order; getResourceAcls, setResourceAcls,
     * replaceAcl and removeAcl all work on this table's model.
     */
    ModelTable aclsTable;
    EditForm aclEntryForm;
    TableFormMediator tableFormMediator;
    /**
     * Set in makeAclEntryForm when introspection of ResourceAclRowModel succeeds, and handed to
     * the EditForm built there.
     */
    ModelDescriptor resourceAclModelDesc;

    Icon groupIcon;
    /**
     * Set only by initialize: userIcon is a blank icon the size of the group icon so user and
     * group names line up in a column, and both are null when no group image is given.
     */
    Icon userIcon;
    /**
     * The granted and denied icons are null when their image is missing, and permission cells then
     * show text with no icon.
     */
    Icon grantedIcon;
    Icon deniedIcon;

    /**
     * One editor per permission, kept from makeAclEntryForm; each reports 1, -1 or 0 for its
     * aspect.
     */
    PermissionPropertyEditor propEditorRead;
    PermissionPropertyEditor propEditorWrite;
    PermissionPropertyEditor propEditorDelete;
    PermissionPropertyEditor propEditorManage;
    
    

    /**
     * The table is built first because makeTableButtonPanel reads its header height, and the form
     * is built before the manager so resourceAclModelDesc is already set when the EditForm is
     * made. Field initializers such as ACCESS_GRANTED have run before this body starts.
     */
    public ResourceAclEdit(Color topicColor)
    {
        // Two layout columns: the table and the form go in column 0 and their button panels beside
        // them in column 1, while the header spans both.
        super(2);
        
        UICustomization.customizeUIDefaults();


        aclsTable = new ModelTable(ResourceAclRowModel.class, makeTableColumnAdapters());
        aclsTable.setPreferredVisibleRowCount(6);
        // topicColor only colours the table header.
        aclsTable.getTableHeader().setBackground(topicColor);
        aclEntryForm = makeAclEntryForm();

        // New rows for the Add action come from AclEntryFactory, so adding always passes through
        // the chooser dialog.
        EditFormManager formManager = new EditFormManager(new AclEntryFactory());
        formManager.addEditForm(aclEntryForm);

        tableFormMediator = new ResourceAclsTableFormMediator(aclsTable, formManager);
        tableFormMediator.setAutoInsertNewModels(false);

        // The buttons wrap the mediator's and manager's actions; setText then replaces the action
        // label on Add and Remove only.
        JButton addButton = new JButton(tableFormMediator.getNewInstanceAction());
        JButton deleteButton = new JButton(tableFormMediator.getDeleteRowAction());
        JButton applyButton = new JButton(formManager.getApplyAction());
        JButton resetButton = new JButton(formManager.getResetAction());
        addButton.setText("Add...");
        deleteButton.setText("Remove");

        JPanel tableButtonPanel = makeTableButtonPanel(addButton, deleteButton);
        JPanel formButtonPanel = makeFormButtonPanel(applyButton, resetButton);

        // The form sits inside a holder panel so it carries the look-and-feel list border.
        JPanel formHolder = new JPanel();
        formHolder.setBorder(UIManager.getBorder("List.border"));
        formHolder.add(aclEntryForm.getFormComponent());
        JScrollPane tableScroller = new JScrollPane(aclsTable);

        // The header starts at column 0 and spans both columns; each later pair puts content in
        // column 0 and its buttons in column 1.
        this.addElement(new HeaderLabel("Edit Permissions", SwingConstants.CENTER), 0, 2, true, true);
        this.addElement(tableScroller, 0, 1, WEST, true, true, true, true);
        this.addElement(tableButtonPanel, 1, 1, WEST, false, true, true, true);
        this.addElement(formHolder, 0, 1, WEST, true, false, true, true);
        this.addElement(formButtonPanel, 1, 1, WEST, false, false, true, true);
        
    }


    JPanel makeTableButtonPanel(JButton addButton, JButton deleteButton)
    {
        // The header height plus 2 takes the place of the fixed 4 used in makeFormButtonPanel, so
        // this panel's spacing follows the table header's preferred height.
        int headerHeight = aclsTable.getTableHeader().getPreferredSize().height;
        JPanel tableButtonPanel = new JPanel();
        tableButtonPanel.setLayout(new PartitionLayout(true, "p,p", 4, headerHeight + 2, 4, ""));
        tableButtonPanel.add(addButton);
        tableButtonPanel.add(deleteButton);
        return tableButtonPanel;
    }


    JPanel makeFormButtonPanel(JButton applyButton, JButton resetButton)
    {
        JPanel formButtonPanel = new JPanel();
        formButtonPanel.setLayout(new PartitionLayout(true, "p,p", 4, 4, 4, ""));
        formButtonPanel.add(applyButton);
        formButtonPanel.add(resetButton);
        return formButtonPanel;
    }


    /**
     * Must run before rows are shown, since the renderers and name lookups read the icons and
     * actorMap set here. The resource string goes through Long.parseLong, so a null or non-numeric
     * value throws NumberFormatException after the two lists are stored but before anything else
     * changes. Users are mapped first and groups second, so if a user and a group share an ActorId
     * the group's ActorVO is the one kept.
     */
    void initialize(ArrayList userList, ArrayList groupList, String resource, Image groupImage, Image grantedImage, Image deniedImage)
    {
        this.userList = userList;
        this.groupList = groupList;
        resourceId = new ResourceId(Long.parseLong(resource));
        if( groupImage != null ) {
            groupIcon = new ImageIcon(groupImage);
            userIcon = new EmptyIcon(groupIcon.getIconWidth(), groupIcon.getIconHeight());
        } else {
            groupIcon = null;
            userIcon = null;
        }
        grantedIcon = grantedImage == null ? null : new ImageIcon(grantedImage);
        deniedIcon = deniedImage == null ? null : new ImageIcon(deniedImage);

        // The table is emptied on each call so rows of a previous resource never survive, and
        // actorMap is rebuilt from scratch, dropping actors absent from the new lists.
        aclsTable.getModelListTableModel().setContents(new ArrayList());
        actorMap = new HashMap();

        if( userList != null ) {
            Iterator userIter = userList.iterator();
            while( userIter.hasNext() ) {
                ActorVO avo = (ActorVO) userIter.next();
                actorMap.put(avo.getActorId(), avo);
            }
        }

        if( groupList != null ) {
            Iterator groupIter = groupList.iterator();
            while( groupIter.hasNext() ) {
                ActorVO avo = (ActorVO) groupIter.next();
                actorMap.put(avo.getActorId(), avo);
            }
        }

    }


    public ResourceId getResourceId()
    {
        return resourceId;
    }


    public void setResourceId(ResourceId resourceId)
    {
        this.resourceId = resourceId;
    }


    public ModelDescriptor getResourceAclModelDesc()
    {
        return resourceAclModelDesc;
    }


    /**
     * Copies the assigned ACL of each row, in display order, into a new list sized to the row
     * count; an empty table yields an empty list. UserChooser uses this list to hide actors that
     * already have an entry.
     */
    public ArrayList getResourceAcls()
    {
        List contents = aclsTable.getModelListTableModel().getContents();
        int num = contents.size();
        ArrayList result = new ArrayList(num);
        for( int i = 0; i < num; ++i ) {
            ResourceAclRowModel row = (ResourceAclRowModel) contents.get(i);
            result.add(row.getAssignedAcl());
        }
        return result;
    }


    /**
     * Update the current ACL list from the given association. The keys in
     * the association are actor IDs; values are the new row models to be used.
     * Rows whose actor ID is a key are replaced in place, and those entries are
     * removed from the association; all remaining entries are inserted at the end.
     *
     * @param assoc The association to be used to update the current ACL list.
     */
    public void setResourceAcls(HashMap assoc)
    {
        ModelListTableModel tableModel = aclsTable.getModelListTableModel();
        // n is read once; replaceRow leaves the row count unchanged, so the bound stays valid.
        // Example: rows for actors A and B with assoc {B: b2, C: c} become A, b2, then c appended,
        // and assoc is left holding only C.
        int n = aclsTable.getRowCount();
        for( int i = 0; i < n; ++i ) {
            ResourceAclRowModel rowModel = (ResourceAclRowModel) tableModel.getRowModel(i);
            ActorId actorId = rowModel.getAssignedAcl().getActorId();
            ResourceAclRowModel newRowModel = (ResourceAclRowModel) assoc.get(actorId);
            if( newRowModel != null ) {
                // this is a replacement, not an insertion
                tableModel.replaceRow(newRowModel, i);
                // Removing the matched key keeps it out of the append loop below; the caller's map
                // is changed by this.
                assoc.remove(actorId);
            }
        }
        // all remaining rows are new, insert them at the end
        for( Iterator iter = assoc.values().iterator(); iter.hasNext(); ) {
            ResourceAclRowModel newRowModel = (ResourceAclRowModel) iter.next();
            // Remaining entries follow HashMap iteration order, so their order among themselves is
            // not fixed; inserting at the current row count appends each one.
            tableModel.insertRow(newRowModel, tableModel.getRowCount());
        }
    }


    /**
     * Matches by reference, not equals, so oldAcl must be the very object a row holds; only the
     * first such row changes, and its row model stays in place with just the assigned ACL swapped.
     * A null argument or no match leaves the table untouched.
     */
    public void replaceAcl(ResourceAclVO oldAcl, ResourceAclVO newAcl)
    {
        if( oldAcl == null || newAcl == null ) {
            return;
        }
        ModelListTableModel tableModel = aclsTable.getModelListTableModel();
        int n = tableModel.getRowCount();
        for( int i = 0; i < n; ++i ) {
            ResourceAclRowModel rowModel = (ResourceAclRowModel) tableModel.getRowModel(i);
            if( rowModel.getAssignedAcl() == oldAcl ) {
                rowModel.setAssignedAcl(newAcl);
                break;
            }
        }
    }


    public void removeAcl(ResourceAclVO acl)
    {
        // Selection is cleared first, even when acl is null and nothing is removed.
        aclsTable.clearSelection();
        if( acl == null ) {
            return;
        }
        ModelListTableModel tableModel = aclsTable.getModelListTableModel();
        int n = tableModel.getRowCount();
        for( int i = 0; i < n; ++i ) {
            ResourceAclRowModel rowModel = (ResourceAclRowModel) tableModel.getRowModel(i);
            if( rowModel.getAssignedAcl() == acl ) {
                // The break is needed: deleteRow shifts the later rows, and n no longer matches
                // the row count.
                tableModel.deleteRow(i);
                break;
            }
        }
    }


    /**
     * Three columns: permission label, grant box, deny box; a heading row comes first, then one
     * row per permission in the order of the setupPermissions calls. If introspection throws, the
     * exception is swallowed and resourceAclModelDesc keeps its earlier value, null on the first
     * call, which then goes into the EditForm.
     */
    EditForm makeAclEntryForm()
    {
        FormPanel form = new FormPanel(3);
        form.setItemInsets(new Insets(2, 8, 2, 8));

        ModelEditMediator editMediator = new ModelEditMediator();

        try {
            //determine the modelObjectType for binding the form.

            resourceAclModelDesc = new JavaBeanModelDescriptor(ResourceAclRowModel.class);
            // Adds the read-only "actorName" aspect; the JLabelAdapter below binds the name label
            // to that same aspect ID, so the two strings must match.
            resourceAclModelDesc.addModelAspectAdapter(new PrincipalNameAspectAdapter());

        } catch( IntrospectionException e ) {
            // Ignore.
        }

        HeaderLabel openerLabel = new HeaderLabel("Name: ");
        HeaderLabel currentActorLabel = new HeaderLabel("", SwingConstants.LEFT);

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(openerLabel, BorderLayout.WEST);
        labelPanel.add(currentActorLabel, BorderLayout.CENTER);

        // The adapter registers itself with the edit mediator upon instantiation.
        new JLabelAdapter(ModelAspectId.forName("actorName"), currentActorLabel, null, editMediator);

        // Heading row of the three-column grid, anchored like the permission rows beneath it.
        form.addElement(new JLabel(getMessage("acl.editform.perms")), 0, 1, WEST, true, true);
        form.addElement(new JLabel(getMessage("acl.editform.grant")), 1, 1, CENTER, false, false);
        form.addElement(new JLabel(getMessage("acl.editform.deny")), 2, 1, CENTER, false, false);

        // The aspect names correspond to the row model's canRead, canWrite, canDelete and
        // canManage properties, the same ones AclEntryFactory sets through setCanRead and its
        // siblings.
        propEditorRead = setupPermissions(editMediator, form, "acl.editform.read", "canRead");
        propEditorWrite = setupPermissions(editMediator, form, "acl.editform.write", "canWrite");
        propEditorDelete = setupPermissions(editMediator, form, "acl.editform.delete", "canDelete");
        propEditorManage = setupPermissions(editMediator, form, "acl.editform.manage", "canManage");

        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BorderLayout(2, 2));
        outerPanel.add(labelPanel, BorderLayout.NORTH);
        outerPanel.add(form, BorderLayout.CENTER);

        return new EditForm(resourceAclModelDesc, outerPanel, editMediator);
    }


    /**
     * Creates the editor, binds it to the named aspect with EditRule.ALWAYS through the mediator,
     * then places its label, grant box and deny box in columns 0, 1 and 2 of the next form row.
     * Only these parts are added to the form, not the editor's custom component.
     */
    PermissionPropertyEditor setupPermissions(ModelEditMediator editMediator, FormPanel form, String labelKey, String aspectName)
    {
        PermissionPropertyEditor propEditor;

        //create property editors for Grant/Deny binary options
        propEditor = new PermissionPropertyEditor(getMessage(labelKey));
        PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId.forName(aspectName), EditRule.ALWAYS, propEditor, editMediator);

        form.addElement(propEditor.getLabel(), 0, 1, WEST, true, true);
        form.addElement(propEditor.getGrantCheckBox(), 1, 1, CENTER, false, false);
        form.addElement(propEditor.getDenyCheckBox(), 2, 1, CENTER, false, false);
        return propEditor;
    }


    /**
     * Array order is column order: principal name, then read, write, delete and manage.
     */
    TableColumnAdapter[] makeTableColumnAdapters()
    {
        TableColumnAdapter[] adapters =
            {
                    new PrincipalNameAdapter(), new AclCanReadAdapter(), new AclCanWriteAdapter(), new AclCanDeleteAdapter(), new AclCanManageAdapter(), };
        return adapters;
    }


    TableFormMediator getTableFormMediator()
    {
        return tableFormMediator;
    }

    /**
     * Instance fields set once per panel from the bundle; getColumnValueLabel returns them as cell
     * text.
     */
    final String ACCESS_GRANTED = getMessage("access.granted");
    final String ACCESS_DENIED = getMessage("access.denied");
    final String ACCESS_UNSPECIFIED = getMessage("access.unspecified");

    /**
     * The bundle name is this class's fully qualified name, used for every getMessage lookup.
     */
    static final String RESOURCE_BUNDLE_NAME = ResourceAclEdit.class.getName();

    /**
     * Same values as the GridBagConstraints anchors EAST, WEST and CENTER; they are passed as
     * anchors to addElement.
     */
    static final int EAST = 13;
    static final int WEST = 17;
    static final int CENTER = 10;

    /**
     * Looks up key with no arguments by way of the array form.
     */
    protected static String getMessage(String key)
    {
        return getMessage(key, new Object[] {});
    }


    protected static String getMessage(String key, Object arg)
    {
        // Wraps a single argument into a one-element array for the array form.
        return getMessage(key, new Object[] {arg});
    }


    protected static String getMessage(String key, Object[] args)
    {
        return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, args);
    }

    /**
     * Supplies new rows for the Add action; each row pairs a fresh ResourceAclVO with a
     * ResourceAclRowModel.
     */
    class AclEntryFactory implements ModelObjectFactory
    {
        public Object createNewInstance()
        {
            // The new ACL takes resourceId as it stands when Add is clicked. The modal chooser
            // runs before the actor is set; cancelling, or confirming with nothing selected,
            // returns null and the half-built row is dropped.
            ResourceAclVO assignedAcl = new ResourceAclVO();
            ResourceAclRowModel result = new ResourceAclRowModel(assignedAcl, null);

            assignedAcl.setResourceId(resourceId);

            ActorVO actor = new UserChooser().selectPrincipal();
            if( actor == null ) {
                return null;
            }
            assignedAcl.setActorId(actor.getActorId());

            //initialize all the value fields to the 'unspecified' state
            result.setCanRead(null);
            result.setCanWrite(null);
            result.setCanDelete(null);
            result.setCanManage(null);

            // The null values reach the form editors, which clear both boxes; once edited, an
            // editor reports 0 for neither, not null.
            return result;
        }


        public Class getModelObjectType()
        {
            return ResourceAclRowModel.class;
        }


        /**
         * True because createNewInstance opens a modal dialog and may return null.
         */
        public boolean isCreationInteractive()
        {
            return true;
        }
    }

    /**
     * Read-only "actorName" aspect for the form's name label; its String value is computed from
     * the row's assigned ACL.
     */
    class PrincipalNameAspectAdapter extends ReadonlyModelAspectAdapter
    {
        PrincipalNameAspectAdapter()
        {
            super(ModelAspectId.forName("actorName"), String.class);
        }


        protected Object getAspectValue(Object modelObject, ModelObjectAdapter modelObjectAdapter)
        {
            ResourceAclVO aclVO = ((ResourceAclRowModel) modelObject).getAssignedAcl();
            ActorId actorId = aclVO.getActorId();
            ActorVO actorVO = (ActorVO) actorMap.get(actorId);
            // Same lookup as the table's name column: an actor ID of 42 missing from actorMap
            // gives "<<unknown user - id = 42>".
            return actorVO == null ? "<<unknown user - id = " + actorId.getId() + ">" : actorVO.getName();
        }
    }

    /**
     * Name column with widths 50, 250 and 600 for min, pref and max. It takes the no-op
     * setColumnValue and null getIcon from PermissionTableColumnAdapter, and its icon comes from
     * PrincipalColumnRenderer instead.
     */
    class PrincipalNameAdapter extends PermissionTableColumnAdapter
    {
        PrincipalNameAdapter()
        {
            super(getMessage("acl.table.principal"), String.class, 50, 250, 600);
            this.setCellRenderer(new PrincipalColumnRenderer());
        }


        public Object getColumnValue(Object rowModel, int rowNumber)
        {
            ResourceAclVO aclEntry = ((ResourceAclRowModel) rowModel).getAssignedAcl();
            ActorId actorId = aclEntry.getActorId();
            ActorVO actorVO = (ActorVO) actorMap.get(actorId);
            return actorVO == null ? "<<unknown user - id = " + actorId.getId() + ">" : actorVO.getName();
        }
    }

    /**
     * Adds a type icon to the name cell: groupIcon for a GroupVO, userIcon for a UserVO. An actor
     * missing from actorMap is neither type, so this method sets no icon for it.
     */
    class PrincipalColumnRenderer extends DefaultTableCellRenderer
    {
        public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // DefaultTableCellRenderer returns itself as a JLabel with the text and colours
            // already set.
            JLabel result = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if( row >= 0 ) {
                // The view row index goes straight to getRowModel; a negative row skips the
                // lookup.
                ResourceAclRowModel rowModel = (ResourceAclRowModel) aclsTable.getModelListTableModel().getRowModel(row);
                ResourceAclVO aclEntry = rowModel.getAssignedAcl();
                ActorId actorId = aclEntry.getActorId();
                ActorVO actorVO = (ActorVO) actorMap.get(actorId);

                if( actorVO instanceof GroupVO ) {
                    result.setIcon(groupIcon);
                } else if( actorVO instanceof UserVO ) {
                    result.setIcon(userIcon);
                }
            }
            return result;
        }
    }

    /**
     * Shared renderer for the four permission columns: the cell text comes from getColumnValue,
     * which reads the assigned ACL, while the icon comes from getIcon, which reads the effective
     * ACL, so text and icon can disagree in one cell.
     */
    class PermissionColumnRenderer extends DefaultTableCellRenderer
    {
        PermissionTableColumnAdapter columnAdapter;


        PermissionColumnRenderer(PermissionTableColumnAdapter columnAdapter)
        {
            this.columnAdapter = columnAdapter;
        }


        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            JLabel result = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if( row >= 0 ) {
                ResourceAclRowModel rowModel = (ResourceAclRowModel) aclsTable.getModelListTableModel().getRowModel(row);
                if( rowModel != null ) {
                    result.setIcon(columnAdapter.getIcon(rowModel));
                }
            }

            return result;
        }
    }

    /**
     * Read column; the three siblings below differ only in the message key and the getter they
     * call.
     */
    class AclCanReadAdapter extends PermissionTableColumnAdapter
    {
        AclCanReadAdapter()
        {
            super(getMessage("acl.table.canRead"), String.class, 50, 100, 200);
            this.setCellRenderer(new PermissionColumnRenderer(this));
        }


        public Object getColumnValue(Object rowModel, int rowNumber)
        {
            ResourceAclVO aclEntry = ((ResourceAclRowModel) rowModel).getAssignedAcl();
            if( aclEntry == null ) {
                return null;
            }
            // Example: getCanRead() of -1 shows ACCESS_DENIED, 1 shows ACCESS_GRANTED, and 0 shows
            // ACCESS_UNSPECIFIED.
            return this.getColumnValueLabel(aclEntry.getCanRead());
        }


        public Icon getIcon(Object rowModel)
        {
            // The icon uses the effective ACL, not the assigned one; a null effective ACL gives no
            // icon.
            ResourceAclVO aclEntry = ((ResourceAclRowModel) rowModel).getEffectiveAcl();
            if( aclEntry == null ) {
                return null;
            }
            return this.getColumnValueIcon(aclEntry.getCanRead());
        }
    }

    /**
     * Write column, same pattern with getCanWrite.
     */
    class AclCanWriteAdapter extends PermissionTableColumnAdapter
    {
        AclCanWriteAdapter()
        {
            super(getMessage("acl.table.canWrite"), String.class, 50, 100, 200);
            this.setCellRenderer(new PermissionColumnRenderer(this));
        }


        public Object getColumnValue(Object rowModel, int rowNumber)
        {
            ResourceAclVO aclEntry = ((ResourceAclRowModel) rowModel).getAssignedAcl();
            if( aclEntry == null ) {
                return null;
            }
            return this.getColumnValueLabel(aclEntry.getCanWrite());
        }


        public Icon getIcon(Object rowModel)
        {
            ResourceAclVO aclEntry = ((ResourceAclRowModel) rowModel).getEffectiveAcl();
            if( aclEntry == null ) {
                return null;
            }
            return this.getColumnValueIcon(aclEntry.getCanWrite());
        }
    }

    /**
     * Delete column, same pattern with getCanDelete.
     */
    class AclCanDeleteAdapter extends PermissionTableColumnAdapter
    {
        AclCanDeleteAdapter()
        {
            super(getMessage("acl.table.canDelete"), String.class, 50, 100, 200);
            this.setCellRenderer(new PermissionColumnRenderer(this));
        }


        public Object getColumnValue(Object rowModel, int rowNumber)
        {
            ResourceAclVO aclEntry = ((ResourceAclRowModel) rowModel).getAssignedAcl();
            if( aclEntry == null ) {
                return null;
            }
            return this.getColumnValueLabel(aclEntry.getCanDelete());
        }


        public Icon getIcon(Object rowModel)
        {
            ResourceAclVO aclEntry = ((ResourceAclRowModel) rowModel).getEffectiveAcl();
            if( aclEntry == null ) {
                return null;
            }
            return this.getColumnValueIcon(aclEntry.getCanDelete());
        }
    }

    /**
     * Manage column, same pattern with getCanManage.
     */
    class AclCanManageAdapter extends PermissionTableColumnAdapter
    {
        AclCanManageAdapter()
        {
            super(getMessage("acl.table.canManage"), String.class, 50, 100, 200);
            this.setCellRenderer(new PermissionColumnRenderer(this));
        }


        public Object getColumnValue(Object rowModel, int rowNumber)
        {
            ResourceAclVO aclEntry = ((ResourceAclRowModel) rowModel).getAssignedAcl();
            if( aclEntry == null ) {
                return null;
            }
            return this.getColumnValueLabel(aclEntry.getCanManage());
        }


        public Icon getIcon(Object rowModel)
        {
            ResourceAclVO aclEntry = ((ResourceAclRowModel) rowModel).getEffectiveAcl();
            if( aclEntry == null ) {
                return null;
            }
            return this.getColumnValueIcon(aclEntry.getCanManage());
        }
    }

    /**
     * Base for all five column adapters: passes label, type and min, pref and max widths to
     * TableColumnAdapter, and maps the int permission codes to text and icons.
     */
    abstract class PermissionTableColumnAdapter extends TableColumnAdapter
    {
        PermissionTableColumnAdapter(String label, Class type, int min, int pref, int max)
        {
            super(label, false, type, min, pref, max);
        }


        public void setColumnValue(Object rowModel, Object columnValue)
        {
            // No-op, the columns are not editable.
        }


        /**
         * Default for columns with no permission icon; PermissionColumnRenderer calls the
         * overrides in the four permission adapters.
         */
        public Icon getIcon(Object rowModel)
        {
            return null;
        }


        protected Icon getColumnValueIcon(int permission)
        {
            // -1 = denied, 1 = granted, anything else = unspecified
            if( permission == -1 ) {
                return deniedIcon;
            } else if( permission == 1 ) {
                return grantedIcon;
            }
            return null;
        }


        /**
         * Same coding as getColumnValueIcon; 0, or any value other than 1 and -1, gives
         * ACCESS_UNSPECIFIED.
         */
        protected String getColumnValueLabel(int permission)
        {
            if( permission == -1 ) {
                return ACCESS_DENIED;
            } else if( permission == 1 ) {
                return ACCESS_GRANTED;
            }
            return ACCESS_UNSPECIFIED;
        }
    }

    /**
     * Property editor for any of the permissions.
     */
    class PermissionPropertyEditor extends PropertyEditorSupport implements ItemListener
    {

        /**
         * The label and check boxes are placed directly into the form by setupPermissions;
         * editorContainer only passes enabling on to them.
         */
        private JLabel label;
        private JCheckBox grantCheckBox;
        private JCheckBox denyCheckBox;
        private JPanel editorContainer;


        /**
         * Both boxes report to itemStateChanged, which keeps them exclusive and fires the change.
         */
        PermissionPropertyEditor(String labelText)
        {
            label = new JLabel(labelText, SwingConstants.LEFT);
            grantCheckBox = new JCheckBox();
            denyCheckBox = new JCheckBox();
            grantCheckBox.addItemListener(this);
            denyCheckBox.addItemListener(this);
            editorContainer = new PermissionPropertyEditorComponent();
        }


        /**
         * Maps 1 to grant, -1 to deny, and null or any other Integer to neither; a non-Integer
         * value throws ClassCastException. The value is not stored in PropertyEditorSupport,
         * because getValue recomputes it from the boxes. Since setSelected fires item events when
         * a box changes state, setValue can itself trigger itemStateChanged and
         * firePropertyChange.
         */
        public void setValue(Object value)
        {
            if( value == null ) {
                grantCheckBox.setSelected(false);
                denyCheckBox.setSelected(false);
            } else {

                if( ((Integer) value).intValue() == 1 ) {
                    grantCheckBox.setSelected(true);
                    denyCheckBox.setSelected(false);
                } else if( ((Integer) value).intValue() == -1 ) {
                    grantCheckBox.setSelected(false);
                    denyCheckBox.setSelected(true);
                } else {
                    grantCheckBox.setSelected(false);
                    denyCheckBox.setSelected(false);
                }
            }
        }


        /**
         * Grant is checked first, and mutual exclusion keeps at most one box selected. Neither box
         * gives 0, so a null from AclEntryFactory reads back as 0 after a round trip.
         */
        public Object getValue()
        {
            if( grantCheckBox.isSelected() ) {
                return new Integer(1);
            } else if( denyCheckBox.isSelected() ) {
                return new Integer(-1);
            } else {
                return new Integer(0);
            }
        }


        public boolean supportsCustomEditor()
        {
            return true;
        }


        /**
         * Returns a plain panel; the visible parts are placed elsewhere, and this panel's
         * setEnabled passes the state on to them.
         */
        public Component getCustomEditor()
        {
            return editorContainer;
        }


        public JLabel getLabel()
        {
            return label;
        }


        public JCheckBox getGrantCheckBox()
        {
            return grantCheckBox;
        }


        public JCheckBox getDenyCheckBox()
        {
            return denyCheckBox;
        }


        /**
         * Example: deny is checked and the user checks grant; the grant event clears deny, whose
         * own deselect event fires one change, and then the grant event fires another, giving two
         * notifications.
         */
        public void itemStateChanged(ItemEvent event)
        {
            JCheckBox source = (JCheckBox) event.getSource();

            // grant and deny are mutually exclusive
            if( source.isSelected() ) {
                if( source == grantCheckBox ) {
                    denyCheckBox.setSelected(false);
                } else {
                    grantCheckBox.setSelected(false);
                }
            }

            // Runs on both select and deselect, so unchecking a box also reports a change, with
            // getValue then giving 0.
            firePropertyChange();
        }

        class PermissionPropertyEditorComponent extends JPanel
        {

            /**
             * Forwards enabling to the label and both boxes, which live in the form rather than
             * inside this panel.
             */
            public void setEnabled(boolean enabled)
            {
                super.setEnabled(enabled);
                label.setEnabled(enabled);
                grantCheckBox.setEnabled(enabled);
                denyCheckBox.setEnabled(enabled);
            }

        }
    }

    /**
     * Renders ActorVO entries in the chooser list: it passes the name, or "" for null, to super so
     * the label shows the name, then sets the icon for the actor's type.
     */
    class ActorRenderer extends DefaultListCellRenderer
    {
        public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)

        {
            ActorVO actorVO = (ActorVO) value;
            String name = actorVO == null ? "" : actorVO.getName();
            JLabel result = (JLabel) super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);

            if( value instanceof GroupVO ) {
                result.setIcon(groupIcon);
            } else if( value instanceof UserVO ) {
                result.setIcon(userIcon);
            }

            return result;
        }
    }

    /**
     * Dialog content for picking one actor; it is built fresh on each Add, so its list reflects
     * the table at that moment.
     */
    class UserChooser extends JPanel implements ListSelectionListener
    {

        private JList actorsJList;
        private JTextField selectionField;
        private ActorVO selectedActor;


        /**
         * Shows this panel in a modal OK/Cancel dialog over the editor and returns selectedActor
         * only on OK; selectedActor stays null until something is picked, so OK with no selection
         * also yields null.
         */
        ActorVO selectPrincipal()
        {
            int rc = JOptionPane.showConfirmDialog(ResourceAclEdit.this, this, "Select User or Group to add Access Control", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE);
            return rc == JOptionPane.OK_OPTION ? selectedActor : null;
        }


        /**
         * Linear scan comparing actor IDs with equals; a match in any current ACL hides the actor.
         */
        boolean containsEntryForActor(List currentAcls, ActorVO avo)
        {
            ActorId actorId = avo.getActorId();
            for( Iterator iter = currentAcls.iterator(); iter.hasNext(); ) {
                ResourceAclVO acl = (ResourceAclVO) iter.next();
                if( acl.getActorId().equals(actorId) ) {
                    return true;
                }
            }
            return false;
        }


        UserChooser()
        {
            // currentAcls is read once here, so later table changes do not update an open chooser.
            List currentAcls = getResourceAcls();

            // Only actors without an entry in the current ACL list are offered.
            Vector elements = new Vector();
            // Groups come first, then users, each sorted by name through a TreeMap keyed by name.
            // Because the name is the key, actors sharing a name within one list collapse to the
            // last one put, so of two users with the same name only the later one is offered.
            if( groupList != null ) {
                // TreeMap provides sort ordering.
                TreeMap groupMap = new TreeMap();
                for( Iterator groupIter = groupList.iterator(); groupIter.hasNext(); ) {
                    ActorVO avo = (ActorVO) groupIter.next();
                    groupMap.put(avo.getName(), avo);
                }
                // Now the elements in groupMap are sorted by name.
                for( Iterator groupValueIter = groupMap.values().iterator(); groupValueIter.hasNext(); ) {
                    ActorVO avo = (ActorVO) groupValueIter.next();
                    if( !containsEntryForActor(currentAcls, avo) ) {
                        elements.addElement(avo);
                    }
                }
            }
            if( userList != null ) {
                // TreeMap provides sort ordering.
                TreeMap userMap = new TreeMap();
                for( Iterator userIter = userList.iterator(); userIter.hasNext(); ) {
                    ActorVO avo = (ActorVO) userIter.next();
                    userMap.put(avo.getName(), avo);
                }
                // Now the elements in userMap are sorted by name.
                for( Iterator userValueIter = userMap.values().iterator(); userValueIter.hasNext(); ) {
                    ActorVO avo = (ActorVO) userValueIter.next();
                    if( !containsEntryForActor(currentAcls, avo) ) {
                        elements.addElement(avo);
                    }
                }
            }
            // JList takes the Vector directly; single selection matches the one actor
            // selectPrincipal returns.
            actorsJList = new JList(elements);
            selectionField = new JTextField(20);
            // Read-only: the field only echoes the name picked in the list.
            selectionField.setEditable(false);

            actorsJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            actorsJList.addListSelectionListener(this);

            ListCellRenderer cellRenderer = new ActorRenderer();
            actorsJList.setCellRenderer(cellRenderer);

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());
            mainPanel.add(new JScrollPane(actorsJList), BorderLayout.CENTER);

            this.setLayout(new BorderLayout(4, 4));
            this.add(new HeaderLabel("Select User or Group to add Access Control", SwingConstants.CENTER), BorderLayout.NORTH);
            this.add(mainPanel, BorderLayout.CENTER);

            FormPanel bottomPanel = new FormPanel(2);
            bottomPanel.addElement(new JLabel("Selection: "), 0, 1, false, false);
            bottomPanel.addElement(selectionField, 1, 1, true, true);
            // The divider spans both columns under the selection row.
            bottomPanel.addElement(new Divider(new Insets(16, 0, 16, 0)), 0, 2, true, true);
            this.add(bottomPanel, BorderLayout.SOUTH);
        }


        /**
         * A null selection, as when the list is cleared, is ignored, so the last picked actor
         * stays selected and shown.
         */
        public void valueChanged(ListSelectionEvent event)
        {
            JList source = (JList) event.getSource();
            ActorVO selection = (ActorVO) source.getSelectedValue();

            if( selection != null ) {
                selectedActor = selection;
                selectionField.setText(selection.getName());
            }
        }
    }

    /**
     * Just a purely ornamental line.
     */
    private static class Divider extends JPanel
    {
        Divider(Insets i)
        {
            super();
            // The outer empty border supplies the spacing and the inner one-pixel light gray line
            // border draws the line.
            this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(i.top, i.left, i.bottom, i.right), BorderFactory
                    .createLineBorder(Color.lightGray, 1)));
        }


        public Dimension getPreferredSize()
        {
            // The size is just the border insets: with Insets(16, 0, 16, 0) the line border adds 1
            // on each side, giving width 0 + 1 + 1 + 0 = 2 and height 16 + 1 + 1 + 16 = 34.
            Insets i = getBorder().getBorderInsets(this);
            return new Dimension(i.left + i.right, i.top + i.bottom);
        }


        public Dimension getMinimumSize()
        {
            // Pinned to the preferred size so a layout cannot shrink the spacing below the insets.
            return getPreferredSize();
        }
    }

    /**
     * Table/form mediator that applies unapplied changes to an existing entry
     * automatically instead of asking.
     */
    class ResourceAclsTableFormMediator extends TableFormMediator
    {
        /**
         * Kept here because handleUnappliedChanges works through the manager.
         */
        private EditFormManager formManager;


        ResourceAclsTableFormMediator(JTable table, EditFormManager formManager)
        {
            super(table, formManager);
            this.formManager = formManager;
        }


        protected boolean handleUnappliedChanges()
        {
            // When edits are pending on an existing model rather than one being created, this runs
            // the Apply action with a null event and returns true only if no unapplied changes
            // remain. With edits pending on a new object, or no edits pending at all, it returns
            // true without applying anything.
            if( formManager.hasUnappliedChanges() && !formManager.getEditModelAsNewObject() ) {
                formManager.getApplyAction().actionPerformed(null);
                return !formManager.hasUnappliedChanges();
            }
            return true;
        }
    }

}
