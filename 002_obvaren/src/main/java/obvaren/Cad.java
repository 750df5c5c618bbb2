/*
 * Turns point strings and attribute strings into Java2D shapes: arrows made of a line plus
 * triangular heads, and polygon objects with several parts. Point data goes from drawPolyObject,
 * which splits it into groups on '|', to drawPolyObject1, which splits each group into polygons on
 * ';'. It then goes to drawPolygon, which maps the coordinates into drawing space, and to
 * drawPolygon1, which builds the path and fills and strokes it. When transformType is 0,
 * drawPolyObject works out one scale and reference point for the whole object and passes them down
 * as transformType=2 attributes, so all parts are scaled together. makeMaskImage reuses
 * drawPolygon1 to turn the same kind of point string into a black-on-white one-bit mask.
 */
package obvaren;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

public class Cad {

	/**
	 * Draws the shaft through the renderer first, then one or two filled heads placed by
	 * arrowType; w2 is the head's width across the line and h2 its length along it, and both are 0
	 * unless attrib gives them.
	 */
	protected void drawArrow(Draw gr,Graphics2D g2,String label,int objectCount,
	        double x1,double y1,double x2, double y2,
        String points,String points2,String attrib,int gDepth) {
	    String mPolygon="";
	    int n=3;
	    double[] xp=new double[n];
	    double[] yp=new double[n];
	    double angle1=0;
	    
	    Util util=new Util();
	    double w2=util.getAttribDouble(attrib,"w2",0);
	    double h2=util.getAttribDouble(attrib,"h2",0);
//		arrowType=0: arrow head at end point
//		arrowType=1: arrow head at start point
//		arrowType=2: arrow heads at both points
	    double arrowType=util.getAttribDouble(attrib,"arrowType",0);
	    
	    // Head triangle with its base on x=0 and its tip at (h2, w2/2); for w2=6 and h2=10 the
	    // points are (0,0), (10,3) and (0,6).
	    xp[0]=0; yp[0]=0;
        xp[1]=h2; yp[1]=w2/2;
        xp[2]=0; yp[2]=w2;
        mPolygon=util.doubleArrayToString2(xp,yp,",");
        angle1=util.getLineAngle(x1,y1,x2,y2); // rotation
	    gr.renderObject(g2,"",ObvaRen.OBJECT_LINE,x1,y1,x2,y2,"","",attrib,null,gDepth);
        // The start head is turned a further 180 degrees so it points back along the line, with
        // the tip as the transform's base point and an offset of the start point minus the tip
        // coordinates.
        if (arrowType==1 || arrowType==2) { 
            String head=util.transformPolygonToString(mPolygon,
                    xp[1],yp[1], // base point
                    1,1,angle1+180, // scale and angle
                    x1-xp[1],y1-yp[1], // translate
                    ",");
            gr.drawPolygon(g2,"",ObvaRen.OBJECT_POLYGON, 0,0,0,0,
                    head,"",attrib,gDepth);
        }

        // The end head uses the line's own angle and an offset of the end point minus the tip; an
        // arrowType other than 0, 1 or 2 draws the line with no head.
        if (arrowType==0 || arrowType==2) { 
            String head=util.transformPolygonToString(mPolygon,
                    xp[1],yp[1], // base point
                    1,1,angle1, // scale and angle
                    x2-xp[1],y2-yp[1], // translate
                    ",");
            gr.drawPolygon(g2,"",ObvaRen.OBJECT_POLYGON, 0,0,0,0,
                    head,"",attrib,gDepth);
        }
	}
	
