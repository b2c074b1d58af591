package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;

import java.awt.Color;
import java.awt.Dimension;

import modelobjects.util.swing.ModelTable;
import modelobjects.util.swing.TableColumnAdapter;

/**
 * Table component listing JSP input param specs. By default, will be 6 rows
 * tall.
 * 
 */
public class ParamSpecsTable extends ModelTable {
	
	private static final Color PUBLISHING_COLOR_FADED = new Color(242, 177, 137);

	ParamSpecsTable() {
		super(JspInputParamSpec.class, makeTableColumnAdapters());
		// Pad the row height before the viewport height is computed below, so the six visible rows
		// use the padded height. For example, a 16-pixel row becomes 18.
		setRowHeight(getRowHeight() + 2);
		
		int numRows = 6;
		// Height fits exactly six padded rows (18 × 6 = 108 pixels for an 18-pixel row), and
		// further rows scroll. Width follows the table's own preferred width.
		Dimension tableSize = new Dimension(getPreferredSize().width, getRowHeight() * numRows);
		setPreferredScrollableViewportSize(tableSize);
		
		getTableHeader().setBackground(PUBLISHING_COLOR_FADED);
	}

	/**
	 * Convenience method for retrieving localized strings for resource bundles
	 * stored in the same package as this class.
	 * 
	 * @param key
	 *            the message key
	 * @return the internationalized String
	 */
	protected static String getMessage(final String key) {
		// An empty argument array means the message pattern gets no arguments.
		return getMessage(key, new Object[0]);
	}

	/**
	 * Convenience method for retrieving localized strings for resource bundles
	 * stored in the same package as this class.
	 * 
	 * @param key
	 *            the message key
	 * @param value
	 *            a parameter to a message pattern
	 * @return the internationalized String
	 */
	protected static String getMessage(final String key, final Object value) {
		return getMessage(key, new Object[] { value });
	}

	/**
	 * Convenience method for retrieving localized strings for resource bundles
	 * stored in the same package as this class.
	 * 
	 * @param key
	 *            the message key
	 * @param args
	 *            parameters to a message pattern
	 * @return the internationalized String
	 */
	protected static String getMessage(final String key, final Object[] args) {
		// All keys are looked up in the bundle named after JspInputSpecEditor, so new keys for
		// this table must be added there.
		return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, args);
	}

	// Resource bundle shared with JspInputSpecEditor.
	static final String RESOURCE_BUNDLE_NAME = JspInputSpecEditor.class
			.getName();
	

	/**
	 * Creates the column adapters for the table.
	 * 
	 * @return the column adapters, in column order
	 */
	static TableColumnAdapter[] makeTableColumnAdapters() {
		// Array order is column order: name, label, type, required, interactive.
		TableColumnAdapter[] adapters = {new ParamNameAdapter(),
				new PromptLabelAdapter(), new ParamTypeAdapter( ),
				new RequiredParamAdapter(), new InteractiveParamAdapter() };
		return adapters;
	}

	/**
	 * Table column adapter for the param name column.
	 */
	static class ParamNameAdapter extends ReadOnlyTableColumnAdapter {
		ParamNameAdapter() {
			// The three numbers are the minimum, preferred and maximum column widths.
			super(ParamSpecsTable.getMessage("paramspecs.table.paramname"),
					String.class, 50, 150, 500); //$NON-NLS-1$
			// Sorting is off, so rows stay in model order.
			setColumnSortable(false);
		}

		/**
		 * Returns the JSP param name.
		 */
		public Object getColumnValue(final Object rowModel, final int rowNumber) {
			JspInputParamSpec paramSpec = (JspInputParamSpec) rowModel;
			return paramSpec.getJspParamName();
		}
	}

	/**
	 * Table column adapter for the prompt label column.
	 */
	static class PromptLabelAdapter extends
			ReadOnlyTableColumnAdapter {

		PromptLabelAdapter() {
			super(ParamSpecsTable.getMessage("paramspecs.table.label"),
					String.class, 50, 150, 500); //$NON-NLS-1$
			setColumnSortable(false);
		}

		/**
		 * Returns the input field label of the param spec.
		 */
		public Object getColumnValue(final Object rowModel, final int rowNumber) {
			JspInputParamSpec paramSpec = (JspInputParamSpec) rowModel;
			return paramSpec.getInputFieldLabel(); 
		}

	}

	/**
	 * Table column adapter for the base type column.
	 */
	static class ParamTypeAdapter extends ReadOnlyTableColumnAdapter {
		ParamTypeAdapter() {
			super(ParamSpecsTable.getMessage("paramspecs.table.type"),
					String.class, 20, 120, 500); //$NON-NLS-1$
			setColumnSortable(false);
		}

		/**
		 * Returns the base type name of the param spec.
		 */
		public Object getColumnValue(final Object rowModel, final int rowNumber) {
			JspInputParamSpec paramSpec = (JspInputParamSpec) rowModel;
			return paramSpec.getBaseTypeName();
		}
	}

	/**
	 * Table column adapter for the required column.
	 */
	static class RequiredParamAdapter extends ReadOnlyTableColumnAdapter {
		RequiredParamAdapter() {
			super(ParamSpecsTable.getMessage("paramspecs.table.required"),
					String.class, 20, 80, 200); //$NON-NLS-1$
			setColumnSortable(false);
		}

		/**
		 * Returns "true" if the param spec is flagged as a required param.
		 */
		public Object getColumnValue(final Object rowModel, final int rowNumber) {
			JspInputParamSpec paramSpec = (JspInputParamSpec) rowModel;
			// The column is declared as String.class, so the flag is turned into the text "true"
			// or "false" to match.
			return new Boolean(paramSpec.isRequired()).toString();
		}
	}

	/**
	 * Table column adapter for the interactive column.
	 */
	static class InteractiveParamAdapter extends
			ReadOnlyTableColumnAdapter {
		InteractiveParamAdapter() {
			super(ParamSpecsTable.getMessage("paramspecs.table.interactive"),
					String.class, 20, 80, 200); //$NON-NLS-1$
			setColumnSortable(false);
		}

		/**
		 * Returns "true" if the param spec is flagged as an interactive param.
		 */
		public Object getColumnValue(final Object rowModel, final int rowNumber) {
			JspInputParamSpec paramSpec = (JspInputParamSpec) rowModel;
			return new Boolean(paramSpec.isInteractive()).toString();
		}
	}

	/**
	 * Base for the columns here. setColumnValue does nothing, so any value written to a cell is
	 * dropped.
	 */
	abstract static class ReadOnlyTableColumnAdapter extends
			TableColumnAdapter {
		ReadOnlyTableColumnAdapter(final String label, final Class type,
				final int min, final int pref, final int max) {
			super(label, false, type, min, pref, max);
		}

		// Read-only column: edits are ignored.
		public void setColumnValue(final Object rowModel, final Object value) {
		}
	}
}
