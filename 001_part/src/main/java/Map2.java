import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;

import obvaren.ObvaRen;

/**
 * Applet showing one map page. Clicking a state or choosing it in cboRegion annotates it, and
 * cboStatus recolors the chosen state.
 */
public class Map2 extends JApplet implements ItemListener {

    ObvaRen obvaRen1 = new ObvaRen();
    String reportFile;
    String imageParam;
    String dataFile;
    /**
     * Filled in start() with the names of region objects, so its entries are region names that
     * annotateRegion can look up.
     */
    Choice cboRegion = new Choice();
    Choice cboStatus = new Choice();
    JLabel lblState = new JLabel("State");
    JLabel lblStatus = new JLabel("Status");
    JPanel pnlPane = new JPanel();
    JPanel pnlTool = new JPanel();
    /**
     * Index-aligned with cboStatus: item i is filled with entry i, so both lists need the same
     * length and order.
     */
    Vector statusColor = new Vector();
    double inch = ObvaRen.INCH;

    //
    // Convert a PolyRegion table into rollover regions
    // in the currently open page
    //
    void addMapRegions(ObvaRen pro, String regionFile, String mapping, double x, double y, double w, double h) {

        // Set the mapping in the new ObvaRen control
        mapping += ("," + x + "," + y + "," + (x + w) + "," + (y + h));
        pro.setMapping(mapping);

        // Reflect the mapping in the report file when it is saved
        pro.setPageAttrib(pro.mergeAttrib(pro.getPageAttrib(), "mapping=" + mapping));

        // Load data file (or URL) into an array of rows
        String[] regionTable;
        regionTable = obvaRen1.getUrlContentToStringArray(regionFile);
        if (regionTable == null) return;

        // Column holding the region data
        int dataCol = 5;

        // Default Region Attributes Table (additional attributes optional)
        String regionDefaultAttribs = "objectRollOver=true; strokeOn=false;strokeColor=RGB(255,0,0);fillOn=true;fillColor=RGB(0,192,0)";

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
    // Annotate the selected region
    //
    void annotateRegion(ObvaRen pro, String region) {

        // Annotated region is always labeled "annotate[1,2,3]"
        String annotate1 = "annotate1";
        String annotate2 = "annotate2";
        String annotate3 = "annotate3";

        // Fixed names let each call delete the previous annotation before drawing the next, so at
        // most one annotation is shown.
        pro.removeObject(annotate1);
        pro.removeObject(annotate2);
        pro.removeObject(annotate3);

        // Create the annotateData
        String annotateData = "State: " + region + "\n" +
                "Population: " + region + "'s" + "\n" +
                "Area: " + region + "'s";

        // Draw an annotate text box
        double annotateX = 6.0 * inch;
        // The text box has its top-left corner at x=432, y=0 and is 216 wide, just right of the
        // 360-wide map that starts at 72.
        double annotateY = 0.0 * inch;
        double annotateW = 3.0 * inch;
        String annotateAttribs = "objectName=annotate1;fontSize=14;objectBorderOn=true;fillColor=RGB(255,255,0);fillOn=true";
        pro.drawText(annotateX, annotateY, annotateW, annotateData, annotateAttribs);

        // Draw a line to the center of the annotated region
        double regionX = pro.getObjectX(region) + (pro.getObjectW(region) / 2.0);
        // Center of the region's bounds. The line runs from the text box corner to this point.
        double regionY = pro.getObjectY(region) + (pro.getObjectH(region) / 2.0);
        String lineAttribs = "objectName=annotate2;arrowType=0";
        pro.drawLine(annotateX, annotateY, regionX, regionY, lineAttribs);

        // Highlight the region
        String highlightAttribs = "strokeOn=true;strokeColor=RGB(255,255,0);strokeWeight=2";
        // Reuses the region's outline data for a stroked overlay. It has no objectRollOver=true,
        // so the mouse handlers ignore it.
        pro.addObject(annotate3, ObvaRen.OBJECT_REGION, 0.0, 0.0, 0.0, 0.0, pro.getObjectData(region), "", highlightAttribs);

        // Update cboRegion the combobox
        updateList(cboRegion, region);

    }	// end annotateRegion


    //
    // Create the map report example
    //
    void generateMap() {

        // Create the page
        obvaRen1.setPageIndex(0);
        obvaRen1.setPageAttrib("orientation=0");

        // Create the background image
        double imageW = 5.0 * inch;
        double imageH = 0.0 * inch;
        double x = inch;
        double y = 0.0 * inch;
        String attribs = "objectName=imgMap;keepAspectRatio=true;objectRollOver=false";
        // The same x, y, imageW and imageH are passed to addMapRegions so the regions line up with
        // the image.
        obvaRen1.drawImage(x, y, imageW, imageH, "underBase=usa_map.gif", attribs);

        // Create the rollover regions from the State Map
        addMapRegions(obvaRen1, getDocumentBase() + dataFile, "0, 0, 594, 329", x, y, imageW, imageH);

        // Cache the image parameters
        obvaRen1.getImages(this, imageParam);

        // Save the page
        obvaRen1.storePage();

    }    // end of generateMap 

    // Standard init() method for a JApplet
    public void init() {


        // Setup the UI
        getContentPane().add(obvaRen1, BorderLayout.CENTER);
        getContentPane().add(pnlPane, BorderLayout.NORTH);
        pnlPane.setLayout(new GridLayout(1, 1));

        pnlPane.add(pnlTool);
        cboStatus.addItemListener(this);
        cboRegion.addItemListener(this);

        // Setup the choice
        pnlTool.setLayout(new BoxLayout(pnlTool, BoxLayout.X_AXIS));
        pnlTool.add(lblState);
        pnlTool.add(cboRegion);
        pnlTool.add(lblStatus);
        pnlTool.add(cboStatus);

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

        // Setup the cboStatus combobox
        cboStatus.addItem("Status 0");
        cboStatus.addItem("Status 1");
        cboStatus.addItem("Status 2");
        cboStatus.addItem("Status 3");
        cboStatus.select(0);

        // Setup the statusColor vector
        statusColor.add("RGB(255,0,0)");
        statusColor.add("RGB(0,0,255)");
        statusColor.add("RGB(255,0,255)");
        statusColor.add("RGB(0,255,255)");

        // Parse the web page params
        imageParam = getParameter("images");
        dataFile = getParameter("data");

        // Set the toolbar properties
        obvaRen1.showToolbar2("print=true;zoom=true;navigate=false;page=false");
        obvaRen1.setAmbientColor(Color.white);
        obvaRen1.setRollOver("<fill: 255,255,0> <tip: 1>");
    }

    // Handle selection changes in the combo boxes
    public void itemStateChanged(ItemEvent e) {

        // Eliminate redundant events
        if (e.getStateChange() != ItemEvent.SELECTED) return;

        // Process selected index change
        Object source = e.getSource();
        // Handles both combos. Deselection events were already dropped above.
        if (source == cboRegion) {
            String name = cboRegion.getSelectedItem();
            annotateRegion(obvaRen1, name);
            obvaRen1.preview();
        } else if (source == cboStatus) {
            // The selected status index picks the color, e.g. "Status 2" gives RGB(255,0,255). The
            // color goes to whichever state cboRegion currently shows.
            String color = ((String) statusColor.get(cboStatus.getSelectedIndex()));
            String name = cboRegion.getSelectedItem();
            obvaRen1.setObjectAttrib(name, "fillOn=true;fillColor=" + color, 1);
            obvaRen1.preview();
        }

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
        if (name.length() > 0 && obvaRen1.getObjectAttribBoolean(name, "objectRollOver", false)) {
            obvaRen1.setCursor2(Cursor.HAND_CURSOR);
        } else {
            obvaRen1.setCursor2(Cursor.DEFAULT_CURSOR);
        }
    }

    void obvaRen1_mousePressed(MouseEvent e) {
        // Annotate the region under the mouse pointer
        String name;
        double x = obvaRen1.screenToPage(e.getX(), 0);
        double y = obvaRen1.screenToPage(e.getY(), 1);
        name = obvaRen1.regionAt(x, y);
        // Clicks on the image or on annotation objects fall through, since none of them has
        // objectRollOver=true.
        if (name.length() > 0 && obvaRen1.getObjectAttribBoolean(name, "objectRollOver", false)) {
            annotateRegion(obvaRen1, name);
            obvaRen1.preview();
        }
    }

    // Begin the applet
    public void start() {
        // Generate the map report
        generateMap();

        // Setup the region objects combo box
        cboRegion.removeAll();
        // Only region objects are listed, so imgMap and other drawn objects stay out of the
        // combo.
        for (int objectIndex = 0; objectIndex < obvaRen1.getObjectCount(); objectIndex++) {
            String name = obvaRen1.getObjectName(objectIndex);
            if (obvaRen1.getObjectType(name) == ObvaRen.OBJECT_REGION) {
                cboRegion.addItem(name);
            }
        }
        cboRegion.select(0);

        // View the first page in the report
        obvaRen1.preview();
    }

    // Update the combobox, set the selected index to the
    // Current item
    void updateList(Choice cbo, String text) {

        // Matching is exact and case-sensitive. The first match wins, and no match leaves the
        // current selection unchanged.
        for (int i = 0; i < cbo.getItemCount(); i++) {
            if (cbo.getItem(i).compareTo(text) == 0) {
                // Choice.select raises no ItemEvent, so selecting here while handling a combo
                // change does not re-enter itemStateChanged.
                cbo.select(i);
                return;
            }
        }

    }	// end updateList
}
