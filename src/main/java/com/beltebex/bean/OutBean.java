/*
 * Carries one server response: a numeric code and message, plus whichever payload fields that
 * reply fills. Payload fields cover city ids, an SMS code, a file URL, seller, category and area
 * data, login state and phone. Each field starts null or zero and is set on its own through a
 * plain setter, so a reader must null-check any field the reply did not fill. The two lists, datas
 * and outBeans, are created empty with the object and only grow, through setDatas and add.
 */
package com.beltebex.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public  class OutBean {
	private int code;                         //返回代码号
	private String message;                   //返回信息
	private int cityId;                       //返回城市id
	private int smscode;                      //短信验证码
	private String fileurl;                   //文件路径
	private String data;                      //数据
	private String HCity_id;		          //热门城市id
	/**
	 * Stays null until setSortData is called, and toString does not print it.
	 */
	private SortData[] sortData;
	private List<SellerListBean> SellerList;  //商户数据
	private FoodBean[] CategoryList;          //分类列表
	private FoodBean[] CategoryList2;         //分类列表2
	private AreaBean[] areaList;              //区域列表
	private String login_state;               //登录状态
	private String phone;
	/**
	 * Created empty with each instance and filled only by add; nothing in this class replaces or
	 * clears it, so it is never null.
	 */
	private List<OutBean> outBeans = new ArrayList<OutBean>();    //数据集合
	/**
	 * Created empty with each instance; setDatas appends to it, and no method here swaps the list
	 * itself.
	 */
	private List<Userdata> datas = new ArrayList<Userdata>();
	
	/**
	 * Maps a string key to a FoodBean array; it stays null until setMap is called.
	 */
	private Map<String, FoodBean[]> map;
	
	public FoodBean[] getCategoryList2() {
		return CategoryList2;
	}

	public void setCategoryList2(FoodBean[] categoryList2) {
		CategoryList2 = categoryList2;
	}

	public Map<String, FoodBean[]> getMap() {
		return map;
	}

	public void setMap(Map<String, FoodBean[]> map) {
		this.map = map;
	}

	/**
	 * Returns the live list, so changes the caller makes to it show up in this bean.
	 */
	public List<Userdata> getDatas() {
		return datas;
	}

	/**
	 * Each call appends one Userdata to datas instead of replacing the list; calling it with a and
	 * then b leaves [a, b].
	 */
	public void setDatas(Userdata datas) {
		this.datas.add(datas);
	}

	public String getHCity_id() {
		return HCity_id;
	}

	public void setHCity_id(String hCity_id) {
		HCity_id = hCity_id;
	}

	public SortData[] getSortData() {
		return sortData;
	}

	public void setSortData(SortData[] sortData) {
		this.sortData = sortData;
	}

	public List<SellerListBean> getSellerList() {
		return SellerList;
	}

	public void setSellerList(List<SellerListBean> sellerList) {
		SellerList = sellerList;
	}

	public FoodBean[] getCategoryList() {
		return CategoryList;
	}

	public void setCategoryList(FoodBean[] categoryList) {
		CategoryList = categoryList;
	}

	public AreaBean[] getAreaList() {
		return areaList;
	}

	public void setAreaList(AreaBean[] areaList) {
		this.areaList = areaList;
	}

	public String getLogin_state() {
		return login_state;
	}

	public void setLogin_state(String login_state) {
		this.login_state = login_state;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getSmscode() {
		return smscode;
	}

	public void setSmscode(int smscode) {
		this.smscode = smscode;
	}

	@Override
	public String toString() {
		// Prints only code, message, cityId, fileurl, data, phone and smscode; the arrays, lists,
		// map, login_state and HCity_id are left out.
		return "OutBean [code=" + code + ", message=" + message + ", cityId="
				+ cityId + ", fileurl=" + fileurl + ", data=" + data + ",phone="+
				phone+",smscode="+smscode+ "]";
	}
	public OutBean() {
		super();
	}
	
	
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getFileurl() {
		return fileurl;
	}
	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
     /**
      * 添加对象
      * @param outBean
      */
	public void add(OutBean outBean) {
		// Appends to outBeans, so adding the same bean twice stores it twice.
		outBeans.add(outBean);
		
	}
	

}
