/*
 * Supplies the user-facing English text as a ListResourceBundle, with getContents handing back a
 * table of key/value pairs. Most pairs are labels whose key and value are the same text; the rest
 * are dialog messages, tooltip help and one non-string entry. The public constants repeat the menu
 * labels, and each constant's value is also a key in the table, so a constant can be passed
 * directly to getString. Keys with .abbr, .warn and .help suffixes name longer messages, and the
 * menu help keys are spelled as a constant's field name followed by Help.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass, it leaves lookup, caching and parent fallback to the JDK base
 * classes and only supplies the array from getContents.
 */
public class FDStrings extends ListResourceBundle
{

// about item
	public static final String kMenuCommandHelpAbout = "About Spot On...";

// file menu
	public static final String kMenuCommandFileClose = "Close";
	/**
	 * File menu labels; each value also serves as a bundle key whose entry maps to the same text.
	 */
	public static final String kMenuFile = "File";
	/**
	 * Values are the displayed words rather than symbolic ids: kMenuFileApplyChanges holds Save,
	 * so a lookup with it reaches the Save entry.
	 */
	public static final String kMenuFileApplyChanges = "Save";
	public static final String kMenuFileUpload = "Upload";
	/**
	 * The help text for this item is stored under kMenuFileDownloadHelp, which is the field name
	 * plus Help, not under the value Download.
	 */
	public static final String kMenuFileDownload = "Download";
	public static final String kMenuFileRevert = "Revert Group";
	public static final String kMenuFileRevertToFactory = "Revert To Factory...";
	public static final String kMenuFileSelectOutputProfile = "Select Output Profile...";
	public static final String kMenuFilePageSetup = "Page Setup...";
	public static final String kMenuFilePrint = "Print";
	public static final String kMenuFileExit = "Exit";

// edit menu
	public static final String kMenuEdit = "Edit";
	/**
	 * Edit menu labels; as with the file menu, each value matches a key in contents.
	 */
	public static final String kMenuCommandEditUndo = "Undo";
	public static final String kMenuCommandEditCut = "Cut";
	public static final String kMenuCommandEditCopy = "Copy";
	public static final String kMenuCommandEditPaste = "Paste";
	public static final String kMenuCommandEditClear = "Clear";
	public static final String kMenuEditNewGroup = "New Group...";
	public static final String kMenuEditNewColor = "New Color...";
	public static final String kMenuCommandEditCloseAll = "Close All";
	public static final String kMenuEditOpenColorCategory = "Open Color Group";
	public static final String kMenuEditCloseColorCategory = "Close Color Group";
	/**
	 * Up and Down are short labels; their longer help text, under kMenuEditMoveColorItemUpHelp and
	 * kMenuEditMoveColorItemDownHelp, describes moving an item to higher or lower priority.
	 */
	public static final String kMenuEditMoveColorItemUp = "Up";
	public static final String kMenuEditMoveColorItemDown = "Down";
	public static final String kMenuEditFind = "Find...";
	public static final String kMenuEditFindAgain = "Find Again";
	public static final String kMenuEditColorSearch = "Color Search...";
	public static final String kMenuEditPreferences = "Preferences...";

//this is the tools menu
	public static final String kMenuInstrument = "Instrument";
	/**
	 * Instrument menu labels; Start... and Stop are also entries in contents whose value equals
	 * their key.
	 */
	public static final String kMenuInstrumentStart = "Start...";
	public static final String kMenuInstrumentStop = "Stop";

