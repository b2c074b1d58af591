/*
 * Login data built from user name and password, plus a flag that is false until setIsFake(true) is
 * called.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.common.LoginInfo;

public class InternalLoginInfo
    extends LoginInfo
{
    private boolean isFake = false;

    public InternalLoginInfo(String userName, String password)
    {
        super(userName, password);
    }

    public boolean isFake()
    {
        return isFake;
    }

    public void setIsFake(boolean b)
    {
        isFake = b;
    }

}
