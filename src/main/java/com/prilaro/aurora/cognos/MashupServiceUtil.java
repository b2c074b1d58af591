package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.bibus._3.ReportDataServicePort;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.HtmlUtils;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.tool.encrypt.CryptUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;

/**
 * Utility class to assist in supporting Cognos Mashup reporting.
 */
public class MashupServiceUtil {
    /**
     * Returns a mashup service for the session, taken from the cache.
     *
     * @param session
     * @return ReportDataServicePort
     * @throws exception if unable to construct service.
     */
    public static ReportDataServicePort getMashupService(OpenpagesSession session)
            throws Exception {
        // The context has to be set first so that the token read just below belongs to this
        // session rather than whatever the current thread last held.
        session.setContextParameters(); // TODO: How best to not make this call
        // if already set.

        AuroraAccessToken token =
                OpenpagesContext.getContext().getToken();
        // The session token id is the cache key; removeMashupService builds the same key, so the
        // two calls must keep deriving it the same way.
        String opSessionId = String.valueOf(session.getTokenId());
        String username = token.getName();
        String cognosServerUrl;

        // In the cloud only the internal server property is used; the computation and general
        // server properties are never consulted.
        if (AuroraEnv.isCloud()) {
            cognosServerUrl = AuroraEnv.getProperty("cognos.internal.server");
        } else {
            // Prefer a dedicated computation server when one is configured
            cognosServerUrl = AuroraEnv.getProperty("cognos.computation.server");
            // An unset or unusable computation server value falls back to the general
            // cognos.server property.
            if (!StringUtil.isGood(cognosServerUrl)) {
                // This is the general case.
                cognosServerUrl = AuroraEnv.getProperty("cognos.server");
            }
        }

        // The realm name is fixed, so one cached service per session id is reused for every call
        // with that session.
        return MashupServiceCache.getMashupService(opSessionId, cognosServerUrl,
                                                   "OpenPagesSecurityRealm",
                                                   username);
    }

    /**
     * Remove the mashup service from the cache for this session.
     *
     * @param session
     */
    public static void removeMashupService(OpenpagesSession session) {
        // Same key derivation as getMashupService; the context must be set before reading the
        // token id.
        session.setContextParameters();
        String opSessionId = String.valueOf(session.getTokenId());
        MashupServiceCache.removeMashupService(opSessionId);
    }

    /**
     * Append the Cognos credentials to the end of the url inside the src
     * attribute of any image links.
     *
     * @param html String value of a chunk of HTML which may contain images.
     *
     * @param session
     *
     * @return the HTML with credentials appended to the Cognos image urls
     * @throws Exception
     */
    public static String
    addCredentialsToContentStoreImages(String html, OpenpagesSession session)
            throws Exception {
        // Sets the context so the token read next is this session's, giving the username for the
        // access token.
        session.setContextParameters();
        AuroraAccessToken token =
                OpenpagesContext.getContext().getToken();
        String username = token.getName();

        return addCredentialsToContentStoreImages(html, username);
    }

