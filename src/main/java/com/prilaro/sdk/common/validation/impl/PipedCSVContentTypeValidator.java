/*
 * Checks each name in a list delimited by either "|" or "," as a content type, so "A|B,C" checks
 * A, B and C in turn.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

import java.util.StringTokenizer;

public class PipedCSVContentTypeValidator extends ContentTypeValidator {
    public PipedCSVContentTypeValidator(ValidationOptions options) {
        super(options);
    }

    @Override
    public void validate(String value) throws ValidationException {
        // split string and check on each element only.
		StringTokenizer st = new StringTokenizer(value == null ? "" : value, "|,");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			token = token.trim();

			// Calls the inherited single-name check. Empty tokens are skipped, so null or
			// delimiter-only input passes.
			super.validate( token);
		}
    }
}
