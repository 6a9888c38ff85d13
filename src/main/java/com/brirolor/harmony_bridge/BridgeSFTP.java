package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_efi.sftp_struct;

/**
 * Every int-returning method in this class returns -100 without acting. No FTP connection,
 * transfer, log or address book is touched, and no output array is filled.
 */
public class BridgeSFTP {
	    
    // open an FTP session
    public int OpenSession(HarmonyServerHandle server_handle, 
                           byte[] hostName,
                           byte[] user, 
                           byte[] password, 
                           int port,
                           HarmonyAttributes sessionAttr, 
                           HarmonySessionHandle session_handle, 
                           HarmonyNBTicket ticket) {
    	return -100;
    }
    
    // close an FTP session
    public int CloseSession(HarmonySessionHandle session_handle, HarmonyNBTicket ticket) {
    	return -100;
    }

    // put an ftp file 
    public int PutFile(byte[] source_path, 
                       byte[] destination_path, 
                       byte[] user, 
                       int transferType,
                       HarmonyAttributes sessionAttr, 
                       HarmonySessionHandle session_handle, 
                       HarmonyNBTicket ticket) {
    	return -100;
    }
    
    // get ftp log 
    public int GetLog(HarmonyServerHandle server_handle, 
               byte[] log,
               HarmonyNBTicket ticket) {
    	return -100;
    }
    
    // send an ftp file
    public int SendFile(HarmonyServerHandle server_handle, 
            sftp_struct ftpParam,
            HarmonyNBTicket ticket) {
    	return -100;
    }
    
    // validate ftp parameters
    public int Validate(HarmonyServerHandle server_handle, 
            sftp_struct ftpParam, Object handle,
            HarmonyNBTicket ticket) {
    	return -100;
    }
    
    // get default proxy settings
    public int getDefaultProxySettings(HarmonyServerHandle server_handle,
							HarmonyAttributes[] attrs, 
							HarmonyNBTicket ticket) {
    	return -100;
    }
    
    // set default proxy settings
    public int setDefaultProxySettings(HarmonyServerHandle server_handle,
    		HarmonyAttributes proxy_settings,
    		HarmonyNBTicket ticket) {
    	return -100;
    }
    
    // open an ftp address book
    public int openAddressBook (HarmonyServerHandle server_handle, 
                       int[] address_book_id, byte[] password, 
                       HarmonyNBTicket ticket)
    {
    	return -100;
    }

    // close an ftp address book
    public int closeAddressBook (HarmonyServerHandle server_handle, 
                            int[] address_book_id, HarmonyNBTicket ticket)
    {
    	return -100;
    }

    // add ftp an address to an ftp address book
    public int addAddress(HarmonyServerHandle server_handle, 
                     int[] address_book_id, int[] address_id,
                     HarmonyAttributes attributes, HarmonyNBTicket ticket)
    {
    	return -100;
    }

    // get one address data from an ftp address book
    public int getAddress(HarmonyServerHandle server_handle, 
                   int[] address_book_id, int address_id,
                   HarmonyAttributes[] attrArray, HarmonyNBTicket ticket)
    {
    	return -100;
    }

    // update one address data from an ftp address book
    public int updateAddress(HarmonyServerHandle server_handle, 
                             int[] address_book_id, int address_id,
                             HarmonyAttributes attributes, HarmonyNBTicket ticket)
    {
    	return -100;

    }

    // remove one address data from an ftp address book
    public int deleteAddress(HarmonyServerHandle server_handle, 
                          int[] address_book_id, int address_id,
                          HarmonyNBTicket ticket)
    {
    	return -100;
    }

    // remove all address data from an ftp address book
    public int clearAll (HarmonyServerHandle server_handle, 
                    int[] address_book_id,
                    HarmonyNBTicket ticket)
    { 
    	return -100;
    }

    // get all address data from an ftp address book
    public int getAddressBook(HarmonyServerHandle server_handle, 
                             int[] address_book_id, HarmonyAttributes[][] attrArray,
                             int[] num_addresses, HarmonyNBTicket ticket)
    {
    	return -100;
    }
    
	// query api version
	public void query_api_version (HarmonyServerHandle server_handle, 
			int[] query_major, int[] query_minor, HarmonyNBTicket ticket){
		return;
	}
	      
	// clients api version
	public void client_api_version ( int[] client_major, int[] client_minor, HarmonyNBTicket ticket) {
		return;
	}
}
