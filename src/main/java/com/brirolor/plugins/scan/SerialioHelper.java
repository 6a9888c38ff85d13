package com.brirolor.plugins.scan;

import Serialio.SerialPortLocal;

import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;
import com.brirolor.utility.VariousOSUtils;

import java.io.IOException;

public class SerialioHelper {

  private static EFIResourceManager sResMgr = EFIResDispatcher
          .getResourceManager("com.brirolor.resources.common.EFCommonStrings");

  /**
   * Gets the port list from the serialio API and sorts it, except on Mac OS
   * where the list is kept in its original order.
   * @return String[]
   */
  public static String[] getSortedPortList() {
    String[] ports = null;

    try {
      ports = SerialPortLocal.getPortList();
    } catch (IOException e) {
    }

    // Sorts with a simple exchange sort, which is fine for short port lists; Mac OS keeps the
    // order the library returns.
    if (ports != null && (!VariousOSUtils.isMacOS())) {
      for (int i = 0; i < ports.length; i++) {
        for (int j = i + 1; j < ports.length; j++) {
          if (ports[i].compareTo(ports[j]) > 0) {
            String temp = ports[i];
            ports[i] = ports[j];
            ports[j] = temp;
          }
        }
      }
    }

    // In case the System call for getPortList fails or returns no ports,
    // fall back to default port names
    if ((ports == null) || (ports.length == 0)) {
      if (VariousOSUtils.isMacOS()) {
        ports = new String[2];
        ports[0] = sResMgr.getString("Printer Port");
        ports[1] = sResMgr.getString("Modem Port");
      }
      else {
        ports = new String[4];
        ports[0] = "COM1";
        ports[1] = "COM2";
        ports[2] = "COM3";
        ports[3] = "COM4";
      }
    }
    return ports;
  }
}
