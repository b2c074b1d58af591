/*
 * Keeps one publishing destination's six connection properties (site id, host, FTP path, user,
 * password, site URL) and mirrors each change into a SiteInfoVO. Every public setter writes the
 * new value into the value object first, then reports the old and new value through
 * propertyChanged with the matching name constant, and only then updates its own field. Equality,
 * hashing, printing and cloning all work over the same six properties.
 */
package com.prilaro.sdk.publisher;

import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

public class Destination extends AbstractObject
{
  /**
   * Property names passed to propertyChanged by the matching setters; FTP_PATH uses the field's
   * own spelling "fTPPath".
   */
  public static final String SITE_ID = "siteId";
	public static final String HOSTNAME ="hostname";
	public static final String USERNAME="username";
	public static final String PASSWORD="password";
	public static final String FTP_PATH="fTPPath";
	public static final String SITE_URL="siteURL";

  public Destination(){}
  
  /**
   * The chained constructor first runs every setter against the fresh SiteInfoVO from the field
   * initializer, and only afterwards is that object replaced by the given one, so the given object
   * is not written to during construction.
   */
  Destination(SiteInfoVO newSiteInfoVO){
    this(newSiteInfoVO.getSiteId(),
         newSiteInfoVO.getModifyDate(),
         newSiteInfoVO.getRetrieveDate(),
         newSiteInfoVO.getHostname(),
         newSiteInfoVO.getFtpdir(),
         newSiteInfoVO.getUsername(),
         newSiteInfoVO.getPassword(),
         newSiteInfoVO.getSiteurl());
         siteInfoVO = newSiteInfoVO;
  }

  /**
   * Assigns the fields directly, so neither the value object nor propertyChanged sees these
   * values; siteInfoVO stays the empty one created by its initializer.
   */
  Destination(String newSiteId,
              String newHostname,
              String newFTPPath,
              String newUsername,
              String newPassword,
              String newSiteURL){
    siteId = newSiteId;     
    hostname = newHostname;        
    fTPPath = newFTPPath;          
    username = newUsername;        
    password = newPassword;        
    siteURL = newSiteURL;          
  }
  
  public Destination(
         String newSiteId,
         Date   newModifyDate,
         Date   newRetrieveDate,
         String newHostname,
         String newFTPPath,
         String newUsername,
         String newPassword,
         String newSiteURL)
  { 
    // Field initializers run before this body, so siteInfoVO already exists when the setters write
    // into it.
    setSiteId(newSiteId);     
    setHostname(newHostname);        
    setFTPPath(newFTPPath);          
    setUsername(newUsername);        
    setPassword(newPassword);        
    setSiteURL(newSiteURL);          
  }

  public String getSiteId(){  
    return siteId;    
   }

  public void setSiteId(String v){ 
    siteInfoVO.setSiteId(v);
      propertyChanged(SITE_ID,siteId,v);
    siteId    = v;    
  }

  public String getHostname(){  
    return hostname;    
   }

  public void setHostname(String v){ 
    siteInfoVO.setHostname(v);
      propertyChanged(HOSTNAME,hostname,v);
    hostname    = v;    
  }

  public String getFTPPath(){
    return fTPPath;    
  }

  public void setFTPPath(String v){
    siteInfoVO.setFtpdir(v);
      propertyChanged(FTP_PATH,fTPPath,v);
    fTPPath    = v;    
  }

  public String getUsername(){  
    return username;    
   }

  public void setUsername(String v){ 
    siteInfoVO.setUsername(v);
      propertyChanged(USERNAME,username,v);
    username     = v;
  }

  public String getPassword(){  
    return password;    
   }

  public void setPassword(String v){ 
    siteInfoVO.setPassword(v);
      propertyChanged(PASSWORD,password,v);
    password     = v;
  }

  public String getSiteURL(){  
    return siteURL;    
   }

  public void setSiteURL(String v){ 
    siteInfoVO.setSiteurl(v);
      propertyChanged(SITE_URL,siteURL,v);
    siteURL    = v;    
  }

  SiteInfoVO getSiteInfoVO(){
    return siteInfoVO;
  }

  private void setSiteInfoVO(SiteInfoVO v){
    siteInfoVO    = v;
  }

  public boolean equals(Object other){   
    if (!(other instanceof Destination)) return false;
    Destination that   = (Destination) other;
    // Calls equals on this object's values, which start as "" but become null if a null was passed
    // to a setter or constructor; a null here makes the comparison throw NullPointerException.
    if (    (   getSiteId().equals(that.getSiteId()) 
             && getHostname().equals(that.getHostname())
             && getFTPPath().equals(that.getFTPPath())
             && getUsername().equals(that.getUsername())
             && getPassword().equals(that.getPassword())
             && getSiteURL().equals(that.getSiteURL())
             ) 
         ) {
      return true;    
    }    
    else {
      return false;
    }
  }

  /**
   * Hashes the same six properties that equals compares, starting from the seed 23, so equal
   * destinations get equal hash codes.
   */
  public int hashCode(){
    int result   = 23;
    result = HashCodeUtil.hash(result,getSiteId()); 
    result = HashCodeUtil.hash(result,getHostname()); 
    result = HashCodeUtil.hash(result,getFTPPath()); 
    result = HashCodeUtil.hash(result,getUsername()); 
    result = HashCodeUtil.hash(result,getPassword()); 
    result = HashCodeUtil.hash(result,getSiteURL()); 
    return result;
  }

  /**
   * Writes one "Label : [value]" line per property, for example "Hostname : [h1]" followed by a
   * newline, with the password included.
   */
  public String toString(){
    StringBuffer sb   = new StringBuffer();
    sb.append("SiteId : ["
      + getSiteId()
      + "]"
      + "\n"); 
    sb.append("Hostname : ["
      + getHostname()
      + "]"
      + "\n"); 
    sb.append("FTPPath : ["
      + getFTPPath()
      + "]"
      + "\n"); 
    sb.append("Username : ["
      + getUsername()
      + "]"
      + "\n"); 
    sb.append("Password : ["
      + getPassword()
      + "]"
      + "\n"); 
    sb.append("SiteURL : ["
      + getSiteURL()
      + "]"
      + "\n");
    return sb.toString();
  }

  public Object clone(){
    Destination result  = (Destination) super.cloneHelper();     // use superclass to init most of the object
      // Copying through the setters also writes each value into the copy's SiteInfoVO and reports
      // a property change on the copy.
      result.setSiteId(this.getSiteId());
      result.setHostname(this.getHostname());
      result.setFTPPath(this.getFTPPath());
      result.setUsername(this.getUsername());
      result.setPassword(this.getPassword());
      result.setSiteURL(this.getSiteURL());
      return result;
   } 

  /**
   * Kept in step with the string fields below by each setter; those fields default to "" rather
   * than null.
   */
  private SiteInfoVO siteInfoVO   = new SiteInfoVO();
  private String siteId           = "";   
  private String hostname         = "";
  private String fTPPath          = "";
  private String username         = "";
  private String password         = "";
  private String siteURL          = "";

}
