/*
 * Exercises asset type persistence by hand. main sets up the environment, makes sure the logs
 * directory exists, starts log4j from a properties file that log4j keeps watching for changes, and
 * then deletes one asset type. The get, create and update methods call query, createObject and
 * updateObject in the same way, and each logs a failure and carries on. The update reads the
 * stored object through getAssetType before changing and saving it. All the methods share one
 * persistMgr instance.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.PropertyConfigurator;

/**
 *    Test class for getting, creating, updating and deleting asset types through persistence.
 */
public class TestAssetType
{
  private static final String componentName = "Test AssetType";

  private static EventLogger logger =
        EventLogger.getInstance(TestAssetType.class.getName(),componentName);

   /**
    * One manager is built for each test object and is used by every method below.
    */
   private PersistenceManager persistMgr = new PersistenceManager(1);

   public static void main(String[] args)
   {
       AuroraEnv.setup();
       try {
        java.io.File logsDir = new File("./aurora/logs");
        // The directory is created only when it is missing. Any failure prints a warning, and main
        // still goes on to configure logging.
        if (!logsDir.isDirectory()) {
           logsDir.mkdirs();
        }
       } catch (Exception e) {
          System.out.println("WARNING!!! Error creating the logs subdirectory!");
       }
       // Both paths are relative to the working directory, so main has to be started from the
       // folder that holds aurora.
       PropertyConfigurator.configureAndWatch("./aurora/conf/auroralogging.properties");

       TestAssetType test = new TestAssetType();
       // Only the delete runs here, so any other method has to be called from this spot to be
       // exercised.
       test.deleteAssetType(new AssetTypeId(7L));
   }

   public AssetType_ getAssetType(AssetTypeId assetTypeId)
   {
      logger.verbose("About to get assetType with id  " + assetTypeId.getId());
      // The id is passed as its decimal string, so id 7 becomes "7".
      Criteria criteria = new Criteria("assetTypeId", "=", (new Long(assetTypeId.getId())).toString());
      ArrayList assetTypeList = null;
      try
      {
          assetTypeList = persistMgr.query("AssetType_", criteria);
      }
      catch(Exception ae)
      {
          logger.error(ae.getMessage());
          logger.error("Error querying for assetType with Id " + assetTypeId.getId(), ae);
      }
      logger.verbose("AssetType is " + assetTypeList.get(0));
      return (AssetType_)assetTypeList.get(0);
   }

   public void setAssetType()
   {
      String name = "MyAssetType";
      String description = "MyAssetTypeDesc";
      ResourceId masterXSLT = new ResourceId(1L);
      ResourceId masterForm = new ResourceId(3L);
      ResourceId masterView = new ResourceId(2L);
      ResourceId schema = new ResourceId(8L);
      ResourceId emptyDoc = new ResourceId(5L);

      logger.verbose("About to create assettype with name " + name + " and description " + description +
                      " and masterXSLT " + masterXSLT + " and masterView " + masterView +
                      " and masterForm " + masterForm + " and schema " + schema + " and emptyDoc " + emptyDoc);

      // The resource ids go into the map as ResourceId objects and are not converted here. The
      // keys are the property names given to createObject.
      HashMap params = new HashMap();
      params.put("name", name);
      params.put("description", description);
      params.put("masterxslt", masterXSLT);
      params.put("masterview", masterView);
      params.put("masterform", masterForm);
      params.put("schema", schema);
      params.put("emptyDoc", emptyDoc);
      logger.verbose("About to create assetType with params: " + params);

      try
      {
          persistMgr.createObject("AssetType_", params);
      }
      catch(Exception ae)
      {
          logger.error(ae.getMessage());
          logger.error("Error creating assetType", ae);
      }
      logger.verbose("Successfully created assetType");
   }

   public AssetType_ updateAssetType(AssetTypeId assetTypeId)
   {
      logger.verbose("About to update assetType with id  " + assetTypeId.getId());

      // The object is read first so that the fields not set below keep their stored values.
      // masterForm is cleared to null.
      AssetType_ assetType = getAssetType(assetTypeId);
      assetType.setName("New Name");
      assetType.setMasterXSLT(new ResourceId(8L));
      assetType.setMasterForm(null);
      assetType.setSchema(new ResourceId(2L));
      assetType.setEmptyDoc(new ResourceId(6L));

      AssetType_ updatedAssetType = null;
      try
      {
          logger.verbose("About to call persistence to update assetType");
          // The object returned by persistence is what the caller gets back. If the update throws,
          // this method returns null.
          updatedAssetType = (AssetType_)persistMgr.updateObject(assetType);
      }
      catch(Exception ae)
      {
          logger.error(ae.getMessage());
          logger.error("Error updating assetType ", ae);
      }

      logger.verbose("Updated asset type is " + updatedAssetType);
      return updatedAssetType;
   }

   public void deleteAssetType(AssetTypeId assetTypeId)
   {
      logger.verbose("About to delete assetType with id  " + assetTypeId.getId());
      try
      {
          // The delete goes by type name and id alone, without reading the object first.
          persistMgr.deleteObject("AssetType_", assetTypeId);
      }
      catch(Exception ae)
      {
          logger.error(ae.getMessage());
          logger.error("Error deleting assettype with assettypeid " + assetTypeId.getId(), ae);
      }

      logger.verbose("Successfully deleted assetType with id  " + assetTypeId.getId());
   }
}
