/*
 * Serializable base record for a shared image item: identity, like and comment counts, picture
 * marks, mode, size strings, upload time, location, thumbnail and author. Fields are protected so
 * subclasses can fill or read them directly. Outside code goes through the getters and setters,
 * which copy nothing and validate nothing. getUploadtime is the one getter with logic: it turns a
 * seconds timestamp into milliseconds and writes the result back, so its first read can change the
 * object's state.
 */
package valvavia.detu.com.application.network.entity;

import java.io.Serializable;

public class DataInfoCommon implements Serializable{
	
	private static final long serialVersionUID = 1986227916269326529L;
	
	/**
	 * These mode constants are public, static and not final, so any code can reassign them. No
	 * method in this class reads them.
	 */
	public static int MODE_SIX = 6;
	public static int MODE_THREE = 3;
	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	
	protected String id;
	protected String name;
	protected int syncstatus;
	protected int like_count;
	protected boolean is_like;
	protected int comment_count;
	/**
	 * setPicmark stores this array reference as given and getPicmark returns it as is, so a change
	 * made through either side shows in the other.
	 */
	protected Picmark[] picmark;
	protected String cutSize;
	protected String picmode;
	protected String imagedes;
	/**
	 * May hold a 10-digit seconds value until getUploadtime converts it.
	 */
	protected long uploadtime;
	protected String imagesize;
	protected String app_config;
	/**
	 * Width and height are kept as strings, not numbers. Any parsing is left to callers.
	 */
	protected String width;
	protected String height;
	protected Coordinates coordinates;
	protected String thumburl;
	protected Author author;

	
	public String getId() {
		return  this.id;
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getSyncstatus() {
		return this.syncstatus;
	}
	
	public int getLike_count() {
		return this.like_count;
	}
	
	public boolean getIs_like() {
		return this.is_like;
	}
	
	public int getComment_count() {
		return this.comment_count;
	}

	public Picmark[] getPicmark() {
		return this.picmark;
	}

	public String getCutSize() {
		return this.cutSize;
	}

	public String getPicmode() {
		return this.picmode;
	}

	public String getImagedes() {
		return this.imagedes;
	}

	/**
	 * A value of exactly 10 decimal digits is treated as seconds and gets three zeros appended,
	 * e.g. 1500000000 becomes 1500000000000. Other lengths, including 0 and 13-digit values, come
	 * back unchanged.
	 */
	public long getUploadtime() {
		String timeStr = String.valueOf(uploadtime);
		if (timeStr.length() == 10) {
			// Writes back into the field, so the conversion happens only once. A later
			// setUploadtime with a seconds value makes the next read convert again.
			uploadtime = Long.parseLong(timeStr + "000");
		}
		return this.uploadtime;
	}

	public String getImagesize() {
		return this.imagesize;
	}

	public String getApp_config() {
		return this.app_config;
	}

	public String getWidth() {
		return this.width;
	}

	public String getHeight() {
		return this.height;
	}

	public Coordinates getCoordinates() {
		return this.coordinates;
	}

	public String getThumburl() {
		return this.thumburl;
	}

	public Author getAuthor() {
		return this.author;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSyncstatus(int syncstatus) {
		this.syncstatus = syncstatus;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}

	public void setIs_like(boolean is_like) {
		this.is_like = is_like;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public void setPicmark(Picmark[] picmarks) {
		this.picmark = picmarks;
	}

	public void setCutSize(String cutSize) {
		this.cutSize = cutSize;
	}

	public void setPicmode(String picmode) {
		this.picmode = picmode;
	}

	public void setImagedes(String imagedes) {
		this.imagedes = imagedes;
	}

	/**
	 * Stores the raw value. A 10-digit value is converted only when getUploadtime is next called.
	 */
	public void setUploadtime(long uploadtime) {
		this.uploadtime = uploadtime;
	}

	public void setImagesize(String imagesize) {
		this.imagesize = imagesize;
	}

	public void setApp_config(String app_config) {
		this.app_config = app_config;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setCoordinates(Coordinates coordinates) {
		this.coordinates = coordinates;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

}
