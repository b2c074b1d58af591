package com.prilaro.aurora.service.registry;

import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.util.ConfigurationUtil;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.admin.registry.RegistryCache;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.admin.registry.RegistryEntrySummary;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Registry access with support for setting values through the registry service
 * and reading encrypted values.
 */
public class AuroraRegistry extends Registry
{
    /** 
     * Prefix marking an encrypted registry value. When getting a decrypted value,
     * the prefix is removed and the rest is decrypted.
     */
    private static final String ENC_PREFIX = "[#ENC#]";
    
    /**
     * Sets the value on the specified path, using a service delegate obtained for the given token.
     * @throws Exception
     */
    public static final void setRegistryValue(AuroraAccessToken token, String path, String newValue) throws Exception {
        // A null token is rejected here, so the failure names the token instead of surfacing
        // inside the delegate factory.
        if (token == null) {
            throw new NullPointerException("Token is null");
        }

        IRegistryServiceDelegate service = (IRegistryServiceDelegate)ServiceDelegateFactory
                .getDelegate(token, IRegistryServiceDelegate.class, 1, new Properties());
        setRegistryValue(service, path, newValue);
    }
    
    /**
     * Sets the value on the specified path, using the given service delegate.
     * @throws Exception
     */
    public static final void setRegistryValue(IRegistryServiceDelegate service, String path, String newValue) throws Exception {
    	if (service == null) {
    	    throw new NullPointerException("Registry Service Delegate is null");
    	}
    	// Save the value
    	service.setEntryValue(path, newValue);
    	
    	// refresh value of this entry in cache
    	RegistryEntry entry = (RegistryEntry) RegistryCache.getEntry(path);
    	// The cache is refreshed only after the service call returns, so a failed save leaves the
    	// cached value unchanged. Only this one path is put in the refresh map.
    	Map<String, RegistryEntrySummary> summaries = new HashMap<String, RegistryEntrySummary>(1);
    	RegistryEntrySummary summary = entry.getSummary();
    	summary.setValue(newValue);
    	summaries.put(path, summary);
    	RegistryCache.getCache().doRefresh(4, summaries);
    }
    
    /**
     * Gets the decrypted value of the specified key path.
     * @param keyPath Key path.
     * @param def Default value.
     * @return the registry value, or the default value if it doesn't exist.
     * @throws Exception
     */
    public static final String getDecryptedValue(String keyPath, String def) throws Exception {
        String value = getStringValue(keyPath, def);
        // Only values starting with the prefix are decrypted. Any other value, including the
        // default, is returned as it is, and null stays null.
        if (value != null && value.startsWith(ENC_PREFIX)) {
            return ConfigurationUtil.decrypt(value.substring(ENC_PREFIX.length()));
        }
        return value;
    }

}
