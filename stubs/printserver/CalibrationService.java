package printserver;

import com.brirolor.harmony_efi_color.s_color_dataset;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in print server, FCAL service: print accepts a page the server lists and reports it
 * done with a job name; restore brings back a data class's factory data (of every calibration
 * set when SYSTEM.ARCH.APP.FCAL.RESTOREALL is YES, as the calibrator then tells the user); scan is
 * the server's own measuring (AutoCal, ColorCal, ReaderCal). There is no scanner: a scan reads the page as
 * the project's simulated instrument does (plugins/scan/stub CBFlamStubScan): the page
 * description gives the strips and patches, and each strip's readings are the measurement
 * set's present curve of that colour at the patch tints, spread evenly from 0 to the largest
 * tint. The new readings are saved as the set's measurement, by the user of the scan's session
 * (ColorService). Its progress goes out as scan events (class 65544, action 7) with the items
 * COLORSTATUSCODE (-20 waiting, -21 in process, -22 processing, -23 saving, 0 done, -27
 * cancelling, -28 cancelled) and SCANHANDLE, as the
 * "$$Stub" server posts them; scanCancel stops a scan before its readings are saved.
 */
public class CalibrationService
{
	/** pause between two scan events */
	static final int STEP_MILLIS = 300;

	private final DatasetService m_tData;
	private final PropertyStore m_tStore;
	private final PrintServer m_tServer;
	private int m_iNextJob = 1;
	private int m_iNextScan = 1;
	private final Map<Long, Boolean> m_tCancelled = new HashMap<>();

	public CalibrationService(PrintServer tServer)
	{
		m_tServer = tServer;
		m_tData = tServer.service(DatasetService.class);
		m_tStore = tServer.store();
		tServer.add("FCAL_print", ">job_id:str <n2:i32 <obj_options:str[n2] <n1:i32 <obj_ids:str[n1] <job_name:str <h:i32", call -> {
			String sJob = print(call.str("job_name"));
			call.out("job_id", sJob);
			return (sJob == null) ? DatasetService.RC_INVALID_CLASS : 0;
		});
		tServer.add("FCAL_restore", "<arg_type:str <h:i32", call -> restore(call.str("arg_type")) ? 0 : DatasetService.RC_INVALID_CLASS);
		tServer.add("FCAL_scan", ">scan_handle:u32* >error_msg:str >error_code:i32* <n:i32 <options:str[n] <dataname_id:str <pageclass:str <dpi:u32 <classname:str <h:i32",
					call -> {
			long iHandle = scan(call.str("classname"), call.str("pageclass"), call.str("dataname_id"), (String) m_tServer.session(call.i32("h")));
			call.out("scan_handle", iHandle);
			call.out("error_code", 0);
			call.out("error_msg", "");
			return (iHandle == 0) ? DatasetService.RC_INVALID_CLASS : 0;
		});
		tServer.add("FCAL_scanCancel", "<scan_handle:u32 <h:i32", call -> scanCancel((Long) call.get("scan_handle")) ? 0 : -26);
	}

	/** the values of a key of the store, none when it has none */
	static List<String> listOf(PropertyStore tStore, String sKey)
	{
		List<String> tValues = tStore.get(sKey);
		return (tValues == null) ? new ArrayList<>() : tValues;
	}

