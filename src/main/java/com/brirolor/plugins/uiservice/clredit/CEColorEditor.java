package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFErrorDlg;
import com.brirolor.awt.EFWaitCursor;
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
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFServiceException;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.util.Vector;

/**
 * @brief This class implements the Color Editor plugin.
 *
 *
 */
public class CEColorEditor extends EFSimplePlugIn implements CBUIServiceIntf
{

	private CEMainFrame			m_mainFrame;
	private CEDoc				m_doc;
	private MyContainer			m_container;
	
	private String[] errorString = null;
	private String[] commonString = null;
	
	/**
	* @brief Container that hands out the main frame of this plugin.
	*/
	class MyContainer extends EFSimpleContainer
	{
	   /**
	   * closing(...)
	   * Called when a plugin closes; nothing to do here.
	   *
	   * @param	tPlugIn		The plugin.
	   */
		public void closing( EFPlugInIntf tPlugIn )
		{
		}

		/**
		* getFrame()
		*
		* @return	the main frame, or the parent's frame if there is none yet.
		*/
		public Frame getFrame()
		{
		   // Before the first activate there is no main frame, so dialogs are parented to the
		   // container's frame.
		   if (m_mainFrame == null)
		      return super.getFrame();
		   else
           return (Frame)m_mainFrame;
		}
	};

	/**
	* CEColorEditor()
	* Called during plugin construction.  Initialize any data structures here.
	*/
	public  CEColorEditor()
	{
		super();
		
		// Slot 1 of the shared error strings provides errorString[2], the message used when
		// activation fails.
		commonString = EFStringResMgr.getLocalizedStrings( 0 );
		errorString = EFStringResMgr.getLocalizedStrings( 1 );
	}

	/**
	* getVersion()
	* Called to get this plugin's current version.
	*
	* @return	the version string.
	*/
	public String getVersion()
	{
		return "2.000";
	}

	/**
	* bindSpec(EFPlugInSpec tSpec)
	* Called to provide the specification information to the plugin.
	*
	* @param	tSpec	The plugin specification.
	*/
	public void bindSpec(EFPlugInSpec tSpec)
	{
		// just saves the spec pointer
		setSpec(tSpec);
	}

	/**
	* initialize(EFContainerIntf tContainer, EFServerIntf tServer, EFChannelIntf tChannel)
	* Called to initialize the plugin with its connections.
	*
	* @param	tContainer	The container for this plugin.
	* @param	tServer		The server attached to this plugin.
	* @param	tChannel	The channel connecting this plugin.
	*/
	public void initialize(EFContainerIntf tContainer, EFServerIntf tServer,
		EFChannelIntf tChannel) throws EFPlugInException
	{
		super.initialize(tContainer, tServer, tChannel);
		// The own container is set up before any activate call, because MessageBox and ErrorBox
		// read their parent frame from it.
		m_container = new MyContainer();
		m_container.setParent(tContainer);
	}

	/**
	* terminate(int aCmdCode)
	* Called to terminate the plugin.
	*
	* @param	aCmdCode	Termination method; with 1 the data is not saved.
	*/
	public void terminate( int aCmdCode ) throws EFPlugInException
	{
		// Teardown order: save, remember the window bounds, hide and dispose the frame, then clean
		// up the document. The bounds are read before the frame goes away.
		if (m_doc != null)
		{
			if (m_mainFrame != null)
			{
				// saving may fail
				try
				{
					// With code 1 changes are dropped without saving. Any save failure is ignored
					// so the shutdown still finishes.
					if (aCmdCode != 1)
					m_doc.saveDataIfNecessary(true);
				}
				catch (EFDataServerException ex)
				{
				}
					
				// Bounds are stored only while the window is not minimized, so a minimized
				// window's bounds never overwrite the stored size.
				if (!m_mainFrame.isIconified())
				   m_doc.setWindowBounds(m_mainFrame.getBounds());

				m_mainFrame.setVisible(false);
				m_mainFrame.myDispose();
				m_mainFrame = null;
			}
			m_doc.exitCleanup( aCmdCode );
			m_doc = null;
		}
      
      // With no container, as when started from main, closing ends the whole JVM.
      if (super.getContainer() == null)
         System.exit(0);
      else
		   super.getContainer().closing(this);
	}

	/**
	* isActive()
	* Called to indicate whether or not the plugin is active.
	*				
	* @return	TRUE if the plugin is active.
	*/
	public boolean isActive()
	{
		return m_mainFrame != null;
	}

	/**
	* supportsFeature()
	* Called to indicate what features are supported.
	*				
	* @return	True if the feature is supported.
	*/
	public boolean supportsFeature( String sFeature )
	{
		// Every feature name, including null or empty, is reported as supported.
		return true;
	}
   
/**
	* MessageBox()
	* Called to display a message box.
	*				
	* @param	aCaption 				The caption for the message box.
	*				@param	aMsg		The message.
	*				@param	yes			The Yes string.
	* @param	no			The No string.
	* @param	cancel		The Cancel string.
	*				
	* @return	The button pressed. 
	*/
	public int MessageBox( String aCaption, String aMsg, String yes, String no, String cancel )
	{
		// The box is modal enough that getResult is read only after setVisible returns.
		EIMessageBox tBox = new EIMessageBox( m_container.getFrame(), aCaption, aMsg, yes, no, cancel );
		tBox.setVisible(true);
		return tBox.getResult();	
	}

