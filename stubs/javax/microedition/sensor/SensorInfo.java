/*
 * Stand-in for the JSR-256 sensor API (the accelerometer device), which MicroEmulator lacks: only
 * the members the game calls. The device itself is org.microemu.cldc.sensor.Connection.
 */
package javax.microedition.sensor;

public class SensorInfo {

    private final String url;

    SensorInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
