/*
 * Shows a plugin's BundlePropertySpec objects as a single-selection table with four columns:
 * property name, prompt label, base type name and required flag. The cells cannot be edited,
 * because each column adapter ignores writes. Column headers come from the BundlePropSpecEditor
 * resource bundle. Colors come from UICustomization for the style that getColorStyle returns. When
 * a highlight color exists, one shared renderer shades alternate unselected rows.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.webapp.applet.UICustomization;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertySpec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import modelobjects.util.swing.ModelTable;
import modelobjects.util.swing.TableColumnAdapter;

/**
 * Implements a table for displaying the {@link BundlePropertySpec}
 * objects for a plugin.
 * <p>
 * The following resource bundle keys are used:
 * <ul>
 *   <li> propspecs.table.propname
 *   <li> propspecs.table.label
 *   <li> propspecs.table.type
 *   <li> propspecs.table.required
 * </ul>
 *
 */
public class PropSpecsTable extends ModelTable
{
    protected PropSpecsTable()
    {
        this(makeTableColumnAdapters());
    }

    protected PropSpecsTable(TableColumnAdapter[] columnAdapters)
    {
        super(BundlePropertySpec.class, columnAdapters);

        // Adds two pixels to each row, and the viewport height below is derived from that taller
        // row.
        setRowHeight(getRowHeight() + 2);

        // For example, if the row height starts at 16 it becomes 18, and the preferred viewport is
        // 6 × 18 = 108 pixels tall.
        int numRows = 6;
                // Display a minimum of this many rows.
        Dimension tableSize = new Dimension(getPreferredSize().width,
                                            getRowHeight() * numRows);
        setPreferredScrollableViewportSize(tableSize);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        Color headerBackground =
            UICustomization.getBackgroundColor(getColorStyle(), 3);
        // A null color leaves the header at its look-and-feel default.
        if (headerBackground != null)
            getTableHeader().setBackground(headerBackground);

        // Register table cell renderer to highlight non-selected, even rows.
        Color rowHighlightColor =
            UICustomization.getBackgroundColor(getColorStyle(), 1);
        // The same renderer instance is given to every column adapter, so all columns shade the
        // same rows.
        if (rowHighlightColor != null) {
            TableCellRenderer rowHighlightRenderer =
                new HighlightRowTableCellRenderer(rowHighlightColor);
            for (int i = 0; i < columnAdapters.length; i++)
                columnAdapters[i].setCellRenderer(rowHighlightRenderer);
        }

        setShowHorizontalLines(false);
        setShowVerticalLines(false);
    }

    /**
     * Return a CSS color style ID to use for the colors in this table.
     */
    protected int getColorStyle()
    {
        return 1;
    }

    protected static String getMessage(String key)
    {
        return getMessage(key, new Object[0]);
    }

    protected static String getMessage(String key, Object optionalArg)
    {
        return getMessage(key, new Object[]{optionalArg});
    }

    /**
     * The shorter overloads funnel into this one. The no-argument form passes an empty array
     * rather than null.
     */
    protected static String getMessage(String key, Object[] optionalArgs)
    {
        return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, optionalArgs);
    }

    /**
     * Uses the editor's class name so the table reads the same resource bundle as
     * BundlePropSpecEditor.
     */
    private static final String RESOURCE_BUNDLE_NAME =
        BundlePropSpecEditor.class.getName();

    /**
     * The array order is the column order shown in the table.
     */
    private static TableColumnAdapter[] makeTableColumnAdapters()
    {
        TableColumnAdapter[] adapters = new TableColumnAdapter[]{
            new PropNameAdapter(),
            new PromptLabelAdapter(),
            new PropTypeAdapter(),
            new RequiredPropAdapter()
        };
        return adapters;
    }

    protected static class PropNameAdapter extends ReadOnlyTableColumnAdapter
    {
        public PropNameAdapter()
        {
            // The numbers are the minimum, preferred and maximum column widths, passed through to
            // TableColumnAdapter.
            super(getMessage("propspecs.table.propname"), String.class, 50, 120, 500);
        }

        public Object getColumnValue(Object rowModel, int rowNumber)
        {
            BundlePropertySpec propSpec = (BundlePropertySpec) rowModel;
            return propSpec.getPropertyName();
        }
    }

    protected static class PromptLabelAdapter extends ReadOnlyTableColumnAdapter
    {
        public PromptLabelAdapter()
        {
            super(getMessage("propspecs.table.label"), String.class, 50, 150, 500);
        }

        public Object getColumnValue(Object rowModel, int rowNumber)
        {
            BundlePropertySpec propSpec = (BundlePropertySpec) rowModel;
            return propSpec.getDescription();
        }
    }

    protected static class PropTypeAdapter extends ReadOnlyTableColumnAdapter
    {
        public PropTypeAdapter()
        {
            super(getMessage("propspecs.table.type"), String.class, 20, 80, 500);
        }

        public Object getColumnValue(Object rowModel, int rowNumber)
        {
            BundlePropertySpec propSpec = (BundlePropertySpec) rowModel;
            return propSpec.getBaseTypeName();
        }
    }

    protected static class RequiredPropAdapter extends ReadOnlyTableColumnAdapter
    {
        public RequiredPropAdapter()
        {
            super(getMessage("propspecs.table.required"), String.class, 20, 80, 200);
        }

        public Object getColumnValue(Object rowModel, int rowNumber)
        {
            BundlePropertySpec propSpec = (BundlePropertySpec) rowModel;
            // The column is declared as String, so the flag is shown as the text "true" or
            // "false".
            return (new Boolean(propSpec.isRequired())).toString();
        }
    }

    /**
     * Passes false as the second argument to TableColumnAdapter, and discards any value written
     * back, so nothing typed into these columns reaches the model.
     */
    protected static abstract class ReadOnlyTableColumnAdapter
        extends TableColumnAdapter
    {
        public ReadOnlyTableColumnAdapter(String label, Class type,
                                          int min, int pref, int max)
        {
            super(label, false, type, min, pref, max);
        }

        public void setColumnValue(Object rowModel, Object columnValue)
        {
            // Do nothing.
        }
    }

    // Helper cell renderer class for highlighting even rows.
    protected final static class HighlightRowTableCellRenderer
        extends DefaultTableCellRenderer
    {
        private Color _highlightColor;

        public HighlightRowTableCellRenderer(Color highlightColor)
        {
            _highlightColor = highlightColor;
        }

        /**
         * The renderer component is reused across cells, so the background is set on every call.
         * Otherwise a shaded background would carry over to the next cell painted.
         */
        public Component getTableCellRendererComponent(JTable  table,
                                                       Object  value,
                                                       boolean selected,
                                                       boolean focus,
                                                       int     row,
                                                       int     col)
        {
            // Shades row indices 1, 3, 5 and so on, which are the second, fourth and sixth rows on
            // screen. Selected rows keep the selection colors that the superclass applies.
            if (!selected && (row % 2) != 0)
                setBackground(_highlightColor);
            else
                setBackground(table.getBackground());

            return super.getTableCellRendererComponent(
                                   table, value, selected, focus, row, col);
        }
    }
}
