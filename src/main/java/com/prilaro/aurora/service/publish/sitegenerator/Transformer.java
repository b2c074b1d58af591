/*
 * Converts repository resources into published output bytes. Each rule transformer is sent to one
 * of three strategies kept in a static registry: an XSLT run over the resource's JDOM document, a
 * request to a JSP page served by the publishing web application, or a plain byte copy. A
 * Transformer picks its strategy once, at construction, from the rule's transformer name and the
 * extension of its styler name. It then hands naming, MIME type choice and transformation to that
 * strategy, passing itself so the strategy can read the styler bytes, styler detail, helper and
 * rules manager. Those inputs are set through setters after construction, so callers must set the
 * ones the chosen strategy reads before calling transform.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.RuleTransformerVO;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpPostRequest;

import org.jdom.Document;
import org.jdom.transform.JDOMSource;

/**
 * transforms resources according to a rule transformer
 *
 */
public class Transformer {

    static {
        // Fills the strategy registry when this class is first loaded, so the lookup in every
        // constructor's init can find the three registered transformations.
        TransformationManager.init();
    }

    /**
     * Query parameter name under which the JSP strategy sends the source resource's full
     * repository path.
     */
    public final static String tagSourceFile = "sourceFile";
    private static EventLogger logger = EventLogger.getInstance(Transformer.class.getName(), "SiteGenerator Suite");
    // names and styler extensions used as transformation keys
    public static final String tagName_Style = "Style";
    /**
     * Copy is paired with an empty extension in the registry, while Style is paired with xsl or
     * jsp.
     */
    public static final String tagName_Copy = "Copy";
    public static final String tagStyle_XSL = "xsl";
    public static final String tagStyle_JSP = "jsp";
    /**
     * Supplies the repository delegate that every strategy reads from or writes to.
     */
    private SGHelper helper = null;
    private RuleTransformerVO ruleTransformerVO = null;
    /**
     * Chosen once by init; null when the rule's name and styler extension match no registered key.
     */
    private Transformation transformation = null;
    /**
     * Read only by the JSP strategy, which saves it to the repository before requesting the page.
     */
    private ResourceDetailVO stylerDetail = null;
    /**
     * Read only by the XSL strategy as the stylesheet source, so for XSL rules it must be set
     * before transform.
     */
    private byte[] stylerAsByteArray = null;
    /**
     * Not set by the constructor; the JSP strategy reaches the web client through it, so
     * setManager must precede a JSP transform.
     */
    private RulesManager manager = null;

    private Transformer() {
    }

    /**
     * The VO must be non-null, since init reads its name and styler name at once.
     */
    public Transformer(SGHelper origHelper, RuleTransformerVO aRuleTransformerVO) {
        setHelper(origHelper);
        init(aRuleTransformerVO);
    }

    public SGHelper getHelper() {
        return this.helper;
    }

    public void setHelper(SGHelper origHelper) {
        helper = origHelper;
    }

    public RulesManager getManager() {
        return this.manager;
    }

    public void setManager(RulesManager origManager) {
        manager = origManager;
    }

    private void init(RuleTransformerVO aRuleTransformerVO) {
        setVO(aRuleTransformerVO);
        // Example: name Style with styler name page.XSL selects the XSL strategy, because the
        // lookup lowercases the text after the last dot.
        setTransformation(TransformationManager.getTransformation(aRuleTransformerVO.getName(), aRuleTransformerVO.getXslName()));
    }

    private Transformation getTransformation() {
        return transformation;
    }

    private void setTransformation(Transformation aTransformation) {
        transformation = aTransformation;
    }

    public RuleTransformerVO getVO() {
        return ruleTransformerVO;
    }

    private void setVO(RuleTransformerVO aRuleTransformerVO) {
        ruleTransformerVO = aRuleTransformerVO;
    }

    public ResourceDetailVO getStylerDetail() {
        return this.stylerDetail;
    }

    public void setStylerDetail(ResourceDetailVO origStylerDetail) {
        this.stylerDetail = origStylerDetail;
    }

    private byte[] getStylerAsByteArray() {
        return stylerAsByteArray;
    }

    public void setStylerByteArray(byte[] aStylerAsByteArray) {
        this.stylerAsByteArray = aStylerAsByteArray;
    }

    public String getName() {
        return getVO().getName();
    }

    /**
     * Output name for a resource: the style strategies swap the extension, while Copy keeps the
     * original name.
     */
    public String getName(String oldExtension, String oldName) {
        return getTransformation().getName(oldExtension, oldName);
    }

