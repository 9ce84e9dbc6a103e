/*
 * Serializable mark on an image: a text label placed at an X and a Y angle. It has public fields
 * and read-only getters.
 */
package valvavia.detu.com.application.network.entity;

import java.io.Serializable;

public class Picmark implements Serializable{

	private static final long serialVersionUID = -2342780913572897340L;
	public double angleY;
	public double angleX;
	public String text;
	public double getAngleY() {
		return angleY;
	}
	public double getAngleX() {
		return angleX;
	}
	public String getText() {
		return text;
	}

}
