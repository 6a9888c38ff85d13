package com.brirolor.plugins.scan.reader;

import com.brirolor.plugins.scan.colorcal.CBColorCalAction;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.notify.EFPublisherException;

import java.awt.Frame;

/**
 * Runs a ReaderCal scan with the given <code>CBScanOptions</code>
 * and tracks its progress through scan info events: the ColorCal action, with the ReaderCal
 * strings, which stand one index lower than the ColorCal ones.
 */
public class CBReadercalAction
   extends CBColorCalAction
{
   public
   CBReadercalAction( Frame           aFrame,
                      EFServerIntf    aServer,
                      EFChannelIntf   aChannel,
                      CBScanOptions   aOption )
      throws EFPublisherException
   {
      // The ColorCal setup runs first, so the array built below replaces whatever locString it
      // set.
      super( aFrame, aServer, aChannel, aOption );

      // load the ReaderCal specific strings, shifted up one to the ColorCal indices
      String[] tStrings = CBReaderResMgr.getLocalizedStrings( CBReaderString.GROUP_STR_READER_DLOG );
      // Calling through CBReaderResMgr starts that class, whose static setup builds the table, so
      // tStrings is not null. Eleven strings give twelve slots, and slot 0 stays null.
      locString = new String[tStrings.length + 1];
      System.arraycopy( tStrings, 0, locString, 1, tStrings.length );
   }
}
