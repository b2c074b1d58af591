/*
 * Administers modules for one access token: creating, updating, installing, uninstalling and
 * listing them. Each write runs a named PersistentObjectTask on Module_ through a
 * PersistenceManager and then returns a fresh read of the module rather than its input. Lookups go
 * either by ModuleId or by name, and both turn a missing record into ModuleNotFoundException.
 * Other persistence failures are passed with the token to PersistenceExceptionHandler.
 */
package com.prilaro.aurora.service.admin.module;

import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.Module_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.module.Module;
import com.prilaro.sdk.admin.module.ModuleHelper;
import com.prilaro.sdk.admin.module.ModuleId;
import com.prilaro.sdk.admin.module.ModuleOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModuleManager {
    private AuroraAccessToken _token;

    private PersistenceManager _pm = new PersistenceManager(1);

    public ModuleManager(AuroraAccessToken token) {
        _token = token;
    }

    /**
     * The task's result is not used; the new module is read back by name, so the result is
     * whatever record that name finds.
     */
    public Module createModule(Module module) throws Exception {
        try {
            HashMap hm = new HashMap();
            hm.put("name", module.getName());
            hm.put("description", module.getDescription());
            hm.put("version", module.getVersion());
            hm.put("isEnabled", new Boolean(module.getIsEnabled()));

            PersistentObjectTask task = new PersistentObjectTask("addModule", _token, "Module_", hm);
            _pm.executeTask("Module_", task);

            return getModule(module.getName());
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
            return null;
        }
    }

    public Module updateModule(Module module) throws Exception {
        // Only the property names listed here are copied onto the stored record.
        String[] changedProps = module.getChangedPropertyNames();
        try {
            // A module read from the server is found by its id, so it can be renamed; one built
            // without an id is still found by its name.
            Module oldModule = (module.getModuleId() != null) ? getModule(module.getModuleId()) : getModule(module.getName());
            // The stored record is loaded by the id of the module found above, which lets a
            // changed name be written to it.
            Module_ pModule = (Module_)_pm.getObject("Module_", oldModule.getModuleId());
            // Names other than name, description and version are skipped, so an enabled-state
            // change is not applied here.
            for(int i=0; i < changedProps.length; i++) {
                if( changedProps[i].equals("name") ) {
                    pModule.setName(module.getName());
                } else if( changedProps[i].equals("description") ) {
                    pModule.setDescription(module.getDescription());
                } else if (changedProps[i].equals("version") ) {
                    pModule.setVersion(module.getVersion());
                }
            }

            PersistentObjectTask task = new PersistentObjectTask("modifyModule", _token, pModule, true);
            _pm.executeTask("Module_", task);
            // Read back by id, because the name may have just changed.
            return getModule(oldModule.getModuleId());
        } catch (PersistentObjectNotFoundException e) {
            // Reuses the persistence exception's own code and parameters, unlike getModule, which
            // always uses MODULE_NOT_FOUND.
            throw new ModuleNotFoundException(_token, e.getErrorCode(), e.getParameters());
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
            return null;
        }
    }

    /**
     * Returns the module as read after the task, so the caller sees its state after uninstalling.
     */
    public Module uninstallModule(ModuleId moduleId) throws Exception {
        HashMap hm = new HashMap();
        hm.put("moduleId", moduleId);

        try {
            PersistentObjectTask task = new PersistentObjectTask("uninstallModule", _token, "Module_", hm);
            _pm.executeTask("Module_", task);
            return getModule(moduleId);
        } catch(PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
            return null;
        }
    }

    /**
     * Returns the module as read after the task, so the caller sees its state after installing.
     */
    public Module installModule(ModuleId moduleId) throws Exception {
        HashMap hm = new HashMap();
        hm.put("moduleId", moduleId);

        try {
            PersistentObjectTask task = new PersistentObjectTask("installModule", _token, "Module_", hm);
            _pm.executeTask("Module_", task);
            return getModule(moduleId);
        } catch(PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
            return null;
        }
    }

    /**
     * Reads every module ordered by name and then filters in memory. For example, with A enabled
     * and B disabled, retrieveInstalledOnly true gives [A] and false gives [A, B]; moduleOptions
     * is only dereferenced when at least one module exists.
     */
    public List getModules(ModuleOptions moduleOptions) throws Exception {
        Criteria c = new Criteria();
        c.setOrderBy("name");
        List list = _pm.query("Module_", c);
        List mList = new ArrayList();
        for(int i=0; i < list.size(); i++) {
            Module_ pModule = (Module_)list.get(i);
            Module module = ModuleHelper.constructModule(pModule.getModuleId(), pModule.getName(),
                                    pModule.getDescription(), pModule.getVersion(), pModule.getRegistredOn(),
                                    pModule.getLastModifiedOn(), pModule.isEnabled());
            if( !moduleOptions.getRetrieveInstalledOnly() || module.getIsEnabled() )
                mList.add(module);
        }
        return mList;
    }

    public Module getModule(ModuleId moduleId) throws Exception {
        try {
            // A missing id becomes ModuleNotFoundException with the id as its message parameter.
            Module_ pm = (Module_)_pm.getObject("Module_", moduleId);
            return ModuleHelper.constructModule(pm.getModuleId(), pm.getName(),
                            pm.getDescription(), pm.getVersion(), pm.getRegistredOn(), pm.getLastModifiedOn(), pm.isEnabled());
        } catch (PersistentObjectNotFoundException e) {
            throw new ModuleNotFoundException(_token, ModuleNotFoundException.MODULE_NOT_FOUND, new ArgumentList(moduleId));
        }
    }


    public Module getModule(String name) throws Exception {
        try {
            HashMap hm = new HashMap();
            hm.put("name", name);
            // Finds the record by matching a property map on name; a missing name is reported with
            // the name as parameter.
            Module_ pm = (Module_)_pm.getObject("Module_", hm);
            return ModuleHelper.constructModule(pm.getModuleId(), pm.getName(),
                            pm.getDescription(), pm.getVersion(), pm.getRegistredOn(), pm.getLastModifiedOn(), pm.isEnabled());
        } catch(PersistentObjectNotFoundException e) {
            throw new ModuleNotFoundException(_token, ModuleNotFoundException.MODULE_NOT_FOUND, new ArgumentList(name));
        }
    }
}
