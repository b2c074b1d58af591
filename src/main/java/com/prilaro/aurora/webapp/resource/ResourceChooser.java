/*
 * Builds a Swing panel for browsing a resource tree that a ResourceChooserHelper fills in on
 * demand, and for picking resources from it. The tree's children come from the helper when the
 * root is built and again on every expansion, replacing what was there. In multi-select mode, an
 * Add button copies the selected non-folder tree nodes into a list beside the tree, and a Remove
 * button deletes the selected list rows; each change hands the whole list to
 * helper.resourcesSelected. In single-select mode there is no list and no buttons, and every tree
 * selection change reports the matching nodes straight to the helper. The tree and list selection
 * listeners drive button enablement through enableActions.
 */
package com.prilaro.aurora.webapp.resource;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import modelobjects.layout.PartitionLayout;

public class ResourceChooser extends JPanel
{
    private JTree                  tree;
    private JList                  jList;

    private ArrayList              resources;
    /**
     * The starting contents of the selected list. In multi-select mode the list model wraps this
     * same ArrayList, so Add and Remove change the caller's list in place.
     */
    private ArrayList              defaultResources;
    /**
     * Both actions are created only in multi-select mode and stay null otherwise.
     */
    private AddButtonAction        addButtonAction;
    private RemoveButtonAction     removeButtonAction;
    /**
     * Supplies tree children and the leaf icon, receives selection changes, and logs every
     * exception the chooser catches and logs.
     */
    private ResourceChooserHelper  chooserHelper;
    /**
     * True shows the list and buttons and allows a multiple tree selection; false forces single
     * tree selection and reports each selection change directly.
     */
    private boolean                multiSelect  = true;
    /**
     * Read only by updateHelper, so it has effect only when multiSelect is false.
     */
    private boolean                foldersOnly  = false;

    /**
     * Each default replaces the matching constructor string when that string is null or blank.
     */
    private static final String    DEFAULT_TREE_PROMPT    = "Select One or More Resources:";
    private static final String    DEFAULT_LIST_PROMPT    = "Selected Resources:";
    private static final String    DEFAULT_ADD_LABEL      = "Add";
    private static final String    DEFAULT_REMOVE_LABEL   = "Remove";
    private static final String    DEFAULT_RESOURCES_LABEL= "Resources";

    public ResourceChooser(ResourceChooserHelper helper, ArrayList defaultResources)
    {
        // Passing empty strings makes every label fall back to its default; the chooser is
        // multi-select and not folders-only.
        this(helper, defaultResources, "", "", "", "", "");
    }

    public ResourceChooser(ResourceChooserHelper helper, ArrayList defaultResources, String addButton, String removeButton, String resourceTreePrompt, String currentResourcesPrompt, String tmpRootNodeName)
    {
        this(helper, defaultResources, addButton, removeButton, resourceTreePrompt, currentResourcesPrompt, tmpRootNodeName, true);
    }

    public ResourceChooser(ResourceChooserHelper helper, ArrayList defaultResources, String addButton, String removeButton, String resourceTreePrompt, String currentResourcesPrompt, String tmpRootNodeName, boolean isMultiSelect)
    {
        this(helper, defaultResources, addButton, removeButton, resourceTreePrompt, currentResourcesPrompt, tmpRootNodeName, isMultiSelect, false);
    }

    public ResourceChooser(ResourceChooserHelper helper, ArrayList defaultResources, String addButton, String removeButton, String resourceTreePrompt,
            String currentResourcesPrompt, String tmpRootNodeName, boolean isMultiSelect, boolean foldersOnly)
    {
        // The fields must be set before initUI, which reads multiSelect and calls the helper to
        // load the root's children and the icon.
        chooserHelper = helper;
        this.defaultResources = defaultResources;
        multiSelect = isMultiSelect;
        this.foldersOnly = foldersOnly;

        initUI(addButton, removeButton, resourceTreePrompt, currentResourcesPrompt, tmpRootNodeName);

        // Nothing is selected yet, so both buttons start disabled.
        enableActions(false, false);
    }
    
