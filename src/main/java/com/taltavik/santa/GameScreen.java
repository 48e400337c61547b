/*
 * Runs the game's canvas. It builds an M3G scene from a textured wall and one box vertex buffer
 * dressed in several textured appearances, then starts a loop thread from the constructor. run
 * loads the game state and shows the help screen; once input on that screen sets GameState.ready,
 * it repaints every time slice and steers the camera from the tilt reading. paint does the
 * per-frame work: it moves the 2D player sprite, calls GameState.update, advances the camera along
 * -Z, draws the scene twice under two leapfrogging transforms and then the HUD, or instead shows
 * the rotate prompt, help, pause, game-over or falling-death screen. Most state is shared through
 * static GameState fields, so pause, restart and exit work by flipping ready, paused, gameOver and
 * exiting and by resetting those fields. Sounds are keyed by the two sound IDs and follow the
 * cycle load, play, pause, release.
 */
package com.taltavik.santa;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import unnamed.MeshLoader;

/**
 * The main game canvas, extending
 * <code>javax.microedition.lcdui.Canvas</code>.
 */
final class GameScreen extends Canvas implements Runnable, CommandListener {

    /**
     * ID of the sound when the player dies
     */
    public static final int DEAD_SOUNDID = 303;

    /**
     * ID of the main background music
     */
    public static final int MUSIC_SOUNDID = 306;
 
    /**
     * Values of the static screenState. The constructor sets STATE_LOGO and run sets STATE_HELP
     * once loading ends. The first key press or tap on the help screen sets it to -1, which
     * matches neither value.
     */
    public static final byte STATE_LOGO=1;
    public static final byte STATE_HELP=2;
    
    /**
     * Host MIDlet
     */
    static GameMIDlet midlet;
    /**
     * Host MIDlet
     */
    static GameMIDlet gameMidlet;
    /**
     * First scene transform; also used for the light
     */
    Transform firstTransform = new Transform();
    /**
     * Second scene transform
     */
    Transform secondTransform = new Transform();
    
    /**
     * Places the wall mesh. It is built once in the constructor and handed to the mesh with
     * setTransform.
     */
    Transform wallTransform;
    /**
     * Camera pose. paint passes it to setCamera, moves it along -Z each frame and down during the
     * death fall. run shifts it along X for steering, and getPlayerZ reads its Z translation.
     */
    Transform playerTransform=new Transform();
    
    /**
     * Z value the camera must pass before the copy of the scene behind it jumps ahead. It starts
     * at -20 and drops by 30 after each jump; restartGame puts it back to -20.
     */
    float zThreshold=-20;
    /**
     * Five slots of three axis vectors each. Only slot 3 is filled here, with the Y, Z and X axes.
     */
    float[][][] axisVectors=new float[5][3][3];
    /**
     * Selects which of the two scene transforms jumps at the next threshold crossing; it flips
     * after every jump.
     */
    boolean useFirstTransform=true;
    private static int sessionCounter = 0;
    
    /**
     * holds the root group of the scene graph
     */
    Group sceneGroup;
    
    /**
     * holds the block mesh
     */
    Mesh mainMesh;
    /**
     * scaled version of mainMesh
     */
    Mesh scaledMesh;
    /**
     * holds the vertex data of power up ? appearance
     */
    Mesh questionMesh;
    /**
     * holds the vertex data of power up v appearance
     */
    Mesh invertMesh;
    /**
     * holds the vertex data of power up ^^^ appearance
     */
    Mesh speedUpMesh;
    /**
     * holds the vertex data of power up vvv appearance
     */
    Mesh slowDownMesh;
    /**
     * holds the vertex data of helicopter appearance
     */
    Mesh helicopterMesh;
    /**
     * holds the vertex data of heart appearance
     */
    Mesh heartMesh;
    /**
     * holds the vertex data of score panel appearance
     */
    Mesh scoreMesh;
    /**
     * Cleared to black with the starfield image behind it. paint moves its 200 by 200 crop window
     * through cropX and cropY.
     */
    Background background;
    /**
     * Perspective camera, placed each frame in paint by playerTransform.
     */
    Camera camera;
    
    /**
     * When set, painting is skipped
     */
    boolean finished = false;
    
    /**
     * Indicated whether the application has received a hideNotify 
     * event without receiving a showNotify event yet
     */
    boolean hiddenFlag = false;
    
    
    /**
     * The current state of the Canvas
     */
    private static byte screenState;
    
    /** Image of the pause menu */
    Image pauseMenuImage;
    
    
    // Flags which indicate the state of the game
    boolean gameOver, paused, exiting;
    
    /**
     * When set, paint ends by drawing a "Please wait..." line near the bottom. restartGame and
     * exitToMenu raise it around their repaints.
     */
    private boolean showWaitMessage = false;
    
    /**
     * holds the text "pause" for pause state of the game
     */
    Image pauseImage;
    
    /**
     * holds reference to the graphics object of the Canvas
     */
    static Graphics screenGraphics;

    // Whether the main loop thread should run
    boolean running;

    // Holds the state of the game's logic
    GameState game;
    
    // Thread within which the main loop of the game runs
    private Thread loopThread;
    
    // Passed to the game state on load; 
    // whether a saved game state should be loaded
    private boolean resumeFlag;
    
    // Position that the current sound sample has played up to
    long mediaPosition;
    
    // Menu selection option
    private int menuSelection;    
    
    // Player for the death sound
    Player deadSoundPlayer;
    
    // Player for the background music
    Player musicPlayer;
    
    /**
     * The 3D graphics context
     */
    private Graphics3D g3d=null;
    /**
     * Shared by mainMesh and scaledMesh, so a change to it shows on both.
     */
    Appearance blockAppearance;

