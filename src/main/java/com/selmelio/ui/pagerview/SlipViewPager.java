/*
 * A top-of-screen image carousel with dot indicators and automatic paging. SetValue binds the
 * views, builds one dot and one ImageView per item (at most mCount) and starts the background
 * thread created in the constructor. That thread advances CurrentItem every mSleepTime ms and
 * posts the index to mHandler, which calls setCurrentItem on the main thread. Touches pause it
 * through isPause, and a release forces one extra 5 s wait. The flags CurrentItem, isPause,
 * isFinishSleep and isStop are plain fields shared between the UI thread and that thread, and
 * onDispose ends the loop.
 */
package com.selmelio.ui.pagerview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.atool.ui.ChildViewPager;
import com.selmelio.order.R;
import com.selmelio.z.order.rushorder.RushOrderSlipPagerAdapter;
import com.selmelio.z.order.rushorder.RushOrderSlipPagerChangeListener;
import com.xy.base.BaseOneView;
import com.xy.base.DisplayConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 顶部滑动图片：圆点、自动轮询；页面由 SetValue 的列表生成，每项的 "pic" 为图片名
 */
public abstract class SlipViewPager extends BaseOneView implements
		View.OnClickListener {

	private ImageLoader mImageLoader;
	protected Context mContext;
	/**
	 * 用于切换页面
	 */
	protected ChildViewPager mViewPager;

	/**
	 * 存放引导页面的视图
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();

	private RushOrderSlipPagerAdapter mAdapter;

	/**
	 * 显示按钮的视图
	 */
	private ViewGroup group;

	/**
	 * 页面所需显示的图片数量
	 */
	protected int mCount = 5;
	/**
	 * 按照滑块的数量确定关键点数组
	 */
	private ImageView[] imageViews;

	/**
	 * 列表数据
	 */
	protected List<Map<String, String>> mListItems;

	/**
	 * 异步线程刷新UI
	 */
	protected Handler mHandler = new Handler() {

		// The Handler is created during construction and bound to that thread's Looper, so paging
		// runs there and not on the worker; msg.arg1 is the target page.
		public void handleMessage(android.os.Message msg) {
			try {
				// Errors from setCurrentItem are swallowed so a late message cannot crash the
				// view.
				mViewPager.setCurrentItem(msg.arg1, true);
			} catch (Exception e) {
			}
		};
	};

	/**
	 * 热点图片选中的画面,初始化时调用 initSpot() 或在构造方法中赋值
	 */
	public static int ResSpotON = 0;

	/**
	 * 热点图片未选中的画面,初始化时调用 initSpot() 初始化或在构造方法中赋值
	 */
	public static int ResSpotOff = 0;

	// 自动轮询滑动时用到的辅助变量
	private Thread mAutoSlip;
	/**
	 * 自动轮询的断点
	 */
	private boolean isStop = false;
	/**
	 * 自动轮询 图片所在列表位置
	 */
	private int CurrentItem = 0;
	/**
	 * 操作暂停中
	 */
	private boolean isPause = false;
	/**
	 * 停留时间 结束
	 */
	private boolean isFinishSleep = true;
	/**
	 * 每张图片停留时间
	 */
	private int mSleepTime = 3000;

	/**
	 * 快速选择发送消息，自动轮询使用
	 */
	public static final int AutoSlip = 0;

	public SlipViewPager(View view, ImageLoader imageLoader) {
		super(view);
		mContext = view.getContext();
		mImageLoader = imageLoader;
		// Dot drawables are set here, before any initGroupView call uses them.
		initSpot();
		// Only creates the thread; it starts in SetValue, after mAdapter exists, because the loop
		// reads mAdapter.getCount().
		AutoSlip();
	}

	/**
	 * 初始化按钮图片画面 .<br>
	 * 此方法在构造方法中调用<br>
	 * 赋值应在 initGroupView 方法中使用前赋值<br>
	 * 也可以直接给静态变量 ResSpotON 、 ResSpotOff 赋值
	 */
	protected void initSpot() {
		// 当前选中的图片
		ResSpotON = R.drawable.free_hotspot_pager_on;
		// 其他图片
		ResSpotOff = R.drawable.free_hotspot_pager_off;
	}

	@Override
	public void findViewById() {
		group = (ViewGroup) mView.findViewById(R.id.viewGroup);
		mViewPager = (ChildViewPager) mView.findViewById(R.id.guidePages);
	}

	@Override
	public void SetValue(List<Map<String, String>> listItems, int pos) {
		// A list of 8 gives 5 pages and 5 dots, and a list of 2 gives 2.
		mListItems = listItems;
		// 页面实际能显示的图片数量
		int showCount = Math.min(mCount, mListItems.size());

		// Views are looked up again on each call, so group and mViewPager are set before the code
		// below uses them.
		findViewById();

		// 初始化相关按钮视图
		initGroupView(showCount);

		// Must follow initGroupView, because the page listener is given the imageViews array built
		// there; the adapter wraps pageViews, which is filled afterward and then announced via
		// notifyDataSetChanged.
		setListener();

		// Cleared so that repeated SetValue calls replace the pages instead of appending.
		pageViews.clear();
		// 设置界面显示列表与点击事件
		for (int i = 0; i < showCount; i++) {
			setTitle(CurrentItem);// 设置上方标题
			if (i < showCount) {
				pageViews.add(getPageView(listItems.get(i), i));
				// Every page routes clicks to this view's onClick.
				pageViews.get(i).setOnClickListener(this);
			}
		}

		// 数据发生变化，通知刷新数据
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();

		// 启动自动轮询
		if (!mAutoSlip.isAlive())
			mAutoSlip.start();
	}

	/**
	 * 初始化包含按钮的视图中的按钮，<br>
	 * ·画面在 ResSpotON 、 ResSpotOff 中设置<br>
	 * ·默认关键点设置方法为 initSpot()<br>
	 * 
	 * @param count
	 *            按钮数量
	 */
	protected void initGroupView(int count) {
		// Removes dots from an earlier call before adding count new ones.
		group.removeAllViews();
		imageViews = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(DisplayConstant.dip2px(5), 0,
					DisplayConstant.dip2px(5), 0);

			imageView.setLayoutParams(layoutParams);
			imageViews[i] = imageView;

			// Dot 0 starts as selected and the others as unselected.
			if (i == 0) {
				imageViews[i].setBackgroundResource(ResSpotON);
			} else {
				imageViews[i].setBackgroundResource(ResSpotOff);
			}
			group.addView(imageViews[i]);
		}
	}

	protected void setListener() {

		// 初始化适配器
		mAdapter = new RushOrderSlipPagerAdapter(pageViews);
		// 配置数据
		mViewPager.setAdapter(mAdapter);
		mViewPager
				.setOnPageChangeListener(new RushOrderSlipPagerChangeListener(
						imageViews) {

					@Override
					public void onPageSelected(int index) {
						// Updating CurrentItem here makes the auto thread continue from the page
						// the user swiped to.
						setTitle(index);
						CurrentItem = index;
						super.onPageSelected(index);
					}
				});
		// 监听用户操作，暂停自动轮询
		mViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isPause = true;
					break;
				// 触摸松开结束，开始停留时间
				case MotionEvent.ACTION_UP:
					// isFinishSleep=false makes the thread do one 5000 ms wait before it advances
					// again after release.
					isFinishSleep = false;
					isPause = false;
					break;
				}
				// Returning false lets ViewPager still handle the touch normally.
				return false;
			}
		});
	}

	/**
	 * 第 i 页的视图：按 "pic" 从 mImageLoader 加载
	 */
	protected View getPageView(Map<String, String> item, int i) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The default drawable serves as both the placeholder and the error image while the Volley
		// ImageLoader fetches the URL built from "pic".
		mImageLoader.get("http://cdn.example/" + item.get("pic")
				+ "?imageView2/1/w/150/h/150", ImageLoader.getImageListener(
				imageView, R.drawable.free_hotspot_pager_default,
				R.drawable.free_hotspot_pager_default));
		return imageView;
	}

	/**
	 * 设置上方显示内容的标题，默认没有标题
	 */
	protected void setTitle(int index) {
	}

	/**
	 * 自动轮询，<br>
	 * 重置->初始化->运行
	 */
	private void AutoSlip() {
		// isStop is cleared so a newly created loop runs.
		isStop = false;
		// 重置
		if (mAutoSlip != null) {
			mAutoSlip.interrupt();
			mAutoSlip = null;
		}
		// 初始化
		mAutoSlip = new Thread(new Runnable() {
			public void run() {
				while (!isStop) {
					// While paused it polls every 5 s; after a release it sleeps once and then
					// sets isFinishSleep back to true so the next pass advances.
					if (isPause || !isFinishSleep) {
						// 如果操作中暂停，继续检查是否操作中
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						// 且重置结束标记
						isFinishSleep = true;
						continue;
					}

					// Wraps to the first page: with 3 pages, 0→1→2→0.
					CurrentItem++;
					if (CurrentItem == mAdapter.getCount()) {
						CurrentItem = 0;
					}
					// The index goes through mHandler because setCurrentItem must not be called
					// from this worker thread.
					Message ms = mHandler.obtainMessage();
					ms.what = AutoSlip;
					ms.arg1 = CurrentItem;
					mHandler.sendMessage(ms);
					try {
						Thread.sleep(mSleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onDispose() {
		// The loop exits after its current sleep ends, since only the flag is set and the thread
		// is not interrupted.
		isStop = true;
		super.onDispose();
	}

	@Override
	public void onPause() {
		// onPause and onStart toggle the same isPause flag that touches use.
		isPause = true;
		super.onPause();
	}

	@Override
	public void onStart() {
		isPause = false;
		super.onStart();
	}
}
