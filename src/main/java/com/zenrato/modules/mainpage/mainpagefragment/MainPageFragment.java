/*
 * Builds the home screen: a swipeable banner of image pages with a row of indicator dots, plus
 * weather and address text. initFragmentView first builds the page list and its dots, then
 * connects the pager so the dot for the visible page is highlighted. Unless
 * Constants.isEngVersionQuick is set, it then subscribes to EventBus and fills the weather views
 * from a cached LocEn object. Later BaiduAddrEvent and MobWeatherEvent posts overwrite those views
 * on the main thread, and onDestroy unsubscribes.
 */
package com.zenrato.modules.mainpage.mainpagefragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;
import com.zenrato.eventbus.BaiduAddrEvent;
import com.zenrato.eventbus.MobWeatherEvent;
import com.zenrato.modules.mainpage.adapter.BannerPagerAdapter;
import com.zenrato.modules.mainpage.bean.LocEn;
import com.zenrato.modules.mainpage.mainpagefragment.banner.advertise.AdvertiseFragment;
import com.zenrato.modules.mainpage.mainpagefragment.banner.airquality.AirQualityFragment;
import com.zenrato.zenrato.R;
import com.zenrato.utils.SharedPreferencesSaveObjectUtil;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页Fragment，包括banner信息，加载指定的Banner
 */
public class MainPageFragment extends BaseFragment {

    /**
     * Shared instance handed out by getInstance; it is created lazily and kept for the life of the
     * process.
     */
    private static MainPageFragment mInstance =null ;

    /**
     * 单例，获得此实例
     * @return 此Fragment实例，当前页面
     */
    public static MainPageFragment getInstance(){
        // Double-checked lock: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating one.
        if (mInstance ==null){
            synchronized (MainPageFragment.class){
                if (mInstance ==null)
                    mInstance = new MainPageFragment() ;
            }
        }
        return mInstance;
    }

    private LinearLayout ll_bar;
    private ViewPager main_banner_vp ;
    private LinearLayout dot_viewgroup;
    private ImageView dot_img ;

   private  BannerPagerAdapter adapter ;
    private List<BaseFragment> fm_list = new ArrayList<BaseFragment>();

    private TextView fragment_main_page_tvWind;
    private TextView fragment_main_page_tvHumidity;
    private TextView fragment_main_page_tvAirCondition;
    private TextView fragment_main_page_tvShiwaiTemp;
    private TextView fragment_main_page_tv_addr;

    @Override
    public int getLayout() {
        return R.layout.fragment_main_page;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    } //不需要P层

