/*
 * Runs a Watson Natural Language Classifier for a computed field and checks how that field is
 * configured. compute takes the credentials, classifier id and input text from
 * ClassifierComputationOptions and calls the service with learning opt-out turned on. It stores
 * one result, either the helper's processed classification or an error ClassifierResult, under the
 * first resource id and the first property type id. validatePropertyTypes checks each property
 * type's Classifying Field attribute against the content types that own its bundle, or against the
 * System Fields bundle, and collects localized defect messages. Both methods, and the private
 * helpers for error text and metadata lookup, depend on the inherited opSession being set.
 */
package com.prilaro.aurora.classifier;

import com.ibm.watson.developer_cloud.http.ServiceCall;
import com.ibm.watson.developer_cloud.natural_language_classifier.v1.NaturalLanguageClassifier;
import com.ibm.watson.developer_cloud.natural_language_classifier.v1.model.Classification;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.OpenpagesExceptionInfo;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.computation.AbstractComputationHandler;
import com.prilaro.sdk.repository.computation.ClassifierComputationOptions;
import com.prilaro.sdk.repository.computation.ComputationOptions;
import com.prilaro.sdk.repository.computation.ComputedResults;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The handler class that retrieves the classifier suggestions and stores the results
 * for each computed attribute.
 */
public class ClassifierComputationHandler extends AbstractComputationHandler implements ClassifierComputationConstants {

    private static final long serialVersionUID = 3101439713525725962L;
    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    // Define ErrorMessageIds
    public static final ErrorMessageId ERROR_CLASSIFYING_FIELD_EMPTY = new ErrorMessageId(-12016L);
    /**
     * Each id is turned into text by getErrorMessage. The -12017 message takes the bundle name,
     * -12018 and -12020 take the field, -12019 takes the content type name and the field, and
     * -12021 takes the exception message.
     */
    public static final ErrorMessageId ERROR_CLASSIFYING_FIELD_NO_CONTENT_TYPE = new ErrorMessageId(-12017L);
    public static final ErrorMessageId ERROR_CLASSIFYING_FIELD_NO_STRING = new ErrorMessageId(-12018L);
    public static final ErrorMessageId ERROR_CLASSIFYING_FIELD_NO_MATCH = new ErrorMessageId(-12019L);
    public static final ErrorMessageId ERROR_CLASSIFYING_FIELD_NO_MATCH_SYSTEM = new ErrorMessageId(-12020L);
    public static final ErrorMessageId ERROR_CLASSIFICATION_EXCEPTION = new ErrorMessageId(-12021L);
    
   /**
    * options must be a ClassifierComputationOptions, or the cast below throws ClassCastException;
    * every value sent to Watson comes from it.
    */
   @Override
    /**
     * Compute handler for applying a selected classifier to the grid and subform classifying fields.
     */
    public ComputedResults compute(List<ResourceId> resourceIds, List<PropertyType> propertyTypes, ComputationOptions options) 
        throws Exception {
        
        // Verify some parameters.
        if( resourceIds == null || resourceIds.isEmpty() ) { 
            // Fails fast on a null or empty list, so the get(0) calls below cannot throw
            // IndexOutOfBoundsException.
            NullArgumentException.throwNullArgError(-133);
        }

        if( propertyTypes == null || propertyTypes.isEmpty() ) { 
            NullArgumentException.throwNullArgError(-172);
        }

        // Only the first entry of each list is used, and any extra resource ids or property types
        // are ignored.
        ResourceId resourceId = resourceIds.get(0);
        // There is always just one...
        PropertyType classifierPropertyType = propertyTypes.get(0);

        // Hold on to the results.
        ComputedResults computedResults = new ComputedResults();
        
        Map<String, String> headers = new HashMap<String, String>();
        // Sent as a default header on the client's requests, asking Watson not to use the request
        // data for service learning.
        headers.put("X-Watson-Learning-Opt-Out", String.valueOf(true));
        
        
        ClassifierComputationOptions classifierOptions = (ClassifierComputationOptions) options; 
            
        // Invoke the Watson NL Classifier 
        NaturalLanguageClassifier nlc = new NaturalLanguageClassifier(classifierOptions.getUsername(), classifierOptions.getPassword());
        nlc.setDefaultHeaders(headers);
        
        // Gets the response...
        ServiceCall<Classification> serviceCall = nlc.classify(classifierOptions.getClassifierId(), classifierOptions.getInput());

        Classification classification = null;
        try {
            // perform the call and measure how long it takes
            final long START = System.currentTimeMillis();
            // execute blocks until the response arrives, so the logged time covers the network
            // round trip.
            classification = serviceCall.execute();
            log.info("call to watson took: {}ms", (System.currentTimeMillis()-START));
            
        } catch(Exception e) { 
            // The exception is not rethrown. It is logged, and a ClassifierResult is stored in its
            // place carrying the localized -12021 message with the exception text, the input, the
            // classifier id, the current time and the classifier type, so the caller still gets an
            // entry for the resource.
            log.error(e.getLocalizedMessage(), e);

            // Store the results and Return...
            computedResults.put(
                    resourceId, 
                    classifierPropertyType.getPropertyTypeId(), 
                    new ClassifierResult(
                            getErrorMessage(
                                    ERROR_CLASSIFICATION_EXCEPTION, 
                                    Collections.singletonList(e.getMessage())),
                            classifierOptions.getInput(),
                            classifierOptions.getClassifierId(),
                            System.currentTimeMillis(),
                            classifierOptions.getClassifierType()
                            ));
            return computedResults;
        }
                        
        // Process classification results
        computedResults.put(
                resourceId, 
                classifierPropertyType.getPropertyTypeId(), 
                ClassifierComputationHelper.processClassificationResults(classification, classifierOptions, classifierOptions.getPropertyTypes(), opSession));

        // On success the stored entry is what
        // ClassifierComputationHelper.processClassificationResults builds from the classification,
        // the options, the options' property types and the session.
        return computedResults;
    }
    
