/*
 * JUnit 3 test case that drives the live color groups panel of the front Fido frame. It mixes
 * assertions with visual checks that a person confirms in QualityAlert dialogs. setUp picks a
 * working color group, which the tests then change through Fido actions, selection vectors and
 * search. Pauses of a few seconds via nap give the UI time to react before sizes are read. While
 * kSkipCutPasteTests is true, the cut, paste and selection tests return at once, so only the
 * search test runs its checks.
 */
package com.brirolor.plugins.uiservice.spotcolor.test;

import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.plugins.uiservice.spotcolor.ColorGroupRollie;
import com.brirolor.plugins.uiservice.spotcolor.ColorGroupsFrame;
import com.brirolor.plugins.uiservice.spotcolor.ColorGroupsPanel;
import com.brirolor.plugins.uiservice.spotcolor.Fido;
import com.brirolor.utility.awt.QualityAlert;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class ColorGroupsPanelTest	
	extends 
		TestCase
{
	private ColorGroupsPanel	mColorGroupsPanel;
	private ColorGroupRollie	mColorGroupRollie;
	private	boolean				kSkipCutPasteTests = true;


	public ColorGroupsPanelTest( String name )
	{
		super( name );
	}

	protected void setUp()
	{
		// Requires that the front frame is a ColorGroupsFrame; the cast throws otherwise.
		mColorGroupsPanel			= ( (ColorGroupsFrame)Fido.getFrontFrame() ).mColorGroupsPanel;

		Vector	cgrs				= mColorGroupsPanel.mColorGroupGrouper.mColorGroupRollies;
		// get the first non-locked cgroup
		for ( int i = 0; i < cgrs.size(); i++ )
		{
			mColorGroupRollie		= (ColorGroupRollie)cgrs.elementAt( i );
			if ( mColorGroupRollie.mIsLocked )continue;

			break;
		}
	}
	
	protected void tearDown()
	{
	}

	public void testOrder0CutElements()
	{
		if ( kSkipCutPasteTests )return;

		mColorGroupRollie.setCollapsed( false, true );
		mColorGroupRollie.mSelectedSpotDatas.addElement( mColorGroupRollie.mCBSpotDatas.firstElement() );

		mColorGroupsPanel.mColorGroupGrouper.repaint();
		nap();

		int elementsBefore	= mColorGroupRollie.mCBSpotDatas.size();

		Fido.doAction( null, "Cut", false );
		nap();

		int elementsAfter	= mColorGroupRollie.mCBSpotDatas.size();
		// Cutting the one selected element must shrink the group by one, e.g. 10 before and 9
		// after.
		assertTrue( (elementsBefore == (elementsAfter+1)) );	
	}

	public void testOrder1PasteElements()
	{
		if ( kSkipCutPasteTests )return;

		int elementsBefore	= mColorGroupRollie.mCBSpotDatas.size();

		Fido.doAction( null, "Paste", false );
		nap();

		int elementsAfter	= mColorGroupRollie.mCBSpotDatas.size();
		// Paste must add exactly one element to the same group.
		assertTrue( (elementsBefore == (elementsAfter-1)) );	
	}
			
	public void testOrder2Select3rdItemIn2ndGroup()
	{
		if ( kSkipCutPasteTests )return;

		mColorGroupsPanel.mColorGroupGrouper.setAllCollapse( false );
		mColorGroupsPanel.selectionChanged( null );

		// get the second non-locked cgroup
		int				nonLocked	= 0;
		Vector			cgrs		= mColorGroupsPanel.mColorGroupGrouper.mColorGroupRollies;
		for	( int i = 0; i < cgrs.size(); i++ )
		{
			mColorGroupRollie		= (ColorGroupRollie)cgrs.elementAt( i );
			if ( mColorGroupRollie.mIsLocked )continue;
			++nonLocked;

			// The counter reaches 2 on the second unlocked group; with fewer, the loop leaves the
			// last group it examined.
			if ( nonLocked == 2 )break;
		}

		// Index 2 is the third element, so the group needs at least three.
		CBSpotData	cu				= (CBSpotData)mColorGroupRollie.mCBSpotDatas.elementAt( 2 );
		mColorGroupRollie.mSelectedSpotDatas.addElement( cu );

		mColorGroupsPanel.mColorGroupGrouper.setSpotDataInView( mColorGroupRollie, cu );
		nap();
	
		QualityAlert qa = new QualityAlert
		(
			Fido.getFrontFrame(),
			"All groups open, 3rd item in 2nd non-locked group at top of view selected. \n After this dialog, shift select the 5th item.",
			false,	// beep
			false,	// foreground
			null,	// kStringProcessWhere
			"Nevermind",
			null,
			"Thanks!",
			"Visual Check",	// frame title
			null	// frame image
		);
		int userSelected			= qa.showAlertForMe();

		if ( userSelected == 1 )
		{
			// 3rd through 5th item in 2nd cgroup selected.
			nap(5);
			int	size					= mColorGroupRollie.mSelectedSpotDatas.size();
			// Shift-selecting from the 3rd to the 5th item covers indices 2, 3 and 4, which gives
			// three entries.
			assertTrue( (size == 3) );
		}
	}
	
	public void testOrder3SearchAgain()
	{
		mColorGroupsPanel.mLastSearchText	= new String( "Red" );

		mColorGroupsPanel.actionSearch( true );
		nap();

		QualityAlert qa = new QualityAlert
		(
			Fido.getFrontFrame(),
			"First instance of color 'Red*' found.",
			false,	// beep
			false,	// foreground
			null,	// kStringProcessWhere
			"Broken!",
			null,
			"OK",
			"Visual Check",	// frame title
			null	// frame image
		);
		int userSelected			= qa.showAlertForMe();
		
		// Only a return of 2 fails the test; any other answer passes.
		if ( userSelected == 2 )
		{
			assertTrue(false);
		}
	}
	
	public void nap()
	{
		nap( 2 );
	}
	
	public void nap( int nappyTime )
	{
		// Seconds are turned into milliseconds, so nap(2) sleeps 2000 ms; an interrupt ends the
		// wait early and is ignored.
		nappyTime *= 1000;
		try
		{
			Thread.sleep( nappyTime );
		}	
		catch(InterruptedException e)
		{
		}
	}

	public static Test suite()
	{

		return new TestSuite( ColorGroupsPanelTest.class );
	}
	
}
