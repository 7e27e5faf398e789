/*
 * Holds one province entry with its identifiers and path strings, plus a secondLevel list of
 * CityBean children. Access is through plain getters and setters, and toString joins every field
 * into one line for logging.
 */
package jiguang.chat.entity;

import java.util.List;

public class ProvinceBean {
	/**
	 * level : province
	 * name : 北京市
	 * selected : false
	 * id : 110000
	 * wsurl : jmessage-file/
	 * basepath : image/
	 * ucweb : ucweb
	 * secondLevel : [{"level":"city","name":"北京市","selected":false,"id":"110100","adcode":"110100"}]
	 * adcode : 110000
	 */

	private String level;
	private String name;
	/**
	 * Primitive flag, so it is false when never set, unlike the String fields, which stay null.
	 */
	private boolean isSelected;
	private String id;
	private String wsurl;
	private String baseurl;
	private String basepath;
	private String ucweb;
	private String adcode;
	/**
	 * Child city entries. The list is null until set, and getSecondLevel returns this same list
	 * object rather than a copy.
	 */
	private List<CityBean> secondLevel;

	public String getAdcode() {
		return adcode;
	}

	public String getBasepath() {
		return basepath;
	}

	public String getBaseurl() {
		return baseurl;
	}

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public List<CityBean> getSecondLevel() {
		return secondLevel;
	}

	public String getUcweb() {
		return ucweb;
	}

	public String getWsurl() {
		return wsurl;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public void setBasepath(String basepath) {
		this.basepath = basepath;
	}

	public void setBaseurl(String baseurl) {
		this.baseurl = baseurl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSecondLevel(List<CityBean> secondLevel) {
		this.secondLevel = secondLevel;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setUcweb(String ucweb) {
		this.ucweb = ucweb;
	}

	public void setWsurl(String wsurl) {
		this.wsurl = wsurl;
	}

	/**
	 * Null fields print as "null". secondLevel is rendered by the list's own toString, which calls
	 * toString on each CityBean.
	 */
	@Override
	public String toString() {
		return "ProvinceBean{" +
				"level='" + level + '\'' +
				", name='" + name + '\'' +
				", isSelected=" + isSelected +
				", id='" + id + '\'' +
				", wsurl='" + wsurl + '\'' +
				", baseurl='" + baseurl + '\'' +
				", basepath='" + basepath + '\'' +
				", ucweb='" + ucweb + '\'' +
				", secondLevel=" + secondLevel +
				", adcode='" + adcode + '\'' +
				'}';
	}
}
