/*
 * Helpers that read "key=value;" attribute strings, split delimited number lists, measure bounding
 * boxes and scale, rotate or move point lists. Nearly every parser rests on parseString1, which
 * cuts a string at the first match of a delimiter; getTokenCount, the stringTo*Array methods and
 * getAttribValue2 build on it. Numbers that fail to parse become 0 rather than throwing. No state
 * is kept, and transformPolygonArrayToArray alone overwrites the array it is given.
 */
package obvaren;

import java.awt.geom.AffineTransform;
import java.util.StringTokenizer;

public class Util {
	/**
	 * Looks up tagName in scaleTag, splits its value on commas and pairs each piece with the
	 * comma-separated names in order. "scale=2,3" with tagName "scale", sep "=", pairSep ";" and
	 * names "sx,sy" gives "sx=2;sy=3;". A count mismatch gives "".
	 */
	protected String convertTagToAttrib(String scaleTag,String tagName,String names,String sep,String pairSep) {
		String attrib = "";
		if(scaleTag.length() == 0) return attrib;
		String scaleValue = getAttribValue2(scaleTag,tagName,sep,pairSep);
		String[] values = stringToStringArray(scaleValue,",");
		String[] attribsName = stringToStringArray(names,",");
		if(values.length != attribsName.length) return attrib;
		for(int i = 0 ; i < attribsName.length ; i++) {
			attrib += attribsName[i] + "=" + values[i] + ";";
		}
		return attrib;
	}
	
	/**
	 * Interleaves as x0 sep y0 sep x1 ..., so {1,2}, {3,4} and "," give "1.0,3.0,2.0,4.0". Unequal
	 * lengths give "".
	 */
	protected String doubleArrayToString2(double[] x,double[] y,String sep) {
		String str = "";
		if(x.length != y.length) return str;
		for(int i = 0 ; i < x.length ; i++) {
			str += x[i] + sep + y[i];
			if(i != (x.length -1)) str += sep;
		}
		return str;
	}
	
	/**
	 * These typed getters use the default only when the key is absent or its value empty; a value
	 * that does not parse yields false or 0 instead.
	 */
	protected boolean getAttribBoolean(String attrib,String name,boolean def) {
		String bv = getAttribValue(attrib,name);
		if(bv.length() == 0) return def;
		return stringToBoolean(bv);
	}
	
    protected double getAttribDouble(String attrib,String name,double def) {
		String v = getAttribValue(attrib,name);
		if(v.length() == 0) return def;
		return stringToDouble(v);
    }
	
    protected int getAttribInt(String attrib,String name,int def) {
		String v = getAttribValue(attrib,name);
		if(v.length() == 0) return def;
		return stringToInteger(v);
    }
	
	protected String getAttribValue(String attrib,String name) {
		return getAttribValue2(attrib,name,"=",";");
	}
	
	/**
	 * Returns the trimmed text between sep and the next pairSep after the first match of name
	 * followed by sep, or "" if there is none. Matches are plain substring matches. Trace:
	 * "width=10;height = 20" with "height" becomes "...height = 20;", the rest "= 20;" starts with
	 * "=", and the value is "20".
	 */
	protected String getAttribValue2(String attrib,String name,String sep,String pairSep) {
		String value = "";
		if(attrib.length() == 0) return value;
		// The appended pairSep ends the last pair so its value can be cut out like the others.
		attrib += pairSep;
		String sx = "";
		if(attrib.indexOf(name) == -1) return value;
		// skip occurrences of the name until one is directly followed by the separator
		while(attrib.indexOf(name) != -1) {
			String[] sxx = parseString1(attrib,name);
			sx = sxx[1];
			sx = sx.trim();
			attrib = sx;
			if(sx.length() > sep.length()) {
				if(sx.substring(0,sep.length()).compareTo(sep) == 0) break;
			}
			if(attrib.indexOf(name) == -1) return value;
		}
		sx = parseString(sx,sep,pairSep)[0];
		// A value containing a quote is narrowed to the text between its first two quotes, so the
		// quotes are dropped.
		if(sx.indexOf("\"") >= 0) sx = parseString(sx,"\"","\"")[0];
		sx = sx.trim();
		value = sx;
		return value;
	}
	
