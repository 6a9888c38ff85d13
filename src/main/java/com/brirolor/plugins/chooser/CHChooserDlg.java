/*
 * A dialog that shows the servers and devices from a CHDocument as a tree: each server is a
 * top-level node and its devices are child nodes. The pair m_selectedServer and m_selectedDevice
 * carries the choice, with -1 meaning none. updateData(false) builds the tree from those indices,
 * and updateData(true) reads them back from the tree. Select stores the choice for the tab and
 * saves the document to disk. Add and Modify open CHSrvSettingsDlg, and Remove deletes a server
 * after asking for confirmation.
 */
package com.brirolor.plugins.chooser;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import symantec.itools.awt.TreeNode;

/**
 * This class provides the user interface to the CHChooser.
 *
 *
 */
public class CHChooserDlg extends EFDialog
{
  private Frame m_Parent;
  private CHDocument m_doc;
  /**
   * Index into the document's server list, or -1 when nothing is chosen; Cancel sets it to -1 so
   * that getServerSpec returns null.
   */
  private int m_selectedServer;
  /**
   * Device index within the selected server; it is -1 when a server node itself is selected.
   */
  private int m_selectedDevice;
  private int m_TabNum;

  public CHChooserDlg(Frame aParent, int aIndex)
  {
    super(aParent, true);
    locString = CHChooserResMgr.getLocalizedStrings(2);
    commonString = EFStringResMgr.getLocalizedStrings(0);
    errorString = EFStringResMgr.getLocalizedStrings(1);
    m_Parent = aParent;
    m_TabNum = aIndex;
    setLayout(null);
    setBackground(EFPlatformUtils.getControlColor());
    setForeground(EFPlatformUtils.getControlText());
    Servers = new EFMyTreeView();
    // With a null layout, components are placed by absolute coordinates, and addNotify later
    // shifts all of them by the window insets.
    Servers.setBounds(8,32,218,139);
    Servers.setBackground(EFPlatformUtils.getTextBackColor());
    Servers.setForeground(EFPlatformUtils.getTextColor());
    add(Servers);

    setLayout(null);
    setVisible(false);
    setSize(328,220);
    serversLabel = new Label(locString[0]);
    serversLabel.setBounds(33,10,195,16);
    serversLabel.setBackground(EFPlatformUtils.getControlColor());
    serversLabel.setForeground(EFPlatformUtils.getControlText());
    serversLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
    add(serversLabel);
    Add = new Button();
    Add.setLabel(commonString[16] + commonString[37] );
    Add.setBounds(235, 32, 85, 23);
    Add.setBackground(EFPlatformUtils.getControlColor());
    Add.setForeground(EFPlatformUtils.getControlText());
    add(Add);
    Remove = new Button();
    Remove.setLabel(commonString[17]);
    Remove.setBounds(235, 66, 85, 23);
        Remove.setBackground(EFPlatformUtils.getControlColor());
        Remove.setForeground(EFPlatformUtils.getControlText());
    add(Remove);
    Modify = new Button();
    Modify.setLabel(locString[1]);
    Modify.setBounds(235, 100, 85, 23);
        Modify.setBackground(EFPlatformUtils.getControlColor());
        Modify.setForeground(EFPlatformUtils.getControlText());
    add(Modify);
    Select = new Button();
    Select.setLabel(locString[2]);
    Select.setBounds(136, 188, 85, 23);
        Select.setBackground(EFPlatformUtils.getControlColor());
        Select.setForeground(EFPlatformUtils.getControlText());
    add(Select);
    Cancel = new Button();
    Cancel.setLabel(commonString[1]);
    Cancel.setBounds(235, 188, 85, 23);
        Cancel.setBackground(EFPlatformUtils.getControlColor());
        Cancel.setForeground(EFPlatformUtils.getControlText());
    add(Cancel);
    setTitle(locString[3]);
    setResizable(false);

    SymWindow aSymWindow = new SymWindow(this);
    addWindowListener(aSymWindow);

    SymAction lSymAction = new SymAction();
    Servers.addActionListener(lSymAction);
    SymItem lSymItem = new SymItem();
    Servers.addItemListener(lSymItem);
    Remove.addActionListener(lSymAction);
    Select.addActionListener(lSymAction);
    Add.addActionListener(lSymAction);
    Modify.addActionListener(lSymAction);
    Cancel.addActionListener(lSymAction);
    super.setDefaultOK(Select);
    super.setDefaultCancel(Cancel);
    // The saved choice for this tab must be loaded before updateData(false), because the tree
    // build uses these indices to preselect a node.
    m_doc = new CHDocument();
    m_selectedServer = m_doc.getChosenServerIndex(m_TabNum);
    m_selectedDevice = m_doc.getChosenDeviceIndex(m_TabNum);
    this.updateData(false);
        Select.requestFocus();
  }

