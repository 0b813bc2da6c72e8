/*
 * Holds one seller row, or one favorited serve with its seller, as plain strings and string
 * arrays. Numeric-looking values such as seller_star, distance and seller_location_x/y stay text,
 * so callers must parse them. Six constructors each fill a different subset of fields and leave
 * the rest null, so which getters return data depends on which constructor built the object. Two
 * image arrays are kept apart: the 14- and 11-argument constructors fill seller_images, and the
 * 6-argument constructor fills image. Setters and getters store or return references as given,
 * with no copying or checks.
 */
package com.beltebex.bean;

import java.io.Serializable;
import java.util.Arrays;

public class SellerListBean implements Serializable {
	private String seller_id;
	private String category_id;
	private String seller_title;
	private String seller_capita;
	private String seller_logo;
	private String[] seller_images;
	private String seller_state;
	private String seller_abstract;
	private String seller_location_x;
	private String seller_location_y;
	private String seller_address;
	private String seller_web;
	private String seller_email;
	private String seller_linkman;
	private String seller_city;
	private String seller_prov;
	private String seller_area;
	private String seller_tel;
	private String seller_phone;
	private String seller_star;
	private String seller_zan;
	private String seller_addtime;
	private String seller_sort;
	private String distance;
	private String seller_openTime;
	private String serve;
	private String serve_id;
	private String serve_price;
	private String serve_yh_price;
	private String serve_introduction;
	/**
	 * Filled only by the 14- and 8-argument constructors or setFavorites_id; in both constructors
	 * it is the first argument, ahead of seller_id.
	 */
	private String favorites_id;
	/**
	 * No constructor sets it and toString does not print it; only setVipB fills it.
	 */
	private String vipB;
	public String getServe_id() {
		return serve_id;
	}
	public void setServe_id(String serve_id) {
		this.serve_id = serve_id;
	}
	/**
	 * Kept apart from seller_images; only the 6-argument constructor and setImage fill it, and
	 * toString prints both arrays.
	 */
	private String[]  image;

	
	
	
	/**
	 * Argument order starts with favorites_id, then seller_id and category_id, and ends with
	 * seller_images. So new SellerListBean("f9", "s3", "c1", ...) stores f9 as favorites_id and s3
	 * as seller_id. State, location, city, province, area, phone, openTime, distance and every
	 * serve field stay null.
	 */
	public SellerListBean(String favorites_id,String seller_id, String category_id,
			String seller_title, String seller_capita, String seller_logo,
			String seller_abstract, String seller_address, String seller_web,
			String seller_email, String seller_linkman, String seller_tel,
			String seller_star,String[]  seller_images) {
		super();
		this.seller_id = seller_id;
		this.category_id = category_id;
		this.seller_title = seller_title;
		this.seller_capita = seller_capita;
		this.seller_logo = seller_logo;
		this.seller_abstract = seller_abstract;
		this.seller_address = seller_address;
		this.seller_web = seller_web;
		this.seller_email = seller_email;
		this.seller_linkman = seller_linkman;
		this.seller_tel = seller_tel;
		this.seller_star = seller_star;
		this.favorites_id = favorites_id;
		// Keeps the caller's array itself, so later changes to that array show through
		// getSeller_images.
		this.seller_images = seller_images;
	}
	
