/*
 * Answers a WebDAV PROPFIND request. parse() reads the Depth header and the XML body to choose the
 * request type (all properties, property names only, or a named set) and records any namespace
 * declarations it meets. execute() then writes a 207 multistatus document with one response
 * element for the target resource and, when depth is not 0, one for each entry the repository
 * service lists under it, each built by parseProperties. parseProperties dispatches on the type to
 * helpers that write lock, privilege, ACL and plain properties through one shared XMLWriter;
 * FIND_BY_PROPERTY output reads propertyNames, which only parse() fills.
 */
package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.webapp.webdav.Domain;
import com.prilaro.aurora.webapp.webdav.WebdavException;
import com.prilaro.aurora.webapp.webdav.WebdavStatus;
import com.prilaro.aurora.webapp.webdav.util.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PropFindMethod extends WebdavMethod{
	/**
	 * Values for the type field, set in parse() from the body's child element and switched on in
	 * parseProperties.
	 */
	public final static int FIND_BY_PROPERTY  = 0;
    public final static int FIND_ALL_PROP     = 1;
    public final static int FIND_PROPERTY_NAMES = 2;

    /**
     * Tells how the propfind call will act.
     */
    private int depth = 3;

    /**
     * The type of properties requested by the client (ALL PROPERTIES, BY_PROPERTY, PROPERTY_NAMES)
     */
    private int type = FIND_ALL_PROP;
    
     /**
     * The namespace of the request.
     */
    protected String namespace;
    
    /**
     * Prefix taken from the last xmlns:prefix attribute seen during parsing; a later plain xmlns
     * declaration changes namespace but leaves this value as it was.
     */
    protected String namespaceAbbr;
        
    /**
     * The names of properties requested by the client.
     * Only used in the case where type = FIND_BY_PROPERTY.
     */
     private java.util.Vector propertyNames;
     
    /**
     * Constructor
     */
    public PropFindMethod(GenericServlet servlet, HttpServletRequest req, HttpServletResponse resp) throws ServletException {
        // Delegates entirely to WebdavMethod; no header or body is read until parse() runs.
        super(servlet, req, resp);
    }

    /**
     * Parse method
     */
    public void parse() {
    	
      // "0" and "1" map directly, while "infinity", a missing header or a non-numeric value all
      // become 3; any other integer is kept as parsed, so "Depth: 2" gives 2 and "Depth: abc"
      // gives 3.
      String depthStr = req.getHeader("Depth");
      if (depthStr == null) {
    		depth = 3;
      } else {
	      if (depthStr.equals("0")) {
	      		this.depth = 0;
	      } else if (depthStr.equals("1")) {
	      		this.depth = 1;
	      } else if (depthStr.equals("infinity")) {
	      		this.depth = 3;
	      } else {
	        try {
			this.depth = Integer.parseInt(depthStr);
		} catch (NumberFormatException e) {
			this.depth = 3;
		}
	       
	      	}
      }      
	
        // getContentLength returns -1 when the length is unknown, so a chunked body is still
        // parsed; only an explicit length of 0 skips body parsing and leaves type at
        // FIND_ALL_PROP.
        if (req.getContentLength() != 0) {
            Node propNode = null;
            try {
                // Every external entity or DTD reference resolves to empty input, so the parser
                // reads nothing beyond the request stream itself.
                documentBuilder.setEntityResolver(new org.xml.sax.EntityResolver() {
                    public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) {
                        return new org.xml.sax.InputSource(new java.io.StringReader(""));
                    }
                });
                // Any parse or traversal failure lands in the catch below, which only logs, so
                // type keeps whatever value was set before the failure.
                Document document = documentBuilder.parse(new org.xml.sax.InputSource(req.getInputStream()));
               
                Element rootElement = document.getDocumentElement();
                NodeList childList = rootElement.getChildNodes();
        	// Namespace declarations on the root and then on each child element update namespace
        	// and namespaceAbbr, with later declarations overwriting earlier ones.
        	parseNodeNamespaceDeclarations(rootElement);
                for (int i=0;i< childList.getLength() ;i++) {
                    Node currentNode = childList.item(i);
                    switch (currentNode.getNodeType()) {
                    case Node.ELEMENT_NODE: {
			 parseNodeNamespaceDeclarations(currentNode);
			// Matching uses endsWith on the qualified name, so "D:prop" and "prop" both match.
			// "allprop" also ends with "prop", so it first sets FIND_BY_PROPERTY and propNode,
			// then the allprop test below resets type to FIND_ALL_PROP; with several children the
			// last match wins.
			if (currentNode.getNodeName().endsWith("prop")) {
			    type = FIND_BY_PROPERTY;
                            propNode = currentNode;
			}
			if (currentNode.getNodeName().endsWith("propname")) {
			    type = FIND_PROPERTY_NAMES;
			}
			if (currentNode.getNodeName().endsWith("allprop")) {
			    type = FIND_ALL_PROP;
			}
		    break;		
                    } default:
		    break;        
                    }
                }
            } catch (Exception e) {
               Domain.error("PARSER ERROR : " + e.getMessage());
            }
            
            // propertyNames is built only for a prop request, from the element children of the
            // prop node; text and whitespace children are skipped by the switch.
            if (type == FIND_BY_PROPERTY) {
            
                propertyNames = new java.util.Vector();
		NodeList childList = propNode.getChildNodes();   

		for (int i=0;i< childList.getLength() ;i++) {
		    Node currentNode = childList.item(i);
		    switch (currentNode.getNodeType()) {	                    
                    case Node.ELEMENT_NODE: {
			parseNodeNamespaceDeclarations(currentNode);
			String nodeName = currentNode.getNodeName();
			String propertyName = null;
			// The prefix is cut at the first colon, so "D:getetag" becomes "getetag"; the
			// property's namespace is not kept, and names from any namespace are matched alike in
			// parseProperties.
			if (nodeName.indexOf(':') != -1) {
			    propertyName = nodeName.substring(nodeName.indexOf(':') + 1);
			} else {
			    propertyName = nodeName;
			}
			propertyNames.addElement(propertyName);
			break;
                    }	
                    }
                }
            }
        }
    }
    
    /**
     * Writes the XML header and the opening multistatus element before any repository call, so
     * exceptions raised later arrive after output has begun.
     */
    public void execute() throws IOException {
         try {
        		 // A null resourceId sets 404 and throws ResourceNotFoundException, which the
        		 // catch below turns into sendError with the request URI.
        		 if(resourceId == null) {
        			resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
        		 	throw new  ResourceNotFoundException(ResourceNotFoundException.NULL_RESOURCEID,null,resourceId); 		 	
        		 }
		         String contentType = "text/xml; charset=UTF-8";
		         resp.setContentType(contentType);                
		         // 207 Multi-Status is set before the writer is created from resp.getWriter(),
		         // since status changes are ignored once the response is committed.
		         resp.setStatus(207);
		         XMLWriter xmlWriter = new XMLWriter(resp.getWriter());
		         
		         xmlWriter.writeXMLHeader();
		         
			 // With a parsed namespace and prefix, the root declares the inherited
			 // defaultNamespace and defaultNamespaceAbbr fields; otherwise DAV: is bound both as
			 // the default namespace and as prefix S.
			 if(namespace != null && namespaceAbbr !=null && namespace.length() >0 && namespace.length() >0)
			 	xmlWriter.writeElement(null, "multistatus xmlns=\"" + defaultNamespace + "\"" + " xmlns:" + defaultNamespaceAbbr + "=\"" + defaultNamespace + "\"", XMLWriter.OPENING);
			 else
			 	xmlWriter.writeElement(null, "multistatus xmlns=\"DAV:\" xmlns:S=\"DAV:\"", XMLWriter.OPENING);
			 
	        	 // getSummary may throw the repository exceptions handled below; by then the
	        	 // header and opening multistatus are already written.
	        	 ResourceSummaryVO summary = service.getSummary(resourceId);
		         // Any nonzero depth, including 3 for infinity, writes the target plus the entries
		         // returned by list(resourceId, null), one level deep; depth 0 writes only the
		         // target.
		         if(depth != 0){		         	
			         parseProperties(summary,xmlWriter);
				 ArrayList list = service.list(resourceId, null);		
				 for(int i=0; i < list.size(); i++) {
				 	// sendData is called before each child's response and once more after the
				 	// closing multistatus.
				 	xmlWriter.sendData();				 
					ResourceSummaryVO rsvo = (ResourceSummaryVO) list.get(i);					
					parseProperties(rsvo,xmlWriter);					
				 }		
				}else{			
					 parseProperties(summary,xmlWriter);					
				}	
		
                xmlWriter.writeElement(null, "multistatus", XMLWriter.CLOSING);
                xmlWriter.sendData();
	} catch (InvalidAccessTokenException e) {
		 // An invalid access token is handled by the inherited tokenExceptionReturn.
		 tokenExceptionReturn();
	} catch (ResourceNotFoundException e) {
		// These error statuses only reach the client if the response is not yet committed; once
		// output has been flushed the client has already received 207.
		resp.sendError(HttpServletResponse.SC_NOT_FOUND, uri.toString());
		 
	} catch (AccessDeniedException e) {
		resp.setStatus(HttpServletResponse.SC_FORBIDDEN);		 
	}catch (ResourceLockedException e) {
		resp.setStatus(WebdavStatus.SC_LOCKED);			 
	} catch (RepositoryServiceException e) {
		// Repository, WebDAV and any other failures are all logged through Domain.error and mapped
		// to 500.
		Domain.error(e.getMessage());
		resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);         
	} catch (WebdavException e) {
		Domain.error(e.getMessage());
		resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);         
	} catch (Exception e) {
		Domain.error(e.getMessage());
		resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);         
	}
    } 
    
    /**
     * Writes one response element for a single resource: its href, then one or two propstat blocks
     * depending on type. isFolder decides which properties apply.
     */
    private void parseProperties(ResourceSummaryVO summary, XMLWriter xmlWriter) throws WebdavException {   
        boolean isFolder = isCollection(summary.getResourceId());
        xmlWriter.writeElement(null, "response", XMLWriter.OPENING);
        // Built once as "HTTP/1.1 " plus the OK code and its text; reused for every 200 propstat
        // and replaced only for the 404 block.
        String status = new String("HTTP/1.1 " + WebdavStatus.SC_OK
                                   + " " + WebdavStatus.getStatusText(WebdavStatus.SC_OK));
                
        xmlWriter.writeElement(null, "href", XMLWriter.OPENING);
        // Joins the context path and the full path, dropping the path's leading slash when the
        // context already ends in "/". With context "/dav" and path "/docs/admin" the href is
        // "/dav/docs/admin"; with context "/" it is "/docs/admin". encode is applied after
        // joining.
        String href = req.getContextPath();
        if ((href.endsWith("/")) )
            href += summary.getFullPath().substring(1); // Remove / e.g. /docs/admin --> docs/admin
        else
            href += summary.getFullPath();
  
        href = encode(href);
        xmlWriter.writeText(href);
        xmlWriter.writeElement(null, "href", XMLWriter.CLOSING);
        
        java.util.Enumeration names = null;

        switch (type) {
        // Names are written as empty elements with no values; folders omit getcontenttype,
        // getcontentlanguage and getlastmodified.
        case FIND_PROPERTY_NAMES:
            xmlWriter.writeElement(null, "propstat", XMLWriter.OPENING);
            xmlWriter.writeElement(null, "prop", XMLWriter.OPENING);
                        
            xmlWriter.writeElement(namespaceAbbr, namespace, "getetag", XMLWriter.NO_CONTENT);	    
            xmlWriter.writeElement(namespaceAbbr, namespace, "displayname", XMLWriter.NO_CONTENT);	    
            xmlWriter.writeElement(namespaceAbbr, namespace, "creationdate", XMLWriter.NO_CONTENT);	    
            xmlWriter.writeElement(namespaceAbbr, namespace, "resourcetype", XMLWriter.NO_CONTENT);	    
            xmlWriter.writeElement(namespaceAbbr, namespace, "displayname", XMLWriter.NO_CONTENT);	    
            xmlWriter.writeElement(namespaceAbbr, namespace, "getcontentlength", XMLWriter.NO_CONTENT);	    
            if(!isFolder) {
	            xmlWriter.writeElement(namespaceAbbr, namespace, "getcontenttype", XMLWriter.NO_CONTENT);    
	            xmlWriter.writeElement(namespaceAbbr, namespace, "getcontentlanguage", XMLWriter.NO_CONTENT);	    
	            xmlWriter.writeElement(namespaceAbbr, namespace, "getlastmodified", XMLWriter.NO_CONTENT);	    
	    	    	    
            }
            xmlWriter.writeElement(null, "prop", XMLWriter.CLOSING);
            xmlWriter.writeElement(null, "status", XMLWriter.OPENING);
            xmlWriter.writeText(status);
            xmlWriter.writeElement(null, "status", XMLWriter.CLOSING);
            xmlWriter.writeElement(null, "propstat", XMLWriter.CLOSING);
            break;

        // Lock, privilege and ACL properties come first, then plain properties. Some helpers may
        // write nothing: showLockDiscovery omits the element when there are no locks, and the ACL
        // helpers return silently if getACL throws.
        case FIND_ALL_PROP:
            xmlWriter.writeElement(null, "propstat", XMLWriter.OPENING);
            xmlWriter.writeElement(null, "prop", XMLWriter.OPENING);

	    showLockDiscovery(summary,xmlWriter);
	    showSupportedLock(xmlWriter);
	    showSupportedPrivilegeSet(xmlWriter);
	    showCurrentUserPrivilegeSet(summary.getResourceId(), xmlWriter);
	    showAcl(summary,xmlWriter);
	    showAclSemantics(xmlWriter);
  	    showPrincipalCollectionSet(xmlWriter);

            // The ETag comes from the inherited getETag with its flag set to true, here and in the
            // by-property branch.
            xmlWriter.writeProperty(namespaceAbbr, namespace, "getetag", getETag(summary,true));
            xmlWriter.writeProperty(namespaceAbbr, namespace, "source", "");

	    // Folders get "<collection/>" as resourcetype and a fixed length of "0"; files get
	    // language, modified date, an empty resourcetype, their length and a MIME type.
	    if(isFolder) {             
                xmlWriter.writeProperty(namespaceAbbr, namespace, "resourcetype","<collection/>");
                xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontentlength","0");	    
            }
	    else{             
                xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontentlanguage",summary.getContentLanguage() );
                xmlWriter.writeProperty(namespaceAbbr, namespace, "getlastmodified", summary.getModifiedDate().toString());
                xmlWriter.writeProperty(namespaceAbbr, namespace, "resourcetype", "");
                // For a checked-out file the length is read from the checked-out version's detail;
                // if that lookup or any step of it throws, the summary's own length is used
                // instead.
                if(summary.getCheckedOut()) {
                	try {
                		ResourceDetailVO detail = service.getCheckedOut(summary.getResourceId());
                	 	xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontentlength", String.valueOf(detail.getVersion().getContentLength().longValue()));	    
                	} catch (Exception e) {
                		xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontentlength", String.valueOf(summary.getContentLength().longValue()));	    
                	
                	}
                }  else {                
                xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontentlength", String.valueOf(summary.getContentLength().longValue()));	    
                }
                // The MIME type is looked up through Domain.getMimeType from the summary's content
                // type id.
                xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontenttype",  Domain.getMimeType(summary.getContentTypeId())); 	    

            }
	    xmlWriter.writeProperty(namespaceAbbr, namespace, "creationdate", summary.getCreationDate().toString());	    
	    // The name is wrapped in CDATA with a space before "]]>", so "report.pdf" is written as
	    // "<![CDATA[report.pdf ]]>"; the root, named "/", yields an empty name.
	    xmlWriter.writeProperty(namespaceAbbr, namespace, "displayname", "<![CDATA[" + (summary.getName().equals("/")? "" : summary.getName())  +" ]]>");	    
            xmlWriter.writeElement(null, "prop", XMLWriter.CLOSING);
            xmlWriter.writeElement(null, "status", XMLWriter.OPENING);
            xmlWriter.writeText(status);
            xmlWriter.writeElement(null, "status", XMLWriter.CLOSING);
            xmlWriter.writeElement(null, "propstat", XMLWriter.CLOSING);
            break;

        // Known names are written, in request order, inside one 200 propstat; unknown or
        // inapplicable names go into propertiesNotFound and are reported in a second 404 propstat.
        // For a folder asked for getetag, foo and getcontenttype, getetag lands under 200 and foo
        // and getcontenttype under 404.
        case FIND_BY_PROPERTY:
            java.util.Vector propertiesNotFound = new java.util.Vector();
            xmlWriter.writeElement(null, "propstat", XMLWriter.OPENING);
            xmlWriter.writeElement(null, "prop", XMLWriter.OPENING);

            for (int i=0;i<propertyNames.size();i++) {
                String propName = (String)propertyNames.elementAt(i);
		// Names are compared exactly and case-sensitively after the prefix was stripped in
		// parse(). The privilege set is matched as "supported-privilege" while the element written
		// is supported-privilege-set, so a request naming "supported-privilege-set" falls to the
		// not-found branch.
		if(propName.equals("supportedlock")) { 
			showSupportedLock(xmlWriter); 
		} else if(propName.equals("lockdiscovery")) {
			// lockdiscovery is reported as not found when the resource has no locks or the lock
			// lookup failed.
			if (!showLockDiscovery(summary, xmlWriter) ) {
			    propertiesNotFound.addElement("lockdiscovery");			
			}		    
		} else if(propName.equals("supported-privilege")) { 
			showSupportedPrivilegeSet(xmlWriter); 
		} else if(propName.equals("current-user-privilege-set")) { 
			// If the ACL lookup throws, the ACL-based properties are simply left out rather than
			// listed as not found.
			showCurrentUserPrivilegeSet(summary.getResourceId(), xmlWriter); 
		} else if(propName.equals("acl")) {
			showAcl(summary,xmlWriter);
	    	} else if(propName.equals("acl-semantics")) { 
			showAclSemantics(xmlWriter); 
	    	} else if(propName.equals("principal-collection-set")) { 
			showPrincipalCollectionSet(xmlWriter); 
	    	} else if(propName.equals("getetag")) {
			xmlWriter.writeProperty(namespaceAbbr, namespace, "getetag", getETag(summary,true));	    
	    	} else if (propName.equals("source")) {
			xmlWriter.writeProperty(namespaceAbbr, namespace, "source", "");
		} else if (propName.equals("getcontentlanguage")) {
			if(isFolder) {
			    propertiesNotFound.addElement(propName);
			} else {
			    xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontentlanguage",summary.getContentLanguage());
			}
		} else if(propName.equals("displayname")) {
			xmlWriter.writeProperty(namespaceAbbr, namespace, "displayname", "<![CDATA[" + (summary.getName().equals("/") ? "" : summary.getName() ) + " ]]>");	    
		} else if(propName.equals("creationdate")) {
			xmlWriter.writeProperty(namespaceAbbr, namespace, "creationdate", summary.getCreationDate().toString());	    
		} else if(propName.equals("resourcetype")) {
			if(isFolder) {
			    xmlWriter.writeProperty(namespaceAbbr, namespace, "resourcetype","<collection/>");
			} else {
			    xmlWriter.writeProperty(namespaceAbbr, namespace, "resourcetype","");			
			}
	    	} else if (propName.equals("getcontentlength")) {
			// Same checked-out fallback as in the all-properties branch: the summary length is
			// used whenever the checked-out lookup fails.
			if(summary.getCheckedOut()) {
			    try {
				ResourceDetailVO detail = service.getCheckedOut(summary.getResourceId());
				xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontentlength", String.valueOf(detail.getVersion().getContentLength().longValue()));	    
			     } catch (Exception e) {
				xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontentlength", String.valueOf(summary.getContentLength().longValue()));	    			    
			    }
			} else {
			   xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontentlength", String.valueOf(summary.getContentLength().longValue()));
			} 
	     	} else if(propName.equals("getcontenttype")) {                
			if(isFolder) {
			    propertiesNotFound.addElement(propName);
			} else {
			    xmlWriter.writeProperty(namespaceAbbr, namespace, "getcontenttype",  Domain.getMimeType(summary.getContentTypeId()));			
			}
	     	} else if (propName.equals("getlastmodified")) {                
			// Unlike getcontenttype and getcontentlanguage, getlastmodified is written for folders
			// too.
			xmlWriter.writeProperty(namespaceAbbr, namespace, "getlastmodified", summary.getModifiedDate().toString() );	    
	     	} else {
			propertiesNotFound.addElement(propName);
		}
            }

            xmlWriter.writeElement(null, "prop", XMLWriter.CLOSING);
            xmlWriter.writeElement(null, "status", XMLWriter.OPENING);
            xmlWriter.writeText(status);
            xmlWriter.writeElement(null, "status", XMLWriter.CLOSING);
            xmlWriter.writeElement(null, "propstat", XMLWriter.CLOSING);

            // The 404 block writes each missing name with a null prefix, so it carries no
            // namespace prefix from the request.
            if (propertiesNotFound.size() > 0) {
                status = new String("HTTP/1.1 " + WebdavStatus.SC_NOT_FOUND
                                    + " " + WebdavStatus.getStatusText(WebdavStatus.SC_NOT_FOUND));
                xmlWriter.writeElement(null, "propstat", XMLWriter.OPENING);
                xmlWriter.writeElement(null, "prop", XMLWriter.OPENING);
                for (int i=0; i<propertiesNotFound.size(); i++) {
                    String propName = (String)propertiesNotFound.elementAt(i);
                    xmlWriter.writeElement(null, propName, XMLWriter.NO_CONTENT);                
                }
                xmlWriter.writeElement(null, "prop", XMLWriter.CLOSING);
                xmlWriter.writeElement(null, "status", XMLWriter.OPENING);
                xmlWriter.writeText(status);
                xmlWriter.writeElement(null, "status", XMLWriter.CLOSING);
                xmlWriter.writeElement(null, "propstat", XMLWriter.CLOSING);
            }
            break;
        }

        xmlWriter.writeElement(null, "response", XMLWriter.CLOSING);
    }
	
   /**
    * Returns whether a lockdiscovery element was written. A failing getLocks is swallowed and
    * leaves the empty list, giving false. When locks exist the opening tag is written once before
    * the loop, and each lock is rendered by lockDiscoveryToXML.
    */
   private boolean showLockDiscovery(ResourceSummaryVO summary,XMLWriter xmlWriter) throws WebdavException {
	ArrayList locks = new ArrayList();
	try {
	    locks = service.getLocks(summary.getResourceId());
	} catch (Exception e) {
	
	}
	boolean wroteStart = false;
	if(locks.size() > 0) {
	    wroteStart = true;
	    xmlWriter.writeElement(null, "lockdiscovery",XMLWriter.OPENING);
	}
	
	for(int i=0; i < locks.size(); i++) {
	   ResourceLockVO lock =(ResourceLockVO) locks.get(i);
	   if(!wroteStart) {
	    wroteStart = true;
	    xmlWriter.writeElement(null, "lockdiscovery",XMLWriter.OPENING);
	   } 
	    lockDiscoveryToXML(lock, xmlWriter);		       
	}
	
	if(wroteStart) {
	    xmlWriter.writeElement(null, "lockdiscovery",XMLWriter.CLOSING);
	    return true;
	} else
	  return false;
 
    }

    /**
     * Create an XML representation of the resource's supported lock
     */
	protected void showSupportedLock(XMLWriter xmlWriter) throws WebdavException {
		// Fixed list of exclusive and shared write locks, the same for every resource, passed as
		// ready-made markup to writeText so its element names carry no prefix.
		String supportedLock = "<lockentry>"+
			 		"<lockscope><exclusive/></lockscope>"+
			 		"<locktype><write/></locktype>"+
		 			"</lockentry>" +	
		 		"<lockentry>"+
		 			"<lockscope><shared/></lockscope>"+
		 			"<locktype><write/></locktype>"+
		 		"</lockentry>";		
		 xmlWriter.writeElement(null, "supportedlock", XMLWriter.OPENING);
		 xmlWriter.writeText(supportedLock);
		 xmlWriter.writeElement(null, "supportedlock", XMLWriter.CLOSING);
	}

	protected void showSupportedPrivilegeSet(XMLWriter xmlWriter) throws WebdavException {
		// Fixed tree with an abstract "all" privilege that contains read, write, read-acl and
		// write-acl; it does not depend on the resource or the user.
		String supportedPrivileges = 	"<supported-privilege>"+
							"<privilege><all/></privilege>" +
							"<abstract/>"+
							"<description>Any operation</description>"+
							"<supported-privilege>"+
								"<privilege><read/></privilege>" +
								"<description>Read any resource</description>"+
							"</supported-privilege>"+
							"<supported-privilege>"+
								"<privilege><write/></privilege>" +							
								"<description>Write any resource</description>"+
							"</supported-privilege>"+
							"<supported-privilege>"+
								"<privilege><read-acl/></privilege>" +
								"<description>Read the ACL</description>"+
							"</supported-privilege>"+
							"<supported-privilege>"+
								"<privilege><write-acl/></privilege>" +							
								"<description>Write the ACL</description>"+
							"</supported-privilege>"+
					    "</supported-privilege>";
	 xmlWriter.writeElement(null, "supported-privilege-set", XMLWriter.OPENING);
	 xmlWriter.writeText(supportedPrivileges);
	 xmlWriter.writeElement(null, "supported-privilege-set", XMLWriter.CLOSING);
	}
    /**
     * ACL kept on the instance across parseProperties calls; the lookup is skipped only when
     * getACLCalled is true and acl is already set, otherwise it is fetched again for the given
     * resource.
     */
    private boolean getACLCalled = false;
    private ResourceAclVO acl;
    
	/**
	 * Writes one privilege per permission flag equal to 1: read, write, and read-acl plus
	 * write-acl for manage. If getACL throws, nothing is written, not even the enclosing element.
	 */
	protected void showCurrentUserPrivilegeSet(ResourceId resourceId, XMLWriter xmlWriter) throws WebdavException {
		boolean all = false;
		if(!getACLCalled || acl == null) {
			try {				
				acl = service.getACL(token.getActorId(), resourceId);
			} catch (Exception e) { 
				return;
			}
		}
		
		xmlWriter.writeElement(null, "current-user-privilege-set", XMLWriter.OPENING);
		
		// all becomes true only through read and is cleared when write or manage is missing. With
		// read=1, write=1 and manage=0 the output is read and write, without all.
		if(acl != null && acl.getCanRead().intValue() == 1) {
			writePrivilege(xmlWriter, "read", null);
			all = true;
		}
		
		if(acl != null && acl.getCanWrite().intValue() == 1) {
			writePrivilege(xmlWriter, "write", null);
		} else
		   all = false;

		if(acl != null && acl.getCanManage().intValue() == 1) {
			writePrivilege(xmlWriter, "read-acl", null);
			writePrivilege(xmlWriter, "write-acl", null);
		} else {
		  all = false;
		}

		if (all) 
			writePrivilege(xmlWriter, "all", null);

		xmlWriter.writeElement(null, "current-user-privilege-set", XMLWriter.CLOSING);
	}
	
	/**
	 * ns is used as the prefix of the inner element; every call here passes null.
	 */
	protected void writePrivilege(XMLWriter xmlWriter, String privilege, String ns) {
		xmlWriter.writeElement(null, "privilege", XMLWriter.OPENING);
		xmlWriter.writeElement(ns, privilege, XMLWriter.NO_CONTENT);		
		xmlWriter.writeElement(null, "privilege", XMLWriter.CLOSING);
		return;
	}

	/**
	 * Writes a single ace for the all principal. The canRead, canWrite, canDelete and canManage
	 * flags, each tested for 1, are spread over fine-grained privileges, which collapse to read,
	 * write, write-acl or all when every part is present.
	 */
	protected void showAcl(ResourceSummaryVO summary, XMLWriter xmlWriter) throws WebdavException {

		if(!getACLCalled || acl == null) {
			try {				
				 acl = service.getACL(token.getActorId(), summary.getResourceId());
			} catch (Exception e) { 
				return;
			}
		}
		
		xmlWriter.writeElement(null, "acl", XMLWriter.OPENING);
		// writePrincipal ignores the name it is given and always writes the all principal, so this
		// user name does not appear in the output.
		String user = token.getName();
		
		boolean readAcl = acl.getCanRead().intValue()==1;
		boolean writeAcl = acl.getCanWrite().intValue()==1;
		boolean removeAcl = acl.getCanDelete().intValue()==1;		    
		boolean manageAcl = acl.getCanManage().intValue()==1;		    

	    	boolean isReadObject = readAcl;
	    	boolean isReadRevisionMetadata = readAcl;
	    	boolean isReadRevisionContent = readAcl;
	    	boolean isRead = isReadObject && isReadRevisionMetadata && isReadRevisionContent;  
	    	   
	    	boolean isCreateObject = writeAcl;
	    	boolean isRemoveObject = removeAcl;
	     	boolean isLockObject = manageAcl;
	    	boolean isReadLocks = readAcl;
	    	boolean isCreateRevisionMetadata = writeAcl;
	    	boolean isModifyRevisionMetadata = writeAcl;
	    	boolean isRemoveRevisionMetadata = writeAcl;
	    	boolean isCreateRevisionContent = writeAcl;
	    	boolean isModifyRevisionContent = writeAcl;
	    	boolean isRemoveRevisionContent = removeAcl;	    	 
	    	// write requires write, delete, manage and read together. With read=1, write=1,
	    	// delete=0 and manage=1, isWrite is false, so the output is read, then create-object,
	    	// lock-object, read-locks, the three revision-metadata privileges,
	    	// create-revision-content and modify-revision-content, then read-acl and write-acl.
	    	boolean isWrite =   isCreateObject && isRemoveObject && isLockObject && isReadLocks && 
	    			    isCreateRevisionMetadata && isModifyRevisionMetadata && isRemoveRevisionMetadata &&
	    			    isCreateRevisionContent && isModifyRevisionContent && isRemoveRevisionContent; 	
		
	    	boolean isReadPermissions = readAcl;
	    	boolean isReadAcl = isReadPermissions;
	    	boolean isGrantPermission = manageAcl;
	    	boolean isRevokePermission = manageAcl;
	    	boolean isWriteAcl = isGrantPermission && isRevokePermission;
	    	// all needs every flag at 1, and then it is the only privilege written inside grant.
	    	boolean isAll = isRead && isWrite && isReadAcl && isWriteAcl;
	    	xmlWriter.writeElement(null, "ace", XMLWriter.OPENING);
		writePrincipal(xmlWriter, user);
	    	xmlWriter.writeElement(null, "grant", XMLWriter.OPENING);
	       if (isAll)
			 writePrivilege(xmlWriter, "all", null); 
		else {
			if (isRead) {
			    writePrivilege(xmlWriter, "read", null);
			} else {                        
			    if (isReadObject)
			    	writePrivilege(xmlWriter, "read-object", null);                                    
			     if (isReadRevisionMetadata)
			    	writePrivilege(xmlWriter, "read-revision-metadata", null);                                    
			     if (isReadRevisionContent)
			    	writePrivilege(xmlWriter, "read-revision-content", null);                                   
			}
			
			if( isWrite ) {
			      writePrivilege(xmlWriter, "write", null);
			} else {
			 		if (isCreateObject)  writePrivilege(xmlWriter, "create-object", null); 
                                    	if (isRemoveObject) writePrivilege(xmlWriter, "remove-object", null); 
                                    	if (isLockObject) writePrivilege(xmlWriter, "lock-object", null); 
                                    	if (isReadLocks) writePrivilege(xmlWriter, "read-locks", null); 
                                    	if (isCreateRevisionMetadata) writePrivilege(xmlWriter, "create-revision-metadata", null); 
                                    	if (isModifyRevisionMetadata) writePrivilege(xmlWriter, "modify-revision-metadata", null); 
                                  	if (isRemoveRevisionMetadata) writePrivilege(xmlWriter, "remove-revision-metadata", null); 
                                  	if (isCreateRevisionContent) writePrivilege(xmlWriter, "create-revision-content", null); 
                                    	if (isModifyRevisionContent) writePrivilege(xmlWriter, "modify-revision-content", null); 
                                    	if (isRemoveRevisionContent) writePrivilege(xmlWriter, "remove-revision-content", null);                                    	
			}                
			if (isReadAcl) writePrivilege(xmlWriter, "read-acl", null); 
			if (isWriteAcl) {
				writePrivilege(xmlWriter, "write-acl", null);
			}else {		    
			    if (isGrantPermission) writePrivilege(xmlWriter, "grant-permission", null); 
			    if (isRevokePermission)  writePrivilege(xmlWriter, "revoke-permission", null); 
			}
		} 
	   xmlWriter.writeElement(null, "grant", XMLWriter.CLOSING);
	   xmlWriter.writeElement(null, "ace", XMLWriter.CLOSING);
	   xmlWriter.writeElement(null, "acl", XMLWriter.CLOSING);
	}
	
	/**
	 * Writes a principal element holding an empty all element; the principal argument is not used.
	 */
	protected void writePrincipal(XMLWriter xmlWriter, String principal) {
		xmlWriter.writeElement(null, "principal", XMLWriter.OPENING);
		xmlWriter.writeElement(null, "all", XMLWriter.NO_CONTENT);
		xmlWriter.writeElement(null, "principal", XMLWriter.CLOSING);
		return;
	}

	/**
	 * Fixed semantics: a no-deny ACE combination and required principals of href, self and all,
	 * written as raw markup.
	 */
	protected void showAclSemantics(XMLWriter xmlWriter) throws WebdavException {
		String aclSemantics = "<acl-sem>"+						
							"<ace-combination>"+
								"<no-deny></no-deny>" +						
							"</ace-combination>"+						
						    "</acl-sem>" +
						    "<acl-sem>"+						
							"<required-principal>"+
								"<href></href>" +						
							"</required-principal>"+						
						    "</acl-sem>" +
						    "<acl-sem>"+							
							"<required-principal>"+
								"<self></self>" +						
							"</required-principal>"+						
						    "</acl-sem>" +
						    "<acl-sem>"+							
							"<required-principal>"+
								"<all></all>" +						
							"</required-principal>"+						
						    "</acl-sem>";


	 xmlWriter.writeElement(null, "acl-semantics", XMLWriter.OPENING);
	 xmlWriter.writeText(aclSemantics);
	 xmlWriter.writeElement(null, "acl-semantics", XMLWriter.CLOSING);
	}
	
	/**
	 * Writes a fixed href that does not depend on the request's context path.
	 */
	protected void showPrincipalCollectionSet(XMLWriter xmlWriter) throws WebdavException {
	 xmlWriter.writeElement(null, "principal-collection-set", XMLWriter.OPENING);
	 xmlWriter.writeText("<href>/aurora-webdav/users</href>");
	 xmlWriter.writeElement(null, "principal-collection-set", XMLWriter.CLOSING);
	}

    /**
     * Reads only namespace declarations from the node's attributes. "xmlns" sets namespace alone;
     * "xmlns:X" sets namespace and takes X as namespaceAbbr after the six characters of "xmlns:".
     * For xmlns:D="DAV:" this gives namespace "DAV:" and prefix "D". Other names that merely start
     * with "xmlns" are ignored, and later declarations overwrite earlier ones.
     */
    protected void parseNodeNamespaceDeclarations(Node node) {
		 NamedNodeMap nodeMap = node.getAttributes();
		 if(nodeMap != null) {
			 for(int i=0; i < nodeMap.getLength(); i++) {
			  	Node currentNode =  nodeMap.item(i);		  		
			  	switch(currentNode.getNodeType()) { 
			  		case Node.ATTRIBUTE_NODE: {
			  			String attributeName = currentNode.getNodeName();
			  			if(attributeName.startsWith("xmlns")) {
			  				if(attributeName.equals("xmlns")) {
			  					namespace = currentNode.getNodeValue();
			  				} else if (attributeName.startsWith("xmlns:")) {
			  					String namespaceAbbreviation =  attributeName.substring(6);
								namespace = currentNode.getNodeValue();
								namespaceAbbr = namespaceAbbreviation;
			  				} 
			  			} 
					}  	
				}
			}
		} 
	}

}
