package obvaren;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Drawing class.
 */
public class Draw {
    /**
     * Every method reads page settings from this object and reports measured sizes back through
     * setW2, setH2, setX2 and setY2.
     */
    private ObvaRen vp;

    /**
     * Constructor.
     *
     * @param vp ObvaRen object
     */
    public Draw(ObvaRen vp) {
        this.vp = vp;
    }

    /**
     * Calculate zoom.
     *
     * @param logicWidth target width
     * @param viewOption view options
     * @return zoom
     */
    protected double calcZoom(int logicWidth, String viewOption) {
        double targetLogicSize = logicWidth;
        double screenWidth = this.getPageScreenWidth();
        double percent = 0.0;
        int mode = this.getAttribInt(vp, viewOption, "orientation");
        // percent is the target width as a share of the page screen width (80% of the screen
        // width).
        percent = 100.0 * targetLogicSize / screenWidth;
        if (mode == 1) {
            return percent;
        }
        double lx = vp.getPageWidth();
        double ly = vp.getPageHeight();
        double ratio = ly / lx;
        // This inverts getViewSize. There, a non-1 orientation sets the view height from the zoom
        // and the width as height times the ratio, so dividing by the ratio makes the view width
        // equal logicWidth. For example, 800 on a 1536 page screen width gives 52.08%, and with a
        // 210x297 page 52.08 / 1.414 = 36.83%.
        double newPercent = percent / ratio;
        return newPercent;
    }

    /**
     * Create a blank image for canvas.
     *
     * @param viewOption view options
     * @return a output blank image
     */
    protected Image createBlankCanvas(String viewOption) {
        Dimension d = this.getViewSize(viewOption);
        int width = (int)d.getWidth();
        int height = (int)d.getHeight();
        // BufferedImage rejects a zero or negative size, so the view must be at least one pixel on
        // each side after truncation.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        return image;
    }

     /**
     * Create a blank image.
     *
     * @param width image width
     * @param height image height
     * @param backgroundColor background color
     * @return a output blank image
     */
    protected Image createBlankImage(int width, int height, Color backgroundColor ){
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(backgroundColor);
        g.fillRect(0, 0, width, height);
        return image;
    }

    /**
     * draw an arrow object.
     *
     * @param g2 Graphics2D
     * @param name object name
     * @param type object type
     * @param x x
     * @param y y
     * @param w w
     * @param h h
     * @param data data
     * @param format format
     * @param attrib attrib
     * @param renderTarget render target
     */
    private void drawArrow(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, int renderTarget) {
        Cad cad = new Cad();
        cad.drawArrow(this, g2, name, type, x, y, w, h, data, format, attrib, renderTarget);
    }

    /**
     * draw a grid object.
     *
     * @param g2 Graphics2D
     * @param name object name
     * @param type object type
     * @param x x
     * @param y y
     * @param w w
     * @param h h
     * @param data data
     * @param format format
     * @param attrib attrib
     * @param renderTarget render target
     */
    private void drawGrid(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, int renderTarget) {

        // get intValue and intValue2
        int intValue = getAttribInt(vp, attrib, "intValue");
        int intValue2 = getAttribInt(vp, attrib, "intValue2");
        // A missing or zero count becomes 1, which avoids dividing by zero and draws a single
        // cell.
        if (intValue == 0) {
            intValue = 1;
        }
        if (intValue2 == 0) {
            intValue2 = 1;
        }

        // cell w and h
        double cw = w / intValue;
        double ch = h / intValue2;
        double ax = 0.0;
        double ay = 0.0;
        double bx = 0.0;
        double by = 0.0;

        // save states
        Color savedColor = g2.getColor();
        Stroke savedStroke = g2.getStroke();

        // set attribute
        g2.setColor(getAttribColor(vp, attrib, "strokeColor"));
        g2.setStroke(getAttribStroke(vp, attrib, ""));

        // Draw vertical grid lines
        for (int i = 0; i <= intValue; i++) {
            // Loops run up to and including the count, so n cells need n+1 lines. For w 100 and
            // intValue 4, lines fall at x, x+25, ... x+100.
            ax = x + (i * cw);
            ay = y;
            bx = x + (i * cw);
            by = y + h;
            g2.draw(new Line2D.Double(ax, ay, bx, by));
        }

        // Draw horizontal grid lines
        for (int i = 0; i <= intValue2; i++) {
            ax = x;
            ay = y + (i * ch);
            bx = x + w;
            by = y + (i * ch);
            g2.draw(new Line2D.Double(ax, ay, bx, by));
        }

        // restore states
        g2.setColor(savedColor);
        g2.setStroke(savedStroke);
    }

    /**
     * Draw a header object.
     *
     * @param g2  Graphics2D.
     * @param name object name.
     * @param type object type.
     * @param x X.
     * @param y Y.
     * @param w W.
     * @param h H.
     * @param data PDL data.
     * @param format PDL format.
     * @param attrib attribute.
     * @param renderTarget one of the render targets.
     */
    private void drawHeader(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, int renderTarget) {

        // no data
        if (data.length() == 0) {
            return;
        }

        // margins
        boolean border = false;
        double margin_left = 0.0;
        double margin_right = 0.0;

        // margins
        margin_left = getAttribDouble(vp, attrib, "objectMarginLeft");
        margin_right = getAttribDouble(vp, attrib, "objectMarginRight");
        border = getAttribBoolean(vp, attrib, "objectBorderOn");

        // split
        Util u = new Util();
        String[] boxs = u.stringToStringArray(data, "|");
        // Data needs at least two '|'-separated parts (left and centre); the right part is
        // optional.
        if (boxs.length < 2) {
            return;
        }

        // analyze attribute
        Font font = this.getAttribFont(vp, attrib, "");

        // update global attribute
        String aa = "objectAlign=0;objectMarginLeft=0;objectMarginRight=0;objectBorderOn=false";
        // Text is drawn with align 0, no margins and no border, so each part lands exactly at the
        // x computed below.
        String newAttrib = u.mergeAttrib(attrib, aa);

        // header border
        if (border == true) {
            // The rule line spans 0 to w: under a header, over a footer.
            if (type == ObvaRen.OBJECT_HEADER) {

                // draw border line below the header
                renderObject(g2, "", ObvaRen.OBJECT_LINE, 0.0, y + h, w, y + h, "", "",
                    u.mergeAttrib(newAttrib, "strokeOn=true"), null, renderTarget);
            } else if (type == ObvaRen.OBJECT_FOOTER) {

                // draw border line above the footer
                renderObject(g2, "", ObvaRen.OBJECT_LINE, 0.0, y, w, y, "", "",
                    u.mergeAttrib(newAttrib, "strokeOn=true"), null, renderTarget);
            }
        }

        // loop 3 boxs
        double x3 = 0.0;
        double y3 = 0.0;
        String box0 = "";
        String box1 = "";
        String box2 = "";

        // left
        box0 = boxs[0];
        if (box0.length() > 0) {
            y3 = y;
            x3 = margin_left;
            drawString(g2, "", ObvaRen.OBJECT_STRING, x3, y3, w, h, box0, "", newAttrib, renderTarget);
        }

        // center
        box1 = boxs[1];
        if (box1.length() > 0) {
            y3 = y;
            double[] size = vp.text.calcString(box1, font);
            double box1Width = size[0];
            // The centre part is centred on w measured from 0, not from x.
            x3 = (w / 2.0) - (box1Width / 2.0);
            drawString(g2, "", ObvaRen.OBJECT_STRING, x3, y3, w, h, box1, "", newAttrib, renderTarget);
        }

        // right
        if (boxs.length > 2) {
            box2 = boxs[2];
        }
        if (box2.length() > 0) {
            y3 = y;
            double[] size = vp.text.calcString(box2, font);
            double box2Width = size[0];
            // The right part ends the right margin short of w.
            x3 = w - box2Width - margin_right;
            drawString(g2, "", ObvaRen.OBJECT_STRING, x3, y3, w, h, box2, "", newAttrib, renderTarget);
        }
    }

    /**
     * Draw an image.
     *
     * @param g2 Graphics2D.
     * @param name object name.
     * @param type object type.
     * @param x X.
     * @param y Y.
     * @param w W.
     * @param h H.
     * @param data PDL data.
     * @param format PDL format.
     * @param attrib attribute.
     * @param renderTarget one of the render targets.
     */
    private void drawImage(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, int renderTarget) {

        // get image from hashtable
        Image image = vp.getImageFromList(name);
        // An image not yet in the list under this name is skipped.
        if (image == null) {
            return;
        }

        // draw an image
        g2.drawImage(image, (int) x, (int) y, (int) w, (int) h, null);
    }

    /**
     * draw an freehand object.
     *
     * @param g2 Graphics2D
     * @param name object name
     * @param type object type
     * @param x x
     * @param y y
     * @param w w
     * @param h h
     * @param data data
     * @param format format
     * @param attrib attrib
     * @param renderTarget render target
     */
    protected void drawPolyObject(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, int renderTarget) {
        Cad cad = new Cad();
        cad.drawPolyObject(vp, this, g2, name, type, x, y, w, h, data, format, attrib, renderTarget);
    }

    /**
     * draw an polygon object.
     *
     * @param g2 Graphics2D
     * @param name object name
     * @param type object type
     * @param x x
     * @param y y
     * @param w w
     * @param h h
     * @param data data
     * @param format format
     * @param attrib attrib
     * @param renderTarget render target
     */
    protected void drawPolygon(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, int renderTarget) {
        Cad cad = new Cad();
        cad.drawPolygon(vp, this, g2, name, type, x, y, w, h, data, format, attrib, renderTarget);
    }

    /**
     * draw an region object.
     *
     * @param g2 Graphics2D
     * @param name object name
     * @param type object type
     * @param x x
     * @param y y
     * @param w w
     * @param h h
     * @param data data
     * @param format format
     * @param attrib attrib
     * @param renderTarget render target
     */
    protected void drawRegion(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, int renderTarget) {

        // is the border of region visible
        if (getAttribValue(attrib, "objectVisible").compareTo("false") == 0) {
        } else {

            // draw the region as a poly object
            drawPolyObject(g2, name, ObvaRen.OBJECT_POLYOBJECT, x, y, w, h, data, format, attrib, renderTarget);

            // draw label
            String l = this.getAttribValue(attrib, "label");
            // Only the literal value false for objectVisible hides the region, and its label too.
            // The label is centred on the region using its measured size, with rotation, border
            // and margins cleared.
            if (l.length() == 0) {
                return;
            }
            Util u = new Util();
            String attrib2 = u.mergeAttrib(attrib, "objectRotation=0;objectBorderOn=false;objectMarginLeft=0;objectMarginRight=0;objectMarginTop=0;objectMarginBottom=0;objectAlign=1");
            vp.calcString(l, attrib2);
            double w2 = vp.getW2();
            double h2 = vp.getH2();
            double x2 = x + (w-w2)/2.0;
            double y2 = y + (h-h2)/2.0;
            drawString(g2, name, ObvaRen.OBJECT_STRING, x2, y2, w2, h2, l, "", attrib2, renderTarget);
        }
    }

