package printserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in print server: one spot colour table (a group of the NAMEDCOLOR profiles) with
 * its priority place, prefix and suffix and its named swatches, as the SPOT procedures edit it.
 * <p>
 * A swatch has a name (at most 31 characters), a tint in percent, C, M, Y and K as 0..255 and
 * L*, a*, b* in the 16-bit Lab encoding of ICC version 2 (L* 0..100 as 0..0xFF00, a* and b*
 * -128..127 as (value + 128) * 256), the encoding the table's named colour profile stores.
 * Besides the current swatches the table keeps the last saved state (revert method 1) and the
 * factory state (method 0: as seeded, created or downloaded). The table travels as an ICC named
 * colour profile ('nmcl', CMYK, 'ncl2' tag): that is what downloads and uploads carry.
 */
class SpotTable
{
	static final int NAME_LEN = 32;

	/** One named colour. */
	static class Swatch
	{
		String name;
		int tint = 100;
		int[] cmyk = new int[4];
		int[] lab = new int[3];

		Swatch copy()
		{
			Swatch s = new Swatch();
			s.name = name;
			s.tint = tint;
			s.cmyk = cmyk.clone();
			s.lab = lab.clone();
			return s;
		}
	}

	/** A request the table cannot carry out; code is the trpc status to return. */
	static class SpotException extends Exception
	{
		final int code;

		SpotException(int code, String msg)
		{
			super(msg);
			this.code = code;
		}
	}

	static final int ERR_PARAM = -2;   // parameter error: empty, too long or doubled name
	static final int ERR_OBJECT = -7;  // no swatch of that name

	final String id;
	String desc;
	String prefix = "";
	String suffix = "";
	List<Swatch> colors = new ArrayList<>();
	List<Swatch> saved = new ArrayList<>();
	List<Swatch> original = new ArrayList<>();

	SpotTable(String id, String desc)
	{
		this.id = id;
		this.desc = desc;
	}

	/** The current swatches become the saved and factory states too. */
	void settle()
	{
		saved = copy(colors);
		original = copy(colors);
	}

	static List<Swatch> copy(List<Swatch> list)
	{
		List<Swatch> out = new ArrayList<>();
		for (Swatch s : list)
			out.add(s.copy());
		return out;
	}

	int indexOf(String name)
	{
		for (int i = 0; i < colors.size(); i++)
			if (colors.get(i).name.equals(name))
				return i;
		return -1;
	}

	Swatch find(String name) throws SpotException
	{
		int i = indexOf(name);
		if (i < 0)
			throw new SpotException(ERR_OBJECT, "no colour " + name + " in " + id);
		return colors.get(i);
	}

	private void checkNewName(String name) throws SpotException
	{
		if (name == null || name.trim().length() == 0 || name.length() >= NAME_LEN)
			throw new SpotException(ERR_PARAM, "bad colour name '" + name + "'");
		if (indexOf(name) >= 0)
			throw new SpotException(ERR_PARAM, "colour " + name + " already in " + id);
	}

	/** Inserts the swatches at index (at the end when index is past it), in their order. */
	void add(List<Swatch> list, int index) throws SpotException
	{
		for (Swatch s : list)
			checkNewName(s.name);
		int at = Math.max(0, Math.min(index, colors.size()));
		for (Swatch s : list)
			colors.add(at++, s.copy());
	}

	/** Each swatch replaces the one of its name: tint, CMYK and Lab. */
	void edit(List<Swatch> list) throws SpotException
	{
		for (Swatch s : list)
			find(s.name);
		for (Swatch s : list)
			colors.set(indexOf(s.name), s.copy());
	}

	void delete(List<String> names) throws SpotException
	{
		for (String n : names)
			find(n);
		for (String n : names)
			colors.remove(indexOf(n));
	}

	void rename(List<String> oldNames, List<String> newNames) throws SpotException
	{
		for (int i = 0; i < oldNames.size(); i++)
		{
			Swatch s = find(oldNames.get(i));
			String n = newNames.get(i);
			if (!n.equals(s.name))
				checkNewName(n);
			s.name = n;
		}
	}

