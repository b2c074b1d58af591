/*
 * Repairs Cognos reports, queries and analyses by pointing each one at the last model of the
 * published package it belongs to. process() first calls connect() to get the content-manager and
 * report ports, then getCognosContent() to list the objects under rootSearchPath. It then calls
 * updateReports(), which fetches each object in full, matches it to a package from
 * packagesSearchPath by search path, rewrites its metadata model through updatePackage() and saves
 * it. A failed connection or listing skips the later steps, while per-report failures are logged
 * and counted. numReportsAttempted and numReportsSaved feed the final status message.
 */
package com.prilaro.aurora.service.admin.rps;

import com.cognos.developer.schemas.bibus._3.Analysis;
import com.cognos.developer.schemas.bibus._3.AnyTypeProp;
import com.cognos.developer.schemas.bibus._3.BaseClass;
import com.cognos.developer.schemas.bibus._3.BaseClassArrayProp;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;
import com.cognos.developer.schemas.bibus._3.Model;
import com.cognos.developer.schemas.bibus._3.PropEnum;
import com.cognos.developer.schemas.bibus._3.Query;
import com.cognos.developer.schemas.bibus._3.QueryOptions;
import com.cognos.developer.schemas.bibus._3.Report;
import com.cognos.developer.schemas.bibus._3.ReportService_PortType;
import com.cognos.developer.schemas.bibus._3.SearchPathMultipleObject;
import com.cognos.developer.schemas.bibus._3.Sort;
import com.cognos.developer.schemas.bibus._3.StringProp;
import com.cognos.developer.schemas.bibus._3.UpdateOptions;
import com.cognos.developer.schemas.bibus._3._package;
import com.prilaro.aurora.cognos.CognosPortCache;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.process.AbstractProcess;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.process.ProcessId;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.dom4j.io.SAXReader;

/**
 * This class can be used to update Cognos reports for the specified model packages. 
 * This allows an administrator to fix broken Cognos reports by updating the model and 
 * package references.
 */
public class CognosReportUpdateProcess extends AbstractProcess {
	private final String cognosServerUrl;
	/**
	 * Holds either the given package paths joined with " | " or "//package" for all packages;
	 * every constructor path assigns it, so it is never null.
	 */
	private final String packagesSearchPath;
	private final String rootSearchPath;
	/**
	 * Both ports stay null until connect() runs; every query and the final update go through them.
	 */
	private ContentManagerService_PortType cognosPort;
	private ReportService_PortType repPort;
	/**
	 * Counted across updateReports: attempted excludes reports that could not be fetched, and
	 * attempted minus saved equals failed.
	 */
	private int numReportsSaved = 0;
	private int numReportsAttempted = 0;
	private int numReportsFailed = 0;
	
	public CognosReportUpdateProcess(AuroraAccessToken token, int processType, String name, String description, ProcessId parentProcessId, String cognosServerUrl)  throws Exception {
		// A null package list means every package is searched.
		this(token, processType, name, description, parentProcessId, cognosServerUrl, null);
	}
	
	public CognosReportUpdateProcess(AuroraAccessToken token, int processType, String name, String description, ProcessId parentProcessId, String cognosServerUrl, List<String> packages)  throws Exception {
		this(token, processType, name, description, parentProcessId, cognosServerUrl, packages, "/content");
	}
	
