/*
 * Opens the Color Editor on the first profile of a group on the "$$Stub" server. It checks curve
 * editing and saving, saving master curves to a file and importing them, cancelling an auto gray
 * scan, and the eye button of the curve pane. The open helper connects a session through a color
 * manager, builds a curve spec from the group model, activates the editor with it, and reads the
 * editor's private document by reflection. The tear-down terminates the editor and then
 * disconnects the session that open stored; each test calls open first with its own group.
 */
package com.brirolor.plugins.uiservice.clredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.clrmgr.CBSession;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBFileDefs;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.awt.EFFloatField;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.plugins.uiservice.common.ICCPrintServer;
import com.brirolor.plugins.uiservice.common.ICDefModel;
import com.brirolor.plugins.uiservice.common.ICModel;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.security.NLUserSpec;
import com.brirolor.util.spline.CBFPoint;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Needs a display. Opens the Color Editor on a profile of the "$$Stub" server the way the
 * ICC manager's Edit does (a CECurveSpec of ID 1 as activation parameter).
 */
public class CEColorEditorTest
{
    static class Container extends EFSimpleContainer
    {
        /**
         * Closing does nothing, so the container ignores a plug-in that shuts down.
         */
        public void closing(EFPlugInIntf tPlugIn) {}
    }

    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    private CBSession m_session;
    /**
     * JUnit makes a new test instance for each test, so each test has its own editor.
     */
    private CEColorEditor m_editor = new CEColorEditor();

    @After
    public void tearDown() throws Exception
    {
        m_editor.terminate(0);
        m_session.disconnect(0);
    }

    /** opens the editor on the first profile of a group, as the ICC manager's Edit does */
    private CEDoc open(String sGroup) throws Exception
    {
        CBColorMgr mgr = new CBColorMgr();
        mgr.initialize(new Container(), null, null);
        m_session = new CBSession(mgr);
        m_session.connect(new NLServerSpec("$$Stub", "$$Stub"), new NLUserSpec("admin", 3, ""));

        ICCPrintServer icc = new ICCPrintServer(m_session, null, "EDIT");
        // The group index is looked up from a spec that carries only the group name.
        ICServerProfModel model = icc.getServerModel(icc.getGroupIndex(new EFDataSpec("", -1, sGroup, null)), false);
        // The first file of the group is the profile that gets edited.
        ICServerFile file = (ICServerFile) ((ICModel) model).getFile(0);
        Vector params = new Vector();
        // A curve spec with ID 1 built from the group's spec and the file's spec, the activation
        // parameter the editor gets.
        params.addElement(new CECurveSpec(1, ((ICDefModel) model).getDataSpec(), file.getDataSpec()));
        // The ICC print server is released once the spec is built; the editor then works through
        // the session alone.
        icc.exitCleanup(0);

        m_editor.initialize(m_session, m_session, null);
        m_editor.activate(true, params);
        // m_doc is private to the editor, so it is read by reflection.
        Field f = CEColorEditor.class.getDeclaredField("m_doc");
        f.setAccessible(true);
        return (CEDoc) f.get(m_editor);
    }

    @Test
    public void editsOutputCurveAndSavesItToTheServer() throws Exception
    {
        CEDoc doc = open("OUTPUT");

        // no custom curve yet: four identity curves, CMYK
        CEPublisherSplineSet set = doc.getSplineData();
        assertEquals(4, set.size());
        assertEquals(100, set.getColorSpace());

        // Curve 1 is made current, and the point (0.5, 0.6) is added and selected before saving.
        set.setCurSplIdx(1);
        set.setCurCtlPt(set.addCtlPoint(new CBFPoint(0.5, 0.6)));
        doc.getCEData().saveSplineData(doc.getCurveSpec(), true);

        // Saving to the server clears the dirty flag.
        assertFalse(doc.getCEData().isDirty());
        CBCustSplineDataPart cspl = (CBCustSplineDataPart) doc.getCEData().getDataContainer().findDataPart("CSPL");
        CBServerSpline magenta = cspl.getSplineSetAt(0).getSplineAt(1);
        // Here the curve at index 1 carries color ID 2. It has 3 points, the 2 endpoints of the
        // identity curve plus the added one at index 1 with Y 0.6.
        assertEquals(2, magenta.getColorID());
        assertEquals(3, magenta.getNumPoints());
        assertEquals(0.6, magenta.getPointAt(1).getValueY(), 1e-9);
    }