	/**
	 * Each '|' group in points pairs with the group at the same index in points2, which holds
	 * extra attributes for it; an empty points or points2 draws nothing.
	 */
	protected void drawPolyObject(ObvaRen vp,Draw gr,Graphics2D g2,String label,int objectCount,
	        double x1,double y1,double w,double h,
        String points,String points2,String attrib,int gDepth) {
        Util util=new Util();
        String[] strArray=util.stringToStringArray(points,"|");// separate points and points2
        if (strArray.length==0) return;
        String[] strArray2=util.stringToStringArray(points2,"|");
        if (strArray2.length==0) return;
        String attrib2=attrib;
        
        int objectType=util.getAttribInt(attrib,"transformType",0);
        // Fits the whole object into the w by h box: for a bounding rect from 10,20 to 110,70 with
        // w=50 and h=25, both scales come out 0.5. A rect of zero width or height counts as 1 unit
        // so the division cannot be by zero.
        if (objectType==0) { // use points to get bounding rect
            attrib2=util.mergeAttrib(attrib2,"transformType=2");
            double[] b=util.getBoundingRect(points);// left,top,right,bottom
            if (b==null) return;
            double w1=b[2]-b[0];
            double h1=b[3]-b[1];
            if (w1==0) w1=1;
            if (h1==0) h1=1;
            double scaleX=w/w1;
            double scaleY=h/h1;
            
            boolean b1=gr.getAttribBoolean(vp,attrib,"keepAspectRatio");
            if (b1) scaleY=scaleX;// keep aspect ratio
            
            String at="";
            at+="objectScaleX="+scaleX+";";
            at+="objectScaleY="+scaleY+";";
            
            // The rect's top-left corner is the reference point that drawPolygon moves onto objX1,
            // objY1 after scaling.
            at+="refX1="+b[0]+";";
            at+="refY1="+b[1]+";";

            at+="objX1="+x1+";";
            at+="objY1="+y1;
            // transform: translate, scale
            attrib2=util.mergeAttrib(attrib2,at);
        }
        int subType=ObvaRen.OBJECT_POLYGON;
        String attrib3=attrib2;
        // Groups past the end of points2 reuse attrib3 from the last group that had an entry, not
        // the plain attrib2.
        for (int i4=0;i4<strArray.length;i4++) {
            if (i4<strArray2.length)
                attrib3=util.mergeAttrib(attrib2,strArray2[i4]);

            int subType2=util.getAttribInt(attrib3,"subType",0);
            // subType 0 gives a closed polygon and 1 an open polyline. Any other value keeps the
            // previous group's choice.
            if (subType2==0) subType=ObvaRen.OBJECT_POLYGON;
            else if (subType2==1) subType=ObvaRen.OBJECT_POLYLINE;
            drawPolyObject1(vp,gr,g2,label,subType,x1,y1,w,h,
                    strArray[i4],"",attrib3, gDepth);

        }        
	}
	
	/**
	 * Splits one group into single polygons on ';' and draws each one with the same subType and
	 * attributes.
	 */
	protected void drawPolyObject1(ObvaRen vp,Draw gr,Graphics2D g2,String label,int subType,
	        double x1,double y1,double w,double h,
        String points,String points2,String attrib,int gDepth) {
	    Util util=new Util();
	    String tok=";";
	    
        String[] strArray=util.stringToStringArray(points,tok);
        if (strArray.length==0) return;
        
        for (int i=0;i<strArray.length;i++) {
            drawPolygon(vp,gr,g2,label,subType,x1,y1,w,h,strArray[i],
                    "",attrib,gDepth);
        }
	}
	
	/**
	 * transformType chooses how the raw points reach drawing space: 0 maps them into x1,y1,w,h, 1
	 * passes zero width and height, and 2 applies the scale, rotation and reference carried in
	 * attrib. Any other value leaves xyArray null, so nothing is drawn.
	 */
	protected void drawPolygon(ObvaRen vp,Draw gr,Graphics2D g2,String label,int subType,
	        double x1,double y1,double w,double h,
	        String points,String points2,String attrib,int gDepth) {
	    Util util=new Util();
	    double[] xyArray=null;

	    int objectType=util.getAttribInt(attrib,"transformType",0);
        points=points.trim();
        if (objectType==0) { // use all units of x,y,w, h
            xyArray=util.transform(points,x1,y1,w,h,
                    gr.getAttribBoolean(vp,attrib,"keepAspectRatio"));
        }
        else if (objectType==1) {
            xyArray=util.transform(points,x1,y1,0,0,
                    gr.getAttribBoolean(vp,attrib,"keepAspectRatio"));
        }
        else if (objectType==2) {// hipoly
            String tok=",";
            // Numbers are split on commas when the string has any comma, otherwise on spaces.
            int n=points.indexOf(tok); // if comma separates x and y
            if (n==-1) tok=" ";         
            
            double[] p=util.stringToDoubleArray(points,tok);
            if (p==null) return;
            
            boolean b1=gr.getAttribBoolean(vp,attrib,"keepAspectRatio");
            
            double angle1=util.getAttribDouble(attrib,"objectRotation",0); // rotation
            double scaleX=util.getAttribDouble(attrib,"objectScaleX",1);
            double scaleY=util.getAttribDouble(attrib,"objectScaleY",1);
            if (b1) scaleY=scaleX;
            double refX1=util.getAttribDouble(attrib,"refX1",0);// before transform
            double refY1=util.getAttribDouble(attrib,"refY1",0);
            double objX1=util.getAttribDouble(attrib,"objX1",x1);// after transform
            double objY1=util.getAttribDouble(attrib,"objY1",y1);
            
            // The reference point is scaled so that the offset objX1-refX1 moves it onto objX1:
            // refX1=10, scaleX=0.5 and objX1=200 give a reference of 5 and an offset of 195.
            refX1*=scaleX;
            refY1*=scaleY;

            xyArray=util.transformPolygonArrayToArray(p,refX1,refY1,
                    scaleX,scaleY,angle1,
                    objX1-refX1,objY1-refY1,",");
        }
        
        if (xyArray==null) return;
        drawPolygon1(vp,gr,g2,subType,attrib,xyArray);
	}
	
