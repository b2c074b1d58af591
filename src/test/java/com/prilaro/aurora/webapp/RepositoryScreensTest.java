package com.prilaro.aurora.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.taglib.FileInfoTag;
import com.prilaro.aurora.common.taglib.FileListInfoTag;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyCriteriaVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.webapp.actionform.asset.AssetActionForm;
import com.prilaro.aurora.webapp.actionform.asset.AssetDetailActionForm;
import com.prilaro.aurora.webapp.actionform.asset.AssetDetailBundleForm;
import com.prilaro.aurora.webapp.actionform.asset.AssetDetailBundlePropertyForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsActionForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsBundleForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsPropertyForm;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.loader.PropertyCriteriaSelectorLoader;
import com.prilaro.aurora.webapp.loader.asset.AdvancedSearchLoader;
import com.prilaro.aurora.webapp.loader.asset.CreateAssetLoader;
import com.prilaro.aurora.webapp.loader.asset.CreateFormLoaderAction;
import com.prilaro.aurora.webapp.loader.asset.EditFormLoaderAction;
import com.prilaro.aurora.webapp.loader.asset.EditAssetPropsLoader;
import com.prilaro.aurora.webapp.loader.asset.SearchLoader;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
import com.prilaro.aurora.webapp.tiles.file.BundleDefinitionLoaderAction;
import com.prilaro.aurora.webapp.tiles.file.FileDetailLoaderAction;
import com.prilaro.aurora.webapp.tiles.file.FolderListLoaderAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.ResourceAclHelper;
import com.prilaro.aurora.webapp.util.ResourceAclService;

import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.dom4j.Document;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.taglib.html.Constants;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The repository screens as a browser drives them: each request goes to the action that
 * struts-config.xml maps at its path, each page's data comes from the loader its Tiles definition
 * names.
 */
public class RepositoryScreensTest {

	/**
	 * One browser serves every test, so its session attributes (forms, chooser, tokens) carry over
	 * from test to test; each test therefore sets or removes the session state it relies on before
	 * using it.
	 */
	private static StrutsScreens browser;

	@BeforeClass
	public static void startup() throws Exception {
		// The server side must be started before the browser logs in, because the constructor
		// opens the administrator's session against it.
		OpenpagesStartup.startup(true);
		browser = new StrutsScreens("Administrator", "aurora-admin");
	}

	private static String createFolder(String parent, String name) throws Exception {
		// The request sends both parentPath and path, and a success must forward to the folder
		// list; on failure the assertion message shows the collected errors.
		ActionForward forward = browser.request("/addFolder", StrutsScreens.params("resourceSummaryVO.name", name, "parentPath", parent, "path", parent));
		assertEquals(browser.errors(), "/folderlist.do", forward.getPath());
		// Builds the new path without a doubled slash at the root: ("/", "x") gives "/x", and
		// ("/x", "inner") gives "/x/inner".
		return ("/".equals(parent) ? "" : parent) + "/" + name;
	}

	/** The folder's listing as the folder list page shows it: folder names, then file names. */
	private static List<String> list(String path) throws Exception {
		// Running the loader fills the request attributes, which is where the listing form is read
		// from on the next line.
		browser.load(new FolderListLoaderAction(), StrutsScreens.params("path", path));
		AssetActionForm listing = (AssetActionForm) browser.attributes.get("AssetActionForm");
		List<String> names = new ArrayList<>();
		// Folders are collected before assets, and each part keeps the order the form holds; a
		// folder holding "target" and "final.txt" therefore lists as [target, final.txt].
		for (Object entries : new Object[] { listing.getFolderList(), listing.getAssetList() }) {
			for (Object entry : (List<?>) entries) {
				names.add(((ResourceSummaryActionForm) entry).getResourceSummaryVO().getName());
			}
		}
		return names;
	}

	/** Takes a .txt file through the add-file screens: asset type, then upload with Finish; returns the page it ends on. */
	private static String upload(String folder, String name, String content) throws Exception {
		return upload(folder, textAssetType(), name, content);
	}

	/** fieldInputs: field input names and values (name, value pairs), which the upload page's field inputs post with Finish */
	private static String upload(String folder, String assetTypeId, String name, String content, String... fieldInputs) throws Exception {
		// The wizard steps must succeed in order: the add-file page first, then the type choice
		// with Next, which must land on the upload page before Finish is posted.
		assertEquals("page.addfile", browser.request("/addfile", StrutsScreens.params("path", folder)).getPath());
		ActionForward forward = browser.request("/addAssetContentType", StrutsScreens.params("path", folder, "assetTypeId", assetTypeId, "buttonAction", "Next"));
		assertEquals(browser.errors(), "page.addfile.upload", forward.getPath());
		Map<String, Object> upload = StrutsScreens.params("path", folder, "resourceSummaryVO.name", name, "buttonAction", "Finish");
		// The file part is added separately because params builds its map from strings only.
		upload.put("theFile", StrutsScreens.file(name, content));
		if (fieldInputs.length > 0) {
			// Field values are posted only after the bundle definition loader has run, because
			// recordFieldInputs reads the EditAssetPropsActionForm that this loader leaves in the
			// session.
			browser.load(new BundleDefinitionLoaderAction(), StrutsScreens.params());
			recordFieldInputs();
			// fieldInputs alternates input name and value, so ("property1", "Ann", "property2",
			// "5") gives names {property1, property2}, posts property1=Ann and property2=5, and
			// sends the names again as the prop array; with an odd count, the last unpaired name
			// is dropped by the integer division.
			String[] names = new String[fieldInputs.length / 2];
			for (int i = 0; i < names.length; i++) {
				names[i] = fieldInputs[2 * i];
				upload.put(names[i], fieldInputs[2 * i + 1]);
			}
			upload.put("prop", names);
		}
		// The forward path is returned without a check, so callers can assert either the detail
		// page or the refused-name redirect.
		return browser.request("/createAsset", upload).getPath();
	}

	/** Records the field inputs of the session's EditAssetPropsActionForm as the page's input renderer does; returns each field's group, name and input name. */
	private static List<String> recordFieldInputs() {
		HashMap<String, Object[]> inputs = new HashMap<>();
		List<String> fields = new ArrayList<>();
		// The bundle and property order of the session form fixes the order of the returned list,
		// which a test compares exactly.
		for (Object bundle : ((EditAssetPropsActionForm) browser.sessionAttributes.get("EditAssetPropsActionForm")).getBundleDefs()) {
			for (Object property : ((EditAssetPropsBundleForm) bundle).getBundleProps()) {
				EditAssetPropsPropertyForm input = (EditAssetPropsPropertyForm) property;
				// Each entry holds the field's group definition, its property definition and an
				// empty third slot, keyed by the input name that the update and create actions
				// receive.
				inputs.put(input.getName(), new Object[] { input.getBundleDef(), input.getPropDef(), null });
				// Each entry reads as "group.field=input", for example "Document
				// Details.Author=property1".
				fields.add(input.getBundleDef().getName() + "." + input.getPropDef().getName() + "=" + input.getName());
			}
		}
		// The map is stored in the session under the asset application's "resourceprops" key,
		// where the page's own input renderer would put it; a later Finish or Update needs it to
		// match the posted inputs to their fields.
		AuroraHttpContext.setAttribute(browser.session, AuroraHttpContext.ASSET_APP, "resourceprops", inputs);
		return fields;
	}

