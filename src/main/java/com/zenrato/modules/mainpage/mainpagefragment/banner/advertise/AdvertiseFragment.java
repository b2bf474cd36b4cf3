/*
 * Shows one full-size banner image inside the home page pager. Only the String constructor sets
 * both an asset path and image options, and initFragmentView loads the image only when that path
 * is non-empty. Instances made with the no-argument or int constructor therefore load no image.
 */
package com.zenrato.modules.mainpage.mainpagefragment.banner.advertise;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ImageUtilXutils;
import com.zenrato.utils.StringUtil;

import org.xutils.image.ImageOptions;

/**
 * 广告页Fragment，作为MainPageFragmentViewPager Banner视图
 */

public class AdvertiseFragment extends BaseFragment {

    ImageView fragment_advertise_imgV;
    int imgResourse;
    private String assessImgPath;
    ImageOptions imageOptions;

    public AdvertiseFragment() {
    }

    public AdvertiseFragment(int imgResourse) {
        this.imgResourse = imgResourse;
    }

    public AdvertiseFragment(String assessImgPath) {
        this.imageOptions = ImageUtilXutils.Banner_getImageOptions();
        this.assessImgPath = "assets://"+assessImgPath;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_advertise;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }//不需要P层


    @Override
    public void initFragmentView(View v) {
        fragment_advertise_imgV = (ImageView) v.findViewById(R.id.fragment_advertise_imgV);
        if (!StringUtil.isEmpty(assessImgPath)){
            //加载资源图片
                Log.e("banner", "开始加载图片 assessImgPath："+assessImgPath);
                // Loads the image with the banner options captured in the constructor.
                ImageUtilXutils.displayImage(fragment_advertise_imgV,assessImgPath,imageOptions);
        }
    }

    @Override
    public View getSnackView() {
        // Returns null, so this page offers no view for snackbars.
        return null;
    }
}
