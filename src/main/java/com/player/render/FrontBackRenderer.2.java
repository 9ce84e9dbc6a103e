package com.player.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.player.model.panorama.ProjectionInfo;
import com.player.util.ViewMode;

/**
 * Builds texture coordinate grids for three layouts: type 101, the front/back split with one grid
 * per half, and a full image grid.
 */
public class FrontBackRenderer extends MeshRenderer {
    int planeVertexCount;
    int frontBackVertexCount;

    @Override
    public void buildMesh(ProjectionInfo projectionInfo) {
        // The base mesh is built first; this method only replaces the texture coordinate buffers.
        super.buildMesh(projectionInfo);
        this.info = projectionInfo;
        
        if(this.info.type == 101) {
        	
            int rows_newedit = 80;
            int cols_newedit = 160;
            // 纹理纵向的分母
            float rowDivisor = this.info.height * rows_newedit * 1.0f / 320.0f;
            
            planeVertexCount = (cols_newedit+1)*rows_newedit*2;
            float[] vertices = new float[planeVertexCount * 2];
            boolean incr = true;
            for (int j = 0; j < rows_newedit; j++) {
                for (int i = 0; i <= cols_newedit; i++) {
                    int base = ((cols_newedit+1)*j+i)*4;

                    //上下校正值
                    int correctArea = (this.info.height-215);
                    // Starts the band (height-215)/(2*height) from the top; with height 320 this
                    // is 105/640, about 0.164.
                    float ptY = (1.0f * correctArea)/(this.info.height * 2) + j*1.0f/rowDivisor;
                    float ctY = ptY+1.0f/rowDivisor;
                    // Odd rows reverse the column order to keep one continuous triangle strip.
                    float ctX = incr ? (1.0f*i/cols_newedit) : (1-1.0f*i/cols_newedit);

                    vertices[base+1] = ptY;
                    vertices[base+3] = ctY;
                    vertices[base+2] = ctX;
                    vertices[base] = ctX;
                }
                incr = incr ? false:true;
            }

            this.texCoordBuffer = this.createBuffer(vertices);
        	return;
        }
        else if (viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {

            int rows_newedit = 40;
            int cols_newedit = 160;

            int rows_newedit2 = 40;
            int cols_newedit2 = 160;

            // Vertex count for 40 rows of 161 columns, two vertices per column, as used by the
            // strip draws.
            frontBackVertexCount = (cols_newedit+1)*rows_newedit*2;
            float[] vertices = new float[frontBackVertexCount * 2];
            boolean incr = true;
            for (int j = 0; j < rows_newedit; j++) {
                for (int i = 0; i <= cols_newedit; i++) {
                    int base = ((cols_newedit+1)*j+i)*4;

                    float ptY = j*1.0f/rows_newedit;
                    float ctY = ptY+1.0f/rows_newedit;
                    // The first grid samples only the left half of the texture, x in 0 to 0.5.
                    float ctX = incr ? 0.5f*(i*1.0f/cols_newedit)
                            : (0.5f-0.5f*(i*1.0f/cols_newedit));

                    vertices[base+1] = ptY;
                    vertices[base+3] = ctY;
                    vertices[base+2] = ctX;
                    vertices[base] = ctX;
                }
                incr = incr ? false:true;
            }

            this.texCoordBuffer = this.createBuffer(vertices);

            //右半部分的texcoord
            float[] vertices2 = new float[frontBackVertexCount * 2];
            boolean incr2 = true;
            for (int j = 0; j < rows_newedit2; j++) {
                for (int i = 0; i <= cols_newedit2; i++) {
                    int base = ((cols_newedit2+1)*j+i)*4;

                    float ptY = j*1.0f/rows_newedit2;
                    float ctY = ptY+1.0f/rows_newedit2;
                    // The second grid samples the right half, x in 0.5 to 1, and is stored in
                    // auxBuffer for the back hemisphere.
                    float ctX = incr2 ? (0.5f+0.5f*(i*1.0f/cols_newedit2))
                            : (1-0.5f*(i*1.0f/cols_newedit2));

                    vertices2[base+1] = ptY;
                    vertices2[base+3] = ctY;
                    vertices2[base+2] = ctX;
                    vertices2[base] = ctX;
                }
                incr2 = incr2 ? false:true;
            }
            this.auxBuffer = this.createBuffer(vertices2);

        }
        else {

            int rows = 80;
            int cols = 80*2;

            planeVertexCount = (cols+1)*rows*2;
            float[] vertices = new float[planeVertexCount * 2];

            boolean incr = true;
            for (int j = 0; j < rows; j++) {
                for (int i = 0; i <= cols; i++) {
                    int base = ((cols+1)*j+i)*4;

                    float ptY = j*1.0f/rows;
                    float ctY = ptY+1.0f/rows;
                    float ctX = incr ? (i*1.0f/cols) : (1-i*1.0f/cols);

                    vertices[base+1] = ptY;
                    vertices[base+3] = ctY;
                    vertices[base+2] = ctX;
                    vertices[base] = ctX;
                }
                incr = incr ? false:true;
            }

            this.texCoordBuffer = this.createBuffer(vertices);
        }
    }

    @Override
    protected void applyRotation(float[] modelMatrix) {
        // A quarter turn about Y comes before the per-panorama offsets.
        Matrix.rotateM(modelMatrix, 0, 90, 0, 1, 0);
        if (info != null) {
            Matrix.rotateM(modelMatrix, 0, info.rollOffset, 1, 0, 0);
            Matrix.rotateM(modelMatrix, 0, info.pitchOffset, 0, 1, 0);
            Matrix.rotateM(modelMatrix, 0, info.yawOffset, 0, 0, 1);
        }
    }

    @Override
    protected void drawFrame(float[] viewMatrix) {
        // Rebuilds the texture grids only when the mode has changed; plane mode is left to the
        // base class and does not update lastViewMode.
        if (!viewMode.equals(lastViewMode) && !viewMode.equals(ViewMode.VIEWMODE_PLANE)) {
            if (info != null) {
                buildMesh(info);
                lastViewMode = viewMode;
            }
        }

        super.drawFrame(viewMatrix);

        // Draws both halves after the base draw, each half with its own texture grid and position
        // buffer.
        if(viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
            if (texCoordBuffer != null && auxBuffer != null) {
                GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
                GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, backVertexCount);


                GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, auxBuffer);
                GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, backVertexBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, backVertexCount);
            }
        }

    }
}
