package com.player.render;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.player.graphics.Vector3;
import com.player.model.panorama.ProjectionInfo;
import com.player.util.DistortMapper;
import com.player.util.SphereGeometry;
import com.player.util.ViewMode;

import org.opencv.core.Point;

public class FrontBackRenderer extends MeshRenderer {
	DistortMapper projection;
	SphereGeometry sphere;
	int frontBackVertexCount;
	int planeVertexCount;
	Vector3 tmpVector = new Vector3();

	public FrontBackRenderer() {
		sphere = new SphereGeometry(160, 80);

	}

	@Override
	public void buildMesh(ProjectionInfo info) {
		super.buildMesh(info);
		
		this.info = info;
		meshVariant = 0;
		this.projection = new DistortMapper(info);

		int vertexPerCircle = 160 + 1;
		// The number of rings covers the field of view, scaled from 80 rings per 360 degrees. For
		// example, fov 200 gives ceil(44.4) = 45 rings.
		int circleNum = (int) Math.ceil(info.fov * 80.0f / 360.0f);

		// Two vertices per column per ring, with 161 columns so the seam vertex repeats.
		vertexCount = circleNum * vertexPerCircle * 2;

		int dstr = this.info.frontCenterX - this.info.frontRadius;
		int drx = this.info.frontCenterX;
		float centerX = projectPoint(drx, this.info.frontCenterY).x;
		if (centerX > dstr) {
			// Step left from the center until the projected x is within 4 pixels of the circle's left edge
			while (Math.abs(centerX - dstr) > 4 && drx >= 0) {
				drx -= 2;
				centerX = projectPoint(drx, this.info.frontCenterY).x;
			}
			if (drx < 0) {
				dstr = info.frontRadius;
			} else {
				dstr = this.info.frontCenterX - drx;
			}
		} else {
			dstr = 0;
		}
		Log.d("PanoPlayer", "dstr " + dstr + " : img.dr" + info.frontRadius);
		// A full 360-degree lens at rotation -90 uses the whole radius and marks the mesh as a
		// full circle.
		if (this.info.rotationZ == -90 && this.info.lensAngle == 360) {
			dstr = info.frontRadius;
			fullCircle = 1;
		}
		// Ring spacing in image pixels. The radius is spread over fov/2 degrees, scaled by one
		// angular column step of 2π/160.
		float dist = (float) (dstr * (2 * (float) Math.PI / 160) / (info.fov * Math.PI / 360));

		if (viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT) && this.info.rotationZ == -90) {
			meshVariant = 1;
			
			int coordCount = 80 * 161 * 4;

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

						projectedU0V0R = computeProjectedPoint(160 - j, i, this.info);
						projectedU0V1R = computeProjectedPoint(160 - j, i + 1, this.info);
					}

