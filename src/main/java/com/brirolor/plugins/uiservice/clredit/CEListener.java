package com.brirolor.plugins.uiservice.clredit;

/**
 * Receives the notices of a CENotifier (spline events, curve mouse events).
 */
public interface CEListener
{
    /**
     * Called once for each notice; from a CEPublisherSplineSet, aObj is a CESplineEvent.
     */
    public void notify(Object aObj);
}
