/*
 * Records what one generated target was built from (rule file version, content and auxiliary file
 * versions, parameter bindings, build number, timestamps and validity) and compares this record
 * against an older stored one to decide whether the target can be kept. checkDependency decides
 * full builds from build numbers and validity alone. checkDependencyIncremental runs
 * checkDependency1 and then checkDependency2, which also ask the repository for the target's
 * modification date. A true result means the target is kept and a false one that it is
 * regenerated. A build failure is held as class name, numeric code and message, so evaluate can
 * write it into the JDOM element and getBuildFailureException can rebuild it by reflection.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.util.MiscUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Element;

public class DependencyRecord {
    private static EventLogger logger = EventLogger.getInstance(DependencyRecord.class.getName(), "Site Generator Service");

    /**
     * Element and attribute names written by evaluate; the BuildFailureException element carries
     * classname and code attributes with the message as its text.
     */
    public static final String tagXml_DependencyRecord = "DependencyRecord";
    public static final String tagXml_TargetFileName = "TargetFileName";
    public static final String tagXml_TargetFileTimestamp = "TargetFileTimestamp";
    public static final String tagXml_Timestamp = "Timestamp";
    public static final String tagXml_RuleFile = "RuleFile";
    public static final String tagXml_Version = "Version";
    public static final String tagXml_Name = "Name";
    public static final String tagXml_Value = "Value";
    public static final String tagXml_ContentFiles = "ContentFiles";
    public static final String tagXml_ContentFile = "ContentFile";
    public static final String tagXml_AuxilliaryFiles = "AuxilliaryFiles";
    public static final String tagXml_AuxilliaryFile = "AuxilliaryFile";
    public static final String tagXml_ParameterBindings = "ParameterBindings";
    public static final String tagXml_ParameterBinding = "ParameterBinding";
    public static final String tagXml_BuildFailureException = "BuildFailureException";
    public static final String tagXml_ClassName = "classname";
    public static final String tagXml_Code = "code";

    /**
     * Never null: the constructor sets "" and the setter turns null into "".
     */
    private String targetFilename;
    private long targetFileTimestamp;
    private long timestamp;
    /**
     * Starts true; checkDependencyIncremental sets it false when a repository lookup fails during
     * its checks.
     */
    private boolean valid;
    /**
     * A higher build number on this record than on the older one forces regeneration in both
     * checkDependency and checkDependency1.
     */
    private long buildNum;
    /**
     * Null until setBuildFailureException runs; while it is null, getBuildFailureException returns
     * null and evaluate writes no failure element.
     */
    private MyExceptionStore myExceptionStore;
    /**
     * Holds VersionId elements only, since evaluate casts each one to VersionId; order matters to
     * checkDependencies and equals.
     */
    private ArrayList contentFiles;
    private ArrayList auxilliaryFiles;
    /**
     * Maps String names to String values; addParameterBinding drops any pair with a null side.
     */
    private HashMap parameterBindings;
    private VersionId ruleFile;

    private SGHelper helper = null;

    public DependencyRecord(SGHelper helper)
    {
        setHelper(helper);
        this.targetFilename = "";
        this.targetFileTimestamp = 0;
        this.timestamp = 0;
        this.valid = true;
        this.buildNum = 0;
        this.myExceptionStore = null;
        this.contentFiles = new ArrayList();
        this.auxilliaryFiles = new ArrayList();
        this.parameterBindings = new HashMap();
        this.ruleFile = null;
    }

    public SGHelper getHelper() { return this.helper; }
    public void setHelper(SGHelper helper) { this.helper = helper; }

    public long getTimestamp() { return this.timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public long getTargetFileTimestamp() { return this.targetFileTimestamp; }
    public void setTargetFileTimestamp(long targetFileTimestamp) { this.targetFileTimestamp = targetFileTimestamp; }

    public String getTargetFilename() { return this.targetFilename; }
    public void setTargetFilename(String targetFilename) { this.targetFilename = (targetFilename == null)?"":targetFilename; }

    public VersionId getRuleFile() { return this.ruleFile; }
    public void setRuleFile(VersionId ruleFile) { this.ruleFile = ruleFile; }

    /**
     * Returns the list itself, so a caller's changes show up in later comparisons and in evaluate.
     */
    public ArrayList getContentFiles() { return this.contentFiles; }
    public void addContentFile(VersionId vid) { if (vid != null) this.contentFiles.add(vid); }
    /**
     * Keeps the given list itself; null becomes a new empty list so later size and equals calls
     * have a list to work on.
     */
    public void setContentFiles(ArrayList contentFiles) { this.contentFiles = (contentFiles == null)?new ArrayList():contentFiles; }

    public ArrayList getAuxilliaryFiles() { return this.auxilliaryFiles; }
    public void addAuxilliaryFile(VersionId vid) { if (vid != null) this.auxilliaryFiles.add(vid); }
    public void setAuxilliaryFiles(ArrayList auxilliaryFiles) { this.auxilliaryFiles = (auxilliaryFiles == null)?new ArrayList():auxilliaryFiles; }

    public HashMap getParameterBindings() { return this.parameterBindings; }
    public void setParameterBindings(HashMap parameterBindings) { this.parameterBindings = (parameterBindings == null)?new HashMap():parameterBindings; }
    public void addParameterBinding(String name, String value) { if ((name != null) && (value != null)) this.parameterBindings.put(name, value); }

    // Rebuilds the stored exception through its (code, message) constructor
    public SiteGeneratorException getBuildFailureException() {
      if(this.myExceptionStore != null) {
        try {
            MyExceptionStore mes = getMyExceptionStore();
            // The runtime classes of these two values, Integer and String, choose the constructor,
            // so the stored class must declare one taking exactly (Integer, String).
            Object[] objs = {mes.getCode(), mes.getParams().get(0)};
            Class[] args = { objs[0].getClass(), objs[1].getClass() };
            Class cls = MiscUtil.loadClass(this.getClass(), mes.getClassName());
            Constructor ec = cls.getConstructor(args);
            SiteGeneratorException e = (SiteGeneratorException)
                                       ec.newInstance(objs);
            return e;
        }
        catch(ClassNotFoundException e) { }
        catch(NoSuchMethodException e) { }
        catch(InstantiationException e) { }
        catch(IllegalAccessException e) { }
        catch(InvocationTargetException e) { }
      }
      return null;
    }

    public void setBuildFailureException(SiteGeneratorException exception) {
      // Extracts the text between "RuntimeDesc:" and the last newline of toString; for
      // "...RuntimeDesc:disk full\n" it keeps "disk full", and without the marker or any newline
      // it keeps "".
      String emsg = exception.toString();
      String rmsg = "";
      if(emsg != null) {
        String r = "RuntimeDesc:";
        int i = emsg.indexOf(r);
        if(i != -1) {
          // Uses the last newline, so a message spanning several lines is kept whole up to the
          // final line break.
          int j = emsg.lastIndexOf("\n");
          if(j != -1) { rmsg = emsg.substring(i+r.length(),j); }
        }
      }
      MyExceptionStore mes = new MyExceptionStore();
      mes.setClassName(exception.getClass().getName());
      // Boxed as Integer so getBuildFailureException finds the (Integer, String) constructor.
      mes.setCode(new Integer(exception.getExceptionCodeNumber()));
      // Exactly one param is added; getBuildFailureException and evaluate both read params.get(0).
      mes.addParam(rmsg);
      // Replaces any earlier stored failure; only the latest is kept.
      this.myExceptionStore = mes;
    }

    public boolean isValid() { return this.valid; }
    public void setValid(boolean valid) { this.valid = valid; }

    public long getBuildNum() { return this.buildNum; }
    public void setBuildNum(long buildNum) { this.buildNum = buildNum; }

    /**
     * Full-build check: returns false when there is no older record, when this build number is
     * higher, or when the numbers match and the older build was invalid. For example, this 5 and
     * older 4 gives false, while this 5 and a valid older 5 gives true.
     */
    public boolean checkDependency(DependencyRecord older) {
      SGLogger.debug("checkDependency: Target: [" + this.getTargetFilename() + "]");
      if(older == null) {
        SGLogger.debug("Non-Incremental: Dependency record was NOT found");
        return false;
      }
      else if(this.getBuildNum() > older.getBuildNum()) {
        SGLogger.debug("Non-Incremental: Regenerating the target");
        return false;
      }
      else if((this.getBuildNum() == older.getBuildNum()) && !(older.isValid())) {
        SGLogger.debug("Non-Incremental: Regenerating the target. Previous build was invalid");
        return false;
      }
      return true;
    }

    /**
     * Incremental check: a missing older record forces regeneration, otherwise both rule-file
     * checks must pass. A repository error in either check keeps the target but records the
     * failure and marks this record invalid.
     */
    public boolean checkDependencyIncremental(DependencyRecord older) {
      SGLogger.debug("Target: [" + this.getTargetFilename() + "]");
      if(older == null) {
          SGLogger.debug("Incremental: Dependency record was NOT found");
          return false;
      }
      try {
          // checkDependency2 runs only when checkDependency1 has returned true.
          if((older == null) || (checkDependency1(older) && checkDependency2(older)))
              return true;
          else
              return false;
      }
      catch(DependencyLogException e) {
          // A failed lookup marks this record invalid but skips regeneration
          this.setBuildFailureException(e);
          this.setValid(false);
          return  true;
      }
    }

    /**
     * Handles a changed rule version: an equal version passes at once, while a higher build number
     * on this record fails. A lower build number or an invalid older record passes. Only with
     * equal build numbers and a valid older record is the repository consulted.
     */
    private boolean checkDependency1(DependencyRecord older) throws DependencyLogException {
      // Code handed to the DependencyLogException thrown on a repository error; checkDependency2
      // uses the same value.
      int code = 33;
      try {
        // This record's rule file must be set, since equals is called on it.
        if(this.getRuleFile().equals(older.getRuleFile())) { return true; }
        else if(this.getBuildNum() > older.getBuildNum()) {
          SGLogger.debug("Incremental: Rule version has changed.");
          return false;
        }
        else if(((this.getBuildNum() != older.getBuildNum()) || (!older.isValid())))
          return true;
        else {
          try {
            // Keeps the target only if the repository has not modified it since the older record's
            // timestamp: older 1000 and modified 900 passes, modified 1200 fails.
            ResourceSummaryVO rsvo = com.prilaro.aurora.service.publish.sitegenerator.ResourceReader.getSummary(this.getHelper().getRepositoryDelegate(), older.getTargetFilename());
            if(older.getTimestamp() >= rsvo.getModifiedDate().getTime()) return true;
            else { SGLogger.debug("Incremental: The target output is modified."); return false; }
          }
          catch(ResourceNotFoundException rnfe) { SGLogger.debug("Incremental: The target output is absent."); return false; }
        }
      }
      catch(ResourceException e) { logger.error(e); throw new DependencyLogException(code, e); }
    }

    /**
     * Acts only when both records share the rule version; with different versions it returns true
     * and leaves that case to checkDependency1. An invalid older record, a modified or missing
     * target, or changed inputs all fail.
     */
    private boolean checkDependency2(DependencyRecord older) throws DependencyLogException {
     int code = 33;
     if(this.getRuleFile().equals(older.getRuleFile())) {
        if(!(older.isValid()))
          { SGLogger.debug("Incremental: Older dependency record is not valid."); return false; }
        else {
          try {
            ResourceSummaryVO rsvo = com.prilaro.aurora.service.publish.sitegenerator.ResourceReader.getSummary(this.getHelper().getRepositoryDelegate(), older.getTargetFilename());
            if (older.getTimestamp() < rsvo.getModifiedDate().getTime())
              { SGLogger.debug("Incremental: The target output is modified."); return false; }
          }
          catch(ResourceNotFoundException rnfe)
             { SGLogger.debug("Incremental: The target output is absent."); return false; }
          catch (ResourceException e) { logger.error(e); throw new DependencyLogException(code, e); }
           // Input lists are compared only after the target passes the repository check.
           if(!(this.checkDependencies(older))) return false;
        }
      }
      return true;
    }

    /**
     * ArrayList.equals compares elements in order, so content [a, b] against [b, a] forces
     * regeneration, while HashMap.equals ignores the order of entries.
     */
    private boolean checkDependencies(DependencyRecord older) {
      if(!(this.getContentFiles()).equals(older.getContentFiles()))
         { SGLogger.debug("Incremental: Content Files in the dependency records dont match"); return false; }
      else if(!(this.getAuxilliaryFiles()).equals(older.getAuxilliaryFiles()))
         { SGLogger.debug("Incremental: Auxilliary Files in the dependency records dont match"); return false; }
      else if(!(this.getParameterBindings()).equals(older.getParameterBindings()))
         { SGLogger.debug("Incremental: Parameter bindings in the dependency records dont match"); return false; }
      else return true;
    }

    /**
     * Prints one field per line; the build failure is rebuilt by reflection on every call.
     */
    public String toString() {
      StringBuffer sb = new StringBuffer();
      Object o = null;
      sb.append("Dependency Record\n");
      sb.append("Target File Name : [" + this.getTargetFilename() + "\n");
      sb.append("Target File Timestamp : [" + this.getTargetFileTimestamp() + "\n");
      sb.append("IsValid : [" + this.isValid() + "\n");
      sb.append("BuildNum : [" + this.getBuildNum() + "\n");
      sb.append("Timestamp : [" + this.getTimestamp() + "\n");
      sb.append("Build Failure Exception : [" + ((((o = this.getBuildFailureException()) == null)?((Object) "null"):o).toString()) + "\n");
      sb.append("Content Files : [" + ((((o = this.getContentFiles()) == null)?((Object) "null"):o).toString()) + "\n");
      sb.append("Auxilliary Files : [" + ((((o = this.getAuxilliaryFiles()) == null)?((Object) "null"):o).toString()) + "\n");
      sb.append("Parameter Bindings : [" + ((((o = this.getParameterBindings()) == null)?((Object) "null"):o).toString()) + "\n");
      sb.append("Rule File : [" + ((((o = this.getRuleFile()) == null)?((Object) "null"):o).toString()) + "\n");
      return sb.toString();
    }

    /**
     * Derived from toString, so every call rebuilds the string, and with it the stored exception.
     */
    public int hashCode() { return this.toString().hashCode(); }

    /**
     * The argument is cast directly and dereferenced, so it must be a non-null DependencyRecord.
     */
    public boolean equals(Object o) {
      DependencyRecord t = this;
      DependencyRecord n = (DependencyRecord) o;
      String s = ""; Object b = null;
      if (!((((s = t.getTargetFilename()) == null)?"":s).equals(((s = n.getTargetFilename()) == null)?"":s)))
        return false;
      if (t.getTargetFileTimestamp() != n.getTargetFileTimestamp())
        return false;
      if (t.getTimestamp() != n.getTimestamp())
        return false;
      if (t.isValid() != n.isValid())
        return false;
      if (t.getBuildNum() != n.getBuildNum())
        return false;
      ArrayList mc = t.getContentFiles();
      ArrayList nc = n.getContentFiles();
      if(((mc == null) && (nc != null)) || ((mc != null) && (nc == null)) || ((mc != null) && (nc != null) && !(mc.equals(nc))))
        return false;
      ArrayList ma = t.getAuxilliaryFiles();
      ArrayList na = n.getAuxilliaryFiles();
      if(((ma == null) && (na != null)) || ((ma != null) && (na == null)) || ((ma != null) && (na != null) && !(ma.equals(na))))
        return false;
      HashMap mp = t.getParameterBindings();
      HashMap np = n.getParameterBindings();
      if(((mp == null) && (np != null)) || ((mp != null) && (np == null)) || ((mp != null) && (np != null) && !(mp.equals(np))))
        return false;
      // Both exceptions are built fresh here, so this comparison depends on
      // SiteGeneratorException.equals between new instances.
      SiteGeneratorException mt = t.getBuildFailureException();
      SiteGeneratorException nt = n.getBuildFailureException();
      if(((mt == null) && (nt != null)) || ((mt != null) && (nt == null)) || ((mt != null) && (nt != null) && !(mt.equals(nt))))
        return false;
      VersionId mv = t.getRuleFile();
      VersionId nv = n.getRuleFile();
      if(((mv == null) && (nv != null)) || ((mv != null) && (nv == null)) || ((mv != null) && (nv != null) && !(mv.equals(nv))))
        return false;
      return true;
    }

    /**
     * Serialises the record into a DependencyRecord element; validity and build number are not
     * written.
     */
    public Element evaluate() {
      Element element = new Element(tagXml_DependencyRecord);
      String s = "";
      long l = 0;
      int nsize = 0;

      // The filename is never null, so this attribute is always present, possibly as "".
      if((s = this.getTargetFilename()) != null)
        element.setAttribute(tagXml_TargetFileName, s);
      // A zero timestamp is left out rather than written as "0".
      if((l = this.getTargetFileTimestamp()) != 0)
        element.setAttribute(tagXml_TargetFileTimestamp, String.valueOf(l));
      if((l = this.getTimestamp()) != 0)
        element.setAttribute(tagXml_Timestamp, String.valueOf(l));

      VersionId ruleFile = null;
      if((ruleFile = this.getRuleFile()) != null) {
        Element npElement = new Element(tagXml_RuleFile);
        // Only the numeric id of each VersionId is written.
        npElement.addContent(String.valueOf(ruleFile.getId()));
        element.addContent(npElement);
      }

      ArrayList contentFiles = this.getContentFiles();
      nsize = contentFiles.size();
      if(nsize > 0) {
        Element npElement = new Element(tagXml_ContentFiles);
        for(int i = 0; i < nsize; i++) {
          Element ncElement = new Element(tagXml_ContentFile);
          ncElement.addContent(String.valueOf(((VersionId)contentFiles.get(i)).getId()));
          npElement.addContent(ncElement);
        }
        element.addContent(npElement);
      }

      ArrayList auxilliaryFiles = this.getAuxilliaryFiles();
      nsize = auxilliaryFiles.size();
      if(nsize > 0) {
        Element npElement = new Element(tagXml_AuxilliaryFiles);
        for(int i = 0; i < nsize; i++) {
          Element ncElement = new Element(tagXml_AuxilliaryFile);
          ncElement.addContent(String.valueOf(((VersionId)auxilliaryFiles.get(i)).getId()));
          npElement.addContent(ncElement);
        }
        element.addContent(npElement);
      }

      HashMap parameterBindings = this.getParameterBindings();
      nsize = parameterBindings.size();
      if(nsize > 0) {
        // Follows HashMap iteration order, so the order of ParameterBinding elements is
        // unspecified.
        Iterator iterator = parameterBindings.keySet().iterator();
        Element npElement = new Element(tagXml_ParameterBindings);
        while(iterator.hasNext()) {
          String name;
          String value;
          Element ncElement = new Element(tagXml_ParameterBinding);
          name = (String) iterator.next();
          value = (String)parameterBindings.get(name);
          ncElement.setAttribute(tagXml_Name, name);
          ncElement.setAttribute(tagXml_Value, value);
          npElement.addContent(ncElement);
        }
        element.addContent(npElement);
      }

      MyExceptionStore mes = this.getMyExceptionStore();
      if( mes != null) {
        Element ncElement = new Element(tagXml_BuildFailureException);
        ncElement.setAttribute(tagXml_ClassName, mes.getClassName());
        ncElement.setAttribute(tagXml_Code, String.valueOf(mes.getCode()));
        // The text is the message captured by setBuildFailureException from after "RuntimeDesc:".
        ncElement.addContent((String)mes.getParams().get(0));
        element.addContent(ncElement);
      }
      return element;
    }

    /**
     * Holds a failure as plain data (class name, code, params) so it can be written to XML and
     * rebuilt later.
     */
    private class MyExceptionStore {
      private String className;
      private Integer code;
      private ArrayList params;

      public MyExceptionStore() {
        className = "";
        code = new Integer(0);
        params = new ArrayList();
      }

      public ArrayList getParams() { return this.params; }
      public void addParam(String param) { this.params.add(param); }
      public void setParams(ArrayList params) { this.params = params; }

      public Integer getCode() { return this.code; }
      public void setCode(Integer code) { this.code   = code; }

      public String getClassName() { return this.className; }
      public void setClassName(String className) { this.className = (className == null)?"":className; }
    }

    private MyExceptionStore getMyExceptionStore() { return myExceptionStore; }
    private void setMyExceptionStore(MyExceptionStore myExceptionStore) { this.myExceptionStore = myExceptionStore; }

}
