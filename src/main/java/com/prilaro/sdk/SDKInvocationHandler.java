/*
 * Forwards each call made through a dynamic proxy, by reflection, to the target's public method
 * with the same name and parameter types. Depending on the called method's annotations, it wraps
 * the call in a session transaction and runs pre- and post-trigger processing around it. The
 * annotation check runs once per generic method signature, and its result is cached in two static
 * maps shared by all handler instances. The order is: begin the transaction, set up the thread's
 * trigger context, run the pre-trigger, call the target, run the post-trigger, then commit.
 * Failures roll back, and the finally blocks release exclusive-operation locks and clean the
 * trigger context.
 */
package com.prilaro.sdk;

import com.prilaro.aurora.common.SynchronizationMonitor;
import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.common.ATransactional;
import com.prilaro.sdk.common.OPTransaction;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.common.OpenpagesRuntimeException;
import com.prilaro.sdk.trigger.ATrigger;
import com.prilaro.sdk.trigger.TriggerContext;
import com.prilaro.sdk.trigger.TriggerTerminateOperationException;
import com.prilaro.sdk.trigger.TriggerUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

public class SDKInvocationHandler implements InvocationHandler
{
    private Object _target;

    private OpenpagesSession _session;

    /**
     * Only its simple name is used, as the prefix of the enter and exit log messages.
     */
    Class<? extends OpenpagesServiceHandler> _delegateClass;

    // Hold onto existence of ATransactional annotations, mapped by method signature.
    private final static Map<String, Boolean> _transactionalMethods = new ConcurrentHashMap<String, Boolean>();
    
    // Hold onto existence of ATrigger annotations, mapped by method signature.
    private final static Map<String, Boolean> _triggerMethods = new ConcurrentHashMap<String, Boolean>();

    private static Logger _logger = LoggerFactory.getSimpleLogger();

    public SDKInvocationHandler(OpenpagesSession session, Object target, Class<? extends OpenpagesServiceHandler> delegateClass)
    {
        _session = session;
        _target = target;
        _delegateClass = delegateClass;
    }