	private static String uploadNew(String folder, String name, String content) throws Exception {
		String page = upload(folder, name, content);
		// A Finish that creates the file redirects to "assetdetail.do?assetId=<id>" with no
		// leading slash, unlike the props-page path, which starts with "/".
		assertTrue(browser.errors() + " " + page, page.startsWith("assetdetail.do?assetId="));
		// Everything after the first '=' is the id, so "assetdetail.do?assetId=42" gives "42".
		return page.substring(page.indexOf('=') + 1);
	}

	/** A versioned asset type whose content types include the txt extension. */
	private static String textAssetType() throws Exception {
		MetadataClient metadata = browser.auroraSession().getMetadataClientInstance();
		for (Object type : metadata.getAssetTypes()) {
			AssetTypeVO assetType = (AssetTypeVO) type;
			// Types that are not multi-versionable, including those whose flag is null, get an
			// empty list and are skipped; the extension is compared without a dot.
			for (Object contentType : Boolean.TRUE.equals(assetType.getIsMultiVersionable()) ? metadata.getContentTypes(assetType.getAssetTypeId()) : List.of()) {
				if ("txt".equals(((ContentTypeVO) contentType).getFileExtension())) {
					// The first matching type wins, and its id is returned as a decimal string
					// because the screens post it as a parameter.
					return Long.toString(assetType.getAssetTypeId().getId());
				}
			}
		}
		// Without such a type, none of the upload tests can run, so the failure names the cause.
		throw new IllegalStateException("no asset type takes .txt files");
	}

	@Test
	public void folderIsCreatedAndListedAndAnExistingNameIsRefused() throws Exception {
		// The name is unique per run, so the root listing is checked only for containing it, while
		// the new folder's own listing is compared exactly.
		String name = "screens" + System.nanoTime();
		String folder = createFolder("/", name);
		createFolder(folder, "inner");
		assertTrue(list("/").contains(name));
		assertEquals(List.of("inner"), list(folder));

		// A second "inner" in the same folder sends the form back to the new-folder page with the
		// folder-exists key.
		assertEquals("page.newfolder", browser.request("/addFolder", StrutsScreens.params("resourceSummaryVO.name", "inner", "parentPath", folder)).getPath());
		assertEquals("exception.asset.folderexist", browser.errors());
		// An empty name fails validation before any repository call, with a different key than the
		// duplicate name.
		assertEquals("page.newfolder", browser.request("/addFolder", StrutsScreens.params("resourceSummaryVO.name", "", "parentPath", folder)).getPath());
		assertEquals("validation.resource.name", browser.errors());
		// Cancel skips validation and returns to the list, even though no name is posted.
		assertEquals("/folderlist.do", browser.request("/addFolder", StrutsScreens.params("parentPath", folder, Constants.CANCEL_PROPERTY, "Cancel")).getPath());
	}

	@Test
	public void uploadedFilesAreListedAndAnEmptyOrExistingNameIsRefused() throws Exception {
		String folder = createFolder("/", "upload" + System.nanoTime());
		uploadNew(folder, "first.txt", "one");
		// the other way through the screens: Next to the field values page, then Finish there
		Map<String, Object> next = StrutsScreens.params("path", folder, "buttonAction", "Next");
		next.put("theFile", StrutsScreens.file("second.txt", "two"));
		assertEquals("page.addfile", browser.request("/addfile", StrutsScreens.params("path", folder)).getPath());
		// This step's forward is not asserted, because the following addAssetNow assertion fails
		// if the type choice did not hold.
		browser.request("/addAssetContentType", StrutsScreens.params("path", folder, "assetTypeId", textAssetType(), "buttonAction", "Next"));
		assertEquals(browser.errors(), "page.addfile.props", browser.request("/addAssetNow", next).getPath());
		// The Finish must carry the transaction token that the session holds at this point, or the
		// action would treat it as a resubmitted form.
		String added = browser.request("/addAssetPropertiesNow", StrutsScreens.params("path", folder, "buttonAction", "Finish",
				Constants.TOKEN_KEY, (String) browser.sessionAttributes.get(Globals.TRANSACTION_TOKEN_KEY))).getPath();
		assertTrue(browser.errors() + " " + added, added.startsWith("/assetdetail.do?assetId="));
		assertEquals(List.of("first.txt", "second.txt"), list(folder));
		// The search takes the folder's numeric id, so it is looked up by path through the client
		// API.
		String folderId = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(folder).getId());
		browser.request("/search", StrutsScreens.params());
		// The filename and folder together narrow the results to the one file just added.
		assertEquals("page.searchresults", browser.request("/basicSearch", StrutsScreens.params("filename", "second.txt", "folderId", folderId, "buttonAction", "Search")).getPath());
		// what the results page's loader runs with the criteria the action left
		List<?> found = browser.auroraSession().getAssetClientInstance().basicSearch((SearchCriteria) browser.attributes.get("search_criteria")).getResourceVersionSummaryVO();
		assertEquals(1, found.size());
		assertEquals("second.txt", ((ResourceVersionSummaryVO) found.get(0)).getSummary().getName());

