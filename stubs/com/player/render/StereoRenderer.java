// Stand-in for the player's dual-lens stereo renderer (the real one adds its own shaders and
// texture coordinates); the mesh comes from MeshRenderer.
package com.player.render;

public class StereoRenderer extends MeshRenderer {
}
