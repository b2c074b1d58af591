package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import modelobjects.util.protocol.ProtocolPackageManager;
import modelobjects.xjx.DocumentTranslator;
import modelobjects.xjx.Element;
import modelobjects.xjx.ElementTranslator;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads dependency log file into model objects.
 *
 */
//TODO: this is not thread safe!
//TODO: it is using instance variables in stateful ways, i.e. helper, buildNum
//TODO: they may change across different usages of objects of this type
public class DependencyLogReader extends DocumentTranslator {

    private static EventLogger logger = EventLogger.getInstance(DependencyLogReader.class.getName(), "SiteGenerator Suite");

    /**
     * Parsing state is held per instance. buildNum is written by the root element and read by
     * every record, so one reader should serve one read at a time.
     */
    SGHelper helper;

    private long buildNum;

    /**
     * Constructor, registers ElementTranslators
     */
    public DependencyLogReader(SGHelper helper) {
        setHelper(helper);
        defineElementTranslators();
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
     * Method used during the SAX parsing to map the iteration of elements
     * as ElementTranslator objects.
     */
    protected void defineElementTranslators() {

        // Maps DependencyRecords

        addElementTranslator(new DependencyLogTranslator(DependencyLog.tagXml_DependencyLog));
        // The root tag name is shared with DependencyLog.tagXml_DependencyLog so the writer and
        // reader agree. The other names must match the tags inside the log file.
        addElementTranslator(new DependencyRecordTranslator("DependencyRecord"));
        addElementTranslator(new RuleFileTranslator("RuleFile"));
        addElementTranslator(new ContentFilesTranslator("ContentFiles"));
        addElementTranslator(new ContentFileTranslator("ContentFile"));
        addElementTranslator(new AuxilliaryFilesTranslator("AuxilliaryFiles"));
        addElementTranslator(new AuxilliaryFileTranslator("AuxilliaryFile"));
        addElementTranslator(new ParameterBindingsTranslator("ParameterBindings"));
        addElementTranslator(new ParameterBindingTranslator("ParameterBinding"));
        addElementTranslator(new BuildFailureExceptionTranslator("BuildFailureException"));
    }

    /**
     * @return Returns the buildNum.
     */
    public long getBuildNum() {
        return buildNum;
    }
    /**
     * @param v The buildNum to set.
     */
    public void setBuildNum(long v) {
        buildNum = v;
    }

    /**
     * Starts processing the path.
     * Returns an empty map if the path file is missing or empty;
     * fails if it is not valid.
     */
    public HashMap read(String path) throws DependencyLogException, RuleProcessingException {
        String fullpath = "";
        int code = DependencyLogException.DEPENDENCY_LOG_READ_FAILED;
        ByteArrayOutputStream os = null;
        try {
            // The cast assumes ResourceReader.read returns a ByteArrayOutputStream. Any other
            // stream type throws ClassCastException.
            os = (ByteArrayOutputStream)ResourceReader.read(getHelper().getRepositoryDelegate(), path);
            HashMap dependencyLog = null;

            // A zero-length file is treated like a missing one and gives an empty map.
            if (os.size()>0) {
            	ByteArrayInputStream is2 = new ByteArrayInputStream(os.toByteArray());

            	// Registered before each parse. The log's DOCTYPE uses a classpath: system
            	// identifier, which is not a standard URL scheme.
            	ProtocolPackageManager.addProtocolPackage("modelobjects.util.protocol");

	            InputSource is = new InputSource(is2);

	            SAXParser saxParser = getSAXParser(true);

	            // The result is the model object of the root element, which is the HashMap made by
	            // DependencyLogTranslator and filled by the record translators.
	            dependencyLog = (HashMap)translateToModelObject(saxParser, is);

            } else {
            	// Callers always get a map back, never null, so they can look up and record
            	// entries without checking.
            	dependencyLog = new HashMap();
            }
            return dependencyLog;

        } catch (ResourceNotFoundException e) {
            // NOT AN ERROR
            return new HashMap();

        } catch (ResourceException e) {
            logger.error(fullpath, e);
            throw new DependencyLogException(code, fullpath, e);

        } catch (IOException e) {
            logger.error(fullpath, e);
            throw new DependencyLogException(code, fullpath, e);

        } catch (SAXException e) {
            logger.error(fullpath, e);
            throw new DependencyLogException(code, fullpath, e);

        } catch (ParserConfigurationException e) {
            logger.error(fullpath, e);
            throw new DependencyLogException(code, fullpath, e);

        } finally {
            if(os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    //fail silently, can't close, nothing to do
                }
            }
        }
    }

