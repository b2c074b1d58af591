// Stand-in for the application server's unit of asynchronous work: run() does the work,
// release() asks it to stop early.
package com.ibm.websphere.asynchbeans;

public interface Work extends Runnable {

	void release();
}
