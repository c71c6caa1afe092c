/*
 * Gives a layout typed access to its BottomNavigationView, found once under the root when the
 * binding is built.
 */
package com.garsavik.user.databinding;

import android.view.View;
import com.garsavik.user.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityMainBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The id is written bottomNavigation in camel case, unlike the snake_case ids used
        // elsewhere in this package.
        this.bottomNavigation = root.findViewById(R.id.bottomNavigation);
    }
}
