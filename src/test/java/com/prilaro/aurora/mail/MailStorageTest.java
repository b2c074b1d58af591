/*
 * Stores mail messages through MailStorage against a started repository, then reads the results
 * back through a separate repository session. The checks cover each message's file path, its
 * Sender property and description, and an attachment file that points at its message file and
 * holds the decoded content. Each test builds its MailStorage under a root folder named with
 * System.nanoTime(), so files left by earlier runs do not collide with this run's paths.
 */
package com.prilaro.aurora.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSummary;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Mail messages are stored as files of the Mail Message content type under a root folder, with
 * their sender and dates; each attachment as a file of the Mail Attachment content type that names
 * its message's file.
 */
public class MailStorageTest {

	/**
	 * Runs once for the whole class, before any test creates a MailStorage or reads the metadata
	 * cache.
	 */
	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
	}

	/** A message as a mail store hands it over: with the date it was received. */
	private static MimeMessage message(String subject, String from) throws Exception {
		// The received date is captured once so the overriding getter returns the same value on
		// every call.
		final Date received = new Date();
		// A MimeMessage built from a bare Session returns null from getReceivedDate, so the
		// anonymous subclass stands for a message fetched from a store that records one.
		MimeMessage message = new MimeMessage(Session.getInstance(new Properties())) {
			@Override
			public Date getReceivedDate() {
				return received;
			}
		};
		message.setSubject(subject);
		message.setFrom(new InternetAddress(from));
		message.setReplyTo(new InternetAddress[] { new InternetAddress(from) });
		// The expected file paths in the tests are built from getSentDate(), so the stored name
		// depends on this value.
		message.setSentDate(new Date());
		return message;
	}

	@Test
	public void messagesAndAttachmentsAreStoredAsFiles() throws Exception {
		// A fresh root per run keeps the exact-path assertions below from matching files that
		// earlier runs stored.
		String root = "Mail" + System.nanoTime();
		// The two content type names must exist in the metadata, otherwise the constructor throws,
		// as unknownContentTypeIsRefused shows.
		MailStorage storage = new MailStorage(root, false, "Mail Message", "Mail Attachment");

		MimeMessage plain = message("Minutes", "ann@example.com");
		plain.setText("The meeting is moved.");
		// saveChanges fills in the MIME headers, such as Content-Type, from the content just set,
		// before the message is stored.
		plain.saveChanges();
		MimeMessage withAttachment = message("Report", "bob@example.com");
		MimeMultipart parts = new MimeMultipart();
		MimeBodyPart body = new MimeBodyPart();
		body.setText("The report is attached.");
		parts.addBodyPart(body);
		// as a mail store hands it over: still base64-encoded
		MimeBodyPart attachment = new MimeBodyPart(new ByteArrayInputStream(("Content-Type: text/plain\r\nContent-Transfer-Encoding: base64\r\n"
				+ "Content-Disposition: attachment; filename=totals" + System.nanoTime() + ".txt\r\n\r\ndG90YWxzOiA0Mg==\r\n").getBytes()));
		// The part is parsed from raw headers and a body still in base64, and its file name
		// carries a nanoTime suffix so its repository path is unique.
		parts.addBodyPart(attachment);
		withAttachment.setContent(parts);
		withAttachment.saveChanges();
		// The plain message goes through the array form and the attachment message through the
		// single form, whose returned id is used to fetch the stored file.
		storage.storeMessages(new Message[] { plain });
		ResourceId id = storage.storeMessage(withAttachment);

		RepositoryService repository = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true)
				.getRepositoryService();
		Resource report = repository.getResource(id, true);
		// The expected name is the subject, a space, the sender and the sent Date's toString()
		// joined with no separator, then ".txt", directly under the root folder.
		assertEquals("/" + root + "/Report bob@example.com" + withAttachment.getSentDate() + ".txt", report.getFullPath());
		assertEquals("bob@example.com", report.getLatestVersion().getBundle(MetadataCache.getBundleType("Mail Message").getBundleTypeId())
				.getProperty("Sender").getValue());
		// The Minutes message was stored without an id being returned, so it is looked up by the
		// same path rule and its description is compared with the subject.
		ResourceSummary minutes = repository.getResourceSummary("/" + root + "/Minutes ann@example.com" + plain.getSentDate() + ".txt");
		assertEquals("Minutes", minutes.getDescription());
		// The attachment sits under the root folder under its own file name, not under the
		// message's name.
		Resource totals = repository.getResource(repository.getResourceSummary("/" + root + "/" + attachment.getFileName()).getResourceId(), true);
		// The Message File property holds an ObjectId whose id must equal the resource id returned
		// for the message.
		assertEquals(id.getId(), ((ObjectId) totals.getLatestVersion().getBundle(MetadataCache.getBundleType("Mail Attachment").getBundleTypeId())
				.getProperty("Message File").getValue()).getId());
		// The expected length is that of the plain text, not of the longer base64 body, so an
		// attachment stored still encoded fails here.
		assertEquals("totals: 42".length(), totals.getLatestVersion().getContentLength());
	}

	@Test
	public void aMessageWithoutAReceivedDateIsStored() throws Exception {
		// a POP3 store hands messages over without the date they were received
		MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
		message.setSubject("Agenda");
		message.setFrom(new InternetAddress("cy@example.com"));
		message.setSentDate(new Date());
		message.setText("Item one.");
		message.saveChanges();
		// The only check is that an id comes back, which means storing does not fail when
		// getReceivedDate() returns null.
		assertNotNull(new MailStorage("Mail" + System.nanoTime(), false, "Mail Message", "Mail Attachment").storeMessage(message));
	}

	@Test
	public void unknownContentTypeIsRefused() throws Exception {
		try {
			// Constructing with a content type name the metadata lacks must throw before anything
			// is stored.
			new MailStorage("Mail" + System.nanoTime(), false, "No Such Type", "Mail Attachment");
			fail("a storage for an unknown content type was made");
		} catch (IllegalStateException e) {
			// The message is "No content type for " followed by the requested name.
			assertEquals("No content type for No Such Type", e.getMessage());
		}
	}
}
