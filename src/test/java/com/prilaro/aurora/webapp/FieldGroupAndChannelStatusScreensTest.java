/*
 * Drives the web application's Struts actions through a StrutsScreens helper that is logged in as
 * the administrator. Each step asserts the forward path a request ends on, the error keys it
 * leaves behind, and what loader actions put on their request or session forms. One helper is
 * shared by all tests, so its session forms and transaction token carry over from request to
 * request. Several tests rely on that to check that a fresh "new" request resets a form left
 * filled by an earlier wizard. Static helpers set up channels, rules, files and publishing through
 * the client API. They also poll the job store until a publishing job ends. Names carry
 * System.nanoTime() so repository paths stay unique across runs.
 */
package com.prilaro.aurora.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.filter.SGJobsStatusFilter;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AutomaticAssignmentVO;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SGRuleStatusVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertySpec;
import com.prilaro.aurora.webapp.bundleprops.DatePropTypeSpec;
import com.prilaro.aurora.webapp.bundleprops.SimpleStringPropTypeSpec;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
import com.prilaro.aurora.webapp.tiles.assignruletemplate.AssignRuleTemplateActionForm;
import com.prilaro.aurora.webapp.tiles.assignruletemplate.AssignmentTemplateLoaderAction;
import com.prilaro.aurora.webapp.tiles.assignruletemplate.Step1AssignRuleTemplateThumbnailLoaderAction;
import com.prilaro.aurora.webapp.tiles.automaticassignment.AutomaticAssignmentActionForm;
import com.prilaro.aurora.webapp.tiles.automaticassignment.AutomaticAssignmentLoaderAction;
import com.prilaro.aurora.webapp.tiles.automaticassignment.CreateAutomaticAssignmentLoaderAction;
import com.prilaro.aurora.webapp.tiles.automaticassignment.Step1AutomaticAssignmentThumbnailLoaderAction;
import com.prilaro.aurora.webapp.tiles.automaticassignment.Step2AutomaticAssignmentLoaderAction;
import com.prilaro.aurora.webapp.tiles.channel.ChannelBreadcrumbLoaderAction;
import com.prilaro.aurora.webapp.tiles.channel.ChannelDetailActionForm;
import com.prilaro.aurora.webapp.tiles.channel.ChannelDetailLoaderAction;
import com.prilaro.aurora.webapp.tiles.channel.ChannelStatusActionForm;
import com.prilaro.aurora.webapp.tiles.channel.ChannelStatusLoaderAction;
import com.prilaro.aurora.webapp.tiles.channel.ChannelStatusSummaryLoaderAction;
import com.prilaro.aurora.webapp.tiles.channel.ChannelToolbarLoaderAction;
import com.prilaro.aurora.webapp.tiles.channel.PublishChannelActionForm;
import com.prilaro.aurora.webapp.tiles.channel.PublishChannelFilesActionForm;
import com.prilaro.aurora.webapp.tiles.channel.PublishChannelFilesLoaderAction;
import com.prilaro.aurora.webapp.tiles.propertybundle.PropertyBundleDetailActionForm;
import com.prilaro.aurora.webapp.tiles.propertybundle.PropertyBundleDetailLoaderAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceListActionForm;
import com.prilaro.aurora.webapp.tiles.resource.ResourceListLoaderAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;
import com.prilaro.aurora.webapp.tiles.rule.AutoAssignRuleListActionForm;
import com.prilaro.aurora.webapp.tiles.rule.AutoAssignRuleListLoaderAction;
import com.prilaro.aurora.webapp.tiles.rule.ContentAssignDetailActionForm;
import com.prilaro.aurora.webapp.tiles.rule.ContentAssignDetailLoaderAction;
import com.prilaro.aurora.webapp.tiles.rule.ViewFileAssignmentLoaderAction;
import com.prilaro.aurora.webapp.tiles.webpublish.PageTemplateDetailActionForm;
import com.prilaro.aurora.webapp.tiles.webpublish.PageTemplateDetailLoaderAction;
import com.prilaro.aurora.webapp.tiles.webpublish.WebPageDetailActionForm;
import com.prilaro.aurora.webapp.tiles.webpublish.WebPageDetailLoaderAction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.taglib.html.Constants;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The field-group and channel screens as a browser drives them through struts-config.xml; each
 * new channel, rule, page template and rule template starts from an empty form.
 */
public class FieldGroupAndChannelStatusScreensTest {

