/*
 * Shows a three-page image guide in a ViewPager with three dot indicators, then records that the
 * guide was seen and opens MainActivity. initViews builds one ImageView per entry of
 * guideImageIds, and the anonymous PagerAdapter serves those same views by position. The
 * page-change listener recolours the dots and, on the last page, starts an 800 ms timer. When the
 * timer fires it writes isFirstInstall=false to PreferenceStore and then opens MainActivity.
 */
package com.pelsaria.citypark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.utils.PreferenceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv01)
    ImageView iv01;
    @BindView(R.id.iv02)
    ImageView iv02;
    @BindView(R.id.iv03)
    ImageView iv03;

    /**
     * Filled once by initViews and reused, so each position always maps to the same ImageView
     * instance.
     */
    private List<ImageView> pageViews;
    /**
     * The page count follows this array's length, but only three dot views exist and
     * updateIndicator handles only positions 0 to 2, so adding an image also needs indicator
     * changes.
     */
    private int[] guideImageIds = new int[]{R.mipmap.guide01, R.mipmap.guide02, R.mipmap.guide03};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // Must run before setAdapter, because getCount and instantiateItem read pageViews and
        // would otherwise hit a null list.
        initViews();
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself is returned as the page key, which isViewFromObject then matches
                // by identity.
                ImageView imageView = pageViews.get(position);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the cached view clears its parent, so instantiateItem can add the same
                // instance again later; Android refuses to add a view that still has a parent.
                container.removeView(pageViews.get(position));
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                // On the last page, remember that the guide was seen and open the main screen
                if (position == pageViews.size() - 1) {
                    // Unlike the timer in AdActivity, this chain has no lifecycle binding. The
                    // last page stays on screen for 800 ms before the switch.
                    Observable.timer(800L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Reaching the last page again starts another timer; only the first opens home.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // Written before MainActivity starts, so the flag is already
                                    // stored when the next screen runs; the key must match
                                    // wherever it is read.
                                    PreferenceStore.getDefault().putBoolean("isFirstInstall", false);
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                    // Besides dropping the guide from the back stack, finish makes
                                    // isFinishing true, which stops any later timer at the check
                                    // above.
                                    finish();
                                }
                            });
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Gray marks the current page and white the others; for example, position 1 gives white, gray,
     * white. Any other position matches no case and leaves the dots unchanged.
     */
    private void updateIndicator(int position) {
        switch (position) {

            case 0:
                iv01.setImageResource(R.drawable.shape_circle_gray);
                iv02.setImageResource(R.drawable.shape_circle_white);
                iv03.setImageResource(R.drawable.shape_circle_white);
                break;

            case 1:
                iv01.setImageResource(R.drawable.shape_circle_white);
                iv02.setImageResource(R.drawable.shape_circle_gray);
                iv03.setImageResource(R.drawable.shape_circle_white);
                break;

            case 2:
                iv01.setImageResource(R.drawable.shape_circle_white);
                iv02.setImageResource(R.drawable.shape_circle_white);
                iv03.setImageResource(R.drawable.shape_circle_gray);
                break;
        }
    }

    private void initViews() {

        pageViews = new ArrayList<ImageView>();
        // Views are added in array order, so a list index, a page position and a guideImageIds
        // index all name the same image.
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView image = new ImageView(activity);
            image.setBackgroundResource(guideImageIds[i]);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(image);
        }
    }

}
