/*
 * Keeps an INI-style text file in memory as a Vector of trimmed lines: "[section]" headers, each
 * followed by "key=value" lines. The constructors read the file once, and a missing or unreadable
 * file yields an empty list. GetProfileString and WriteProfileString work only on the in-memory
 * lines. Nothing reaches the disk until commit rewrites the whole file with CRLF line ends. Every
 * lookup first finds the section header and then scans the lines below it.
 */
package com.brirolor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class EIProfileMgr
{
	private File m_file;
	private Vector m_vec;
	
	public EIProfileMgr(String aFileName)
	{
		m_file =new File(aFileName);
		m_vec =getStrings();
	}

	public EIProfileMgr(String aPathName, String aFileName)
	{
		m_file =new File(aPathName, aFileName);
		m_vec =getStrings();
	}
	
	public boolean commit ()
	{
		return writeStrings(m_vec);
	}
	
	/**
	 * The section and key are created before the null checks, so even a delete first appends a
	 * missing header and inserts a blank placeholder line for a missing key.
	 */
	public synchronized void WriteProfileString(String aSection, String aKey, String aValue)
	{
		// error if Section is ommitted
		if (aSection ==null) return;
		
		int secI =getSectionIndex(m_vec, aSection, true);
		int keyI =getKeyIndex(m_vec, secI, aKey, true);
		
		// delete section if Key is omitted
		if (aKey ==null)
		{
			// getKeyIndex never matches a null key, so keyI points at a placeholder inserted after
			// the section's last line. For a header at 3 with keys at 4 and 5, keyI is 3 and the
			// placeholder is at 6. The loop then removes four lines at index 3: the header, both
			// keys and the placeholder.
			for (int ii =secI; ii <=secI+keyI; ii++)
			{
				m_vec.removeElementAt(secI);
			}
			return;
		}
		
		// delete key if Value is omitted
		if (aValue ==null)
		{
			// If the key was missing, this removes the placeholder that was just inserted, leaving
			// the key lines unchanged.
			m_vec.removeElementAt(secI+keyI);
		}
		
		else
		{
			String value =aKey + "=" + aValue;
			// Overwrites the matched line, or the new placeholder, with key=value and no spaces
			// around "=".
			m_vec.setElementAt(value, secI+keyI);
		}
	}
	
	public String GetProfileString(String aSection, String aKey)
	{
		// error if Section or Key is omitted
		if (aSection ==null || aKey ==null) return null;
		
		int secI =getSectionIndex(m_vec, aSection, false);
		
		// not found if section not found
		if (secI ==-1) return null;
		
		int keyI =getKeyIndex(m_vec, secI, aKey, false);
		
		// not found if key not found
		if (keyI ==-1) return null;
		
		String line =(String)m_vec.elementAt(secI+keyI);
		
		// bound check
		if (line.length() ==0) return null;
		
		// getKeyIndex guarantees the line starts with the key, so the search for "=" starts after
		// it. For key "a" and the line "a = 1", beg is 2 and the result trims to "1".
		int beg =line.indexOf("=", aKey.length());
		
		if (beg ==-1) return null;
		
		String result =line.substring(beg+1, line.length());
		
		result =result.trim();
		
		// An empty value reports null, the same as a missing key.
		if (result ==null || result.length() ==0) result =null;
		
		return result;
	}
	
	public String GetProfileString(String aSection, String aKey, String aDefault)
	{
		String result =GetProfileString (aSection, aKey);
		
		if (result ==null)
		{
			result =aDefault;
		}
		
		return result;
	}
	
	/**
	 * A header must match "[name]" exactly, including case. When bAddSection is set, a missing
	 * header is appended at the end and its index, the old size, is returned.
	 */
	private int getSectionIndex(Vector aVec, String aSection, boolean bAddSection)
	{
		String sec ="[" + aSection + "]";
		
		int ii =0;
		
		for (ii =0; ii <aVec.size(); ii++)
		{
			String item =(String)aVec.elementAt(ii);
			
			if (item.equals(sec))
			{
				return ii;
			}
		}
		
		if (bAddSection)
		{
			aVec.addElement(sec);
			return ii;
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * Returns an offset from aSecIndex, not an absolute index. When the key is missing and bAddKey
	 * is set, a blank line is inserted just before the next header or at the end, so new keys go
	 * to the end of their section.
	 */
	private int getKeyIndex(Vector aVec, int aSecIndex, String aKey, boolean bAddKey)
	{
		int ii =0;
		
		// Stops at the next "[...]" header. A line matches when the key is followed by "=" (spaces
		// allowed) or by nothing, so key "ab" does not match a line "abc=1".
		for (ii =1; ii +aSecIndex <aVec.size(); ii++)
		{
			String entry =(String)aVec.elementAt(ii+aSecIndex);
		
			// exit when finding the next section
			if (entry.startsWith("[") && entry.indexOf("]") !=-1)
			{
				break;
			}

			// found the key
			if (aKey !=null && entry.startsWith(aKey)
				&& (entry.substring(aKey.length()).trim().length() ==0
					|| entry.substring(aKey.length()).trim().startsWith("=")))
			{
				return ii;
			}
		}
		
		if (bAddKey)
		{
			aVec.insertElementAt("", ii+aSecIndex);
			return ii;
		}
		else
		{
			return -1;
		}
	}
	
	private Vector getStrings()
	{
		Vector vec =new Vector();

		try
		{
			FileInputStream fstream =new FileInputStream(m_file);
			
			// Only up to 100*1024 bytes are loaded. An empty file returns the empty list at once.
			final int size =100* 1024;
			int len =java.lang.Math.min(size, fstream.available());
			
			if (len ==0)
			{
				return vec;
			}

			byte[] buffer =new byte[len];

			fstream.read(buffer);
			fstream.close();
			
			// Decodes the bytes with the platform's default charset.
			String text =new String(buffer);
			
			// CR and LF are both delimiters and empty tokens are skipped, so blank lines are not
			// kept and commit does not write them back.
			StringTokenizer token =new StringTokenizer(text, "\r\n");
			
			while(token.hasMoreTokens())
			{
				vec.addElement(token.nextToken().trim());
			}
		}
		
		catch (java.io.FileNotFoundException e)
		{
		}
		
		catch (java.io.IOException e)
		{
		}

		return vec;
	}
	
	/**
	 * Truncates and rewrites the file. Returns false if opening or closing it throws IOException.
	 */
	private boolean writeStrings(Vector aVec)
	{
		try
		{
			FileOutputStream fstream =new FileOutputStream(m_file);
			PrintWriter out = new PrintWriter(fstream);

			for (int ii =0; ii <aVec.size(); ii++)
			{
				String item =(String)aVec.elementAt(ii);
				out.print(item + "\r\n");
			}
			
			out.close();
			fstream.close();
				
			return true;
		}
			
		catch (java.io.IOException e)
		{
			return false;
		}
	}
}
