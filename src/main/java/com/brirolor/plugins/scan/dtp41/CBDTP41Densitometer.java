package com.brirolor.plugins.scan.dtp41;

import com.brirolor.plugins.scan.SerialioHelper;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *	Command binding class which implements a public API
 *	for sending commands to the X-Rite DTP-41 densitometer
 *	using a serial port.
 */
public class CBDTP41Densitometer {


	private CBDTP41SerialPort m_tPort;
	private CBDTP41EventListenerIntf m_tListener;
	private DTP41StdCmdTask m_tCmdThread;

	// Version string prefixes
	public static final String VERSPREFIX_SOFTWARE	= "X-Rite DTP41 v";
	public static final String VERSPREFIX_BOOT	= "X-Rite BOOT v";

	// Error event codes issued by command threads
    public static final int DTP41_ERR_RESPONSETIMEOUT	= -2;
	public static final int DTP41_ERR_BADRESPONSE		= -1;
	public static final int DTP41_ERR_OK				= 0;

	//  Status events
    public static final int DTP41_ERR_MEASUREMENT_STATUS    = 1;
    public static final int DTP41_ERR_CALIBRATION_STATUS 	= 2 ;
    public static final int DTP41_ERR_KEYPRESSED_STATUS  	= 3 ;
    public static final int DTP41_ERR_DEFAULTS_LOADED_STATUS = 4;

    //  General Errors
    public static final int DTP41_ERR_BAD_COMMAND         	= 17 ;
    public static final int DTP41_ERR_BAD_PARAMETERS      	= 18 ;
    public static final int DTP41_ERR_PRM_RANGE_ERROR     	= 19 ;
    public static final int DTP41_ERR_BUSY                  = 20 ;
    public static final int DTP41_ERR_USER_ABORT_ERROR    	= 21 ;

    //  Measurement errors
    public static final int DTP41_ERR_MEASUREMENT_RERROR 	= 32 ;
    public static final int DTP41_ERR_TIMEOUT             	= 33 ;
    public static final int DTP41_ERR_BAD_STRIP           	= 34 ;
    public static final int DTP41_ERR_BAD_COLOR           	= 35 ;
    public static final int DTP41_ERR_BAD_STEP            	= 36 ;
    public static final int DTP41_ERR_BAD_PASS            	= 37 ;
    public static final int DTP41_ERR_BAD_PATCHES         	= 38 ;
    public static final int DTP41_ERR_BAD_BAD_READING     	= 39 ;

	//  Calibration errors
    public static final int DTP41_ERR_NEEDS_CAL_ERROR = 40 ;
    public static final int DTP41_ERR_CAL_FAILURE_ERROR   	= 41 ;

    //  Memory or internal hardware errors
    public static final int DTP41_ERR_INSTRUMENT_RERROR  	= 48 ;
    public static final int DTP41_ERR_LAMP_ERROR          	= 49 ;
    public static final int DTP41_ERR_FILTER_ERROR        	= 50 ;
    public static final int DTP41_ERR_FILTER_MOTOR_ERROR  	= 51 ;
    public static final int DTP41_ERR_DRIVE_MOTEOR_ERROR  	= 52 ;
    public static final int DTP41_ERR_KEYPAD_ERROR        	= 53 ;
    public static final int DTP41_ERR_DISPLAY_ERROR       	= 54 ;
    public static final int DTP41_ERR_MEMORY_ERROR        	= 55 ;
    public static final int DTP41_ERR_ADC_ERROR           	= 56 ;
    public static final int DTP41_ERR_PROCESSOR_ERROR     	= 57 ;

    //  Power level errors
    public static final int DTP41_ERR_BATTERY_ERROR       	= 58 ;
    public static final int DTP41_ERR_BATTERY_LOW_ERROR   	= 59 ;
    public static final int DTP41_ERR_INPUT_POWER_ERROR   	= 60 ;
    public static final int DTP41_ERR_TEMPERATURE_ERROR  	= 61 ;
    public static final int DTP41_ERR_BATTERY_ABSENT_ERROR 	= 62 ;
    public static final int DTP41_ERR_TRAN_LAMP_ERROR      	= 63 ;

    //  ICP errors
    public static final int DTP41_ERR_INVALID_COMMAND_ERROR	= 64 ;


