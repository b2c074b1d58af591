package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.common.valueobject.SGParametersVO;
import com.prilaro.aurora.service.jobs.JobManager;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import modelobjects.framework.threads.CancellableThread;

/**
 * Execute the Site Generator functions.  Publishes the selected folders and
 * explicitly selected rules into the destination folder, and previews rules.
 */
public class SiteGenerator {
	private static EventLogger logger = EventLogger.getInstance(SiteGenerator.class.getName(), "Site Generator Service");
	public static final String PACKAGE_NAME = SiteGenerator.class.getName();
	private SGHelper SGHelper = null;

    /**
     * Publish site.  This is the primary method responsible for the overall publication operation.
     * 
     */
    public void publish(AuroraAccessToken token,
            			LoginInfo loginInfo,
                        InternalJobVO jobVO,
                        SGParametersVO parameters,
                        ArrayList folderVOs,
                        ArrayList ruleVOs,
						ArrayList versionIds) throws SiteGeneratorException {
    	String email = "";
    	String username = "";
    	String channel = "";
    	String destination = "";
    	String folder = "";
    	boolean mailInitialization = false;
    	
    	try {
    		// Status 1 is written before any initialisation so the job shows as started even if
    		// setup fails.
    		AuditHelper.setStatus(jobVO, 1);
        	ResourceSummaryVO channelFolderVO = parameters.getChannelFolderSummary();
        	ResourceSummaryVO destinationFolderVO = parameters.getDestinationFolderSummary();
        	ResourceSummaryVO folderVO = parameters.getFolderSummary();
        	Timestamp asOfDate = parameters.getAsOfDate();
        	boolean isIncremental = parameters.isIncremental(); 
        	boolean isRecursive = parameters.isRecursive();
        	boolean isAnalyze = parameters.isAnalyze();
        	Integer approvalStatus = parameters.getStatus();
            
            // Initialize logging, the user/group information and the mail helper
            SGLogger.debug("SiteGenerator Initializing ... ");
        	// Logging is initialised first because every later step writes debug output.
        	SGLogger.init();
        	SGLogger.debug("SiteGenerator Logging done ... ");
        	SGUserHelper.init(token);
            SGLogger.debug("SiteGenerator user/group done ... ");
            try {
                // Mail is optional. A configuration error only disables the completion mail in the
                // finally block and does not stop the publish.
                SGMailHelper.init();
                mailInitialization = true;
            }
            catch (MailConfigurationException mce) {
            }
            SGLogger.debug("SiteGenerator mail done ... ");
            
            // Initialize the helper
            setHelper(new SGHelper(token,loginInfo));
            
        	SGLogger.debug("SiteGenerator helper done ... ");
        	
            // Initialize the type information
            SGTypeInfo.init(getHelper().getRepositoryDelegate());
            SGLogger.debug("SiteGenerator TypeInfo done ... ");
        	SGLogger.debug("SiteGenerator Initializing done ... ");
        	// Get the username and email address for the mails
        	username = SGUserHelper.getUsername(token.getActorId());
        	email = SGUserHelper.getEmail(token.getActorId());
        	channel = channelFolderVO.getName();
        	folder = folderVO.getName();
        	destination = destinationFolderVO.getName();
            
        	SGLogger.debug("SiteGenerator publish begin ... ");
            // Add the first level records into the audit 
            SGLogger.debug("Adding the primary records ... ");
            AuditHelper.addPrimaryStatusRecords(jobVO, versionIds);
            SGLogger.debug("Adding the primary records ... done");
            
            // Recreate the destination folder
            if(!isIncremental) {
            	destinationFolderVO = recreateDestinationFolder(destinationFolderVO);
            }
    		// Folders are published before the explicit rules. publishRules sets the job status
    		// again afterwards, so its result is the one that remains when both lists are
    		// non-empty.
    		if(folderVOs.size() > 0) {
    			// Process the rules in the folder queue
            	SGLogger.debug("Processing the folders ... ");
        		publishFolders(jobVO, channelFolderVO, folderVOs,
            			       destinationFolderVO, asOfDate, approvalStatus, 
            			       isIncremental, isRecursive, isAnalyze);
            	SGLogger.debug("Processing the folders ... done ");
    		}
			
    		if(ruleVOs.size() > 0) {
                // Also process the explicit rules list
            	SGLogger.debug("Processing the rules ... ");
        		publishRules(jobVO, channelFolderVO, ruleVOs,
        				     destinationFolderVO, asOfDate, approvalStatus,
        				     false, isAnalyze);
            	SGLogger.debug("Processing the rules ... done ");
    		}
    	}
    	catch(Throwable t) {
    		AuditHelper.setStatus(jobVO, 3);
       		SGLogger.debug("FATAL ERROR BEGIN");
       		t.printStackTrace();
       		SGLogger.debug("FATAL ERROR END");
    		if (t instanceof SiteGeneratorException) {
    			throw new SiteGeneratorException(t.toString());
    		}
    	}
    	finally {
    		// Send out the mails of the job completion
    		if(mailInitialization) {
        		try {
        			SGMailHelper.sendMail(jobVO.getJobId(), username, email, channel, destination, folder, jobVO.getCreationTime(), false);
        		}
        		catch(MailConfigurationException mce) {
        			// Mail is not configured
        		}
        		catch(MailTransportException mte) {
        			// Mail could not be sent for some reason
        		}
    		}
    		// Remove the job from the queue
    		JobManager.removeJob(jobVO);
    	}
    }
    
