/*
 * Java entry point to native routines in the rmip_cua library, which is loaded when the class
 * initializes; getInstance creates the instance on its first call and returns the stored one
 * afterwards, and the four native methods run inside that library.
 */
package com.just.rmip.cua.jni;

/**
 * java层函数接口
 */
public class UserAuthric {

	private static UserAuthric instance = null;

	static {
		System.loadLibrary("rmip_cua");
	}

	public static UserAuthric getInstance() {
		if (instance == null) {
			instance = new UserAuthric();
		}
		return instance;
	}

	//生成user_authric提交数据,userIdentify为用户标识,userPassword为用户密码
    public native String getAuthric(String userIdentify,String userPassword);
    
    //生成checkcode提交数据,userIdentify为用户标识,userPassword为用户密码
    public native String getCheckcode(String userIdentify,String userPassword,String randomsalt,String randomkey);
    
    //加密函数
    public native String enCrpyt(String input,String key,String func);
    
    //解密函数
    public native String deCrpyt(String input,String key,String func);
    

}