    @Override
    public boolean validateAttributes(Map attributes) {
        // Returns false for any map, so validation through this method never succeeds.
        return false;
    }
    
    /**
     * Returns an empty list when the configuration is valid. Checks are collected rather than
     * stopped at the first problem, so one property type can add several defects. All property
     * types are taken to share the first one's bundle type, whose owning content types are looked
     * up once.
     */
    @Override
    /**
     * This method validates the property type configuration details specified
     * in the admin interface.
     */
    public List<String> validatePropertyTypes(List<PropertyType> propertyTypes) throws Exception {
        
        if( propertyTypes == null || propertyTypes.isEmpty() ) { 
            // Same guard as in compute; propertyTypes.get(0) below needs at least one entry.
            NullArgumentException.throwNullArgError(-172);
        }
        
        // A List[String] to return defects that are found.
        List<String> defectsList = new ArrayList<String>();

        // Grab the bundle type; common to both types...
        BundleTypeId bundleTypeId = propertyTypes.get(0).getBundleTypeId();
        // opSession is inherited from the base handler and must already be set, or this line and
        // getErrorMessage throw.
        MetaDataService ms = opSession.getMetaDataService();
        
        // Loads every content type in full, so the cost grows with the number of content types in
        // the system.
        List<ContentType> ownerCTs = getOwnerContentTypes(bundleTypeId, ms);

        if (ownerCTs.isEmpty()) {
            // When no content type includes the bundle, one defect names the bundle. Dotted fields
            // then get no further checks, because the loop over ownerCTs below has nothing to
            // iterate.
            defectsList.add(
                    getErrorMessage(
                            ERROR_CLASSIFYING_FIELD_NO_CONTENT_TYPE, 
                            Collections.singletonList(ms.getBundleType(bundleTypeId).getName())));
        }

        // Perform this validation for all property types in the grid/subform. 
        for(PropertyType propertyType : propertyTypes) { 
            // First we must check to see if the Classifying Field attribute has been set.
            String field = propertyType.getComputationHandlerAttributeValue(ATTR_CLASSIFYING_FIELD);
            
            if( field == null || field.isEmpty() ) { 
                // Covers both a missing attribute and an empty string; a field made only of spaces
                // goes on to the lookups below.
                defectsList.add(getErrorMessage(ERROR_CLASSIFYING_FIELD_EMPTY, Collections.emptyList()));
            } else { 
                // The field is not null...lets do some more analysis.
                // If it contains a "." then this is to a bundle.
                if( field.contains(".") ) { 
                    // Splits it.
                    int dot = field.indexOf(".");
                    // Splits on the first dot only: "Risk.Description" gives bundle Risk and
                    // property Description, while "A.B.C" gives bundle A and property B.C.
                    String bundleName = field.substring(0, dot);
                    String propertyName = field.substring(dot + 1);
                    
                   
                    // Each owning content type is checked on its own, so a field missing from two
                    // content types adds two -12019 defects, each naming a different content type.
                    for (ContentType ownerContentType : ownerCTs) {
                        PropertyType ownerPropertyType = findPropertyType(ownerContentType, bundleName,
                                propertyName);
                        
                        if (ownerPropertyType != null) {
                            // A property that is found but is not one of the string data types
                            // adds -12018 for every content type that has it.
                            if (! PropertyTypeConstants.STRING_TYPES.contains(ownerPropertyType.getDataType())) { 
                                defectsList.add(
                                    getErrorMessage(
                                            ERROR_CLASSIFYING_FIELD_NO_STRING, 
                                            Collections.singletonList(field)));
                            }

                        } else {
                            defectsList.add(getErrorMessage(ERROR_CLASSIFYING_FIELD_NO_MATCH,
                                    Arrays.asList(ownerContentType.getName(), field)));
                        }
                    }

                } else {
                    // Here, we have a simple reference to the field name.
                    // Diff from above: first search on system fields bundle. 
                    BundleType systemBundleType = ms.getBundleType("System Fields");

                    boolean found = false;
                    // A plain name is looked up only in the bundle named System Fields, and the
                    // first exact match decides. A non-string match adds -12018 but still counts
                    // as found, so -12020 is not added as well.
                    for (PropertyType ownerPropertyType : systemBundleType.getPropertyTypes()) {
                        if (ownerPropertyType.getName().equals(field)) {
                            if (!PropertyTypeConstants.STRING_TYPES.contains(ownerPropertyType.getDataType())) {
                                defectsList.add(
                                        getErrorMessage(
                                                ERROR_CLASSIFYING_FIELD_NO_STRING,
                                                Collections.singletonList(field)));
                            }
                            found = true;
                            break;
                        }
                    }

                    // Added only when no System Fields property has exactly this name; the
                    // comparison is case-sensitive.
                    if (!found) {
                        defectsList.add(
                                getErrorMessage(
                                        ERROR_CLASSIFYING_FIELD_NO_MATCH_SYSTEM,
                                        Collections.singletonList(field)));
                    }
                }
            }            
        }        
        
        return defectsList;
    }
    
