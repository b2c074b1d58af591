/*
 * Runs configured trigger classes and their actions before and after service-handler calls. At
 * class load, annotated methods of the repository and security handler interfaces are mapped by
 * generic signature to operation names. processPreTrigger and processPostTrigger look up those
 * operations, fetch definitions from TriggerDefinitionCache, run any operation validator, and for
 * each enabled, type-matching definition ask the trigger whether it applies before executing its
 * actions. Trigger constructors and validators are cached statically for all threads, while action
 * instances are recorded per thread so that cleanUp, called with the same signature and phase,
 * reaches them. Other helpers build localized exceptions, resolve user parameters and log timings.
 */
package com.prilaro.sdk.trigger;

import com.prilaro.aurora.common.SynchronizationMonitor;
import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.OpenpagesServiceHandler;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.i18n.I18NApplicationString;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.IRepositoryServiceHandler;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ISecurityServiceHandler;
import com.prilaro.sdk.security.SecurityCache;
import com.prilaro.sdk.trigger.grc.GRCTriggerDelegator;
import com.prilaro.sdk.trigger.object.TriggerConstants;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

public class TriggerUtil {
  /**
   * Phase labels used only in log messages.
   */
  private static final String PRE = "pre";
  private static final String POST = "post";

  private static Logger logger = LoggerFactory.getSimpleLogger();

  /**
   * Maps a handler method's generic signature to the operation names from its ATrigger annotation;
   * filled only by the static initializer, then only read.
   */
  private static Map<String, List<String>> _operations = new HashMap<String, List<String>>();
  /**
   * One cached constructor per trigger class name; each call to loadTrigger still builds a new
   * trigger instance from it.
   */
  private static Map<String, Constructor<AbstractTrigger>> _triggersConstructors = new ConcurrentHashMap<String, Constructor<AbstractTrigger>>();
  /**
   * One validator instance per class name, created on first use and reused for every later call.
   */
  private static Map<String, IOperationValidator> _operationValidators = new HashMap<String, IOperationValidator>();
  /**
   * Tokens accepted by isNamedParameter; getNamedParameterValue resolves the same three strings.
   */
  public static final List<String> NAMED_PARAMETERS = new ArrayList<String>();
  private static ThreadLocal<Map<TriggerActionDefinition, AbstractTriggerAction>> _triggerActions = ThreadLocal.withInitial(HashMap::new);

  /**
   * Fixed set of event names checked by isValidEventType.
   */
  private static final List<String> validEvents = Arrays.asList(
      new String[] {
          "associate.objects", "copy.object", "copy.objects",
          "create.object", "delete.objects", "associate.objects",
          "disassociate.objects", "search.objects", "update.object",
          "query.objects"
      });  



  /**
   * Loads the trigger operation mappings from the annotated methods of the
   * repository and security service handlers, and registers the named parameters.
   */

  static {
    // Any failure is only logged, so the class still loads; operations from a handler that failed
    // to load are missing, and the named parameters added at the end are then never registered.
    try {
      Class<IRepositoryServiceHandler> repositoryService = MiscUtil.loadClass(TriggerUtil.class,
          IRepositoryServiceHandler.class.getName());
      loadOperationMappings(repositoryService);

      Class<ISecurityServiceHandler> securityService = MiscUtil.loadClass(TriggerUtil.class,
          ISecurityServiceHandler.class.getName());
      loadOperationMappings(securityService);

      NAMED_PARAMETERS.add("${current_user}");
      NAMED_PARAMETERS.add("${current_user_id}");
      NAMED_PARAMETERS.add("${current_user_name}");
    } catch (Exception e) {
      LoggerFactory.getLogger().error(e);
    }
  }

