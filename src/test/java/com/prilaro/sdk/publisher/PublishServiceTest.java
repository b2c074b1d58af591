/*
 * Integration tests that start the server in the test process, open one administrator session and
 * drive PublishService against real channels. The asset and channel clients build each test's
 * fixtures: source folders and files, channels with one site destination, assignment rules and
 * templates. After a publication is requested, waitForJob polls the channel folder's job list
 * until the job finishes. Results are checked by reading copies back from the destination tree
 * under /_cw_destination, along with rule audits and file details. A System.nanoTime suffix keeps
 * each test's names apart in the shared repository, and tests that change process-wide Environment
 * properties set them back in finally blocks.
 */
package com.prilaro.sdk.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.NotFoundException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.filter.PublishFileDetailsFilter;
import com.prilaro.aurora.common.valueobject.PublishFileDetailsVO;
import com.prilaro.aurora.clientapi.channel.ChannelExistsException;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.AutomaticAssignmentVO;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;

import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.common.filter.SGJobsStatusFilter;
import com.prilaro.aurora.common.filter.SGRuleStatusFilter;
import com.prilaro.aurora.common.valueobject.SGRuleStatusVO;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.InternalJobVO;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;
import com.prilaro.aurora.webapp.jspparams.JspParametersSpec;
import com.prilaro.aurora.webapp.jspparams.SimpleStringParamTypeSpec;
import com.prilaro.aurora.webapp.webdav.WebdavServletTest;
import com.prilaro.sdk.helper.ObjectIdMapper;

import com.prilaro.aurora.common.Environment;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.prilaro.sdk.security.User;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Properties;
import java.util.HashMap;
import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.io.File;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channels with their destination and assignment rules, made through the channel client that
 * PublishService wraps, then read back and published through PublishService.
 */
public class PublishServiceTest {