    /**
     * Process the selected folders
     * @param jobVO
     * @param crsvo
     * @param rdvos
     * @param drsvo
     * @param asOfDate
     * @param approvalStatus
     * @param isIncremental
     * @param isRecursive
     * @param isAnalyze
     * @throws SiteGeneratorException
     */
    private void publishFolders(InternalJobVO jobVO,
    		                    ResourceSummaryVO crsvo,
    		                    ArrayList<ResourceDetailVO> rdvos,
    		                    ResourceSummaryVO drsvo,
    		                    Timestamp asOfDate,
    		                    Integer approvalStatus,
    		                    boolean isIncremental,
    		                    boolean isRecursive,
    		                    boolean isAnalyze) throws SiteGeneratorException {
		try {
			int n = rdvos.size();
			for(int i=0;i<n;++i) {
				processCollection(jobVO, crsvo, rdvos.get(i).getSummary(), drsvo, asOfDate, approvalStatus, isIncremental, isRecursive, isAnalyze);
				// Cancellation is checked after each folder. A cancelled run marks the job 3 even
				// though earlier folders completed.
				if (CancellableThread.isThreadCancelled()) {
					break;
				}
			}
			if (CancellableThread.isThreadCancelled()) {
				AuditHelper.setStatus(jobVO, 3);
			}
			else {
				AuditHelper.setStatus(jobVO, 2);
			}
		}
		catch(SiteGeneratorException sge) {
			AuditHelper.setStatus(jobVO, 3);
			throw sge;
		}
    }
    
    /**
     * Process the explicit rules list
     * @param jobVO
     * @param crsvo
     * @param rdvos
     * @param drsvo
     * @param asOfDate
     * @param approvalStatus
     * @param isIncremental
     * @param isAnalyze
     * @throws SiteGeneratorException
     */
    private void publishRules(InternalJobVO jobVO,
    						  ResourceSummaryVO crsvo,
    						  ArrayList<ResourceDetailVO> rdvos,
    						  ResourceSummaryVO drsvo,
    						  Timestamp asOfDate,
    						  Integer approvalStatus,
    						  boolean isIncremental,
    						  boolean isAnalyze) throws SiteGeneratorException {
    	try {
    		processCollection(jobVO, crsvo, rdvos, drsvo, asOfDate, approvalStatus, isIncremental, isAnalyze);
    		// The explicit rules always run with isIncremental false, as passed by publish.
    		AuditHelper.setStatus(jobVO, 2);
    	}
    	catch(SiteGeneratorException sge) {
    		AuditHelper.setStatus(jobVO, 3);
    		throw sge;
    	}
    }

    /**
     * Preview a resource.  This method provides the interface to preview
     * a resource when a request is received from the browser and returns
     * the rendered bytes to the caller.
     * @param token -- AuroraAccessToken
     * @param loginInfo -- Logininfo
     * @param rdvo -- ResouceDetailVO
     * @return byte[] -- Used in the calling preview page in browser.
     */
    public byte[] preview(AuroraAccessToken token,
                          LoginInfo loginInfo,
                          ResourceDetailVO rdvo) throws SiteGeneratorException {
        return preview(token, loginInfo, rdvo, new HashMap());
    }
    
