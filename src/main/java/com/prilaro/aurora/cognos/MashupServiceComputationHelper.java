package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.bibus._3.ReportDataServicePort;
import com.cognos.developer.schemas.rds.types._2.CCSAuthenticationFault;
import com.cognos.developer.schemas.rds.types._2.CCSGeneralFault;
import com.cognos.developer.schemas.rds.types._2.CCSPromptFault;
import com.cognos.developer.schemas.rds.types._2.Filter;
import com.cognos.developer.schemas.rds.types._2.GetOutputRequest;
import com.cognos.developer.schemas.rds.types._2.GetOutputResponse;
import com.cognos.developer.schemas.rds.types._2.GetPromptDescriptionRequest;
import com.cognos.developer.schemas.rds.types._2.GetPromptDescriptionResponse;
import com.cognos.developer.schemas.rds.types._2.GetReportDataRequest;
import com.cognos.developer.schemas.rds.types._2.PDateTimeBox;
import com.cognos.developer.schemas.rds.types._2.PItem;
import com.cognos.developer.schemas.rds.types._2.PItemArray;
import com.cognos.developer.schemas.rds.types._2.PListBox;
import com.cognos.developer.schemas.rds.types._2.POptions;
import com.cognos.developer.schemas.rds.types._2.PSearchAndSelectType;
import com.cognos.developer.schemas.rds.types._2.PTextBox;
import com.cognos.developer.schemas.rds.types._2.PTreePromptType;
import com.cognos.developer.schemas.rds.types._2.PValueArrayItem;
import com.cognos.developer.schemas.rds.types._2.PromptValue;
import com.cognos.developer.schemas.rds.types._2.SessionTypeStatus;
import com.cognos.developer.schemas.rds.types._2.SimplePValue;
import com.cognos.developer.schemas.rds.types._2.SourceTypeEnum;
import com.ibm.www.xmlns.prod.cognos.layoutData._200904.FilterTypeEnum;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.repository.computation.ComputationException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides helper methods for the aurora.computation package.
 */
public class MashupServiceComputationHelper {
	/** The LOG. */
	private static final Log log;

	static {
		log = LoggerFactory.getLogger();
	}

	/**
	 * Executes a CRN report and returns the rendered content as a string. The
	 * output format is taken from the execOptions parameter; unknown formats
	 * fall back to HTMLFragment.
	 * 
	 * @param reportSource
	 *            The CRN report source - a search path or MUN
	 * @param execOptions
	 *            Execution options for the report
	 * @param prompts
	 *            Prompt name/value pairs that will be passed to the report
	 * @param mashupService
	 *            An instance of the Cognos Mashup Service SOAP binding to use
	 *            when executing the report
	 * 
	 * @return The rendered content as a string
	 * @throws Exception
	 * @throws ComputationException
	 * @throws AxisFault
	 */
	public static String executeReport(String reportSource,
			MashupServiceExecOptions execOptions,
			Map<String, List<String>> prompts,
			ReportDataServicePort mashupService) throws AxisFault,
			ComputationException, Exception {
		String result = null;
		try {
			GetReportDataRequest request = new GetReportDataRequest();
			String format = execOptions.getOutputFormat();
			// HTML and the fallback HTMLFragment ask for the layout; JSON, layoutDataXML and
			// Simple do not.
			if ("HTML".equals(format)) {
				request.setFormat(format);
				request.setIncludeLayout(true);
			} else if ("JSON".equals(format)) {
				request.setFormat(format);
			} else if ("layoutDataXML".equals(format)) {
				request.setFormat(format);
			} else if ("Simple".equals(format)) {
				request.setFormat(format);
			} else {
				request.setFormat("HTMLFragment");
				request.setIncludeLayout(true);
			}
			request.setSourceID(reportSource);

			SourceTypeEnum sourceType = execOptions.getSourceType();
			request.setSourceType(sourceType);
			String reportPart = execOptions.getSelection();
			// Restricts output to the report object whose ID is the selection.
			if (reportPart != null) {
				Filter filter = new Filter();
				filter.setFilterType(FilterTypeEnum.OBJECT_ID);
				filter.setFilterValue(reportPart);
				Filter[] filters = { filter };
				request.setFilters(filters);
			}

			// With null or empty prompts no prompt values are set on the request.
			if ((prompts != null) && !prompts.isEmpty()) {
				PromptValue[] promptValues;
				if (execOptions.getUsePromptDescription()) {
					promptValues = convertPromptMapToPromptValues(reportSource,
							sourceType, prompts, mashupService);
				} else {
					promptValues = convertPromptMapToPromptValues(prompts);
				}
				request.setPromptValues(promptValues);
			}

			GetOutputResponse response = mashupService.getReportData(request);
			response = waitForOutput(response, mashupService);
			result = response.getOutput().getFormatOutput();
		} catch (CCSGeneralFault fault) {
			throw new ComputationException(-12013, faultToException(fault));
		} catch (CCSPromptFault fault) {
			throw new ComputationException(-12015, faultToException(fault));
		} catch (CCSAuthenticationFault fault) {
			throw new ComputationException(-12014, faultToException(fault));
		}
		return result;
	}

