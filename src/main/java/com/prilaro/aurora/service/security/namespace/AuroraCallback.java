/*
 * Plain holder that carries the login inputs through the JAAS callback mechanism. The handler
 * fills the fields in and the login module reads them back.
 */
package com.prilaro.aurora.service.security.namespace;

import com.prilaro.aurora.service.persistence.store.User_;

import javax.security.auth.callback.Callback;

/**
 * Callback through which AuroraLoginModule receives the username, the password and, when the
 * caller already found it, the user record from AuroraCallbackHandler.
 */
public class AuroraCallback implements Callback {

    private String username = null;
    private String password = null;
    /**
     * Stays null unless the handler has already looked up the user.
     */
    private User_ user = null;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public User_ getUser() {
        return user;
    }

    public void setUser(User_ user) {
        this.user = user;
    }
}