	// Command IDs
 	public static final int DTP41_CMD_RESETINSTRUMENT	= 0;
 	public static final int DTP41_CMD_CLEARERRORS		= 1;
 	public static final int DTP41_CMD_TRANSMITERRORS	= 2;
 	public static final int DTP41_CMD_BEEP				= 3;
    public static final int DTP41_CMD_PUSHBUTTON		= 4;
    public static final int DTP41_CMD_SOFTWAREVERSION	= 5;
    public static final int DTP41_CMD_BOOTVERSION		= 6;
    public static final int DTP41_CMD_SERIALNUMBER		= 7;
	public static final int DTP41_CMD_CONFIGURE			= 8;
    public static final int DTP41_CMD_MAKEPERM			= 9;
	public static final int DTP41_CMD_DRIVEMOTOR		= 10;
	public static final int DTP41_CMD_STRIPSETUP		= 11;
    public static final int DTP41_CMD_REQUESTMEASUREMENTS	= 12;
    public static final int DTP41_CMD_ABORTTMEASUREMENTS	= 13;
    public static final int DTP41_CMD_TRANSMITDENSITIES		= 14;
    public static final int DTP41_CMD_CALIBRATEREFLECTANCE	= 15;
    public static final int DTP41_CMD_CALIBRATEMOTOR		= 16;

	// Pushbutton settings
	public static final int DTP41_PUSH_DISABLED	= 0x00;
	public static final int DTP41_PUSH_ENABLED	= 0x01;

	// Serial number selectors
	public static final int DTP41_SERNUM_INSTRUMENT	= 0x00;
	public static final int DTP41_SERNUM_TRANOPTICS	= 0x01;
	public static final int DTP41_SERNUM_REFLOPTICS	= 0x02;
	public static final int DTP41_SERNUM_WHEEL		= 0x03;
	public static final int DTP41_SERNUM_CALSTRIP	= 0x04;
	public static final int DTP41_SERNUM_OEM		= 0x05;

	// Configuration codes
	public static final int DTP41_CONFIG_LANGUAGE	= 0x00;
	public static final int DTP41_CONFIG_BEEPER		= 0x01;
	public static final int DTP41_CONFIG_RS232HS	= 0x04;
	public static final int DTP41_CONFIG_AUTOXMIT	= 0x05;
	public static final int DTP41_CONFIG_DECIMAL	= 0x06;
	public static final int DTP41_CONFIG_DATASEP	= 0x07;
	public static final int DTP41_CONFIG_RCIDELIM	= 0x08;
	public static final int DTP41_CONFIG_ECHO		= 0x09;
	public static final int DTP41_CONFIG_PRECIS		= 0x0A;
	public static final int DTP41_CONFIG_MINMAX		= 0x0C;
	public static final int DTP41_CONFIG_PERSERR	= 0x0D;
	public static final int DTP41_CONFIG_DATALBL	= 0x0F;
	public static final int DTP41_CONFIG_INSTYPE	= 0x10;
	public static final int DTP41_CONFIG_PUPMOCAL	= 0x11;
	public static final int DTP41_CONFIG_PROTO		= 0x12;
	public static final int DTP41_CONFIG_MEASMODE	= 0x13;
	public static final int DTP41_CONFIG_NUMAVG		= 0x14;
	public static final int DTP41_CONFIG_NUMREAD	= 0x15;
	public static final int DTP41_CONFIG_ILOBTYPE	= 0x16;
	public static final int DTP41_CONFIG_DSTATUS	= 0x17;
	public static final int DTP41_CONFIG_DOUTTYP	= 0x18;
	public static final int DTP41_CONFIG_INSMODE	= 0x19;
	public static final int DTP41_CONFIG_RCALTMO	= 0x1E;
	public static final int DTP41_CONFIG_TRAILTMO	= 0x1F;
	public static final int DTP41_CONFIG_TCALTMO	= 0x20;

	// Configuration settings
	public static final int DTP41_LANG_ENGLISH	= 0x00;
	public static final int DTP41_LANG_DEFAULT	= DTP41_LANG_ENGLISH;

	public static final int DTP41_BEEP_OFF		= 0x00;
	public static final int DTP41_BEEP_SOFT		= 0x01;
	public static final int DTP41_BEEP_MEDIUM	= 0x02;
	public static final int DTP41_BEEP_LOUD		= 0x03;
	public static final int DTP41_BEEP_DEFAULT	= DTP41_BEEP_LOUD;

	// RS232 handshaking - communications only, no ICP
	public static final int DTP41_23HS_OFF		= 0x00;
	public static final int DTP41_23HS_CTS		= 0x01;
	public static final int DTP41_23HS_BUSY		= 0x02;
	public static final int DTP41_23HS_XON		= 0x03;
	public static final int DTP41_23HS_DEFAULT	= DTP41_23HS_OFF;

	public static final int DTP41_XMIT_OFF		= 0x00;
	public static final int DTP41_XMIT_ON		= 0x01;
	public static final int DTP41_XMIT_DEFAULT	= DTP41_XMIT_OFF;

	// Decimal points and data separator
	public static final int DTP41_DCML_OFF		= 0x00;
	public static final int DTP41_DCML_ON		= 0x01;
	public static final int DTP41_DCML_DEFAULT	= DTP41_DCML_ON;

