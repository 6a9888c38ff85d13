/*
 * Builds the lower strip of a profile manager window: on the left, a grid of caption/value pairs
 * that describe the chosen ICFile, and on the right, one close button. The outer constructor loads
 * two localized string groups. It then builds the nested panes, which read those strings and
 * midBlue through their back reference. After that, setFile is the entry point: it puts an empty
 * ICSimpleFile in place of null and passes the file to Status. Status copies each field into its
 * PairPane and decides whether the two date values show.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICFile;
import com.brirolor.util.misc.EFDateTimeUtil;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

public class ICBottomPane extends Container {
	//
	// Status Pane
	//
	static class Status extends Container {
	    /**
	     * Each field is one grid cell built in the constructor; setFile changes only its value
	     * text, never the layout.
	     */
	    PairPane fileName;
	    PairPane copyright;
	    PairPane devClass;
	    PairPane description;
	    PairPane createDate;
	    PairPane modifyDate;
	    private final ICBottomPane bottomPane;
	    
	    public Status( ICBottomPane bottomPane ) {
	    	this.bottomPane = bottomPane;
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints constrains = new GridBagConstraints();
	        setLayout( gridbag );

	        constrains.fill = GridBagConstraints.BOTH;

			// common strings: 22 = file name, 27 = description, 38 = label separator
			fileName = new PairPane( bottomPane, bottomPane.commonString[22] + bottomPane.commonString[38], "" );
			buildConstraints( constrains, 0, 0, 1, 1, 180, 100 );
			gridbag.setConstraints( fileName, constrains );
			add( fileName );
			
			description = new PairPane(bottomPane, bottomPane.commonString[27] + bottomPane.commonString[38],"");
			buildConstraints( constrains, 0, 1, 2, 1, 180, 100 );
			gridbag.setConstraints( description, constrains );
			add( description );

			copyright = new PairPane( bottomPane, bottomPane.locString[3] + bottomPane.commonString[38],"" );
			buildConstraints( constrains, 0, 2, 3, 1, 180, 100 );
			gridbag.setConstraints( copyright, constrains );
			add( copyright );
			
			devClass = new PairPane( bottomPane, bottomPane.locString[0] + bottomPane.commonString[38], "" );
			buildConstraints( constrains, 1, 0, 1, 1, 120, 100 );
			gridbag.setConstraints( devClass, constrains );
			add( devClass );
			
			createDate = new PairPane( bottomPane, bottomPane.locString[1] + bottomPane.commonString[38],"" );
			buildConstraints( constrains, 2, 0, 1, 1, 120, 100 );
			gridbag.setConstraints( createDate, constrains );
			add( createDate );

			modifyDate = new PairPane( bottomPane, bottomPane.locString[2] + bottomPane.commonString[38], "" );
			buildConstraints( constrains, 2, 1, 1, 1, 120, 100 );
			gridbag.setConstraints( modifyDate, constrains );
			add( modifyDate );
	    }
	    
	    /**
	     * The constraints object is shared and overwritten on each call. This works because
	     * GridBagLayout.setConstraints stores a copy, so later calls cannot disturb a component
	     * that is already placed.
	     */
	    void buildConstraints( GridBagConstraints gbc, int gx, int gy, int gw,
	                                  int gh, int wx, int wy ) {
	        gbc.gridx = gx;
	        gbc.gridy = gy;
	        gbc.gridwidth = gw;
	        gbc.gridheight = gh;
	        gbc.weightx = wx;
	        gbc.weighty = wy;
	    }
	    
		public void setFile( ICFile aFile ) {
			// A null file leaves every value as it was.
			if( aFile == null ){
				return;
			}
			
			fileName.setValue( aFile.getName() );
			copyright.setValue( aFile.getCopyright() );
			devClass.setValue( aFile.getDeviceClass() );
			description.setValue( aFile.getDescription() );
			
			// Dates show for an ICLocalFile, or for any file when the document's setting asks for
			// them.
			boolean bVisible = (aFile instanceof ICLocalFile) || bottomPane.m_doc.isShowDateTime();

			// Both date fields follow createDate's state, so they toggle together, and only on a
			// change, which avoids a relayout on every call.
			if( bVisible != createDate.isDataVisible() ){
				createDate.setDataVisible( bVisible );
				modifyDate.setDataVisible( bVisible );
			}
			Date dt = aFile.getCreateDate();
			DateFormat df = EFDateTimeUtil.getDateFormat();
			// A missing date becomes an empty value.
			createDate.setValue( (dt == null ? "" : df.format(dt)) );
			
			dt = aFile.getModifyDate();
			modifyDate.setValue( (dt == null ? "" : df.format(dt)) );
		}
	}
	
	//
	// Information Pane 
	//
	static class PairPane extends Container {
		private MyLbl m_lbl;
		private Label m_value;

		private final ICBottomPane bottomPane;
	    /**
	     * Only the width matters here. In the West slot of the BorderLayout, the caption prefers
	     * 102 pixels and gets at least 82, so the values in a column line up.
	     */
	    static class MyLbl extends Label {
	    	private final PairPane pane;
	    	public MyLbl(PairPane pane, String s) {
	    		super(s, Label.LEFT);
	    		this.pane = pane;
	    	}
			public Dimension getMinimumSize() {
			    return new Dimension(82, 0 );
			}
			public Dimension getPreferredSize()  {
			    return new Dimension(102, 0 );
			}
	    }
	    
	    public PairPane( ICBottomPane bottomPane, String lbl, String value ) {
	    	this.bottomPane = bottomPane;
			m_lbl = new MyLbl(this, lbl);
			m_lbl.setForeground(bottomPane.midBlue);
			m_value = new Label( value, Label.LEFT );
			m_value.setForeground( EFPlatformUtils.getControlText() );
			m_lbl.setFont(new Font("Dialog", Font.PLAIN, 10));
			m_value.setFont(new Font("Dialog", Font.PLAIN, 10));
			setLayout( new BorderLayout() );
			add("West", m_lbl);
			add("Center", m_value);
	    }
	    
	    public boolean isDataVisible() {
	    	return m_value.isVisible();
	    }
	    /**
	     * Hides or shows only the value and keeps the caption, then lays the pane out again.
	     */
	    public void setDataVisible( boolean bool ) {
	    	m_value.setVisible( bool );
	    	validate();
	    }
	    public void setValue( String value ) {
			// Null becomes an empty string, so the label shows nothing.
			if( value == null ){
				value = "";
			}
			m_value.setText( value );
	    }
	}


	//
	// Close button pane
	//
	static class ButtonPane extends Container {
	    Button m_btn;
		private final ICBottomPane bottomPane;

		//
		//Button's Listener
		//
		class SymAction implements ActionListener {
		    public void actionPerformed( ActionEvent event ) {
				Object object = event.getSource();
				if( object == m_btn ) {
				    bottomPane.m_frame.ICMainFrame_WindowClose();
				}
		    }
		}

	    public ButtonPane( ICBottomPane bottomPane ) {
	    	this.bottomPane = bottomPane;
	        setLayout( null );
	        m_btn = new Button( bottomPane.commonString[4] );
	        m_btn.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
	        m_btn.setForeground( EFPlatformUtils.getControlText() );
	        m_btn.setBackground( EFPlatformUtils.getControlColor() );
	        add( m_btn );
			
			SymAction lSymAction = new SymAction();
			m_btn.addActionListener( lSymAction );
	    }

	    /**
	     * With a null layout the button is placed by hand, 80 by 23 pixels and centred vertically;
	     * at height 56 its top is (56 - 23) / 2 = 16.
	     */
	    public void doLayout() {
		    Dimension dim = getSize();
		    m_btn.setBounds( 0, (dim.height - 23 ) / 2, 80, 23 );
			super.doLayout();
	    }

		public Dimension getMinimumSize() {
		    return new Dimension( 100, 56 );
		}
		
		/**
		 * Preferred size equals the fixed minimum of 100 by 56, which sets the width the East slot
		 * gives this pane.
		 */
		public Dimension getPreferredSize() {
		    return getMinimumSize();
		}
	}

	//
	// Members
	//
	private ICFile m_file;
	private Status m_status;
	private ButtonPane m_button;

	private ICDocument m_doc;
	private ICMainFrame m_frame;
	
	private String [] locString = null;
	private String [] commonString = null;
	private Color midBlue = new Color( 42, 63, 170 );
	
	public ICBottomPane( ICDocument aDoc, ICMainFrame aFrame ) {

		//Resource Bundle
	    locString = ICICCMgrResMgr.getLocalizedStrings(2);
	    // Both arrays must be loaded before Status and ButtonPane are built, because their
	    // constructors read captions from them.
	    commonString = EFStringResMgr.getLocalizedStrings(0);

		m_doc = aDoc;
		m_frame		= aFrame;

		setLayout( new BorderLayout() );
		m_status = new Status(this);
		add( "Center", m_status );
		add( "East", m_button = new ButtonPane(this));

		// Starting with an empty ICSimpleFile sets every value label before any real file is
		// chosen.
		m_file = new ICSimpleFile();
		setFile( m_file );
	}

	public Insets getInsets() {
		// Top 7, left 10, bottom 7, right 0, so the button pane sits flush with the right edge.
		return new Insets( 7, 10, 7, 0 );
	}

	public void setFile( ICFile aFile ) {
		// Null becomes an empty ICSimpleFile, so Status.setFile's null check is never reached from
		// here.
		if( aFile == null ){
			m_file = new ICSimpleFile();
		}else{
			m_file = aFile;
		}
		m_status.setFile( m_file );
	}
}
