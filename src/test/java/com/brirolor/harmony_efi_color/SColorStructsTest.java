package com.brirolor.harmony_efi_color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SColorStructsTest
{
	private static final int VERSION = 12; // binary floats, no encryption

	/** A swatch, a colour value and a data set each come back from their own encoding with every field. */
	@Test
	public void structsSurviveEncodeThenDecode()
	{
		s_color_swatch swatch = new s_color_swatch();
		System.arraycopy("PANTONE 185 C".getBytes(), 0, swatch.swatchName, 0, 13);
		swatch.tint = 75;
		swatch.cmyk = new short[] { 0, 93, 79, 127 };
		swatch.Lab = new int[] { 50000, 40000, 65535 };
		byte[] buf = new byte[swatch.trpc_CLIENT_tally_struct_s_color_swatch_size(swatch, VERSION)];
		assertEquals(buf.length, swatch.trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatch, VERSION, buf, 0, null, 0));
		s_color_swatch swatch2 = new s_color_swatch();
		assertEquals(buf.length, swatch2.trpc_CLIENT_decode_struct_s_color_swatch_from_output(swatch2, false, VERSION, buf, 0, 0, 6, null, 0));
		assertArrayEquals(swatch.swatchName, swatch2.swatchName);
		assertEquals(75, swatch2.tint);
		assertArrayEquals(swatch.cmyk, swatch2.cmyk);
		assertArrayEquals(swatch.Lab, swatch2.Lab);

		s_color_convert convert = new s_color_convert();
		convert.data = new float[] { 1.25f, -0.5f, 3.0f };
		convert.data_dimension_1_size = 3;
		buf = new byte[convert.trpc_CLIENT_tally_struct_s_color_convert_size(convert, VERSION)];
		assertEquals(buf.length, convert.trpc_CLIENT_encode_struct_s_color_convert_as_input(convert, VERSION, buf, 0, null, 0));
		s_color_convert convert2 = new s_color_convert();
		assertEquals(buf.length, convert2.trpc_CLIENT_decode_struct_s_color_convert_from_output(convert2, false, VERSION, buf, 0, 0, 6, null, 0));
		assertEquals(3, convert2.data_dimension_1_size);
		assertArrayEquals(convert.data, convert2.data, 0f);

		s_color_dataset set = new s_color_dataset();
		set.version = 3000000000L;
		set.datetime = "19980605163900-0800".getBytes();
		set.dataType = 2;
		set.description = "1-D Meas Data".getBytes();
		set.dataStyle = 4;
		set.comment = null;
		set.instrument = "INSTR_XR_DTP32".getBytes();
		set.sourceSpace = 1;
		set.measSpace = 7;
		set.measScale = -1;
		set.whitePoint = new float[] { 96.42f, 100f, 82.49f };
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
		assertEquals(3000000000L, set2.version);
		assertArrayEquals(set.datetime, set2.datetime);
		assertEquals(2, set2.dataType);
		assertArrayEquals(set.description, set2.description);
		assertEquals(4, set2.dataStyle);
		assertNull(set2.comment);
		assertArrayEquals(set.instrument, set2.instrument);
		assertEquals(1, set2.sourceSpace);
		assertEquals(7, set2.measSpace);
		assertEquals(-1, set2.measScale);
		assertArrayEquals(set.whitePoint, set2.whitePoint, 0f);
		assertEquals(3, set2.whitePoint_dimension_1_size);
		assertArrayEquals(set.attributes[0], set2.attributes[0]);
		assertArrayEquals(set.attributes[1], set2.attributes[1]);
		assertEquals(2, set2.attributes_dimension_1_size);
		assertArrayEquals(set.username, set2.username);
		assertEquals(1, set2.numRepeats);
		assertEquals(2, set2.numSetsPerRepeat);
		assertArrayEquals(set.origDmax, set2.origDmax, 0f);
		assertEquals(2, set2.origDmax_dimension_1_size);
		assertArrayEquals(set.dmax, set2.dmax, 0f);
		assertEquals(2, set2.dmax_dimension_1_size);
		assertArrayEquals(set.numSamplesPerSet, set2.numSamplesPerSet);
		assertEquals(2, set2.numSamplesPerSet_dimension_1_size);
		assertEquals(1, set2.numSourceComps);
		assertEquals(1, set2.numMeasComps);
		assertArrayEquals(set.data, set2.data, 0f);
		assertEquals(6, set2.data_dimension_1_size);
		assertArrayEquals(set.numCustPointsPerSet, set2.numCustPointsPerSet);
		assertEquals(2, set2.numCustPointsPerSet_dimension_1_size);
		assertEquals(1, set2.splineMethod);
		assertArrayEquals(set.custData, set2.custData, 0f);
		assertEquals(2, set2.custData_dimension_1_size);
		assertArrayEquals(set.privateData, set2.privateData);
		assertEquals(3, set2.privateData_dimension_1_size);
	}
}
