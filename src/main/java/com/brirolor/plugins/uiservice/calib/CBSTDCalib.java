/*
 * Hosts the calibration window as a plug-in service: activate builds a CBSTDCalibDoc and its
 * CBSTDCalibFrame on the first request to show, toggles visibility and forwards the request to the
 * document. terminate may ask to confirm discarding changes, then disposes the window, cleans up
 * the document and reports closing to the host container. initialize must run before activate,
 * because the document and message boxes rely on the wrapped container it creates. With no host
 * container, as when started through main, terminate ends the JVM instead.
 */
package com.brirolor.plugins.uiservice.calib;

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

public class CBSTDCalib extends EFSimplePlugIn implements CBUIServiceIntf
{

	class MyContainer extends EFSimpleContainer
	{
		public Frame getFrame()
		{
			// Parents dialogs to the calibration window once it exists, falling back to the
			// inherited frame otherwise.
			return m_mainFrame == null ? super.getFrame() : (Frame)m_mainFrame;
		}

		public void closing(EFPlugInIntf tPlugIn)
		{
			// Closing notices reach the document only while one exists; after terminate clears
			// m_doc they are dropped.
			if (m_doc != null)
				m_doc.serviceTerminated(tPlugIn);
		}
	}

	// Instance Variables.
	private CBSTDCalibFrame m_mainFrame; 
	private CBSTDCalibDoc m_doc; 
	private MyContainer m_container; 
	private EFServerIntf m_server; 

	private String[] locString = null;
	private String[] commonString = null;
	private String[] errorString = null;

	public CBSTDCalib()
	{
		// Resource arrays are loaded once here; terminate and activate read fixed indices from
		// them, so each group must have at least those entries.
		locString = CBCalibResMgr.getLocalizedStrings(3);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);
	}

   
    public String getVersion()
    {
		return "2.000";
    }

	public void bindSpec(EFPlugInSpec tSpec) { setSpec(tSpec); }

	public void initialize(EFContainerIntf tContainer, EFServerIntf tServer,
							EFChannelIntf tChannel) throws EFPlugInException
	{
		super.initialize(tContainer, tServer, tChannel);

		m_container = new MyContainer();
		m_container.setParent(tContainer);
		
		m_server = tServer;
	}

	public void terminate(int aCmdCode) throws EFPlugInException
	{
		if (m_doc != null)
		{
			if ( m_mainFrame != null )
			{
				if (m_doc.isNeedApply() && aCmdCode != 1)
				{
					// Only a result of 1 lets termination continue; any other answer throws a veto
					// and leaves frame and document untouched so the session keeps running.
					// Command code 1 skips this prompt.
					if ( MessageBox(commonString[2], locString[0], commonString[6], commonString[1], null) != 1 )
						throw new EFPlugInException( this, EFGlobalErrors.E_PLUGIN_OPERATION_VETOED, null, commonString[11] );
				}
				
				m_mainFrame.setVisible(false);
				m_mainFrame.dispose();
				// Clearing the frame lets a later activate(true) build a fresh document and frame.
				m_mainFrame = null;
			}
			
			try
			{
				// Data-server failures during cleanup are ignored so the container is still told
				// about the closing.
				m_doc.exitCleanup(aCmdCode);
			}
			catch (EFDataServerException exc) {}
			
			m_doc = null;
		}
		
		if ( super.getContainer() == null )
			System.exit(0); 
		else
			super.getContainer().closing(this); 
	}
		
	public void activate(boolean bShow, Vector tParams) throws EFServiceException
	{
		try
		{
			// A hide request before anything has been shown creates nothing, so both forwards
			// below are skipped.
			if (m_mainFrame == null && bShow)
			{
				m_doc = new CBSTDCalibDoc(this, m_container, m_server);
				m_mainFrame = new CBSTDCalibFrame(m_doc); 
			}
			
			if (m_mainFrame != null)
				m_mainFrame.setVisible(bShow); 
			if (m_doc != null)
				m_doc.activateServices(bShow, tParams); 
		}
		catch ( Throwable e )
		{
			// Any failure, errors included, first tears the plug-in down with command code 0,
			// which can raise the unsaved-changes prompt and, without a container, exit the JVM
			// before anything is rethrown.
			e.printStackTrace();
			
			try
			{
				terminate(0);
			}
			catch ( Throwable ignored) {}

			// Data-server failures keep their cause under the activation-failed code; anything
			// else is reported as an internal error carrying only its text.
			if (e instanceof EFDataServerException)
				throw new EFServiceException(this, EFGlobalErrors.E_SERVICE_ACTIVATE_FAILED, (EFDataServerException)e,  errorString[2]);
			else
				throw new EFServiceException(this, EFGlobalErrors.E_SERVICE_INTERNAL_ERROR, null,  e.toString());
		}
	}

	public boolean isActive()
	{
		// A frame hidden by activate(false) counts as inactive even though it still exists.
		return m_mainFrame != null && m_mainFrame.isVisible();
	}

   	/**
   	 * Answers true for any feature name.
   	 */
   	public boolean supportsFeature(String sFeature) { return true; }

	public int MessageBox( String aCaption, String aMsg,
				String yes, String no, String cancel )
	{
		// The result is read as soon as setVisible returns; terminate passes null for the cancel
		// label.
		EIMessageBox box = new EIMessageBox( m_container.getFrame(), aCaption, aMsg, 
					yes, no, cancel ); 
		
		box.setVisible(true);
		return box.getResult();
	}
	
	public static void main(String[] args)
	{
		try
		{
			CBSTDCalib calib = new CBSTDCalib();
			// Runs standalone with no container, server or channel; exceptions from start-up are
			// swallowed.
			calib.initialize( null, null, null );
			calib.activate( true, null );
		}
		catch (EFServiceException exc)
		{
		}
		catch (EFPlugInException exc)
		{
		}
	}
}