    /**
     * Returns the target's result, or, when trigger processing throws
     * TriggerTerminateOperationException, the object that exception carries after the transaction
     * is rolled back. Exceptions thrown by the target reach the caller as the target's own
     * exception, not wrapped.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        // Stays 0 when debug logging is off; it is only used to compute elapsed times for the exit
        // log.
        long startTime = logEnterAndReturnTime(method);
        boolean clearTriggerContext = false;

        OPTransaction trn = null;

        String apiSignature = method.toGenericString();
        // Both maps are written together, so a null in either one means this signature has not
        // been checked yet.
        Boolean isTransactional = _transactionalMethods.get(apiSignature);
        Boolean isTrigger = _triggerMethods.get(apiSignature);

        //  The passed in method serves as a proxy facade for the
        //  actual delegated method.  The annotation check below will
        //  determine if the passed in method should use a transaction
        //  (@ATransactional) and/or run triggers (@ATrigger).  The
        //  result is cached per method signature.
        if (isTransactional == null || isTrigger == null)
        {
            // Both default to false, so a method with neither annotation still gets cached entries
            // and is not scanned again. Two threads may scan the same method at once, but they
            // store identical values.
            isTransactional = Boolean.FALSE;
            isTrigger = Boolean.FALSE;
            Annotation[] annotations = method.getAnnotations();
            for (Annotation annotation : annotations)
            {
                if (annotation instanceof ATransactional)
                {
                    isTransactional = Boolean.TRUE;
                }
                else if (annotation instanceof ATrigger)
                {
                    isTrigger = Boolean.TRUE;
                }
            }

            // ConcurrentHashMap rejects null keys, so a put with a null signature would throw.
            if (apiSignature != null)
            {
                _transactionalMethods.put(apiSignature, isTransactional);
                _triggerMethods.put(apiSignature, isTrigger);
            }
        }
        
        Object returnObject = null;

        try
        {
            //  Start transaction if needed
            if (isTransactional)
            {
                // If the session has no transaction, trn stays null and the call runs with no
                // begin, commit or rollback.
                trn = _session.getTransaction();
                if (trn != null)
                {
                    trn.begin();
                }
            }

            TriggerContext triggerContext = null;
            if (isTrigger)
            {
                // When set() returns true, the outer finally also clears the whole context;
                // otherwise it only removes this call's fields.
                clearTriggerContext = TriggerContext.set();

                // Set some common values in the TriggerContext.
                triggerContext = TriggerContext.get();
                triggerContext.setMethod(method);
            }

            try
            {
                boolean disableTriggers = false;
                //  Check to see if the target method has the trigger
                //  annotation.  If it does then call the pre-process
                //  trigger handler.
                if (isTrigger)
                {
                    // Read from the registry on every trigger call. When it is true, or the
                    // context disables all triggers, both the pre- and post-trigger steps are
                    // skipped but the target still runs.
                    disableTriggers = Registry.getBooleanValue("/OpenPages/Applications/GRCM/Disable Triggers", false);
                    if (!disableTriggers && !triggerContext.getDisableAllTriggers())
                    {
                        triggerContext.addContextAttribute("start.time.pre.trigger", new java.util.Date());

                        //  Call into the trigger subsystem
                        TriggerUtil.processPreTrigger(_session, args, apiSignature, triggerContext);
                    }
                }

                //  Look up the target's method with the same name and
                //  parameter types as the called interface method.
                Class[] paramClasses = method.getParameterTypes();
                // getMethod finds public methods only. A NoSuchMethodException falls to the
                // Throwable catch, which rolls back and rethrows it.
                Method remoteMethod = _target.getClass().getMethod(method.getName(), paramClasses);

                //  Copy arguments array
                int arglength = (args != null) ? args.length : 0;
                // The copy turns null args into an empty array for Method.invoke. It is taken
                // after the pre-trigger, so any element the pre-trigger replaced in args reaches
                // the target, and the copy is what gets logged at exit.
                Object[] rmiArgs = new Object[arglength];
                for (int i = 0, length = arglength; i < length; i++)
                {
                    rmiArgs[i] = args[i];
                }

                if (isTrigger && triggerContext != null)
                {
                    triggerContext.addContextAttribute("start.time.operation", new java.util.Date());
                }

                // Anything the target throws arrives wrapped in InvocationTargetException and is
                // handled by the outer catch.
                Object returnedObject = remoteMethod.invoke(_target, rmiArgs);

                //  Check to see if the target method has the trigger
                //  annotation.  If it does then call the post-process
                //  trigger handler.
                if (isTrigger && triggerContext != null)
                {
                    triggerContext.addReturnedObject(returnedObject);

                    // cleanUp runs with FALSE before the post-trigger and with TRUE after it. It
                    // runs even when triggers are disabled.
                    TriggerUtil.cleanUp(apiSignature, Boolean.FALSE);

                    if (!disableTriggers && !triggerContext.getDisableAllTriggers())
                    {
                        triggerContext.addContextAttribute("start.time.post.trigger", new java.util.Date());

                        //  Call into the trigger subsystem
                        TriggerUtil.processPostTrigger(_session, args, apiSignature, returnedObject, triggerContext);
                    }

                    TriggerUtil.cleanUp(apiSignature, Boolean.TRUE);
                }
                    
                //  Attempt the transaction commit if it was created
                //  above.
                if (trn != null)
                {
                    // Commit happens only on this success path. It comes after the post-trigger,
                    // so post-trigger work is part of the same transaction.
                    trn.commit();
                }
               
                // Log the exit and return the object as long as no exception was encountered.
                logExit(method, startTime, returnedObject, rmiArgs);
                return returnedObject;
                
            }
            // Handle the OpenPages termination exception.
            catch (TriggerTerminateOperationException tte)
            {
                // Only a termination thrown directly in this block, such as by trigger processing,
                // lands here. One thrown by the target comes wrapped in InvocationTargetException
                // and is rethrown by the outer catch instead.
                if (trn != null)
                {
                    trn.rollback();
                    trn = null;
                }

                returnObject = tte.getReturnObject();
            }
            finally
            {
                // Locks are released whether the call returned, was terminated or threw. This
                // covers every key the context collected during the call.
                if (isTrigger && triggerContext != null)
                {
                    // Release locks held by exclusive operations.
                    List<String> exclusiveOpKeys = triggerContext.getExclusiveOperationKeys();
                    if (exclusiveOpKeys != null)
                    {
                        for (String key : exclusiveOpKeys)
                        {
                            _logger.debug("Releasing lock for the exclusive operation by \"{}\"", key);
                            SynchronizationMonitor.getInstance(key).release();
                        }
                    }
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            // Reflection failures, such as wrong argument types or an inaccessible method, roll
            // back and propagate unchanged.
            if (trn != null)
            {
                trn.rollback();
            }
            throw e;
        }
        catch (IllegalAccessException e)
        {
            if (trn != null)
            {
                trn.rollback();
            }
            throw e;
        }
        catch (InvocationTargetException e)
        {
            // Rollback the transaction if something goes wrong.
            if (trn != null)
            {
                trn.rollback();
            }
            // Unwrap and throw the root cause exception.
            Throwable root = e.getCause();
            // The target's cause is rethrown itself, so callers see the exception the target threw
            // rather than the reflection wrapper.
            if (root instanceof OpenpagesException)
            {
                throw (OpenpagesException) root;
            }
            if (root instanceof OpenpagesRuntimeException)
            {
                throw (OpenpagesRuntimeException) root;
            }
            throw root;
        }
        catch (Throwable t)
        {
            // Catches everything else, including errors from trigger processing and method lookup,
            // after rolling back.
            if (trn != null)
            {
                trn.rollback();
            }
            throw t;
        }
        finally
        {
            // triggerContext is out of scope here, so the thread's context is fetched again for
            // each removal.
            if (isTrigger)
            {
                //  Clean up trigger context
                TriggerContext.get().removeMethod();
                TriggerContext.get().removeReturnedObject();
                TriggerContext.get().removeObjectType();

                if (clearTriggerContext)
                {
                    TriggerContext.clear();
                }
            }
        }

        // Reached only after a TriggerTerminateOperationException, since the success path returns
        // earlier. No exit log is written on this path.
        return returnObject;
    }

    /**
     * Returns 0 without logging when debug is off, so exit timings are only meaningful if debug
     * was on at entry.
     */
    private long logEnterAndReturnTime(Method method)
    {
        if (!_logger.isDebugEnabled())
        {
            return 0L;
        }
        String className = SDKInvocationHandler.class.getName();
        LogUtils.formalizeDebug(_logger, className, "invoke", //$NON-NLS-1$
                _delegateClass.getSimpleName() + " : " + method.getName() + " (enter)", null, null);//$NON-NLS-1$ //$NON-NLS-2$
        return System.nanoTime();
    }

