/*
 * Stand-in for the JSR-256 sensor API (the accelerometer device), which MicroEmulator lacks: only
 * the members the game calls. The device itself is org.microemu.cldc.sensor.Connection.
 */
package javax.microedition.sensor;

public class SensorManager {

    /** The device has one sensor, an accelerometer reached at "sensor:acceleration". */
    public static SensorInfo[] findSensors(String quantity, String contextType) {
        if ("acceleration".equals(quantity)) {
            return new SensorInfo[] {new SensorInfo("sensor:acceleration")};
        }
        return new SensorInfo[0];
    }
}
