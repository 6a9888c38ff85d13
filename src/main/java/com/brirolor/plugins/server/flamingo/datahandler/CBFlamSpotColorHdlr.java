/*
 * Routes spot-color requests to handler objects, choosing each by the request spec's
 * SPOT_FUNC_NAME property and passing it the Flamingo API. The constructor fills m_tHandlers with
 * one handler per function name. doAPIGetData and doAPISetData look up the matching handler and
 * call its getData or setData, and each handler does real work in only one of those two
 * directions. A handler reads typed attachments from the spec, wraps name strings in CBFlamingoKey
 * objects and makes one CBFlamingoAPIIntf call. getList stores the spec's group key in m_sGroupKey
 * so that doAPIGetList can later fetch the ICC profile list for that group.
 */
package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Enumeration;
import java.util.Vector;

public class CBFlamSpotColorHdlr extends CBFlamExtDataHdlr {
	/**
	 * Base for the per-function handlers; each subclass binds one function name and implements
	 * getData for read-style requests or setData for write-style ones, sending the other direction
	 * to unsupportedAPICall.
	 */
	abstract class SpotFuncHandler {
		private String mFunction;
		public SpotFuncHandler(String tFunction) {
			mFunction = tFunction;
		}
		/**
		 * Matches on exact, case-sensitive equality with the spec's SPOT_FUNC_NAME; a spec without
		 * that property yields false, because String.equals(null) is false.
		 */
		public boolean handles(EFDataSpec tSpec) {
			String function = tSpec.getProperty("SPOT_FUNC_NAME");
			return mFunction.equals(function);
		}
		public abstract Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException; 
		public abstract void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException;
	}
	
	class CmykToLabHandler extends SpotFuncHandler {
		public CmykToLabHandler() { super("CMYKTOLAB"); }
		/**
		 * INPUTDATA must hold a short[][] of CMYK values; any other type makes the cast throw
		 * ClassCastException before the API is reached.
		 */
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			short[][] tData = (short[][])tSpec.getAttachment("INPUTDATA");
			return tAPI.CMYK_to_Lab(tData);
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}
	