	/**
	 * Holds the session state, forms and token for every test in this class, so one test's
	 * leftover forms are visible to the next.
	 */
	private static StrutsScreens browser;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		// The helper is created after the startup, because it logs in to the started services.
		browser = new StrutsScreens("Administrator", "aurora-admin");
	}

	@Test
	public void aFieldGroupIsMadeFromAFreshPageAndItsDataTypesReadByName() throws Exception {
		String name = "Review" + System.nanoTime();
		// The request is expected to forward to the add page and to put a
		// PropertyBundleDetailActionForm in the session, which the form lookup two statements
		// below reads.
		assertEquals("page.propertybundleadd", browser.request("/newPropertyBundle", StrutsScreens.params()).getPath());
		// what the field editor applet posts to /bundlePropsHelper
		BundlePropertySpec reviewer = new BundlePropertySpec(new SimpleStringPropTypeSpec());
		reviewer.setPropertyName("Reviewer");
		BundlePropertySpec reviewed = new BundlePropertySpec(new DatePropTypeSpec());
		// The specs are put straight on the session form before /addPropertyBundle reads them, in
		// place of a post from the applet.
		reviewed.setPropertyName("Reviewed");
		((PropertyBundleDetailActionForm) browser.sessionAttributes.get("PropertyBundleDetailActionForm")).getBundlePropertiesSpec()
				.setBundlePropertySpecs(new BundlePropertySpec[] { reviewer, reviewed });
		// The first argument makes a failing assertion show the error keys; success redirects to
		// the bundle list, and the post needs the token the new page issued.
		assertEquals(browser.errors(), "/propertyBundleList.do", browser.request("/addPropertyBundle",
				StrutsScreens.params("bundleDefinitionVO.name", name, "buttonAction", "Finish", Constants.TOKEN_KEY, browser.token())).getPath());

		// A TreeSet makes the comparison independent of the order in which the definition returns
		// its fields.
		Set<String> types = new TreeSet<>();
		for (Object field : browser.auroraSession().getMetadataClientInstance().getBundleDefinitionByName(name).getPropertyDefs()) {
			types.add(((PropertyDefinitionVO) field).getName() + ": " + ((PropertyDefinitionVO) field).getDataTypeString());
		}
		assertEquals(Set.of("Reviewer: Simple String", "Reviewed: Date"), types);

		// A new add page is requested first so that a fresh token is issued for the second Finish.
		browser.request("/newPropertyBundle", StrutsScreens.params());
		browser.request("/addPropertyBundle", StrutsScreens.params("bundleDefinitionVO.name", name, "buttonAction", "Finish", Constants.TOKEN_KEY, browser.token()));
		// The same name again is refused with the name-exists key rather than a second bundle
		// being made.
		assertEquals("exception.property.bundle.name.exists", browser.errors());
		// An empty name is posted without a token and still ends on the add page, with the
		// validation key for the name.
		assertEquals("page.propertybundleadd", browser.request("/addPropertyBundle", StrutsScreens.params("bundleDefinitionVO.name", "", "buttonAction", "Finish")).getPath());
		assertEquals("validation.property.bundle.name.required", browser.errors());
		// Cancel leaves the add page for the list without an error.
		assertEquals("/propertyBundleList.do", browser.request("/addPropertyBundle", StrutsScreens.params(Constants.CANCEL_PROPERTY, "Cancel")).getPath());

		// Update with the name emptied shows the detail page again, whose loader reads the id the page posts as propertyBundleId
		String id = Long.toString(browser.auroraSession().getMetadataClientInstance().getBundleDefinitionByName(name).getBundleDefId().getId());
		// The bundle's id is posted under both names; the Update action takes bundleDefId, and the
		// detail loader reads propertyBundleId.
		Map<String, Object> update = StrutsScreens.params("bundleDefId", id, "propertyBundleId", id, "bundleDefinitionVO.name", "", "buttonAction", "Update");
		assertEquals("page.propertybundledetail", browser.request("/updatePropertyBundle", update).getPath());
		// Running the loader with the same parameters must put the stored name back on the form,
		// not the emptied one that was posted.
		browser.load(new PropertyBundleDetailLoaderAction(), update);
		assertEquals(name, ((PropertyBundleDetailActionForm) browser.sessionAttributes.get("PropertyBundleDetailActionForm")).getBundleDefinitionVO().getName());
	}

	/** A channel publishing to a folder of this machine; with a source folder, a rule copies its files. */
	private static String channel(String name, String sourceFolder) throws Exception {
		// Channels are made through the client API rather than the screens, so the tests that use
		// this start from a known channel.
		ChannelClient channels = browser.auroraSession().getChannelClientInstance();
		ChannelVO channel = new ChannelVO();
		channel.setName(name);
		channel.setDescription(name);
		SiteInfoVO site = new SiteInfoVO();
		site.setHostname(name);
		// The publishing directory is target/ plus the channel name, as an absolute path, so each
		// channel writes to its own folder.
		site.setFtpdir("ftp://localhost" + new File("target/" + name).getAbsolutePath());
		site.setUsername("publisher");
		site.setPassword("secret");
		site.setSiteurl("http://localhost/" + name);
		ArrayList sites = new ArrayList();
		sites.add(site);
		channel.setSiteInfo(sites);
		// The id kept is that of the summary's parent folder, which the screens take as resourceId
		// or parentFolderId.
		ResourceId folder = channels.createChannel(channel).getSummary().getParentFolderId();
		// With a source folder, a copying rule named "all" is added; later tests find it in the
		// channel folder as all.xrl.
		if (sourceFolder != null) {
			AutomaticAssignmentVO rule = new AutomaticAssignmentVO();
			rule.setName("all");
			rule.setDescription("all");
			rule.setSourceDirectory(sourceFolder);
			rule.setCopy(true);
			channels.createAutomaticAssignment(rule, folder);
		}
		// Returned as a decimal string, because request parameters are strings.
		return Long.toString(folder.getId());
	}

	/** Publishes the channel from its publish page; returns the page the action goes on to. */
	private static String publish(String channel) throws Exception {
		// Delegates with no destination, so the channel's first destination is used.
		return publish(channel, null);
	}

	/** Publishes the channel to the destination of that id, or with none to its first. */
	private static String publish(String channel, String site) throws Exception {
		// The start action puts the PublishChannelActionForm in the session; its channel is then
		// set by hand, standing in for the page's loader.
		browser.request("/publishchannelstart", StrutsScreens.params("resourceId", channel));
		PublishChannelActionForm form = (PublishChannelActionForm) browser.sessionAttributes.get("PublishChannelActionForm");
		// what the page's loader puts on the form
		form.setChannelVO(browser.auroraSession().getChannelClientInstance().getChannelDetail(new ResourceId(Long.parseLong(channel))));
		// With no id given, the id of the first destination in the channel's site list is used.
		site = site != null ? site : ((SiteInfoVO) form.getChannelVO().getSiteInfo().get(0)).getSiteId();
		// The remaining fields are posted the way the publish page posts them; the path returned
		// tells whether the publish went on to the status page.
		return browser.request("/publishchannel", StrutsScreens.params("resourceId", channel, "siteId", site, "whichFiles", "1", "includeSubFolders", "true",
				"selectedPublishingStatus", "3", "buttonAction", "Publish")).getPath();
	}

	/** The jobs the status page shows after its loader ran: job id and status. */
	private static List<String> shown(String channel) throws Exception {
		// The loader fills the status list on the session form; each entry is rendered as
		// "jobId:status", for example "42:2".
		browser.load(new ChannelStatusLoaderAction(), StrutsScreens.params("resourceId", channel));
		List<String> jobs = new ArrayList<>();
		for (Object job : ((ChannelStatusActionForm) browser.sessionAttributes.get("ChannelStatusActionForm")).getStatusList()) {
			jobs.add(((SGJobStatusVO) job).getJobId().getId() + ":" + ((SGJobStatusVO) job).getStatus());
		}
		return jobs;
	}

	/** Waits until the channel's newest job has ended in the store; returns its id. */
	private static String ended(String channel) throws Exception {
		ChannelClient channels = browser.auroraSession().getChannelClientInstance();
		// The time window runs from the epoch to one minute ahead, so it takes in every job of the
		// channel's current version.
		SGJobsStatusFilter filter = new SGJobsStatusFilter(channels.getChannel(new ResourceId(Long.parseLong(channel))).getVersionId(),
				new Timestamp(0), new Timestamp(System.currentTimeMillis() + 60000));
		// The loop polls at most 100 times with 200 ms between tries, about 20 seconds in all,
		// before failing.
		for (int i = 0; i < 100; i++) {
			// The first job in the list is taken as the newest; if the channel has no job yet,
			// get(0) throws and the test fails.
			SGJobStatusVO job = (SGJobStatusVO) channels.getChannelJobs(filter).get(0);
			// A status of 2 or more is taken as ended; the tests below see 2 for a finished job
			// and 3 for a stopped one.
			if (job.getStatus().intValue() >= 2) {
				return Long.toString(job.getJobId().getId());
			}
			Thread.sleep(200);
		}
		throw new AssertionError("the publishing job did not end");
	}

	/** Text files page0.txt ... in a folder, made in the repository at path if it is not there; returns the id of the last. */
	private static ResourceId files(String path, int count) throws Exception {
		AssetClient assets = browser.auroraSession().getAssetClientInstance();
		ArrayList paths = new ArrayList();
		paths.add(path);
		// The folder is created first, so getResourceByFullPath finds it on the next line.
		assets.createFolders(paths);
		ResourceId folder = assets.getResourceByFullPath(path);
		ResourceId last = null;
		// Files are named page0.txt, page1.txt and so on; with count 0 none is made and null is
		// returned.
		for (int i = 0; i < count; i++) {
			ResourceSummaryVO file = new ResourceSummaryVO();
			file.setName("page" + i + ".txt");
			file.setParentFolderId(folder);
			file.setResourceTypeId(new ResourceTypeId(1));
			file.setAssetTypeId(new AssetTypeId(1));
			file.setContentTypeId(new ContentTypeId(2));
			file.setIsMultiVersionable(Boolean.TRUE);
			AssetLocation location = assets.createFile(file, 6, "text/plain");
			location.write(new ByteArrayInputStream("page i".getBytes()));
			// Each file is checked in so that it has a version the publishing rules can pick up.
			assets.checkin(location.getResourceId());
			last = location.getResourceId();
		}
		return last;
	}

	@Test
	public void theStatusPageShowsEachChannelsOwnJobsAndRefreshesAndStopsThem() throws Exception {
		long n = System.nanoTime();
		// Five files are made for the news channel's copying rule to publish.
		files("/Status" + n, 5);
		String news = channel("News" + n, "/Status" + n);
		String sports = channel("Sports" + n, null);

		// a destination that is not the channel's publishes nothing and shows the error on the publish page: the status page lists the next publish alone
		assertEquals("page.publishchannel", publish(news, "9"));
		assertEquals("exception.channel.publish", browser.errors());
		// A valid publish redirects to the status page.
		assertEquals("/channelstatus.do", publish(news));
		assertEquals("page.channelstatus", browser.request("/channelstatus", StrutsScreens.params("resourceId", news)).getPath());
		List<String> first = shown(news);
		// Exactly one job is listed, so the refused publish left no job behind.
		assertEquals(first.toString(), 1, first.size());
		String job = ended(news);
		// Refresh reloads the status list for the last seven days and the given user value; the
		// list is then checked after the job has ended.
		assertEquals("page.channelstatus", browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", news, "days", "7", "user", "-1", "buttonAction", "Refresh")).getPath());
		// Once ended, the job is listed with status 2.
		assertEquals(List.of(job + ":2"), shown(news));
		// another channel's page, in the same session, lists that channel's jobs alone
		browser.request("/channelstatus", StrutsScreens.params("resourceId", sports));
		// The status form lives in the session, so this checks that the sports channel's page does
		// not show the news channel's jobs.
		assertEquals(List.of(), shown(sports));

		publish(news);
		browser.request("/channelstatus", StrutsScreens.params("resourceId", news));
		// The newest job is read right after publishing, while it has not yet ended.
		String running = shown(news).get(0);
		// Stop takes the job id, cut from the "id:status" string, as ruleId.
		browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", news, "days", "7", "user", "-1", "ruleId", running.substring(0, running.indexOf(':')), "buttonAction", "Stop"));
		assertEquals("", browser.errors());
		// a fresh visit preselects no job
		browser.request("/channelstatus", StrutsScreens.params("resourceId", news));
		// A new visit to the status page must clear the ruleId left on the session form by the
		// Stop.
		assertNull(((ChannelStatusActionForm) browser.sessionAttributes.get("ChannelStatusActionForm")).getRuleId());
		ended(news);
		browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", news, "days", "7", "user", "-1", "buttonAction", "Refresh"));
		// The stopped job ends with status 3 and is listed before the earlier finished job, so the
		// list runs newest first.
		assertEquals(List.of(running.substring(0, running.indexOf(':')) + ":3", job + ":2"), shown(news));

		// Show lists the jobs of one publisher, or of all, on the page it redirects to
		Map<String, String> users = new HashMap<>();
		// User names are mapped to their actor ids, because Show filters by the id posted as user.
		for (Object user : browser.auroraSession().getAdminClientInstance().getUsers()) {
			users.put(((ActorVO) user).getName(), Long.toString(((ActorVO) user).getActorId().getId()));
		}
		// Show redirects to channelStatusSubmit.do, which renders the status page.
		assertEquals("channelStatusSubmit.do", browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", news, "days", "7", "user", users.get("OPSystem"), "buttonAction", "Show")).getPath());
		assertEquals("page.channelstatus", browser.request("/channelStatusSubmit", StrutsScreens.params()).getPath());
		// The system user published nothing on this channel, so its list is empty.
		assertEquals(List.of(), shown(news));
		browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", news, "days", "7", "user", users.get("Administrator"), "buttonAction", "Show"));
		// The administrator published both jobs, so both are listed.
		assertEquals(2, shown(news).size());

		// A days value that is not a number keeps the status page and reports the invalid-days
		// key.
		assertEquals("page.channelstatus", browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", news, "days", "a week", "user", "-1", "buttonAction", "Refresh")).getPath());
		assertEquals("validation.channel.status.invalid.days", browser.errors());
		// Stop with an empty job id gives the generic unknown-error key instead of stopping
		// anything.
		browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", news, "days", "7", "user", "-1", "ruleId", "", "buttonAction", "Stop"));
		assertEquals("exception.unknown", browser.errors());
	}

	@Test
	public void aStatusPostWithoutAButtonIsASubmit() throws Exception {
		String news = channel("Plain" + System.nanoTime(), null);
		// A post without buttonAction is handled as Show would be and redirects to the submit
		// page.
		assertEquals(browser.errors(), "channelStatusSubmit.do", browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", news, "days", "7", "user", "-1")).getPath());
	}

	/** The new-channel page's destination, as Apply posts it with the name; the values given replace the default ones. */
	private static Map<String, Object> destination(String name, String... values) {
		// Host name and channel name both default to the given name, and confirm matches the
		// password, so the defaults alone pass validation.
		Map<String, Object> params = StrutsScreens.params("channelVO.name", name, "newSiteInfoVO.hostname", name, "newSiteInfoVO.ftpdir", "ftp://localhost/tmp/" + name,
				"newSiteInfoVO.siteurl", "http://localhost/" + name, "newSiteInfoVO.username", "publisher", "newSiteInfoVO.password", "secret", "confirm", "secret",
				"buttonAction", "Apply");
		// Pairs given by the caller replace the defaults of the same key; for example, passing
		// "newSiteInfoVO.username" and "" posts everything valid except an empty user name.
		params.putAll(StrutsScreens.params(values));
		return params;
	}

	/** The new-channel pages: a name and a destination applied, then Finish on the destinations page; returns the page it ends on. */
	private static String newChannel(String name) throws Exception {
		// Every run through the new-channel pages must start from a form with no destinations,
		// which the next two lines check.
		assertEquals("step1.create.channel.destination.page", browser.request("/newchannel", StrutsScreens.params()).getPath());
		ChannelDetailActionForm form = (ChannelDetailActionForm) browser.sessionAttributes.get("ChannelDetailActionForm");
		assertEquals(0, form.getChannelVO().getSiteInfo().size());
		// Apply with a valid destination moves on to the second page.
		assertEquals(browser.errors(), "step2.create.channel.page", browser.request("/createchannel", destination(name)).getPath());
		// Finish needs the token the new-channel page issued, and its path tells whether the
		// channel was made.
		return browser.request("/createchanneldestinations", StrutsScreens.params("buttonAction", "Finish", Constants.TOKEN_KEY, browser.token())).getPath();
	}

	private static List<String> sites(String channel) throws Exception {
		// Channels are looked up by name under /_cw_channels, and their destinations' host names
		// are listed.
		ResourceId folder = browser.auroraSession().getAssetClientInstance().getResourceByFullPath("/_cw_channels/" + channel);
		List<String> hosts = new ArrayList<>();
		for (Object site : browser.auroraSession().getChannelClientInstance().getChannelDetail(folder).getSiteInfo()) {
			hosts.add(((SiteInfoVO) site).getHostname());
		}
		return hosts;
	}

	@Test
	public void channelsMadeOneAfterAnotherStartFromAnEmptyPage() throws Exception {
		long n = System.nanoTime();
		assertEquals("/channellist.do", newChannel("Daily" + n));
		assertEquals("/channellist.do", newChannel("Weekly" + n));
		// Each channel has only its own destination, so the second run did not keep the first
		// run's destination on the session form.
		assertEquals(List.of("Daily" + n), sites("Daily" + n));
		assertEquals(List.of("Weekly" + n), sites("Weekly" + n));
		// A third run with a taken name is refused on the second page with the name-exists key.
		assertEquals("step2.create.channel.page", newChannel("Daily" + n));
		assertEquals("exception.channel.name.exists", browser.errors());
	}

	@Test
	public void eachMistakeOnTheNewChannelPagesIsShownOnItsPage() throws Exception {
		String name = "Monthly" + System.nanoTime();
		browser.request("/newchannel", StrutsScreens.params());
		// Insertion order is kept, so each mistake is posted and checked in turn, each against
		// otherwise valid defaults.
		Map<String, String[]> mistakes = new LinkedHashMap<>();
		mistakes.put("validation.channel.name.required", new String[] { "channelVO.name", "" });
		// 121 characters trips the name length check.
		mistakes.put("validation.channel.name.length", new String[] { "channelVO.name", "n".repeat(121) });
		mistakes.put("validation.channel.username.required", new String[] { "newSiteInfoVO.username", "" });
		mistakes.put("validation.channel.ftp.invalid", new String[] { "newSiteInfoVO.ftpdir", "/tmp/" + name });
		mistakes.put("validation.admin.adduser.password.mismatch", new String[] { "confirm", "other" });
		for (Map.Entry<String, String[]> mistake : mistakes.entrySet()) {
			assertEquals("step1.create.channel.destination.page", browser.request("/createchannel", destination(name, mistake.getValue())).getPath());
			assertEquals(mistake.getKey(), browser.errors());
			// Checks that the key has a message text in the resources, so the page shows text
			// rather than a missing key.
			assertTrue(mistake.getKey(), StrutsScreens.MESSAGES.isPresent(mistake.getKey()));
		}
		// A valid Apply adds the destination to the session form.
		browser.request("/createchannel", destination(name));
		// The add-destination request returns to the first page with the form's destinations kept.
		assertEquals("step1.create.channel.destination.page", browser.request("/newchanneldestination", StrutsScreens.params()).getPath());
		browser.request("/createchannel", destination(name));
		// Applying the same host name again is refused with the destination-exists key.
		assertEquals("validation.channel.destination.name.exists", browser.errors());

		// Index 0 removes the only destination, so the following Finish has none left.
		browser.request("/createchanneldestinations", StrutsScreens.params("selectedSites", "0", "buttonAction", "Remove"));
		assertEquals("step2.create.channel.page", browser.request("/createchanneldestinations", StrutsScreens.params("buttonAction", "Finish", Constants.TOKEN_KEY, browser.token())).getPath());
		assertEquals("validation.channel.destination.required", browser.errors());
		assertTrue(StrutsScreens.MESSAGES.isPresent("validation.channel.destination.required"));
	}

	/** The destinations the channel's properties page shows after its loader ran: host and user name. */
	private static List<String> shownSites(String folder) throws Exception {
		// The loader must report LoadStatus "complete"; each destination is then rendered as
		// "host:user".
		browser.load(new ChannelDetailLoaderAction(), StrutsScreens.params("resourceId", folder));
		assertEquals("complete", browser.attributes.get("LoadStatus"));
		List<String> sites = new ArrayList<>();
		for (Object site : ((ChannelDetailActionForm) browser.sessionAttributes.get("ChannelDetailActionForm")).getChannelVO().getSiteInfo()) {
			sites.add(((SiteInfoVO) site).getHostname() + ":" + ((SiteInfoVO) site).getUsername());
		}
		return sites;
	}

	@Test
	public void aChannelsDestinationsAreAddedEditedAndDeletedFromItsPropertiesPageAndEachMistakeIsShownOnItsPage() throws Exception {
		String name = "Sites" + System.nanoTime();
		String folder = channel(name, null);
		// The channel's properties page opens and lists the destination made with the channel.
		assertEquals("page.channeldetail", browser.request("/viewChannelDetail", StrutsScreens.params("resourceId", folder)).getPath());
		assertEquals(List.of(name + ":publisher"), shownSites(folder));
		assertEquals("add.channel.destination.page", browser.request("/adddestination", StrutsScreens.params("resourceId", folder)).getPath());
		// destination() posts a channel name too; here it is the loaded one, which the add page keeps
		assertEquals("add.channel.destination.page", browser.request("/createdestination", destination(name + "-b", "channelVO.name", name, "newSiteInfoVO.username", "", "buttonAction", "Add")).getPath());
		assertEquals("validation.channel.username.required", browser.errors());
		// An empty name empties the host name too, which gives the host-name-required key.
		browser.request("/createdestination", destination("", "channelVO.name", name, "buttonAction", "Add"));
		assertEquals("validation.channel.hostname.required", browser.errors());
		// With resourceId posted, a valid Add returns to the channel's properties page.
		assertEquals("page.channeldetail", browser.request("/createdestination", destination(name + "-b", "channelVO.name", name, "resourceId", folder, "buttonAction", "Add")).getPath());
		browser.request("/createdestination", destination(name + "-c", "channelVO.name", name, "resourceId", folder, "buttonAction", "Add"));
		// The destinations are listed in the order they were added.
		assertEquals(List.of(name + ":publisher", name + "-b:publisher", name + "-c:publisher"), shownSites(folder));

		// the edit page renames a destination; its folder follows, under the new host name
		List<String> ids = new ArrayList<>();
		// Destination ids are read from the form that shownSites just loaded, in list order, so
		// ids.get(1) is the "-b" destination.
		for (Object site : ((ChannelDetailActionForm) browser.sessionAttributes.get("ChannelDetailActionForm")).getChannelVO().getSiteInfo()) {
			ids.add(((SiteInfoVO) site).getSiteId());
		}
		assertEquals("edit.channel.destination.page", browser.request("/viewdestination", StrutsScreens.params("resourceId", folder, "destinationId", ids.get(1))).getPath());
		assertEquals("", browser.errors());
		Map<String, Object> edit = destination(name + "-e", "channelVO.name", name, "resourceId", folder, "destinationId", ids.get(1), "buttonAction", "Update");
		// The user name is emptied to check that an update is validated on the edit page.
		edit.put("newSiteInfoVO.username", "");
		assertEquals("edit.channel.destination.page", browser.request("/updatedestination", edit).getPath());
		assertEquals("validation.channel.username.required", browser.errors());
		edit.put("newSiteInfoVO.username", "editor");
		assertEquals("page.channeldetail", browser.request("/updatedestination", edit).getPath());
		// The second destination is renamed to "-e" with user "editor", and the others are
		// unchanged.
		assertEquals(List.of(name + ":publisher", name + "-e:editor", name + "-c:publisher"), shownSites(folder));

		// ids.get(2) is the "-c" destination.
		assertEquals("page.channeldetail", browser.request("/deletedestination", StrutsScreens.params("resourceId", folder, "destinationId", ids.get(2))).getPath());
		assertEquals(List.of(name + ":publisher", name + "-e:editor"), shownSites(folder));
		AssetClient assets = browser.auroraSession().getAssetClientInstance();
		List<String> folders = new ArrayList<>();
		// The channel's destination folders sit under /_cw_destination/name, one per host name, so
		// the rename and the delete show up there.
		for (Object site : assets.getFolderContents(assets.getResourceByFullPath("/_cw_destination/" + name))) {
			folders.add(((ResourceSummaryVO) site).getName());
		}
		// Only the first destination's folder and the renamed one remain; the "-b" and "-c" names
		// are gone.
		assertEquals(Set.of(name, name + "-e"), new TreeSet<>(folders));
	}

	@Test
	public void aChannelFoldersRulePageTemplateAndRuleTemplateWizardsStartEmpty() throws Exception {
		long n = System.nanoTime();
		String first = channel("Rules" + n, null);
		String second = channel("Others" + n, null);
		// The first channel's rule, page template and rule template wizards are filled in, leaving
		// their forms in the session.
		browser.request("/newrule", StrutsScreens.params("parentFolderId", first));
		assertEquals(browser.errors(), "/channellist.do", browser.request("/createrule", StrutsScreens.params("parentFolderId", first, "selectedContentTypeId", "-1",
				"selectedFileTypeId", "-1", "selectedHandling", "copy", "automaticAssignmentVO.name", "articles", "automaticAssignmentVO.description", "articles",
				"automaticAssignmentVO.sourceDirectory", "/", "buttonAction", "Finish", Constants.TOKEN_KEY, browser.token())).getPath());
		browser.request("/newpagetemplate", StrutsScreens.params("resourceId", first));
		browser.request("/pagetemplate", StrutsScreens.params("resourceId", first, "shortName", "page", "pageTemplateVO.jspParametersSpec.description", "a page", "buttonAction", "Next"));
		browser.request("/newruletemplate", StrutsScreens.params("parentFolderId", first));
		browser.request("/createruletemplate", StrutsScreens.params("parentFolderId", first, "selectedContentTypeId", "1", "selectedFileTypeId", "2",
				"assignmentRuleTemplateVO.description", "a template", "buttonAction", "Next"));

		// Opening the same wizards for a second channel must give forms with none of the values
		// entered above.
		assertEquals("page.newrule", browser.request("/newrule", StrutsScreens.params("parentFolderId", second)).getPath());
		assertNull(((AutomaticAssignmentActionForm) browser.sessionAttributes.get("AutomaticAssignmentActionForm")).getAutomaticAssignmentVO().getName());
		assertEquals("page.pagetemplate", browser.request("/newpagetemplate", StrutsScreens.params("resourceId", second)).getPath());
		PageTemplateDetailActionForm template = (PageTemplateDetailActionForm) browser.sessionAttributes.get("PageTemplateDetailActionForm");
		// The short name is reset to an empty string, while the description is reset to null.
		assertEquals("", template.getShortName());
		assertNull(template.getPageTemplateVO().getJspParametersSpec().getDescription());
		assertEquals("page.ruletemplate", browser.request("/newruletemplate", StrutsScreens.params("parentFolderId", second)).getPath());
		assertNull(((AssignRuleTemplateActionForm) browser.sessionAttributes.get("AssignRuleTemplateActionForm")).getAssignmentRuleTemplateVO().getDescription());
	}

	@Test
	public void aChannelIsDeletedWithItsDestinationsFromTheChannelList() throws Exception {
		long n = System.nanoTime();
		String kept = channel("Kept" + n, null);
		String gone = channel("Gone" + n, null);
		// Deleting a channel returns to the channel list.
		assertEquals("/channellist.do", browser.request("/deletechannel", StrutsScreens.params("resourceId", gone)).getPath());
		List<Long> channels = new ArrayList<>();
		for (Object channel : browser.auroraSession().getChannelClientInstance().getChannels()) {
			channels.add(((ResourceSummaryVO) channel).getResourceId().getId());
		}
		assertTrue(channels.contains(Long.parseLong(kept)));
		assertFalse(channels.contains(Long.parseLong(gone)));
		AssetClient assets = browser.auroraSession().getAssetClientInstance();
		// The kept channel's destination folder must still resolve; a missing one would throw.
		assets.getResourceByFullPath("/_cw_destination/Kept" + n);
		// Both the channel's folder and its destination folder must be gone after the delete.
		for (String path : List.of("/_cw_channels/Gone" + n, "/_cw_destination/Gone" + n)) {
			try {
				assets.getResourceByFullPath(path);
				fail(path);
			} catch (ResourceNotFoundException expected) {
			}
		}

		// Deleting the same channel again stays on the list page with the delete-error key.
		assertEquals("page.channellist", browser.request("/deletechannel", StrutsScreens.params("resourceId", gone)).getPath());
		assertEquals("exception.channel.delete", browser.errors());
	}

	/** The names the channel folder page lists for the folder at path. */
	private static List<String> listed(String path) throws Exception {
		// The list form is read from request attributes, not from the session.
		browser.load(new ResourceListLoaderAction(), StrutsScreens.params("path", path));
		List<String> names = new ArrayList<>();
		for (Object item : ((ResourceListActionForm) browser.attributes.get("ResourceListActionForm")).getResourceSummaryActionForms()) {
			names.add(((ResourceSummaryActionForm) item).getResourceSummaryVO().getName());
		}
		return names;
	}

	@Test
	public void aChannelFolderIsMadeItsFilesDeletedAndItsPropertiesShown() throws Exception {
		long n = System.nanoTime();
		String channel = channel("Folders" + n, null);
		String path = "/_cw_channels/Folders" + n;
		Map<String, Object> press = StrutsScreens.params("parentFolderId", channel, "resourceId", channel, "resourceSummaryVO.name", "press");
		// Creating a folder redirects back to the channel folder page.
		assertEquals(browser.errors(), "/channelfolder.do", browser.request("/createchannelfolder", press).getPath());
		assertEquals(List.of("press"), listed(path));
		// The same name again is refused on the new-folder page.
		assertEquals("page.newchannelfolder", browser.request("/createchannelfolder", press).getPath());
		assertEquals("exception.channel.folder.exists", browser.errors());
		press.put("resourceSummaryVO.name", "");
		assertEquals("page.newchannelfolder", browser.request("/createchannelfolder", press).getPath());
		// An empty folder name gives the resource-name validation key.
		assertEquals("validation.resource.name", browser.errors());
		// Cancel needs no name and returns to the channel folder page.
		assertEquals("/channelfolder.do", browser.request("/createchannelfolder", StrutsScreens.params("resourceId", channel, Constants.CANCEL_PROPERTY, "Cancel")).getPath());
		// the page's toolbar finds the folder by its path
		assertEquals(channel, browser.load(new ChannelToolbarLoaderAction(), StrutsScreens.params("path", path)).getAttribute("resourceId"));

		String folder = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(path + "/press").getId());
		// files() makes page0.txt and page1.txt in the new folder and returns page1.txt's id.
		String file = Long.toString(files(path + "/press", 2).getId());
		Map<String, Object> delete = StrutsScreens.params("resourceId", folder, "path", path + "/press", "resourceIds", file);
		// Deleting page1.txt redirects to the folder page, and only page0.txt remains listed.
		assertEquals("/channelfolder.do", browser.request("/deletechannelresource", delete).getPath());
		assertEquals("", browser.errors());
		assertEquals(List.of("page0.txt"), listed(path + "/press"));
		// Deleting the same id again reports the delete-error key.
		browser.request("/deletechannelresource", delete);
		assertEquals("exception.channel.resource.delete", browser.errors());

		// Properties on a folder redirects to the folder detail page with the parent channel id
		// and the URL-encoded path; for example, "/_cw_channels/F1" is sent as
		// "%2F_cw_channels%2FF1".
		assertEquals("/folderdetail.do?resourceId=" + folder + "&parentFolderId=" + channel + "&path=" + URLEncoder.encode(path, "UTF-8") + "&assetId=" + folder,
				browser.request("/channelfolderaction", StrutsScreens.params("path", path, "selectedResources", folder, "buttonAction", "Properties")).getPath());
	}

	@Test
	public void theChannelFolderListsItsRulesAndPageTemplatesByTypeAndPropertiesOpensTheirPages() throws Exception {
		long n = System.nanoTime();
		// With "/" as its source folder, the channel gets a copying rule, stored as all.xrl.
		String channel = channel("Typed" + n, "/");
		String path = "/_cw_channels/Typed" + n;
		PageTemplateVO page = new PageTemplateVO();
		page.setName("home");
		page.getJspParametersSpec().setDescription("a home page");
		browser.auroraSession().getChannelClientInstance().createPageTemplate(page, new ResourceId(Long.parseLong(channel)));
		// A page template named "home" is stored as home.pagetemplate in the channel folder.
		String template = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(path + "/home.pagetemplate").getId());
		String rule = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(path + "/all.xrl").getId());
		ResourceId file = files("/Typed" + n, 1);
		browser.auroraSession().getChannelClientInstance().createContentAssignment(file, new ResourceId(Long.parseLong(channel)));
		// A content assignment for page0.txt is stored as page0_txt.xra, with the dot replaced by
		// an underscore.
		String assignment = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(path + "/page0_txt.xra").getId());
		browser.load(new ResourceListLoaderAction(), StrutsScreens.params("path", path));
		Set<String> types = new TreeSet<>();
		for (Object item : ((ResourceListActionForm) browser.attributes.get("ResourceListActionForm")).getResourceSummaryActionForms()) {
			types.add(((ResourceSummaryActionForm) item).getResourceSummaryVO().getName() + ": " + ((ResourceSummaryActionForm) item).getContentType());
		}
		// Each of the three kinds of file in the channel folder is shown with its own content type
		// name.
		assertEquals(Set.of("all.xrl: Automatic rule", "home.pagetemplate: Page template", "page0_txt.xra: Assignment rule"), types);

		// The Properties redirects differ only in the action path and the id, which appears both
		// as resourceId and assetId.
		String query = "&parentFolderId=" + channel + "&path=" + URLEncoder.encode(path, "UTF-8") + "&assetId=";
		assertEquals("/automaticassignment.do?resourceId=" + rule + query + rule,
				browser.request("/channelfolderaction", StrutsScreens.params("path", path, "selectedResources", rule, "buttonAction", "Properties")).getPath());
		browser.load(new AutomaticAssignmentLoaderAction(), StrutsScreens.params("resourceId", rule));
		// The rule's loader puts back the source folder the rule was created with.
		assertEquals("/", ((AutomaticAssignmentActionForm) browser.sessionAttributes.get("AutomaticAssignmentActionForm")).getAutomaticAssignmentVO().getSourceDirectory());
		assertEquals("/editpagetemplate.do?resourceId=" + template + query + template,
				browser.request("/channelfolderaction", StrutsScreens.params("path", path, "selectedResources", template, "buttonAction", "Properties")).getPath());
		assertEquals("page.pagetemplate", browser.request("/editpagetemplate", StrutsScreens.params("resourceId", template)).getPath());
		browser.load(new PageTemplateDetailLoaderAction(), StrutsScreens.params("resourceId", template));
		assertEquals("a home page", ((PageTemplateDetailActionForm) browser.sessionAttributes.get("PageTemplateDetailActionForm")).getPageTemplateVO().getJspParametersSpec().getDescription());
		// a new page template under the taken name is refused, naming it, and one without a name too
		browser.request("/newpagetemplate", StrutsScreens.params("resourceId", channel));
		Map<String, Object> next = StrutsScreens.params("resourceId", channel, "shortName", "home", "pageTemplateVO.jspParametersSpec.jspResourcePath", "/home.jsp", "buttonAction", "Next");
		assertEquals("page.pagetemplate", browser.request("/pagetemplate", next).getPath());
		assertEquals("exception.page.template.exists", browser.errors());
		// The first error message carries the taken name as its first value, so the page can name
		// it.
		assertEquals("home", ((ActionMessage) ((ActionErrors) browser.attributes.get(Globals.ERROR_KEY)).get().next()).getValues()[0]);
		// A name of only a space is refused with the name validation key, not the exists key.
		next.put("shortName", " ");
		browser.request("/pagetemplate", next);
		assertEquals("validation.page.template.name", browser.errors());
		// a file rule shows the summary of the file it assigns
		assertEquals("/viewfileassignment.do?resourceId=" + assignment + query + assignment,
				browser.request("/channelfolderaction", StrutsScreens.params("path", path, "selectedResources", assignment, "buttonAction", "Properties")).getPath());
		// This loader is told to keep its form in the session, which is where the next line reads
		// it.
		browser.load(new ViewFileAssignmentLoaderAction(), StrutsScreens.params("resourceId", assignment), "ActionFormScope", "session");
		assertEquals(file, ((ResourceSummaryActionForm) browser.sessionAttributes.get("ResourceSummaryActionForm")).getResourceSummaryVO().getResourceId());
	}

	@Test
	public void chosenFilesArePublishedAndTheJobsSummaryShown() throws Exception {
		long n = System.nanoTime();
		files("/Chosen" + n, 2);
		String channel = channel("Chosen" + n, "/Chosen" + n);
		String rule = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath("/_cw_channels/Chosen" + n + "/all.xrl").getId());
		// The rule's own id is posted as fileIds, so the rule and what it assigns are what get
		// published.
		Map<String, Object> chosen = StrutsScreens.params("resourceId", channel, "path", "/_cw_channels/Chosen" + n, "fileIds", rule, "buttonAction", "Publish");
		assertEquals("/publishchannelfilesstart.do", browser.request("/channelfolderaction", chosen).getPath());
		assertEquals("page.publishchannelfiles", browser.request("/publishchannelfilesstart", chosen).getPath());
		browser.load(new PublishChannelFilesLoaderAction(), StrutsScreens.params());
		PublishChannelFilesActionForm form = (PublishChannelFilesActionForm) browser.sessionAttributes.get("PublishChannelFilesActionForm");
		assertEquals("Chosen" + n, form.getChannelVO().getName());
		String site = ((SiteInfoVO) form.getChannelVO().getSiteInfo().get(0)).getSiteId();
		// An empty destination id is refused with the validation key.
		Map<String, Object> publish = StrutsScreens.params("resourceId", channel, "fileIds", rule, "siteId", "", "whichFiles", "1", "selectedPublishingStatus", "3");
		assertEquals("page.publishchannelfiles", browser.request("/publishchannelfiles", publish).getPath());
		assertEquals("validation.publish.destination.required", browser.errors());
		// A destination id the channel does not have fails in the publish itself, with a different
		// key.
		publish.put("siteId", "9");
		browser.request("/publishchannelfiles", publish);
		assertEquals("exception.channel.publish.files", browser.errors());
		publish.put("siteId", site);
		assertEquals(browser.errors(), "/channelstatus.do", browser.request("/publishchannelfiles", publish).getPath());
		String job = ended(channel);

		// the status page's Properties shows the chosen job's summary, Previous goes back
		browser.request("/channelstatus", StrutsScreens.params("resourceId", channel));
		// Properties with a finished job id opens that job's summary page.
		assertEquals("page.channelstatussummary", browser.request("/updatechannelstatus",
				StrutsScreens.params("resourceId", channel, "days", "7", "user", "-1", "ruleId", job, "buttonAction", "Properties")).getPath());
		browser.load(new ChannelStatusSummaryLoaderAction(), StrutsScreens.params());
		ChannelStatusActionForm status = (ChannelStatusActionForm) browser.sessionAttributes.get("ChannelStatusActionForm");
		// The summary shows the job's status, 2 for ended, and one entry for each file the rule
		// wrote, each with status 2.
		assertEquals(2, status.getStatusVO().getStatus().intValue());
		Set<String> written = new TreeSet<>();
		for (Object file : status.getRuleList()) {
			written.add(((SGRuleStatusVO) file).getName() + " " + ((SGRuleStatusVO) file).getRuleName() + " " + ((SGRuleStatusVO) file).getStatus());
		}
		assertEquals(Set.of("page0.txt Automatic rule 2", "page1.txt Automatic rule 2"), written);
		// The breadcrumb loader labels the channel by its name.
		assertEquals(List.of("Chosen" + n), browser.load(new ChannelBreadcrumbLoaderAction(), StrutsScreens.params("resourceId", channel)).getAttribute("resourceLabels"));
		// Previous goes from the summary back to the status page.
		assertEquals("page.channelstatus", browser.request("/channelstatussummary", StrutsScreens.params("buttonAction", "Previous")).getPath());

		// a page that chooses nothing publishes nothing, and a summary of no job says so
		browser.request("/publishchannelfilesstart", StrutsScreens.params("resourceId", channel));
		// The check is made on the form instance read earlier, after a start request that chose no
		// files.
		assertNull(form.getFileIds());
		browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", channel, "days", "7", "user", "-1", "ruleId", "", "buttonAction", "Properties"));
		browser.load(new ChannelStatusSummaryLoaderAction(), StrutsScreens.params());
		// Properties with no job id makes the summary loader report the unknown-error key.
		assertEquals("exception.unknown", browser.errors());
	}
	/** What the resource chooser applet reports to /browseResources: the chosen paths. */
	private static void choose(String... paths) {
		// The chooser form is put straight in the session; the file assignment's Refresh then
		// reads its paths.
		ResourceChooserActionForm chooser = new ResourceChooserActionForm();
		chooser.setResourcePaths(paths);
		browser.sessionAttributes.put("ResourceChooserActionForm", chooser);
	}

	@Test
	public void aFileRuleIsMadeOnItsPageFromTheChosenFilesAndPublishesItsFile() throws Exception {
		long n = System.nanoTime();
		String channel = channel("Filed" + n, null);
		files("/Filed" + n, 2);
		assertEquals("page.newfileassignment", browser.request("/newfileassignment", StrutsScreens.params("resourceId", channel)).getPath());
		// The loader sets the form's resource to the channel folder, which the new file rule is
		// made in.
		browser.load(new ContentAssignDetailLoaderAction(), StrutsScreens.params("resourceId", channel));
		ContentAssignDetailActionForm form = (ContentAssignDetailActionForm) browser.sessionAttributes.get("ContentAssignDetailActionForm");
		assertEquals("/_cw_channels/Filed" + n, form.getResourceSummaryVO().getFullPath());
		choose("/Filed" + n + "/page0.txt", "/Filed" + n + "/page1.txt");
		// Refresh turns the chosen paths into the form's selected files, in the order they were
		// chosen.
		browser.request("/fileassignment", StrutsScreens.params("resourceId", channel, "buttonAction", "Refresh"));
		String second = ((ResourceSummaryActionForm) form.getSelectedFiles().get(1)).getResourceId();
		// Remove takes the resource id of the second selected file, leaving only page0.txt.
		browser.request("/fileassignment", StrutsScreens.params("resourceId", channel, "removeFiles", second, "buttonAction", "Remove"));
		assertEquals(1, form.getSelectedFiles().size());
		assertEquals(browser.errors(), "/channelfolder.do",
				browser.request("/fileassignment", StrutsScreens.params("resourceId", channel, "buttonAction", "Finish", Constants.TOKEN_KEY, browser.token())).getPath());
		// The finished rule is stored in the channel folder as page0_txt.xra.
		assertEquals(List.of("page0_txt.xra"), listed("/_cw_channels/Filed" + n));

		// the same file again is refused on the page
		choose("/Filed" + n + "/page0.txt");
		browser.request("/fileassignment", StrutsScreens.params("resourceId", channel, "buttonAction", "Refresh"));
		// Assigning a file the channel already has a rule for keeps the new-rule page and reports
		// the exists key.
		assertEquals("page.newfileassignment",
				browser.request("/fileassignment", StrutsScreens.params("resourceId", channel, "buttonAction", "Finish", Constants.TOKEN_KEY, browser.token())).getPath());
		assertEquals("exception.assign.content.exists", browser.errors());

		// the rule, published, writes its one file
		String rule = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath("/_cw_channels/Filed" + n + "/page0_txt.xra").getId());
		// Publishing the file rule alone must write just the one file it assigns.
		Map<String, Object> publish = StrutsScreens.params("resourceId", channel, "fileIds", rule, "whichFiles", "1", "selectedPublishingStatus", "3");
		browser.request("/publishchannelfilesstart", publish);
		browser.load(new PublishChannelFilesLoaderAction(), StrutsScreens.params());
		// The destination id is taken from the form the publish loader filled, since the channel
		// has only one destination.
		publish.put("siteId", ((SiteInfoVO) ((PublishChannelFilesActionForm) browser.sessionAttributes.get("PublishChannelFilesActionForm")).getChannelVO().getSiteInfo().get(0)).getSiteId());
		assertEquals(browser.errors(), "/channelstatus.do", browser.request("/publishchannelfiles", publish).getPath());
		// The job id returned by ended() is posted as ruleId to open that job's summary.
		browser.request("/updatechannelstatus", StrutsScreens.params("resourceId", channel, "days", "7", "user", "-1", "ruleId", ended(channel), "buttonAction", "Properties"));
		browser.load(new ChannelStatusSummaryLoaderAction(), StrutsScreens.params());
		List<String> written = new ArrayList<>();
		for (Object file : ((ChannelStatusActionForm) browser.sessionAttributes.get("ChannelStatusActionForm")).getRuleList()) {
			written.add(((SGRuleStatusVO) file).getName() + " " + ((SGRuleStatusVO) file).getStatus());
		}
		assertEquals(List.of("page0.txt 2"), written);
	}

	@Test
	public void theNewRuleWizardsSecondStepShowsTheFirstStepsValues() throws Exception {
		long n = System.nanoTime();
		String channel = channel("Stepped" + n, null);
		browser.request("/newrule", StrutsScreens.params("parentFolderId", channel));
		// The token is taken when the wizard opens and posted with Finish, after the Next steps in
		// between.
		String token = browser.token();
		Map<String, Object> first = StrutsScreens.params("parentFolderId", channel, "resourceId", channel, "selectedContentTypeId", "-1", "selectedFileTypeId", "2",
				"selectedHandling", "copy", "automaticAssignmentVO.name", "news", "automaticAssignmentVO.sourceDirectory", "", "buttonAction", "Next");
		// Next with an empty source folder stays on the first step with the source-folder
		// validation key.
		assertEquals("page.newrule", browser.request("/createrule", first).getPath());
		assertEquals("validation.sourcedirectory.required", browser.errors());
		first.put("automaticAssignmentVO.sourceDirectory", "/");
		assertEquals("page.newrule2", browser.request("/createrule", first).getPath());
		// The second step's loader reads the values from the first step without error.
		browser.load(new Step2AutomaticAssignmentLoaderAction(), StrutsScreens.params("resourceId", channel));
		assertEquals("", browser.errors());
		browser.load(new Step1AutomaticAssignmentThumbnailLoaderAction(), StrutsScreens.params());
		AutomaticAssignmentActionForm form = (AutomaticAssignmentActionForm) browser.sessionAttributes.get("AutomaticAssignmentActionForm");
		// The first step's content type "-1" is shown as "All", and file type 2 as "txt
		// (text/plain)".
		assertEquals("All txt (text/plain)", form.getContentType() + " " + form.getFileType());
		assertEquals(browser.errors(), "/channellist.do", browser.request("/createrule",
				StrutsScreens.params("parentFolderId", channel, "selectedHandling", "copy", "buttonAction", "Finish", Constants.TOKEN_KEY, token)).getPath());
		ResourceId rule = browser.auroraSession().getAssetClientInstance().getResourceByFullPath("/_cw_channels/Stepped" + n + "/news.xrl");
		// The saved rule keeps file type 2 from the first step.
		assertEquals(2, browser.auroraSession().getChannelClientInstance().getAutomaticAssignment(rule).getFileTypeId().getId());

		// the first page offers, after Refresh, the chosen content type's file types
		browser.request("/newrule", StrutsScreens.params("parentFolderId", channel));
		Map<String, Object> sox = StrutsScreens.params("parentFolderId", channel, "resourceId", channel, "selectedContentTypeId", "1", "selectedFileTypeId", "-1",
				"selectedHandling", "copy", "automaticAssignmentVO.name", "sox", "automaticAssignmentVO.sourceDirectory", "/", "buttonAction", "refreshFileTypes");
		// refreshFileTypes stays on the first step, and the step's loader then offers the file
		// types of content type 1.
		assertEquals("page.newrule", browser.request("/createrule", sox).getPath());
		List<String> offered = new ArrayList<>();
		for (Object type : (List) browser.load(new CreateAutomaticAssignmentLoaderAction(), StrutsScreens.params()).getAttribute("FileTypeList")) {
			offered.add(((ContentTypeVO) type).getName());
		}
		assertEquals(List.of("All", "Unknown (Unknown)", "txt (text/plain)"), offered);
		// the rule list shows each rule's own content type and file type
		sox.putAll(StrutsScreens.params("buttonAction", "Finish", Constants.TOKEN_KEY, browser.token()));
		assertEquals(browser.errors(), "/channellist.do", browser.request("/createrule", sox).getPath());
		browser.load(new AutoAssignRuleListLoaderAction(), StrutsScreens.params("resourceId", channel));
		Set<String> listed = new TreeSet<>();
		// The rule list shows each rule's own types, each rendered as "name:content type:file
		// type".
		for (AutomaticAssignmentActionForm listedRule : ((AutoAssignRuleListActionForm) browser.attributes.get("AutoAssignRuleListActionForm")).getAutomaticAssignmentActionForms()) {
			listed.add(listedRule.getAutomaticAssignmentVO().getName() + ":" + listedRule.getContentType() + ":" + listedRule.getFileType());
		}
		// "news" shows no content type text and "sox" shows no file type text for the "-1" choices
		// each was made with.
		assertEquals(Set.of("news::txt (text/plain)", "sox:SOXDocument:"), listed);
	}

	@Test
	public void aRuleTemplatesSecondStepShowsItsTypesAndTheTemplateIsEditedOnItsOwnPage() throws Exception {
		long n = System.nanoTime();
		String channel = channel("Templated" + n, null);
		browser.request("/newruletemplate", StrutsScreens.params("parentFolderId", channel));
		String token = browser.token();
		// Next moves on to the second step of the rule template wizard.
		assertEquals(browser.errors(), "page.ruletemplate2", browser.request("/createruletemplate", StrutsScreens.params("parentFolderId", channel, "resourceId", channel,
				"selectedContentTypeId", "1", "selectedFileTypeId", "2", "assignmentRuleTemplateVO.description", "sox", "buttonAction", "Next")).getPath());
		browser.load(new Step1AssignRuleTemplateThumbnailLoaderAction(), StrutsScreens.params());
		AssignRuleTemplateActionForm form = (AssignRuleTemplateActionForm) browser.sessionAttributes.get("AssignRuleTemplateActionForm");
		// The thumbnail loader names content type 1 and file type 2 on the same session form.
		assertEquals("SOXDocument txt (text/plain)", form.getContentType() + " " + form.getFileType());
		assertEquals(browser.errors(), "/channellist.do", browser.request("/createruletemplate",
				StrutsScreens.params("parentFolderId", channel, "selectedHandling", "copy", "buttonAction", "Finish", Constants.TOKEN_KEY, token)).getPath());

		// The first rule template listed under the channel is the one just made, since the channel
		// was new.
		ResourceId template = ((ResourceSummaryVO) browser.auroraSession().getChannelClientInstance().getAssignmentRuleTemplates(new ResourceId(Long.parseLong(channel))).get(0)).getResourceId();
		assertEquals("page.editruletemplate", browser.request("/editruletemplate", StrutsScreens.params("resourceId", Long.toString(template.getId()))).getPath());
		// The loader is run with activity "edit", and it fills the same session form with the
		// stored ids and description.
		browser.load(new AssignmentTemplateLoaderAction(), StrutsScreens.params("resourceId", Long.toString(template.getId())), "activity", "edit");
		assertEquals("1 2 sox", form.getSelectedContentTypeId() + " " + form.getSelectedFileTypeId() + " " + form.getAssignmentRuleTemplateVO().getDescription());
		assertEquals(browser.errors(), "/channellist.do", browser.request("/updateruletemplate", StrutsScreens.params("resourceId", Long.toString(template.getId()),
				"selectedContentTypeId", "1", "selectedFileTypeId", "2", "selectedHandling", "copy", "assignmentRuleTemplateVO.description", "edited", "buttonAction", "Update")).getPath());
		// The update must be saved, as the client API reads the new description back.
		assertEquals("edited", browser.auroraSession().getChannelClientInstance().getAssignmentRuleTemplate(template).getDescription());
	}

	@Test
	public void aWebPageOpensItsEditPageAfterAPreviewAndUpdateSavesIt() throws Exception {
		String name = "Pages" + System.nanoTime();
		String channel = channel(name, null);
		PageTemplateVO template = new PageTemplateVO();
		template.setName("home");
		browser.auroraSession().getChannelClientInstance().createPageTemplate(template, new ResourceId(Long.parseLong(channel)));
		// selectedTemplate "0" picks the page template made just above, which is the channel's
		// only one.
		Map<String, Object> page = StrutsScreens.params("resourceId", channel, "shortName", "index", "selectedTemplate", "0", "buttonAction", "Next");
		browser.request("/newwebpage", page);
		browser.load(new WebPageDetailLoaderAction(), page);
		browser.request("/webpage", page);
		page.putAll(StrutsScreens.params("buttonAction", "Finish", Constants.TOKEN_KEY, browser.token()));
		// Finish with a token from the session saves the page and returns to the channel list.
		assertEquals(browser.errors(), "/channellist.do", browser.request("/webpage", page).getPath());
		page.put("buttonAction", "Next");
		browser.request("/newwebpage", page);
		// the first step offers Finish only once Next has set the page template
		assertNull(((WebPageDetailActionForm) browser.sessionAttributes.get("WebPageDetailActionForm")).getPageTemplate());
		assertEquals("page.webpage", browser.request("/webpage", page).getPath());
		// A second page with the same short name is refused on the page step.
		assertEquals("exception.page.webpage.exists", browser.errors());

		// in a new session, Properties (or the preview's link) after a preview opens the edit page
		StrutsScreens later = new StrutsScreens("Administrator", "aurora-admin");
		AssetClient assets = browser.auroraSession().getAssetClientInstance();
		// The page is stored under its short name as index.pagespec in the channel folder.
		ResourceId specId = assets.getResourceByFullPath("/_cw_channels/" + name + "/index.pagespec");
		String spec = Long.toString(specId.getId());
		Map<String, Object> open = StrutsScreens.params("resourceId", spec);
		// Preview opens the preview page, and a following open without a button opens the edit
		// page.
		assertEquals("page.webpagepreview", later.request("/editwebpage", StrutsScreens.params("resourceId", spec, "buttonAction", "Preview")).getPath());
		assertEquals("page.webpage", later.request("/editwebpage", open).getPath());
		later.load(new WebPageDetailLoaderAction(), open);
		later.request("/editwebpage", StrutsScreens.params("resourceId", spec, "pageSpecVO.jspPageSpec.description", "the front page", "buttonAction", "Update",
				Constants.TOKEN_KEY, later.token()));
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		// The current version's content is read back to check that Update wrote the new
		// description into the stored XML.
		assets.getAssetLocation(specId, assets.getSummary(specId).getVersionId()).read(saved);
		assertTrue(saved.toString(), saved.toString().contains("<Description>the front page</Description>"));
	}
}
