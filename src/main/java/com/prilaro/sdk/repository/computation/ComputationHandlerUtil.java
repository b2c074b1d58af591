/*
 * Runs computed fields for a batch of resources and validates computed property types. Both entry
 * points group the property types by handler id. For each group they borrow a handler from
 * ComputationHandlerPool, init it with one shared attribute map, call it and hand it back; compute
 * also merges the per-resource maps from every handler into one result. The finally blocks return
 * a handler still held when an exception cut the loop short.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public class ComputationHandlerUtil {

    private static final Log _logger = LoggerFactory.getLogger();


    public static ComputedResults compute(OpenpagesSession session, List<ResourceId> resourceIds, List<PropertyType> propertyTypes,
                                          ComputationOptions options) throws ComputationException {

        if (session==null) NullArgumentException.throwNullArgError(NullArgumentException.OP_SESSION);
        if (resourceIds==null || resourceIds.isEmpty()) NullArgumentException.throwNullArgError(NullArgumentException.RESOURCE_ID);
        if (propertyTypes==null || propertyTypes.isEmpty()) NullArgumentException.throwNullArgError(NullArgumentException.PROPERTY_TYPE);
        if (options==null) NullArgumentException.throwNullArgError(NullArgumentException.OPTIONS);

        IComputationHandler computationHandler = null;

        try {

            // Built once per call and shared by every handler; only the handler id entry changes
            // between groups.
            Map<String, Object> handlerAttributes = getHandlerAttributes(session);

            ComputedResults computedResults = new ComputedResults();
            ComputedResults tempComputedResults = new ComputedResults();
            // Property types with no handler id are dropped. If none has one, the loop never runs
            // and an empty result comes back without any handler being borrowed.
            Map<ComputationHandlerId, List<PropertyType>> propsByHandlerId = createPropsByHandlerIdMap(propertyTypes);
            Iterator<ComputationHandlerId> propsKeyIterator = propsByHandlerId.keySet().iterator();
            while (propsKeyIterator.hasNext()){
                ComputationHandlerId handlerId = propsKeyIterator.next();
                List<PropertyType> propList = propsByHandlerId.get(handlerId);
                // Groups are visited in HashMap key order, which is unspecified.
                computationHandler = ComputationHandlerPool.borrowObject(handlerId);
                // Set before init so that a handler built on AbstractComputationHandler reports
                // this id, which ComputationHandlerPool.returnObject needs to find the right pool.
                handlerAttributes.put(IComputationHandler.ATTR_COMPUTATION_HANDLER_ID, handlerId);
                computationHandler.init(handlerAttributes);
                // Only the first resource is ever looked at. With no content type in the options,
                // that resource is fetched without versions (under the label, if one is set) and
                // its type is written back into the caller's options, so later groups and later
                // calls reusing those options skip the fetch. Example: ids [r1, r2] with empty
                // options give one fetch of r1, and r1's type also applies to r2.
                ContentTypeId contentTypeId = options.getContentTypeId();
                // Without a content type in the options, take it from the first resource
                for (int i=0; i < resourceIds.size(); i++) {
                    ResourceId resourceId = resourceIds.get(i);
                    if (contentTypeId != null) {
                        break;
                    } else {
                        ResourceOptions resourceOptions = new ResourceOptions();
                        resourceOptions.setRetrieveVersions(0);
                        if (options.getLabelId()!=null) resourceOptions.setLabelId(options.getLabelId());
                        Resource resource = session.getRepositoryService().getResource(resourceId, resourceOptions);
                        contentTypeId = resource.getContentTypeId();
                        options.setContentTypeId(contentTypeId);
                        break;
                    }
                }
                // Exceptions from the handler other than ComputationException become
                // COMPUTATION_FAILED below.
                tempComputedResults = computationHandler.compute(resourceIds, propList, options);

                try {
                    ComputationHandlerPool.returnObject(computationHandler);
                    // Cleared only after a successful return; if the return fails, the error is
                    // logged and the loop goes on.
                    computationHandler = null;
                }
                catch (Exception e){
                    _logger.error("Error occurred returning a computation handler to the pool!!", e);
                }
                
                // Now go through results and combine results with previous properties
                Iterator<ResourceId> tempResultsKeyIterator = tempComputedResults.keySet().iterator();
                while (tempResultsKeyIterator.hasNext()){
                	ResourceId key = tempResultsKeyIterator.next();
                	// Merging keeps the values from earlier handlers and adds this handler's; for
                	// a property id both report, the later handler's value wins. Example:
                	// r1→{p1:5} from one handler and r1→{p2:7} from the next give r1→{p1:5, p2:7}.
                	if(computedResults.containsKey(key)){
                		Map<PropertyTypeId, Object> tempPropertyTypeMap = tempComputedResults.get(key);
                		Map<PropertyTypeId, Object> propertyTypeMap = computedResults.get(key);
                		propertyTypeMap.putAll(tempPropertyTypeMap);
                	} else {
                		// The handler's own inner map is stored, not a copy, so a later merge
                		// writes into it.
                		computedResults.put(key, tempComputedResults.get(key));
                	}
                }

            }

            return computedResults;
        }
        catch (ComputationException ce) {
            // Rethrown unchanged so pool failures keep their specific codes, such as
            // GET_HANDLER_FAILED.
            throw ce;
        }
        catch (Exception e) {
            throw new ComputationException(ComputationException.COMPUTATION_FAILED, e);
        }
        finally {
            // Non-null when an exception left a borrowed handler unreturned, or when the last
            // return attempt in the loop failed.
            if (computationHandler!=null) {
                try {
                    ComputationHandlerPool.returnObject(computationHandler);
                    computationHandler = null;
                }
                catch (Exception e){
                    _logger.error("Error occurred returning a computation handler to the pool!!", e);
                }
            }
        }

    }


    /**
     * Collects the defect messages from every handler's validatePropertyTypes into one list, in
     * handler iteration order. An empty list means no handler reported a problem, which includes
     * the case where no property type has a handler id. Other exceptions become VALIDATION_FAILED.
     */
    public static List<String> validate(OpenpagesSession session, List<PropertyType> propertyTypes, ContentTypeId contentTypeId) throws ComputationException {

        if (session==null) NullArgumentException.throwNullArgError(NullArgumentException.OP_SESSION);
        if (propertyTypes==null || propertyTypes.isEmpty()) NullArgumentException.throwNullArgError(NullArgumentException.PROPERTY_TYPE);

        IComputationHandler computationHandler = null;

        try {

            Map<String, Object> handlerAttributes = getHandlerAttributes(session);

            List<String> defects = new ArrayList<String>();
            Map<ComputationHandlerId, List<PropertyType>> propsByHandlerId = createPropsByHandlerIdMap(propertyTypes);
            Iterator<ComputationHandlerId> propsKeyIterator = propsByHandlerId.keySet().iterator();
            while (propsKeyIterator.hasNext()){
                ComputationHandlerId handlerId = propsKeyIterator.next();
                List<PropertyType> propList = propsByHandlerId.get(handlerId);
                computationHandler = ComputationHandlerPool.borrowObject(handlerId);
                handlerAttributes.put(IComputationHandler.ATTR_COMPUTATION_HANDLER_ID, handlerId);
                computationHandler.init(handlerAttributes);
                defects.addAll(computationHandler.validatePropertyTypes(propList));
                try {
                    ComputationHandlerPool.returnObject(computationHandler);
                    computationHandler = null;
                }
                catch (Exception e){
                    _logger.error("Error occurred returning a computation handler to the pool!!", e);
                }

            }

            return defects;
        }
        catch (ComputationException ce) {
            throw ce;
        }
        catch (Exception e) {
            throw new ComputationException(ComputationException.VALIDATION_FAILED, e);
        }
        finally {
            if (computationHandler!=null) {
                try {
                    ComputationHandlerPool.returnObject(computationHandler);
                    computationHandler = null;
                }
                catch (Exception e){
                    _logger.error("Error occurred returning a computation handler to the pool!!", e);
                }
            }
        }

    }


    /**
     * Keeps input order within each group. Example: [p1→A, p2→none, p3→A, p4→B] gives {A:[p1, p3],
     * B:[p4]}.
     */
    private static Map<ComputationHandlerId, List<PropertyType>> createPropsByHandlerIdMap(List<PropertyType> propertyTypes) {

        Map<ComputationHandlerId, List<PropertyType>> propsByHandlerId = new HashMap<ComputationHandlerId, List<PropertyType>>();
        for (int i=0; i<propertyTypes.size(); i++) {
            PropertyType propertyType = propertyTypes.get(i);
            ComputationHandlerId handlerId = propertyType.getComputationHandlerId();
            if (handlerId!=null) {
                List<PropertyType> propList = propsByHandlerId.get(handlerId);
                if (propList==null) propList = new ArrayList<PropertyType>();
                propList.add(propertyType);
                propsByHandlerId.put(handlerId, propList);
            }
        }

        return propsByHandlerId;
    }



    /**
     * The username comes from the context token read after setContextParameters, not from the
     * session itself. The handler id entry is left for the callers to add per group, and the keys
     * are the ones AbstractComputationHandler.init reads.
     */
    private static Map<String, Object> getHandlerAttributes(OpenpagesSession session) throws Exception {

        Map<String, Object> handlerAttributes = new HashMap<String, Object>();
        session.setContextParameters();
        AuroraAccessToken token = OpenpagesContext.getContext().getToken();
        String username = token.getName();
        String opSessionId = String.valueOf(session.getTokenId());
        LocaleId localeId = session.getLocaleId();
        String localeCode = I18NCache.getLocale(localeId).getLocaleCode();
        handlerAttributes.put(IComputationHandler.ATTR_USERNAME, username);
        handlerAttributes.put(IComputationHandler.ATTR_LOCALE_ID, localeId);
        handlerAttributes.put(IComputationHandler.ATTR_LOCALE_CODE, localeCode);
        handlerAttributes.put(IComputationHandler.ATTR_OP_SESSION_ID, opSessionId);
        handlerAttributes.put(IComputationHandler.ATTR_OP_SESSION, session);

        return handlerAttributes;
    }

}
