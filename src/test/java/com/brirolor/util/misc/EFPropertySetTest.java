/*
 * Checks that EFPropertySet works as a flat list of key, value, key, value. A key may appear
 * several times, getProperty gives the first value, setProperty drops every pair for the key and
 * appends one, and setProperties(set) copies the pairs rather than sharing them.
 */
package com.brirolor.util.misc;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class EFPropertySetTest
{
    @Test
    public void keyHoldsSeveralValuesUntilSetReplacesThem()
    {
        EFPropertySet tSet = new EFPropertySet();
        tSet.setProperties(new Vector(Arrays.asList("PKMM", "A", "PKSN", "SCAN", "PKMM", "B")));
        tSet.addProperty("PKMM", "C");

        assertEquals("A", tSet.getProperty("PKMM"));
        // addProperty appends at the end even when the key is already present.
        assertEquals(Arrays.asList("PKMM", "A", "PKSN", "SCAN", "PKMM", "B", "PKMM", "C"), tSet.getProperties());

        tSet.setProperty("PKMM", "D");
        // Both earlier PKMM pairs are removed and the new pair goes to the end, after PKSN.
        assertEquals(Arrays.asList("PKSN", "SCAN", "PKMM", "D"), tSet.getProperties());
        assertNull(tSet.getProperty("DKIT"));
    }

    @Test
    public void copyIsIndependent()
    {
        EFPropertySet tSource = new EFPropertySet();
        tSource.addProperty("DKIG", "NAMEDCOLOR");
        EFPropertySet tCopy = new EFPropertySet();
        tCopy.setProperties(tSource);
        tCopy.addProperty("DKIG", "OTHER");

        // The sizes count list entries, so the source has one pair and the copy has two.
        assertEquals(2, tSource.getProperties().size());
        assertEquals(4, tCopy.getProperties().size());
    }
}
