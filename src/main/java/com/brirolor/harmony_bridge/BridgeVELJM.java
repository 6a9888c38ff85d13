package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * This class defines job management API command methods; none of them is
 * supported here.
 *
 */
public class BridgeVELJM {

    /**
     *  Constructor
     */
    public BridgeVELJM() {
    }

    // methods

    /**
     *  no support in this class
     *    Cancel_Job_Portion <br>
     *   returns:  EIV_COMMAND_NOT_SUPPORTED:-100 <br>
     * @param  harmonyVELPanelHandle  a valid Harmony_Server_handle
     * @param  p_batch_id   batch id <br>
     * @param  batchid_len  batch id length <br>
     * @param  p_job_id     job id <br>
     * @param  ticket     a valid Harmony_NB_ticket
     * @return see return information
     */
    public int Cancel_Job_Portion(HarmonyServerHandle harmonyVELPanelHandle, byte[] p_batch_id, int batchid_len, byte[] p_job_id, HarmonyNBTicket ticket) {
        // Every command method here returns -100 and ignores its arguments, including null handles
        // and tickets.
        return -100;
    }

    /**
     *  no support in this class
     *    Set_Redirect_Params <br>
     *   returns:  EIV_COMMAND_NOT_SUPPORTED:-100 <br>
     * @param harmonyVELPanelHandle         a valid Harmony_Server_handle
     * @param p_source_batch_id source batch id <br>
     * @param src_batchid_len   source batch id length
     * @param channel_no channel number
     * @param license_options  license options <br>
     * @param p_connstr_buf  connection string buffer
     * @param p_user_project_id user project id
     * @param timeout the timeout
     * @param ticket a HarmonyNBTicket
     * @return see return information
     */
    public int Set_Redirect_Params(HarmonyServerHandle harmonyVELPanelHandle, byte[] p_source_batch_id, int src_batchid_len, int channel_no, int license_options, byte[] p_connstr_buf, byte[] p_user_project_id, int timeout, HarmonyNBTicket ticket) {
        // No parameter is read, so the lengths need not match the arrays.
        return -100;
    }

    /**
     *  no support in this class
     *    Redirect_Now <br>
     *   returns:  EIV_COMMAND_NOT_SUPPORTED:-100 <br>
     * @param harmonyVELPanelHandle         a valid Harmony_Server_handle
     * @param p_source_batch_id source batch id <br>
     * @param src_batchid_len   source batch id length
     * @param source_component_type  source component
     * @param source_type  source type <br>
     * @param p_batch_id to redirect
     * @param p_job_id  to redirect
     * @param _ticket a HarmonyNBTicket
     * @return see return information
     */
    public int Redirect_Now(HarmonyServerHandle harmonyVELPanelHandle, byte[] p_source_batch_id, int src_batchid_len, int source_component_type, int source_type, byte[] p_batch_id, byte[] p_job_id, HarmonyNBTicket _ticket) {
        // Same fixed -100 regardless of the ids or types passed.
        return -100;
    }

    /**
     *   no support in this class; the arrays are left unchanged
     * @param   versions  version array
     * @param   result Array at least 2 elements
     * @param   ticket  Harmony Ticket
     */
    public void client_api_version(int versions[], int result[], HarmonyNBTicket ticket) {
    }

    /**
     *   no support in this class; the arrays are left unchanged
     * @param   am_handle Harmony Server handle
     * @param   versions Harmony Server version details
     * @param   result Array at least 2 elements
     * @param   ticket  Harmony Ticket
     */
    public void query_api_version(HarmonyServerHandle am_handle, int versions[], int result[], HarmonyNBTicket ticket) {
    }
}
