package com.prilaro.aurora.service.admin.rps;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.process.AbstractProcess;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.SecurityServiceManager;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.util.XmlParser;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.admin.process.ProcessId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An instance of this continues the Namespace/Labels generation process by posting the generated metadata to the
 * servlet configured under the property cognos.framework.refresh.servlet and logging the returned report.
 */
public class HTTPFrameworkGenerator extends AbstractProcess {

	// the servlet URL in use for this environment
	private static final String RF_REG_URL_KEY = "cognos.framework.refresh.servlet";
	// for reporting
	private static final String PROCESS_NAME = "Namespace Generation Subprocess";
	// request header carrying the generation type
	private static final String HEADER_REFRESH_TYPE = "Metadata-Refresh-Type";

	// nodes and attributes of the log returned by the servlet:
	private static final String LOG_NODE_STARTED = "started"; //$NON-NLS-1$
	private static final String LOG_NODE_FINISHED = "finished"; //$NON-NLS-1$
	private static final String LOG_NODE_LOG = "log"; //$NON-NLS-1$
	private static final String LOG_ATTR_TIMESTAMP = "timestamp"; //$NON-NLS-1$
	private static final String LOG_ATTR_MESSAGE = "message"; //$NON-NLS-1$
	private static final String LOG_ATTR_ERROR = "error"; //$NON-NLS-1$

	/**
	 * One formatter per instance, since SimpleDateFormat keeps mutable state. Every timestamp in
	 * the servlet's log must match this pattern, or parse throws and the run is marked as failed.
	 */
	private SimpleDateFormat dateParser = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
	private int genType = 1;

	private byte[] rpsMetadata;

	private String url;

	private Date finishTime = null;

	private String secToken = null;

	public HTTPFrameworkGenerator(AuroraAccessToken token, ProcessId parentProcessId, int genType, String description,
			byte[] rpsMetadata, String securityToken) throws Exception {

		super(token, ProcessConstants.TYPE_NAMESPACE_GENERATION, PROCESS_NAME, description, parentProcessId, true, 0);
		this.secToken = securityToken;
		this.genType = genType;
		this.rpsMetadata = rpsMetadata;
		this.url = AuroraEnv.getProperty(RF_REG_URL_KEY);

	}

	@Override
	public void process() throws Exception {

		updateProcess(STATUS_STARTED, "Started", 0, new Date(), null);

		boolean errorOccurred = false;

		try {
			try {
				updateProcess(STATUS_RUNNING, "Connecting to " + RF_REG_URL_KEY, 1, new Date(), null);
				URL rfURL = new URL(url);
				URLConnection connection = rfURL.openConnection();

				// The length is the byte count of the payload; for example, 1500 bytes of metadata
				// gives "1500".
				connection.setRequestProperty("Content-Length", Integer.toString(rpsMetadata.length));
				connection.setRequestProperty("Content-Type", "text/xml");
				connection.setRequestProperty("Content-Encoding", "UTF-8");
				connection.setRequestProperty(HEADER_REFRESH_TYPE, String.valueOf(this.genType));

				// This must be set before getOutputStream, which throws if output was not enabled.
				connection.setDoOutput(true);
				OutputStream outStream = connection.getOutputStream();

				outStream.write(rpsMetadata);
				outStream.close();

				// Reading the response only after closing the output stream. An HTTP error status
				// throws here and is handled by the catch below.
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				int len = 0;
				byte[] b = new byte[2048];

				// Copies the response in chunks of up to 2048 bytes; a 5000-byte reply arrives as
				// 2048, 2048 and 904. The whole body is buffered so the parser gets a complete
				// document.
				while ((len = in.read(b, 0, b.length)) != -1) {
					out.write(b, 0, len);
					out.flush();
				}

				errorOccurred = saveLog(new ByteArrayInputStream(out.toByteArray()));
			} catch (Throwable t) {
				// Any Throwable, including Errors, marks the run as failed. finishTime stays null
				// unless saveLog already read the finished node.
				errorOccurred = true;
				LoggerFactory.getLogger().error("Framework Generation Error!", t);
				updateProcess(STATUS_RUNNING, "ERROR!\n" + t.getMessage(), 0, null, new Date());
			}
		} finally {

			// Status 12 means completed with error and 16 means completed cleanly. The parent
			// ModelGeneratorProcess polls for exactly these two values.
			updateProcess(errorOccurred ? 12 : 16,
					"Completed" + (errorOccurred ? " with error" : ""), 100, null, this.finishTime);

			// The token is ended here whatever the outcome, so it does not outlive the request.
			if (this.secToken != null) {
				SecurityServiceManager svcMgr = new SecurityServiceManager(_token);
				svcMgr.terminateSecurityToken(_token, secToken);
			}
		}
	}

	/**
	 * Parse and log the contents of the given log. Returns the "error" attribute of the "finished" node of the log xml.
	 * 
	 * @param is A stream holding the response read from the http connection.
	 * @return true if log file indicates an error
	 * @throws Exception
	 */
	private boolean saveLog(InputStream is) throws Exception {

		XmlParser xmlParser = new XmlParser();
		xmlParser.reInit(is);
		Node logRootNode = xmlParser.getRootElement();

		// read the log opening tag
		Node logStartNode = xmlParser.getDescendantNodeByTag((Element) logRootNode, LOG_NODE_STARTED);
		// A log without a started node fails on this cast, which ends the run as an error.
		String startTime = ((Element) logStartNode).getAttribute(LOG_ATTR_TIMESTAMP);
		updateProcess(STATUS_RUNNING, "Metadata processing started", 0, dateParser.parse(startTime),
				null);

		// add all of the log nodes to our log:

		Node[] logNodes = xmlParser.getDescendantNodesByTag((Element) logRootNode, LOG_NODE_LOG);

		if (logNodes != null) {
			for (int i = 0; i < (logNodes).length; i++) {
				Node n = logNodes[i];
				String time = ((Element) n).getAttribute(LOG_ATTR_TIMESTAMP);
				String msg = ((Element) n).getTextContent();
				// Entries with empty text are skipped, and entries without a timestamp are stamped
				// with the current time.
				if (StringUtil.isGood(msg)) {
					updateProcess(STATUS_RUNNING, msg, 1, null, StringUtil.isGood(time) ? dateParser
							.parse(time) : new Date());
				}
			}
		}
		// wrap up by getting remote finish time and log status
		Node logFinishNode = xmlParser.getDescendantNodeByTag((Element) logRootNode, LOG_NODE_FINISHED);
		String timestamp = ((Element) logFinishNode).getAttribute(LOG_ATTR_TIMESTAMP);
		this.finishTime = dateParser.parse(timestamp);
		String errorString = ((Element) logFinishNode).getAttribute(LOG_ATTR_ERROR);
		// Only the finished node's error attribute decides the status; errors inside individual
		// log entries do not.

		return StringUtil.stringToBoolean(errorString);
	}
}
