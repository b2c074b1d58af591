package com.prilaro.aurora.service.admin.subsystem;

import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.common.sdkhelper.SubSystemTranslator;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.SubSystemField_;
import com.prilaro.aurora.service.persistence.store.SubSystem_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.system.SubSystem;
import com.prilaro.sdk.admin.system.SubSystemField;
import com.prilaro.sdk.admin.system.SubSystemFieldId;
import com.prilaro.sdk.admin.system.SubSystemHelper;
import com.prilaro.sdk.admin.system.SubSystemNotFoundException;
import com.prilaro.sdk.admin.system.SubSystemOptions;
import com.prilaro.sdk.common.ObjectExistsException;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Provides the Aurora Service CRUD methods for SubSystems.
 */
public class SubSystemManager
{
  /**
   * Creates an SubSystemManager object.
   * @param token The AuroraAccessToken object under which all service methods in this service should execute.
   */
  public SubSystemManager(AuroraAccessToken token)
  {
    // The token supplies the actor recorded as modifiedBy on writes and is passed to the
    // exceptions raised here.
    _token = token;
  }

  /**
   * Gets the details for a SubSystem.
   * @param subSystemName The name of the SubSystem.
   * @return The SubSystem object.
   * @throws Exception When the SubSystem does not exist or an error occurs getting it.
   */
  public SubSystem getSubSystem(String subSystemName) throws Exception
  {
    // Get the PO from the database
    HashMap hm = new HashMap();
    hm.put("name", subSystemName);
    try
    {
      // Looks up by the "name" column alone. A missing row becomes a SubSystemNotFoundException
      // carrying code -1550 and the requested name.
      SubSystem_ po = (SubSystem_) _pm.getObject("SubSystem_", hm);
      return SubSystemHelper.constructSubSystem(po.getSubSystemId(), po.getName(), po.getDescription());
    } catch (PersistentObjectNotFoundException e)
    {
      throw new SubSystemNotFoundException(-1550, subSystemName);
    }

  }

  /**
   * Gets the list of SubSystems in the system.
   * @return The list of SubSystem objects.
   * @throws Exception When an error occurs getting the SubSystems.
   */
  public List<SubSystem> getSubSystems() throws Exception
  {
    Criteria c = new Criteria();
    // Results come back sorted by name, so callers get a stable order.
    c.setOrderBy("name");
    List<SubSystem_> list = _pm.query("SubSystem_", c);
    List<SubSystem> sdkList = new ArrayList<SubSystem>();
    for (SubSystem_ po : list)
    {
      sdkList.add(SubSystemHelper.constructSubSystem(po.getSubSystemId(), po.getName(), po.getDescription()));
    }
    return sdkList;
  }

  /**
   * Gets a SubSystemField using the specified objectId.
   * @param subSystemFieldId The objectId of the SubSystemField to get.
   * @return The SubSystemField object.
   * @throws Exception when an error occurs getting the subSystemField.
   */
  public SubSystemField getSubSystemField(SubSystemFieldId subSystemFieldId)
    throws Exception
  {
    // The null result is handled here. updateSubSystemField instead relies on getObject throwing
    // PersistentObjectNotFoundException.
    SubSystemField_ po = (SubSystemField_) _pm.getObject("SubSystemField_", subSystemFieldId);
    if (po == null)
    {
      throw new SubSystemNotFoundException(-1551, subSystemFieldId);
    }
    SubSystemTranslator translator = new SubSystemTranslator();
    translator.translate2SDK(po);
    return (SubSystemField) translator.translate2SDK(po);
  }