    /**
     * Preview a resource.  This method provides the interface to preview
     * a resource when a request is received from the browser and returns
     * the rendered bytes to the caller.
     * @param token -- AuroraAccessToken
     * @param loginInfo -- LoginInfo
     * @param rdvo -- ResouceDetailVO
     * @param dynamicParams HashMap
     * @return byte[] -- Used in the calling preview page in browser.
     */
    public byte[] preview(AuroraAccessToken token,
                          LoginInfo loginInfo,
                          ResourceDetailVO rdvo,
                          HashMap dynamicParams) throws SiteGeneratorException {
        
        // Initialize logging
        SGLogger.init();
        
        // Each entry point replaces the helper field, so one instance must serve only one call at
        // a time.
        setHelper(new SGHelper(token,loginInfo));

        // Initialize the type information
        SGTypeInfo.init(getHelper().getRepositoryDelegate());
        
        // Call the rule preview method.
        return previewRule(rdvo, dynamicParams);
    }
    
    /**
     * Preview a rule.
     * @param token
     * @param loginInfo
     * @param ruleVO
     * @return the rendered preview
     * @throws SiteGeneratorException
     */
    public byte[] preview(AuroraAccessToken token,
                          LoginInfo loginInfo,
                          PageSpecVO ruleVO) throws SiteGeneratorException {
        return preview(token, loginInfo, ruleVO, new HashMap());
    }
    
    /**
     * Preview a rule.
     * @param token
     * @param loginInfo
     * @param ruleVO
     * @param dynamicParams HashMap
     * @return the rendered preview
     * @throws SiteGeneratorException
     */
    public byte[] preview(AuroraAccessToken token,
                          LoginInfo loginInfo,
                          PageSpecVO ruleVO,
                          HashMap dynamicParams) throws SiteGeneratorException {
        
        // Initialize logging
        SGLogger.init();
        
        setHelper(new SGHelper(token,loginInfo));

        // Initialize the type information
        SGTypeInfo.init(getHelper().getRepositoryDelegate());
        
        // Call the rule preview method.
        return previewRule(ruleVO, dynamicParams);
    }
    
    /**
     * Previews a resource, and returns a String containing the absolute
     * path to file that can be used to render the result.
     * @param token AuroraAccessToken
     * @param loginInfo LoginInfo
     * @param ruleVO ResourceDetailVO
     * @param dynamicParams HashMap
     * @return String
     * @throws SiteGeneratorException
     */
    public String previewToFile(AuroraAccessToken token,
    		                    LoginInfo loginInfo,
    		                    ResourceDetailVO ruleVO,
    		                    HashMap dynamicParams) throws SiteGeneratorException {
        // Initialize logging
        SGLogger.init();
        
        setHelper(new SGHelper(token,loginInfo));

        // Initialize the type information
        SGTypeInfo.init(getHelper().getRepositoryDelegate());
        
        // Call the rule preview method.
        byte[] bytes = previewRule(ruleVO, dynamicParams);
        try {
        	// Write out the bytes into a temporary file. Name will come from token and timestamp
        	new File(AuroraEnv.getOpenpagesHomeDir() + "/aurora/temp/publish").mkdirs();
        	// The file name is the token id, "_" and the current milliseconds, e.g.
        	// "<home>/aurora/temp/publish/abc_1712345678901". Two writes for one token in the same
        	// millisecond target the same file.
        	String previewTmpFile = AuroraEnv.getOpenpagesHomeDir() + "/aurora/temp/publish/" + token.getTokenId() + "_" + System.currentTimeMillis();
        	FileOutputStream fout = new FileOutputStream(previewTmpFile);
	    	fout.write(bytes);
	    	fout.close();
            return previewTmpFile;
        }
        catch(IOException e) {
           logger.error(e);
           throw new SiteGeneratorException(e);
        }
    }
    
