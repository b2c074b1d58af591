package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
public class TempFileUtil {
	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    public static String TEMP_FILE_DIR_PROPERTY = "db.storage.temp.dir";

	/**
	 * Number of bytes requested per read in copy.
	 */
	private static final int DATA_BUFFER_SIZE_BYTES = 2048; // 2 KB copy buffer size

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Prevent instantiation of this class.
	 */
	private TempFileUtil() {
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Create the temporary file.
	 * @param		versionId	the version id.
	 */
	public static File createTemporaryFile(VersionId versionId)
    throws IOException {
		// The id is zero-padded to at least five digits, e.g. 42 gives "temp00042". The prefix
		// always meets createTempFile's three-character minimum.
		String filePrefix = String.format("temp%05d", versionId.getId());
        // A null suffix makes createTempFile use ".tmp".
        File tempFile = File.createTempFile(filePrefix, null, getTempFileDirectory());
        // The file is removed only when the JVM exits normally; callers delete it sooner if
        // needed.
        tempFile.deleteOnExit();
		return tempFile;
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Copies the source stream into a new temporary file and closes the source.
	 * @param		versionId	the version id.
	 * @param		source		the stream to copy.
	 */
	public static File copyStreamToTempFile(VersionId versionId, InputStream source)
    throws IOException {

        File tempFile = null;
        try {
            // Create a temp file with the version id, and copy source to it.
            tempFile = TempFileUtil.createTemporaryFile(versionId);

            // Copy source stream to the destination stream.
            FileOutputStream fos = null;
            // The file stream is closed before the source, including on failure.
            try {
                fos = new FileOutputStream(tempFile);
	            TempFileUtil.copy(source, fos);
            } finally {
                if (fos != null) { fos.close(); }
            }
        } catch (FileNotFoundException fnfe) {
            // The file was created but could not be opened for writing; the original stays
            // attached as cause.
            throw new IOException(fnfe);
        } catch (IOException ioe) {
            // if there was an error copying data. At lease the temp file will be there until deleted.
            throw ioe;
        } finally {
            // The source is always closed here, even when copying fails. On failure a partly
            // written temp file is left behind and not returned.
            if (source != null) { source.close(); }
        }
        return tempFile;
    }

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Reads content from the input stream and writes it into the output stream.
	 */
	private static long copy(InputStream inputStream, OutputStream outputStream)
	throws IOException {
		// Example: 5000 bytes are read as 2048, 2048 and 904, returning 5000. Only -1 ends the
		// loop.
		long totalBytes = 0;
		int readBytes;
		byte dataBuf[] = new byte[TempFileUtil.DATA_BUFFER_SIZE_BYTES];
		while (true) {
			readBytes = inputStream.read(dataBuf, 0, TempFileUtil.DATA_BUFFER_SIZE_BYTES);
			if ( readBytes == -1 ) break;
			totalBytes += readBytes;
			outputStream.write(dataBuf, 0, readBytes);
		}
		outputStream.flush();
		return totalBytes;
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Returns the directory to use for storing temp files.
     * @return A File representing the directory to use for storing temp files.
     */
    public static File getTempFileDirectory()
    throws IOException {

        String tempFileDirSetting = null;

        // Retrieve the temp file dir setting from the Aurora environment.
        // If the aurora call fails, just catch the exception so that we will default to another place.
        try {
            // Any Throwable from the environment lookup is printed and ignored, so a failure here
            // falls back to the default directory.
            tempFileDirSetting = AuroraEnv.getAttribute(TempFileUtil.TEMP_FILE_DIR_PROPERTY);
        } catch (Throwable t) {
            System.out.println("Error getting temp file dir property");
            t.printStackTrace();
        }

        // Both null and empty settings fall back to "storage", resolved against the process
        // working directory.
        if ( (tempFileDirSetting == null) || (StringUtil.isEmpty(tempFileDirSetting)) ) {
            // Default to a "storage" directory relative to the working directory of the current process
            tempFileDirSetting = "storage";
        }

        File directory = new File(tempFileDirSetting);
        if (!directory.exists()) {
            // The result of mkdirs is not checked; if the directory still is not there,
            // createTempFile fails with an IOException.
            directory.mkdirs();
        }

        return directory;
    }

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

}