					coords[baseIndex + 0] = (float) (projectedU0V0R.x / this.info.textureWidth);
					coords[baseIndex + 1] = (float) (projectedU0V0R.y / this.info.textureHeight);
					coords[baseIndex + 2] = (float) (projectedU0V1R.x / this.info.textureWidth);
					coords[baseIndex + 3] = (float) (projectedU0V1R.y / this.info.textureHeight);
					
				}
				flip = flip == 1 ? 0 : 1;
			}

			texCoordBuffer = createBuffer(coords);
		} else if (viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
			frontBackVertexCount = circleNum * vertexPerCircle * 2;
			
			float[] coords = new float[frontBackVertexCount * 2];
			
			int flip = 1;
			// Rings in front/back mode are spaced 1/0.75 times wider, except when rotation is
			// -180, where the plain spacing is used.
			float theta = dist / 0.75f;
			// Only circleNum - 1 rings are written, since each ring emits the pair r0 and r1. The
			// last ring's slots stay zero.
			for (int i = 0; i < circleNum - 1; i++) {
				if(this.info.rotationZ == -180) theta = dist;
				float r0 = theta * i;
				float r1 = theta + r0;
				for (int j = 0; j <= 160; j++) {
					int baseIndex = (i * vertexPerCircle + j) * 4;

					float angle = 0;
					if (flip == 1) {
						// Halving the angle sweeps only 180 degrees, so each half-view covers half
						// the lens. The back pass sweeps the negative half.
						angle = j * (2 * (float) Math.PI / 160) / 2;
					} else {
						angle = (160 - j) * (2 * (float) Math.PI / 160) / 2;
					}
					float sin = (float) Math.sin(angle);
					float cos = (float) Math.cos(angle);

					PointF projectedR0 = projectPoint(info.frontCenterX + sin * r0, info.frontCenterY + cos * r0);
					PointF projectedR1 = projectPoint(info.frontCenterX + sin * r1, info.frontCenterY + cos * r1);

					// At rotation -180 the vertices are written mirrored in both row and column,
					// and each pair is swapped (r1 before r0). This flips the image while keeping
					// the triangle-strip winding.
					if(this.info.rotationZ == -180) {
						int col = 160 - j;
						int row = circleNum - 2 - i;
						int lastIndex = row * vertexPerCircle + col;
						coords[lastIndex * 4 + 0] = projectedR1.x / info.textureWidth;
						coords[lastIndex * 4 + 1] = projectedR1.y / info.textureHeight;
						coords[lastIndex * 4 + 2] = projectedR0.x / info.textureWidth;
						coords[lastIndex * 4 + 3] = projectedR0.y / info.textureHeight;
						
					} else {
						coords[baseIndex + 0] = projectedR0.x / info.textureWidth;
						coords[baseIndex + 1] = projectedR0.y / info.textureHeight;
						coords[baseIndex + 2] = projectedR1.x / info.textureWidth;
						coords[baseIndex + 3] = projectedR1.y / info.textureHeight;
					}
				}
				flip = flip == 1 ? 0 : 1;
			}

			texCoordBuffer = createBuffer(coords);

			float[] coordsBack = new float[frontBackVertexCount * 2];
			// Toggled once more so the back mesh starts with the opposite column direction from
			// where the front loop ended.
			flip = flip == 1 ? 0 : 1;
			for (int i = 0; i < circleNum - 1; i++) {
				float r0 = theta * i;
				float r1 = theta + r0;

				for (int j = 0; j <= 160; j++) {
					int baseIndex = (i * vertexPerCircle + j) * 4;

					float angle = 0;
					if (flip == 1) {
						angle = (-j * (2 * (float) Math.PI / 160)) / 2;
					} else {
						angle = ((j - 160) * (2 * (float) Math.PI / 160)) / 2;
					}
					float sin = (float) Math.sin(angle);
					float cos = (float) Math.cos(angle);
					
					PointF projectedR0 = projectPoint(info.frontCenterX + sin * r0, info.frontCenterY + cos * r0);
					PointF projectedR1 = projectPoint(info.frontCenterX + sin * r1, info.frontCenterY + cos * r1);

					if (this.info.rotationZ == -180) {
						int col = 160 - j;
						int row = circleNum - 2 - i;
						int lastIndex = row * vertexPerCircle + col;
						coordsBack[lastIndex * 4 + 0] = projectedR1.x / info.textureWidth;
						coordsBack[lastIndex * 4 + 1] = projectedR1.y / info.textureHeight;
						coordsBack[lastIndex * 4 + 2] = projectedR0.x / info.textureWidth;
						coordsBack[lastIndex * 4 + 3] = projectedR0.y / info.textureHeight;

					} else {
						coordsBack[baseIndex + 0] = projectedR0.x / info.textureWidth;
						coordsBack[baseIndex + 1] = projectedR0.y / info.textureHeight;
						coordsBack[baseIndex + 2] = projectedR1.x / info.textureWidth;
						coordsBack[baseIndex + 3] = projectedR1.y / info.textureHeight;
					}
				}
				flip = flip == 1 ? 0 : 1;
			}

			backTexCoordBuffer = createBuffer(coordsBack);
		} else {

			float[] coords = new float[vertexCount * 2];

			int flip = 1;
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

					PointF projectedR0 = projectPoint(info.frontCenterX + sin * r0, info.frontCenterY + cos * r0);
					PointF projectedR1 = projectPoint(info.frontCenterX + sin * r1, info.frontCenterY + cos * r1);

					if (viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT) && this.info.rotationZ == -180) {
						int col = 160 - j;
						int row = circleNum - 2 - i;
						int lastIndex = row * vertexPerCircle + col;
						coords[lastIndex * 4 + 0] = projectedR1.x / info.textureWidth;
						coords[lastIndex * 4 + 1] = projectedR1.y / info.textureHeight;
						coords[lastIndex * 4 + 2] = projectedR0.x / info.textureWidth;
						coords[lastIndex * 4 + 3] = projectedR0.y / info.textureHeight;
					} else {
						coords[baseIndex + 0] = projectedR0.x / info.textureWidth;
						coords[baseIndex + 1] = projectedR0.y / info.textureHeight;
						coords[baseIndex + 2] = projectedR1.x / info.textureWidth;
						coords[baseIndex + 3] = projectedR1.y / info.textureHeight;
					}
				}
				flip = flip == 1 ? 0 : 1;
			}

			texCoordBuffer = createBuffer(coords);
		}

	}

	PointF projectPoint(float x, float y) {
		return projection.mapPoint(x, y);
	}

	private Point computeProjectedPoint(int x, int y, ProjectionInfo info) {
		sphere.computePoint(x, y);
		Vector3 vector = new Vector3();
		
		vector.x = sphere.x;
		vector.y = sphere.y;
		vector.z = sphere.z;
		
		float distm = (float) ((float) Math.atan2(Math.sqrt(vector.x * vector.x + vector.z * vector.z), vector.y) / Math.PI * 180);
		float dist = distm;
		float fov_x = info.fov;
		// Unlike the fisheye version, this uses a linear angle-to-radius mapping. Half the fov
		// maps to radius 1.
		float distrnorm = dist / (fov_x / 2);
		float radian = (float) Math.atan2(vector.z, vector.x);
		
		float u0v0R_x = (float) ((1 + distrnorm * Math.cos(radian)) * 0.5 * info.frontRadius * 2 + (this.info.frontCenterX - info.frontRadius));
		float u0v0R_y = (float) ((1 + distrnorm * Math.sin(radian)) * 0.5 * info.frontRadius * 2 + (this.info.frontCenterY - info.frontRadius));

		return new Point(u0v0R_x, u0v0R_y);
	}

	@Override
	protected void applyRotation(float[] matrix) {
		// A fixed 90-degree turn about Y is applied before the per-image rotations.
		Matrix.rotateM(matrix, 0, 90f, 0.0f, 1.0f, 0.0f);
		if (info != null) {
			Matrix.rotateM(matrix, 0, info.rotationX, 1.0f, 0.0f, 0.0f);
			Matrix.rotateM(matrix, 0, info.rotationY, 0.0f, 1.0f, 0.0f);
			Matrix.rotateM(matrix, 0, info.rotationZ, 0.0f, 0.0f, 1.0f);
		}
	}

	@Override
	protected void drawFrame(float[] rotationMatrix) {
		// Any change of mode other than entering plane mode rebuilds all coordinates, because the
		// layout depends on viewMode.
		if (!viewMode.equals(lastViewMode) && !viewMode.equals(ViewMode.VIEWMODE_PLANE) && info != null) {
			buildMesh(info);
			lastViewMode = viewMode;
		}

		super.drawFrame(rotationMatrix);

		if (viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
			if (texCoordBuffer == null || backTexCoordBuffer == null)
				return;
			
			// Front and back halves are drawn with the same shader, switching only the buffers.
			// Both draws use backVertexCount.
			GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
			GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, backVertexCount);

			GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, backTexCoordBuffer);
			GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, backVertexBuffer);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, backVertexCount);
		}
	}

}
