/*
 * Supplies a five-column table model for server-side profile files, built on the file list kept by
 * ICDefModel. The constructor loads nine images and then blocks on a MediaTracker, so cell lookups
 * can hand back images that have already loaded. getICColumnLabel returns header images for
 * columns 0–2 and localized text for columns 3–4. getICDataItem casts each row's file to
 * ICServerFile and maps its visibility, default flags, lock state, description and association
 * title to an image, null or a string. setDefaultIconEnabled switches the default column on or off
 * and refreshes the table, and getProfileIndex searches the same file list to find a row by its
 * data spec.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFPrefManagerIntf;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFPublisherIntf;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;

//=================================================================================================
// Purpose: Derived class for server profiles.
//
//=================================================================================================
public abstract class ICServerProfModel extends ICDefModel
{
    private Image m_visibleHeader;
    private Image m_defHeader;
    private Image m_lockHeader;
    private Image m_visible_l;
    private Image m_defIco_l;
    private Image m_defRGB_l;
    private Image m_defCMYK_l;
    private Image m_defBoth_l;
    private Image m_lock_l;
    private String [] commonString = null;
    private boolean m_defIconEnabled = true;


    public ICServerProfModel( EFPrefManagerIntf aPrefMgr, EFPublisherIntf aPublisher )
    {
        super( aPrefMgr, aPublisher );
        // Loads localized string table 0. getICColumnLabel reads it by fixed index up to 38, so
        // the array must hold at least 39 entries.
        commonString = EFStringResMgr.getLocalizedStrings( 0 );

        m_visibleHeader = getImage ("images/visibleheader.jpg");
        m_defHeader = getImage("images/deficoheader.jpg");
        m_lockHeader = getImage("images/lockheader.jpg");

        m_visible_l = getImage("images/visible_l.jpg");
        m_defIco_l = getImage("images/defico_l.jpg");
        m_defRGB_l = getImage("images/rgbico_l.jpg");
        m_defCMYK_l = getImage("images/cmykico_l.jpg");
        m_defBoth_l = getImage("images/bothico_l.jpg");
        m_lock_l = getImage("images/lock_l.jpg");

        // wait for the images
        MediaTracker tracker = new MediaTracker(new Panel());

        // Each image gets its own tracker ID from 0 to 8. waitForAll returns only once every one
        // of them has finished loading or has failed.
        tracker.addImage(m_visibleHeader, 0);
        tracker.addImage(m_defHeader, 1);
        tracker.addImage(m_lockHeader, 2);

        tracker.addImage(m_visible_l, 3);
        tracker.addImage(m_defIco_l, 4);
        tracker.addImage(m_defRGB_l, 5);
        tracker.addImage(m_defCMYK_l, 6);
        tracker.addImage(m_defBoth_l, 7);
        tracker.addImage(m_lock_l, 8);

        // An interrupt just ends the wait, and the constructor returns with some images possibly
        // still loading.
        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {
        }
    }

    /************************************************
    *  Table model methods
    ************************************************/

    public int getNumRows()
    {
        // One row per file held by the base model.
        return super.getNumFiles();

    }
    public int getNumColumns()
    {
        // Matches the five column cases handled by getICColumnLabel and getICDataItem.
        return 5;
    }

    // returns an Object representing the row label, not necessarily a String
    public Object getTableRowLabel( int rowIndex )
    {
        // Rows carry no label, so every index gets an empty string.
        return "";
    }

    // returns an Object representing the column label, not necessarily a String
    public Object getICColumnLabel( int columnIndex )
    {
        Object retVal = null;

        switch ( columnIndex )
        {
            case 0:
            {
                // column 1: visible
                retVal = m_visibleHeader;

                break;
            }

            case 1:
            {
                // column 2: specified as default icc?
                retVal = m_defHeader;

                break;
            }

            case 2:
            {
                // column 3: locked
                retVal = m_lockHeader;

                break;
            }

            case 3:
            {
                // The column 3 header joins two localized strings, and column 4 uses one; both get
                // two leading spaces as padding.
                String iccString = commonString[ 27 ] + commonString[ 38 ];

                retVal = "  " + iccString ;

                break;
            }

            case 4:
            {
                retVal = "  " +  commonString[ 32 ];
                break;
            }

            // Columns out of range get an empty label rather than null.
            default:
                retVal = "";
        }

        return retVal;
    }

    // Return the actual data item as an Object representing the column item.
    // We have to do special processing for some columns
    public Object getICDataItem( int rowIndex, int columnIndex )
    {
        // Columns outside 0–4 match no case and return this empty string.
        Object result = "";

        // The cast requires every file in the base model to be an ICServerFile, and rowIndex must
        // be a valid file index.
        ICServerFile lFile = ( ICServerFile ) super.getFile( rowIndex );

        switch ( columnIndex )
        {
            case 0:
            {
                // column 1: is profile visible
                if ( lFile.isVisible() == true )
                    result = m_visible_l;
                else
                    result = null;

                break;
            }

            case 1:
            {
                // column 2: is profile specified as default icc?
                int defFlags = m_defIconEnabled ? getDefaultValue( lFile ) : 0;

                switch ( defFlags )
                {
                    case 1:
                        result = m_defIco_l;
                        break;

                    case 2:
                        result = m_defRGB_l;
                        break;

                    case 3:
                        result = m_defCMYK_l;
                        break;

                    case 4:
                        result = m_defBoth_l;
                        break;

                    default:
                        result = null;
                }

                break;
            }

            case 2:
            {
                // column 3: lock state of the profile
                if ( lFile.getLocked() != 1 )
                    result = m_lock_l;
                else
                    result = null;

                break;
            }

            case 3:
            {
                result = lFile.getDescription();

                break;
            }
            case 4:
            {
                // column 5: Associated With, localized
                result = super.getAssocTitle( lFile );

                if ( result != null )
                    result = super.localize( ( String ) result );
                else
                    result = "";

                break;
            }
        }

        return result;
   }

    /**
     * With the icon disabled (the media defines the profile) no row shows a default icon.
     */
    public void setDefaultIconEnabled( boolean bEnabled )
    {
        m_defIconEnabled = bEnabled;
        // Every row is refreshed, because any cell in column 1 may change.
        fireTableDataChanged();
    }

    public Image getImage (String aStr)
    {

      // Builds the path by prefixing the iccmgr package directory. Toolkit.getImage returns at
      // once and loads lazily, which is why the constructor waits on a MediaTracker.
      return Toolkit.getDefaultToolkit().getImage (
	                "com/brirolor/plugins/uiservice/iccmgr/" + aStr);
    }

	public int getProfileIndex(EFDataSpec aSpec)
	{
		ICServerFile lFile;
		EFDataSpec lSpec;

		// Linear search using equals on each file's data spec; the first match wins, and -1 means
		// no file has that spec.
		for (int ii=0; ii < super.getNumFiles(); ii++ )
		{
			lFile = (ICServerFile)super.getFile(ii);
			lSpec = lFile.getDataSpec();
			if (aSpec.equals( lSpec ))
				return ii;
		}
		return -1;
	}
}
