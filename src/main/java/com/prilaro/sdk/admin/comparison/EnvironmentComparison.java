package com.prilaro.sdk.admin.comparison;

import com.ibm.json.java.JSONObject;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.OpenpagesSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Runs an environment comparison in a separate JVM. setup registers a comparison under an id,
 * compare runs the tool and returns the summary, and getExportFilePath gives the spreadsheet path.
 * The cache is static, so an id from one instance is usable from another.
 */
public class EnvironmentComparison {
    /** Path relative to the OpenPages home dir to store temporary Compare files */
    public static final String ENVCOMPARE_TEMPDIR = File.separator + "temp"
            + File.separator + "compare";
    
    /**
     * Log resources
     */
    private final Log logger = LoggerFactory.getLogger(EnvironmentComparison.class);


    private static final String FILTEROPTIONS_FILENAME = "comparison-filteroptions.json";
    private static final String SUMMARYRESULTS_FILENAME = "comparison-summary-results.json";
    private static final String DETAILRESULTS_FILENAME = "comparison-details-results.xlsx";

    /**
     * Cache of Comparison information indexed by comparison uid.
     */
    private static Map<String, ComparisonInfo> comparisonCache = Collections.synchronizedMap(new HashMap<String, ComparisonInfo>());

    private AuroraAccessToken token = null;

    /**
     * Constructor.
     */
    public EnvironmentComparison() {
        token = null;
    }
    
    /**
     * Constructor.
     * @param openpagesSession - OpenPages session
     */
    public EnvironmentComparison(OpenpagesSession openpagesSession) {
        // The token stays null when the session or its Aurora session is null, and exceptions are
        // then built with a null token.
        assignToken(openpagesSession);
    }

    /**
     * Get token for logging and throwing exceptions.
     * @param openpagesSession OpenPages session
     */
    private void assignToken(OpenpagesSession openpagesSession) {
        if(openpagesSession != null && openpagesSession.getAuroraSession() != null)
            token = openpagesSession.getAuroraSession().getAccessToken();
    }
    
    /**
     * Compares two envs as set up in the {@link #setup} method by running the
     * external comparison tool, then returns the summary results.
     */
    public JSONObject compare(String comparisonId) throws Exception {
        JSONObject retSummary = new JSONObject();

        // An unknown id throws INVALID_COMPARISON_ID before any process is started, so the finally
        // block below never sees a null ccinfo.
        ComparisonInfo ccinfo = getComparisonInfo(comparisonId);
        if (ccinfo == null) {
            throw new CompareEnvironmentsException(token, CompareEnvironmentsException.INVALID_COMPARISON_ID, null,
                    "Invalid Environment Comparison id: " + comparisonId, null);
        }

        try {
            ProcessBuilder pb = createProcessBuilder(ccinfo);

            // The classpath below lists jars by bare name, and the child JVM resolves relative
            // classpath entries against this working directory.
            File workingDir = new File(AuroraEnv.getOpenpagesHomeDir()
                + File.separator + "aurora/bin/compare_environments");
            pb.directory(workingDir);
            pb.redirectErrorStream(true);

            Process proc = pb.start();
            // The tool's console output is read and discarded so it cannot fill the pipe.
            InputStream procOut = proc.getInputStream();
            byte[] buf = new byte[8192];
            while (procOut.read(buf) != -1) {
                // discard
            }
            procOut.close();
            // Blocks the calling thread until the tool exits. Only exit status 0 counts as
            // success.
            int retVal = proc.waitFor();
            if(retVal != 0) {
                logger.error("Comparison Environment error: " + retVal);
                // Maps the tool's exit status to an error code: 64 usage, 66 input missing, 73
                // output not creatable, 74 I/O error, 100 invalid XML. Any other nonzero status
                // becomes GENERAL_ERROR.
                switch(retVal) {
                case 64:
                    throw new CompareEnvironmentsException(token, CompareEnvironmentsException.EXTERNAL_PROC_USAGE_ERROR, null, null, null);
                case 66:
                    throw new CompareEnvironmentsException(token, CompareEnvironmentsException.INPUT_FILES_NOT_FOUND, null, null, null);
                case 73:
                    throw new CompareEnvironmentsException(token, CompareEnvironmentsException.OUTPUT_FILES_CANT_CREATE, null, null, null);
                case 74:
                    throw new CompareEnvironmentsException(token, CompareEnvironmentsException.GENERAL_ERROR, null, "I/O error", null);
                case 100:
                    throw new CompareEnvironmentsException(token, CompareEnvironmentsException.INVALID_XML_INPUT, null, null, null);
                default:
                    throw new CompareEnvironmentsException(token, CompareEnvironmentsException.GENERAL_ERROR, null, "Unexpected error from CompareEnvironmentsTool process", null);
                }
            }
        } catch (CompareEnvironmentsException throwMe) {
            // Rethrown as is so the catch-all below does not wrap an already specific error in
            // GENERAL_ERROR.
            throw throwMe;
        } catch (Throwable cause) {
            logger.error("Comparison Environment exception");
            // Any other failure, including a failure to start the process, is wrapped as
            // GENERAL_ERROR with the original cause kept.
            throw new CompareEnvironmentsException(token, CompareEnvironmentsException.GENERAL_ERROR, null, "Running CompareEnvironmentsTool process failed with an exception", cause);
        } finally {
            // The input temp files are deleted whether the tool succeeded or failed, so the same
            // id cannot be compared again. The summary and spreadsheet files are left for
            // getResults and export.
            ccinfo.getSourceTempFile().delete();
            ccinfo.getTargetTempFile().delete();
        }

        // Reached only on exit status 0. The result may be null if the tool wrote no summary file.
        retSummary = getResults(ccinfo);

        return retSummary;
    }

