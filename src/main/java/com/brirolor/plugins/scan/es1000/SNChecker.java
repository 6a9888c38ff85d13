package com.brirolor.plugins.scan.es1000;

/**
 * Decides which device serial numbers CBEye1Process accepts.
 */
public interface SNChecker
{
    /**
     * Returns true when a device reporting serial number sn may be used.
     */
    public boolean isValidSN(int sn);
}