  /**
   * Scans only the methods declared directly on the given class. The key is
   * method.toGenericString(), so callers must pass methodSig in that same format or processTrigger
   * finds no operations. Operation names are split on commas without trimming, so
   * "create.object,update.object" yields two usable names while a space after the comma would
   * become part of the second name.
   */
  private static void loadOperationMappings(Class<? extends OpenpagesServiceHandler> classObject) {
    Method[] methods = classObject.getDeclaredMethods();
    for (Method method : methods) {
      Annotation[] annotations = method.getAnnotations();
      for (Annotation annotation : annotations) {
        if (annotation instanceof ATrigger) {
          ATrigger trigger = (ATrigger) annotation;
          String operationsSelected = trigger.operations();

          // build the map
          List<String> opList = Arrays.asList(operationsSelected.split(","));
          _operations.put(method.toGenericString(), opList);
        }
      }
    }

  }

  /**
   * Pre phase: no returned object exists yet, so actions receive the original arguments unchanged.
   */
  public static Object processPreTrigger(OpenpagesSession session, Object[] args, String methodSig,
      TriggerContext context) throws Exception {
    return processTrigger(session, args, methodSig, null, false, context);
  }

  /**
   * Post phase: a non-null returnedObject is appended as the last argument given to every action.
   */
  public static Object processPostTrigger(OpenpagesSession session, Object[] args,
      String methodSig, Object returnedObject, TriggerContext context) throws Exception {
    return processTrigger(session, args, methodSig, returnedObject, true, context);
  }

