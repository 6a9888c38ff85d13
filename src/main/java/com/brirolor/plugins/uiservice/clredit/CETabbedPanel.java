/*
 * Builds a row of tab buttons above a CardLayout panel, with one button and one card per item,
 * both keyed by the item's name. Clicking a tab passes its label to choose, which shows that card
 * and disables that tab.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A row of tab buttons over a card panel: each item added gets a tab with its name, and choosing
 * a name shows its component.
 */
public class CETabbedPanel extends Panel
{
    private Panel m_Tabs;
    private Panel m_Cards;
    private CardLayout m_CardLayout;
    /**
     * Parallel to m_Buttons: index i of each list belongs to the same item, so choose can find a
     * name's button by its position.
     */
    private Vector m_Names = new Vector();
    private Vector m_Buttons = new Vector();
    private String m_Current;

    public CETabbedPanel()
    {
        setLayout(new BorderLayout());
        m_Tabs = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        m_CardLayout = new CardLayout();
        m_Cards = new Panel(m_CardLayout);
        add("North", m_Tabs);
        add("Center", m_Cards);
    }

    public void addItem(String aName, Component aComp)
    {
        Button tab = new Button(aName);
        tab.setBackground(EFPlatformUtils.getControlColor());
        tab.setForeground(EFPlatformUtils.getControlText());
        tab.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The label is the name the item was added under, so it matches the card's name.
                choose(((Button) e.getSource()).getLabel());
            }
        });
        m_Names.addElement(aName);
        m_Buttons.addElement(tab);
        m_Tabs.add(tab);
        m_Cards.add(aName, aComp);
        // Only the first item added is chosen here; later items stay hidden until chosen.
        if (m_Current == null)
            choose(aName);
    }

    public void choose(String aName)
    {
        // indexOf returns the first match, so a repeated name reaches only its earliest tab; an
        // unknown name changes nothing.
        int index = m_Names.indexOf(aName);
        if (index == -1)
            return;
        m_Current = aName;
        m_CardLayout.show(m_Cards, aName);
        // The chosen tab is drawn pressed-in by disabling it.
        for (int ii = 0; ii < m_Buttons.size(); ii++)
            ((Button) m_Buttons.elementAt(ii)).setEnabled(ii != index);
    }
}
