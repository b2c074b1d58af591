package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.util.MiscUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
public class StorageOutputStream extends OutputStream {
	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    private HashMap params;
    /**
     * Created in open; null until the first write or flush.
     */
    private StorageHandler handler;
    /**
     * Set only after getOutputStream succeeds, so a failed open is tried again on the next call.
     * It is never reset, so writes after close go to the closed inner stream.
     */
    private boolean connected;

    private OutputStream outputStream;

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public StorageOutputStream (HashMap params) {
        super();

		this.params = params;
	}

    //= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Opens the output stream for writing content.
     */
    public void open()
    throws IOException {
    	// Opening is lazy; flush also opens, so flushing an unwritten stream still asks the
    	// handler for an output stream.
    	if (this.connected == false) {
            try {
                // Initialize the handler.
				String handlerClass = (String) this.params.get(StorageHandler.HANDLER_CLASS);
                this.handler = (StorageHandler) MiscUtil.loadClass(getClass(), handlerClass).newInstance();
        		this.handler.initialize(this.params);

        		// Get the output stream.
                this.outputStream = this.handler.getOutputStream();

        		// Set the connected flag to true.
    			this.connected = true;
    		} catch (Exception e) {
    			// Unlike StorageInputStream, every failure, including LocationNotFoundException,
    			// keeps both its message and the original as cause.
    			IOException ioe = new IOException (e.getMessage());
    			ioe.initCause(e);
    			throw ioe;
    		}
        }
    }

    //= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Writes the specified byte to this output stream. The general contract for write is that one byte is written to the output stream. The byte to be written is the eight low-order bits of the argument b. The 24 high-order bits of b are ignored.
     */
    public void write(int b)
    throws IOException {
        // Make sure the connection is open.
		this.open();

        // Write the data to the output stream.
        this.outputStream.write(b);
    }

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Writes b.length bytes from the specified byte array to this output stream. The general contract for write(b) is that it should have exactly the same effect as the call write(b, 0, b.length).
     */
    public void write(byte b[])
    throws IOException {
        // Make sure the connection is open.
		this.open();

        // Write the data to the output stream.
        this.outputStream.write(b);
    }

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Writes len bytes from the specified byte array starting at offset off to this output stream. The general contract for write(b, off, len) is that some of the bytes in the array b are written to the output stream in order; element b[off] is the first byte written and b[off+len-1] is the last byte written by this operation.
     */
    public void write(byte b[], int off, int len)
    throws IOException {
        // Make sure the connection is open.
		this.open();

        // Write the data to the output stream.
        this.outputStream.write(b, off, len);
    }

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Flushes this output stream and forces any buffered output bytes to be written out.
     */
    public void flush()
    throws IOException {
        // Make sure the connection is open.
		this.open();

        // Flush the output stream.
        this.outputStream.flush();
    }

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Closes this output stream and releases any system resources associated with this stream.
     */
    public void close()
    throws IOException {
        // If connected, close outputstream and handler.
		if (this.connected) {
			if (this.outputStream != null) {
                try {
                    // Close errors from other stream types are swallowed. A DBStorageOutputStream
                    // error is rethrown, and then handler.close below is not reached.
                    this.outputStream.close();
                } catch (IOException e) {
                    // Only errors from database storage streams are rethrown.
                    if (this.outputStream instanceof DBStorageOutputStream) {
                        throw e;
                    }
                }
			}
			// The handler is closed after its stream.
			if (this.handler != null) {
				this.handler.close();
			}
        }
    }

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

}
