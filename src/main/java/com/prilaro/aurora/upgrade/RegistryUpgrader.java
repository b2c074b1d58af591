package com.prilaro.aurora.upgrade;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.admin.registry.RegistryEntrySummary;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;

/**
 * Copies values from a legacy properties file into the registry. A mapping stream pairs each
 * property name with a registry path. The work runs on this thread or inline in the caller.
 */
public class RegistryUpgrader extends Thread {

	Log logger = LoggerFactory.getLogger();
	private IRegistryServiceDelegate service;
	private String propFile;
	private InputStream regMapping;
	private boolean purgeProperties = true;
	private String header;

	private RegistryUpgrader(IRegistryServiceDelegate service, String propFile,
			InputStream regMapping, boolean purgeProperties, String header) {
		this.service = service;
		this.propFile = propFile;
		this.regMapping = regMapping;
		this.purgeProperties = purgeProperties;
		this.header = header;
	}

	public void run() {
		process();
	}
	
	
	
	@SuppressWarnings("unchecked")
	void process() {
		try {
			Map entries = new HashMap();
			Properties mapping = new Properties();
			mapping.load(regMapping);
			
			Properties props = new Properties();
			props.load(new FileInputStream(propFile));

			Enumeration propertyNames = mapping.propertyNames();
			boolean firstImport = true;
			boolean saveProperties = false;
			while (propertyNames.hasMoreElements()) {
				String pn = (String) propertyNames.nextElement();
				String regPath = mapping.getProperty(pn);

				if (props.containsKey(pn)) {
					// The key is removed even when the entry is missing or unchanged, so purging
					// drops every mapped key found in the file.
					String val = (String) props.remove(pn);
					saveProperties = true;
					// Keeps the text after the first "/": "a/b/c" gives "b/c". With no slash,
					// indexOf gives -1 and the whole path is kept.
					int i = regPath.indexOf("/");
					String name = regPath.substring(i + 1);
					RegistryEntry entry = (RegistryEntry)AuroraRegistry.getEntry(regPath);
					if (entry != null) {
						// Values that are equal, including both null, are skipped, so unchanged
						// entries cause no write.
						if (!(val != null && val.equals(entry.getValue(null)))
							&& !(val == null && entry.getValue(null) == null)) {					
							if (firstImport) {
								logger.info("Importing Registry Values from " + propFile);
							}
							firstImport = false;
							logger.info("Importing: " + regPath);
							// Description and flags are copied from the existing entry so that
							// only the value changes.
							RegistryEntrySummary regEntry = new RegistryEntrySummary();

							regEntry.setName(name);
							regEntry.setDescription(entry.getDescription());
							regEntry.setIsEncrypted(entry.getIsEncrypted());
							regEntry.setIsHidden(entry.getIsHidden());
							regEntry.setIsProtected(entry.getIsProtected());
							regEntry.setValue(val);
							
							entries.put(regPath, regEntry);
						}
					}
				}
			}
			// No service call is made when nothing differs.
			if (entries.size() > 0) {
				service.saveEntries(entries);
			
			}

			// The file is rewritten only if at least one mapped key was removed. Properties.store
			// writes the header and a timestamp, and the file's original comments and key order
			// are lost.
			if (purgeProperties && saveProperties) {
				props.store(new FileOutputStream(propFile), header);
			}
		} catch (Exception e) {
			logger.error("Registry upgrade error!", e);
		}
	}



	/**
	 * Upgrades the Aurora Registry from the specified legacy properties file.
	 * 
	 * Note that inorder for proper upgrades of Aurora property mapping file is
	 * required. The mapping is between where the Aurora property is written to
	 * the Registry.
	 * 
	 * @param propFile -
	 *            file location of configuration file to import
	 * @param regMapping -
	 *            Aurora property mapping input stream
	 * @param purgeProperties -
	 *            flag, if set to true will purge the properties file of any
	 *            upgraded properties
	 * @param header -
	 *            header information for updated properties file
	 * @param runInBackground -
	 *            set to false to upgrade synchronously
	 */
	public static void importEntries(IRegistryServiceDelegate service, String propFile, InputStream regMapping,
			boolean purgeProperties, String header, boolean runInBackground) {
		RegistryUpgrader ru = new RegistryUpgrader(service, propFile, regMapping, purgeProperties, header);
		// Returns at once; errors from a background run reach only the log.
		if (runInBackground) {
			ru.start();
		} else {
			ru.process();
		}
	}

}
