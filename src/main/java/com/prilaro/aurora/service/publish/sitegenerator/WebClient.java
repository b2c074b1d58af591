/*
 * Keeps one logged-in HTTP session to the publishing web application and fetches data through it,
 * some of it as Base64-encoded serialized objects. Logging in posts the credentials to a login
 * helper and, on HTTP 200, turns tag auditing on through an audit servlet. Logging out turns
 * auditing off and drops the session. getClientSession logs in again whenever the session is null,
 * so any request method, the audit helpers included, may start a fresh login. For that reason the
 * login info must be set before the first request.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;

import modelobjects.util.Base64Translator;
import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpGetRequest;
import modelobjects.util.HttpPostRequest;

/**
 * WebClient class handles the http communication.
 */
public class WebClient {

    public final static String webappPath = "/publishweb";
    public final static String previewServlet = webappPath + "/opLogin";
    private final static String
            loginUrl = webappPath + "/pubLoginHelper";
    private final static String
            auditServlet = webappPath + "/tagAuditServlet";
    private final static String usernameTag = "username";
    private final static String passwordTag = "password";

    private final static String appidTag = "appId";
    private static EventLogger logger = EventLogger.getInstance(WebClient.class.getName(), "SiteGenerator Service");

    /**
     * Null means there is no logged-in session. It is set to null on any login failure and rebuilt
     * on demand by getClientSession.
     */
    private HttpClientSession clientSession = null;
    /**
     * Read by setClientSession for the username, password and appId, so it must be non-null before
     * any session is built.
     */
    private LoginInfo loginInfo = null;

    /**
     * empty constructor
     */
    public WebClient() {
        // Invoke setLoginInfo before using the session
    }

    public WebClient(String username, String password) {
        login(new LoginInfo(username, password));
    }

    public WebClient(LoginInfo loginInfo) {
        login(loginInfo);
    }

    /**
     * set the user credentials for the web client and log in
     */
    public void login(LoginInfo loginInfo) {
        setLoginInfo(loginInfo);
        setClientSession();
    }

    public void logout() {
        // Runs while the session still exists, because it sends a request. If the session is
        // already null, it first logs in again, which turns auditing on, and then turns it off.
        stopAudit();
        clientSession = null;
    }

    /**
     * Returns null without clearing if the collect request fails. Otherwise it decodes the body
     * into a HashMap and then sends a clear request, even when the body was null.
     */
    public HashMap getAuditData() throws IOException, ClassNotFoundException {
        HashMap hm = null;
        HttpGetRequest auditRequest = collectData();
        if (auditRequest == null) {
            return null;
        }
        // collectData has already executed the request and checked for status 200, so the body is
        // read from that same request object.
        byte[] bytes = auditRequest.getResponseAsByteArray();
        if (bytes != null) {
            Base64Translator translator = Base64Translator.getInstance();
            hm = (HashMap) translator.decodeAndDeserialize(bytes, true);
        }

        clearAuditData();
        return hm;
    }

    private void clearAuditData() {
        clearData();
    }

    /**
     * Any status other than 200 is logged and returns null instead of throwing.
     */
    public byte[] getData(HttpGetRequest request) throws IOException {
        int statusCode = getClientSession().executeRequest(request);
        if (statusCode == HttpURLConnection.HTTP_OK) {
            return request.getResponseAsByteArray();
        }
        logger.error("Request failed. Code [" + statusCode + "]");
        return null;
    }

    public InputStream getDataStream(HttpGetRequest request) throws IOException {
        int statusCode = getClientSession().executeRequest(request);
        if (statusCode == HttpURLConnection.HTTP_OK) {
            // Returns the connection's live stream instead of a buffered byte array.
            return request.getHttpURLConnection().getInputStream();
        }
        logger.error("Request failed. Code [" + statusCode + "]");
        return null;
    }

    /**
     * Chains getData with Base64 decoding and deserialization, and returns null when the request
     * failed.
     */
    public Object getDecodedData(HttpGetRequest request) throws IOException, ClassNotFoundException {
        byte[] bytes = getData(request);
        if (bytes != null) {
            Base64Translator translator = Base64Translator.getInstance();
            return translator.decodeAndDeserialize(bytes, true);
        }
        return null;
    }

    private void setClientSession() {

        try {
            String hostname = SGEnv.getProperty("webclient.http.server.name");
            // A missing or non-numeric port raises NumberFormatException, which the IOException
            // handler below does not catch.
            int port = Integer.valueOf(SGEnv.getProperty("webclient.http.server.port")).intValue();
            String protocol = SGEnv.getProperty("webclient.http.server.protocol");

            clientSession = new HttpClientSession(protocol, hostname, port, true);

            HttpPostRequest login = clientSession.makePostRequest(loginUrl);
            login.addFormParam(usernameTag, getUsername());
            // The username is always sent, while the password and appId are added only when they
            // are non-null.
            if (getPassword() != null) {
                login.addFormParam(passwordTag, getPassword());
            }
            if (loginInfo.getAppID() != null) {
                login.addFormParam(appidTag, loginInfo.getAppID());
            }

            int statusCode = clientSession.executeRequest(login);
            if (statusCode != HttpURLConnection.HTTP_OK) {
                logger.error("Login failed: [" + statusCode + "]");
                // Clearing the session makes the next getClientSession call try the whole login
                // again.
                clientSession = null;
            } else {
                // startAudit calls getClientSession, which now finds a non-null session, so it
                // does not log in a second time.
                startAudit();
            }
        } catch (IOException e) {
            logger.error("Login failed", e);
            clientSession = null;
        }
    }

    public HttpClientSession getClientSession() {

        // Every call made while the session is null attempts a full login, so repeated failures
        // retry on each request.
        if (clientSession == null) {
            setClientSession();
        }

        return clientSession;
    }

    private HttpGetRequest callAuditServlet(HashMap params) {
        try {
            HttpClientSession session = getClientSession();
            if (session == null) {
                logger.error("ClientSession is null");
                return null;
            }
            HttpGetRequest dataRequest = session.makeGetRequest(auditServlet);
            // Each key and value in params must be a String, or the casts below throw
            // ClassCastException. The HashMap does not fix the order of the query parameters.
            Iterator
                    iterator = params.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String val = (String) params.get(key);
                dataRequest.addQueryParam(key, val);
            }

            int statusCode = session.executeRequest(dataRequest);
            if (statusCode != HttpURLConnection.HTTP_OK) {
                logger.error("Audit Initiation failed: [" + statusCode + "]");
                return null;
            }
            return dataRequest;

        } catch (IOException e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * For example, this sends action=setup and enable=true, and returns the executed request or
     * null.
     */
    public HttpGetRequest startAudit() {
        HashMap params = new HashMap();
        params.put("action", "setup");
        params.put("enable", "true");
        return callAuditServlet(params);
    }

    public HttpGetRequest stopAudit() {
        HashMap params = new HashMap();
        params.put("action", "setup");
        params.put("enable", "false");
        return callAuditServlet(params);
    }

    public HttpGetRequest collectData() {
        HashMap params = new HashMap();
        params.put("action", "collect");
        return callAuditServlet(params);
    }

    /**
     * Sends action=clear; getAuditData calls it after each collection.
     */
    public HttpGetRequest clearData() {
        HashMap params = new HashMap();
        params.put("action", "clear");
        return callAuditServlet(params);
    }

    public String getPassword() {
        return this.loginInfo.getPassword();
    }

    public String getUsername() {
        return this.loginInfo.getUsername();
    }

    public void setLoginInfo(LoginInfo origLoginInfo) {
        loginInfo = origLoginInfo;
    }
}
