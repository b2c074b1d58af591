/*
 * Stand-in for the reporting server itself, which is not rebuilt: one in-process server, with no
 * network, that all the service ports of this stand-in share. For the life of the JVM it keeps the
 * logged-on sessions, a content store of objects keyed by search path, and the open conversations.
 * There is no database behind the models, so a report run answers from its specification and the
 * values it is given: the filters of its query pin expressions to parameter values or literals (an
 * "in" list gives one row per value), and each column shows the pinned value of its expression, a
 * literal, a parameter value, or nothing.
 */
package com.cognos.developer.schemas.bibus._3;

import com.cognos.developer.schemas.rds.types._2.CCSAuthenticationFault;
import com.cognos.developer.schemas.rds.types._2.CCSGeneralFault;
import com.cognos.developer.schemas.rds.types._2.CCSPromptFault;
import com.cognos.developer.schemas.rds.types._2.Filter;
import com.cognos.developer.schemas.rds.types._2.GetCognosURLRequest;
import com.cognos.developer.schemas.rds.types._2.GetOutputResponse;
import com.cognos.developer.schemas.rds.types._2.GetPromptDescriptionRequest;
import com.cognos.developer.schemas.rds.types._2.GetPromptDescriptionResponse;
import com.cognos.developer.schemas.rds.types._2.GetReportDataRequest;
import com.cognos.developer.schemas.rds.types._2.OutputType;
import com.cognos.developer.schemas.rds.types._2.PItem;
import com.cognos.developer.schemas.rds.types._2.PItemArray;
import com.cognos.developer.schemas.rds.types._2.PTextBox;
import com.cognos.developer.schemas.rds.types._2.PValueArrayItem;
import com.cognos.developer.schemas.rds.types._2.PromptValue;
import com.cognos.developer.schemas.rds.types._2.ReportSourceRequest;
import com.cognos.developer.schemas.rds.types._2.SessionType;
import com.cognos.developer.schemas.rds.types._2.SessionTypeStatus;
import com.cognos.developer.schemas.rds.types._2.SourceTypeEnum;
import com.ibm.www.xmlns.prod.cognos.layoutData._200904.FilterTypeEnum;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.AxisFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All ports share these static maps through the synchronized methods. A kept run output stays in
 * the store under storeID("id") only until release removes it. The conversations map drops its
 * oldest replies past a thousand, but removes no store entry when it does.
 */
final class ReportServer {
	static final String BIBUS_NAMESPACE = "http://developer.cognos.com/schemas/bibus/3/";
	static final String BIBUS_HEADER = "biBusHeader";
	static final String NOT_LOGGED_ON = "NOT_LOGGED_ON";
	private static final String MISSING_PROMPT = "MISSING_PROMPT";
	private static final String NOT_FOUND = "NOT_FOUND";
	private static final String BAD_REQUEST = "BAD_REQUEST";
	private static final String DATA_NAMESPACE = "http://developer.cognos.com/schemas/xmldata/1/";
	private static final int MAX_CONVERSATIONS = 1000;

	private static final Pattern STEP = Pattern.compile("(//?)(\\w+|\\*)?(?:\\[(.*?)\\])?");
	private static final Pattern NAME_PREDICATE = Pattern.compile("@name\\s*=\\s*(['\"])(.*)\\1");
	private static final Pattern STORE_ID = Pattern.compile("storeID\\(\"(.*)\"\\)");
	private static final Pattern PARAMETER = Pattern.compile("\\?([^?]+)\\?");
	private static final Pattern IN_FILTER = Pattern.compile("(?is)\\s*(.+?)\\s+in\\s*\\((.*)\\)\\s*");
	private static final Pattern EQUALS_FILTER = Pattern.compile("(?s)\\s*(.+?)\\s*(?<![<>!])=\\s*(.+?)\\s*");