  /**
   * Returns a list of all the SubSystemFields that match the criteria specified by the options.
   * @param options The options for the SubSystemFields to return.
   *
   * @return A list of matching SubSystemField objects.
   * @throws Exception when an error occurs getting the subSystemFields.
   */
  public List<SubSystemField> getSubSystemFields(SubSystemOptions options)
    throws Exception
  {
    Criteria c = new Criteria();
    if (options.getSubSystemId() != null)
    {
      c.addCondition("subSystemId", "=", String.valueOf(options.getSubSystemId()));
    }
    if (options.getContentTypeId() != null)
    {
      c.addCondition("contentTypeId", "=", String.valueOf(options.getContentTypeId()));
    }
    if (options.getPropertyTypeId() != null)
    {
      c.addCondition("propertyTypeId", "=", String.valueOf(options.getPropertyTypeId()));
    }

    List<SubSystemField_> list = _pm.query("SubSystemField_", c);

    SubSystemTranslator translator = new SubSystemTranslator();
    List<SubSystemField> sdkList = new ArrayList<SubSystemField>();
    for (SubSystemField_ po : list)
    {
      sdkList.add((SubSystemField) translator.translate2SDK(po));
    }

    return sdkList;
  }

  /**
   * Creates a new SubSystemField.
   * @param ssf The SubSystemField to create.
   * @return The new SubSystemField object.
   * @throws Exception When an error occurs creating the SubSystemField.
   */
  public SubSystemField createSubSystemField(SubSystemField ssf) throws Exception
  {
    // Create the new PO object.
    SubSystemTranslator translator = new SubSystemTranslator();
    // Only the first map in the returned list is used to build the new row.
    List hmList = translator.translate2POMap(ssf, false);
    HashMap hm = (HashMap) hmList.get(0);
    // modifiedBy always comes from the token's actor, never from the caller's object.
    hm.put("modifiedBy", ObjectIdMapper.getSDKActorId(_token.getActorId()));

    try
    {
      // Try the create on the database and convert to an SDK object
      SubSystemField_ po = (SubSystemField_) _pm.createObject("SubSystemField_", hm);
      return (SubSystemField) translator.translate2SDK(po);
    } catch (PersistenceException pe)
    {
      // Check for duplicate key or rethrow as an Aurora exception.
      if ("SubSystemField_".equals(pe.getObjectName()) && pe.getExceptionCodeNumber() == -701)
      {
        List parameters = new ArrayList();
        parameters.add(ssf.getSubSystem().getName());
        parameters.add(ssf.getPropertyTypeId());
        throw new ObjectExistsException(_token,
          -1552,
          null, // objectId
          parameters);
      }
      PersistenceExceptionHandler.throwAuroraException(_token, pe);
    }
    // Reached only if throwAuroraException returns without throwing.
    return null;
  }

  /**
   * Updates the specified SubSystemField object.
   * @param ssf The SubSystemField object to update.
   * @return The updated SubSystemField.
   * @throws Exception When an error occurs updating the SubSystemField.
   */
  public SubSystemField updateSubSystemField(SubSystemField ssf)
    throws Exception
  {
    try
    {
      // Get the PO, translate the updated information to the PO, and update in the data base
      SubSystemField_ po = (SubSystemField_) _pm.getObject("SubSystemField_", ssf.getSubSystemFieldId());
      SubSystemTranslator translator = new SubSystemTranslator();
      // modifiedBy is set after updatePO, so the token's actor wins over anything the translator
      // copied from ssf.
      translator.updatePO(po, ssf);
      po.setModifiedBy(ObjectIdMapper.getSDKActorId(_token.getActorId()));
      // Translates the object returned by updateObject, not the one sent, so the SDK object
      // reflects what was stored.
      po = (SubSystemField_) _pm.updateObject(po);
      // Convert to an SDK object and return
      return (SubSystemField) translator.translate2SDK(po);

    } catch (PersistentObjectNotFoundException e)
    {
      throw new SubSystemNotFoundException(-1551, ssf.getSubSystemFieldId());
    }

  }

  /**
   * Deletes the SubSystemField associated to the specified objectId.
   * @param ssfId The objectId of the SubSystemField to delete.
   * @throws Exception When an error occurs deleting the SubSystemField.
   */
  public void deleteSubSystemField(SubSystemFieldId ssfId)
    throws Exception
  {
    // Unlike get and update, no not-found mapping is done here. Whatever PersistenceManager throws
    // propagates unchanged.
    _pm.deleteObject("SubSystemField_", ssfId);
  }

  private AuroraAccessToken _token;
  private PersistenceManager _pm = new PersistenceManager(1);
}
