// Stand-in for the Windows native helper (a DLL with a Windows folder chooser and the Windows and
// system folder queries). The DLL cannot run here: the folder chooser is a Swing one, and the
// folder queries answer null, which the callers take as "not available".
package com.brirolor.platformSpecific;

import java.io.File;

import javax.swing.JFileChooser;

public class PlatformSpecific
{
    public PlatformSpecific()
    {
    }

    /**
     * Lets the user choose a folder, starting at sDefaultPath; gives the chosen folder, or null on
     * Cancel. The Swing chooser takes its language from the JVM's locale; the code is not used.
     */
    public String getDirectory(String sDefaultPath, int iLanguageCode)
    {
        JFileChooser chooser = new JFileChooser(sDefaultPath == null ? null : new File(sDefaultPath));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
            return null;
        return chooser.getSelectedFile().getAbsolutePath();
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