    /**
     * Fetches the message for the id from ErrorMessageCache and formats it with the parameters
     * through OpenpagesExceptionInfo, which also receives the session's access token. Pass an
     * empty list for messages that take no parameters.
     */
    private String getErrorMessage(ErrorMessageId id, List<String> parameters) { 
        ErrorMessage errorMessage = ErrorMessageCache.getMessage(id);
        OpenpagesExceptionInfo exception = 
                new OpenpagesExceptionInfo(getClass().getName(), 
                        opSession.getAuroraSession().getAccessToken(), 
                        errorMessage, 
                        null, 
                        parameters, 
                        null, 
                        null);                        
        return exception.getLocalizedMessage();
    }
    
    /**
     * Fetches each content type from the summary list and keeps those whose bundle types include
     * bundleTypeId. This makes one metadata call per content type; an empty list means no content
     * type uses the bundle.
     */
    private List<ContentType> getOwnerContentTypes(BundleTypeId bundleTypeId, MetaDataService ms) throws OpenpagesSessionException,
            OpenpagesServiceException, ContentTypeNotFoundException {
        List<ContentType> ownerCTs = new ArrayList<ContentType>();

        List<ContentTypeSummary> contentTypes = ms.getContentTypeList();

        for (ContentTypeSummary ctSummary : contentTypes) {
            ContentType contentType = ms.getContentType(ctSummary.getContentTypeId());
            List<BundleType> bundleTypes = contentType.getBundleTypes();
            for (BundleType bundleType : bundleTypes) {
                if (bundleType.getBundleTypeId().equals(bundleTypeId)) {
                    ownerCTs.add(contentType);
                }
            }
        }
        return ownerCTs;
    }

    /**
     * Returns the property named propertyName from the first bundle named bundleName that contains
     * it, or null. Names are matched exactly and are case-sensitive. When several bundles share
     * the name, later ones are still searched if an earlier one lacks the property.
     */
    private PropertyType findPropertyType(ContentType ownerContentType, String bundleName, String propertyName) {
        PropertyType pType = null;
        List<BundleType> ownerBundleTypes = ownerContentType.getBundleTypes();
        for (BundleType ownerBundleType : ownerBundleTypes) {
            if (ownerBundleType.getName().equals(bundleName)) {
                for (PropertyType ownerPropertyType : ownerBundleType.getPropertyTypes()) {
                    if (ownerPropertyType.getName().equals(propertyName)) {
                        pType = ownerPropertyType;
                        break;
                    }
                }
                if (pType != null) {
                    return pType;
                }
            }
        }
        return pType;
    }    
}
