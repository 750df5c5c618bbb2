package obvaren;

import java.util.Vector;

/*
  Internal class for ObvaRen page storage
*/

public class Page {
   /**
    * Holds the Vector passed in, not a copy, so later changes made through the caller's reference
    * show up here.
    */
   private java.util.Vector objectList;
   private String pageAttrib;

   // On screen display scale factor for the default page display format
   protected static final double PAGE_DISPLAYSCALE = 0.8;


   // Constructors
   public Page() {
     // Leaves both the object list and the page attributes null.
     super();
   }

   public Page(String attrib, java.util.Vector vector) {
     super();
     pageAttrib = attrib;
     objectList = vector;
   }

   protected void SetObjectList(java.util.Vector vector) {
      objectList = vector;
   }

   protected void SetPageAttrib(String attrib) {
      pageAttrib = attrib;
   }

   protected java.util.Vector getObjectList(){
      return objectList;
   }

   protected String getPageAttrib(){
      return pageAttrib;
   }
   
} /* Page */
