/*
 * Counts calls per method string and keeps each call's arguments in a static map, guarded by a
 * busy-flag Monitor rather than synchronized blocks. addInvocation creates a method's record on
 * its first call and appends to it afterwards, and clear empties the map. saveStats copies the map
 * under the lock, then, with the lock released, renders one tab-separated record per method into
 * filePath plus ".txt". It returns a status message, or the exception's text instead of throwing.
 */
package com.prilaro.aspect;

import com.prilaro.aurora.util.ArgumentList;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MethodInvocationStatistics {
	private static HashMap invocationCounts = new HashMap();

	static final void addInvocation(String method) {
		addInvocation(method, null);
	}

	static final void addInvocation(String method, Object[] args) {
		Monitor.getInstance().lock();
		InvocationInfo info = (InvocationInfo) invocationCounts.get(method);
		if (info == null) {
			// InvocationInfo is a non-static inner class, so it needs an enclosing instance; a
			// new, otherwise unused outer object supplies it.
			info = (new MethodInvocationStatistics()).new InvocationInfo(method);
			invocationCounts.put(method, info);
		}
		info.addInvocation(args);
		Monitor.getInstance().release();
	}

	public static final void clear() {
		Monitor.getInstance().lock();
		invocationCounts.clear();
		Monitor.getInstance().release();
	}

	public static final String saveStats(String filePath, boolean saveArgs) {
		try {
			String fileName = filePath + ".txt";
			Monitor.getInstance().lock();
			// The copy is shallow, so the loop and the file write run outside the lock while still
			// reading the same InvocationInfo objects.
			Map m = new HashMap((Map) invocationCounts.clone());
			Monitor.getInstance().release();
			StringBuffer sb = new StringBuffer();
			for (Iterator it = m.keySet().iterator(); it.hasNext();) {
				String method = (String) it.next();
				InvocationInfo info = (InvocationInfo) m.get(method);
				sb.append(info.toTSV(saveArgs));
			}
			FileOutputStream out = new FileOutputStream(fileName);
			out.write(sb.toString().getBytes());
			out.close();
			return "Saved stats to " + fileName;
		} catch (Throwable t) {
			return t.toString();
		}
	}

	private static class Monitor {
		private static Monitor monitor = new Monitor();
		private boolean busy = false;

		private static Monitor getInstance() {
			return monitor;
		}

		/**
		 * Waits while another caller holds the flag; interrupts are swallowed and the wait
		 * resumes, so lock returns only after setting busy.
		 */
		public synchronized void lock() {
			while (busy) {
				try {
					wait();
				} catch (InterruptedException e) {
					// ignore and keep going
				}
			}
			busy = true;
		}

		public synchronized void release() {
			busy = false;
			notify();
		}
	}

	private class InvocationInfo {
		private String method;
		private int count = 0;
		private List args = new ArrayList();

		public InvocationInfo(String method) {
			this.method = method;
		}

		public void addInvocation(Object[] args) {
			this.count++;
			if (args == null) {
				this.args.add(new ArgumentList(""));
			} else {
				this.args.add(new ArgumentList(args));
			}
		}

		/**
		 * Writes the method and count, then the first call's arguments on the same line and each
		 * later call's on its own line, indented by two blank tab-separated fields. If the first
		 * recorded list holds a and the second holds b and c, the result is "m\t2\ta\n \t \tb,
		 * c\n". Newlines inside values become " | ", so each call stays on one line.
		 */
		public String toTSV(boolean putArgs) {
			StringBuffer sb = new StringBuffer();
			sb.append(method + "\t" + count + "\t");
			if (putArgs) {
				for (int i = 0; i < args.size(); i++) {
					List l = (List) args.get(i);
					String arg = "";
					for (int j = 0; j < l.size(); j++) {
						String s = String.valueOf(l.get(j));
						s = s.replaceAll("\n", " | ");
						if (j > 0)
							arg += ", ";
						arg += s;
					}
					if (i > 0)
						sb.append("\n \t \t");
					sb.append(arg);
				}
			}
			sb.append("\n");
			return sb.toString();
		}
	}
}
