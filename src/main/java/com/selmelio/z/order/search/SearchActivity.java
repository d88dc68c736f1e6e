/*
 * Hosts the search screen, passing the serialized area list, the per-area scenic lists and the
 * launching intent itself to SearchFragment.
 */
package com.selmelio.z.order.search;

import com.selmelio.z.order.handout.AreaBean;
import com.selmelio.z.order.handout.ScenicBean;
import com.xy.base.BaseFragmentActivity;

import java.util.List;

public class SearchActivity extends BaseFragmentActivity{


	@Override
	protected void initFragment() {
		
		List<AreaBean> area = (List<AreaBean>) getIntent().getSerializableExtra("area");
		List<List<ScenicBean>> scenic = (List<List<ScenicBean>>) getIntent().getSerializableExtra("scenic");
		mBaseFragment = new SearchFragment(area,scenic,getIntent());
	}

}
