/*
 * Builds a report specification XML string that selects a set of computed fields and wraps it in a
 * ReportServiceReportSpecification. generateReport resolves the package path, then passes the same
 * generated query name to appendQuery and appendLayouts so the list layout reads that query. The
 * list columns are written in the same order as the query's data items. Attributes that every
 * property type must share, such as the primary namespace and the ID columns, are read through
 * getSameAttributeValue, which rejects property types that disagree.
 */
package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.bibus._3.ReportServiceReportSpecification;
import com.cognos.developer.schemas.bibus._3.Specification;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.admin.rps.RPSMetadataUtil;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.repository.computation.ComputationException;
import com.prilaro.sdk.util.StringUtil;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;

public class CognosComputationReportGenerator {
	/**
	 * Template for one list column: MessageFormat puts the data item name into both {0} slots, so
	 * the header shows the item's label and the body shows its value.
	 */
	private static final String LIST_COLUMN = "<listColumn>"
			+ "<listColumnTitle><style><defaultStyles><defaultStyle refStyle=\"lt\"/></defaultStyles></style><contents><textItem><dataSource><dataItemLabel refDataItem=\"{0}\"/></dataSource></textItem></contents></listColumnTitle>"
			+ "<listColumnBody><style><defaultStyles><defaultStyle refStyle=\"lc\"/></defaultStyles></style><contents><textItem><dataSource><dataItemValue refDataItem=\"{0}\"/></dataSource></textItem></contents></listColumnBody>"
			+ "</listColumn>";
	private static final Log log = LoggerFactory.getLogger();
	private static final String DEFAULT_TARGET_ID = "1";
	private static final String DEFAULT_LABLE_ID = "1";