  /**
   * Returns the value of the last action executed across all operations, or null when no action
   * ran, the method has no mapped operations, the target is a system file, or a validator rejects
   * the call. A validator rejection returns at once, skipping the remaining operations, the GRC
   * delegation and the rest of that operation's definitions.
   */
  private static Object processTrigger(OpenpagesSession session, Object[] args, String methodSig,
      Object returnedObject, boolean isPost, TriggerContext context)
          throws Exception {
    Object returnObject = null;

    List<String> operations = _operations.get(methodSig);
    if (operations == null) {
      return returnObject;
    }

    // System-file targets skip all triggers, including GRC delegation.
    if (isSystemFile(session, args, operations)) {
      return returnObject;
    }

    // Drop the cached copy of the updated resource from the context.
    if (isPost && operations.contains("update.object")) {

      // The first argument may be either a full Resource or only its id; both are accepted for the
      // update case.
      ResourceId resourceId = null;
      if (args.length > 0 && args[0] instanceof Resource) {
        resourceId = ((Resource) args[0]).getResourceId();
      } else if (args.length > 0 && args[0] instanceof ResourceId) {
        resourceId = (ResourceId) args[0];
      }

      if (resourceId != null) {
        // Key is the constant prefix followed by the resource id, so a later lookup in this
        // context cannot return the pre-update copy.
        String key = new StringBuilder(
            TriggerConstants.ResourceTriggerConstants.CONTEXT_ATTR_RESOURCE_BY_ID)
        .append(resourceId.getId()).toString();
        context.getContextAttributes().remove(key);
      }
    }

    for (String operation : operations) {
      // Returns 0 when debug logging is off, so durations are measured only while debugging.
      long startTime = logEnterAndReturnTime(context, methodSig, operation, isPost, args);

      // The second argument selects pre definitions (true) or post definitions (false).
      List<TriggerDefinition> triggerDefinitions = TriggerDefinitionCache.getTriggerDefinition(
          operation, !isPost);
      if (triggerDefinitions != null) {

        context.setOperation(operation);

        String validatorClassName = TriggerDefinitionCache.SystemDefinitions
            .getOperationValidatorClassName(operation);

        if (validatorClassName != null) {
          IOperationValidator operationValidator = loadOperationValidator(validatorClassName);
          if (!operationValidator.isValid(session, context, args)) {
            logExit(methodSig, operation, isPost, startTime, "invalid", args);
            return returnObject;
          }
        }

        // For update and create operations, set the object type name on the
        // context from the content type of the resource.
        if (args.length > 0
            && (operation.equals("update.object") || operation
                .equals("create.object"))
                && args[0] instanceof Resource) {

          Resource res = (Resource) args[0];
          ContentTypeId resObjectTypeId = res.getContentTypeId();
          ContentType ct = MetadataCache.getContentType(resObjectTypeId);
          if (ct != null) {
            context.setObjectType(ct.getName());
          }
        }

        // A name in this list can disable a whole definition by its name, or one action by
        // "definitionName.actionClass" or by the bare action class name.
        List<String> disabledTriggers = context.getDisabledTriggers();
        for (TriggerDefinition definition : triggerDefinitions) {
          if (disabledTriggers.contains(definition.getName())) {
            continue;
          }

          String objectType = context.getObjectType();
          String definitionObjectType = definition.getObjectType();

          // In some cases context.getObjectType returns null. So don't compare string if it is not
          // set.
          if (!(isValidString(objectType) && isValidString(definitionObjectType))
              || (objectType.equalsIgnoreCase(definitionObjectType))) {
            AbstractTrigger trigger = loadTrigger(definition);
            context.setOperation(operation);
            trigger.setContext(context);
            // Three states: null means not asked yet, so isApplicable runs at most once per
            // definition and only when at least one action is enabled.
            Boolean isApplicable = null;

            List<TriggerActionDefinition> actionDefs = definition.getActions();
            for (TriggerActionDefinition actionDef : actionDefs) {

              if (disabledTriggers.contains(definition.getName() + "." + actionDef.getClassName())
                  || disabledTriggers.contains(actionDef.getClassName())) {
                continue;
              }

              // Asked lazily on the first enabled action; a false answer breaks out of the action
              // loop, skipping every action of this definition.
              if (isApplicable == null) {
                logTriggerAttributes(methodSig, operation, isPost, definition, trigger);

                long applicableStartTime = System.nanoTime();
                isApplicable = new Boolean(trigger.isApplicable(session, args));

                logTriggerIsApplicable(methodSig, operation, isPost, applicableStartTime, definition,
                    isApplicable);

                if (isApplicable) {
                  logTriggerInstanceData(methodSig, operation, isPost, definition, trigger);
                } else {
                  break;
                }
              }

              long actionStartTime;
              actionStartTime = logActionEnterAndReturnTime(methodSig, operation, isPost, definition,
                  actionDef);

              String excOpBy = actionDef.getExclusiveOperationBy();
              // A lock is taken only when the action names a key and the context holds no
              // exclusive lock yet, so the first such action in a context decides which monitor is
              // locked.
              if (excOpBy != null && !excOpBy.isEmpty() && !context.isAnyExclusiveOperationLockAcquired()) {
                logger.debug(
                    "Acquiring lock for the exclusive operation by \"{}\" for "
                        + "the trigger \"{}\" with operation \"{}\"", excOpBy,
                        definition.getName(), isPost ? POST : PRE);
                setExclusiveOperationBy(excOpBy, context);
              }

              // Created after isApplicable has run, so the trigger instance data copied into the
              // action reflects that check.
              AbstractTriggerAction action = getNewTriggerActionInstance(session, actionDef, trigger);
              // Only this thread's newest action instance per action definition is kept. cleanUp
              // reaches only that one.
              _triggerActions.get().put(actionDef, action);

              action.setContext(context);

              Object[] actionArgs = args;

              // Example: args [resource] with returned value R gives actionArgs [resource, R]; the
              // original args array is not changed.
              if (returnedObject != null) {
                List<Object> tmpList = Arrays.asList(args);
                List<Object> argList = new ArrayList<Object>(tmpList);
                argList.add(returnedObject);
                actionArgs = argList.toArray();
              }

              // Each action overwrites the result, so only the last action's return value
              // survives.
              returnObject = action.execute(actionArgs);

              logActionExit(methodSig, operation, isPost, actionStartTime, definition, actionDef);
            }
          }
        }
      }

      // Delegation happens for every mapped operation, after local triggers and even when no local
      // definitions exist.
      GRCTriggerDelegator grcTriggers = new GRCTriggerDelegator(
          "com.ibm.openpages.api.service.local.trigger.GRCTriggerManager");
      grcTriggers.processGRCTrigger(session, args, methodSig, operation, returnedObject, isPost,
          context);

      logExit(methodSig, operation, isPost, startTime, null, args);

    } // operation of method loop ends

    return returnObject;
  }

