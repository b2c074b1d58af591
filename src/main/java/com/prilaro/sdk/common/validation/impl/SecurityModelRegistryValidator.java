/*
 * Validates a slash-separated security model path before it replaces the one stored in the
 * registry. An unchanged value passes at once. Otherwise the first segment must be SOXBusEntity,
 * there may be at most three segments, none may repeat, and each must resolve to a content type
 * through ContentTypeValidator. When a model is already stored, the change is also refused while
 * the repository holds any resource of the SOXBusEntity asset type.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;
import com.prilaro.sdk.metadata.ContentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;

/**
 * Validation Utility class that provides methods to validate and throw exceptions
 * if the values fail validation
 */
public class SecurityModelRegistryValidator extends AbstractValidator {

    /**
     * @param options
     */
    public SecurityModelRegistryValidator(ValidationOptions options) {
        super(options);
    }

    /* (non-Javadoc)
     * @see com.prilaro.sdk.common.validation.AbstractValidator#validate(java.lang.String)
     */
    public void validate(String value) throws ValidationException {
        // Comparing with the stored value first lets a resubmitted current model skip every later
        // check.
        String oldValue = AuroraRegistry.getStringValue("/OpenPages/Common/Security/Model","");
        if (oldValue.equals(value)) { return; }
        String[] securityModel = value.split("/");
        // split never returns null; a value made only of slashes gives an empty array and is
        // rejected here. An empty value gives one empty segment and fails the model check instead.
        if (securityModel == null || securityModel.length == 0) {
            throw new ValidationException(-15020, value);
        }
        String model = securityModel[0];
        if (!model.equals("SOXBusEntity")) {
            throw new ValidationException(-15070,value);
        }
        // For example "SOXBusEntity/A/B" passes this check but "SOXBusEntity/A/B/C" does not.
        if (securityModel.length > 3) {
            throw new ValidationException(-15071,value);
        }
        ContentTypeValidator contentTypeValidator = new ContentTypeValidator(options);
        List<String> duplicateList = new ArrayList<String>();
        // The loop re-checks segment 0 as well and leaves model holding the last segment, which
        // the later errors report.
        for (int i=0;i<securityModel.length;i++) {
            model = securityModel[i];
            // A repeated segment is rejected before lookup, so "SOXBusEntity/A/A" fails on the
            // second A.
            if (duplicateList.contains(model)) {
                throw new ValidationException(-15072,model);
            }
            duplicateList.add(model);
            ContentType contentType = contentTypeValidator.getContentType(model);
            if (contentType == null) {
                throw new ValidationException(-15020, model);
            }
        }
        if (oldValue != null && oldValue.length() >0) {
            //An existing security model may only be changed while no business entity instances exist.
            try {
                AssetTypeVO busVo = AssetTypeCache.getAssetType("SOXBusEntity");
                String rsurl = AuroraEnv.getProperty("url.service.repository");
                int count = 0;
                // With no repository URL configured, count stays 0 and the change is allowed.
                if (rsurl != null) {
                    Properties env = new Properties();
                    env.put(Context.PROVIDER_URL, rsurl);
                    IRepositoryServiceDelegate irsDel = (IRepositoryServiceDelegate) ServiceDelegateFactory.getDelegate(
                        null, IRepositoryServiceDelegate.class, ServiceDelegateFactory.EJB, env);
                    count = irsDel.getCountOfResourcesOfAssetType(busVo.getAssetTypeId(), false);
                    // Any positive count blocks the change.
                    if (count > 0) {
                        throw new ValidationException(-15073,model);
                    }
                }
            } catch (ValidationException ve) {
                // The count rejection is caught here and rethrown with the same code and the last
                // segment.
                throw new ValidationException(-15073,model);
            } catch (Exception e) {
                // Other failures, including a null asset type from the cache or an unreachable
                // service, are wrapped with their cause.
                throw new ValidationException(e);
            }
        }
    }
}
