package com.brirolor.awt;

/**
 * Extends ItemSelectable so that listeners can be added to any implementation regardless of which
 * control backs it.
 */
public interface EFChoice extends java.awt.ItemSelectable
{
	/** 
	 * Sets the currently selected item in the window EFChoice to be the String 
	 * passed as the arguement.
	 *
	 * @param aStr The item to be selected in the choice.
	 */
	public void select (String aStr);

	/** 
	 * Sets the currently selected item in the windows EFChoice  to be the one at
	 * the index passed.  NOTE:  The first item is at position zero, the next at
	 * position one, and so on.
	 * @param aIndex The postion of the item to select in the choice
	 */
	public void select (int aIndex);

	/**
	 * Returns a represention of the currently selectd item in the EFChoice.
	 */
	public String getSelectedItem ();

	/**
	 * Positions count from zero, as in select(int).
	 */
	public int getSelectedIndex ();
	
	public void removeAll();

	public void add(String aStr);

	/**
	 * Inserts the item at the position given, counted from zero as in select(int).
	 */
	public void insert(String aStr, int aIndex);

	public String getItem(int aIndex);
	public int getItemCount();
}
