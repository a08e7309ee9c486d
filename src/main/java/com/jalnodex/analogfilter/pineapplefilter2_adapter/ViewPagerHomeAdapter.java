/*
 * Supplies a fixed four-page pager. Each page is inflated from the same layout and shows the same
 * home background image. instantiateItem creates a page on demand, adds it to the container and
 * returns the view itself as the page key. isViewFromObject therefore matches views by identity,
 * and destroyItem removes the returned view from the container.
 */
package com.jalnodex.analogfilter.pineapplefilter2_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnodex.analogfilter.R;

public class ViewPagerHomeAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    public ViewPagerHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count fixes positions to 0 through 3, which are exactly the cases the branches below
        // handle.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater is fetched again from the context each time a page is created.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_viewpager_home, container, false);

        ImageView imageView = view.findViewById(R.id.image);
        LinearLayout layoutViewPager = view.findViewById(R.id.layoutViewPager);

        // All four branches make the image visible with the same drawable. A position outside 0–3
        // would keep whatever the layout sets.
        if (position==0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.background_home);
        } else if (position==1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.background_home);
        } else if (position==2) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.background_home);
        } else if (position==3){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.background_home);
        }

        // The page must be attached here, because the pager expects instantiateItem to add the
        // view it returns.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
