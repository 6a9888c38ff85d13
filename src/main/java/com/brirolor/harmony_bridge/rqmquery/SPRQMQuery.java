package com.brirolor.harmony_bridge.rqmquery;

import com.brirolor.harmony_bridge.BridgeDriveInfo;
import com.brirolor.harmony_bridge.netlayer.FieryBuffer;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FierySocket;
import com.brirolor.harmony_bridge.netlayer.NLBridge;
import com.brirolor.harmony_bridge.netlayer.SPNetWorkManager;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_Command;
import com.brirolor.harmony_bridge.sjis.EIJISConvertor;
import com.brirolor.harmony_bridge.tool.EIQueryConstant;
import com.brirolor.harmony_bridge.tool.EIQueryTools;
import com.brirolor.harmony_bridge.tool.SPMyStrTokenizer;
import com.brirolor.harmony_core.HarmonyNBTicket;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Sends RQMM queries to the Fiery and reads back the replies.
 */

public class SPRQMQuery extends SPNetWorkManager
{
	// privilege
	public static final int ADMIN = 0;
	public static final int OPERATOR = 1;
	public static final int GUEST = 2;

	public static final int BUF_SIZE = 48 * 1024;

	// Language Specific to Japanese
	boolean m_convert = false;

	public SPRQMQuery(NLBridge _brdg, String hostname, String password, String channel) throws FieryServerException
	{
		super(_brdg, hostname, password, "RQMM", channel);
		if (null != _brdg)
		{
			String language = _brdg.getLanguageString();
			if (null != language && language.equals("Japanese"))
				m_convert = true;
		}
	}

	public SPRQMQuery(NLBridge _brdg, FierySocket socket, String hostname) throws FieryServerException
	{
		super(_brdg, socket, "RQMM", hostname);
		if (null != _brdg)
		{
			String language = _brdg.getLanguageString();
			if (null != language && language.equals("Japanese"))
				m_convert = true;
		}
	}

	// get the string for error #
	public static String getErrorString(int error)
	{
		return "Fiery error: code = " + error + ".";
	}

	public void setTimeout(int timeout) throws FieryServerException
	{
		super.setTimeout(timeout);
	}

	public int getTimeout()
	{
		return (super.getTimeout());
	}

	// /////////////////////////////// FONT API //////////////////////////////////////

	public int PrintPCLFontList(String type) throws FieryServerException
	{
		String query_string = "QMPrintPCLFontList " + type + '\0';
		return CompactQuery(query_string);
	}

