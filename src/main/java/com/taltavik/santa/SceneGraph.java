package com.taltavik.santa;

import java.util.Vector;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Transform;

/**
 * The sprites of a game, the player and the map's items, and how the items are drawn in 3D.
 */
final class SceneGraph {

    /**
     * The items stand on the floor, which lies at Y -4.
     */
    private static final float ITEM_Y = -3;

    Vector entities = new Vector();

    /**
     * y: how far the run has gone, in speed units; x: how far the backdrop is panned.
     */
    final Vec2 scrollPosition = new Vec2();

    final int frameRate = 20;

    /**
     * Renders each item's mesh, chosen by its type from GameScreen's meshes, at its place.
     */
    void renderOverlay(Graphics3D g3d) {
        for (int i = 0; i < entities.size(); i++) {
            PlayerSprite item = (PlayerSprite) entities.elementAt(i);
            Mesh mesh = meshOf(item.type);
            if (mesh != null) {
                Transform place = new Transform();
                place.postTranslate(item.position.left, ITEM_Y, item.position.top);
                g3d.render(mesh, place);
            }
        }
    }

    private static Mesh meshOf(int type) {
        GameScreen screen = GameState.screen;
        switch (type) {
            case GameState.BLOCK:
                return screen.mainMesh;
            case GameState.TALL_BLOCK:
                return screen.scaledMesh;
            case GameState.HEART:
                return screen.heartMesh;
            case GameState.SPEED_UP:
                return screen.speedUpMesh;
            case GameState.SLOW_DOWN:
                return screen.slowDownMesh;
            case GameState.INVERT:
                return screen.invertMesh;
            case GameState.HELICOPTER:
                return screen.helicopterMesh;
            case GameState.SCORE:
                return screen.scoreMesh;
            case GameState.QUESTION:
                return screen.questionMesh;
            default:
                return null;
        }
    }

    void logError(String message) {
        System.out.println("error: " + message);
    }
}