	/**
	 * Box [minX, minY, maxX, maxY] over several point lists joined by "|", each measured by
	 * getBoundingRect1 and merged.
	 */
	protected double[] getBoundingRect(String pointsStr) {
		String[] pathStr = stringToStringArray(pointsStr,"|");
		if(pathStr.length == 0) return null;
		double[] d = null;
		double minX = 0.f,minY = 0.f,maxX = 0.f,maxY = 0.f;
		for(int i = 0 ; i < pathStr.length ; i++) {
			double[] dd = getBoundingRect1(pathStr[i]);
			if(dd != null && i == 0) {
				minX = dd[0];
				minY = dd[1];
				maxX = dd[2];
				maxY = dd[3];
			}
			if(dd != null) {
			  if(minX > dd[0]) minX = dd[0];
			  if(minY > dd[1]) minY = dd[1];
			  if(maxX < dd[2]) maxX = dd[2];
			  if(maxY < dd[3]) maxY = dd[3];
			}
		}
		d = new double[4];
		d[0] = minX;
		d[1] = minY;
		d[2] = maxX;
		d[3] = maxY;
		return d;
	}
	
	/**
	 * Box over the first nx entries; nx must be at least 1, since the extremes are seeded from
	 * index 0.
	 */
	protected double[] getBoundingRect(double[] x,double[] y,int nx) {
		double[] d = new double[4];
		double minX = x[0],minY = y[0],maxX = x[0],maxY = y[0];
		for(int i1 = 0 ; i1 < nx ; i1++) {
			if(x[i1] < minX) minX = x[i1];
			if(y[i1] < minY) minY = y[i1];
			if(x[i1] > maxX) maxX = x[i1];
			if(y[i1] > maxY) maxY = y[i1];
		}
		d[0] = minX;
		d[1] = minY;
		d[2] = maxX;
		d[3] = maxY;
		return d;
	}

	/**
	 * Box of one point list whose ";"-separated segments each hold flat x,y numbers measured by
	 * getBoundingRect2.
	 */
	protected double[] getBoundingRect1(String pointsStr) {
		String[] pathStr = stringToStringArray(pointsStr,";");
		if(pathStr.length == 0) return null;
		double[] d = null;
		double minX = 0.f,minY = 0.f,maxX = 0.f,maxY = 0.f;
		String sep = ",";
		// Numbers are split on commas if the string has any, otherwise on spaces.
		if(pointsStr.indexOf(sep) == -1) sep = " ";
		for(int i = 0 ; i < pathStr.length ; i++) {
			double[] values = stringToDoubleArray(pathStr[i],sep);
			if(values != null) {
				d = getBoundingRect2(values);
			}
			if(d != null && i == 0) {
				minX = d[0];
				minY = d[1];
				maxX = d[2];
				maxY = d[3];
			}
			if(d != null) {
			  if(minX > d[0]) minX = d[0];
			  if(minY > d[1]) minY = d[1];
			  if(maxX < d[2]) maxX = d[2];
			  if(maxY < d[3]) maxY = d[3];
			}
		}
		d = new double[4];
		d[0] = minX;
		d[1] = minY;
		d[2] = maxX;
		d[3] = maxY;
		return d;
	}
	
	/**
	 * Box of a flat x0,y0,x1,y1... array; fewer than three values give null, and an odd trailing
	 * value is ignored. {1,5,3,2} gives {1,2,3,5}.
	 */
	protected double[] getBoundingRect2(double[] values) {
		if(values.length < 3) return null;
		int nx = values.length / 2;
		if(2*nx > values.length) return null;
		if(nx == 0) return null;
		double[] d = new double[4];
		double minX = values[0],minY = values[1],maxX = values[0],maxY = values[1];
		for(int i1 = 0 ; i1 < nx ; i1++) {
			double px = values[2*i1];
			double py = values[2*i1+1];
			if(px < minX) minX = px;
			if(py < minY) minY = py;
			if(px > maxX) maxX = px;
			if(py > maxY) maxY = py;
		}
		d[0] = minX;
		d[1] = minY;
		d[2] = maxX;
		d[3] = maxY;
		return d;
	}
	
