// Stand-in for the Mac OS classic JDirect linker (MRJ runtime, not available on other platforms).
// loadLibrary loads the named native library through the JVM when it is on java.library.path.
package com.apple.mrj.jdirect;

public class JDirectLinker
{
    /**
     * Returns the library name when it was loaded, or null when there is no such library here.
     */
    public static Object loadLibrary(String sLibName)
    {
        try
        {
            System.loadLibrary(sLibName);
            return sLibName;
        }
        catch (UnsatisfiedLinkError e)
        {
            return null;
        }
    }
}