	/**
	 * Each row is a key followed by its value. Instrument appears twice with the same value, so a
	 * lookup returns the same text either way. Most values equal their keys, but Enter color
	 * numbers as: maps to Enter CMYK values as:, so code must ask for the key text.
	 * namedcolor1.abbr ends with an opening quote and namedcolor2.abbr begins with the closing
	 * one, so a name placed between them reads as quoted. The last row holds a Dimension, which
	 * must be read with getObject, since getString throws ClassCastException for it.
	 */
	static final Object[][] contents =
	{
		{ "CopyrightMsg", "Copyright, 2002.\nSample Vendor Corp.\nAll rights reserved" },
		{ "Protected", "This program is protected by U.S and International copyright laws." },
		{ "US Patents:", "US Patents:" },

		{ "Fiery Spot On", "Spot On" },
		{ "Fiery", "Fiery" },
		{ "Version", "Version" },
		{ "OK", "OK" },
		{ "Cancel", "Cancel" },
		{ "Alert!", "Alert!" },
		{ "Help", "Help" },

// about item verbage
		{ "About Spot On...", "About Spot On..." },

// file menu verbage
		{ "Close", "Close" },
		{ "File", "File" },
		{ "Save", "Save" },
		{ "Upload", "Upload" },
		{ "Download", "Download" },
		{ "Revert Group", "Revert Group" },
		{ "Revert Factory Color", "Revert Factory Color" },
		{ "Revert To Factory...", "Revert To Factory..." },
		{ "Select Output Profile...", "Select Output Profile..." },
		{ "Page Setup...", "Page Setup..." },
		{ "Print", "Print" },
		{ "Exit", "Exit" },

// edit menu verbage
		{ "Edit", "Edit" },
		{ "Undo", "Undo" },
		{ "Cut", "Cut" },
		{ "Copy", "Copy" },
		{ "Paste", "Paste" },
		{ "Clear", "Clear" },
		{ "New Group...", "New Group..." },
		{ "New Color...", "New Color..." },
		{ "Close All", "Close All" },
		{ "Open Color Group", "Open Color Group" },
		{ "Close Color Group", "Close Color Group" },
		{ "Up", "Up" },
		{ "Down", "Down" },
		{ "Find...", "Find..." },
		{ "Find Again", "Find Again" },
		{ "Color Search...", "Color Search..." },
		{ "Preferences...", "Preferences..." },

// tools menu verbage
		{ "Instrument", "Instrument" },
		{ "Start...", "Start..." },
		{ "Stop", "Stop" },

		{ "clear.warn", "Are you sure that you want to clear the selected item(s)?" },

		{ "Color Names", "Color Names" },

		{ "Color Neighbor Pattern", "Color Neighbor Pattern" },

		{ "Color Search Pattern", "Color Search Pattern" },

		{ "Color Swatches", "Color Swatches" },

		{ "copy", "copy" },

		{ "Current Output Profile", "Current Output Profile" },

		{ "Device not found!", "Device not found!" },

		{ "DuplicateName.warn", "The name you specified already exists. Please specify another name." },

		{ "editSpotColors.abbr", "Edit spot colors for this output profile:" },

		{ "endSearch.abbr", "Spot On has finished searching the list" },

		{ "Find", "Find" },

		{ "Find what:", "Find what:" },

		{ "Monitor Profile", "Monitor Profile" },

		{ "No", "No" },

		{ "Output Profile: ", "Output Profile: " },

		{ "Output Style", "Output Style" },

		{ "Paper Size", "Paper Size" },

		{ "Paper Tray", "Paper Tray" },

		{ "Prefix", "Prefix" },

		{ "Print Setup", "Print Setup" },

		{ "Remind again?", "Remind again?" },

		{ "Rename Color", "Rename Color" },

		{ "Rename.warn", "The color/group you are about to paste has multiple prefix and/or suffix information." },

		{ "revert.abbr", "Revert this group to last saved condition?" },

		{ "revertFactory.abbr", "Revert to factory default" },

		{ "revertFactoryColor.abbr", "Revert the selected color(s) to their factory settings?" },

		{ "Save As:", "Save As:" },

		{ "Save changes?", "Save changes?" },

		{ "Select file:", "Select file:" },

		{ "Select Output Profile", "Select Output Profile" },

		{ "Set Center Patch Color", "Set Center Patch Color" },

		{ "Suffix", "Suffix" },

		{ "Untitled", "Untitled" },

		{ "Yes", "Yes" },

		{ "enterValues.abbr", "Enter the values desired for the center patch color" },

		{ "Enter color numbers as:", "Enter CMYK values as:" },

		{ "Percentages", "Percentages" },

		{ "Device Codes", "Device Codes" },

		{ "Old", "Old" },

		{ "New", "New" },

		{ "Current Monitor Profile", "Current Monitor Profile" },

		{ "Browse...", "Browse..." },

		{ "Monitor Compensation", "Monitor Compensation" },

		{ "Select Monitor Profile", "Select Monitor Profile" },

		{ "Saturation", "Saturation" },

		{ "Lightness", "Lightness" },

		{ "Color Spacing", "Color Spacing" },

		{ "Colorant Levels", "Colorant Levels" },

		{ "Print Pattern", "Print Pattern" },

		{ "Color Directions Legend", "Color Directions Legend" },

		{ "printPattern.help", "Prints color search pattern" },
		{ "colorantLevels.help", "CMYK component of selected patch" },
		{ "gamutAlarm.help", "The print device may not be able to reproduce the color you are searching for." },
		{ "colorSpacing.help", "Controls the amount of variation in the color patches." },
		{ "monitorCompensation.help", "Monitor Compensation: simulates printed patch on monitor" },
		{ "saturation.help", "Generates neighbor patches as saturation variation of center patch" },
		{ "lightness.help", "Generates neighbor patches as lightness variation of center patch" },

		{ "Choose Instrument", "Choose Instrument" },

		{ "Auto", "Auto" },

		{ "Choose Port", "Choose Port" },

		{ "Modem Port", "Modem Port" },

		{ "Printer Port", "Printer Port" },

		{ "Port", "Port" },

		{ "Instrument", "Instrument" },

		{ "Error", "Error" },
		{ "Color names must be 1 to 31 characters long, and can contain only characters in this list:", "Color names must be 1 to 31 characters long, and can contain only characters in this list:" },
		{ "duplicateColor.abbr", "Duplicated color names detected and removed!" },
		{ "iccmon.abbr", "ICC monitor profile wrong format!" },
		{ "notCompat.abbr", "File format not compatible!" },
		{ "serverdown.abbr", "The server has gone down!" },       
		{ "centerpatch.abbr", "Center Patch: double-click patch to edit color directly" },
		{ "centerthis.abbr", "Neighbor Patch: click to move to center" },
		{ "distribution.abbr", "Generate the neighbor patches by varying this" },
		{ "group.abbr", "Color Group: double-click to collapse/expand" },
		{ "namedcolor1.abbr", "Named Color '"  },
		{ "namedcolor2.abbr", "' double-click to open color search dialog box." },              
		{ "variation.abbr", "Controls the amount of variation in the color patches" },

// help strings
		{ "kMenuCommandEditCloseAllHelp", "Collapse all groups"},
		{ "kMenuCommandEditCopyHelp", "Copy the selection and put it on the clipboard"},
		{ "kMenuCommandEditCutHelp", "Cut the selection and put it on the clipboard"},
		{ "kMenuCommandEditPasteHelp", "Paste the clipboard contents"},
		{ "kMenuEditMoveColorItemDownHelp", "move a color or group down in the list (lower priority)"},
		{ "kMenuEditMoveColorItemUpHelp", "move a color or group up in the list (higher priority)"},
		{ "kMenuFileApplyChangesHelp", "Save changes to server"},
		{ "kMenuFileDownloadHelp", "Download ICC name color profile from local disk to server"},
		{ "kMenuFileUploadHelp", "save ICC name color profile to local disk"},
		{ "kMenuFilePrintHelp", "Print the selected color in Spot On swatches format"},

		{ "ProfileSelectorDlg.size", new Dimension(320, 200) },
	};

	/**
	 * The ListResourceBundle base class calls this when the bundle is first used and copies the
	 * entries into its own lookup table at that point.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself rather than a copy, so writing into the result
		// changes what every instance hands back.
		return contents;
	}
}
