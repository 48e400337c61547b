/*
 * Stand-in for the JSR-256 sensor API (the accelerometer device), which MicroEmulator lacks: only
 * the members the game calls. The device itself is org.microemu.cldc.sensor.Connection.
 */
package javax.microedition.sensor;

/** One channel's samples, all of type ChannelInfo.TYPE_DOUBLE. */
public class Data {

    private static final ChannelInfo DOUBLE_CHANNEL = new ChannelInfo(ChannelInfo.TYPE_DOUBLE);

    private final double[] values;

    public Data(double[] values) {
        this.values = values;
    }

    public ChannelInfo getChannelInfo() {
        return DOUBLE_CHANNEL;
    }

    public double[] getDoubleValues() {
        return values;
    }

    public int[] getIntValues() {
        throw new IllegalStateException("double channel");
    }
}
