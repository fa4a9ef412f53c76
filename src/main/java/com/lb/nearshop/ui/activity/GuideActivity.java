package com.lb.nearshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseActivity;
import com.lb.nearshop.ui.fragment.FragmentGuide;

/**
 * The launcher: shows FragmentGuide, which checks the app's version and then opens MainActivity.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_guide_container, FragmentGuide.newInstance());
        }
    }

    /**
     * MainActivity, carrying what this activity was started with.
     */
    public Intent getMainActivityIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        return intent;
    }
}
