package com.prilaro.aurora.service.framework.process;

import com.prilaro.sdk.admin.process.ProcessId;

import java.util.HashMap;
import java.util.Map;

public class ProcessMonitor 
{
  /**
   * One monitor per ProcessId, never removed; lookups rely on ProcessId equality.
   */
  private static final Map monitors = new HashMap();
  
  private boolean isBusy = false;
  
  public static ProcessMonitor getMonitor(ProcessId processId) throws Exception
  {
    ProcessMonitor monitor;
    synchronized(monitors)
    {
      monitor = (ProcessMonitor)monitors.get(processId);
      if( monitor == null )
      {
        monitor = new ProcessMonitor();
        monitors.put(processId, monitor);
      }
    }
    return monitor;
  }
  
  
  /**
   * Always returns true and never blocks; it only marks the process busy.
   */
  public final boolean lock()
  {
    isBusy = true;
    System.out.println("\nLOCKED!!!\n");
    return true;
  }
  
  public final boolean release()
  {
    System.out.println("\nRELEASING ...\n");
    synchronized(this)
    {
      isBusy = false;
      notifyAll();
    }
    System.out.println("\nRELEASED!!!\n");
    return true;
  }
  
  public void checkLock()
  {
    // Returns at once when not busy; otherwise it waits for the notifyAll in release(). isBusy
    // is read again under the lock, so a release between the two reads is not missed.
    while(isBusy)
    {  
      try
      {
        synchronized(this)
        {
          if(isBusy)
            wait();
        }
      }
      catch(InterruptedException ie)
      {}
    }
  }
}