    @Test
    public void masterCurvesSavedToAFileCanBeImportedAgain() throws Exception
    {
        CEDoc doc = open("SIMULATION");
        // The SIMULATION group opens curves of data class 501, the same class the file is read
        // back as.
        assertEquals(501, doc.getCurveSpec().getDataClass());
        String file = m_temp.newFile("master.fsd").getPath();
        doc.getCEData().saveSplineDataToFile(file);
        // The saved file is read back as class 501 and imported; the import must leave four
        // curves.
        doc.importSplineData(CBFileDefs.makeDataFileInstance(501, file, true, true, true).readDataFile());
        assertEquals(4, doc.getSplineData().size());
        doc.getCEData().setDirty(false); // no save prompt on close
    }

    /**
     * Cancel while the auto gray scan runs, as the status dialog's Cancel does: the scan's wait
     * and the cancel's wait both end on the stub's final "cancelled" event.
     */
    @Test
    public void cancelDuringTheAutoGrayScanReleasesBothWaits() throws Exception
    {
        CEDoc doc = open("OUTPUT");
        CBPrintOptions printOptions = new CBPrintOptions();
        // The print options' spec names the AutoGray instrument, so the scan options built from
        // them target that instrument.
        printOptions.setDataSpec(new EFDataSpec("????", -1, CBServerDefs.INSTR_CPR_AG1, null));
        CBScanOptions scanOptions = new CBScanOptions(printOptions);
        // The timeout is well above the stub scan's length, so only the cancel ends the scan
        // early.
        scanOptions.setScanTimeout(60000);
        final CEAutoGrayAction action = new CEAutoGrayAction(doc.getFrame(), doc.getServerIntf(),
                                                             doc.getChannelIntf(), scanOptions);
        // doAction blocks until the scan ends, so it runs on a daemon thread; the asserts below
        // check the outcome, not its exceptions.
        Thread scan = new Thread() {
            public void run()
            {
                try { action.doAction(); } catch (Exception e) {}
            }
        };
        scan.setDaemon(true);
        scan.start();
        // cancel once the stub reports the scan in process
        for (int ii = 0; ii < 100; ii++)
        {
            // Polled up to 100 times at 100 ms, about 10 s; the cancel follows whether or not
            // in-process was seen.
            synchronized (action)
            {
                if (action.getScanInfo() != null
                    && action.getScanInfo().getScanStatus() == CBServerDefs.EVENT_SCANSTATUS_IN_PROCESS)
                    break;
            }
            Thread.sleep(100);
        }

        long start = System.currentTimeMillis();
        // cancelAction must return true, and its time shows whether it ended on the event or ran
        // out CEAutoGrayAction.CANCEL_TIMEOUT.
        assertTrue(action.cancelAction());
        long took = System.currentTimeMillis() - start;
        // The scan thread gets one second to end before the cleanup; isAlive checks that it did.
        scan.join(1000);
        action.exitCleanup(0);

        assertFalse(scan.isAlive());
        assertTrue("cancel gave up after " + took + " ms", took < CEAutoGrayAction.CANCEL_TIMEOUT);
        assertEquals(CBServerDefs.EVENT_SCANSTATUS_CANCELLED, action.getScanInfo().getScanStatus());
    }

    @Test
    public void eyeButtonKeepsDMaxReadOnlyWithoutDensityEditing() throws Exception
    {
        CEDoc doc = open("OUTPUT");
        // a percent measurement: no density editing
        ((CBMeasInfoDataPart) doc.getCEData().getDataContainer().findDataPart("MSIN")).setMeasSpace(CBServerDefs.COLORSPACE_PERC_PERC);
        // With a percent measurement space the document must report density editing as
        // unavailable.
        assertFalse(doc.isDensityEditingAvailable());

        // The pane is built directly on the document's spline data, outside the editor window.
        CECurveRightPane pane = new CECurveRightPane(doc, doc.getSplineData(), new CECurvilinear(doc));
        Field f = CECurveRightPane.class.getDeclaredField("m_itemPane");
        f.setAccessible(true);
        // The first component of the private item pane is the color item for curve 0.
        CECurveRightPane.ItemPane.ColorItem item = (CECurveRightPane.ItemPane.ColorItem) ((java.awt.Container) f.get(pane)).getComponent(0);
        item.m_eye_ActionPerformed(null); // hide
        item.m_eye_ActionPerformed(null); // show again
        // Two toggles leave curve 0 visible again.
        assertTrue(doc.getSplineData().isSplineVisible(0));
        Field dmax = item.getClass().getDeclaredField("m_DMax");
        dmax.setAccessible(true);
        // Showing the curve again must not enable the DMax field while density editing is
        // unavailable.
        assertFalse(((EFFloatField) dmax.get(item)).isEnabled());
    }
}