    /**
     * Draw roll-over of the page.
     *
     * @param vp ObvaRen
     * @param g2 Graphics2D.
     * @param name object name.
     * @param x X.
     * @param y Y.
     * @param data <parameter id="1" type="hrefInfo" fill="FF0000" border="FF0000,2" label="aa" tip="bb">.
     */
    protected void drawRollOver(ObvaRen vp, Graphics2D g2, String name, double x, double y, String data) {

        // get picked object info
        double x0 = vp.getObjectX(name);
        // The highlight is drawn over the picked object's stored geometry, not at the pointer
        // position.
        double y0 = vp.getObjectY(name);
        double w0 = vp.getObjectW(name);
        double h0 = vp.getObjectH(name);
        String data0 = vp.getObjectData(name);
        String attrib0 = vp.getObjectAttrib(name);
        int type0 = vp.getObjectType(name);

        // util
        Util u = new Util();

        // merge attribute
        String attrib = "fillOn=false;strokeOn=false";

        // fill attribute
        String sFill = u.getAttribValue2(data, "fill", ":", ">");
        // The fill value is wrapped as RGB(...) exactly as given.
        if (sFill.length() > 0) {
            sFill = "RGB(" + sFill + ")";
            String aa = "fillOn=true;fillColor=" + sFill;
            attrib = u.mergeAttrib(attrib, aa);
        }

        // border attribute
        String sBorder = u.getAttribValue2(data, "border", ":", ">");
        if (sBorder.length() > 0) {
            String[] sBorder2 = u.stringToStringArray(sBorder, ",");
            // The border needs exactly four comma parts, read as three colour parts and a weight;
            // any other count leaves the stroke off.
            if (sBorder2.length == 4) {
                String sColor = "RGB(" + sBorder2[0] + "," + sBorder2[1] + "," + sBorder2[2] + ")";
                String sWeight = sBorder2[3];
                String aa = "strokeOn=true;strokeColor=" + sColor;
                aa += ";strokeWeight=" + sWeight;
                attrib = u.mergeAttrib(attrib, aa);
            }
        }

        // objectRollOver
        if (this.getAttribBoolean(vp, attrib0, "objectRollOver") == false) {
        } else {

            // draw region
            if (type0 == ObvaRen.OBJECT_REGION) {
                // Regions are redrawn through their own outline. Other objects get a rectangle
                // outline only, with fill forced off.
                drawRegion(g2, name, ObvaRen.OBJECT_REGION, x0, y0, w0, h0, data0, "", attrib, ObvaRen.DEVICE_IMAGE);

            } else {
                String attrib2 = u.mergeAttrib(attrib, "fillOn=false");
                renderObject(g2, name, ObvaRen.OBJECT_RECT, x0, y0, w0, h0, "", "", attrib2, null, ObvaRen.DEVICE_IMAGE);
            }
        }

        // tip
        String sTip = u.getAttribValue2(data, "tip", ":", ">");

        // toolTip, draw roll-over text
        String sToolTip = u.getAttribValue(attrib0, "toolTip");
        if (sToolTip.length() == 0) {
        } else {
            int tip = u.stringToInteger(sTip);
            // A tooltip is drawn only when the object has toolTip text and the data's tip value is
            // 1.
            if (tip != 1) {
            } else {

                // drawing parameters
                String attrib2 = "";
                double unit = vp.getUnit();
                double m = unit / 16.0;
                attrib2 += "textColor=RGB(0,0,0);";
                attrib2 += "objectBorderOn=" + true + ";";
                attrib2 += "strokeColor=RGB(0,0,0);";
                attrib2 += "fillOn=true;";
                attrib2 += "fillColor=RGB(255,255,223);";
                attrib2 += "strokeStyle=0;";
                attrib2 += "objectMarginLeft=" + m;
                attrib2 += ";objectMarginRight=" + m;

                double lx = vp.getEffectivePageWidth();
                double screenSize = 14.0;
                // This converts 14 screen pixels into logical font units. If 190 units span 760
                // px, that is 4 px per unit, and 14 / 4 truncates to 3.
                int fontSize = (int) (screenSize / (vp.pageToScreen(lx, 0) / lx));
                attrib2 += ";fontSize=" + fontSize;

                // calculate position, size
                vp.calcString(sToolTip, attrib2);
                double tipWidth = vp.getW2();
                double tipHeight = vp.getH2();
                tipWidth = tipWidth + (m * 2.0);

                // calculate position x and y
                double xx = x + (0.25 * unit);
                double yy = y + (0.25 * unit);
                // The tip sits a quarter unit below and right of the pointer and is shifted left
                // so it stays within the effective page width.
                if (xx + tipWidth > lx) {
                    xx = lx - tipWidth;
                }

                // draw a tip text
                drawString(g2, name, ObvaRen.OBJECT_STRING, xx, yy, tipWidth, tipHeight, sToolTip, "", attrib2, ObvaRen.DEVICE_IMAGE);
            }
        }
    }

    /**
     * Draw a string.
     *
     * @param g2  Graphics2D.
     * @param name object name.
     * @param type object type.
     * @param x X.
     * @param y Y.
     * @param w W.
     * @param h H.
     * @param data PDL data.
     * @param format PDL format.
     * @param attrib attribute.
     * @param renderTarget one of the render targets.
     */
    protected void drawString(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, int renderTarget) {

        // get font
        Font font = getAttribFont(vp, attrib, "");

        // get angle, font, TextLayout and object height
        double angle = getAttribDouble(vp, attrib, "objectRotation");
        if (angle != 0.0) {
            // The angle is in degrees and negated before conversion to radians. For example, 30
            // becomes -PI/6.
            font = font.deriveFont(new Util().getRotationTransform((-angle * Math.PI / 180.0)));
        }

        // prepare font rendering context
        FontRenderContext frc = new FontRenderContext(null, false, false);
        // TextLayout throws IllegalArgumentException on an empty string, so empty data is drawn as
        // a single space.
        if (data.length() == 0) {
            data = " ";
        }
        TextLayout tl = new TextLayout(data, font, frc);
        double vo = vp.text.getVerticalOffset(tl);

        // some variable
        double marginLeft = getAttribDouble(vp, attrib, "objectMarginLeft");
        double marginRight = getAttribDouble(vp, attrib, "objectMarginRight");
        double marginTop = getAttribDouble(vp, attrib, "objectMarginTop");
        double marginBottom = getAttribDouble(vp, attrib, "objectMarginBottom");

        // save states and set attribute
        Color savedColor = g2.getColor();
        Color c = getAttribColor(vp, attrib, "textColor");
        g2.setColor(c);

        // rotation?
        if (angle != 0.0) {
            // Rotated text is drawn at x, y only: no margins, border or alignment are applied, and
            // the color is restored before returning.
            tl.draw(g2, (float) x, (float) y);
            g2.setColor(savedColor);
            return;
        }

        // new attribute
        Util u = new Util();
        String newAttrib2 = attrib;
        boolean b = getAttribBoolean(vp, attrib, "objectBorderOn");
        if (b == false) {
        } else {

            // draw border
            renderObject(g2, name, ObvaRen.OBJECT_RECT, x, y, w, h, "", "", u.mergeAttrib(newAttrib2, "strokeOn=true"), null, renderTarget);
        }
        double offsetX = 0.0;
        int align = getAttribInt(vp, attrib, "objectAlign");
        // Any objectAlign value other than 0 to 3 draws no text, although the border above is
        // still drawn.
        switch (align) {
            case ObvaRen.ALIGN_LEFT:
                offsetX = marginLeft;
                tl.draw(g2, (float) (x + offsetX), (float) (y + marginTop + vo));
                break;

            case ObvaRen.ALIGN_CENTER:
                boolean autoSize = u.getAttribBoolean(attrib, "autoSize", true);
                if (autoSize == true) {
                    // With autoSize, the object is exactly text plus margins, so shifting by the
                    // mean of the two margins centres the text.
                    offsetX = (marginLeft + marginRight) / 2.0;
                    tl.draw(g2, (float) (x + offsetX), (float) (y + marginTop + vo));
                } else {

                    // save current height
                    double saveH2 = vp.getH2();

                    // calculate string left x position
                    vp.calcString(data, attrib);
                    // calcString overwrites W2 and H2. H2 was saved just above and is put back
                    // below; W2 keeps the measured width.
                    double tw = vp.getW2();
                    double stringX = (w - tw) / 2.0;
                    tl.draw(g2, (float) (x + stringX), (float) (y + marginTop + vo));

                    // keep the calculated width, restore the height
                    vp.setW2(tw);
                    vp.setH2(saveH2);
                }
                break;

            // Align 2 and 3 draw like 0. For autoSize strings, updateStringObject has already
            // moved x for align 1 and 2 and reset objectAlign to 0.
            case ObvaRen.ALIGN_RIGHT:
                offsetX = marginLeft;
                tl.draw(g2, (float) (x + offsetX), (float) (y + marginTop + vo));
                break;

            case ObvaRen.ALIGN_JUSTIFY:
                offsetX = marginLeft;
                tl.draw(g2, (float) (x + offsetX), (float) (y + marginTop + vo));
                break;
        }

        // restore states
        g2.setColor(savedColor);
    }

    /**
     * Draw a table.
     *
     * @param g2  Graphics2D.
     * @param name object name.
     * @param type object type.
     * @param x X.
     * @param y Y.
     * @param w W.
     * @param h H.
     * @param data PDL data.
     * @param format PDL format.
     * @param attrib attribute.
     * @param vTable vector table.
     * @param renderTarget one of the render targets.
     */
    private void drawTable(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, Vector vTable, int renderTarget) {

        int i;
        Vector vRow = null;
        Obj oRow = null;

        vRow = vTable;
        if (vRow == null) {
            return;
        }

        // Redraw tableRow
        for (i = 0; i < vRow.size(); i++) {
            // Rows ignore the position arguments; each cell carries its own position.
            oRow = (Obj) vRow.elementAt(i);
            if (oRow == null) {
            } else {

                // tableRow output
                drawTableRow(g2, "", ObvaRen.OBJECT_TABLEROW, 0, 0, 0, 0, "", "", attrib, oRow.getVector(), renderTarget);
            }
        }

        // draw borders
        boolean border = getAttribBoolean(vp, attrib, "objectBorderOn");
        if (border == false) {
        } else {

            // save states
            Color savedColor = g2.getColor();
            Stroke savedStroke = g2.getStroke();

            // set attribute
            g2.setColor(getAttribColor(vp, attrib, "strokeColor"));
            g2.setStroke(getAttribStroke(vp, attrib, ""));

            // COL Sep
            Util u = new Util();
            String tableFormat = "";
            tableFormat = getAttribString(vp, format, "tableFormat");
            String sepCol = vp.getTableSepCol();
            if (sepCol.length() == 0) {
                sepCol = ObvaRen.TABLESEP_COL;
            }
            // Column borders use the same tableFormat widths and separator as
            // updateTableRowObject, so they line up with the cells.
            double[] tableWidths = u.stringToDoubleArray(tableFormat, sepCol);

            // Vertical line
            double tmpW = 0.0;
            tmpW = x;
            g2.draw(new Line2D.Double(tmpW, y, tmpW, y + h));
            for (i = 0; i < tableWidths.length; i++) {
                tmpW = tmpW + tableWidths[i];
                g2.draw(new Line2D.Double(tmpW, y, tmpW, y + h));
            }

            // Horizontal line
            double tmpY = 0.0;
            tmpY = y;
            g2.draw(new Line2D.Double(x, tmpY, x + w, tmpY));
            for (i = 0; i < vRow.size(); i++) {
                oRow = (Obj) vRow.elementAt(i);
                if (oRow == null) {
                } else {
                    // Each horizontal border follows the running sum of row heights; null rows add
                    // nothing.
                    tmpY = tmpY + oRow.getH();
                    g2.draw(new Line2D.Double(x, tmpY, x + w, tmpY));
                }
            }

            // restore states
            g2.setColor(savedColor);
            g2.setStroke(savedStroke);
        }
    }