    /**
     * Returns the model's live list, not a copy. In single-select mode jList is null, so this
     * returns a new empty list and the selection reaches the caller only through
     * resourcesSelected.
     */
    public ArrayList getSelectedResources()
    {
        if (jList != null && jList.getModel() != null)
        {
            ResourceListModel resourceListModel = (ResourceListModel) jList.getModel();
            
            return resourceListModel.getResources();
        }
        return new ArrayList();
    }

    private void initUI(String addButton, String removeButton, String resourceTreePrompt, String currentResourcesPrompt, String tmpRootNodeName)
    {
        try
        {
            // Sets the look and feel for the whole application; if that fails, the current one
            // stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
        }

        setLayout(new BorderLayout());
        
        JPanel tmpPanel = null;
        // One layout cell per component added below: three in multi-select mode (tree, buttons,
        // list), one otherwise.
        if(multiSelect)
            tmpPanel = new JPanel(new PartitionLayout(false, "r,p,r", 4));
        else
            tmpPanel = new JPanel(new PartitionLayout(false, "r", 4));
        tmpPanel.setBackground(Color.white);

        // Folder Tree
        AuroraTreeNode rootPort = new AuroraTreeNode(tmpRootNodeName!=null && tmpRootNodeName.trim().length()!=0?tmpRootNodeName:DEFAULT_RESOURCES_LABEL);
        tree = new JTree(rootPort);
        // The root's children load before the listeners are attached, so this first load fires no
        // expansion event.
        loadChildren(rootPort);

        if (!multiSelect)
            this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        AuroraTreeNodeHandler auroraTreeHandler = new AuroraTreeNodeHandler();
        this.tree.addTreeExpansionListener(auroraTreeHandler);
        this.tree.addTreeSelectionListener(auroraTreeHandler);
        // Building the renderer calls helper.getResourceImage once, for all leaves.
        this.tree.setCellRenderer(new AuroraNodeRenderer());

        JPanel treePanel = new JPanel(new PartitionLayout(true, "p,r", 4));
        treePanel.setBackground(Color.white);
        treePanel.add(new JLabel((resourceTreePrompt!=null && resourceTreePrompt.trim().length()!=0)?resourceTreePrompt:DEFAULT_TREE_PROMPT));
        JScrollPane chooserScrollPane = new JScrollPane(tree);
        chooserScrollPane.setPreferredSize(new Dimension(250, 400));
        treePanel.add(chooserScrollPane);
        tmpPanel.add(treePanel);

        //Add buttons
        if (multiSelect)
        {
            JPanel buttonPanel = new JPanel(new PartitionLayout(true, "r,p,p,r", 4));
            buttonPanel.setBackground(Color.white);

            addButtonAction = new AddButtonAction(addButton);
            removeButtonAction = new RemoveButtonAction(removeButton);

            JButton addButtonLoc = new JButton(addButtonAction);
            JButton removeButtonLoc = new JButton(removeButtonAction);

            buttonPanel.add(Box.createVerticalStrut(10));
            buttonPanel.add(addButtonLoc);
            buttonPanel.add(removeButtonLoc);
            buttonPanel.add(Box.createVerticalStrut(10));
            tmpPanel.add(buttonPanel);

            // Assigns the field, so the list model never wraps null.
            if (defaultResources == null)
                defaultResources = new ArrayList();

            // Selected Folders/Resources
            jList = new JList(new ResourceListModel(defaultResources));
            // List selection alone decides whether Remove is enabled.
            jList.getSelectionModel().addListSelectionListener(new ResourceListSelectionListener());

            JPanel resourceListPanel = new JPanel(new PartitionLayout(true, "p,r", 4));
            resourceListPanel.setBackground(Color.white);
            resourceListPanel.add(new JLabel((currentResourcesPrompt!=null && currentResourcesPrompt.trim().length()!=0)?currentResourcesPrompt:DEFAULT_LIST_PROMPT));
            JScrollPane listScrollPane = new JScrollPane(jList);
            resourceListPanel.add(listScrollPane);
            tmpPanel.add(resourceListPanel);
        }

        tmpPanel.setSize(new Dimension(500, 500));
        add(tmpPanel, BorderLayout.CENTER);
    }