	public static final int DTP41_DSEP_SPACE	= 0x00;
	public static final int DTP41_DSEP_COMMA	= 0x01;
	public static final int DTP41_DSEP_TAB		= 0x02;
	public static final int DTP41_DSEP_CR		= 0x03;
	public static final int DTP41_DSEP_CRLF		= 0x04;
	public static final int DTP41_DSEP_LF		= 0x05;
	public static final int DTP41_DSEP_DEFAULT	= DTP41_DSEP_COMMA;

	// Read line terminator
	public static final int DTP41_RDLM_CR		= 0x00;
	public static final int DTP41_RDLM_CRLF		= 0x01;
	public static final int DTP41_RDLM_LF		= 0x02;
	public static final int DTP41_RDLM_DEFAULT	= DTP41_RDLM_CRLF;

	public static final int DTP41_ECHO_OFF		= 0x00;
	public static final int DTP41_ECHO_ON		= 0x01;
	public static final int DTP41_ECHO_DEFAULT	= DTP41_ECHO_OFF;

	public static final int	DTP41_PREC_ZERO		= 0x00;
	public static final int	DTP41_PREC_ONE		= 0x01;
	public static final int	DTP41_PREC_TWO		= 0x02;
	public static final int	DTP41_PREC_THREE	= 0x03;
	public static final int	DTP41_PREC_FOUR		= 0x04;
	public static final int	DTP41_PREC_FIVE		= 0x05;
	public static final int	DTP41_PREC_DEFAULT	= DTP41_PREC_TWO;

	public static final int	DTP41_MNMX_OFF		= 0x00;
	public static final int	DTP41_MNMX_MIN		= 0x01;
	public static final int	DTP41_MNMX_MAX		= 0x02;
	public static final int	DTP41_MNMX_BOTH		= 0x03;
	public static final int	DTP41_MNMX_DEFAULT	= DTP41_MNMX_OFF;

	public static final int	DTP41_PERR_OFF		= 0x00;
	public static final int	DTP41_PERR_ON		= 0x01;
	public static final int	DTP41_PERR_DEFAULT	= DTP41_PERR_OFF;

	public static final int	DTP41_DLBL_OFF		= 0x00;
	public static final int	DTP41_DLBL_ON		= 0x01;
	public static final int	DTP41_DLBL_DEFAULT	= DTP41_DLBL_OFF;

	public static final int	DTP41_ITYP_DTP41	= 0x00;
	public static final int	DTP41_ITYP_DEFAULT	= DTP41_ITYP_DTP41;

	public static final int	DTP41_PUMC_DISABLED	= 0x00;
	public static final int	DTP41_PUMC_ENABLED	= 0x01;
	public static final int	DTP41_PUMC_DEFAULT	= DTP41_PUMC_DISABLED;

	public static final int	DTP41_PROT_RCI		= 0x00;
	public static final int	DTP41_PROT_ICP		= 0x01;
	public static final int	DTP41_PROT_DEFAULT	= DTP41_PROT_RCI;

	public static final int	DTP41_MMOD_STATIC	= 0x00;
	public static final int	DTP41_MMOD_DYNAMIC	= 0x01;
	public static final int	DTP41_MMOD_DEFAULT	= DTP41_MMOD_DYNAMIC;

	public static final int	DTP41_NAVG_MIN		= 0x01;
	public static final int	DTP41_NAVG_MAX		= 0xFF;
	public static final int	DTP41_NAVG_DEFAULT	= 0x01;

	public static final int	DTP41_NRDG_MIN		= 0x01;
	public static final int	DTP41_NRDG_MAX		= 0x64;
	public static final int	DTP41_NRDG_DEFAULT	= 0x01;

	public static final int DTP41_ILOB_A2		= 0x00;
	public static final int DTP41_ILOB_A10		= 0x01;
	public static final int DTP41_ILOB_C2		= 0x02;
	public static final int DTP41_ILOB_C10		= 0x03;
	public static final int DTP41_ILOB_D502		= 0x04;
	public static final int DTP41_ILOB_D5010	= 0x05;
	public static final int DTP41_ILOB_D652		= 0x06;
	public static final int DTP41_ILOB_D6510	= 0x07;
	public static final int DTP41_ILOB_F22		= 0x08;
	public static final int DTP41_ILOB_F210		= 0x09;
	public static final int DTP41_ILOB_F72		= 0x0A;
	public static final int DTP41_ILOB_F710		= 0x0B;
	public static final int DTP41_ILOB_F112		= 0x0C;
	public static final int DTP41_ILOB_F1110	= 0x0D;
	public static final int DTP41_ILOB_F122		= 0x0E;
	public static final int DTP41_ILOB_F1210	= 0x0F;
	public static final int DTP41_ILOB_D752		= 0x10;
	public static final int DTP41_ILOB_D7510	= 0x11;
	public static final int DTP41_ILOB_D552		= 0x12;
	public static final int DTP41_ILOB_D5510	= 0x13;

	public static final int DTP41_ILOB_DEFAULT	= DTP41_ILOB_D502;