  /**
   * Works in two directions: with true it copies the tree selection into the indices and returns
   * false, with both indices set to -1, when nothing is selected; with false it rebuilds the tree
   * and always returns true.
   */
  public boolean updateData(boolean bValidateAndSave)
  {
    if (bValidateAndSave)
    {
      TreeNode sel = Servers.getSelectedNode();

      if (sel == null)
      {
        m_selectedServer = -1;
        m_selectedDevice = -1;

        return (false);
      }

      TreeNode parent;
      parent = sel.getParent();

      // A node without a parent is a top-level server node, so no device is chosen.
      if (parent == null)
      {
        CHServer srv = (CHServer)sel.getDataObject();
        String nick = srv.getNickName();
        m_selectedServer = m_doc.getServerIndex(nick);
        m_selectedDevice = -1;
      }
      else
      {
        CHServer srv = (CHServer)parent.getDataObject();
        String nick = srv.getNickName();
        m_selectedServer = m_doc.getServerIndex(nick);
        // Device nodes carry no data object, so the device index is found by matching the node's
        // text within the parent server.
        m_selectedDevice = srv.getDeviceIndex(sel.getText());
      }
    }
    else
    {
      if (Servers.getCount() != 0)
        Servers.clear();

      for (int i = 0; i < m_doc.getNumOfServers(); i++) 
      {
            CHServer srv = m_doc.getServer(i);
            TreeNode nd = new TreeNode(srv.getDisplayString(), Servers);
            nd.setDataObject(srv);
            Servers.append(nd);

        // For example, with server 2 and device -1 the server node is selected, while server 2 and
        // device 0 selects that server's first child node.
        if ((m_selectedServer == i) && (m_selectedDevice == -1))
                  Servers.mySelectedNode(nd);

            for (int j = 0; j < srv.getNumOfDevices(); j++)
            {
              String dev = srv.getDevice(j);
          TreeNode device_node = new TreeNode(dev, Servers);               
          Servers.addChild(device_node, nd);

              if ((m_selectedServer == i) && (m_selectedDevice == j))
                        Servers.mySelectedNode(device_node);
            }

            if (srv.isExpanded())
              nd.expand();
            else
              nd.collapse();
          }

          updateButtons();
      }

      return (true);
  }

      /**
       * Modify and Remove are enabled only for a server node and Select only for a device node;
       * with an empty tree or no selection, all three are disabled.
       */
      private void updateButtons()
    {
    TreeNode selected = null;
    if(Servers.getCount() != 0 )
        selected = Servers.getSelectedNode();
    if(selected == null )
    {
        Modify.setEnabled(false);
        Remove.setEnabled(false);
        Select.setEnabled(false);
    }
    else
    {
        boolean bServerSelected = (selected.getParent() == null) ? true : false;

        Modify.setEnabled(bServerSelected);
        Remove.setEnabled(bServerSelected);
        Select.setEnabled(!bServerSelected);
    }

  }

  /**
   * The requested size is read before super.addNotify, because the insets are only known once the
   * peer exists. For example, insets of left 4 and top 23 move Servers from (8,32) to (12,55), and
   * the dialog grows by the sum of each side's insets. The flag keeps this from running twice.
   */
  public void addNotify()
  {
    Dimension size = this.getSize();
    super.addNotify();

    if (fComponentsAdjusted)
      return;

    this.setSize(this.getInsets().left + this.getInsets().right + size.width,
                 this.getInsets().top + this.getInsets().bottom + size.height);

    Component[] children = this.getComponents();

    for(int i = 0; i < children.length; i++)
    {
      Point p = children[i].getLocation();
      p.translate(this.getInsets().left, this.getInsets().top);

      children[i].setLocation(p);
    }

    fComponentsAdjusted = true;
  }

  private String[] locString = null;
  private String[] commonString = null;
  private String[] errorString = null;
  boolean fComponentsAdjusted = false;
      Label serversLabel;
  Button Add;
  Button Remove;
  Button Modify;
  Button Select;
  Button Cancel;
  EFMyTreeView Servers;

  public void setVisible(boolean b)
  {
    if (b)
    {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
      Dimension frameSize = this.getSize();
      // The dialog is centred each time it is shown; a 1024x768 screen places the 328x220 dialog
      // at (348,274).
      this.setLocation((screenSize.width - frameSize.width)/2,(screenSize.height - frameSize.height)/2);
   }
    super.setVisible(b);

  }