    @Override
    public void initFragmentView(View v) {
        ll_bar = (LinearLayout) v.findViewById(R.id.ll_bar);
        main_banner_vp = (ViewPager) v.findViewById(R.id.main_banner_vp);
        dot_viewgroup = (LinearLayout) v.findViewById(R.id.dot_viewgroup);

        //获取数据
        getListData(fm_list);

        //添加适配
       adapter =  new BannerPagerAdapter(getChildFragmentManager(),fm_list);
        main_banner_vp.setAdapter(adapter);

        // Keeps the dots in step with the pager; dots must already hold one entry per page, which
        // getListData guarantees by calling addDotView first.
        main_banner_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int f) {
                // Highlights only the dot whose index equals the selected page; with six pages and
                // page 2 selected, dots[2] is selected and the other five are unselected.
                for (int i = 0; i < dots.length; i++) {
                    if (i == f) {
                        dots[i].setBackgroundResource(R.drawable.dot_selected);
                    } else {
                        dots[i].setBackgroundResource(R.drawable.dot_unselected);
                    }
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        fragment_main_page_tvWind = (TextView) v.findViewById(R.id.fragment_main_page_tvWind);
        fragment_main_page_tvHumidity = (TextView) v.findViewById(R.id.fragment_main_page_tvHumidity);
        fragment_main_page_tvAirCondition = (TextView) v.findViewById(R.id.fragment_main_page_tvAirCondition);
        fragment_main_page_tvShiwaiTemp = (TextView) v.findViewById(R.id.fragment_main_page_tvShiwaiTemp);
        fragment_main_page_tv_addr = (TextView) v.findViewById(R.id.fragment_main_page_tv_addr);

        //此版本不显示天气和地址
        if (Constants.isEngVersionQuick){
            // Hides the weather and address block and returns before EventBus registration, so in
            // this mode no events or cached values ever reach these views.
            v.findViewById(R.id.weather_addr).setVisibility(View.GONE);
            return;
        }

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Shows the values saved from an earlier run until fresh events arrive.
        makeAddrAirCondition();//处理上一次信息(序列化获得)
    }

    LocEn locEn ;
    private void makeAddrAirCondition(){

        try {
            // Reads the object serialized under the key "LocEn"; if it is absent (null), the views
            // keep their layout text.
            locEn=  (LocEn) SharedPreferencesSaveObjectUtil.getObjectFromSp(getContext(),"LocEn");
            if (locEn!=null){
                //设置信息
                fragment_main_page_tvWind.setText(""+StringUtil.parseStr2(locEn.getWindClass()));
                fragment_main_page_tvHumidity.setText(""+StringUtil.parseStr2(locEn.getSwHumidty()));
                fragment_main_page_tvAirCondition.setText(""+StringUtil.parseStr2(locEn.getAirQuality()));
                fragment_main_page_tvShiwaiTemp.setText(""+StringUtil.parseStr2(locEn.getSwTemp()));
                // The address goes through transAddr, so a cached address is shown without "中国".
                fragment_main_page_tv_addr.setText(transAddr(locEn.getAddr()));
            }
        } catch (IOException e) {
            // A read or deserialization failure is only logged, and the views keep their layout
            // text.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得添加Banner
     * @param list
     */
    private void getListData(List<BaseFragment> list){
        //添加直连Banner图片
        if (Constants.isDirectConnnectAirFruit &&airQualityFragment==null){
            // With direct connection enabled, the air quality page is added first, so it becomes
            // page 0 and takes the first dot.
            airQualityFragment = new AirQualityFragment() ;
            list.add(airQualityFragment);
        }

        // Each banner is created only while its field is null, so running initFragmentView again
        // for a new view does not add duplicate pages to fm_list.
        if (adertiseFragment1 ==null){
            adertiseFragment1 = new AdvertiseFragment("banner_air.png") ;
            list.add(adertiseFragment1);
        }
        if (adertiseFragment2 ==null){
            adertiseFragment2 = new AdvertiseFragment("banner_control.png") ;
            list.add(adertiseFragment2);
        }
        if (adertiseFragment3 ==null){
            adertiseFragment3 = new AdvertiseFragment("banner_lock.png") ;
            list.add(adertiseFragment3);
        }
        if (adertiseFragment4 ==null){
            adertiseFragment4 = new AdvertiseFragment("banner_newfan.png") ;
            list.add(adertiseFragment4);
        }
        if (adertiseFragment5 ==null){
            adertiseFragment5 = new AdvertiseFragment("banner_switch.png") ;
            list.add(adertiseFragment5);
        }

        //大小圆点
        addDotView(list);
    }

    AdvertiseFragment adertiseFragment1;
    AdvertiseFragment adertiseFragment2;
    AdvertiseFragment adertiseFragment3;
    AdvertiseFragment adertiseFragment4;
    AdvertiseFragment adertiseFragment5;
    AirQualityFragment airQualityFragment ;

    private ImageView[] dots;
    /**
     * Creates one dot per list entry, sets a left margin of common_10 on each, and marks dot 0 as
     * selected to match the pager's first page. The dots array is replaced on every call, but
     * dot_viewgroup is not cleared here.
     */
    private void addDotView(List<BaseFragment> list){
        //大小圆点
        dots = new ImageView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            dot_img = new ImageView(getActivity());
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins((int) getResources().getDimension(R.dimen.common_10), 0, 0, 0);//设置每个小圆点距离左边的间距
            dot_img.setLayoutParams(params2);
            dots[i] = dot_img;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.dot_selected); //默认选中第一张图片
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_unselected);
            }
            dot_viewgroup.addView(dots[i]);
        }
    }

    //去掉“中国”
    public String transAddr(String str){
        // A null address becomes an empty string, so setText never receives null from here.
        if (str==null)
            return "";
        if (str.contains("中国")){
           // replace removes every occurrence, so "中国广东省深圳市" becomes "广东省深圳市".
           return str.replace("中国","");
       }
        return str;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes ll_bar to the status bar height, so it acts as a spacer that keeps the page
        // content below the system status bar.
        ll_bar.setVisibility(View.VISIBLE);
        int statusBarHeight = Util.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
        ll.height= statusBarHeight;
        ll_bar.setLayoutParams(ll);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddrEvent(BaiduAddrEvent baiduAddrEvent) {
        if (baiduAddrEvent==null)
            return;
        // An empty address is ignored so the previous text stays. Addresses from this event are
        // shown as received, without transAddr.
        if (!StringUtil.isEmpty(baiduAddrEvent.getAddr())){
            fragment_main_page_tv_addr.setText(baiduAddrEvent.getAddr());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddrEvent(MobWeatherEvent mobWeatherEvent) {
        if (mobWeatherEvent==null)
            return;
        // Stores the latest weather on the application object so other code can read it after this
        // fragment is gone. The address text is left unchanged by this event.
        ZenratoApp.getInstance().mobWeatherEvent=mobWeatherEvent;
        fragment_main_page_tvWind.setText(""+mobWeatherEvent.getTvWind());
        fragment_main_page_tvHumidity.setText(""+mobWeatherEvent.getTvHumidity());
        fragment_main_page_tvAirCondition.setText(""+mobWeatherEvent.getTvAirCondition());
        fragment_main_page_tvShiwaiTemp.setText(""+mobWeatherEvent.getTvTemperature());
    }

    @Override
    public View getSnackView() {
        // The banner pager is the view this fragment offers to BaseFragment for snackbars.
        return main_banner_vp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy so the EventBus no longer holds this fragment or posts to its
        // views.
        EventBus.getDefault().unregister(this);
    }


}
