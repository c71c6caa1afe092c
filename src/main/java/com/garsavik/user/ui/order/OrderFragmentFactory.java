package com.garsavik.user.ui.order;

import androidx.fragment.app.Fragment;

/**
 * Makes the page of one OrderListAc tab from its title.
 */
public class OrderFragmentFactory {

    public static Fragment newInstance(String statusTitle) {
        return OrderListFragment.newInstance(statusTitle);
    }
}