	class LabToCmykHandler extends SpotFuncHandler {
		public LabToCmykHandler() { super("LABTOCMYK"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Here INPUTDATA is an int[][] of Lab values, the opposite of the short[][] CMYK input
			// that CmykToLabHandler takes.
			int[][] tData = (int[][])tSpec.getAttachment("INPUTDATA");
			return tAPI.Lab_to_CMYK(tData);
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}
	
	class GetPriorityListHandler extends SpotFuncHandler {
		public GetPriorityListHandler() { super("GETPRIORITYLIST"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Takes no attachments; the spot table priority list comes straight from the API.
			return tAPI.getSpotTablePriorityList();
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}
	
	class SetPriorityListHandler extends SpotFuncHandler {
		public SetPriorityListHandler() { super("SETPRIORITYLIST"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// INPUTDATA carries the whole priority list as a String[], handed to the API
			// unchanged.
			String[] tData = (String[])tSpec.getAttachment("INPUTDATA");
			tAPI.setSpotTablePriority(tData);
		}
	}

	class GetPreficesHandler extends SpotFuncHandler {
		public GetPreficesHandler() { super("GETPREFICES"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// The NAMECOLOR attachment string names the spot table and becomes the key for the
			// prefix lookup.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			return tAPI.getPrefices(key);
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}
	
	class SetPrefixHandler extends SpotFuncHandler {
		public SetPrefixHandler() { super("SETPREFIX"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Needs two attachments: NAMECOLOR, which picks the table, and PREFIX, the new prefix
			// string.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			String prf = (String)tSpec.getAttachment("PREFIX");
			tAPI.setPrefix(key, prf);
		}
	}
	
	class GetSufficesHandler extends SpotFuncHandler {
		public GetSufficesHandler() { super("GETSUFFICES"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Mirrors GetPreficesHandler, using the same NAMECOLOR key but calling the suffix
			// lookup.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			return tAPI.getSuffices(key);
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}
	
	class SetSuffixHandler extends SpotFuncHandler {
		public SetSuffixHandler() { super("SETSUFFIX"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Needs two attachments: NAMECOLOR, which picks the table, and SUFFIX, the new suffix
			// string.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			String suf = (String)tSpec.getAttachment("SUFFIX");
			tAPI.setSuffix(key, suf);
		}
	}

	class GetColorCountHandler extends SpotFuncHandler {
		public GetColorCountHandler() {
			super("GETCOLORCOUNT");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// The int count is boxed into a one-element Vector so it fits the Vector return
			// contract; for example, a table with 12 colors returns [12].
			Vector result = new Vector();
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			int number = tAPI.getColorCount(key);
			result.addElement(new Integer(number));			
			return result;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.doAPIGetData()>");
		}
	}

	class GetPaperSizesHandler extends SpotFuncHandler {
		public GetPaperSizesHandler() {
			super("SPOT_GETPAPERSIZES");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Unlike most handlers, the key string for this lookup comes from INPUTDATA, not
			// NAMECOLOR.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("INPUTDATA"));
			return tAPI.getSCPaperSizes(key);
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.doAPIGetData()>");
		}
	}

	class GetPaperTraysHandler extends SpotFuncHandler {
		public GetPaperTraysHandler() {
			super("SPOT_GETPAPERTRAYS");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Like GetPaperSizesHandler, this takes its key from INPUTDATA rather than NAMECOLOR.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("INPUTDATA"));
			return tAPI.getSCPaperTrays(key);
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.doAPIGetData()>");
		}
	}

	
	class GetAllSwatchesHandler extends SpotFuncHandler {
		public GetAllSwatchesHandler() {
			super("GETALLSWATCHES");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// SPOT_KEY_FIXUNSIGNED is passed to the API as a Boolean object; it is neither unboxed
			// nor defaulted here.
			Boolean sBool = (Boolean)tSpec.getAttachment("SPOT_KEY_FIXUNSIGNED");
			return tAPI.getAllColorSwatches(key,sBool);
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}

	/**
	 * Although named as a getter, this handler works only through setData, so callers must reach
	 * it via doAPISetData.
	 */
	class GetSwatchesHandler extends SpotFuncHandler {
		public GetSwatchesHandler() {
			super("GETSWATCHES");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// INPUTDATA is a CBSpotData array that is passed to getSwatches together with the
			// table key; no Vector is returned to the caller on this path.
			CBSpotData[] tData = (CBSpotData[])tSpec.getAttachment("INPUTDATA");
			tAPI.getSwatches(key,tData);
		}
	}

	class GetSubsetVariationsHandler extends SpotFuncHandler {
		public GetSubsetVariationsHandler() {
			super("GETSUBSETVARIATIONS");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			CBSpotData tData = (CBSpotData)tSpec.getAttachment("INPUTDATA");
			// LEVEL and PRINTSTYLE must both be present as Integer attachments; a missing one
			// makes intValue() throw NullPointerException, and another type makes the cast fail.
			int level = ((Integer)tSpec.getAttachment("LEVEL")).intValue();
			int printStyle = ((Integer)tSpec.getAttachment("PRINTSTYLE")).intValue();
			return tAPI.getSubsetPatchVariation(key,tData,level,printStyle);
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}

	class EditSwatchesHandler extends SpotFuncHandler {
		public EditSwatchesHandler() {
			super("EDITSWATCHES");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Sends the edited swatch records in INPUTDATA to the table named by NAMECOLOR.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			CBSpotData[] tData = (CBSpotData[])tSpec.getAttachment("INPUTDATA");
			tAPI.editSwatches(key,tData);
		}
	}

	class PrintSpotTableHandler extends SpotFuncHandler {
		public PrintSpotTableHandler() {
			super("SPOT_PRINTSPOTTABLE");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// Gathers six inputs from the spec; the Booleans and the page name are passed as
			// objects and are not checked for null here.
			Boolean bPrintAll = (Boolean)tSpec.getAttachment("SPOT_KEY_PRINTALL");
			Boolean bWithTint = (Boolean)tSpec.getAttachment("SPOT_KEY_WITHTINT");
			String sPageName = (String)tSpec.getAttachment("SPOT_KEY_PAGENAME");
			String[] ppd = (String[])tSpec.getAttachment("SPOT_KEY_PPD");
			String[] names = (String[])tSpec.getAttachment("INPUTDATA");
			// The argument order differs from the order in which the attachments are read: ppd
			// comes before bWithTint, and the names array before the page name.
			tAPI.printSpotTable(key, bPrintAll, ppd, bWithTint, names, sPageName);
		}
	}
	class PrintVariationsHandler extends SpotFuncHandler {
		public PrintVariationsHandler() {
			super("SPOT_PRINTVARIATIONS");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// PRINTSTYLE and SPOT_KEY_GRADATIONLEVEL stay as Integer objects here, unlike
			// GetSubsetVariationsHandler, which unboxes PRINTSTYLE.
			Integer iPrintStyle = (Integer)tSpec.getAttachment("PRINTSTYLE");
			Integer iGrad = (Integer)tSpec.getAttachment("SPOT_KEY_GRADATIONLEVEL");
			String sPageName = (String)tSpec.getAttachment("SPOT_KEY_PAGENAME");
			String[] ppd = (String[])tSpec.getAttachment("SPOT_KEY_PPD");
			CBSpotData data = (CBSpotData)tSpec.getAttachment("INPUTDATA");
			// The API receives the gradation level before the print style, the reverse of the
			// order in which they are read from the spec.
			tAPI.printVariations(key, data, ppd, iGrad, iPrintStyle, sPageName);
		}
	}
	
	class setOutputProfHandler extends SpotFuncHandler {
		public setOutputProfHandler() {
			super("SPOT_SETOUTPUTPROFILE");
		}
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// The key here comes from the OUTPUTPROFILE attachment, not from a table name.
			CBFlamingoKey tOutputProfile = new CBFlamingoKey((String)tSpec.getAttachment("OUTPUTPROFILE"));
			tAPI.spotColorSetOutputProfile(tOutputProfile);
		}
	}


	class OpenTableHandler extends SpotFuncHandler {
		public OpenTableHandler() { super("OPENTABLE"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Opens the spot table named by NAMECOLOR; the matching close goes through
			// CloseTableHandler.
			CBFlamingoKey nameColorkey = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			tAPI.openSpotTable(nameColorkey);
		}
	}

	class isDescConflictHandler extends SpotFuncHandler {
		public isDescConflictHandler() { super("SPOT_ISNAMEDCLRDESCONFLICT"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			Vector result = new Vector();
			// Checks the DESCRIPTION attachment against the existing named-color descriptions and
			// returns the boolean result as a one-element Vector.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("DESCRIPTION"));
			boolean bOpened = tAPI.isNamedColorDescConflicted(key);
			result.addElement(new Boolean(bOpened));			
			return result;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}


	class isTableOpenedHandler extends SpotFuncHandler {
		public isTableOpenedHandler() { super("SPOT_ISSPOTTABLEOPEN"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			Vector result = new Vector();
			// The open state of the table named by NAMECOLOR comes back as a single Boolean in the
			// Vector.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			boolean bOpened = tAPI.isSpotTableOpened(key);
			result.addElement(new Boolean(bOpened));			
			return result;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}

	class CloseTableHandler extends SpotFuncHandler {
		public CloseTableHandler() { super("CLOSETABLE"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			// Closes the table named by NAMECOLOR, the counterpart of OpenTableHandler.
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			tAPI.closeSpotTable(key);
		}
	}

	/**
	 * Creating a table is served through getData because it must return the new table's key string
	 * to the caller.
	 */
	class CreateTableHandler extends SpotFuncHandler {
		public CreateTableHandler() { super("CREATETABLE"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey decriptionkey = new CBFlamingoKey((String)tSpec.getAttachment("DESCRIPTION"));
			// The API builds the new table from the DESCRIPTION key, and the returned key's string
			// becomes the only element of the result Vector.
			CBFlamingoKey nameKey = tAPI.createSpotTable(decriptionkey);
			Vector result = new Vector();
			result.addElement(nameKey.getKey());
			return result;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
		}
	}

	class AddSwatchesHandler extends SpotFuncHandler {
		public AddSwatchesHandler() { super("ADDSWATCHES"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// Adds one swatch; SPOT_KEY_LAB is an int[] and SPOT_KEY_CMYK a short[] for the color
			// given by SWATCHNAME.
			int[] Lab = (int[])tSpec.getAttachment("SPOT_KEY_LAB");
			short[] cmyk = (short[])tSpec.getAttachment("SPOT_KEY_CMYK");
			String tName = (String)tSpec.getAttachment("SWATCHNAME");

			tAPI.addNewSwatch(key, tName, Lab, cmyk);
		}
	}

	class AddSwatchesAtHandler extends SpotFuncHandler {
		public AddSwatchesAtHandler() { super("ADDSWATCHESAT"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// Unlike AddSwatchesHandler, this reads two-dimensional Lab and CMYK arrays and a
			// String[] of names, so it can add several swatches in one call.
			int[][] tLab = (int[][])tSpec.getAttachment("SPOT_KEY_LAB");
			short[][] tCmyk = (short[][])tSpec.getAttachment("SPOT_KEY_CMYK");
			
			String[] tName = (String[])tSpec.getAttachment("SWATCHNAME");
			// The count and the insertion index must both be present as Integer attachments; they
			// are unboxed and passed on without being compared to the array lengths.
			int numberOfSwatches = ((Integer)tSpec.getAttachment("SPOT_KEY_NUMADDSWATCHESAT")).intValue();
			int index = ((Integer)tSpec.getAttachment("SPOT_KEY_ADDSWATCHESATINDEX")).intValue();
			tAPI.addNewSwatchesAt(key, tName, tLab, tCmyk, numberOfSwatches, index);
		}
	}

	class DelSwatchesHandler extends SpotFuncHandler {
		public DelSwatchesHandler() { super("DELSWATCHES"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// Sends the swatch records in INPUTDATA to be removed from the table named by
			// NAMECOLOR.
			CBSpotData[] tData = (CBSpotData[])tSpec.getAttachment("INPUTDATA");
			tAPI.deleteSwatches(key, tData);
		}
	}


	class RenameNamedColorHandler extends SpotFuncHandler {
		public RenameNamedColorHandler() { super("SPOT_RENAMENAMEDCOLOR"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// INPUTDATA holds the new name string for the named color selected by NAMECOLOR.
			String sNewname = (String)tSpec.getAttachment("INPUTDATA");
			tAPI.renameNamedColor(key,sNewname);
		}
	}

	class RenameSwatchesHandler extends SpotFuncHandler {
		public RenameSwatchesHandler() { super("RENAMESWATCHES"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// INPUTDATA packs two values into one Vector: element 0 is the CBSpotData[] of
			// swatches and element 1 the String[] of new names, which the API receives as a pair.
			Vector sData = (Vector)tSpec.getAttachment("INPUTDATA");
			CBSpotData[] tData = (CBSpotData[])sData.elementAt(0);
			String[] tNames  = (String[])sData.elementAt(1);
			tAPI.renameSwatches(key,tData,tNames);
		}
	}

	class ReorderSwatchesHandler extends SpotFuncHandler {
		public ReorderSwatchesHandler() { super("REORDERSWATCHES"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// INPUTDATA is a String[] of swatch names, passed in the order the caller wants them.
			String[] tData = (String[])tSpec.getAttachment("INPUTDATA");
			tAPI.reorderSwatches(key,tData);
		}
	}

	class SaveTableHandler extends SpotFuncHandler {
		public SaveTableHandler() { super("SAVETABLE"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// Saves the current state of the table named by NAMECOLOR.
			tAPI.saveSpotTableState(key);
		}
	}

	class RevertTableHandler extends SpotFuncHandler {
		public RevertTableHandler() { super("REVERTTABLE"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			// REVERTMETHOD must be present as an Integer; the int is passed through without being
			// interpreted here.
			int revertmethod = ((Integer)tSpec.getAttachment("REVERTMETHOD")).intValue();
			tAPI.revertColorTable(key,revertmethod);
		}
	}

	class RevertSwatchesHandler extends SpotFuncHandler {
		public RevertSwatchesHandler() { super("REVERTSWATCHES"); }
		public Vector getData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			unsupportedAPICall(null, "   <CBFlamSpotColorHdlr.>");
			return null;
		}
		public void setData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
			CBFlamingoKey key = new CBFlamingoKey((String)tSpec.getAttachment("NAMECOLOR"));
			CBSpotData[] tData = (CBSpotData[])tSpec.getAttachment("INPUTDATA");
			// Same REVERTMETHOD rule as RevertTableHandler, but this applies only to the swatches
			// listed in INPUTDATA.
			int revertmethod = ((Integer)tSpec.getAttachment("REVERTMETHOD")).intValue();
			tAPI.revertSwatches(key, tData, revertmethod);
		}
	}

	private final String DEBUG_CLASS = "CBFlamSpotColorHdlr";
	/**
	 * Registered handlers, searched in insertion order by findSpotFuncHandler; every registered
	 * function name is distinct, so the order does not change which handler matches.
	 */
	private Vector m_tHandlers;
	/**
	 * Group key saved by the latest getList call and read by doAPIGetList; it stays null until
	 * getList succeeds on this instance.
	 */
	private String m_sGroupKey;
	/**
	 * Binds this handler to the DATASET_SPOT data set and registers each function handler, so
	 * dispatch works as soon as construction finishes.
	 */
	public CBFlamSpotColorHdlr(CBServerChannel tChannel) {
		super(CBServerDefs.DATASET_SPOT, tChannel);
		m_tHandlers = new Vector();
		m_sGroupKey = null;
		addHandler(new setOutputProfHandler());
		addHandler(new OpenTableHandler());
		addHandler(new CreateTableHandler());
		addHandler(new CloseTableHandler());
		addHandler(new GetPriorityListHandler());
		addHandler(new SetPriorityListHandler());
		addHandler(new GetPreficesHandler());
		addHandler(new SetPrefixHandler());
		addHandler(new GetSufficesHandler());
		addHandler(new SetSuffixHandler());
		addHandler(new GetColorCountHandler());
		addHandler(new GetAllSwatchesHandler());
		addHandler(new GetSwatchesHandler());
		addHandler(new EditSwatchesHandler());
		addHandler(new AddSwatchesHandler());
		addHandler(new AddSwatchesAtHandler());
		addHandler(new DelSwatchesHandler());
		addHandler(new RenameSwatchesHandler());
		addHandler(new ReorderSwatchesHandler());
		addHandler(new SaveTableHandler());
		addHandler(new RevertTableHandler());
		addHandler(new RevertSwatchesHandler());
		addHandler(new CmykToLabHandler());
		addHandler(new LabToCmykHandler());
		addHandler(new GetSubsetVariationsHandler());
		addHandler(new PrintSpotTableHandler());
		addHandler(new PrintVariationsHandler());
		addHandler(new RenameNamedColorHandler());
		addHandler(new GetPaperSizesHandler());
		addHandler(new GetPaperTraysHandler());
		addHandler(new isTableOpenedHandler());
		addHandler(new isDescConflictHandler());
		
	}

	public Vector makeDataList(EFDataContainer tData) throws EFDataServerException
    {
        return null;
    }

	/**
	 * Null handlers are skipped, so the search loop never meets a null entry.
	 */
	public void addHandler(SpotFuncHandler tHandler) {
		if(tHandler != null)
			m_tHandlers.addElement(tHandler);	
	}
	
	// Returns the first registered handler for the spec's SPOT_FUNC_NAME, or null if none matches.
	private SpotFuncHandler findSpotFuncHandler(EFDataSpec tProp) {
		Enumeration tEnum = m_tHandlers.elements();
		while(tEnum.hasMoreElements()) {
			SpotFuncHandler tHandler = (SpotFuncHandler)tEnum.nextElement();
			
			if(tHandler.handles(tProp))
				return tHandler;
		}
		return null;
	}

	public Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
		// There is no fallback handler: the spec must name a registered function, because a null
		// lookup result is dereferenced on the next line.
		SpotFuncHandler handler = findSpotFuncHandler(tSpec);
		return handler.getData(tSpec, tAPI);
	}

	public CBFlamingoKey doAPISetData(EFDataSpec tSpec, Vector tDataList, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException {
		// The same lookup as doAPIGetData, but it calls the handler's write path; handlers read
		// all their input from the spec's attachments.
		SpotFuncHandler handler = findSpotFuncHandler(tSpec);
		handler.setData(tSpec, tAPI);
		// The returned key is built from the request spec's name, not from anything the handler
		// produced.
		return new CBFlamingoKey(tSpec.getName());
	}
	 public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	    {
	        String DEBUG_METHOD = "makeDataContainer";
	        EFDataContainer tData = new EFDataContainer();
	        // The reply spec copies only the request's name and data class; its other properties
	        // and attachments are not carried over.
	        EFDataSpec spec = new EFDataSpec(tSpec.getName(),tSpec.getDataClass());
	        // The handler's result Vector goes back to the caller under the OUTPUTDATA attachment.
	        spec.addAttachment("OUTPUTDATA", tDataList);
	        tData.setDataSpec(spec);
	        return tData;
	    }
	    
	private String getGroupProperty(EFDataSpec tSpec) throws EFDataServerException {
        // DKIG is the property that carries the group key; a null or empty value is sent to
        // throwInvalidSpecException.
        String sGroupKey = tSpec.getProperty("DKIG");
        if(sGroupKey == null || sGroupKey.length() < 1)
            throwInvalidSpecException(null, "Invalid data spec - missing group key.    <CBFlamSpotColorHdlr.getGroupProperty()>");
        return sGroupKey;
    }

    public Vector getList(EFDataSpec tSpec) throws EFDataServerException
    {
        // The key is validated before m_sGroupKey is set, so an invalid spec leaves any earlier
        // group key in place.
        String sGroupKey = getGroupProperty(tSpec);
        m_sGroupKey = sGroupKey;
		
		
		// m_sGroupKey must be set before this call, because doAPIGetList builds its API key from
		// that field.
		Vector tSpecList = super.getList(tSpec);
		
		// extract list of profiles and return		
        int tDataClass = tSpec.getDataClass();
        EFDataSpec tDataSpec;
        Vector tProfileSpecs = new Vector();
        
        Enumeration tEnum = tSpecList.elements();
        while(tEnum.hasMoreElements())
        {
        	EFDataSpec tTempSpec = (EFDataSpec)tEnum.nextElement();
        	// Entries whose server key is TEMPLATE are dropped; every other entry is wrapped as a
        	// CBICCProfileSpec.
        	if ( !tTempSpec.getServerKey().equals("TEMPLATE") ) {
	        	tDataSpec = new CBICCProfileSpec(tTempSpec);
            	tProfileSpecs.addElement(tDataSpec);
        	}
        }
        
        return tProfileSpecs;
    }

    protected Vector doAPIGetList(CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
    {
        // A null m_sGroupKey means getList has not stored a group on this instance, which is
        // reported through internalAPIError.
        if(m_sGroupKey == null)
            internalAPIError(null, "   <CBFlamSpotColorHdlr.doAPIGetList()>");
        
        // The key holds the group only, with a null name, and asks for the group's whole profile
        // list.
        CBFlamingoKey tKey = new CBFlamingoKey(m_sGroupKey, null);
        return tAPI.getICCProfileList(tKey);
    }
 
    public void deleteData(EFDataSpec tSpec) throws EFDataServerException {
		// Deletes the ICC profile identified by the spec's server key and name
		
		String DEBUG_METHOD = "deleteData";
		// Gets the command API for this request, tagged with the method name.
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);

		// Unlike the spot handlers, the profile is identified by the spec's server key and name,
		// not by attachments.
		CBFlamingoKey tKey = new CBFlamingoKey(tSpec.getServerKey(), tSpec.getName());
        
        try {
            tAPI.deleteICCProfile(tKey);
        } catch (CBFlamingoAPIException e) {
           // API failures are rethrown through throwCommandFailedException, so callers see only
           // EFDataServerException.
           throwCommandFailedException(e, "", DEBUG_METHOD);
        }

	}
}
