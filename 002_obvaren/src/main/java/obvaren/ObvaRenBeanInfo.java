/*
 * Supplies the bean metadata that builder tools read for ObvaRen: a descriptor with its display
 * name, nine event sets, sixty-two properties and two colour icons. Every descriptor is built
 * against the class held in beanClass, which is ObvaRen. Each getter, setter and listener method
 * named here is looked up on ObvaRen when the descriptor is built. A name that does not match
 * fails that method as a whole: getEventSetDescriptors throws an Error, and getPropertyDescriptors
 * prints the stack trace and returns null. The helper property builds one descriptor from the
 * standard accessor names and attaches a short description to it.
 */
package obvaren;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Describes ObvaRen to bean builder tools: its display name, icons, listener sets and properties.
 * For events and properties, the arrays returned here replace what the Introspector would find by
 * reflection.
 */
public class ObvaRenBeanInfo extends SimpleBeanInfo
{
    /**
     * Builds the descriptor on each call; any exception is reported on standard output and null is
     * returned in place of a descriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor beanDesc = null;
        try
        {
            beanDesc = new BeanDescriptor(beanClass);
            beanDesc.setDisplayName("ObvaRen");
        }
        catch (Exception e)
        {
            System.out.println("Error getting description");
        }
        return beanDesc;
    }

    /**
     * The add and remove methods are named explicitly, since the event set names differ from the
     * listener types. All five mouse sets bind to addMouseListener/removeMouseListener and
     * differ only in the listener method they name.
     */
    public EventSetDescriptor[] getEventSetDescriptors()
    {
        try
        {
            // The action set uses ActionListener with its single method actionPerformed, through
            // addActionListener and removeActionListener.
            EventSetDescriptor eventSetDescriptor1 = new EventSetDescriptor(beanClass, "actionPerformed",
                                    ActionListener.class,
                                    new String[] {"actionPerformed"}, "addActionListener", "removeActionListener");
            eventSetDescriptor1.setDisplayName("action");
            // The set is named "render" but has the display name "renderEvent", bound to
            // RenderListener's renderEvent method through addRenderListener and
            // removeRenderListener.
            EventSetDescriptor eventSetDescriptor2 = new EventSetDescriptor(beanClass, "render",
                                    RenderListener.class,
                                    new String[] {"renderEvent"}, "addRenderListener", "removeRenderListener");
            eventSetDescriptor2.setDisplayName("renderEvent");
            EventSetDescriptor eventSetDescriptor3 = new EventSetDescriptor(beanClass, "mouseClicked",
                                    MouseListener.class,
                                    new String[] {"mouseClicked"}, "addMouseListener", "removeMouseListener");
            eventSetDescriptor3.setDisplayName("mouseClicked");
            EventSetDescriptor eventSetDescriptor4 = new EventSetDescriptor(beanClass, "mouseEntered",
									    MouseListener.class,
									    new String[] {"mouseEntered"}, "addMouseListener", "removeMouseListener");
            eventSetDescriptor4.setDisplayName("mouseEntered");
            EventSetDescriptor eventSetDescriptor5 = new EventSetDescriptor(beanClass, "mouseExited",
									    MouseListener.class,
									    new String[] {"mouseExited"}, "addMouseListener", "removeMouseListener");
            eventSetDescriptor5.setDisplayName("mouseExited");
            EventSetDescriptor eventSetDescriptor6 = new EventSetDescriptor(beanClass, "mousePressed",
									    MouseListener.class,
									    new String[] {"mousePressed"}, "addMouseListener", "removeMouseListener");
            eventSetDescriptor6.setDisplayName("mousePressed");
            EventSetDescriptor eventSetDescriptor7 = new EventSetDescriptor(beanClass, "mouseReleased",
									    MouseListener.class,
									    new String[] {"mouseReleased"}, "addMouseListener", "removeMouseListener");
            eventSetDescriptor7.setDisplayName("mouseReleased");
            // The two motion sets use MouseMotionListener and bind to addMouseMotionListener and
            // removeMouseMotionListener rather than to the mouse listener pair.
            EventSetDescriptor eventSetDescriptor8 = new EventSetDescriptor(beanClass, "mouseMoved",
									    MouseMotionListener.class,
									    new String[] {"mouseMoved"}, "addMouseMotionListener", "removeMouseMotionListener");
            eventSetDescriptor8.setDisplayName("mouseMoved");
            EventSetDescriptor eventSetDescriptor9 = new EventSetDescriptor(beanClass, "mouseDragged",
									    MouseMotionListener.class,
									    new String[] {"mouseDragged"}, "addMouseMotionListener", "removeMouseMotionListener");
            eventSetDescriptor9.setDisplayName("mouseDragged");
            // A new set must be both constructed above and added to this array; a descriptor left
            // out of the array is never reported.
            EventSetDescriptor eventSetDescList[] = {
                eventSetDescriptor1, eventSetDescriptor2, eventSetDescriptor3, eventSetDescriptor4, eventSetDescriptor5, eventSetDescriptor6, eventSetDescriptor7, eventSetDescriptor8, eventSetDescriptor9
            };
            return eventSetDescList;
        }
        catch (IntrospectionException e)
        {
            // The checked IntrospectionException is rethrown as an Error, so a bad method name
            // aborts introspection here instead of returning a partial list.
            throw new Error(e.toString());
        }
    }