    /**
     * Creates process builder to execute the Java comparison tool in a separate JVM.
     * @param ccInfo
     * @return - process builder
     */
    private ProcessBuilder createProcessBuilder(ComparisonInfo ccInfo) {
        File sourceFile = ccInfo.getSourceTempFile();
        File targetFile = ccInfo.getTargetTempFile();
        // This is null when setup got no filter options or failed to write them. In that case the
        // optional sixth argument is left out.
        String filterOptionsFilePath = ccInfo.getFilterOptionsFile() == null ? null : ccInfo.getFilterOptionsFile().getAbsolutePath();

        // Constructing arguments for the main class
        String args[] = null;
        // The tool reads these arguments by position: command, source, target, summary output,
        // spreadsheet output, then the optional filter file.
        if(filterOptionsFilePath != null) {
            args = new String[] {
                    "compare",
                    sourceFile.getAbsolutePath(),
                    targetFile.getAbsolutePath(),
                    ccInfo.getSummaryResultFilename(),
                    ccInfo.getExcelFilename(),
                    filterOptionsFilePath
            };
        } else {
            args = new String[] {
                    "compare",
                    sourceFile.getAbsolutePath(),
                    targetFile.getAbsolutePath(),
                    ccInfo.getSummaryResultFilename(),
                    ccInfo.getExcelFilename()
            };
        }
        // The heap limit comes from the registry; the default of 4096 gives "-Xmx4096m".
        int maxMemory = AuroraRegistry.getIntValue( "/OpenPages/Platform/CompareEnvironments/Max Memory", 4096 ); // in megabytes
        String memory = String.format("-Xmx%dm", maxMemory);

        // Constructing whole command line
        String classpath;
        // The classpath separator is ';' on Windows and ':' elsewhere. The jar lists must stay
        // identical apart from that.
        if(System.getProperty("os.name").startsWith("Window"))
            classpath = "com.ibm.openpages.env.comparison.jar;log4j-1.2.17.jar;slf4j-api-1.6.1.jar;json4j.jar;poi-3.15.jar;poi-ooxml-3.15.jar;poi-ooxml-schemas-3.15.jar;xmlbeans-2.6.0.jar;commons-collections4-4.1.jar;xml.jar;";
        else
            classpath = "com.ibm.openpages.env.comparison.jar:log4j-1.2.17.jar:slf4j-api-1.6.1.jar:json4j.jar:poi-3.15.jar:poi-ooxml-3.15.jar:poi-ooxml-schemas-3.15.jar:xmlbeans-2.6.0.jar:commons-collections4-4.1.jar:xml.jar:";
        
        String opInstance = AuroraEnv.getOpenpagesInstanceName();
        // JVM options must come before the main class name. Everything appended after it becomes
        // the tool's main arguments.
        List<String> fullArgs = new ArrayList<String>(Arrays.asList(
                "java",
                "-cp",
                classpath,
                "-Dopenpages.instance=" + opInstance + ccInfo.comparisonId,
                "-Djava.awt.headless=true",
                memory,
                "com.ibm.openpages.env.comparison.CompareEnvironmentsTool"
        ));
        fullArgs.addAll(Arrays.asList(args));

        return new ProcessBuilder(fullArgs);
    }

