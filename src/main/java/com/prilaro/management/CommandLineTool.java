/*
 * A command-line client that parses connection flags and one module option, and checks that option
 * against the ids read by ModuleConfiguration. It prompts on standard input for any arguments
 * marked as input, then looks up an MBeanServer through JNDI and prints the result of
 * ModuleConfiguration.execute. Connection defaults are localhost, port 7001, the iiop protocol and
 * an empty JNDI lookup name. usage builds its help text from the same configuration and pads every
 * flag to one column width. Any exception in main is reported with its stack trace rather than
 * rethrown.
 */
package com.prilaro.management;

import com.prilaro.aurora.common.AuroraEnv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.naming.Context;
import javax.naming.InitialContext;

public class CommandLineTool {
	static {
		// AuroraEnv.setup runs once when the class loads, so it precedes the ModuleConfiguration
		// objects created in main and usage.
		AuroraEnv.setup();
	}

	public static void main(String[] args) {
		try {
			String host = null;
			String port = null;
			String cf = "com.ibm.websphere.naming.WsnInitialContextFactory";
			String protocol = "iiop";
			String mbeanServerName = "";

			String serverName = null;
			String option = null;

			// With fewer than two arguments the help text is printed and the process exits with
			// -1.
			if (args.length < 2) {
				System.out.println(usage());
				System.exit(-1);
			}

			// The flags -H, -P, -AS and -S take the next argument by advancing i. Any other token
			// is taken as the module option, so if several appear the last one wins.
			for (int i = 0; i < args.length; i++) {
				String opt = args[i];
				if (opt.equals("-H"))
					host = args[++i];
				else if (opt.equals("-P")) {
					port = args[++i];
					try {
						// The port is only checked to be numeric here; it is kept as a string and
						// placed into the provider URL.
						Integer.parseInt(port);
					} catch (Exception ex) {
						System.out.println("ERROR: Invalid port number.");
						System.exit(-1);
					}
				} else if (opt.equals("-AS")) {
					String as = args[++i];
					// WS sets the connection settings to the values they already start with, and
					// WLS leaves them as they are.
					if (as.equalsIgnoreCase("WS")) {
						cf = "com.ibm.websphere.naming.WsnInitialContextFactory";
						protocol = "iiop";
						mbeanServerName = "";
					} else if (as.equalsIgnoreCase("WLS")) {
						// defaults
					} else {
						System.out
								.println("ERROR: Application server option not recognized.\n");
						System.out.println(usage());
						System.exit(-1);
					}
				} else if (opt.equals("-S")) {
					serverName = args[++i];
				} else {
					option = args[i];
				}
			}

			// Validate configuration options before executing.
			ModuleConfiguration conf = new ModuleConfiguration();
			if (host == null)
				host = "localhost";
			if (port == null)
				port = "7001";
			// The option must be one of the ids collected from the module descriptors, so an
			// unknown option stops the tool before any connection is made.
			if (option == null || !conf.getOptions().contains(option)) {
				System.out.println("ERROR: Invalid module option.\n");
				System.out.println(usage());
				System.exit(-1);
			}

			String[] sArgs = null;
			ModuleConfiguration.ModuleOption mOption = conf.getOption(option);
			// Arguments are filled in list order: input args print their label and read a line
			// from standard input, and the other args take their configured value. If the option
			// has no input args, sArgs stays null and Module.execute falls back to the configured
			// values.
			if (mOption.hasInputArgs()) {
				List oArgs = mOption.getArgs();
				sArgs = new String[oArgs.size()];
				for (int i = 0; i < oArgs.size(); i++) {
					ModuleConfiguration.ModuleArg mArg = (ModuleConfiguration.ModuleArg) oArgs
							.get(i);
					if (mArg.isInput()) {
						System.out.print(mArg.getLabel());
						sArgs[i] = getInput();
					} else {
						sArgs[i] = mArg.getValue();
					}
				}
				if (oArgs.size() > 0)
					System.out.println();
			}

			// Make the connection
			Properties env = new Properties();
			env.put(Context.PROVIDER_URL, protocol + "://" + host + ":" + port);
			env.put(Context.INITIAL_CONTEXT_FACTORY, cf);
			Context ctx = new InitialContext(env);
			MBeanServer server = (MBeanServer) ctx.lookup(mbeanServerName);

			// Invoke the MBean and return the output
			System.out.println(conf.execute(server, serverName, option, sArgs));
		} catch (Exception e) {
			System.out.println("The following ERROR occured:");
			e.printStackTrace();
		}
	}

	private static BufferedReader stdinReader;

	private static String getInput() throws IOException {
		// One reader on System.in is shared by all calls; readLine returns null at end of
		// input.
		if (stdinReader == null)
			stdinReader = new BufferedReader(new InputStreamReader(System.in));
		return stdinReader.readLine();
	}

	private static String usage() throws Exception {
		ModuleConfiguration conf = new ModuleConfiguration();
		StringBuffer sb = new StringBuffer();

		// The column width is the longest configured option id, but never narrower than the -AS
		// flag text, so the descriptions line up.
		int l = conf.getOptionLength();
		if (l < "-AS <WLS|WS>".length())
			l = "-AS <WLS|WS>".length();

		sb.append("Options:");
		sb
				.append("\n    "
						+ pad("-H <value>", l)
						+ "  [optional] The hostname of the server. Default=localhost.");
		sb
				.append("\n    "
						+ pad("-P <value>", l)
						+ "  [optional] The port number of the server. Default=7001.");
		sb
				.append("\n    "
						+ pad("-AS <WLS|WS>", l)
						+ "  [optional] The type of application server. Default=WLS.");
		sb
				.append("\n    "
						+ pad("-S <value>", l)
						+ "  The name of the server [OpenpagesServer,SOXServer...].");
		sb.append("\n\nModule options:");

		Collection c = conf.getOptions();
		Iterator it = c.iterator();
		while (it.hasNext()) {
			String opt = (String) it.next();
			ModuleConfiguration.Module m = conf.getModuleByOption(opt);
			ModuleConfiguration.ModuleOption mOpt = m.getOption(opt);
			sb.append("\n    " + pad(opt, l) + "  " + mOpt.getDescription());
		}

		return sb.toString();
	}

	/**
	 * Appends spaces until the string reaches maxLen; longer strings come back unchanged. For
	 * example, pad("-H", 5) gives "-H" followed by three spaces.
	 */
	public static String pad(String opt, int maxLen) {
		for (int i = opt.length(); i < maxLen; i++)
			opt = opt + " ";
		return opt;
	}

	/**
	 * Holds the position, prompt label, value and input flag of one option argument, the same
	 * fields that ModuleConfiguration.ModuleArg carries.
	 */
	public class OptionArg {

		private int index;
		private String label;
		private String value;
		private boolean isInput = false;

		public OptionArg(int index, String label, String value, boolean isInput) {
			this.index = index;
			this.label = label;
			this.value = value;
			this.isInput = isInput;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getLabel() {
			return label;
		}

		public int getIndex() {
			return index;
		}

		public boolean isInput() {
			return isInput;
		}
	}
}