    /**
     * Draw a TableRow.
     *
     * @param g2  Graphics2D.
     * @param name object name.
     * @param type object type.
     * @param x X.
     * @param y Y.
     * @param w W.
     * @param h H.
     * @param data PDL data.
     * @param format PDL format.
     * @param attrib attribute.
     * @param vRow a row.
     * @param renderTarget one of the render targets.
     */
    private void drawTableRow(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, Vector vRow, int renderTarget) {

        // save states
        Color savedColor = g2.getColor();
        Stroke savedStroke = g2.getStroke();

        // set attribute
        g2.setColor(getAttribColor(vp, attrib, "strokeColor"));
        g2.setStroke(getAttribStroke(vp, attrib, ""));

        // vRow to text object
        int i;
        Cell oCell = null;
        Vector vCell = null;

        vCell = vRow;
        if (vCell == null) {
            return;
        }
        for (i = 0; i < vCell.size(); i++) {
            // Cells draw at their own stored positions; the row's x, y, w and h are not used.
            oCell = (Cell) vCell.elementAt(i);
            if (oCell == null) {
            } else {

                // Cell
                oCell.draw(this, g2, attrib, renderTarget);
            }
        }

        // restore states
        g2.setColor(savedColor);
        g2.setStroke(savedStroke);
    }

    /**
     * Draw a text.
     *
     * @param g2  Graphics2D.
     * @param name object name.
     * @param type object type.
     * @param x X.
     * @param y Y.
     * @param w W.
     * @param h H.
     * @param data PDL data.
     * @param format PDL format.
     * @param attrib attribute.
     * @param vLines vector lines.
     * @param renderTarget one of the render targets.
     */
    protected void drawText(Graphics2D g2, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, Vector vLines, int renderTarget) {

        // some variable
        TextLayout tl = null;
        double marginLeft = getAttribDouble(vp, attrib, "objectMarginLeft");
        double marginRight = getAttribDouble(vp, attrib, "objectMarginRight");
        double marginTop = getAttribDouble(vp, attrib, "objectMarginTop");
        double marginBottom = getAttribDouble(vp, attrib, "objectMarginBottom");

        double tx = 0.0;
        double ty = 0.0;
        double tw = 0.0;

        // TextLayout
        Vector vTl = vLines;
        if (vTl == null) {
            return;
        }

        // w
        tw = w - (marginLeft + marginRight);
        // Same quarter-unit threshold as updateTextObject: text too narrow for that is not drawn.
        if (tw < (vp.getUnit() / 4.0)) {
            return;
        }

        // draw border
        boolean border = getAttribBoolean(vp, attrib, "objectBorderOn");
        if (border == false) {
        } else {

            // draw border
            Util u = new Util();
            String newAttrib = u.mergeAttrib(attrib, "strokeOn=true");
            renderObject(g2, name, ObvaRen.OBJECT_RECT, x, y, w, h, "", "", newAttrib, null, renderTarget);
        }

        // save states
        Color savedColor = g2.getColor();
        Color c = getAttribColor(vp, attrib, "textColor");
        g2.setColor(c);

        // align
        int objectAlign = getAttribInt(vp, attrib, "objectAlign");

        // first ty
        double lineSpace = getAttribDouble(vp, attrib, "lineSpace");
        double firstHeight = vp.text.getFirstLineHeight(vTl);
        firstHeight = firstHeight * lineSpace;
        double vo = vp.text.getFirstVerticalOffset(vTl);
        // Spacing above 1.1 moves the first line down by a quarter of its scaled height, and
        // spacing below 0.8 moves it up by an eighth. For a 20-high line at 1.5, the offset grows
        // by 7.5.
        if(lineSpace>1.1){
            vo = vo + (firstHeight/4.0);
        }else if(lineSpace<0.8){
            vo = vo - (firstHeight/8.0);
        }
        double height = firstHeight;
        tx = x + marginLeft;
        ty = y + marginTop + vo;
        for (int i = 0; i < vTl.size(); i++) {

            // get a TextLayout
            tl = (TextLayout) vTl.elementAt(i);
            // A null entry is an empty line and advances by the previous line's height, initially
            // the first line's.
            if (tl == null) {

                // empty line keeps the previous line height
                ty = ty + height;
            } else {

                // calculate string left x position
                switch (objectAlign) {

                    // For an objectAlign value outside 0 to 3, tx keeps its previous value,
                    // starting at x plus the left margin.
                    case ObvaRen.ALIGN_LEFT:
                        tx = x + marginLeft;
                        break;

                    case ObvaRen.ALIGN_CENTER:
                        // Centring uses the full width and ignores both margins.
                        tx = x + ((w - tl.getAdvance()) / 2);
                        break;

                    case ObvaRen.ALIGN_RIGHT:
                        tx = x + w - tl.getAdvance() - marginRight;
                        break;

                    case ObvaRen.ALIGN_JUSTIFY:
                        // Justified lines are stretched to the width between the margins.
                        tl = tl.getJustifiedLayout((float) tw);
                        tx = x + marginLeft;
                        break;
                }
                tl.draw(g2, (float) tx, (float) ty);
                // The advance must match pageBreakParagraph so lines land where the page split
                // expected them.
                height = tl.getAscent() + tl.getDescent() + tl.getLeading();
                height = height * lineSpace;
                ty = ty + height;

            }
        }

        // restore states
        g2.setColor(savedColor);
    }

    /**
     * Get boolean value from global attribute.
     *
     * @param vp ObvaRen
     * @param attrib attribute (from PDL format line)
     * @param attrKey  Attribute name
     * @return boolean
     */
    protected boolean getAttribBoolean(ObvaRen vp, String attrib, String attrKey) {
        IO io = vp.io;
        String attrValue = this.getAttribValue(attrib, attrKey);
        // An empty value, whether missing or written as empty, falls back to getProperty for the
        // same key. An empty string therefore cannot override a global setting.
        if (attrValue.length() == 0) {
            attrValue = io.getProperty(vp, attrKey);
        }
        boolean result = io.stringToBoolean(attrValue);
        return result;
    }

    /**
     * Get a color.
     *
     * @param vp ObvaRen
     * @param attrib attribute
     * @param attrKey attribute key
     * @return a color
     */
    protected Color getAttribColor(ObvaRen vp, String attrib, String attrKey) {
        IO io = vp.io;
        String attrValue = this.getAttribValue(attrib, attrKey);
        if (attrValue.length() == 0) {
            attrValue = io.getProperty(vp, attrKey);
        }
        Color c = io.rgbToColor(attrValue);
        return c;
    }

    /**
     * Get a double value.
     *
     * @param vp ObvaRen
     * @param attrib attribute
     * @param attrKey attribute key
     * @return a double value
     */
    protected double getAttribDouble(ObvaRen vp, String attrib, String attrKey) {
        IO io = vp.io;
        String attrValue = this.getAttribValue(attrib, attrKey);
        if (attrValue.length() == 0) {
            attrValue = io.getProperty(vp, attrKey);
        }
        double value = io.stringToDouble(attrValue);
        return value;
    }

    /**
     * Get a Font from the attribute.
     *
     * @param vp ObvaRen
     * @param attrib attribute
     * @param def not used
     * @return a Font.
     */
    protected Font getAttribFont(ObvaRen vp, String attrib, String def) {
        String fontName = this.getAttribString(vp, attrib, "fontName");
        int fontSize = this.getAttribInt(vp, attrib, "fontSize");
        boolean fontBold = this.getAttribBoolean(vp, attrib, "fontBold");
        boolean fontItalic = this.getAttribBoolean(vp, attrib, "fontItalic");
        // Bold and italic bits are combined, so both set gives BOLD | ITALIC. The def parameter is
        // never read.
        int fontStyle = Font.PLAIN;
        if (fontBold == true) {
            fontStyle |= Font.BOLD;
        }
        if (fontItalic == true) {
            fontStyle |= Font.ITALIC;
        }
        if (fontBold == false && fontItalic == false) {
            fontStyle = Font.PLAIN;
        }
        Font font = new Font(fontName, fontStyle, fontSize);
        return (font);
    }

    /**
     * Get int value.
     *
     * @param vp ObvaRen
     * @param attrib attribute
     * @param attrKey attribute key.
     * @return int value.
     */
    protected int getAttribInt(ObvaRen vp, String attrib, String attrKey) {
        IO io = vp.io;
        String attrValue = this.getAttribValue(attrib, attrKey);
        if (attrValue.length() == 0) {
            attrValue = io.getProperty(vp, attrKey);
        }
        int value = io.stringToInteger(attrValue);
        return value;
    }

    /**
     * Get attribute string.
     *
     * @param vp ObvaRen
     * @param attrib attribute
     * @param attrKey attribute key
     * @return string value
     */
    protected String getAttribString(ObvaRen vp, String attrib, String attrKey) {
        String attrValue = this.getAttribValue(attrib, attrKey);
        if (attrValue.length() == 0) {
            attrValue = vp.io.getProperty(vp, attrKey);
        }
        return attrValue;
    }

