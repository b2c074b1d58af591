/*
 * An applet that loads a list of JSP input parameter specs from a helper servlet, shows them in an
 * editor and posts the whole list back after each change. init reads the readOnly and JSESSIONID
 * parameters, then builds the HTTP session and the editor, and registers the applet as a listener
 * on the editor's table model. start fetches a session page, then GETs the specs, decodes them and
 * places the editor in the centre. If any step fails, start shows an error label or dialog
 * instead. Table changes and applyUnappliedChanges both end in sendChangesToServer, which POSTs
 * the whole list. All of this relies on the editor and clientSession fields that init sets.
 */
package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.applet.UICustomization;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import modelobjects.util.Base64Translator;
import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpGetRequest;
import modelobjects.util.HttpPostRequest;

public class JspInputSpecApplet extends Applet implements TableModelListener
{
	/**
	 * One servlet path serves both directions: a GET with action=get reads the inputParamSpecs
	 * property, and a POST with action=set replaces it.
	 */
	private static final String HELPER_SERVLET_PATH = "/opx/jspParamsHelper";

	private JspInputSpecEditor editor; 
	
	private HttpClientSession clientSession;

	public JspInputSpecApplet()
	{
		UICustomization.customizeUIDefaults();
		setBackground(new Color(255,255,255));
		setLayout(new BorderLayout());
	}	

	@Override
	public void init()
	{
		super.init();

		try
		{
			UICustomization.customizeUIDefaults();
			
			// Only the exact string "true" makes the editor read-only, so a missing parameter
			// (null) or "TRUE" leaves it editable.
			boolean readOnly = "true".equals(getParameter("readOnly"));
			
			URL webappContextURL = getDocumentBase();
			String jsessionId = getParameter("JSESSIONID");
			
			// All later requests, in start and in sendChangesToServer, go through this one session
			// built from the page URL and the JSESSIONID parameter.
			clientSession = new HttpClientSession(webappContextURL, jsessionId);
			
			editor = new JspInputSpecEditor(webappContextURL, readOnly, this); 
			
			// this must be done after the editor has been created
			editor.getParamsTable().getModel().addTableModelListener(this);
		}
		catch (Exception e)
		{
			// The full stack trace is shown in a scrollable, read-only dialog, so an init failure
			// is visible in the page.
			StringWriter writer = new StringWriter();
			e.printStackTrace(new PrintWriter(writer));
			JTextArea textArea = new JTextArea(writer.toString());
			textArea.setEditable(false);
			JOptionPane.showMessageDialog(this, new JScrollPane(textArea), "Applet exception in init method", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public void start()
	{
		super.start();
		UICustomization.customizeUIDefaults();
		
		String errorMessage = null;
		
		HttpGetRequest sessionRequest = clientSession.makeGetRequest("/opx/getSession.jsp");	
		HttpGetRequest dataRequest = clientSession.makeGetRequest(HELPER_SERVLET_PATH);
		
		try
		{
			int statusCode = clientSession.executeRequest(sessionRequest);

			// The specs are requested only after the session page returns 200; any other status
			// stops here and ends in the error label.
			if (statusCode != 200)
			{
				errorMessage = "Could not get session cookie";
			}
			else
			{
				// Only the status of the session page matters, so its body is thrown away.
				sessionRequest.discardResponseData();
				sessionRequest.release(true);
				
				dataRequest.addQueryParam("action", "get");
				dataRequest.addQueryParam("property", "inputParamSpecs");
				
				statusCode = clientSession.executeRequest(dataRequest);

				if (statusCode != 200)
				{
					errorMessage = "Bad status code from dataRequest: " +  statusCode;
				}
				else
				{
					byte[] encodedData = dataRequest.getResponseAsByteArray();
					Base64Translator translator = Base64Translator.getInstance();
					Object data = translator.decodeAndDeserialize(encodedData, true);
			
					// A null result is accepted and passed on to the editor. Any other type, such
					// as a String, is shown in the label through its toString.
					if (data == null || data instanceof JspInputParamSpec[])
					{
						editor.setInputParamSpecs((JspInputParamSpec[])data);
						add(editor, BorderLayout.CENTER);
						validate();
					}
					else
					{
						errorMessage = "wrong type of response data: " + data;
					}
				}
			}
		}
		catch (Exception e)
		{
			StringWriter writer = new StringWriter();
			e.printStackTrace(new PrintWriter(writer));
			JTextArea textArea = new JTextArea(writer.toString());
			textArea.setEditable(false);
			JOptionPane.showMessageDialog(this, new JScrollPane(textArea), "Applet exception in start method", JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			// The data request is released on every path, including bad status codes and
			// exceptions.
			dataRequest.release(true);
		}
		
		// Exceptions leave errorMessage null, so those cases show only the dialog and no label.
		if (errorMessage != null)
		{
			add(new Label(errorMessage), BorderLayout.CENTER);
			validate();
		}
	}
	
	public void sendChangesToServer()
	{
		// The whole current list is serialized and sent each time.
		JspInputParamSpec[] data = editor.getInputParamSpecs();
		HttpPostRequest updateRequest = clientSession.makePostRequest(HELPER_SERVLET_PATH);
		
		updateRequest.addQueryParam("action", "set");
		updateRequest.addQueryParam("property", "inputParamSpecs");

		try
		{
			Base64Translator translator = Base64Translator.getInstance();
			byte[] encodedSerializedData = translator.serializeAndEncode(data);
			updateRequest.setPostData(encodedSerializedData);

			int statusCode = clientSession.executeRequest(updateRequest);

			if (statusCode != 200)
			{
				// A failed update is only printed, and the editor keeps its local state.
				System.out.println("Bad status code sending changes to server: " +  statusCode);
			}
		}
		catch (IOException ioe)
		{
			System.out.println("Error sending changes back to server: " +  ioe);
			ioe.printStackTrace();
		}
		finally
		{
			updateRequest.release(true);
		}
	}
	
	public void applyUnappliedChanges()
	{
		// Pending edits are applied first so that getInputParamSpecs includes them in what is
		// sent.
		if (editor.hasUnappliedChanges())
		{
			editor.applyUnappliedChanges();
			sendChangesToServer();
		}
	}

	@Override
	public void stop()
	{
		super.stop();
	}

	@Override
	public void destroy()
	{
		// After this, init must run again before start or any send can use these fields.
		clientSession = null;
		editor = null;
		
		super.destroy();
	}

	@Override
	public void tableChanged(TableModelEvent event) {
		// any change to the table sends the whole spec list to the server
		sendChangesToServer();
	}
}
