/*
 * Exercises module administration through one shared admin service. Modules are created with a
 * name, description and version, listed with and without the installed-only filter, installed and
 * uninstalled, updated, renamed, and looked up by name. Each name carries a nanoTime suffix, so
 * the tests can run again and again against the same server without meeting modules left by
 * earlier runs. The error cases check the numeric error id carried by the thrown exception rather
 * than its text.
 */
package com.prilaro.sdk.admin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.admin.AdminService;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Modules are created, listed, installed (enabled) and uninstalled; a second module of the same
 * name is refused.
 */
public class ModuleTest {

	private static AdminService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAdminService();
	}

	/**
	 * Builds an unsaved module at version 1.0; createModule returns the stored copy, which the
	 * tests then use for its id and enabled flag.
	 */
	private static Module module(String name) {
		Module module = new Module();
		module.setName(name);
		module.setDescription("Module " + name);
		module.setVersion("1.0");
		return module;
	}

	/**
	 * Collects the names of the listed modules; with installedOnly true only enabled modules
	 * appear, as the install and uninstall assertions show.
	 */
	private static List<String> names(boolean installedOnly) throws Exception {
		ModuleOptions options = new ModuleOptions();
		options.setRetrieveInstalledOnly(installedOnly);
		List<String> names = new ArrayList<String>();
		for (Object module : admin.getModules(options))
			names.add(((Module) module).getName());
		return names;
	}

	@Test
	public void modulesAreCreatedListedAndEnabled() throws Exception {
		String name = "Audit " + System.nanoTime();
		Module audit = admin.createModule(module(name));
		Module risk = admin.createModule(module("Risk " + System.nanoTime()));
		// A newly created module starts disabled, so it shows in the full list but not in the
		// installed one.
		assertFalse(audit.getIsEnabled());
		assertTrue(names(false).contains(risk.getName()));
		assertFalse(names(true).contains(name));

		// installModule and uninstallModule return the module with its new enabled state.
		assertTrue(admin.installModule(audit.getModuleId()).getIsEnabled());
		assertTrue(names(true).contains(name));
		assertFalse(admin.uninstallModule(audit.getModuleId()).getIsEnabled());
		assertFalse(names(true).contains(name));

		// The module returned by createModule carries its id, so updateModule changes that record;
		// reading it back by name confirms the version was stored.
		audit.setVersion("2.0");
		assertEquals("2.0", admin.updateModule(audit).getVersion());
		assertEquals("2.0", admin.getModule(name).getVersion());
	}

	@Test
	public void aModuleIsRenamed() throws Exception {
		Module module = admin.createModule(module("Old " + System.nanoTime()));
		String name = "New " + System.nanoTime();
		module.setName(name);
		assertEquals(name, admin.updateModule(module).getName());
		// The renamed module is found by its new name and must have the same id, so the rename
		// changed the record rather than adding one.
		assertEquals(module.getModuleId().getId(), admin.getModule(name).getModuleId().getId());
	}

	@Test
	public void duplicateNameAndUnknownModuleAreRefused() throws Exception {
		String name = "Policy " + System.nanoTime();
		admin.createModule(module(name));
		try {
			admin.createModule(module(name));
			fail("a second module with the same name was created");
		} catch (ModuleAlreadyExistsException e) {
			assertEquals(-19004L, e.getErrorMessage().getErrorId().getId());
		}
		try {
			admin.getModule("No module " + System.nanoTime());
			fail("an unknown module was found");
		} catch (ModuleNotFoundException e) {
			assertEquals(-19001L, e.getErrorMessage().getErrorId().getId());
		}
	}
}
