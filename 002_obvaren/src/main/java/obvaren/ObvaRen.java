package obvaren;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JToggleButton;

/**
 * Applet viewer that keeps the page being edited in objectList and finished pages in pageList. The
 * current page is rendered into canvasImage and shown with an ambient margin inside the scroll
 * pane. Measuring and calc methods return their results through the x2, y2, w2 and h2 fields
 * rather than as return values.
 */
public class ObvaRen extends JApplet implements ActionListener, Serializable {
	protected static final int PRODUCT_FULLVERSION=1;
	protected static final int PRODUCT_TRIALVERSION=0;
		// product release
	protected static final int PRODUCT_OBVAREN=0;
	protected static final int PRODUCT_JMAPVIEW=1;
		// product name

	private static final String PRODUCT_VERSION="ObvaRen 1.2";
			// product version

	protected static int PRODUCT_RELEASE=PRODUCT_TRIALVERSION;
	/**
	 * regionAt returns an empty string unless this equals PRODUCT_JMAPVIEW.
	 */
	protected static int PRODUCT_NAME=PRODUCT_JMAPVIEW;
	
	// STROKESTYLE
	public static final int STROKESTYLE_SOLID=0;
	public static final int STROKESTYLE_DASH=1;
	public static final int STROKESTYLE_DOT=2;
	public static final int STROKESTYLE_DASHDOT=3;
	public static final int STROKESTYLE_CUSTOM=10;
		// stroke style - STROKESTYLE_SOLID:draw solid line, STROKESTYLE_DASH:draw dashed line, 
		// STROKESTYLE_DOT:draw dotted line, STROKESTYLE_DASHDOT:draw dashed-dotted line 

	// UNIT
	public static final double INCH=72;
		// unit notations

	// ALIGN
	public static final int ALIGN_LEFT=0;
	public static final int ALIGN_CENTER=1;
	public static final int ALIGN_RIGHT=2;
	public static final int ALIGN_JUSTIFY=3;
		// object align - ALIGN_LEFT set to left alignment, ALIGN_CENTER set to center alignment,
		// ALIGN_RIGHT set to right alignment, ALIGN_JUSTIFY set to justified alignment 

	// TEXT_WIDTH/TEXT_HEIGHT
	public static final int TEXT_WIDTH=0;
	public static final int TEXT_HEIGHT=1;
		// width/height of a string - TEXT_WIDTH:string width, TEXT_HEIGHT:string height

	// OBJECT_LINE ... OBJECT_CUSTOM
	public static final int OBJECT_LINE=1;
	public static final int OBJECT_RECT=2;
	public static final int OBJECT_ROUNDRECT=3;
	public static final int OBJECT_OVAL=4;
	public static final int OBJECT_ARC=5;
	public static final int OBJECT_POLYGON=6;
	public static final int OBJECT_POLYLINE=7;
	public static final int OBJECT_STRING=8;
	public static final int OBJECT_TEXT=9;
	public static final int OBJECT_TABLEROW=10;
	public static final int OBJECT_TABLE=11;
	public static final int OBJECT_IMAGE=12;
	public static final int OBJECT_HEADER=13;
	public static final int OBJECT_FOOTER=14;
	public static final int OBJECT_ARROW=15;
	public static final int OBJECT_POLYOBJECT=16;
	public static final int OBJECT_REGION=17;
	public static final int OBJECT_GRID=20;
	public static final int OBJECT_CUSTOM=100;
		// object types used with addObject()

	// ARC_OPEN
	public static final int ARC_OPEN=0;
	public static final int ARC_CHORD=1;
	public static final int ARC_PIE=2;
		// arc type - ARC_OPEN for open arc, ARC_CHORD for chord arc, 
		// ARC_PIE for pie arc 

	// TABLESEP
	public static final String TABLESEP_COL="|";
	public static final String TABLESEP_ROW=";";

	// EVENT
	public static final int EVENT_RENDER_OBJECT=1;
	public static final int EVENT_RENDER_OBJECTAFTER=2;
	public static final int EVENT_RENDER_PAGE=3;
	public static final int EVENT_RENDER_PAGEAFTER=4;
	public static final int EVENT_PRINTJOB=5;
	public static final int EVENT_PRINTJOBAFTER=6;

	// DEVICE
	public static final int DEVICE_SCREEN=1;
	public static final int DEVICE_PRINTER=2;
	public static final int DEVICE_IMAGE=3;
	public static final int DEVICE_CALC=10;

	// ERROR_IO
	public static final int ERROR_IO_NONE=0;
	public static final int ERROR_IO_OPENURL=1;
	public static final int ERROR_IO_READURL=2;
	public static final int ERROR_IO_READFILE=3;
	public static final int ERROR_IO_WRITEFILE=4;

	// SCROLLBAR
	protected static final int SCROLLBAR_HORZ=0;
	protected static final int SCROLLBAR_VERT=1;

	// LINESEP
	protected static final int LINESEP_LF=0;
	protected static final int LINESEP_CRLF=1;
	protected static final int LINESEP_SYSTEM=2;
	
	private Image canvasImage;
	/**
	 * Working list for the current page. storePage saves a clone of it and loadPage replaces it
	 * with a clone. Vector.clone is shallow, so the Obj instances are shared with the stored page,
	 * and setObjectX and similar setters also change that stored page.
	 */
	private Vector objectList=new Vector();	
	private Vector pageList=new Vector();
	private String pageAttrib="";

	private double pageWidthLogic,pageHeightLogic;
			// page width/height in logical units, note: physical page width and height 
			// are stored in pageWidth and pageHeight
	
	private double pageAspectRatio;
	private Hashtable imageList=new Hashtable();

	private double[] mappingParam=new double[8];
			// mapping parameters:
			// [0]-x1,[1]-y1,[2]-x2,[3]-y2,[4]-screenX1,[5]-screenY1,[6]-screenX2,[7]-screenY2

	private String currentRegion="",prevRegion="";
	private Vector actionListeners=new Vector();
		// action event

	private transient Vector renderListeners;
	private transient Vector mouseListeners;
	private transient Vector mouseMotionListeners;
		// events

	// public attributes
	private double unit=INCH;
		// unit-notations: INCH for inches (72 points) 

	private int lineSep=LINESEP_CRLF;
		// line separator - 0:LF for UNIX, 1:CRLF for Windows, 2:system default 
	
	private String version=PRODUCT_VERSION;
		// (viewer version)
	
	private int pageIndex=0;
		// current page index - from 0 to [getPageCount]-1

	private double w2=0,h2=0;

	private int arcType=ARC_OPEN;
	private double objectRotation=0;
		// object rotation

	private double objectScaleX=1.0,objectScaleY=1.0;
		// object scale factor, horizontal and vertical, default value 1.0 (no scaling)

	private double objectTranslationX=0.0,objectTranslationY=0.0;
		// object translation in horizontal and vertical directions, default value 0.0 (no translation) 

	private double objectMarginLeft=0, objectMarginTop=0, 
		objectMarginRight=0, objectMarginBottom=0;
		// object margins in VP units 

	private boolean objectBorderOn=false;
	private int objectAlign=ALIGN_LEFT;
	private double lineSpace=1;
			// paragraph line height, 1 - single spacing, 1.5 - one and a half spacing etc. 

	private String tableSepCol=TABLESEP_COL,tableSepRow=TABLESEP_ROW;
			// column and row separators in table data string, default values '|' and ';' 

	private String tableFormat="",tableAttribute="";
			// table format and style string

	private boolean keepAspectRatio=true;

	// non-sticky
	private String url="";
	private String fileName="";

	private Color strokeColor=Color.black;
	private Color fillColor=Color.white;
	private boolean fillOn=false,strokeOn=true;

	// stroke style - 0:STROKESTYLE_SOLID:draw solid line, 1:STROKESTYLE_DASH:draw dashed line, 
	// 2:STROKESTYLE_DOT:draw dotted line, 3:STROKESTYLE_DASHDOT:draw dashed-dotted line 
	private int strokeStyle=STROKESTYLE_SOLID;

	/**
	 * One point in the current unit: 1.0 at the default unit of 72. The miter limit below is
	 * derived from it, and setUnit recomputes both.
	 */
	private double strokeWeight=unit/INCH;	
		// default one-pixel width (one point); 
	private int strokeEndCap=BasicStroke.CAP_SQUARE;

	private int strokeJoinStyle=BasicStroke.JOIN_MITER;
	private double strokeMiterLimit=10*strokeWeight;
	
	// custom dash style - collection of numbers separated by comma (,)
	private String strokeDashStyle="";
	private double strokeDashPhase=0.0;
		// strokeDashPhase is the starting offset into the dash pattern

	// font
	private Vector fontNameList;
	private String fontName="Arial";
	private int fontSize=10;
	private boolean fontBold=false,fontItalic=false;
	private Color textColor=Color.black;

	// page
	private double pageWidth=8.5*unit;
	/**
	 * Together with pageWidth above: 612 by 792 at the default unit. unit must be declared above
	 * these fields for the initializers to see 72.
	 */
	private double pageHeight=11*unit;
	private int orientation=1;
		// portrait-1 or landscape-2; default portrait 
	// property used to determine whether a page is to be clipped or not
	private boolean pageClip=false;

	// margin
	private double marginLeft=0.5*unit,marginTop=0.5*unit;
	/**
	 * 36 on each side at the default unit.
	 */
	private double marginRight=0.5*unit,marginBottom=0.5*unit;

	// mapping transformation
	private double translationX=0,translationY=0;
	private double scaleX=1,scaleY=1;
	/**
	 * 18 at the default unit.
	 */
	private double physicalOffsetX=0.25*unit,physicalOffsetY=0.25*unit;
	private String mapping="";
	private String rollOver="";
	
	// print
	private int copies=1;
	private int printDialog=Print.PRINT_DIALOG_SETUP;

	// preferences
	private Color ambientColor=Color.gray;
		// ambient color around the canvas when margin spaces are displayed (visible)	
	
	private boolean mouseScroll=true;
	/**
	 * Added on both sides by createMarginImage, so the shown image is 20 pixels wider and taller
	 * than the page by default.
	 */
	private int ambientMarginHorz=10,ambientMarginVert=10;
		// margin size in screen units (pixels) between the drawing page and the edge of the viewer window 

	private double zoom=100;
	private boolean mouseZoom=false;
	/**
	 * With the default step of 50, the toolbar zoom moves between 50, 100, 150 and 200.
	 */
	private double mouseZoomMin=50;
	private double mouseZoomMax=200;
	private double mouseZoomStep=50;

	private boolean mousePage=false;
	private int unitIncrement=10;
	private String stringValue="";
	private int intValue=0,intValue2=0;
		// store integer or string values between methods (for internal use only)

	private double x2=0,y2=0;
		// result values returned by getX2/getY2

