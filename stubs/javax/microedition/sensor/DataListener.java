/*
 * Stand-in for the JSR-256 sensor API (the accelerometer device), which MicroEmulator lacks: only
 * the members the game calls. The device itself is org.microemu.cldc.sensor.Connection.
 */
package javax.microedition.sensor;

public interface DataListener {

    void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}
