/*
 * Describes an object that supplies a container, its default and cancel components, and a
 * key-release handler.
 */
package com.brirolor.utility.general;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;

public interface GeneralBehaviorIntf
	{
	public Container getContainer();
	public Component getDefault();
	public Component getCancel();
	public void keyReleased(KeyEvent event);
	}