	public static final int DTP41_DSTS_STATUSA	= 0x00;
	public static final int DTP41_DSTS_STATUSE	= 0x01;
	public static final int DTP41_DSTS_STATUSI	= 0x02;
	public static final int DTP41_DSTS_STATUST	= 0x03;
	public static final int DTP41_DSTS_SPECTRAL	= 0x04;
	public static final int DTP41_DSTS_SPECTRALX	= 0x05;
	public static final int DTP41_DSTS_STATHIFI	= 0x06;
	public static final int DTP41_DSTS_STATUSTX	= 0x08;
	public static final int DTP41_DSTS_STATUSAX	= 0x09;
	public static final int DTP41_DSTS_STATUSEX	= 0x0A;
	public static final int DTP41_DSTS_STATUSG	= 0x0B;
	public static final int DTP41_DSTS_STATUSM	= 0x0C;
	public static final int DTP41_DSTS_STATUSAXT	= 0x0D;
	public static final int DTP41_DSTS_STATUSMX	= 0x0E;

	public static final int DTP41_DSTS_DEFAULT	= DTP41_DSTS_STATUST;

	public static final int DTP41_DOTY_DENSITY	= 0x00;
	public static final int DTP41_DOTY_PLUSDOT	= 0x01;
	public static final int DTP41_DOTY_MINUSDOT	= 0x02;
	public static final int DTP41_DOTY_REFLECT	= 0x03;
	public static final int DTP41_DOTY_LAB		= 0x04;
	public static final int DTP41_DOTY_XYZ		= 0x05;
	public static final int DTP41_DOTY_YXY		= 0x06;
	public static final int DTP41_DOTY_XYY		= 0x07;
	public static final int DTP41_DOTY_LCH		= 0x08;
	public static final int DTP41_DOTY_VCMYRGBO	= 0x09;

	public static final int DTP41_DOTY_DEFAULT	= DTP41_DOTY_REFLECT;

	public static final int DTP41_INMO_REFLECT	= 0x00;
	public static final int DTP41_INMO_TRASMIT	= 0x01;
	public static final int DTP41_INMO_DEFAULT	= DTP41_INMO_REFLECT;

	public static final int	DTP41_RTMO_DISABLED	= 0x00;
	public static final int	DTP41_RTMO_MIN		= 0x00;
	public static final int	DTP41_RTMO_24HR		= 0x18;
	public static final int	DTP41_RTMO_MAX		= 0xFF;
	public static final int	DTP41_RTMO_DEFAULT	= DTP41_RTMO_24HR;

	public static final int	DTP41_LTMO_MIN		= 0x00;
	public static final int	DTP41_LTMO_002SEC	= 0x02;
	public static final int	DTP41_LTMO_MAX		= 0xFF;
	public static final int	DTP41_LTMO_DEFAULT	= DTP41_LTMO_002SEC;

	public static final int	DTP41_TTMO_DISABLED	= 0x00;
	public static final int	DTP41_TTMO_MIN		= 0x00;
	public static final int	DTP41_TTMO_24HR		= 0x18;
	public static final int	DTP41_TTMO_MAX		= 0xFF;
	public static final int	DTP41_TTMO_DEFAULT	= DTP41_TTMO_24HR;


	// Command table support
	private static final Object CMD_TABLE[][] = {
		{new Integer(DTP41_CMD_RESETINSTRUMENT),	"RI"}, //Reset instrument
		{new Integer(DTP41_CMD_CLEARERRORS),	"CE"}, //Clear errors
		{new Integer(DTP41_CMD_TRANSMITERRORS),	"XE"}, //Transmit errors
		{new Integer(DTP41_CMD_BEEP),	"{0}BP"}, //Beep, duration in 4-char string
		{new Integer(DTP41_CMD_PUSHBUTTON),	"{0}PB"}, //Push button (2 chars)
		{new Integer(DTP41_CMD_SOFTWAREVERSION),	"SV"}, //Software version
		{new Integer(DTP41_CMD_BOOTVERSION),	"BV"}, //Boot version
		{new Integer(DTP41_CMD_SERIALNUMBER),	"{0}SN"}, //Serial number (2 digits)
		{new Integer(DTP41_CMD_CONFIGURE),	"{0}{1}CF"}, //Configure (2-digit setting, 2-digit code)
		{new Integer(DTP41_CMD_MAKEPERM),	"MP"}, //Make permanent
		{new Integer(DTP41_CMD_DRIVEMOTOR),	"{0}DM"}, //Drive motor
		{new Integer(DTP41_CMD_STRIPSETUP),	"{0}{1}{2}{3}{4}DS"}, //Strip setup
		{new Integer(DTP41_CMD_REQUESTMEASUREMENTS),	"RM"}, //Request measurements
		{new Integer(DTP41_CMD_ABORTTMEASUREMENTS),	"AB"}, //Abort measurements
		{new Integer(DTP41_CMD_TRANSMITDENSITIES),	"{0}TS"}, //Transmit densities
		{new Integer(DTP41_CMD_CALIBRATEREFLECTANCE),	"CR"}, //Calibrate reflectance
		{new Integer(DTP41_CMD_CALIBRATEMOTOR),	"CM"} //Calibrate motor
	};

