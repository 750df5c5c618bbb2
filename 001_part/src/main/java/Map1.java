import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JApplet;

import obvaren.ObvaRen;

/**
 * Applet that builds a two-page drill-down report: a main page whose "California" region opens the
 * "NorthCal" page, whose county regions open a generated data page.
 */
public class Map1 extends JApplet {

    ObvaRen obvaRen1 = new ObvaRen();
    String reportFile;
    String imageParam;
    String dataFile1;
    String dataFile2;
    /**
     * Page units per inch, so 5.0 * inch is 360 and .5 * inch is 36.
     */
    double inch = ObvaRen.INCH;
    String title = "Drill-Down Example";

    //
    // Convert a PolyRegion table into rollover regions
    // in the currently open page
    //
    void addMapRegions(ObvaRen pro, String regionFile, String mapping, double x, double y, double w, double h) {

        // Set the mapping in the new ObvaRen control
        mapping += ("," + x + "," + y + "," + (x + w) + "," + (y + h));
        // The caller's four numbers come first, then the page box: x=72, y=36, w=360, h=0 appends
        // ",72.0,36.0,432.0,36.0".
        pro.setMapping(mapping);

        // Reflect the mapping in the report file when it is saved
        pro.setPageAttrib(pro.mergeAttrib(pro.getPageAttrib(), "mapping=" + mapping));

        // Load data file (or URL) into an array of rows
        String[] regionTable;
        regionTable = obvaRen1.getUrlContentToStringArray(regionFile);
        // An unreadable file returns here after the mapping and page attribute are already set, so
        // the page keeps the mapping but gets no regions.
        if (regionTable == null) return;

        // Column holding the region data
        int dataCol = 5;

        // Default Region Attributes Table (additional attributes optional)
        String regionDefaultAttribs = "objectRollOver=true; strokeOn=false;strokeColor=RGB(255,0,0);fillOn=true;fillColor=RGB(0,128,0)";

        // Each row needs at least six comma-separated fields, since column 5 is read. Column 0
        // becomes both the object name and the tooltip.
        for (int i = 0; i < regionTable.length; i++) {

            // Convert to regionTable String[]
            String[] region = pro.stringToStringArray(regionTable[i], ",");

            // Extract the tool tip.
            String regionAttribs = regionDefaultAttribs;
            regionAttribs += ";toolTip=" + region[0];

            // Create a rollover region from each row of the regionTable
            pro.addObject(
                    region[0],                      // objectName
                    ObvaRen.OBJECT_REGION,          // objectType: rollover region
                    0.0, 0.0, 0.0, 0.0,             // objectX, objectY, objectW, objectH
                    region[dataCol],                // objectData
                    "",
                    regionAttribs);                 // objectAttributes
        }

    }	// end addMapRegions

    //
    // Generate a two-level drill down report
    //
    void generateMapReport() {
		String name; 
		double mapX, mapY, mapW, mapH;
		
        // Create the main menu page with California map
        obvaRen1.setPageIndex(0);
        // "MainMenu" is the name that start() and the BackToMainMenu branch preview.
        obvaRen1.setPageAttrib("orientation=0;pageName=MainMenu");
        obvaRen1.drawString(0.0, .2 * inch, title, "fontSize=24");
 
		mapW = 5.0 * inch;
		mapH = 0.0 * inch;

		mapX = inch;
		mapY = .5 * inch;
		addMapRegions(obvaRen1, getDocumentBase() + dataFile1, "0, 0, 594, 329", mapX, mapY, mapW, mapH);
        
		name = "California";
		mapX = 1.5 * inch;
		mapY =  2.0 * inch;
		
		// Reads the "California" object created from the first data file, so this must come after
		// addMapRegions. The line ends at its center, e.g. X=100, W=40 gives 120.
		double calX = obvaRen1.getObjectX(name) + (obvaRen1.getObjectW(name) / 2.0);
		double calY = obvaRen1.getObjectY(name) + (obvaRen1.getObjectH(name) / 2.0);
 
 		// Draw some instructions
        obvaRen1.drawString(mapX, mapY, "Click this", "fontSize=18;objectAlign=2");
        obvaRen1.drawLine(mapX, obvaRen1.getY2(), calX, calY, "strokeOn=true;strokeColor=RGB(0,0,0)");
       
        // Color the selected region
        obvaRen1.setObjectAttrib(name, "fillColor=RGB(255,0,0)", 1);

        // Store this page to PageList
        obvaRen1.storePage();

        // Create the second level page
        obvaRen1.setPageIndex(1);
        // "NorthCal" must match the name previewed when California is clicked.
        obvaRen1.setPageAttrib("orientation=0;pageName=NorthCal");

        // Create some instructions
        obvaRen1.drawString(0.0, .2 * inch, "Northern California Counties: Select One", "fontSize=24");

        // Create the rollover regions from the California Counties Map
        mapX = inch;
        mapY = .5 * inch;
        mapW = 3.0 * inch;
        addMapRegions(obvaRen1, getDocumentBase() + dataFile2, "0, 0, 243, 221", mapX, mapY, mapW, mapH);
         
        // Save the page
        obvaRen1.storePage();

    }	// end generateMapReport