	/**
	 * Processes long operations synchronously.
	 * 
	 * @param resp
	 *            GetOutputResponse
	 * @param mashupService
	 *            An instance of the Mashup Service SOAP binding
	 * @return GetOutputResponse
	 */
	private static GetOutputResponse waitForOutput(GetOutputResponse resp,
			ReportDataServicePort mashupService) throws RemoteException,
			CCSAuthenticationFault, CCSPromptFault, CCSGeneralFault {
		// Polls with the session from the latest response until the status is no longer working;
		// the final response carries the output.
		while (resp.getSession().getStatus() == SessionTypeStatus.working) {
			GetOutputRequest waitReq = new GetOutputRequest(resp.getSession(),
					null);
			resp = mashupService.getOutput(waitReq);
		}
		return resp;
	}

	/**
	 * Converts a prompt value Map to an array of PromptValue objects
	 * 
	 * @param promptMap
	 *            Map<String, List<String>> - String prompt values keyed by
	 *            prompt name
	 * @return PromptValue[] - Array of PromptValue
	 */
	private static PromptValue[] convertPromptMapToPromptValues(
			Map<String, List<String>> promptMap) {
		if (promptMap.isEmpty()) {
			return new PromptValue[0];
		}

		ArrayList<PromptValue> promptValues = new ArrayList<PromptValue>();

		String promptName;
		List<String> promptAnswers;
		List<PValueArrayItem> promptAnswerValues;
		Map.Entry<String, List<String>> entry;
		Iterator<Map.Entry<String, List<String>>> itr = promptMap.entrySet()
				.iterator();
		while (itr.hasNext()) {
			entry = itr.next();
			promptName = entry.getKey();
			promptAnswers = entry.getValue();

			promptAnswerValues = getPromptAnswerValues(promptAnswers);

			// Entries whose answer list is empty are skipped.
			if ((promptAnswerValues != null) && !promptAnswerValues.isEmpty()) {
				int size = promptAnswerValues.size();
				promptValues.add(new PromptValue(promptName,
						promptAnswerValues
								.toArray(new PValueArrayItem[size])));
			}
		}

		int size = promptValues.size();
		return promptValues.toArray(new PromptValue[size]);
	}

	/**
	 * Converts a prompt value Map to an array of PromptValue objects
	 * 
	 * @param reportSource
	 *            String - The CRN report source
	 * @param sourceType
	 *            SourceTypeEnum - The CRN source type
	 * @param promptMap
	 *            Map<String, List<String>> - String prompt values keyed by
	 *            prompt name
	 * @param mashupService
	 *            ReportDataServicePort - An instance of the Mashup Service SOAP
	 *            binding to use when executing the report
	 * @return PromptValue[] - Array of PromptValue
	 */
	private static PromptValue[] convertPromptMapToPromptValues(
			String reportSource, SourceTypeEnum sourceType,
			Map<String, List<String>> promptMap,
			ReportDataServicePort mashupService) throws Exception,
			RemoteException, CCSPromptFault, CCSGeneralFault,
			CCSAuthenticationFault {
		return convertPromptMapToPromptValues(reportSource, sourceType,
				promptMap, mashupService, null);
	}