	/** The named swatches come first in the given order, the others follow in theirs. */
	void reorder(List<String> names) throws SpotException
	{
		List<Swatch> front = new ArrayList<>();
		for (String n : names)
		{
			Swatch s = find(n);
			if (!front.contains(s))
				front.add(s);
		}
		List<Swatch> rest = new ArrayList<>(colors);
		rest.removeAll(front);
		colors = front;
		colors.addAll(rest);
	}

	/** Method 0 reverts to the factory state, any other to the last saved one. */
	void revert(int method)
	{
		colors = copy(method == 0 ? original : saved);
	}

	/**
	 * Each named swatch takes the values it has in the factory or saved state; a swatch that
	 * state lacks keeps its own.
	 */
	void revert(List<String> names, int method) throws SpotException
	{
		List<Swatch> from = method == 0 ? original : saved;
		for (String n : names)
		{
			Swatch s = find(n);
			for (Swatch o : from)
				if (o.name.equals(n))
					colors.set(colors.indexOf(s), o.copy());
		}
	}

	void save()
	{
		saved = copy(colors);
	}

	// --- the table as an ICC named colour profile -------------------------------------------

	/** An ICC v2 named colour profile of the current swatches, described by the table's description. */
	byte[] toProfile()
	{
		try {
			ByteArrayOutputStream ncl = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ncl);
			d.writeBytes("ncl2");
			d.writeInt(0);
			d.writeInt(0);                  // vendor flags
			d.writeInt(colors.size());
			d.writeInt(4);                  // device coordinates: CMYK
			d.write(fixed(prefix));
			d.write(fixed(suffix));
			for (Swatch s : colors)
			{
				d.write(fixed(s.name));
				for (int v : s.lab)
					d.writeShort(v);
				for (int v : s.cmyk)
					d.writeShort(v * 257);
			}
			byte[][] tags = { text("desc", desc), xyz(), text("cprt", "Stand-in print server"), ncl.toByteArray() };
			String[] sigs = { "desc", "wtpt", "cprt", "ncl2" };

			int offset = 128 + 4 + 12 * tags.length;
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ByteArrayOutputStream table = new ByteArrayOutputStream();
			DataOutputStream t = new DataOutputStream(table);
			t.writeInt(tags.length);
			for (int i = 0; i < tags.length; i++)
			{
				t.writeBytes(sigs[i]);
				t.writeInt(offset + body.size());
				t.writeInt(tags[i].length);
				body.write(tags[i]);
				while (body.size() % 4 != 0)
					body.write(0);
			}
			int size = 128 + table.size() + body.size();
			ByteBuffer h = ByteBuffer.allocate(128);
			h.putInt(size).putInt(0).putInt(0x02100000);
			h.put(ascii("nmcl")).put(ascii("CMYK")).put(ascii("Lab "));
			Calendar c = Calendar.getInstance();
			h.putShort((short)c.get(Calendar.YEAR)).putShort((short)(c.get(Calendar.MONTH) + 1))
				.putShort((short)c.get(Calendar.DAY_OF_MONTH)).putShort((short)c.get(Calendar.HOUR_OF_DAY))
				.putShort((short)c.get(Calendar.MINUTE)).putShort((short)c.get(Calendar.SECOND));
			h.put(ascii("acsp"));
			h.position(68);
			h.putInt(0xF6D6).putInt(0x10000).putInt(0xD32D);
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			all.write(h.array());
			all.write(table.toByteArray());
			all.write(body.toByteArray());
			return all.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The swatches, prefix and suffix of a named colour profile, with its description; null if
	 * the bytes are no profile with an 'ncl2' tag of CMYK colours.
	 */
	static SpotTable fromProfile(String id, byte[] profile)
	{
		if (profile == null || profile.length < 132)
			return null;
		ByteBuffer b = ByteBuffer.wrap(profile);
		int n = b.getInt(128);
		String desc = id;
		int ncl = -1;
		for (int i = 0; i < n && 132 + 12 * i + 12 <= profile.length; i++)
		{
			int at = 132 + 12 * i;
			String sig = new String(profile, at, 4, StandardCharsets.ISO_8859_1);
			int off = b.getInt(at + 4);
			if (sig.equals("ncl2"))
				ncl = off;
			else if (sig.equals("desc") && off + 12 <= profile.length)
				desc = cString(profile, off + 12, Math.min(b.getInt(off + 8), profile.length - off - 12));
		}
		if (ncl < 0 || ncl + 84 > profile.length || b.getInt(ncl + 16) != 4)
			return null;
		SpotTable t = new SpotTable(id, desc);
		int count = b.getInt(ncl + 12);
		t.prefix = cString(profile, ncl + 20, NAME_LEN);
		t.suffix = cString(profile, ncl + 52, NAME_LEN);
		int at = ncl + 84;
		for (int i = 0; i < count && at + 46 <= profile.length; i++, at += 46)
		{
			Swatch s = new Swatch();
			s.name = cString(profile, at, NAME_LEN);
			for (int j = 0; j < 3; j++)
				s.lab[j] = b.getShort(at + 32 + 2 * j) & 0xFFFF;
			for (int j = 0; j < 4; j++)
				s.cmyk[j] = ((b.getShort(at + 38 + 2 * j) & 0xFFFF) + 128) / 257;
			t.colors.add(s);
		}
		t.settle();
		return t;
	}

	// --- the seed file ------------------------------------------------------------------------

	/**
	 * The table of a seed file: "key=value" lines for desc, prefix and suffix, then one line
	 * a colour, tab separated: name, C, M, Y, K in percent, L*, a*, b*. '#' starts a comment.
	 */
	static SpotTable readSeed(InputStream in) throws IOException
	{
		SpotTable t = null;
		String desc = null, prefix = "", suffix = "";
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;)
			{
				if (line.startsWith("#") || line.trim().isEmpty())
					continue;
				String[] f = line.split("\t+");
				if (f.length == 1 && line.contains("="))
				{
					String k = line.substring(0, line.indexOf('=')), v = line.substring(line.indexOf('=') + 1);
					if (k.equals("desc")) desc = v;
					else if (k.equals("prefix")) prefix = v;
					else if (k.equals("suffix")) suffix = v;
					continue;
				}
				if (t == null)
				{
					t = new SpotTable(null, desc);
					t.prefix = prefix;
					t.suffix = suffix;
				}
				Swatch s = new Swatch();
				s.name = f[0];
				for (int j = 0; j < 4; j++)
					s.cmyk[j] = (int)Math.round(Double.parseDouble(f[1 + j]) * 255 / 100);
				s.lab = encodeLab(Double.parseDouble(f[5]), Double.parseDouble(f[6]), Double.parseDouble(f[7]));
				t.colors.add(s);
			}
		}
		if (t != null)
			t.settle();
		return t;
	}

	static int[] encodeLab(double l, double a, double b)
	{
		return new int[] { clamp(l * 652.8, 0xFFFF), clamp((a + 128) * 256, 0xFFFF), clamp((b + 128) * 256, 0xFFFF) };
	}

	static double[] decodeLab(int[] lab)
	{
		return new double[] { lab[0] / 652.8, lab[1] / 256.0 - 128, lab[2] / 256.0 - 128 };
	}

	static int clamp(double v, int max)
	{
		return (int)Math.max(0, Math.min(max, Math.round(v)));
	}

	private static byte[] fixed(String s)
	{
		byte[] out = new byte[NAME_LEN];
		byte[] in = s.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(in, 0, out, 0, Math.min(in.length, NAME_LEN - 1));
		return out;
	}

	private static byte[] ascii(String s)
	{
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	static String cString(byte[] b, int off, int max)
	{
		int n = 0;
		while (n < max && off + n < b.length && b[off + n] != 0)
			n++;
		return new String(b, off, n, StandardCharsets.ISO_8859_1);
	}

	private static byte[] text(String type, String s) throws IOException
	{
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(o);
		byte[] a = ascii(s);
		if (type.equals("desc"))
		{
			d.writeBytes("desc");
			d.writeInt(0);
			d.writeInt(a.length + 1);
			d.write(a);
			d.write(0);
			d.write(new byte[4 + 4 + 2 + 1 + 67]);  // no Unicode, no ScriptCode text
		}
		else
		{
			d.writeBytes("text");
			d.writeInt(0);
			d.write(a);
			d.write(0);
		}
		return o.toByteArray();
	}

	private static byte[] xyz() throws IOException
	{
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(o);
		d.writeBytes("XYZ ");
		d.writeInt(0);
		d.writeInt(0xF6D6);
		d.writeInt(0x10000);
		d.writeInt(0xD32D);
		return o.toByteArray();
	}
}
