package obvaren;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/** Implements Printable interface to import the print methods to ObvaRen */

public class Print implements Printable, Pageable {
   /*
     Print dialog types to indicate whether or not to
     display the print dialog to select printer etc. 
   */
   protected static final int PRINT_DIALOG_NONE = 0;
   /**
    * Compared with vp.getPrintDialog(); any other value, including PRINT_DIALOG_NONE, prints
    * without a dialog.
    */
   protected static final int PRINT_DIALOG_SETUP = 1;

   /*
     Unit scale factor between the logical unit and the 
     number of native print pixels, DPI. 
   */
   protected static final double NATIVE_UNIT = 72;

   // References or constants
   ObvaRen vp;
   Draw draw;

   // From and to page selection
   private int fromPage = 0;
   /**
    * With both bounds at 0 the job covers one page, page 0.
    */
   private int toPage = 0;


   /*
     The constructor 
   */
   public Print(ObvaRen vp,Draw draw){
      super();
      // Neither reference is checked for null, and every print path calls both.
      this.vp = vp; // pointer to the ObvaRen
      this.draw = draw; // pointer to Draw
   }


   // Properties
   protected int getFromPage() {
      return fromPage;
   }

   protected double getLogicToPrinterScaleFactor() {
      // With a unit of 25.4 the factor is 72/25.4, about 2.835, so a logical width of 210 becomes
      // about 595.3 printer units. A unit of 0 gives Infinity, not an exception.
      return (NATIVE_UNIT/vp.getUnit());
   }


   public int getNumberOfPages() {
      // For pages 2 to 5 this gives 4. A reversed range is returned as 1.
      int ret = getToPage() - getFromPage() + 1;
      if (ret < 1) {
          ret = 1;
      }
      return ret;
   }


 
   /*
     Returns the pageIndex page's PageFormat. 

     The PageFormat specifies the imageable area of a page i.e. the size and 
     location for the printed result, physical paper size, and whether portrait
     or landscape page orientation is used. A Paper surface with imageable
     area 0,0,p_width,p_height occupies the full size of the sheet. 
   */
   public PageFormat getPageFormat(int pageIndex) {

      Paper paper = null;
      // page i of the job is document page fromPage+i
      pageIndex += fromPage;

      // Scaling factor between the logical and printer units
      double factor = getLogicToPrinterScaleFactor();

      /*
        Paper size from the ObvaRen page size. The pageIndex is a zero based value
        stepping along the pages of the job from fromPage; an invalid index keeps
        the default orientation. 
      */
      double p_width = vp.getPageWidth()*factor;
      // The paper size comes from the document page size, so it is the same for every page index.
      double p_height = vp.getPageHeight()*factor;
      paper = new Paper();
      paper.setSize(p_width,p_height); // set the size
      // Imageable area covers the full paper
      paper.setImageableArea(0,0,p_width,p_height);

      // Kept for an out-of-range index, which has no page attributes to read.
      int orientation = PageFormat.PORTRAIT;
      PageFormat pf = new PageFormat();  // create a new PageFormat instance  

      /* Check first whether the page index is valid within the document */
      if (pageIndex < 0 || pageIndex > vp.getPageCount()-1) {
         // Invalid page number
      } else {
         /*
           Extract page specific format from the page GS definition
           defined at the PAGE_ATTRIB="" 
         */
         String attrib = vp.getPageElement(pageIndex).getPageAttrib();
         // PageFormat.setOrientation throws IllegalArgumentException unless this is PORTRAIT,
         // LANDSCAPE or REVERSE_LANDSCAPE.
         orientation = draw.getAttribInt(vp,attrib,"orientation");
      }

      pf.setOrientation(orientation);
      pf.setPaper(paper);

      return pf;
   }


   public Printable getPrintable(int pageIndex) {
      // One Printable serves every page, because print() receives the page index itself.
      return this;
   }


   /*
     Returns the page index of the last page to be printed.
   */
   protected int getToPage() {
      return toPage;
   }



   /*
     Starts the print job.

     It creates PrinterJob instance to control printing and
     specifies this Print instance as the Pageable and Printable
     controller of the job.

     The printer selection dialog is shown when the setting
     PRINT_DIALOG_SETUP is selected, and printing starts only
     when the user accepts it. When PrinterJob.print() is executed,
     Printable.print(Graphics g, PageFormat pf, int pageIndex)
     of this instance is executed separately for each page and
     Draw.renderPage(g2d, pageNumber) renders the page graphics
     to the printer Graphics2D instance.

   */
public void print() {
    // Get a PrinterJob instance         
    PrinterJob job = PrinterJob.getPrinterJob(); 
 
    // Set the print controller method routine instances
    job.setPrintable(this);
    // Set after setPrintable, so this Pageable's page count and formats govern the job.
    job.setPageable(this);

    /*
      Set the job object number of copies as specified by
      the user with the setCopies() property.
     */

    job.setCopies(vp.getCopies());
       
    // If the user cancels the dialog, nothing is printed.
    if (vp.getPrintDialog() == PRINT_DIALOG_SETUP) {
       if (job.printDialog()) {  // Present the printer selection dialog
          try {
             job.print();       // This will cause print(Graphics, ...) executions
          } catch (Exception e) {
             // A failure is only written to standard error, and print() returns normally.
             e.printStackTrace();
          }
       }
    } else {
       try {
          job.print();       /* Print without the interactive printer 
                                selection dialog */
       } catch (Exception e) {
          e.printStackTrace();
       }

    }
  
}


