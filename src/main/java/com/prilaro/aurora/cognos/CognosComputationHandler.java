package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.bibus._3.AsynchDetailReportValidation;
import com.cognos.developer.schemas.bibus._3.AsynchReply;
import com.cognos.developer.schemas.bibus._3.AsynchReplyStatusEnum;
import com.cognos.developer.schemas.bibus._3.AsynchSecondaryRequest;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;
import com.cognos.developer.schemas.bibus._3.Option;
import com.cognos.developer.schemas.bibus._3.ParameterValue;
import com.cognos.developer.schemas.bibus._3.ReportServiceReportSpecification;
import com.cognos.developer.schemas.bibus._3.ReportService_PortType;
import com.cognos.developer.schemas.bibus._3.XmlEncodedXML;
import com.cognos.org.apache.axis.AxisFault;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.repository.RepositoryServiceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.computation.AbstractComputationHandler;
import com.prilaro.sdk.repository.computation.ComputationException;
import com.prilaro.sdk.repository.computation.ComputationOptions;
import com.prilaro.sdk.repository.computation.ComputedResults;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * <p>
 * Computes one or more properties using the Cognos ReportNet Reporting Service.
 * All of the properties for the same namespace are computed within one report. The report for each
 * namespace is generated using the CognosComputationReportGenerator class.
 * </p>
 *
 */
public class CognosComputationHandler extends AbstractComputationHandler {
	
	private static final Log log = LoggerFactory.getLogger();
	private static final long serialVersionUID = 6529793189480161082L;
	private String cognosServerUrl;
	private boolean isInitialized = false;
	
