/*
 * Tests the reporting-server computation handlers. Three tests add an empty package or a report to
 * a content store folder through the server's port, then compute or validate fields built by
 * computedField or by hand. The last test checks that a package that was never published is
 * reported. Each test starts the environment and opens an Administrator session; those that read
 * the access token from OpenpagesContext call setContextParameters first. Unique names from
 * System.nanoTime keep runs apart.
 */
package com.prilaro.aurora.cognos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cognos.developer.schemas.bibus._3.AddOptions;
import com.cognos.developer.schemas.bibus._3.AnyTypeProp;
import com.cognos.developer.schemas.bibus._3.BaseClass;
import com.cognos.developer.schemas.bibus._3.Report;
import com.cognos.developer.schemas.bibus._3.SearchPathSingleObject;
import com.cognos.developer.schemas.bibus._3.TokenProp;
import com.cognos.developer.schemas.bibus._3._package;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.admin.rps.RPSMetadataUtil;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.computation.ComputationException;
import com.prilaro.sdk.repository.computation.ComputationHandlerUtil;
import com.prilaro.sdk.repository.computation.ComputationOptions;
import com.prilaro.sdk.repository.computation.ComputedResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Fields of the reporting-server computation handler (seeded as CognosComputationHandler) are
 * computed for two folders: the handler generates one report for the fields' namespace, runs it
 * on the reporting server with the objects' ids and reads each object's row back.
 */
public class CognosComputationHandlerTest {

	/**
	 * Computed once per class load, so every field built by the shorter computedField overload in
	 * one run names the same package.
	 */
	private static final String PACKAGE = "Risks " + System.nanoTime();

	private static PropertyType computedField(long id, String name, int dataType, String equation) {
		return computedField(id, name, dataType, equation, PACKAGE);
	}

	/**
	 * Every field shares the Risks namespace and takes the object and reporting period ids from
	 * its columns; only the name, data type, equation and package vary.
	 */
	private static PropertyType computedField(long id, String name, int dataType, String equation, String packageName) {
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("Primary Namespace", "Risks");
		attributes.put("Equation", equation);
		attributes.put("Object ID Column", "[Risks].[Resource ID]");
		attributes.put("Reporting Period ID Column", "[Risks].[Reporting Period ID]");
		attributes.put("Package Name", packageName);
		attributes.put("Alternate Namespaces", "");
		// Built as the metadata service would hand the definition out, with the handler id and the
		// attributes above.
		return MetadataVOMapper.getPropertyType(new PropertyDefinitionVO(new PropertyDefId(id), null, null, name, null, dataType,
				null, null, null, false, false, null, null, null, null, null, null, false, false, new ComputationHandlerId(2121),
				attributes, null, null, null, null, null, null));
	}

	@Test
	public void fieldsAreComputedPerObjectByTheReportingServer() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		// the package that the reporting framework publishes to the publish folder
		session.setContextParameters();
		AuroraAccessToken token = OpenpagesContext.getContext().getToken();
		// The publish folder is created first so the package can be added under it.
		CognosReportsUtil.createFolder(token, RPSMetadataUtil.getPublishFolder());
		_package published = new _package();
		TokenProp name = new TokenProp();
		name.setValue(PACKAGE);
		published.setDefaultName(name);
		SearchPathSingleObject folder = new SearchPathSingleObject();
		// Addresses the publish folder by its name in a content store search path.
		folder.set_value("/content/folder[@name='" + RPSMetadataUtil.getPublishFolder() + "']");
		// The package object carries only its default name; the add call places it under the
		// folder.
		CognosReportsUtil.getCognosPort(token).add(folder, new BaseClass[] { published }, new AddOptions());

		// A constant equation: every object gets the text High.
		PropertyType rating = computedField(21001, "Rating", 3, "'High'");
		// An equation that reads the object id column, so each result must equal its own object's
		// id.
		PropertyType objectId = computedField(21002, "Object", 1, "[Risks].[Resource ID]");
		// two folders: the objects whose fields are computed, the type taken from the first
		String path = "/Risks" + System.nanoTime();
		session.getRepositoryService().createFolders(new ArrayList<String>(Arrays.asList(path + "/A", path + "/B")));
		ResourceId a = session.getRepositoryService().getResourceSummary(path + "/A").getResourceId();
		ResourceId b = session.getRepositoryService().getResourceSummary(path + "/B").getResourceId();

		// One compute call covers both objects and both fields; results are keyed by resource and
		// by property type id.
		ComputedResults results = ComputationHandlerUtil.compute(session, Arrays.asList(a, b), Arrays.asList(rating, objectId),
				new ComputationOptions());