    /**
     * Get BasicStroke from atrribute.
     *
     * @param vp ObvaRen
     * @param attrib attribute.
     * @param styleName Style name
     * @return BasicStroke
     */
    protected BasicStroke getAttribStroke(ObvaRen vp, String attrib, String styleName) {
        float lineWidth = (float) this.getAttribDouble(vp, attrib, "strokeWeight");
        int lineStyle = this.getAttribInt(vp, attrib, "strokeStyle");

        // 1: dash, 2: dot, 3: dash-dot, 10: user defined
        if (lineStyle != ObvaRen.STROKESTYLE_CUSTOM) {
            if (lineStyle == ObvaRen.STROKESTYLE_DASH) {
                return new BasicStroke(lineWidth,
                        BasicStroke.CAP_SQUARE,
                        BasicStroke.JOIN_MITER,
                        10.0f * lineWidth,
                        new float[]{8.0f * lineWidth, 4.0f * lineWidth},
                        0.0f);
            } else if (lineStyle == ObvaRen.STROKESTYLE_DOT) {
                return new BasicStroke(lineWidth,
                        BasicStroke.CAP_SQUARE,
                        BasicStroke.JOIN_MITER,
                        10.0f * lineWidth,
                        new float[]{lineWidth, 4.0f * lineWidth},
                        0.0f);
            } else if (lineStyle == ObvaRen.STROKESTYLE_DASHDOT) {
                return new BasicStroke(lineWidth,
                        BasicStroke.CAP_SQUARE,
                        BasicStroke.JOIN_MITER,
                        10.0f * lineWidth,
                        new float[]{8.0f * lineWidth, 4.0f * lineWidth, lineWidth},
                        0.0f);
            } else {
                // Any other style is a solid line.
                return new BasicStroke(lineWidth);
            }
        } else {
            // The custom style reads everything from attributes. Cap and join must be valid
            // BasicStroke constants and the miter limit at least 1, or BasicStroke throws
            // IllegalArgumentException.
            int capStyle = this.getAttribInt(vp, attrib, "strokeEndCap");
            int joinStyle = this.getAttribInt(vp, attrib, "strokeJoinStyle");
            float limit = (float) this.getAttribDouble(vp, attrib, "strokeMiterLimit");
            float phase = (float) this.getAttribDouble(vp, attrib, "strokeDashPhase");
            String array = this.getAttribString(vp, attrib, "strokeDashStyle");
            array = array.trim();
            if (array.length() == 0) {
                // An empty strokeDashStyle gives a solid line with the given cap, join and limit.
                return new BasicStroke(lineWidth, capStyle, joinStyle, limit);
            } else {
                Util u = new Util();
                float[] dash_array = u.stringToFloatArray(array, ",");

                return new BasicStroke(lineWidth, capStyle, joinStyle, limit, dash_array, phase);
            }
        }
    }

    /**
     * Get one attribute value from the 1st attribute string.
     *
     * @param attrib att
     * @param attrKey key
     * @return value
     */
    protected String getAttribValue(String attrib, String attrKey) {
        return new Util().getAttribValue(attrib, attrKey);
    }

    /**
     * Get the effective page size (minus margins) from global attribute.
     *
     * @param vp ObvaRen
     * @param attrib attribute (from currently used view property)
     * @return size (array of double)
     */
    protected double[] getEffectivePageSize(ObvaRen vp, String attrib) {

        // get margins
        double lm = getAttribDouble(vp, attrib, "marginLeft");
        double rm = getAttribDouble(vp, attrib, "marginRight");
        double tm = getAttribDouble(vp, attrib, "marginTop");
        double bm = getAttribDouble(vp, attrib, "marginBottom");

        // effective page
        double[] pageSize = this.getPageSize(vp, attrib);
        double[] effSize = new double[2];
        // For example, a 210x297 page with 10 on every margin gives 190x277.
        effSize[0] = (pageSize[0] - lm - rm);
        effSize[1] = (pageSize[1] - tm - bm);
        return effSize;
    }

    /**
     * Get image.
     *
     * @param filename filename on file system or URL.
     * @param imageMode 0: file, 1: URL.
     * @return image Java image object.
     */
    protected Image getImage(String filename, int imageMode) {

        Image targetImage = null;
        // Mode 0 loads from a file path and mode 1 from a URL; any other mode returns null.
        if (imageMode == 0) {
            try {
                ImageIcon icn = new ImageIcon(filename);
                targetImage = icn.getImage();
            } catch (Exception e) {
                targetImage = null;
            }

        } else if (imageMode == 1) {
            try {
                // A malformed URL returns null.
                URL iconURL = new URL(filename);
                ImageIcon icn = new ImageIcon(iconURL);
                targetImage = icn.getImage();
            } catch (MalformedURLException mue) {
                targetImage = null;
            }
        }
        return targetImage;
    }

    /**
     * Get image from URL.
     *
     * @param url a URL.
     * @return image
     */
    protected Image getImage(URL url) {

        Image targetImage = null;
        try {
            ImageIcon icn = new ImageIcon(url);
            targetImage = icn.getImage();
        } catch (Exception e) {
            targetImage = null;
        }
        return targetImage;
    }

    /**
     * Get logic to screen scale factor.
     *
     * @param viewOption view option
     * @return scale factor
     */
    protected double getLogicToScreenScaleFactor(String viewOption) {

        // get view size
        double w = this.getViewSize(viewOption).getWidth();
        int mode = this.getAttribInt(vp, viewOption, "orientation");

        // scale factor
        double scaleFactor = 1.0;
        double p = 0.0;
        // The view width maps to the page's horizontal side, which is the page height when
        // orientation is not 1. For example, 1536 px over 210 gives about 7.31. A zero side keeps
        // the factor at 1.
        if (mode == 1) {
            p = vp.getPageWidth();
        } else {
            p = vp.getPageHeight();
        }
        if (p != 0.0) {
            scaleFactor = w / p;
        }
        return scaleFactor;
    }

    /**
     * get map scale factor.
     *
     * @param vp ObvaRen.
     * @return x and y factor (double[]).
     */
    protected double[] getMapScaleFactor(ObvaRen vp) {

        // final scale
        double[] scale = new double[2];
        scale[0] = 1.0;
        scale[1] = 1.0;

        // get mapping parameters
        double[] param = vp.getMappingParam();
        // The mapping takes eight values: source x0, y0, x1, y1, then destination x0, y0, x1, y1.
        // With fewer, the scale stays 1.
        if (param.length < 8) {
            return scale;
        }

        // mapping param
        double x0 = param[0];
        double y0 = param[1];
        double x1 = param[2];
        double y1 = param[3];
        double x0d = param[4];
        double y0d = param[5];
        double x1d = param[6];
        double y1d = param[7];

        // map scale
        double sx = x1 - x0;
        double sy = y1 - y0;
        double sxd = x1d - x0d;
        double syd = y1d - y0d;

        // scale x and y
        if (sx == 0 || sy == 0) {
            return scale;
        }
        // Only the x ratio is used, for both axes, so shapes keep their proportions; the y span is
        // only checked for zero. Source 0..1000 onto 0..200 gives 0.2.
        scale[0] = sxd / sx;
        scale[1] = scale[0];
        return scale;
    }

    /**
     * get mask scale factor.
     *
     * @param vp ObvaRen.
     * @return x and y factor (double[]).
     */
    protected double[] getMaskScaleFactor(ObvaRen vp) {

        // final scale
        int maskBitmapSize = 640;
        double[] scale = new double[2];
        scale[0] = 1.0;
        scale[1] = 1.0;

        // get mapping parameters
        double[] param = vp.getMappingParam();
        if (param.length < 8) {
            return scale;
        }

        // mapping param
        double x0 = param[0];
        double y0 = param[1];
        double x1 = param[2];
        double y1 = param[3];

        // map scale
        double sx = x1 - x0;
        double sy = y1 - y0;
        // The destination is a fixed 640-pixel mask. A source width of 1280 gives 0.5 on both
        // axes.
        double sxd = maskBitmapSize;
        double syd = maskBitmapSize;

        // scale x and y
        if (sx == 0 || sy == 0) {
            return scale;
        }
        scale[0] = sxd / sx;
        scale[1] = scale[0];
        return scale;
    }

    /**
     * Get a page screen height.
     *
     * @return page screen height.
     */
    protected double getPageScreenHeight() {
        // 80% of the screen height, as for the width.
        double percent = 0.8;
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int sh = dim.height;
        return (sh * percent);
    }

    /**
     * Get a page screen width.
     *
     * @return page screen width.
     */
    protected double getPageScreenWidth() {
        double percent = 0.8;
        // 80% of the screen width; a 1920 screen gives 1536. Toolkit.getScreenSize throws
        // HeadlessException in a headless JVM.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int sw = dim.width;
        return (sw * percent);
    }

    /**
     * Get a page size (double array) from current viewers attribute.
     *
     * @param vp ObvaRen
     * @param attrib view attribute (from currently used view property)
     * @return page size array (double)
     */
    protected double[] getPageSize(ObvaRen vp, String attrib) {

        // get logical page size
        double pageWidth = vp.getPageWidth();
        double pageHeight = vp.getPageHeight();
        double[] pageSize = new double[2];

        // get view mode
        int mode = getAttribInt(vp, attrib, "orientation");
        // Orientation 1 keeps width and height; any other value swaps them.
        if (mode == 1) {
            pageSize[0] = pageWidth;
            pageSize[1] = pageHeight;
        } else {
            pageSize[0] = pageHeight;
            pageSize[1] = pageWidth;
        }
        return pageSize;
    }

    /**
     * Get logical view size.
     *
     * @param viewOption view option (from currently used view property)
     * @return view dimension
     */
    protected Dimension getViewSize(String viewOption) {
        double percent = vp.getZoom();
        double pageWidth = vp.getPageWidth(); // Logical size
        double pageHeight = vp.getPageHeight(); // Logical size
        int mode = this.getAttribInt(vp, viewOption, "orientation");
        double ratio = pageHeight / pageWidth;
        double pageScreenWidth = this.getPageScreenWidth();
        double viewWidth = 0.0;
        double viewHeight = 0.0;
        // For 100% zoom, a 1536 page screen width and a 210x297 page, orientation 1 gives
        // 1536x2172; any other orientation gives 2172x1536.
        if (mode == 1) {
            viewWidth = pageScreenWidth * (percent / 100.0);
            viewHeight = viewWidth * ratio;
        } else {
            viewHeight = pageScreenWidth * (percent / 100.0);
            viewWidth = viewHeight * ratio;
        }
        // Sizes are truncated to whole pixels.
        Dimension viewSize = new Dimension((int) viewWidth, (int) viewHeight);
        return viewSize;
    }

    /**
     * Initialize the graphics: fills two black-to-white gradient squares
     * and resets the paint to black.
     *
     * @param vp ObvaRen object.
     * @param g2Render  Graphics2D object.
     */
    protected void initializeGraphics(ObvaRen vp, Graphics2D g2Render) {
        double unit = vp.getUnit();
        double ax = unit;
        double ay = unit;
        double aw = unit;
        double ah = unit;
        g2Render.setPaint(new GradientPaint((float) ax, (float) ay, Color.black, (float) (ax + aw), (float) ay, Color.white));
        // Both squares lie at negative coordinates: with unit 10, the first is at (-90, 10) with a
        // horizontal gradient and the second at (10, -90) with a vertical one.
        g2Render.fill(new Rectangle2D.Double(ax - (10.0 * unit), ay, aw, ah));
        g2Render.setPaint(new GradientPaint((float) ax, (float) ay, Color.black, (float) ax, (float) (ay + ah), Color.white));
        g2Render.fill(new Rectangle2D.Double(ax, ay - (10.0 * unit), aw, ah));
        g2Render.setPaint(Color.black);
    }

