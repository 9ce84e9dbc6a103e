// Stand-in for the player's flat-image renderer (the real one adds its own shaders); the mesh
// comes from MeshRenderer.
package com.player.render;

public class PlaneRenderer extends MeshRenderer {
}
