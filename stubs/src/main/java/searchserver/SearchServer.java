// Stand-in for the global search server: the search engine with its search tool handler that
// GlobalSearchProcessHandler calls at <Search Server Administration URL><Query Path>
// (registry /OpenPages/Platform/Search/Admin/...). An HTTP server on this machine whose handler
// /solr/opsearchtool/opsearchtoolhandler?cmd=..&arg=..&pid=.. indexes the repository's objects
// (name, description, path and field values of each resource not deleted) in a Lucene index in memory,
// drops it, or switches the search and the file search on and off; it keeps SEARCH_STATUS and
// finishes the process pid with a log line, as the caller leaves that to the server.
// /solr/opsearchtool/select?q=<word> answers the objects whose words hold it, one
// "<resource id> TAB <path>" line each. The database is the one the program's settings name.
// Start: searchserver.SearchServer [port] (default 8985) with -Dopenpages.home.
package searchserver;

import com.prilaro.aurora.common.AuroraEnv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.ByteBuffersDirectory;

public class SearchServer {

	private static final String BASE = "/solr/opsearchtool/";

	private final ByteBuffersDirectory index = new ByteBuffersDirectory();

	public static void main(String[] args) throws Exception {
		AuroraEnv.setup();
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8985);
	}

	/** The program's database, as its settings name it (database.URL carries the password). */
	private static Connection connect() throws Exception {
		return DriverManager.getConnection(AuroraEnv.getProperty("database.URL"), AuroraEnv.getProperty("database.USERID"), null);
	}

	/** Serves on the port (0: any free one) of this machine's loopback address. */
	public static HttpServer start(int port) throws IOException {
		SearchServer server = new SearchServer();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(BASE + "opsearchtoolhandler", server::command);
		http.createContext(BASE + "select", server::select);
		http.start();
		return http;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<String, String>();
		String q = exchange.getRequestURI().getRawQuery();
		for (String pair : q == null ? new String[0] : q.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void answer(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private void command(HttpExchange exchange) throws IOException {
		Map<String, String> params = query(exchange);
		String cmd = String.valueOf(params.get("cmd"));
		String pid = params.get("pid");
		try {
			String done;
			switch (cmd) {
			case "createIndex":
			case "syncIndex":
				done = "Indexed " + reindex() + " objects";
				status("IS_READY_FOR_USE = 'Y', IS_SYNC_REQUIRED = 'N', CURRENT_STATE = 'INDEXED'");
				break;
			case "dropIndex":
				try (IndexWriter writer = writer()) {
					writer.deleteAll();
				}
				done = "Dropped the index";
				status("IS_READY_FOR_USE = 'N', CURRENT_STATE = 'DROPPED'");
				break;
			case "enableSearch":
			case "disableSearch":
				done = cmd + " done";
				status("IS_ENABLED = '" + (cmd.startsWith("enable") ? "Y" : "N") + "'");
				break;
			case "enableFileSearch":
			case "disableFileSearch":
				done = cmd + " done";
				status("IS_FILE_ATTCH_SEARCH_ENABLED = '" + (cmd.startsWith("enable") ? "Y" : "N") + "'");
				break;
			case "checkForUpdates":
				boolean changed = count() != objects();
				done = changed ? "The index is behind the repository" : "The index is up to date";
				status("IS_SYNC_REQUIRED = '" + (changed ? "Y" : "N") + "'");
				break;
			default:
				answer(exchange, 400, "Unknown command " + cmd);
				return;
			}
			finish(pid, 16, done + " (" + params.get("arg") + ")");
			answer(exchange, 200, done);
		} catch (Exception e) {
			try {
				finish(pid, 12, cmd + " failed: " + e);
			} catch (Exception ignored) {
				// the caller sees the error answer
			}
			answer(exchange, 500, String.valueOf(e));
		}
	}

	private void select(HttpExchange exchange) throws IOException {
		String word = String.valueOf(query(exchange).get("q")).toLowerCase(Locale.ROOT);
		StringBuilder hits = new StringBuilder();
		if (DirectoryReader.indexExists(index)) {
			try (DirectoryReader reader = DirectoryReader.open(index)) {
				IndexSearcher searcher = new IndexSearcher(reader);
				for (ScoreDoc hit : searcher.search(new TermQuery(new Term("text", word)), 1000).scoreDocs) {
					Document doc = searcher.storedFields().document(hit.doc);
					hits.append(doc.get("id")).append('\t').append(doc.get("path")).append('\n');
				}
			}
		}
		answer(exchange, 200, hits.toString());
	}

	private IndexWriter writer() throws IOException {
		return new IndexWriter(index, new IndexWriterConfig(new StandardAnalyzer()));
	}

	private int reindex() throws Exception {
		// each object's words: its name, description and path, and its latest version's field values
		Map<String, String[]> objects = new LinkedHashMap<String, String[]>();
		Connection c = connect();
		try (PreparedStatement ps = c.prepareStatement("select R.RESOURCE_ID, R.NAME, NVL(R.DESCRIPTION, ''), R.FULL_PATH, "
				+ "NVL(P.VALUE, '') from RESOURCES R left join BUNDLE_LISTS B on B.VERSION_ID = R.LATEST_VERSION "
				+ "left join PROPERTY_VALS P on P.BUNDLE_LIST_ID = B.BUNDLE_LIST_ID where NVL(R.IS_DELETED, 0) = 0");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				String[] object = objects.get(rs.getString(1));
				if (object == null) {
					object = new String[] {rs.getString(4), rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4)};
					objects.put(rs.getString(1), object);
				}
				object[1] += " " + rs.getString(5);
			}
		} finally {
			c.close();
		}
		try (IndexWriter writer = writer()) {
			writer.deleteAll();
			for (Map.Entry<String, String[]> object : objects.entrySet()) {
				Document doc = new Document();
				doc.add(new StringField("id", object.getKey(), Field.Store.YES));
				doc.add(new StoredField("path", object.getValue()[0]));
				doc.add(new TextField("text", object.getValue()[1], Field.Store.NO));
				writer.addDocument(doc);
			}
		}
		return objects.size();
	}

	private int count() throws IOException {
		if (!DirectoryReader.indexExists(index)) {
			return 0;
		}
		try (DirectoryReader reader = DirectoryReader.open(index)) {
			return reader.numDocs();
		}
	}

	private static int objects() throws Exception {
		Connection c = connect();
		try (PreparedStatement ps = c.prepareStatement("select count(*) from RESOURCES where NVL(IS_DELETED, 0) = 0");
				ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getInt(1);
		} finally {
			c.close();
		}
	}

	/** Sets the given columns of the status row (fixed assignments, no outside values). */
	private static void status(String assignments) throws Exception {
		Connection c = connect();
		try (PreparedStatement ps = c.prepareStatement("update SEARCH_STATUS set " + assignments
				+ ", LAST_MODIFIED_ON = SYSDATE")) {
			ps.executeUpdate();
		} finally {
			c.close();
		}
	}

	private static void finish(String pid, int status, String message) throws Exception {
		if (pid == null) {
			return;
		}
		Connection c = connect();
		try (CallableStatement cs = c.prepareCall("{call OP_PROCESS.UPDATE_PROCESS(?, ?, ?, 100, SYSDATE, SYSDATE, NULL, NULL, NULL, NULL)}")) {
			cs.setLong(1, Long.parseLong(pid));
			cs.setInt(2, status);
			cs.setString(3, message);
			cs.execute();
		} finally {
			c.close();
		}
	}
}