  /**
   * Returns true, which makes processTrigger skip all triggers, when the target's content type has
   * category 4 or when looking up the type throws. A ResourceId argument is resolved through the
   * repository service only for update operations; any other case without a Resource yields false.
   */
  private static boolean isSystemFile(OpenpagesSession session, Object[] args,
      List<String> operations) {
    ContentTypeSummary contentType = null;

    try {
      if (args.length > 0) {
        if (args[0] instanceof Resource) {
          Resource resource = (Resource) args[0];
          contentType = MetadataCache.getContentType(resource.getContentTypeId());
        } else if (operations
            .contains("update.object")
            && (args[0] instanceof ResourceId)) {
          RepositoryService repositoryService = session.getRepositoryService();
          contentType = repositoryService.getContentType((ResourceId) args[0]);
        }
      }

      // category 4 marks system files
      if (null == contentType || 4 != contentType.getCategoryId()) {
        return false;
      }

      return true;
    } catch (Exception exp) {
      return true;
    }
  }

  /**
   * The trigger class must have a public constructor taking a single Map; the definition's
   * attributes are passed to it. Two threads may both load an uncached class, and the last put
   * simply replaces an equal constructor.
   */
  private static AbstractTrigger loadTrigger(TriggerDefinition def) throws Exception {
    String className = def.getClassName();

    Constructor<AbstractTrigger> constructor = _triggersConstructors.get(className);

    // We do this here to optimize processing, we go through the reflection
    // and load the class and set the constructor too
    // consequent callings will occur much faster.
    if (constructor == null) {
      Class<AbstractTrigger> triggerClass = MiscUtil.loadClass(TriggerUtil.class, className);

      // we loaded it, look up the constructor taking the attributes map.
      Class[] paramTypes = { Map.class };
      constructor = triggerClass.getConstructor(paramTypes);

      _triggersConstructors.put(className, constructor);
    }

    // create the trigger
    return constructor.newInstance(def.getAttributes());
  }

  /**
   * The validator class needs a public no-argument constructor; failures to load or instantiate
   * propagate to processTrigger.
   */
  private static IOperationValidator loadOperationValidator(String className) throws Exception {
    IOperationValidator validator = _operationValidators.get(className);
    if (validator == null) {
      Class<IOperationValidator> validatorClass = MiscUtil.loadClass(TriggerUtil.class, className);
      validator = validatorClass.newInstance();
      synchronized (_operationValidators) {
        _operationValidators.put(className, validator);
      }
    }

    return validator;
  }

  /*
   * To register Trigger class
   */
  public static void registerTrigger(String id, String classname) {
    TriggerDefinitionCache.SystemDefinitions.registerTrigger(id, classname);
  }

  /*
   * To register corresponding Action class
   */
  public static void registerTriggerAction(String id, String classname) {
    TriggerDefinitionCache.SystemDefinitions.registerTriggerAction(id, classname);
  }

  // Note: package protected visibility
  static AbstractTriggerAction getNewTriggerActionInstance(OpenpagesSession session,
      TriggerActionDefinition def, AbstractTrigger trigger) throws Exception {
    Class<AbstractTriggerAction> actionClass = MiscUtil.loadClass(TriggerUtil.class,
        def.getClassName());

    Class<?>[] paramTypes = { OpenpagesSession.class, Map.class };
    Object[] params = { session, def.getAttributes() };
    Constructor<AbstractTriggerAction> constructorObj = actionClass.getConstructor(paramTypes);
    AbstractTriggerAction action = constructorObj.newInstance(params);

    action.setTriggerInstanceData(trigger.getTriggerInstanceData());

    return action;
  }

