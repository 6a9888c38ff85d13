/*
 * Each method ignores its arguments and touches neither the handles nor the ticket, so no call
 * reaches a server and no output argument is written.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_efi.EfimStruct;

/**
 * The EFIM calls are not supported by the legacy (rqm) servers: every int method returns -100 and
 * leaves its outputs alone.
 */
public class BridgeEFIM {
    /**
     * sess_handle is left as passed, so callers must test the result before treating it as an open
     * session.
     */
    public int OLD_DL_openSession(HarmonyServerHandle server_handle, byte[] destination, byte[] jobname, byte[] user_name, byte[] password, HarmonySessionHandle sess_handle, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * real_name[0] is not written; a caller that skips the result check reads whatever it stored
     * there.
     */
    public int getFileMapping(HarmonyServerHandle server_handle, byte[] ft_name, byte[][] real_name, HarmonyNBTicket ticket) {
        return -100;
    }

    public int createFileMapping(HarmonyServerHandle server_handle, byte[] real_name, byte[][] ft_name, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * pqm_id[0] here, and job_id[0] in the two getJobId methods below, keep the caller's values,
     * so only the return code tells a failed mapping from a stale one.
     */
    public int getPQMId(HarmonyServerHandle server_handle, byte[] job_id, int[] pqm_id, HarmonyNBTicket ticket) {
        return -100;
    }

    public int getJobId(HarmonyServerHandle server_handle, int pqm_id, byte[][] job_id, HarmonyNBTicket ticket) {
        return -100;
    }

    public int getJobIdByBrainId(HarmonyServerHandle server_handle, int brain_id, byte[][] job_id, HarmonyNBTicket ticket) {
        return -100;
    }

    public int addSecurePrintPassword(HarmonyServerHandle server_handle, int jobm_session, byte[] password, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * num_jobs[0] stays unchanged, so it must not be read as a count of zero secured jobs.
     */
    public int getNumPasswordSecuredJobs(HarmonyServerHandle server_handle, int jobm_session, int[] num_jobs, HarmonyNBTicket ticket) {
        return -100;
    }

    public int getPasswordSecuredJobList(HarmonyServerHandle server_handle, int jobm_session, int skip, int max, byte[][] job_list, int[] num_jobs, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * num_keys[0] is not written and no PPD file is opened, whatever the action or scope flags ask
     * for.
     */
    public int readPPD(HarmonyServerHandle server_handle, byte[] PPDFilePath, int device_index, byte[] scope_name, int[] num_keys, int action, int call_scope_setup, int call_key_events, boolean force_default_scope, HarmonyNBTicket ticket) {
        return -100;
    }

    public int loclPPD(HarmonyServerHandle server_handle, byte[] PPDFilePath, int device_index, byte[] language, int[] num_modified_keys, int replace_existing_keys, HarmonyNBTicket ticket) {
        return -100;
    }

    public int setJobAttribute(HarmonyServerHandle server_handle, byte[] job_id, byte[] key, byte[] value, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Being void, this gives the caller no sign that nothing was signalled.
     */
    public void signalSomething(HarmonyServerHandle server_handle, byte[] name, int count, HarmonyNBTicket ticket) {
        // not supported
    }

    public int createBDP(HarmonyServerHandle server_handle, byte[] user_name, byte[] password, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Both debug calls return nothing and have no effect, so pairing or skipping them changes
     * nothing.
     */
    public void trpcDebugInit(HarmonyServerHandle server_handle, HarmonyNBTicket ticket) {
        // not supported
    }

    public void trpcDebugFinish(HarmonyServerHandle server_handle, HarmonyNBTicket ticket) {
        // not supported
    }

    public int testTRPCPIA(HarmonyServerHandle server_handle, short[][] input, int[][] output, long[] inout, HarmonyNBTicket ticket) {
        return -100;
    }

    public int testFloats(HarmonyServerHandle server_handle, int[] int_param_1, float[] float_param_1, double[] float_param_2, int[] int_param_2, HarmonyNBTicket ticket) {
        return -100;
    }

    public int ignoreBuffer(HarmonyServerHandle server_handle, byte[] buffer, int buf_len, HarmonyNBTicket ticket) {
        return -100;
    }

    public int unhideATTRKeys(HarmonyServerHandle server_handle, int attr_handle, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Takes a session handle instead of a server handle, but fails the same way.
     */
    public int enableRealFTDriveNames(HarmonySessionHandle ft_handle, boolean enable, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * The EfimStruct arguments, single or in arrays, are neither filled nor read, and the size
     * outputs of the methods below keep their values too.
     */
    public int s_io(HarmonyServerHandle server_handle, EfimStruct foo, HarmonyNBTicket ticket) {
        return -100;
    }

    public int s_om(HarmonyServerHandle server_handle, EfimStruct[] foo, HarmonyNBTicket ticket) {
        return -100;
    }

    public int as_i(HarmonyServerHandle server_handle, EfimStruct[] foo, int sz, HarmonyNBTicket ticket) {
        return -100;
    }

    public int as_o(HarmonyServerHandle server_handle, EfimStruct[] foo, int[] sz, HarmonyNBTicket ticket) {
        return -100;
    }

    public int as_io(HarmonyServerHandle server_handle, EfimStruct[] foo, int[] sz, HarmonyNBTicket ticket) {
        return -100;
    }

    public int as_om(HarmonyServerHandle server_handle, EfimStruct[][] foo, int[] sz, HarmonyNBTicket ticket) {
        return -100;
    }

    public int aps_i(HarmonyServerHandle server_handle, EfimStruct[] foo, int sz, HarmonyNBTicket ticket) {
        return -100;
    }

    public int aps_o(HarmonyServerHandle server_handle, EfimStruct[] foo, int[] sz, HarmonyNBTicket ticket) {
        return -100;
    }

    public int aps_io(HarmonyServerHandle server_handle, EfimStruct[] foo, int[] sz, HarmonyNBTicket ticket) {
        return -100;
    }

    public int aps_om(HarmonyServerHandle server_handle, EfimStruct[][] foo, int[] sz, HarmonyNBTicket ticket) {
        return -100;
    }

    public int ai_io(HarmonyServerHandle server_handle, int[] ai, HarmonyNBTicket ticket) {
        return -100;
    }

    public int af_io(HarmonyServerHandle server_handle, float[] af, HarmonyNBTicket ticket) {
        return -100;
    }

    public int aai_io(HarmonyServerHandle server_handle, int[][] aai, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * curves and curves_size[0] are left as passed.
     */
    public int afu_o(HarmonyServerHandle server_handle, float[] curves, int[] curves_size, HarmonyNBTicket ticket) {
        return -100;
    }

    public int asu_i(HarmonyServerHandle server_handle, byte[][] strings, int strings_size, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * api_major[0] and api_minor[0] are never written, so a caller reads back only the values it
     * stored before the call.
     */
    public void query_api_version(final HarmonyServerHandle server_handle, final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket) {
        // not supported
    }

    // not supported in java
    public void client_api_version(final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket) {
        // not supported by java
    }
}