    //////////////////////////////////////////////////////////
    //                 InnerClass - DependencyLogTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * HashMap modelobject.
	 *
	 */
	private class DependencyLogTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode DependencyLog object
		 */
		DependencyLogTranslator(String context) {
			// Translates the root element into the map that will hold every record.
			super(DependencyLog.tagXml_DependencyLog, HashMap.class);
			setContext(context);
		}

		/**
		 * Called on the opening of the element tag
		 */
		public Object startElement(Element element, Element parentElem) {

		    HashMap dependencyLog = new HashMap();

			// BuildNum must be read here, on the opening tag, because each record copies it when
			// its own tag opens. A missing or non-numeric attribute throws NumberFormatException,
			// which read does not catch.
			setBuildNum( (Long.parseLong(element.getAttributeValue(DependencyLog.tagXml_BuildNum))) );

			return dependencyLog;
		}
	}

    //////////////////////////////////////////////////////////
    //                 InnerClass - DependencyRecordTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * DependencyRecord modelobject.
	 *
	 */
	private class DependencyRecordTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode DependencyRecord object
		 */
		DependencyRecordTranslator(String context) {
			// Translates one record and adds it to the root map once its children are complete.
			super("DependencyRecord", DependencyRecord.class);
			setContext(context);
		}

		/**
		 * Called on the opening of the element tag
		 */
		public Object startElement(Element element, Element parentElem) {

		    DependencyRecord dependencyRecord = new DependencyRecord(getHelper());
		    // Every record gets the log-wide build number, not a value of its own.
		    dependencyRecord.setBuildNum(getBuildNum());
		    dependencyRecord.setTargetFilename(element.getAttributeValue("TargetFileName"));
		    // Both timestamps must be numeric, or NumberFormatException escapes read.
		    dependencyRecord.setTargetFileTimestamp( Long.parseLong(element.getAttributeValue("TargetFileTimestamp")));
		    dependencyRecord.setTimestamp( Long.parseLong(element.getAttributeValue("Timestamp")));

			return dependencyRecord;
		}

		/**
		 * Called on the closing of element tag
		 */
		public Object endElement(Element element, Element parentElem) {

		    HashMap parent = (HashMap)parentElem.getModelObject();

		    DependencyRecord dependencyRecord = (DependencyRecord)element.getModelObject();

		    // The key is TargetFileName, the same key DependencyLog uses. A duplicate target keeps
		    // the last record in the file.
		    parent.put(dependencyRecord.getTargetFilename(), dependencyRecord);

		    return dependencyRecord;
		}
	}

    //////////////////////////////////////////////////////////
    //                 InnerClass - RuleFileTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * String modelobject.
	 *
	 */
	private class RuleFileTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode RuleFile object
		 */
		RuleFileTranslator(String context) {
			super("RuleFile", String.class);
			setContext(context);
		}

		/**
		 * Called on the closing of element tag
		 */
		public Object endElement(Element element, Element parentElem) {

		    DependencyRecord parent = (DependencyRecord)parentElem.getModelObject();

		    // The rule file is stored as a version id, so its content must parse as a long.
		    VersionId vid = new VersionId(Long.parseLong(element.getContent()));

		    parent.setRuleFile(vid);

		    return vid;
		}
	}

    //////////////////////////////////////////////////////////
    //                 InnerClass - ContentFilesTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * ArrayList modelobject.
	 *
	 */
	private class ContentFilesTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode ContentFiles object
		 */
		ContentFilesTranslator(String context) {
			super("ContentFiles", ArrayList.class);
			setContext(context);
		}

		/**
		 * Called on the opening of the element tag
		 */
		public Object startElement(Element element, Element parentElem) {

		    // The list is created on the opening tag so ContentFile children can add to it. It is
		    // attached to the record only on the closing tag.


			return new ArrayList();
		}

		/**
		 * Called on the closing of element tag
		 */
		public Object endElement(Element element, Element parentElem) {

		    DependencyRecord parent = (DependencyRecord)parentElem.getModelObject();

		    ArrayList contentFiles = (ArrayList)element.getModelObject();

		    parent.setContentFiles(contentFiles);

		    return contentFiles;
		}
	}

    //////////////////////////////////////////////////////////
    //                 InnerClass - ContentFileTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * String modelobject.
	 *
	 */
	private class ContentFileTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode ContentFile object
		 */
		ContentFileTranslator(String context) {
			super("ContentFile", String.class);
			setContext(context);
		}

		/**
		 * Called on the closing of element tag
		 */
		public Object endElement(Element element, Element parentElem) {

		    ArrayList parent = (ArrayList)parentElem.getModelObject();

		    // Content files are appended in document order. Each must be numeric text.
		    VersionId vid = new VersionId(Long.parseLong(element.getContent()));

		    parent.add(vid);

		    return vid;
		}
	}

    //////////////////////////////////////////////////////////
    //                 InnerClass - AuxilliaryFilesTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * ArrayList modelobject.
	 *
	 */
	private class AuxilliaryFilesTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode AuxilliaryFiles object
		 */
		AuxilliaryFilesTranslator(String context) {
			super("AuxilliaryFiles", ArrayList.class);
			setContext(context);
		}

		/**
		 * Called on the opening of the element tag
		 */
		public Object startElement(Element element, Element parentElem) {

		    // The list is created on the opening tag so AuxilliaryFile children can add to it
		    // before the closing tag attaches it.


			return new ArrayList();
		}

		/**
		 * Called on the closing of element tag
		 */
		public Object endElement(Element element, Element parentElem) {

		    DependencyRecord parent = (DependencyRecord)parentElem.getModelObject();

		    ArrayList auxilliaryFiles = (ArrayList)element.getModelObject();

		    parent.setAuxilliaryFiles(auxilliaryFiles);

		    return auxilliaryFiles;
		}
	}

    //////////////////////////////////////////////////////////
    //                 InnerClass - AuxilliaryFileTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * String modelobject.
	 *
	 */
	private class AuxilliaryFileTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode AuxilliaryFile object
		 */
		AuxilliaryFileTranslator(String context) {
			super("AuxilliaryFile", String.class);
			setContext(context);
		}

		/**
		 * Called on the closing of element tag
		 */
		public Object endElement(Element element, Element parentElem) {

		    ArrayList parent = (ArrayList)parentElem.getModelObject();

		    // Auxiliary files are appended in document order. Each must be numeric text.
		    VersionId vid = new VersionId(Long.parseLong(element.getContent()));

		    parent.add(vid);

		    return vid;
		}
	}

    //////////////////////////////////////////////////////////
    //                 InnerClass - ParameterBindingsTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * HashMap modelobject.
	 *
	 */
	private class ParameterBindingsTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode ParameterBindings object
		 */
		ParameterBindingsTranslator(String context) {
			super("ParameterBindings", HashMap.class);
			setContext(context);
		}

		/**
		 * Called on the opening of the element tag
		 */
		public Object startElement(Element element, Element parentElem) {

		    // The map is created on the opening tag so ParameterBinding children can add to it
		    // before the closing tag attaches it.


			return new HashMap();
		}

		/**
		 * Called on the closing of element tag
		 */
		public Object endElement(Element element, Element parentElem) {

		    DependencyRecord parent = (DependencyRecord)parentElem.getModelObject();

		    HashMap parameterBindings = (HashMap)element.getModelObject();

		    parent.setParameterBindings(parameterBindings);

		    return parameterBindings;
		}
	}

    //////////////////////////////////////////////////////////
    //                 InnerClass - ParameterBindingTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * String modelobject.
	 *
	 */
	private class ParameterBindingTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode ParameterBinding object
		 */
		ParameterBindingTranslator(String context) {
			super("ParameterBinding", String.class);
			setContext(context);
		}

		/**
		 * Called on the opening of the element tag
		 */
		public Object startElement(Element element, Element parentElem) {

		    // Each binding is added to its parent map on the opening tag, so a repeated Name keeps
		    // the last Value. The empty string returned is only a placeholder model object.
		    HashMap parent = (HashMap)parentElem.getModelObject();
		    String name = element.getAttributeValue("Name");
		    String value = element.getAttributeValue("Value");

		    parent.put(name, value);

			return "";
		}
	}

    //////////////////////////////////////////////////////////
    //                 InnerClass - BuildFailureExceptionTranslator
    //////////////////////////////////////////////////////////
	/**  This class converts the context element for translation to
	 * Throwable modelobject.
	 *
	 */
	private class BuildFailureExceptionTranslator extends ElementTranslator {

	    /**
		 * Constructor - invoked to decode BuildFailureException object
		 */
		BuildFailureExceptionTranslator(String context) {
			super("BuildFailureException", Throwable.class);
			setContext(context);
		}

		/**
		 * Called on the closing of element tag
		 */
		public Object endElement(Element element, Element parentElem) {

		    DependencyRecord parent = (DependencyRecord)parentElem.getModelObject();

		    // Only the message text survives. The original exception type and stack trace are not
		    // rebuilt.
		    String exception = element.getContent();

		    SiteGeneratorException t = new SiteGeneratorException(exception);

		    parent.setBuildFailureException(t);

		    return t;
		}
	}

}
