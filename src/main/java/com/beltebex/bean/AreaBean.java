package com.beltebex.bean;

import java.util.List;

/**
 * Filled in two ways: as a home page recommendation (title, subtitle, type, image, id, colour
 * and its sellers) or as one area of the search filters (CityID and CityName). All values are
 * Strings; the fields of the other use stay null.
 */
public class AreaBean {
	private String title;
	private String title_sub;
	private String type;
	private String image;
	private String id;
	private String color;
	/**
	 * The parsers hand every area the same list, holding the sellers of all areas.
	 */
	private List<AreaSellerbean> areaseller;
	/**
	 * cityID and cityName are set only for search filter areas; a recommendation bean leaves them
	 * null.
	 */
	private String cityID;
	private String cityName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle_sub() {
		return title_sub;
	}

	public void setTitle_sub(String title_sub) {
		this.title_sub = title_sub;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public List<AreaSellerbean> getAreaseller() {
		return areaseller;
	}

	public void setAreaseller(List<AreaSellerbean> areaseller) {
		this.areaseller = areaseller;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	/**
	 * AreaAdapter shows this name in each filter cell.
	 */
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
