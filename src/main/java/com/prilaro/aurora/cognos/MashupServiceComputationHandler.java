package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.bibus._3.ReportDataServicePort;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.computation.AbstractComputationHandler;
import com.prilaro.sdk.repository.computation.ComputationException;
import com.prilaro.sdk.repository.computation.ComputationOptions;
import com.prilaro.sdk.repository.computation.ComputedResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.commons.logging.Log;

/**
 * The Mashup Service Computation handler, which is used to compute custom
 * entity-level fields that embed Cognos report fragments.
 */
public class MashupServiceComputationHandler extends AbstractComputationHandler {
	/** The LOG. */
	private static final Log log = LoggerFactory.getLogger();

	/**
	 * The SERIALVERSIONUID, for serialization.
	 */
	private static final long serialVersionUID = 6429855842394837684L;

	private String cognosServerUrl;

	private boolean isInitialized = false;

	/**
	 * Initialize this computation handler. Checks for configuration in the
	 * Aurora environment for Cognos server.
	 * 
	 * @param attributes
	 *            Java Map of computation handler attributes
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void init(Map attributes) {
		// Sets the flag that compute and validatePropertyTypes require before they run.
		super.init(attributes);
		// In the cloud only the internal server is used; elsewhere the computation server wins,
		// falling back to cognos.server when it is not set.
		if (AuroraEnv.isCloud()) {
			cognosServerUrl = AuroraEnv.getProperty("cognos.internal.server");
		} else {
			cognosServerUrl = AuroraEnv
					.getProperty("cognos.computation.server");
			if (!StringUtil.isGood(cognosServerUrl)) {
				cognosServerUrl = AuroraEnv.getProperty("cognos.server");
			}
		}
		isInitialized = true;
	}

	/**
	 * Executes the reports and performs the computation actions.
	 * 
	 * @param resourceIds
	 *            Resource Ids of the Entity or Tab for which to compute values
	 * @param propertyTypes
	 *            Property Types to compute values for
	 * @param options
	 *            Computation options
	 * @return the computed results
	 * @throws Exception
	 *             - Exceptions
	 */
	@Override
	public ComputedResults compute(List<ResourceId> resourceIds,
			List<PropertyType> propertyTypes, ComputationOptions options)
			throws Exception {
		if (!isInitialized) {
			throw new ComputationException(-12006);
		}
		// Input Validation
		if ((resourceIds == null) || resourceIds.isEmpty()) {
			NullArgumentException.throwNullArgError(-133);
		}
		if ((propertyTypes == null) || propertyTypes.isEmpty()) {
			NullArgumentException.throwNullArgError(-172);
		}
		try {
			ComputedResults computedResults = new ComputedResults();
			// One service binding, tied to this session and user, serves every resource and
			// property type in this call.
			ReportDataServicePort mashupService = com.prilaro.aurora.cognos.MashupServiceCache
					.getMashupService(this.opSessionId, this.cognosServerUrl,
							"OpenPagesSecurityRealm", this.username);
			// Without a label in the options, the reporting period prompt is answered with "-1".
			String labelId = String.valueOf(-1);
			LabelId specifiedLabelId = options.getLabelId();
			if (specifiedLabelId != null) {
				labelId = specifiedLabelId.toString();
			}

			// Drops property types lacking Report Path or Report Part from the caller's list
			// itself, so the list passed in must support removal and is shorter afterwards.
			this.removeInvalidPropertyTypes(propertyTypes);
			Iterator<ResourceId> resItr = resourceIds.iterator();
			ResourceId resourceId;
			while (resItr.hasNext()) {
				resourceId = resItr.next();
				Iterator<PropertyType> propTypeItr = propertyTypes.iterator();
				while (propTypeItr.hasNext()) {
					PropertyType propertyType = propTypeItr
							.next();
					String reportPath = null;
					String reportPart = null;
					String objectIdPrompt = null;
					String reportingPeriodIdPrompt = null;
					String customPrompts = null;
					Map<String, String> computationHandlerAttributes = propertyType
							.getComputationHandlerAttributeValues();
					Map.Entry attributeMapPair;
					Iterator<Map.Entry<String, String>> itr = computationHandlerAttributes
							.entrySet().iterator();
					// Attribute names are matched exactly; unknown names are ignored and missing
					// ones leave the value null.
					while (itr.hasNext()) {
						String name;
						attributeMapPair = itr.next();
						name = (String) attributeMapPair.getKey();
						if ("Report Path".equals(name)) {
							reportPath = (String) attributeMapPair.getValue();
						} else if ("Report Part".equals(name)) {
							reportPart = (String) attributeMapPair.getValue();
						} else if ("Object ID Prompt".equals(name)) {
							objectIdPrompt = (String) attributeMapPair
									.getValue();
						} else if ("Reporting Period ID Prompt".equals(name)) {
							reportingPeriodIdPrompt = (String) attributeMapPair
									.getValue();
						} else if ("Custom Prompts".equals(name)) {
							customPrompts = (String) attributeMapPair
									.getValue();
						}
					}

					Map<String, List<String>> prompts = new HashMap<String, List<String>>();
					// A prompt is only sent when its name is configured; an empty name means the
					// report gets no value for it.
					if (!StringUtil.isEmpty(reportingPeriodIdPrompt)) {
						List<String> reportingPeriodIdValue = new ArrayList<String>();
						reportingPeriodIdValue.add(labelId);
						prompts.put(reportingPeriodIdPrompt,
								reportingPeriodIdValue);
					}
					// If this prompt has the same name as the reporting period prompt, the
					// resource ID replaces the label ID.
					if (!StringUtil.isEmpty(objectIdPrompt)) {
						List<String> objectIdValue = new ArrayList<String>();
						objectIdValue.add(resourceId.toString());
						prompts.put(objectIdPrompt, objectIdValue);
					}
					if (!StringUtil.isEmpty(customPrompts)) {
						Map<String, List<String>> customPromptsMap = MashupServiceUtil
								.promptXmlToMap(customPrompts);
						// Added last, so a custom prompt with the same name as the object ID or
						// reporting period prompt replaces that value.
						prompts.putAll(customPromptsMap);
					}

					// Prompt description lookup stays off by default, so prompt values are sent as
					// plain strings.
					MashupServiceExecOptions execOptions = new MashupServiceExecOptions();
					execOptions.setOutputFormat("HTMLFragment");
					// Never null here, because removeInvalidPropertyTypes kept only types with a
					// non-empty Report Part, so executeReport always adds an object ID filter.
					execOptions.setSelection(reportPart);
					String result = MashupServiceComputationHelper
							.executeReport(reportPath, execOptions, prompts,
									mashupService);

					// A failure to rewrite image URLs is logged and the unmodified fragment is
					// kept; the credentials step below is not guarded, so its failures end the
					// whole computation.
					try {
						result = MashupServiceUtil.fixImageUrls(result);
					} catch (Exception e) {
						log.warn(
								"Failed to update image URLs in the Reporting Fragment!",
								e);
					}

					result = MashupServiceUtil.addCredentialsToContentStoreImages(result, this.username);

					Object computedValue = result;
					computedResults.put(resourceId,
							propertyType.getPropertyTypeId(), computedValue);
				}
			}
			return computedResults;
		} catch (AxisFault fault) {
			throw MashupServiceComputationHelper.faultToException(fault);
		} finally {
			// Runs whether compute returns or throws, so each init allows exactly one compute; a
			// second call without a fresh init fails with -12006.
			this.isInitialized = false;
		}
	}

