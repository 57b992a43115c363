/*
 * Builds a three-tab screen: a ViewPager is filled with three fragments, a TabLayout is linked to
 * it, and each tab then gets a custom icon-and-text view. The call order in onCreate is required,
 * because the tabs are only created from the adapter once setupWithViewPager runs. Also offers
 * fmt, a number formatter that the calculator screen uses to write converted values back into its
 * fields.
 */
package com.lanvevio.ta.meldscore11;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private Resources resources;
    private String output;

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Drops the decimal part for whole values, so 108.0 prints as "108", while 108.73 prints as
     * "108.73" through the double's own string form.
     */
    public static String fmt(double d) {
        if (d == (long) d)
            return String.format("%d", (long) d);
        else
            return String.format("%s", d);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);

        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // Must come after setupWithViewPager: getTabAt returns tabs that exist only once the
        // adapter has been attached.
        setupTabIcons();

    }

    /**
     * Assumes exactly three pages exist at indexes 0 to 2, matching the order of the addFrag calls
     * in setupViewPager. The custom views are shown in place of the adapter's page titles.
     */
    private void setupTabIcons() {

        TextView tabone = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabone.setText("Calculators");
        tabone.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.calculators_icon, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabone);

        TextView tabtwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabtwo.setText("Formula");
        tabtwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.formula_icon, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabtwo);

        TextView tabthree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabthree.setText("About");
        tabthree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_icon, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabthree);
    }

    /**
     * The order of the addFrag calls sets the page index, and each tab label in setupTabIcons
     * depends on that index.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new Calculators(), "calculators");
        adapter.addFrag(new MeldFormula(), "GFR");
        adapter.addFrag(new AboutMeld(), "CKD");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFrag appends to both, so one position
     * indexes the same page in each.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }



}