	protected VPPanel panel=new VPPanel();
	protected VPScroll scrollpane=new VPScroll();
	/**
	 * These helpers get this while fields further down are still at their default values.
	 */
	protected VPCanvas canvas=new VPCanvas(this);
	protected MouseHandler mouseHandler=new MouseHandler(this);
	protected Draw draw=new Draw(this);
	/**
	 * Field initializers run in declaration order, so draw must stay declared above print or Print
	 * would receive null. canvas, mouseHandler, draw and print all get this before the constructor
	 * body has run.
	 */
	protected Print print=new Print(this,draw);
	protected IO io=new IO();
	protected Text text=new Text();

	// toolbar
	JPanel toolbar=new JPanel();
	AbstractButton btnPrint=null,btnZoomIn=null,btnZoomOut=null;
	AbstractButton btnPrev=null,btnNext=null;
	JLabel lblPage=new JLabel();

	// timer
	Timer timer=null;
	protected static final long TIMER_INTERVAL=2000;
	
	// Constructor
	public ObvaRen() {
		// Builds the component tree and mouse wiring at construction, so it exists before any
		// applet lifecycle call; init itself does nothing.
		init2();
	}
	
	/**
	 * Only JButton sources are handled. The toolbar buttons are all JButton because
	 * makeToolbarButton is always called with toggle false.
	 */
	public void actionPerformed(ActionEvent e) {
        // ActionListener method
        if (e.getSource() instanceof JButton) {
            Object obj=e.getSource();

            if (obj==btnPrint) {
                // print commands
                int pageCount=getPageCount();

                if (pageCount>0) { // pages exist                	
                	// With the page label on the toolbar, print covers every page; without it,
                	// only the current page.
                	if (lblPage.getParent()==toolbar) {
                		// print all option (page label shown)
                		printPages(0,pageCount-1);

                	}else {
                		// print page option (page label absent)
                	    int pageIndex=getPageIndex();

                	    if (pageIndex<pageCount) { // pages exist
                    		printPages(pageIndex,pageIndex);                    	
                	    }
                	}
                }

            }else if (obj==btnZoomIn || obj==btnZoomOut) {
                // zoom commands
                if (getPageCount()==0) return; // no pages exist

                double zoomVal=getZoom();
                double step=getMouseZoomStep();
                double maxZoom=getMouseZoomMax();
                double minZoom=getMouseZoomMin();

                if (obj==btnZoomIn) {
            	    zoomVal+=step;

            	    if (zoomVal>=maxZoom) zoomVal=maxZoom;
                }else {
            	    zoomVal-=step;

            	    if (zoomVal<=minZoom) zoomVal=minZoom;
                }
        	    // Both buttons are re-enabled first, then the one at a limit is disabled. Example:
        	    // zoom 150, step 50, max 200 gives 200 and disables zoom in.
        	    btnZoomIn.setEnabled(true);
                btnZoomOut.setEnabled(true);

                if (zoomVal>=maxZoom) btnZoomIn.setEnabled(false);
                if (zoomVal<=minZoom) btnZoomOut.setEnabled(false);

            	setZoom(zoomVal);
                preview();

            }else if (obj==btnPrev || obj==btnNext) {
                // navigation commands
                int pageCount,pageIndex,destPageIndex=0;
            	pageIndex=getPageIndex();
                pageCount=getPageCount();
                if (pageCount==0) return;
                
                if (obj==btnNext) { // next command
                	destPageIndex=pageIndex+1;
                    // Clamped to the last page, so a single-page document stays on page 0.
                    if (destPageIndex>=pageCount-1) destPageIndex=pageCount-1;

                }else { // previous command
                	destPageIndex=pageIndex-1;
                    if (destPageIndex<=0) destPageIndex=0;
                }
                
                // Reloads the working list from the stored page, discarding unsaved edits.
                setPageIndex(destPageIndex);
                preview();
            }
        }        
    }
	
	public synchronized void addActionListener(ActionListener l) {
		actionListeners.addElement(l);
	}

	protected void addImageToList(String imageName,Image image) {
		imageList.put(imageName,image);
	}
	
