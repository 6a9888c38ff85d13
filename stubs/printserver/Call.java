/*
 * Stand-in for the print server (not the product's server): one call of a procedure, its
 * arguments as the Signature decoded them and the outputs that its work sets.
 */
package printserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Call
{
	final Signature signature;
	final Map<String, Object> values = new HashMap<String, Object>();
	/** The presence byte of each pointer: false where the caller sent null. */
	final Map<String, Boolean> asked = new HashMap<String, Boolean>();
	final Set<String> set = new HashSet<String>();
	TrpcChannel channel;

	Call(Signature signature)
	{
		this.signature = signature;
	}

	/** An argument: Integer, Long, String, byte[], an array or a struct, null where the caller sent none. */
	public Object get(String name)
	{
		return values.get(name);
	}

	public String str(String name)
	{
		return (String) values.get(name);
	}

	public int i32(String name)
	{
		Object v = values.get(name);
		return v == null ? 0 : ((Number) v).intValue();
	}

	/** Sets an output; an array's count output, if left unset, follows the array's length. */
	public void out(String name, Object value)
	{
		values.put(name, value);
		set.add(name);
	}

	/** The connection the call came on (its peer address, for one). */
	public TrpcChannel channel()
	{
		return channel;
	}
}
