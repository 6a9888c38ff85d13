/*
 * Stand-in for the print server (not the product's server). No print server can be had here, so
 * this small program answers the trpc procedures that the client library (com.brirolor.harmony*)
 * and the server plug-in's real mode (plugins/server/flamingo) call, so that their code runs. It
 * keeps everything in memory; it prints its start and the error of a procedure's work, if any.
 *
 *   java -cp ... printserver.PrintServer -device=NAME[,NAME...] [-device=NAME] [-password=ADMINPASSWORD] [-icc=FOLDER]
 *
 * -icc names the folder whose ICC profiles the server starts with (IccService).
 *
 * It listens on port 8021, the port the client always uses, one thread a connection.
 *
 * How a service registers its procedures: a service is a class with a constructor taking the
 * server, listed in SERVICES below. For each procedure it calls
 *
 *   server.add("COLR_getProperty", ">value:str <classname:str <h:i32", call -> {
 *       String v = server.store().getFirst(call.str("classname"));
 *       call.out("value", v);
 *       return v == null ? -9 : 0;
 *   });
 *
 * The layout line (see Signature) lists the parameters in the order the client's Harmony* class
 * writes them, each with its direction (< in, > out, = both) and kind; the work reads the
 * arguments by name from the Call, sets the outputs with call.out and returns the service's
 * result (0 done, else the error the client hands on). A procedure no service knows gets the
 * transport status -4 (not compatible); a request that does not fit its layout, or work that
 * throws, gets -1030 (protocol error). New kinds of arguments: Signature.addKind.
 *
 * Shared state: store() (the server's dotted keys and values, PropertyStore), devices(),
 * password(), auth() (AuthService: verify a user and password), and sessions: openSession(state) gives a handle for any per-session object,
 * session(handle) finds it, closeSession(handle) ends it.
 *
 * Server-sent events: a service calls postEvent(kind, data); every EventSink added with
 * addEventSink gets it (each event channel to a client adds itself as one: NoteService, which
 * says what kind and data are; CalibrationService.postColorEvent posts a colour event).
 */
package printserver;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;


public class PrintServer
{
	/** The port every client uses (HarmonyINIT, HarmonyServerHandle). */
	public static final int PORT = 8021;

	/** The work of one procedure: reads the call's arguments, sets its outputs, returns its result. */
	public interface Work
	{
		int run(Call call) throws Exception;
	}

	/** Receives the events that services post. */
	public interface EventSink
	{
		void event(int kind, byte[] data);
	}

	private static final Class<?>[] SERVICES = { DevService.class, L10nService.class, ColorService.class,
		DatasetService.class, CalibrationService.class, IccService.class, ColorConvertService.class, NoteService.class, SpotService.class };

	private final List<String> devices;
	private final String password;
	private final File iccFolder;
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	private final PropertyStore store = new PropertyStore();
	private final AuthService auth;
	private final Map<String, Signature> signatures = new HashMap<String, Signature>();
	private final Map<String, Work> works = new HashMap<String, Work>();
	private final Map<Integer, Object> sessions = Collections.synchronizedMap(new HashMap<Integer, Object>());
	private final List<EventSink> sinks = new CopyOnWriteArrayList<EventSink>();
	private final List<TrpcChannel> channels = new CopyOnWriteArrayList<TrpcChannel>();
	private int nextSession = 1;
	private ServerSocket listener;
	private Thread acceptor;

	public PrintServer(List<String> devices, String password)
	{
		this(devices, password, null);
	}

	/** iccFolder: the folder of the ICC profiles to start with, or null for none */
	public PrintServer(List<String> devices, String password, File iccFolder)
	{
		this.devices = new ArrayList<String>(devices);
		this.password = password == null ? "" : password;
		this.iccFolder = iccFolder;
		auth = new AuthService(this);
		services.put(AuthService.class, auth);
		for (Class<?> service : SERVICES) {
			try {
				services.put(service, service.getConstructor(PrintServer.class).newInstance(this));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(service.getName(), e);
			}
		}
	}

