/*
 * Contract for reading a report output file row by row, with init, close and a flag for deleting
 * the file on close.
 */
package com.prilaro.aurora.cognos;

public interface ICognosReportOutputReader
{
    public void init() throws Exception;
    public String getReportOutputPath();
    public String getNextRow() throws Exception;
    public void close();
    public boolean getIsInitialized();
    public boolean getDeleteOutputFileOnClose();
    public void setDeleteOutputFileOnClose(boolean pDeleteOutputFileOnClose);
}
