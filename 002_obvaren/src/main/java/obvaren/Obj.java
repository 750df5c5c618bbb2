/*
 * Holds one ObvaRen object's values: an integer type, position x and y, size w and h, three
 * strings for data, format and attributes, and an optional Vector. It is a mutable holder with no
 * logic of its own, and its protected accessors let only classes in the package or subclasses read
 * and change the values.
 */
package obvaren;

import java.util.Vector;

// Class representing a ObvaRen object
public class Obj {
    // Data members
    private String name;
    private int type;
    private double x;
    private double y;
    private double w;
    private double h;
    private String data;
    private String fmt;
    private String attrib;
    /**
     * Set to null by the full constructor and left null by the empty one; only setVector assigns
     * it, so getVector may return null.
     */
    private java.util.Vector vector;

    // Constructors
    public Obj() {
        super();
    }

    public Obj(String name, int type, double x, double y, double w, double h,
               String data, String fmt, String attrib) {
        super();
        this.name = name;
        this.type = type;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.data = data;
        this.fmt = fmt;
        this.attrib = attrib;
        this.vector = null;
    }

    /*
      Properties
    */
    protected String getAttrib() {
        return attrib;
    }

    protected String getData() {
        return data;
    }

    protected String getFormat() {
        return fmt;
    }

    protected double getH() {
        return h;
    }

    protected String getName() {
        return name;
    }

    protected int getType() {
        return type;
    }

    /**
     * Returns the field's own reference, so changes a caller makes to the Vector are seen by this
     * object too.
     */
    protected java.util.Vector getVector() {
        return vector;
    }

    protected double getW() {
        return w;
    }

    protected double getX() {
        return x;
    }

    protected double getY() {
        return y;
    }

    protected void setAttrib(String attrib) {
        this.attrib = attrib;
    }

    protected void setData(String data) {
        this.data = data;
    }

    protected void setFormat(String fmt) {
        this.fmt = fmt;
    }

    protected void setH(double h) {
        this.h = h;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected void setType(int type) {
        this.type = type;
    }

    protected void setVector(java.util.Vector vector) {
        this.vector = vector;
    }

    protected void setW(double w) {
        this.w = w;
    }

    protected void setX(double x) {
        this.x = x;
    }

    protected void setY(double y) {
        this.y = y;
    }

} /* Obj */
