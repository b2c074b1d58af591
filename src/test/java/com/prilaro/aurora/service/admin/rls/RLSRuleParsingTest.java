/*
 * Parses row-level security rules with a QuerySyntaxParser built over an RLSTokenMapFactory for a
 * two-column resource table, and checks either the SQL condition produced or the error code
 * raised. Each test builds its own parser, so no parser state is shared between them.
 */
package com.prilaro.aurora.service.admin.rls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.openpages.aurora.parsers.QueryParserException;
import com.ibm.openpages.aurora.parsers.v3.QuerySyntaxParser;
import com.prilaro.aurora.service.persistence.rps.RTColumn;
import com.prilaro.aurora.service.persistence.rps.RTResourceTable;
import com.prilaro.aurora.service.persistence.rps.RTSqlGenerator;
import com.prilaro.sdk.metadata.ContentTypeId;

import org.junit.Test;

/**
 * A rule is parsed with an RLSTokenMapFactory, as RLSManager does for each rule of a content type.
 */
public class RLSRuleParsingTest {

	private static QuerySyntaxParser parser() {
		// Called on every parser build; the columns added below take their property definitions
		// from RTSqlGenerator's constants.
		RTSqlGenerator.init();
		RTResourceTable table = new RTResourceTable(new ContentTypeId(1), "RT_RISK");
		table.addColumn(new RTColumn(RTSqlGenerator.PDEF_RESOURCE_ID, "RESOURCE_ID", null));
		table.addColumn(new RTColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID, "REPORTING_PERIOD_ID", null));
		return new QuerySyntaxParser(new RLSTokenMapFactory(table, 1));
	}

	@Test
	public void profileRuleBecomesConditionOnSessionProfile() throws Exception {
		// Both the IN PROFILE list and the equality become conditions on the session profile
		// column under the my_rt alias; IN PROFILE is rendered as a plain in list.
		assertEquals("my_rt.OP_SESSION_PROFILE_NAME in ('Auditors') OR my_rt.OP_SESSION_PROFILE_NAME = 'Admins'",
				parser().parseQueryString("end_user_profile IN PROFILE ('Auditors') OR end_user_profile = 'Admins'"));
	}

	@Test
	public void unclosedListIsSyntaxError() throws Exception {
		try {
			parser().parseQueryString("end_user_profile IN PROFILE ('Auditors'");
			fail();
		}
		catch (QueryParserException e) {
			// The missing closing parenthesis is reported with error code 2.
			assertEquals(2, e.getErrCode());
		}
	}
}
