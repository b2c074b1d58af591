/*
 * Watches one mail folder on a background thread and hands each batch of newly arrived messages to
 * a subclass's processNewMessages. Every setting comes from AuroraEnv under keys that begin with
 * keyPrefix, so differently prefixed instances read separate settings. run reads the enabled flag
 * and waits 30 seconds, then calls init, which builds a JavaMail session from
 * loadSessionProperties, connects the store, opens the folder read-only and registers this object
 * as its message count listener. run then polls the folder every checkInterval seconds, and the
 * new-message events this raises arrive in messagesAdded. Any failure inside init ends the whole
 * JVM through System.exit.
 */
package com.prilaro.aurora.mail;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.event.MessageCountEvent;
import javax.mail.event.MessageCountListener;

/**
 * Subclasses supply only processNewMessages and a key prefix; calling start() runs run on this
 * thread.
 */
public abstract class MailListener
    extends Thread
    implements MessageCountListener
{
    static final String componentName = "Mail Listener";

    /**
     * Static and named after MailListener, so all instances and subclasses log through this one
     * logger.
     */
    static EventLogger logger =
      EventLogger.getInstance(MailListener.class.getName(), componentName);

    /**
     * Written only by run. It is true only when the enabled property equals true, ignoring case,
     * so any other value disables the listener.
     */
    private boolean isEnabled;

    // interval between inbox polls (in seconds)
    private int checkInterval = 60;

    // folder which we're monitoring (inbox)
    private Folder folder;

    // hash codes of already reported messages (currently unused)
    private Hashtable reportedMessages = new Hashtable();

    // key prefix used to get properties from Aurora configuration file
    protected String keyPrefix;

    /**
     * Receives the messages of each added-message event. Exceptions it throws are caught and
     * logged by messagesAdded, so one bad batch does not stop the listener.
     */
    protected abstract void processNewMessages(Message[] messages)
    throws MessagingException, IOException;

    protected MailListener(String keyPrefix)
    {
        this.keyPrefix = keyPrefix;
    }

    /**
     * Places the thread in the given group under the given name; the other constructor leaves both
     * to Thread's defaults.
     */
    protected MailListener(String keyPrefix,
                           ThreadGroup threadGroup,
                           String name)
    {
        super(threadGroup, name);
        this.keyPrefix = keyPrefix;
    }

    /**
     * The steps run in dependency order: the store needs the session, connect needs the store, and
     * the folder comes from the connected store. The listener is added only after the folder
     * opens, so it receives events from then on.
     */
    protected void init()
    {
        Properties sessionProperties = loadSessionProperties();
        // never write the mail password to the log
        Properties loggedProperties = (Properties) sessionProperties.clone();
        loggedProperties.remove("mail.password");
        logger.verbose("session properties: " + loggedProperties.toString());

        String mailFolder =
          AuroraEnv.getProperty(keyPrefix + "mail.folder");

        String pollInterval =
          AuroraEnv.getProperty(keyPrefix + "mail.poll.interval");
        checkInterval = Integer.parseInt(pollInterval);

        // the session is built directly from the configured properties
        Session session = Session.getInstance(sessionProperties, null);

        Store store = null;
        try {
            // With no argument, getStore picks the protocol named by mail.store.protocol, which is
            // why the error below reports that property.
            store = session.getStore();
        } catch (NoSuchProviderException e) {
            logger.error("No support for the "
                                     + sessionProperties.getProperty("mail.store.protocol")
                                     + " protocol");
            logger.error("COMMON.notLocalizedOneArg",
                                     new Object[]{"The following exception occurred: "}, e);
            // Exits the whole JVM with status 1, not just this thread, so the code after this
            // catch never runs with a null store.
            System.exit(1);
        }

        try {
            store.connect(sessionProperties.getProperty("mail.host"),
                          sessionProperties.getProperty("mail.user"),
                          sessionProperties.getProperty("mail.password"));
        } catch(MessagingException e) {
            logger.verbose("Cannot connect to "
                                       + sessionProperties.getProperty(
                                           "mail.host"));
            logger.error("COMMON.notLocalizedOneArg",
                                     new Object[]{"The following exception occurred: "}, e);
            System.exit(1);
        }

        try {
            folder = store.getFolder(mailFolder);
        } catch (MessagingException e) {
            logger.verbose("Cannot find folder " + mailFolder);
            logger.error("COMMON.notLocalizedOneArg",
                                     new Object[]{"The following exception occurred: "}, e);
            System.exit(1);
        }

        try {
            // Opened read-only, so messages cannot be deleted or flagged through this folder
            // object.
            folder.open(Folder.READ_ONLY);
        } catch (MessagingException e) {
            logger.verbose("Cannot open folder " + mailFolder);
            logger.error("COMMON.notLocalizedOneArg",
                                     new Object[]{"The following exception occurred: "}, e);
            System.exit(1);
        }
        folder.addMessageCountListener(this);

    }

    /**
     * Prints the first sender, the subject and the content type, separated by tabs, to standard
     * output, using <unknown> when the message has no From address. Access errors are logged
     * rather than thrown.
     */
    protected void printMessage(Message message)
    {
        try {
            Address[] addresses = message.getFrom();

            if ((addresses == null) || (addresses.length == 0))
                System.out.println("<unknown>\t"
                  + message.getSubject() + "\t" + message.getContentType());
            else
                System.out.println(addresses[0]
                  + "\t" + message.getSubject() + "\t" + message.getContentType());
        }
        catch (MessagingException e) {
            logger.verbose("Error accessing message:");
            logger.error("COMMON.notLocalizedOneArg",
                                     new Object[]{"The following exception occurred: "}, e);
        }
    }

    public void run()
    {
        String mailEnabled = AuroraEnv.getProperty(keyPrefix + "mail.enabled");
        isEnabled = "true".equalsIgnoreCase(mailEnabled);
        if (!isEnabled) {
            logger.verbose("listener is disabled, later...");
            return;
        }

        try {
            // Waits 30000 ms before connecting; an interrupt only cuts the wait short and startup
            // continues.
            sleep(30000);  // 30 seconds
        } catch (InterruptedException e) {
        }

        init();

        // Loops until a poll throws MessagingException, then returns, and the thread ends without
        // reconnecting.
        while(true) {
            // polling the folder lets it notify this listener of new messages
            try {
                logger.verbose("invoking getNewMessageCount()...");
                folder.getNewMessageCount();
            } catch (MessagingException e) {
                logger.error("COMMON.notLocalizedOneArg",
                                         new Object[]{"The following exception occurred: "}, e);
                return;
            }
            try {
                // Converts seconds to milliseconds in int arithmetic, so 60 gives 60000. An
                // interval above 2147483 overflows, and a negative result makes sleep throw
                // IllegalArgumentException, which is not caught here.
                sleep(checkInterval * 1000);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Catches every Exception so that a failure in processNewMessages does not escape into mail
     * event delivery. The failed batch is printed and logged but not retried.
     */
    public void messagesAdded(MessageCountEvent event)
    {
        try {
            Message[] messages = event.getMessages();

            processNewMessages(messages);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("COMMON.notLocalizedOneArg",
                                     new Object[]{"The following exception occurred: "}, e);
        }
    }

    /**
     * Removed messages are ignored; MessageCountListener requires this method.
     */
    public void messagesRemoved(MessageCountEvent e)
    {
    }

    /**
     * Copies six settings from keyPrefix + mail.X to plain mail.X keys, so prefix inbound. maps
     * inbound.mail.host to mail.host. init also reads mail.host, mail.user and mail.password from
     * the result for the connect call.
     */
    private Properties loadSessionProperties()
    {
        Properties sessionProperties = new Properties();

        sessionProperties.put("mail." + "from",
          AuroraEnv.getProperty(keyPrefix + "mail." + "from"));
        sessionProperties.put("mail." + "user",
          AuroraEnv.getProperty(keyPrefix + "mail." + "user"));
        sessionProperties.put("mail." + "password",
          AuroraEnv.getProperty(keyPrefix + "mail." + "password"));
        sessionProperties.put("mail." + "host",
          AuroraEnv.getProperty(keyPrefix + "mail." + "host"));
        sessionProperties.put("mail." + "store.protocol",
          AuroraEnv.getProperty(keyPrefix + "mail." + "store.protocol"));
        sessionProperties.put("mail." + "store.transport",
          AuroraEnv.getProperty(keyPrefix + "mail." + "store.transport"));

        return sessionProperties;
    }

}
