/*
 * Stand-in for the print server (not the product's server): SPOT, the spot colour tables
 * (the groups of the spot colour editor) and their Lab and CMYK conversions.
 */
package printserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.brirolor.harmony_efi_color.s_color_swatch;

/**
 * A spot table is a NAMEDCOLOR profile of the ICC store (IccService): listed under ICC.NAMEDCOLOR,
 * described by ICC.NAMEDCOLOR.id, its bytes an ICC named colour profile. Creating a table creates
 * such a profile; opening one reads its profile (once: the table then stays in memory, with its
 * saved and factory states), saving writes the profile again, so that an upload gives the saved
 * colours and a downloaded named colour profile opens as a table. The priority list is the order
 * of those profiles as the editor last set it, new ones last.
 * <p>
 * Lab_to_CMYK and CMYK_to_Lab convert through the output profile that the call names, as stored,
 * else through the CMYK profile of the command line (-cmykprofile=FILE).
 * Printing a table or a colour's variations is accepted and reported done: the stand-in has no
 * printer.
 */
public class SpotService
{
	static final String GROUP = "ICC.NAMEDCOLOR";

	/** What a spot handle stands for: an open table and the output profile it was opened with. */
	static class Open
	{
		final SpotTable table;
		final String outprofile;

		Open(SpotTable table, String outprofile)
		{
			this.table = table;
			this.outprofile = outprofile;
		}
	}

	private final PrintServer server;
	private final PropertyStore store;
	private final IccService icc;
	private final Map<String, SpotTable> tables = new LinkedHashMap<String, SpotTable>();
	private final Map<String, SpotColors> converters = new LinkedHashMap<String, SpotColors>();
	private final List<String> priority = new ArrayList<String>();

	/** The CMYK profile of the command line (-cmykprofile=FILE), used when no stored profile is found. */
	public static File cmykProfile;
	/** The seed table (-spots=FILE); if not given, spot-seed.txt beside this class. */
	static File seed;

