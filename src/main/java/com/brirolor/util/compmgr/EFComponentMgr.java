package com.brirolor.util.compmgr;

import com.brirolor.util.misc.EFGlobalErrors;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Finds and loads plug-ins. The specs of the built-in plug-ins are kept in one registry shared
 * by every manager; a subclass fills it and creates the plug-in of a spec.
 */
public abstract class EFComponentMgr
{
    /**
     * Shared by every manager and null until the first spec is added.
     */
    private static Vector s_tInternalPlugIns = null;

    public EFComponentMgr(Locale tLocale)
        throws EFComponentMgrException
    {
    }

    /**
     * Returns the registered specs, or null while none has been added.
     */
    protected static Vector getInternalPlugIns()
    {
        return s_tInternalPlugIns;
    }

    /**
     * Synchronized so that two first registrations cannot each create their own list.
     */
    protected static synchronized void addInternalPlugIn(EFPlugInSpec tSpec)
    {
        if (s_tInternalPlugIns == null)
            s_tInternalPlugIns = new Vector();

        s_tInternalPlugIns.addElement(tSpec);
    }

    /**
     * Creates the plug-in of a registered spec and binds it to the spec.
     */
    protected abstract EFPlugInIntf loadInternalPlugIn(EFPlugInSpec tSpec)
        throws EFComponentMgrException;

    /**
     * Loads the first registered plug-in that matches tFilter (see listPlugIns). The plug-in is
     * bound to a copy of the registered spec in which each property key of the filter holds the
     * filter's value only, e.g. the one measuring method chosen of those a scan plug-in serves.
     */
    public EFPlugInIntf loadPlugIn(EFPlugInSpec tFilter)
        throws EFComponentMgrException
    {
        if (tFilter == null)
            throw new EFComponentMgrException(this, EFGlobalErrors.E_COMPMGR_INVALID_SPEC, null, "no plug-in spec");

        // Never null; an empty list means no registered spec matched.
        Vector tSpecs = listPlugIns(tFilter);
        if (tSpecs.isEmpty())
            throw new EFComponentMgrException(this, EFGlobalErrors.E_COMPMGR_NOT_FOUND, null,
                tFilter.getGroup() + "/" + tFilter.getName());

        // The first match in registration order wins when several specs match.
        EFPlugInSpec tSpec = (EFPlugInSpec) tSpecs.elementAt(0);
        // A new spec, so narrowing its properties below leaves the registered spec as it was. The
        // icon Vector is shared with it.
        EFPlugInSpec tOwnSpec = new EFPlugInSpec();
        tOwnSpec.setInfo(null, tSpec.getName(), tSpec.getGroup(), tSpec.getPlugInClass(),
                         tSpec.getIcons(), tSpec.getDescription(), null);
        // Must come after setInfo, which clears the properties.
        tOwnSpec.setProperties(tSpec);
        Vector tWanted = tFilter.getProperties();
        // Properties are a flat list of key, value pairs; a trailing key without a value is
        // ignored.
        for (int ii = 0; ii + 1 < tWanted.size(); ii += 2)
            tOwnSpec.setProperty((String) tWanted.elementAt(ii), (String) tWanted.elementAt(ii + 1));
        return loadInternalPlugIn(tOwnSpec);
    }

    /**
     * Returns the registered specs that match tFilter, in the order they were registered: the
     * name is "*" or equal, the group is equal, and every property value of the filter is among
     * the spec's values for that key.
     */
    public Vector listPlugIns(EFPlugInSpec tFilter)
        throws EFComponentMgrException
    {
        Vector tResult = new Vector();
        Vector tSpecs = getInternalPlugIns();

        // A null filter or an empty registry gives an empty list, not an exception.
        if (tFilter == null || tSpecs == null)
            return tResult;

        Enumeration tEnum = tSpecs.elements();
        while (tEnum.hasMoreElements())
        {
            EFPlugInSpec tSpec = (EFPlugInSpec) tEnum.nextElement();
            if (matches(tSpec, tFilter))
                tResult.addElement(tSpec);
        }
        return tResult;
    }

    private static boolean matches(EFPlugInSpec tSpec, EFPlugInSpec tFilter)
    {
        String sName = tFilter.getName();

        // A null filter name matches nothing; only "*" matches every name.
        if (!("*".equals(sName) || (sName != null && sName.equals(tSpec.getName()))))
            return false;
        // There is no wildcard for the group; a null group matches nothing.
        if (tFilter.getGroup() == null || !tFilter.getGroup().equals(tSpec.getGroup()))
            return false;

        Vector tWanted = tFilter.getProperties();
        Vector tHeld = tSpec.getProperties();

        // Each wanted pair must appear as the same key with the same value. A spec holding PKMM=A
        // and PKMM=B matches a filter of PKMM=B but not PKMM=C. A filter without properties
        // matches on name and group alone.
        for (int ii = 0; ii + 1 < tWanted.size(); ii += 2)
        {
            boolean bFound = false;
            for (int jj = 0; jj + 1 < tHeld.size() && !bFound; jj += 2)
            {
                bFound = tWanted.elementAt(ii).equals(tHeld.elementAt(jj))
                    && tWanted.elementAt(ii + 1).equals(tHeld.elementAt(jj + 1));
            }
            if (!bFound)
                return false;
        }
        return true;
    }
}
