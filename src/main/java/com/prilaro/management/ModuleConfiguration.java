/*
 * Reads the jmxmodules.xml descriptor into three sorted maps: module id to Module, option id to
 * the id of its owning module, and target server name to a list of module ids. Each Module keeps
 * its class name, its init params and its options, and each option keeps its ModuleArg list sorted
 * by index. CommandLineTool uses this class to validate options, prompt for arguments and call
 * execute, which invokes the remote execute operation. OPConfigurationManager uses
 * getTargetModules and Module.initInstance to create the modules for its own server.
 */
package com.prilaro.management;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.util.XmlParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ModuleConfiguration {
	static {
		AuroraEnv.setup();
	}

	/**
	 * Maps each module id to its Module, sorted by id, so getModules lists the modules in id
	 * order.
	 */
	private Map modules = new TreeMap();
	/**
	 * Maps each option id to the id of the module that declares it. Option ids share one
	 * namespace, so a later module that declares the same id replaces the earlier mapping.
	 */
	private Map options = new TreeMap();
	/**
	 * Maps each server name to the ids of the modules that target it, in document order.
	 */
	private Map targets = new TreeMap();

	/**
	 * Length of the longest option id, which CommandLineTool.usage uses to align its columns.
	 */
	private int maxLength = 0;

	public ModuleConfiguration() throws Exception {
		// Open the jmxmodules file
		InputStream is = null;
		// The resource lookup is tried first; the file under the home directory is opened only if
		// that lookup throws.
		try {
			is = AuroraEnv.getInputStreamFromResource("jmxmodules.xml");
		} catch (Exception e) {
			is = new FileInputStream(AuroraEnv.getOpenpagesHomeDir()
					+ "/aurora/conf/jmxmodules.xml");
		}
		XmlParser parser = new XmlParser();
		parser.reInit(is);
		parser.setValidation(true);
		Element root = parser.getRootElement();
		NodeList moduleList = root.getElementsByTagName("module");
		for (int i = 0; i < moduleList.getLength(); i++) {
			Node module = moduleList.item(i);

			String id = ((Element) module).getAttribute("id");
			String group = ((Element) module).getAttribute("group");
			String classname = null;
			Map optMap = new HashMap();
			Map params = new HashMap();
			// Only the classname, initparams and options children are read; other child elements
			// are skipped.
			Node[] details = XmlParser.getChildElements(module);
			for (int j = 0; j < details.length; j++) {
				String nName = details[j].getNodeName();
				if (nName.equals("classname")) {
					classname = XmlParser.getNodeValue(details[j]);
				} else if (nName.equals("initparams")) {
					Node[] paramNodes = XmlParser
							.getChildElements(details[j]);
					if (paramNodes != null) {
						for (int k = 0; k < paramNodes.length; k++) {
							if (paramNodes[k].getNodeName().equals("param")) {
								String pname = ((Element) paramNodes[k])
										.getAttribute("name");
								String pvalue = ((Element) paramNodes[k])
										.getAttribute("value");
								// A repeated param name keeps the last value.
								params.put(pname, pvalue);
							}
						}
					}
				} else if (nName.equals("options")) {
					Node[] optionNodes = XmlParser
							.getChildElements(details[j]);
					if (optionNodes != null) {
						for (int k = 0; k < optionNodes.length; k++) {
							if (optionNodes[k].getNodeName().equals("option")) {

								String optId = ((Element) optionNodes[k])
										.getAttribute("id");

								String desc = ((Element) optionNodes[k])
										.getAttribute("description");

								boolean hasInputArgs = false;
								Node[] argNodes = XmlParser
										.getChildElements(optionNodes[k]);
								// Args are keyed by their index attribute in a TreeMap, so the
								// resulting list is sorted by index whatever their order in the
								// document. A duplicate index keeps only the last arg, and a
								// missing or non-numeric index makes parseInt throw, which stops
								// the whole load.
								Map argMap = new TreeMap();
								if (argNodes != null) {
									for (int l = 0; l < argNodes.length; l++) {
										if (argNodes[l].getNodeName().equals(
												"arg")) {

											int index = Integer
													.parseInt(((Element) argNodes[l])
															.getAttribute("index"));
											String input = ((Element) argNodes[l])
													.getAttribute("input");
											boolean isInput = false;
											// Only input="yes", in any case, marks an arg as
											// prompted, and one such arg is enough to set
											// hasInputArgs for the whole option.
											if (input.equalsIgnoreCase("yes")) {
												isInput = true;
												hasInputArgs = true;
											} else
												isInput = false;

											String val = ((Element) argNodes[l])
													.getAttribute("value");
											String label = ((Element) argNodes[l])
													.getAttribute("label");
											ModuleArg arg = new ModuleArg(
													index, label, val, isInput);
											argMap.put(new Integer(index), arg);
										}
									}
								}

								List args = new ArrayList();
								args.addAll(argMap.values());
								optMap.put(optId, new ModuleOption(optId, desc,
										args, hasInputArgs));
								options.put(optId, id);
								maxLength = Math.max(maxLength, optId.length());
							}
						}
					}
				}
			}

			Module m = new Module(id, group, classname, optMap, params);
			modules.put(id, m);

			// Set the target managed servers for this module (defined in the
			// element attribute targets).
			String targetList = ((Element) module).getAttribute("targets");
			// The targets attribute is a comma-separated list. For example, targets="A,B" adds
			// this module id to the lists for A and B, and a missing attribute yields an empty
			// string and no targets.
			StringTokenizer st = new StringTokenizer(targetList, ",");
			while (st.hasMoreTokens()) {
				String t = st.nextToken();
				List l = (List) this.targets.get(t);
				if (l == null) {
					l = new ArrayList();
					this.targets.put(t, l);
				}
				l.add(id);
			}
		}
	}

	public Collection getOptions() {
		return options.keySet();
	}

	public ModuleOption getOption(String option) {
		// For an option id that is not configured this call ends in a NullPointerException, so
		// callers check getOptions first, as CommandLineTool does.
		return ((Module) modules.get(options.get(option)))
				.getOption(option);
	}

	public Module getModuleByOption(String option) {
		return (Module) modules.get(options.get(option));
	}

	public Module getModuleByName(String name) {
		return (Module) modules.get(name);
	}

	public List getModules() {
		List al = new ArrayList();
		al.addAll(modules.values());
		return al;
	}

	public List getTargetModules(String target) {
		// Returns null, not an empty list, for a server that no module targets.
		return (List) this.targets.get(target);
	}

	public List getArguments(String option) {
		// options maps an option id to the id of its module
		Object moduleId = options.get(option);
		// The null check keeps a null key away from the TreeMap lookup, which does not accept null
		// with natural ordering.
		Module module = moduleId != null ? (Module) modules.get(moduleId) : null;
		if (module != null)
			return module.getArgs(option);
		else
			return null;
	}

	int getOptionLength() {
		return maxLength;
	}

	public Object execute(MBeanServer server, String serverName,
			String option, String[] args) throws Exception {
		Module module = getModuleByOption(option);
		if (module != null) {
			// The object name comes from the same builder the server-side manager registers under,
			// so the call reaches the manager for serverName.
			ObjectName oName = OPConfigurationManager
					.getObjectName(serverName);
			return module.execute(server, oName, option, args);
		} else {
			throw new IllegalArgumentException("[" + serverName
					+ "] Invalid option.");
		}
	}

	/**
	 * Pads the same way as CommandLineTool.pad.
	 */
	public static String pad(String opt, int maxLen) {
		for (int i = opt.length(); i < maxLen; i++)
			opt = opt + " ";
		return opt;
	}

	public class Module {

		/**
		 * The parameter types of the remote execute(String, Object[]) operation, which match
		 * OPConfigurationManagerMBean.execute.
		 */
		private final String[] BEAN_ARG_TYPES = new String[] {
				String.class.getName(), Object[].class.getName() };
		private final String METHOD_NAME = "execute";

		private String name;
		private String group;
		private String className;
		private Map options;
		private Map params;

		public Module(String name, String group, String className, Map options,
				Map params) {
			this.name = name;
			this.group = group;
			this.className = className;
			this.options = options;
			this.params = params;
		}

		/**
		 * Used where the module will actually run; execute below only needs convert and getName,
		 * so it works with fresh instances that are never initialized.
		 */
		public OPMBeanModule initInstance() throws Exception {
			OPMBeanModule opm = newInstance();
			opm.init(params);
			return opm;
		}

		public OPMBeanModule newInstance() throws Exception {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			Class c = cl.loadClass(className);
			return (OPMBeanModule) c.newInstance();
		}

		/**
		 * The arguments are converted on the calling side with a new instance of the module class,
		 * so that class must be loadable here too; a null args array falls back to getValues. The
		 * remote call sends getName, which is the key the manager stored the module under,
		 * together with the converted array.
		 */
		public Object execute(MBeanServer mbeanServer, ObjectName oName,
				String option, String[] args) throws Exception {
			Object[] oArgs = null;
			if (args == null) {
				oArgs = newInstance().convert(getValues(option));
			} else {
				oArgs = newInstance().convert(args);
			}

			Object[] mbeanParams = new Object[] { newInstance().getName(),
					oArgs };
			return mbeanServer.invoke(oName, METHOD_NAME, mbeanParams,
					BEAN_ARG_TYPES);
		}

		/**
		 * Places each configured value at its arg index. For example, args with indexes 0 and 1
		 * and values a and b give {a, b}, while an index at or beyond the list size throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public String[] getValues(String option) {
			List args = ((ModuleOption) options.get(option))
					.getArgs();
			if (args == null)
				return null;

			String[] sArgs = new String[args.size()];
			for (int i = 0; i < args.size(); i++) {
				ModuleArg oa = (ModuleArg) args.get(i);
				sArgs[oa.getIndex()] = oa.getValue();
			}

			return sArgs;
		}

		public ModuleOption getOption(String option) {
			return (ModuleOption) options.get(option);
		}

		public List getArgs(String option) {
			return getOption(option).getArgs();
		}

		/**
		 * @return Returns the group.
		 */
		public String getGroup() {
			return group;
		}

		/**
		 * @return Returns the name.
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return Returns the options.
		 */
		public Map getOptions() {
			return options;
		}

		/**
		 * @return Returns the params.
		 */
		public Map getParams() {
			return params;
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("NAME        : " + this.name + "\n");
			sb.append("CLASSNAME   : " + this.className + "\n");
			sb.append("PARAMS      : " + this.params + "\n");
			sb.append("OPTIONS     : " + this.options);
			return sb.toString();
		}
	}

	/**
	 * One option of a module: its id, its description, its args sorted by index, and whether any
	 * of those args is prompted for.
	 */
	public class ModuleOption {
		private String id;
		private String description;
		private List args;
		private boolean hasInputArgs = false;

		public ModuleOption(String id, String description, List args,
				boolean hasInputArgs) {
			this.id = id;
			this.description = description;
			this.args = args;
			this.hasInputArgs = hasInputArgs;
		}

		public List getArgs() {
			return args;
		}

		public String getDescription() {
			return description;
		}

		public String getId() {
			return id;
		}

		public boolean hasInputArgs() {
			return this.hasInputArgs;
		}

		public String toString() {
			return ":" + description + "\n" + args + "\n";
		}
	}

	/**
	 * One argument of an option: its position in the converted array, the prompt label, the fixed
	 * value, and whether it is read from standard input instead.
	 */
	public class ModuleArg {

		private int index;
		private String label;
		private String value;
		private boolean isInput = false;

		public ModuleArg(int index, String label, String value, boolean isInput) {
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

		/**
		 * A null or empty label or value prints as nothing, for example
		 * INDEX=0|LABEL=|VALUE=x|IN=false.
		 */
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("INDEX=");
			sb.append(this.index);
			sb.append("|");
			sb.append("LABEL=");
			if (this.label != null && this.label.length() > 0)
				sb.append(this.label);
			sb.append("|");
			sb.append("VALUE=");
			if (this.value != null && this.value.length() > 0)
				sb.append(this.value);
			sb.append("|");
			sb.append("IN=" + this.isInput);
			return sb.toString();
		}
	}
}
