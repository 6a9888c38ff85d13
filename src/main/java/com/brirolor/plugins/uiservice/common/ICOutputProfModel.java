/*
 * Table model for the output files of a server profile, built on ICServerProfModel with six
 * columns. Column 4 is computed here and column 5 shows the parent's column 4, while the other
 * indexes pass straight to the parent. Setting-group lookups and the print-mode and calibration
 * flags are delegated to an ICOutputPropMgr created in the constructor. Output files can also be
 * found by measurement method or by server key.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.uiservice.iccmgr.ICICCMgrResMgr;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFPrefManagerIntf;

import java.util.Vector;

public class ICOutputProfModel extends ICServerProfModel
{
    private ICOutputPropMgr     m_groupProperty;
    /**
     * Group count, read once in the constructor; column 4 only shows a calibration name when this
     * is 1.
     */
    private int                 m_numSetGrps;
    /**
     * Localized strings: index 0 is the fallback title, and indexes 1 and 2 are the column-4
     * labels for normal and print mode.
     */
    private String[] locString                         = null;
    public ICOutputProfModel( EFPrefManagerIntf aPrefMgr,
                                EFServerIntf        tServer,
                                EFChannelIntf       tChannel,
                                EFDataSpec          tGroupSpec
             )
      throws EFDataServerException
    {
        super(aPrefMgr, tServer);

        // The manager gets a reference to this model, and it must exist before the group count
        // below can be read.
        m_groupProperty = new ICOutputPropMgr( tServer, tChannel, this, tGroupSpec);

        m_numSetGrps = m_groupProperty.getSettingsGroups().getNumGroups();
        locString = ICICCMgrResMgr.getLocalizedStrings(10);
    }

    public ICExtGroupPropMgr getGroupProperty()
    {
        return m_groupProperty;
    }

    public String getTitleString()
    {
        String str = super.getTitleString();
        if (str == null) {
            str = locString[0];
        }
        return str;
    }

    public int getNumColumns()
    {
        return 6;
    }

    public Object getICColumnLabel( int columnIndex)
    {
        // Column 4's label depends on print mode and is prefixed with a space; column 5 reuses the
        // parent's label for column 4.
        if ( columnIndex == 4 )
        {
            if ( isUsePrintMode() )
            {
                return new StringBuffer(" ").append(locString[2]).toString();
            }
            else
            {
                return new StringBuffer(" ").append(locString[1]).toString();
            }
        }
        else if ( columnIndex == 5 )
        {
            columnIndex = 4;
        }
        return super.getICColumnLabel( columnIndex);
    }

    public Object getICDataItem( int rowIndex, int columnIndex)
    {
        String str;
        if ( columnIndex == 4 )
        {
            ICOutputFile file = (ICOutputFile)super.getFile( rowIndex);
            // A name is shown only when there is one settings group, calibration display is on,
            // and the combo for the file's measurement method has exactly one setting group;
            // element 1 of that group's specs supplies the server key to localize.
            if ( m_numSetGrps == 1 )
            {
                if ( isShowCalibrationSet() )
                {
                    try
                    {
                        CBSettingGroupComboSpec combo = getCombo( file.getMeasMethod());
                        if ( combo != null && combo.getNumSettingGroups() == 1 )
                        {
                            EFDataSpec[] data = combo.getSettingGroupAt( 0);
                            str = m_groupProperty.localize( data[1].getServerKey());
                            return str;
                        }
                    }
                    catch ( EFDataServerException e ) { }
                }
            }
            // Reached when any condition above fails or the lookup throws, so the cell is blank
            // rather than an error.
            return "";
        }
        else if ( columnIndex == 5 )
        {
            columnIndex = 4;
        }

        return super.getICDataItem( rowIndex, columnIndex);
    }

    public Vector getOutputFilesFromDataName( EFDataSpec aDataName)
    {
        Vector result = new Vector();
        for ( int ii=0;ii<this.getNumFiles(); ii++ )
        {
            ICOutputFile file =(ICOutputFile) this.getFile( ii);
            // A null data name matches every file, so passing null returns all files in row order.
            if ( aDataName == null || aDataName.equals( file.getMeasMethod()) )
            {
                result.addElement( file);
            }
        }
        return result;
    }

    public ICOutputFile getOutputFileByKey( String key)
    {
        for ( int ii=0;ii<this.getNumFiles(); ii++ )
        {
            ICOutputFile file =(ICOutputFile) this.getFile( ii);

            String fileKeyVal = file.getDataSpec().getServerKey();

            // The key must be non-null; the first file whose spec's server key matches is
            // returned, and null is returned when none match.
            if ( key.equals( fileKeyVal ) )
            {
                return file;
            }
        }
        return null;
    }

    public EFDataSpec getDataName( CBSettingGroupComboSpec aCombo)
                                      throws EFDataServerException
    {
        return m_groupProperty.getDataName( aCombo);
    }

    public CBSettingGroupComboSpec getCombo( EFDataSpec aDataName)
                                         throws EFDataServerException
    {
        return m_groupProperty.getCombo( aDataName);
    }

    public ICSetGrpPropMgr getSettingsGroups()
    {
        return m_groupProperty.getSettingsGroups();
    }

    public boolean isShowCalibrationSet()
    {
        return m_groupProperty.isShowCalibrationSet();
    }

    public boolean isUsePrintMode()
    {
        return m_groupProperty.isUsePrintMode();
    }
}