    /**
     * Initializes the game and starts loading resources
     * 
     * @param midlet Reference to the host MIDlet instance.
     * @param savedGame True if a game state should be loaded 
     * rather than starting a new game.
     */
    GameScreen(GameMIDlet midlet, boolean savedGame) {
        // screenState is static, so each new screen resets the state left by any earlier one.
        screenState = STATE_LOGO;
        // The second scene copy begins 30 units further along -Z than the first; restartGame
        // repeats this same offset.
        secondTransform.postTranslate(0, 0, -30);
    	
    	Mesh wall=MeshLoader.loadMesh("/res/wall.png", 162);        
        
        // Perspective correction keeps the wall texture from bending across the large, steeply
        // viewed plane.
        wall.getAppearance(0).getPolygonMode().setPerspectiveCorrectionEnable(true);
        
        // create axes        
        float[] yAxis = VectorMath.vector(0f, 1f, 0f); // base vector
         
        
        float[] zAxis = VectorMath.vector(0f, 0f, 1f); // base vector
        
        // cross product, normalized below
        float[] xAxis = { yAxis[1] * zAxis[2] - yAxis[2] * zAxis[1],
                          yAxis[2] * zAxis[0] - yAxis[0] * zAxis[2],
                          yAxis[0] * zAxis[1] - yAxis[1] * zAxis[0] };
        // Y cross Z gives (1*1 - 0*0, 0*0 - 0*1, 0*0 - 1*0) = (1, 0, 0). The length is therefore
        // 1, and the divisions below leave the vector unchanged.
        float length = (float)Math.sqrt(xAxis[0] * xAxis[0] + xAxis[1] * xAxis[1] + xAxis[2] * xAxis[2]);
        xAxis[0] /= length;
        xAxis[1] /= length;
        xAxis[2] /= length;
        
    	wallTransform=new Transform();
        
        // The last call acts first on the vertices. The mesh is scaled by 15, 8 and 10 on its own
        // axes, turned 90 degrees about Z, then -90 degrees about X, and finally moved 4 units
        // down and 5 along -Z.
        wallTransform.postTranslate(0, -4f, -5);        
        wallTransform.postRotate(-90, 1, 0, 0);
        wallTransform.postRotate(90,0,0,1);
        wallTransform.postScale(15f, 8f, 10);
        
        wall.setTransform(wallTransform);
        // Slot 3 uses the same number as the user ID set on the wall below.
        axisVectors[3][0] = yAxis;
        axisVectors[3][1] = zAxis;
        axisVectors[3][2] = xAxis;
        wall.setUserID(3);
        
        // Picking lets pick calls on the scene group return the wall.
        wall.setPickingEnable(true);
        
        // Both render calls in paint draw this group, so anything added to it appears in both
        // scene copies.
        sceneGroup = new Group();
        sceneGroup.setUserID(5);			
        sceneGroup.addChild(wall);
        
        camera=new Camera();
        // Vertical field of view is 130 degrees. The 0.75 aspect equals the 240 by 320 viewport
        // that paint sets. Anything nearer than 0.1 or farther than 50 units is clipped.
        camera.setPerspective(130f, 0.75f, 0.1f, 50.0f);
        background=new Background();
        background.setColor(0x000000);
        // The starfield is drawn behind every clear; paint sets its crop window each frame.
        Image2D bg=new Image2D(Image2D.RGB,ImageFrames.loadImage("/starfield.png"));
        background.setImage(bg);       
        
        // Graphics3D has a single instance, so the light added here stays registered on the same
        // object that paint fetches later.
        g3d = Graphics3D.getInstance();
        Light light = new Light();
        // A directional light shines along the -Z axis of the transform it is added with.
        light.setMode(Light.DIRECTIONAL);
        light.setIntensity(1);
        
        // The light is placed by firstTransform, so later moves of firstTransform move the light
        // too.
        g3d.addLight(light, firstTransform);

        blockAppearance = createBlockAppearance();                

        // The box below spans -1 to 1 on X and Y and 0 to 1 on Z. Each face has its own four
        // corners so it can carry its own normal and a full texture, giving 6 * 4 = 24 vertices.
        short[] vertices;
        VertexArray varray;
        VertexArray normalArray;
        VertexArray texCoordArray;
        VertexBuffer vbuffer;
        int[] striplengths;
        TriangleStripArray strip;
        
        // front, back, left, right, top, bottom
        
        vertices = new short[] {1, 1, 1,   // 0
        							   -1, 1, 1,        			   
        							   1, -1, 1,
									   -1, -1, 1,
        							   
									   -1, 1, 0,   // 4
        							   1, 1, 0,
        							   -1, -1, 0,
        							   1, -1, 0,
        							   
        							   -1, 1, 1,    // 8
        							   -1, 1, 0,        									   
									   -1, -1, 1,
									   -1, -1, 0,
                                       
                                       1,1,0,	//12
                                       1,1,1,
                                       1,-1,0,
                                       1,-1,1,
                                      
                                       1,1,0, 	//16
                                      -1,1,0,
                                       1,1,1,
                                      -1,1,1,
                                      
                                       1,-1,1,	//20
                                      -1,-1,1,
                                       1,-1,0,
                                      -1,-1,0
        							   
        							 };
        
        
        // 24 vertices of three components each, stored as 2-byte shorts: 72 values / 3 = 24.
        varray = new VertexArray(vertices.length / 3, 3, 2);
        varray.set(0, vertices.length / 3 , vertices);
        
        // Each face's four normals point straight out of that face. 127 is the largest positive
        // byte, so each normal is a single axis direction at full length.
        byte[] normals = new byte[] {0, 0, 127,  // 0
        		 					 0, 0, 127,  // 1
        							 0, 0, 127,  // 2
        							 0, 0, 127,  // 3
        							 
        							 0, 0, -127, // 4
        							 0, 0, -127, // 5
        							 0, 0, -127, // 6
        							 0, 0, -127, // 7
        							 
        							 -127, 0, 0, // 8
        							 -127, 0, 0, // 9
        							 -127, 0, 0, // 10
        							 -127, 0, 0, // 11
        							 
        							 127,0,0,
        							 127,0,0,
        							 127,0,0,
        							 127,0,0,
        							
        							 0,127,0,
        							 0,127,0,
        							 0,127,0,
        							 0,127,0,
                      
        							 0,-127,0,
									 0,-127,0,
									 0,-127,0,
									 0,-127,0};
        
        // Same 24 entries, one byte per component.
        normalArray = new VertexArray(normals.length / 3 , 3, 1);
        normalArray.set(0, normals.length / 3, normals);
        
        
        // Every face maps its four corners to the texture's corners, so each face shows the whole
        // image.
        short[] texCoords = new short[]{
        		                        1, 0,     // 0
        		  		                0, 0,     // 1
        		  		                1, 1,     // 2
        		  		                0, 1,     // 3
        		  		                
        		  		                1, 0,     // 4
        		  		                0, 0,     // 5
        		  		                1, 1,     // 6
        		  		                0, 1,     // 7
        		  		                
        		  		                1, 0,     // 8
        		  		                0, 0,     // 9
        		  		                1, 1,     // 10
        		  		                0, 1,     // 11
        		  		                
        		  		                1,0,	//12
        		  		                0,0,
        		  		                1,1,
        		  		                0,1,
        		  		                
        		  		                1,0,	//16
        		  		                0,0,
        		  		                1,1,
        		  		                0,1,
        		  		                
        		  		                1,0,	//20
        		  		                0,0,
        		  		                1,1,
        		  		                0,1
        		  		                
                                        };
         
        // 48 values / 2 = 24 coordinate pairs, matching the position and normal counts.
        texCoordArray = new VertexArray(texCoords.length/2, 2, 2);
        texCoordArray.set(0, texCoords.length/2, texCoords);
        
        // Six strips of four vertices, one strip per face; 6 * 4 = 24 uses every vertex exactly
        // once.
        striplengths = new int[]{ 4, 4, 4, 4, 4, 4 };
        
        vbuffer = new VertexBuffer();
        // Scale 1 and no bias keep the short coordinates as given.
        vbuffer.setPositions(varray, 1.0f, null);
        vbuffer.setNormals(normalArray);
        // With scale 1, texture coordinates 0 and 1 reach the edges of the image.
        vbuffer.setTexCoords(0, texCoordArray, 1.0f, null);
        
        // Implicit indices starting at 0 make each strip take the next four vertices in order,
        // which draws two triangles per face.
        strip = new TriangleStripArray(0, striplengths);
        
        // create all meshes
        mainMesh = new Mesh(vbuffer, strip, blockAppearance);
        
        scaledMesh = new Mesh(vbuffer, strip, blockAppearance);
        // Doubles the height: Y now spans -2 to 2, while X stays -1 to 1 and Z stays 0 to 1.
        scaledMesh.setScale(1, 2, 1);
        
        Appearance appearance = createQuestionAppearance();
        questionMesh = new Mesh(vbuffer, strip, appearance);
        
        
        appearance = createInvertAppearance();
        invertMesh = new Mesh(vbuffer, strip, appearance);
        
        appearance = createSpeedUpAppearance();
        speedUpMesh = new Mesh(vbuffer, strip, appearance);
        
        appearance = createSlowDownAppearance();
        slowDownMesh = new Mesh(vbuffer, strip, appearance);
        
        appearance = createHelicopterAppearance();
        helicopterMesh = new Mesh(vbuffer, strip, appearance);
        
        appearance = createHeartAppearance();
        heartMesh = new Mesh(vbuffer, strip, appearance);
        
        appearance = createScoreAppearance();
        scoreMesh = new Mesh(vbuffer, strip, appearance);
        
        
         // A width of exactly 320 is treated as wide screen; paint then shows only a request to
         // switch views.
         if (getWidth() == 320)
             GameMIDlet.isWideScreen = true;
        else
            GameMIDlet.isWideScreen = false;
                
        try {
            exiting = false;
            showWaitMessage = false;
            gameOver = false;
            paused = false;
            // Kept for run, which passes it to GameState.load.
            resumeFlag = savedGame;
            // The first pause-menu entry is selected; entries run from 1 to 3.
            menuSelection = 1;
            // Music starts from its beginning on the first play.
            mediaPosition = 0;            
            pauseImage = Image.createImage("/pause.png");                   
            
            // the host MIDlet field is only assigned below
            game = new GameState(GameScreen.midlet);
            
            // Cleared so paint skips game rendering and run's wait loop holds until input on the
            // help screen sets it.
            GameState.ready = false;
            // Start the main loop thread
            running = true;
            // Both static fields point at the same host MIDlet.
            this.midlet = midlet;
            this.gameMidlet = midlet;
            
            setFullScreenMode(true);        
            loopThread = new Thread(this);
            // The loop thread starts only after the fields above are set, because run reads game
            // and resumeFlag at once.
            loopThread.start();
        } catch (Exception e) {
            System.out.println("error:dd893:" + e);
        }
        
        // The Back command reaches commandAction, which resumes, exits or pauses depending on
        // state.
        Command back = new Command("Back", Command.BACK, 1);
        addCommand(back);
        setCommandListener(this);
    }
 