	/**
	 * Posts a colour event for the client's event channel: its class as the kind, and as the data
	 * the event's message, "class\naction\nDEVICE=device\nkey=value..." in UTF-8.
	 */
	static void postColorEvent(PrintServer tServer, int iClass, int iAction, List<String> tItems)
	{
		StringBuilder tMessage = new StringBuilder().append(iClass).append('\n').append(iAction);
		tMessage.append("\nDEVICE=").append(tServer.devices().get(0));
		for (String sItem : tItems)
			tMessage.append('\n').append(sItem);
		tServer.postEvent(iClass, tMessage.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * FCAL_print: the name of the printed job, or null when the server lists no such page (the
	 * last part of sPage a child of the class before it, a page with a description, or a
	 * measurement page of an instrument).
	 */
	public synchronized String print(String sPage)
	{
		int iDot = sPage.lastIndexOf('.');
		if (iDot < 0)
			return null;
		String sName = sPage.substring(iDot + 1);
		boolean bListed = m_tStore.children(sPage.substring(0, iDot)).contains(sName) || m_tStore.get("CALIB.PAGEDESC." + sName) != null;
		if (!bListed && sPage.startsWith("CALIB.MEASPAGE."))
			for (String sInstr : listOf(m_tStore, "CALIB.INSTR"))
				bListed |= listOf(m_tStore, "CALIB.INSTR." + sInstr + ".MEASPAGE").contains(sName);
		if (!bListed)
			return null;
		return String.format("JOB%05d_%s", m_iNextJob++, sName);
	}

	/** FCAL_restore: of every calibration set when the server restores all (RESTOREALL) */
	public boolean restore(String sClass)
	{
		return m_tData.restore(sClass, "YES".equals(m_tStore.getFirst("SYSTEM.ARCH.APP.FCAL.RESTOREALL")));
	}

	/** the value of "NAME=value" among the entries of a property list, or null */
	static String valueOf(List<String> tEntries, String sName)
	{
		for (String sEntry : tEntries)
			if (sEntry.startsWith(sName + "="))
				return sEntry.substring(sName.length() + 1);
		return null;
	}

	/**
	 * FCAL_scan: the handle of the started scan; 0 when the page has no description or the set
	 * no measurement.
	 */
	public long scan(String sInstr, String sPageClass, String sDataname, String sUser)
	{
		String sPage = sPageClass.substring(sPageClass.lastIndexOf('.') + 1);
		List<String> tDesc = listOf(m_tStore, "CALIB.PAGEDESC." + sPage);
		String sStrips = valueOf(tDesc, "NUMSTRIPS"), sPatches = valueOf(tDesc, "NUMPATCHES");
		String sClass = "DATANAME.MEAS." + sDataname + ".STYLE.UNCAL";
		if (sStrips == null || sPatches == null || m_tData.load(sClass) == null)
			return 0;
		long iHandle;
		synchronized (this) {
			iHandle = m_iNextScan++;
			m_tCancelled.put(iHandle, false);
		}
		String sInstrName = sInstr.substring(sInstr.lastIndexOf('.') + 1);
		Thread tScan = new Thread(() -> runScan(iHandle, sClass, sInstrName, Integer.parseInt(sStrips), Integer.parseInt(sPatches), sUser),
									"scan " + iHandle);
		tScan.setDaemon(true);
		tScan.start();
		return iHandle;
	}

	/** FCAL_scanCancel: false for a scan that is not running */
	public synchronized boolean scanCancel(long iHandle)
	{
		if (!m_tCancelled.containsKey(iHandle))
			return false;
		m_tCancelled.put(iHandle, true);
		return true;
	}

	private synchronized boolean isCancelled(long iHandle)
	{
		return m_tCancelled.get(iHandle);
	}

	private void runScan(long iHandle, String sClass, String sInstr, int iStrips, int iPatches, String sUser)
	{
		try {
			for (int iStatus = -20; iStatus >= -23; iStatus--)
			{
				if (isCancelled(iHandle))
				{
					postScanEvent(iHandle, -27, 0, null);
					Thread.sleep(STEP_MILLIS);
					postScanEvent(iHandle, -28, 0, null);
					return;
				}
				postScanEvent(iHandle, iStatus, 0, null);
				Thread.sleep(STEP_MILLIS);
			}
			s_color_dataset tOld = m_tData.load(sClass);
			if (tOld.numSetsPerRepeat < iStrips || iPatches < 2)
				postScanEvent(iHandle, -29, 20401, "no curve to simulate the page");
			else
			{
				m_tData.save(sClass, measure(tOld, iStrips, iPatches, sInstr, sUser));
				postScanEvent(iHandle, 0, 0, null);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			synchronized (this) {
				m_tCancelled.remove(iHandle);
			}
		}
	}

	private void postScanEvent(long iHandle, int iStatus, int iErrCode, String sMessage)
	{
		List<String> tItems = new ArrayList<>();
		tItems.add("COLORSTATUSCODE=" + iStatus);
		tItems.add("SCANHANDLE=" + iHandle);
		if (iErrCode != 0)
		{
			tItems.add("ACALERRORCODE=" + iErrCode);
			tItems.add("MESSAGE=" + sMessage);
		}
		postColorEvent(m_tServer, 65544, 7, tItems);
	}

	/**
	 * The readings of a page of iStrips strips of iPatches patches: strip s reads set s of the
	 * present data (its first repeat) at the patch tints, linear between the set's points.
	 */
	static s_color_dataset measure(s_color_dataset tOld, int iStrips, int iPatches, String sInstr, String sUser)
	{
		int iSrc = (int) tOld.numSourceComps, iMeas = (int) tOld.numMeasComps, iPoint = iSrc + iMeas;
		s_color_dataset d = copyHeader(tOld);
		d.datetime = new SimpleDateFormat("yyyyMMddHHmmssZ").format(new Date()).getBytes();
		d.instrument = sInstr.getBytes();
		d.username = sUser.getBytes();
		d.numRepeats = 1;
		d.numSetsPerRepeat = iStrips;
		d.numSamplesPerSet = new long[iStrips];
		d.numSamplesPerSet_dimension_1_size = iStrips;
		d.numSourceComps = iSrc;
		d.numMeasComps = iMeas;
		d.data = new float[iStrips * iPatches * iPoint];
		d.data_dimension_1_size = d.data.length;
		d.dmax = new float[iStrips];
		d.dmax_dimension_1_size = iStrips;
		int iPos = 0, iSetStart = 0;
		for (int iSet = 0; iSet < iStrips; iSet++)
		{
			int iSamples = (int) tOld.numSamplesPerSet[iSet];
			int iOwnSrc = Math.min(iSet, iSrc - 1), iOwnMeas = Math.min(iSet, iMeas - 1);
			float[] tX = new float[iSamples], tY = new float[iSamples];
			float fMaxX = 0;
			for (int ii = 0; ii < iSamples; ii++)
			{
				tX[ii] = tOld.data[(iSetStart + ii) * iPoint + iOwnSrc];
				tY[ii] = tOld.data[(iSetStart + ii) * iPoint + iSrc + iOwnMeas];
				fMaxX = Math.max(fMaxX, tX[ii]);
			}
			iSetStart += iSamples;
			d.numSamplesPerSet[iSet] = iPatches;
			for (int iPatch = 0; iPatch < iPatches; iPatch++)
			{
				float fTint = fMaxX * iPatch / (iPatches - 1);
				float fValue = valueAt(tX, tY, fTint);
				for (int ii = 0; ii < iSrc; ii++)
					d.data[iPos++] = (ii == iOwnSrc) ? fTint : 0;
				for (int ii = 0; ii < iMeas; ii++)
					d.data[iPos++] = (ii == iOwnMeas) ? fValue : 0;
				d.dmax[iSet] = Math.max(d.dmax[iSet], fValue);
			}
		}
		d.origDmax = d.dmax.clone();
		d.origDmax_dimension_1_size = iStrips;
		// the custom curves stay with the sets they were made for
		boolean bKeepCust = tOld.numCustPointsPerSet_dimension_1_size == iStrips;
		d.numCustPointsPerSet = bKeepCust ? tOld.numCustPointsPerSet : new long[iStrips];
		d.numCustPointsPerSet_dimension_1_size = iStrips;
		d.splineMethod = tOld.splineMethod;
		d.custData = bKeepCust ? tOld.custData : new float[0];
		d.custData_dimension_1_size = bKeepCust ? tOld.custData_dimension_1_size : 0;
		d.privateData = new byte[0];
		return d;
	}

	/** a data set with the fields of tOld; its points are still tOld's */
	static s_color_dataset copyHeader(s_color_dataset tOld)
	{
		s_color_dataset d = new s_color_dataset();
		d.version = tOld.version;
		d.datetime = tOld.datetime;
		d.dataType = tOld.dataType;
		d.description = tOld.description;
		d.dataStyle = tOld.dataStyle;
		d.comment = tOld.comment;
		d.instrument = tOld.instrument;
		d.sourceSpace = tOld.sourceSpace;
		d.measSpace = tOld.measSpace;
		d.measScale = tOld.measScale;
		d.whitePoint = tOld.whitePoint;
		d.whitePoint_dimension_1_size = tOld.whitePoint_dimension_1_size;
		d.attributes = tOld.attributes;
		d.attributes_dimension_1_size = tOld.attributes_dimension_1_size;
		d.username = tOld.username;
		d.numRepeats = tOld.numRepeats;
		d.numSetsPerRepeat = tOld.numSetsPerRepeat;
		d.numSamplesPerSet = tOld.numSamplesPerSet;
		d.numSamplesPerSet_dimension_1_size = tOld.numSamplesPerSet_dimension_1_size;
		d.numSourceComps = tOld.numSourceComps;
		d.numMeasComps = tOld.numMeasComps;
		d.origDmax = tOld.origDmax;
		d.origDmax_dimension_1_size = tOld.origDmax_dimension_1_size;
		d.dmax = tOld.dmax;
		d.dmax_dimension_1_size = tOld.dmax_dimension_1_size;
		d.numCustPointsPerSet = tOld.numCustPointsPerSet;
		d.numCustPointsPerSet_dimension_1_size = tOld.numCustPointsPerSet_dimension_1_size;
		d.splineMethod = tOld.splineMethod;
		d.custData = tOld.custData;
		d.custData_dimension_1_size = tOld.custData_dimension_1_size;
		d.privateData = tOld.privateData;
		d.privateData_dimension_1_size = tOld.privateData_dimension_1_size;
		return d;
	}

	/** the value at x of the points (tX rising), linear between them, held at the ends */
	static float valueAt(float[] tX, float[] tY, float x)
	{
		if (x <= tX[0])
			return tY[0];
		for (int ii = 1; ii < tX.length; ii++)
			if (x <= tX[ii])
				return (tX[ii] == tX[ii - 1]) ? tY[ii] : tY[ii - 1] + (tY[ii] - tY[ii - 1]) * (x - tX[ii - 1]) / (tX[ii] - tX[ii - 1]);
		return tY[tY.length - 1];
	}
}
