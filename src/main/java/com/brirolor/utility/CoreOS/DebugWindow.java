package com.brirolor.utility.CoreOS;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A window that shows what the program writes to System.out and System.err.
 */
public class DebugWindow extends Frame
{
	/**
	 * Made once; every later call reuses this window and its streams.
	 */
	private static DebugWindow mDebugWindow;

	private TextArea mText = new TextArea("", 30, 100, TextArea.SCROLLBARS_BOTH);

	/**
	 * Copies what is written to one of the window, and also to the console if wanted.
	 */
	static class WindowStream extends OutputStream
	{
		private final DebugWindow window;
		private final PrintStream console;

		WindowStream(DebugWindow window, PrintStream console)
		{
			this.window = window;
			this.console = console;
		}

		public void write(int b)
		{
			// A single byte is appended as a string of its own.
			write(new byte[] { (byte) b }, 0, 1);
		}

		public void write(byte[] b, int off, int len)
		{
			window.mText.append(new String(b, off, len));
			if (console != null)
				console.write(b, off, len);
		}

		public void flush()
		{
			if (console != null)
				console.flush();
		}
	}

	private DebugWindow()
	{
		super("Debug");
		mText.setEditable(false);
		add("Center", mText);
		pack();
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing only hides the window. Output still goes to it, and startDebugWindow can
				// show it again.
				setVisible(false);
			}
		});
	}

	/**
	 * Starts the debug output.
	 *
	 * @param showWindow true to open the window and send System.out and System.err to it
	 * @param keepConsole true to keep writing the output to the console as well
	 */
	public static synchronized void startDebugWindow(boolean showWindow, boolean keepConsole)
	{
		// Without the window, System.out and System.err stay as they are.
		if (!showWindow)
			return;
		// The streams are replaced only the first time, so keepConsole from the first call stays
		// in force.
		if (mDebugWindow == null)
		{
			mDebugWindow = new DebugWindow();
			// System.out is read before it is replaced, so the console copy goes to the original
			// stream. Autoflush pushes each println through.
			System.setOut(new PrintStream(new WindowStream(mDebugWindow, keepConsole ? System.out : null), true));
			System.setErr(new PrintStream(new WindowStream(mDebugWindow, keepConsole ? System.err : null), true));
		}
		mDebugWindow.setVisible(true);
	}
}
