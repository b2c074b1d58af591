/*
 * Runs one reporting-framework generation job from the options on a job form. The constructor
 * reads which parameter keys are present to set the action flags and to build the process
 * description. process() then creates the publish folder and collects the v5 namespaces and the v6
 * models with their namespaces. It starts one model subprocess per model, first for v6 and then
 * for the legacy v5 models, and can then start a report-update subprocess. Every subprocess is
 * polled every two seconds, and its outcome is folded through getStatus into one completion code
 * that sets the final process status.
 */
package com.prilaro.aurora.service.admin.rps;

import com.prilaro.aurora.cognos.CognosReportsUtil;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.process.AbstractProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.store.ProcessType_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.admin.process.ProcessTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the main driver for generating the Reporting Framework.
 * 
 */
public class ReportingFrameworkGenerator extends AbstractProcess {

	public static final String FRAMEWORK_MODEL = "Framework Model";
	public static final String LABELS = "Labels";
	public static final String FACTS_AND_DIMENSIONS = "Facts and Dimensions";
	public static final String CUSTOM_QUERY_SUBJECTS = "Custom Query Subjects";
	public static final String LEGACY_FRAMEWORK_MODEL = "Legacy Framework Model";
	public static final String LEGACY_LABELS = "Legacy Labels";
	
	/**
	 * Completion codes merged by getStatus; the value -1 used elsewhere means no step has reported
	 * an outcome yet.
	 */
	private static final int COMPLETION_SUCCESS = 0;
	private static final int COMPLETION_PARTIAL = 1;
	private static final int COMPLETION_FAIL = 2;
	
	
	/**
	 * Form parameters; most keys are tested only for presence (non-null), while "models" is read
	 * as a comma-separated string.
	 */
	private Map<String, Object> params;
	/**
	 * The five flags are set once by determineActions in the constructor and are read later by
	 * process() and getProgressIncrement.
	 */
	private boolean genObjectsV6 = false;
	private boolean genObjectsV5 = false;
	private boolean genLabelsV6 = false;
	private boolean genLabelsV5 = false;
	private boolean updateReports = false;

	/**
	 * Constructor
	 *
	 * @param token
	 *            - The access token of the User associated with this process.
	 * @param params
	 *            - Parameters defined in the OpenPages job form.
	 * @throws Exception
	 *             if an error occur
	 */
	public ReportingFrameworkGenerator (AuroraAccessToken token, Map params) throws Exception {

		// getProcessDescription is static because it must run before super(); the transaction
		// timeout comes from the registry configuration path.
		super (token, ProcessConstants.TYPE_REPORTING_FRAMEWORK_GENERATION, ProcessUtil.getProcessName(ProcessConstants.TYPE_REPORTING_FRAMEWORK_GENERATION), getProcessDescription(params), null, true, ProcessUtil.getTransactionTimeout("/OpenPages/Platform/Reporting Framework V6/Configuration"));
		this.params = params;
		// Must run here so the flags are set before process() builds namespace lists and progress
		// parts from them.
		this.determineActions();
	}


