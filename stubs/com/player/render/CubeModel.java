// Stand-in for the player's cube-map renderer (the real one draws six textured faces); it keeps
// the bitmap given for each face.
package com.player.render;

import android.graphics.Bitmap;

public class CubeModel extends BaseRenderer {
    public Bitmap[] faces = new Bitmap[7];

    public void setFace(int index, Bitmap bitmap) {
        faces[index] = bitmap;
    }
}
