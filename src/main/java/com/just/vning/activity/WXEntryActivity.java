/*
 * Inherits all behaviour from Umeng's WXCallbackActivity and adds nothing.
 */
package com.just.vning.activity;

public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity {

}
