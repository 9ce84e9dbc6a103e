/*
 * Draws a wide-angle image through a lens-distortion mapping. buildMesh lays a flat grid of
 * triangle-strip vertices over [-1,1] and gets each vertex's texture coordinate by passing the
 * grid point to a DistortMapper built from the projection info. setBitmap loads the image into a
 * single TextureHolder, and drawFrame binds it and draws the whole grid in one call once buildMesh
 * has produced projectedVertices. The bind in drawFrame and releaseTexture both lock the renderer,
 * so a release cannot interleave with a bind.
 */
package com.player.render;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.player.model.panorama.ProjectionInfo;
import com.player.util.DistortMapper;
import com.player.util.TextureHolder;
import com.player.util.ViewMode;

import java.nio.FloatBuffer;

public class WideAngleRenderer extends BaseRenderer {
    FloatBuffer projectedVertices;
    FloatBuffer sphereVertices;

    DistortMapper projector;

    final int rows = 80;
    final int columns = 160;
    int vertexCount;

    public TextureHolder texture;

    public WideAngleRenderer() {
    }

    @Override
    public void buildMesh(ProjectionInfo params) {
        this.info = params;

        this.projector = new DistortMapper(this.info);

        // 161 vertex columns × 80 rows × 2 vertices per column = 25,760 vertices, each stored as
        // two floats.
        vertexCount = (columns+1)*rows*2;
        float[] vertices = new float[vertexCount * 2];

        boolean incr = true;
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i <= columns; i++) {
                float[] points = new float[4];

                // Position rows run from y = 1 at the top down to -1, one 2/80 band per row.
                points[1] = 1-j*(2.0f/rows);
                points[3] = 1-(j+1)*(2.0f/rows);

                // Odd rows run right to left so the strip turns back without a jump; both vertices
                // of a column share the same x.
                points[0] = incr ? (i*(2.0f/columns)-1) :
                        ((columns-i)*(2.0f/columns)-1);
                points[2] = incr ? (i*(2.0f/columns)-1) :
                        ((columns-i)*(2.0f/columns)-1);

                int base = (j*(columns+1)+i)*4;
                vertices[base] = points[0];
                vertices[base+1] = points[1];
                vertices[base+2] = points[2];
                vertices[base+3] = points[3];

            }
            incr = incr ? false:true;
        }
        this.sphereVertices = createBuffer(vertices);

        vertexCount = (columns+1)*rows*2;
        float[] texCoords = new float[vertexCount * 2];
        incr = true;
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i <= columns; i++) {
                int base = (j*(columns+1)+i)*4;

                // Mapper input y runs from -1 upward while positions run from 1 downward, so row 0
                // at position y = 1 is sampled at input -1, flipping the image vertically.
                float ptY = j*(2.0f/rows)-1;
                float ptX = incr ? (i*(2.0f/columns)-1) :
                        ((columns-i)*(2.0f/columns)-1);

                PointF e = projector.map(ptX, ptY);
                texCoords[base] = e.x;
                texCoords[base+1] = e.y;

                ptY = (j+1)*(2.0f/rows)-1;
                e = projector.map(ptX, ptY);
                texCoords[base+2] = e.x;
                texCoords[base+3] = e.y;
            }
            incr = incr ? false:true;
        }
        this.projectedVertices = createBuffer(texCoords);

        dirty = true;
    }

    public void setBitmap(Bitmap bmp) {
        if (texture == null) {
            texture = new TextureHolder();
        }

        texture.setBitmap(bmp);
    }

    @Override
    public synchronized void releaseTexture(){
        if(texture != null)
            texture.release();
    }

    @Override
    protected void drawFrame(float[] viewMatrix) {
        if (texture != null) {
            synchronized (this) {
                texture.bind();
            }
        }

        if (projectedVertices != null) {
            // Drawing with this renderer forces the wide-angle view mode.
            if (viewMode != ViewMode.VIEWMODEL_WIDE_ANGLE) {
                viewMode = ViewMode.VIEWMODEL_WIDE_ANGLE;
            }

            GLES20.glUniform1i(textureUniform, 0);
            GLES20.glUniform1f(distortionUniform, distortionValue);

            GLES20.glEnableVertexAttribArray(positionAttrib);

            GLES20.glEnableVertexAttribArray(texCoordAttrib);

            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);

            GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, sphereVertices);
            GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, projectedVertices);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        }
    }
}
