/*
 * Hosts the spot chooser. It reads the serialized area list and the per-area scenic lists from the
 * launching intent, then hands both lists and the intent itself to ChooseSpotFragment.
 */
package com.selmelio.z.order.handout;

import com.xy.base.BaseFragmentActivity;

import java.util.List;

public class ChooseSpotActivity extends BaseFragmentActivity
{

	@SuppressWarnings("unchecked")
	@Override
	protected void initFragment()
	{
		// 获取区域列表和景点列表

		List<AreaBean> area = (List<AreaBean>) getIntent().getSerializableExtra("area");
		List<List<ScenicBean>> scenic = (List<List<ScenicBean>>) getIntent().getSerializableExtra("scenic");
		mBaseFragment = new ChooseSpotFragment(area, scenic, getIntent());

	}

}
