package com.brirolor.harmony_bridge.netlayer;

import com.brirolor.harmony_bridge.rnm.SP_Rnm_Command;
import com.brirolor.harmony_bridge.sjis.EIJISConvertor;
import com.brirolor.harmony_bridge.tool.EIResource;

//SPNetWorkManager is the network server override.
//It handles communication between a client and a Fiery server.

public class SPNetWorkManager extends FieryServer {
	/** bridge that receives the status messages */
	protected NLBridge mBridge;

	/** only translate msg when m_bTranslate is true */
	private static boolean m_bTranslate = true;

	/**
	 * Creates the manager and opens the given queue on the given server.
	 * 
	 * @param bridge
	 *            the bridge that receives status messages
	 * @param server
	 *            the fiery server to talk to
	 * @param queueName
	 *            the queue name
	 * @param service
	 *            the service name
	 * @param queueType
	 *            the queue type
	 * 
	 * @throws FieryServerException
	 *             if the queue type is unknown or opening fails
	 */
	public SPNetWorkManager(NLBridge bridge, String server, String queueName,
			String service, String queueType) throws FieryServerException {
		// The service is wrapped before the queue is opened. Any failure of the queue type check
		// below leaves the connection unopened.
		super(new FieryService(service));
		// Save a reference to the mBridge to which we will be reporting
		this.mBridge = bridge;
		// Mapping of queue names: PrintQ is 2, HoldQ is 3, DirectQ is 1, AppQ is 4. Matching is
		// exact and case-sensitive. A null queueType throws NullPointerException, and any other
		// name throws error 1015 before anything is opened.
		int queueTypeID;

		// Convert the queue type string into a resource ID
		if (queueType.equals("PrintQ"))
			queueTypeID = FieryQueue.kPrintQ;
		else if (queueType.equals("HoldQ"))
			queueTypeID = FieryQueue.kHoldQ;
		else if (queueType.equals("DirectQ"))
			queueTypeID = FieryQueue.kDirectQ;
		else if (queueType.equals("AppQ"))
			queueTypeID = FieryQueue.kAppQ;
		else
			throw new FieryServerException(1015); // unrecognizable resource ID

		try {
			// Opening happens before the language is set, so if opening fails the exception
			// propagates and the language is left as it was.
			super.Open(bridge, new FieryQueue(server, queueName, queueTypeID));
		} catch (FieryServerException e) {
			throw e;
		}
		//
		// Create the NLResource instance and tell it the current language.
		//
		NLResource res = new NLResource();
		// With no bridge, the language is left unchanged and status messages are skipped later.
		if (this.mBridge != null) {
			res.setLanguage(this.mBridge.getLanguageString());
		}
	}

	/**
	 * Creates the manager on an existing socket and opens the given queue type
	 * on the socket's server.
	 * 
	 * @param bridge
	 *            the bridge that receives status messages
	 * @param socket
	 *            socket to the fiery server
	 * @param serviceStr
	 *            the service name
	 * @param queueStr
	 *            the queue type
	 * 
	 * @throws FieryServerException
	 *             if the queue type is unknown or opening fails
	 */
	public SPNetWorkManager(NLBridge bridge, FierySocket socket,
			String serviceStr, String queueStr) throws FieryServerException {
		// The socket is already connected, and the server name is read from it below rather than
		// being passed in.
		super(new FieryService(serviceStr), socket);
		// Save a reference to the mBridge to which we will be reporting
		this.mBridge = bridge;
		int queueType;
		String server;

		// Convert the queue type string into a resource ID
		if (queueStr.equals("PrintQ"))
			queueType = FieryQueue.kPrintQ;
		else if (queueStr.equals("HoldQ"))
			queueType = FieryQueue.kHoldQ;
		else if (queueStr.equals("DirectQ"))
			queueType = FieryQueue.kDirectQ;
		else if (queueStr.equals("AppQ"))
			queueType = FieryQueue.kAppQ;
		else
			throw new FieryServerException(1015); // unrecognizable resource ID

		// the server name is taken from the socket
		server = mSocket.GetServerName();

		try {
			// No device name is available on this path, so a fixed placeholder queue name is used.
			super.Open(bridge, new FieryQueue(server, "<<no device name>>",
					queueType));
		} catch (FieryServerException e) {
			throw e;
		}
		//
		// Create the NLResource instance and tell it the current language.
		//
		NLResource res = new NLResource();
		// The language is only set when a bridge exists.
		if (this.mBridge != null) {
			res.setLanguage(this.mBridge.getLanguageString());
		}
	}

	/*
	 * Sends the query string to the server and reports the number of bytes
	 * sent.
	 * 
	 * @param url The query to send.
	 * 
	 * @param needTranAsy whether the text should be translated
	 * 
	 * @throws FieryServerException
	 */
	protected void SendQuery(String url, boolean needTranAsy)
			throws FieryServerException {
		// Report the sending to the user interface
		String parsingmessage = NLResource.getHomePageString()[0];
		// formatString is applied twice, filling the two placeholders in order: first the count,
		// then the server name. The count is url.length(), which is a character count taken before
		// any translation, not an encoded byte count.
		parsingmessage = EIResource.formatString(parsingmessage, String
				.valueOf(url.length()));
		parsingmessage = EIResource.formatString(parsingmessage,
				super.GetServerName());
		// The status is shown before writing, so it appears even if the write then fails.
		if (this.mBridge != null) {
			this.mBridge.showStatus(parsingmessage);
		}

		FieryBuffer buffer = new FieryBuffer(url);

		// Translation happens only when both this call and the global static flag ask for it.
		if (needTranAsy == true && m_bTranslate == true) {
			buffer.TranslateWinToMac();
		}
		super.Write(buffer);
	}