	/*
	 * (non-Javadoc)
	 * @see com.prilaro.sdk.repository.computation.AbstractComputationHandler#init(java.util.Map)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void init(Map attributes) {
		super.init(attributes);
		// A computation-specific server setting takes priority; the general cognos.server setting
		// is used only when that one is not set.
		cognosServerUrl = AuroraEnv.getProperty("cognos.computation.server");
		if (!StringUtil.isGood(cognosServerUrl)){
			cognosServerUrl = AuroraEnv.getProperty("cognos.server");
		}
		isInitialized = true;		
	}

	
	/**
	 * Computes one or more properties for one or more resources by
	 * grouping the properties by primary namespace and generating a Cognos report
	 * to compute all the properties that use the same namespace in a single report. 
	 *
	 * @param resourceIds the ids of the resources to compute properties for
	 * @param propertyTypes the property types to compute values for
	 * @param options additional options needed to compute values
	 *
	 * @return the results of the computation including messages and new values
	 *  
	 * @throws Exception if any error encountered during computation
	 * @see com.prilaro.sdk.repository.computation.ComputationHandler#compute(java.util.List, java.util.List, com.prilaro.sdk.repository.computation.ComputationOptions)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ComputedResults compute(List<ResourceId> resourceIds, List<PropertyType> propertyTypes, ComputationOptions options) throws Exception{
		
		// Error -12006 means init has not run since the last compute or validate call.
		if(!isInitialized) //init has not been called
			throw new ComputationException(-12006);
		if( resourceIds == null || resourceIds.isEmpty()) //Cannot compute values for resources when given null or empty resource array list
			NullArgumentException.throwNullArgError(-133);
		if( propertyTypes == null || propertyTypes.isEmpty()) //Cannot compute values for resources when given null or empty properties array list
			NullArgumentException.throwNullArgError(-172);
				
		try{
			
			//Initialize computation handler specific values
			ContentTypeId contentTypeId = options.getContentTypeId();
			
			//Initialize Core Computation Handler objects
			ComputedResults computedResults = new ComputedResults();
			
			//Initialize Cognos Computation Handler specific objects
			ReportService_PortType repPort;
			ContentManagerService_PortType cognosPort;
			
			//Get the port connections for Cognos connectivity
			repPort = CognosPortCache.getReportPort(opSessionId, cognosServerUrl, "OpenPagesSecurityRealm", username);
			cognosPort = CognosPortCache.getCognosPort(opSessionId, cognosServerUrl, "OpenPagesSecurityRealm", username);
		
			//Initialize the cognos report parameters						
			String labelIdStr = String.valueOf(-1);  //set default value to the current label id
			LabelId labelId = options.getLabelId();
			if( labelId != null ) //if label id was specified in computation options
				labelIdStr = labelId.toString();  //then use label id specified in computation options instead of default label id
			
			//Create a map containing all cognos parameter values
			Map paramMap = new HashMap(); //used to hold values for all cognos parameters necessary for the report to be created
			// Holds one id per resource, in the same order as resourceIds.
			String[] multiValue = new String[resourceIds.size()]; //holds all target ids
			String[] labelIdArray = {labelIdStr};
			//check for legacy disabled flag
			boolean legacy = Registry.getBooleanValue("/OpenPages/Platform/Reporting Framework V6/Configuration/Legacy/Enable Legacy Framework", false);
			for( int i=0; i<resourceIds.size(); i++ ){ //loop through each resource and add it's target id to the list of target ids for report
				ResourceId resource = resourceIds.get(i);
				multiValue[i] = resource.toString();
				
				// Once contentTypeId is filled from the first resource, this condition is false,
				// so only the first resource is fetched and its type stands for all of them.
				if (legacy && contentTypeId == null){
					//this is pretty expensive check to have in the for-loop, but should be okay, since it will only get hit, if
					//the legacy framework is being used, and no content type id was supplied
					AuroraAccessToken accessToken = ServiceContext.getContext().getAccessToken();
					
					RepositoryServiceManager repositoryServiceManager = new RepositoryServiceManager(accessToken);
					ResourceOptions resourceOptions = new ResourceOptions(); 
					resourceOptions.setRetrieveVersions(0);
					Resource resourceObject = repositoryServiceManager.getResource(accessToken, resource, resourceOptions);
						
					contentTypeId = resourceObject.getContentTypeId();
				}
			}

			// The new framework is used unless the legacy flag is on; then it is used only when
			// the content type's name appears in the comma-separated registry list.
			boolean newFramework = true;
			if (legacy){
				newFramework = false;
				ContentType contentType = MetadataCache.getContentType(contentTypeId);
				// now check for the object types that can use new framework
				String objectTypesString = Registry.getStringValue("/OpenPages/Platform/Reporting Framework V6/Configuration/Legacy/Object Types Using New Framework For Computed Fields", "");
				String []objectTypesArray = objectTypesString.split(",");
				for (String objectType_iter : objectTypesArray){
					// The match ignores case, but entries are not trimmed: "Risk, Issue" splits
					// into "Risk" and " Issue", and the second never matches "Issue".
					if (objectType_iter.equalsIgnoreCase(contentType.getName())){
						//this object is able to use the new framework
						newFramework = true;
						break;
					}
				}
			}

			// Each parameter value is a String array: 3 resources give TARGET_IDS three ids, and
			// LABEL_ID holds one entry, "-1" when no label was given.
			paramMap.put("TARGET_IDS", multiValue); //add the target ids to the parameter map
			paramMap.put("LABEL_ID", labelIdArray); //add the label id to the parameter map
			
			ParameterValue []cognosParams = CognosComputationHelper.createCognosParameters(paramMap);						
			
			//Eliminate all invalid property types
			removeInvalidPropertyTypes(propertyTypes);						
	
			//Create a map where the property types are broken down based on namespace.  This will make
			//it easier later when creating each report for all the properties in each namespace.
			Map namespaceMap = createPropsByNamespaceMap(propertyTypes);  
																			
			//Iterate through each namespace and compute the values for all of the properties for that namespace
			//Each map value is a list of property types that share the same primary namespace
			for(Iterator iter = namespaceMap.keySet().iterator(); iter.hasNext();){ 
				String namespace = (String)iter.next();
				List propList = (List)namespaceMap.get(namespace);
				// One report is generated and executed per primary namespace, so the number of
				// Cognos round trips equals the number of distinct primary namespaces.
				if( (propList != null) && (!propList.isEmpty()) ){ //proceed as long as there is at least one property to meet criteria
					ReportServiceReportSpecification report; 
					
					//Generate the report for the properties that have the same primary namespace					
					boolean isValidateReport = false;
					report = CognosComputationReportGenerator.generateReport(propList, newFramework, namespace, isValidateReport);					
					
					//After report has been generated execute it 		
					Integer primaryWaitThreshold = new Integer(Registry.getIntValue("/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/Primary Wait Threshold", 7));
					Integer secondaryWaitThreshold = new Integer(Registry.getIntValue("/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/Secondary Wait Threshold", 30));
					CognosReportExecOptions cognosReportExecOptions = new CognosReportExecOptions();
					
					//set the desired cognos options									
					cognosReportExecOptions.setOutputFormat("XML"); //use the XML output format option
					cognosReportExecOptions.setPrimaryWaitThreshold(primaryWaitThreshold); //the period of time to wait for a report to be executed before asynchronous execution begins | 
					cognosReportExecOptions.setSecondaryWaitThreshold(secondaryWaitThreshold); //pass in threshold to wait for asynchronous execution (to wait for completion)
					cognosReportExecOptions.setPromptForInput(false); //do not prompt for any input					
					cognosReportExecOptions.setSaveOutputToFile(false); //do not save outputted result to a file
									
					//Now executed the report and save the result
					String result = null;  //when the report has been executed and succeeded then the String result will be set

					result = CognosComputationHelper.executeReport(report,cognosReportExecOptions,cognosParams,repPort,cognosPort); 					
					
					//Add results to computed results
					CognosComputationHelper.addResults(result, propList, computedResults);					
				}								
			}
					
			return computedResults;
		}catch(AxisFault fault){
			// Only Axis faults are converted; every other exception reaches the caller unchanged.
			throw CognosComputationHelper.faultToException(fault);  //throw Aurora exception converted from Axis fault
		} finally {
			// Clearing the flag here, even on failure, means each init permits exactly one compute
			// call; calling compute again without a fresh init throws -12006.
			isInitialized = false;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.prilaro.sdk.repository.computation.AbstractComputationHandler#validateAttributes(java.util.Map)
	 */	
	@SuppressWarnings("unchecked")
	@Override
	public boolean validateAttributes(Map attributes){
		// A null or empty map is invalid; all four attributes must be present and non-empty, while
		// Alternate Namespaces is optional here.
		if( (attributes != null) && (!attributes.isEmpty()) ){
			String primaryNamespace = (String)attributes.get("Primary Namespace"); 
			String equation = (String)attributes.get("Equation");
			String objectId = (String)attributes.get("Object ID Column");
			String periodId = (String)attributes.get("Reporting Period ID Column");
			
			if( StringUtil.isEmpty(primaryNamespace) ){
				return false;
			}
			if( StringUtil.isEmpty(equation) ){
				return false;
			}
			if( StringUtil.isEmpty(objectId) ){
				return false;
			}
			if( StringUtil.isEmpty(periodId) ){
				return false;
			}			
		}else
			return false;
		return true;
	}	
	