	/**
	 * Converts a prompt value Map to an array of PromptValue objects
	 * 
	 * @param reportSource
	 *            String - The CRN report source
	 * @param sourceType
	 *            SourceTypeEnum - The CRN source type
	 * @param promptMap
	 *            Map<String, List<String>> - String prompt values keyed by
	 *            prompt name
	 * @param mashupService
	 *            ReportDataServicePort - An instance of the Mashup Service SOAP
	 *            binding to use when executing the report
	 * @param promptDescRequest
	 *            GetPromptDescriptionRequest - For recursively calling if the
	 *            prompt description has further pages
	 * @return PromptValue[] - Array of PromptValue
	 */
	private static PromptValue[] convertPromptMapToPromptValues(
			String reportSource, SourceTypeEnum sourceType,
			Map<String, List<String>> promptMap,
			ReportDataServicePort mashupService,
			GetPromptDescriptionRequest promptDescRequest) throws Exception,
			RemoteException, CCSPromptFault, CCSGeneralFault,
			CCSAuthenticationFault {
		if (promptMap.isEmpty()) {
			return new PromptValue[0];
		}

		ArrayList<PromptValue> promptValues = new ArrayList<PromptValue>();
		GetPromptDescriptionResponse promptDescResponse;
		PItemArray promptItemArray = null;
		String conversationID = null;
		try {
			if (promptDescRequest == null) {
				promptDescRequest = new GetPromptDescriptionRequest();
			}
			promptDescRequest.setSourceID(reportSource);
			promptDescRequest.setSourceType(sourceType);

			promptDescResponse = mashupService
					.getPromptDescription(promptDescRequest);
			promptItemArray = promptDescResponse.getPrompts();
			conversationID = promptDescResponse.getConversationID();
		} catch (AxisFault fault) {
			if (log.isWarnEnabled()) {
				log.warn(new StringBuilder().append(
						"Unable to get the prompt description for the report [")
						.append(reportSource).append("].").toString());
			}
			return convertPromptMapToPromptValues(promptMap);
		}

		// A missing prompt list or item array means no prompt values are sent, even when the map
		// has entries.
		if (promptItemArray == null) {
			return new PromptValue[0];
		}

		PItem[] items = promptItemArray.getItem();
		if (items == null) {
			return new PromptValue[0];
		}

		String promptName;
		List<PValueArrayItem> promptAnswerValues;
		PItem[] promptItems = items;
		int itemCount = promptItems.length;
		for (int i = 0; i < itemCount; i++) {
			PItem item = promptItems[i];
			promptName = null;
			promptAnswerValues = null;

			// Only prompts named in the map get values; list boxes are answered from their
			// options, the other kinds take the strings as given.
			if (item.getPListBox() != null) {
				PListBox listBox = item.getPListBox();
				promptName = listBox.getName();
				if (promptMap.containsKey(promptName)) {
					promptAnswerValues = getPromptAnswerValuesFromOptions(
							listBox.getOptions(), promptMap.get(promptName));
				}
			} else if (item.getPTextBox() != null) {
				PTextBox textBox = item.getPTextBox();
				promptName = textBox.getName();
				if (promptMap.containsKey(promptName)) {
					promptAnswerValues = getPromptAnswerValues((List) promptMap
							.get(promptName));
				}
			} else if (item.getPSearchAndSelect() != null) {
				PSearchAndSelectType searchAndSelect = item
						.getPSearchAndSelect();
				promptName = searchAndSelect.getName();
				if (promptMap.containsKey(promptName)) {
					promptAnswerValues = getPromptAnswerValues((List) promptMap
							.get(promptName));
				}
			} else if (item.getPDateTimeBox() != null) {
				PDateTimeBox dateTimeBox = item.getPDateTimeBox();
				promptName = dateTimeBox.getName();
				if (promptMap.containsKey(promptName)) {
					promptAnswerValues = getPromptAnswerValues((List) promptMap
							.get(promptName));
				}
			} else if (item.getPTreePrompt() != null) {
				PTreePromptType treePrompt = item.getPTreePrompt();
				promptName = treePrompt.getName();
				if (promptMap.containsKey(promptName)) {
					promptAnswerValues = getPromptAnswerValues((List) promptMap
							.get(promptName));
				}
			} else {
				if (log.isWarnEnabled()) {
					log.warn(new StringBuilder()
							.append("The report [")
							.append(reportSource)
							.append("] contains an unhandled prompt type. This may result in an error.")
							.toString());
				}
			}

			// Prompts with no answers left are omitted rather than sent empty.
			if ((promptAnswerValues != null) && !promptAnswerValues.isEmpty()) {
				int size = promptAnswerValues.size();
				promptValues.add(new PromptValue(promptName,
						promptAnswerValues
								.toArray(new PValueArrayItem[size])));
			}
		}

		// When the description has more pages, the same request is reused with this conversation
		// and this page's answers, and values from later pages are appended after this page's.
		if (promptItemArray.isHasNextPage()) {
			int size = promptValues.size();
			PromptValue[] promptValueArray = promptValues
					.toArray(new PromptValue[size]);
			promptDescRequest.setConversationID(conversationID);
			promptDescRequest.setPromptValues(promptValueArray);
			PromptValue[] promptValueArrayNextPage = convertPromptMapToPromptValues(
					reportSource, sourceType, promptMap, mashupService,
					promptDescRequest);
			promptValues.addAll(Arrays.asList(promptValueArrayNextPage));
		}

		int size = promptValues.size();
		return promptValues.toArray(new PromptValue[size]);
	}

