/*
 * Performs font operations on a remote server: opening and closing sessions, downloading,
 * deleting, backing up and restoring fonts, listing fonts and reporting API versions. The API
 * methods such as openSession, backup and getFontList send servers flagged backwards to BridgeFONT
 * and otherwise run a worker thread that calls a trpc_blocking_ method and reports its code
 * through a HarmonyNBTicket. With no ticket the caller blocks on a ticket of its own and reads the
 * code back; with one it returns at once. The physical methods hold fish_state_mutex while they
 * pack arguments, make at most one m_socket.trpc_call and unpack the reply. Font files and
 * deletions by name travel as PostScript over a HarmonyDL session, and client-side archives move
 * through HarmonyFT.
 */
package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFONT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyFontType;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.StringTokenizer;

public class HarmonyFONT {

  /* trpc calls for FONT_ functions */

  int trpc_blocking_FONT_openSession (HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
  {
    // A null server handle gives -12 before anything is queued; the check matters because
    // trpc_physical_FONT_openSession calls addFunction on the handle. The caller's ticket is not
    // passed on: the physical call gets null, so it makes its own ticket and waits until the login
    // has finished before returning the server's code.
    if (server_handle == null)
      return -12;
    // log in with the credentials kept on the server handle
    return trpc_physical_FONT_openSession(server_handle, server_handle.username, server_handle.password, handle, null);
  }


  /**
   * With to_client zero the server writes its backup straight to path on its own side. Otherwise
   * the backup goes to a fixed folder on the server, and its four archive files are then copied
   * one by one into path on the client through a separate HarmonyFT session, so the client ends up
   * with the same four files the server wrote.
   */
  int trpc_blocking_FONT_backup (HarmonySessionHandle handle, int to_client, byte[] path, HarmonyNBTicket nbticket)
  {
    int error;
    if (to_client != 0)
    {
      // back up into a folder on the server, then copy the archive files to the client
      HarmonyFT ft = new HarmonyFT();
      HarmonySessionHandle ft_handle = new HarmonySessionHandle();
      // The four files that make up one archive, in the order they are fetched; restore uses the
      // same list in the same order, so a folder written here can be fed back to it unchanged.
      String[] archive_files = {"INFO1", "SYSTEMID", "FONT1.DAT", "CHKSUM"};
      // Fixed scratch folder on the server side; it ends with a slash so each archive file name
      // can be appended to it directly.
      String server_dir = "/harddisk0/tmp/TRPCFONTARCH/";
      String client_dir;
      // path must hold at least one byte, since its last byte is read. A separator is added unless
      // one is already there, so /tmp/fonts becomes /tmp/fonts/ while a path that already ends in
      // a slash or a backslash is kept as it is.
      if (path[path.length - 1] != '/' && path[path.length - 1] != '\\')
      {
        // new String(path) decodes the bytes with the platform default charset, and the client
        // file names below are built from that string.
        client_dir = new String(path) + '/';
      }
      else
      {
        client_dir = new String(path);
      }
      // The transfer session is opened before the backup is requested; if the open fails, no
      // backup is made on the server and the open's code is returned.
      error = ft.openSession(handle.server_handle, ft_handle, null);
      if (error == 0)
      {
        // The server writes the archive into server_dir; to_client is passed on unchanged, so the
        // server also sees that the copy is meant for the client.
        error = trpc_physical_FONT_backup(handle, to_client, server_dir.getBytes(), null);
        if (error == 0)
        {
          // Files are fetched one by one in archive order, stopping at the first getFile that
          // fails. error keeps the result of that getFile.
          for (int i = 0; i < archive_files.length && error == 0; i++)
          {
            String server_file = server_dir + archive_files[i];
            String client_file = client_dir + archive_files[i];
            error = ft.getFile(ft_handle, server_file.getBytes(), client_file.getBytes(), null);
          }
        }
        // The transfer session is closed whether or not the backup or the copies succeeded, and
        // its close result is not reported; error keeps the code of the backup or of the getFile
        // that failed.
        ft.closeSession(ft_handle, null);
      }
    }
    else
    {
      // Server-side backup: path names a location on the server and goes over as the caller gave
      // it, with no separator added.
      error = trpc_physical_FONT_backup(handle, to_client, path, null);
    }
    return error;
  }


  /**
   * Mirror of backup: with from_client set, the four archive files are first uploaded from path on
   * the client into the server's fixed folder, and only when all four have arrived is the restore
   * started from that folder. With from_client zero the server restores straight from path on its
   * own side.
   */
  int trpc_blocking_FONT_restore (HarmonySessionHandle handle, int from_client, byte[] path, HarmonyNBTicket nbticket)
  {
    int error;
    if (from_client != 0)
    {
      // copy the archive files from the client to the server, then restore from there
      HarmonyFT ft = new HarmonyFT();
      HarmonySessionHandle ft_handle = new HarmonySessionHandle();
      String[] archive_files = {"INFO1", "SYSTEMID", "FONT1.DAT", "CHKSUM"};
      String server_dir = "/harddisk0/tmp/TRPCFONTARCH/";
      String client_dir;
      // Same separator rule as in backup; path needs at least one byte here too, since its last
      // byte is read.
      if (path[path.length - 1] != '/' && path[path.length - 1] != '\\')
      {
        client_dir = new String(path) + '/';
      }
      else
      {
        client_dir = new String(path);
      }
      // A failed open of the transfer session skips both the uploads and the restore, and its code
      // is returned.
      error = ft.openSession(handle.server_handle, ft_handle, null);
      if (error == 0)
      {
        // Uploads stop at the first putFile that fails, which leaves the later files unsent and
        // the restore skipped; error then holds that putFile's code.
        for (int i = 0; i < archive_files.length && error == 0; i++)
        {
          String server_file = server_dir + archive_files[i];
          String client_file = client_dir + archive_files[i];
          error = ft.putFile(ft_handle, client_file.getBytes(), server_file.getBytes(), null);
        }
        if (error == 0)
        {
          // As in backup, no ticket is passed, so the restore runs to completion here.
          error = trpc_physical_FONT_restore(handle, from_client, server_dir.getBytes(), null);
        }
        // Closed only after the restore call, so the transfer session spans the uploads and the
        // restore; its close result is dropped and does not replace error.
        ft.closeSession(ft_handle, null);
      }
    }
    else
    {
      // Server-side restore: path is a location on the server and is sent as given.
      error = trpc_physical_FONT_restore(handle, from_client, path, null);
    }
    return error;
  }


  /**
   * Always -100, whatever the arguments; download reaches this through its worker thread for any
   * server not flagged backwards.
   */
  int trpc_blocking_FONT_download (HarmonySessionHandle handle, int device_index, byte[] filename, int font_format, int pdl, HarmonyNBTicket nbticket)
  {
    // not supported by this client
    return -100;
  }


  /**
   * Sends a local font file to the server as a PostScript job that stores it under fonts/<font
   * name>. The file must exist (else -5) and be readable (else -2). Only format 1 is handled, read
   * as a segmented file whose first text segment supplies the name; with any other format, or when
   * no name is found, nothing is sent and 0 is returned. Codes from the HarmonyDL calls and from
   * the waits are passed back unchanged.
   */
  int trpc_blocking_FONT_downloadEx (HarmonySessionHandle handle, byte[] filename, int format, HarmonyNBTicket nbticket)
  {
    int error = 0;
    // filename is decoded with the platform default charset to form the local path that is checked
    // and opened below.
    File file = new File(new String(filename));
    if (!file.exists())
    {
      return -5;
    }
    if (!file.canRead())
    {
      return -2;
    }
    if (format == 1)
    {
      // Set once the DL session is open, so the tail of the method knows whether there is a
      // session to close or cancel.
      int dl_opened = 0;
      HarmonyDL dl = new HarmonyDL();
      HarmonyNB nb = new HarmonyNB();
      HarmonySessionHandle dl_handle = new HarmonySessionHandle();
      String[] font_name = new String[1];
      // The name has to be read before the session opens, because it names both the session and
      // the target file in the PostScript header.
      if (get_fontname(file, font_name))
      {
        // each step gets its own ticket when the caller is non blocking
        HarmonyNBTicket step_ticket = null;
        // With a caller ticket each DL call is started on a fresh step ticket and then awaited
        // through the caller's ticket, so the caller's ticket governs every wait; without one,
        // step_ticket stays null and every wait block below is skipped.
        if (nbticket != null)
        {
          step_ticket = new HarmonyNBTicket();
        }
        // Direct session named after the font, of type font; on success it fills dl_handle, which
        // every later step uses.
        error = dl.openSession(handle.server_handle, "direct".getBytes(), font_name[0].getBytes(), "font".getBytes(),
                               dl_handle, step_ticket);
        if (error == 0 && step_ticket != null)
        {
          // The caller's ticket waits on the step ticket for up to the server timeout. The step
          // ticket is then blocked, cancelled and replaced by a new one, so the next step never
          // starts on a ticket that already finished.
          error = nbticket.wait_on_nbt_or_cancel_or_timeout(step_ticket, handle.server_handle.timeout);
          nb.block(step_ticket);
          nb.cancel(step_ticket);
          step_ticket = new HarmonyNBTicket();
        }
        // The header opens fonts/<name> for writing and copies everything that follows it in
        // 128-byte reads; a short final read writes whatever bytes it got, closes the file and
        // leaves the loop. ps_string escapes the name so parentheses or backslashes in it cannot
        // end the string literal early.
        if (error == 0)
        {
          // PostScript that copies the rest of the job into fonts/<name>
          String header = "/fd (fonts/" + ps_string(font_name[0]) + ") (w) file def \n"
                          + "/buff 128 string def \n"
                          + "{ %%loop \n"
                          + "currentfile buff readstring { %%ifelse \n"
                          + "fd exch writestring\n"
                          + "} { %%else\n"
                          + "dup length 0 gt { %%ifelse\n"
                          + "fd exch writestring\n"
                          + "} { %%else\n"
                          + "pop \n"
                          + "} ifelse \n"
                          + "fd closefile \n"
                          + "exit } ifelse } bind loop ";
          // Marked open here, after the open and its wait both succeeded; a failure before this
          // point leaves no session to close or cancel.
          dl_opened = 1;
          // The char count of header is passed as the byte count, so the two agree while every
          // char of the header encodes to one byte in the default charset.
          error = dl.writeBuffer(dl_handle, header.getBytes(), header.length(), step_ticket);
        }
        if (error == 0 && step_ticket != null)
        {
          error = nbticket.wait_on_nbt_or_cancel_or_timeout(step_ticket, handle.server_handle.timeout);
          nb.block(step_ticket);
          nb.cancel(step_ticket);
          step_ticket = new HarmonyNBTicket();
        }
        if (error == 0)
        {
          // The font data is streamed right after the header, so the PostScript loop on the server
          // reads it as the rest of the current file.
          error = DL_ActualFontFile(dl, dl_handle, file, step_ticket);
        }
        if (error == 0 && step_ticket != null)
        {
          error = nbticket.wait_on_nbt_or_cancel_or_timeout(step_ticket, handle.server_handle.timeout);
          nb.block(step_ticket);
          nb.cancel(step_ticket);
          step_ticket = new HarmonyNBTicket();
        }
        // On success the session is closed, and the close result becomes the return value. After
        // any error it is cancelled instead, and the earlier error is kept.
        if (dl_opened != 0)
        {
          if (error == 0)
          {
            error = dl.closeSession(dl_handle, step_ticket);
          }
          else
          {
            // Cancel is given no ticket even in non-blocking mode, and its result does not replace
            // the earlier error.
            dl.cancel(dl_handle, null);
          }
          // Only the close is awaited; after a cancel error is already non-zero, so this wait is
          // skipped.
          if (error == 0 && step_ticket != null)
          {
            error = nbticket.wait_on_nbt_or_cancel_or_timeout(step_ticket, handle.server_handle.timeout);
            nb.block(step_ticket);
            nb.cancel(step_ticket);
          }
        }
      }
    }
    // Reached with 0 when format is not 1 or no font name was found, since error starts at 0 and
    // nothing else sets it on those paths.
    return error;
  }


  // sends the first segment of a PFB font file
  private int DL_ActualFontFile (HarmonyDL dl, HarmonySessionHandle handle, File file, HarmonyNBTicket nbticket)
  {
    // Reads the six-byte segment header, then sends that segment's data in chunks of at most 49152
    // bytes through dl.writeBuffer, with type 1 data sent as read and type 2 data as hex text. The
    // loop ends when the segment is used up or a step fails. For a 100000-byte segment with full
    // reads, the data reads ask for 49152, 49152 and then 1696 bytes.
    int error = 0;
    // 0 = segment header, 1 = segment data, 3 = end of file
    int state = 0;
    int segment_length = 0;
    int remaining = 0;
    int chunk = 0;
    // One read buffer reused for the header and every chunk; a type 2 chunk is expanded into a
    // separate array twice the size of what was read.
    byte[] buffer = new byte[49152];
    try
    {
      FileInputStream stream = new FileInputStream(file);
      int segment_type = 0;
      int read = 0;
      do
      {
        if (state == 0)
        {
          // The header is 6 bytes: a marker byte, a segment type byte and a 4-byte length.
          chunk = 6;
        }
        else if (state == 1)
        {
          chunk = 49152;
          // Never asks for more than the segment still holds, so bytes after the segment are not
          // read.
          if (chunk > remaining)
          {
            chunk = remaining;
          }
        }
        if (state != 3)
        {
          read = stream.read(buffer, 0, chunk);
        }
        // End of file where a header was expected gives -11 after closing the stream.
        if (read < 0 && state == 0)
        {
          stream.close();
          return -11;
        }
        if (state == 0)
        {
          // Java bytes are signed, so a 0x80 marker reads as -128. Then 7 - (-128) = 135, and an
          // int shift uses only the low five bits of its distance, so 1 << 135 is 1 << 7, which is
          // 128.
          int marker = buffer[0];
          segment_type = buffer[1];
          if (marker < 0)
          {
            // a signed 0x80 byte maps back to 128
            marker = 1 << (7 - marker);
          }
          // Any other marker means the file does not start with this kind of segment header; the
          // stream is closed and -11 returned.
          if (marker != 128)
          {
            stream.close();
            return -11;
          }
          // segment length is stored little endian
          byte[] length_bytes = new byte[4];
          // Bytes 2 to 5 are copied in reverse so BigInteger, which reads big-endian two's
          // complement, sees the high byte first: 10 27 00 00 becomes 00 00 27 10, a length of
          // 10000.
          int j = 3;
          for (int i = 2; i < 6; i++)
          {
            length_bytes[j] = buffer[i];
            j--;
          }
          // A length with the top bit set comes out negative; remaining is then not above 0, so
          // the loop ends right after the header with error still 0.
          segment_length = new BigInteger(length_bytes).intValue();
          remaining = segment_length;
          // Moves to state 1, so the next pass reads data for this segment.
          state++;
        }
        else if (state == 1)
        {
          // A read of 0 or less means the file ended before the segment did, which gives -11.
          if (read > 0)
          {
            // remaining drops by what was actually read, which can be less than chunk; the next
            // pass asks only for what is left.
            remaining -= read;
            switch (segment_type)
            {
              case 1:
                System.out.println("download ascii formate");
                // Type 1 data, the text segment, goes to the server exactly as read.
                error = dl.writeBuffer(handle, buffer, read, nbticket);
                break;
              case 2:
              {
                // Type 2 data, the binary segment, is sent as two hex digits per byte, so 300
                // bytes read become 600 bytes written.
                byte[] hex = new byte[read * 2];
                binary_to_ascii(buffer, hex, read);
                error = dl.writeBuffer(handle, hex, read * 2, nbticket);
                break;
              }
              default:
                // Any other segment type stops the loop with -1 and nothing from this chunk is
                // sent.
                error = -1;
                break;
            }
          }
          else
          {
            // error is set on this pass too, so the while test ends the loop before another read.
            state++;
            error = -11;
          }
        }
        if (state == 3)
        {
          stream.close();
          System.out.println("end of font file");
          error = dl.writeBuffer(handle, "%%EOF".getBytes(), 5, nbticket);
        }
      } while (remaining > 0 && error == 0);
      // Normal exit: the stream is closed and the last writeBuffer result, or the error that
      // stopped the loop, is returned.
      stream.close();
      return error;
    }
    catch (IOException e)
    {
      // Any IOException, whether from opening or reading the file, maps to -2.
      error = -2;
    }
    return error;
  }


  // writes each byte as two upper case hex digits
  private void binary_to_ascii (byte[] binary, byte[] ascii, int length)
  {
    // ascii must hold 2 * length bytes. Each byte's high nibble goes first, so 0x3F becomes the
    // chars 3 and F and 0xAB becomes A and B.
    for (int i = 0; i < length; i++)
    {
      // Shift binds tighter than &, so this is (b >> 4) & 0xf; the mask drops the sign bits that
      // >> copies in. For (byte) 0xAB, which is -85, -85 >> 4 is -6, and -6 & 0xf is 10.
      int high = binary[i] >> 4 & 0xf;
      if (high <= 9)
      {
        // 48 is the char 0, so nibbles 0 to 9 map to the digits 0 to 9.
        ascii[2 * i] = (byte) (48 + high);
      }
      else
      {
        // 65 is the char A, so nibbles 10 to 15 map to A to F, always upper case.
        ascii[2 * i] = (byte) (65 + high - 10);
      }
      // The low nibble needs no shift; the mask alone strips the sign bits of a negative byte.
      int low = binary[i] & 0xf;
      if (low <= 9)
      {
        ascii[2 * i + 1] = (byte) (48 + low);
      }
      else
      {
        ascii[2 * i + 1] = (byte) (65 + low - 10);
      }
    }
  }


  // reads the font name from the first (text) segment of a PFB font file
  private boolean get_fontname (File file, String[] font_name)
  {
    // Returns true with font_name[0] set when the file opens with a text segment (marker 128, type
    // 1) whose lines yield a name. A first segment of another type, an empty file, an empty text
    // segment or no matching line gives false, and an IOException is printed and also gives false.
    try
    {
      FileInputStream stream = new FileInputStream(file);
      byte[] header = new byte[6];
      // Only end of file, where read returns -1, is caught here; the six header bytes are then
      // parsed as in DL_ActualFontFile.
      if (stream.read(header, 0, 6) < 0)
      {
        stream.close();
        return false;
      }
      int marker = header[0];
      int segment_type = header[1];
      if (marker < 0)
      {
        // a signed 0x80 byte maps back to 128
        marker = 1 << (7 - marker);
      }
      // A first segment of any other type skips the text scan, and the method falls through to
      // return false.
      if (marker == 128 && segment_type == 1)
      {
        // segment length is stored little endian
        byte[] length_bytes = new byte[4];
        int j = 3;
        for (int i = 2; i < 6; i++)
        {
          length_bytes[j] = header[i];
          j--;
        }
        int segment_length = new BigInteger(length_bytes).intValue();
        byte[] text = new byte[1048576];
        int to_read;
        // to_read is the segment length capped at 1048576 bytes, the size of the text buffer.
        if (segment_length > 1048576)
        {
          to_read = 1048576;
        }
        else
        {
          to_read = segment_length;
        }
        // The text lands at offset 6, after six zero bytes. read returns 0 only when to_read is 0,
        // so a zero-length text segment gives false.
        if (stream.read(text, 6, to_read) == 0)
        {
          stream.close();
          return false;
        }
        boolean found = false;
        // The whole buffer becomes one string, zero bytes included, and is split on CR and LF, so
        // lines with either kind of ending are found.
        StringTokenizer tokenizer = new StringTokenizer(new String(text), "\n\r");
        while (tokenizer.hasMoreTokens())
        {
          // trim removes every leading and trailing char up to the space char, which includes the
          // zero bytes after the text, so the last line compares cleanly.
          String line = tokenizer.nextToken().trim();
          // found is checked before each test, so the first line that yields a name wins and no
          // later line can replace it; a header line that fails to parse leaves the search open
          // for a later /FontName line.
          if (!found && line.startsWith("%!PS-AdobeFont"))
          {
            found = GetFontnameHeader(line, font_name);
          }
          if (!found && line.startsWith("%!PS-FontType1"))
          {
            found = GetFontnameHeader(line, font_name);
          }
          if (!found && line.startsWith("/FontName"))
          {
            found = GetFontnameDef(line, font_name);
          }
        }
        stream.close();
        return found;
      }
    }
    catch (IOException e)
    {
      System.out.println("IOException");
    }
    return false;
  }


  // parses a "/FontName <name> def" line
  private boolean GetFontnameDef (String line, String[] font_name)
  {
    // Accepts a line of exactly three space-separated tokens ending in def and takes the middle
    // one: /FontName /Times-Roman def gives Times-Roman, /FontName (TimesRoman) def gives
    // TimesRoman, and a bare middle token is kept as is. A name that opens with a parenthesis but
    // does not close gives false.
    boolean found = false;
    // A line ending in /FontName counts as found with an empty name, and because found stops the
    // search in get_fontname, no later line can supply a name.
    if (line.endsWith("/FontName"))
    {
      font_name[0] = "";
      return true;
    }
    if (line.endsWith("def"))
    {
      // Runs of spaces count as one separator, but tabs do not separate tokens, and a fourth token
      // such as readonly makes the count differ from 3, so such a line is rejected.
      StringTokenizer tokenizer = new StringTokenizer(line, " ");
      if (tokenizer.countTokens() == 3)
      {
        tokenizer.nextToken();
        String name = tokenizer.nextToken();
        if (name.startsWith("/"))
        {
          found = true;
          font_name[0] = name.substring(1);
        }
        else if (name.startsWith("("))
        {
          if (name.endsWith(")"))
          {
            font_name[0] = name.substring(1, name.length() - 1);
            found = true;
          }
        }
        else
        {
          found = true;
          font_name[0] = name;
        }
      }
    }
    return found;
  }


  // parses a "%!PS-AdobeFont <name> <version>" header line
  private boolean GetFontnameHeader (String line, String[] font_name)
  {
    // The line must split on spaces into exactly three tokens, the second being the name:
    // %!PS-AdobeFont-1.0: Times-Roman 001.002 gives Times-Roman. A name in parentheses is
    // unwrapped, and one that opens but does not close gives false.
    boolean found = false;
    StringTokenizer tokenizer = new StringTokenizer(line, " ");
    if (tokenizer.countTokens() == 3)
    {
      tokenizer.nextToken();
      String name = tokenizer.nextToken().trim();
      if (name.startsWith("("))
      {
        if (name.endsWith(")"))
        {
          font_name[0] = name.substring(1, name.length() - 1);
          found = true;
        }
      }
      else
      {
        font_name[0] = name;
        found = true;
      }
    }
    return found;
  }


  // escapes characters that would end or alter a PostScript string literal
  private static String ps_string (String text)
  {
    // Each opening or closing parenthesis and each backslash gets a backslash in front, and all
    // other chars pass through unchanged, so Times(1) becomes Times\(1\).
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (c == '(' || c == ')' || c == '\\')
      {
        escaped.append('\\');
      }
      escaped.append(c);
    }
    return escaped.toString();
  }