	/**
	 * Direction from the first point to the second in degrees, with y growing downward so that
	 * upward is positive. From (0,0): (1,-1) gives 45, (-1,-1) 135, (-1,1) 180+45 = 225 and (1,1)
	 * -45, so results fall in (-90, 270].
	 */
	protected double getLineAngle(double x1,double y1,double x2,double y2) {
		double theta = 0.f;
		double dx = x2 - x1;
		double dy = y2 - y1;
		double adx = dx;
		double ady = dy;
		if(adx < 0.f) adx = -adx;
		if(ady < 0.f) ady = -ady;
		// A near-vertical line gets -90 pointing down and 90 otherwise, which also covers two
		// equal points.
		if(adx < 0.000001) {
			if(dy > 0) {
			  theta = -Math.PI/2.f;
			}
			else {
			  theta = Math.PI/2.f;
			}
		}
		else {
			theta = Math.atan(ady / adx);
			if(dx >= 0 && dy <= 0) {
				;
			}
			else if(dx <= 0 && dy <= 0) {
				theta = Math.PI - theta;
			}
			else if(dx <= 0 && dy >= 0) {
				theta = Math.PI + theta;
			}
			else if(dx >= 0 && dy >= 0) {
				theta = - theta;
			}
		}
		double deg = theta * 180.f / Math.PI;
		return deg;
	}
	
	/**
	 * Rotation about the origin by angle radians. The constructor takes m00, m10, m01, m11, which
	 * gives the matrix [cos -sin; sin cos].
	 */
	protected AffineTransform getRotationTransform(double angle) {
		double cost = Math.cos(angle);
		double sint = Math.sin(angle);
		return (new AffineTransform(cost,sint,-sint,cost,0,0));
	}
	
	/**
	 * Counts non-overlapping matches from left to right, so "1,2,3," with "," gives 3.
	 */
	protected int getTokenCount(String str,String c) {
		String postStr = str;
		int count = 0;
		while(postStr.indexOf(c) >= 0) {
			String[] strings = parseString1(postStr,c);
			postStr = strings[1];
			count++;
		}
		return count;
	}
	
	
	/**
	 * Each ";"-entry of org_style is kept unless add_style, with its spaces removed, contains the
	 * entry's key followed by "="; add_style is then appended. The key is the text before "=", or
	 * before "(" for entries like rotate(30). "a=1;b=2" plus "b=3;" gives "a=1;b=3;".
	 */
	protected String mergeAttrib(String org_style, String add_style) {
		if(org_style.length() == 0) return add_style;
		String tmp1;
		String tmp2 = replaceString(add_style, " ", "");
		String a;
		String mStyle = "";
		StringTokenizer tokenizer = new StringTokenizer(org_style, ";");
		while (tokenizer.hasMoreTokens()) {
			String ss = tokenizer.nextToken().trim();
			if (ss.length() == 0)
				continue;
			String sx = "=";
			if (ss.indexOf("=") < 0) {
				sx = "(";
			}
			tmp1 = parseString1(ss, sx)[0];
			a = tmp1.trim() + "=";
			if (tmp2.indexOf(a) < 0) {
				mStyle += ss + ";";
			}
		}
		mStyle += add_style;
		return mStyle;
	}
	
	/**
	 * Element 0 is the text between the first v1 and the next v2, or "" if v2 does not follow.
	 */
	protected String[] parseString(String s,String v1,String v2) {
		String[] ss;
		String[] sx = parseString1(s,v1);
		ss = parseString1(sx[1],v2);
		return ss;
	}
	
	/**
	 * Without a match, element 0 is "" and element 1 is the whole of s.
	 */
	protected String[] parseString1(String s,String c) {
		int idx;
		String[] ss = new String[2];
		ss[0] = "";
		ss[1] = s;
		if((idx=s.indexOf(c)) >= 0) {
		  if(idx > 0) ss[0] = s.substring(0,idx);
		  ss[1] = s.substring(idx+c.length());
		}
		return ss;
	}
	
	/**
	 * Each pass rescans from the start, so replacement text is searched again: replacing "aa" with
	 * "a" turns "aaaa" into "a".
	 */
	protected String replaceString(String str,String old,String ne) {
		int idx;
		while((idx=str.indexOf(old)) >= 0) {
			str = replaceString1(str,idx,old.length(),ne);
		}
		return str;
	}
	
