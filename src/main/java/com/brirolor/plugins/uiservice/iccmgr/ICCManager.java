package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.awt.EFErrorDlg;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.uiservice.CBUIServiceIntf;
import com.brirolor.plugins.uiservice.common.ICFile;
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
import com.brirolor.util.security.NLUserSpec;

import java.awt.Frame;
import java.util.Vector;

/**
        The plug-in for ICCManager.
**/
public class ICCManager extends EFSimplePlugIn implements CBUIServiceIntf {
	
	// This is the UI for the plugin.
	private ICMainFrame			m_mainFrame;

	// This is the document - which keeps in memory all the data files - if and when its needed.
	private ICDocument			m_doc;
	
	// the container
	// an inner container that supplies the main frame
	// and ignores closing notifications
	class MyContainer extends EFSimpleContainer {
		/**
		 * Dialogs get the plug-in's own frame as parent once it exists, and the parent container's
		 * frame before that.
		 */
		public Frame getFrame() {
			if (m_mainFrame == null) {
				return super.getFrame();
			}
			return m_mainFrame;
		}
		
		/**
		 * Left empty so the inner container never passes this plug-in's closing on; terminate
		 * reports closing to the real container itself.
		 */
		public void closing(EFPlugInIntf tPlugIn) {
			// intentionally does nothing
		}
	}
	
	private MyContainer			m_container;

	// the error strings
	private String errorString[] = null;
	
	// the constructor
	public ICCManager() {
		errorString = EFStringResMgr.getLocalizedStrings(1);
	}
	
	// the version
	public String getVersion() {
		return "2.000";
	}
	
	// the spec
	public void bindSpec(EFPlugInSpec tSpec) {
		setSpec(tSpec);
	}

	// the initialization code
	public void initialize(EFContainerIntf tContainer, EFServerIntf tServer, EFChannelIntf tChannel)
		throws EFPlugInException
	{
		super.initialize(tContainer, tServer, tChannel);
		m_container = new MyContainer();
		m_container.setParent(tContainer);
	}

	// get user spec
	public NLUserSpec getUserSpec() {
		// return the user spec
		return (m_container == null) ? null : m_container.getUserSpec();
	}

	// the termination code
	public void terminate(int aCmdCode) throws EFPlugInException {
		// exit if we have a valid document
		if (m_doc != null) {
			// remove UI if not null
			if (m_mainFrame != null) {
				m_mainFrame.exitCleanup();
				m_mainFrame.setVisible(false);
				m_mainFrame.dispose();
				m_mainFrame = null;
			}

			// call the exit cleanup routine for the document
			try {
				m_doc.exitCleanup(aCmdCode);
			} catch (EFDataServerException e) {
			}
			m_doc = null;
		}

		// if container is null, then exit else tell container that we are closing
		if (super.getContainer() == null) {
			System.exit(0);
		}
		else {
			super.getContainer().closing(this);
		}
	}

	// the activation code
	public void activate(boolean bShow, Vector tParams)
		throws EFServiceException
	{
		try {
			// The document and frame are created lazily on the first request to show; a hide
			// request before that does nothing.
			if (m_mainFrame == null && bShow) {
				// create the document
				m_doc = new ICDocument(this, m_container, super.getServer(), super.getChannel());
				// create the frame
				m_mainFrame = new ICMainFrame(m_doc);
			}

			// hide/unhide frames
			if (m_mainFrame != null) {
				m_mainFrame.setVisible(bShow);
			}
		} catch (Throwable e) {
			// we want to capture everything
			// and return proper generic exception to the user
			//
			e.printStackTrace();
			
			// cleanup in case something happened
			try {
				terminate(0);
			}
			catch(Throwable t) {
			}
			
			// throw the exception
			if (e instanceof EFDataServerException) {
				// Data server failures keep their cause and use code 11402; everything else
				// becomes 11401 with only the message text.
				throw new EFServiceException(this, EFGlobalErrors.E_SERVICE_ACTIVATE_FAILED, (EFDataServerException) e, errorString[2]);
			} else {
				throw new EFServiceException(this, EFGlobalErrors.E_SERVICE_INTERNAL_ERROR, null, e.toString());
			}
		}
	}

	public boolean isActive() {
		return (m_mainFrame != null && m_mainFrame.isVisible());
	}

	/**
	 * Assumes the frame has been created by activate; there is no null check here.
	 */
	public ICServerPane getServerPane() {
		return m_mainFrame.getServerPane();
	}
	
	public void updateAllViews() {
		if (m_mainFrame != null) {
			m_mainFrame.updateAllViews();
		}
	};
	
	public void updateAllViews(ICFile aFile) {
		if (m_mainFrame != null) {
			m_mainFrame.updateAllViews(aFile);
		}
	};
	
	 /**
         *  The following several methods are needed to satisfy the CBUIServiceIntf interface.
         */
        public int MessageBox(String aCaption, String aMsg, String yes, String no, String cancel) {
		// Modal box; getResult is read only after the user closes it.
		EIMessageBox box = new EIMessageBox(m_container.getFrame(), aCaption, aMsg, yes, no, cancel);
		box.setVisible(true);
		return box.getResult();
	}
        
        public void ErrorBox(String aCaption, String aMsg, String aDetail) {
		EFErrorDlg dlg = new EFErrorDlg(m_container.getFrame(), aCaption, aMsg, aDetail);
		dlg.setVisible(true);
	}
        
	/**
	 * Reports every feature as supported.
	 */
	public boolean supportsFeature(String sFeature) {
		return true;
	}
	
	/**
         * 
         * @param args the command line arguments
         */
	public static void main(String[] args) {
		// Standalone entry point: no container, server or channel is given, so closing the frame
		// ends the process.
		try {
            ICCManager mgr = new ICCManager();
            mgr.initialize(null, null, null) ;
            mgr.activate(true, null) ;
		}
		catch (EFServiceException e) {
		}
		catch (EFPlugInException e) {
		}
	}

}