	/**
	 * Confirms that the required computation handler attributes are provided.
	 * 
	 * @param attributes
	 *            Map of attributes for each custom field
	 * @return true if both the report path and the report part are provided
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean validateAttributes(Map attributes) {
		// Both Report Path and Report Part must be non-empty; other attributes are optional.
		if ((attributes == null) || attributes.isEmpty()) {
			return false;
		}
		String reportPath = (String) attributes.get("Report Path");
		String reportPart = (String) attributes.get("Report Part");
		if (StringUtil.isEmpty(reportPath) || StringUtil.isEmpty(reportPart)) {
			return false;
		}

		return true;
	}

	/**
	 * Validates the parameters provided by the user for the computed property
	 * types.
	 * 
	 * @param propertyTypes
	 *            List of PropertyType to validate
	 * @return an empty list of defects
	 */
	@Override
	public List<String> validatePropertyTypes(List<PropertyType> propertyTypes)
			throws Exception {

		List<String> defects;

		// Input Validation
		if (!isInitialized) {
			throw new ComputationException(-12006);
		}
		if ((propertyTypes == null) || propertyTypes.isEmpty()) {
			NullArgumentException.throwNullArgError(-172);
		}

		defects = new ArrayList<String>();

		return defects;
	}

	/**
	 * Removes the property types whose computation handler attributes are not
	 * valid.
	 * 
	 * @param propertyTypes
	 *            The list of property types to check.
	 */
	@SuppressWarnings("rawtypes")
	private void removeInvalidPropertyTypes(List propertyTypes) {
		ListIterator<PropertyType> propsListIterator = propertyTypes
				.listIterator();
		while (propsListIterator.hasNext()) {
			PropertyType propertyType = propsListIterator.next();
			if (!validateAttributes(propertyType
					.getComputationHandlerAttributeValues()))
				propsListIterator.remove();
		}
	}

}
