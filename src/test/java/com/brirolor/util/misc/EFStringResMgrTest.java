/*
 * Checks that constructing an EFStringResMgr selects the static string table for a locale. After
 * each construction the test reads string set 0 to see which table is in use.
 */
package com.brirolor.util.misc;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class EFStringResMgrTest
{
    // the chosen table is static: leave the one the other tests found
    private final Locale m_tSaved = EFStringResMgr.getDefaultLocale();

    @After
    public void tearDown()
    {
        // Constructing a manager with the saved locale is how the static table and default locale
        // are restored after each test.
        new EFStringResMgr(m_tSaved);
    }

    @Test
    public void picksTableByLanguageAndCountry()
    {
        new EFStringResMgr(Locale.GERMANY);
        assertEquals("Abbrechen", EFStringResMgr.getLocalizedStrings(0)[1]);
        new EFStringResMgr(Locale.TAIWAN);
        // Taiwan and China share the language zh but expect different strings at index 3, so the
        // country also decides the table.
        assertEquals("\u5957\u7528", EFStringResMgr.getLocalizedStrings(0)[3]);
        new EFStringResMgr(Locale.CHINA);
        assertEquals("\u5e94\u7528", EFStringResMgr.getLocalizedStrings(0)[3]);
        new EFStringResMgr(new Locale("nl", "NL"));
        assertEquals("Annuleren", EFStringResMgr.getLocalizedStrings(0)[1]);
    }

    @Test
    public void japaneseFallsBackToEnglishButKeepsLocale()
    {
        // There is no Japanese table, so English strings come back, but getDefaultLocale still
        // reports the locale that was asked for.
        new EFStringResMgr(Locale.JAPAN);
        assertEquals("Cancel", EFStringResMgr.getLocalizedStrings(0)[1]);
        assertEquals(Locale.JAPAN, EFStringResMgr.getDefaultLocale());
    }
}
