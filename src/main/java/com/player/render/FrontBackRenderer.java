/*
 * Builds triangle-strip texture-coordinate meshes that map a lens image, described by a
 * ProjectionInfo, onto the geometry drawn by MeshRenderer. buildMesh picks one layout from
 * info.type, viewMode and yawOffset. The circular layouts sample rings around the point (centerY,
 * halfHeight), either through DistortMapper via projectPoint or through a 160x80 sphere grid via
 * computeProjectedPoint, and divide the resulting pixels by width and height. drawFrame rebuilds
 * the mesh when viewMode changes and lets the superclass draw; in front/back mode it then draws
 * the two half meshes. buildMesh branches on viewMode, so viewMode must be set before it runs.
 */
package com.player.render;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.player.math.Vector3;
import com.player.model.panorama.ProjectionInfo;
import com.player.util.DistortMapper;
import com.player.util.SphereGeometry;
import com.player.util.ViewMode;

import org.opencv.core.Point;

public class FrontBackRenderer extends MeshRenderer {
	/**
	 * Created anew on each non-panorama build, so it always matches the current info.
	 */
	DistortMapper projection;
	/**
	 * A 160-column by 80-row grid, matching the j and i loop bounds in the sphere-based flat
	 * layout.
	 */
	SphereGeometry sphere;
	int frontBackVertexCount;
	int planeVertexCount;
	Vector3 tmpVector = new Vector3();
	/**
	 * Reset to 0 on each non-panorama build; set to 1 only for the line-flat layout with yawOffset
	 * -90.
	 */
	int meshVariant;
	/**
	 * Set to 1 for a sphere with yawOffset -90; no shown code resets it.
	 */
	int fullCircle;

	public FrontBackRenderer() {
		sphere = new SphereGeometry(160, 80);

	}