	/* (non-Javadoc)
	 * @see com.prilaro.sdk.repository.computation.AbstractComputationHandler#validatePropertyTypes(java.util.List)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> validatePropertyTypes(List<PropertyType> propertyTypes) throws Exception{
		if(!isInitialized) //init has not been called
			throw new ComputationException(-12006);				
		if( propertyTypes == null || propertyTypes.isEmpty()) //Cannot compute values for resources when given null or empty properties array list
			NullArgumentException.throwNullArgError(-172);
		
		//Initialize a list to hold defects and accumulate them as each report is validated.  Looping over all namespaces is done
		//inside this method to reduce the number of calls to the validate method
		List<String> defectsList = new ArrayList<String>();
		
		try{
      //Initialize Cognos Computation Handler specific objects
			ReportService_PortType repPort;		
						
			//Get the port connections for Cognos connectivity
			repPort = CognosPortCache.getReportPort(opSessionId, cognosServerUrl, "OpenPagesSecurityRealm", username);
					
			//Find all namespaces for all properties being validated and then create/validation a report with all properties in that namespace		
			List namespaces = findAllNamespaces(propertyTypes);			

			// a package label can be either OBJECT TYPE PKG or OBJECT TYPE V5 PKG. PKG is the new framework and can be used both v5 and v6+
			// so its more natural for the list of namespaces to be longer than the list of labels		
		  List<String> packageLabels = getPackageLabels(propertyTypes);
	
		  Iterator itr = namespaces.iterator();
			while( itr.hasNext() ){			
				String namespace = (String)itr.next();
				
				//create a list with all property types to be validated for that namespace
				List targetPropertyTypes = findAllPropertyTypesForNamespace(namespace, propertyTypes);
				
				// build and validate the report for each package label
				for (String segPackageLabel:packageLabels){
					boolean newFramework = true;
					// Only the legacy generation package label turns the new framework off; every
					// other label, including an empty one, uses the new framework.
					if (segPackageLabel.equals(Registry.getStringValue("/OpenPages/Platform/Reporting/Framework/Generation/Package Label",""))){
						newFramework = false;
					}
		
					//Generate a report for each namespace and then validate the report
					boolean isValidateReport = true;
					ReportServiceReportSpecification report = CognosComputationReportGenerator.generateReport(targetPropertyTypes, newFramework, namespace, isValidateReport);					
			
					//Validate the report and catch any possible exceptions that could be thrown
					AsynchReply result = null;
					try{
						result = repPort.validateSpecification(report, new ParameterValue[0], new Option[0]);
						// Keeps calling wait on the primary request until the conversation is
						// complete; polling stops when a reply does not offer "wait".
						if( result.getStatus().equals(AsynchReplyStatusEnum.conversationComplete) == false ){ //if the validation is not yet complete
							while( result.getStatus().equals(AsynchReplyStatusEnum.conversationComplete) == false ){ //while the validation is not yet complete					
								if( hasSecondaryRequest(result, "wait") ){
									result = repPort.wait(result.getPrimaryRequest(), new ParameterValue[0], new Option[0]); //then get the wait of the result (for non-conversation complete responses)
								}else{
									break; //no wait request is offered, so stop polling
								}
							}															
						}
					}catch(AxisFault fault){ 
						// An Axis fault caused by a NullPointerException becomes error -12011; any
						// other fault is turned into defect messages and validation moves on to
						// the next label.
						if(fault.getCause() instanceof NullPointerException)
							throw new ComputationException(-12011);
						//Catches validation exceptions and converts them to defect (add exception to defects list)						
						//Upon validation error, the XML from the defects property will look similar to this: 
						/*
						<?xml version=...>
						<defects>
						  <promptsProblems>
						    <message title="warning">...</message>
						    <message title="warning">...</message>
						  </promptsProblems>
						  <queryProblems>
						    <message title="warning">...</message>
						  </queryProblems>
						  <layoutProblems>
						    <message title="warning">...</message>
						    <message title="warning">...</message>
						    <message title="warning">...</message>
						    <message title="warning">...</message>
						  </layoutProblems>
						</defects>
						 */
						