	public SpotService(final PrintServer server) throws IOException
	{
		this.server = server;
		this.store = server.store();
		this.icc = server.service(IccService.class);
		SpotTable seeded = SpotTable.readSeed(seed != null ? new FileInputStream(seed) : SpotService.class.getResourceAsStream("spot-seed.txt"));
		if (seeded != null) {
			// the seeded table is a factory one; those created or downloaded later are not
			store.setFirst(GROUP + "." + create(seeded, "spot-seed.txt") + ".LOCKED", "FACTORY");
		}
		// the spot tables may be uploaded to a file, as the other ICC groups' profiles
		store.setFirst("SYSTEM.ARCH.APP.ICCM.NAMEDCOLOR.UPLOAD", "ENABLED");
		// the spot pages print on the device's papers and trays
		for (String page : new String[] { "PATCH8X4_PAGE", "PATCH8X8_PAGE", "VAR3X7_PAGE", "COLORSEARCH_PAGE" }) {
			String[][] keys = { { "PAPERSIZEPPD", "SYSTEM.ARCH.PAPERSIZEPPD.PARAMS.PAPERSIZEPPD" }, { "TRAYPPD", "SYSTEM.ARCH.TRAYPPD.PARAMS.TRAYPPD" } };
			for (String[] k : keys) {
				if (store.get(k[1]) != null && store.get("SPOT.PAGEDESC." + page + "." + k[0]) == null) {
					store.set("SPOT.PAGEDESC." + page + "." + k[0], store.get(k[1]));
				}
			}
		}

		server.add("SPOT_getSpotTablePriorityList", ">n:i32* >list:str[n] <h:i32", call -> {
			call.out("list", ids().toArray(new String[0]));
			return 0;
		});
		server.add("SPOT_setSpotTablePriority", "<n:i32 <list:str[n] <h:i32", call -> {
			synchronized (this) {
				priority.clear();
				priority.addAll(Arrays.asList((String[]) call.get("list")));
			}
			ids();
			return 0;
		});
		server.add("SPOT_openSpotTable", ">spot:i32* <outprofile:str <ncprofile:str <h:i32", call -> {
			SpotTable t = table(call.str("ncprofile"));
			if (t == null) {
				return -11;
			}
			call.out("spot", server.openSession(new Open(t, call.str("outprofile"))));
			return 0;
		});
		server.add("SPOT_createSpotTable", ">id:str >spot:i32* <profile:str <description:str <h:i32", call -> {
			String id = create(new SpotTable(null, IccService.fromWire(call.str("description"))), "");
			if (id.startsWith("-")) {
				return Integer.parseInt(id);
			}
			call.out("id", id);
			call.out("spot", server.openSession(new Open(table(id), call.str("profile"))));
			return 0;
		});
		server.add("SPOT_closeSpotTable", "=spot:i32*", call -> {
			if (!(server.closeSession(call.i32("spot")) instanceof Open)) {
				return -10;
			}
			call.out("spot", 0);
			return 0;
		});
		server.add("SPOT_getPrefices", ">n:i32* >list:str[n] <h:i32", call -> spot(call, t -> call.out("list", new String[] { t.prefix })));
		server.add("SPOT_getSuffices", ">n:i32* >list:str[n] <h:i32", call -> spot(call, t -> call.out("list", new String[] { t.suffix })));
		server.add("SPOT_setPrefix", "<prefix:str <h:i32", call -> spot(call, t -> t.prefix = call.str("prefix") == null ? "" : call.str("prefix")));
		server.add("SPOT_setSuffix", "<suffix:str <h:i32", call -> spot(call, t -> t.suffix = call.str("suffix") == null ? "" : call.str("suffix")));
		server.add("SPOT_getColorCount", ">count:u32* <h:i32", call -> spot(call, t -> call.out("count", (long) t.colors.size())));
		server.add("SPOT_getAllColorSwatches", ">n:i32* >sw:swatch[n] <h:i32", call -> spot(call, t -> {
			s_color_swatch[] out = new s_color_swatch[t.colors.size()];
			for (int i = 0; i < out.length; i++) {
				out[i] = wire(t.colors.get(i));
			}
			call.out("sw", out);
		}));
		server.add("SPOT_getSwatches", "=n:u32* =sw:eswatch[n] <h:i32", call -> spot(call, t -> {
			s_color_swatch[] sw = (s_color_swatch[]) call.get("sw");
			for (int i = 0; i < sw.length; i++) {
				sw[i] = sw[i] == null ? null : wire(t.find(name(sw[i])));
			}
			call.out("sw", sw);
		}));
		server.add("SPOT_addNewSwatches", "<n:i32 <sw:eswatch[n] <h:i32", call -> spot(call, t -> t.add(swatches(call, t), t.colors.size())));
		server.add("SPOT_addNewSwatchesAt", "<index:u32 <n:i32 <sw:eswatch[n] <h:i32", call -> spot(call, t -> t.add(swatches(call, t), call.i32("index"))));
		server.add("SPOT_editSwatches", "<n:i32 <sw:eswatch[n] <h:i32", call -> spot(call, t -> t.edit(swatches(call, t))));
		server.add("SPOT_deleteSwatches", "<n:i32 <sw:eswatch[n] <h:i32", call -> spot(call, t -> t.delete(names(call))));
		server.add("SPOT_renameSwatches", "<n:u32 <names:str[n] <sw:eswatch[n] <h:i32", call -> spot(call, t -> t.rename(names(call), Arrays.asList((String[]) call.get("names")))));
		server.add("SPOT_reorderSwatches", "<n:i32 <names:str[n] <h:i32", call -> spot(call, t -> t.reorder(Arrays.asList((String[]) call.get("names")))));
		server.add("SPOT_revertSwatches", "<method:i32 <n:i32 <sw:eswatch[n] <h:i32", call -> spot(call, t -> t.revert(names(call), call.i32("method"))));
		server.add("SPOT_revertColorTable", "<method:i32 <h:i32", call -> spot(call, t -> t.revert(call.i32("method"))));
		server.add("SPOT_saveSpotTableState", "<h:i32", call -> spot(call, t -> {
			t.save();
			String desc = store.getFirst(GROUP + "." + t.id + ".DESC");
			t.desc = desc == null ? t.desc : IccService.fromWire(desc);
			icc.setData(t.id, t.toProfile());
		}));
		server.add("SPOT_printSpotTable", "<no:i32 <options:str[no] <page:str <tints:bool <nc:i32 <names:str[nc] <all:bool <outprofile:str <h:i32", call -> spot(call, t -> {
			if (call.get("names") != null) {
				for (String n : (String[]) call.get("names")) {
					t.find(n);
				}
			}
		}));
		server.add("SPOT_printSwatchVariations", "<no:i32 <options:str[no] <page:str <style:i32 <level:u32 <outprofile:str <sw:vswatch <h:i32", call -> spot(call, t -> {
		}));
		server.add("SPOT_getSubsetPatchVariation", ">nx:u32* >ids:u32[nx] >np:u32* >paint:u8[np] <page:str <style:i32 <level:u32 <outprofile:str <sw:vswatch <h:i32", call -> spot(call, t -> {
			int[][] v = SpotColors.variations(cmyk((s_color_swatch) call.get("sw")), call.i32("level"), call.i32("style"));
			Long[] ids = new Long[v.length];
			byte[] paint = new byte[4 * v.length];
			for (int i = 0; i < v.length; i++) {
				ids[i] = (long) SpotColors.PATCH_IDS[i];
				for (int j = 0; j < 4; j++) {
					paint[4 * i + j] = (byte) v[i][j];
				}
			}
			call.out("ids", ids);
			call.out("paint", paint);
		}));
		server.add("SPOT_Lab_to_CMYK", "=n:u32* >cmyk:cmyk[n] <lab:lab[n] <profile:str <h:i32", call -> {
			SpotColors c = colors(call.str("profile"));
			int[][] lab = (int[][]) call.get("lab");
			if (c == null || lab == null) {
				return c == null ? -12 : -2;
			}
			int[][] out = new int[lab.length][];
			for (int i = 0; i < lab.length; i++) {
				out[i] = c.toCMYK(lab[i]);
			}
			call.out("cmyk", out);
			return 0;
		});
		server.add("SPOT_CMYK_to_Lab", "=n:u32* >lab:lab[n] <cmyk:cmyk[n] <profile:str <h:i32", call -> {
			SpotColors c = colors(call.str("profile"));
			int[][] cmyk = (int[][]) call.get("cmyk");
			if (c == null || cmyk == null) {
				return c == null ? -12 : -2;
			}
			int[][] out = new int[cmyk.length][];
			for (int i = 0; i < cmyk.length; i++) {
				out[i] = c.toLab(cmyk[i]);
			}
			call.out("lab", out);
			return 0;
		});
	}