	/**
	 * Administrator session shared by every test and helper; PublishService instances in the tests
	 * are built on it, and it is set only in startup.
	 */
	static OpenpagesSession session;
	/**
	 * Asset client of the session's underlying Aurora session, used by the helpers to make folders
	 * and files and by the tests to read published copies back.
	 */
	static AssetClient assets;
	/**
	 * Channel client of the same Aurora session, used to make channels, rules and templates and to
	 * query jobs, audits and file details.
	 */
	static ChannelClient channels;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		// Started once for the class because the first test puts a file through
		// WebdavServletTest.send.
		WebdavServletTest.startup();
		session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		// Taken once so that every helper works through the same client instances rather than
		// through PublishService.
		assets = session.getAuroraSession().getAssetClientInstance();
		channels = session.getAuroraSession().getChannelClientInstance();
	}

	static void file(ResourceSummaryVO folder, String name, String text) throws Exception {
		// Uses file type 2, which the tests give their .txt source files unless they pass a type
		// of their own.
		file(folder, name, text, 2);
	}

	/**
	 * Makes a multi-versionable file in three steps: createFile reserves a location of the stated
	 * byte size and MIME type, write fills it, and checkin records the content. The resource type
	 * and asset type are fixed at 1; only the content type comes from fileType.
	 */
	static void file(ResourceSummaryVO folder, String name, String text, long fileType) throws Exception {
		ResourceSummaryVO file = new ResourceSummaryVO();
		file.setName(name);
		file.setParentFolderId(folder.getResourceId());
		file.setResourceTypeId(new ResourceTypeId(1));
		file.setAssetTypeId(new AssetTypeId(1));
		file.setContentTypeId(new ContentTypeId(fileType));
		file.setIsMultiVersionable(Boolean.TRUE);
		// The size given to createFile is the UTF-8 byte count, not the character count: "café" is
		// 4 characters but 5 bytes.
		byte[] bytes = text.getBytes("UTF-8");
		AssetLocation location = assets.createFile(file, bytes.length, "text/plain");
		location.write(new ByteArrayInputStream(bytes));
		assets.checkin(location.getResourceId());
	}

	/**
	 * Builds a channel named name with the description "channel " + name. With a null site it is
	 * created with an empty site list, which the second test expects to be refused with "No Site
	 * Info present". Otherwise it gets one site whose hostname is the directory's last path
	 * segment. For example, new File("target/publish42") gives the hostname "publish42", and the
	 * tests then look for copies under /_cw_destination/<channel>/publish42.
	 */
	static ChannelVO channel(String name, File site) throws Exception {
		ChannelVO channel = new ChannelVO();
		channel.setName(name);
		channel.setDescription("channel " + name);
		ArrayList sites = new ArrayList();
		// The list is attached before the null check, so even the site-less case sends an empty
		// list.
		channel.setSiteInfo(sites);
		if (site == null)
			return channels.createChannel(channel);
		SiteInfoVO info = new SiteInfoVO();
		info.setHostname(site.getName());
		// The FTP directory is a localhost URL built from the directory's absolute path.
		info.setFtpdir("ftp://localhost" + site.getAbsolutePath());
		info.setUsername("publisher");
		info.setPassword("secret");
		info.setSiteurl("http://localhost/site");
		sites.add(info);
		channel.setSiteInfo(sites);
		return channels.createChannel(channel);
	}

	/**
	 * Adds a copy rule whose only source is sourceFolder. It is attached to the channel's folder,
	 * the parent folder id of the channel's summary, which is also the folder whose version
	 * identifies the channel's jobs.
	 */
	static void rule(ChannelVO channel, String name, String sourceFolder) throws Exception {
		AutomaticAssignmentVO rule = new AutomaticAssignmentVO();
		rule.setName(name);
		rule.setDescription("rule " + name);
		rule.setSourceDirectory(sourceFolder);
		rule.setCopy(true);
		channels.createAutomaticAssignment(rule, channel.getSummary().getParentFolderId());
	}

	/** The newest job of the channel folder's version, once it has completed. */
	static SGJobStatusVO waitForJob(VersionId channelVersion) throws Exception {
		// At most 100 polls 200 ms apart, so a job gets roughly 20 seconds plus query time before
		// the test fails.
		for (int i = 0; i < 100; i++) {
			// The window runs from the epoch to one minute past now, so it includes a job stamped
			// just before the query.
			ArrayList jobs = channels.getChannelJobs(new SGJobsStatusFilter(channelVersion,
				new Timestamp(0), new Timestamp(System.currentTimeMillis() + 60000)));
			// Only the first entry is checked. Any status of 2 or more ends the wait, so the
			// cancelled job of the cancel test, with status 3, is returned as well.
			if (jobs.size() > 0 && ((SGJobStatusVO) jobs.get(0)).getStatus().intValue() >= 2)
				return (SGJobStatusVO) jobs.get(0);
			Thread.sleep(200);
		}
		fail("the publishing job did not complete");
		// fail throws, so this return only satisfies the declared return type.
		return null;
	}

	@Test
	public void channelWithTwoRulesIsPublishedToItsDestination() throws Exception {
		// The nanoTime suffix gives this run its own folders, channel names and site directory.
		long n = System.nanoTime();
		String base = "/Pub" + n;
		ArrayList paths = new ArrayList();
		paths.add(base + "/A");
		paths.add(base + "/B");
		assets.createFolders(paths);
		// Each file goes through the file helper with the default type, then is checked in, so the
		// rules see three versioned sources plus the WebDAV one.
		file(assets.getResourceSummaryByFullPath(base + "/A"), "a1.txt", "first");
		file(assets.getResourceSummaryByFullPath(base + "/A"), "a2.txt", "second");
		file(assets.getResourceSummaryByFullPath(base + "/B"), "b1.txt", "third");
		// a file put over WebDAV has the file type of its extension and mime type
		assertEquals(200, WebdavServletTest.send("PUT", base + "/B/b2.txt", "fourth"));

		// The directory's name, "publish" plus the suffix, becomes the hostname and the last
		// segment of sitePath below.
		File site = new File("target/publish" + n);
		ChannelVO created = channel("Ch" + n, site);
		// another channel may publish to a site of the same host name
		assertNotNull(channel("Also" + n, site));
		// Both rules hang on the same channel folder, so one job of the channel runs both and
		// writes four copies.
		rule(created, "ruleA", base + "/A");
		rule(created, "ruleB", base + "/B");
		try {
			// The same name with the same site is refused, while the different name above was
			// accepted, so the name is what must be unique.
			channel("Ch" + n, site);
			fail("a second channel of the same name was made");
		} catch (ChannelExistsException e) {
			// refused
		}

		// A fresh service on the shared session; the channel is then looked up by name, not by the
		// id the client returned.
		PublishService publish = new PublishService(session, true);
		Channel channel = publish.getChannel("Ch" + n);
		assertEquals("Ch" + n, channel.getName());
		assertEquals(1, channel.getDestinations().size());
		// Rules are counted through the client on the channel folder, because the SDK Channel is
		// only checked for its name and destinations.
		assertEquals(2, channels.getAutomaticAssignments(created.getSummary().getParentFolderId()).size());

		// The third argument false asks for a full publish and the fourth true for a recursive
		// one, as the later tests that vary them show.
		publish.publishChannel(channel, (Destination) channel.getDestinations().get(0), false, true, new java.util.Date(), 1);
		// The job runs asynchronously and is found through the version id of the channel folder.
		SGJobStatusVO job = waitForJob(assets.getSummary(created.getSummary().getParentFolderId()).getVersionId());
		// Exactly 2 here, where waitForJob would also have accepted 3, the status a cancelled job
		// ends with.
		assertEquals(2, job.getStatus().intValue());
		assertEquals(Boolean.FALSE, job.getErrors());
		// the assigned files, copied into the destination's site folder
		String sitePath = "/_cw_destination/Ch" + n + "/" + site.getName();
		// b2.txt came in through WebDAV, not through the file helper, yet the rule for B publishes
		// it like the others.
		String[][] expected = { { "a1.txt", "first" }, { "a2.txt", "second" }, { "b1.txt", "third" }, { "b2.txt", "fourth" } };
		for (String[] file : expected) {
			ResourceSummaryVO copy = assets.getResourceSummaryByFullPath(sitePath + "/" + file[0]);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The copy is read at the version id its summary names, and its bytes are decoded as
			// UTF-8 to compare with the source text.
			assets.getAssetLocation(copy.getResourceId(), copy.getVersionId()).read(out);
			assertEquals(file[1], out.toString("UTF-8"));
		}
		// one audit a file written, each by the rule that assigned it
		ArrayList audits = channels.getJobRuleStatus(new SGRuleStatusFilter(job.getJobId()));
		assertEquals(4, audits.size());
		// Index 2 is the third audit; with ruleA's two files first, it is b1.txt from ruleB, whose
		// rule file has the .xrl extension.
		assertTrue(((SGRuleStatusVO) audits.get(2)).getRuleFullPath().endsWith("/ruleB.xrl"));
		// the source file's details name the copy the job wrote (the file details page)
		ResourceSummaryVO source = assets.getResourceSummaryByFullPath(base + "/B/b1.txt");
		// The filter takes the source file's id and version id; the one detail found names the
		// copy's path and its channel.
		ArrayList details = channels.getFileDetails(new PublishFileDetailsFilter(source.getResourceId(), source.getVersionId()));
		assertEquals(1, details.size());
		assertEquals(sitePath + "/b1.txt", ((PublishFileDetailsVO) details.get(0)).getOutputPath());
		assertEquals("Ch" + n, ((PublishFileDetailsVO) details.get(0)).getChannelName());
	}

	@Test
	public void publishingToADestinationTheChannelLacksIsRefused() throws Exception {
		long n = System.nanoTime();
		try {
			// A null site makes the helper send an empty site list.
			channel("Bare" + n, null);
			fail("a channel with no destination was made");
		} catch (Exception e) {
			assertEquals("No Site Info present", e.getMessage());
		}
		// Reusing the name shows the refused attempt left no channel behind; otherwise this call
		// would hit ChannelExistsException as in the first test.
		channel("Bare" + n, new File("target/bare" + n));
		PublishService publish = new PublishService(session, true);
		Channel channel = publish.getChannel("Bare" + n);
		// A destination built in the test with id "0", not one read from the channel.
		Destination elsewhere = new Destination("0", null, null, "nowhere", "ftp://localhost/tmp", "u", "p", "http://localhost/");
		try {
			publish.publishChannel(channel, elsewhere, false, true, new java.util.Date(), 1);
			fail("a channel was published to a destination it does not have");
		} catch (OpenpagesServiceException e) {
			// The service throws its own exception type; getOriginalCause shows that the lookup of
			// the unknown destination failed in the repository.
			assertTrue(e.getOriginalCause() instanceof ResourceNotFoundException);
		}
		// the SDK channel's id, that of its channel file, deletes the channel and its destinations
		publish.deleteChannel(channel.getChannelId());
		try {
			// getResourceSummaryByFullPath throws NotFoundException for a missing path, which is
			// how the deletion is confirmed.
			assets.getResourceSummaryByFullPath("/_cw_destination/Bare" + n);
			fail("the deleted channel's destinations stayed");
		} catch (NotFoundException e) {
			// deleted
		}
	}

	@Test
	public void webPageIsMadeFromAPageTemplateAndReadBack() throws Exception {
		long n = System.nanoTime();
		// The channel folder id below is where both the page template and the page spec are
		// stored.
		ChannelVO created = channel("Pages" + n, new File("target/pages" + n));
		ResourceId channelFolder = created.getSummary().getParentFolderId();
		// a page template: its JSP and one text parameter
		JspInputParamSpec title = new JspInputParamSpec(new SimpleStringParamTypeSpec());
		title.setJspParamName("title");
		title.setInputFieldLabel("Title");
		title.setDefaultStringValue("Untitled");
		JspParametersSpec spec = new JspParametersSpec();
		// The JSP path points into the channel folder, and the JSP itself is written only further
		// down, before the report details need it.
		spec.setJspResourcePath("/_cw_channels/Pages" + n + "/news.jsp");
		spec.setFileExtension("html");
		spec.setDescription("news page");
		spec.setInputParamSpecs(new JspInputParamSpec[] { title });
		PageTemplateVO template = new PageTemplateVO();
		template.setName("news");
		template.setJspParametersSpec(spec);
		// The returned template is kept because its summary carries the resource id the page spec
		// refers to.
		template = channels.createPageTemplate(template, channelFolder);

		PublishService publish = new PublishService(session, true);
		HashMap values = new HashMap();
		values.put("title", "Morning news");
		// Client ids are turned into SDK ids through ObjectIdMapper. The page named "morning" is
		// stored in the channel folder as morning.pagespec, as the lookup below shows.
		publish.createPageSpec(ObjectIdMapper.getSDKResourceId(channelFolder), ObjectIdMapper.getSDKResourceId(template.getSummary().getResourceId()),
			"morning", "the morning page", values, true);

		com.prilaro.sdk.repository.ResourceId page = ObjectIdMapper.getSDKResourceId(
			assets.getResourceByFullPath("/_cw_channels/Pages" + n + "/morning.pagespec"));
		ArrayList params = publish.getJspParameters(page);
		assertEquals(1, params.size());
		// The parameter list comes from the template spec, so it still carries the default, not
		// the page's value.
		assertEquals("Untitled", ((JspInputParam) params.get(0)).getDefaultStringValue());
		// The value given when the page was made is read back from the page itself.
		assertEquals("Morning news", publish.getPageValues(page).get("title"));
		assertEquals("the morning page", publish.getReportNameAndDescription(page).get(PublishService.DESCRIPTION));

		// the report details of the page: its template's JSP, made ready to run with the page's values
		file(assets.getSummary(channelFolder), "news.jsp", "<h1><%= request.getParameter(\"title\") %></h1>");
		// The empty map adds no extra parameters, so the posted parameters are just the page's
		// values.
		HashMap details = publish.getReportDetails(page, new HashMap());
		assertEquals("Morning news", ((HashMap) details.get("REPORT_FORM_POST_PARAMS")).get("title"));
		// The JSP path in the details is the repository path under the /publishweb prefix.
		assertEquals("/publishweb/_cw_channels/Pages" + n + "/news.jsp", details.get("REPORT_JSP_PATH"));
		assertTrue(new File("target/openpages-home/publish-web/_cw_channels/Pages" + n + "/news.jsp").isFile());

		// the report: generateReport logs in to the web module, posts the page's values to the JSP and
		// streams back what it answers; a server in the test stands in for the JSP engine here
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Records each request URI in arrival order, so the first entry is the login request.
		final ArrayList asked = new ArrayList();
		web.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				asked.add(exchange.getRequestURI().toString());
				byte[] form = new byte[4096];
				// A single read of at most 4096 bytes. read returns -1 on an empty body, which
				// Math.max turns into a length of 0.
				int length = Math.max(0, exchange.getRequestBody().read(form));
				// Echoes the request path, a "?" and the posted form body, so the report shows
				// both which JSP was asked for and which values were sent.
				byte[] answer = (exchange.getRequestURI().getPath() + "?" + new String(form, 0, length, "UTF-8")).getBytes("UTF-8");
				// The content length is declared before the body is written, as HttpExchange
				// requires.
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		web.start();
		// Environment's properties are process-wide, so the previous port is kept and restored in
		// finally.
		Properties settings = Environment.getProperties();
		String port = settings.getProperty("webclient.http.server.port");
		// Points the service's web requests at the test server's chosen port.
		settings.setProperty("webclient.http.server.port", String.valueOf(web.getAddress().getPort()));
		try {
			ByteArrayOutputStream report = new ByteArrayOutputStream();
			publish.generateReport(page, new HashMap(), report);
			// The form body is URL-encoded, so "Morning news" arrives as "Morning+news".
			assertEquals("/publishweb/_cw_channels/Pages" + n + "/news.jsp?title=Morning+news", report.toString("UTF-8"));
			// the log-in sends the password in its body, not in the address
			assertEquals("/publishweb/pubLoginHelper", asked.get(0));
		} finally {
			settings.setProperty("webclient.http.server.port", port);
			web.stop(0);
		}
	}

	@Test
	public void aRuleInAChannelSubfolderPublishesIntoThatSubfolderOnlyWhenRecursive() throws Exception {
		long n = System.nanoTime();
		String base = "/Sub" + n;
		ArrayList paths = new ArrayList();
		paths.add(base + "/A");
		paths.add(base + "/B");
		assets.createFolders(paths);
		// top.txt exists in both A and B with different contents, so the two copies can be told
		// apart after publishing.
		file(assets.getResourceSummaryByFullPath(base + "/A"), "top.txt", "top");
		file(assets.getResourceSummaryByFullPath(base + "/B"), "deep.txt", "deep");
		file(assets.getResourceSummaryByFullPath(base + "/B"), "top.txt", "below");
		File site = new File("target/sub" + n);
		ChannelVO created = channel("Nest" + n, site);
		rule(created, "top", base + "/A");
		// A subfolder of the channel folder made through the channel client; the rule attached to
		// it publishes into a directory of the same name on the site.
		ResourceSummaryVO sub = new ResourceSummaryVO();
		sub.setName("sub" + n);
		sub.setParentFolderId(created.getSummary().getParentFolderId());
		sub = channels.createFolder(sub);
		AutomaticAssignmentVO deep = new AutomaticAssignmentVO();
		deep.setName("deep");
		deep.setSourceDirectory(base + "/B");
		deep.setCopy(true);
		// The deep rule hangs on the subfolder, not on the channel folder like the top rule.
		channels.createAutomaticAssignment(deep, sub.getResourceId());

		PublishService publish = new PublishService(session, true);
		Channel channel = publish.getChannel("Nest" + n);
		Destination destination = (Destination) channel.getDestinations().get(0);
		String sitePath = "/_cw_destination/Nest" + n + "/" + site.getName();
		// One version id serves both waits, since both jobs belong to the same channel folder.
		VersionId channelVersion = assets.getSummary(created.getSummary().getParentFolderId()).getVersionId();

		// The fourth argument false publishes without recursion, so only the channel folder's own
		// rule runs.
		publish.publishChannel(channel, destination, false, false, new java.util.Date(), 1);
		assertEquals(2, waitForJob(channelVersion).getStatus().intValue());
		// The lookup throws when the path is missing, so the call alone asserts that the top copy
		// exists.
		assets.getResourceSummaryByFullPath(sitePath + "/top.txt");
		try {
			assets.getResourceSummaryByFullPath(sitePath + "/sub" + n + "/deep.txt");
			fail("the subfolder's rule ran without a recursive publication");
		} catch (NotFoundException e) {
			// not published
		}

		// The same publish with recursion turned on, which also runs the subfolder's rule.
		publish.publishChannel(channel, destination, false, true, new java.util.Date(), 1);
		assertEquals(2, waitForJob(channelVersion).getStatus().intValue());
		assets.getResourceSummaryByFullPath(sitePath + "/sub" + n + "/deep.txt");
		// the subfolder's copy of a name that the top rule writes too is a file of its own, in the
		// subfolder's directory that the publication makes on the site
		String[][] copies = { { "/top.txt", "top" }, { "/sub" + n + "/top.txt", "below" } };
		for (String[] copy : copies) {
			ResourceSummaryVO written = assets.getResourceSummaryByFullPath(sitePath + copy[0]);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			assets.getAssetLocation(written.getResourceId(), written.getVersionId()).read(out);
			assertEquals(copy[1], out.toString("UTF-8"));
		}
	}

	@Test
	public void ruleTemplateIsKeptOncePerTypePair() throws Exception {
		long n = System.nanoTime();
		ChannelVO created = channel("Templates" + n, new File("target/templates" + n));
		ResourceId folder = created.getSummary().getParentFolderId();
		AssignmentRuleTemplateVO template = new AssignmentRuleTemplateVO();
		template.setDescription("copy text files");
		// The template pairs an asset type id with a content type id; that pair is what the
		// duplicate check below is about.
		template.setContentTypeId(new AssetTypeId(1));
		template.setFileTypeId(new ContentTypeId(2));
		template.setCopy(true);
		channels.createAssignmentRuleTemplate(template, folder);
		ArrayList templates = channels.getAssignmentRuleTemplates(folder);
		assertEquals(1, templates.size());
		// The template list holds summaries, so the full template is fetched by resource id to
		// check its fields.
		AssignmentRuleTemplateVO read = channels.getAssignmentRuleTemplate(((ResourceSummaryVO) templates.get(0)).getResourceId());
		assertEquals(new ContentTypeId(2), read.getFileTypeId());
		assertTrue(read.getCopy());
		try {
			// The same template object made a second time in the same folder is refused with
			// FileExistsException.
			channels.createAssignmentRuleTemplate(template, folder);
			fail("a second template for the same content and file type was made");
		} catch (com.prilaro.aurora.clientapi.asset.FileExistsException e) {
			// one template a type pair
		}
	}

	@Test
	public void aPublishCancelledAsItStartsEndsCancelledAndAFinishedOneStaysDone() throws Exception {
		long n = System.nanoTime();
		String base = "/Cancel" + n;
		ArrayList paths = new ArrayList();
		paths.add(base);
		assets.createFolders(paths);
		// Five files, so a job cancelled right away is not expected to reach the last one, f4.txt.
		for (int i = 0; i < 5; i++)
			file(assets.getResourceSummaryByFullPath(base), "f" + i + ".txt", "file " + i);
		File site = new File("target/cancel" + n);
		ChannelVO created = channel("Cancel" + n, site);
		rule(created, "all", base);
		PublishService publish = new PublishService(session, true);
		Channel channel = publish.getChannel("Cancel" + n);
		VersionId channelVersion = assets.getSummary(created.getSummary().getParentFolderId()).getVersionId();

		publish.publishChannel(channel, (Destination) channel.getDestinations().get(0), false, true, new java.util.Date(), 1);
		// The job is looked up at once, without waiting, so the cancel can land while the job is
		// starting.
		ArrayList jobs = channels.getChannelJobs(new SGJobsStatusFilter(channelVersion, new Timestamp(0), new Timestamp(System.currentTimeMillis() + 60000)));
		// cancel takes the internal job object, so the status entry's id is resolved into one
		// first.
		InternalJobVO job = channels.getJob(((SGJobStatusVO) jobs.get(0)).getJobId());
		channels.cancel(job);
		// The cancelled job is expected to end with status 3, both in the channel's job list and
		// in the job itself.
		assertEquals(3, waitForJob(channelVersion).getStatus().intValue());
		assertEquals(3, channels.getJob(job.getJobId()).getStatus().intValue());
		try {
			assets.getResourceSummaryByFullPath("/_cw_destination/Cancel" + n + "/" + site.getName() + "/f4.txt");
			fail("the cancelled job published all its files");
		} catch (NotFoundException e) {
			// stopped
		}

		// A second, uncancelled publish of the same channel, which ends with status 2.
		publish.publishChannel(channel, (Destination) channel.getDestinations().get(0), false, true, new java.util.Date(), 1);
		SGJobStatusVO done = waitForJob(channelVersion);
		assertEquals(2, done.getStatus().intValue());
		// Cancelling a job that has already finished leaves its status at 2.
		channels.cancel(channels.getJob(done.getJobId()));
		assertEquals(2, channels.getJob(done.getJobId()).getStatus().intValue());
		try {
			// Any exception counts, so only the refusal of a null job is checked, not its type.
			channels.cancel(null);
			fail("a cancel without a job was taken");
		} catch (Exception e) {
			// refused
		}
	}

	@Test
	public void theDependencyLogOfAPublishIsKeptAndReadBackByAnIncrementalOne() throws Exception {
		long n = System.nanoTime();
		String base = "/Dep" + n;
		ArrayList paths = new ArrayList();
		paths.add(base);
		assets.createFolders(paths);
		file(assets.getResourceSummaryByFullPath(base), "d1.txt", "one");
		File site = new File("target/dep" + n);
		ChannelVO created = channel("Dep" + n, site);
		rule(created, "all", base);
		PublishService publish = new PublishService(session, true);
		Channel channel = publish.getChannel("Dep" + n);
		Destination destination = (Destination) channel.getDestinations().get(0);
		VersionId channelVersion = assets.getSummary(created.getSummary().getParentFolderId()).getVersionId();

		// A full publish first, which writes the dependency log the incremental one reads.
		publish.publishChannel(channel, destination, false, true, new java.util.Date(), 1);
		waitForJob(channelVersion);
		// The log sits in the channel folder, named dm- plus the site's name with an .xml
		// extension.
		ResourceSummaryVO log = assets.getResourceSummaryByFullPath("/_cw_channels/Dep" + n + "/dm-" + site.getName() + ".xml");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assets.getAssetLocation(log.getResourceId(), log.getVersionId()).read(out);
		// The log's text is passed as the failure message, so a failed check shows what the log
		// held.
		assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("/d1.txt"));

		// the incremental publish reads the log back: the unchanged file is not written again
		publish.publishChannel(channel, destination, true, true, new java.util.Date(), 1);
		SGJobStatusVO again = waitForJob(channelVersion);
		assertEquals(2, again.getStatus().intValue());
		// No rule audits means no file was written, since an audit is kept for each file written.
		assertEquals(0, channels.getJobRuleStatus(new SGRuleStatusFilter(again.getJobId())).size());

		// a source file deleted since: the next recursive publish deletes the copy it wrote
		assets.delete(assets.getResourceByFullPath(base + "/d1.txt"));
		// A further incremental, recursive publish, which is expected to remove the copy of the
		// deleted source.
		publish.publishChannel(channel, destination, true, true, new java.util.Date(), 1);
		waitForJob(channelVersion);
		try {
			assets.getResourceSummaryByFullPath("/_cw_destination/Dep" + n + "/" + site.getName() + "/d1.txt");
			fail("the copy of a deleted file stayed");
		} catch (NotFoundException e) {
			// expired
		}
	}

	@Test
	public void theJobMailsItsPublisherThroughTheMailHost() throws Exception {
		long n = System.nanoTime();
		String base = "/Mail" + n;
		ArrayList paths = new ArrayList();
		paths.add(base);
		assets.createFolders(paths);
		file(assets.getResourceSummaryByFullPath(base), "m.txt", "mail");
		ChannelVO created = channel("Mail" + n, new File("target/mail" + n));
		rule(created, "all", base);
		// A user with a mail address made for this test; the job is expected to mail this user.
		session.getSecurityService().createUser(new User("mailer" + n, "secret-16", null, "mailer" + n + "@localhost", 100, true, null, null, null));
		// The service runs on that user's own session, so that user is the publisher of the job.
		PublishService publish = new PublishService(Openpages.getInstance("127.0.0.1", 8080).createSession("mailer" + n, "secret-16", true), true);
		Channel channel = publish.getChannel("Mail" + n);

		// an SMTP sink on this machine's mail port, keeping what it is sent
		final ServerSocket smtp = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1"));
		// A StringBuffer because the sink thread appends to it while the test thread reads it
		// after join.
		final StringBuffer received = new StringBuffer();
		Thread sink = new Thread() {
			public void run() {
				try (Socket client = smtp.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
					Writer out = new OutputStreamWriter(client.getOutputStream(), "UTF-8");
					// The 220 greeting has to be sent before the client sends its first command.
					out.write("220 sink\r\n");
					out.flush();
					boolean data = false;
					for (String line; (line = in.readLine()) != null;) {
						received.append(line).append('\n');
						// Outside DATA each line gets 250, except DATA, which gets 354, and QUIT,
						// which gets 221. Inside DATA only the lone "." gets a reply. For example,
						// "DATA" gives 354 and turns on data mode, a "Subject:" line gives no
						// reply, and "." gives "250 kept" and ends data mode.
						String answer = data ? (line.equals(".") ? "250 kept" : null)
							: line.equals("DATA") ? "354 go on" : line.equals("QUIT") ? "221 bye" : "250 ok";
						data = data ? !line.equals(".") : line.equals("DATA");
						if (answer != null) {
							out.write(answer + "\r\n");
							out.flush();
						}
						// Ends the thread after QUIT; the try-with-resources block closes the
						// client socket.
						if (line.equals("QUIT"))
							return;
					}
				} catch (IOException e) {
					// An I/O failure is added to the received text, so the assertions below show
					// it.
					received.append(e);
				}
			}
		};
		sink.start();
		Properties settings = Environment.getProperties();
		// These settings are process-wide; only Enabled is set back to false in finally.
		settings.setProperty("/OpenPages/Platform/Publishing/Mail/Enabled", "true");
		settings.setProperty("/OpenPages/Platform/Publishing/Mail/Transport Protocol", "smtp");
		settings.setProperty("/OpenPages/Platform/Publishing/Mail/Host", "127.0.0.1");
		settings.setProperty("/OpenPages/Platform/Publishing/Mail/Username", "publisher");
		settings.setProperty("/OpenPages/Platform/Publishing/Mail/From Address", "publisher@localhost");
		try {
			publish.publishChannel(channel, (Destination) channel.getDestinations().get(0), false, true, new java.util.Date(), 1);
			SGJobStatusVO job = waitForJob(assets.getSummary(created.getSummary().getParentFolderId()).getVersionId());
			// Waits up to 20 seconds for the sink to see QUIT before the received text is checked.
			sink.join(20000);
			String mail = received.toString();
			assertTrue(mail, mail.contains("RCPT TO:<mailer" + n + "@localhost>"));
			// The subject names the job id and the channel, so the mail is tied to this job.
			assertTrue(mail, mail.contains("Subject: Publishing job " + job.getJobId().getId() + " of channel Mail" + n));
			assertTrue(mail, mail.contains("Dear mailer" + n));
		} finally {
			settings.setProperty("/OpenPages/Platform/Publishing/Mail/Enabled", "false");
			smtp.close();
		}
	}

	@Test
	public void aPageTemplateRuleOfTheXmlFileTypeStylesTheXmlFilesThemselves() throws Exception {
		long n = System.nanoTime();
		String base = "/Styled" + n;
		ArrayList paths = new ArrayList();
		paths.add(base);
		assets.createFolders(paths);
		ResourceSummaryVO folder = assets.getResourceSummaryByFullPath(base);
		// Two sources of file type 3: one with an .xml name and one with no extension.
		file(folder, "news.xml", "<news>late</news>", 3);
		file(folder, "bulletin", "<news>early</news>", 3);
		// The stylesheet outputs "styled " followed by the document's text, so each output shows
		// which source it came from.
		file(folder, "page.xsl", "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:output method=\"text\"/><xsl:template match=\"/\">styled <xsl:value-of select=\".\"/></xsl:template></xsl:stylesheet>", 1);
		File site = new File("target/styled" + n);
		ChannelVO created = channel("Styled" + n, site);
		AutomaticAssignmentVO rule = new AutomaticAssignmentVO();
		rule.setName("xml");
		rule.setSourceDirectory(base);
		// The rule only takes files of type 3, so the type-1 stylesheet in the same folder is not
		// published itself.
		rule.setFileTypeId(new ContentTypeId(3));
		rule.setPageTemplate(true);
		// The page template is the stylesheet resource in the source folder.
		rule.setPageTemplateId(assets.getResourceByFullPath(base + "/page.xsl"));
		channels.createAutomaticAssignment(rule, created.getSummary().getParentFolderId());
		PublishService publish = new PublishService(session, true);
		Channel channel = publish.getChannel("Styled" + n);

		// no renditions: the rule's xml files are styled themselves
		publish.publishChannel(channel, (Destination) channel.getDestinations().get(0), false, true, new java.util.Date(), 1);
		waitForJob(assets.getSummary(created.getSummary().getParentFolderId()).getVersionId());
		// The output of news.xml is named news.html, not news.xml.
		ResourceSummaryVO page = assets.getResourceSummaryByFullPath("/_cw_destination/Styled" + n + "/" + site.getName() + "/news.html");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assets.getAssetLocation(page.getResourceId(), page.getVersionId()).read(out);
		assertEquals("styled late", out.toString("UTF-8"));
		// a file named without a dot is styled under the template's extension
		page = assets.getResourceSummaryByFullPath("/_cw_destination/Styled" + n + "/" + site.getName() + "/bulletin.html");
		// The buffer is reused, so it is emptied before the second read.
		out.reset();
		assets.getAssetLocation(page.getResourceId(), page.getVersionId()).read(out);
		assertEquals("styled early", out.toString("UTF-8"));
	}

	@Test
	public void aRuleForOneFileTypePublishesOnlyTheFilesOfThatType() throws Exception {
		long n = System.nanoTime();
		String base = "/Typed" + n;
		ArrayList paths = new ArrayList();
		paths.add(base);
		assets.createFolders(paths);
		// One file of type 2, which the rule takes, and one of type 1, which it must leave out.
		file(assets.getResourceSummaryByFullPath(base), "kept.txt", "text", 2);
		file(assets.getResourceSummaryByFullPath(base), "left.dat", "other", 1);
		File site = new File("target/typed" + n);
		ChannelVO created = channel("Typed" + n, site);
		AutomaticAssignmentVO rule = new AutomaticAssignmentVO();
		rule.setName("text");
		rule.setSourceDirectory(base);
		// Restricts the copy rule to file type 2 within the source folder.
		rule.setFileTypeId(new ContentTypeId(2));
		rule.setCopy(true);
		channels.createAutomaticAssignment(rule, created.getSummary().getParentFolderId());
		PublishService publish = new PublishService(session, true);
		Channel channel = publish.getChannel("Typed" + n);

		publish.publishChannel(channel, (Destination) channel.getDestinations().get(0), false, true, new java.util.Date(), 1);
		SGJobStatusVO job = waitForJob(assets.getSummary(created.getSummary().getParentFolderId()).getVersionId());
		// The job reports no errors, so leaving out the other file is not counted as a failure.
		assertEquals(Boolean.FALSE, job.getErrors());
		String sitePath = "/_cw_destination/Typed" + n + "/" + site.getName();
		// The lookup throws if the file is missing, so the call alone asserts that kept.txt was
		// published.
		assets.getResourceSummaryByFullPath(sitePath + "/kept.txt");
		try {
			assets.getResourceSummaryByFullPath(sitePath + "/left.dat");
			fail("a file of another file type was published");
		} catch (NotFoundException e) {
			// not of the rule's file type
		}
	}
}
