/*
 * Loads the native library named EFIMacUtilLib through the JDirect linker.
 */
package com.brirolor.util.misc;

import com.apple.jdirect.SharedLibrary;
import com.apple.mrj.jdirect.JDirectLinker;

interface EFIMacUtilLibIntf extends SharedLibrary
{
	Object libraryInstance = JDirectLinker.loadLibrary("EFIMacUtilLib");
}