	/**
	 * xyArray holds x,y pairs in order; a trailing odd value is ignored, and an empty array draws
	 * nothing. Fill comes before stroke so the outline is painted over the fill, and the caller's
	 * color and stroke are put back afterwards.
	 */
	protected void drawPolygon1(ObvaRen vp,Draw gr,Graphics2D g2,
	        int subType,String attrib,double[] xyArray) {
	    double x,y,x0,y0;
	    int n;
	    GeneralPath path;
	    
        n=xyArray.length/2; if (n==0) return;
        // Even-odd winding leaves areas that are enclosed an even number of times, such as a hole
        // inside an outline, unfilled.
        path=new GeneralPath(GeneralPath.WIND_EVEN_ODD, n);
        
        x0=xyArray[0]; y0=xyArray[1];
        path.moveTo((float)x0,(float)y0);
        
        for (int j=1;j<n;j++) {
            x=xyArray[2*j]; y=xyArray[2*j+1];
            path.lineTo((float)x,(float)y);
        }
        
        // Only polygons are closed; a polyline stays open between its first and last point.
        if (subType==ObvaRen.OBJECT_POLYGON) path.closePath(); //polygon
        
		if (gr.getAttribBoolean(vp,attrib,"fillOn")) {
			Color color=g2.getColor();
			g2.setColor(gr.getAttribColor(vp,attrib,"fillColor"));
			g2.fill(path);
			g2.setColor(color);				
		}
        if (gr.getAttribBoolean(vp,attrib,"strokeOn")) {
            Color color=g2.getColor();
            Stroke bs=g2.getStroke();

            g2.setColor(gr.getAttribColor(vp,attrib,"strokeColor"));
            
            g2.setStroke(gr.getAttribStroke(vp,attrib,""));
            
            g2.draw(path);
            g2.setColor(color);	
            
            g2.setStroke(bs);				
        }
	}
	
	/**
	 * b is the bounding rect as left, top, right, bottom, in the same units as points. Each ';'
	 * polygon is shifted by the rect's corner, scaled by ps and filled black; the result is null
	 * when points holds no polygons.
	 */
	protected BufferedImage makeMaskImage(ObvaRen vp,Draw gr,
	        String points,double[] ps,double[] b) {
	    Graphics2D g2;
	    BufferedImage im;
	    
        // ps holds pixels per unit along x and y. The image size is the bounding rect times these,
        // truncated and kept at one pixel at least each way, as the BufferedImage constructor needs.
        double dx=ps[0]; // d.w/w, pixel/mm
        double dy=ps[1];
        int w=Math.max(1,(int)(dx*(b[2]-b[0])));
        int h=Math.max(1,(int)(dy*(b[3]-b[1])));
    // draw bitmap
        im=new BufferedImage(w,h,BufferedImage.TYPE_BYTE_BINARY);
        g2=(Graphics2D)im.getGraphics();
        g2.setColor(new Color(255,255,255)); // bg
        g2.fillRect(0,0,w,h);
        
        String attrib="strokeOn=false;fillColor=RGB(0,0,0);fillOn=true;transformType=1"; // black 
        Util util=new Util();
        String[] strArray=util.stringToStringArray(points,";");
        if (strArray.length==0) return null;
        String tok=",";
        // The separator is chosen from the first polygon only and then used for all of them.
        int n=strArray[0].indexOf(tok); // if comma separates x and y
        if (n==-1) tok=" "; // space
        
        for (int i=0;i<strArray.length;i++) {

            double[] p=util.transformStringToDoubleArray(strArray[i],tok,
                    b[0],b[1],dx,dy);
            
            // A polygon that fails to parse is skipped and the rest of the mask is still drawn.
            if (p!=null) 
                drawPolygon1(vp,gr,g2,ObvaRen.OBJECT_POLYGON,attrib,p);// black polygon
        }
        return im;
	}
}