	@Override
	public void process() throws Exception {

		this.updateProcess(STATUS_STARTED, _process.getDescription() + " : started", 0, new Date(), null);

		// -1 lets the first getStatus call start fresh instead of merging with an earlier result.
		int frameworkStatus = -1;
		
		try{
			
			//Create the publish folder
			CognosReportsUtil.createFolder(_token, RPSMetadataUtil.getPublishFolder());

			//List of v5 namespaces for generation.
			List <String> namespaceList = RPSMetadataUtil.getNamespaceList(1, this.genObjectsV5, this.genLabelsV5, null);
			
			//User entered models to process.
			String override = (String)params.get("models");
			
			// Applies the "models" override and validates names; an invalid name throws, and the
			// catch below records that as a failure.
			List <String> models = this.getV6Models(override);

			int count = 0;
			Map<String, List<String>> v6Namespaces = new HashMap<String, List<String>>();
			
			for(String modelName : models){
				
				// Type 2 is the v6 model type used throughout; count sums the namespaces across
				// all selected models.
				List <String> namespaces = RPSMetadataUtil.getNamespaceList(2, this.genObjectsV6, this.genLabelsV6, modelName);
				v6Namespaces.put(modelName, namespaces);
				count += namespaces.size();
			}
			

			// Example: 3 v6 models, 6 v6 namespaces, v6 object generation on, no v5 namespaces and
			// report update on gives 3+6+1 = 10 parts, so the increment is 10.
			int progIncrement = this.getProgressIncrement(models.size(), count, namespaceList.size());
			
			//v6 models
			if (count > 0){
				
				
				// The v6 result replaces -1 directly, because generateFramework already merges
				// from -1.
				frameworkStatus = this.generateFramework(2, models, v6Namespaces, progIncrement);
			}
			
			//v5 legacy model
			if (namespaceList.size() > 0){
			
				List<String> legacyModels = RPSMetadataUtil.getModels(1);
				Map<String, List<String>> v5Namespaces = new HashMap<String, List<String>>();
				
				// The whole v5 namespace list is keyed to the first legacy model name.
				v5Namespaces.put(legacyModels.get(0), namespaceList);
				
				int statusCode = this.generateFramework(1, legacyModels, v5Namespaces, progIncrement);
				// Only full success counts as success here, so a v6 SUCCESS followed by a v5
				// PARTIAL merges to PARTIAL.
				frameworkStatus = this.getStatus(frameworkStatus, statusCode == COMPLETION_SUCCESS);
			}

			//update reports unless the framework generation failed completely
			if (frameworkStatus != COMPLETION_FAIL){
			
				if (updateReports){
					
					boolean failure = updateReports(progIncrement);
					frameworkStatus = this.getStatus(frameworkStatus, !failure);
				}
			}
		}
		catch (Exception e){
			
			// Any exception overrides earlier results, and the job finishes as an error.
			frameworkStatus = COMPLETION_FAIL;
			
			this.updateProcess(STATUS_RUNNING, "Exception '" + e.getMessage() + "'.", 0, new Date(), null);
			LoggerFactory.getLogger().error("Exception generating framework", e);
		}
		finally{
		
			//final status
			int overallStatus = frameworkStatus == COMPLETION_SUCCESS ? STATUS_FINISHED_SUCCESS : ( frameworkStatus == COMPLETION_PARTIAL ?
					STATUS_FINISHED_PARTIAL_SUCCESS : STATUS_FINISHED_ERROR);
			
			// Runs even after an exception, so the process always ends with 100% progress and a
			// final status.
			this.updateProcess(overallStatus, "Completed" + (frameworkStatus == COMPLETION_SUCCESS ? "." : " With Errors."), 100, null, new Date());
		}
	}
		

	
	/**
	 * Starts the report-update subprocess and waits for it; returns true only when that subprocess
	 * finishes with an error.
	 */
	private boolean updateReports(int progressIncrement) throws Exception {
		
		this.updateProcess(STATUS_RUNNING, "Updating reports", 0, new Date(), null);
		
		boolean failure = false;
		
		int ptType = 112;  
	    ProcessType_ pt = ProcessUtil.getType(new ProcessTypeId(ptType));
	    // An unregistered type is only logged, and the method returns without starting a
	    // subprocess.
	    if (pt == null) {
	      LoggerFactory.getLogger().error("Process not started! Invalid Process Type ID \"" + ptType + "\"");
	      return false;
	    }
	    
	    // Uses the computation server property when it is set, and otherwise the general server
	    // property.
	    String cognosServerUrl = AuroraEnv.getProperty("cognos.computation.server");//$NON-NLS-1$
	    if (!StringUtil.isGood(cognosServerUrl))
	      cognosServerUrl = AuroraEnv.getProperty("cognos.server");//$NON-NLS-1$
	    
	    // Passing getProcessId() ties the subprocess to this process as its parent.
	    CognosReportUpdateProcess cruProcess = new CognosReportUpdateProcess(_token, ptType, "Reporting Framework Subprocess", pt.getDescription(), getProcessId(), cognosServerUrl);
	    this.updateProcess(STATUS_RUNNING, "Kicking off '" + cruProcess.getName(false) + " (" + cruProcess.getDescription() + ")' ...", progressIncrement, null, new Date());
	    ProcessUtil.startProcess(cruProcess);
	    
	    int status;
	    
	    // Each two-second poll exits only on a finished-error or finished-success status; any
	    // other status keeps the loop waiting.
	    do{
	    	
	    	Thread.sleep(2000);
	    	status = cruProcess.getStatus();
	    	
	    	if (status == STATUS_FINISHED_ERROR)
	    	{
	    		this.updateProcess(STATUS_RUNNING, cruProcess.getName(false) + " completed with errors", 0, null, cruProcess.getLastModifiedOn());
	    		failure = true;
	    		break;
	    	}
	    	else if (status == STATUS_FINISHED_SUCCESS)
	    	{
	    		this.updateProcess(STATUS_RUNNING, "Completed updating reports", 0, null, new Date());
	    		break;
	    	}
	    }
	    while (true);
	    
		return failure;
	}

	
	
	
	/**
	 * Generate the reporting framework for the specified model type
	 * 
	 * @param modelType the framework version of the models
	 * @param models the models to generate
	 * @param namespaces the namespaces to generate, keyed by model name
	 * @param progressIncrement progress added per completed subprocess
	 * @return the completion status
	 * @throws Exception
	 */
	private int  generateFramework(int modelType, List<String> models, Map<String, List<String>> namespaces, int progressIncrement) throws Exception{

		int frameworkStatus = -1;
		int processed = 0;
		// Sets how many model subprocesses may run at once; the default is 1, which runs the
		// models one after another.
		int concurrentModels = AuroraRegistry.getIntValue("/OpenPages/Platform/Reporting Framework V6/Configuration/Concurrent Models", 1);
		
		try{
			
			int modelCount = models.size();
			int status;
			
			// Holds the running subprocesses keyed by model name; an entry is removed once its
			// subprocess finishes.
			Map<String, ModelGeneratorProcess> aproc = new HashMap<String, ModelGeneratorProcess>();
			int completedProcessCount = 0;
			int localCompletedProcessCount = 0;
			
			for (int i = 0; i < models.size(); i++){
				
				String model = models.get(i);
				
				ModelGeneratorProcess modelProc = new ModelGeneratorProcess(_token, getProcessId(),
						"Generating Framework Model ["+ model + "]", model, modelType, namespaces.get(model), params);

				this.updateProcess(STATUS_RUNNING, "Kicking off '" + modelProc.getName(false) + " (" + modelProc.getDescription() + ") ' ...", 0, null, new Date());

				ProcessUtil.startProcess(modelProc);
				processed++;
				
				aproc.put(model, modelProc);
				
				Set<String> procs = aproc.keySet();
				
				//wait while the concurrency limit is reached, or after the last model until all are done
				while (procs.size() != 0 && (procs.size() >= concurrentModels || i >= modelCount -1)){
					
					Thread.sleep(2000);
					
					// Progress total: models started plus the counts of finished subprocesses
					// (both in processed), plus the current counts of running ones added below.
					localCompletedProcessCount = processed;
					
					// The break after each remove() stops iteration over the changed key set, so
					// each poll retires at most one finished subprocess.
					for (String proc : procs){
						
						ModelGeneratorProcess p = aproc.get(proc);
						localCompletedProcessCount += p.getCompletedProcessCount();
						status = p.getStatus();
						
						if (status == STATUS_FINISHED_ERROR)
						{
							this.updateProcess(STATUS_RUNNING, 
									p.getName(false) + " (" + p.getDescription() + ")"
									+ " Completed With Errors.  See its log for more details.", 0, null, p.getLastModifiedOn());
							frameworkStatus = this.getStatus(frameworkStatus, false);
							processed += p.getCompletedProcessCount();
							aproc.remove(proc);
							break;
						}
						else if (status == STATUS_FINISHED_SUCCESS)
						{
							this.updateProcess(STATUS_RUNNING, 
									p.getName(false) + " (" + p.getDescription() + ") Completed.", 0, null, p.getLastModifiedOn());
							frameworkStatus = this.getStatus(frameworkStatus, true);
							processed += p.getCompletedProcessCount();
							aproc.remove(proc);
							break;
						}
						
					}
					
					// Progress moves only forward, by the delta times the increment; for example,
					// 3 newly completed units at 10 each add 30.
					if (localCompletedProcessCount > completedProcessCount){
						
						this.updateProcess(STATUS_RUNNING, (localCompletedProcessCount - completedProcessCount) * progressIncrement);
						completedProcessCount = localCompletedProcessCount;
					}
				}
			}
			
			// COMPLETION_FAIL here means every finished subprocess ended with errors.
			if (frameworkStatus == COMPLETION_FAIL){
				
				this.updateProcess(STATUS_RUNNING, _process.getDescription() + " : Exceptions generating framework models.  Review subprocess logs for more details.", 99, null, new Date());
			}
		}
		catch( Throwable t ){
			
			LoggerFactory.getLogger().error("Exception generating reporting framework.", t);
			frameworkStatus = this.getStatus(frameworkStatus, false);
			this.updateProcess(STATUS_RUNNING, _process.getDescription() + " : error '" + t.getMessage() + "'", 99, null, new Date());
		}
		
		return frameworkStatus;
	}
	
	
	/**
	 * Merges one outcome into the running code: -1 becomes SUCCESS or FAIL, SUCCESS plus a failure
	 * becomes PARTIAL, FAIL plus a success becomes PARTIAL, and PARTIAL stays PARTIAL.
	 */
	private int getStatus(int previousStatus, boolean processSucceeded ){
		
		if (previousStatus == -1){
			
			return processSucceeded ? COMPLETION_SUCCESS : COMPLETION_FAIL;
		}
		else if (previousStatus == COMPLETION_SUCCESS){
			
			return processSucceeded ? COMPLETION_SUCCESS : COMPLETION_PARTIAL;

		}
		else if (previousStatus == COMPLETION_FAIL){
			
			return processSucceeded ? COMPLETION_PARTIAL : COMPLETION_FAIL; 
		}
		else{
			
			return previousStatus;
		}
	}
	
	


