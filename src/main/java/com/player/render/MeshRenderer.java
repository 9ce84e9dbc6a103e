/*
 * Builds and draws the vertex positions for the mesh renderers: an 80 by 160 grid laid out as
 * triangle strips whose rows alternate direction. The grid becomes a flat rectangle spanning -1 to
 * 1 on both axes, two 40-row halves for front-back, or points on a sphere. buildMesh fills only
 * position buffers, so texture coordinates must come from a subclass in the same slot order. Plane
 * mode instead uses a four-corner quad sized to the image aspect ratio. Texture state lives in a
 * lazily created TextureHolder that updateTexture feeds and release recycles.
 */
package com.player.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.player.core.GeometryMath;
import com.player.model.panorama.ProjectionInfo;
import com.player.util.ViewMode;
import com.player.util.TextureHolder;

import java.nio.FloatBuffer;

public abstract class MeshRenderer extends BaseRenderer {
    /**
     * 80 rows and 160 column steps, so each row has 161 column vertices; that is the 161 in every
     * slot index.
     */
    final int rowCount = 80;
    final int columnCount = 160;
    public TextureHolder textureHolder;
    FloatBuffer vertexBuffer;
    FloatBuffer backVertexBuffer;
    FloatBuffer texCoordBuffer;
    FloatBuffer auxBuffer;
    /**
     * Counts are rows × 161 × 2: 25760 for the full grid, 12880 for one 40-row half.
     */
    int vertexCount;
    int backVertexCount;
    /**
     * π / 80 radians: 160 steps cover 2π of yaw and 80 steps cover π of pitch.
     */
    final float angleStep = 0.03926991F;
    FloatBuffer planeVertexBuffer;
    FloatBuffer planeTexCoordBuffer;
    /**
     * -1 means no image yet; updatePlaneGeometry returns false until it changes.
     */
    float aspectRatio = -1.0F;
    protected boolean isReady = false;
    /**
     * Mode the current mesh was built for; the subclass drawFrame compares it with viewMode to
     * rebuild lazily.
     */
    ViewMode lastViewMode;
    boolean flipTexture;

    public MeshRenderer() {
        this.lastViewMode = this.viewMode;
        this.flipTexture = false;
    }

    @Override
    public void buildMesh(ProjectionInfo projectionInfo) {
        this.projectionInfo = projectionInfo;
        this.vertexCount = 25760;
        this.vertexBuffer = null;
        int corner;
        int index;
        float[] vertices;
        // Flat layout: x runs from -1 to 1 in steps of 0.0125 and y from 1 down to -1 in steps of
        // 0.025. Each column stores the vertex on row y and the one on row y + 1.
        if (this.viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT)) {
            vertices = new float[this.vertexCount * 2];
            boolean toggleN = true;

            for(int y = 0; y < rowCount; ++y) {
                for(int x = 0; x <= columnCount; ++x) {
                    float[] coord = new float[4];
                    coord[1] = 1.0F - y * 0.025F;
                    coord[3] = 1.0F - (y + 1) * 0.025F;
                    if (toggleN) {
                        coord[0] = x * 0.0125F - 1.0F;
                        coord[2] = coord[0];
                    } else {
                        // For example, row 0 ends at x = 1 and row 1 starts again at x = 1.
                        coord[0] = (columnCount - x) * 0.0125F - 1.0F;
                        coord[2] = coord[0];
                    }

                    corner = (y * 161 + x) * 4;
                    vertices[corner] = coord[0];
                    vertices[corner + 1] = coord[1];
                    vertices[corner + 2] = coord[2];
                    vertices[corner + 3] = coord[3];
                }

                toggleN = !toggleN;
            }

            this.vertexBuffer = createBuffer(vertices);
        } else if (this.viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
            // Front-back: rows 40 to 79 (y from 0 down to -1) go to backVertexBuffer, and rows 0
            // to 39 (y from 1 down to 0) go to vertexBuffer.
            this.backVertexCount = 12880;
            vertices = new float[this.backVertexCount * 2];
            boolean toggleN = true;

            float[] coord;
            int x;
            int y;
            for(y = 40; y < rowCount; ++y) {
                for(x = 0; x <= columnCount; ++x) {
                    coord = new float[4];
                    coord[1] = 1.0F - y * 0.025F;
                    coord[3] = 1.0F - (y + 1) * 0.025F;
                    if (toggleN) {
                        coord[0] = x * 0.0125F - 1.0F;
                        coord[2] = coord[0];
                    } else {
                        coord[0] = (columnCount - x) * 0.0125F - 1.0F;
                        coord[2] = coord[0];
                    }

                    // Subtracting 40 restarts the slot index at 0 for the lower half.
                    corner = ((y - 40) * 161 + x) * 4;
                    vertices[corner] = coord[0];
                    vertices[corner + 1] = coord[1];
                    vertices[corner + 2] = coord[2];
                    vertices[corner + 3] = coord[3];
                }

                toggleN = !toggleN;
            }

            this.backVertexBuffer = createBuffer(vertices);
            vertices = new float[this.backVertexCount * 2];
            // The direction flag restarts, so both halves start left to right, matching texture
            // coordinates that are also built from row 0 with the flag true.
            toggleN = true;

            for(y = 0; y < 40.0F; ++y) {
                for(x = 0; x <= columnCount; ++x) {
                    coord = new float[4];
                    coord[1] = 1.0F - y * 0.025F;
                    coord[3] = 1.0F - (y + 1) * 0.025F;
                    if (toggleN) {
                        coord[0] = x * 0.0125F - 1.0F;
                        coord[2] = coord[0];
                    } else {
                        coord[0] = (columnCount - x) * 0.0125F - 1.0F;
                        coord[2] = coord[0];
                    }

                    corner = (y * 161 + x) * 4;
                    vertices[corner] = coord[0];
                    vertices[corner + 1] = coord[1];
                    vertices[corner + 2] = coord[2];
                    vertices[corner + 3] = coord[3];
                }

                toggleN = !toggleN;
            }

            this.vertexBuffer = createBuffer(vertices);
        } else {
            // Sphere: 3 floats per vertex, so 6 per column.
            vertices = new float[this.vertexCount * 3];
            int y = 0;
            boolean toggleN = true;

            for(y = 0; y < rowCount; ++y) {
                // Pitch starts at π / 2 and drops one step per row, reaching -π / 2 at the bottom
                // of row 79.
                float pitchOffset = 1.5707964F - y * angleStep;

                for(int x = 0; x <= columnCount; ++x) {
                    float[][] corners = new float[][]{new float[2], new float[2]};
                    float yaw;
                    if (toggleN) {
                        yaw = x * angleStep;
                    } else {
                        // Reversed rows run yaw down from 2π; for example, x = 0 gives 2π, the
                        // same direction as yaw 0.
                        yaw = (float)(6.283185307179586D - x * angleStep);
                    }

                    corners[0][1] = pitchOffset;
                    corners[1][1] = pitchOffset - angleStep;
                    corners[0][0] = corners[1][0] = yaw;
                    index = (y * 161 + x) * 6;

                    for(corner = 0; corner < corners.length; ++corner) {
                        // Each corner is a (yaw, pitch) pair converted to a 3D point.
                        float[] corner3D = GeometryMath.sphericalToCartesian(corners[corner]);
                        vertices[index] = corner3D[0];
                        vertices[index + 1] = corner3D[1];
                        vertices[index + 2] = corner3D[2];
                        index += 3;
                    }
                }

                toggleN = !toggleN;
            }

            this.vertexBuffer = createBuffer(vertices);
        }