	/** The document root, above /content. */
	private static final Entry ROOT = new Entry("", null, null, null, null);
	private static final Map<String, Entry> store = new LinkedHashMap<String, Entry>();
	private static final Set<String> passports = new HashSet<String>();
	/** Open conversations by id; the oldest are dropped, as a server expires them. */
	private static final Map<String, Object> conversations = new LinkedHashMap<String, Object>() {
		private static final long serialVersionUID = 1L;

		protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
			return size() > MAX_CONVERSATIONS;
		}
	};
	private static long lastId;

	static {
		store.put("/content", new Entry("/content", "", "content", null, null));
	}

	/**
	 * An object of the content store. Outputs of report runs have no parent: they are reached only
	 * through their store id.
	 */
	private static class Entry {
		final String path;
		final String parent;
		final String objectClass;
		final String name;
		final BaseClass object;

		Entry(String path, String parent, String objectClass, String name, BaseClass object) {
			this.path = path;
			this.parent = parent;
			this.objectClass = objectClass;
			this.name = name;
			this.object = object;
		}
	}

	private ReportServer() {
	}

	// Sessions

	/**
	 * Logs a session on and returns its passport, or null when the credential lacks a namespace or a
	 * token. A passport that is still logged on is kept.
	 */
	static synchronized String logon(String namespace, String token, String passport) {
		// Any namespace and token that are not blank are accepted, and no check is made against
		// the namespace. The Cognos server authenticates the credential and refuses one that does
		// not match.
		if (passport != null && passports.contains(passport)) {
			return passport;
		}
		if (isEmpty(namespace) || isEmpty(token)) {
			return null;
		}
		passport = UUID.randomUUID().toString();
		passports.add(passport);
		return passport;
	}

	static synchronized boolean isLoggedOn(String passport) {
		return passport != null && passports.contains(passport);
	}

	static synchronized void logoff(String passport) {
		passports.remove(passport);
	}

	/**
	 * Returns the passport that a header value carries, or null.
	 */
	static String passport(Object header) {
		if (header instanceof BiBusHeader && ((BiBusHeader) header).getCAM() != null
				&& ((BiBusHeader) header).getCAM().getCAMPassport() != null) {
			return ((BiBusHeader) header).getCAM().getCAMPassport().getId();
		}
		return null;
	}

	static BiBusHeader header(String passport) {
		CAMPassport camPassport = new CAMPassport();
		camPassport.setId(passport);
		CAM cam = new CAM();
		cam.setCAMPassport(camPassport);
		BiBusHeader header = new BiBusHeader();
		header.setCAM(cam);
		header.setHdrSession(new HdrSession(new CookieVar[] { new CookieVar("passport", passport) }));
		return header;
	}

	// Content store

	static synchronized BaseClass[] query(String searchPath, QueryOptions options) throws AxisFault {
		// Every set property of each stored object is returned. Cognos fills in only the
		// properties that the query asks for.
		List<BaseClass> found = new ArrayList<BaseClass>();
		for (Entry entry : select(searchPath, false)) {
			if (entry.object != null) {
				found.add(copy(entry.object, options));
			}
		}
		return found.toArray(new BaseClass[found.size()]);
	}

	/**
	 * Adds the objects under the parent, each at parent/class[@name='default name']. An object of
	 * the same class and name is updated when the options ask for it, and refused otherwise.
	 */
	static synchronized BaseClass[] add(String parent, BaseClass[] objects, AddOptions options) throws AxisFault {
		if (!store.containsKey(parent)) {
			throw fault(false, NOT_FOUND, "There is no object at " + parent);
		}
		BaseClass[] added = new BaseClass[objects.length];
		for (int i = 0; i < objects.length; i++) {
			BaseClass object = objects[i];
			String name = object.getDefaultName() == null ? null : object.getDefaultName().getValue();
			if (isEmpty(name)) {
				throw fault(false, BAD_REQUEST, "An object to add needs a default name.");
			}
			String objectClass = object.getClass().getSimpleName().replaceFirst("^_", "");
			objectClass = Character.toLowerCase(objectClass.charAt(0)) + objectClass.substring(1);
			String path = parent + "/" + objectClass + "[@name='" + name + "']";
			Entry entry = store.get(path);
			if (entry == null) {
				BaseClass stored = object.copy();
				// a report's model and package are properties it always has, empty until set
				if (stored instanceof AuthoredReport && ((AuthoredReport) stored).getMetadataModelPackage() == null) {
					((AuthoredReport) stored).setMetadataModelPackage(new BaseClassArrayProp());
				}
				stored.setSearchPath(prop(new StringProp(), path));
				stored.storeID = prop(new Prop<StoreID>(), new StoreID(nextId()));
				entry = new Entry(path, parent, objectClass, name, stored);
				store.put(path, entry);
			}
			else if (options != null && options.getUpdateAction() == UpdateActionEnum.update) {
				merge(object, entry.object);
			}
			else {
				throw fault(false, BAD_REQUEST, "There is already an object at " + path);
			}
			entry.object.modificationTime = prop(new Prop<Calendar>(), Calendar.getInstance());
			added[i] = entry.object.copy();
		}
		return added;
	}

	/**
	 * Sets the properties that each object holds on the stored object at its search path.
	 */
	static synchronized BaseClass[] update(BaseClass[] objects) throws AxisFault {
		BaseClass[] updated = new BaseClass[objects.length];
		for (int i = 0; i < objects.length; i++) {
			String path = objects[i].getSearchPath() == null ? null : objects[i].getSearchPath().getValue();
			Entry entry = path == null ? null : store.get(path);
			if (entry == null || entry.object == null) {
				throw fault(false, NOT_FOUND, "There is no object at " + path);
			}
			merge(objects[i], entry.object);
			entry.object.modificationTime = prop(new Prop<Calendar>(), Calendar.getInstance());
			updated[i] = entry.object.copy();
		}
		return updated;
	}

	/**
	 * Copies the set properties, other than the name, search path and store id, which say where
	 * the object is.
	 */
	private static void merge(BaseClass from, BaseClass to) throws AxisFault {
		if (from.getClass() != to.getClass()) {
			throw fault(false, BAD_REQUEST, "The object at " + to.getSearchPath().getValue() + " is of another class.");
		}
		List<String> fixed = Arrays.asList("defaultName", "searchPath", "storeID");
		try {
			for (Class<?> type = from.getClass(); type != Object.class; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers()) && !fixed.contains(field.getName())) {
						field.setAccessible(true);
						if (field.get(from) != null) {
							field.set(to, field.get(from));
						}
					}
				}
			}
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns a copy of a stored object; of an output, only the part of its data that the options
	 * ask for.
	 */
	private static BaseClass copy(BaseClass object, QueryOptions options) {
		BaseClass copy = object.copy();
		if (copy instanceof Output && options != null && options.getMaxDataBytes() != null) {
			byte[] data = ((Output) copy).data.getValue();
			long skip = options.getSkipDataBytes() == null ? 0 : options.getSkipDataBytes().longValue();
			int from = (int) Math.min(data.length, skip);
			int to = (int) Math.min(data.length, from + options.getMaxDataBytes().longValue());
			((Output) copy).data = prop(new Prop<byte[]>(), Arrays.copyOfRange(data, from, to));
		}
		return copy;
	}

	/**
	 * Selects the objects that a search path names: a union of terms joined by "|", each either
	 * storeID("id"), "~" (the session's account, of which no object is kept), or steps such as
	 * /content/folder[@name='A']//report or .../model[last()].
	 */
	private static List<Entry> select(String searchPath, boolean dataService) throws AxisFault {
		// Only @name predicates and last() can be read here, and any other predicate faults as
		// unreadable. Cognos search paths also accept other predicates, such as ones on the object
		// class or ones using functions like contains.
		List<Entry> selected = new ArrayList<Entry>();
		for (String term : searchPath.split("\\|")) {
			for (Entry entry : selectTerm(term.trim(), dataService)) {
				if (!selected.contains(entry)) {
					selected.add(entry);
				}
			}
		}
		return selected;
	}

	private static List<Entry> selectTerm(String term, boolean dataService) throws AxisFault {
		List<Entry> context = new ArrayList<Entry>();
		Matcher storeId = STORE_ID.matcher(term);
		if (storeId.matches()) {
			for (Entry entry : store.values()) {
				if (entry.object != null && storeId.group(1).equals(entry.object.storeID.getValue().get_value())) {
					context.add(entry);
				}
			}
			return context;
		}
		if ("~".equals(term)) {
			return context;
		}
		context.add(ROOT);
		Matcher step = STEP.matcher(term);
		for (int at = 0; at < term.length(); at = step.end()) {
			if (!step.find(at) || step.start() != at) {
				throw fault(dataService, BAD_REQUEST, "The search path " + term + " cannot be read.");
			}
			String predicate = step.group(3);
			Matcher name = NAME_PREDICATE.matcher(predicate == null ? "" : predicate);
			if (predicate != null && !name.matches() && !"last()".equals(predicate)) {
				throw fault(dataService, BAD_REQUEST, "The search path " + term + " cannot be read.");
			}
			List<Entry> next = new ArrayList<Entry>();
			for (Entry from : context) {
				List<Entry> found = new ArrayList<Entry>();
				for (Entry entry : store.values()) {
					boolean placed = "/".equals(step.group(1)) ? from.path.equals(entry.parent) : isUnder(entry, from);
					boolean classMatches = step.group(2) == null || "*".equals(step.group(2))
							|| step.group(2).equals(entry.objectClass);
					if (placed && classMatches && (predicate == null || !name.matches() || name.group(2).equals(entry.name))) {
						found.add(entry);
					}
				}
				if ("last()".equals(predicate) && found.size() > 1) {
					found = found.subList(found.size() - 1, found.size());
				}
				for (Entry entry : found) {
					if (!next.contains(entry)) {
						next.add(entry);
					}
				}
			}
			context = next;
		}
		return context;
	}

	private static boolean isUnder(Entry entry, Entry ancestor) {
		for (String parent = entry.parent; parent != null; parent = parent.isEmpty() ? null : store.get(parent).parent) {
			if (parent.equals(ancestor.path)) {
				return true;
			}
		}
		return false;
	}

	// Report service

	static synchronized String specificationAt(String searchPath, boolean dataService) throws AxisFault {
		for (Entry entry : select(searchPath, dataService)) {
			if (entry.object instanceof AuthoredReport && ((AuthoredReport) entry.object).getSpecification() != null) {
				return ((AuthoredReport) entry.object).getSpecification().getValue();
			}
		}
		throw fault(dataService, NOT_FOUND, "There is no report at " + searchPath);
	}

	/**
	 * Runs a report. Its output, in the XML or CSV format that the options ask for (XML by default),
	 * is the one page of the reply; when the options ask for it to be handed back by address, it is
	 * also kept in the content store as an output until the conversation is released.
	 */
	static synchronized AsynchReply run(String specification, ParameterValue[] parameters, Option[] options) throws AxisFault {
		// The reply is always complete on the first call, and options other than the output format
		// and encapsulation are ignored. Cognos honours options such as the primary wait threshold
		// and can reply while still working. Here only XML and CSV can be produced, while Cognos
		// also renders formats such as HTML and PDF.
		Map<String, List<String>> values = new HashMap<String, List<String>>();
		for (ParameterValue parameter : parameters == null ? new ParameterValue[0] : parameters) {
			List<String> uses = new ArrayList<String>();
			for (ParmValueItem item : parameter.getValue() == null ? new ParmValueItem[0] : parameter.getValue()) {
				if (item instanceof SimpleParmValueItem) {
					uses.add(((SimpleParmValueItem) item).getUse());
				}
			}
			values.put(parameter.getName(), uses);
		}
		String format = "XML";
		boolean keepOutput = false;
		for (Option option : options == null ? new Option[0] : options) {
			if (option instanceof RunOptionStringArray && ((RunOption) option).getName() == RunOptionEnum.outputFormat) {
				format = ((RunOptionStringArray) option).getValue()[0];
			}
			else if (option instanceof RunOptionOutputEncapsulation) {
				keepOutput = ((RunOptionOutputEncapsulation) option).getValue() == OutputEncapsulationEnum.URLQueryString;
			}
		}
		List<List<String>> table = evaluate(parse(specification, false), null, values, false);
		String page;
		Charset charset;
		if ("XML".equals(format)) {
			page = toXml(table);
			charset = StandardCharsets.UTF_8;
		}
		else if ("CSV".equals(format)) {
			page = toCsv(table);
			charset = StandardCharsets.UTF_16;
		}
		else {
			throw fault(false, BAD_REQUEST, "The output format " + format + " is not supported.");
		}
		String id = nextId();
		BaseClass[] outputs = new BaseClass[0];
		if (keepOutput) {
			Output output = new Output();
			byte[] data = page.getBytes(charset);
			output.data = prop(new Prop<byte[]>(), data);
			output.dataSize = prop(new Prop<BigInteger>(), BigInteger.valueOf(data.length));
			output.storeID = prop(new Prop<StoreID>(), new StoreID(id));
			output.modificationTime = prop(new Prop<Calendar>(), Calendar.getInstance());
			String path = "storeID(\"" + id + "\")";
			output.setSearchPath(prop(new StringProp(), path));
			store.put(path, new Entry(path, null, "output", id, output));
			outputs = new BaseClass[] { output.copy() };
		}
		AsynchReply reply = new AsynchReply(AsynchReplyStatusEnum.complete, new AsynchRequest(id),
				new AsynchDetail[] { new AsynchDetailReportStatus(AsynchDetailReportStatusEnum.responseReady),
						new AsynchDetailReportOutput(new String[] { page }, outputs) },
				new AsynchSecondaryRequest[] { new AsynchSecondaryRequest("wait"), new AsynchSecondaryRequest("getOutput"),
						new AsynchSecondaryRequest("release") });
		conversations.put(id, reply);
		return reply;
	}

	/**
	 * Checks a report specification. Its defects: a model that is not in the content store or a
	 * data item without an expression (query problems), and a reference to a data item that no
	 * query has (layout problems).
	 */
	static synchronized AsynchReply validate(String specification) throws AxisFault {
		// Only missing models, data items without expressions and references to unknown data items
		// are reported. Cognos validation checks the specification far more widely.
		Document report = parse(specification, false);
		StringBuilder queryProblems = new StringBuilder();
		StringBuilder layoutProblems = new StringBuilder();
		if (!hasModel(report)) {
			appendDefect(queryProblems, "The model " + modelPath(report) + " is not in the content store.");
		}
		Set<String> dataItems = new HashSet<String>();
		for (Element item : elements(report, "dataItem")) {
			dataItems.add(item.getAttribute("name"));
			if (isEmpty(text(item, "expression"))) {
				appendDefect(queryProblems, "The data item " + item.getAttribute("name") + " has no expression.");
			}
		}
		for (Element reference : elements(report, "*")) {
			if (reference.hasAttribute("refDataItem") && !dataItems.contains(reference.getAttribute("refDataItem"))) {
				appendDefect(layoutProblems, "No query has the data item " + reference.getAttribute("refDataItem") + ".");
			}
		}
		String defects = "<defects><promptsProblems/><queryProblems>" + queryProblems + "</queryProblems><layoutProblems>"
				+ layoutProblems + "</layoutProblems></defects>";
		return new AsynchReply(AsynchReplyStatusEnum.conversationComplete, new AsynchRequest(nextId()),
				new AsynchDetail[] { new AsynchDetailReportValidation(new XmlEncodedXML(defects)) }, new AsynchSecondaryRequest[0]);
	}

	static synchronized AsynchReply reply(AsynchRequest request) throws AxisFault {
		Object reply = request == null ? null : conversations.get(request.getConversationID());
		if (!(reply instanceof AsynchReply)) {
			throw fault(false, NOT_FOUND, "There is no such conversation.");
		}
		return (AsynchReply) reply;
	}

	static synchronized void release(AsynchRequest request) throws AxisFault {
		reply(request);
		conversations.remove(request.getConversationID());
		store.remove("storeID(\"" + request.getConversationID() + "\")");
	}

	// Report data service

	/**
	 * Runs a report and renders, as an HTML table, the data object that the object id filter names,
	 * or else the first one, with a row for each image in it.
	 */
	static synchronized GetOutputResponse reportData(GetReportDataRequest request) throws AxisFault {
		String specification = specification(request);
		String objectId = null;
		for (Filter filter : request.getFilters() == null ? new Filter[0] : request.getFilters()) {
			if (filter.getFilterType() == FilterTypeEnum.OBJECT_ID) {
				objectId = filter.getFilterValue();
			}
		}
		Map<String, List<String>> values = new HashMap<String, List<String>>();
		for (PromptValue prompt : request.getPromptValues() == null ? new PromptValue[0] : request.getPromptValues()) {
			List<String> uses = new ArrayList<String>();
			for (PValueArrayItem item : prompt.getValues()) {
				if (item.getSimplePValue() != null) {
					uses.add(item.getSimplePValue().getUseValue());
				}
			}
			values.put(prompt.getName(), uses);
		}
		String format = request.getFormat();
		if (!"HTMLFragment".equals(format) && !"HTML".equals(format)) {
			throw fault(true, BAD_REQUEST, "The output format " + format + " is not supported.");
		}
		StringBuilder html = new StringBuilder("<table");
		if (objectId != null) {
			html.append(" name=\"").append(escape(objectId)).append('"');
		}
		html.append('>');
		Document report = parse(specification, true);
		List<List<String>> table = evaluate(report, objectId, values, true);
		for (int row = 0; row < table.size(); row++) {
			html.append("<tr>");
			for (String value : table.get(row)) {
				html.append(row == 0 ? "<th>" : "<td>").append(escape(value)).append(row == 0 ? "</th>" : "</td>");
			}
			html.append("</tr>");
		}
		// the data object's images, each with the address its static value gives
		for (Element image : elements(report, "image")) {
			Node container = image.getParentNode();
			while (container instanceof Element && !((Element) container).hasAttribute("refQuery")) {
				container = container.getParentNode();
			}
			if (container instanceof Element && (objectId == null || objectId.equals(((Element) container).getAttribute("name")))) {
				html.append("<tr><td><img src=\"").append(escape(text(image, "staticValue"))).append("\"/></td></tr>");
			}
		}
		html.append("</table>");
		if ("HTML".equals(format)) {
			html.insert(0, "<html><body>").append("</body></html>");
		}
		String id = nextId();
		GetOutputResponse response = new GetOutputResponse(new SessionType(id, SessionTypeStatus.complete),
				new OutputType(html.toString()));
		conversations.put(id, response);
		return response;
	}

	/**
	 * Returns the specification that a request gives, or that is stored at the search path it gives.
	 */
	private static String specification(ReportSourceRequest request) throws AxisFault {
		return request.getSourceType() == SourceTypeEnum.report ? request.getSourceID() : specificationAt(request.getSourceID(), true);
	}

	static synchronized GetOutputResponse output(SessionType session) throws AxisFault {
		Object response = session == null ? null : conversations.get(session.getConversationID());
		if (!(response instanceof GetOutputResponse)) {
			throw fault(true, NOT_FOUND, "There is no such conversation.");
		}
		return (GetOutputResponse) response;
	}

	/**
	 * Describes each parameter of the report as a text prompt.
	 */
	static synchronized GetPromptDescriptionResponse promptDescription(GetPromptDescriptionRequest request) throws AxisFault {
		// Every parameter is described as a plain text box. The Cognos report data service
		// describes each prompt by its own kind, such as a select or date prompt.
		String specification = specification(request);
		Set<String> names = new LinkedHashSet<String>();
		for (Element expression : elements(parse(specification, true), "*")) {
			if ("filterExpression".equals(expression.getLocalName()) || "expression".equals(expression.getLocalName())) {
				Matcher parameter = PARAMETER.matcher(expression.getTextContent());
				while (parameter.find()) {
					names.add(parameter.group(1));
				}
			}
		}
		List<PItem> items = new ArrayList<PItem>();
		for (String name : names) {
			items.add(new PItem(new PTextBox(name)));
		}
		return new GetPromptDescriptionResponse(new PItemArray(items.toArray(new PItem[items.size()]), false), null);
	}

	static synchronized String cognosURL(GetCognosURLRequest request, URL endpoint) throws AxisFault {
		if (request.getSourceType() == SourceTypeEnum.searchPath && select(request.getSourceID(), true).isEmpty()) {
			throw fault(true, NOT_FOUND, "There is no object at " + request.getSourceID());
		}
		try {
			return endpoint + "?search=" + URLEncoder.encode(request.getSourceID(), "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// Report evaluation

	/**
	 * Returns the column names and then the rows of the data object with this name (or of the first
	 * data object), read from the query it refers to.
	 */
	private static List<List<String>> evaluate(Document report, String objectId, Map<String, List<String>> values,
			boolean dataService) throws AxisFault {
		if (!hasModel(report)) {
			throw fault(dataService, NOT_FOUND, "The model " + modelPath(report) + " is not in the content store.");
		}
		Element container = null;
		for (Element element : elements(report, "*")) {
			if (container == null && element.hasAttribute("refQuery") && (objectId == null || objectId.equals(element.getAttribute("name")))) {
				container = element;
			}
		}
		if (objectId != null && container == null) {
			throw fault(dataService, NOT_FOUND, "The report has no data object named " + objectId);
		}
		Element query = null;
		for (Element element : elements(report, "query")) {
			if (query == null && (container == null || container.getAttribute("refQuery").equals(element.getAttribute("name")))) {
				query = element;
			}
		}
		if (query == null) {
			throw fault(dataService, BAD_REQUEST, "The report has no query to run.");
		}
		Map<String, String> expressions = new LinkedHashMap<String, String>();
		for (Element item : elements(query, "dataItem")) {
			expressions.put(item.getAttribute("name"), text(item, "expression").trim());
		}
		List<String> columns = new ArrayList<String>();
		for (Element reference : container == null ? new ArrayList<Element>() : elements(container, "dataItemValue")) {
			if (!columns.contains(reference.getAttribute("refDataItem"))) {
				columns.add(reference.getAttribute("refDataItem"));
			}
		}
		if (columns.isEmpty()) {
			columns.addAll(expressions.keySet());
		}

		// Each filter pins an expression to values; the rows are every combination of them.
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		rows.add(new HashMap<String, String>());
		for (Element filter : elements(query, "filterExpression")) {
			Matcher in = IN_FILTER.matcher(filter.getTextContent());
			Matcher equals = EQUALS_FILTER.matcher(filter.getTextContent());
			List<String> pinned = new ArrayList<String>();
			String expression;
			if (in.matches()) {
				expression = in.group(1).trim();
				for (String operand : in.group(2).split(",")) {
					pinned.addAll(operandValues(operand, values, dataService));
				}
			}
			else if (equals.matches()) {
				expression = equals.group(1).trim();
				pinned.addAll(operandValues(equals.group(2), values, dataService).subList(0, 1));
			}
			else {
				continue;
			}
			List<Map<String, String>> combined = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : rows) {
				for (String value : pinned) {
					Map<String, String> next = new HashMap<String, String>(row);
					next.put(expression, value);
					combined.add(next);
				}
			}
			rows = combined;
		}

		List<List<String>> table = new ArrayList<List<String>>();
		table.add(columns);
		for (Map<String, String> row : rows) {
			List<String> line = new ArrayList<String>();
			for (String column : columns) {
				String expression = expressions.get(column);
				if (expression == null || expression.isEmpty()) {
					line.add("");
				}
				else if (row.containsKey(expression)) {
					line.add(row.get(expression));
				}
				else if (PARAMETER.matcher(expression).matches() || expression.matches("'.*'|-?\\d+(\\.\\d+)?")) {
					line.add(operandValues(expression, values, dataService).get(0));
				}
				else {
					line.add("");
				}
			}
			table.add(line);
		}
		return table;
	}

	/**
	 * Returns the values of a filter operand: those given to a ?parameter?, or the literal itself.
	 */
	private static List<String> operandValues(String operand, Map<String, List<String>> values, boolean dataService)
			throws AxisFault {
		operand = operand.trim();
		Matcher parameter = PARAMETER.matcher(operand);
		if (parameter.matches()) {
			List<String> given = values.get(parameter.group(1));
			if (given == null || given.isEmpty()) {
				throw fault(dataService, MISSING_PROMPT, "The parameter " + parameter.group(1) + " has no value.");
			}
			return given;
		}
		if (operand.length() > 1 && operand.startsWith("'") && operand.endsWith("'")) {
			operand = operand.substring(1, operand.length() - 1);
		}
		return Arrays.asList(operand);
	}

	private static String modelPath(Document report) {
		return text(report.getDocumentElement(), "modelPath").trim();
	}

	/**
	 * Whether the model path of a report, if it has one, names an object of the content store.
	 */
	private static boolean hasModel(Document report) {
		if (modelPath(report).isEmpty()) {
			return true;
		}
		try {
			return !select(modelPath(report), false).isEmpty();
		}
		catch (AxisFault e) {
			return false;
		}
	}

	private static String toXml(List<List<String>> table) {
		StringBuilder xml = new StringBuilder("<dataset xmlns=\"" + DATA_NAMESPACE + "\"><metadata>");
		for (String column : table.get(0)) {
			xml.append("<item name=\"").append(escape(column)).append("\"/>");
		}
		xml.append("</metadata><data>");
		for (List<String> row : table.subList(1, table.size())) {
			xml.append("<row>");
			for (String value : row) {
				xml.append("<value>").append(escape(value)).append("</value>");
			}
			xml.append("</row>");
		}
		return xml.append("</data></dataset>").toString();
	}

	private static String toCsv(List<List<String>> table) {
		StringBuilder csv = new StringBuilder();
		for (List<String> row : table) {
			for (int i = 0; i < row.size(); i++) {
				String value = row.get(i);
				if (value.matches("(?s).*[,\"\r\n].*")) {
					value = "\"" + value.replace("\"", "\"\"") + "\"";
				}
				csv.append(i == 0 ? "" : ",").append(value);
			}
			csv.append("\r\n");
		}
		return csv.toString();
	}

	// Helpers

	private static Document parse(String xml, boolean dataService) throws AxisFault {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e) {
			throw fault(dataService, BAD_REQUEST, "The report specification cannot be read: " + e.getMessage());
		}
	}

	/**
	 * Returns the elements with this local name ("*" for all) below a node, in document order.
	 */
	private static List<Element> elements(Node node, String localName) {
		NodeList nodes = node instanceof Document ? ((Document) node).getElementsByTagNameNS("*", localName)
				: ((Element) node).getElementsByTagNameNS("*", localName);
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			elements.add((Element) nodes.item(i));
		}
		return elements;
	}

	/**
	 * Returns the text of the first element with this local name below an element, or "".
	 */
	private static String text(Element element, String localName) {
		List<Element> found = elements(element, localName);
		return found.isEmpty() ? "" : found.get(0).getTextContent();
	}

	private static void appendDefect(StringBuilder problems, String message) {
		problems.append("<message title=\"error\">").append(escape(message)).append("</message>");
	}

	/**
	 * Builds the fault that a port throws. Its detail holds the severity, error code and message; on
	 * the report data service it is a CCS fault with unqualified elements, elsewhere a fault of the
	 * SDK's Axis with elements of the bibus namespace under the prefix ns1.
	 */
	static AxisFault fault(boolean dataService, String code, String message) {
		AxisFault fault;
		if (!dataService) {
			fault = new com.cognos.org.apache.axis.AxisFault(message);
		}
		else if (NOT_LOGGED_ON.equals(code)) {
			fault = new CCSAuthenticationFault(message);
		}
		else if (MISSING_PROMPT.equals(code)) {
			fault = new CCSPromptFault(message);
		}
		else {
			fault = new CCSGeneralFault(message);
		}
		String namespace = dataService ? null : BIBUS_NAMESPACE;
		String prefix = dataService ? "" : "ns1:";
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().newDocument();
			Element detail = document.createElement("detail");
			if (!dataService) {
				detail.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:ns1", BIBUS_NAMESPACE);
			}
			document.appendChild(detail);
			Element exception = (Element) detail.appendChild(document.createElementNS(namespace, prefix + "exception"));
			exception.appendChild(document.createElementNS(namespace, prefix + "severity")).setTextContent("error");
			exception.appendChild(document.createElementNS(namespace, prefix + "errorCode")).setTextContent(code);
			exception.appendChild(document.createElementNS(namespace, prefix + "message"))
					.appendChild(document.createElementNS(namespace, prefix + "messageString")).setTextContent(message);
			fault.clearFaultDetails();
			fault.setFaultDetail(new Element[] { exception });
		}
		catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		return fault;
	}

	private static <T, P extends Prop<T>> P prop(P prop, T value) {
		prop.setValue(value);
		return prop;
	}

	private static synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static String escape(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