    /**
     * Null until the panel sits in a window, so callers check before setting the cursor.
     */
    private Window getWindow()
    {
        return SwingUtilities.getWindowAncestor(tree);
    }

    private void enableActions(boolean addable, boolean removable)
    {
        // The null checks let single-select mode, which has no actions, share this method.
        if (addButtonAction != null)
            addButtonAction.setEnabled(addable);

        if (removeButtonAction != null)
            removeButtonAction.setEnabled(removable);
    }

    /**
     * Loads the children of the passed ParentNode onto it.
     */
    private void loadChildren(AuroraTreeNode parentNode)
    {
        // Starts as an empty list, so if the helper throws, the node's old children are still
        // removed and none are added.
        ArrayList folderContents = new ArrayList();

        try
        {
            ResourceId resId = null;
            if (parentNode.getResource() != null)
                resId = parentNode.getResource().getResourceId();

            // A null parent id asks for top-level resources.
            folderContents = chooserHelper.getResources(resId);
        }
        catch (Exception ex)
        {
            chooserHelper.logMessage(ex);
        }
        
        // Clearing first keeps a node that is expanded again from getting duplicate children.
        if(parentNode.getChildCount() >= 1)
            resetParent(parentNode);

        DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();

        if (folderContents != null)
        {
            for (Iterator iter = folderContents.iterator(); iter.hasNext();)
            {
                ResourceSummaryVO resource = (ResourceSummaryVO) iter.next();
                AuroraTreeNode childNode = new AuroraTreeNode(resource);
                // Inserting through the model fires the tree events and appends the children in
                // the helper's order.
                treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
            }
        }
    }
    
    private void resetParent(AuroraTreeNode parentNode)
    {
        try
        {
            DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
            
            // Removes from the last index down, so the indices not yet visited don't shift; with 3
            // children it removes 2, then 1, then 0.
            for(int i=parentNode.getChildCount()-1; i>=0; i--)
                treeModel.removeNodeFromParent((AuroraTreeNode) parentNode.getChildAt(i));
        }
        catch (Exception ex)
        {
            chooserHelper.logMessage(ex);
        }
    }

    // End private methods

    // Inner classes
    
    class AuroraTreeNode extends DefaultMutableTreeNode
    {
        /**
         * Null only for the root node.
         */
        private ResourceSummaryVO resource;

        AuroraTreeNode(String title)
        {
            super(title, true);
        }

        AuroraTreeNode(ResourceSummaryVO resrc)
        {
            // The name becomes the node's user object, while the resource is kept apart for
            // getResource.
            this(resrc.getName());
            resource = resrc;
        }

        public String toString()
        {
            if (resource == null)
                return super.toString();
            else
                return resource.getName();
        }

        /**
         * A folder counts as a non-leaf even before its children load, so the tree shows it as
         * expandable, and expanding it triggers loadChildren.
         */
        public boolean isLeaf()
        {
            if (resource == null)
                return false;

            return !resource.getIsFolder();
        }

        public ResourceSummaryVO getResource()
        {
            return resource;
        }
    }

    class AuroraTreeNodeHandler implements TreeExpansionListener, TreeSelectionListener
    {
        public void treeCollapsed(TreeExpansionEvent evt)
        {
        }

        /**
         * Shows a wait cursor while the helper fetches children; finally restores the default
         * cursor even if loading throws. Exceptions here are swallowed, though loadChildren logs
         * failures from the helper.
         */
        public void treeExpanded(TreeExpansionEvent evt)
        {
            try
            {
                Object o = evt.getPath().getLastPathComponent();
                if (o instanceof AuroraTreeNode)
                {
                    if (getWindow() != null)
                        getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    AuroraTreeNode rfr = (AuroraTreeNode) o;
                    loadChildren(rfr);
                }
            }
            catch (Exception ex)
            {
            }
            finally
            {
                if (getWindow() != null)
                    getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }

        }

