package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryBuffer;
import com.brirolor.harmony_bridge.netlayer.FieryQueue;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FieryTCPSocket;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_core.HarmonyFontType;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>Title: FONT-related operations for Harmony Java</p>
 * <p>Description: internal Harmony Java class BridgeFONT</p>
 */
public class BridgeFONT {

	/**
	 * This lists the keys of FontDirectory, which are the fonts in memory, and then prints "*".
	 */
	public static final String MEMFONT = "%!PS-Adobe-3.0 Query\n" +
						"%%Title: Query for list of known fonts \n" +
						"%%?BeginResourceListQuery: font\n" +
						"save 4 dict begin \n" +
						"/sv exch def \n" +
						"FontDirectory {pop == } forall \n" +
						"(*) = flush\n" +
						"sv \n" +
						"end restore \n" +
						"%%?EndResourceListQuery: * \n" +
						"%%EOF";
	/**
	 * This turns off CompatibleFonts when that ProcSet exists, then lists every /Font resource
	 * except NotDefFont and prints "*". Printer type and product follow.
	 */
	public static final String DISKFONT = "%!PS-Adobe-3.0 Query \n" +
						"%%?BeginResourceListQuery: font procset\t\n" +
						"/CompatibleFonts /ProcSet resourcestatus\n" +
						"{ pop pop  /CompatibleFonts /ProcSet findresource begin false setenable end } if\n" +
						"save (*) {dup (NotDefFont) eq not {cvn ==}{pop} ifelse}\t\n" +
						"128 string /Font resourceforall\t\n" +
						"(*) = flush restore\t \n" +
						"statusdict begin \n" +
						"(PrinterType) == product == flush \n" +
						"%%?EndResourceListQuery: * \n"+
						"%%EOF";

	/**
	 * @param handle handle to Fiery server
	 * @param client_handle Harmony Client session handle (cookie)
	 * @param ticket optional ticket for a non-blocking call
	 */
	public int openSession(HarmonyServerHandle handle, HarmonySessionHandle client_handle, HarmonyNBTicket ticket) {

		int rc = 0;

		// The client handle is bound only if a bridge session exists for the server's RQM query.
		// Otherwise -12 is returned.
		if (handle == null || client_handle == null || handle.RQMQueryHandle == null) {
			rc = -12;
		}
		else {
			// ensure that the SPRQMQuery has opened a valid session
			SPRQMQuery query = (SPRQMQuery) handle.RQMQueryHandle;
			BridgeSession fse = BridgeSessionManager.findSession(query);

			if (fse != null) {
				client_handle.server_handle = handle;
			}
			else {
				rc = -12;
			}
		}

		return rc;
	}

	/**
	 * @param client_handle Harmony Client session handle (cookie);
	 * @param ticket optional ticket for a non-blocking call
	 */
	public int closeSession(HarmonySessionHandle client_handle, HarmonyNBTicket ticket) {

		int rc = 0;

		if (client_handle == null || client_handle.server_handle == null) {
			rc = -12;
		}
		else {
			// Only the binding is cleared. No connection is closed here.
			client_handle.server_handle = null;
		}

		return rc;
	}

