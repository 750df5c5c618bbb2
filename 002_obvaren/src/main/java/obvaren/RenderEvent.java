/*
 * Carries the details of one rendering event to a RenderListener: an event type, a device code,
 * the Graphics2D to draw with, a page index and an object name. Getters are public while setters
 * are protected, so only package code or subclasses fill in the values.
 */
package obvaren;

import java.awt.Graphics2D;
import java.util.EventObject;

   /*
     Custom RenderEvent defined for object form rendering.
   */
   
   public class RenderEvent extends java.util.EventObject {

      private int eventType;
      private int device;
      private Graphics2D graphics;
      private int pageIndex;
      private String objectName;
   
      public RenderEvent(Object source) {
         super(source);
      }   


      public int getDevice() {
         return device;
      }
      
      public int getEventType() {
         return eventType;
      }
      public Graphics2D getGraphics() {
         return graphics;
      }
      public String getObjectName() {
         return objectName;
      }
      public int getPageIndex() {
         return pageIndex;
      }

    
      protected void setDevice(int value) { 
         device = value; 
      }

      protected void setEventType(int value) {
         eventType = value;
      }
      protected void setGraphics(Graphics2D g2d) {
         graphics = g2d;
      }
      protected void setObjectName(String name) {
         objectName = name;
      }
      protected void setPageIndex(int value) {
         pageIndex = value;
      }
      
      /**
       * Fills all five fields at once; until this method or the single setters run, the ints are 0
       * and the references null.
       */
      protected void setProperties(int type, int dev, Graphics2D g2d, 
                                   int index, String name) {
         eventType = type;
         device = dev;
         graphics = g2d;
         pageIndex = index;
         objectName = name;
      }
   
} /* RenderEvent */
