/*
 * Channel API helpers built on NetClient. getChannels posts the get_channels endpoint and passes
 * the reply to a callback typed on DataChannel. DataChannel is the serializable record of one
 * channel: id, name, thumbnail, summary and color. ChannelOrder lists the sort orders both as enum
 * constants and as matching string constants.
 */
package valvavia.detu.com.application.network.find;

import com.lanlevan.module.net.core.Method;
import com.lanlevan.module.net.core.NetClient;
import com.lanlevan.module.net.core.RequestBuilder;
import com.lanlevan.module.net.core.SimpleResponseCallback;

import java.io.Serializable;

public class NetChannels extends NetClient {

	private static final String CHANNELS_METHOD = "get_channels";
	private static final String COLLECTION_BY_CHANNEL_METHOD = "get_collection_by_channel";

	/**
	 * Returns right away. The request itself is issued by the inherited static request method, and
	 * results arrive only through the callback.
	 */
	public static void getChannels(SimpleResponseCallback<DataChannel> callback) {
		RequestBuilder requestBuilder = new RequestBuilder().setEndpoint(CHANNELS_METHOD);
		request(Method.POST, requestBuilder, callback);
	}

	public static class DataChannel implements Serializable {
		private static final long serialVersionUID = 1L;
		private long id;
		private String name;
		private String thumb;
		private String summary;
		private String color;

		/**
		 * The id accessors are named get_id and set_id rather than getId and setId.
		 */
		public long get_id() {
			return id;
		}

		public void set_id(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

	}

	public enum ChannelOrder {
		/**
		 * Each constant's name() equals the string constant of the same meaning, e.g. hot.name()
		 * is "hot", so either form yields the same text.
		 */
		hot, recommend, uploadtime;
		public static final String ORDER_HOT = "hot";
		public static final String ORDER_RECOMMEND = "recommend";
		public static final String ORDER_UPLOADTIME = "uploadtime";
	}
}