    // Standard init() method for a JApplet
    public void init() {

        // Setup the UI
        getContentPane().add(obvaRen1, BorderLayout.CENTER);

        // Add some event handlers
        obvaRen1.addMouseListener(new MouseAdapter() {
	
            public void mouseClicked(MouseEvent e) {
                obvaRen1_mouseClicked(e);
            }

            public void mousePressed(MouseEvent e) {
                obvaRen1_mousePressed(e);
            }
        });

        obvaRen1.addMouseMotionListener(new MouseMotionListener() {

            public void mouseDragged(MouseEvent e) {
                obvaRen1_mouseDragged(e);
            }

            public void mouseMoved(MouseEvent e) {
                obvaRen1_mouseMoved(e);
            }
        });

        // Parse the web page params
        dataFile1 = getParameter("data1");
        // A missing parameter gives null, which concatenates into a URL ending in "null".
        dataFile2 = getParameter("data2");
        
        // Set the toolbar properties
        obvaRen1.showToolbar2("print=true;zoom=true;navigate=false;page=false");
        obvaRen1.setAmbientColor(Color.white);
        obvaRen1.setRollOver("<fill: 255,255,0> <tip: 1>");
    }

    // Add cool functions to make an intelligent rollover
    void obvaRen1_mouseClicked(MouseEvent e) {
    }

    void obvaRen1_mouseDragged(MouseEvent e) {
    }

    void obvaRen1_mouseMoved(MouseEvent e) {
        // Show a hand cursor over rollover regions
        double x = obvaRen1.screenToPage(e.getX(), 0);
        double y = obvaRen1.screenToPage(e.getY(), 1);
        String name = obvaRen1.regionAt(x, y);
        // Only objects carrying objectRollOver=true get the hand cursor. The attribute is read as
        // false when absent.
        if (name.length() > 0 && obvaRen1.getObjectAttribBoolean(name, "objectRollOver", false)) {
            obvaRen1.setCursor2(Cursor.HAND_CURSOR);
        } else {
            obvaRen1.setCursor2(Cursor.DEFAULT_CURSOR);
        }
    }
    
    

    void obvaRen1_mousePressed(MouseEvent e) {
        // Preview a new page when clicked
        String name;
        double x = obvaRen1.screenToPage(e.getX(), 0);
        double y = obvaRen1.screenToPage(e.getY(), 1);
        name = obvaRen1.regionAt(x, y);
        if (name.length() > 0 && obvaRen1.getObjectAttribBoolean(name, "objectRollOver", false)) {
            // Names must match column 0 of the data rows exactly, including case. Other region
            // names are ignored.
            if (name.compareTo("California") == 0) {
                obvaRen1.preview2("NorthCal");
            } else if (name.compareTo("Solano") == 0) {
                showDataPage(obvaRen1, name);
            } else if (name.compareTo("ContraCosta") == 0) {
                showDataPage(obvaRen1, name);
            } else if (name.compareTo("Alameda") == 0) {
                showDataPage(obvaRen1, name);
            } else if (name.compareTo("SanJoaquin") == 0) {
                showDataPage(obvaRen1, name);
            } else if (name.compareTo("BackToMainMenu") == 0) {
                obvaRen1.preview2("MainMenu");
            }
        }
    }
    
    // Show a data page for the selected region
    void showDataPage(ObvaRen obvaRen1, String name) {
		int pageIndex;

        // Remove any old pages in the dataPage pool
        pageIndex = obvaRen1.getPageIndexFromName("dataPage");
        // Discards the data page from a previous selection so each click builds a fresh one.
        obvaRen1.removePage(pageIndex);
 
     	// Display the data page, create a return to Main Menu object
        obvaRen1.setPageIndex(obvaRen1.getPageCount());
        // The objectName must stay "BackToMainMenu" and objectRollOver must be true, or
        // mousePressed will not act on clicks on this text.
        obvaRen1.drawString(0.0, .5 * inch, "Back To Main Menu", "objectName=BackToMainMenu;objectRollOver=true;fontBold=true;fontSize=18;objectBorderOn=true;fillOn=true;fillColor=RGB(0,192,0)");
        obvaRen1.setPageAttrib("rollOver=<border: 255,0,255,3> <tip: 1>;pageName=dataPage");

 		// Create the text display objects
 		obvaRen1.drawString(inch, inch, "Data Presentation for Region: " + name, "fontBold=true;fontSize=24");
        obvaRen1.drawString(inch, inch * 2.0, "Draw text using the control's drawText()", "fontBold=true;fontSize=18;textColor=RGB(255,0,0)");
        obvaRen1.drawString(inch, inch * 3.0, "Draw table using the control's drawTable()", "fontBold=true;fontSize=18;textColor=RGB(255,0,0)");
  		 
        // Show the data page
        obvaRen1.storePage();
        obvaRen1.preview();

   }

    // Begin the applet
    public void start() {
        // Generate the map report
        generateMapReport();

        // View the first page in the report
        obvaRen1.preview2("MainMenu");
    }
}
