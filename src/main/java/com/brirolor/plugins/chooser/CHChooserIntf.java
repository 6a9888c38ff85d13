package com.brirolor.plugins.chooser;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.compmgr.EFPlugInIntf;

public interface CHChooserIntf extends EFPlugInIntf
{
    /**
     * This method consists the entry point of the plugIn.
     * This method is responsible for managing the dialog(s) to allow user to choose.
     *
     * @param aIndex  the tab index the choice is made for.
     * @exception CHChooserException  if the choice cannot be made.
     */
    
  public NLServerSpec choose (int aIndex)
    throws CHChooserException;

  /**
   * Returns the spec for the tab without user interaction.
   */
  public NLServerSpec chooseDefault(int aTabNum)
    throws CHChooserException;
  /**
   * true shows the local settings dialog in choose; false shows the server list dialog.
   */
  public void setAsDeviceChooser(boolean isLocalServer);

}//interface CHChooserIntf