    /**
     * Process the item within a collection.
     * @param jobVO
     * @param crsvo
     * @param rsvo
     * @param drsvo
     * @param asOfDate
     * @param approvalStatus
     * @param isIncremental
     * @param isRecursive
     * @param isAnalyze
     * @throws SiteGeneratorException
     */
    private void processCollection(InternalJobVO jobVO,
    		                       ResourceSummaryVO crsvo,
    						       ResourceSummaryVO rsvo,
    						       ResourceSummaryVO drsvo,
    						       Timestamp asOfDate,
    						       Integer approvalStatus,    						       
    						       boolean isIncremental,
    						       boolean isRecursive,
    						       boolean isAnalyze) throws SiteGeneratorException {
    	
    	// Created before the try so the finally block can release it on every exit path.
    	RulesManager rulesManager = new RulesManager(jobVO, getHelper());
    	try {
    		if (CancellableThread.isThreadCancelled()) {
				return;
			}
    		// Handle the resource rsvo.  When recursive, the resources below it
    		// are processed by calling this method again.
        	ResourceId rootrid = crsvo.getResourceId();  // Root folder
        	String rootPath = crsvo.getFullPath();  // Root folder
        	SGLogger.debug("Publication Root Path: [" + rootPath + "]");
        	
        	ResourceId rid = rsvo.getResourceId();
        	String currentPath = rsvo.getFullPath();
        	ResourceId drid = drsvo.getResourceId();
        	String destination = drsvo.getName();
        	SGLogger.debug("Publication Current Path: [" + currentPath + "]");
        	
        	// We must calculate the incremental path here
        	String incrementalPath = "";
        	// If this is the root of the publication then I do not need
        	// to calculate the incremental folder.
        	if (!rootrid.equals(rid) && !currentPath.equals(rootPath)) {
        		// I need to calculate the incremental folder for this resource
            	incrementalPath = currentPath.substring(rootPath.length() + 1);
        	}
        	
            // Update our status record
            SGLogger.debug("Setting VersionId: [" + rsvo.getVersionId() + "] to IN_PROGRESS");
            // Marked 1 before the rules are loaded and set to 2 only after they execute.
            // Cancellation in between leaves the record at 1.
            AuditHelper.updatePrimaryStatusRecord(jobVO, rsvo.getVersionId(), 1);
            SGLogger.debug("Setting VersionId: [" + rsvo.getVersionId() + "] to IN_PROGRESS done");
            
            rulesManager.init(rsvo, incrementalPath, drid, asOfDate, approvalStatus, destination);

    		if (CancellableThread.isThreadCancelled()) {
				return;
			}

            SGLogger.debug("Adding the list of rules : [" + rsvo.getVersionId() + "]");
            // Secondary records are added for the rule version ids before any rule runs.
            AuditHelper.addSecondaryStatusRecords(jobVO, rsvo.getVersionId(), getRuleIds(rulesManager.getRules()));
            SGLogger.debug("Adding the list of rules : [" + rsvo.getVersionId() + "] done");

            // We successfully initialized all the rules so now we can just
            // execute them.
            SGLogger.debug("Executing rules ...");
            // On false the primary record stays at 1 and no children are visited. The finally
            // block still releases the manager.
            if (!rulesManager.executeRules(isIncremental, isAnalyze, false)) {
            	logger.error("RulesManager.executeRules() failed");
            	return;
            }
            SGLogger.debug("Executing rules ... done");

    		if (CancellableThread.isThreadCancelled()) {
				return;
			}

            // Now update the primary status record for this object.
            SGLogger.debug("Updating the Primary Status Record ...");
            AuditHelper.updatePrimaryStatusRecord(jobVO, rsvo.getVersionId(), 2);
            SGLogger.debug("Updating the Primary Status Record ... done");
            
            SGLogger.debug("Recursive : [" + isRecursive + "]");
            ListOptions lo = new ListOptions();
            lo.setTypeFilter(4);
            
            IRepositoryServiceDelegate rsa = getHelper().getRepositoryDelegate();
            // If recursive then we treat the RuleVOs as containers
            // and run the rules on the objects inside the container.
            if(isRecursive) {
            	// Make a list of all the other objects under me and process
            	// them as well.
            	ArrayList list = rsa.list(rid,lo);
            	int nsize = list.size();
            	for (int i = 0; i < nsize; i++) {
            		if (CancellableThread.isThreadCancelled()) {
        				return;
        			}
            		ResourceSummaryVO childSummary = (ResourceSummaryVO)list.get(i);
        			
            		// Recurse and process each of the objects we get back
            		processCollection(jobVO, crsvo, childSummary,
            						  drsvo, asOfDate, approvalStatus, 
            						  isIncremental, isRecursive, isAnalyze);
            	}
            	
                deleteExpiredResources(jobVO, drsvo, asOfDate);
            }
        }
        catch(ResourceNotFoundException rnfe) {
        }
        catch(ResourceLockedException rle) {
            logger.error(rle);
            throw new SiteGeneratorException(rle);
        }
        catch(AccessDeniedException ade) {
            logger.error(ade);
            throw new SiteGeneratorException(ade);
        }
        catch(InvalidAccessTokenException iate) {
            logger.error(iate);
            throw new SiteGeneratorException(iate);
        }
        catch(RepositoryServiceException rse) {
            logger.error(rse);
            throw new SiteGeneratorException(rse);
        }
        catch(RemoteException re) {
            logger.error(re);
            throw new SiteGeneratorException(re);
        }
        finally {
        	// Indicate that we are finished with all the work
        	rulesManager.finished();
        	rulesManager = null;
        }
    }
    
