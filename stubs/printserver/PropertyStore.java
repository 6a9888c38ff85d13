/*
 * Stand-in for the print server (not the product's server): the server's dotted keys and their
 * values, held in memory.
 */
package printserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.brirolor.plugins.server.flamingo.CBFlamStubMgr;

/**
 * The server's keys form a tree by their dots; a key may hold a list of values (most hold one).
 * A value "NAME=VALUE" of a key K, NAME without dots, is held as the value of the key K.NAME, so
 * that a tool that writes K.NAME changes what K gives:
 * <pre>
 *   values(K)      K's own values; where it holds none, "NAME=VALUE" for each value of each child
 *   children(K)    the names of K's children (the next part of the keys below K), in seed order
 * </pre>
 * It is seeded from the "$$Stub" server's tables where they hold the server's keys (CBFlamStubMgr's
 * STUB_PROPERTIES_TABLE: a key, then its values; its ICC profiles and their settings; the display
 * names of its measuring methods; its comparison and user pages; the bundles of setting groups and simulation profiles to
 * datanames), then from the data file seed.txt beside this
 * class, which holds the keys that table lacks. In seed.txt each line is a key, blanks and one
 * value (a key on several lines holds several values); a line "L10N KEY DISPLAY NAME" gives a
 * key's display name; lines starting with # are comments. Services of the stand-in share the store.
 */
public class PropertyStore
{
	private final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
	private final Map<String, String> names = new HashMap<String, String>();
	/** bundles: { source class, return class, id, entries... } */
	private final List<String[]> bundles = new ArrayList<String[]>();

	public PropertyStore()
	{
		try {
			// the ICC profiles, ICC.group.id, and their settings ("NAME=value" in column 0 of a block)
			for (String[] profile : (String[][]) stubTable("m_sICCProfiles")) {
				for (String[][] block : (String[][][]) stubTable("STUB_ICC_SETTINGS")) {
					if (block[0][0].equals(profile[3])) {
						List<String> settings = new ArrayList<String>();
						for (int i = 1; i < block.length; i++) {
							settings.add(block[i][0]);
						}
						set(profile[0] + "." + profile[1], settings);
					}
				}
			}
			for (String[] row : (String[][]) stubTable("STUB_PROPERTIES_TABLE")) {
				if (!values.containsKey(row[0])) {
					set(row[0], Arrays.asList(row).subList(1, row.length));
				}
			}
			// bundles: the measurement datanames of the setting group combinations, the simulation
			// datanames of the simulation profiles with an output profile (GLOBAL without)
			for (String[] row : (String[][]) stubTable("SETGRP_DNAME_MAP")) {
				addBundle("SYSTEM.ARCH.SETTINGGROUP.PARAMS", row[0], Arrays.asList(row).subList(1, row.length));
			}
			for (String[] row : (String[][]) stubTable("STUB_ICC_SIMDSETMAP")) {
				addBundle("ICC.SIMULATION." + row[0], row[3], Arrays.asList(row[2].length() == 0 ? "GLOBAL" : "ICC.OUTPUT=" + row[2]));
			}
			// comparison and user pages, CALIB.COMPPAGE.id and CALIB.USERPAGE.id, holding their names
			for (String table : new String[] { "m_sComparisonPages", "m_sUserPages" }) {
				for (String[] page : (String[][]) stubTable(table)) {
					setFirst(page[0], page[1]);
				}
			}
			// display names of the measuring methods
			for (String[] method : (String[][]) stubTable("m_sMeasMethods")) {
				names.put(method[0], method[1]);
			}
			InputStream in = PropertyStore.class.getResourceAsStream("seed.txt");
			BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			Map<String, List<String>> file = new LinkedHashMap<String, List<String>>();
			String line;
			while ((line = lines.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] part = line.split("\\s+", 2);
				if (part[0].equals("L10N")) {
					part = part[1].split("\\s+", 2);
					names.put(part[0], part[1]);
					continue;
				}
				if (!file.containsKey(part[0])) {
					file.put(part[0], new ArrayList<String>());
				}
				file.get(part[0]).add(part.length > 1 ? part[1] : "");
			}
			lines.close();
			for (Map.Entry<String, List<String>> e : file.entrySet()) {
				set(e.getKey(), e.getValue());
			}
		} catch (ReflectiveOperationException | IOException e) {
			throw new IllegalStateException("cannot seed the store", e);
		}
	}