	// Command table subscripts
	private static final int CT_CMD_ID		= 0;
	private static final int CT_CMD_STRING	= 1;

	// Constant RS232 port RX timeout
	// NOTE: Port timeout is not used - the implementation only relies on the read timeout.
	private static final int PORT_RXTIMEOUT	= 00;		// Milliseconds

	// Communications protocol message terminators
	private static final char CMD_TERM		= 0x0D;	

	// Protocol expected response terminators & delimiters
    private static final String END_RESPONSE		= ">\r\n";
    private static final String RESP_LINE_TERM		= "\r\n";
    private static final String RESP_FIELD_TERM		= "\t";

	// Nested class which performs commands and generates events
	class DTP41StdCmdTask extends Thread {
		private int m_iCmdID;
		private Vector m_tCmdArgs;
		private String m_sCmd;
		private int m_iTimeout;
		private final int DEFAULT_RSPBUF_LEN = 1024;
		
		/**
		 * Fills the command's MessageFormat pattern with the arguments' toString() values in
		 * Vector order, so the order in which a caller adds arguments decides where each lands in
		 * the command. For example, configure with setting "01" and code "05" becomes "0105CF".
		 */
		public DTP41StdCmdTask (int iCmdID, Vector tArgs) {

			m_iCmdID	= iCmdID;
			m_tCmdArgs	= tArgs;

			// Make a default timeout
			m_iTimeout = 5000;

			// Get the command string, insert args and make the outgoing message
			String sCmd = getCommandString(iCmdID);
			// With no arguments the table string is sent unchanged, so commands without
			// placeholders must be built with null or an empty Vector.
			if (tArgs != null && tArgs.size() > 0) {
				// Detokenize strings/constants from Vector, doing conversions as necessary
				MessageFormat tFmt = new MessageFormat(sCmd);
				String[] tArgStrings = new String[tArgs.size()];
				for (int iArg = 0; iArg < tArgs.size(); iArg++) {
					tArgStrings[iArg] = tArgs.elementAt(iArg).toString();
				}
				sCmd = tFmt.format(tArgStrings);
			}
			m_sCmd = sCmd;
		}
		
		public void setTimeout(int iTimeout) {
			m_iTimeout = iTimeout;
		}

		protected int getRspBufLen() {
			return DEFAULT_RSPBUF_LEN;
		}

		// Baseclass error extraction just gets the error code and returns it
		protected int checkResponseError(String sResponse) {
			int iErrCode = DTP41_ERR_OK;

			// Verify the expected sign-off
			if (sResponse == null || sResponse.length() < 1) {
				iErrCode = DTP41_ERR_RESPONSETIMEOUT;
			}
			else {
				// Make sure we have a matched set of angle brackets
				int beg = sResponse.indexOf('<');
				// Needs at least three characters after '<', for example "<00>", before a code is
				// looked for.
				if (beg == -1 || beg+3 >= sResponse.length()) {
					iErrCode = DTP41_ERR_BADRESPONSE;
				}				
				else {
					// Only the first '<' is used, so any earlier data lines must not contain that
					// character.
					int end = sResponse.indexOf('>', beg+1);
					if (end == -1 || end >= sResponse.length()) {
						iErrCode = DTP41_ERR_BADRESPONSE;
					}
					else {
						// Try to get the code out as a hex integer
						String tCode = sResponse.substring(beg+1, end);
						int iCode = -1;
						try {
							iCode = Integer.parseInt(tCode, 0x10);
						}
						catch (NumberFormatException nfe) {
							iCode = -1;
						}
						// Keep only the low 7 bits of the code
						int iAdjCode = iCode & 0x7F;					
						return iAdjCode;
					}
				}
			}
			return iErrCode;
		}