    /**
     * Get an array of rule IDs
     * @param ruleVOs
     * @return the version ids of the rules
     */
    private ArrayList getRuleIds(ArrayList ruleVOs) {
    	ArrayList ruleIds = new ArrayList();
    	int n = ruleVOs.size();
    	for(int i=0;i<n;++i) {
    		// Every element must be a Rule, or the cast throws ClassCastException.
    		ruleIds.add(((Rule)ruleVOs.get(i)).getVersionId());
    	}
    	return ruleIds;
    }
    
    /**
     * Process a list of rules explicitly selected from the tree
     * @param jobVO
     * @param crsvo
     * @param rdvos
     * @param drsvo
     * @param asOfDate
     * @param approvalStatus
     * @param isIncremental
     * @param isAnalyze
     * @throws SiteGeneratorException
     */
    private void processCollection(InternalJobVO jobVO,
    				               ResourceSummaryVO crsvo,
    			 	               ArrayList rdvos,
    				               ResourceSummaryVO drsvo,
    				               Timestamp asOfDate,
    				               Integer approvalStatus, 
    				               boolean isIncremental,
    				               boolean isAnalyze) throws SiteGeneratorException {
		int status = 2;
		if (CancellableThread.isThreadCancelled()) {
			return;
		}
		// Handle the resource crsvo.  Explicit rule list collection
		String rootPath = crsvo.getFullPath();  // Root folder of publication
		ResourceId rootrid = crsvo.getResourceId(); // ResourceId of the Root
		String destination = drsvo.getName();  // Dest Id
		ResourceId destId = drsvo.getResourceId(); // Destination folder resourceId
		SGLogger.debug("Publication Root Path: [" + rootPath + "]");
		SGLogger.debug("Destination Root Path: [" + destination + "]");
		
		// All explicit rules share one primary audit record keyed by the first rule's version id,
		// with one secondary record per rule. An empty list writes no records at all.
		if (rdvos.size() > 0) {
			ResourceDetailVO firstRule = (ResourceDetailVO)rdvos.get(0); 
			// Update our status record
			AuditHelper.updatePrimaryStatusRecord(jobVO, firstRule.getVersionId(), 1);
			ArrayList ruleIds = new ArrayList();
			for(int i=0, n=rdvos.size(); i<n; ++i) {
				ruleIds.add(((ResourceDetailVO)rdvos.get(i)).getVersionId());
			}
			AuditHelper.addSecondaryStatusRecords(jobVO, firstRule.getVersionId(), ruleIds);
			for(int i=0, count=rdvos.size(); i<count; ++i) {
				if (CancellableThread.isThreadCancelled()) {
					return;
				}
				ResourceDetailVO rdvo = (ResourceDetailVO)rdvos.get(i);
				ResourceSummaryVO ruleSummary = rdvo.getSummary();
				ResourceId rid = ruleSummary.getResourceId();
				String currentPath = ruleSummary.getFullPath();
				SGLogger.debug("Current Rule: [" + currentPath + "]"); 
				// Get the extension of the rule
				String extension = currentPath.substring(currentPath.lastIndexOf(".")+1);
				SGLogger.debug("Extension: [" + extension + "]");
				// We need to calculate the incremental folder for this rule
				currentPath = currentPath.substring(0,currentPath.lastIndexOf("/"));
				
				SGLogger.debug("Publication Current Path: [" + currentPath + "]");
				
	        	// We must calculate the incremental path here
	        	String incrementalPath = "";
	        	// If this is the root of the publication then I do not need
	        	// to calculate the incremental folder.
	        	if (!rootrid.equals(rid) && !currentPath.equals(rootPath)) {
	        		// I need to calculate the incremental folder for this resource
	            	incrementalPath = currentPath.substring(rootPath.length() + 1);
	        	}
	        	
				SGLogger.debug("IncrementalPath: [" + incrementalPath + "]");
				// Use the rdvo on the recursive method as a single rule
				RulesManager rulesManager = new RulesManager(jobVO, getHelper());
				try {
					if (CancellableThread.isThreadCancelled()) {
						return;
					}
		
					// Use the rdvo on the recursive method as a single rule
					rulesManager.initExplicitRule(rdvo, incrementalPath, drsvo, asOfDate, approvalStatus, destination);

					if (CancellableThread.isThreadCancelled()) {
						return;
					}
	
					if (!rulesManager.executeRules(isIncremental, isAnalyze, true)) {
						logger.error("RulesManager.executeRules() failed");
						return;
					}
					
					// Any rule reporting errors turns the shared record to 3 for the whole list. A
					// RuleProcessingException skips its rule without changing the status.
					if (rulesManager.getNumErrors() != 0) {
						status = 3;
					}
					// Stop if the job was cancelled
					if (CancellableThread.isThreadCancelled()) {
						return;
					}
				}
				catch(RuleProcessingException rpe) {
					// Skip this rule and continue with the next one
				}
				finally {
					rulesManager.finished();
					rulesManager = null;
				}
			}
			// Reached only when the loop ends normally. A cancellation or a false from
			// executeRules returns earlier and leaves the shared record at 1.
			AuditHelper.updatePrimaryStatusRecord(jobVO, firstRule.getVersionId(), status);
		}
    }
    
    
    /**
     * Preview a resource.
     * @param rdvo -- ResouceDetailVO
     * @return byte[] -- Used in the calling preview page in browser.
     * @throws SiteGeneratorException
     */
    private byte[] previewRule(ResourceDetailVO rdvo) throws SiteGeneratorException {
        return previewRule(rdvo, new HashMap());
    }
    