        this.initialized = true;
    }

    public void setFlipTexture(boolean flip) {
        this.flipTexture = flip;
    }

    public void updateTexture(Bitmap bitmap) {
        if (this.textureHolder == null) {
            this.textureHolder = new TextureHolder();
        }

        // flipTexture reaches the holder only here, so setFlipTexture takes effect with the next
        // bitmap.
        this.textureHolder.flipTexture = this.flipTexture;
        // Setting a real ratio also lets updatePlaneGeometry succeed from then on.
        this.aspectRatio = (float)bitmap.getWidth() / bitmap.getHeight();
        this.textureHolder.setBitmap(bitmap);
    }

    @Override
    public void setAspectRatio(float ratio) {
        this.aspectRatio = ratio;
    }

    @Override
    public synchronized void release() {
        if (this.textureHolder != null) {
            this.textureHolder.recycle();
        }

    }

    public boolean updatePlaneGeometry() {
        boolean status = false;
        this.offset = 0;
        if (this.aspectRatio == -1.0F) {
            status = false;
        } else {
            float scaleV = 1.0F;
            float scaleH = 1.0F;
            // Fits the image inside the view at its own ratio: if the width-fitted height is
            // shorter than the view, the quad shrinks vertically, otherwise horizontally. For
            // example, a 1000 × 1000 view with ratio 2 gives height 500, so scaleV = 0.5. A 1000 ×
            // 400 view gives 500 ≥ 400, so scaleH = 2 × 400 / 1000 = 0.8.
            float heightToBe = this.viewWidth / this.aspectRatio;
            if (heightToBe < this.viewHeight) {
                scaleV = 1.0F / this.aspectRatio * this.viewWidth / this.viewHeight;
            } else {
                scaleH = this.aspectRatio * this.viewHeight / this.viewWidth;
            }

            // Corners in strip order top-left, top-right, bottom-left, bottom-right; texture v is
            // 0 at the top edge.
            float[] vertices = new float[]{-scaleH, scaleV, scaleH, scaleV, -scaleH, -scaleV, scaleH, -scaleV};
            float[] texCoords = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
            this.planeVertexBuffer = createBuffer(vertices);
            this.planeTexCoordBuffer = createBuffer(texCoords);
            status = true;
        }

        return status;
    }

    @Override
    protected void drawFrame(float[] modelViewMatrix) {
        if (this.textureHolder != null) {
            synchronized(this) {
                this.textureHolder.bind();
            }
        }

        GLES20.glUniform1i(this.textureUniform, 0);
        // offset is reset to 0 by every updatePlaneGeometry call.
        GLES20.glUniform1f(this.scaleUniform, this.scale);
        GLES20.glUniform1f(this.offsetUniform, this.offset);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(this.mvpHandle, 1, false, this.mvpMatrix, 0);
        if (this.viewMode.equals(ViewMode.VIEWMODE_PLANE)) {
            this.lastViewMode = this.viewMode;
            if (this.updatePlaneGeometry()) {
                GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 0, this.planeVertexBuffer);
                GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.planeTexCoordBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            }
        } else if (this.viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT)) {
            if (this.texCoordBuffer != null) {
                GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
                GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCount);
            }
        } else if (!this.viewMode.equals(ViewMode.VIEWMODE_FRONTBACK) && this.texCoordBuffer != null) {
            GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
            GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCount);
        }

    }
}