  /**
   * Always throws. The message comes from the error code, and its text is the translation of
   * applicationTextKey filled with the parameters. Example: translated text "Field {0} is
   * required" with parameters ["Title"] gives "Field Title is required". Any other failure along
   * the way, such as a null session, null parameters or a missing fallback string, is replaced by
   * a TriggerException built from error code -24 with no parameters and the failure as its cause.
   */
  public static final void throwException(int errorCode, String applicationTextKey,
      List<Object> parameters, Throwable originalCause, OpenpagesSession session)
          throws TriggerException {
    try {
      ErrorMessage message = ErrorMessageCache.getMessage(errorCode);

      // translate the raw message, then populate using the parameters
      // if a translated value cannot be found, we fall back to the
      // generic unknown error text.
      LocaleId localeId = session.getLocaleId();
      I18NApplicationString i18nString = session.getI18NService().getApplicationString(
          applicationTextKey, localeId);

      if (i18nString == null) {
        i18nString = session.getI18NService().getApplicationString(
            "com.prilaro.trigger.unknown.error", localeId);
      }

      String text = i18nString.getTranslatedString();

      // convert given to parameters to an array of objects
      Object[] paramArray = new Object[parameters.size()];
      parameters.toArray(paramArray);

      String errorText = MessageFormat.format(text, paramArray);

      List<Object> errorParams = new ArrayList<Object>();
      errorParams.add(errorText);

      throw new TriggerException(message, errorParams, originalCause);
    } catch (TriggerException triggerException) {
      // Rethrown as is so the generic catch below does not replace the exception built above.
      throw triggerException;
    } catch (Exception exception) {
      ErrorMessage message = ErrorMessageCache
          .getMessage(-24);
      throw new TriggerException(message, new ArrayList<Object>(), exception);
    }
  }

  /**
   * Returns the current user object, that user's actor id or the user name for the three
   * registered tokens, and null for any other name.
   */
  public static Object getNamedParameterValue(String name, OpenpagesSession session) {
    if ("${current_user}".equals(name)) {
      return SecurityCache.getUser(session.getInfo().getUserName());
    } else if ("${current_user_id}".equals(name)) {
      return SecurityCache.getUser(session.getInfo().getUserName()).getActorId();
    } else if ("${current_user_name}".equals(name)) {
      return session.getInfo().getUserName();
    }

    return null;
  }

  public static boolean isNamedParameter(String name) {
    return NAMED_PARAMETERS.contains(name);
  }

  /**
   * isPost is unboxed, so it must not be null. Only action instances that this thread recorded in
   * _triggerActions are cleaned.
   */
  public static void cleanUp(String methodSig, Boolean isPost) throws Exception {

    // Walks the same operations and definitions processTrigger would use for this signature and
    // phase, and calls cleanUp on each action instance this thread last stored for an action
    // definition; entries stay in the thread-local map afterwards.
    List<String> operations = _operations.get(methodSig);
    if (operations == null) {
      return;
    }

    for (String operation : operations) {
      List<TriggerDefinition> triggerDefinitions = TriggerDefinitionCache.getTriggerDefinition(
          operation, !isPost);

      if (triggerDefinitions == null) {
        continue;
      }

      for (TriggerDefinition definition : triggerDefinitions) {

        // Clean up the action instances created for this trigger
        List<TriggerActionDefinition> actionDefs = definition.getActions();
        for (TriggerActionDefinition actionDef : actionDefs) {

          AbstractTriggerAction triggerAction = _triggerActions.get().get(actionDef);
          if (null != triggerAction) {
            triggerAction.cleanUp();
          }

        }
      }
    }
  }