   /*
     Render a page in the given graphics context.

     Method documented as the Printable interface implementation.
     Prints the graphics of the ObvaRen Draw instance as
     specified by the pageIndex. 
      
     The pageIndex refers to the page at the 'pageList' ObvaRen
     property which has been set by parsing the "PAGE" GS page
     definition records within the GS document. 
     
     The "pageClip" page attribute clips the graphics to the
     page area inside the margins.
  */

   public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {

     // page i of the job is document page fromPage+i
     pageIndex += fromPage;

     // Safe guard determining of the last page of the file
     if (pageIndex < 0 || pageIndex > vp.getPageCount()-1) {
        // Returning NO_SUCH_PAGE here ends the job once the index passes the document's page
        // count.
        return NO_SUCH_PAGE;
     }

     // Get a graphics handle as Graphics2D instance reference
     Graphics2D g2d = (Graphics2D) g;
     
     /*
       Extract page specific format from the page GS definition
         defined at the PAGE_ATTRIB="" 
     */
     String attrib = vp.getPageElement(pageIndex).getPageAttrib();
     // Read from the same attribute as in getPageFormat, so the transform matches the paper
     // orientation.
     int orientation = draw.getAttribInt(vp,attrib,"orientation");

     // These stay in logical units here, unlike in getPageFormat, and are used for the clip size.
     double p_width = vp.getPageWidth();
     double p_height = vp.getPageHeight();

      /*
        Now get user set scaling factor and scale corresponding to it.
      */
      double scX = draw.getAttribDouble(vp,attrib,"scaleX");
      double scY = draw.getAttribDouble(vp,attrib,"scaleY");

      /*
        Scale the logical page to the printer page width. Scaling is
        applied when the unit differs from NATIVE_UNIT or a user
        scaling factor has been set.
       */
      double sc = 1.0;
      // With pf from getPageFormat, both branches give 72/unit. In landscape pf.getWidth() is the
      // paper height, so it is divided by the page height.
      if (orientation == PageFormat.PORTRAIT) {
         sc = pf.getWidth()/p_width;
      }
      else {
         sc = pf.getWidth()/p_height;
      }

      // With a unit of 72 and no user scale, no scaling is applied because sc would be 1. User
      // factors multiply sc per axis.
      if (vp.getUnit() != NATIVE_UNIT && scX == 1.0 && scY == 1.0) {
         g2d.scale(sc,sc);
      } else
      if (scX != 1.0 || scY != 1.0) {
         g2d.scale(sc*scX,sc*scY);
      }

      /*
         Add printer page translation and margin shift.
      */

      
      double translationX = draw.getAttribDouble(vp,attrib,"translationX");
      // Applied after the scale, so these offsets are in logical units and get multiplied by sc.
      double translationY = draw.getAttribDouble(vp,attrib,"translationY");
      double marginX = draw.getAttribDouble(vp,attrib,"marginLeft");
      double marginY = draw.getAttribDouble(vp,attrib,"marginTop");

   
      /*
        Constant "physical" page offset added to normalize left top corner
        to zero from the point at which the graphics are acquired. 
      */

      double physicalOffsetX = draw.getAttribDouble(vp,attrib,"physicalOffsetX");
      double physicalOffsetY = draw.getAttribDouble(vp,attrib,"physicalOffsetY");
      
      /*
        The sign of the physical offset depends on the page orientation. 
       */
      if (orientation == PageFormat.PORTRAIT) {
         // Any orientation value not handled below gets no translation at all.
         g2d.translate(translationX+marginX-physicalOffsetX,
                       translationY+marginY-physicalOffsetY);
      }
      else if (orientation == PageFormat.REVERSE_LANDSCAPE) {
         g2d.translate(translationX+marginX-physicalOffsetX,
                       translationY+marginY+physicalOffsetY);
      }
      else if (orientation == PageFormat.LANDSCAPE) {
        
         g2d.translate(translationX+marginX+physicalOffsetX,
                       translationY+marginY-physicalOffsetY);

      }

      // Set the clipping area using page specific clip
      if (draw.getAttribBoolean(vp,attrib,"pageClip")) {
         // The clip follows the translation, so its origin is the margin-shifted corner. A width
         // of 210 with marginLeft 10 clips to 190. Landscape swaps the page sides.
         if (orientation == PageFormat.PORTRAIT) {
            g2d.clip(new java.awt.geom.Rectangle2D.Double(0,0,
              p_width-2*marginX,p_height-2*marginY));
         } else {
            g2d.clip(new java.awt.geom.Rectangle2D.Double(0,0,
              p_height-2*marginX,p_width-2*marginY));
         } 

      }

      /*
        Render the page graphics. 
      */

      if (fromPage == toPage) {
         // a single selected page is always rendered from fromPage
          draw.renderPage(g2d, fromPage);
      } else {
          // a range renders document page fromPage+i for page i of the job
          draw.renderPage(g2d, pageIndex);
      }
      
      return PAGE_EXISTS;
}

   /*
     Sets the page index of the first page to be printed.
   */
   protected void setFromPage(int page) {
     // Not checked against the page count or against toPage.
     fromPage = page;
   }

    /*
      Sets the page index of the last page to be printed.
   */
   protected void setToPage(int page) {
      // A value below fromPage makes getNumberOfPages return 1.
      toPage = page; 
   }

} /* Print */