	protected String replaceString1(String str,int pos,int nc,String name) {
		StringBuffer sb = new StringBuffer(str);
		sb = sb.replace(pos,pos+nc,name);
		str = sb.toString();
		return str;
	}
	
	/**
	 * "0" and "1" map to false and true. Anything else goes through Boolean.valueOf, which is true
	 * only for "true" in any case.
	 */
	protected boolean stringToBoolean(String str) {
		boolean b = false;
		String strx = str.trim();
		try {
			if (strx.compareTo("0") == 0)
				b = false;
			else if (strx.compareTo("1") == 0)
				b = true;
			else
				b = Boolean.valueOf(strx).booleanValue();
		} catch (Exception ex) {
			b = false;
		}
		return b;
	}
	
	protected double stringToDouble(String untrim_str) {
		double d = 0.f;
		String str = untrim_str.trim();
		try {
			d = Double.parseDouble(str);
		} catch(Exception ex) {
			d = 0;
		}
		return d;
	}
	
	/**
	 * Appending sep makes the array length the number of separators plus one, and empty tokens
	 * become 0: "1  2" split on " " gives {1,0,2}, and "" gives {0}.
	 */
	protected double[] stringToDoubleArray(String src,String sep) {
		String midStr = src.trim();
		midStr += sep;//it is used for processing
		String postStr = midStr;
		int n = getTokenCount(midStr,sep);
		double[] d = new double[n];
		int idx = 0;
		try {
			while(midStr.indexOf(sep) >= 0 && idx < n) {
				String[] strings = parseString1(postStr,sep);
				postStr = strings[1];
				d[idx] = stringToDouble(strings[0]);
				idx++;
			}
		} catch(Exception ex) {
		}
		return d;
	}
	
	protected float stringToFloat(String untrim_str) {
		float f = 0.f;
		String str = untrim_str.trim();
		try {
			f = Float.parseFloat(str);
		} catch(Exception ex) {
			f = 0;
		}
		return f;
	}
	
	protected float[] stringToFloatArray(String src,String sep) {
		String midStr = src.trim();
		midStr += sep;//it is used for processing
		String postStr = midStr;
		int n = getTokenCount(midStr,sep);
		float[] f = new float[n];
		int idx = 0;
		try {
			while(midStr.indexOf(sep) >= 0 && idx < n) {
				String[] strings = parseString1(postStr,sep);
				postStr = strings[1];
				f[idx] = stringToFloat(strings[0]);
				idx++;
			}
		} catch(Exception ex) {
		}
		return f;
	}
	
	protected int[] stringToIntArray(String src,String sep) {
		String midStr = src.trim();
		midStr += sep;//it is used for processing
		String postStr = midStr;
		int n = getTokenCount(midStr,sep);
		int[] d = new int[n];
		int idx = 0;
		try {
			while(midStr.indexOf(sep) >= 0 && idx < n) {
				String[] strings = parseString1(postStr,sep);
				postStr = strings[1];
				d[idx] = stringToInteger(strings[0]);
				idx++;
			}
		} catch(Exception ex) {
		}
		return d;
	}
	
	protected int stringToInteger(String untrim_str) {
		int d = 0;
		String str = untrim_str.trim();
		try {
			d = Integer.parseInt(str);
		} catch(Exception ex) {
			d = 0;
		}
		return d;
	}
	
	/**
	 * Unlike the numeric variants, the input is not trimmed and tokens stay raw: "a|b|" with "|"
	 * gives {"a","b",""}.
	 */
	protected String[] stringToStringArray(String src,String sep) {
		String midStr = src;
		midStr += sep;//it is used for processing
		String postStr = midStr;
		int n = getTokenCount(midStr,sep);
		String[] strs = new String[n];
		int idx = 0;
		while(midStr.indexOf(sep) >= 0 && idx < n) {
			String[] strings = parseString1(postStr,sep);
			postStr = strings[1];
			strs[idx] = strings[0];
			idx++;
		}
		return strs;
	}	
	
