package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.util.MiscUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
public class StorageInputStream extends InputStream {
	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	private HashMap params;
	/**
	 * Created in open; null until the first read-type call.
	 */
	private StorageHandler handler;
	/**
	 * Set only after getInputStream succeeds, so a failed open is tried again with a new handler
	 * on the next call. It is never reset, so after close a later call does not reopen.
	 */
	private boolean connected;

	/**
	 * Stream from the handler; every read-type method delegates to it.
	 */
	private InputStream inputStream;

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public StorageInputStream(HashMap params) {
		super();

		this.params = params;
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Opens the input stream for reading content.
	 */
	public void open()
	throws IOException {
		// Opening is lazy, so constructing the stream or closing an unread one never loads the
		// handler.
		if (this.connected == false) {
			try {
				// Initialize the handler.
				String handlerClass = (String) this.params.get(StorageHandler.HANDLER_CLASS);
				this.handler = (StorageHandler) MiscUtil.loadClass(getClass(), handlerClass).newInstance();
				this.handler.initialize(this.params);

				// Get the input stream.
				this.inputStream = this.handler.getInputStream();

				// Set the connected flag to true.
				this.connected = true;
			} catch (LocationNotFoundException e) {
				// A missing location keeps its original exception as the cause.
				IOException ie = new IOException();
				ie.initCause(e);
				throw ie;
			} catch (Exception e) {
				// Any other failure keeps only its message; the original exception is not
				// attached.
				throw new IOException(e.getMessage());
			}
		}
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Reads the next byte of data from the input stream. The value byte is returned as an int in the range 0 to 255. If no byte is avialable because the end of the stream has been reached, the value -1 is returned. This method blocks until input data is availalbe, the end of stream is detected or an exception is thrown.
	 */
	public int read()
	throws IOException {
		// Make sure the connection is open.
		this.open();

		// Read the data from the input stream.
		return this.inputStream.read();
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Reads some number of bytes from the input stream and stores them into the buffer arry b. The number of bytes actually read is returned as an integer.
	 */
	public int read(byte b[])
	throws IOException {
		// Make sure the connection is open.
		this.open();

		// Read the data from the input stream.
		return this.inputStream.read(b);
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Reads up to len bytes of data from the input stream into an array of bytes. An attempt is made to read as many as len bytes, but a smaller number may be read, possibly zero. The number of bytes actually read is returned as an integer. This method blocks until input data is available, end of file is detected, or an exception is thrown.
	 */
	public int read(byte b[], int off, int len)
	throws IOException {
		// Make sure the connection is open.
		this.open();

		// Read the data from the input stream.
		return this.inputStream.read(b, off, len);
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Skips over and discards n bytes of data from this input stream. The skip method may, for a variety of reasons, end up skipping over some smaller number of bytes, possibly 0. This may result from eny of a number of conditions; reaching file end before n bytes have been skipped is only one possibility. The actual number of bytes skipped is returned. If n is negative, no bytes are skipped.
	 */
	public long skip(long n)
	throws IOException {
		// Make sure the connection is open.
		this.open();

		// Skip the data in the input stream.
		return this.inputStream.skip(n);
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Returns the number of bytes that can be read (or skipped over) from this input stream without blocking by the next caller of a method for this input stream. The next caller might be the same thread or or another thread.
	 */
	public int available()
	throws IOException {
		// Make sure the connection is open.
		this.open();

		// Get available bytes in the input stream.
		return this.inputStream.available();
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Closes this input stream and releases any system resources associated with the stream.
	 */
	public void close()
	throws IOException {
		// If connected, close inputstream and handler.
		if (this.connected) {
			// Closes the content first, then the handler.
			if (this.inputStream != null) {
				this.inputStream.close();
			}
			if (this.handler != null) {
				this.handler.close();
			}
		}
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Marks the current position in this input stream. A subsequent call to the reset method repositions this stream at the last marked position so that subsequent reads re-read the same bytes.
	 */
	public void mark(int readlimit) {
		// mark cannot throw IOException, so a failed open is swallowed and the mark silently does
		// nothing.
		try {
			// Open the handler if not open.
			this.open();

			// Mark the input stream.
			this.inputStream.mark(readlimit);
		} catch (IOException e) {
		}
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Repositions this stream to the position at the time the mark method was last called on this input stream.
	 */
	public void reset()
	throws IOException {
		// Open the handler if not open.
		this.open();

		// Reset the input stream.
		this.inputStream.reset();
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Tests if this input stream supports the mark and reset methods.
	 */
	public boolean markSupported() {
		// Even this query opens the handler and connects to storage.
		try {
			// Open the handler if not open.
			this.open();

			// Return if the input stream supports marking.
			return this.inputStream.markSupported();
		} catch (IOException e) {
			// A stream that cannot be opened reports no mark support.
			return false;
		}
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

}
