package obvaren;

import java.util.EventListener;

/*
  Interface for handling of object rendering event
*/

public interface RenderListener extends java.util.EventListener {

   /**
    * Any field the sender never set arrives as 0 or null.
    */
   public void renderEvent( RenderEvent e );
 
} /* RenderListener */