	/**
	 * Maps the point list's bounding box so its top-left corner lands on (dstX, dstY) at the
	 * target size. Too few numbers or a zero-size box give null, and zero target sizes return the
	 * parsed values unscaled. "0,0,10,20" to (5,5,100,100) gives {5,5,105,205} with keepRatio and
	 * {5,5,105,105} without.
	 */
	protected double[] transform(String pointsStr,double dstX,double dstY,double dstWidth,double dstHeight,boolean keepRatio) {
		double[] points = null;
		double[] values;
		String sep = ",";
		if(pointsStr.indexOf(sep) == -1) sep = " ";
		values = stringToDoubleArray(pointsStr,sep);
		if(values.length < 3) return null;
		int nx = values.length / 2;
		if(2*nx > values.length) return null;
		if(nx == 0) return null;
		if(dstWidth == 0 && dstHeight == 0) return values;
		double[] x = new double[nx];
		double[] y = new double[nx];
		for(int i1 = 0 ; i1 < nx ; i1++) {
			x[i1] = values[2*i1];
			y[i1] = values[2*i1+1];
		}
		double[] rect = getBoundingRect(x,y,nx);
		double minX = rect[0];
		double minY = rect[1];
		double maxX = rect[2];
		double maxY = rect[3];
		double orgWidth = maxX - minX;
		double orgHeight = maxY - minY;
		if(orgWidth == 0 && orgHeight == 0) return null;
		double sx = 0,sy = 0;
		// With keepRatio, a single factor serves both axes, taken from the width when it is
		// non-zero, so dstHeight is then ignored.
		if(keepRatio) {
			if(orgWidth != 0) {
				sx = dstWidth / orgWidth;
				sy = sx;
			}
			else if(orgHeight != 0) {
				sy = dstHeight / orgHeight;
				sx = sy;
			}
		}
		else {
			if(orgWidth == 0 || orgHeight == 0) return null;
			sx = dstWidth / orgWidth;
			sy = dstHeight / orgHeight;
		}
		points = new double[2*nx];
		for(int i1 = 0 ; i1 < nx ; i1++) {
			double px = dstX + (x[i1]-minX) * sx;
			double py = dstY + (y[i1]-minY) * sy;
			points[2*i1] = px;
			points[2*i1+1] = py;
		}
		return points;
	}
	
	/**
	 * Scales by (sx, sy). A non-zero rotation then turns the point about (cx, cy), given in scaled
	 * coordinates, by that many degrees counterclockwise on a y-down screen; (tx, ty) is added
	 * last. (1,0) with unit scale, centre (0,0) and rotation 90 gives about (0,-1).
	 */
	protected double[] transformPoint(double x,double y,double cx,double cy,double sx,double sy,double rotation,
			double tx,double ty) {
		double px = x*sx;
		double py = y*sy;
		if(rotation != 0) {
			double dx = px - cx;
			double dy = py - cy;
			double dx1 = dx;
			double dy1 = dy;
			if(dx1 < 0.f) dx1 = -dx1;
			if(dy1 < 0.f) dy1 = -dy1;
			
			double ds = Math.sqrt(dx*dx + dy*dy);
			double ang = 0.f;
			if(dx1 < 0.000001) {
				if(dy > 0) {
				  ang = -Math.PI/2.f;
				}
				else {
				  ang = Math.PI/2.f;
				}
			}
			else {
				ang = Math.atan(dy1 / dx1);
				if(dx >= 0 && dy <= 0) {
					;
				}
				else if(dx <= 0 && dy <= 0) {
					ang = Math.PI - ang;
				}
				else if(dx <= 0 && dy >= 0) {
					ang = Math.PI + ang;
				}
				else if(dx >= 0 && dy >= 0) {
					ang = - ang;
				}
			}
			ang += Math.PI*rotation/180.f;
			dx = ds * Math.cos(ang);
			// The sine is negated to return to y-down coordinates.
			dy = -ds * Math.sin(ang);
			px = tx + cx + dx;
			py = ty + cy + dy;
		}
		else {
			px += tx;
			py += ty;
		}
		double[] xy = new double[2];
		xy[0] = px;
		xy[1] = py;
		return xy;
	}
	