	private static Object stubTable(String name) throws ReflectiveOperationException
	{
		Field table = CBFlamStubMgr.class.getDeclaredField(name);
		table.setAccessible(true);
		return table.get(null);
	}

	/** K's values as the server gives them (see above), null if K holds none and has no children with values. */
	public synchronized List<String> get(String key)
	{
		List<String> own = values.get(key);
		if (own != null) {
			return new ArrayList<String>(own);
		}
		List<String> pairs = new ArrayList<String>();
		for (String child : children(key)) {
			List<String> v = values.get(key + "." + child);
			if (v != null) {
				for (String value : v) {
					pairs.add(child + "=" + value);
				}
			}
		}
		return pairs.isEmpty() ? null : pairs;
	}

	public synchronized String getFirst(String key)
	{
		List<String> v = get(key);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	/** Sets K's values; "NAME=VALUE" values replace K's children. */
	public synchronized void set(String key, List<String> list)
	{
		List<String> own = new ArrayList<String>();
		Map<String, List<String>> pairs = new LinkedHashMap<String, List<String>>();
		for (String v : list) {
			int eq = v.indexOf('=');
			if (eq > 0 && v.lastIndexOf('.', eq) < 0) {
				String child = key + "." + v.substring(0, eq);
				if (!pairs.containsKey(child)) {
					pairs.put(child, new ArrayList<String>());
				}
				pairs.get(child).add(v.substring(eq + 1));
			} else {
				own.add(v);
			}
		}
		if (!pairs.isEmpty()) {
			for (String child : children(key)) {
				values.remove(key + "." + child);
			}
			values.putAll(pairs);
		}
		if (!own.isEmpty() || pairs.isEmpty()) {
			values.put(key, own);
		} else {
			values.remove(key);
		}
	}

	public synchronized void setFirst(String key, String v)
	{
		values.put(key, new ArrayList<String>(Arrays.asList(v)));
	}

	/** The names of K's children, in the order they came. */
	public synchronized List<String> children(String key)
	{
		List<String> children = new ArrayList<String>();
		String prefix = key + ".";
		for (String k : values.keySet()) {
			if (k.startsWith(prefix)) {
				int dot = k.indexOf('.', prefix.length());
				String child = k.substring(prefix.length(), dot < 0 ? k.length() : dot);
				if (!children.contains(child)) {
					children.add(child);
				}
			}
		}
		return children;
	}

	/** Removes K and the keys below it. */
	public synchronized void remove(String key)
	{
		values.keySet().removeIf(k -> k.equals(key) || k.startsWith(key + "."));
	}

	/** Adds a bundle: a set of entries of a source class that gives the key returnKey ("CLASS.ID"). */
	public synchronized void addBundle(String source, String returnKey, List<String> entries)
	{
		int dot = returnKey.lastIndexOf('.');
		List<String> row = new ArrayList<String>(Arrays.asList(source, returnKey.substring(0, dot), returnKey.substring(dot + 1)));
		row.addAll(entries);
		bundles.add(row.toArray(new String[0]));
	}

	/** The id of the first bundle of the classes with just these entries (in any order), else null. */
	public synchronized String bundleId(String source, String result, List<String> entries)
	{
		for (String[] b : bundles) {
			List<String> e = Arrays.asList(b).subList(3, b.length);
			if (b[0].equals(source) && b[1].equals(result) && e.size() == entries.size() && e.containsAll(entries)) {
				return b[2];
			}
		}
		return null;
	}

	/** The entries of the first bundle of the classes with this id ("ID" or "CLASS.ID"), else null. */
	public synchronized List<String> bundleEntries(String source, String result, String id)
	{
		for (String[] b : bundles) {
			if (b[0].equals(source) && b[1].equals(result) && (b[2].equals(id) || (result + "." + b[2]).equals(id))) {
				return new ArrayList<String>(Arrays.asList(b).subList(3, b.length));
			}
		}
		return null;
	}

	public synchronized String displayName(String key)
	{
		return names.get(key);
	}
}
