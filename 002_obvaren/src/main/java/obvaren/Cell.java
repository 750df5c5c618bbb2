/*
 * Holds one rectangular table cell: its position and size, which of its four sides get border
 * lines, an optional fill color, text alignment and color, and a text offset, all parsed once from
 * a tag string at construction. draw paints the fill, then the borders in the graphics' current
 * color and stroke, then hands the cell's layouts to the text renderer with the cell's own
 * attributes merged into the caller's.
 */
package obvaren;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

public class Cell {

  ObvaRen vp;
  private double x,y,w,h;
  /**
   * A side is drawn only when its flag is exactly 1.
   */
  private int bl=0,br=0,bt=0,bb=0;// border lines
  int align=0;
  int fillOn=0;
  Color fillColor=Color.white;
  /**
   * Text offset as a fraction of the cell's width and height.
   */
  double shiftx=0;
  double shifty=0;
  /**
   * Cell-specific attributes; setAttrib appends objectAlign and textColor entries to this base.
   */
  String attrib="objectBorderOn=false";  
  private Vector layouts; // for the cell

  //Construct the cell
  
  public Cell() {
  }

  /**
   * tag must not be null, since setAttrib reads its length; a fill entry also needs vp and its io
   * to be set.
   */
  public Cell(ObvaRen vp,double x1,double y1,double w1,double h1,
          Vector vector,String tag) {
      this.vp=vp;
      x=x1;
      y=y1;
      w=w1;
      h=h1;
      layouts=vector;
      
      setAttrib(tag);
  }

  protected void draw(Draw gr,Graphics2D g2,String attrib,int gDepth) {
      Util util=new Util();
      
      String attrib2=util.mergeAttrib(attrib,this.attrib);
      
      if (fillOn==1) {
          Color color=g2.getColor();
          g2.setColor(fillColor);
          g2.fill(new Rectangle2D.Double(x,y,w,h));
          g2.setColor(color);
      }

      if (bl==1) { // border line
          g2.draw(new Line2D.Double(x,y,x,y+h));
      }
      if (br==1) { // border line
          g2.draw(new Line2D.Double(x+w,y,x+w,y+h));
      }
      if (bt==1) { // border line
          g2.draw(new Line2D.Double(x,y,x+w,y));
      }
      if (bb==1) { // border line
          g2.draw(new Line2D.Double(x,y+h,x+w,y+h));
      }
      
      // With shift 50,25 on a cell 40 wide and 20 high, the text box starts 20 to the right of and
      // 5 below the cell corner.
      gr.drawText(g2,"",ObvaRen.OBJECT_TEXT,x+shiftx*w,y+shifty*h,w,h,"","",attrib2,layouts,gDepth);
  }

  protected Vector getVector() {
      return layouts;
  }

  private void setAttrib(String tag) {
  // from cell tag create cell attributions
    if (tag.length()==0) return;
    Util util=new Util();
    String value=util.getAttribValue2(tag,"border",":",">");
        if (value.length()>0) { // left,right,top,bottom
            int[] a=util.stringToIntArray(value,",");
            // Borders are set only when at least four numbers are given, in left, right, top,
            // bottom order; fewer numbers leave all four at 0.
            if (a.length>3) {
                bl=a[0]; 
                br=a[1]; 
                bt=a[2]; 	
                bb=a[3]; 
            }
        }
    value=util.getAttribValue2(tag,"align",":",">");
    if (value.length()>0)
        { 
        align=util.stringToInteger(value);
        attrib=attrib+";"+"objectAlign="+align;
        }
    
    value=util.getAttribValue2(tag,"fill",":",">");
    if (value.length()>0)
        { 
        // The bare value is wrapped as RGB(...) before conversion, and the same form is used for
        // textColor below.
        String color="RGB("+value+")";
        fillColor=vp.io.rgbToColor(color);
        fillOn=1;
        }
    
    value=util.getAttribValue2(tag,"color",":",">");
    if (value.length()>0)
        { 
        String color="RGB("+value+")";
        attrib=attrib+";"+"textColor="+color;
        }
    
    value=util.getAttribValue2(tag,"shift",":",">");
    if (value.length()>0)
        { 
        double[] a=util.stringToDoubleArray(value,",");
        if (a.length>1) {
            shiftx=a[0]/100;
            shifty=a[1]/100;
        }
        }
  }

  protected void setVector(Vector vector) {
      layouts=vector;
  }
}