    /**
     * Preview a resource.
     * @param rdvo -- ResouceDetailVO
     * @param dynamicParams HashMap
     * @return byte[] -- Used in the calling preview page in browser.
     * @throws SiteGeneratorException
     */
    private byte[] previewRule(ResourceDetailVO rdvo, HashMap dynamicParams) throws SiteGeneratorException {
        // Preview runs without a job, so nothing is audited.
        RulesManager rulesManager = new RulesManager(null, getHelper());
        rulesManager.initPreviewRule(rdvo);
        return rulesManager.preview(dynamicParams);
    }
    
    /**
     * This preview method is used to retrieve the report details of the rule
     * so that the browser can render the preview.
     * @param rdvo  the ruleDetail object
     * @param dynamicParams HashMap of dynamic parameters
     * @return hashmap containing the report details
     * @throws SiteGeneratorException
     */
    private HashMap previewRuleGetReportDetails(ResourceDetailVO rdvo, HashMap dynamicParams) throws SiteGeneratorException {
    	RulesManager rulesManager = new RulesManager(null, getHelper(), false);
    	rulesManager.initPreviewRule(rdvo);
    	return rulesManager.previewGetReportDetails(dynamicParams);
    }
    
    /**
     * Preview a rule
     * @param ruleVO
     * @return the rendered preview
     * @throws SiteGeneratorException
     */
    private byte[] previewRule(PageSpecVO ruleVO) throws SiteGeneratorException {
        // This overload passes null rather than an empty map for the dynamic parameters.
        return previewRule(ruleVO, null);
    }
    
