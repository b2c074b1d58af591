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
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeAssociation;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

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

	/** A content type holding the field group (adding one is done in system administration mode). */
	private static ContentTypeId contentType(String name, BundleType group) throws Exception {
		ContentType type = new ContentType();
		type.setName(name);
		type.setDescription(name);
		type.setBundleTypes(new ArrayList(Collections.singletonList(group)));
		admin.setSystemAdministrationMode(true);
		try {
			return metadata.addContentType(type).getContentTypeId();
		} finally {
			admin.setSystemAdministrationMode(false);
		}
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
		ContentTypeId control = contentType(n + "Control", group);
		admin.setSystemAdministrationMode(true);
		try {
			metadata.setContentTypeAssociations(new ArrayList(Collections.singletonList(new ContentTypeAssociation(risk, control, "SOX Current", 1, 1))));
		} finally {
			admin.setSystemAdministrationMode(false);
		}

		admin.createReportingSchema();
		assertEquals(RPSInfo.ENABLED, admin.getReportingSchemaInfo().getStatus());
		String log = lastLog(ProcessConstants.TYPE_CREATE_RPS);
		assertTrue(log, log.contains("Created table RT_" + n.toUpperCase() + "RISK (RESOURCE_ID NUMBER(19), REPORTING_PERIOD_ID NUMBER(19), " + n.toUpperCase() + "G_SCORE NUMBER(19), " + n.toUpperCase() + "G_OWNER_NAME VARCHAR2(1000))"));
		assertTrue(log, log.contains("Created table RT_" + n.toUpperCase() + "CONTROL"));
		assertTrue(log, log.contains(") and view RV_" + n.toUpperCase() + "RISK with 4 columns"));
		assertTrue(log, log.contains("from RT_" + n.toUpperCase() + "RISK to RT_" + n.toUpperCase() + "CONTROL"));

		// a chosen column name is used when the schema is made again
		PropertyType score = metadata.getPropertyType(group.getBundleTypeId(), "Score");
		RPSColumnDefinition def = RPSColumnDefinitionHelper.constructRPSColumnDefinition(null, "risk_score", risk, score.getPropertyTypeId(), false, null);
		List<RPSColumnDefinition> saved = admin.saveColumnDefinitions(new ArrayList<RPSColumnDefinition>(Collections.singletonList(def)));
		assertEquals("RISK_SCORE", saved.get(0).getColumnName());
		assertEquals("RISK_SCORE", admin.getColumnDefinitions(risk).get(0).getColumnName());
		admin.recreateReportingSchema();
		assertTrue(lastLog(ProcessConstants.TYPE_RECREATE_RPS).contains("RT_" + n.toUpperCase() + "RISK (RESOURCE_ID NUMBER(19), REPORTING_PERIOD_ID NUMBER(19), RISK_SCORE NUMBER(19), "));
		// the runtime reporting definitions read the new schema
		assertEquals("RT_" + n.toUpperCase() + "RISK", RTDefinitionCache.getTable(risk).getTableName());
		assertEquals("RISK_SCORE", RTDefinitionCache.getColumn(risk, score.getPropertyTypeId()).getColumnName());
		assertEquals("CHILD_ID", RTDefinitionCache.getRelation(risk, control).getChildColumnName());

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
