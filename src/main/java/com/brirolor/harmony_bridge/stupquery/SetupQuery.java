/*
 * Sends setup commands to a server through the network manager base, which is given the "STUP"
 * label and a subsystem name, and turns the replies into integer return codes. Each single-reply
 * command builds a newline-terminated query ending with a NUL character and goes through
 * CompactQuery, which reads the first reply token as the code. StandardQuery instead reads reply
 * chunks until end of message, collects the lines into a vector and rejoins lines split across
 * chunks. The m_convert flag, set once in the constructor, decides whether those collected lines
 * are converted from SJIS.
 */
package com.brirolor.harmony_bridge.stupquery;

import com.brirolor.harmony_bridge.netlayer.FieryBuffer;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FierySocket;
import com.brirolor.harmony_bridge.netlayer.NLBridge;
import com.brirolor.harmony_bridge.netlayer.SPNetWorkManager;
import com.brirolor.harmony_bridge.sjis.EIJISConvertor;
import com.brirolor.harmony_bridge.tool.EIQueryConstant;
import com.brirolor.harmony_bridge.tool.EIQueryTools;
import com.brirolor.harmony_bridge.tool.SPMyStrTokenizer;

import java.util.Vector;

public class SetupQuery extends SPNetWorkManager {
    /**
     * True only when the bridge's language string equals "Japanese"; StandardQuery then passes
     * every collected line through EIJISConvertor.SJISToUnicode.
     */
    boolean m_convert = false;
    public SetupQuery(NLBridge Bridge,
                      FierySocket Socket,
                      String subsystem)
            throws FieryServerException {
        super(Bridge, Socket, "STUP", subsystem);
        // A null bridge leaves conversion off.
        if(Bridge != null){
            String lang = Bridge.getLanguageString();
            if(lang != null && lang.equals("Japanese")){
                m_convert = true;
            }
        }
    }

    // make the spooler stop sending data to the RIP and empty the RIP.

    public int CancelRippingJob()
            throws FieryServerException  {
        return CompactQuery("CANCELPROCESS" + EIQueryConstant.STR_RETURN + EIQueryConstant.STR_NULL);
    }

    /**
     * The argument follows the command word after one space and is inserted exactly as passed.
     */
    public int CancelPrintingJob(String JobID)
            throws FieryServerException {
        return CompactQuery("CANCELPRINT " + JobID + EIQueryConstant.STR_RETURN + EIQueryConstant.STR_NULL);
    }

    public int SuspendPrinting(String printerName)
            throws FieryServerException  {
        return CompactQuery("SUSPENDPRINTER " + printerName + EIQueryConstant.STR_RETURN + EIQueryConstant.STR_NULL);
    }

    public int ResumePrinting(String printerName)
            throws FieryServerException  {
        return CompactQuery("RESUMEPRINTER " + printerName + EIQueryConstant.STR_RETURN + EIQueryConstant.STR_NULL);
    }

    public int RebootServer()
            throws FieryServerException {
        return CompactQuery("REBOOTSERVER" + EIQueryConstant.STR_RETURN + EIQueryConstant.STR_NULL);
    }

    public int ClearServer()
            throws FieryServerException {
        return CompactQuery("CLEARSERVER" + EIQueryConstant.STR_RETURN + EIQueryConstant.STR_NULL);
    }

    public int PrintPage(String jobid, String pagenum)
            throws FieryServerException  {
        // No command word: the job id and page number are sent as two newline-terminated lines,
        // then NUL.
        return CompactQuery(jobid + EIQueryConstant.STR_RETURN + pagenum + EIQueryConstant.STR_RETURN + EIQueryConstant.STR_NULL);
    }

    protected int CompactQuery(String Query)
            throws FieryServerException {
        return CompactQuery(Query, false);
    }

    // method which collects a multi-line response into the given vector.
    protected synchronized int StandardQuery(Vector Response, String Query)
            throws FieryServerException   {
        return StandardQuery(Response, Query, false);
    }

    // method which will return single-line responses.
    protected int CompactQuery(String Query, boolean PositiveFeedback)
            throws FieryServerException  {
        int retval;
        // Trimming strips surrounding whitespace, so reply "0\tOK\n" becomes "0\tOK", which splits
        // into "0" and "OK" and yields 0.
        String Response = Query(Query, PositiveFeedback).trim();

       SPMyStrTokenizer tok = new SPMyStrTokenizer(Response, EIQueryConstant.STR_TAB
                + EIQueryConstant.STR_RETURN);
        // Only the first token is read; the rest of the reply is discarded.
        retval = EIQueryTools.RQMValidateQuery(tok);
        return retval;
    }

    protected synchronized int StandardQuery(Vector Response, String Query, boolean PositiveFeedback)
            throws FieryServerException  {
        // the first chunk carries the return code; the rest is split into lines.
        int retval = 0;
        SendQuery(Query, false);
        // Stays true until the first chunk is parsed, so the return code is validated only once.
        boolean recheck = true;
        // Starting at RETURN means no partial line is pending before the first chunk.
        char lastChar = EIQueryConstant.RETURN;
        while (true) {
            FieryBuffer ResponseBuf = GetResponseBuffer(PositiveFeedback);
            String Resp = ResponseBuf.GetString();
            // An empty chunk sets -1, which blocks parsing of every later chunk, but the loop
            // still drains the message.
            if (Resp.length() < 1) {
                // we ain't got nothing.
                retval = -1;
            }
            if (retval == 0) {
                // a line split across two chunks is joined back together.
                if (!recheck && lastChar != EIQueryConstant.RETURN && Resp.charAt(0) != EIQueryConstant.RETURN) {
                    // This relies on Response holding at least one line from the previous chunk.
                    String tmp = (String) Response.lastElement();
                    // Example: a chunk ending "Job A" with no newline leaves lastChar 'A'; a next
                    // chunk "BC\n..." removes "Job A" and re-splits "Job ABC\n...".
                    Response.removeElementAt(Response.size() - 1);
                    Resp = tmp + Resp;
                }
                // In the first chunk the return-code token is consumed by validation, so it is
                // never copied into Response.
                SPMyStrTokenizer tok = new SPMyStrTokenizer(Resp, EIQueryConstant.STR_RETURN);
                if (recheck) {
                    recheck = false;
                    // A non-zero or unparsable code keeps this and every later chunk out of
                    // Response.
                    retval = EIQueryTools.RQMValidateQuery(tok);
                }
                if (retval == 0) {
                    // copy everything to the resp vector.

                    lastChar = EIQueryConstant.RETURN;
                    while (tok.hasMoreTokens()) {
                        Response.addElement(tok.nextToken());
                        // The chunk's final character is recorded; if it is not a newline, the
                        // last line is incomplete and is joined with the next chunk.
                        lastChar = Resp.charAt(Resp.length() - 1);
                    }
                }
            }


            // The loop ends only on the buffer's end-of-message flag, even after an error.
            if (ResponseBuf.IsEndOfMessage()) {
                break;
            }
        }

        // the last response line starts with a "*"; it is not needed, so skip it.
        // only the first character is checked, as the rest of the line may vary.
        if (Response.size() > 0) {
            String endline = (String) Response.lastElement();
            if (endline.length() > 0 && endline.charAt(0) == '*') {
                Response.removeElement(endline);
            }
        }
        if (m_convert) {
            for (int ii = 0; ii < Response.size(); ii++) {
                Response.setElementAt(EIJISConvertor.SJISToUnicode((String) Response.elementAt(ii)), ii);
            }
        }

        // 0 on success, otherwise the server's code, or -1 for an empty chunk or a non-numeric
        // code.
        return retval;
    }
}