	public synchronized void addMouseListener(MouseListener l) {
		Vector v=(mouseListeners==null)?new Vector(2):(Vector)mouseListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			mouseListeners=v;
		}
	}

	public synchronized void addMouseMotionListener(MouseMotionListener l) {
		Vector v=(mouseMotionListeners==null)?new Vector(2):(Vector)mouseMotionListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			mouseMotionListeners=v;
		}
	}

	/**
	 * Names are not checked for uniqueness. Lookups by name use the first match, so a later object
	 * with a duplicate name is not reachable by name. Tokens are expanded before the Obj is built,
	 * so the stored strings are the expanded ones.
	 */
	public void addObject(String objectName,int objectType,double x,double y,
			double w,double h,String data,String format,String attrib) {
		// objectType: one of the OBJECT_xxx constants, 
		// x,y - left,top coordinates of object, 
		// w,h - width,height of object, String data - data of the object, 
		// String format- format-string for object, String attrib - attributes of the object
		
		// expand placeholders in the data, format and attribute strings
		data=io.replaceTokens(data);
		format=io.replaceTokens(format);
		attrib=io.replaceTokens(attrib);
		
		Obj obj=new Obj(objectName,objectType,x,y,w,h,data,format,attrib);
		objectList.add(obj);
		
		// Other types keep the given w and h unchanged. calcText depends on this update having run
		// when it reads getY2.
		if (objectType==OBJECT_TEXT ||
			objectType==OBJECT_STRING ||
			objectType==OBJECT_TABLEROW ||
			objectType==OBJECT_TABLE ||
			objectType==OBJECT_IMAGE ||
			objectType==OBJECT_HEADER ||
			objectType==OBJECT_FOOTER ||
			objectType==OBJECT_GRID ||
			objectType==OBJECT_REGION)
			updateObject(objectName);
				// these object types need their computed values updated after being added
	}

	public synchronized void addRenderListener(RenderListener l) {
		Vector v=(renderListeners==null)?new Vector(2):(Vector)renderListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			renderListeners=v;
		}
	}

	public void calcString(String str,String attrib) {
		// measure a string; the width is returned by getW2 and the height by getH2
		Font f=draw.getAttribFont(this,attrib,"");

		double[] val=text.calcString(str,f);
		setW2(val[0]);
		setH2(val[1]);
	}

	/**
	 * Adds a temporary table of width unit (one inch at the default unit), reads the y2 its update
	 * leaves behind and removes it again, as calcText does for a paragraph.
	 */
	public double calcTable(double y,String data,String format,String attribute) {
		// calculate a table with its data, format and attribute prior to rendering 
		addObject("___calcTable",OBJECT_TABLE,0,y,unit,0,data,format,attribute);
				
		removeObject2("___calcTable");
			// remove intermediate table object
		return getY2();
	}

	public double calcTableRow(String data,String format,String attribute) {
		// calculate and return the height of a tablerow object 
		Obj obj=new Obj("___calcTableRow",OBJECT_TABLEROW,0,0,unit,0,data,format,attribute);

		draw.updateTableRowObject(this,obj);
		setW2(obj.getW());
		setH2(obj.getH());
		
		return getH2();
	}
	
	/**
	 * Adds a temporary object, reads y2 and removes it again from the working list and every
	 * stored page. No other object should be named ___calcText, because removal takes the first
	 * object with that name.
	 */
	public double calcText(double y,double objectWidth,String data,String attrib) {
		// calculate a text object prior to rendering 
		addObject("___calcText",OBJECT_TEXT,0,y,objectWidth,0,data,"",attrib);

		removeObject2("___calcText");
			// remove intermediate text object
		return getY2();	
	}
	
	public double calcZoom(int logicWidth) {
		// calculate the zoom at which the page view is logicWidth pixels wide
		return draw.calcZoom(logicWidth,getPageAttrib());
	}

	/**
	 * The viewer's own handling, zoom and paging run before external listeners are notified.
	 */
	final void canvas_mouseClicked(MouseEvent e) {
		mouseHandler.handleMouseEvent(MouseEvent.MOUSE_CLICKED,getMask(e),e.getX(),e.getY());
		if (mouseZoom) mouseHandler.handleMouseZoom(e);

		// determine if a mouse click event caused a page change
		if (mousePage) {
			mouseHandler.handleMousePage(e);
		}

		fireMouseEvent(MouseEvent.MOUSE_CLICKED,e);
	}

	final void canvas_mouseDragged(MouseEvent e) {
		mouseHandler.handleMouseEvent(MouseEvent.MOUSE_DRAGGED,getMask(e),e.getX(),e.getY());
		fireMouseMotionEvent(MouseEvent.MOUSE_DRAGGED,e);
	}

	final void canvas_mouseEntered(MouseEvent e) {
		mouseHandler.handleMouseEvent(MouseEvent.MOUSE_ENTERED,getMask(e),e.getX(),e.getY());
		fireMouseEvent(MouseEvent.MOUSE_ENTERED,e);
	}

	final void canvas_mouseExited(MouseEvent e) {
		mouseHandler.handleMouseEvent(MouseEvent.MOUSE_EXITED,getMask(e),e.getX(),e.getY());
		fireMouseEvent(MouseEvent.MOUSE_EXITED,e);
	}

	final void canvas_mouseMoved(MouseEvent e) {
		mouseHandler.handleMouseEvent(MouseEvent.MOUSE_MOVED,getMask(e),e.getX(),e.getY());
		fireMouseMotionEvent(MouseEvent.MOUSE_MOVED,e);
	}

	final void canvas_mousePressed(MouseEvent e) {
		mouseHandler.handleMouseEvent(MouseEvent.MOUSE_PRESSED,getMask(e),e.getX(),e.getY());
		fireMouseEvent(MouseEvent.MOUSE_PRESSED,e);
	}

	final void canvas_mouseReleased(MouseEvent e) {
		mouseHandler.handleMouseEvent(MouseEvent.MOUSE_RELEASED,getMask(e),e.getX(),e.getY());
		fireMouseEvent(MouseEvent.MOUSE_RELEASED,e);
	}

	public void clearPageBuffer() {
		objectList.clear();
		pageAttrib="";
	}

	/**
	 * Converts canvas coordinates to coordinates within canvasImage (page image without ambient
	 * margin) by moving the given event in place. Returns null when the point lies outside the
	 * page image, and callers then skip region handling and listeners.
	 */
	private MouseEvent convertMouseCoord(MouseEvent e) {
		int x,y,x2,y2;
		int iw,ih;
		x=e.getX();
		y=e.getY();

		// if the mouse coordinates are not within the bounds of the drawing area, return null
		iw=canvasImage.getWidth(this);
		ih=canvasImage.getHeight(this);
		// Page images narrower than 50 pixels never produce mouse events, including the 10x10
		// blank image set up in init2.
		if (iw<50) return null;

		int xadj=0,yadj=0;

		JScrollBar sbHorz=getScrollBar(SCROLLBAR_HORZ);
		JScrollBar sbVert=getScrollBar(SCROLLBAR_VERT);
		int sbHorzHeight=0,sbVertWidth=0;
		
		if (sbHorz.isVisible()) sbHorzHeight=sbHorz.getHeight();
		if (sbVert.isVisible()) sbVertWidth=sbVert.getWidth();

		// With a visible scroll bar the image starts at the fixed ambient margin; otherwise it is
		// centred. Example: pane width 500, no vertical bar, iw 400 gives xadj=(500-0-400)/2=50,
		// so x=60 becomes x2=10. The centred offset already contains the margin, because the
		// margin image is iw+2*margin wide and is centred as a whole.
		if (sbHorz.isVisible()) { // scrollbars needed
			// non centered mode
			xadj=ambientMarginHorz;
		}else {
			// auto alignment - horizontal centering
			xadj=(scrollpane.getWidth()-sbVertWidth-iw)/2;
		}
		if (sbVert.isVisible()) { // scrollbars needed
			// non centered mode
			yadj=ambientMarginVert;
		}else {
			// auto alignment - vertical centering
			yadj=(scrollpane.getHeight()-sbHorzHeight-ih)/2;
		}

		x2=x-xadj;
		y2=y-yadj;

		if (x2>=0 && x2<iw && y2>=0 && y2<ih) {
			e.translatePoint(-x+x2,-y+y2);
			return e;

		}else return null;
		
	}

	/**
	 * Pads the image with the ambient color, marginHorz left and right and marginVert above and
	 * below. A 400x300 image with 10 and 10 becomes 420x320.
	 */
	private Image createMarginImage(Image orgImage,int imageType,int marginHorz,int marginVert,Color ambientColor) {
		// create a margin image with symmetric margins based on given margin sizes and color
		BufferedImage bufferedImage;

		int outerWidth=orgImage.getWidth(this)+2*marginHorz;
		int outerHeight=orgImage.getHeight(this)+2*marginVert;

		bufferedImage=new BufferedImage(outerWidth,outerHeight,imageType);			

		Graphics g=bufferedImage.getGraphics();
		g.setColor(ambientColor);
		g.fillRect(0,0,outerWidth,outerHeight);
		g.drawImage(orgImage,marginHorz,marginVert,this);

		return bufferedImage;
	}	

	public void drawArc(double x,double y,double w,double h,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_ARC,x,y,w,h,"","",attribute);
	}

	public void drawArrow(double x1,double y1,double x2,double y2,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_ARROW,x1,y1,x2,y2,"","",attribute);
	}
	
	public void drawFooter(String data,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_FOOTER,0,0,0,0,data,"",attribute);
	}

	public void drawGrid(double x,double y,double w,double h,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_GRID,x,y,w,h,"","",attribute);
	}

	public void drawHeader(String data,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_HEADER,0,0,0,0,data,"",attribute);
	}

	public void drawImage(double x,double y,double w,double h,String data,String attribute) {
		// data - image path or name of an image loaded with getImages
		addObject(getAttribObjectName(attribute),OBJECT_IMAGE,x,y,w,h,data,"",attribute);
	}

	public void drawLine(double x1,double y1,double x2,double y2,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_LINE,x1,y1,x2,y2,"","",attribute);
	}

	public void drawOval(double x,double y,double w,double h,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_OVAL,x,y,w,h,"","",attribute);
	}

	public void drawPolyObject(double x,double y,double w,double h,String colorTable,String colorData,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_POLYOBJECT,x,y,w,h,colorTable,colorData,attribute);
	}

	public void drawPolygon(double x,double y,double w,double h,String data,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_POLYGON,x,y,w,h,data,"",attribute);
	}

	public void drawPolyline(double x,double y,double w,double h,String data,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_POLYLINE,x,y,w,h,data,"",attribute);
	}

	public void drawRect(double x,double y,double w,double h,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_RECT,x,y,w,h,"","",attribute);
	}

	public void drawRoundRect(double x,double y,double w,double h,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_ROUNDRECT,x,y,w,h,"","",attribute);
	}

	public void drawString(double x,double y,String data,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_STRING,x,y,0,0,data,"",attribute);
	}
	
	public void drawTable(double x,double y,double w,double h,String data,String format,String attribute) {
		// data - table cell values
		// format - table format string
		// attribute - table attributes
		addObject(getAttribObjectName(attribute),OBJECT_TABLE,x,y,w,h,data,format,attribute);
	}

	public void drawTableRow(double x,double y,double w,double h,String data,String format,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_TABLEROW,x,y,w,h,data,format,attribute);
	}

	public void drawText(double x,double y,double w,String data,String attribute) {
		addObject(getAttribObjectName(attribute),OBJECT_TEXT,x,y,w,0,data,"",attribute);
	}
	
	public void fireAction(int id,String cmd) {
		// fires an ActionEvent
		Vector actionListeners;

		// Snapshot under the lock; listeners run outside it, so they may add or remove listeners
		// without affecting this dispatch.
		synchronized (this) {
			actionListeners=(Vector)this.actionListeners.clone();
		}
		
		ActionEvent e=new ActionEvent(this,id,cmd);

		for (int i=0;i<actionListeners.size();i++) {
			ActionListener al=(ActionListener)actionListeners.elementAt(i);
			al.actionPerformed(e);
		}
	}

	protected void fireMouseEvent(int id,MouseEvent me) {
		// fires a MouseEvent
		Vector ml;

		// Region handling happens only after this check, so rollOver updates for clicks, presses
		// and crossings depend on at least one mouse listener being registered.
		if (mouseListeners==null) return;

		MouseEvent e;
		if ((e=convertMouseCoord(me))==null) {
			// return - mouse coordinates not in valid bounds
			return;
		}

		// Region event handling
		processRegion(id,e);

		// The field is read once; copy-on-write replacement keeps this snapshot unchanged while
		// listeners are called.
		ml=mouseListeners;
		int listenerCount=ml.size();	
		for (int i=0;i<listenerCount;i++) {
			switch (id) {
			case MouseEvent.MOUSE_CLICKED: {
					MouseListener mouseListener=(MouseListener)ml.elementAt(i);
					mouseListener.mouseClicked(e); break;
				}
			case MouseEvent.MOUSE_PRESSED: {
					MouseListener mouseListener=(MouseListener)ml.elementAt(i);
					mouseListener.mousePressed(e); break;
				}
			case MouseEvent.MOUSE_RELEASED: {
					MouseListener mouseListener=(MouseListener)ml.elementAt(i);
					mouseListener.mouseReleased(e); break;
				}
			case MouseEvent.MOUSE_ENTERED: {
					MouseListener mouseListener=(MouseListener)ml.elementAt(i);
					mouseListener.mouseEntered(e); break;
				}
			case MouseEvent.MOUSE_EXITED: {
					MouseListener mouseListener=(MouseListener)ml.elementAt(i);
					mouseListener.mouseExited(e); break;
				}
			}
		}
	}

	protected void fireMouseMotionEvent(int id,MouseEvent me) {
		// fires a MouseMotionEvent
		Vector ml;

		if (mouseListeners==null && mouseMotionListeners==null) return;

		MouseEvent e;
		if ((e=convertMouseCoord(me))==null) {
			// return - mouse coordinates not in valid bounds
			return;
		}

		// Region event handling
		processRegion(id,e);

		try {
			ml=mouseMotionListeners;
			if (ml==null) return;
			int listenerCount=ml.size();
			for (int i=0;i<listenerCount;i++) {
				switch (id) {
				case MouseEvent.MOUSE_MOVED: {
						MouseMotionListener mouseMotionListener=(MouseMotionListener)ml.elementAt(i);
						mouseMotionListener.mouseMoved(e); break;
					}
				case MouseEvent.MOUSE_DRAGGED: {
						MouseMotionListener mouseMotionListener=(MouseMotionListener)ml.elementAt(i);
						mouseMotionListener.mouseDragged(e); break;
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	protected void fireRenderEvent(RenderEvent e) {
		// fire a RenderEvent
		Vector rl;

		if (renderListeners==null) return;
		
		rl=renderListeners;
		int listenerCount=rl.size();
		for (int i=0;i<listenerCount;i++) {
			((RenderListener)rl.elementAt(i)).renderEvent(e);
		}
	}

	public Color getAmbientColor() {
		return ambientColor;
	}

	public int getAmbientMarginHorz() {
		return ambientMarginHorz;
	}

	public int getAmbientMarginVert() {
		return ambientMarginVert;
	}

	/**
	 * Resolves the path against the document base and blocks until the image has loaded. Returns
	 * null on an exception.
	 */
	private Image getAppletImage(JApplet applet,String imagePath) {
		// get image from an applet document directory
		Image img=null;

		try {
			img=applet.getImage(applet.getDocumentBase(),imagePath);

		} catch (Exception e) {
			System.out.println("Exception in getAppletImage: "+e.getMessage());
			return null;
		}

		if (img==null) return null;
		waitForImage(this,img);
		return img;
	}

	public int getArcType() {
		return arcType;
	}

	public boolean getAttribBoolean(String str,String attrToSearch,boolean defaultValue) {
		return new Util().getAttribBoolean(str,attrToSearch,defaultValue);
	}

	public double getAttribDouble(String str,String attrToSearch,double defaultValue) {
		return new Util().getAttribDouble(str,attrToSearch,defaultValue);
	}

	public int getAttribInt(String str,String attrToSearch,int defaultValue) {
		return new Util().getAttribInt(str,attrToSearch,defaultValue);
	}

	private String getAttribObjectName(String attrib) {
		// get an objectName attribute or return a unique name based on object index

		String objectName=new Util().getAttribValue(attrib,"objectName");
		if (objectName.length()==0) objectName=getUniqueObjectName();
		return objectName;
	}

	public String getAttribValue(String str,String attrToSearch) {
		return new Util().getAttribValue(str,attrToSearch);
	}
	
	public String getAvailableFontName(int index) {
		// get font name - Arial,Courier etc 
		if (index<0 || index>=fontNameList.size()) {
			return "";

		}else {
			return (String)fontNameList.elementAt(index);
		}
	}

	public int getAvailableFontNameList() {
		// get font name list - Arial, Courier etc 
		fontNameList=text.getAvailableFontNameList();
		return fontNameList.size();
	}
	
	/**
	 * The array holds left, top, right, bottom, and x2 and y2 receive the top-left corner. For
	 * [10,20,50,80]: x2=10, y2=20, w2=40, h2=60. A null result leaves the fields unchanged.
	 */
	public double[] getBoundingRect(String pathAttribute) {
		// get the bounding rectangle of a path; also stored in x2,y2,w2,h2
		double[] boundingRect=new Util().getBoundingRect(pathAttribute);
		if (boundingRect!=null) {
			setX2(boundingRect[0]);
			setY2(boundingRect[1]);
			setW2(boundingRect[2]-boundingRect[0]);
			setH2(boundingRect[3]-boundingRect[1]);
		}
		return boundingRect;
	}

	protected Image getCanvasImage() {
		return canvasImage;
	}

	public int getCopies() {
		return copies;
	}


	protected String getCurrentRegion() {
		// to support rollOver, regionAt queries
		return currentRegion;
	}

	public double getEffectivePageHeight() {
		double[] pageSize=draw.getEffectivePageSize(this,getPageAttrib());

		return pageSize[1];
	}

	public double getEffectivePageWidth() {
		double[] pageSize=draw.getEffectivePageSize(this,getPageAttrib());

		return pageSize[0];
	}

	public String getFileContent(String path,String name) {
		// get contents of the file name in the folder path
		return io.getFileContent(path,name);
	}

	public String getFileName() {
		return fileName;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public boolean getFillOn() {
		return fillOn;
	}

	public boolean getFontBold() {
		return fontBold;
	}

	public boolean getFontItalic() {
		return fontItalic;
	}

	public String getFontName() {
		return fontName;
	}
	
	public int getFontSize() {
		return fontSize;
	}

	public double getH2() {
		return h2;
	}

	protected Image getImageFromList(String imageName) {
		// get image from image list
		return (Image)imageList.get(imageName);
	}

	private URL getImageURL(String imagePath) {
		// get image URL
		URL imgURL=getClass().getResource(imagePath);
		
		return imgURL;
	}

	/**
	 * Entries have the form name:path separated by ';'. The first entry that does not split into
	 * exactly two parts ends the whole loop, so later entries are not loaded. Images are cached
	 * under the object name and an existing object of that name is updated to use it.
	 */
	public void getImages(JApplet applet,String imageNameList) {
		// get images from an imageNameList string of the form objectName1:imagePath1;objectName2:imagePath2
		String[] images;

		String objectName="",imagePath="";
		Image img=null;

		images=stringToStringArray(imageNameList,";");
		if (images==null) return;

		for (int i=0;i<images.length;i++) {
			String[] arr=stringToStringArray(images[i],":");
			if (arr==null) return;
			if (arr.length!=2) return;

			objectName=arr[0].trim();
			imagePath=arr[1].trim();

			img=getAppletImage(applet,imagePath);
			if (img!=null) {
				addImageToList(objectName,img);
				updateObject(objectName);
			}
		}		
	}

	public int getIntValue() {
		return intValue;
	}
	
	public int getIntValue2() {
		return intValue2;
	}
	
	public boolean getKeepAspectRatio() {
		return keepAspectRatio;
	}

	public double getLineAngle(double x1,double y1,double x2,double y2) {
		// get the line angle
		return new Util().getLineAngle(x1,y1,x2,y2);
	}

	public int getLineSep() {
		return lineSep;
	}
	
	public double getLineSpace() {
		return lineSpace;
	}

	public String getMapping() {
		return mapping;
	}

	protected double[] getMappingParam() {
		// get mapping parameters - only used internally by the viewer
		return mappingParam;
	}

	public double getMarginBottom() {
		return marginBottom;
	}

	public double getMarginLeft() {
		return marginLeft;
	}

	public double getMarginRight() {
		return marginRight;
	}

	public double getMarginTop() {
		return marginTop;
	}
	
	private int getMask(MouseEvent e) {
		// mask: 1-shift, 2-ctrl, 8-alt
		int mask=0;
		if (e.isAltDown()) mask|=8;
		if (e.isControlDown()) mask|=2;
		if (e.isShiftDown()) mask|=1;

		return mask;
	}

	public Dimension getMinimumSize() {
		return new Dimension(100,100);
	}

	public boolean getMousePage() {
		return mousePage;
	}

	public boolean getMouseScroll() {
		return mouseScroll;
	}

	public boolean getMouseZoom() {
		return mouseZoom;
	}

	public double getMouseZoomMax() {
		return mouseZoomMax;
	}

	public double getMouseZoomMin() {
		return mouseZoomMin;
	}

	public double getMouseZoomStep() {
		return mouseZoomStep;
	}

	protected Obj getObject(String objectName) {
		int index=getObjectIndex(objectName);

		if (index<0)
			return null;
		else
			return (Obj)objectList.elementAt(index);
	}

	public int getObjectAlign() {
		return objectAlign;
	}

	public String getObjectAttrib(String objectName) {
		// get the attribute data associated with the named object
		int index=getObjectIndex(objectName);

		if (index<0)
			return "";
		else
			return ((Obj)objectList.elementAt(index)).getAttrib();
	}
	
	public boolean getObjectAttribBoolean(String objectName,String attrToSearch,boolean defaultValue) {
		// get the boolean value of the attribute associated with an object
		String objectAttrib=getObjectAttrib(objectName);

		return new Util().getAttribBoolean(objectAttrib,attrToSearch,defaultValue);	
	}

	public double getObjectAttribDouble(String objectName,String attrToSearch,double defaultValue) {
		// get the double value of the attribute associated with an object
		String objectAttrib=getObjectAttrib(objectName);

		return new Util().getAttribDouble(objectAttrib,attrToSearch,defaultValue);
	}

	public int getObjectAttribInt(String objectName,String attrToSearch,int defaultValue) {
		// get the integer value of the attribute associated with an object
		String objectAttrib=getObjectAttrib(objectName);

		return new Util().getAttribInt(objectAttrib,attrToSearch,defaultValue);
	}

	public String getObjectAttribValue(String objectName,String attrToSearch) {
		// get the value of the attribute associated with an object
		String objectAttrib=getObjectAttrib(objectName);

		return new Util().getAttribValue(objectAttrib,attrToSearch);
	}
	
	public boolean getObjectBorderOn() {
		return objectBorderOn;
	}

	public int getObjectCount() {
		// get the number of objects in the current page
		return objectList.size();
	}

	public String getObjectData(String objectName) {
		// get object data
		int index=getObjectIndex(objectName);

		if (index<0)
			return "";
		else
			return ((Obj)objectList.elementAt(index)).getData();
	}

	public String getObjectFormat(String objectName) {
		// get object format
		int index=getObjectIndex(objectName);

		if (index<0)
			return "";
		else
			return ((Obj)objectList.elementAt(index)).getFormat();
	}

	public double getObjectH(String objectName) {
		int index=getObjectIndex(objectName);

		if (index<0)
			return 0;
		else
			return ((Obj)objectList.elementAt(index)).getH();
	}
	
	public Image getObjectImage(String objectName) {
		//	get the stored image associated with an object
		return getImageFromList(objectName);
	}

	/**
	 * Linear search returning the first match. objectName must not be null, since compareTo would
	 * throw.
	 */
	public int getObjectIndex(String objectName) {
		int size=this.getObjectCount();
		Obj oc;
		
		if (size>0) {
			for(int i=0;i<size;i++) {
				oc=(Obj)objectList.elementAt(i);
	    		if (objectName.compareTo(oc.getName())==0) return i;
			}
			return -1;
			
		}else {
			return -1;
		}
	}

	protected Vector getObjectList() {
		// used internally by viewer
		return objectList;
	}

	public double getObjectMarginBottom() {
		return objectMarginBottom;
	}
	
	public double getObjectMarginLeft() {
		return objectMarginLeft;
	}
	
	public double getObjectMarginRight() {
		return objectMarginRight;
	}
	
	public double getObjectMarginTop() {
		return objectMarginTop;
	}

	/**
	 * Returns an empty string for an out-of-range index.
	 */
	public String getObjectName(int objectIndex) {
		String objectName="";
		int objectCount;

		objectCount=getObjectCount();
		if (objectCount==0) return objectName;
		
		if (objectIndex>=0 && objectIndex<=objectCount-1) {
			objectName=((Obj)objectList.elementAt(objectIndex)).getName();
		}
		
		return objectName;

	}
	
	// Object/image attributes
	public double getObjectRotation() {
		return objectRotation;
	}
	
	public double getObjectScaleX() {
		return objectScaleX;
	}

	public double getObjectScaleY() {
		return objectScaleY;
	}
	
	public double getObjectTranslationX() {
		return objectTranslationX;
	}

	public double getObjectTranslationY() {
		return objectTranslationY;
	}

	public int getObjectType(String objectName) {
		int index=getObjectIndex(objectName);

		if (index<0)
			return -1;
		else
			return ((Obj)objectList.elementAt(index)).getType();
	}

	protected Vector getObjectVector(String objectName) {
		// get the internal data vector associated with an object
		Obj obj=getObject(objectName);

		if (obj==null)
			return null;
		else
			return obj.getVector();
	}

	public double getObjectW(String objectName) {
		int index=getObjectIndex(objectName);

		if (index<0)
			return 0;
		else
			return ((Obj)objectList.elementAt(index)).getW();
	}
	
	public double getObjectX(String objectName) {
		int index=getObjectIndex(objectName);
		
		if (index<0)
			return 0;
		else
			return ((Obj)objectList.elementAt(index)).getX();
	}
	
	public double getObjectY(String objectName) {
		int index=getObjectIndex(objectName);
		
		if (index<0)
			return 0;
		else
			return ((Obj)objectList.elementAt(index)).getY();
	}
	
	// Page
	public int getOrientation() {
		return orientation;
	}

	protected double getPageAspectRatio() {
		return pageAspectRatio;
	}

	public String getPageAttrib() {
		return pageAttrib;
	}

	public boolean getPageClip() {
		return pageClip;
	}
	
	public int getPageCount() {
		return pageList.size();
	}

	protected Page getPageElement(int pageIndex) {
		// used internally by viewer
		return (Page)pageList.elementAt(pageIndex);
	}

	public double getPageHeight() {
		return pageHeight;
	}

	protected double getPageHeightLogic() {
		// used internally by viewer
		return pageHeightLogic;
	}

	public Image getPageImage() {
		// get canvas image from the viewer
		return getCanvasImage();
	}
	
	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageIndexFromName(String pageName) {
		// get page index associated with a pageName attribute 
		String s;
		int pageCount;
		Page pe;
		
		pageCount=getPageCount();
		if (pageCount==0) return -1;
		
		for (int i=0;i<pageCount;i++) {
			pe=(Page)pageList.elementAt(i);
			s=getAttribValue(pe.getPageAttrib(),"pageName");
			if (s.compareTo(pageName)==0) return i;
		}
		return -1;
	}

	public String getPageName(int pageIndex) {
		// get page name associated with a pageIndex
		String pageName="";
		Page pe;
		int pageCount;

		pageCount=getPageCount();
		if (pageCount==0) return pageName;
		
		if (pageIndex>=0 && pageIndex<pageCount) {
			pe=(Page)pageList.elementAt(pageIndex);
			pageName=getAttribValue(pe.getPageAttrib(),"pageName");
		}
		
		return pageName;
	}
	
	public double getPageWidth() {
		return pageWidth;
	}

	protected double getPageWidthLogic() {
		// used internally by viewer
		return pageWidthLogic;
	}

	public double getPhysicalOffsetX() {
		// physicalOffset values place the logical size within the physical size of the page
		return physicalOffsetX;
	}

	public double getPhysicalOffsetY() {
		// physicalOffset values place the logical size within the physical size of the page
		return physicalOffsetY;
	}

	public int getPrintDialog() {
		return printDialog;
	}

	public String getRollOver() {
		return rollOver;
	}

	public double getScaleX() {
		return scaleX;
	}

	public double getScaleY() {
		return scaleY;
	}

	public JScrollBar getScrollBar(int barType) {
		return mouseHandler.getScrollBar(barType);
	}

	protected VPScroll getScrollPane() {
		return scrollpane;
	}

	public double getScrollPosition(int barType) {
		return mouseHandler.getScrollPosition(barType);
	}	

	public String getStringValue() {
		return stringValue;
	}
	
	public Color getStrokeColor() {
		return strokeColor;
	}

	public double getStrokeDashPhase() {
		return strokeDashPhase;
	}
	
	public String getStrokeDashStyle() {
		return strokeDashStyle;
	}

	public int getStrokeEndCap() {
		return strokeEndCap;
	}

	public int getStrokeJoinStyle() {
		return strokeJoinStyle;
	}
	

	public double getStrokeMiterLimit() {
		return strokeMiterLimit;
	}

	public boolean getStrokeOn() {
		return strokeOn;
	}
	
	public int getStrokeStyle() {
		return strokeStyle;
	}
	
	public double getStrokeWeight() {
		return strokeWeight;
	}

	public String getTableAttribute() {
		return tableAttribute;
	}

	public String getTableFormat() {
		return tableFormat;
	}

	public String getTableSepCol() {
		return tableSepCol;
	}
	
	public String getTableSepRow() {
		return tableSepRow;
	}

	public Color getTextColor() {
		return textColor;
	}

	public double getTranslationX() {
		return translationX;
	}
	
	public double getTranslationY() {
		return translationY;
	}

	/**
	 * Starts at "object"+count and counts up until the name is free. With 3 objects and "object3"
	 * taken, it returns "object4".
	 */
	private String getUniqueObjectName() {
		// generate an object name based on object count
		int objectCount=getObjectCount();
		String objectName="object"+objectCount;
		int index;

		index=getObjectIndex(objectName);
		while (index>=0) {
			objectCount++;
			objectName="object"+objectCount;
			index=getObjectIndex(objectName);
		}
		
		return objectName;
	}

	public double getUnit() {
		return unit;
	}

	public int getUnitIncrement() {
		return unitIncrement;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlContent(String urlStr) {
		// get contents of a URL - urlStr is the URL address
		return io.getUrlContent(urlStr);
	}

	public String getUrlContent(URL url) {
		// get contents of a URL - url is a URL object
		return io.getUrlContent(url);
	}

	public String[] getUrlContentToStringArray(String urlStr) {
		// get URL contents as a string array - urlStr is the URL address
		return io.getUrlContentToStringArray(urlStr);
	}

	public String[] getUrlContentToStringArray(URL url) {
		// get URL contents as a string array - url is a URL object
		return io.getUrlContentToStringArray(url);
	}

	public String getVersion() {
		return version;
	}

	public double getW2() {
		return w2;
	}

	public double getX2() {
		return x2;
	}

	public double getY2() {
		return y2;
	}

	public double getZoom() {
		return zoom;
	}

	public void init() {
		// empty public method, for internal use
	}

	public void init2() {
		// public method, for internal use
		this.getContentPane().add(panel);

	    panel.add(scrollpane,BorderLayout.CENTER);
		// Placeholder until the first preview. Its width is below the 50-pixel threshold in
		// convertMouseCoord, so mouse events are ignored until a page is rendered.
		canvasImage=draw.createBlankImage(10,10,Color.white);
		showMarginImage(canvasImage);

		canvas.addMouseMotionListener(new MouseMotionAdapter() {
		  public void mouseDragged(MouseEvent e) {
		    canvas_mouseDragged(e);
		  }
		  public void mouseMoved(MouseEvent e) {
		    canvas_mouseMoved(e);
		  }
		});
		canvas.addMouseListener(new MouseAdapter() {
		  public void mouseClicked(MouseEvent e) {
		    canvas_mouseClicked(e);
		  }
		  public void mouseEntered(MouseEvent e) {
		    canvas_mouseEntered(e);
		  }
		  public void mouseExited(MouseEvent e) {
		    canvas_mouseExited(e);
		  }
		  public void mousePressed(MouseEvent e) {
		    canvas_mousePressed(e);
		  }
		  public void mouseReleased(MouseEvent e) {
		    canvas_mouseReleased(e);
		  }
		});

	}

	/**
	 * Region hit test. Element 0 of the object's vector must be a BufferedImage mask, otherwise
	 * the cast fails. It returns false when the object has no vector or the point falls outside
	 * the mask.
	 */
	private boolean isInsideRegion(String objectName,double x,double y) {
		Vector v;
		BufferedImage bufferedImage;

		v=getObjectVector(objectName);
		if (v==null) return false;

		bufferedImage=(BufferedImage)v.get(0);

		double[] figureScale=draw.getMapScaleFactor(this);

		// map the coordinates to the original bitmap
		double[] param;
		param=getMappingParam();

		// Maps a page coordinate back to the source coordinate space of the mapping. With
		// param[0]=0, param[4]=100, figureScale[0]=2 and x=140, px=0+(140-100)/2=20.
		double px=param[0]+(x-param[4])/figureScale[0];
		double py=param[1]+(y-param[5])/figureScale[1];

		// if the mapped coordinates fall inside the region mask, then return true;
		// retrieve x,y offset values from objectAttrib
		String objectAttrib=getObjectAttrib(objectName);
		Util util=new Util();
		double offsetX=util.getAttribDouble(objectAttrib,"b0",0);
		double offsetY=util.getAttribDouble(objectAttrib,"b1",0);
		
		// scale the px,py coordinates on to the mask image dimension 	
		double[] maskScale=draw.getMaskScaleFactor(this);

		int px1,py1,_w,_h;

		// Offsets come from the b0 and b1 attributes and are applied before scaling to the mask.
		// With maskScale 0.5, offset 0 and px 20, px1=10. The cast truncates toward zero, so
		// values in (-1,0) become 0 and still pass the bounds check.
		px1=(int)(maskScale[0]*(px-offsetX));
		py1=(int)(maskScale[1]*(py-offsetY));

		_w=bufferedImage.getWidth(null);
		_h=bufferedImage.getHeight(null);

		// check if px1,py1 falls within _w and _h
		if (px1<0) return false;
		if (py1<0) return false;
		if (px1>_w-1) return false;
		if (py1>_h-1) return false;
		
		Color c=new Color(bufferedImage.getRGB(px1,py1));

		// Only pure black mask pixels (alpha ignored) count as inside the region.
		if (c.getRed()==0 && c.getGreen()==0 && c.getBlue()==0) {
			return true;
		}		

		return false;
	}

	/**
	 * An empty name is never a rollOver target. objectRollOver is checked first, then a non-empty
	 * toolTip.
	 */
	private boolean isRollOverNeeded(String objectName) {
		// a rollOver is needed for a named object with objectRollOver set or a toolTip
		boolean rollOverNeeded=false;

		if (objectName.length()>0) rollOverNeeded=getObjectAttribBoolean(objectName,"objectRollOver",false);
		if (objectName.length()>0 && rollOverNeeded==false) {
			if (getObjectAttribValue(objectName,"toolTip").length()>0) rollOverNeeded=true;
		}
		
		return rollOverNeeded;
	}

	public void loadPage() {
		// copy the page data from pageList vector to objectList vector and get its attributes
		Page pe;
		
		// An out-of-range index leaves the working list and page attributes unchanged.
		if (pageIndex<0 || pageList.size()<=pageIndex) return;
		objectList.clear();
		
		pe=(Page)pageList.elementAt(pageIndex);
		// Shallow clone: the Vector is new but its Obj elements are the stored page's own objects.
		objectList=(Vector)pe.getObjectList().clone();
		setPageAttrib(pe.getPageAttrib());
	}

	public int loadScript(String path,String name) {
		// Pages and cached images are dropped before loading, so a failed load still leaves an
		// empty document.
		removeAllPages();
		return io.loadScript(this,path,name);
	}

	public int loadScript2(String fileName) {
		removeAllPages();
		return io.loadScript1(this,fileName);
	}

	public int loadScriptURL(String urlStr) {
		// load a script from an urlStr address
		removeAllPages();
		return io.loadScriptURL(this,urlStr);
	}

	public int loadScriptURL(URL url) {
		// load a script from a URL object address
		removeAllPages();
		return io.loadScriptURL(this,url);
	}

	/**
	 * Icons are looked up on the class path relative to this class. Any exception while creating
	 * the icon, or an icon of zero size, gives a text button instead. All buttons are fixed at
	 * 23x22 with no margin.
	 */
	private AbstractButton makeToolbarButton(String altName,String imgLocation,boolean toggleButton) {
		ImageIcon toolbarIcon=null;
		AbstractButton b=null;

		Dimension dim;
		dim=new Dimension(23,22);
		Insets inset=new Insets(0,0,0,0);

		try {
			toolbarIcon=new ImageIcon(getImageURL(imgLocation));
		
		} catch (Exception e) {
		}

		if (toggleButton) {
			if (toolbarIcon==null || toolbarIcon.getIconWidth()<1 || toolbarIcon.getIconHeight()<1) { // icon unavailable
				b=new JToggleButton(altName);
			}else {
				b=new JToggleButton(toolbarIcon);
			}	
		}else {
			if (toolbarIcon==null || toolbarIcon.getIconWidth()<1 || toolbarIcon.getIconHeight()<1) { // icon unavailable
				b=new JButton(altName);
			}else {
				b=new JButton(toolbarIcon);
			}	
		}

		b.setMinimumSize(dim);
		b.setMaximumSize(dim);
		b.setPreferredSize(dim);
		b.setMargin(inset);		
		b.setToolTipText(altName);

		return b;		
	}

	public String mergeAttrib(String str,String newStr) {
		// merge newStr into str
		return new Util().mergeAttrib(str,newStr);
	}

	/**
	 * Scans from the end, so the most recently added object at the point wins; region objects are
	 * skipped. Bounds are half-open: a point on the right or bottom edge misses, and an object
	 * with zero width or height never matches.
	 */
	public String objectAt(double x,double y) {
		// get the object located at the specified coordinates
		int objCount=getObjectCount();
		int index;
		String objectName,objectAt="";
		double objX,objY,objW,objH;
		
		for (int i=0;i<objCount;i++) {
			index=objCount-1-i;
			objectName=getObjectName(index);
			if (getObjectType(objectName)==OBJECT_REGION) continue;
				// region objects are handled by regionAt
				
			objX=getObjectX(objectName);
			objY=getObjectY(objectName);
			objW=getObjectW(objectName);
			objH=getObjectH(objectName);
	    	
			if (x>=objX && x<objX+objW) {
				if (y>=objY && y<objY+objH) {
					// the list is scanned backwards with objCount-1-i, so the topmost
					// object at the coordinates is returned
					objectAt=objectName;
					return objectAt;
				}
	    	}
		}
		
		return objectAt;
	}
	
	/**
	 * screen = factor*(coord+margin), truncated toward zero. With factor 2, coord 10 and
	 * marginLeft 36 this gives 92. An axis other than 0 or 1, or a zero factor, returns 0.
	 */
	public int pageToScreen(double pageCoord,int axis) {
		// convert logical page coordinates to screen units, use axis-0 for horizontal, 
		// axis-1 for vertical coordinates
		double logToScreenFactor=draw.getLogicToScreenScaleFactor(getPageAttrib());

		double screenCoord=0;
		if (logToScreenFactor==0) return (int)screenCoord;
			// exit condition

		if (axis==0) {
			// horizontal axis
			screenCoord=logToScreenFactor*(pageCoord+getMarginLeft());
		}else if (axis==1) {
			// vertical axis
			screenCoord=logToScreenFactor*(pageCoord+getMarginTop());
		}

		return (int)screenCoord;
	}

	public String[] parseString(String str,String delimit1,String delimit2) {
		// parse a string using delimit1 and delimit2 values as delimiters in the given string
		return new Util().parseString(str,delimit1,delimit2);
	}
	
	/**
	 * Mapping parameters are refreshed before rendering. The old image is flushed before the new
	 * one replaces it.
	 */
	public void preview() {
		// renders the current page and displays the rendered image in the viewer

		updateMappingParam(getPageAttrib());
		
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		canvasImage.flush();
		
		canvasImage=draw.renderBitmapPage(objectList,pageAttrib);
		showMarginImage(canvasImage);

		JScrollBar sbHorz=getScrollBar(SCROLLBAR_HORZ);
		JScrollBar sbVert=getScrollBar(SCROLLBAR_VERT);
		sbHorz.setUnitIncrement(unitIncrement);
		sbVert.setUnitIncrement(unitIncrement);

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		updatePageLabel();
	}

	public void preview2(String pageName) {
		// preview a page by name; see preview method for more details
		int pageIndex=getPageIndexFromName(pageName);
		if (pageIndex<0) return;
		setPageIndex(pageIndex);
		preview();
	}

	/**
	 * Nothing happens unless both bounds are valid page indexes. The same event object is reused
	 * for the before and after notifications.
	 */
	public void printPages(int fromPage,int toPage) {
		// print pages
		
		int pageCount=getPageCount();
		if (pageCount==0) return;

		// exit conditions
		if (fromPage<0 || fromPage>=pageCount) return;
		if (toPage<0 || toPage>=pageCount) return;

		print.setFromPage(fromPage);
		print.setToPage(toPage);

		RenderEvent e=new RenderEvent(this);
		e.setProperties(EVENT_PRINTJOB,DEVICE_PRINTER,null,0,"");
		fireRenderEvent(e);
		
		print.print();
		
		e.setProperties(EVENT_PRINTJOBAFTER,DEVICE_PRINTER,null,0,"");
		fireRenderEvent(e);
		
	}

	/**
	 * Drives the rollOver display. It acts only on moved, pressed, entered and exited events, and
	 * only when the page attribute holds a rollOver value of at least two characters.
	 */
	private void processRegion(int eventType,MouseEvent e) {
		// rollOver action

		// conditions for proceeding with Region event handler
		if (eventType==MouseEvent.MOUSE_MOVED ||
			eventType==MouseEvent.MOUSE_PRESSED ||
			eventType==MouseEvent.MOUSE_ENTERED ||
			eventType==MouseEvent.MOUSE_EXITED) {
			// mouseMoved, mousePressed, mouseEntered, mouseExited
		}else {
			return;
		}

		String pageAttrib=getPageAttrib();

		String rollOver=draw.getAttribString(this,pageAttrib,"rollOver");
		if (rollOver.length()<2) return;

		double x=0,y=0;
		String region="";
				
		switch (eventType) {
		case MouseEvent.MOUSE_MOVED: case MouseEvent.MOUSE_PRESSED:
			x=screenToPage(e.getX(),0);
			y=screenToPage(e.getY(),1);

			region=regionAt(x,y);
			// Each region change redraws from the unmarked canvasImage, which erases the previous
			// rollOver before the new one is drawn. currentRegion is set only when a rollOver is
			// actually drawn.
			if (region.compareTo(prevRegion)!=0) {
				// the pointer moved to another region; redraw with the rollOver of the new region
				Image img=createMarginImage(getCanvasImage(),BufferedImage.TYPE_INT_RGB,getAmbientMarginHorz(),getAmbientMarginVert(),ambientColor);
				Graphics2D g2d;
					
				if (isRollOverNeeded(region)==true) {
					g2d=(Graphics2D)img.getGraphics();
					draw.transformGraphics(g2d,getPageAttrib());

					draw.drawRollOver(this,g2d,region,x,y,rollOver);
					currentRegion=region;
				}

				showImage(img);
				canvas.repaint();
			
			}else {
				// Same region as before with no rollOver needed: a rollOver left on screen is
				// cleared once, and repaintView resets currentRegion so later moves do nothing.
				if (isRollOverNeeded(region)==false) {
					if (currentRegion.length()>0) repaintView();
				}
			}

			prevRegion=region;
			break;

		// Entering or leaving the canvas always restores the plain view.
		case MouseEvent.MOUSE_ENTERED: case MouseEvent.MOUSE_EXITED:
			repaintView();
			break;
		}
		
		return;		
	}

	/**
	 * Only region, string, image and custom objects qualify, searched from the most recently added
	 * one. Non-region objects hit on their bounding box alone, while region objects also need a
	 * hit in their mask.
	 */
	public String regionAt(double x,double y) {
		// get the topmost region, string, image or custom object located at the specified coordinates
		if (PRODUCT_NAME!=PRODUCT_JMAPVIEW) return "";

		int objCount=getObjectCount();
		int index=0;
		String objectName="",region="";
		double objX,objY,objW,objH;
		
		for (int i=0;i<objCount;i++) {
			index=objCount-1-i;
			objectName=getObjectName(index);
			if (getObjectType(objectName)==OBJECT_REGION || 
				getObjectType(objectName)==OBJECT_STRING || 
				getObjectType(objectName)==OBJECT_IMAGE ||
				getObjectType(objectName)==OBJECT_CUSTOM) {
				// ok
			}else {
				continue;
			}
			
			objX=getObjectX(objectName);
			objY=getObjectY(objectName);
			objW=getObjectW(objectName);
			objH=getObjectH(objectName);
	    	
			if (x>=objX && x<objX+objW) {
				if (y>=objY && y<objY+objH) {
					if (getObjectType(objectName)!=OBJECT_REGION) {
						region=objectName;
						return region;
						
					}else {
						if (isInsideRegion(objectName,x,y)==true) {
							region=objectName;
							return region;
						}
					}
				}
	    	}
		}
		
		return "";
	}

	public synchronized void removeActionListener(ActionListener l) {
		actionListeners.removeElement(l);
	}

	private void removeAllImagesFromList() {
		imageList.clear();
	}

	public void removeAllPages() {
		pageList.clear();
		removeAllImagesFromList();
		clearPageBuffer();
	}
	
	private void removeImageFromList(String imageName) {
		imageList.remove(imageName);
	}

	public synchronized void removeMouseListener(MouseListener l) {
		if (mouseListeners==null || mouseListeners.contains(l)==false) return;
		Vector v=(Vector)mouseListeners.clone();
		v.removeElement(l);
		mouseListeners=v;
	}

	public synchronized void removeMouseMotionListener(MouseMotionListener l) {
		if (mouseMotionListeners==null || mouseMotionListeners.contains(l)==false) return;
		Vector v=(Vector)mouseMotionListeners.clone();
		v.removeElement(l);
		mouseMotionListeners=v;
	}

	public void removeObject(String objectName) {
		int index=getObjectIndex(objectName);

		if (index<0) return;

		// Image objects also drop the image cached under their name.
		if (getObjectType(objectName)==OBJECT_IMAGE) removeImageFromList(objectName);

		objectList.remove(index);
	}

	/**
	 * Removes only the first object with the name from the given list.
	 */
	protected void removeObject(String objectName,Vector objectList) {
		// remove an object
		for (int i=0;i<objectList.size();i++) {
			if (objectName.compareTo(((Obj)objectList.elementAt(i)).getName())==0) {
				objectList.remove(i);
				break;
			}
		}
	}

	/**
	 * Stored pages hold their own Vectors, so each page has to be searched separately.
	 */
	public void removeObject2(String objectName) {
		// remove an object from both current page and stored page objects
		removeObject(objectName);

		// remove object from a stored page and continue until the last page is checked
		for (int i=0;i<getPageCount();i++) {
			removeObject(objectName,getPageElement(i).getObjectList());
		}
	}

	public void removePage(int pageIndex) {
		if (pageIndex>=0 && pageIndex<getPageCount()) pageList.remove(pageIndex);
	}

	public synchronized void removeRenderListener(RenderListener l) {
		if (renderListeners==null || renderListeners.contains(l)==false) return;
		Vector v=(Vector)renderListeners.clone();
		v.removeElement(l);
		renderListeners=v;
	}

	public void repaintView() {
		prevRegion="";
		currentRegion="";

		showImage(createMarginImage(getCanvasImage(),BufferedImage.TYPE_INT_RGB,getAmbientMarginHorz(),getAmbientMarginVert(),ambientColor));
		canvas.repaint();
	}

	/**
	 * A repeatCount of zero or less gives an empty string. ("a",3,",") gives "a,a,a".
	 */
	public String repeatString(String inputStr,int repeatCount,String delimiter) {
		// summary: repeat inputStr number of times
		// arguments: string to be repeated, number of repetitions, repeat separator string
		int i=1;
		String s="";
		
		for (i=1;i<=repeatCount;i++) {
			s+=inputStr;
			if (i!=repeatCount) s+=delimiter;
		}
		
		return s;
	}

	public String replaceString(String inputStr,String findStr,String replaceStr) {
		// replace findStr with replaceStr in inputStr
		return new Util().replaceString(inputStr,findStr,replaceStr);
	}

	public int saveScript(String path,String name) {
		// save a script file
		return io.saveScript(this,path,name);
	}

	public int saveString(String path,String contents,String name) {
		// save string data to the file name in the folder path
		return io.saveString(path,name,contents);
	}

	/**
	 * Inverse of pageToScreen: 92/2-36 = 10 for factor 2 and marginLeft 36. A zero factor or an
	 * axis other than 0 or 1 returns 0.
	 */
	public double screenToPage(int inputCoord,int axis) {
		// convert screen coordinates to logical page coordinates (vp units), use axis-0 for horizontal, 
		// axis-1 for vertical coordinates

		double logToScreenFactor=draw.getLogicToScreenScaleFactor(getPageAttrib());

		double pageCoord=0;
		if (logToScreenFactor==0) return pageCoord;
			// exit condition

		if (axis==0) {
			// horizontal axis
			pageCoord=-getMarginLeft()+(inputCoord/logToScreenFactor);
		}else if (axis==1) {
			// vertical axis
			pageCoord=-getMarginTop()+(inputCoord/logToScreenFactor);
		}

		return pageCoord;
	}

	/**
	 * Compares references, so passing an equal but distinct Color still triggers a redraw.
	 */
	public void setAmbientColor(Color c) {
		// set ambient color (screen space) around the drawing canvas		
		Color currentColor=ambientColor;
		ambientColor=c;
		
		// redraw the view if a color change is needed
		if (currentColor!=ambientColor) showMarginImage(getCanvasImage());
	}

	public void setAmbientMarginHorz(int horzMarginVal) {
		// set horizontal margin space in screen units
		int marginVal=ambientMarginHorz;
		ambientMarginHorz=horzMarginVal;
		
		// redraw the view if a margin change is needed
		if (marginVal!=ambientMarginHorz) showMarginImage(getCanvasImage());
	}

	public void setAmbientMarginVert(int vertMarginVal) {
		// set vertical margin space in screen units
		int marginVal=ambientMarginVert;
		ambientMarginVert=vertMarginVal;
		
		// redraw the view if a margin change is needed
		if (marginVal!=ambientMarginVert) showMarginImage(getCanvasImage());
	}

	public void setArcType(int arcType) {
		this.arcType=arcType;
	}
	
	public void setAttributes(String str) {
		// set viewer attributes from an attribute string
		io.setAttributes(this,str);
	}

	public void setCopies(int copies) {
		this.copies=copies;
	}

	protected void setCurrentRegion(String currentRegion) {
		// to support rollOver, regionAt queries
		this.currentRegion=currentRegion;
	}

	/**
	 * Changes only the canvas cursor. preview sets the applet cursor separately.
	 */
	public void setCursor2(int cursorType) {
		canvas.setCursor(new Cursor(cursorType));
	}

	public void setFileName(String fileName) {
		this.fileName=fileName;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor=fillColor;
	}

	public void setFillOn(boolean fillOn) {
		this.fillOn=fillOn;
	}
	
	public void setFontBold(boolean bold) {
		this.fontBold=bold;
	}
	
	public void setFontItalic(boolean italic) {
		this.fontItalic=italic;
	}

	public void setFontName(String fontName) {
		this.fontName=fontName;
	}

	public void setFontSize(int fontSize) {
		this.fontSize=fontSize;
	}

	public void setH2(double h2) {
		this.h2=h2;
	}
	
	public void setIntValue(int intValue) {
		this.intValue=intValue;
	}
	
	public void setIntValue2(int intValue2) {
		this.intValue2=intValue2;
	}
	
	public void setKeepAspectRatio(boolean keepAspectRatio) {
		this.keepAspectRatio=keepAspectRatio;
	}
	
	/**
	 * Values other than 0, 1 or 2 are stored in lineSep but leave io.newline as it was.
	 */
	public void setLineSep(int lineSep) {
		this.lineSep=lineSep;

		if (this.lineSep==LINESEP_LF) 
			io.newline="\n";
		else if (this.lineSep==LINESEP_CRLF) 
			io.newline="\r\n";
		else if (this.lineSep==LINESEP_SYSTEM) 
			io.newline=System.getProperty("line.separator");
	}

	public void setLineSpace(double lineSpace) {
		// values below 0.5 are ignored
		if (lineSpace>=0.5) this.lineSpace=lineSpace;
	}

	/**
	 * A non-empty mapping zeroes the ambient margins, which redraws the view, and turns off mouse
	 * scrolling. The timer is created and started only once, however many times this is called.
	 */
	public void setMapping(String mappingStr) {
		// set mapping transformation - [x1,y1,x2,y2],[screenX1,screenY1,screenX2,screenY2]
		this.mapping=mappingStr;
		updateMappingParam("");
		
		if (mapping.length()>0) {
			// make margins zero
			setAmbientMarginHorz(0);
			setAmbientMarginVert(0);
			// turn off scrolling
			setMouseScroll(false);
		}
			
		if (timer==null) {
			timer=new Timer(this,TIMER_INTERVAL);
			timer.start();
		}
	}

	protected void setMappingParam(double[] param) {
		// used for internal calculations, only used internally by the viewer
		this.mappingParam=param;
	}

	public void setMarginBottom(double marginBottom) {
		this.marginBottom=marginBottom;
	}

	public void setMarginLeft(double marginLeft) {
		this.marginLeft=marginLeft;
	}

	public void setMarginRight(double marginRight) {
		this.marginRight=marginRight;
	}
	
	public void setMarginTop(double marginTop) {
		this.marginTop=marginTop;
	}

	public void setMousePage(boolean mouseNavigate) {
		this.mousePage=mouseNavigate;
	}

	public void setMouseScroll(boolean mouseScroll) {
		this.mouseScroll=mouseScroll;
	}

	public void setMouseZoom(boolean mouseZoom) {
		this.mouseZoom=mouseZoom;
	}

	public void setMouseZoomMax(double maxZoom) {
		mouseZoomMax=maxZoom;
	}

	public void setMouseZoomMin(double minZoom) {
		mouseZoomMin=minZoom;
	}

	public void setMouseZoomStep(double zoomStep) {
		mouseZoomStep=zoomStep;
	}
	
	public void setObjectAlign(int objectAlign) {
		this.objectAlign=objectAlign;
	}
	
	/**
	 * mergeFlag 0 replaces, 1 merges, and any other value changes nothing.
	 */
	public void setObjectAttrib(String objectName,String attrib,int mergeFlag) {
		int index=getObjectIndex(objectName);

		if (index<0) return;
		
		Obj obj=(Obj)objectList.elementAt(index);
		
		// set objectAttrib - overwrite if mergeFlag==0, merge if mergeFlag==1
		if (mergeFlag==0)
			obj.setAttrib(attrib);
		else if (mergeFlag==1)
			obj.setAttrib(new Util().mergeAttrib(obj.getAttrib(),attrib));
	}

	public void setObjectBorderOn(boolean borderOn) {
		this.objectBorderOn=borderOn;
	}
	
	public void setObjectData(String objectName,String data) {
		int index=getObjectIndex(objectName);

		if (index<0) return;
		
		Obj obj=(Obj)objectList.elementAt(index);
		obj.setData(data);		
	}
	
	public void setObjectFormat(String objectName,String format) {
		int index=getObjectIndex(objectName);

		if (index<0) return;
		
		Obj obj=(Obj)objectList.elementAt(index);
		obj.setFormat(format);
	}

	public void setObjectH(String objectName,double h) {
		int index=getObjectIndex(objectName);

		if (index<0)
			return;
		else
			((Obj)objectList.elementAt(index)).setH(h);
	}

	public void setObjectMarginBottom(double bottomMargin) {
		this.objectMarginBottom=bottomMargin;
	}

	public void setObjectMarginLeft(double leftMargin) {
		this.objectMarginLeft=leftMargin;
	}

	public void setObjectMarginRight(double rightMargin) {
		this.objectMarginRight=rightMargin;
	}

	public void setObjectMarginTop(double topMargin) {
		this.objectMarginTop=topMargin;
	}

	public void setObjectName(String objectName,String newName) {
		int index=getObjectIndex(objectName);

		if (index<0)
			return;
		else
			((Obj)objectList.elementAt(index)).setName(newName);
	}

	public void setObjectRotation(double objRotationAngle) {
		this.objectRotation=objRotationAngle;
	}
	
	public void setObjectScaleX(double objScaleFactorX) {
		this.objectScaleX=objScaleFactorX;
	}

	public void setObjectScaleY(double objScaleFactorY) {
		this.objectScaleY=objScaleFactorY;
	}

	public void setObjectTranslationX(double objTranslateFactorX) {
		this.objectTranslationX=objTranslateFactorX;
	}

	public void setObjectTranslationY(double objTranslateFactorY) {
		this.objectTranslationY=objTranslateFactorY;
	}

	protected void setObjectVector(String objectName,Vector vector) {
		// set the internal data vector associated with an object
		Obj obj=getObject(objectName);

		if (obj!=null) obj.setVector(vector);
	}

	public void setObjectW(String objectName,double w) {
		int index=getObjectIndex(objectName);

		if (index<0)
			return;
		else
			((Obj)objectList.elementAt(index)).setW(w);
	}

	public void setObjectX(String objectName,double x) {
		int index=getObjectIndex(objectName);

		if (index<0)
			return;
		else
			((Obj)objectList.elementAt(index)).setX(x);
	}

	public void setObjectY(String objectName,double y) {
		int index=getObjectIndex(objectName);

		if (index<0)
			return;
		else
			((Obj)objectList.elementAt(index)).setY(y);
	}
	
	// Page
	public void setOrientation(int orientation) {
		this.orientation=orientation;
	}

	protected void setPageAspectRatio(double aspectRatio) {
		pageAspectRatio=aspectRatio;
	}

	public void setPageAttrib(String pageAttrib) {
		this.pageAttrib=pageAttrib;
		updateMappingParam(this.pageAttrib);
	}

	public void setPageClip(boolean pageClip) {
		this.pageClip=pageClip;
	}

	public void setPageHeight(double pageHeight) {
		this.pageHeight=pageHeight;
	}

	protected void setPageHeightLogic(double pageHeightLogic) {
		// used internally by viewer
		this.pageHeightLogic=pageHeightLogic;
	}

	public void setPageIndex(int pageIndex) {
		// set current page index
		if (pageIndex>getPageCount()) return;
		// Any unsaved edits to the working list are lost here, because clearPageBuffer and
		// loadPage replace it with the stored page. Call storePage first to keep them.
		this.pageIndex=pageIndex;
		clearPageBuffer();

		loadPage();
	}

	public void setPageWidth(double pageWidth) {
		this.pageWidth=pageWidth;
	}

	protected void setPageWidthLogic(double pageWidthLogic) {
		// used internally by viewer
		this.pageWidthLogic=pageWidthLogic;
	}

	public void setPhysicalOffsetX(double physicalOffsetX) {
		this.physicalOffsetX=physicalOffsetX;
	}

	public void setPhysicalOffsetY(double physicalOffsetY) {
		this.physicalOffsetY=physicalOffsetY;
	}

	public void setPrintDialog(int printDialog) {
		this.printDialog=printDialog;
	}

	public void setRollOver(String rollOverStr) {
		// set the rollOver attribute string
		this.rollOver=rollOverStr;
	}

	public void setScaleX(double scaleFactorX) {
		this.scaleX=scaleFactorX;
	}

	public void setScaleY(double scaleFactorY) {
		this.scaleY=scaleFactorY;
	}

	public void setScrollPosition(double x,double y) {
		mouseHandler.setScrollPosition(x,y);
	}

	public void setStringValue(String str) {
		stringValue=str;
	}
	
	public void setStrokeColor(Color strokeColor) {
		this.strokeColor=strokeColor;
	}
	
	public void setStrokeDashPhase(double strokeDashPhase) {
		this.strokeDashPhase=strokeDashPhase;
	}
	
	public void setStrokeDashStyle(String strokeDashStyle) {
		this.strokeDashStyle=strokeDashStyle;
	}

	public void setStrokeEndCap(int strokeEndCap) {
		this.strokeEndCap=strokeEndCap;
	}
	
	public void setStrokeJoinStyle(int strokeJoinStyle) {
		this.strokeJoinStyle=strokeJoinStyle;
	}

	public void setStrokeMiterLimit(double strokeMiterLimit) {
		this.strokeMiterLimit=strokeMiterLimit;
	}
	
	public void setStrokeOn(boolean strokeOn) {
		this.strokeOn=strokeOn;
	}

	public void setStrokeStyle(int strokeStyle) {
		this.strokeStyle=strokeStyle;
	}

	public void setStrokeWeight(double strokeWeight) {
		this.strokeWeight=strokeWeight;
	}

	public void setTableAttribute(String tableAttribute) {
		this.tableAttribute=tableAttribute;
	}

	public void setTableFormat(String tableFormat) {
		this.tableFormat=tableFormat;
	}

	public void setTableSepCol(String columnSep) {
		tableSepCol=columnSep;
	}

	public void setTableSepRow(String rowSep) {
		tableSepRow=rowSep;
	}
	
	public void setTextColor(Color textColor) {
		this.textColor=textColor;
	}

	public void setTranslationX(double xOrigin) {
		translationX=xOrigin;
	}
	
	public void setTranslationY(double yOrigin) {
		translationY=yOrigin;
	}
	
	/**
	 * Resets every unit-based property to its default for the new unit, so call it before setting
	 * page size, margins or stroke. With unit 25.4, pageWidth becomes 215.9, margins 12.7 and
	 * strokeWeight 25.4/72, about 0.353.
	 */
	public void setUnit(double unitNotation) {
		unit=unitNotation;
		
		// resets all unit-based properties
		pageWidth=8.5*unit;
		pageHeight=11*unit;
	
		// margin
		marginLeft=0.5*unit;marginTop=0.5*unit;
		marginRight=0.5*unit;marginBottom=0.5*unit;

		physicalOffsetX=0.25*unit;
		physicalOffsetY=0.25*unit;

		strokeWeight=unit/INCH;
		strokeMiterLimit=10*strokeWeight;
				
		objectMarginLeft=0; objectMarginTop=0; 
		objectMarginRight=0; objectMarginBottom=0;
	} 

	public void setUnitIncrement(int increment) {
		unitIncrement=increment;
	}

	public void setUrl(String urlStr) {
		url=urlStr;
	}

	public void setVersion(String version) {
		// the viewer version is fixed; the value is ignored
	}

	public void setW2(double w2) {
		this.w2=w2;
	}
	
	public void setX2(double x2) {
		this.x2=x2;
	}

	public void setY2(double y2) {
		this.y2=y2;
	}

	public void setZoom(double zoomFactor) {
		zoom=zoomFactor;
	}

	private void showImage(Image img) {
		canvas.setImage(img);
		canvas.setLayoutAlignment();
		scrollpane.setViewportColor(ambientColor);
		scrollpane.setViewportView(canvas);
		
		panel.setBackground(ambientColor);
		
		this.setBackground(ambientColor);
		canvas.setBackground(ambientColor);
	}

	private void showMarginImage(Image img) {
		showImage(createMarginImage(img,BufferedImage.TYPE_INT_RGB,getAmbientMarginHorz(),getAmbientMarginVert(),ambientColor));
	}

	public void showToolbar(boolean show) {
		// show or hide toolbar
		if (toolbar.getParent()==panel && show==false) {
			panel.remove(toolbar);
			panel.revalidate();
			panel.repaint();
			
		}else if (toolbar.getParent()!=panel && show==true) {
			// The buttons are built once; later calls only re-attach the existing toolbar.
			if (btnPrint==null) { // if toolbar not available, prepare toolbar
				toolbar.setBorder(null);
		    	toolbar.setLayout(new BoxLayout(toolbar,BoxLayout.X_AXIS));

				btnPrint=makeToolbarButton("Print","_print.gif",false);
				btnZoomIn=makeToolbarButton("Zoom +","_zoomin.gif",false);
				btnZoomOut=makeToolbarButton("Zoom -","_zoomout.gif",false);
				btnPrev=makeToolbarButton("Previous Page","_prev.gif",false);
				btnNext=makeToolbarButton("Next Page","_next.gif",false);

			    toolbar.add(btnPrint);
			    toolbar.add(btnZoomIn);
			    toolbar.add(btnZoomOut);
			    toolbar.add(btnPrev);
			    toolbar.add(btnNext);
		        toolbar.add(lblPage);

				btnPrint.addActionListener(this);			
				btnZoomIn.addActionListener(this);			
				btnZoomOut.addActionListener(this);			
				btnPrev.addActionListener(this);			
				btnNext.addActionListener(this);			
			}			
			panel.add(toolbar,BorderLayout.NORTH);
			panel.revalidate();
			panel.repaint();
		}
	}

	public void showToolbar2(String toolbarAttrib) {
		// show a toolbar with the buttons selected in toolbarAttrib
    	if (toolbar.getParent()==panel) return; // if toolbar already available, return

    	toolbar.setBorder(null);
    	toolbar.setLayout(new BoxLayout(toolbar,BoxLayout.X_AXIS));

		// customizable toolbars
    	Util util=new Util();
		if (util.getAttribBoolean(toolbarAttrib,"print",false)) {
			btnPrint=makeToolbarButton("Print","_print.gif",false);
			toolbar.add(btnPrint);
			btnPrint.addActionListener(this);			
		}
		if (util.getAttribBoolean(toolbarAttrib,"zoom",false)) {
			btnZoomIn=makeToolbarButton("Zoom +","_zoomin.gif",false);
			btnZoomOut=makeToolbarButton("Zoom -","_zoomout.gif",false);
			toolbar.add(btnZoomIn);
		    toolbar.add(btnZoomOut);
			btnZoomIn.addActionListener(this);			
			btnZoomOut.addActionListener(this);			
		}
		if (util.getAttribBoolean(toolbarAttrib,"navigate",false)) {
			btnPrev=makeToolbarButton("Previous Page","_prev.gif",false);
			btnNext=makeToolbarButton("Next Page","_next.gif",false);
		    toolbar.add(btnPrev);
		    toolbar.add(btnNext);
			btnPrev.addActionListener(this);			
			btnNext.addActionListener(this);			
		}
		// Adding the page label also makes the print button print all pages instead of the current
		// one.
		if (util.getAttribBoolean(toolbarAttrib,"page",false)) {
	        toolbar.add(lblPage);
	    }

		panel.add(toolbar,BorderLayout.NORTH);
		panel.revalidate();
		panel.repaint();		
	}

	public void storePage() {
		// store the current objectList as the page at pageIndex, or append it as a new page
		if (pageIndex>=0 && pageList.size()>pageIndex) {
			pageList.removeElementAt(pageIndex);
			// The stored page gets its own Vector but shares the Obj elements with the working
			// list. An index beyond the end appends, and pageIndex is not advanced.
			Page pe=new Page(pageAttrib,(Vector)objectList.clone());
			pageList.insertElementAt(pe,pageIndex);
			
		}else {
			Page pe=new Page(pageAttrib,(Vector)objectList.clone());
			pageList.add(pe);
		}
	}

	public String[] stringToStringArray(String str,String delimit) {
		// split str into a string array at delimit
		return new Util().stringToStringArray(str,delimit);
	}

	/**
	 * Calls paint directly so the background is not cleared first.
	 */
	public void update(Graphics g) {
		// paint without clearing the background first
		paint(g);
	}

	/**
	 * A mapping attribute with fewer than 8 numbers leaves the previous parameters in place.
	 */
	private void updateMappingParam(String pageAttrib) {
		double[] param;
		Util util=new Util();

		String mapping=draw.getAttribString(this,pageAttrib,"mapping");
		
		param=util.stringToDoubleArray(mapping,",");
		if (param.length<8) return;
		setMappingParam(param);
	}
	
	public void updateObject(String objectName) {
		// recalculate the object through its type-specific update
		int objectType=getObjectType(objectName);

		Obj obj=getObject(objectName);
		if (obj==null) return;

		switch (objectType) {
		case OBJECT_HEADER: case OBJECT_FOOTER:
			draw.updateHeaderObject(this,obj);
			break;
		case OBJECT_TEXT:
			draw.updateTextObject(this,obj);
			break;
		case OBJECT_STRING:
			draw.updateStringObject(this,obj);
			break;
		case OBJECT_IMAGE:
			draw.updateImageObject(this,obj);
			break;
		case OBJECT_TABLE:
			draw.updateTableObject(this,obj);
			break;
		case OBJECT_TABLEROW:
			draw.updateTableRowObject(this,obj);
			break;
		case OBJECT_GRID:
			draw.updateGridObject(this,obj);
			break;
		case OBJECT_REGION:
			draw.updateRegionObject(this,obj);
			break;
		}
	}

	/**
	 * Next is disabled on the last page and previous on the first. The label is 1-based, for
	 * example "2 of 5" at index 1.
	 */
	private void updatePageLabel() {
		// toolbar buttons may be enabled or disabled and page label updated
		// as the current viewed page index changes
	    if (btnPrev==null) return;
	    if (btnNext==null) return;

		if (toolbar.getParent()==panel) {
			int pageIndex=getPageIndex();			
			int pageCount=getPageCount();

			btnPrev.setEnabled(true);
		    btnNext.setEnabled(true);

			if (pageIndex>=pageCount-1) { // next
				btnNext.setEnabled(false);
			}
			if (pageIndex<=0) { // previous
				btnPrev.setEnabled(false);
			}

			String str=(pageIndex+1)+" of "+pageCount;

			lblPage.setText(str);
		}
	}

	/**
	 * Blocks the calling thread until the image is complete. An interruption is only logged, and
	 * the image may then be incomplete.
	 */
	private void waitForImage(Component c,Image img) {
		// wait for an image to be completely available in memory for access
		// to its attributes
		MediaTracker mt=new MediaTracker(c);
		
		try {
			mt.addImage(img,0);
			mt.waitForID(0);

		} catch (InterruptedException e) {
			System.out.println("Exception in waitForImage: "+e.getMessage());
		}
	}

}
