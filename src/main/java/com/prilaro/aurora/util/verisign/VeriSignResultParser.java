/*
 * Turns raw response text into a VeriSignResult and picks the format by how the text starts. Text
 * beginning with RESULT, in any case, is read as ampersand-separated name=value pairs, and
 * anything else as XML. The transaction type is passed through from the request, and the raw text
 * is stored on the result either way. Missing fields stay null; the result code falls back to -1
 * on the name-value path and 1000 on the XML path.
 */
package com.prilaro.aurora.util.verisign;

import com.prilaro.aurora.util.XmlParser;

import java.io.ByteArrayInputStream;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Parses results from VeriSign server.
 */
public class VeriSignResultParser
{
	/* parses result */
	static VeriSignResult parse(String transType, String result)
	{
		VeriSignResult vsr = null;

		// A null response yields null rather than a result object.
		if (result == null) return null;

		// Upper-casing makes the test case-insensitive, e.g. "result=0&PNREF=..." goes to
		// parseString.
		if (result.toUpperCase().startsWith("RESULT"))
			vsr = parseString(transType, result);
		else
			vsr = parseXML(transType, result);

		vsr.setUnparsedResult(result);
		return vsr;
	}

	/* convert string to object */
	private static VeriSignResult parseString(String transType, String result)
	{
		// Stays -1 if no pair's name starts with RESULT.
		int resultNo = -1;
		String pnref = null;
		String authCode = null;
		String message = null;

		// loop through all name-value pairs
		StringTokenizer st = new StringTokenizer(result, "&");
		// StringTokenizer skips empty tokens, so "&&" or a trailing "&" adds nothing.
		while (st.hasMoreTokens())
		{
			// split name-value pairs
			String s = st.nextToken();
			// Takes everything after the first '=', e.g. "PNREF=AB=C" gives "AB=C"; a token with
			// no '=' makes indexOf return -1, so the whole token becomes the value.
			String value = s.substring(s.indexOf("=")+1);
			// Names are matched by prefix after upper-casing; a non-numeric RESULT value throws
			// NumberFormatException out to the caller.
			if (s.toUpperCase().startsWith("RESULT")) 
				resultNo = Integer.parseInt(value);
			else if (s.toUpperCase().startsWith("PNREF")) 
				pnref = value;
			else if (s.toUpperCase().startsWith("AUTHCODE")) 
				authCode = value;
			else if (s.toUpperCase().startsWith("RESPMSG")) 
				message = value;
		}
		return new VeriSignResult(
			transType, resultNo, pnref, authCode, message);
	}

	/* convert XML to object */
	private static VeriSignResult parseXML(String transType, String result)
	{
		try
		{
			XmlParser parser = new XmlParser();
			parser.setValidation(false);

			// getBytes uses the platform default charset.
			ByteArrayInputStream stream = new ByteArrayInputStream(result.getBytes());
			parser.reInit(stream);

			Element root = parser.getRootElement();

			// get result code
			Node node = parser.getDescendantNodeByTag(root, VeriSignConstants.XMLTAG_RESULT);
			// 1000 is the code used when the Result tag is absent.
			int resultNo = 1000;
			// A non-numeric Result throws; the catch below then returns code 1000 with all other
			// fields null.
			if (node != null) resultNo = Integer.parseInt(XmlParser.getNodeValue(node));

			// get reference id
			node = parser.getDescendantNodeByTag(root, VeriSignConstants.XMLTAG_PNREF);
			String pnref = null;
			if (node != null) pnref = XmlParser.getNodeValue(node);

			// get authorization code
			node = parser.getDescendantNodeByTag(root, VeriSignConstants.XMLTAG_AUTHCODE);
			String authCode = null;
			if (node != null) authCode = XmlParser.getNodeValue(node);

			// get message
			node = parser.getDescendantNodeByTag(root, VeriSignConstants.XMLTAG_MESSAGE);
			String message = null;
			if (node != null) message = XmlParser.getNodeValue(node);

			return new VeriSignResult(
				transType, resultNo, pnref, authCode, message);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Reached only after an exception; parse still attaches the raw text to this result.
		return new VeriSignResult(transType, 1000, null, null, null);
	}
}
