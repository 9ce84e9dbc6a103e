/*
 * Renders a dual-fisheye image by pairing the position meshes built in MeshRenderer with texture
 * coordinates that place every mesh vertex inside the front or back fisheye circle. buildMesh runs
 * the parent build first. It then traces each grid vertex through computeProjectedPoint, which
 * turns a sphere direction into a pixel in one lens circle, and fills two coordinate buffers in
 * the same strip order as the positions. drawFrame rebuilds the mesh after a view mode change,
 * then sets the modetype and isright uniforms for the mode and draws one or two triangle strips.
 * One of the init methods must run first so the uniform and attribute handles are valid.
 */
package com.player.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.player.gl.ShaderUtil;
import com.player.math.Vector3;
import com.player.model.panorama.ProjectionInfo;
import com.player.util.ViewMode;
import com.player.util.DistortMapper;
import com.player.util.SphereGeometry;

import java.nio.FloatBuffer;

import org.opencv.core.Point;

public class FisheyeRenderer extends MeshRenderer {
    /**
     * Value sent to the modetype uniform: drawFrame sets 1 for the sphere, 2 for the flat and
     * front-back layouts and 3 for the plane quad.
     */
    int modeType = 1;
    protected int texCoordAHandle;
    protected int texCoordBHandle;
    protected int isRightHandle;
    protected int modeTypeHandle;
    /**
     * Value sent to the isright uniform: 0 goes with the lens A coordinates, 1 with the lens B
     * coordinates.
     */
    int isRight = 0;
    DistortMapper projection;
    /**
     * Lens B texture coordinates, with the same layout and length as texCoordBuffer; drawFrame
     * draws no mesh mode while this is null.
     */
    FloatBuffer backTexCoords;
    /**
     * Derived in drawFrame from projectionInfo.maskAngle; it keeps the previous frame's value
     * whenever maskAngle is 0.
     */
    public float maskSize = 0;
    protected int maskSizeHandle;
    /**
     * computeDirection writes a vertex direction into this object's x, y and z fields; buildMesh
     * sets its row count to match the mesh being textured.
     */
    SphereGeometry sphere = new SphereGeometry(columnCount, rowCount);
    Vector3 axisZ = new Vector3(0.0F, 0.0F, -1.0F);
    Vector3 axisX = new Vector3(-1.0F, 0.0F, 0.0F);
    Vector3 axisY = new Vector3(0.0F, 1.0F, 0.0F);
    Vector3 tmpVector = new Vector3();
    float lastYaw;
    float lastPitch;
    float lastAngle;

