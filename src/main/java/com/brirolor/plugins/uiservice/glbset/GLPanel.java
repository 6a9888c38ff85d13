/*
 * A fixed 600 by 30 AWT panel whose border layout fills its centre with one button labelled test.
 */
package com.brirolor.plugins.uiservice.glbset;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Panel;

public class GLPanel extends Panel
{
    public GLPanel()
    {

        super.setSize(600, 30);

        Button b = new Button("test");

        setLayout(new BorderLayout());
        add("Center", b);
    }
}
