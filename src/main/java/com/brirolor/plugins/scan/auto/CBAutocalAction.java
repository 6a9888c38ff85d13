package com.brirolor.plugins.scan.auto;

import com.brirolor.plugins.scan.colorcal.CBColorCalAction;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.notify.EFPublisherException;

import java.awt.Frame;

/**
 * Runs a AutoCal scan with the given <code>CBScanOptions</code>
 * and tracks its progress through scan info events: the ColorCal action, with the AutoCal
 * strings, which stand at the same indices.
 */
public class CBAutocalAction
   extends CBColorCalAction
{
   public
   CBAutocalAction( Frame           aFrame,
                    EFServerIntf    aServer,
                    EFChannelIntf   aChannel,
                    CBScanOptions   aOption )
      throws EFPublisherException
   {
      super( aFrame, aServer, aChannel, aOption );

      // load the AutoCal specific strings
      locString = CBAutoResMgr.getLocalizedStrings( CBAutoString.GROUP_STR_AUTO_DLOG );
   }
}
