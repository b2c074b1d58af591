package com.prilaro.aurora.service.repository.content;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * RandomAccessByteArray is an implementation of RandomAccessFile that reads
 * from a byte array instead of a file on the disk.
 * RandomAccessByteArray is an in-memory RAF. Nevertheless, as the RandomAccessFile
 * constructor requires a file, a dummy temporary file is opened read-only
 * while all reads are served from the byte array.<br>
 */
public
class RandomAccessByteArray extends RandomAccessFile
{
    private byte[] buffer = null;
    private File tempFile = null;
    int pointer = 0;
    
    /**
     * @param file
     * @param mode
     * @throws FileNotFoundException
     */
    public RandomAccessByteArray(String file, String mode) throws FileNotFoundException
    {
        super(file, mode);
    }

    /**
     * @param file
     * @param mode
     * @throws FileNotFoundException
     */
    public RandomAccessByteArray(File file, String mode) throws FileNotFoundException
    {
        super(file, mode);
    }
    
    public
    RandomAccessByteArray(byte[] buffer) throws FileNotFoundException, IOException
    {
        // RandomAccessFile needs a real file, so an empty temp file is opened read-only. Reads
        // never touch it because every read is served from the buffer.
        this(buffer, File.createTempFile("raba", null));
    }

    private
    RandomAccessByteArray(byte[] buffer, File tempFile) throws FileNotFoundException
    {
        super(tempFile, "r");
        this.buffer = buffer;
        this.tempFile = tempFile;
    }
    
    /**
     * Read the next byte from this RandomAccessByteArray.
     * @return int
     * @throws IOException
     */
    
    public int
    read() throws IOException
    {
        if (pointer >= buffer.length) return -1;
        
        int result = buffer[pointer];
        // Turns the signed byte into 0..255, e.g. -1 becomes 255. This keeps -1 free to mean end
        // of data.
        if (result < 0) result += 256;
        pointer++;
        return result; 
    }

    /**
     * Read a byte array from this RandomAccessByteArray.
     * @param b byte[]
     * @param off int
     * @param len int
     * @return int
     * @throws IOException
     */
    
    public int
    read(byte[] b,
         int off,
         int len) throws IOException
    {
        if (b == null) throw new NullPointerException("ME");
        if (off < 0 || len < 0 ||
            off + len > b.length)  throw new IndexOutOfBoundsException("ME");

        //Read up to len bytes of data from this RandomAccessByteArray into an array of
        //bytes. The fisrt byte read is stored into element b[off] and the last into
        //element b[off+len-1].
        
        if (len == 0) return len;
        // Returns -1 only when no bytes remain. Otherwise it may read fewer than len, e.g. a
        // 10-byte buffer at pointer 8 with len 5 gives 2.
        if (pointer >= buffer.length) return -1;
        
        return readBytes(b, off, len);
    }

    /**
     * Read len bytes to b from off.
     * @param b byte[]
     * @param off int
     * @param len int
     * @return int
     * @throws IOException
     */
    
    private int
    readBytes(byte[] b,
              int off,
              int len) throws IOException
    {
        int readed = 0;
        while (readed < len && pointer < buffer.length)
        {
            // The loop guard keeps pointer in range, so read() never returns -1 here. Casting back
            // to byte restores the original value.
            b[off+readed] = (byte) read();
            readed++;
        }
        
        return readed;
    }

    /**
     * Read some bytes from the file into the byte array, repeatedly invoking the read method.
     * @param b byte[]
     * @throws IOException
     */
    
    public int
    read(byte[] b) throws IOException
    {
        if (b == null) throw new NullPointerException("ME");
        if (b.length == 0) return 0;
        if (pointer >= buffer.length) return -1;
        
        // Reads fill as much of b as remains, so a short count is normal near the end.
        return readBytes(b, 0, b.length);
    }

    /**
     * Skip bytes.
     * Skips at most n bytes, stopping at the end of the buffer.
     * @param n int
     * @return the number of bytes actually skipped
     * @throws IOException
     */
    
    public int
    skipBytes(int n) throws IOException
    {
        if (n <= 0) return 0;
        // Clamps at the end: with length 10, pointer 7 and n 5, pointer becomes 10 and 3 is
        // returned.
        int rest = buffer.length - pointer;
        if (n > rest) {
            pointer = buffer.length;
            return rest;
        }
        pointer += n;
        return n;
    }

    /**
     * Write a byte.
     * This dummy implementation just throws an IOException.
     * @param b int
     * @throws IOException
     */
    
    public void
    write(int b) throws IOException
    {
        // Instances are read-only views of the array, so every write path throws.
        throw new IOException("Memory buffer is read-only");
    }

    /**
     * Write byte array.
     * This dummy implementation just throws an IOException.
     * @param b byte[]
     * @throws IOException
     */
    
    public void
    write(byte[] b) throws IOException
    {
        throw new IOException("Memory buffer is read-only");
    }

    /**
     * Write byte array.
     * This dummy implementation just throws an IOException.
     * @param b byte[]
     * @param off int
     * @param len int
     * @throws IOException
     */
    
    public void
    write(byte[] b,
          int off,
          int len) throws IOException
    {
        throw new IOException("Memory buffer is read-only");
    }

    /**
     * Gets the current file pointer.
     * Returns the offset from the beginning of the buffer in bytes where the
     * next read occurs. The offset may be set by invoking seek(long).
     * The offset of a new instance is zero.
     * @return long
     * @throws IOException
     */
    
    public long
    getFilePointer() throws IOException
    {
        return pointer;
    }

    /**
     * Seek.
     * Sets the file-pointer offset. Note that if you set the file-pointer offset
     * greater than the length of the file, you'll get no exception.
     * @param pos long
     * @throws IOException
     */
    
    public void
    seek(long pos) throws IOException
    {
        // The position is not checked against the length. A position past the end makes later
        // reads return -1.
        pointer = (int)pos;
    }

    /**
     * Length.
     * Returns the file length.
     * @return long
     * @throws IOException
     */
    
    public long
    length() throws IOException
    {
        // This is the array's length, not the temp file's.
        return buffer.length;
    }

    /**
     * Set file length.
     * This dummy implementation just throws an IOException.
     * @param newLength long
     * @throws IOException
     */
    
    public void
    setLength(long newLength) throws IOException
    {
        throw new IOException("Memory buffer is read-only");
    }

    /**
     * Close this RandomAccessByteArray.
     * @throws IOException
     */
    
    public void
    close() throws IOException
    {
        // After close the buffer is null, so any later read throws NullPointerException.
        buffer = null;
        super.close();
        if (tempFile != null) tempFile.delete();
    }

    /**
     * getAsByteArray - Read all the data from the Input Stream and create a
     * byte[] representing that.
     *
     * @param is the stream to read from
     * @return byte[] - The Byte Buffer content.
     * @throws java.io.IOException When there are problems reading from the stream.
     */
    public static byte[] getAsByteArray(InputStream is) throws IOException
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Copies in 4 KB chunks until end of stream. The result holds exactly the bytes read, and
        // the stream is left open for the caller.
        int chunk = 1024*4;

        byte[] buffer = new byte[chunk];
        int readed = 0;
        
        while ((readed = is.read(buffer)) != -1) {
            os.write(buffer, 0, readed);
        }
        
        return os.toByteArray();
    }
}