    @Override
    public void buildMesh(ProjectionInfo projectionInfo) {
        // The parent build must come first: it fills the position buffers and sets
        // backVertexCount, which sizes the front-back arrays below.
        super.buildMesh(projectionInfo);
        this.projectionInfo = projectionInfo;
        // A new mapper is made on each build, so changed projection parameters take effect at the
        // next rebuild.
        this.projection = new DistortMapper(this.projectionInfo);
        this.vertexCount = 25760;
        float[] texCoordsA;
        float[] texCoordsB;
        int rowCount;
        // Front-back textures only one 40-row half of 161 columns, 40 × 161 × 2 = 12880 vertices.
        // Other modes use all 80 rows, 80 × 161 × 2 = 25760 vertices.
        if (this.viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
            this.texCoordBuffer = null;
            this.auxBuffer = null;
            // Sets the direction grid to the same row count that the loop below walks.
            this.sphere.setRows(40);
            rowCount = 40;
            texCoordsA = new float[this.backVertexCount * 2];
            texCoordsB = new float[this.backVertexCount * 2];
        } else {
            this.texCoordBuffer = null;
            this.auxBuffer = null;
            this.sphere.setRows(80);
            rowCount = 80;
            texCoordsA = new float[this.vertexCount * 2];
            texCoordsB = new float[this.vertexCount * 2];
        }

        // Rows alternate their column direction so consecutive triangle strips connect.
        boolean toggleN = true;

        for(int y = 0; y < rowCount; ++y) {
            for(int x = 0; x <= columnCount; ++x) {
                // Same slot layout as the position buffers: 161 columns per row, and 4 floats per
                // column, for the vertex on row y and the one on row y + 1. For example, y = 1 and
                // x = 0 give index 644.
                int index = (y * 161 + x) * 4;
                Point texCoordPixelA = new Point(0.0D, 0.0D);
                Point texCoordPixelB = new Point(0.0D, 0.0D);
                Point texCoordPixelStartA = new Point(0.0D, 0.0D);
                Point texCoordPixelStartB = new Point(0.0D, 0.0D);
                if (toggleN) {
                    // Each column yields the vertex pair a triangle strip needs, the top on row y
                    // and the bottom on row y + 1, for both lenses.
                    texCoordPixelStartA = this.computeProjectedPoint(x, y, this.projectionInfo, false);
                    texCoordPixelA = this.computeProjectedPoint(x, y + 1, this.projectionInfo, false);
                    texCoordPixelStartB = this.computeProjectedPoint(x, y, this.projectionInfo, true);
                    texCoordPixelB = this.computeProjectedPoint(x, y + 1, this.projectionInfo, true);
                } else {
                    // On reversed rows column x takes the coordinates of grid column columnCount -
                    // x, mirroring the position mesh so each coordinate lands on its own vertex.
                    texCoordPixelStartA = this.computeProjectedPoint(columnCount - x, y, this.projectionInfo, false);
                    texCoordPixelA = this.computeProjectedPoint(columnCount - x, y + 1, this.projectionInfo, false);
                    texCoordPixelStartB = this.computeProjectedPoint(columnCount - x, y, this.projectionInfo, true);
                    texCoordPixelB = this.computeProjectedPoint(columnCount - x, y + 1, this.projectionInfo, true);
                }

                // Dividing by width and height normalises to texture space. Since
                // computeProjectedPoint scaled by width / rawWidth, the result equals the raw
                // pixel position over rawWidth (or rawHeight).
                texCoordsA[index] = (float)(texCoordPixelStartA.x / this.projectionInfo.width);
                texCoordsA[index + 1] = (float)(texCoordPixelStartA.y / this.projectionInfo.height);
                texCoordsA[index + 2] = (float)(texCoordPixelA.x / this.projectionInfo.width);
                texCoordsA[index + 3] = (float)(texCoordPixelA.y / this.projectionInfo.height);
                texCoordsB[index] = (float)(texCoordPixelStartB.x / this.projectionInfo.width);
                texCoordsB[index + 1] = (float)(texCoordPixelStartB.y / this.projectionInfo.height);
                texCoordsB[index + 2] = (float)(texCoordPixelB.x / this.projectionInfo.width);
                texCoordsB[index + 3] = (float)(texCoordPixelB.y / this.projectionInfo.height);
            }

            toggleN = !toggleN;
        }

        // Lens A coordinates go into texCoordBuffer and lens B into backTexCoords; the mesh modes
        // in drawFrame need both to be non-null.
        this.texCoordBuffer = createBuffer(texCoordsA);
        this.backTexCoords = createBuffer(texCoordsB);
    }

