/*
 * Appends text lines to a file on a dedicated thread, so callers of write do no file I/O
 * themselves. write queues the message in a shared Vector and wakes the thread through the inner
 * monitor. run drains the queue oldest first and writes each entry with a CRLF ending, then waits
 * for more. The thread starts itself at the end of the constructor and loops forever.
 */
package com.prilaro.aurora.service.util;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

public class BackgroundLogger extends Thread {
   private FileWriter out;
   private Vector lines;
   private ThreadMonitor monitor;

   public BackgroundLogger(String filename) {
      lines = new Vector();
      monitor = new ThreadMonitor();

      try {
         File f = new File(filename);
         if (f.getParent() != null && !new File(f.getParent()).exists()) {
            new File(f.getParent()).mkdirs();
         }
         new File(filename).createNewFile();
         out = new FileWriter(filename, true);
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      // Starts only after the writer is opened; if opening failed, out stays null and each save
      // fails inside run's catch.
      start();
   }

   final public void write(Object msg) {
      lines.addElement(msg);
      monitor.releaseAll();
   }

   /**
    * Overridable per-entry output; the default casts the entry to String and flushes after every
    * line so the file stays current.
    */
   protected void save(Object msg) throws Exception {
      out.write(((String)msg) + "\r\n");
      out.flush();
   }

   public void run() {
      while (true) {
         try {
            while (lines.size() > 0) {
               save(lines.remove(0));
            }
            monitor.pause();
         }
         catch (Exception e1) {
         }
      }
   } // run

   private class ThreadMonitor {

      public synchronized void pause() {
         try {
            // Checks under the monitor lock, so a line queued before this check skips the wait,
            // and one queued after it is woken by releaseAll.
            if (lines.isEmpty()) wait();
         }
         catch (Throwable t) {
            System.out.println("BackgroundLogger.ThreadMonitor: Can't execute wait()");
         }
      }

      public synchronized void releaseAll() {
         notifyAll();
      }
   } // inner class
}
