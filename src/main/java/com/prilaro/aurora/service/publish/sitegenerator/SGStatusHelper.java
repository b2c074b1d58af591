/*
 * Collects the version ids a site generation run covers: rule ids first, then folder ids. The
 * folder ids are either just the given folders or every subfolder found by walking the repository.
 * The walk lists child folders through the repository delegate of the SGHelper passed to the
 * constructor and appends ids depth-first into one caller-supplied list. Repository failures
 * become SiteGeneratorException, except a folder that no longer exists, which is skipped.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class SGStatusHelper
{
    private static EventLogger logger = EventLogger.getInstance(SGStatusHelper.class.getName(), "Site Generator Service");
    private SGHelper helper = null;

    
    public SGStatusHelper(SGHelper helper)
    {
        setHelper(helper);
    }
        
    /**
     * Flat variant that makes no repository calls. Both lists must be non-null and hold
     * ResourceDetailVO objects, and duplicate ids are kept.
     */
    public ArrayList getRootVersionIds(ArrayList ruleVOs, ArrayList folderVOs)
    throws SiteGeneratorException
    {
        ArrayList versionIds = new ArrayList();
        
        // Add Rule Versions' Version Ids
        int ruleCount = ruleVOs.size();
        for (int i = 0; i < ruleCount; i++)
        {
            versionIds.add(((ResourceDetailVO)(ruleVOs.get(i))).getVersionId());
        }
    
        // Add Folder Versions' Version Ids
        int folderCount = folderVOs.size();
        for (int i = 0; i < folderCount; i++)
        {
            versionIds.add(((ResourceDetailVO)folderVOs.get(i)).getVersionId());
        }

        return versionIds;
    }
    
    /**
     * With isRecursive false this gives the same result as getRootVersionIds; with true, each
     * folder's id is followed by the ids of all folders beneath it.
     */
    public ArrayList getVersionIds(ArrayList ruleVOs, ArrayList folderVOs, boolean isRecursive)
    throws SiteGeneratorException
    {
        ArrayList versionIds = new ArrayList();
        
        // Add Rule Versions' Version Ids
        int ruleCount = ruleVOs.size();
        for (int i = 0; i < ruleCount; i++)
        {
            versionIds.add(((ResourceDetailVO)(ruleVOs.get(i))).getVersionId());
        }

        if (!isRecursive)
        {
            // Add Folder Versions' Version Ids
            int folderCount = folderVOs.size();
            for (int i = 0; i < folderCount; i++)
            {
                versionIds.add(((ResourceDetailVO)folderVOs.get(i)).getVersionId());
            }
        }
        else
        {
            // Add Folders' Version Ids Recursively
            addFolderIds(versionIds, folderVOs);
        }
        
        return versionIds;
    }
    
    /**
     * Adds each top-level folder's id and walks its whole subtree before moving on. For folder A
     * with children B (which has child D) and C, the list receives A, B, D, C.
     */
    private int addFolderIds(ArrayList folderIds, ArrayList rsvos) throws SiteGeneratorException
    {
        int count = 0;
        
        int size = rsvos.size();
        for (int i = 0; i < size; i++)
        {
            ResourceDetailVO rdvo = (ResourceDetailVO) rsvos.get(i);

            folderIds.add(rdvo.getVersionId());
            
            addFolderIds(folderIds, rdvo.getResourceId());
        }
        
        return count;
    }
    
    /**
     * Lists only the folder children of rid, adds each child's id and recurses into it before the
     * next sibling; it returns the number of direct child folders found. A
     * ResourceNotFoundException, such as a folder removed during the walk, returns 0 and leaves
     * that branch out. Every other repository error is logged and wrapped.
     */
    private int addFolderIds(ArrayList folderIds, ResourceId rid) throws SiteGeneratorException
    {
        try
        {
            ListOptions lo = new ListOptions();
            // Only list folders
            lo.setTypeFilter(4);

            // The delegate is fetched from the helper on every call, so a later setHelper changes
            // which repository later walks use.
            IRepositoryServiceDelegate rsa = getHelper().getRepositoryDelegate();
    
            ArrayList list = rsa.list(rid, lo);
            
            int size = list.size();
            int count = size;
            for (int i = 0; i < size; i++)
            {
                ResourceSummaryVO rsvo = (ResourceSummaryVO) list.get(i);
                
                folderIds.add(rsvo.getVersionId());
                
                addFolderIds(folderIds, rsvo.getResourceId());
            }
    
            return count;
        }
        catch (InvalidAccessTokenException e)
        {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
        catch (AccessDeniedException e)
        {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
        catch (ResourceNotFoundException e)
        {
            return 0;
        }
        catch (ResourceLockedException e)
        {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
        catch (RepositoryServiceException e)
        {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
        catch (RemoteException e)
        {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
    }

    public SGHelper getHelper()
    {
        return helper;
    }

    public void setHelper(SGHelper value)
    {
        helper = value;
    }
}
