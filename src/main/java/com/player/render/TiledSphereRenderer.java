/*
 * Renders a partial equirectangular panorama on a sphere by splitting the bitmap into roughly
 * square vertical strips, each with its own texture and its own band of sphere mesh. updateTexture
 * must run first: it sets tileCount, the tiles and the tileBuffers array, and buildMesh returns
 * without building anything while tileBuffers is null. buildMesh reads the crop rectangle from
 * info.url and fills one texture-coordinate strip shared by all tiles plus one vertex strip per
 * tile. drawFrame then binds each tile in turn and draws it with its own buffer, while plane and
 * line-flat modes instead draw a four-vertex quad from the base class's plane buffers over the
 * whole bitmap.
 */
package com.player.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.player.core.GeometryMath;
import com.player.model.panorama.ProjectionInfo;
import com.player.util.BitmapCropper;
import com.player.util.TextureHolder;
import com.player.util.ViewMode;

import java.nio.FloatBuffer;

import org.opencv.core.Rect;

public class TiledSphereRenderer extends MeshRenderer {

    final int segments = 20;// 分段
    /**
     * Largest arc one mesh cell may span; cell counts in buildMesh are rounded up so no cell
     * exceeds it.
     */
    final float stepAngle = (float) (Math.PI / segments);// 分割角 PI/20

    public TextureHolder[] tiles;

    FloatBuffer[] tileBuffers;

    int tileCount = 0;

    /**
     * Vertices per tile strip; every tile uses the same count, and the shared texCoordBuffer holds
     * this many entries.
     */
    int tileVertexCount;

    private static float PI = 3.1415927f;

