/*
 * Holds a room type, picture URL and price as private strings.
 */
package com.beltebex.bean;

public class RoomTypeObj {

    private String roomType;
    private String picUrl;
    private String price;

   
}
