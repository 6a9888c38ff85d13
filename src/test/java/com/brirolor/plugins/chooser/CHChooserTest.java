package com.brirolor.plugins.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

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
		// Polls every 50 ms for up to 400 rounds (20 s) for the device list, then presses Cancel
		// once.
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
							// The press runs on the event thread through invokeLater.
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
		// choose must give null once Cancel closes the list.
		assertNull(tChooser.choose(0));
		tChooser.terminate(0);
	}

	/** Opening the local device list again keeps the device saved as chosen. */
	@Test
	public void reopenedDeviceListKeepsTheChosenDevice() throws Exception
	{
		// the list is read from the working directory; one found there is put back afterwards
		File tFile = new File(CHLocalDoc.PROFILE_NAME);
		// null means no file was there before, so the finally block deletes the written one.
		byte[] tOld = tFile.exists() ? Files.readAllBytes(tFile.toPath()) : null;
		Files.write(tFile.toPath(), "device=print\ndevice=proof\nchosenDevice=proof\n".getBytes());
		try
		{
			// The first instance opens the list once, and the second must still see proof as
			// chosen.
			new CHLocalDoc();
			assertEquals("proof", new CHLocalDoc().getCurDevice());
		}
		finally
		{
			if (tOld != null)
				Files.write(tFile.toPath(), tOld);
			else
				tFile.delete();
		}
	}
}