		// Default processResponse strips out valid response data line(s) and returns them
		// if there is only one line, it strips the prompt and returns a String.
		// if multiple lines of data, it returns a parsed float[][] of densities
		protected Object processResponse(String sResponse) {
			Object tData = null;
			// Do the basic parsing out data/prompt
			int beg = sResponse.indexOf('<');
			if (beg == -1) {
				return null;
			}
			String sData = sResponse.substring(0, beg);
			StringTokenizer sDataTok = new StringTokenizer(sData, RESP_LINE_TERM);
			int iNumLines = sDataTok.countTokens();
			int iColor, iSample, iNumColors;
			String sVal;

			// Some commands don't return any data, for these, return whatever's there...
			switch(m_iCmdID) {
				// For version, byte code or serial #, strip prompt, return the data as String
				case DTP41_CMD_BOOTVERSION:
				case DTP41_CMD_SERIALNUMBER:
				case DTP41_CMD_SOFTWAREVERSION:
				case DTP41_CMD_RESETINSTRUMENT:
					tData = sDataTok.nextToken();
					break;
				// Transform density responses into a float array of [color][sample]
				case DTP41_CMD_TRANSMITDENSITIES:
					// Each data line is one sample of up to four tab-separated values. The result
					// is indexed [color][sample]; for example, three lines give a 4x3 array.
					// Fields missing from a line stay 0.0, and any field that is not a number
					// makes the whole result null.
					iNumColors = 4;
					float[][] tDensities = new float[iNumColors][iNumLines];
					for (iSample = 0; iSample < iNumLines && sDataTok.hasMoreTokens(); iSample++) {
						// Parse the line by tabs
						StringTokenizer tLineTok = new StringTokenizer(sDataTok.nextToken(), RESP_FIELD_TERM);
						for (iColor = 0; iColor < iNumColors && tLineTok.hasMoreTokens(); iColor++) {
							sVal = tLineTok.nextToken();
							try {
								tDensities[iColor][iSample] = Float.valueOf(sVal).floatValue();
							}
							catch (NumberFormatException nfe) {
								return null;
							}
						} // colors
					} // samples
					tData = tDensities;
					break;
				// The error list is not parsed here. The listener gets a one-element array holding
				// 0, the same value as DTP41_CMD_RESETINSTRUMENT.
				case DTP41_CMD_TRANSMITERRORS:	// Fake out the error decoder
					int[] tErrors = new int[1];
					tErrors[0]	= DTP41_CMD_RESETINSTRUMENT;
					tData		= tErrors;
				break;
				default:
					break;
			}
			return tData;
		}

		// This reads the port in a single thread, pushing it along if need be.
		private String readFully() {
			int iRspBufLen = getRspBufLen();
			byte[] tRspBuf = new byte[iRspBufLen];
			String sResult = "";
			while (true) {					
				// Fill up the rest of the buffer, if it doesn't fill up in one shot, 
				// when we get a read of zero, check for a proper ending
				int iLen = readPort(tRspBuf);
				if (iLen == 0) {
					return sResult;
				}
				else {
					sResult += new String (tRspBuf, 0, iLen);
					// The check is made on the whole text gathered so far, so a terminator split
					// across two reads is still seen.
					if (sResult.endsWith(CBDTP41Densitometer.END_RESPONSE)) {
						return sResult;
					}
				}
			}
		}

		// Polls the port until data arrives, the port closes or the timeout expires
		private int readPort(byte[] tRspBuf) {
			int SLEEP_TIME = 50;	// milliseconds

			// Integer division: a timeout under 50 ms gives 0 attempts, which means one sleep
			// before giving up.
			int iMaxAttempts = m_iTimeout / SLEEP_TIME;
			int iNumAttempts = 0;
			int iRspLen = 0, tmpCount = 0;

			while (iRspLen == 0 && m_tPort.isOpen()) {
				iRspLen = m_tPort.readResponse(tRspBuf);
				if (iRspLen == 0) {
					tmpCount++;
					try {
						Thread.sleep(SLEEP_TIME);
					}
					catch (InterruptedException ie) {
					}
					iNumAttempts++;
					if (m_iTimeout != 0 && iNumAttempts > iMaxAttempts) {
						break;
					}
				}
			}
			return iRspLen;
		}

		public void run() {
			String sResponse = "";

			// Holding the port lock across both the send and the read keeps another command's
			// bytes out of this command's request and reply.
			synchronized (m_tPort) {

				// Execute the command
				m_tPort.sendReqest(m_sCmd + CMD_TERM);

				// Try to get some incoming data
				sResponse = readFully();
			}

			// Parse the response for errors
			int iErrCode = checkResponseError(sResponse);

			// Now, maybe parse the response if the command was successful
			Object tData = null;
			// Data is parsed only for an OK reply. Any other reply reaches the listener with null
			// data.
			if (iErrCode == DTP41_ERR_OK) {
				tData = processResponse(sResponse);
			}

			// Beep doesn't fire the event
			if (m_iCmdID != DTP41_CMD_BEEP) {
				// Fire this off to the listener
				CBDTP41Event tEvt = new CBDTP41Event (m_iCmdID, m_tCmdArgs, iErrCode, tData);
				// The listener is called on a separate daemon thread, so a slow listener does not
				// hold up this command thread.
				new DTP41EventPoster(tEvt, m_tListener);
			}
		}
	}

	// Event posting for command events
	class DTP41EventPoster extends Thread
	{
		private CBDTP41Event m_tEvt;
		private CBDTP41EventListenerIntf m_tListener;
		public DTP41EventPoster (CBDTP41Event tEvt, CBDTP41EventListenerIntf tListener) {
			m_tEvt = tEvt;
			m_tListener = tListener;
			setDaemon(true);
			start();
		}
		public void run() {
			m_tListener.update(m_tEvt);
		}
	}

