// Stand-in for the Windows native helper (a DLL with a Windows folder chooser and the Windows and
// system folder queries). The DLL cannot run here, so every query answers null, which the
// callers take as "not available".
package com.brirolor.platformSpecific;

public class PlatformSpecific
{
    public PlatformSpecific()
    {
    }

    public String getDirectory(String sDefaultPath, int iLanguageCode)
    {
        return null;
    }

    public String getWindowsDirectory()
    {
        return null;
    }

    public String getSystemDirectory()
    {
        return null;
    }
}
