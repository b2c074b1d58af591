/*
 * Supplies login credentials to JAAS-style callbacks, either from values given at construction or
 * by prompting on the console. handle walks the callback array in order: an AuroraCallback
 * receives the username, password and user record; NameCallback and PasswordCallback get the
 * preset values or a line read from standard input after a prompt on standard error; a
 * TextInputCallback always prompts. TextOutputCallback messages of the three standard types are
 * accepted but not shown, and any other callback type raises UnsupportedCallbackException.
 */
package com.prilaro.aurora.service.security.namespace;

import com.prilaro.aurora.service.persistence.store.User_;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * CallbackHandler for retrieving username and password
 *
 */
public class AuroraCallbackHandler implements CallbackHandler {

    /** Flag to indicate if there are username and password to retrieve */
    private boolean hasValues = false;

    /**
     * Set only by the constructors; with the no-argument constructor these stay null and hasValues
     * stays false.
     */
    private String username = null;
    private String password = null;
    private User_ user = null;

    /** Reader shared by all console prompts so that buffered input is not lost */
    private BufferedReader consoleReader = null;

    /**
     * Created on the first console prompt and reused, so lines read ahead into the buffer during
     * one prompt remain available for the next.
     */
    private BufferedReader getConsoleReader() {
        if (consoleReader == null) {
            consoleReader = new BufferedReader(new InputStreamReader(System.in));
        }
        return consoleReader;
    }

    /**
     * Constructor
     */
    public AuroraCallbackHandler() {
    }

    /**
     * Constructs a callback handler with the given username and password.
     *
     * @param username  The username
     * @param password  The password
     */
    public AuroraCallbackHandler(String username, String password) {
        // hasValues becomes true even if username or password is null, so no console prompt
        // happens for name or password callbacks.
        this.username = username;
        this.password = password;
        this.hasValues = true;
    }

    /**
     * Constructs a callback handler with the given username and password.
     *
     * @param username  The username
     * @param password  The password
     * @param user  Pre-found user record
     */
    public AuroraCallbackHandler(String username, String password, User_ user) {
        // user may be null; an AuroraCallback then receives null as its user.
        this.username = username;
        this.password = password;
        this.user = user;
        this.hasValues = true;
    }

    /**
     * Sets the values of username and password against the AuroraCallback instance if it exists.
     * For other callback types, if the handler is constructed with username and password,
     * the callback will be set with the values given, otherwise it will be retrieved from
     * console.
     */
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            // AuroraCallback
            if (callbacks[i] instanceof AuroraCallback) {
                AuroraCallback ac = (AuroraCallback)callbacks[i];
                // Without preset values an AuroraCallback is left untouched; it is never filled
                // from the console.
                if (hasValues) {
                    ac.setUsername(username);
                    ac.setPassword(password);
                    ac.setUser(user);
                }

            //Text Output Callback
            } else if (callbacks[i] instanceof TextOutputCallback) {
                // accept only the known message types; nothing is displayed
                TextOutputCallback toc = (TextOutputCallback)callbacks[i];
                switch (toc.getMessageType()) {
                    case TextOutputCallback.INFORMATION:
                        break;
                    case TextOutputCallback.ERROR:
                        break;
                    case TextOutputCallback.WARNING:
                        break;
                    default:
                        // Any message type other than information, error or warning aborts the
                        // whole handle call with IOException.
                        throw new IOException("Unsupported message type: " +
                                              toc.getMessageType());
                }

            //Name Callback
            } else if (callbacks[i] instanceof NameCallback) {
                NameCallback nc = (NameCallback)callbacks[i];
                if (hasValues) {
                    nc.setName(username);
                } else {
                    // At end of input readLine returns null, and that null is set as the name
                    // unchanged.
                    System.err.print(nc.getPrompt());
                    System.err.flush();
                    nc.setName(getConsoleReader().readLine());
                }

            //Password Callback
            } else if (callbacks[i] instanceof PasswordCallback) {
                PasswordCallback pc = (PasswordCallback)callbacks[i];

                String tmpPassword = null;
                if (hasValues) {
                    tmpPassword = password;
                } else {
                    System.err.print(pc.getPrompt());
                    System.err.flush();
                    tmpPassword = getConsoleReader().readLine();
                    // End of input while prompting for a password fails with IOException instead
                    // of setting an empty password.
                    if (tmpPassword == null) {
                        throw new IOException("No password available on input");
                    }
                }

                // The password is held as a String and copied into a char array
                int passLen = tmpPassword.length();
                char [] pswd = new char[passLen];
                for (int passIdx=0; passIdx<passLen; passIdx++)
                    pswd[passIdx] = tmpPassword.charAt(passIdx);

                // PasswordCallback.setPassword keeps its own copy of the array.
                pc.setPassword(pswd);

            //TextInputCallback
            }
            else if (callbacks[i] instanceof TextInputCallback) {
                // prompt the user for the text
                TextInputCallback callback = (TextInputCallback)callbacks[i];
                System.err.print(callback.getPrompt());
                System.err.flush();
                // Preset values are not used here; a TextInputCallback reads from the console even
                // when the handler was built with a username and password.
                callback.setText(getConsoleReader().readLine());

            // unknown callback type
            } else {
                // Processing stops at the first unknown type; callbacks earlier in the array have
                // already been filled.
                throw new UnsupportedCallbackException
                    (callbacks[i], "Unrecognized Callback");
            }
        }
    }

}
