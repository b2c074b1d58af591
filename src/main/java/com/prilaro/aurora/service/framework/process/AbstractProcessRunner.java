package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.UserTransactionWrapper;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.util.queue.QueueJob;

import javax.transaction.Status;

/**
 * Process runner prepares an <code>IProcess</code> object for execution, ensures that the proper transaction is set up for
 * the process, executes the process and handles errors and process completion. Each <code>IProcess</code> should have a
 * process runner. In most cases, <code>SynchronousProcessRunner</code> or <code>AsynchronousProcessRunner</code>
 * implementations are used because they simplify the prerequisite setup described in
 * {@link IProcess#getTransactionTimeout() IProcess.getTransactionTimeout()}.
 * </p>
 * <p>
 * Following is pseudo-code for running a process:
 * 
 * <pre>
 * ...
 * AbstractProcessRunner runner = new AsynchronousProcessRunner(someProcess);
 * runner.execute();
 * runner.checkForErrors();
 * ...
 * </pre>
 * 
 * </p>
 */
public abstract class AbstractProcessRunner implements Runnable {
    protected AbstractProcess _process;
    protected AuroraAccessToken _accessToken;
    private UserTransactionWrapper trans;
    protected Throwable error;

    /**
     * Instantiates the process runner with a process and a transaction. The transaction must be started by the
     * implementing process runner. Upon successful execution, the transaction is committed.
     * @param process <code>IProcess</code>
     * @throws Exception
     */
    public AbstractProcessRunner(IProcess process) throws Exception {
        super();
        // The cast requires every IProcess passed here to extend AbstractProcess. Any other
        // implementation fails with a ClassCastException.
        _process = (AbstractProcess) process;
        _accessToken = process.getToken();
        try {
            // Unmanaged processes obtain their transaction here, in the constructing thread.
            // Managed processes obtain it in execute, in the thread that runs them.
            if (!_process.isManaged()) {
                initTransaction();
            }
        } catch (Throwable t) {
            // The constructor does not throw. The failure is kept for checkForErrors, and execute
            // still runs.
            error = t;
            LoggerFactory.getLogger().error("Process Runner Error!  Cannot instantiate transaction.", t);
        }
    }

    /**
     * Executes the process. Upon success the transaction is committed. If an error occurs, the transaction is rolled back,
     * error handling is performed and the error is kept for {@link #checkForErrors()}. This method does not throw exceptions
     * to allow calling thread to launch the process and not block.
     */
    public void execute() {
        ServiceContext ctx = ServiceContext.setContext();
        ctx.setAccessToken(_accessToken);
        ctx.setProcessId(_process.getProcessId());

        try {
            if (_process.isManaged()) {
                initTransaction();
            }
            // With no transaction, the process runs without one, and no commit or rollback
            // happens.
            if (trans != null) {
                trans.setTransactionTimeout(_process.getTransactionTimeout());
            }
            QueueJob job =new QueueJob(_process, false);
            job.setTransaction(trans);                   
            job.start();
           
            // Commits only for the two transaction status values checked. In any other status the
            // transaction is neither committed nor rolled back here.
            if (trans != null && (trans.getStatus() ==  Status.STATUS_ACTIVE || trans.getStatus() == Status.STATUS_PREPARED)) {
                trans.commit();
            } 
        } catch (Throwable t) {
            error = t;
            LoggerFactory.getLogger().error("Process Runner Error!", t);
            // A rollback failure is ignored so that the process can still be marked finished
            // below.
            try {
                if (trans != null) {
                    trans.rollback();
                }
            } catch (Throwable t1) {
            }
            try {
                // Skipped if AbstractProcess.execute has already recorded the failure.
                if (!_process.isFinished()) {
                    _process.finishProcess(t);
                }
            } catch (Throwable t2) {
                LoggerFactory.getLogger().error("Process Runner Error!", t2);
            }
        } finally {
            // Clears the process id but leaves the access token on the context.
            ctx.setProcessId(null);
            if (!_process.isPostProcessInTrn()) {
                _process.postProcessing();
            }
        }
    }

    private void initTransaction() throws Exception {
        // No transaction is used when the timeout is zero or negative, or when the unit test
        // system property is set.
        if (_process.getTransactionTimeout() > 0 && System.getProperty("openpages.unit.test.mode") == null) {
            trans = getUserTransaction();
        }
    }

    private UserTransactionWrapper getUserTransaction() throws Exception {

        // Without a token there are no connection details, so the process runs without a
        // transaction.
        if (_accessToken == null) {
            return null;
        }
        String initialCtxFactory = _accessToken.getServiceInitialContextFactory();
        String providerUrl = _accessToken.getServiceUrl();
        String jtaJndiName = _accessToken.getServiceTrnJndiName();
        return new UserTransactionWrapper(initialCtxFactory, providerUrl, jtaJndiName);
    }

    /**
     * Checks for errors if the <code>AbstractProcessRunner</code> {@link #execute() executed} asynchronously in a
     * non-blocking, multi-threaded scenario. If an error was thrown during execution, the error is retrieved and thrown when
     * this method is invoked.
     * @throws Exception
     */
    public void checkForErrors() throws Exception {
        if (error == null) {
            return;
        }
        // Checked exceptions are rethrown as they are. Errors are wrapped in a RuntimeException.
        if (error instanceof Exception) {
            throw (Exception) error;
        } else {
            throw new RuntimeException(error);
        }
    }
}