    // Maps a sphere grid vertex to pixel coordinates in the front or back fisheye image.
    private Point computeProjectedPoint(int x, int y, ProjectionInfo projectionInfo, boolean isBack) {
        // The result sits in the sphere's shared x, y and z fields, so it is copied into v at
        // once, before another computeDirection call can overwrite it.
        this.sphere.computeDirection(x, y);
        Vector3 v = new Vector3();
        v.x = this.sphere.x;
        v.y = this.sphere.y;
        v.z = this.sphere.z;
        // Each lens has its own three angles, and zero angles are skipped. The order matters
        // because turns about different axes do not commute. The back lens reads distortion,
        // phiStart and phiMin, about the Z, X and Y axes in that order.
        if (isBack) {
            if (projectionInfo.distortion != 0.0F) {
                this.sphere.rotateAbout(new Vector3(0.0F, 0.0F, -1.0F), (float)Math.toRadians(projectionInfo.distortion), v);
            }

            if (projectionInfo.phiStart != 0.0F) {
                this.sphere.rotateAbout(new Vector3(-1.0F, 0.0F, 0.0F), (float)Math.toRadians(projectionInfo.phiStart), v);
            }

            if (projectionInfo.phiMin != 0.0F) {
                this.sphere.rotateAbout(new Vector3(0.0F, -1.0F, 0.0F), (float)Math.toRadians(projectionInfo.phiMin), v);
            }
        } else {
            // The front lens reads thetaStart, thetaEnd and phiEnd, about the same three axes in
            // the same order.
            if (projectionInfo.thetaStart != 0.0F) {
                this.sphere.rotateAbout(new Vector3(0.0F, 0.0F, -1.0F), (float)Math.toRadians(projectionInfo.thetaStart), v);
            }

            if (projectionInfo.thetaEnd != 0.0F) {
                this.sphere.rotateAbout(new Vector3(-1.0F, 0.0F, 0.0F), (float)Math.toRadians(projectionInfo.thetaEnd), v);
            }

            if (projectionInfo.phiEnd != 0.0F) {
                this.sphere.rotateAbout(new Vector3(0.0F, -1.0F, 0.0F), (float)Math.toRadians(projectionInfo.phiEnd), v);
            }
        }

        // theta is the angle between v and the +Y axis: 0 for v = (0, 1, 0), and 90 degrees for
        // any v with y = 0.
        float theta = (float)Math.atan2(Math.sqrt(v.x * v.x + v.z * v.z), v.y);
        float thetaDegree = (float)(theta / Math.PI * 180.0D);
        float distortedThetaDegree = this.projection.distort(thetaDegree, projectionInfo.type);
        // Distorting both the vertex angle and half the horizontal field of view, then taking
        // their ratio, gives a radius in units of the lens circle. A vertex exactly at fovH / 2
        // gets trueFov = 1, the circle's edge.
        float distortedHalfFovDegree = this.projection.distort(projectionInfo.fovH / 2.0F, projectionInfo.type);
        float trueFov = distortedThetaDegree / distortedHalfFovDegree;
        // phi is the azimuth around the Y axis, measured in the x-z plane from +x toward +z.
        float phi = (float)Math.atan2(v.z, v.x);
        float rawTexX;
        float rawTexY;
        if (isBack) {
            // Expanded, x = rightX + trueFov * leftX * cos(phi) and y = cropX + trueFov * leftX *
            // sin(phi): a circle of radius leftX centred at (rightX, cropX). For example, trueFov
            // = 1 and phi = 0 give (rightX + leftX, cropX).
            rawTexX = (float)(0.5D * (1.0D + trueFov * Math.cos(phi)) * projectionInfo.leftX * 2.0D + (this.projectionInfo.rightX - projectionInfo.leftX));
            rawTexY = (float)((1.0D + trueFov * Math.sin(phi)) * 0.5D * projectionInfo.leftX * 2.0D + (this.projectionInfo.cropX - projectionInfo.leftX));
        } else {
            // Same form for the front circle, with radius centerX and centre (centerY,
            // halfHeight).
            rawTexX = (float)(0.5D * (1.0D + trueFov * Math.cos(phi)) * projectionInfo.centerX * 2.0D + (this.projectionInfo.centerY - projectionInfo.centerX));
            rawTexY = (float)((1.0D + trueFov * Math.sin(phi)) * 0.5D * projectionInfo.centerX * 2.0D + (this.projectionInfo.halfHeight - projectionInfo.centerX));
        }

        // Rescales from raw image pixels to the width and height that buildMesh divides by.
        float texX = rawTexX * projectionInfo.width / projectionInfo.rawWidth;
        float texY = rawTexY * projectionInfo.height / projectionInfo.rawHeight;
        return new Point(texX, texY);
    }

