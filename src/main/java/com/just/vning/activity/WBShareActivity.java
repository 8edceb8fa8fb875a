/*
 * Inherits all behaviour from Umeng's WBShareCallBackActivity and adds nothing.
 */
package com.just.vning.activity;

public class WBShareActivity extends com.umeng.socialize.media.WBShareCallBackActivity {

}