	/**
	* ErrorBox()
	* Called to display an error box.
	*				
	* @param	aCaption 				The caption for the Error box.
	*				@param	aMsg		The error message.
	*				@param	aDetail		Details for the error.
	*/
	public void ErrorBox( String aCaption, String aMsg, String aDetail )
	{
		EFErrorDlg tBox = new EFErrorDlg( m_container.getFrame(), aCaption, aMsg, aDetail );
		tBox.setVisible(true);
	}
	
/************************************ main ************************************/
    
   /**
   * main(String[] args)
   * Called to start the Color Editor (Standalone only).
   *
   */
   public static void main(String[] args)
   {
      try
      {
         CEColorEditor panel = new CEColorEditor();
         // In standalone mode there are no container, server or channel, so terminate later calls
         // System.exit.
         panel.initialize(null, null, null);
         panel.activate(true, null);
      }
      catch (EFServiceException ex) {}
      catch (EFPlugInException ex2) {}
   }
   
	/************************************ updateAllViews ************************************/
      
   /**
      * updateAllViews()
      * public method
      */
   public void updateAllViews() throws EFDataServerException, EFPlugInException
   {
      if (m_mainFrame != null)
         m_mainFrame.updateAllViews();
   }
   
	/************************************ updateData ************************************/

/**
	* updateData( boolean bSave )
	* public method
	* @param bSave - save or not
	* @return boolean - true if success
	*/
	public boolean updateData( boolean bSave ) throws EFDataServerException
	{
      if (m_mainFrame != null)
	      return m_mainFrame.updateData( bSave );

      return true;
	}

   /************************************ updateTitle ************************************/

/**
	* updateTitle( String aFile )
	* public method
	* @param aFile - file title
	*/
	public void updateTitle(String aFile)
	{
	   if (m_mainFrame != null)
         m_mainFrame.updateTitle(aFile);
	}

   /************************************ activate ************************************/
    
/**
	* activate( boolean bShow, Vector aParams )
	* public method
	* @param bShow - true to show the editor, false to hide it
	* @param aParams - activation parameters passed on to the document
	* @exception EFServiceException
	*/
public synchronized void activate(boolean bShow, Vector aParams)
                                 throws EFServiceException
{
   boolean bCreation = false;

   // Hiding only makes the frame invisible. The document and frame stay alive for the next
   // activate.
   if (!bShow && (m_mainFrame != null))
   {
      m_mainFrame.setVisible(false);
      return;
   }

   // create the doc and the panel the first time
   if (m_mainFrame == null)
   {
      try
      {
         // The document is created before the frame because CEMainFrame is built from it. If this
         // fails, no frame exists and the plugin stays inactive.
         m_doc = new CEDoc(this, m_container, super.getServer(),
            super.getChannel());
      }
      catch (EFDataServerException ex1)
      {
         throw new EFServiceException(this, ex1.getErrorCode(), ex1, errorString[2]);
      }
      
    	m_mainFrame = new CEMainFrame(m_doc);
      bCreation = true;
   }

   // set the top-level containers visible, 
   // temporarily ignore the close-events
   m_mainFrame.setIgnoreCloseEvent(true);
   m_mainFrame.setVisible(true);

   EFWaitCursor cur = new EFWaitCursor(m_mainFrame);

   try
   {
      m_doc.onActivate(aParams);
   }
   catch (Throwable t)
   {
      if (t instanceof EFException)
      {
         ((EFException) t).printStackTraceRecursively();
      }
      else
      {
         t.printStackTrace();
      }
         
      // Only a failed first activation tears the plugin down. A failure on a later activate leaves
      // the existing editor open.
      if (bCreation)
      {
         try
         {
            // terminate(0) can save and clears m_mainFrame, so after this the finally block skips
            // restoring the cursor.
            terminate(0);
         }
         catch (EFPlugInException ex)
         {
         }
      }
         
      if (t instanceof EFDataServerException)
      {
         EFDataServerException ex2 = (EFDataServerException) t;
         throw new EFServiceException(this, ex2.getErrorCode(), ex2, errorString[2]);
      }
   
      if (t instanceof EFPlugInException)
      {
         EFPlugInException ex3 = (EFPlugInException) t;
         // Error code 10201 ends activation quietly, without passing an error to the caller.
         if (ex3.getErrorCode() == EFGlobalErrors.E_PLUGIN_OPERATION_VETOED)
            return;

         throw new EFServiceException(this, ex3.getErrorCode(), ex3, errorString[2]);   
      }
         
      // Any other throwable is wrapped with code 11401 and its own text as the message.
      throw new EFServiceException(this, EFGlobalErrors.E_SERVICE_INTERNAL_ERROR, null, t.toString());
   }
   finally
   {
      if (m_mainFrame != null)
      {
         m_mainFrame.setIgnoreCloseEvent(false);
         cur.restore();
		}
	}
}

}
