/*
 * Stand-in for the print server (not the product's server): the server's dotted keys and their
 * values, held in memory.
 */
package printserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Each key holds a list of values (most hold one). Services of the stand-in share this store.
 */
public class PropertyStore
{
	private final Map<String, List<String>> values = new TreeMap<String, List<String>>();
	private final Map<String, String> names = new TreeMap<String, String>();
	private final List<Consumer<String>> watchers = new CopyOnWriteArrayList<Consumer<String>>();

	/** Adds a watcher, told the key of each set after the value is stored. */
	public void addWatcher(Consumer<String> watcher)
	{
		watchers.add(watcher);
	}

	private void changed(String key)
	{
		for (Consumer<String> w : watchers) {
			w.accept(key);
		}
	}

	public synchronized List<String> get(String key)
	{
		List<String> v = values.get(key);
		return v == null ? null : new ArrayList<String>(v);
	}

	public synchronized String getFirst(String key)
	{
		List<String> v = values.get(key);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	public void set(String key, List<String> v)
	{
		synchronized (this) {
			values.put(key, new ArrayList<String>(v));
		}
		changed(key);
	}

	public void setFirst(String key, String v)
	{
		List<String> list = new ArrayList<String>();
		list.add(v);
		set(key, list);
	}

	public synchronized boolean has(String key)
	{
		return values.containsKey(key);
	}

	/** The keys that start with prefix, in order. */
	public synchronized List<String> keys(String prefix)
	{
		List<String> keys = new ArrayList<String>();
		for (String k : values.keySet()) {
			if (k.startsWith(prefix)) {
				keys.add(k);
			}
		}
		return keys;
	}

	public synchronized String displayName(String key)
	{
		return names.get(key);
	}

	public synchronized void setDisplayName(String key, String name)
	{
		names.put(key, name);
	}
}
