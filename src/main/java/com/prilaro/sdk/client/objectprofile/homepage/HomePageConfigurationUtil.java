/*
 * Reads and writes HomePagePanelsConfiguration as JSON through one shared Jackson ObjectMapper,
 * and validates a configuration into a HomePageValidationReport. Validation walks each panel and
 * then each of its widgets through validateWidget, adding one error per kind of fault found. It
 * never stops early, so one panel can produce several errors. Only the filter widget checks
 * consult the supplied validator.
 */
package com.prilaro.sdk.client.objectprofile.homepage;

import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.client.objectprofile.homepage.validate.HomePageValidationError;
import com.prilaro.sdk.client.objectprofile.homepage.validate.HomePageValidationErrorType;
import com.prilaro.sdk.client.objectprofile.homepage.validate.HomePageValidationReport;
import com.prilaro.sdk.client.objectprofile.homepage.validate.IHomePageConfigurationValidator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Converts home page panels configurations to and from their stored JSON form, and validates
 * them.
 */
public class HomePageConfigurationUtil {

	/**
	 * Shared by every call and never reconfigured after it is created.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * Returns null for a null or blank text, which is how an association without a home page is
	 * stored.
	 */
	public static HomePagePanelsConfiguration deserializeToHomePagePanelsConfiguration(String json) throws IOException {
		if (!StringUtil.isGood(json)) {
			return null;
		}
		// The model annotations decide the classes: panels are read as HomePageWidgetsPanel, and
		// widgets go through HomePageWidget.Reader.
		return MAPPER.readValue(json, HomePagePanelsConfiguration.class);
	}

	public static String serializeToHomePagePanelsConfiguration(HomePagePanelsConfiguration configuration, boolean prettyPrint) throws IOException {
		if (prettyPrint) {
			return MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(configuration);
		}
		return MAPPER.writeValueAsString(configuration);
	}

	/**
	 * Every panel needs a title and a widget list, and panel ids must differ. Every widget needs a
	 * type; a filter widget also needs an object type and a filter, which the validator must
	 * accept.
	 */
	public static HomePageValidationReport validateHomePagePanelsConfiguration(HomePagePanelsConfiguration configuration,
			IHomePageConfigurationValidator validator) {
		HomePageValidationReport report = new HomePageValidationReport();
		Set<String> panelIds = new HashSet<String>();
		// A null configuration or a null panel list throws NullPointerException here.
		for (HomePagePanel panel : configuration.getPanels()) {
			// The cast assumes every panel is a HomePageWidgetsPanel, which is what
			// deserialization produces; any other subclass would throw ClassCastException.
			List<HomePageWidget> widgets = ((HomePageWidgetsPanel) panel).getWidgets();
			List<String> missing = new ArrayList<String>();
			if (!StringUtil.isGood(panel.getTitle())) {
				missing.add("title");
			}
			if (widgets == null) {
				missing.add("widgets");
			}
			// Both missing attributes go into a single error: a panel with a blank title and null
			// widgets gives one MISSING_PANEL_ATTRIBUTES error listing title and widgets.
			if (!missing.isEmpty()) {
				report.addValidationError(new HomePageValidationError(HomePageValidationErrorType.MISSING_PANEL_ATTRIBUTES,
						panel.getTitle(), null, missing));
			}
			// Only non-blank ids take part. Set.add returns false for a repeated id, so panels
			// with ids a, b, a report one duplicate under the third panel's title.
			if (StringUtil.isGood(panel.getId()) && !panelIds.add(panel.getId())) {
				report.addValidationError(new HomePageValidationError(HomePageValidationErrorType.DUPLICATE_PANEL_ID,
						panel.getTitle(), null, Collections.singletonList("id")));
			}
			// An empty widget list passes; only a null list counts as missing.
			if (widgets != null) {
				for (HomePageWidget widget : widgets) {
					validateWidget(panel, widget, validator, report);
				}
			}
		}
		return report;
	}

	private static void validateWidget(HomePagePanel panel, HomePageWidget widget, IHomePageConfigurationValidator validator,
			HomePageValidationReport report) {
		List<String> missing = new ArrayList<String>();
		if (!StringUtil.isGood(widget.getType())) {
			missing.add("type");
		}
		// Only widgets that deserialized as HomePageFilterWidget, meaning their type was
		// HomePageFilterWidget.TYPE, get the extra checks.
		if (widget instanceof HomePageFilterWidget) {
			HomePageFilterWidget filterWidget = (HomePageFilterWidget) widget;
			if (!StringUtil.isGood(filterWidget.getObjectTypeName())) {
				missing.add("objectTypeName");
			}
			if (!StringUtil.isGood(filterWidget.getObjectFilter())) {
				missing.add("objectFilter");
			}
			// the values are checked against the repository only once all are present
			String invalid = null;
			// The filter is checked only after the object type name has passed, so at most one
			// invalid attribute is reported per widget.
			if (missing.isEmpty() && !validator.isValidObjectTypeName(filterWidget.getObjectTypeName())) {
				invalid = "objectTypeName";
			}
			else if (missing.isEmpty() && !validator.isValidObjectTypeFilter(filterWidget.getObjectTypeName(), filterWidget.getObjectFilter())) {
				invalid = "objectFilter";
			}
			if (invalid != null) {
				report.addValidationError(new HomePageValidationError(HomePageValidationErrorType.INVALID_WIDGET_ATTRIBUTES,
						panel.getTitle(), widget.getType(), Collections.singletonList(invalid)));
			}
		}
		// For a filter widget, this error and the invalid error exclude each other, because the
		// validator is consulted only when nothing is missing.
		if (!missing.isEmpty()) {
			report.addValidationError(new HomePageValidationError(HomePageValidationErrorType.MISSING_WIDGET_ATTRIBUTES,
					panel.getTitle(), widget.getType(), missing));
		}
	}
}
