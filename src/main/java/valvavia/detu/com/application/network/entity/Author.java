/*
 * Serializable holder for a user profile, with a plain getter and setter for each field and no
 * checks on any value. The fields are nickname, domain name, head photo, personal info, sex,
 * address and whether the profile is followed.
 */
package valvavia.detu.com.application.network.entity;

import java.io.Serializable;

public class Author implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = -635362676585858536L;
		
		private String nickname;
		private String domainname;
		private String headphoto;
		private String personalinfo;
		private String sex;
		private String address;
		/**
		 * Defaults to false until set. It is read through getIs_follow rather than an is-prefixed
		 * getter.
		 */
		private boolean is_follow;
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public String getNickname() {
			return this.nickname;
		}
		public void setDomainname(String domainname) {
			this.domainname = domainname;
		}
		public String getDomainname() {
			return this.domainname;
		}
		public void setHeadphoto(String headphoto) {
			this.headphoto = headphoto;
		}
		public String getHeadphoto() {
			return this.headphoto;
		}
		public void setPersonalinfo(String personalinfo) {
			this.personalinfo = personalinfo;
		}
		public String getPersonalinfo() {
			return this.personalinfo;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getSex() {
			return this.sex;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getAddress() {
			return this.address;
		}
		public void setIs_follow(boolean is_follow) {
			this.is_follow = is_follow;
		}
		public boolean getIs_follow() {
			return this.is_follow;
		}

	}
