/*
 * Runs a one-time cleanup of site generator jobs still recorded as in progress: it fetches them
 * from SiteGeneratorJobManager, sets a new status on each one and passes it back through
 * jobCompleted, logging each step through SGLogger. A static flag checked under the class lock
 * makes the cleanup run at most once per loaded class.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.service.jobs.JobNotFoundException;
import com.prilaro.aurora.service.jobs.JobServiceException;
import com.prilaro.aurora.service.jobs.SiteGenerator.SiteGeneratorJobManager;

import java.util.ArrayList;

public class SGInProgressJobsHelper
{

    private static boolean initialized = false;

    
    private SGInProgressJobsHelper()
    {
    }
    
    public static synchronized void updateInProgressJobs() 
    {
        if (initialized)
            return;
        // The flag is set before the query, so later calls return at once even if the query or an
        // update throws. JobServiceException and JobNotFoundException end the loop quietly, and
        // any jobs after the failing one are not updated.
        initialized = true;
    	try
    	{
            SGLogger.debug("Querying for active jobs ...");
            
        	ArrayList inProgressJobs = SiteGeneratorJobManager.getInProgressJobs();
        	
            SGLogger.debug("Querying for active jobs ... done");
            
            SGLogger.debug("Active jobs ... [" + inProgressJobs.size() + "]");

        	int n = inProgressJobs.size();
        	for (int i = 0; i < n; i++)
        	{
        		InternalJobVO jobVO = (InternalJobVO) inProgressJobs.get(i);

        		SGLogger.debug("Active job [" + jobVO.toString() + "]");
        		
        		// Mark jobs left in progress as ended with error
        		jobVO.setStatus(new Integer(3));

        		SGLogger.debug("Active job => Status Changed [" + jobVO.toString() + "]");
                
                // jobCompleted returns the value object to keep using, so the loop reassigns it
                // and the last log line shows the stored result.
                jobVO = SiteGeneratorJobManager.jobCompleted(jobVO);

                SGLogger.debug("Active job => Status Set [" + jobVO.toString() + "]");

            }
        }
        catch(JobServiceException e)
        {
        }
        catch(JobNotFoundException e)
        {
        }
    }
 }