	/**
	 * Returns a spec with one query and one list page. A null namespace counts as the primary
	 * namespace, and isValidateReport swaps the runtime parameter filters for fixed literals.
	 */
	public static ReportServiceReportSpecification generateReport(
			List propertyTypes, boolean newFramework, String namespace,
			boolean isValidateReport) throws Exception {
		StringBuffer buffer = new StringBuffer();

		String packageLabel = getPackageLabel(propertyTypes, newFramework);

		String folderPath = "";
		if (newFramework) {
			String v6FrameworkPackage = Registry
					.getStringValue(
							"/OpenPages/Platform/Reporting Framework V6/Models/OPENPAGES_FRAMEWORK_V6/Package Label",
							"");
			// A folder step is added only when the package is not the default V6 package, e.g.
			// label Custom gives /content/folder[@name=...]/package[@name='Custom'].
			if (!packageLabel.equals(v6FrameworkPackage)) {
				String packageFolder = RPSMetadataUtil.getPublishFolder();
				folderPath = new StringBuilder("folder[@name=").append(
						CognosReportsUtil.quoteSearchPathLiteral(packageFolder)).append("]/").toString();
			}
		}

		buffer
				.append("<report xmlns=\"http://developer.cognos.com/schemas/report/11.0/\" expressionLocale=\"en-us\">");
		buffer.append(new StringBuilder("<modelPath>/content/").append(
				folderPath).append("package[@name='").append(packageLabel)
				.append("']</modelPath>").toString());
		buffer.append("<queries>");

		// The current time in milliseconds makes the query name, and the list in appendLayouts
		// refers back to it by that name.
		String queryName = new StringBuilder("Query").append(
				System.currentTimeMillis()).toString();

		appendQuery(queryName, propertyTypes, namespace, buffer, newFramework,
				isValidateReport);

		buffer.append("</queries>");

		appendLayouts(queryName, propertyTypes, namespace, buffer);

		buffer.append("</report>");
		// The guard avoids building the whole spec string a second time when debug logging is off.
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("Computed Fields Cognos Report Spec:  ")
					.append(buffer.toString()).toString());
		}

		ReportServiceReportSpecification reportSpec = new ReportServiceReportSpecification();

		reportSpec.setValue(new Specification(buffer.toString()));

		return reportSpec;
	}

	/**
	 * New framework takes the Package Name shared by all property types and falls back to the V6
	 * registry label when StringUtil.isGood rejects it; the other case reads the generation label.
	 * Both registry reads default to an empty string.
	 */
	private static String getPackageLabel(List propertyTypes,
			boolean newFramework) throws Exception {
		String packageLabel = null;

		if (newFramework) {
			packageLabel = getSameAttributeValue("Package Name", propertyTypes);
			if (!(StringUtil.isGood(packageLabel)))
				packageLabel = Registry
						.getStringValue(
								"/OpenPages/Platform/Reporting Framework V6/Models/OPENPAGES_FRAMEWORK_V6/Package Label",
								"");
		} else {
			packageLabel = Registry
					.getStringValue(
							"/OpenPages/Platform/Reporting/Framework/Generation/Package Label",
							"");
		}
		return packageLabel;
	}

	private static void appendLayouts(String queryName, List propertyTypes,
			String namespace, StringBuffer buffer) throws Exception {
		buffer.append("<layouts>");
		buffer.append("<layout>");
		buffer.append("<reportPages>");
		buffer.append("<page name=\"Page1\">");
		buffer
				.append("<style><defaultStyles><defaultStyle refStyle=\"pg\"/></defaultStyles></style>");
		buffer.append("<pageBody>");
		buffer
				.append("<style><defaultStyles><defaultStyle refStyle=\"pb\"/></defaultStyles></style>");
		buffer.append("<contents>");
		buffer.append(new StringBuilder("<list refQuery=\"").append(queryName)
				.append("\" horizontalPagination=\"true\" name=\"List1\">")
				.toString());
		buffer
				.append("<style><defaultStyles><defaultStyle refStyle=\"ls\"/></defaultStyles><CSS value=\"border-collapse:collapse\"/></style>");
		buffer.append("<listColumns>");

		String primaryNamespace = getSameAttributeValue("Primary Namespace",
				propertyTypes);

		// Must agree with the same test in appendQuery, because the MY_RESOURCE_ID column refers
		// to a data item that exists only for the primary namespace.
		boolean isPrimary = (namespace == null)
				|| (primaryNamespace.equals(namespace));

		if (isPrimary) {
			buffer.append(MessageFormat.format(LIST_COLUMN,
					new Object[] { "MY_RESOURCE_ID" }));
		}

		// Adds one column per property type, in list order, each referring to the data item named
		// after that type.
		Iterator typeItr = propertyTypes.iterator();
		while (typeItr.hasNext()) {
			PropertyType pType = (PropertyType) typeItr.next();
			buffer.append(MessageFormat.format(LIST_COLUMN,
					new Object[] { pType.getName() }));
		}

		buffer.append("</listColumns>");
		buffer.append("</list>");
		buffer.append("</contents>");
		buffer.append("</pageBody>");
		buffer.append("</page>");
		buffer.append("</reportPages>");
		buffer.append("</layout>");
		buffer.append("</layouts>");
	}

	private static void appendQuery(String queryName, List propertyTypes,
			String namespace, StringBuffer buffer, boolean newFramework,
			boolean isValidateReport) throws Exception {
		String primaryNamespace = getSameAttributeValue("Primary Namespace",
				propertyTypes);
		String objectIdColumn = getSameAttributeValue("Object ID Column",
				propertyTypes);
		String reportingPeriodIdColumn = getSameAttributeValue(
				"Reporting Period ID Column", propertyTypes);

		boolean isPrimary = (namespace == null)
				|| (primaryNamespace.equals(namespace));

		buffer.append(new StringBuilder("<query name=\"").append(queryName)
				.append("\">").append("<source><model/></source>").toString());
		buffer.append("<selection>");

		// In the new framework the namespace takes a _REL suffix: primary Risk becomes Risk_REL,
		// and column [Risk].[ID] becomes [Risk_REL].[ID]. A column that already contains Risk_REL
		// is left alone so the suffix is not doubled.
		String actualPrimaryNamespace = primaryNamespace;
		if ((newFramework) && (!(primaryNamespace.endsWith("_REL")))) {
			actualPrimaryNamespace = new StringBuilder(primaryNamespace)
					.append("_REL").toString();
			if (objectIdColumn.indexOf(actualPrimaryNamespace) == -1)
				objectIdColumn = objectIdColumn.replaceAll(primaryNamespace,
						actualPrimaryNamespace);
			if (reportingPeriodIdColumn.indexOf(actualPrimaryNamespace) == -1) {
				reportingPeriodIdColumn = reportingPeriodIdColumn.replaceAll(
						primaryNamespace, actualPrimaryNamespace);
			}
		}

		if (isPrimary) {
			buffer
					.append("<dataItem name=\"MY_RESOURCE_ID\" aggregate=\"none\">");
			buffer.append("<expression>");
			buffer.append(objectIdColumn);
			buffer.append("</expression>");
			buffer.append("</dataItem>");
		}

		Iterator listIterator = propertyTypes.iterator();
		while (listIterator.hasNext()) {
			PropertyType propertyType = (PropertyType) listIterator.next();

			// Each equation follows the same rule. Outside the new framework
			// actualPrimaryNamespace equals primaryNamespace, so the replacement changes nothing.
			String equation = propertyType
					.getComputationHandlerAttributeValue("Equation");
			if (equation.indexOf(actualPrimaryNamespace) == -1) {
				equation = equation.replaceAll(primaryNamespace,
						actualPrimaryNamespace);
			}

			// A secondary namespace is swapped in after the _REL step, e.g. Risk_REL becomes
			// Control_REL for namespace Control in the new framework.
			if ((!(isPrimary)) && (namespace != null)) {
				String actualNamespace = namespace;
				if ((newFramework) && (!(namespace.endsWith("_REL")))) {
					actualNamespace = new StringBuilder(namespace).append(
							"_REL").toString();
				}
				equation = equation.replaceAll(actualPrimaryNamespace,
						actualNamespace);
			}

			// Unescaping before escaping means already-escaped text is not escaped twice: both "<"
			// and "&lt;" come out as "&lt;".
			String decodedEquation = StringEscapeUtils
					.unescapeXml(equation);
			String encodedEquation = StringEscapeUtils
					.escapeXml(decodedEquation);

			// The data item takes the property type name, which is the name the layout columns
			// reference.
			buffer.append("<dataItem name=\"");
			buffer.append(propertyType.getName());
			buffer.append("\" aggregate=\"none\">");
			buffer.append("<expression>");
			buffer.append(encodedEquation);
			buffer.append("</expression>");
			buffer.append("</dataItem>");
		}
		buffer.append("</selection>");

		// Only the primary query has the ID and period filters; a secondary query is emitted
		// without detail filters.
		if (isPrimary) {
			if (!(isValidateReport)) {
				buffer.append("<detailFilters>");
				appendIdFilter(objectIdColumn, buffer);
				appendLabelFilter(reportingPeriodIdColumn, buffer);
				buffer.append("</detailFilters>");
			} else {
				buffer.append("<detailFilters>");
				validateAppendIdFilter(objectIdColumn, buffer);
				validateAppendLabelFilter(reportingPeriodIdColumn, buffer);
				buffer.append("</detailFilters>");
			}
		}

		buffer.append("</query>");
	}

	/**
	 * Validation form of appendIdFilter: the list holds the literal 1 rather than a parameter, so
	 * the expression carries no prompt.
	 */
	private static void validateAppendIdFilter(String objectIdColumn,
			StringBuffer buffer) throws Exception {
		buffer.append("<detailFilter use=\"required\">");
		buffer.append("<filterExpression>");
		buffer.append(objectIdColumn);
		buffer.append(" in (");
		buffer.append("1");
		buffer.append(")");
		buffer.append("</filterExpression>");
		buffer.append("</detailFilter>");
	}

	/**
	 * Validation form of appendLabelFilter, comparing the period column with the literal 1.
	 */
	private static void validateAppendLabelFilter(String reportingPeriodIdColumn,
			StringBuffer buffer) throws Exception {
		buffer.append("<detailFilter use=\"required\">");
		buffer.append("<filterExpression>");
		buffer.append(reportingPeriodIdColumn);
		buffer.append("=");
		buffer.append("1");
		buffer.append("</filterExpression>");
		buffer.append("</detailFilter>");
	}

	/**
	 * Produces e.g. [Risk_REL].[ID] in (?TARGET_IDS?); the ?name? syntax is a report parameter
	 * supplied at run time.
	 */
	private static void appendIdFilter(String objectIdColumn,
			StringBuffer buffer) throws Exception {
		buffer.append("<detailFilter use=\"required\">");
		buffer.append("<filterExpression>");
		buffer.append(objectIdColumn);
		buffer.append(" in (?");
		buffer.append("TARGET_IDS");
		buffer.append("?)");
		buffer.append("</filterExpression>");
		buffer.append("</detailFilter>");
	}

	/**
	 * Produces column=?LABEL_ID?, comparing the reporting period column with a single parameter
	 * value.
	 */
	private static void appendLabelFilter(String reportingPeriodIdColumn,
			StringBuffer buffer) throws Exception {
		buffer.append("<detailFilter use=\"required\">");
		buffer.append("<filterExpression>");
		buffer.append(reportingPeriodIdColumn);
		buffer.append("=?");
		buffer.append("LABEL_ID");
		buffer.append("?</filterExpression>");
		buffer.append("</detailFilter>");
	}

	/**
	 * Returns the value every property type holds for attributeName, or null for an empty list. A
	 * null seen before any non-null value is passed over, so [null, A, A] gives A. [A, B] or [A,
	 * null] throws, with the attribute name and all type names joined by commas.
	 */
	private static String getSameAttributeValue(String attributeName,
			List propertyTypes) throws Exception {
		String currentAttributeValue = null;
		Iterator propertyTypeItr = propertyTypes.iterator();
		while (propertyTypeItr.hasNext()) {
			PropertyType propertyType = (PropertyType) propertyTypeItr.next();
			String attributeValue = propertyType
					.getComputationHandlerAttributeValue(attributeName);
			if (currentAttributeValue == null) {
				currentAttributeValue = attributeValue;
			} else if (!(currentAttributeValue.equals(attributeValue))) {
				StringBuffer propertyTypeNames = new StringBuffer();
				Iterator itr = propertyTypes.iterator();
				while (itr.hasNext()) {
					PropertyType nextPropertyType = (PropertyType) itr.next();
					propertyTypeNames.append(nextPropertyType.getName());
					if (itr.hasNext()) {
						propertyTypeNames.append(", ");
					}
				}
				ArgumentList params = new ArgumentList(attributeName,
						propertyTypeNames.toString());
				throw new ComputationException(-12008, params);
			}
		}

		return currentAttributeValue;
	}
}