		// Finish with a name that is already taken redirects back to the upload page with the file
		// name and error=true, instead of reaching the detail page.
		assertEquals("/addfileupload.do?path=" + folder + "&fileName=first.txt&error=true", upload(folder, "first.txt", "again"));
		Map<String, Object> noName = StrutsScreens.params("path", folder, "buttonAction", "Next");
		// An empty file name counts as no file at all, which gives the required-upload key, not
		// the file-exists key.
		noName.put("theFile", StrutsScreens.file("", ""));
		assertEquals("page.addfile.upload", browser.request("/addAssetNow", noName).getPath());
		assertEquals("validation.file.upload.required", browser.errors());
		// A taken name sent through the Next path is refused with the same key as a duplicate sent
		// through Finish.
		next.put("theFile", StrutsScreens.file("second.txt", "again"));
		assertEquals("page.addfile.upload", browser.request("/addAssetNow", next).getPath());
		assertEquals("exception.asset.fileexist", browser.errors());
	}

	/** The answer of the ACL servlet (/opx/resourceAclService) to an action on a resource, with the actor and ACL value when given. */
	private static Map<?, ?> aclService(String action, String resource, String... actorAndValue) throws Exception {
		// Paging is fixed at the first page of 10, which is enough for the one or two entries
		// these tests create.
		Map<String, Object> params = StrutsScreens.params("action", action, "resource", resource, "pageIndex", "1", "pageSize", "10");
		// Missing actor and value are posted as null entries, not left out, so getAcls and
		// deleteAcl calls take this same path.
		params.put("userId", actorAndValue.length > 0 ? actorAndValue[0] : null);
		params.put("aclValue", actorAndValue.length > 1 ? actorAndValue[1] : null);
		// The servlet's written answer is parsed back from JSON into a map, and callers read its
		// "status" and "data" entries.
		return (Map<?, ?>) ResourceAclHelper.deJSONize(browser.serve(new ResourceAclService(), params));
	}

	/** A resource's ACLs as getAcls lists them: each actor's name and rights (manage, read, write, delete; 1 granted, 2 unset, 3 denied). */
	private static List<String> acls(String resource) throws Exception {
		List<String> acls = new ArrayList<>();
		for (Object acl : (List<?>) aclService("getAcls", resource).get("data")) {
			StringBuilder columns = new StringBuilder();
			for (Object column : (List<?>) ((Map<?, ?>) acl).get("columns")) {
				// Each column's data is appended with a trailing space, so one row becomes "name 2
				// 1 1 1" once trim removes the last space.
				columns.append(((Map<?, ?>) column).get("data")).append(' ');
			}
			acls.add(columns.toString().trim());
		}
		return acls;
	}

	@Test
	public void aFoldersAclsAreCreatedUpdatedAndDeletedThroughTheAclServiceAndASecondAclForAnActorIsRefused() throws Exception {
		String folder = createFolder("/", "acl" + System.nanoTime());
		String folderId = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(folder).getId());
		AdminClient admin = browser.auroraSession().getAdminClientInstance();
		UserVO user = new UserVO();
		user.setName("acluser" + System.nanoTime());
		user.setPassword("acl-secret");
		// The ACL service takes the actor's numeric id, so the ids of the new user and group are
		// kept as strings for posting.
		String userId = Long.toString(admin.addUser(user).getActorId().getId());
		GroupVO group = new GroupVO();
		group.setName("aclgroup" + System.nanoTime());
		String groupId = Long.toString(admin.addGroup(group).getActorId().getId());

		// The value strings are posted as the service takes them; the rows compared on the next
		// lines fix what each one must produce.
		assertEquals(Boolean.TRUE, aclService("createAcl", folderId, userId, "1112").get("status"));
		assertEquals(Boolean.TRUE, aclService("createAcl", folderId, groupId, "1322").get("status"));
		// The group's row is expected before the user's, and the assertion depends on this exact
		// order.
		assertEquals(List.of(group.getName() + " 2 1 3 2", user.getName() + " 2 1 1 1"), acls(folderId));
		assertEquals(Boolean.TRUE, aclService("updateAcl", folderId, userId, "1331").get("status"));
		// Once the user already has an entry, creating another for the same actor must return
		// false, even after the update.
		assertEquals(Boolean.FALSE, aclService("createAcl", folderId, userId, "1111").get("status"));
		assertEquals(Boolean.TRUE, aclService("deleteAcl", folderId, groupId).get("status"));
		// After the group is deleted, only the user's updated row remains, and it shows the rights
		// set by "1331".
		assertEquals(List.of(user.getName() + " 1 1 3 3"), acls(folderId));
	}

	@Test
	public void resourcePropertiesOpenTheFilesPageByItsTypeAndAnUnknownIdStaysOnTheList() throws Exception {
		String folder = createFolder("/", "details" + System.nanoTime());
		String assetId = uploadNew(folder, "plain.txt", "text");
		// A valid id forwards to the detail action for its file type with no error collected.
		assertEquals("/assetdetail.do", browser.request("/resourcedetail", StrutsScreens.params("resourceId", assetId, "path", folder)).getPath());
		assertEquals("", browser.errors());
		// An id that cannot be parsed as a number stays on the resource list with the generic
		// unknown-exception key.
		assertEquals("page.resourcelist", browser.request("/resourcedetail", StrutsScreens.params("resourceId", "x" + assetId, "path", folder)).getPath());
		assertEquals("exception.unknown", browser.errors());
		// the summary page of a resource that does not exist says so
		browser.load(new ResourceSummaryLoaderAction(), StrutsScreens.params("resourceId", "9" + assetId));
		assertEquals("exception.unknown", browser.errors());
	}

	/** The names that the search page's Search finds in the folder, in the order of its sort choice. */
	private static List<String> basicSearch(String folder, String sortBy) throws Exception {
		browser.request("/search", StrutsScreens.params());
		String folderId = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(folder).getId());
		// "*" matches every file name, so the folder alone limits the results, and sortBy alone
		// decides their order.
		assertEquals("page.searchresults", browser.request("/basicSearch", StrutsScreens.params("filename", "*", "folderId", folderId, "sortBy", sortBy, "buttonAction", "Search")).getPath());
		List<String> names = new ArrayList<>();
		// The criteria the action left in the request are run again here, as the results page's
		// loader would, so that the names and their order can be read.
		for (Object found : browser.auroraSession().getAssetClientInstance().basicSearch((SearchCriteria) browser.attributes.get("search_criteria")).getResourceVersionSummaryVO()) {
			names.add(((ResourceVersionSummaryVO) found).getSummary().getName());
		}
		return names;
	}

	@Test
	public void aBasicSearchSortsByTheFileTypeOrTheContentTypeThatThePageOffers() throws Exception {
		String folder = createFolder("/", "sort" + System.nanoTime());
		uploadNew(folder, "a.txt", "one");
		uploadNew(folder, "b.bin", "two");
		// With a text file and a binary file, sorting by content type must give the reverse of the
		// order that sorting by asset type gives.
		assertEquals(List.of("b.bin", "a.txt"), basicSearch(folder, "contentTypeId"));
		assertEquals(List.of("a.txt", "b.bin"), basicSearch(folder, "assetTypeId"));
	}

	@Test
	public void theSearchPageOfANewSessionListsTheTypesAndSortOrders() throws Exception {
		// Removing the session form makes the loader build a new one, the way a first visit in a
		// new session does.
		browser.sessionAttributes.remove("SearchActionForm");
		browser.loadPage(new SearchLoader(), StrutsScreens.params());
		assertEquals("", browser.errors());
		// Both lists must be put in the request for the page's choices to render.
		assertTrue(browser.attributes.containsKey("ContentTypeList") && browser.attributes.containsKey("SortOrderList"));
	}

	@Test
	public void checkInMakesANewVersionAndBothVersionsDownload() throws Exception {
		String folder = createFolder("/", "versions" + System.nanoTime());
		String assetId = uploadNew(folder, "notes.txt", "first content");

		// Checkin needs the file checked out first; checkout returns to the detail page.
		assertEquals("/assetdetail.do", browser.request("/checkout", StrutsScreens.params("assetId", assetId)).getPath());
		Map<String, Object> checkin = StrutsScreens.params("assetId", assetId, "originalName", "notes.txt", "upload", "true", "comment", "second");
		checkin.put("theFile", StrutsScreens.file("other.txt", "second content"));
		// The uploaded file's name differs from originalName, so the checkin is refused and stays
		// on the checkin page with the file-mismatch key.
		assertEquals("page.checkin", browser.request("/checkinAsset", checkin).getPath());
		assertEquals("validation.properties.checkin.filemismatch", browser.errors());
		// Only the file part changes; the rest of the same map is posted again with the matching
		// name.
		checkin.put("theFile", StrutsScreens.file("notes.txt", "second content"));
		assertEquals(browser.errors(), "/assetdetail.do?assetId=" + assetId, browser.request("/checkinAsset", checkin).getPath());

		List<?> versions = browser.auroraSession().getAssetClientInstance().getVersionHistory(new ResourceId(Long.parseLong(assetId)));
		assertEquals(2, versions.size());
		List<String> contents = new ArrayList<>();
		for (Object version : versions) {
			long versionId = ((ResourceVersionVO) version).getVersionId().getId();
			// A download writes the file to the response body and returns no forward, so null is
			// expected and the body is read after each request.
			assertEquals(null, browser.request("/downloadAsset", StrutsScreens.params("assetId", assetId, "versionId", Long.toString(versionId))));
			contents.add(browser.body.toString());
		}
		// The check uses contains, so the order of the version history does not matter.
		assertTrue(contents.toString(), contents.contains("first content") && contents.contains("second content"));
	}

	@Test
	public void fieldValuesOfACheckedOutFileAreEditedAndReadBack() throws Exception {
		String folder = createFolder("/", "fields" + System.nanoTime());
		String soxDocument = Long.toString(browser.auroraSession().getMetadataClientInstance().getAssetTypeByName("SOXDocument").getAssetTypeId().getId());
		// This upload posts no field values, so the forward is not required to be the detail page;
		// the id is still taken from after '='.
		String page = upload(folder, soxDocument, "report.txt", "text");
		String assetId = page.substring(page.indexOf('=') + 1);
		// The field values of a file can be edited only while it is checked out.
		browser.request("/checkout", StrutsScreens.params("assetId", assetId));

		// the edit page offers the fields of the content type's field group
		browser.loadPage(new EditAssetPropsLoader(), StrutsScreens.params("assetId", assetId));
		// The expected input names are property1 and property2 in the group's field order, which
		// the update below posts.
		assertEquals(List.of("Document Details.Author=property1", "Document Details.Pages=property2"), recordFieldInputs());

		Map<String, Object> update = StrutsScreens.params("assetId", assetId, "property1", "Ann", "property2", "many", "buttonAction", "Update");
		update.put("prop", new String[] { "property1", "property2" });
		// "many" is not a number for Pages, so the update stays on the edit page with a validation
		// key.
		assertEquals("page.editprops", browser.request("/updateAssetDetails", update).getPath());
		assertTrue(browser.errors(), browser.errors().startsWith("validation."));
		// Cancel leaves the edit page without saving, so the later update still starts from the
		// checked-out copy.
		assertEquals("/assetdetail.do", browser.request("/updateAssetDetails", StrutsScreens.params("assetId", assetId, Constants.CANCEL_PROPERTY, "Cancel")).getPath());
		update.put("property2", "12");
		assertEquals(browser.errors(), "/assetdetail.do", browser.request("/updateAssetDetails", update).getPath());

		List<String> values = new ArrayList<>();
		// The values are read from the checked-out detail, because the update changed the
		// checked-out copy and nothing has been checked in.
		for (Object bundle : browser.auroraSession().getAssetClientInstance().getCheckedOutDetail(new ResourceId(Long.parseLong(assetId))).getBundle()) {
			for (Object property : ((ResourceBundleVO) bundle).getProperties()) {
				values.add(((ResourcePropertyVO) property).getName() + "=" + ((ResourcePropertyVO) property).getValue());
			}
		}
		assertTrue(values.toString(), values.contains("Author=Ann") && values.contains("Pages=12"));
	}

	@Test
	public void fileIsRenamedMovedCopiedAndDeleted() throws Exception {
		String folder = createFolder("/", "moves" + System.nanoTime());
		String target = createFolder(folder, "target");
		String assetId = uploadNew(folder, "draft.txt", "text");

		// The summary request and then the loader in session scope put the summary form in the
		// session; the rename requests post only the new name and act on that form.
		browser.request("/resourcesummary", StrutsScreens.params("resourceId", assetId));
		browser.load(new ResourceSummaryLoaderAction(), StrutsScreens.params("resourceId", assetId), "ActionFormScope", "session");
		assertEquals("/resourcesummary.do", browser.request("/renameAsset", StrutsScreens.params("newValue", "final.txt")).getPath());
		assertEquals("", browser.errors());
		// Changing the extension from .txt to .doc is refused with its own key, and the file keeps
		// the name final.txt.
		browser.request("/renameAsset", StrutsScreens.params("newValue", "final.doc"));
		assertEquals("exception.asset.rename.newfileext", browser.errors());

		String other = uploadNew(folder, "other.txt", "more text");
		String targetId = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(target).getId());
		ResourceChooserActionForm chooser = new ResourceChooserActionForm();
		// Copy and move take their target folder from this session chooser form, not from a
		// request parameter.
		browser.sessionAttributes.put("ResourceChooserActionForm", chooser);
		// The target is set again before every copy or move, so no request depends on what an
		// earlier one left in the chooser.
		chooser.setResourceIds(new String[] { targetId });
		assertEquals("/folderlist.do", browser.request("/copyFile", StrutsScreens.params("selectedFileIds", assetId)).getPath());
		chooser.setResourceIds(new String[] { targetId });
		assertEquals("/folderlist.do", browser.request("/moveFile", StrutsScreens.params("selectedFileIds", other)).getPath());
		// The copy left final.txt in the source and the move took other.txt away, so the source
		// lists the subfolder, then final.txt.
		assertEquals(List.of("target", "final.txt"), list(folder));
		assertEquals(List.of("final.txt", "other.txt"), list(target));

		chooser.setResourceIds(new String[] { targetId });
		// A second copy of final.txt into a target that already holds one is refused as a taken
		// name.
		browser.request("/copyFile", StrutsScreens.params("selectedFileIds", assetId));
		assertEquals("exception.asset.fileexist", browser.errors());
		chooser.setResourceIds(new String[] { targetId });
		// The target folder is both the moved folder and the destination, and this is refused with
		// the generic key.
		browser.request("/moveFile", StrutsScreens.params("selectedFolderIds", targetId));
		assertEquals("a folder moved into itself is refused", "exception.unknown", browser.errors());
		chooser.setResourceIds(new String[] { targetId });
		// Moving final.txt onto the copy already in the target is refused with the same key as the
		// copy.
		browser.request("/moveFile", StrutsScreens.params("selectedFileIds", assetId));
		assertEquals("exception.asset.fileexist", browser.errors());

		// Deleting the original leaves only the subfolder; the copy in the target stays.
		assertEquals("/folderlist.do", browser.request("/deleteAsset", StrutsScreens.params("selectedFileIds", assetId)).getPath());
		assertEquals(List.of("target"), list(folder));
	}

	@Test
	public void aFileRenamedToTheNameOfACheckedOutFileIsRefusedAsTakenAndKeepsItsName() throws Exception {
		String folder = createFolder("/", "taken" + System.nanoTime());
		String assetId = uploadNew(folder, "first.txt", "one");
		// second.txt is checked out when the rename is tried, which is the case under test.
		browser.request("/checkout", StrutsScreens.params("assetId", uploadNew(folder, "second.txt", "two")));
		browser.request("/resourcesummary", StrutsScreens.params("resourceId", assetId));
		browser.load(new ResourceSummaryLoaderAction(), StrutsScreens.params("resourceId", assetId), "ActionFormScope", "session");
		browser.request("/renameAsset", StrutsScreens.params("newValue", "second.txt"));
		assertEquals("exception.asset.fileexist", browser.errors());
		// The refused rename leaves both names as they were.
		assertEquals(List.of("first.txt", "second.txt"), list(folder));
	}

	private static String soxDocument() throws Exception {
		return Long.toString(browser.auroraSession().getMetadataClientInstance().getAssetTypeByName("SOXDocument").getAssetTypeId().getId());
	}

	/** An advanced search of the folder's SOXDocument files by one condition that the field's criteria page adds; the names found, or the errors. */
	private static List<String> advancedSearch(String folderId, String field, String relation, String value) throws Exception {
		// Match type "0" is passed for the single condition.
		return advancedSearch(soxDocument(), folderId, "0", field, relation, value);
	}

	/** conditions: field, relation, value triples, each added on the field's criteria page; matchType null: no Search, the conditions stay on the page */
	private static List<String> advancedSearch(String assetTypeId, String folderId, String matchType, String... conditions) throws Exception {
		browser.request("/search", StrutsScreens.params());
		// Advanced on the basic search page carries the chosen type and folder into the advanced
		// search page.
		assertEquals("page.advancedsearch", browser.request("/basicSearch", StrutsScreens.params("assetTypeId", assetTypeId, "folderId", folderId, "buttonAction", "Advanced")).getPath());
		for (int i = 0; i < conditions.length; i += 3) {
			addCondition(conditions[i], conditions[i + 1], conditions[i + 2]);
			// Adding stops at the first condition that collects errors, and the error key is
			// returned in place of names, so a caller can compare an expected key the same way as
			// expected names.
			if (!browser.errors().isEmpty()) {
				return List.of(browser.errors());
			}
		}
		// With a null match type, the conditions stay in the session's SearchActionForm for the
		// caller to change further.
		if (matchType == null) {
			return null;
		}
		assertEquals(browser.errors(), "page.advancedsearch.results", browser.request("/advancedSearchSubmit",
				StrutsScreens.params("propertyCriteriaString", "", "propertyMatchType", matchType, "buttonAction", "Search")).getPath());
		List<String> names = new ArrayList<>();
		for (Object found : browser.auroraSession().getAssetClientInstance().advancedSearch((AdvancedSearchCriteria) browser.attributes.get("search_criteria")).getResourceVersionSummaryVO()) {
			names.add(((ResourceVersionSummaryVO) found).getSummary().getName());
		}
		// The names are sorted into natural order, so the expected lists don't depend on the order
		// the search returns.
		names.sort(null);
		return names;
	}

	private static void addCondition(String field, String relation, String value) throws Exception {
		// The advanced search loader runs first so that the session form holds the current type's
		// field definitions.
		browser.loadPage(new AdvancedSearchLoader(), StrutsScreens.params());
		for (Object def : ((SearchActionForm) browser.sessionAttributes.get("SearchActionForm")).getPropertyDefList()) {
			// Every field with this name gets its criteria page loaded; if none matches, no
			// criteria page is loaded before Update is posted.
			if (field.equals(((PropertyDefinitionVO) def).getName())) {
				browser.loadPage(new PropertyCriteriaSelectorLoader(), StrutsScreens.params("propertyDefId", Long.toString(((PropertyDefinitionVO) def).getPropertyDefId().getId())));
			}
		}
		// A refused value still returns to the advanced search page; the refusal shows only in the
		// errors that the caller checks.
		assertEquals("page.advancedsearch", browser.request("/updatePropertyCriteriaList",
				StrutsScreens.params("selectedPropertyCriteriaRelationship", relation, "selectedPropertyCriteriaValue", value, "buttonAction", "Update")).getPath());
	}

	@Test
	public void anAdvancedSearchComparesAFieldAsItsCriteriaPageOffersAndAnEmptyValueIsRefused() throws Exception {
		String folder = createFolder("/", "pages" + System.nanoTime());
		// Each file posts Author and Pages through property1 and property2, the inputs the
		// SOXDocument field group produces.
		upload(folder, soxDocument(), "five.txt", "text", "property1", "Ann", "property2", "5");
		upload(folder, soxDocument(), "twelve.txt", "text", "property1", "Bob", "property2", "12");
		upload(folder, soxDocument(), "forty.txt", "text", "property1", "Cid", "property2", "40");
		String folderId = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(folder).getId());
		// Pages are 5, 12 and 40; with relation "5" and value 10, forty.txt and twelve.txt must
		// match, and five.txt must not.
		assertEquals(List.of("forty.txt", "twelve.txt"), advancedSearch(folderId, "Pages", "5", "10"));
		assertEquals(List.of("twelve.txt"), advancedSearch(folderId, "Pages", "1", "12"));
		// With relation "7", a lone "%" must match every Author value, and "B%" must match only
		// Bob.
		assertEquals(List.of("five.txt", "forty.txt", "twelve.txt"), advancedSearch(folderId, "Author", "7", "%"));
		assertEquals(List.of("twelve.txt"), advancedSearch(folderId, "Author", "7", "B%"));
		// An empty value is refused while the condition is added, so the error key comes back
		// before any Search is posted.
		assertEquals(List.of("validation.search.property.criteria.no.value"), advancedSearch(folderId, "Pages", "5", ""));
		assertEquals("Enter a value to compare with.", StrutsScreens.MESSAGES.getMessage("validation.search.property.criteria.no.value"));
		// With match type "1", the two conditions together must select five.txt (5, Ann) and
		// twelve.txt (12, Bob), but not forty.txt (40, Cid).
		assertEquals(List.of("five.txt", "twelve.txt"), advancedSearch(soxDocument(), folderId, "1", "Pages", "3", "10", "Author", "7", "B%"));

		// after a Remove, each condition keeps a box of its own: the last one's box removes it
		advancedSearch(soxDocument(), folderId, null, "Pages", "5", "10", "Author", "7", "%");
		// The list ends as Author alone after the later remove, so this remove of id "1" must take
		// out the first Pages condition.
		browser.request("/advancedSearchSubmit", StrutsScreens.params("selectedPropertyCriteriaIds", "1", "buttonAction", "Remove"));
		addCondition("Pages", "1", "12");
		SearchActionForm form = (SearchActionForm) browser.sessionAttributes.get("SearchActionForm");
		// The second remove uses the id that the new Pages condition holds at list position 1.
		browser.request("/advancedSearchSubmit", StrutsScreens.params("selectedPropertyCriteriaIds", ((PropertyCriteriaVO) form.getPropertyCriteriaList().get(1)).getPropertyCriteriaId().toString(), "buttonAction", "Remove"));
		assertEquals(List.of("Author"), form.getPropertyCriteriaList().stream().map(c -> ((PropertyCriteriaVO) c).getPropertyDefinition().getName()).toList());
	}

	@Test
	public void anAdvancedSearchComparesABooleanAsItIsStoredALongTextByItsTextAndRefusesADateItCannotRead() throws Exception {
		// This SDK session goes straight to the server, outside the web screens, so the test can
		// define a field group and content type of its own.
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		MetaDataService metadata = session.getMetaDataService();
		String name = "Review" + System.nanoTime();
		PropertyType notes = new PropertyType("Notes", PropertyTypeConstants.LONG_STRING_TYPE);
		// The long text field needs a length qualifier set before the group is added.
		notes.setLengthQualifier(1);
		BundleType group = new BundleType(name, "review", new ArrayList<Object>(List.of(new PropertyType("Approved", PropertyTypeConstants.BOOLEAN_TYPE), new PropertyType("Due", PropertyTypeConstants.DATE_TYPE), notes)));
		group.setType(3);
		// The added bundle type is kept in place of the local one, because later calls need its
		// assigned id.
		group = metadata.addBundleType(group);
		ContentType type = new ContentType();
		type.setName(name);
		type.setBundleTypes(new ArrayList<Object>(List.of(group)));
		// Adding a content type needs system administration mode; the finally block turns it off
		// again even when the add fails, so later calls don't run in that mode.
		session.getAdminService().setSystemAdministrationMode(true);
		try {
			type = metadata.addContentType(type);
		} finally {
			session.getAdminService().setSystemAdministrationMode(false);
		}
		RepositoryService repository = session.getRepositoryService();
		// The folder is made through the SDK, not the screens, and its id is read back by path.
		repository.createFolders(new ArrayList<Object>(List.of("/" + name)));
		var folder = repository.getResourceSummary("/" + name).getResourceId();
		for (Object[] values : new Object[][] { { "yes.txt", true, "quarterly report" }, { "no.txt", false, "final numbers" } }) {
			// Only Approved and Notes get values; Due is left unset on both files, since only a
			// refused date is tested.
			ArrayList<Property> fields = new ArrayList<Property>(List.of(new Property(values[1], metadata.getPropertyType(group.getBundleTypeId(), "Approved")), new Property(values[2], metadata.getPropertyType(group.getBundleTypeId(), "Notes"))));
			Resource file = new Resource((String) values[0], "", new ResourceTypeId(1), new SubResourceTypeId(1), folder, true, null, new FileTypeId(2), type.getContentTypeId(), null, new VisibilityTypeId(1), true);
			file.setVersions(new ArrayList<Object>(List.of(new Version("first", 1, new ArrayList<Bundle>(List.of(new Bundle(fields, group)))))));
			// Each file gets a one-byte body; only its field values matter to the searches.
			repository.createResource(file, new ByteArrayInputStream("t".getBytes("UTF-8")));
		}
		String typeId = Long.toString(type.getContentTypeId().getId()), folderId = Long.toString(folder.getId());
		// The boolean stored as true must be found both by "true" and by "1".
		assertEquals(List.of("yes.txt"), advancedSearch(typeId, folderId, "0", "Approved", "1", "true"));
		assertEquals(List.of("yes.txt"), advancedSearch(typeId, folderId, "0", "Approved", "1", "1"));
		// The long text field is compared by its text, so "final%" finds only no.txt, whose notes
		// begin with "final".
		assertEquals(List.of("no.txt"), advancedSearch(typeId, folderId, "0", "Notes", "7", "final%"));
		// A date string that cannot be read is refused with the illegal-value key, and no search
		// is run.
		assertEquals(List.of("validation.search.property.criteria.value.illegal"), advancedSearch(typeId, folderId, "0", "Due", "1", "Jan 10, 2026x"));
	}

	@Test
	public void aCurrencyIsAddedShownSearchedByItsBaseAmountAndEditedAndARefusedAddSaysWhy() throws Exception {
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		String name = "Costs" + System.nanoTime();
		BundleType group = new BundleType(name, "costs", new ArrayList<Object>(List.of(new PropertyType("Cost", PropertyTypeConstants.CURRENCY_TYPE))));
		group.setType(3);
		group = session.getMetaDataService().addBundleType(group);
		ContentType type = new ContentType();
		type.setName(name);
		type.setBundleTypes(new ArrayList<Object>(List.of(group)));
		session.getAdminService().setSystemAdministrationMode(true);
		try {
			type = session.getMetaDataService().addContentType(type);
		} finally {
			session.getAdminService().setSystemAdministrationMode(false);
		}
		String folder = createFolder("/", name), typeId = Long.toString(type.getContentTypeId().getId());
		// The currency field is the group's only field, so its input is property1.
		String page = upload(folder, typeId, "cheap.txt", "t", "property1", "100");
		assertTrue(browser.errors() + " " + page, page.startsWith("assetdetail.do?assetId="));
		String assetId = page.substring(page.indexOf('=') + 1);
		upload(folder, typeId, "dear.txt", "t", "property1", "250.5");
		browser.load(new FileDetailLoaderAction(), StrutsScreens.params("assetId", assetId));
		// The detail page shows the amount with one decimal place: 100 is saved and shown as
		// "100.0".
		assertEquals("100.0", ((AssetDetailBundlePropertyForm) ((AssetDetailBundleForm) ((AssetDetailActionForm) browser.attributes.get("AssetDetailActionForm")).getBundles().get(0)).getProperties().get(0)).getValue());
		// Amounts are 100 and 250.5; relation "5" with 200 must find only dear.txt, and with 99.9
		// it must find both.
		assertEquals(List.of("dear.txt"), advancedSearch(typeId, Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(folder).getId()), "0", "Cost", "5", "200"));
		assertEquals(List.of("cheap.txt", "dear.txt"), advancedSearch(typeId, Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(folder).getId()), "0", "Cost", "5", "99.9"));

		// the field values page opened after an Update shows the amount saved
		browser.request("/checkout", StrutsScreens.params("assetId", assetId));
		browser.loadPage(new EditAssetPropsLoader(), StrutsScreens.params("assetId", assetId));
		// The inputs must be recorded again after the edit loader runs, or the update could not
		// match property1 to its field.
		recordFieldInputs();
		Map<String, Object> update = StrutsScreens.params("assetId", assetId, "property1", "300", "buttonAction", "Update");
		update.put("prop", new String[] { "property1" });
		browser.request("/updateAssetDetails", update);
		// The edit page is loaded again after the Update so that it shows the value that was
		// saved, not the value that was posted.
		browser.loadPage(new EditAssetPropsLoader(), StrutsScreens.params("assetId", assetId));
		assertEquals("300.0", ((EditAssetPropsPropertyForm) ((EditAssetPropsBundleForm) ((EditAssetPropsActionForm) browser.sessionAttributes.get("EditAssetPropsActionForm")).getBundleDefs().get(0)).getBundleProps().get(0)).getValue());

		// an add refused for another reason than a taken name shows the action's own error
		upload(folder, typeId, "odd.txt", "t", "property1", "abc");
		browser.loadPage(new CreateAssetLoader(), StrutsScreens.params("error", "true", "fileName", "odd.txt", "path", folder));
		// The check concatenates the collected errors with the first error key in the session, so
		// it passes only when the two together give exactly the generic key.
		assertEquals("exception.unknown", browser.errors() + ((ActionMessage) ((ActionErrors) browser.sessionAttributes.get(Globals.ERROR_KEY)).get().next()).getKey());
	}

	/** A content type set up as a client program does: its empty document <note><title/><body/></note>, master form and master view are files in folder. */
	private static ContentType formContentType(String folder) throws Exception {
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		RepositoryService repository = session.getRepositoryService();
		var folderId = repository.getResourceSummary(folder).getResourceId();
		List<com.prilaro.sdk.repository.ResourceId> ids = new ArrayList<>();
		// The files are the empty document, the master form and the master view, in that order;
		// the indexes used below depend on this order.
		for (String[] file : new String[][] { { "empty.xml", "<note><title/><body/></note>" }, { "note.jsp", "form" }, { "note.xsl", "view" } }) {
			Resource resource = new Resource(file[0], "", new ResourceTypeId(1), new SubResourceTypeId(1), folderId, true, null, new FileTypeId(3), new com.prilaro.sdk.metadata.ContentTypeId(1), null, new VisibilityTypeId(1), true);
			// The version size is the content's character count, which equals its byte count for
			// these ASCII contents.
			resource.setVersions(new ArrayList<Object>(List.of(new Version("first", file[1].length(), new ArrayList<Bundle>()))));
			ids.add(repository.createResource(resource, new ByteArrayInputStream(file[1].getBytes("UTF-8"))).getResourceId());
		}
		ContentType type = new ContentType();
		type.setName("Note" + System.nanoTime());
		type.setIsMultiVersionable(true);
		type.setEmptyDoc(ids.get(0));
		type.setMasterForm(ids.get(1));
		type.setMasterView(ids.get(2));
		session.getAdminService().setSystemAdministrationMode(true);
		try {
			// The finally block turns administration mode off after the type is added or the add
			// fails.
			return session.getMetaDataService().addContentType(type);
		} finally {
			session.getAdminService().setSystemAdministrationMode(false);
		}
	}

	/** Adds a file through the wizard's form step (the type's form JSP posts title); returns its id. */
	private static String addByForm(String folder, ContentType type, String name, String title) throws Exception {
		browser.request("/addfile", StrutsScreens.params("path", folder));
		ActionForward forward = browser.request("/addAssetContentType", StrutsScreens.params("path", folder, "assetTypeId", Long.toString(type.getContentTypeId().getId()), "buttonAction", "Next"));
		// Because the content type has a master form, Next leads to the create-form page instead
		// of the upload page.
		assertEquals(browser.errors(), "page.addfile.createform", forward.getPath());
		// The form viewer path is the lowercased type name under /forms, so a type named "Note123"
		// gives "/forms/note123.jsp".
		assertEquals("/forms/" + type.getName().toLowerCase() + ".jsp", browser.load(new CreateFormLoaderAction(), StrutsScreens.params(), "actionFormName", "AddFileActionForm").getAttribute("formViewer"));
		// The field parameter names follow the empty document's elements: OPXFnote__title fills
		// the title inside note.
		forward = browser.request("/createFormAsset", StrutsScreens.params("path", folder, "OpenpagesFileName", name, "OpenpagesFileDescription", "by form", "OPXFnote__title", title, "buttonAction", "Next"));
		assertEquals(browser.errors(), "/addAssetNow.do", forward.getPath());
		// No file is posted to addAssetNow, because the form step has already made the content.
		assertEquals(browser.errors(), "page.addfile.props", browser.request("/addAssetNow", StrutsScreens.params("path", folder, "buttonAction", "Next")).getPath());
		String added = browser.request("/addAssetPropertiesNow", StrutsScreens.params("path", folder, "buttonAction", "Finish", Constants.TOKEN_KEY, browser.token())).getPath();
		assertTrue(browser.errors() + " " + added, added.startsWith("/assetdetail.do?assetId="));
		// The forward carries a further parameter after the id, so the id is cut between '=' and
		// '&'; without an '&', the substring call would throw.
		return added.substring(added.indexOf('=') + 1, added.indexOf('&'));
	}

	private static String download(String assetId, long versionId) throws Exception {
		browser.request("/downloadAsset", StrutsScreens.params("assetId", assetId, "versionId", Long.toString(versionId)));
		// The body is decoded as UTF-8, so escaped text such as "&amp;" is compared as written.
		return browser.body.toString("UTF-8");
	}

	@Test
	public void aFileIsAddedThroughItsContentTypesFormAsTheEmptyDocumentWithThePostedValues() throws Exception {
		String folder = createFolder("/", "forms" + System.nanoTime());
		ContentType type = formContentType(folder);
		String assetId = addByForm(folder, type, "first", "Tom & Jerry");
		var summary = browser.auroraSession().getAssetClientInstance().getSummary(new ResourceId(Long.parseLong(assetId)));
		// The name given as "first" is stored with the .xml extension, and the form's description
		// is kept.
		assertEquals("first.xml by form", summary.getName() + " " + summary.getDescription());
		// The posted title is written into the empty document as escaped XML, and the body element
		// stays empty.
		assertTrue(download(assetId, summary.getVersionId().getId()), download(assetId, summary.getVersionId().getId()).endsWith("<note><title>Tom &amp; Jerry</title><body/></note>"));

		// a file that the content type's definition uses is not deleted
		browser.request("/deleteAsset", StrutsScreens.params("selectedFileIds", Long.toString(type.getEmptyDoc().getId())));
		// The listing shows the four files by name: the three definition files and the new one.
		assertEquals(List.of("empty.xml", "first.xml", "note.jsp", "note.xsl"), list(folder));
	}

	@Test
	public void aCheckedOutFormFileIsEditedThroughItsFormAndCheckedInAndARichTextValueThatIsNoXmlIsRefused() throws Exception {
		String folder = createFolder("/", "formedit" + System.nanoTime());
		String assetId = addByForm(folder, formContentType(folder), "memo", "Old");
		browser.request("/checkout", StrutsScreens.params("assetId", assetId));
		// Opening the checked-out file in its form must show the title saved by the earlier add.
		assertTrue(new String((byte[]) browser.load(new EditFormLoaderAction(), StrutsScreens.params("assetId", assetId)).getAttribute("instanceContents"), "UTF-8").contains("<title>Old</title>"));

		// "<" is not well-formed as a rich text fragment, so the action records a parse error
		// while still forwarding to the detail page.
		assertEquals("/assetdetail.do", browser.request("/editFormAsset", StrutsScreens.params("assetId", assetId, "OPXFRTnote__body", "<", "buttonAction", "Next")).getPath());
		assertEquals("exception.forms.parse.fragment", browser.errors());
		// This edit replaces the title and sets the body to bold markup, which must parse.
		browser.request("/editFormAsset", StrutsScreens.params("assetId", assetId, "OPXFnote__title", "New", "OPXFRTnote__body", "<b>bold</b>", "buttonAction", "Next"));
		assertEquals("", browser.errors());
		// No new file is posted with this checkin; it stores the content that the form edit left
		// on the checked-out copy.
		assertEquals(browser.errors(), "/assetdetail.do?assetId=" + assetId, browser.request("/checkinAsset", StrutsScreens.params("assetId", assetId, "comment", "edited")).getPath());

		List<?> versions = browser.auroraSession().getAssetClientInstance().getVersionHistory(new ResourceId(Long.parseLong(assetId)));
		assertEquals(2, versions.size());
		// The latest version is taken from the summary, not from the history, whose order is not
		// relied on.
		long latest = browser.auroraSession().getAssetClientInstance().getSummary(new ResourceId(Long.parseLong(assetId))).getVersionId().getId();
		// The rich text value is written into the body as markup, not as escaped text.
		assertTrue(download(assetId, latest), download(assetId, latest).endsWith("<note><title>New</title><body><b>bold</b></body></note>"));
	}

	@Test
	public void aSubfolderThatInheritsAclsHasNoneOfItsOwnAndGetsACopyOfItsParentsWhenItStops() throws Exception {
		String parent = createFolder("/", "inherit" + System.nanoTime());
		UserVO user = new UserVO();
		user.setName("inherituser" + System.nanoTime());
		user.setPassword("inherit-secret");
		String userId = Long.toString(browser.auroraSession().getAdminClientInstance().addUser(user).getActorId().getId());
		// The parent gets one entry for the new user before the child folder is created.
		aclService("createAcl", Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(parent).getId()), userId, "1112");
		String childId = Long.toString(browser.auroraSession().getAssetClientInstance().getResourceByFullPath(createFolder(parent, "child")).getId());

		browser.request("/resourcesummary", StrutsScreens.params("resourceId", childId));
		// The summary form must be in the session before the update, because the update posts only
		// the changed fields.
		browser.load(new ResourceSummaryLoaderAction(), StrutsScreens.params("resourceId", childId), "ActionFormScope", "session");
		assertEquals(browser.errors(), "/resourcesummary.do", browser.request("/updateAssetSummary", StrutsScreens.params("inheritAcl", "true")).getPath());
		// While the child inherits, it lists no ACLs of its own.
		assertEquals(List.of(), acls(childId));
		browser.request("/resourcesummary", StrutsScreens.params("resourceId", childId));
		// The form is loaded again so that the second update starts from the child's current,
		// inheriting state.
		browser.load(new ResourceSummaryLoaderAction(), StrutsScreens.params("resourceId", childId), "ActionFormScope", "session");
		// inheritAcl is left out of this post, as a browser leaves out an unchecked box, so the
		// child stops inheriting and must receive a copy of the parent's entry.
		assertEquals(browser.errors(), "/resourcesummary.do", browser.request("/updateAssetSummary", StrutsScreens.params("resourceSummaryVO.description", "own")).getPath());
		assertEquals(List.of(user.getName() + " 2 1 1 1"), acls(childId));
	}

	/** Starts a page's tag, as the JSP does, on the page context that loadPage gives. */
	public static class TagPage extends AbstractLoader {
		/**
		 * The tag is set up by the test before the page loads it; only its start is run, and its
		 * return value is not used.
		 */
		final Tag tag;
		TagPage(Tag tag) { this.tag = tag; }
		/**
		 * The page context must be set before doStartTag, because the tag writes its result into
		 * that context's attributes.
		 */
		public void load(PageContext pageContext) throws Exception { tag.setPageContext(pageContext); tag.doStartTag(); }
	}

	@Test
	public void fileInfoTagsWriteOnlyTheListedProperties() throws Exception {
		String folder = createFolder("/", "taginfo" + System.nanoTime());
		uploadNew(folder, "a.txt", "one");
		uploadNew(folder, "b.txt", "two");
		FileInfoTag file = new FileInfoTag();
		file.setId("doc");
		file.setFile(folder + "/a.txt");
		file.setGetProperties("name,fullPath");
		browser.loadPage(new TagPage(file), StrutsScreens.params());
		// Two names in getProperties give two FileProperty elements for the one file.
		assertEquals(2, ((Document) browser.attributes.get("doc")).getRootElement().elements("FileProperty").size());
		FileListInfoTag list = new FileListInfoTag();
		list.setId("docs");
		list.setFiles(folder + "/a.txt," + folder + "/b.txt");
		list.setGetProperties("name");
		browser.loadPage(new TagPage(list), StrutsScreens.params());
		// Splitting the XML on the element's opening text gives one more piece than there are
		// elements: two files with one property each give 3 pieces, so the count is 2.
		assertEquals(2, ((Document) browser.attributes.get("docs")).asXML().split("<FileProperty ").length - 1);
	}
}