	/**
	 * Generate the process description based on form options
	 */
	private static String getProcessDescription(Map params){

		List<String>operations = new ArrayList<String>();
		
		if (params.get("genType_6") != null){
			
			operations.add(FRAMEWORK_MODEL);
		}
		
		if (params.get("i18NTranslationType_6") != null){
			
			operations.add(LABELS);
		}
		
		if (params.get("dimensionFacts") != null){
			
			operations.add(FACTS_AND_DIMENSIONS);
		}
		
		if (params.get("customQuerySubjects") != null){
			
			operations.add(CUSTOM_QUERY_SUBJECTS);
		}
		
		if (params.get("genType_552") != null){
			
			operations.add(LEGACY_FRAMEWORK_MODEL);
		}
		
		if (params.get("i18NTranslationType_552") != null){
			
			operations.add(LEGACY_LABELS);
		}
		
		StringBuilder b = new StringBuilder();
		
		for (String s : operations){
			
			if (b.length() != 0){
	
				b.append(',');
			}
			else{
	
				// The first operation is prefixed with "Generating" and each later one is preceded
				// by a comma; char plus String concatenates, giving the leading space.
				b.append("Generating");
			}
			
			b.append(' ' + s);
		}
		
		// "Updating Reports" appears only when no generation option is chosen; with no options at
		// all the text starts with just ".".
		if (operations.size() == 0 && params.get("updateReports") != null){
			
			b.append("Updating Reports");
		}
		
		b.append('.');
		
		//if set append the list of models
		String modelList = (String)params.get("models");
		
		if (!StringUtil.isGood(modelList))
		{
			b.append(" [All Models]");
		}
		else
		{
			// Turns "a,b" into "a, b" for display.
			b.append(" [" + modelList.replaceAll(",", ", ") + "]");
		}
		
		//max length is 4000
		String value = b.toString();
		
		// Truncates to 4000 characters.
		if (b.length() > 4000){
			
			value = b.substring(0, 4000);
		}
		
		return value;

	 }
	
	