	/**
	 * @param client_handle Harmony Client session handle (cookie);
	 * @param priority index of the queue to send the font to
	 * @param file_name
	 * @param extra_info
	 * @param file_len
	 * @param ticket optional ticket for a non-blocking call
	 */
	public int download(HarmonySessionHandle client_handle, int priority, byte[] file_name,
	 							int extra_info, int file_len, HarmonyNBTicket ticket) {

		int rc = 0;

		if (client_handle == null) {
			return -12;
		}

		// ensure the Fiery server is valid
		HarmonyServerHandle server_handle = client_handle.server_handle;
		if (server_handle == null) {
			return -12;
		}

		// make sure SPRQMQuery has opened a session to the specified server
		SPRQMQuery query = (SPRQMQuery) server_handle.RQMQueryHandle;
		BridgeSession fse = BridgeSessionManager.findSession(query);
		if (fse == null) {
			return -12;
		}

		// retrieve queue to open printer connection on
		String queue = null;
		Vector queues = fse.getDeviceList();
		// The name is set only when priority is a valid index into the device list. A negative or
		// too-large index leaves it null and returns -16.
		for (int i=0; i<queues.size(); i++) {
			if (priority == i) {
				queue = ((SPFieryDevice) queues.elementAt(priority)).GetDeviceName();
			}
		}

		if (queue == null) {
			return -16;
		}

		// open file
		File file = new File(new String(file_name));
		if (!file.exists()) {
			return -5;
		}
		if (!file.canRead()) {
			return -2;
		}

		// send data on connection to spooler
		BridgeRQMWrite writeJob = null;
		try {
			BridgeRNMEventHandler eventHandler = fse.getBridgeRNMEventHandler();
			FieryTCPSocket socket = new FieryTCPSocket(eventHandler, new String(server_handle.hostname), queue, FieryQueue.kDirectQ);
			writeJob = new BridgeRQMWrite(eventHandler, socket, "DirectQ");

			// write comments for job info
			String comments = "%!PS-Adobe-3.0\r\n" +
							"%%For: "+new String(server_handle.username)+"\r\n" +
							"%%Title: "+file.getName()+"\r\n";

			synchronized (writeJob) {
				writeJob.WriteNetwork(comments, false);

				//retrieve fontname in file and begin postscript writedata subdoc chunk
				String[] fontname = new String[1];
				// The name is read from the file first because it becomes the target path on the
				// server. Without a name nothing more is sent and -1 is returned.
				if (get_fontname(file, fontname)) {
					rc = DL_DiskHeader(writeJob, fontname[0]);
					if (rc == 0) {
						rc = DL_ActualFontFile(writeJob, file);
					}
					else {
						// A nonzero result from DL_DiskHeader, which comes from a ".." segment in
						// the name, is reported as -11.
						rc = -11;
					}
				}
				else {
					rc = -1;
				}

				writeJob.Close();
			}
		} catch (FieryServerException e) {
			try {
				if (writeJob != null) {
					writeJob.Close();
				}
			}
			catch (FieryServerException err) { }
			rc = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
			System.out.println("FieryServerException:");
		}

		return rc;
	}

	/**
    * subroutine of download: write font data from disk to network, be sure to end subdoc chunk
    * @param wr network to write data to
    * @param fontfile font file to retrieve font data from
    * @return class rc
    */
	private int DL_ActualFontFile(BridgeRQMWrite wr, File fontfile) throws FieryServerException {
		int rc = 0;
		FileInputStream fis = null;

		try {
			//throws FileNotFoundException
			fis = new FileInputStream(fontfile);
		} catch(IOException e) {
			return -2;
		}

		//read the leading six bytes; establish type and translate size double word to integer

		try {
			byte[] buffer = new byte[6];
			if (fis.read(buffer, 0, 6) < 0) {
				fis.close();
				return -11;
			} else {
				Byte b0 = new Byte(buffer[0]);
				Byte b1 = new Byte(buffer[1]);
				int type_one = b0.intValue();
				int type_two = b1.intValue(); //1-ascii, 2-binary

				if (type_one < 0) {
					// A negative byte is shifted by 7 minus its value, and Java masks an int shift
					// count to its low five bits. 0x80 (byte -128) gives 1 << 135, which becomes 1
					// << 7 = 128. 0xA0, 0xC0 and 0xE0 also map to 128 and pass the check below.
					type_one = 1 << (7 - type_one);
				}

				if (type_one != 128) {
					fis.close();
					return -11;
				}
				else {
					int count = 0;
					byte[] readbuf = new byte[4];
					// The four length bytes after the two type bytes are little-endian, so they
					// are reversed into big-endian order for BigInteger. For example, bytes 10 27
					// 00 00 become 00 00 27 10, which is 0x2710 = 10000.
					for (int i=2; i<6; i++) {
						readbuf[3-count] = buffer[i];
						count++;
					}
					// BigInteger reads the bytes as a signed two's-complement value, so a top
					// length byte of 0x80 or more gives a negative count.
					int n = new BigInteger(readbuf).intValue();	//translate double word to integer

					// Only this first segment is sent. The segment type picks an ASCII or binary
					// copy, and any other type returns -1.
					switch(type_two) {
						case 1: rc = DL_AsciiData(wr, fis, n); break;
						case 2: rc = DL_BinaryData(wr, fis, n); break;
						default: rc = -1;
					}

					if (rc == 0) {
						fis.close();
						wr.WriteNetwork("%%EOF", true);
						String response = wr.ReadResponse(false);
						response = response.trim();
						// Any output from the server after the upload counts as failure.
						if (response.length() > 0) {
							return -11;
						}
						rc = 0;
					}
				}
			}
		} catch (IOException e) {
			rc = -2;
		}

		return rc;
	}