    /**
     * Preview a rule with dynamic parameters
     * @param ruleVO
     * @param dynamicParams HashMap
     * @return the rendered preview
     * @throws SiteGeneratorException
     */
    private byte[] previewRule(PageSpecVO ruleVO, HashMap dynamicParams) throws SiteGeneratorException {
        RulesManager rulesManager = new RulesManager(null, getHelper());
        rulesManager.initPreviewRule(ruleVO);
        return rulesManager.preview(dynamicParams);
    }
    
    /**
     * Delete expired resources in all the collections below this point.
     * @param jobVO
     * @param rsvo
     * @param asOfDate
     * @throws SiteGeneratorException
     */
    private void deleteExpiredResources(InternalJobVO jobVO,
    								    ResourceSummaryVO rsvo,
    								    Timestamp asOfDate) throws SiteGeneratorException {
        // The search runs as the job creator, scoped to the destination folder and the publish
        // as-of date.
        SearchCondition sc = new SearchCondition(new ActorId(jobVO.getCreatorId().longValue()));
        sc.setSearchScopeDir(rsvo.getResourceId());
        sc.setAsOfDate(asOfDate);
        ArrayList results = SearchHelper.getExpiredResources(getHelper(),sc);
        int n = results.size();
        for(int i=0;i<n;++i) {
            ResourceVersionVO rvvo = (ResourceVersionVO)results.get(i);
            ResourceDetailVO rdvo = ResourceReader.getDetail(getHelper().getRepositoryDelegate(),
                                                             rvvo);
            // Audit each of the resources we are about to delete.  We add one
            // record per document we are about to delete.
            AuditHelper.audit(jobVO,
                              rdvo.getSummary().getFullPath(),
                              rdvo.getVersionId(),"","",
                              0);
            ResourceWriter.deleteResource(getHelper().getRepositoryDelegate(),rvvo.getResourceId());
        }
    }
    
    /**
     * Get the SGHelper from the class.
     * @return SGHelper
     */
    private SGHelper getHelper() {
        return SGHelper;
    }
    
    /**
     * Set the SGHelper in the class.
     * @param helper SGHelper
     */
    private void setHelper(SGHelper helper) {
        this.SGHelper = helper;
    }
    
    /**
     * Recreate the destination folder.
     * @param in
     * @return ResourceSummaryVO
     */
    private ResourceSummaryVO recreateDestinationFolder(ResourceSummaryVO in) throws SiteGeneratorException {
        try {
            String fullpath = in.getFullPath();
            // Get the summary of the folder we are working with to keep
            // its storage server.
            ResourceSummaryVO rsvo = null;
            // The existing summary is read only to keep the folder's storage server id for the new
            // folder. A folder that is not found leaves rsvo null.
            try {
                rsvo = ResourceReader.getSummary(getHelper().getRepositoryDelegate(),fullpath);
            }
            catch(ResourceNotFoundException rnfe) {
            }
            
            // Delete the passed in folder.
            ResourceWriter.deleteResource(getHelper().getRepositoryDelegate(),fullpath);
            // Make sure to pass the storageServerId along
            return ResourceWriter.createFolder(getHelper().getRepositoryDelegate(),fullpath, rsvo.getStorageServerId());
        }
        catch(ResourceException e) {
            throw new SiteGeneratorException(e);
        }
    }

	/**
	 * This function is used for returning the reportJSPDetails hashmap back to the client to appropriately
	 * preview the rule versionId[rdvo]
	 * @param auroraAccessToken AuroraAccessToken
	 * @param loginInfo LoginInfo
	 * @param ruleVO ResourceDetailVO
	 * @param dynamicParams HashMap
	 * @return HashMap containing the report details
	 * @throws SiteGeneratorException
	 */
	public HashMap getReportDetails(AuroraAccessToken auroraAccessToken, 
									LoginInfo loginInfo, 
									ResourceDetailVO ruleVO,
									HashMap dynamicParams) throws SiteGeneratorException {
						
		// Initialize logging
        SGLogger.init();
        
        setHelper(new SGHelper(auroraAccessToken,loginInfo));

        // Initialize the type information
        SGTypeInfo.init(getHelper().getRepositoryDelegate());
        
        // Call the rule preview method but just to resolve the reportJspDetails
        return previewRuleGetReportDetails(ruleVO, dynamicParams);
	}
}
