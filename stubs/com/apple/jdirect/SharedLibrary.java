// Stand-in for the Mac OS classic JDirect marker interface (MRJ runtime, not available on other
// platforms). An interface that extends it declares the native library its native methods use.
package com.apple.jdirect;

public interface SharedLibrary
{
}
