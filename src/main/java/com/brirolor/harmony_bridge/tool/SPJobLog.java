package com.brirolor.harmony_bridge.tool;

import com.brirolor.harmony_core.HarmonyAttributes;

import java.util.Vector;

/**
 * One record of the server's job log, split into job attributes. A record is one line of fields
 * separated by tabs; the column list of the server (QMGetJobLogCols) gives, field by field, the
 * index of its title in JOBLOG_TITLE. The attributes get those titles as keys, in field order,
 * and end with "fiery", the name of the server the log comes from.
 */
public class SPJobLog {

    /** the job log column titles, which are also the keys of the job log attributes */
    public static final String[] JOBLOG_TITLE = {
        "ID", "date", "time", "username", "title", "print status", "pdl", "pdl error",
        "size", "num pages", "num copies", "num color pages", "num bw pages", "media size",
        "media type", "processing time", "print time", "device pretty name", "logical printer",
        "notes1", "notes2", "fiery"
    };

    public SPJobLog(String server, String record, int[] cols, HarmonyAttributes attributes) {
        Vector keys = new Vector();
        Vector values = new Vector();

        // Consecutive tabs give empty fields, so every field keeps its column.
        SPMyStrTokenizer fields = new SPMyStrTokenizer(record, EIQueryConstant.STR_TAB);
        for (int i = 0; fields.hasMoreTokens(); i++) {
            String value = fields.nextToken().trim();
            // With no cols, field i takes title i. Fields past the end of cols get -1 and, like
            // indexes outside JOBLOG_TITLE, are dropped.
            int col = (cols != null) ? ((i < cols.length) ? cols[i] : -1) : i;
            if (col < 0 || col >= JOBLOG_TITLE.length)
                continue;
            keys.addElement(JOBLOG_TITLE[col]);
            values.addElement(value);
        }
        // Always added last, even for an empty record.
        keys.addElement("fiery");
        values.addElement(server);

        int n = keys.size();
        // Any attributes already held are replaced by these arrays.
        attributes.keys = new byte[n][];
        attributes.values = new byte[n][];
        attributes.locked = new boolean[n];
        attributes.subattrs = new HarmonyAttributes[n];
        attributes.num_attributes = n;
        for (int i = 0; i < n; i++) {
            // getBytes() encodes with the platform default charset.
            attributes.keys[i] = ((String) keys.elementAt(i)).getBytes();
            attributes.values[i] = ((String) values.elementAt(i)).getBytes();
            // Every attribute is locked and has no subattributes.
            attributes.locked[i] = true;
            attributes.subattrs[i] = null;
        }
    }
}