    /**
     * Returns absolute file path of comparison details excel file
     * @param comparisonId - comparisonId from {@code setup} method
     * @return file name of details excel file
     * @throws CompareEnvironmentsException 
     */
    public String getExportFilePath(String comparisonId) throws CompareEnvironmentsException {
        ComparisonInfo ccinfo = getComparisonInfo(comparisonId);
        if (ccinfo == null) {
            throw new CompareEnvironmentsException(token, CompareEnvironmentsException.INVALID_COMPARISON_ID, null,
                    "Invalid Environment Comparison id: " + comparisonId, null);
        }

        // The path is returned even if compare has not yet run or failed, so the file may not
        // exist.
        return ccinfo.getExcelFilename();
    }

    /**
     * Returns json object of comparison summary results or null if results file was not found.
     * @param ccInfo - comparison info
     * @return json object of comparison summary results
     * @throws Exception 
     */
    private JSONObject getResults(ComparisonInfo ccInfo) throws Exception {
        JSONObject results = null;
        File  resultsFile = new File(ccInfo.summaryResultFilename);
        FileInputStream fis = null;
        // A missing summary file is not an error here, and null is returned.
        if (resultsFile.exists()) {
            try {
                fis = new FileInputStream(resultsFile);
                results = JSONObject.parse(fis);
            } catch (FileNotFoundException fe) {
                logger.error("Summary results file was not found.");
                throw new CompareEnvironmentsException(token, CompareEnvironmentsException.RESULTS_SUMMARY_ERROR, null, "Summary results file was not found.", fe);
            } catch (IOException ie) {
                logger.error("Error reading summary results file.");
                throw new CompareEnvironmentsException(token, CompareEnvironmentsException.RESULTS_SUMMARY_ERROR, null, "Error reading summary results file.", ie);
            } finally {
                if (fis != null) fis.close();
            }
        }
        return results;
    }

    /**
     * Sets up the comparison by creating the env temp files in the compare temp dir and assigning a
     * comparison uid.
     * 
     * @param session OpenPages session
     * @param sourceFileName name of the source env file
     * @param targetFileName name of the target env file
     * @param filterOptions filter options in Json format, may be null
     * @return comparison uid
     * @throws IOException
     * @throws CompareEnvironmentsException 
     */
    public String setup(OpenpagesSession session,
            String sourceFileName, String targetFileName, String filterOptions)
                    throws IOException, CompareEnvironmentsException {

        // Our GUID part of the filepath
        String comparisonId = String.valueOf(session.getTokenId()) + "-" + String.valueOf(System.currentTimeMillis());
        // The id is the session token id, "-", then the current millis, e.g. "12-1000". It
        // prefixes every temp file name for this comparison.
        ComparisonInfo ccInfo = new ComparisonInfo(comparisonId, sourceFileName, targetFileName, filterOptions);

        String tempDirPath = AuroraEnv.getOpenpagesHomeDir() + ENVCOMPARE_TEMPDIR;
        File tempDir = new File(tempDirPath);
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }

