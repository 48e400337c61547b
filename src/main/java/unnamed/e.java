/*
 * Keeps the backlight lit by turning the lights on every 15 seconds while
 * GameState.backlightEnabled is set, on a never-ending thread that turnOff starts.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;
import com.taltavik.santa.GameState;

public class e extends ScreenSleepControl implements Runnable {

 e() {
 }

 public void run() {
  while (true) {
   if (GameState.backlightEnabled) {
    DeviceControl.setLights(0, 100);
   }
   try {
    Thread.sleep(15000);
   } catch (Exception e) {
   }
  }
 }

 public final void turnOff() {
  (new Thread(this)).start();
 }
}
