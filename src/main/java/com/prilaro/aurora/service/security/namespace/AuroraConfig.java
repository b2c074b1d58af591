package com.prilaro.aurora.service.security.namespace;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.valueobject.JAASConfigVO;
import com.prilaro.aurora.common.valueobject.NamespaceVO;
import com.prilaro.aurora.util.FileIOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * This class implements Configuration in JAAS, which is a per-application object, storing login modules and their options.
 *  
 */
public class AuroraConfig extends Configuration {
    private static String configFileName = null;
    private static final String configFileHeader =
            "/**\r\n" + 
            "==========================================================================================\r\n" + 
            "    Openpages JAAS Login Configuration File\r\n" + 
            "------------------------------------------------------------------------------------------\r\n" + 
            "*** IMPORTANT: Do not delete the Openpages Login Module ever\r\n" + 
            "    Deleting it will lead to fatal system security failures.\r\n" + 
            "\r\n" + 
            "*** IMPORTANT: Only use alphanumeric characters for module names.\r\n" + 
            "\r\n" + 
            "==========================================================================================\r\n" + 
            "**/\r\n"; 
            
    /**
     * Maps application (login module) name to its AppConfigurationEntry array, in file order.
     * readConfig replaces it wholesale rather than editing it.
     */
    private static volatile HashMap modules = new HashMap();
    static {
        // Runs once at class load, so the config file is parsed before any instance exists; a
        // missing or unreadable file surfaces as a SecurityException from readConfig and class
        // initialisation fails.
        AuroraEnv.setup();
        configFileName = NamespaceManager.getConfigFile();
        readConfig();
    }
    
    /**
     * @param applicationName
     * @return
     */
    public AppConfigurationEntry[] getAppConfigurationEntry(String applicationName) {
        // Returns null for a name not in the file, and hands out the stored array itself.
        return (AppConfigurationEntry[])modules.get(applicationName);
    } 

    /** 
     * Reloads the AuroraConfig from the config file.
     * Whenever the config file changes on the disk, refresh() should be called.
     */
    public void refresh() {
        readConfig();
    }

    /**
     * Make changes to config file on the disk to reflect the changes to the AuroraConfig.
     * Beware, no validation is performed; the module with the same name is replaced.
     * 
     * @param namespaceVO the namespace holding the login module name and its JAAS configuration
     * @throws IOException
     */
    public synchronized void saveApplicationConfig(NamespaceVO namespaceVO) throws IOException { 
        String namespaceName = namespaceVO.getJaasLoginModule();
        JAASConfigVO jaasConfigVO = namespaceVO.getJaasConfig();
        StringBuffer sb = new StringBuffer();
        
        //preserve file header
        sb.append(configFileHeader);
        sb.append("\r\n");
        
        //all login modules except the changed one
        HashMap current = modules;
        for (Iterator it=current.keySet().iterator(); it.hasNext();) {
            String n = (String)it.next();
            if (!n.equals(namespaceName)) {
                sb.append(n+"\r\n{"); 
                AppConfigurationEntry[] entries = (AppConfigurationEntry[])current.get(n);
                for (int i=0; i<entries.length; i++) {
                    AppConfigurationEntry ace = entries[i];
                    sb.append("\r\n    "+ace.getLoginModuleName()+" "+flag2String(ace.getControlFlag()));
                    Map opts = ace.getOptions();
                    for (Iterator oit=opts.keySet().iterator(); oit.hasNext();) {
                        String on = (String)oit.next();
                        // debug is written unquoted and every other option quoted, the same form
                        // readConfig parses back.
                        if (on.equalsIgnoreCase("debug")) {
                            sb.append("\r\n      "+on+"="+(String)opts.get(on));
                        } else {
                            sb.append("\r\n      "+on+"=\""+(String)opts.get(on)+"\"");
                        }
                    }
                    sb.append(";");
                }
                sb.append("\r\n};\r\n\r\n");
            }
        }
        
        //this module     
        sb.append(namespaceName+"\r\n{");
        // Lowercased to match the spelling flag2String writes for the other modules.
        sb.append("\r\n    "+jaasConfigVO.getJaasLoginModule()+" "+jaasConfigVO.getControlFlagAsString().toLowerCase());
        Map opts = jaasConfigVO.getOptions();
        for (Iterator oit=opts.keySet().iterator(); oit.hasNext();) {
            String on = (String)oit.next();
            if (on.equalsIgnoreCase("debug")) {
                sb.append("\r\n      "+on+"="+(String)opts.get(on));
            } else {
                sb.append("\r\n      "+on+"=\""+(String)opts.get(on)+"\"");
            }
        }
        sb.append(";");
        sb.append("\r\n};\r\n\r\n");
        
        //keep backups before overwriting the file
        FileIOUtil fioUtil = new FileIOUtil();
        // Order matters: the previous .last is first kept as name.<millis>, and only then is the
        // current file copied over .last; swapping these two would lose the older backup.
        try {
            fioUtil.copyFile(new File(configFileName+".last"), new File(configFileName+"."+System.currentTimeMillis()), true);
        } catch(Exception ex) {
            //if it is a problem, the config file should be bad already
        }
        try {
            fioUtil.copyFile(new File(configFileName), new File(configFileName+".last"), true);
        } catch(Exception ex) {
            //probably we did not have a config file to begin with
        }
        
        // Written with the platform default charset, the same one readConfig's InputStreamReader
        // uses.
        FileOutputStream fout = new FileOutputStream(configFileName);
        fout.write(sb.toString().getBytes());
        fout.flush();
        fout.close();
        
        try {
            // .latest mirrors the file just written; a failure here leaves the main file already
            // saved.
            fioUtil.copyFile(new File(configFileName), new File(configFileName+".latest"), true);
        } catch(Exception ex) {
        }
    
        //make effective immediately (if the security manager vs. the config module is in the same virtual machine)
        Configuration.getConfiguration().refresh();
    }
    
    /**
     * Any flag other than REQUIRED, REQUISITE or SUFFICIENT is written as "optional".
     */
    private String flag2String(AppConfigurationEntry.LoginModuleControlFlag flag) {
        if (flag.equals(AppConfigurationEntry.LoginModuleControlFlag.REQUIRED)) {
            return "required";
        } else if (flag.equals(AppConfigurationEntry.LoginModuleControlFlag.REQUISITE)) {
            return "requisite";
        } else if (flag.equals(AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT)) {
            return "sufficient";
        } else {
            return "optional";
        }
    }
    
    private static synchronized void readConfig() {
        try {
            // Built in a fresh map and published once complete; after an IOException the map is
            // cleared, so no application has an entry until a later refresh succeeds.
            HashMap loaded = new HashMap();
            HashMap conf = new HashMap();
            InputStreamReader isr = new InputStreamReader(new FileInputStream(configFileName));
            AuroraConfigParser parser = new AuroraConfigParser();
            parser.parseConfig(isr, conf);
            isr.close();
            Iterator it = conf.keySet().iterator();
            while (it.hasNext()) {
                String n = (String)it.next();
                List entries = (List)conf.get(n);
                // Copies the list in order, keeping the stacking order of login modules for each
                // application.
                AppConfigurationEntry[] aces = new AppConfigurationEntry[entries.size()];
                int i = 0;
                for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
                   AppConfigurationEntry ace = (AppConfigurationEntry)iterator.next();
                   aces[i] = ace;
                   i++;
                }
                loaded.put(n, aces);
            }
            modules = loaded;
        } catch (IOException ioe) {
            modules = new HashMap();
            throw new SecurityException(ioe.getMessage());
        }
    }
}
