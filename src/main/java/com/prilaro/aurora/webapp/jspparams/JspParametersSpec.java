/*
 * Holds the parameter description of one JSP page: its paths, request method, file extension,
 * description and list of input parameter specs. It writes itself as XML through XmlWritable. The
 * four string properties are copied into XML attributes as they are set, while the description and
 * input specs are produced as child elements by getChildren. JspParametersSpecReader builds
 * instances from the same XML form.
 */
package com.prilaro.aurora.webapp.jspparams;

import java.util.ArrayList;
import java.util.List;

import modelobjects.util.XmlWritable;

public class JspParametersSpec extends XmlWritable {
    private String jspURIPath;
    private String jspResourcePath;
    private String requestMethod;
    private String fileExtension;
    private String description;
    private JspInputParamSpec[] inputParamSpecs;

    /**
     * Passes the element name used when the object is written as XML.
     */
    public JspParametersSpec() {
        super("JspParametersSpec");
    }

    public String getJspURIPath() {
        return jspURIPath;
    }

    /**
     * Each attribute setter both stores the field and records the XML attribute, so field and
     * attribute agree only when changes go through the setter.
     */
    public void setJspURIPath(String jspURIPath) {
        this.jspURIPath = jspURIPath;
        setAttribute("jspURIPath", jspURIPath);
    }

    public String getJspResourcePath() {
        return jspResourcePath;
    }

    public void setJspResourcePath(String jspResourcePath) {
        this.jspResourcePath = jspResourcePath;
        setAttribute("jspResourcePath", jspResourcePath);
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
        setAttribute("requestMethod", requestMethod);
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
        setAttribute("fileExtension", fileExtension);
    }

    public String getDescription() {
        return description;
    }

    /**
     * Description and input specs are not recorded as attributes; they are written only as
     * children through getChildren.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public JspInputParamSpec[] getInputParamSpecs() {
        return inputParamSpecs;
    }

    public void setInputParamSpecs(JspInputParamSpec[] inputParamSpecs) {
        this.inputParamSpecs = inputParamSpecs;
    }

    /**
     * Order is fixed: the Description element first, if set, then each input spec in array order,
     * added as is. A null array adds nothing. Example: a description plus two specs gives a list
     * of three.
     */
    public List getChildren() {
        ArrayList children = new ArrayList();
        if (description != null) {
            children.add(makePCDataElement("Description", description, false));
        }
        int numSpecs = (inputParamSpecs == null) ? 0 : inputParamSpecs.length;

        for (int i=0; i < numSpecs; i++) {
            children.add(inputParamSpecs[i]);
        }
        return children;
    }
}