    /**
     * The style strategies return the destination type, while Copy keeps the source type.
     */
    public String getMimeType(String sourceMimeType, String destMimeType) {
        return getTransformation().getMimeType(sourceMimeType, destMimeType);
    }

    public byte[] transform(ResourceDetailVO aResourceDetailVO) throws SiteGeneratorException {
        return getTransformation().transform(this, aResourceDetailVO);
    }

    /**
     *
     * Key of a transformation: the transformer name and the styler extension.
     *
     */
    private static class NameExtension {

        /**
         * Both default to empty strings and take part in equality and hashing, so two keys match
         * only when name and extension are equal character for character.
         */
        private String name = "";
        private String extension = "";

        public NameExtension(String aName, String anExtension) {
            setName(aName);
            setExtension(anExtension);
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String anExtension) {
            extension = anExtension;
        }

        public String getName() {
            return name;
        }

        public void setName(String aName) {
            name = aName;
        }

        /**
         * Also the basis of hashCode, so changing this format changes every key's hash.
         */
        public String toString() {

            StringBuffer sb = new StringBuffer();
            sb.append("Name : " + "[" + getName() + "]\n");
            sb.append("Extension : " + "[" + getExtension() + "]\n");

            return sb.toString();
        }

        /**
         * Derived from toString, which contains both fields, so keys that are equal under equals
         * always share a hash.
         */
        public int hashCode() {
            return toString().hashCode();
        }

        /**
         * Compares name and extension by value; a null argument gives false.
         */
        public boolean equals(Object obj) {

            NameExtension aNameExtension = (NameExtension) obj;
            if (aNameExtension == null) {
                return false;
            }
            if (getName().equals(aNameExtension.getName())
                    && getExtension().equals(aNameExtension.getExtension())) {
                return true;
            }
            return false;
        }
    }

    /**
     * base transformation interface
     *
     */
    private interface Transformation {

        /**
         * serves as a key for the HashMap object
         * @return NameExtension
         */
        public abstract NameExtension getNameExtension();

        /**
         * gets resource name given the original name and extension
         * @param oldName
         * @param oldExtension
         * @return String
         */
        public abstract String getName(String oldExtension, String oldName);

        /**
         * Chooses the MIME type of the produced output from the source type and the requested
         * destination type.
         */
        public abstract String getMimeType(String sourceMimeType, String destMimeType);

        /**
         * transforms the path into output ( based on transformer settings )
         * @param aTransformer
         * @param aResourceDetailVO
         * @return byte[]
         */
        public abstract byte[] transform(Transformer aTransformer, ResourceDetailVO aResourceDetailVO) throws SiteGeneratorException;
    }

    /**
     * XSLTransformation class implement Transformation interface
     *
     */
    private static class XSLStyleTransformation implements Transformation {

        private NameExtension nameExtension = null;

        /**
         * Registers under the key (Style, xsl).
         */
        public XSLStyleTransformation() {
            setNameExtension(new NameExtension(tagName_Style, tagStyle_XSL));
        }

        public NameExtension getNameExtension() {
            return nameExtension;
        }

        public void setNameExtension(NameExtension aNameExtension) {
            nameExtension = aNameExtension;
        }

        public String getMimeType(String sourceMimeType, String destMimeType) {
            return destMimeType;
        }

        /**
         * Replaces whatever follows the last dot of oldName with oldExtension: page.xml with html
         * gives page.html, and readme with html gives readme.html. An empty or null oldExtension
         * yields an empty string, not the old name.
         */
        public String getName(String oldExtension, String oldName) {
            String lname = "";
            if (oldExtension != null && oldExtension.length() > 0) {
                lname = (oldName.lastIndexOf(".") != -1 ? oldName.substring(0, oldName.lastIndexOf(".")) : oldName) + "." + oldExtension;
            }
            return lname;
        }

        /**
         * Compiles the stylesheet with a new TransformerFactory on every call and writes the
         * result into memory; configuration errors and runtime XSLT errors are both logged and
         * rethrown as code 41.
         */
        private ByteArrayOutputStream transform(JDOMSource jis, StreamSource xis)
                throws StyleTransformationException {
            final int code = 41;

            try {
                TransformerFactory factory = TransformerFactory.newInstance();
                javax.xml.transform.Transformer transformer = factory.newTransformer(xis);

                ByteArrayOutputStream os = new ByteArrayOutputStream();
                transformer.transform(jis, new StreamResult(os));
                return os;

            } catch (TransformerConfigurationException e) {
                Transformer.logger.error(e);
                throw new StyleTransformationException(code, e);
            } catch (TransformerException e) {
                Transformer.logger.error(e);
                throw new StyleTransformationException(code, e);
            }
        }

