/*
 * Keeps, for one repository folder and destination, a map from each target output filename to the
 * DependencyRecord describing how that output was built, and stores it as an XML asset in that
 * folder. init must run first: it resolves the folder path, loads any existing log through
 * DependencyLogReader and remembers the file path. Callers then look up and record entries by
 * target filename. saveLog serializes the map through evaluate and writes it back to the same
 * path, and finished drops the map, the path and the helper.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VisibilityTypeId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * This class is responsible for recording the dependencies
 * between input content files and output target files.
 *
 */
public class DependencyLog {

    private static EventLogger logger = EventLogger.getInstance(DependencyLog.class.getName(), "SiteGenerator Suite");

	private static final String DEPENDENCYLOG_NAMESPACE_URI = "http://www.prilaro.com/aurora/DependencyLog";
	private static final String tagDependencyFileName   = "dm";
	private static final String tagDependencyFileExt  = "xml";
	private static final String tagDependencyFilePath   = tagDependencyFileName + "." + tagDependencyFileExt;

	//DependencyLog dtd labels
	public static String tagXml_DependencyLog = "DependencyLog";
	public static String tagXml_BuildNum      = "BuildNum";

    /**
     * Null until init loads it; keyed by each record's target filename, so a filename holds one
     * record at a time.
     */
    private HashMap dependencyMap = null;
    private String dependencyLogPath = null;

	//parent
	private SGHelper helper = null;

	/**
	 * Call once, after init: it clears the map through getDependencyMap(), which is null before
	 * init or after an earlier finished call.
	 */
	public void finished() {
	    setHelper(null);
	    setDependencyLogPath(null);
	    this.getDependencyMap().clear();
	    setDependencyMap(null);
	}


    /**
     * constructor
     */
    public DependencyLog(SGHelper helper) {
        setHelper(helper);
    }

	/**
	 * Property helper
	 */
	public SGHelper getHelper() {
		return helper;
	}

	/**
	 * Property helper
	 */
	public void setHelper(SGHelper v) {
		helper = v;
	}

	/**
	 * The reader returns an empty map when the log file is missing or empty, so a first build
	 * starts with no records. A failure to look up the folder summary is wrapped as
	 * DependencyLogException.
	 */
	public void init(ResourceId rid, String destination) throws DependencyLogException, RuleProcessingException {
		try {
			ResourceSummaryVO rsvo = ResourceReader.getSummary(getHelper().getRepositoryDelegate(), rid);
		    String fullpath = rsvo.getFullPath();


		    // Example: folder path /site/en and destination live give /site/en/dm-live.xml, so
		    // each destination keeps its own log.
		    String dmpath = new StringBuilder(String.valueOf(fullpath)).append("/").append(DependencyLog.tagDependencyFileName).append("-").append(destination).append(".").append(DependencyLog.tagDependencyFileExt).toString();

			DependencyLogReader dmLogReader = new DependencyLogReader(getHelper());
			setDependencyMap(dmLogReader.read(dmpath));

			// Set only after a successful read, so a failed init leaves the path null.
			setDependencyLogPath(dmpath);
		} catch (ResourceException e) {
			logger.error(e);
			// There was some problem obtaining folder
			throw new DependencyLogException(e);
		} catch (ResourceNotFoundException e) {
			logger.error(e);
			// There was some problem obtaining folder
			throw new DependencyLogException(e);
		}
	}

	/**
	 * Method returns pre-existing DependencyRecord from dependencyMap,
	 * or null if none was recorded for the target output file
	 * @param targetOutputFile
	 */
	public DependencyRecord getDependencyRecord(String targetOutputFile) {
		return (DependencyRecord) getDependencyMap().get(targetOutputFile);
	}

	/**
	 * A record with the same target filename replaces the earlier one.
	 */
	public void recordDependencyRecord(DependencyRecord dependencyRecord) {
		getDependencyMap().put(dependencyRecord.getTargetFilename(), dependencyRecord);
	}


	/**
	 * A null or empty map writes nothing, so an existing log file stays as it was. The document is
	 * serialized to memory first, so an output error stops before anything reaches the repository;
	 * both kinds of failure carry DEPENDENCY_LOG_SAVE_FAILED and the log path.
	 */
	public void saveLog(long buildNum) throws DependencyLogException {
        HashMap hm = getDependencyMap();
        if(hm != null && hm.size() > 0) {
           int code = DependencyLogException.DEPENDENCY_LOG_SAVE_FAILED;
           String fullpath = getDependencyLogPath();
           XMLOutputter xmlOutputter = new XMLOutputter();
           ByteArrayOutputStream os = new ByteArrayOutputStream();
           try {
               xmlOutputter.output(evaluate(buildNum), os);
           
           } catch (IOException e) {
               logger.error(e);
               throw new DependencyLogException(code, fullpath, e);
           }
           try {
               ResourceWriter.saveAsset(getHelper().getRepositoryDelegate(), fullpath, "text/xml", true, new VisibilityTypeId(3L), os);
           } catch (ResourceException e) {
              logger.error(fullpath, e);
              throw new DependencyLogException(code, fullpath, e);
              
           } finally {
               try {
                   if(os != null) {
                       os.close();
                   }
               } catch (IOException e) {
                   //fail silently, close failed
               }
           }
       }
	}
	
	/**
	 * Builds a DependencyLog root with a BuildNum attribute and one child per record from
	 * DependencyRecord.evaluate(). Children follow HashMap iteration order, which is not defined.
	 * DependencyLogReader reads this layout back and takes the build number from the root.
	 */
	public Document evaluate(long buildNum){

        Element element = new Element(tagXml_DependencyLog,"");
        element.setAttribute(tagXml_BuildNum,String.valueOf(buildNum));
        
	    HashMap hm = getDependencyMap();
	    Iterator drs = hm.keySet().iterator();
	    while (drs.hasNext()) {
	    	DependencyRecord dependencyRecord = (DependencyRecord)hm.get(drs.next());
	    	element.addContent(dependencyRecord.evaluate());
	    }
        DocType dtd = new DocType(tagXml_DependencyLog,"classpath:/com/prilaro/aurora/dtd/dm.dtd");
        return new Document(element, dtd);
	}

	/**
	 * Property dependencyMap
	 */
	public HashMap getDependencyMap() {
		return dependencyMap;
	}

	/**
	 * Property dependencyMap
	 */
	public void setDependencyMap(HashMap v) {
		dependencyMap = v;
	}

	/**
	 * Property dependencyLogPath
	 */
	public String getDependencyLogPath() {
		return dependencyLogPath;
	}

	/**
	 * Property dependencyLogPath
	 */
	public void setDependencyLogPath(String v) {
		dependencyLogPath = v;
	}

}
