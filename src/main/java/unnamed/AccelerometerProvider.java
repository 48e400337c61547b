/*
 * Abstract accelerometer source whose factory returns the sensor-backed subclass c only when the
 * sensor API class loads; otherwise it throws ClassNotFoundException.
 */
package unnamed;

public abstract class AccelerometerProvider {

 public static AccelerometerProvider create() throws ClassNotFoundException {
  try {
   // Loading the API class first makes a device without sensor support fail here, before c is
   // loaded.
   Class.forName("javax.microedition.sensor.SensorManager");
   Class implementation = Class.forName("unnamed.c");
   return (AccelerometerProvider) implementation.newInstance();
  } catch (Exception e) {
   throw new ClassNotFoundException("No API");
  }
 }

 public abstract void start();

 public abstract void stop();
}
