/*
 * Key listener that passes each key-release event, together with the GeneralBehaviorIntf given at
 * construction, to AWTUtils.KeyReleased; other key events are ignored.
 */
package com.brirolor.utility.general;

import com.brirolor.utility.awt.AWTUtils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class GeneralKey extends KeyAdapter
	{
	GeneralBehaviorIntf mGeneralBehaviorIntf;
	
	
	public GeneralKey(GeneralBehaviorIntf cbi)
		{
		mGeneralBehaviorIntf = cbi;
		}
	
	
	public void keyReleased (KeyEvent event)
		{
		AWTUtils.KeyReleased (mGeneralBehaviorIntf,event);
		}
	}