    private void logExit(Method method, long startTime, Object returnedObject, Object[] args)
    {
        // Trace takes precedence: with trace on, the detailed form with arguments and return value
        // is logged; otherwise only the debug exit line with elapsed time.
        if (!_logger.isTraceEnabled())
        {
            debugExit(method, startTime);
        }
        else
        {
            traceExit(method, startTime, returnedObject, args);
        }
    }

    private void debugExit(Method method, long startTime)
    {
        if (!_logger.isDebugEnabled())
        {
            return;
        }
        String className = SDKInvocationHandler.class.getName();
        LogUtils.formalizeDebug(_logger, className, "invoke", //$NON-NLS-1$
                _delegateClass.getSimpleName() + " : " + method.getName() + " (exit)", System.nanoTime() - startTime, //$NON-NLS-1$ //$NON-NLS-2$
                null);
    }

    private void traceExit(Method method, long startTime, Object returnedObject, Object[] args)
    {
        if (!_logger.isTraceEnabled())
        {
            return;
        }
        // Labels alternate with values. For example, two arguments a and b give ["arg_0", a,
        // "arg_1", b], and an empty array gives an empty list.
        Object[] namedArgs = null;
        if (args != null)
        {
            // format a method exit
            List<Object> argList = new ArrayList<Object>();
            for (int i = 0; i < args.length; i++)
            {
                argList.add("arg_" + i); //$NON-NLS-1$
                argList.add(args[i]);
            }
            namedArgs = argList.toArray();
        }
        String className = SDKInvocationHandler.class.getName();
        LogUtils.formalizeTrace(_logger, className, "invoke", _delegateClass.getSimpleName() + " : " + method.getName() + " (exit)", //$NON-NLS-1$ //$NON-NLS-2$
                System.nanoTime() - startTime, namedArgs, new Object[] {"return", returnedObject}); //$NON-NLS-1$
    }
}