	/**
	 * Generates a list of PValueArrayItem from the prompt answers.
	 * 
	 * @param promptAnswers
	 *            List of Strings
	 * @return List <PValueArrayItem> - List of PValueArrayItem
	 */
	private static List<PValueArrayItem> getPromptAnswerValues(
			List<String> promptAnswers) {
		List<PValueArrayItem> promptAnswerValues = new ArrayList<PValueArrayItem>();

		// Each answer becomes one non-inclusive value whose use and display values are the same
		// string.
		for (String promptAnswer : promptAnswers) {
			SimplePValue promptAnswerSimpleValue = new SimplePValue();
			PValueArrayItem item = new PValueArrayItem();

			item.setSimplePValue(promptAnswerSimpleValue);

			promptAnswerSimpleValue.setUseValue(promptAnswer);
			promptAnswerSimpleValue.setDisplayValue(promptAnswer);
			promptAnswerSimpleValue.setInclusive(false);
			promptAnswerValues.add(item);
		}
		return promptAnswerValues;
	}

	/**
	 * Retrieves the prompt answer values from a prompt's option values.
	 * 
	 * @param promptOptions
	 *            POptions[] - the prompt's options
	 * @param promptAnswers
	 *            List of Strings
	 * @return List<PValueArrayItem> - List of PValueArrayItem, or null if
	 *         there are no options
	 **/
	private static List<PValueArrayItem> getPromptAnswerValuesFromOptions(
			POptions[] promptOptions, List<String> promptAnswers) {
		// Null means no options, so the caller adds no value for this prompt.
		if ((promptOptions == null) || promptOptions.length == 0) {
			return null;
		}

		List<PValueArrayItem> promptAnswerValues = new ArrayList<PValueArrayItem>();

		POptions[] options = promptOptions;

		int optionCount = options.length;

		for (int i = 0; i < optionCount; i++) {
			POptions option = options[i];

			String useValue = option.getUseValue();

			// Answers are kept only when they equal an option's use value; others are dropped, and
			// results follow option order rather than answer order.
			if (promptAnswers.contains(useValue)) {
				SimplePValue promptAnswerSimpleValue = new SimplePValue();
				PValueArrayItem item = new PValueArrayItem();

				item.setSimplePValue(promptAnswerSimpleValue);

				promptAnswerSimpleValue.setUseValue(useValue);
				// The display value comes from the report's option, not from the answer string.
				promptAnswerSimpleValue.setDisplayValue(option
						.getDisplayValue());
				promptAnswerSimpleValue.setInclusive(false);
				promptAnswerValues.add(item);
			}
		}

		return promptAnswerValues;
	}

	/**
	 * Translation of an AxisFault exception to a detailed Java exception.
	 * 
	 * @param fault
	 *            Cognos fault to be converted
	 * @return Exception
	 */
	public static Exception faultToException(AxisFault fault) {
		try {
			// XPath "//" searches the whole document of the first detail's parent, so the first
			// severity and errorCode found are used.
			if ((fault.getFaultDetails().length != 0)
					&& (fault.getFaultDetails()[0].getParentNode() != null)) {
				Node node = fault.getFaultDetails()[0].getParentNode();

				Node severityNode = XPathAPI.selectSingleNode(node,
						"//severity");
				// If a node is missing, the exception is caught below and the original fault is
				// returned.
				String severity = severityNode.getFirstChild().getNodeValue();

				Node errorCodeNode = XPathAPI.selectSingleNode(node,
						"//errorCode");
				String errorCode = errorCodeNode.getFirstChild().getNodeValue();

				StringBuffer messages = new StringBuffer();
				NodeList messageNodes = XPathAPI.selectNodeList(node,
						"//messageString");
				int length = messageNodes.getLength();
				for (int i = 0; i < length; i++) {
					messages.append(messageNodes.item(i).getFirstChild()
							.getNodeValue());
					messages.append("\r\n");
				}

				StringBuffer buffer = new StringBuffer();
				// Only the fault message is HTML-escaped; severity, error code and details are
				// inserted as read.
				buffer.append("Message:   "
						+ StringEscapeUtils.escapeHtml(fault.getMessage()));
				buffer.append("\r\n");
				buffer.append("Severity:  " + severity);
				buffer.append("\r\n");
				buffer.append("ErrorCode: " + errorCode);
				buffer.append("\r\n");
				buffer.append("Details:");
				buffer.append("\r\n");
				buffer.append(messages.toString());

				return new Exception(buffer.toString());
			} else if (fault.getCause() instanceof Exception) {
				return (Exception) fault.getCause();
			} else {
				return new Exception(fault.getCause());
			}
		} catch (Exception e) {
			// fall back to the original fault if its details cannot be read
		}
		return fault;
	}
}