	/***********************************************************************
	 * Function ReadResponse()
	 * <P>
	 * <b>brief</b>. Gets the response from the server.
	 * 
	 * @param needTranAsy
	 * @return
	 */
	public String ReadResponse(boolean needTranAsy) throws FieryServerException
	{
		String resp = "";
		FieryBuffer buf;
		// Reading also reports the received byte count to the bridge.
		buf = GetResponseBuffer(needTranAsy);		
		// Japanese responses are Shift-JIS encoded
		if(EIResource.getLanguage() == EIResource.Japanese)
		{
			// Only the first GetCurrentLength bytes are converted, so stale bytes past the end of
			// the data are ignored.
			resp=EIJISConvertor.SJISToUnicode(buf.GetBuffer(),buf.GetCurrentLength());
		}
		else
			resp = buf.GetString(); // may throw FieryServerException

		return resp;
	}

	/***********************************************************************
	 * Function GetResponseBuffer()
	 * <P>
	 * <b>brief</b>. Gets the response from the server, and returns a FieryBuffer.
	 * 
	 * @param needTranAsy
	 * @return
	 */
	protected FieryBuffer GetResponseBuffer(boolean needTranAsy)
			throws FieryServerException {
		// Create the array for the response messages
		FieryBuffer buf = new FieryBuffer();
		super.Read(buf); // may throw FieryServerException
		if (needTranAsy == true && m_bTranslate == true) {
			buf.TranslateMacToWin();
		}

		// Construct a user message using the count of the received bytes.
		String strParsing = NLResource.getHomePageString()[1];
		strParsing = EIResource.formatString(strParsing, String.valueOf(buf
				.GetCurrentLength()));
		strParsing = EIResource.formatString(strParsing, super
				.GetServerName());

		// Show the message in the user interface if possible
		if (this.mBridge != null) {
			// Reported on every read, so QueryToEnd shows one status line per chunk.
			this.mBridge.showStatus(strParsing);
		}

		return buf;
	}

	/***********************************************************************
	 * Function Write()
	 * <p>
	 * <PRE>
	 * <b>brief</b>. Write param to fieryServer.
	 * 
	 * </PRE>
	 * 
	 * @param out
	 * 
	 * @throws FieryServerException
	 */
	protected void Write(FieryBuffer out, boolean needTranAsy)
			throws FieryServerException {

		// Translation is applied to the caller's buffer before sending, and only when both flags
		// are true.
		if (needTranAsy == true && m_bTranslate == true) {
			out.TranslateWinToMac();
		}
		try {
			super.Write(out);
		} catch (FieryServerException e) {
			throw e;
		}
	}

	/***********************************************************************
	 * Function WriteWithResponse()
	 * <p>
	 * <PRE>
	 * <b>brief</b>. just like Write, but for a response command;
	 * no translation is done.
	 * 
	 * </PRE>
	 * 
	 * @param out
	 * 
	 * @throws FieryServerException
	 */
	protected void WriteWithResponse(FieryBuffer out, SP_Rnm_Command cmd, boolean needTranAsy)
			throws FieryServerException {
		// needTranAsy is ignored, and no translation is ever applied on this path.
		try {
			super.WriteWithResponse(out, cmd);
		} catch (FieryServerException e) {
			throw e;
		}
	}

	/**
	 * Sends the query and reads a single response.
	 */
	protected synchronized String Query(String data, boolean needTranAsy)
			throws FieryServerException {
		// The method is synchronized so that one instance's send and read pair is not interleaved
		// with another thread's query.
		SendQuery(data, needTranAsy);
		return ReadResponse(needTranAsy);
	}

	// the QueryToEnd is ressembling Query, only the different is there may be
	// serveral response from Fiery after query command.
	protected synchronized String QueryToEnd(String data, boolean needTranAsy)
			throws FieryServerException {
		String temp;
		String prev;
		String result = "";
		FieryBuffer buf;

		SendQuery(data, needTranAsy); // Write param to fieryServer

		// The loop stops on an empty chunk, which is not appended, or after appending the chunk
		// that carries the end of message mark. As in ReadResponse, chunks are decoded from
		// Shift-JIS for Japanese.
		while (1 < 2) {
			buf = GetResponseBuffer(needTranAsy);
			if (EIResource.getLanguage() == EIResource.Japanese)
				temp = EIJISConvertor.SJISToUnicode(buf.GetBuffer(), buf.GetCurrentLength());
			else
				temp = buf.GetString();
			if(temp.length()>=1)
			{
				prev = result;
				result = prev + temp;
			}
			else 
				break;
			
			if(buf.IsEndOfMessage()==true)
				break;
		}
		return result;
	}

	/**
	 * @brief Setter to set value of m_bTranslate
	 * */
	public static void setTranslate(boolean needTranAsy) {
		// The flag is static, so changing it affects every manager instance in the process.
		m_bTranslate = needTranAsy;
	}

	/**
	 * @brief Getter to get value of m_bTranslate
	 * */
	public static boolean isTranslate() {
		return m_bTranslate;
	}
} // End of SPNetWorkManager class