  /**
   * Closing the window is handled the same way as pressing Cancel.
   */
  static class SymWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == dialog)
        dialog.Dialog1_WindowClosing(event);
    }

    SymWindow(CHChooserDlg adaptee)
    {
      dialog = adaptee; 
    }
    private final CHChooserDlg dialog;
  }

  void Dialog1_WindowClosing(WindowEvent event)
  {
    Cancel_ActionPerformed(null);
  }

  class SymAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if (object == Servers)
        Servers_actionPerformed(event);
      else if (object == Remove)
        Remove_ActionPerformed(event);
      else if (object == Select)
        Select_ActionPerformed(event);
      else if (object == Add)
        Add_ActionPerformed(event);
      else if (object == Modify)
        Modify_ActionPerformed(event);
      else if (object == Cancel)
        Cancel_ActionPerformed(event);

          // The tree is repainted after every action, whichever control raised it.
          Servers.repaint();
    }
  }

  class SymItem implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      Object object = event.getSource();
      if (object == Servers)
        Servers_itemStateChanged(event);
    }
  }

  /**
   * An action on a device node works like Select; on a server node it only updates the indices.
   */
  void Servers_actionPerformed(ActionEvent event)
  {
    if (updateData(true) == false)
      return;

    if (m_selectedDevice != -1)
    {
      Select_ActionPerformed(null);
    }
  }

  void Servers_itemStateChanged(ItemEvent event)
  {
    updateButtons();
  }

  void Select_ActionPerformed(ActionEvent event)
  {
    // With nothing selected, the dialog stays open and only the buttons are refreshed.
    if (updateData(true) == false)
    {
      updateButtons();
      return;
    }

    // The document records the choice for this tab and is written to disk before the dialog
    // closes.
    m_doc.setChosenServer(m_selectedServer, m_TabNum, m_selectedDevice);
    m_doc.saveToDisk();
    this.setVisible(false);
        dispose();
  }

  void Cancel_ActionPerformed(ActionEvent event)
  {
    // Only the server index is cleared, because getServerSpec checks nothing else.
    m_selectedServer = -1;
    this.setVisible(false);
        dispose();
  }

  void Add_ActionPerformed(ActionEvent event)
  {
    // Passing null opens the settings dialog for a new server; when it returns no server, the tree
    // and document are left unchanged.
    CHSrvSettingsDlg dlg = new CHSrvSettingsDlg(m_Parent, m_doc, null);
    dlg.setVisible(true);
    CHServer srv = dlg.getServer();

    if(srv != null)
    {
      m_doc.addServer(srv);
      m_selectedServer = m_doc.getServerIndex(srv.getNickName());
      m_selectedDevice = srv.getDeviceIndex(dlg.getSelectedDevice());
      this.updateData(false) ;
      m_doc.saveToDisk();
    }
  }

  void Remove_ActionPerformed(ActionEvent event)
  {
    TreeNode selected = Servers.getSelectedNode();

    if(selected == null)
      return;

    // The prompt is the localized text followed by the server's nickname, and a result of 0 aborts
    // the removal.
    String str = locString[4] + "\n";
    str += ((CHServer)selected.getDataObject()).getNickName();
    EIMessageBox box = new EIMessageBox(m_Parent, commonString[2], str, commonString[20], commonString[21]);
        box.setVisibleAtScreenCenter();
    if(box.getResult() == 0)
      return;
    
    // The sibling is read before the node is removed, so the selection can move to the next
    // server.
    TreeNode sibling = selected.getSibling();
    Servers.remove(selected);
    m_doc.removeServer(((CHServer)selected.getDataObject()).getNickName());
    m_doc.saveToDisk();

    // When the removed node was the last one, the loop walks from the root along its siblings and
    // selects the final node; an empty tree leaves nothing selected.
    if(sibling == null )
    {
        // select the last remaining server
        selected = Servers.getRootNode();
        while(selected != null)
        {
            sibling = selected.getSibling();
            if(sibling == null )
                Servers.setSelectedNode(selected);
            selected = sibling;
        }       

    }
    else
        Servers.setSelectedNode(sibling);

    Servers.repaint();
    updateButtons();
  }

  void Modify_ActionPerformed(ActionEvent event)
  {
    if (updateData(true) == false)
      return;

    // The server is found by the index that updateData(true) just set, so the settings dialog
    // edits the existing entry.
    CHServer srv = m_doc.getServer(m_selectedServer);

    CHSrvSettingsDlg dlg = new CHSrvSettingsDlg(m_Parent, m_doc, srv);
    dlg.setVisible(true);
    srv = dlg.getServer();

    if (srv != null)
    {
      m_selectedServer = m_doc.getServerIndex(srv.getNickName());
      m_selectedDevice = srv.getDeviceIndex(dlg.getSelectedDevice());
      this.updateData(false) ;
      m_doc.saveToDisk();
    }
  }

  /**
   * The spec comes from the document's saved choice for the tab, not from the local indices; these
   * are only checked to detect cancel.
   */
  public NLServerSpec getServerSpec()
  {
    if (m_selectedServer == -1)
      return (null);

    return (m_doc.getServerSpec(m_TabNum));
  }

}