    @Override
    public void buildMesh(ProjectionInfo info) {
        this.info = info;
        // Old buffers are dropped before any early return, so drawFrame skips the sphere path
        // (texCoordBuffer stays null) when no mesh could be built.
        texCoordBuffer = null;

        if (tileBuffers == null)
            return;
        for (int i = 0; i < tileBuffers.length; i++) {
            tileBuffers[i] = null;
        }
        vertexBuffer = null;

        Rect rect = new Rect();

        // url must hold four comma-separated integers x,y,width,height; a null or empty url leaves
        // the mesh empty, and fewer or non-numeric parts throw.
        if (this.info.url != null && !this.info.url.equals("")) {
            String[] parts = this.info.url.split(",");
            rect = new Rect(Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]), Integer
                    .parseInt(parts[2]), Integer.parseInt(parts[3]));
        } else {
            return;
        }

        // 计算纵向和横向弧度值
        float widthAngle = PI * 2 * this.info.width / rect.width;
        // rect.width spans 2π and rect.height spans π, so info.width and info.height are converted
        // to arcs in proportion.
        float heightAngle = PI * this.info.height / rect.height;

        //每片段切图的弧度值
        float tileWidth = widthAngle / tileCount;

        //横向和纵向切分段数
        int hSegements = (int) Math.ceil(tileWidth / stepAngle);
        // Example: tileWidth 0.3 rad gives ceil(0.3/0.157) = 2 columns, heightAngle 1.0 rad gives
        // 7 rows, so tileVertexCount = 3 × 7 × 2 = 42.
        int vSegments = (int) Math.ceil(heightAngle / stepAngle);
        //横向和纵向平均每块长度
        float hAngle = tileWidth / hSegements;
        float vAngle = heightAngle / vSegments;

        tileVertexCount = (hSegements + 1) * vSegments * 2;

        float[] texCoords = new float[tileVertexCount * 2];
        boolean incr = true;
        for (int j = 0; j < vSegments; j++) {
            for (int i = 0; i <= hSegements; i++) {
                // Four floats per column: an (s,t) pair for the upper vertex and one for the lower
                // vertex of the row.
                int base = ((hSegements + 1) * j + i) * 4;

                float ptY = j * 1.0f / vSegments;

                // Odd rows run right to left so the strip continues from where the previous row
                // ended instead of jumping back across the tile.
                float ctX = incr ? (i * 1.0f / hSegements)
                        : (1 - i * 1.0f / hSegements);
                float ctY = ptY + 1.0f / vSegments;

                texCoords[base + 1] = ptY;
                texCoords[base + 3] = ctY;

                texCoords[base + 2] = ctX;
                texCoords[base] = ctX;
            }
            incr = incr ? false : true;
        }

        texCoordBuffer = this.createBuffer(texCoords);

        // Top latitude of the crop: π/2 at rect.y = 0, decreasing as rect.y moves down the full
        // image.
        float v = (float) (Math.PI / 2 - (rect.y * Math.PI / rect.height));
        for (int k = 0; k < tileCount; k++) {

            float[] vertices = new float[tileVertexCount * 3];
            // Start longitude of tile k: the crop's left edge plus k tile widths, offset by π/2.
            float u = (float) (Math.PI / 2 + (rect.x * 2 * Math.PI / rect.width + k
                    * widthAngle / tileCount));
            boolean incr2 = true;
            for (int j = 0; j < vSegments; j++) {
                for (int i = 0; i <= hSegements; i++) {
                    float[][] points = {{0, 0}, {0, 0}};
                    // Reversed rows mirror the texture rows above, so each vertex keeps the s
                    // coordinate that the shared buffer gives it.
                    float uVal = incr2 ? u + i * hAngle : u + tileWidth - i
                            * hAngle;
                    points[0][1] = v - j * vAngle;
                    points[1][1] = v - j * vAngle - vAngle;

                    points[0][0] = uVal;
                    points[1][0] = uVal;

                    // Six floats per column: an xyz pair for the row's upper and lower vertex.
                    int base = ((hSegements + 1) * j + i) * 6;

                    for (float[] d : points) {
                        float[] t = GeometryMath.sphericalToCartesian(d);
                        vertices[base] = t[0];
                        vertices[base + 1] = t[1];
                        vertices[base + 2] = t[2];
                        base += 3;
                    }
                }
                incr2 = incr2 ? false : true;
            }

            this.tileBuffers[k] = this.createBuffer(vertices);
        }
        return;

    }

    @Override
    public void updateTexture(Bitmap bmp) {
        // Tiles are about as wide as the bitmap is tall: 4000×1000 gives 4 tiles of 1000 px, and
        // 4500×1000 gives 5 tiles of 900 px.
        tileCount = (int) Math.ceil(bmp.getWidth() * 1.0f / bmp.getHeight());
        tiles = new TextureHolder[tileCount];
        tileBuffers = new FloatBuffer[tileCount];

        int w = bmp.getWidth() / (tileCount);
        // For 4000×1000 with 4 tiles the loop stops at 1024, since 1024 × 4 ≥ 4000 and 1024 ≥
        // 1000.
        int textureSize = 16;
        // Doubles textureSize until it covers the height and the combined tile width, capped at 2048
        // as a texture size bound.
        while ((textureSize * tileCount < bmp.getWidth()) || textureSize < bmp.getHeight()) {

            if (textureSize >= 2048)
                break;
            textureSize <<= 1;
        }

        for (int i = 0; i < tileCount; i++) {
            tiles[i] = new TextureHolder();
            Bitmap tile = new BitmapCropper(bmp).crop(w * i, 0, w,
                    bmp.getHeight()).toBitmap();
            tiles[i].load(tile, textureSize);
        }

        if (textureLoader == null)
            textureLoader = new TextureHolder();
        // The full bitmap is also kept in textureLoader, which the plane and line-flat paths in
        // drawFrame bind.
        this.aspectRatio = bmp.getWidth() * 1.0f / bmp.getHeight();
        textureLoader.setBitmap(bmp);
    }

    @Override
    protected void drawFrame(float[] viewMatrix) {
        GLES20.glUniform1i(textureUniform, 0);

        GLES20.glEnableVertexAttribArray(positionAttrib);

        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);

        if(viewMode.equals(ViewMode.VIEWMODE_PLANE)) {
            // Plane mode draws nothing this frame when the plane geometry cannot be updated.
            if(!this.updatePlaneGeometry()) return;

            if(textureLoader != null)
            	textureLoader.bind();

            GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, this.planeVertexBuffer);
            GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, this.planeTexCoordBuffer);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        else if(viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT)) {
            // Line-flat mode still draws the quad when the update fails, but binds the full
            // texture only when it succeeds.
            if(!this.updatePlaneGeometry()) {
            }
            else if(textureLoader != null){
            	textureLoader.bind();
            }
            GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, this.planeVertexBuffer);
            GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, this.planeTexCoordBuffer);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);    
        }
        else if (texCoordBuffer != null) {
            GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT,
                    false, 0, texCoordBuffer);
            for (int i = 0; i < this.tileCount; i++) {
                // A tile whose bind returns false is skipped, leaving a gap in the sphere for that
                // strip.
                if (tiles[i].bind()) {
                    GLES20.glVertexAttribPointer(positionAttrib, 3,
                            GLES20.GL_FLOAT, false, 0, tileBuffers[i]);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0,
                            tileVertexCount);
                }
            }
        }
    }

    @Override
    protected void applyRotation(float[] modelMatrix) {
        // Matrix.rotateM post-multiplies, so vertices are turned by yaw about z first, then pitch
        // about y, roll about x, and finally the fixed 180° about y.
        Matrix.rotateM(modelMatrix, 0, 180, 0, 1, 0);
        if (info != null) {
            Matrix.rotateM(modelMatrix, 0, info.rollOffset, 1, 0, 0);
            Matrix.rotateM(modelMatrix, 0, info.pitchOffset, 0, 1, 0);
            Matrix.rotateM(modelMatrix, 0, info.yawOffset, 0, 0, 1);
        }
    }
}
