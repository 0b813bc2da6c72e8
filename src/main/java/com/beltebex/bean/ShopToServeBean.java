package com.beltebex.bean;

/**
 * Declared as a field by the shop and service pages, which never fill or read it, so it has no
 * members.
 */
public class ShopToServeBean {
}
