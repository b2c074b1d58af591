/*
 * Plain bean, not an ActionForm, that pairs a ResourceAclVO with a user string; both stay null
 * until set.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.ResourceAclVO;

public class AssetDetailAclForm  {

    private ResourceAclVO aclVo = null;
    private String user = null;
    
    public ResourceAclVO getAclVo() {
        return aclVo;
    }
    
    public void setAclVo(ResourceAclVO aclVo) {
        this.aclVo = aclVo;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
