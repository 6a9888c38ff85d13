package com.brirolor.plugins.scan;

import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;

//*****************************************************************************************************
//* Interface CBScanIntf.
//*
public interface CBScanIntf extends com.brirolor.util.compmgr.EFPlugInIntf
//*****************************************************************************************************
{
    //*************************************************************************************************
    //*
    public boolean canMeasure();
    //*************************************************************************************************
    
    public boolean canPrint();
    //*************************************************************************************************
    //*
    public boolean canImport();
    //*************************************************************************************************
    
     //*************************************************************************************************
    //*
    public boolean canExport();
    //*************************************************************************************************
    
     //*************************************************************************************************
    //*
    public boolean supportsFeature(String sFeat);
    //*************************************************************************************************
    
	//*************************************************************************************************
	//*
	public EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions aOption)
									throws CBScanException, EFDataServerException;
	//*************************************************************************************************
    //*
	public EFDataContainer importFile( EFDataContainer aOldData, String sPath)
                throws com.brirolor.plugins.scan.CBScanException, EFDataServerException;
	//*************************************************************************************************
    //*
	public void print( CBPrintOptions aOption)
                throws com.brirolor.plugins.scan.CBScanException, EFDataServerException;

    
}
