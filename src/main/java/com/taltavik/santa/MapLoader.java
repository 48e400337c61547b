package com.taltavik.santa;

import java.io.InputStream;
import java.util.Vector;

/**
 * Lays a level's map along the run. A map is a text file, one line a row and one character a
 * lane: '.' for nothing, else the type of the item there (see GameState). Each row lies
 * ROW_SPACING further along -Z than the one before it, and the lanes LANE_WIDTH apart across X,
 * centred on X 0.
 */
final class MapLoader {

    static final int ROW_SPACING = 10;
    static final int LANE_WIDTH = 3;

    /**
     * The first row is laid this far ahead of the camera.
     */
    static final int AHEAD = 20;

    /**
     * x: world X of the first lane; y: how far along -Z the first row of the map, as last laid,
     * lies; width and height: the map's lanes and rows.
     */
    int x;
    int y;
    int width;
    int height;

    String[] tiles;

    /**
     * Reads the map from the resources and lays it ahead of the camera; false if it can't be read.
     */
    boolean loadMap(String name) {
        try {
            InputStream in = getClass().getResourceAsStream("/" + name);
            Vector rows = new Vector();
            StringBuffer row = new StringBuffer();
            for (int c = in.read(); c != -1; c = in.read()) {
                if (c == '\n') {
                    rows.addElement(row.toString());
                    row.setLength(0);
                } else if (c != '\r') {
                    row.append((char) c);
                }
            }
            in.close();
            if (row.length() > 0) {
                rows.addElement(row.toString());
            }
            tiles = new String[rows.size()];
            rows.copyInto(tiles);
            height = tiles.length;
            width = 0;
            for (int i = 0; i < height; i++) {
                width = Math.max(width, tiles[i].length());
            }
            x = -(width - 1) * LANE_WIDTH / 2;
            lay();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds an entity for each item of the map, its first row AHEAD in front of the camera.
     */
    private void lay() {
        y = AHEAD - (int) GameState.screen.getPlayerZ();
        for (int row = 0; row < height; row++) {
            for (int lane = 0; lane < tiles[row].length(); lane++) {
                char type = tiles[row].charAt(lane);
                if (type != '.') {
                    PlayerSprite item = new PlayerSprite(type);
                    item.setPosition(x + lane * LANE_WIDTH, -(y + row * ROW_SPACING));
                    GameState.sceneGraph.entities.addElement(item);
                }
            }
        }
    }

    /**
     * Moves position step units along the run, and once the camera has passed the last row lays
     * the map again ahead of it, so the run never ends. The map only comes toward the camera, so
     * direction is not used.
     */
    void scroll(int direction, int step, Vec2 position) {
        position.y += step;
        if (-GameState.screen.getPlayerZ() > y + (height - 1) * ROW_SPACING) {
            lay();
        }
    }

    /**
     * Pans the backdrop with the camera's sideways place, 4 px a unit either side of cropX 40.
     */
    void drawBackground(Vec2 position) {
        position.x = (int) (VectorMath.getPositionX(GameState.screen.playerTransform) * 4);
        GameState.cropX = 40 + position.x;
    }
}
