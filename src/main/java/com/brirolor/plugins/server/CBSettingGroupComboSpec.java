/*
 * Extends an EFDataSpec with a list of setting groups, each a two-element array of a heading spec
 * and an item spec. Adding a group and copying the object both store fresh EFDataSpec copies.
 * equals compares data class, group count and group membership. getSettingFromHeading finds a
 * group by its heading's server key.
 */
package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

public class CBSettingGroupComboSpec extends EFDataSpec
{
	private Vector m_tSettingGroupSpecs;

	public CBSettingGroupComboSpec( )
	{
		super( );

		setSpec( "????",                  // key
				 CBServerDefs.DATASET_MEAS_SETGRP_COMBO, // data class
				 null,                    // read error message
				 null );                  // write error message
		// The list field starts out null, so every constructor must create it before any group
		// method runs.
		initSettingGroupList( );
	}

	public CBSettingGroupComboSpec( CBSettingGroupComboSpec tSpec )
	{
		super( tSpec );

		// addSettingGroup copies each spec again, so the new object shares no EFDataSpec instance
		// with tSpec.
		initSettingGroupList( );
		for( int ii = 0; ii < tSpec.getNumSettingGroups( ); ii++ )
		{
			EFDataSpec[] settings = tSpec.getSettingGroupAt(ii);
			addSettingGroup( new EFDataSpec( settings[0] ),
				new EFDataSpec( settings[1] ) );
		}
	}

	/**
	 * This overloads equals rather than overriding it, so a caller whose argument has static type
	 * Object gets Object's identity test. Group order is ignored: each of tSpec's groups only has
	 * to appear somewhere in this object.
	 */
	public boolean equals( CBSettingGroupComboSpec tSpec )
	{
		// This is false only when tSpec is null.
		if( tSpec instanceof CBSettingGroupComboSpec )
		{
			EFDataSpec tSGSpecs[];
			int        iIndex;

			if( tSpec.getDataClass( ) !=
				getDataClass( ) )
			{
				return false;
			}

			if( tSpec.getNumSettingGroups( ) !=
				getNumSettingGroups( ) )
			{
				return false;
			}

			for( iIndex = 0;
				 iIndex < tSpec.getNumSettingGroups( );
				 iIndex++ )
			{
				tSGSpecs = tSpec.getSettingGroupAt( iIndex );

				if( !containsSettingGroup( tSGSpecs ) )
				{
					return false;
				}
			}

			return true;
		}
		else
		{
			return false;
		}
	}

	public Object clone( )
	{
		return new CBSettingGroupComboSpec( this );
	}

	public int getNumSettingGroups( )
	{
		return m_tSettingGroupSpecs.size( );
	}

	public EFDataSpec[ ] getSettingGroupAt( int iIndex )
	{
		if( iIndex >= m_tSettingGroupSpecs.size( ) )
			return null;
		else
			return (EFDataSpec[]) m_tSettingGroupSpecs.elementAt( iIndex );
	}

	public void addSettingGroup(
		EFDataSpec     tHeadingSpec,
		EFDataSpec     tItemSpec )
	{
		EFDataSpec[ ] tSGSpecs = new EFDataSpec[2];

		tSGSpecs[0] = new EFDataSpec( tHeadingSpec );
		tSGSpecs[1] = new EFDataSpec( tItemSpec );

		m_tSettingGroupSpecs.addElement( tSGSpecs );
	}

	/**
	 * The first group whose heading key equals aHeading wins, and null means no match. aHeading
	 * must not be null.
	 */
	public EFDataSpec[]	getSettingFromHeading( String aHeading )
	{
		EFDataSpec[] settings;
		int ii;
		String heading;

		for (ii=0; ii<getNumSettingGroups( ); ii++)
		{
			settings = getSettingGroupAt( ii );
			heading = settings[0].getServerKey( );
			if ( aHeading.equals(heading) )
			{
				return settings;
			}
		}
		return null;
	}

	/**
	 * Replaces the list with an empty one, dropping every stored group.
	 */
	public void initSettingGroupList( )
	{
		m_tSettingGroupSpecs = new Vector( );
	}

	private boolean containsSettingGroup(
		EFDataSpec tSpecs[] )
	{
		EFDataSpec tSGSpecs[];
		int        iIndex;

		for( iIndex = 0; iIndex < getNumSettingGroups( ); iIndex++ )
		{
			tSGSpecs = getSettingGroupAt( iIndex );

			// Stops at the first stored group whose length differs from tSpecs. Groups added here
			// always have length 2.
			if( tSGSpecs.length != tSpecs.length )
			{
				return false;
			}
			else
			{
				int    iSpec;
				int    iNumMatches;

				iNumMatches = 0;
				for( iSpec = 0; iSpec < tSGSpecs.length; iSpec++ )
				{
					if( tSGSpecs[iSpec].equals( tSpecs[iSpec] ) )
					{
						iNumMatches++;
					}
				}

				if( iNumMatches == tSGSpecs.length )
				{
					return true;
				}
			}
		}

		return false;
	}
}
