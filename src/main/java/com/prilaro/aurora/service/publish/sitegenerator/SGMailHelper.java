/*
 * Sends success or error notification mail for site generator jobs, and init must run before
 * sendMail. init reads the enable switch, loads the subject lines from I18n and the message bodies
 * from two resources next to this class, and builds a JavaMail Session. When AuroraEnv.isCloud()
 * is true the session uses authenticated SMTP over SSL through a SOCKS proxy; otherwise it uses
 * plain protocol and host settings. All of this is kept in static fields, which sendMail fills
 * through MessageFormat before handing the message to Transport. Required settings that are
 * missing make getProperty throw MailConfigurationException.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.service.util.ConfigurationUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class SGMailHelper
{
    private static EventLogger logger = null;
    
    /**
     * initialized becomes true only after a complete setup, while enabled is what sendMail checks
     * before doing anything.
     */
    private static boolean initialized = false;
    private static boolean enabled = false;
    private static Session session = null;
    private static String protocol = null;
    private static String hostname = null;
    private static String username = null;
    private static String from = null;
    private static String nonErrorSubject = null;
    private static String errorSubject = null;
    private static String success_mail_text = null;
    private static String error_mail_text = null;
    /**
     * Marks a registry value whose remainder is encrypted; see getDecryptedValue.
     */
    public static final String ENC_PREFIX = "[#ENC#]";
    
    static
    {
        logger = EventLogger.getInstance(SGMailHelper.class.getName(), "Site Generator Service");
    }

    private SGMailHelper()
    {
    }

    /**
     * Lazy Initialization
     * @throws MailConfigurationException
     */
    public static void init() throws MailConfigurationException
    {
        // A disabled or unset switch returns without setting initialized, so every later call
        // checks the switch again. An exception part way through setup also leaves initialized
        // false, so the whole setup is retried on the next call.
        if (!initialized)
        {
            // This is a non-fatal lookup: a missing switch comes back as null or empty instead of
            // throwing, and it is treated as disabled.
            String enabledString = getProperty("/OpenPages/Platform/Publishing/Mail/Enabled", false);
            if ((enabledString == null) || (enabledString.length() == 0) || 
            		!Boolean.valueOf(enabledString).booleanValue())
            {
            	enabled =false;
                return;
            }
            nonErrorSubject = I18n.getMessage(SiteGenerator.PACKAGE_NAME,
                    "sitegenerator.mail.success.subject.00", null);
            errorSubject = I18n.getMessage(SiteGenerator.PACKAGE_NAME,
                    "sitegenerator.mail.error.subject.00", null);
            // Both bodies are MessageFormat patterns filled in sendMail; the order of their
            // placeholders is listed there.
            success_mail_text = getFileContents("success.mail.properties");
            error_mail_text = getFileContents("error.mail.properties");

            Authenticator authenticator = null;
            Properties properties = new Properties();

            if(AuroraEnv.isCloud())
            {
            	final String smtpUsername = getProperty("/OpenPages/Applications/Common/Email/SMTP User Name", true);
            	// The password may be stored with ENC_PREFIX, and values without it pass through
            	// unchanged. The fatal lookup ensures a non-empty string reaches
            	// getDecryptedValue, so startsWith never sees null here.
            	final String smtpPassword = getDecryptedValue(getProperty("/OpenPages/Applications/Common/Email/SMTP Password", true));
            	String proxyIP = getProperty("/OpenPages/Applications/Common/Email/SOCKS Proxy Private IP Address", true);
            	String mailServer = getProperty("/OpenPages/Applications/Common/Email/Mail Server", true);
            	username = getProperty("/OpenPages/Solutions/ORM/Email/From Name", true);
            	from = getProperty("/OpenPages/Solutions/ORM/Email/From Email", true);
            	// Port 465 together with mail.smtp.ssl.enable makes the connection use SSL from
            	// the first byte rather than upgrading it later.
            	final int SMTP_PORT = 465;
            	
            	properties.put("mail.user",username);
            	properties.put("mail.from", from);
            	properties.put("mail.smtp.host", mailServer);
            	properties.put("mail.smtp.auth", "true");
            	properties.put("mail.transport.protocol", "smtp");
            	properties.put("mail.smtp.port", SMTP_PORT);
            	properties.put("mail.smtp.socks.host", proxyIP);
            	properties.put("mail.smtp.ssl.enable", "true");

                // The anonymous Authenticator captures the final locals, so every send through
                // this session uses the credentials read here.
                authenticator = new Authenticator() {
                	protected PasswordAuthentication getPasswordAuthentication() {
                		return new PasswordAuthentication(smtpUsername, smtpPassword);
                	}
                };
            }
            else
            {
            	protocol = getProperty("/OpenPages/Platform/Publishing/Mail/Transport Protocol", true);
            	hostname = getProperty("/OpenPages/Platform/Publishing/Mail/Host", true);
            	username = getProperty("/OpenPages/Platform/Publishing/Mail/Username", true);
            	from = getProperty("/OpenPages/Platform/Publishing/Mail/From Address", true);

            	properties.put("mail.user", username);
            	properties.put("mail.from", from);
            	properties.put("mail.transport.protocol", protocol);
            	properties.put("mail.host", hostname);
            }
            // Session.getDefaultInstance returns the JVM-wide default session, which is built from
            // these properties only when it is first created.
            setSession(Session.getDefaultInstance(properties, authenticator));
            

            
            enabled = true;
            initialized = true;
        }
    }

    /**
     * The resource name has no leading slash, so it resolves relative to this class's package. The
     * bytes are decoded with the platform default charset.
     */
    private static String getFileContents(String filename) throws MailConfigurationException
    {
        try
        {
            InputStream is = SGMailHelper.class.getResourceAsStream(filename);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            copy(is, os);
            return new String(os.toByteArray());
        }
        catch (IOException e)
        {
            String msg = new StringBuilder("Initializing the contents of [").append(filename)
                    .append("] failed").toString();
            throw new MailConfigurationException(msg, e);
        }
    }

    /**
     * Copies in chunks of 1024 bytes until read returns -1, writing only the count actually read
     * so that a short final read adds no stray bytes. Neither stream is closed here.
     */
    private static void copy(InputStream is, OutputStream os) throws IOException
    {
        int DATA_BUFFER_SIZE = 1024;

        int readBytes = 0;
        byte[] dataBuf = new byte[DATA_BUFFER_SIZE];
        do
        {
            readBytes = is.read(dataBuf, 0, DATA_BUFFER_SIZE);
            if (readBytes == -1)
                break;
            os.write(dataBuf, 0, readBytes);
        }
        while (true);
        os.flush();
    }

    /**
     * Because && binds tighter than ||, a non-empty value is always returned, and with fatal false
     * any value is returned as it is, including null or empty. Only a fatal lookup of a null or
     * empty value logs and throws: getProperty(p, true) for an unset p fails with the message "[p]
     * is empty.".
     */
    private static String getProperty(String property, boolean fatal)
            throws MailConfigurationException
    {
        String value = SGEnv.getProperty(property);
        if ((value != null) && (value.length() != 0) || (!fatal))
            return value;
        String msg = new StringBuilder("[").append(property).append("] is empty.").toString();
        logger.error(msg);
        throw new MailConfigurationException(msg);
    }

    public static Session getSession()
    {
        return session;
    }

    public static void setSession(Session value)
    {
        session = value;
    }

    /**
     * Sends email to the given recipient about the given job.
     * Does nothing when mail is not enabled; fails when the user has no email address.
     * @throws MailConfigurationException
     * @throws MailTransportException
     */
    public static void sendMail(InternalJobId jobId, String username, String email, String channel, String destination, String folder, 
    		Date creationTime, boolean error) throws MailConfigurationException,
            MailTransportException
    {
        try
        {
        	// Disabled mail returns before any other check, so a missing address is an error only
        	// when mail is on.
        	if(!enabled)
        		return;
            if ((email == null) || (email.length() <= 0))
            {
                String text = "User's email address is empty";
                logger.error(text);
                throw new MailConfigurationException(text);
            }

            // The session, the from address and the templates all come from init.
            MimeMessage message = new MimeMessage(SGMailHelper.getSession());
            message.setFrom(new InternetAddress(from));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(email));

            // Uses full day and month names and a 12-hour clock with an AM/PM marker, in the JVM
            // default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEEEEE, MMMMMM dd, yyyyy hh:mm a");
            // Placeholders map by index: {0} job id, {1} channel, {2} destination, {3} folder, {4}
            // creation time, {5} time of sending, {6} user name.
            Object[] args = new Object[] { new Long(jobId.getId()), channel, destination, folder, 
            		sdf.format(creationTime), sdf.format(new Date(System.currentTimeMillis())), username };

            message.setSentDate(new Date());
            // The error flag chooses both the subject template and the body template.
            if (!error)
            {
                message.setSubject(MessageFormat.format(nonErrorSubject, args));
                message.setText(MessageFormat.format(success_mail_text, args));
            }
            else
            {
                message.setSubject(MessageFormat.format(errorSubject, args));
                message.setText(MessageFormat.format(error_mail_text, args));
            }
            // Transport.send connects using the session's settings, sends the message and closes
            // the connection. Address failures and other messaging failures are logged and
            // rethrown as MailTransportException.
            Transport.send(message);
        }
        catch (AddressException e)
        {
            logger.error(e);
            throw new MailTransportException(e);
        }
        catch (MessagingException e)
        {
            logger.error(e);
            throw new MailTransportException(e);
        }
    }

    /**
     * Strips ENC_PREFIX and decrypts the rest with ConfigurationUtil, while a value without the
     * prefix is returned unchanged. An IOException from decryption becomes
     * MailConfigurationException.
     */
    public static String getDecryptedValue(
			String encryptedValue) throws MailConfigurationException {
    	String registryValue = encryptedValue;
        if(encryptedValue.startsWith(ENC_PREFIX))
        {
            try {
            	registryValue = ConfigurationUtil.decrypt( encryptedValue.substring( ENC_PREFIX.length() ) );
			} catch (IOException ioe) {
				throw new MailConfigurationException(ioe);
			} 
        }
        return registryValue;
	}
}
