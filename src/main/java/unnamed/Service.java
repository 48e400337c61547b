package unnamed;

public abstract class Service
{
    /**
     * Any failure, including a missing sensor API, is reported as ClassNotFoundException.
     */
    public static Service create() throws ClassNotFoundException
    {
       
        try {
            Class.forName("javax.microedition.sensor.SensorManager");
   
                Class e = Class.forName("e");
                return (Service)e.newInstance();
        }
        catch(Exception e) {
            throw new ClassNotFoundException("No API");
        }
    }
  
    public abstract void start3();
}
