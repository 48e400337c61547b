/*
 * Stand-in for the JSR-256 sensor API (the accelerometer device), which MicroEmulator lacks: only
 * the members the game calls. The device itself is org.microemu.cldc.sensor.Connection.
 */
package javax.microedition.sensor;

public class ChannelInfo {

    public static final int TYPE_DOUBLE = 1;
    public static final int TYPE_INT = 2;

    private final int dataType;

    ChannelInfo(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }
}
