/*
 * Checks that a folder missing from the reporting server can be created and then resolved by its
 * search path. The search path first resolves to no store id. The session then sets its context
 * parameters, so the context token belongs to the logged-in user. The folder is created with that
 * token, and the same search path then resolves.
 */
package com.prilaro.aurora.cognos;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.OpenpagesContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The reporting framework's publish folder is created on the reporting server with the logged-in
 * user's token, as ReportingFrameworkGenerator creates it, and is then found by its search path.
 */
public class CognosReportsUtilTest {

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
	}

	@Test
	public void createdFolderIsFoundOnTheReportingServer() throws Exception {
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		String searchPath = "/content/folder[@name='Published Reports']";
		// The null result needs a server on which the folder does not exist yet; nothing here
		// removes it afterwards, so a second run against the same server stops at this assertion.
		assertNull(CognosReportsUtil.convertSearchPathToStoreId(session, searchPath));

		// Sets the context that OpenpagesContext.getContext reads on the next line, so the folder
		// is created with this session's token.
		session.setContextParameters();
		CognosReportsUtil.createFolder(OpenpagesContext.getContext().getToken(), "Published Reports");
		assertNotNull(CognosReportsUtil.convertSearchPathToStoreId(session, searchPath));
	}
}
