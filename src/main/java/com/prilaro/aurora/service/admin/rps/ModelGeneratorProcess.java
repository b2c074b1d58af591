/*
 * Generates and applies framework metadata for the namespaces of a model, one namespace at a time
 * in list order. For each namespace it creates a security token, builds XML through
 * RPSMetadataGenerator, and, if any operations apply, starts an HTTPFrameworkGenerator subprocess
 * and polls it until it reports a finished status. The loop stops after the first failing
 * subprocess or any thrown exception. All tokens created along the way are kept in a list and
 * terminated in the finally block, after the final status is written.
 */
package com.prilaro.aurora.service.admin.rps;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.framework.process.AbstractProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.SecurityServiceManager;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.admin.process.ProcessId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Generates the metadata for each namespace of a model and starts an HTTP framework generation
 * subprocess per namespace, waiting for each one to finish.
 */
public class ModelGeneratorProcess extends AbstractProcess {

	// for reporting
	private static final String PROCESS_NAME = "Model Generation Subprocess";

	private Map<String, Object> params;
	private String modelName;
	private List<String> namespaces;
	/**
	 * Incremented only in the polling loop, once per subprocess that finished with either success
	 * or error.
	 */
	private int completedProcesses = 0;
	private int frameworkVersion;

	public ModelGeneratorProcess(AuroraAccessToken token, ProcessId parentProcessId, String description, String modelName,
			int frameworkVersion, List<String> namespaces, Map<String, Object> params) throws Exception {

		super(token, ProcessConstants.TYPE_MODEL_GENERATION, PROCESS_NAME, description, parentProcessId, true, 0);

		this.frameworkVersion = frameworkVersion;
		this.modelName = modelName;
		this.namespaces = namespaces;
		this.params = params;

	}

	@Override
	public void process() throws Exception {
		boolean hasError = false;
		List<String> securityTokens = new ArrayList<String>();

		try {
			int namespacesSize = this.namespaces.size();
			// Integer division: with 3 namespaces each kickoff passes 33. An empty namespace list
			// throws ArithmeticException here, which the outer catch records as a completion with
			// error.
			int progressIncrement = 100 / namespacesSize;
			for (int j=0;j < namespacesSize;j++) {
				String namespace = namespaces.get(j);
				int genType = 1;
				// The translations namespace uses genType 2, which selects a label operation and
				// leaves the namespace suffix off the subprocess description.
				if ("OPENPAGES_TRANSLATIONS".equals(namespace)) {
					genType = 2;
				}
				String logPrefix = (_process.getDescription() + ": [" + namespace + "] ");
				// A fresh copy per namespace keeps NAMESPACE, COUNT, SEQUENCE and a cleared
				// dimensionFacts from carrying over into the next namespace.
				Map namespaceParams = new HashMap<String, Object>(params);
				byte[] metadata = null;

				String secToken = null;
				String enableFaD = null;
				
				try {	
					
					SecurityServiceManager tokenSvcMgr = new SecurityServiceManager(_token);
					secToken = tokenSvcMgr.generateSecurityToken(ServiceContext.getContext().getAccessToken(), "OPSystem",
							"", "FrameworkGeneration", true);
					// The token is recorded right after creation so the finally block still
					// terminates it if XML generation or a later step throws.
					securityTokens.add(secToken);
					
					namespaceParams.put("NAMESPACE", namespace);
					namespaceParams.put("COUNT", new Integer(namespacesSize));
					// SEQUENCE is 1-based: the second of three namespaces gets COUNT 3 and
					// SEQUENCE 2.
					namespaceParams.put("SEQUENCE", new Integer(j + 1));
					
					enableFaD = AuroraRegistry.getStringValue(RPSMetadataUtil.getNamespacesRegistryKey(frameworkVersion, modelName) + "/" + namespace + "/Is Facts and Dimensions Enabled", "true");
					// The registry value defaults to "true"; only "false" (trimmed, any case)
					// clears dimensionFacts, which drops "Facts and Dimensions" from the
					// operations when frameworkVersion is not 1 and genType is 1.
					if (enableFaD.trim().equalsIgnoreCase("false")) {
						namespaceParams.put("dimensionFacts", null);
					}

					metadata = RPSMetadataGenerator.generateXML(frameworkVersion, genType, modelName,
							namespaceParams, secToken);
			
				} catch (Exception ex) {
					updateProcess(STATUS_RUNNING, logPrefix
							+ ": error happened while generating XML", 10, new Date(), null);
					updateProcess(STATUS_RUNNING, logPrefix + ": EXCEPTION - "
							+ ex.toString(), 10, new Date(), null);
					// Rethrowing reaches the outer catch, so the remaining namespaces are skipped
					// and the run ends with error.
					throw ex;
				}
				List<String> operations = getOperationDescriptions(namespaceParams, frameworkVersion, genType);

				// With no operations, for example frameworkVersion 2 and genType 1 with none of
				// the three keys set, no subprocess starts and the loop moves to the next
				// namespace.
				if (operations.size() > 0) {
					HTTPFrameworkGenerator subProc = new HTTPFrameworkGenerator(_token, getProcessId(), genType,
							getSubProcessDescription(operations, genType, modelName, namespace), metadata, secToken);
					updateProcess(STATUS_RUNNING,
							"Kicking off '" + subProc.getName(false) + " (" + subProc.getDescription() + ") ' ...",
							progressIncrement, null, new Date());
					ProcessUtil.startProcess(subProc);

					// poll this thread till it completes, so that it is guaranteed that this subprocess lasts as
					// long as
					// its' operations.
					while (true) {
						Thread.sleep(2000);
						// Only the two finished statuses end the wait; any other status keeps
						// polling with no time limit.
						if (subProc.getStatus() == STATUS_FINISHED_ERROR) {
							updateProcess(STATUS_RUNNING, subProc.getName(false) + " ("
									+ subProc.getDescription() + ") Completed With Errors.  See its log for more details.",
									0, null, subProc.getLastModifiedOn());
							// count the finished child processes
							completedProcesses++;
							hasError = true;
							break;
						} else if (subProc.getStatus() == STATUS_FINISHED_SUCCESS) {
							updateProcess(STATUS_RUNNING, subProc.getName(false) + " ("
									+ subProc.getDescription() + ") Completed.", 0, null, subProc.getLastModifiedOn());
							// count the finished child processes
							completedProcesses++;
							break;
						}
					}
				}
				// drop out on first error
				if (hasError) break;
			}
		} catch (Throwable t) {
			LoggerFactory.getLogger().error("Exception generating schema XML.", t);
			hasError = true;
			updateProcess(STATUS_RUNNING, "Error '" + t.toString() + "'", 99, null, new Date());
		} finally {
			// The final status is written before the tokens are terminated, using the same two
			// completion codes as HTTPFrameworkGenerator.
			updateProcess(hasError ? 12 : 16, "Completed"
					+ (hasError ? " with error" : ""), 100, null, new Date());

			// drop the zombie security tokens, if any
			for (String secToken : securityTokens) {
				SecurityServiceManager svcMgr = new SecurityServiceManager(_token);
				svcMgr.terminateSecurityToken(_token, secToken);
			}
		}

	}

