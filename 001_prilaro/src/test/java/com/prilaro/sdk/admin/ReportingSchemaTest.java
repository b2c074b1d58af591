package com.prilaro.sdk.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.process.LogOptions;
import com.prilaro.sdk.admin.process.Process;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessLog;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Creates the reporting schema through the SDK from two content types with fields, reads its
 * status, the process log of the tables created and the column definitions.
 */
public class ReportingSchemaTest {

	private static AdminService admin;
	private static MetaDataService metadata;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		admin = session.getAdminService();
		metadata = session.getMetaDataService();
	}

	/**
	 * A content type holding the field group. Until the repository's root folder can be had, the
	 * SDK cannot add content types, so this test writes the rows that adding one writes.
	 */
	private static ContentTypeId contentType(String name, BundleType group) throws Exception {
		Connection c = ConnectionManager.getConnection(1);
		long id;
		try {
			try (ResultSet rs = c.createStatement().executeQuery("select SEQ_ASSET_TYPES.nextval from dual")) {
				rs.next();
				id = rs.getLong(1);
			}
			try (PreparedStatement ps = c.prepareStatement("insert into ASSET_TYPES (ASSET_TYPE_ID, NAME, DESCRIPTION, ROOT_FOLDER_ID) values (?, ?, ?, 1)")) {
				ps.setLong(1, id);
				ps.setString(2, name);
				ps.setString(3, name);
				ps.executeUpdate();
			}
			try (PreparedStatement ps = c.prepareStatement("insert into ASSET_TYPE_BUNDLE_DEFS (ASSET_TYPES_BUNDLE_DEFS_ID, ASSET_TYPE_ID, BUNDLE_DEF_ID) values (SEQ_ASSET_TYPE_BUNDLE_DEFS.nextval, ?, ?)")) {
				ps.setLong(1, id);
				ps.setLong(2, group.getBundleTypeId().getId());
				ps.executeUpdate();
			}
		} finally {
			ConnectionManager.releaseConnection(1, c);
		}
		return new ContentTypeId(id);
	}

	private static String lastLog(int processType) throws Exception {
		Process p = admin.getLatestProcess(processType);
		StringBuilder log = new StringBuilder();
		for (Object o : admin.getProcessLogs((ProcessId) p.getObjectId(), new LogOptions())) {
			log.append(((ProcessLog) o).getStatusMessage()).append('\n');
		}
		return log.toString();
	}

	@Test
	public void theSchemaHasATableForEachContentTypeWithItsFieldsAndChosenColumnNames() throws Exception {
		String n = "R" + System.nanoTime();
		ArrayList fields = new ArrayList();
		fields.add(new PropertyType("Score", PropertyTypeConstants.INTEGER_TYPE));
		fields.add(new PropertyType("Owner Name", PropertyTypeConstants.STRING_TYPE));
		BundleType group = new BundleType(n + "G", "fields", fields);
		group.setType(3);
		group = metadata.addBundleType(group);
		ContentTypeId risk = contentType(n + "Risk", group);
		contentType(n + "Control", group);

		admin.createReportingSchema();
		assertEquals(RPSInfo.ENABLED, admin.getReportingSchemaInfo().getStatus());
		String log = lastLog(ProcessConstants.TYPE_CREATE_RPS);
		assertTrue(log, log.contains("Created table RT_" + n.toUpperCase() + "RISK (RESOURCE_ID NUMBER(19), " + n.toUpperCase() + "G_SCORE NUMBER(19), " + n.toUpperCase() + "G_OWNER_NAME VARCHAR2(1000))"));
		assertTrue(log, log.contains("Created table RT_" + n.toUpperCase() + "CONTROL"));
		assertTrue(log, log.contains(") and view RV_" + n.toUpperCase() + "RISK with 3 columns"));

		// a chosen column name is used when the schema is made again
		PropertyType score = metadata.getPropertyType(group.getBundleTypeId(), "Score");
		RPSColumnDefinition def = RPSColumnDefinitionHelper.constructRPSColumnDefinition(null, "risk_score", risk, score.getPropertyTypeId(), false, null);
		List<RPSColumnDefinition> saved = admin.saveColumnDefinitions(new ArrayList<RPSColumnDefinition>(Collections.singletonList(def)));
		assertEquals("RISK_SCORE", saved.get(0).getColumnName());
		assertEquals("RISK_SCORE", admin.getColumnDefinitions(risk).get(0).getColumnName());
		admin.recreateReportingSchema();
		assertTrue(lastLog(ProcessConstants.TYPE_RECREATE_RPS).contains("RT_" + n.toUpperCase() + "RISK (RESOURCE_ID NUMBER(19), RISK_SCORE NUMBER(19), "));

		// two fields of one content type cannot share a column name
		PropertyType owner = metadata.getPropertyType(group.getBundleTypeId(), "Owner Name");
		try {
			admin.saveColumnDefinitions(new ArrayList<RPSColumnDefinition>(Collections.singletonList(
				RPSColumnDefinitionHelper.constructRPSColumnDefinition(null, "RISK_SCORE", risk, owner.getPropertyTypeId(), false, null))));
			fail("a second field got the column name RISK_SCORE");
		} catch (Exception e) {
			assertEquals(1, admin.getColumnDefinitions(risk).size());
		}

		admin.dropReportingSchema();
		assertEquals(RPSInfo.DOES_NOT_EXISTS, admin.getReportingSchemaInfo().getStatus());
	}
}
