/*
 * Reads the accelerometer through the JSR-256 sensor API. start spawns a thread that opens the
 * first acceleration sensor and registers this object as its listener. Each callback copies the
 * first sample of the three channels into x, y and z and passes them to the game MIDlet. stop
 * closes the connection that run opened.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public class c extends AccelerometerProvider implements Runnable, DataListener {

 c() {

 }

 /**
  * Runs on the thread started by start, so opening the sensor never blocks the caller. Any
  * failure ends the game with a message.
  */
 public void run() {
  try {
   connection = openSensor();
   if (connection != null) {
    // A buffer size of 1 makes each callback carry one sample per channel.
    connection.setDataListener(this, 1);
    x = 65;


   } else 
    x = 66;

  } catch (Exception e) {
   System.out.println("Error:39nd:" + e);
   // Clears the provider and the support flag before quitting, so the game no longer treats the
   // sensor as available.
   com.taltavik.santa.GameMIDlet.provider = null;
   com.taltavik.santa.GameMIDlet.accelerometerSupported = false;
   com.taltavik.santa.GameMIDlet.errorQuit("This game requires access to Accelerometer Sensor to work. Please restart this game and allow access to sensor.");

  }
 }

 public final void start() {
  (new Thread(this)).start();
 }
 private static SensorConnection openSensor()
   throws java.io.IOException {

  // Search for available acceleration sensors.
  SensorInfo[] info = SensorManager.findSensors("acceleration", null);

  // Check if any sensor was found.
  if (info.length > 0) {
   try {
    // Only the first sensor found is used.
    String url = info[0].getUrl();
    return (SensorConnection) Connector.open(url);
   } catch (SecurityException s) {
    // Every open failure is turned into an IOException, so run's single catch ends the game.
    throw new java.io.IOException("could not open sensor");
   } catch (java.io.IOException i) {
    throw new java.io.IOException("could not open sensor");
   } catch (IllegalArgumentException iae) {
    throw new java.io.IOException("could not open sensor");
   }

  } else {

   throw new java.io.IOException("acceleration sensor not found");
  }
 }

 /**
  * If run has not yet opened the sensor, connection is null; the resulting exception is caught and
  * printed.
  */
 public final void stop() {
  try {

   connection.close();
  } catch (Exception e) {
   System.out.println("error closing sensor:" + e);
  }
 }
 private double x;
 private double y;
 private double z;
 private SensorConnection connection;

 public void dataReceived(SensorConnection sensor,
   Data[] data, boolean isDataLost) {

  // Channels 0, 1 and 2 are read as x, y and z. For any data type other than double or int, the
  // previous values are kept.
  if (data[0].getChannelInfo().getDataType() == ChannelInfo.TYPE_DOUBLE) {
   x = data[0].getDoubleValues()[0];
   y = data[1].getDoubleValues()[0];
   z = data[2].getDoubleValues()[0];


  } else if (data[0].getChannelInfo().getDataType() == ChannelInfo.TYPE_INT) {
   x = data[0].getIntValues()[0];
   y = data[1].getIntValues()[0];
   z = data[2].getIntValues()[0];

  }
  // The latest values are forwarded on every callback, even when none of them were updated.
  com.taltavik.santa.GameMIDlet.gamemidlet.dataReceived(x, y, z);



 }
}