	@Override
	public void buildMesh(ProjectionInfo info) {
		super.buildMesh(info);
		
		this.info = info;
        // Panorama input skips the lens mapping and returns early with a plain 80x160 serpentine
        // grid; vertexCount is left as the superclass set it.
        if(this.info.type == ProjectionInfo.TYPE_PANORAMA) {
        	
            int rows = 80;
            int cols = 160;
            // 纹理纵向的分母
            float rowDivisor = this.info.height * rows * 1.0f / 320.0f;
            
            planeVertexCount = (cols+1)*rows*2;
            float[] vertices = new float[planeVertexCount * 2];
            boolean incr = true;
            for (int j = 0; j < rows; j++) {
                for (int i = 0; i <= cols; i++) {
                    // Every column writes a pair of vertices, the upper one at ptY and the lower
                    // one at ctY, as four floats.
                    int base = ((cols+1)*j+i)*4;

                    //上下校正值
                    int correctArea = (this.info.height-215);
                    // With height 1080, correctArea is 865, so row 0 starts at 865/2160 ≈ 0.400
                    // and each later row moves down about 0.0037.
                    float ptY = (1.0f * correctArea)/(this.info.height * 2) + j*1.0f/rowDivisor;
                    float ctY = ptY+1.0f/rowDivisor;
                    // Odd rows run right to left, so the strip continues from where the previous
                    // row ended instead of jumping back across the image.
                    float ctX = incr ? (1.0f*i/cols) : (1-1.0f*i/cols);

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
		meshVariant = 0;
		this.projection = new DistortMapper(info);

		int vertexPerCircle = 160 + 1;
		// For example, fovH 200 gives ceil(44.4) = 45 rings.
		int circleNum = (int) Math.ceil(info.fovH * 80.0f / 360.0f);

		vertexCount = circleNum * vertexPerCircle * 2;

		// dstr becomes the ring-to-ring radius scale. It starts as the gap between centerY and
		// centerX, and the search below replaces it.
		int dstr = this.info.centerY - this.info.centerX;
		int drx = this.info.centerY;
		float centerX = projectPoint(drx, this.info.halfHeight).x;
		// Only when the projected center lies right of dstr does the search run; otherwise dstr is
		// 0 and every ring collapses to the center point.
		if (centerX > dstr) {
			// Step left from the center until the projected x is within 4 pixels of the circle's left edge
			while (Math.abs(centerX - dstr) > 4 && drx >= 0) {
				drx -= 2;
				centerX = projectPoint(drx, this.info.halfHeight).x;
			}
			if (drx < 0) {
				dstr = info.centerX;
			} else {
				dstr = this.info.centerY - drx;
			}
		} else {
			dstr = 0;
		}
		Log.d("PanoPlayer", "dstr " + dstr + " : img.dr" + info.centerX);
		if (this.info.yawOffset == -90 && this.info.type == ProjectionInfo.TYPE_SPHERE) {
			dstr = info.centerX;
			fullCircle = 1;
		}
		// This reduces to 4.5 * dstr / fovH pixels per ring: dstr 800 and fovH 180 give 20.
		float dist = (float) (dstr * (2 * (float) Math.PI / 160) / (info.fovH * Math.PI / 360));

		if (viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT) && this.info.yawOffset == -90) {
			meshVariant = 1;
			
			int coordCount = 80 * 161 * 4;
			// All 80 rows are drawn, as in the flat mesh, not only the rings within the fov.
			vertexCount = coordCount / 2;

			float[] coords = new float[coordCount];

			int flip = 1;

			for (int i = 0; i < 80; i++) {
				for (int j = 0; j <= 160; j++) {
					int baseIndex = (i * 161 + j) * 4;

					Point projectedU0V0R = new Point(0, 0);
					Point projectedU0V1R = new Point(0, 0);

					if (flip == 1) {
						projectedU0V0R = computeProjectedPoint(j, i, this.info);
						projectedU0V1R = computeProjectedPoint(j, i + 1, this.info);

					} else {

						// Reversed columns on alternate rows keep the strip continuous, as in the
						// panorama grid.
						projectedU0V0R = computeProjectedPoint(160 - j, i, this.info);
						projectedU0V1R = computeProjectedPoint(160 - j, i + 1, this.info);
					}

					coords[baseIndex + 0] = (float) (projectedU0V0R.x / this.info.width);
					coords[baseIndex + 1] = (float) (projectedU0V0R.y / this.info.height);
					coords[baseIndex + 2] = (float) (projectedU0V1R.x / this.info.width);
					coords[baseIndex + 3] = (float) (projectedU0V1R.y / this.info.height);
					
				}
				flip = flip == 1 ? 0 : 1;
			}

			texCoordBuffer = createBuffer(coords);
		} else if (viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
			frontBackVertexCount = circleNum * vertexPerCircle * 2;
			
			float[] coords = new float[frontBackVertexCount * 2];
			
			int flip = 1;
			// Front/back rings are spaced wider by 1/0.75 unless yawOffset is -180. In that case
			// the front loop resets theta to dist, and the back loop reuses that value.
			float theta = dist / 0.75f;
			// The loop stops at circleNum - 1, so the last ring's slots in coords stay zero.
			for (int i = 0; i < circleNum - 1; i++) {
				if(this.info.yawOffset == -180) theta = dist;
				float r0 = theta * i;
				float r1 = theta + r0;
				for (int j = 0; j <= 160; j++) {
					int baseIndex = (i * vertexPerCircle + j) * 4;

					float angle = 0;
					if (flip == 1) {
						// Half the full-circle step, so the front sweeps angles 0 to π only.
						angle = j * (2 * (float) Math.PI / 160) / 2;
					} else {
						angle = (160 - j) * (2 * (float) Math.PI / 160) / 2;
					}
					float sin = (float) Math.sin(angle);
					float cos = (float) Math.cos(angle);

					PointF projectedR0 = projectPoint(info.centerY + sin * r0, info.halfHeight + cos * r0);
					PointF projectedR1 = projectPoint(info.centerY + sin * r1, info.halfHeight + cos * r1);

					// For yawOffset -180 the grid is written mirrored: row and column are
					// reversed, and R1 comes before R0, so the strip starts at the outermost ring.
					if(this.info.yawOffset == -180) {
						int col = 160 - j;
						int row = circleNum - 2 - i;
						int lastIndex = row * vertexPerCircle + col;
						coords[lastIndex * 4 + 0] = projectedR1.x / info.width;
						coords[lastIndex * 4 + 1] = projectedR1.y / info.height;
						coords[lastIndex * 4 + 2] = projectedR0.x / info.width;
						coords[lastIndex * 4 + 3] = projectedR0.y / info.height;
						
					} else {
						coords[baseIndex + 0] = projectedR0.x / info.width;
						coords[baseIndex + 1] = projectedR0.y / info.height;
						coords[baseIndex + 2] = projectedR1.x / info.width;
						coords[baseIndex + 3] = projectedR1.y / info.height;
					}
				}
				flip = flip == 1 ? 0 : 1;
			}

			texCoordBuffer = createBuffer(coords);

			float[] coordsBack = new float[frontBackVertexCount * 2];
			// The back strip begins in the opposite direction to the front loop's last row.
			flip = flip == 1 ? 0 : 1;
			for (int i = 0; i < circleNum - 1; i++) {
				float r0 = theta * i;
				float r1 = theta + r0;

				for (int j = 0; j <= 160; j++) {
					int baseIndex = (i * vertexPerCircle + j) * 4;

					float angle = 0;
					if (flip == 1) {
						// Negated angles make the back half sweep 0 to -π, mirroring the front
						// half.
						angle = (-j * (2 * (float) Math.PI / 160)) / 2;
					} else {
						angle = ((j - 160) * (2 * (float) Math.PI / 160)) / 2;
					}
					float sin = (float) Math.sin(angle);
					float cos = (float) Math.cos(angle);
					
					PointF projectedR0 = projectPoint(info.centerY + sin * r0, info.halfHeight + cos * r0);
					PointF projectedR1 = projectPoint(info.centerY + sin * r1, info.halfHeight + cos * r1);

					if (this.info.yawOffset == -180) {
						int col = 160 - j;
						int row = circleNum - 2 - i;
						int lastIndex = row * vertexPerCircle + col;
						coordsBack[lastIndex * 4 + 0] = projectedR1.x / info.width;
						coordsBack[lastIndex * 4 + 1] = projectedR1.y / info.height;
						coordsBack[lastIndex * 4 + 2] = projectedR0.x / info.width;
						coordsBack[lastIndex * 4 + 3] = projectedR0.y / info.height;

					} else {
						coordsBack[baseIndex + 0] = projectedR0.x / info.width;
						coordsBack[baseIndex + 1] = projectedR0.y / info.height;
						coordsBack[baseIndex + 2] = projectedR1.x / info.width;
						coordsBack[baseIndex + 3] = projectedR1.y / info.height;
					}
				}
				flip = flip == 1 ? 0 : 1;
			}

			auxBuffer = createBuffer(coordsBack);
		} else {

			float[] coords = new float[vertexCount * 2];

			int flip = 1;
			// The default layout sweeps full circles, using dist directly as the ring spacing.
			for (int i = 0; i < circleNum - 1; i++) {
				float r0 = dist * i;
				float r1 = dist + r0;
				for (int j = 0; j <= 160; j++) {
					int baseIndex = (i * vertexPerCircle + j) * 4;

					float angle = 0;
					if (flip == 1) {
						angle = j * (2 * (float) Math.PI / 160);
					} else {
						angle = (160 - j) * (2 * (float) Math.PI / 160);
					}
					float sin = (float) Math.sin(angle);
					float cos = (float) Math.cos(angle);

					PointF projectedR0 = projectPoint(info.centerY + sin * r0, info.halfHeight + cos * r0);
					PointF projectedR1 = projectPoint(info.centerY + sin * r1, info.halfHeight + cos * r1);

					// Line-flat mode with yawOffset -180 stores the rings in reverse order, like
					// the front/back case.
					if (viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT) && this.info.yawOffset == -180) {
						int col = 160 - j;
						int row = circleNum - 2 - i;
						int lastIndex = row * vertexPerCircle + col;
						coords[lastIndex * 4 + 0] = projectedR1.x / info.width;
						coords[lastIndex * 4 + 1] = projectedR1.y / info.height;
						coords[lastIndex * 4 + 2] = projectedR0.x / info.width;
						coords[lastIndex * 4 + 3] = projectedR0.y / info.height;
					} else {
						coords[baseIndex + 0] = projectedR0.x / info.width;
						coords[baseIndex + 1] = projectedR0.y / info.height;
						coords[baseIndex + 2] = projectedR1.x / info.width;
						coords[baseIndex + 3] = projectedR1.y / info.height;
					}
				}
				flip = flip == 1 ? 0 : 1;
			}

			texCoordBuffer = createBuffer(coords);
		}

	}

	/**
	 * Takes a pixel position in the lens image and returns the pixel it maps to. Callers divide
	 * the result by width and height again.
	 */
	PointF projectPoint(float x, float y) {
		// The mapper works on the -1..1 grid and gives 0..1 texture coordinates; pixels go in and out here.
		PointF p = projection.map(2 * x / info.width - 1, 2 * y / info.height - 1);
		return new PointF(p.x * info.width, p.y * info.height);
	}

	private Point computeProjectedPoint(int x, int y, ProjectionInfo info) {
		sphere.computeDirection(x, y);
		Vector3 vector = new Vector3();
		
		vector.x = sphere.x;
		vector.y = sphere.y;
		vector.z = sphere.z;
		
		// dist is the angle in degrees between the direction and the +y axis. Dividing by half of
		// fovH makes the rim of the field of view 1.
		float dist = (float) ((float) Math.atan2(Math.sqrt(vector.x * vector.x + vector.z * vector.z), vector.y) / Math.PI * 180);
		float fov_x = info.fovH;
		float distrnorm = dist / (fov_x / 2);
		float radian = (float) Math.atan2(vector.z, vector.x);
		
		// This simplifies to centerY + distrnorm·cos·centerX, so a direction 90° off axis with
		// fovH 180 lands on a circle of radius centerX around the center.
		float u0v0R_x = (float) ((1 + distrnorm * Math.cos(radian)) * 0.5 * info.centerX * 2 + (this.info.centerY - info.centerX));
		float u0v0R_y = (float) ((1 + distrnorm * Math.sin(radian)) * 0.5 * info.centerX * 2 + (this.info.halfHeight - info.centerX));

		return new Point(u0v0R_x, u0v0R_y);
	}

	@Override
	protected void applyRotation(float[] matrix) {
		// rotateM post-multiplies, so the fixed 90° turn about Y is applied last to vertices,
		// after yaw, pitch and roll. Reordering these calls changes the result.
		Matrix.rotateM(matrix, 0, 90f, 0.0f, 1.0f, 0.0f);
		if (info != null) {
			Matrix.rotateM(matrix, 0, info.rollOffset, 1.0f, 0.0f, 0.0f);
			Matrix.rotateM(matrix, 0, info.pitchOffset, 0.0f, 1.0f, 0.0f);
			Matrix.rotateM(matrix, 0, info.yawOffset, 0.0f, 0.0f, 1.0f);
		}
	}

	@Override
	protected void drawFrame(float[] rotationMatrix) {
		// lastViewMode is updated only on a rebuild. A switch to plane mode and back to the same
		// mode therefore keeps the existing mesh without rebuilding.
		if (!viewMode.equals(lastViewMode) && !viewMode.equals(ViewMode.VIEWMODE_PLANE) && info != null) {
			buildMesh(info);
			lastViewMode = viewMode;
		}

		super.drawFrame(rotationMatrix);

		if (viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
			// In front/back mode, both half buffers must exist before the extra draws.
			if (texCoordBuffer == null || auxBuffer == null)
				return;
			
			GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
			GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
			// The front texture coordinates are paired with vertexBuffer, and the back ones with
			// backVertexBuffer. Both draws use backVertexCount from the superclass.
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, backVertexCount);

			GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, auxBuffer);
			GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, backVertexBuffer);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, backVertexCount);
		}
	}

}
