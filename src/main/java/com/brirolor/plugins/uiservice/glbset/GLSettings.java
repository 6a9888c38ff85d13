/*
 * A UI-service plugin that shows the settings window. initialize must run first: it wraps the
 * given container and keeps the server. The first activate(true) builds a GLDoc and a GLFrame on
 * top of them, and later calls only show or hide that frame. terminate cleans up the frame, then
 * the document, and then either notifies the container or exits the JVM. The dialog helpers and
 * views all go through the shared m_mainFrame and m_container fields.
 */
package com.brirolor.plugins.uiservice.glbset;

import com.brirolor.awt.EFErrorDlg;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.uiservice.CBUIServiceIntf;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.compmgr.EFSimplePlugIn;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFServiceException;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.util.Vector;

public class GLSettings extends EFSimplePlugIn implements CBUIServiceIntf
{
    // main window
    GLFrame m_mainFrame;

    // PlugInIntf methods
    public String getVersion()  {   return "2.000";   }
    /**
     * Stores the spec through the inherited setSpec.
     */
    public void   bindSpec(EFPlugInSpec tSpec) { setSpec(tSpec); }

    /**
     * Created together with m_mainFrame in activate and cleared in terminate, so both are null or
     * both are set.
     */
    private GLDoc                m_doc;

    // container that hands out the main frame once it exists
    class MyContainer extends EFSimpleContainer
    {
        // getFrame
        @Override
        public Frame getFrame()
        {
            // Until the frame is built, dialogs fall back to the inherited getFrame.
            if (m_mainFrame == null)
                return super.getFrame();
            return m_mainFrame;
        }
        // closing
        public void closing(EFPlugInIntf tPlugIn)
        {
            // do nothing here because we're currently handling the
            // plugin's closing in the terminate method
        }
    }
    // Member data
    private MyContainer        m_container;  // this simple member contains our parent container
    /**
     * Kept so that activate can pass it to the GLDoc it creates.
     */
    private EFServerIntf        m_server;


    // Exception descriptions from StringTable
    private   String[] locString = null;
    private   String[] commonString = null;
    /**
     * Group 1 of the shared resource manager; activate uses entry 2 as the message for data-server
     * failures.
     */
    private   String[] errorString = null;

    // Constructors
    
    public GLSettings()
    	{
    		// Loaded in the constructor, so the strings are ready before initialize runs.
    		commonString = EFStringResMgr.getLocalizedStrings(0);
    		errorString = EFStringResMgr.getLocalizedStrings(1);
    	}

    // Settings::supportsFeature
    public boolean supportsFeature(String aFeat)
    {
        // Reports every feature name as supported, including null.
        return true;
    }

    // ErrorBox
    public void ErrorBox(String aCaption, String aMsg, String aDetail)
    {
        // m_container is null until initialize runs, so this and MessageBox require initialize to
        // have been called.
        EFErrorDlg dlg = new EFErrorDlg(m_container.getFrame(), aCaption, aMsg, aDetail);
        dlg.setVisible(true);
    }

    // handle MessageBox
    public int MessageBox(String aCaption, String aMsg, String b0, String b1, String b2)
    {
        EIMessageBox  dlg = new EIMessageBox(m_container.getFrame(), aCaption,  aMsg, b0, b1, b2);
        dlg.setVisible(true);
        return dlg.getResult();
    }

    // Setup ...

    // initialize
   public void initialize(EFContainerIntf tContainer, EFServerIntf tServer, EFChannelIntf tChannel) throws EFPlugInException
    {
        super.initialize(tContainer, tServer, tChannel);

        // Wrapping tContainer lets getFrame return the settings window once it exists, while
        // closing does nothing.
        m_container = new MyContainer();

        m_container.setParent(tContainer);

        // send in the server so we are able to talk to the rest of the system
        m_server = tServer;
    }
    /**
     * Runs only when m_doc is set, so a plugin that was never shown skips straight to the
     * container check.
     */
    public void terminate(int aCmdCode) throws EFPlugInException
    {
        if (m_doc != null)
        {
                if (m_mainFrame != null)
                {
                        // Frame cleanup runs before hiding and disposal. Nulling the field makes
                        // isActive false and lets a later activate build a fresh frame.
                        m_mainFrame.exitCleanup();
                        m_mainFrame.setVisible(false);
                        m_mainFrame.dispose();
                        m_mainFrame = null;
                }
                
            try
            {
                // Data-server errors here are swallowed so that termination always reaches m_doc =
                // null and the container step below.
                m_doc.exitCleanup(aCmdCode);
            }
            catch (com.brirolor.util.datasrv.EFDataServerException dse)
            {
                // ignored
            }
            m_doc = null;
        }
        
        // With no container this ends the whole JVM; otherwise the container is told that this
        // plugin is closing.
        if (super.getContainer() == null)
        {
            System.exit(0);
        }
        else
        {
            super.getContainer().closing(this);
        }
    }

    // setApplyStatus
    public void setApplyStatus(boolean value)
    {
        if (m_mainFrame != null)
            m_mainFrame.setApplyStatus( value );
    }

    // getApplyStatus
    public boolean getApplyStatus()
    {
        // Unlike setApplyStatus, this needs the frame to exist, because m_mainFrame is null before
        // the first activate(true).
        return m_mainFrame.getApplyStatus();
    }

    // activate   
  public void activate(boolean bShow, Vector tParams) throws EFServiceException
   {
    try
      {
        // Built only on the first show, so activate(false) before that does nothing and later
        // calls reuse the frame.
        if (m_mainFrame == null && bShow)
        {
            // Allocate the Globals Setup document and the main frame
            m_doc = new GLDoc(this, m_container, m_server,super.getChannel() );
            m_mainFrame = new GLFrame(m_doc);
        }
        if (m_mainFrame != null)
            m_mainFrame.setVisible(bShow);
      }
    catch (Throwable tThrow)
      {
            tThrow.printStackTrace();
        // Tears down whatever was half built; failures here, including the JVM exit when there is
        // no container, are not allowed to replace the original error.
        try { terminate(0); }
        catch (Throwable ignored) { /* */ }
        // Data-server failures become E_SERVICE_ACTIVATE_FAILED with the localized message;
        // anything else becomes E_SERVICE_INTERNAL_ERROR carrying the throwable's text.
        if (tThrow instanceof com.brirolor.util.datasrv.EFDataServerException)
          throw new EFServiceException(this, EFGlobalErrors.E_SERVICE_ACTIVATE_FAILED, (com.brirolor.util.datasrv.EFDataServerException)tThrow, errorString[2]);
        else
          throw new EFServiceException(this, EFGlobalErrors.E_SERVICE_INTERNAL_ERROR, null, tThrow.toString());
      }
  }

  // isActive
  public boolean isActive()
  {
      // A frame that exists but is hidden counts as inactive.
      return m_mainFrame != null && m_mainFrame.isVisible();
  }

  // updateAllViews
  public void updateAllViews()
  {
        try
      {
          if (m_mainFrame != null)
          {
              m_mainFrame.updateView(false);
          }
        }
      catch(com.brirolor.util.datasrv.EFDataServerException me)
        {
         // Data-server errors during refresh are only printed to standard output; callers never
         // see them.
         System.out.println(me);
        }
    }

}   // class GLSettings
