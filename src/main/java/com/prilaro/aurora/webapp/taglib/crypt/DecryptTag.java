/*
 * JSP body tag that takes an RSA-encrypted string from its value attribute or, failing that, from
 * its trimmed body, and decrypts it with key files under the home directory. It then stores the
 * plain text as a page-scope attribute named by id, or writes it to the response. doStartTag
 * clears text, doAfterBody captures the body, and doEndTag decrypts and outputs.
 */
package com.prilaro.aurora.webapp.taglib.crypt;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.util.RSAEncryptor;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.struts.taglib.html.BaseHandlerTag;
import org.apache.struts.util.ResponseUtils;

public class DecryptTag extends BaseHandlerTag {
	static final String componentName = "Decrypt Tag";
	static EventLogger logger = EventLogger.getInstance(DecryptTag.class.getName(), componentName);

	// required
	protected String value = null;
	public String getValue() {
		return (this.value);
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	// optional
	protected String id = null;
	public String getId() {
		return (this.id);
	}
	public void setId(String id) {
		this.id = id;
	}

	protected String text = null;

	/**
	 * Reset the body text and request a buffered body.
	 *
	 * @exception JspException 
	 */
	public int doStartTag() throws JspException {
		logger.verbose("doStartTag()");
		// Clearing text keeps a reused tag instance from decrypting a previous body.
		text = null;
		return EVAL_BODY_BUFFERED;
	}

	public int doAfterBody() throws JspException {
		if (bodyContent != null) {
			String bodyText = bodyContent.getString().trim();
			// A body that is blank after trimming leaves text null.
			if (bodyText.length() > 0) {
				text = bodyText;
			}
		}
		return SKIP_BODY;
	}

	/**
	 * Render the decrypted value
	 *
	 * @exception JspException 
	 */
	public int doEndTag() throws JspException {
		logger.verbose("doEndTag()");
		logger.verbose("Id: " + id + "  Value: " + value + "  Text: " + text);
			
		// value wins when both are set; the body is only a fallback.
		String encrypted = (value == null && text != null ? text : value);
		String decryptedValue = "";
		// Null or empty input skips decryption, so an empty string is stored or written.
		if(encrypted != null && encrypted.length() > 0) {
			try {
				logger.verbose("Setting keys...");
				// The default keys are set again on every decryption.
				RSAEncryptor.setDefaultKeys(AuroraEnv.getOpenpagesHomeDir() + "aurora/conf/security/z393d832.1", AuroraEnv.getOpenpagesHomeDir() + "aurora/conf/security/a7021r32.0");
				logger.verbose("Decrypting " + encrypted + "...");
				decryptedValue = RSAEncryptor.decrypt(encrypted);
			} catch (Exception e) {
				logger.verbose(e.getMessage());
				// Any failure aborts the page, keeping only the exception message.
				throw new JspException(e.getMessage());
			}
		}
		
		logger.verbose("Decrypted value/text obtained.");
		
      	logger.verbose("Id: " + id);
      	if (id != null) {
        	// Any existing page attribute with this name is replaced by the decrypted value.
        	pageContext.removeAttribute(id, PageContext.PAGE_SCOPE);
        	pageContext.setAttribute(id, decryptedValue, PageContext.PAGE_SCOPE);
      	} else {
	      	ResponseUtils.write(pageContext, decryptedValue);
	  	}
		return EVAL_PAGE;
	}

	/**
	 * Release all allocated resources.
	 */
	public void release() {
		super.release();
		this.value = null;
		this.id = null;
		this.text = null;
	}

}
