/*
 * Adds one mutable int to an encryption module value object. It starts at 600 and is changed only
 * through its setter. Every constructor builds the inherited fields through the superclass
 * constructor. The copying constructor reads the ten inherited fields through getters, so the new
 * object's int is 600 whatever the source held, if the source is also an EncryptionModuleInternal.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.common.objectid.EncryptionKeyId;
import com.prilaro.aurora.common.objectid.EncryptionModuleId;
import com.prilaro.aurora.common.valueobject.EncryptionModuleVO;

import java.util.Date;

public class EncryptionModuleInternal extends EncryptionModuleVO {

  /**
   * Every constructor leaves this at 600, and only setEncryptOPCustomVersion changes it.
   */
  private int encryptOPCustomVersion = 600;
	
  /**
   * Constructor
   */
  public EncryptionModuleInternal() {
    super();
  }
  
  /**
   * Constructor
   */
  public EncryptionModuleInternal(EncryptionModuleId encryptionModuleId, 
      String moduleName, 
      String algorithmName,
      String providerName,
      String providerClass,
      EncryptionKeyId encryptionKeyId,
      Date createDate, 
      Date inactiveDate,
      Long inActive,
      String algorithmParams) {
  
    super(encryptionModuleId,
        moduleName,
        algorithmName,
        providerName,
        providerClass,
        encryptionKeyId,
        createDate,
        inactiveDate,
        inActive,
        algorithmParams
    );
  }

  /**
   * Constructor
   */
  public EncryptionModuleInternal(EncryptionModuleVO eModuleVO) {
    // Copies field by field through getters, so a null eModuleVO throws NullPointerException.
    super(eModuleVO.getEncryptionModuleId(),
          eModuleVO.getModuleName(),
          eModuleVO.getAlgorithmName(),
          eModuleVO.getProviderName(),
          eModuleVO.getProviderClass(),
          eModuleVO.getEncryptionKeyId(),
          eModuleVO.getCreateDate(),
          eModuleVO.getInactiveDate(),
          eModuleVO.getInActive(),
          eModuleVO.getAlgorithmParams()
    );
  }

  public int getEncryptOPCustomVersion() {
	return encryptOPCustomVersion;
	}
	public void setEncryptOPCustomVersion(int opCustomVersion) {
	encryptOPCustomVersion = opCustomVersion;
	}  
}