	/**
	 * Compute the progress increment per unit of work.
	 * 
	 * @param v6ModelCount number of v6 models
	 * @param v6NamespaceCount number of v6 namespaces
	 * @param v5NamespaceCount number of v5 namespaces
	 * @return the progress increment
	 */
	private int getProgressIncrement(int v6ModelCount, int v6NamespaceCount, int v5NamespaceCount) {
		
		// One part per v6 model, plus one for the legacy model when any v5 namespaces exist;
		// namespace parts count only when object generation is on for that version.
		int parts = v6ModelCount + (v5NamespaceCount > 0 ? 1 : 0);
		
		if (genObjectsV6){
		
			parts += v6NamespaceCount;
		}
		
		if (genObjectsV5){
			
			parts += v5NamespaceCount;
		}
		
		if (updateReports){
			
			parts++;
		}
		
		// 100/parts is integer division before rounding, so 7 parts gives 14; zero parts throws
		// ArithmeticException, which process() records as a failure.
		return Math.round(100/parts);
	}
	
	
	/**
	 * Process the flags indicating what model and namespace actions need to occur
	 */
	private void determineActions(){
		
		// Any of the three v6 object options turns on v6 object generation.
		if (params.get("genType_6") != null || params.get("dimensionFacts") != null || params.get("customQuerySubjects") != null){
			
			this.genObjectsV6 = true;
		}
		
		
		if (params.get("i18NTranslationType_6") != null){
			
			this.genLabelsV6 = true;
		}
		
		if (params.get("genType_552") != null){
			
			this.genObjectsV5 = true;
		}
		
		
		if (params.get("i18NTranslationType_552") != null){
			
			this.genLabelsV5 = true;
		}
		
		if (params.get("updateReports") != null){
			
			this.updateReports = true;
		}
	}


