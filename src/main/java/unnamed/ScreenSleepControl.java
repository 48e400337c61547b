/*
 * Gives callers an instance of a subclass made by reflection, but only where the sensor API's
 * SensorManager class loads; callers then call turnOff on it.
 */
package unnamed;

public abstract class ScreenSleepControl
{
    /**
     * Any failure, including a missing sensor API, is reported as ClassNotFoundException.
     */
    public static ScreenSleepControl getInstance() throws ClassNotFoundException
    {
       
        try {
            // Loaded only to check that the API exists; if it is missing, the throw goes to the
            // catch and no instance is made.
            Class.forName("javax.microedition.sensor.SensorManager");
   
                Class implementation = Class.forName("unnamed.e");
                return (ScreenSleepControl)implementation.newInstance();
        }
        catch(Exception e) {
            throw new ClassNotFoundException("No API");
        }
    }
  
    public abstract void turnOff();
}
