/*
 * Round-trips three colour structs through their tally, encode and decode methods at version 12,
 * with no fish handle. For each one, tally sizes the buffer, encode must end exactly at that size,
 * and decode must consume the same bytes. assertSameFields then compares every public instance
 * field of the two objects. So a size mismatch, or a field that encode writes but decode skips,
 * fails the test.
 */
package com.brirolor.harmony_efi_color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;

import org.junit.Test;

public class SColorStructsTest
{
	private static final int VERSION = 12; // binary floats, no encryption

	/** Every public field of b holds what a's holds (arrays element by element, exactly). */
	private static void assertSameFields(Object a, Object b) throws IllegalAccessException
	{
		// getFields returns only public fields, inherited ones included; static fields are skipped
		// below because they are shared and say nothing about the round trip.
		Field[] fields = a.getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			if (!Modifier.isStatic(fields[i].getModifiers())) {
				// deepEquals compares arrays element by element, nested byte arrays included, and
				// treats two nulls as equal; the field name is the failure message.
				assertTrue(fields[i].getName(), Objects.deepEquals(fields[i].get(a), fields[i].get(b)));
			}
		}
	}

	/** A swatch, a colour value and a data set each come back from their own encoding with every field. */
	@Test
	public void structsSurviveEncodeThenDecode() throws Exception
	{
		s_color_swatch swatch = new s_color_swatch();
		// Copies the 13 characters of the name into the start of the swatchName array, which
		// exists on a new swatch.
		System.arraycopy("PANTONE 185 C".getBytes(), 0, swatch.swatchName, 0, 13);
		swatch.tint = 75;
		swatch.cmyk = new short[] { 0, 93, 79, 127 };
		swatch.Lab = new int[] { 50000, 40000, 65535 };
		byte[] buf = new byte[swatch.trpc_CLIENT_tally_struct_s_color_swatch_size(swatch, VERSION)];
		// Encode returns the offset after its last byte, so equalling the tally means tally and
		// encode agree on the size.
		assertEquals(buf.length, swatch.trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatch, VERSION, buf, 0, null, 0));
		s_color_swatch swatch2 = new s_color_swatch();
		assertEquals(buf.length, swatch2.trpc_CLIENT_decode_struct_s_color_swatch_from_output(swatch2, false, VERSION, buf, 0, 0, 6, null, 0));
		assertSameFields(swatch, swatch2);

		s_color_convert convert = new s_color_convert();
		convert.data = new float[] { 1.25f, -0.5f, 3.0f };
		convert.data_dimension_1_size = 3;
		buf = new byte[convert.trpc_CLIENT_tally_struct_s_color_convert_size(convert, VERSION)];
		assertEquals(buf.length, convert.trpc_CLIENT_encode_struct_s_color_convert_as_input(convert, VERSION, buf, 0, null, 0));
		s_color_convert convert2 = new s_color_convert();
		assertEquals(buf.length, convert2.trpc_CLIENT_decode_struct_s_color_convert_from_output(convert2, false, VERSION, buf, 0, 0, 6, null, 0));
		assertSameFields(convert, convert2);

		s_color_dataset set = new s_color_dataset();
		// 3000000000 is above the largest signed 32-bit int, 2147483647, so it survives only if no
		// step narrows it to an int.
		set.version = 3000000000L;
		set.datetime = "19980605163900-0800".getBytes();
		set.dataType = 2;
		set.description = "1-D Meas Data".getBytes();
		set.dataStyle = 4;
		// A null comment must also decode as null, since deepEquals matches null only with null.
		set.comment = null;
		set.instrument = "INSTR_XR_DTP32".getBytes();
		set.sourceSpace = 1;
		set.measSpace = 7;
		set.measScale = -1;
		set.whitePoint = new float[] { 96.42f, 100f, 82.49f };
		// Each _dimension_1_size is set to its array's length and is a public field, compared
		// after decoding like the rest.
		set.whitePoint_dimension_1_size = 3;
		set.attributes = new byte[][] { "EFMedia=Inkjet".getBytes(), "Paper=Gloss".getBytes() };
		set.attributes_dimension_1_size = 2;
		set.username = "User".getBytes();
		set.numRepeats = 1;
		set.numSetsPerRepeat = 2;
		set.origDmax = new float[] { 2.2f, 1.8f };
		set.origDmax_dimension_1_size = 2;
		set.dmax = new float[] { 2.3f, 1.9f };
		set.dmax_dimension_1_size = 2;
		set.numSamplesPerSet = new long[] { 2, 1 };
		set.numSamplesPerSet_dimension_1_size = 2;
		set.numSourceComps = 1;
		set.numMeasComps = 1;
		set.data = new float[] { 0f, 0.1f, 1f, 2.2f, 0.5f, 1.1f };
		set.data_dimension_1_size = 6;
		set.numCustPointsPerSet = new long[] { 1, 0 };
		set.numCustPointsPerSet_dimension_1_size = 2;
		set.splineMethod = 1;
		set.custData = new float[] { 0.5f, 0.6f };
		set.custData_dimension_1_size = 2;
		set.privateData = new byte[] { 1, -2, 3 };
		set.privateData_dimension_1_size = 3;
		buf = new byte[set.trpc_CLIENT_tally_struct_s_color_dataset_size(set, VERSION)];
		assertEquals(buf.length, set.trpc_CLIENT_encode_struct_s_color_dataset_as_input(set, VERSION, buf, 0, null, 0));
		s_color_dataset set2 = new s_color_dataset();
		assertEquals(buf.length, set2.trpc_CLIENT_decode_struct_s_color_dataset_from_output(set2, false, VERSION, buf, 0, 0, 6, null, 0));
		assertSameFields(set, set2);
	}
}