	public CognosReportUpdateProcess(AuroraAccessToken token, int processType, String name, String description, ProcessId parentProcessId, String cognosServerUrl, List<String> packages, String rootSearchPath)  throws Exception {
		super(token, processType, name, description, parentProcessId, true, 0);
		this.cognosServerUrl = cognosServerUrl;
		this.rootSearchPath = rootSearchPath;
		
		//*** To specify that report(s) must be associated with specific packages.
		if(packages != null) {
			// Each entry is used as given as a search path, so ["A", "B"] gives "A | B", matching
			// objects from either path.
			StringBuffer searchPath = new StringBuffer();
			
			Iterator<String> iter = packages.iterator();
			while(iter.hasNext()){
				String pkgName = iter.next();
				// Match two or more packages in the search path expression by using a vertical bar.
				if(searchPath.length() > 0) {
					searchPath.append(" | ");
				}
				
				searchPath.append(pkgName);
			}//*** end while
			// An empty list leaves an empty string, which getPackageObjects treats as no packages,
			// so no report is repointed.
			this.packagesSearchPath = searchPath.toString();
		}
		else { 
			//*** else all packages allowed, which is the default Cognos search expression
			this.packagesSearchPath = "//package"; 
		}
	}

	/**
	 * Update the Cognos reports, queries and analyses.
	 *
	 * <p>
	 * All such objects in the content tree below the root search path are updated.
	 *
	 */
	@Override
	public void process() throws Exception {
		boolean hasWarnings = false;
		
		updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": started").toString(), 0, new Date(), null);
		
		//*** Connect to Cognos
		try {
			// A failure here sets hasWarnings, which skips retrieval and update below; the final
			// messages are still written.
			connect();
		}
		catch (Exception e) {
			updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": WARNING: Could not connect to Cognos").toString(), 100, null, new Date());
			hasWarnings = true;
			LoggerFactory.getLogger().error("Update Reports Error!", e);
		}

		//*** Retrieve reports from Cognos
		//*** - Retrieves all "report", "query", and "analysis" cognos objects
		//*** - This method does NOT retrieve other objects like folders, package objects (models, etc.) 
		if(!hasWarnings) {
			// Stays null if listing fails, which makes the update step below do nothing.
			BaseClass[] reports = null;
			
			try {
				String[] types = { "report", "query", "analysis"};
				reports = getCognosContent(types);
			}
			catch (Exception e) {
				updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": WARNING: Could not retrieve reports from Cognos").toString(), 100, null, new Date());
				hasWarnings = true;
				LoggerFactory.getLogger().error("Update Reports Error!", e);
			}

			//*** Update reports
			try {
				if(reports != null) {
					// Overwriting hasWarnings is sound: this line runs only after a successful
					// listing, when it is still false.
					hasWarnings = updateReports(reports);
				}
			}
			catch(Exception e) {
				updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": WARNING: There was a problem updating the Cognos reports").toString(), 100, null, new Date());
				hasWarnings = true;
				LoggerFactory.getLogger().error("Update Reports Error!", e);
			}
		}//*** end if
		
		//*** Done
		updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": Updated ").append(numReportsSaved).append(" of ").append(numReportsAttempted).append(" reports").toString(), 100, null, new Date());
		// Whenever process() gets here it ends with the success status; warnings only add " with
		// warnings" to the message.
		updateProcess(STATUS_FINISHED_SUCCESS, new StringBuilder(String.valueOf(_process.getDescription())).append(": completed").append(hasWarnings ? " with warnings" : "").toString(), 100, null, new Date());
	}//*** end overridden process method
	
	protected final void connect() throws Exception {
		//*** connect to Cognos
		String username = _token.getName();
		// The token id serves as the session id for both port lookups, under a fixed security
		// realm name.
		String opSessionId = String.valueOf(_token.getTokenId());
		cognosPort = CognosPortCache.getCognosPort(opSessionId, cognosServerUrl, "OpenPagesSecurityRealm", username);
		repPort = CognosPortCache.getReportPort(opSessionId,cognosServerUrl, "OpenPagesSecurityRealm", username);
	}

	/**
	 * Cognos get objects of types.
	 */
	private BaseClass[] getCognosContent(String[] types) throws Exception {
		// The listing asks only for basic properties; the specification and model references are
		// fetched per object by getReport.
		BaseClass[] results = new BaseClass[0];
		
		//*** specify the properties returned by the query
		PropEnum[] props = {PropEnum.defaultName, PropEnum.searchPath, PropEnum.objectClass, PropEnum.userName, PropEnum.hasChildren};
		
		//*** Create a search expression
		String reportPath = "";
		int index = 0;
		for (String type : types) {
			// With root "/content" this builds "/content//report | /content//query |
			// /content//analysis", so objects at any depth under the root match.
			reportPath += ((index++) > 0 ? " | " : "") + rootSearchPath + "//"+type;
		}
		
		//*** Run query
		results = CognosPortCache.getContentManagerService(cognosPort).query(new SearchPathMultipleObject(reportPath), props, new Sort[0], new QueryOptions());
		return results;
	}

	/**
	 * Return the Cognos report specified by the search path..
	 * 
	 * @param searchPath The search path of the report
	 * @return The report
	 * @throws Exception
	 */
	private BaseClass getReport(String searchPath) throws Exception {
		//*** specify the properties returned by the query
		PropEnum[] props = { PropEnum.searchPath, PropEnum.defaultName, PropEnum.specification, PropEnum.parent, PropEnum.objectClass, PropEnum.defaultDescription, PropEnum.metadataModel, PropEnum.metadataModelPackage };
		
		//*** Create a query expression 
		Sort[] sortOptions = new Sort[] { new Sort() };
		// The search path names one object, so only the first result is used; an empty result
		// gives null, which updateReports skips without counting.
		BaseClass[] reports = CognosPortCache.getContentManagerService(cognosPort).query(new SearchPathMultipleObject(searchPath), props, sortOptions, new QueryOptions());
		
		if(reports != null && reports.length > 0 && reports[0] != null) {
			return reports[0];
		}
		return null;
	}
	
	/**
	 * Update the Cognos reports.
	 *
	 * @param objects The Cognos objects to update (reports, etc)
	 * @throws Exception When there is an unhandled error update the reports
	 */
	private boolean updateReports(BaseClass[] objects) throws Exception {
		boolean error = false; // No errors
		BaseClass[] packageObjects = null;
		
		try {
			// If packages cannot be read, packageObjects stays null and reports are still saved,
			// but none is repointed; this does not set the error flag.
			packageObjects = getPackageObjects();
		}
		catch(Exception e) {
			updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": WARNING: Could not retrieve the published packages").toString(), 10, null, new Date());
			LoggerFactory.getLogger().error("Error retrieving the published packages", e);
		}
		
		for (BaseClass object : objects) {
			BaseClass updateReport = null;
			
			// A failed fetch marks an error and skips the object before it is counted as
			// attempted.
			try {
				//*** Retrieve the full report.
				updateReport = getReport(object.getSearchPath().getValue());
			}
			catch(Exception e) {
				updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": WARNING: Unable to retrieve report \"").append(object.getSearchPath().getValue()).append("\"").toString(), 10, null, new Date());
				LoggerFactory.getLogger().error("Error retrieving report: "+object.getSearchPath().getValue(), e);
				error = true;
				continue;
			}

			if(updateReport != null) {
				String path = updateReport.getSearchPath().getValue();
				// newSpec stays null when packages are missing or none matches, and the report is
				// then saved as fetched.
				String newSpec = null;
				
				//*** Update and serialize the report specification.
				if(packageObjects != null) {
					// Get the package object
					_package pkg = getPackage(updateReport, packageObjects);
					// updatePackage changes the report's metadata model in place even when it
					// returns no new specification, and that change is saved below.
					if (pkg != null) {
						newSpec = updatePackage(updateReport, pkg);
					}
				}

				try {
					//*** Update the metadata model for the report or query.
					numReportsAttempted++;
					
					// Attempted is counted before the save and saved only after it returns, so a
					// throwing save counts as failed instead.
					updateReport(updateReport, newSpec);
					
					//if saved without an exception
					numReportsSaved++;
				} catch (Exception e) {
					updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": WARNING: Unable to update report \"").append(path).append("\"").toString(), 10, null, new Date());
					LoggerFactory.getLogger().error("Error updating report: "+path, e);
					error = true;
					numReportsFailed++;
				}
			}//*** end if
		}
		// True when any object failed to fetch or save.
		return error;
	}

	/**
	 * Update the Cognos report.
	 * 
	 * @param bc The Cognos report
	 * @throws Exception If there is an error updating the report
	 */
	private void updateReport(BaseClass bc) throws Exception {
		// Saves the object as it stands, without a new specification.
		updateReport(bc, null);
	}
	
	private void updateReport(BaseClass bc, String rSpec) throws Exception {
		// newObject is the same object as bc, so setting the specification changes the caller's
		// object too.
		BaseClass newObject = bc;
		
		if(rSpec != null) {
			AnyTypeProp specProp = new AnyTypeProp();
			specProp.setValue(rSpec);
			
			// For any other class the new specification is dropped and the object is saved
			// unchanged.
			if (bc instanceof Report) {
				((Report)newObject).setSpecification(specProp);
			}
			else if (bc instanceof Query) {
				((Query)newObject).setSpecification(specProp);
			}
			else if (bc instanceof Analysis) {
				((Analysis)newObject).setSpecification(specProp);
			}
		}
		
		try {
			// Sends the whole object, including properties set here or by updatePackage; errors
			// reach updateReports, which logs them.
			cognosPort.update(new BaseClass[] { newObject }, new UpdateOptions());
		}
		catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * Returns null for classes other than Report, Query and Analysis, or when no specification was
	 * fetched.
	 */
	private String getReportSpecification(BaseClass bc) {
		AnyTypeProp spec = null;
		
		if (bc instanceof Report) {
			spec = ((Report)bc).getSpecification();
		}
		else if (bc instanceof Query) {
			spec = ((Query)bc).getSpecification();
		}
		else if (bc instanceof Analysis) {
			spec = ((Analysis)bc).getSpecification();
		}
		
		if(spec != null) {
			return spec.getValue();
		}
		return null;
	}
	
	/**
	 * Query the Cognos content for packages.
	 * 
	 * @return An array of the package objects in Cognos that match the packagesSearchPath or null
	 * @throws Exception If there is an error executing the query
	 */
	private BaseClass[] getPackageObjects() throws Exception {
		// A null or empty search path yields null, which callers treat as no published packages.
		if(packagesSearchPath != null && !packagesSearchPath.isEmpty()) {
			PropEnum[] props = { PropEnum.searchPath, PropEnum.defaultName, PropEnum.metadataModel, PropEnum.metadataModelPackage, PropEnum.modificationTime };
			return CognosPortCache.getContentManagerService( cognosPort ).query(new SearchPathMultipleObject(packagesSearchPath), props, new Sort[0], new QueryOptions());
		}
		return null;
	}
	
	/**
	 * Returns null for other classes; for the three handled ones it reads the metadataModelPackage
	 * property fetched by getReport.
	 */
	private BaseClass[] getMetaDataModelPackage(BaseClass report) {
		BaseClass[] metaDataModelPackage = null;
		
		if(report instanceof Report) {
			metaDataModelPackage = ((Report)report).getMetadataModelPackage().getValue();
		}
		else if(report instanceof Query) {
			metaDataModelPackage = ((Query)report).getMetadataModelPackage().getValue();
		}
		else if(report instanceof Analysis) {
			metaDataModelPackage = ((Analysis)report).getMetadataModelPackage().getValue();
		}
		
		return metaDataModelPackage;
	}
	
	private String getReportPackagePath(BaseClass report) {
		String pkgPath = null;
		BaseClass[] metaDataModelPackage = getMetaDataModelPackage(report);
		
		// Prefers the search path of the first referenced package; the specification is parsed
		// only when there is none.
		if(metaDataModelPackage != null) {
			pkgPath = metaDataModelPackage[0].getSearchPath().getValue().toString();
		}
		else {
			String spec = getReportSpecification(report);
			
			if(spec != null) {
				try {
					SAXReader xmlReader = new SAXReader();
					// Turning off external general and parameter entities stops the parser from
					// loading outside content named in the specification.
					xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					ByteArrayInputStream bais = new ByteArrayInputStream(spec.getBytes("UTF8"));
					
					org.dom4j.Document doc = xmlReader.read(bais);
					org.dom4j.Element root = doc.getRootElement();
					
					if(root != null) {
						org.dom4j.Element e = root.element("modelPath");
						if(e != null) {
							String modelPath = e.getText();
							// Keeps the part before the model step, so
							// "/content/package[@name='P']/model[@name='m']" gives
							// "/content/package[@name='P']". Without that marker indexOf gives -1,
							// substring throws, and the catch leaves the path null.
							int endIndex = modelPath.indexOf("/model[@name");
							
							pkgPath = modelPath.substring(0, endIndex);
						}
					}
				}
				catch(Exception e) {
					// an unreadable specification leaves the package path unknown
				}
			}
		}
		
		return pkgPath;
	}
	
	/**
	 * Look for the package with the same path as the report's package.
	 */
	private _package getPackage(BaseClass report, BaseClass[] packageObjects) {
		if(packageObjects != null && report != null) {
			// A null package path matches nothing, so getPackage returns null and the report is
			// not repointed.
			String repPkgPath = getReportPackagePath(report);

			for(int i=0; i<packageObjects.length; i++) {
				// The cast assumes the package query returns only _package objects; the first one
				// whose search path equals the report's package path exactly is returned.
				_package pkg = (_package)packageObjects[i];
				String pkgSearchPath = pkg.getSearchPath().getValue();
				
				if(repPkgPath != null && repPkgPath.equals(pkgSearchPath)) {
					return pkg;
				}
			}
		}
		
		return null;
	}
	
	private String updatePackage(BaseClass report, _package p) {
		// Read before the report is changed, so the package reference is only added to reports
		// that had none.
		boolean metaDataModelPackageEmpty = (getMetaDataModelPackage(report) == null); 
		Model lastModel = null;
		
		// set report metadataModel
		BaseClassArrayProp metadataModel = new BaseClassArrayProp();
		BaseClass[] valueArray = new BaseClass[1];
		
		StringProp modelSearchPathProp = new StringProp();
		// The last() step selects the package's last model, e.g.
		// "/content/package[@name='P']/model[last()]".
		String modelSearchPath = p.getSearchPath().getValue() + "/model[last()]";
		
		modelSearchPathProp.setValue(modelSearchPath);
		
		try {
			// If the model query fails or finds nothing, a blank Model carries the search path
			// instead, so the reference is still set but the specification cannot get a
			// modification time.
			lastModel = getModel(modelSearchPath, this.cognosPort);
			
			valueArray[0] = (lastModel != null) ? lastModel : new Model();
		}
		catch(Exception e) {
			valueArray[0] = new Model();
		}
		
		valueArray[0].setSearchPath(modelSearchPathProp);
		
		metadataModel.setValue(valueArray);
		
		if(report instanceof Report) {
			((Report)report).setMetadataModel(metadataModel);
		}
		else if(report instanceof Query) {
			((Query)report).setMetadataModel(metadataModel);
		}
		else if(report instanceof Analysis) {
			((Analysis)report).setMetadataModel(metadataModel);
		}
		
		if(metaDataModelPackageEmpty) {
			// set the report's metadataModelPackage to the package
			BaseClassArrayProp metadataModelPackage = new BaseClassArrayProp();
			BaseClass[] metadataPackageValue = new BaseClass[1];
			
			StringProp metadataPackagePathProp = new StringProp();
			metadataPackagePathProp.setValue(p.getSearchPath().getValue());

			// The matched package object itself is stored and its search path property replaced,
			// so the entry in packageObjects is changed too.
			metadataPackageValue[0] = p;
			metadataPackageValue[0].setSearchPath(metadataPackagePathProp);

			metadataModelPackage.setValue(metadataPackageValue);

			if(report instanceof Report) {
				((Report)report).setMetadataModelPackage(metadataModelPackage);
			}
			else if(report instanceof Query) {
				((Query)report).setMetadataModelPackage(metadataModelPackage);
			}
			else if(report instanceof Analysis) {
				((Analysis)report).setMetadataModelPackage(metadataModelPackage);
			}
		}
		
		String newSpec = null;
		
		// Only Report specifications are rewritten; queries and analyses return null and are saved
		// with their specification unchanged.
		if(report instanceof Report) {
			String spec = getReportSpecification(report);
			
			if(spec != null) {
				newSpec = updateReportSpecificationXml(lastModel, spec);
			}
		}
		
		return newSpec;
	}
	
	/**
	 * Updates model mod time in the report specification XML.
	 */
	private String updateReportSpecificationXml(Model model, String currentReportSpec) {
		// Returns null unless a modification-time attribute was found and changed, so unchanged
		// specifications are not rewritten.
		String newSpec = null;
		
		try {
			SAXReader xmlReader = new SAXReader();
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bais = new ByteArrayInputStream(currentReportSpec.getBytes("UTF8"));
			
			org.dom4j.Document doc = xmlReader.read(bais);
			org.dom4j.Element root = doc.getRootElement();
			
			if(root != null) {
				org.dom4j.Element xmlAttributes = root.element("XMLAttributes");

				if(xmlAttributes != null) {
					List<org.dom4j.Element> nodes = xmlAttributes.elements();
					
					for(org.dom4j.Element e: nodes) {
						String attrName = e.attributeValue("name");
						
						// Only the first attribute whose name ends in modelModificationTime is
						// handled; the break stops the loop whether or not its value changed.
						if(attrName != null && attrName.endsWith("modelModificationTime")) {
	                        if(model != null && model.getModificationTime() != null) {
	                        	Calendar modCal = model.getModificationTime().getValue();
	                        	if(modCal != null) {
		                            // Formats with milliseconds and a literal Z suffix, and the
		                            // result is compared as text with the stored value below.
		                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		                            sdf.setTimeZone(TimeZone.getTimeZone("Z"));
		                            Date modTime = modCal.getTime();
		                            
		                            String modelModTime = sdf.format(modTime);
		                            
		                            // The new value replaces the old one only when it differs, and
		                            // the whole document is then serialized.
		                            if(!modelModTime.equals(e.attributeValue("value"))) {
			                            e.addAttribute("value", sdf.format (modTime));

			                            newSpec = doc.asXML();
		                            }	                        		
	                        	}
	                        }
	                        
	                        break;
						}
					}
				}
			}
		}
		catch(Exception e) {
			// Parse or format errors are logged and give null, so the report is saved with its
			// current specification.
			LoggerFactory.getLogger().error("Error updating report specification", e);
		}
		
		return newSpec;
	}
	
	/**
	 * The parameter shadows the field of the same name; the first query result is cast to Model,
	 * and an empty result gives null.
	 */
	private Model getModel(String modelSearchPath, ContentManagerService_PortType cognosPort) throws Exception {
		PropEnum[] props = { PropEnum.searchPath, PropEnum.defaultName, PropEnum.metadataModel, PropEnum.modificationTime };
		BaseClass[] packageObjects = CognosPortCache.getContentManagerService(cognosPort).query(new SearchPathMultipleObject(modelSearchPath), props, new Sort[0], new QueryOptions());
		Model lastModel = null;
		
		if(packageObjects != null && packageObjects.length > 0) {
			lastModel = (Model)packageObjects[0];
		}
		
		return lastModel;
	}
}//*** end class
