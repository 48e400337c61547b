/*
 * Stand-in for the accelerometer device behind JSR-256, which MicroEmulator lacks. MicroEmulator's
 * Connector.open finds it by the scheme of "sensor:acceleration". It holds a tilt (level until
 * setTilt is called) and, once a DataListener is set, a thread delivers that tilt as x, y, z
 * samples every 20 ms until close().
 */
package org.microemu.cldc.sensor;

import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, SensorConnection, Runnable {

    private static volatile double[] tilt = {0, 0, 0};

    /** While set, opening the sensor fails as if the user had refused access. */
    public static volatile boolean accessDenied = false;

    private volatile DataListener listener;
    private volatile boolean open;

    /** Sets the tilt the device reports, in x, y, z. */
    public static void setTilt(double x, double y, double z) {
        tilt = new double[] {x, y, z};
    }

    public javax.microedition.io.Connection open(String name) {
        if (accessDenied) {
            throw new SecurityException("access to " + name + " refused");
        }
        open = true;
        return this;
    }

    public void setDataListener(DataListener listener, int bufferSize) {
        boolean first = this.listener == null;
        this.listener = listener;
        if (first) {
            new Thread(this).start();
        }
    }

    public void close() {
        open = false;
    }

    public void run() {
        while (open) {
            double[] sample = tilt;
            Data[] data = new Data[3];
            for (int i = 0; i < 3; i++) {
                data[i] = new Data(new double[] {sample[i]});
            }
            listener.dataReceived(this, data, false);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
