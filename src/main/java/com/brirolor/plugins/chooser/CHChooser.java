package com.brirolor.plugins.chooser;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.compmgr.EFSimplePlugIn;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFDebugUtils;

import java.awt.Frame;

/**
 * This class provides capability to choose printer devices
 *
 */
public class CHChooser extends EFSimplePlugIn implements CHChooserIntf
{
  public String getVersion() { return "1.000"; }

// Public Methods

/**
 * Binds a new spec to the PlugIn by copying the data from the specified spec.
 *
 * @param tSpec   the specified spec.
 *
 */
public void bindSpec(EFPlugInSpec tSpec) { setSpec(tSpec); }

/**
 * Initializes the PlugIn, preparing it for use.
 *
 * @param tContainer   the specified container.
 *        tServer      the specified server.
 *        tChannel     the specified channel.
 *
 * @exception  EFPlugInException  if the PlugIn cannot be initialized.
 */
public void initialize(EFContainerIntf tContainer,
                       EFServerIntf tServer,
                       EFChannelIntf tChannel)
  throws EFPlugInException
{
  // With a null container m_Frame stays null, and choose() then creates its own frame.
  if(tContainer != null)
    m_Frame = tContainer.getFrame();

  EFDebugUtils.dbgMsg("m_Frame="+m_Frame, "CHChooser", "initialize");
}

/**
 * Terminates the PlugIn, releasing all the used resources.
 *
 * @param iCmdCode   the specified code of the requested termination command.
 *
 * @exception  EFPlugInException   if the PlugIn cannot be terminated.
 */
public void terminate( int iCmdCode)
  throws EFPlugInException
{
  // dispose the frame only if it was created here
  if(ownFrame)
        {
          // Only a frame built in choose() is disposed; a frame that came from the container is
          // left alone.
          m_Frame.setVisible(false);
          m_Frame.dispose();
        }
}

// Public Accessors
public synchronized NLServerSpec chooseDefault(int aTabNum)
{
  // Returns the spec stored for the tab without showing a dialog.
  CHDocument doc = new CHDocument();
  return doc.getServerSpec(aTabNum);
}

public synchronized NLServerSpec choose(int aIndex)
{
  NLServerSpec result = null;

  // When no container frame was supplied, dialogs still need a parent, so one is created here and
  // recorded as owned so that terminate disposes it.
  if (m_Frame == null) // insurance
  {
    m_Frame = new Frame();
    ownFrame = true;
  }

  // isLocalServer defaults to true, so the server list dialog appears only after
  // setAsDeviceChooser(false).
  if(!isLocalServer)
  {
        CHChooserDlg dlg = new CHChooserDlg(m_Frame, aIndex);
        dlg.setVisible(true);
        result = dlg.getServerSpec();
  }
  else
  {
    CHLocalDoc doc = new CHLocalDoc();
    CHLocalSrvSettingsDlg dlg = new CHLocalSrvSettingsDlg(m_Frame, doc);
    dlg.setVisible(true);
        result = dlg.getServerSpec();
  }

  return result;
}//method

// Private Variables
// Containment Parent of Dialogs
Frame m_Frame;
boolean ownFrame = false;
private boolean isLocalServer = true;

public void setAsDeviceChooser(boolean isLocalServer)
{
  this.isLocalServer = isLocalServer;
}

}//class CHChooser
