// Stand-in for the player's shader helper (the real one reads the GLSL sources from the app's
// assets and compiles them); it hands out minimal sources and passes them to GLES20.
package com.player.gl;

import android.content.Context;
import android.opengl.GLES20;

public class ShaderUtil {

    public static String loadVertexShader(Context context) {
        return "uniform mat4 u_MVPMatrix; attribute vec4 a_Position; attribute vec2 a_TexCoordinateA;"
                + " attribute vec2 a_TexCoordinateB; varying vec2 v_TexA; varying vec2 v_TexB;"
                + " void main() { v_TexA = a_TexCoordinateA; v_TexB = a_TexCoordinateB; gl_Position = u_MVPMatrix * a_Position; }";
    }

    public static String loadFragmentShader(Context context) {
        return "precision mediump float; uniform sampler2D u_Texture; uniform int isright; varying vec2 v_TexA;"
                + " varying vec2 v_TexB; void main() { gl_FragColor = texture2D(u_Texture, isright == 1 ? v_TexB : v_TexA); }";
    }

    public static String loadAlternateFragmentShader(Context context) {
        return "#extension GL_OES_EGL_image_external : require\n" + loadFragmentShader(context).replace("sampler2D", "samplerExternalOES");
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public static int createProgram(int vertexShader, int fragmentShader, String[] attributes) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        for (int i = 0; i < attributes.length; i++) {
            GLES20.glBindAttribLocation(program, i, attributes[i]);
        }
        GLES20.glLinkProgram(program);
        return program;
    }
}
