package obvaren;

/*
  Timer thread that clears the current ObvaRen region when it
  has stayed unchanged for a full duration interval. 
*/

public class Timer extends Thread {

   // Root Viewer class
   ObvaRen vp = null;

   // Duration interval in milliseconds
   protected long duration = 1000;

   // Internal Timer event occurance counter
   protected int pulseCount = 0;

   // Time system values
   protected long curTime; // Current system time in millies
   protected long startTime; // time at which the timing has been started
   protected long elapsedTime = 0; // Time elapsed from the last timed event

   // Sleep interval in milliseconds
   protected final int TIME_INTERVAL = 500;

   // Region name seen at the last timer event
   String currentRegion;

   /**
    * The duration is in milliseconds. Events are checked only every TIME_INTERVAL, so 1000 fires
    * after roughly 1000 to 1500 ms.
    */
   public Timer(ObvaRen vp,long duration) {
      super();
      this.vp = vp;
      this.duration = duration;
      this.currentRegion = "";
      // Set at construction, not at start(), so time before start() counts toward the first
      // interval.
      startTime = System.currentTimeMillis();
      curTime = startTime;
   }

   public void fireTimerEvent() {
      if (vp == null) {
         return;
      }
      // Any exception, such as from a null region, is silently dropped.
      try {
         String region = vp.getCurrentRegion();

         // Region unchanged since the last event: clear it and repaint
         if (currentRegion.length() > 0 &&
             region.compareTo(currentRegion) == 0) {
             vp.setCurrentRegion("");
             vp.repaintView();
             region = "";
         }
         currentRegion = region;
      } catch (Exception ex) {
        
      }
   }

    public long getDuration() {
        return duration;
    }

   public int getPulseCount() {
      return pulseCount;
   }
   
   public void run() {
       while (true) {
          // A duration of 0 or less fires on every pass without sleeping.
          if (elapsedTime >= duration) {
             pulseCount+=1;
             fireTimerEvent();
             // Restarts from the last sampled time, not from the current clock.
             startTime = curTime;
             elapsedTime = 0;
          } else {
             try {
                // Sleeps TIME_INTERVAL millies
                Thread.sleep(TIME_INTERVAL);
             } catch(InterruptedException e) {
                // Interrupting the thread ends it.
                break;
             }
             // Update the elapsed time from the system clock         
             curTime = System.currentTimeMillis();
             elapsedTime = curTime - startTime;         
         }
      }
   }

   public void setDuration(long duration) {
      this.duration = duration;
   }

} /* Timer */