        /**
         * Runs updateHelper first, then enables Add if any selected node is a non-folder resource;
         * selecting one folder and one file still enables Add. Remove is always disabled here, so
         * any tree selection change turns it off until the list selection changes again.
         */
        public void valueChanged(TreeSelectionEvent evt)
        {
            try
            {
                TreePath[] selectedNodes = tree.getSelectionPaths();

                updateHelper();

                if (selectedNodes == null)
                {
                    enableActions(false, false);
                }
                else
                {
                    boolean addable = false;
                    boolean removable = false;
                    AuroraTreeNode node = null;
                    ResourceSummaryVO res;
                    for (int count = 0; count < selectedNodes.length; count++)
                    {
                        node = (AuroraTreeNode) selectedNodes[count].getLastPathComponent();
                        res = node.getResource();
                        if (res != null && !res.getIsFolder())
                            addable = true;
                    }
                    enableActions(addable, removable);
                }
            }
            catch (Exception ex)
            {
                chooserHelper.logMessage(ex);
            }
        }
        
        /**
         * Only in single-select mode: gathers the selected resources, keeping folders when
         * foldersOnly is set and non-folders otherwise, and skipping the root. It calls the helper
         * even with an empty list, so the helper also learns of deselection.
         */
        private void updateHelper()
        {
            try
            {
                if ((tree != null) && !multiSelect)
                {
                    TreeSelectionModel selectionModel = tree.getSelectionModel();
                    TreePath[] selectedPaths = tree.getSelectionPaths();

                    ArrayList resources = new ArrayList();
                    
                    if (selectedPaths != null)
                    {
                        for (int i = 0; i < selectedPaths.length; i++)
                        {
                            AuroraTreeNode auroraTreeNode = (AuroraTreeNode) selectedPaths[i].getLastPathComponent();
                            
                            if (auroraTreeNode.getResource() != null)
                            {
                                ResourceSummaryVO auroraResource = auroraTreeNode.getResource();
                                
                                if (foldersOnly)
                                {
                                    if (auroraResource.getIsFolder())
                                        resources.add(auroraResource);
                                }
                                else if (!auroraResource.getIsFolder())
                                {
                                    resources.add(auroraResource);
                                }
                            }
                        }
                    }
                    
                    chooserHelper.resourcesSelected(resources);
                }
            }
            catch (Exception e)
            {
                // The exception is both printed to standard error and passed to the helper.
                e.printStackTrace();
                chooserHelper.logMessage(e);
            }
        }
    }

    class AuroraNodeRenderer extends DefaultTreeCellRenderer
    {
        ImageIcon icon;

        public AuroraNodeRenderer()
        {
            try
            {
                // If getting the image throws, the failure is logged and icon stays null.
                icon = new ImageIcon(chooserHelper.getResourceImage());
            }
            catch (Exception ex)
            {
                chooserHelper.logMessage(ex);
            }
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            // With DefaultTreeModel's default settings, the leaf flag comes from
            // AuroraTreeNode.isLeaf, so only non-folder resources get the helper's icon; other
            // nodes keep the default icons.
            if (leaf)
                setIcon(icon);

            return this;
        }
    }
    
    /**
     * A minimal ListModel that keeps no listeners and so never announces changes; Add and Remove
     * instead install a new model through setModel so that the JList shows the new contents.
     */
    class ResourceListModel implements ListModel
    {
        ArrayList list;

        public ResourceListModel(ArrayList list)
        {
            this.list = list;
        }

        public ArrayList getResources()
        {
            return list;
        }
        
        public int getSize()
        {
            return list.size();
        }

        public Object getElementAt(int index)
        {
            ResourceSummaryVO vo = (ResourceSummaryVO) list.get(index);
            // Each row shows the resource's full path.
            return vo.getFullPath();
        }

        public void addListDataListener(ListDataListener l)
        {
        }