    /**
     * Notice.
     *
     * @param g2 g2
     * @param vp vp
     * @param renderTarget render target
     */
    protected void notice(Graphics2D g2, ObvaRen vp, int renderTarget) {

        // view attribute
        String attrib = vp.getPageAttrib();

        // parameters (page)
        double[] pageSize = this.getPageSize(vp, attrib);
        double lm = this.getAttribDouble(vp, attrib, "marginLeft");
        double tm = this.getAttribDouble(vp, attrib, "marginTop");
        double pageWidth = pageSize[0];
        double pageHeight = pageSize[1];

        // scale factor
        double unit = vp.getUnit();

        // angle of text
        double angle = 0.0;
        if (pageWidth != 0.0) {
            // The angle follows the page diagonal; a 210x297 page gives about 54.7 degrees.
            angle = Math.atan((double) pageHeight / pageWidth);
            angle = 180.0 * angle / Math.PI;
        }

        // out strings
        String str = "ObvaRen Trial - You need to purchase the product copy to remove this message.";
        String attrib0 = "";
        attrib0 = "fontSize=12;fontBold=false;fontItalic=false";
        String attrib1 = attrib0;
        String attrib2 = attrib0 + ";objectRotation=" + angle;

        // add text color
        if (renderTarget == 2) {
            // The printer target (2) gets black text and all other targets red.
            attrib1 = attrib0 + ";textColor=RGB(0,0,0)";
            attrib2 = attrib2 + ";textColor=RGB(0,0,0)";
        } else {
            attrib1 = attrib0 + ";textColor=RGB(255,0,0)";
            attrib2 = attrib2 + ";textColor=RGB(255,0,0)";
        }

        // render a text
        double ax = 0.0;
        double ay = 0.0;
        // Subtracting the margins measures from the physical page corner, because drawing starts
        // at the margin origin. The text sits half a unit in.
        ax = (-lm + unit / 2.0);
        ay = (-tm + unit / 2.0);
        renderObject(g2, "___strNotice1", 8, ax, ay, 0, 0, str, "", attrib1, null, renderTarget);
        ax = (-lm + unit / 2.0);
        // The rotated copy starts half a unit above the bottom edge; rotated text is drawn at x, y
        // with no offsets.
        ay = (-tm + pageHeight - unit / 2.0);
        renderObject(g2, "___strNotice2", 8, ax, ay, 0, 0, str, "", attrib2, null, renderTarget);
    }

    /**
     * Takes the lines from startIndex that fit into maxHeight.
     *
     * @param vp ObvaRen
     * @param vLines vector lines
     * @param startIndex start index
     * @param maxHeight max height for the object
     * @param lineSpace line space factor
     * @return vector of broke paragraph
     */
    protected Vector pageBreakParagraph(ObvaRen vp, Vector vLines, int startIndex, double maxHeight, double lineSpace) {

        if (vLines == null) {
            return null;
        }

        // some variable
        TextLayout tl = null;
        double tmpH = 0.0;
        double totalH = 0.0;
        int toLine = 0;
        toLine = vLines.size();

        // TextLayout
        Vector vResult = null;

        // first ty
        tmpH = vp.text.getFirstLineHeight(vLines);
        tmpH = tmpH * lineSpace;

        // Vectorized
        vResult = new Vector(1);
        for (int i = startIndex; i < toLine; i++) {

            // get a TextLayout
            tl = (TextLayout) vLines.elementAt(i);
            // A null entry is an empty line. It keeps the previous line's height and is still
            // added, so blank lines survive the split.
            if (tl != null) {
                // This height formula, times lineSpace, must match the advance in drawText, or the
                // page split and the drawn positions drift apart.
                tmpH = tl.getAscent() + tl.getDescent() + tl.getLeading();
                tmpH = tmpH * lineSpace;
            }

            // check overflow
            if ((totalH + tmpH) > maxHeight) {
                // The first line that does not fit ends the chunk. With 12-high lines, lineSpace 1
                // and maxHeight 30, two lines (24) are taken and the third (36) is not. If the
                // first line alone is too tall, the result is empty.
                break;
            }

            // draw
            totalH = totalH + tmpH;
            vResult.addElement(tl);
        }

        // w2
        vp.setH2(totalH);
        // H2 now holds the chunk's total height, which updateTextObject uses to size the object on
        // this page.
        return vResult;
    }

    /**
     * Render the bitmap page.
     *
     * @param vPage current Vector page.
     * @param viewOption view option.
     * @return rendered image
     */
    protected Image renderBitmapPage(Vector vPage, String viewOption) {

        Image bitmap = createBlankCanvas(viewOption);
        Graphics2D g2Render = (Graphics2D)bitmap.getGraphics();
        // Bitmap rendering sets up the scale and translation here; renderPage uses the transform
        // already on the graphics.
        this.transformGraphics(g2Render, viewOption);

        RenderEvent re = new RenderEvent(vp);

        // pre render event
        re.setProperties(ObvaRen.EVENT_RENDER_PAGE, ObvaRen.DEVICE_SCREEN, g2Render, vp.getPageIndex(), "");
        // The page events bracket the whole page; the object events bracket each object.
        vp.fireRenderEvent(re);

         // contents render
        renderPageObjects(g2Render, vPage, ObvaRen.DEVICE_SCREEN);

        // post render event
        re.setProperties(ObvaRen.EVENT_RENDER_PAGEAFTER, ObvaRen.DEVICE_SCREEN, g2Render, vp.getPageIndex(), "");
        vp.fireRenderEvent(re);

        // trial notice
        if (ObvaRen.PRODUCT_RELEASE == 0) {
            notice(g2Render, vp, 1);
        }
        return bitmap;
    }

    /**
     * Render an object.
     *
     * @param g2Render Graphics2D object
     * @param name object name
     * @param type object type
     * @param x top-left of x
     * @param y top-left of y
     * @param w width
     * @param h height
     * @param data PDL data
     * @param format PDL format
     * @param attrib attribute for the object
     * @param dat Table data (Vector)
     * @param renderTarget render target
     */
    protected void renderObject(Graphics2D g2Render, String name, int type, double x, double y, double w, double h, String data, String format, String attrib, Vector dat, int renderTarget) {

        // The fill is always painted before the outline so the outline stays on top. Types with
        // no case draw nothing; polygons and polylines both go to drawPolygon, and headers and
        // footers both go to drawHeader.
        switch (type) {

            // For a line, w and h are the second end point, not a size. Callers pass (x1, y1, x2,
            // y2).
            case ObvaRen.OBJECT_LINE:

                // fill
                if (this.getAttribBoolean(vp, attrib, "fillOn") == true) {
                    Color savedColor = g2Render.getColor();
                    Color c = getAttribColor(vp, attrib, "fillColor");
                    g2Render.setColor(c);
                    g2Render.fill(new Line2D.Double(x, y, w, h));
                    g2Render.setColor(savedColor);
                }

                // border
                if (this.getAttribBoolean(vp, attrib, "strokeOn") == true) {

                    // save states
                    Color savedColor = g2Render.getColor();
                    Stroke savedStroke = g2Render.getStroke();

                    // set attribute
                    Color c = getAttribColor(vp, attrib, "strokeColor");
                    g2Render.setColor(c);
                    g2Render.setStroke(getAttribStroke(vp, attrib, ""));

                    // draw a line
                    g2Render.draw(new Line2D.Double(x, y, w, h));

                    // restore states
                    g2Render.setColor(savedColor);
                    g2Render.setStroke(savedStroke);
                }
                break;

            case ObvaRen.OBJECT_RECT:

                // fill
                if (this.getAttribBoolean(vp, attrib, "fillOn") == true) {
                    Color savedColor = g2Render.getColor();
                    Color c = getAttribColor(vp, attrib, "fillColor");
                    g2Render.setColor(c);
                    g2Render.fill(new Rectangle2D.Double(x, y, w, h));
                    g2Render.setColor(savedColor);
                }

                // border
                if (this.getAttribBoolean(vp, attrib, "strokeOn") == true) {

                    // save states
                    Color savedColor = g2Render.getColor();
                    Stroke savedStroke = g2Render.getStroke();

                    // set attribute
                    Color c = getAttribColor(vp, attrib, "strokeColor");
                    g2Render.setColor(c);
                    g2Render.setStroke(getAttribStroke(vp, attrib, ""));

                    // draw a rectangle
                    g2Render.draw(new Rectangle2D.Double(x, y, w, h));

                    // restore states
                    g2Render.setColor(savedColor);
                    g2Render.setStroke(savedStroke);
                }
                break;

            // For a rounded rectangle, w2 and h2 are the corner arc width and height.
            case ObvaRen.OBJECT_ROUNDRECT:

                // some variable
                double w2 = getAttribDouble(vp, attrib, "w2");
                double h2 = getAttribDouble(vp, attrib, "h2");

                // fill
                if (this.getAttribBoolean(vp, attrib, "fillOn") == true) {
                    Color savedColor = g2Render.getColor();
                    Color c = getAttribColor(vp, attrib, "fillColor");
                    g2Render.setColor(c);
                    g2Render.fill(new RoundRectangle2D.Double(x, y, w, h, w2, h2));
                    g2Render.setColor(savedColor);
                }

                // border
                if (this.getAttribBoolean(vp, attrib, "strokeOn") == true) {

                    // save states
                    Color savedColor = g2Render.getColor();
                    Stroke savedStroke = g2Render.getStroke();

                    // set attribute
                    Color c = getAttribColor(vp, attrib, "strokeColor");
                    g2Render.setColor(c);
                    g2Render.setStroke(getAttribStroke(vp, attrib, ""));

                    // draw a rectangle
                    g2Render.draw(new RoundRectangle2D.Double(x, y, w, h, w2, h2));

                    // restore states
                    g2Render.setColor(savedColor);
                    g2Render.setStroke(savedStroke);
                }
                break;

            case ObvaRen.OBJECT_OVAL:

                // fill
                if (this.getAttribBoolean(vp, attrib, "fillOn") == true) {
                    Color savedColor = g2Render.getColor();
                    Color c = getAttribColor(vp, attrib, "fillColor");
                    g2Render.setColor(c);
                    g2Render.fill(new Ellipse2D.Double(x, y, w, h));
                    g2Render.setColor(savedColor);
                }

                // border
                if (this.getAttribBoolean(vp, attrib, "strokeOn") == true) {

                    // save states
                    Color savedColor = g2Render.getColor();
                    Stroke savedStroke = g2Render.getStroke();

                    // set attribute
                    Color c = this.getAttribColor(vp, attrib, "strokeColor");
                    g2Render.setColor(c);
                    g2Render.setStroke(this.getAttribStroke(vp, attrib, ""));

                    // draw an ellipse
                    g2Render.draw(new Ellipse2D.Double(x, y, w, h));

                    // restore states
                    g2Render.setColor(savedColor);
                    g2Render.setStroke(savedStroke);
                }
                break;

            // w2 and h2 are the variables declared in the rounded rectangle case; they are in scope
            // because the whole switch is one block, and they must be assigned here before use. For
            // an arc they are the start angle and extent in degrees. arcType follows Arc2D: 0 open,
            // 1 chord, 2 pie.
            case ObvaRen.OBJECT_ARC:

                // some variable
                w2 = getAttribDouble(vp, attrib, "w2");
                h2 = getAttribDouble(vp, attrib, "h2");
                int arcType = getAttribInt(vp, attrib, "arcType");

                // fill
                if (this.getAttribBoolean(vp, attrib, "fillOn") == true) {
                    Color savedColor = g2Render.getColor();
                    Color c = getAttribColor(vp, attrib, "fillColor");
                    g2Render.setColor(c);
                    g2Render.fill(new Arc2D.Double(x, y, w, h, w2, h2, arcType));
                    g2Render.setColor(savedColor);
                }

                // border
                if (this.getAttribBoolean(vp, attrib, "strokeOn") == true) {

                    // save states
                    Color savedColor = g2Render.getColor();
                    Stroke savedStroke = g2Render.getStroke();

                    // set attribute
                    Color c = getAttribColor(vp, attrib, "strokeColor");
                    g2Render.setColor(c);
                    g2Render.setStroke(getAttribStroke(vp, attrib, ""));

                    // draw an arc
                    g2Render.draw(new Arc2D.Double(x, y, w, h, w2, h2, arcType));

                    // restore states
                    g2Render.setColor(savedColor);
                    g2Render.setStroke(savedStroke);
                }
                break;

            case ObvaRen.OBJECT_POLYGON:
                drawPolygon(g2Render, name, type, x, y, w, h, data, format, attrib, renderTarget);
                break;

            case ObvaRen.OBJECT_REGION:
                drawRegion(g2Render, name, type, x, y, w, h, data, format, attrib, renderTarget);
                break;

            case ObvaRen.OBJECT_POLYLINE:
                drawPolygon(g2Render, name, type, x, y, w, h, data, format, attrib, renderTarget);
                break;

            case ObvaRen.OBJECT_STRING:
                drawString(g2Render, name, type, x, y, w, h, data, format, attrib, renderTarget);
                break;

            case ObvaRen.OBJECT_TEXT:
                drawText(g2Render, name, type, x, y, w, h, data, format, attrib, dat, renderTarget);
                break;

            case ObvaRen.OBJECT_TABLEROW:
                drawTableRow(g2Render, name, type, x, y, w, h, data, format, attrib, dat, renderTarget);
                break;

            case ObvaRen.OBJECT_TABLE:
                drawTable(g2Render, name, type, x, y, w, h, data, format, attrib, dat, renderTarget);
                break;

            case ObvaRen.OBJECT_IMAGE:
                drawImage(g2Render, name, type, x, y, w, h, data, format, attrib, renderTarget);
                break;

            case ObvaRen.OBJECT_FOOTER:
            case ObvaRen.OBJECT_HEADER:
                drawHeader(g2Render, name, type, x, y, w, h, data, format, attrib, renderTarget);
                break;

            case ObvaRen.OBJECT_ARROW:
                drawArrow(g2Render, name, type, x, y, w, h, data, format, attrib, renderTarget);
                break;

            case ObvaRen.OBJECT_POLYOBJECT:
                drawPolyObject(g2Render, name, type, x, y, w, h, data, format, attrib, renderTarget);
                break;

            case ObvaRen.OBJECT_GRID:
                drawGrid(g2Render, name, type, x, y, w, h, data, format, attrib, renderTarget);
                break;
        }
    }

