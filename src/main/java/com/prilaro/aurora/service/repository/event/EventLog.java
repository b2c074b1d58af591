/*
 * Appends event lines to one log file under the home directory and turns such a log into an HTML
 * report. The static block fixes the file path and creates its folder. log opens the stream on its
 * first call, writes a date line, then puts each message on its own line. writeHTML reads a log,
 * merges the TRANSFORM and INDEXING lines that share an id into one LogRow, counts outcomes, and
 * renders a summary table plus a per-id table with the newest id first. main renders a log named
 * on the command line into an .html file beside it.
 */
package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.common.AuroraEnv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class EventLog {
	/**
	 * When false, log returns at once and writes nothing; writeHTML still works.
	 */
	static boolean logON = true;	
	/**
	 * Shared by every caller of log; stays null until the first logged message opens it.
	 */
	private static FileOutputStream out;
	private static String logFileName;
	
	static {		
		try {			
			logFileName = AuroraEnv.getOpenpagesHomeDir() + "/aurora/logs/events/RTEvents.log";
			// Creates the events folder so that log can open its stream there; any exception is
			// swallowed, so loading the class does not fail over the log directory.
			new File(logFileName).getParentFile().mkdirs();
		} catch (Exception e) {
		}	
	}
	
    public static void log(final String message) {
    	if (!logON) {
    		return;
    	}
    	
        try {           	
        	// The stream is opened without append, so the first message logged in a process
        	// replaces the file's earlier contents, and a date line heads the new file.
        	if (out == null) {
        		out = new FileOutputStream(logFileName);
        		out.write(new Date().toString().getBytes());
        	}
        	// Each message is preceded by a line break, so the file has no trailing newline; write
        	// errors are swallowed.
        	out.write(("\r\n"+message).getBytes());        	
        }
        catch (Exception e) {        	
        }
    }
    
    public EventLog() {
    }
    
    public String writeHTML() {
    	return writeHTML(logFileName);
    }
    
    /**
     * Prints the stack trace and returns null when anything fails. Examples are a missing file, or
     * a prefixed line without the " ? " marker, where indexOf gives -1 and substring throws.
     */
    public String writeHTML(String logFile) {
    	try {
	    	StringBuffer html = new StringBuffer();
	    	// hm, keyed by id, lets the TRANSFORM and INDEXING lines of one id update the same
	    	// LogRow. seqhm keys the same rows by their first-seen number so they can be listed in
	    	// order.
	    	Map hm = new TreeMap();
	    	Map seqhm = new TreeMap();
	    	int totalfiles = 0;
	    	int renditions = 0;
	    	int rNotNeeded = 0;
	    	int rErrors = 0;
	    	int indexes = 0;
	    	int iNotNeeded = 0;
	    	int iErrors = 0;
	    	File lf = new File(logFile);
	    	// fails (and yields null) for a path without parent directory or extension
	    	logFile.substring(lf.getParent().length(), logFile.lastIndexOf("."));
	    	BufferedReader br = new BufferedReader(new FileReader(lf));
	    	int num = 0;
	    	
	    	while (true) {
	    		String l = br.readLine();
	    		
	    		if (l == null) {
	    			break;
	    		}
	    		
	    		// Only these two prefixes are read; the date line and all other lines are skipped.
	    		if (l.startsWith("TRANSFORM: ")) {
	    			// The id sits between the 11-character prefix and " ? ", so "TRANSFORM: 42 ?
	    			// STARTING ..." gives "42".
	    			String id = l.substring(11, l.indexOf(" ? "));
	    			LogRow row = (LogRow) hm.get(id);
	    			
	    			if (row == null) {
	    				row = new LogRow();
	    				row.id = id;
	    				// num numbers ids 1, 2, 3 in the order they first appear, so totalfiles
	    				// counts distinct ids.
	    				num++;
	    				row.no = num;
	    				hm.put(id, row);
	    				totalfiles++;
	    			}
	    			
	    			// Any line of a known id that does not contain STARTING is taken as an end
	    			// line.
	    			if (l.indexOf("STARTING") > 0) {
	    				// The path runs from after "PATH=" up to "STATUS =", and the time is the
	    				// rest of the line after "TIME:"; "PATH=/a.doc STATUS = x TIME:10:05"
	    				// gives "/a.doc " and "10:05".
	    				row.fullpath = l.substring(l.indexOf("PATH=")+5, l.indexOf("STATUS ="));
	    				row.rStarted = "Yes";
	    				row.rSTime = l.substring(l.indexOf("TIME:")+5);
	    			} else {
	    				row.rEnded = normalizeHtml(l.substring(l.indexOf("STATUS = ")+9, l.indexOf("TIME:")));
	    				row.rETime = l.substring(l.indexOf("TIME:")+5);
	    				// FINISHED is checked before NOT NEEDED, and any other status counts as an
	    				// error; an id that ends twice is counted twice.
	    				if (row.rEnded.indexOf("FINISHED")> -1) {
	    					renditions++;
	    				}
	    				else if (row.rEnded.indexOf("NOT NEEDED")> -1) {
	    					rNotNeeded++;
	    				}
	    				else {
	    					rErrors++;
	    				}
	    			}
	    			seqhm.put(new Integer(row.no), row);
	    		} else if (l.startsWith("INDEXING: ")) {
	    			String id = l.substring(10, l.indexOf(" ? "));
	    			LogRow row = (LogRow) hm.get(id);
	    			
	    			if (row == null) {
	    				row = new LogRow();
	    				row.id = id;
	    				num++;
	    				row.no = num;
	    				hm.put(id, row);
	    				totalfiles++;
	    			}
	    			
	    			if (l.indexOf("STARTING") > 0) {
	    				// The indexing path is used only when no rendition start line has already
	    				// set one.
	    				if (row.fullpath.equals("Unknown")) {
	    					row.fullpath = l.substring(l.indexOf("PATH=")+5, l.indexOf("STATUS ="));
	    				}
	    				row.iStarted = "Yes";
	    				row.iSTime = l.substring(l.indexOf("TIME:")+5);
	    			} else {
	    				row.iEnded = normalizeHtml(l.substring(l.indexOf("STATUS = ")+9, l.indexOf("TIME:")));
	    				row.iETime = l.substring(l.indexOf("TIME:")+5);
	    				if (row.iEnded.indexOf("FINISHED")> -1) {
	    					indexes++;
	    				}
	    				else if (row.iEnded.indexOf("NOT NEEDED")> -1) {
	    					iNotNeeded++;
	    				}
	    				else {
	    					iErrors++;
	    				}
	    			}
	    			seqhm.put(new Integer(row.no), row);
	    		} 
	    		
	    	}
	    	html.append("<html><body>");
	    	
	    	html.append("<table  border=1>");
	    		html.append("<tr><td><font face='Tahoma' size=2>&nbsp;</font></td>");
	    		html.append("<td style='padding-left:5px;padding-right:5px;'><font face='Tahoma' size=2><center><b>Total</b></center></font></td>");
	    		html.append("<td style='padding-left:5px;padding-right:5px;'><font face='Tahoma' size=2><center><b>Not Needed</b></center></font></td>");
	    		html.append("<td style='padding-left:5px;padding-right:5px;'><font face='Tahoma' size=2><center><b>Errors</b></center></font></td></tr>");
	    		html.append("<tr><td style='padding-left:5px;padding-right:20px;'><font face='Tahoma' size=2><b>Files</b></font></td>");
	    		html.append("<td style='padding-right:20px;padding-left:20px;'><font face='Tahoma' size=2>"+totalfiles+"</font></td>");
	    		html.append("<td style='padding-right:20px;padding-left:20px;'><font face='Tahoma' size=2>&nbsp;</font></td>");
	    		html.append("<td style='padding-right:20px;padding-left:20px;'><font face='Tahoma' size=2>&nbsp;</font></td></tr>");
	    		html.append("<tr><td style='padding-left:5px;padding-right:20px;'><font face='Tahoma' size=2><b>Renditions</b></font></td>");
	    		html.append("<td style='padding-right:20px;padding-left:20px;'><font face='Tahoma' size=2>"+renditions+"</font></td>");
	    		html.append("<td style='padding-right:20px;padding-left:20px;'><font face='Tahoma' size=2>"+rNotNeeded+"</font></td>");
	    		html.append("<td style='padding-right:20px;padding-left:20px;'><font face='Tahoma' size=2>"+rErrors+"</font></td></tr>");
	    		html.append("<tr><td style='padding-left:5px;padding-right:20px;'><font face='Tahoma' size=2><b>Indexes</b></font></td>");
	    		html.append("<td style='padding-right:20px;padding-left:20px;'><font face='Tahoma' size=2>"+indexes+"</font></td>");
	    		html.append("<td style='padding-right:20px;padding-left:20px;'><font face='Tahoma' size=2>"+iNotNeeded+"</font></td>");
	    		html.append("<td style='padding-right:20px;padding-left:20px;'><font face='Tahoma' size=2>"+iErrors+"</font></td></tr>");
	    	html.append("\r\n</table>");
	    	
	    	html.append("\r\n<p><table border=1>\r\n");
	    	html.append("<tr><td rowspan=2><font face='Tahoma' size=2><b>ID</b></font></td>");
	    	html.append("<td rowspan=2><font face='Tahoma' size=2><b>PATH</b></font></td>");
	    	html.append("<td colspan=3><font face='Tahoma' size=2><b><center>RENDITION</center></b></font></td>");
	    	html.append("<td colspan=3><font face='Tahoma' size=2><b><center>INDEXING</center></b></font></td></tr>");
	    	html.append("<tr><td><font face='Tahoma' size=2><b>Started</b></font></td>");
	    	html.append("<td><font face='Tahoma' size=2><b>Status</b></font></td>");
	    	html.append("<td><font face='Tahoma' size=2><b>Time</b></font></td>");
	    	html.append("<td><font face='Tahoma' size=2><b>Started</b></font></td>");
	    	html.append("<td><font face='Tahoma' size=2><b>Status</b></font></td>");
	    	html.append("<td><font face='Tahoma' size=2><b>Time</b></font></td></tr>");
	    	
	    	boolean gray = true;
	    	// Keys come out in ascending order, so walking backwards lists the last-seen id first.
	    	// For ids numbered 1 to 3, the rows appear as 3, 2, 1, shaded, plain, shaded.
	    	Object[] rows = seqhm.keySet().toArray();
	    	
	    	for (int i = rows.length-1; i > -1; i--) {
	    		LogRow lr = (LogRow) seqhm.get(rows[i]);
	    		html.append(lr.getHTML(gray));
	    		gray = !gray;
	    	}
	    	
	    	html.append("\r\n</table>");
	    	
	    	html.append("\r\n</body></html>");
	    	return html.toString();
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
    class LogRow {
    	/**
    	 * The "No" and "Unknown" defaults show in the report for a stage whose lines never
    	 * appeared.
    	 */
    	public int no = 0;
    	public String id = "Unknown";
    	public String fullpath = "Unknown";
    	public String rStarted = "No";
    	public String rSTime = "Unknown";
    	public String rEnded = "No";
    	public String rETime = "Unknown";
    	public String iStarted = "No";
    	public String iSTime = "Unknown";
    	public String iEnded = "No";
    	public String iETime = "Unknown";
    	
    	/**
    	 * Builds one row of eight cells in the header's column order, with the end times in the
    	 * Time columns; values go in as read, and gray adds a background colour.
    	 */
    	public String getHTML(boolean gray) {
    		String s = "\r\n<tr>";
    		
    		s += "<td"+(gray?" bgcolor='CCCCDD'":"")+"><font face='Tahoma' size=2>"+id+"</font></td>";
    		s += "<td"+(gray?" bgcolor='CCCCDD'":"")+"><font face='Tahoma' size=2>"+fullpath+"</font></td>";
    		s += "<td"+(gray?" bgcolor='CCCCDD'":"")+"><font face='Tahoma' size=2>"+rStarted+"</font></td>";
    		s += "<td"+(gray?" bgcolor='CCCCDD'":"")+"><font face='Tahoma' size=2>"+rEnded+"</font></td>";
    		s += "<td"+(gray?" bgcolor='CCCCDD'":"")+"><font face='Tahoma' size=2>"+rETime+"</font></td>";
    		s += "<td"+(gray?" bgcolor='CCCCDD'":"")+"><font face='Tahoma' size=2>"+iStarted+"</font></td>";
    		s += "<td"+(gray?" bgcolor='CCCCDD'":"")+"><font face='Tahoma' size=2>"+iEnded+"</font></td>";
    		s += "<td"+(gray?" bgcolor='CCCCDD'":"")+"><font face='Tahoma' size=2>"+iETime+"</font></td></tr>";
    		
    		return s;
    	}
    }
    
    /**
     * Joins the pieces of str between newline characters, putting a newline plus <br> between
     * them. StringTokenizer skips empty pieces, so two newlines in a row act like one, and a
     * string of only newlines yields an empty string; null gives null.
     */
    public static String normalizeHtml(String str) {
	    if (str == null) {
	    	return null;
	    }
	    
	    StringTokenizer st = new StringTokenizer(str, "\n");
	    String html = "";
	    
	    while (st.hasMoreTokens()) {
	    	String s = st.nextToken();
	    	
	    	html += s;
	    	
	    	if (st.hasMoreTokens()) {
	    		html += "\n<br>";
	    	}
	    }
	    
	    return html;
    }
    
    /**
     * Expects the log path in args[0]. The name keeps its leading separator, so for
     * "/logs/RTEvents.log" the parent is "/logs", ln is "/RTEvents" and the report goes to
     * "/logs//RTEvents.html". Nothing is written when writeHTML returns null.
     */
    public static void main(String[] args) {
    	EventLog rtl = new EventLog();
    	String html = rtl.writeHTML(args[0]);
    	
    	try {
    		File lf = new File(args[0]);
    		String ln = args[0].substring(lf.getParent().length(), args[0].lastIndexOf("."));
    		if (html != null) {
	    		FileOutputStream fout = new FileOutputStream(lf.getParent()+"/"+ln+".html");
	    		fout.write(html.getBytes());
	    		fout.close();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
