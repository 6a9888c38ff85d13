/*
 * Exposes a flat set of int-returning calls that take a session, profile or spot-table handle with
 * byte-array names, nested arrays, swatch or dataset objects and a final HarmonyNBTicket. Every
 * int method returns the constant -100 and none reads, dereferences or writes any argument. Nested
 * result arrays, count arrays, dataset arrays and handle objects therefore come back exactly as
 * the caller passed them. The class holds no fields, so no state links one call to another and
 * calls need no particular order. The two void version methods have empty bodies.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyColorCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_efi_color.s_color_convert;
import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.harmony_efi_color.s_color_swatch;

public class BridgeCOLORAPI {
    /**
     * Returns -100 before any use of the credential or dsn bytes. session_handle_ptr is not
     * populated, so it refers to no session afterwards.
     */
    public int COLR_openSession(
        HarmonyServerHandle server_handle, byte[] name, byte[] path, byte[] user_name, byte[] pw, 
        byte[] dsn, byte[] client_name, HarmonySessionHandle session_handle_ptr, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Does not release or mark session_handle, so the same handle object can still be passed to
     * other calls.
     */
    public int COLR_closeSession(HarmonySessionHandle session_handle, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * object_list and object_count are not written, so any count the caller reads back is its own
     * starting value.
     */
    public int COLR_getList(
        HarmonySessionHandle session_handle, byte[] object_type, byte[][][] object_list, int[] object_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * prop_list and prop_count stay untouched, so a loop bounded by prop_count iterates the
     * caller's initial value.
     */
    public int COLR_getProperties(
        HarmonySessionHandle session_handle, byte[] properties_name, byte[][][] prop_list, int[] prop_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * properties_count is not checked against properties.length, so 5 with a two-element array
     * still yields -100 rather than an exception.
     */
    public int COLR_setProperties(
        HarmonySessionHandle session_handle, byte[] object_name, byte[][] properties, int properties_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * param_getproperty_name keeps its prior contents, because the method assigns nothing.
     */
    public int COLR_getProperty(
        HarmonySessionHandle session_handle, byte[] object_name, byte[][] param_getproperty_name, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int COLR_setProperty(
        HarmonySessionHandle session_handle, byte[] object_name, byte[] param_setproperty_name, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * index_of_list is not bounds-checked, so -1 or an index past the end of source_id_list
     * returns -100 instead of throwing.
     */
    public int COLR_getBundleResult(
        HarmonySessionHandle session_handle, byte[] object_name, byte[] source_id_string, byte[][] source_id_list, int index_of_list, 
        byte[][] param_result_name, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * No lookup by source_entry_key takes place; number_of_source_entries and the three-level
     * array stay as passed.
     */
    public int COLR_getBundleSourceEntries(
        HarmonySessionHandle session_handle, byte[] object_name, byte[] source_id_string, byte[] source_entry_key, 
        byte[][][] param_getbundlesourceentries_name, int[] number_of_source_entries, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * source_id_list has the same length and entries after the call, whatever index_of_list holds.
     */
    public int COLR_deleteBundleSourceEntry(
        HarmonySessionHandle session_handle, byte[] object_name, byte[] source_id_string, byte[][] source_id_list, int index_of_list, 
        HarmonyNBTicket ticket)
    {
        return -100;
    }

    // not supported by Java
    public void client_api_version(final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket) {
        // not supported by java
    }

    /**
     * dataset is not filled in, so its elements keep what they held, null included.
     */
    public int DSET_load(HarmonySessionHandle session_handle, byte[] name, s_color_dataset[] dataset, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * dataset is final only as a reference; its fields are not read and results is not written.
     */
    public int DSET_save(
        HarmonySessionHandle session_handle, byte[] name, final s_color_dataset dataset, byte[][] results, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int DSET_apply(HarmonySessionHandle session_handle, byte[] name, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Changes no dataset state, so calling it after DSET_apply makes no difference.
     */
    public int DSET_revert(HarmonySessionHandle session_handle, byte[] name, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * name is ignored, so repeated calls with the same name keep returning -100.
     */
    public int DSET_delete(HarmonySessionHandle session_handle, byte[] name, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * options_count and flatfield_count are not compared with the array lengths, and img_results
     * is left as supplied.
     */
    public int FCAL_print(
        HarmonySessionHandle session_handle, byte[] job_name, byte[][] flatfield_options, int options_count, byte[][] flatfields, 
        int flatfield_count, byte[][] img_results, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * wait_val causes no delay, so the call returns at once; ret_flags, img_results and resp_param
     * are not written.
     */
    public int FCAL_scan(
        HarmonySessionHandle session_handle, byte[] job_name, long wait_val, byte[] scanner_hint, byte[] result_type, 
        byte[][] flatfield_options, int options_count, int[] ret_flags, byte[][] img_results, 
        long[] resp_param, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * scan_handle may be any long, including 0 or a negative value, and ret_flags is not updated.
     */
    public int FCAL_scanStatus(
        HarmonySessionHandle session_handle, long scan_handle, int[] ret_flags, byte[][] img_results, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * The class keeps no scan state, so the call returns -100 at once for any scan_handle.
     */
    public int FCAL_scanCancel(HarmonySessionHandle session_handle, long scan_handle, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * last_img_path is not opened or read, so a missing or null path gives the same -100.
     */
    public int FCAL_restore(HarmonySessionHandle session_handle, byte[] last_img_path, HarmonyNBTicket ticket) {
        return -100;
    }

    public int FCAL_matchNonSpoolJobInfo(HarmonySessionHandle session_handle, int job_id, byte[] scan_img_path, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * flags is ignored, and icc_handle_ptr is left as passed, so it refers to no opened profile
     * after the call.
     */
    public int ICCM_openProfile(HarmonySessionHandle session_handle, byte[] name, int flags, HarmonySessionHandle icc_handle_ptr, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * base_type is not validated: any int, even with a null base_name or path, returns -100 and
     * leaves icc_handle_ptr as passed.
     */
    public int ICCM_createProfile(
        HarmonySessionHandle session_handle, int base_type, byte[] base_name, byte[] path, HarmonySessionHandle icc_handle_ptr, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * The bytes of profile_buffer stay as the caller left them, and icc_recommended_io_size_ptr is
     * not set.
     */
    public int ICCM_readProfile(
        HarmonySessionHandle session_handle, byte[] profile_buffer, int[] icc_recommended_io_size_ptr, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * profile_buffer_size need not match profile_buffer.length, and written_size_ptr is not
     * updated, so a caller summing it adds its own prior value.
     */
    public int ICCM_writeProfile(
        HarmonySessionHandle session_handle, byte[] profile_buffer, int profile_buffer_size, long[] written_size_ptr, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * response_path is not read, icc_type is not interpreted and response_name is not assigned.
     */
    public int ICCM_baseProfile(HarmonySessionHandle session_handle, byte[] response_path, byte[][] response_name, int icc_type, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * A null dataset causes no exception, because none of its fields is accessed.
     */
    public int ICCM_fromDataset(HarmonySessionHandle session_handle, final s_color_dataset dataset, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int ICCM_closeProfile(HarmonySessionHandle session_handle, byte[][] profile_name, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Nothing is deleted, so a later ICCM_openProfile with the same name behaves no differently.
     */
    public int ICCM_deleteProfile(HarmonySessionHandle session_handle, byte[] profile_name, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * old_name and new_name may be equal or null; neither case is checked.
     */
    public int ICCM_renameProfile(HarmonySessionHandle session_handle, byte[] old_name, byte[] new_name, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * property_count is not compared with property_list.length, and output_color is not filled, so
     * its elements keep their prior values.
     */
    public int COLR_convertColorValue(
        HarmonySessionHandle session_handle, byte[] method_name, s_color_convert input_color, byte[] source_colorspace, 
        byte[] destination_colorspace, byte[][] property_list, long property_count, byte[] intent, s_color_convert[] output_color, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * None of the fourteen arguments is read: bytestream, byteoffset and color_value_count are not
     * parsed, and output_ds and param_conversion_name are not written.
     */
    public int COLR_convertColorArrayToDataSet(
        HarmonySessionHandle session_handle, byte[] object_type, long method, s_color_dataset input_color_ds, byte[] source_colorspace,
        byte[] destination_colorspace, byte[] profile_path, int input_type, byte[] bytestream, byte[][] byteoffset, long color_value_count, 
        s_color_dataset[] output_ds, byte[][] param_conversion_name, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public void query_api_version(
        final HarmonyServerHandle server_handle, final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket)
    {
        // not supported
    }

    /**
     * callback_fxn_ptr is never invoked or retained, so no events reach it through this method.
     */
    public int COLR_getEvents(
        HarmonyServerHandle server_handle, HarmonyColorCallback callback_fxn_ptr, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * attributes is not parsed, and spot_table_handle is left as passed.
     */
    public int SPOT_openSpotTable(
        HarmonySessionHandle session_handle, byte[] path, byte[] attributes, HarmonySessionHandle spot_table_handle, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * No table is created at path; attribute_list and spot_table_handle stay as passed.
     */
    public int SPOT_createSpotTable(
        HarmonySessionHandle session_handle, byte[] name, byte[] path, HarmonySessionHandle spot_table_handle, byte[][] attribute_list, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int SPOT_getSpotTablePriorityList(
        HarmonySessionHandle session_handle, byte[][][] param_get_spottable_priority_name, int[] param_get_spottable_priority_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * The priority int is accepted without a range check, so negative values also return -100.
     */
    public int SPOT_setSpotTablePriority(
        HarmonySessionHandle session_handle, byte[][] param_set_spottable_priority_name, int param_set_spottable_priority_priority, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * spot_table_handle is not released, so closing the same handle twice returns -100 both times.
     */
    public int SPOT_closeSpotTable(HarmonySessionHandle spot_table_handle, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * The prefix name and count arrays are not assigned, so the count keeps the caller's value.
     */
    public int SPOT_getPrefices(
        HarmonySessionHandle spot_table_handle, byte[][][] param_get_prefix_name, int[] param_get_prefix_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int SPOT_getSuffices(
        HarmonySessionHandle spot_table_handle, byte[][][] param_get_suffix_name, int[] param_get_suffix_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * The prefix is not stored, so SPOT_getPrefices shows no trace of it afterwards.
     */
    public int SPOT_setPrefix(
        HarmonySessionHandle spot_table_handle, byte[] param_set_prefix_prefix, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int SPOT_setSuffix(
        HarmonySessionHandle spot_table_handle, byte[] param_set_suffix_suffix, HarmonyNBTicket ticket) 
    {
        return -100;
    }

    /**
     * param_get_color_count_count is not set, so it holds no color count after the call.
     */
    public int SPOT_getColorCount(
        HarmonySessionHandle spot_table_handle, long[] param_get_color_count_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Neither the nested swatch array nor the count array is assigned.
     */
    public int SPOT_getAllColorSwatches(
        HarmonySessionHandle spot_table_handle, s_color_swatch[][] param_get_all_saved_swatches_swatches,
        int[] param_get_all_saved_swatches_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * param_get_swatch_ids drives no lookup, and param_get_swatch_swatches is not filled.
     */
    public int SPOT_getSwatches(
        HarmonySessionHandle spot_table_handle, s_color_swatch[] param_get_swatch_swatches, 
        long[] param_get_swatch_ids, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * The swatch is not read, and the tint id and value arrays and their long counts are not
     * assigned.
     */
    public int SPOT_getSwatchTints(
        HarmonySessionHandle spot_table_handle, s_color_swatch param_get_tints_swatch,
        short[][] param_get_tints_tint_ids, long[] param_get_tints_tint_id_count, 
        short[][] param_get_tints_tint_values, long[] param_get_tints_tint_value_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * The swatch count is not compared with the array length, and the tint id sizes are not summed
     * against the tint value count.
     */
    public int SPOT_checkColorSwatches(
        HarmonySessionHandle spot_table_handle, int param_check_in_swatch_count, s_color_swatch[] param_check_in_swatch_swatches,
        short[] param_check_in_swatch_tint_ids, long[] param_check_in_swatch_tint_ids_sizes, short[] param_check_in_swatch_tint_values, 
        long param_check_in_swatch_tint_value_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * swatch_count is not checked against swatches.length, so 3 with a one-element array returns
     * -100 rather than throwing.
     */
    public int SPOT_editSwatches(
        HarmonySessionHandle spot_table_handle, s_color_swatch[] swatches, int swatch_count, HarmonyNBTicket ticket) 
    {
        return -100;
    }

    /**
     * No swatch is added, and a swatch_count of 0 or below gives the same result.
     */
    public int SPOT_addNewSwatches(
        HarmonySessionHandle spot_table_handle, s_color_swatch[] swatches, int swatch_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int SPOT_deleteSwatches(
        HarmonySessionHandle spot_table_handle, s_color_swatch[] swatches, int swatch_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int SPOT_renameSwatches(
        HarmonySessionHandle spot_table_handle, s_color_swatch[] param_rename_swatch_swatches,
        byte[][] param_rename_swatch_names, long param_rename_swatch_names_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * The order array is not read, so duplicate or missing names in it make no difference.
     */
    public int SPOT_reorderSwatches(
        HarmonySessionHandle spot_table_handle, byte[][] param_reorder_swatch_order, int param_reorder_swatch_order_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Nothing is persisted here, so SPOT_revertColorTable finds no state from this call.
     */
    public int SPOT_saveSpotTableState(HarmonySessionHandle spot_table_handle, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * The version int is not range-checked: 0, negative and large values all give -100.
     */
    public int SPOT_revertColorTable(
        HarmonySessionHandle spot_table_handle, int param_revert_color_table_verison, HarmonyNBTicket ticket) 
    {
        return -100;
    }

    public int SPOT_revertSwatches(
        HarmonySessionHandle spot_table_handle, s_color_swatch[] param_revert_swatch_swatches, int param_revert_swatch_swatch_count, int param_revert_swatch_version, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * print_to_file and paginate do not select different paths; no output_filename is created and
     * result is not assigned.
     */
    public int SPOT_printSpotTable(
        HarmonySessionHandle spot_table_handle, byte[] media_type, boolean print_to_file, byte[][] params,
        int param_count, boolean paginate, byte[] output_filename, byte[][] result, int version, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * number_of_variations and density_step_value are not checked, so 0 variations gives the same
     * result as any other.
     */
    public int SPOT_printSwatchVariations(
        HarmonySessionHandle spot_table_handle, s_color_swatch swatch, byte[] media_type, long number_of_variations, 
        int density_step_value, byte[] media_kind, byte[][] action_mark_object, int print_flags, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * variation_index is not bounds-checked against number_of_variations or variation_columns, and
     * selected_variation_swatch is not modified.
     */
    public int SPOT_selectPrintedSwatchVariation(
        HarmonySessionHandle spot_table_handle, s_color_swatch target_swatch, byte[] media_type,
        long number_of_variations, int variation_index, byte[] media_kind, long variation_columns, 
        s_color_swatch selected_variation_swatch, HarmonyNBTicket ticket) 
    {
        return -100;
    }

    /**
     * The CMYK value array, the variation size, the index array and its count are not assigned,
     * and variation_index is not checked.
     */
    public int SPOT_getSubsetPatchVariation(
        HarmonySessionHandle spot_table_handle, s_color_swatch param_get_subset_cmyk_patch_value_swatch,
        byte[] param_get_subset_cmyk_patch_value_media_type, long param_get_subset_cmyk_patch_value_number_of_variations, 
        int param_get_subset_cmyk_patch_value_variation_index, byte[] param_get_subset_cmyk_patch_value_media_kind,
        short[][] param_get_subset_cmyk_patch_value_cmyk_values, long[] param_get_subset_cmyk_patch_value_variation_size, 
        long[][] param_get_subset_cmyk_patch_value_cmyk_index, long[] param_get_subset_cmyk_patch_value_cmyk_index_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * datatype selects no conversion; the Lab input is not read and the CMYK output and count
     * arrays are not written.
     */
    public int SPOT_Lab_to_CMYK(
        HarmonySessionHandle spot_table_handle, byte[] datatype, int[][] param_lab_to_cmyk_lab_values, short[][] param_lab_to_cmyk_value, 
        long[] param_lab_to_cmyk_value_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int SPOT_CMYK_to_Lab(
        HarmonySessionHandle spot_table_handle, byte[] datatype, short[][] param_cmyk_to_lab_cmyk_values, int[][] param_cmyk_to_lab_cmyk_lab_values,
        long[] param_cmyk_to_lab_lab_values_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * The index and long position are not bounds-checked, so a position past the end still returns
     * -100.
     */
    public int SPOT_addNewSwatchesAt(
        HarmonySessionHandle spot_table_handle, s_color_swatch[] param_add_swatch_at_index_swatches, int param_add_swatch_at_index, long param_add_swatch_at_index_position, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * path is not searched, and the four front and back arrays stay as passed.
     */
    public int SPOT_findProfileWithSpotColor(
        HarmonySessionHandle spot_table_handle, byte[] path, byte[][] spot_profile_spe_soft_spot_common_common_front,
        byte[][] spot_profile_spe_soft_spot_common_common_back, byte[][] spot_color_name_spe_soft_spot_common_common_front,
        byte[][] spot_color_name_spe_soft_spot_common_common_back, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * encoding_format is not stored, so later Lab and CMYK calls are unaffected by it.
     */
    public int SPOT_setCIELABEncodingFormat(
        HarmonySessionHandle spot_table_handle, byte[] encoding_format, HarmonyNBTicket ticket) 
    {
        return -100;
    }

    /**
     * library_path is not read, flags is not set, and both output arrays keep their prior entries.
     */
    public int SPOT_getBasicInfoForSpotColor(
        HarmonySessionHandle spot_table_handle, byte[] spot_color_name, byte[][] profile_spe_soft_spot_common_common, 
        byte[][] color_spe_soft_spot_common_common, byte[] library_path, int[] flags, HarmonyNBTicket ticket) 
    {
        return -100;
    }

    /**
     * The swatch count is not compared with the array length, and no color leaves this method.
     */
    public int SPOT_defineColorsOnServer(
        HarmonySessionHandle spot_table_handle, s_color_swatch[] param_define_colors_swatches, 
        int param_define_colors_swatch_count, HarmonyNBTicket ticket)
    {
        return -100;
    }
}