        public void removeListDataListener(ListDataListener l)
        {
        }
    }

    class AddButtonAction extends AbstractAction
    {
        AddButtonAction(String name)
        {
            super((name != null && name.trim().length() > 0) ? name : DEFAULT_ADD_LABEL);
        }

        /**
         * Collects the selected non-folder resources, clears the tree selection, appends the
         * resources not already in the list, installs a new model over the same list, and reports
         * the whole list to the helper.
         */
        public void actionPerformed(ActionEvent evt)
        {
            if ((tree == null) || (jList == null))
                return;

            TreeSelectionModel selectionModel = tree.getSelectionModel();
            TreePath[] selectedPaths = tree.getSelectionPaths();

            ArrayList resources = new ArrayList();
            
            if (selectedPaths != null)
            {
                for (int i = 0; i < selectedPaths.length; i++)
                {
                    AuroraTreeNode auroraTreeNode = (AuroraTreeNode) selectedPaths[i].getLastPathComponent();
                    
                    if (auroraTreeNode.getResource() != null)
                    {
                        ResourceSummaryVO auroraResource = auroraTreeNode.getResource();
                        
                        if (auroraResource.getIsFolder())
                        {
                            // Folder nodes are deselected and never added.
                            tree.removeSelectionPath(selectedPaths[i]);
                        }
                        else
                        {
                            resources.add(auroraResource);
                        }
                    }
                }
                // Clearing the whole selection fires valueChanged with no paths, which disables
                // Add.
                tree.removeSelectionPaths(selectedPaths);
            }
            
            ResourceListModel model = (ResourceListModel) jList.getModel();
            // If no model is installed, a new empty list takes its place and is installed below.
            if(model == null)
                model = new ResourceListModel(new ArrayList());
            
            ArrayList modelResource = model.getResources();
            for(int i=0; i<resources.size(); i++)
            {
                // Duplicates are skipped using the list's contains check; adding [a, b] to [b]
                // gives [b, a].
                if(!modelResource.contains(resources.get(i)))
                    modelResource.add(resources.get(i));
            }
            
            // A new model instance is needed because the old one tells the JList about nothing.
            jList.setModel(new ResourceListModel(modelResource));
            chooserHelper.resourcesSelected(modelResource);
        }
    }

    class RemoveButtonAction extends AbstractAction
    {
        RemoveButtonAction(String name)
        {
            super((name != null && name.trim().length() > 0) ? name : DEFAULT_REMOVE_LABEL);
        }

        /**
         * Takes the selected rows out of the list and reports the rest to the helper.
         */
        public void actionPerformed(ActionEvent evt)
        {
            if (jList == null)
                return;

            ResourceListModel model = (ResourceListModel) jList.getModel();

            if (model != null && model.getSize() > 0)
            {
                int[] selIndices = jList.getSelectedIndices();
                ArrayList resources = model.getResources();
                ArrayList selectedResources = new ArrayList();
                
                // Collects the objects before removing any, because removing by index would shift
                // the later indices; removing rows 0 and 2 from [a, b, c] leaves [b].
                for(int i=0; i<selIndices.length; i++)
                    selectedResources.add(resources.get(selIndices[i]));
                
                for(int i=0; i<selectedResources.size(); i++)
                    resources.remove(selectedResources.get(i));
                
                // Installing a new model clears the list selection, so the listener then disables
                // Remove.
                jList.setModel(new ResourceListModel(resources));
                chooserHelper.resourcesSelected(resources);
            }
        }
    }

    class ResourceListSelectionListener implements ListSelectionListener
    {
        /**
         * Enables Remove whenever some list row is selected; Add stays disabled, since it depends
         * on the tree selection.
         */
        public void valueChanged(ListSelectionEvent e)
        {
            Object source = e.getSource();
            
            if (jList == null || jList.getSelectionModel() == null)
                return;

            if (jList.getSelectionModel().isSelectionEmpty())
            {
                enableActions(false, false);
            }
            else
            {
                enableActions(false, true);
            }
        }
    }

    // End inner classes
}