		assertEquals("High", results.get(b, rating.getPropertyTypeId()));
		// Checking both objects shows each result went to its own row: a swapped mapping would put
		// a's id under b.
		assertEquals(b.getId(), ((Number) results.get(b, objectId.getPropertyTypeId())).longValue());
		assertEquals(a.getId(), ((Number) results.get(a, objectId.getPropertyTypeId())).longValue());
	}

	/** The fields' report is validated against the package the fields name, which holds no defects. */
	@Test
	public void fieldsOfAPublishedPackageValidateWithoutDefects() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		session.setContextParameters();
		AuroraAccessToken token = OpenpagesContext.getContext().getToken();
		String packageName = "Checked " + System.nanoTime();
		CognosReportsUtil.createFolder(token, RPSMetadataUtil.getPublishFolder());
		_package published = new _package();
		TokenProp name = new TokenProp();
		name.setValue(packageName);
		published.setDefaultName(name);
		SearchPathSingleObject folder = new SearchPathSingleObject();
		folder.set_value("/content/folder[@name='" + RPSMetadataUtil.getPublishFolder() + "']");
		CognosReportsUtil.getCognosPort(token).add(folder, new BaseClass[] { published }, new AddOptions());
		PropertyType rating = computedField(21006, "Rating", 3, "'High'", packageName);

		// ArrayList.equals accepts any empty List, so the test passes whatever List type validate
		// returns, as long as it holds no messages.
		assertEquals(new ArrayList<String>(), ComputationHandlerUtil.validate(session, Arrays.asList(rating), null));
	}

	@Test
	public void reportPartImagesPointAtTheReportingServerWithCredentials() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		session.setContextParameters();
		AuroraAccessToken token = OpenpagesContext.getContext().getToken();
		// a report whose part shows the object id, an image relative to the gateway and one of the content store
		String server = AuroraEnv.getProperty("cognos.server");
		String folderName = "Fragments " + System.nanoTime();
		CognosReportsUtil.createFolder(token, folderName);
		Report report = new Report();
		TokenProp reportName = new TokenProp();
		reportName.setValue("Chart");
		report.setDefaultName(reportName);
		AnyTypeProp specification = new AnyTypeProp();
		// The query selects the object id, filtered by the Object prompt. The list Part shows that
		// id and two images: one at a path relative to the server with /.. in it, and one from the
		// content store with a quoted search.
		specification.setValue("<report><queries><query name=\"Q\"><selection><dataItem name=\"Id\"><expression>[Risks].[Resource ID]"
				+ "</expression></dataItem></selection><detailFilters><detailFilter><filterExpression>[Risks].[Resource ID] = ?Object?"
				+ "</filterExpression></detailFilter></detailFilters></query></queries><layouts><layout><list name=\"Part\" refQuery=\"Q\">"
				+ "<dataItemValue refDataItem=\"Id\"/><image><dataSource><staticValue>" + server + "/../samples/logo.gif</staticValue>"
				+ "</dataSource></image><image><dataSource><staticValue>" + server + "?b_action=cm&amp;search=storeID(\"i1\")"
				+ "</staticValue></dataSource></image></list></layout></layouts></report>");
		report.setSpecification(specification);
		SearchPathSingleObject folder = new SearchPathSingleObject();
		folder.set_value("/content/folder[@name='" + folderName + "']");
		CognosReportsUtil.getCognosPort(token).add(folder, new BaseClass[] { report }, new AddOptions());
		Map<String, String> attributes = new HashMap<String, String>();
		// Report Part names the list in the specification, and Object ID Prompt names the prompt
		// in its filter, so the handler fills ?Object? with the object's id.
		attributes.put("Report Path", "/content/folder[@name='" + folderName + "']/report[@name='Chart']");
		attributes.put("Report Part", "Part");
		attributes.put("Object ID Prompt", "Object");
		PropertyType chart = MetadataVOMapper.getPropertyType(new PropertyDefinitionVO(new PropertyDefId(21005), null, null, "Chart",
				null, 3, null, null, null, false, false, null, null, null, null, null, null, false, false, new ComputationHandlerId(2122),
				attributes, null, null, null, null, null, null));
		// The root folder serves as the object, so its id is what the prompt receives.
		ResourceId root = session.getRepositoryService().getRootFolder().getResourceId();

		String fragment = (String) ComputationHandlerUtil.compute(session, Arrays.asList(root), new ArrayList<PropertyType>(
				Arrays.asList(chart)), new ComputationOptions()).get(root, chart.getPropertyTypeId());

		// The table cell proves the prompt received the root folder's id.
		assertTrue(fragment, fragment.contains("<td>" + root.getId() + "</td>"));
		// The expected source is the cognos.server text up to /servlet/ followed by
		// /samples/logo.gif, so that setting must contain /servlet/ or substring throws.
		assertTrue(fragment, fragment.contains("src=\"" + server.substring(0, server.indexOf("/servlet/")) + "/samples/logo.gif\""));
		// The content store image keeps the server address, with the quotes escaped as &quot; and
		// an optoken parameter appended.
		assertTrue(fragment, fragment.contains("src=\"" + server + "?b_action=cm&amp;search=storeID(&quot;i1&quot;)&amp;optoken="));
	}

	@Test
	public void packageThatWasNeverPublishedIsReported() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		PropertyType field = computedField(21004, "Rating", 3, "'High'", "Unpublished " + System.nanoTime());
		// fail sits inside the try but throws AssertionError, which the ComputationException catch
		// does not take, so a run that succeeds fails the test.
		try {
			ComputationHandlerUtil.compute(session, Arrays.asList(session.getRepositoryService().getRootFolder().getResourceId()),
					Arrays.asList(field), new ComputationOptions());
			fail("a report on a package that is not published ran");
		} catch (ComputationException e) {
			// the reporting server's fault, kept as the cause
			assertTrue(e.getStackTraceText(), e.getStackTraceText().contains("is not in the content store"));
		}
	}
}