    @Override
    protected void drawFrame(float[] modelViewMatrix) {
        // The bind runs under the same monitor as the synchronized release in MeshRenderer, so a
        // bind and a recycle cannot overlap.
        if (this.textureHolder != null) {
            synchronized(this) {
                this.textureHolder.bind();
            }
        }

        // Maps the mask angle in degrees to a shader value: 180 gives 0, 360 gives 1 and 90 gives
        // -0.5. When the angle is 0 the uniform is not written, so the program keeps its last
        // value.
        if (projectionInfo.maskAngle != 0) {
            maskSize = (projectionInfo.maskAngle - 180) * 1.0f / 180;
            GLES20.glUniform1f(maskSizeHandle, maskSize);
        }
        // The sampler reads texture unit 0.
        GLES20.glUniform1i(this.textureUniform, 0);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        // mvpMatrix = projectionMatrix × modelViewMatrix.
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(this.mvpHandle, 1, false, this.mvpMatrix, 0);
        // The mesh is rebuilt lazily on the first frame after a view mode change. Plane mode needs
        // no mesh, and the rebuild is skipped until an image has initialised the projection.
        if (!this.viewMode.equals(this.lastViewMode) && !this.viewMode.equals(ViewMode.VIEWMODE_PLANE) && this.projectionInfo.initialized) {
            this.buildMesh(this.projectionInfo);
            this.lastViewMode = this.viewMode;
        }

        // Recording plane as the last mode means a later switch back to a mesh mode triggers a
        // rebuild.
        if (this.viewMode.equals(ViewMode.VIEWMODE_PLANE)) {
            this.lastViewMode = this.viewMode;
            // Nothing is drawn until an image has set the aspect ratio.
            if (this.updatePlaneGeometry()) {
                this.modeType = 3;
                GLES20.glUniform1i(this.modeTypeHandle, this.modeType);
                this.isRight = 0;
                GLES20.glUniform1i(this.isRightHandle, this.isRight);
                GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 0, this.planeVertexBuffer);
                GLES20.glEnableVertexAttribArray(this.texCoordAHandle);
                GLES20.glVertexAttribPointer(this.texCoordAHandle, 2, GLES20.GL_FLOAT, false, 0, this.planeTexCoordBuffer);
                // The plane is drawn as a four-vertex quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            }
        } else if (this.viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT)) {
            // Draws the flat unwrapped layout with lens A coordinates only, over all vertexCount
            // vertices.
            if (this.texCoordBuffer != null) {
                this.modeType = 2;
                GLES20.glUniform1i(this.modeTypeHandle, this.modeType);
                this.isRight = 0;
                GLES20.glUniform1i(this.isRightHandle, this.isRight);
                // Flat modes use two-component positions, and the sphere mode uses three.
                GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
                GLES20.glEnableVertexAttribArray(this.texCoordAHandle);
                GLES20.glVertexAttribPointer(this.texCoordAHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCount);
            }
        } else if (this.viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
            // Two draws: first the upper-half positions in vertexBuffer with lens A coordinates
            // and isright 0, then the lower half in backVertexBuffer with lens B coordinates and
            // isright 1, backVertexCount vertices each.
            if (this.texCoordBuffer != null && this.backTexCoords != null) {
                this.modeType = 2;
                GLES20.glUniform1i(this.modeTypeHandle, this.modeType);
                this.isRight = 0;
                GLES20.glUniform1i(this.isRightHandle, this.isRight);
                GLES20.glEnableVertexAttribArray(this.texCoordAHandle);
                GLES20.glVertexAttribPointer(this.texCoordAHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
                GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.backVertexCount);
                // isright is written again before the second draw, because a uniform keeps its
                // value across draws.
                this.isRight = 1;
                GLES20.glUniform1i(this.isRightHandle, this.isRight);
                GLES20.glEnableVertexAttribArray(this.texCoordBHandle);
                GLES20.glVertexAttribPointer(this.texCoordBHandle, 2, GLES20.GL_FLOAT, false, 0, this.backTexCoords);
                GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 0, this.backVertexBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.backVertexCount);
            }
        } else if (this.texCoordBuffer != null && this.backTexCoords != null) {
            this.modeType = 1;
            GLES20.glUniform1i(this.modeTypeHandle, this.modeType);
            GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
            // The default and left eye view types sample lens A; any other type samples lens B.
            if (this.viewModeType == "viewmodetype_defaulteye" || this.viewModeType == "viewmodetype_leftteye") {
                this.isRight = 0;
                GLES20.glUniform1i(this.isRightHandle, this.isRight);
                GLES20.glEnableVertexAttribArray(this.texCoordAHandle);
                GLES20.glVertexAttribPointer(this.texCoordAHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
            } else {
                this.isRight = 1;
                GLES20.glUniform1i(this.isRightHandle, this.isRight);
                GLES20.glEnableVertexAttribArray(this.texCoordBHandle);
                GLES20.glVertexAttribPointer(this.texCoordBHandle, 2, GLES20.GL_FLOAT, false, 0, this.backTexCoords);
            }

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCount);
        }

    }

    @Override
    protected void applyRotation(float[] matrix) {
        // With no projection info the matrix is left unchanged. rotateM takes degrees and
        // post-multiplies, so the result is matrix × Rx(roll) × Ry(pitch) × Rz(yaw), and a vertex
        // is turned about Z first, then Y, then X.
        if (this.projectionInfo != null) {
            Matrix.rotateM(matrix, 0, this.projectionInfo.rollOffset, 1.0F, 0.0F, 0.0F);
            Matrix.rotateM(matrix, 0, this.projectionInfo.pitchOffset, 0.0F, 1.0F, 0.0F);
            Matrix.rotateM(matrix, 0, this.projectionInfo.yawOffset, 0.0F, 0.0F, 1.0F);
        }

    }

    @Override
    public void initStandardProgram(Context context) {
        String vertex = ShaderUtil.loadVertexShader(context);
        String frag = ShaderUtil.loadFragmentShader(context);
        // The attribute names are passed so they are bound to fixed locations.
        this.programHandle = ShaderUtil.createProgram(ShaderUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertex), ShaderUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, frag), new String[]{"a_Position", "a_TexCoordinateA", "a_TexCoordinateB"});
        this.mvpHandle = GLES20.glGetUniformLocation(this.programHandle, "u_MVPMatrix");
        this.textureUniform = GLES20.glGetUniformLocation(this.programHandle, "u_Texture");
        // A uniform name the shader lacks yields location -1, and GL ignores glUniform calls on
        // -1, so a shader without v_masksize still draws.
        this.isRightHandle = GLES20.glGetUniformLocation(this.programHandle, "isright");
        this.modeTypeHandle = GLES20.glGetUniformLocation(this.programHandle, "modetype");
        maskSizeHandle = GLES20.glGetUniformLocation(programHandle, "v_masksize");
        // drawFrame uses these handles for the positions and the two lens coordinate sets.
        this.positionHandle = GLES20.glGetAttribLocation(this.programHandle, "a_Position");
        this.texCoordAHandle = GLES20.glGetAttribLocation(this.programHandle, "a_TexCoordinateA");
        this.texCoordBHandle = GLES20.glGetAttribLocation(this.programHandle, "a_TexCoordinateB");
    }

    @Override
    public void initAlternateProgram(Context context) {
        String vertex = ShaderUtil.loadVertexShader(context);
        // Differs from initStandardProgram only in the fragment shader. Every handle is looked up
        // again because locations belong to the newly linked program.
        String frag = ShaderUtil.loadAlternateFragmentShader(context);
        this.programHandle = ShaderUtil.createProgram(ShaderUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertex), ShaderUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, frag), new String[]{"a_Position", "a_TexCoordinateA", "a_TexCoordinateB"});
        this.mvpHandle = GLES20.glGetUniformLocation(this.programHandle, "u_MVPMatrix");
        this.textureUniform = GLES20.glGetUniformLocation(this.programHandle, "u_Texture");
        this.isRightHandle = GLES20.glGetUniformLocation(this.programHandle, "isright");
        this.modeTypeHandle = GLES20.glGetUniformLocation(this.programHandle, "modetype");
        maskSizeHandle = GLES20.glGetUniformLocation(programHandle, "v_masksize");
        this.positionHandle = GLES20.glGetAttribLocation(this.programHandle, "a_Position");
        this.texCoordAHandle = GLES20.glGetAttribLocation(this.programHandle, "a_TexCoordinateA");
        this.texCoordBHandle = GLES20.glGetAttribLocation(this.programHandle, "a_TexCoordinateB");
    }
}
