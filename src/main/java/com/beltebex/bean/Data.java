/*
 * Package-private serializable container for advertisement, category and area lists and a
 * ServeList, each created at construction so none of them starts null.
 */
package com.beltebex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class Data implements Serializable{
	
	private List<AdvertisementList> advertisementList=new ArrayList<AdvertisementList>();
	private List<CategoryList> categoryList=new ArrayList<CategoryList>();
	private List<AreaList> areaList=new ArrayList<AreaList>();
	/**
	 * Created through ServeList's no-argument constructor; nothing here fills it.
	 */
	private ServeList serveList=new ServeList();
}
