/*
 * Exposes nest operations as int methods that each return -100 without reading their arguments or
 * the server handle. The operations cover creation and deletion, arrangement, type, parameters,
 * criteria, start and stop, job membership and printing. None of them writes to its array
 * parameters, so values a caller placed in nest_name, num_job, running or similar arrays are
 * unchanged after the call. No state is kept between calls, so they can be made in any order, and
 * both version methods have empty bodies.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO;
import com.brirolor.harmony_efi.HARMONY_NEST_CRITERIA_STRUCT;
import com.brirolor.harmony_efi.HARMONY_NEST_PROPERTY_STRUCT;

public class BridgeNESTING {
    /**
     * nest_name is not filled in, so no created name appears at index 0 after the -100 result.
     */
    public int create_nest(HarmonyServerHandle server_handle,
						   byte nest_name[][],
						   short nest_type,
						   byte input_queue_name [],
						   byte output_queue_name [],
						   HarmonyNBTicket ticket) {
        return -100;
    }

    public int delete_nest(HarmonyServerHandle server_handle,
						   byte nest_name[],
						   HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * NestArrange[0] and num_job[0] keep whatever they held before the call.
     */
    public int get_nest_arrangement(HarmonyServerHandle server_handle,
									byte nest_name[],
									HARMONY_NESTED_JOB_INFO NestArrange[][],
									short num_job[],
									HarmonyNBTicket ticket){
        return -100;
    }

    public int set_nest_type(HarmonyServerHandle server_handle,
							 byte nest_name[],
							 short nest_type,
							 HarmonyNBTicket ticket){
        return -100;
    }

    /**
     * nest_type[0] is left unchanged and the result is -100.
     */
    public int get_nest_type(HarmonyServerHandle server_handle,
							 byte nest_name[],
							 short nest_type[],
							 HarmonyNBTicket ticket) {
        return -100;
    }

    public int set_nest_arrangement(HarmonyServerHandle server_handle,
									byte nest_name[],
									HARMONY_NESTED_JOB_INFO NestArrange[],
									short nest_type,
									HarmonyNBTicket ticket){
        return -100;
    }

    public int get_nest_parameters(HarmonyServerHandle server_handle,
								   byte nest_name[],
								   HARMONY_NEST_PROPERTY_STRUCT property_struct,
								   HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * structs[0] and num_criteria[0] keep their previous contents.
     */
    public int get_nest_criteria(HarmonyServerHandle server_handle,
								 byte nest_name[],
								 HARMONY_NEST_CRITERIA_STRUCT structs[][],
								 short num_criteria[],
								 HarmonyNBTicket ticket) {
        return -100;
    }

    public int set_nest_criteria(HarmonyServerHandle server_handle,
								 byte nest_name[],
								 HARMONY_NEST_CRITERIA_STRUCT structs[],
								 short num_criteria,
								 HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * nest_width[0] and nest_length[0] are not written, so they hold only what the caller put
     * there; check for the -100 result before reading them.
     */
    public int get_nest_image_length_width(HarmonyServerHandle server_handle,
										   int nest_width[],
										   int nest_length[],
										   HARMONY_NEST_PROPERTY_STRUCT property_struct,
										   HARMONY_NESTED_JOB_INFO nest_job_valid[],
										   int num_nest_job,
										   short type_nest_arrange,
										   short type_nest_orient,
										   HarmonyNBTicket ticket) {
        return -100;
    }

    public int set_nest_parameters(HarmonyServerHandle server_handle,
								   byte nest_name[],
								   HARMONY_NEST_PROPERTY_STRUCT property_struct,
								   HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Neither nest_job_valid_length nor nesting_end is written, and the job array passed in is
     * left as given.
     */
    public int do_auto_nest_arrangement(HarmonyServerHandle server_handle,
										HARMONY_NEST_PROPERTY_STRUCT property_struct,
										HARMONY_NESTED_JOB_INFO nest_job_valid[],
										int nest_job_valid_length[],
										short nesting_end[],
										HarmonyNBTicket ticket) {
        return -100;
    }

    public int get_nest_jobinfomation(HarmonyServerHandle server_handle,
									  short num_job[],
									  HARMONY_NESTED_JOB_INFO NestArrange[],
									  int nest_id_preference[],
									  HarmonyNBTicket ticket) {
        return -100;
    }

    public int start_nest(HarmonyServerHandle server_handle,
						  byte nest_name[],
						  HarmonyNBTicket ticket) {
        return -100;
    }

    public int stop_nest(HarmonyServerHandle server_handle,
						 byte nest_name[],
						 HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * running[0] keeps its prior value, so it carries no state about the nest.
     */
    public int is_nest_running(HarmonyServerHandle server_handle,
							   byte nest_name[],
							   short running[],
							   HarmonyNBTicket ticket) {
        return -100;
    }

    public int add_job_to_nest(HarmonyServerHandle server_handle,
							   byte nest_name[],
							   HARMONY_NESTED_JOB_INFO job_add,
							   HarmonyNBTicket ticket) {
        return -100;
    }

    public int delete_job_from_nest(HarmonyServerHandle server_handle,
									byte nest_name[],
									HARMONY_NESTED_JOB_INFO job_add,
									HarmonyNBTicket ticket) {
        return -100;
    }

    public int print_nest(HarmonyServerHandle server_handle,
						  byte logical_printer_name[],
						  HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Leaves api_versions and min_api_versions untouched.
     */
    public void query_api_version(HarmonyServerHandle server_handle,
				  int api_versions[],
				  int min_api_versions[],
				  HarmonyNBTicket ticket) {
    }

    public void client_api_version(int []api_versions, int []min_api_versions,
				   HarmonyNBTicket ticket) {
    }
}
