/*
 * Logged-out order activity hosting RushOrderFragment1. It finishes itself when a screen it
 * started with request code 0 returns result Close.
 */
package com.selmelio.z.order.rushorder;

import android.content.Intent;
import android.os.Bundle;

import com.xy.base.BaseFragmentActivity;

/**【未登录状态】订单抢单
 */
public class RushOrderActivity1 extends BaseFragmentActivity {
	public static final int Close=1;
	@Override
	protected void initFragment() {
		mBaseFragment = new RushOrderFragment1();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is what the fragment's register and login launches use; all results still
        // reach the superclass afterwards.
        if(requestCode==0){
        	if(resultCode==Close){
        		finish();
        	}
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
}
