/*
 * Turns mouse input on an ObvaRen view into page steps, zoom steps and drag-scrolling.
 * handleMousePage and handleMouseZoom each change one view property and then call preview() to
 * redraw. handleMouseEvent passes press, drag and release events to scrollCanvas. A press must
 * come before a drag, because the drag measures its movement from the point the press stored.
 * Scroll positions are given as percentages from 0 to 100 and mapped linearly onto the scroll bar
 * values, so the two conversion methods are inverses within the clamped range.
 */
package obvaren;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;

/**
 * Turns mouse input into paging, zooming and drag-scrolling of a ObvaRen view.
 */
public class MouseHandler {
    /**
     * Every view query and update in this class goes through the view passed here.
     */
    public MouseHandler(ObvaRen viewpro) {
        vp = viewpro;
    }

    /**
     * Turns a percentage into a scroll bar value within the bar's usable range, which is its
     * maximum minus its visible amount; for example min 0, max 1000 and visible 200 give a range
     * of 800, so pos 25 becomes 200.
     */
    protected double ConvertScrollPosToValue(int mode, double pos){
        JScrollBar sb = getScrollBar( mode );
        double min, max;
        min = sb.getMinimum();
        max = (double) sb.getMaximum() - sb.getVisibleAmount();
        if( max - min > 0.0) {
            pos = min + ( pos / 100.0 ) * (max - min);
        }
        else {
            pos = min;
        }
        if( pos > max ) pos = max;
        if( pos < min ) pos = min;
        return pos;
    }

    /**
     * Returns how far the image plus both ambient margins overhangs the view on one axis; an
     * 800-pixel-wide image with margin 10 is 820 wide, so a 600-pixel view gives 220, and zero or
     * less means the axis fits.
     */
    private int getCanvasScrollRange(int mode) {
        Image img = vp.getCanvasImage();
        int aw = img.getWidth(vp) + 2 * vp.getAmbientMarginHorz();
        int ah = img.getHeight(vp) + 2 * vp.getAmbientMarginVert();
        int vw = vp.getWidth();
        int vh = vp.getHeight();
        int xrange = aw - vw;
        int yrange = ah - vh;
        if( mode == ObvaRen.SCROLLBAR_HORZ )
            return xrange;
        else
            return yrange;
    }

    // mode SCROLLBAR_HORZ selects the horizontal scroll bar, any other value the vertical one
    protected JScrollBar getScrollBar(int mode) {
        JScrollBar sb;
        if ( mode == ObvaRen.SCROLLBAR_HORZ ) {
            sb = vp.getScrollPane().getHorizontalScrollBar();
        }
        else {
            sb = vp.getScrollPane().getVerticalScrollBar();
        }
        return sb;
    }

    /**
     * Inverse of ConvertScrollPosToValue: with min 0, max 1000, visible 200 and value 200 the
     * result is 100 * 200 / 800 = 25; a bar with no usable range reports 0.
     */
    protected double getScrollPosition(int mode) {
        JScrollBar sb = getScrollBar( mode );
        double min = sb.getMinimum();
        double max = sb.getMaximum();
        double val = sb.getValue();
        max = max - sb.getVisibleAmount();
        double pos = 0.0;
        if( max - min > 0.0) {
            pos = 100.0 * (val - min) / (max - min);
        }
        if ( pos > 100.0 ) {
            pos = 100.0;
        }
        if ( pos < 0.0 ) {
            pos = 0.0;
        }
        return pos;
    }

    /**
     * id is a MouseEvent id such as MOUSE_PRESSED; modifiers is passed on but not read.
     */
    protected void handleMouseEvent(int id, int modifiers, int x, int y) {
        scrollCanvas(id, modifiers, x, y);
    }

    protected void handleMousePage(MouseEvent evt) {
        int idx = vp.getPageIndex();
        int pageCount = vp.getPageCount();
        // Control steps back one page; otherwise the step is forward.
        if ( !evt.isControlDown() )
            idx++;
        else
            idx--;
        // Out-of-range steps are dropped, so control on page 0 (idx -1) or forward on the last
        // page changes nothing.
        if (pageCount>0 && idx>=0 && pageCount>idx) {
            vp.setPageIndex(idx);
            vp.preview();
        }
    }

    protected void handleMouseZoom(MouseEvent evt) {
        double zoom = vp.getZoom();
        double zoomStep = vp.getMouseZoomStep();
        double zoomMax = vp.getMouseZoomMax();
        double zoomMin = vp.getMouseZoomMin();
        // Each step is clamped, so zoom 1.0 with step 0.25 and maximum 1.1 becomes 1.1, not 1.25.
        if ( !evt.isControlDown() ) {
            zoom += zoomStep;
            if ( zoom > zoomMax ) {
                zoom = zoomMax;
            }
        }
        else {
            zoom -= zoomStep;
            if ( zoom < zoomMin ) {
                zoom = zoomMin;
            }
        }
        vp.setZoom(zoom);
        vp.preview();
    }

