/*
 * Builds a single textured square as an M3G Mesh. It fills position and texture-coordinate arrays,
 * wraps them in a vertex buffer and a triangle strip, and gives the square a two-sided appearance.
 * It then tries to load an image from the given resource path as the texture.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class MeshLoader {

    public static Mesh loadMesh(String s, int texNum)
    {
            // Corners of a 2x2 square centred on the origin in the z=0 plane: bottom-left,
            // bottom-right, top-right, top-left.
            short verts[] = { -1 , -1 , 0,  1, -1 , 0,  1, 1 , 0,  -1 , 1 , 0};
            // Texture coordinates run from 0 to 255 and are scaled back to 0..1 by umul; for
            // example, 255 * (1/255) = 1.
            short texcoords[] = { 0, 255, 255, 255, 255, 0 , 0 , 0 };

            VertexArray vertArray;
            vertArray = new VertexArray(verts.length / 3, 3, 2);
            vertArray.set(0, verts.length / 3, verts);

            VertexArray texcoordArray;
            texcoordArray = new VertexArray(texcoords.length / 2, 2, 2);
            texcoordArray.set(0, texcoords.length / 2, texcoords);

            // Create the vertex buffer
            VertexBuffer buffer = new VertexBuffer();
            buffer.setPositions(vertArray, 1.0f, null);

            float umul = 1.0f / 255.0f;
            buffer.setTexCoords(0 , texcoordArray , umul, null);

            // Create the strip and the appearance
            int[] stripindices = { 0 , 1 , 3 , 2  };
            int[] stripLengths = { 4 };
            TriangleStripArray strip = new TriangleStripArray(stripindices, stripLengths);
            Appearance app = new Appearance();

            PolygonMode polymode = new PolygonMode();
            // With no culling, the square stays visible from both sides.
            polymode.setCulling( PolygonMode.CULL_NONE );
            app.setPolygonMode(polymode);

    
            // If the image fails to load, the error is printed and the mesh is still returned,
            // without a texture.
            try {
                    Image myImage = Image.createImage(s);
                    Image2D tex2D = new Image2D( Image2D.RGBA , myImage);

                    Texture2D objTex2D = new Texture2D( tex2D );
                    objTex2D.setBlending( Texture2D.FUNC_REPLACE );
                    objTex2D.setWrapping( Texture2D.WRAP_CLAMP  , Texture2D.WRAP_CLAMP );
                    // Sampling only the base level with nearest filtering keeps texels sharp and
                    // needs no mipmaps.
                    objTex2D.setFiltering( Texture2D.FILTER_BASE_LEVEL  , Texture2D.FILTER_NEAREST );
                    app.setTexture( 0 , objTex2D );
            }
            catch (Exception e) {
                System.out.println("Failed to create texture");
                System.out.println(e);
            }
        
            // Create the mesh
            return new Mesh(buffer, strip, app);


    }

}