  /**
   * Deletes a font by sending PostScript that removes fonts/<name>, through a HarmonyDL direct
   * session named after the font. Every DL call here is given a null ticket, so the caller's
   * ticket takes no part in the steps.
   */
  int trpc_blocking_FONT_deleteEx (HarmonySessionHandle handle, byte[] font_name, HarmonyNBTicket nbticket)
  {
    HarmonyDL dl = new HarmonyDL();
    HarmonySessionHandle dl_handle = new HarmonySessionHandle();
    // The raw font_name bytes name the session; only the PostScript string written below is
    // escaped.
    int error = dl.openSession(handle.server_handle, "direct".getBytes(), font_name, "font".getBytes(), dl_handle, null);
    if (error == 0)
    {
      // For the name Times(1) the command reads (fonts/Times\(1\)) deletefile followed by CR and
      // LF.
      String command = "(fonts/" + ps_string(new String(font_name)) + ") deletefile\r\n";
      error = dl.writeBuffer(dl_handle, command.getBytes(), command.length(), null);
      // The close result is dropped, so the value returned is that of the open or of the write.
      dl.closeSession(dl_handle, null);
    }
    return error;
  }


  /**
   * Packs a login request: a flag byte for handle_out, then the password and the user name, each
   * as a flag byte followed by its bytes and a zero terminator, encrypted as one run when the
   * version rules call for it. With a null handle_out no call is made and -41 is returned. The
   * reply holds a result code, a flag byte and, when the flag is non-zero, the 32-bit secure
   * handle stored in handle_out.
   */
  public int trpc_physical_trpc_blocking_FONT_openSession (HarmonyServerHandle server_handle_in, byte [] username, byte [] password, HarmonySessionHandle handle_out, HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index  = 0;
    byte[] input = null;
    int   output_length = 0;
    int   output_index = 0;
    byte[] output = null;
    int error_code = 0;
    int should_restart = 0;

    byte loc_2 = (byte)16;
    int skip_call = 0;

    HarmonyServerHandle server_handle = server_handle_in;

    if(server_handle == null)
    {
      // we do not have a server handle to do anything with
      return  -12;
    }

    // protect all write access to common socket
    // from the same client to this service / server
    // consider it locked up for the entire process of the call
    // TX/RX
    synchronized (server_handle.fish_state_mutex)
    {

    // Taken inside the lock and handed to trpc_call together with this request.
    long fishcounter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = server_handle.trpc_version;

      int trpc_version_negotiated = trpc_version;
    int encrypt = server_handle.encrypt;

    boolean zero_terminator = server_handle.zero_terminator;

    // a byte that says whether a session handle is wanted back
    input_length ++;

    // new user name

    if(username == null)
    {
      // a bit say we don ot have a name
      input_length ++;
    }
    else
    {
      // a bit indicate we do have a name, then the zero terminated name
      input_length ++;
      // Size of a present string: flag byte, its bytestrlen bytes and the terminator, so a 5-byte
      // name adds 7 bytes and an absent one adds 1.
      input_length = input_length + EFRPCUtility.bytestrlen(username) +1; // 0 termate
    }
    // password
    if(password == null)
    {
      // a bit say we don ot have a name
      input_length ++;
    }
    else
    {
      // a bit indicate we do have a name, then the zero terminated name
      input_length ++;
      // The sizes are summed user name first, but the buffer is filled handle flag, password, user
      // name; only the total has to match what is written.
      input_length = input_length + EFRPCUtility.bytestrlen(password) +1; // 0 termate
    }

    // input_length is at least 3 at this point, so the buffer is always allocated.
    if (input_length > 0)
    {
      input = new byte[input_length];
    }

    // A null handle_out sets should_restart, which later becomes status -89 and error -41 without
    // any network call; flag byte 0 is still written so the size check still balances.
    if (handle_out == null)
    {
      should_restart = 1;
      input[input_index++] = 0;
    }
    else
    {
      input[input_index++] = (byte)16;
    }

    // password
    if (password == null)
    {
      input[input_index++] = 0;
    }
    else
    {
      // In every flag byte, 16 marks a value that follows and 0 an absent one.
      input[input_index++] = (byte)16; // 0x10
      // get the leng
      int l = EFRPCUtility.bytestrlen(password);
      // stuff it in
      System.arraycopy(password, 0, input, input_index, l);

      // Encrypt? always from version 12 on
      if(trpc_version >= 10 && (trpc_version < 12 ? encrypt : 1) == 1)
      {
        // add in 0 terminate length
        input[input_index+l] = 0;
        // encrypt

        for(int i = input_index;i < (input_index + l +1); i++)
        {
          // The terminator is encrypted together with the text, one byte at a time through the
          // server handle. Encryption applies from version 12 on regardless of encrypt, at
          // versions 10 and 11 only when encrypt is 1, and never below 10.
          input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
        }

        // In both branches input_index ends just past the terminator, l + 1 bytes after the string
        // began.
        input_index = input_index + l + 1;
      }
      else
      {
        // do not encrypt
        input_index = input_index + l;
        // add in 0 terminate length
        input[input_index++] = 0;
      }  // end encrypt
    } // end password


    // The user name follows the password with the same flag, copy and encryption rules.
    if (username == null)
    {
      input[input_index++] = 0;
    }
    else
    {
      input[input_index++] = (byte)16;
      // get the leng
      int l = EFRPCUtility.bytestrlen(username);
      // stuff it in
      System.arraycopy(username, 0, input, input_index, l);

      // Encrypt? always from version 12 on
      if(trpc_version >= 10 && (trpc_version < 12 ? encrypt : 1) == 1)
      {
        // add in 0 terminate length
        input[input_index+l] = 0;
        // encrypt

        for(int i = input_index;i < (input_index + l +1); i++)
        {
          input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
        }

        input_index = input_index + l + 1;
      }
      else
      {
        // do not encrypt
        input_index = input_index + l;
        // add in 0 terminate length
        input[input_index++] = 0;
      }  // end encrypt
    } // end username

    {
      // A size mismatch is only printed to standard error; the request is still sent.
      if(input_index != input_length)
      {
        System.err.println( "FONT_openSession: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
    }

    int[] read_bytes = new int[1];
    read_bytes[0] = 0;

    // call_status is the same array as read_bytes, so whatever trpc_call leaves in read_bytes[0]
    // is what the status checks below read.
    int[] call_status = read_bytes;
    call_status[0] = 0;

    // These local statuses skip the network call: -89 for a missing output argument and -88 for a
    // missing socket, and the socket check is applied second, so it wins when both hold.
    if (should_restart != 0)
    {
        call_status[0] = -89;
      output = null;
    }
    if(server_handle.m_socket == null)
    {
      call_status[0] = -88;
      output = null;
    }

    if (call_status[0] == 0)
    {
      // The whole exchange runs under fish_state_mutex, so no other method here that locks the
      // same server handle can send its own request on m_socket between this request and its
      // reply.
      output = server_handle.m_socket.trpc_call ("FONT_openSession", input, read_bytes, trpc_version_negotiated, 4, 0, server_handle.timeout, 0, fishcounter, nbticket);
    }

    // A missing reply with no negative status is counted as -1030, which the table below turns
    // into -10.
    if (output != null)
    {
      output_length = output.length;
    }
    else
    {
      // we did not get any data back, did any errors ocure?
      if (call_status[0] >= 0)
      {
        // assume that no output was fauly in the first place
        call_status[0] = -1030;
      }
    }


    if (call_status[0] < 0)
    {
      // From here output_length holds the negative status, which both picks the error and keeps
      // the reply decoding below from running.
      output_length = call_status[0];

      // The same table appears in each call here that returns an error code: -2 stays -2, -4 gives
      // -99, -90 gives -102, -1027 gives -103, -1030 gives -10, -1035 gives -60, -89 gives -41,
      // -88 gives -12, -87 gives -24, and any other negative status gives -100.
      if (output_length == -2)
      {
        error_code =  -2;
      }
      else if (output_length == -4)
      {
        error_code =  -99;
      }
      else if (output_length == -90)
      {
        error_code =  -102;
      }
      else if (output_length == -1027)
      {
        error_code =  -103;
      }
      else if (output_length == -1030)
      {
        error_code =  -10;
      }
      else if (output_length == -1035)
      {
        error_code =  -60;
      }
      else if (output_length == -89)
      {
        error_code =  -41;
      }
      else if (output_length == -88)
      {
        error_code =  -12;
      }
      else if (output_length == -87)
      {
        error_code = -24;
      }
      else
      {
        error_code = -100;
      }
    }

    if (handle_out != null)
    {
      // The server handle is stored in handle_out even when the call failed.
      handle_out.server_handle = server_handle;
    }

    // do not  do if error
    if (output_length >= 0)
    {
      // The first four reply bytes are the server's result code, decoded with the same version and
      // encryption settings as the request.
      error_code =  EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
      output_index += 4;


      // A zero flag byte means the server sent no session; handle_out is then cleared only as a
      // local variable, and the caller's handle keeps its previous secure_handle.
      boolean null_context  =  (output[output_index++] == 0) ? true : false;
          if (null_context)
          {
            handle_out = null;
          }
          else
          {
            handle_out.secure_handle = EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
            output_index += 4;
          }

      {
        // Any reply length other than the bytes consumed replaces the result with -3; a full reply
        // is 9 bytes, or 5 when the flag is zero.
        if (output_index != output_length)
        {
                System.err.println( "FONT_openSession: ERROR: output_index " + output_index + " != output_length " + output_length);
          error_code = -3;
        }
      }
    }
    } // end synchronized

    return  error_code;
  }


  // thread for it
  public static class trpc_physical_trpc_nonblocking_FONT_openSession extends Thread
  {
    /**
     * Call arguments kept for run to pass on unchanged; free drops them once the ticket has the
     * result.
     */
    HarmonyServerHandle server_handle;
    byte[] username;
    byte[] password;
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    /**
     * Chosen by the caller; run makes the physical call only when it is 0.
     */
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_physical_trpc_nonblocking_FONT_openSession(HarmonyFONT font, HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle handle,
                                  HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_physical_trpc_nonblocking_FONT_openSession_thread");
      this.font = font;
      this.server_handle =server_handle;
      this.username =username;
      this.password =password;
      this.handle =handle;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    /**
     * Clears every reference the thread holds to the call's data, so a finished thread keeps none
     * of it alive.
     */
    public void free() {
      server_handle =null;
      username =null;
      password =null;
      handle =null;
      nbticket = null;
    }

    /**
     * Runs on the worker handed to addFunction: it makes the blocking physical call with the
     * caller's ticket, posts the code through finished, then releases its references.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_physical_trpc_blocking_FONT_openSession(server_handle , username , password , handle, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      // free runs after finished, so the arguments stay reachable until the code has been posted.
      free();
    }
  }

  /**
   * Runs the physical login on a worker handed to server_handle.addFunction, so server_handle must
   * be non-null. Without a ticket it makes one, waits on it and returns the code the worker
   * posted; with a ticket it returns 0 at once and the code arrives through that ticket.
   */
  public int trpc_physical_FONT_openSession(HarmonyServerHandle server_handle , byte[] username , byte[] password , HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    if(trpc_use_backwards == 0)
    {
      if (nbticket == null) {
        if (trpc_use_backwards == 0) {
          nbticket = new HarmonyNBTicket();
          HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_openSession session = new HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_openSession(this, server_handle , username , password , handle,
                                                                                    nbticket, trpc_use_backwards);

          server_handle.addFunction(session);
          // The caller blocks on its own ticket, and the code the worker passed to finished is
          // then read back through check_progress; a and b are filled as well, but only
          // result_code is kept.
          nbticket.block();
          nbticket.cancel();
          {
            double[] a = new double[1];
            int[] b = new int[1];
            int[] result_code = new int[1];

            nbticket.check_progress(a, b, result_code);
            b = null;
            error = result_code[0];
          }
        }
      } else {
        error = 0;
        // The ticket is tied to the server handle before the worker is queued; this branch returns
        // 0 whatever the later result turns out to be.
        nbticket.server_handle = server_handle;
        trpc_physical_trpc_nonblocking_FONT_openSession session = new HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_openSession(this, server_handle , username , password , handle,
                                                                                  nbticket, trpc_use_backwards);

        server_handle.addFunction(session);
        nbticket = null;
      }
    }

    return error;
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_openSession extends Thread
  {
    /**
     * No credentials are kept here, unlike the physical worker, since
     * trpc_blocking_FONT_openSession reads them from the server handle itself.
     */
    HarmonyServerHandle server_handle;
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_openSession(HarmonyFONT font, HarmonyServerHandle server_handle, HarmonySessionHandle handle,
                                  HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_openSession_thread");
      this.font = font;
      this.server_handle =server_handle;
      this.handle =handle;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      server_handle =null;
      handle =null;
      nbticket = null;
    }

    public void run() {
      int error = 0;
      // With trpc_use_backwards 0 the login goes through trpc_blocking_FONT_openSession, which in
      // turn queues a physical worker and waits for it; otherwise BridgeFONT handles it on this
      // thread.
      if (trpc_use_backwards == 0) {
        error = font.trpc_blocking_FONT_openSession(server_handle , handle, nbticket);
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.openSession(server_handle , handle, nbticket);
      }

      // A non-blocking caller learns the outcome only through this ticket, since openSession has
      // already returned 0.
      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * Opens a font session with the credentials stored on server_handle. A null server_handle takes
   * the non-bridge route and ends in -12 from trpc_blocking_FONT_openSession, returned directly in
   * the blocking form or posted to the ticket in the other.
   */
  public int openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if (server_handle != null && server_handle.backwards)
      trpc_use_backwards = 1;

    // Blocking form: servers flagged backwards are served by BridgeFONT on the caller's thread;
    // the others start a worker thread and wait for its code on a private ticket.
    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_openSession session = new HarmonyFONT.trpc_nonblocking_FONT_openSession(this, server_handle , handle,
                                                                                  nbticket, trpc_use_backwards);

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          nbticket.check_progress(a, b, result_code);
          b = null;
          error = result_code[0];
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.openSession(server_handle , handle, nbticket);
      }
    } else {
    error = 0;
      // Non-blocking form: the worker is started and 0 returned at once for every server, whether
      // flagged backwards or not, since the worker makes that choice itself.
      nbticket.server_handle = server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_openSession session = new HarmonyFONT.trpc_nonblocking_FONT_openSession(this, server_handle , handle,
                                                                    nbticket, trpc_use_backwards);

      session.start();
      nbticket = null;
    }

    return error;
  }


  /**
   * Sends the session's 32-bit secure handle as the only argument, 4 bytes with no flag, and
   * returns the server's result code. handle_in must be non-null, since its server_handle is read
   * before any check.
   */
  public int trpc_blocking_FONT_closeSession (HarmonySessionHandle handle_in, HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index  = 0;
    byte[] input = null;
    int   output_length = 0;
    int   output_index = 0;
    byte[] output = null;
    int error_code = 0;
    int should_restart = 0;

    byte loc_2 = (byte)16;
    int skip_call = 0;

    HarmonyServerHandle server_handle = handle_in.server_handle;

    if(handle_in.server_handle == null)
    {
      // we do not have a server handle to do anything with
      return  -12;
    }

    // protect all write access to common socket
    // from the same client to this service / server
    // consider it locked up for the entire process of the call
    // TX/RX
    synchronized (server_handle.fish_state_mutex)
    {

    long fishcounter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = handle_in.server_handle.trpc_version;

      int trpc_version_negotiated = trpc_version;
    int encrypt = handle_in.server_handle.encrypt;

    boolean zero_terminator = handle_in.server_handle.zero_terminator;

    // and space for each 32 bit int
    // no header for any of them
    input_length = input_length + 4; //  secure_handle_in



    if (input_length > 0)
    {
      input = new byte[input_length];
    }

    // writing each 32 bit integer
    EFRPCUtility.int32ToBuffer(input, input_index, handle_in.secure_handle, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;


    {
      if(input_index != input_length)
      {
        System.err.println( "FONT_closeSession: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
    }

    int[] read_bytes = new int[1];
    read_bytes[0] = 0;

    int[] call_status = read_bytes;
    call_status[0] = 0;

    // should_restart is never set in this method, so only a missing socket can skip the call.
    if (should_restart != 0)
    {
        call_status[0] = -89;
      output = null;
    }
    if(handle_in.server_handle.m_socket == null)
    {
      call_status[0] = -88;
      output = null;
    }

    if (call_status[0] == 0)
    {
      output = handle_in.server_handle.m_socket.trpc_call ("FONT_closeSession", input, read_bytes, trpc_version_negotiated, 4, 0, handle_in.server_handle.timeout, 0, fishcounter, nbticket);
    }

    if (output != null)
    {
      output_length = output.length;
    }
    else
    {
      // we did not get any data back, did any errors ocure?
      if (call_status[0] >= 0)
      {
        // assume that no output was fauly in the first place
        call_status[0] = -1030;
      }
    }


    // Negative statuses map through the same table as in the physical login.
    if (call_status[0] < 0)
    {
      output_length = call_status[0];

      if (output_length == -2)
      {
        error_code =  -2;
      }
      else if (output_length == -4)
      {
        error_code =  -99;
      }
      else if (output_length == -90)
      {
        error_code =  -102;
      }
      else if (output_length == -1027)
      {
        error_code =  -103;
      }
      else if (output_length == -1030)
      {
        error_code =  -10;
      }
      else if (output_length == -1035)
      {
        error_code =  -60;
      }
      else if (output_length == -89)
      {
        error_code =  -41;
      }
      else if (output_length == -88)
      {
        error_code =  -12;
      }
      else if (output_length == -87)
      {
        error_code = -24;
      }
      else
      {
        error_code = -100;
      }
    }


    // do not  do if error
    if (output_length >= 0)
    {
      // A successful reply is exactly the 4-byte result code; any other length gives -3.
      error_code =  EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
      output_index += 4;

      {
        if (output_index != output_length)
        {
                System.err.println( "FONT_closeSession: ERROR: output_index " + output_index + " != output_length " + output_length);
          error_code = -3;
        }
      }
    }
    } // end synchronized

    return  error_code;
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_closeSession extends Thread
  {
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_closeSession(HarmonyFONT font, HarmonySessionHandle handle,
                                  HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_closeSession_thread");
      this.font = font;
      this.handle =handle;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      nbticket = null;
    }

    /**
     * Closes through trpc_blocking_FONT_closeSession or, for backwards servers, through
     * BridgeFONT, then posts the code to the ticket.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_blocking_FONT_closeSession(handle, nbticket);
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.closeSession(handle, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * handle must be non-null, since its server_handle is read to pick the route. In the blocking
   * form a null server_handle takes the non-bridge route, where the blocking close returns -12.
   */
  public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if ((handle.server_handle != null) && (handle.server_handle.backwards))
      trpc_use_backwards = 1;

    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_closeSession session = new HarmonyFONT.trpc_nonblocking_FONT_closeSession(this, handle,
                                                                                  nbticket, trpc_use_backwards);

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          nbticket.check_progress(a, b, result_code);
          b = null;
          error = result_code[0];
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.closeSession(handle, nbticket);
      }
    } else {
    error = 0;
      // Here the worker is handed to addFunction on the server handle instead of being started
      // directly, so server_handle must be non-null on this path.
      nbticket.server_handle = handle.server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_closeSession session = new HarmonyFONT.trpc_nonblocking_FONT_closeSession(this, handle,
                                                                    nbticket, trpc_use_backwards);

      handle.server_handle.addFunction(session);
      nbticket = null;
    }

    return error;
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_downloadEx extends Thread
  {
    HarmonySessionHandle handle;
    byte[] filename;
    int format;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_downloadEx(HarmonyFONT font, HarmonySessionHandle handle, byte[] filename, int format,
                                HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_downloadEx_thread");
      this.font = font;

      this.handle =handle;

      this.filename =filename;
      this.format =format;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      filename =null;
      nbticket = null;
    }

    /**
     * Downloads through trpc_blocking_FONT_downloadEx, which gets this same ticket and awaits each
     * DL step through it; backwards servers use BridgeFONT instead.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_blocking_FONT_downloadEx(handle, filename, format, nbticket);
      }
      else {
          BridgeFONT bridge = new BridgeFONT();
          error = bridge.downloadEx(handle, filename, format, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * Both forms start the worker thread directly; the blocking form waits for its code, the
   * non-blocking form returns 0 and the code reaches the caller's ticket later.
   */
  public int downloadEx(HarmonySessionHandle handle, byte[] filename, int format, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if ((handle.server_handle != null) && (handle.server_handle.backwards))
      trpc_use_backwards = 1;

    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        // The blocking form passes its own ticket to the worker as well, so the step-by-step waits
        // in trpc_blocking_FONT_downloadEx run in both forms.
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_downloadEx session = new HarmonyFONT.trpc_nonblocking_FONT_downloadEx(this, handle,
                                                                                   filename, format, nbticket, trpc_use_backwards );

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          nbticket.check_progress(a, b, result_code);
          b = null;
          error = result_code[0];
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.downloadEx(handle, filename, format, nbticket);
      }
    } else {
    error = 0;
      nbticket.server_handle = handle.server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_downloadEx session = new HarmonyFONT.trpc_nonblocking_FONT_downloadEx(this, handle,
                                                                     filename, format, nbticket, trpc_use_backwards );
      session.start();
      nbticket = null;
    }

    return error;
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_deleteEx extends Thread
  {
    HarmonySessionHandle handle;
    byte[] font_name;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_deleteEx(HarmonyFONT font, HarmonySessionHandle handle, byte[] font_name,
                                HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_deleteEx_thread");
      this.font = font;
      this.handle =handle;

      this.font_name =font_name;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      font_name =null;
      nbticket = null;
    }

    /**
     * Same routing as downloadEx; trpc_blocking_FONT_deleteEx receives the ticket but runs every
     * DL call with null.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_blocking_FONT_deleteEx(handle, font_name, nbticket);
      }
      else {
          BridgeFONT bridge = new BridgeFONT();
          error = bridge.deleteEx(handle, font_name, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * Both forms start the worker thread directly; for servers not flagged backwards the deletion
   * goes over a DL session rather than a FONT call.
   */
  public int deleteEx(HarmonySessionHandle handle, byte[] font_name, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if ((handle.server_handle != null) && (handle.server_handle.backwards))
      trpc_use_backwards = 1;

    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_deleteEx session = new HarmonyFONT.trpc_nonblocking_FONT_deleteEx(this, handle,
                                                                                  font_name, nbticket, trpc_use_backwards);

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          nbticket.check_progress(a, b, result_code);
          b = null;
          error = result_code[0];
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.deleteEx(handle, font_name, nbticket);
      }
    } else {
    error = 0;
      nbticket.server_handle = handle.server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_deleteEx session = new HarmonyFONT.trpc_nonblocking_FONT_deleteEx(this, handle,
                                                                     font_name, nbticket, trpc_use_backwards );

      session.start();
      nbticket = null;
    }

    return error;
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_download extends Thread
  {
    HarmonySessionHandle handle;
    int device_index;
    byte[] filename;
    int font_format;
    int pdl;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_download (HarmonyFONT font, HarmonySessionHandle handle, int device_index, byte[] filename, int font_format, int pdl,
               HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_download_thread");
      this.font = font;
      this.handle =handle;
      this.device_index =device_index;
      this.filename =filename;
      this.font_format =font_format;
      this.pdl =pdl;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      filename =null;
      nbticket = null;
    }

    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_blocking_FONT_download(handle, device_index, filename, font_format, pdl, nbticket);
      }
      else {
          BridgeFONT bridge = new BridgeFONT();
          error = bridge.download(handle, device_index, filename, font_format, pdl, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * For servers not flagged backwards the worker reaches trpc_blocking_FONT_download, so the
   * blocking form returns -100 and the non-blocking form posts -100 to the ticket.
   */
  public int download (HarmonySessionHandle handle, int device_index, byte[] filename, int font_format, int pdl, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if ((handle.server_handle != null) && (handle.server_handle.backwards))
      trpc_use_backwards = 1;

    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_download session = new HarmonyFONT.trpc_nonblocking_FONT_download(this, handle,
                                                                            device_index, filename, font_format, pdl,
                                                                            nbticket, trpc_use_backwards);

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          nbticket.check_progress(a, b, result_code);
          b = null;
          error = result_code[0];
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.download(handle, device_index, filename, font_format, pdl, nbticket);
      }
    } else {
    error = 0;
      nbticket.server_handle = handle.server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_download session = new HarmonyFONT.trpc_nonblocking_FONT_download(this, handle,
                                                                           device_index, filename, font_format, pdl,
                                                                           nbticket, trpc_use_backwards);

      session.start();
      nbticket = null;
    }

    return error;
  }


  /**
   * Packs pdl_in, font_format_in, the file name (flag byte, bytes, terminator), device_in and the
   * secure handle, in that order. A present name adds its length plus 2 to the 16 bytes of
   * integers, so a 5-byte name gives a 23-byte request and a null name gives 17.
   */
  public int trpc_physical_trpc_blocking_FONT_download (HarmonySessionHandle handle_in, int device_in, byte[] filename_in, int font_format_in, int pdl_in, HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index  = 0;
    byte[] input = null;
    int   output_length = 0;
    int   output_index = 0;
    byte[] output = null;
    int error_code = 0;
    int should_restart = 0;

    byte loc_2 = (byte)16;
    int skip_call = 0;

    HarmonyServerHandle server_handle = handle_in.server_handle;

    if(handle_in.server_handle == null)
    {
      // we do not have a server handle to do anything with
      return  -12;
    }

    // protect all write access to common socket
    // from the same client to this service / server
    // consider it locked up for the entire process of the call
    // TX/RX
    synchronized (server_handle.fish_state_mutex)
    {

    long fishcounter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = handle_in.server_handle.trpc_version;

      int trpc_version_negotiated = trpc_version;
    int encrypt = handle_in.server_handle.encrypt;

    boolean zero_terminator = handle_in.server_handle.zero_terminator;

    if (filename_in == null)
    {
      // a bit say we don ot have a name
      input_length ++;
    }
    else
    {
      // a bit indicate we do have a name, then the zero terminated name
      input_length ++;
      input_length = input_length + EFRPCUtility.bytestrlen(filename_in) +1; // 0 termate
    }

    // and space for each 32 bit int
    // no header for any of them
    input_length = input_length + 4; //  device_in
    input_length = input_length + 4; //  secure_handle_in
    input_length = input_length + 4; //  font_format_in
    input_length = input_length + 4; //  pdl_in



    if (input_length > 0)
    {
      input = new byte[input_length];
    }

    // writing each 32 bit integer
    EFRPCUtility.int32ToBuffer(input, input_index, pdl_in, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    EFRPCUtility.int32ToBuffer(input, input_index, font_format_in, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    if (filename_in == null)
    {
      input[input_index++] = 0;
    }
    else
    {
      input[input_index++] = (byte)16; // 0x10
      // get the leng
      int l = EFRPCUtility.bytestrlen(filename_in);
      // stuff it in
      System.arraycopy(filename_in, 0, input, input_index, l);

      // Encrypt?
      if(trpc_version >= 10 && encrypt == 1)
      {
        // add in 0 terminate length
        input[input_index+l] = 0;
        // encrypt

        for(int i = input_index;i < (input_index + l +1); i++)
        {
          // Here the name is encrypted only when encrypt is 1 at version 10 or later; there is no
          // forced case from version 12 as in the login.
          input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
        }

        input_index = input_index + l + 1;
      }
      else
      {
        // do not encrypt
        input_index = input_index + l;
        // add in 0 terminate length
        input[input_index++] = 0;
      }  // end encrypt
    } // end filename_in

    // writing each 32 bit integer
    EFRPCUtility.int32ToBuffer(input, input_index, device_in, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    EFRPCUtility.int32ToBuffer(input, input_index, handle_in.secure_handle, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;


    {
      if(input_index != input_length)
      {
        System.err.println( "FONT_download: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
    }

    int[] read_bytes = new int[1];
    read_bytes[0] = 0;

    int[] call_status = read_bytes;
    call_status[0] = 0;

    // should_restart is never set in this method, so the call is skipped only when the socket is
    // missing.
    if (should_restart != 0)
    {
        call_status[0] = -89;
      output = null;
    }
    if(handle_in.server_handle.m_socket == null)
    {
      call_status[0] = -88;
      output = null;
    }

    if (call_status[0] == 0)
    {
      output = handle_in.server_handle.m_socket.trpc_call ("FONT_download", input, read_bytes, trpc_version_negotiated, 4, 0, handle_in.server_handle.timeout, 0, fishcounter, nbticket);
    }

    if (output != null)
    {
      output_length = output.length;
    }
    else
    {
      // we did not get any data back, did any errors ocure?
      if (call_status[0] >= 0)
      {
        // assume that no output was fauly in the first place
        call_status[0] = -1030;
      }
    }


    if (call_status[0] < 0)
    {
      output_length = call_status[0];

      if (output_length == -2)
      {
        error_code =  -2;
      }
      else if (output_length == -4)
      {
        error_code =  -99;
      }
      else if (output_length == -90)
      {
        error_code =  -102;
      }
      else if (output_length == -1027)
      {
        error_code =  -103;
      }
      else if (output_length == -1030)
      {
        error_code =  -10;
      }
      else if (output_length == -1035)
      {
        error_code =  -60;
      }
      else if (output_length == -89)
      {
        error_code =  -41;
      }
      else if (output_length == -88)
      {
        error_code =  -12;
      }
      else if (output_length == -87)
      {
        error_code = -24;
      }
      else
      {
        error_code = -100;
      }
    }


    // do not  do if error
    if (output_length >= 0)
    {
      // A successful reply is the 4-byte result code and nothing else; any other length gives -3.
      error_code =  EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
      output_index += 4;

      {
        if (output_index != output_length)
        {
                System.err.println( "FONT_download: ERROR: output_index " + output_index + " != output_length " + output_length);
          error_code = -3;
        }
      }
    }
      } // end synchronized

    return  error_code;
  }


  // thread for it
  public static class trpc_physical_trpc_nonblocking_FONT_download extends Thread
  {
    HarmonySessionHandle handle;
    int device_index;
    byte[] filename;
    int font_format;
    int pdl;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_physical_trpc_nonblocking_FONT_download (HarmonyFONT font, HarmonySessionHandle handle, int device_index, byte[] filename,int font_format, int pdl,
                                HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_physical_trpc_nonblocking_FONT_download_thread");
      this.font = font;
      this.handle =handle;
      this.device_index =device_index;
      this.filename =filename;
      this.font_format =font_format;
      this.pdl =pdl;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      filename =null;
      nbticket = null;
    }

    /**
     * Queued by trpc_physical_FONT_download through addFunction; it calls the physical method
     * directly and never the bridge.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_physical_trpc_blocking_FONT_download (handle, device_index, filename, font_format, pdl, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * Same blocking and non-blocking pattern as trpc_physical_FONT_openSession, queuing the physical
   * download worker on handle.server_handle, so handle and its server_handle must both be
   * non-null.
   */
  public int trpc_physical_FONT_download (HarmonySessionHandle handle, int device_index, byte[] filename, int font_format, int pdl, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;
    if(trpc_use_backwards == 0)
    {
      if (nbticket == null) {
        if (trpc_use_backwards == 0) {
          nbticket = new HarmonyNBTicket();
          HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_download session = new HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_download(this, handle,
                                           device_index, filename, font_format, pdl,
                                           nbticket, trpc_use_backwards);

          handle.server_handle.addFunction(session);
          nbticket.block();
          nbticket.cancel();
          {
            double[] a = new double[1];
            int[] b = new int[1];
            int[] result_code = new int[1];

            nbticket.check_progress(a, b, result_code);
            b = null;
            error = result_code[0];
          }
        }
      } else {
      error = 0;
        nbticket.server_handle = handle.server_handle;
        HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_download session = new HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_download(this, handle,
                                          device_index, filename, font_format, pdl,
                                          nbticket, trpc_use_backwards);

        handle.server_handle.addFunction(session);
        nbticket = null;
      }
    }

    return error;
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_delete extends Thread
  {
    HarmonySessionHandle handle;
    int device_index;
    byte[] font_name;
    int font_format;
    int pdl;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_delete (HarmonyFONT font, HarmonySessionHandle handle, int device_index, byte[] font_name, int font_format, int pdl,
             HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_delete_thread");
      this.font = font;
      this.handle =handle;
      this.device_index =device_index;
      this.font_name =font_name;
      this.font_format =font_format;
      this.pdl =pdl;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      font_name =null;
      nbticket = null;
    }

    /**
     * Deletes through trpc_blocking_FONT_delete or, for backwards servers, BridgeFONT, then posts
     * the code to the ticket.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_blocking_FONT_delete(handle, device_index, font_name, font_format, pdl, nbticket);
      }
      else {
          BridgeFONT bridge = new BridgeFONT();
          error = bridge.delete(handle, device_index, font_name, font_format, pdl, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * The blocking form starts the worker thread; the non-blocking form queues it with addFunction
   * instead, so it needs a non-null server_handle.
   */
  public int delete(HarmonySessionHandle handle, int device_index, byte[] font_name, int font_format, int pdl, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if ((handle.server_handle != null) && (handle.server_handle.backwards))
      trpc_use_backwards = 1;

    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_delete session = new HarmonyFONT.trpc_nonblocking_FONT_delete(this, handle,
                                                                            device_index, font_name, font_format, pdl,
                                                                            nbticket, trpc_use_backwards);

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          nbticket.check_progress(a, b, result_code);
          b = null;
          error = result_code[0];
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.delete(handle, device_index, font_name, font_format, pdl, nbticket);
      }
    } else {
    error = 0;
      nbticket.server_handle = handle.server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_delete session = new HarmonyFONT.trpc_nonblocking_FONT_delete(this, handle,
                                           device_index, font_name, font_format, pdl,
                                           nbticket, trpc_use_backwards);

      handle.server_handle.addFunction(session);
      nbticket = null;
    }

    return error;
  }


  /**
   * Same request layout as the physical download, with font_name_in in place of the file name:
   * pdl_in, font_format_in, the flagged name, device_in and the secure handle.
   */
  public int trpc_blocking_FONT_delete (HarmonySessionHandle handle_in, int device_in, byte[] font_name_in, int font_format_in, int pdl_in, HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index  = 0;
    byte[] input = null;
    int   output_length = 0;
    int   output_index = 0;
    byte[] output = null;
    int error_code = 0;
    int should_restart = 0;

    byte loc_2 = (byte)16;
    int skip_call = 0;

    HarmonyServerHandle server_handle = handle_in.server_handle;

    if(handle_in.server_handle == null)
    {
      // we do not have a server handle to do anything with
      return  -12;
    }

    // protect all write access to common socket
    // from the same client to this service / server
    // consider it locked up for the entire process of the call
    // TX/RX
    synchronized (server_handle.fish_state_mutex)
    {

    long fishcounter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = handle_in.server_handle.trpc_version;

      int trpc_version_negotiated = trpc_version;
    int encrypt = handle_in.server_handle.encrypt;

    boolean zero_terminator = handle_in.server_handle.zero_terminator;

    {
      if (font_name_in == null)
      {
        // a bit say we don ot have a name
        input_length ++;
      }
      else
      {
        // a bit indicate we do have a name, then the zero terminated name
        input_length ++;
        // A name of length l adds l + 2 bytes; with the four integers a 6-byte name makes a
        // 24-byte request.
        input_length = input_length + EFRPCUtility.bytestrlen(font_name_in) +1; // 0 termate
      }
    }


    // and space for each 32 bit int
    // no header for any of them
    input_length = input_length + 4; //  device_in
    input_length = input_length + 4; //  secure_handle_in
    input_length = input_length + 4; //  font_format_in
    input_length = input_length + 4; //  pdl_in



    if (input_length > 0)
    {
      input = new byte[input_length];
    }

    // writing each 32 bit integer
    EFRPCUtility.int32ToBuffer(input, input_index, pdl_in, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    EFRPCUtility.int32ToBuffer(input, input_index, font_format_in, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    // if font_name_in == null we send 0 as first value for no string input
    {
      if (font_name_in == null)
      {
        input[input_index++] = 0;
      }
      else
      {

        input[input_index++] = (byte)16; // 0x10
        // get the leng
        int l = EFRPCUtility.bytestrlen(font_name_in);
        // stuff it in
        System.arraycopy(font_name_in, 0, input, input_index, l);

        // Encrypt?
        if(trpc_version >= 10 && encrypt == 1)
        {
          // add in 0 terminate length
          input[input_index+l] = 0;
          // encrypt

          for(int i = input_index;i < (input_index + l +1); i++)
          {
            // As in the download call, the name is encrypted only when encrypt is 1 at version 10
            // or later.
            input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
          }

          input_index = input_index + l + 1;
        }
        else
        {
          // do not encrypt
          input_index = input_index + l;
          // add in 0 terminate length
          input[input_index++] = 0;
        }  // end encrypt
      }
    }

    // writing each 32 bit integer
    EFRPCUtility.int32ToBuffer(input, input_index, device_in, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    EFRPCUtility.int32ToBuffer(input, input_index, handle_in.secure_handle, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;


    {
      if(input_index != input_length)
      {
        System.err.println( "FONT_delete: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
    }

    int[] read_bytes = new int[1];
    read_bytes[0] = 0;

    int[] call_status = read_bytes;
    call_status[0] = 0;

    if (should_restart != 0)
    {
        call_status[0] = -89;
      output = null;
    }
    if(handle_in.server_handle.m_socket == null)
    {
      call_status[0] = -88;
      output = null;
    }

    if (call_status[0] == 0)
    {
      output = handle_in.server_handle.m_socket.trpc_call ("FONT_delete", input, read_bytes, trpc_version_negotiated, 4, 0, handle_in.server_handle.timeout, 0, fishcounter, nbticket);
    }

    if (output != null)
    {
      output_length = output.length;
    }
    else
    {
      // we did not get any data back, did any errors ocure?
      if (call_status[0] >= 0)
      {
        // assume that no output was fauly in the first place
        call_status[0] = -1030;
      }
    }


    if (call_status[0] < 0)
    {
      output_length = call_status[0];

      if (output_length == -2)
      {
        error_code =  -2;
      }
      else if (output_length == -4)
      {
        error_code =  -99;
      }
      else if (output_length == -90)
      {
        error_code =  -102;
      }
      else if (output_length == -1027)
      {
        error_code =  -103;
      }
      else if (output_length == -1030)
      {
        error_code =  -10;
      }
      else if (output_length == -1035)
      {
        error_code =  -60;
      }
      else if (output_length == -89)
      {
        error_code =  -41;
      }
      else if (output_length == -88)
      {
        error_code =  -12;
      }
      else if (output_length == -87)
      {
        error_code = -24;
      }
      else
      {
        error_code = -100;
      }
    }


    // do not  do if error
    if (output_length >= 0)
    {
      // The reply must be exactly the 4-byte result code, or the result becomes -3.
      error_code =  EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
      output_index += 4;

      {
        if (output_index != output_length)
        {
                System.err.println( "FONT_delete: ERROR: output_index " + output_index + " != output_length " + output_length);
          error_code = -3;
        }
      }
    }
      } // end synchronized

    return  error_code;
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_backup extends Thread
  {
    HarmonySessionHandle handle;
    int to_client;
    byte[] path;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_backup(HarmonyFONT font, HarmonySessionHandle handle, int to_client, byte[] path,
                                HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_backup_thread");
      this.font = font;
      this.handle =handle;
      this.to_client =to_client;
      this.path =path;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      path =null;
      nbticket = null;
    }

    /**
     * Runs trpc_blocking_FONT_backup, which for a copy to the client opens its own HarmonyFT
     * session and gives its inner calls null tickets.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_blocking_FONT_backup(handle, to_client, path, nbticket);
      }
      else {
          BridgeFONT bridge = new BridgeFONT();
          error = bridge.backup(handle, to_client, path, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * Both forms start the worker thread directly; the blocking form waits for its code, the
   * non-blocking form returns 0 and the code is posted to the ticket later.
   */
  public int backup(HarmonySessionHandle handle, int to_client, byte[] path, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if ((handle.server_handle != null) && (handle.server_handle.backwards))
      trpc_use_backwards = 1;

    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_backup session = new HarmonyFONT.trpc_nonblocking_FONT_backup(this, handle,
                                                                                  to_client, path, nbticket, trpc_use_backwards);

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          nbticket.check_progress(a, b, result_code);
          b = null;
          error = result_code[0];
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.backup(handle, to_client, path, nbticket);
      }
    } else {
    error = 0;
      nbticket.server_handle = handle.server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_backup session = new HarmonyFONT.trpc_nonblocking_FONT_backup(this, handle,
                                                                    to_client, path, nbticket, trpc_use_backwards);

      session.start();
      nbticket = null;
    }

    return error;
  }


  /**
   * Packs the path (flag byte, bytes, terminator) first, then to_client_in and the secure handle.
   * A path of length l makes a request of 10 + l bytes, and a null path one of 9.
   */
  public int trpc_physical_trpc_blocking_FONT_backup (HarmonySessionHandle handle_in, int to_client_in, byte[] path_in, HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index  = 0;
    byte[] input = null;
    int   output_length = 0;
    int   output_index = 0;
    byte[] output = null;
    int error_code = 0;
    int should_restart = 0;

    byte loc_2 = (byte)16;
    int skip_call = 0;

    HarmonyServerHandle server_handle = handle_in.server_handle;

    if(handle_in.server_handle == null)
    {
      // we do not have a server handle to do anything with
      return  -12;
    }

    // protect all write access to common socket
    // from the same client to this service / server
    // consider it locked up for the entire process of the call
    // TX/RX
    synchronized (server_handle.fish_state_mutex)
    {

    long fishcounter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = handle_in.server_handle.trpc_version;

      int trpc_version_negotiated = trpc_version;
    int encrypt = handle_in.server_handle.encrypt;

    boolean zero_terminator = handle_in.server_handle.zero_terminator;

    // and space for each 32 bit int
    // no header for any of them
    input_length = input_length + 4; //  to_client_in
    input_length = input_length + 4; //  secure_handle_in

    // a bit that says whether a path follows, then the zero terminated path
    input_length ++;
    // A null path still costs its flag byte, counted just above.
    if (path_in != null)
    {
      input_length = input_length + EFRPCUtility.bytestrlen(path_in) +1; // 0 termate
    }

    if (input_length > 0)
    {
      input = new byte[input_length];
    }

    if (path_in == null)
    {
      input[input_index++] = 0;
    }
    else
    {
      input[input_index++] = (byte)16; // 0x10
      // get the leng
      int l = EFRPCUtility.bytestrlen(path_in);
      // stuff it in
      System.arraycopy(path_in, 0, input, input_index, l);

      // Encrypt?
      if(trpc_version >= 10 && encrypt == 1)
      {
        // add in 0 terminate length
        input[input_index+l] = 0;
        // encrypt

        for(int i = input_index;i < (input_index + l +1); i++)
        {
          // The path is encrypted only when encrypt is 1 at version 10 or later.
          input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
        }

        input_index = input_index + l + 1;
      }
      else
      {
        // do not encrypt
        input_index = input_index + l;
        // add in 0 terminate length
        input[input_index++] = 0;
      }  // end encrypt
    } // end path_in

    // writing each 32 bit integer
    EFRPCUtility.int32ToBuffer(input, input_index, to_client_in, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    EFRPCUtility.int32ToBuffer(input, input_index, handle_in.secure_handle, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;


    {
      if(input_index != input_length)
      {
        System.err.println( "FONT_backup: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
    }

    int[] read_bytes = new int[1];
    read_bytes[0] = 0;

    int[] call_status = read_bytes;
    call_status[0] = 0;

    // There is no output argument, so should_restart stays 0 and only a missing socket skips the
    // call.
    if (should_restart != 0)
    {
        call_status[0] = -89;
      output = null;
    }
    if(handle_in.server_handle.m_socket == null)
    {
      call_status[0] = -88;
      output = null;
    }

    if (call_status[0] == 0)
    {
      output = handle_in.server_handle.m_socket.trpc_call ("FONT_backup", input, read_bytes, trpc_version_negotiated, 4, 0, handle_in.server_handle.timeout, 0, fishcounter, nbticket);
    }

    if (output != null)
    {
      output_length = output.length;
    }
    else
    {
      // we did not get any data back, did any errors ocure?
      if (call_status[0] >= 0)
      {
        // assume that no output was fauly in the first place
        call_status[0] = -1030;
      }
    }


    if (call_status[0] < 0)
    {
      output_length = call_status[0];

      if (output_length == -2)
      {
        error_code =  -2;
      }
      else if (output_length == -4)
      {
        error_code =  -99;
      }
      else if (output_length == -90)
      {
        error_code =  -102;
      }
      else if (output_length == -1027)
      {
        error_code =  -103;
      }
      else if (output_length == -1030)
      {
        error_code =  -10;
      }
      else if (output_length == -1035)
      {
        error_code =  -60;
      }
      else if (output_length == -89)
      {
        error_code =  -41;
      }
      else if (output_length == -88)
      {
        error_code =  -12;
      }
      else if (output_length == -87)
      {
        error_code = -24;
      }
      else
      {
        error_code = -100;
      }
    }


    // do not  do if error
    if (output_length >= 0)
    {
      // The reply is only the 4-byte result code; any other length gives -3.
      error_code =  EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
      output_index += 4;

      {
        if (output_index != output_length)
        {
                System.err.println( "FONT_backup: ERROR: output_index " + output_index + " != output_length " + output_length);
          error_code = -3;
        }
      }
    }
      } // end synchronized

    return  error_code;
  }


  // thread for it
  public static class trpc_physical_trpc_nonblocking_FONT_backup extends Thread
  {
    HarmonySessionHandle handle;
    int to_client;
    byte[] path;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_physical_trpc_nonblocking_FONT_backup (HarmonyFONT font, HarmonySessionHandle handle, int to_client, byte[] path,
                               HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_physical_trpc_nonblocking_FONT_backup_thread");
      this.font = font;
      this.handle =handle;
      this.to_client =to_client;
      this.path =path;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      path =null;
      nbticket = null;
    }

    /**
     * Called from the worker that trpc_physical_FONT_backup queues; makes the physical call with
     * the ticket that will receive its code.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_physical_trpc_blocking_FONT_backup (handle, to_client, path, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * Queues the physical backup on handle.server_handle and blocks when nbticket is null, as in
   * trpc_physical_FONT_openSession. trpc_blocking_FONT_backup calls this with null, so the
   * server's backup has finished before the archive files are fetched.
   */
  public int trpc_physical_FONT_backup (HarmonySessionHandle handle, int to_client, byte[] path, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;
    if(trpc_use_backwards == 0)
    {
      if (nbticket == null) {
        if (trpc_use_backwards == 0) {
          nbticket = new HarmonyNBTicket();
          HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_backup session = new HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_backup (this, handle,
                                           to_client, path, nbticket, trpc_use_backwards);

          handle.server_handle.addFunction(session);
          nbticket.block();
          nbticket.cancel();
          {
            double[] a = new double[1];
            int[] b = new int[1];
            int[] result_code = new int[1];

            nbticket.check_progress(a, b, result_code);
            b = null;
            error = result_code[0];
          }
        }
      } else {
      error = 0;
        nbticket.server_handle = handle.server_handle;
        HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_backup session = new HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_backup (this, handle,
                                         to_client, path, nbticket, trpc_use_backwards);

        handle.server_handle.addFunction(session);
        nbticket = null;
      }
    }

    return error;
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_restore extends Thread
  {
    HarmonySessionHandle handle;
    int from_client;
    byte[] path;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_restore(HarmonyFONT font, HarmonySessionHandle handle, int from_client, byte[] path,
                                HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_restore_thread");
      this.font = font;
      this.handle =handle;
      this.from_client =from_client;
      this.path =path;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      path =null;
      nbticket = null;
    }

    /**
     * Routes to trpc_blocking_FONT_restore or, for backwards servers, to BridgeFONT, then posts
     * the code to the ticket.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_blocking_FONT_restore(handle, from_client, path, nbticket);
      }
      else {
          BridgeFONT bridge = new BridgeFONT();
          error = bridge.restore(handle, from_client, path, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * Both forms start the worker directly; the blocking form waits on a private ticket, the
   * non-blocking form returns 0 at once.
   */
  public int restore(HarmonySessionHandle handle, int from_client, byte[] path, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if ((handle.server_handle != null) && (handle.server_handle.backwards))
      trpc_use_backwards = 1;

    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_restore session = new HarmonyFONT.trpc_nonblocking_FONT_restore(this, handle,
                                                                                 from_client, path, nbticket, trpc_use_backwards);

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          nbticket.check_progress(a, b, result_code);
          b = null;
          error = result_code[0];
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.restore(handle, from_client, path, nbticket);
      }
    } else {
    error = 0;
      nbticket.server_handle = handle.server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_restore session = new HarmonyFONT.trpc_nonblocking_FONT_restore(this, handle,
                                                                     from_client, path, nbticket, trpc_use_backwards);

      session.start();
      nbticket = null;
    }

    return error;
  }


  /**
   * Same request layout as the physical backup, with from_client_in in place of to_client_in: the
   * flagged path, the flag value, then the secure handle.
   */
  public int trpc_physical_trpc_blocking_FONT_restore (HarmonySessionHandle handle_in, int from_client_in, byte[] path_in, HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index  = 0;
    byte[] input = null;
    int   output_length = 0;
    int   output_index = 0;
    byte[] output = null;
    int error_code = 0;
    int should_restart = 0;

    byte loc_2 = (byte)16;
    int skip_call = 0;

    HarmonyServerHandle server_handle = handle_in.server_handle;

    if(handle_in.server_handle == null)
    {
      // we do not have a server handle to do anything with
      return  -12;
    }

    // protect all write access to common socket
    // from the same client to this service / server
    // consider it locked up for the entire process of the call
    // TX/RX
    synchronized (server_handle.fish_state_mutex)
    {

    long fishcounter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = handle_in.server_handle.trpc_version;

      int trpc_version_negotiated = trpc_version;
    int encrypt = handle_in.server_handle.encrypt;

    boolean zero_terminator = handle_in.server_handle.zero_terminator;

    // and space for each 32 bit int
    // no header for any of them
    input_length = input_length + 4; //  from_client_in
    input_length = input_length + 4; //  secure_handle_in

    // a bit that says whether a path follows, then the zero terminated path
    input_length ++;
    if (path_in != null)
    {
      input_length = input_length + EFRPCUtility.bytestrlen(path_in) +1; // 0 termate
    }

    if (input_length > 0)
    {
      input = new byte[input_length];
    }

    if (path_in == null)
    {
      input[input_index++] = 0;
    }
    else
    {
      input[input_index++] = (byte)16; // 0x10
      // get the leng
      int l = EFRPCUtility.bytestrlen(path_in);
      // stuff it in
      System.arraycopy(path_in, 0, input, input_index, l);

      // Encrypt?
      if(trpc_version >= 10 && encrypt == 1)
      {
        // add in 0 terminate length
        input[input_index+l] = 0;
        // encrypt

        for(int i = input_index;i < (input_index + l +1); i++)
        {
          // Path encryption follows the same rule: only when encrypt is 1 at version 10 or later.
          input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
        }

        input_index = input_index + l + 1;
      }
      else
      {
        // do not encrypt
        input_index = input_index + l;
        // add in 0 terminate length
        input[input_index++] = 0;
      }  // end encrypt
    } // end path_in

    // writing each 32 bit integer
    EFRPCUtility.int32ToBuffer(input, input_index, from_client_in, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    EFRPCUtility.int32ToBuffer(input, input_index, handle_in.secure_handle, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;


    {
      if(input_index != input_length)
      {
        System.err.println( "FONT_restore: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
    }

    int[] read_bytes = new int[1];
    read_bytes[0] = 0;

    int[] call_status = read_bytes;
    call_status[0] = 0;

    if (should_restart != 0)
    {
        call_status[0] = -89;
      output = null;
    }
    if(handle_in.server_handle.m_socket == null)
    {
      call_status[0] = -88;
      output = null;
    }

    if (call_status[0] == 0)
    {
      output = handle_in.server_handle.m_socket.trpc_call ("FONT_restore", input, read_bytes, trpc_version_negotiated, 4, 0, handle_in.server_handle.timeout, 0, fishcounter, nbticket);
    }

    if (output != null)
    {
      output_length = output.length;
    }
    else
    {
      // we did not get any data back, did any errors ocure?
      if (call_status[0] >= 0)
      {
        // assume that no output was fauly in the first place
        call_status[0] = -1030;
      }
    }


    if (call_status[0] < 0)
    {
      output_length = call_status[0];

      if (output_length == -2)
      {
        error_code =  -2;
      }
      else if (output_length == -4)
      {
        error_code =  -99;
      }
      else if (output_length == -90)
      {
        error_code =  -102;
      }
      else if (output_length == -1027)
      {
        error_code =  -103;
      }
      else if (output_length == -1030)
      {
        error_code =  -10;
      }
      else if (output_length == -1035)
      {
        error_code =  -60;
      }
      else if (output_length == -89)
      {
        error_code =  -41;
      }
      else if (output_length == -88)
      {
        error_code =  -12;
      }
      else if (output_length == -87)
      {
        error_code = -24;
      }
      else
      {
        error_code = -100;
      }
    }


    // do not  do if error
    if (output_length >= 0)
    {
      // The reply is the 4-byte result code only; any other length gives -3.
      error_code =  EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
      output_index += 4;

      {
        if (output_index != output_length)
        {
                System.err.println( "FONT_restore: ERROR: output_index " + output_index + " != output_length " + output_length);
          error_code = -3;
        }
      }
    }
      } // end synchronized

    return  error_code;
  }


  // thread for it
  public static class trpc_physical_trpc_nonblocking_FONT_restore extends Thread
  {
    HarmonySessionHandle handle;
    int from_client;
    byte[] path;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_physical_trpc_nonblocking_FONT_restore (HarmonyFONT font, HarmonySessionHandle handle, int from_client, byte[] path,
                               HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_physical_trpc_nonblocking_FONT_restore_thread");
      this.font = font;
      this.handle =handle;
      this.from_client =from_client;
      this.path =path;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      path =null;
      nbticket = null;
    }

    /**
     * Queued by trpc_physical_FONT_restore; makes the physical call and posts its code.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_physical_trpc_blocking_FONT_restore (handle, from_client, path, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * Blocking use, as from trpc_blocking_FONT_restore, waits for the queued worker before returning
   * the server's code; handle.server_handle must be non-null for addFunction.
   */
  public int trpc_physical_FONT_restore (HarmonySessionHandle handle, int from_client, byte[] path, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;
    if(trpc_use_backwards == 0)
    {
      if (nbticket == null) {
        if (trpc_use_backwards == 0) {
          nbticket = new HarmonyNBTicket();
          HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_restore session = new HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_restore (this, handle,
                                           from_client, path, nbticket, trpc_use_backwards);

          handle.server_handle.addFunction(session);
          nbticket.block();
          nbticket.cancel();
          {
            double[] a = new double[1];
            int[] b = new int[1];
            int[] result_code = new int[1];

            nbticket.check_progress(a, b, result_code);
            b = null;
            error = result_code[0];
          }
        }
      } else {
      error = 0;
        nbticket.server_handle = handle.server_handle;
        HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_restore session = new HarmonyFONT.trpc_physical_trpc_nonblocking_FONT_restore (this, handle,
                                         from_client, path, nbticket, trpc_use_backwards);

        handle.server_handle.addFunction(session);
        nbticket = null;
      }
    }

    return error;
  }


  /**
   * Asks for the fonts on device_in that match the two masks. Both output arrays must be non-null:
   * a null one sets should_restart, which gives -41 without a call. On success num_fonts_out[0]
   * holds the count and fontlist_out[0] an array of that many entries, or null when the count is 0
   * or the server flags the list absent.
   */
  public int trpc_blocking_FONT_getFontList (HarmonySessionHandle handle_in, int device_in, int font_format_mask, int pdl_mask, HarmonyFontType [][] fontlist_out, int [] num_fonts_out, HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index  = 0;
    byte[] input = null;
    int   output_length = 0;
    int   output_index = 0;
    byte[] output = null;
    int error_code = 0;
    int should_restart = 0;

    byte loc_2 = (byte)16;
    int skip_call = 0;

    HarmonyServerHandle server_handle = handle_in.server_handle;

    if(handle_in.server_handle == null)
    {
      // we do not have a server handle to do anything with
      return  -12;
    }

    // protect all write access to common socket
    // from the same client to this service / server
    // consider it locked up for the entire process of the call
    // TX/RX
    synchronized (server_handle.fish_state_mutex)
    {

    long fishcounter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = handle_in.server_handle.trpc_version;

      int trpc_version_negotiated = trpc_version;
    int encrypt = handle_in.server_handle.encrypt;

    boolean zero_terminator = handle_in.server_handle.zero_terminator;

    // and space for each 32 bit int
    // no header for any of them
    input_length = input_length + 4; //  device_in
    input_length = input_length + 4; //  font_format_mask
    input_length = input_length + 4; //  pdl_mask
    // The request is 18 bytes: two flag bytes, then pdl_mask, font_format_mask, device_in and the
    // secure handle, four bytes each.
    input_length = input_length + 4; //  secure_handle_in

    // a bit that says we have a num_fonts_out or not
    input_length++;
    // a bit that says we have a fontlist_out or not
    input_length++;


    if (input_length > 0)
    {
      input = new byte[input_length];
    }


    // The two flags tell the server which outputs are wanted, num_fonts_out first.
    if (num_fonts_out == null)
    {
      should_restart = 1;
      input[input_index++] = 0;
    }
    else
    {
      input[input_index++] = (byte)16;
    }

    if (fontlist_out == null)
    {
      should_restart = 1;
      input[input_index++] = 0;
    }
    else
    {
      input[input_index++] = (byte)16;
    }

    // writing each 32 bit integer
    EFRPCUtility.int32ToBuffer(input, input_index, pdl_mask, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    EFRPCUtility.int32ToBuffer(input, input_index, font_format_mask, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    EFRPCUtility.int32ToBuffer(input, input_index, device_in, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;

    EFRPCUtility.int32ToBuffer(input, input_index, handle_in.secure_handle, trpc_version, server_handle, encrypt );
    input_index = input_index + 4;


    {
      if(input_index != input_length)
      {
        System.err.println( "FONT_getFontList: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
    }

    int[] read_bytes = new int[1];
    read_bytes[0] = 0;

    int[] call_status = read_bytes;
    call_status[0] = 0;

    if (should_restart != 0)
    {
        call_status[0] = -89;
      output = null;
    }
    if(handle_in.server_handle.m_socket == null)
    {
      call_status[0] = -88;
      output = null;
    }

    if (call_status[0] == 0)
    {
      output = handle_in.server_handle.m_socket.trpc_call ("FONT_getFontList", input, read_bytes, trpc_version_negotiated, 4, 0, handle_in.server_handle.timeout, 0, fishcounter, nbticket);
    }

    if (output != null)
    {
      output_length = output.length;
    }
    else
    {
      // we did not get any data back, did any errors ocure?
      if (call_status[0] >= 0)
      {
        // assume that no output was fauly in the first place
        call_status[0] = -1030;
      }
    }


    if (call_status[0] < 0)
    {
      output_length = call_status[0];

      if (output_length == -2)
      {
        error_code =  -2;
      }
      else if (output_length == -4)
      {
        error_code =  -99;
      }
      else if (output_length == -90)
      {
        error_code =  -102;
      }
      else if (output_length == -1027)
      {
        error_code =  -103;
      }
      else if (output_length == -1030)
      {
        error_code =  -10;
      }
      else if (output_length == -1035)
      {
        error_code =  -60;
      }
      else if (output_length == -89)
      {
        error_code =  -41;
      }
      else if (output_length == -88)
      {
        error_code =  -12;
      }
      else if (output_length == -87)
      {
        error_code = -24;
      }
      else
      {
        error_code = -100;
      }
    }


    // do not  do if error
    if (output_length >= 0)
    {
      // Reply layout: the result code, then a flag byte and the count, then a flag byte and the
      // array elements.
      error_code =  EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
      output_index += 4;


      // num_fonts_out  : basic type 32 bit int is_out
      boolean null_context  =  (output[output_index++] == 0) ? true : false;
      // With the count flagged present it is read into num_fonts_out[0]; otherwise no count bytes
      // are consumed.
      if (num_fonts_out != null)
          {
            if (null_context)
            {
              num_fonts_out = null;
            }
            else
            {
          num_fonts_out[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
          output_index += 4;
            }
          }
          else
          {
            if(!null_context)
            {
              output_index += 4;
            }
          }



      // fontlist_out array of struct is_out
      null_context  = (output[output_index++] == 0);
      // A count larger than the bytes left, for example 50 with 20 bytes remaining, clears the
      // list, zeroes the count and gives -3 before any array is allocated from it.
      if (!null_context && num_fonts_out != null && num_fonts_out[0] > output_length - output_index)
      {
        // every element takes at least one byte of the reply
        System.err.println( "FONT_getFontList: ERROR: num_fonts " + num_fonts_out[0] + " exceeds remaining output " + (output_length - output_index));
        if (fontlist_out != null)
        {
          fontlist_out[0] = null;
        }
        num_fonts_out[0] = 0;
        error_code = -3;
      }
      else if (fontlist_out != null) {
                if(null_context)
                {
                  fontlist_out[0] = null;
                }
                else
                {
                    // The array is first filled with empty HarmonyFontType objects; each slot is
                    // then replaced, or set to null, as its element is decoded.
                    if(num_fonts_out[0] > 0)
                    {
                        fontlist_out[0] = new HarmonyFontType[num_fonts_out[0]];
                    }
                    else
                    {
                        fontlist_out[0] = null;
                    }
                    for (int loc_1_i = 0; loc_1_i < num_fonts_out[0]; loc_1_i++)
                    {
                    	fontlist_out[0][loc_1_i] = new HarmonyFontType();
                    }

                    for (int loc_1_i = 0; loc_1_i < num_fonts_out[0]; loc_1_i++) {
                    	// loc_2 starts at 16, so below version 2, where no presence byte is read,
                    	// every element counts as present.
                    	if(trpc_version >= 2)
                        {
                          // each element starts with a byte saying whether it is present
                          loc_2 = output[output_index++];
                        }

                        if(loc_2 == 0)
                        {
                        	fontlist_out[0][loc_1_i] = null;
                        }
                        else
                        {
                        	fontlist_out[0][loc_1_i] = new HarmonyFontType();
                          // The decoder returns the index just past the element, so elements are
                          // read back to back; the skip loop below passes 1 where this call passes
                          // 0.
                          output_index = fontlist_out[0][loc_1_i].trpc_CLIENT_decode_struct_HarmonyFontType_from_output(
                      fontlist_out[0][loc_1_i], zero_terminator, trpc_version, output, output_index, 0, 6,
                      server_handle, encrypt);

                        }
                    } // end for array decode
                } // end null context if
            } // end out is null if
            else if(!null_context)
            {
                // no array to fill; decode the elements to step over them
                for (int loc_1_i = 0; loc_1_i < num_fonts_out[0]; loc_1_i++) {
                  if(trpc_version >= 2)
                        {
                      // each element starts with a byte saying whether it is present
                      loc_2 = output[output_index++];
                  }
                    if(loc_2 != 0)
                    {
                output_index = fontlist_out[0][loc_1_i].trpc_CLIENT_decode_struct_HarmonyFontType_from_output(
                                  fontlist_out[0][loc_1_i], zero_terminator, trpc_version, output, output_index, 1, 6,
                      server_handle, encrypt);

                        }
                } // end for array decode
            } // end out is null else



    {
      // After the list the reply must end exactly; any bytes left over or missing give -3.
      if (output_index != output_length)
      {
              System.err.println( "FONT_getFontList: ERROR: output_index " + output_index + " != output_length " + output_length);
        error_code = -3;
      }
    }
    } // end if we got output or not
    } // end synchronized

    return  error_code;
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_getFontList extends Thread
  {
    /**
     * fontlist and num_fonts are the caller's arrays and are written in place by the blocking
     * call, so a non-blocking caller reads them after the ticket reports the code.
     */
    HarmonySessionHandle handle;
    int device_index;
    int font_format_mask;
    int pdl_mask;
    HarmonyFontType[][] fontlist;
    int[] num_fonts;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_getFontList(HarmonyFONT font, HarmonySessionHandle handle, int device_index, int font_format_mask, int pdl_mask,
                                HarmonyFontType[][] fontlist, int[] num_fonts, HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_getFontList_thread");
      this.font = font;
      this.handle =handle;
      this.device_index =device_index;
      this.font_format_mask =font_format_mask;
      this.pdl_mask =pdl_mask;
      this.fontlist =fontlist;
      this.num_fonts =num_fonts;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      handle =null;
      fontlist =null;
      nbticket = null;
    }

    /**
     * Lists fonts through trpc_blocking_FONT_getFontList or, for backwards servers, BridgeFONT,
     * then posts the code.
     */
    public void run() {
      int error = 0;
      if (trpc_use_backwards == 0) {
        error = font.trpc_blocking_FONT_getFontList(handle, device_index, font_format_mask, pdl_mask, fontlist, num_fonts, nbticket);
      }
      else {
          BridgeFONT bridge = new BridgeFONT();
          error = bridge.getFontList(handle, device_index, font_format_mask, pdl_mask, fontlist, num_fonts, nbticket);
      }

      if (nbticket != null)
        nbticket.finished (error);

      free();
    }
  }

  /**
   * The blocking form starts the worker thread; the non-blocking form queues it through
   * handle.server_handle.addFunction, which needs a non-null server_handle.
   */
  public int getFontList(HarmonySessionHandle handle, int device_index, int font_format_mask, int pdl_mask, HarmonyFontType[][] fontlist, int[] num_fonts, HarmonyNBTicket nbticket) {
    int error = 0;
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if ((handle.server_handle != null) && (handle.server_handle.backwards))
      trpc_use_backwards = 1;

    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_getFontList session = new HarmonyFONT.trpc_nonblocking_FONT_getFontList(this, handle,
                                                                                  device_index, font_format_mask, pdl_mask, fontlist, num_fonts,
                                                                                  nbticket, trpc_use_backwards);

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          nbticket.check_progress(a, b, result_code);
          b = null;
          error = result_code[0];
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        error = bridge.getFontList(handle, device_index, font_format_mask, pdl_mask, fontlist, num_fonts, nbticket);
      }
    } else {
    error = 0;
      nbticket.server_handle = handle.server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_getFontList session = new HarmonyFONT.trpc_nonblocking_FONT_getFontList(this, handle,
                                                                     device_index, font_format_mask, pdl_mask,
                                                                     fontlist, num_fonts, nbticket, trpc_use_backwards );

      handle.server_handle.addFunction(session);
      nbticket = null;
    }

    return error;
  }


  /**
   * Fills minor_version[0] and major_version[0] from the server where those arrays are non-null.
   * There is no return code: a null server handle, a missing socket or a failed call leaves both
   * arrays untouched, and a length mismatch is only printed.
   */
  public void trpc_blocking_FONT_query_api_version (HarmonyServerHandle server_handle_in, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index  = 0;
    byte[] input = null;
    int   output_length = 0;
    int   output_index = 0;
    byte[] output = null;
    int error_code = 0;
    int should_restart = 0;


    HarmonyServerHandle server_handle = server_handle_in;


    if(server_handle == null)
    {
      // we do not have a server handle to do anything with
      // kill any attempts to use API
      return;
    }

    // protect all write access to common socket
    // from the same client to this service / server
    // consider it locked up for the entire process of the call
    // TX/RX
    synchronized (server_handle.fish_state_mutex)
    {

    long fishcounter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = server_handle.trpc_version;

      int trpc_version_negotiated = trpc_version;
    int encrypt = server_handle.encrypt;

    boolean zero_terminator = server_handle.zero_terminator;

    // Two but saying if we have minor or major version money
    input_length = input_length +  1;
    // Two flag bytes, minor first, make the whole 2-byte request.
    input_length = input_length +  1;


    if (input_length > 0)
    {
      input = new byte[input_length];
    }



    // A null array is still sent as flag 0 and does not stop the call, unlike the outputs of
    // getFontList.
    if (minor_version == null)
    {
      input[input_index++] = 0;
    }
    else
    {
      input[input_index++] = (byte)16;
    }

    if (major_version == null)
    {
      input[input_index++] = 0;
    }
    else
    {
      input[input_index++] = (byte)16;
    }

    {
      if(input_index != input_length)
      {
        System.err.println( "FONT_query_api_version: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
    }

    int[] read_bytes = new int[1];
    read_bytes[0] = 0;

    int[] call_status = read_bytes;
    call_status[0] = 0;

    if (should_restart != 0)
    {
        call_status[0] = -89;
      output = null;
    }
    if(server_handle.m_socket == null)
    {
      call_status[0] = -88;
      output = null;
    }

    if (call_status[0] == 0)
    {
      output = server_handle.m_socket.trpc_call ("FONT_query_api_version", input, read_bytes, trpc_version_negotiated, 4, 0, server_handle.timeout, 0, fishcounter, nbticket);
    }

    if (output != null)
    {
      output_length = output.length;
    }
    else
    {
      // we did not get any data back, did any errors ocure?
      if (call_status[0] >= 0)
      {
        // assume that no output was fauly in the first place
        call_status[0] = -1030;
      }
    }


    // No error mapping here; a negative status only skips the decoding.
    if (call_status[0] < 0)
    {
      output_length = call_status[0];
    }


    // do not  do if error
    if (output_length >= 0)
    {


      // minor_version  : basic type 32 bit int is_out
      boolean null_context  =  (output[output_index++] == 0) ? true : false;
      // When the caller passed null but the server still sends the value, its four bytes are
      // skipped so the major version is read from the right place.
      if (minor_version != null)
          {
            if (null_context)
            {
              minor_version = null;
            }
            else
            {
          minor_version[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
          output_index += 4;
            }
          }
          else
          {
            if(!null_context)
            {
              output_index += 4;
            }
          }



      // major_version  : basic type 32 bit int is_out
      null_context  =  (output[output_index++] == 0) ? true : false;
      if (major_version != null)
          {
            if (null_context)
            {
              major_version = null;
            }
            else
            {
          major_version[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version_negotiated, server_handle, encrypt);
          output_index += 4;
            }
          }
          else
          {
            if(!null_context)
            {
              output_index += 4;
            }
          }



    {
      // A full reply with both values present is 10 bytes: a flag byte and four bytes for each.
      if (output_index != output_length)
      {
              System.err.println( "FONT_query_api_version: ERROR: output_index " + output_index + " != output_length " + output_length);
      }
    }
    } // end if we got output or not
    } // end synchronized
  }


  //NONBLOCKING
  public static class trpc_nonblocking_FONT_query_api_version extends Thread
  {
    HarmonyServerHandle server_handle;
    /**
     * The version arrays are the caller's own and receive the values in place.
     */
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_query_api_version(HarmonyFONT font, HarmonyServerHandle server_handle, int[] major_version, int[] minor_version,
                               HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_query_api_version_thread");
      this.font = font;
      this.server_handle =server_handle;
      this.major_version =major_version;
      this.minor_version =minor_version;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      server_handle =null;
      nbticket = null;
    }

    public void run() {
      if (trpc_use_backwards == 0) {
        font.trpc_blocking_FONT_query_api_version(server_handle , major_version, minor_version, nbticket);
      }
      else {
          BridgeFONT bridge = new BridgeFONT();
          bridge.query_api_version(server_handle , major_version, minor_version, nbticket);
      }

      // finished is called without a code, since this operation reports none.
      if (nbticket != null)
        nbticket.finished();

      free();
    }
  }

  /**
   * Backwards servers with no ticket go to BridgeFONT on the caller's thread; the others start a
   * worker and wait. The non-blocking form queues the worker on server_handle, which must then be
   * non-null.
   */
  public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
    int trpc_use_backwards =  0;

    // backwards compatible servers go through the bridge
    if ((server_handle != null) && (server_handle.backwards))
      trpc_use_backwards = 1;

    if (nbticket == null) {
      if (trpc_use_backwards == 0) {
        nbticket = new HarmonyNBTicket();
        HarmonyFONT.trpc_nonblocking_FONT_query_api_version session = new HarmonyFONT.trpc_nonblocking_FONT_query_api_version(this, server_handle ,
                                                                                              major_version, minor_version, nbticket, trpc_use_backwards);

        session.start();
        nbticket.block();
        nbticket.cancel();
        {
          double[] a = new double[1];
          int[] b = new int[1];
          int[] result_code = new int[1];

          // The wait on the ticket is the point here; the progress values read back are dropped,
          // since there is no code to return.
          nbticket.check_progress(a, b, result_code);
          b = null;
        }
      }
      else {
        BridgeFONT bridge = new BridgeFONT();
        bridge.query_api_version(server_handle , major_version, minor_version, nbticket);
      }
    } else {
      nbticket.server_handle = server_handle;
      HarmonyFONT.trpc_nonblocking_FONT_query_api_version session = new HarmonyFONT.trpc_nonblocking_FONT_query_api_version(this, server_handle , major_version,
                                                                                                                         minor_version,
                                                                                                                         nbticket, trpc_use_backwards);
      server_handle.addFunction(session);
      nbticket = null;
    }
  }


  public static class trpc_nonblocking_FONT_client_api_version extends Thread
  {
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFONT font;

    public trpc_nonblocking_FONT_client_api_version(HarmonyFONT font, int[] major_version, int[] minor_version,
                               HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_FONT_client_api_version_thread");
      this.font = font;
      this.major_version =major_version;
      this.minor_version =minor_version;

      this.nbticket = nbticket;
      this.trpc_use_backwards =trpc_use_backwards;
    }

    public void free() {
      nbticket = null;
    }

    /**
     * Computes the version locally for the non-bridge route; no server is involved there.
     */
    public void run() {
      if (trpc_use_backwards == 0) {
        font.trpc_blocking_FONT_client_api_version(major_version, minor_version, nbticket);
      }
      else {
          BridgeFONT bridge = new BridgeFONT();
          bridge.client_api_version(major_version, minor_version, nbticket);
      }

      if (nbticket != null)
        nbticket.finished();

      free();
    }
  }

  /**
   * Even this local value is produced on a worker thread and waited for when no ticket is given.
   * With a ticket, its server_handle is set to null because no server takes part.
   */
  public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
    int trpc_use_backwards =  0;
    if(trpc_use_backwards == 0)
    {
      if (nbticket == null) {
        if (trpc_use_backwards == 0) {
          nbticket = new HarmonyNBTicket();
          HarmonyFONT.trpc_nonblocking_FONT_client_api_version session = new HarmonyFONT.trpc_nonblocking_FONT_client_api_version(this,
           major_version, minor_version, nbticket, trpc_use_backwards);

          session.start();
          nbticket.block();
          nbticket.cancel();
          {
            double[] a = new double[1];
            int[] b = new int[1];
            int[] result_code = new int[1];

            nbticket.check_progress(a, b, result_code);
            b = null;
          }
        }
      } else {
        nbticket.server_handle = null;
        HarmonyFONT.trpc_nonblocking_FONT_client_api_version session = new HarmonyFONT.trpc_nonblocking_FONT_client_api_version(this, major_version,
                                                                                                                           minor_version,
                                                                                                                           nbticket, trpc_use_backwards);

        session.start();
        nbticket = null;
      }
    }
  }


  /**
   * Reports client API version 4.0; both arrays must be non-null, since element 0 of each is
   * written.
   */
  void trpc_blocking_FONT_client_api_version (int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
  {
    major_version[0] = 4;
    minor_version[0] = 0;
  }

}
