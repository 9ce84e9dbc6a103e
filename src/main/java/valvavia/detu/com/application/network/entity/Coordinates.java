/*
 * Serializable pair of longitude and latitude doubles with plain accessors. Both read 0.0 until
 * set.
 */
package valvavia.detu.com.application.network.entity;

import java.io.Serializable;

public class Coordinates implements Serializable{

	private static final long serialVersionUID = -5369024728814502936L;
	private double longitude;
	private double latitude;
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

}