	/**
	 * Opening is left to connect(). No read timeout is given to the port because readPort applies
	 * its own.
	 */
	public CBDTP41Densitometer (String sPortName, CBDTP41EventListenerIntf tListener) {
		// Create the port, no rx timeout since we handle it ourselves
		m_tPort = new CBDTP41SerialPort(sPortName, PORT_RXTIMEOUT);
		m_tListener = tListener;
	}

	// Connect method
	public boolean connect() {
		return m_tPort.openPort();
	}

	/**
	 * Stops any running command before closing the port. readPort also stops polling once the port
	 * is no longer open.
	 */
	public void disconnect() {
		// Kill command thread if it exists & currently alive
		if (m_tCmdThread != null && m_tCmdThread.isAlive()) {		
			m_tCmdThread.stop();
		}
		// Disconnect
		m_tPort.closePort();
	}

	// Public API
	public static Vector doGetPortNames() {
		String sNames[] = null;
		Vector tNames = null;

		try {
			sNames = SerialioHelper.getSortedPortList();
			tNames = new Vector();
			for (int iPort = 0; iPort < sNames.length; iPort++) {
				tNames.addElement(sNames[iPort]);
			}
		}
		// If the native library is not available, port names can't be listed
		catch (UnsatisfiedLinkError ule) {
		}
		return tNames;
	}

  	/**
  	 * Pending input is flushed before the rate change. Nothing is done if the port is closed, and
  	 * I/O errors are dropped.
  	 */
  	public void doSetBaudRate (int iBaudRate) {
  		if (m_tPort.isOpen()) {
  			try {
  				m_tPort.rxFlush();
	  			m_tPort.setBaudRate(iBaudRate);
  			}
  			catch (IOException ioe) {
  			}
  		}
  	}

