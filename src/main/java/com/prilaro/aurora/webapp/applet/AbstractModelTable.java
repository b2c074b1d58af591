/*
 * Gives model-backed Swing tables a shared look. The constructor sizes the viewport to a given
 * number of rows, allows one selected row at a time and hides grid lines. When the color style
 * supplies colors, it also colors the header and installs a renderer that shades alternate rows.
 * The nested column adapter discards writes, so subclasses can define display-only columns by
 * supplying only the read side.
 */
package com.prilaro.aurora.webapp.applet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import modelobjects.util.swing.ModelTable;
import modelobjects.util.swing.TableColumnAdapter;

public abstract class AbstractModelTable extends ModelTable
{
   // Ctor
   public AbstractModelTable(Class modelClass, TableColumnAdapter[] columnAdapters, int rowsToDisplay,
         int colorStyle)
   {
      super(modelClass, columnAdapters);

      // Make rows two pixels taller
      setRowHeight(getRowHeight() + 2);

      // Set up number of rows to display
      Dimension tableSize = new Dimension(getPreferredSize().width, getRowHeight() * rowsToDisplay);
      // Uses the row height after the two extra pixels are added, so 16-pixel rows become 18 and
      // five rows give a 90-pixel-high viewport; the width stays at the current preferred width.
      setPreferredScrollableViewportSize(tableSize);

      // Set up table for single selection mode only
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // Set header background
      Color headerBackground = UICustomization.getBackgroundColor(colorStyle, 3);
      // A null color from the style leaves the look-and-feel's default header background in place.
      if (headerBackground != null)
         getTableHeader().setBackground(headerBackground);

      // Set row highlight color
      Color rowHighlightColor = UICustomization.getBackgroundColor(colorStyle, 1);
      if (rowHighlightColor != null)
      {
         // One renderer instance is shared by every column in the given adapter array, so all
         // columns shade the same rows.
         TableCellRenderer rowHighlightRenderer = new HighlightRowTableCellRenderer(rowHighlightColor);
         for (int i = 0; i < columnAdapters.length; i++)
            columnAdapters[i].setCellRenderer(rowHighlightRenderer);
      }

      // Don't show horizontal or vertical lines
      setShowHorizontalLines(false);
      setShowVerticalLines(false);
   }

   // Utility class which disables editing
   protected static abstract class ReadOnlyTableColumnAdapter extends TableColumnAdapter
   {
      public ReadOnlyTableColumnAdapter(String label, Class type, int min, int pref, int max)
      {
         super(label, false, type, min, pref, max);
      }

      /**
       * Edits coming back from the table are dropped, so the row model is never changed through
       * this column.
       */
      public void setColumnValue(Object rowModel, Object columnValue)
      {
      }
   }

   // Utility class for rendering alternating rows in a table
   protected static final class HighlightRowTableCellRenderer extends DefaultTableCellRenderer
   {
      private Color _highlightColor;

      public HighlightRowTableCellRenderer(Color highlightColor)
      {
         _highlightColor = highlightColor;
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
            int row, int col)
      {
         // Even rows and the selected row use the table background, while odd unselected rows (1,
         // 3, 5, and so on) get the highlight. Calling setBackground on this renderer sets the
         // unselected background that the superclass then applies, and a selected cell still gets
         // the selection color from the superclass.
         if (selected || (row % 2) == 0)
            setBackground(table.getBackground());
         else
            setBackground(_highlightColor);
         return super.getTableCellRendererComponent(table, value, selected, focus, row, col);
      }
   }
}