	/**
	 * The three ids come first, in the order favorites_id, serve_id, seller_id, and the regular
	 * and yh prices are separate strings. Category, address, contact fields and both image arrays
	 * stay null, so getSeller_address and similar getters return null for objects built here.
	 */
	public SellerListBean(String favorites_id,String serve_id,String seller_id, 
			String seller_title, String serve_price, String serve_yh_price,
			String serve_introduction, String seller_logo) 
	{
		this.serve_id = serve_id;
		this.seller_id = seller_id;
		this.serve_price = serve_price;
		this.seller_title = seller_title;
		this.serve_yh_price = serve_yh_price;
		this.serve_introduction = serve_introduction;
		this.seller_logo = seller_logo;
		this.favorites_id = favorites_id;
	}
	
	
	public String getVipB() {
		return vipB;
	}
	public void setVipB(String vipB) {
		this.vipB = vipB;
	}
	public String getFavorites_id() {
		return favorites_id;
	}
	public void setFavorites_id(String favorites_id) {
		this.favorites_id = favorites_id;
	}
	public String getServe_price() {
		return serve_price;
	}
	public void setServe_price(String serve_price) {
		this.serve_price = serve_price;
	}
	public String getServe_yh_price() {
		return serve_yh_price;
	}
	public void setServe_yh_price(String serve_yh_price) {
		this.serve_yh_price = serve_yh_price;
	}
	public String getServe_introduction() {
		return serve_introduction;
	}
	public void setServe_introduction(String serve_introduction) {
		this.serve_introduction = serve_introduction;
	}
	/**
	 * Only the 11-argument constructor or this setter fills it.
	 */
	public String getSeller_openTime() {
		return seller_openTime;
	}
	public void setSeller_openTime(String seller_openTime) {
		this.seller_openTime = seller_openTime;
	}

	/**
	 * No constructor sets it; it stays null until setServe is called.
	 */
	public String getServe() {
		return serve;
	}
	public void setServe(String serve) {
		this.serve = serve;
	}
	public String[] getImage() {
		return image;
	}
	public void setImage(String[] image) {
		this.image = image;
	}

	public String getSeller_email() {
		return seller_email;
	}

	public void setSeller_email(String seller_email) {
		this.seller_email = seller_email;
	}

	/**
	 * Like the other fields it is text, and no constructor sets it, so it stays null until
	 * setDistance is called.
	 */
	public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Leaves every field null, for callers that fill the bean through setters.
     */
    public SellerListBean() {
	}
	
	/**
	 * Short form: the parameter seller_tell is stored in seller_tel, and both image arrays stay
	 * null, which toString prints as null through Arrays.toString.
	 */
	public SellerListBean(String seller_id, String seller_title,
			String seller_address, String seller_star, String seller_tell) {
		this.seller_id = seller_id;
		this.seller_title = seller_title;
		this.seller_address = seller_address;
		this.seller_star = seller_star;
		this.seller_tel = seller_tell;
	}

	/**
	 * Same as the 5-argument form but also stores image; seller_images is left untouched, so
	 * getSeller_images returns null after this constructor.
	 */
	public SellerListBean(String seller_id, String seller_title,
			String seller_address, String seller_star, String seller_tell,
			String[] image) {
		this.seller_id = seller_id;
		this.seller_title = seller_title;
		this.seller_address = seller_address;
		this.seller_star = seller_star;
		this.seller_tel = seller_tell;
		this.image = image;
	}

	/**
	 * Adds abstract, openTime, web, email, linkman and seller_images to the short form;
	 * category_id, seller_logo, favorites_id and all serve fields stay null.
	 */
	public SellerListBean(String seller_id, String seller_title,
			String seller_address, String seller_star,String seller_tell,String seller_abstract,
			String seller_openTime,String seller_web,String seller_email
			,String seller_linkman,String[] seller_images) {
		this.seller_id = seller_id;
		this.seller_title = seller_title;
		this.seller_address = seller_address;
		this.seller_star = seller_star;
		this.seller_tel = seller_tell;
		this.seller_abstract = seller_abstract;
		this.seller_openTime = seller_openTime;
		this.seller_web = seller_web;
		this.seller_email = seller_email;
		this.seller_linkman = seller_linkman;
		this.seller_images = seller_images;
	}