	/**
	 * @param writeJob network to write data to
	 * @param fontfile font file to retrieve font data from
	 * @param num_to_read first four bytes (after 1st byte) translated as integer
	 * @return class rc
	 */
	private int DL_AsciiData(BridgeRQMWrite writeJob, FileInputStream fontfile,
 								int num_to_read) throws FieryServerException {

		// Chunks are capped at 0xC000 = 49152 bytes. A count of 0 makes one pass that writes
		// nothing.
		int buf_size = num_to_read > 0xC000 ? 0xC000 : num_to_read;
		byte[] buff = new byte[buf_size];
		int num_read = 0;
		int total_read = 0;
		int rc = 0;

		try {
			do {
				num_read = fontfile.read(buff, 0, buf_size);
				if (num_read < 0) {
					rc = -1;
					break;
				}
				writeJob.WriteNetwork(buff, num_read, false);
				total_read += num_read;
			} while (total_read < num_to_read);
		} catch (IOException e) {
			rc = -1;
		}

		return rc;
	}

    /**
    * binary download: read data from font program and convert from binary to ascii
    *
    * @param writeJob network to write data to
    * @param fontfile font file to retrieve binary font data from
 	 * @param num_to_read number of characters to read from font program
 	 * @return class rc
 	 */
    private int DL_BinaryData(BridgeRQMWrite writeJob, FileInputStream fontfile,
		 							int num_to_read) throws FieryServerException {

		byte[] buff = new byte[num_to_read];
		int rc = 0;

		try {
			fontfile.read(buff, 6, num_to_read);

			byte[] ascbuf = new byte[(num_to_read *2)]; //prepare space for new ascii data
			binary_to_ascii(buff, ascbuf, num_to_read);  //call to convert to ascii

			writeJob.WriteNetwork(buff, num_to_read, false);
		} catch (IOException e) {
			rc = -1;
		}

		return rc;
	}

	private void binary_to_ascii(byte[] buff, byte[] ascbuf, int num_to_read) {
		return;
	}

	private int DL_DiskHeader(BridgeRQMWrite writeJob, String fontname) throws FieryServerException {

		int rc = 0;

		// Any ".." path segment ends the download before anything is written to the fonts folder.
		if (!staysInFontFolder(fontname)) {
			return -1;
		}

		// This program opens fonts/<name> on the server for writing and copies the rest of the job
		// stream into it in 128-byte chunks. A short final chunk is still written, and then the
		// file is closed. The font bytes must therefore follow this text on the same connection.
		String szPostScriptCommand =
			"/fd (fonts/" + escapePSString(fontname) + ") (w) file def \n" +
			"/buff 128 string def \n" +
			"{ %%loop \n" +
			"currentfile buff readstring { %%ifelse \n" +
			"fd exch writestring\n" +
			"} { %%else\n" +
			"dup length 0 gt { %%ifelse\n" +
			"fd exch writestring\n" +
			"} { %%else\n" +
			"pop \n" +
			"} ifelse \n" +
			"fd closefile \n" +
			"exit } ifelse } bind loop ";
		writeJob.WriteNetwork(szPostScriptCommand, false);

   	return rc;
	}

