/*
 * Holds one private int constant set to 1 and an empty public constructor, with no methods.
 */
package com.meltalix.sdk;

public class PermissionFuncation {
	//方法需要的权限，需要再调用时确认是否已经授权
	private static final int CODE_READ_PHONE_STATE = 1;
	
    public PermissionFuncation() {
    }
}
