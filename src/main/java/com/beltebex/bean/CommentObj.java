/*
 * Empty public class with no fields or methods, and unlike most beans here it is not Serializable.
 */
package com.beltebex.bean;

public class CommentObj {
	
}