						/* If an invalid field is added to the calculation, the message in the defects XML will look similar to this:
						<defects>
  						<promptsProblems/>
  						<queryProblems>
    						<message title="error">				    				
    							DQM-DPR-0020 Column "NonExistantColumn" does not exist in the metadata model package...
    						</message>
    					</queryProblems>
    					<layoutProblems>
      					<message title="warning"> ... </message>
      					<message title="warning"> ... </message>
      					<message title="warning"> ... </message>
      					<message title="warning"> ... </message>
    					</layoutProblems>
    				</defects>
						 */
						
						defectsList.addAll(CognosComputationHelper.faultToMessages(fault));
						// A null result skips the detail scan below, so defects from a fault are
						// not added a second time.
						result = null;
					}catch(Exception e){  
						// A NullPointerException outside Axis also becomes -12011; any other
						// exception aborts the whole validation.
						if(e instanceof NullPointerException)//catch bugs in axis/wsdl which cause issues when there is no default value or the default value is not serializable
							throw new ComputationException(-12011);							
						else
							throw e;
					}		
					if( result != null ){
				        XmlEncodedXML ValidationDefects = null;
				        // If several validation details are returned, only the last one is kept.
				        for(int i = 0; i < result.getDetails().length; i++){
				          if( result.getDetails()[i] instanceof AsynchDetailReportValidation) 
				            ValidationDefects = ((AsynchDetailReportValidation)result.getDetails()[i]).getDefects();
				        }
				        //if there were validation defects add them to the defects list
				        if( ValidationDefects != null ){
				        	List<String> defects =  assembleDefects(ValidationDefects.toString());
							defectsList.addAll(defects); 
				        	// Logs the whole accumulated list, not just the new defects, so
				        	// defects from earlier namespaces and labels are logged again,
				        	// numbered from 0.
				        	if( log.isDebugEnabled() ){
								int size = defectsList.size();
								for(int i=0; i<size; i++){
									log.debug("Computed Fields Cognos Report Validation, defect " + i + ":  " + defectsList.get(i));
								}
							}
				        }
					}
				}
			}
					
			return defectsList;
		}catch(AxisFault fault){			
			throw CognosComputationHelper.faultToException(fault);  //throw Aurora exception converted from Axis fault
		}finally {
			// Clears the flag on every exit, so validatePropertyTypes also uses up the init; a
			// later compute or validate call needs init to run again.
			isInitialized = false;
		}
		
	}


	/**
	 * Removes all of the property types from the array list that don't pass validation.  Calls
	 * the validateAttributes() method for each property type and if it returns false eliminates that property 
	 * type from the list.
	 * 
	 * @param propertyTypes a list of all property types to check
	 */
	@SuppressWarnings("unchecked")
	private void removeInvalidPropertyTypes(List propertyTypes){
		ListIterator propsListIterator = propertyTypes.listIterator();
		while( propsListIterator.hasNext() ){			
			PropertyType property = (PropertyType)propsListIterator.next(); 
						
			if( validateAttributes(property.getComputationHandlerAttributeValues()) == false )
				propsListIterator.remove();
		}
	}
	
	/**
	 * Create a map where the key is set to be a primary namespace and a list of 
	 * all property types from the propertyTypes list that use that namespace are 
	 * separated based on their primary namespace.  A list containing each property type that has this primary namepsace 
	 * is then set as the value of the primary namespace (key).
	 * 
	 * @param propertyTypes an list of all the property types to break down to a namespace map
	 * @return a map of namespaces (and their related properties)  
	 */
	@SuppressWarnings("unchecked")
	private Map createPropsByNamespaceMap(List propertyTypes){	
		// Keys are primary namespaces only; alternate namespaces play no part in compute.
		Map namespaceMap = new HashMap();		
		
		for(int i=0; i<propertyTypes.size(); i++){  //loop through all property types			
			PropertyType propType = (PropertyType)propertyTypes.get(i);
			String primaryNamespace = propType.getComputationHandlerAttributeValue("Primary Namespace");				
							
			List propList = (List)namespaceMap.get(primaryNamespace);   //get the list of properties for the primary namespace					
			if( propList == null ){ //if a property list for the current property's namespace does not already exist (first property found for that namespace)
				propList = new ArrayList(); //then create a new list
			}
			propList.add(propType); //add the current property to the property's namespace list
			
			// Putting the list back is only needed the first time, when the list is new; later
			// calls store the same list again.
			namespaceMap.put(primaryNamespace, propList); //add the current property list to the current primary namespace (key)				
		}
					
		return namespaceMap;
	}
	
	/**
	 * Assembles a list of Strings representing defects that occurred during validation.
	 * 
	 * @param xmlRepOfDefects the defects following output of report validation
	 * @return a list of Strings of defects
	 * @throws exception
	 */
	private List<String> assembleDefects(String xmlRepOfDefects) throws Exception{
		List<String> defectsList = new ArrayList<String>();
		
		//create JDOM Document and Root objects from the defects string
		SAXBuilder builder = new SAXBuilder();
		// External entities are turned off so that parsing the defects XML does not fetch outside
		// content through entity references.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The string is encoded as UTF-8 before parsing.
		Document document = builder.build(new ByteArrayInputStream(xmlRepOfDefects.getBytes("UTF-8")));
		Element defects = document.getRootElement();
		
		//Get all of the defects under the queryProblems tag and iterate through them
		List queryProblems = defects.getChildren("queryProblems");
		for(Iterator queryProblemItr = queryProblems.listIterator(); queryProblemItr.hasNext();){
			Element queryProblem = (Element)queryProblemItr.next();
			List messages = queryProblem.getChildren("message");
			for(Iterator messageItr = messages.listIterator(); messageItr.hasNext();){
				Element message = (Element)messageItr.next();
				// Each defect is the title followed by the trimmed text, e.g. "error DQM-DPR-0020
				// Column ... does not exist ...".
				String defectMsg = message.getAttributeValue("title") + " " + message.getTextTrim();
				defectsList.add(defectMsg);								
			}
		}
		
		return defectsList;
	}
	
	/**
	 * Finds all of the primary and alternate namespaces of all the properties and organizes them so that 
	 * a report can be generated and validated for all primary and alternate namepsaces for all the properties.
	 * 
	 * @param propertyTypes a list of all property types when finding the namespaces
	 * @return an list containing all primary and alternate namespaces for all property types
	 */
	private List findAllNamespaces(List propertyTypes){
		// Namespaces keep the order in which they are first found, without duplicates; for primary
		// "A" and alternates "B,,A" the result is [A, B].
		List allNamespaces = new ArrayList();
		Iterator itr = propertyTypes.iterator();
		while( itr.hasNext() ){
			PropertyType propType = (PropertyType)itr.next();
			
			String primNamespace = propType.getComputationHandlerAttributeValue("Primary Namespace");
			if( allNamespaces.contains(primNamespace) == false ) //if the namespace has not yet been found
				allNamespaces.add(primNamespace); //then add it to the list of all namespaces
			
			String alternateNamespacesStr = propType.getComputationHandlerAttributeValue("Alternate Namespaces");
			// Every property type needs an Alternate Namespaces value, because it is split with no
			// null check; empty segments are skipped.
			String[] altNamespacesArr = alternateNamespacesStr.split(",");
			for(int i=0, size=altNamespacesArr.length; i<size; i++){
				if( !altNamespacesArr[i].equals("") ){
					if( allNamespaces.contains(altNamespacesArr[i]) == false ) //if the namespace has not yet been found
						allNamespaces.add(altNamespacesArr[i]);  //then add it to the list of all namespaces
				}
			}
		}		
		return allNamespaces;
	}
	
	/**
	 * Finds all properties which have a primary or alternate namespace matching the target namespace.  This method
	 * is currently used within the validatePropertyTypes method.
	 * 
	 * @param targetNamespace the namespace to find all related properties for
	 * @param propertyTypes a list of all property types to look through to find relavent ones
	 * @return an array list containing all property types of which have primary or alternate namespaces that match the target namespace
	 */
	private List findAllPropertyTypesForNamespace(String targetNamespace, List propertyTypes){
		List matchingProps = new ArrayList();
		Iterator itr = propertyTypes.iterator(); 
			
		while( itr.hasNext() ){ 
			PropertyType propType = (PropertyType)itr.next();
			
			String primNamespace = propType.getComputationHandlerAttributeValue("Primary Namespace");
			// A property is added at most once: a primary match wins, otherwise the first matching
			// alternate is used.
			if( targetNamespace.equals(primNamespace) ){ //Determine if the primary namespace for this property is the same as the target namespace
				matchingProps.add(propType);
			}
			else{ //else the namespace does not match the current namespace we are checking
				//Get a list of all alternate namespaces for the current property type
				String alternateNamespacesStr = propType.getComputationHandlerAttributeValue("Alternate Namespaces");
				String[] altNamespacesArr = alternateNamespacesStr.split(",");
				
				//Iterate through full list of alternate namespaces for the current property and determine they match target namespace				
				for(int i=0, size=altNamespacesArr.length; i<size; i++){
					if( targetNamespace.equals(altNamespacesArr[i]) ){ //then add the property type to the property list						
						matchingProps.add(propType);
						break; //the current property has been added, no longer need to check rest of the alternate namespaces (break out of inner loop)
					}
				}				
			}
		}
		return matchingProps;
	}
	
	// a package label can be either OBJECT TYPE PKG or OBJECT TYPE V5 PKG. PKG is the new framework and can be used both v5 and v6+
	// so its more natural for the list of namespaces to be longer than the list of labels		
	private List getPackageLabels(List<PropertyType> pTypes) throws Exception{ 
					
		// A HashSet removes duplicate labels, so the order of the returned labels is not fixed.
		Set<String> packageLabels = new HashSet<String>(); //a set to put package labels in to avoid duplicates
		//check for legacy disabled flag
		boolean legacy = Registry.getBooleanValue("/OpenPages/Platform/Reporting Framework V6/Configuration/Legacy/Enable Legacy Framework", false);

		  // The list given to this method is never empty, because validatePropertyTypes rejects an
		  // empty list before calling it.
		  if(legacy){			
			// get the content types that this list of property types are defined on
			PropertyType pType = pTypes.get(0);
			//at this point all property types should share the same ContentType
			AuroraAccessToken accessToken = ServiceContext.getContext().getAccessToken();
			
			//this query is only executed once
			RepositoryServiceManager repositoryServiceManager = new RepositoryServiceManager(accessToken);
			// Only the first property's bundle type is looked up; if it has no associated content
			// types, the list is empty and no report is validated.
			List <ContentType> contentTypes = repositoryServiceManager.getAssociatedContentTypes(accessToken, pType.getBundleTypeId());
			
			String objectTypesString = Registry.getStringValue("/OpenPages/Platform/Reporting Framework V6/Configuration/Legacy/Object Types Using New Framework For Computed Fields", "");
			String []objectTypesArray = objectTypesString.split(",");
			Set<String> objectTypes = new HashSet<String>(Arrays.asList(objectTypesArray));
			
			//we want to create a set of all different package labels for these content types
			for(ContentType contentType: contentTypes){
				// This lookup is case-sensitive, unlike the equalsIgnoreCase match in compute, so
				// the same registry list can pick a different framework here.
				if (objectTypes.contains(contentType.getName())){
					//this object is able to use the new framework
					packageLabels.add(Registry.getStringValue("/OpenPages/Platform/Reporting Framework V6/Models/OPENPAGES_FRAMEWORK_V6/Package Label", ""));
				}
				else{
					packageLabels.add(Registry.getStringValue("/OpenPages/Platform/Reporting/Framework/Generation/Package Label", ""));
				}
			}
		}else{
			//if the legacy flag is not set only the new framework package label is used
			packageLabels.add(Registry.getStringValue("/OpenPages/Platform/Reporting Framework V6/Models/OPENPAGES_FRAMEWORK_V6/Package Label",""));
		}
		
		return new ArrayList<String>(packageLabels);
	}
	
    /** 
     * Determines whether the response offers a secondary request with the given name
     * 
     * @param response the reply to check
     * @param secondaryRequest the name of the secondary request to look for
     * @return true if the response has a secondary request with that name, false otherwise
     */
    public boolean hasSecondaryRequest(AsynchReply response, String secondaryRequest){
		AsynchSecondaryRequest[] secRequests = response.getSecondaryRequests();

		for (int idx = 0; idx < secRequests.length; idx++)
			if(secRequests[idx].getName().compareTo(secondaryRequest) == 0)
				return true;
		return false;
    }


}