    /**
     * Render the page (for a printer and an image).
     *
     * @param g2Render Graphics2D object.
     * @param pageNumber  page number.
     */
    protected void renderPage(Graphics2D g2Render, int pageNumber) {

        initializeGraphics(vp, g2Render);

        RenderEvent re = new RenderEvent(vp);

        // pre render event
        re.setProperties(ObvaRen.EVENT_RENDER_PAGE, ObvaRen.DEVICE_PRINTER, g2Render, vp.getPageIndex(), "");
        vp.fireRenderEvent(re);

        // contents render
        Vector oList = vp.getPageElement(pageNumber).getObjectList();
        renderPageObjects(g2Render, oList, ObvaRen.DEVICE_PRINTER);

        // post render event
        re.setProperties(ObvaRen.EVENT_RENDER_PAGEAFTER, ObvaRen.DEVICE_PRINTER, g2Render, vp.getPageIndex(), "");
        vp.fireRenderEvent(re);

        // trial notice
        if (ObvaRen.PRODUCT_RELEASE == 0) {
            notice(g2Render, vp, 2);
        }
    }

    /**
     * Render page objects.
     *
     * @param g2Render Graphics2D object.
     * @param vPage object vector.
     *
     * @param renderTarget  one of the render targets.
     */
    protected void renderPageObjects(Graphics2D g2Render, Vector vPage, int renderTarget) {

        // contents render
        Vector objVector = vPage;
        int no = objVector.size();
        Obj o = null;

        // object as graphics
        String name = "";
        int type = 0;
        double x = 0.0;
        double y = 0.0;
        double w = 0.0;
        double h = 0.0;
        String attrib = "";
        String data = "";
        String format = "";
        Vector dat = null;

        // loop to render objects
        RenderEvent re = new RenderEvent(vp);

        for (int i = 0; i < no; i++) {
            o = (Obj) objVector.elementAt(i);

            // get an attribute of the object
            name = o.getName();
            type = o.getType();
            x = o.getX();
            y = o.getY();
            w = o.getW();
            h = o.getH();
            data = o.getData();
            format = o.getFormat();
            attrib = o.getAttrib();
            dat = o.getVector();

            // pre render event
            re.setProperties(ObvaRen.EVENT_RENDER_OBJECT, renderTarget, g2Render, vp.getPageIndex(), name);
            // One event object is reused and overwritten for every object, so a listener must not
            // keep it past the call.
            vp.fireRenderEvent(re);

            // render this object
            renderObject(g2Render, name, type, x, y, w, h, data, format, attrib, dat, renderTarget);

            // post render event
            re.setProperties(ObvaRen.EVENT_RENDER_OBJECTAFTER, renderTarget, g2Render, vp.getPageIndex(), name);
            vp.fireRenderEvent(re);
        }
    }

    /**
     * Transform Graphics2D.
     * Transformation order: scale -> translate.
     *
     * @param g2  Graphics2D.
     * @param attrib attribute.
     */
    protected void transformGraphics(Graphics2D g2, String attrib) {

        double scaleFactor = getLogicToScreenScaleFactor(attrib);
        double scaleX = getAttribDouble(vp, attrib, "scaleX");
        double scaleY = getAttribDouble(vp, attrib, "scaleY");
        double scaleMagnifierX = scaleFactor * scaleX;
        double scaleMagnifierY = scaleFactor * scaleY;
        // Scaling comes first, so the translation and margins below are in logical units, not
        // pixels.
        g2.scale(scaleMagnifierX, scaleMagnifierY);

        // some parameters
        double translatexPos = getAttribDouble(vp, attrib, "translationX");
        double translateYPos = getAttribDouble(vp, attrib, "translationY");
        double marginX = getAttribDouble(vp, attrib, "marginLeft");
        double marginY = getAttribDouble(vp, attrib, "marginTop");
        g2.translate(translatexPos + marginX, translateYPos + marginY);
        int mode = getAttribInt(vp, attrib, "orientation");
        double pageWidth = vp.getPageWidth();
        double pageHeight = vp.getPageHeight();

        // clipping
        boolean clip = getAttribBoolean(vp, attrib, "pageClip");
        if (clip == true) {
            if (mode == 1) {
                // The clip subtracts twice the left and top margins, so the right and bottom
                // margins are taken to equal them. A non-1 orientation swaps the page sides.
                g2.clip(new Rectangle2D.Double(0, 0, pageWidth - (2.0 * marginX), (pageHeight - (2.0 * marginY))));
            } else {
                g2.clip(new Rectangle2D.Double(0, 0, pageHeight - (2.0 * marginX), (pageWidth - (2.0 * marginY))));
            }
        }
    }

    /**
     * Update object data.
     *
     * @param vp ObvaRen
     * @param o an object
     */
    protected void updateGridObject(ObvaRen vp, Obj o) {

        // update only if w and h are all zero.
        double w = o.getW();
        double h = o.getH();

        // not regular
        if (w == 0.0 && h == 0.0) {
        } else {
            // Only a grid with both w and h zero is resized; any explicit size is kept.
            return;
        }

        // view attribute
        String attrib0 = vp.getPageAttrib();

        // parameters (page)
        double lm = getAttribDouble(vp, attrib0, "marginLeft");
        double rm = getAttribDouble(vp, attrib0, "marginRight");
        double tm = getAttribDouble(vp, attrib0, "marginTop");
        double bm = getAttribDouble(vp, attrib0, "marginBottom");
        double[] pageSize = this.getPageSize(vp, attrib0);

        // update global attribute
        Util u = new Util();
        String attrib = o.getAttrib();
        String attrib2 = "intValue=1;intValue2=1";
        attrib = u.mergeAttrib(attrib, attrib2);
        o.setAttrib(attrib);

        // grid covers the effective page
        double ax = 0.0;
        double ay = 0.0;
        // The grid covers the effective page, since drawing coordinates start at the page margins.
        double aw = pageSize[0] - lm - rm;
        double ah = pageSize[1] - tm - bm;
        o.setX(ax);
        o.setY(ay);
        o.setW(aw);
        o.setH(ah);
        vp.storePage();
    }

    /**
     * Update header object data.
     *
     * @param vp ObvaRen
     * @param o an object
     */
    protected void updateHeaderObject(ObvaRen vp, Obj o) {

        String data = o.getData();
        if (data.length() == 0) {
            return;
        }

        // margins
        String attrib = o.getAttrib();
        double marginLeft = getAttribDouble(vp, attrib, "objectMarginLeft");
        double marginRight = getAttribDouble(vp, attrib, "objectMarginRight");
        double marginTop = getAttribDouble(vp, attrib, "objectMarginTop");
        double marginBottom = getAttribDouble(vp, attrib, "objectMarginBottom");

        // view attribute
        String attrib0 = vp.getPageAttrib();

        // parameters (page)
        double lm = getAttribDouble(vp, attrib0, "marginLeft");
        double rm = getAttribDouble(vp, attrib0, "marginRight");
        double tm = getAttribDouble(vp, attrib0, "marginTop");
        double bm = getAttribDouble(vp, attrib0, "marginBottom");
        double[] pageSize = this.getPageSize(vp, attrib0);

        // analyze attribute
        Font font = getAttribFont(vp, attrib, "");

        // header height
        double ah = vp.text.calcString(data, font)[1];
        // The height is one text line plus the object's top and bottom margins.
        ah = ah + marginTop + marginBottom;

        // header border
        double ax = 0.0;
        double ay = 0.0;
        double aw = pageSize[0] - lm - rm;
        o.setX(ax);
        o.setW(aw);
        o.setH(ah);
        if (o.getType() == ObvaRen.OBJECT_HEADER) {
            // A header sits just above the content origin, inside the top margin.
            ay = -ah;
            o.setY(ay);
        } else if (o.getType() == ObvaRen.OBJECT_FOOTER) {
            // A footer starts at the bottom of the effective page, inside the bottom margin.
            ay = pageSize[1] - tm - bm;
            o.setY(ay);
        }

        vp.setW2(o.getW());
        vp.setH2(ah);
        vp.setY2(o.getY() + ah);
        vp.storePage();
    }