	private static String escapePSString(String s) {
		// The name is placed inside a PostScript ( ) string literal. Backslash and parentheses are
		// escaped so they cannot end the literal, and CR and LF are written as \r and \n. For
		// example, "A(b)" becomes "A\(b\)".
		StringBuffer sb = new StringBuffer(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '(' || c == ')') {
				sb.append('\\').append(c);
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c == '\n') {
				sb.append("\\n");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static boolean staysInFontFolder(String name) {
		// Both slash and backslash split segments, and each segment is trimmed first. "a/../b" and
		// "a\ ..\b" are rejected, while "..x" is accepted.
		StringTokenizer st = new StringTokenizer(name, "/\\");
		while (st.hasMoreTokens()) {
			if (st.nextToken().trim().equals("..")) {
				return false;
			}
		}
		return true;
	}

	private boolean get_fontname(File file, String[] fontname) {

		FileInputStream fis = null;

		try {
			//throws FileNotFoundException
			fis = new FileInputStream(file);

			byte[] header = new byte[6];

			if (fis.read(header, 0, 6) < 0) {
				fis.close();
				return false;
			} else {
				Byte b0 = new Byte(header[0]);
				Byte b1 = new Byte(header[1]);
				int type_one = b0.intValue();
				int type_two = b1.intValue(); //1-ascii, 2-binary

				if (type_one < 0) {
					// Same mapping as in DL_ActualFontFile: byte -128 becomes 1 << 135, and after
					// masking that is 128.
					type_one = 1 << (7 - type_one);
				}

				// Only a file that starts with a 0x80 header byte and an ASCII (type 1) segment
				// can yield a font name.
				if (type_one != 128 || type_two != 1) {
					return false;
				}
				else {
					int count = 0;
					byte[] readbuf = new byte[4];
					for (int i=2; i<6; i++) {
						readbuf[3-count] = header[i];
						count++;
					}
					int num_to_read = new BigInteger(readbuf).intValue();	//translate double word to integer

					//ascii data
					int kBufSize = (num_to_read>0xC000) ? 0xC000 : num_to_read;
					// The data goes in at offset 6, so the first six bytes of buff stay zero.
					// trim() on each token strips those NULs from the first line.
					byte[] buff = new byte[0xC000 + 6];

					int num_read = fis.read(buff, 6, kBufSize);
					if (num_read == 0) {
						fis.close();
						return false;
					}

					//use first two %! lines, or a FontName line
					boolean found_one = false;
					// The first matching header line or FontName line wins. Later matches are
					// ignored because found_one stays true.
					StringTokenizer stoken = new StringTokenizer(new String(buff), "\n\r");
					while (stoken.hasMoreTokens()) {
						String token = stoken.nextToken().trim();

						if (!found_one) {
							if (token.startsWith("%!PS-AdobeFont")) {
								found_one = GetFontnameHeader(token, fontname);
							}
						}

						if (!found_one) {
							if (token.startsWith("%!PS-FontType1")) {
								found_one = GetFontnameHeader(token, fontname);
							}
						}

						if (!found_one) {
							if (token.startsWith("/FontName")) {
								found_one = GetFontnameDef(token, fontname);
							}
						}
					}

					fis.close();
					return found_one;
				}
			}
		} catch (IOException e) {
			System.out.println("IOException");
		}

		return false;
	}

	/**
	 * font read from disk: look for a FontName definition
    * @param p_line the line from the file to investigate for font name
    * @param fontname name of the font to use
    * @return true iff found a font name definition
    */
	private boolean GetFontnameDef(String p_line, String[] fontname) {

		boolean found_one = false;

		// A line that ends with /FontName counts as found, with an empty name.
		if (p_line.endsWith("/FontName")) {
			found_one = true;
			fontname[0] = "";
			return found_one;
		}

		if (p_line.endsWith("def") == false) {
			return found_one;
		}

		// The line is split on single spaces only, so it must be exactly "/FontName <name> def". A
		// /Name or (Name) form has its delimiters removed, and any other form is used as written.
		StringTokenizer stoken = new StringTokenizer(p_line, " ");
		if (stoken.countTokens() == 3) {
			String s = stoken.nextToken();
			s = stoken.nextToken();

			if (s.startsWith("/")) {
				found_one = true;
				fontname[0] = s.substring(1, s.length());
				return found_one;
			}

			if (s.startsWith("(")) {
				if (s.endsWith(")")) {
					fontname[0] = s.substring(1, s.length()-1);
					found_one = true;
					return found_one;
				}
				else {
					return found_one;
				}
			}

			found_one = true;
			fontname[0] = s;
		}
		return found_one;
	}

	/**
	 * font read from disk: look for the font name in a %! header line
    * @param p_line the line from the file to investigate for font name
    * @param fontname name of the font to use
    * @return true iff found a font name header
    */
	private boolean GetFontnameHeader(String p_line, String[] fontname) {

		boolean found_one = false;

		StringTokenizer stoken = new StringTokenizer(p_line, " ");
		// Example: "%!PS-AdobeFont-1.0: Times-Roman 001.002" has three tokens, which yields
		// Times-Roman. A parenthesized name with no closing ")" is rejected.
		if (stoken.countTokens() == 3) {
			String s = stoken.nextToken();
			s = stoken.nextToken();
			s = s.trim();

			if (s.startsWith("(")) {
				if (s.endsWith(")")) {
					fontname[0] = s.substring(1, s.length()-1);
					found_one = true;
				} else {
					return found_one;
				}
			} else {
				fontname[0] = s;
				found_one = true;
			}
		}
		return found_one;
	}

	/**
	 * @param client_handle
	 * @param font_locked index of the queue to send the delete command to
	 * @param font_name
	 * @param pdl_type
	 * @param num_to_delete
	 * @param ticket
	 */
	public int delete(HarmonySessionHandle client_handle, int font_locked, byte[] font_name,
								int pdl_type, int num_to_delete, HarmonyNBTicket ticket) {

		int rc = 0;

		if (client_handle == null) {
			return -12;
		}
		else {
			HarmonyServerHandle server_handle = client_handle.server_handle;

			if (server_handle == null) {
				return -12;
			}

			// ensure that the SPRQMQuery has opened a valid session
			SPRQMQuery query = (SPRQMQuery) server_handle.RQMQueryHandle;
			BridgeSession fse = BridgeSessionManager.findSession(query);

			if (fse == null) {
				return -12;
			}

			// retrieve queue to open printer connection on
			String queue = null;
			Vector queues = fse.getDeviceList();
			for (int i=0; i<queues.size(); i++) {
				if (font_locked == i) {
					queue = ((SPFieryDevice) queues.elementAt(font_locked)).GetDeviceName();
				}
			}

			if (queue == null) {
				return -16;
			}

			String fontNameStr = new String(font_name);
			// The same ".." check as download, applied before the name reaches the deletefile
			// path.
			if (!staysInFontFolder(fontNameStr)) {
				return -1;
			}

			// send data on connection to spooler
			BridgeRQMWrite writeJob = null;
			try {
				BridgeRNMEventHandler eventHandler = fse.getBridgeRNMEventHandler();
				FieryTCPSocket socket = new FieryTCPSocket(eventHandler, new String(server_handle.hostname), queue, FieryQueue.kDirectQ);
				writeJob = new BridgeRQMWrite(eventHandler, socket, "DirectQ");

				synchronized (writeJob) {
					String deletedisk = "(fonts/"+escapePSString(fontNameStr)+") deletefile\r\n";
					try {
						writeJob.WriteNetwork(deletedisk, true);
						String response = writeJob.ReadResponse(false);
						response = response.trim();
						// Only a "-1" reply counts as failure. Any other reply is treated as
						// success.
						if (response.equals("-1")) {
							rc = -1;
						}
					} catch (FieryServerException e) {
						// A write or read error is mapped here so that the connection is still
						// closed below.
						rc = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
					}

					writeJob.Close();
				}

			} catch (FieryServerException e) {
				rc = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
				System.out.println("FieryServerException:");
			}
		}

		return rc;
	}

	/**
	 * Font backup is not supported; always returns -100.
	 *
	 * @param client_handle
	 * @param font_locked
	 * @param name_base
	 * @param ticket
	 */
	public int backup(HarmonySessionHandle client_handle, int font_locked, byte[] name_base,
																	HarmonyNBTicket ticket) {
		return -100;
	}

	/**
	 * Font restore is not supported; always returns -100.
	 *
	 * @param client_handle
	 * @param font_locked
	 * @param file_base_names
	 * @param ticket
	 */
	public int restore(HarmonySessionHandle client_handle, int font_locked, byte[] file_base_names,
																	HarmonyNBTicket ticket) {
		return -100;
	}

	/**
	 * <p>
	 * Gets the font list of a Fiery server.
	 * </p>
	 *
	 * <p>
	 * @param client_handle
	 * @param queue_num index of the queue to query
	 * @param flags
	 * @param pdl_type
	 * @param fonts
	 * @param num_handles
	 * @param ticket
	 */
	public int getFontList(HarmonySessionHandle client_handle, int queue_num, int flags,
							int pdl_type, HarmonyFontType[][] fonts, int[] num_handles, HarmonyNBTicket ticket) {

		int rc = 0;

		if (client_handle == null) {
			return -12;
		}

		HarmonyServerHandle server_handle = client_handle.server_handle;
		if (server_handle == null) {
			return -12;
		}

		// make sure SPRQMQuery has opened a session to the specified server
		SPRQMQuery query = (SPRQMQuery) server_handle.RQMQueryHandle;
		BridgeSession fse = BridgeSessionManager.findSession(query);
		if (fse == null) {
			return -12;
		}

		// retrieve queue to open printer connection on
		String queue = null;
		Vector queues = fse.getDeviceList();
		for (int i=0; i<queues.size(); i++) {
			if (queue_num == i) {
				queue = ((SPFieryDevice) queues.elementAt(queue_num)).GetDeviceName();
			}
		}

		if (queue == null) {
			return -16;
		}

		// send data on connection to spooler
		BridgeRQMWrite writeJob = null;
		try {
			BridgeRNMEventHandler eventHandler = fse.getBridgeRNMEventHandler();
			FieryTCPSocket socket = new FieryTCPSocket(eventHandler, new String(server_handle.hostname), queue, FieryQueue.kDirectQ);
			writeJob = new BridgeRQMWrite(eventHandler, socket, "DirectQ");

			Vector memoryPS = new Vector();
			Vector diskPS = new Vector();
			Vector lockedPS = new Vector();
			Vector diskPCL = new Vector();
			Vector lockedPCL = new Vector();

			// make PostScript vector
			if (pdl_type != 2) {
				rc = QueryPSMemoryOrDiskFonts(writeJob, fse, queue, MEMFONT, memoryPS);
				if (rc == 0) {
					rc = QueryPSMemoryOrDiskFonts(writeJob, fse, queue, DISKFONT, diskPS);
				}
				if (rc == 0) {
					rc = QueryPSLockedFonts(query, lockedPS);
				}
			}
			//make PCL vector
			if ((pdl_type != 1) &&
				 (query.IsPCLEnabled() == 0)) {
				if (rc == 0) {
					rc = QueryPCLDiskFonts(query, diskPCL);
					if (rc == 0) {
						rc = QueryPCLLockedFonts(query, lockedPCL);
					}
				}
			}
			// When any query fails, fonts and num_handles are left unchanged.
			if (rc == 0) {
				// Memory fonts not already in the locked list are appended to it, so they are
				// reported with locked = 1. Disk PostScript fonts are then filtered against locked
				// and memory fonts together.
				EliminateDuplicates(lockedPS, memoryPS);
				for (int i=0; i<memoryPS.size(); i++) {
					lockedPS.addElement(memoryPS.elementAt(i) );
				}
				memoryPS.removeAllElements();

				EliminateDuplicates(lockedPS, diskPS);
				EliminateDuplicates(lockedPCL, diskPCL);

				//sum the vectors to determine the datatype size
				num_handles[0] = lockedPS.size() + diskPS.size() + lockedPCL.size() + diskPCL.size();
				fonts[0] = new HarmonyFontType[num_handles[0]];

				int idx = 0;
				for (int i=0; i<diskPS.size(); i++) {
					HarmonyFontType font = new HarmonyFontType();
					font.name = ((String) diskPS.elementAt(i) ).getBytes();
					font.locked = 0;
					font.pdl_type = 1;
					font.format = 1;
					fonts[0][idx++] = font;
				}

				for (int i=0; i<lockedPS.size(); i++) {
					HarmonyFontType font = new HarmonyFontType();
					font.name = ((String) lockedPS.elementAt(i) ).getBytes();
					font.locked = 1;
					font.pdl_type = 1;
					font.format = 1;
					fonts[0][idx++] = font;
				}

				for (int i=0; i<diskPCL.size(); i++) {
					HarmonyFontType font = new HarmonyFontType();
					font.name = ((String) diskPCL.elementAt(i) ).getBytes();
					font.locked = 0;
					font.pdl_type = 2;
					font.format = 2;
					fonts[0][idx++] = font;
				}

				for (int i=0; i<lockedPCL.size(); i++) {
					HarmonyFontType font = new HarmonyFontType();
					font.name = ((String) lockedPCL.elementAt(i) ).getBytes();
					font.locked = 1;
					font.pdl_type = 2;
					font.format = 2;
					fonts[0][idx++] = font;
				}

				diskPS.removeAllElements();
				diskPCL.removeAllElements();
				lockedPS.removeAllElements();
				lockedPCL.removeAllElements();
				writeJob.Close();
			}

		} catch (FieryServerException e) {
			rc = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
			System.out.println("FieryServerExcepton: ");
			try {
				if (writeJob != null) {
					writeJob.Close();
				}
			} catch(FieryServerException err) { }

		}

		return rc;
	}

	/***
	 * Method to query font list
	 * @param writeJob connection to the Fiery server
	 * @param query PostScript query to send
	 * @param font_files vector receiving the font names
	 * @return 0 on success, -1 on an empty response buffer
	 * @throws FieryServerException
	 ***/
	private int QueryPSMemoryOrDiskFonts(BridgeRQMWrite writeJob, BridgeSession fseobj, String queue,
																		String query, Vector font_files) throws FieryServerException {

		int rc = 0;

		String temp="";
		writeJob.WriteNetwork(query, true);
		while (true) {
			// Buffers are joined until one is marked end-of-message. An empty buffer stops the
			// loop with -1, and the text gathered so far is not parsed.
			FieryBuffer fb = writeJob.GetResponseBuffer(false);
			String strTemp = fb.GetString();
			if(strTemp.length() < 1) {
				//buffer error
				rc = -1;
				break;
			}
			temp += strTemp;
			if(fb.IsEndOfMessage()) {
				//normal exit
				break;
			}
		}

		if (rc == 0) {
			ParsePSMemoryOrDiskFonts(temp, font_files);
		}

		return rc;
	}

	/***
	 * Method to query locked PostScript font list
	 * @param query query object of the Fiery server
	 * @param reply vector receiving the font names
	 * @throws FieryServerException
	 ***/
	private int QueryPSLockedFonts(SPRQMQuery query, Vector reply) throws FieryServerException {

		int rc = 0;

		return query.GetLockedFonts(reply);
	}

	/***
	 * Method to query PCL disk font list
	 * @param query query object of the Fiery server
	 * @param reply vector receiving the font names
	 * @throws FieryServerException
	 ***/
	private int QueryPCLDiskFonts(SPRQMQuery query, Vector reply) throws FieryServerException {

		int rc = 0;
		return query.GetDiskPCLFonts(reply);
	}

	/***
	 * Method to query locked PCL font list
	 * @param query query object of the Fiery server
	 * @param reply vector receiving the font names
	 * @throws FieryServerException
	 ***/
	private int QueryPCLLockedFonts(SPRQMQuery query, Vector reply) throws FieryServerException {

		int rc = 0;

		return query.GetPCLLockedFonts(reply);
	}

	private void ParsePSMemoryOrDiskFonts (String reply, Vector font_files) {

		StringTokenizer stoken = new StringTokenizer(reply, "\n\r");
		while (stoken.hasMoreTokens() ) {
			String tSvToken = stoken.nextToken();
			tSvToken = tSvToken.trim();

			// The queries print "*" after the last font name. Whatever follows is dropped,
			// including the PrinterType and product lines of DISKFONT.
			if (tSvToken.equals("*")) break;

			// The == operator prints a name with a leading slash, and that slash is removed here.
			if (tSvToken.startsWith("/")) {
				tSvToken = tSvToken.substring(1);
			}

			font_files.addElement(tSvToken);
		}
	}
	/***
	 * Method to eliminate duplicate entries
	 * @param font_files vector containing the original fontlist and where the duplicates will be
	 * eliminated
	 ***/
	private void EliminateDuplicates(Vector dupfiles, Vector font_files) {

		// Only entries of font_files that also appear in dupfiles are removed. Repeats within a
		// single list stay.
		for (int i=0; i<dupfiles.size(); i++) {
			String svToken = (String) dupfiles.elementAt(i);
			for (int k=0; k<font_files.size(); k++) {
				String tToken = (String) font_files.elementAt(k);
				if (svToken.equals(tToken)) {
					font_files.removeElementAt(k);
					// This step back keeps the element that moved into index k from being skipped
					// after a removal.
					k--;
				}
			}
		}
	}

	public void query_api_version(HarmonyServerHandle server_handle,
								  int[] file_type,
								  int[] ver,
								  HarmonyNBTicket nb_ticket) {
	}

	public void client_api_version(int[] major,
								   int[] minor,
								   HarmonyNBTicket ticket) {
	}

	public int deleteEx(HarmonySessionHandle client_handle,
						byte[] font_name,
						HarmonyNBTicket nb_ticket) {
		// This uses queue index 0 for the delete.
		return delete(client_handle, 0, font_name, 0, 1, nb_ticket);
	}

	public int downloadEx(HarmonySessionHandle client_handle,
						  byte[] file_name,
						  int job_priority,
						  HarmonyNBTicket nb_ticket) {
		// This downloads to queue index 0.
		return download(client_handle, 0, file_name, job_priority, 1, nb_ticket);
	}
}