    /**
     * Updates the graphics to represent the current 
     * state of the game.
     * 
     * @param g Handle to the graphics context of the canvas.
     */
    public final void paint(Graphics g) {
    	
        if (finished) {
            return;
        }
    
        // Kept in a static field so showLoadingScreen and showError can draw outside paint.
        screenGraphics=g;
        
        setFullScreenMode(true); 
        

        // On a wide screen only the three-line prompt is drawn and the method returns early, so
        // the game does not advance in paint.
        if (GameMIDlet.isWideScreen)    {           
                g.setColor(0,0,0);
                g.fillRect(0,0,getWidth(),getHeight());
                Image words[] = TextRenderer.renderText("Please switch");
                String msg = "Please switch";
                  
                // Width is estimated at 10 pixels per character to center the line. 13 characters
                // give 130, so drawing starts 65 pixels left of center.
                int msgWidth = 10*msg.length();
                       
                int pos = 0;       
                    // Each rendered image is placed after the previous one with a 1-pixel gap.
                    for (int j = 0; j < words.length ; j ++) {
                       g.drawImage(words[j],(getWidth() / 2) -  (msgWidth / 2)  +  pos  ,getHeight() / 2 - 20, Graphics.TOP | Graphics.LEFT);
                       pos += words[j].getWidth();   
                       pos++;
                              
                    }
                                                                   
                         // The second line sits 15 pixels below the first, and the third 15 pixels
                         // below that.
                         Image words1[] = TextRenderer.renderText("to");
                         String  msg1 = "to";
                                   
                              int msg1Width = 10*msg1.length();   
                            int pos1 = 0;            
       
            for (int j = 0; j < words1.length ; j ++) {
                        
                       g.drawImage(words1[j],(getWidth() / 2) -  (msg1Width / 2)  +  pos1  ,getHeight() / 2 - 5, Graphics.TOP | Graphics.LEFT);
                        pos1 += words1[j].getWidth();   
                        pos1++;
                               
                        }                                  
                                                                                       
                         Image words2[] = TextRenderer.renderText("portrait view.");
                          String msg2 = "portrait view";
                        
                              int msg2Width = 10*msg2.length();
                        int pos2 = 0;                      
                            for (int j = 0; j < words2.length ; j ++) {
                                g.drawImage(words2[j],(getWidth() / 2) -  (msg2Width / 2)  +  pos2  ,getHeight() / 2 + 10, Graphics.TOP | Graphics.LEFT);
                                pos2 += words2[j].getWidth();   
                                pos2++;
                                       
                                }
                         
            return;  
	    }
        
        try {
            // Game rendering runs only while ready; otherwise the help, pause or game-over screen
            // is drawn.
            if (GameState.ready) {
                // In-game rendering 
                
                g3d = Graphics3D.getInstance();
                
                // The viewport is fixed at 240 by 320 whatever the canvas size.
                int dw = 240, dh = 320;
   
                // Binding throws if a target is still bound, so any earlier binding is released
                // first.
                if (g3d.getTarget() != null)
                    g3d.releaseTarget();
                
                // Binds with depth buffering on and no rendering hints.
                g3d.bindTarget(g, true, 0);
                // Set the viewport to the size of the display
                g3d.setViewport(0, 0, dw, dh);
                // Death sequence, run in place of normal play. While the camera is at or above Y
                // -100 it drops 2.5 units a frame, so from Y 0 it passes -100 after 41 frames.
                // After that the sprite slides down 10 pixels a frame; from a top of 190 it
                // reaches 330 after 14 frames, and the next frame ends the game.
                if (GameState.finishing) {
                    if (VectorMath.getPositionY(GameState.screen.playerTransform)<-100)
                    {
                    	if(GameState.player.position.top  <330)
            			{
            				GameState.player.position.top  += 10;
            				game.g3d.clear(GameState.screen.background);
            				 game.g3d.render(GameState.screen.sceneGroup,GameState.screen.firstTransform);
            				 game.g3d.render(GameState.screen.sceneGroup,GameState.screen.secondTransform);
            				 GameState.sceneGraph.renderOverlay(game.g3d);
            				
            			}
            			else
            			{
            				GameState.screen.pauseSound(GameScreen.DEAD_SOUNDID);
            				GameState.screen.releaseSound(GameScreen.DEAD_SOUNDID);
                            GameState.ready = false;
                            // A score above the stored high score goes to the name entry box and
                            // leaves finishing set. Any other score shows the game-over screen at
                            // once.
                            if (GameState.score > GameMIDlet.highScore) {
                                gameMidlet.setNameBox();
                            } else {
                                GameState.screen.gameOver = true;
                                GameState.screen.refresh();
                                GameState.finishing = false;
                            }
            			}
                    }
                    else
                    {
                    	// cropY rises by one each frame, sliding the 200 by 200 window down the
                    	// starfield.
                    	GameState.screen.background.setCrop(GameState.cropX, GameState.cropY, 200, 200);                    	
                    	GameState.cropY++;
                    	game.g3d.clear(GameState.screen.background);
                    	GameState.screen.playerTransform.postTranslate(0, -2.5f, 0);
                    	
                    	game.g3d.setCamera(GameState.screen.camera,GameState.screen.playerTransform);
   	    			 	game.g3d.render(GameState.screen.sceneGroup,GameState.screen.firstTransform);
   	    			 	game.g3d.render(GameState.screen.sceneGroup,GameState.screen.secondTransform);
   	    			 	
   	    			 	GameState.sceneGraph.renderOverlay(game.g3d);
                    }
                    
                    
                } else {
                	 GameState.mapLoader.scroll(2, (int) GameState.speed,GameState.sceneGraph.scrollPosition);
                     // Breaking out of this block skips the final write of the new position.
                     updatePlayer: {
                         if (GameState.player.frames != null) {
                             // Only animations with more than one frame and a positive duration
                             // advance. A frame advances once more than duration / frame count ms
                             // have passed; 400 ms over 4 frames steps every 100 ms. Wrapping back
                             // to frame 0 counts one completed cycle.
                             if (GameState.player.frames.images[GameState.player.animation].length > 1 && GameState.player.frames.durations[GameState.player.animation] > 0 && System.currentTimeMillis() - GameState.player.frameTime > GameState.player.frames.durations[GameState.player.animation] / GameState.player.frames.images[GameState.player.animation].length) {
                                 GameState.player.frameIndex++;
                                 GameState.player.frameTime = System.currentTimeMillis();
                                 if (GameState.player.frameIndex >= GameState.player.frames.images[GameState.player.animation].length) {
                                     GameState.player.frameIndex = 0;
                                     GameState.player.cycles++;
                                 }
                             }
                             // When a player sprite reaches its cycle limit, animation 3 gives way
                             // to animation 2; a limit of -1 is never reached.
                             if (GameState.player.cycleLimit != -1 && GameState.player.cycles >= GameState.player.cycleLimit && GameState.player.type == PlayerSprite.PLAYER) {
                                 if (GameState.player.animation == 3) {
                                     GameState.player.setAnimation(2, false, -1);
                                 }
                             }
                             GameState.player.image = GameState.player.frames.images[GameState.player.animation][GameState.player.frameIndex];
                             // Player sprites run only the jump below and then leave the block.
                             // The move modes that follow therefore apply to sprites without
                             // frames or of other types.
                             if (GameState.player.type == PlayerSprite.PLAYER) {
                                 // Jump: rise while the vertical velocity is high, then fall
                                 if (GameState.player.velocity.y > 0) {
                                     // keyRepeated starts a jump at velocity 100. With a decay of
                                     // 5, the sprite rises on the ten frames where velocity is 55
                                     // to 100 and falls on the ten where it is 5 to 50, so it is
                                     // back at its start height when velocity reaches 0.
                                     if (GameState.player.velocity.y > 50) {
                                         GameState.player.position.top -= GameState.jumpStep;
                                     } else {
                                         GameState.player.position.top += GameState.jumpStep;
                                     }
                                     GameState.player.velocity.y -= GameState.jumpDecay;
                                     // Animation 2 marks landing; paint then pins the sprite top
                                     // at 190.
                                     if (GameState.player.velocity.y <= 0 && GameState.player.animation == 1) {
                                         GameState.player.setAnimation(2, false, -1);
                                     }
                                 }
                                 break updatePlayer;
                             }
                         }
                         // The proposed position is the current corner plus one step of velocity.
                         final Vec2 position = new Vec2();
                         final Vec2 playerSize = new Vec2();
                         final Vec2 bounds = new Vec2();
                         position.x = GameState.player.position.left + GameState.player.velocity.x;
                         position.y = GameState.player.position.top + GameState.player.velocity.y;
                         playerSize.x = GameState.player.position.right - GameState.player.position.left;
                         playerSize.y = GameState.player.position.bottom - GameState.player.position.top;
                         bounds.x = GameState.player.bounds.right - GameState.player.bounds.left;
                         bounds.y = GameState.player.bounds.bottom - GameState.player.bounds.top;
                         // Mode 1 wraps: a sprite that leaves fully past one edge re-enters at the
                         // other. With bounds 0 to 240 and width 20, an x of -25 (right edge -5)
                         // moves to 240.
                         if (GameState.player.moveMode == 1) {
                             if (position.x + playerSize.x < GameState.player.bounds.left) {
                                 position.x = GameState.player.bounds.right;
                             }
                             else if (position.x > GameState.player.bounds.right) {
                                 position.x = GameState.player.bounds.left - playerSize.x;
                             }
                             if (position.y + playerSize.y < GameState.player.bounds.top) {
                                 position.y = GameState.player.bounds.bottom;
                             }
                             else if (position.y > GameState.player.bounds.bottom) {
                                 position.y = GameState.player.bounds.top - playerSize.y;
                             }
                         }
                         else if (GameState.player.moveMode == 4) {
                             // Mode 4 wraps only vertically, and it stops writing the position
                             // once the sprite lies wholly left of the bounds.
                             if (position.y + playerSize.y < GameState.player.bounds.top) {
                                 position.y = GameState.player.bounds.bottom;
                             }
                             else if (position.y > GameState.player.bounds.bottom) {
                                 position.y = GameState.player.bounds.top - playerSize.y;
                             }
                             if (GameState.player.position.right < GameState.player.bounds.left) {
                                 break updatePlayer;
                             }
                         }
                         else if (GameState.player.moveMode == 2) {
                             // Mode 2 bounces: crossing an edge clamps the position and flips that
                             // velocity component.
                             boolean bounced = false;
                             // speed refers to the same object as velocity, so the flips change
                             // velocity directly.
                             final Vec2 speed = GameState.player.velocity;
                             if (position.x < GameState.player.bounds.left) {
                                 bounced = true;
                                 position.x = GameState.player.bounds.left;
                                 speed.x = -speed.x;
                             }
                             else if (position.x + playerSize.x > GameState.player.bounds.right) {
                                 bounced = true;
                                 position.x = GameState.player.bounds.right - playerSize.x;
                                 speed.x = -speed.x;
                             }
                             if (position.y < GameState.player.bounds.top) {
                                 bounced = true;
                                 position.y = GameState.player.bounds.top;
                                 speed.y = -speed.y;
                             }
                             else if (position.y + playerSize.y > GameState.player.bounds.bottom) {
                                 bounced = true;
                                 position.y = GameState.player.bounds.bottom - playerSize.y;
                                 speed.y = -speed.y;
                             }
                             if (bounced) {
                                 GameState.player.velocity.x = speed.x;
                                 GameState.player.velocity.y = speed.y;
                             }
                         }
                         else if (GameState.player.moveMode == 3) {
                             // Mode 3 lets a sprite leave; once the moved box is wholly outside
                             // the bounds, the position is no longer written.
                             if (position.x + playerSize.x < GameState.player.bounds.left || position.x > GameState.player.bounds.right || position.y + playerSize.y < GameState.player.bounds.top || position.y > GameState.player.bounds.bottom) {
                                 break updatePlayer;
                             }
                         }
                         else {
                             // Any other mode clamps to the bounds and stops the sprite on
                             // contact. With bounds 0 to 240 and width 20, an x of 230 becomes 220
                             // and velocity becomes 0.
                             if (position.x < GameState.player.bounds.left || position.x > GameState.player.bounds.right - playerSize.x) {
                                 position.x = Math.max(GameState.player.bounds.left, Math.min(position.x, GameState.player.bounds.right - playerSize.x));
                                 GameState.player.setVelocity(0, 0);
                             }
                             if (position.y < GameState.player.bounds.top || position.y > GameState.player.bounds.bottom - playerSize.y) {
                                 position.y = Math.max(GameState.player.bounds.top, Math.min(position.y, GameState.player.bounds.bottom - playerSize.y));
                                 GameState.player.setVelocity(0, 0);
                             }
                         }
                         // Right and bottom come from the current image size, so a frame of a
                         // different size resizes the box.
                         GameState.player.position.left = position.x;
                         GameState.player.position.top = position.y;
                         GameState.player.position.right = position.x + GameState.player.image.getWidth();
                         GameState.player.position.bottom = position.y + GameState.player.image.getHeight();
                         GameState.player.updateBox();
                     }
                // Game logic runs after the player has moved for this frame.
                game.update();
                
                // Normal play keeps the crop at Y 0; only the death fall scrolls it down.
                GameState.screen.background.setCrop(GameState.cropX, 0, 200, 200);  
                
                game.g3d.clear(GameState.screen.background);
                
                
                // The scene is drawn twice, once under firstTransform and once under
                // secondTransform, which starts 30 units further along -Z. When the camera passes
                // zThreshold, the copy now behind it jumps 60 units ahead of where it was, so the
                // two copies leapfrog. Worked example: thresholds fall -20, -50, -80. Past -20,
                // firstTransform moves to -60 while secondTransform stays at -30. Past -50,
                // secondTransform moves to -90. The 60-unit jump must stay twice the 30-unit step.
                if(GameState.screen. getPlayerZ()<GameState.screen.zThreshold)
    			{
                	if(GameState.screen.useFirstTransform==true)
                	{
    					GameState.screen.firstTransform.postTranslate(0, 0, -60);
    					GameState.screen.useFirstTransform=false;
                	}
    				else
    				{
    					GameState.screen.secondTransform.postTranslate(0, 0, -60);
    					GameState.screen.useFirstTransform=true;
    				}
            			GameState.screen.zThreshold-=30;
    			}
                // cameraStep is 5 * speed / 40 after speed is truncated to an int. Speed 4 gives
                // 0.5 units a frame, so the camera crosses the next threshold, 30 units on, every
                // 60 frames.
                GameState.cameraStep = ((5*(int)GameState.speed)/40f);
                // Negative Z moves the camera forward into the scene.
                GameState.screen.playerTransform.postTranslate(0, 0, -GameState.cameraStep);
                
                game.g3d.setCamera(GameState.screen.camera,GameState.screen.playerTransform);
                // Both calls draw the same group, once under each transform.
                game.g3d.render(GameState.screen.sceneGroup,GameState.screen.firstTransform);
                game.g3d.render(GameState.screen.sceneGroup,GameState.screen.secondTransform);
                
                // The overlay is rendered through the 3D context after both copies of the scene.
                GameState.sceneGraph.renderOverlay(game.g3d);
                GameState.mapLoader.drawBackground(GameState.sceneGraph.scrollPosition);
                // Each frame adds half the speed to the score, so the score climbs faster as speed
                // rises.
                GameState.score +=  GameState.speed / 2;
                
                
                // Animation 2 holds the sprite top at 190, the same height keyRepeated requires
                // before a jump.
                if (GameState.player.animation == 2) {
            		GameState.player.position.top =  190;
            	}
                
               }
                
                // The 3D target is released before plain 2D drawing on g, so the HUD lands on top
                // of the finished 3D frame.
                g3d.releaseTarget();
                
                // In-Game GUI rendering
                if (GameState.player.frames == null) {
                    // Sprites without frames draw their single image; framed sprites draw the
                    // current frame when it exists.
                    ImageFrames.drawFrame(g, GameState.player.image, GameState.player.position.left, GameState.player.position.top);
                } else if (GameState.player.frames.images[GameState.player.animation][GameState.player.frameIndex] != null) {
                    g.drawImage(GameState.player.frames.images[GameState.player.animation][GameState.player.frameIndex], GameState.player.position.left, GameState.player.position.top, Graphics.TOP | Graphics.LEFT);
                }
                // An anchor of 0 is read as top-left. The pause image sits at the bottom left,
                // where pointerPressed treats taps up to x 70 as pause.
                g.drawImage(pauseImage,0,295,0);
                g.setColor(0,0,0);
                // Number of lives remaining stored in GameState.lives
                for (int i = 0; i <= GameState.lives - 1; i++) {
                    // Hearts run leftward 16 pixels apart from x 224, so three lives draw at 224,
                    // 208 and 192.
                    ImageFrames.drawFrame(g, HudAssets.heartImages[0], 224 - (i << 4), 5);
                }

                // Score text starts at x 180, y 290, with each image followed by a 1-pixel gap.
                Image scoreImages[] = TextRenderer.renderText(String.valueOf(GameState.score));
                int scorePos = 0;
                for (int i = 0; i < scoreImages.length; i++) {
                	ImageFrames.drawFrame(g, scoreImages[i], scorePos + 180, 290);
                    scorePos += scoreImages[i].getWidth();
                    scorePos++;
                }
                
                if(GameState.speedingUp)
                { 
                	// The speed-up notice is drawn only while speedingUp is set.
                	Image speedingUpImages[] = TextRenderer.renderText("Speeding up!");
                int speedingUpPos = 0;
                for (int i = 0; i < speedingUpImages.length; i++) {
                    ImageFrames.drawFrame(g, speedingUpImages[i], speedingUpPos + 65, 60);
                    speedingUpPos += speedingUpImages[i].getWidth();
                    speedingUpPos++;
                }
                }
                                
            } else 
            	if(screenState == STATE_HELP)    {
            		// The help image is loaded again on every paint of this screen.
            		Image instruction=ImageFrames.loadImage("/helpScreen.png");
            		 screenGraphics.drawImage(instruction, 0, 0, 0);
            		 final Image toContinue[] = TextRenderer.renderText("Tap to continue");
                     int toContinuePos = 0;
                     for (int j = 0; j < toContinue.length; j++) {
                         ImageFrames.drawFrame(screenGraphics, toContinue[j], toContinuePos+50, 300);
                         toContinuePos += toContinue[j].getWidth();
                         toContinuePos++;
                     }
            	} 
            	else if (paused) {
                // Centered on 120, 160, the middle of the 240 by 320 layout. The field is cleared
                // after drawing so the image is not kept between paints.
                pauseMenuImage=ImageFrames.loadImage("/pauseMenu.png");
                screenGraphics.setColor(0,0,0);
    			screenGraphics.fillRect(0,0,getWidth(),getHeight());
    			screenGraphics.drawImage(pauseMenuImage, 120-(pauseMenuImage.getWidth()/2), 160-(pauseMenuImage.getHeight()/2), 0);
                pauseMenuImage=null;//for memory purposes
            }
            
                else if (gameOver) {
                 // The game-over screen also saves progress, so the writes below run on every
                 // repaint while gameOver is set.
                 Image gameOverImage = ImageFrames.loadImage("/gameover.png");
                 screenGraphics.drawImage(gameOverImage, 0, 0, 0);
                Image scoreName[] = TextRenderer.renderText("Your score: "+GameState.score);
                         int scoreNamePos = 0;
                         for (int j = 0; j < scoreName.length; j++) {
                             ImageFrames.drawFrame(screenGraphics, scoreName[j], scoreNamePos+5, 10);
                             scoreNamePos += scoreName[j].getWidth();
                             scoreNamePos++;
                         }
                         
                         // Store the next level index once the score reaches 2000
                         if(GameState.score >= 2000)
                         {
                        	 // Record 2 holds levelIndex + 1 as decimal text; setRecord overwrites
                        	 // an existing record, and any failure is only printed.
                        	 RecordStore rs;
                             try {
                                 byte b[]=new Integer(GameState.levelIndex+1).toString().getBytes();
                                 rs = RecordStore.openRecordStore("running_santa3d", true);
                                 rs.setRecord(2, b, 0,b.length);
                                 rs.closeRecordStore();

                             } catch (Exception error) {
                                 System.out.println("rmsExcep:" + error);
                             }
                            // playCount keeps the stored value in memory as well.
                            GameMIDlet.playCount = GameState.levelIndex+1;
                         }
                         
                         // Store a new high score and the entered name
                         if(GameState.score>GameMIDlet.highScore)
                         {
                             // Record 3 receives the score and record 4 the entered name.
                             // highScore is then set to the score, so this block runs only on the
                             // first repaint after a new best.
                             RecordStore rs;
                             try {
                                 byte b[]=new Integer(GameState.score).toString().getBytes();
                                 rs = RecordStore.openRecordStore("running_santa3d", true);
                                 rs.setRecord(3, b, 0,b.length);
                                 rs.closeRecordStore();
                                 byte b1[]=GameMIDlet.enteredName.getBytes();
                                 rs = RecordStore.openRecordStore("running_santa3d", true);
                                 rs.setRecord(4, b1, 0,b1.length);
                                 rs.closeRecordStore();

                             } catch (Exception error) {
                                 System.out.println("rmsExcep:" + error);}
                            GameMIDlet.playerName = GameMIDlet.enteredName;
                            GameMIDlet.highScore = GameState.score;


                         }
                        // Shows the stored best, which is this game's score once the block above
                        // has run.
                        Image playerName[] = TextRenderer.renderText("Highest: " + GameMIDlet.playerName + "-" + GameMIDlet.highScore);
                         int posPlayerName = 0;
                         for (int j = 0; j < playerName.length; j++) {
                             ImageFrames.drawFrame(screenGraphics, playerName[j], posPlayerName+5, 25);
                             posPlayerName += playerName[j].getWidth();
                             posPlayerName++;
                         }

                }
            // Without the wait flag paint ends here. With it, the message is drawn at y 290 over
            // the screen just painted.
            if (!showWaitMessage) {
                return;
            } else {
                Image waitMessage[] = TextRenderer.renderText("Please wait...");
                int waitMessagePos = 0;
                for (int i = 0; i < waitMessage.length; i++) {
                    g.drawImage(waitMessage[i], waitMessagePos + 60, 290, 0);
                    waitMessagePos += waitMessage[i].getWidth();
                    waitMessagePos++;
                }
            }
        } catch (Exception ex) {
            // Any failure abandons the rest of this frame; the next repaint starts over.
            System.out.println("paint---" + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Main loop thread
     */
    public final void run() {
        try {
            // Loading runs on this thread before the loop; ready stays false so paint shows no
            // game.
            GameState.ready = false;
            
                System.out.println("loading..");
                try {
                    // The argument is ignored; the call sleeps about one second in total.
                    showLoadingScreen(500);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ex) {
                    }

                    // Receives this screen, resumeFlag and the 3D context fetched in the
                    // constructor.
                    game.load(this, resumeFlag, g3d );
                    game.start();
                } catch(Exception e) {
                    System.out.println("MyCanvas: Error loading:" + e);
                }
            
            // The help screen follows loading; ready stays false until input there sets it.
            GameState.ready = false;
            screenState = STATE_HELP;
			repaint();
			serviceRepaints();
        } catch (Exception ex) {
            System.out.println("MyCanvas: Error 22309:" + ex);
        }

        // Set the frame rate and calculate an appropriate sleep interval for the main loop
        int frameRate = GameState.sceneGraph.frameRate;
        // Time budget per frame: a rate of 20 gives 50 ms.
        long timeSlice = 1000 / frameRate;
        long currentTime;
 	
        while (running == true) {
            try {
                currentTime = System.currentTimeMillis();                
                // Wait for loading to complete if we havent finished already
                try {
                    // While the game is not ready (help screen, pause, reload), the loop repaints
                    // every 50 ms and does no game logic, until running is cleared.
                    while (GameState.ready == false && running) {
                        repaint();
                        serviceRepaints();
                        Thread.sleep(50);
                    }
                } catch (Exception e) {
                }
              
                
                // One repaint per frame. serviceRepaints waits until paint has run, so the game
                // advance in paint finishes before the steering below.
                repaint();
    			serviceRepaints();
    			
                // Tilt steering is skipped during the death fall. averageX is scaled by -10 and
                // clamped to plus or minus 0.6, so 0.03 gives -0.3 and 0.1 gives -0.6.
                if (game != null && !GameState.finishing){
            		try{
                	float speedX=(float)(10.0*-GameMIDlet.averageX);                	
            		if(speedX>0.6f)speedX=0.6f;
            		if(speedX<-0.6f) speedX=-0.6f;

            			// Facing right, a negative step moves left only while X is above -7.2, and
            			// a positive step moves right only while X is below 6.8.
            			if(GameState.facingLeft==false)
            			{
            				if (VectorMath.getPositionX(GameState.screen.playerTransform)>-7.2f && speedX<0)
            					GameState.screen.playerTransform.postTranslate(speedX, 0, 0);
            				else if (VectorMath.getPositionX(GameState.screen.playerTransform)<6.8f && speedX>0)
			                	GameState.screen.playerTransform.postTranslate(speedX, 0, 0);
            			}
            			else if(GameState.facingLeft)
                		{
            				// Facing left, the step is negated, so movement stops at -7.1 on the
            				// left and 7.6 on the right.
            				if (VectorMath.getPositionX(GameState.screen.playerTransform)>-7.1f && speedX>0)
            					GameState.screen.playerTransform.postTranslate(-speedX, 0, 0);
            				else if (VectorMath.getPositionX(GameState.screen.playerTransform)<7.6f && speedX<0)
			                    GameState.screen.playerTransform.postTranslate(-speedX, 0, 0);
                		}
            			
            			}catch(Exception e){}
                	}  
                
                // Sleeps for the rest of the time slice: 38 ms of work in a 50 ms slice sleeps 12
                // ms. An overrun still sleeps 5 ms so other threads get time.
                currentTime = timeSlice - (System.currentTimeMillis() - currentTime);
                if (currentTime <= 0) {
                    currentTime = 5;
                }
                
                try {
                    Thread.sleep(currentTime);
                } catch (Exception x) {
                    System.out.println("thread sleep error");
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Paints immediately and waits for paint to finish.
     */
    public final  void refresh(){
    	repaint();
    	serviceRepaints();
    }

    /**
     * User input handler
     * 
     * @param keyCode The code of the key that has been pressed.
     */
    protected final void keyPressed(int keyCode) {
        // The first key on the help screen starts play: it leaves the help state, sets ready, and
        // loads and starts the music from mediaPosition.
        if (screenState == STATE_HELP) {
			screenState=-1;
			GameState.ready = true;
            loadSound(MUSIC_SOUNDID);
            playSound(MUSIC_SOUNDID);
			return;
		} else if (GameState.finishing || exiting) {
            return;
        }

        try {
            int gameAction = -1;    
            try {
                // getGameAction throws for codes that are not valid keys; the action then stays
                // -1.
                gameAction = getGameAction(keyCode);
            } catch (Exception x) {
            }

            if (paused ) {
               
                // Down and up cycle through entries 1 to 3 with wraparound, so down from 3 goes to
                // 1 and up from 1 goes to 3.
                if (gameAction == Canvas.DOWN) {                
                    if (menuSelection == 3) {
                        menuSelection = 1;
                    } else {
                        menuSelection++;
                    }
                } else if (gameAction == Canvas.UP) {
                   
                    if (menuSelection == 1) {
                        menuSelection = 3;
                    } else {
                        menuSelection--;
                    }
                } else if (keyCode == -5 || keyCode == -6 || keyCode == -10) {
                    // Entry 1 resumes, 2 restarts and 3 exits, matching the three tap columns in
                    // pointerPressed.
                    switch (menuSelection) {
                        case 1:
                        	resumeGame();
                            break;
                        case 2:
                        	restartGame();
                            break;
                        case 3:
                        	exitToMenu();
                            break;
                    }
                }
            } else {
                // The same three codes pause a running game. Code -10 is also sent by hideNotify
                // and commandAction.
                if (keyCode == -5 || keyCode == -6 || keyCode == -10) {
                   
                	if(GameState.ready)
                    {
                        // Clearing ready stops the game advance in paint and holds run in its wait
                        // loop.
                        GameState.ready = false;
                        paused = true;

                        try {
                            pauseSound(DEAD_SOUNDID);
                            releaseSound(DEAD_SOUNDID);

                            // Pausing the music records mediaPosition, which resumeGame uses to
                            // continue from the same point.
                            pauseSound(MUSIC_SOUNDID);
                        } catch (Exception e) {
                        }
						return;
                    }
                	else	if (gameOver) {
                        // On the game-over screen these keys leave to the menu.
                        exitToMenu();
                    }

                } else if (keyCode == -7 || keyCode == Canvas.KEY_NUM1) {
                    // Code -7 or the 1 key restarts after game over and does nothing otherwise.
                    if (gameOver) {
                        restartGame();
                    }
                } else {
                    // Any other key is treated as a possible jump.
                    keyRepeated(keyCode);
                }
            }
            return;
        } catch (Exception e) {
        }    
    }

    /**
     * Updates the player's animation based on 
     * the type of key that has been pressed.
     * 
     * @param keyCode The code of the key pressed
     */
    protected final void keyRepeated(int keyCode) {
    
    	// A jump starts on up, 5, 7 or 9, but only when the sprite top is at or above 190, the
    	// animation is not 0, and no jump is in progress.
    	final int gameAction = getGameAction(keyCode);
    	if (gameAction == Canvas.UP || (keyCode == Canvas.KEY_NUM5) || (keyCode == Canvas.KEY_NUM9)|| (keyCode == Canvas.KEY_NUM7)) {
            if (GameState.player.position.top > 190 || GameState.player.animation == 0) {
                return;
            }
            if (GameState.player.animation == 1) {
                return; // Player is still jumping from previous command
            }
            // Animation 1 marks the jump, and velocity 100 feeds the rise and fall in paint.
            GameState.player.setAnimation(1, false, -1);
            GameState.player.setVelocity(0, 100);
        }
    }

    /**
     * Called when a key is released; takes no action.
     * 
     * @param keyCode The code of the key released
     */
    protected final void keyReleased(int keyCode) {
    	getGameAction(keyCode);
    }

    
    /**
     * Shows a loading message while the level 
     * is being loaded, then returns.
     * 
     * @param tpause not used
     */
    private void showLoadingScreen(int tpause) {
        try {
        	
        	// A repaint and half-second sleep come first so paint runs once and screenGraphics is
        	// set before use.
        	repaint();
            serviceRepaints();
            try {
                    Thread.sleep(500);
            } catch (Exception e) {
            }
           // Draws straight onto the stored graphics. If screenGraphics is still null, the
           // exception is caught and printed.
           screenGraphics.setColor(0,0,0);
   	 screenGraphics.fillRect(0, 0, getWidth(), getHeight());
   	 
   	 Image loadingMsg[] = TextRenderer.renderText("Loading...");        	 
		int loadingMsgPos = 0;     	
		for (int j = 0; j < loadingMsg.length; j++) {                    	
		// Text starts at x 80, y 150.
		ImageFrames.drawFrame(screenGraphics, loadingMsg[j], loadingMsgPos+80,  150);                    	
		loadingMsgPos += loadingMsg[j].getWidth();                    	
		loadingMsgPos++;                	
		}                    
	 
            repaint();
            serviceRepaints();
           
            // Another half second keeps the message up before the method returns.
            Thread.sleep(500);
        } catch (Exception error) {
            System.out.println("here" + error);
            error.printStackTrace();
        }
    }

    /**
     * Shows an error message to the user and exits the application.
     * Invoked on certain internal errors only.
     * 
     * @param error The error message to show to the user.
     */
    public final void showError(String error) {
    	
    	// Paints a white screen with the message in black at half height, using the stored
    	// graphics, before the host MIDlet quits.
    	screenGraphics.setColor(255,255,255);
		screenGraphics.fillRect(0, 0, getWidth(), getHeight());
		screenGraphics.setColor(0,0,0);
		screenGraphics.drawString(error, 0, getHeight()/2, Graphics.TOP | Graphics.LEFT);
		repaint();
    	
    	midlet.ErrorQuit(error);
    }

    
    /**
     * Pauses the game and releases the music 
     * when the GameScreen is hidden.
     */
    public final void hideNotify() {
        // A running game is paused through the same path as the pause keys before the music is
        // released.
        if (GameState.ready) {
            keyPressed(-10);
        }
        
        pauseSound(MUSIC_SOUNDID);
        releaseSound(MUSIC_SOUNDID);
        // Records that the music must be reloaded when the screen is shown again.
        hiddenFlag = true;
    }

    
    /**
     * Un-hides the game screen.
     */
    public final void showNotify() {
        // Music is reloaded here but not started; playSound starts it later.
        if (hiddenFlag) {
            loadSound(MUSIC_SOUNDID);            
        }
        hiddenFlag = false;
    }
    
    /**
     * A width of 320 is treated as wide screen; the game is hidden 
     * until the screen returns to another width.
     */
    protected final void sizeChanged(int w, int h) {
        // A width of 320 hides the game as if the screen lost focus. Any other width reloads the
        // music through showNotify.
        if (w == 320) {
            GameMIDlet.isWideScreen = true;
            hideNotify();
           
        } else {
            GameMIDlet.isWideScreen = false;            
            showNotify();
        }
    }
       

    /**
     * Loads a sound corresponding to 
     * given ID and prepares it for playback.
     * 
     * @param soundID The ID of the sound to load.
     */
    public final void loadSound(final int soundID) {
       // At sound level 0 every sound method returns at once, so no player is created.
       if (GameMIDlet.soundLevel == 0) {
            return;
        }
        // The existing player for this ID is stopped and closed first, so each sound has at most
        // one player.
        pauseSound(soundID);
        releaseSound(soundID);
        
        try {
            switch (soundID) {
                case DEAD_SOUNDID: {
                    // Load player death sound
                    deadSoundPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/dead.wav"), "audio/x-wav");
                    // Realizing first makes VolumeControl available; prefetch then readies the
                    // player to shorten the delay at start.
                    deadSoundPlayer.realize();
                    VolumeControl soundVolume = (VolumeControl) deadSoundPlayer.getControl("VolumeControl");
                    if (soundVolume != null) {
                        soundVolume.setLevel(GameMIDlet.soundLevel);
                    }
                    deadSoundPlayer.prefetch();
                    break;
                }
                
                case MUSIC_SOUNDID: {
                    // Load the looping background music
                    if (isContentTypeSupported("audio/m4a")) {
                        musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/" + "music.aac"), "audio/m4a");
                        // A loop count of -1 repeats the music without end.
                        musicPlayer.setLoopCount(-1);
                        musicPlayer.realize();
                        VolumeControl ctrl = (VolumeControl) musicPlayer.getControl("VolumeControl");
                        if (ctrl != null) {
                            ctrl.setLevel(GameMIDlet.soundLevel);
                        }
                        musicPlayer.prefetch();
                        break;
                        
                    } else if (isContentTypeSupported("audio/3gpp")) {
                        musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/" + "music.aac"), "audio/3gpp");
                        musicPlayer.setLoopCount(-1);
                        musicPlayer.realize();
                        VolumeControl ctrl = (VolumeControl) musicPlayer.getControl("VolumeControl");
                       if (ctrl != null) {
                            ctrl.setLevel(GameMIDlet.soundLevel);
                        }
                        musicPlayer.prefetch();
                        break;
                    }
                    
                                        
                        musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/music.mid"), "audio/midi");
                        musicPlayer.setLoopCount(-1);                 
                        musicPlayer.realize();
                        VolumeControl ctrl = (VolumeControl) musicPlayer.getControl("VolumeControl");
                        if (ctrl != null) {
                            ctrl.setLevel(GameMIDlet.soundLevel);
                        }
                        musicPlayer.prefetch();
                        // Only the MIDI branch seeks here; playSound seeks again before every
                        // start.
                        musicPlayer.setMediaTime(mediaPosition);

                    break;
                }
            }
        } catch (Exception ex) {
            System.out.println("errorLoadingsound:" + ex);
        }
    }

    /**
     * Releases the resources associated 
     * with the sound corresponding to a given ID.
     * 
     * @param soundID The ID of the sound to release.
     */
    public final void releaseSound(final int soundID) {
     
        if (GameMIDlet.soundLevel == 0) {
            return;
        }
        try {
            switch (soundID) {
                case DEAD_SOUNDID: {
                    if (deadSoundPlayer != null) {
                        // Closing frees the player's resources. Nulling the field marks the player
                        // as released, and gc requests a collection.
                        deadSoundPlayer.close();
                        deadSoundPlayer = null;
                        System.gc();
                    }
                    break;
                }
                
                case MUSIC_SOUNDID: {
                    if (musicPlayer != null) {

                        musicPlayer.close();
                        musicPlayer = null;
                        System.gc();
                    }
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Plays the sound corresponding to a given ID.
     * 
     * @param soundID The ID of the sound to play.
     */
    public final void playSound(final int soundID) {
       
        if (GameMIDlet.soundLevel == 0) {
            return;
        }
        try {
            switch (soundID) {
                case DEAD_SOUNDID: {
                    // Throws if the player was never loaded; the exception is swallowed and
                    // nothing plays.
                    deadSoundPlayer.start();
                    break;
                }
                
                case MUSIC_SOUNDID: {
                    // Seeking to mediaPosition resumes the music where pauseSound left it, or at 0
                    // after a restart.
                    musicPlayer.setMediaTime(mediaPosition);
                    musicPlayer.start();
                    break;
                }
            }
        } catch (Exception ex) {
         
        }
    }

    /**
     * Pauses the sound corresponding to a given ID.
     * 
     * @param soundID The ID of the sound to pause.
     */
    public final void pauseSound(final int soundID) {
       
        if (GameMIDlet.soundLevel == 0) {
            return;
        }
        try {           
            switch (soundID) {
                case DEAD_SOUNDID: {
                    // Only a started player is stopped; a null player throws, and the exception is
                    // ignored.
                    if (deadSoundPlayer.getState() == Player.STARTED) {
                        deadSoundPlayer.stop();
                    }
                    break;
                }
                
                case MUSIC_SOUNDID: {
                    if (musicPlayer.getState() == Player.STARTED) {
                        // The position is saved before stopping so playback can continue from this
                        // point.
                        mediaPosition = musicPlayer.getMediaTime();
                        musicPlayer.stop();
                    }
                    break;
                }

            }
        } catch (Exception ex) {
           
        }
    }

    /**
     * Checks to see if the supplied content
     * type (MIDI, WAV, etc) is supported.
     * 
     * @param contentType The content type string to check for.
     * @return True if the content type is supported, false otherwise.
     */
    private static boolean isContentTypeSupported(String contentType) {
        // A null protocol lists the content types for all protocols. Entries are trimmed before
        // the exact comparison.
        String[] types = Manager.getSupportedContentTypes(null);
        for (int i = 0; i < types.length; i++) {
            if (contentType.equals(types[i].trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles stylus input on touch phones.
     */
    public final void pointerPressed(int x, int y) {
        if (exiting) {
            return;
        } else if(screenState==STATE_HELP) {
        		screenState=-1;
        		GameState.ready = true;
                loadSound(MUSIC_SOUNDID);
                playSound(MUSIC_SOUNDID);
        		return;
        	} else if (GameState.finishing || exiting) {
            return;
        }
        
        
        if (paused) 
        {     
        	// Pause-menu taps fall into three 80-pixel columns between y 110 and 210: resume,
        	// restart, exit. An x of exactly 80 or 160 counts for the left column because it is
        	// tested first, and taps elsewhere only return.
        	if(x>=0 && x<=80 &&  y>=110 && y<=210 )
        	{        	
        		resumeGame();
        	}
        	else if(x>=80 && x<=160 && y>=110 && y<=210)
        	{        		
        		restartGame();
        	}          
        	else if(x>=160 && x<=240 && y>=110 && y<=210)
        	{
        		exitToMenu();
        	}
        	return;
        } 
        else {
            // Bottom strip, y 280 and below: the left 60 pixels exit after game over, the left 70
            // pixels pause during play by sending code -5, and x from 210 restarts after game
            // over.
            if (x <= (60) && y >= 280 && gameOver) {
                exitToMenu();
            } else if (x <= (70) && y >= 280 && GameState.ready) {
                keyPressed(-5);
            } else if (x >= (240 - 30) && y >= 280 && gameOver) {
                restartGame();
                return;
            } else {
            	// With an accelerometer, every remaining tap is sent as KEY_NUM5.
            	if(!GameMIDlet.accelerometerSupported)
            	{
	            	// Without an accelerometer, the outer thirds send KEY_NUM4 or KEY_NUM6. All
	            	// other taps send KEY_NUM5, which keyRepeated treats as a jump.
	            	if(x <= getWidth()/3)
	            	{
	            		// With a 240-pixel width, the left third is x up to 80 and the right third
	            		// is x from 160.
	            		keyPressed(Canvas.KEY_NUM4);
	            		return;
	            	}
	            	else if ( x >= (getWidth()<<1)/3 )
	            	{
	            		keyPressed(Canvas.KEY_NUM6);
	            		return;
	            	}
            	}
            	keyPressed(Canvas.KEY_NUM5);
            }
        }
    }

    /**
     * Handles stylus input on touch phones.
     */
    public final void pointerReleased(int x, int y) {
        if (exiting) {
            return;
        }

    }

    /**
     * Handles stylus input on touch phones.
     */
    public final void pointerDragged(int x, int y) {
        if (exiting) {
            return;
        }
        // Drags over the pause button area are dropped; every other drag point is handled as a new
        // tap.
        if (x <= (70) && y >= 280) {
            // Ignore drag events when stylus is held over the pause button
            // so player does not accidentally move
            return;
        }
        pointerPressed(x, y);
    }
    
    
    /**
     * Resumes the game from the pause menu.
     */
    private void resumeGame() {
        {   
        	// Returns to play: ready lets paint advance the game and run leave its wait loop, and
        	// the music restarts from mediaPosition.
        	paused = false;
            GameState.ready = true;
            playSound(MUSIC_SOUNDID);
        }
    }

    /**
     * Resets the game display, and reloads the saved map.
     */
    private void restartGame() {
    	
        	// The wait message is shown for one synchronous repaint and cleared before the loading
        	// screen.
        	showWaitMessage = true;
       
        repaint();
        serviceRepaints();
        // The music will restart from the beginning.
        mediaPosition = 0;
        gameOver = false;
        paused = false;
        showWaitMessage = false;
        showLoadingScreen(500);
        serviceRepaints();
        				              
        // The player goes back to animation 2 at height 190, with three lives and no score.
        GameState.player.setAnimation(2, false, -1);
        
        GameState.lives = 3;
    	GameState.player.setPosition(100, 190);
		GameState.score = 0;        
		 {
			 SceneGraph sceneGraph = GameState.sceneGraph;
	         PlayerSprite player = GameState.player;	         
	         
	         // Removes every entity whose type differs from the player's. Stepping i back after a
	         // removal keeps the next element from being skipped: in [player, A, B], removing A at
	         // 1 shifts B to 1, which is checked next.
	         for (int i = 0; i < sceneGraph.entities.size(); i++ ) {
	             PlayerSprite sprite = (PlayerSprite)sceneGraph.entities.elementAt(i);
	             if(sprite.type != player.type ) {           
	                     sceneGraph.entities.removeElementAt(i);
	                     i--;
	                     continue;
	             }
	         }
		 }
		 
		    // Flags, velocity, facing and the starfield crop return to their starting values.
		    GameState.speedingUp = false;
		    GameState.finishing = false;
		    GameState.player.setVelocity(0, 0);
		    GameState.cropX=40;
		    GameState.cropY=0;
		    GameState.facingLeft=false;
		    
		    // Camera and scene transforms are reset to match the constructor: the second copy sits
		    // 30 units along -Z, the threshold is -20, and the first transform jumps next.
		    GameState.screen.playerTransform.set(new Transform());
		    GameState.screen.firstTransform=new Transform();
		    GameState.screen.secondTransform=new Transform();
		    
		    GameState.screen.zThreshold=-20;
	        GameState.screen.secondTransform.postTranslate(0, 0, -30);
	        GameState.screen.useFirstTransform=true;
	        
	        // Speed 4 gives a camera step of 5 * 4 / 40 = 0.5.
	        GameState.speed = 4;
	        GameState.cameraStep = ((5*GameState.speed)/40f);
		    
		    // The map window is cleared before the current level's map is reloaded, e.g. map2.dat
		    // for level index 2; a read failure is only logged.
		    GameState.mapLoader.x = 0;
	        GameState.mapLoader.y = 0;
	        GameState.mapLoader.width = 0;
	        GameState.mapLoader.height = 0;
	        if (!GameState.mapLoader.loadMap("map" + GameState.levelIndex + ".dat")) {
	            GameState.sceneGraph.logError("can not read mapX.dat");
	        }
        
        // Music is reloaded and started from position 0.
        GameState.screen.loadSound(MUSIC_SOUNDID);
        GameState.screen.playSound(MUSIC_SOUNDID);
        
        try {
            // The game waits one second before play resumes; run keeps waiting until ready is set
            // below.
            Thread.sleep(1000);
        } catch (Exception ex) {
        }
        
        paused = false;
        // Setting ready last releases the game loop only after every reset is done.
        GameState.ready = true;
    }
        
    /**
     * Exits the game and returns to the previous 
     * screen in the handset menu.
     */
    private void exitToMenu() {    	
    	// Releases the 3D target first, then sets exiting so the input handlers return at once.
    	g3d.releaseTarget();
        exiting = true;
        showWaitMessage = true;
        // The synchronous repaint shows the wait message before the music is stopped and released.
        repaint();
        
        serviceRepaints(); 
        pauseSound(MUSIC_SOUNDID);
        releaseSound(MUSIC_SOUNDID);
               
        // Clearing running ends run's loop, including its wait loop.
        running = false;
        
        // An adMode of "noAd" goes straight to the main canvas; any other value puts an AdView on
        // the display.
        if (GameMIDlet.adMode.equals("noAd")) {
            running = false;
            gameMidlet.setMain_canvas();
        }
        else {
        	
        	gameMidlet.adView = new AdView(midlet);
        	gameMidlet.display.setCurrent(gameMidlet.adView);
            
        }
    }

    public final void commandAction(Command cmd, Displayable displayable) {
        // Back resumes from pause and leaves from game over. Otherwise it sends code -10, which
        // pauses a running game; on the help screen it starts play, because keyPressed checks the
        // help state first.
        if (cmd.getCommandType() == Command.BACK) {
            if (paused) {
                resumeGame();
            } else if (gameOver) {
                exitToMenu();
            } else {
                  keyPressed(-10);                                   
            }
        }
    }
    
    /**
     * Transform.get fills a row-major 4x4 matrix, so element 11 (row 2, column 3) is the camera's
     * Z translation; paint compares it with zThreshold.
     */
    public final float getPlayerZ()
	    {
	    	float mat[]=new float[16];
	    	playerTransform.get(mat);
	    
	    	return mat[11];
	    }
    
    /**
     * Builds an appearance with back faces culled and /res/question.png as a clamped, replace-mode
     * texture. If the image is missing or its size is not a power of two, the exception is printed
     * and the appearance comes back untextured.
     */
    private static Appearance createQuestionAppearance() {
        Appearance appearance = new Appearance();
        PolygonMode polygonMode = new PolygonMode();

        // Back-face culling hides faces turned away from the camera.
        polygonMode.setCulling(PolygonMode.CULL_BACK);
        appearance.setPolygonMode(polygonMode);
        try {
            Image2D image2D;
            Texture2D texture;

            // Create the texture
            Image texImage = Image.createImage("/res/question.png");

            // Create a 2D image from the opened image
            image2D = new Image2D(Image2D.RGBA, texImage);

            // Create a 2D Texture from the Image2D made above
            texture = new Texture2D(image2D);

            // Replace mode: texel values replace 
            // whatever the colors were before texturing
            texture.setBlending(Texture2D.FUNC_REPLACE);
            // Clamping stops texels from the opposite edge from showing at the borders of each
            // face.
            texture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);

            // Base level with nearest sampling: no mipmaps and no blending between neighbouring
            // texels.
            texture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
            appearance.setTexture(0, texture);

        } catch (Exception e) {
            System.out.println("Failed to create texture");
            System.out.println(e);
        }

        return appearance;
    }
    
    /**
     * Same recipe as the question appearance, using /res/invert.png.
     */
    private static Appearance createInvertAppearance() {
        Appearance appearance = new Appearance();
        PolygonMode polygonMode = new PolygonMode();

        polygonMode.setCulling(PolygonMode.CULL_BACK);
        appearance.setPolygonMode(polygonMode);
        try {
            Image2D image2D;
            Texture2D texture;

            // Create the texture
            Image texImage = Image.createImage("/res/invert.png");

            // Create a 2D image from the opened image
            image2D = new Image2D(Image2D.RGBA, texImage);

            // Create a 2D Texture from the Image2D made above
            texture = new Texture2D(image2D);

            // Replace mode: texel values replace 
            // whatever the colors were before texturing
            texture.setBlending(Texture2D.FUNC_REPLACE);
            texture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);

            texture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
            appearance.setTexture(0, texture);

        } catch (Exception e) {
            System.out.println("Failed to create texture");
            System.out.println(e);
        }

        return appearance;
    }
    
    /**
     * Same recipe, using /res/speedup.png.
     */
    private static Appearance createSpeedUpAppearance() {
        Appearance appearance = new Appearance();
        PolygonMode polygonMode = new PolygonMode();

        polygonMode.setCulling(PolygonMode.CULL_BACK);
        appearance.setPolygonMode(polygonMode);
        try {
            Image2D image2D;
            Texture2D texture;

            // Create the texture
            Image texImage = Image.createImage("/res/speedup.png");

            // Create a 2D image from the opened image
            image2D = new Image2D(Image2D.RGBA, texImage);

            // Create a 2D Texture from the Image2D made above
            texture = new Texture2D(image2D);

            // Replace mode: texel values replace 
            // whatever the colors were before texturing
            texture.setBlending(Texture2D.FUNC_REPLACE);
            texture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);
            
            texture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
            appearance.setTexture(0, texture);

        } catch (Exception e) {
            System.out.println("Failed to create texture");
            System.out.println(e);
        }

        return appearance;
    }
    
    /**
     * Same recipe, using /res/slowdown.png.
     */
    private static Appearance createSlowDownAppearance() {
        Appearance appearance = new Appearance();
        PolygonMode polygonMode = new PolygonMode();

        polygonMode.setCulling(PolygonMode.CULL_BACK);
        appearance.setPolygonMode(polygonMode);
        try {
            Image2D image2D;
            Texture2D texture;

            // Create the texture
            Image texImage = Image.createImage("/res/slowdown.png");

            // Create a 2D image from the opened image
            image2D = new Image2D(Image2D.RGBA, texImage);
            
            // Create a 2D Texture from the Image2D made above
            texture = new Texture2D(image2D);

            // Replace mode: texel values replace 
            // whatever the colors were before texturing
            texture.setBlending(Texture2D.FUNC_REPLACE);
            texture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);

            texture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
            appearance.setTexture(0, texture);

        } catch (Exception e) {
            System.out.println("Failed to create texture");
            System.out.println(e);
        }

        return appearance;
    }
    
    /**
     * Same recipe, using /res/helicopter.png.
     */
    private static Appearance createHelicopterAppearance() {
        Appearance appearance = new Appearance();
        PolygonMode polygonMode = new PolygonMode();

        polygonMode.setCulling(PolygonMode.CULL_BACK);
        appearance.setPolygonMode(polygonMode);
        try {
            Image2D image2D;
            Texture2D texture;

            // Create the texture
            Image texImage = Image.createImage("/res/helicopter.png");

            // Create a 2D image from the opened image
            image2D = new Image2D(Image2D.RGBA, texImage);

            // Create a 2D Texture from the Image2D made above
            texture = new Texture2D(image2D);

            // Replace mode: texel values replace 
            // whatever the colors were before texturing
            texture.setBlending(Texture2D.FUNC_REPLACE);
            texture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);

            texture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
            appearance.setTexture(0, texture);

        } catch (Exception e) {
            System.out.println("Failed to create texture");
            System.out.println(e);
        }

        return appearance;
    }
    
    /**
     * Same recipe, using /res/heart.png.
     */
    private static Appearance createHeartAppearance() {
        Appearance appearance = new Appearance();
        PolygonMode polygonMode = new PolygonMode();

        polygonMode.setCulling(PolygonMode.CULL_BACK);
        appearance.setPolygonMode(polygonMode);
        try {
            Image2D image2D;
            Texture2D texture;

            // Create the texture
            Image texImage = Image.createImage("/res/heart.png");

            // Create a 2D image from the opened image
            image2D = new Image2D(Image2D.RGBA, texImage);

            // Create a 2D Texture from the Image2D made above
            texture = new Texture2D(image2D);

            // Replace mode: texel values replace 
            // whatever the colors were before texturing
            texture.setBlending(Texture2D.FUNC_REPLACE);
            texture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);

            texture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
            appearance.setTexture(0, texture);

        } catch (Exception e) {
            System.out.println("Failed to create texture");
            System.out.println(e);
        }

        return appearance;
    }
    
    /**
     * Same recipe, using /res/score.png.
     */
    private static Appearance createScoreAppearance() {
        Appearance appearance = new Appearance();
        PolygonMode polygonMode = new PolygonMode();

        polygonMode.setCulling(PolygonMode.CULL_BACK);
        appearance.setPolygonMode(polygonMode);
        try {
            Image2D image2D;
            Texture2D texture;

            // Create the texture
            Image texImage = Image.createImage("/res/score.png");

            // Create a 2D image from the opened image
            image2D = new Image2D(Image2D.RGBA, texImage);

            // Create a 2D Texture from the Image2D made above
            texture = new Texture2D(image2D);

            // Replace mode: texel values replace 
            // whatever the colors were before texturing
            texture.setBlending(Texture2D.FUNC_REPLACE);
            texture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);

            texture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
            appearance.setTexture(0, texture);

        } catch (Exception e) {
            System.out.println("Failed to create texture");
            System.out.println(e);
        }

        return appearance;
    }
    
    /**
     * Appearance for mainMesh and scaledMesh, built from /res/blocks.png. It has the same culling,
     * blending and filtering as the others.
     */
    private static Appearance createBlockAppearance() {
        Appearance appearance = new Appearance();
        PolygonMode polygonMode = new PolygonMode();

        polygonMode.setCulling(PolygonMode.CULL_BACK);
        appearance.setPolygonMode(polygonMode);
        try {
            Image2D image2D;
            Texture2D texture;

            // Create the texture
            Image texImage = Image.createImage("/res/blocks.png");

            // Create a 2D image from the opened image
            image2D = new Image2D(Image2D.RGBA, texImage);

            // Create a 2D Texture from the Image2D made above
            texture = new Texture2D(image2D);

            // Replace mode: texel values replace 
            // whatever the colors were before texturing
            texture.setBlending(Texture2D.FUNC_REPLACE);
            // No wrapping call is made here, so this texture keeps the default repeat wrapping.
            texture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
            
            appearance.setTexture(0, texture);

        } catch (Exception e) {
            System.out.println("Failed to create texture");
            System.out.println(e);
        }

        return appearance;
    }    
}