    /**
     * Update image object data.
     *
     * @param vp ObvaRen
     * @param o an object
     */
    protected void updateImageObject(ObvaRen vp, Obj o) {

        // data
        String data = o.getData().trim();
        String fileName = "";
        String url = "";

        // Validate attribute
        String objectName = o.getName();

        // get an image object from a hashtable
        Image image = null;
        boolean existInPDL = false;
        String underBase = this.getAttribValue(data, "underBase");
        // With underBase, the image is already in the image list under the object name and is not
        // added again.
        if (underBase.length() > 0) {
            existInPDL = true;
            image = vp.getImageFromList(objectName);
        } else {
            fileName = this.getAttribValue(data, "fileName");
            if (fileName.length() > 0) {
                image = this.getImage(fileName, 0);
            }
            url = this.getAttribValue(data, "url");
            if (url.length() > 0) {
                // When both fileName and url are given, the URL image replaces the file image.
                image = this.getImage(url, 1);
            }
        }
        if (image == null) {
            return;
        }

        // add image to hash table
        if (existInPDL == false) {
            // Images are stored under the object name, which is where drawImage looks them up.
            vp.addImageToList(objectName, image);
        }

        // final calculation for w and h
        double ww = o.getW();
        double hh = o.getH();

        // keepAspectRatio
        String attrib = o.getAttrib();
        boolean keep = this.getAttribBoolean(vp, attrib, "keepAspectRatio");
        if (keep == true) {
            int iw = image.getWidth(null);
            int ih = image.getHeight(null);
            if (iw == 0) {
                // A zero image width returns without touching the height, W2 or H2.
                return;
            }
            // The height follows the image proportions. A width of 100 with a 400x300 image gives
            // 75.
            hh = ww * ih / iw;
            o.setH(hh);
        }

        vp.setW2(ww);
        vp.setH2(hh);
    }

    /**
     * Update object data.
     *
     * @param vp ObvaRen
     * @param o an object
     */
    protected void updateRegionObject(ObvaRen vp, Obj o) {

        // util
        Util u = new Util();

        // attrib
        String attrib0 = o.getAttrib();

        // scale
        double sx = 1.0;
        double sy = 1.0;
        double[] scale = this.getMapScaleFactor(vp);
        sx = scale[0];
        sy = scale[1];

        // data
        String data = o.getData();
        double[] bounds = u.getBoundingRect1(data);

        // mapping parameter
        double[] param = vp.getMappingParam();
        // Without a full mapping, the object keeps its position and size and gets no mask.
        if (param.length < 8) {
            return;
        }
        double x = 0.0;
        double y = 0.0;
        double w = 0.0;
        double h = 0.0;
        // Bounds are mapped into page space. With source origin 0, destination origin 10, scale
        // 0.2 and a left bound of 500, x is 110.
        x = param[4] + (sx * (bounds[0] - param[0]));
        y = param[5] + (sy * (bounds[1] - param[1]));
        w = sx * (bounds[2] - bounds[0]);
        h = sy * (bounds[3] - bounds[1]);
        o.setX(x);
        o.setY(y);
        o.setW(w);
        o.setH(h);

        // set attribute
        String attrKey = "";
        String attrValue = "";
        attrKey = "transformType";
        attrValue = "0";
        String attrib = attrKey + "=" + attrValue;
        attrKey = "objectRotation";
        attrValue = "0";
        attrib = attrib + ";" + attrKey + "=" + attrValue;

        // cached bounds
        attrKey = "b0";
        // The unmapped top-left of the bounds is cached in the attribute as b0 and b1.
        attrValue = "" + bounds[0];
        attrib = attrib + ";" + attrKey + "=" + attrValue;
        attrKey = "b1";
        attrValue = "" + bounds[1];
        attrib = attrib + ";" + attrKey + "=" + attrValue;
        attrib = u.mergeAttrib(attrib0, attrib);
        o.setAttrib(attrib);

        // make mask image
        Cad cad = new Cad();
        // The mask image becomes the object's vector, replacing any previous content.
        BufferedImage maskImage = cad.makeMaskImage(vp, this, data, this.getMaskScaleFactor(vp), bounds);

        // add image object
        Vector imageVector = new Vector(1);
        imageVector.add(maskImage);
        o.setVector(imageVector);
    }

    /**
     * Update string object data.
     *
     * @param vp ObvaRen.
     * @param o an object.
     */
    protected void updateStringObject(ObvaRen vp, Obj o) {

        String data = o.getData();
        if (data.length() == 0) {
            return;
        }
        String attrib = o.getAttrib();
        Util u = new Util();

        // If not autoSize, the current size is kept
        boolean autoSize = u.getAttribBoolean(attrib, "autoSize", true);
        // Without autoSize, the object keeps its stored size and only reports its bounds.
        if (autoSize == false) {
            vp.setW2(o.getW());
            vp.setH2(o.getH());
            vp.setY2(o.getY() + o.getH());
            vp.setX2(o.getX());
            return;
        }

        // margins
        double marginLeft = getAttribDouble(vp, attrib, "objectMarginLeft");
        double marginRight = getAttribDouble(vp, attrib, "objectMarginRight");
        double marginTop = getAttribDouble(vp, attrib, "objectMarginTop");
        double marginBottom = getAttribDouble(vp, attrib, "objectMarginBottom");
        double objectAlign = getAttribInt(vp, attrib, "objectAlign");

        // analyze attribute
        Font font = getAttribFont(vp, attrib, "");

        // w and h
        double ww = 0.0;
        double hh = 0.0;
        double[] size = vp.text.calcString(data, font);
        double w = size[0];
        double h = size[1];
        // The object size is the text size plus margins.
        ww = w + marginLeft + marginRight;
        hh = h + marginTop + marginBottom;
        o.setW(ww);
        o.setH(hh);
        ww = o.getW();
        hh = o.getH();
        double ax = 0.0;
        double ay = 0.0;
        ax = o.getX();
        ay = o.getY();
        double bx = ax;
        if (objectAlign == ObvaRen.ALIGN_CENTER || objectAlign == ObvaRen.ALIGN_RIGHT) {
            if (objectAlign == ObvaRen.ALIGN_CENTER) {
                // x was the centre for align 1 and the right edge for align 2. With x 100 and
                // width 40, align 1 gives 80 and align 2 gives 60.
                bx = ax - ww / 2.0;
            } else if (objectAlign == ObvaRen.ALIGN_RIGHT) {
                bx = ax - ww;
            }

            // update global attribute
            String attrib0 = "objectAlign=0";
            // objectAlign is reset to 0 so the shift is not applied again on the next update and
            // drawString places the text from the left.
            attrib = u.mergeAttrib(attrib, attrib0);
            o.setX(bx);
            o.setAttrib(attrib);
        }

        // total bounds
        vp.setW2(ww);
        vp.setH2(hh);
        vp.setY2(ay + hh);
        vp.setX2(bx);
        vp.storePage();
    }

    /**
     * Update table object data.
     *
     * @param vp ObvaRen
     * @param o an object
     */
    protected void updateTableObject(ObvaRen vp, Obj o) {

        o.setVector(null);

        // try to make a page break over 1st tableRow
        Util u = new Util();

        String tblName0 = o.getName();
        int tblType0 = o.getType();
        double tblX0 = o.getX();
        double tblY0 = o.getY();
        String tblData0 = o.getData();
        String tblAttrib0 = o.getAttrib();
        String tblFormat0 = this.getAttribString(vp, o.getFormat(), "tableFormat");

        // reformat format for the table format (if any)
        String tableFormatAttr = "tableFormat=\"" + tblFormat0 + "\"";

        // rows are drawn without the table border
        String rowAttrib = u.mergeAttrib(tblAttrib0, "objectBorderOn=false");

        // Split table into tableRow
        String sepRow = "";
        sepRow = vp.getTableSepRow();
        if (sepRow.length() == 0) {
            sepRow = ObvaRen.TABLESEP_ROW;
        }
        String[] rowData = u.stringToStringArray(tblData0, sepRow);
        int toRow = rowData.length;

        // w * h
        double rowW = 0.0;
        double rowH = 0.0;

        // page break parameters
        String viewOption = vp.getPageAttrib();
        double torh = getAttribDouble(vp, viewOption, "marginTop");
        double borh = getAttribDouble(vp, viewOption, "marginBottom");
        double[] pageSize = this.getPageSize(vp, viewOption);
        double viewHeight = pageSize[1] - torh - borh;

        // tableRow data
        Vector vRow = null;
        Obj oRow = null;
        int stopVirtual = 0;
        int pageBreaks = 0;
        // The current page is stored before the index is read, because the loop selects other
        // pages and firstPage is restored at the end.
        vp.storePage();
        int currentNo = vp.getPageIndex();
        int pageIndex = currentNo;

        // process tableRow according to the availability
        int i = 0;
        double ty = tblY0;
        double tableStartY = tblY0;
        int firstPage = pageIndex;

        // last page
        Vector vLastPage = new Vector(1);

        // loop for making a page break
        while (stopVirtual == 0) {

            // prepare a page table and get total numeric values
            if (i < toRow) {
                // Each row is laid out at the current ty, because its cells take their y from the
                // row object. A row that later turns out not to fit is rebuilt at the top of the
                // next page rather than reused.
                oRow = new Obj("", ObvaRen.OBJECT_TABLEROW, tblX0, ty, 0, 0, rowData[i], tableFormatAttr, rowAttrib);
                vRow = this.updateTableRowObject(vp, oRow);
                rowW = vp.getW2();
                rowH = vp.getH2();
            }

            // not over view height
            if (ty + rowH <= viewHeight && i < toRow) {

                // update a row for copying into the page table and get total values
                oRow.setW(rowW);
                oRow.setH(rowH);

                oRow.setVector(vRow);
                vLastPage.add(oRow);

                // update y data for the next row
                ty = ty + rowH;

            } else if (ty + rowH > viewHeight || i == toRow) {

                // select virtual page
                if (vp.getPageCount() < 0 || pageIndex >= vp.getPageCount()) {
                    // An index equal to the page count is one past the last page. It is selected
                    // and given the current view attribute; an index further beyond is not
                    // selected at all.
                    if (pageIndex == vp.getPageCount()) {

                        // select page
                        vp.setPageIndex(pageIndex);
                        vp.setPageAttrib(viewOption);
                    }

                } else {

                    // display current page
                    if (pageIndex != currentNo) {
                        vp.setPageIndex(pageIndex);
                    }
                }

                // no break or first page
                if (pageBreaks > 0) {

                    // remove current object and replace it with a dummy object if the object exists on a page
                    if (vp.getObjectIndex(tblName0) < 0) {
                    } else {
                        // On every page after the first, any object with the table's name is
                        // replaced by a new one at y 0 with empty data. Its rows come only from
                        // the vector set below.
                        vp.removeObject(tblName0);
                    }

                    // add object (according to array)
                    vp.addObject(tblName0, tblType0, tblX0, 0, 0, 0, "", tableFormatAttr, tblAttrib0);
                }

                // update page table
                double th = ty - tableStartY;
                // The piece's height is the rows placed on this page, ty minus tableStartY. For
                // example, a start of 40 with three 20-high rows gives 60.
                vp.setObjectW(tblName0, rowW);
                vp.setObjectH(tblName0, th);
                // The vector is cloned because vLastPage is cleared and refilled for the next
                // page.
                vp.setObjectVector(tblName0, (Vector)vLastPage.clone());

                // added
                vp.storePage();

                // initialize for the top of new virtual page
                tableStartY = 0.0;
                // Continuation pages start the table at the top of the effective page.
                ty = 0.0;

                // update handling values
                pageBreaks++;
                pageIndex++;
                vLastPage.clear();

                // update org table for continious table
                if (i < toRow) {
                    // The row that overflowed opens the new page, rebuilt at ty 0 so its cells sit
                    // at the page top.
                    oRow = new Obj("", ObvaRen.OBJECT_TABLEROW, tblX0, ty, 0, 0, rowData[i], tableFormatAttr, rowAttrib);
                    vRow = this.updateTableRowObject(vp, oRow);
                    rowW = vp.getW2();
                    rowH = vp.getH2();
                    oRow.setW(rowW);
                    oRow.setH(rowH);
                    oRow.setVector(vRow);
                    vLastPage.add(oRow);

                    // update y data for the next row
                    ty = ty + rowH;
                }
            }   // if

            // go to next tableRow
            if (stopVirtual == 0) {
                i++;
                // The loop runs one pass past the last row, with i equal to toRow, so that the
                // else branch flushes the rows still held in vLastPage as the final page piece.
                if (i > toRow) {
                    stopVirtual = 1;
                }
            }

        }   // while

        // calculate last page number
        int lastPage = pageIndex - 1;
        // IntValue gets the last page index written. Starting on page 0 with two flushes leaves
        // pageIndex at 2, so 1 is reported; this never goes below 0.
        if (lastPage < 0) {
            lastPage = 0;
        }
        vp.setIntValue(lastPage);

        // obtain the output table size
        double tblw = vp.getObjectW(tblName0);
        // This is read before returning to firstPage, so the reported size and bottom edge
        // describe the piece on the last page written.
        double tblh = vp.getObjectH(tblName0);
        double tbly = vp.getObjectY(tblName0);
        vp.setW2(tblw);
        vp.setH2(tblh);
        vp.setY2(tbly + tblh);

        // back to a first page
        vp.setPageIndex(firstPage);
    }