  /**
   * Locks the monitor shared under this key, then records the key on the context; this class never
   * unlocks it.
   */
  private static void setExclusiveOperationBy(String key, TriggerContext context) {
    SynchronizationMonitor monitor = SynchronizationMonitor.getInstance(key);
    monitor.lock();
    context.addExclusiveOperationKey(key);
  }

  private static long logEnterAndReturnTime(TriggerContext context, String methodSign,
      String operation, boolean isPost, Object[] args) {
    if (!logger.isDebugEnabled()) {
      return 0;
    }

    String methodName = getMethodName(methodSign);
    LogUtils.formalizeDebug(logger, TriggerUtil.class.getName(), "processTrigger", methodName
        + " : " + operation + " " + (isPost ? "post" : "pre") + "-trigger (enter)", null,
        new Object[] { "argsLength", (args == null ? 0 : args.length) }, new Object[] { "context",
        context });

    return System.nanoTime();
  }

  /**
   * Duration is the time elapsed since startTime; exitTag "invalid" marks a validator rejection
   * and an empty tag a normal exit.
   */
  private static void logExit(String methodSign, String operation, boolean isPost, long startTime,
      String exitTag, Object[] args) {
    if (!logger.isDebugEnabled()) {
      return;
    }

    LogUtils.formalizeDebug(logger, TriggerUtil.class.getName(), "processTrigger", getMethodName(
        methodSign) + " : " + operation + " " + (isPost ? "post" : "pre") + "-trigger (exit)", System
        .nanoTime() - startTime, new Object[] { "exitTag", (exitTag == null ? "" : exitTag),
        "argsLength", (args == null ? 0 : args.length) });
  }

  private static void logTriggerIsApplicable(String methodSign, String operation, boolean isPost,
      long startTime, TriggerDefinition definition, Boolean isApplicable) {
    if (!logger.isDebugEnabled()) {
      return;
    }

    LogUtils.formalizeDebug(logger, TriggerUtil.class.getName(), "processTrigger", getMethodName(
        methodSign)
        + " : "
        + operation
        + " "
        + (isPost ? POST : PRE)
        + "-trigger (isApplicable)", System.nanoTime() - startTime, new Object[] { "trigger",
            definition.getName(), "triggerClass", definition.getClassName() },
            new Object[] { "isApplicable", isApplicable });
  }

  /**
   * Trace only: logs the definition name and class, then each trigger attribute as a key/value
   * pair.
   */
  private static void logTriggerAttributes(String methodSign, String operation, boolean isPost,
      TriggerDefinition definition, AbstractTrigger trigger) {
    if (!logger.isTraceEnabled()) {
      return;
    }

    List<Object> params = new ArrayList<Object>();
    params.add("trigger");
    params.add(definition.getName());
    params.add("triggerClass");
    params.add(definition.getClassName());

    List<Object> extendedParams = new ArrayList<Object>();
    Map<String, Object> attributes = trigger.getTriggerAttributes();
    if (attributes != null) {
      for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
        extendedParams.add(attribute.getKey());
        extendedParams.add(attribute.getValue());
      }
    }