	/** The work on the table of a call's spot handle "h". */
	interface TableWork
	{
		void run(SpotTable t) throws SpotTable.SpotException;
	}

	private int spot(Call call, TableWork work)
	{
		Object o = server.session(call.i32("h"));
		if (!(o instanceof Open)) {
			return -10;
		}
		SpotTable t = ((Open) o).table;
		try {
			synchronized (t) {
				work.run(t);
			}
			return 0;
		} catch (SpotTable.SpotException e) {
			return e.code;
		}
	}

	// --- the NAMEDCOLOR profiles of the ICC store ---------------------------------------------

	/** The NAMEDCOLOR profiles (the store's children of ICC.NAMEDCOLOR) in priority order: new ones last. */
	private synchronized List<String> ids()
	{
		List<String> present = store.children(GROUP);
		priority.retainAll(present);
		for (String id : present) {
			if (!priority.contains(id)) {
				priority.add(id);
			}
		}
		return new ArrayList<String>(priority);
	}

	/** A new NAMEDCOLOR profile of the table's swatches (last in the priority list): its id, or an error code. */
	private synchronized String create(SpotTable t, String file)
	{
		int h = icc.createProfile(4, t.desc, file);
		byte[] profile = t.toProfile();
		String[] id = new String[1];
		int rc = h < 0 ? h : icc.writeProfile(h, profile, profile.length);
		rc = rc < 0 ? rc : icc.closeProfile(h, id);
		if (rc < 0) {
			return String.valueOf(rc);
		}
		SpotTable stored = new SpotTable(id[0], t.desc);
		stored.prefix = t.prefix;
		stored.suffix = t.suffix;
		stored.colors = t.colors;
		stored.settle();
		tables.put(id[0], stored);
		return id[0];
	}

	/** The table of a NAMEDCOLOR profile, read from its profile the first time; null if there is none. */
	private synchronized SpotTable table(String id)
	{
		if (id == null || !ids().contains(id)) {
			return null;
		}
		SpotTable t = tables.get(id);
		if (t == null) {
			t = SpotTable.fromProfile(id, icc.getData(id));
			if (t == null) {
				t = new SpotTable(id, id);
			}
			tables.put(id, t);
		}
		return t;
	}

	/** The converter of an output profile: the stored profile of that id, else the command line's CMYK profile. */
	private synchronized SpotColors colors(String profile)
	{
		String key = profile == null ? "" : profile;
		SpotColors c = converters.get(key);
		if (c == null) {
			try {
				byte[] stored = icc.getData(key);
				c = new SpotColors(stored != null ? stored : Files.readAllBytes(cmykProfile.toPath()));
			} catch (Exception e) {
				return null;
			}
			converters.put(key, c);
		}
		return c;
	}

	// --- swatches on the wire -----------------------------------------------------------------

	static String name(s_color_swatch s)
	{
		return SpotTable.cString(s.swatchName, 0, s.swatchName.length);
	}

