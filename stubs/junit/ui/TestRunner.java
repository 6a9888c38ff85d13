package junit.ui;

/**
 * Stand-in for the AWT test runner of old JUnit releases (junit.ui, not in JUnit 4): it runs the
 * named test classes with the text runner of junit 4.13.2 on a thread of their own, so that the
 * caller, like the window-based runner, returns at once and the program is not ended.
 */
public class TestRunner
{
	public static void main(final String[] args)
	{
		Thread t = new Thread("junit.ui.TestRunner")
		{
			public void run()
			{
				junit.textui.TestRunner runner = new junit.textui.TestRunner();
				for (int i = 0; i < args.length; i++)
				{
					try
					{
						// Unlike main, start does not call System.exit.
						runner.start(new String[] { args[i] });
					}
					catch (Exception e)
					{
						System.err.println(e.getMessage());
					}
				}
			}
		};
		t.start();
	}
}
