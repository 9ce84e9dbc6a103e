/*
 * Describes a panorama source for PanoPlayer as XML. The source is either a URL to fetch or an XML
 * string. The string is set directly or built by the Set* methods from one of three templates.
 * Each Set* or setXmlContent call overwrites the XML string, so the last call wins.
 * ParserManagerData turns the source into MediaInfo with ManagerDataXmlParser and hands it to the
 * callback. A non-empty xmlurl takes precedence and the string is then ignored.
 */
package com.player.panoplayer;

import com.player.core.UrlLoader;
import com.player.model.MediaInfo;
import com.player.model.panorama.Label;
import com.player.model.panorama.ProjectionInfo;
import com.player.parser.ManagerDataXmlParser;

public class PanoPlayerUrl {

	/**
	 * An empty string means "no URL" and selects parsing of xmlstring in ParserManagerData.
	 */
	private String xmlurl = "";

	private String xmltemplate = "";

	private String xmltemplate360 = "";

	private String xmltemplateWangle = "";

	private String xmlstring;
	
	public String basePath;

	/**
	 * Every template has three %s slots in this order: preview url, image type, image url, which
	 * the build methods fill positionally.
	 */
	public PanoPlayerUrl() {
		xmltemplate += "<DetuVr>";
		xmltemplate += "   <settings init=\"pano1\" initmode=\"default\"  enablevr=\"false\"  title=\"\"/>";
		xmltemplate += "   <scenes>";
		xmltemplate += "   \t<scene name=\"pano1\"  title=\"\"   thumburl=\"\"   >";
		xmltemplate += "        <preview url=\"%s\" type=\"CUBESTRIP\" />";
		xmltemplate += "        <image type=\"%s\" url=\"%s\" >";
		xmltemplate += "        </image> ";
		xmltemplate += "   \t</scene>";
		xmltemplate += "   </scenes>";
		xmltemplate += "</DetuVr>";

		// The 360 template also fixes the image rotation attributes, a device attribute and a view
		// block with fisheye viewmode and limited look ranges.
		xmltemplate360 = "<DetuVr> <settings init=\"pano1\" initmode=\"default\"enablevr=\"false\"  title=\"\" />"
				+ "<scenes>"
				+ "\t<scene name=\"pano1\"  title=\"\"thumburl=\"\"   >"
				+ "<preview url=\"%s\" type=\"CUBESTRIP\" />"
				+ "<image type=\"%s\" url=\"%s\" rz=\"-90\" ry=\"-90\" device=\"360\" />"
				+ "<view hlookat=\"-90\" hlookatmin=\"-170\" hlookatmax=\"-10\" vlookat=\"0\" vlookatmin=\"-50\" vlookatmax=\"50\" fov=\"65\" fovmin=\"20\" defovmax=\"95\" gyroEnable=\"false\" viewmode=\"fisheye\" />"
				+ " </scene>" + "</scenes>" + "</DetuVr>";
		
		// The wide-angle template adds a, b, c and d on the image and leaves the preview type
		// empty.
		xmltemplateWangle = "<DetuVr> <settings init=\"pano1\" initmode=\"default\" enablevr=\"false\"  title=\"\"/>"
				+ "<scenes>"
				+ "<scene name=\"pano1\"  title=\"\"    thumburl=\"\"   >"
				+ "<preview url=\"%s\" type=\"\" />"
				+ "<image type=\"%s\" url=\"%s\" a=\"0.0250\" b = \"0.0\" c = \"-0.195\" d = \"1.1\" ></image>"
				+ " </scene>" + "</scenes>" + "</DetuVr>";

	}

	public void setBasePath(String path) {
		this.basePath = path;
	}
	
	/**
	 * path becomes the image url and url the preview url; for example, ("a.jpg", "p.jpg") yields
	 * preview url="p.jpg" and image type="cube" url="a.jpg".
	 */
	public void SetCubeUrlImage(String path, String url) {
		ProjectionInfo prodata = new ProjectionInfo();
		prodata.imageUrl = path;
		prodata.imageType = "cube";
		Label labdata = new Label();
		labdata.name = url;
		buildTemplateXml(prodata, labdata);
	}