	static int[] cmyk(s_color_swatch s)
	{
		int[] c = new int[4];
		for (int i = 0; i < 4; i++) {
			c[i] = s.cmyk[i] & 0xFF;
		}
		return c;
	}

	static s_color_swatch wire(SpotTable.Swatch s)
	{
		s_color_swatch w = new s_color_swatch();
		byte[] n = s.name.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		System.arraycopy(n, 0, w.swatchName, 0, Math.min(n.length, w.swatchName.length - 1));
		w.tint = (short) s.tint;
		for (int i = 0; i < 4; i++) {
			w.cmyk[i] = (short) s.cmyk[i];
		}
		w.Lab = s.lab.clone();
		return w;
	}

	/**
	 * The swatches of a call. With a table (new or edited swatches), a swatch that comes without Lab
	 * gets the Lab of its CMYK through the table's output profile.
	 */
	private List<SpotTable.Swatch> swatches(Call call, SpotTable table)
	{
		List<SpotTable.Swatch> out = new ArrayList<SpotTable.Swatch>();
		for (s_color_swatch w : (s_color_swatch[]) call.get("sw")) {
			if (w == null) {
				continue;
			}
			SpotTable.Swatch s = new SpotTable.Swatch();
			s.name = name(w);
			s.tint = w.tint;
			s.cmyk = cmyk(w);
			s.lab = w.Lab.clone();
			if (table != null && s.lab[0] == 0 && s.lab[1] == 0 && s.lab[2] == 0) {
				Open o = (Open) server.session(call.i32("h"));
				SpotColors c = colors(o.outprofile);
				if (c != null) {
					s.lab = c.toLab(s.cmyk);
				}
			}
			out.add(s);
		}
		return out;
	}

	private static List<String> names(Call call)
	{
		List<String> out = new ArrayList<String>();
		for (s_color_swatch w : (s_color_swatch[]) call.get("sw")) {
			if (w != null) {
				out.add(name(w));
			}
		}
		return out;
	}

	static {
		final int v = TrpcChannel.VERSION;
		// a swatch array whose entries each have a presence byte (the requests' swatch lists)
		Signature.addKind("eswatch", new Signature.Struct() {
			public Class<?> type() { return s_color_swatch.class; }
			public boolean entryTagged() { return true; }
			Object newStruct() { return new s_color_swatch(); }
			int size(Object s) { return ((s_color_swatch) s).trpc_CLIENT_tally_struct_s_color_swatch_size((s_color_swatch) s, v); }
			int encode(Object s, byte[] b) { return ((s_color_swatch) s).trpc_CLIENT_encode_struct_s_color_swatch_as_input((s_color_swatch) s, v, b, 0, null, 0); }
			int decode(Object s, byte[] b, int at) { return ((s_color_swatch) s).trpc_CLIENT_decode_struct_s_color_swatch_from_output((s_color_swatch) s, false, v, b, at, 0, 6, null, 0); }
		});
		// a swatch passed by value: no presence byte
		Signature.addKind("vswatch", new Signature.Struct() {
			public Class<?> type() { return s_color_swatch.class; }
			public boolean tagged() { return false; }
			Object newStruct() { return new s_color_swatch(); }
			int size(Object s) { return ((s_color_swatch) s).trpc_CLIENT_tally_struct_s_color_swatch_size((s_color_swatch) s, v); }
			int encode(Object s, byte[] b) { return ((s_color_swatch) s).trpc_CLIENT_encode_struct_s_color_swatch_as_input((s_color_swatch) s, v, b, 0, null, 0); }
			int decode(Object s, byte[] b, int at) { return ((s_color_swatch) s).trpc_CLIENT_decode_struct_s_color_swatch_from_output((s_color_swatch) s, false, v, b, at, 0, 6, null, 0); }
		});
		// L*, a*, b* as three uint16 (int[3]); C, M, Y, K as four bytes (int[4], 0..255)
		Signature.addKind("lab", new Signature.Kind() {
			public Class<?> type() { return int[].class; }
			public Object read(Signature.Reader in) { return new int[] { in.uint16(), in.uint16(), in.uint16() }; }
			public void write(Signature.Writer out, Object value) { for (int x : (int[]) value) out.uint16(x); }
		});
		Signature.addKind("cmyk", new Signature.Kind() {
			public Class<?> type() { return int[].class; }
			public Object read(Signature.Reader in) { int[] c = new int[4]; for (int i = 0; i < 4; i++) c[i] = in.buffer[in.at++] & 0xFF; return c; }
			public void write(Signature.Writer out, Object value) { for (int x : (int[]) value) out.bytes.write(x); }
		});
	}
}
