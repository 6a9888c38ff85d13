package com.brirolor.plugins.uiservice.glbset;

import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The global color settings frame
 * @hidden
 */

    public class GLFrame extends JFrame
    {
        /**
         * The main color setup document
         */ 
        private GLDoc m_doc;
        
        /**
         * The localized strings
         */  
        private String [] locString = null;

        /**
         * The common localized strings
         */  
        private String [] commonString = null;

        /**
        * The localized error strings
        */
        private String[] errorString = null;
        
            
        /**
         * Check needOtherFormats
         */
        private boolean needOtherFormats;
    
        /**
         * The general settings pane
         */
        private GLCMYKSettingsPane m_CMYKPanel;

        /**
         * The top panel
         */
        private GLTopPane top_panel;
        
        /**
         * The bottom panel
         */
        private GLBottomPane bot_panel;
        
        /**
         * The scrolling panel
         */
        private ScrollPane m_scrollPanel;
        
        /**
         * Iconified flag
         */
        private boolean m_isIconified = false;

        /** Font to use for most controls 
         */
        private Font m_font;
        

        /**
         * Creates a GLFrame object.
         * @param aDoc The top level document.
         * @exception com.brirolor.util.datasrv.EFDataServerException Thrown if the Data Server has a problem.
         */
        public GLFrame(GLDoc aDoc) throws EFDataServerException 
        {
            // Kept in a local only long enough to register it; the listener holds the frame
            // itself.
            SymWindow aSymWindow ;

            m_doc = aDoc;
            
            // Row 2 of the locale tables; locString[0] is the window title used below.
            locString = GLResMgr.getLocalizedStrings( 2);          

            errorString = EFStringResMgr.getLocalizedStrings(1); 
    
            m_font = new Font("Dialog", Font.PLAIN, 12);
            
            getContentPane().setLayout(new BorderLayout());

            // getImage prefixes the package path, so this resolves to a file path under
            // com/brirolor/plugins/uiservice/glbset/.
            setIconImage(getImage("images/cset.jpg"));
            setBackground(EFPlatformUtils.getControlColor());
            setForeground(EFPlatformUtils.getControlText());
            // Calls the overridden setVisible, which with false skips the positioning logic and
            // only hides.
            setVisible(false);
            setTitle(locString[0]);  // localized caption

            
            top_panel = new GLTopPane();
            // Fixed 790 by 530 size; with setResizable(false) below, the user cannot change it,
            // and setVisible centres using this size.
            int fHeight = 530;
            setSize(790, fHeight);
 

            m_CMYKPanel = new GLCMYKSettingsPane(m_doc);

            bot_panel = new GLBottomPane(m_doc, this);
            
            setResizable(false);
            aSymWindow = new SymWindow(this);
            addWindowListener(aSymWindow);
            
             // The CMYK pane takes the Center slot, so it gets whatever space is left after the
             // top and bottom panes.
             getContentPane().add("North", top_panel);
             getContentPane().add("South", bot_panel);
             getContentPane().add("Center", m_CMYKPanel);  

             
            EFSwingUtils.setDefaultBackground(this);

        }
        
        /**
         * {@inheritDoc}
         */
        public void setVisible(boolean b)
        {
            // Position is set only when showing: saved bounds are reused if the document has them,
            // otherwise the frame is centred.
            if (b)
            {
                Rectangle rect = m_doc.getWindowBounds();
                if(rect == null)
                {
                    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                    Dimension s =  getSize() ;
                    // Example: a 1280 by 1024 screen with the 790 by 530 frame gives location
                    // (245, 247).
                    setLocation((d.width - s.width) / 2, (d.height - s.height) / 2);
                }
                else
                    setLocation(rect.x, rect.y);
            }
            super.setVisible(b);
        }
    
        /* When Cancel button is clicked, just sends the Closing() message to document.
         */
        void Cancel_ActionPerformed(ActionEvent event)
        {
            // Cancel and the window close box both just ask the document to close; a plug-in
            // failure is swallowed, so the window may stay open.
            try 
            {
                m_doc.closing();
            }
            catch (EFPlugInException e)
            { }
        }
        
    
        /**
         * Returns an image object to be used as an icon object.
         * @param aStr The image file location.
         * @return The image object for the icon to be shown.
         */
        public Image getImage(String aStr) 
        {
            // Toolkit loads lazily, so a wrong path yields an image that never paints rather than
            // an exception.
            return Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/glbset/" + aStr);
        }
      
        /**
         * Method is called when close button is called. It calls the closing() in doc. 
         */
        public void GLMainFrame_WindowClose()
        {
            try 
            {
                m_doc.closing();
            }
            catch (EFPlugInException e)
            { }
        }
        
        /**
         * Updates the view with the factory default settings.
         * @exception com.brirolor.util.datasrv.EFDataServerException Thrown if the Data Server has a problem.
         */
        public void updateFromFactory() throws EFDataServerException
        {
             // Passes false for save plus a second true flag, unlike updateView, to load factory
             // values into the CMYK pane.
             m_CMYKPanel.updateData(false, true);

        }

        /**
         * Updates the view from the data repository.
         * @param save A boolean for copying memory to Data Server
         * @exception com.brirolor.util.datasrv.EFDataServerException Thrown if the Data Server has a problem.
         */
        public void updateView(boolean save) throws EFDataServerException
        {
          m_CMYKPanel.updateData(save);
        }
        
        
        /** Selected exit operation - save bounds
         */
        public void exitCleanup()
        {
            // Bounds are not saved while iconified, so restoring the window does not reuse
            // minimised geometry.
            if (!m_isIconified)
                m_doc.setWindowBounds(getBounds());
        }
        
       /** Set whether changes have been applied
         * @param value - boolean indicating that changes have been applied
         */
        public void setApplyStatus(boolean value)
        {
          bot_panel.setApplyStatus(value);

        }
        
        /** Return current status of applied changes
         * @return true when changes have been applied
         */
        
        public boolean getApplyStatus()
        {
            return bot_panel.getApplyStatus();
        }

        /**
         * Handles the Window Events occurring in the current dialog.
         */
        static class SymWindow extends WindowAdapter
        {
            /**
             * @exclude
             * The global Color Setup dialog
             */
            private final GLFrame frame;

            /***************************************************************************
             * Method:windowClosing()
             * Description:Closes the window
             * Arguments:WindowEvent event
             ***************************************************************************/

            public void windowClosing(WindowEvent event)
            {
                Object object = event.getSource();
                // Only reacts to close events from the frame it was built for.
                if (object == frame)
                    frame.Cancel_ActionPerformed(null);
            }
            
            /**
             * @hidden
             */
             
            public void windowDeiconified(WindowEvent e)
            
            {
                  		// Tracked so exitCleanup can tell whether getBounds reflects the normal
                  		// window.
                  		frame.m_isIconified  = false;

            }
            
            /**
             * @hidden
             */

            public void windowIconified(WindowEvent e)
            {
                   		frame.m_isIconified  = true;

            }
            
            SymWindow(GLFrame frame)
            {
            		this.frame = frame;
            }
        }
    }