    LogUtils.formalizeTrace(logger, TriggerUtil.class.getName(), "processTrigger", getMethodName(
        methodSign)
        + " : "
        + operation
        + " "
        + (isPost ? POST : PRE)
        + "-trigger (attributes)", null, params.toArray(), extendedParams.toArray());
  }

  /**
   * Trace only: logs the instance data that exists after isApplicable returned true.
   */
  private static void logTriggerInstanceData(String methodSign, String operation, boolean isPost,
      TriggerDefinition definition, AbstractTrigger trigger) {
    if (!logger.isTraceEnabled()) {
      return;
    }

    List<Object> params = new ArrayList<Object>();
    params.add("trigger");
    params.add(definition.getName());
    params.add("triggerClass");
    params.add(definition.getClassName());

    List<Object> extendedParams = new ArrayList<Object>();
    Map<String, Object> instanceData = trigger.getTriggerInstanceData();
    if (instanceData != null) {
      for (Map.Entry<String, Object> data : instanceData.entrySet()) {
        extendedParams.add(data.getKey());
        extendedParams.add(data.getValue());
      }
    }

    LogUtils.formalizeTrace(logger, TriggerUtil.class.getName(), "processTrigger", getMethodName(
        methodSign)
        + " : "
        + operation
        + " "
        + (isPost ? POST : PRE)
        + "-trigger (instance data)", null, params.toArray(), extendedParams.toArray());
  }

  /**
   * Logs the action start at debug and its attributes at trace, and returns a start time only when
   * debug is on, matching logActionExit.
   */
  private static long logActionEnterAndReturnTime(String methodSign, String operation,
      boolean isPost, TriggerDefinition definition, TriggerActionDefinition actionDef) {
    if (logger.isDebugEnabled()) {
      LogUtils.formalizeDebug(logger, TriggerUtil.class.getName(), "processTrigger", getMethodName(
          methodSign)
          + " : "
          + operation
          + " "
          + (isPost ? POST : PRE)
          + "-trigger action (enter)", null, new Object[] { "trigger", definition.getName(),
              "actionClass", actionDef.getClassName() });
    }

    if (logger.isTraceEnabled()) {
      List<Object> params = new ArrayList<Object>();
      params.add("trigger");
      params.add(definition.getName());
      params.add("triggerClass");
      params.add(definition.getClassName());

      List<Object> extendedParams = new ArrayList<Object>();
      Map<String, String> attributes = actionDef.getAttributes();
      if (attributes != null) {
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
          extendedParams.add(attribute.getKey());
          extendedParams.add(attribute.getValue());
        }
      }

      LogUtils.formalizeTrace(logger, TriggerUtil.class.getName(), "processTrigger",
          getMethodName(methodSign) + " : " + operation + " " + (isPost ? POST : PRE)
          + "-trigger action (attributes)", null, params.toArray(), extendedParams.toArray());
    }

    if (!logger.isDebugEnabled()) {
      return 0;
    }

    return System.nanoTime();
  }

  private static void logActionExit(String methodSign, String operation, boolean isPost,
      long actionStartTime, TriggerDefinition definition, TriggerActionDefinition actionDef) {
    if (!logger.isDebugEnabled()) {
      return;
    }

    LogUtils.formalizeDebug(logger, TriggerUtil.class.getName(), "processTrigger", getMethodName(
        methodSign)
        + " : "
        + operation
        + " "
        + (isPost ? POST : PRE)
        + "-trigger action (exit)", System.nanoTime() - actionStartTime, new Object[] { "trigger",
            definition.getName(), "actionClass", actionDef.getClassName() });
  }

  /**
   * Strips the parameter list, then everything up to the last dot. Example: "public abstract void
   * a.b.Handler.updateObject(a.b.Resource)" becomes "public abstract void
   * a.b.Handler.updateObject", then "updateObject". A "(" or "." at position 0 is not treated as a
   * cut point.
   */
  public static String getMethodName(String methodSig) {
    if (methodSig == null) {
      return "null";
    }

    String methodName = methodSig;

    int index = methodName.indexOf("(");
    if (index > 0) {
      methodName = methodName.substring(0, index);
    }

    index = methodName.lastIndexOf(".");
    if (index > 0) {
      methodName = methodName.substring(index + 1);
    }

    return methodName;
  }

  /**
   * Whitespace-only strings count as invalid: "  " returns false, " x " returns true.
   */
  public static boolean isValidString(String toValidate) {
    if (toValidate != null && (toValidate.trim()).length() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Exact, case-sensitive match against validEvents.
   */
  public static boolean isValidEventType(String event) {
    return validEvents.contains(event);
  }
}
