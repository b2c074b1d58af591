package com.prilaro.sdk.admin.process;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.I18NService;
import com.prilaro.sdk.i18n.I18NStringKey;
import com.prilaro.sdk.i18n.KeyId;

import java.io.Serializable;
import java.util.List;

/**
 * Base for external processes. Subclasses supply execute and may override the default timeout,
 * queue, concurrency and post-processing hooks.
 */
public abstract class AbstractExternalProcess implements Serializable 
{
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2011.";
	/**
	 * Keep this value unchanged so serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = 5823261744527645109L;
	private final int _processType;
	private final ObjectId _internalObjId;
	private ProcessId _processId;
	private final boolean _isManaged;
	private AuroraAccessToken _token;
	protected String _name;
	protected String _description;
	protected Object[] _arguments;
	protected IProcessStatusLogger _logger;
	
	/**
	 * Defaults to TYPE_GENERAL, with no internal object and not managed.
	 */
	public AbstractExternalProcess() 
	{
		this(ProcessConstants.TYPE_GENERAL,null,false);
	}
	
	public AbstractExternalProcess(int processType)
	{
		this(processType,null,false);
	}
	
	public AbstractExternalProcess(int processType, ObjectId internalObjId, boolean isManaged)
	{
		_processType = processType;
		_internalObjId = internalObjId;
		_isManaged = isManaged;
	}
	
	public int getProcessType() 
	{
		return _processType;
	}

	public ObjectId getInternalObjId() 
	{
		return _internalObjId;
	}

	public boolean isManaged() 
	{
		return _isManaged;
	}
	
	public void setLogger(IProcessStatusLogger logger)
	{
		_logger = logger;
	}
	
	/**
	 * Looks the key up through the given service and returns its value; any lookup exception
	 * propagates to the caller.
	 */
	protected static String getKeyValue(String name, I18NService i18nSvc) throws Exception
	{                           
	    I18NStringKey key = i18nSvc.getKey(name);
	    return key.getKeyValue();
	}  
	
	protected static KeyId getKeyId(String name, I18NService i18nSvc) throws Exception
	{                           
	    I18NStringKey key = i18nSvc.getKey(name);
	    return key.getKeyId();
	}  
	
	/**
	 * All log methods do nothing until setLogger has been called, so a process can run without a
	 * logger.
	 */
	public void logQueueMessage(int status, String message)
	{
		if(_logger != null)
		{
			_logger.logQueueMessage(status, message);
		}
	}
	
	public void log(int status, String message, int percentComplete)
	{
		if(_logger != null)
		{
			_logger.logMessage(status, message, percentComplete);
		}
	}
	
	public void log(int status, String message, int percentComplete, KeyId appStringId, List<String> parameters)
	{
		if(_logger != null)
		{
			_logger.logMessage(status, message, percentComplete, appStringId, parameters);
		}
	}
	
	public void log(int status, int percentComplete)
	{
		if(_logger != null)
		{
			_logger.logPercent(status, percentComplete);
		}
	}
	
	public void setAccessToken(AuroraAccessToken token)
	{
		_token = token;
	}
	
	public AuroraAccessToken getAccessToken()
	{
		return _token;
	}
	
	/**
	 * Gets the transaction timeout.
	 *    
	 * @return the transaction timeout (defaults to zero)
	 */
	public int getTransactionTimeout()
	{
		// Returns zero unless a subclass overrides it.
		return 0;
	}
	
	/**
	 * Performs initialization processing.
	 */
	public void initialize() throws Exception {		
	}
	
	/**
	 * Runs the process.
	 */
	public abstract void execute() throws Exception;
	
	/**
	 * Gets the process name.
	 *       
	 * @return Process name.
	 */
	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}
	
	/**
	 * Gets the arguments for the process.
	 * 
	 * @return the arguments for the process.
	 */
	public Object[] getArguments() {
		return _arguments;
	}

	public void setArguments(Object[] arguments) {
		this._arguments = arguments;
	}
	
	/**
	 * Gets a text description of the process.
	 * 
	 * @return a text description of the process.
	 */
	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		_description = description;
	}
	
	public ProcessId getProcessId()
	{
	    return _processId;
	}
	
	public void setProcessId(ProcessId processId)
	{
	    _processId = processId;
	}
	
	/**
	 * Gets the name of the queue for this process.
	 * 
	 * @return the name of a queue (defaults to null, no queue)
	 */
	public String getQueueName() {
		// Null means the process is not queued; a subclass returns a queue name to place it on
		// one.
		return null;
	}
	
	/**
	 * Gets the maximum number of processes which can be running concurrently.
	 * 
	 * @return a number of concurrent instances (defaults to zero)
	 */
	public int getMaxConcurrency() {
		// Returns zero unless a subclass overrides it with its own limit on concurrent instances.
		return 0;
	}
	
	/**
	 * Called with a process status after processing.
	 * 
	 * @param status the process status
	 */
	public void postProcessing(int status) {
	}
}