	public int PrintAlignmentPage(String pageInfo) throws FieryServerException
	{
		String query_string = "QMPrintAlignmentPage " + pageInfo + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int PrintAlignConfirmPage(String pageInfo) throws FieryServerException
	{
		String query_string = "QMPrintAlignConfirmPage " + pageInfo + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int IsPCLEnabled() throws FieryServerException
	{
		String query_string = "QMIsPCLEnabled" + '\n' + '\0';
		return CompactQuery(query_string);
	}

	/** return a list of pcl font names contain in the disk */
	public int GetDiskPCLFonts(Vector fonts) throws FieryServerException
	{
		String query_string = "QMGetPCLFontList" + '\0';
		String tmp_string = QueryToEnd(query_string, true);

		StringTokenizer tokenizer = new StringTokenizer(tmp_string, "\r\n");
		if (!tokenizer.hasMoreTokens())
			return -1;

		String token = tokenizer.nextToken();
		if (!token.equals("0"))
			return -1;

		String data;

		for (;;)
		{
			if (!tokenizer.hasMoreTokens())
				break;
			data = tokenizer.nextToken().trim();
			if (data.equals("*") || data.equals("\0"))
				break;

			fonts.addElement(data);
		}

		RemoveJapanDupFonts(fonts);

		return 0;
	}

	/** return a list of locked font names */
	public int GetLockedFonts(Vector fonts) throws FieryServerException
	{
		String query_string = "QMGetLockedFonts";

		String tmp_string = QueryToEnd(query_string, true);

		StringTokenizer tokenizer = new StringTokenizer(tmp_string, "\r\n");
		if (!tokenizer.hasMoreTokens())
			return -1;

		String token = tokenizer.nextToken();
		if (!token.equals("0"))
			return -1;

		String data;

		for (;;)
		{
			if (!tokenizer.hasMoreTokens())
				break;
			data = tokenizer.nextToken().trim();
			if (data.equals("*") || data.equals("\0"))
				break;

			fonts.addElement(data);
		}

		RemoveJapanDupFonts(fonts);

		return 0;
	}

	/** return a list of locked pcl font names */
	public int GetPCLLockedFonts(Vector fonts) throws FieryServerException
	{
		String query_string = "QMGetPCLLockedFontList";

		String tmp_string = QueryToEnd(query_string, true);

		StringTokenizer tokenizer = new StringTokenizer(tmp_string, "\r\n");
		if (!tokenizer.hasMoreTokens())
			return -1;

		String token = tokenizer.nextToken();
		if (!token.equals("0"))
			return -1;

		String data;

		for (;;)
		{
			if (!tokenizer.hasMoreTokens())
				break;
			data = tokenizer.nextToken().trim();
			if (data.equals("*") || data.equals("\0"))
				break;

			fonts.addElement(data);
		}
		RemoveJapanDupFonts(fonts);
		return 0;
	}

	private void RemoveJapanDupFonts(Vector v)
	{
		int currLoc = 0;
		String s, suffix = "-83pv-RKSJ-H";
		for (int i = 0; i < v.size(); i++)
		{
			s = (String) (v.elementAt(i));
			if (-1 != (currLoc = s.indexOf(suffix)))
			{
				s = s.substring(0, currLoc);
				v.setElementAt(s, i);
			}
		}

		int currLoc1 = 0;
		String s1, suffix1 = "\u00a5HSancillary";
		for (int i = 0; i < v.size(); i++)
		{
			s1 = (String) (v.elementAt(i));
			if (-1 != (currLoc1 = s1.indexOf(suffix1)))
			{
				v.removeElementAt(i);
				i--;
			}
		}
	}

	// /////////////////////////////// ARCHIVE API //////////////////////////////////////

	/** input parameter:
		job    : the job name.
		over   : indicate whether to overwrite during unarchive.
		date_f : the date format flag.
	    returner receives the count returned by the Fiery followed by the returned lines.
	 */

	public synchronized int PrepareArchive(String job, boolean over, boolean date_f, Vector returner)
	            throws FieryServerException
	{
		String overValue = " 0 ", date_format, completionString = "";
		int returnValue = 0;

		if (over == true)
			overValue = " 1 ";

		date_format = "0";
		if (date_f == true)
			date_format = "1";

		String queryPrepareArchive = "QMPrepareArchive " + job + overValue + date_format + '\n' + '\0';
		int cnt = CompactQuery(queryPrepareArchive);

		if (cnt <= 0)
			return -1;

		returner.addElement(new Integer(cnt));

		boolean done = false;
		FieryBuffer message;

		String allTokens = "";
		while (!done)
		{
			message = GetResponseBuffer(false);
			String newString = message.GetString();

			if (newString.length() < 1)
			{
				returnValue = -1;
				break;
			}
			allTokens += newString;
			done = message.IsEndOfMessage();
		}

		if (returnValue != -1)
		{
			StringTokenizer line = new StringTokenizer(allTokens, "\n");
			String data;
			do
			{
				data = (String) line.nextElement();
				returner.addElement(data);
			}
			while (line.hasMoreTokens());
		}
		return (returnValue);
	}

	public int PrepareUnarchive(Vector val) throws FieryServerException
	{
		int rtn = 0;
		Vector v = null;
		StandardQuery(val, "QMPrepareUnArchive \n" + '\0', true);
		rtn = ((val.size() == 1) ? 0 : -1);
		return rtn;
	}

	public synchronized int PutArchiveBuffer(String name, byte[] buffer) throws FieryServerException
	{
		String qQMPutArchivedFile = "QMPutArchivedFile " + name + '\u000f' + '\n' + '\0', s;
		int rtn = 0;

		Write(new FieryBuffer(qQMPutArchivedFile), false);

		Write(new FieryBuffer(buffer, buffer.length, true), false);

		s = ReadResponse(false);
		SPMyStrTokenizer strTok = new SPMyStrTokenizer(s, "\n\r");

		// decode the result
		if (strTok.hasMoreTokens())
			rtn = Integer.parseInt(((String) (strTok.nextElement())).trim());

		return rtn;
	}

	public synchronized int PutArchiveBuffer(String name, String buffer_in) throws FieryServerException
	{
		String qQMPutArchivedFile = "QMPutArchivedFile " + name + '\n' + '\0', s;
		int rtn = 0;

		Write(new FieryBuffer(qQMPutArchivedFile), false);

		Write(new FieryBuffer(buffer_in), false);

		s = ReadResponse(false);
		SPMyStrTokenizer strTok = new SPMyStrTokenizer(s, "\n\r");

		// decode the result
		if (strTok.hasMoreTokens())
			rtn = Integer.parseInt(((String) (strTok.nextElement())).trim());

		return rtn;
	}

	/** file is the local file path. name is the archived file name on the Fiery */
	public int PutArchiveFile(String file, String name, HarmonyNBTicket ticket) throws FieryServerException
	{
		String qQMPutArchivedFile = "QMPutArchivedFile " + name + '\n' + '\0';

		return (putFile(file, qQMPutArchivedFile, ticket));
	}

	protected synchronized int putFile(String file, String qQMPutArchivedFile, HarmonyNBTicket ticket)
	            throws FieryServerException
	{
		int rtn = -1;

		boolean isCancelled = false;
		double percentComplete = 0.0;

		// first check to see if cancel flag is set
		if (ticket != null)
			isCancelled = ticket.cancel_flag;

		if (isCancelled == false)
		{
			try
			{
				FileInputStream inputStream = new FileInputStream(file);

				Write(new FieryBuffer(qQMPutArchivedFile), false);

				int file_size = inputStream.available();

				if (file_size > 0)
				{
					byte[] buffer = new byte[BUF_SIZE];
					int bytes_read = inputStream.read(buffer, 0, BUF_SIZE);

					int total_bytes = bytes_read;
					while ((bytes_read > 0) && (isCancelled == false))
					{
						Write(new FieryBuffer(buffer, bytes_read, false), false);

						// report progress and pick up a cancel request
						if (ticket != null)
						{
							percentComplete = (((double) total_bytes / (double) file_size) * 100.0);

							ticket.update_progress(percentComplete, 0);
							isCancelled = ticket.cancel_flag; // check after each loop
						}

						bytes_read = inputStream.read(buffer, 0, BUF_SIZE);
						total_bytes += bytes_read;
					}
					inputStream.close();

					Write(new FieryBuffer(""), false); // terminate.

					String s = ReadResponse(false);
					SPMyStrTokenizer strTok = new SPMyStrTokenizer(s, "\n\r");

					// decode the result
					if (strTok.hasMoreTokens())
						rtn = Integer.parseInt(((String) (strTok.nextElement())).trim());
				}
				else
					rtn = -1;
			}
			catch (java.io.IOException e)
			{
				rtn = -2;
			}
		}

		return rtn;
	}

	protected synchronized int putFile(String file, String qQMPutArchivedFile) throws FieryServerException
	{
		int rtn = -1;

		try
		{
			FileInputStream inputStream = new FileInputStream(file);

			Write(new FieryBuffer(qQMPutArchivedFile), false);

			int file_size = inputStream.available();

			if (file_size > 0)
			{
				byte[] buffer = new byte[BUF_SIZE];
				int bytes_read = inputStream.read(buffer, 0, BUF_SIZE);

				int total_bytes = bytes_read;

				while ((bytes_read > 0))
				{
					String name = new String(buffer);
					byte[] bytes = buffer;

					Write(new FieryBuffer(bytes, bytes_read, false), false);

					bytes_read = inputStream.read(buffer, 0, BUF_SIZE);

					total_bytes += bytes_read;
				}
				inputStream.close();

				Write(new FieryBuffer(""), false); // terminate.

				String s = ReadResponse(false);

				SPMyStrTokenizer strTok = new SPMyStrTokenizer(s, "\n\r");

				// decode the result
				if (strTok.hasMoreTokens())
					rtn = Integer.parseInt(((String) (strTok.nextElement())).trim());
			}
			else
				rtn = -1;
		}
		catch (java.io.IOException e)
		{
			rtn = -2;
		}
		return (rtn);
	}

	public synchronized int GetFeatureList(Vector v) throws FieryServerException
	{
		String toBeDownloadedFile = "/scsi0/CWS/features.lst";
		String query_string = "QMGetThisFile " + toBeDownloadedFile + '\0';

		int rtn = 0;
		SendQuery(query_string, false);

		String line = "";

		for (;;)
		{
			FieryBuffer message = GetResponseBuffer(false);
			line += new String(message.GetBuffer(), 0, message.GetCurrentLength());

			if (message.IsEndOfMessage())
				break;
		}
		java.util.StringTokenizer strTok = new java.util.StringTokenizer(line, "\n");

		while (strTok.hasMoreTokens())
		{
			line = strTok.nextToken().trim();
			if (line.equals(""))
				continue;
			v.addElement(line);
		}

		return rtn;
	}

	public int PutThisFile(String target, String local, HarmonyNBTicket ticket) throws FieryServerException
	{
		String qQMPutThisFile = "QMPutThisFile " + target.trim() + '\0';
		return (putFile(local, qQMPutThisFile, ticket));
	}

	public synchronized int GetThisFileLength(String fieryFileName, int[] fileSize) throws FieryServerException
	{
		String query_string = "QMGetThisFile " + fieryFileName + '\0';

		int rtn = 0;
		SendQuery(query_string, false);

		FieryBuffer message;

		for (;;)
		{
			message = GetResponseBuffer(false);
			fileSize[0] += message.GetCurrentLength();

			if (message.IsEndOfMessage())
				break;
		}
		return rtn;
	}

	public synchronized int GetThisFileBuf(String fieryFileName, byte[] ptr, int offSet, int[] dataLength)
	            throws FieryServerException
	{
		String query_string = "QMGetThisFile " + fieryFileName + '\0';

		int rtn = 0;
		SendQuery(query_string, false);

		FieryBuffer message;

		// first skip the portion of data based on offSet
		int buffOffset = 0;
		int length = dataLength[0], size = 0;

		for (;;)
		{
			message = GetResponseBuffer(false);

			if ((offSet < message.GetCurrentLength()) && (length > 0))
			{
				if (offSet + length > message.GetCurrentLength())
				{
					size = message.GetCurrentLength() - offSet;
					offSet = 0;
				}
				else
					size = length;

				System.arraycopy(message.GetBuffer(), offSet, ptr, buffOffset, size);
				buffOffset += size;
				length -= size;
			}
			else if (offSet >= message.GetCurrentLength() && (length > 0))
				offSet -= message.GetCurrentLength();

			if (message.IsEndOfMessage())
				break;
		}

		if (length > 0)
			dataLength[0] -= length;

		return rtn;
	}

	public synchronized int GetThisFile(String fieryFileName, String[] ptr) throws FieryServerException
	{
		String query_string = "QMGetThisFile " + fieryFileName + '\0';

		String tmp_string = "";
		String s;
		int rtn = 0;
		SendQuery(query_string, false);

		FieryBuffer message;

		for (;;)
		{
			message = GetResponseBuffer(false);
			s = new String(message.GetBuffer(), 0, message.GetCurrentLength());

			tmp_string += s;

			if (message.IsEndOfMessage())
				break;
		}

		ptr[0] = tmp_string.trim();

		return rtn;
	}

	public synchronized int GetThisFile(String fieryFileName, String localFile) throws FieryServerException,
	            java.io.IOException
	{
		String query_string = "QMGetThisFile " + fieryFileName + '\0';

		int rtn = 0;

		FileOutputStream outStream = new FileOutputStream(localFile);
		SendQuery(query_string, false);

		FieryBuffer message;

		for (;;)
		{
			message = GetResponseBuffer(false);

			outStream.write(message.GetBuffer(), 0, message.GetCurrentLength());

			if (message.IsEndOfMessage())
				break;
		}

		outStream.close();
		return rtn;
	}

	// srtb: StRing To Byte
	public int NewArchiveJob(byte[] srtb, String date_format) throws FieryServerException
	{
		int rtn = 0;
		String qQMNewArchiveJob = "QMNewArchiveJob " + new String(srtb) + " " + date_format + " " + '\0';

		String idString = QueryToEnd(qQMNewArchiveJob, false);

		if (!idString.trim().equals("0"))
			rtn = -1;

		return rtn;
	}

	public int GetInputSlot(String input, Vector v) throws FieryServerException
	{
		String queryString = "QMGetInputSlot " + input + "\n" + '\0';
		String result = QueryToEnd(queryString, false);

		return 0;
	}

	/*
	 * **********************************************************
	 * * GetWhatQueueExist - what queues exist for a given user
	 * **********************************************************
	 */
	public int GetWhatQueueExist(String user, Vector v) throws FieryServerException
	{
		String query_string = "QMWhatQueuesExist " + user + '\0';
		int rtn;

		Vector queryResults = new Vector();
		rtn = StandardQuery(queryResults, query_string);

		if (queryResults.size() < 1)
			return (-1);

		SPMyStrTokenizer strTok = new SPMyStrTokenizer((String) queryResults.elementAt(0), " ");

		v.removeAllElements();
		for (int i = 0; i < 3; i++)
		{
			if (strTok.hasMoreTokens())
				v.addElement(strTok.nextToken());
			else
				v.addElement("0");
		}

		return rtn;
	}

	public boolean GetCanHandleTIFF() throws FieryServerException
	{
		String query_string = "QMCanHandleTIFF" + '\0';
		String s;
		SPMyStrTokenizer strTok;
		boolean tiff_handled = false;

		s = Query(query_string, true);
		strTok = new SPMyStrTokenizer(s, "\r\n");

		// decode the result
		if (strTok.hasMoreTokens())
		{
			// want 0 back (meaning TRUE) else return false
			if (strTok.nextToken().equals("0"))
				tiff_handled = true;
			else
				tiff_handled = false;
		}
		else
			tiff_handled = false;

		return tiff_handled;
	}

	public boolean GetCanHandlePDF() throws FieryServerException
	{
		String query_string = "QMCanHandlePDF" + '\0';
		String s;
		SPMyStrTokenizer strTok;
		boolean pdf_handled = false;

		s = Query(query_string, true);

		strTok = new SPMyStrTokenizer(s, "\r\n");

		// decode the result
		if (strTok.hasMoreTokens())
		{
			// want 0 back (meaning TRUE) else return false
			if (strTok.nextToken().equals("0"))
				pdf_handled = true;
			else
				pdf_handled = false;
		}
		else
			pdf_handled = false;

		return pdf_handled;
	}

	public int GetMediaInfo(Vector vMediaInfo) throws FieryServerException
	{
		int rtn;
		String query_string = "QMGetMediaInfo" + '\0';
		rtn = StandardQuery(vMediaInfo, query_string, true);
		return rtn;
	}

	public int GetInkQuantity(Vector ink) throws FieryServerException
	{
		int rtn = 0;

		String query_string = "QMGetInkQuantity" + '\0';
		rtn = StandardQuery(ink, query_string, true);
		return rtn;
	}

	public int GetCurrentMediaPath(Vector logicalPaper) throws FieryServerException
	{
		String query_string = "QMGetCurrentMediaPath\n" + '\0';
		return StandardQuery(logicalPaper, query_string, true);
	}

	public int GetPrinterState(Vector v) throws FieryServerException
	{
		String query_string = "QMGetPrinterState" + '\0';
		return StandardQuery(v, query_string, true);
	}

	/** check whether the Fiery can report the job PDL */
	public boolean GetCanReportJobPDL() throws FieryServerException
	{
		String query_string = "QMReportJobPDL" + '\0';

		String result = Query(query_string, true).trim();
		if (result.equals("0"))
			return true;

		return false;
	}

	public int GetEFIPAPStatus(String paperName, Vector v) throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMGetEFIPapStatus " + paperName + '\0';
		String result = Query(query_string, true).trim();
		if (result.equals("-1"))
			rtn = -1;
		else
			v.addElement(result);

		return rtn;
	}

	public int GetDupAlignmentInfo(String setter, Vector v) throws FieryServerException
	{
		int rtn = 0;

		String query_string = "QMGetDupAlignmentInfo " + setter + '\0';
		String result = QueryToEnd(query_string, false).trim();

		if (result.equals("-1"))
			rtn = -1;
		else
		{
			StringTokenizer st = new StringTokenizer(result, "\n");

			while (st.hasMoreTokens())
			{
				String next = st.nextToken();
				if (!next.equals("*"))
					v.addElement(next);
			}
		}

		return rtn;
	}

	public int GetAlignmentMediaInfo(String setter, Vector v) throws FieryServerException
	{
		int rtn = 0;

		String query_string = "QMGetAlignmentMediaInfo " + setter + '\0';
		String result = QueryToEnd(query_string, false).trim();
		if (result.equals("-1"))
			return (-1);
		StringTokenizer st = new StringTokenizer(result, "\n");

		while (st.hasMoreTokens())
		{
			String temp = st.nextToken();
			if (temp.equals("*"))
				continue;

			// temp contains tab separated pairs of <name> <space separated parameter list (values)>
			StringTokenizer st1 = new StringTokenizer(temp, "\t");

			while (st1.hasMoreTokens())
			{
				String name = st1.nextToken();
				String values = st1.nextToken() + "\n";

				String firstParam = "";

				StringTokenizer st2 = new StringTokenizer(values, " \n");
				if (st2.hasMoreTokens())
					firstParam = st2.nextToken();

				Vector paramList = new Vector();
				if (st2.hasMoreTokens())
				{
					String remain = st2.nextToken("\n");
					StringTokenizer st3 = new StringTokenizer(remain, " ");
					String param[] = new String[st3.countTokens()];

					String paramName = "";
					int index = 0;
					String dummy = "D";

					while (st3.hasMoreTokens())
					{
						paramName = "";
						if (dummy.equals("D"))
							dummy = st3.nextToken();

						if (!dummy.equals("D") && st3.hasMoreTokens())
						{
							paramName = dummy;
							dummy = st3.nextToken();
						}
						if (dummy.equals("D"))
							paramName += (" " + dummy);
						paramList.addElement(paramName);
					}
				}

				v.addElement(firstParam);
				v.addElement(name);
				v.addElement(paramList);
			} // while(more mediaNames)

		} // while(more line)

		if (v.size() % 3 != 0)
			rtn = -1;
		return rtn;
	}

	public int GetQueueList(Vector v) throws FieryServerException
	{
		int rtn = 0;

		String query_string = "QMGetQueueList\n" + '\0';
		Vector queryResults = new Vector();
		rtn = StandardQuery(queryResults, query_string);

		if (rtn == 0)
		{
			for (int i = 0; i < queryResults.size(); i++)
			{
				SPMyStrTokenizer strTok = new SPMyStrTokenizer((String) queryResults.elementAt(i),
				            EIQueryConstant.STR_TAB);
				String s = strTok.nextToken().trim();
				if (s.charAt(0) != '*')
					v.addElement(s);
			}
		}
		return rtn;
	}

	public int GetQueueInfo(String qName, Vector v) throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMGetQueueInfo " + qName + '\n' + '\0';
		String result = QueryToEnd(query_string, false).trim();

		SPMyStrTokenizer strTok = new SPMyStrTokenizer(result, EIQueryConstant.STR_TAB);
		while (strTok.hasMoreTokens())
			v.addElement(strTok.nextToken().trim());
		return rtn;
	}