	public static void main(String[] args) throws IOException
	{
		List<String> devices = new ArrayList<String>();
		String password = "";
		File iccFolder = null;
		for (String arg : args) {
			if (arg.startsWith("-device=")) {
				for (String d : arg.substring(8).split(",")) {
					if (d.trim().length() > 0) {
						devices.add(d.trim());
					}
				}
			} else if (arg.startsWith("-cmykprofile=")) {
				SpotService.cmykProfile = new java.io.File(arg.substring(13));
			} else if (arg.startsWith("-spots=")) {
				SpotService.seed = new java.io.File(arg.substring(7));
			} else if (arg.startsWith("-password=")) {
				password = arg.substring(10);
			} else if (arg.startsWith("-icc=")) {
				iccFolder = new File(arg.substring(5));
			} else {
				System.err.println("usage: printserver.PrintServer -device=NAME[,NAME...] [-password=ADMINPASSWORD] [-icc=FOLDER] [-cmykprofile=FILE] [-spots=FILE]");
				System.exit(2);
			}
		}
		if (devices.isEmpty()) {
			devices.add("print");
		}
		new PrintServer(devices, password, iccFolder).start();
		System.out.println("print server stand-in on port " + PORT + ", devices " + devices);
	}

	/** Registers a procedure: its name, its layout (see Signature) and its work. */
	public void add(String name, String layout, Work work)
	{
		signatures.put(name, new Signature(name, layout));
		works.put(name, work);
	}

	/** The folder of the ICC profiles the server started with, or null. */
	public File iccFolder()
	{
		return iccFolder;
	}

	/** The instance of a service made before the calling one, or null. */
	public <T> T service(Class<T> service)
	{
		return service.cast(services.get(service));
	}

	public PropertyStore store()
	{
		return store;
	}

	public AuthService auth()
	{
		return auth;
	}

	public List<String> devices()
	{
		return devices;
	}

	public String password()
	{
		return password;
	}

	public synchronized int openSession(Object state)
	{
		int handle = nextSession++;
		sessions.put(handle, state);
		return handle;
	}

	public Object session(int handle)
	{
		return sessions.get(handle);
	}

	public Object closeSession(int handle)
	{
		return sessions.remove(handle);
	}

	public void addEventSink(EventSink sink)
	{
		sinks.add(sink);
	}

	public void removeEventSink(EventSink sink)
	{
		sinks.remove(sink);
	}

	/** Hands an event (its kind and its bytes) to every sink. */
	public void postEvent(int kind, byte[] data)
	{
		for (EventSink sink : sinks) {
			sink.event(kind, data);
		}
	}

	/** Starts listening on port 8021 of this machine; returns once the port is taken. */
	public synchronized void start() throws IOException
	{
		listener = new ServerSocket(PORT);
		acceptor = new Thread("printserver-accept") {
			public void run()
			{
				ServerSocket l = listener;
				while (!l.isClosed()) {
					try {
						final Socket s = l.accept();
						new Thread("printserver-" + s.getPort()) {
							public void run()
							{
								serve(s);
							}
						}.start();
					} catch (IOException closed) {
					}
				}
			}
		};
		acceptor.start();
	}

	/** Stops listening and drops every connection, as a server that goes down; returns once the port is free. */
	public synchronized void stop()
	{
		try {
			if (listener != null) {
				listener.close();
				// the port is let go when the accepting thread has left accept
				acceptor.join();
			}
		} catch (IOException | InterruptedException ignored) {
		}
		for (TrpcChannel c : channels) {
			c.close();
		}
	}

	private void serve(Socket s)
	{
		TrpcChannel channel = null;
		try {
			channel = new TrpcChannel(s);
			channels.add(channel);
			TrpcChannel.Request r;
			while ((r = channel.read()) != null) {
				Signature signature = signatures.get(r.name);
				if (signature == null) {
					channel.reply(r.id, -4, null);
					continue;
				}
				byte[] result;
				try {
					Call call = signature.decode(r.args, channel, r.fishCounter);
					call.channel = channel;
					int rc = works.get(r.name).run(call);
					result = signature.encode(call, rc, channel);
				} catch (Exception e) {
					System.err.println("printserver: " + r.name + ": " + e);
					channel.reply(r.id, -1030, null);
					continue;
				}
				channel.reply(r.id, 0, result);
			}
		} catch (IOException closed) {
		} finally {
			if (channel != null) {
				channels.remove(channel);
				channel.close();
			} else {
				try {
					s.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