	@Override
	public String toString() {
		// Covers the seller fields, distance, openTime, serve and both arrays, but leaves out
		// serve_id, the two serve prices, serve_introduction, favorites_id and vipB;
		// Arrays.toString prints a null array as null instead of throwing.
		return "SellerListBean [seller_id=" + seller_id + ", category_id="
				+ category_id + ", seller_title=" + seller_title
				+ ", seller_capita=" + seller_capita + ", seller_logo="
				+ seller_logo + ", seller_images="
				+ Arrays.toString(seller_images) + ", seller_state="
				+ seller_state + ", seller_abstract=" + seller_abstract
				+ ", seller_location_x=" + seller_location_x
				+ ", seller_location_y=" + seller_location_y
				+ ", seller_address=" + seller_address + ", seller_web="
				+ seller_web + ", seller_email=" + seller_email
				+ ", seller_linkman=" + seller_linkman + ", seller_city="
				+ seller_city + ", seller_prov=" + seller_prov
				+ ", seller_area=" + seller_area + ", seller_tel=" + seller_tel
				+ ", seller_phone=" + seller_phone + ", seller_star="
				+ seller_star + ", seller_zan=" + seller_zan
				+ ", seller_addtime=" + seller_addtime + ", seller_sort="
				+ seller_sort + ", distance=" + distance
				+ ", seller_openTime=" + seller_openTime + ", serve=" + serve
				+ ", image=" + Arrays.toString(image) 
				 +"]";
	}

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSeller_title() {
        return seller_title;
    }

    public void setSeller_title(String seller_title) {
        this.seller_title = seller_title;
    }

    public String getSeller_capita() {
        return seller_capita;
    }

    public void setSeller_capita(String seller_capita) {
        this.seller_capita = seller_capita;
    }

    public String getSeller_logo() {
        return seller_logo;
    }

    public void setSeller_logo(String seller_logo) {
        this.seller_logo = seller_logo;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this bean.
     */
    public String[] getSeller_images() {
        return seller_images;
    }

    public void setSeller_images(String[] seller_images) {
        this.seller_images = seller_images;
    }

    public String getSeller_state() {
        return seller_state;
    }

    public void setSeller_state(String seller_state) {
        this.seller_state = seller_state;
    }

    public String getSeller_abstract() {
        return seller_abstract;
    }

    public void setSeller_abstract(String seller_abstract) {
        this.seller_abstract = seller_abstract;
    }

    public String getSeller_location_x() {
        return seller_location_x;
    }

    public void setSeller_location_x(String seller_location_x) {
        this.seller_location_x = seller_location_x;
    }

    public String getSeller_location_y() {
        return seller_location_y;
    }

    public void setSeller_location_y(String seller_location_y) {
        this.seller_location_y = seller_location_y;
    }

    public String getSeller_address() {
        return seller_address;
    }

    public void setSeller_address(String seller_address) {
        this.seller_address = seller_address;
    }

    public String getSeller_web() {
        return seller_web;
    }

    public void setSeller_web(String seller_web) {
        this.seller_web = seller_web;
    }

    public String getSeller_linkman() {
        return seller_linkman;
    }

    public void setSeller_linkman(String seller_linkman) {
        this.seller_linkman = seller_linkman;
    }

    public String getSeller_city() {
        return seller_city;
    }

    public void setSeller_city(String seller_city) {
        this.seller_city = seller_city;
    }

    public String getSeller_prov() {
        return seller_prov;
    }

    public void setSeller_prov(String seller_prov) {
        this.seller_prov = seller_prov;
    }

    public String getSeller_area() {
        return seller_area;
    }

    public void setSeller_area(String seller_area) {
        this.seller_area = seller_area;
    }

    public String getSeller_tel() {
        return seller_tel;
    }

    public void setSeller_tel(String seller_tel) {
        this.seller_tel = seller_tel;
    }

    public String getSeller_phone() {
        return seller_phone;
    }

    public void setSeller_phone(String seller_phone) {
        this.seller_phone = seller_phone;
    }

    public String getSeller_star() {
        return seller_star;
    }

    public void setSeller_star(String seller_star) {
        this.seller_star = seller_star;
    }

    public String getSeller_zan() {
        return seller_zan;
    }

    public void setSeller_zan(String seller_zan) {
        this.seller_zan = seller_zan;
    }

    public String getSeller_addtime() {
        return seller_addtime;
    }

    public void setSeller_addtime(String seller_addtime) {
        this.seller_addtime = seller_addtime;
    }

    public String getSeller_sort() {
        return seller_sort;
    }

    public void setSeller_sort(String seller_sort) {
        this.seller_sort = seller_sort;
    }


	

	
  
}