	/**
	 * Maps a single point with the same scaling as transform, using the box of oldPoints, which
	 * are always split on commas. Zero target sizes return the point unchanged.
	 */
	protected double[] transformPointToTarget(double x,double y,String oldPoints,double dstX,double dstY,double dstW,double dstH,boolean keep) {
		double[] result = new double[2];
		result[0] = x;
		result[1] = y;
		String sep = ",";
		double[] values = stringToDoubleArray(oldPoints,sep);
		if(values.length < 3) return null;
		int nx = values.length / 2;
		if(2*nx > values.length) return null;
		if(nx == 0) return null;
		if(dstW == 0 && dstH == 0) return result;
		double[] nodes_x = new double[nx];
		double[] nodes_y = new double[nx];
		for(int i1 = 0 ; i1 < nx ; i1++) {
			nodes_x[i1] = values[2*i1];
			nodes_y[i1] = values[2*i1+1];
		}
		double[] rect = getBoundingRect(nodes_x,nodes_y,nx);
		double x_min = rect[0];
		double y_min = rect[1];
		double x_max = rect[2];
		double y_max = rect[3];
		double w = x_max - x_min;
		double h = y_max - y_min;
		if(w == 0 && h == 0) return null;
		double sx = 0,sy = 0;
		if(keep) {
			if(w != 0) {
				sx = dstW / w;
				sy = sx;
			}
			else if(h != 0) {
				sy = dstH / h;
				sx = sy;
			}
		}
		else {
			if(w == 0 || h == 0) return null;
			sx = dstW / w;
			sy = dstH / h;
		}
		double px = dstX + (x-x_min) * sx;
		double py = dstY + (y-y_min) * sy;
		result[0] = px;
		result[1] = py;
		return result;
	}
	
	/**
	 * An odd trailing value is left as it was.
	 */
	protected double[] transformPolygonArrayToArray(double[] oriNodes,double cx,double cy,double sx,double sy,double rotation,
			double tx,double ty,String sep) {
		if(oriNodes == null) return null;
		int ni = oriNodes.length / 2;
		if(ni == 0) return null;
		for(int i1 = 0 ; i1 < ni ; i1++) {
			double[] xy = transformPoint(oriNodes[2*i1],oriNodes[2*i1+1],cx,cy,sx,sy,rotation,tx,ty);
			oriNodes[2*i1] = xy[0];
			oriNodes[2*i1+1] = xy[1];
		}
		return oriNodes;
	}

	protected double[] transformPolygonToArray(String oriPointsStr,double cx,double cy,double sx,double sy,double rotation,
			double tx,double ty,String sep) {
		double[] oriNodes = stringToDoubleArray(oriPointsStr,sep);
		if(oriNodes == null) return null;
		int ni = oriNodes.length / 2;
		if(ni == 0) return null;
		for(int i1 = 0 ; i1 < ni ; i1++) {
			double[] xy = transformPoint(oriNodes[2*i1],oriNodes[2*i1+1],cx,cy,sx,sy,rotation,tx,ty);
			oriNodes[2*i1] = xy[0];
			oriNodes[2*i1+1] = xy[1];
		}
		return oriNodes;
	}
	
	/**
	 * Joins the transformed pairs with sep, or returns "" when there is no full pair.
	 */
	protected String transformPolygonToString(String oriPointsStr,double cx,double cy,double sx,double sy,double rotation,
			double tx,double ty,String sep) {
		String dst_str = "";
		double[] oriNodes = stringToDoubleArray(oriPointsStr,sep);
		if(oriNodes == null) return dst_str;
		int ni = oriNodes.length / 2;
		if(ni == 0) return dst_str;
		for(int i1 = 0 ; i1 < ni ; i1++) {
			double[] xy = transformPoint(oriNodes[2*i1],oriNodes[2*i1+1],cx,cy,sx,sy,rotation,tx,ty);
			dst_str += xy[0] + sep + xy[1];
			if(i1 != (ni-1)) dst_str += sep;
		}
		return dst_str;
	}
	
	/**
	 * Shifts each pair by (-sx, -sy), then scales by (dsx, dsy): "10,20" with 5, 10, 2, 3 gives
	 * {10,30}.
	 */
	protected double[] transformStringToDoubleArray(String src,String sep,double sx,double sy,double dsx,double dsy) {
		double[] oriNodes = stringToDoubleArray(src,sep);
		int ni = oriNodes.length / 2;
		if(ni == 0) return null;
		for(int i1 = 0 ; i1 < ni ; i1++) {
			oriNodes[2*i1] = dsx * (oriNodes[2*i1] - sx);
			oriNodes[2*i1+1] = dsy * (oriNodes[2*i1+1] - sy);
		}
		return oriNodes;
	}
}
