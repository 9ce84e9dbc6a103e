/*
 * Plain pair of strings, a name and a value, with no behavior.
 */
package com.player.model.panorama;

public class Label {

    public String name;
    public String value;
}
