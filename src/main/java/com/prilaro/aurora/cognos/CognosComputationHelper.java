/*
 * Runs Cognos reports through the report service and turns their output into application values.
 * executeReport builds run options from a CognosReportExecOptions, submits a report given by
 * search path or by specification, then either polls the asynchronous reply until it completes or,
 * when a wait threshold is set, fails on an incomplete reply. It then returns the single output
 * page, or streams the output to a local file in chunks through the content manager and returns
 * the file's path, and it releases the server conversation in a finally block.
 * createCognosParameters builds the parameter array the run calls take, addResults parses XML
 * dataset output into ComputedResults, and the two fault helpers turn Axis faults into exceptions
 * or message lists. Every member is static, and the only shared state is the logger and a date
 * format that is used under a lock.
 */
package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.bibus._3.AsynchDetailReportOutput;
import com.cognos.developer.schemas.bibus._3.AsynchDetailReportStatus;
import com.cognos.developer.schemas.bibus._3.AsynchDetailReportStatusEnum;
import com.cognos.developer.schemas.bibus._3.AsynchReply;
import com.cognos.developer.schemas.bibus._3.AsynchReplyStatusEnum;
import com.cognos.developer.schemas.bibus._3.AsynchSecondaryRequest;
import com.cognos.developer.schemas.bibus._3.BaseClass;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;
import com.cognos.developer.schemas.bibus._3.EncodingEnum;
import com.cognos.developer.schemas.bibus._3.Option;
import com.cognos.developer.schemas.bibus._3.Output;
import com.cognos.developer.schemas.bibus._3.OutputEncapsulationEnum;
import com.cognos.developer.schemas.bibus._3.ParameterValue;
import com.cognos.developer.schemas.bibus._3.ParmValueItem;
import com.cognos.developer.schemas.bibus._3.PropEnum;
import com.cognos.developer.schemas.bibus._3.QueryOptions;
import com.cognos.developer.schemas.bibus._3.ReportServiceReportSpecification;
import com.cognos.developer.schemas.bibus._3.ReportService_PortType;
import com.cognos.developer.schemas.bibus._3.RunOption;
import com.cognos.developer.schemas.bibus._3.RunOptionBoolean;
import com.cognos.developer.schemas.bibus._3.RunOptionEnum;
import com.cognos.developer.schemas.bibus._3.RunOptionInt;
import com.cognos.developer.schemas.bibus._3.RunOptionOutputEncapsulation;
import com.cognos.developer.schemas.bibus._3.RunOptionStringArray;
import com.cognos.developer.schemas.bibus._3.SearchPathMultipleObject;
import com.cognos.developer.schemas.bibus._3.SearchPathSingleObject;
import com.cognos.developer.schemas.bibus._3.SimpleParmValueItem;
import com.cognos.developer.schemas.bibus._3.Sort;
import com.cognos.org.apache.axis.AxisFault;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.GenericRuntimeException;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.ResourcePropertyHelper;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.computation.ComputationException;
import com.prilaro.sdk.repository.computation.ComputedResults;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.xpath.XPathAPI;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CognosComputationHelper {

    private static final Log log = LoggerFactory.getLogger();
    /**
     * Pattern for date cells in report output; "kk" is hour-in-day 1-24. SimpleDateFormat keeps
     * mutable parse state, so this shared instance is only used inside a synchronized block.
     */
    private static final DateFormat cognosDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");

    /**
     * Returns the text of the report's single output page, or the local file path when execOptions
     * asks to save output to file. reportObj must be a String search path or a
     * ReportServiceReportSpecification; any other type raises GenericRuntimeException. Errors are
     * reported as ComputationException codes: incomplete reply under a threshold,
     * NullPointerException during the run, more than one page, or no page.
     */
    public static String executeReport(Object reportObj, CognosReportExecOptions execOptions, ParameterValue[] reportParams, ReportService_PortType repPort, ContentManagerService_PortType cognosPort) throws Exception {
        String reportOutput = null;

        RunOption[] opts = null;
        AsynchReply response = null;
        
        try {
        	// Options are built before the run call so that the thresholds and the output
        	// encapsulation reach the server with the first request.
        	opts = assembleRunOptions(execOptions);

        	try {
        		if (reportObj instanceof String) {
        		    SearchPathSingleObject spSingleObject = new SearchPathSingleObject();
        		    spSingleObject.set_value((String) reportObj);
        		    // The initial run uses the four-argument CognosPortCache lookup, while the
        		    // later wait and getOutput calls use the two-argument one.
        		    response = CognosPortCache.getReportService(repPort, cognosPort, true, "").run(spSingleObject, reportParams, opts);
        		}
        		else if (reportObj instanceof ReportServiceReportSpecification) {
        		    response = CognosPortCache.getReportService(repPort, cognosPort, true, "").runSpecification((ReportServiceReportSpecification) reportObj, reportParams, opts);
        		}
        		else {
        		    throw new GenericRuntimeException("Invalid cognos report object.  Must be either a String or a ReportSpecification");
        		}

        		// With no thresholds the method blocks by polling until the reply completes. With
        		// either threshold set, the server's own waiting is relied on, and a reply that is
        		// still incomplete is treated as a failure.
        		if (execOptions.getPrimaryWaitThreshold() == null && execOptions.getSecondaryWaitThreshold() == null) {
        			if (!response.getStatus().equals(AsynchReplyStatusEnum.complete) && !response.getStatus().equals(AsynchReplyStatusEnum.conversationComplete)) {
        				// Each wait call replaces response with the newer reply. If a reply is
        				// incomplete and offers no "wait" request, the loop could never progress,
        				// so it throws instead.
        				while(!response.getStatus().equals(AsynchReplyStatusEnum.complete) && !response.getStatus().equals(AsynchReplyStatusEnum.conversationComplete)) {
        					if (hasSecondaryRequest(response, "wait")) {
        						response = CognosPortCache.getReportService(repPort, cognosPort).wait(response.getPrimaryRequest(), new ParameterValue[0], new Option[0]);
        					}
        					else {
        						throw new GenericRuntimeException("Cognos reply is incomplete (" + response.getStatus() + ") and offers no wait request");
        					}
        				}
        				// A completed reply may carry only a status detail. When that detail is
        				// responseReady and a getOutput request is offered, the output is fetched
        				// once. The loop then breaks because response now refers to a different
        				// reply whose details the index no longer matches.
        				for (int i = 0; i < response.getDetails().length; i++) {
        					// get runReport output from cognos
        					if (response.getDetails()[i] instanceof AsynchDetailReportStatus) {
        						if (((AsynchDetailReportStatus)response.getDetails()[i]).getStatus() == AsynchDetailReportStatusEnum.responseReady) {
        							if (hasSecondaryRequest(response, "getOutput")) {
        								response = CognosPortCache.getReportService(repPort, cognosPort).getOutput(response.getPrimaryRequest(), new ParameterValue[0], new Option[0]);
        								break;
        							}
        						}
        						else {
        							// A non-ready status is only logged; control still falls
        							// through to the output search below.
        							log.error("Status not responseReady but " + ((AsynchDetailReportStatus)response.getDetails()[i]).getStatus());
        						}
        					}
        				}
        			}
        		} else {
        			// The primary threshold goes in as the exception parameter even when only the
        			// secondary threshold was set, in which case that parameter is null.
        			if (!response.getStatus().equals(AsynchReplyStatusEnum.complete) && !response.getStatus().equals(AsynchReplyStatusEnum.conversationComplete)) {
        				List exceptionParams = new ArrayList();
        				exceptionParams.add(execOptions.getPrimaryWaitThreshold());
        				throw new ComputationException(-12012, exceptionParams);
        			}
        		}

        	} catch (Exception e) {
        		// A NullPointerException, either thrown directly or carried as the cause of an
        		// AxisFault, is mapped to code -12011. Every other exception is rethrown
        		// unchanged.
        		if (e instanceof NullPointerException || (e instanceof AxisFault && e.getCause() instanceof NullPointerException)) {
        			throw new ComputationException(-12011);
        		}
        		else {
        			throw e;
        		}
        	}

        	AsynchDetailReportOutput repOutput = null;

        	// find output detail
        	for (int i = 0; i < response.getDetails().length; i++) {
        		// If the reply holds several output details, the last one wins.
        		if (AsynchDetailReportOutput.class.isInstance(response.getDetails()[i])) {
        			repOutput = (AsynchDetailReportOutput) response.getDetails()[i];
        		}
        	}

        	// get the report results
        	String[] data = repOutput.getOutputPages();
        	// Exactly one page is accepted: a longer array raises -12010, and a null or empty
        	// array raises -12009.
        	if (data != null && data.length != 0)  {
        		if (data.length > 1) {
        			throw new ComputationException(-12010);
        		} else {
        			if (log.isDebugEnabled()) {
        				for (int i=0, h=data.length; i<h; i++) {
        					log.debug("Cognos Report Results, page "+i+":  "+data[i]);
        				}
        			}
        			// When saving to file, the page text is not returned; the output is fetched
        			// again from the content manager, and the method returns the written file's
        			// path.
        			if (execOptions.getSaveOutputToFile()) {
        				reportOutput = saveOutputToFile(execOptions, repOutput, cognosPort);        			}
        			else {
        				reportOutput = data[0];
        			}
        		}
        	}
        	else {
        		throw new ComputationException(-12009);
        	}
        }
        finally {
        	// Runs on success and on failure so the server-side conversation is released. Release
        	// errors are swallowed so they cannot replace the result or the original exception.
        	if (response != null) {
				if (response.getPrimaryRequest() != null) {
					try {
						repPort.release(response.getPrimaryRequest());
					}
					catch(Exception e) {
						// Ignore.
					}
				}
			}
        }
        
		return reportOutput;
	}

    /**
     * Matches the name exactly and case-sensitively (compareTo == 0). For example, "getOutput"
     * does not match "getoutput".
     */
    public static boolean hasSecondaryRequest(AsynchReply response, String secondaryRequest) {
        AsynchSecondaryRequest[] secondaryRequests = response.getSecondaryRequests();

        for (int i = 0; i < secondaryRequests.length; i++) {
            if (secondaryRequests[i].getName().compareTo(secondaryRequest) == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Produces one ParameterValue for each map entry whose array is non-null and non-empty, in the
     * map's key iteration order. For example, {"region": ["East","West"], "x": []} yields one
     * ParameterValue named region with two inclusive SimpleParmValueItems whose use values are
     * East and West; x is skipped.
     */
    public static ParameterValue[] createCognosParameters(Map<String, String[]> paramMap) throws Exception {

    	List<ParameterValue> valueList = new ArrayList<ParameterValue>();
    	String paramName;
    	String[] paramValues;
    	Iterator keyIterator = paramMap.keySet().iterator();
    	//assemble input parameters for cognos report
    	while (keyIterator.hasNext()) {
    		paramName = (String) keyIterator.next();
    		paramValues = paramMap.get(paramName);
    		if (paramValues != null && paramValues.length>=1) {
    			ParameterValue parameterValue = new ParameterValue();
    			parameterValue.setName(paramName);
    			ParmValueItem[] valueItems = new ParmValueItem[paramValues.length];
    			for (int i=0; i<paramValues.length; i++) {
    				SimpleParmValueItem valueItem = new SimpleParmValueItem();
    				valueItem.setInclusive(true);
    				valueItem.setUse(paramValues[i]);
    				valueItems[i] = valueItem;
    			}
    			parameterValue.setValue(valueItems);
    			valueList.add(parameterValue);
    			// The debug line appends ", " after every value, so "region" logs as "region =
    			// East, West, ".
    			if (log.isDebugEnabled()) {
    				StringBuffer buffer = new StringBuffer();
    				buffer.append("Added Cognos parameter:  ");
    				buffer.append(paramName);
    				buffer.append(" = ");
    				for (int i=0; i<paramValues.length; i++) {
    					buffer.append(paramValues[i]);
    					buffer.append(", ");
    				}
    				log.debug(buffer.toString());
    			}
    		}
    	}
    	ParameterValue[] parameterValues = new ParameterValue[valueList.size()];
    	return valueList.toArray(parameterValues);
    }

    /**
     * Expects the Cognos XML dataset layout: a root element, a data child, and row children each
     * holding value children. The first value of a row is the resource id, and value i+1 belongs
     * to propertyTypes element i. For example, with propertyTypes [A, B], a row "42","x","y" puts
     * A="x" and B="y" for resource 42.
     */
    public static void addResults(String cognosXMLData, List propertyTypes, ComputedResults computedResults) throws Exception {
        Namespace cognosNamespace = Namespace.getNamespace("http://developer.cognos.com/schemas/xmldata/1/");
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities in the report data
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Bytes are produced as UTF-8 so the parser decodes them with the same charset the string
        // was encoded in.
        Document document = builder.build(new ByteArrayInputStream(cognosXMLData.getBytes("UTF-8")));
        Element dataset = document.getRootElement();
        Element data = dataset.getChild("data", cognosNamespace);
        List rows = data.getChildren("row", cognosNamespace);

        for (int i = 0; i < rows.size(); i++) {
            Element nextRow = (Element) rows.get(i);
            List values = nextRow.getChildren("value", cognosNamespace);
            String resourceIdStr = ((Element) values.get(0)).getText();
            // Long.parseLong throws NumberFormatException if the first cell is not a plain
            // integer.
            ResourceId resourceId = new ResourceId(Long.parseLong(resourceIdStr));

            for (Iterator listIterator = propertyTypes.iterator(); listIterator.hasNext(); ) {
                PropertyType propertyType = (PropertyType)listIterator.next();
                // indexOf returns the first element equal to this one, so a property type listed
                // twice reads the column of its first occurrence both times.
                int valueIndex = propertyTypes.indexOf(propertyType);

                if ( valueIndex != -1 ) {		// use first value found
                    // Each row needs at least propertyTypes.size()+1 values, or get throws
                    // IndexOutOfBoundsException. Cell text is trimmed before conversion.
                    String value = ((Element) values.get(valueIndex+1)).getText().trim();
                    Object objValue = getObjectValue(propertyType.getDataType(), value);
                    computedResults.put(resourceId, propertyType.getPropertyTypeId(), objValue);
                }
            }
        }
    }

    /**
     * Element names, with their ns1 prefix, that the fault helpers look up by XPath inside the
     * fault detail document.
     */
    private static final String FAULT_XML_MESSAGE_STRING = "ns1:messageString";
    private static final String FAULT_XML_ERROR_CODE = "ns1:errorCode";
    private static final String FAULT_XML_SEVERITY = "ns1:severity";

    /**
     * If the fault has no detail with a parent node, it returns the cause when that cause is an
     * Exception, wraps any other cause, or else builds an Exception from the HTML-escaped fault
     * message. Otherwise it builds a multi-line message with severity, error code and every
     * message string. Any Throwable raised while reading the detail, such as a missing node, makes
     * it return the fault itself.
     */
    public static Exception faultToException(AxisFault fault) {
        try {
            if (fault.getFaultDetails().length == 0 || fault.getFaultDetails()[0].getParentNode() == null) {
            	if (fault.getCause() instanceof Exception) {
            		return (Exception) fault.getCause();
            	}
            	else if (fault.getCause() != null) {
            		return new Exception(fault.getCause());
            	}
            	return new Exception(StringEscapeUtils.escapeHtml(fault.getMessage()));
            }
            Node node = fault.getFaultDetails()[0].getParentNode();

            // A path starting with "//" searches the whole document that contains the node, not
            // only its subtree.
            Node severityNode = XPathAPI.selectSingleNode(node, "//" + FAULT_XML_SEVERITY);
            String severity = severityNode.getFirstChild().getNodeValue();

            Node errorCodeNode = XPathAPI.selectSingleNode(node, "//" + FAULT_XML_ERROR_CODE);
            String errorCode = errorCodeNode.getFirstChild().getNodeValue();

            StringBuffer messages = new StringBuffer();
            NodeList messageNodes = XPathAPI.selectNodeList(node, "//" + FAULT_XML_MESSAGE_STRING);
            for (int i = 0, h = messageNodes.getLength(); i < h; i++) {
                messages.append(messageNodes.item(i).getFirstChild().getNodeValue()).append("\r\n");
            }

            StringBuffer buffer = new StringBuffer();
            buffer.append("Message:   ").append(StringEscapeUtils.escapeHtml(fault.getMessage())).append("\r\n");
            buffer.append("Severity:  ").append(severity).append("\r\n");
            buffer.append("ErrorCode: ").append(errorCode).append("\r\n");
            buffer.append("Details:\r\n").append(messages.toString());

            return new Exception(buffer.toString());
        } catch (Throwable e) {
            return fault;
        }
    }

    /**
     * Returns the fault's message strings in document order, stopping before the first message
     * after the first one that starts with PREFIX_TRACE_BACK. The first message is always kept.
     * For example, messages [m1, "RSV-SRV-0042 ...", m3] return only [m1]. The fault itself is
     * rethrown when there is no usable detail or reading fails.
     */
    public static List<String> faultToMessages(AxisFault fault) throws AxisFault {
        try {
        	String PREFIX_TRACE_BACK="RSV-SRV-0042";
            // This throw is caught by the Throwable handler below, which rethrows the same fault.
            if (fault.getFaultDetails().length == 0 || fault.getFaultDetails()[0].getParentNode() == null) throw fault;
        	Node node = fault.getFaultDetails()[0].getParentNode();

            List<String> messages = new ArrayList<String>();

            //This is to get rid of the traceback messages
            NodeList messageNodes = XPathAPI.selectNodeList(node, "//" + FAULT_XML_MESSAGE_STRING);
            for (int i = 0, h = messageNodes.getLength(); i < h; i++) {
            	String message = messageNodes.item(i).getFirstChild().getNodeValue();
            	// The i>0 condition keeps the first message even when it carries the prefix.
            	if (i>0 && message.startsWith(PREFIX_TRACE_BACK))
            		break;
            	messages.add(message);
            }

            return messages;
        } catch (Throwable e) {
            throw fault;
        }
    }

    /**
     * Always adds outputFormat and prompt. It adds URLQueryString outputEncapsulation only when
     * output is saved to file, and adds each threshold only when it is non-null. For example,
     * format "XML", prompt false, save false, primary 5 and secondary null yield three options.
     */
    private static RunOption[] assembleRunOptions(CognosReportExecOptions execOptions) {
        List runOptions = new ArrayList();

        //add report output format option to list
        String outputFormat = execOptions.getOutputFormat();
        RunOptionStringArray outputFormatOption = new RunOptionStringArray();
        outputFormatOption.setName(RunOptionEnum.outputFormat);
        outputFormatOption.setValue(new String[] {outputFormat});
        runOptions.add(outputFormatOption);

        //add option to prompt for report input values
        boolean promptForInput = execOptions.getPromptForInput();
        RunOptionBoolean promptOption = new RunOptionBoolean();
        promptOption.setName(RunOptionEnum.prompt);
        promptOption.setValue(promptForInput);
        runOptions.add(promptOption);

        //set option for how the output is returned
        boolean saveOutputToFile = execOptions.getSaveOutputToFile();
        if (saveOutputToFile) {
            RunOptionOutputEncapsulation outputEncapsulation = new RunOptionOutputEncapsulation();
            outputEncapsulation.setName(RunOptionEnum.outputEncapsulation);
            outputEncapsulation.setValue(OutputEncapsulationEnum.URLQueryString);
            runOptions.add(outputEncapsulation);
        }

        //add report primary wait time threshold
        Integer primaryWaitThreshold = execOptions.getPrimaryWaitThreshold();
        if (primaryWaitThreshold != null) {
        	RunOptionInt primaryWaitThresholdOption = new RunOptionInt();
        	primaryWaitThresholdOption.setName(RunOptionEnum.primaryWaitThreshold);
        	primaryWaitThresholdOption.setValue(primaryWaitThreshold);
        	runOptions.add(primaryWaitThresholdOption);
        }

        //add report secondary wait time threshold
        Integer secondaryWaitThreshold = execOptions.getSecondaryWaitThreshold();
        if (secondaryWaitThreshold != null) {
        	RunOptionInt secondaryWaitThresholdOption = new RunOptionInt();
        	secondaryWaitThresholdOption.setName(RunOptionEnum.secondaryWaitThreshold);
        	secondaryWaitThresholdOption.setValue(secondaryWaitThreshold);
        	runOptions.add(secondaryWaitThresholdOption);
        }

        //assemble the run options into an array
        RunOption[] runOptionsArray = new RunOption[runOptions.size()];
        return (RunOption[]) runOptions.toArray(runOptionsArray);
    }

    /**
     * Type 4 values are parsed with cognosDateFormat into a Timestamp, and any ParseException
     * propagates. An empty value of that type is returned unchanged as a String rather than null.
     * All other types are converted by ResourcePropertyHelper.
     */
    private static Object getObjectValue(int dataType, String value) throws Exception {
        // 4 is the date data type
        if (dataType == 4) {
            if (!StringUtil.isEmpty(value)) {
                Date newDate;
                // The lock serializes threads on the shared static formatter.
                synchronized (cognosDateFormat) {
                    newDate = cognosDateFormat.parse(value);
                }

                return new Timestamp(newDate.getTime());
            } else {
                return value;
            }
        } else {
            return ResourcePropertyHelper.getObjectValue(dataType, value);
        }
    }

    /**
     * Writes the report output to "<dir>/<tokenId>_<millis>.<format in lower case>", with tokenId
     * "-1" when the context has no token. The output is read from the first output object's search
     * path in chunks of the configured buffer size, and the method returns the file path.
     */
    private static String saveOutputToFile(CognosReportExecOptions execOptions, AsynchDetailReportOutput response, ContentManagerService_PortType cognosPort) throws Exception {
        String outputFilePath = null;
        FileOutputStream fileOutputStream = null;

    	try {
    		// The directory comes from the cognos.report.output.dir environment attribute, and the
    		// file name is joined to it with "/".
    		String ouputDir = AuroraEnv.getAttribute("cognos.report.output.dir");
    		String outputFileExt = execOptions.getOutputFormat().toLowerCase();
    		AuroraAccessToken token = OpenpagesContext.getContext().getToken();
    		String tokenId = "-1";
    		if (token != null) {
    			tokenId = String.valueOf(token.getTokenId());
    		}
    		String outputFileName = tokenId + "_" + System.currentTimeMillis() + "." + outputFileExt;
    		outputFilePath = ouputDir + "/" + outputFileName;
    		File outputFile = new File(outputFilePath);
    		fileOutputStream = new FileOutputStream(outputFile);

    		BaseClass[] outputObjects = response.getOutputObjects();
    		BaseClass outputObject = outputObjects[0];

    		String searchPath = null;

    		if (outputObject.getSearchPath() != null) {
                searchPath = outputObject.getSearchPath().getValue();
    		} else {
    			// An output object without a search path is reported with the same code as an
    			// empty output.
    			throw new ComputationException(-12009);
    		}

    		// Only dataSize and data are requested. The default Sort is passed only to satisfy the
    		// query signature.
    		Sort[] sort = new Sort[] { new Sort() };
    		PropEnum[] properties = new PropEnum[] { PropEnum.dataSize, PropEnum.data};

    		BigInteger bufferSize = execOptions.getOutputBufferSize();
    		BigInteger byteCount = new BigInteger("0");

    		Output o = new Output();
    		BaseClass[] bc;

    		QueryOptions qop = new QueryOptions();
    		qop.setMaxDataBytes(bufferSize);
    		qop.setDataEncoding(EncodingEnum.base64);

    		bc = CognosPortCache.getContentManagerService(cognosPort).query(new SearchPathMultipleObject(searchPath), properties, sort, qop);

    		o = (Output) bc[0];
    		BigInteger fileSize = o.getDataSize().getValue();
            byte[] outputBytes = o.getData().getValue();
    		fileOutputStream.write(outputBytes);
    		// The offset advances by the requested buffer size, not by the number of bytes
    		// returned. For example, size 2500 with buffer 1000 gives offsets 0, 1000 and 2000, so
    		// there are three queries, and the loop ends at byteCount 3000.
    		byteCount = byteCount.add(bufferSize);

    		// BigInteger.compareTo returns 1 only when fileSize is greater than byteCount, so the
    		// loop stops as soon as the offset reaches or passes the size.
    		while (fileSize.compareTo(byteCount) == 1) {
    			// get next batch of data
    			qop.setMaxDataBytes(bufferSize);
    			qop.setSkipDataBytes(byteCount);

    			// Waits one second before each further chunk query.
    			Thread.sleep(1000);

    			bc = CognosPortCache.getContentManagerService(cognosPort).query(new SearchPathMultipleObject(searchPath), properties, sort, qop);
    			o = (Output) bc[0];

                outputBytes = o.getData().getValue();
                fileOutputStream.write(outputBytes);

    			byteCount = byteCount.add(bufferSize);
    		}
    		fileOutputStream.flush();
    		try {
    			// Setting the stream to null after a normal close stops the finally block from
    			// closing it again. The finally block handles the close only on exception paths.
    			fileOutputStream.close();
    			fileOutputStream = null;
    		}
    		catch(Exception e) {
    			// Ignore.
    		}
    	} finally {
    		if (fileOutputStream != null) {
    			try {
    				fileOutputStream.close();
    			}
    			catch(Exception e) {
    				// Ignore.
    			}
    		}
    	}
    	return outputFilePath;
    }

    /**
     * Passes null thresholds, so the call takes the blocking polling path in executeReport.
     */
    public static String executeReport(ReportServiceReportSpecification reportSpecification, ParameterValue[] parameters, ReportService_PortType repPort, ContentManagerService_PortType cognosPort) throws Exception {
  		return executeReport(reportSpecification, parameters, repPort, cognosPort, null, null);
    }

    public static String executeReport(ReportServiceReportSpecification reportSpecification, ParameterValue[] parameters, ReportService_PortType repPort, ContentManagerService_PortType cognosPort, Integer primaryWaitThreshold, Integer SecondaryWaitThreshold) throws Exception {
  		return _executeReport(reportSpecification, parameters, repPort, cognosPort, primaryWaitThreshold, SecondaryWaitThreshold);
    }

    /**
     * Passes null thresholds, so the call takes the blocking polling path in executeReport.
     */
    public static String executeReport(String reportPath, ParameterValue[] parameters, ReportService_PortType repPort, ContentManagerService_PortType cognosPort) throws Exception {
  		return executeReport(reportPath, parameters, repPort, cognosPort, null, null);
    }

    public static String executeReport(String reportPath, ParameterValue[] parameters, ReportService_PortType repPort, ContentManagerService_PortType cognosPort, Integer primaryWaitThreshold, Integer SecondaryWaitThreshold) throws Exception {
  		return _executeReport(reportPath, parameters, repPort, cognosPort, primaryWaitThreshold, SecondaryWaitThreshold);
    }

    /**
     * Builds options with the given thresholds and saving to file turned off, so the caller gets
     * the page text. Output format and prompt keep whatever values a new CognosReportExecOptions
     * holds.
     */
    private static String _executeReport(Object obj, ParameterValue[] parameters, ReportService_PortType repPort, ContentManagerService_PortType cognosPort, Integer primaryWaitThreshold, Integer secondaryWaitThreshold) throws Exception {
    	CognosReportExecOptions execOptions = new CognosReportExecOptions();
    	execOptions.setPrimaryWaitThreshold(primaryWaitThreshold);
    	execOptions.setSecondaryWaitThreshold(secondaryWaitThreshold);
    	execOptions.setSaveOutputToFile(false);
  		return executeReport(obj, execOptions, parameters, repPort, cognosPort);
    }

    /**
     * Shorthand for the four-argument form with both thresholds null.
     */
    private static RunOption[] assembleRunOptions(String outputFormat, boolean prompt) {
        return assembleRunOptions(outputFormat, prompt, null, null);
    }

    /**
     * Wraps loose arguments in a CognosReportExecOptions with saving to file off, so the run
     * options are built by the same code as in executeReport.
     */
    private static RunOption[] assembleRunOptions(String outputFormat, boolean prompt, Integer primaryWaitThreshold, Integer secondaryWaitThreshold) {
    	CognosReportExecOptions execOptions = new CognosReportExecOptions();
    	execOptions.setOutputFormat(outputFormat);
    	execOptions.setPromptForInput(prompt);
    	execOptions.setPrimaryWaitThreshold(primaryWaitThreshold);
    	execOptions.setSecondaryWaitThreshold(secondaryWaitThreshold);
    	execOptions.setSaveOutputToFile(false);
    	return assembleRunOptions(execOptions);
    }

}
