/*
 * Runs one report request on its own thread and streams the response into a caller-supplied
 * OutputStream. run reads the JSP path and two parameter maps from reportJspDetails, builds a POST
 * with them through a WebClient logged in with the session's LoginInfo, and copies the response
 * into out. The caller constructs it and calls start. Failures are not thrown back: each failure
 * is logged and stored under "ERROR" in the shared exceptionData map. Both exit paths close out,
 * and the web client is logged out once it exists.
 */
package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.service.publish.sitegenerator.WebClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

import modelobjects.util.HttpPostRequest;

public class ReportManager extends Thread
{
    private AuroraSession session = null;
    private HashMap reportJspDetails = null;
    private OutputStream out = null;
    /**
     * Shared with the caller, which can check the "ERROR" key after the thread ends; run writes
     * only that key.
     */
    private HashMap exceptionData = null;
    private static EventLogger logger = EventLogger.getInstance(ReportManager.class.getName(),
                                                                "ClientAPI Channel");

    public ReportManager(AuroraSession s,
                         HashMap reportJspDetails,
                         OutputStream out,
                         HashMap exceptionData)
    {
        this.session = s;
        this.reportJspDetails = reportJspDetails;
        this.out = out;
        this.exceptionData = exceptionData;
    }

    public void run()
    {
        // Each value is cast, so a key holding the wrong type fails with ClassCastException on
        // this thread.
        String reportJspPath = (String)reportJspDetails.get("REPORT_JSP_PATH");
        HashMap reportQueryParameters = (HashMap)reportJspDetails.get("REPORT_QUERY_PARAMS");
        HashMap reportFormParameters = (HashMap)reportJspDetails.get("REPORT_FORM_POST_PARAMS");

        // Login and get a web client
        LoginInfo loginInfo = null;

        try
        {
            // If this fails, no WebClient is ever made, so this branch closes out itself and
            // returns without a logout.
            loginInfo = session.getLoginInfo();
        }
        catch (AuroraSessionException exc)
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
            }
            logger.error("unabled to get Aurora Session", exc);
            exceptionData.put("ERROR", exc);
            return;
        }

        WebClient publishWebClient = new WebClient(loginInfo);

        logger.verbose("Report jsp URL:" + reportJspPath);

        HttpPostRequest postRequest = null;

        postRequest = publishWebClient.getClientSession().makePostRequest(reportJspPath);

        // Both parameter maps must be non-null with String values, because they are iterated here
        // before the try block.
        Iterator iterator1 = reportQueryParameters.keySet().iterator();
        String tempKey = null;

        while (iterator1.hasNext())
        {
            tempKey = (String)iterator1.next();
            postRequest.addQueryParam(tempKey, (String)reportQueryParameters.get(tempKey));
            logger.verbose("Adding query param:" +
                           tempKey + " value " + (String)reportQueryParameters.get(tempKey));
        }

        // Form parameters go into the POST body, unlike the query parameters above, which go on
        // the URL.
        iterator1 = reportFormParameters.keySet().iterator();

        while (iterator1.hasNext())
        {
            tempKey = (String)iterator1.next();
            postRequest.addFormParam(tempKey, (String)reportFormParameters.get(tempKey));
            logger.verbose("Adding form param:" +
                           tempKey + "value " + (String)reportFormParameters.get(tempKey));
        }

        
        // Do the post of data
        try
        {
            InputStream in = publishWebClient.getDataStream(postRequest);
            byte[] dataBytes = new byte[2048];
            int bytesRead = 0;

            // Each pass copies at most 2048 bytes, so a 5000-byte report takes at least three
            // writes before read returns -1.
            while ( (bytesRead = in.read(dataBytes, 0, dataBytes.length)) != -1)
            {
                logger.verbose("read " + Integer.toString(bytesRead));
                out.write(dataBytes, 0, bytesRead);
            }
        }
        catch (java.io.IOException ioe)
        {
            // IOException is caught before Exception because it is a subclass, so read errors get
            // their own log message.
            logger.error("IO Exception reading report data", ioe);
            exceptionData.put("ERROR", ioe);
        } 
        catch (Exception e) 
        {
            logger.error("Exception executing report", e);
            exceptionData.put("ERROR", e);
        }
        // Be sure to logout the web client from the server
        finally 
        {
            // Runs after success or failure alike; errors while closing out are ignored so they
            // cannot replace an error already recorded.
            publishWebClient.logout();
            try 
            {
                out.close();
            } 
            catch (IOException e) 
            {
            }
        }
    }
}