    /**
     * Icons are loaded on each call, through SimpleBeanInfo.loadImage, which reads the file name
     * as a resource relative to this class.
     */
    public Image getIcon(int iconKind)
    {
        switch (iconKind)
        {
	case BeanInfo.ICON_COLOR_16x16:
	    return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
	case BeanInfo.ICON_COLOR_32x32:
	    return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
	// Both mono file names are never assigned, so both mono kinds always yield null.
	case BeanInfo.ICON_MONO_16x16:
	    return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
	case BeanInfo.ICON_MONO_32x32:
	    return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
        }
        // Icon kinds other than the four BeanInfo constants yield null.
        return null;
    }

    /**
     * Each property needs a public getter and setter on ObvaRen with these exact names and
     * matching types. If one does not match, the constructor throws IntrospectionException and no
     * list is returned.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
	    // The first three properties describe the ambient colour and the ambient margins, which
	    // MouseHandler adds to the canvas size when it works out the scroll range.
	    PropertyDescriptor propDesc1 = new PropertyDescriptor("ambientColor", beanClass, "getAmbientColor",
					"setAmbientColor");
	    PropertyDescriptor propDesc2 = new PropertyDescriptor("ambientMarginHorz", beanClass, "getAmbientMarginHorz",
					"setAmbientMarginHorz");
	    PropertyDescriptor propDesc3 = new PropertyDescriptor("ambientMarginVert", beanClass, "getAmbientMarginVert",
					"setAmbientMarginVert");
	    PropertyDescriptor propDesc4 = new PropertyDescriptor("arcType", beanClass, "getArcType",
					"setArcType");
	    PropertyDescriptor propDesc5 = new PropertyDescriptor("copies", beanClass, "getCopies",
					"setCopies");
	    PropertyDescriptor propDesc6 = new PropertyDescriptor("fontBold", beanClass, "getFontBold",
					"setFontBold");
	    PropertyDescriptor propDesc7 = new PropertyDescriptor("fontItalic", beanClass, "getFontItalic",
					"setFontItalic");
	    PropertyDescriptor propDesc8 = new PropertyDescriptor("fontName", beanClass, "getFontName",
					"setFontName");
	    PropertyDescriptor propDesc9 = new PropertyDescriptor("fontSize", beanClass, "getFontSize",
					"setFontSize");
	    PropertyDescriptor propDesc10 = new PropertyDescriptor("fileName", beanClass, "getFileName",
					"setFileName");
	    PropertyDescriptor propDesc11 = new PropertyDescriptor("fillColor", beanClass, "getFillColor",
					"setFillColor");
	    PropertyDescriptor propDesc12 = new PropertyDescriptor("fillOn", beanClass, "getFillOn",
					"setFillOn");
	    // Property names such as h2, w2, x2 and y2 stand as written and map to getH2/setH2 and so
	    // on.
	    PropertyDescriptor propDesc13 = new PropertyDescriptor("h2", beanClass, "getH2",
					"setH2");
	    PropertyDescriptor propDesc14 = new PropertyDescriptor("intValue", beanClass, "getIntValue",
					"setIntValue");
	    PropertyDescriptor propDesc15 = new PropertyDescriptor("intValue2", beanClass, "getIntValue2",
					"setIntValue2");
	    PropertyDescriptor propDesc16 = new PropertyDescriptor("keepAspectRatio", beanClass, "getKeepAspectRatio",
					"setKeepAspectRatio");
	    PropertyDescriptor propDesc17 = new PropertyDescriptor("lineSpace", beanClass, "getLineSpace",
					"setLineSpace");
	    PropertyDescriptor propDesc18 = new PropertyDescriptor("marginBottom", beanClass, "getMarginBottom",
					"setMarginBottom");
	    PropertyDescriptor propDesc19 = new PropertyDescriptor("marginLeft", beanClass, "getMarginLeft",
					"setMarginLeft");
	    PropertyDescriptor propDesc20 = new PropertyDescriptor("marginRight", beanClass, "getMarginRight",
					"setMarginRight");
	    PropertyDescriptor propDesc21 = new PropertyDescriptor("marginTop", beanClass, "getMarginTop",
					"setMarginTop");
	    // mousePage, mouseScroll and the zoom settings are the switches and limits that
	    // MouseHandler reads for paging, drag-scrolling and mouse zoom.
	    PropertyDescriptor propDesc22 = new PropertyDescriptor("mousePage", beanClass, "getMousePage",
					"setMousePage");
	    PropertyDescriptor propDesc23 = new PropertyDescriptor("mouseScroll", beanClass, "getMouseScroll",
					"setMouseScroll");
	    PropertyDescriptor propDesc24 = new PropertyDescriptor("mouseZoom", beanClass, "getMouseZoom",
					"setMouseZoom");
	    PropertyDescriptor propDesc25 = new PropertyDescriptor("mouseZoomMax", beanClass, "getMouseZoomMax",
					"setMouseZoomMax");
	    PropertyDescriptor propDesc26 = new PropertyDescriptor("mouseZoomMin", beanClass, "getMouseZoomMin",
					"setMouseZoomMin");
	    PropertyDescriptor propDesc27 = new PropertyDescriptor("mouseZoomStep", beanClass, "getMouseZoomStep",
					"setMouseZoomStep");
	    PropertyDescriptor propDesc28 = new PropertyDescriptor("objectAlign", beanClass, "getObjectAlign",
					"setObjectAlign");
	    PropertyDescriptor propDesc29 = new PropertyDescriptor("objectBorderOn", beanClass, "getObjectBorderOn",
					"setObjectBorderOn");
	    PropertyDescriptor propDesc30 = new PropertyDescriptor("objectMarginBottom", beanClass, "getObjectMarginBottom",
					"setObjectMarginBottom");
	    PropertyDescriptor propDesc31 = new PropertyDescriptor("objectMarginLeft", beanClass, "getObjectMarginLeft",
					"setObjectMarginLeft");
	    PropertyDescriptor propDesc32 = new PropertyDescriptor("objectMarginRight", beanClass, "getObjectMarginRight",
					"setObjectMarginRight");
	    PropertyDescriptor propDesc33 = new PropertyDescriptor("objectMarginTop", beanClass, "getObjectMarginTop",
					"setObjectMarginTop");
	    PropertyDescriptor propDesc34 = new PropertyDescriptor("objectRotation", beanClass, "getObjectRotation",
					"setObjectRotation");
	    PropertyDescriptor propDesc35 = new PropertyDescriptor("orientation", beanClass, "getOrientation",
					"setOrientation");
	    PropertyDescriptor propDesc36 = new PropertyDescriptor("pageClip", beanClass, "getPageClip",
					"setPageClip");
	    PropertyDescriptor propDesc37 = new PropertyDescriptor("pageHeight", beanClass, "getPageHeight",
					"setPageHeight");
	    // pageIndex is the same property that MouseHandler steps when a page click moves to the
	    // next or previous page.
	    PropertyDescriptor propDesc38 = new PropertyDescriptor("pageIndex", beanClass, "getPageIndex",
					"setPageIndex");
	    PropertyDescriptor propDesc39 = new PropertyDescriptor("pageWidth", beanClass, "getPageWidth",
					"setPageWidth");
	    PropertyDescriptor propDesc40 = new PropertyDescriptor("physicalOffsetX", beanClass, "getPhysicalOffsetX",
					"setPhysicalOffsetX");
	    PropertyDescriptor propDesc41 = new PropertyDescriptor("physicalOffsetY", beanClass, "getPhysicalOffsetY",
					"setPhysicalOffsetY");
	    PropertyDescriptor propDesc42 = new PropertyDescriptor("printDialog", beanClass, "getPrintDialog",
					"setPrintDialog");
	    PropertyDescriptor propDesc43 = new PropertyDescriptor("stringValue", beanClass, "getStringValue",
					"setStringValue");
	    PropertyDescriptor propDesc44 = new PropertyDescriptor("strokeColor", beanClass, "getStrokeColor",
					"setStrokeColor");
	    PropertyDescriptor propDesc45 = new PropertyDescriptor("strokeOn", beanClass, "getStrokeOn",
					"setStrokeOn");
	    PropertyDescriptor propDesc46 = new PropertyDescriptor("strokeStyle", beanClass, "getStrokeStyle",
					"setStrokeStyle");
	    PropertyDescriptor propDesc47 = new PropertyDescriptor("strokeWeight", beanClass, "getStrokeWeight",
					"setStrokeWeight");
	    PropertyDescriptor propDesc48 = new PropertyDescriptor("tableAttribute", beanClass, "getTableAttribute",
					"setTableAttribute");
	    PropertyDescriptor propDesc49 = new PropertyDescriptor("tableFormat", beanClass, "getTableFormat",
					"setTableFormat");
	    PropertyDescriptor propDesc50 = new PropertyDescriptor("tableSepCol", beanClass, "getTableSepCol",
					"setTableSepCol");
	    PropertyDescriptor propDesc51 = new PropertyDescriptor("tableSepRow", beanClass, "getTableSepRow",
					"setTableSepRow");
	    PropertyDescriptor propDesc52 = new PropertyDescriptor("textColor", beanClass, "getTextColor",
					"setTextColor");
	    PropertyDescriptor propDesc53 = new PropertyDescriptor("unit", beanClass, "getUnit",
					"setUnit");
	    PropertyDescriptor propDesc54 = new PropertyDescriptor("unitIncrement", beanClass, "getUnitIncrement",
					"setUnitIncrement");
	    PropertyDescriptor propDesc55 = new PropertyDescriptor("url", beanClass, "getUrl",
					"setUrl");
	    PropertyDescriptor propDesc56 = new PropertyDescriptor("w2", beanClass, "getW2",
					"setW2");
	    PropertyDescriptor propDesc57 = new PropertyDescriptor("x2", beanClass, "getX2",
					"setX2");
	    PropertyDescriptor propDesc58 = new PropertyDescriptor("y2", beanClass, "getY2",
					"setY2");
	    // zoom is the value that MouseHandler steps and clamps between mouseZoomMin and
	    // mouseZoomMax.
	    PropertyDescriptor propDesc59 = new PropertyDescriptor("zoom", beanClass, "getZoom",
					"setZoom");
	    // version is listed with both a getter and a setter, so tools show it as a writable
	    // property.
	    PropertyDescriptor propDesc60 = new PropertyDescriptor("version", beanClass, "getVersion",
					"setVersion");
	    PropertyDescriptor propDesc61 = new PropertyDescriptor("mapping", beanClass, "getMapping",
					"setMapping");
	    PropertyDescriptor propDesc62 = new PropertyDescriptor("rollOver", beanClass, "getRollOver",
					"setRollOver");
            // As with the event sets, a descriptor built above but left out of this array is not
            // reported to tools.
            PropertyDescriptor propDescList[] = {
                propDesc1, propDesc2, propDesc3, propDesc4, propDesc5, propDesc6, propDesc7, propDesc8, propDesc9, propDesc10,
		propDesc11, propDesc12, propDesc13, propDesc14, propDesc15, propDesc16, propDesc17, propDesc18, propDesc19, propDesc20,
		propDesc21, propDesc22, propDesc23, propDesc24, propDesc25, propDesc26, propDesc27, propDesc28, propDesc29, propDesc30,
		propDesc31, propDesc32, propDesc33, propDesc34, propDesc35, propDesc36, propDesc37, propDesc38, propDesc39, propDesc40,
		propDesc41, propDesc42, propDesc43, propDesc44, propDesc45, propDesc46, propDesc47, propDesc48, propDesc49, propDesc50,
		propDesc51, propDesc52, propDesc53, propDesc54, propDesc55, propDesc56, propDesc57, propDesc58, propDesc59, propDesc60,
		propDesc61, propDesc62
            };
            return propDescList;
        }
        catch (IntrospectionException e)
        {
            // The trace is printed and null is returned; for a null result the Introspector finds
            // the properties by reflection instead, so tools still see properties but lose this
            // exact list.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a descriptor from the standard get/set (or is/set) names derived from the property
     * name and sets its short description; it throws IntrospectionException when those accessors
     * are absent.
     */
    public PropertyDescriptor property(String property, String description) throws IntrospectionException{
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor(property,beanClass);
        propertyDescriptor.setShortDescription(description);
        return propertyDescriptor;
    }

    /**
     * Every descriptor in this file is built against it.
     */
    Class beanClass = ObvaRen.class;
    /**
     * Colour icon resource names, looked up next to this class by getIcon.
     */
    String iconColor16x16Filename = "vpicon16.gif";
    String iconColor32x32Filename = "vpicon32.gif";
    /**
     * The mono icon names are left null, so getIcon has no mono icons to return.
     */
    String iconMono16x16Filename;
    String iconMono32x32Filename;
}
