/*
 * Checks home page panel validation in two ways. The first calls HomePageConfigurationUtil
 * directly with an ObjectProfileHomePageConfigurationValidator on a valid configuration and
 * expects no errors. The second attaches a faulty configuration to an
 * ObjectProfileResourceAssociation and passes it to ObjectProfileManager. That call must throw
 * InvalidHomePagePanelsConfigurationException, whose first parameter joins every fault's message
 * in panel and widget order.
 */
package com.prilaro.aurora.service.admin.objectprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociation;
import com.prilaro.sdk.client.objectprofile.homepage.HomePageConfigurationUtil;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A home page panels configuration is validated when it is associated with an object profile;
 * one with faults is refused with every fault named.
 */
public class HomePageConfigurationValidationTest {

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
	}

	@Test
	public void validConfigurationPassesAndFaultsAreAllReported() throws Exception {
		// The validator is constructed with null; the valid configuration still passes with it.
		ObjectProfileHomePageConfigurationValidator validator = new ObjectProfileHomePageConfigurationValidator(null);
		assertTrue(HomePageConfigurationUtil.validateHomePagePanelsConfiguration(HomePageConfigurationUtil
				.deserializeToHomePagePanelsConfiguration("{\"panels\":[{\"title\":\"News\",\"widgets\":[{\"type\":\"chart\"}]}]}"),
				validator).getValidationErrors().isEmpty());

		ObjectProfileResourceAssociation association = new ObjectProfileResourceAssociation();
		association.setObjectProfileId(new ObjectProfileId(1));
		association.setType(16);
		// Three faults are built in: the first panel has an empty title, the first filter widget
		// in Risks names an objectTypeName the validator rejects as invalid, and the second filter
		// widget lacks both objectTypeName and objectFilter.
		association.setHomePagePanelsConfiguration(HomePageConfigurationUtil.deserializeToHomePagePanelsConfiguration(
				"{\"panels\":[{\"title\":\"\",\"widgets\":[{\"type\":\"chart\"}]},{\"title\":\"Risks\",\"widgets\":"
						+ "[{\"type\":\"filter\",\"objectTypeName\":\"SOXRisk\",\"objectFilter\":\"Open Risks\"},{\"type\":\"filter\"}]}]}"));
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		try {
			// Validation runs as part of the association, so reaching the fail call means the
			// faulty configuration was accepted.
			new ObjectProfileManager(session.getAuroraSession().getAccessToken())
					.associateResourcesToProfiles(Collections.singletonList(association), Collections.<ObjectProfile>emptyList());
			fail("a faulty home page configuration was saved");
		}
		catch (InvalidHomePagePanelsConfigurationException e) {
			assertEquals(-2076, e.getErrorCode());
			// The messages are concatenated with no separator, and the first panel's empty title
			// leaves two spaces after the word panel.
			assertEquals("Validation failed on title attribute(s) for the panel  due to blank or missing attribute(s)."
					+ "Validation failed on objectTypeName attribute(s) for the widget of type filter in panel Risks due to invalid attribute(s)."
					+ "Validation failed on objectTypeName, objectFilter attribute(s) for the widget of type filter in panel Risks"
					+ " due to blank or missing attribute(s).", e.getParameters().get(0));
		}
	}
}
