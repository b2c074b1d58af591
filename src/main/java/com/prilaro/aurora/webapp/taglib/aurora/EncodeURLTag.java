/*
 * Writes the path attribute to the page URL-encoded with UTF-8, the query-string form in which
 * spaces become '+' and reserved characters become percent escapes; the tag has no body.
 */
package com.prilaro.aurora.webapp.taglib.aurora;

import java.net.URLEncoder;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class EncodeURLTag extends TagSupport {

	private String _path = "";

	public void setPath(String path) {
		_path = path;
	}

	public String getPath() {
		return _path;
	}

	@Override
	public int doStartTag() throws JspException {
		try {
			String encodePath = encode();
			pageContext.getOut().print(encodePath);
		} catch (Exception e) {
			// Any failure from encoding or writing is rethrown as a JspException that carries only
			// the exception's string form.
			throw new JspException(e.toString());
		}

		return SKIP_BODY;
	}

	public String encode() throws Exception {
		return URLEncoder.encode(_path, "UTF-8");
	}

	@Override
	public void release() {
		_path = "";
		super.release();
	}

}