	/**
	 * genType 2 yields one label entry named by whether frameworkType is 2. Otherwise,
	 * frameworkType 1 yields the legacy model, and any other type lists one entry per non-null key
	 * among genType_6, dimensionFacts and customQuerySubjects, in that order.
	 */
	private static List<String> getOperationDescriptions(Map params, int frameworkType, int genType) {

		List<String> operations = new ArrayList<String>();
		if (genType == 2) {
			if (frameworkType == 2)
				operations.add("Labels");
			else
				operations.add("Legacy Labels");
		} else if (frameworkType == 1) {
			operations.add("Legacy Framework Model");
		} else {
			if (params.get("genType_6") != null) {
				operations.add("Namespace");
			}
			if (params.get("dimensionFacts") != null) {
				operations.add("Facts and Dimensions");
			}
			if (params.get("customQuerySubjects") != null) {
				operations.add("Custom Query Subjects");
			}
		}
		return operations;
	}

	/**
	 * Example: operations Namespace and Custom Query Subjects with genType 1 and namespace X give
	 * "Generating Namespace, Custom Query Subjects. [X]"; the namespace suffix is added only for
	 * genType 1.
	 */
	private static String getSubProcessDescription(List<String> operations, int genType, String model, String namespace) {
		StringBuilder builder = new StringBuilder();
		Iterator i = operations.iterator();
		while (i.hasNext()) {
			String operation = (String) i.next();
			if (builder.length() != 0) {
				builder.append(',');
			} else
				builder.append("Generating");
			builder.append(' ' + operation);
		}
		builder.append('.');
		if (genType == 1) {
			builder.append(" [" + namespace + "]");
		}
		return builder.toString();
	}

	public int getCompletedProcessCount() {
		return completedProcesses;
	}

}
