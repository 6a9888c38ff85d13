package com.brirolor.plugins.server.flamingo;

import java.util.Vector;

/**
 * The Flamingo API contract: the calls a channel offers to its handlers and tools, for the
 * locale, notify and color services of one opened service channel; the color calls are those of
 * CBFlamColorAPIIntf.
 */
public interface CBFlamingoAPIIntf extends CBFlamColorAPIIntf
{
    public void closeChannel() throws CBFlamingoAPIException;
    public CBFlamColorAPIIntf getColorAPI();
    public CBFlamLocaleAPIIntf getLocaleAPI();
    public CBFlamNotifyAPIIntf getNotifyAPI();
    /**
     * These calls have the same signatures as those of CBFlamLocaleAPIIntf and
     * CBFlamNotifyAPIIntf.
     */
    public String getLocalizedValue(String sKey) throws CBFlamingoAPIException;
    public Vector getEvent() throws CBFlamingoAPIException;
    public void registerEvent(int iEventClass) throws CBFlamingoAPIException;
    public void deRegisterEvent(int iEventClass) throws CBFlamingoAPIException;
    public void validateColorAPI() throws CBFlamingoAPIException;
    public void validateLocaleAPI() throws CBFlamingoAPIException;
    public void validateNotifyAPI() throws CBFlamingoAPIException;
    public void throwNoSessionException() throws CBFlamingoAPIException;
}