        /**
         * Runs the stored styler bytes as a stylesheet over the resource's JDOM document and
         * returns the serialized result.
         */
        public byte[] transform(Transformer aTransformer, ResourceDetailVO aResourceDetailVO)
                throws SiteGeneratorException {
            final int code = 41;

            try {
                String stylerName = aTransformer.getVO().getXslName();
                // Passed through unchanged to ResourceReader.getDocument along with the resource.
                boolean getProperties = aTransformer.getVO().isGetProperties();

                // A null or empty styler name is rejected with code 42 before any resource is
                // read.
                if (stylerName == null || stylerName.length() <= 0) {
                    String msg = "Styler [" + stylerName + "] is not found";
                    logger.error(msg);
                    throw new StyleTransformationException(
                            42, stylerName);
                }

                // The styler bytes come from setStylerByteArray; they are not loaded here.
                ByteArrayInputStream
                        is =
                        new ByteArrayInputStream(aTransformer.getStylerAsByteArray());
                StreamSource xis = new StreamSource(is);

                Document document =
                        ResourceReader.getDocument(aTransformer.getHelper().getRepositoryDelegate(), aResourceDetailVO,
                                                   getProperties);
                JDOMSource jis = new JDOMSource(document);

                // Repository read failures below are mapped to code 41, the same code used for
                // XSLT failures.
                ByteArrayOutputStream os = transform(jis, xis);

                return os.toByteArray();

            } catch (ResourceException e) {
                logger.error(e);
                throw new StyleTransformationException(code, e);
            } catch (ResourceNotFoundException e) {
                logger.error(e);
                throw new StyleTransformationException(code, e);
            }
        }
    }

    /**
     * Produces output by storing the styler detail as a JSP in the repository, then posting to
     * that page in the publishing web application with the source path and returning the bytes it
     * sends back.
     */
    private static class JSPStyleTransformation implements Transformation {

        private NameExtension nameExtension = null;

        /**
         * Registers under the key (Style, jsp).
         */
        public JSPStyleTransformation() {
            setNameExtension(new NameExtension(tagName_Style, tagStyle_JSP));
        }

        public NameExtension getNameExtension() {
            return nameExtension;
        }

        public void setNameExtension(NameExtension aNameExtension) {
            nameExtension = aNameExtension;
        }

        public String getMimeType(String sourceMimeType, String destMimeType) {
            return destMimeType;
        }

        /**
         * Uses the same renaming rule as the XSL strategy.
         */
        public String getName(String oldExtension, String oldName) {
            String lname = "";
            if (oldExtension != null && oldExtension.length() > 0) {
                lname = (oldName.lastIndexOf(".") != -1 ? oldName.substring(0, oldName.lastIndexOf(".")) : oldName) + "." + oldExtension;
            }
            return lname;
        }

        public byte[] transform(Transformer aTransformer, ResourceDetailVO aResourceDetailVO)
                throws SiteGeneratorException {
            final int code = 41;

            try {
                // Only the path is sent in the request, not the resource content.
                String sourceFilePath = aResourceDetailVO.getSummary().getFullPath();
                String stylerName = aTransformer.getVO().getXslName();

                // A null or empty styler name fails with code 42 before anything is saved or
                // requested.
                if (stylerName == null || stylerName.length() <= 0) {
                    String msg = "Styler [" + stylerName + "] is not found";
                    logger.error(msg);
                    throw new StyleTransformationException(
                            42,
                            stylerName);
                }

                // copy JSP resource into the repository
                ResourceWriter.saveJsp(aTransformer.getHelper().getRepositoryDelegate(), aTransformer.getStylerDetail());

                // use WebClient to access servlet
                HttpClientSession
                        cs = aTransformer.getManager().getWebClient().getClientSession();
                // The session above comes from getClientSession, which logs in again if none is
                // held, so obtaining it may itself send a login request.
                SGLogger.debug("Getting the client session ... [" + cs + "]");

                SGLogger.debug("Building the request ...");
                // The request path is the web application prefix followed by the styler name,
                // passed to URLEncoder as one string.
                String servletpath =

                        URLEncoder.encode(WebClient.webappPath + stylerName);
                HttpPostRequest request = cs.makePostRequest(servletpath);
                SGLogger.debug("Building the request ... done");
                request.addQueryParam(tagSourceFile, sourceFilePath);

                SGLogger.debug("getting the data ...");
                // WebClient.getData returns null for any status other than 200, so this method can
                // return null without throwing.
                byte[] bytes = aTransformer.getManager().getWebClient().getData(request);
                SGLogger.debug("getting the data ... done");

                return bytes;

            } catch (ResourceException e) {
                logger.error(e);
                throw new StyleTransformationException(code, e);
            } catch (IOException e) {
                // HTTP I/O failures and repository write failures both surface as code 41.
                logger.error(e);
                throw new StyleTransformationException(code, e);
            }
        }
    }

