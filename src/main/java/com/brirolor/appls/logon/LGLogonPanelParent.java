/*
 * Declares what a host provides: logon and logout against an NLServerSpec, each returning a
 * boolean, plus image lookup by path and a locale.
 */
package com.brirolor.appls.logon;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Image;
import java.util.Locale;

public interface LGLogonPanelParent
{
	public boolean logon(NLServerSpec aServer, NLUserSpec aUserSpec);
	public boolean logout(NLServerSpec aServer);
	public Image getImage(String aPath);
	public Locale getLocale();
}
