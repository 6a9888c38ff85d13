package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.plugins.uiservice.CBUIServiceIntf;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.compmgr.EFSimplePlugIn;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFServiceException;
import com.brirolor.util.misc.EFSimpleContainer;

import java.awt.Frame;
import java.util.Vector;

public class SCEditor extends EFSimplePlugIn implements  CBUIServiceIntf
{

	final private static String kSCSpotClassID = "SPOT";	// Server key of the spot color user's service

	public String getVersion()
	{
		return "1.000";
	}

	public void bindSpec(EFPlugInSpec tSpec)
	{
		setSpec(tSpec);
	}

	public void initialize(EFContainerIntf tContainer, EFServerIntf tServer, EFChannelIntf tChannel) throws EFPlugInException
	{
		super.initialize(tContainer, tServer, tChannel);

		m_container = new MyContainer();
		// The parent container is attached to a private container rather than used directly, so
		// getParentFrame reads its frame from this wrapper.
		m_container.setParent(tContainer);
		m_server = tServer;
	}
	
	/**
	* Inner class used as the container of the SCEditor; closing
	* requires no extra work.
	*
	*/
	class MyContainer extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn)
		{
		}
	}

	/******************************************************************************
	 * Shuts down the Spot Color editor
	 *****************************************************************************/
	public void terminate(int aCmdCode) throws EFPlugInException
	{
		// if we are running standalone, exit
		if (super.getContainer() == null)
		{
			System.exit(0);
		}
		else
		{
			super.getContainer().closing(this);
		}
	}

	/******************************************************************************
	 * Creates a Spot Color editor and brings it to the front.
	 *****************************************************************************/
	public void activate(boolean bShow, Vector tParams) throws EFServiceException
	{

		// The Fido instance is created only on a request to show; a hide request before any show
		// leaves it null and the method does nothing.
		if(mFido == null)
		{
			if(bShow)
			{
				mFido = new Fido(this);
				mFido.initFido();
			}
		}

		if (mFido != null)
		{
			// Once a frame exists, later calls only toggle its visibility and never build a second
			// document or frame.
			if(mFidoFrame != null)
			{
				mFidoFrame.setVisible(bShow);
				return;
			}

			try
			{

				// The document opens server resources, so it is closed again when the frame cannot
				// be built.
				SCEditorDoc tSCEditorDoc = new SCEditorDoc(this,m_container, m_server, super.getChannel());
				mFidoFrame = mFido.addColorGroupsFrame(tSCEditorDoc);

				if (mFidoFrame == null)	// no frame was created
				{
					tSCEditorDoc.close();							// document no longer needed
				}

			}
			catch (Throwable e)
			{
				System.out.println("SCEditor:activate, all exceptions");
				e.printStackTrace();
				try
				{
					terminate(0);
				} 
				catch (Throwable t1) {}
			    
				// Non-server errors become error 11401. Server error 11014 is rethrown with the
				// owning user's name as detail; other server errors are swallowed after the
				// shutdown.
				if(!(e instanceof EFDataServerException))
				{
					throw new EFServiceException(this, 11401, null, e.toString());
				}
				else
				{
					EFDataServerException exp = (EFDataServerException)e;
			        if (exp.getErrorCode() == 11014)
			        {
			        	String userName = getUserName();
			        	throw new EFServiceException(this, exp.getErrorCode(), null, userName);
			        }
				}
				
	         return;
	      }
		}
	}

	/****************************************************************************
	 * Determine the logged in user that owns the Spot Color server. If no user
	 * can be found, return null.
	 * 
	 * @return The name of the spot color owner.
	 ****************************************************************************/
	public String getUserName()
	{
		String userName = null;
		
		EFChannelIntf channelIntf = null;
		
	    try 
	    {
			channelIntf = m_server.openChannel("SYST");
			EFServerProperty property = new EFServerProperty("P_SYST_USER");
			property = channelIntf.getProperties(property);
			
			// Iterate through the users to find one that owns
			// the spot color database.
			Vector users = (Vector)property.getValue();
			// Stops at the first user whose service key matches, so with several owners only the
			// first found is reported.
			for(int ii = 0; ii < users.size(); ii++)
			{
				EFServerProperty serialNum = (EFServerProperty)users.elementAt(ii);
				EFDataSpec userKey = (EFDataSpec)serialNum.getValue();
							
				// See if this is a spot color user
				if(isSpotColorUser(channelIntf, userKey))
				{
					EFServerProperty userNameProp = new EFServerProperty("P_SYST_USRNAME");
					userNameProp.addVarKey(userKey);
					userNameProp = channelIntf.getProperty(userNameProp);
					userName = (String)userNameProp.getValue();
					
					// Localize the user name
					userName = channelIntf.localize(userName);
					
					break;
				}		
			}
	    }
	    catch(EFDataServerException ex)
	    {
	    }
	    finally
	    {
			if(channelIntf != null)
			{
				try
				{
					channelIntf.closeChannel();
				}
				catch(EFDataServerException ex)	{}
			}
	    }	
		return userName;
	}
	
	/****************************************************************************
	 * Determines if the specified EFDataSpec key refers to a user
	 * that owns the spot color database.
	 * 
	 * @param   aChannel    - The channel to use for getting information
	 * 	                      about the user.
	 * @param   aUser       - The user to check.
	 * @return  true if the aUser is a spot color user, false otherwise.
	 * @throws	EFDataServerException - An error occurred on the server.
	 ****************************************************************************/	
	private boolean isSpotColorUser(EFChannelIntf aChannel, EFDataSpec aUser)
		throws EFDataServerException
	{
		boolean isSpotColorUser = true;
				
		// Find out what applications the user owns
		EFServerProperty appProp = new EFServerProperty ("P_SYST_USRSRVC");			 
		appProp.addVarKey(aUser);
    	// Only one service value per user is checked; a user is a spot color user exactly when its
    	// server key equals kSCSpotClassID.
    	appProp = aChannel.getProperty(appProp);
    	
    	EFDataSpec spec = (EFDataSpec)appProp.getValue();
    	isSpotColorUser = spec.getServerKey().equals(SCEditor.kSCSpotClassID);    			
		
		return isSpotColorUser;
	}


	/******************************************************************************
	 * Returns true is the SCEditor is currently active.
	 *****************************************************************************/
	public boolean isActive()
	{
		// Stays true after the frame is hidden, because mFido is never cleared here.
		return (mFido != null);
	}

	/******************************************************************************
	 * Updates all views; nothing to do here
	 *****************************************************************************/
	public void updateAllViews()
	{
	}

	/******************************************************************************
	 * Checks to see if a feature is supported; all features are reported as supported
	 *****************************************************************************/
	public boolean supportsFeature(String tFeature)
	{
		return true;
	}


	public Frame getParentFrame()
	{
		return m_container.getFrame();
	}

	public Fido getFido()
	{
		return mFido;
	}


	Fido mFido;

	public EFServerIntf m_server;
	private MyContainer m_container;
	private ColorGroupsFrame mFidoFrame = null;
}
