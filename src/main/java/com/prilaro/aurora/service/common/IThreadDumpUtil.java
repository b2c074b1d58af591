package com.prilaro.aurora.service.common;

/**
 * Each array element holds information about one thread's stack.
 */
public interface IThreadDumpUtil 
{
    /*
     * Returns the thread dump information (the stack trace of all threads).
     * 
     */
    public String[] getThreadDump();
}
