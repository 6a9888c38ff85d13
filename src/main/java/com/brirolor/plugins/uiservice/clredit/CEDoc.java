package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.plugins.uiservice.common.ICCServer;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFErrorMgr;

/**
 * The Color Editor's document: the CESimpleDoc with the editor-only state (master link, auto gray
 * dirty flag, CTP dot gain table) and the queries on the profile type and the measurement
 * information ("MSIN") of the curve being edited.
 */
public class CEDoc extends CESimpleDoc
{
    /**
     * Channels of the CTP dot gain table, as keys of the common strings.
     */
    public static final String[] kDotGainChannels = { "Cyan", "Magenta", "Yellow", "Black" };

    /**
     * Columns of the CTP dot gain table: assumed (in the press profile), target and measured.
     */
    public static final String[] kDotGainKeys = { "AssumedDotGain", "TargetDotGain", "MeasuredDotGain" };

    /**
     * Value of a dot gain entry that has not been set.
     */
    private static final float kUnset = -1000.f;

    /**
     * This flag is only held here; callers set and clear it.
     */
    private boolean m_autoGrayDirty = false;
    private float[][] m_ctpDotGain;

    public CEDoc(CEColorEditor tEditor,
                 EFContainerIntf tContainer,
                 EFServerIntf tServer,
                 EFChannelIntf tChannel)
        throws EFDataServerException
    {
        super(tEditor, tContainer, tServer, tChannel);

        // Every entry starts as kUnset (-1000), so an entry that is never set reads -1000.
        m_ctpDotGain = new float[kDotGainChannels.length][kDotGainKeys.length];
        for (int ii = 0; ii < kDotGainChannels.length; ii++)
            for (int jj = 0; jj < kDotGainKeys.length; jj++)
                m_ctpDotGain[ii][jj] = kUnset;
    }

    public CEData getCEData()
    {
        return m_data;
    }

    public EFContainerIntf getContainerIntf()
    {
        return m_container;
    }

    public void setNotUseMaster()
    {
        m_data.setNotUseMaster();
    }

    /**
     * Drops the custom curve so the master curve is used again, and shows it.
     */
    public void doRevertTomaster() throws EFDataServerException
    {
        m_data.setUseMaster();
        // The master curve is shown at once. If updating the view throws, the data already uses
        // the master.
        m_parent.updateData(false);
    }

    public boolean isAutoGrayDirty()
    {
        return m_autoGrayDirty;
    }

    public void setAutoGrayDirty(boolean b)
    {
        m_autoGrayDirty = b;
    }

    /**
     * Puts the custom curves ("CSPL") back to the identity line, saves them to the server and
     * shows them.
     */
    public void resetIdentityCurves() throws EFDataServerException
    {
        EFDataContainer ctnr = m_data.getDataContainer();
        CBCustSplineDataPart custSpline = (CBCustSplineDataPart) ctnr.findDataPart("CSPL");
        // Only the first spline set is reset. Without a "CSPL" part or a set, nothing is changed,
        // saved or shown.
        CBServerSplineSet set = (custSpline == null) ? null : custSpline.getSplineSetAt(0);
        if (set == null)
            return;

        for (int ii = 0; ii < set.getNumSplines(); ii++)
        {
            CBServerSpline spline = set.getSplineAt(ii);
            // Each spline is left with just the two points (0,0) and (1,1), the identity line.
            spline.removeAllPoints();
            spline.addPoint(new CBServerPoint(0.0, 0.0));
            spline.addPoint(new CBServerPoint(1.0, 1.0));
        }

        // The edited container is handed back before the save, and the view is updated last so it
        // shows what was saved.
        m_data.setSplineData(ctnr);
        m_data.saveSplineData(false);
        m_parent.updateData(false);
    }

    //// CTP queries ////

    /**
     * Editing a plate curve: a CTP plate setter and the output group.
     */
    public boolean isCTPPlateEditType()
    {
        CECurveSpec spec = getCurveSpec();
        // A curve without a group is never a plate curve.
        return getProfileType() == ICCServer.kCTPType
            && spec.getGroup() != null
            && "OUTPUT".equals(spec.getGroup().getServerKey());
    }

    public boolean isCTPProofer()
    {
        return getProfileType() == ICCServer.kProoferType;
    }

    /**
     * The server keeps its custom curves as CMYK curves (CTP).
     */
    public boolean isCTPCurve()
    {
        EFChannelIntf channel = getChannelIntf();
        if (!(channel instanceof CBServerChannel))
            return false;
        try
        {
            // Any failure, including a wrong API class or a server error, answers false rather
            // than throwing.
            CBFlamingoAPIIntf api = (CBFlamingoAPIIntf) ((CBServerChannel) channel).getCommandAPI();
            return "CMYK".equals(api.getProperty("SYSTEM.ARCH.APP.EDIT.CUSTOM_CURVES"));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Density can be edited unless the measurement is in percent.
     */
    public boolean isDensityEditingAvailable()
    {
        return !isPercPercSpace();
    }

    public boolean isPercPercSpace()
    {
        CBMeasInfoDataPart info = getMeasInfo();
        // Without a "MSIN" part this answers false, so density editing counts as available.
        return info != null && info.getMeasSpace() == CBServerDefs.COLORSPACE_PERC_PERC;
    }

    public boolean isFourChannelDensityTarget()
    {
        CBMeasInfoDataPart info = getMeasInfo();
        return info != null && info.getMeasSpace() == CBServerDefs.COLORSPACE_CMYK_T_1 && info.getNumSetsPerRepeat() == 4;
    }

    public boolean isSingleChannelPercentageTarget()
    {
        CBMeasInfoDataPart info = getMeasInfo();
        return info != null && info.getMeasSpace() == CBServerDefs.COLORSPACE_PERC_PERC && info.getNumSetsPerRepeat() == 1;
    }

    private CBMeasInfoDataPart getMeasInfo()
    {
        EFDataContainer ctnr = m_data.getDataContainer();
        return (ctnr == null) ? null : (CBMeasInfoDataPart) ctnr.findDataPart("MSIN");
    }

    /**
     * The description of the profile being edited, or "" when there is none.
     */
    public String getProfileName()
    {
        try
        {
            CBICCSettingPart settings = getSelectedProfileSettings();
            if (settings != null)
                return settings.getDescription();
        }
        catch (EFDataServerException e)
        {
            // no profile description
        }
        return "";
    }

    /**
     * A copy of the CTP dot gain table, [channel][assumed, target, measured] in percent, -1000
     * where a value is not set.
     */
    public float[][] getCTPDotGainDataArray()
    {
        // Each row is cloned, so changing the result leaves the table unchanged.
        float[][] result = new float[m_ctpDotGain.length][];
        for (int ii = 0; ii < m_ctpDotGain.length; ii++)
            result[ii] = m_ctpDotGain[ii].clone();
        return result;
    }

    public void setCTPDotGainDataArray(float[][] aData)
    {
        // Only rows present in both arrays are replaced; extra input rows are ignored, and missing
        // ones leave the old rows. A row of another length is taken as it is. A null array throws.
        for (int ii = 0; ii < m_ctpDotGain.length && ii < aData.length; ii++)
            m_ctpDotGain[ii] = aData[ii].clone();
    }

    public void updateAllViews()
    {
        try
        {
            m_parent.updateAllViews();
        }
        catch (EFDataServerException e)
        {
            // Both kinds of failure are reported the same way, and the views may be partly
            // updated.
            ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
        }
        catch (EFPlugInException e)
        {
            ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
        }
    }
}
