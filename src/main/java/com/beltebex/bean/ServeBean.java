/*
 * Holds one serve item as strings, together with favorites and order fields and links to its
 * seller. Seller data can sit in three places, and nothing here keeps them in step. The first is
 * the seller list, which grows through AddSellData; the second is the single sellerBean; the third
 * is the sellerStoreBeans list. The image, seller and sellerStoreBeans lists start empty, but each
 * setter replaces the list reference outright, including with null.
 */
package com.beltebex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServeBean implements Serializable {
    private String serve_id;
    private String serve_image;
    private String serve_title;
    private String serve_price;
    private String serve_yh_price;
    private String seller_id;
    private String serve_introduction;
    private String serve_inform;
    private String distance;
    private String serve_top;
    private String serve_state;
    private String serve_sort;
    private String favorites_id;
    private String user_id;
    private String favorites_addtime;
    private String favorites_type;
    private String orders_id;
    private String orders_num;
    private String is_comment;
    private String orders_state;
    private String serve_address;
    /**
     * Starts as an empty list; setImage swaps in the caller's list, so later edits to that list
     * show here.
     */
    private List<String> image = new ArrayList<>();
    /**
     * Appended to by AddSellData and replaced wholesale by setSeller; toString prints it through
     * each SellerListBean's own toString.
     */
    private List<SellerListBean> seller = new ArrayList<>();
    /**
     * A single seller held apart from the seller list; setting one does not change the other.
     */
    private SellerListBean sellerBean;
    /**
     * Starts empty; setSellerStoreBeans replaces the reference, and toString does not print it.
     */
    private List<StoreSellerBean> sellerStoreBeans = new ArrayList<>();
    private String serve_logo;


    public List<StoreSellerBean> getSellerStoreBeans() {
        return sellerStoreBeans;
    }

    public void setSellerStoreBeans(List<StoreSellerBean> sellerStoreBeans) {
        this.sellerStoreBeans = sellerStoreBeans;
    }

    public SellerListBean getSellerBean() {
        return sellerBean;
    }

    public void setSellerBean(SellerListBean sellerBean) {
        this.sellerBean = sellerBean;
    }

    /**
     * Leaves every string field and sellerBean null, while the three lists start empty.
     */
    public ServeBean() {
    }

    /**
     * Takes nine strings in fixed order: serve_id, serve_image, serve_title, serve_price,
     * serve_yh_price, seller_id, serve_introduction, serve_inform, distance. Swapping two of them
     * stores text in the wrong field with no error. Favorites, order, status, address and logo
     * fields stay null.
     */
    public ServeBean(String serve_id, String serve_image, String serve_title, String serve_price, String serve_yh_price, String seller_id, String serve_introduction, String serve_inform, String distance) {
        this.serve_id = serve_id;
        this.serve_image = serve_image;
        this.serve_title = serve_title;
        this.serve_price = serve_price;
        this.serve_yh_price = serve_yh_price;
        this.seller_id = seller_id;
        this.serve_introduction = serve_introduction;
        this.serve_inform = serve_inform;
        this.distance = distance;
    }

    public String getServe_logo() {
        return serve_logo;
    }

    public void setServe_logo(String serve_logo) {
        this.serve_logo = serve_logo;
    }

    public String getOrders_state() {
        return orders_state;
    }

    public void setOrders_state(String orders_state) {
        this.orders_state = orders_state;
    }

    public String getServe_address() {
        return serve_address;
    }

    public void setServe_address(String serve_address) {
        this.serve_address = serve_address;
    }

    /**
     * Returns the live list, so a caller adding to it changes this bean.
     */
    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getOrders_num() {
        return orders_num;
    }

    public void setOrders_num(String orders_num) {
        this.orders_num = orders_num;
    }

    public String getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(String orders_id) {
        this.orders_id = orders_id;
    }

    public String getFavorites_id() {
        return favorites_id;
    }

    public void setFavorites_id(String favorites_id) {
        this.favorites_id = favorites_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFavorites_addtime() {
        return favorites_addtime;
    }

    public void setFavorites_addtime(String favorites_addtime) {
        this.favorites_addtime = favorites_addtime;
    }

    public String getFavorites_type() {
        return favorites_type;
    }

    public void setFavorites_type(String favorites_type) {
        this.favorites_type = favorites_type;
    }

    public String getServe_top() {
        return serve_top;
    }

    public void setServe_top(String serve_top) {
        this.serve_top = serve_top;
    }

    public String getServe_state() {
        return serve_state;
    }

    public void setServe_state(String serve_state) {
        this.serve_state = serve_state;
    }

    public String getServe_sort() {
        return serve_sort;
    }

    public void setServe_sort(String serve_sort) {
        this.serve_sort = serve_sort;
    }

    public List<SellerListBean> getSeller() {
        return seller;
    }

    /**
     * Appends to whatever list seller currently holds, so after setSeller(x) the item lands in x.
     * If setSeller(null) was called first, this throws NullPointerException. On a fresh bean,
     * calls with a and then b leave [a, b].
     */
    public void AddSellData(SellerListBean seller) {
        this.seller.add(seller);
    }

    public String getServe_id() {
        return serve_id;
    }

    public void setServe_id(String serve_id) {
        this.serve_id = serve_id;
    }

    /**
     * Replaces the list reference; items added earlier through AddSellData stay in the old list,
     * not the new one.
     */
    public void setSeller(List<SellerListBean> seller) {
        this.seller = seller;
    }

    public String getServe_image() {
        return serve_image;
    }

    public void setServe_image(String serve_image) {
        this.serve_image = serve_image;
    }

    public String getServe_title() {
        return serve_title;
    }

    public void setServe_title(String serve_title) {
        this.serve_title = serve_title;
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

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getServe_introduction() {
        return serve_introduction;
    }

    public void setServe_introduction(String serve_introduction) {
        this.serve_introduction = serve_introduction;
    }

    public String getServe_inform() {
        return serve_inform;
    }

    public void setServe_inform(String serve_inform) {
        this.serve_inform = serve_inform;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

	@Override
	public String toString() {
		// Shows the core serve fields, the seller list, serve_top, serve_state and serve_sort.
		// Favorites, order, address, logo, image, sellerBean and sellerStoreBeans are left out. A
		// seller list set to null prints as null without throwing.
		return "ServeBean [serve_id=" + serve_id + ", serve_image="
				+ serve_image + ", serve_title=" + serve_title
				+ ", serve_price=" + serve_price + ", serve_yh_price="
				+ serve_yh_price + ", seller_id=" + seller_id
				+ ", serve_introduction=" + serve_introduction
				+ ", serve_inform=" + serve_inform + ", distance=" + distance
				+ ", seller=" + seller + ", serve_top=" + serve_top
				+ ", serve_state=" + serve_state + ", serve_sort=" + serve_sort
				+ "]";
	}
	
    
}