        // The caller-supplied name is prefixed with the id and checked, so a name such as "../x"
        // cannot place the file outside the temp dir. For example, "src.xml" becomes
        // "12-1000src.xml".
        File srcFile = resolveTempFile(tempDir, comparisonId + sourceFileName);
        // An existing file is reused as is rather than truncated.
        if (!srcFile.exists()) {
            try {
                srcFile.createNewFile();
            } catch (IOException e) {
                String message = "Could not create Environment Comparison source temp file";
                logger.error(message);
                throw new CompareEnvironmentsException(token, CompareEnvironmentsException.OUTPUT_FILES_CANT_CREATE, null,
                        message, e);
            }
        }
        ccInfo.setSourceTempFile(srcFile);

        File targetFile = resolveTempFile(tempDir, comparisonId + targetFileName);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                String message = "Could not create Environment Comparison target temp file";
                logger.error(message);
                throw new CompareEnvironmentsException(token, CompareEnvironmentsException.OUTPUT_FILES_CANT_CREATE, null,
                        message, e);
            }
        }
        ccInfo.setTargetTempFile(targetFile);

        // Output paths are built directly without resolveTempFile, because they are made only of
        // the id and fixed suffixes.
        ccInfo.setSummaryResultFilename(tempDirPath + File.separator + comparisonId + SUMMARYRESULTS_FILENAME);
        ccInfo.setExcelFilename(tempDirPath + File.separator + comparisonId + DETAILRESULTS_FILENAME);

        // A failure to write filter options is only logged, and the comparison goes ahead without
        // them. Registration in the cache comes after all files are prepared, so any exception
        // above leaves no entry.
        createFilterOptionsFile(ccInfo, tempDirPath);

        // Register the comparison data
        comparisonCache.put(comparisonId, ccInfo);
        return comparisonId;
    }

    /**
     * Resolves a file name inside the compare temp dir, rejecting names that lead outside of it.
     * @param tempDir - the compare temp dir
     * @param name - file name relative to the compare temp dir
     * @return the file inside the compare temp dir
     */
    private File resolveTempFile(File tempDir, String name) throws IOException, CompareEnvironmentsException {
        File file = new File(tempDir, name);
        // The trailing separator stops a sibling directory such as "compare2" from passing the
        // prefix check. Canonical paths resolve ".." and symbolic links before comparing.
        String basePath = tempDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            String message = "Invalid Environment Comparison file name";
            logger.error(message);
            throw new CompareEnvironmentsException(token, CompareEnvironmentsException.GENERAL_ERROR, null,
                    message, null);
        }
        return file;
    }

    /**
     * Creates json object of filter options and writes it to a filter options file in the compare temp dir
     * @param ccInfo - comparison info
     * @param tempDirPath - full path of the compare temp dir
     */
    private void createFilterOptionsFile(ComparisonInfo ccInfo, String tempDirPath) {
        File optionsFile = null;

        // internal method, just return if filter options don't exists
        if (ccInfo.filterOptions == null) return;

        optionsFile = new File(tempDirPath,  ccInfo.comparisonId + FILTEROPTIONS_FILENAME);
        try {
            // The caller's string must be JSON object text. The file names and maxRows below are
            // added to it, overwriting any keys with the same names.
            JSONObject options = JSONObject.parse(ccInfo.filterOptions); // already a string of json

            // add in the file names and the export row limit
            options.put("sourceFileName", ccInfo.sourceFilename);
            options.put("targetFileName", ccInfo.targetFilename);

            // The export row limit defaults to 100000 when the registry has no value.
            int maxRows = AuroraRegistry.getIntValue( "/OpenPages/Platform/CompareEnvironments/Export Max Rows", 100000);
            options.put("maxRows", maxRows);

            FileOutputStream fos = new FileOutputStream(optionsFile); 
            options.serialize(fos);
            fos.close();

            // This is set only after a successful write, so on failure the tool is not pointed at
            // a partial file.
            ccInfo.setFilterOptionsFile(optionsFile);
        } catch (IOException e) {
            logger.error("Compare Environment error: could not create filter file");
        }
    }

    /**
     * Gives the source temp file by comparison Id
     * 
     * @param comparisonId of the comparison
     * @return the source temp file location, or null if the comparison is unknown
     */
    public File getSourceTempFile(String comparisonId) {
        ComparisonInfo ccinfo = getComparisonInfo(comparisonId);
        if (ccinfo == null) return null;

        return ccinfo.getSourceTempFile();
    }

    /**
     * Gives the target temp file by comparison Id
     * 
     * @param comparisonId of the comparison
     * @return the target temp file location, or null if the comparison is unknown
     */
    public File getTargetTempFile(String comparisonId) {
        ComparisonInfo ccinfo = getComparisonInfo(comparisonId);
        if (ccinfo == null) return null;

        return ccinfo.getTargetTempFile();
    }

    /**
     * Localize the cache retrieval
     * 
     * @param comparisonId of the comparison
     * @return the cached comparison, or null if not found
     */
    private ComparisonInfo getComparisonInfo(String comparisonId) {
        // An id never returned by setup, including null, yields null, which callers treat as an
        // invalid comparison.
        ComparisonInfo ccInfo = comparisonCache.get(comparisonId);
        if (ccInfo == null) {
            logger.error("Invalid Environment Comparison id");
            return null;
        }
        return ccInfo;
    }


    /**
     * Internal private class to hold data used in the comparison
     */
    private static class ComparisonInfo {

        String comparisonId;
        String sourceFilename;
        String targetFilename;
        File   srcTempFile;
        File   targetTempFile;
        String filterOptions;
        File   filterOptionsFile;
        String excelFilename;
        String summaryResultFilename;
        int    maxRows;

        /**
         * Constructor
         * 
         * @param comparisonId will be used to store the comparison until its
         *            cleared out
         * @param sourceFileName the incoming source file name
         * @param targetFileName the incoming target file name
         * @param filterOptions the incoming filter options in Json format
         */
        public ComparisonInfo(String comparisonId, String sourceFileName,
                String targetFileName, String filterOptions) {
            this.comparisonId       = comparisonId;
            this.sourceFilename     = sourceFileName;
            this.targetFilename     = targetFileName;
            this.filterOptions      = filterOptions;
            this.filterOptionsFile  = null;
        }

        public String getSourceFilename() {
            return sourceFilename;
        }

        public String getTargetFilename() {
            return targetFilename;
        }

        public File getSourceTempFile() {
            return srcTempFile;
        }

        public void setSourceTempFile(File srcTempFile) {
            this.srcTempFile = srcTempFile;
        }

        public File getTargetTempFile() {
            return targetTempFile;
        }

        public void setTargetTempFile(File targetTempFile) {
            this.targetTempFile = targetTempFile;
        }

        public String getExcelFilename() {
            return excelFilename;
        }

        public void setExcelFilename(String excelFileName) {
            this.excelFilename = excelFileName;
        }

        public String getSummaryResultFilename() {
            return summaryResultFilename;
        }

        public void setSummaryResultFilename(String summaryResultFilename) {
            this.summaryResultFilename = summaryResultFilename;
        }

        public File getFilterOptionsFile() { return filterOptionsFile; }
        public void setFilterOptionsFile(File filterOptionsFile) { this.filterOptionsFile = filterOptionsFile; }
        public int getMaxRows() { return maxRows; }
        public void setMaxRows(int maxRows) {this.maxRows = maxRows; }
    }


	/**
	 * This is only the suffix. The actual file name in the temp dir is the comparison id followed
	 * by this name.
	 */
	public static String getFilteroptionsFilename() {
		return FILTEROPTIONS_FILENAME;
	}
}
