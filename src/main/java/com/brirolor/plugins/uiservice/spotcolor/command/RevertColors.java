/*
 * Menu command that asks for confirmation in a warning dialog and then reverts the selected
 * swatches of the selected color group through the editor document. execute takes the frame and
 * the document as plain Object arguments and returns at once unless they are a ColorGroupsFrame
 * and an SCEditorDoc. The selected CBSpotData are copied from the group's vector into an array.
 * That array goes to revertSwatches and is then refilled by getSwatches, after which the group is
 * flagged dirty.
 */
package com.brirolor.plugins.uiservice.spotcolor.command;

import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.plugins.uiservice.spotcolor.ColorGroupGrouper;
import com.brirolor.plugins.uiservice.spotcolor.ColorGroupRollie;
import com.brirolor.plugins.uiservice.spotcolor.ColorGroupsFrame;
import com.brirolor.plugins.uiservice.spotcolor.SCEditorDoc;
import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;

import java.util.Vector;

import javax.swing.JOptionPane;

public class RevertColors
	extends
		FidoMenuItem
	implements
		CommandIntf  
{
	/**
	 * Both managers come from the EFIResDispatcher cache, so every instance shares one manager per
	 * bundle name.
	 */
	private EFIResourceManager mResMgr			= EFIResDispatcher.getResourceManager( "com.brirolor.plugins.uiservice.spotcolor.FDStrings" );
	private EFIResourceManager mComResMgr		= EFIResDispatcher.getResourceManager( "com.brirolor.resources.common.EFCommonStrings" );

	public 	RevertColors( String menuName )
	{
		super( menuName );
	}

	public	void	execute( Object uihandle, Object model )
	{
		if ( 
			 !( (model instanceof SCEditorDoc) && 
				( uihandle instanceof ColorGroupsFrame ) 
			  )
		   )
		{
			System.err.println( "No handle to SCEditorDoc/ColorGroupsFrame in RevertColors.execute()..." );
			return;
		}

		SCEditorDoc	doc 			= (SCEditorDoc)model;
		ColorGroupsFrame framelet		= (ColorGroupsFrame)uihandle;

		// The dialog's buttons are labeled from this array, so showOptionDialog returns 0 for OK,
		// 1 for Cancel and -1 when the window is closed.
		String	[]	options 		= new String[] { mComResMgr.getString( "OK" ), mComResMgr.getString( "Cancel" ) }; 
		int userResponse			= JOptionPane.showOptionDialog(
												framelet, 
												mResMgr.getString( "revertFactoryColor.abbr" ),
												mResMgr.getString( "Alert!" ),
												JOptionPane.OK_CANCEL_OPTION,
												JOptionPane.WARNING_MESSAGE,
												null,
												options,
												options[ 0 ]
											);
		if ( userResponse != 0 )return;


		System.out.println( "Executing Revert Colors..." );

		ColorGroupGrouper	grouper	= framelet.mColorGroupsPanel.mColorGroupGrouper;
		ColorGroupRollie	scgr	= grouper.getSelection();

		Vector	selSwatches			= scgr.mSelectedSpotDatas;

		int		numOfSwatches		= selSwatches.size();
		CBSpotData[] swatches		= new CBSpotData[ numOfSwatches ];
		for ( int i = 0; i < numOfSwatches; i++ )
			swatches[ i ]			= (CBSpotData)selSwatches.elementAt( i );


		try
		{
			doc.revertSwatches( scgr.mNamedColor, swatches, 0 );

			// Get the updated swatches from document.
			doc.getSwatches( scgr.mNamedColor, swatches );

			// Reached only when both document calls succeed; an exception skips this flag and is
			// just printed.
			scgr.mIsDirty	= true;

		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
}
