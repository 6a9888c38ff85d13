/*
 * Checks how SHArguments turns "-key=value" options into a locale and into server and user specs
 * per slot, and what it gives for an empty command line. An option without a number belongs to
 * slot 0 and one with a number, such as "-server2", to that slot.
 */
package com.brirolor.appls.shellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.security.NLUserSpec;

import java.util.Locale;

import org.junit.Test;

public class SHArgumentsTest
{
	@Test
	public void fullCommandLine()
	{
		// Slot 0 gets server, device, user and password, slot 2 only server and user; no assertion
		// reads slot 9.
		SHArguments args = new SHArguments(new String[] {
			"-lang=zh_TW", "-server=$$Stub", "-device=$$Stub", "-user=operator", "-password=secret",
			"-server2=printer1", "-user2=nobody", "-server9=ignored" });

		// "-lang=zh_TW" gives Locale.TRADITIONAL_CHINESE, while the server spec's language code
		// keeps only the language part "zh".
		assertEquals(Locale.TRADITIONAL_CHINESE, args.getLocale());
		assertTrue(args.hasArguments());

		NLServerSpec spec = args.getServerSpec(0);
		assertEquals("$$Stub", spec.getAddress());
		assertEquals("$$Stub", spec.getDevice());
		assertEquals("zh", spec.getLanguageCode());
		NLUserSpec user = args.getUserSpec(0);
		assertEquals(NLUserSpec.ACCESS_OPERATOR, user.getAccessLevel());
		assertEquals("secret", user.getPassword());

		// a slot without a device leaves the choice to the logon; an unknown level gives no user
		assertEquals("", args.getServerSpec(2).getDevice());
		assertNull(args.getUserSpec(2));
		// Slot 1 has no option at all, so it has no server spec.
		assertNull(args.getServerSpec(1));

		// A language set after parsing is seen by a spec fetched afterwards, so slot 2 now reports
		// "fr" instead of "zh".
		args.setServerLanguage("fr");
		assertEquals("fr", args.getServerSpec(2).getLanguageCode());
	}

	@Test
	public void emptyCommandLine()
	{
		SHArguments args = new SHArguments(new String[0]);

		// Without "-lang" the locale is null, not a default.
		assertNull(args.getLocale());
		assertFalse(args.hasArguments());
		assertNull(args.getServerSpec(0));
		assertNull(args.getUserSpec(0));
	}
}