    /**
     *
     * CopyTransformation class implement Transformation interface
     */
    private static class CopyTransformation implements Transformation {

        private NameExtension nameExtension = null;

        /**
         * Registers under (Copy, empty extension), the only Copy key a styler name can reach once
         * its extension is normalized.
         */
        public CopyTransformation() {
            setNameExtension(new NameExtension(tagName_Copy, ""));
        }

        public NameExtension getNameExtension() {
            return nameExtension;
        }

        public void setNameExtension(NameExtension aNameExtension) {
            nameExtension = aNameExtension;
        }

        /**
         * Keeps the original name; oldExtension is ignored.
         */
        public String getName(String oldExtension, String oldName) {
            return oldName;
        }

        public String getMimeType(String sourceMimeType, String destMimeType) {
            return sourceMimeType;
        }

        public byte[] transform(Transformer aTransformer, ResourceDetailVO aResourceDetailVO)
                throws SiteGeneratorException {
            // Copy failures use code 51, distinct from the 41 used by the style strategies.
            final int code = 51;

            ByteArrayOutputStream os = null;
            try {
                // Reads the exact resource version given by the VO, and relies on the reader
                // returning a ByteArrayOutputStream.
                os =
                        (ByteArrayOutputStream) ResourceReader.read(aTransformer.getHelper().getRepositoryDelegate(),
                                                                    aResourceDetailVO.getResourceId(),
                                                                    aResourceDetailVO.getVersionId());
                return os.toByteArray();
            } catch (ResourceException e) {
                logger.error(e);
                throw new CopyTransformationException(code, e);
            } catch (ResourceNotFoundException e) {
                logger.error(e);
                throw new CopyTransformationException(code, e);
            } finally {
                // Closing sits in finally, so it also runs after toByteArray has produced the
                // result; any close failure is ignored.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * TranformationManager manges the set of tranformations.
     */
    private static class TransformationManager {

        /**
         * Maps NameExtension keys to one shared instance of each strategy; all Transformers use
         * these instances, which hold no per-transformer state.
         */
        private static HashMap hm = new HashMap();

        public static void init() {
            // Replaces the map instead of adding to it, so calling init again resets the registry
            // to the three defaults.
            hm = new HashMap();
            Transformation st = null;

            st = new XSLStyleTransformation();
            hm.put(st.getNameExtension(), st);

            st = new JSPStyleTransformation();
            hm.put(st.getNameExtension(), st);

            st = new CopyTransformation();
            hm.put(st.getNameExtension(), st);
        }

        /**
         * Turns the styler name into a key extension and looks up the strategy; returns null when
         * nothing is registered for the resulting key.
         */
        public static Transformation getTransformation(String nName, String nExtension) {

            String extension = "";

            // Only the text after the last dot counts, lowercased, and only xsl or jsp are kept.
            // Anything else, a name without a dot, or a null or empty name gives an empty
            // extension. Example: (Style, report.XSL) finds XSL, (Copy, notes.txt) finds Copy, but
            // (Copy, page.xsl) finds nothing.
            if (nExtension != null && nExtension.length() > 0) {
                int idx = nExtension.lastIndexOf(".");
                if (idx != -1) {
                    extension = nExtension.substring(idx + 1).toLowerCase();
                    if (!(extension.equals(tagStyle_XSL) || extension.equals(tagStyle_JSP))) {
                        extension = "";
                    }
                }
            }

            NameExtension ne = new NameExtension(nName, extension);
            Transformation
                    transformation = (Transformation) hm.get(ne);
            return transformation;
        }
    }
}
