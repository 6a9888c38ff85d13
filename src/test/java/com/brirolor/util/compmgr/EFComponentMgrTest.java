/*
 * Tests how the component manager matches its internal plug-in specs against a filter spec made of
 * a name, a group and properties. setUp uses reflection to clear the static registry field, so
 * that each test sees only the three specs it adds; tearDown puts the earlier value back. TestMgr
 * overrides loadInternalPlugIn so that loading gives a TestPlugIn that carries the matched spec.
 * This lets the tests read through getSpec which spec loadPlugIn chose. The tests expect "*" to
 * match any name and the group to match exactly.
 */
package com.brirolor.util.compmgr;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EFComponentMgrTest
{
    public static class TestPlugIn extends EFSimplePlugIn
    {
        public String getVersion() { return "1.000"; }
        public void bindSpec(EFPlugInSpec tSpec) { setSpec(tSpec); }
    }

    static class TestMgr extends EFComponentMgr
    {
        TestMgr() throws EFComponentMgrException { super(Locale.ENGLISH); }

        /**
         * Builds the plug-in in place of loading one, and binds it to the spec the manager
         * matched, so that getSpec on the result shows which spec was chosen.
         */
        protected EFPlugInIntf loadInternalPlugIn(EFPlugInSpec tSpec)
        {
            EFPlugInIntf tPlugIn = new TestPlugIn();
            tPlugIn.setSpec(tSpec);
            return tPlugIn;
        }
    }

    private Field m_tRegistry;
    private Object m_tSaved;
    private EFPlugInSpec m_tCalib, m_tDtp, m_tStub;
    private EFComponentMgr m_tMgr;

    /**
     * tProps is a flat list of pairs: the key at each even index and its value just after it, so
     * its length must be even.
     */
    private static EFPlugInSpec spec(String sName, String sGroup, String[] tProps)
    {
        EFPlugInSpec tSpec = new EFPlugInSpec(sName, sGroup);
        for (int ii = 0; ii < tProps.length; ii += 2)
            tSpec.addProperty(tProps[ii], tProps[ii + 1]);
        return tSpec;
    }

    // the registry is static: keep whatever another test put there
    @Before
    public void setUp() throws Exception
    {
        m_tRegistry = EFComponentMgr.class.getDeclaredField("s_tInternalPlugIns");
        m_tRegistry.setAccessible(true);
        // The value is kept before the field is cleared, so that tearDown can restore the registry
        // even when another test filled it first.
        m_tSaved = m_tRegistry.get(null);
        m_tRegistry.set(null, null);

        m_tMgr = new TestMgr();
        m_tCalib = spec("CBST", "SVCU", new String[] { "PKSN", "FCAL" });
        m_tDtp = spec("XD32", "SCAN", new String[] { "PKMM", "M1" });
        // STUB lists PKMM twice (M2 and M3), so one spec answers to two measurement methods; the
        // filters at 93 and 95 rely on this.
        m_tStub = spec("STUB", "SCAN", new String[] { "PKMM", "M2", "PKMM", "M3" });
        EFComponentMgr.addInternalPlugIn(m_tCalib);
        EFComponentMgr.addInternalPlugIn(m_tDtp);
        EFComponentMgr.addInternalPlugIn(m_tStub);
    }

    @After
    public void tearDown() throws Exception
    {
        m_tRegistry.set(null, m_tSaved);
    }

    @Test
    public void loadPlugInFindsScanPlugInByMeasMethod() throws Exception
    {
        EFPlugInSpec tFilter = new EFPlugInSpec("*", "SCAN");
        tFilter.addProperty("PKMM", "M3");

        // Group SCAN leaves XD32 (PKMM M1) and STUB; only STUB holds the pair PKMM=M3.
        EFPlugInSpec tSpec = m_tMgr.loadPlugIn(tFilter).getSpec();
        assertEquals("STUB", tSpec.getName());
        assertEquals("M3", tSpec.getProperty("PKMM"));
    }

    @Test
    public void listPlugInsMatchesNameGroupAndEveryProperty() throws Exception
    {
        Vector tScan = m_tMgr.listPlugIns(new EFPlugInSpec("*", "SCAN"));
        assertEquals(2, tScan.size());
        // The expected order is the order of registration, and assertSame requires the registered
        // spec objects themselves, not copies.
        assertSame(m_tDtp, tScan.elementAt(0));
        assertSame(m_tStub, tScan.elementAt(1));

        assertEquals(1, m_tMgr.listPlugIns(new EFPlugInSpec("CBST", "SVCU")).size());
        // CBST is registered in group SVCU, so a match needs the name and the group together.
        assertEquals(0, m_tMgr.listPlugIns(new EFPlugInSpec("CBST", "SCAN")).size());

        EFPlugInSpec tBoth = spec("*", "SCAN", new String[] { "PKMM", "M2", "PKMM", "M3" });
        assertEquals(1, m_tMgr.listPlugIns(tBoth).size());
        // M1 belongs only to XD32 and M2 only to STUB, so no single spec holds both pairs; a
        // filter's properties must all match one candidate.
        EFPlugInSpec tMixed = spec("*", "SCAN", new String[] { "PKMM", "M1", "PKMM", "M2" });
        assertEquals(0, m_tMgr.listPlugIns(tMixed).size());
    }

    @Test
    public void loadPlugInWithoutMatchThrows() throws Exception
    {
        try
        {
            m_tMgr.loadPlugIn(new EFPlugInSpec("*", "CLRM"));
            fail();
        }
        catch (EFComponentMgrException e)
        {
            // 10001 is the error code the test expects when no spec matches the filter.
            assertEquals(10001, e.getErrorCode());
        }
    }
}
