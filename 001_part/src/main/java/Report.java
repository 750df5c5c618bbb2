/*
 * Builds a two-page report in one ObvaRen viewer, shows it in a frame with zoom and page choosers,
 * and prints or saves it on request. The constructor runs init first, which places the viewer and
 * controls, and then generateReport. generateReport fills page 0 with text, tables and a map,
 * fills page 1 with a string and a map, adds a header to each page and fills the page chooser.
 * Chooser changes reach itemStateChanged and button clicks reach actionPerformed. Mouse movement
 * over the viewer puts the name of the region under the pointer into the window title. All methods
 * share the obvaRen1 field, and generateReport and addMap also receive it as their jp parameter.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import obvaren.ObvaRen;

public class Report extends JFrame implements ActionListener, ItemListener
{
	/**
	 * The one viewer holding every page; the constructor passes it to generateReport, so jp and
	 * obvaRen1 there are the same object.
	 */
	ObvaRen obvaRen1 = new ObvaRen();
	Choice cboZoom = new Choice();
	Choice cboPage = new Choice();
	JButton btnPrint, btnSave;
	JLabel lblZoom  = new JLabel("Zoom");
	JLabel lblPage = new JLabel("Page");
	/**
	 * Each position and size in generateReport is a factor times this value.
	 */
	double inch = ObvaRen.INCH;
	/**
	 * Base window title; mouseMoved appends the current region name to it.
	 */
	String title = "Map with Sophisticated Annotation or Report";

	public Report()
	{
		// init must run before generateReport so the viewer is already in the content pane and the
		// page chooser already has its listener when generateReport fills it.
		init();
		generateReport(obvaRen1);
	}
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() instanceof JButton)
		{
			JButton b = (JButton) e.getSource();
			if (b == btnPrint)
			{
				// The print range is zero-based and inclusive: with two pages this passes 0 and 1.
				obvaRen1.setPrintDialog(1);
				obvaRen1.printPages(0, obvaRen1.getPageCount()-1);
			}
			else if (b == btnSave)
			{
				FileDialog fd = new FileDialog(this, "Save Report File");
				fd.setMode(FileDialog.SAVE);
				fd.setFile("untitled.jvp");
				// show blocks until the dialog closes; a cancelled dialog leaves getFile null,
				// which ends the handler without saving.
				fd.show();      
				String fileName = fd.getFile();		
				String pathName = fd.getDirectory();
				if (fileName == null) return;
				obvaRen1.saveScript(pathName, fileName);
			}
		}
	}
	//-------------------------------------------------- addMap
	void addMap(ObvaRen jp, String mapfile, String mapping, double x, double y, double w, double h)
	{
		// mapping = source rect + left + top + right + bottom
		mapping = mapping + "," + x + "," + y + "," + (x+w) + "," + (y+h);			
		// Worked example: mapping "0, 0, 594, 329" with x=1, y=2, w=6, h=1 becomes "0, 0, 594,
		// 329,1.0,2.0,7.0,3.0", since the last two values are right and bottom, not width and
		// height.
		jp.setMapping(mapping);
		// The mapping is appended to the current page attributes as text, so each call adds one
		// more mapping entry to that page.
		String s = jp.getPageAttrib() + ";mapping=" + mapping; 
		jp.setPageAttrib(s);
		// set rollOver to Tip
		jp.setRollOver("<border: 255,255,0,3> <tip: 1>");
		// The map file is read through obvaRen1 whatever viewer is passed in. On a null result
		// the mapping and rollover are already set but no map objects are added.
		String[] lines = obvaRen1.getUrlContentToStringArray(mapfile);
		if (lines == null) return;
		// Attributes shared by every region: green fill, no outline, object rollover on; each
		// line's tooltip is appended after them.
		String attrib = "objectRollOver=true; strokeOn=false;" +
						"strokeColor=RGB(255,0,0);fillOn=true;fillColor=RGB(0,192,0)";
		for (int i=0; i < lines.length; i++)
		{
			// Each line is split on commas: field 0 becomes the object name and tooltip, and field
			// 5 becomes the region content, with position and size passed as zero. A line that
			// splits into fewer than six fields throws ArrayIndexOutOfBoundsException.
			String[] fields = jp.stringToStringArray(lines[i], ",");
			String objAttrib = attrib + ";toolTip=" + fields[0];
			jp.addObject(fields[0], ObvaRen.OBJECT_REGION, 0, 0, 0, 0, fields[5], "", objAttrib);
		}
	}
	//-------------------------------------------------- drawHorzBarGraph
	void drawHorzBarGraph(ObvaRen jp, double x, double y, double dx, double dy,  
		String labelx[], String labely[], double z[], String label1[])
	{
		// Draws a frame with one tick and label per labelx entry along its bottom edge, one label
		// per labely entry down its left side, and one red bar per labely entry, so z and label1
		// need at least labely.length entries.
		double h = 0, w = 0;
		int xc = labelx.length, yc = labely.length;
		// Frame height leaves one row step above the first y label and below the last: with 3 y
		// labels and dy=10 it is 40. The width dx*(xc-1) puts the first and last x labels on the
		// frame edges.
		double yy = dy*(yc+1);
		// draw frame
		jp.drawRect(x,y,dx*(xc-1), yy, "fillOn=false");
		double yb = y + yy;
		// draw labels x
		for (int i=1; i <= xc; i++)
		{
			jp.calcString(labelx[i-1],"");
			h = jp.getH2();
			w = jp.getW2();
			double xi = x + dx*(i-1);
			jp.drawLine(xi,yb,xi,yb+2.25,"");
			// getH2 and getW2 are read after calcString for the same string; subtracting half the
			// width w centres each x label under its tick.
			jp.drawString(xi-w/2, yb, labelx[i-1], "objectAlign=0");
		}
		// draw labels y
		double xl = x - 2.25;
		for (int i=1; i <= yc; i++)
		{
			jp.calcString(labely[i-1],"");
			h = jp.getH2();
			double y2 = y+dy*i-h/2;
			// Right-aligns each y label so that it ends 2.25 left of the frame.
			jp.drawString(xl-jp.getW2(), y2, labely[i-1], "objectAlign=0");
		}
		// draw bars
		for (int i=1; i <= yc; i++)
		{
			// h still holds the height of the last y label from the loop above, so every bar gets
			// that height and is centred on its row the same way as the labels.
			double y2 = y+dy*i-h/2;
			// Bar length is 15 per unit of z, so z=2.5 gives 37.5; the value label sits 2.25 past
			// the end of the bar.
			double w2 = 15*z[i-1];
			jp.drawRect(x,y2,w2,h,"fillColor=RGB(255,0,0);fillOn=true"); 
			jp.drawString(x+w2+2.25, y2, label1[i-1], "objectAlign=0;textColor=RGB(0,0,0)");
		}
	}
	//-------------------------------------------------- generateReport
	void generateReport(ObvaRen jp)
	{
		// generate first page
		jp.setPageIndex(0);
		// Page 0 is filled first, with its objects at fixed coordinates, except the tables further
		// down, which are stacked using getY2.
		jp.addObject("linHorz1",ObvaRen.OBJECT_LINE,0.0361*inch, 0.7986*inch, 7.426*inch, 0.7986*inch,"","",
			"strokeWeight=5");
		jp.addObject("parCONSUMER",ObvaRen.OBJECT_TEXT,0.0000, 0.0194*inch, 1.8000*inch, 0.9600*inch,
			"CONSUMER MAGAZINE","","fontBold=true;fontSize=18");
		jp.addObject("linVert1",ObvaRen.OBJECT_LINE,1.8500*inch, 0.7986*inch, 1.8500*inch, 5.0000*inch,"","",
			"strokeWeight=5");
		jp.addObject("txtCIRCULATION",ObvaRen.OBJECT_STRING,2.5100*inch, 0.0368*inch, 3.4440*inch, 0.4040*inch,
			"CIRCULATION STATEMENT","","fontBold=true;fontSize=18");
		jp.addObject("txtObject5",ObvaRen.OBJECT_STRING,2.6150*inch, 0.4340*inch, 2.9600*inch, 0.2480*inch,
				"FOR THE 6 MONTH PERIOD ENDED DECEMBER 1995","","fontSize=8");
		jp.addObject("txtTAF",ObvaRen.OBJECT_STRING,0.088*inch,0.989*inch,1.205*inch,0.745*inch,
				"TAF","","fontSize=40;fontBold=true");
		jp.addObject("txtCompany",ObvaRen.OBJECT_STRING,0.105*inch,1.664*inch,1.7*inch,0.279*inch,
				"Strategic International Inc","","fontSize = 10");
		jp.addObject("parAddress",ObvaRen.OBJECT_TEXT,0.105*inch,1.993*inch,1.29*inch,0.961*inch,
				"100 Sample Street\nSpringfield, ST 00000\n(555) 010-0100\nFAX (555) 010-0101\n",
				"","fontSize = 9");
		jp.addObject("imgLogo",ObvaRen.OBJECT_IMAGE,0.0*inch, 3.31*inch, 0.849*inch,0.849*inch,
			"fileName=src/graph09.gif","","keepAspectRatio=true");
		jp.addObject("rtfRedStatement",ObvaRen.OBJECT_TEXT,0.953*inch,3.622*inch, 0.883*inch,0.473*inch,
			"STRATEGIC ALLIANCE","","textColor=RGB(255,0,0);fontSize=9");
		jp.addObject("parStatement",ObvaRen.OBJECT_TEXT,0.049*inch,4.281*inch,1.7*inch, 1*inch,
			"This form, the rules and the procedures for the reporting of " +
			"circulation information are common to all circulation statements " +
			"issued by TAF and CCAB",
			"","fontSize = 7;lineSpace = 1");
		jp.addObject("txtTitle",ObvaRen.OBJECT_STRING,2.165*inch,0.903*inch,5.033*inch,0.59*inch,
			"VISUAL PROGRAMMING","","fontBold = true;fontSize = 30");
		jp.addObject("parSubTitle",ObvaRen.OBJECT_TEXT,2.217*inch,1.405*inch,4.933*inch, 0.342*inch,
			"A Programmer's Journal","",
			"fontBold = true;fontSize = 18;objectMarginTop=2.25;objectMarginBottom=2.25;" +
			"fillColor = RGB(255, 255, 0);fillOn=true;objectAlign = 1;" +
			"objectBorderOn = true;PenWidth=2.5");
		jp.addObject("parAddress2",ObvaRen.OBJECT_TEXT,2.148*inch, 1.873*inch, 2.043*inch, 0.899*inch,
			"Maple Technical Publications\n12 Sample Road\n" +
			"Riverton, ST 00001\nTel: (555) 010-0200\nFax: (555) 010-0201\n",
			"","fontSize = 10;lineSpace=0.9");
		jp.addObject("parNote",ObvaRen.OBJECT_TEXT,5.056*inch, 1.856*inch, 2.042*inch, 0.59*inch,
			"Official Publication of: None\nEstablished: 1991\nIssues Per Year: 12\n",
			"","fontSize = 10;lineSpace=1;objectAlign=2");
		jp.addObject("txtPURPOSE",ObvaRen.OBJECT_STRING,1.992*inch,2.687*inch,0.873*inch,0.299*inch,
			"PURPOSE","","fontBold = true;fontSize = 11");
		String note = "";
		note += "The TAF Strtegic International Consumer Audit verifies the circulation data of " +
				"special interest publications that serve a defined audience. ";
		note += "Its primary objective is to assist publishers in communicating circulation and " +
				"marketing information in auditable terms, ";
		note += "enabling media planners to accurately evaluate the precise number of recipients, " +
				"place and method of copy distribution and specific information about recipients " +
				"in the consumer market. ";
		note += "No attempt has been made to rank the information contained in this report in order " +
				"of importance, since TAF Strategic International believes this is a judegment which " +
				"must be made by the user of the report.";
		jp.addObject("parPurposeText", ObvaRen.OBJECT_TEXT, 1.958*inch, 2.912*inch, 5.037*inch, 
			0.775*inch, note,"","fontSize = 7;lineSpace=0.9");
		jp.addObject("txtMARKET",ObvaRen.OBJECT_STRING,2.01*inch,3.622*inch,1.450*inch,0.299*inch,
				"MARKET SERVED","","fontBold = true;fontSize = 11");
		jp.addObject("parMarketText",ObvaRen.OBJECT_TEXT,1.975*inch,3.865*inch,5.055*inch,
			0.342*inch,"VISUAL PROGRAMMING JOURNAL serves professional software "+
			"developers working in a visual environment and using visual programming tools.","",
			"fontSize = 7;LineSpace=1");
		jp.addObject("txtStatementCirc",ObvaRen.OBJECT_STRING,1.992*inch,4.211*inch,2.407*inch,0.299*inch,
			"STATEMENT OF CIRCULATION","","fontBold = true;fontSize = 11");
		note = "";
		note += "Copies are addressed to individual paid subscribers and mailed Second Class U.S. " +
				"Postal Permit. ";
		note += "Also qualified are copies purchased in bulk for redistribution and " +
				"single copies purchased through newstands. ";
		note += "Also qualified are non-paid subscribers who recently purchased visual programming " +
				"tools. ";
		note +=	"Bulk copies are audited only to the point of redistribution, not to the end recipients.";
		jp.addObject("parCircText",ObvaRen.OBJECT_TEXT,1.975*inch,4.401*inch,5.003*inch,0.558*inch,
			note,"","fontSize = 7;lineSpace=1");
		jp.addObject("tblTitle",ObvaRen.OBJECT_TABLEROW,0,5.100*inch,7.0*inch,0.253*inch,
			"AVERAGE QUALIFIED CIRCULATION BREAKOUT FOR PERIOD",
			"tableFormat=504;tableAttribute=<fill: 0,255,0> <border: 1,1,1,1>",
			"objectBorderOn=true;strokeWeight=0.75;" +
			"fontSize = 12;fontBold = true;fillOn=true;" +
			"fillColor = RGB(0, 255, 0);objectMarginTop=2.25;objectMarginBottom=2.25");
		// y1 and the later getY2 reads come straight after an addObject call, so each table starts
		// at the value the viewer reports after the previous one, and inserting another object
		// between them shifts these positions. x1 is the same vertical value, kept for the
		// rectangle and caption further down.
		double y1 = jp.getY2();
		double x1 = y1;
		// Column widths line up: three headers of 120 equal six subheaders of 60 (360), and adding
		// the 144 label column of the body gives the 504 of the title row.
		jp.addObject("tblTableSub2",ObvaRen.OBJECT_TABLE, 2*inch, y1, 
			5*inch, 0.217*inch,
			"Qualified Paid|Qualified Non-Paid|Total Qualified","tableFormat=120|120|120",
			"objectBorderOn=true;fontSize = 10;objectAlign = 1;fillOn=true;" +
			"fillColor = RGB(255, 255, 0);objectMarginTop=2.25;objectMarginBottom=2.25");
		jp.addObject("tblTableSub3",ObvaRen.OBJECT_TABLE, 2*inch, jp.getY2(), 
			5*inch, 0.217*inch,
			"Copies|Percent|Copies|Percent|Copies|Percent",
			"tableFormat=60|60|60|60|60|60",
			"objectBorderOn=true;fontSize = 10;objectAlign = 1;fillOn=true;" +
			"fillColor = RGB(255, 255, 0);objectMarginTop=2.25;objectMarginBottom=2.25;" +
			"strokeWeight=0.75");
		// Rows are separated by ';' and cells by '|'; each row has seven cells, one per width in
		// the tableFormat of tblTableSub4.
		String AR = "";
		AR += "Individual|67,947|70.5|7,970|8.3|75,917|78.8;";
		AR += "Group|0|0.0|0|0.0|0|0.0;";
		AR += "Association|0|0.0|0|0.0|0|0.0;";
		AR += "Gift|0|0.0|0|0.0|0|0.0;";
		AR += "Delivered Unlabeled Copies|0|0.0|0|0.0|0|0.0;";
		AR += "*Bulk|4,263|4.4|0|0.0|4,263|4.4;";
		AR += "Single Copy Sales|16,186|16.8|0|0.0|16,186|16.8";
		double y4 = jp.getY2();
		jp.addObject("tblTableSub4",ObvaRen.OBJECT_TABLE,0.0, y4, 7 * inch, 
			1.522*inch, AR,
			"tableFormat=144|60|60|60|60|60|60","objectBorderOn=true;fontSize = 10;objectAlign = 1;" +
			"objectMarginTop=2.25;objectMarginBottom=2.25;strokeWeightPenWidth=0.75");
		double h=jp.getY2();
		// The count 7 matches the seven column widths in the TOTAL row's tableFormat built next.
		String s = jp.repeatString("<fill: 255,255,0> <border: 1,1,1,1>", 7, "|");
		s = "tableFormat=144|60|60|60|60|60|60" + ";tableAttribute=" + s;
		// The TOTAL row is typed in, not summed: paid is 67,947 + 4,263 + 16,186 = 88,396 and
		// total is 75,917 + 4,263 + 16,186 = 96,366, so editing a row in AR means editing this row
		// too.
		jp.addObject("tblTableSub5",ObvaRen.OBJECT_TABLEROW,0.0, h, 7 * inch, 
			0.217*inch, "TOTAL|88,396|91.7|7,970|8.3|96,366|100.0", s, "objectBorderOn=true;" +
			"fontSize = 10;objectAlign = 1;fillOn=true; " +
			"fillColor=RGB(255, 255, 0);objectMarginTop=2.25;objectMarginBottom=2.25");
		h = jp.getY2();
		// frame the header block left of the column titles
		jp.addObject("rctTableQualified",ObvaRen.OBJECT_RECT,0.0,x1,2*inch,y4-x1,"","","strokeWeight=0.75");
		// The caption starts at x1, the top of the column headers, and the rectangle added just
		// before spans from x1 down to y4, the top of the body rows.
		jp.addObject("txtTableQualified",ObvaRen.OBJECT_STRING,1*inch,x1,2*inch,0.447*inch,
			"QUALIFIED CIRCULATION","","objectMarginLeft=10.5;" +
			"objectMarginRight=10.5;" +
			"objectMarginTop=10.5;objectMarginBottom=10.5;" +
			"objectBorderOn=false;fontSize = 10;objectAlign = 1;fillOn=false;strokeWeight=0.75");
		//-----------------------------------------------------------
		addMap(jp,"file:src/usa_poly.txt", "0, 0, 594, 329", 1*inch, 7.7*inch, 5*inch, 1*inch);
		// Targets the region named California, which addMap adds only if a line of the map file
		// has that name as its first field.
		jp.setObjectAttrib("California", "fillOn=true;fillColor=RGB(255,0,0);toolTip=publisher state", 1);

		// store first page
		jp.storePage();
		// generate second page
		obvaRen1.setPageIndex(1);
		// Page 1 is built on obvaRen1 directly; in this class that is the same viewer as jp.
		obvaRen1.drawString(3*inch,1*inch,"Hello World!", "textColor=RGB(255,0,0);fontSize=32");
		// Same map file as page 0, placed higher and made wider.
		addMap(jp,"file:src/usa_poly.txt", "0, 0, 594, 329", 1*inch, 2*inch, 6*inch, 1*inch);
		obvaRen1.storePage();
		// add page headers and fill cboPage
		for (int i=0; i < obvaRen1.getPageCount(); i++)
		{
			// This loop runs after both pages are stored, so getPageCount covers them; each page
			// is made current, given its header and stored again. Chooser items are 1-based text,
			// e.g. "2" for index 1, which itemStateChanged parses back.
			String sp = String.valueOf(i+1);
			cboPage.addItem(sp);
			obvaRen1.setPageIndex(i);
			obvaRen1.drawHeader("|Page " + (i+1) + "|", "fontSize=12");
			obvaRen1.storePage();
		}
		lblPage.setText("Page (count=" + obvaRen1.getPageCount() + ")");
		// 60 matches the first zoom choice that init selects; page 0 is made current again because
		// the header loop left the last page current.
		jp.setZoom(60);
		obvaRen1.setPageIndex(0);
		jp.preview();
	}
	//-------------------------------------------------- init
	void init()
	{
		setTitle(title);
		JPanel pnl0 = new JPanel();
		// The viewer takes the centre; the east panel stacks the six controls in a 6x1 grid.
		getContentPane().add(obvaRen1, BorderLayout.CENTER);
		getContentPane().add(pnl0, BorderLayout.EAST);
		// labels in center
		lblZoom.setHorizontalAlignment(JLabel.CENTER);
		lblPage.setHorizontalAlignment(JLabel.CENTER);
		// zoom
		cboZoom.addItem("60");
		cboZoom.addItem("100");
		cboZoom.addItem("150"); 
		cboZoom.addItem("200");
		// Index 0 is "60", the zoom that generateReport sets.
		cboZoom.select(0);
		cboZoom.addItemListener(this);
		// page
		cboPage.addItemListener(this);
		// print
		btnPrint = new JButton("Print");
		btnPrint.addActionListener(this); 
		// save
		btnSave = new JButton("Save Report");
		btnSave.addActionListener(this); 
		// set layout
		pnl0.setLayout(new GridLayout(6,1));
		// add components into panel
		pnl0.add(lblZoom);
		pnl0.add(cboZoom);
		pnl0.add(lblPage);
		pnl0.add(cboPage);
		pnl0.add(btnPrint);
		pnl0.add(btnSave);
		// add mouse listener
		obvaRen1.addMouseListener(new MouseAdapter() {
			// The anonymous listeners forward to the obvaRen1_ handlers below; mouseClicked and
			// mouseDragged do nothing.
			public void mouseClicked(MouseEvent e) {obvaRen1_mouseClicked(e);}
			public void mousePressed(MouseEvent e) {obvaRen1_mousePressed(e);}});
		obvaRen1.addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {obvaRen1_mouseDragged(e);}
			public void mouseMoved(MouseEvent e) {obvaRen1_mouseMoved(e);} });
	}
	//-------------------------------------------------- itemStateChanged
	public void itemStateChanged(ItemEvent e)
	{
		// Only selections are acted on; deselection events return here.
		if (e.getStateChange() != ItemEvent.SELECTED) return;
		Object o = e.getSource();
		if (o == cboZoom)
		{
			int n = Integer.parseInt(cboZoom.getSelectedItem());
			// Both branches call preview only when the value differs, so choosing the current zoom
			// or page again does nothing.
			if (obvaRen1.getZoom() != n)
			{
				obvaRen1.setZoom(n);
				obvaRen1.preview();
			}
		}
		else if (o == cboPage)
		{
			int n = Integer.parseInt(cboPage.getSelectedItem()); 
			if (obvaRen1.getPageIndex() != (n-1))
			{
				// Chooser text is 1-based and the page index is 0-based: item "2" selects index 1.
				obvaRen1.setPageIndex(n-1);
				obvaRen1.preview();
			}
		}
	}
	//-------------------------------------------------- obvaRen1_mouseClicked
	void obvaRen1_mouseClicked(MouseEvent e)
	{
	}
	//-------------------------------------------------- obvaRen1_mouseDragged
	void obvaRen1_mouseDragged(MouseEvent e)
	{
	}
	//-------------------------------------------------- obvaRen1_mouseMoved
	void obvaRen1_mouseMoved(MouseEvent e)
	{
		// show the object under the mouse and switch the cursor
		double lx1 = obvaRen1.screenToPage(e.getX(), 0);
		double ly1= obvaRen1.screenToPage(e.getY(), 1);
		// An empty name is treated as no region; the title then ends with a bare dash.
		String s= obvaRen1.regionAt(lx1, ly1);
		setTitle(title + " - " + s);
		if (s.length() > 0)
		{
			// A region gets the hand cursor unless its background attribute is true; the default
			// false means regions without that attribute also get the hand.
			if (obvaRen1.getObjectAttribBoolean(s, "background",false) == false)
				obvaRen1.setCursor2(Cursor.HAND_CURSOR);
			else
				obvaRen1.setCursor2(Cursor.DEFAULT_CURSOR);
		}
		else
			obvaRen1.setCursor2(Cursor.DEFAULT_CURSOR);
	}
	//-------------------------------------------------- obvaRen1_mousePressed
	void obvaRen1_mousePressed(MouseEvent e)
	{
		double lx1 = obvaRen1.screenToPage(e.getX(), 0);
		double ly1= obvaRen1.screenToPage(e.getY(), 1);
		String s = obvaRen1.regionAt(lx1, ly1);		
		// Three region names are turned into preview2 navigation commands and return early. Any
		// other non-empty name opens a modal dialog naming it, and show blocks until that dialog
		// is closed.
		if (s.compareTo("strObject2_1") == 0)
		{
			obvaRen1.preview2("Home");
			return;
		}
		if (s.compareTo("strObject2_2") == 0)
		{
			obvaRen1.preview2("LastPage");
			return;
		}
		if (s.compareTo("strObject3_1") == 0)
		{
			obvaRen1.preview2("Home");
			return;
		}
		if (s.length() > 0)
		{
			JDialog dlg = new JDialog(this, "mousePressed", true);
			JLabel lb = new JLabel("click on object: " + s);
			dlg.setBounds(200,200,200,100);
			dlg.getContentPane().add(lb);
			dlg.show();
		}
	}
	//-------------------------------------------------- main
	public static void main(String[] args)
	{
		Report frame1 = new Report();
		// Closing the window ends the process; the size is set after construction, by which time
		// generateReport has already run.
		frame1.addWindowListener(new WindowAdapter( ) {
			public void windowClosing(WindowEvent evt) {	System.exit(0);	}});
		frame1.setSize(new Dimension(600, 450));
		frame1.setVisible(true);
	}
}
