package com.brirolor.utility;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * A text log file. Each Log starts the file afresh. When the file cannot be opened the log
 * writes nothing.
 */
public class Log
{
	private PrintWriter mWriter;

	/**
	 * @param fileName the file, relative to the working directory unless absolute
	 */
	public Log(String fileName)
	{
		try
		{
			// FileWriter without append empties an existing file.
			mWriter = new PrintWriter(new FileWriter(fileName));
		}
		catch (IOException e)
		{
			System.err.println("Log: cannot open " + fileName + ": " + e.getMessage());
		}
	}

	public void print(String s)
	{
		if (mWriter != null)
			mWriter.print(s);
	}

	public void println()
	{
		if (mWriter != null)
		{
			mWriter.println();
			// Only println flushes; text from print alone reaches the file at the next println or
			// at close.
			mWriter.flush();
		}
	}

	public void close()
	{
		if (mWriter != null)
			mWriter.close();
		// After close every call writes nothing.
		mWriter = null;
	}
}
