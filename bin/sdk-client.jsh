// A client program of the SDK in its own JVM (bin/run + jshell) against the server of ./start.sh:
// repository writes, field groups, content types, a field dependency, a label and System
// Administration Mode, with a second session of a user who lacks its permission.
// Port: -Dserver.port=<8080 + offset> in JAVA_OPTS.
import com.prilaro.sdk.*;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.metadata.*;
import com.prilaro.sdk.metadata.dependency.*;
import com.prilaro.sdk.repository.*;
import com.prilaro.sdk.security.User;
import java.io.*;
import java.util.*;
int port = Integer.getInteger("server.port", 8080);
OpenpagesSession session = Openpages.getInstance("127.0.0.1", port).createSession("Administrator", "aurora-admin");
RepositoryService repository = session.getRepositoryService();
MetaDataService metadata = session.getMetaDataService();
AdminService admin = session.getAdminService();
String stamp = String.valueOf(System.currentTimeMillis());
ResourceSummary folder = repository.createResource(new Resource("Client" + stamp, "made by a client program", new ResourceTypeId(2), new SubResourceTypeId(1), repository.getRootFolder().getResourceId(), false, null, null, null, null, new VisibilityTypeId(1), true), null);
System.out.println("folder " + folder.getFullPath());
Resource newFile(String name, String author, String text) throws Exception {
	Resource file = new Resource(name, "a text file", new ResourceTypeId(1), new SubResourceTypeId(1), folder.getResourceId(), true, null, new FileTypeId(2), new ContentTypeId(1), null, new VisibilityTypeId(1), true);
	ArrayList<Property> values = new ArrayList<Property>();
	values.add(new Property(author, MetadataCache.getPropertyType("Document Details.Author")));
	ArrayList<Bundle> bundles = new ArrayList<Bundle>();
	bundles.add(new Bundle(values, MetadataCache.getBundleType("Document Details")));
	ArrayList<Version> versions = new ArrayList<Version>();
	versions.add(new Version("first", text.length(), bundles));
	file.setVersions(versions);
	return repository.getResource(repository.createResource(file, new ByteArrayInputStream(text.getBytes("UTF-8"))).getResourceId(), true);
}
String author(Resource file) { return String.valueOf(file.getLatestVersion().getBundle(MetadataCache.getBundleType("Document Details").getBundleTypeId()).getProperty("Author").getValue()); }
String content(Resource file) throws Exception { ByteArrayOutputStream out = new ByteArrayOutputStream(); repository.getFileLocation(file.getResourceId(), file.getVersionId()).read(out); return out.toString("UTF-8"); }
Resource a = newFile("a.txt", "Ann", "first text of a");
Resource b = newFile("b.txt", "Bob", "first text of b");
System.out.println("files " + a.getFullPath() + " (Author " + author(a) + "), " + b.getFullPath() + " (Author " + author(b) + ")");
try { newFile("a.txt", "Eve", "again"); } catch (ResourceExistsException e) { System.out.println("mistake refused: a second a.txt (" + e.getClass().getSimpleName() + ")"); }
repository.checkinFile(repository.checkoutFile(a.getResourceId()), new ByteArrayInputStream("second text of a".getBytes("UTF-8")));
System.out.println("checked in: " + repository.getVersionList(a.getResourceId()).size() + " versions, now \"" + content(repository.getResource(a.getResourceId())) + "\"");
ResourceSummary sub = repository.createResource(new Resource("Copies", "copies", new ResourceTypeId(2), new SubResourceTypeId(1), folder.getResourceId(), false, null, null, null, null, new VisibilityTypeId(1), true), null);
repository.copyResource(b.getResourceId(), sub.getResourceId());
Resource copy = repository.getResource(sub.getFullPath() + "/b.txt");
System.out.println("copied " + copy.getFullPath() + ": \"" + content(copy) + "\", Author " + author(copy));
repository.renameResource(b.getResourceId(), "b-renamed.txt");
System.out.println("renamed to " + repository.getResourceSummary(b.getResourceId()).getFullPath());
repository.deleteResource(copy.getResourceId());
System.out.println("deleted the copy: exists " + repository.exists(sub.getResourceId(), "b.txt"));
PropertyType picklist(String name, String first, String second) { PropertyType field = new PropertyType(name, PropertyTypeConstants.ENUM_TYPE); field.setEnumType(new EnumType(name + stamp, name, new ArrayList<Object>(Arrays.asList(new EnumVal(first, 1), new EnumVal(second, 2))))); return field; }
BundleType group = new BundleType("Places" + stamp, "picklists", new ArrayList<Object>(Arrays.asList(picklist("Region", "North", "South"), picklist("Office", "Oslo", "Rome"))));
group.setType(3);
group = metadata.addBundleType(group);
System.out.println("field group " + metadata.getBundleType(group.getName()).getName() + " with " + group.getPropertyTypes().size() + " fields");
admin.setSystemAdministrationMode(true);
ContentType type = new ContentType();
type.setName("Site" + stamp);
type.setBundleTypes(new ArrayList<Object>(Arrays.asList(group)));
type = metadata.addContentType(type);
System.out.println("content type " + metadata.getContentType(type.getName()).getName() + " with " + metadata.getAssociatedBundleTypeList(type.getContentTypeId()).size() + " field group");
String name = "plain" + stamp;
session.getSecurityService().createUser(new User(name, "secret-16", null, null, 0, true, null, null, null));
{
	try {
		Openpages.getInstance("127.0.0.1", port).createSession(name, "secret-16");
	} catch (Exception e) {
		System.out.println("in System Administration Mode " + name + " cannot log in: " + e.getMessage());
	}
}
admin.setSystemAdministrationMode(false);
OpenpagesSession user = Openpages.getInstance("127.0.0.1", port).createSession(name, "secret-16");
System.out.println(name + " logged in, System Administration Mode " + admin.isInSystemAdministrationMode());
admin.setSystemAdministrationMode(true);
System.out.println("System Administration Mode " + admin.isInSystemAdministrationMode() + "; Administrator reads " + repository.getRootFolder().getFullPath());
{
	try {
		user.getRepositoryService().getRootFolder();
	} catch (OpenpagesServiceException e) {
		System.out.println(name + " is refused: " + e.getMessage());
	}
}
admin.setSystemAdministrationMode(false);
System.out.println("System Administration Mode " + admin.isInSystemAdministrationMode() + "; " + name + " reads " + user.getRepositoryService().getRootFolder().getFullPath());
PropertyType region = metadata.getPropertyType(group.getBundleTypeId(), "Region");
PropertyType office = metadata.getPropertyType(group.getBundleTypeId(), "Office");
Dependency dependency = new Dependency(type.getContentTypeId(), office.getPropertyTypeId());
dependency.setBehavior(DependencyConstants.TYPE_PICKLIST);
Controller controller = new Controller(type.getContentTypeId(), region.getPropertyTypeId());
DependencyAssociation north = new DependencyAssociation();
north.setControllerValueId(region.getEnumType().getValues().get(0).getEnumValId());
north.setDependentValueId(office.getEnumType().getValues().get(0).getEnumValId());
controller.addAssociation(north);
dependency.addController(controller);
metadata.addDependency(dependency, Boolean.TRUE);
System.out.println("dependency: Office depends on Region: " + metadata.getDependencies(type.getContentTypeId(), office.getPropertyTypeId()).size());
Label label = repository.createLabel(new Label("Quarter" + stamp, "quarter end"), false);
System.out.println("label " + repository.getLabel(label.getLabelId()).getName() + ", active " + (repository.getLabel(label.getLabelId()).getState() == Label.STATE_ACTIVE));
metadata.deleteDependency(((Dependency) metadata.getDependencies(type.getContentTypeId()).get(0)).getDependencyId());
metadata.deleteContentType(type.getContentTypeId());
metadata.deleteBundleType(group.getBundleTypeId());
{
	try {
		metadata.getContentType(type.getName());
	} catch (Exception e) {
		System.out.println("content type deleted: " + e.getClass().getSimpleName());
	}
	try {
		metadata.getBundleType(group.getName());
	} catch (Exception e) {
		System.out.println("field group deleted: " + e.getClass().getSimpleName());
	}
}
/exit
