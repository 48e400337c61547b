/*
 * Loads a second copy of the host and the game through a class loader that refuses every
 * javax.microedition.sensor class, then plays with that copy. The copy's classes are not the ones
 * this test compiles against, so fields are read through get, host calls go through host, and
 * screens are matched by simple name. The constructor builds the loader before the test starts the
 * copy's Headless, and display must be set before host is called.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * Runs the MIDlet and its host in a class loader that has no javax.microedition.sensor, as on a
 * phone without the sensor API, and plays through reflection.
 */
public class NoSensorTest {

    /**
     * Built on the test class path with the system loader's parent as its parent, so the game and
     * host classes are loaded again here rather than shared.
     */
    private final ClassLoader noSensorApi;
    private Object display;

    public NoSensorTest() throws Exception {
        String[] path = System.getProperty("surefire.test.class.path").split(File.pathSeparator);
        URL[] urls = new URL[path.length];
        for (int i = 0; i < path.length; i++) {
            urls[i] = new File(path[i]).toURI().toURL();
        }
        noSensorApi = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Refusing this package makes the game act as it would on a phone without the API.
                if (name.startsWith("javax.microedition.sensor.")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        };
    }

    private Object get(Class<?> type, Object owner, String name) {
        try {
            // Reads the field from this loader's copy of the type, with owner null for a static
            // field.
            Field field = noSensorApi.loadClass(type.getName()).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Calls a method of the host's DisplayAccess. */
    private Object host(String method, Object... args) {
        try {
            // Takes the first public method with that name, so overloads are not told apart by
            // their arguments.
            for (java.lang.reflect.Method m : noSensorApi.loadClass("org.microemu.DisplayAccess").getMethods()) {
                if (m.getName().equals(method)) {
                    return m.invoke(display, args);
                }
            }
            throw new AssertionError(method);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void await(String screen) {
        Emulator.await(() -> host("getCurrent") != null && host("getCurrent").getClass().getSimpleName().equals(screen));
    }

    private int animation() {
        Object player = get(GameState.class, null, "player");
        // Gives -1 until the game has made its player.
        return player == null ? -1 : (Integer) get(PlayerSprite.class, player, "animation");
    }

    @Test
    public void withoutTheSensorApiTheGamePlaysWithoutSteering() throws Exception {
        // The cast to Object passes ARGS as one argument instead of spreading it as varargs.
        noSensorApi.loadClass("org.microemu.app.Headless").getMethod("main", String[].class).invoke(null, (Object) Emulator.ARGS);
        Class<?> midletClass = noSensorApi.loadClass(GameMIDlet.class.getName());
        assertNotSame(GameMIDlet.class, midletClass);
        // The lookup uses the copy's MIDlet superclass, because getMIDletAccess is declared on the
        // copy's classes.
        Object access = noSensorApi.loadClass("org.microemu.MIDletBridge")
                .getMethod("getMIDletAccess", midletClass.getSuperclass())
                .invoke(null, get(GameMIDlet.class, null, "gamemidlet"));
        display = access.getClass().getMethod("getDisplayAccess").invoke(access);
        await("PlayScreen");
        host("pointerPressed", 20, 300);
        await("MainMenuScreen");
        host("pointerPressed", 120, 110);
        await("GameScreen");
        // The same steps as Emulator.play: wait for the game with the player ready, pause, then
        // tap to start.
        Emulator.await(() -> get(GameState.class, null, "screen") == host("getCurrent") && animation() == 2);
        Emulator.sleep(300);
        host("pointerPressed", 120, 150);
        Emulator.await(() -> (Boolean) get(GameState.class, null, "ready"));
        // Without the API, the game records no accelerometer and opens no provider.
        assertFalse((Boolean) get(GameMIDlet.class, null, "accelerometerSupported"));
        assertNull(get(GameMIDlet.class, null, "provider"));

        int score = (Integer) get(GameState.class, null, "score");
        // A changing score shows that the game is running before the taps.
        Emulator.await(() -> score != (Integer) get(GameState.class, null, "score"));
        // Without a sensor, a tap on the left third is key 4, which does not jump; the middle jumps.
        host("pointerPressed", 10, 150);
        Emulator.sleep(200);
        assertEquals(2, animation());
        host("pointerPressed", 120, 150);
        Emulator.await(() -> animation() == 1);
    }
}