 	public void doResetInstrument() {
		// Create & execute command thread
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_RESETINSTRUMENT, null);
		doCommand(tCmdTask);
  	}

  	//  clear existing errors 
  	public void doClearErrors() {
		// Create & execute command thread
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_CLEARERRORS, null);
		doCommand(tCmdTask);
 	}

  	//  a list of errors is transmitted
  	public void doTransmitErrors() {
		// Create & execute command thread
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_TRANSMITERRORS, null);
		doCommand(tCmdTask);
  	}

  	// disable/enable pushbutton - DTP41_PUSH_DISABLED/DTP41_PUSH_ENABLED
  	public void doEnablePushbutton(boolean bEnable) {
		// Create & execute command thread
		Vector tCmdArgs = new Vector();
		if (bEnable) {
			tCmdArgs.addElement("01");
		}
		else {
			tCmdArgs.addElement("00");
		}
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_PUSHBUTTON, tCmdArgs);
		doCommand(tCmdTask);
  	}

  	// beep with specified period in milliseconds
  	public void doBeep(int iMillisecs) {
		// Create & execute command thread
		Vector tCmdArgs = new Vector();
		tCmdArgs.addElement(makeDecimalString(iMillisecs, 4));
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_BEEP, tCmdArgs);
		// Extend the timeout relative to beep length
		tCmdTask.setTimeout(iMillisecs + 2000);
		// Brief pause before issuing the command
		try { Thread.sleep(100); } catch (InterruptedException ie) {}
		doCommand(tCmdTask);
 	}

  	public void doGetSoftwareVersion() {
		// Create & execute command thread
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_SOFTWAREVERSION, null);
		doCommand(tCmdTask);
  	}
  	
  	public void doGetBootVersion() {
		// Create & execute command thread
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_BOOTVERSION, null);
		doCommand(tCmdTask);
  	}
  	
  	// Which number to get from the list
  	public void doGetSerialNumber(int iWhichNum) {
		// Create & execute command thread
		Vector tCmdArgs = new Vector();
		tCmdArgs.addElement(makeHexString(iWhichNum, 2));
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_SERIALNUMBER, tCmdArgs);
		doCommand(tCmdTask);
  	}
  	
  	// Arguments to config command are adready defined numbers
  	public void doConfigure(int iConfigCode, int iSetting) {
		// Create & execute command thread
		Vector tCmdArgs = new Vector();
		tCmdArgs.addElement(makeHexString(iSetting, 2));
		tCmdArgs.addElement(makeHexString(iConfigCode, 2));
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_CONFIGURE, tCmdArgs);
		doCommand(tCmdTask);
  	}
  	
  	// Has no arguments
  	public void doMakePermConfig() {
  		// Create & execute command thread
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_MAKEPERM, null);
		doCommand(tCmdTask);
  	}

  	// Motor speed is currently sent as a fixed value of 1.20
  	public void doSetDriveMotorSpeed(float fSpeed) {
		// Create & execute command thread
		Vector tCmdArgs = new Vector();
		tCmdArgs.addElement("1.20");
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_DRIVEMOTOR, tCmdArgs);
		doCommand(tCmdTask);
  	}

	// Maps a color ID to a DTP41 strip index
	public static int getColorStripIndex(int iColorID) {
		int iDTP41StripIndex;
		switch (iColorID) {
			case 1:
				iDTP41StripIndex	= 1;
				break;
			case 2:
				iDTP41StripIndex	= 2;
				break;
			case 3:
				iDTP41StripIndex	= 3;
				break;
			default:
				iDTP41StripIndex	= 0;
				break;
		}
		return iDTP41StripIndex;
	}

  	// For now hard-code a few assumptions about strip dimensions
  	// All dimensions being used are in .01 inches
	public void doStripSetup(int iColorID, int iNumPatches) {

		Vector tCmdArgs = new Vector();
		int iDTP41StripIndex = getColorStripIndex(iColorID);
		tCmdArgs.addElement(makeDecimalString(iNumPatches, 3));
		tCmdArgs.addElement(makeHexString(0x850, 4)); 	// patch height, .01 inches
		tCmdArgs.addElement(makeHexString(0x100, 4));	// patch width, .01 inches
		tCmdArgs.addElement(makeHexString(0x00, 1));	// patch spacing, .01 inches
		tCmdArgs.addElement(makeDecimalString(iDTP41StripIndex, 1));	// strip ID
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_STRIPSETUP, tCmdArgs);
		doCommand(tCmdTask);
  	}

  	// Note: requires patch setup previously done
  	public void doRequestMeasurements() {
  		// Create & execute command thread
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_REQUESTMEASUREMENTS, null);
		// Extend timeout to something very long
		tCmdTask.setTimeout(30000);
		doCommand(tCmdTask);
  	}

  	// No arguments
  	public void doAbortMeasurements() {
  		// Create & execute command thread
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_ABORTTMEASUREMENTS, null);
		doCommand(tCmdTask);
  	}
  	
  	// Always transmit with the same argument
  	public void doTransmitDensities() {
		// Create & execute command thread
		Vector tCmdArgs = new Vector();
		tCmdArgs.addElement(makeHexString(0x00, 2));
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_TRANSMITDENSITIES, tCmdArgs);
		doCommand(tCmdTask);
   	}

   	// No arguments
  	public void doCalibrateReflectance() { 
  		// Create & execute command thread
		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_CALIBRATEREFLECTANCE, null);
		// Extend the timeout
		tCmdTask.setTimeout(45000);
		doCommand(tCmdTask);
  	}

  	// No arguments
  	public void doCalibrateMotor() { 
  		// Create & execute command thread
  		DTP41StdCmdTask tCmdTask = new DTP41StdCmdTask(DTP41_CMD_CALIBRATEMOTOR, null);
		// Extend the timeout
		tCmdTask.setTimeout(30000);
		doCommand(tCmdTask);
  	}

	// Command table support methods
	private String getCommandString (int iCmdID) {
		String sCmd = null;
		for (int iEntry = 0; iEntry < CMD_TABLE.length; iEntry++) {
			int iEntryCmdID = ((Integer)(CMD_TABLE[iEntry][CT_CMD_ID])).intValue();
			if (iEntryCmdID == iCmdID) {
				sCmd = (String)(CMD_TABLE[iEntry][CT_CMD_STRING]);
				break;
			}
		}
		return sCmd;
	}

	// Synchronized command thread handling
	private synchronized void doCommand(DTP41StdCmdTask tTask) {
		// Kill command thread if it exists & currently alive
		if (m_tCmdThread != null && m_tCmdThread.isAlive()) {		
			m_tCmdThread.stop();
		}
		m_tCmdThread = tTask;
		// Daemon command threads do not keep the JVM alive.
		m_tCmdThread.setDaemon(true);
		m_tCmdThread.start();
	}

	/**
	 * Pads with leading zeros, for example 24 with 3 digits becomes "024". A value that is already
	 * longer than iNumDigits is left as it is.
	 */
	private String makeDecimalString (int iVal, int iNumDigits) {
		String sVal = Integer.toString(iVal);
		while (sVal.length() < iNumDigits) {
			sVal = "0" + sVal;
		}
		return sVal;
	}

	private String makeFloatString (float fVal, int iNumWhole, int iNumDecimal) {
		// Stub, always returns null
		return null;
	}

	/**
	 * Lowercase hex from Integer.toHexString, padded with leading zeros; for example, 0x850 with 4
	 * digits becomes "0850". A negative value gives eight hex digits.
	 */
	private String makeHexString (int iVal, int iNumDigits) {
		String sVal = Integer.toHexString(iVal);
		int ii;
		for (ii = 0; ii < iNumDigits-sVal.length(); ii++) {
			sVal = "0" + sVal;
		}
		return sVal;
	}
}