    /**
     * Overload that takes the username directly, without needing a session.
     */
    protected static String
    addCredentialsToContentStoreImages(String html, String username)
            throws Exception {

        // Determine if there are any images to fix by scanning the HTML for any
        // that refer to cognos
        String cognosServerUrl = AuroraEnv.getProperty("cognos.server");
        // A missing or malformed cognos.server property throws here, before the HTML is looked at.
        URL cognosServer = new URL(cognosServerUrl);
        String cognosCgi = cognosServer.getFile().toLowerCase();

        // Null HTML, or HTML that never contains that path text, is returned as is without parsing
        // or creating a token.
        if (html == null || html.indexOf(cognosCgi) == -1) {
            // nothing to fix
            return html;
        } else {
            // One token is created and encrypted per call and shared by every matching image.
            String token = CognosReportsUtil.createAccessToken(username);
            token = CryptUtil.encrypt(token, false);
            // URL-encoded because it becomes a query parameter value; the leading "&" joins onto
            // the src's existing query and is appended without checking for a "?".
            String authAttrs =
                new StringBuilder("&optoken=").
                append(URLEncoder.encode(token, "UTF-8")).toString();

            boolean htmlChanged = false;
            // External entities and external DTDs are never resolved, so reading the HTML fetches
            // nothing outside the string.
            SAXReader reader = new SAXReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(html));
            // The HTML must be well-formed XML; otherwise the parse exception propagates to the
            // caller.
            Document doc = reader.read(is);
            // xpath select all the image tag src attributes
            List<Attribute> images = doc.selectNodes("//img/@src");
            Iterator<Attribute> itr = images.iterator();

            while (itr.hasNext()) {
                Attribute attr = itr.next();
                final String imageSrc = attr.getValue();
                URL imageUrl;
                // If the image refers to cognos as the host then append the
                // credentials to the end of its url.
                try {
                    // Relative or unparsable src values throw here and are left untouched.
                    imageUrl = new URL(imageSrc);
                    String imageUrlFile = imageUrl.getFile();

                    // The match is a case-insensitive prefix test on the path, so only images
                    // served from the Cognos path get credentials.
                    if ((imageUrlFile != null) &&
                        (imageUrlFile.toLowerCase().startsWith(cognosCgi))) {
                        attr.setValue(new StringBuilder(imageSrc).
                                      append(authAttrs).toString());
                        // Tracked so that an unchanged document returns the original string rather
                        // than a re-serialized copy.
                        htmlChanged = true;
                    }
                } catch (MalformedURLException e) {
                }
            }

            if (!htmlChanged) {
                return html;
            }

            OutputFormat format = new OutputFormat();
            // The output is an HTML fragment, so no XML declaration is written.
            format.setSuppressDeclaration(true);
            StringWriter out = new StringWriter();
            XMLWriter writer = new XMLWriter(out, format);
            writer.write(doc);
            writer.flush();
            writer.close();
            return out.toString();
        }
    }

    /**
     * Static utility to fix cognos image url's so they work properly across mashups
     *
     * Will try to parse the html for the image tags and then try to replace the relative image
     * path with one relative to the cognos cgi bin
     *
     * Does direct XPath detection and replacement on the image tags..
     * @param html
     *
     * @return the HTML with the image urls fixed
     */
    protected static String fixImageUrls(String html)
            throws Exception {
        // Depth 1 keeps only the first path segment of the gateway, e.g. "/ibmcognos".
        return fixImageUrls(html, 1);
    }

    protected static String fixImageUrls(String html, int virtualDirectoryDepth)
            throws Exception {
        //determine if there are any images to fix
        String cognosServerUrl = AuroraEnv.getProperty("cognos.server");
        URL cognosServer = new URL(cognosServerUrl);
        String cognosCgi = cognosServer.getFile().toLowerCase();

        // Same quick exit as above: null HTML or HTML without the lowercased path is returned
        // unparsed.
        if (html == null || html.indexOf(cognosCgi) == -1) {
            // Nothing to fix
            return html;
        } else {
            boolean htmlChanged = false;
            SAXReader reader = new SAXReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(html));
            Document doc = reader.read(is);
            //xpath select all the image tag src attributes
            List<Attribute> images = doc.selectNodes("//img/@src");
            Iterator<Attribute> itr = images.iterator();

            while (itr.hasNext()) {
                Attribute attr = itr.next();
                String imageSrc = attr.getValue();
                if (imageSrc == null) {
                    continue;
                }
                int index = imageSrc.indexOf(cognosCgi);
                // Any src containing "search=storeID(" is left alone by both branches.
                if (index > -1 && imageSrc.indexOf("search=storeID(") <= -1) {
                    String cognosGateway =
                        imageSrc.substring(0, index + cognosCgi.length());
                    imageSrc =
                            imageSrc.substring(index + cognosCgi.length() + 1);
                    //need to resolve the relative url
                    if (imageSrc.startsWith("../")) {
                        URL gatewayUrl = new URL(cognosGateway);
                        String gatewayFile = gatewayUrl.getFile();
                        String[] urlParts = gatewayFile.split("/");
                        StringBuffer newGatewayFile = new StringBuffer();
                        for (int count = 1; count <= virtualDirectoryDepth;
                             count++) {
                            newGatewayFile.append("/" + urlParts[count]);
                        }

                        // Only protocol, host and port of the gateway are kept; its query and
                        // fragment are dropped.
                        imageSrc =
                                gatewayUrl.getProtocol() + "://" + gatewayUrl.getHost() +
                                (gatewayUrl.getPort() == -1 ? "" : ":" + gatewayUrl.getPort()) +
                                newGatewayFile.toString() + "/" +
                                imageSrc.substring(3);
                    }
                    attr.setValue(imageSrc);
                    htmlChanged = true;
                } else if (-1 == index &&
                           imageSrc.indexOf("search=storeID(") <= -1) {
                    // Make server-relative urls absolute against the cognos server
                    if (imageSrc.startsWith("/")) {
                        // Server-relative paths are resolved against the configured server, not
                        // against the image's own URL.
                        URL gatewayUrl = new URL(cognosServerUrl);
                        imageSrc =
                                gatewayUrl.getProtocol() + "://" + gatewayUrl.getHost() +
                                (gatewayUrl.getPort() == -1 ? "" : ":" + gatewayUrl.getPort()) +
                                imageSrc;
                    }
                    // Values not starting with "/" are written back unchanged but still mark the
                    // document changed, so it is re-serialized.
                    attr.setValue(imageSrc);
                    htmlChanged = true;
                }
            }
            if (!htmlChanged) {
                return html;
            }
            OutputFormat format = new OutputFormat();
            format.setSuppressDeclaration(true);
            StringWriter out = new StringWriter();
            XMLWriter writer = new XMLWriter(out, format);
            writer.write(doc);
            writer.flush();
            writer.close();
            return out.toString();
        }
    }

    /**
     * Convert a name -&gt; value(s) prompt map into an XML string.
     *
     * @param promptMap
     * @return an XML representation of the prompt map
     */
    public static String promptMapToXml(Map<String, List<String> > promptMap)
            throws Exception {
        // Null or empty maps give null, not an empty "ps" element.
        if (promptMap == null || promptMap.isEmpty()) {
            return null;
        }
        Document doc = DocumentFactory.getInstance().createDocument();
        // Output shape is ps/p/(n, vs/v*), one p per entry in map iteration order.
        Element root = doc.addElement("ps");
        Iterator<Map.Entry<String, List<String> > > promptItr =
            promptMap.entrySet().iterator();

        while (promptItr.hasNext()) {
            Element prompt = root.addElement("p");
            Map.Entry<String, List<String> > entry = promptItr.next();
            final String promptName = entry.getKey();
            Element name = prompt.addElement("n");
            name.addText(promptName);
            Element values = prompt.addElement("vs");
            List<String> promptAnswers = entry.getValue();
            // Each value list must be non-null; an empty list yields an empty "vs".
            Iterator<String> answersItr = promptAnswers.iterator();
            while (answersItr.hasNext()) {
                Element value = values.addElement("v");
                String answer = answersItr.next();
                value.addText(answer);
            }
        }

        OutputFormat format = new OutputFormat();
        format.setSuppressDeclaration(true);
        // Written as a single compact line with no added whitespace.
        format.setNewlines(false);
        format.setIndent(false);
        StringWriter out = new StringWriter();
        XMLWriter writer = new XMLWriter(out, format);
        writer.write(doc);
        writer.flush();
        writer.close();
        return out.toString();
    }

    /**
     * Parse the XML of prompts and answers into a prompt map.
     *
     * @param xml
     * @return prompt map
     */
    public static Map<String, List<String> >
    promptXmlToMap(String xml) throws Exception {
        Map<String, List<String> > promptMap =
            new HashMap<String, List<String> >();
        // Null or empty input gives an empty, mutable map, never null.
        if (xml == null || StringUtil.isEmpty(xml)) {
            return promptMap;
        }

        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(xml));
        Document doc = reader.read(is);
        Element root = doc.getRootElement();
        // n = name, v = value, p = prompt
        Iterator<Element> promptItr = root.elementIterator("p");

        while (promptItr.hasNext()) {
            Element prompt = promptItr.next();
            // Every "p" must contain "n" and "vs"; if either is missing, a NullPointerException is
            // thrown.
            Element name = prompt.element("n");
            String promptName = name.getText();
            // Names and answers are HTML-decoded after XML parsing; promptMapToXml applies no
            // matching encoding.
            promptName = HtmlUtils.decode(promptName);

            List<String> answers = new ArrayList<String>();
            Element values = prompt.element("vs");
            Iterator<Element> valueItr = values.elementIterator("v");
            while (valueItr.hasNext()) {
                Element value = valueItr.next();
                String answer = value.getText();
                answer = HtmlUtils.decode(answer);
                answers.add(answer);
            }

            // A repeated prompt name replaces the earlier entry, so the last one wins.
            promptMap.put(promptName, answers);
        }
        return promptMap;
    }
}