	public int GetFieryVersion(Vector version) throws FieryServerException
	{
		int retVal = 0;
		String query = QueryToEnd("QMGetXJVersion \n" + '\0', false).trim();

		SPMyStrTokenizer tokens = new SPMyStrTokenizer(query, EIQueryConstant.STR_TAB);
		while (tokens.hasMoreTokens())
			version.addElement(tokens.nextToken().trim());
		return retVal;
	}

	public synchronized int GetPPDFile(String printerName, String fileName) throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMGetPPDFile " + printerName + '\0';

		try
		{
			FileOutputStream outStream = new FileOutputStream(fileName);
			String response;

			SendQuery(query_string, false);
			for (;;)
			{
				FieryBuffer message = GetResponseBuffer(true);
				response = message.GetString();

				if (response.length() < 1)
				{
					rtn = -1;
					break;
				}
				outStream.write(response.getBytes());

				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException ex)
				{
					System.out.println("In GetPPDFile, e=" + ex);
				}
				if (message.IsEndOfMessage())
					break;
			}
			outStream.close();
		}
		catch (IOException e)
		{
			System.out.println("Cannot open file" + " " + fileName);
			System.out.println("Exception: " + e.toString());
			rtn = -1;
		}

		return rtn;
	}

	public synchronized int GetPPDFile(String printerName, Vector ppd) throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMGetPPDFile " + printerName + '\0';

		String tmp_string = "";
		String response;
		SendQuery(query_string, false);
		for (;;)
		{
			FieryBuffer message = GetResponseBuffer(true);
			response = message.GetString();

			if (response.length() < 1)
			{
				rtn = -1;
				break;
			}
			tmp_string += response;

			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException ex)
			{
				System.out.println("In GetPPDFile, e=" + ex);
			}
			if (message.IsEndOfMessage())
				break;
		}
		ppd.addElement(tmp_string);

		return rtn;
	}

	public synchronized int GetJobPreviewHeader(String inputJobId, String imageNo, Vector v)
	            throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMGetJobPreview " + inputJobId + " " + imageNo + '\n' + '\0';
		SendQuery(query_string, false);
		String strPageNum = "";
		String strHeader = "";
		String response;
		for (;;)
		{
			FieryBuffer message = GetResponseBuffer(false);
			response = message.GetString();

			if (response.length() < 1)
			{
				rtn = -1;
				break;
			}
			strHeader += response;

			if (message.IsEndOfMessage())
				break;

		}
		if ((rtn != -1) && (strHeader.length() >= 2))
		{
			strPageNum = strHeader.substring(0, 2);
			strHeader = strHeader.substring(2);
			String strTmp = strPageNum.trim();
			int retVal = -1;
			try
			{
				retVal = Integer.parseInt(strTmp);
			}
			catch (NumberFormatException e)
			{
			}
			v.addElement(strHeader);
			rtn = retVal;
		}
		return rtn;
	}

	synchronized public int GetJobPreviewPage(String inputJobId, String pageNo, java.io.FileOutputStream outStream)
	            throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMGetJobPreviewPage " + inputJobId + " " + pageNo + '\n' + '\0';
		SendQuery(query_string, false);

		String tmp_string = "";
		for (;;)
		{
			FieryBuffer message = GetResponseBuffer(false);

			tmp_string = message.GetString();

			if ((tmp_string.length()) < 1)
			{
				rtn = -1;
				break;
			}

			try
			{
				outStream.write(message.GetBuffer(), 0, message.GetCurrentLength());
			}
			catch (IOException ex)
			{
				System.out
				            .println("SPRQMQuery:GetJobPreviwPage:  Exception e" + ex.toString());
				rtn = -2;
			}
			catch (OutOfMemoryError e)
			{
				System.out
				            .println("SPRQMQuery:GetJobPreviwPage:Exception e" + e.toString());
				rtn = -24;
			}

			try
			{
				Thread.sleep(30);
			}
			catch (InterruptedException ex)
			{
				System.out.println("In GetJobPreviewPage, e=" + ex);
			}

			if (message.IsEndOfMessage())
				break;
		}
		return rtn;
	}

	synchronized public int GetJobPreviewPage(String inputJobId, String pageNo, Vector v)
	            throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMGetJobPreviewPage " + inputJobId + " " + pageNo + '\n' + '\0';
		SendQuery(query_string, false);

		int totalbyteread = 0;
		String tmp_string = "";
		for (;;)
		{
			FieryBuffer message = GetResponseBuffer(false);

			tmp_string = message.GetString();

			if ((tmp_string.length()) < 1)
			{
				rtn = -1;
				break;
			}
			totalbyteread += tmp_string.trim().length();

			try
			{
				Thread.sleep(30);
			}
			catch (InterruptedException ex)
			{
				System.out.println("In GetJobPreviewPage, e=" + ex);
			}
			if (message.IsEndOfMessage())
				break;
		}
		v.addElement(new Integer(totalbyteread));

		return rtn;
	}

	synchronized public int GetNumJobsInQueue(String qName, Vector v) throws FieryServerException
	{
		int rtn;

		String query_string = "QMNumJobsInQueue " + qName + '\n' + '\0';
		rtn = StandardQuery(v, query_string);

		return rtn;
	}

	public int GetJobLogCols(Vector v) throws FieryServerException
	{
		String query_string = "QMGetJobLogCols" + '\0';
		return StandardQuery(v, query_string);
	}

	public int GetJobConfig(Vector v, String user) throws FieryServerException
	{
		String query_string = "QMGetFieryJobConfig " + user + '\0';
		return StandardQuery(v, query_string);
	}

	public int GetDiskSpace(Vector v) throws FieryServerException
	{
		String query_string = "QMGetDiskSpace\n" + '\0';
		return StandardQuery(v, query_string);
	}

	public int GetMemorySpace(Vector v) throws FieryServerException
	{
		String query_string = "QMGetMemorySpace" + '\0';
		return StandardQuery(v, query_string);
	}

	public int GetFierySerialNumber(Vector v) throws FieryServerException
	{
		String query_string = "QMGetEthernetAddress \n" + '\0';
		return StandardQuery(v, query_string);
	}

	public int GetDeviceNameList(Vector v) throws FieryServerException
	{
		String query_string = "QMWhatDevicesActive\n" + '\0';
		return StandardQuery(v, query_string);
	}

	public int GetSystemState(Vector v) throws FieryServerException
	{
		String query_string = "RCGetMultiSystemState" + "\n" + '\0';
		return StandardQuery(v, query_string);
	}

	public int GetDirectoriesOnly(String baseDir, Vector v) throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMGetDirectoriesOnly " + baseDir + "\t" + '\0';
		String retString = QueryToEnd(query_string, false);
		if (retString.trim().equals("-1"))
		{
			rtn = -1;
		}
		else
		{
			StringTokenizer t = new StringTokenizer(retString, "\t\n");
			while (t.hasMoreTokens())
			{
				String token = t.nextToken();
				if (token.equals("*"))
					continue;

				String unq_name = t.nextToken();
				String create_time = t.nextToken();
				String activity_time = t.nextToken();

				v.addElement(token + "\t" + unq_name + "\t" + create_time + "\t" + activity_time);
			}
		}
		return rtn;
	}

	public int GetDirectoryInfo(String delim_str, Vector v) throws FieryServerException
	{
		int rtn = 0;

		String query_string = "QMGetDirectoryInfo " + delim_str + '\0';
		String retString = QueryToEnd(query_string, false);
		if (retString.trim().equals("-1"))
			rtn = -1;
		else
		{
			String cleanString = retString.trim();
			StringTokenizer t = new StringTokenizer(cleanString, "\t\n");
			while (t.hasMoreTokens())
			{
				String folder_name = t.nextToken();
				if (folder_name.equals("*"))
					continue;

				String unq_name = "", create_time = "-1", activity_time = "-1";
				unq_name = t.nextToken();

				if (t.hasMoreTokens())
					create_time = t.nextToken();

				if (t.hasMoreTokens())
					activity_time = t.nextToken();

				v.addElement(folder_name + "\t" + unq_name + "\t" + create_time + "\t" + activity_time);
			}
		}

		return rtn;
	}

	/*
	 * ***********************************************************************
	 * * The device_info vector receives interface and position info
	 * ***********************************************************************
	 */
	public int GetSystemDrives(Vector device_info) throws FieryServerException
	{
		int rtn = 0;

		String query_string = "QMGetSystemDrives" + '\0';
		String retString = QueryToEnd(query_string, false);

		String cd_name = "cdrom";
		String zip_name = "zip";
		String hdd_name = "harddisk";
		String flp_name = "floppy";

		String string_label;
		String string_type;

		int disk_position = 0;

		int cd_count = 0;
		int zip_count = 0;
		int hdd_count = 0;
		int flp_count = 0;

		StringTokenizer t = new StringTokenizer(retString, EIQueryConstant.STR_TAB);

		while (t.hasMoreTokens())
		{
			// interface and position

			string_label = t.nextToken().trim();
			if (t.hasMoreTokens())
			{
				string_type = t.nextToken().trim();

				// cd-rom info
				if (string_type.equals("0"))
					string_type = cd_name + String.valueOf(cd_count++);

				// zip drive
				else if (string_type.equals("1"))
					string_type = zip_name + String.valueOf(zip_count++);

				// hd
				else if (string_type.equals("2"))
					string_type = hdd_name + String.valueOf(hdd_count++);

				// floppy
				else if (string_type.equals("3"))
					string_type = flp_name + String.valueOf(flp_count++);
				else
					continue;

				disk_position = Integer.parseInt(string_label);
				BridgeDriveInfo temp_info = new BridgeDriveInfo(string_type, disk_position);
				device_info.addElement(temp_info);
			}
		}
		if (device_info.size() == 0)
			rtn = -1;

		return rtn;
	}

	public int GetJobLogAll(Vector v) throws FieryServerException
	{
		String query_string = "QMGetJobLogAll\n" + '\0';
		return StandardQuery(v, query_string, true);
	}

	public int GetJobLogDate(Vector v, String minDate, String maxDate) throws FieryServerException
	{
		String query_string = "QMGetJobLogDate " + minDate + " " + maxDate + '\n' + '\0';
		return StandardQuery(v, query_string, true);
	}

	public int GetJobsInQueue(String queueName, Vector v) throws FieryServerException
	{
		String query_string = "QMGetJobsInQueue " + queueName + '\n' + '\0';
		return StandardQuery(v, query_string, true);
	}

	public int GetJobsForUser(String userName, Vector v) throws FieryServerException
	{
		String query_string = "QMGetJobsForUser " + userName + '\n' + '\0';
		return StandardQuery(v, query_string, true);
	}

	public int GetPrintingJob(Vector v) throws FieryServerException
	{
		String query_string = "QMGetPrintingJobs \n" + '\0';
		return StandardQuery(v, query_string, true);
	}

	public int GetRippingJob(Vector v) throws FieryServerException
	{
		String query_string = "QMGetRippingJob \n" + '\0';
		return StandardQuery(v, query_string, true);
	}

	public int GetWaitingJobs(Vector v) throws FieryServerException
	{
		String query_string = "QMGetWaitingJobs \n" + '\0';
		return StandardQuery(v, query_string, true);
	}

	public int GetJobInfo(int job_id, Vector v) throws FieryServerException
	{
		String query_string = "QMGetJobInfo " + job_id + '\n' + '\0';
		return StandardQuery(v, query_string);
	}

	public int GetPPDFileSize(String user, Vector v) throws FieryServerException
	{
		String query_string = "QMGetPPDFileSize " + user + '\0';
		return StandardQuery(v, query_string);
	}

	// //////////// SETTERS

	public int SetJobConfig(String string_in) throws FieryServerException
	{
		String query_string = "QMSetFieryJobConfig " + string_in + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int SetJobTicket(int ticketCookie, String smartJobTicket) throws FieryServerException
	{
		String query_string = "QMSetJobTicket " + ticketCookie + '\n' + smartJobTicket + '\0';
		return CompactQuery(query_string);
	}

	public int CancelWaitingJob(String job_id) throws FieryServerException
	{
		String query_string = "QMCancelWaitingJob " + job_id + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int CancelPrintingJob(String job_id) throws FieryServerException
	{
		String query_string = "QMCancelPrintingJob " + job_id + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int CancelRippingJob() throws FieryServerException
	{
		String query_string = "QMCancelRippingJob" + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int DestroyJob(String job_id) throws FieryServerException
	{
		String query_string = "QMDestroyJob " + job_id + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int DestroyMultiJob(String job_ids) throws FieryServerException
	{
		String query_string = "QMDestroyMultiJobs " + job_ids.trim() + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int RemoveRippedData(String job_id) throws FieryServerException
	{
		String query_string = "QMRemoveRippedData " + job_id + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int RemoveMultiRippedData(String ids) throws FieryServerException
	{
		String query_string = "QMMultiDelRaster " + ids.trim() + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int SetJobScript(String job_id, String script) throws FieryServerException
	{
		String query_string = "QMSetJobScript " + job_id + " " + script + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int SetMultiJobScript(String job_ids, String script) throws FieryServerException
	{
		String query_string = "QMSetMultiJobScript " + script + " " + job_ids.trim() + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int SetDupAlignmentInfo(String args) throws FieryServerException
	{
		String query_string = "QMSetDupAlignmentInfo " + args + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int GetAllThumbNails(String job_ids, String infoString) throws FieryServerException
	{
		String query_string = "QMGetAllThumbNails " + job_ids + " " + infoString + '\n' + '\0';
		return SendAsyncCommand(query_string);
	}

	public int GetFullScreenViewPage(String job_id, String infoString, SP_Rnm_Command command)
	            throws FieryServerException
	{
		String query_string = "QMGetJobFSPage " + job_id + " " + infoString + '\n' + '\0';
		return SendAsyncCommandWithResponse(query_string, command);
	}

	synchronized public int GetScreenViewPage(String inputJobId, String pageNo, java.io.FileOutputStream outStream)
	            throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMGetJobFSPage " + inputJobId + " " + pageNo + '\n' + '\0';
		SendQuery(query_string, false);

		String tmp_string = "";
		for (;;)
		{
			FieryBuffer message = GetResponseBuffer(false);

			tmp_string = message.GetString();
			if ((tmp_string.length()) < 1)
			{
				rtn = -1;
				break;
			}
			try
			{
				outStream.write(message.GetBuffer(), 0, message.GetCurrentLength());
			}
			catch (IOException ex)
			{
				System.out.println("Exception: " + ex.toString());
				rtn = -2;
			}
			catch (OutOfMemoryError e)
			{
				rtn = -24;
			}

			try
			{
				Thread.sleep(30);
			}
			catch (InterruptedException ex)
			{
				System.out.println("In GetJobPreviewPage, e=" + ex);
			}

			if (message.IsEndOfMessage())
				break;
		}
		return rtn;
	}

	synchronized public int GetScreenViewPage(String inputJobId, String pageNo, Vector v)
	            throws FieryServerException
	{
		int rtn = 0;
		int bytecount = 0;
		String query_string = "QMGetJobFSPage " + inputJobId + " " + pageNo + '\n' + '\0';
		SendQuery(query_string, false);

		String page_string = "";
		String tmp_string = "";
		for (;;)
		{
			FieryBuffer message = GetResponseBuffer(false);
			try
			{
				tmp_string = message.GetString();

				if ((tmp_string.length()) < 1)
				{
					rtn = -1;
					break;
				}
				bytecount += tmp_string.trim().length();
				page_string += tmp_string;
				try
				{
					Thread.sleep(30);
				}
				catch (InterruptedException ex)
				{
					System.out.println("In GetJobPreviewPage, e=" + ex);
				}

			}
			catch (OutOfMemoryError e)
			{
				rtn = -24;
			}
			if (message.IsEndOfMessage())
				break;
		}

		v.addElement(new Integer(bytecount));

		return rtn;
	}

	public synchronized int GetScreenView(String inputJobId, String pageNo, Vector v) throws FieryServerException
	{
		int rtn = 0;

		String query_string = "QMGetJobFS " + inputJobId + " " + pageNo + '\n' + '\0';

		SendQuery(query_string, false);

		String tmp_string = "";
		for (;;)
		{
			FieryBuffer message = GetResponseBuffer(false);

			String msg = message.GetString();
			if ((msg.length()) < 1)
			{
				rtn = -1;
				break;
			}
			tmp_string += msg;

			if (message.IsEndOfMessage())
				break;
		}
		if (rtn != -1)
		{
			String strImage = "";
			String strViewNo = tmp_string.substring(0, 2);
			strImage = tmp_string.substring(2);
			strViewNo = strViewNo.trim();
			rtn = Integer.parseInt(strViewNo);

			v.addElement(strImage);
		}

		return rtn;
	}

	public int EnableAsync(boolean boolBool) throws FieryServerException
	{
		int param;

		if (boolBool)
			param = 1;
		else
			param = 0;

		String query_string = "QMRnmEnable " + param + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int GetInitialState() throws FieryServerException
	{
		String query_string = "QMGetInitialState\n" + '\0';
		return SendAsyncCommand(query_string);
	}

	public int RenameJob(String jobID, String newName) throws FieryServerException
	{
		String query_string = "QMRenameJob " + jobID + " " + newName + '\0';
		return CompactQuery(query_string);
	}

	public int DupInsertJob(String job_id, String queue) throws FieryServerException
	{
		String query_string = "QMDupInsertJob " + job_id + " " + queue + " " + String.valueOf(9999) + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int DupInsertJob(String job_id, String queue, Vector v) throws FieryServerException
	{
		String query_string = "QMDupInsertJob " + job_id + " " + queue + " " + String.valueOf(9999) + '\n' + '\0';
		return StandardQuery(v, query_string);
	}

	public int DupInsertMultiJob(String job_ids, String queue) throws FieryServerException
	{
		String query_string = "QMDupInsertMultiJob " + queue + " " + String.valueOf(9999) + " " + job_ids.trim() + '\n'
		            + '\0';
		return CompactQuery(query_string);
	}

	public int DeleteJobLog() throws FieryServerException
	{
		String query_string = "QMDeleteJobLog" + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int PrintJobLog(String min_date, String max_date, String extra_data) throws FieryServerException
	{
		String query_string = "QMPrintJobLogDate " + min_date + " " + max_date + " " + extra_data + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int InsertJob(String job_id, String queue, String copies) throws FieryServerException
	{
		String query_string = "QMInsertJob " + job_id + " " + queue + " " + copies + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int InsertMultiJob(String ids, String queue, String copies) throws FieryServerException
	{
		String query_string = "QMInsertMultiJobs " + queue + " " + copies + " " + ids.trim() + '\n' + '\0';
		return CompactQuery(query_string);
	}

	public int SetJobOutputDevice(String job_id, String paper_pocket) throws FieryServerException
	{
		String query_string = "QMSetJobOutputDevice " + job_id + " " + paper_pocket + '\n' + '\0';
		return CompactQuery(query_string);
	}

	// ///////////////////////////
	// Privilege Services
	// ///////////////////////////

	// Privileges
	public int VerifyPassword(int priv, String password) throws FieryServerException
	{
		int rtn = 0;

		switch (priv)
		{
			case ADMIN :
				rtn = VerifyPassword(password);
				break;
			case OPERATOR :
				rtn = VerifyOprPassword(password);
				break;
			case GUEST :
				rtn = 1;
				break;
		}

		return rtn;
	}

	// Admin
	public int VerifyPassword(String password) throws FieryServerException
	{
		String query_string = "QMVerifyPassword " + password + '\0';
		return CompactQuery(query_string);
	}

	// operator
	public int VerifyOprPassword(String password) throws FieryServerException
	{
		String query_string = "QMVerifyOprPassword " + password + '\0';
		return CompactQuery(query_string);
	}

	// user
	public int VerifyUserPassword(String password) throws FieryServerException
	{
		String query_string = "QMVerifyUserPassword " + password + '\0';
		return CompactQuery(query_string);
	}

	public int ArchiveJob(String name) throws FieryServerException
	{
		String queryString = "QMArchiveJob " + name + '\0';
		return CompactQuery(queryString);
	}

	public int UnArchiveJob(String name) throws FieryServerException
	{
		String queryString = "QMUnArchiveJob " + name + '\0';
		return CompactQuery(queryString);
	}

	public int NewUnArchiveJob(String name) throws FieryServerException
	{
		String queryString = "QMNewUnArchiveJob " + name + '\0';
		return CompactQuery(queryString);
	}

	public int ArchiveJobList(String list) throws FieryServerException
	{
		String queryString = "QMArchiveMultiJobs " + list + '\0';
		return CompactQuery(queryString);
	}

	public int UnArchiveJobList(String list) throws FieryServerException
	{
		String queryString = "QMUnArchiveMultiJobs " + list + '\0';
		return CompactQuery(queryString);
	}

	public int ArchiveToFiery(String ticket, boolean archive_delete, String password, String location)
	            throws FieryServerException
	{
		String archive_flag = (archive_delete == true) ? "1" : "0";
		String queryString = "QMFieryArchiveJob " + ticket + " " + archive_flag + " " + password + " " + location
		            + '\0';
		return CompactQuery(queryString);
	}

	public int UnArchiveToFiery(String ID, String password, String handle) throws FieryServerException
	{
		String queryString = "QMFieryUnarchiveJob " + ID + " " + password + " " + handle + '\0';

		return CompactQuery(queryString);
	}

	public int ImportJobs(String ID, String password) throws FieryServerException
	{
		String queryString = "QMImportJob " + ID + " " + password + '\0';
		return CompactQuery(queryString);
	}

	public int GetFieryJobs(String handle_flag, String min_date, String[] response) throws FieryServerException
	{
		int rtn = 0;
		String queryString = "QMGetFieryJobs " + " " + handle_flag + " " + min_date + '\0';

		String tmp_string = QueryToEnd(queryString, false).trim();
		if (tmp_string.equals("-1"))
			rtn = Integer.parseInt(tmp_string);
		else
			response[0] = tmp_string;

		return rtn;
	}

	public int DownloadFile(String file_name, String dir, String tmp_file_name, String format)
	            throws FieryServerException
	{
		int rtn = 0;
		String query_string = "QMDownloadFile " + file_name + '\t' + dir + '\t' + tmp_file_name + '\t' + format + '\0';
		Query(query_string, false);
		return rtn;
	}

	public int EditJob(String job_id) throws FieryServerException
	{
		String queryString = "QMEditJob " + job_id + '\0';
		return CompactQuery(queryString);
	}

	// /////////////////////////////////////////
	// QUERY RETURNERS
	// /////////////////////////////////////////

	protected int CompactQuery(String query_string) throws FieryServerException
	{
		return (CompactQuery(query_string, false));
	}

	protected synchronized int StandardQuery(Vector v, String query_string) throws FieryServerException
	{
		return (StandardQuery(v, query_string, false));
	}

	protected int CompactQuery(String query_string, boolean isFloating) throws FieryServerException
	{
		String tmp_string = Query(query_string, isFloating).trim();
		return EIQueryTools.RQMValidateQuery(new SPMyStrTokenizer(tmp_string, "" + EIQueryConstant.STR_TAB
		            + EIQueryConstant.STR_RETURN));
	}

	protected synchronized int StandardQuery(Vector v, String query_string, boolean isFloating)
	            throws FieryServerException
	{
		boolean done = false;
		boolean firstTime = true;
		FieryBuffer message;
		int rtn = 0;
		int finishPartialLine = '\n';

		SendQuery(query_string, false);

		while (!done)
		{
			message = GetResponseBuffer(isFloating);
			String newString = message.GetString();

			if (newString.length() < 1)
			{
				rtn = -1;
			}

			if (rtn == 0)
			{
				// the previous chunk ended mid-line: join its last line with this chunk
				if (!firstTime && (finishPartialLine != '\n') && newString.charAt(0) != '\n')
				{
					String tmp = (String) v.lastElement();
					v.removeElementAt(v.size() - 1);

					newString = tmp + newString;
				}

				// put the stream in the vector
				SPMyStrTokenizer tokenizer = new SPMyStrTokenizer(newString, "" + EIQueryConstant.STR_RETURN);
				if (firstTime)
				{
					firstTime = false;
					rtn = EIQueryTools.RQMValidateQuery(tokenizer);
				}

				if (rtn == 0)
				{
					finishPartialLine = '\n';
					while (tokenizer.hasMoreTokens())
					{
						v.addElement(tokenizer.nextToken());
						finishPartialLine = newString.charAt(newString.length() - 1);
					}
				}
			}

			done = message.IsEndOfMessage();
		}

		// dump the job log contents
		if (query_string.indexOf("QMGetJobLogDate") != -1)
		{
			System.out.println("Dump QMGetJobLogDate:");
			Enumeration e = v.elements();
			while (e.hasMoreElements())
			{
				String s = (String) e.nextElement();
				System.out.println(s);
			}
		}

		// see whether maybe we should remove the last entry
		if (v.size() > 0)
		{
			String tmp = (String) (v.lastElement());
			if ((tmp.length() > 0) && (tmp.charAt(0) == '*'))
			{
				// remove the last element
				v.removeElement(tmp);
			}
		}
		if (m_convert)
		{
			for (int i = 0; i < v.size(); i++)
			{
				v.setElementAt(EIJISConvertor.SJISToUnicode((String) (v.elementAt(i))), i);
			}
		}

		return rtn;
	}

	/*
	 * **********************************************************
	 * * SendAsyncCommand
	 * * - sends an async command without reading a reply
	 * **********************************************************
	 */
	protected int SendAsyncCommand(String command) throws FieryServerException
	{
		Write(new FieryBuffer(command), false);
		return 0;
	}

	/*
	 * ***********************************************************
	 * * SendAsyncCommandWithResponse
	 * * - Called by GetFullScreenViewPage. Sends the
	 * * asynch command and registers a response reader
	 * ***********************************************************
	 */
	protected int SendAsyncCommandWithResponse(String command, SP_Rnm_Command responseProcessor)
	            throws FieryServerException
	{
		WriteWithResponse(new FieryBuffer(command), responseProcessor, false);
		return 0;
	}
}