	public void SetSphereUrlImage(String path, String url) {
		ProjectionInfo prodata = new ProjectionInfo();
		prodata.imageUrl = path;
		prodata.imageType = "sphere";
		Label labdata = new Label();
		labdata.name = url;
		buildTemplateXml(prodata, labdata);
	}
	
	/**
	 * The wide-angle image and video setters leave the preview url empty.
	 */
	public void SetWImageUrl(String path) {
		ProjectionInfo prodata = new ProjectionInfo();
		prodata.imageUrl = path;
		prodata.imageType = "wangle";
		Label labdata = new Label();
		labdata.name = "";
		buildWangleXml(prodata, labdata);
	}
	
	public void SetWVideoUrl(String path) {
		ProjectionInfo prodata = new ProjectionInfo();
		prodata.imageUrl = path;
		prodata.imageType = "wvideo";
		Label labdata = new Label();
		labdata.name = "";
		buildWangleXml(prodata, labdata);
	}

	public void SetVideoUrlImage(String path, String url) {
		ProjectionInfo prodata = new ProjectionInfo();
		prodata.imageUrl = path;
		prodata.imageType = "video";
		Label labdata = new Label();
		labdata.name = url;
		buildTemplateXml(prodata, labdata);
	}

	/**
	 * Uses type "video", so PanoPlayer picks its video plugin for this 360 template.
	 */
	public void Set360VideoUrl(String path) {
		ProjectionInfo prodata = new ProjectionInfo();
		prodata.imageUrl = path;
		prodata.imageType = "video";
		Label labdata = new Label();
		labdata.name = "";
		buildXml360(prodata, labdata);
	}

	/**
	 * Uses type "sphere" with the 360 template, so the same fixed view block applies to still
	 * images.
	 */
	public void Set360ImageUrl(String path) {
		ProjectionInfo prodata = new ProjectionInfo();
		prodata.imageUrl = path;
		prodata.imageType = "sphere";
		Label labdata = new Label();
		labdata.name = "";
		buildXml360(prodata, labdata);
	}

	/**
	 * imageUrl fills the url slot and imageType fills the type slot; a literal % in imageUrl would
	 * break String.format.
	 */
	private void buildXml360(ProjectionInfo prodata, Label lab) {
		xmlstring = String.format(xmltemplate360, lab.name, prodata.imageType,
				prodata.imageUrl);
	}

	private void buildTemplateXml(ProjectionInfo prodata, Label lab) {
		xmlstring = String.format(xmltemplate, lab.name, prodata.imageType,
				prodata.imageUrl);
	}

	private void buildWangleXml(ProjectionInfo prodata, Label lab) {
		xmlstring = String.format(xmltemplateWangle, lab.name, prodata.imageType,
				prodata.imageUrl);
	}

	public void setXmlContent(String xml) {
		xmlstring = xml;
	}

	public void setXmlUrl(String url) {
		xmlurl = url;
	}

	/**
	 * With no URL, the callback runs on the caller's thread before this method returns; otherwise
	 * it runs whenever UrlLoader delivers the text.
	 */
	public void ParserManagerData(final PanoPlayerParserCallBack callback) {
		if (xmlurl.equals("")) {
			ManagerDataXmlParser reader = new ManagerDataXmlParser();
			// basePath must be set before this call, because it is passed to the parser here.
			reader.setBasePath(basePath);
			MediaInfo data = reader.parse(xmlstring);
			callback.Success(data);
		} else {
			// Fetch the XML from the url, then parse it
			UrlLoader.load(xmlurl, new UrlLoader.UrlLoadCallback() {
				public void Success(String text) {
					ManagerDataXmlParser reader = new ManagerDataXmlParser();
					reader.setBasePath(basePath);
					MediaInfo data = reader.parse(text);
					callback.Success(data);
				}

			});
		}
	}

	/**
	 * The default Success does nothing; callers override it to receive the parsed data, which may
	 * be null.
	 */
	public static class PanoPlayerParserCallBack {
		public void Success(MediaInfo data) {
		}
	}
}
