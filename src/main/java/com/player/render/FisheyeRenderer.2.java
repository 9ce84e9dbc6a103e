package com.player.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.player.graphics.ShaderUtil;
import com.player.graphics.Vector3;
import com.player.model.panorama.ProjectionInfo;
import com.player.util.DistortMapper;
import com.player.util.SphereGeometry;
import com.player.util.ViewMode;

import java.nio.FloatBuffer;

import org.opencv.core.Point;

public class FisheyeRenderer extends MeshRenderer {
	FloatBuffer backTexCoords;
	DistortMapper projection;
	SphereGeometry sphere;
	public float maskSize = 0;
	protected int texCoordAHandle;
	protected int texCoordBHandle;

	protected int modeTypeHandle;
	int modeType = 1;

	protected int isRightHandle;
	float isRight = 0;
	float lastAngle;

	Vector3 axisZ = new Vector3(0, 0, -1);
	Vector3 axisX = new Vector3(-1, 0, 0);
	Vector3 axisY = new Vector3(0, -1, 0);

	float lastYaw;
	float lastPitch;
	Vector3 tmpVector = new Vector3();

	public FisheyeRenderer() {
		sphere = new SphereGeometry(160, 80);
	}

	@Override
	public void buildMesh(ProjectionInfo info) {
		super.buildMesh(info);
		this.info = info;

		projection = new DistortMapper(this.info);

		float[] coordsMain;
		float[] coordsBack;
		int rows;
		if (viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
			// Front/back mode uses half the rows, sized by backVertexCount; other modes use all 80
			// rows, sized by vertexCount.
			rows = 40;
			
			// Buffers are cleared before rebuilding, so drawFrame skips drawing (null check) until
			// both new buffers exist.
			texCoordBuffer = null; backTexCoords = null;
			sphere.setRowCount(rows);
			coordsMain = new float[backVertexCount * 2];
			coordsBack = new float[backVertexCount * 2];
		} else {
			rows = 80;
			
			texCoordBuffer = null; backTexCoords = null;
			sphere.setRowCount(rows);
			coordsMain = new float[vertexCount * 2];
			coordsBack = new float[vertexCount * 2];
		}
		int flip = 1;

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j <= 160; j++) {
				// Each column writes two vertices (rows i and i+1), four floats in total, across
				// 161 columns per row. Row i therefore starts at i * 161 * 4. The arrays must hold
				// at least rows * 161 * 4 floats, or this overruns.
				int baseIndex = (i * 161 + j) * 4;

				Point projectedU0V0R = new Point(0, 0);
				Point projectedU0V1R = new Point(0, 0);
				Point projectedU0V0B = new Point(0, 0);
				Point projectedU0V1B = new Point(0, 0);

				// Odd rows walk the columns backwards so consecutive rows join into one continuous
				// triangle strip without restarting.
				if (flip == 1) {
					projectedU0V0R = computeProjectedPoint(j, i, this.info, false);
					projectedU0V1R = computeProjectedPoint(j, i + 1, this.info, false);

					projectedU0V0B = computeProjectedPoint(j, i, this.info, true);
					projectedU0V1B = computeProjectedPoint(j, i + 1, this.info, true);

				} else {
					projectedU0V0R = computeProjectedPoint(160 - j, i, this.info, false);
					projectedU0V1R = computeProjectedPoint(160 - j, i + 1, this.info, false);

					projectedU0V0B = computeProjectedPoint(160 - j, i, this.info, true);
					projectedU0V1B = computeProjectedPoint(160 - j, i + 1, this.info, true);
				}
				
				coordsMain[baseIndex + 0] = (float) (projectedU0V0R.x / this.info.textureWidth);
				coordsMain[baseIndex + 1] = (float) (projectedU0V0R.y / this.info.textureHeight);
				coordsMain[baseIndex + 2] = (float) (projectedU0V1R.x / this.info.textureWidth);
				coordsMain[baseIndex + 3] = (float) (projectedU0V1R.y / this.info.textureHeight);

				coordsBack[baseIndex + 0] = (float) (projectedU0V0B.x / this.info.textureWidth);
				coordsBack[baseIndex + 1] = (float) (projectedU0V0B.y / this.info.textureHeight);
				coordsBack[baseIndex + 2] = (float) (projectedU0V1B.x / this.info.textureWidth);
				coordsBack[baseIndex + 3] = (float) (projectedU0V1B.y / this.info.textureHeight);
			}
			// Alternates direction per row to match the serpentine order expected by the strip.
			flip = flip == 1 ? 0 : 1;
		}

		texCoordBuffer = createBuffer(coordsMain);
		backTexCoords = createBuffer(coordsBack);
	}

	private Point computeProjectedPoint(int x, int y, ProjectionInfo info, boolean back) {
		sphere.computePoint(x, y);

		tmpVector.x = sphere.x;
		tmpVector.y = sphere.y;
		tmpVector.z = sphere.z;

		// Rotations are applied in order Z, X, Y. Reordering changes the result because rotations
		// do not commute. A zero angle is skipped.
		if (back) {
			float s = info.backRotationZ;
			if (s != 0) {
				sphere.rotate(axisZ, (float) Math.toRadians(s), tmpVector);
			}
			s = info.backRotationX;
			if (s != 0) {
				sphere.rotate(axisX, (float) Math.toRadians(s), tmpVector);
			}
			s = info.backRotationY;
			if (s != 0) {
				sphere.rotate(axisY, (float) Math.toRadians(s), tmpVector);
			}
		} else {
			float s = info.frontRotationZ;
			if (s != 0) {
				if (viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
					// In front/back mode the front lens is turned an extra 180 degrees about Z, so
					// both halves face opposite directions in the split view.
					sphere.rotate(axisZ, (float) Math.toRadians(s + 180), tmpVector);
				} else {
					sphere.rotate(new Vector3(0, 0, -1), (float) Math.toRadians(s), tmpVector);
				}
			}

			s = info.frontRotationX;
			if (s != 0) {
				sphere.rotate(axisX, (float) Math.toRadians(s), tmpVector);
			}
			s = info.frontRotationY;
			if (s != 0) {
				sphere.rotate(axisY, (float) Math.toRadians(s), tmpVector);
			}
		}

		// Angle between the vector and the lens axis, in degrees
		float distm = (float) ((float) Math.atan2(Math.sqrt(tmpVector.x * tmpVector.x + tmpVector.z * tmpVector.z), tmpVector.y) / Math.PI * 180);
		float dist = projection.angleToRadius(distm, info.lensAngle);
		float fov_x = info.fov;
		// Normalises so that half the field of view maps to radius 1. Points outside the field of
		// view get distrnorm > 1 and fall outside the lens circle.
		float distrnorm = dist / projection.angleToRadius(fov_x / 2, info.lensAngle);
		float radian = (float) Math.atan2(tmpVector.z, tmpVector.x);

		float texX;
		float texY;

		if (back) {
			// Maps the normalised radius and polar angle onto the back circle. A point on the lens
			// axis (distrnorm 0) lands at the circle center, and distrnorm 1 with angle 0 lands at
			// centerX + radius.
			texX = (float) ((1 + distrnorm * Math.cos(radian)) * 0.5 * info.backRadius * 2 + (this.info.backCenterX - info.backRadius));
			texY = (float) ((1 + distrnorm * Math.sin(radian)) * 0.5 * info.backRadius * 2 + (this.info.backCenterY - info.backRadius));
		} else {
			// The same mapping onto the front circle. For example, center 1000, radius 900 and
			// distrnorm 0.5 at angle 0 give texX = 1.5 * 900 + 100 = 1450.
			texX = (float) ((1 + distrnorm * Math.cos(radian)) * 0.5 * info.frontRadius * 2 + (this.info.frontCenterX - info.frontRadius));
			texY = (float) ((1 + distrnorm * Math.sin(radian)) * 0.5 * info.frontRadius * 2 + (this.info.frontCenterY - info.frontRadius));
		}

		// The circle parameters are in source-image pixels. Rescaling to texture pixels lets the
		// later division by textureWidth give 0..1 coordinates even when the texture size differs
		// from the image.
		texX = texX * info.textureWidth / info.imageWidth;
		texY = texY * info.textureHeight / info.imageHeight;

		return new Point(texX, texY);
	}

	@Override
	protected void drawFrame(float[] rotationMatrix) {
		if (textureLoader != null) {
			synchronized (this) {
				textureLoader.updateTexture();
			}
		}
		if (info.maskAngle != 0) {
			// Maps maskAngle to a shader value. 180 gives 0, 360 gives 1, and 90 gives -0.5. A
			// maskAngle of 0 leaves the previous uniform untouched.
			maskSize = (info.maskAngle - 180) * 1.0f / 180;
			GLES20.glUniform1f(maskSizeHandle, maskSize);
		}
		GLES20.glUniform1i(textureHandle, 0);

		// Prepare for drawing
		GLES20.glEnableVertexAttribArray(positionHandle);

		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, rotationMatrix, 0);
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

		// The mesh is rebuilt only when switching into or out of the line-flat layout, because
		// that layout uses different vertex geometry. Plane mode has its own geometry, and the
		// rebuild is skipped while no image is loaded.
		if (!viewMode.equals(lastViewMode) && !viewMode.equals(ViewMode.VIEWMODE_PLANE) && info.image != null && (lastViewMode.equals(ViewMode.VIEWMODEL_LINEFLAT) || viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT))) {
			super.buildMesh(info);
			lastViewMode = viewMode;
		}

		// load data
		if (viewMode.equals(ViewMode.VIEWMODE_PLANE)) {
			modeType = 1;
			GLES20.glUniform1i(modeTypeHandle, modeType);
			
			if(updatePlaneGeometry()) {
				GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, planeVertexBuffer);

				GLES20.glEnableVertexAttribArray(texCoordAHandle);
				GLES20.glVertexAttribPointer(texCoordAHandle, 2, GLES20.GL_FLOAT, false, 0, planeTexCoordBuffer);

				GLES20.glEnableVertexAttribArray(texCoordBHandle);
				// Plane mode feeds the same coordinates to both texture attributes, so the shader
				// reads a single source.
				GLES20.glVertexAttribPointer(texCoordBHandle, 2, GLES20.GL_FLOAT, false, 0, planeTexCoordBuffer);

				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
				
			}
		} else if (viewMode.equals(ViewMode.VIEWMODEL_LINEFLAT)) {
			if (texCoordBuffer == null || backTexCoords == null)
				return;

			modeType = 2;
			GLES20.glUniform1i(modeTypeHandle, modeType);

			GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

			GLES20.glEnableVertexAttribArray(texCoordAHandle);
			GLES20.glVertexAttribPointer(texCoordAHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

			GLES20.glEnableVertexAttribArray(texCoordBHandle);
			GLES20.glVertexAttribPointer(texCoordBHandle, 2, GLES20.GL_FLOAT, false, 0, backTexCoords);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
		} else if (viewMode.equals(ViewMode.VIEWMODE_FRONTBACK)) {
			
			if (texCoordBuffer == null || backTexCoords == null)
				return;
			modeType = 3;
			GLES20.glUniform1i(modeTypeHandle, modeType);

			// Two passes share one program. isright selects which half is drawn, the front
			// coordinates first and then the back.
			isRight = 0;
			GLES20.glUniform1f(isRightHandle, isRight);
			GLES20.glEnableVertexAttribArray(texCoordAHandle);
			GLES20.glVertexAttribPointer(texCoordAHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
			GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, backVertexCount);

			isRight = 1;
			GLES20.glUniform1f(isRightHandle, isRight);
			GLES20.glEnableVertexAttribArray(texCoordBHandle);
			GLES20.glVertexAttribPointer(texCoordBHandle, 2, GLES20.GL_FLOAT, false, 0, backTexCoords);
			GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, backVertexBuffer);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, backVertexCount);
		} else {
			if (texCoordBuffer == null || backTexCoords == null)
				return;
			modeType = 1;
			GLES20.glUniform1i(modeTypeHandle, modeType);

			GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

			GLES20.glEnableVertexAttribArray(texCoordAHandle);
			GLES20.glVertexAttribPointer(texCoordAHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

			GLES20.glEnableVertexAttribArray(texCoordBHandle);
			GLES20.glVertexAttribPointer(texCoordBHandle, 2, GLES20.GL_FLOAT, false, 0, backTexCoords);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
		}

	}

	@Override
	protected void applyRotation(float[] matrix) {
		// Rotations are applied X, then Y, then Z. Skipped until info is set.
		if (info != null) {
			Matrix.rotateM(matrix, 0, info.rotationX, 1.0f, 0.0f, 0.0f);
			Matrix.rotateM(matrix, 0, info.rotationY, 0.0f, 1.0f, 0.0f);
			Matrix.rotateM(matrix, 0, info.rotationZ, 0.0f, 0.0f, 1.0f);
		}
	}

	@Override
	public void initStandardProgram(Context context) {

		String vertexShaderCode = ShaderUtil.getVertexShaderSource(context);
		String fragmentShaderCode = ShaderUtil.getFragmentShaderSource(context);

		int vertexShader = ShaderUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		int fragmentShader = ShaderUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

		// The attribute names are bound to fixed locations at link time, and the handles are then
		// queried by the same names.
		program = ShaderUtil.createProgram(vertexShader, fragmentShader, new String[] { "a_Position", "a_TexCoordinateA", "a_TexCoordinateB" });

		mvpMatrixHandle = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
		modeTypeHandle = GLES20.glGetUniformLocation(program, "modetype");
		isRightHandle = GLES20.glGetUniformLocation(program, "isright");
		maskSizeHandle = GLES20.glGetUniformLocation(program, "v_masksize");
		textureHandle = GLES20.glGetUniformLocation(program, "u_Texture");
		positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
		texCoordAHandle = GLES20.glGetAttribLocation(program, "a_TexCoordinateA");
		texCoordBHandle = GLES20.glGetAttribLocation(program, "a_TexCoordinateB");
	}

	@Override
	public void initAlternateProgram(Context context) {
		String vertexShaderCode = ShaderUtil.getVertexShaderSource(context);
		String fragmentShaderCode = ShaderUtil.getAlternateFragmentShaderSource(context);

		int vertexShader = ShaderUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		int fragmentShader = ShaderUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

		program = ShaderUtil.createProgram(vertexShader, fragmentShader, new String[] { "a_Position", "a_TexCoordinateA", "a_TexCoordinateB" });

		mvpMatrixHandle = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
		modeTypeHandle = GLES20.glGetUniformLocation(program, "modetype");
		isRightHandle = GLES20.glGetUniformLocation(program, "isright");
		maskSizeHandle = GLES20.glGetUniformLocation(program, "v_masksize");
		textureHandle = GLES20.glGetUniformLocation(program, "u_Texture");
		positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
		texCoordAHandle = GLES20.glGetAttribLocation(program, "a_TexCoordinateA");
		texCoordBHandle = GLES20.glGetAttribLocation(program, "a_TexCoordinateB");
	}

}
