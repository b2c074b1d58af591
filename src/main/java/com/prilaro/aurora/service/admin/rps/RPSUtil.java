/*
 * Keeps the registry's reporting-schema "Enabled" flag in step with the status the admin service
 * reports, and offers static helpers that start reporting framework generation and rebuild RLS
 * security views. startRefresher launches, at most once per class loader, a managed background
 * thread that calls refreshRPSInfo every 60 seconds. The RLS helpers work on a caller-supplied
 * PersistenceManager, either for one content type or for every asset type linked to a bundle
 * definition.
 */
package com.prilaro.aurora.service.admin.rps;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.service.common.ThreadManager;
import com.prilaro.aurora.service.framework.process.IManagedProcessManager;
import com.prilaro.aurora.service.framework.process.ManagedProcessHelper;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.RLSTask;
import com.prilaro.aurora.service.persistence.store.AssetTypesBundleDefs_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.AdminConstants;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.List;
import java.util.Map;

public class RPSUtil
{
    /**
     * Read and set only inside startRefresher, which holds the class lock; it is set after
     * startManagedProcess returns, so if that call throws, a later call tries again.
     */
    private static boolean refresherInitialized = false;
    
    public static synchronized void refreshRPSInfo(IAdminServiceDelegate adminService, IRegistryServiceDelegate regService) throws Exception
    {
        // The registry is written only when the two values differ; for example, if the service
        // reports true and the registry holds false, "true" is stored, and when they agree nothing
        // is written.
        boolean dbStatus = adminService.isRPSEnabled();
        boolean currStatus = isRPSEnabled();
        if (dbStatus != currStatus)
        {
            AuroraRegistry.setRegistryValue(regService, 
                    "/OpenPages/Platform/Reporting Schema/Enabled", 
                    String.valueOf(dbStatus));
        }
    }
    
    public static boolean isRPSEnabled() throws Exception
    {
        // A missing key reads as false, so the first refresh with the schema enabled writes
        // "true".
        return AuroraRegistry.getBooleanValue(
                "/OpenPages/Platform/Reporting Schema/Enabled", false);
    }
    
    public static synchronized void startRefresher(IAdminServiceDelegate adminService, 
            IRegistryServiceDelegate regService) throws Exception
    {
        if (refresherInitialized)
            return;
        IManagedProcessManager mgr = ManagedProcessHelper.getManagedProcessManager();
        // RPSRefresher is a non-static inner class, so it needs an enclosing RPSUtil instance,
        // which the throwaway new RPSUtil() supplies.
        mgr.startManagedProcess(new RPSUtil().new RPSRefresher(adminService, regService));
        refresherInitialized = true;
    }
    
    private class RPSRefresher extends Thread
    {
        private IAdminServiceDelegate adminService;
        private IRegistryServiceDelegate regService;
        
        public RPSRefresher(IAdminServiceDelegate inAdminService, IRegistryServiceDelegate inRegServ)
        {
            super(ThreadManager.getRootGroup(), "RPS - State Synchronizer");
            adminService = inAdminService;
            regService = inRegServ;
        }
        
        public void run()
        {
            // The loop never exits; a failed refresh is only logged, and because the sleep sits in
            // finally, the 60-second pause happens after both success and failure. An interrupted
            // sleep is swallowed, so interruption does not stop the loop.
            while (true)
            {
                try
                {
                    RPSUtil.refreshRPSInfo(adminService, regService);
                }
                catch (Exception e)
                {
                    LoggerFactory.getLogger().error("RPS refresh error!", e);
                }
                finally
                {
                    try
                    {
                        sleep(60000);
                    }
                    catch (Exception ex) {}
                }
            }
        }
    }
    
    public static final void kickOffFrameworkGen(AuroraAccessToken token, Map params) throws Exception
    {
        // The SDK's generation type (1 objects, 2 labels) names the generator's own option.
        Object genType = params.get(AdminConstants.RPS_FRAMEWORK_GEN_TYPE_KEY);
        // Only an Integer equal to 2 selects the labels option; any other non-null value, such as
        // 1, selects the metadata option. The value is copied under the chosen key in the caller's
        // map, so that map is changed in place.
        if (genType != null)
            params.put(Integer.valueOf(2).equals(genType) ? RPSMetadataGenerator.FW_GEN_6_LABELS : RPSMetadataGenerator.FW_GEN_6_METADATA, genType);
        ReportingFrameworkGenerator proc = new ReportingFrameworkGenerator(token, params);
        ProcessUtil.startProcess(proc);
    }
    
    /**
     * Convenience method to update RLS security views
     * 
     * @param pm
     * @param contentTypeId
     * @throws Exception
     */
    public static final void updateRLSSecurityViews(PersistenceManager pm, ContentTypeId contentTypeId) throws Exception
    {
        // The task carries the content type, and it is run against the RLSContentTypeRules_ store.
        RLSTask task = new RLSTask("updateRlsView");
        task.setContentTypeId(contentTypeId);
        pm.executeDBTask("RLSContentTypeRules_", task);
    }
    
    /**
     * Updates the RLS security views of every asset type of a bundle definition
     * 
     * @param pm
     * @param bundleDefId
     * @throws Exception
     */
    public static final void updateRLSSecurityViews(PersistenceManager pm, BundleDefId bundleDefId) throws Exception
    {
        Criteria c = new Criteria("bundleDefId", "=", String.valueOf(bundleDefId.getId()));
        // Each asset type linked to the bundle is handled in turn by the content-type overload; if
        // no rows match, nothing is updated.
        List<AssetTypesBundleDefs_> defs = pm.query("AssetTypesBundleDefs_", c);
        for (AssetTypesBundleDefs_ def : defs)
        {
            updateRLSSecurityViews(pm, def.getAssetTypeId()); 
        }
    }
}
