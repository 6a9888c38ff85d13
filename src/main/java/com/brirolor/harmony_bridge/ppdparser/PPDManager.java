/*
 * Turns the text of a PPD printer description, plus a built-in table of job attributes, into three
 * shared lists. The first holds EFPPDEntry records: a keyword with its option tuples, default and
 * current option, scripts, query text, group, and a '|'-joined scope string kept as utilities. The
 * others hold EFGroupName records and UIConstraint records. parsingPPD walks one StringTokenizer
 * over the whole text and hands it to helper parsers, each consuming the tokens of its own block,
 * then post-processes groups and constraints; parseStaticPPD and parseStaticPPDEntry add the
 * built-in entries. The inner BridgePPDMapping class answers byte-array queries over the same
 * lists, filling one-element out arrays and returning integer status codes, and the public get and
 * check methods forward to it. SetCurrentSettings and ResetToDefaultSettings change the current
 * option stored in each entry, and the constraint checks read that shared state.
 */
package com.brirolor.harmony_bridge.ppdparser;

import com.brirolor.harmony_bridge.BridgeATTR;
import com.brirolor.harmony_bridge.BridgeKey;
import com.brirolor.harmony_bridge.sjis.EIJISConvertor;
import com.brirolor.harmony_bridge.tool.EIResource;
import com.brirolor.harmony_bridge.tool.SPJobLog;
import com.brirolor.harmony_core.HarmonyAttrKeyConstraint;
import com.brirolor.harmony_core.HarmonyAttributeType;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyKey;
import com.brirolor.harmony_core.HarmonyValue;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class PPDManager {
	// File PPD status strings
	public static final String EFIFLAGSTRING = "*%EFIFlags";
	public static final String EFIGROUPNAMESTRING = "*%EFIGroupName";
	public static final String UICONSTRAINTSTRING = "*UIConstraints";
	public static final String NONUICONSTRAINTSTRING = "*NonUIConstraints";

    public static final String MODELNAMESTRING	         = "*ModelName";
	public static final String PRINTPSERROR  	 = "*PrintPSErrors";
	public static final String EFFILEVERSIONSTRING       = "*%EFFileVersion";
	public static final String FILEVERSIONSTRING         = "*FileVersion";

    public static final String CUSTOMPAGESIZE            = "*CustomPageSize";
    public static final String PARAMCUSTOMPAGESIZE       = "*ParamCustomPageSize";
	public static final String DEFAULTIMAGEABLEAREA		= "*DefaultImageableArea";
	public static final String IMAGEABLEAREA		= "*ImageableArea";

	// PPD strings to get printer errors

	public static final String STATUS				= "*Status";
	public static final String SOURCE				= "*Source";
	public static final String PRINTERERROR 		= "*PrinterError";
	public static final String INKNAME 				= "*InkName";

	public static final String PASSWORD 			= "*Password";
	public static final String RESET 				= "*Reset";
	public static final String EXITSERVER 			= "*ExitServer";
	public static final String OPENUISTRING		 = "*OpenUI";
	public static final String CLOSEUISTRING	 = "*CloseUI";
	public static final String EFIJOBNOTESTRING = "*%EFIJobNote";
	public static final String EFIGROUPSTRING       = "*%EFIGroup";

	// Layout section keywords
	public static final String PICKMANYSTRING   = "PickMany";
	public static final String PICKONESTRING    = "PickOne";
	public static final String BOOLEANSTRING    = "Boolean";
	public static final String TRUESTRING    = "True";
	public static final String FALSESTRING    = "False";
	public static final String KEYWORDPREFIX    = "*";
	public static final String DEFAULTPREFIX    = "*Default";
	public static final String SETUP							= "Setup";

	/**
	 * StringTokenizer treats this as a set of single delimiter characters, so every ':', CR and LF
	 * ends a token and runs of them produce no empty tokens. The line *PageSize A4/A4: "code"
	 * therefore arrives as '*PageSize A4/A4' followed by a separate token ' "code"', which is why
	 * the parsers fetch a value with a further nextToken call.
	 */
	public static final String MAINDELIMITER = ":\r\n";
    public static final String SLASHDELIMITER = "/";
    public static final String QUOTEDELIMITER = "\"";
    /**
     * Space or tab; used to split a keyword line into its words.
     */
    public static final String SPACEDELIMITER = " \t";

    public static final String JOBPAGESTRING    = "Job";
    public static final String STARJOBNAMESTRING    = "*JobName";
    public static final String STARNUMCOPIESSTRING    = "*numcopies";
    public static final String PAGERANGETITLE = "Range";

	/**
	 * Static but reassigned by each constructor from the resource strings, so all instances share
	 * the value set by the most recently built one. HandleGroupInfoBug uses it as both keyword and
	 * display name of the catch-all group.
	 */
	public static String  MISC = "";

	public static final String ENDSTRING		= "*End";

	public static final String WIDTHSTRING 	= "Width";
	public static final String HEIGHTSTRING = "Height";

	public static final String PAGESIZE		= "*PageSize";
	public static final String CUSTOMPAGESIZESTRING = "Custom";
    // We need something to hold all this miscellaneous data
    protected Vector m_EFGroupList;
    /**
     * Every parsed and built-in EFPPDEntry in the order added. Lookups scan it linearly and stop
     * at the first match, so with a duplicated keyword the earlier entry wins.
     */
    protected Vector m_EFEntryList;
    /**
     * Passed by reference to the ConstraintManager in the constructor, so the in-place edits made
     * by GenerateAdditionalConstraints are what the manager later searches.
     */
    protected Vector m_UIConstraintList;

    protected String m_EFFileVersionString;
    protected String m_LanguageVersion;
    protected String m_LanguageEncoding;
    protected String m_FileVersionString;
    protected String m_ModelNameString;

    protected Vector m_EFStaticEntryList;

    // variables for dealing with custom page sizes

    protected boolean m_CustomPageSizeEnabled = false;
    /**
     * Custom page size bounds from the *ParamCustomPageSize Width and Height lines, truncated to
     * int; they stay 0 when the line is missing or does not have four words.
     */
    protected int m_WidthMin = 0;
    protected int m_WidthMax = 0;
    protected int m_HeightMin = 0;
    protected int m_HeightMax = 0;
    // we want to remember what the current custom width and height settings are
    protected int m_width = 0;
    protected int m_height = 0;

	// the following members returns attributes

	// Hardware margin
	public static final String RIGHTHRMARGIN = "RightHWMargin";
	public static final String TOPHRMARGIN = "TopHWMargin";
	public static final String BOTTOMHRMARGIN = "BottomHWMargin";
	public static final String LEFTHRMARGIN = "LeftHWMargin";

	// leading edge
	public static final String LEADINGEDGE = "LeadingEdge";

	// CenterRegistered
	public static final String CENTERREGISTERED = "CenterRegistered";

	// MaxMediaHeight
	public static final String MAXMEDIAHEIGHT = "MaxMediaHeight";

	// MaxMediaWidth
	public static final String MAXMEDIAWIDTH = "MaxMediaWidth";

	// Orientation
	public static final String ORIENTATION = "Orientation";

	// HeightOffset
	public static final String HEIGHTOFFSET = "HeightOffset";

	// WidthOffset
	public static final String WIDTHOFFSET = "WidthOffset";

	// Width
	public static final String WIDTH = "Width";

	// Height
	public static final String HEIGHT = "Height";

	/**
	 * Attribute keys written into the sub-key values built by GetAttributeValuesEx; max, min and
	 * units label the range of the numeric sub-keys.
	 */
	public static final String COMMAND = "command";
	public static final String POINTS = "points";
	public static final String MAX = "max";
	public static final String MIN = "min";
	public static final String UNITS = "units";

	// members
    protected int m_RightHWMargin;
    protected int m_TopHWMargin;
    protected int m_BottomHWMargin;
    protected int m_LeftHWMargin;
    /**
     * The three LeadingEdge values, emitted in this order by GetAttributeValuesEx.
     */
    protected String[] m_LeadingEdge =
			{"Short", "Long", "PreferLong"};
    /**
     * Reported as the CenterRegistered value; the constructor sets it to the text false.
     */
    protected String m_CenterRegisterd;
    protected int m_MaxMediaHeight;
    protected int m_MaxMediaWidth;
    protected int m_OrientationMin;
    protected int m_OrientationMax;
    protected float m_HeightOffsetMin;
    protected float m_HeightOffsetMax;
    protected float m_WidthOffsetMin;
    protected float m_WidthOffsetMax;

    String m_strPPD;
    /**
     * Tokenizer over the whole text, shared with the parse helpers. Each helper pulls the
     * following tokens of its own block, so the main loop resumes right after that block.
     * parseStaticPPD replaces it with a tokenizer over the built-in text.
     */
    StringTokenizer m_tokenS;
    String m_PPDCode;	//recording what code are the attributes in

    /**
     * Inner-class instance bound to this manager; the public query methods further down forward to
     * it.
     */
    BridgePPDMapping m_bridge;
    ConstraintManager m_CM;


    /**
     * The lists are created before the ConstraintManager because it keeps a reference to
     * m_UIConstraintList. A null or empty oper_system falls back to Spooler.
     */
    public PPDManager( String strPPD, String oper_system){
		m_EFGroupList = new Vector();
    	m_EFEntryList = new Vector();
    	m_UIConstraintList = new Vector();
		m_EFStaticEntryList = new Vector();
    	m_strPPD = strPPD;

		// Field initializers run before this body, so m_Resource is still null here on a new
		// object and this line creates it.
		if (m_Resource == null)
			m_Resource = new PPDResource();


		m_PPDCode = oper_system;
		if(null==m_PPDCode || m_PPDCode.length()==0)m_PPDCode = "Spooler";//default code
		m_CenterRegisterd = "false";

		// Takes element 3 of the resource's miscellaneous strings as the catch-all group name, so
		// that array needs at least four elements.
		MISC = m_Resource.getMiscString()[3];

		m_bridge = new BridgePPDMapping();
		m_CM = new ConstraintManager(this, m_UIConstraintList);

    }


    //
	// this method resets required keywords/alias/values to their default
	// as defined by the PPD
	//
	public void ResetToDefaultSettings()
	{
		// Called by SetCurrentSettings, CheckConstraint and GetKeyConstraint, so that each of them
		// starts from the PPD defaults rather than from options left by an earlier call.
		Enumeration enum1 = m_EFEntryList.elements();
		EFPPDEntry myEntry;
		while ( enum1.hasMoreElements() )
		{
			myEntry = (EFPPDEntry) enum1.nextElement();
			myEntry.resetCurrentTupleKeyword();
		}
	}

		/**
		 * Reads the option keywords of the entry whose keyword is exactly LanguageVersion through
		 * GetAttributeValues, using one-element arrays as out parameters. When no such entry
		 * exists, that call leaves c[0] at 0, so the locale becomes null, just as it does for two
		 * or more options.
		 */
		public void setLocal()
	{
		byte[][][] a = new byte[1][][];
		int[][] b = new int[1][];
		int[] c = new int[1];

		this.getAttributeValues("LanguageVersion".getBytes(), a, b, c);

		if( c[0] == 1 ) {
			m_LanguageVersion = new String ( a[0][0] );
		}
		else {  //not exactly one value
		        m_LanguageVersion = null;
		}
	}


	public String getLocale()
	{
		return m_LanguageVersion;

	}

		/**
		 * Same pattern as setLocal, for LanguageEncoding: a single option keyword becomes the
		 * encoding, and any other count gives null.
		 */
		public void setEncoding()
	{
		byte[][][] a = new byte[1][][];
		int[][] b = new int[1][];
		int[] c = new int[1];

		this.getAttributeValues("LanguageEncoding".getBytes(), a, b, c);

		if( c[0] == 1 ) {
			m_LanguageEncoding = new String ( a[0][0] );
		}
		else {  //not exactly one value
		        m_LanguageEncoding = null;
		}
	}


	public String getEncoding()
	{
		return m_LanguageEncoding;
	}

	//
	// this method figures out which keyword/alias settings are currently
	// active and marks them as such. Only processes keywords that we
	// find in the PPD itself and ignores unknown ones.
	//
	public void SetCurrentSettings(Vector mySettings)
	{
    	// Resetting first means any keyword absent from mySettings reverts to its PPD default
    	// instead of keeping an earlier choice.
    	ResetToDefaultSettings();
    	// this block keeps track of our custom width and height

    	m_width = 0;
    	m_height = 0;

		Enumeration enum1 = mySettings.elements();
		KeywordSetting myKS;
		EFPPDEntry myEntry;
		while ( enum1.hasMoreElements() )
		{
			myKS =(KeywordSetting) enum1.nextElement();
    		// Keywords without an entry are ignored here, but a CustomPageSize keyword is still
    		// handled below even when it has no entry.
    		myEntry = findMatchingEntry(myKS.getKeyword(), m_EFEntryList);
			if ( myEntry != null )
			{
				myEntry.setCurrentTupleKeyword(myKS.getAlias());
			}

		    // handle a custom page size setting
		    if (myKS.getKeyword().equals(PPDManager.CUSTOMPAGESIZE)) {
        		// The alias carries width and height separated by whitespace. For example, '612
        		// 792' sets m_width to 612 and m_height to 792 and switches *PageSize to Custom,
        		// while 'none' or 'false' in any case leaves both at 0.
        		String widthHeight = myKS.getAlias();
        		if( widthHeight.equalsIgnoreCase("none") ||
        				widthHeight.equalsIgnoreCase("false") ) {
        			continue;
        		}

		        StringTokenizer widthHeightTokens = new StringTokenizer(widthHeight, PPDManager.SPACEDELIMITER);
		        try {
		        	if (widthHeightTokens.hasMoreTokens())
		        		m_width = Integer.parseInt(widthHeightTokens.nextToken());
		        	if (widthHeightTokens.hasMoreTokens())
		        		m_height = Integer.parseInt(widthHeightTokens.nextToken());
		        }
		        catch (NumberFormatException nfe) {
		        	// A non-numeric part skips the PageSize switch but keeps what was parsed
		        	// before it: '612 x' leaves m_width at 612 and m_height at 0.
		        	continue;
		        }
		        // this finds the pagesize menu entry and sets it to custom
		        myEntry = findMatchingEntry(PPDManager.PAGESIZE, m_EFEntryList);
 			    if (myEntry != null){
 			    	myEntry.setCurrentTupleKeyword(PPDManager.CUSTOMPAGESIZESTRING);
				}
    		}
        }
    }


    // this method tries to find a PPDEntry in a vector of them
    // either by keyword or by keyword/group. It returns the
    // EFPPDEntry if it finds it, null otherwise.

    public EFPPDEntry findMatchingEntry( String keyword_group, Vector EFEntries)
    {
    	// An entry matches when the argument equals its keyword, or equals its keyword with a '*'
    	// in front. So built-in entries stored as 'ID' are found by both 'ID' and '*ID', while a
    	// PPD entry stored as '*PageSize' is found by '*PageSize'. Returns the first match in
    	// vector order, or null.
    	EFPPDEntry retThis_One = null;
    	EFPPDEntry nextItem;
    	Enumeration enum1 = EFEntries.elements();
		String grouped = null;
    	while ( enum1.hasMoreElements() )
    	{
    		nextItem = (EFPPDEntry) enum1.nextElement();
			grouped = "*" + nextItem.getKeyword();
			if(keyword_group.equals(nextItem.getKeyword()) || keyword_group.equals(grouped) )
			{
        		retThis_One = nextItem;
            	break;
			}
    	}
    	return retThis_One;
    }

    public EFPPDEntry findEntry(String key)
    {
		return PPDManager.this.findMatchingEntry(key, m_EFEntryList);
    }
    
    /**
     * Returns the value of the first tuple of that entry whose keyword equals tuple, or null when
     * the entry or the tuple is absent.
     */
    public String findTupleValue(String key, String tuple)
    {
		EFPPDEntry entry = findEntry(key);
		if (entry != null) {
			int size = entry.tupleCount();
			for(int i=0; i<size; i++){
				PPDTuple ptuple = entry.getIndexedTuple(i);
				if(tuple.equals(ptuple.getKeyword())){
					return ptuple.getValue();
				}
			}
			return null;
		}
		return null;
    }

    /**
     * Returns the entry's current option keyword, or the literal text Error! when no entry
     * matches.
     */
    public String GetHumanKeyword(String keyword)
    {
    	EFPPDEntry ef = findEntry(keyword);
		if (ef != null ) return ef.getCurrentTupleKeyword();
    	else return ("Error!");
    }

	/**
	 * With a non-empty value, returns true only when it equals the entry's current option keyword.
	 * With an empty value, returns true when the current option is anything except None, False or
	 * Off. A missing entry, or an empty value whose current option is one of those three, prints a
	 * console line and returns false.
	 */
	public boolean CheckValue(String keyword, String value){
		EFPPDEntry myEntry = findMatchingEntry(keyword, m_EFEntryList);
		if(null!=myEntry){
			int mark=1;
			String default_ = myEntry.getCurrentTupleKeyword();
			if(value.length()!=0){
				if(value.equals(default_)){
					return true;
				}
				else{
					return false;
				}
			}
			else{
				if(!default_.equals("None") && !default_.equals("False") && !default_.equals("Off")){
					return true;//yes it exists!
				}
			}
		}
		System.out.println("We shouldn't get here! PPDManager.CheckValue");
		return false;
	}

	//
	// this method returns the m_uiConstraintList
	public Vector GetUIConstraintList()
	{
		return m_UIConstraintList;
	}

	public ConstraintManager getConstraintManager()
	{
		return m_CM;
	}

    /**
     * Consumes the whole text through m_tokenS, and each branch hands the tokenizer to a helper
     * that reads the rest of its block. Tokens that fit no branch, such as values, *End lines and
     * other *% lines, are skipped. Afterwards come group counts, constraint expansion and
     * constraint display names, in that order: each needs the complete entry list, and the last
     * sees the constraint list as the expansion leaves it.
     */
    public void parsingPPD() throws PPDParsingException
    {
    	int count = m_strPPD.length();
    	m_tokenS = new StringTokenizer(m_strPPD, MAINDELIMITER);
    	String token;

		String lastToken = null;

    	while( m_tokenS.hasMoreTokens() ) {

			int indexFound=-1;

	    	token = m_tokenS.nextToken();
	    	// An *%EFFileVersion token is recognised but stores nothing here; its value token then
	    	// falls through as an unmatched token.
	    	if (token.equals(EFFILEVERSIONSTRING))
	    	{}
	    	else if (token.equals(FILEVERSIONSTRING)){
	    		parseFileVersionString(token, m_tokenS);
	    	}
	    	else if (token.equals(MODELNAMESTRING)){
	    		parseModelNameString(token, m_tokenS);
	    	}
	    	else if ((indexFound=token.indexOf(EFIFLAGSTRING))!=-1){
	    		parseEFIEntry(token, m_tokenS);
	    	}
	    	else if ((indexFound=token.indexOf(OPENUISTRING)) != -1){
				while ((indexFound=token.indexOf(CLOSEUISTRING)) != -1)
				{
					System.out.println("Token: "+token);
					if ( m_tokenS.hasMoreTokens() )
						token = m_tokenS.nextToken();

					System.out.println("Token: "+token);
				}
			}
			else if (token.equals(UICONSTRAINTSTRING) || token.equals(NONUICONSTRAINTSTRING)){
	    		parseUIConstraints(token, m_tokenS);
	    	}
	    	else if ((indexFound=token.indexOf(EFIGROUPNAMESTRING))!=-1){
	    		parseEFIGroupNames(token, m_tokenS);
	    	}
	    	else if ( (token.indexOf(CUSTOMPAGESIZE)!=-1) ||
				(token.indexOf(PARAMCUSTOMPAGESIZE)!=-1) ){
	    		// Both tests are needed because '*ParamCustomPageSize' does not contain the text
	    		// '*CustomPageSize'. parseCustomPageSize then reads lines up to *End or the next
	    		// *% line.
	    		parseCustomPageSize(token, m_tokenS);
	    	}
	    	else if ( token.indexOf(KEYWORDPREFIX)==0 &&
	    			(token.indexOf("%")!=1) &&
					token.indexOf(ENDSTRING)==-1 &&
					token.indexOf("*OpenGroup") == -1 &&
					token.indexOf("*CloseGroup") == -1 &&
					token.indexOf("*CloseUI") == -1 &&
					token.indexOf("*OpenUI") == -1 ) {
				// Any other *Keyword line goes to parseRestOfKeys, meaning one that is not a *%
				// line and not an End, group or UI marker. The previous such token is passed along
				// with it, which lets that method finish an entry that so far only had a *Default
				// line.
				parseRestOfKeys(lastToken, token, m_tokenS);
				lastToken = token;
			}
	    }

    	// Each call of HandleGroupInfoBug adds to the existing group counts and may append another
    	// catch-all group, so it runs once here, after all entries exist.
    	HandleGroupInfoBug();

    	GenerateAdditionalConstraints();

    	AddHumanWordsToConstraints();
    }


    //
    // parseStaticPPD - it takes the static ppd and parse it into the Vector
    //
	public void parseStaticPPD()
    {

    	String static_joblog_ppd =  static_attrs_ppd;

		 // Splitting on CR and LF alone drops blank lines, since StringTokenizer returns no empty
		 // tokens, so each token is one non-empty line of the built-in text. The loop is a small
		 // state machine: a *%EFIKey line starts an entry, and the group and scope lines must
		 // follow it directly, group first.
		 m_tokenS = new StringTokenizer(static_joblog_ppd, "\r\n");

    	// The first token is the header comment line; it fits no branch and is skipped by the
    	// advance at the bottom of the loop. The loop ends when the tokens run out and token is
    	// set to the empty string.
    	String token =m_tokenS.nextToken();
    	String keyword, value;
    	StringTokenizer tempST;

    	// token - format "*%xxx[:][scripts]"
		while( token.length() > 0 ) {

			if (token.startsWith("*%EFIKey ")){
				// Splitting on '[', ':' and ']' turns '*%EFIKey [ : ][pdl:string]' into '*%EFIKey
				// ', ' ', ' ', 'pdl', 'string'. So three tokens are skipped, the fourth is the
				// keyword and the fifth is the type.
				tempST = new StringTokenizer(token, "[:]");

				tempST.nextToken();
				tempST.nextToken();
				tempST.nextToken();

				keyword = tempST.nextToken();
				String type_string = tempST.nextToken();//identify string or int

				EFPPDEntry ppdEntry = new EFPPDEntry(keyword);
				// Built-in entries get no UI type, and a type other than string or int leaves the
				// harmony attribute type unset.
				ppdEntry.setUIType(EFPPDEntry.NONE_UITYPE);//static=error
				if (type_string.equals("string"))
					ppdEntry.setHarmonyAttrType(HarmonyAttributeType.HARMONY_ATTR_TYPE_STRING);
				else if (type_string.equals("int"))
					ppdEntry.setHarmonyAttrType(HarmonyAttributeType.HARMONY_ATTR_TYPE_INTEGER);


				m_EFEntryList.addElement(ppdEntry);

				if( m_tokenS.hasMoreTokens())
				 token = m_tokenS.nextToken();//EFIValue attached with key
				else token = "";

				// The scope starts as 'static'; a scope line that follows appends to it.
				if(null!=ppdEntry)
					ppdEntry.setUtilities("static");

				//EFIEGroup[job]
				if(token.startsWith("*%EFIEGroup")){
					// '*%EFIEGroup [job]' split on brackets gives the group keyword 'job'.
					tempST = new StringTokenizer(token, "[]");
					tempST.nextToken();
					String value_ = tempST.nextToken();
					if(null!=ppdEntry){
						ppdEntry.setGroupKeyword(value_);
					}
                    if( m_tokenS.hasMoreTokens())
				     token = m_tokenS.nextToken();//EFIScope attached with key
                    else token = "";
				}

				//EFIScope[cws|command]
				if(token.startsWith("*%EFIEScope") || token.startsWith("*%EFIEscope")){
					// Both spellings of the scope tag are accepted. The value is appended after '
					// | ', so '[cws|command]' yields the utilities 'static | cws|command', which
					// the scope tests later split on '|'.
					tempST = new StringTokenizer(token, "[]");
					tempST.nextToken();
					String value_ = tempST.nextToken();
					if(null!=ppdEntry){
						ppdEntry.setUtilities(ppdEntry.getUtilities() + " | " + value_);
					}
                    if( m_tokenS.hasMoreTokens())
				     token = m_tokenS.nextToken();//DefaultTuple or next line
                    else token = "";
				}


			}

			//Key default tuple
			if(token.startsWith("*%EFIValue")){

				// '*%EFIValue [pdl:postscript]' gives the keyword 'pdl' and the option
				// 'postscript'. The entry is looked up as '*pdl', which findMatchingEntry matches
				// against the stored 'pdl'. The first value of an entry becomes its default, and
				// values for an unknown keyword are dropped.
				tempST = new StringTokenizer(token, "[:]");
				tempST.nextToken();
				keyword = tempST.nextToken();

				EFPPDEntry entry  = findEntry("*" + keyword);
				value=tempST.nextToken();
				if(null!=entry){
					if(entry.tupleCount()==0)entry.setDefaultTupleKeyword(value);

					setPPDTuple(entry, keyword, value, "");
				}

                    if( m_tokenS.hasMoreTokens())
				 token = m_tokenS.nextToken();//another DefaultTuple or EFIKey
                    else token = "";
			}

			//Key attribute
			if(token.startsWith("*%EFIKeyAttribute")){
				// '*%EFIKeyAttribute [num copies][polymorphic:yes]' gives the keyword 'num
				// copies', the attribute 'polymorphic' and the value 'yes'. getHarmonyKey later
				// copies these into the key's attribute list.
				tempST = new StringTokenizer(token, "[:]");
				tempST.nextToken();//*%EFIKeyAttribute
				keyword = tempST.nextToken();

				EFPPDEntry e = findEntry("*" + keyword);

				String key = tempST.nextToken();
				value = tempST.nextToken();

				PPDTuple ppdTuple = new PPDTuple(keyword, key, value);

                if(null!=e){
					e.addKeyAttribute(ppdTuple);
				}

                    if( m_tokenS.hasMoreTokens() )
			 	token = m_tokenS.nextToken();//EFIValue or another EFIKeyAttribute
                    else token = "";
			}

			// Advance only when the current line was not handled above; a recognised line that was
			// just fetched must stay for the next iteration's tests.
			if ( !token.startsWith("*%EFIKey ") &&
				!token.startsWith("*%EFIEGroup") &&
				!token.startsWith("*%EFIEScope") &&
				!token.startsWith("*%EFIEscope") &&
				!token.startsWith("*%EFIKeyAttribute") &&
				!token.startsWith("*%EFIValue") )
		if( m_tokenS.hasMoreTokens())token = m_tokenS.nextToken();
		else token = "";

		}


		// Runs after the whole built-in text, so any entry still without options gets the wildcard
		// option, including entries parsed earlier from the PPD.
		setDefaultTuple();

	}

    /**
     * For each entry without tuples, sets the default keyword to '*' and adds one tuple parsed
     * from '**'. Since that text has no space or '/', parsePPDTuple stores '**' as the value with
     * no display name.
     */
    private void setDefaultTuple()
    {

		for(int i=0; i<m_EFEntryList.size(); i++){

			EFPPDEntry entry = (EFPPDEntry)m_EFEntryList.elementAt(i);
            if(entry.tupleCount()==0){//no default

			    String default_key = "**";//means we can accept any value as input.
			    String key = entry.getKeyword();
			    entry.setDefaultTupleKeyword("*");
			    parsePPDTuple(default_key, key, entry);
			}
		}

	}

    /**
     * Only replaces the text; it takes effect on the next parsingPPD call.
     */
    protected void setStrPPD(String s)
    {
    	m_strPPD = s;
    }


	//
	// parseStaticPPDEntry - it takes the static attributes from BridgeATTR
	//						 class and setting in the Vector
	//
	protected void parseStaticPPDEntry()
	{
		// Adds one entry per BridgeATTR.STATIC_ATTR name, then makes sure each SPJobLog title
		// exists. A title already present gets '| joblog' appended to its scope, unless that scope
		// is null. A missing title becomes a new joblog-only entry.
		int count = BridgeATTR.STATIC_ATTR.length;
		String[] static_attr = BridgeATTR.STATIC_ATTR;

		for(int i=0; i<count; i++){
			setStaticPPDEntry(static_attr[i]);
		}

		count = SPJobLog.JOBLOG_TITLE.length;
		static_attr = SPJobLog.JOBLOG_TITLE;

		for(int i=0; i<count; i++){
			String title = static_attr[i];

			// The '*' prefix still finds built-in entries stored without it, because
			// findMatchingEntry also compares against '*' plus the stored keyword.
			EFPPDEntry inPpd = findEntry("*"+title);
			if(null!=inPpd){
				// means we have been assigned to static_value(scope),then we add 'joblog' scope
				String old_sc = inPpd.getUtilities();
				if(null!=old_sc){
					inPpd.setUtilities(old_sc + "| joblog");
				}
			}
			else{
				this.setJobLogPPDEntry(title);
			}
		}
	}


	//
	// setJobLogPPDEntry - it takes the static joblog attributes from SPJobLog
	//						 class and setting in the Vector.
	//
	protected void setJobLogPPDEntry(String key)
	{
		// Creates a string entry whose default and current options are both the empty string, with
		// two tuples both built from that empty option; its scope is 'joblog' only.
		EFPPDEntry ppdEntry = new EFPPDEntry(key);
		ppdEntry.setHarmonyAttrType(HarmonyAttributeType.HARMONY_ATTR_TYPE_STRING);

		String  defaultTuple = "",currentTuple = "";
		ppdEntry.setDefaultTupleKeyword(defaultTuple);
		ppdEntry.setCurrentTupleKeyword(currentTuple);

		setPPDTuple(ppdEntry, key, defaultTuple,"");
		setPPDTuple(ppdEntry, key, currentTuple,"");

		ppdEntry.setUtilities("joblog");
		m_EFEntryList.addElement(ppdEntry);

	}

	//
	// setStaticPPDEntry - it takes the static attributes from BridgeATTR
	//						 class and setting in the Vector
	//
	protected void setStaticPPDEntry(String key)
	{
		// Names in the first list become string entries and names in the second list become
		// integer entries. Any other name is added with no type, tuples or scope.
		EFPPDEntry ppdEntry = new EFPPDEntry(key);

		if( key.equals("ID") || key.equals("title") || key.equals("username") || key.equals("device name") 
			|| key.equals("date") || key.equals("has disk raster?") || key.equals("status") ){

			ppdEntry.setHarmonyAttrType(HarmonyAttributeType.HARMONY_ATTR_TYPE_STRING);
		} else if(key.equals("time") || key.equals("device index") || key.equals("num pages") || key.equals("size") || key.equals("num copies")){

			ppdEntry.setHarmonyAttrType(HarmonyAttributeType.HARMONY_ATTR_TYPE_INTEGER);
		}
		else {
			// unknown keys are added without type or tuples
			m_EFEntryList.addElement(ppdEntry);
			return;
		}


		// 'has disk raster?' defaults to yes and offers yes and no. 'status' offers every
		// BridgeATTR.STATUS_VALUE but sets no default. The other typed names get an empty current
		// option and two tuples built from the empty string.
		if(key.equals("has disk raster?")){

			ppdEntry.setDefaultTupleKeyword("yes");
			setPPDTuple(ppdEntry, key, "yes","");
			setPPDTuple(ppdEntry, key, "no","");
		}
		else if( key.equals("status") ){
			int length = BridgeATTR.STATUS_VALUE.length;
			for(int i=0; i<length; i++){
			setPPDTuple(ppdEntry, key, BridgeATTR.STATUS_VALUE[i],"");
			}
		}
		else {

			String  defaultTuple = "",currentTuple = "";

			if (null != ppdEntry)
			ppdEntry.setCurrentTupleKeyword(currentTuple);

			setPPDTuple(ppdEntry, key, defaultTuple,"");
			setPPDTuple(ppdEntry, key, currentTuple,"");

		}

		if (null != ppdEntry){
			ppdEntry.setUtilities("static");

			// Only 'num copies' is placed in a group, with keyword 'job' and display name 'Job',
			// which also makes it reachable through group-based scope queries.
			if(key.equals("num copies")){
				ppdEntry.setGroupKeyword("job");
				ppdEntry.setGroupValue("Job");
			}
		}

		m_EFEntryList.addElement(ppdEntry);
	}

	// This method is used to set the fields of the PPD Tuple Object.
	private void setPPDTuple(EFPPDEntry pPPDEntry, String key, String value, String scripts)
	{
		// Wraps the key, value and script in a PPDTuple and appends it to the entry.
		PPDTuple ppdTuple = new PPDTuple(key, value, scripts);
		pPPDEntry.addTuple(ppdTuple);
	}

	//
    // This method counts the entries of each EFIGroupName. Grouped entries
    // whose group is not in the list are counted in a misc group, which is
    // added to the group list if it has any entries.
    //
    public void HandleGroupInfoBug()
    {

    	// Example: groups 'job' and 'color' with grouped entries in 'job', 'job' and 'finish' give
    	// job a count of 2 and the catch-all a count of 1, so the catch-all group is appended.
    	// Group keywords are compared case-sensitively, and entries without group info are not
    	// counted anywhere.
    	EFGroupName entryGroup = new EFGroupName(MISC, MISC);
    	// compare all entry groups with the EFGroupNames list
    	Enumeration enum1 = m_EFEntryList.elements();
    	EFGroupName efGroup;
    	EFPPDEntry currentEntry;
    	boolean foundMatch;
    	while ( enum1.hasMoreElements() )
    	{
    		foundMatch = false;


    		currentEntry = (EFPPDEntry) enum1.nextElement();
    		if (currentEntry.noGroupInfo() ) continue;
    		// look for a match between this entry group and the EFGroupNames
    		// If we don't find a match, then we increment the ungrouped entry counter
    		Enumeration enum2 = m_EFGroupList.elements();
    		while ( enum2.hasMoreElements() )
    		{
    			efGroup = (EFGroupName) enum2.nextElement();
    			// if there's a match, then we increment this group
    			if ( currentEntry.getGroupKeyword().equals(efGroup.getGroupNameKeyword() ))
    			{
    				foundMatch = true;
    				efGroup.incrementEntryCount();
    				break;
    			}
    		}
    		if (!foundMatch ) entryGroup.incrementEntryCount();
    	}
    	if ( entryGroup.getEntryCount() > 0 ) m_EFGroupList.addElement(entryGroup);
    }

    //
	// this method creates additional constraints in cases where the
	// parsed UIConstraints are of these forms:
	//   keyword ==> keyword
	//   keyword option ==> keyword
	//   keyword ==> keyword option
	//
	// keyword ==> keyword implies that if keyword1=one option then keyword2
	// must be forced to remain the same
	//
	// keyword option ==> keyword implies that if keyword1=option then
	// keyword2 can be any option supported by this keyword
	//
	// keyword ==> keyword option implies that whenever keyword1 is set
	// to one of its options, then keyword2's option must be forced
	// to option.
	//
	protected void GenerateAdditionalConstraints()
	{
		Vector genericConstraints = new Vector();
		UIConstraint nextConstraint;
		String option1, option2, keyword1, keyword2;
		EFPPDEntry myEF_1, myEF_2;
		Enumeration enum1 = m_UIConstraintList.elements();
		while ( enum1.hasMoreElements() )
		{
			nextConstraint = (UIConstraint) enum1.nextElement();
			option1 = nextConstraint.getOption1();
			option2 = nextConstraint.getOption2();

			keyword1 = nextConstraint.getKeyword1();
			keyword2 = nextConstraint.getKeyword2();

			myEF_1 = findMatchingEntry(keyword1, m_EFEntryList);
			myEF_2 = findMatchingEntry(keyword2, m_EFEntryList);
			// A constraint naming a keyword with no entry goes into the removal list, so it
			// disappears from the final constraint list.
			if ( myEF_1 == null || myEF_2 == null)
			{
				genericConstraints.addElement(nextConstraint);
				continue;
			}
			// e.g.: keyword ==> keyword
			if ( (option1.length() == 0) && (option2.length() == 0) )
			{
				// Each of these three shapes leaves one side unspecified. ExpandEntryConstraints
				// receives the shared constraint list, and the generic constraint itself is queued
				// for removal. A constraint with both options set is left as it is.
				genericConstraints.addElement(nextConstraint);

				myEF_1.ExpandEntryConstraints(m_UIConstraintList,
					nextConstraint, myEF_2, EFPPDEntry.BOTH_ENTRY);
			}
			// keyword option ==> keyword
			else if ( option2.length() == 0 )
			{
				genericConstraints.addElement(nextConstraint);
				myEF_2.ExpandEntryConstraints(m_UIConstraintList,
					nextConstraint, null, EFPPDEntry.RIGHT_ENTRY);
			}
			// keyword ==> keyword option
			else if ( option1.length() == 0 )
			{
				genericConstraints.addElement(nextConstraint);
				myEF_1.ExpandEntryConstraints(m_UIConstraintList,
					nextConstraint, null, EFPPDEntry.LEFT_ENTRY);
			}
		}
		// now we remove all the generic constraints from the constraint list
		enum1 = genericConstraints.elements();
		// Removal waits until the scan is finished, because removing from a Vector while its
		// Enumeration runs shifts later elements down and makes the enumeration skip one.
		while ( enum1.hasMoreElements() )
		{
			nextConstraint = (UIConstraint) enum1.nextElement();
			m_UIConstraintList.removeElement(nextConstraint);
		}
	}

	//
	// this method adds the human strings to each constraint so that we don't
	// need to go look for them again in the PPD Entry. We'll do it once.
	//
	protected void AddHumanWordsToConstraints()
	{
		// Each side of a constraint is filled only while its display keyword is still null, so
		// values already set are kept, and a side naming an unknown keyword stays null.
		Enumeration enum1 = m_UIConstraintList.elements();
		UIConstraint nextConstraint;
		EFPPDEntry myEF;
		String humanWord;

		while ( enum1.hasMoreElements() )
		{
			nextConstraint = (UIConstraint) enum1.nextElement();

			// this block deals with keyword1 work of this constraint
			humanWord = nextConstraint.getHumanKeyword1();
			if ( humanWord == null )
			{
				myEF = findMatchingEntry(nextConstraint.getKeyword1(), m_EFEntryList);
				 if ( myEF != null )
				 {
				 	nextConstraint.setHumanKeyword1(myEF.getEntryValue());
				 	// we also have to get the option
				 	nextConstraint.setHumanOption1(
				 			myEF.getHumanOption(nextConstraint.getOption1()));
				 }
			}

			// this block deals with the keyword2 word of this constraint
			humanWord = nextConstraint.getHumanKeyword2();
			if ( humanWord == null )
			{
				myEF = findMatchingEntry(nextConstraint.getKeyword2(), m_EFEntryList);
				 if ( myEF != null )
				 {
				 	nextConstraint.setHumanKeyword2(myEF.getEntryValue());

				 	nextConstraint.setHumanOption2(
				 			myEF.getHumanOption(nextConstraint.getOption2()));
				 }
			}
		}
	}

	//
	// this method adds an entry for *EFFileVersion: and stores it in m_EFFileVersionString
	//
	protected void parseEFFileVersionString(String inp, StringTokenizer fileTokens)
		throws PPDParsingException
	{
		// Stores the trimmed next token as the version and as the entry's value and default, then
		// adds a tuple from the untrimmed token. parsePPDTuple drops everything up to the first
		// space, so the leading space left after the colon is what marks where the value starts.
		String efToken = fileTokens.nextToken();
		m_EFFileVersionString = efToken.trim();

		EFPPDEntry ppdEntry = new EFPPDEntry(inp);

		ppdEntry.setUtilities("ps");
		ppdEntry.setEntryValue(m_EFFileVersionString);
		ppdEntry.setDefaultTupleKeyword(m_EFFileVersionString);

		m_EFEntryList.addElement(ppdEntry);
    	// lets get the tuple settings
		parsePPDTuple(efToken, inp, ppdEntry);
	}

	//
	// this method adds an entry for *FileVersion: and stores it in m_FileVersionString
	//
	protected void parseFileVersionString(String inp, StringTokenizer fileTokens)
		throws PPDParsingException
	{
		// Same as parseEFFileVersionString except that no entry value is set. For the line
		// *FileVersion: "2.0" the next token is ' "2.0"', so the stored version keeps its quotes,
		// and the tuple value, taken after the first space, is '"2.0"' as well.
		String efToken = fileTokens.nextToken();
		m_FileVersionString = efToken.trim();

		EFPPDEntry ppdEntry = new EFPPDEntry(inp);
		ppdEntry.setUtilities("ps");

		ppdEntry.setDefaultTupleKeyword(m_FileVersionString);

		m_EFEntryList.addElement(ppdEntry);
    	// lets get the tuple settings
		parsePPDTuple(efToken, inp, ppdEntry);
	}

	//
	// this method adds an entry for *ModelName: and stores it in m_ModelNameString
	//
	protected void parseModelNameString(String inp, StringTokenizer modelTokens)
		throws PPDParsingException
	{
		// Splitting the trimmed value on double quotes makes the first quoted run the model name
		// and the default keyword. The tuple is parsed from '*ModelName', a space and the value,
		// so the tuple value keeps its quotes while the default keyword has none. Without any text
		// the entry is added with no tuple and no default.
		String efToken = modelTokens.nextToken().trim();

		StringTokenizer fullToken = new StringTokenizer(efToken, "\"");

		EFPPDEntry ppdEntry = new EFPPDEntry(MODELNAMESTRING);
		ppdEntry.setUtilities("ps");

		if (fullToken.hasMoreTokens())
		{
			m_ModelNameString = fullToken.nextToken();
    		ppdEntry.setDefaultTupleKeyword(m_ModelNameString);
			String vv = inp + " " + efToken;
			parsePPDTuple(vv, inp, ppdEntry);
		}
		m_EFEntryList.addElement(ppdEntry);
	}

	//
    // parseEFIEntry gets the EFIEntry from the PPD file and creates an
    // EFPPDEntry for it. It also gets any group info and the tuples for
    // the entry itself (ie the things supported by the keyword)
    //
	protected void parseEFIEntry(String inp, StringTokenizer myTokens)
		throws PPDParsingException
	{
		// Reads one *%EFIFlags block: the flags line with keyword and optional flags, an optional
		// *%EFIGroup line, then either an *OpenUI section up to *CloseUI or an *%EFIJobNote line.
		// The entry is appended once, at the end. A first word other than *%EFIFlags, or a flags
		// line without a keyword, throws ENTRYTYPE_ERR.
		StringTokenizer firstTokens = new StringTokenizer(inp, SPACEDELIMITER);
		String firstWord = "";
		String middleWord;
		String groupWord, valueWord, longValueWord;
		String keyword = "";
		// first token should be "*%EFIFlags:"
		if ( firstTokens.hasMoreTokens() )
			firstWord = firstTokens.nextToken();
		if ( !firstWord.equals(EFIFLAGSTRING) )
			throw new PPDParsingException(PPDParsingException.ENTRYTYPE_ERR);

        // We need to generate our EFEntry and then finish our parse after
        // checking for the EFIGroup option, so we generate an entry and
        // parse in place.

		if ( firstTokens.hasMoreTokens() )
		{
			keyword = firstTokens.nextToken();
			EFPPDEntry ppdEntry = new EFPPDEntry(keyword);
			ppdEntry.setUtilities("ps");

			// now we'll process the utility fields
			if ( firstTokens.hasMoreTokens() )
			{
				middleWord = firstTokens.nextToken();

				// The flags word is appended to the 'ps' scope, so a third word X gives the
				// utilities 'ps | X'; it is also stored as the entry's flags.
				ppdEntry.setUtilities(ppdEntry.getUtilities() + " | " + middleWord);
				ppdEntry.setFlags(middleWord);
			}

        	// now we're to the EFIGroup. This is always on its own line.
			// this one is optional, so if we find it we process it.
			// Otherwise, we just refill it from the stream
        	middleWord = myTokens.nextToken();

			// if we find the word *EFIGroup, then this entry is grouped
			// and we need to get the group information. Then we prime the
			// StringTokenizer with the middleWord

         	 if ( middleWord.indexOf(EFIGROUPSTRING) != -1)
         	 {
         	 	// I can be lazy wrt the StringToken since we won't have to
         	 	// process groupWord, valueWord, and longValueWord again.
				StringTokenizer groupTokens = new StringTokenizer(middleWord, "/ \t");
				// grab EFIGroup first since we ignore it.
				if ( groupTokens.hasMoreTokens() )
					groupWord = groupTokens.nextToken();
				// Split on '/', space and tab, the first two pieces are skipped, and the third and
				// fourth become the group keyword and the group display name.
				if ( groupTokens.hasMoreTokens() )
					longValueWord = groupTokens.nextToken();
				if ( groupTokens.hasMoreTokens() )
					ppdEntry.setGroupKeyword(groupTokens.nextToken());
				if ( groupTokens.hasMoreTokens() )
					ppdEntry.setGroupValue(groupTokens.nextToken());

				middleWord = myTokens.nextToken();
			 }

        	if ( middleWord.indexOf(OPENUISTRING) != -1)
        	{
        		// we found our little slashy section, now we get the middle part
        		StringTokenizer middleTokens = new StringTokenizer(middleWord, "/");
        		// The first piece, up to the '/', is the *OpenUI keyword itself and is skipped. A
        		// further '/' piece is joined back, so '*OpenUI *Duplex/Two/Sided' gives the
        		// display name 'Two/Sided'.
        		if ( middleTokens.hasMoreTokens() ) middleTokens.nextToken();
        		if ( middleTokens.hasMoreTokens() )
        		{
        			valueWord = middleTokens.nextToken();
        			if ( middleTokens.hasMoreTokens() )
        			{
        				longValueWord = middleTokens.nextToken();
        				valueWord = valueWord + "/" + longValueWord;
        			}

					// we trim valueWord before handing it off to the parser

					valueWord = valueWord.trim();
					//add the Japanese process.
					if( EIResource.Japanese == EIResource.getLanguage() ){
							// When EIResource reports Japanese, display names go through
							// EIJISConvertor.SJISToUnicode.
							valueWord = EIJISConvertor.SJISToUnicode(valueWord);
						       }

        			ppdEntry.setEntryValue(valueWord);
        		}
        		// at this point we've done the openUI line. We don't need
				// the rest of it since it can vary.
				// Next line should be the UI type
				// get the next token on the main line
				String typeWord = myTokens.nextToken().trim();

				// The token after the OpenUI line, split off at its colon, is the UI type.
				// Anything other than PickMany, PickOne or Boolean leaves NONE_UITYPE.
				int idx=EFPPDEntry.NONE_UITYPE;
				if(typeWord.equals(PICKMANYSTRING)){
					idx = EFPPDEntry.PICKMANY_UITYPE;
				}
				else if(typeWord.equals(PICKONESTRING)){
					idx = EFPPDEntry.PICKONE_UITYPE;
				}
				else if(typeWord.equals(BOOLEANSTRING)){
					idx = EFPPDEntry.BOOLEAN_UITYPE;
				}
				else {
					idx = EFPPDEntry.NONE_UITYPE;
				}
				ppdEntry.setUIType(idx);

				// OK, this mess is all about making things work in the
				// face of possible PPD germaneness

        		String bigMonsterToken = myTokens.nextToken();

				String queryToken = "";
				String queryKeyword;
				int queryComplete;

				// Each pass handles one line of the section until a token containing *CloseUI. A
				// line starting with the keyword, such as '*Duplex None/Off', adds a tuple. A
				// *Default line takes the next token, such as ' None', trimmed, as the default
				// keyword.
				while ( bigMonsterToken.indexOf(CLOSEUISTRING) == -1 )
      	  		{
					PPDTuple oneTuple = null;
					queryToken = "";
					queryComplete = 0;

					// we trim each word to keep from getting messed up
        			bigMonsterToken = bigMonsterToken.trim();
        			if ( bigMonsterToken.indexOf(keyword) == 0 )
        			{
        				oneTuple = parsePPDTuple(bigMonsterToken, keyword, ppdEntry);
        			}
        			else if ( bigMonsterToken.indexOf(DEFAULTPREFIX) != -1 )
        			{
				        bigMonsterToken = myTokens.nextToken().trim();
        				ppdEntry.setDefaultTupleKeyword(bigMonsterToken);
        			}
        			//----------------------------------------------------------
					// We need this bit to get the QUERY setting that needs to
					// be stored.
					queryKeyword = "*?"+keyword.substring(1);
					// For *Duplex the query keyword is '*?Duplex'. The lines after it are gathered
					// into the query text until a line that starts with a quote and has another
					// quote later, or a line starting with *End.
					if (bigMonsterToken.startsWith(queryKeyword) )
					{
						queryToken = "";
						queryComplete = 0;
        	  	  		bigMonsterToken = myTokens.nextToken();

        	  	  		String tmpToken;
      					// queryComplete reaches 2 on a token that opens and closes a quote, or on
      					// *End. The *End line itself is not kept, and no further token is fetched
      					// once done, so the next keyword is not swallowed.
      					while ( queryComplete != 2)
      					{

      						tmpToken = bigMonsterToken;
      						bigMonsterToken = bigMonsterToken.trim();

      						if ( bigMonsterToken.startsWith(QUOTEDELIMITER) )
      						{
								if ( (bigMonsterToken.lastIndexOf(QUOTEDELIMITER) > 0))
					               queryComplete = 2;
      						}

      						// If the token doesn't start with "*End", then we keep it
      						// and get the next token.

      						if ( bigMonsterToken.startsWith(ENDSTRING) )
      		    				queryComplete = 2;
      						else
      						{
      							queryToken = queryToken + tmpToken + "\n";
      							// the next bit of crud prevents us from fetching
      							// a new token if we're done. If we fetch one,
      							// we might read in the next keyword if we happen
      							// to be at the end of the group and our group is not
      							// the last one.

      							if (queryComplete != 2)
      							{
      								bigMonsterToken = myTokens.nextToken();
      							}
      						}
      					}
      					if ( queryComplete == 2) {
      						ppdEntry.setQuery(queryToken);

      					}
					}
  		        	//------------------------------------------------------------------
					else // all of the rest are parsed as non-query keywords
					{
      			  	// Every non-query pass fetches one more token. After an option line it is that
      			  	// option's code; after anything else it is simply the next line. In both cases
      			  	// the last line read becomes bigMonsterToken for the next pass. Running out of
      			  	// input leaves the section loop.
      			  	String scripts="";
      			  	if( !myTokens.hasMoreTokens() ) break;

      			  	String tmp = myTokens.nextToken();
      			  	String restScripts = tmp;

      			  	bigMonsterToken = tmp.trim();

      			  	// a quoted script may continue over several tokens
      			  	if( bigMonsterToken.startsWith(QUOTEDELIMITER) ){

      					// A code value that opens with a quote counts 1, and 2 if it also closes
      					// on the same token. Otherwise lines are appended until one ends with a
      					// quote or starts with *End.
      					queryComplete++;
      					if( bigMonsterToken.lastIndexOf(QUOTEDELIMITER)>0 )
      						queryComplete++;

      					while(queryComplete < 2){
      		          	if( myTokens.hasMoreTokens() ) {

      					   tmp = myTokens.nextToken();
      					   restScripts += "\n"+tmp;
      					   bigMonsterToken = tmp.trim();

      					   if( (bigMonsterToken.endsWith(QUOTEDELIMITER) && queryComplete == 1) ||
      							   bigMonsterToken.startsWith(ENDSTRING) )
      						   queryComplete++;
      					  }
      		          	else break;
      					} // end while( queryComplete < 2)
      				}

					// The script is stored only when the quoted value was completed and this pass
					// created a tuple. It holds the raw first token and the later lines separated
					// by newlines, plus a final newline, for example ' "code"' followed by a
					// newline.
					if(queryComplete==2 && oneTuple!=null){
      					scripts = restScripts+"\n";
      					oneTuple.setScript(scripts);
      				}
			    }//end else of query bit
			    }// end while( CLOSE!= -1)
        	}
        	else if ( middleWord.indexOf(EFIJOBNOTESTRING) != -1){
        		// Job notes have no option list; parseJobNotes reads the display name, the
        		// wildcard option and the field length instead.
        		parseJobNotes(middleWord, myTokens, ppdEntry);
        	}
			// either we went into the block above or we didn't. In either case
        	// we'll fall through and add this PPDEntry to the list
       		m_EFEntryList.addElement(ppdEntry);


        } // end if( firstTokens.hasMoreTokens() )
        else // didn't find an EFIEntry property, bogus PPD
        	throw new PPDParsingException(PPDParsingException.ENTRYTYPE_ERR);
	}

	//
    // parseRestOfKeys gets the rest of the PPD file's keywords and creates
    // our EFPPDEntrys for them. We do NOT do any EFIGroup parsing since none
    // of these entries contain that word.
    //
	protected void parseRestOfKeys(String lastKey, String inp, StringTokenizer myTokens)
		throws PPDParsingException
	{
		// Handles every other *Keyword line. The cases depend on whether the keyword already has
		// an entry (isNew), whether the line has two or more words (numTokens) and whether it was
		// a *Default line. Most cases read the value from the next token of myTokens, and new
		// entries are added to the list when first defined.
		StringTokenizer firstTokens = new StringTokenizer(inp, SPACEDELIMITER);
		String keyword = null, lastWord = null;
		EFPPDEntry inPpd = null;
		boolean isDefault = false;
		boolean isNew = false;
		String defaultTuple = "";
		int numTokens = firstTokens.countTokens();

		boolean lastIsDefault=false;

		// First we handle the state left over from the last key that we just read in
		if(lastKey!=null){
			// lastKey is the previous token handled here. If it was a *Default line, its word is
			// turned back into the plain keyword, so '*DefaultColorSep' becomes '*ColorSep'; 8 is
			// the length of '*Default'.
			StringTokenizer lastST = new StringTokenizer(lastKey, SPACEDELIMITER);
			if(lastST.hasMoreTokens())lastWord = lastST.nextToken();

			if(lastWord.indexOf("*Default")!=-1){
				lastIsDefault = true;
				String v = lastWord.substring(8);
				lastWord = "*"+v;
			}
		}

		if ( firstTokens.hasMoreTokens() )
		{
			keyword = firstTokens.nextToken();

			// When a *Default line is followed by a different keyword, no option lines came for
			// it, so its default keyword is added as a tuple of that entry: '*DefaultFoo' then '
			// Bar' gives the entry '*Foo' the option 'Bar'. If the next line repeats the keyword,
			// the option lines supply the tuples instead. This lookup expects the default's entry
			// to exist.
			if (keyword.equals(lastWord)==false && lastIsDefault==true) //meet a new item
			{

				EFPPDEntry ef = this.findEntry(lastWord);

				String odvalue = ef.getDefaultTupleKeyword();
				String value1 = lastWord+" "+odvalue;

				parsePPDTuple(value1, lastWord, ef);//add the default as a tuple of the last entry

			}

			if ( keyword.startsWith(DEFAULTPREFIX, 0) )
			{
				isDefault = true;
				String v = keyword.substring(8);
				keyword = "*"+v;
			}

			// A query keyword '*?Foo' belongs to the entry '*Foo'; a new entry created for it is
			// listed immediately.
			if (keyword.startsWith("*?")){
				inPpd = findEntry("*"+keyword.substring(2));
			}
			else
			 inPpd = findEntry(keyword);
			if ( inPpd == null )
			{
				isNew = true;
				if (keyword.startsWith("*?")){
					String v2 = "*"+keyword.substring(2);
					inPpd = new EFPPDEntry(v2);
					m_EFEntryList.addElement(inPpd);
				}
				else{
					inPpd = new EFPPDEntry(keyword);
				}
				inPpd.setUtilities("ps");
			}
			// at this point know the EFPPDEntry we have, so let's find the defaults.

			if (keyword.startsWith("*?")) //end  query bit in the same way
			{
				//----------------------------------------------------------
				// We need this bit to get the QUERY setting that needs to
				// be stored.
				String queryComplete = "";
				String tmpToken = "";
        	  	String s = myTokens.nextToken();

				int cnt = 0;
      				// Same collection rule as the query in parseEFIEntry: lines are kept until a
      				// fully quoted line or an *End line.
      				while ( cnt != 2)
      				{
      					tmpToken = s;

      					s = s.trim();

      					if ( s.startsWith(QUOTEDELIMITER) )
      					{
						if ( (s.lastIndexOf(QUOTEDELIMITER) > 0))
					                   cnt = 2;
      					}

      					// If the token doesn't start with "*End", then we keep it
      					// and get the next token.

      					if ( s.startsWith(ENDSTRING) )
      		    				cnt = 2;
      					else
      					{
      						queryComplete = queryComplete + tmpToken + "\n";

      						if ( cnt != 2)
      						{
      							s = myTokens.nextToken();
      						}
      					}
      		    		}
      		    		if ( cnt == 2) {
					inPpd.setQuery(queryComplete);
      				}
			}
			//endof query bit
			else {
				// if we don't have default and value on this line it will occur on the next line
				// In this case the next token could be either the default or the value

				String newKey="";
				PPDTuple current_tuple = null;

				// An existing keyword alone on its line takes its value from the next token; this
				// includes a *Default line for an entry already seen. A PrinterError value, or a
				// *Message value without a closing quote, had a colon split off by the main
				// tokenizer, so the following token is joined back with ':'.
				if (isNew == false && numTokens < 2 )
				{
					newKey = myTokens.nextToken();
					if(newKey.indexOf("PrinterError") != -1){
						newKey = newKey + ":" + myTokens.nextToken();
					}

					if(keyword.startsWith("*Message") && !newKey.endsWith(QUOTEDELIMITER)){
						newKey = newKey + ":" + myTokens.nextToken();
					}

					current_tuple=parsePPDTuple(newKey, keyword, inPpd);
				}
				else if ( numTokens >= 2 && isNew == false)
				{
					// For an existing keyword with its option on the same line, the whole line is
					// parsed, so '*PageSize A4/A4 Paper' gives the value 'A4' and the display name
					// 'A4 Paper'.
					firstTokens.nextToken();

					current_tuple=parsePPDTuple(inp, keyword, inPpd);
				}

				else if( numTokens >= 2 && isNew == true){//have default and tuple value in the same line.

					// A first occurrence with a second word makes that word both the default and
					// the only option so far, so '*ColorModel CMYK' gives default and value
					// 'CMYK'.
					String temp = firstTokens.nextToken().trim();
					defaultTuple = temp;
					inPpd.setDefaultTupleKeyword(defaultTuple);

					m_EFEntryList.addElement(inPpd);
					current_tuple=this.parsePPDTuple(defaultTuple, keyword, inPpd);
				}

				else if( isDefault==true ){
					// A first *Default line whose value is on the next token only records the
					// default. Apart from *ColorSep no tuple is added now; that is left to the
					// lastKey step above or to later option lines.
					String temp = myTokens.nextToken().trim();
					defaultTuple = temp;
					inPpd.setDefaultTupleKeyword(defaultTuple);

					m_EFEntryList.addElement(inPpd);

					if( keyword.equals("*ColorSep")){ //handle *Default*ColorSep: CMYK

					current_tuple=this.parsePPDTuple(defaultTuple, keyword, inPpd);
					}


				}

				else if( numTokens < 2 && isDefault==false && isNew==true){//have default but its value in the next line.

					// These three keywords have no option value, so they get the fixed option
					// 'invocation'. A new *Message keyword has its colon-split value joined back
					// before the default is taken.
					if(keyword.equals("*Password") || keyword.equals("*Reset") || keyword.equals("*ExitServer")  ){

						newKey = keyword+" invocation";// not a normal tuple value.
						defaultTuple = "invocation";
						inPpd.setDefaultTupleKeyword(defaultTuple);
					}
					else{
						newKey = myTokens.nextToken();

						if (keyword.startsWith("*Message"))
						{
							String restOfMessage = myTokens.nextToken();
							newKey += ":"+restOfMessage;
						}

						String temp = newKey.trim();
						defaultTuple = temp;
						inPpd.setDefaultTupleKeyword(defaultTuple);
						newKey = keyword+" "+defaultTuple;
					}

					m_EFEntryList.addElement(inPpd);
					current_tuple=parsePPDTuple(newKey, keyword, inPpd);
				}

				//scripts information

				if(isDefault==false && numTokens>=2 || //have script
					keyword.equals("*Password") || keyword.equals("*Reset") || keyword.equals("*ExitServer")  ){//exitserver has script info too.

					// A script follows option lines and the three special keywords. A value
					// opening with a quote that does not close on the same token is extended line
					// by line until a line starting with *End.
					String scripts="";
					String s =myTokens.nextToken();

					//what if there are more than two lines (ie scripts are continuous)
					String s3 = s;

					s=s.trim();
					int num=0;

					if( s.startsWith(QUOTEDELIMITER) ){
						num++;
						if( (s.lastIndexOf(QUOTEDELIMITER)>0) && s.startsWith(QUOTEDELIMITER) ){
							//the lines are only "\"New Information\""
							num++;
						}

							while(num<2){

						     if(myTokens.hasMoreTokens() ){
							 s = myTokens.nextToken();

							 // A line ending in WARNING gets back the colon the main tokenizer
							 // removed, and the next line is appended directly after it, so 'Paper
							 // WARNING' and ' jam' become 'Paper WARNING: jam'.
							 if( s.startsWith(ENDSTRING) ) {
								num ++;
							 }
									else if( s.endsWith("WARNING") ){

								  s3 += "\n"+s+":";

									    }
									else if( s3.endsWith(":")){

								   s3 += s;

									   }
									else{
								   s3 += "\n"+s;
					     }
			      }else break;
					}

					// Only a completed quoted value becomes the script of the tuple made above; an
					// unquoted value is read and dropped.
					if( num==2 && current_tuple!=null ){

						scripts = s3+"\n";
						current_tuple.setScript(scripts);
					}
				  }
				}
			}//endof 'else' query
		}
		else
			throw new PPDParsingException(PPDParsingException.ENTRYTYPE_ERR);
	}

	//
    // This method is used to parse the rest of the group associated with
    // an EFPPDEntry.
    //
	protected PPDTuple parsePPDTuple(String currentToken, String key, EFPPDEntry entry)
	{
		// The text before the first '/', minus everything up to its first space, is the value; the
		// text after it, plus one more '/' piece, is the trimmed display name. '*Duplex
		// DuplexNoTumble/Long Edge' gives value 'DuplexNoTumble' and display 'Long Edge', and 'A4'
		// gives value 'A4' and a null display name. Pieces after a third '/' are dropped.
		String value="",sc_str = null,script="";

		StringTokenizer groupTokens = new StringTokenizer(currentToken, "/");

		String current_value;
		if ( groupTokens.hasMoreTokens() )
		{
			String temp = groupTokens.nextToken();

			current_value = temp.substring(temp.indexOf(" ")+1);
			value = current_value;
		}
		if ( groupTokens.hasMoreTokens() )
		{
			sc_str = groupTokens.nextToken();
			// let's get the rest of it for KeywordNames after '/'!
			if ( groupTokens.hasMoreTokens() )
			{
				script = groupTokens.nextToken();
				sc_str = sc_str + "/" + script;
			}

				// trim the name text
				sc_str = sc_str.trim();
				//add the Japanese process.
				if( EIResource.Japanese == EIResource.getLanguage() ){
							sc_str = EIJISConvertor.SJISToUnicode(sc_str);
					       }
		}

		if(value!=null) value=value.trim();
		if(sc_str!=null)sc_str = sc_str.trim();

		PPDTuple ppdTuple = new PPDTuple(key, value, sc_str);//scripts
		entry.addTuple(ppdTuple);
		return ppdTuple;
	}

	// This method parses an *%EFIJobNote line: it adds a tuple that accepts
	// any value and reads the UI length from the next token.
	protected void parseJobNotes(String currentToken, StringTokenizer myTokens, EFPPDEntry ppdEntry)
	{
		// From a line such as '*%EFIJobNote Notes/Job Notes', the second word becomes the option
		// keyword and the text after '/' becomes the entry's display value. The entry then gets
		// default '*' and one wildcard tuple. The next token is parsed as a decimal field length,
		// so a non-numeric length throws NumberFormatException, and a first piece of fewer than
		// two words throws NoSuchElementException.
		String option="";
		String keyword = null;

		StringTokenizer groupTokens = new StringTokenizer (currentToken, "/");

		if ( groupTokens.hasMoreTokens() ) {
			String temp = groupTokens.nextToken();
			StringTokenizer st = new StringTokenizer(temp, " ");//maybe contains ConstraintNames
			st.nextToken();
			option = st.nextToken();
			keyword = option;
		}

		if ( groupTokens.hasMoreTokens() )
		{
			ppdEntry.setEntryValue(groupTokens.nextToken());

			String emptyTuple = "**";

			//for Japanese of JobNote ConstraintNames
			if( EIResource.Japanese == EIResource.getLanguage() ){
								option = EIJISConvertor.SJISToUnicode(option);
			               }

			String defaultTupleKeyword = "*";
			ppdEntry.setDefaultTupleKeyword(defaultTupleKeyword);
			ppdEntry.addTuple(new PPDTuple(keyword, emptyTuple, "any value"));
		}
		String second = myTokens.nextToken();

		second = second.trim();


		int size = Integer.parseInt(second,10);
		ppdEntry.setUILength(size);
		ppdEntry.setUIType(EFPPDEntry.EDIT_UITYPE);
	}



	//
    // this method parses the strings coming in on the line(s) starting
    // wtih *UIConstraints and gets us set up for an UIConstraint
    //
	protected void parseUIConstraints(String inp, StringTokenizer myTokens)
		throws PPDParsingException
	{
		// Both *UIConstraints and *NonUIConstraints lines come here; the constraint text is the
		// token after the colon, split on whitespace. Fewer than two words prints a message and
		// adds nothing. More than four also prints a message, and the words after the fourth are
		// ignored.
		String restOfTokens = myTokens.nextToken();

		restOfTokens = restOfTokens.trim();

		StringTokenizer groupTokens = new StringTokenizer(restOfTokens, " \t");

		int count = groupTokens.countTokens();
		if ( count < 2) {
			System.out.println("constraints parameter less than 2, check PPD file");
			return;
		}
		if ( count > 4 )
			System.out.println("constraints parameter more than 4, check PPD file");

			String keyword1 = "";
		String option1 = "";
		String keyword2 = "";
		String option2 = "";

		String nextToken = "";


		// we do pair-wise checking for Keyword-option pairs
		// It's Keyword-Keyword, Keyword-option, option-Keyword
		// Keyword-Option. If the first thing we see isn't a
		// keyword, we're toast.
		if ( groupTokens.hasMoreTokens() )
		{
			// The first word must be a keyword starting with '*'; otherwise CONSTRAINT_ERR is
			// thrown.
			nextToken = groupTokens.nextToken();
			if ( nextToken.startsWith("*") )
				keyword1 = nextToken;
			else
				throw new PPDParsingException(PPDParsingException.CONSTRAINT_ERR);
				}

		// Words 2 and 3 are keywords when they start with '*' and options otherwise. So '*Duplex
		// *MediaType Transparency' gives keyword1 *Duplex, keyword2 *MediaType and option2
		// Transparency, while '*Duplex DuplexNoTumble *MediaType Transparency' fills all four. A
		// fourth word is always taken as option2.
		if ( groupTokens.hasMoreTokens() )
		{
			nextToken = groupTokens.nextToken();
			if ( nextToken.startsWith("*") )
				keyword2 = nextToken;
			else
				option1 = nextToken;
		}


		if ( groupTokens.hasMoreTokens() )
		{
			nextToken = groupTokens.nextToken();
			if ( nextToken.startsWith("*") )
				keyword2 = nextToken;
			else
				option2 = nextToken;
		}

		if ( groupTokens.hasMoreTokens() )
			option2 = groupTokens.nextToken();

		UIConstraint newConstraint = new UIConstraint(keyword1, option1, keyword2, option2);
		m_UIConstraintList.addElement(newConstraint);
	}

	//
	// this method parses the strings coming on the line with *EFIGroupName
	// to set up an EFIGroupName object.
	//
	protected void parseEFIGroupNames(String mainLine, StringTokenizer myTokens)
		throws PPDParsingException
	{
		// From '*%EFIGroupName job/Job Info' the keyword is 'job', and the remaining pieces,
		// rejoined with single spaces, give the name 'Job Info'. The token after the colon must be
		// True or False, stored as type 1 or 0. Anything else, or a wrong first word, throws
		// GROUPTYPE_ERR.
		String keyword = "";
		String header = "";

		StringTokenizer headerTokens = new StringTokenizer(mainLine, "/ \t");
		String headerWord = "";
		if ( headerTokens.hasMoreTokens() )
			headerWord = headerTokens.nextToken();

		if ( !headerWord.equals(EFIGROUPNAMESTRING))
			throw new PPDParsingException(PPDParsingException.GROUPTYPE_ERR);

        header = "";
        if ( headerTokens.hasMoreTokens() )
            keyword = headerTokens.nextToken();

		while ( headerTokens.hasMoreTokens() )
			header += headerTokens.nextToken() + " ";

		//for Japanese NameText
		header = header.trim();
		//add the Japanese process.
		if( EIResource.Japanese == EIResource.getLanguage() ){
						header = EIJISConvertor.SJISToUnicode(header);
			       }

		EFGroupName efName = new EFGroupName(keyword, header);


		String longBoolean = "";

		if ( myTokens.hasMoreTokens() )
			longBoolean = myTokens.nextToken();

		longBoolean = longBoolean.trim();
		if ( longBoolean.equals(TRUESTRING) )
			efName.setGroupNameType(1);
		else if ( longBoolean.equals(FALSESTRING) )
			efName.setGroupNameType(0);
		else
			throw new PPDParsingException(PPDParsingException.GROUPTYPE_ERR);


		m_EFGroupList.addElement(efName);
	}

	//
    // This method parses the values on the *CustomPageSize lines and
    // the *ParamCustomPageSize lines to see if a custom page size is
    // supported. It does NOT look for string values which would tell us
    // the model name or anything about the printer.
    //
    protected void parseCustomPageSize(String inputMe, StringTokenizer myTokens) throws PPDParsingException
    {
		// Reads lines, starting with the one already in hand, until one whose first word is *End
		// or starts with *%. Reaching the end of the input first makes nextToken throw
		// NoSuchElementException.
		String lineToken="";
    	String keyWord="";
    	StringTokenizer lineTokenizer = new StringTokenizer(inputMe, SPACEDELIMITER);
		boolean goodToGo = false;

    	do{
    		if ( lineTokenizer.hasMoreTokens() )
    			lineToken = lineTokenizer.nextToken();
    		if ( lineToken.equals(CUSTOMPAGESIZE) )
    		{
    			if ( lineTokenizer.hasMoreTokens() )
    			{
    				keyWord = lineTokenizer.nextToken();
    				// Only the exact word True enables custom sizes.
    				if ( keyWord.equals(TRUESTRING) )
    					m_CustomPageSizeEnabled = true;
    			}
    		}
			else if ( lineToken.equals(PARAMCUSTOMPAGESIZE) ) {
    			if ( lineTokenizer.hasMoreTokens() )
    			{
    				keyWord = lineTokenizer.nextToken();
    				// is it a width or height?
    				if ( keyWord.equals(WIDTHSTRING) || keyWord.equals(HEIGHTSTRING) )
    				{
    					String minString = "";
    					String maxString = "";
    					if ( myTokens.hasMoreTokens() )
    					{
    						// The numbers follow the colon as four words: the first two are
    						// skipped, the third is the minimum and the fourth the maximum. They
    						// are parsed as floats and truncated, so ' 1 points 72.5 3600' gives
    						// 72 and 3600. Any other word count leaves the bounds unchanged, and a
    						// non-numeric bound throws NumberFormatException.
    						String currentTokens = myTokens.nextToken();
    		        		StringTokenizer space = new StringTokenizer(currentTokens,SPACEDELIMITER);
    		        		if ( space.countTokens() == 4 )
    		        		{
    		        			space.nextToken();
    		        			space.nextToken();
    		        			minString = space.nextToken();
    		        			maxString = space.nextToken();
    		        		}
    					}
    					if ( keyWord.equals(WIDTHSTRING))
    					{
    						if ( !minString.equals("") )
    						{
    							Float tempf = new Float(minString);
    							m_WidthMin = tempf.intValue();
    						}
    						if ( !maxString.equals("") )
    						{
    							Float tempf = new Float(maxString);
    							m_WidthMax = tempf.intValue();
    						}
    					}
    					else if ( keyWord.equals(HEIGHTSTRING))
    					{
    						if ( !minString.equals("") )
    						{
    							Float tempf = new Float(minString);
    							m_HeightMin = tempf.intValue();
    						}
    						if ( !maxString.equals("") )
    						{
    							Float tempf = new Float(maxString);
    							m_HeightMax = tempf.intValue();
    						}
    					}
    				}
    			}
    		}
			else if ( lineToken.equals(ENDSTRING) || lineToken.startsWith("*%") ) {
				// The line that ends the block has already been taken from the tokenizer, so the
				// main loop continues after it.
				goodToGo = true;
			}
    		if ( !goodToGo )
    		{
    			String nextToken = myTokens.nextToken();
    			lineTokenizer = new StringTokenizer(nextToken, SPACEDELIMITER);
    		}

    	} while ( !goodToGo );
    }
	//
	// This method returns the human-readable equivalent of the keyword/alias
	// specified in the settings vector passed in.
	//
	public static String FindKeywordSetting(String keyword, Vector settings)
	{
		// Returns the alias of the first setting with exactly that keyword, or the empty string
		// when none matches.
		String out_str = "";
		KeywordSetting nextKeywordSetting;
	Enumeration enum1 = settings.elements();
	while ( enum1.hasMoreElements() )
	{
			nextKeywordSetting = (KeywordSetting)enum1.nextElement();
			if ( keyword.equals(nextKeywordSetting.getKeyword()))
			{
				out_str = nextKeywordSetting.getAlias();
				break;
			}
	    }
	    return out_str;
	}

	//
	// this method sets the class static variables necessary for BridgeBase
	// to report the correct strings and keywords.
	//
	public void setLanguage(int language)
	{
		// Creates the resource on first use and passes the language to it.
		if (m_Resource == null)
		 m_Resource = new PPDResource();

    m_Resource.setLanguage(language);


	}

    //
	// this method returns the m_customPageSizeEnabled variable
	//
	public boolean isCustomPageSizeEnabled()
	{
		return m_CustomPageSizeEnabled;
	}

	//
    //
    // This method is used to dump everything found in the PPD file
    // to the system console. This is for debugging.
    //
    public void Dump()
    {
    	// Console output only; no state is changed.
    	System.out.println("EFFileVersion: "+m_EFFileVersionString);
    	System.out.println("ModelName: "+m_ModelNameString);
    	System.out.println(" ");
    	System.out.println("EFGroup Names:");
    	for (int i=0;i < m_EFGroupList.size(); i++ )
    	{
    		((EFGroupName)m_EFGroupList.elementAt(i)).Dump();
    	}
    	System.out.println(" ");
    	System.out.println("UIConstarints:");
    	for (int i=0; i<m_UIConstraintList.size(); i++)
    	{
    		((UIConstraint)m_UIConstraintList.elementAt(i)).toString();
    	}
    	System.out.println(" ");
    	System.out.println("EFEntries:");
    	for (int i=0; i<m_EFEntryList.size(); i++)
    	{
    		((EFPPDEntry)m_EFEntryList.elementAt(i)).Dump();
    		System.out.println(" ");
    	}
    	System.out.println(" ");
    	System.out.println("Custom Page Size:");
    	System.out.println("Custom Page Size Enabled = "+m_CustomPageSizeEnabled);
    	System.out.println("Custom Page Size Width Min = "+m_WidthMin);
    	System.out.println("Custom Page Size Width Max = "+m_WidthMax);
    	System.out.println("Custom Page Size Height Min = "+m_HeightMin);
    	System.out.println("Custom Page Size Height Max = "+m_HeightMax);

    	System.out.println(" ");
    	System.out.println("Finish dumping PPD file");
    	System.out.println(" ");
    }

    public void SetReripImage(Image aImage)
	{
      mReripImage = aImage;
	}

	Image mReripImage = null;

	/**
	 * Created by the constructor or by setLanguage; supplies the catch-all group name.
	 */
	PPDResource m_Resource = null;

	/**
	 * Each of these methods passes its arguments to the matching BridgePPDMapping method and
	 * returns that method's status code; results are written into the first element of the array
	 * arguments.
	 */
	public int getGroupsForScope(byte[] scope, byte[][][] groups, int[] count)
	{
		return m_bridge.GetGroupsForScope(scope, groups, count);
	}

	public int getAttributeKeys(byte[] scope, byte[][][] keyArray, byte[][][] scopeArray, int[][] harmonyKeyType, int[] size)
	{
		return m_bridge.GetAttributeKeys(scope, keyArray, scopeArray, harmonyKeyType, size);
	}

	public int validGroupScope(byte[] scope)
	{
		return m_bridge.validGroupScope(scope);
	}

	public int getAttributeKey(byte[] key, HarmonyKey[] pKeys, byte[][] pScopes)
	{
		return m_bridge.GetAttributeKey(key, pKeys, pScopes);
	}

	public int getAttributeKeysEx(byte[] scope, HarmonyKey[][] keys, byte[][][] scopes, int[] size)
	{
		return m_bridge.GetAttributeKeysEx(scope, keys, scopes, size);
	}

	public int getAttributeValues(byte[] key, byte[][][] result, int[][] result_value, int[] size)
	{
		return m_bridge.GetAttributeValues(key, result, result_value, size);
	}

	public int getAttributeValuesScript(byte[] key, byte[] tuple_keyword, byte[][] result)
	{
		return m_bridge.GetAttributeValuesScript(key, tuple_keyword, result);
	}

	public int getAttributeValuesEx(byte[] key, HarmonyValue[][] result, int[][] result_value, int[] size)
	{
		return m_bridge.GetAttributeValuesEx(key, result, result_value, size);
	}

	public void getDynamicLocl(Hashtable pOldLocl, Hashtable pAttributesLocl)
	{
		m_bridge.GetDynamicLocl(pOldLocl, pAttributesLocl);
	}

	public int checkConstraints(HarmonyAttributes inputAttrs, HarmonyAttributes[] resolution,
			HarmonyAttributes[][] keyOptions, int[] size)
	{
		return m_bridge.CheckConstraints(inputAttrs, resolution, keyOptions, size);
	}

	public int getKeyConstraint(byte[] passedKey_, HarmonyAttrKeyConstraint[][] resolution, int[] size)
	{
		return m_bridge.GetKeyConstraint(passedKey_, resolution, size);
	}

	public int checkConstraint(byte[] passedKey_, byte[] passedValue_, byte[][] subKey_, byte[][] resolution,
			byte[][][] subValue_, int[] size)
	{
		return m_bridge.CheckConstraint(passedKey_, passedValue_, subKey_, resolution, subValue_, size);
	}

	/**
	 * Inner class, so it reads the enclosing manager's entry and group lists directly. Its methods
	 * take byte arrays for names and fill caller-supplied arrays whose first element receives the
	 * result. Status codes used here: 0 for success, -1 or -18 for an unknown key, -15 for a
	 * missing script tuple, -17 for an invalid scope, -19 for a value not among the options and
	 * -20 for a null key or value.
	 */
	public class BridgePPDMapping{

		/**
		 * Collects the distinct group keywords of entries in the given scope, or of all entries
		 * when the scope is blank. Duplicates are detected case-insensitively, so the first
		 * spelling seen is kept. Each name is copied into a zero-padded 64-byte row, so a name
		 * must fit in 64 bytes. With no groups, only count[0] is written.
		 */
		public int GetGroupsForScope( byte[] scope, byte[][][] groups, int[] count)
		{
			  int state=0;
			  Vector scopeGroups = new Vector();
			  String s_scope = new String(scope);

			  Enumeration enum1 = PPDManager.this.m_EFEntryList.elements();
			  while(enum1.hasMoreElements()){
				EFPPDEntry inEntry = (EFPPDEntry)enum1.nextElement();
				if(isMemberOfScope(inEntry, s_scope) || (s_scope.trim()).equals("")){
					String aGroup = inEntry.getGroupKeyword();
					if(null!=aGroup){
						if(!findGroupKeyword(scopeGroups, aGroup)){
							scopeGroups.addElement(aGroup);
						}
					}
				}
			  }

			  int scopeGroupsSize = scopeGroups.size();
			  count[0] = scopeGroupsSize;
			  if(scopeGroupsSize>0){
				groups[0] = new byte[scopeGroupsSize][64];
				int k=0;
				Enumeration enum2 = scopeGroups.elements();
				while(enum2.hasMoreElements()){
					String aGroup = (String)enum2.nextElement();
					System.arraycopy(aGroup.getBytes(), 0, groups[0][k], 0, aGroup.length());
					k++;
				}
			  }
			return state;
	    }


		/**
		 * A non-empty scope keeps the entries that match it as a scope or a group, and a null or
		 * empty one takes every entry. Each kept entry becomes a HarmonyKey from getHarmonyKey,
		 * together with its scope string. keys[0] and scopes[0] are always replaced, with
		 * zero-length arrays when nothing matches.
		 */
		public int GetAttributeKeysEx( byte[] scope, HarmonyKey[][] keys, byte[][][] scopes, int[] size )
		{
			int state = 0;
			int index=0;
			Vector keyObj = new Vector();
			Vector scopeList = new Vector();

			int size2 = 0;
			int pass = 0;
			if( scope != null && !(new String(scope).equals("") ) ){
				int numEntries = PPDManager.this.m_EFEntryList.size();
				for(int i=0; i<numEntries; i++){
					EFPPDEntry entry = (EFPPDEntry)PPDManager.this.m_EFEntryList.elementAt(i);
					if(this.isMemberOfScopeOrGroup( entry, new String(scope) )){
						HarmonyKey[] keyA = new HarmonyKey[1];
						String[] scopeString = new String[1];
						getHarmonyKey(entry, keyA, scopeString);
						keyObj.addElement(keyA[0]);
						scopeList.addElement(scopeString[0]);
					}
				}
				pass = 1;
			}
			else{
				int numEntries = PPDManager.this.m_EFEntryList.size();
				for(int i=0; i<numEntries; i++){
					EFPPDEntry entry = (EFPPDEntry)PPDManager.this.m_EFEntryList.elementAt(i);
					HarmonyKey[] keyA = new HarmonyKey[1];
					String[] scopeString = new String[1];
					getHarmonyKey(entry, keyA, scopeString);
					keyObj.addElement(keyA[0]);
					scopeList.addElement(scopeString[0]);

				}
				pass = 1;
			}

			if( pass == 0 ){
				for(int i=0; i<PPDManager.this.m_EFGroupList.size(); i++){
					EFGroupName group = (EFGroupName)PPDManager.this.m_EFGroupList.elementAt(i);
					if( group.getGroupNameKeyword().equals( new String(scope) )){
						pass = 1;
					}
				}
			}

			size2 = keyObj.size();
			// Initiate array[size2]
			keys[0] = new HarmonyKey[size2];
			scopes[0] = new byte[size2][];
			size[0] = size2;

			for(int i=0; i<size2; i++){
				keys[0][i] = (HarmonyKey)keyObj.elementAt(i);
				String scopeString = (String)scopeList.elementAt(i);
				scopes[0][i] = scopeString.getBytes();
			}

		return state;
	    }


		/**
		 * Fills atts for the built-in names. The string-typed names and most integer ones get a
		 * scope and polymorphic=yes. num copies gets four attributes, including editable and its
		 * group keyword, with the fixed scope 'joblog & static', and it needs a non-null group
		 * keyword. atts is left untouched for any other name.
		 */
		private void getStaticKey(EFPPDEntry entry, HarmonyAttributes atts){
			String scopeString = makeScopeS(entry);//get scope info: joblog|ps.

			String attrName = entry.getKeyword();
			if( attrName.equals("ID") || attrName.equals("title") || attrName.equals("username") ||
				attrName.equals("device name") || attrName.equals("date") || attrName.equals("has disk raster?") || attrName.equals("status")){

				int length = 2;
				atts.subattrs = new HarmonyAttributes[length];
				atts.keys = new byte[length][];
				atts.locked = new boolean[length];
				atts.values = new byte[length][];
				atts.num_attributes = 2;

				atts.subattrs[0] = null;
				atts.subattrs[1] = null;

				atts.keys[0] = "scope".getBytes();
				atts.keys[1] = "polymorphic".getBytes();

				atts.locked[0] = false;
				atts.locked[1] = false;

				atts.values[1] = "yes".getBytes();

				atts.values[0] = scopeString.getBytes();
			}
			else if( attrName.equals("time") || attrName.equals("device index") || attrName.equals("num pages") ||
				attrName.equals("size") || attrName.equals("num copies") ){

				int length;

				if( attrName.equals("num copies")){

					length = 4;
					atts.subattrs = new HarmonyAttributes[length];
					atts.keys = new byte[length][];
					atts.locked = new boolean[length];
					atts.values = new byte[length][];
					atts.num_attributes = 4;

					atts.subattrs[0] = null;
					atts.subattrs[1] = null;
					atts.subattrs[2] = null;
					atts.subattrs[3] = null;

					atts.keys[0] = "scope".getBytes();
					atts.keys[1] = "polymorphic".getBytes();
					atts.keys[2] = "editable".getBytes();
					atts.keys[3] = "group".getBytes();


					atts.locked[0] = false;
					atts.locked[1] = false;
					atts.locked[2] = false;

					atts.values[1] = "yes".getBytes();
					atts.values[2] = "yes".getBytes();
					atts.values[3] = entry.getGroupKeyword().getBytes();

					atts.values[0] = "joblog & static".getBytes();

				}
				else {

					length = 2;
					atts.subattrs = new HarmonyAttributes[length];
					atts.num_attributes = 2;
					atts.keys = new byte[length][];
					atts.locked = new boolean[length];
					atts.values = new byte[length][];

					atts.subattrs[0] = null;
					atts.subattrs[1] = null;

					atts.keys[0] = "scope".getBytes();
					atts.keys[1] = "polymorphic".getBytes();

					atts.locked[0] = false;
					atts.locked[1] = false;

					atts.values[1] = "yes".getBytes();
					atts.values[0] = "joblog & static".getBytes();
				}
			}
	 }



		/**
		 * Turns the '|'-separated utilities into an ' & '-joined scope without trimming the parts,
		 * so 'ps | cws' becomes 'ps  &  cws' with doubled spaces. Null or empty utilities give the
		 * empty string.
		 */
		protected String makeScopeS(EFPPDEntry entry){

			String scope = entry.getUtilities();
			String returnMe = "";
			if(null!=scope && !scope.equals("")){

				if(scope.indexOf("static")>=0 || scope.indexOf("joblog")>=0){
					returnMe = "";
				}

				StringTokenizer stringToken = new StringTokenizer(scope, "|");
				String temp;
				while(stringToken.hasMoreTokens()){
					temp = stringToken.nextToken();
					if(returnMe.equals("")){
						returnMe = temp;
					}
					else{
						returnMe += " & "+temp;
					}
				}

			}
			return returnMe;
		}



		/**
		 * Builds the HarmonyKey for one entry. The attribute array has the scope at index 0 and
		 * the query and group in the last slots, while key attributes fill the slots in between
		 * from the top down. With two key attributes, a group and a query, the length is 5: query
		 * at 4, group at 3, the first key attribute at 2 and the second at 1. All these attributes
		 * are locked.
		 */
		private void getHarmonyKey(EFPPDEntry entry, HarmonyKey[] key, String[] scope){

			scope[0] = this.makeScopeS(entry);

			HarmonyKey newKey = new HarmonyKey();
			newKey.name = entry.getKeyword().getBytes();

			HarmonyAttributes att = new HarmonyAttributes();

			String query, grouping;
			Vector attVector;
			int attNum;

			grouping = entry.getGroupKeyword();
			query = entry.getQuery();
			attVector = entry.getKeyAttribute();
			attNum = attVector.size();

			int length;

			if( query!=null ){

				if( grouping!=null && !grouping.equals("") ){

					length = attNum+3;//>=,group,query

					att.num_attributes = length;//groupKeyword and Query!
					att.subattrs = new HarmonyAttributes[length];
					att.keys = new byte[length][];
					att.locked = new boolean[length];
					att.values = new byte[length][];

					att.subattrs[--length] = null;
					att.keys[length] = "query".getBytes();
					att.locked[length] = true;
					att.values[length] = query.getBytes();

					att.subattrs[--length] = null;
					att.keys[length] = "group".getBytes();
					att.locked[length] = true;
					att.values[length] = grouping.getBytes();

				}
				else{

					length = attNum+2;//>=,query
					att.num_attributes = length;//Query!
					att.subattrs = new HarmonyAttributes[length];
					att.locked = new boolean[length];
					att.keys = new byte[length][];
					att.values = new byte[length][];

					att.subattrs[--length] = null;
					att.keys[length] = "query".getBytes();
					att.locked[length] = true;
					att.values[length] = query.getBytes();
				}
			}
			else if( grouping!=null && !grouping.equals("")){

				length = attNum+2;//>=,group
				att.num_attributes = length;
				att.subattrs = new HarmonyAttributes[length];
				att.keys = new byte[length][];
				att.locked = new boolean[length];
				att.values = new byte[length][];

				att.subattrs[--length] = null;
				att.keys[length] = "group".getBytes();
				att.locked[length] = true;
				att.values[length] = grouping.getBytes();
			}
			else{
				length = attNum+1;//>=

				att.num_attributes = length;
				att.subattrs = new HarmonyAttributes[length];
				att.locked = new boolean[length];
				att.keys = new byte[length][];
				att.values = new byte[length][];

			}

			// key attributes fill the slots between scope and group/query
			for( int i = 0; i<attNum; i++ ){
				PPDTuple tuple = (PPDTuple)attVector.elementAt(i);
				String att_key = tuple.getKeyword();
				String att_value = tuple.getValue();

				att.subattrs[--length] = null;
				att.locked[length] = true;
				att.keys[length] = att_key.getBytes();
				att.values[length] = att_value.getBytes();
			}
			// Index 0 is written last and holds the scope text from makeScopeS, which is also
			// returned through scope[0].
			att.subattrs[0] = null;//scope
			att.locked[0] = true;
			att.keys[0] = "scope".getBytes();
			att.values[0] = scope[0].getBytes();

			newKey.attributes = att;
			newKey.type = entry.getHarmonyAttrType();

			// One value per tuple. Values of an edit-type entry carry editable=true and the parsed
			// field length. A non-blank script replaces those with a single command attribute
			// holding the script.
			int numberOfValues = entry.tupleCount();
			newKey.num_values = numberOfValues;
			newKey.values = new HarmonyValue[numberOfValues];
			newKey.flags = new int[numberOfValues];

			String defaultTupleKeyword = entry.getDefaultTupleKeyword();
			String currentTupleKeyword = entry.getCurrentTupleKeyword();

			PPDTuple tuple;
			for(int i=0; i<numberOfValues; i++){
				tuple = entry.getIndexedTuple(i);

				HarmonyValue value = new HarmonyValue();
				String tupleKey = tuple.getKeyword();

				value.name = tupleKey.getBytes();

				String script = tuple.getScript();
				HarmonyAttributes attributes_ = null;

				//Editable
				if( entry.getUIType() == EFPPDEntry.EDIT_UITYPE ) {
						attributes_ = new HarmonyAttributes();

						int subattrs_num = 2 ;// 'editable' and 'length'
						attributes_.num_attributes = subattrs_num;
						attributes_.keys = new byte[subattrs_num][];
						attributes_.locked = new boolean[subattrs_num];
						attributes_.values = new byte[subattrs_num][];
						attributes_.subattrs = new HarmonyAttributes[subattrs_num];

						attributes_.keys[0] = "editable".getBytes();
						attributes_.values[0] = "true".getBytes();
						attributes_.locked[0] = true;
						attributes_.subattrs[0] = null;
						attributes_.keys[1] = "length".getBytes();
						String length_str = String.valueOf( entry.getUILength() );	//getUILength--Parsed from the PPD
						attributes_.values[1] = length_str.getBytes();
						attributes_.locked[1] = true;
						attributes_.subattrs[1] = null;
					}

				// a script replaces the attributes with a 'command' attribute
				if( !(script == null) && !script.trim().equals("") ){

					attributes_ = new HarmonyAttributes();

					int attrLength = 1;
					attributes_.num_attributes = attrLength;
					attributes_.keys = new byte[attrLength][];
					attributes_.keys[0] = "command".getBytes();
					attributes_.values = new byte[attrLength][];
					attributes_.values[0] = script.getBytes();
					attributes_.locked = new boolean[attrLength];
					attributes_.locked[0] = true;
					attributes_.subattrs = new HarmonyAttributes[attrLength];
					attributes_.subattrs[0] = null;
				}

				value.attributes = attributes_;
				newKey.values[i] = value;


				// Flags mark the options: 3 when the tuple is both default and current, 1 for
				// current only, 2 for default only, 0 otherwise.
				if( tupleKey.equals(defaultTupleKeyword) && tupleKey.equals(currentTupleKeyword) ){
					newKey.flags[i] = 3;// default and selected
				}
				else if( tupleKey.equals(currentTupleKeyword) ){
					newKey.flags[i] = 1;// selected
				}
				else if( tupleKey.equals(defaultTupleKeyword) ){
					newKey.flags[i] = 2;// default
				}
				else newKey.flags[i] = 0;
			}

			key[0] = newKey;
			return;

		}



		/**
		 * The trimmed name is looked up with findMatchingEntry, so both 'ID' and '*ID' work for
		 * built-in entries. Returns -1 when nothing matches, leaving the outputs untouched.
		 */
		public int GetAttributeKey(byte[] key, HarmonyKey[] pKeys, byte[][] pScopes){
			int error = 0;

			String name = new String(key);
			name = name.trim();
			EFPPDEntry entry = findMatchingEntry( name, PPDManager.this.m_EFEntryList);
			if( entry==null ){
				error = -1;
				return error;
			}

			String[] scopeArray = new String[1];
			this.getHarmonyKey(entry, pKeys, scopeArray);
			pScopes[0] = (scopeArray[0]).getBytes();
			return error;
		}


	    /**
	     * The scope is split on '&', and each part selects the entries that belong to it as a
	     * scope or a group. The lists are intersected by keyword, so 'ps & job' keeps entries that
	     * match both parts. A blank scope first adds the list of all entries. Results keep the
	     * order of the first list.
	     */
	    public int GetAttributeKeys( byte[] scope, byte[][][] keyArray, byte[][][] scopeArray, int[][] harmonyKeyType, int[] size )
	    {

		  int state=0;

		  Vector entryList = PPDManager.this.m_EFEntryList;
		  String pScope = new String(scope);
		  StringTokenizer st = new StringTokenizer(pScope,"&");
		  Vector intersectedEntrys = new Vector();

		  if(pScope.trim().equals("")){//if scope is empty, then add all entries
		  	Vector staticEntry = new Vector();
			Enumeration enum1 = entryList.elements();
			while(enum1.hasMoreElements()){
				EFPPDEntry currentElement = (EFPPDEntry)enum1.nextElement();
				BridgeKey key = new BridgeKey( currentElement.getKeyword(), currentElement.getHarmonyAttrType(), this.makeScopeString(currentElement) );
				staticEntry.addElement(key);
			}
			intersectedEntrys.addElement(staticEntry);
		  }

		  while(st.hasMoreTokens()){

			Vector goodEntries = new Vector();
			String subString = st.nextToken().trim();
			Enumeration enum2 = entryList.elements();

			while(enum2.hasMoreElements()){
				EFPPDEntry currentElement = (EFPPDEntry)enum2.nextElement();

				if( this.isMemberOfScopeOrGroup(currentElement, subString) ){
					BridgeKey key = new BridgeKey( currentElement.getKeyword(), currentElement.getHarmonyAttrType(), this.makeScopeString(currentElement) );
					goodEntries.addElement(key);
				}
			}
			intersectedEntrys.addElement(goodEntries);
		  }

		  Vector unionedEntrys = new Vector();
		  if(!intersectedEntrys.isEmpty()){

			unionedEntrys = (Vector)intersectedEntrys.firstElement();
			intersectedEntrys.removeElementAt(0);
			Enumeration enum3 = intersectedEntrys.elements();
			while(enum3.hasMoreElements()){
				Vector nextElement = (Vector)enum3.nextElement();
				unionedEntrys = this.findIntersection(unionedEntrys, nextElement);
			}
		  }

		  // Writes the trimmed keywords, their types and their scope strings from makeScopeString;
		  // with no result only size[0] is set.
		  int num = unionedEntrys.size();
		  size[0] = num;
		  if( num>0 ){
			  keyArray[0] = new byte[num][];
			  harmonyKeyType[0] = new int[num];
			  scopeArray[0] = new byte[num][];

			  int i=0;
			  Enumeration enum4 = unionedEntrys.elements();
			  while(enum4.hasMoreElements()){
				BridgeKey eachKey = (BridgeKey)enum4.nextElement();

				String eachKeyword = eachKey.getKeyword();
				eachKeyword = eachKeyword.trim();
				keyArray[0][i] = new byte[eachKeyword.length()];
				System.arraycopy(eachKeyword.getBytes(), 0, keyArray[0][i], 0, eachKeyword.length());

				harmonyKeyType[0][i] = eachKey.getHarmonyAttrType();

				String scope_ = eachKey.getHarmonyScope();
				scope_ = scope_.trim();
				scopeArray[0][i] = new byte[scope_.length()];
				System.arraycopy(scope_.getBytes(), 0, scopeArray[0][i], 0, scope_.length());
				i++;
			  }
		  }
			return state;
	    }


		/**
		 * Finds the entry whose keyword equals the name exactly, with no '*' matching, and returns
		 * its option keywords, flagging the default with 3 and the rest with 0. Returns -18, with
		 * the outputs untouched, when no entry matches.
		 */
		public int GetAttributeValues ( byte[] key, byte[][][] result, int[][] result_value, int[] size )
		{
			int state = -18;
			String name = new String(key);
			Enumeration enum1 = PPDManager.this.m_EFEntryList.elements();

			while(enum1.hasMoreElements()){
				EFPPDEntry currentElement = (EFPPDEntry)enum1.nextElement();
				if( name.equals(currentElement.getKeyword()) ){
					state = 0;

					int numberOfTuples = currentElement.tupleCount();
					result[0] = new byte[numberOfTuples][];
					result_value[0] = new int[numberOfTuples];
					for(int i=0; i<numberOfTuples; i++){
						PPDTuple tuple = currentElement.getIndexedTuple(i);
						String tuplekeyword = tuple.getKeyword();
						result[0][i] = new byte[tuplekeyword.length()];
						System.arraycopy(tuplekeyword.getBytes(), 0, result[0][i], 0, tuplekeyword.length());

						if( tuplekeyword.equals(currentElement.getDefaultTupleKeyword()) ){
							result_value[0][i] = 3;
						}
						else{
							result_value[0][i] = 0;
						}
					}
					size[0] = numberOfTuples;
					break;
				}
			}
			return state;
		}


		/**
		 * Returns the script of the named option with everything outside its first and last double
		 * quote removed, then trimmed, so ' "abc def"' plus a newline gives 'abc def'. The matched
		 * tuple's script must contain quotes, because substring throws otherwise. Returns -15 when
		 * the key or the option is not found.
		 */
		public int GetAttributeValuesScript ( byte[] key, byte[] tuple_keyword, byte[][] result )
		{

			int state = 0;
			String name = new String(key);
			boolean tupleFinded = false;
			Enumeration enum1 = PPDManager.this.m_EFEntryList.elements();

			while(enum1.hasMoreElements()){

				EFPPDEntry currentElement = (EFPPDEntry)enum1.nextElement();
				if( name.equals(currentElement.getKeyword()) ){
					int numberOfTuples = currentElement.tupleCount();
					for(int i=0; i<numberOfTuples; i++){
						PPDTuple tuple = currentElement.getIndexedTuple(i);
						if( !tuple.getKeyword().equals( new String(tuple_keyword) ) ) continue;

						tupleFinded = true;
						String returnMe = tuple.getScript();
						returnMe = returnMe.substring( returnMe.indexOf('"')+1, returnMe.lastIndexOf('"') ).trim();
						returnMe.trim();
						result[0] = returnMe.getBytes();
						break;
					}
					if(tupleFinded) break;
				}
			}

			if(!tupleFinded)
				state = -15;
		return state;
	     }


		/**
		 * Like GetAttributeValues, but returns HarmonyValue objects, compares the default
		 * case-insensitively and returns -1 for an unknown key. *PageSize gets one extra value
		 * after its tuples, named '*', carrying the custom page size description, so an entry with
		 * 5 tuples yields 6 values.
		 */
		public int GetAttributeValuesEx ( byte[] key, HarmonyValue[][] result, int[][] result_value, int[] size )
		{
		    int error = 0;
		    String name = new String(key);

		    int error2 = -1;

		    byte[][][] pStaticValues;
		    pStaticValues = new byte[1][][];
		    Enumeration enum1 = PPDManager.this.m_EFEntryList.elements();

		    while(enum1.hasMoreElements()){
		    	EFPPDEntry currentElement = (EFPPDEntry)enum1.nextElement();
		    	if(name.equals(currentElement.getKeyword())){
		    		error2 = 0;
		    		int numberOfTuples = currentElement.tupleCount();
		    		int numberOfValues = numberOfTuples;

		    		// one more value for the custom page size
		    		if( (currentElement.getKeyword()).equals("*PageSize") )
		    			numberOfValues++;

		    		result[0] = new HarmonyValue[numberOfValues];
		    		result_value[0] = new int[numberOfValues];

		    		for(int i=0; i<numberOfTuples; i++){
		    			result[0][i] = new HarmonyValue();
		    			PPDTuple tuple = currentElement.getIndexedTuple(i);
		    			String tuplekeyword = tuple.getKeyword();

		    			result[0][i].attributes = null;
		    			result[0][i].num_subkeys = 0;

		    			result[0][i].name = new byte[tuplekeyword.length()];
		    			System.arraycopy(tuplekeyword.getBytes(), 0, result[0][i].name, 0, tuplekeyword.length());

		    			if( tuplekeyword.equalsIgnoreCase( currentElement.getDefaultTupleKeyword() )){
		    				result_value[0][i] = 3;
		    			}
		    			else{
		    				result_value[0][i] = 0;
		    			}
		    		}

		    		//Custom Page Size
		    		if( (currentElement.getKeyword()).equals("*PageSize") ){

		    			// The extra value sits after the tuples, at index numberOfValues - 1, and
		    			// is flagged neither default nor current.
		    			int index = numberOfValues - 1;
		    			result[0][index] = new HarmonyValue();
		    			HarmonyValue[] subKeyValue_ = result[0];
		    			HarmonyValue subKeyValue = subKeyValue_[index];
		    			subKeyValue.attributes = null;
		    			String keyword2 = "*";
		    			subKeyValue.name = new byte[keyword2.length()];
		    			System.arraycopy(keyword2.getBytes(), 0, subKeyValue.name, 0, keyword2.length());
		    			result_value[0][index] = 0;
		    			// Thirteen sub-keys, one per switch case from 0 to 12. type, numValues,
		    			// attrLength, max, min and units keep their last assigned values between
		    			// cases, so each case sets the ones it needs.
		    			final int size2=13;
		    			subKeyValue.num_subkeys = size2;
		    			subKeyValue.subkeys = new HarmonyKey[subKeyValue.num_subkeys];
		    			//Hardware Margin and LeadingEdge
		    			int type=0, numValues=0, attrLength=0;
		    			String keyword="", value="", max="", min="", units="";
		    			for(int i1=0; i1<size2; i1++){

		    				switch (i1) {
		    				case 0:
		    					keyword = PPDManager.RIGHTHRMARGIN;
		    					value = String.valueOf(PPDManager.this.m_RightHWMargin);
		    					type = 1;
		    					numValues = 1;
		    					break;
		    				case 1:
		    					keyword = PPDManager.TOPHRMARGIN;
		    					value = String.valueOf(PPDManager.this.m_TopHWMargin);
		    					type = 1;
		    					numValues = 1;
		    					break;
		    				case 2:
		    					keyword = PPDManager.BOTTOMHRMARGIN;
		    					value = String.valueOf(PPDManager.this.m_BottomHWMargin);
		    					type = 1;
		    					numValues = 1;
		    					break;
		    				case 3:
		    					keyword = PPDManager.LEFTHRMARGIN;
		    					value = String.valueOf(PPDManager.this.m_LeftHWMargin);
		    					type = 1;
		    					numValues = 1;
		    					break;
		    				case 4:
		    					// LeadingEdge has three values, taken in order from m_LeadingEdge
		    					// in the loop below.
		    					keyword = PPDManager.LEADINGEDGE;
		    					type = 0;
		    					numValues = 3;	//the range
		    					break;
		    				case 5:
		    					keyword = PPDManager.CENTERREGISTERED;
		    					value = PPDManager.this.m_CenterRegisterd;
		    					type = 0;
		    					numValues = 1;
		    					break;
		    				case 6:
		    					keyword = PPDManager.MAXMEDIAHEIGHT;
		    					value = String.valueOf(PPDManager.this.m_MaxMediaHeight);
		    					type = 2;
		    					numValues = 1;
		    					break;
		    				case 7:
		    					keyword = PPDManager.MAXMEDIAWIDTH;
		    					value = String.valueOf(PPDManager.this.m_MaxMediaHeight);
		    					type = 2;
		    					numValues = 1;
		    					break;
		    				// Orientation carries only max and min (attrLength 2); the two
		    				// offsets, width and height also carry units in points.
		    				case 8:
		    					keyword = PPDManager.ORIENTATION;
		    					value = String.valueOf("*");
		    					type = 1;
		    					numValues = 1;
		    					attrLength = 2;
		    					max = String.valueOf(PPDManager.this.m_OrientationMax);
		    					min = String.valueOf(PPDManager.this.m_OrientationMin);
		    					break;
		    				case 9:
		    					keyword = PPDManager.HEIGHTOFFSET;
		    					value = String.valueOf("*");
		    					type = 1;
		    					numValues = 1;
		    					attrLength = 3;
		    					max = String.valueOf(PPDManager.this.m_HeightOffsetMax);
		    					min = String.valueOf(PPDManager.this.m_HeightOffsetMin);
		    					units = PPDManager.POINTS;
		    					break;
		    				case 10:
		    					keyword = PPDManager.WIDTHOFFSET;
		    					value = String.valueOf("*");
		    					type = 1;
		    					numValues = 1;
		    					attrLength = 3;
		    					max = String.valueOf(PPDManager.this.m_WidthOffsetMax);
		    					min = String.valueOf(PPDManager.this.m_WidthOffsetMin);
		    					units = PPDManager.POINTS;
		    					break;
		    				case 11:
		    					keyword = PPDManager.WIDTH;
		    					value = String.valueOf("*");
		    					type = 1;
		    					numValues = 1;
		    					attrLength = 3;
		    					max = String.valueOf(PPDManager.this.m_WidthMax);
		    					min = String.valueOf(PPDManager.this.m_WidthMin);
		    					units = PPDManager.POINTS;
		    					break;
		    				case 12:
		    					keyword = PPDManager.HEIGHT;
		    					value = String.valueOf("*");
		    					type = 1;
		    					numValues = 1;
		    					attrLength = 3;
		    					max = String.valueOf(PPDManager.this.m_HeightMax);
		    					min = String.valueOf(PPDManager.this.m_HeightMin);
		    					units = PPDManager.POINTS;
		    					break;
		    				case 13:
		    					keyword = PPDManager.COMMAND;
		    					break;
		    				default: break;
		    				}

		    				int length = keyword.length();
		    				subKeyValue_ = result[0];
		    				subKeyValue = subKeyValue_[index];
		    				HarmonyKey[] subKeys = subKeyValue.subkeys;
		    				HarmonyKey subkey = new HarmonyKey();
		    				subKeys[i1] = subkey;
		    				subkey.name = new byte[length];
		    				System.arraycopy( keyword.getBytes(), 0, subkey.name, 0, length );

		    				subkey.type = type;
		    				subkey.num_values = numValues;
		    				subkey.values = new HarmonyValue[numValues];
		    				//Set value of Hardware and LeadingEdge
		    				for(int i2=0; i2<numValues; i2++){
		    					if( i1==4){
		    						value = m_LeadingEdge[i2];
		    					}
		    					HarmonyValue nestedValue[] = subkey.values;
		    					HarmonyValue pValue = new HarmonyValue();
		    					nestedValue[i2] = pValue;
		    					pValue = nestedValue[i2];
		    					pValue.name = new byte[value.length()];
		    					System.arraycopy(value.getBytes(), 0, pValue.name, 0, value.length());
		    					//Set value of Attr and subAttr
		    					if( i1 >= 8 && i1<=12 ){

		    						// Cases 8 to 12 attach max, min and, when attrLength is 3,
		    						// units as attributes of their single value; only the keys and
		    						// values arrays are allocated.
		    						nestedValue = subkey.values;
		    						pValue = nestedValue[i2];
		    						pValue.attributes = new HarmonyAttributes();
		    						pValue.attributes.num_attributes = attrLength;
		    						pValue.attributes.keys = new byte[attrLength][];
		    						pValue.attributes.values = new byte[attrLength][];

		    						for(int i=0; i<attrLength; i++){
		    							String keyWord, valueWord;
		    							if( i==0 ){
		    								keyWord = PPDManager.MAX;
		    								valueWord = max;
		    							}else if ( i==1){
		    								keyWord = PPDManager.MIN;
		    								valueWord = min;
		    							}
		    							else{
		    								keyWord = PPDManager.UNITS;
		    								valueWord = units;
		    							}

		    							length = keyWord.length();
		    							pValue.attributes.keys[i] = new byte[length];
		    							System.arraycopy(keyWord.getBytes(), 0, pValue.attributes.keys[i], 0, length);
		    							length = valueWord.length();
		    							pValue.attributes.values[i] = new byte[length];
		    							System.arraycopy(valueWord.getBytes(), 0, pValue.attributes.values[i], 0, length);
		    						}
		    					}
		    				}
		    			}
		    		}
		    		size[0] = numberOfValues;
		    		break;
		    	}
		    }
		    // 0 when the key was found, -1 otherwise.
		    return error2;
		}


		/**
		 * Converts attributes whose key and value are both present into KeywordSettings in index
		 * order; pairs with a null key or value are skipped.
		 */
		protected Vector CreateAttrKeyValueList(HarmonyAttributes atts){
			Vector holder = new Vector();
			KeywordSetting tempSetting = null;
			String key;
			String value;

			for(int i=0; i<atts.num_attributes; i++){
				if( atts.keys[i] != null ){
					key = new String(atts.keys[i]);
					if( atts.values[i] != null ){
						value = new String(atts.values[i]);
						holder.addElement( new KeywordSetting(key, value) );
					}
				}
			}
			return holder;
		}


		/**
		 * Each constraint takes two slots, keyword1/option1 then keyword2/option2, so three
		 * constraints fill six. The locked and subattrs arrays are allocated at that size but left
		 * at their defaults.
		 */
		protected void CopyFromListToAttributes(Vector constriantList, HarmonyAttributes attr){

			int size = constriantList.size();
			int j=0;//array index

			attr.keys = new byte[2*size][];
			attr.values = new byte[2*size][];
			attr.subattrs = new HarmonyAttributes[2*size];
			attr.locked = new boolean[2*size];
			attr.num_attributes = 2*size;

			Enumeration enum1 = constriantList.elements();
			while(enum1.hasMoreElements()){

				UIConstraint eachConstraint = (UIConstraint)enum1.nextElement();
				String key1 = eachConstraint.getKeyword1();
				String value1 = eachConstraint.getOption1();

				attr.keys[j] = new byte[key1.length()];
				attr.values[j] = new byte[value1.length()];
				System.arraycopy(key1.getBytes(), 0, attr.keys[j], 0, key1.length());
				System.arraycopy(value1.getBytes(), 0, attr.values[j], 0, value1.length());
				j++;

				String key2 = eachConstraint.getKeyword2();
				String value2 = eachConstraint.getOption2();

				attr.keys[j] = new byte[key2.length()];
				attr.values[j] = new byte[value2.length()];
				System.arraycopy(key2.getBytes(), 0, attr.keys[j], 0, key2.length());
				System.arraycopy(value2.getBytes(), 0, attr.values[j], 0, value2.length());
				j++;
			}
		return;
		}


		/**
		 * A constraint counts as already present when an existing one has the same two
		 * keyword/option pairs in either direction, so (*A a, *B b) matches (*B b, *A a).
		 */
		protected boolean RedundantItem(Vector cl, UIConstraint item){

			boolean redundant = false;

			Enumeration enum1 = cl.elements();
			while(enum1.hasMoreElements()){

				UIConstraint eachConstraint = (UIConstraint)enum1.nextElement();

				String eC_key1 = eachConstraint.getKeyword1();
				String eC_value1 = eachConstraint.getOption1();
				String eC_key2 = eachConstraint.getKeyword2();
				String eC_value2 = eachConstraint.getOption2();

				String my_key1 = item.getKeyword1();
				String my_value1 = item.getOption1();
				String my_key2 = item.getKeyword2();
				String my_value2 = item.getOption2();

				if( (      eC_key1.equals(my_key1) && eC_value1.equals(my_value1) &&
						   eC_key2.equals(my_key2) && eC_value2.equals(my_value2) )
					||
					( eC_key1.equals(my_key2) && eC_value1.equals(my_value2) &&
					  eC_key2.equals(my_key1) && eC_value2.equals(my_value1) ) ){

					redundant = true;
					break;
				}
			}

			return redundant;
		}


		/**
		 * Returns 0 when the value equals one of the entry's option keywords, -18 for an unknown
		 * key and -19 for a value outside the options.
		 */
		private int valideKey(String key, String value){

			EFPPDEntry entry = PPDManager.this.findMatchingEntry(key, PPDManager.this.m_EFEntryList);
			if(entry==null){
				return -18;
			}

			int numTuple = entry.tupleCount();
			PPDTuple tuple;

			String tupleKey;

			for(int i=0; i<numTuple; i++){

				tuple = entry.getIndexedTuple(i);
				tupleKey = tuple.getKeyword();
				if(value.equals(tupleKey)){
					return 0;
				}

			}

			return -19;//out of range
		}


		/**
		 * Applies the input as current settings, validates each key/value pair and collects the
		 * distinct constraints that the ConstraintManager reports as violated. These are returned
		 * in resolution as key/option pairs. keyOptions then receives one single-pair
		 * HarmonyAttributes per item of the resolution list. The call changes the current options
		 * of the shared entries.
		 */
		public int CheckConstraints(HarmonyAttributes inputAttrs, HarmonyAttributes[] resolution, HarmonyAttributes[][] keyOptions, int[] size)
		{
			int error = 0;

			Vector settings = CreateAttrKeyValueList(inputAttrs);//keyword/value pairs
			// SetCurrentSettings first resets every entry, so keys absent from inputAttrs take
			// their defaults during the check.
			PPDManager.this.SetCurrentSettings(settings);//set values in PPDEntry->Tuple with 'selected'
			// or  'default'.

			String key;
			String value;

			String key_ = null;
			String value_ = null;

			resolution[0] = new HarmonyAttributes();
			resolution[0].num_attributes = 0;
			keyOptions[0] = new HarmonyAttributes[inputAttrs.num_attributes];

		
			ConstraintManager constraintManager = PPDManager.this.getConstraintManager();
			Vector fullHidisparities = new Vector();//contain all the result uiconstraints.
			Vector temp;

			// The loop stops at the first null key or value (-20) or invalid pair (-18 or -19);
			// the pairs before it have already contributed their constraints.
			for(int i=0; i<inputAttrs.num_attributes; i++){

				if( inputAttrs.keys[i] == null) {
					error = -20;
					break;
				}
				if( inputAttrs.keys[i] != null ){
					key = new String(inputAttrs.keys[i]);
					if(inputAttrs.values[i]==null){
						error = -20;
						break;
					} else{
						value = new String(inputAttrs.values[i]);

						error = valideKey(key, value);//check the value is in the PPD file
						if(error!=0){
							break;
						}
						key_ = key;
						value_ = value;
					}
				}

				Vector hiAnswer = constraintManager.FindConstraintsOn(key_, value_);//find the constraint related

				//with the "key"
				if( hiAnswer != null ){
					temp = constraintManager.FindHIDisparities(hiAnswer, true);
					if( temp != null ){
						Enumeration enum3 = temp.elements();

						while(enum3.hasMoreElements()) {
							UIConstraint constraint = (UIConstraint)enum3.nextElement();
							if( RedundantItem(fullHidisparities, constraint) ){
								continue;//uniqueElement
							}
							else{
								fullHidisparities.addElement(constraint);
							}
						}
					}
				}
			}

			// On error both outputs are set to null; otherwise resolution receives two attributes
			// per violated constraint.
			if( error!=0 ) {
				resolution[0]=null;
				keyOptions[0]=null;
			}
			else{
				CopyFromListToAttributes(fullHidisparities, resolution[0]);
			}

			// size[0] and the final keyOptions are set only when at least one constraint was
			// violated.
			if( fullHidisparities == null || fullHidisparities.isEmpty() ){
				return error;
			}

			Vector resolutionList = constraintManager.CreateResolutionList(fullHidisparities);

			int length;
			length = resolutionList.size();
			int i=0;

		        int fix_value=1;
			// keyOptions[0] is reallocated to the size of the resolution list, and each item
			// becomes a HarmonyAttributes with a single keyword/option pair.
			keyOptions[0] = new HarmonyAttributes[length];
			size[0] = length;

			Enumeration enum4 = resolutionList.elements();
			while( enum4.hasMoreElements() ){

                                        keyOptions[0][i] = new HarmonyAttributes();

                                        keyOptions[0][i].keys = new byte[fix_value][];
                                        keyOptions[0][i].values = new byte[fix_value][];
                                        keyOptions[0][i].subattrs = new HarmonyAttributes[fix_value];
                                        keyOptions[0][i].locked = new boolean[fix_value];
                                          keyOptions[0][i].num_attributes = fix_value;

					ConstraintResolutionItem item =
							(ConstraintResolutionItem)enum4.nextElement();

					String eleKey = item.getKeyword();
					String eleValue = item.getOption();

				        	keyOptions[0][i].keys[0] = new byte[eleKey.length()];
						keyOptions[0][i].values[0] = new byte[eleValue.length()];
				        	System.arraycopy(eleKey.getBytes(), 0, keyOptions[0][i].keys[0], 0, eleKey.length());
						System.arraycopy(eleValue.getBytes(), 0, keyOptions[0][i].values[0], 0, eleValue.length());
				       i++;
				}

			return error;
		}


		/**
		 * Checks one key/value pair against the PPD defaults. Validation errors return at once.
		 * Otherwise the entries are reset to defaults, and the first distinct violated constraint
		 * decides the outputs: subKey_ and resolution receive its other side, and subValue_
		 * receives the options of the resolution list built for that constraint alone.
		 */
		public int CheckConstraint(byte[] passedKey_, byte[] passedValue_,byte[][] subKey_, byte[][] resolution, byte[][][] subValue_ , int[] size)
		{
			int error = 0;

			String key = new String(passedKey_);
			String value = new String(passedValue_);


			//need to check if passed the mismatch key or value-->Error?
			error = valideKey(key, value);
			if(error!=0 ){
				//error opinion stands for key is "out of range' or 'mismatch' name.
				return error;
			}

			// The passed value is not made current; the ConstraintManager receives it directly
			// through FindConstraintsOn.
			PPDManager.this.ResetToDefaultSettings();

			ConstraintManager constraintManager = PPDManager.this.getConstraintManager();
			Vector fullHidisparities = new Vector();//contain all the result uiconstraints.
			Vector temp;

			temp = constraintManager.FindConstraintsOn(key, value);

			temp = constraintManager.FindHIDisparities(temp, true);

			if( temp != null ){
				Enumeration enum3 = temp.elements();
				while(enum3.hasMoreElements()) {
					UIConstraint constraint = (UIConstraint)enum3.nextElement();
					if( this.RedundantItem(fullHidisparities, constraint) ){
						continue;//computing uniqueElement
					}
					else{
						fullHidisparities.addElement(constraint);
					}
				}
			}


			if(!fullHidisparities.isEmpty()){

				String compareValue;

				UIConstraint firstElement = (UIConstraint)fullHidisparities.firstElement();
				String keyword2 = firstElement.getKeyword2();
				keyword2 = keyword2.trim();

				// The side whose keyword differs from the checked key is reported. For key *Duplex
				// and the constraint (*Duplex DuplexNoTumble, *MediaType Transparency), the
				// outputs are *MediaType and Transparency.
				if( !key.equals(keyword2) ){
					compareValue = firstElement.getKeyword2();
					value = firstElement.getOption2();
				}
				else{
					compareValue = firstElement.getKeyword1();
					value = firstElement.getOption1();
				}


				subKey_[0] = new byte[compareValue.length()];
				resolution[0] = new byte[value.length()];
				System.arraycopy(compareValue.getBytes(), 0, subKey_[0], 0, compareValue.length());
				System.arraycopy(value.getBytes(), 0, resolution[0], 0, value.length());
			}

			if( fullHidisparities == null|| fullHidisparities.isEmpty() ){
				return error;
			}

			// Only that first constraint is passed on to CreateResolutionList.
			UIConstraint cell = (UIConstraint)fullHidisparities.firstElement();
			fullHidisparities.removeAllElements();
			fullHidisparities.addElement(cell);

			Vector resolutionList = constraintManager.CreateResolutionList(fullHidisparities);

			int length;
			length = resolutionList.size();
			int i=0;

		        subValue_[0] = new byte[length][];
			size[0] = length;


			Enumeration enum4 = resolutionList.elements();
			while( enum4.hasMoreElements() ){

					ConstraintResolutionItem item =
							(ConstraintResolutionItem)enum4.nextElement();
					String singleValue = item.getOption();

				      	subValue_[0][i] = new byte[singleValue.length()];
				        System.arraycopy(singleValue.getBytes(), 0, subValue_[0][i], 0, singleValue.length());
				        i++;
				}

		return error;
	     }



		
		/**
		 * Resets to defaults, then, for every option of the key, collects the distinct constraints
		 * that FindConstrainedBy reports for that key and option. They are returned as
		 * HarmonyAttrKeyConstraint records. Returns -18 when the key has no entry.
		 */
		protected int GetKeyConstraint(byte[] passedKey_, HarmonyAttrKeyConstraint[][] resolution, int[] size)
		{
			int error = 0;
			PPDManager.this.ResetToDefaultSettings();

			ConstraintManager constraintManager = PPDManager.this.getConstraintManager();

			EFPPDEntry entry = PPDManager.this.findMatchingEntry(new String(passedKey_), PPDManager.this.m_EFEntryList);
			if(entry==null){
				return -18;
			}
			int num = entry.tupleCount();
			String keyword = new String(passedKey_);
			PPDTuple tuple;
			String tuple_keyword;

			Vector hiConstraintList = new Vector();

			for(int i=0; i<num; i++){

				Vector fullHidisparities = null;
				tuple = entry.getIndexedTuple(i);
				tuple_keyword = tuple.getKeyword();

				Vector hiAnswer = constraintManager.FindConstrainedBy(keyword, tuple_keyword);

				if( hiAnswer != null ){
						Enumeration enum3 = hiAnswer.elements();
						while(enum3.hasMoreElements()){
							UIConstraint constraint = (UIConstraint)enum3.nextElement();
							if( RedundantItem(hiConstraintList, constraint) ){
								continue;//Unique
							}
							else{
								hiConstraintList.addElement(constraint);
							}

						}
				}
			}

			int len = hiConstraintList.size();
			size[0] = len;
			resolution[0] = new HarmonyAttrKeyConstraint[len];
			int i=0;

			Enumeration enum2 = hiConstraintList.elements();
			while( enum2.hasMoreElements() ){
				UIConstraint constraint = (UIConstraint)enum2.nextElement();
				HarmonyAttrKeyConstraint attrKeyContraint = new HarmonyAttrKeyConstraint();

				attrKeyContraint.key_1 = (constraint.getKeyword1()).getBytes();
				attrKeyContraint.value_1 = (constraint.getOption1()).getBytes();
				attrKeyContraint.key_2 = (constraint.getKeyword2()).getBytes();
				attrKeyContraint.value_2 = (constraint.getOption2()).getBytes();

				resolution[0][i++] = attrKeyContraint;
			}

			return error;
		}


		/**
		 * Appends number key/value pairs after the existing attributes: with 2 existing and 3 new,
		 * the arrays grow to 5 and the new pairs land at indices 2 to 4. Existing pairs are copied
		 * aside first because the arrays are replaced. locked and subattrs are not resized.
		 */
		protected void MovingAttributes(HarmonyAttributes attrs, byte[][] keys, byte[][] values, int number){

			int length = attrs.num_attributes;

			byte[][] keys_ = new byte[length][];
			byte[][] values_ = new byte[length][];

			for(int i=0; i<length; i++){
				String attrs_key = new String(attrs.keys[i]);
				String attrs_value = new String(attrs.values[i]);


					keys_[i] = new byte[attrs_key.length()];
						values_[i] = new byte[attrs_value.length()];
						System.arraycopy( attrs_key.getBytes(), 0, keys_[i], 0, attrs_key.length());
						System.arraycopy( attrs_value.getBytes(), 0, values_[i], 0, attrs_value.length());
			}

			attrs.keys= new byte[number+length][];
			attrs.values= new byte[number+length][];
			attrs.num_attributes = number+length;

			for(int m=0; m<length; m++){
				String attrs_key = new String(keys_[m]);
				String attrs_value = new String(values_[m]);

				attrs.keys[m] = new byte[attrs_key.length()];
				attrs.values[m] = new byte[attrs_value.length()];
				System.arraycopy(attrs_key.getBytes(), 0, attrs.keys[m], 0, attrs_key.length());
				System.arraycopy(attrs_value.getBytes(), 0, attrs.values[m], 0, attrs_value.length());
			}

			for(int n=length; n < number+length; n++){
				String attrs_key = new String(keys[n-length]);
				String attrs_value = new String(values[n-length]);

				attrs.keys[n] = new byte[attrs_key.length()];
				attrs.values[n] = new byte[attrs_value.length()];
				System.arraycopy(attrs_key.getBytes(), 0, attrs.keys[n], 0, attrs_key.length());
				System.arraycopy(attrs_value.getBytes(), 0, attrs.values[n], 0, attrs_value.length());
			}
		}



		/**
		 * Like makeScopeS, but for non-empty utilities it appends ' & ' and the group keyword when
		 * the entry has one, so utilities 'ps' and group 'job' give 'ps & job'.
		 */
		protected String makeScopeString(EFPPDEntry entry){

			String scope = entry.getUtilities();
			String returnMe = "";
			if(null!=scope && !scope.equals("")){

				if(scope.indexOf("static")>=0 || scope.indexOf("joblog")>=0){
					returnMe = "";
				}

				StringTokenizer stringToken = new StringTokenizer(scope, "|");
				String temp;
				while(stringToken.hasMoreTokens()){
					temp = stringToken.nextToken();
					if(returnMe.equals("")){
						returnMe = temp;
					}
					else{
						returnMe += " & "+temp;
					}
				}
				String group = entry.getGroupKeyword();
				if(null != group)
				returnMe += " & "+group;
			}
			return returnMe;
		}


		/**
		 * A blank scope is valid. Otherwise each '&' part must equal one of BridgeATTR.SCOPES
		 * exactly, or name a group ignoring case. The first part that does neither makes the
		 * result -17.
		 */
		public int validGroupScope(byte[] scope_)
		{
			boolean isValid = false;
			String scope = new String(scope_);
			scope = scope.trim();
			if( scope.equals("")) return 0;

			StringTokenizer st = new StringTokenizer(scope,"&");

			while(st.hasMoreTokens()){
				isValid = false;
				String subString = st.nextToken().trim();

				for(int i=0; i<BridgeATTR.SCOPES.length; i++){
					if(subString.equals(BridgeATTR.SCOPES[i])){
						isValid = true;
						break;
					}
				}
				if(isValid) continue;

				Enumeration enum2 = PPDManager.this.m_EFGroupList.elements();
				while(enum2.hasMoreElements()){
					EFGroupName group = (EFGroupName)enum2.nextElement();
					String groupName = group.getGroupNameKeyword();
					if(groupName.equalsIgnoreCase(subString)){
						isValid = true;
						break;
					}
				}
				if(!isValid) break;
			}

			int state = 0;
			if(!isValid){
				return -17;
			}
			return state;
	    }


		/**
		 * Case-insensitive membership test used to keep group names distinct.
		 */
		protected boolean findGroupKeyword(Vector groups, String current){
			  boolean found = false;
			  Enumeration enum1 = groups.elements();
			  while(enum1.hasMoreElements()){
				String nextGroup = (String)enum1.nextElement();
				if( nextGroup.equalsIgnoreCase(current) ){
					found = true;
					break;
				}
			  }
			  return found;
		}


		/**
		 * An entry with null utilities belongs only to the scope 'ps'. Otherwise every '&' part
		 * must match some trimmed '|' part of the utilities, ignoring case. One tokenizer over the
		 * utilities serves all parts, so parts are matched in the order they appear there: 'ps &
		 * cws' matches 'ps | cws', but 'cws & ps' does not. Empty utilities match nothing.
		 */
		protected boolean isMemberOfScope(EFPPDEntry inpEntry, String inpScope)
		{
			boolean returnMe = false;
			String inpScopeList = inpEntry.getUtilities();
			if( inpScope.trim().equalsIgnoreCase("ps") && inpScopeList==null ) return true;

			if(inpScopeList!=null){
				StringTokenizer ftk = new StringTokenizer(inpScopeList, "|");
				StringTokenizer atk = new StringTokenizer(inpScope, "&");
				while(atk.hasMoreTokens()){
					returnMe = false;

					String temp = atk.nextToken().trim();
					while(ftk.hasMoreTokens()){
						String temp2 = ftk.nextToken();
						temp2 = temp2.trim();

						if(temp2.equalsIgnoreCase(temp))
						{
							returnMe = true;
							break;
						}
					}
					if(!returnMe) break;
				}
			}
			return returnMe;
	    }


		 /**
		  * Case-insensitive comparison with the entry's group keyword; false when the entry has
		  * none.
		  */
		 protected boolean isMemberOfGroup(EFPPDEntry inpEntry, String inpGroup){
			boolean returnMe = false;
			String group = inpEntry.getGroupKeyword();
			if( group!=null && group.equalsIgnoreCase(inpGroup) ) returnMe = true;

			return returnMe;
		}


		/**
		 * Same test as isMemberOfScope, except that a part missing from the utilities is accepted
		 * when it names the entry's group, so the scope 'job' selects entries grouped under job.
		 */
		protected boolean isMemberOfScopeOrGroup(EFPPDEntry inpEntry, String inpScope)
		{
		        boolean returnMe = false;
		        String inpScopeList = inpEntry.getUtilities();
		        if( inpScope.trim().equalsIgnoreCase("ps") && inpScopeList==null ) return true;

		        if(inpScopeList!=null){
		                StringTokenizer ftk = new StringTokenizer(inpScopeList, "|");
		                StringTokenizer atk = new StringTokenizer(inpScope, "&");
		                while(atk.hasMoreTokens()){
		                        returnMe = false;

		                        String temp = atk.nextToken().trim();
		                        while(ftk.hasMoreTokens()){
		                                String temp2 = ftk.nextToken();
		                                temp2 = temp2.trim();

		                                if(temp2.equalsIgnoreCase(temp))
		                                {
		                                        returnMe = true;
		                                        break;
		                                }
		                        }
		                        if(!returnMe){
		                        	//if treat group as scope.
		                        	if(this.isMemberOfGroup(inpEntry, temp))returnMe = true;
		                        	else break;
		                        }
		                }
		        }
		        return returnMe;
	        }


		/**
		 * Skips entries whose scope contains 'static'. For every other entry with both a keyword
		 * and a display value, pOldLocl maps the keyword to the display value and each option
		 * keyword to its tuple value. pAttributesLocl maps keyword_option to the same value. Later
		 * puts overwrite earlier ones, so an option name shared by several entries keeps the last
		 * value in pOldLocl. Null names are skipped because Hashtable rejects null.
		 */
		protected void GetDynamicLocl(Hashtable pOldLocl,Hashtable pAttributesLocl)
		{

			Enumeration enum1 = PPDManager.this.m_EFEntryList.elements();
			while(enum1.hasMoreElements()){
				EFPPDEntry currentEntry = (EFPPDEntry)enum1.nextElement();
				if(currentEntry.getUtilities()!=null && currentEntry.getUtilities().indexOf("static")>=0 ) continue;

				String allName = currentEntry.getKeyword();
				String shortName = currentEntry.getEntryValue();

				if(allName!=null && shortName!=null){
				  pOldLocl.put(allName, shortName);

			  	  int size = currentEntry.tupleCount();
				  for(int i=0; i<size; i++){
					PPDTuple currentTuple = currentEntry.getIndexedTuple(i);
					String tupleName = currentTuple.getKeyword();
					String shortCut = currentTuple.getValue();
					if(tupleName!=null && shortCut!=null){
					  pOldLocl.put(tupleName, shortCut);
					  pAttributesLocl.put(allName + "_" + tupleName, shortCut);
					}
				  }
				}
			}
		}


	  	/**
	  	 * Keeps the keys of first whose keyword appears in second, in first's order. The labelled
	  	 * continue moves on to the next key after the first hit, so each key of first is added at
	  	 * most once.
	  	 */
	  	protected Vector findIntersection(Vector first, Vector second){
			Vector returnMe = new Vector();
			BridgeKey key1, key2;
			Enumeration enum1 = first.elements();

			nextKey:
			while(enum1.hasMoreElements()){
				key1 = (BridgeKey)enum1.nextElement();
				String name1 = key1.getKeyword();

				Enumeration enum2 = second.elements();
				while(enum2.hasMoreElements()){
					key2 = (BridgeKey)enum2.nextElement();
					String other = key2.getKeyword();
					if( name1.equals(other) ){
						returnMe.addElement(key1);
						continue nextKey;
					}
				}
			}
			return returnMe;
		}
	}

	/**
	 * Built-in attribute description read by parseStaticPPD. Each block starts with a *%EFIKey
	 * line of the form '[ : ][name:type]', followed by optional group and scope lines (either
	 * spelling) directly after it, then *%EFIValue and *%EFIKeyAttribute lines. Blank lines
	 * between blocks are dropped by the tokenizer.
	 */
	private final String static_attrs_ppd = "*% Static attributes for TRPC ATTR service.\r\n"
										    +"*% Now in teeth whitening PPD format!\r\n"
										    +"\r\n\r\n"
										    +"*%EFIKey [ : ][pdl:string]\r\n"
   											+"*%EFIEscope [joblog]\r\n"
   											+"*%EFIValue [pdl:postscript]\r\n"
							    	   		+"*%EFIValue [pdl:pcl]\r\n"
   											+"*%EFIValue [pdl:pjl]\r\n"
   											+"*%EFIValue [pdl:pdf]\r\n"
   											+"*%EFIValue [pdl:passthru]\r\n"
    										+"*%EFIValue [pdl:text]\r\n"
   											+"*%EFIValue [pdl:tiff]\r\n"
    										+"*%EFIValue [pdl:xwd]\r\n"
    										+"*%EFIValue [pdl:sunraster]\r\n"
    										+"*%EFIValue [pdl:webprint]\r\n"
    										+"*%EFIValue [pdl:unknown]\r\n"
									    	+"\r\n\r\n"
						      				 +"\r\n"
						    				+"*%EFIKey [ : ][pdl error:string]\r\n"
    						   				+"*%EFIEscope [joblog]\r\n"
   											+"*%EFIKeyAttribute [pdl error][polymorphic:yes]\r\n"
    										+"\r\n\r\n"
									    	+"\r\n"
						  					+"*%EFIKey [ : ][device name:string]\r\n"
						    				+"*%EFIEscope [lp]\r\n"
						    				+"*%EFIKeyAttribute [device name][polymorphic:yes]\r\n"
						    				+"\r\n\r\n"

						    				+"\r\n"
											+"*%EFIKey [ : ][device pretty name:string]\r\n"
											+"*%EFIEScope [joblog|cws]\r\n"
   											+"*%EFIKeyAttribute [device pretty name][polymorphic:yes]\r\n"
   											+"\r\n\r\n"

						    				+"\r\n"
											+"*%EFIKey [ : ][device index:int]\r\n"
											+"*%EFIEscope [lp]\r\n"
    										+"*%EFIKeyAttribute [device index][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
											+"*%EFIKey [ : ][num subfiles:int]\r\n"
    										+"*%EFIKeyAttribute [num subfiles][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][num pages:int]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [num pages][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][num copies:int]\r\n"
     										+"*%EFIEGroup [job]\r\n"
    										+"*%EFIEScope [cws|command]\r\n"
    										+"*%EFIKeyAttribute [num copies][polymorphic:yes]\r\n"
    										+"*%EFIKeyAttribute [num copies][editable:true]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][invisible:string]\r\n"
    										+"*%EFIValue [invisible:yes]\r\n"
    										+"*%EFIValue [invisible:no]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][raster busy?:string]\r\n"
    										+"*%EFIValue [raster busy?:yes]\r\n"
    										+"*%EFIValue [raster busy?:no]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][has disk raster?:string]\r\n"
    										+"*%EFIValue [has disk raster?:yes]\r\n"
    										+"*%EFIValue [has disk raster?:no]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][has memory raster?:string]\r\n"
    										+"*%EFIValue [has memory raster?:yes]\r\n"
    										+"*%EFIValue [has memory raster?:no]\r\n"
    										+"\r\n\r\n"

											+"\r\n"
											+"*%EFIKey [ : ][want disk raster?:string]\r\n"
											+"*%EFIValue [want disk raster?:yes]\r\n"
											+"*%EFIValue [want disk raster?:no]\r\n"
											+"\r\n\r\n"

						    				+"\r\n"
											+"*%EFIKey [ : ][held?:string]\r\n"
											+"*%EFIValue [held?:yes]\r\n"
											+"*%EFIValue [held?:no]\r\n"
											+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][is spooling?:string]\r\n"
    										+"*%EFIValue [is spooling?:yes]\r\n"
    										+"*%EFIValue [is spooling?:no]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][is waiting to rip?:string]\r\n"
    										+"*%EFIValue [is waiting to rip?:yes]\r\n"
    										+"*%EFIValue [is waiting to rip?:no]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
											+"*%EFIKey [ : ][is ripping?:string]\r\n"
											+"*%EFIValue [is ripping?:yes]\r\n"
											+"*%EFIValue [is ripping?:no]\r\n"
											+"\r\n\r\n"

						    				+"\r\n"
									 	   	+"*%EFIKey [ : ][is waiting to print?:string]\r\n"
									   	 	+"*%EFIValue [is waiting to print?:yes]\r\n"
									    	+"*%EFIValue [is waiting to print?:no]\r\n"
									    	+"\r\n\r\n"

						    				+"\r\n"
											+"*%EFIKey [ : ][is printing?:string]\r\n"
											+"*%EFIValue [is printing?:yes]\r\n"
											+"*%EFIValue [is printing?:no]\r\n"
											+"\r\n\r\n"

						    				+"\r\n"
											+"*%EFIKey [ : ][is suspended?:string]\r\n"
											+"*%EFIValue [is suspended?:yes]\r\n"
											+"*%EFIValue [is suspended?:no]\r\n"
											+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][has been printed?:string]\r\n"
    										+"*%EFIValue [has been printed?:yes]\r\n"
    										+"*%EFIValue [has been printed?:no]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][is archived?:string]\r\n"
    										+"*%EFIValue [is archived?:yes]\r\n"
    										+"*%EFIValue [is archived?:no]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][is freeform master?:string]\r\n"
    										+"*%EFIValue [is freeform master?:yes]\r\n"
    										+"*%EFIValue [is freeform master?:no]\r\n"
    										+"\r\n\r\n"

										    +"\r\n"
   											+"*%EFIKey [ : ][status:string]\r\n"
    										+"*%EFIEScope [cws]\r\n"
    										+"*%EFIValue [status:spooling]\r\n"
    										+"*%EFIValue [status:done spooling]\r\n"
   											+"*%EFIValue [status:waiting to rip]\r\n"
    										+"*%EFIValue [status:ripping]\r\n"
    										+"*%EFIValue [status:done ripping]\r\n"
    										+"*%EFIValue [status:waiting to print]\r\n"
    										+"*%EFIValue [status:printing]\r\n"
    										+"*%EFIValue [status:printing suspended]\r\n"
    										+"*%EFIValue [status:done printing]\r\n"
	    									+"*%EFIValue [status:scanning]\r\n"
	    									+"*%EFIValue [status:done scanning]\r\n"
	    									+"*%EFIValue [status:archived]\r\n"
	    									+"*%EFIValue [status:freeform master]\r\n"
	    									+"\r\n\r\n"

						    				+"\r\n"
									    	+"*%EFIKey [ : ][print status:string]\r\n"
									    	+"*%EFIEScope [joblog]\r\n"
									    	+"*%EFIKeyAttribute [print status][polymorphic:yes]\r\n"
									    	+"\r\n\r\n"

						    				+"\r\n"
  										 	+"*%EFIKey [ : ][ID:string]\r\n"
   										 	+"*%EFIEScope [joblog]\r\n"
  										  	+"*%EFIKeyAttribute [ID][polymorphic:yes]\r\n"
   										 	+"\r\n\r\n"

						    				+"\r\n"
  										  	+"*%EFIKey [ : ][instructions:string]\r\n"
   										 	+"*%EFIKeyAttribute [instructions][polymorphic:yes]\r\n"
   										  	+"\r\n\r\n"

						    				+"\r\n"
										  	+"*%EFIKey [ : ][notes1:string]\r\n"
   										 	+"*%EFIEScope [joblog]\r\n"
										  	+"*%EFIKeyAttribute [notes1][polymorphic:yes]\r\n"
										  	+"\r\n\r\n"

						    				+"\r\n"
   										 	+"*%EFIKey [ : ][notes2:string]\r\n"
   										 	+"*%EFIEScope [joblog]\r\n"
   										 	+"*%EFIKeyAttribute [notes2][polymorphic:yes]\r\n"
   										 	+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][hash key:string]\r\n"
    										+"*%EFIKeyAttribute [hash key][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][username:string]\r\n"
    										+"*%EFIEScope [joblog|cws]\r\n"
    										+"*%EFIKeyAttribute [username][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][title:string]\r\n"
    										+"*%EFIEScope [joblog|cws]\r\n"
    										+"*%EFIKeyAttribute [title][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][source machine:string]\r\n"
    										+"*%EFIKeyAttribute [source machine][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
										    +"*%EFIKey [ : ][size:int]\r\n"
    										+"*%EFIEScope [joblog|cws]\r\n"
    										+"*%EFIKeyAttribute [size][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][archive path:string]\r\n"
    										+"*%EFIKeyAttribute [archive path][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][logical printer:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [logical printer][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][fiery:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [fiery][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][time:int]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [time][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
										    +"*%EFIKey [ : ][date:string]\r\n"
    										+"*%EFIEScope [joblog|cws]\r\n"
    										+"*%EFIKeyAttribute [date][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
										    +"*%EFIKey [ : ][freeform master number:int]\r\n"
    										+"*%EFIKeyAttribute [freeform master number][polymorphic:yes]\r\n"
    										+"*%EFIKeyAttribute [freeform master number][editable:true]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][timestamp spooling:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [timestamp spooling][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][timestamp done spooling:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [timestamp done spooling][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][timestamp waiting to rip:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [timestamp waiting to rip][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][timestamp ripping:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [timestamp ripping][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][timestamp done ripping:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [timestamp done ripping][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][timestamp waiting to print:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [timestamp waiting to print][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][timestamp printing:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [timestamp printing][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][timestamp done printing:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [timestamp done printing][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][media size:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [media size][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][media type:string]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [media type][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][num color pages:int]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [num color pages][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][num bw pages:int]\r\n"
    										+"*%EFIEScope [joblog]\r\n"
    										+"*%EFIKeyAttribute [num bw pages][polymorphic:yes]\r\n"
    										+"\r\n\r\n"

						    				+"\r\n"
    										+"*%EFIKey [ : ][job access policy:string]\r\n"
    										+"*%EFIValue [job access policy:open]\r\n"
    										+"*%EFIValue [job access policy:closed]\r\n"
    										+"\r\n\r\n";

}
