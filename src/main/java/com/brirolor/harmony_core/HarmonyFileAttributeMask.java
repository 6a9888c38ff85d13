package com.brirolor.harmony_core;

/**
 * Single-bit flags that combine with OR; a readable file on a hard disk is 1 | 256 = 257.
 * HarmonyFileAttributeMaskEnum holds the same values and must stay in step.
 */
@SuppressWarnings({"unused", "unchecked"})

public class HarmonyFileAttributeMask {
         // The last file read from the drive is readable.
         static public final int HARMONY_FILE_READABLE = ( 1<<0 ); 

         // The last file read from the drive is writable. 
         static public final int HARMONY_FILE_WRITABLE = ( 1<<1 ); 

         // The last file was a directory. 
         static public final int HARMONY_FILE_IS_DIR = ( 1<<2 ); 

         // The drive is removable. 
         static public final int HARMONY_FILE_IS_REMOVABLE = ( 1<<3 ); 

         // The drive is a CD-ROM drive. 
         static public final int HARMONY_FILE_IS_CDROM = ( 1<<4 ); 

         // The drive is a floppy disk drive. 
         static public final int HARMONY_FILE_IS_FLOPPY = ( 1<<5 ); 

         // The drive is a Jaz drive. 
         static public final int HARMONY_FILE_IS_JAZ = ( 1<<6 ); 

         // The drive is a Zip drive. 
         static public final int HARMONY_FILE_IS_ZIP = ( 1<<7 ); 

         // The drive is a hard disk drive. 
         static public final int HARMONY_FILE_IS_HARDDISK = ( 1<<8 ); 


};