    /**
     * Update a TableRow object data.
     *
     * @param vp ObvaRen.
     * @param o an object.
     * @return a row vector.
     */
    protected Vector updateTableRowObject(ObvaRen vp, Obj o) {

        o.setVector(null);

        // tableRow parameters
        String data = o.getData();
        String name = o.getName();
        String attrib = o.getAttrib();
        int type = o.getType();
        double x = o.getX();
        double y = o.getY();
        double w = o.getW();
        double h = o.getH();
        String format = o.getFormat();
        Util u = new Util();

        // helper variables
        int cellGroups = 0;

        // tableFormat
        String sepCol = vp.getTableSepCol();
        if (sepCol.length() == 0) {
            sepCol = ObvaRen.TABLESEP_COL;
        }
        String tableFormat = this.getAttribString(vp, format, "tableFormat");
        if (tableFormat.length() == 0) {
            // With no tableFormat there are no columns, so the row has no cells and null is
            // returned.
            return null;
        }

        double[] tdWidth = u.stringToDoubleArray(tableFormat, sepCol);
        cellGroups = tdWidth.length;
        if (cellGroups == 0) {
            return null;
        }

        String[] tableAttribute;
        String tableAttribute2 = "";
        tableAttribute2 = this.getAttribString(vp, format, "tableAttribute");
        if (tableAttribute2.length() > 0) {
            tableAttribute = u.stringToStringArray(tableAttribute2, sepCol);
        } else {
            tableAttribute = null;
        }

        if (tableAttribute != null && tableAttribute.length != cellGroups) {
            // When tableAttribute is given, it must have exactly one entry per column; otherwise
            // the row is dropped.
            return null;
        }

        String[] cellString = u.stringToStringArray(data, sepCol);
        // A row whose cell count differs from the column count yields null and draws nothing.
        if (cellString.length != cellGroups) {
            return null;
        }

        // initialize local valuables
        double tdw = 0.0;
        double tdh = 0.0;
        String cellAttr = "";
        String[] s = null;

        // loop of tableRow
        Vector vLine = new Vector(1);
        Cell oCell = null;

        for (int i = 0; i < cellGroups; i++) {

            // Loop of cell
            s = cellString;

            // no data
            if (s[i].length() == 0) {
                // An empty cell becomes a single space so it still produces a line and a height.
                s[i] = " ";
            }

            // cell Format
            if (tableAttribute != null) {

                // no cell attribute
                cellAttr = tableAttribute[i];
            }

            // convert from body attribute to text atribute
            cellAttr = u.mergeAttrib(attrib, u.convertTagToAttrib(cellAttr, "font", "fontBold,fontItalic,fontSize", ":", ">"));

            // create a temporary text object to break the cell text into lines
            vp.addObject("___dummy_text", ObvaRen.OBJECT_TEXT, 0.0, 0.0, tdWidth[i], 0.0, s[i], "", cellAttr);

            // create total text object
            Vector vTl = (Vector)vp.getObjectVector("___dummy_text").clone();
            // The line vector is cloned before the temporary object is removed, and the clone is
            // kept for the cell.
            vp.removeObject2("___dummy_text");
            // The temporary object sits at y 0, so the Y2 left after adding it is taken as this
            // cell's text height.
            double tdh3 = vp.getY2();

            // The row height is the tallest cell.
            if (tdh3 > tdh) {
                tdh = tdh3;
            }

            // push the row
            vLine.addElement(vTl);
        }

        // initialize
        String attr = "";

        // add line into page table
        double pos = x;
        double sum = 0.0;
        Vector vCell = new Vector(1);
        int cellSize = tdWidth.length;
        for (int i = 0; i < cellSize; i++) {

            // tableAttribute exists for each cell
            if (tableAttribute != null) {
                attr = tableAttribute[i];
            }

            // calculate each cell X position from cell width
            tdw = tdWidth[i];
            sum = sum + tdw;
            if (i > 0) {
                // Each cell starts where the previous one ends. For widths 30|50|20 at x 10, the
                // cells start at 10, 40 and 90, and the sum is 100.
                pos = pos + tdWidth[i - 1];
            }

            // definition
            oCell = new Cell(vp, pos, y, tdw, tdh, (Vector) vLine.elementAt(i), attr);

            // add cell
            vCell.add(oCell);
        }

        // set total row size data
        o.setVector(vCell);
        o.setW(sum);
        o.setH(tdh);

        // Callers read the row size through W2, H2 and Y2 right after this call.
        vp.setY2(y + tdh);
        vp.setW2(sum);
        vp.setH2(tdh);

        return vCell;
    }

    /**
     * Update text object.
     *
     * @param vp ObvaRen.
     * @param o an object.
     */
    protected void updateTextObject(ObvaRen vp, Obj o) {

        // Loop of text object
        o.setVector(null);
        String data = o.getData();
        if (data.length() == 0) {
            return;
        }
        String name = o.getName();
        String attrib = o.getAttrib();
        int type = o.getType();
        double x = o.getX();
        double y = o.getY();
        double w = o.getW();
        double h = o.getH();
        String format = o.getFormat();
        double margin_left = this.getAttribDouble(vp, attrib, "objectMarginLeft");
        double margin_right = this.getAttribDouble(vp, attrib, "objectMarginRight");

        // object width
        double tmpW = 0.0;
        tmpW = w - margin_left - margin_right;

        // draw string
        Vector vLine = null;
        // This quarter-unit threshold matches drawText, so text narrower than that is neither
        // broken into lines nor drawn.
        if (tmpW < (vp.getUnit() / 4.0)) {

            // no data is represented
            return;
        }

        // Analize attribute
        Font font;
        font = this.getAttribFont(vp, attrib, "");

        // break the text into lines
        vLine = vp.text.lineBreakParagraphs(data, tmpW, font);

        // page break parameters
        String viewOption = vp.getPageAttrib();
        double overflowHeight = 0.0;
        double marginTop = this.getAttribDouble(vp, attrib, "objectMarginTop");
        double marginBottom = this.getAttribDouble(vp, attrib, "objectMarginBottom");
        double marginTopPage = this.getAttribDouble(vp, viewOption, "marginTop");
        double marginBottomPage = this.getAttribDouble(vp, viewOption, "marginBottom");
        double[] pageSize = this.getPageSize(vp, viewOption);
        // Usable height is the page height minus the page margins, then minus the object margins.
        // For example, 297 - 10 - 10 - 2 - 2 = 273.
        overflowHeight = pageSize[1] - marginTopPage - marginBottomPage;
        overflowHeight = overflowHeight - marginTop - marginBottom;
        double availableHeight = 0.0;
        // The first chunk only gets the space below the object's top: with y 100, 273 becomes 173.
        availableHeight = overflowHeight - y;

        // store current page number
        vp.storePage();
        int currentNo = 0;
        currentNo = vp.getPageIndex();

        // loop for making a page break
        int pageBreaks = 0;
        int pageIndex = currentNo;
        double lineSpace = getAttribDouble(vp, attrib, "lineSpace");
        int toLine = 0;
        int more = 0;
        toLine = vLine.size();
        // The text is cut into page-sized chunks. more counts the lines already placed and the
        // loop ends once every line is on a page.
        while (more >= 0 && more < toLine) {
            if (pageBreaks > 0) {
                // After the first break, each chunk starts at the page top and may use the full
                // usable height.
                availableHeight = overflowHeight;
            }
            Vector vPage = pageBreakParagraph(vp, vLine, more, availableHeight, lineSpace);

            // select virtual page
            if (vp.getPageCount() < 0 || pageIndex >= vp.getPageCount()) {
                // Same page selection rule as for tables: only an index equal to the page count,
                // one past the last page, is selected and given the view attribute.
                if (pageIndex == vp.getPageCount()) {

                    // select page
                    vp.setPageIndex(pageIndex);
                    vp.setPageAttrib(viewOption);
                }

            } else {

                // display current page
                if (pageIndex != currentNo) {
                    vp.setPageIndex(pageIndex);
                }
            }

            // no break or first page
            if (pageBreaks > 0) {

                // remove current object and replace it with a dummy object if the object exists on a page
                if (vp.getObjectIndex(name) < 0) {
                } else {
                    // The continuation object is placed at y 0 with empty data. Its lines come
                    // only from the vector set below.
                    vp.removeObject(name);
                }

                // set
                vp.addObject(name, type, x, 0, w, 0, "", format, attrib);
            }

            // update page table
            vp.setObjectH(name, vp.getH2() + marginTop + marginBottom);
            // The height set just above is H2, written by pageBreakParagraph, plus the object
            // margins. The vector holds only this page's lines.
            vp.setObjectVector(name, vPage);

            // added
            vp.storePage();

            // update virtual y data from the table
            vp.setY2(vp.getObjectY(name) + vp.getObjectH(name));

            // no data
            if ((vPage == null) || (vPage.size() == 0)) {
                // A chunk with no lines means even the next line does not fit a full page.
                // Breaking here is what ends the loop in that case.
                break;
            }

            // update handling values
            pageBreaks++;
            // For example, chunks of 12 and then 5 lines move more to 12 and then 17.
            more = more + vPage.size();
            pageIndex++;

        }  // while

        // select original page
        vp.setPageIndex(currentNo);

        // calculate last page number
        int lastPage = pageIndex - 1;
        if (lastPage < 0) {
            lastPage = 0;
        }
        // Reports the last page index touched. One chunk on page 0 gives 0.
        vp.setIntValue(lastPage);
    }
}