	/**
	 * Extract the list of v6 models from the specified value of the "models" field on the process
	 * 
	 * @param overrideModels comma separated list of selected models
	 * @return the v6 models to process
	 * @throws Exception
	 */
	private List <String>getV6Models(String overrideModels) throws Exception{
		
		// Type 2 returns every v6 model, which is the default when there is no usable override.
		List <String> v6Models = RPSMetadataUtil.getModels(2);

		// Override names that are not known v6 models are dropped; if none match, all v6 models
		// are used.
		if (overrideModels != null){
			
			String split[] = overrideModels.split(",");
			
			List <String> models = new ArrayList<String>();
			
			for (String model : split){
				
				model = model.trim();
				
				if (v6Models.contains(model)){
					
					models.add(model);
				}
			}
		
			if (models.size() > 0){
				
				v6Models = models;
			}
		}
		
		//validate model name
		for (String modelName : v6Models)
		{
			// Only letters, digits, dash, underscore and dot are allowed, and the first name that
			// fails stops the whole job.
			if(!modelName.matches("[-_a-zA-Z0-9.]+"))
			{
		    	throw new RuntimeException("Invalid model name '" + modelName + "'.  Name must be alphanumeric without spaces. It may include dashes or underscores.");
			}
		}
		
		return v6Models;
	}
}
