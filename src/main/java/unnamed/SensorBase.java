package unnamed;

public abstract class SensorBase {

 /**
  * A missing sensor API or any instantiation failure surfaces as ClassNotFoundException.
  */
 public static SensorBase create() throws ClassNotFoundException {
  try {
   Class.forName("javax.microedition.sensor.SensorManager");
   Class e = Class.forName("c");
   return (SensorBase) e.newInstance();
  } catch (Exception e) {
   throw new ClassNotFoundException("No API");
  }
 }

 public abstract void start2();

 public abstract void stop();
}