    private void scrollCanvas(int id, int modifiers, int x, int y) {
        // Nothing happens while mouse scrolling is off, or while the canvas fits the view on both
        // axes.
        if ( !vp.getMouseScroll() ) {
            return;
        }
        int xrange = getCanvasScrollRange(ObvaRen.SCROLLBAR_HORZ);
        int yrange = getCanvasScrollRange(ObvaRen.SCROLLBAR_VERT);
        if( xrange <= 0 && yrange <= 0 ) {
            return;
        }
        // Any other event id is ignored.
        if ( id == MouseEvent.MOUSE_PRESSED ) {
            prevCursorPosX = x;
            prevCursorPosY = y;
            vp.setCursor( new Cursor( Cursor.MOVE_CURSOR ) );
        }
        else if ( id == MouseEvent.MOUSE_DRAGGED ) {
            updateMouseScroll(x, y);
        }
        else if ( id == MouseEvent.MOUSE_RELEASED ) {
            vp.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
        }
    }

    /**
     * x and y are percentages; the converted values are truncated to int before being set on the
     * bars.
     */
    protected void setScrollPosition(double x, double y) {
	double dx, dy;
        dx = ConvertScrollPosToValue( ObvaRen.SCROLLBAR_HORZ, x );
        dy = ConvertScrollPosToValue( ObvaRen.SCROLLBAR_VERT, y );
	JScrollBar sbx = getScrollBar( ObvaRen.SCROLLBAR_HORZ );
        JScrollBar sby = getScrollBar( ObvaRen.SCROLLBAR_VERT );
	sbx.setValue( (int)dx );
        sby.setValue( (int)dy );
    }

    private void updateMouseScroll(int nx, int ny) {
	int CUR_INC     = 10;
        // dx and dy are the previous point minus the new point, so dragging left by 30 pixels
        // gives dx = 30.
        int dx = prevCursorPosX - nx;
        int dy = prevCursorPosY - ny;

	// w and h are a tenth of the view's width and height.
	int w = vp.getWidth() / CUR_INC;
	int h = vp.getHeight() / CUR_INC;

	if( dx<w || dx>w || dy<h || dy>h ) {
	    prevCursorPosX = nx;
	    prevCursorPosY = ny;
	    JScrollBar sbh = getScrollBar(ObvaRen.SCROLLBAR_HORZ);
	    JScrollBar sbv = getScrollBar(ObvaRen.SCROLLBAR_VERT);
	    // Movement on an axis whose bar is hidden is discarded, so only the scrollable axis moves.
	    if( !sbh.isVisible() ) {
	        dx = 0;
	    }
	    if( !sbv.isVisible() ) {
	        dy = 0;
	    }
	    // The drag delta is added to the last scroll coordinate that updateScrollPos stored.
	    updateScrollPos(prevXCurPos+dx, prevYCurPos+dy);
	}
    }

    private void updateScrollPos(int x, int y) {
        int xrange = getCanvasScrollRange(ObvaRen.SCROLLBAR_HORZ);
        int yrange = getCanvasScrollRange(ObvaRen.SCROLLBAR_VERT);
        if( xrange <= 0 && yrange <= 0 ) {
            return;
        }

        int xmin = 0;
        int ymin = 0;
        int xmax, ymax;

        // The target range runs from 0 down to minus the overhang and both margins; with xrange
        // 220 and margin 10, xmax is -240.
        if (xrange <= 0) {
            xmax = xmin;
        }
        else {
            xmax = xmin - xrange - 2 * vp.getAmbientMarginHorz();
        }
        if (yrange <= 0) {
            ymax = ymin;
        }
        else {
            ymax = ymin - yrange - 2 * vp.getAmbientMarginVert();
        }

        JScrollBar sbx = getScrollBar(ObvaRen.SCROLLBAR_HORZ);
        JScrollBar sby = getScrollBar(ObvaRen.SCROLLBAR_VERT);
        int cur_min_x = sbx.getMinimum();
        int cur_max_x = sbx.getMaximum();
        int cur_min_y = sby.getMinimum();
        int cur_max_y = sby.getMaximum();
        // The coordinate is clamped to the bar's minimum and maximum before it is mapped.
        if (x <= cur_min_x) {
            x = cur_min_x;
        }
        if (x >= cur_max_x) {
            x = cur_max_x;
        }
        if (y <= cur_min_y) {
            y = cur_min_y;
        }
        if (y >= cur_max_y) {
            y = cur_max_y;
        }
        // Maps the clamped coordinate linearly into the range and negates it; with bar range 0 to
        // 100 and x 50, xmax -240 gives -120, so the view moves to x 120.
        vp.getScrollPane().getViewport().setViewPosition(new Point(-(xmin + (int) ( (float) (xmax - xmin) * (x - cur_min_x)/(cur_max_x - cur_min_x) )), -(ymin + (int) ( (float) (ymax - ymin) * (y - cur_min_y)/(cur_max_y - cur_min_y)))));
        prevXCurPos = x;
        prevYCurPos = y;
    }

    final int X_CHILD_MARGIN = 0;
    final int Y_CHILD_MARGIN = 0;
    /**
     * Last cursor point from a press or drag; static, so it is shared by every MouseHandler
     * instance.
     */
    static int prevCursorPosX,prevCursorPosY;
    /**
     * Last clamped scroll coordinate stored by updateScrollPos, also static and shared.
     */
    static int prevXCurPos,prevYCurPos;
    ObvaRen vp;
}
