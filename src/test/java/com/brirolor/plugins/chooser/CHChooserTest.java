package com.brirolor.plugins.chooser;

import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;

import org.junit.Test;

/**
 * Needs a display.
 */
public class CHChooserTest
{
	/** Cancel in the local device list chooses nothing. */
	@Test
	public void cancelInTheDeviceListChoosesNothing() throws Exception
	{
		Thread tCancel = new Thread()
		{
			public void run()
			{
				for (int i = 0; i < 400; i++)
				{
					Window[] tWindows = Window.getWindows();
					for (int j = 0; j < tWindows.length; j++)
					{
						if (tWindows[j] instanceof CHLocalSrvSettingsDlg && tWindows[j].isShowing())
						{
							final CHLocalSrvSettingsDlg tDlg = (CHLocalSrvSettingsDlg)tWindows[j];
							EventQueue.invokeLater(new Runnable()
							{
								public void run()
								{
									tDlg.Cancel.dispatchEvent(new ActionEvent(tDlg.Cancel, ActionEvent.ACTION_PERFORMED, ""));
								}
							});
							return;
						}
					}
					try { sleep(50); } catch (InterruptedException e) { return; }
				}
			}
		};
		tCancel.start();
		CHChooser tChooser = new CHChooser();
		assertNull(tChooser.choose(0));
		tChooser.terminate(0);
	}
}
