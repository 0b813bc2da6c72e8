/*
 * Serializable top-level holder of a code, a message, a file URL and a Data object created at
 * construction.
 */
package com.beltebex.bean;

import java.io.Serializable;

public class MainBean implements Serializable{
	private String code;
	private String message;
	private String fileurl;
	private Data data=new Data();
}
